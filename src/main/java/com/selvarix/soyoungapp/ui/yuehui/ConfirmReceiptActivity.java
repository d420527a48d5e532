/*
 * Shows the screen that follows a confirmed receipt and offers two exits: creating a diary entry
 * or opening the order detail. onCreate reads the order, product, hospital and doctor extras into
 * fields before wiring the views, because both click handlers read those fields. Each exit
 * navigates and then finishes this screen, so it doesn't stay on the back stack.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.order.OrderDetailActivity;

@Route(path = "/app/confirm_receipt")
public class ConfirmReceiptActivity extends BaseActivity {

    private TopBar topBar;
    private SyTextView tv_write, tv_detail;
    private String order_id, group_id, pid, product_name, hospital_id, hospital_name, doctor_id, doctor_name;
    /**
     * Forwarded unchanged to the calendar route; false when the extra is absent.
     */
    private boolean isGoWriteDiary = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_confirm_receipt);
        initData();
        initView();
    }

    private void initData() {
        // Any missing string extra leaves its field null.
        Intent intent = getIntent();
        if (intent != null) {

            isGoWriteDiary = intent.getBooleanExtra("isGoWriteDiary", false);
            group_id = intent.getStringExtra("group_id");
            product_name = intent.getStringExtra("product_name");
            pid = intent.getStringExtra("pid");
            order_id = intent.getStringExtra("order_id");
            hospital_id = intent.getStringExtra("hospital_id");
            hospital_name = intent.getStringExtra("hospital_name");
            doctor_id = intent.getStringExtra("doctor_id");
            doctor_name = intent.getStringExtra("doctor_name");
        }
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setCenterTitle(context.getResources().getString(R.string.confirmreceipt_success_text));

        tv_write = findViewById(R.id.tv_write);
        tv_write.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Forwards each stored field to the calendar route under the same key it arrived
                // with.
                Postcard card = new Router("/app/calendar_create").build()
                        .withBoolean("isGoWriteDiary", isGoWriteDiary)
                        .withString("group_id", group_id)
                        .withString("product_name", product_name)
                        .withString("pid", pid)
                        .withString("order_id", order_id)
                        .withString("hospital_id", hospital_id)
                        .withString("hospital_name", hospital_name);
                // 防止出现没有doctor_id的问题
                if (!TextUtils.isEmpty(doctor_id) || !TextUtils.isEmpty(doctor_name)) {
                    // The two doctor keys are always added together or not at all, so the target
                    // never receives just one of them.
                    card.withString("doctor_id", doctor_id).withString("doctor_name", doctor_name);
                }
                card.navigation(context);
                finish();
            }
        });

        tv_detail = findViewById(R.id.tv_detail);
        tv_detail.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // When the screen underneath is already an order detail, finishing alone returns
                // the user to it; otherwise a new order detail is opened for order_id, avoiding a
                // second detail screen stacked on the first.
                if (AppManager.getInstance().getPreviousActivity() != null && AppManager.getInstance().getPreviousActivity() instanceof OrderDetailActivity) {

                } else {
                    new Router("/app/order_detail_activity").build().withString("order_id", order_id).
                            navigation(context);
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view under this screen's simple class name with the current user key and
        // no page parameters.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
