/*
 * A refund-orders screen: a header titled "退款单" whose back control finishes the activity, over a
 * MyYuYueFragmentSecond created with status "4" and added to R.id.fragment. Data is fetched on the
 * first resume only, while a "refund" page view is reported on every resume.
 */
package com.selvarix.soyoungapp.main.mine.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.mine.order.adapter.MyYuYueFragmentSecond;
import com.selvarix.soyoungapp.widget.CommonHeader;

@Route(path = "/app/refund")
public class RefundActivity extends BaseAppCompatActivity {

    CommonHeader commonHeader;

    MyYuYueFragmentSecond orderFragment;
    private boolean dataFetched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        commonHeader = (CommonHeader) findViewById(R.id.commonHeader);
        commonHeader.setMiddleText("退款单");
        commonHeader.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment reference is kept so onResume can call fetchData on it.
        orderFragment = MyYuYueFragmentSecond.newInstance("4");
        fragmentTransaction.add(R.id.fragment, orderFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag limits fetching to one call per activity instance, so returning from another
        // screen does not reload the list.
        if(!dataFetched){
            orderFragment.fetchData();
            dataFetched = true;
        }
        // Reported on every resume, unlike the fetch above.
        statisticBuilder
                .setPage("refund",
                        LoginDataCenterController.getInstance().userKey)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


}
