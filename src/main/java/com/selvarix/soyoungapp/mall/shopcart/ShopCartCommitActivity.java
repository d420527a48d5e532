/*
 * Shows a confirmation screen for the goods chosen in a shopping cart, gets their priced order
 * from the server, and submits it. requestCommitInfo sends the pids plus per-goods selection
 * strings and two pid-keyed JSON maps; each response fills productList for the adapter and sets
 * the price, insurance, balance and VIP rows. Any change (an adapter edit, a result from a picker
 * screen, the balance switch) first rebuilds the selection strings with refreshCutDownParams and
 * then asks again. The address header is added only for product_type "3" and the footer only on
 * the first successful response, so footer views such as phoneText exist only after that.
 * submitOrder checks the phone and address, saves the order and routes to the payment page.
 */
package com.selvarix.soyoungapp.mall.shopcart;

import android.app.Activity;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.shopcart.ShopCartRefreshEvent;
import com.selvarix.soyoungapp.mall.shopcart.adapter.ShopCartCommitAdapter;
import com.selvarix.soyoungapp.mall.shopcart.utils.ShoppingCartUtils;
import com.fenberex.common.bean.AddressModel;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.model.yh.shopcart.ShopCommitModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartCommitRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartSaveOrderRequest;
import com.selvarix.soyoungapp.utils.Tools;
import com.fenberex.component_data.widget.TopBar;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城提交订单
 */
public class ShopCartCommitActivity extends BaseActivity {

    private TopBar topBar;
    //商品信息列表
    private ExpandableListView expandableListView;
    /**
     * Holds productList itself. Its change listener reprices the order, so edits made inside the
     * list reach the server through refreshCutDownParams and requestCommitInfo.
     */
    private ShopCartCommitAdapter commitAdapter;
    //总金额
    private SyTextView countTxt, countMoney;
    //提交订单
    private SyTextView submitButton;

    //收货地址
    private RelativeLayout addressLayout, hasAddressLayout;
    /**
     * Created only with the address header. Its visibility is the "no address chosen" signal that
     * submitOrder checks. It stays null when no header was added, and then that check is skipped.
     */
    private SyTextView locationIcon;
    private SyTextView pocketName, pocketPhone, pocketAddress;

    //满减
    private RelativeLayout cutDownLayout;
    //保险金额
    private SyTextView insuranceMoneyText;
    /**
     * Hidden for product_type "3" and whenever the response's allInsurancePrice is "0".
     */
    private RelativeLayout insuranceLayout;
    //优惠前价格
    private SyTextView  beforeCutPriceText;
    //优惠金额
    private SyTextView cutPriceText;
    //购物车数据
    private List<ShoppingCartBean> productList = new ArrayList<>();
    //商品列表
    private String pids = "";
    // 商品pid与id的对应关系，格式 pid:id,pid:id
    private String shopId;
    //商品类型
    private String productType;
    // 保险标记
    private String insuranceFlag = "";
    //是否使用余额 0为不使用，1为使用
    private String xyUseFlag = "1";
    //手机
    private SyTextView phoneText;
    //时间提示
    private SyTextView timeHintText;
    //分期说明区域
    private LinearLayout howMainLayout;
    /**
     * Switched between the up and down arrow drawables each time the stage-pay notes are toggled.
     */
    private ImageView howArrowImage;
    //显示此页说明
    private RelativeLayout showHowLayout;
    //此页说明具体信息
    private LinearLayout howUseLayout;
    // 使用馨元layout
    private RelativeLayout cashYfLayout;
    //馨元提示信息
    private SyTextView yfStrText;

    /**
     * Its checked state is copied from the response's is_use_xy. A user toggle writes xyUseFlag
     * and asks for a new price.
     */
    private Switch yfSwitch;

    /**
     * Tapping it opens a one-button info dialog built from string resources.
     */
    private ImageView yfImage;
    //添加VIP优惠
    private RelativeLayout vipSubscribeLayout;
    /**
     * vipSubscribePrice shows "¥" followed by the response's vipFirstOrderFreePrice.
     */
    private SyTextView vipSubscribePrice, vipSubscribeText;

    //优惠前总金额
    private String allDeposit;

    //手机号是否存在
    private boolean hasMobile = false;
    private boolean pendingFlag = false;

    /**
     * Filled only from product_type "2" responses and cleared to empty for every other type. Both
     * values go into the save-order request.
     */
    private String xyMoneyValue = "", xyMoneyExchangeValue = ""; //点击使用余额传给接口的值

    /**
     * Rebuilt by refreshCutDownParams from ShoppingCartUtils.buildCodeIdMap over productList. It
     * starts empty, so the first price request sends an empty string.
     */
    private String cutDownPrice = "";
    /**
     * Rebuilt by refreshCutDownParams from ShoppingCartUtils.buildBalancePayCodeMap. Empty until
     * the first rebuild.
     */
    private String cardCutPrice = "";
    /**
     * Rebuilt by refreshCutDownParams from ShoppingCartUtils.buildInsuranceIdMap. Empty until the
     * first rebuild.
     */
    private String balanceCutPrice = "";
    /**
     * showAddress launches its screens with the literal values 11 and 12, which equal
     * requestMyAddress and requestAddAddress, so onActivityResult matches their results.
     */
    private final int requestMyAddress = 11;
    private final int requestAddAddress = 12;
    /**
     * onActivityResult reads groupPosition and childPosition extras for this code and the next
     * three to find the goods the result belongs to.
     */
    private final int requestCoupon = 10;
    private final int requestBalanceRed = 14;
    private final int requestInsuranceChoice = 15;
    private final int requestInsuranceCoupon = 17;
    /**
     * Passed by refreshPhoneRow when it opens the bind-phone route.
     */
    private final int requestBindPhone = 13;
    private String loginMobile = ""; //登陆手机号
    private String orderNote = ""; //备注信息
    private String addressId = ""; //地址ID
    /**
     * Set back to "0" whenever a response has an empty or "0" fullCutPrice. It is sent as-is with
     * the save-order request.
     */
    private String fullCutPrice = "0"; //满减金额，0表示无

    /**
     * Keeps the footer from being inflated and added again on each later response.
     */
    private boolean bottomAdded = false;//is add the bottom view?
    /**
     * Keeps the address header from being added again when a later type "3" response arrives.
     */
    private boolean headerAdded = false;
    /**
     * Null until the first product_type "2" response. On that response the switch state is set
     * before the listener exists, so it triggers no request. On later responses, setChecked to a
     * different state fires it and starts another request.
     */
    private CompoundButton.OnCheckedChangeListener yfCheckedListener;

    /**
     * Its keys are the keys of the pids JSON, all set to "1" in readIntentArgs. Only a
     * requestInsuranceCoupon result sets a pid back to "0".
     */
    private JSONObject selectedCouponMap = new JSONObject(); // 选择优惠卷：1选中，0未选择

    /**
     * Starts with "0" for every pid key. After each response it takes each goods' insurance coupon
     * id, and after a requestInsuranceCoupon result it takes the chosen code.
     */
    private JSONObject insuranceCouponMap = new JSONObject(); // 保险优惠卷： 0 未使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the intent arguments must be read before the request uses pids and
        // shopId. initViews must create the adapter before the response fills it. Registering for
        // EventBus before loading lets address events arrive at any time.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart_commit);
        readIntentArgs();
        initViews();
        EventBus.getDefault().register(this);
        onLoading();
        requestCommitInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view with the current user token on every resume, not only the first.
        statisticBuilder.setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userToken).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every AddressModel posted on the default EventBus. showAddress
     * uses the header views that addAddressHeader creates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressModel address) {
        showAddress(address);
    }

    private void readIntentArgs() {
        // pids must be a JSON object whose keys are product pids. shopid is a comma list of pid:id
        // pairs.
        pids = getIntent().getStringExtra("pids");
        shopId = getIntent().getStringExtra("shopid");
        insuranceFlag = getIntent().getStringExtra("insurance_flag");
        try {
            // For pids {"101":…,"205":…} this gives selectedCouponMap {"101":"1","205":"1"} and
            // insuranceCouponMap {"101":"0","205":"0"}. Malformed JSON is caught here and leaves
            // both maps empty.
            JSONObject cuponJson = new JSONObject(pids);
            for (Iterator iterator = cuponJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                selectedCouponMap.put(key, "1");
                insuranceCouponMap.put(key, "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReloadClick() {
        // Retries after a failed load, using the current selection strings and maps.
        super.onReloadClick();
        onLoading();
        requestCommitInfo();
    }

    /**
     * 请求数据
     */
    private void requestCommitInfo() {
        // This screen offers no VIP card, so no binding is asked for (both VIP flags 0); the
        // insurance choice is the one the cart passed in.
        ShopCartCommitRequest request = new ShopCartCommitRequest(pids, cutDownPrice, cardCutPrice, balanceCutPrice, insuranceFlag, xyUseFlag, insuranceCouponMap, selectedCouponMap,
                0, 0, insuranceFlag, new HttpResponse.Listener<ShopCommitModel>() {
            @Override
            public void onResponse(HttpResponse<ShopCommitModel> response) {
                // The loading state is cleared before branching, so the success, error-code and
                // failure paths all start from a dismissed loader.
                onLoadingSucc();
                if (null != response && response.isSuccess()) {
                    // A transport success can still carry a server rejection in the sender's
                    // errorCode. Any nonzero code ends the screen through the dialog.
                    ShopCartCommitRequest request = (ShopCartCommitRequest) response.sender;
                    if (request.errorCode != 0) {
                        String msg;
                        if (!TextUtils.isEmpty(request.errorMsg)) {
                            msg = request.errorMsg;
                        } else {
                            msg = "订单有误";
                        }
                        // The cart screen is told to reload before this screen closes, since the
                        // rejected order may mean the cart contents changed.
                        EventBus.getDefault().post(new ShopCartRefreshEvent());
                        AlertDialogCommonUtil.showOneButtonDialogMessage(ShopCartCommitActivity.this, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, false);
                        return;
                    }
                    ShopCommitModel model = response.result;
                    // Each pair in shopId must have the form pid:id, because index 1 of the split
                    // is read. For "101:9,205:14", the first goods with pid 101 gets id "9" and
                    // the first with pid 205 gets "14". The labeled break stops at the first match
                    // across all groups.
                    String[] shopIdToEditIds = shopId.split(",");
                    for (int i = 0; i < shopIdToEditIds.length; i++) {
                        String[] keyValue = shopIdToEditIds[i].split(":");
                        String goodId = keyValue[0];
                        String id = keyValue[1];
                        loop2:
                        for (int j = 0; j < model.productInfo.size(); j++) {
                            List<ShoppingCartBean.Goods> goods = model.productInfo.get(j).getGoods();
                            for (int k = 0; k < goods.size(); k++) {
                                if (goodId.equals(goods.get(k).getPid())) {
                                    goods.get(k).setId(id);
                                    break loop2;
                                }
                            }
                        }
                    }
                    // The list object is cleared and refilled, not replaced, so the same list
                    // handed to setCarts stays current.
                    productList.clear();
                    productList.addAll(model.productInfo);
                    commitAdapter.setCarts(productList);
                    commitAdapter.setVipFlag(model.isVipUser);
                    // Only a type "3" order gets the address header. The total label changes, and
                    // the insurance row is hidden.
                    if ("3".equals(model.product_type) && !headerAdded) {
                        addAddressHeader(model.addressInfo);
                        countTxt.setText(R.string.count_money);
                        insuranceLayout.setVisibility(View.GONE);
                    }

                    // Kept so submitOrder can pass it to the payment route.
                    productType = model.product_type;
                    if (!"3".equals(model.product_type)) {
                        if (!"0".equals(model.allInsurancePrice)) {
                            insuranceLayout.setVisibility(View.VISIBLE);
                            // The value is divided by 100 at scale 2, rounding down, so "12345"
                            // shows as "123.45".
                            insuranceMoneyText.setText(DecimalUtil.divideWithScale(model.allInsurancePrice, "100", RoundingMode.DOWN,2));
                        } else {
                            insuranceLayout.setVisibility(View.GONE);
                        }
                    } else {
                        insuranceLayout.setVisibility(View.GONE);
                    }
                    loginMobile = model.loginMobile;
                    // hasMobile is derived again from the server's loginMobile on every response.
                    // submitOrder refuses to submit while it is false.
                    hasMobile = !TextUtils.isEmpty(loginMobile);
                    if (!bottomAdded) {
                        // The footer is added on the first successful response only.
                        // refreshPhoneRow must come after it, because phoneText lives in the
                        // footer.
                        addBottomView(model.isHasSupportStagePayProduct, model.statePayRule);
                    }
                    refreshPhoneRow();

                    // The balance block applies only to product_type "2". When can_use_xy is "0",
                    // both the switch and its row are hidden.
                    if ("2".equals(model.product_type)) {
                        cashYfLayout.setVisibility(View.VISIBLE);
                        yfStrText.setText(model.xy_str_notice);
                        xyMoneyValue = model.xy_money;
                        xyMoneyExchangeValue = model.xy_money_exchange;
                        if ("1".equals(model.is_use_xy)) {
                            yfSwitch.setChecked(true);
                        } else {
                            yfSwitch.setChecked(false);
                        }
                        yfSwitch.setVisibility("0".equals(model.can_use_xy) ? View.GONE : View.VISIBLE);
                        cashYfLayout.setVisibility("0".equals(model.can_use_xy) ? View.GONE : View.VISIBLE);
                        if (null == yfCheckedListener) {
                            bindYfSwitchListener();
                        }
                    } else {
                        // For other types the balance values are cleared and xyUseFlag becomes
                        // "0", so later price requests ask for no balance.
                        xyMoneyValue = "";
                        xyMoneyExchangeValue = "";
                        cashYfLayout.setVisibility(View.GONE);
                        yfSwitch.setChecked(false);
                        xyUseFlag = "0";
                    }
                    // Groups must be expanded in code, because the group click listener in
                    // initViews consumes clicks and the user cannot expand them.
                    expandAllGroups();
                    commitAdapter.notifyDataSetChanged();
                    allDeposit = model.allDeposit;
                    // A nonzero full-cut amount is stored for submission, and the row shows
                    // allDeposit as the price before the cut.
                    if (!TextUtils.isEmpty(model.fullCutPrice) && !"0".equals(model.fullCutPrice)) {
                        fullCutPrice = model.fullCutPrice;
                        cutDownLayout.setVisibility(View.VISIBLE);
                        beforeCutPriceText.setText(allDeposit);
                        cutPriceText.setText(String.format(getString(R.string.yuan), model.fullCutPrice));
                    } else {
                        fullCutPrice = "0";
                        cutDownLayout.setVisibility(View.GONE);
                    }

                    // When Tools.isTwUser() is true, the total is formatted with both
                    // final_deposit and tw_final_deposit; otherwise final_deposit is shown as-is.
                    if(Tools.isTwUser()){
                        countMoney.setText(String.format(context.getString(R.string.yuan_tw_no, model.final_deposit, model.tw_final_deposit)));
                    }else{
                        countMoney.setText(model.final_deposit);
                    }

                    // The VIP first-order row appears only when both isVipFirstOrder and isVipUser
                    // are "1". Visibility is changed only when it differs.
                    if (!TextUtils.isEmpty(model.isVipFirstOrder) && !TextUtils.isEmpty(model.isVipUser) && model.isVipFirstOrder.equals("1") && model.isVipUser.equals("1")) {
                        if(vipSubscribeLayout.getVisibility()!=View.VISIBLE) {
                            vipSubscribeLayout.setVisibility(View.VISIBLE);
                        }
                        vipSubscribePrice.setText("¥"+model.vipFirstOrderFreePrice);
                    } else {
                        if(vipSubscribeLayout.getVisibility()!=View.GONE) {
                            vipSubscribeLayout.setVisibility(View.GONE);
                        }
                    }
                    if (null != model.productInfo && model.productInfo.size() > 0) {
                        for (ShoppingCartBean shoppingCartBean : model.productInfo) {
                            List<ShoppingCartBean.Goods> goods = shoppingCartBean.getGoods();
                            if (null != shoppingCartBean && null != goods && goods.size() > 0) {
                                for (ShoppingCartBean.Goods goods1 : goods) {
                                    String pid = goods1.getPid();
                                    for (int i = 0; i < insuranceCouponMap.length(); i++) {
                                    }
                                    // Only pids already present as keys, from the intent, are
                                    // updated. Each one takes the insurance coupon id the server
                                    // reports for that goods.
                                    Iterator iterator = insuranceCouponMap.keys();
                                    while (iterator.hasNext()) {
                                        String key = (String) iterator.next();
                                        if (pid.equals(key)) {
                                            try {
                                                insuranceCouponMap.put(key, goods1.getInsuranceCouponId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        }
                                    }

                                }
                            }
                        }
                    }

                    // The selection strings are rebuilt from the server's productList, so the next
                    // request starts from what the server just returned.
                    refreshCutDownParams();
                } else {
                    // On failure a toast is shown and the fail state is entered; onReloadClick
                    // restarts the request from there.
                    onLoadFailWhitToast(response);
                    onLoadFail();
                }
            }
        });
        sendRequest(request);
    }

    private void expandAllGroups() {
        // Expands one group per entry of productList, which mirrors the adapter's groups.
        for (int i = 0; i < productList.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Must run before the first request, because the response uses commitAdapter and the list
     * view.
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.yuehui_commit_title2);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                ShopCartCommitActivity.this.finish();
            }
        });
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        countTxt = (SyTextView) findViewById(R.id.tvCountTxt);
        countMoney = (SyTextView) findViewById(R.id.tvCountMoney);
        submitButton = (SyTextView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                submitOrder();
            }
        });

        cutDownLayout = (RelativeLayout) findViewById(R.id.rlCutDown);
        beforeCutPriceText = (SyTextView) findViewById(R.id.beforeCutPrice);
        cutPriceText = (SyTextView) findViewById(R.id.cutPrice);

        insuranceMoneyText = (SyTextView) findViewById(R.id.tvBxMoney);
        insuranceLayout = (RelativeLayout) findViewById(R.id.rlBx);
        commitAdapter = new ShopCartCommitAdapter(this);
        expandableListView.setGroupIndicator(null);
        // Returning true consumes every group click, so groups never collapse once expandAllGroups
        // has opened them.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        expandableListView.setAdapter(commitAdapter);
        commitAdapter.setShopCommitChangeListener(new ShopCartCommitAdapter.OnShopCommitChangeListener() {
            @Override
            public void onCommitChanged() {
                // The strings are rebuilt first, so the request carries whatever the adapter just
                // changed in productList.
                refreshCutDownParams();
                onLoading(R.color.transparent);
                requestCommitInfo();
            }
        });
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Statistics are sent on every tap, even when validation below stops the submit.
        statisticBuilder.setFromAction("shop_cart:confirm").setActionFlag("1").setFromActionExt(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        TongJiUtils.reportAction("cart.submit");
        // The phone is checked before the address. With no header (non-type "3" orders)
        // locationIcon is null, and only the phone check applies.
        if (!hasMobile) {
            ToastUtils.showShortToast(context, R.string.yuehui_boundmobile2);
            return;
        } else if (null != locationIcon && locationIcon.getVisibility() == View.VISIBLE) {
            ToastUtils.showShortToast(context, R.string.yuehui_error_address_empty);
            return;
        } else {
            onLoading(R.color.transparent);
            // buildGoodsJson returns an array. Only its first element is sent, as the goods
            // payload.
            String[] param = ShoppingCartUtils.buildGoodsJson(productList);
            LogUtils.debug("pids===:" + param[0]);
            // addressId is empty when no address is shown. The two zeros take the same argument
            // positions as the VIP flags in the price request.
            ShopCartSaveOrderRequest request = new ShopCartSaveOrderRequest(addressId, loginMobile, orderNote,
                    param[0], fullCutPrice, xyMoneyValue, xyMoneyExchangeValue, 0, 0, new HttpResponse.Listener<CallBackModel>() {
                @Override
                public void onResponse(HttpResponse<CallBackModel> response) {
                    onLoadingSucc();
                    if (null != response && response.isSuccess()) {
                        CallBackModel callBack = response.result;
                        // Success is the string "0". The page's mobile is saved locally only when
                        // the user record has none. callBack.code becomes the order id for the
                        // payment route, and this screen then closes.
                        if ("0".equals(callBack.errorCode)) {
                            EventBus.getDefault().post(new ShopCartRefreshEvent());
                            if (!TextUtils.isEmpty(loginMobile) && TextUtils.isEmpty(UserDataSource.getInstance().getUser().getLogin_mobile())) {
                                UserDataSource.getInstance().saveLogin_mobile(loginMobile);
                            }
                            new Router("/app/yue_hui_zhi_fu_bao").build().withString("order_id", callBack.code).withBoolean("shopcart", true).withString("product_type", productType).navigation(context);
                            finish();
                        } else if (!TextUtils.isEmpty(callBack.errorMsg)) {
                            EventBus.getDefault().post(new ShopCartRefreshEvent());
                            AlertDialogCommonUtil.showOneButtonDialogMessage(ShopCartCommitActivity.this, callBack.errorMsg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, false);
                        }
                    } else {
                        // Unlike the price request, a failed save does not enter the fail state,
                        // so the screen stays usable for another try.
                        onLoadFailWhitToast(response);
                    }
                }
            });
            sendRequest(request);
        }
    }

    /**
     * 在列表中添加地址header view，并显示地址列表中的第一个地址
     *
     * @param infoModels 地址列表
     */
    private void addAddressHeader(List<AddressModel> infoModels) {
        // The header is inflated with no parent and added once. headerAdded blocks a second header
        // on later type "3" responses.
        View headerView = LayoutInflater.from(context).inflate(R.layout.shop_cart_commit_head, null);
        addressLayout = (RelativeLayout) headerView.findViewById(R.id.rlAddress);
        hasAddressLayout = (RelativeLayout) headerView.findViewById(R.id.rlHasAddress);
        locationIcon = (SyTextView) headerView.findViewById(R.id.ivLocationIcon);

        pocketName = (SyTextView) headerView.findViewById(R.id.pocketName);
        pocketPhone = (SyTextView) headerView.findViewById(R.id.pocketPhone);
        pocketAddress = (SyTextView) headerView.findViewById(R.id.pocketAddress);
        expandableListView.addHeaderView(headerView);
        headerAdded = true;
        // Only the first address in the list is shown. An empty or null list shows the empty
        // state.
        if (null != infoModels && infoModels.size() > 0) {
            AddressModel model = infoModels.get(0);
            showAddress(model);
        } else {
            showAddress(null);
        }
    }

    /**
     * Switches between the filled address row and the empty state. It also sets addressId, which
     * submitOrder sends.
     */
    private void showAddress(final AddressModel model) {
        if (null != model) {
            hasAddressLayout.setVisibility(View.VISIBLE);
            locationIcon.setVisibility(View.GONE);
            addressId = model.getId();
            pocketName.setText(model.getUser_name());
            pocketPhone.setText(model.getMobile());
            pocketAddress.setText("收货地址: " + model.getProvince() + model.getCity() + model.getDistrict() + model.getAddress());
            // The listener reads the addressId field at click time, so it passes whichever address
            // is current then, not the one shown when it was set.
            addressLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/my_address").build().withString("address_id", addressId).navigation((Activity) context, 11);
                }
            });
        } else {
            // Clearing addressId and showing locationIcon is what makes submitOrder refuse to
            // submit.
            addressId = "";
            hasAddressLayout.setVisibility(View.GONE);
            locationIcon.setVisibility(View.VISIBLE);
            addressLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/address_add").build().withString("type", "1").navigation((Activity) context, 12);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After binding, the number comes from the local user record rather than the result
        // intent, and the price is fetched again without a loader.
        if (requestCode == requestBindPhone && resultCode == RESULT_OK) {
            loginMobile = UserDataSource.getInstance().getUser().getLogin_mobile();
            phoneText.setText(loginMobile);
            hasMobile = true;
            refreshPhoneRow();
            requestCommitInfo();
        }

        // Each block below is a separate if, so a result is tested against every request code in
        // turn.
        if (requestCode == requestCoupon && resultCode == RESULT_OK) {
            if(data == null){
                return;
            }
            // The -1 defaults catch missing extras. Otherwise the indexes point into productList:
            // groupPosition 0 with childPosition 2 is the third goods of the first group.
            int idGroup = data.getIntExtra("groupPosition", -1);
            int idChild = data.getIntExtra("childPosition", -1);

            if(idGroup == -1 || idChild == -1){
                return;
            }
            String codeId = data.getStringExtra("code_id");
            String money = data.getStringExtra("card_money");
            productList.get(idGroup).getGoods().get(idChild).setCode_id(codeId);
            productList.get(idGroup).getGoods().get(idChild).setCouponMoney(money);
            // The new code id is in productList but not yet in cutDownPrice. The rebuild must come
            // before the request, or the old selection would be sent.
            refreshCutDownParams();

            onLoading(R.color.transparent);
            requestCommitInfo();
        }

        if(requestCode == requestBalanceRed && resultCode == RESULT_OK){
            if(data == null){
                return;
            }
            int idGroup = data.getIntExtra("groupPosition", -1);
            int idChild = data.getIntExtra("childPosition", -1);

            if(idGroup == -1 || idChild == -1){
                return;
            }
            String codeId = data.getStringExtra("code_id");
            String money = data.getStringExtra("card_money");
            // Stores the balance-pay code id and amount on the goods, for buildBalancePayCodeMap
            // to pick up on the rebuild.
            productList.get(idGroup).getGoods().get(idChild).setBalancePayRedCodeId(codeId);
            productList.get(idGroup).getGoods().get(idChild).setBalanceRedCutPrice(money);
            refreshCutDownParams();

            onLoading(R.color.transparent);
            requestCommitInfo();
        }

        // The order is repriced whatever the result code. A result of RESULT_OK with null data
        // does nothing.
        if(requestCode == requestInsuranceChoice){
            if (resultCode == RESULT_OK ) {
                if(data != null){
                    int idGroup = data.getIntExtra("groupPosition", -1);
                    int idChild = data.getIntExtra("childPosition", -1);
                    if(idGroup == -1 || idChild == -1){
                        return;
                    }
                    String insuranceId = data.getStringExtra("insurance_id");
                    String insuranceName = data.getStringExtra("name");

                    productList.get(idGroup).getGoods().get(idChild).setInsurance_id(insuranceId);
                    productList.get(idGroup).getGoods().get(idChild).setInsuranceName(insuranceName);
                    // The insurance flag is set to "0" on the picked goods, and the rebuild
                    // carries it into insuranceFlag.
                    productList.get(idGroup).getGoods().get(idChild).setInsurance_flag("0");
                    refreshCutDownParams();
                    onLoading(R.color.transparent);
                    requestCommitInfo();
                }
            }else{
                refreshCutDownParams();
                onLoading(R.color.transparent);
                requestCommitInfo();
            }
        }

        if(requestCode == requestInsuranceCoupon){
            if (resultCode == RESULT_OK ) {
                if(data != null){
                    int idGroup = data.getIntExtra("groupPosition", -1);
                    int idChild = data.getIntExtra("childPosition", -1);
                    if(idGroup == -1 || idChild == -1){
                        return;
                    }
                    String insuranceCouponId = data.getStringExtra("code_id");
                    // An empty or missing code becomes "0", the same value insuranceCouponMap
                    // starts with.
                    if(TextUtils.isEmpty(insuranceCouponId)){
                        insuranceCouponId = "0";
                    }

                    // For pid "205" with code "", selectedCouponMap becomes "205":"0" and
                    // insuranceCouponMap becomes "205":"0". Only pids that are already keys are
                    // changed.
                    String itemPid = productList.get(idGroup).getGoods().get(idChild).getPid();

                    for (Iterator iterator = selectedCouponMap.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        if (itemPid.equals(key)) {
                            try {
                                selectedCouponMap.put(key, "0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }

                    Iterator iterator = insuranceCouponMap.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (key.equals(itemPid)) {
                            try {
                                insuranceCouponMap.put(key, insuranceCouponId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }

                    refreshCutDownParams();
                    onLoading(R.color.transparent);
                    requestCommitInfo();
                }
            }else{
                refreshCutDownParams();
                onLoading(R.color.transparent);
                requestCommitInfo();
            }
        }

        // The add-address screen reports success with result code 1, not RESULT_OK. Its extras are
        // copied into an AddressModel and shown like any other address.
        if (requestCode == requestAddAddress && resultCode == 1) {
            if(data != null){
                AddressModel model = new AddressModel();
                model.setUser_name(data.getStringExtra("userName"));
                model.setMobile(data.getStringExtra("phoneNum"));
                model.setProvince(data.getStringExtra("mProvince"));
                model.setCity(data.getStringExtra("mCity"));
                model.setDistrict(data.getStringExtra("mDistrict"));
                model.setAddress(data.getStringExtra("mAddress"));
                model.setId(data.getStringExtra("addAddressCode"));
                showAddress(model);
            }
        } else if (requestCode == requestMyAddress && resultCode == 2) {
            if(data != null){
                addressId = data.getStringExtra("id");
                pocketName.setText(data.getStringExtra("user_name"));
                pocketPhone.setText(data.getStringExtra("mobile"));
                pocketAddress.setText("收货地址: " + data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("district") + data.getStringExtra("address"));
            }else{
                // A code-2 result with no data is treated as "no address", leaving the empty state
                // and blocking submit.
                addressId = "";
                showAddress(null);
            }
        }
    }

    /**
     * Recomputes all four selection strings from productList. It must run after any per-goods
     * change and before requestCommitInfo. It also overwrites insuranceFlag, replacing the value
     * read from the intent.
     */
    private void refreshCutDownParams(){
        cutDownPrice = ShoppingCartUtils.buildCodeIdMap(productList);
        cardCutPrice = ShoppingCartUtils.buildBalancePayCodeMap(productList);
        balanceCutPrice = ShoppingCartUtils.buildInsuranceIdMap(productList);
        insuranceFlag = ShoppingCartUtils.buildInsuranceFlagMap(productList);
        LogUtils.e("getCutDownPrice: " + cutDownPrice);
    }

    /*
    * add the bottom view
    * @param stagePayFlag 是否显示分期说明 1显示
    * @param data 分期说明信息
    * */
    private void addBottomView(String stagePayFlag, List<String> data) {
        // Built once, on the first successful response, because bottomAdded guards the call. Every
        // footer view field is assigned here.
        View footerView = LayoutInflater.from(context).inflate(R.layout.shop_cart_commit_bottom, null);
        phoneText = (SyTextView) footerView.findViewById(R.id.tv_phone);

        timeHintText = (SyTextView) footerView.findViewById(R.id.timeHint);
        howMainLayout = (LinearLayout) footerView.findViewById(R.id.llHowMain);
        howArrowImage = (ImageView) footerView.findViewById(R.id.right_arrow);
        showHowLayout = (RelativeLayout) footerView.findViewById(R.id.rlShowHow);
        howUseLayout = (LinearLayout) footerView.findViewById(R.id.llHowUse);

        cashYfLayout = (RelativeLayout) footerView.findViewById(R.id.rl_cash_yf);
        yfStrText = (SyTextView) footerView.findViewById(R.id.yfStr);

        yfSwitch = (Switch) footerView.findViewById(R.id.yfSwitch);

        yfImage = (ImageView) footerView.findViewById(R.id.imgYf);
        yfImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                AlertDialogCommonUtil.showOneButtonDialogRes(ShopCartCommitActivity.this, R.string.yf_title, R.string.yf_content, R.string.i_know, null, false);
            }
        });

        vipSubscribeLayout = (RelativeLayout) footerView.findViewById(R.id.vip_subscirbe_rl);
        vipSubscribePrice = (SyTextView) footerView.findViewById(R.id.vip_subscirbe_price);
        vipSubscribeText = (SyTextView) footerView.findViewById(R.id.vip_subscirbe_text);

        // The stage-pay notes appear only when the flag is "1" and Tools.isTwUser() is false.
        if ("1".equals(stagePayFlag) && !Tools.isTwUser()) {
            howMainLayout.setVisibility(View.VISIBLE);
            // howUseExpanded starts false, so the notes are built once and start collapsed behind
            // the toggle row.
            if (!howUseExpanded) {
                fillHowUseItems(howUseLayout, data);
                howUseLayout.setVisibility(View.GONE);
            }

            showHowLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // One tap flips the shared howUseExpanded flag, and the arrow and the notes
                    // follow it.
                    howUseExpanded = !howUseExpanded;
                    howArrowImage.setImageResource(howUseExpanded ? R.drawable.up_arrow : R.drawable.down_arrow);
                    howUseLayout.setVisibility(howUseExpanded ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            howMainLayout.setVisibility(View.GONE);
        }

        expandableListView.addFooterView(footerView);
        bottomAdded = true;

    }

    /**
     * Starts collapsed, and it is read and flipped by the stage-pay toggle in the footer.
     */
    private boolean howUseExpanded = false;

    /**
     * Rebuilds the notes list from scratch: a 1-pixel divider first, then one row per note with a
     * number in front.
     */
    private void fillHowUseItems(LinearLayout containerLayout, List<String> data) {
        // Clearing first means a second call does not add duplicate rows.
        containerLayout.removeAllViews();
        View divider = new View(context);
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParam.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15), 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_15));
        divider.setLayoutParams(dividerParam);
        divider.setBackgroundColor(getResources().getColor(R.color.vertical_divider_bg));

        containerLayout.addView(divider);
        for (int i = 0; i < data.size(); i++) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15), 0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_15),
                    getResources().getDimensionPixelOffset(R.dimen.dp_15));
            itemLayout.setLayoutParams(itemLayoutParams);

            SyTextView tv = new SyTextView(context);
            tv.setTextSize(14.0f);
            tv.setTextColor(getResources().getColor(R.color.normal_color_7));
            // Integer addition happens before string concatenation, so index 0 gives "1、", not
            // "01、".
            tv.setText(i + 1 + "、");
            itemLayout.addView(tv);

            tv = new SyTextView(context);
            tv.setTextSize(14.0f);
            tv.setTextColor(getResources().getColor(R.color.normal_color_7));
            // Each note follows its number in a second text view with 1.5 line spacing, so long
            // notes wrap inside that view.
            tv.setText(data.get(i));
            tv.setLineSpacing(0, 1.5f);
            itemLayout.addView(tv);

            containerLayout.addView(itemLayout);
        }
    }

    /**
     * Needs the footer, because phoneText is created in addBottomView. Both branches open the same
     * bind-phone route; only the text differs.
     */
    private void refreshPhoneRow() {
        if (hasMobile) {
            phoneText.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/yue_hui_bind_phone").build().withString("from", "new").navigation((Activity) context, requestBindPhone);
                }
            });
            phoneText.setText(loginMobile);
        } else {
            phoneText.setText(R.string.yuehui_boundmobile1);
            phoneText.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/yue_hui_bind_phone").build().withString("from", "new").navigation((Activity) context, requestBindPhone);
                }
            });
        }
    }

    private void bindYfSwitchListener() {
        // Binds only once, and only after the footer has created yfSwitch.
        if (null == yfCheckedListener && null != yfSwitch) {
            yfCheckedListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The flag is read from the switch itself, so "1" asks the server to use the
                    // balance and "0" asks it not to.
                    xyUseFlag = yfSwitch.isChecked() ? "1" : "0";
                    onLoading(R.color.transparent);
                    requestCommitInfo();
                }
            };
            yfSwitch.setOnCheckedChangeListener(yfCheckedListener);
        }
    }
}
