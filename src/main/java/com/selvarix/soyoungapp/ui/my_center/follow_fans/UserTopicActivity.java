/*
 * Screen with two swipeable tabs, users and topics, each a fragment built for the uid passed in
 * the launch intent. The tab strip and the ViewPager drive each other: picking a tab moves the
 * pager, and swiping the pager selects the tab. initView must run before initData, because
 * initData reads mUid and the views that initView looks up. Each time the screen resumes, it
 * records a page view for tracking.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;

@Route(path = "/app/user_topic")
public class UserTopicActivity extends BaseActivity {


    ImageView mIvBack;

    SlideCommonTabLayout mSctbTitle;

    ViewPager mViewPager;

    RelativeLayout mLlTitle;
    /**
     * Passed unchanged to both fragments.
     */
    private String mFlag = "1";
    /**
     * Stays null when the intent is missing or carries no "uid" extra.
     */
    private String mUid; // 当前 用户 id
    private ArrayList<BaseFragment> mFragments;
    private PagerAdapter mPagerAdapter;


    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUid = intent.getStringExtra("uid");
        }
    }


    public static void launch(Activity activity, String uid) {
        launch(activity, uid, true);
    }

    /**
     * With isOkResult true, ARouter opens the screen with request code 11, so the calling activity
     * gets a result callback when it closes; otherwise it opens without a result.
     */
    public static void launch(Activity activity, String uid, boolean isOkResult) {
        Postcard postcard = new Router("/app/user_topic")
                .build()
                .withString("uid", uid);
        if (isOkResult) {
            postcard.navigation(activity, 11);
        } else {
            postcard.navigation(activity);
        }
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Tab order must match the fragment order below, because the tab position and the page
        // position are used interchangeably.
        mTabEntities.add(new TabEntity("用户", 0, 0));
        mTabEntities.add(new TabEntity("话题", 0, 0));
        mSctbTitle.setTabData(mTabEntities);
        mSctbTitle.setCurrentTab(0);

        mFragments = new ArrayList<>();
        mFragments.add(UserFragment.newInstance(mUid, mFlag));
        mFragments.add(TopicFragment.newInstance(mUid, mFlag));
        // The adapter reads mFragments on each call, so the list has to be filled before the
        // adapter is set.
        mPagerAdapter=new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps both fragments alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
    }


    @Override
    protected void initView() {
        getIntentData();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSctbTitle = (SlideCommonTabLayout) findViewById(R.id.sctb_title);
        mViewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Sets up the status bar here, using the title layout as the bar's title view, with a
        // white bar and dark icons, and then returns false.
        mLlTitle= (RelativeLayout) findViewById(R.id.ll_title);
        mImmersionBar=ImmersionBar.with(this);
        mImmersionBar.titleBar(mLlTitle).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen counts as a new view of the
        // "my_attention" page under the current user key.
        statisticBuilder.setCurrentPage("my_attention", LoginDataCenterController.getInstance().userKey)
                .setPageExtras();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_topic;
    }


    @Override
    protected void setListener() {
        super.setListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSctbTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is used directly as the page index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page changes by swiping.
                mSctbTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Serves fragments from mFragments by position; getCount follows the list size.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
