/*
 * Displays a static user info layout and, on each resume, records a page view for the statistics
 * tracker.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.os.Bundle;

import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

public class ChatUserInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime simple class name of context, tagged with the logged-in
        // user key and no page parameters.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
