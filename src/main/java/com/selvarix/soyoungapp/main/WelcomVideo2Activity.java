/*
 * Welcome screen with a looping video behind its controls. The completion listener restarts
 * playback, onResume starts it, onPause pauses it and onDestroy stops it. On each resume the login
 * state decides which controls show. A logged-in user sees only the go-to-main text; others see
 * the skip tip and the login-or-register button. Go-main and skip both open AppMainUI and close
 * this screen. Login opens LoginActivity with comFrom set to welcome and keeps this screen
 * underneath.
 */
package com.selvarix.soyoungapp.main;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.view.CustomVideoView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.ui.main.AppMainUI;
import com.selvarix.soyoungapp.utils.Tools;

public class WelcomVideo2Activity extends BaseActivity implements View.OnClickListener {

    private CustomVideoView videoView;
    private TextView goMainText;
    private LinearLayout skipTipLayout;
    private Button loginButton;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom_video2);
        ScreenUtils.setStatusBarTransparent(context);
        goMainText = (TextView) findViewById(R.id.go_main);
        goMainText.setOnClickListener(this);
        skipTipLayout = (LinearLayout) findViewById(R.id.skip_tip);
        skipTipLayout.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.login_or_register);
        loginButton.setOnClickListener(this);

        videoView = (CustomVideoView) findViewById(R.id.videoview);
        videoView.start();
        // Restarting on completion makes the video loop without end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from LoginActivity after logging in swaps the
        // controls to go-main.
        if (Tools.getIsLogin(context)) {
            goMainText.setVisibility(View.VISIBLE);
            skipTipLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
        } else {
            goMainText.setVisibility(View.GONE);
            skipTipLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        // Sets a light, non-dark status-bar font; the ImmersionBar instance is kept so onDestroy
        // can release it.
        immersionBar.statusBarDarkFont(false, 0.1f)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy, and the status-bar helper is released after
        // it.
        videoView.stopPlayback();
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    public void enterMain() {
        startActivity(new Intent(context, AppMainUI.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_main:
            case R.id.skip_tip:
                enterMain();
                break;
            case R.id.login_or_register:
                // This screen is not finished here, so returning from login comes back here and
                // onResume re-reads the login state.
                startActivity(new Intent(context, LoginActivity.class).putExtra("comFrom", "welcome"));
                break;
        }
    }
}
