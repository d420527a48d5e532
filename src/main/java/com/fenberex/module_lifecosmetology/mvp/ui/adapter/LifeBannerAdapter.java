/*
 * Draws the life page banner as a single vlayout row. One banner is shown as a still image, while
 * two or more, or none, go into an auto-scrolling pager with a line indicator. Every image is
 * sized to the screen width, with its height taken from the banner's own h to w ratio. A tap
 * records a banner statistic and hands the banner's type and con to UrlRedirect, with a source tag
 * carrying the 1-based banner number. currentPage and autoScroll are fields shared between binds
 * and the listeners set up in them.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.library.viewpagerindictor.LinePageIndicator;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.module_lifecosmetology.mvp.utils.UrlRedirect;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.List;

public class LifeBannerAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Always one row: the whole banner area is a single item whatever the banner count.
     */
    private int itemCount = 1;
    private List<LifeCosmetologyBean.BannerBean> banners;

    public LifeBannerAdapter(Context context, LayoutHelper layoutHelper, List<LifeCosmetologyBean.BannerBean> banners) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.banners = banners;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder bannerViewholder = (ViewHolder) holder;
        List<ImageView> views = new ArrayList<>();
        // Exactly one banner skips the pager entirely; an empty list falls to the else branch and
        // builds a pager with no pages.
        if (banners.size() == 1) {
            bannerViewholder.singleImage.setVisibility(View.VISIBLE);
            bannerViewholder.viewPager.setVisibility(View.GONE);
            bannerViewholder.pageIndicator.setVisibility(View.GONE);
            // 按图片宽高比计算铺满屏宽时的高度
            int height = (int) ((float) (ScreenUtils.getScreenWidth((Activity) context) * banners.get(0).getH()) / banners.get(0).getW());
            // For a screen 1080 px wide and a banner with h 400 and w 750, the height is 1080 *
            // 400 / 750 = 576 px. context has to be an Activity for the screen-width cast.
            bannerViewholder.singleImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ImageWorker.loadImageWithDefault(context, banners.get(0).getU(), bannerViewholder.singleImage);
            bannerViewholder.singleImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    LifeStatisticUtil.trackBannerShow(FenberexStatisticHelper.getBuilder(), "1");
                    String type = banners.get(0).getType();
                    String url = banners.get(0).getCon();
                    // The single banner always reports index "1" and source
                    // "home.project.banner1".
                    UrlRedirect.redirect(context, url,type,"home.project.banner1");

                }
            });
        } else {
            bannerViewholder.singleImage.setVisibility(View.GONE);
            bannerViewholder.viewPager.setVisibility(View.VISIBLE);
            bannerViewholder.pageIndicator.setVisibility(View.VISIBLE);

            List<String> urls = new ArrayList<>();
            int height = 0;
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(context);
                height = (int) ((float) (ScreenUtils.getScreenWidth((Activity) context) * banners.get(i).getH()) / banners.get(i).getW());
                urls.add(banners.get(i).getU());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                // The view id stores the list index so the shared click code can find its banner:
                // the view with id 2 reports "3" and source "home.project.banner3".
                imageView.setId(i);
                ImageWorker.loadImageWithDefault(context, banners.get(i).getU(), imageView);
                imageView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        int index = v.getId();
                        LifeStatisticUtil.trackBannerShow(FenberexStatisticHelper.getBuilder(), (index + 1) + "");
                        String type = banners.get(index).getType();
                        String url = banners.get(index).getCon();
                        UrlRedirect.redirect(context, url,type,"home.project.banner"+(index + 1));
                    }
                });
                views.add(imageView);
            }
            // The pager adapter gets its own copy of the views list.
            AutoViewPagerAdapter adapter = new AutoViewPagerAdapter(new ArrayList<View>(views));
            bannerViewholder.viewPager.setAdapter(adapter);
            bannerViewholder.viewPager.setCurrentItem(0);

            if (views.size() != 0) {
                // The guard avoids a modulo by zero when there are no banners; 0 % n is always 0,
                // so this just resets the page to the first.
                currentPage = 0 % views.size();
            }
            bannerViewholder.pageIndicator.setViewPager(bannerViewholder.viewPager, 0, views.size());
            bannerViewholder.viewPager.setInterval(4000);
            // Pages change every 4000 ms, but only when there are at least two to rotate through.
            if (views.size() > 1) {
                bannerViewholder.viewPager.startAutoScroll();
            }
            bannerViewholder.viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the pager still receive the touch; the listener only
                    // clears the autoScroll flag.
                    autoScroll = false;
                    return false;
                }
            });
            bannerViewholder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int p, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // The index is reduced modulo the page count, so position 4 with 3 pages
                    // selects indicator page 1.
                    currentPage = currentPage % views.size();
                    bannerViewholder.pageIndicator.setSelectedPage(currentPage, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // height here is the value from the last loop pass, so the pager takes the last
            // banner's ratio; with no banners it stays 0.
            bannerViewholder.viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            adapter.notifyDataSetChanged();
            bannerViewholder.pageIndicator.notifyDataSetChanged();
            bannerViewholder.pageIndicator.setCurrentItem(currentPage);
        }
    }
    /**
     * Shared with the listeners created in onBindViewHolder and kept across binds.
     */
    boolean autoScroll = true;
    int currentPage = 0;


    /**
     * Inflates against the parent without attaching, so the RecyclerView adds the view itself.
     */
    public ViewHolder createBannerViewHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_home_banner, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AutoScrollViewPager viewPager;
        LinePageIndicator pageIndicator;
        ImageView singleImage;

        ViewHolder(View itemView) {
            super(itemView);
            viewPager = (AutoScrollViewPager) itemView.findViewById(R.id.viewpager);
            pageIndicator = (LinePageIndicator) itemView.findViewById(R.id.indicator);
            singleImage = (ImageView) itemView.findViewById(R.id.single_pic);
        }
    }
}
