/*
 * Hosts a tab strip over a ViewPager whose pages are VerticalFragment3Details instances, each
 * loading a URL built from the product id. onAttach reads pid and free_activity_id from the
 * arguments. setPid builds five pages (detail, intro, environment, short reviews, group) on its
 * first call; on later calls it only rebuilds the review and group URLs with the stored tag ids
 * and refetches those pages. loadProduct instead builds a single detail page and hides the tabs.
 * Both methods touch views, so they need onCreateView to have run, and both check pagerAdapter so
 * the pager is only built once. bindListeners keeps the tab and page selection in step and sends a
 * statistics event for each page change.
 */
package com.selvarix.soyoungapp.mall.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.tablayout.CommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.home.search.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VerticalFragment3 extends BaseFragment {
    /**
     * One builder is reused and mutated on every page selection before each track call.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private String[] titles;
    private MyPagerAdapter pagerAdapter = null;
    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<LazyLoadBaseFragment> fragments = new ArrayList<>();
    private View stubView;
    private LazyLoadBaseFragment detailFragment, introFragment;
    private LazyLoadBaseFragment environmentFragment;
    private LazyLoadBaseFragment postsFragment;
    private LazyLoadBaseFragment groupFragment;
    private ViewPager viewPager;
    /**
     * The page shown when the pager is built, and the page last selected by a swipe or the select
     * methods.
     */
    private int currentIndex = 0;
    private String pid = "";
    private String groupTagId = "";
    /**
     * These defaults match the first URLs setPid builds: reviews start with tags_id=0, and the
     * group URL starts with no tags_id at all.
     */
    private String postTagId = "0";
    private String freeActivityId = "";

    /**
     * Stores the product id under "pid", which onAttach reads back.
     */
    public static Fragment newInstance(Context context, String productId) {
        VerticalFragment3 fragment = new VerticalFragment3();
        Bundle args = new Bundle();
        args.putString("pid", productId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores free_activity_id; setPid then adds it, with the app version, to every page URL.
     */
    public static Fragment newInstance(Context context, String productId, String freeActivityId) {
        VerticalFragment3 fragment = new VerticalFragment3();
        Bundle args = new Bundle();
        args.putString("pid", productId);
        args.putString("free_activity_id", freeActivityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vertical_fragment3, null);
        tabLayout = (CommonTabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        stubView = view.findViewById(R.id.stubView);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
        // The top margin of the tab strip is 60dp on KitKat and above and 35dp on older versions.
        margin.setMargins(0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? SystemUtils.dip2px(context, 60) : SystemUtils.dip2px(context, 35), 0, 0);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void bindListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The page is chosen from the tab layout's current tab rather than from the
                // callback's position argument.
                viewPager.setCurrentItem(tabLayout.getCurrentTab(), true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                LogUtils.debug("=====SEARCH===onPageSelected");
                currentIndex = position;
                // The tab indicator follows the swiped page after a 200 ms delay on a new Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.setCurrentTab(position);
                    }
                }, 200);
                viewPager.setCurrentItem(position);
                // Event names count tabs from 1, so page 0 logs "goodsDetail.tab1".
                TongJiUtils.onEvent("goodsDetail.tab" + (currentIndex + 1));
                statisticBuilder.setFromAction("product_info:tab").setFromActionExt("serial_num", String.valueOf(position + 1), "content", titles[position]).setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void loadProduct() {

        // Returns once a pager exists, so the single-page layout never replaces the five-page one
        // or the reverse.
        if (pagerAdapter != null) {
            return;
        }

        tabEntities.add(new TabEntity("详情", 0, 0));
        tabLayout.setTabData(tabEntities);
        String hlUrl = AppBaseUrlConfig.getInstance().getMmainUrl("/product/getpartinfo") + "?id=" + pid;
        detailFragment = (VerticalFragment3Details) VerticalFragment3Details.newInstance(context, hlUrl);
        fragments.add(detailFragment);
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titles);
        // An offscreen limit equal to the page count keeps every page alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // Only the current page is told to fetch now; the other lazy pages load when they become
        // visible.
        fragments.get(currentIndex).prepareFetchData(true);
        bindListeners();
        // In the single-page layout the tabs are hidden and the stub view is shown in their place.
        tabLayout.setVisibility(View.GONE);
        stubView.setVisibility(View.VISIBLE);
    }

    public void setPid(String productId) {
        pid = productId;
        // When the pager already exists, only the review and group pages get new URLs with the new
        // pid and their stored tag ids and fetch again; the detail, intro and environment pages
        // are not rebuilt here.
        if (pagerAdapter != null) {
            if (postsFragment != null) {
                String shortComment = AppBaseUrlConfig.getInstance().getMmainUrl("/product/ProductShortPostsList") + "?pid=" + pid + "&uid=" + UserDataSource.getInstance().getUid() + "&tags_id=" + postTagId;
                ((VerticalFragment3Details) postsFragment).setUrl(shortComment);
                postsFragment.fetchData();
            }
            if (groupFragment != null) {
                String productGroup = AppBaseUrlConfig.getInstance().getMmainUrl("/product/getGroupInfo") + "?pid=" + pid + "&uid=" + UserDataSource.getInstance().getUid() + "&index=0&tags_id=" + groupTagId;
                ((VerticalFragment3Details) fragments.get(titles.length - 1)).setUrl(productGroup);
                groupFragment.fetchData();
            }
        } else {

            // The titles are in the same order as the fragments added below, so tab i shows page
            // i.
            titles = new String[]{"详情", "科普", "环境", "评价", "日记"};

            for (int i = 0; i < titles.length; i++) {
                tabEntities.add(new TabEntity(titles[i], 0, 0));
            }
            tabLayout.setTabData(tabEntities);
            String hlUrl = AppBaseUrlConfig.getInstance().getMmainUrl("/product/getpartinfo") + "?id=" + pid;
            if (!TextUtils.isEmpty(freeActivityId)) {
                // With a free activity id, each page URL also carries free_activity_id and lver.
                hlUrl += "&free_activity_id=" + freeActivityId + "&lver=" + DeviceUtils.getVersionName(context);
            }

            detailFragment = (VerticalFragment3Details) VerticalFragment3Details.newInstance(context, hlUrl);


            String prodIntro = AppBaseUrlConfig.getInstance().getMmainUrl("/product/GetItemIntroduct") + "?pid=" + pid + "&uid=" + UserDataSource.getInstance().getUid() + "&sys=2" + "&lver=" + DeviceUtils.getVersionName(context);
            if (!TextUtils.isEmpty(freeActivityId))
                prodIntro += "&free_activity_id=" + freeActivityId + "&lver=" + DeviceUtils.getVersionName(context);
            introFragment = (VerticalFragment3Details) VerticalFragment3Details.newInstance(context, prodIntro);

            String hjenv = AppBaseUrlConfig.getInstance().getMmainUrl("/product/GetHospitalEnvironment") + "?pid=" + pid;
            if (!TextUtils.isEmpty(freeActivityId))
                hjenv += "&free_activity_id=" + freeActivityId + "&lver=" + DeviceUtils.getVersionName(context);

            environmentFragment = (VerticalFragment3Details) VerticalFragment3Details.newInstance(context, hjenv);


            String shortComment = AppBaseUrlConfig.getInstance().getMmainUrl("/product/ProductShortPostsList") + "?pid=" + pid + "&uid=" + UserDataSource.getInstance().getUid() + "&tags_id=0";
            if (!TextUtils.isEmpty(freeActivityId))
                shortComment += "&free_activity_id=" + freeActivityId + "&lver=" + DeviceUtils.getVersionName(context);
            postsFragment = (VerticalFragment3Details) VerticalFragment3Details.newInstance(context, shortComment);


            String productGroup = AppBaseUrlConfig.getInstance().getMmainUrl("/product/getGroupInfo") + "?pid=" + pid + "&uid=" + UserDataSource.getInstance().getUid() + "&index=0";
            if (!TextUtils.isEmpty(freeActivityId))
                productGroup += "&free_activity_id=" + freeActivityId + "&lver=" + DeviceUtils.getVersionName(context);
            groupFragment = (VerticalFragment3Details) VerticalFragment3Details.newInstance(context, productGroup);

            fragments.add(detailFragment);
            fragments.add(introFragment);
            fragments.add(environmentFragment);
            fragments.add(postsFragment);
            fragments.add(groupFragment);

            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentIndex);
            fragments.get(currentIndex).prepareFetchData(true);
            bindListeners();
        }

    }

    public void updateTabTitle(String title, String num) {
        // Nothing changes for an empty or "0" count, or before any titles exist.
        if (TextUtils.isEmpty(num) || "0".equals(num) || titles == null || titles.length == 0)
            return;
        // Only the first tab whose title matches is updated, so "评价" with "12" reads "评价12".
        for (int i = 0; i < titles.length; i++) {
            if (title.equals(titles[i])) {
                if (tabLayout.getTitleView(i) != null) {
                    tabLayout.getTitleView(i).setText(title + num);
                }
                return;
            }
        }
    }

    public void selectSecondPage() {
        // Index 1 is the "科普" page in the five-page layout.
        currentIndex = 1;
        viewPager.setCurrentItem(currentIndex);
    }

    public void selectGroupTab(String groupIndex) {

        // In the five-page layout this is index 4; indexOf gives -1 if the group page was never
        // added.
        currentIndex = fragments.indexOf(groupFragment);
        // A non-empty id is stored and set as the page URL without a fetch here. An empty id
        // clears the stored tag, so a later setPid sends an empty tags_id.
        if (!TextUtils.isEmpty(groupIndex)) {
            groupTagId = groupIndex;
            String productGroup = AppBaseUrlConfig.getInstance().getMmainUrl("/product/getGroupInfo") + "?pid=" + pid + "&uid=" + UserDataSource.getInstance().getUid() + "&index=0&tags_id=" + groupTagId;
            if (groupFragment != null) {
                ((VerticalFragment3Details) groupFragment).setUrl(productGroup);
            }
        } else {
            groupTagId = "";
        }
        viewPager.setCurrentItem(currentIndex);
    }

    public void selectPostsTab(String tagId) {

        // In the five-page layout this is index 3. An empty tag id restores "0", the value the
        // first review URL used.
        currentIndex = fragments.indexOf(postsFragment);
        if (!TextUtils.isEmpty(tagId)) {
            postTagId = tagId;
            String shortComment = AppBaseUrlConfig.getInstance().getMmainUrl("/product/ProductShortPostsList") + "?pid=" + pid + "&uid=" + UserDataSource.getInstance().getUid() + "&tags_id=" + postTagId;
            if (postsFragment != null) {
                ((VerticalFragment3Details) postsFragment).setUrl(shortComment);
            }
        } else {
            postTagId = "0";
        }
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments always exist when the fragment comes from newInstance; free_activity_id is
        // null from the first factory, and the TextUtils.isEmpty checks in setPid handle that.
        pid = getArguments().getString("pid");
        freeActivityId = getArguments().getString("free_activity_id");
    }
}
