/*
 * Shows quick reply templates in two swipeable tabs, one QuickReplyFragment per page, with the tab
 * strip placed in the top bar. setupWithViewPager links the tabs to the pager, so tab titles come
 * from getPageTitle and taps and swipes stay in sync.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;

/**
 * 快捷回复
 */
@Route(path = "/app/chat_quick")
public class ChatQuickActivity extends BaseAppCompatActivity {
    private ViewPager viewPager;
    private SectionsPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_quick);

        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        // The tab layout is inflated against topBar without attaching, then added as the bar's
        // center view.
        LinearLayout titleView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.homepage_title_tablayout, topBar, false);
        TabLayout tablayout = (TabLayout) titleView.findViewById(R.id.main_tlTabs);
        tablayout.setupWithViewPager(viewPager);
        topBar.addCenterView(titleView);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Tab 0 passes "1" and tab 1 passes "0" as the fragment's type string, which
            // QuickReplyFragment sends as argType in its request.
            return QuickReplyFragment.newInstance(position == 1 ? "0" : "1");
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Must agree with getCount: positions 0 and 1 are titled "公共库" and "个人库", and any
            // other position gets a null title.
            switch (position) {
                case 0:
                    return "公共库";
                case 1:
                    return "个人库";
            }
            return null;
        }
    }

}
