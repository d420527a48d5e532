/*
 * Supplies at most one row to a vlayout DelegateAdapter: a header ViewPager that pages through the
 * image list. On bind it inflates one page per image and computes each page's height from the
 * screen width and the image's aspect ratio. It stores those heights in imgheights and sizes the
 * pager and its container to the first page's height. While the user swipes, the page listener
 * blends the height between neighbouring pages and updates the index label. On each selection it
 * hands the image url and height to an optional GenBlurListener. The holder field keeps the last
 * bound holder so the listener callbacks can reach its views.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.ZoneGridViewPagerAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class VlayoutShortCommentTopImgsAdapter extends DelegateAdapter.Adapter {

    /**
     * Last holder passed to onBindViewHolder; the page listener reads and resizes views through
     * this field.
     */
    private  MainViewHolder holder;
    private List<Img> header_imgs;
    private Context context;
    private LayoutHelper mLayoutHelper;
    private GenBlurListener genBlurListener = null;

    /**
     * Pixel height of each page, indexed like header_imgs; kept across binds and reallocated only
     * when the image count changes.
     */
    private int[] imgheights;
    public VlayoutShortCommentTopImgsAdapter(Context context, List<Img> data, LayoutHelper layoutHelper) {
        this.context = context;
        this.header_imgs = data;
        this.mLayoutHelper = layoutHelper;
    }


    @Override
    public int getItemCount() {
        // The whole gallery is a single item, so the count is 0 for a null or empty list and 1
        // otherwise, whatever the number of images.
        return header_imgs == null || header_imgs.size() == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (MainViewHolder) holder;

        List<View> view_list = new ArrayList<>();
        if (header_imgs == null || header_imgs.size() <= 0) {
            return;
        }
        // Reuses the old array when the size matches, since every slot is overwritten in the loop
        // below.
        if (imgheights == null || imgheights.length != header_imgs.size()) {
            imgheights = null;
            imgheights = new int[header_imgs.size()];
        }
        for (int i = 0; i < header_imgs.size(); i++) {
            try {
                View inflater = LayoutInflater.from(context).inflate(R.layout.short_comment_head_imgs, null, false);
                RelativeLayout img_rl = (RelativeLayout) inflater.findViewById(R.id.img_rl);
                final ImageView img = (ImageView) inflater.findViewById(R.id.img);
                ImageView icon = (ImageView) inflater.findViewById(R.id.icon);

                // Falls back to 400dp when the width is not positive, which also avoids dividing
                // by zero. Otherwise the height is screenWidth * h / w; for example, a 1080px
                // screen and an 800x600 image give 1080 * 600 / 800 = 810px.
                int img_h = SystemUtils.dip2px(context, 400.0F);
                if (header_imgs.get(i).getW() > 0) {
                    // Casts the context to Activity, so the adapter must be built with an Activity
                    // context.
                    img_h = (int) (Tools.getScreenWidth((Activity) context) * header_imgs.get(i).getH() / (float) header_imgs.get(i).getW());
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, img_h);
                img.setLayoutParams(layoutParams);
                img_rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, img_h));
                imgheights[i] = img_h;
                // Each image view's id is set to its page index.
                img.setId(i);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                icon.setVisibility(View.GONE);
                // A non-empty video_img marks a video entry: the play icon is shown, the cover is
                // loaded, and a click opens the viewer with the video path.
                if (!TextUtils.isEmpty(header_imgs.get(i).video_img)) {
                    icon.setVisibility(View.VISIBLE);
                    final String imgUrl = header_imgs.get(i).video_img;
                    final String videoUrl = header_imgs.get(i).video_url;
                    Tools.displayImage(context, imgUrl, img);
                    img.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The thumbnail's on-screen position and size are sent to the viewer,
                            // and the scale-up animation starts from the view's centre.
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            int w = v.getWidth();
                            int h = v.getHeight();
                            ArrayList<String> thumbUrls = new ArrayList<>();
                            thumbUrls.add(imgUrl);
                            new Router("/app/image_showe").build()
                                    .withString("selectImgUrl", imgUrl)
                                    .withStringArrayList("simple_list", thumbUrls)
                                    .withBoolean("hasvideo", true)
                                    .withString("video_path", videoUrl)
                                    .withInt("x", x)
                                    .withInt("y", y)
                                    .withInt("w", w)
                                    .withInt("h", h)
                                    .withOptionsCompat(ActivityOptionsCompat.
                                            makeScaleUpAnimation(v,
                                                    v.getWidth() / 2, v
                                                            .getHeight() / 2, 0, 0
                                            ))
                                    .navigation(context);
                        }
                    });
                } else {
                    Tools.displayImage(context, header_imgs.get(i).getU(), img);
                    img.setOnClickListener(null);
                }
                // A page is added only if inflating and binding it did not throw, so a failing
                // entry is left out of the pager.
                view_list.add(inflater);
            } catch (Exception e) {
            }
        }

        // Before any scroll the pager and its container take the first page's height, so page 0
        // needs a valid entry in imgheights.
        ViewGroup.LayoutParams layoutParams = this.holder.img_viewpager.getLayoutParams();
        layoutParams.height = imgheights[0];
        this.holder.img_viewpager.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = this.holder.img_viewpager_ll.getLayoutParams();
        layoutParams1.height = imgheights[0];
        this.holder.img_viewpager_ll.setLayoutParams(layoutParams1);


        ZoneGridViewPagerAdapter adapter = new ZoneGridViewPagerAdapter(view_list);
        this.holder.img_viewpager.setAdapter(adapter);
        this.holder.img_viewpager.setCurrentItem(0);
        if (genBlurListener != null) {
            // Requests the blur for the page that is shown first, using its height.
            genBlurListener.blurUrl(header_imgs.get(0).getU(), imgheights[0]);
        }
        this.holder.img_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The label is 1-based; position is the left page of the current scroll, so
                // swiping from page 0 shows "1/n" until page 1 settles.
                VlayoutShortCommentTopImgsAdapter.this.holder.img_index.setText(position + 1 + "/" + header_imgs.size());
                // The last page has no right neighbour to blend with, so its height is left
                // unchanged.
                if (position == imgheights.length - 1) {
                    return;
                }
                // Linear blend of the two neighbouring heights; for example, heights 810 and 600
                // at offset 0.5 give 810 * 0.5 + 600 * 0.5 = 705.
                int targetHeight = (int) (imgheights[position] * (1 - positionOffset) + imgheights[position + 1] * positionOffset);
                ViewGroup.LayoutParams layoutParams = VlayoutShortCommentTopImgsAdapter.this.holder.img_viewpager.getLayoutParams();
                layoutParams.height = targetHeight;
                VlayoutShortCommentTopImgsAdapter.this.holder.img_viewpager.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = VlayoutShortCommentTopImgsAdapter.this.holder.img_viewpager_ll.getLayoutParams();
                layoutParams1.height = targetHeight;
                VlayoutShortCommentTopImgsAdapter.this.holder.img_viewpager_ll.setLayoutParams(layoutParams1);
            }

            @Override
            public void onPageSelected(int position) {
                if (genBlurListener != null) {
                    // Blur request for the newly selected page, passing its own stored height.
                    genBlurListener.blurUrl(header_imgs.get(position).getU(), imgheights[position]);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, which decides how vlayout places this item.
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.beauty_top_viewpager, parent, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        ViewPager img_viewpager; //顶部的图片viewpager
        RelativeLayout img_viewpager_ll; //顶部的图片viewpager,实际为RelativeLayout
        SyTextView img_index; //顶部图片的index


        public MainViewHolder(View itemView) {
            super(itemView);

            img_viewpager_ll = (RelativeLayout) itemView.findViewById(R.id.img_viewpager_ll);
            img_viewpager = (ViewPager) itemView.findViewById(R.id.img_viewpager);
            img_index = (SyTextView) itemView.findViewById(R.id.img_index);
        }
    }
    /**
     * Clears and refills the list object passed to the constructor in place; no change
     * notification is sent here.
     */
    public void setData(List<Img> items) {
        header_imgs.clear();
        header_imgs.addAll(items);
    }

    /**
     * Callback that receives an image url and the pixel height of its page.
     */
    public interface GenBlurListener {
        //实现方法中需要处理从url中获取bitmap，然后进行高斯模糊的逻辑
        public void blurUrl(String url, int img_h);
    }
    public void setGenBlurListener(GenBlurListener listener) {
        this.genBlurListener = listener;
    }
}
