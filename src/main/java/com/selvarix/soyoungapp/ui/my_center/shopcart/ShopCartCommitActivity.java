/*
 * Drives an order-confirmation screen for shopping-cart items. It reads the chosen product ids
 * from the intent and asks the server for a priced summary through ShopCartCommitRequest. The
 * returned groups of goods appear in an ExpandableListView, with an address header for some
 * product types and a footer of options. Each user change (coupon, insurance, the yfSwitch, the
 * open_black_card_toggle) updates request fields such as mReds, insurance_ids, is_use_xy or
 * is_bind_vip and calls getData again, so the server recomputes every total. Results from screens
 * started for a result return through onActivityResult, keyed by the request-code constants.
 * Submitting sends ShopCartSaveOrderRequest and, on success, opens the payment route and finishes.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart;

import android.app.Activity;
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
import com.fenberex.common.bean.AddressModel;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.shopcart.ShopCartRefreshEvent;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.model.yh.shopcart.ShopCommitModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartCommitRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartSaveOrderRequest;
import com.selvarix.soyoungapp.ui.my_center.adater.ShopCartCommitAdapter;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.BlackCardRightsWindow;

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
 * The route path lets other screens open this activity by name through the router instead of by
 * class.
 */
@Route(path = "/app/shop_cart_commit")
public class ShopCartCommitActivity extends BaseActivity {
    /**
     * Views for the totals bar and the full-cut row; their text is rewritten from every successful
     * commit response.
     */
    private SyTextView tvCountTxt, tvCountMoney, tvBxMoney, beforeCutPrice, cutPrice;
    private SyTextView btnSubmit;
    private ExpandableListView expandableListView;
    private RelativeLayout rlCutDown, rlBx;
    private ShopCartCommitAdapter adapter;
    /**
     * Request codes for startActivityForResult-style routing; each value is distinct so
     * onActivityResult can tell the results apart. The two address codes are matched on result
     * codes 1 and 2 rather than RESULT_OK.
     */
    private final int ADDRESS_CHOOSE = 11;
    private final int ADDRESS_ADD = 12;
    private final int SHOW_CARD = 10;
    private final int LAST_CARD = 14;
    private final int INSURANCE = 15;
    private final int VOUCHER_COUPON = 17;
    private final int BIND_PHONE = 13;
    private TopBar topBar;
    /**
     * The same list instance is handed to the adapter and is cleared and refilled on every
     * response, so group and child positions reported by the adapter or by returning screens index
     * straight into it.
     */
    private List<ShoppingCartBean> mListGoods = new ArrayList<>();
    /**
     * Filled from the response only when product_type is "2" and emptied otherwise; both values
     * are forwarded unchanged when the order is saved.
     */
    private String query_xy_money = "", query_xy_money_exchange = "";

    /**
     * JSON object text whose keys are product ids; getIntentData seeds the two insurance-coupon
     * maps from these keys.
     */
    private String mPids = "";
    /**
     * Comma-separated "pid:id" pairs, for example "101:5,102:7", which getData uses to copy each
     * id onto the matching goods.
     */
    private String mShopIds;
    /**
     * Coupon string rebuilt by getCutDownPrice from the goods; getData overwrites it with "0"
     * while manualCloseBlackCard is set.
     */
    private String mReds = "";
    private String balance_red_ids = "";
    /**
     * insurance_ids begins as an empty JSON object and is replaced by getCutDownPrice after the
     * first response.
     */
    private String insurance_ids = "{}", insurance_flag = "";
    /**
     * Sent with every commit request; reset to "0" whenever the response's product type is not
     * "2".
     */
    private String is_use_xy = "1";  // 喜优币是否使用
    //底部布局
    private RelativeLayout rlAddress, rlHasAddress;
    private SyTextView ivLocationIcon, pocketName, pocketPhone, pocketAddress;
    private RelativeLayout rlShowHow;
    private LinearLayout llHowMain, llHowUse;
    private RelativeLayout rl_cash_yf;
    private Switch yfSwitch;
    private SyTextView yfStr;
    private ImageView imgYf, right_arrow;
    private String mProduct_type;
    /**
     * mHasPhone mirrors whether the server returned a non-empty login mobile; sumbitData refuses
     * to submit while it is false.
     */
    private boolean mHasPhone = false,
            mGetSMS = false;
    /**
     * mCode keeps its initial empty value in this class and is sent as-is; mCutValue stays "0"
     * unless the response carries a non-zero full-cut price.
     */
    private String mMobile = "", mCode = "", mAddressId = "", mCutValue = "0";
    private SyTextView tv_my_phone, timeHint, vip_subscirbe_price, vip_subscirbe_text;
    private RelativeLayout open_black_card_layout, vip_subscirbe_rl;
    private LinearLayout black_card_money_layout;
    private Switch open_black_card_toggle;
    private SyTextView black_card_save_money, black_card_price;
    /**
     * Set when the user switches the open_black_card_toggle off; while true, getData sends "0" as
     * the coupon string.
     */
    private boolean manualCloseBlackCard;
    /**
     * getData runs many times, so these flags make the header and footer get inflated and attached
     * only once; isShowHowUse tracks whether the stage-pay rules list is expanded.
     */
    private boolean hasAddFoot = false,
            hasAddHead = false,
            isShowHowUse = false;
    private String allDeposit;
    /**
     * Both maps are keyed by product id, seeded from mPids, and sent as part of every commit
     * request.
     */
    private JSONObject mInsurance_coupon_flags = new JSONObject();//是否可用优惠券标记ids（保险参与券标记
    private JSONObject mInsurance_coupon_ids = new JSONObject();//保险参与券的参与券ids(默认0）
    /**
     * Starts at 1 for the first request and is set to 0 after the first successful response, so
     * later requests and the save request send 0.
     */
    private int bind_vip_flag = 1;
    private int is_bind_vip = 0;//    是否开通黑卡 0没开 1开了
    private String is_buy_insurance;
    /**
     * Ensures the footer exposure event is tracked only on the first footer fill.
     */
    private boolean mIsFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart_commit);
        // Intent data must be read before getData, which sends mPids; initView must run before it
        // too, because the response handler uses the adapter and the list view.
        getIntentData();
        initView();
        // Registered before the first request so an AddressModel posted while loading still
        // reaches onEventMainThread.
        EventBus.getDefault().register(this);
        onLoading();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus holds no reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void getIntentData() {
        mPids = getIntent().getStringExtra("pids");
        mShopIds = getIntent().getStringExtra("shopid");
        insurance_flag = getIntent().getStringExtra("insurance_flag");   // 保险状态
        // is_buy_insurance starts equal to the intent flag and is later rebuilt from the goods by
        // getCutDownPrice.
        is_buy_insurance = insurance_flag;
        try {
            // Every key of the pids object gets coupon flag "1" and coupon id "0"; for
            // {"101":…,"102":…} the maps become {"101":"1","102":"1"} and {"101":"0","102":"0"}.
            // Malformed JSON is caught and leaves both maps empty.
            JSONObject jsonObject = new JSONObject(mPids);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                mInsurance_coupon_flags.put(key, "1");
                mInsurance_coupon_ids.put(key, "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the commit request from the current field values, so callers must update those fields
     * (usually through getCutDownPrice) before calling. The response handler refreshes the list,
     * header, footer and totals.
     */
    private void getData() {
        // Turning the toggle off sends "0" as the coupon string regardless of what getCutDownPrice
        // computed.
        if (manualCloseBlackCard) {
            mReds = "0";
        }
        sendRequest(new ShopCartCommitRequest(mPids, mReds, balance_red_ids, insurance_ids, insurance_flag, is_use_xy, mInsurance_coupon_ids, mInsurance_coupon_flags, bind_vip_flag, is_bind_vip, is_buy_insurance, new HttpResponse.Listener<ShopCommitModel>() {
            @Override
            public void onResponse(HttpResponse<ShopCommitModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    ShopCartCommitRequest request = (ShopCartCommitRequest) response.sender;
                    // A successful HTTP response can still carry a business error; the cart screen
                    // is told to refresh, and confirming the dialog closes this screen. "订单有误" is
                    // the fallback text when the server sends no message.
                    if (request.errorCode != 0) {
                        String msg = !TextUtils.isEmpty(request.errorMsg) ? request.errorMsg : "订单有误";
                        EventBus.getDefault().post(new ShopCartRefreshEvent());
                        AlertDialogCommonUtil.showOneButtonDialogMessage(ShopCartCommitActivity.this
                                , msg
                                , getString(R.string.ok)
                                , new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, false);
                        return;
                    }
                    ShopCommitModel commit = response.result;
                    // From now on, requests report bind_vip_flag 0 and use the server's
                    // is_bind_vip, which the adapter also receives.
                    bind_vip_flag = 0;
                    is_bind_vip = commit.is_bind_vip;
                    adapter.isBindVip(is_bind_vip);
                    // Each comma-separated entry must contain a colon, because child[1] is read
                    // without a check.
                    String[] group = mShopIds.split(",");
                    for (int j = 0; j < group.length; j++) {
                        String[] child = group[j].split(":");
                        String groupId = child[0];
                        String id = child[1];
                        // The labelled break ends the search at the first goods whose pid matches,
                        // across all groups; with "101:5", only the first goods with pid "101"
                        // gets id "5".
                        searchGroups:
                        for (int i = 0; i < commit.productInfo.size(); i++) {
                            List<ShoppingCartBean.Goods> list = commit.productInfo.get(i).getGoods();
                            for (int k = 0; k < list.size(); k++) {
                                if (groupId.equals(list.get(k).getPid())) {
                                    list.get(k).setId(id);
                                    break searchGroups;
                                }
                            }
                        }
                    }
                    // Refill the shared list in place so the adapter, which holds the same
                    // instance, sees the new goods.
                    mListGoods.clear();
                    mListGoods.addAll(commit.productInfo);
                    // Every goods starts each load with insurance_flag "0", whatever the server
                    // sent.
                    for (ShoppingCartBean bean : mListGoods) {
                        for (ShoppingCartBean.Goods goods : bean.getGoods()) {
                            goods.setInsurance_flag("0");
                        }
                    }
                    adapter.setList(mListGoods);
                    adapter.setIsVipUser(commit.isVipUser);
                    // The guard checks only the first group. The loop then looks at the first
                    // goods of each group and shows rlBx as soon as one has insurance info and an
                    // insurance id other than empty or "0"; otherwise rlBx ends up hidden.
                    if (mListGoods.size() > 0 && mListGoods.get(0).getGoods() != null && mListGoods.get(0).getGoods().size() > 0) {
                        for (ShoppingCartBean bean : mListGoods) {
                            ShoppingCartBean.Goods goods = bean.getGoods().get(0);
                            if ("0".equals(goods.getIsHasInsuranceInfo()) || TextUtils.isEmpty(goods.getInsurance_id()) || "0".equals(goods.getInsurance_id())) {
                                rlBx.setVisibility(View.GONE);
                            } else {
                                rlBx.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // The server's allInsurancePrice goes through divideWithScale with divisor
                    // "100", scale 2 and RoundingMode.DOWN before it is shown.
                    String inPrice = DecimalUtil.divideWithScale(commit.allInsurancePrice, "100", RoundingMode.DOWN, 2);
                    tvBxMoney.setText(inPrice);
                    // 需要收货地址的商品，添加地址头部
                    if ("3".equals(commit.product_type)) {
                        if (!hasAddHead) {
                            ShopCartCommitActivity.this.addAddressHeadView(commit.addressInfo);
                        }
                        tvCountTxt.setText(R.string.count_money);
                        rlBx.setVisibility(View.GONE);
                    } else {
                        // The label depends on whether the response reports is_bind_vip as 1.
                        tvCountTxt.setText((1 == commit.is_bind_vip) ? "预约金+黑卡合计：" : "预约金合计：");
                    }
                    mProduct_type = commit.product_type;
                    mMobile = commit.loginMobile;
                    mHasPhone = !TextUtils.isEmpty(mMobile);
                    // The first response builds the footer, and addPhoneBottomView fills it
                    // itself; later responses only refill the existing footer views.
                    if (!hasAddFoot) {
                        ShopCartCommitActivity.this.addPhoneBottomView(commit);
                    } else {
                        setFooterData(commit);
                    }
                    // Must follow the footer step, because tv_my_phone is bound only when the
                    // footer is inflated.
                    showBindPhoe();
                    if ("2".equals(commit.product_type)) {
                        rl_cash_yf.setVisibility(View.VISIBLE);
                        yfStr.setText(commit.xy_str_notice);
                        query_xy_money = commit.xy_money;
                        query_xy_money_exchange = commit.xy_money_exchange;
                        // The listener is attached after this call the first time, so the first
                        // response sets the switch without a reload. Later responses call
                        // setChecked with the listener in place, which fires it, and so reloads,
                        // only when the state actually changes.
                        if ("1".equals(commit.is_use_xy)) {
                            yfSwitch.setChecked(true);
                        } else {
                            yfSwitch.setChecked(false);
                        }
                        // A can_use_xy of "0" hides both the switch and its row, even though the
                        // row was just made visible.
                        yfSwitch.setVisibility("0".equals(commit.can_use_xy) ? View.GONE : View.VISIBLE);
                        rl_cash_yf.setVisibility("0".equals(commit.can_use_xy) ? View.GONE : View.VISIBLE);
                        if (checkYfListener == null) {
                            setYfCheckListener();
                        }
                    } else {
                        // For other product types the yf amounts are cleared, so the save request
                        // sends empty strings and is_use_xy "0".
                        query_xy_money = "";
                        query_xy_money_exchange = "";
                        rl_cash_yf.setVisibility(View.GONE);
                        yfSwitch.setChecked(false);
                        is_use_xy = "0";
                    }
                    // Groups are expanded after every load; the group click listener consumes
                    // clicks, so they cannot be collapsed.
                    expandAllGroup();
                    adapter.notifyDataSetChanged();
                    allDeposit = commit.allDeposit;
                    // An empty or "0" fullCutPrice hides the cut row and keeps mCutValue at "0"
                    // for the save request.
                    if (TextUtils.isEmpty(commit.fullCutPrice) || "0".equals(commit.fullCutPrice)) {
                        mCutValue = "0";
                        rlCutDown.setVisibility(View.GONE);
                    } else {
                        mCutValue = commit.fullCutPrice;
                        rlCutDown.setVisibility(View.VISIBLE);
                        beforeCutPrice.setText(allDeposit);
                        cutPrice.setText(String.format(getString(R.string.yuan), commit.fullCutPrice));
                    }
                    // Users for whom Tools.isTwUser is true see both deposit values through the
                    // yuan_tw_no format; others see final_deposit alone.
                    if (Tools.isTwUser()) {
                        tvCountMoney.setText(String.format(context.getString(R.string.yuan_tw_no, commit.final_deposit, commit.tw_final_deposit)));
                    } else {
                        tvCountMoney.setText(commit.final_deposit);
                    }
                    // 限时开通VIP 文字显示 布局显示
                    if (!TextUtils.isEmpty(commit.isVipFirstOrder) && !TextUtils.isEmpty(commit.isVipUser) && "1".equals(commit.isVipFirstOrder) && "1".equals(commit.isVipUser)) {
                        if (vip_subscirbe_rl.getVisibility() != View.VISIBLE) {
                            vip_subscirbe_rl.setVisibility(View.VISIBLE);
                        }
                    }
                    // 黑卡开通 价格显示
                    vip_subscirbe_price.setText("¥" + DecimalUtil.formatTwoDecimals(commit.vipFirstOrderFreePrice));
                    // 保险参与券还原标记
                    if (commit.productInfo != null && commit.productInfo.size() > 0) {
                        for (ShoppingCartBean bean : commit.productInfo) {
                            List<ShoppingCartBean.Goods> goodsList = bean.getGoods();
                            if (bean != null && goodsList != null && goodsList.size() > 0) {
                                for (ShoppingCartBean.Goods goods : goodsList) {
                                    String pid = goods.getPid();
                                    for (int i = 0; i < mInsurance_coupon_ids.length(); i++) {
                                    }
                                    // Keys are unique, so the loop stops after replacing the value
                                    // of the first matching key; no new keys are added here.
                                    Iterator<String> iterator = mInsurance_coupon_ids.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        if (pid.equals(key)) {
                                            try {
                                                mInsurance_coupon_ids.put(key, goods.getInsuranceCouponId());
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
                    // Rebuilds the request fields from the freshly loaded goods so the next
                    // getData sends values consistent with this response.
                    getCutDownPrice();
                } else {
                    // On transport or parse failure the page shows its failure state;
                    // onReloadClick retries with a full loading view.
                    onLoadFailWhitToast(response);
                    onLoadFail();
                }
            }
        }));
    }

    /**
     * Inflates and attaches the address header, records it in hasAddHead, and shows the first
     * address from the response or the empty-address state.
     */
    private void addAddressHeadView(List<AddressModel> addressInfo) {
        View headView = LayoutInflater.from(context).inflate(R.layout.shop_cart_commit_head, null);
        rlAddress = (RelativeLayout) headView.findViewById(R.id.rlAddress);
        rlHasAddress = (RelativeLayout) headView.findViewById(R.id.rlHasAddress);
        ivLocationIcon = (SyTextView) headView.findViewById(R.id.ivLocationIcon);
        pocketName = (SyTextView) headView.findViewById(R.id.pocketName);
        pocketPhone = (SyTextView) headView.findViewById(R.id.pocketPhone);
        pocketAddress = (SyTextView) headView.findViewById(R.id.pocketAddress);
        expandableListView.addHeaderView(headView);
        hasAddHead = true;
        if (addressInfo != null && addressInfo.size() > 0) {
            showAddress(addressInfo.get(0));
        } else {
            showAddress(null);
        }
    }

    /**
     * Binds every footer view into fields, wires the info icon, the toggle and the benefit link,
     * attaches the footer, then fills it through setFooterData.
     */
    private void addPhoneBottomView(final ShopCommitModel model) {
        View bottomView = LayoutInflater.from(context).inflate(R.layout.shop_cart_commit_bottom, null);
        open_black_card_layout = (RelativeLayout) bottomView.findViewById(R.id.open_black_card_layout);
        black_card_money_layout = (LinearLayout) bottomView.findViewById(R.id.black_card_money_layout);
        black_card_save_money = (SyTextView) bottomView.findViewById(R.id.black_card_save_money);
        black_card_price = (SyTextView) bottomView.findViewById(R.id.black_card_price);
        open_black_card_toggle = (Switch) bottomView.findViewById(R.id.open_black_card_toggle);
        tv_my_phone = (SyTextView) bottomView.findViewById(R.id.tv_phone);
        timeHint = (SyTextView) bottomView.findViewById(R.id.timeHint);
        llHowMain = (LinearLayout) bottomView.findViewById(R.id.llHowMain);
        right_arrow = (ImageView) bottomView.findViewById(R.id.right_arrow);
        rlShowHow = (RelativeLayout) bottomView.findViewById(R.id.rlShowHow);
        llHowUse = (LinearLayout) bottomView.findViewById(R.id.llHowUse);
        rl_cash_yf = (RelativeLayout) bottomView.findViewById(R.id.rl_cash_yf);
        yfStr = (SyTextView) bottomView.findViewById(R.id.yfStr);
        yfSwitch = (Switch) bottomView.findViewById(R.id.yfSwitch);
        imgYf = (ImageView) bottomView.findViewById(R.id.imgYf);
        // The info icon only shows a one-button dialog built from string resources.
        imgYf.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                AlertDialogCommonUtil.showOneButtonDialogRes(
                        ShopCartCommitActivity.this
                        , R.string.yf_title
                        , R.string.yf_content
                        , R.string.i_know
                        , null
                        , false);
            }
        });

        vip_subscirbe_rl = (RelativeLayout) bottomView.findViewById(R.id.vip_subscirbe_rl);
        vip_subscirbe_price = (SyTextView) bottomView.findViewById(R.id.vip_subscirbe_price);
        vip_subscirbe_text = (SyTextView) bottomView.findViewById(R.id.vip_subscirbe_text);
        expandableListView.addFooterView(bottomView);
        // A tap records manualCloseBlackCard from the new checked state; the checked-change
        // listener below sets the same flag.
        open_black_card_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manualCloseBlackCard = open_black_card_toggle.isChecked() ? false : true;
            }
        });
        // Fires for user taps and also when setFooterData calls setChecked with a different state.
        // Either way it updates is_bind_vip, shows or hides vip_subscirbe_rl, tells the adapter,
        // and reloads through getData.
        open_black_card_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_bind_vip = 1;
                    vip_subscirbe_rl.setVisibility(View.VISIBLE);
                    manualCloseBlackCard = false;
                } else {
                    is_bind_vip = 0;
                    vip_subscirbe_rl.setVisibility(View.GONE);
                    manualCloseBlackCard = true;
                }
                if (adapter != null) {
                    adapter.isBindVip(is_bind_vip);
                }
                getData();
            }
        });
        // The listener captures the model passed when the footer was first built, so the window
        // shows the vip_benefit_msg of that first response.
        black_card_money_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackCardRightsWindow window = new BlackCardRightsWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setData(model.vip_benefit_msg);
                window.showAtLocation(open_black_card_toggle, Gravity.BOTTOM, 0, 0);

                // The tap is also reported as an "order_confirm:blackcard_benefit" statistics
                // action.
                statisticBuilder.setAction("order_confirm:blackcard_benefit").setParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        setFooterData(model);
    }

    private void expandAllGroup() {
        for (int i = 0; i < mListGoods.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private String getTotalMoney() {
        String total = allDeposit;
        for (int i = 0; i < mListGoods.size(); i++) {
            for (int j = 0; j < mListGoods.get(i).getGoods().size(); j++) {
                String couponMoney = mListGoods.get(i).getGoods().get(j).getCouponMoney();
                if (!TextUtils.isEmpty(couponMoney)) {
                    total = DecimalUtil.subtract2(total, couponMoney);
                }
            }
        }
        return total;
    }

    /**
     * Binds the fixed views, wires the back and submit buttons, and attaches the adapter; it must
     * run before getData so the response handler finds the adapter.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.yuehui_commit_title2);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tvCountTxt = (SyTextView) findViewById(R.id.tvCountTxt);
        tvCountMoney = (SyTextView) findViewById(R.id.tvCountMoney);
        btnSubmit = (SyTextView) findViewById(R.id.btnSubmit);
        // sumbitData runs first and may return early on validation, yet the click statistics below
        // are tracked in every case.
        btnSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                sumbitData();
                //1代表开启,0代表未开启
                String bxStatus = hasBuyInsurance(mListGoods) ? "1" : "0";
                String blackCardStatus = open_black_card_toggle.isChecked() ? "1" : "0";
                //提交订单按钮点击统计
                statisticBuilder.setAction("order_confirm:confirm").setParams("member_status", blackCardStatus, "insurance_status", bxStatus).setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        rlCutDown = (RelativeLayout) findViewById(R.id.rlCutDown);
        beforeCutPrice = (SyTextView) findViewById(R.id.beforeCutPrice);
        cutPrice = (SyTextView) findViewById(R.id.cutPrice);
        tvBxMoney = (SyTextView) findViewById(R.id.tvBxMoney);
        rlBx = (RelativeLayout) findViewById(R.id.rlBx);
        adapter = new ShopCartCommitAdapter(this);
        expandableListView.setGroupIndicator(null);
        // Returning true consumes group clicks, which keeps every group expanded.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandableListView.setAdapter(adapter);
        // When the adapter reports a change to a goods item, the request fields are rebuilt from
        // the goods before getData, which shows a transparent loading layer.
        adapter.setOnShopCommitChangeListener(new ShopCartCommitAdapter.OnShopCommitChangeListener() {
            @Override
            public void onDataChange() {
                getCutDownPrice();
                onLoading(R.color.transparent);
                getData();
            }
        });
    }

    /**
     * Derives five request fields from the current goods through ShoppingCartUtils; every path
     * that edits goods calls this before getData so the request carries the edit.
     */
    private void getCutDownPrice() {
        mReds = ShoppingCartUtils.getCouponString(mListGoods);
        balance_red_ids = ShoppingCartUtils.getLastCouponString(mListGoods);
        insurance_ids = ShoppingCartUtils.getInsuranceString(mListGoods);
        insurance_flag = ShoppingCartUtils.getInsuranceFlags(mListGoods);
        is_buy_insurance = ShoppingCartUtils.getIsBuyInsurance(mListGoods);
        LogUtils.e("getCutDownPrice: " + mReds);
    }

    /**
     * Creates the yf listener at most once; it reads the switch state, stores "1" or "0" in
     * is_use_xy, and reloads.
     */
    private void setYfCheckListener() {
        if (checkYfListener == null) {
            if (yfSwitch != null) {
                checkYfListener = new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        is_use_xy = (yfSwitch.isChecked()) ? "1" : "0";
                        onLoading(R.color.transparent);
                        getData();
                    }
                };
                yfSwitch.setOnCheckedChangeListener(checkYfListener);
            }
        }
    }

    /**
     * Null until the first response with product type "2"; getData checks it so the listener is
     * registered only once.
     */
    private CompoundButton.OnCheckedChangeListener checkYfListener;

    /**
     * Requires the address header to exist, since it writes to header views. With an address, the
     * row shows it, stores its id in mAddressId, and opens the address list with ADDRESS_CHOOSE.
     * With null, it clears the id, shows ivLocationIcon (which sumbitData treats as "no address"),
     * and opens address creation with ADDRESS_ADD.
     */
    private void showAddress(final AddressModel model) {
        if (model != null) {
            rlHasAddress.setVisibility(View.VISIBLE);
            ivLocationIcon.setVisibility(View.GONE);
            mAddressId = model.getId();
            pocketName.setText(model.getUser_name());
            pocketPhone.setText(model.getMobile());
            // Province, city, district and street are concatenated with no separators after the
            // "收货地址: " prefix.
            pocketAddress.setText("收货地址: " + model.getProvince() + model.getCity() + model.getDistrict() + model.getAddress());
            rlAddress.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/setting/my_address")
                            .build()
                            .withString("address_id", mAddressId)
                            .navigation((Activity) context, ADDRESS_CHOOSE);
                }
            });
        } else {
            mAddressId = "";
            rlHasAddress.setVisibility(View.GONE);
            ivLocationIcon.setVisibility(View.VISIBLE);
            rlAddress.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/address_add")
                            .build()
                            .withString("type", "1")
                            .navigation((Activity) context, ADDRESS_ADD);
                }
            });
        }
    }

    /**
     * Both branches open the bind-phone route with BIND_PHONE; with a known mobile, the number is
     * shown, and otherwise a prompt string is shown.
     */
    private void showBindPhoe() {
        if (mHasPhone) {
            tv_my_phone.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/yue_hui_bind_phone")
                            .build()
                            .withString("from", "new")
                            .navigation((Activity) context, BIND_PHONE);
                }
            });
            // Comparing with the current text keeps the bindphone event from being tracked again
            // on reloads that return the same number.
            if (!mMobile.equals(tv_my_phone.getText().toString())) {
                tv_my_phone.setText(mMobile);
                StatisticsUtil.trackEvent("order_confirm:bindphone", "0", null);
            }
        } else {
            tv_my_phone.setText(R.string.yuehui_boundmobile1);
            tv_my_phone.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/yue_hui_bind_phone")
                            .build()
                            .withString("from", "new")
                            .navigation((Activity) context, BIND_PHONE);
                }
            });
        }
    }

    /**
     * Statistics are sent before validation. A missing phone or a visible empty-address icon stops
     * submission with a toast. Otherwise the goods are serialized and the order is saved.
     */
    private void sumbitData() {
        statisticBuilder.setAction("shop_cart:confirm").setFlag("1").setParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        TongJiUtils.onEvent("cart.submit");
        if (!mHasPhone) {
            ToastUtils.showShortToast(context, R.string.yuehui_boundmobile2);
            return;
        }
        // ivLocationIcon is bound only with the address header, so for product types without the
        // header this check is skipped.
        if (ivLocationIcon != null && ivLocationIcon.getVisibility() == View.VISIBLE) {
            ToastUtils.showShortToast(context, R.string.yuehui_error_address_empty);
            return;
        }
        onLoading(R.color.transparent);
        // Only the first element of the array from getShoppingCommit is sent, as the pids
        // argument.
        String[] str = ShoppingCartUtils.getShoppingCommit(mListGoods);
        LogUtils.debug("pids===:" + str[0]);
        sendRequest(new ShopCartSaveOrderRequest(mAddressId, mMobile, mCode, str[0], mCutValue, query_xy_money, query_xy_money_exchange, bind_vip_flag, is_bind_vip, new HttpResponse.Listener<CallBackModel>() {
            public void onResponse(HttpResponse<CallBackModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    CallBackModel callBackModel = response.result;
                    // The save response reports success as the string "0", unlike the commit
                    // request's integer errorCode.
                    if ("0".equals(callBackModel.errorCode)) {
                        EventBus.getDefault().post(new ShopCartRefreshEvent());
                        // The phone used here is written into the stored user only when the user
                        // record has no login mobile yet.
                        if (!TextUtils.isEmpty(mMobile) && TextUtils.isEmpty(UserDataSource.getInstance().getUser().getLogin_mobile())) {
                            UserDataSource.getInstance().saveLogin_mobile(mMobile);
                        }
                        // The insurance flag is stored in shared preferences as "1" or "0" before
                        // the payment screen opens.
                        SharedPreferenceUtils.putString(context, "insurance_flag", hasBuyInsurance(mListGoods) ? "1" : "0");  // 保险标记
                        // The order id comes from callBackModel.code; the activity then finishes
                        // so Back from payment does not return here.
                        new Router("/app/yue_hui_zhi_fu_bao")
                                .build()
                                .withString("order_id", callBackModel.code)
                                .withBoolean("shopcart", true)
                                .withString("product_type", mProduct_type)
                                .navigation(context);
                        finish();
                    } else if (!TextUtils.isEmpty(callBackModel.errorMsg)) {
                        EventBus.getDefault().post(new ShopCartRefreshEvent());
                        AlertDialogCommonUtil.showOneButtonDialogMessage(ShopCartCommitActivity.this
                                , callBackModel.errorMsg
                                , getString(R.string.ok)
                                , new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }, false);
                    }
                } else {
                    onLoadFailWhitToast(response);
                }
            }
        }));
    }

    /**
     * Each block below tests its own request code. A return inside a block on missing positions or
     * data ends the whole method, skipping the later blocks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1.先判断RequestCode 是否匹配
        // 2.在判断resultCode
        if (requestCode == BIND_PHONE && resultCode == Activity.RESULT_OK) {
            //绑定成功
            mMobile = UserDataSource.getInstance().getUser().getLogin_mobile();
            tv_my_phone.setText(mMobile);
            mHasPhone = true;
            showBindPhoe();
            getData();
        }

        /*
            2.1优惠券 SHOW_CARD
         */
        if (requestCode == SHOW_CARD && resultCode == Activity.RESULT_OK && data != null) {
            // -1 marks a missing position extra, and such results are ignored.
            int groupPosition = data.getIntExtra("groupPosition", -1);
            int childPosition = data.getIntExtra("childPosition", -1);

            if (groupPosition == -1 || childPosition == -1) {
                return;
            }
            // Choosing a coupon clears the manual toggle-off, so getData no longer forces the
            // coupon string to "0".
            manualCloseBlackCard = false;
            //0表示未是用 其他表示使用了
            String codeId = data.getStringExtra("code_id");
            String cardMoney = data.getStringExtra("card_money");
            // Positions index mListGoods directly and assume the list has not been reloaded into a
            // different shape since the chooser was opened.
            mListGoods.get(groupPosition).getGoods().get(childPosition).setCode_id(codeId);
            mListGoods.get(groupPosition).getGoods().get(childPosition).setCouponMoney(cardMoney);

            getCutDownPrice();
            onLoading(R.color.transparent);
            getData();
        }

        /*
            3.1预约金抵用券 LAST_CARD
         */
        if (requestCode == LAST_CARD && resultCode == Activity.RESULT_OK && data != null) {
            int groupPosition = data.getIntExtra("groupPosition", -1);
            int childPosition = data.getIntExtra("childPosition", -1);

            if (groupPosition == -1 || childPosition == -1) {
                return;
            }
            //0表示未是用 其他表示使用了
            String codeId = data.getStringExtra("code_id");
            String cardMoney = data.getStringExtra("card_money");
            // Same flow as the coupon result, but it writes the balance-pay red code and cut price
            // and leaves manualCloseBlackCard unchanged.
            mListGoods.get(groupPosition).getGoods().get(childPosition).setBalancePayRedCodeId(codeId);
            mListGoods.get(groupPosition).getGoods().get(childPosition).setBalanceRedCutPrice(cardMoney);

            getCutDownPrice();
            onLoading(R.color.transparent);
            getData();
        }

        /*
            4.1保险
         */
        if (requestCode == INSURANCE) {
            // Any result reloads the summary, but only RESULT_OK with data and valid positions
            // updates the goods; the chosen item's insurance_flag is reset to "0".
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int groupPosition = data.getIntExtra("groupPosition", -1);
                    int childPosition = data.getIntExtra("childPosition", -1);

                    if (groupPosition == -1 || childPosition == -1) {
                        return;
                    }
                    String insurance_id = data.getStringExtra("insurance_id");
                    String name = data.getStringExtra("name");
                    mListGoods.get(groupPosition).getGoods().get(childPosition).setInsurance_id(insurance_id);
                    mListGoods.get(groupPosition).getGoods().get(childPosition).setInsuranceName(name);
                    mListGoods.get(groupPosition).getGoods().get(childPosition).setInsurance_flag("0");
                    getCutDownPrice();
                    onLoading(R.color.transparent);
                    getData();
                }
            } else {
                getCutDownPrice();
                onLoading(R.color.transparent);
                getData();
            }
        }

        /*
           6.2保险折扣券
        */
        if (requestCode == VOUCHER_COUPON) {
            if (resultCode == Activity.RESULT_OK) {
                // A cancelled chooser skips the map updates but still falls through to the reload
                // at the end of this block.
                if (data == null) {
                    return;
                }
                int groupPosition = data.getIntExtra("groupPosition", -1);
                int childPosition = data.getIntExtra("childPosition", -1);

                if (groupPosition == -1 || childPosition == -1) {
                    return;
                }
                String codeId = data.getStringExtra("code_id");
                // An empty code id is stored as "0", the same value the maps are seeded with.
                if (TextUtils.isEmpty(codeId)) {
                    codeId = "0";
                }
                String pid = mListGoods.get(groupPosition).getGoods().get(childPosition).getPid();
                // For the chosen goods' pid, the coupon flag becomes "0" and the coupon id becomes
                // the chosen code; pids not already in the maps are not added.
                Iterator<String> iterator = mInsurance_coupon_flags.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (pid.equals(key)) {
                        try {
                            mInsurance_coupon_flags.put(key, "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                Iterator<String> iteratorCoupon = mInsurance_coupon_ids.keys();
                while (iteratorCoupon.hasNext()) {
                    String key = iteratorCoupon.next();
                    if (key.equals(pid)) {
                        try {
                            mInsurance_coupon_ids.put(key, codeId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            getCutDownPrice();
            onLoading(R.color.transparent);
            getData();
        }

        // A new address arrives as separate extras with result code 1 and is shown through
        // showAddress, which also rebinds the row click.
        if (requestCode == ADDRESS_ADD && resultCode == 1) {
            if (data == null) {
                return;
            }
            AddressModel model = new AddressModel();
            model.setUser_name(data.getStringExtra("userName"));
            model.setMobile(data.getStringExtra("phoneNum"));
            model.setProvince(data.getStringExtra("mProvince"));
            model.setCity(data.getStringExtra("mCity"));
            model.setDistrict(data.getStringExtra("mDistrict"));
            model.setAddress(data.getStringExtra("mAddress"));
            model.setId(data.getStringExtra("addAddressCode"));
            showAddress(model);
        } else if (requestCode == ADDRESS_CHOOSE && resultCode == 2) {
            if (data != null) {
                mAddressId = data.getStringExtra("id");
                pocketName.setText(data.getStringExtra("user_name"));
                pocketPhone.setText(data.getStringExtra("mobile"));
                pocketAddress.setText("收货地址: " + data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("district") + data.getStringExtra("address"));
            } else {
                mAddressId = "";
                showAddress(null);
            }
        }
    }

    /**
     * 显示从地址页面返回的
     *
     * @param model
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressModel model) {
        // EventBus delivers AddressModel posts on the main thread between register and unregister;
        // like showAddress itself, this relies on the header being present.
        showAddress(model);
    }

    /**
     * Clears the layout, adds a 1-pixel divider with 15dp side and bottom margins, then adds one
     * numbered row per rule. Two rules give a divider and rows starting "1、" and "2、". Clearing
     * first means repeated calls never duplicate rows.
     */
    private void addPayRuleTxt(LinearLayout layout, List<String> statePayRule) {
        layout.removeAllViews();
        View margin = new View(context);
        LinearLayout.LayoutParams mLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        mLLP.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15), 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_15),
                getResources().getDimensionPixelOffset(R.dimen.dp_15));
        margin.setLayoutParams(mLLP);
        margin.setBackgroundColor(getResources().getColor(R.color.vertical_divider_bg));
        layout.addView(margin);
        for (int i = 0; i < statePayRule.size(); i++) {
            LinearLayout item = new LinearLayout(context);
            item.setHorizontalGravity(Gravity.NO_GRAVITY);
            mLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mLLP.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_15), 0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_15),
                    getResources().getDimensionPixelOffset(R.dimen.dp_15));
            item.setLayoutParams(mLLP);
            SyTextView tvLeft = new SyTextView(context);
            tvLeft.setTextSize(14);
            tvLeft.setTextColor(getResources().getColor(R.color.normal_color_7));
            tvLeft.setText((i + 1) + "、");
            item.addView(tvLeft);
            SyTextView tvRight = new SyTextView(context);
            tvRight.setTextSize(14);
            tvRight.setTextColor(getResources().getColor(R.color.normal_color_7));
            tvRight.setText(statePayRule.get(i));
            tvRight.setLineSpacing(0, 1.5f);
            item.addView(tvRight);
            layout.addView(item);
        }
    }

    /**
     * A reload from the failure state uses the full loading view, unlike the transparent one used
     * for in-page changes.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        onLoading();
        getData();
    }

    @Override
    protected void onResume() {
        // The page view is tracked on every resume, including returns from the chooser screens.
        super.onResume();
        statisticBuilder.setCurrentPage("order_confirm", LoginDataCenterController.getInstance().userKey).setPageParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Returns true at the first goods whose IsBuyInsurance is "1"; an empty list gives false.
     */
    private boolean hasBuyInsurance(List<ShoppingCartBean> mListGoods) {
        for (ShoppingCartBean bean : mListGoods) {
            List<ShoppingCartBean.Goods> goodsList = bean.getGoods();
            for (ShoppingCartBean.Goods goods : goodsList) {
                if ("1".equals(goods.getIsBuyInsurance())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Refills the footer from a response; called once from addPhoneBottomView and afterwards from
     * getData. It needs the footer views to be bound.
     */
    public void setFooterData(final ShopCommitModel model) {
        // 1.黑卡相关
        if ("1".equals(model.show_bind_vip)) {
            open_black_card_layout.setVisibility(View.VISIBLE);
            if (mIsFirstIn) {
                statisticBuilder.setAction("order_confirm:open_blackcard_exposure").setParams("status", (1 == model.is_bind_vip) ? "1" : "0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                mIsFirstIn = false;
            }

        } else {
            open_black_card_layout.setVisibility(View.GONE);
        }

        // 2.分期付款规则
        if ("1".equals(model.isHasSupportStagePayProduct) && !Tools.isTwUser()) {
            llHowMain.setVisibility(View.VISIBLE);
            // Rules are rebuilt only while the list is collapsed, so a reload does not reset a
            // list the user has expanded.
            if (!isShowHowUse) {
                ShopCartCommitActivity.this.addPayRuleTxt(llHowUse, model.statePayRule);
                llHowUse.setVisibility(View.GONE);
            }
            // The listener is replaced on every fill; each tap flips isShowHowUse and updates the
            // arrow and the list visibility together.
            rlShowHow.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    isShowHowUse = !isShowHowUse;
                    right_arrow.setImageResource(isShowHowUse ? R.drawable.up_arrow : R.drawable.down_arrow);
                    llHowUse.setVisibility(isShowHowUse ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            llHowMain.setVisibility(View.GONE);
        }
        // Set here, so both the first build and later refills leave hasAddFoot true.
        hasAddFoot = true;
        // black_card
        black_card_save_money.setText("开通黑卡会员本单立省￥" + model.bind_vip_free_price);
        black_card_price.setText("开卡仅需" + model.bind_vip_price);
        // Setting the toggle from the server state fires its checked-change listener when the
        // state differs, which issues another getData.
        if (1 == model.is_bind_vip) {
            open_black_card_toggle.setChecked(true);
        } else {
            open_black_card_toggle.setChecked(false);
        }
    }
}
