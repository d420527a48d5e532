/*
 * Shows the confirmation screen after a withdrawal request is accepted. Both the back arrow and
 * the finish button post TransferFinishEvent and close this screen, which tells the cash and info
 * screens that are listening to finish as well. onCreate also posts the same event after 2000 ms,
 * so those earlier screens close even if the user does nothing. This class declares no subscriber
 * method, so that timed post does not close this screen itself.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.TransferFinishEvent;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/transfer_success")
public class TransferSuccessActivity extends BaseActivity {

    private TopBar topBar;

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.transfer_cash_success_title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                EventBus.getDefault().post(new TransferFinishEvent());
                finish();
            }
        });
        findViewById(R.id.btFinish).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                EventBus.getDefault().post(new TransferFinishEvent());
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_success);
        initViews();
        // The Handler is built on the main thread in onCreate, so the delayed post runs on the
        // main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new TransferFinishEvent());
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageInfo(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
