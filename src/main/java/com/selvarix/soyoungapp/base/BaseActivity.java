/*
 * Adds window setup and foreground tracking to BaseAppCompatActivity. onCreate hides the title and
 * enables hardware acceleration before the parent's onCreate, because window features must be
 * requested before content is set. onPause sets isBack to "1" and onResume passes it to the
 * statistics builder, so the first resume reports "0" and later ones report "1".
 */
package com.selvarix.soyoungapp.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.q.Qt;
import com.fenberex.common.utils.HuaWeiMemoryUtils;

public class BaseActivity extends BaseAppCompatActivity {

    /**
     * 是否从后台返回
     */
    private String isBack = "0";

    public Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        HuaWeiMemoryUtils.fixLeak(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = "1";
        Qt.appHidden(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        statisticBuilder.setIsBack(isBack);
        Qt.appStart(this);
    }
}
