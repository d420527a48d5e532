/*
 * Shows the result page for a paid order: it reads the order id and flags from the launching
 * Intent, fetches the order through YhOrderInfoRequest, and lets mListener decide which sections
 * of the layout are visible. The response controls the video, recommended-product list, share
 * entry, staged-payment and insurance sections, and stores share fields that showSharePop later
 * copies into a ShareNewModel. onCreate must call getIntentData before initView, because initView
 * reads fromLastPay both to build the adapter and to hide the video block. Returning from an
 * insurance web page with RESULT_OK fetches the order again after one second, and every tracking
 * event is built from the shared statisticBuilder.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.YuehuiShowDetailFinishEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.AddCouponRequest;
import com.selvarix.soyoungapp.net.yh.YhOrderInfoRequest;
import com.selvarix.soyoungapp.ui.main.adapter.MeitaoListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.MeitaoProductInfo;
import com.selvarix.soyoungapp.ui.my_center.shopcart.ShopCartCommitActivity;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this router path; it also acts as the click listener for gotoInfo, which is the
 * only view wired to onClick below.
 */
@Route(path = "/app/yue_hui_success_new")
public class YuehuiSuccessNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One builder is shared by onResume and every click handler, so the page and order_id set in
     * onResume are still on the builder when later click events are built and tracked.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Holds the last successful order response and is null until the first one arrives; the play
     * button ignores taps while it is null.
     */
    YuehuiOrderinfo mInfo;
    private SyTextView iv, ivImgTxt, couponContent, tvDesc, tvDescOther, gotoShare, gotoInfo, insureTxt, insureClick, shareBtnLeft, shareBtnRight;
    private TopBar topBar;
    private PopupWindow sharePop;
    private ImageView shareClose, free_insure;
    private View mLayer;
    private LinearLayout llInsur, llMeiTao, llSucc;
    private RelativeLayout rlShare, rlThird;
    /**
     * The share fields are filled only when the response has is_share "1"; otherwise they stay
     * null and the top-bar right text is cleared, so no share entry is offered.
     */
    private String order_id, is_activate_third_pay, shareUrl, shareTitle, shareContent, shareImgurl, shareTimelineContent, miniprograms_title, miniprograms_img, sharePrice, sharePid, share_miniprograms_url;
    /**
     * hasExtraInsure becomes true whenever an "insure" extra is present, whatever its value; it
     * and isShopCart each suppress the insurance section in mListener.
     */
    boolean hasExtraInsure = false, isShopCart = false;
    private LinearLayout mPaySuccessBottomLayout;
    private ImageView videoImg;
    private ImageView play;
    private SyTextView videoTitleTv;
    private RelativeLayout videoLayout;
    private View bottomVideoView;
    private ScrollListView mBottomMeitaoGrid;
    /**
     * fromLastPay is set by the mere presence of a "lastpay" extra; it skips the first fetch in
     * onCreate and hides the video views in initView.
     */
    private boolean isMeiTao = false, fromLastPay = false;
    /**
     * Compared only against "1"; the default "0" keeps the regular layout.
     */
    private String is_from_xy_shop = "0";
    /**
     * Starts from the Intent extra but is overwritten by the response's isHasTopayButton when the
     * staged-payment branch runs.
     */
    private boolean jumpLastPay; // 是否跳转到尾款支付页
    /**
     * The value "3" selects the product-list layout through isMeiTao; the default "2" does not.
     */
    private String product_type = "2";

    /**
     * The adapter keeps this same list instance, so responses clear and refill it in place instead
     * of replacing it.
     */
    private List<MeitaoProductInfo> mProductMeitaoList = new ArrayList<MeitaoProductInfo>();
    private MeitaoListViewAdapter mMeitaoAdapter;
    /**
     * Preference key whose stored value "not_first" stops resultVideo from opening the video
     * automatically again.
     */
    private static final String FIRST_IN_SUCCESS = "first_in_m_success";

    private boolean noMoreShowDialog = false;

    @Override
    protected int getContentID() {
        return R.id.content_layout;
    }

    /**
     * setInsureClick opens web pages with request codes 1 and 2, but this handler ignores the
     * request code. Any RESULT_OK schedules a new fetch, and any other result only dismisses the
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("===WXPAY:Success____onActivityResult");
        AlertDialogUtilImpl.dismissDialog();
        switch (resultCode) {
            case RESULT_OK:
                LogUtils.d("===WXPAY:RESULT_OK");
                // new Handler() binds to the main looper because this callback runs on the main
                // thread, so getData runs there 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noMoreShowDialog = true;
                        getData();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuehuiinfo_success_new);
        setSwipeBackEnable(false);
        // Must come before initView, which passes fromLastPay to the adapter and uses it to hide
        // the video views.
        getIntentData();
        initView();
        // With "lastpay" no request is sent here, so the sections keep their layout defaults until
        // an activity result triggers getData.
        if (!fromLastPay) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static order id so that a later instance launched with "hide" cannot pick up
        // a stale value.
        Constant.emptyText = "";
        // sharePop stays null unless getSharePop has built it; its overridden dismiss also hides
        // mLayer.
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so a page view is tracked each time the screen returns to the
        // front; order_id may be null if the Intent had none.
        statisticBuilder.setPage("pay_result", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("order_id", order_id
                );
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Without an order id nothing is requested and the loading state is never entered. Otherwise
     * mListener calls onLoadingSucc first, whether or not the response succeeded.
     */
    private void getData() {
        if (TextUtils.isEmpty(order_id)) {
            return;
        }
        onLoading();
        sendRequest(new YhOrderInfoRequest(order_id, is_activate_third_pay, mListener));
    }

    /**
     * Each extra is read only if present, so absent extras keep the field defaults, for example
     * product_type "2" and is_from_xy_shop "0".
     */
    private void getIntentData() {
        if (getIntent().hasExtra("insure")) {
            hasExtraInsure = true;
        }

        if (getIntent().hasExtra("isShopCart")) {
            isShopCart = getIntent().getBooleanExtra("isShopCart", false);
        }
        if (getIntent().hasExtra("is_activate_third_pay")) {
            is_activate_third_pay = getIntent().getStringExtra("is_activate_third_pay");
        }

        if (getIntent().hasExtra("order_id")) {
            order_id = getIntent().getStringExtra("order_id");
            LogUtils.d("========pay:hasExtra:" + order_id);
        } else {
            LogUtils.d("========pay:noExtra:");
        }
        // A "hide" extra lets a non-empty Constant.emptyText replace any order_id read above. The
        // static is then cleared, so the override is used once: with "order_id"=A, "hide" present
        // and emptyText=B, order_id ends as B and emptyText as "".
        if (getIntent() != null && getIntent().hasExtra("hide")) {
            LogUtils.d("========pay:hasHide:");
            if (!TextUtils.isEmpty(Constant.emptyText)) {
                LogUtils.d("========pay:hasConstant:" + Constant.emptyText);
                order_id = Constant.emptyText;
                Constant.emptyText = "";
                LogUtils.d("========pay:setConstant:" + Constant.emptyText);
            } else {
                LogUtils.d("========pay:noHide:");
            }
        }

        if (getIntent().hasExtra("jumpLastPay")) {
            jumpLastPay = getIntent().getBooleanExtra("jumpLastPay", false);
        }
        if (getIntent().hasExtra("lastpay")) {
            fromLastPay = true;
        }
        if (getIntent().hasExtra("product_type")) {
            product_type = getIntent().getStringExtra("product_type");
        }
        if (getIntent().hasExtra("is_from_xy_shop")) {
            is_from_xy_shop = getIntent().getStringExtra("is_from_xy_shop");
        }
    }

    /**
     * Binds the fixed views and sets up the top bar, the recommendation adapter and the video play
     * button; the response-dependent setup happens in mListener.
     */
    private void initView() {
        rlThird = findViewById(R.id.rlThird);

        llSucc = findViewById(R.id.llSucc);
        llMeiTao = findViewById(R.id.llMeiTao);
        iv = findViewById(R.id.iv);
        ivImgTxt = findViewById(R.id.ivImgTxt);
        free_insure = findViewById(R.id.free_insure);
        couponContent = findViewById(R.id.couponContent);
        tvDesc = findViewById(R.id.tvDesc);
        tvDescOther = findViewById(R.id.tvDescOther);
        gotoShare = findViewById(R.id.gotoShare);
        gotoInfo = findViewById(R.id.gotoInfo);
        insureTxt = findViewById(R.id.insureTxt);
        insureClick = findViewById(R.id.insureClick);
        llInsur = findViewById(R.id.llInsur);
        topBar = findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.zfb_yuyue_success);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closes every activity tracked by AppManager, then this one, so back leaves the
                // whole flow instead of returning to the payment screens.
                AppManager.getInstance().finishAllActivities();
                finish();
            }
        });
        mLayer = findViewById(R.id.mLayer);
        gotoInfo.setOnClickListener(this);
        mPaySuccessBottomLayout = (LinearLayout) findViewById(R.id.pay_success_bottom_layout);
        mBottomMeitaoGrid = findViewById(R.id.bottom_meitao_grid);
        // The adapter receives fromLastPay, which is why initView must run after getIntentData.
        mMeitaoAdapter = new MeitaoListViewAdapter(context, mProductMeitaoList, fromLastPay);
        mBottomMeitaoGrid.setAdapter(mMeitaoAdapter);

        videoImg = (ImageView) findViewById(R.id.yue_hui_info_bottom_video_img);
        play = (ImageView) findViewById(R.id.yue_hui_info_bottom_video_play);
        videoTitleTv = (SyTextView) findViewById(R.id.pay_success_bottom_jc_text);
        videoTitleTv.getPaint().setFakeBoldText(true);
        videoLayout = (RelativeLayout) findViewById(R.id.videoPlay);
        bottomVideoView = findViewById(R.id.video_view_bottom);
        // In the final-payment flow the video block stays hidden, although mListener may later
        // make videoImg and videoTitleTv visible again.
        if (fromLastPay) {
            videoLayout.setVisibility(View.GONE);
            videoTitleTv.setVisibility(View.GONE);
            bottomVideoView.setVisibility(View.GONE);
        }
        // Taps are ignored until an order has loaded; the video route then gets the URL, title and
        // cover from mInfo.
        play.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mInfo == null) {
                    return;
                }

                statisticBuilder.setFromAction("fenberex_video").setStatus("1")
                        .setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                TongJiUtils.onEvent("video.fenberex");
                new Router("/app/zhi_fu_video").build().withString("video_path", mInfo.video_url).withString("title", mInfo.video_title)
                        .withString("cover_path", mInfo.video_img).navigation(context);
            }
        });
    }

    /**
     * Applies each order response in a fixed order: video visibility, the recommendation list,
     * share setup, and then one of two layouts. The product-list layout is used for product type
     * "3" or the xy shop; otherwise the staged-payment and insurance sections are shown. On
     * failure, only the loading state is cleared.
     */
    private HttpResponse.Listener<YuehuiOrderinfo> mListener = new HttpResponse.Listener<YuehuiOrderinfo>() {

        @Override
        public void onResponse(HttpResponse<YuehuiOrderinfo> response) {
            onLoadingSucc();
            if (response.isSuccess() && null != response) {
                mInfo = response.result;
                // Only the value "1" shows the video cover and title; any other value, including
                // null, hides both.
                boolean showVideo = "1".equals(mInfo.show_video_yn);
                if (showVideo) {
                    videoImg.setVisibility(View.VISIBLE);
                    videoTitleTv.setVisibility(View.VISIBLE);
                } else {
                    videoImg.setVisibility(View.GONE);
                    videoTitleTv.setVisibility(View.GONE);
                }
                // A non-empty recommendation list replaces the adapter contents and shows the
                // bottom layout; a null or empty list hides it and leaves the old items in the
                // list.
                if (mInfo != null && mInfo.meitaoRecommend != null && mInfo.meitaoRecommend.size() > 0) {
                    mProductMeitaoList.clear();
                    mProductMeitaoList.addAll(mInfo.meitaoRecommend);
                    mMeitaoAdapter.notifyDataSetChanged();
                    mPaySuccessBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    mPaySuccessBottomLayout.setVisibility(View.GONE);
                }
                llSucc.setVisibility(View.VISIBLE);

                // gotoShare is hidden by default; only the xy-shop branch and the staged-payment
                // branch with jumpLastPay true make it visible again.
                gotoShare.setVisibility(View.GONE);
                // Copies the share data into fields because the top-bar click reads them later;
                // the timeline text reuses share_title.
                if (!TextUtils.isEmpty(mInfo.is_share) && "1".equals(mInfo.is_share)) {
                    shareImgurl = mInfo.share_img;
                    share_miniprograms_url = mInfo.share_miniprograms_url;
                    shareTitle = mInfo.share_title;
                    shareUrl = mInfo.share_url;
                    shareContent = mInfo.share_content;
                    shareTimelineContent = mInfo.share_title;
                    miniprograms_title = mInfo.miniprograms_title;
                    miniprograms_img = mInfo.miniprograms_img;
                    sharePrice = mInfo.price_online;
                    sharePid = mInfo.pid;
                    topBar.setRightText(getString(R.string.share_give_coupon));
                    topBar.setRightTextColor(Color.parseColor("#ff527f"));
                    topBar.setRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TongJiUtils.onEvent("pay.redenvelope");

                            statisticBuilder.setFromAction("pay_result:redenvelope")
                                    .setFromActionExt();
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            showSharePop();
                        }
                    });
                } else {
                    topBar.setRightText("");
                }
                // isMeiTao comes from the Intent's product_type, not from mInfo.product_type,
                // which is checked separately before resultVideo.
                isMeiTao = "3".equals(product_type);
                if (isMeiTao || "1".equals(is_from_xy_shop)) {
                    llSucc.setVisibility(View.GONE);
                    llMeiTao.setVisibility(View.VISIBLE);
                    // For the xy shop the title changes, gotoInfo is hidden and gotoShare becomes
                    // a return button. That button finishes the previous activity only if it is a
                    // YueHuiInfoNewActivity or YuehuiCommitNewActivity, and then finishes this
                    // one.
                    if ("1".equals(is_from_xy_shop)) {
                        topBar.setCenterTitle(R.string.duihuanchenggong);
                        gotoInfo.setVisibility(View.GONE);
                        ivImgTxt.setText(R.string.pay_exchange_success_text);
                        gotoInfo.setBackgroundResource(R.drawable.corners_nollow_pink_100);
                        gotoInfo.setTextColor(context.getResources().getColor(R.color.project_done_normal));
                        gotoShare.setVisibility(View.VISIBLE);
                        gotoShare.setText(R.string.back_xy_shop);
                        gotoShare.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                Activity previousActivity = AppManager.getInstance().getPreviousActivity();
                                if (previousActivity != null && (previousActivity instanceof YueHuiInfoNewActivity || previousActivity instanceof YuehuiCommitNewActivity)) {
                                    previousActivity.finish();
                                }
                                finish();
                            }
                        });
                    }
                } else {
                    // Shown only when the response sets isHasSupportStagePay to "1" and
                    // Tools.isTwUser() is false. jumpLastPay is recomputed from isHasTopayButton,
                    // and gotoShare is visible only when it is true.
                    if ("1".equals(mInfo.isHasSupportStagePay) && !Tools.isTwUser()) {
                        jumpLastPay = "1".equals(mInfo.isHasTopayButton);
                        couponContent.setVisibility(View.GONE);
                        gotoInfo.setBackgroundResource(R.drawable.corners_nollow_pink_100);
                        gotoInfo.setTextColor(context.getResources().getColor(R.color.project_done_normal));
                        tvDesc.setText(R.string.pay_tip5);
                        tvDescOther.setText(R.string.pay_tip6);
                        rlThird.setVisibility(View.VISIBLE);
                        if (jumpLastPay) {
                            gotoShare.setVisibility(View.VISIBLE);
                        } else {
                            gotoShare.setVisibility(View.GONE);
                        }
                        gotoShare.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                Postcard router;
                                // jumpLastPay is read when tapped, so a later response that
                                // changes it also changes the destination: last_pay with order_id,
                                // or my_yu_yue.
                                if (jumpLastPay) {
                                    router = new Router("/app/last_pay").build().withString("order_id", order_id);
                                } else {
                                    router = new Router("/app/my_yu_yue").build();
                                }
                                router.navigation(context);
                                // After navigating, the previous activity is finished only if it
                                // is a shop-cart or commit screen, so back does not return to the
                                // checkout.
                                Activity previousActivity = AppManager.getInstance().getPreviousActivity();
                                if (previousActivity != null && (previousActivity instanceof ShopCartCommitActivity || previousActivity instanceof YuehuiCommitNewActivity)) {
                                    previousActivity.finish();
                                }
                                finish();
                            }
                        });
                    }
                    // The insurance section is evaluated only without the "insure" extra, outside
                    // the shop cart and when Tools.isTW886() is false; otherwise llInsur is hidden
                    // and resultVideo always runs.
                    if (!hasExtraInsure && !isShopCart && !Tools.isTW886()) {
                        boolean hasInsur = "1".equals(mInfo.product_insurance_yn);
                        boolean isBuyInsur = true;
                        boolean yhSuc = false;

                        // insurance_status "1" or "8" sets both flags, "7" sets only isBuyInsur,
                        // and "0" clears isBuyInsur. Any other value, including null, keeps
                        // isBuyInsur true and yhSuc false, which is the same as "7".
                        if ("1".equals(mInfo.insurance_status) || "8".equals(mInfo.insurance_status)) {
                            isBuyInsur = true;
                            yhSuc = true;
                        } else if ("7".equals(mInfo.insurance_status)) {
                            isBuyInsur = true;
                        } else if ("0".equals(mInfo.insurance_status)) {
                            isBuyInsur = false;
                        }
                        // If product_insurance_yn is not "1", llInsur keeps whatever visibility
                        // the layout gave it.
                        if (hasInsur) {
                            insureTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            if (isBuyInsur && yhSuc) {
                                llInsur.setVisibility(View.GONE);
                                if ("1".equals(mInfo.product_insurance_free)) {
                                    llInsur.setVisibility(View.GONE);
                                }
                            } else {
                                // The texts are chosen from the two flags and the free flag. For
                                // example, status "0" with product_insurance_free "1" gives
                                // insurance_free_txt and pay_success_insure_buy_click_free_new.
                                // Status "7" with a free flag other than "1" gives the
                                // pay_success_taikang_info and pay_success_add_info_click pair.
                                llInsur.setVisibility(View.VISIBLE);
                                int insureTxtStrId = 0, insureClickTxtStrId = 0;
                                if (isBuyInsur) {
                                    if (yhSuc) {
                                        insureTxtStrId = 0;
                                        insureClickTxtStrId = 0;
                                    } else {
                                        insureTxtStrId = R.string.pay_success_taikang_info;
                                        insureClickTxtStrId = R.string.pay_success_add_info_click;
                                        if ("1".equals(mInfo.product_insurance_free)) {
                                            insureTxtStrId = R.string.insurance_free_txt;
                                            insureClickTxtStrId = R.string.pay_success_insure_buy_click_free_new;
                                        }
                                    }
                                } else {
                                    insureTxtStrId = R.string.pay_success_insure_buy;
                                    insureClickTxtStrId = R.string.pay_success_insure_buy_click;
                                    if ("1".equals(mInfo.product_insurance_free)) {
                                        insureTxtStrId = R.string.insurance_free_txt;
                                        insureTxt.setText(insureTxtStrId);
                                        insureClickTxtStrId = R.string.pay_success_insure_buy_click_free_new;
                                    }
                                }
                                // A zero id means no text was chosen, so the label is cleared
                                // instead of calling setText with id 0.
                                if (insureTxtStrId == 0) {
                                    insureTxt.setText("");
                                } else {
                                    insureTxt.setText(insureTxtStrId);
                                }
                                insureClick.setText(insureClickTxtStrId);
                                // isBuyInsur decides which web page the click opens; the values
                                // are fixed when the listener is bound, so a later response must
                                // bind a new one.
                                insureClick.setOnClickListener(setInsureClick(mInfo.product_insurance_free, isBuyInsur, mInfo.pid));
                            }
                        }

                        // Here the video is handled only when the response's product_type is not
                        // "3", whereas the else branch below always calls resultVideo.
                        if (!"3".equals(mInfo.product_type)) {
                            resultVideo(mInfo, true);
                        }
                    } else {
                        llInsur.setVisibility(View.GONE);
                        resultVideo(mInfo, true);
                    }
                }
            }
        }
    };

    /**
     * Passes a null listener, so this screen does nothing with the coupon response.
     */
    private void addCoupon(String key, String price) {
        sendRequest(new AddCouponRequest(key, price, null));
    }

    /**
     * buyInsure true opens the insurance page with redirect=1 and request code 1; false opens it
     * with redirect=2 and request code 2, tracking a different action depending on the free flag.
     * pid is captured when the listener is made, but order_id is read from the field at tap time.
     * For example, with order_id 123 and pid 45 the URL ends
     * "/insurance/index?redirect=2&order_id=123&pid=45".
     */
    private View.OnClickListener setInsureClick(final String product_insurance_free, final boolean buyInsure, final String pid) {

        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                if (buyInsure) {
                    statisticBuilder.setFromAction("pay_result:insurance_info")
                            .setFromActionExt();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index?redirect=1&order_id=" + order_id + "&pid=" + pid)
                            .navigation((Activity) context, 1);
                    TongJiUtils.onEvent("pay.insuranceinformation");
                } else {
                    if ("1".equalsIgnoreCase(product_insurance_free)) {

                        statisticBuilder.setFromAction("pay_result:open_free_insurance")
                                .setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    } else {
                        statisticBuilder.setFromAction("pay_result:insurance")
                                .setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }


                    new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index?redirect=2&order_id=" + order_id + "&pid=" + pid)
                            .navigation((Activity) context, 2);
                    TongJiUtils.onEvent("pay.insurance");
                }

            }
        };
    }

    /**
     * Does nothing when video_url is empty. Otherwise it sets the title and cover, and opens the
     * video automatically only if the preference is unset and isFirst is true; writing "not_first"
     * afterwards stops later calls from opening it again while the value remains.
     */
    private void resultVideo(YuehuiOrderinfo mInfo, boolean isFirst) {
        String firstInValue = SharedPreferenceUtils.getString3(context, FIRST_IN_SUCCESS);
        if (!TextUtils.isEmpty(mInfo.video_url)) {
            videoTitleTv.setText("· " + mInfo.video_title + " ·");
            Tools.displayImage(context, mInfo.video_img, videoImg);

            // 首次进入时自动播放视频
            if (TextUtils.isEmpty(firstInValue) && isFirst) {
                TongJiUtils.onEvent("video.fenberex");
                new Router("/app/zhi_fu_video").build().withString("video_path", mInfo.video_url).withString("title", mInfo.video_title)
                        .withString("cover_path", mInfo.video_img).withBoolean("is_first", true).navigation(context);

                SharedPreferenceUtils.putString(context, FIRST_IN_SUCCESS, "not_first");
            }
        }
    }

    /**
     * Builds a popup 220 dp high from its own layout. The close and left buttons dismiss it, while
     * the right button starts ShareInfoActivity without dismissing it and omits the mini-program
     * fields that showSharePop sends.
     */
    private void getSharePop() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.yuehuiinfo_success_share_pop, null);
        rlShare = (RelativeLayout) contentView.findViewById(R.id.rlShare);
        shareClose = (ImageView) contentView.findViewById(R.id.shareClose);
        shareBtnLeft = (SyTextView) contentView.findViewById(R.id.shareBtnLeft);
        shareBtnRight = (SyTextView) contentView.findViewById(R.id.shareBtnRight);
        shareClose.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (null != sharePop && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        shareBtnLeft.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (null != sharePop && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });

        shareBtnRight.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ShareNewModel model = new ShareNewModel();
                model.content = shareContent;
                model.imgurl = shareImgurl;
                model.shareTitle = shareTitle;
                model.titleUrl = shareUrl;
                model.wxStr = shareTimelineContent;
                model.post_id = sharePid;
                model.post_imgUrl = shareImgurl;
                model.price_online = sharePrice;
                model.shareType = 5;
                model.bgClockRes = R.color.transparent;
                List<PlatformModel.Platform> hidePlatform = new ArrayList<>();
                hidePlatform.add(PlatformModel.Platform.QQ);
                hidePlatform.add(PlatformModel.Platform.Copy);
                hidePlatform.add(PlatformModel.Platform.QZone);
                hidePlatform.add(PlatformModel.Platform.SyChat);
                hidePlatform.add(PlatformModel.Platform.SinaWeibo);
                model.hidePlatform = hidePlatform;
                model.title = "分享给好友，大家一起领红包";
                model.hideCancel = true;
                model.height = 160;
                ShareInfoActivity.start(context, model);


            }
        });
        // The overridden dismiss animates and hides mLayer before closing, so every dismiss path
        // hides the layer: the buttons, an outside touch and onDestroy.
        sharePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2px(context, 220f)) {
            @Override
            public void dismiss() {
                mLayer.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.anim_pop_dismiss));
                mLayer.setVisibility(View.GONE);
                super.dismiss();
            }
        };
        sharePop.setAnimationStyle(R.style.timepopwindow_anim_style);
        sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // Outside touches and focus let the window close itself, and closing it goes through the
        // overridden dismiss.
        sharePop.setOutsideTouchable(true);
        sharePop.setFocusable(true);
        sharePop.setTouchable(true);
    }

    /**
     * Starts ShareInfoActivity directly with the stored share fields rather than showing sharePop.
     * Unlike the popup's right button, it adds the mini-program fields and share_contenttype "5",
     * and also hides WechatMoments.
     */
    private void showSharePop() {

        ShareNewModel model = new ShareNewModel();
        model.content = shareContent;
        model.imgurl = shareImgurl;

        model.shareTitle = shareTitle;
        model.titleUrl = shareUrl;
        model.wxStr = shareTimelineContent;
        model.post_id = sharePid;
        model.post_imgUrl = shareImgurl;
        model.price_online = sharePrice;
        model.share_miniprograms_url = share_miniprograms_url;
        model.miniprograms_img = miniprograms_img;
        model.miniprograms_title = miniprograms_title;
        model.shareType = 5;
        model.bgClockRes = R.color.transparent;
        List<PlatformModel.Platform> hidePlatform = new ArrayList<>();
        hidePlatform.add(PlatformModel.Platform.QQ);
        hidePlatform.add(PlatformModel.Platform.Copy);
        hidePlatform.add(PlatformModel.Platform.QZone);
        hidePlatform.add(PlatformModel.Platform.SyChat);
        hidePlatform.add(PlatformModel.Platform.SinaWeibo);
        hidePlatform.add(PlatformModel.Platform.WechatMoments);
        model.hidePlatform = hidePlatform;
        model.title = "分享给好友，大家一起领红包";
        model.hideCancel = true;
        model.share_contenttype ="5";
        model.height = 160;
        ShareInfoActivity.start(context, model);
    }

    /**
     * Only gotoInfo is registered with this listener; for other views the switch does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gotoInfo:

                Postcard router = new Router("/app/my_yu_yue").build();
                // The product-list and xy-shop layouts ask my_yu_yue to open with showMeiTao set.
                if (isMeiTao || "1".equals(is_from_xy_shop)) {
                    router = router.withBoolean("showMeiTao", true);
                }
                router.navigation(context);
                // This activity stays open for 1500 ms after navigating; then it posts
                // YuehuiShowDetailFinishEvent for any subscribers and finishes itself.
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post(new YuehuiShowDetailFinishEvent());
                    YuehuiSuccessNewActivity.this.finish();
                }, 1500);
                break;
        }
    }
}
