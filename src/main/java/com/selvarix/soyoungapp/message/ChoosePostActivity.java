/*
 * Screen for picking a post, with three tabs over a ViewPager of three PostListFragment pages. Tab
 * i and page i correspond by position only, so the tab list and the fragment list must be kept in
 * the same order. Swiping to a page moves the tab indicator after a 400 ms delay. Tapping a tab
 * scrolls the pager to that tab with animation, and the top bar's back button finishes the
 * activity.
 */
package com.selvarix.soyoungapp.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.message.fragment.PostListFragment;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.CommonTabLayout;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.TabEntity;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.listener.CustomTabEntity;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.listener.OnTabSelectListener;
import com.selvarix.soyoungapp.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class ChoosePostActivity extends BaseActivity {

    private TopBar topBar;
    private CommonTabLayout tabLayout;
    private CustomTabEntity publishTab;
    private CustomTabEntity recentTab;
    private CustomTabEntity collectTab;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_post);
        initViews();
        selectTab(0);
        initListeners();
    }

    @Override
    protected int getContentID() {
        return R.id.listview;
    }

    @Override
    protected void onReloadClick() {

    }

    public void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTitle(R.string.select_post_diary);
        tabLayout = (CommonTabLayout) findViewById(R.id.choose_post_tab);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Tab order here is collect, publish, recent; the fragments added below follow the same
        // order, so each tab's page is the fragment at its index.
        collectTab = new TabEntity(getResources().getString(R.string.choose_post_my_collect), 0, 0);
        publishTab = new TabEntity(getResources().getString(R.string.choose_post_my_publish), 0, 0);
        recentTab = new TabEntity(getResources().getString(R.string.choose_post_recently_view), 0, 0);
        mTabEntities.add(collectTab);
        mTabEntities.add(publishTab);
        mTabEntities.add(recentTab);
        tabLayout.setTabData(mTabEntities);
        viewPager = (ViewPager) findViewById(R.id.choose_post_view_pager);
        List<PostListFragment> fragmentList = new ArrayList<>();
        // Each fragment is created with its own list-type argument; the values go straight to
        // PostListFragment and must stay aligned with the tab at the same index.
        fragmentList.add(PostListFragment.newInstance("3"));
        fragmentList.add(PostListFragment.newInstance("1"));
        fragmentList.add(PostListFragment.newInstance("4"));

        PostPagerAdapter adapter = new PostPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // The pager starts on item 0, so selecting tab 0 keeps the indicator in step before any
        // page change event arrives.
        tabLayout.setCurrentTab(0);

    }


    private void initListeners() {
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int position) {
                // A new Handler is created on each selection and bound to the calling thread's
                // looper; runnables with the same delay run in posting order, so after rapid
                // swipes the last selected position is applied last.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        tabLayout.setCurrentTab(position);
                    }
                }, 400);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reads the tab layout's current tab rather than the position argument to choose
                // the page, and animates the transition.
                viewPager.setCurrentItem(tabLayout.getCurrentTab(), true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    public void selectTab(int index) {

    }

    class PostPagerAdapter extends FragmentPagerAdapter {
        /**
         * The initial empty list is replaced by the constructor argument, so the adapter serves
         * exactly the fragments created in initViews.
         */
        private List<PostListFragment> pages = new ArrayList<>();

        public PostPagerAdapter(FragmentManager fm, List<PostListFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        /**
         * Returns the instance built in initViews; FragmentPagerAdapter calls this only when it
         * has no fragment for the position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }


}
