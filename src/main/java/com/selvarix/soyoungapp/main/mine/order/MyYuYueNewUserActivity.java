/*
 * An activity with two image controls: one hides a banner, the other closes the screen. On every
 * resume it reports a page view to the statistics library.
 */
package com.selvarix.soyoungapp.main.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

public class MyYuYueNewUserActivity extends BaseActivity {

    private ImageView closeBanner;

    private ImageView closeButton;

    /**
     * Must run after setContentView, since findViewById only finds views in the inflated layout.
     */
    private void initViews() {
        closeBanner = findViewById(R.id.view1);
        closeButton = findViewById(R.id.view2);

        closeBanner.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only the banner is hidden; the activity stays open.
                closeBanner.setVisibility(View.GONE);
            }
        });
        closeButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_yu_yue_new_user);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime simple class name, with no page parameters; it is sent on
        // every resume, including returns from other screens.
        statisticBuilder.setPage(context.getClass().getSimpleName(),
                LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }
}
