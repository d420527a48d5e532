/*
 * Runs an order-confirmation screen for a single product: it asks the server for a priced quote,
 * lets the user adjust quantity, coupons, points, insurance, membership and delivery address, and
 * then submits the order and hands off to the payment route. onCreate binds views (initView),
 * reads the entry intent (getIntentData), picks the logged-in or phone-plus-SMS layout
 * (showLayout), and then calls getData. getData sends every current selection field in one
 * OrderSubmitRequest, and orderListener replaces mOrderModel and repaints through initLayoutValue
 * and setTotalValue. Most selection changes and picker results only update a field and call
 * getData again, so the server recomputes the totals. The confirm button goes through submit,
 * submitData and SaveOrderRequest to submitListener, which opens payment and closes this screen.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.bean.AddressModel;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeCount;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.yh.ShopInfoRefEvent;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.model.yh.OrderSubmitModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.OrderMobileCodeRequest;
import com.selvarix.soyoungapp.net.yh.OrderSubmitRequest;
import com.selvarix.soyoungapp.net.yh.SaveOrderRequest;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.BlackCardRightsWindow;
import com.selvarix.soyoungapp.widget.CartViewSecond;
import com.selvarix.soyoungapp.widget.CountryCodeView;

import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so router postcards can open it. All user choices live in the
 * fields below rather than in the views, because each quote request and the final save request are
 * built from these fields, not read back from the widgets.
 */
@Route(path = "/app/yue_hui_commit_new")
public class YuehuiCommitNewActivity extends BaseActivity implements View.OnClickListener {
    TopBar topBar;
    //content
    private LinearLayout content_layout;
    private ImageView img;//图片
    private ImageView ivGoodsFlag;
    private SyTextView tv_title;//标题文字
    private SyTextView price;//价格
    private SyTextView YY_xiaoji;//预约小计
    private SyTextView tuanNum;//拼团数量
    CartViewSecond cartView;//数量
    //pocket info
    private SyTextView pocketName;//收货人名字
    private SyTextView pocketPhone;//收货人手机号
    private SyTextView pocketAddress;//收货人地址
    private RelativeLayout rlHasAddress;//已添加收货地址时显示的布局，包括地址信息和修改按钮
    private SyTextView ivLocationIcon;//没有收货地址时显示的添加按钮
    private RelativeLayout rlAddress;//收货地址布局
    private ImageView right_img;
    private View fengexian;//分割线
    private SyTextView tv_phone;//手机号
    private SyTextView tv_hongbao;
    private SyTextView tv_yuyuejin;//预约金
    private SyTextView mYuyuejinNameTv;//预约金提示
    private SyTextView tv_dikou;
    private SyTextView mYuyueJinHongbaoTv;//预约金红包
    private SyTextView mBalanceHongbaoTv;//尾款红包
    private SyTextView mBalanceoTv;//尾款
    SyTextView daoyuanfu_value;//到院付价格
    private SyTextView price_total;//合计价格
    private SyTextView tvTwHit;//台湾用户提示
    SyButton bt_commit;//提交订单
    private LinearLayout rl_commit;
    // fenqi
    private LinearLayout ll_fenqi;//分期付款
    private SyTextView tv_fenqi;//分期付款提示
    // how use
    private LinearLayout llHowMain;//分期说明
    private LinearLayout llHowUse;//分期使用说明
    private RelativeLayout rlShowHow;//点击显示分期说明
    private RelativeLayout rlYuyuejinxj;//预约金显示布局
    private SyTextView tv_yuyuejin_text;//预约金
    private ImageView right_arrow;//点击后方向向上或者向下

    // cutdown 满减
    private RelativeLayout rlCutDown;//满减布局
    private SyTextView beforeCutPrice;//满减之前金额
    private SyTextView cutPrice;//满减金额

    //login
    private LinearLayout ll_no_login;//未登录界面
    private LinearLayout ll_nologin_hook;//未登录未绑定自动注册
    private LinearLayout ll_login_hook;
    //bt_fast_commit
    private SyButton bt_fast_commit;//验证手机号按钮

    //氧分
    private RelativeLayout rl_cash_yf;//氧分布局
    private SyTextView yfStr;//氧分提示
    private Switch yfSwitch;//氧分开关
    private ImageView imgYf;//氧分说明图标

    private SyTextView tv_voucher;//保险抵扣券
    private SyTextView tv_reservations_price;//保险价格
    private RelativeLayout reservations_rl;//保险抵扣券

    private RelativeLayout vip_subscirbe_rl;   //vip 首单
    private SyTextView vip_subscirbe_text;   //vip 首单
    private SyTextView vip_subscirbe_price;   //vip 首单优惠金额

    /**
     * Entry source, read from intent extras only when the screen is not opened through an
     * ACTION_VIEW link; forwarded unchanged to the quote request and to the payment route.
     */
    String from_action;//跳转来源
    String order_action;
    private String insurance_free;
    /**
     * Request codes handed to navigation and startActivityForResult and matched again in
     * onActivityResult. getInsurancePerson is handled outside the result-code gate there, so it
     * reloads even when the insurance page is cancelled.
     */
    private final int reqCard = 10;
    private final int reqLogin = 11;
    private final int reqBindPhone = 12;
    private final int addUserAddress = 13;//新增收货地址
    private final int showUserAddress = 14;//修改收货地址
    private final int getInsurancePerson = 15;//添加保险人员
    private final int reqFinalDespCard = 16;//尾款红包
    private final int reqInsuranceCard = 17;//保险抵扣券
    //收货地址id
    private String mId;
    /**
     * Country calling code sent with both the SMS-code request and every quote request;
     * CountryCodeView's listener replaces it when the user picks another code.
     */
    private String mCountryCode = "086";
    private String mOrginHongBaoTXT = "颜值卡兑换";
    private String ERROR_OUT_MOUNT = "10003";
    /**
     * Compared against errorCode in both the quote and the save responses; on a match the commit
     * button is disabled and relabelled so the order cannot be sent again.
     */
    String ERROR_SALE_OUT = "10004";
    /**
     * Login state is derived from the cached user's uid, which must be non-empty and not "0";
     * onCreate sets it and showLayout recomputes it, and initLayoutValue and setTotalValue draw
     * nothing while it is false.
     */
    private boolean mIsLogin = false;
    /**
     * True when a login mobile is known, either from the cached user or from the last quote's
     * user; the confirm button refuses to submit while it is false.
     */
    boolean mHasPhone = false;
    /**
     * Set by the quick-commit button so that the next successful quote is treated as a
     * registration: orderListener then stores the returned user and switches to the logged-in
     * layout.
     */
    private boolean mNewRegister = false;
    /**
     * Becomes true only after the SMS-code request returns errorCode "0"; verifySmsData refuses
     * the quick commit until then, and hookMsgLayout resets it whenever the form is rebuilt.
     */
    private boolean mGetSMS = false;
    /**
     * When true, the next successful quote calls submit() and clears the flag, so an order can be
     * placed right after fresh prices arrive.
     */
    private boolean mCommit = false;
    private CountryCodeView countryView;
    private SyEditText hook_phone, hook_msg_code;
    private SyButton hook_bt_send;

    private View hookView;
    private TimeCount timeCount;

    //order data
    OrderSubmitModel mOrderModel;
    private String mPid = "";
    String mMobile = "";
    private String mType = "2";
    /**
     * Selected deposit-coupon id. It comes either from the coupon picker result or from the
     * server's iCodeId in setTotalValue, and the picker result normalises empty to "0".
     */
    private String mCode_id = "";
    private String mCode = "";
    String yuyuejia;
    String yuanjia;
    private int mCardValue = 0;
    private int mYFValue = 0;
    /**
     * Full-reduction amount, reset to "0" at the start of each setTotalValue run and then taken
     * from fullCutPrice when logged in; it is passed to the save request.
     */
    private String mCutValue = "0";//满减金额
    private String mInsurancedName = "";
    /**
     * Id of the insured person; "0" means none. getData sends mInsuranceFlag "0" whenever this
     * holds a real id and the user has chosen coupons themselves.
     */
    private String mInsurancedId = "0";
    private String mBalanceHbId = "";
    private RelativeLayout mInsuranceInformationRl;
    private LinearLayout mInsuranceLayout;
    private SyTextView mInsurancePriceTv;//保险说明
    private SyTextView mInsuranceNameTv;//保险人员名单
    private SyTextView mInsuranceNameEdit;//编辑
    /**
     * Insurance flags. is_buy_insurance starts from the saved "insurance_flag" preference and
     * tracks the toggle; mInsuranceFlag is the separate value getData may recompute before
     * sending.
     */
    private String mInsuranceFlag = "1";
    private String is_buy_insurance = "1";
    /**
     * Coupon selection mode sent to the server: "1" while the server chooses coupons, "0" after
     * the user picks a deposit coupon. getData forces it back to "1" whenever isServerReadPacket
     * is true.
     */
    private String red_flag = "1";
    /**
     * Group-buy marker; empty or "0" means an ordinary purchase. It is read from the intent, then
     * overwritten by each successful quote.
     */
    String is_tuan = "0";
    String is_from_xy_shop = "";
    private String tuan_id = "";
    /**
     * Points amount and its cash equivalent, captured from the quote for product_type "2" or for
     * the points shop and forwarded to the save request; both are cleared for other product types.
     */
    private String query_xy_money = "";//兑换氧分
    private String query_xy_money_exchange = "";//兑换现金
    /**
     * Whether points are used ("1" or "0"), set by the points switch click and forced to "0" for
     * product types without points.
     */
    private String is_use_xy = "1";//是否使用氧分
    private float mBalanceHbPrice = 0;//尾款红包抵扣金额
    Switch mInsuranceToggle;
    private boolean mGetInsuranceFlag = false;
    private float mInsurancePrice = 0;
    private float mYuyueJIn = 0;
    private float mBalanceCount = 0;
    /**
     * Makes sure the membership-row exposure event is tracked only for the first quote that shows
     * the row.
     */
    private boolean mIsFirstIn = true;
    // 是否由服务端选择红包
    private boolean isServerReadPacket = true;
    //是否已填写保险人信息
    private boolean hasInsuranInfo = false;
    /**
     * Starting quantity as a string, "1" unless the intent carries an int "cnt"; orderListener
     * also multiplies the deposit by it for the provisional deposit text.
     */
    private String intentCnt = "1";
    //黑卡
    private RelativeLayout openBlackCardLayout;
    private Switch openBlackCardToggle;
    private SyTextView blackCardPrice;
    private SyTextView blackCardSaveMoney;
    private BlackCardRightsWindow blackCardRightsWindow;
    /**
     * Records whether the last membership change came from switching the toggle off; switching it
     * on or picking a deposit coupon clears it.
     */
    private boolean manualCloseBlackCard;

    /**
     * Expanded state of the installment rules. setTotalValue rebuilds the rule list only while
     * this is false, so an expanded list is left as it is across refreshes.
     */
    private boolean isShowHowUse = false;
    /**
     * The first quote shows the over-limit popup only after layout has settled; later quotes show
     * it at once.
     */
    private boolean isFirstShowMorePop = true;
    /**
     * Insurance-coupon id, "0" for none. A quote only replaces it with a non-empty value, and a
     * picker result normalises empty to "0".
     */
    String insuranceCouponId = "0";
    /**
     * "1" means no insurance coupon is being applied, "0" means the user just picked one; quantity
     * changes, toggle touches and insurance toggling all restore "1".
     */
    private String mInsurance_coupon_flags = "1";
    /**
     * Starts at 1 and drops to 0 the first time the user touches the membership toggle; sent with
     * both the quote and the save requests.
     */
    private int bind_vip_flag = 1;
    /**
     * 1 when membership is bundled into this order. It mirrors the server value after each quote
     * and is flipped by the toggle; totals add bind_vip_price while it is 1.
     */
    private int is_bind_vip = 0;
    /**
     * Direction reported by the quantity stepper for the next quote. Its first value is 1, and
     * every quote response resets it to 0, so only stepper-driven requests carry a direction.
     */
    private int num_direction = 1;

    /**
     * 添加金钱详情列表
     *
     * @param linearLayout 父布局
     * @param moneyTxt     金钱详情txt
     */
    private void addPayRuleTxt(final LinearLayout linearLayout, final List<String> moneyTxt) {
        // Clearing first lets every refresh rebuild the list without duplicating rows. The result
        // is a one-pixel divider with 15dp side and bottom margins, then one row per entry
        // numbered from 1, e.g. ["a","b"] gives the divider, "1、a" and "2、b"; an empty list leaves
        // only the divider.
        linearLayout.removeAllViews();


        View bottomView = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15),
                0,
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_15));
        bottomView.setLayoutParams(lineParams);
        bottomView.setBackgroundColor(getResources().getColor(R.color.vertical_divider_bg));
        linearLayout.addView(bottomView);
        for (int i = 0; i < moneyTxt.size(); i++) {
            LinearLayout subLayout = new LinearLayout(context);
            subLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_15),
                    getResources().getDimensionPixelOffset(R.dimen.dp_15));
            subLayout.setLayoutParams(params);

            SyTextView jishuTxt = new SyTextView(context);
            jishuTxt.setTextSize(14);
            jishuTxt.setTextColor(getResources().getColor(R.color.normal_color_7));
            jishuTxt.setText((i + 1) + "、");
            subLayout.addView(jishuTxt);

            SyTextView moneyStepTxt = new SyTextView(context);
            moneyStepTxt.setTextSize(14);
            moneyStepTxt.setTextColor(getResources().getColor(R.color.normal_color_7));
            moneyStepTxt.setText(moneyTxt.get(i));
            moneyStepTxt.setLineSpacing(0f, 1.5f);
            subLayout.addView(moneyStepTxt);
            linearLayout.addView(subLayout);
        }

    }

    /**
     * Gives BaseActivity the id of the root layout, R.id.rl_main.
     */
    @Override
    protected int getContentID() {
        return R.id.rl_main;
    }

    public YuehuiCommitNewActivity() {

    }

    /**
     * Handles the save-order response. On errorCode "0", data.code is the new order id: it is
     * passed to the payment route together with source, quantity, product type and insurance
     * coupon, and this screen closes two seconds later. Codes "1001", "1002" and "1003" go to
     * errorDialog; any other code shows the message as a toast. The loading overlay is always
     * cleared, including when the response is null or unsuccessful.
     */
    private HttpResponse.Listener<CallBackModel> submitListener = new HttpResponse.Listener<CallBackModel>() {
        @Override
        public void onResponse(HttpResponse<CallBackModel> response) {
            if (response != null && response.isSuccess()) {
                CallBackModel data = response.result;
                if ("0".equals(data.errorCode)) {
                    String order_id = data.code;
                    if (!mHasPhone) {
                        UserDataSource.getInstance().saveLogin_mobile(mMobile);
                    }
                    // Only orders that offer insurance record the toggle state; initView reads
                    // this "insurance_flag" preference the next time the screen opens, so the
                    // user's last choice is restored.
                    if ("1".equals(mOrderModel.insuranceYn)) {
                        SharedPreferenceUtils.putString(YuehuiCommitNewActivity.this, "insurance_flag", mInsuranceToggle.isChecked() ? "1" : "0");
                    }
                    Postcard postcard = new Router("/app/yue_hui_zhi_fu_bao").build().withString("order_id", order_id).withString("from_action", from_action).withString("order_action", order_action).withString("cnt", "" + cartView.getmMount()).withString("product_type", mOrderModel.product_type).withString("insuranceCouponId", insuranceCouponId);
                    // Optional extras are added only when they apply, so the payment screen sees
                    // is_tuan only for group buys and the points-shop flag only for points-shop
                    // orders.
                    if (!TextUtils.isEmpty(is_tuan) && !"0".equals(is_tuan)) {
                        postcard.withString("is_tuan", is_tuan);
                    }
                    if ("1".equals(is_from_xy_shop)) {
                        postcard.withString("is_from_xy_shop", is_from_xy_shop);
                    }
                    // A points-shop order whose final_deposit is "0" or empty has no cash left to
                    // pay, and the payment route is told so through "showloading".
                    if ("1".equals(is_from_xy_shop) && ("0".equals(mOrderModel.final_deposit) || TextUtils.isEmpty(mOrderModel.final_deposit))) {
                        postcard.withString("showloading", "1");
                    }
                    postcard.navigation(context);
                    new Handler().postDelayed(() -> {
                        finish();
                    }, 2000L);
                } else if (!"1003".equals(data.errorCode) && !"1002".equals(data.errorCode) && !"1001".equals(data.errorCode)) {
                    if (ERROR_SALE_OUT.equals(data.errorCode)) {
                        bt_commit.setEnabled(false);
                        bt_commit.setText(R.string.yuehui_cart_tips3);
                    }
                    if (!TextUtils.isEmpty(data.errorMsg)) {
                        ToastUtils.showShortToast(context, data.errorMsg);
                    }
                } else {
                    errorDialog(data.errorCode, data.errorMsg);
                }
            }
            onLoadingSucc();
        }
    };

    /**
     * Central refresh for every quote. It re-enables the membership toggle that getData disabled,
     * resets the stepper direction, stores the new model and updates membership, phone, coupon,
     * insurance, points and price views. With a success code it then calls initLayoutValue and
     * shows the over-limit popup; otherwise it shows the error path.
     */
    private HttpResponse.Listener<OrderSubmitModel> orderListener = new HttpResponse.Listener<OrderSubmitModel>() {
        @Override
        public void onResponse(HttpResponse<OrderSubmitModel> response) {
            onLoadingSucc();
            openBlackCardToggle.setEnabled(true);
            num_direction = 0;//请求回来之后置空, 只充当方向的临时变量
            if (response != null && response.isSuccess()) {
                // The model is replaced as a whole, so entries inserted locally into addressInfo
                // are replaced by whatever list the server returns next time.
                mOrderModel = response.result;

                // Synced before the toggle is set below, so the toggle listener sees an
                // is_bind_vip value matching the server unless the state really changes.
                is_bind_vip = mOrderModel.is_bind_vip;

                //是否显示开通黑卡
                if (1 == mOrderModel.show_bind_vip) {
                    openBlackCardLayout.setVisibility(View.VISIBLE);
                    if (mIsFirstIn) {
                        statisticBuilder.setAction("order_confirm:open_blackcard_exposure").setActionParams("status", 1 == mOrderModel.is_bind_vip ? "1" : "0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mIsFirstIn = false;
                    }
                } else {
                    openBlackCardLayout.setVisibility(View.GONE);
                }

                // setChecked only calls the checked-change listener when the state differs; in
                // that case the listener writes is_bind_vip again and requests another quote.
                if (1 == mOrderModel.is_bind_vip) {
                    openBlackCardToggle.setChecked(true);
                } else {
                    openBlackCardToggle.setChecked(false);
                }

                //开通黑卡页面说明文本
                blackCardSaveMoney.setText("开通黑卡会员本单立省￥" + mOrderModel.bind_vip_free_price);
                blackCardPrice.setText("开卡仅需" + mOrderModel.bind_vip_price);


                // The phone carried in the quote's user decides mHasPhone, which gates the confirm
                // button.
                if (mOrderModel != null && mOrderModel.user != null && !TextUtils.isEmpty(mOrderModel.user.getLogin_mobile())) {
                    mHasPhone = true;
                    mMobile = mOrderModel.user.getLogin_mobile();
                } else {
                    mHasPhone = false;
                }
                // Both "0" and "200" count as success; every other code falls through to the
                // no-data and error handling below.
                if ("0".equals(mOrderModel.errorCode) || "200".equals(mOrderModel.errorCode)) {
                    // After a quick commit, the quote response carries the newly created user.
                    // Storing it makes showLayout see a real uid and switch to the logged-in
                    // layout, and clearing mCode keeps later quotes from resending the used SMS
                    // code.
                    if (mNewRegister) {
                        //新注册用户保存用户信息
                        mNewRegister = false;
                        mCode = "";
                        if (timeCount != null) {
                            timeCount.onFinish();
                        }
                        UserInfo userInfo = mOrderModel.user;
                        UserDataSource.getInstance().setUser(userInfo);
                        showLayout();
                    }


                    if (!TextUtils.isEmpty(mOrderModel.insuranceCouponId)) {
                        //表示保险抵用券id
                        insuranceCouponId = mOrderModel.insuranceCouponId;
                    }
                    // The membership icon appears only when isVipUser is the string "true" and
                    // isVipProduct is "1"; both are compared as text.
                    if (!TextUtils.isEmpty(mOrderModel.isVipUser) && "true".equals(mOrderModel.isVipUser)
                            && !TextUtils.isEmpty(mOrderModel.isVipProduct) && "1".equals(mOrderModel.isVipProduct)) {
                        price.setCompoundDrawablePadding(5);
                        price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
                    }
                    if (!TextUtils.isEmpty(mOrderModel.isVipFirstOrder) && !TextUtils.isEmpty(mOrderModel.isVipUser)
                            && "1".equals(mOrderModel.isVipFirstOrder) && "true".equals(mOrderModel.isVipUser) && vip_subscirbe_rl.getVisibility() != View.VISIBLE) {
                        vip_subscirbe_rl.setVisibility(View.VISIBLE);
                    }

                    // Both branches set visibility here, so this check decides the first-order
                    // row's final state: "0" hides it, and any other value shows it with the
                    // formatted amount.
                    if ("0".equals(mOrderModel.vipFirstOrderFreePrice)) {
                        vip_subscirbe_rl.setVisibility(View.GONE);
                    } else {
                        vip_subscirbe_rl.setVisibility(View.VISIBLE);
                        vip_subscirbe_price.setText("¥" + DecimalUtil.formatTwoDecimals(mOrderModel.vipFirstOrderFreePrice));
                    }


                    if (mOrderModel.insurancePrice != null && mOrderModel.insurancePrice.length() > 0) {
                        try {

                            // insurancePrice arrives scaled by 100 and is divided with two
                            // decimals, rounding down, e.g. "1990" becomes 19.90 and "1" becomes
                            // 0.01. A parse failure leaves the previous text.
                            Float f = Float.parseFloat(DecimalUtil.divideWithScale(mOrderModel.insurancePrice, "100", RoundingMode.DOWN, 2));
                            tv_reservations_price.setText("¥" + DecimalUtil.formatTwoDecimals(String.valueOf(f)));
                        } catch (Exception e) {
                            //忽略
                        }

                    }


                    //保险
                    if (!TextUtils.isEmpty(mOrderModel.insuranceCouponId)) {
                        // A real coupon id means the insurance coupon is applied: the label turns
                        // grey and shows the deducted amount, and the price row shows the
                        // remaining insurance cost.
                        if (!"0".equals(mOrderModel.insuranceCouponId)) {
                            tv_voucher.setTextColor(0xFFB8B8B8);
                            tv_voucher.setText("已抵扣" + DecimalUtil.formatTwoDecimals(mOrderModel.insuranceCouponPrice));

                            try {
                                Float insurancePrice = Float.parseFloat(mOrderModel.insurancePrice) / 100;
                                Float coupon = Float.parseFloat(mOrderModel.insuranceCouponPrice);
                                // The remainder is truncated to whole units and floored at zero,
                                // e.g. insurancePrice "1990" and coupon "5" give 19.9 − 5 = 14.9,
                                // shown from 14; coupon "25" gives −5.1, truncated to −5 and then
                                // raised to 0.
                                int reservationPrice = (int) (insurancePrice - coupon);
                                if (reservationPrice < 0) {
                                    reservationPrice = 0;
                                }
                                tv_reservations_price.setText("¥" + DecimalUtil.formatTwoDecimals(String.valueOf(reservationPrice)));
                            } catch (Exception e) {
                                //忽略
                            }
                        } else {

                            // With no coupon applied, the label only advertises how many coupons
                            // are usable, and only when the server sent a count.
                            if (mOrderModel.canUseInsuranceCouponCount != null) {
                                tv_voucher.setTextColor(ContextCompat.getColor(context, R.color.meitao_price_color));
                                tv_voucher.setText(mOrderModel.canUseInsuranceCouponCount + "个抵扣券可用");
                            }
                        }

                    }


                    // The server's maximum replaces the limit taken from the intent's maxNums or
                    // the default of 10.
                    cartView.setmMaxMount(mOrderModel.maxAmount);


                    // Group-buy quantity is fixed by the server, so the stepper is hidden and the
                    // amount is shown as text, e.g. "x3".
                    is_tuan = mOrderModel.is_tuan;
                    if (!"0".equals(is_tuan)) {
                        cartView.setVisibility(View.GONE);
                        tuanNum.setVisibility(View.VISIBLE);
                        tuanNum.setText("x" + mOrderModel.amount);

                    }


                    // Points only apply to product_type "2". For every other type the points
                    // values are cleared and is_use_xy becomes "0", so the next quote does not ask
                    // for points.
                    if ("2".equals(mOrderModel.product_type)) {
                        rl_cash_yf.setVisibility(View.VISIBLE);
                        yfStr.setText(mOrderModel.xy_str_notice);
                        query_xy_money = mOrderModel.xy_money;
                        query_xy_money_exchange = mOrderModel.xy_money_exchange;

                        // showKnownTipView only records the first time points are in use, through
                        // a preference flag.
                        if ("1".equals(mOrderModel.is_use_xy)) {
                            showKnownTipView();
                            yfSwitch.setChecked(true);
                        } else {
                            yfSwitch.setChecked(false);
                        }

                        if ("0".equals(mOrderModel.can_use_xy)) {
                            yfSwitch.setVisibility(View.GONE);
                        } else {
                            yfSwitch.setVisibility(View.VISIBLE);
                        }

                        // This line settles the row's visibility after it was shown above: it is
                        // hidden when can_use_xy is "0".
                        rl_cash_yf.setVisibility("0".equals(mOrderModel.can_use_xy) ? View.GONE : View.VISIBLE);


                    } else {
                        query_xy_money = "";
                        query_xy_money_exchange = "";
                        rl_cash_yf.setVisibility(View.GONE);
                        yfSwitch.setChecked(false);
                        is_use_xy = "0";
                    }


                    price.setText("￥ " + DecimalUtil.formatTwoDecimals(mOrderModel.productOnline));
                    yuyuejia = mOrderModel.deposit;
                    // Provisional deposit text: the per-unit deposit times the starting quantity,
                    // e.g. deposit "100" and intentCnt "2" give 200 to two decimals. When logged
                    // in, setTotalValue overwrites tv_yuyuejin with final_deposit or
                    // no_xy_deposit.
                    tv_yuyuejin.setText("￥ " + DecimalUtil.multiplyScale(yuyuejia, intentCnt, 2));
                    initLayoutValue();

                    // On the first quote the popup waits for a layout pass plus 200 ms so it can
                    // anchor to a laid-out price view; the listener removes itself inside the
                    // delayed runnable. Later quotes show the popup straight away.
                    if (isFirstShowMorePop) {
                        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                price.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        price.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                                        ShoppingCartUtils.showMorePopup(context, price, mOrderModel
                                                .overrunBuyMsg);
                                    }
                                }, 200);
                            }
                        };
                        price.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                        isFirstShowMorePop = false;
                    } else {
                        ShoppingCartUtils.showMorePopup(context, price, mOrderModel
                                .overrunBuyMsg);
                    }

                    if (mCommit) {
                        mCommit = false;
                        submit();
                    }

                } else {
                    // Failed quote: the no-data placeholder replaces the content. Grouped codes
                    // open errorDialog, a sold-out code locks and greys the button, and any other
                    // message is shown in a one-button dialog whose button closes the screen.
                    onLoadNoData(R.drawable.zhanweitu, "");
                    if ("1003".equals(mOrderModel.errorCode) || "1002".equals(mOrderModel.errorCode) || "1001".equals(mOrderModel.errorCode)) {
                        errorDialog(mOrderModel.errorCode, mOrderModel.errorMsg);
                    } else {
                        if (ERROR_SALE_OUT.equals(mOrderModel.errorCode)) {
                            bt_commit.setEnabled(false);
                            bt_commit.setBackgroundResource(R.drawable.yuehui_commit_btbg_un);
                            bt_commit.setText(R.string.yuehui_cart_tips3);
                        }
                        if (!TextUtils.isEmpty(mOrderModel.errorMsg)) {
                            AlertDialogCommonUtil.showOneButtonDialogMessage(YuehuiCommitNewActivity.this, mOrderModel.errorMsg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, false);
                        }

                    }
                }
            } else {
                // A null or unsuccessful HTTP response shows the load-failure view, and
                // onReloadClick can retry from there.
                onLoadFail();
            }
        }
    };


    private SyTextView tv_bind_title;
    private LinearLayout ll_change_phone;

    private SyTextView tv_my_phone;

    //未登录时填写手机号和验证码
    private void hookMsgLayout(LinearLayout f_layout) {
        // Builds the phone-plus-SMS form for users who are not logged in. mGetSMS is reset so a
        // code has to be requested again for this form; the view is inflated without a parent and
        // gets its layout params when added at the end.
        mGetSMS = false;
        hookView = LayoutInflater.from(context).inflate(R.layout.phone_msg_include_layout, null);
        countryView = (CountryCodeView) hookView.findViewById(R.id.countryView);
        tv_bind_title = (SyTextView) hookView.findViewById(R.id.tv_bind_title);
        hook_phone = (SyEditText) hookView.findViewById(R.id.hook_phone);
        hook_bt_send = (SyButton) hookView.findViewById(R.id.hook_bt_send);
        hook_msg_code = (SyEditText) hookView.findViewById(R.id.hook_msg_code);

        // Keeps mCountryCode current so both the SMS request and the later quote use the selected
        // code.
        countryView.setCodeChangeListener(new CountryCodeView.ICountryCode() {
            @Override
            public void countryCode(String code) {
                mCountryCode = code;
            }
        });

        hook_bt_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputUtils.hideKeyboard(context, hook_phone);
                // Requests an SMS code with type "2" for the number already copied into mMobile by
                // the phone watcher.
                getMsmCode("2");
            }
        });


            tv_bind_title.setVisibility(View.VISIBLE);
            hook_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Eight or more characters enable the send button and copy the text into
                    // mMobile; fewer disable it and grey it out but leave mMobile unchanged.
                    if (s.length() >= 8) {
                        mMobile = s.toString();
                        hook_bt_send.setEnabled(true);
                        hook_bt_send.setTextColor(Color.parseColor("#FF527F"));
                    } else {
                        hook_bt_send.setEnabled(false);
                        hook_bt_send.setTextColor(Color.parseColor("#CECECE"));
                    }
                }
            });
            hook_msg_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //验证码位数大于0，并且手机号位数等于11位
                    if (s.length() > 0 && hook_phone.getText().length() == 11) {
                        if (!mIsLogin) {
                            bt_fast_commit.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                        } else {
                            if (!bt_commit.isEnabled()) {
                                return;
                            }
                            bt_commit.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);

                        }
                    } else {
                        if (!mIsLogin) {
                            bt_fast_commit.setBackgroundResource(R.drawable.yuehui_commit_btbg_un);
                        } else {
                            if (!bt_commit.isEnabled()) {
                                return;
                            }
                            bt_commit.setBackgroundResource(R.drawable.yuehui_commit_btbg_un);

                        }
                    }
                }
            });
        // Removing old children first means a repeated showLayout call replaces the form instead
        // of stacking a second copy.
        f_layout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        f_layout.addView(hookView, params);
    }

    /**
     * Binds the views and attaches listeners. It must run before getIntentData, which configures
     * cartView, and before showLayout, which uses the login views and the commit button.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.yuehui_commit_title2);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        //content
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        img = (ImageView) findViewById(R.id.img);
        ivGoodsFlag = (ImageView) findViewById(R.id.ivGoodsFlag);
        tv_title = (SyTextView) findViewById(R.id.tv_title);
        price = (SyTextView) findViewById(R.id.price);
        YY_xiaoji = (SyTextView) findViewById(R.id.YY_xiaoji);
        cartView = (CartViewSecond) findViewById(R.id.cartView);
        tuanNum = (SyTextView) findViewById(R.id.tuanNum);

        tv_phone = (SyTextView) findViewById(R.id.tv_phone);
        tv_hongbao = (SyTextView) findViewById(R.id.tv_hongbao);
        tv_yuyuejin = (SyTextView) findViewById(R.id.tv_yuyuejin);
        tv_dikou = (SyTextView) findViewById(R.id.tv_dikou);

        price_total = (SyTextView) findViewById(R.id.price_total);
        daoyuanfu_value = (SyTextView) findViewById(R.id.daoyuanfu_value);

        bt_commit = (SyButton) findViewById(R.id.bt_commit);

        rl_commit = (LinearLayout) findViewById(R.id.rl_commit);
        //分割线
        fengexian = findViewById(R.id.fengexian);

        ll_fenqi = (LinearLayout) findViewById(R.id.ll_fenqi);
        tv_fenqi = (SyTextView) findViewById(R.id.tv_fenqi);

        llHowMain = (LinearLayout) findViewById(R.id.llHowMain);
        right_arrow = (ImageView) findViewById(R.id.right_arrow);
        rlShowHow = (RelativeLayout) findViewById(R.id.rlShowHow);
        rlYuyuejinxj = (RelativeLayout) findViewById(R.id.rlYuyuejinxj);
        llHowUse = (LinearLayout) findViewById(R.id.llHowUse);

        rlCutDown = (RelativeLayout) findViewById(R.id.rlCutDown);
        beforeCutPrice = (SyTextView) findViewById(R.id.beforeCutPrice);
        cutPrice = (SyTextView) findViewById(R.id.cutPrice);

        ll_no_login = (LinearLayout) findViewById(R.id.ll_no_login);
        ll_nologin_hook = (LinearLayout) findViewById(R.id.ll_nologin_hook);
        bt_fast_commit = (SyButton) findViewById(R.id.bt_fast_commit);

        rl_cash_yf = (RelativeLayout) findViewById(R.id.rl_cash_yf);
        yfStr = (SyTextView) findViewById(R.id.yfStr);
        yfSwitch = (Switch) findViewById(R.id.yfSwitch);
        // A click listener rather than a checked-change listener, so the setChecked calls in
        // orderListener do not trigger another quote; only a user tap sends a new is_use_xy.
        yfSwitch.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                is_use_xy = yfSwitch.isChecked() ? "1" : "0";
                onLoading(R.color.transparent);
                getData();
            }
        });
        imgYf = (ImageView) findViewById(R.id.imgYf);
        tv_yuyuejin_text = (SyTextView) findViewById(R.id.tv_yuyuejin_text);
        mYuyuejinNameTv = (SyTextView) findViewById(R.id.yuyuejin);
        mYuyueJinHongbaoTv = (SyTextView) findViewById(R.id.tv_yuyuejin_hongbao);//预约金红包
        mBalanceHongbaoTv = (SyTextView) findViewById(R.id.tv_balance_hongbao);//尾款红包
        mBalanceoTv = (SyTextView) findViewById(R.id.tv_balance);
        tvTwHit = (SyTextView) findViewById(R.id.tvTwHit);

        // Restores the last recorded insurance choice: "1" turns both insurance flags on, and any
        // other value, including a missing preference, turns them off.
        String ischeck = SharedPreferenceUtils.getString3(this, "insurance_flag");
        LogUtils.d("INSURE==init:ischeck=" + "1".equals(ischeck));
        if ("1".equals(ischeck)) {
            mInsuranceFlag = "1";
            is_buy_insurance = "1";
        } else {
            mInsuranceFlag = "0";
            is_buy_insurance = "0";
        }
        LogUtils.d("INSURE==init:Flag=" + mInsuranceFlag);
        mInsuranceLayout = (LinearLayout) findViewById(R.id.insurance_layout);
        mInsuranceInformationRl = (RelativeLayout) findViewById(R.id.insurance_information_rl);
        rlWeiKuan = (RelativeLayout) findViewById(R.id.rlWeiKuan);
        mInsurancePriceTv = (SyTextView) findViewById(R.id.insurance_price);//保险说明文本
        mInsuranceNameTv = (SyTextView) findViewById(R.id.insurance_name_tv);//保险相关人员
        mInsuranceNameEdit = (SyTextView) findViewById(R.id.insurance_name_edit);//保险编辑提示

        openBlackCardLayout = findViewById(R.id.open_black_card_layout);
        blackCardPrice = findViewById(R.id.black_card_price);
        blackCardSaveMoney = findViewById(R.id.black_card_save_money);
        openBlackCardToggle = findViewById(R.id.open_black_card_toggle);
        // Shows the membership benefits window from the current quote's vip_benefit_msg and tracks
        // the tap; onBackPressed closes this window before leaving the screen.
        openBlackCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blackCardRightsWindow = new BlackCardRightsWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                blackCardRightsWindow.setData(mOrderModel.vip_benefit_msg);
                blackCardRightsWindow.showAtLocation(blackCardPrice, Gravity.BOTTOM, 0, 0);

                statisticBuilder.setAction("order_confirm:blackcard_benefit").setActionParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        // A touch runs before the checked change it causes, so these resets apply only to
        // user-driven toggling and not to the setChecked calls from orderListener. Returning false
        // lets the Switch still handle the touch.
        openBlackCardToggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                red_flag = "1";
                bind_vip_flag = 0;
                mInsurance_coupon_flags = "1";
                return false;
            }
        });

        openBlackCardToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The first-order row and is_bind_vip change immediately, and the new quote then
                // confirms the prices. getData disables the toggle until that quote returns, which
                // blocks rapid re-toggling.
                if (isChecked) {
                    is_bind_vip = 1;
                    vip_subscirbe_rl.setVisibility(View.VISIBLE);
                    manualCloseBlackCard = false;
                } else {
                    is_bind_vip = 0;
                    vip_subscirbe_rl.setVisibility(View.GONE);
                    manualCloseBlackCard = true;
                }
                onLoading(R.color.transparent);
                getData();
            }
        });


        // Both the insurance text and the insured-person row open the insurance web page through
        // switchInsure.
        mInsurancePriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchInsure();
            }
        });
        mInsuranceInformationRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchInsure();
            }
        });
        mInsuranceToggle = (Switch) findViewById(R.id.insurance_toggle);
        // Checked before any listener is attached, so this initial state starts no request and
        // opens no page.
        mInsuranceToggle.setChecked(true);

        // Click runs alongside onCheckedChanged. The 200 ms delay lets that callback run first.
        // The form is then opened only if an insured person was on record (so onCheckedChanged did
        // not open it) and the loaded order still has no insuranceName.
        mInsuranceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInsuranceToggle.isChecked() && hasInsuranInfo) {
                    //没有保险人信息时延时200毫秒打开保险人信息页面
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mOrderModel == null || TextUtils.isEmpty(mOrderModel.insuranceName)) {
                                mInsuranceInformationRl.performClick();
                            }
                        }
                    }, 200);
                }
            }
        });
        // Runs for programmatic setChecked calls too (setTotalValue and onActivityResult use them)
        // whenever the state changes. Switching on without insured-person info opens the insurance
        // page for a result; switching off clears the insured person. Both paths reset the coupon
        // flag and request a new quote.
        mInsuranceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("是否有保险=======" + "click.....");
                if (mInsuranceToggle.isChecked()) {
                    if (!hasInsuranInfo) {
                        new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index?pid=" + mPid).navigation((Activity) context, getInsurancePerson);
                    }
                }
                if (!mInsuranceToggle.isChecked()) {
                    is_buy_insurance = "0";
                    mInsuranceFlag = "0";
                    mInsurancedId = "0";
                    mInsurancedName = "";
                } else {
                    is_buy_insurance = "1";
                    mInsuranceFlag = "1";
                }
                mInsurance_coupon_flags = "1";
                onLoading(R.color.transparent);
                getData();
            }
        });

        // Explains points in a one-button dialog; it does not change any state.
        imgYf.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                AlertDialogCommonUtil.showOneButtonDialogRes(YuehuiCommitNewActivity.this, R.string.yf_title, R.string.yf_content, R.string.i_know, null, false);
            }
        });

        if (Tools.isTwUser()) {
            tvTwHit.setVisibility(View.VISIBLE);
        }
        reservations_rl = (RelativeLayout) findViewById(R.id.reservations_rl);
        // The insurance-coupon row is routed through this activity's onClick, like the other
        // coupon rows.
        reservations_rl.setOnClickListener(this);
        tv_reservations_price = (SyTextView) findViewById(R.id.tv_reservations_price);
        tv_voucher = (SyTextView) findViewById(R.id.tv_voucher);
        vip_subscirbe_rl = (RelativeLayout) findViewById(R.id.vip_subscirbe_rl);
        vip_subscirbe_text = (SyTextView) findViewById(R.id.vip_subscirbe_text);
        vip_subscirbe_price = (SyTextView) findViewById(R.id.vip_subscirbe_price);
    }

    private RelativeLayout rlWeiKuan;


    /**
     * 设置订单金额信息
     */
    private void setTotalValue() {
        mCutValue = "0";
        String twPriceStr = "";
        String twPriceAll = "";
        String daoyuanfuStr = "";
        if (mIsLogin) {
            mCutValue = mOrderModel.fullCutPrice;
            //满减

            if ("1".equals(mOrderModel.man_jian_yn) && !TextUtils.isEmpty(mCutValue) && !"0".equals(mCutValue)) {
                rlCutDown.setVisibility(View.VISIBLE);
                beforeCutPrice.setText(String.format(getString(R.string.yuan), mOrderModel.depositTotal));
                cutPrice.setText(mCutValue);
                daoyuanfuStr = "";
            } else {
                rlCutDown.setVisibility(View.GONE);
                daoyuanfuStr = String.format(context.getString(R.string.yuehui_dyf2), DecimalUtil.formatTwoDecimals(mOrderModel.finalTopay));
            }


            // 是否支持分期付款
            if ("1".equals(mOrderModel.is_support_fengqi) && !Tools.isTwUser()) {
                daoyuanfuStr += "(可分期支付)";
                ll_fenqi.setVisibility(View.VISIBLE);
                llHowMain.setVisibility(View.VISIBLE);
                tv_fenqi.setText(Html.fromHtml(mOrderModel.statePayNoticeForAndroid));
                if (!isShowHowUse) {
                    addPayRuleTxt(llHowUse, mOrderModel.statePayRule);
                    llHowUse.setVisibility(View.GONE);
                }

                rlShowHow.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        isShowHowUse = !isShowHowUse;
                        right_arrow.setImageResource(isShowHowUse ? R.drawable.up_arrow : R.drawable.down_arrow);
                        llHowUse.setVisibility(isShowHowUse ? View.VISIBLE : View.GONE);
                    }
                });

            } else {
                llHowMain.setVisibility(View.GONE);
                ll_fenqi.setVisibility(View.GONE);
            }


            // Taiwan users see the local amount followed by a coloured second amount; if
            // formatting throws, the plain string built above is shown instead.
            if (Tools.isTwUser()) {
                try {
                    twPriceStr = String.format(context.getString(R.string.yuehui_dyf2), mOrderModel.finalTopay);
                    twPriceAll = String.format(context.getString(R.string.yuehui_tw), mOrderModel.tw_finalTopay);
                    SpannableString spanString = new SpannableString(twPriceStr + twPriceAll);

                    spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ffff527f)), twPriceStr.length(), twPriceStr.length() + twPriceAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    daoyuanfu_value.setText(spanString);
                } catch (Exception e) {
                    e.printStackTrace();
                    daoyuanfu_value.setText(daoyuanfuStr);
                }
            } else {
                daoyuanfu_value.setText(daoyuanfuStr);
            }

            // The stepper takes the server's quantity so that the display matches what was priced.
            cartView.setmMount(Integer.parseInt(mOrderModel.amount));

            //设置合计价格
            if (Tools.isTwUser()) {
                price_total.setText(String.format(getString(R.string.yuan_tw), mOrderModel.final_deposit,
                        mOrderModel.tw_final_deposit));
            } else {
                // Non-Taiwan total is the final deposit, plus bind_vip_price when membership is
                // bundled, e.g. deposit 100 and membership 30 are added and shown under the
                // "deposit + membership" label.
                String temp = DecimalUtil.formatTwoDecimals(mOrderModel.final_deposit);//预约金
                if (1 == is_bind_vip){
                    mYuyuejinNameTv.setText("预约金 + 黑卡：");
                    temp = DecimalUtil.add2(temp, mOrderModel.bind_vip_price);
                } else {
                    mYuyuejinNameTv.setText("预约金：");
                }
                price_total.setText(String.format(getString(R.string.yuan), temp));
            }

            //尾款
            mBalanceoTv.setText(String.format(getString(R.string.yuan), DecimalUtil.formatTwoDecimals(mOrderModel.finalTopay)));
            mInsurancePriceTv.setText(mOrderModel.insuranceNotice);
            mBalanceHbId = mOrderModel.balancePayRedCodeId;
            // Keeps the server's balance-coupon id and amount; the amount must parse as a float.
            mBalanceHbPrice = Float.parseFloat(mOrderModel.balanceRedCutPrice);


            //预约金红包
            if (!TextUtils.isEmpty(mOrderModel.couponMoney) && !"0".equals(mOrderModel.couponMoney)) {
                mCode_id = String.valueOf(mOrderModel.iCodeId);
                String couponMoney = mOrderModel.couponMoney;
                mYuyueJinHongbaoTv.setText(String.format(getResources().getString(R.string.coupon_cut_txt), DecimalUtil.formatTwoDecimals(couponMoney)));
                mYuyueJinHongbaoTv.setTextColor(0xFFB8B8B8);
            }

            if (!TextUtils.isEmpty(mOrderModel.balancePayRedCodeId) && !"0".equals(mOrderModel.balanceRedCutPrice)) {
                mBalanceHongbaoTv.setText(String.format(getResources().getString(R.string.coupon_cut_txt), DecimalUtil.formatTwoDecimals(mOrderModel.balanceRedCutPrice)));
                mBalanceHongbaoTv.setTextColor(0xFFB8B8B8);
            }


            // The insured id is only kept while the toggle is on; later branches may still set it
            // from the server.
            mInsurancedId = mInsuranceToggle.isChecked() ? mOrderModel.insuranceId : "0";
            // The insurance section needs insuranceYn "1" and a non-886 user; otherwise the toggle
            // is forced off and both insurance rows are hidden.
            if (!TextUtils.isEmpty(mOrderModel.insuranceYn) && "1".equals(mOrderModel.insuranceYn) && !Tools.isTW886()) {
                mInsuranceLayout.setVisibility(View.VISIBLE);
                if (reservations_rl.getVisibility() != View.VISIBLE) {
                    reservations_rl.setVisibility(View.VISIBLE);
                }
                // insurancePayer "2" forces the toggle on and hides the insurance-coupon row.
                if ("2".equals(mOrderModel.insurancePayer)) {

                    mInsuranceToggle.setChecked(true);
                    mInsurancedId = mOrderModel.insuranceId;
                    if (reservations_rl.getVisibility() != View.GONE) {
                        reservations_rl.setVisibility(View.GONE);
                    }

                }
                // When the server reports insurance bought, the toggle is forced on. The row shows
                // the insured person's name only if isHasInsuranceInfo is not "0" and insuranceId
                // is a real id; otherwise a pink placeholder appears and hasInsuranInfo becomes
                // false, which makes the next switch-on open the insurance page.
                if ("1".equals(mOrderModel.is_buy_insurance)) {
                    mInsuranceToggle.setChecked(true);
                    mInsurancedId = mOrderModel.insuranceId;
                    mInsuranceInformationRl.setVisibility(View.VISIBLE);
                    if (reservations_rl.getVisibility() != View.VISIBLE) {
                        if (!"2".equals(mOrderModel.insurancePayer)) {
                            reservations_rl.setVisibility(View.VISIBLE);
                        }
                    }

                    if ("0".equals(mOrderModel.isHasInsuranceInfo)) {
                        mInsuranceNameTv.setText(R.string.insurance_edit_name_default);
                        mInsuranceNameEdit.setText(R.string.edit_information_default);
                        mInsuranceNameTv.setTextColor(Color.parseColor("#B8B8B8"));
                        mInsuranceNameEdit.setTextColor(Color.parseColor("#FF527F"));
                        hasInsuranInfo = false;
                        LogUtils.d("是否有保险=======" + "111111");
                    } else {
                        if (!TextUtils.isEmpty(mOrderModel.insuranceId) && !"0".equals(mOrderModel.insuranceId)) {
                            mInsurancedName = mOrderModel.insuranceName;
                            mInsuranceNameTv.setText(mInsurancedName);
                            mInsuranceNameEdit.setText(R.string.edit_information_txt);
                            mInsuranceNameTv.setTextColor(Color.parseColor("#777777"));
                            mInsuranceNameEdit.setTextColor(Color.parseColor("#777777"));
                            hasInsuranInfo = true;
                        } else {
                            mInsuranceNameTv.setText(R.string.insurance_edit_name_default);
                            mInsuranceNameEdit.setText(R.string.edit_information_default);
                            mInsuranceNameTv.setTextColor(Color.parseColor("#B8B8B8"));
                            mInsuranceNameEdit.setTextColor(Color.parseColor("#FF527F"));
                            hasInsuranInfo = false;
                            LogUtils.d("是否有保险=======" + "22222222");
                        }
                    }

                } else {
                    // Not bought: the toggle goes off, which can fire its listener and request
                    // another quote, and both rows hide.
                    mInsuranceToggle.setChecked(false);
                    mInsuranceInformationRl.setVisibility(View.GONE);
                    if (reservations_rl.getVisibility() != View.GONE) {
                        reservations_rl.setVisibility(View.GONE);
                    }
                }
                // With payer "1" the total adds the scaled insurance price, subtracts the
                // insurance coupon and adds membership when bundled, e.g. final_deposit 200,
                // insurancePrice "1990" (19.90) and coupon 5 combine as 200 + 19.90 − 5. This
                // replaces the price_total set earlier.
                if (mInsuranceToggle.isChecked()) {
                    if ("1".equals(mOrderModel.insurancePayer)) {
                        String insurancePrice = DecimalUtil.divideWithScale(mOrderModel.insurancePrice, "100", RoundingMode.DOWN, 2);
                        String temp = DecimalUtil.add2(mOrderModel.final_deposit, insurancePrice);
                        temp = DecimalUtil.subtract2(temp, mOrderModel.insuranceCouponPrice);
                        mYuyuejinNameTv.setText(getResources().getString(R.string.yuehui_yuyuejin_add_insurance));
                        if (1 == is_bind_vip){
                            mYuyuejinNameTv.setText("预约金 + 氧气保 + 黑卡：");
                            temp = DecimalUtil.add2(temp, mOrderModel.bind_vip_price);
                        }
                        if (Tools.isTwUser()) {
                            // The Taiwan second amount adds tw_final_deposit and the scaled
                            // insurance price as floats, without the coupon or membership.
                            twPriceAll = String.valueOf(Float.parseFloat(mOrderModel.tw_final_deposit) + Float.parseFloat(insurancePrice));
                            try {
                                price_total.setText(String.format(getString(R.string.yuan_tw), temp,
                                        twPriceAll));
                            } catch (Exception e) {
                                e.printStackTrace();
                                price_total.setText(String.format(getString(R.string.yuan), temp));
                            }

                        } else {
                            price_total.setText(String.format(getString(R.string.yuan), temp));
                        }

                    } else {
                        // For other payers only the label changes; the total set earlier stays.
                        mYuyuejinNameTv.setText(getResources().getString(R.string.yuehui_yuyuejin_add_insurance));
                    }
                    mInsuranceInformationRl.setVisibility(View.VISIBLE);


                } else {
                    // With insurance off and membership bundled, only the label changes; the
                    // insured-person row is hidden only when membership is not bundled.
                    if (1 == is_bind_vip ){
                        mYuyuejinNameTv.setText("预约金 + 黑卡：");
                    } else {
                        mYuyuejinNameTv.setText(getResources().getString(R.string.yuehui_yuyuejin));
                        mInsuranceInformationRl.setVisibility(View.GONE);
                    }
                }
            } else {
                mInsuranceToggle.setChecked(false);
                mInsuranceLayout.setVisibility(View.GONE);
                if (reservations_rl.getVisibility() != View.GONE) {
                    reservations_rl.setVisibility(View.GONE);
                }
            }


            // Points-shop orders hide the stepper and price in points. With a cash part, the
            // subtotal reads "N points + " and the pay line gets a coloured cash amount; without
            // one, the deposit rows are hidden and the subtotal reads "N points exchange". The
            // total shows the points, and the points values are captured for the save request.
            if ("1".equals(is_from_xy_shop)) {
                cartView.setVisibility(View.GONE);
                String xy_money = mOrderModel.xy_money + "氧分";
                YY_xiaoji.setTextColor(Color.parseColor("#2cc7c5"));
                SpannableString spanString;
                String payLabel = getString(R.string.reality_pay) + " ";

                if (!TextUtils.isEmpty(mOrderModel.final_deposit) && !"0".equals(mOrderModel.final_deposit)) {
                    price.setText(String.format(getString(R.string.yuan), DecimalUtil.formatTwoDecimals(mOrderModel.productOnline)));
                    spanString = new SpannableString(xy_money + " + ");

                    String finalDepositText = String.format(getString(R.string.yuan),
                            DecimalUtil.formatTwoDecimals(mOrderModel.final_deposit));
                    SpannableString payString = new SpannableString(payLabel + finalDepositText);
                    payString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)), payLabel.length(), payLabel.length() + finalDepositText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    daoyuanfu_value.setText(payString);
                } else {
                    rlYuyuejinxj.setVisibility(View.GONE);
                    price.setVisibility(View.GONE);
                    daoyuanfu_value.setVisibility(View.GONE);
                    spanString = new SpannableString(xy_money + "兑换");
                }
                spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.remark_filter_title_select)), 0, xy_money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                YY_xiaoji.setVisibility(View.VISIBLE);
                YY_xiaoji.setText(spanString);
                mYuyuejinNameTv.setText(R.string.expend_xy_money);
                tv_yuyuejin.setText(String.format(getString(R.string.yuan), DecimalUtil.formatTwoDecimals(mOrderModel.final_deposit)));
                tv_yuyuejin_text.setText("金额小计:");
                mYuyueJinHongbaoTv.setVisibility(View.GONE);
                rlWeiKuan.setVisibility(View.GONE);
                price_total.setTextColor(Color.parseColor("#2cc7c5"));
                price_total.setText(mOrderModel.xy_money);
                bt_commit.setText(R.string.queren_duihuan);
                query_xy_money_exchange = mOrderModel.xy_money_exchange;
                query_xy_money = mOrderModel.xy_money;
            } else {
                // Ordinary orders show the deposit without points, replacing the provisional
                // deposit text from orderListener.
                tv_yuyuejin.setText(String.format(getString(R.string.yuan), DecimalUtil.formatTwoDecimals(mOrderModel.no_xy_deposit)));
            }
        }
    }

    /**
     * 显示地址
     */
    private void showAddress() {
        // With no saved address, the row becomes an add prompt that opens the add page for
        // addUserAddress. Otherwise the first address is shown, its id goes into mId for the save
        // request, and a tap opens the address list for showUserAddress. The address views must
        // already be bound, which initLayoutValue does for product_type "3".
        if (mOrderModel == null || mOrderModel.addressInfo.size() == 0) {
            rlHasAddress.setVisibility(View.GONE);
            ivLocationIcon.setVisibility(View.VISIBLE);
            rlAddress.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Postcard postcard = new Router("/app/address_add").build().withString("type", "1");
                    postcard.navigation((Activity) context, addUserAddress);
                }
            });
        } else {
            rlHasAddress.setVisibility(View.VISIBLE);
            ivLocationIcon.setVisibility(View.GONE);
            mId = mOrderModel.addressInfo.get(0).getId();
            pocketName.setText(mOrderModel.addressInfo.get(0).getUser_name());
            pocketPhone.setText(mOrderModel.addressInfo.get(0).getMobile());
            pocketAddress.setText(context.getResources().getString(R.string.receive_address) + mOrderModel.addressInfo.get(0).getProvince() + mOrderModel.addressInfo.get(0).getCity() + mOrderModel.addressInfo.get(0).getDistrict() + mOrderModel.addressInfo.get(0).getAddress());
            rlAddress.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Postcard postcard = new Router("/setting/my_address").build().withString("address_id", mId);
                    postcard.navigation((Activity) context, showUserAddress);
                }
            });
        }
    }

    /**
     * Sets the preference flag the first time points are in use; once the flag is set, later calls
     * return at once.
     */
    private void showKnownTipView() {
        boolean hasShowed = SharePGuide.getBoolean(context, "yuehuiinfo_crash_yf", false);
        if (hasShowed) {
            return;
        }
        SharePGuide.putBoolean(context, "yuehuiinfo_crash_yf", true);
    }

    /**
     * Recomputes login and phone state from the cached user, then shows either the order content
     * or the not-logged-in phone form. It runs at start, after a quick-commit registration and
     * after a login result.
     */
    private void showLayout() {
        UserInfo userInfo = UserDataSource.getInstance().getUser();

        mMobile = userInfo.getLogin_mobile();
        String sy_uid = userInfo.getUid();
        mIsLogin = false;
        if (!TextUtils.isEmpty(sy_uid) && !"0".equalsIgnoreCase(sy_uid)) {
            mIsLogin = true;
        }

        mHasPhone = false;
        if (!TextUtils.isEmpty(mMobile)) {
            mHasPhone = true;
        }

        bt_commit.setOnClickListener(this);
        if (mIsLogin) {
            ll_no_login.setVisibility(View.GONE);
            if (mHasPhone) {
                tv_phone.setText(mMobile);
            } else {
                // Without a phone, the row shows a bind prompt, and tapping it opens the
                // bind-phone screen through onClick.
                tv_phone.setText(R.string.yuehui_boundmobile1);
            }
            topBar.setCenterTitle(R.string.yuehui_commit_title2);
            content_layout.setVisibility(View.VISIBLE);
            rl_commit.setVisibility(View.VISIBLE);
            ll_no_login.setVisibility(View.GONE);
            ll_nologin_hook.setVisibility(View.GONE);
            tv_phone.setOnClickListener(this);
        } else {
            topBar.setCenterTitle(R.string.yuehui_nologin_commit);
            content_layout.setVisibility(View.GONE);
            rl_commit.setVisibility(View.GONE);
            ll_no_login.setVisibility(View.VISIBLE);
            ll_nologin_hook.setVisibility(View.VISIBLE);
            bt_fast_commit.setOnClickListener(this);
            hookMsgLayout(ll_nologin_hook);

        }

    }

    private void startTimeDown() {
        // A new 60-second countdown replaces any previous one. While it runs, both the send button
        // and the phone field are locked, so the number cannot change after a code was sent.
        timeCount = new TimeCount(60000, "1");
        timeCount.setTimeListener(new TimeCount.TimeListener() {

            @Override
            public void onTimeTick(String seconds) {
                hook_bt_send.setEnabled(false);
                hook_phone.setEnabled(false);
                hook_phone.setTextColor(getResources().getColor(R.color.more_cancle_btn_p_color));
                hook_bt_send.setText(String.format(getString(R.string.get_sms_code_again),
                        seconds));


            }

            @Override
            public void onTimeOver() {
                hook_bt_send.setEnabled(true);
                hook_phone.setEnabled(true);
                hook_phone.setTextColor(Color.parseColor("#545454"));
                hook_bt_send.setText(R.string.send_sms_code);
            }

            @Override
            public void onTimeTick(long[] a) {
            }
        });
        timeCount.start();
    }

    /**
     * 获取验证码
     */
    private void getMsmCode(final String type) {
        // Sends mMobile and mCountryCode. Only errorCode "0" marks the code as sent and starts the
        // countdown; any other code toasts its message, and a null response only clears the
        // loading overlay.
        onLoading(R.color.transparent);
        sendRequest(new OrderMobileCodeRequest(mMobile, type, mCountryCode,
                new HttpResponse.Listener<CallBackModel>() {
                    @Override
                    public void onResponse(HttpResponse<CallBackModel> response) {
                        onLoadingSucc();
                        if (response != null && response.isSuccess()) {
                            CallBackModel sendCode = response.result;
                            if ("0".equals(sendCode.errorCode)) {
                                mGetSMS = true;
                                startTimeDown();
                            } else {
                                if (!TextUtils.isEmpty(sendCode.errorMsg)) {
                                    ToastUtils.showShortToast(context, sendCode.errorMsg);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Checks in order: phone present, phone format, code requested, code entered. Only when all
     * pass are the phone and code copied into mMobile and mCode for getData.
     */
    private boolean verifySmsData() {
        if (TextUtils.isEmpty(hook_phone.getText())) {
            ToastUtils.showToast(context, R.string.input_phone);
            return false;
        }
        if (!Tools.isMobile(hook_phone.getText().toString())) {
            ToastUtils.showToast(context, R.string.yuehui_error_phone_style);
            return false;
        }
        if (!mGetSMS) {
            ToastUtils.showToast(context, R.string.yuehui_yuyue_getsms);
            return false;
        }
        if (TextUtils.isEmpty(hook_msg_code.getText())) {
            ToastUtils.showToast(context, R.string.yuehui_error_sms_empty);
            return false;
        }
        mMobile = hook_phone.getText().toString();
        mCode = hook_msg_code.getText().toString();
        return true;
    }

    @Override
    public void onClick(View v) {
        Intent itt;
        // Repeated taps within the debounce window are ignored for every button handled here.
        if (CanClick.isFastClick()) return;
        switch (v.getId()) {
            // Quick commit: the next quote carries the phone and SMS code, and mNewRegister tells
            // orderListener to store the user it returns.
            case R.id.bt_fast_commit://手机号一键登录
                if (!verifySmsData()) {
                    return;
                }
                mNewRegister = true;
                InputUtils.hideKeyboard(context, hook_phone);
                onLoading(R.color.transparent);
                getData();
                break;
            case R.id.bt_commit:
                if (!mHasPhone) {
                    ToastUtils.showToast(context, R.string.yuehui_boundmobile2);
                    return;
                }
                // Without a quote there is nothing to submit, so the tap only requests one.
                if (mOrderModel == null) {
                    getData();
                    return;
                }

                // A visible add prompt means no address is chosen; ivLocationIcon is only bound
                // for product_type "3", so other products skip this check.
                if (ivLocationIcon != null && ivLocationIcon.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToast(context, R.string.yuehui_error_address_empty);
                    return;
                }
                mHasPhone = true;
                statisticBuilder.setAction("order_confirm:confirm").setActionParams("member_status", openBlackCardToggle.isChecked() ? "1" : "0", "insurance_status", mInsuranceToggle.isChecked() ? "1" : "0").setReportFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                submit();


                break;
            // Flash-sale products refuse coupons. Otherwise the coupon web page gets pid, type 1,
            // the current coupon id and quantity, plus group-buy and membership parameters when
            // set; the chosen id comes back to onActivityResult under reqCard.
            case R.id.tv_yuyuejin_hongbao:
                //如果是秒杀的促销，不能使用红包
                if ("1".equals(mOrderModel.is_miao_sha)) {
                    ToastUtils.showShortToast(context, "秒杀商品不支持使用红包");
                    return;
                }

                statisticBuilder.setAction("order_confirm:choosecoupon").setActionParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("orderFill.chooseCoupon");
                String depositString = "?pid=" + mPid + "&type=1&code_id=" + mCode_id + "&amount=" + cartView.getmMount();
                if (!TextUtils.isEmpty(is_tuan) && !"0".equals(is_tuan))
                    depositString += "&is_tuan=1";
                if (!TextUtils.isEmpty(tuan_id) && !"0".equals(tuan_id))
                    depositString += "&tuan_id=" + tuan_id;
                if (1 == is_bind_vip)
                    depositString += "&is_bind_vip=" + is_bind_vip;
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred" + depositString).navigation((Activity) context, reqCard);
                break;
            case R.id.tv_balance_hongbao:
                //如果是秒杀的促销，不能使用红包
                if ("1".equals(mOrderModel.is_miao_sha)) {
                    ToastUtils.showShortToast(context, "秒杀商品不支持使用红包");
                    return;
                }

                TongJiUtils.onEvent("orderFill.chooseCoupon");
                // Type 2 sends the server's balancePayRedCodeId as the current selection, not the
                // locally stored mBalanceHbId.
                String balanceString = "?pid=" + mPid + "&type=2&code_id=" + mOrderModel.balancePayRedCodeId + "&amount=" + cartView.getmMount();
                if (!TextUtils.isEmpty(is_tuan) && !"0".equals(is_tuan))
                    balanceString += "&is_tuan=1";
                if (!TextUtils.isEmpty(tuan_id) && !"0".equals(tuan_id))
                    balanceString += "&tuan_id=" + tuan_id;
                if (1 == is_bind_vip)
                    balanceString += "&is_bind_vip=" + is_bind_vip;
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred" + balanceString).navigation((Activity) context, reqFinalDespCard);

                break;
            case R.id.tv_phone:
                //绑定手机号
                statisticBuilder.setAction("order_confirm:bindphone").setActionParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("orderFill.bindCellphone");
                // This activity's own intent is retargeted and reused, so its extras travel along
                // with "from" and the current quantity.
                itt = getIntent();
                itt.setClass(context, YuehuiBindPhoneActivity.class);
                itt.putExtra("from", "old");
                itt.putExtra("cnt", cartView.getmMount());
                startActivityForResult(itt, reqBindPhone);
                break;
            case R.id.reservations_rl:
                TongJiUtils.onEvent("orderFill.chooseCoupon");
                // Type 3 with sys=2 selects the insurance-coupon list; the chosen id returns under
                // reqInsuranceCard.
                String insuranceString = "?pid=" + mPid + "&type=3&code_id=" + insuranceCouponId + "&amount=" + cartView.getmMount() + "&sys=2";
                if (!TextUtils.isEmpty(is_tuan) && !"0".equals(is_tuan))
                    insuranceString += "&is_tuan=1";
                if (!TextUtils.isEmpty(tuan_id) && !"0".equals(tuan_id))
                    insuranceString += "&tuan_id=" + tuan_id;
                if (1 == is_bind_vip)
                    insuranceString += "&is_bind_vip=" + is_bind_vip;
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred" + insuranceString).navigation((Activity) context, reqInsuranceCard);
                break;
        }

    }

    /**
     * 打开保险人信息页面
     */
    private void switchInsure() {
        // With a real insured id the page opens on that person; otherwise it opens blank for a new
        // entry. Either way the result comes back under getInsurancePerson.
        mInsuranceInformationRl.setVisibility(View.VISIBLE);
        String url;
        if (!TextUtils.isEmpty(mInsurancedId) && !"0".equals(mInsurancedId)) {
            url = AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index?pid=" + mPid + "&insurance_id=" + mInsurancedId;
            new Router("/app/web_common").build().withString("url", url).navigation((Activity) context, getInsurancePerson);
        } else {
            url = AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index?pid=" + mPid;
            new Router("/app/web_common").build().withString("url", url).navigation((Activity) context, getInsurancePerson);

        }
    }

    /**
     * Fills the product header and coupon counts, then the price breakdown; it does nothing unless
     * logged in. Address views are bound lazily, and only product_type "3" shows and fills the
     * address row.
     */
    private void initLayoutValue() {
        if (mIsLogin) {
            if (!TextUtils.isEmpty(is_tuan) && !"0".equals(is_tuan)) {
                price.setText("￥ " + DecimalUtil.formatTwoDecimals(mOrderModel.productOnline));
            }
            rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
            if ("3".equals(mOrderModel.product_type)) {
                rlHasAddress = (RelativeLayout) findViewById(R.id.rlHasAddress);
                ivLocationIcon = (SyTextView) findViewById(R.id.ivLocationIcon);
                pocketName = (SyTextView) findViewById(R.id.pocketName);
                pocketPhone = (SyTextView) findViewById(R.id.pocketPhone);
                pocketAddress = (SyTextView) findViewById(R.id.pocketAddress);
                right_img = (ImageView) findViewById(R.id.right_img);
                rlAddress.setVisibility(View.VISIBLE);
                showAddress();
            }
            // The divider is hidden whenever the address row is not visible.
            if (rlAddress.getVisibility() != View.VISIBLE) {
                fengexian.setVisibility(View.GONE);
            }
            tv_title.setText(mOrderModel.title);
            Tools.displayRadius(context, mOrderModel.img_cover, img, 3);
            if ("1".equals(mOrderModel.man_jian_yn)) {
                ivGoodsFlag.setVisibility(View.VISIBLE);
            } else {
                ivGoodsFlag.setVisibility(View.GONE);
            }

            // Both branches use the same colour; a zero count simply shows "0" before the
            // available-coupons text.
            if (mOrderModel.couponCnt == 0) {//预约金红包 红包数量为 0
                mYuyueJinHongbaoTv.setTextColor(0xFFFF8EA3);
                mYuyueJinHongbaoTv.setText(0 + context.getResources().getString(R.string.yuehui_keyong_hongbao));
            } else {
                mYuyueJinHongbaoTv.setTextColor(0xFFFF8EA3);
                mYuyueJinHongbaoTv.setText(mOrderModel.couponCnt + context.getResources().getString(R.string.yuehui_keyong_hongbao));
            }
            mYuyueJinHongbaoTv.setOnClickListener(this);  //预约金红包
            if (TextUtils.isEmpty(mOrderModel.balancePayRedCount)) {
                mBalanceHongbaoTv.setTextColor(0xFFFF8EA3);
                mBalanceHongbaoTv.setText(0 + getResources().getString(R.string.yuehui_keyong_hongbao));
            } else {
                mBalanceHongbaoTv.setTextColor(0xFFFF8EA3);
                mBalanceHongbaoTv.setText(mOrderModel.balancePayRedCount + context.getResources().getString(R.string.yuehui_keyong_hongbao));
            }
            mBalanceHongbaoTv.setOnClickListener(this);  //尾款红包
            setTotalValue();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch below runs only for result codes 111 and -1 (Activity.RESULT_OK).
        if (resultCode == 111 || resultCode == -1) {
            String countNum = "";
            switch (requestCode) {
                case reqLogin:
                    if (timeCount != null) {
                        timeCount.onFinish();
                    }
                    onLoading(R.color.transparent);
                    showLayout();
                    getData();
                    break;
                case reqBindPhone:
                    mMobile = UserDataSource.getInstance().getUser().getLogin_mobile();
                    tv_phone.setText(mMobile);
                    onLoading(R.color.transparent);
                    getData();
                    break;
                // A picked deposit coupon, with empty normalised to "0", switches to user choice:
                // red_flag "0" and isServerReadPacket false, so getData stops forcing server
                // selection.
                case reqCard:
                    if (data != null) {
                        countNum = data.getStringExtra("code_id");
                        //记录所使用的红包id
                        mCode_id = countNum;
                        red_flag = "0";
                        onLoading(R.color.transparent);
                        isServerReadPacket = false;
                        if (TextUtils.isEmpty(mCode_id) || "0".equals(mCode_id)) {
                            mCode_id = "0";
                            getData();
                        } else {
                            getData();
                            manualCloseBlackCard = false;
                        }
                    }
                    break;

                case reqFinalDespCard:
                    if (data != null) {
                        String finalDepId = data.getStringExtra("code_id");
                        mBalanceHbId = finalDepId;
                        onLoading(R.color.transparent);

                        if (TextUtils.isEmpty(mBalanceHbId) || "0".equals(mBalanceHbId)) {
                            mBalanceHbId = "0";
                            getData();
                        } else {
                            getData();
                        }
                    }
                    break;
                case reqInsuranceCard:
                    // An insurance-coupon pick sets the coupon flag to "0" and marks insurance as
                    // bought before the quote is requested.
                    String insuranceCardId = data.getStringExtra("code_id");
                    insuranceCouponId = insuranceCardId;
                    //0 表示使用抵扣券
                    mInsurance_coupon_flags = "0";
                    is_buy_insurance = "1";
                    onLoading(R.color.transparent);
                    if (TextUtils.isEmpty(insuranceCouponId) || "0".equals(insuranceCouponId)) {
                        insuranceCouponId = "0";
                        getData();
                    } else {
                        getData();
                    }
                    break;
            }
        }
        // Checked for every result code. Only RESULT_OK takes the returned name and id and turns
        // the toggle on, which can also fire its listener; a quote is requested in all cases.
        if (requestCode == getInsurancePerson) {
            //获取添加的保险人员的信息
            if (resultCode == RESULT_OK) {
                mInsurancedName = data.getStringExtra("name");
                mInsurancedId = data.getStringExtra("insurance_id");
                mInsuranceFlag = "0";
                mInsuranceToggle.setChecked(true);
            }
            onLoading(R.color.transparent);
            getData();
        }
        /*
         * 添加地址
		 */
        if (1 == resultCode) {
            if (requestCode == addUserAddress && data != null) {
                AddressModel addressModel = new AddressModel();
                addressModel.setUser_name(data.getStringExtra("userName"));
                addressModel.setMobile(data.getStringExtra("phoneNum"));
                addressModel.setProvince(data.getStringExtra("mProvince"));
                addressModel.setCity(data.getStringExtra("mCity"));
                addressModel.setDistrict(data.getStringExtra("mDistrict"));
                addressModel.setAddress(data.getStringExtra("mAddress"));
                addressModel.setId(data.getStringExtra("addAddressCode"));
                mOrderModel.addressInfo.add(0, addressModel);
                showAddress();
            }

        }

        // Result code 2 from the address list: with data, only the displayed address and mId
        // change; without data the list is cleared, and showAddress falls back to the add prompt.
        if (2 == resultCode) {
            if (requestCode == showUserAddress) {
                if (data != null) {
                    mId = data.getStringExtra("id");
                    pocketName.setText(data.getStringExtra("user_name"));
                    pocketPhone.setText(data.getStringExtra("mobile"));
                    pocketAddress.setText(context.getResources().getString(R.string.receive_address) + data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("district") + data.getStringExtra("address"));
                } else {
                    mOrderModel.addressInfo.clear();
                    mId = "";
                    showAddress();
                }
            }

        }
    }



    /**
     * Reads the entry in one of two ways: an ACTION_VIEW link with pid, tuan_id, is_tuan and
     * maxNums query parameters, or plain extras. Both may carry an int "cnt". It then configures
     * the stepper, so cartView must already be bound.
     */
    private void getIntentData() {
        Intent itt = getIntent();
        int max_mount = 10;
        if (itt != null) {
            if (Intent.ACTION_VIEW.equals(itt.getAction()) && itt.getData() != null) {
                Uri uri = itt.getData();
                mPid = uri.getQueryParameter("pid");
                tuan_id = uri.getQueryParameter("tuan_id");
                is_tuan = uri.getQueryParameter("is_tuan");
                String max_mount_temp = uri.getQueryParameter("maxNums");
                try {
                    // A non-numeric maxNums throws before the assignment, so the limit stays 10
                    // and intentCnt falls back to "1", e.g. maxNums "abc" gives limit 10 and
                    // quantity 1.
                    max_mount = max_mount_temp != null ? Integer.parseInt(max_mount_temp) : 10;
                    if (itt.hasExtra("cnt"))
                        intentCnt = String.valueOf(itt.getExtras().getInt("cnt"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    intentCnt = "1";
                }
            } else {
                mPid = itt.getStringExtra("pid");
                from_action = itt.getStringExtra("from_action");
                order_action = itt.getStringExtra("order_action");
                insurance_free = itt.getStringExtra("insurance_free");
                tuan_id = itt.hasExtra("tuan_id") ? itt.getStringExtra("tuan_id") : ""; //拼团ID
                is_tuan = itt.hasExtra("is_tuan") ? itt.getStringExtra("is_tuan") : ""; //是否拼团
                if (itt.hasExtra("is_from_xy_shop"))
                    is_from_xy_shop = itt.getStringExtra("is_from_xy_shop");
                try {
                    if (itt.hasExtra("cnt"))
                        intentCnt = String.valueOf(itt.getExtras().getInt("cnt"));
                } catch (NumberFormatException e) {
                    intentCnt = "1";
                    e.printStackTrace();
                }
            }
        }


        cartView.setmMount(Integer.parseInt(intentCnt));
        cartView.setmMaxMount(max_mount);
        // Every stepper change returns coupon choice to the server, restores the default coupon
        // flags, records the direction and requests a new quote; the parameter shadows the field,
        // hence the qualified assignment.
        cartView.setMountChangeListener(new CartViewSecond.IMountChange() {
            @Override
            public void mountChange(int mount, int num_direction) {
                statisticBuilder.setAction("order_confirm:productnumber").setActionParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("orderFill.number");
                mCardValue = 0;
                onLoading(R.color.transparent);
                isServerReadPacket = true;
                // 用户手动点击 "-" "+" 按钮时恢复默认状态 1 表示不使用抵扣券
                mInsurance_coupon_flags = "1";
                red_flag = "1";
                YuehuiCommitNewActivity.this.num_direction = num_direction;
                getData();
            }
        });

    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Builds the quote request from the current field state. tempInsuranceFlag snapshots
     * is_buy_insurance as the purchase flag. When the user chose coupons, mInsuranceFlag follows
     * is_buy_insurance but becomes "0" once a real insured id exists, e.g. is_buy_insurance "1"
     * and mInsurancedId "42" send "1" and "0". Users with the 886 code always send no insurance.
     */
    private void getData() {
        String tempInsuranceFlag = is_buy_insurance;
        if (isServerReadPacket) {
            red_flag = "1";
        } else {
            mInsuranceFlag = is_buy_insurance;
            if (!TextUtils.isEmpty(mInsurancedId) && !"0".equals(mInsurancedId)) {
                mInsuranceFlag = "0";
            }
        }

        if (Tools.isTW886()) {//台湾886用户不买保险
            mInsuranceFlag = "0";
            mInsurancedId = "0";
            tempInsuranceFlag = "0";
        }

        LogUtils.d("INSURE==API:Flag=" + mInsuranceFlag + "____check=" + tempInsuranceFlag);

        sendRequest(new OrderSubmitRequest(from_action, mPid, mMobile,
                mCode, mType, mCountryCode, cartView.getmMount() + "", mCode_id, tempInsuranceFlag,
                mInsurancedId, mBalanceHbId, mInsuranceFlag, red_flag, is_tuan, tuan_id, is_use_xy,
                is_from_xy_shop, insuranceCouponId, mInsurance_coupon_flags, is_bind_vip, bind_vip_flag,
                num_direction, orderListener));
        // The membership toggle stays disabled until orderListener runs, so it cannot be flipped
        // while a quote is in flight.
        openBlackCardToggle.setEnabled(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the product id is taken from the new intent; quantity, flags and coupon choices
        // from the current session are reused in the new quote.
        mPid = intent.getStringExtra("pid");
        getData();
    }

    //设置错误弹框
    final void errorDialog(final String errorCode, String errorMessage) {
        //发消息刷新商品信息
        EventBus.getDefault().post(new ShopInfoRefEvent());
        // Posts a refresh event for product screens, then shows a one-button dialog. For "1003"
        // and "1002" the button opens the group-buy index; for other codes it opens the product
        // detail, unless the previous screen already is that detail. The screen closes either way.
        AlertDialogCommonUtil.showOneButtonDialogMessage(this, errorMessage, ("1003".equals(errorCode) || "1002".equals(errorCode)) ? "查看更多拼团" : "我也开个团", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("1003".equals(errorCode) || "1002".equals(errorCode)) {
                    new Router("/app/pin_tuan_index").build().navigation(context);
                } else {
                    if (AppManager.getInstance().getPreviousActivity() == null || !(AppManager.getInstance().getPreviousActivity() instanceof YueHuiInfoNewActivity)) {
                        new Router("/app/yue_huinfo_new")
                                .build()
                                .withString("pid", mPid)
                                .navigation(context);
                    }
                }
                finish();
            }
        }, true);

    }

    @Override
    public void onBackPressed() {
        // An open benefits window is closed first, and only a second back press leaves the screen.
        if (blackCardRightsWindow != null && blackCardRightsWindow.isShowing()) {
            blackCardRightsWindow.dismiss();
            return;
        }

        super.onBackPressed();
    }

    /**
     * 拼团商品先确认不能退款，再提交订单
     */
    private void submit() {
        // Group-buy orders need the user to confirm the non-refundable terms; the negative button
        // does nothing, and only the positive one submits.
        if (!TextUtils.isEmpty(is_tuan) && !"0".equals(is_tuan)) {
            AlertDialogCommonUtil.showTwoButtonDialogText(this, "拼团成功后的商品不能申请退款，是否继续购买?",
                    "我再想想", "继续购买", null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitData();
                        }
                    }, false);
        } else {
            submitData();
        }
    }

    /**
     * 提交订单
     */
    private void submitData() {
        onLoading(R.color.transparent);
        // The insurance choice comes from the toggle at submit time, and the quantity from the
        // stepper, except when is_tuan is anything other than "0", where the server amount is
        // sent, e.g. is_tuan "1" with amount "3" submits 3.
        String isBuyInsurance = mInsuranceToggle.isChecked() ? "1" : "0";
        String cart_tiems = cartView.getmMount() + "";
        if (!"0".equals(is_tuan)) {
            cart_tiems = mOrderModel.amount;
        }
        sendRequest(new SaveOrderRequest(mOrderModel, mId, mPid, mMobile, mCode, mCode_id, "0", Integer.parseInt(cart_tiems), mCutValue, isBuyInsurance, mInsurancedId, mOrderModel.insurancePrice, mOrderModel.balancePayRedCodeId, mOrderModel.balanceRedCutPrice, mOrderModel.insurancePayer, is_tuan, tuan_id, query_xy_money, query_xy_money_exchange, is_from_xy_shop,insuranceCouponId, is_bind_vip, bind_vip_flag,submitListener));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks a page view on every resume, not only on the first creation.
        statisticBuilder.setCurrentPage("order_confirm", LoginDataCenterController.getInstance().userKey).setCurrentPageParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout and views come before the intent read, since getIntentData
        // configures cartView. mIsLogin is set early, and showLayout derives it again from the
        // cached user. The first quote is requested only when logged in; otherwise the phone form
        // drives it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuehuiinfo_commit_new_second);
        initView();
        String uid = UserDataSource.getInstance().getUid();
        if (!TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid)) {
            mIsLogin = true;
        }
        getIntentData();
        showLayout();
        EventBus.getDefault().register(this);
        if (mIsLogin) {
            onLoading();
            getData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Address events are delivered on the main thread and placed first in the current quote's
     * list; mOrderModel must already exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressModel address) {
        mOrderModel.addressInfo.add(0, address);
        showAddress();
    }
    @Override
    protected void onReloadClick() {
        // Retry after a failed load, only for logged-in users, since guests have no quote to load.
        super.onReloadClick();
        if (mIsLogin) {
            onLoading();
            getData();
        }

    }
}
