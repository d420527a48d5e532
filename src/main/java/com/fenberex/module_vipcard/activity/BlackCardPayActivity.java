/*
 * Opens through start, builds its views in initView, and in initData asks the presenter for the
 * pay types, which come back through showType. showType stores the model and fills the radio group
 * with one button per option, each tagged with its pay type. The pay button puts the checked
 * button's tag and the stored order id into a request map for the presenter, whose answer comes
 * back through showCheck.
 */
package com.fenberex.module_vipcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.constract.BlackCardPayView;
import com.fenberex.module_vipcard.model.BlackCardPayCheckModel;
import com.fenberex.module_vipcard.model.BlackCardPayTypeModel;
import com.fenberex.module_vipcard.presenter.BlackCardPayPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * The black card purchase screen: it loads the card's price and pay options, and the pay button
 * checks the order with the server. No pay client is there to complete a payment, so a checked order
 * stays unpaid and the screen says so.
 */
@CreatePresenter(BlackCardPayPresenter.class)
public class BlackCardPayActivity extends BaseActivity implements BlackCardPayView {

    /**
     * Taken from the base class in initData; the CreatePresenter annotation names its class.
     */
    private BlackCardPayPresenter presenter;
    private CustomTitleBar titleBar;
    private SyTextView cycleNameText;
    private SyTextView priceText;
    private RadioGroup payOptionsGroup;
    private SyTextView payButton;
    /**
     * Null until showType receives a model, and null again after a null one; the pay button does
     * nothing while it is null.
     */
    private BlackCardPayTypeModel payTypeModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, BlackCardPayActivity.class);
        // Starting an activity from a context that is not an activity, such as an application or
        // service context, needs the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The same as {@link #start}. */
    public static void start2(Context context) {
        start(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_black_card_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        // Top padding of the status bar height keeps the title below the status bar.
        titleBar.setPadding(0, SystemUtils.getStatusBarHeight(this), 0, 0);
        titleBar.setLeftImage(R.drawable.top_back_b);
        titleBar.setMiddleTitle(R.string.black_card_pay_title);
        cycleNameText = (SyTextView) findViewById(R.id.pay_cycle_name);
        priceText = (SyTextView) findViewById(R.id.pay_price);
        payOptionsGroup = (RadioGroup) findViewById(R.id.pay_options);
        payButton = (SyTextView) findViewById(R.id.pay_button);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = (BlackCardPayPresenter) getMvpPresenter();
        // Both extra arguments are passed as null; the answer arrives through showType.
        presenter.loadPayTypes(this, null, null);
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No pay types have arrived yet, so there is nothing to pay for.
                if (payTypeModel == null) {
                    return;
                }
                // With no button checked the id is -1, the lookup finds no view, and the user is
                // asked to choose.
                View checked = payOptionsGroup.findViewById(payOptionsGroup.getCheckedRadioButtonId());
                if (checked == null) {
                    ToastUtils.showShortToast(BlackCardPayActivity.this, R.string.black_card_pay_choose);
                    return;
                }
                HashMap<String, String> data = new HashMap<>();
                // The cycle type is always sent as 1; pay_type is the tag showType put on the
                // button.
                data.put("vip_cycle_type", "1");
                data.put("pay_type", String.valueOf(checked.getTag()));
                // order_id is sent only when the loaded pay types carried one.
                if (payTypeModel.getOrder_id() != null) {
                    data.put("order_id", String.valueOf(payTypeModel.getOrder_id()));
                }
                presenter.loadPayCheck(BlackCardPayActivity.this, data);
            }
        });
    }

    @Override
    public void showType(BlackCardPayTypeModel model) {
        payTypeModel = model;
        if (model == null) {
            return;
        }
        cycleNameText.setText(model.getVip_cycle_name());
        priceText.setText(getString(R.string.black_card_pay_price, model.getPrice()));
        // Clears the buttons of an earlier load so a second answer does not add them twice; with
        // null options the group stays empty.
        payOptionsGroup.removeAllViews();
        List<BlackCardPayTypeModel.PayOptionsBean> options = model.getPay_options();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            BlackCardPayTypeModel.PayOptionsBean option = options.get(i);
            RadioButton button = new RadioButton(this);
            // RadioGroup.check works by id, so each created button gets a fresh unique one.
            button.setId(View.generateViewId());
            button.setText(option.getName());
            button.setTag(option.getPay_type());
            payOptionsGroup.addView(button);
            // The first option is checked, then every commended one after it, so the last
            // commended option wins: with A, B and C where B and C are commended, C ends checked.
            if (i == 0 || "1".equals(option.getIs_commend())) {
                payOptionsGroup.check(button.getId());
            }
        }
    }

    @Override
    public void showCheck(BlackCardPayCheckModel model) {
        // A null answer shows the weak-network text; a nonzero error code shows the server's
        // message.
        if (model == null || !"0".equals(model.getErrorCode())) {
            ToastUtils.showShortToast(this, model == null ? getString(R.string.net_weak) : model.getErrorMsg());
            return;
        }
        // The order is checked, but no pay client can take the payment here: it stays unpaid.
        ToastUtils.showShortToast(this, R.string.black_card_pay_unpaid);
    }
}
