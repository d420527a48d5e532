/*
 * Binds one header row of a vlayout DelegateAdapter list from a DiscoverTopicBaseBean. The row
 * shows the topic icon as an avatar, the title, an optional description, fan and post counts, and
 * a follow button whose background follows is_follow. The same icon is also loaded as a background
 * image into an XfermodeView. The caller supplies data with setModel, while setScale and
 * setAnimateScale store values and call notifyDataSetChanged so the next bind applies them to the
 * background. Taps on the follow button are throttled and forwarded to the AttentionListener set
 * through setAttentionListener. The row count comes from the constructor, not from the model.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicBaseBean;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.XfermodeView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class DiscoverTopicTopAdapter extends DelegateAdapter.Adapter<DiscoverTopicTopAdapter.ViewHolder> {
    private DiscoverTopicBaseBean model;
    private LayoutHelper layoutHelper;
    private Context mContext;
    /**
     * Row count returned by getItemCount; it is fixed at construction, so rows can be bound before
     * setModel, in which case only the scale steps of bind run.
     */
    private int mCount;
    /**
     * Scale set immediately on the background image at each bind; 1 means unscaled.
     */
    private float scale = 1;
    /**
     * Target scale that the background animates toward after being set to scale; when both are 1
     * nothing visibly moves.
     */
    private float animateScale = 1;
    private boolean isAnimate = false;
    private AttentionListener attentionListener;
    public DiscoverTopicTopAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
        this.mCount = count;
    }

    public void setModel(DiscoverTopicBaseBean model) {
        this.model = model;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.discover_topic_top_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // With no model yet, text and images stay as inflated and only the scale steps at the end
        // are applied.
        if (model != null) {
            if (model.topic_detail != null) {
                Tools.displayImageHead(mContext, model.topic_detail.icon, holder.head);
                // A null or empty description hides the whole descLl row instead of showing blank
                // text.
                if (TextUtils.isEmpty(model.topic_detail.desc)) {
                    holder.descLl.setVisibility(View.GONE);
                } else {
                    holder.descLl.setVisibility(View.VISIBLE);
                    holder.desc.setText(model.topic_detail.desc);
                }
                holder.title.setText(model.topic_detail.title);
            }
            // Counts are appended to fixed labels after two spaces, so fans_cnt 12 shows the label
            // followed by "  12".
            holder.fans.setText("粉丝  " + model.fans_cnt);
            holder.post.setText("帖子  " + model.posts_cnt);
            // Only the exact string "1" counts as followed; any other value gets the unfocused
            // background.
            if (model.is_follow.equals("1")) {
                holder.attention.setBackgroundResource(R.drawable.mainpage_focused);
            } else {
                holder.attention.setBackgroundResource(R.drawable.mainpage_unfocused);

            }
            // throttleFirst passes the first tap and drops taps in the next 500 ms, so a double
            // tap calls attention() once; the listener field is read at tap time, so one set after
            // binding still receives it.
            RxView.clicks(holder.attention).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (attentionListener != null){
                                attentionListener.attention();
                            }
                        }
                    });
            if (model.topic_detail != null) {
                // Both callbacks return false, so Glide still runs its default handling of the
                // target after the bitmap is handed to the XfermodeView.
                Tools.displayImage(mContext, model.topic_detail.icon, holder.topBgImg, R.drawable.discover_zhanwei_bg_icon, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {

                        // On failure the placeholder resource is decoded and set via
                        // setIMageBitmap, so the view gets a bitmap in this case too.
                        Bitmap bitMapHeader = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.discover_zhanwei_bg_icon);
                        holder.topBgImg.setIMageBitmap(bitMapHeader);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        // This relies on the loaded drawable being a BitmapDrawable so its Bitmap
                        // can be passed to the XfermodeView.
                        BitmapDrawable d = (BitmapDrawable) drawable;
                        Bitmap bitMapHeader = d.getBitmap();
                        holder.topBgImg.setIMageBitmap(bitMapHeader);
                        return false;
                    }
                });
            }
        }
        // Scale is set at once, then animated toward animateScale; with scale 1.2 and animateScale
        // 1 the image shrinks from 120% back to normal size.
        holder.topBgImg.setScaleX(scale);
        holder.topBgImg.setScaleY(scale);
        holder.topBgImg.animate().scaleX(animateScale);
        holder.topBgImg.animate().scaleY(animateScale);
    }

    /**
     * Both scale setters rebind every row, since bind is the only place these values reach the
     * view.
     */
    public void setScale(float scale) {
        this.scale = scale;
        notifyDataSetChanged();
    }

    public void setAnimateScale(float scale) {
        this.animateScale = scale;
        notifyDataSetChanged();
    }

    public void setAnimate(boolean isAnimate) {
        this.isAnimate = isAnimate;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private XfermodeView topBgImg;
        private SyTextView attention;
        private ImageView head;
        private SyTextView title;
        private SyTextView desc;
        private LinearLayout descLl;
        private SyTextView fans;
        private SyTextView post;

        public ViewHolder(View itemView) {
            super(itemView);
            topBgImg = (XfermodeView) itemView.findViewById(R.id.discover_fragment_main_head_bg_img);
            head = (ImageView) itemView.findViewById(R.id.topic_top_head);
            title = (SyTextView) itemView.findViewById(R.id.discover_topic_title);
            fans = (SyTextView) itemView.findViewById(R.id.topic_top_fans);
            post = (SyTextView) itemView.findViewById(R.id.topic_top_post);
            desc = (SyTextView) itemView.findViewById(R.id.discover_topic_desc);
            descLl = (LinearLayout) itemView.findViewById(R.id.discover_topic_desc_ll);
            attention = (SyTextView) itemView.findViewById(R.id.topic_top_attention);
            // The background view is drawn in a hardware layer, set once when each holder is
            // created.
            topBgImg.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }
    }
    public void setAttentionListener(AttentionListener attentionListener){
        this.attentionListener = attentionListener;
    }
    public interface AttentionListener{
        void attention();
    }
}
