/*
 * Renders the brand header as one vlayout row: a logo from storyModel.logo, a top banner drawn as
 * a RelativeLayout background, the brand name and an expandable HTML introduction. The intro's
 * collapsed or expanded state is kept in the adapter's maxLines field and applied only in
 * onBindViewHolder. A tap on the more icon flips that field and calls OnMoreListener.onMore, and
 * the change shows once the row is bound again. Tapping the logo opens the image viewer route with
 * the logo as the only image.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LivingBeautyBrandStoryModel;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.htmltextview.URLImageParser;

import java.util.ArrayList;

public class LivingBeautyBrandInfoAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private LivingBeautyBrandStoryModel storyModel;

    public LivingBeautyBrandInfoAdapter(Context context, LivingBeautyBrandStoryModel storyModel, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.storyModel = storyModel;
    }

    /**
     * Receives taps on the more icon; with none set, taps do not change maxLines.
     */
    private OnMoreListener moreListener = null;

    public void setMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Intro line limit: 6 while collapsed and 1000 once expanded.
     */
    private int maxLines = 6;

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_brand_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MainViewHolder mainHolder = (MainViewHolder) holder;
        Tools.displayImageHead(context, storyModel.logo, mainHolder.headPic);
        mainHolder.headPic.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // A one-element gallery, so the viewer shows only the logo. A fresh list is built
                // on each tap.
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(storyModel.logo);
                // The logo's screen position and size let the viewer animate from it, together
                // with a scale-up animation from the logo's center.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int w = v.getWidth();
                int h = v.getHeight();
                new Router("/app/image_showe")
                        .build()
                        .withString("selectImgUrl", storyModel.logo)
                        .withStringArrayList("simple_list", imageUrls)
                        .withInt("x", x)
                        .withInt("y", y)
                        .withInt("w", w)
                        .withInt("h", h)
                        .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                        .navigation(context);
            }
        });

        // Glide loads top_image center-cropped at high priority. The custom ViewTarget sets the
        // result as the layout's background instead of loading it into an ImageView.
        GlideApp.with(context)
                .load(storyModel.top_image).priority(Priority.HIGH).centerCrop()
                .into(new ViewTarget<RelativeLayout, Drawable>(mainHolder.topLayout) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        view.setBackground(placeholder);
                    }
                });
        mainHolder.nameText.setText(storyModel.name);

        mainHolder.introText.setMaxLines(maxLines);
        // At 6 lines the more icon and mask overlay are shown; at any other limit the back icon is
        // shown and the mask removed.
        if (mainHolder.introText.getMaxLines() == 6) {
            mainHolder.moreIcon.setImageResource(R.drawable.search_doc_hos_about_product_more);
            mainHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            mainHolder.moreIcon.setImageResource(R.drawable.search_doc_hos_about_product_back);
            mainHolder.maskView.setVisibility(View.GONE);
        }

        mainHolder.introText.setText(Html.fromHtml(storyModel.introduction, new URLImageParser(context, mainHolder.introText), null));
        mainHolder.moreIcon.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (null != moreListener) {
                    // The view's limit equals maxLines from the last bind, so 6 flips to 1000 and
                    // 1000 flips to 6. The view keeps its own limit until the next bind.
                    maxLines = mainHolder.introText.getMaxLines() == 6 ? 1000 : 6;
                    moreListener.onMore();
                }
            }
        });
    }

    public interface OnMoreListener {
        void onMore();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView nameText;
        ImageView headPic;
        RelativeLayout topLayout;
        SyTextView introText;
        ImageView moreIcon;
        ImageView maskView;

        public MainViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            headPic = itemView.findViewById(R.id.head_pic);
            introText = itemView.findViewById(R.id.brand_story_txt);
            moreIcon = itemView.findViewById(R.id.more);
            maskView = itemView.findViewById(R.id.mengceng);
            topLayout = itemView.findViewById(R.id.top_rl);
        }
    }
}
