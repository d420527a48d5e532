/*
 * Full-screen guide overlay that closes on a tap of its layout or its image and swallows back-key
 * releases. On creation it reads an int type extra, 0 when absent, and reports it as a string to
 * GuideStatistics with false.
 */
package com.selvarix.soyoungapp.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.utils.guide.GuideStatistics;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;

public class UserGuideActivity extends BaseActivity {
    private LinearLayout llMain;
    private ImageView ivGuide;
    /**
     * Hides the base class's context field; this copy is set to this activity in onCreate.
     */
    private Context context;
    /**
     * Stays -1 only while no intent is present; an intent without the extra gives 0.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userguide_layout);
        context = this;
        llMain = (LinearLayout) findViewById(R.id.ll_main);
        ivGuide = (ImageView) findViewById(R.id.iv);
        llMain.setOnClickListener(finishClickListener);
        ivGuide.setOnClickListener(finishClickListener);
        Intent intent = getIntent();
        if (null != intent) {
            type = intent.getIntExtra("type", 0);
            // Only a default branch exists, so every type value is tracked the same way.
            switch (type) {
                default:
                    GuideStatistics.track(context, type + "", false);
                    break;
            }
        }
    }

    View.OnClickListener finishClickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for the back-key release keeps it from default handling. The press and
        // all other keys still reach super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


}
