/*
 * Shows video posts in a RecyclerView, each card with a thumbnail, a duration, a title and a view
 * count, and opens the video detail screen for the post on tap. A tap first tracks a statistic
 * model carrying the post id and the 1-based position. The view with id item_first_video_view is
 * shown only on the first card.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ItemFirstVideoAdapter extends RecyclerView.Adapter<ItemFirstVideoAdapter.FilterHolder> {
    List<Post> faceMenu1BeanList;
    private Context context;


    public ItemFirstVideoAdapter(Context context, List<Post> faceMenu1BeanList) {
        this.faceMenu1BeanList = faceMenu1BeanList;
        this.context = context;
    }

    @Override
    public ItemFirstVideoAdapter.FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_first_video, parent, false);
        return new ItemFirstVideoAdapter.FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Post video = faceMenu1BeanList.get(position);
        // The listener captures this bind's post and position, so rebinding a recycled holder
        // replaces it.
        holder.view.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // post_num is 1-based, e.g. position 0 reports "1".
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setType("1").setAction("item_level_one:video").setParams("post_id", video.getPost_id(), "post_num",String.valueOf(position+1)).build();
                FenberexStatistic.getInstance().track(statisticModel);
                VideoDetailActivity.newInstence(context,video.getPost_id());
            }
        });

        holder.duration1.setText(video.videoDuration);
        // The thumbnail is loaded through displayRadius with 5 as its last argument.
        Tools.displayRadius(context, video.post_video_img, holder.videoPlay1, 5);
        holder.item_title1.setText(video.getTitle());
        holder.view_cnt1.setText(video.view_cnt_str);
        // Visible at position 0 only; the else branch hides it again on holders recycled from the
        // first card.
        if (position==0){
            holder.leftView.setVisibility(View.VISIBLE);
        }else {
            holder.leftView.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return faceMenu1BeanList == null ? 0 : faceMenu1BeanList.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        SyTextView duration1;
        ImageView videoPlay1;
        SyTextView item_title1, view_cnt1;
        View view;
        View leftView;
        /**
         * Views are looked up once per holder from the card root, which is kept for the click
         * listener.
         */
        public FilterHolder(View view) {
            super(view);
            this.view = view;
            duration1 = (SyTextView) this.view.findViewById(R.id.duration1);
            videoPlay1 = (ImageView) this.view.findViewById(R.id.videoPlay1);
            item_title1 = (SyTextView) this.view.findViewById(R.id.item_title1);
            view_cnt1 = (SyTextView) this.view.findViewById(R.id.view_cnt1);
            leftView=this.view.findViewById(R.id.item_first_video_view);
        }
    }
}
