/*
 * Backs the payment-success page. loadOrderInfo shows the activity's loading state, requests the
 * order details for an order id and a payment id, and registers the request so cancelRequests can
 * drop it. The response handler treats errorCode 0 as success: it copies the order into the view
 * model's existing orderInfo and hides the result view. Any other code shows the result view,
 * marks the load failed and toasts the server message.
 */
package com.selvarix.soyoungapp.preferential_pay.listener;

import android.view.View;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.EntityUtils;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.common.NetCancleManager;
import com.selvarix.soyoungapp.databinding.ActivityPreferenTialPaySuccessBinding;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.preferential_pay.ShanHuiDataCenterManager;
import com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPaySuccessViewModel;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;

public class PreferentialPaySuccessListener {

    private PreferentialPaySuccessViewModel viewModel;
    private ActivityPreferenTialPaySuccessBinding binding;
    /**
     * Holds the ids of requests started here so cancelRequests can drop them together.
     */
    private NetCancleManager netCancelManager = NetCancleManager.create();

    public PreferentialPaySuccessListener(ActivityPreferenTialPaySuccessBinding binding, PreferentialPaySuccessViewModel viewModel) {
        this.binding = binding;
        this.viewModel = viewModel;
    }

    public void cancelRequests() {
        netCancelManager.cancelAll();
    }

    public void loadOrderInfo(String orderid, String hasPaymentId) {
        ((BaseAppCompatActivity) binding.getRoot().getContext()).onLoading();
        CommonUniqueId commonUniqueId = ShanHuiDataCenterManager.getInstance().requestOrderInfo(orderid, hasPaymentId, orderInfoListener);
        netCancelManager.addRequest(commonUniqueId);
    }

    private HttpResponse.Listener<YuehuiOrderinfo> orderInfoListener = new HttpResponse.Listener<YuehuiOrderinfo>() {
        @Override
        public void onResponse(HttpResponse<YuehuiOrderinfo> response) {
            if (response.result.errorCode == 0) {
                ((BaseAppCompatActivity) binding.getRoot().getContext()).onLoadingSucc();
                // Copies the fields into the existing orderInfo rather than replacing it, so the
                // view model keeps exposing the same object.
                EntityUtils.copyProperties(viewModel.orderInfo, response.result.mOrderInfoYouHui);
                binding.result.setVisibility(View.GONE);
            } else {
                binding.result.setVisibility(View.VISIBLE);
                ((BaseAppCompatActivity) binding.getRoot().getContext()).onLoadFail();
                ToastUtils.showToast(binding.getRoot().getContext(), response.result.errorMsg);
            }
        }
    };

    public View.OnClickListener myOrderListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Finishes the activities held by AppManager before navigating to the /app/my_yu_yue
            // route, so going back does not return to the finished payment pages.
            AppManager.getInstance().finishAllActivities();
            new Router("/app/my_yu_yue").build().navigation(binding.getRoot().getContext());
        }
    };
}
