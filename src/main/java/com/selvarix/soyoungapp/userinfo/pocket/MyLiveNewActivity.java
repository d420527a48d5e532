/*
 * Hosts MyLiveNewFragment in the fl_myhome_live container, under a top bar titled 直播 whose back
 * action closes the screen. onCreate sets the layout and adds the fragment, and onResume records a
 * page view named after the class.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.MyLiveNewFragment;

/**
 * 直播
 */
@Route(path = "/app/my_live_new")
public class MyLiveNewActivity extends BaseActivity {
    private TopBar topBar;

    FragmentManager fragmentManager = null;
    /**
     * Only used inside initViews when a new fragment has to be added.
     */
    FragmentTransaction transaction;
    private MyLiveNewFragment liveFragment;

    private void initViews() {

        topBar = (TopBar) findViewById(R.id.topBar);

        topBar.setTopBarBg(context.getResources().getColor(R.color.transprent));

        topBar.setCenterTitle("直播");

        topBar.setCenterTitleSize(20);

        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });


        fragmentManager = getSupportFragmentManager();
        // After recreation, FragmentManager restores the fragment already in the container, so it
        // is found here and no second copy is added. A new one is created and committed only when
        // none exists.
        liveFragment = (MyLiveNewFragment) fragmentManager.findFragmentById(R.id.fl_myhome_live);
        if (liveFragment == null) {
            transaction = fragmentManager.beginTransaction();
            liveFragment = new MyLiveNewFragment();
            transaction.add(R.id.fl_myhome_live, liveFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_live_new);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
