/*
 * Shows the details of one order: onCreate builds the views, then loadOrderDetail requests the
 * order named by the "order_id" extra, and orderResponseListener appends the reply to orderList,
 * refreshes the expandable list and calls bindOrderData. bindOrderData reads only
 * orderList.get(0). It shows or hides footer rows by comparing status strings with
 * R.string.shixiao and the product type with "3". The top bar's right action opens a cancel dialog
 * that sends the cancel request, sets result 1111, posts the order on EventBus and closes.
 * toggleGroup keeps at most one group expanded and keeps each detail item's flag in step with
 * that.
 */
package com.selvarix.soyoungapp.main.mine.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.AddressModel;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshExpandableListView;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.order.adapter.OrderDetailExpandListAdapter;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.CancelOrderRequest;
import com.selvarix.soyoungapp.net.yh.YuYueInfoRequest;
import com.selvarix.soyoungapp.ui.main.adapter.MeitaoListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.MeitaoProductInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so other screens open it by route and pass the order id
 * as the "order_id" string extra.
 */
@Route(path = "/app/order_detail_new")
public class OrderDetailNewActivity extends BaseActivity {
    /**
     * Footer rows: each layout and text pair is found in the inflated footer view in initViews,
     * and bindOrderData either fills the text or hides the layout.
     */
    private RelativeLayout daoYuanFuLayout;
    private SyTextView daoYuanFuText;

    private SyTextView yangFenValueText;
    private RelativeLayout yangFenLayout;

    private SyTextView hongBaoText;
    private RelativeLayout hongBaoLayout;

    private LinearLayout infoLayout;
    private RelativeLayout quantityLayout;
    private SyTextView quantityText;
    /**
     * Found in the activity layout, not the footer; bindOrderData shows it only when the order's
     * isHaveCouponIcon is "1".
     */
    private ImageView couponIcon;
    /**
     * product recommend
     */
    private RelativeLayout recommendLayout;
    private ScrollListView productListView;
    private MeitaoListViewAdapter productAdapter;

    /**
     * first order layout
     */
    private LinearLayout firstOrderLayout;
    private SyTextView firstDiscountText;

    /***
     * blackcard price layout
     */
    private RelativeLayout blackCardLayout;
    private SyTextView blackCardPriceText;
    /**
     * The last four text views live inside addressHeaderView. That header is added to the list
     * only for an order of product type "3" that carries address info.
     */
    TopBar topBar;
    PullToRefreshExpandableListView expandListView;
    RelativeLayout headerProductLayout;
    SyTextView trackingNumberText;
    SyTextView receiverNameText;
    SyTextView receiverPhoneText;
    SyTextView receiverAddressText;
    View addressHeaderView;
    /**
     * Set to the latest successful reply; the binding code reads orderList.get(0) rather than this
     * field.
     */
    private MyYuyueModel orderInfo;
    /**
     * Built over orderList, so changes to that list show up after notifyDataSetChanged.
     */
    private OrderDetailExpandListAdapter expandAdapter;
    private Button commitButton;
    private SyTextView countMoneyText;
    private SyTextView priceOrigin2Text;
    private SyTextView createDateText;
    private SyTextView orderNumText;
    private SyTextView phoneNumText;
    private RelativeLayout addressLayout;
    private SyTextView addressNameText;
    private SyTextView addressMobileText;
    private SyTextView addressText;
    private SyTextView serviceTelText;
    private SyTextView workTimeText;
    private SyTextView priceOriginText;

    /**
     * Stays "0" until loadOrderDetail copies the extra into it; showCancelDialog sends whatever
     * value it holds at that moment.
     */
    String orderId = "0";
    /**
     * Shared by reference with expandAdapter. Each successful reply is appended, and
     * bindOrderData, toggleGroup and the click handlers read index 0.
     */
    List<MyYuyueModel> orderList = new ArrayList<MyYuyueModel>();
    /**
     * Position of the one expanded group, or -1 when none is expanded; only toggleGroup changes
     * it.
     */
    int expandedGroup = -1;
    int pendingIndex = -1;
    int pageIndex = 0;
    /**
     * Backing list of productAdapter; the response listener adds the order's meitaorecommend items
     * to it.
     */
    private List<MeitaoProductInfo> recommendProducts = new ArrayList<>();

    /**
     * Handles the reply to YuYueInfoRequest. onLoadingSucc runs first, so the loading state ends
     * even when the reply failed or had no result; in that case nothing else changes.
     */
    private HttpResponse.Listener<MyYuyueModel> orderResponseListener = new HttpResponse.Listener<MyYuyueModel>() {
        @Override
        public void onResponse(HttpResponse<MyYuyueModel> response) {
            onLoadingSucc();
            if (response != null && response.isSuccess() && response.result != null) {
                orderInfo = response.result;
                // Appended before notifyDataSetChanged and bindOrderData, because both read the
                // order from this shared list.
                orderList.add(orderInfo);
                expandAdapter.notifyDataSetChanged();
                bindOrderData();
                // A null or empty recommendation list hides the whole recommendation block.
                // Otherwise the items are added to the adapter's list.
                if (orderInfo.meitaorecommend != null && orderInfo.meitaorecommend.size() > 0) {
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendProducts.addAll(orderInfo.meitaorecommend);

                } else {
                    recommendLayout.setVisibility(View.GONE);
                }
                // Refreshes the recommendation list on both paths; after a hide it simply redraws
                // the unchanged list.
                productAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Returns a listener that asks the user to confirm a call to phoneNumber. The number is
     * captured when the listener is built, so later text changes don't affect it. A click on
     * ivHosPhone logs the phone event and its own from-action, and a click on service_tel logs its
     * own from-action. Every click then logs the serviceline event before showing the confirm
     * dialog.
     */
    private View.OnClickListener makeCallClickListener(final String phoneNumber) {
        return new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.ivHosPhone) {
                    TongJiUtils.onEvent("orderdetail.phone");
                    statisticBuilder.setFromAction("order_info:phone").setFromActionExt();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                } else if (view.getId() == R.id.service_tel) {
                    statisticBuilder.setFromAction("order_info:serviceline").setFromActionExt();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
                TongJiUtils.onEvent("orderdetail.serviceline");
                AlertDialogUtil.confirmCall(context, phoneNumber);
            }
        };

    }

    /**
     * Reads the id from the "order_id" extra on either flag branch, shows the loading state and
     * sends YuYueInfoRequest, whose reply goes to orderResponseListener. With no intent nothing is
     * sent. onReloadClick calls this again.
     */
    private void loadOrderDetail() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            YuYueInfoRequest request;
            if (mIntent.getFlags() == 111) {
                orderId = mIntent.getStringExtra("order_id");
                onLoading();
                request = new YuYueInfoRequest(orderId,
                        orderResponseListener);
            } else {
                orderId = mIntent.getStringExtra("order_id");
                onLoading();
                request = new YuYueInfoRequest(orderId,
                        orderResponseListener);
            }
            sendRequest(request);
        }

    }

    /**
     * Finds the views, inflates the address header without attaching it, inflates and attaches the
     * footer, and creates both adapters over the shared lists. onCreate runs it before
     * loadOrderDetail, since the response listener uses expandAdapter, recommendLayout and
     * productAdapter.
     */
    private void initViews() {
        topBar = findViewById(R.id.topBar);
        topBar.setCenterTitle(getString(R.string.confirmreceipt_success_bt_r));
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        topBar.setRightText(R.string.yuehui_cancle_order);
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                statisticBuilder.setFromAction("order_info:cancel").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                showCancelDialog();
            }
        });
        expandListView = findViewById(R.id.expandLv);
        // Inflated with no parent and kept aside; bindOrderData adds it as a list header only for
        // product type "3" orders with address info.
        addressHeaderView = LayoutInflater.from(context).inflate(
                R.layout.info_top_address_item, null);
        headerProductLayout = (RelativeLayout) addressHeaderView
                .findViewById(R.id.product3_layout);
        trackingNumberText = (SyTextView) addressHeaderView
                .findViewById(R.id.tracking_number);
        receiverNameText = (SyTextView) addressHeaderView
                .findViewById(R.id.info_p_name);
        receiverPhoneText = (SyTextView) addressHeaderView
                .findViewById(R.id.info_p_phone);
        receiverAddressText = (SyTextView) addressHeaderView
                .findViewById(R.id.info_address);
        expandListView.getRefreshableView()
                .setDividerHeight(1);
        expandListView.getRefreshableView().setChildDivider(getResources()
                .getDrawable(R.color.divider_bg));
        couponIcon = findViewById(R.id.ivCoupon);


        // Holds the price rows, order info, address, service line and recommendation list, so they
        // scroll below the order groups.
        View view = View.inflate(context,
                R.layout.order_detailfooter_layout, null);
        commitButton = view.findViewById(R.id.bt_commit);
        infoLayout = view
                .findViewById(R.id.llXinXi);
        /***
         * Black card open vip price
         */
        blackCardLayout = view.findViewById(R.id.black_card_layout);
        blackCardPriceText = view.findViewById(R.id.open_black_card_price);

        countMoneyText = view.findViewById(R.id.yj);
        priceOrigin2Text = view.findViewById(R.id.price_origin2);
        quantityLayout = view.findViewById(R.id.rlShuLiang);
        quantityText = view.findViewById(R.id.tvNum);
        hongBaoLayout = view.findViewById(R.id.rlHongBao);
        hongBaoText = view.findViewById(R.id.tvHongbao);


        firstOrderLayout = view.findViewById(R.id.firstOrder);
        firstDiscountText = view.findViewById(R.id.first_discount_value);
        yangFenLayout = view.findViewById(R.id.rlYangFen);
        yangFenValueText = view.findViewById(R.id.yfdh_value);
        daoYuanFuLayout = view.findViewById(R.id.rlDaoYuanFu);
        daoYuanFuText = view.findViewById(R.id.daoyuanfu);

        priceOriginText = view.findViewById(R.id.price_origin);

        createDateText = view.findViewById(R.id.create_date);
        orderNumText = view.findViewById(R.id.orderNum);
        phoneNumText = view.findViewById(R.id.phoneNum);
        addressLayout = view.findViewById(R.id.rlAddress_shdz);
        addressText = view.findViewById(R.id.address_shdz);
        addressNameText = view.findViewById(
                R.id.address_name);
        addressMobileText = view.findViewById(
                R.id.address_mobile);
        serviceTelText = view.findViewById(R.id.service_tel);
        workTimeText = view.findViewById(R.id.workTime);
        recommendLayout = view
                .findViewById(R.id.rl_product_tuijian);
        productListView = view
                .findViewById(R.id.product_lv);
        // Added before setAdapter, because ListView on older Android versions rejects footer views
        // added after an adapter is set.
        expandListView.getRefreshableView()
                .addFooterView(view);
        // Both callbacks go to toggleGroup, which decides from expandedGroup whether to collapse
        // or expand.
        expandAdapter = new OrderDetailExpandListAdapter(context, orderList,
                expandListView, new OrderDetailExpandListAdapter.ChildCollapseGroupListener() {
            @Override
            public void onGroupCollapseRequested(int groupPosition) {
                toggleGroup(groupPosition);
            }

            @Override
            public void onGroupExpandRequested(int groupPosition) {
                toggleGroup(groupPosition);
            }
        });
        expandListView.getRefreshableView()
                .setAdapter(expandAdapter);
        productAdapter = new MeitaoListViewAdapter(context, recommendProducts);
        productListView.setAdapter(productAdapter);
    }

    /**
     * Fills the footer from the first order. If str_status differs from R.string.shixiao, a second
     * test on Info's status picks between the pay layout (pay button, first-order discount, VIP
     * icon) and a read-only layout. If str_status matches, the pay button is hidden and the rows
     * are filled from top-level fields. Product type "3" also fills the address texts, the "count
     * money" label and, when address info exists, the header. The service line and coupon icon are
     * then set in every case.
     */
    private void bindOrderData() {
        /***
         * black card price
         */
        if (1 == orderList.get(0).is_bind_vip) {
            blackCardLayout.setVisibility(View.VISIBLE);
            blackCardPriceText.setText("￥" + orderList.get(0).bind_vip_price);
        }
        if (orderList.size() != 0) {
            addressLayout.setVisibility(View.GONE);

            if (!context.getString(R.string.shixiao).equals(
                    orderList.get(0).str_status)) {
                // These rows start hidden on this path; later code here only sets their texts or
                // hides them again.
                infoLayout.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.GONE);
                hongBaoLayout.setVisibility(View.GONE);
                yangFenLayout.setVisibility(View.GONE);
                daoYuanFuLayout.setVisibility(View.GONE);
                // Only the first detail item's product type decides; a null Info or an empty
                // detail list skips the address filling.
                if (orderList.get(0).Info != null && orderList.get(0).Info.getOrderDetailInfo().size() > 0
                        && ("3").equals(orderList.get(0).Info.getOrderDetailInfo()
                        .get(0).getProduct_type())) {
                    countMoneyText.setText(getString(R.string.count_money));
                    addressNameText.setText(orderList.get(0).user_name);
                    addressMobileText.setText(orderList.get(0).mobile);

                    if (orderList.get(0).Info.getOrderDetailInfo().get(0).getAddressInfo() != null) {
                        AddressModel addressModel = orderList.get(0).Info
                                .getOrderDetailInfo().get(0).getAddressInfo();
                        // Joined with no separators, so province "A", city "B", district "C" and
                        // address "D" show as "ABCD".
                        addressText.setText(addressModel.getProvince()
                                + addressModel.getCity()
                                + addressModel.getDistrict()
                                + addressModel.getAddress());

                        // shipping address header
                        expandListView
                                .getRefreshableView()
                                .addHeaderView(addressHeaderView);
                        headerProductLayout.setVisibility(View.VISIBLE);
                        // has_express_bill is compared case-insensitively with "1". If it matches,
                        // the label is followed by express_bill_num; otherwise it is followed by
                        // the item_null string.
                        trackingNumberText.setText(getString(R.string.tracking_number)
                                + (("1").equalsIgnoreCase(orderList.get(0).has_express_bill) ? orderList
                                .get(0).express_bill_num : getString(R.string.item_null)));
                        receiverNameText.setText(addressModel.getUser_name());
                        receiverPhoneText.setText(addressModel.getMobile());
                        receiverAddressText
                                .setText(getString(R.string.shouhuodizhi2)
                                        + addressModel.getProvince()
                                        + addressModel.getCity()
                                        + addressModel.getDistrict()
                                        + addressModel.getAddress());
                    }
                } else {
                    addressLayout.setVisibility(View.GONE);
                }

                // A null Info or an Info status equal to shixiao goes to the read-only else
                // branch; otherwise this order can be paid.
                if (null != orderList.get(0).Info && !context.getString(R.string.shixiao).equals(orderList.get(0).Info.getStr_status())) {
                    infoLayout.setVisibility(View.GONE);
                    quantityLayout.setVisibility(View.GONE);
                    hongBaoLayout.setVisibility(View.GONE);
                    yangFenLayout.setVisibility(View.GONE);
                    daoYuanFuLayout.setVisibility(View.GONE);
                    if (orderList.get(0).Info.getOrderDetailInfo().size() > 0
                            && ("3").equals(orderList.get(0).Info.getOrderDetailInfo()
                            .get(0).getProduct_type())) {
                        addressLayout.setVisibility(View.GONE);
                        countMoneyText.setText(getString(R.string.count_money));
                        addressNameText.setText(orderList.get(0).user_name);
                        addressMobileText.setText(orderList.get(0).mobile);

                        if (orderList.get(0).Info.getOrderDetailInfo().get(0).getAddressInfo() != null) {
                            AddressModel addressModel = orderList.get(0).Info
                                    .getOrderDetailInfo().get(0).getAddressInfo();
                            addressText.setText(addressModel.getProvince()
                                    + addressModel.getCity()
                                    + addressModel.getDistrict()
                                    + addressModel.getAddress());
                        }
                    } else {
                        addressLayout.setVisibility(View.GONE);
                    }

                    // The first order in the list with vip_price_yn "1" puts the black card icon
                    // at the right of the deposit price. The break stops after that first match.
                    for (MyYuyueModel yuyueModel : orderList) {
                        if ("1".equals(yuyueModel.vip_price_yn)) {
                            Drawable drawable = ContextCompat.getDrawable(context,
                                    R.drawable.black_card_vip_icon);
                            priceOrigin2Text.setCompoundDrawablesWithIntrinsicBounds(null
                                    , null, drawable, null);
                            break;
                        }
                    }
                    // The yuan_s prefix is added only to a non-empty value, so an empty or null
                    // price shows as an empty row.
                    if ("1".equals(orderList.get(0).vip_first_order_yn)) {
                        firstOrderLayout.setVisibility(View.VISIBLE);
                        String vip_first_order_free_price = orderList.get(0).vip_first_order_free_price;
                        if (!TextUtils.isEmpty(vip_first_order_free_price)) {
                            vip_first_order_free_price = context.getString(R.string.yuan_s) + vip_first_order_free_price;
                        }
                        firstDiscountText.setText(vip_first_order_free_price);
                    } else {
                        firstOrderLayout.setVisibility(View.GONE);
                    }
                    // Taiwan users get the two-amount yuan_tw format built from all_price and
                    // tw_price_deposit. Other users get yuan_s followed by insurance_and_deposit.
                    if (Tools.isTwUser()) {
                        priceOrigin2Text.setText(String.format(context.getString(R.string.yuan_tw, orderList.get(0).all_price, orderList.get(0).tw_price_deposit)));
                    } else {
                        priceOrigin2Text.setText(context.getString(R.string.yuan_s) + orderList.get(0).insurance_and_deposit);
                    }
                    createDateText.setText(orderList.get(0).create_date);
                    orderNumText.setText(orderList.get(0).order_id);
                    phoneNumText.setText(orderList.get(0).mobile);
                    // Pay opens the payment route with the order id, the first detail item's
                    // product type and the "from" tag. It adds shopcart 1 when order_type is "1"
                    // and starts the route for a result with request code 1111.
                    commitButton.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            TongJiUtils.onEvent("orderdetail.pay");
                            statisticBuilder.setFromAction("order_info:pay").setStatus("1").setFromActionExt();
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            Postcard postcard = new Router("/app/yue_hui_zhi_fu_bao").build()
                                    .withString("order_id", orderList.get(0).order_id)
                                    .withString("product_type", orderList.get(0).Info.getOrderDetailInfo().get(0).getProduct_type())
                                    .withString("from", "OrderDetailNewActivity");
                            if ("1".equals(orderList.get(0).order_type)) {
                                postcard.withInt("shopcart", 1);
                            }
                            postcard.navigation((Activity) OrderDetailNewActivity.this.context, 1111);
                        }
                    });
                } else {
                    // Read-only layout, reached when Info is null or its status equals shixiao: no
                    // pay button, and rows are filled from top-level fields.
                    commitButton.setVisibility(View.GONE);
                    if (("3").equals(orderList.get(0).product_type)) {
                        countMoneyText.setText(getString(R.string.count_money));
                    }
                    if (!TextUtils.isEmpty(orderList.get(0).amount)) {
                        quantityText.setText(orderList.get(0).amount);
                    } else {
                        quantityLayout.setVisibility(View.GONE);
                    }

                    // Any non-empty discount_code_yn fills the row, so presence, not a "1" value,
                    // decides.
                    if (!TextUtils.isEmpty(orderList.get(0).discount_code_yn)) {
                        hongBaoText.setText(context.getString(R.string.yuan_s) + orderList.get(0).coupon_money);
                    } else {
                        hongBaoLayout.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(orderList.get(0).xy_money_deposit_yn)) {
                        yangFenValueText.setText(context.getString(R.string.yuan_s) + orderList.get(0).xy_money_deposit_exchange);

                    } else {
                        yangFenLayout.setVisibility(View.GONE);
                    }

                    if (Tools.isTwUser()) {
                        priceOrigin2Text.setText(String.format(context.getString(R.string.yuan_tw, orderList.get(0).all_price, orderList.get(0).tw_price_deposit)));
                        priceOriginText.setText(String.format(context.getString(R.string.yuan_tw, orderList.get(0).price_to_pay, orderList.get(0).tw_price_to_pay)));
                    } else {
                        priceOrigin2Text.setText(context.getString(R.string.yuan_s) + orderList.get(0).insurance_and_deposit);
                        priceOriginText.setText(context.getString(R.string.yuan_s) + orderList.get(0).price_to_pay);
                    }

                    createDateText.setText(orderList.get(0).create_date);
                    orderNumText.setText(orderList.get(0).order_id);
                    phoneNumText.setText(orderList.get(0).mobile);
                    if (orderList.get(0).Info != null) {
                        addressNameText.setText(orderList.get(0).user_name);
                        addressMobileText.setText(orderList.get(0).mobile);
                        if (orderList.get(0).Info.getOrderDetailInfo().size() > 0 && orderList.get(0).Info.getOrderDetailInfo().get(0).getAddressInfo() != null) {
                            AddressModel addressModel = orderList.get(0).Info.getOrderDetailInfo().get(0).getAddressInfo();
                            // Only province, city and district are joined here; the street address
                            // is left out.
                            addressText.setText(addressModel.getProvince() + addressModel.getCity() + addressModel.getDistrict());
                        }
                    } else {
                        addressLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // str_status equals shixiao: same read-only filling, except that the address text
                // is cleared rather than filled.
                commitButton.setVisibility(View.GONE);
                if (("3").equals(orderList.get(0).product_type)) {
                    countMoneyText.setText(getString(R.string.count_money));
                }
                if (!TextUtils.isEmpty(orderList.get(0).amount)) {
                    quantityText.setText(orderList.get(0).amount);
                } else {
                    quantityLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(orderList.get(0).discount_code_yn)) {
                    hongBaoText.setText(context.getString(R.string.yuan_s) + orderList.get(0).coupon_money);
                } else {
                    hongBaoLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(orderList.get(0).xy_money_deposit_yn)) {
                    yangFenValueText.setText(context.getString(R.string.yuan_s) + orderList.get(0).xy_money_deposit_exchange);

                } else {
                    yangFenLayout.setVisibility(View.GONE);
                }

                if (Tools.isTwUser()) {
                    priceOrigin2Text.setText(String.format(context.getString(R.string.yuan_tw, orderList.get(0).all_price, orderList.get(0).tw_price_deposit)));
                    priceOriginText.setText(String.format(context.getString(R.string.yuan_tw, orderList.get(0).price_to_pay, orderList.get(0).tw_price_to_pay)));
                } else {
                    priceOrigin2Text.setText(context.getString(R.string.yuan_s) + orderList.get(0).insurance_and_deposit);
                    priceOriginText.setText(context.getString(R.string.yuan_s) + orderList.get(0).price_to_pay);
                }

                createDateText.setText(orderList.get(0).create_date);
                orderNumText.setText(orderList.get(0).order_id);
                phoneNumText.setText(orderList.get(0).mobile);
                if (orderList.get(0).Info != null) {
                    addressNameText.setText(orderList.get(0).user_name);
                    addressMobileText.setText(orderList.get(0).mobile);
                    addressText.setText("");
                } else {
                    addressLayout.setVisibility(View.GONE);
                }

            }


            // The service number and work time depend on whether the first detail item is product
            // type "3". Work time is set only in that case.
            if (orderList.get(0).Info != null && orderList.get(0).Info.getOrderDetailInfo().size() > 0
                    && ("3").equals(orderList.get(0).Info.getOrderDetailInfo()
                    .get(0).getProduct_type())) {
                serviceTelText.setText("4000000001,1234");
                workTimeText.setText(R.string.work_detail_time_mt);

            } else {
                serviceTelText.setText("4000000002");
            }
            // Appending "" turns the CharSequence into a String, so the call listener captures the
            // number just set.
            serviceTelText.setOnClickListener(makeCallClickListener(serviceTelText.getText() + ""));
            // floating share
            if ("1".equals(orderList.get(0).isHaveCouponIcon)) {
                couponIcon.setVisibility(View.VISIBLE);
                // Builds the share content from the order's share fields. post_id is the part of
                // shareurl after "hongbao/", so "a/hongbao/42" gives "42". A null shareurl or one
                // without "hongbao/" throws, and the catch prints the exception, so nothing is
                // shared or tracked.
                couponIcon.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        try {
                            ShareNewModel shareModel = new ShareNewModel();
                            shareModel.content = orderList.get(0).sharecontent;
                            shareModel.imgurl = orderList.get(0).shareimgurl;
                            shareModel.shareTitle = orderList.get(0).sharetitle;
                            shareModel.titleUrl = orderList.get(0).shareurl;
                            shareModel.wxStr = orderList.get(0).sharecontent;
                            shareModel.post_id = orderList.get(0).shareurl.split("hongbao/")[1];
                            shareModel.post_imgUrl = orderList.get(0).shareimgurl;
                            shareModel.shareType = 7;
                            shareModel.share_contenttype = "11";
                            ShareInfoActivity.start(OrderDetailNewActivity.this.context, shareModel);
                            statisticBuilder
                                    .setFromAction("order_info:float_click")
                                    .setFromActionExt()
                                    .setStatus("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        } catch (Exception e)

                        {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                couponIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a two-button confirm dialog. The supplied listener sends CancelOrderRequest with no
     * response listener, so the reply is not handled here. It then sets result 1111, posts the
     * first order on EventBus and finishes without waiting.
     */
    private void showCancelDialog() {
        AlertDialogCommonUtil.showTwoButtonDialogRes(OrderDetailNewActivity.this, R.string.del_order,
                R.string.cancel, R.string.del, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpManager.send(new CancelOrderRequest("orderdetail.cancel", orderId,null));
                        setResult(1111);
                        // Skips the post when the order was never loaded, such as a cancel tapped
                        // before the first reply.
                        if (!orderList.isEmpty() && null!=orderList.get(0)){
                            EventBus.getDefault().post(orderList.get(0));
                        }
                        finish();
                    }
                }, false);
    }

    /**
     * Keeps at most one group expanded. Starting from -1, tapping 2 expands 2; tapping 0 then
     * collapses 2 and expands 0; tapping 0 again collapses it and resets to -1. It reads
     * orderList.get(0).Info, so it needs a loaded order with non-null Info.
     */
    public void toggleGroup(int groupPosition) {
        if (expandedGroup != -1) {
            if (expandedGroup == groupPosition) {
                expandListView.getRefreshableView()
                        .collapseGroup(expandedGroup);
                expandedGroup = -1;
            } else {
                expandListView.getRefreshableView()
                        .collapseGroup(expandedGroup);
                expandListView.getRefreshableView()
                        .expandGroup(groupPosition);
                expandedGroup = groupPosition;
            }
        } else {
            expandListView.getRefreshableView()
                    .expandGroup(groupPosition);
            expandedGroup = groupPosition;
        }
        // Every other item's flag is set to "0", and the tapped item's flag flips: "1" becomes
        // "0", and anything else becomes "1".
        for (int i = 0; i < orderList.get(0).Info.getOrderDetailInfo().size(); i++) {
            if (i != groupPosition) {
                orderList.get(0).Info.getOrderDetailInfo().get(i)
                        .setFlag("0");
            }
            if (i == groupPosition) {
                orderList.get(0).Info.getOrderDetailInfo().get(i)
                        .setFlag("1".equals(orderList.get(0).Info
                                .getOrderDetailInfo().get(i).getFlag()) ? "0"
                                : "1");
            }
        }
        // Redraws so the adapter sees the new flags.
        expandAdapter.notifyDataSetChanged();
    }


    /**
     * The view setup must come before the load, because the response listener uses the adapters
     * and layouts it creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);
        initViews();
        loadOrderDetail();
    }

    /**
     * Retries the same request after a failed load.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        loadOrderDetail();
    }

    /**
     * Logs the order_info page view with the current user key on each resume, including the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setPage("order_info", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
