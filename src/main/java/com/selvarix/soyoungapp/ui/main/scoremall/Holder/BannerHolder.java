/*
 * Shows the score banner as an auto-scrolling pager with a page indicator. The constructor
 * inflates the layout and registers with ClickObservable, which can switch taps on and off through
 * canClick. setData rebuilds the pages only when a different ScoreBanner instance arrives. Each
 * image tap reports statistics and then calls redirect with that banner's link. unRegister must be
 * called to leave ClickObservable.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.library.viewpagerindictor.CirclePageIndicatorB;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreBanner;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBanner;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBaseBean;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObserver;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerHolder implements ClickObserver {
    private Context context;
    private final View convertView;
    AutoScrollViewPager viewPager;
    CirclePageIndicatorB indicator;
    AutoViewPagerAdapter viewpagerAdapter;
    /**
     * Obtained once and refilled on every tap before build() is called.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getInstance();
    ArrayList<String> viewPagerList = new ArrayList<>();
    private ScoreBanner scoreBanner;

    /**
     * Holds the selected page after it is folded into the range of the real views.
     */
    int viewPagerIndex = 0;
    boolean canClose = true;
    List<View> views = new ArrayList<>();
    private boolean mCanClick = true;
    public BannerHolder(Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.young_score_mall_banner, null);
        viewPager = convertView.findViewById(R.id.young_score_mall_banner_pager);
        indicator = convertView.findViewById(R.id.young_score_mall_banner_indicator);
        ClickObservable.getInstance().register(this);

    }

    /**
     * Recreates all page views from scratch and rebinds the adapter and indicator. This also
     * restarts auto scrolling.
     */
    private void genViewPagerImgs(final List<ScoreMallBanner> imgs) {
        viewPagerList.clear();
        views.clear();
        int height = 0;
        for (int i = 0; i < imgs.size(); i++) {
            final ImageView imageView = new ImageView(context);
            // The height follows a 750:350 ratio of the screen width. For example, a 1080 px wide
            // screen gives 1080 * 350 / 750 = 504 px. This assumes the context is an Activity.
            height = (int) (Tools.getScreenWidth((Activity) context) * 350 / 750f);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            final int index = i;
            // The view id stores the image's list index, which the click handler reads back to
            // find its banner.
            imageView.setId(index);
            viewPagerList.add(imgs.get(i).getImg());
            Tools.displayImageLong(context, imgs.get(i).getImg(), imageView);
            imageView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // While ClickObservable has disabled clicks, taps are ignored and nothing is
                    // tracked.
                    if (mCanClick) {
                        TongJiUtils.onEvent("My.integal.banner");
                        statisticBuilder.setFromAction("my_integral:banner").setFromActionExt().setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        int index = v.getId();
                        String type = imgs.get(index).getLink_type();
                        String url = imgs.get(index).getLink_url();
                        redirect(url, type, "My.integal.banner");
                    }
                }
            });
            views.add(imageView);

        }
        viewpagerAdapter = new AutoViewPagerAdapter(views);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.setCurrentItem(0);
        if (views.size() != 0) {
            // Starts the selection at page 0. The guard skips the modulo when there are no views.
            viewPagerIndex = 0 % views.size();
        }
        indicator.setViewPager(viewPager, 0, views.size());
        // Advances a page every 4000 ms.
        viewPager.setInterval(4000);
        viewPager.startAutoScroll();
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                canClose = false;
                // Returning false lets the pager still handle the touch for swiping and clicks.
                return false;
            }
        });
        final int finalHeight = height;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int arg0) {
                viewPagerIndex = arg0;
                // Maps the pager position into the view count. For example, position 7 with 3
                // views gives 1. The indicator gets both the folded value and the raw one.
                viewPagerIndex %= views.size();
                indicator.setSelectedPage(viewPagerIndex, arg0);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Applies the computed image height to the pager itself. If the list is empty, the height
        // stays 0.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, finalHeight));
        viewpagerAdapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
        indicator.setCurrentItem(viewPagerIndex);

    }

    /**
     * Only link type "1" navigates. A URI with the app.fenberex scheme opens through an ACTION_VIEW
     * intent; any other URL opens in the common web page route. Any exception, such as a null url
     * or no activity for the intent, is dropped and the tap does nothing.
     */
    private void redirect(String url, String type, String pageName) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            if ("1".equals(type)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("app.fenberex".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    new Router("/app/web_common").build().withString("url", url).navigation(context);
                }

            }
        } catch (Exception e) {

        }
    }


    public View getView() {
        return convertView;
    }

    public void init() {
        // Requires scoreBanner to have been set by setData first.
        genViewPagerImgs(scoreBanner.getData());
    }

    @Override
    public void canClick( boolean canClick) {
        mCanClick=canClick;
    }

    public void setData(ScoreMallBaseBean scoreMallBaseBean) {
        ScoreBanner banner = (ScoreBanner) scoreMallBaseBean;
        // Binding the same instance again, as getView does on every scroll, keeps the running
        // pager instead of rebuilding it.
        if (scoreBanner == banner) {
            return;
        }
        scoreBanner = banner;
        init();

    }

    public  void unRegister(){
        ClickObservable.getInstance().unRegister(this);
    }
}
