/*
 * Confirmation screen with two exits. One opens details for the seq carried in the launch intent.
 * The other goes to the app's main route and closes every open activity through AppManager. start
 * writes seq into the "seq" extra that onCreate reads back.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

@Route(path = "/app/beauty_advisor_success")
public class BeautyAdvisorSuccessActivity extends BaseActivity {

    String seq = "";
    private TextView showDetailButton;
    private TextView goMainButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_advisor_success);
        showDetailButton = (TextView) findViewById(R.id.show_detail);
        goMainButton = (TextView) findViewById(R.id.go_main);
        showDetailButton.setOnClickListener(this::onShowDetailClick);
        goMainButton.setOnClickListener(view -> onGoMainClick(view));
        // getStringExtra returns null when the intent has no "seq" extra, which replaces the ""
        // default.
        seq = getIntent().getStringExtra("seq");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.0f).init();
    }

    /**
     * Static because it uses no instance state. The main route is requested with index_page 0
     * before finishAllActivities closes the stack.
     */
    private static void onGoMainClick(View view) {
        new Router("/app/main")
                .build()
                .withInt("index_page", 0)
                .navigation();
        AppManager.getInstance().finishAllActivities();
    }

    private void onShowDetailClick(View view) {
        BeautyAdvisorInfoActivity.startWithSeq(context, seq);
        // Finishing here means Back from the details screen does not return to this confirmation.
        finish();
    }

    public static void start(Context context, String seq) {
        new Router("/app/beauty_advisor_success")
                .build()
                .withString("seq", seq)
                .navigation(context);
    }
}
