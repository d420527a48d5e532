/*
 * Renders one card of the hospital detail page with two optional sections: an image banner of
 * events and a horizontal list of videos. Each section is shown only when its bean holds a
 * non-empty list and is hidden otherwise, independently of the other, so the card can appear with
 * just its background. A banner click records a statistics event and then opens that event's URL
 * in a web page, while video rows are handled by HospitalVideoItemAdapter. The beans and the
 * background style are read at bind time, so the setters take effect on the next bind.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.model.EventBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.EventListBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalVideoBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HospitalDetailEventVideoAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private EventBean eventBean;
    private HospitalVideoBean videoBean ;
    /**
     * A single builder is reused for every banner click; each click overwrites the from-action,
     * status and extension fields before building and tracking.
     */
    public FenberexStatistic.Builder statBuilder = FenberexStatisticHelper.createBuilder();
    private String bgStyle="0";

    public HospitalDetailEventVideoAdapter(Context context, EventBean eventBean, HospitalVideoBean videoBean, LayoutHelper layoutHelper) {
        this.context = context;
        this.eventBean = eventBean;
        this.videoBean = videoBean;
        this.layoutHelper = layoutHelper;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.hospital_detail_event_video_item,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder)holder, position);
    }

    public void setEventBean(EventBean eventBean) {
        this.eventBean = eventBean;
    }

    public void setVideoBean(HospitalVideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public void bindHolder(ViewHolder holder, int position){
        // This follows the same background rule as the doctor card: the default goes first, then
        // only "6" or "7" replace it, so a recycled holder never keeps a stale drawable.
        holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new));
        if ("6".equals(bgStyle)) {
            holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new6));
        } else if ("7".equals(bgStyle)) {
            holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new7));
        }
        // A null bean, a null list and an empty list all fall to the else branch, which hides both
        // the event title and the banner.
        if(eventBean != null && eventBean.events != null && eventBean.events.size()>0){
            holder.eventTitle.setVisibility(View.VISIBLE);
            holder.banner.setVisibility(View.VISIBLE);
            holder.eventTitle.setText(eventBean.event_name);
            holder.banner.setIndicatorGravity(6);
            // The corner radius is 8 dp converted to pixels for the current screen density and is
            // captured by the loader below.
            final int radius = SizeUtils.dp2px(8.0f);
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Banner paths are the strings collected below, so this cast holds. A URL
                    // ending in "gif" is loaded as an animated GIF with no placeholder, and every
                    // other URL as a static image with default_load_img as its placeholder; both
                    // are center-cropped with rounded corners.
                    String url = (String) path;
                    if (url.endsWith("gif")) {
                        GlideApp.with(context).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transforms(new CenterCrop(), new RoundedCornersTransformation(radius, 0)).into(imageView);
                    } else {
                        GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(radius, 0)).into(imageView);
                    }
                }
            });
            // One path is added per event, in the order of eventBean.events, so a banner index
            // maps straight back to the same event on click.
            List<String> events = new ArrayList<>();
            for (EventListBean eventList : eventBean.events){
                events.add(eventList.img.getU());
            }
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Banner positions start at 0 but serial_num is reported from 1: clicking the
                    // third image sends serial_num "3" and opens events.get(2).event_url.
                    statBuilder.setFromAction("hospital_info:spec");
                    statBuilder.setStatus("1");
                    statBuilder.setFromActionExt(new String[]{"serial_num", (position + 1)+""});
                    FenberexStatistic.getInstance().track(statBuilder.build());
                    new Router("/app/web_common").build().withString("url", eventBean.events.get(position).event_url).navigation(context);
                }
            });
            // Auto-play is switched off before start, so the banner does not advance on its own.
            holder.banner.isAutoPlay(false);
            holder.banner.setImages(events)
                    .start();
        }else{
            holder.eventTitle.setVisibility(View.GONE);
            holder.banner.setVisibility(View.GONE);
        }
        if(videoBean != null && videoBean.videos!=null && videoBean.videos.size()>0){
            holder.videoTitle.setVisibility(View.VISIBLE);
            holder.videoRecycler.setVisibility(View.VISIBLE);
            holder.videoTitle.setText(videoBean.video_name);
            // A new adapter and horizontal layout manager are attached on every bind, so the list
            // shows the current videoBean.videos.
            HospitalVideoItemAdapter videoAdapter = new HospitalVideoItemAdapter(context,videoBean.videos);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.videoRecycler.setLayoutManager(linearLayoutManager);
            holder.videoRecycler.setAdapter(videoAdapter);
        }else{
            holder.videoTitle.setVisibility(View.GONE);
            holder.videoRecycler.setVisibility(View.GONE);
        }
    }

    public void setBgStyle(String bgStyle) {
        this.bgStyle = bgStyle;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        Banner banner;
        SyTextView eventTitle;
        RecyclerView videoRecycler;
        SyTextView videoTitle;
        LinearLayout totalView;
        public ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.event_banner);
            eventTitle = itemView.findViewById(R.id.event_title);
            videoRecycler = itemView.findViewById(R.id.video_recycler_view);
            videoTitle = itemView.findViewById(R.id.video_title);
            totalView = itemView.findViewById(R.id.total_view);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The adapter always contributes exactly one item, the whole card, to the delegate layout.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
