/*
 * Hosts a fresh MyTaskFragment in the content_layout container as soon as the view is set up.
 */
package com.fenberex.module_task;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.module_task.fragment.MyTaskFragment;

@Route(path = "/task/my_task")
public class MyTaskActivity extends BaseActivity {

    @Override
    protected void initView() {
        showTaskFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_task;
    }


    private void showTaskFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MyTaskFragment fragment = MyTaskFragment.newInstance();
        // replace drops any fragment already in the container.
        ft.replace(R.id.content_layout, fragment);
        // Commits even after state has been saved; the cost is that this change may not be
        // restored.
        ft.commitAllowingStateLoss();
    }
}
