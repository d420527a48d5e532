/*
 * Shows the banner block of a vlayout page as one row. When the list holds exactly one image, it
 * shows a static picture. Otherwise it builds an auto-scrolling pager with one ImageView per
 * image, plus a line indicator that a page-change listener keeps in step. A click logs a statistic
 * and then redirects, with action strings chosen by the exact class of the hosting context. The
 * constructor registers the adapter with SecondObservable, whose canClick calls switch clicks on
 * and off, so distroy must be called to remove that registration.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.library.viewpagerindictor.LinePageIndicator;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.second.SecondClickObserver;
import com.selvarix.soyoungapp.ui.main.mainpage.second.SecondObservable;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class VlayoutHomeBannerAdapter extends DelegateAdapter.Adapter implements SecondClickObserver {

    /**
     * Cleared by the first touch on the pager; nothing in this class sets it back to true.
     */
    boolean   canClose     = true;
    /**
     * Selected pager page, reduced modulo the page count and pushed to the indicator at the end of
     * each bind.
     */
    int       viewPagerIndex = 0;
    /**
     * Row count reported to vlayout; the constructor fixes it at 1, so the whole banner is a
     * single row.
     */
    private int mCount   = 1;
    /**
     * Set through canClick. It gates clicks on the pager images and the single image.
     */
    private boolean isCanClick = true;

    private Context context;

    private LayoutHelper mLayoutHelper;

    /**
     * Banner entries: their size decides between the single-picture and pager layouts, and their
     * order gives the 1-based serial numbers sent with statistics.
     */
    private List<Child> imgs;

    public VlayoutHomeBannerAdapter(Context context, LayoutHelper layoutHelper, List<Child> child) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = 1;
        this.imgs = child;
        // Pairs with distroy, which removes the adapter from the same singleton.
        SecondObservable.getInstance().register(this);
    }

    @Override
    public void canClick(boolean canClick) {
        this.isCanClick = canClick;
    }

    public void distroy() {
        SecondObservable.getInstance().unRegister(this);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the RecyclerView adds the view itself.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_home_banner, parent, false));
    }


    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {
        // Pager pages and all click listeners are recreated from imgs on every bind, so a rebind
        // replaces whatever the previous bind set up.
        final MainViewHolder holder = (MainViewHolder) hold;
        LinearLayout.LayoutParams params;
        List<View> views = new ArrayList<View>();
        if (imgs.size() == 1) {
            holder.single_pic.setVisibility(View.VISIBLE);
            holder.viewPager.setVisibility(View.GONE);
            holder.indicator.setVisibility(View.GONE);
            // Keeps the image's aspect ratio at full screen width: a 750x400 image on a
            // 1080-pixel-wide screen gives 1080 * 400 / 750 = 576.
            int height = (int) ((float) (Tools.getScreenWidth((Activity) context) * imgs.get(0).getH()) / imgs.get(0).getW());

            holder.single_pic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
            Tools.displayImageLong(context, imgs.get(0).getU(), holder.single_pic);
            holder.single_pic.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // While canClick(false) is in force, taps neither track nor redirect.
                    if (!isCanClick) {
                        return;
                    }
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.newStatisticBuilder();
                    // Exact class comparison: a subclass of either activity matches neither branch
                    // here or below, so nothing is tracked and no redirect happens.
                    if (context.getClass().equals(MainActivity.class)) {
                        builder.setFromAction("home:banner").setStatus("1").setFromActionExt("serial_num", "1");
                        FenberexStatistic.getInstance().track(builder.build());
                    } else if (context.getClass().equals(MainpageItemFirstActivity.class)) {
                        // On the secondary page, an entry without a target ends the click before
                        // anything is tracked.
                        if (TextUtils.isEmpty(imgs.get(0).getCon())) {
                            return;
                        }
                        builder.setFromAction("item_level_one:banner").setStatus("1").setFromActionExt("serial_num", "1");
                        FenberexStatistic.getInstance().track(builder.build());
                    }

                    if (context.getClass().equals(MainActivity.class)) {
                        Tools.redirect(context, imgs.get(0).getCon(), imgs.get(0)
                                .getType(), "home.banner1");
                    } else if (context.getClass().equals(MainpageItemFirstActivity.class)) {
                        Tools.redirect(context, imgs.get(0).getCon(), imgs.get(0)
                                .getType(), "home.project.banner1");
                    }
                }
            });
        } else {
            holder.single_pic.setVisibility(View.GONE);
            holder.viewPager.setVisibility(View.VISIBLE);
            holder.indicator.setVisibility(View.VISIBLE);
            // Overwritten for each image, so the pager ends up with the height of the last image
            // in the list.
            int height = 0;
            final List<String> imgStrings = new ArrayList<String>();
            for (int i = 0; i < imgs.size(); i++) {
                final ImageView imageView = new ImageView(context);
                height = (int) ((float) (Tools.getScreenWidth((Activity) context) * imgs.get(i).getH()) / imgs.get(i).getW());
                imgStrings.add(imgs.get(i).getU());
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                imageView.setLayoutParams(params);
                // The view id stores the list index, which the click listener reads back as pos.
                imageView.setId(i);
                Tools.displayImageLong(context, imgs.get(i).getU(), imageView);
                imageView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (isCanClick) {
                            int pos = v.getId();
                            String con = imgs.get(pos).getCon();
                            FenberexStatistic.Builder builder = FenberexStatisticHelper.newStatisticBuilder();
                            if (context.getClass().equals(MainActivity.class)) {
                                // Serial numbers are 1-based: the third image (pos 2) is reported
                                // as "3".
                                builder.setFromAction("home:banner").setStatus("1").setFromActionExt("serial_num", "" + (pos + 1));
                                FenberexStatistic.getInstance().track(builder.build());
                            } else if (context.getClass().equals(MainpageItemFirstActivity.class)) {
                                builder.setFromAction("item_level_one:banner").setStatus("1").setFromActionExt("serial_num", "" + (pos + 1));
                                FenberexStatistic.getInstance().track(builder.build());
                            } else {
                                // Any other host class ends the click here, so the redirect below
                                // is never reached.
                                return;
                            }

                            if (context.getClass().equals(MainActivity.class)) {
                                Tools.redirect(context, con, imgs.get(pos).getType(), "home"
                                        + ".banner" + (pos + 1));
                            } else if (context.getClass().equals(MainpageItemFirstActivity.class)) {
                                Tools.redirect(context, con, imgs.get(pos).getType(), "home"
                                        + ".project.banner" + (pos + 1));
                            }
                        }
                    }
                });
                views.add(imageView);
            }
            AutoViewPagerAdapter bannerAdapter = new AutoViewPagerAdapter(views);
            holder.viewPager.setAdapter(bannerAdapter);
            holder.viewPager.setCurrentItem(0);
            // Guards the modulo against an empty image list; the result is 0 whenever it runs.
            if (views.size() != 0) {
                viewPagerIndex = 0 % views.size();
            }
            holder.indicator.setViewPager(holder.viewPager, 0, views.size());
            holder.viewPager.setInterval(4000);
            // A single page cannot scroll, so auto-scroll starts only with two or more pages.
            if (views.size() > 1) {
                holder.viewPager.startAutoScroll();
            }
            // Returning false leaves the touch unconsumed, so the pager still handles swipes; the
            // listener only records that the user touched it.
            holder.viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    canClose = false;

                    return false;
                }
            });
            holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    viewPagerIndex = position;
                    // The modulo keeps the indicator index within the page count even if the pager
                    // reports a larger position.
                    viewPagerIndex = viewPagerIndex % views.size();
                    holder.indicator.setSelectedPage(viewPagerIndex, position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            holder.viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
            // Refreshes the adapter and indicator after wiring, then moves the indicator to
            // viewPagerIndex, which was reset to 0 above whenever at least one page exists.
            bannerAdapter.notifyDataSetChanged();
            holder.indicator.notifyDataSetChanged();
            holder.indicator.setCurrentItem(viewPagerIndex);
        }


    }

    /**
     * Holds the pager, its indicator and the single picture from mainpage_home_banner;
     * onBindViewHolder shows either the picture or the pager pair.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        AutoScrollViewPager viewPager;
        LinePageIndicator   indicator;
        ImageView           single_pic;

        public MainViewHolder(View view) {
            super(view);
            viewPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager);
            indicator = (LinePageIndicator) view.findViewById(R.id.indicator);
            single_pic = (ImageView) view.findViewById(R.id.single_pic);
        }

    }
}
