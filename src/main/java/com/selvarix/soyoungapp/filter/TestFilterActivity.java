/*
 * A bare activity whose only behavior is handing the filter test layout to its base class.
 */
package com.selvarix.soyoungapp.filter;

import com.fenberex.common.mvpbase.BaseActivity;
import com.selvarix.soyoungapp.R;

public class TestFilterActivity extends BaseActivity {


    @Override
    protected int setLayoutId() {
        return R.layout.activity_test_filter;
    }
}
