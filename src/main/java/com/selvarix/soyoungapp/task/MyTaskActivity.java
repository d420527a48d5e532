/*
 * Registered with ARouter at /app/my_task, the activity inflates its layout and then finishes at
 * once when Tools.isLogin returns false. Otherwise it places a new MyTaskFragment into
 * content_layout. The status bar is styled through ImmersionBar, which is released in onDestroy.
 */
package com.selvarix.soyoungapp.task;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.utils.Tools;

@Route(path = "/app/my_task")
public class MyTaskActivity extends BaseAppCompatActivity {

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        boolean isLogin = Tools.isLogin(this, "/app/my_task");
        // The route path is passed to Tools.isLogin along with the check. Returning early means no
        // fragment is added for a finishing activity.
        if(!isLogin){
            finish();
            return;
        }else {
            initMyTaskFragment();
        }

    }

    @Override
    public void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        // Dark status bar icons are used where supported; otherwise the status bar gets a fixed
        // colour.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.statusBarDarkFont(true, 0.1f).init();
        } else {
            immersionBar.statusBarColor(R.color.status_bar_color).fitsSystemWindows(false).init();
        }
    }

    private void initMyTaskFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_layout, MyTaskFragment.newInstance());
        // Allowing state loss lets the replace go through even after state has been saved, though
        // the change may then not survive a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

}
