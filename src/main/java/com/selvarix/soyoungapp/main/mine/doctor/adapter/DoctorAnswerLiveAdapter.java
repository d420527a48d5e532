/*
 * Binds the live-broadcast section of a doctor page as a vlayout delegate adapter. It uses the
 * same per-position rounded-card styling as the short-comment section: the first row gets the
 * header and the top margin, the last row gets the bottom corners and a hidden divider. setData
 * stores the doctor id, the live list and a has-more flag, and bindItem reads them to fill cover,
 * title, view count and date. It also sends taps to the live details route and to the live list in
 * CommonListActivity.
 */
package com.selvarix.soyoungapp.main.mine.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.LiveListBean;
import com.selvarix.soyoungapp.model.LiveContentModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoctorAnswerLiveAdapter extends DelegateAdapter.Adapter {

    public DoctorAnswerLiveAdapter(Context context, LayoutHelper layoutHelper){
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * 按 formatString 格式化时间
     */
    private String formatDate(Date dt, String formatString) {
        // A new formatter on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        String timeString = formatter.format(dt);
        return timeString;
    }
    private List<LiveContentModel> liveList;
    /**
     * Only "1" shows the more link. setData overwrites it even with null, which hides the link.
     */
    private String hasMore = "0";
    private String doctorId;
    private Context context;
    private LayoutHelper layoutHelper;

    @Override
    public int getItemCount() {
        // A null list, as before setData, yields an empty section.
        return liveList != null ? liveList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DoctorAnswerLiveAdapter.ViewHolder) holder,position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout backgroundLayout;
        private RelativeLayout headLayout;
        private View bottomLine;
        private SyTextView hasMore;
        ImageView videoImage;
        SyTextView title;
        SyTextView videoCount;
        SyTextView videoTime;
        LinearLayout replyView;
        private int defaultTopMargin;

        public ViewHolder(View itemView) {
            super(itemView);

            backgroundLayout = itemView.findViewById(R.id.doctor_answer_live_backgraoud_layout);
            // Top margin from the layout file, kept so the first row can restore it after the
            // holder was given 0 as a later row.
            defaultTopMargin = ((FrameLayout.LayoutParams) backgroundLayout.getLayoutParams()).topMargin;
            headLayout = itemView.findViewById(R.id.doctor_answer_live_head_layout);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            videoImage = itemView.findViewById(R.id.video_img);
            title = itemView.findViewById(R.id.title);
            videoCount = itemView.findViewById(R.id.video_cnt);
            videoTime = itemView.findViewById(R.id.video_time);
            replyView = itemView.findViewById(R.id.reply_view);
            hasMore = itemView.findViewById(R.id.doctor_answer_live_has_more);
        }
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_detail_doctor_answer_live,parent,false);
        return new ViewHolder(itemView);
    }

    /**
     * Holders are recycled, so the position styling is applied again on each bind. Unlike the
     * comment section, the last row keeps the divider's original margin and only hides it.
     */
    public void bindItem(final DoctorAnswerLiveAdapter.ViewHolder holder, int position){

        FrameLayout.LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
        holder.bottomLine.setVisibility(View.VISIBLE);
        // With 3 items, row 0 gets the top corners and header, row 1 the plain background, and row
        // 2 the bottom corners. A single item gets the fully rounded background.
        if (position == 0){
            backgroundLayoutParams.setMargins(backgroundLayoutParams.leftMargin, holder.defaultTopMargin, backgroundLayoutParams.rightMargin, backgroundLayoutParams.bottomMargin);
            if (liveList.size() == 1){
                holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_radius_selector);
            }else {
                holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_top_radius_selector);
            }
            holder.headLayout.setVisibility(View.VISIBLE);
        }else if (position != 0 && position == liveList.size()-1){
            holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_bottom_radius_selector);
            if (holder.headLayout.getVisibility() != View.GONE){
                holder.headLayout.setVisibility(View.GONE);
            }
            if (backgroundLayoutParams.topMargin != 0){
                backgroundLayoutParams.setMargins(backgroundLayoutParams.leftMargin,0,backgroundLayoutParams.rightMargin,backgroundLayoutParams.bottomMargin);
            }
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_selector);
            if (holder.headLayout.getVisibility() != View.GONE){
                holder.headLayout.setVisibility(View.GONE);
            }
            if (backgroundLayoutParams.topMargin != 0){
                backgroundLayoutParams.setMargins(backgroundLayoutParams.leftMargin,0,backgroundLayoutParams.rightMargin,backgroundLayoutParams.bottomMargin);
            }
        }

        final LiveContentModel item = liveList.get(position);
        // Cover corners use a 4 dp radius converted to pixels.
        ImageWorker.loadRoundImage(context, item.cover_img, holder.videoImage, SystemUtils.dip2px(context, 4.0f));
        holder.title.setText(item.title);
        holder.videoCount.setText("浏览" + item.view_cnt);
        // create_date is parsed with yyyy-MM-dd HH:mm:ss and shown with the yyyy年MM月dd日 pattern.
        // If parsing fails, the trace is printed and the date view keeps its previous text, which
        // may come from another row.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(item.create_date);
            holder.videoTime.setText(formatDate(date, "yyyy年MM月dd日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Taps are throttled to one per 900 ms and open the live details page by zhibo_id.
        RxView.clicks(holder.replyView).throttleFirst(900L,TimeUnit.MILLISECONDS).subscribe(o -> {
            openLiveDetails(item,o);
        });


        // 查看更多列表
        if (!TextUtils.isEmpty(hasMore)
                && "1".equals(hasMore)){
            // Shown on each row bound while the flag is "1", with the same 900 ms throttle.
            if (holder.hasMore.getVisibility() !=  View.VISIBLE){
                holder.hasMore.setVisibility(View.VISIBLE);
            }
            RxView.clicks(holder.hasMore).throttleFirst(900L,TimeUnit.MILLISECONDS).subscribe(o -> {
                openLiveList(o);
            });
        }else {
            if (holder.hasMore.getVisibility() != View.GONE){
                holder.hasMore.setVisibility(View.GONE);
            }
        }
    }

    private void openLiveDetails(LiveContentModel item,Object o) throws Exception{
        new Router("/app/live_details").build()
                .withString("zhibo_id",item.zhibo_id)
                .navigation(context);
    }

    /**
     * Opens the full live list for this doctor, with type 0.
     */
    private void openLiveList(Object o) throws Exception{
        Bundle bundle = new Bundle();
        bundle.putString("id", doctorId);
        bundle.putInt("type", 0);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_LIVE);
    }

    /**
     * liveListBean must not be null. The list is kept by reference.
     */
    public void setData(String doctorId, LiveListBean liveListBean){
        this.doctorId = doctorId;
        hasMore = liveListBean.has_more;
        liveList = liveListBean.live_list;
    }


}
