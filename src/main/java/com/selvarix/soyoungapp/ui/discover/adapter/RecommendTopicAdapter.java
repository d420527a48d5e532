/*
 * Shows up to six recommended topics from a ThemeModel list, each as a card with a background
 * image, a type badge and a topic name rendered from HTML. Binding first adjusts the card's
 * horizontal margins: the first card gets triple the base margin on its left, and the last card
 * triple on its right. That base margin is read once from the layout and kept in mRoigin_margin. A
 * tap is throttled and recorded through a shared statistic builder with its 1-based position and
 * the topic id, then opens DiscoverTopicActivity for that topic.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.model.ThemeModel;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendTopicAdapter extends RecyclerView.Adapter<RecommendTopicAdapter.ViewHolder> {

    private List<ThemeModel> mDataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Base horizontal margin, read from the first bound card's leftMargin; 0 means it has not been
     * read yet.
     */
    private int mRoigin_margin = 0;

    //统计builder
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();


    public RecommendTopicAdapter(Context context, List<ThemeModel> themeList) {
        mContext = context;
        mDataList = themeList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
       // Caps the list at six rows: a list of 9 shows 6, a list of 4 shows 4.
       return mDataList.size() <= 6 ? mDataList.size() : 6;
    }

    /**
     * 首个item左边距和最后一个item右边距设为原始边距的3倍，其余item左右边距为原始边距
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The cast requires the card's parent in yanxishe_recommend_topic_item to be a
        // FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.layout.getLayoutParams();
        // Recycled cards carry the margins set by an earlier bind, so the base is captured only
        // once, from the first card bound. If the XML margin is itself 0, it stays 0 and every
        // card gets 0.
        if (mRoigin_margin == 0) {
            mRoigin_margin = params.leftMargin;
        }
        // With a base of 5, position 0 gets 15 left and 5 right, the last position gets 5 left and
        // 15 right, and the others get 5 and 5. A single-card list hits only this branch, so its
        // right margin stays at the base.
        if (position == 0) {
            int leftMargin = 3 * mRoigin_margin;
            int rightMargin = mRoigin_margin;
            int topMargin = params.topMargin;
            int bottomMargin = params.bottomMargin;
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        } else if (position == getItemCount()-1) {
            int leftMargin = mRoigin_margin;
            int rightMargin = 3 * mRoigin_margin;
            int topMargin = params.topMargin;
            int bottomMargin = params.bottomMargin;
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        } else {
            int leftMargin = mRoigin_margin;
            int rightMargin = mRoigin_margin;
            int topMargin = params.topMargin;
            int bottomMargin = params.bottomMargin;
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
        // Reassigning the params makes the view request a new layout with the changed margins.
        viewHolder.layout.setLayoutParams(params);

        final ThemeModel recommendTopicInfo = mDataList.get(position);
        // Theme type "12" gets one badge and background pair; every other type gets the other
        // pair.
        if ("12".equals(recommendTopicInfo.getTheme_type())) {
            viewHolder.recommend_topic_type.setImageResource(R.drawable.yanxishe_recommend_topic_huodong_icon);
            viewHolder.recommend_topic_bg_img_icon.setImageResource(R.drawable.yanxishe_recommend_topic_green_bg_icon);
        } else {
            viewHolder.recommend_topic_type.setImageResource(R.drawable.yanxishe_recommend_topic_topic_icon);
            viewHolder.recommend_topic_bg_img_icon.setImageResource(R.drawable.yanxishe_recommend_topic_red_bg_icon);
        }
        Tools.displayImage(mContext, recommendTopicInfo.getTheme_logo(), viewHolder.recommend_topic_bg_img,
                R.color.color_f5f6f8);
        // Html.fromHtml parses the name as HTML, so markup in it is rendered rather than shown
        // literally.
        viewHolder.recommend_topic_title_content.setText(Html.fromHtml(recommendTopicInfo.getTheme_name()));

        RxView.clicks(viewHolder.layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(object -> {
            // serial_num is 1-based, so the card at position 0 reports "1". The position is fixed
            // when the listener is set at bind time.
            statisticBuilder.setFromAction("discover:hot_topic").
                    setFromActionExt("serial_num",String.valueOf(position+1),"topic_id",recommendTopicInfo.getTheme_id()).
                    setStatus("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            DiscoverTopicActivity.toActivity(mContext, recommendTopicInfo.getTheme_id());
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.yanxishe_recommend_topic_item, parent, false));
    }

    /**
     * set value
     * @param lists
     */
    public void setData(List<ThemeModel> lists) {
        // The old list is cleared in place unless it is the same object, then the reference is
        // replaced and a full refresh is requested.
        if (mDataList != null && mDataList != lists && mDataList.size() > 0) {
            mDataList.clear();
        }
        mDataList = lists;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private RoundedImageView recommend_topic_bg_img;
        private SyImageView recommend_topic_bg_img_icon;
        private SyImageView recommend_topic_type;
        private SyTextView recommend_topic_title_content;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            recommend_topic_bg_img = (RoundedImageView) itemView.findViewById(R.id.recommend_topic_bg_img);
            recommend_topic_bg_img_icon = (SyImageView) itemView.findViewById(R.id.recommend_topic_bg_img_icon);
            recommend_topic_type = (SyImageView) itemView.findViewById(R.id.recommend_topic_type);
            recommend_topic_title_content = (SyTextView) itemView.findViewById(R.id.recommend_topic_title_content);
        }
    }
}
