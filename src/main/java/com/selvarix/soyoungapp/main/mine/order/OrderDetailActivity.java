/*
 * Shows the details of one order. onCreate looks up the views, reads the order id from the
 * launching intent and requests the order. The response listener stores the model and calls
 * bindOrderInfo, which shows or hides sections by product type, order status, group-buy flag and
 * insurance provider, and wires click handlers to that model. Group-buy orders then go through
 * bindTuanStatus, bindTuanMembers and updateTuanFooter, and other orders through bindFooterButtons
 * and bindPaymentAmounts. EventBus events, the group countdown, results from the payment and
 * refund pages, the QR dialog closing and onResume with refreshOnResume set all trigger reloads,
 * which share state through orderId, orderModel, shareGo and singleOrderFlag.
 */
package com.selvarix.soyoungapp.main.mine.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.ClipUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.divice.AppIsInstallUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintAddActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintDetailActivity;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.model.OrderTuanInfoMode;
import com.selvarix.soyoungapp.model.yh.BTActiveModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.CancelOrderRequest;
import com.selvarix.soyoungapp.net.yh.OrderDetailRefEvent;
import com.selvarix.soyoungapp.net.yh.YuYueInfoRequest;
import com.selvarix.soyoungapp.net.yh.bt.GetActiveInfoRequest;
import com.selvarix.soyoungapp.net.yh.bt.StageRePayRequest;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget.OrderDetiaClickSpan;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.userinfo.FormatModel;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.utils.XyStringUtils;
import com.selvarix.soyoungapp.widget.CommonHeader;
import com.selvarix.soyoungapp.zxing.ZxingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情页
 */
@Route(path = "/app/order_detail_activity")
public class OrderDetailActivity extends BaseActivity {
    CommonHeader header;
    ImageView shareIcon;
    View groupView;
    //footer layout
    LinearLayout footerLayout;
    /**
     * Group-buy footer parts. updateTuanFooter sets their visibility, the share button's width and
     * all three click handlers each time a group order is bound.
     */
    RelativeLayout footerMoreLayout;
    RelativeLayout footerCancelLayout;
    SyTextView footerShareText;
    SyTextView refundTipText;
    SyTextView afterSaleText;
    /**
     * Extra footer row. bindFooterButtons shows it for status "9", for status "3" with
     * balancePayType "2" or "4", and for hospital orders in status "3", and hides it for status
     * "11" and the remaining status "3" orders.
     */
    LinearLayout showType9Layout;
    LinearLayout topLayout;
    SyTextView refundNoticeText;
    RelativeLayout showType9ChildLayout;
    SyTextView flagText;
    SyTextView youhuigouFlagText;
    LinearLayout yuyueInfoLayout;
    RelativeLayout productLayout;
    SyTextView trackingNumberText;
    SyTextView personNameText;
    SyTextView personPhoneText;
    SyTextView infoAddressText;
    FrameLayout mainFrame;
    ImageView productImage;
    ImageView manJianImage;
    SyTextView titleText;
    SyTextView totalText;
    SyTextView priceText;
    SyTextView originalPriceText;
    ImageView flagImage;
    SyTextView ylxTitleText;
    ViewGroup yuyueBlock;
    RelativeLayout hongbaoLayout;
    RelativeLayout yangfenLayout;
    RelativeLayout newYangfenLayout;
    SyTextView yangfenText;
    SyTextView buttonText;
    SyTextView commitButton;
    SyTextView refundButton;
    SyTextView totalLabelText;
    RelativeLayout hospitalNameLayout;
    ImageView hosPhoneImage;
    RelativeLayout hospitalAddressLayout;
    ImageView hosChatImage;
    SyTextView phoneNumText;
    SyTextView hosNameText;
    SyTextView hosAddressText;
    SyTextView serviceTelText;
    SyImageView serviceImage;
    SyTextView workTimeText;
    SyTextView priceOriginText;
    SyTextView priceDepositText;
    SyTextView priceNewText;
    SyTextView couponCodeText;
    RelativeLayout firstOrderLayout;
    SyTextView firstOrderMoneyText;
    RelativeLayout blackCardLayout;
    SyTextView blackCardPriceText;
    SyTextView couponCodeDateText;
    ImageView zxingImage;
    SyTextView createDateText;
    SyTextView orderNumText;
    SyTextView orderNumCopyText;
    //尾款
    RelativeLayout xiaoErFuLayout;
    SyTextView xiaoErFuPriceText;
    SyTextView xiaoErFuText;
    //到院付
    RelativeLayout daoYuanFuLayout;
    SyTextView daoYuanFuText;
    //氧分抵金额
    SyTextView balancePayText;
    SyTextView hongbaoText;
    SyTextView quantityText;
    RelativeLayout accountDepositLayout;
    SyTextView accountDepositText;
    RelativeLayout addressLayout;
    SyTextView addressNameText;
    SyTextView addressMobileText;
    SyTextView addressDetailText;
    RelativeLayout insuranceLayout;
    LinearLayout insuranceNumLayout;
    SyTextView insuranceNumberText;
    SyTextView insuranceHospitalText;
    SyTextView insuranceNameText;
    LinearLayout insuranceDateLayout;
    SyTextView insuranceDateText;
    SyTextView insuranceStatusText;
    SyTextView insuranceButton;
    SyTextView insuranceInfoText;
    private SyTextView insurancePriceText;
    RelativeLayout recommendLayout;
    //氧气保险
    SyTextView oxygenPriceText;

    SyTextView oxygenInsuredText;
    SyTextView oxygenStatusText;
    SyTextView oxygenCreateDateText;
    RelativeLayout oxygenCreateDateLayout;
    SyTextView oxygenEndDateText;
    RelativeLayout oxygenEndDateLayout;
    SyTextView oxygenButton;
    LinearLayout oxygenInsuranceLayout;

    //拼团
    RelativeLayout groupHeadLayout;
    ImageView groupStatusImage;
    SyTextView groupContentText;
    LinearLayout groupContentLayout;
    SyTextView groupTitleText;
    SyTextView groupNumText;
    RelativeLayout groupUserImgLayout;
    /**
     * This is the component library's CountDownTimer view, not android.os.CountDownTimer.
     * bindTuanMembers gives it the group's remaining time and reloads the order when it reports
     * time up.
     */
    CountDownTimer groupCountDownTimer;

    RelativeLayout normalOrderLayout;
    View recommendEmptyView;

    /**
     * ARouter autowiring fills this from the "order_id" key when injection runs. The activity's
     * own loading path reads the same key straight from the intent in readIntentExtras.
     */
    @Autowired(name = "order_id")
    public String router_order_id;
    /**
     * Holds the last model from a successful detail response; a single-item order stores the
     * FormatModel output instead of the raw model. The QR click reads its coupon code, and a
     * successful cancel posts it on the EventBus.
     */
    MyYuyueModel orderModel;
    /**
     * Set when the response holds exactly one order-detail item. The pay click forwards it once as
     * the "shopcart" extra and then clears it, so a second pay click without a reload omits the
     * extra.
     */
    boolean singleOrderFlag = false;

    /**
     * The default "0" is replaced in readIntentExtras by the "order_id" extra, which is null if
     * the intent lacks it. The detail, cancel, refund and cashback requests all use this field
     * rather than the model's order_id.
     */
    String orderId = "0";

    private String orderStatus;
    /**
     * Filled by shareTuan from the group's share info just before it builds the share model.
     */
    private String shareTitle;
    private String shareContent;
    private String wxShareText;
    private String shareImageUrl;
    private String shareUrl;
    private String shareProductId;
    private String shareMiniProgramUrl;
    /**
     * Set after the share icon launches the share page, so that the next onResume skips one
     * page-view statistic and then clears the flag.
     */
    private boolean shareJustOpened;
    int Flag_ShowNotice = 0;
    /**
     * When true, every successful detail response opens the group-buy share page before binding.
     * It is read from the intent. It is cleared before reloads triggered by EventBus events, the
     * refund result and the countdown, but not before the onResume refresh.
     */
    private boolean shareGo;
    /**
     * The bind methods run again on every reload, and this flag keeps the "is_insurance" event to
     * one send per activity instance.
     */
    private boolean insuranceStatsSent = false;

    /**
     * The first onResume follows onCreate, which has already started the full load, so that
     * onResume skips the lighter share-flag request.
     */
    private boolean firstResume = true;
    /**
     * The complaint header and the status "9" cashback link set this before leaving the page. The
     * next onResume clears it and reloads the whole order.
     */
    private boolean refreshOnResume = false;

    /**
     * Handles the active-info reply requested from the refund-notice link for status "3" orders.
     * Only a successful reply whose data status is "1" goes on to requestStageRePay; any other
     * reply does nothing.
     */
    private HttpResponse.Listener<BTActiveModel> baitaoActiveListener = new HttpResponse.Listener<BTActiveModel>() {
        @Override
        public void onResponse(HttpResponse<BTActiveModel> response) {
            if (response != null && response.isSuccess()) {
                BTActiveModel model = response.result;
                if (model.data != null && "1".equals(model.data.status)) {
                    //还款
                    requestStageRePay();
                }
            }
        }
    };
    /**
     * Builds one listener for the hospital phone icon and the two service-line views. It picks the
     * statistic event from the clicked view's id and then passes the captured number to
     * AlertDialogUtil.confirmCall. The number is fixed when the listener is built, so changing the
     * view's text later does not change what is dialed.
     */
    private View.OnClickListener createDialListener(final String hospitalTel) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.ivHosPhone) {
                    TongJiUtils.onEvent("orderdetail.phone");
                    statisticBuilder.setEventName("order_info:phone").setEventParams();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                } else if (view.getId() == R.id.service_tel || view.getId() == R.id.service_img) {
                    statisticBuilder.setEventName("order_info:serviceline").setEventParams();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    TongJiUtils.onEvent("orderdetail.serviceline");
                }
                AlertDialogUtil.confirmCall(context, hospitalTel);
            }
        };
    }

    /**
     * 初始化页面数据
     */
    private void readIntentExtras() {
        // Runs on first open and on reload, so the order is
        // reloaded each time.
        Intent intent = getIntent();
        // Without an intent nothing loads and orderId keeps its previous value. shareGo is
        // overwritten only when the extra is present, so an earlier value survives a reload that
        // lacks it.
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            if (intent.hasExtra("shareGo")) {
                shareGo = intent.getBooleanExtra("shareGo", false);
            }
            loadOrderDetail();
        }
    }

    /**
     * 取消订单
     *
     * @param v
     */
    private void onCancelClick(final View v) {
        // The cancel statistic is tracked before the confirmation dialog appears, so it is sent
        // even if the user then declines.
        statisticBuilder.setEventName("order_info:cancel").setEventParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        confirmCancelOrder();
    }
    /**
     * Shared listener for the main detail request. onLoadingSucc runs before any check, so even a
     * failed response or one with a null result ends the loading state and then leaves the bound
     * views untouched.
     */
    private HttpResponse.Listener<MyYuyueModel> orderDetailListener = new HttpResponse.Listener<MyYuyueModel>() {
        @Override
        public void onResponse(HttpResponse<MyYuyueModel> response) {
            onLoadingSucc();
            if (response == null || !response.isSuccess()  || response.result == null) {
                return;
            }
            orderModel = response.result;
            // orderStatus is stored from the raw model, before the FormatModel pass for
            // single-item orders.
            orderStatus = orderModel.orderStatus;
            // The share page opens before binding and uses the unformatted model's tuan_info.
            // shareTuan returns early when any of its four share fields is empty.
            if (shareGo) {
                shareTuan(orderModel.tuan_info);
            }

            // Only a response with exactly one detail item goes through FormatModel and sets
            // singleOrderFlag. With zero or several items the raw model is bound, and the flag is
            // left as an earlier single-item response or pay click left it.
            if (orderModel.Info != null && orderModel.Info.getOrderDetailInfo().size() == 1) {
                singleOrderFlag = true;
                FormatModel fm = new FormatModel();

                orderModel = fm.formatModel(orderModel);
                bindOrderInfo(orderModel);
                LogUtils.e("" + orderModel);
            } else {
                bindOrderInfo(orderModel);
            }

            // The recommendation block shows only when meitaorecommend has at least one entry; a
            // null or empty list hides it.
            if (orderModel.meitaorecommend != null && orderModel.meitaorecommend.size() > 0) {
                recommendLayout.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
            }


        }
    };

    private void onBackClick(View v) {
        this.finish();
    }

    private void setComplaintHeader(String title, final String jumpType) {
        // Prefixing an empty string turns a null title into the text "null" rather than passing
        // null to the header.
        header.setRightText("" + title);
        // Replaces whatever right-hand action the header had, usually the cancel action from an
        // earlier bind. refreshOnResume is set before navigating, so the order reloads when the
        // user returns.
        header.setRightListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                TongJiUtils.onEvent("orderdetail.complaint");
                statisticBuilder.setEventName("order_info:complaint").setEventFlag("1").setEventParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                refreshOnResume = true;
                // jumpType "1" opens the existing complaint and "2" starts a new one. Any other
                // value only sends the statistics and sets the refresh flag.
                if ("1".equals(jumpType)) {
                    ComplaintDetailActivity.start(context, orderId, "1");
                } else if ("2".equals(jumpType)) {
                    ComplaintAddActivity.start(context, orderId, "1");
                }
            }
        });
    }

    /**
     * Must run after setContentView and before readIntentExtras, because the response listener and
     * every bind method write into these fields directly.
     */
    private void initViews() {
        header = (CommonHeader) findViewById(R.id.topBar);
        header.setMiddleText(getString(R.string.order_detail));
        header.setLeftListener(v -> onBackClick(v));
        shareIcon = (ImageView) findViewById(R.id.ivCoupon);
        groupView = findViewById(R.id.group_view);
        footerLayout = (LinearLayout) findViewById(R.id.ll_footer_all);
        footerMoreLayout = (RelativeLayout) findViewById(R.id.rl_footer_hasmore);
        footerCancelLayout = (RelativeLayout) findViewById(R.id.rl_footer_cancel);
        footerShareText = (SyTextView) findViewById(R.id.tv_footer_share);
        LinearLayout topHeaderLayout = (LinearLayout) findViewById(R.id.order_detail_ll);
        refundTipText = (SyTextView) findViewById(R.id.order_detail_tui_kuan_tv);
        afterSaleText = (SyTextView) findViewById(R.id.dis_2);
        showType9Layout = (LinearLayout) findViewById(R.id.show_type9);
        topLayout = (LinearLayout) findViewById(R.id.top_1_ll);
        refundNoticeText = (SyTextView) findViewById(R.id.tv_tuikuan);
        showType9ChildLayout = (RelativeLayout) findViewById(R.id.show_type9_child_layout);
        flagText = (SyTextView) findViewById(R.id.tv_flag);
        youhuigouFlagText = (SyTextView) findViewById(R.id.tv_flag_youhuigou);
        yuyueInfoLayout = (LinearLayout) findViewById(R.id.yuyue_info_show);
        productLayout = (RelativeLayout) findViewById(R.id.product_3);
        trackingNumberText = (SyTextView) findViewById(R.id.tracking_number);
        personNameText = (SyTextView) findViewById(R.id.info_p_name);
        personPhoneText = (SyTextView) findViewById(R.id.info_p_phone);
        infoAddressText = (SyTextView) findViewById(R.id.info_address);
        mainFrame = (FrameLayout) findViewById(R.id.fl_main);
        productImage = (ImageView) findViewById(R.id.img);
        manJianImage = (ImageView) findViewById(R.id.full_cut_img);
        titleText = (SyTextView) findViewById(R.id.tv_title);
        totalText = (SyTextView) findViewById(R.id.tv_heji);
        priceText = (SyTextView) findViewById(R.id.price);
        originalPriceText = (SyTextView) findViewById(R.id.price2);
        flagImage = (ImageView) findViewById(R.id.ivFlag);
        ylxTitleText = (SyTextView) findViewById(R.id.ylxTitle);
        yuyueBlock = (ViewGroup) findViewById(R.id.rlYYM);
        hongbaoLayout = (RelativeLayout) findViewById(R.id.rlHongBao);
        yangfenLayout = (RelativeLayout) findViewById(R.id.rlYangFen);
        newYangfenLayout = (RelativeLayout) findViewById(R.id.rl_new_yangfen);
        yangfenText = (SyTextView) findViewById(R.id.tvYangFen);
        normalOrderLayout = (RelativeLayout) findViewById(R.id.rl_order_nomal);
        commitButton = (SyTextView) findViewById(R.id.bt_commit);
        buttonText = (SyTextView) findViewById(R.id.bt_txt);
        refundButton = (SyTextView) findViewById(R.id.btRefund);
        blackCardLayout = (RelativeLayout) findViewById(R.id.open_black_card_relativelayout);
        blackCardPriceText = (SyTextView) findViewById(R.id.black_card_price);
        totalLabelText = (SyTextView) findViewById(R.id.yj);
        hospitalNameLayout = (RelativeLayout) findViewById(R.id.rlHosName);
        hosPhoneImage = (ImageView) findViewById(R.id.ivHosPhone);
        hospitalAddressLayout = (RelativeLayout) findViewById(R.id.rlAddress);
        hosChatImage = (ImageView) findViewById(R.id.ivHosChat);
        phoneNumText = (SyTextView) findViewById(R.id.phoneNum);
        hosNameText = (SyTextView) findViewById(R.id.hos_name);
        hosAddressText = (SyTextView) findViewById(R.id.hos_address);
        serviceTelText = (SyTextView) findViewById(R.id.service_tel);
        serviceImage = (SyImageView) findViewById(R.id.service_img);
        workTimeText = (SyTextView) findViewById(R.id.workTime);
        priceOriginText = (SyTextView) findViewById(R.id.price_origin);
        priceDepositText = (SyTextView) findViewById(R.id.price_origin2);
        priceNewText = (SyTextView) findViewById(R.id.price_new);
        couponCodeText = (SyTextView) findViewById(R.id.coupon_code);
        firstOrderLayout = (RelativeLayout) findViewById(R.id.first_order_root);
        firstOrderMoneyText = (SyTextView) findViewById(R.id.first_order_money);
        couponCodeDateText = (SyTextView) findViewById(R.id.coupon_code_date);
        zxingImage = (ImageView) findViewById(R.id.create_zxing);
        // Builds a QR code from a fixed check address plus the current coupon code. When the image
        // dialog is dismissed, the detail request goes straight through orderDetailListener
        // without onLoading, so the page is rebound quietly once the dialog closes.
        zxingImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (orderModel != null) {
                    Bitmap bitmap = ZxingUtils.createQRCode("https://h5inapp.app.example/order/ordercheckqr?code="
                            + orderModel.coupon_code);
                    AlertDialogUtilImpl.showOneImg(context, bitmap, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            YuYueInfoRequest request = new YuYueInfoRequest(orderId, orderDetailListener);
                            sendRequest(request);
                        }
                    });
                }
            }
        });
        createDateText = (SyTextView) findViewById(R.id.create_date);
        orderNumText = (SyTextView) findViewById(R.id.orderNum);
        orderNumCopyText = (SyTextView) findViewById(R.id.ordernum_copy);
        xiaoErFuLayout = (RelativeLayout) findViewById(R.id.rlXiaoErFu);
        xiaoErFuPriceText = (SyTextView) findViewById(R.id.price_xiaoer);
        xiaoErFuText = (SyTextView) findViewById(R.id.xiaoerfu);
        daoYuanFuLayout = (RelativeLayout) findViewById(R.id.rlDaoYuanFu);
        daoYuanFuText = (SyTextView) findViewById(R.id.daoyufu);
        balancePayText = (SyTextView) findViewById(R.id.yfdh_value);
        hongbaoText = (SyTextView) findViewById(R.id.tvHongbao);
        quantityText = (SyTextView) findViewById(R.id.tvNum);
        accountDepositLayout = (RelativeLayout) findViewById(R.id.account_deposit);
        accountDepositText = (SyTextView) findViewById(R.id.qbdh_value);
        addressLayout = (RelativeLayout) findViewById(R.id.rlAddress_shdz);
        addressNameText = (SyTextView) findViewById(R.id.address_name);
        addressMobileText = (SyTextView) findViewById(R.id.address_mobile);
        addressDetailText = (SyTextView) findViewById(R.id.address_shdz);
        insuranceLayout = (RelativeLayout) findViewById(R.id.my_insurance);
        insuranceNumLayout = (LinearLayout) findViewById(R.id.ll_insurance_num);
        insuranceNumberText = (SyTextView) findViewById(R.id.my_insurance_mun);
        insuranceHospitalText = (SyTextView) findViewById(R.id.my_insurance_hos);
        insuranceNameText = (SyTextView) findViewById(R.id.my_insurance_name);
        insuranceDateLayout = (LinearLayout) findViewById(R.id.rl_insurance_date);
        insuranceDateText = (SyTextView) findViewById(R.id.my_insurance_date);
        insuranceStatusText = (SyTextView) findViewById(R.id.my_insurance_status);
        insuranceButton = (SyTextView) findViewById(R.id.my_insurance_bt);
        insuranceInfoText = (SyTextView) findViewById(R.id.yuyue_info_show_type1);
        insurancePriceText = (SyTextView) findViewById(R.id.my_insurance_price);
        recommendLayout = (RelativeLayout) findViewById(R.id.rl_tuijian_product);
        oxygenPriceText = (SyTextView) findViewById(R.id.oxygen_insurance_price);
        oxygenInsuredText = (SyTextView) findViewById(R.id.oxygen_insurance_insured);
        oxygenStatusText = (SyTextView) findViewById(R.id.oxygen_insurance_status);
        oxygenCreateDateText = (SyTextView) findViewById(R.id.oxygen_insurance_create_date);
        oxygenCreateDateLayout = (RelativeLayout) findViewById(R.id.oxygen_insurance_create_data_rl);
        oxygenEndDateText = (SyTextView) findViewById(R.id.oxygen_insurance_end_date_tv);
        oxygenEndDateLayout = (RelativeLayout) findViewById(R.id.oxygen_insurance_end_data_rl);
        oxygenButton = (SyTextView) findViewById(R.id.oxygen_insurance_bt);
        oxygenInsuranceLayout = (LinearLayout) findViewById(R.id.oxygen_insurance);
        groupHeadLayout = (RelativeLayout) findViewById(R.id.all_group_head);
        groupStatusImage = (ImageView) findViewById(R.id.img_group_status);
        groupContentText = (SyTextView) findViewById(R.id.tv_group_content);
        groupContentLayout = (LinearLayout) findViewById(R.id.ll_group_content_all);
        groupTitleText = (SyTextView) findViewById(R.id.content_group_title);
        groupNumText = (SyTextView) findViewById(R.id.content_group_num);
        groupUserImgLayout = (RelativeLayout) findViewById(R.id.content_group_user_img);
        groupCountDownTimer = (CountDownTimer) findViewById(R.id.content_group_time);
        recommendEmptyView = findViewById(R.id.view_tujian_none);

        // Stays hidden until bindOrderInfo finds vip_first_order_yn "1" with a non-empty free
        // price.
        firstOrderLayout.setVisibility(View.GONE);
        // Copies whatever the order number view shows: nothing before the first bind, the last
        // bound order_id afterwards.
        orderNumCopyText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!TextUtils.isEmpty(orderNumText.getText().toString())) {
                    ClipUtils.copyToClipboard(orderNumText.getText().toString(), context);
                    ToastUtils.showShortToast(context, "复制订单号成功~");
                }
            }
        });
    }


    /**
     * A one-item list dialog whose only index, 0, copies the value under the clip label "phone"
     * and toasts it. The coupon text reaches it too, through createCopyListener. Empty or null
     * values show no dialog.
     */
    @SuppressLint("NewApi")
    private void showCopyDialog(final String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        CharSequence[] items = {"复制"};

        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("phone", phoneNum));
                        ToastUtils.showShortToast(getApplication().getApplicationContext(), "已经复制\"" + phoneNum + "\"到剪切板");
                        break;
                }
            }
        }).create().show();

    }

    /**
     * Reformats valid_date from the yyyy-MM-dd pattern to yyyy.MM.dd and appends a hint that
     * depends on status. If parsing fails, the trace is printed and the date part stays empty,
     * giving "有效期至，" followed by the hint.
     */
    private void showValidDate(String orderStatus, String valid_date) {
        if (!TextUtils.isEmpty(valid_date)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatSeb = new SimpleDateFormat("yyyy.MM.dd");
            String ValidDate = "";
            try {
                ValidDate = formatSeb.format(format.parse(valid_date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder("有效期至" + ValidDate + "，");
            // For any status other than "2", OrderDetiaClickSpan covers exactly the last four
            // characters of the appended sentence, and LinkMovementMethod is set so the span
            // receives taps. Editing that sentence shifts what becomes clickable.
            if (!"2".equals(orderStatus)) {
                builder.append("如有疑问请联系悦颜客服");
                OrderDetiaClickSpan detiaClickSpan = new OrderDetiaClickSpan(context);
                builder.setSpan(detiaClickSpan, builder.length() - 4, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                couponCodeDateText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Status "2" gets a plain hint with no span. A movement method set by an earlier
                // bind is left in place.
                builder.append("请尽快到院使用哦～");
            }
            couponCodeDateText.setText(builder);
        } else {
            // Without a valid date the line is cleared, so text from an earlier bind does not
            // linger.
            couponCodeDateText.setText("");

        }
    }

    /**
     * The value is captured when the listener is built. bindOrderInfo passes the coupon view's
     * text as already displayed, so any label prefix set before that call is copied too.
     */
    private View.OnClickListener createCopyListener(final String pwd) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                showCopyDialog(pwd);
            }
        };
    }

    /**
     * Shows the loading state, then sends the detail request to orderDetailListener. Full reloads
     * go through here; the QR dismiss sends the same request without the loading state.
     */
    private void loadOrderDetail() {
        onLoading();
        YuYueInfoRequest request = new YuYueInfoRequest(orderId, orderDetailListener);
        sendRequest(request);
    }

    /**
     * Returns a listener that reads orderStatus at click time from the model captured at bind
     * time, and routes by it. "0" goes to payment, "3" to a diary or cashback page, "5" to the
     * product page, "7" reminds the merchant, "8" asks to confirm receipt, and "2" or "4" open the
     * last-pay page. Any other status makes the click do nothing.
     */
    private BaseOnClickListener createActionListener(final MyYuyueModel a) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                String orderStatus = a.orderStatus;
                if ("0".equals(orderStatus)) {
                    TongJiUtils.onEvent("orderdetail.pay");
                    statisticBuilder.setEventName("order_info:pay").setEventParams().setEventFlag("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    Postcard postcard = new Router("/app/yue_hui_zhi_fu_bao").build()
                            .withString("order_id", a.order_id)
                            .withString("product_type", a.product_type);

                    // The shopcart extra is sent only on the first pay click after a single-item
                    // response, because the flag is cleared right here.
                    if (singleOrderFlag) {
                        postcard.withBoolean("shopcart", singleOrderFlag);
                        singleOrderFlag = false;
                    }

                    postcard.withString("cnt", a.amount);
                    postcard.withString("from", "OrderDetailActivity");
                    // onActivityResult closes this page whenever a result comes back with code
                    // 1111, whatever the request code.
                    postcard.navigation((Activity) context, 1111);

                } else if ("3".equals(orderStatus)) {
                    TongJiUtils.onEvent("orderdetail.diary");
                    // When SiXinController's post_gag_yn is "1", the ban dialog shows and the
                    // method returns before the diary statistic is tracked.
                    if ("1".equalsIgnoreCase(SiXinController.getInstance().post_gag_yn)) {
                        AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                        return;
                    }
                    statisticBuilder.setEventName("order_info:diary").setEventFlag("1").setEventParams();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    Postcard r = null;
                    // fanxian "0" takes priority and opens the cashback web page. Otherwise
                    // has_group "0" opens calendar creation, and any other has_group, null
                    // included, opens the diary post page.
                    if ("0".equals(a.fanxian)) {
                        r = new Router("/app/web_common").build()
                                .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/yuehui/fx");
                    } else if ("0".equals(a.has_group)) {
                        r = new Router("/app/calendar_create").build();
                    } else {
                        r = new Router("/app/new_write_diary_post").build();
                    }
                    // An empty has_group adds no extras. If has_group is "0" or group_id is empty,
                    // the page gets product, order and hospital data with has_group passed as
                    // group_id, and doctor fields only when exactly one doctor is listed.
                    // Otherwise it gets the real group_id and isDiary.
                    if (!TextUtils.isEmpty(a.has_group)) {
                        if ("0".equals(a.has_group) || TextUtils.isEmpty(a.group_id)) {
                            // The meitao flag is added only for product_type "3". product_type is
                            // also written again a few lines below, so it reaches the page either
                            // way.
                            if ("3".equals(a.product_type)) {
                                r.withBoolean("meitao", true).withString("product_type", a.product_type);
                            }
                            r.withBoolean("isGoWriteDiary", true);
                            r.withString("group_id", a.has_group);
                            r.withString("product_name", a.main_title);
                            r.withString("pid", a.product_id);
                            r.withString("order_id", a.order_id);
                            r.withString("hospital_id", a.hospital_id);
                            r.withString("hospital_name", a.hospital_name);
                            r.withString("product_type", a.product_type);
                            if (a.doctor != null && a.doctor.size() == 1) {
                                r.withString("doctor_id", a.doctor.get(0).getDoctor_id());
                                r.withString("doctor_name", a.doctor.get(0).getName_cn());
                            }
                        } else {
                            r.withString("group_id", a.group_id).withBoolean("isDiary", true);
                        }
                    }
                    if (r == null) {
                        return;
                    }
                    r.navigation(context);

                } else if ("5".equals(orderStatus)) {
                    TongJiUtils.onEvent("orderdetail.reorder");
                    Postcard r = new Router("/app/yue_huinfo_new").build().withString("pid", a.product_id);
                    r.navigation(context);
                } else if ("7".equals(orderStatus)) {
                    Tools.remindBusinessman(context, a.order_id);
                } else if ("8".equals(orderStatus)) {
                    // The receipt request runs only from the dialog's confirm button; cancel
                    // passes a null listener and just closes the dialog.
                    AlertDialogCommonUtil.showTwoButtonDialogRes(OrderDetailActivity.this, R.string.yuehui_confirmreceipt_message, R.string.button_cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderNetManager.requestConfirmReceipt(context, a);
                        }
                    }, false);
                } else if ("2".equals(orderStatus) || "4".equals(orderStatus)) {
                    // Statuses "2" and "4" share the last-pay route, keyed only by order_id.
                    statisticBuilder.setEventName("order_info:pay_staging").setEventParams().setEventFlag("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    Postcard r = new Router("/app/last_pay").build().withString("order_id", a.order_id);
                    r.navigation(context);
                }

            }
        };
    }


    /**
     * Both events reload the order on the main thread: a transparent loading state, sharing
     * switched off, then a fresh detail request. The subscription is registered in onCreate and
     * removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YuYueSuccessEvent body) {
        onLoading(R.color.transparent);
        shareGo = false;
        loadOrderDetail();
    }

    /**
     * Same reload as the YuYueSuccessEvent handler, triggered by a refresh event instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderDetailRefEvent body) {
        onLoading(R.color.transparent);
        shareGo = false;
        loadOrderDetail();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, which looks up the views, and initViews
        // before readIntentExtras, whose first response binds into those views.
        EventBus.getDefault().register(this);
        setContentView(R.layout.order_detail_layout_new_listview);
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // A reload runs the whole intent-reading path again, including the intent's shareGo value
        // when that extra is present.
        readIntentExtras();
    }


    /**
     * Puts cancel in the header's right slot. bindFooterButtons uses it for statuses "0" and "1"
     * and bindTuanStatus for the group pay state; neither path resets a header that an earlier
     * bind set.
     */
    private void setCancelHeader() {
        header.setRightText(R.string.yuehui_cancle_order);
        header.setRightListener(v -> onCancelClick(v));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Right after the share page returns, the page-view statistic is skipped once.
        if (shareJustOpened) {
            shareJustOpened = false;
        } else {
            statisticBuilder.setCurrentPage("order_info", LoginDataCenterController.getInstance().userKey).setPageParams();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }

        // From the second resume on, a light request updates only the share icon's visibility from
        // is_share, with its own listener. The rest of the page keeps its bound data unless
        // refreshOnResume asks for a full reload below.
        if (!firstResume) {
            sendRequest(new YuYueInfoRequest(orderId, (response) -> {
                if (response != null && response.isSuccess() && response.result != null) {
                    if (shareIcon == null) return;
                    if ("1".equals(response.result.is_share)) {
                        shareIcon.setVisibility(View.VISIBLE);
                    } else {
                        shareIcon.setVisibility(View.GONE);
                    }
                }
            }));
        }
        firstResume = false;
        if (refreshOnResume) {
            refreshOnResume = false;
            loadOrderDetail();
        }
    }


    /**
     * Cancels after confirmation; the page closes once the server confirms the cancel.
     */
    private void confirmCancelOrder() {
        AlertDialogCommonUtil.showTwoButtonDialogRes(OrderDetailActivity.this, R.string.order_tuan_quxiao, R.string.order_tuan_quxiao_left, R.string.order_tuan_quxiao_right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CancelOrderRequest request = new CancelOrderRequest("orderdetail.cancel", orderId, (response) -> {
                    // A failed response, or any errorCode other than "0", shows a failure toast
                    // and keeps the page open. On success the result code becomes 1111 and the
                    // current orderModel is posted on the EventBus before finishing.
                    if (!response.isSuccess() || !"0".equals(response.result.errorCode)) {
                        ToastUtils.showShortToast(context, R.string.control_fail);
                        return;
                    }
                    setResult(1111);
                    EventBus.getDefault().post(orderModel);
                    finish();
                });
                HttpManager.send(request);
            }
        }, null, false);
    }

    /**
     * 绑定订单信息
     */
    private void bindOrderInfo(final MyYuyueModel a) {
        if (1 == a.is_bind_vip) {
            blackCardLayout.setVisibility(View.VISIBLE);
            blackCardPriceText.setText(String.format("￥%s", a.bind_vip_price));
        }
        // For sys "9" the ylx title shows and the product frame is disabled, so the frame's click
        // listener set further down does not fire.
        if ("9".equals(a.sys)) {
            ylxTitleText.setVisibility(View.VISIBLE);
            mainFrame.setEnabled(false);
        }
        // Hospital orders, product_type "4", swap the page title and the total label. The same
        // check picks the title text, image and click target further down.
        if (isHospitalOrder(a)) {
            header.setMiddleText(getString(R.string.order_info));
            totalLabelText.setText(ResUtils.getString(R.string.yuehui_heji));
        }
        // The give-up-refund notice shows for any status except "1", "5" and "6" when its text is
        // present, and it hides buttonText. For non-group orders bindFooterButtons runs later and
        // may show buttonText again.
        if (!("1".equals(a.orderStatus) || "5".equals(a.orderStatus) || "6".equals(a.orderStatus))
                && !TextUtils.isEmpty(a.give_up_refund_str)) {
            refundTipText.setVisibility(View.VISIBLE);
            refundTipText.setText(a.give_up_refund_str);
            buttonText.setVisibility(View.GONE);
        }


        if ("1".equals(a.man_jian_yn)) {
            manJianImage.setVisibility(View.VISIBLE);
        } else {
            manJianImage.setVisibility(View.GONE);
        }
        // product_type "3" shows the shipping block. The tracking number shows express_bill_num
        // only when has_express_bill is "1" (case-insensitive), and the item_null string
        // otherwise. The address joins province, city, district and street with no separators, and
        // all three lines fall back to "暂无" when addressInfo is null.
        if ("3".equals(a.product_type)) {
            flagImage.setVisibility(View.GONE);
            totalLabelText.setText(R.string.count_money);
            productLayout.setVisibility(View.VISIBLE);
            trackingNumberText.setText(getString(R.string.tracking_number) + ("1".equalsIgnoreCase(a.has_express_bill) ? a.express_bill_num : getString(R.string.item_null)));
            if (a.addressInfo != null) {
                personNameText.setText(a.addressInfo.getUser_name());
                personPhoneText.setText(a.addressInfo.getMobile());
                infoAddressText.setText(getString(R.string.shouhuodizhi2) + a.addressInfo.getProvince() + a.addressInfo.getCity() + a.addressInfo.getDistrict() + a.addressInfo.getAddress());

            } else {
                personNameText.setText("暂无");
                personPhoneText.setText("暂无");
                infoAddressText.setText("暂无");

            }
        } else {
            productLayout.setVisibility(View.GONE);
        }
        // Picks the total label. Type "3" hides the booking info and the total; hospital orders
        // show price_online through the yuyue_type_1_youhui format followed by "   实付:". Other
        // orders build the label from parts: has_insurance "1" and is_bind_vip 1 give
        // "预约金+氧气保+黑卡合计：", and neither gives "预约金合计：".
        if ("3".equals(a.product_type)) {
            yuyueInfoLayout.setVisibility(View.GONE);
            totalText.setVisibility(View.GONE);
        } else if (isHospitalOrder(a)) {
            totalText.setVisibility(View.VISIBLE);
            yuyueInfoLayout.setVisibility(View.VISIBLE);
            afterSaleText.setText("术后保障");
            totalText.setText(String.format(ResUtils.getString(R.string.yuyue_type_1_youhui), a.price_online) + "   实付:");
        } else {
            yuyueInfoLayout.setVisibility(View.VISIBLE);
            flagImage.setVisibility(View.GONE);
            totalText.setVisibility(View.VISIBLE);
            String total = "预约金";
            if ("1".equals(a.has_insurance)) {
                total += "+氧气保";
            }
            if (1 == a.is_bind_vip) {
                total += "+黑卡";
            }
            total += "合计：";
            totalText.setText(total);
        }
        // Each deduction row is hidden when its value is empty or equals one exact zero string.
        // The test compares text, not numbers: account_deposit is checked against "0.00" while
        // coupon_money and balancepay_cut_price are checked against "0", so "0.0" would still show
        // a row.
        if (!TextUtils.isEmpty(a.account_deposit) && !"0.00".equals(a.account_deposit)) {
            accountDepositText.setText(String.format(getResources().getString(R.string.yuan), a.account_deposit));
        } else {
            accountDepositLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(a.coupon_money) && !"0".equals(a.coupon_money)) {
            hongbaoText.setText(String.format(getResources().getString(R.string.yuan), a.coupon_money));
        } else {
            hongbaoLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(a.balancepay_cut_price) && !"0".equals(a.balancepay_cut_price)) {
            balancePayText.setText(String.format(getResources().getString(R.string.yuan), a.balancepay_cut_price));
        } else {
            yangfenLayout.setVisibility(View.GONE);
        }

        // Unlike the rows above, this row is shown again when a value is present. Its amount gets
        // a literal "￥" prefix instead of the yuan format resource.
        if (!TextUtils.isEmpty(a.xy_money_deposit_exchange) && !"0".equals(a.xy_money_deposit_exchange)) {
            newYangfenLayout.setVisibility(View.VISIBLE);
            yangfenText.setText("￥" + a.xy_money_deposit_exchange);
        } else {
            newYangfenLayout.setVisibility(View.GONE);
        }

        // For is_tuan "1" the group header, member list and group footer show, while the normal
        // order layout and booking-code block hide. bindTuanStatus then adjusts these from the
        // group's state.
        if (a.is_tuan != null && "1".equals(a.is_tuan)) {
            //是拼团
            groupHeadLayout.setVisibility(View.VISIBLE);
            groupContentLayout.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            normalOrderLayout.setVisibility(View.GONE);
            yuyueBlock.setVisibility(View.GONE);
            bindTuanStatus(a);
        } else {
            // Hospital orders keep the normal order layout hidden even when they are not group
            // orders.
            if (isHospitalOrder(a)) {
                normalOrderLayout.setVisibility(View.GONE);
            } else {
                normalOrderLayout.setVisibility(View.VISIBLE);
            }
            groupHeadLayout.setVisibility(View.GONE);
            groupContentLayout.setVisibility(View.GONE);
            groupView.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            // bindFooterButtons sets yuyueBlock from status alone. The checks right after it set
            // the block again, so an empty coupon code hides it even for status "2" or "4", and
            // the code text is filled in only here.
            bindFooterButtons(a);
            if (TextUtils.isEmpty(a.coupon_code)) {
                yuyueBlock.setVisibility(View.GONE);
            } else if ("2".equals(a.orderStatus) || "4".equals(a.orderStatus)) {
                yuyueBlock.setVisibility(View.VISIBLE);
                couponCodeText.setText(getResources().getString(R.string.yuyuema) + " " + a.coupon_code);
                showValidDate(a.orderStatus, a.valid_date);
                if (!TextUtils.isEmpty(a.str_status)) {
                    buttonText.setText(a.str_status);
                }
            } else {
                yuyueBlock.setVisibility(View.GONE);
            }
        }

        // Hospital orders show the hospital's name and cover image in the product slot; other
        // orders show the product title and image.
        titleText.setText(isHospitalOrder(a) ? a.hospital_name : a.title);

        // Hospital orders get a leading space and a fixed 14dip text size. Other orders keep the
        // size from the layout unless a branch below changes it.
        if (isHospitalOrder(a)) {

            priceText.setText(" " + String.format(context.getString(R.string.yuan), a.all_price));
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            priceText.setText(String.format(context.getString(R.string.yuan), a.all_price));
        }
        // xy-shop orders with a deposit value let XyStringUtils rewrite the price. Otherwise, when
        // Tools.isTwUser() is true and tw_price_deposit is present, the price text is replaced and
        // shrunk to 13sp.
        if ("1".equals(a.is_from_xy_shop) && !TextUtils.isEmpty(a.xy_money_deposit)) {
            XyStringUtils.setXyShopMoney(context, priceText, a.xy_money_deposit, a.all_price);
        } else {
            if (!TextUtils.isEmpty(a.tw_price_deposit) && Tools.isTwUser()) {
                priceText.setText(String.format(context.getString(R.string.yuan_tw, a.insurance_and_deposit, a.tw_price_deposit)));
                priceText.setTextSize(13);

            }
        }

        originalPriceText.setText(String.format(context.getString(R.string.yuan), a.price_origin2));
        // Paint.setFlags replaces all of the paint's flags instead of adding one, so the
        // setAntiAlias call that follows is needed to turn anti-aliasing back on.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        originalPriceText.getPaint().setAntiAlias(true);//抗锯齿
        Tools.displayRadius(context,isHospitalOrder(a) ? a.hospital_img_cover : a.img_cover, productImage, 3);
        // Rebound on every bind so that the click targets the current model: the hospital page for
        // hospital orders, otherwise the product page with a product statistic.
        mainFrame.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(android.view.View v) {
                if (isHospitalOrder(a)) {
                    new Router("/app/hospital_detail").build().withString("hospital_id", a.hospital_id).navigation(context);
                } else {
                    statisticBuilder.setEventName("order_info:product").setEventFlag("1").setEventParams("product_id", a.product_id);
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/yue_huinfo_new").build().withString("from_action", "goods.orderdetail").withString("pid", a.product_id).navigation(context);
                }
            }
        });

        hosNameText.setText(a.hospital_name);
        // A long press on the hospital name offers the two listed map apps, in order: index 0 and
        // 1 each open by URI scheme with the hospital name appended, but only when that app's
        // package is installed; otherwise a toast appears.
        hosNameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String[] map = new String[]{"百度地图", "高德地图"};
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setItems(map, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        switch (which) {

                            case 0:
                                if (AppIsInstallUtils.isInstalled(context, "com.baidu.BaiduMap")) {
                                    intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address=" + a.hospital_name));
                                    OrderDetailActivity.this.startActivity(intent);
                                } else {
                                    ToastUtils.showShortToast(context, "你未安装百度地图...");
                                }
                                break;
                            case 1:
                                if (AppIsInstallUtils.isInstalled(context, "com.autonavi.minimap")) {
                                    intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + a.hospital_name));
                                    OrderDetailActivity.this.startActivity(intent);
                                } else {
                                    ToastUtils.showShortToast(context, "你未安装高德地图...");
                                }
                                break;
                        }

                    }
                });
                builder1.create().show();
                return false;
            }
        });

        // The VIP icon is only ever added here. A later bind with vip_price_yn other than "1" does
        // not remove it.
        if ("1".equals(a.vip_price_yn)) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            priceNewText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        if ("1".equals(a.vip_first_order_yn) && !TextUtils.isEmpty(a.vip_first_order_free_price)) {
            firstOrderLayout.setVisibility(View.VISIBLE);
            firstOrderMoneyText.setText(String.format(context.getString(R.string.yuan), a.vip_first_order_free_price));
        } else {
            firstOrderLayout.setVisibility(View.GONE);
        }

        priceNewText.setText(String.format(context.getString(R.string.yuan), a.product_online));
        priceDepositText.setText(String.format(context.getString(R.string.yuan), a.price_deposit));
        // When Tools.isTwUser() is true and tw_price_deposit is present, the deposit text set just
        // above is replaced by the yuan_tw format, which carries both amounts.
        if (!TextUtils.isEmpty(a.tw_price_deposit) && Tools.isTwUser()) {
            priceDepositText.setText(String.format(context.getString(R.string.yuan_tw), a.price_deposit, a.tw_price_deposit));
        }
        quantityText.setText(a.amount);
        // An empty or "0" price_to_pay hides both pay-later rows. Otherwise bindPaymentAmounts
        // fills them. Because the sh_id relabel below runs afterwards, its "尾款支付" overrides the
        // "尾款合计" label that method sets for the same non-zero sh_id case.
        if (TextUtils.isEmpty(a.price_to_pay) || "0".equals(a.price_to_pay)) {
            daoYuanFuLayout.setVisibility(View.GONE);
            xiaoErFuLayout.setVisibility(View.GONE);
        } else {
            bindPaymentAmounts(a);
            if (!NumberUtils.isZero(a.sh_id)) {
                xiaoErFuText.setText("尾款支付");
            }

        }
        createDateText.setText(a.create_date);
        orderNumText.setText(a.order_id);
        phoneNumText.setText(a.mobile);
        // The service number depends on product type, and only type "3" changes the working-hours
        // text. The dial listeners below read this text, so they must be attached after it is set.
        if ("3".equals(a.product_type)) {
            serviceTelText.setText("4000000001,1234");
            workTimeText.setText(R.string.work_detail_time_mt);
        } else {
            serviceTelText.setText("4000000002");
        }
        hospitalNameLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(android.view.View v) {
                new Router("/app/hospital_detail").build().withString("hospital_id", a.hospital_id).navigation(context);
            }
        });
        hosChatImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(android.view.View v) {
                TongJiUtils.onEvent("orderdetail.letter");
                statisticBuilder.setEventName("order_info:letter").setEventFlag("1").setEventParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/chat").build()
                        .withString("fid", a.hosptial_hx_id)
                        .withString("sendUid", a.hospital_uid)
                        .withString("userName", a.user_name)
                        .navigation(context);
            }
        });

        serviceTelText.setOnClickListener(createDialListener(serviceTelText.getText() + ""));
        serviceImage.setOnClickListener(createDialListener(serviceTelText.getText() + ""));
        // With no hospital_tel the phone icon is hidden. Otherwise its listener is replaced with
        // one that dials the new number.
        if (TextUtils.isEmpty(a.hospital_tel)) {
            hosPhoneImage.setVisibility(View.GONE);
        } else {
            hosPhoneImage.setOnClickListener(createDialListener(a.hospital_tel));
        }

        if (a.addressInfo != null) {
            addressLayout.setVisibility(View.GONE);
            addressNameText.setText(a.addressInfo.getUser_name());
            addressMobileText.setText(a.addressInfo.getMobile());
            addressDetailText.setText(a.addressInfo.getProvince() + a.addressInfo.getCity() + a.addressInfo.getDistrict() + a.addressInfo.getAddress());
            addressMobileText.setVisibility(View.GONE);
            addressNameText.setVisibility(View.GONE);
            addressDetailText.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // type feeds only the one-time insurance statistic: "2" when insurance_status is empty or
        // "0", otherwise "1". Provider type "1" shows the personal insurance section and "2" the
        // oxygen one. Any other provider with a non-zero status shows only insuranceInfoText and
        // leaves both sections as they were.
        String type = "2";
        if ("0".equals(a.insurance_status) || TextUtils.isEmpty(a.insurance_status)) {
            type = "2";
            insuranceInfoText.setVisibility(View.GONE);
            insuranceLayout.setVisibility(View.GONE);
            //氧气保险
            oxygenInsuranceLayout.setVisibility(View.GONE);
        } else {
            type = "1";
            insuranceInfoText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(a.insurance_provider_type) && "1".equals(a.insurance_provider_type)) {
                insuranceLayout.setVisibility(View.VISIBLE);
                oxygenInsuranceLayout.setVisibility(View.GONE);
                bindPersonalInsurance(a);
            } else if (!TextUtils.isEmpty(a.insurance_provider_type) && "2".equals(a.insurance_provider_type)) {
                insuranceLayout.setVisibility(View.GONE);
                //氧气保险
                oxygenInsuranceLayout.setVisibility(View.VISIBLE);
                bindOxygenInsurance(a);
            }
        }
        if (!insuranceStatsSent) {
            statisticBuilder.setEventName("order_info:is_insurance").setEventParams("type", type).setEventFlag("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            insuranceStatsSent = true;
        }
        // The copy value is read from the view now, after any status "2" or "4" branch above has
        // written the label plus the coupon code, so long-press copies exactly what is shown.
        couponCodeText.setOnClickListener(createCopyListener(couponCodeText.getText().toString()));
        // The address opens the walking-route page only when both lat and lng are present;
        // otherwise the click does nothing. An empty address shows the item_null string.
        if (!TextUtils.isEmpty(a.hospital_address)) {
            hosAddressText.setText(a.hospital_address);
            hospitalAddressLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(android.view.View v) {
                    if (!TextUtils.isEmpty(a.lat) && !TextUtils.isEmpty(a.lng)) {
                        Postcard mapRouter = new Router("/app/walk_route").build()
                                .withString("address", a.hospital_address)
                                .withString("name", a.hospital_name)
                                .withString("cover", a.hospital_img_cover)
                                .withString("lat", a.lat)
                                .withString("lng", a.lng);
                        mapRouter.navigation(context);
                    }
                }
            });
        } else {
            hosAddressText.setText(R.string.item_null);
        }
        // The share icon builds a ShareNewModel from the order's share fields (shareType 7,
        // content type "11") and hides six platforms from the picker. Setting shareJustOpened
        // keeps the next onResume from counting a page view. Any exception while building or
        // launching is printed, and the click has no further effect.
        if ("1".equals(a.is_share)) {
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    try {
                        ShareNewModel model = new ShareNewModel();
                        model.content = a.share_content;
                        model.imgurl = a.share_img;
                        model.shareTitle = a.share_title;
                        model.titleUrl = a.share_url;
                        model.wxStr = a.share_content;
                        model.post_id = a.share_url;
                        model.miniprograms_img = a.miniprograms_img;
                        model.miniprograms_title = a.miniprograms_title;
                        model.share_miniprograms_url = a.share_miniprograms_url;
                        model.post_imgUrl = a.share_img;
                        model.miniprograms_img = a.miniprograms_img;
                        model.share_miniprograms_url = a.share_miniprograms_url;
                        model.shareType = 7;
                        List<PlatformModel.Platform> list = new ArrayList<PlatformModel.Platform>();
                        list.add(PlatformModel.Platform.QQ);
                        list.add(PlatformModel.Platform.Copy);
                        list.add(PlatformModel.Platform.QZone);
                        list.add(PlatformModel.Platform.SyChat);
                        list.add(PlatformModel.Platform.SinaWeibo);
                        list.add(PlatformModel.Platform.WechatMoments);
                        model.hidePlatform = list;
                        model.title = "分享给好友，一起领红包";
                        model.hideCancel = true;
                        model.share_contenttype = "11";
                        ShareInfoActivity.start(context, model);
                        statisticBuilder.setEventName("order_info:float_click").setEventParams().setEventFlag("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        shareJustOpened = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            shareIcon.setVisibility(View.GONE);
        }

    }//end bindOrderInfo


    /**
     * Fills the personal insurance section. Free insurance shows "0". Otherwise insurance_amount
     * is parsed and divided by 100, so "12345" is shown as 123.45; a value that does not parse
     * makes parseDouble throw. insurance_detail is read without a null check, so it must be
     * present whenever this section is bound.
     */
    private void bindPersonalInsurance(final MyYuyueModel a) {
        if ("1".equals(a.product_insurance_free)) {
            insurancePriceText.setText(String.format(context.getString(R.string.yuan), "0"));
        } else {
            double price = Double.parseDouble(a.insurance_amount) / 100;
            insurancePriceText.setText(String.format(context.getString(R.string.yuan), price));
        }
        insuranceNumberText.setText(a.insurance_number_text);
        insuranceHospitalText.setText(a.insurance_type_text);
        if (TextUtils.isEmpty(a.insurance_detail.name)) {
            insuranceNameText.setText("未填写");
        } else {
            insuranceNameText.setText(a.insurance_detail.name);
        }
        insuranceDateText.setText(a.insurance_period + "天");
        // Insurance statuses "1", "4", "5" and "8", or order statuses "5" and "3", open the
        // insurance detail page with a statistic. Every other case gets the not-related label,
        // which opens the insurance index page for this order and product with redirect=1 and no
        // statistic.
        if ("1".equals(a.insurance_status) || "4".equals(a.insurance_status) || "5".equals(a.insurance_status) || "8".equals(a.insurance_status)) {
            insuranceButton.setText(R.string.insurance_order_details);
            insuranceButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    statisticBuilder.setEventName("order_info:insurance_info").setEventFlag("1").setEventParams();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    Postcard r = new Router("/app/web_common").build()
                            .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/detail?order_id=" + a.order_id);
                    r.navigation(context);
                }
            });
        } else {
            if ("5".equals(a.orderStatus) || "3".equals(a.orderStatus)) {
                insuranceButton.setText(R.string.insurance_order_details);
                insuranceButton.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        statisticBuilder.setEventName("order_info:insurance_info").setEventFlag("1").setEventParams();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        Postcard r = new Router("/app/web_common").build()
                                .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/detail?order_id=" + a.order_id);
                        r.navigation(context);
                    }
                });
            } else {
                insuranceButton.setText(R.string.insurance_not_related_txt);
                insuranceButton.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        Postcard r = new Router("/app/web_common").build()
                                .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index?order_id=" + a.order_id + "&pid=" + a.product_id + "&redirect=1");
                        r.navigation(context);
                    }
                });
            }

        }
    }

    /**
     * Sends the logged-in user's login mobile to StageRePayRequest and shows a transparent loading
     * state, which the response ends first. Only result "0" combined with businessCode "0000"
     * opens the redirect page, with back2close set and request code 25. Any other outcome is just
     * logged with the request's message.
     */
    private void requestStageRePay() {
        onLoading(R.color.transparent);
        String phone = UserDataSource.getInstance().getUser().getLogin_mobile();
        StageRePayRequest request = new StageRePayRequest(phone, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    // businessCode, redirect and msg are read from the request object carried back
                    // as response.sender, not from the result string.
                    StageRePayRequest request = (StageRePayRequest) response.sender;
                    if ("0".equals(response.result)) {
                        //请求成功
                        if ("0000".equals(request.businessCode)) {
                            new Router("/app/web_common").build().withString("url", request.redirect)
                                    .withBoolean("back2close", true)
                                    .navigation((Activity) context, 25);
                        } else {
                            LogUtils.e("getReBtData: " + request.msg);

                        }
                    } else {
                        LogUtils.e("getReBtData:else1 " + request.msg);

                    }


                }
            }
        });
        sendRequest(request);
    }


    /**
     * Mirrors bindPersonalInsurance for the oxygen section. Free shows "0.00"; otherwise the
     * amount divided by 100 goes through DecimalUtil.formatMoney as a string, so "5000" becomes
     * 50.0 and formatMoney gets "50.0". The start and end date rows appear only when their strings
     * are present. The button rules are the same status checks as the personal section.
     */
    private void bindOxygenInsurance(final MyYuyueModel a) {
        if ("1".equals(a.product_insurance_free)) {
            oxygenPriceText.setText(String.format(context.getString(R.string.yuan), "0.00"));
        } else {
            double price = Double.parseDouble(a.insurance_amount) / 100;
            oxygenPriceText.setText(String.format(context.getString(R.string.yuan), DecimalUtil.formatMoney(String.valueOf(price))));
        }
        if (TextUtils.isEmpty(a.insurance_detail.name)) {
            oxygenInsuredText.setText("未填写");
        } else {
            oxygenInsuredText.setText(a.insurance_detail.name);
        }
        if (!TextUtils.isEmpty(a.insurance_effective_date)) {
            oxygenCreateDateText.setText(a.insurance_effective_date);
            oxygenCreateDateLayout.setVisibility(View.VISIBLE);
        } else {
            oxygenCreateDateLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(a.insurance_end_date)) {
            oxygenEndDateText.setText(a.insurance_end_date);
            oxygenEndDateLayout.setVisibility(View.VISIBLE);
        } else {
            oxygenEndDateLayout.setVisibility(View.GONE);
        }
        oxygenStatusText.setText(a.insurance_status_text);

        if ("1".equals(a.insurance_status) || "4".equals(a.insurance_status) || "5".equals(a.insurance_status) || "8".equals(a.insurance_status)) {
            oxygenButton.setText(R.string.insurance_order_details);
            oxygenButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    statisticBuilder.setEventName("order_info:insurance_info").setEventFlag("1").setEventParams();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    Postcard r = new Router("/app/web_common").build()
                            .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/detail?order_id=" + a.order_id);
                    r.navigation(context);
                }
            });
        } else {
            if ("5".equals(a.orderStatus) || "3".equals(a.orderStatus)) {
                oxygenButton.setText(R.string.insurance_order_details);
                oxygenButton.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        statisticBuilder.setEventName("order_info:insurance_info").setEventFlag("1").setEventParams();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        Postcard r = new Router("/app/web_common").build()
                                .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/detail?order_id=" + a.order_id);
                        r.navigation(context);
                    }
                });
            } else {
                oxygenButton.setText(R.string.insurance_not_related_txt);
                oxygenButton.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        Postcard r = new Router("/app/web_common").build()
                                .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index?order_id=" + a.order_id + "&pid=" + a.product_id + "&redirect=1");
                        r.navigation(context);
                    }
                });
            }

        }

    }

    /**
     * Runs only when price_to_pay is non-empty and not "0". It picks one of three layouts from
     * fengqi_money, isBalancePay and sh_id, and writes either into the balance row, into the
     * pay-at-hospital row, or into both.
     */
    private void bindPaymentAmounts(MyYuyueModel a) {
        // A non-zero fengqi_money with isBalancePay not "0" shows the balance row. Its suffix
        // depends on balancePayType: one string for "2" or "4", another for "1" or "3", none for
        // other values. The other row is relabelled yudingjia and shows daodian_money.
        if (!TextUtils.isEmpty(a.fengqi_money) && !"0".equals(a.fengqi_money) && !"0".equals(a.isBalancePay)) {
            //尾款
            xiaoErFuLayout.setVisibility(View.VISIBLE);
            if ("2".equals(a.balancePayType) || "4".equals(a.balancePayType)) {
                xiaoErFuPriceText.setText(String.format(getResources().getString(R.string.yuan), a.fengqi_money) + context.getResources().getString(R.string.yuyue_lastpay_status));
            } else if ("1".equals(a.balancePayType) || "3".equals(a.balancePayType)) {
                xiaoErFuPriceText.setText(String.format(getResources().getString(R.string.yuan), a.fengqi_money) + context.getResources().getString(R.string.yuyue_lastpay_status_second));
            } else {
                xiaoErFuPriceText.setText(String.format(getResources().getString(R.string.yuan), a.fengqi_money));
            }
            daoYuanFuText.setText(R.string.yudingjia);
            priceOriginText.setText(String.format(getResources().getString(R.string.yuan), a.daodian_money));
        } else {
            // With fengqi_money empty or "0", only the pay-at-hospital row is used, showing
            // price_to_pay, and the method returns early.
            if (TextUtils.isEmpty(a.fengqi_money) || "0".equals(a.fengqi_money)) {
                //到院付
                xiaoErFuLayout.setVisibility(View.GONE);
                daoYuanFuText.setText(R.string.tohospay_new);
                priceOriginText.setText(String.format(getResources().getString(R.string.yuan), a.price_to_pay));
                // When Tools.isTwUser() is true, the span colours exactly the appended
                // tw_price_to_pay text, starting right after the formatted local amount.
                if (!TextUtils.isEmpty(a.tw_price_to_pay) && Tools.isTwUser()) {
                    String firStr = String.format(context.getString(R.string.yuan), a.price_to_pay);
                    String twStr = String.format(context.getString(R.string.yuehui_tw), a.tw_price_to_pay);
                    SpannableString twSpan = new SpannableString(firStr + twStr);
                    ForegroundColorSpan twBlack = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ffff527f));
                    twSpan.setSpan(twBlack, firStr.length(), firStr.length() + twStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceOriginText.setText(twSpan);
                }
                return;
            }
            // Reached only when fengqi_money is non-zero and isBalancePay is "0". A non-zero sh_id
            // shows balance_sh_pay_money under "尾款合计"; otherwise fengqi_money is shown. The
            // visibility of the balance row is left as it was.
            if (!NumberUtils.isZero(a.sh_id)) {
                xiaoErFuText.setText("尾款合计");
                xiaoErFuPriceText.setText(String.format(getResources().getString(R.string.yuan), a.balance_sh_pay_money));
            } else {
                xiaoErFuPriceText.setText(String.format(getResources().getString(R.string.yuan), a.fengqi_money));
            }
            priceOriginText.setText(String.format(getResources().getString(R.string.yuan), a.daodian_money));
        }
    }


    /**
     * Sets up the bottom action area by orderStatus, then the header's right action, the
     * booking-code block and the refund button. Each branch touches only the views it needs, so
     * views a branch leaves alone keep what an earlier bind set.
     */
    private void bindFooterButtons(final MyYuyueModel a) {
        String orderStatus = a.orderStatus;
        // Status "0" uses the shared action listener, which routes to payment.
        if ("0".equals(orderStatus)) {
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setText(R.string.check_out);
            commitButton.setOnClickListener(createActionListener(a));
            commitButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        } else if (("2".equals(orderStatus) || "4".equals(orderStatus)) && "2".equals(a.product_type)
                && "1".equals(a.isBalancePay) && ("0".equals(a.balancePayStatus) || "2".equals(a.balancePayStatus))) {
            // Set visible first so the button is wired, then hidden again when Tools.isTwUser() is
            // true.
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(createActionListener(a));
            if (Tools.isTwUser()) {
                commitButton.setVisibility(View.GONE);
            } else {
                commitButton.setVisibility(View.VISIBLE);
            }
            commitButton.setText("尾款分期");
            commitButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            commitButton.setBackground(ResUtils.getDrawable(R.drawable.shape_gradient_btn_green));
        } else if ("1".equals(orderStatus)) {
            commitButton.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            refundTipText.setVisibility(View.GONE);
            buttonText.setText(R.string.bt_shixiao);
        } else if ("3".equals(orderStatus)) {
            // For status "3" the diary label defaults to write_diary_txt_gono and becomes
            // write_diary_txt when group_id is empty or "0". The status "9" branch below maps
            // these the other way round.
            int resId = R.string.write_diary_txt_gono;
            if (TextUtils.isEmpty(a.group_id) || "0".equals(a.group_id)) {
                resId = R.string.write_diary_txt;
            }

            // balancePayType "2" or "4" moves the actions into the extra row: the notice link
            // requests the active info checked by baitaoActiveListener, and flagText uses the
            // shared action listener.
            if ("2".equals(a.balancePayType) || "4".equals(a.balancePayType)) {
                commitButton.setVisibility(View.GONE);
                showType9Layout.setVisibility(View.VISIBLE);
                refundNoticeText.setText(R.string.goto_baitao);
                refundNoticeText.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        String phone = UserDataSource.getInstance().getUser().getLogin_mobile();
                        GetActiveInfoRequest request =
                                new GetActiveInfoRequest(phone, baitaoActiveListener);
                        sendRequest(request);
                    }
                });

                flagText.setText(resId);
                flagText.setOnClickListener(createActionListener(a));
            } else {
                // Hospital orders show youhuigouFlagText in the extra row and hide topLayout. The
                // height is changed in place on the existing params object, not through
                // setLayoutParams.
                if (isHospitalOrder(a)) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) showType9ChildLayout.getLayoutParams();
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    showType9Layout.setVisibility(View.VISIBLE);
                    youhuigouFlagText.setVisibility(View.VISIBLE);
                    youhuigouFlagText.setOnClickListener(createActionListener(a));

                    youhuigouFlagText.setText(resId);
                    topLayout.setVisibility(View.GONE);


                } else {
                    youhuigouFlagText.setVisibility(View.GONE);
                    topLayout.setVisibility(View.VISIBLE);
                    commitButton.setVisibility(View.VISIBLE);
                    showType9Layout.setVisibility(View.GONE);
                    commitButton.setOnClickListener(createActionListener(a));
                    commitButton.setText(resId);
                    commitButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                }
            }
        } else if ("5".equals(orderStatus)) {
            commitButton.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setText(R.string.dingdan_t);
            refundTipText.setVisibility(View.GONE);
        } else if ("6".equals(orderStatus)) {
            commitButton.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setText(R.string.dingdan_s);
            refundTipText.setVisibility(View.GONE);
        } else if ("7".equals(orderStatus)) {
            commitButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(createActionListener(a));
            commitButton.setText(R.string.yuehui_tixing);
        } else if ("8".equals(orderStatus)) {
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(createActionListener(a));
            commitButton.setText(R.string.yuehui_queren);
            commitButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        } else if ("9".equals(orderStatus)) {
            // Status "9" hides the commit button and the normal layout. The cashback link shows
            // only when meitao_cash_back_yn is not "1", and it sets refreshOnResume so the order
            // reloads on return.
            commitButton.setVisibility(View.GONE);
            normalOrderLayout.setVisibility(View.GONE);
            showType9Layout.setVisibility(View.VISIBLE);

            if ("1".equals(a.meitao_cash_back_yn)) {
                refundNoticeText.setVisibility(View.GONE);
            } else {
                refundNoticeText.setText(R.string.yuehui_tuihuo);
                refundNoticeText.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        refreshOnResume = true;
                        context.startActivity(new Intent(context, WebCommonActivity.class)
                                .putExtra("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/yuehui/cashback?orderid=" + a.order_id));
                        TongJiUtils.onEvent("orderdetail.drawback");
                    }
                });
            }

            int resId = R.string.write_diary_txt;
            if (!(TextUtils.isEmpty(a.group_id) || "0".equals(a.group_id))) {
                resId = R.string.write_diary_txt_gono;
            }
            flagText.setText(resId);
            // flagText gets its own listener here, not the shared action listener, and tracks
            // "orderlist.diary". fanxian "0" opens the cashback page; otherwise has_group "0"
            // opens calendar creation, and any other value opens the diary post page with
            // has_group as group_id.
            flagText.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.onEvent("orderlist.diary");
                    Postcard r = null;
                    if ("0".equals(a.fanxian)) {
                        r = new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/yuehui/fx");
                    } else {
                        if ("0".equals(a.has_group)) {
                            r = new Router("/app/calendar_create").build().withBoolean("isGoWriteDiary", true);
                        } else {
                            r = new Router("/app/new_write_diary_post").build().withString("group_id", a.has_group).withBoolean("isDiary", true);
                        }
                    }
                    if (!TextUtils.isEmpty(a.has_group)) {
                        // The diary extras depend on group_id being non-empty and has_group not
                        // being "0". Otherwise the full product, order and hospital extras go out,
                        // adding comment_yn for product_type "2" and doctor fields only when
                        // exactly one doctor is listed.
                        if (!(TextUtils.isEmpty(a.group_id) || "0".equals(a.has_group))) {
                            r.withString("group_id", a.group_id);
                            r.withBoolean("isDiary", true);
                        } else {
                            r.withBoolean("isGoWriteDiary", true);
                            r.withString("group_id", a.has_group);
                            r.withString("product_name", a.main_title);
                            r.withString("pid", a.product_id);
                            r.withString("order_id", a.order_id);
                            r.withString("hospital_id", a.hospital_id);
                            r.withString("hospital_name", a.hospital_name);
                            if ("2".equals(a.product_type)) {
                                r.withString("comment_yn", a.comment_post_yn);
                            }
                            if (a.doctor != null && a.doctor.size() == 1) {
                                r.withString("doctor_id", a.doctor.get(0).getDoctor_id());
                                r.withString("doctor_name", a.doctor.get(0).getName_cn());
                            }
                        }
                    }
                    if (r != null) {
                        r.navigation(context);
                    }
                }
            });

        } else if ("10".equals(orderStatus)) {
            commitButton.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setText("该订单已退货");
        } else if ("11".equals(orderStatus)) {
            showType9Layout.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            // Status "11" prefers the server's str_status and falls back to a fixed review-pending
            // message.
            if (!TextUtils.isEmpty(a.str_status))
                buttonText.setText(a.str_status);
            else buttonText.setText("该订单退货正在审核中");

        } else {
            commitButton.setVisibility(View.GONE);
            buttonText.setVisibility(View.GONE);
        }
        // Statuses "0" and "1" get the cancel action. Other statuses get the complaint entry only
        // when is_show_tousu is "1", with tousu_link_title and tousu_jump_type passed through.
        if ("1".equals(orderStatus) || "0".equals(orderStatus)) {
            setCancelHeader();
        } else if ("1".equals(a.is_show_tousu)) {
            setComplaintHeader(a.tousu_link_title, a.tousu_jump_type);
        }

        // The booking-code block follows status alone here. In the non-group path bindOrderInfo
        // overrides it afterwards from coupon_code, and in the group success path bindTuanStatus
        // calls this last, so this rule decides.
        if ("2".equals(orderStatus) || "4".equals(orderStatus)) {
            yuyueBlock.setVisibility(View.VISIBLE);
            showValidDate(a.orderStatus, a.valid_date);
            if (!TextUtils.isEmpty(a.str_status)) {
                buttonText.setText(a.str_status);
            }
        } else {
            yuyueBlock.setVisibility(View.GONE);
        }
        //拼团不显示退款
        if (("2".equals(orderStatus) || "4".equals(orderStatus)) && !"1".equals(a.is_tuan)) {
            refundButton.setVisibility(View.VISIBLE);
            refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/web_common").build()
                            .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/yuehui/cashback?orderid=" + orderId)
                            .navigation((Activity) context, 123);
                    statisticBuilder.setEventName("order_info:refund").setEventFlag("1").setEventParams();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    TongJiUtils.onEvent("orderdetail.drawback");
                }
            });
        } else {
            refundButton.setVisibility(View.GONE);
        }
    }


    /**
     * A result code of 1111 from any child page is passed on to this page's caller, and this page
     * closes. A 123/123 pair from the refund or group-cancel page also sets 1111 but keeps the
     * page open, reloading after a 500 ms main-thread timer with sharing switched off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1111) {
            setResult(1111);
            OrderDetailActivity.this.finish();
        }
        if (requestCode == 123 && resultCode == 123) {
            setResult(1111);
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            shareGo = false;
                            loadOrderDetail();
                        }
                    });
        }
    }

    /**
     * Sets the group-buy header from orderStatus, product_type and tuan_info.status. Order status
     * "0" comes first: the footer goes into pay mode and cancel is hidden. After that, only
     * product_type "2" looks at tuan_info, and any other product type gets the failed header and
     * the overdue image.
     */
    public void bindTuanStatus(MyYuyueModel a) {

        if ("0".equals(a.orderStatus)) {
            //待付款状态
            groupHeadLayout.setBackground(context.getResources().getDrawable(R.drawable.order_fightgtoup_scuess));
            groupStatusImage.setImageResource(R.drawable.order_tuan_pay);
            groupContentText.setText(a.str_notice);
            groupContentLayout.setVisibility(View.GONE);
            // The footer click decides between paying and sharing by comparing its text to the
            // literal "付款", so the check_out string must read exactly that for this state to open
            // payment.
            footerShareText.setText(R.string.check_out);
            setCancelHeader();
            updateTuanFooter(a, false);

        } else if ("2".equals(a.product_type)) {
            //1-已成功  0-拼团中  2-已失败
            if ("0".equals(a.tuan_info.status)) {
                if (a.is_tuan_zhang != null && "1".equals(a.is_tuan_zhang)) {
                    //团长
                    groupStatusImage.setImageResource(R.drawable.order_tuan_open_success);
                } else {
                    groupStatusImage.setImageResource(R.drawable.order_tuan_join_success);
                }
                groupContentText.setText(a.tuan_info.tuan_surplus_str);
                groupHeadLayout.setBackground(context.getResources().getDrawable(R.drawable.order_fightgtoup_scuess));
                groupContentLayout.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);

                // For example, tuan_surplus_num "2" gives "还差2人，邀请好友"; the footer then shares,
                // because the text is not "付款".
                footerShareText.setText("还差" + a.tuan_info.tuan_surplus_num + "人，邀请好友");
                bindTuanMembers(a);
                updateTuanFooter(a, true);


            } else if ("1".equals(a.tuan_info.status)) {
                groupStatusImage.setImageResource(R.drawable.order_tuan_success);
                groupContentText.setText(context.getResources().getString(R.string.order_tuan_sucess_tv));
                groupHeadLayout.setBackground(context.getResources().getDrawable(R.drawable.order_fightgtoup_scuess));
                groupContentLayout.setVisibility(View.GONE);
                groupView.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);

                normalOrderLayout.setVisibility(View.VISIBLE);
                yuyueBlock.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(a.coupon_code)) {
                    yuyueBlock.setVisibility(View.GONE);
                } else {
                    yuyueBlock.setVisibility(View.VISIBLE);
                    couponCodeText.setText(getResources().getString(R.string.yuyuema) + " " + a.coupon_code);
                    couponCodeDateText.setText(a.str_notice);
                }
                bindFooterButtons(a);
            } else {
                // Any other tuan status counts as failed. With status "2" the image depends on the
                // order: "5" picks the cancel image, and tuan_cancel_flag "1" picks the passive
                // variant; "4" picks the overdue image. Every other case uses the default image,
                // with the failure text and background.
                if ("2".equals(a.tuan_info.status)) {
                    if ("5".equals(a.orderStatus)) {
                        if ("1".equals(a.tuan_cancel_flag)) {
                            groupStatusImage.setImageResource(R.drawable.order_tuan_cancel_passive);
                        } else groupStatusImage.setImageResource(R.drawable.order_tuan_cancel);
                    } else if ("4".equals(a.orderStatus)) {
                        groupStatusImage.setImageResource(R.drawable.order_tuan_overdue);
                    } else {
                        groupStatusImage.setImageResource(R.drawable.order_tuan_without);

                    }
                } else {
                    groupStatusImage.setImageResource(R.drawable.order_tuan_without);
                }

                groupContentText.setText(context.getResources().getString(R.string.order_tuan_fail_error));
                groupHeadLayout.setBackground(context.getResources().getDrawable(R.drawable.order_fightgtoup_faile));
                groupContentLayout.setVisibility(View.GONE);
                groupView.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);

            }
        } else {
            groupHeadLayout.setBackground(context.getResources().getDrawable(R.drawable.order_fightgtoup_faile));
            groupStatusImage.setImageResource(R.drawable.order_tuan_overdue);
            groupContentText.setText(context.getResources().getString(R.string.order_tuan_fail_error));
        }


    }


    /**
     * The cancel button is hidden when needShowCancel is false, or when the user is the leader
     * (is_tuan_zhang "1") of a group with more than one member; && binds tighter than ||. A leader
     * alone in the group, or any non-leader, still sees cancel. The parameter shadows the
     * orderModel field, so the listeners below use the model passed in.
     */
    private void updateTuanFooter(MyYuyueModel orderModel, boolean needShowCancel) {
        if (!needShowCancel || orderModel != null && orderModel.tuan_info.user.size() > 1
                && "1".equals(orderModel.is_tuan_zhang)) {
            footerCancelLayout.setVisibility(View.GONE);
        } else {
            footerCancelLayout.setVisibility(View.VISIBLE);

        }
        footerMoreLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/app/pin_tuan_index").build().navigation(context);
            }
        });
        // Cancel goes through a confirmation and then opens the cashback page with request code
        // 123, which onActivityResult pairs with result 123 to reload.
        footerCancelLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                AlertDialogCommonUtil.showTwoButtonDialogRes(OrderDetailActivity.this, R.string.order_tuan_quxiao, R.string.order_tuan_quxiao_left, R.string.order_tuan_quxiao_right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, WebCommonActivity.class).
                                putExtra("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/yuehui/cashback?orderid=" + orderId);
                        startActivityForResult(intent, 123);
                    }
                }, null, false);
            }
        });
        // With cancel visible, the share button gets a fixed 150dp width; otherwise weight 1 with
        // zero width lets it fill the rest of the row.
        if (footerCancelLayout.getVisibility() == View.VISIBLE)
            footerShareText.setLayoutParams(new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 150f), ViewGroup.LayoutParams.MATCH_PARENT));
        else
            footerShareText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        footerShareText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if ("付款".equals(footerShareText.getText().toString())) {
                    statisticBuilder.setEventName("order_info:pay").setEventFlag("1").setEventParams();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/yue_hui_zhi_fu_bao").build()
                            .withString("order_id", orderModel.order_id)
                            .withString("product_type", orderModel.product_type)
                            .withString("cnt", orderModel.amount)
                            .withString("is_tuan", orderModel.is_tuan)
                            .withString("from", "OrderDetailActivity")
                            .navigation((Activity) context, 1111);
                } else {
                    shareTuan(orderModel.tuan_info);
                    //分享埋点
                    StatisticsUtil.trackEvent("orderdetail.group.share", "1", null);
                    TongJiUtils.onEvent("orderdetail.group.share");
                }
            }
        });
    }


    /**
     * Returns without sharing unless content, image, title and URL are all non-empty. The share
     * text is the content, two spaces, the URL, two spaces and a fixed hashtag, so content "A" and
     * URL "u" give "A  u  " followed by the tag. It stores the share fields and then launches the
     * share page with shareType 5.
     */
    public void shareTuan(final OrderTuanInfoMode tuan_info) {
        if (TextUtils.isEmpty(tuan_info.share_content) || TextUtils.isEmpty(tuan_info.share_img) || TextUtils.isEmpty(tuan_info.share_title) || TextUtils.isEmpty(tuan_info.share_url)) {
            return;
        }
        shareImageUrl = tuan_info.share_img;
        shareTitle = tuan_info.share_title;
        shareUrl = tuan_info.share_url;
        shareContent = tuan_info.share_content + "  " + shareUrl + "  #悦颜#";
        wxShareText = tuan_info.share_title;
        shareProductId = tuan_info.pid;
        shareMiniProgramUrl = tuan_info.share_miniprograms_url;


        ShareNewModel shareNewModel = new ShareNewModel();
        shareNewModel.content = shareContent;
        shareNewModel.imgurl = shareImageUrl;
        shareNewModel.shareTitle = shareTitle;
        shareNewModel.titleUrl = shareUrl;
        shareNewModel.wxStr = wxShareText;
        shareNewModel.post_id = shareProductId;
        shareNewModel.share_miniprograms_url = shareMiniProgramUrl;
        shareNewModel.post_imgUrl = shareImageUrl;
        shareNewModel.shareType = 5;
        shareNewModel.share_contenttype = "11";
        ShareInfoActivity.start(context, shareNewModel);
    }


    /**
     * Draws tuan_cnt avatar slots right-aligned, looping i from tuan_cnt down to 1; both tuan_cnt
     * and last_time must parse as integers. Slot i sits 35dp × (tuan_cnt − i) from the right edge,
     * so with tuan_cnt 3, slots 3, 2 and 1 get margins 0, 35 and 70dp and the 50dp avatars
     * overlap. Slot 1, the leftmost and drawn last, carries the leader badge.
     */
    public void bindTuanMembers(MyYuyueModel model) {
        groupTitleText.setText(model.tuan_info.tuan_cnt + "人团，还差" + model.tuan_info.tuan_surplus_num + "人");
        groupNumText.setText(model.tuan_info.tuan_surplus_str);
        int userNum = Integer.parseInt(model.tuan_info.tuan_cnt);
        // Clearing first keeps a rebind from stacking a second row of avatars onto the first.
        groupUserImgLayout.removeAllViews();
        for (int i = userNum; i > 0; i--) {
            // Inflating with a null parent drops the root's XML layout params, so the imgLp set
            // below fully decides each slot's size and position.
            View view = LayoutInflater.from(context).inflate(R.layout.order_detail_group_roundimg, null);
            RelativeLayout headLayout = (RelativeLayout) view.findViewById(R.id.user_head_layout);
            ImageView headImg = (ImageView) view.findViewById(R.id.user_head);
            ImageView tuanzhangImg = (ImageView) view.findViewById(R.id.img_tuanzhang);
            if (i == 1) {
                tuanzhangImg.setVisibility(View.VISIBLE);
            } else {
                tuanzhangImg.setVisibility(View.GONE);
            }

            int size = SystemUtils.dip2px(context, 50f);
            RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(size, size);
            imgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (i != userNum) {
                imgLp.setMargins(0, 0, SystemUtils.dip2px(context, 35f) * (userNum - i), 0);
            }
            // Every slot first gets the default background. Slot i is then overwritten with member
            // i−1's avatar when that member exists, and only those slots open the member's profile
            // on click.
            Tools.displayImageHead(context, Constant.drawableUriPrefix + R.drawable.order_tuan_nomal_bg, headImg);
            if (i <= model.tuan_info.user.size()) {
                Tools.displayRadius(context,model.tuan_info.user.get(i - 1).avatar, headImg, R.drawable.order_tuan_nomal_bg, 25);
                // The loop counter is copied into a final local so that each click handler reads
                // its own member.
                final int index = i;
                headImg.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/user_profile").build()
                                .withString("type", "" + model.tuan_info.user.get(index - 1).certified_type)
                                .withString("uid", model.tuan_info.user.get(index - 1).uid)
                                .withString("type_id", model.tuan_info.user.get(index - 1).certified_id)
                                .navigation(context);
                    }
                });
            }

            view.setLayoutParams(imgLp);
            groupUserImgLayout.addView(view);
        }
        groupCountDownTimer.applyBlackStyle();
        groupCountDownTimer.applyCompactStyle();
        // The countdown starts from last_time. When it reports time up, the order reloads with
        // sharing off, which rebinds and restarts this timer if the group is still open.
        groupCountDownTimer.setTotalTime(Integer.parseInt(model.tuan_info.last_time));
        groupCountDownTimer.startTimer();
        groupCountDownTimer.setTimeUpListener(new CountDownTimer.TimeUpListener() {
            @Override
            public void timeUp() {
                shareGo = false;
                loadOrderDetail();
            }
        });
    }


    /**
     * product_type "4" is the only value treated as a hospital order; the model must not be null.
     */
    public boolean isHospitalOrder(MyYuyueModel orderModel) {
        return "4".equals(orderModel.product_type);
    }

}
