/*
 * Drives the quick-pay order page. It loads the order summary for a hospital, limits the typed
 * amount to whole yuan below 100000, recomputes the discounts and the amount to pay on every
 * change, and submits the order before opening the payment screen. loadOrder must run first
 * because it stores the hospitalId and title that retry and submit reuse. refreshPrices must run
 * before submitOrder because it sets realPayMoney and totalDiscount. The GoodListController
 * singleton holds the chosen balance-payment items, which the item dialog, the price math and the
 * saved order all read.
 */
package com.selvarix.soyoungapp.preferential_pay.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ActivityUtils;
import com.fenberex.common.util.EntityUtils;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.dicimal.FenAndYuanUtils;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.common.NetCancleManager;
import com.selvarix.soyoungapp.common.ResultView;
import com.selvarix.soyoungapp.databinding.ActivityPreferentialPayBinding;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.preferential_pay.PreferentialExplainActivity;
import com.selvarix.soyoungapp.preferential_pay.ShanHuiDataCenterManager;
import com.selvarix.soyoungapp.preferential_pay.rsp.RspShanHuiSaveOrder;
import com.selvarix.soyoungapp.preferential_pay.rsp.RspShanHuiShowOrder;
import com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPayViewModel;
import com.selvarix.soyoungapp.ui.yuehui.YuehuiZhiFuBaoActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.goodlist.GoodListController;
import com.selvarix.soyoungapp.widget.goodlist.GoodListView;

public class PreferentialPayListener {
    /**
     * Collects the id of each request started here so cancelRequests can drop them together.
     */
    private NetCancleManager netCancelManager = NetCancleManager.create();
    private BaseAppCompatActivity activity;
    private ActivityPreferentialPayBinding binding;
    private PreferentialPayViewModel viewModel;
    /**
     * Read by the dialog's dismiss handler: when false, closing the item list submits the order at
     * once.
     */
    public boolean firstShow;
    private String hospitalId;
    private GoodListView goodListView;
    /**
     * These amounts are yuan strings written by refreshPrices and converted to fen only in
     * submitOrder.
     */
    private String realPayMoney;
    private String totalDiscount;
    private String title;

    public PreferentialPayListener(ActivityPreferentialPayBinding binding, PreferentialPayViewModel viewModel) {
        this.binding = binding;
        this.viewModel = viewModel;
        // The binding's context must be a BaseAppCompatActivity, or this cast throws
        // ClassCastException.
        activity = (BaseAppCompatActivity) binding.getRoot().getContext();
        binding.topBar.setLeftClick(backListener);
        binding.topBar.setRightClick(explainListener);
        binding.number.addTextChangedListener(numberWatcher);
        binding.number.getPaint().setFakeBoldText(true);
        // Clears the shared controller so item choices left from an earlier page do not carry into
        // this order's totals.
        GoodListController.getInstance().clear();
    }

    public View.OnClickListener backListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            ((Activity) binding.getRoot().getContext()).finish();
            Tools.hideInputWindowIn((Activity) binding.getRoot().getContext(), binding.number);
        }
    };
    public View.OnClickListener explainListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            ActivityUtils.launchActivity(binding.getRoot().getContext(), PreferentialExplainActivity.class);
        }
    };
    public View.OnClickListener chooseGoodsListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            showGoodList(true);
        }
    };

    public View.OnClickListener payListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Refuses to submit when the computed amount to pay is zero, and shows a toast
            // instead.
            if (NumberUtils.isZero(realPayMoney)) {
                ToastUtils.showToast(binding.getRoot().getContext(), "金额不能为空");
                return;
            }
            StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                    .setPageSkipIn("1")
                    .setClickKey("quickpay:orderconfirm")
                    .build();
            FenberexStatistic.getInstance().track(statisticModel);
            submitOrder();
        }
    };

    public View.OnClickListener numberFocusListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Focuses the field, opens the keyboard and moves the cursor to the end, so typed
            // digits append to the current amount.
            binding.number.requestFocus();
            InputUtils.showKeyboard(binding.getRoot().getContext(), binding.number);
            if (!TextUtils.isEmpty(binding.number.getText())) {
                binding.number.setSelection(binding.number.getText().length());
            }
        }
    };

    private HttpResponse.Listener<RspShanHuiSaveOrder> saveOrderListener = new HttpResponse.Listener<RspShanHuiSaveOrder>() {
        @Override
        public void onResponse(HttpResponse<RspShanHuiSaveOrder> response) {
            ((BaseAppCompatActivity) binding.getRoot().getContext()).onLoadingSucc();
            // On success the saved order id opens the payment screen. Otherwise the server's error
            // message is shown and the user stays on the page.
            if (response.result.success) {
                YuehuiZhiFuBaoActivity.toYuehuiZhiFuBaoActivity(binding.getRoot().getContext(), response.result.shOrderId, "4");

            } else {
                ToastUtils.showToast(binding.getRoot().getContext(), response.result.errorMessage);
            }
        }
    };

    private TextWatcher numberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onNumberTextChanged(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Each call sets the font size first: 15dip when the field is empty and 24dip otherwise. It
     * then normalizes the text. Every setText below re-enters this method through the watcher, so
     * truncated text is priced on that second pass.
     */
    private void onNumberTextChanged(CharSequence s) {
        if (TextUtils.isEmpty(s.toString())) {
            binding.number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
            binding.number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        }
        if (TextUtils.isEmpty(s.toString())) {
            // An empty field is priced as zero, so the totals reset.
            refreshPrices("0");
        } else if (s.toString().contains(".")) {
            // Drops the decimal point and everything after it, so only whole yuan are kept: typing
            // 12.5 leaves 12.
            int tem = s.toString().indexOf(".");
            binding.number.setText(s.toString().substring(0, tem));
        } else {
            // Six or more digits are cut to the first five, so the largest amount is 99999: typing
            // 123456 leaves 12345 and shows the limit toast.
            if (s.toString().length() >= "100000".length()) {
                binding.number.setText(s.toString().substring(0, 5));
                ToastUtils.showToast(binding.getRoot().getContext(), "最大可输入金额" + (Integer.parseInt("100000") - 1));
            } else {
                refreshPrices(s.toString());
            }
        }
        // Puts the cursor back at the end after any setText above has reset it.
        binding.number.setSelection(binding.number.getText().length());
    }

    public ResultView.RetryListener retryListener = new ResultView.RetryListener() {
        @Override
        public void onRetry() {
            // Repeats the last load with the hospital id and title saved by loadOrder.
            loadOrder(hospitalId, title);
        }
    };

    private HttpResponse.Listener<RspShanHuiShowOrder> showOrderListener = new HttpResponse.Listener<RspShanHuiShowOrder>() {
        @Override
        public void onResponse(HttpResponse<RspShanHuiShowOrder> response) {
            if (response.result.success) {
                activity.onLoadingSucc();
                // Copies the response into the existing showOrder rather than replacing that
                // object.
                EntityUtils.copyProperties(viewModel.showOrder, response.result.showOrder);
                // A title passed to loadOrder takes priority over the hospital name from the
                // response.
                if (!TextUtils.isEmpty(title)) {
                    binding.topBar.setCenterTitle(title);
                } else if (!TextUtils.isEmpty(viewModel.showOrder.hospital_name)) {
                    binding.topBar.setCenterTitle(viewModel.showOrder.hospital_name);
                }
                // With no balance-payment items, the item chooser is hidden. Otherwise the
                // controller is seeded from the order and the item list opens at once with
                // firstShow true, so closing it only reprices.
                if (viewModel.showOrder.balancepayment_info == null || viewModel.showOrder.balancepayment_info.size() == 0) {
                    binding.chooseWeikuan.setVisibility(View.GONE);
                } else {
                    binding.chooseWeikuan.setVisibility(View.VISIBLE);
                    GoodListController.getInstance().init(viewModel.showOrder);
                    updateWeikuanView();
                    showGoodList(true);
                }
                binding.resultView.setVisibility(View.GONE);
            } else {
                // On failure the loading state is marked failed and the result view is shown
                // alongside the error message.
                activity.onLoadFail();
                ToastUtils.showToast(binding.getRoot().getContext(), response.result.errorMessage);
                binding.resultView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Builds the dialog once and reuses it, refilling it with the order's items on every call. Its
     * dismiss handler drops temporary choices through cleanTemp, updates the labels and reprices
     * with the current amount. When firstShow is false, the handler also submits the order.
     */
    private void showGoodList(boolean firtshow) {
        this.firstShow = firtshow;
        if (goodListView == null) {
            goodListView = new GoodListView((Activity) binding.getRoot().getContext());
            goodListView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    GoodListController.getInstance().cleanTemp();
                    updateWeikuanView();
                    //更新的商品列表的实付金额
                    refreshPrices(binding.number.getText().toString());
                    //弹出框消失
                    if (firstShow == false) {
                        submitOrder();
                    }
                }
            });
        }
        goodListView.setDate(viewModel.showOrder.balancepayment_info);
        goodListView.isFirtShow(firtshow);
        goodListView.show();
    }

    private void updateWeikuanView() {
        // With no item chosen, the item discount row is hidden and the field uses the
        // consumption-amount label. Any chosen item switches to the other-amount and
        // other-discount labels.
        if (GoodListController.getInstance().choosedCount.get() == 0) {
            binding.weikuanDiscountLl.setVisibility(View.GONE);
            binding.consumeAmountTitle.setText(R.string.consume_amount);
        } else {
            binding.consumeAmountTitle.setText(R.string.other_amount);
            binding.discountTitle.setText(R.string.preferential_pay_other_discount);
            binding.weikuanDiscountLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交订单
     */
    public void submitOrder() {
        ((BaseAppCompatActivity) binding.getRoot().getContext()).onLoading();
        // All money goes to the server in fen, and the chosen items are sent as JSON built by the
        // controller.
        CommonUniqueId commonUniqueId = ShanHuiDataCenterManager
                .getInstance().saveOrder(hospitalId,
                        FenAndYuanUtils.yuanToFen(binding.number.getText().toString()),
                        GoodListController.getInstance().choosedCountNum.get() + "",
                        FenAndYuanUtils.yuanToFen(realPayMoney),
                        FenAndYuanUtils.yuanToFen(totalDiscount),
                        GoodListController.getInstance().weikuan2Json(),
                        saveOrderListener);
        netCancelManager.addRequest(commonUniqueId);
    }

    /**
     * 刷新实付
     */
    public void refreshPrices(String consumeAmount) {
        // A null or empty amount is treated as zero.
        if (TextUtils.isEmpty(consumeAmount)) {
            consumeAmount = "0";
        }
        //扩展消费已优惠
        String discountyuan = DecimalUtil.multiplyScale(consumeAmount, DecimalUtil.divide2(viewModel.showOrder.discount_rate, "10000"), 2);
        discountyuan = DecimalUtil.subtract2(consumeAmount, discountyuan);
        discountyuan = NumberUtils.stripTrailingZeros(discountyuan);
        binding.extraConsumptionDiscountAmout.setText(String.format(ResUtils.getString(R.string.yuan_discount), discountyuan));
        //未付款已优惠
        String weikuanMoney = FenAndYuanUtils.fenToYuan(GoodListController.getInstance().discountNum.get());
        weikuanMoney = NumberUtils.formatNumber(weikuanMoney);
        if (!NumberUtils.isZero(weikuanMoney)) {
            binding.weikuanDiscountAmout.setVisibility(View.VISIBLE);
            binding.weikuanDiscountAmout.setText(String.format(ResUtils.getString(R.string.yuan_discount), weikuanMoney));
        } else {
            binding.weikuanDiscountAmout.setVisibility(View.GONE);
        }
        // totalDiscount adds both discounts and is kept for submitOrder.
        totalDiscount = DecimalUtil.add2(discountyuan, weikuanMoney);
        //未付款实付
        String weikuanRealMoney = FenAndYuanUtils.fenToYuan(GoodListController.getInstance().choosedCountNum.get());
        String extraRealMoney = DecimalUtil.add2(consumeAmount, weikuanRealMoney);
        extraRealMoney = NumberUtils.formatNumber(extraRealMoney);
        //总实付
        realPayMoney = DecimalUtil.subtract2(extraRealMoney, totalDiscount);
        realPayMoney = DecimalUtil.formatMoney(realPayMoney);
        binding.realPayMoney.setText(String.format(ResUtils.getString(R.string.yuan), realPayMoney));
        // A zero amount to pay clears the discount text, shows the zero amount string and drops
        // the figure from the button.
        if (NumberUtils.isZero(realPayMoney)) {
            binding.preferentialPrice.setText("");
            binding.amount.setText(ResUtils.getString(R.string.meney_0));
            binding.sureCommit.setText(ResUtils.getString(R.string.preferential_pay_sure));
        } else {
            binding.preferentialPrice.setText(String.format(ResUtils.getString(R.string.preferential_price), totalDiscount));
            binding.amount.setText(String.format(ResUtils.getString(R.string.yuan), extraRealMoney));
            binding.sureCommit.setText(realPayMoney + "元  " + ResUtils.getString(R.string.preferential_pay_sure));
        }
        //是否显示优惠金额
        if (NumberUtils.isZero(totalDiscount)) {
            binding.checkbox.setChecked(false);
        } else {
            binding.checkbox.setChecked(true);
        }
    }

    /**
     * 加载页面
     */
    public void loadOrder(String hospitalInfoId, String title) {
        // Stores the id and title so retryListener and submitOrder can reuse them.
        this.hospitalId = hospitalInfoId;
        this.title = title;
        activity.onLoading();
        CommonUniqueId commonUniqueId = ShanHuiDataCenterManager.getInstance().requestShowOrder(hospitalInfoId, showOrderListener);
        netCancelManager.addRequest(commonUniqueId);
    }

    /**
     * Cancels every request this class has registered, both loads and saves.
     */
    public void cancelRequests() {
        netCancelManager.cancelAll();
    }
}
