/*
 * Shows a product detail screen. It loads product data by id and binds it into two stacked
 * fragments inside a drag layout. It builds a bottom action bar whose layout depends on whether
 * the product comes from the points shop, has product_type "3", or offers group buying. Every full
 * load goes through loadProductInfo and the shared productListener, which stores the share fields
 * and rebuilds the bottom bar. Booking, add-to-cart, collecting and chat start from the bar or the
 * top popup, and may wait for login before they continue. EventBus events, registered in onCreate
 * and unregistered in onDestroy, drive reloads, cart animations and the resumption of a pending
 * action after login. parseIntent must run before initViews, because the fragments are created
 * from productId, exchangeFlag and any cached model.
 */
package com.selvarix.soyoungapp.mall.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.LoadingEvent;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.sp.SharedPreMsg;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.fork.AlertDialogForkUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.CollectProuctEvent;
import com.selvarix.soyoungapp.event.CollectSuccessEvent;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.event.YuehuiShowDetailFinishEvent;
import com.selvarix.soyoungapp.event.YuehuiinfoNewHxMsgGetInfoEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartAddEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartAddSuccessEvent;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.event.yh.ShopInfoRefEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.mall.info.fragment.VerticalFragment1;
import com.selvarix.soyoungapp.mall.info.fragment.VerticalFragment3;
import com.selvarix.soyoungapp.mall.info.preserent.YuehuiInfoActivityImple;
import com.selvarix.soyoungapp.mall.info.widget.DragLayout;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;
import com.selvarix.soyoungapp.model.yh.OrderSubmitModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.SendMessageRequest;
import com.selvarix.soyoungapp.net.comment.FollowProductRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCarCountRequest;
import com.selvarix.soyoungapp.net.yh.OrderSubmitRequest;
import com.selvarix.soyoungapp.net.yh.ProductInfoRequest;
import com.selvarix.soyoungapp.projecttreasures.videodetail.ScreenListener;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.ui.yuehui.IGetProductInfo;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.BezierUtils;
import com.selvarix.soyoungapp.utils.CommonSignFloatUtil;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Opened through the router path below. The class acts as the presenter's view and as the first
 * fragment's callback target for scrolling, group joins, moving to the lower page and choosing a
 * product variant.
 */
@Route(path = "/app/yue_huinfo_new")
public class YueHuiInfoNewActivity extends BaseActivity implements YueHuiInfoActivityConstarct.IyueHuiInfoActivityView, VerticalFragment1.IScrollSlider, VerticalFragment1.ITuanJoin, VerticalFragment1.MMoveDown,
        IGetProductInfo {
    /**
     * The top bar's right button anchors the share popup, and its cart icon is the end point of
     * the add-to-cart animation.
     */
    private TopBar topBar;
    private View topBarView;
    /**
     * The upper page of the drag layout, which shows the product. The lower page below it holds
     * the tabs that moveToPorjectInstr, scrollToTarget and moveToShortComment select.
     */
    private VerticalFragment1 firstFragment;

    private VerticalFragment3 secondFragment;

    /**
     * Emptied and refilled on each setupBottomView call, so the views held in the fields below
     * always belong to the most recently inflated layout.
     */
    private RelativeLayout bottomLayout;
    private SyTextView addToCartView;
    private SyTextView commitView;

    private SyTextView collectView;

    private LinearLayout priceLayout;
    private SyTextView priceView;
    private SyTextView priceRmbView;
    private SyTextView priceToHosView;

    private SyTextView askView;

    private SyTextView msgView;
    private SyTextView phoneView;
    private LinearLayout tuanBuyLayout;
    private SyTextView noTuanBuyView, tuanBuyView;
    private FrameLayout firstContainer;

    /**
     * Public so that code outside this class can reach it. The move methods animate firstContainer
     * on it before they switch a lower-page tab.
     */
    public DragLayout dragLayout;
    private String hospitalId;

    /**
     * Set either from the "hc_data" intent extra before the fragments are created, or from each
     * successful load. openChat, the share action and the booking path in getProduct read it
     * without a null check, so they rely on an earlier load or on the cached extra.
     */
    private ProductInfoModel productInfo;
    /**
     * Written by both getProduct overloads. Only productId, which they also update, drives later
     * requests.
     */
    private ProductInfoModel.ProductList productItem;

    /**
     * Non-null only while the popup exists, because the dismiss listener resets it. onDestroy and
     * the menu-key handler test it before dismissing.
     */
    private PopupWindow sharePopup;
    /**
     * The share fields are copied from each successful product load. The share button does nothing
     * while shareTitle is still empty.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareTimelineContent;
    private String shareImage;
    private String priceOnline;
    private String priceDeposit;
    private String shareUrl;
    private String shareMiniprogramsUrl;
    /**
     * Public and changeable at runtime: getProduct may replace it when another variant is picked,
     * and onNewIntent replaces it as well. Each request reads its current value.
     */
    public String productId;
    /**
     * Shows the floating view again in onResume and hides it in onPause, or when the first
     * fragment reports a scroll that calls floatHide.
     */
    public CommonSignFloatUtil floatUtil;

    /**
     * Arguments for the booking screen. They stay non-null while the user is sent to login, so the
     * "login_success" event can open booking with them. They are cleared right after navigating.
     */
    private Bundle commitBundle;

    /**
     * 1 means booking and 2 means add to cart, in getProduct and in the login_success handler.
     * quantity holds the item count that the cart path replays after login.
     */
    private int actionType;
    private int quantity;
    private String exposureExt = "";
    private String fromAction = "";
    private String orderAction = "";

    private YueHuiInfoActivityConstarct.IyueHuiInfoActivityPresenter presenter;
    /**
     * Refreshed from model.follow in setupBottomView and flipped after a successful follow
     * request. The popup's collect button and the bottom collect button both read it to decide
     * which request to send.
     */
    private String collectState = "0"; //0未收藏，1收藏
    /**
     * The product_type value that selects the alternate bottom layout and makes the second
     * fragment call loadProduct instead of setPid. isBeautyProduct compares against the same
     * literal.
     */
    private String meitaoType = "3"; // 美淘商品类型
    private ImageView floatView;
    private boolean isBeautyProduct = false;
    /**
     * Group-buy flag from the last full load. requestGroupStart compares it with a fresh fetch to
     * find out whether the group offer was withdrawn in between.
     */
    private String pinTuanYn = "";
    private boolean toDiary;
    /**
     * Only the value "1" switches the bottom bar to the exchange layout. When the extra is absent
     * the field stays null and the normal layouts are used.
     */
    private String isFromXyShop;
    private String exchangeFlag;

    private String orderTag = "";
    /**
     * The three chat fields are filled only by YuehuiinfoNewHxMsgGetInfoEvent. Until that event
     * arrives, openChat routes with null values and the self-chat check in the ask button cannot
     * match.
     */
    private String chatUserName;
    private String chatHxId;
    private String chatSendUid;
    private String productImageUrl;//商品图片
    /**
     * Written by the first fragment through setSliderVisible and read only while the popup is
     * built, so a change has effect the next time the popup opens.
     */
    private boolean topViewVisible = false; //控制分享框顶部视图显示
    /**
     * 推广链接带过来的数据
     */
    private String adInfo = "";
    ScreenListener screenListener;


    /**
     * Shared by every loadProductInfo call. With a successful response and errorCode 0 it binds
     * the first fragment, requests detail data from the presenter, sets up the second fragment,
     * rebuilds the bottom bar and copies the share fields. With a nonzero errorCode it shows the
     * no-data state and a one-button dialog whose OK closes the screen. A null or failed response
     * shows the fail state.
     */
    private HttpResponse.Listener<ProductInfoModel> productListener = new HttpResponse.Listener<ProductInfoModel>() {
        @Override
        public void onResponse(HttpResponse<ProductInfoModel> response) {
            // Runs before any checks, so the loading state and the pull-to-refresh end even when
            // the response failed or could not be parsed.
            refreshFragments();
            if (response != null && response.isSuccess()) {
                productInfo = response.result;
                if (productInfo == null) {
                    ToastUtils.showShortToast(context, "data parse null");
                    return;
                }
                // The first image becomes the picture used by the add-to-cart animation. With no
                // images, productImageUrl keeps its earlier value.
                if (productInfo.img != null && productInfo.img.size() > 0) {
                    productImageUrl = productInfo.img.get(0).img_url;
                    BezierUtils.initShopCartImg(YueHuiInfoNewActivity.this, productImageUrl, (ViewGroup) findViewById(R.id.parent_layout), topBar.getShopCatrIcon());
                }
                if (productInfo.errorCode == 0) {
                    // Recomputed on every load, so the statistic event names chosen from
                    // isBeautyProduct follow the product currently shown.
                    isBeautyProduct = "3".equals(productInfo.product_type);
                    pinTuanYn = productInfo.is_pin_tuan_yn;
                    firstFragment.bindProductInfo(productInfo);
                    // Detail data is requested only after the product has loaded without an error
                    // code.
                    presenter.loadDetail(productId);
                    if (meitaoType.equals(productInfo.product_type)) {
                        secondFragment.loadProduct();
                    } else {
                        secondFragment.setPid(productId);
                    }
                    setupBottomView(productInfo);

                    // Assumes hospital is present whenever errorCode is 0. hospitalId is passed to
                    // every add-to-cart call.
                    hospitalId = productInfo.hospital.hospital_id;
                    shareTitle = productInfo.share_title;
                    shareTimelineContent = productInfo.share_timeline_content;
                    shareImage = productInfo.shareImage;
                    shareUrl = productInfo.share_url;
                    shareMiniprogramsUrl = productInfo.share_miniprograms_url;
                    priceDeposit = productInfo.price_deposit;
                    priceOnline = productInfo.price_online;
                    shareDesc = productInfo.share_desc;
                } else {
                    refreshFragments();
                    // The no-data state stays behind the dialog, and pressing OK finishes the
                    // activity, so a product the server rejects cannot be left on screen.
                    onLoadNoData(R.drawable.product_loading_nodata, productInfo.errorMsg);
                    AlertDialogCommonUtil.showOneButtonDialogMessage(YueHuiInfoNewActivity.this, productInfo.errorMsg, YueHuiInfoNewActivity.this.getString(R.string.ok)
                            , new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, false);
                }
            } else {
                onLoadFail();
            }
        }
    };

    public View getTopBarView() {
        return topBarView;
    }

    public TopBar getTopBar() {
        return topBar;
    }



    @Override
    protected int getContentID() {
        return R.id.parent_layout;
    }


    @Override
    public void setStatusBar() {
        // Dark status-bar icons, because initTopBar makes the top bar transparent.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    public void startTuanJoin(final Intent intent) {
        String username = UserDataSource.getInstance().getUser().getLogin_mobile();
        String password = "";
        String payType = "2";
        String areaCode = "086";
        String invoiceFlag = "1";
        String invoiceTitle = "";
        // Only a stored value of "1" is sent as "1". A missing or different value in the
        // "insurance_flag" preference is sent as "0".
        String insuranceFlag = "1".equals(SharedPreferenceUtils.getString3(context, "insurance_flag")) ? "1" : "0";
        String couponSnList = "0";
        String couponCodeList = "0";
        String is_sub = "1";
        String is_with = "1";
        String tuan_id = intent.getStringExtra("tuan_id");

        int cellId = 0;

        //发送订单
        onLoading(R.color.transparent);

        TongJiUtils.onEvent("goodsDetail.groupjoin");
        sendRequest(new OrderSubmitRequest(fromAction,
                productId, username, password, payType, areaCode,
                invoiceFlag, invoiceTitle, insuranceFlag, couponSnList, couponCodeList,
                is_sub, is_with, "1", tuan_id,
                "0", "0", "1", cellId, new HttpResponse.Listener<OrderSubmitModel>() {
            @Override
            public void onResponse(HttpResponse<OrderSubmitModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    OrderSubmitModel model = response.result;
                    // errorCode is a string here. "0" and "200" both count as success and open the
                    // screen held by the fragment's intent.
                    if ("0".equals(model.errorCode) || "200".equals(model.errorCode)) {
                        intent.putExtra("order_action", orderAction);
                        startActivity(intent);
                    } else if ("1003".equals(model.errorCode) || "1002".equals(model.errorCode) || "1001".equals(model.errorCode)) {
                        loadProductInfo(true, "");
                        ToastUtils.showShortToast(context, model.errorMsg);
                    } else {
                        ToastUtils.showShortToast(context, model.errorMsg);
                    }
                } else {
                    onLoadFail();
                }
            }
        }));
    }

    /**
     * Required by the view contract. Nothing here needs starting.
     */
    @Override
    public void start() {
    }

    /**
     * Required by the view contract. Nothing here needs stopping.
     */
    @Override
    public void stop() {
    }

    @Override
    public void setSliderVisible(boolean showTopBar) {
        topViewVisible = showTopBar;
    }


    /**
     * isCheck chooses the transparent loading state over the default one. exposure_ext goes to the
     * server as given; onCreate, onReloadClick and onNewIntent pass exposureExt, and every other
     * caller passes "". The response is always handled by productListener, so each call also
     * rebuilds the bottom bar.
     */
    public void loadProductInfo(boolean isCheck, String exposure_ext) {
        if (isCheck) {
            onLoading(R.color.transparent);
        } else {
            onLoading();
        }
        sendRequest(new ProductInfoRequest(
                productId, exposure_ext, fromAction, orderAction, adInfo, isFromXyShop,
                productListener));
    }

    /**
     * 商品是否有商品属性
     *
     * @param productInfo 商品详情数据
     * @return 是否有商品属性
     */
    protected boolean hasProperties(ProductInfoModel productInfo) {
        // A null at any level, or an empty list, gives false. The bottom-bar buttons then book or
        // add to cart directly instead of opening the spec popup.
        return productInfo != null
                && productInfo.property != null
                && productInfo.property.property != null && productInfo.property.property.size() > 0;
    }

    // 显示右上角的分享菜单
    public void showMorePopup() {
        // The whole construction is guarded: any exception is only printed, and no popup is shown.
        try {
            final View view = LayoutInflater.from(context).inflate(R.layout.top_menu_pop_product, null);
            sharePopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A PopupWindow needs a background drawable before outside touches will dismiss it on
            // older platform versions.
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setOutsideTouchable(true);
            sharePopup.setFocusable(true);
            // Resets the field on every dismissal, so later checks see that no popup is open.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sharePopup = null;
                }
            });
            SyTextView share = (SyTextView) view.findViewById(R.id.share);
            final SyTextView shareCollectView = (SyTextView) view.findViewById(R.id.share_collect_view);
            // The icon reflects the collected state at the moment the popup opens.
            if ("1".equals(collectState)) {
                shareCollectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
            } else {
                shareCollectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_icon, 0, 0, 0);
            }

            shareCollectView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // When not logged in the popup stays open and no request is sent.
                    if (!Tools.isLogin(YueHuiInfoNewActivity.this)) {
                        return;
                    }
                    // The popup is dismissed before the request is sent. The response updates the
                    // icon through the captured shareCollectView, not through sharePopup, which is
                    // null by then.
                    sharePopup.dismiss();
                    // collectState 0未收藏，1收藏
                    final String collectFlag;
                    // collectFlag carries the current state, and the server call flips it. For
                    // example, collectState "0" sends "0", and on success the state becomes "1"
                    // and the filled icon is shown.
                    if ("1".equals(collectState)) {
                        collectFlag = "1";
                    } else {
                        collectFlag = "0";
                    }
                    TongJiUtils.onEvent(isBeautyProduct ? "goods.beauty.detailspage.collection" : "goodsDetail.collection");
                    // Tracks the collect click before the request goes out, whatever the result
                    // turns out to be.
                    statisticBuilder.setFromAction("product_info:collection").setFromActionExt(new String[0]).setPassThrough("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    FollowProductRequest request = new FollowProductRequest(productId, collectFlag, new HttpResponse.Listener<ResponseDataModel>() {
                        @Override
                        public void onResponse(HttpResponse<ResponseDataModel> response) {
                            if (response != null && response.result != null) {
                                if ("0".equals(response.result.getErrorCode())) {
                                    if ("0".equals(collectFlag)) {
                                        collectState = "1";
                                    } else {
                                        collectState = "0";
                                        ToastUtils.showShortToast(context, "取消收藏成功");
                                    }
                                    if ("1".equals(collectState)) {
                                        shareCollectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
                                    } else {
                                        shareCollectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_icon, 0, 0, 0);
                                    }

                                    // Other screens learn the new state through
                                    // CollectSuccessEvent only after the server confirms it.
                                    EventBus.getDefault().post(new CollectSuccessEvent(collectState));
                                }
                                // When the response carries a mission note, a successful call
                                // shows the task toast instead of a plain one. Without a note, the
                                // plain collect toast is shown only when collecting, because the
                                // uncollect toast was already shown above.
                                if (response.result.mission_status != null && null != response.result.mission_status.note) {
                                    if ("0".equals(response.result.getErrorCode())) {
                                        TaskToastUtils.showTaskToast(context, response.result.mission_status, response.result.getErrorMsg());
                                    }
                                } else {
                                    if ("0".equals(collectFlag)) {
                                        ToastUtils.showShortToast(context, "收藏成功");
                                    }

                                }
                            }
                        }
                    });
                    sendRequest(request);
                    // Posted right after sending, before any response arrives.
                    EventBus.getDefault().post(new CollectProuctEvent());
                }
            });

            View top_view = view.findViewById(R.id.top_view);
            if (topViewVisible) {
                top_view.setVisibility(View.VISIBLE);
            } else {
                top_view.setVisibility(View.GONE);
            }
            //点击菜单键关闭分享框
            final LinearLayout share_ll = (LinearLayout) view.findViewById(R.id.share_ll);
            // Focusable in touch mode, so the layout can receive key events while the popup has
            // focus. The listener returns true, so each key event reaching it is consumed, and
            // only a menu-key release closes the popup.
            share_ll.setFocusableInTouchMode(true);
            share_ll.setOnKeyListener(new View.OnKeyListener() {
                       @Override
                       public boolean onKey(View v, int keyCode, KeyEvent event) {
                           if (event.getAction() == KeyEvent.ACTION_UP) {
                               if ((keyCode == KeyEvent.KEYCODE_MENU) && sharePopup != null && sharePopup.isShowing()) {
                                   sharePopup.dismiss();
                               }
                           }
                           return true;
                       }
                   }
            );

            share.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    sharePopup.dismiss();
                    // shareTitle is filled only by a successful load, so before that the click
                    // just closes the popup.
                    if (!TextUtils.isEmpty(shareTitle)) {
                        final ShareNewModel shareNewModel = new ShareNewModel();
                        shareNewModel.content = shareDesc;
                        shareNewModel.imgurl =shareImage;
                        shareNewModel.shareTitle = shareTitle;
                        shareNewModel.titleUrl = shareUrl;
                        shareNewModel.wxStr = shareTimelineContent;
                        shareNewModel.post_id = productId;
                        shareNewModel.post_imgUrl = shareImage;
                        shareNewModel.price_online = priceOnline;
                        shareNewModel.share_miniprograms_url = shareMiniprogramsUrl;
                        shareNewModel.miniprograms_img = shareImage;
                        shareNewModel.shareType = 5;
                        shareNewModel.share_contenttype = "4";
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_url", productInfo.img.get(0).img_url);
                        // Falls back to "5.0" unless the product has at least one comment record,
                        // in which case the first record's value is used.
                        String product_comment_score = "5.0";
                        if (productInfo.product_comment != null && productInfo.product_comment.record != null && productInfo.product_comment.record.size() > 0) {
                            product_comment_score = productInfo.product_comment.record.get(0).record_value;
                        }
                        bundle.putString("scores", product_comment_score);
                        bundle.putString("product_name", productInfo.title);
                        bundle.putString("hos_name", productInfo.hospital.name_cn);
                        bundle.putString("shop_price", productInfo.price_online);
                        bundle.putString("maga_type", "0");
                        bundle.putString("product_id", productInfo.pid);
                        ShareInfoActivity.startWithBundle(context, shareNewModel, bundle);
                        TongJiUtils.onEvent("goodsDetail.share");
                        statisticBuilder.setFromAction("product_info:share").setExtInfo("").setPassThrough("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                }
            });
            // Drops down under the top bar's right button, which is the button that opens it.
            sharePopup.showAsDropDown(topBar.getRightBtn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilt on every successful load and in requestGroupStart. removeAllViews stops repeated
     * calls from stacking bars. One of three layouts is used: exchange when isFromXyShop is "1",
     * the alternate layout for product_type "3", and the booking layout otherwise. Only the
     * booking layout gets the group-buy row.
     */
    private void setupBottomView(final ProductInfoModel model) {
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.removeAllViews();
        if ("1".equals(isFromXyShop)) {
            View bottomView = LayoutInflater.from(context).inflate(R.layout.activity_yue_hui_info_bottom_xy_money, null);
            SyTextView btn = (SyTextView) bottomView.findViewById(R.id.yue_hui_info_bottom_exchange_btn);
            // Remaining stock is parsed as an int. With stock, a logged-in user whose
            // is_has_enough_xy is "0" gets a disabled button. A logged-out user gets an enabled
            // button, so the login check runs on click. With no stock, the button is disabled with
            // the sold-out text.
            if (Integer.parseInt(model.xy_shop_left_cnt) > 0) {
                if (Tools.getIsLogin(context) && "0".equals(model.is_has_enough_xy)) {
                    btn.setText(getString(R.string.yangfen_no_have));
                    btn.setBackgroundResource(R.color.light_grey);
                    btn.setEnabled(false);
                } else {
                    btn.setText(getString(R.string.yue_hui_exchange));
                    btn.setBackgroundResource(R.color.price_color);
                    btn.setEnabled(true);
                }
            } else {
                btn.setText(getString(R.string.score_had_no_goods));
                btn.setBackgroundResource(R.color.light_grey);
                btn.setEnabled(false);
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The commit screen opens only when the user is logged in. It receives the
                    // deposit, price, original price and the "1" exchange flag.
                    if (Tools.isLogin((Activity) context, null)) {
                        new Router("/app/yue_hui_commit_new")
                                .build()
                                .withString("product_name", model.title)
                                .withString("dingjin", model.price_deposit)
                                .withString("yuyuejia", model.price)
                                .withString("yuanjia", model.price_origin)
                                .withString("pid", productId)
                                .withString("is_from_xy_shop", "1")
                                .withString("order_action", orderAction)
                                .navigation();
                    }
                }
            });

            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);

            bottomLayout.addView(bottomView, params);
            // The exchange layout has no collect button, but the state is still kept so the top
            // popup shows the right icon.
            collectState = model.follow;

        } else {
            int layout = R.layout.activity_yue_hui_info_bottom_yuyue;
            if (meitaoType.equals(model.product_type)) {
                layout = R.layout.activity_yue_hui_info_bottom_meitao;
            }
            View bottomView = LayoutInflater.from(context).inflate(layout, null);
            addToCartView = (SyTextView) bottomView.findViewById(R.id.tvAddToCart);
            commitView = (SyTextView) bottomView.findViewById(R.id.tvCommit);
            // Also set in this method because requestGroupStart calls it without reaching the
            // share-field assignments in productListener.
            priceDeposit = model.price_deposit;
            priceOnline = model.price_online;
            collectState = model.follow;
            //加入购物车Listener
            addToCartView.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    // When logged out, an add-to-cart of one item is recorded, so the
                    // login_success event can replay it.
                    if (!Tools.isLogin(YueHuiInfoNewActivity.this)) {
                        actionType = 2;
                        quantity = 1;
                    } else {
                        // Products with properties open the first fragment's spec popup. The
                        // user's choice comes back through getProduct with a count and a type.
                        if (hasProperties(model)) {
                            firstFragment.showSpuPopup(1, true);
                        } else {
                            TongJiUtils.onEvent("goodsDetail.groupbooking");
                            // A single item is added directly with the current productId and
                            // hospitalId.
                            ShoppingCartUtils.addGood(statisticBuilder, context, isBeautyProduct, productId, hospitalId, "", "1", "0");
                        }
                    }

                }
            });
            //提交订单Listener
            commitView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Products without properties go straight to booking with a count of 1. When
                    // there is no uid, the user is routed to login and commitBundle stays set.
                    // Otherwise the booking screen opens and the bundle is cleared.
                    if (hasProperties(model)) {
                        firstFragment.showSpuPopup(2, true);
                    } else {
                        //点击预约封装
                        statisticBuilder.setFromAction("product_info:booking").setFromActionExt(new String[0]).setPassThrough("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        String from_action;
                        from_action = isBeautyProduct ? "goods.beauty.detailspage.placeorder" : "goodsDetail.groupbooking";
                        commitBundle = new Bundle();
                        commitBundle.putString("pid", productId);
                        commitBundle.putInt("cnt", 1);
                        commitBundle.putString("from_action", from_action);
                        commitBundle.putString("order_action", orderAction);
                        commitBundle.putString("insurance_free", model.insurance_free);
                        if (TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
                            new Router("/login/login").build().navigation();
                        } else {
                            new Router("/app/yue_hui_commit_new").build().with(commitBundle).navigation(context);
                            commitBundle = null;
                        }
                    }
                }
            });

            // The product_type "3" layout has collect, message and phone buttons. The booking
            // layout has the ask button and the price block.
            if (meitaoType.equals(model.product_type)) {
                collectView = (SyTextView) bottomView.findViewById(R.id.bottom_collect_sv);
                if ("1".equals(collectState)) {
                    collectView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_star_b_full, 0, 0);
                } else {
                    collectView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mt_icon_unlike, 0, 0);
                }
                collectView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (!Tools.isLogin(YueHuiInfoNewActivity.this)) {
                            return;
                        }
                        // collectState 0未收藏，1收藏
                        final String collectFlag;
                        // The same current-state flag as in the popup: "1" sends an uncollect
                        // request, and anything else sends a collect request.
                        if ("1".equals(collectState)) {
                            collectFlag = "1";
                        } else {
                            collectFlag = "0";
                        }
                        FollowProductRequest request = new FollowProductRequest(productId, collectFlag, new HttpResponse.Listener<ResponseDataModel>() {
                            @Override
                            public void onResponse(HttpResponse<ResponseDataModel> response) {
                                if (response != null && response.result != null) {
                                    if ("0".equals(response.result.getErrorCode())) {
                                        if ("0".equals(collectFlag)) {
                                            collectState = "1";
                                        } else {
                                            collectState = "0";
                                            ToastUtils.showShortToast(context, "取消收藏成功");
                                        }
                                        if ("1".equals(collectState)) {
                                            collectView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_star_b_full, 0, 0);
                                        } else {
                                            collectView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mt_icon_unlike, 0, 0);
                                        }

                                        EventBus.getDefault().post(new CollectSuccessEvent(collectState));
                                    }
                                    // Here the task toast is shown only for a successful collect.
                                    // An uncollect never shows it.
                                    if (response.result.mission_status != null && response.result.mission_status.note != null
                                            && "0".equals(response.result.getErrorCode()) && "0".equals(collectFlag)) {
                                        TaskToastUtils.showTaskToast(context, response.result.mission_status, response.result.getErrorMsg());
                                    }
                                }
                            }
                        });
                        sendRequest(request);
                        EventBus.getDefault().post(new CollectProuctEvent());
                    }
                });
                msgView = (SyTextView) bottomView.findViewById(R.id.mtMsg);
                phoneView = (SyTextView) bottomView.findViewById(R.id.mtPhone);
                phoneView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Opens the phone dialog with the hospital's service number and the
                        // product id.
                        AlertDialogUtilImpl.showTelDialog(context, model.hospital.service_tel, model.pid);
                    }
                });

                msgView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        TongJiUtils.onEvent(isBeautyProduct ? "goods.beauty.detailspage.consultation" : "goodsDetail.sixin");
                        // The first fragment sends the product message to the hospital, using its
                        // name, hx_id and certified_id from the loaded model.
                        firstFragment.sendProductMsg(model,
                                model.hospital.name_cn,
                                model.hospital.hx_id,
                                model.hospital.certified_id);
                    }
                });

            } else {
                askView = (SyTextView) bottomView.findViewById(R.id.bottom_ask_sv);
                askView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TongJiUtils.onEvent("goodsDetail.sixin");
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setPassThrough("1").setFromAction("product_info:letter").setFromActionExt(new String[0]).build();
                        FenberexStatistic.getInstance().track(statisticModel);
                        // chatSendUid is null until the chat-info event arrives, so the check
                        // matches only after that event, when the chat target is the current user.
                        if (UserDataSource.getInstance().getUid().equals(chatSendUid)) {
                            ToastUtils.showShortToast(context, "不能和自己聊天");
                            return;
                        }
                        if (!Tools.isLogin(YueHuiInfoNewActivity.this)) {
                            return;
                        }
                        if (model == null) {
                            LogUtils.e("YueHuiInfoNewActivity", "sendProductMsg: is null ");
                            return;
                        }
                        // Goes through the optional security check before the chat screen opens.
                        checkSecurityAndOpenChat();

                    }
                });
                priceLayout = (LinearLayout) bottomView.findViewById(R.id.llPrice);
                priceView = (SyTextView) bottomView.findViewById(R.id.tvPrice);

                priceToHosView = (SyTextView) bottomView.findViewById(R.id.tvPriceToHos);
                priceRmbView = (SyTextView) bottomView.findViewById(R.id.tvPrice_rmb);
                // The style is applied before the text is set. The VIP deposit is shown only when
                // both is_vip_user and is_vip are "1"; for example, is_vip_user "1" with is_vip
                // "0" shows the plain deposit.
                applyPriceStyle(model.is_vip_user, model.is_vip);
                priceView.setText("1".equals(model.is_vip_user) && "1".equals(model.is_vip) ? model.vip_price_deposit : model.price_deposit);
                priceToHosView.setText(model.price);
                // 展示预约价格说明
                priceLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        AlertDialogForkUtil.showAlertResId(YueHuiInfoNewActivity.this, R.drawable.dialog_icon_money,
                                R.string.whats_yyj,
                                R.string.whats_yyj_answer, null, false);
                    }
                });

            }

            // When sold_out is "1", the commit button is hidden and the add-to-cart button becomes
            // a label with no click listener.
            if ("1".equals(model.sold_out)) {
                commitView.setVisibility(View.GONE);
                addToCartView.setText(R.string.product_sold_out);
                addToCartView.setBackgroundColor(Color.parseColor("#73DACF"));
                addToCartView.setOnClickListener(null);
            }

            if (!meitaoType.equals(model.product_type)) {
                tuanBuyLayout = (LinearLayout) bottomView.findViewById(R.id.tuan_buy_layout);
                // The group-buy row appears only when is_pin_tuan_yn is "1" and a tuan model
                // exists. In every other case the row is hidden.
                if (!TextUtils.isEmpty(model.is_pin_tuan_yn) && "1".equals(model.is_pin_tuan_yn)) {
                    TuanItemMode tuanItemMode = model.tuan;
                    tuanBuyLayout.setVisibility(View.VISIBLE);
                    noTuanBuyView = (SyTextView) bottomView.findViewById(R.id.no_pintuan_buy);
                    tuanBuyView = (SyTextView) bottomView.findViewById(R.id.pintuan_buy);
                    noTuanBuyView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!Tools.isLogin(YueHuiInfoNewActivity.this)) {
                                return;
                            }
                            TongJiUtils.onEvent("goodsDetail.groupbooking");
                            ShoppingCartUtils.addGood(statisticBuilder, context, isBeautyProduct, productId, hospitalId, "", "1", "0");
                        }
                    });
                    tuanBuyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The postcard is built before the login check. Navigation happens
                            // only after requestGroupStart has checked the group offer again.
                            Postcard postcard = new Router("/app/yue_hui_commit_new")
                                    .build()
                                    .withString("product_name", model.title)
                                    .withString("dingjin", model.price_deposit)
                                    .withString("yuyuejia", model.price)
                                    .withString("yuanjia", model.price_origin)
                                    .withString("pid", productId)
                                    .withString("is_tuan", "1")
                                    .withString("insurance_free", model.insurance_free)
                                    .withString("order_action", orderAction);
                            if (!Tools.isLogin(YueHuiInfoNewActivity.this)) {
                                return;
                            }
                            requestGroupStart(postcard);
                        }
                    });

                    // Group prices replace the deposit and hospital price set earlier in this
                    // method.
                    if (null != tuanItemMode) {
                        priceView.setText(tuanItemMode.product_tuan_price_deposit);
                        priceToHosView.setText(tuanItemMode.product_tuan_price_hospital);
                        SpannableStringBuilder tuanBuyStringBuilder = new SpannableStringBuilder();
                        SpannableString ss = new SpannableString("￥" + tuanItemMode.product_tuan_price);
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
                        ss.setSpan(ass, 0, ss.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableString ss2 = new SpannableString("\n" + tuanItemMode.tuan_product_cnt + getResources().getString(R.string.tuan_buy_text));
                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(11, true);
                        ss2.setSpan(ass2, 0, ss2.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tuanBuyStringBuilder.append(ss);
                        tuanBuyStringBuilder.append(ss2);
                        tuanBuyView.setText(tuanBuyStringBuilder);

                        SpannableStringBuilder noTuanBuyStringBulder = new SpannableStringBuilder();
                        // A local copy that shadows the field. A VIP user gets vip_price_online
                        // whatever is_vip says, unlike the deposit above, which needs both flags.
                        String priceOnline = model.price_online;
                        if ("1".equals(model.is_vip_user)) {
                            priceOnline = model.vip_price_online;
                        }
                        SpannableString ss3 = new SpannableString("￥" + priceOnline);
                        AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(15, true);
                        ss3.setSpan(ass3, 0, ss3.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableString ss4 = new SpannableString(getResources().getString(R.string.no_tuan_buy_text));
                        AbsoluteSizeSpan ass4 = new AbsoluteSizeSpan(11, true);
                        ss4.setSpan(ass4, 0, ss4.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        noTuanBuyStringBulder.append(ss3);
                        noTuanBuyStringBulder.append(ss4);
                        noTuanBuyView.setText(noTuanBuyStringBulder);
                    } else {
                        tuanBuyLayout.setVisibility(View.GONE);
                    }
                } else {
                    tuanBuyLayout.setVisibility(View.GONE);
                }
            }

            bottomLayout.addView(bottomView);
        }
    }

    /**
     * @param vipUser     是否为vip用户
     * @param isShowPrice 是否显示vip价格
     *                    处理价格是否为VIP价格样式，其中要处理的元素包括：
     *                    1、背景色；
     *                    2、预约按钮 & 价格背景色
     *                    3、到院付颜色
     *                    4、预约价格是否显示VIP
     *                    5、人民币图标颜色
     */
    private void applyPriceStyle(String vipUser, String isShowPrice) {
        // Both flags must be "1" for the VIP colors and icons; any other combination restores the
        // default look. askView and priceRmbView are checked for null because findViewById returns
        // null when the inflated layout lacks their ids.
        if ("1".equals(vipUser) && "1".equals(isShowPrice)) {
            priceView.setTextColor(ContextCompat.getColor(context, R.color.color_A97831));
            priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.product_info_price_icon_vip, 0);
            addToCartView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_CB9F5E));
            commitView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
            commitView.setTextColor(ContextCompat.getColor(context, R.color.color_CB9F5E));
            if (askView != null) {
                askView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_chat_new_vip_large, 0, 0);
            }
            if (priceRmbView != null) {
                priceRmbView.setTextColor(ContextCompat.getColor(context, R.color.color_A97831));
            }
        } else {
            priceView.setTextColor(ContextCompat.getColor(context, R.color.col_ff527f));
            priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.product_info_price_icon, 0);
            addToCartView.setBackgroundResource(R.drawable.buy_add_cart_button_bg);
            commitView.setBackgroundResource(R.drawable.buy_button_bg);
            commitView.setTextColor(ContextCompat.getColor(context, R.color.white));
            if (askView != null) {
                askView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_chat_new_large, 0, 0);
            }
            if (priceRmbView != null) {
                priceRmbView.setTextColor(ContextCompat.getColor(context, R.color.col_ff527f));
            }
        }
    }

    //发起拼团
    private void requestGroupStart(final Postcard postcard) {
        onLoading(R.color.transparent);

        TongJiUtils.onEvent("goodsDetail.groupstart");
        ProductInfoRequest productInfoRequest = new ProductInfoRequest(
                productId, "", fromAction, orderAction, adInfo, isFromXyShop,
                new HttpResponse.Listener<ProductInfoModel>() {
                    @Override
                    public void onResponse(HttpResponse<ProductInfoModel> response) {
                        onLoadingSucc();
                        if (firstFragment != null) {
                            firstFragment.stopRefresh();
                        }
                        if (response != null && response.isSuccess()) {

                            ProductInfoModel productInfo = response.result;
                            if (productInfo == null) {
                                ToastUtils.showShortToast(context, "data parse null");
                                return;
                            }
                            if (productInfo.errorCode == 0) {
                                isBeautyProduct = "3".equals(productInfo.product_type);
                                // Set on this fresh model before binding. The shared listener
                                // leaves it unset.
                                productInfo.data_from_intent = true;
                                firstFragment.bindProductInfo(productInfo);
                                setupBottomView(productInfo);
                                // If pin_tuan_sale_yn is "1", the offer is refused. So is a change
                                // from pinTuanYn "1" to a fetched is_pin_tuan_yn other than "1",
                                // and a non-empty pin_tuan_xian_gou other than "1". Only when none
                                // of these hold does the postcard navigate.
                                if (!TextUtils.isEmpty(productInfo.pin_tuan_sale_yn) && "1".equals(productInfo.pin_tuan_sale_yn)) {
                                    ToastUtils.showShortToast(context, getResources().getString(R.string.tuan_sale_count_txt));
                                    loadProductInfo(true, "");
                                } else {
                                    if (!TextUtils.isEmpty(productInfo.is_pin_tuan_yn) && "1".equals(pinTuanYn) && !"1".equals(productInfo.is_pin_tuan_yn)) {
                                        ToastUtils.showShortToast(context, getResources().getString(R.string.tuan_sale_count_txt));
                                        loadProductInfo(true, "");
                                    } else if (!TextUtils.isEmpty(productInfo.pin_tuan_xian_gou) && !"1".equals(productInfo.pin_tuan_xian_gou)) {
                                        ToastUtils.showShortToast(context, getResources().getString(R.string.tuan_xiangou_count_txt));
                                        loadProductInfo(true, "");
                                    } else {
                                        postcard.navigation(context);
                                    }
                                }
                            } else {
                                onLoadNoData(R.drawable.product_loading_nodata, productInfo.errorMsg);
                                AlertDialogCommonUtil.showOneButtonDialogMessage(YueHuiInfoNewActivity.this, productInfo.errorMsg, YueHuiInfoNewActivity.this.getString(R.string.ok)
                                        , new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }, false);
                            }
                        } else {
                            onLoadFail();
                        }
                    }
                }
        );
        sendRequest(productInfoRequest);
    }

    /**
     * VIEW intents carrying a URI read pid, from_action and AdInfo as query parameters. Every
     * other intent reads extras. A query parameter that is missing becomes null, overwriting the
     * field's default.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                productId = uri.getQueryParameter("pid");
                fromAction = uri.getQueryParameter("from_action");
                adInfo = uri.getQueryParameter("AdInfo");
                try {
                    // orderAction becomes the last dot-separated part of from_action, so for
                    // example "a.b.c" gives "c". When from_action is absent, split throws, the
                    // exception is caught, and orderAction keeps "".
                    orderAction = fromAction.split("\\.")[fromAction.split("\\.").length - 1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A from_action containing "bangdan" is used whole as orderAction.
                if (!TextUtils.isEmpty(fromAction) && fromAction.contains("bangdan")) {
                    orderAction = fromAction;
                }

            }
        } else {
            productId = intent.getStringExtra("pid");
            exposureExt = intent.getStringExtra("exposure_ext");
            fromAction = intent.getStringExtra("from_action");
            if (intent.hasExtra("order_action")) {
                orderAction = intent.getStringExtra("order_action");
            }
            if (intent.hasExtra("AdInfo")) {
                adInfo = intent.getStringExtra("AdInfo");
            }
            toDiary = intent.getBooleanExtra("todiary", false);
            if (intent.hasExtra("is_from_xy_shop")) {
                isFromXyShop = getIntent().getStringExtra("is_from_xy_shop");
            }
            if (intent.hasExtra("exchange")) {
                exchangeFlag = getIntent().getStringExtra("exchange");
            }
            if (intent.hasExtra("hc_data")) {
                // A cached model handed to the first fragment when it is created, before any
                // network result exists.
                productInfo = (ProductInfoModel) intent.getSerializableExtra("hc_data");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered before the views and the load exist, so events posted while loading reach
        // this screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_yue_hui_info_new);

        parseIntent();
        initViews();
        // Without a network no request is sent, and initViews has already hidden the bottom bar.
        // onReloadClick starts the load later.
        if (SystemUtils.isNetworkAvailable(this)) {
            onLoading();
            loadProductInfo(true, exposureExt);
        }
    }


    @Override
    protected void onReloadClick() {
        // The retry hook reloads with the same exposure value as the first load.
        loadProductInfo(true, exposureExt);
    }


    /**
     * 联系人或客服聊天
     */
    private void openChat() {
        new Router("/app/chat").build().
                withString("fid", chatHxId).withString("userName", chatUserName).withString("sendUid", chatSendUid)
                .withString("source_type", "1").withString("source_id", productInfo.pid).navigation(context);

        if (SharedPreMsg.isProductMsgSent(context, productInfo.pid, UserDataSource.getInstance().getUid())) {
            return;
        }

        final EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(productInfo.title));
        // The "img" attribute is an empty string when the product has no images.
        message.setAttribute("img", productInfo.img != null && productInfo.img.size() > 0 ? productInfo.img.get(0).img_url : "");

        message.setAttribute("id", productInfo.pid);
        message.setAttribute("type", "6");
        message.setAttribute("price_online", productInfo.price_online);
        message.setTo(chatHxId);
        sendRequest(new SendMessageRequest(chatSendUid, "6", productInfo.pid, new HttpResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(HttpResponse<JSONObject> response) {
                if (response != null && response.isSuccess() && response.result != null) {
                    int errorCode = response.result.optInt("errorCode");
                    String errorMg = response.result.optString("errorMsg");
                    if (errorCode == 0) {
                        EMClientProxy.getInstance().sendMessage2(message);
                    } else {
                        ToastUtils.showShortToast(context, errorMg);
                    }
                }
            }
        }));
    }

    /**
     * 交给第一个fragment展示底部信息
     *
     * @param model 底部信息
     */
    @Override
    public void genBottonView(YuehuiInfoBottomMode model) {
        // Also passes the current productInfo, which is null if no load has succeeded yet.
        if (firstFragment != null) {
            firstFragment.showBottomInfo(model, productInfo);
        }
    }

    /**
     * Public so that each response path can end the loading state and the first fragment's
     * pull-to-refresh.
     */
    public void refreshFragments() {
        onLoadingSucc();
        if (firstFragment != null) {
            firstFragment.stopRefresh();
        }

    }


    /**
     * 初始化控件
     */
    private void initViews() {
        // The presenter is created first because productListener calls it. The fragments are
        // created from the values parseIntent set, and both are added in one transaction.
        presenter = new YuehuiInfoActivityImple(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBarView = findViewById(R.id.yuehui_info_new_top_view);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlBottom);
        firstContainer = (FrameLayout) findViewById(R.id.first);
        // When offline, the bar stays hidden until a later load calls setupBottomView.
        if (!SystemUtils.isNetworkAvailable(this)) {
            bottomLayout.setVisibility(View.GONE);
        }
        firstFragment = (VerticalFragment1) VerticalFragment1.newInstance(context, exchangeFlag, productInfo);
        secondFragment = (VerticalFragment3) VerticalFragment3.newInstance(context, productId);
        initTopBar();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.first, firstFragment)
                .add(R.id.second, secondFragment)
                .commit();

        // An empty notifier; nothing reacts when the lower page is shown.
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onShowNextPage() {

            }
        };
        dragLayout = (DragLayout) findViewById(R.id.draglayout);
        dragLayout.setNextPageListener(nextIntf);

        floatView = (ImageView) findViewById(R.id.float_view);
        floatUtil = new CommonSignFloatUtil(floatView, this);
        // Scrolling in the first fragment can hide the floating view. floatShow does nothing, so
        // it reappears only in onResume.
        firstFragment.setFloatListener(new FloatScrollListener() {

            @Override
            public void floatShow() {
            }

            @Override
            public void floatHide() {
                floatUtil.hide();
            }

        });

    }

    private void initTopBar() {
        // The bar starts fully transparent, and the title text is drawn with alpha 0, so the title
        // is set but invisible.
        topBar.getTopBarLine().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        topBar.getCenterTitleView().setTextColor(Color.argb(0, 0, 0, 0));
        topBar.setCenterTitle(R.string.yuehui_content);
        topBar.setTopBarBg(context.getResources().getColor(R.color.transprent));
        // The cart badge first shows the count stored in preferences. ShoppCartShowNumEvent and
        // LoginInEvent update it later.
        topBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
        topBar.setShopCatrIcon(context.getResources().getDrawable(R.drawable.yuehuiinfo_topbar_cart));

        topBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topBar.setLeftImg(getResources().getDrawable(R.drawable.yuehuiinfo_topbar_back));
        // Passes the "shopcart" boolean extra from the launching intent to the cart button.
        topBar.setShopCartClick("goodsDetail.cart", context,
                getIntent().getBooleanExtra("shopcart", false), "");//购物车
        topBar.getCenterTitleView().setTextColor(Color.argb(0, 0, 0, 0));
        topBar.setRightImg(getResources().getDrawable(R.drawable.yuehuiinfo_topbar_more_icon));
        topBar.setRight2WithRightSplace(SystemUtils.dp2px(context, 47.0F));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                showMorePopup();
            }
        });
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event arrives during teardown. An open popup is dismissed,
        // because a window still showing when its activity is destroyed is leaked.
        EventBus.getDefault().unregister(this);
        if (null != sharePopup && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        BezierUtils.clearShopCartAnimator();
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only pid and exposure_ext are read again. fromAction, orderAction and isFromXyShop keep
        // their old values, and getIntent still returns the first intent, because setIntent is not
        // called. The fragments are kept and rebound by productListener.
        super.onNewIntent(intent);
        productId = intent.getStringExtra("pid");
        exposureExt = intent.getStringExtra("exposure_ext");
        onLoading();
        loadProductInfo(true, exposureExt);
    }


    @Override
    public void move() {

        // An empty label is passed to the lower page's group tab.
        scrollToTarget("");
    }


    @Override
    public void move(String strMove) {
        scrollToTarget(strMove);
    }

    @Override
    public void moveToPorjectInstr() {
        // Selects the lower page's second page without animating the drag layout, then tracks the
        // click.
        secondFragment.selectSecondPage();
        TongJiUtils.onEvent("goodsDetail.learn more");
        statisticBuilder.setFromAction("product_info:learn_more").setExtInfo("").setPassThrough("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void moveToShortComment(String tagId) {
        // Animates the first container with the same offset as scrollToTarget, then selects the
        // posts tab for the given tag.
        dragLayout.animateTo(firstContainer, -5000.0F);
        secondFragment.selectPostsTab(tagId);
    }

    private void scrollToTarget(String labelItem) {
        dragLayout.animateTo(firstContainer, -5000.0F);
        secondFragment.selectGroupTab(labelItem);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadingEvent loadingEvent) {
        // Status 2 shows the transparent loading state. Any other status ends it.
        if (loadingEvent.status == 2) {
            onLoading(R.color.transparent);
        } else {
            onLoadingSucc();
        }
    }


    @Override
    public void initTabCountName(String shortMsgItem, String strTop) {
        // The lower page may not exist yet, so the tab titles are updated only when it does.
        if (secondFragment != null)
            secondFragment.updateTabTitle(shortMsgItem, strTop);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result code 101 is shared by the security verification screen and
        // the first fragment. securityPending tells them apart: when set, it is cleared and the
        // chat opens; otherwise the result goes to each VerticalFragment1 instance. Other codes
        // reach only the superclass.
        if (requestCode == 100 && resultCode == 101 && securityPending) {
            securityPending = false;
            openChat();
        } else if (requestCode == 100 && resultCode == 101 && !securityPending) {
            if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof VerticalFragment1) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }

        }
    }

    /**
     * Set only when the verification screen is launched from the "403" case, and cleared when its
     * result returns.
     */
    private boolean securityPending = false;

    public void checkSecurityAndOpenChat() {
        // When Constant.SECURITY_CHECK is "1", the server decides. "0" opens the chat, "403"
        // launches verification and waits for its result, and "112" shows the message. Other
        // codes, and checkFail, do nothing.
        if ("1".equals(Constant.SECURITY_CHECK)) {
            new SecurityVerificationPresenter().checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkFail() {

                }

                @Override
                public void checkSuccess(JSONObject jsonObject) {
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    switch (errorCode) {
                        case "0":
                            openChat();
                            break;
                        case "403":
                            securityPending = true;
                            SecurityVerificationActivity.launchActivity(YueHuiInfoNewActivity.this, jsonObject.toString());
                            break;
                        case "112":
                            ToastUtils.showShortToast(YueHuiInfoNewActivity.this, errorMsg);
                            break;
                    }
                }
            });

        } else {
            openChat();
        }
    }


    @Override
    public void getProduct(ProductInfoModel.ProductList product, String from) {
        this.productItem = product;
        if (product != null && !TextUtils.isEmpty(product.pid)) {
            this.productId = product.pid;
        }

    }

    @Override
    public void getProduct(ProductInfoModel.ProductList product, String from, int number, int type) {

        // A product without a pid, or a productId still empty, skips the switch and reload.
        if (!TextUtils.isEmpty(this.productId) && !this.productId.equals(product.pid)) {
            this.productItem = product;
            this.productId = product.pid;
            loadProductInfo(true, "");
        }
        this.actionType = type;
        this.quantity = number;
        if (actionType == 1) {
            //点击预约封装
            statisticBuilder.setFromAction("product_info:booking").setFromActionExt(new String[0]).setPassThrough("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            String from_action;
            from_action = isBeautyProduct ? "goods.beauty.detailspage.placeorder" : "goodsDetail.groupbooking";
            commitBundle = new Bundle();
            commitBundle.putString("pid", productId);
            commitBundle.putInt("cnt", number);
            commitBundle.putString("from_action", from_action);
            commitBundle.putString("order_action", orderAction);
            commitBundle.putString("insurance_free", productInfo.insurance_free);
            if (TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
                new Router("/login/login").build().navigation();
            } else {
                new Router("/app/yue_hui_commit_new").build().with(commitBundle).navigation(context);
                commitBundle = null;
            }
        } else if (actionType == 2) {
            TongJiUtils.onEvent("goodsDetail.groupbooking");
            if (TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
                new Router("/login/login").build().navigation();
            } else {
                ShoppingCartUtils.addGood(statisticBuilder, context, isBeautyProduct, productId, hospitalId, "", String.valueOf(number), "0");
            }
        }
    }

    /**
     * 登录成功后继续之前的预约或加入购物车操作
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BaseEventMessage event) {
        // Resumes the action recorded before login. Booking needs a non-null commitBundle, and the
        // cart adds the stored quantity.
        switch (event.getName()) {
            case "login_success":
                if (actionType == 1) {
                    if (commitBundle != null) {
                        new Router("/app/yue_hui_commit_new").build().with(commitBundle).navigation(context);
                        commitBundle = null;
                    }
                } else if (actionType == 2) {
                    ShoppingCartUtils.addGood(statisticBuilder, context, isBeautyProduct, productId, hospitalId,
                            "", String.valueOf(quantity), "0");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ShopCartAddEvent event) {
        // Adds one item. The last argument is "1" here, where the bar's own buttons pass "0". The
        // pid is then passed to the top bar's setOverrun_pid.
        TongJiUtils.onEvent("goodsDetail.groupbooking");
        ShoppingCartUtils.addGood(statisticBuilder, context, isBeautyProduct, productId, hospitalId, "", "1", "1");
        topBar.setOverrun_pid(productId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ShopCartAddSuccessEvent event) {
        // Plays the add-to-cart animation from the product image stored at load time toward the
        // cart icon.
        BezierUtils.addToShopCart(context, productImageUrl, (ViewGroup) findViewById(R.id.parent_layout), topBar.getShopCatrIcon());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ShoppCartShowNumEvent event) {
        // Reads the count again from preferences, where the cart code stores it.
        topBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final YuehuiinfoNewHxMsgGetInfoEvent event) {
        // Stores the chat target. The ask button's self-chat check and openChat both read these
        // values.
        chatUserName = event.userName;
        chatHxId = event.sendHxId;
        chatSendUid = event.sendUid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ShopInfoRefEvent event) {
        // The event either closes the screen or reloads the product, depending on its flag.
        if (event.closeActivity) {
            finish();
        } else {
            loadProductInfo(true, "");
        }
    }

    /**
     * 来自EventBus的广播
     *
     * @param loginInEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginInEvent loginInEvent) {
        // After login, the cart count is fetched, saved under "shopcart" and shown. The product is
        // reloaded so that the login-dependent fields read in setupBottomView, such as follow,
        // is_vip_user and is_has_enough_xy, are fetched again.
        HttpManager.sendOther(new ShopCarCountRequest(new HttpResponse.Listener<String>() {

            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response != null && response.isSuccess()) {
                    AppPreferencesHelper.put("shopcart", response.result);
                    topBar.setShopCartCount(response.result);
                }
            }
        }));
        loadProductInfo(true, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YuYueSuccessEvent event) {
        // A completed booking reloads the product so the bottom bar is rebuilt from fresh data.
        loadProductInfo(true, "");

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YuehuiShowDetailFinishEvent event) {
        // Another screen can close this one by posting this event.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ScreenListener is created on each resume and released in onPause, so only one is
        // registered while the screen is in front. Turning the screen off pauses the video player.
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.e("屏幕打开了");
            }


            @Override
            public void onScreenOff() {
                JZVideoPlayer.goOnPlayOnPause();
                LogUtils.e("屏幕关闭了");
            }

            @Override
            public void onUserPresent() {
                LogUtils.e("解锁了");
            }
        });

        // Tracks a page view with the product id and the back flag on each resume.
        statisticBuilder.setCurrentPage("product_info", LoginDataCenterController.getInstance().userKey).setPageExt("product_id", productId);
        statisticBuilder.setIsBack(is_back);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (null != floatUtil) {
            floatUtil.show();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses video, then unregisters the screen listener and clears it, so the next onResume
        // registers a fresh one.
        JZVideoPlayer.goOnPlayOnPause();
        if(screenListener!=null){
            screenListener.unregisterListener();
            screenListener=null;
        }

        if (null != floatUtil) {
            floatUtil.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();


    }
}
