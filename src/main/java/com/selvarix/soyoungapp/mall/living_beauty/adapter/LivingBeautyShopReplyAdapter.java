/*
 * Shows one row built from the first entry of a live-video list: its rounded cover, title,
 * creation day and view count, plus a tap target that opens that live's detail page. A header
 * links to the full list when the server reports that more entries exist. setData stores the list,
 * its id and its type, and getItemCount reports zero until then, so nothing is bound before data
 * arrives. bindItem does the work for onBindViewHolder and reads all three fields.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.LiveListBean;
import com.selvarix.soyoungapp.model.LiveContentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LivingBeautyShopReplyAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private LiveListBean liveList;
    private MainViewHolder holder;
    /**
     * listType and listId are only forwarded to the full-list screen opened from the header.
     */
    private int listType;
    private String listId;

    public LivingBeautyShopReplyAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Creates a new formatter on each call, with the default locale, to turn a parsed Date into
     * the display pattern given by format.
     */
    private String formatDate(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);// 设置日期格式
        return df.format(date);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (MainViewHolder) holder;
        bindItem(this.holder, position);
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_shop_reply, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    public void bindItem(MainViewHolder holder, int position) {


        // position is always 0 because getItemCount is at most 1, so only the first live entry is
        // shown; live_list must hold at least one entry.
        final LiveContentModel content = liveList.live_list.get(position);
        ImageWorker.loadRoundedWithDefault(context, content.cover_img, holder.videoImage, SystemUtils.dip2px(context, 4f));
        holder.titleText.setText(content.title);

        // create_date must match year-month-day hours:minutes:seconds. If it fails to parse, the
        // exception is only logged and timeText keeps whatever text it already had.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(content.create_date);
            holder.timeText.setText(formatDate(date, "yyyy年MM月dd日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.viewCountText.setText("浏览" + content.view_cnt);

        // The header is clickable only when has_more is exactly "1". Otherwise its listener is
        // cleared, so a recycled view does not keep an old link.
        if (liveList != null && "1".equals(liveList.has_more)) {
            holder.lookMoreText.setVisibility(View.VISIBLE);
            holder.topView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", listId);
                    bundle.putInt("type", listType);
                    CommonListActivity.open(context, bundle, CommonListActivity.TYPE_LIVE);
                }
            });
        } else {
            holder.lookMoreText.setVisibility(View.GONE);
            holder.topView.setOnClickListener(null);
        }

        // The tap opens the detail route for this entry's zhibo_id, which is captured through the
        // final content.
        holder.replyView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/live_details").build()
                        .withString("zhibo_id",content.zhibo_id)
                        .navigation(context);
            }
        });

    }

    public void setData(String id, LiveListBean liveListBean, int type) {
        listId = id;
        this.liveList = liveListBean;
        this.listType = type;
    }

    @Override
    public int getItemCount() {
        // Zero before setData is called or after it receives null; otherwise one row.
        return (liveList == null ? 0 : 1);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout topView;
        ImageView videoImage;
        SyTextView titleText;
        SyTextView timeText;
        SyTextView viewCountText;
        LinearLayout replyView;
        SyTextView lookMoreText;

        public MainViewHolder(View itemView) {
            super(itemView);
            topView = (RelativeLayout) itemView.findViewById(R.id.top_view);
            videoImage = (ImageView) itemView.findViewById(R.id.video_img);
            titleText = (SyTextView) itemView.findViewById(R.id.title);
            timeText = (SyTextView) itemView.findViewById(R.id.video_time);
            viewCountText = (SyTextView) itemView.findViewById(R.id.video_cnt);
            replyView = (LinearLayout) itemView.findViewById(R.id.reply_view);
            lookMoreText = (SyTextView) itemView.findViewById(R.id.look_more);
        }
    }

}
