/*
 * Adapter for the single banner block of the life cosmetology page. getItemCount is fixed at 1,
 * and onBindViewHolder picks a layout from the banner count. With one banner it shows a plain
 * image sized to screen width. With any other count it builds one ImageView per banner inside an
 * auto-scrolling pager with a line indicator. Clicks report the one-based banner number to
 * statistics and redirect using the banner's type and con. currentIndex is shared between the bind
 * code and the page-change listener to keep the indicator in step.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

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
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.viewpagerindicator.LinePageIndicator;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.AutoZoneGridViewPagerAdapter;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LifeBannerAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Always 1, so the whole banner area is one RecyclerView item regardless of how many banners
     * exist.
     */
    private int itemCount;
    private List<LifeCosmetologyBean.BannerBean> banners;
    /**
     * Cleared the first time the user touches the pager; the touch listener sets it.
     */
    boolean canAutoScroll = true;
    /**
     * Index of the selected banner, kept within 0 to page count minus 1 by the modulo in
     * onPageSelected.
     */
    int currentIndex = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public LifeBannerAdapter(Context context, LayoutHelper layoutHelper, List<LifeCosmetologyBean.BannerBean> banners) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.banners = banners;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mainpage_home_banner, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        List<View> views = new ArrayList<>();
        int imageHeight = 0;
        // Exactly one banner uses the static image and hides the pager and indicator; zero or
        // several banners take the pager branch.
        if (banners.size() == 1) {
            viewHolder.singlePic.setVisibility(View.VISIBLE);
            viewHolder.pager.setVisibility(View.GONE);
            viewHolder.indicator.setVisibility(View.GONE);

            // Height keeps the banner's aspect ratio at full screen width, with float division and
            // truncation: width 1080, h 400, w 750 gives 1080*400/750 = 576.
            imageHeight = (int)(((float)(Tools.getScreenWidth((Activity) context) * banners.get(0).getH())) / banners.get(0).getW());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
            viewHolder.singlePic.setLayoutParams(params);

            //加载图片
            Tools.displayImageLong(context, banners.get(0).getU(), viewHolder.singlePic);
            viewHolder.singlePic.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    LifeStatisticUtil.reportBannerClick(FenberexStatisticHelper.createStatisticBuilder(), "1");
                    String type = banners.get(0).getType();
                    String con = banners.get(0).getCon();
                    // The single-banner path always reports "1" and uses the banner1 tag.
                    Tools.redirect(context, con, type, "home.project.banner1");
                }
            });
        } else {
            viewHolder.singlePic.setVisibility(View.GONE);
            viewHolder.pager.setVisibility(View.VISIBLE);
            viewHolder.indicator.setVisibility(View.VISIBLE);

            List<String> imageUrls = new ArrayList<>();
            // Each pass reassigns imageHeight, so the pager height set later comes from the last
            // banner's ratio.
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageHeight = (int)(((float)(Tools.getScreenWidth((Activity) context) * banners.get(i).getH()))/banners.get(i).getW());
                imageUrls.add(banners.get(i).getU());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));
                // The loop index is stored as the view id so the shared click code can look up its
                // banner: id 0 reports "1" and tag "home.project.banner1".
                imageView.setId(i);
                Tools.displayImageLong(context, banners.get(i).getU(), imageView);
                imageView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        int id = v.getId();
                        LifeStatisticUtil.reportBannerClick(FenberexStatisticHelper.createStatisticBuilder(), (id + 1) + "");
                        String type = banners.get(id).getType();
                        String con = banners.get(id).getCon();
                        Tools.redirect(context, con, type, "home.project.banner" + (id + 1));
                    }
                });
                views.add(imageView);
            }
            AutoZoneGridViewPagerAdapter mAdapter = new AutoZoneGridViewPagerAdapter(views);
            viewHolder.pager.setAdapter(mAdapter);
            viewHolder.pager.setCurrentItem(0);
            // With zero banners the list is empty, this modulo is skipped, no auto-scroll starts
            // and the pager height stays 0.
            if (views.size() != 0) {
                currentIndex = 0 % views.size();
            }
            viewHolder.indicator.setViewPager(viewHolder.pager,0,views.size());
            viewHolder.pager.setInterval(4000);
            // Auto-scroll starts only when there is more than one page to move between.
            if (views.size() > 1){
                viewHolder.pager.startAutoScroll();
            }
            viewHolder.pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    canAutoScroll = false;
                    // Returning false leaves the touch unconsumed so the pager still handles the
                    // swipe.
                    return false;
                }
            });
            viewHolder.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    // The modulo maps the selected position back into the page range before
                    // updating the indicator.
                    currentIndex = currentIndex % views.size();
                    viewHolder.indicator.setAutoCurrentItem(currentIndex,position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });

            // Applied after the loop, so the pager uses the last computed image height.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
            viewHolder.pager.setLayoutParams(param);
            mAdapter.notifyDataSetChanged();
            viewHolder.indicator.notifyDataSetChanged();
            // The indicator is synced to currentIndex after both adapters are refreshed.
            viewHolder.indicator.setCurrentItem(currentIndex);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AutoScrollViewPager pager;
        LinePageIndicator indicator;
        ImageView singlePic;

        ViewHolder(View itemView) {
            super(itemView);
            pager = (AutoScrollViewPager) itemView.findViewById(R.id.viewpager);
            indicator = (LinePageIndicator) itemView.findViewById(R.id.indicator);
            singlePic = (ImageView) itemView.findViewById(R.id.single_pic);
        }
    }
}
