/*
 * Renders one vlayout section that holds a titled horizontal strip of video cards. The constructor
 * stores the caller's video list and layout helper, and getItemCount fixes the section at a single
 * row. Each bind clears the strip and inflates one card per video, sizing the card's cover from
 * the screen width and storing the post id, title and 1-based position as view tags. A card tap
 * reads those tags back, records a statistics event and routes to the video detail page with the
 * post id and title.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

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
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;

import java.util.List;

public class LifeVideoAdapter extends DelegateAdapter.Adapter {


    private Context context;
    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller decides how vlayout arranges
     * this section.
     */
    private LayoutHelper layoutHelper;
    private List<LifeCosmetologyBean.VideoBean> videos;


    public LifeVideoAdapter(Context context,List<LifeCosmetologyBean.VideoBean> videoBeans,LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.videos = videoBeans;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent,viewType);
    }

    public  ViewHolder createVideoViewHolder(ViewGroup parent, int viewType){
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.life_video_top_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        if(videos != null){
            vh.title.setText(context.getString(R.string.life_video_top));
            // Cards from an earlier bind are removed first; without this, rebinding the single row
            // would append a second set of cards.
            vh.bandLayout.removeAllViews();
            for(int n = 0;n< videos.size();n++){
                LifeCosmetologyBean.VideoBean videoBean = videos.get(n);
                View view = LayoutInflater.from(context).inflate(R.layout.life_video_item_layout,null);
                SyTextView videoTime = view.findViewById(R.id.duration1);
                ImageView videoCover = view.findViewById(R.id.videoPlay);
                SyTextView videoTitle = view.findViewById(R.id.item_title1);
                SyTextView subhead = view.findViewById(R.id.sub_head);
                SyTextView viewCount = view.findViewById(R.id.view_cnt1);

                // Card width is the screen width minus 35 dp converted to pixels; on a 1080 px
                // screen at 3x density that is 1080 - 105 = 975 px.
                int screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 35f);
                // Height follows width by a fixed ratio: 975 / 1.780303 gives about 547.6,
                // truncated to 547 px by the int cast.
                RelativeLayout.LayoutParams imgLinearLayoutParams = new RelativeLayout.LayoutParams(screenWidth, (int)(screenWidth / 1.780303f));
                videoCover.setLayoutParams(imgLinearLayoutParams);
                ImageWorker.loadImageWithDefault(context, videoBean.getVideo_img(), videoCover);

                 videoTitle.setText(videoBean.getVideo_title());
                 viewCount.setText(videoBean.getView_cnt_str());
                 subhead.setText(videoBean.getSubhead());
                 view.setTag(R.id.life_video_post_id,videoBean.getPost_id());
                 view.setTag(R.id.life_video_title,videoBean.getVideo_title());
                 // Stores the 1-based position as a string, so the first card reports "1" to the
                 // statistics event.
                 view.setTag(R.id.life_video_num,n+1+"");
                 view.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         String num = v.getTag(R.id.life_video_num).toString();
                         // Falls back to an empty string when the post id tag is null, so the
                         // statistics call and the route receive a non-null id.
                         String postId = "";
                         if(v.getTag(R.id.life_video_post_id) != null){
                             postId = v.getTag(R.id.life_video_post_id).toString();
                         }
                         LifeStatisticUtil.trackVideoShow(FenberexStatisticHelper.getStatisticModel(),postId,num);
                         new Router("/app/video_detail").build().withString("post_id",postId).withString("video_title",v.getTag(R.id.life_video_title).toString()).withBoolean("fromLifeCosmetology",true).navigation(context);
                     }
                 });
                vh.bandLayout.addView(view);
            }
        }else {
            // With no list at all, the whole strip is hidden; an empty list instead leaves it
            // visible with no cards.
            vh.scrollView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The section has exactly one row whatever the list size, because the cards are child
        // views inside that row rather than separate adapter items.
        return 1;
    }



    /**
     * Holds the strip's scroll container, the inner linear layout that receives the cards, and the
     * section title.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        HorizontalScrollView scrollView;
        LinearLayout bandLayout;
        SyTextView title;

        ViewHolder(View itemView) {
            super(itemView);
            scrollView = itemView.findViewById(R.id.horizontal_band);
            bandLayout = itemView.findViewById(R.id.band_ll);
            title = itemView.findViewById(R.id.title);
        }

    }
}
