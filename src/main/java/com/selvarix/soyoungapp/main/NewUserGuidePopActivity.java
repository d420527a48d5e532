/*
 * A full-screen guide overlay that closes itself when its root layout is tapped and logs a page
 * view each time it resumes.
 */
package com.selvarix.soyoungapp.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

@Route(path = "/app/new_user_guide_pop")
public class NewUserGuidePopActivity extends BaseActivity{

    private RelativeLayout mainLayout;
    private ImageView myImage;

    private void initViews(){
        mainLayout =(RelativeLayout)findViewById(R.id.main_rl);
        myImage = (ImageView)findViewById(R.id.my);

        // Tapping anywhere on the root layout closes the guide.
        mainLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_guide_pop);
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the simple class name of context, and an empty array is passed as page
        // params, so no extra params are attached.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
