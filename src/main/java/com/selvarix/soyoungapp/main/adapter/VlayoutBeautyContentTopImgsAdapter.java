/*
 * Shows a single row holding a swipeable pager of images, each as wide as the screen and as tall
 * as its width/height ratio gives. The binding step builds one ImageView per image and records
 * each height in imageHeights. The pager's page-change listener reads those heights to blend the
 * pager and container height between two neighbouring images during a swipe. The blur listener
 * gets the shown image's plain URL and height once on bind and again on each page selection. The
 * adapter always reports one item.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class VlayoutBeautyContentTopImgsAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private ArrayList<DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem> images;
    private LayoutHelper layoutHelper;
    private MainViewHolder mainViewHolder;
    private int[] imageHeights;
    /**
     * Optional callback; while it is null, both the bind-time and page-selection notifications are
     * skipped.
     */
    private GenBlurListener blurListener = null;
    public void setGenBlurListener(GenBlurListener cmpListener) {
        this.blurListener = cmpListener;
    }

    public VlayoutBeautyContentTopImgsAdapter(Context context, ArrayList<DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem> images, LayoutHelper layoutHelper) {
        this.context = context;
        this.images = images;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.beauty_top_viewpager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mainViewHolder = (MainViewHolder) holder;

        List<View> views = new ArrayList<>();
        if (images!=null && images.size()>0) {
            // The height array is reused across binds and reallocated only when the image count
            // changes, so every index matches an image index.
            if (imageHeights==null || imageHeights.length!=images.size()) {
                imageHeights = null;
                imageHeights = new int[images.size()];
            }
            for (int i=0;i<images.size();++i) {
                try {
                    ImageView img = new ImageView(context);
                    // Height is screen width times h divided by w, e.g. width 1080, h "800", w
                    // "600" gives 1080*800/600 = 1440. A parse failure or non-Activity context
                    // throws here, so that image gets no view and its height entry keeps 0 or its
                    // value from an earlier bind.
                    int height = (int) (((float) (Tools.getScreenWidth((Activity) context) * Integer.parseInt(images.get(i).getH())) / ((float) Integer.parseInt(images.get(i).getW()))));
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    img.setLayoutParams(params);
                    imageHeights[i]=height;
                    // Each view's id is its image index.
                    img.setId(i);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Tools.displayImage(context, images.get(i).getU_y(), img);
                    views.add(img);
                } catch (Exception e) {

                }
            }

            //解决viewpager高度问题
            ViewGroup.LayoutParams vparams0 = mainViewHolder.viewPager.getLayoutParams();
            // The pager and its container start at the first image's height so the row has its
            // final size before any swipe.
            vparams0.height = imageHeights[0];
            mainViewHolder.viewPager.setLayoutParams(vparams0);

            ViewGroup.LayoutParams cparams0 = mainViewHolder.viewPagerContainer.getLayoutParams();
            cparams0.height = imageHeights[0];
            mainViewHolder.viewPagerContainer.setLayoutParams(cparams0);

            ZoneGridViewPagerAdapter adapter = new ZoneGridViewPagerAdapter(views);
            mainViewHolder.viewPager.setAdapter(adapter);
            mainViewHolder.viewPager.setCurrentItem(0);
            if (blurListener!=null) {
                blurListener.onBlurGenerated(images.get(0).getU(), imageHeights[0]);
            }

            // onPageScrolled passes the left page index i and the swipe offset v, from 0 up to but
            // not including 1.
            mainViewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                    // The counter shows the left page plus one over the total, so mid-swipe it
                    // still names the page being left.
                    mainViewHolder.indexText.setText((i + 1) + "/" + images.size());
                    //解决viewpager高度问题
                    if (i==imageHeights.length-1) {
                        // The last page has no following height to blend with, so its height stays
                        // as last set.
                        return;
                    }
                    // Linear blend of the two heights, e.g. 1440 and 720 at v = 0.25 gives
                    // 1440*0.75 + 720*0.25 = 1260.
                    int newHeight = (int)(imageHeights[i]*(1.f-v)+imageHeights[i+1]*v);
                    ViewGroup.LayoutParams vparams = mainViewHolder.viewPager.getLayoutParams();
                    vparams.height = newHeight;
                    mainViewHolder.viewPager.setLayoutParams(vparams);
                    ViewGroup.LayoutParams cparams = mainViewHolder.viewPagerContainer.getLayoutParams();
                    cparams.height = newHeight;
                    mainViewHolder.viewPagerContainer.setLayoutParams(cparams);
                }

                @Override
                public void onPageSelected(int i) {
                    if (blurListener!=null) {
                        // Reports the newly selected page's plain URL and its stored height.
                        blurListener.onBlurGenerated(images.get(i).getU(), imageHeights[i]);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The whole pager is one vlayout item.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout viewPagerContainer;
        ViewPager viewPager;
        SyTextView indexText;

        public MainViewHolder(View itemView) {
            super(itemView);

            viewPagerContainer = (RelativeLayout) itemView.findViewById(R.id.img_viewpager_ll);
            viewPager = (ViewPager) itemView.findViewById(R.id.img_viewpager);
            indexText = (SyTextView) itemView.findViewById(R.id.img_index);
        }
    }

    public interface GenBlurListener {
        /**
         * Receives an image's plain URL and its computed display height.
         */
        void onBlurGenerated(String url, int height);
    }
}
