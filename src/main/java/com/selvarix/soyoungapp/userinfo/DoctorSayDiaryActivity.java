/*
 * Builds a screen with a tab strip over a ViewPager of DoctorSayDiaryFragment lists, for a user or
 * target named in the launching Intent. For radioIndex values 1, 2 and 4 it makes two tabs; any
 * other value adds none. onCreate reads the extras before building views, because setupTabs uses
 * radioIndex, userType and targetId to create the fragments. Swipes move the selected tab and tab
 * taps move the pager. The WxUpPopView popup is dismissed on tab change, on pause and on drags.
 * The video player is paused on pause, released on destroy and gets the first chance at back
 * presses.
 */
package com.selvarix.soyoungapp.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/doctor_say_diary")
public class DoctorSayDiaryActivity extends BaseActivity {

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The same list object is handed to MyPagerAdapter, so setupTabs must fill it before the
     * adapter is built.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;

    /**
     * Chooses the tab set in setupTabs and is passed on to each fragment as its "type" argument.
     */
    private String radioIndex;
    /**
     * Set to 2 or 3 when the "type" extra is one of those, otherwise to 1.
     */
    private int userType;
    private String targetId;

    private DoctorSayDiaryFragment speakFragment;
    private DoctorSayDiaryFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_say_diary_layout);
        // Must run before initViews, because setupTabs reads the fields that this call fills.
        parseIntent();
        initViews();

    }

    private void initViews() {
        backButton = findViewById(R.id.topBarBack);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tlTabs);
        backButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                DoctorSayDiaryActivity.this.finish();
            }
        });
        // Runs before the adapter is created so that getCount already sees the fragments.
        setupTabs();
        pagerAdapter = new DoctorSayDiaryActivity.MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With at most two pages, the page that is not showing keeps its view, so a tab switch
        // does not rebuild its list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                WxUpPopView.dismissPopup();
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String uid = intent.getStringExtra("uid");
            String type = intent.getStringExtra("type");
            String typeid = intent.getStringExtra("typeid");
            radioIndex = intent.getStringExtra("radioIndex");

            // For example, type "3" with typeid "55" gives userType 3 and targetId "55". A null
            // type or "1" gives userType 1 and targetId set to the uid extra.
            try {
                if ("2".equals(type) || "3".equals(type)) {
                    userType = Integer.parseInt(type);
                    targetId = typeid;
                } else {
                    userType = 1;
                    targetId = uid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first tab is always the speak list with flag "1" and is selected. The second tab uses
     * flag "0" and is labelled post, join or reward for radioIndex "1", "2" or "4". In the reward
     * case the second fragment gets userType 0 and id "0" instead of the parsed target.
     */
    public void setupTabs() {
        if ("1".equals(radioIndex)) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(Tools.genTabTextView(context, R.string.doctor_speak_title)), true);
            speakFragment = DoctorSayDiaryFragment.newInstance(radioIndex, "1", userType, targetId);
            fragments.add(speakFragment);
            tabLayout.addTab(tabLayout.newTab().setCustomView(Tools.genTabTextView(context, R.string.myhome_post)));
            contentFragment = DoctorSayDiaryFragment.newInstance(radioIndex, "0", userType, targetId);
            fragments.add(contentFragment);
        } else if ("2".equals(radioIndex)) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(Tools.genTabTextView(context, R.string.doctor_speak_title)), true);
            speakFragment = DoctorSayDiaryFragment.newInstance(radioIndex, "1", userType, targetId);
            fragments.add(speakFragment);
            tabLayout.addTab(tabLayout.newTab().setCustomView(Tools.genTabTextView(context, R.string.myhome_join)));
            contentFragment = DoctorSayDiaryFragment.newInstance(radioIndex, "0", userType, targetId);
            fragments.add(contentFragment);
        } else if ("4".equals(radioIndex)) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(Tools.genTabTextView(context, R.string.doctor_speak_title)), true);
            speakFragment = DoctorSayDiaryFragment.newInstance(radioIndex, "1", userType, targetId);
            fragments.add(speakFragment);
            tabLayout.addTab(tabLayout.newTab().setCustomView(Tools.genTabTextView(context, R.string.myhome_reward)));
            contentFragment = DoctorSayDiaryFragment.newInstance(radioIndex, "0", 0, "0");
            fragments.add(contentFragment);
        }
    }

    @Override
    public void onPause() {
        WxUpPopView.dismissPopup();
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    /**
     * The last pointer position seen, used to tell a drag from a tap.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float motionX = ev.getX();
            float motionY = ev.getY();
            // Compares against the previous event, not the down point. A move from (100,200) to
            // (103,206) changes Y by 6, which is over 5, so the popup closes.
            if (Math.abs(motionX - lastTouchX) > 5 || Math.abs(motionY - lastTouchY) > 5) {
                WxUpPopView.dismissPopup();
            }
            lastTouchY = ev.getY();
            lastTouchX = ev.getX();
        }

        // The event is always passed on, so tracking the touch never stops scrolling or clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view each time the screen resumes, tagged with the logged-in user key.
        statisticBuilder.setPage("doctor_my_post", LoginDataCenterController.getInstance().userKey).setExtraParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Serves fragments straight from the activity's list. A null list gives a count of 0.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            if (fragments != null) {
                return fragments.size();
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
