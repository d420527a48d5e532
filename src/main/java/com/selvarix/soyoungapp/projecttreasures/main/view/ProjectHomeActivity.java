/*
 * Hosts the project home screen: it inflates a layout with a top bar and a content container,
 * wires the bar's back and search buttons, and puts a ProjectHomeFragment into the container with
 * the new-main-page flag set to true. onCreate sets the content view before initViews, because
 * initViews looks up views inside that layout. Each onResume records a page-view event for the
 * page named canon, with the current user key.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

@Route(path = "/app/baike")
public class ProjectHomeActivity extends BaseActivity {
    private TopBar mTopBar;

    private void initViews() {
        mTopBar = (TopBar) findViewById(R.id.topBar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.getCenterTitleView().setBackgroundResource(R.drawable.img_baike);
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        mTopBar.setRightImg(getResources().getDrawable(R.drawable.top_search_b));
        mTopBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the search screen and passes default_position as 4 in its extras.
                new Router("/app/search_main")
                        .build()
                        .withInt("default_position", 4)
                        .navigation(context);
            }
        });

        // After the activity is recreated, the fragment manager restores fragments that were
        // already added, so adding only when the container is empty stops a second copy from
        // stacking on top.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, ProjectHomeFragment.newInstance(true));
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_home);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setPage("canon", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
