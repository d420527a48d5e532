/*
 * Shows a static explanation screen; onCreate only inflates its layout through data binding, and
 * the returned binding is kept in a local variable and not used further.
 */
package com.selvarix.soyoungapp.preferential_pay;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.databinding.ActivityPreferentialExplainBinding;

public class PreferentialExplainActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityPreferentialExplainBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_preferential_explain);


    }
}
