/*
 * Lays out every ThemeModel in the list as a child view inside a single vlayout row, and sends
 * each tap either to the topic square route or to a topic detail screen. getItemCount gives one
 * row while the list is non-empty, and each run of onBindViewHolder rebuilds all children of that
 * row from mDataList. The first list entry is treated as the "all" entry, with a fixed icon and a
 * bold label, while the rest show their logo and a shortened "#" name. All children share one
 * statistic builder, which records each tap before navigating.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.model.ThemeModel;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FocusTopicAdapter extends DelegateAdapter.Adapter<FocusTopicAdapter.ViewHolder> {

    private List<ThemeModel> mDataList = new ArrayList<>();
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    private float defautTextSize;

     //统计builder
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();


    public FocusTopicAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The whole list is drawn inside one row, so the count is 1 for a non-empty list and 0 for
        // a null or empty one.
        int size = 0;
        if (mDataList != null && mDataList.size() > 0) {
            size = 1;
        }
        return size;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Old children are dropped first; without this, every rebind would append another full set
        // of topic views.
        if (viewHolder.layout.getChildCount() > 0) {
            viewHolder.layout.removeAllViews();
        }

        for (int i = 0; i < mDataList.size(); i++) {
            // Inflated with no parent; addView below attaches it and supplies the layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.yanxishe_focus_topic_item, null, false);
            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
            RoundedImageView focus_topic_img = (RoundedImageView) view.findViewById(R.id.focus_topic_img);
            SyTextView focus_topic_title = (SyTextView) view.findViewById(R.id.focus_topic_title);
            final ThemeModel focusTopicInfo = mDataList.get(i);
            // Copied for the click lambda; since entry 0 is the all entry, the first real topic
            // reports serial_num "1".
            final int index = i;

            String content = focusTopicInfo.getTheme_name();

            TextPaint tp = focus_topic_title.getPaint();

            if (i == 0) {
                focus_topic_img.setImageResource(R.drawable.yanxishe_focus_topic_all_icon);
                focus_topic_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // The tag, not the position, decides the click branch below: "1" for the all
                // entry, "2" for topics.
                layout.setTag("1");
                tp.setFakeBoldText(true);
            } else {
                Tools.displayImage(mContext, focusTopicInfo.getTheme_logo(), focus_topic_img,
                        R.drawable.my_user_noral_bg);
                focus_topic_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                layout.setTag("2");
                tp.setFakeBoldText(false);
            }

            // Only topic entries are reshaped. A name over four characters keeps its first four
            // and is passed through the sub_user_name string, then "#" is prefixed, so "ab"
            // becomes "#ab".
            if (i != 0 && !TextUtils.isEmpty(content)) {
                if (content.length() > 4) {
                    content = content.substring(0, 4);
                    content = mContext.getString(R.string.sub_user_name, content);
                }
                content = "#" + content;
            }
            focus_topic_title.setText(content);

            // throttleFirst lets the first tap in each 900 ms window through and drops the rest,
            // so a fast double tap navigates once.
            RxView.clicks(layout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(object -> {
                //统计回调
                if ("1".equals(layout.getTag())) {
                    // The shared builder is overwritten with this tap's action and status before
                    // build, so every child reuses the same instance.
                    statisticBuilder.setFromAction("discover:all_attention_topic").setFromActionExt().setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/topic_square").build().withInt("current_item", 1).navigation(mContext);
                } else {
                    statisticBuilder.setFromAction("discover:attention_topic").
                            setFromActionExt("serial_num",String.valueOf(index),"topic_id",focusTopicInfo.getTheme_id()).
                            setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    DiscoverTopicActivity.toActivity(mContext, focusTopicInfo.getTheme_id());
                }

            });

            // Inserting at index i keeps the children in list order.
            viewHolder.layout.addView(view, i);
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.yanxishe_focus_topic_item_layout, viewGroup, false));
    }

    /**
     * set value
     * @param lists
     */
    public void setData(List<ThemeModel> lists) {
        // The previous list is cleared in place before the reference is replaced, which also
        // empties it for anyone else holding that list. Passing the same list again skips the
        // clear. A null list is accepted and gives zero rows.
        if (mDataList != null && mDataList != lists && mDataList.size() > 0) {
            mDataList.clear();
        }
        mDataList = lists;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }

}
