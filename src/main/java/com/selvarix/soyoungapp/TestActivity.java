/*
 * Debug screen whose buttons each open another screen or flow: a toast with the channel from
 * ChannelUtil and then the filter test screen, the main screen, the project classify screen, a
 * main-page item screen, a router path for face recognition, or the security verification screen.
 * onCreate registers this activity as the click listener of each button, and onClick dispatches on
 * the view id. A long press on the nbyy view clears SharePGuide storage. Results that come back to
 * this activity are either logged or, for request 101 with result "0", close it.
 */
package com.selvarix.soyoungapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.ChannelUtil;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.filter.TestFilterActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.yuehui.ProjectClassifyActivity;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    /**-------------------常量----------------*/
    private static final String TAG = "TestActivity";

    /**-------------------变量----------------*/
    private boolean isEnabled = false;


    @Override
    protected int getContentID() {
        // Returns the base class's R.id.content unchanged; this id decides which view
        // hookViewToContent covers with loading and failure masks.
        return super.getContentID();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as carrying a "newAddList" string list, whatever the request code.
        // The 101 branch runs only when the result is not OK, so requestCode 101 with
        // RESULT_CANCELED and extra result "0" finishes this screen.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> newAdd = data.getStringArrayListExtra("newAddList");
            LogUtils.debug("onActivityResult", newAdd.toString());
        } else if (requestCode == 101 && data != null && "0".equals(data.getStringExtra("result"))) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears any loading or failure mask after the default back handling; if no mask was ever
        // created, onLoadingSucc returns at once.
        onLoadingSucc();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.splash:
                // Shows a long toast with the value ChannelUtil returns for this context and the
                // given default, then opens the filter test screen.
                ToastUtils.showLongToast(TestActivity.this, ChannelUtil.getChannelOrDefault(TestActivity.this, "moren11111111"));
                intent = new Intent(this, TestFilterActivity.class);
                startActivity(intent);
                break;
            case R.id.person_card:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.main_find:

                ProjectClassifyActivity.toActivity(this);
                break;
            case R.id.showMainphoto:
                MainpageItemFirstActivity.toActivity(this, "124847", "20010", "2", 8);
                break;
            case R.id.nbyy:
                // deliberately triggers a NullPointerException (crash test)
                String test = null;
                test.length();
                break;

            case R.id.life:

                //执行人脸识别
                new com.fenberex.arouter.Router("/face/face_index").build().navigation(context);
                break;

            case R.id.jyj:
                SecurityVerificationActivity.launchActivity(this, null);
                break;
        }
    }

    private boolean cleanCache(View v) {
        ToastUtils.showShortToast(context, "clean success");
        SharePGuide.clear(context);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate, which in BaseActivity has already requested no
        // title and enabled hardware acceleration.
        setTheme(R.style.Transparent);
        setContentView(R.layout.activity_test);
        // Turns off the swipe-back helper for this screen through
        // BaseAppCompatActivity.setSwipeEnable.
        setSwipeEnable(false);

        findViewById(R.id.splash).setOnClickListener(this);
        findViewById(R.id.person_card).setOnClickListener(this);
        findViewById(R.id.main_find).setOnClickListener(this);
        findViewById(R.id.showMainphoto).setOnClickListener(this);
        // The same nbyy view also gets a long-click listener below, so a tap takes the crash
        // branch and a long press clears the cache.
        findViewById(R.id.nbyy).setOnClickListener(this);
        findViewById(R.id.life).setOnClickListener(this);
        findViewById(R.id.jyj).setOnClickListener(this);
        // cleanCache always returns true, so the long press is reported as consumed.
        findViewById(R.id.nbyy).setOnLongClickListener(v -> {
            return cleanCache(v);

        });
    }
}
