/*
 * Shows one red-bag coupon, identified by the coupon_id intent extra, and lets the user redeem it.
 * onCreate asks CouponDetailPresenter for the details, and onSuccess fills the text views from the
 * returned bean, keeping the first bean for later use. The commit button opens a two-button
 * confirmation dialog whose confirm action calls presenter.commit. onCommitSuccess then shows the
 * server's notice as a toast.
 */
package com.selvarix.soyoungapp.ui.main.scoremall;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponClickBean;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponDetailBean;
import com.selvarix.soyoungapp.ui.main.scoremall.presenter.CouponDetailPresenter;
import com.selvarix.soyoungapp.ui.main.scoremall.view.CouponDetailView;

@Route(path = "/app/red_bag_detail")
public class RedBagDetailActivity extends BaseAppCompatActivity implements CouponDetailView {

    private SyTextView introduceTv;
    private SyTextView startAndEndTimeTv;
    private SyTextView moneyTv;
    private SyTextView mCommitBtn;
    private SyTextView topGetScoreTv;
    private SyTextView couponNameTv;
    /**
     * Read from the intent in onCreate; used for the first load, and as the commit id while no
     * detail bean is stored.
     */
    private String couponId;
    private SyTextView conditionTv;
    private SyTextView hadUseTv;
    CouponDetailPresenter presenter;
    /**
     * Set once by the first onSuccess and never replaced, so later detail responses update the
     * views but not this field.
     */
    private CouponDetailBean mCouponbean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_red_bag_detail);
        presenter = new CouponDetailPresenter(this, context);
        // getStringExtra returns null when the extra is absent, and that null is then passed to
        // loadData.
        couponId = getIntent().getStringExtra("coupon_id");
        // initView must run before initData and addListener, because addListener sets click
        // listeners on views that initView looks up.
        initView();
        initData();
        addListener();
    }

    private void addListener() {
        mCommitBtn.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                mClick();
            }
        });
        findViewById(R.id.young_score_mall_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void mClick() {
        // The message reads price_xymoney from mCouponbean, left empty while no detail has loaded.
        AlertDialogCommonUtil.showTwoButtonDialogText(RedBagDetailActivity.this,
                String.format(getString(R.string.red_bag_card_is_sure), mCouponbean == null ? "" : mCouponbean.price_xymoney), getString(R.string.cancle),
                getString(R.string.queren), null, (dia, which) -> {
                    // With no bean stored, the intent's couponId is committed; otherwise the
                    // coupon_id of the stored bean is used.
                    if (mCouponbean == null) {
                        presenter.commit(couponId);
                    } else {
                        presenter.commit(mCouponbean.coupon_id);
                    }

                }, false);
    }

    private void initData() {
        presenter.loadData(couponId);
    }

    private void initView() {
        introduceTv = (SyTextView) findViewById(R.id.coupon_detail_introduce);
        startAndEndTimeTv = (SyTextView) findViewById(R.id.coupon_detail_start_end_time);
        moneyTv = (SyTextView) findViewById(R.id.red_bag_top_money_tv);
        moneyTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
        mCommitBtn = (SyTextView) findViewById(R.id.coupon_detail_commit);
        topGetScoreTv = (SyTextView) findViewById(R.id.young_score_mall_header_get_score);
        couponNameTv = (SyTextView) findViewById(R.id.coupon_detail_name);
        conditionTv = (SyTextView) findViewById(R.id.coupon_detail_condition);
        hadUseTv = (SyTextView) findViewById(R.id.coupon_detail_has_use);
    }

    @Override
    protected int getContentID() {
        return R.id.conversion_record_list_view;
    }

    @Override
    public void onMLoading() {
        onLoading();
    }

    @Override
    public void loadingSuccess() {
        onLoadingSucc();
    }

    @Override
    public void loadingFail() {
        // Shows the base class's failure state without passing a retry callback.
        onLoadFail();
    }

    @Override
    public void onMError() {

    }

    @Override
    public void onSuccess(CouponDetailBean mCouponbean) {
        // The check reads the field, which the parameter of the same name shadows; the views below
        // are filled from the parameter, so they always show the newest response.
        if (this.mCouponbean == null) {
            this.mCouponbean = mCouponbean;
        }
        introduceTv.setText(mCouponbean.introduce);
        startAndEndTimeTv.setText(mCouponbean.start_time + "-" + mCouponbean.end_time);
        moneyTv.setText(mCouponbean.price_deposit_cutdown);
        // String.format renders a null field as the word null inside each formatted resource text.
        topGetScoreTv.setText(String.format(getString(R.string.red_bag_card_use_condition), mCouponbean.money_min));
        couponNameTv.setText(String.format(getString(R.string.red_bag_card_name), mCouponbean.price_deposit_cutdown));
        conditionTv.setText(String.format(getString(R.string.red_bag_card_take_score), mCouponbean.price_xymoney));
        hadUseTv.setText(String.format(getString(R.string.young_score_coupon_has), mCouponbean.residue_cnt));
    }

    @Override
    public void onCommitSuccess(CouponClickBean mCouponClickBean) {
        ToastUtils.showShortToast(this, mCouponClickBean.notice);
    }
}
