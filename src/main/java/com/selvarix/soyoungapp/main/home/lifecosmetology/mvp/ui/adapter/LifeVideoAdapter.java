/*
 * Renders one vlayout row holding a horizontally scrolling strip of video cards built from the
 * constructor's list. Each bind clears the strip and rebuilds it, inflating one card per video
 * with its cover sized to a fixed aspect ratio. The post id, title and 1-based position are stored
 * as view tags on each card. A tap reads those tags back to report a click statistic and then open
 * the video detail screen. When the list is null, the strip is hidden instead.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * 视频列表
 *
 */

public class LifeVideoAdapter extends DelegateAdapter.Adapter{
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Held by reference and may be null, in which case bind hides the strip. Any change to the
     * caller's list shows on the next bind.
     */
    private List<LifeCosmetologyBean.VideoBean> videos;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout bandLayout;
        SyTextView titleView;
        HorizontalScrollView scrollView;

        ViewHolder(View itemView) {
            super(itemView);
            scrollView=( HorizontalScrollView) itemView.findViewById(R.id.horizontal_band);
            bandLayout = (LinearLayout) itemView.findViewById(R.id.band_ll);
            titleView = (SyTextView) itemView.findViewById(R.id.title);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoHolder(parent,viewType);
    }
    public LifeVideoAdapter(Context context, List<LifeCosmetologyBean.VideoBean> videos, LayoutHelper layoutHelper) {
        this.context=context;
        this.layoutHelper=layoutHelper;
        this.videos=videos;
    }

    public ViewHolder createVideoHolder(ViewGroup parent, int viewType) {
        View videoView=LayoutInflater.from(context).inflate(R.layout.life_video_top_layout,parent,false);
        return new ViewHolder(videoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position) {
        ViewHolder video = (ViewHolder) holder;
        if (videos!=null){
            video.titleView.setText(context.getString(R.string.life_video_top));
            // Clearing first keeps cards from piling up when the same holder is bound again.
            video.bandLayout.removeAllViews();
            for (int i=0;i<videos.size();i++){
                LifeCosmetologyBean.VideoBean videoBean=videos.get(i);
                // The 1-based position sent with the click statistic, so the first video reports
                // "1".
                int videoNum=i+1;
                // Inflated with no parent, so the XML root's layout params are not applied; the
                // cover's size is set by hand below.
                View childView= LayoutInflater.from(context).inflate(R.layout.life_video_item_layout,null);
                SyTextView timeTxt=(SyTextView) childView.findViewById(R.id.duration1);
                ImageView video_iv = (ImageView)childView. findViewById(R.id.videoPlay);
                SyTextView title1=(SyTextView)childView. findViewById(R.id.item_title1);
                SyTextView  sub_head=(SyTextView) childView.findViewById(R.id.sub_head);
                SyTextView numTxt=(SyTextView)childView. findViewById(R.id.view_cnt1);

                // The cover width is the screen width minus 35dp, and the height is that width
                // divided by 1.780303. For example, a 1080px screen at 3x density gives w = 1080 −
                // 105 = 975 and height (int)(975 / 1.780303) = 547.
                int w= ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context,35);
                float width = 1.780303f;
                int real_height =(int)(w/width);
                video_iv.setLayoutParams(new RelativeLayout.LayoutParams(w,real_height));
                //视频封面图
                Tools.displayImage(context, videoBean.getVideo_img(), video_iv);

                title1.setText(videoBean.getVideo_title());
                numTxt.setText(videoBean.getView_cnt_str());
                sub_head.setText(videoBean.getSubhead());
                // The tags carry the post id, title and position to the click handler, which reads
                // them from the clicked view rather than from the loop variables.
                childView.setTag(R.id.life_video_post_id,videoBean.getPost_id());
                childView.setTag(R.id.life_video_title,videoBean.getVideo_title());
                childView.setTag(R.id.life_video_num,""+videoNum);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String index=view.getTag(R.id.life_video_num).toString();
                        // 医美列表点击视频
                        LifeStatisticUtil.reportVideoClick(FenberexStatisticHelper.createStatisticBuilder(), view.getTag(R.id.life_video_post_id).toString(), index);
                        VideoDetailActivity.newInstence(context,view.getTag(R.id.life_video_post_id).toString(),view.getTag(R.id.life_video_title).toString(),true);
                    }
                });
                video.bandLayout.addView(childView);
            }
        }else {
            // With no list, only the strip is hidden and the title text is not set.
            video.scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, because the videos live inside that row's strip rather than as separate
        // rows.
        return 1;
    }
}
