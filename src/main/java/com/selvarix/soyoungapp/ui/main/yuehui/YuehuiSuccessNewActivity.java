/*
 * Shows the result screen after an order payment. onCreate reads the launch extras into flags,
 * binds the views and, unless this is a final-payment visit, requests the order by id. The
 * response callback then picks a layout: a redemption or product-type-3 layout that returns early,
 * an instalment layout, or an insurance prompt driven by the order's insurance flags, and it may
 * auto-open an intro video. Insurance links open a web page for a result, and a RESULT_OK return
 * reloads the order after one second with insureRetried set. Every click handler and onResume
 * share one statistics model.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.AppManager;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.order.MyYuyueActivity;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.mall.shopcart.ShopCartCommitActivity;
import com.selvarix.soyoungapp.model.PlatformModel;
import com.selvarix.soyoungapp.model.ShareNewModel;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.yuehui.YuehuiOrderRequest;
import com.selvarix.soyoungapp.ui.main.adapter.MeitaoAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.ZhifuVideoActivity;
import com.selvarix.soyoungapp.ui.main.model.MeitaoProductInfo;
import com.selvarix.soyoungapp.ui.main.yuehui.model.YuehuiOrderinfo;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Config;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.FenberexStatisticHelper;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 约惠业务支付成功后调用的页面
 */
public class YuehuiSuccessNewActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout thirdPayLayout;
    private LinearLayout successLayout;
    private LinearLayout meitaoLayout;
    private SyTextView ivText;
    private ImageView imgTxtImage;
    private SyTextView couponText, descText, descOtherText;
    private SyTextView shareButton, infoButton;
    private TopBar topBar;
    private View layerView;
    private LinearLayout insureLayout;
    private SyTextView insureText;
    private SyTextView insureClickText;
    private LinearLayout bottomLayout;
    private ListViewForScrollView bottomMeitaoList;
    private ImageView videoImage, videoPlayButton;
    private RelativeLayout videoPlayLayout;
    private SyTextView videoText;
    private View videoViewBottom;
    /**
     * Shared by onResume and all click handlers: each event sets a page or event name on this one
     * model, then posts build(), so whatever an earlier call set stays on the model.
     */
    public FenberexStatistic.StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel();
    private MeitaoAdapter meitaoAdapter;
    /**
     * Set whenever an "insure" extra is present, whatever its value. When true, the whole
     * insurance block in the callback is skipped.
     */
    boolean isInsure = false;
    boolean isShopCart = false;
    private boolean isShowMeitao = false;
    private boolean isLastPay = false;
    /**
     * Holds the "is_from_xy_shop" extra. "1" selects the redemption layout in the callback and
     * adds showMeiTao to the onClick intent.
     */
    private String isFromXyShop = "0";
    /**
     * Taken from the intent, not from the response, and defaults to "2". Only "3" sets
     * isShowMeitao.
     */
    private String productType = "2";
    /**
     * The adapter gets this exact list, so the callback refills it in place and then notifies the
     * adapter instead of replacing it.
     */
    private List<MeitaoProductInfo> meitaoProducts = new ArrayList<>();
    /**
     * These are filled only when the response has is_share "1". showShareDialog reads them later,
     * when the top-bar button is tapped.
     */
    private String shareImage, shareTitle, shareUrl, shareContent, wxShareTitle, priceOnline, postId;
    private PopupWindow popupWindow;
    private String orderId;
    /**
     * Starts from the "jumpLastPay" extra, but the instalment branch overwrites it from
     * isHasTopayButton. The share button's listener reads it at click time.
     */
    private boolean jumpLastPay;
    /**
     * Set just before the reload that follows a returned web page. It stops the free-insurance
     * dialog from appearing a second time on that reload.
     */
    private boolean insureRetried = false;
    /**
     * Stays null until the first response arrives, and never arrives on final-payment visits
     * because no request is sent. The play button checks for null.
     */
    YuehuiOrderinfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuehuiinfo_success_new);
        setSwipeBackEnable(false);

        // Must run before initViews, because initViews reads isLastPay for the adapter and for
        // hiding the video area.
        parseIntentExtras();
        initViews();

        // Final-payment visits send no request, so the callback never runs and the screen keeps
        // its inflated layout.
        if (!isLastPay) {
            loadOrderData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including returns from the video or a web page. orderId may
        // still be null if no id was passed.
        statisticModel.setCurrentPage("pay_result", LoginDataCenterController.getInstance().entry_num).setPageParams("order_id",orderId);
        FenberexStatistic.getInstance().postStatistic(statisticModel.build());
    }

    @Override
    protected void onDestroy() {
        // Clears the global order id so a later launch with a "hide" extra cannot pick up this
        // order.
        Constant.Order_ID = "";
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentID() {
        return R.id.content_layout;
    }

    private void loadOrderData() {
        // With a null or empty id, no request is sent and no loading state is shown.
        if (!TextUtils.isEmpty(orderId)) {
            onLoading();
            YuehuiOrderRequest orderRequest = new YuehuiOrderRequest(orderId, responseListener);
            sendRequest(orderRequest);
        }
    }

    /**
     * The callback runs its steps in a fixed order: video visibility, recommendations, share
     * entry, then an early return for the alternate layout. After that it sets up instalments,
     * returns early when insurance does not apply, and otherwise sets up the insurance prompt,
     * followed by the video.
     */
    private ApiResponse.ResponseCallback<YuehuiOrderinfo> responseListener = new ApiResponse.ResponseCallback<YuehuiOrderinfo>() {
        @Override
        public void onResponse(ApiResponse<YuehuiOrderinfo> response) {
            // false once the free insurance dialog has been shown, so the video does not open on top of it
            boolean autoPlayVideo = true;
            // The loading state is cleared first, whatever the outcome, so a failed response still
            // leaves the loading state.
            onLoadingSucc();
            if (response.isSuccess() && response != null) {
                orderInfo = response.data;
                // Any show_video_yn other than "1" hides the cover image and title.
                if ("1".equals(orderInfo.show_video_yn)) {
                    videoImage.setVisibility(View.VISIBLE);
                    videoText.setVisibility(View.VISIBLE);
                } else {
                    videoImage.setVisibility(View.GONE);
                    videoText.setVisibility(View.GONE);
                }

                // A null or empty recommendation list hides the bottom section. This keeps a
                // reload from showing the items of an earlier response.
                if (orderInfo != null && orderInfo.meitaoRecommend != null && orderInfo.meitaoRecommend.size() > 0) {
                    meitaoProducts.clear();
                    meitaoProducts.addAll(orderInfo.meitaoRecommend);
                    meitaoAdapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                successLayout.setVisibility(View.VISIBLE);

                // Hidden by default. Only the redemption and instalment branches show it again.
                shareButton.setVisibility(View.GONE);
                // When is_share is "1", the share fields are copied and the top bar's right text
                // becomes a tappable share entry. Any other value only blanks that text.
                if (!TextUtils.isEmpty(orderInfo.is_share) && "1".equals(orderInfo.is_share)) {
                    shareImage = orderInfo.share_img;
                    shareTitle = orderInfo.share_title;
                    shareUrl = orderInfo.share_url;
                    shareContent = orderInfo.share_content;
                    wxShareTitle = orderInfo.share_title;
                    priceOnline = orderInfo.price_online;
                    postId = orderInfo.pid;
                    topBar.setRightText(getString(R.string.share_give_coupon));
                    topBar.setRightTextColor(Color.parseColor("#ff527f"));
                    topBar.setRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TongJiUtils.postTongji("pay.redenvelope");
                            statisticModel.setEventName("pay_result:redenvelope").setEventParams();
                            FenberexStatistic.getInstance().postStatistic(statisticModel.build());
                            showShareDialog();
                        }
                    });
                } else {
                    topBar.setRightText("");
                }

                //  美淘
                isShowMeitao = ("3".equals(productType));
                // Either product type "3" from the intent or a redemption visit swaps the success
                // layout for the alternate one. The return then skips instalment, insurance and
                // video setup.
                if (isShowMeitao || "1".equals(isFromXyShop)) {

                    successLayout.setVisibility(View.GONE);
                    meitaoLayout.setVisibility(View.VISIBLE);
                    // In a redemption, the title, the image and the info button change, and the
                    // share button is reused as a way back.
                    if ("1".equals(isFromXyShop)) { // 小悦商城兑换过来
                        topBar.setCenterTitle(R.string.duihuanchenggong);
                        infoButton.setVisibility(View.GONE);
                        imgTxtImage.setImageResource(R.drawable.pay_success_duihuan_txt);
                        infoButton.setBackgroundResource(R.drawable.corners_nollow_pink_100);
                        infoButton.setTextColor(context.getResources().getColor(R.color.project_done_normal));
                        shareButton.setVisibility(View.VISIBLE);
                        shareButton.setText(R.string.back_xy_shop);
                        shareButton.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                // The page underneath is closed only if it is an info or commit
                                // page, then this page closes too.
                                Activity activity = AppManager.getAppManager().getForwardActivity();
                                if (activity != null && (activity instanceof YueHuiInfoNewActivity
                                        || (activity instanceof YuehuiCommitNewActivity))) {
                                    activity.finish();
                                }
                                finish();
                            }
                        });
                    }
                    return;
                }

                // 分期支付流程
                if ("1".equals(orderInfo.isHasSupportStagePay) && !Tools.isTwUser()) {
                    // For example, isHasTopayButton "1" shows the button and opens LastPayActivity
                    // with the order id. Any other value hides the button, although its listener
                    // would open the appointment list.
                    jumpLastPay = "1".equals(orderInfo.isHasTopayButton);
                    couponText.setVisibility(View.GONE);
                    infoButton.setBackgroundResource(R.drawable.corners_nollow_pink_100);
                    infoButton.setTextColor(context.getResources().getColor(R.color.project_done_normal));
                    descText.setText(R.string.pay_tip5);
                    descOtherText.setText(R.string.pay_tip6);
                    thirdPayLayout.setVisibility(View.VISIBLE);
                    if (jumpLastPay) {
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }

                    // The listener is set whether or not the button is visible, and it reads
                    // jumpLastPay only when tapped.
                    shareButton.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if (jumpLastPay) {
                                startActivity(new Intent(context, LastPayActivity.class).putExtra("order_id", orderId));
                            } else {
                                startActivity(new Intent(context, MyYuyueActivity.class));
                            }

                            // A cart or commit page left underneath is finished so that Back does
                            // not return to checkout.
                            Activity topActivity = AppManager.getAppManager().getForwardActivity();
                            if (topActivity != null && (topActivity instanceof ShopCartCommitActivity || topActivity instanceof YuehuiCommitNewActivity)) {
                                topActivity.finish();
                            }
                            finish();
                        }
                    });
                }

                // This check runs after the instalment setup, so instalment orders can still reach
                // the insurance prompt. The prompt is skipped if any of these holds: the insure
                // extra, a cart order, amount_original not "1", or Tools.isTwUser(). In that case
                // the video may auto-open.
                if (isInsure || isShopCart || !"1".equals(orderInfo.amount_original) || Tools.isTwUser()) {
                    insureLayout.setVisibility(View.GONE);
                    setupVideo(orderInfo, true);
                    return;
                }

                boolean insureYn = "1".equals(orderInfo.product_insurance_yn);

                // The status maps to two flags. "1" or "8" sets both. "7", null or any unlisted
                // value sets only showSuccCheck. "0" clears both.
                boolean showSuccReal = false;
                boolean showSuccCheck = false;
                if ("1".equals(orderInfo.insurance_status) || "8".equals(orderInfo.insurance_status)) {
                    showSuccCheck = true;
                    showSuccReal = true;
                } else if ("7".equals(orderInfo.insurance_status)) {
                    showSuccCheck = true;
                    showSuccReal = false;
                } else if ("0".equals(orderInfo.insurance_status)) {
                    showSuccCheck = false;
                    showSuccReal = false;
                } else {
                    showSuccCheck = true;
                    showSuccReal = false;
                }

                // When the product has no insurance, the layout visibility is left as it was and
                // autoPlayVideo stays true.
                if (insureYn) {
                    // Removes any top drawable left over from a previous load before a branch sets
                    // one again.
                    insureText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    // With both flags set, the layout stays hidden unless the insurance is free. A
                    // free product shows only the title drawable, and the dialog only on a first
                    // load. Either way, the return below skips video setup.
                    if (showSuccCheck && showSuccReal) {
                        insureLayout.setVisibility(View.GONE);
                        if ("1".equals(orderInfo.product_insurance_free)) { // 免费的险种
                            insureLayout.setVisibility(View.VISIBLE);
                            if (!insureRetried) {
                                AlertDialogUtils.showInsureFreeDialog(context, showSuccCheck, showSuccReal, createInsureClickListener(showSuccCheck, orderInfo.pid));
                            }
                            insureText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dialog_insure_free_title, 0, 0);
                            insureText.setText("");
                            insureClickText.setVisibility(View.GONE);
                        }
                        return;
                    }

                    insureLayout.setVisibility(View.VISIBLE);

                    // Zero means no string. An infoText of 0 blanks the text further down, leaving
                    // only the drawable.
                    int infoText = 0;
                    int infoClickText = 0;
                    // Here showSuccReal is always false, because the case with both flags set has
                    // already returned.
                    if (showSuccCheck) {
                        if (!showSuccReal) {
                            if ("1".equals(orderInfo.product_insurance_free)) { // 免费的险种
                                insureText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dialog_insure_free_title, 0, 0);
                                infoText = 0;
                                infoClickText = R.string.pay_success_insure_info_click;
                                if (!insureRetried) {
                                    AlertDialogUtils.showInsureFreeDialog(context, showSuccCheck, showSuccReal, createInsureClickListener(showSuccCheck, orderInfo.pid));
                                    autoPlayVideo = false;
                                } else {
                                    autoPlayVideo = true;
                                }
                            } else {
                                infoText = R.string.pay_success_insure_info;
                                infoClickText = R.string.pay_success_insure_info_click;
                                autoPlayVideo = true;
                            }
                        }
                    } else {
                        // This is the status "0" case. A free product gets the free purchase link
                        // text and a blank info text, while a paid product gets the purchase text
                        // and link.
                        if ("1".equals(orderInfo.product_insurance_free)) { // 免费的险种
                            insureText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dialog_insure_free_title, 0, 0);
                            if (!insureRetried) {
                                AlertDialogUtils.showInsureFreeDialog(context, showSuccCheck, showSuccReal, createInsureClickListener(showSuccCheck, orderInfo.pid));
                                autoPlayVideo = false;
                            }
                            infoClickText = R.string.pay_success_insure_buy_click_free_new;
                        } else {
                            infoClickText = R.string.pay_success_insure_buy_click;
                            infoText = R.string.pay_success_insure_buy;
                        }
                    }

                    if (infoText == 0) {
                        insureText.setText("");
                    } else {
                        insureText.setText(infoText);
                    }
                    // Every branch that reaches this line has set infoClickText to a non-zero
                    // string id.
                    insureClickText.setText(infoClickText);

                    // readOnly follows showSuccCheck. True opens the information page with
                    // redirect=1 and request code 1, while false opens the purchase page with
                    // redirect=2 and request code 2.
                    insureClickText.setOnClickListener(createInsureClickListener(showSuccCheck, orderInfo.pid));
                }
                // This checks the response's product_type, unlike the early return above, which
                // checked the intent's productType.
                if(!"3".equals(orderInfo.product_type)){
                    setupVideo(orderInfo, autoPlayVideo);
                }

            }
        }
    };

    /**
     * Without a video_url nothing is set, not even the title or cover. The video auto-opens only
     * while the cached first-visit key is empty and showVideoFirst is true. The key is then
     * written, so later results never auto-open it.
     */
    private void setupVideo(YuehuiOrderinfo orderInfo, boolean showVideoFirst) {
        String isFirst = CacheUtils.getString(context, "first_in_m_success");
        if (!TextUtils.isEmpty(orderInfo.video_url)) {
            videoText.setText("· " + orderInfo.video_title + " ·");
            Tools.displayImage(context, orderInfo.video_img, videoImage);
            if (TextUtils.isEmpty(isFirst) && showVideoFirst) {
                TongJiUtils.postTongji("video.fenberex");
                Intent intent = new Intent(context, ZhifuVideoActivity.class);
                intent.putExtra("video_path", orderInfo.video_url);
                intent.putExtra("title", orderInfo.video_title);
                intent.putExtra("cover_path", orderInfo.video_img);
                intent.putExtra("is_first", true);
                startActivity(intent);
                CacheUtils.putString(context, "first_in_m_success", "not_first");
            }
        }
    }

    /**
     * pid is captured when the listener is built, but orderId is read from the field at click
     * time. The URL is the configured MAIN host plus the insurance path and both ids.
     */
    private View.OnClickListener createInsureClickListener(final boolean readOnly, final String pid) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (readOnly) {
                    statisticModel.setEventName("pay_result:insurance_info").setEventParams();
                    FenberexStatistic.getInstance().postStatistic(statisticModel.build());
                    startActivityForResult(new Intent(context, WebCommonActivity.class)
                                    .putExtra("url", Config.getInstance().MAIN + "/insurance/index?redirect=1&order_id=" +
                                            orderId + "&pid=" + pid),
                            1);
                    TongJiUtils.postTongji("pay.insuranceinformation");
                } else {
                    statisticModel.setEventName("pay_result:insurance").setEventParams();
                    FenberexStatistic.getInstance().postStatistic(statisticModel.build());
                    startActivityForResult(new Intent(context, WebCommonActivity.class)
                                    .putExtra("url", Config.getInstance().MAIN + "/insurance/index?redirect=2&order_id=" +
                                            orderId + "&pid=" + pid),
                            2);
                    TongJiUtils.postTongji("pay.insurance");
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.Logger.debug("===WXPAY:Success____onActivityResult");
        // Any open dialog is dismissed on every return, whatever the request code or result.
        AlertDialogUtils.dissDialog();

        // Request codes 1 and 2 are handled alike. Only RESULT_OK reloads, after a one-second
        // delay on the main thread, with insureRetried set first so the free dialog is suppressed.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.Logger.debug("===WXPAY:RESULT_OK");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    insureRetried = true;
                    loadOrderData();
                }
            }, 1000);
        }
    }

    private void parseIntentExtras() {
        // Only the presence of the extra counts; its value is ignored.
        if (getIntent().hasExtra("insure")) {
            isInsure = true;
        }
        if (getIntent().hasExtra("isShopCart")) {
            isShopCart = getIntent().getBooleanExtra("isShopCart", false);
        }
        if (getIntent().hasExtra("order_id")) {
            orderId = getIntent().getStringExtra("order_id");
            LogUtils.Logger.debug("========pay:hasExtra:"+orderId);
        } else {
            LogUtils.Logger.debug("========pay:noExtra:");
        }
        // A "hide" extra overrides order_id with the global order id if that is non-empty. The
        // global is then cleared, so only one launch consumes it.
        if ((getIntent() != null && getIntent().hasExtra("hide"))) {
            LogUtils.Logger.debug("========pay:hasHide:");
            if (!TextUtils.isEmpty(Constant.Order_ID)) {
                LogUtils.Logger.debug("========pay:hasConstant:" + Constant.Order_ID);
                orderId = Constant.Order_ID;
                Constant.Order_ID = "";
                LogUtils.Logger.debug("========pay:setConstant:" + Constant.Order_ID);
            } else {
                LogUtils.Logger.debug("========pay:noHide:");
            }
        }
        if (getIntent().hasExtra("jumpLastPay")) {
            jumpLastPay = getIntent().getBooleanExtra("jumpLastPay", false);
        }
        // Presence alone marks a final-payment visit, which skips the order request and hides the
        // video area.
        if (getIntent().hasExtra("lastpay")) {
            isLastPay = true;
        }

        if (getIntent().hasExtra("product_type")) {
            productType = getIntent().getStringExtra("product_type");
        }

        if (getIntent().hasExtra("is_from_xy_shop")) {
            isFromXyShop = getIntent().getStringExtra("is_from_xy_shop");
        }
    }

    private void initViews() {
        thirdPayLayout = (RelativeLayout) findViewById(R.id.rlThird);
        successLayout = (LinearLayout) findViewById(R.id.llSucc);
        meitaoLayout = (LinearLayout) findViewById(R.id.llMeiTao);
        ivText = (SyTextView) findViewById(R.id.iv);
        imgTxtImage = (ImageView) findViewById(R.id.ivImgTxt);
        couponText = (SyTextView) findViewById(R.id.couponContent);
        descText = (SyTextView) findViewById(R.id.tvDesc);
        descOtherText = (SyTextView) findViewById(R.id.tvDescOther);
        shareButton = (SyTextView) findViewById(R.id.gotoShare);
        infoButton = (SyTextView) findViewById(R.id.gotoInfo);
        insureText = (SyTextView) findViewById(R.id.insureTxt);
        insureClickText = (SyTextView) findViewById(R.id.insureClick);
        insureLayout = (LinearLayout) findViewById(R.id.llInsur);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.zfb_yuyue_success);
        // Back finishes every activity tracked by AppManager, then this one, so the payment flow
        // cannot be returned to.
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                AppManager.getAppManager().finishAllActivity();
                finish();
            }
        });
        layerView = findViewById(R.id.mLayer);
        // Routed to onClick, which matches on the view id.
        infoButton.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.pay_success_bottom_layout);
        bottomMeitaoList = (ListViewForScrollView) findViewById(R.id.bottom_meitao_grid);
        // The adapter shares the meitaoProducts instance and receives isLastPay at construction. A
        // later change to the flag is not passed on.
        meitaoAdapter = new MeitaoAdapter(context, meitaoProducts, isLastPay);
        bottomMeitaoList.setAdapter(meitaoAdapter);

        // 视频介绍
        videoImage = (ImageView) findViewById(R.id.yue_hui_info_bottom_video_img);
        videoPlayButton = (ImageView) findViewById(R.id.yue_hui_info_bottom_video_play);
        videoText = (SyTextView) findViewById(R.id.pay_success_bottom_jc_text);
        videoText.getPaint().setFakeBoldText(true);//加粗
        videoPlayLayout = (RelativeLayout) findViewById(R.id.videoPlay);
        videoViewBottom = findViewById(R.id.video_view_bottom);

        // Since final-payment visits never load the order, these views stay hidden for the life of
        // the page.
        if(isLastPay){//如果尾款直接隐藏视频
            videoPlayLayout.setVisibility(View.GONE);
            videoText.setVisibility(View.GONE);
            videoViewBottom.setVisibility(View.GONE);
        }
        videoPlayButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Taps before the order arrives, or on final-payment visits, do nothing.
                if (orderInfo == null) {
                    return;
                }
                statisticModel.setEventName("fenberex_video").setFlag("1").setEventParams();
                FenberexStatistic.getInstance().postStatistic(statisticModel.build());
                TongJiUtils.postTongji("video.fenberex");
                // Unlike the automatic opening in setupVideo, this manual play sends no is_first
                // extra.
                Intent intent = new Intent(context, ZhifuVideoActivity.class);
                intent.putExtra("video_path", orderInfo.video_url);
                intent.putExtra("title", orderInfo.video_title);
                intent.putExtra("cover_path", orderInfo.video_img);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gotoInfo:
                // Every tracked activity is cleared before the appointment list opens. The
                // showMeiTao extra uses the same condition that chose the alternate layout in the
                // callback.
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(context, MyYuyueActivity.class);
                if (isShowMeitao || "1".equals(isFromXyShop)) {
                    intent.putExtra("showMeiTao", true);
                }
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // The model is built from the share fields stored by the callback. If is_share was not
        // "1", those fields are still null.
        ShareNewModel model = new ShareNewModel();
        model.content = shareContent;
        model.imgurl = shareImage;
        model.shareTitle = shareTitle;
        model.titleUrl = shareUrl;
        model.wxStr = wxShareTitle;
        model.post_id = postId;
        model.post_imgUrl = shareImage;
        model.price_online = priceOnline;
        model.shareType = 5;
        model.bgClockRes = R.color.transparent;
        // These platforms go into hidePlatform, so they are left out of the share sheet rather
        // than offered.
        List<PlatformModel.Platform> platforms = new ArrayList<>();
        platforms.add(PlatformModel.Platform.QQ);
        platforms.add(PlatformModel.Platform.Copy);
        platforms.add(PlatformModel.Platform.QZone);
        platforms.add(PlatformModel.Platform.SyChat);
        platforms.add(PlatformModel.Platform.SinaWeibo);
        model.hidePlatform = platforms;
        model.title = "分享给好友，大家一起领红包";
        model.hideCancel = true;
        // The share type, content type and height are fixed values, with no cancel button.
        model.height = 160;
        model.share_contenttype = "5";
        ShareInfoActivity.showShare(context, model);

    }
}
