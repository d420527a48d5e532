/*
 * Screen listing the items that apply to one product. onCreate binds the layout, then creates a
 * DrugsEffectViewModel and an ApplyItemListener that share the model and the binding. It reads the
 * product id and type from the launch intent and asks the listener to load the data. onResume
 * reports a page view to the statistics tracker.
 */
package com.selvarix.soyoungapp.projecttreasures.applyitem;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityApplyitemBinding;
import com.selvarix.soyoungapp.projecttreasures.applyitem.listener.ApplyItemListener;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;

@Route(path = "/app/apply_item")
public class ApplyItemActivity extends BaseActivity {
    private ActivityApplyitemBinding mBinding;
    private String product_id;
    private String type;

    @Override
    protected int getContentID() {
        return R.id.list;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_applyitem);
        DrugsEffectViewModel mModel = new DrugsEffectViewModel("1");
        ApplyItemListener listener = new ApplyItemListener(this, mBinding, mModel);
        mBinding.setModel(mModel);
        mBinding.setListener(listener);
        // initIntent must run before getDate, because it fills the product_id and type that
        // getDate sends.
        initIntent();
        listener.getDate(product_id,type);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // When the screen is opened from a VIEW link, both values come from the URI's item_id and
        // type query parameters. Otherwise they come from intent extras with the same names. In
        // both cases item_id is stored as product_id.
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri data = getIntent().getData();
            product_id = data.getQueryParameter("item_id");
            type = data.getQueryParameter("type");
        } else {
            product_id = intent.getStringExtra("item_id");
            type = intent.getStringExtra("type");
        }
        // An empty or missing item_id finishes the screen.
        if (TextUtils.isEmpty(product_id)) {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page is logged under the runtime class's simple name and the user key, with an empty
        // page-parameter array.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


}
