/*
 * Builds a vertical stack of image views, one per URL in storyModel.service_images, inside a
 * single vlayout row. The string is split on ';' when it contains one; otherwise the whole string
 * is used as one URL. Each bind clears the container and the shared imageUrls list and rebuilds
 * both, so the list holds the URLs of the views now shown. Tapping an image opens the image viewer
 * route with the tapped URL, the full list and the view's screen bounds.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LivingBeautyBrandStoryModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;

public class LivingBeautyBrandEnvirAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private LivingBeautyBrandStoryModel storyModel;
    /**
     * URLs from the last bind in display order. Every click handler passes this same list to the
     * viewer as its gallery.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public LivingBeautyBrandEnvirAdapter(Context context, LivingBeautyBrandStoryModel storyModel, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.storyModel = storyModel;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_brand_envir, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainHolder = (MainViewHolder) holder;

        // Clearing both first keeps a rebind from stacking a second copy of the images below the
        // first.
        mainHolder.storyContainer.removeAllViews();
        imageUrls.clear();
        // service_images must be non-null, or contains throws a NullPointerException. For example,
        // "a.jpg;b.jpg" takes this branch and yields two images, while "a.jpg" takes the else
        // branch.
        if (storyModel.service_images.contains(";")) {
            // String.split drops trailing empty pieces, so "a.jpg;b.jpg;" still gives two URLs. A
            // leading ';' gives an empty first entry, which is still added as an image.
            final String[] images = storyModel.service_images.split(";");
            for (int i = 0; i < images.length; i++) {
                imageUrls.add(images[i]);
                ImageView image = new ImageView(context);
                // Full width and 230dp tall, with 15dp margins on the left, right and bottom and
                // none on top.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(context, 230));
                // 设置图片宽高
                int margins = SystemUtils.dpToPxInt(context, 15f);
                lp.setMargins(margins, 0, margins, margins);
                image.setLayoutParams(lp);

                Tools.displayRadius(context, images[i], image, 5);
                mainHolder.storyContainer.addView(image);

                // Copied into a final local so the anonymous listener can capture the index.
                // Tapping the second of two images sends images[1] as the selected URL.
                final int finalI = i;
                image.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        int[] location = new int[2];
                        // The view's on-screen position and size go to the viewer, along with a
                        // scale-up animation that starts as a zero-size rectangle at the view's
                        // center.
                        v.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        int w = v.getWidth();
                        int h = v.getHeight();
                        new Router("/app/image_showe")
                                .build()
                                .withString("selectImgUrl", images[finalI])
                                .withStringArrayList("simple_list", imageUrls)
                                .withInt("x", x)
                                .withInt("y", y)
                                .withInt("w", w)
                                .withInt("h", h)
                                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                                .navigation(context);
                    }
                });
            }
        } else {
            // Single-URL case: the same view and handler, with the whole string as both the only
            // list entry and the selected URL.
            imageUrls.add(storyModel.service_images);
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(context, 230));
            // 设置图片宽高
            int margins = SystemUtils.dpToPxInt(context, 15f);
            lp.setMargins(margins, 0, margins, margins);
            image.setLayoutParams(lp);
            image.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = v.getWidth();
                    int h = v.getHeight();
                    new Router("/app/image_showe")
                            .build()
                            .withString("selectImgUrl", storyModel.service_images)
                            .withStringArrayList("simple_list", imageUrls)
                            .withInt("x", x)
                            .withInt("y", y)
                            .withInt("w", w)
                            .withInt("h", h)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                            .navigation(context);
                }
            });
            Tools.displayRadius(context, storyModel.service_images, image, 5);
            mainHolder.storyContainer.addView(image);
        }
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        LinearLayout storyContainer;

        public MainViewHolder(View itemView) {
            super(itemView);
            storyContainer = itemView.findViewById(R.id.brand_story);
        }
    }
}
