/*
 * Hosts a YoungScoreMallFragment in the activity's frame layout and lets that fragment turn the
 * hardware back key on and off through the CanClickBack callback. While backClick has set
 * mCanClick to false, the first back-key press is not handed to the default handling.
 */
package com.selvarix.soyoungapp.ui.main.scoremall;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;

@Route(path = "/app/young_score_mall")
public class YoungScoreMallActivity extends BaseAppCompatActivity implements YoungScoreMallFragment.CanClickBack{

    public FrameLayout young_score_mall_main_layout_framelayoutfl;

    /**
     * Starts true, so back works until the fragment calls backClick(false).
     */
    private boolean mCanClick = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_young_score_mall_activity);
        young_score_mall_main_layout_framelayoutfl = findViewById(R.id.young_score_mall_main_layout_framelayout);
        YoungScoreMallFragment fragment = YoungScoreMallFragment.newInstance(true);
        // Registered before the transaction is committed, so the fragment holds the callback
        // before it is attached.
        fragment.setCanClickBack(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.young_score_mall_main_layout_framelayout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Uses dark status-bar icons when the device supports them; otherwise it uses a solid
        // status_bar_color bar with light icons.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f).init();
        } else {
            mImmersionBar.statusBarColor(R.color.status_bar_color).statusBarDarkFont(false).init();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // Returning false here skips super.dispatchKeyEvent for the initial press;
                    // repeated presses and the release still go to super.
                    if (!mCanClick)
                        return false;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    //长按事件
                    int longPress = event.getRepeatCount();
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void backClick(boolean clickAble) {
        mCanClick = clickAble;
    }
}
