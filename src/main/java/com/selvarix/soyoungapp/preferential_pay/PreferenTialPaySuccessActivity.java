/*
 * Shows the result page after a quick-discount payment. onCreate inflates the layout through data
 * binding, wires a fresh view model and listener into the binding, reads the order id and
 * third-party-pay flag from the launching intent, and asks the listener to load that order. The
 * binding must exist before initViewModel runs, and the listener must exist before loadOrder, so
 * the order of steps in onCreate matters; onDestroy asks the same listener to cancel its requests.
 */
package com.selvarix.soyoungapp.preferential_pay;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.databinding.ActivityPreferenTialPaySuccessBinding;
import com.selvarix.soyoungapp.preferential_pay.listener.PreferentialPaySuccessListener;
import com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPaySuccessViewModel;

/**
 * 闪惠支付成功页
 */

@Route(path = "/app/preferen_tial_pay_success")
public class PreferenTialPaySuccessActivity extends BaseAppCompatActivity {

    private PreferentialPaySuccessViewModel viewModel;
    private PreferentialPaySuccessListener listener;
    private ActivityPreferenTialPaySuccessBinding binding;

    /**
     * Both fields are filled only by parseIntent; activateThirdPay may stay null because only the
     * order id is checked.
     */
    private String orderId, activateThirdPay;

    private void initViewModel() {
        viewModel = new PreferentialPaySuccessViewModel();
        listener = new PreferentialPaySuccessListener(binding,viewModel);
        binding.setModel(viewModel);
        binding.setListener(listener);
    }

    private void parseIntent() {
        String orderIdExtra = getIntent().getStringExtra("order_id");
        String activateThirdPayExtra = getIntent().getStringExtra("is_activate_third_pay");

        // An empty or absent order id shows a toast and finishes the activity.
        if (TextUtils.isEmpty(orderIdExtra)){
            ToastUtils.showShortToast(this,"缺少关键性参数");
            finish();
            return;
        }
        orderId = orderIdExtra;
        activateThirdPay = activateThirdPayExtra;
    }

    private void loadOrder(){
        listener.loadOrderInfo(orderId,activateThirdPay);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preferen_tial_pay_success);

        initViewModel();

        parseIntent();

        loadOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        listener.cancelRequests();

    }
}
