/*
 * Runs the order confirmation screen. It reads the product and quantity from the launching intent,
 * fetches order details with OrderInfoRequest, and renders prices, coupons, insurance, address,
 * installments and the yf option from the response. It then submits with OrderSubmitRequest and,
 * on success, opens YuehuiZhiFuBaoActivity. Almost every user change re-sends requestOrderInfo:
 * quantity, coupon choice, either switch, or a return from a child screen. orderInfoCallback then
 * rebuilds the view from the new response, so totals always come from the server. Choices travel
 * between requests in shared fields such as couponCodeId, insuranceId, insuranceFlag,
 * balanceRedCodeId, useXyFlag and tuanFlag. A guest instead fills a phone and SMS code form, and
 * the first successful response logs them in.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.highlight.HighLight;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.login.LoginStateManager;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.KeyboardUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.click.FastClickUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.utils.number.NumberUtils;
import com.fenberex.common.utils.preference.PreferenceUtils;
import com.fenberex.common.utils.timer.CountDownTimerUtil;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyEditText;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.AppManager;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.event.yh.ShopInfoRefEvent;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.model.net.CallBackModel;
import com.selvarix.soyoungapp.model.pocket.AddressModel;
import com.selvarix.soyoungapp.model.yh.OrderSubmitModel;
import com.selvarix.soyoungapp.net.base.ApiResponse;
import com.selvarix.soyoungapp.net.order.OrderInfoRequest;
import com.selvarix.soyoungapp.net.order.OrderSubmitRequest;
import com.selvarix.soyoungapp.net.order.SmsCodeRequest;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.userinfo.pocket.AddressAddActivity;
import com.selvarix.soyoungapp.userinfo.pocket.MyAddressActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Config;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CartViewSecond;
import com.selvarix.soyoungapp.widget.CountryCodeView;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;
import java.util.List;

/**
 * Implements OnClickListener itself. The commit, fast-commit, phone and both coupon text views
 * route their taps to onClick below, which switches on the view id.
 */
public class YuehuiCommitNewActivity extends BaseActivity implements View.OnClickListener {
    TopBar topBar;
    private ImageView yfImage;
    private LinearLayout fenqiLayout;
    private LinearLayout howMainLayout;
    private SyTextView fenqiNoticeText;
    private ImageView rightArrow;
    SyTextView daoyuanfuValueText;
    private SyTextView cutPriceText;
    private SyTextView beforeCutPriceText;
    private LinearLayout noLoginLayout;
    private CartViewSecond cartView;
    private SyTextView tuanNumText;
    private SyTextView depositText;
    private SyTextView priceText;
    private ImageView goodsImage, goodsFlagImage, rightArrowImage;
    private RelativeLayout hasAddressLayout, cutDownLayout, weikuanRow, yfLayout, addressLayout, showHowRow, yuyuejinXjRow;
    private SyTextView pocketNameText, pocketPhoneText, pocketAddressText, locationIcon, titleText;
    private View phoneBindView, dividerView;
    private SyEditText phoneInput;
    private SyButton fastCommitButton, sendSmsButton, commitButton;
    private CountryCodeView countryCodeView;
    private SyTextView bindTitleText, subtotalText, phoneText, priceTotalText, yfText, deductionText, yuyuejinHongbaoText, yuyuejinLabel
            , balanceText, balanceHongbaoText, yuyuejinLabelText, hongbaoText;
    private SyEditText smsCodeInput;
    private LinearLayout insuranceLayout, contentLayout, howUseLayout, commitRowLayout, noLoginHookLayout;

    private Switch insuranceSwitch, yfSwitch;
    private RelativeLayout insuranceInfoRow;
    private SyTextView insuranceNameText, insuranceEditText, insurancePriceText;
    /**
     * Null until the first successful order-info response. It is replaced on every later response,
     * and most rendering and submit code reads it directly, so those paths expect at least one
     * response to have arrived.
     */
    private OrderSubmitModel orderInfo;
    private SyTextView twHitText;

    /**
     * Id of the address shown in the address row. It is set from the first entry of
     * orderInfo.addressInfo or from the address picker result, and sent with the order submit.
     */
    private String addressId;
    /**
     * Filled from the cached user info, from the phone input once it has 8 or more characters,
     * from validatePhoneInput, or from the server's user record. Sent with both the SMS request
     * and the order requests.
     */
    private String mobile = "";
    private String smsCode = "";
    private String productId = "";
    private String fullCutPrice = "0";
    /**
     * Sent unchanged as the pay type of every order-info request.
     */
    private String payType = "2";
    /**
     * Default area code for the guest phone form. CountryCodeView replaces it when the user picks
     * another code, and it goes with the SMS and order-info requests.
     */
    private String areaCode = "086";
    /**
     * Coupon chosen for the deposit. Changing the quantity resets it to an empty string, and
     * picking "none" in the coupon page sets it to "0". A response with a nonzero couponMoney
     * replaces it with the server's iCodeId.
     */
    private String couponCodeId = "";
    /**
     * Selected insurance record. "0" means none. It is set from the insurance page result, from
     * the server response while the switch is on, and reset to "0" when the switch goes off.
     */
    private String insuranceId = "0";
    private String insuranceName = "";
    private String insuranceFlag = "1";//是否购买保险
    /**
     * Sent as "1" only with the very first order-info request. requestOrderInfo switches it to "0"
     * for every later call.
     */
    private String insureSelectFlag = "1";
    private String fromAction = "";
    private String orderAction = "";
    /**
     * Taken from the intent at launch and overwritten by the server's is_tuan on every successful
     * response. Empty or "0" means a normal order; any other value turns on the tuan-specific
     * paths.
     */
    private String tuanFlag = "0";
    private String fromXyShopFlag = "";
    private String tuanId = "";
    private String xy_money = "";
    private String xy_money_exchange = "";
    /**
     * Mirrors the yf switch ("1" on, "0" off) and is forced to "0" whenever the product type is
     * not "2".
     */
    private String useXyFlag = "1";
    private float balanceRedCutPrice = 0;
    private boolean priceReady = false;
    private float priceA = 0, priceB = 0, priceC = 0;
    private boolean insuranceBound = false;//是否绑定了保险
    private boolean hasMobile = false;//是否有手机号码
    /**
     * Set when a guest presses fast commit. The next successful response consumes it to save the
     * returned user and switch the layout, so the login step runs once.
     */
    private boolean fastCommitPending = false;//是否在未登录前提交过，只提交一次
    /**
     * Reset each time the phone form is built and set only after the SMS request returns errorCode
     * "0". validatePhoneInput refuses to proceed until it is true.
     */
    private boolean smsSent = false;//是否发送过短信
    /**
     * When true, the next successful order-info response submits the order once right after
     * rendering, and the flag is then cleared.
     */
    private boolean submitAfterRefresh = false;//重新刷新数据后再提交一次最终数据
    /**
     * Initial quantity as text: "1" unless the intent carried an int "cnt" extra. It also feeds
     * the deposit multiplication in orderInfoCallback.
     */
    private String mountText = "1";
    private int selectedIndex = 0, tempCount = 0;
    private CountDownTimerUtil smsCountDown;
    /**
     * Whether the installment steps list is expanded. While it is collapsed, each refresh rebuilds
     * the list; while expanded, the current rows are kept.
     */
    private boolean howExpanded = false;
    /**
     * True only until the first requestOrderInfo call, which takes its insurance choice from the
     * cached flag instead of the switch.
     */
    private boolean firstLoad = true;
    /**
     * Both listeners are created lazily, once, after the first successful response. This keeps the
     * switch states set during the first render from triggering extra requests.
     */
    private CompoundButton.OnCheckedChangeListener insuranceCheckListener, yfCheckListener;
    /**
     * Server strings copied from each response. depositTotal is later parsed with
     * Integer.parseInt, so it must hold a whole number.
     */
    String depositTotal, deposit;
    /**
     * Request codes for startActivityForResult; each one selects a branch in onActivityResult.
     */
    private final int requestCodeCouponChoice = 10;
    private final int requestCodeRefresh = 11;
    private final int requestCodeBindPhone = 12;
    private final int requestCodeAddAddress = 13;
    private final int requestCodeSelectAddress = 14;
    private final int requestCodeInsurance = 15;
    private final int requestCodeBalanceCoupon = 16;
    /**
     * soldOutErrorCode is compared with errorCode in both response callbacks to disable the commit
     * button.
     */
    private String tempText = "", lockErrorCode = "10003", soldOutErrorCode = "10004";
    private String balanceRedCodeId = "";
    /**
     * Derived from the cached uid: an empty uid or "0" counts as logged out.
     */
    private boolean loggedIn = false;

    /**
     * Views are bound first because every later step writes to them. Login state and intent params
     * come next, then the layout for that state is chosen. The order request is sent only for a
     * logged-in user; a guest waits for the fast-commit form to supply mobile and SMS code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuehuiinfo_commit_new_second);
        initViews();
        String uid = Tools.getUserInfo(context).getUid();
        // For example, uid "0" or "" gives false, and uid "123" gives true.
        loggedIn = (!TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid)) ? true : false;
        parseIntentParams();
        refreshLoginView();
        EventBus.getDefault().register(this);

        // When Tools.isLogin returns false the activity finishes at once. Otherwise data is
        // fetched only if the cached uid marks the user as logged in.
        if (!Tools.isLogin(this, getIntent())) {
            finish();
        } else {
            if (loggedIn) {
                onLoading();
                requestOrderInfo();
            }
        }
    }

    /**
     * Retry from the base class error state: a logged-in user gets a fresh order-info request
     * behind the loading view.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        if (loggedIn) {
            onLoading();
            requestOrderInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a page-view statistic for order_confirm on every resume, not only on first
        // display.
        statisticBuilder.setCurrentPage("order_confirm", LoginDataCenterController.getInstance
                ().entry_num).setPageParams();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected int getContentID() {
        return R.id.rl_main;
    }

    /**
     * EventBus delivers each posted AddressModel here. It is inserted at index 0 so that
     * setupAddressView shows it as the selected address. Precondition: orderInfo has already been
     * loaded.
     */
    public void onEvent(AddressModel addressModel) {
        orderInfo.addressInfo.add(0, addressModel);
        setupAddressView();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate so EventBus stops delivering address events to a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新登录相关的界面显示，登录或未登录
     */
    private void refreshLoginView() {
        // Rebuilds login-dependent UI from the locally cached UserInfo and recomputes loggedIn and
        // hasMobile. It is called from onCreate, after a fast commit succeeds, and when the
        // refresh request code returns. A logged-in user sees the order content; a guest sees only
        // the phone form.
        UserInfo userInfo = Tools.getUserInfo(context);
        //先从本地读取用户信息
        mobile = userInfo.getLogin_mobile();
        String uid = userInfo.getUid();
        loggedIn = (!TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid)) ? true : false;
        hasMobile = TextUtils.isEmpty(mobile) ? false : true;
        // The commit button listener is attached in both states, while the phone text and
        // fast-commit listeners depend on the state.
        commitButton.setOnClickListener(this);
        if (loggedIn) {
            noLoginLayout.setVisibility(View.GONE);
            if (hasMobile) {
                // With no bound mobile, the phone row shows a prompt instead. Tapping it opens the
                // bind-phone screen through onClick.
                phoneText.setText(mobile);
            } else {
                phoneText.setText(R.string.yuehui_boundmobile1);
            }
            //登陆
            topBar.setCenterTitle(R.string.yuehui_commit_title2);
            //呈现订单数据等信息
            contentLayout.setVisibility(View.VISIBLE);
            commitRowLayout.setVisibility(View.VISIBLE);
            //未登录的表单隐藏
            noLoginLayout.setVisibility(View.GONE);
            noLoginHookLayout.setVisibility(View.GONE);
            phoneText.setOnClickListener(this);
        } else {
            topBar.setCenterTitle(R.string.yuehui_nologin_commit);
            //隐藏订单数据等信息
            contentLayout.setVisibility(View.GONE);
            commitRowLayout.setVisibility(View.GONE);
            //未登录的表单需要显示
            noLoginLayout.setVisibility(View.VISIBLE);
            noLoginHookLayout.setVisibility(View.VISIBLE);
            fastCommitButton.setOnClickListener(this);
            //设置手机号表单
            setupPhoneBindLayout(noLoginHookLayout);
        }
    }

    /**
     * 填充数据
     */
    private void refreshOrderInfo() {
        // Fills the order card from orderInfo for a logged-in user only. Address views are looked
        // up here, coupon counters are set, and then showOrderDetails does the price work.
        if (loggedIn) {

            //拼团的订单显示单价
            if (!TextUtils.isEmpty(tuanFlag) && !"0".equals(tuanFlag)) {
                // For tuan orders, the per-unit deposit replaces the depositTotal that
                // orderInfoCallback put into priceText just before this call.
                priceText.setText(orderInfo.deposit + "");
            }

            // The address row and its child views are looked up only here. For a product type
            // other than "3" the child views stay null, which is why onClick checks locationIcon
            // against null.
            addressLayout = (RelativeLayout) findViewById(R.id.rlAddress);
            //需要收货地址的商品类型
            if ("3".equals(orderInfo.product_type)) {
                hasAddressLayout = (RelativeLayout) findViewById(R.id.rlHasAddress);
                locationIcon = (SyTextView) findViewById(R.id.ivLocationIcon);
                pocketNameText = (SyTextView) findViewById(R.id.pocketName);
                pocketPhoneText = (SyTextView) findViewById(R.id.pocketPhone);
                pocketAddressText = (SyTextView) findViewById(R.id.pocketAddress);
                rightArrowImage = (ImageView) findViewById(R.id.right_img);

                addressLayout.setVisibility(View.VISIBLE);
                setupAddressView();
            }
            // The divider sits under the address row, so it is hidden whenever that row is not
            // shown.
            if (addressLayout.getVisibility() != View.VISIBLE) {
                //不显示地址时隐藏分割线
                dividerView.setVisibility(View.GONE);
            }

            //显示商品头部信息
            titleText.setText(orderInfo.title);
            Tools.displayRadius(context, orderInfo.img_cover, goodsImage, 3);
            if ("1".equals(orderInfo.man_jian_yn)) {
                goodsFlagImage.setVisibility(View.VISIBLE);
            } else {
                goodsFlagImage.setVisibility(View.GONE);
            }

            // The deposit coupon counter is set only when depositTotal is above 30. For example,
            // "50" shows couponCnt plus the suffix and makes the text clickable, while "20" leaves
            // the text untouched. A count of 0 still shows "0" plus the suffix.
            if (Integer.parseInt(depositTotal) > 30) {
                if (orderInfo.couponCnt == 0) {
                    yuyuejinHongbaoText.setTextColor(0xFFFF8EA3);
                    yuyuejinHongbaoText.setText("0" + context.getResources().getString(R.string.yuehui_keyong_hongbao));
                    yuyuejinHongbaoText.setOnClickListener(this);
                } else {
                    yuyuejinHongbaoText.setTextColor(0xFFFF8EA3);
                    yuyuejinHongbaoText.setText(orderInfo.couponCnt + context.getResources().getString(R.string
                            .yuehui_keyong_hongbao));
                    yuyuejinHongbaoText.setOnClickListener(this);
                }
            }


            // An empty balance coupon count is shown as "0". Either way the text opens the type 2
            // coupon page through onClick.
            if (TextUtils.isEmpty(orderInfo.balancePayRedCount)) {
                balanceHongbaoText.setTextColor(0xFFFF8EA3);
                balanceHongbaoText.setText("0" + getResources().getString(R.string.yuehui_keyong_hongbao));
                balanceHongbaoText.setOnClickListener(this);
            } else {
                balanceHongbaoText.setTextColor(0xFFFF8EA3);
                balanceHongbaoText.setText(orderInfo.balancePayRedCount + context.getResources().getString(R.string
                        .yuehui_keyong_hongbao));
                balanceHongbaoText.setOnClickListener(this);
            }

            //显示订单数据
            showOrderDetails();
        }
    }

    /**
     * 设置订单的收货地址
     */
    private void setupAddressView() {
        // With no order loaded or an empty address list, the filled row is hidden and the location
        // icon shown. A visible icon also blocks submission in onClick, and tapping the row opens
        // AddressAddActivity with type "1". Otherwise the first address in the list is shown and
        // its id becomes addressId.
        if (orderInfo == null || orderInfo.addressInfo.size() == 0) {
            hasAddressLayout.setVisibility(View.GONE);
            locationIcon.setVisibility(View.VISIBLE);
            addressLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent selectIntent = new Intent(context, AddressAddActivity.class);
                    selectIntent.putExtra("type", "1");
                    startActivityForResult(selectIntent, requestCodeAddAddress);
                }
            });

            return;
        }
        hasAddressLayout.setVisibility(View.VISIBLE);
        locationIcon.setVisibility(View.GONE);
        addressId = orderInfo.addressInfo.get(0).getId();
        pocketNameText.setText(orderInfo.addressInfo.get(0).getUser_name());
        pocketPhoneText.setText(orderInfo.addressInfo.get(0).getMobile());
        // Builds the address line from the receive_address label followed by province, city,
        // district and street.
        pocketAddressText.setText(context.getResources().getString(R.string.receive_address)
                + orderInfo.addressInfo.get(0).getProvince() + orderInfo.addressInfo.get(0).getCity() + orderInfo
                .addressInfo.get(0).getDistrict()
                + orderInfo.addressInfo.get(0).getAddress());
        // Opens the address list with the current id; the choice comes back under
        // requestCodeSelectAddress.
        addressLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent selectIntent = new Intent(context, MyAddressActivity.class);
                selectIntent.putExtra("address_id", addressId);
                startActivityForResult(selectIntent, requestCodeSelectAddress);
            }
        });

    }

    /**
     * All taps are dropped while FastClickUtils reports a fast repeat, so one burst of taps yields
     * one action.
     */
    @Override
    public void onClick(View v) {
        //防止重复点击
        if (!FastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.bt_commit://提交订单
                    // Commit checks run in this order: a bound mobile, loaded order data (if
                    // missing, it re-fetches and stops), and an address when the address row is in
                    // use. Only then is the statistic posted and submitOrder called.
                    if (!hasMobile) {
                        ToastUtils.showToastRes(context, R.string.yuehui_boundmobile2);
                        return;
                    }

                    if (orderInfo == null) {
                        requestOrderInfo();
                        return;
                    }

                    if (locationIcon != null && locationIcon.getVisibility() == View.VISIBLE) {
                        ToastUtils.showToastRes(context, R.string.yuehui_error_address_empty);
                        return;
                    }
                    hasMobile = true;
                    statisticBuilder.setFromAction("order_confirm:confirm").setFromActionParams();
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    submitOrder();
                    break;
                case R.id.bt_fast_commit://提交订单
                    // Guest path: after validation the form's mobile and smsCode go out with the
                    // next order-info request. orderInfoCallback then sees fastCommitPending and
                    // completes the login.
                    if (validatePhoneInput()) {
                        fastCommitPending = true;
                        KeyboardUtils.hideSoftInput(context, phoneInput);
                        onLoading(R.color.transparent);
                        requestOrderInfo();
                    }
                    break;
                case R.id.tv_phone://绑定手机号
                    statisticBuilder.setFromAction("order_confirm:bindphone").setFromActionParams();
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    TongJiUtils.postTongji("orderFill.bindCellphone");
                    // Reuses the launching intent, so its original extras such as pid carry over.
                    // It retargets the intent to the bind-phone screen and adds "from" and the
                    // current quantity as "cnt".
                    Intent bindIntent = getIntent();
                    bindIntent.setClass(context, YuehuiBindPhoneActivity.class);
                    bindIntent.putExtra("from", "old");
                    bindIntent.putExtra("cnt", cartView.getmMount());
                    startActivityForResult(bindIntent, requestCodeBindPhone);
                    break;
                case R.id.tv_yuyuejin_hongbao:
                    statisticBuilder.setFromAction("order_confirm:choosecoupon").setFromActionParams();
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    TongJiUtils.postTongji("orderFill.chooseCoupon");
                    // Coupon page URL for the deposit (type=1). For example, pid "88",
                    // couponCodeId "5" and quantity 2 give MAIN +
                    // "/red/nred?pid=88&type=1&code_id=5&amount=2". is_tuan=1 and tuan_id are
                    // appended when those values are set.
                    String url = Config.getInstance().MAIN + "/red/nred" + "?pid=" + productId + "&type=1&code_id=" +
                            couponCodeId + "&amount="
                            + cartView.getmMount() + "";

                    if (!TextUtils.isEmpty(tuanFlag) && !"0".equals(tuanFlag)) {
                        url += "&is_tuan=1";
                    }

                    if (!TextUtils.isEmpty(tuanId) && !"0".equals(tuanId)) {
                        url += "&tuan_id=" + tuanId + "";
                    }

                    startActivityForResult(new Intent(context, WebCommonActivity.class).putExtra("url", url),
                            requestCodeCouponChoice);

                    break;

                case R.id.tv_balance_hongbao:
                    TongJiUtils.postTongji("orderFill.chooseCoupon");
                    // Same page with type=2 for the balance coupon. The current code comes from
                    // orderInfo.balancePayRedCodeId, so order data must be loaded. The result
                    // returns under requestCodeBalanceCoupon.
                    String url2 = Config.getInstance().MAIN + "/red/nred" + "?pid=" + productId + "&type=2&code_id="
                            +
                            orderInfo.balancePayRedCodeId + "&amount="
                            + cartView.getmMount() + "";

                    if (!TextUtils.isEmpty(tuanFlag) && !"0".equals(tuanFlag)) {
                        url2 += "&is_tuan=1";
                    }

                    if (!TextUtils.isEmpty(tuanId) && !"0".equals(tuanId)) {
                        url2 += "&tuan_id=" + tuanId + "";
                    }

                    startActivityForResult(new Intent(context, WebCommonActivity.class).putExtra("url", url2),
                            requestCodeBalanceCoupon);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 验证登录时需要输入的数据
     */
    private boolean validatePhoneInput() {
        // Checks run in this order: phone not empty, Tools.isMobile accepts it, an SMS was sent in
        // this form session, code not empty. mobile and smsCode are copied only when all four
        // pass.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.showToastRes(context, R.string.input_phone);
            return false;
        }
        if (!Tools.isMobile(phoneInput.getText().toString())) {
            ToastUtils.showToastRes(context, R.string.yuehui_error_phone_style);
            return false;
        }
        if (!smsSent) {
            ToastUtils.showToastRes(context, R.string.yuehui_yuyue_getsms);
            return false;
        }
        if (TextUtils.isEmpty(smsCodeInput.getText())) {
            ToastUtils.showToastRes(context, R.string.yuehui_error_sms_empty);
            return false;
        }
        mobile = phoneInput.getText().toString();
        smsCode = smsCodeInput.getText().toString();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coupon, refresh and bind-phone results accept result code 111 or RESULT_OK. The
        // insurance and address results are handled below with their own codes (RESULT_OK, 1 and
        // 2).
        if (resultCode == 111 || resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCodeCouponChoice:
                    if (data != null) {
                        int priceT = Integer.parseInt(depositTotal) * cartView.getmMount();
                        couponCodeId = data.getStringExtra("code_id");
                        onLoading(R.color.transparent);
                        // An empty code, or "0" for "no coupon", is normalized to "0" before
                        // re-fetching. Either path reloads the order so totals reflect the choice.
                        if (TextUtils.isEmpty(couponCodeId) || "0".equals(couponCodeId)) {
                            couponCodeId = "0";
                            requestOrderInfo();
                            return;
                        }
                        requestOrderInfo();
                    }
                    break;
                case requestCodeRefresh://重新刷新
                    // Ends any running SMS countdown so the send button and phone input are usable
                    // again, then re-reads login state and re-fetches.
                    if (smsCountDown != null) {
                        smsCountDown.onFinish();
                    }
                    onLoading(R.color.transparent);
                    refreshLoginView();
                    requestOrderInfo();
                    break;
                case requestCodeBindPhone:

                    // The bind screen stores the new mobile in the local user info, so it is read
                    // back from there before reloading.
                    mobile = Tools.getUserInfo(context).getLogin_mobile();
                    phoneText.setText(mobile);
                    onLoading(R.color.transparent);
                    requestOrderInfo();
                    break;

                case requestCodeBalanceCoupon:
                    if (data != null) {
                        // Same handling as the deposit coupon: empty or "0" becomes "0", then the
                        // order is reloaded.
                        balanceRedCodeId = data.getStringExtra("code_id");
                        onLoading(R.color.transparent);
                        if (TextUtils.isEmpty(balanceRedCodeId) || "0".equals(balanceRedCodeId)) {
                            balanceRedCodeId = "0";
                            requestOrderInfo();
                            return;
                        }
                        requestOrderInfo();
                    }
                    break;
                default:
                    break;
            }
        }

        // Runs for any result code. Only RESULT_OK stores the returned name and id and sets the
        // switch, but the order is reloaded either way. If the switch was off, setChecked(true)
        // also fires insuranceCheckListener, which sets insuranceFlag to "1" and sends its own
        // request.
        if (requestCode == requestCodeInsurance) {
            if (resultCode == RESULT_OK) {
                insuranceName = data.getStringExtra("name");
                insuranceId = data.getStringExtra("insurance_id");
                insuranceFlag = "0";
                insuranceSwitch.setChecked(true);
            }
            onLoading(R.color.transparent);
            requestOrderInfo();
        }

        /**添加地址后刷新*/
        if (1 == resultCode && requestCode == requestCodeAddAddress) {
            if (data != null) {
                AddressModel bean = new AddressModel();
                bean.setUser_name(data.getStringExtra("userName"));
                bean.setMobile(data.getStringExtra("phoneNum"));
                bean.setProvince(data.getStringExtra("mProvince"));
                bean.setCity(data.getStringExtra("mCity"));
                bean.setDistrict(data.getStringExtra("mDistrict"));
                bean.setAddress(data.getStringExtra("mAddress"));
                bean.setId(data.getStringExtra("addAddressCode"));

                orderInfo.addressInfo.add(0, bean);
                setupAddressView();
            }
        }

        /**选择地址后刷新*/
        if (2 == resultCode && requestCode == requestCodeSelectAddress) {
            if (data != null) {
                addressId = data.getStringExtra("");
                pocketNameText.setText(data.getStringExtra("user_name"));
                pocketPhoneText.setText(data.getStringExtra("mobile"));
                pocketAddressText.setText(context.getResources().getString(R.string.receive_address) + data
                        .getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("district")
                        + data.getStringExtra("address"));
            } else {
                orderInfo.addressInfo.clear();
                addressId = "";
                setupAddressView();
            }
        }
    }

    /**
     * 获取订单信息
     */
    private void requestOrderInfo() {
        // Works out the insurance parameters and sends the order-info request. On the first call
        // both flags are "1", and the buy choice comes from the "insurance_flag" cache that
        // submitCallback writes after a successful order. Later calls take the choice from the
        // switch. insuranceFlag follows it unless an insurance id is already set, in which case it
        // becomes "0". Example: switch on with id "0" gives insu "1" and flag "1"; switch on with
        // id "7" gives insu "1" and flag "0".
        String insu;
        if (firstLoad) {
            firstLoad = false;
            insureSelectFlag = "1";
            insuranceFlag = "1";
            if ("1".equals(CacheUtils.getString(this, "insurance_flag"))) {
                insu = "1";
            } else {
                insu = "0";
            }
        } else {
            if ("1".equals(insureSelectFlag)) {
                insureSelectFlag = "0";
            }

            insu = insuranceSwitch.isChecked() ? "1" : "0";
            insuranceFlag = insu;
            if (!TextUtils.isEmpty(insuranceId) && !"0".equals(insuranceId)) {
                insuranceFlag = "0";
            }
        }

        // Tools.isTwUser users never send insurance: flag, id and buy choice are all forced to
        // "0".
        if (Tools.isTwUser()) {
            insuranceFlag = "0";
            insuranceId = "0";
            insu = "0";
        }

        LogUtils.debug("INSURE==API:Flag=" + insuranceFlag + "____check=" + insu);

        // Every current choice goes into one request, with arguments in the order of the
        // OrderInfoRequest constructor. orderInfoCallback handles the reply.
        sendRequest(new OrderInfoRequest(fromAction,
                productId, mobile, smsCode, payType, areaCode, cartView.getmMount() + "",
                couponCodeId, insu,
                insuranceId, balanceRedCodeId, insuranceFlag, insureSelectFlag, tuanFlag, tuanId, useXyFlag, fromXyShopFlag,
                orderInfoCallback));

    }

    /**
     * 生成手机号绑定表单
     */
    private void setupPhoneBindLayout(LinearLayout contentLayout) {
        // Inflates the phone plus SMS form and wires the country code, the send button and two
        // text watchers. The parameter hides the contentLayout field, so the form goes into the
        // container passed in (noLoginHookLayout), not into the order content.
        smsSent = false;
        phoneBindView = LayoutInflater.from(context).inflate(R.layout.phone_msg_include_layout, null);
        countryCodeView = (CountryCodeView) phoneBindView.findViewById(R.id.countryView);
        bindTitleText = (SyTextView) phoneBindView.findViewById(R.id.tv_bind_title);
        phoneInput = (SyEditText) phoneBindView.findViewById(R.id.hook_phone);
        sendSmsButton = (SyButton) phoneBindView.findViewById(R.id.hook_bt_send);
        smsCodeInput = (SyEditText) phoneBindView.findViewById(R.id.hook_msg_code);
        countryCodeView.setCodeChangeListener(new CountryCodeView.ICountryCode() {
            @Override
            public void countryCode(String c) {
                // Keeps areaCode in step with the picker so the SMS and order requests use the
                // chosen code.
                areaCode = c;
            }
        });
        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(context, phoneInput);
                requestSmsCode("2");
            }
        });
        bindTitleText.setVisibility(View.VISIBLE);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button stays disabled below 8 characters; for example, 7 characters
                // disable it and 8 enable it. From 8 characters on, the text is also stored in
                // mobile for requestSmsCode.
                if (s.length() < 8) {
                    sendSmsButton.setEnabled(false);
                    sendSmsButton.setTextColor(Color.parseColor("#CECECE"));
                } else {
                    mobile = s.toString();
                    sendSmsButton.setEnabled(true);
                    sendSmsButton.setTextColor(Color.parseColor(""));
                }

            }
        });

        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button's background turns active only when a code is typed and the
                // phone has exactly 11 characters. For a logged-in user it changes only while the
                // commit button is enabled, so a disabled button keeps its look.
                if (s.length() > 0 && phoneInput.getText().length() == 11) {
                    if (loggedIn) {
                        if (commitButton.isEnabled()) {
                            commitButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                        }
                    } else {
                        fastCommitButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                    }
                } else {
                    if (loggedIn) {
                        if (commitButton.isEnabled()) {
                            commitButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_un);
                        }
                    } else {
                        fastCommitButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_un);
                    }
                }
            }
        });
        // Clearing the container first keeps repeated calls from stacking several forms.
        contentLayout.removeAllViews();
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(phoneBindView, mLayoutParams);
    }

    //获取短信验证码
    private void requestSmsCode(String time) {
        // Shows a transparent loading view, then requests a code for the current mobile and
        // areaCode with "2" as the time argument. errorCode "0" marks smsSent and starts the
        // countdown; any other code toasts its message. A failed response only ends the loading
        // view.
        onLoading(R.color.transparent);
        sendRequest(new SmsCodeRequest(mobile, time, areaCode, new ApiResponse.ResponseCallback<CallBackModel>() {
            @Override
            public void onResponse(ApiResponse<CallBackModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    CallBackModel model = response.result;
                    if ("0".equals(model.errorCode)) {
                        smsSent = true;
                        startSmsCountdown();
                    } else {
                        if (!TextUtils.isEmpty(model.errorMsg)) {
                            ToastUtils.showToast(context, model.errorMsg);
                        }
                    }
                }
            }
        }));
    }

    private void startSmsCountdown() {
        // A 60-second countdown. While it ticks, both the send button and the phone input are
        // disabled, so the number cannot change after a code was sent. When it finishes, both are
        // enabled again and the button text is reset.
        smsCountDown = new CountDownTimerUtil(60 * 1000L, "1");
        smsCountDown.setCountDownListener(new CountDownTimerUtil.CountDownListener() {
            @Override
            public void onTickTime(long[] advance) {

            }

            @Override
            public void onTickText(String mLong) {
                sendSmsButton.setEnabled(false);
                phoneInput.setEnabled(false);
                phoneInput.setTextColor(getResources().getColor(R.color.more_cancle_btn_p_color));
                sendSmsButton.setText(String.format(getString(R.string.get_sms_code_again), mLong));
            }

            @Override
            public void onTimerFinish() {
                sendSmsButton.setEnabled(true);
                phoneInput.setEnabled(true);
                phoneInput.setTextColor(Color.parseColor(""));
                sendSmsButton.setText(R.string.send_sms_code);
            }
        });
        smsCountDown.start();
    }

    /**
     * 读取传入的商品参数
     */
    private void parseIntentParams() {
        // Two launch forms are read here. An ACTION_VIEW URI carries pid, tuan_id, is_tuan and an
        // optional maxNums; any other intent carries string extras, and missing tuan extras become
        // "". Both forms read an int "cnt" extra. maxNums defaults to 10 and only the URI form can
        // change it.
        int maxNums = 10;
        Intent intent = getIntent();
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                Uri uri = intent.getData();
                productId = uri.getQueryParameter("pid");
                tuanId = uri.getQueryParameter("tuan_id");
                tuanFlag = uri.getQueryParameter("is_tuan");
                try {
                    // A non-numeric maxNums such as "abc" throws here. The catch then restores
                    // quantity "1" and max 10.
                    maxNums = uri.getQueryParameter("maxNums") != null ? Integer.parseInt(uri.getQueryParameter("maxNums"))
                            : 10;
                    if (intent.hasExtra("cnt")) {
                        mountText = String.valueOf(intent.getExtras().getInt("cnt"));
                    }
                } catch (NumberFormatException e) {
                    mountText = "1";
                    e.printStackTrace();
                    maxNums = 10;
                }
            } else {
                productId = intent.getStringExtra("pid");
                fromAction = intent.getStringExtra("from_action");
                orderAction = intent.getStringExtra("order_action");
                if (intent.hasExtra("tuan_id")) {
                    tuanId = intent.getStringExtra("tuan_id");
                } else {
                    tuanId = "";
                }
                if (intent.hasExtra("is_tuan")) {
                    tuanFlag = intent.getStringExtra("is_tuan");
                } else {
                    tuanFlag = "";
                }
                if (intent.hasExtra("is_from_xy_shop")) {
                    fromXyShopFlag = intent.getStringExtra("is_from_xy_shop");
                }
                try {
                    if (intent.hasExtra("cnt")) {
                        mountText = String.valueOf(intent.getExtras().getInt("cnt"));
                    }
                } catch (NumberFormatException e) {
                    mountText = "1";
                    e.printStackTrace();
                }
            }
        }
        // The launch quantity and maximum go into cartView before any response arrives.
        // orderInfoCallback later replaces the maximum and showOrderDetails the quantity.
        cartView.setmMount(Integer.parseInt(mountText));
        cartView.setmMaxMount(maxNums);
        cartView.setMountChangeListener(new CartViewSecond.IMountChange() {
            @Override
            public void mountChange(int mount) {
                // On a quantity change the chosen coupon is cleared, so the next request goes out
                // without one, and the order is reloaded for the new amount.
                statisticBuilder.setFromAction("order_confirm:productnumber").setFromActionParams();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                TongJiUtils.postTongji("orderFill.number");
                selectedIndex = 0;
                couponCodeId = "";
                onLoading(R.color.transparent);
                requestOrderInfo();
            }
        });
    }

    /**
     * 订单信息获取回调
     */
    private ApiResponse.ResponseCallback<OrderSubmitModel> orderInfoCallback = new ApiResponse.ResponseCallback<OrderSubmitModel>() {
        // Handles every order-info reply. On success it updates the mobile state, finishes a
        // pending guest login, applies purchase limits, tuan and yf settings and the deposit, then
        // renders. On failure it shows the placeholder and an error dialog, or disables commit for
        // soldOutErrorCode.
        @Override
        public void onResponse(ApiResponse<OrderSubmitModel> response) {
            onLoadingSucc();
            if (response != null && response.isSuccess()) {
                orderInfo = response.result;
                // hasMobile follows the server's user record, so a mobile bound elsewhere is
                // picked up on the next reply.
                if (orderInfo != null && orderInfo.user != null && !TextUtils.isEmpty(orderInfo.user
                        .getLogin_mobile())) {
                    hasMobile = true;
                    mobile = orderInfo.user.getLogin_mobile();
                } else {
                    hasMobile = false;
                }

                // Both "0" and "200" count as a valid order.
                if ("0".equals(orderInfo.errorCode) || "200".equals(orderInfo.errorCode)) {//正常数据

                    // Completes the guest login. The SMS code is cleared so later requests do not
                    // resend it, and the countdown is ended. The returned user is saved before
                    // refreshLoginView, which reads that saved record to switch to the logged-in
                    // layout.
                    if (fastCommitPending) {
                        fastCommitPending = false;
                        smsCode = "";
                        if (smsCountDown != null) {
                            smsCountDown.onFinish();
                        }
                        Tools.saveUserInfo(context, orderInfo.user);
                        refreshLoginView();
                    }
                    /**限制购买*/
                    if (orderInfo.maxAmount > orderInfo.maxNums) {
                        cartView.isLimit(true);
                    } else {
                        cartView.isLimit(false);
                    }
                    cartView.setmMaxMount(orderInfo.maxNums);

                    tuanFlag = orderInfo.is_tuan;
                    // Any is_tuan other than "0" hides the quantity picker and shows the server's
                    // fixed amount instead.
                    if (!"0".equals(tuanFlag)) {///属于拼团，隐藏数量选择控件
                        cartView.setVisibility(View.GONE);
                        tuanNumText.setVisibility(View.VISIBLE);
                        tuanNumText.setText(orderInfo.amount + "");
                    }

                    //xy 开关显示
                    if ("2".equals(orderInfo.product_type)) {
                        yfLayout.setVisibility(View.VISIBLE);
                        yfText.setText(orderInfo.xy_str_notice);
                        xy_money = orderInfo.xy_money;
                        xy_money_exchange = orderInfo.xy_money_exchange;

                        if ("1".equals(orderInfo.is_use_xy)) {
                            // Shows a one-time highlight overlay over the yf row (see
                            // showInsuranceGuide).
                            showInsuranceGuide();
                            yfSwitch.setChecked(true);
                        } else {
                            yfSwitch.setChecked(false);
                        }

                        yfSwitch.setVisibility("0".equals(orderInfo.can_use_xy) ? View.GONE : View.VISIBLE);
                        yfLayout.setVisibility("0".equals(orderInfo.can_use_xy) ?
                                View.GONE : View.VISIBLE);

                        if (yfCheckListener == null) {
                            bindYfSwitchListener();
                        }
                    } else {
                        // Other product types clear the yf amounts and force useXyFlag to "0", so
                        // later requests and submits carry no yf use.
                        xy_money = "";
                        xy_money_exchange = "";
                        yfLayout.setVisibility(View.GONE);
                        yfSwitch.setChecked(false);
                        useXyFlag = "0";
                    }

                    //订金和金额
                    depositTotal = orderInfo.depositTotal;
                    priceText.setText(depositTotal + "");
                    deposit = orderInfo.deposit;
                    depositText.setText("" + NumberUtils.multiply(deposit, mountText));

                    refreshOrderInfo();

                    // Bound after the first render, so the switch states set inside
                    // showOrderDetails do not trigger requests on first load.
                    if (insuranceCheckListener == null) {
                        bindInsuranceToggleListener();
                    }

                    if (submitAfterRefresh) {
                        submitAfterRefresh = false;
                        submitOrder();
                    }
                } else {
                    //订单信息获取失败
                    onLoadNoData(R.drawable.zhanweitu, "");
                    if ("1003".equals(orderInfo.errorCode)) {
                        showOrderErrorDialog(orderInfo.errorCode, orderInfo.errorMsg);
                    } else if ("1002".equals(orderInfo.errorCode)) {
                        showOrderErrorDialog(orderInfo.errorCode, orderInfo.errorMsg);
                    } else if ("1001".equals(orderInfo.errorCode)) {
                        showOrderErrorDialog(orderInfo.errorCode, orderInfo.errorMsg);
                    } else {
                        // soldOutErrorCode leaves the screen open but disables the commit button
                        // with a sold-out style and text.
                        if (soldOutErrorCode.equals(orderInfo.errorCode)) {
                            commitButton.setEnabled(false);
                            commitButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_un);
                            commitButton.setText(R.string.yuehui_cart_tips3);
                        }
                        if (!TextUtils.isEmpty(orderInfo.errorMsg)) {
                            AlertDialogUtils.showOneBtnDialogImg(context,
                                    orderInfo
                                            .errorMsg,
                                    new BaseOnClickListener() {

                                        @Override
                                        public void onViewClick(View view) {
                                            AlertDialogUtils.dissDialog();
                                            finish();
                                        }

                                    }).dismissAnim(null, null);
                        }
                    }
                }
            } else {
                // A failed transport shows the base error state; onReloadClick retries from there.
                onLoadFail();
            }
        }
    };

    /**
     * Renders prices for a logged-in user: full-cut row, installments, the amount due at the
     * clinic, totals, coupon labels and the insurance section. It ends with the yf shop variant.
     * fullCutPrice is reset to "0" first so a logged-out call submits no cut.
     */
    private void showOrderDetails() {
        fullCutPrice = "0";
        if (loggedIn) {
            fullCutPrice = orderInfo.fullCutPrice;

            String daoyuanfuValueStr = "";

            // The cut row shows only when man_jian_yn is "1" and fullCutPrice is non-empty and not
            // "0". In that case the balance string stays empty; otherwise it is built from
            // finalTopay.
            if ("1".equals(orderInfo.man_jian_yn) && !TextUtils.isEmpty(fullCutPrice) && !"0".equals
                    (fullCutPrice)) {
                cutDownLayout.setVisibility(View.VISIBLE);
                beforeCutPriceText.setText(String.format(getString(R.string.yuan), orderInfo.depositTotal));
                cutPriceText.setText(fullCutPrice);
            } else {
                cutDownLayout.setVisibility(View.GONE);
                daoyuanfuValueStr = String.format(context.getString(R.string.yuehui_dyf2), orderInfo.finalTopay);
            }
            /**分期*/
            if ("1".equals(orderInfo.is_support_fengqi) && !Tools.isTwUser()) {
                daoyuanfuValueStr += "";
                fenqiLayout.setVisibility(View.VISIBLE);
                howMainLayout.setVisibility(View.VISIBLE);
                fenqiNoticeText.setText(Html.fromHtml(orderInfo.statePayNoticeForAndroid));
                if (!howExpanded) {
                    fillHowToUseList(howUseLayout, orderInfo.statePayRule);
                    howUseLayout.setVisibility(View.GONE);
                }
                showHowRow.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        howExpanded = !howExpanded;
                        rightArrow.setImageResource(howExpanded ? R.drawable.up_arrow : R.drawable.down_arrow);
                        howUseLayout.setVisibility(howExpanded ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                howMainLayout.setVisibility(View.GONE);
                fenqiLayout.setVisibility(View.GONE);
            }
            /**分期*/

            /**到院付*/
            if (Tools.isTwUser()) {
                try {
                    String dyfStr = String.format(context.getString(R.string.yuehui_dyf2), orderInfo.finalTopay);
                    String twStr = String.format(context.getString(R.string.yuehui_tw), orderInfo
                            .tw_finalTopay);
                    String allStr = dyfStr + twStr;
                    SpannableString mSpannableString = new SpannableString(allStr);
                    mSpannableString.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.color_ffff527f)), dyfStr.length(), dyfStr.length() + twStr.length(),
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                    daoyuanfuValueText.setText(mSpannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                    daoyuanfuValueText.setText(daoyuanfuValueStr);
                }
            } else {
                daoyuanfuValueText.setText(daoyuanfuValueStr);
            }
            /**到院付*/

            cartView.setmMount(Integer.parseInt(orderInfo.amount));

            // Tools.isTwUser users get a format with both final_deposit and tw_final_deposit;
            // everyone else sees final_deposit only.
            if (Tools.isTwUser()) {
                priceTotalText.setText(String.format(getString(R.string.yuan_tw), orderInfo.final_deposit,
                        orderInfo.tw_final_deposit));
            } else
                priceTotalText.setText(String.format(getString(R.string.yuan), orderInfo.final_deposit));

            balanceText.setText(String.format(getString(R.string.yuan), orderInfo.finalTopay));
            insurancePriceText.setText(orderInfo.insuranceNotice);
            // The balance coupon id is taken from the server on every render, replacing any local
            // pick. balanceRedCutPrice must parse as a float.
            balanceRedCodeId = orderInfo.balancePayRedCodeId;
            balanceRedCutPrice = Float.parseFloat(orderInfo.balanceRedCutPrice);

            // When the server applied a deposit coupon, for example couponMoney "20", its id
            // becomes couponCodeId and the label shows the cut in grey. The applied coupon is then
            // kept on the next request.
            if (!TextUtils.isEmpty(orderInfo.couponMoney) &&
                    !"0".equals(orderInfo.couponMoney)) {
                couponCodeId = orderInfo.iCodeId + "";
                String couponStr = orderInfo.couponMoney;
                yuyuejinHongbaoText.setText(String.format(getResources().getString(R.string.coupon_cut_txt),
                        couponStr));
                yuyuejinHongbaoText.setTextColor(0xFFB8B8B8);

            }

            // Same replacement for the balance coupon when an id is present and the cut is not
            // "0".
            if (!TextUtils.isEmpty(orderInfo.balancePayRedCodeId) && !"0".equals(orderInfo.balanceRedCutPrice)) {
                balanceHongbaoText.setText(String.format(getResources().getString(R.string.coupon_cut_txt),
                        orderInfo.balanceRedCutPrice));
                balanceHongbaoText.setTextColor(0xFFB8B8B8);
            }

            // insuranceId follows the switch: the server's id while checked, otherwise "0".
            if (insuranceSwitch.isChecked()) {
                insuranceId = orderInfo.insuranceId;
            } else {
                insuranceId = "0";
            }

            // The insurance section shows only when insuranceYn is "1" and the user is not a
            // Tools.isTwUser user.
            if (TextUtils.isEmpty(orderInfo.insuranceYn) || !"1".equals(orderInfo.insuranceYn) || Tools
                    .isTwUser()) {
                insuranceLayout.setVisibility(View.GONE);
            } else {
                insuranceLayout.setVisibility(View.VISIBLE);

                // insurancePayer "2" forces the switch on with the server's id.
                if ("2".equals(orderInfo.insurancePayer)) {
                    insuranceId = orderInfo.insuranceId;
                    insuranceSwitch.setChecked(true);
                    insuranceId = orderInfo.insuranceId;
                }

                // is_buy_insurance "1" checks the switch and shows the info row. With
                // isHasInsuranceInfo "0", or with no server insurance id, a default prompt is
                // shown and insuranceBound becomes false, so turning the switch on opens the
                // insurance page. With an id, the saved name is shown and insuranceBound becomes
                // true.
                if ("1".equals(orderInfo.is_buy_insurance)) {
                    insuranceSwitch.setChecked(true);
                    insuranceId = orderInfo.insuranceId;
                    insuranceInfoRow.setVisibility(View.VISIBLE);

                    if ("0".equals(orderInfo.isHasInsuranceInfo)) {
                        insuranceNameText.setText(R.string.insurance_edit_name_default);
                        insuranceEditText.setText(R.string.edit_information_default);
                        insuranceNameText.setTextColor(Color.parseColor(""));
                        insuranceEditText.setTextColor(Color.parseColor(""));
                        insuranceBound = false;

                        LogUtils.debug("");
                    } else {

                        if (!TextUtils.isEmpty(orderInfo.insuranceId) && !"0".equals(orderInfo.insuranceId)) {//修改保险信息
                            insuranceName = orderInfo.insuranceName;
                            insuranceNameText.setText(insuranceName);
                            insuranceEditText.setText(R.string.edit_information_txt);
                            insuranceNameText.setTextColor(Color.parseColor(""));
                            insuranceEditText.setTextColor(Color.parseColor(""));
                            insuranceBound = true;
                        } else {//完善保险信息
                            insuranceNameText.setText(R.string.insurance_edit_name_default);
                            insuranceEditText.setText(R.string.edit_information_default);
                            insuranceNameText.setTextColor(Color.parseColor(""));
                            insuranceEditText.setTextColor(Color.parseColor(""));
                            insuranceBound = false;

                            LogUtils.debug("");
                        }


                    }

                } else {
                    insuranceSwitch.setChecked(false);
                    insuranceInfoRow.setVisibility(View.GONE);
                }

                // With insurancePayer "1" the shown total adds the insurance price, cut down to 2
                // decimals. For example, final_deposit "100" and insurancePrice "12.345" give
                // 12.34 and a total of about 112.34. Other payers only change the label.
                if (insuranceSwitch.isChecked()) {
                    if ("1".equals(orderInfo.insurancePayer)) {
                        Float final_deposit = Float.parseFloat(orderInfo.final_deposit);
                        Float insurancePrice = Float.parseFloat(NumberUtils.formatWithScale(orderInfo.insurancePrice, "",
                                RoundingMode.DOWN, 2));
                        Float final_deposit2 = final_deposit + insurancePrice;

                        yuyuejinLabel.setText(getResources().getString(R.string
                                .yuehui_yuyuejin_add_insurance));

                        if (Tools.isTwUser()) {
                            String tw_str = String.valueOf(Float.parseFloat(orderInfo.tw_final_deposit) +
                                    insurancePrice.floatValue());
                            try {
                                priceTotalText.setText(String.format(getString(R.string.yuan_tw), final_deposit2, tw_str));
                            } catch (Exception e) {
                                e.printStackTrace();
                                priceTotalText.setText(String.format(getString(R.string.yuan), final_deposit2));
                            }
                        } else
                            priceTotalText.setText(String.format(getString(R.string.yuan), final_deposit2));
                    } else {
                        yuyuejinLabel.setText(getResources().getString(R.string
                                .yuehui_yuyuejin_add_insurance));
                    }

                    insuranceInfoRow.setVisibility(View.VISIBLE);
                } else {
                    insuranceInfoRow.setVisibility(View.GONE);
                    yuyuejinLabel.setText(getResources().getString(R.string
                            .yuehui_yuyuejin));
                }

            }

            // With fromXyShopFlag "1" the cart is hidden and the subtotal shows xy_money in color.
            // A non-zero final_deposit adds " + " and a colored real-pay line. If final_deposit is
            // empty or "0", the cash rows, price and clinic line are hidden. Commit text and
            // totals switch to the yf display, and xy_money values are refreshed for the submit.
            if ("1".equals(fromXyShopFlag)) {
                cartView.setVisibility(View.GONE);
                String xy_moneyStr = orderInfo.xy_money + "";
                subtotalText.setTextColor(Color.parseColor(""));
                String daoyuanfuValueStr3 = getString(R.string.reality_pay) + " ";
                SpannableString ssNormal = null;
                if (!TextUtils.isEmpty(orderInfo.final_deposit) && !"0".equals(orderInfo.final_deposit)) {
                    priceText.setText(String.format(getString(R.string.yuan), orderInfo.final_deposit));
                    ssNormal = new SpannableString(xy_moneyStr + " + ");
                    String daoyuanfuValueStr2 = String.format(getString(R.string.yuan), orderInfo.final_deposit);
                    SpannableString ssnoyellow = new SpannableString(daoyuanfuValueStr3 +
                            daoyuanfuValueStr2);
                    ssnoyellow.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.color_ff527f)), daoyuanfuValueStr3.length(), daoyuanfuValueStr3.length
                            () + daoyuanfuValueStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    daoyuanfuValueText.setText(ssnoyellow);
                } else {
                    //没有钱要掏,去掉相关各项
                    yuyuejinXjRow.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                    daoyuanfuValueText.setVisibility(View.GONE);
                    ssNormal = new SpannableString(xy_moneyStr + "");
                }
                ssNormal.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.remark_filter_title_select)), 0, xy_moneyStr.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                subtotalText.setText(ssNormal);
                yuyuejinLabel.setText(R.string.expend_xy_money);
                depositText.setText(String.format(getString(R.string.yuan), orderInfo.final_deposit));
                yuyuejinLabelText.setText("");
                yuyuejinHongbaoText.setVisibility(View.GONE);
                weikuanRow.setVisibility(View.GONE);
                priceTotalText.setTextColor(Color.parseColor(""));
                priceTotalText.setText(orderInfo.xy_money);
                commitButton.setText(R.string.queren_duihuan);
                xy_money_exchange = orderInfo.xy_money_exchange;
                xy_money = orderInfo.xy_money;
            } else {
                // Outside yf shop mode the deposit row shows the server's no_xy_deposit.
                depositText.setText(String.format(getString(R.string.yuan), orderInfo.no_xy_deposit));
            }
        }

    }

    /**
     * 分期时显示“使用步骤”
     */
    private void fillHowToUseList(LinearLayout llHowUse, List<String> data) {
        // Clears the container, then adds a 1px divider with 15dp side and bottom margins. Each
        // step becomes a row with its number (from 1) and the text. An empty list leaves only the
        // divider.
        llHowUse.removeAllViews();
        ///先加分割线
        View view = new View(context);
        LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15), 0, getResources()
                .getDimensionPixelOffset(R.dimen.dp_15), getResources().getDimensionPixelOffset(R
                .dimen.dp_15));
        view.setLayoutParams(lLayoutParams);
        view.setBackgroundColor(getResources().getColor(R.color.vertical_divider_bg));
        llHowUse.addView(view);

        for (int i = 0; i < data.size(); i++) {
            //每一步一个布局
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
            LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParam.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15), 0, getResources()
                    .getDimensionPixelOffset(R.dimen.dp_15), getResources().getDimensionPixelOffset(R
                    .dimen.dp_15));
            linearLayout.setLayoutParams(rowParam);

            //绑定data
            SyTextView tv_num = new SyTextView(context);
            tv_num.setTextSize(14);
            tv_num.setTextColor(getResources().getColor(R.color.normal_color_7));
            tv_num.setText((i + 1) + "");
            linearLayout.addView(tv_num);

            SyTextView tv_content = new SyTextView(context);
            tv_content.setTextSize(14);
            tv_content.setTextColor(getResources().getColor(R.color.normal_color_7));
            tv_content.setText(data.get(i));
            tv_content.setLineSpacing(0, 1.5f);
            linearLayout.addView(tv_content);

            llHowUse.addView(linearLayout);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {

        // For tuan orders a confirmation dialog warns that refunds are not allowed after a
        // successful tuan. Cancel only closes the dialog; confirm sends the order. Other orders
        // are sent at once.
        if (!TextUtils.isEmpty(tuanFlag) && !"0".equals(tuanFlag)) {
            AlertDialogUtils.show2BtnImg(context, "拼团成功后的商品不能申请退款,是否继续购买?", "", "", new BaseOnClickListener
                            () {
                        @Override
                        public void onViewClick(View view) {
                            AlertDialogUtils.dissDialog();
                        }
                    }, new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            AlertDialogUtils.dissDialog();
                            sendSubmitRequest();
                        }
                    }
            );
        } else {
            sendSubmitRequest();
        }

    }

    /**
     * The quantity comes from cartView, but when tuanFlag is not "0" the server's amount is used
     * instead. For example, a cart of 3 with amount "1" submits 1. An empty tuanFlag also takes
     * the server amount.
     */
    private void sendSubmitRequest() {
        onLoading(R.color.transparent);
        String buyInsurance = insuranceSwitch.isChecked() ? "1" : "0";

        int mount = cartView.getmMount();
        if (!"0".equals(tuanFlag)) {
            mount = Integer.parseInt(orderInfo.amount);
        }

        // Arguments follow the OrderSubmitRequest constructor order. Insurance price, balance
        // coupon and payer come from the latest orderInfo, so the submit matches what was
        // rendered.
        sendRequest(new OrderSubmitRequest(orderInfo, addressId, productId, mobile, smsCode, couponCodeId,
                "0", mount, fullCutPrice,
                buyInsurance, insuranceId, orderInfo.insurancePrice, orderInfo.balancePayRedCodeId,
                orderInfo
                        .balanceRedCutPrice, orderInfo.insurancePayer, tuanFlag, tuanId, xy_money, xy_money_exchange,
                fromXyShopFlag, submitCallback));
    }

    /**
     * 提交订单回调
     */
    private ApiResponse.ResponseCallback<CallBackModel> submitCallback = new ApiResponse.ResponseCallback<CallBackModel>() {
        @Override
        public void onResponse(ApiResponse<CallBackModel> response) {
            // On errorCode "0" the mobile is saved for a user without one. The insurance choice is
            // cached when insurance was offered; requestOrderInfo reads it on its first call next
            // time. YuehuiZhiFuBaoActivity then opens with the order id and context, and this
            // screen finishes.
            if (response != null && response.isSuccess()) {
                CallBackModel result = response.result;
                if ("0".equals(result.errorCode)) {
                    String orderId = result.code;
                    //提交成功，保存信息
                    if (!hasMobile) {
                        LoginStateManager.getInstance().saveLoginMobile(context, mobile);
                    }

                    //保存本地的保险选择状态
                    if ("1".equals(orderInfo.insuranceYn)) {
                        if (insuranceSwitch.isChecked()) {
                            CacheUtils.putString(YuehuiCommitNewActivity.this, "insurance_flag", "1");
                        } else {
                            CacheUtils.putString(YuehuiCommitNewActivity.this, "insurance_flag", "0");
                        }
                    }
                    Intent intent = new Intent(context, YuehuiZhiFuBaoActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("from_action", fromAction);
                    intent.putExtra("order_action", orderAction);
                    intent.putExtra("cnt", cartView.getmMount() + "");
                    intent.putExtra("product_type", orderInfo.product_type);

                    if (!TextUtils.isEmpty(tuanFlag) && !"0".equals(tuanFlag)) {
                        intent.putExtra("is_tuan", tuanFlag);
                    }

                    if ("1".equals(fromXyShopFlag)) {
                        intent.putExtra("is_from_xy_shop", fromXyShopFlag);
                    }

                    // A yf shop order with no cash to pay adds showloading "1" to the next
                    // screen's intent.
                    if ("1".equals(fromXyShopFlag) && ("0".equals(orderInfo.final_deposit) ||
                            TextUtils.isEmpty(orderInfo
                                    .final_deposit))) {
                        intent.putExtra("showloading", "1");
                    }

                    startActivity(intent);
                    finish();
                } else {
                    // Errors match the order-info callback, except that unrecognized messages are
                    // toasted and the screen stays open. soldOutErrorCode disables the button and
                    // changes its text without changing its background.
                    if ("1003".equals(result.errorCode)) {
                        showOrderErrorDialog(result.errorCode, result.errorMsg);
                    } else if ("1002".equals(result.errorCode)) {
                        showOrderErrorDialog(result.errorCode, result.errorMsg);
                    } else if ("1001".equals(result.errorCode)) {
                        showOrderErrorDialog(result.errorCode, result.errorMsg);
                    } else {
                        if (soldOutErrorCode.equals(result.errorCode)) {
                            commitButton.setEnabled(false);
                            commitButton.setText(R.string.yuehui_cart_tips3);
                        }
                        if (!TextUtils.isEmpty(result.errorMsg)) {
                            ToastUtils.showToast(context, result.errorMsg);
                        }
                    }
                }
                // The loading view is cleared on every reply, including after the success path has
                // already started the next screen.
                onLoadingSucc();
            } else {
                onLoadingSucc();
            }
        }
    };

    /**
     * 订单出错时的提示框
     */
    private void showOrderErrorDialog(final String errorCode, String msg) {
        // Posts ShopInfoRefEvent to any subscribers first. Codes 1002 and 1003 get an extra button
        // label and lead to PinTuanIndexActivity. Other codes open YueHuiInfoNewActivity for this
        // pid, unless AppManager reports it as the forward activity already. Every path then
        // finishes this screen.
        EventBus.getDefault().post(new ShopInfoRefEvent());
        String txt = "";
        if ("1003".equals(errorCode) || "1002".equals(errorCode)) {
            txt = "查看更多拼团";
        }
        AlertDialogUtils.showOneBtnDialogImg(context, msg, txt, new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                if ("1003".equals(errorCode) || "1002".equals(errorCode)) {
                    //去拼团主页
                    startActivity(new Intent(context, PinTuanIndexActivity.class));
                } else {
                    //进入预约主详情页
                    if (AppManager.getAppManager().getForwardActivity() == null || !(AppManager.getAppManager()
                            .getForwardActivity() instanceof YueHuiInfoNewActivity)) {
                        Intent intent = new Intent(context, YueHuiInfoNewActivity.class);
                        intent.putExtra("pid", productId);
                        startActivity(intent);
                    }
                }
                AlertDialogUtils.dissDialog();
                finish();
            }
        }).setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        // Binds every view used elsewhere. It must run before refreshLoginView or any response
        // handling, which write to these fields.
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.yuehui_commit_title2);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        goodsImage = (ImageView) findViewById(R.id.img);
        goodsFlagImage = (ImageView) findViewById(R.id.ivGoodsFlag);

        titleText = (SyTextView) findViewById(R.id.tv_title);
        priceText = (SyTextView) findViewById(R.id.price);
        subtotalText = (SyTextView) findViewById(R.id.YY_xiaoji);
        cartView = (CartViewSecond) findViewById(R.id.cartView);
        tuanNumText = (SyTextView) findViewById(R.id.tuanNum);
        phoneText = (SyTextView) findViewById(R.id.tv_phone);
        hongbaoText = (SyTextView) findViewById(R.id.tv_hongbao);
        depositText = (SyTextView) findViewById(R.id.tv_yuyuejin);
        deductionText = (SyTextView) findViewById(R.id.tv_dikou);
        priceTotalText = (SyTextView) findViewById(R.id.price_total);
        daoyuanfuValueText = (SyTextView) findViewById(R.id.daoyuanfu_value);
        commitButton = (SyButton) findViewById(R.id.bt_commit);
        commitRowLayout = (LinearLayout) findViewById(R.id.rl_commit);
        dividerView = findViewById(R.id.fengexian);

        fenqiLayout = (LinearLayout) findViewById(R.id.ll_fenqi);
        fenqiNoticeText = (SyTextView) findViewById(R.id.tv_fenqi);
        howMainLayout = (LinearLayout) findViewById(R.id.llHowMain);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        showHowRow = (RelativeLayout) findViewById(R.id.rlShowHow);
        yuyuejinXjRow = (RelativeLayout) findViewById(R.id.rlYuyuejinxj);
        howUseLayout = (LinearLayout) findViewById(R.id.llHowUse);
        cutDownLayout = (RelativeLayout) findViewById(R.id.rlCutDown);
        beforeCutPriceText = (SyTextView) findViewById(R.id.beforeCutPrice);
        cutPriceText = (SyTextView) findViewById(R.id.cutPrice);

        //免登陆相关
        noLoginLayout = (LinearLayout) findViewById(R.id.ll_no_login);
        noLoginHookLayout = (LinearLayout) findViewById(R.id.ll_nologin_hook);
        fastCommitButton = (SyButton) findViewById(R.id.bt_fast_commit);
        yfLayout = (RelativeLayout) findViewById(R.id.rl_cash_yf);
        yfText = (SyTextView) findViewById(R.id.yfStr);
        yfSwitch = (Switch) findViewById(R.id.yfSwitch);
        yfImage = (ImageView) findViewById(R.id.imgYf);
        yuyuejinLabelText = (SyTextView) findViewById(R.id.tv_yuyuejin_text);
        yuyuejinLabel = (SyTextView) findViewById(R.id.yuyuejin);
        yuyuejinHongbaoText = (SyTextView) findViewById(R.id.tv_yuyuejin_hongbao);
        balanceHongbaoText = (SyTextView) findViewById(R.id.tv_balance_hongbao);

        balanceText = (SyTextView) findViewById(R.id.tv_balance);
        //台湾用户提示
        twHitText = (SyTextView) findViewById(R.id.tvTwHit);

        LogUtils.debug("INSURE==init:ischeck=" + "1".equals(CacheUtils.getString(this, "insurance_flag")));
        LogUtils.debug("INSURE==init:Flag=" + insuranceFlag);

        insuranceLayout = (LinearLayout) findViewById(R.id.insurance_layout);
        insuranceInfoRow = (RelativeLayout) findViewById(R.id.insurance_information_rl);
        weikuanRow = (RelativeLayout) findViewById(R.id.rlWeiKuan);
        insurancePriceText = (SyTextView) findViewById(R.id.insurance_price);
        insuranceNameText = (SyTextView) findViewById(R.id.insurance_name_tv);
        insuranceEditText = (SyTextView) findViewById(R.id.insurance_name_edit);

        // Both the price text and the info row open the insurance page through openInsuranceWeb.
        insurancePriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInsuranceWeb();
            }
        });

        insuranceInfoRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInsuranceWeb();
            }
        });

        insuranceSwitch = (Switch) findViewById(R.id.insurance_toggle);
        // This click listener is separate from insuranceCheckListener. When the tap leaves the
        // switch checked and no insurance info is bound, it also opens the insurance page; the
        // result returns under requestCodeInsurance.
        insuranceSwitch.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                LogUtils.debug("");
                //未绑定保险信息时打开保险页面
                if (insuranceSwitch.isChecked() && !insuranceBound) {
                    startActivityForResult(new Intent(context, WebCommonActivity.class)
                            .putExtra("url", Config.getInstance().MAIN + "/insurance/index?pid=" +
                                    productId), requestCodeInsurance);
                }
            }
        });

        yfImage.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View arg0) {
                // Shows a one-button dialog with the yf explanation.
                AlertDialogUtils.showOneBtnDialogTitle(context, getString(R.string.yf_title),
                        getString(R.string.yf_content),
                        getString(R.string.i_know), null);
            }
        });

        // Shows the extra hint line for Tools.isTwUser users.
        if (Tools.isTwUser()) {
            twHitText.setVisibility(View.VISIBLE);
        }
    }

    private void showInsuranceGuide() {
        // Runs once per install. The first call stores a true preference flag and shows the
        // overlay; later calls return early. The overlay is anchored on rl_main and highlights the
        // yf row with the guide layout through the HighLight chain.
        if (!PreferenceUtils.getBoolean(context, "", false)) {
            PreferenceUtils.putBoolean(context, "", true);
        } else {
            return;
        }

        new HighLight(context)
                .a(findViewById(R.id.rl_main))
                .a(R.id.rl_cash_yf, R.layout.yuehuiinfo_commit_new_second_guide, new com.highlight.b.b(),
                        new com.highlight.c.b())
                .f();
    }

    /**
     * 设置保险开关监听器
     */
    private void bindInsuranceToggleListener() {
        // Created once. Turning the switch off clears flag, id and name. Turning it on sets the
        // flag to "1", and requestOrderInfo then recomputes it from the switch and insuranceId.
        // Either way the order is reloaded.
        if (insuranceCheckListener == null) {
            insuranceCheckListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!insuranceSwitch.isChecked()) {
                        insuranceFlag = "0";
                        insuranceId = "0";
                        insuranceName = "";
                    } else {
                        insuranceFlag = "1";
                    }
                    onLoading(R.color.transparent);
                    requestOrderInfo();
                }
            };
            insuranceSwitch.setOnCheckedChangeListener(insuranceCheckListener);
        }
    }

    private void bindYfSwitchListener() {
        // Created once. It maps the switch to useXyFlag ("1" or "0") and reloads the order so
        // totals reflect the choice.
        if (yfCheckListener == null) {
            yfCheckListener = new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    useXyFlag = yfSwitch.isChecked() ? "1" : "0";
                    onLoading(R.color.transparent);
                    requestOrderInfo();
                }
            };
            yfSwitch.setOnCheckedChangeListener(yfCheckListener);
        }
    }

    private void openInsuranceWeb() {
        // Shows the info row, then opens the insurance page. A selected id is appended; for
        // example, pid "88" and id "7" give "/insurance/index?pid=88&insurance_id=7". The result
        // is handled in the requestCodeInsurance branch.
        insuranceInfoRow.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(insuranceId) || "0".equals(insuranceId)) {
            startActivityForResult(new Intent(context, WebCommonActivity.class)
                    .putExtra("url", Config.getInstance().MAIN + "/insurance/index?pid=" +
                            productId), requestCodeInsurance);
        } else {
            startActivityForResult(new Intent(context, WebCommonActivity.class)
                    .putExtra("url", Config.getInstance().MAIN + "/insurance/index?pid=" +
                            productId + "&insurance_id=" + insuranceId), requestCodeInsurance);
        }

    }
}
