/*
 * Screen that reads order, product, hospital and doctor extras and passes them on to either
 * ChooseProjectActivity or OrderDetailActivity. readIntent runs once in onCreate, before initViews
 * sets up the buttons whose listeners read those fields. The write button forwards the values
 * under the same keys and closes this screen; the detail button opens the order only when the
 * previous screen is not already an order detail, then closes this screen.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.AppManager;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.mine.order.OrderDetailActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.ChooseProjectActivity;
import com.fenberex.component_data.widget.TopBar;

public class ConfirmReceiptActivity extends BaseActivity {

    private TopBar topBar;
    private SyTextView writeButton;
    private SyTextView detailButton;

    private boolean goWriteDiary;
    private String groupId;
    private String productName;
    private String productId;
    private String orderId;

    private String hospitalId;
    private String hospitalName;
    private String doctorId;
    private String doctorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_confirm_receipt);

        readIntent();
        initViews();
    }

    /**
     * Reports a page view on every resume, with the entry number and no page parameters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder
                .setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void readIntent() {
        Intent intent = getIntent();
        // With no intent every field stays null and goWriteDiary stays false, and those defaults
        // are forwarded unchanged.
        if (intent != null) {
            goWriteDiary = intent.getBooleanExtra("isGoWriteDiary", false);
            groupId = intent.getStringExtra("group_id");
            productName = intent.getStringExtra("product_name");
            productId = intent.getStringExtra("pid");
            orderId = intent.getStringExtra("order_id");

            hospitalId = intent.getStringExtra("hospital_id");
            hospitalName = intent.getStringExtra("hospital_name");
            doctorId = intent.getStringExtra("doctor_id");
            doctorName = intent.getStringExtra("doctor_name");
        }
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        // The back arrow only finishes, with no result and no further navigation.
        topBar.setCenterTitle(context.getResources().getString(R.string.confirmreceipt_success_text));

        writeButton = (SyTextView) findViewById(R.id.tv_write);
        writeButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Passes the same extra keys on to ChooseProjectActivity.
                Intent notifyIntent = new Intent(context, ChooseProjectActivity.class);


                notifyIntent.putExtra("isGoWriteDiary", goWriteDiary);
                notifyIntent.putExtra("group_id", groupId);
                notifyIntent.putExtra("product_name", productName);
                notifyIntent.putExtra("pid", productId);
                notifyIntent.putExtra("order_id", orderId);

                notifyIntent.putExtra("hospital_id", hospitalId);
                notifyIntent.putExtra("hospital_name", hospitalName);
                // Doctor extras are added only when the id or the name is non-empty;
                // TextUtils.isEmpty treats null and the empty string alike, so when both are
                // missing the keys are left out entirely.
                if (!TextUtils.isEmpty(doctorId) || !TextUtils.isEmpty(doctorName)) {
                    notifyIntent.putExtra("doctor_id", doctorId);
                    notifyIntent.putExtra("doctor_name", doctorName);
                }
                startActivity(notifyIntent);
                // Finishing right after the start removes this screen, so leaving the project
                // picker does not come back here.
                finish();

            }
        });
        detailButton = (SyTextView) findViewById(R.id.tv_detail);
        detailButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // A new order detail is started only when AppManager reports no previous activity
                // or one of another type; if the previous one already is an OrderDetailActivity,
                // this screen just finishes.
                if (AppManager.getInstance().getPreviousActivity() == null ||
                        !(AppManager.getInstance().getPreviousActivity() instanceof OrderDetailActivity)) {
                    Intent intent = new Intent(context, OrderDetailActivity.class)
                            .putExtra("order_id", orderId);
                    context.startActivity(intent);
                }

                finish();
            }
        });
    }
}
