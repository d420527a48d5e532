/*
 * Pop-up screen that offers two ways to start a community diary post, plus cancel. Both post
 * buttons open NewWriteDiaryPostActivity with flag "community" and then close this screen at once.
 * The two buttons differ only in the open_type extra, OPEN_PHOTO or OPEN_DCMI. Cancel and the back
 * key only close the screen. Every one of these exits first sets the shared
 * Constant.isAppInBackground to false, and onResume records a page view.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyButton;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.ui.main.writediary.NewWriteDiaryPostActivity;

public class NewTopicPopActivity extends BaseActivity {

    SyButton photo;
    SyButton dcmi;
    SyButton cancle;

    private void initView() {


        photo = (SyButton) findViewById(R.id.photo);
        dcmi = (SyButton) findViewById(R.id.dcmi);
        cancle = (SyButton) findViewById(R.id.cancle);

        photo.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Each exit from this screen resets the shared flag before the next screen starts
                // or this one finishes.
                Constant.isAppInBackground = false;
                Intent intent = new Intent(context, NewWriteDiaryPostActivity.class);
                // open_type is the only extra that differs from the dcmi button below.
                intent.putExtra("open_type", "OPEN_PHOTO");
                intent.putExtra("flag", "community");
                startActivityForResult(intent, 604);
                // Finishes right after starting the writer, so the pop-up is not left on the back
                // stack.
                NewTopicPopActivity.this.finish();
            }
        });
        dcmi.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Constant.isAppInBackground = false;
                Intent intent = new Intent(context, NewWriteDiaryPostActivity.class);

                intent.putExtra("open_type", "OPEN_DCMI");
                intent.putExtra("flag", "community");
                startActivityForResult(intent, 604);
                NewTopicPopActivity.this.finish();
            }
        });
        cancle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Constant.isAppInBackground = false;
                NewTopicPopActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtopic_popup);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key resets the flag. The event still goes to super, so default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Constant.isAppInBackground = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, keyed by class name and user key.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController
                .getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

}
