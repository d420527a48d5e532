/*
 * Binds a list of VideoModel entries to rows that hold a JZVideoPlayerStandard player and a
 * divider view. Each bind sizes the player by how many videos the list holds and loads the cover
 * into the player's thumbnail. It also attaches a user-action listener: on event type 0 it finds
 * the played URL's index in the same list and sends a hospital_info:play_video tracking event.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.VideoModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class HospitalVideoItemAdapter extends RecyclerView.Adapter {

    /**
     * Shared by binding and by the play listener. The listener searches this list when the event
     * fires, so it sees any later changes to it. A null list gives zero items.
     */
    private List<VideoModel> videos;
    private Context context;

    public HospitalVideoItemAdapter(Context context,List<VideoModel> videos) {
        this.context = context;
        this.videos = videos;
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        JZVideoPlayerStandard player;
        View divider;

        public ViewHolder(View v){
            super(v);
            player = v.findViewById(R.id.video);
            divider = v.findViewById(R.id.divider);
        }
    }
    @Override
    public HospitalVideoItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.hospital_detail_video_item, parent, false);
        HospitalVideoItemAdapter.ViewHolder holder = new HospitalVideoItemAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((HospitalVideoItemAdapter.ViewHolder) holder, position);
    }


    public void bindVideo(HospitalVideoItemAdapter.ViewHolder holder, int position){
        final VideoModel model = videos.get(position);

        // A single video gets the screen width less 60dp and no divider; otherwise the width is
        // the screen width less 120dp, and the height is 135dp either way. For example, on a
        // 1080px screen where 60dp is 180px, one video is 900px wide and each of several is 720px.
        // Both branches set the divider, so a recycled holder never keeps the previous row's
        // state.
        if(videos.size() == 1){
            holder.divider.setVisibility(View.GONE);
            int videoWidth = SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context,60);
            holder.player.setLayoutParams(new LinearLayout.LayoutParams(videoWidth, SystemUtils.dip2px(context,135)));
        }else{

            holder.divider.setVisibility(View.VISIBLE);
            int videoWidth = SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context,120);
            holder.player.setLayoutParams(new LinearLayout.LayoutParams(videoWidth, SystemUtils.dip2px(context,135)));
        }

        holder.player.setUp(
                model.video_url,
                1, "", model.videoDuration);
        // The cover URL from video_cover goes into the player's own thumbnail view, so video_cover
        // must be non-null.
        Tools.displayImageLong(context,model.video_cover.getU(), holder.player.thumbImageView);
        holder.player.setJzUserAction(new JZUserAction() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                switch (type) {
                    case 0:
                        //点击开始播放Video
                        int vPosition =0;
                        // Finds the first video whose URL equals the played one. With duplicate
                        // URLs the first wins, and with no match vPosition stays 0. serial_num is
                        // one-based, so a match at index 2 reports 3.
                        for(int i = 0;i<videos.size();i++){
                            if(url.equals(videos.get(i).video_url) ){
                                vPosition =i;
                                break;
                            }
                        }

                        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                        builder.setFromAction("hospital_info:play_video").setStatus("1")
                                .setFromActionExt("serial_num",String.valueOf(vPosition+1));
                        FenberexStatistic.getInstance().track(builder.build());
                        break;
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return videos == null?0:videos.size();
    }

}
