/*
 * Builds the upper half of a product detail page from one ProductInfoModel: image pager, price and
 * vip styling, countdown price block, promotion rows, tuan section, hospital or doctor card,
 * comment and diary sections, and videos. Data enters through bindProductInfo, either from the
 * model given to newInstance (bound in onActivityCreated) or from the host activity on a reload.
 * That method fills views directly and also passes the model to a presenter, which calls back the
 * gen, show and hide methods of the view interface. Several sections live in ViewStubs that are
 * inflated on first use, so their fields stay null until then. The host must be
 * YueHuiInfoNewActivity: onAttach casts to it and takes its statistics builder and callback
 * interfaces, and onCreateView must run before any bind because every view lookup goes through
 * rootView.
 */
package com.selvarix.soyoungapp.mall.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.sp.SharedPreMsg;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.component_data.entity.RecordBean;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.library.viewpagerindictor.CirclePageIndicatorB;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.CollectSuccessEvent;
import com.selvarix.soyoungapp.event.ImageShowResultEvent;
import com.selvarix.soyoungapp.event.YuehuiinfoNewHxMsgGetInfoEvent;
import com.selvarix.soyoungapp.event.yh.GetCouponEvent;
import com.selvarix.soyoungapp.event.yh.GetYyCouponEvent;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalDoctor;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDoctorItemAdapter;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.mall.info.YuehuiinfoConstract;
import com.selvarix.soyoungapp.mall.info.preserent.YuehuiInfoImple;
import com.selvarix.soyoungapp.mall.info.widget.CustScrollView;
import com.selvarix.soyoungapp.mall.info.widget.DoctorInfoLinearLayout;
import com.selvarix.soyoungapp.mall.info.widget.YueHuiProductDiaryLinearLayout;
import com.selvarix.soyoungapp.mall.info.widget.YueHuiProductFenberexSayLinearLayout;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;
import com.selvarix.soyoungapp.model.main.ShopBottomDiaryTagModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.SendMessageRequest;
import com.selvarix.soyoungapp.ui.main.adapter.YueHuiInfoTuanListAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.ui.yuehui.IGetProductInfo;
import com.selvarix.soyoungapp.ui.yuehui.YuehuiCommitNewActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.BaseLineDrawableHorizontalTextView;
import com.selvarix.soyoungapp.widget.SpuSupportPopupWindow;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class VerticalFragment1 extends BaseFragment implements YuehuiinfoConstract.IyuehuiinfoView,ICommonFloat{
    /**
     * Root of the inflated layout. Every findViewById here, including the lookups made after a
     * stub is inflated, goes through it, so it has to be set in onCreateView before initViews or
     * any bind method runs.
     */
    private View rootView;
    private CustScrollView scrollView;
    private PtrSyFrameLayout refreshLayout;
    private LinearLayout mainLayout;
    private AutoScrollViewPager imagePager;
    private CirclePageIndicatorB pageIndicator;
    private AutoViewPagerAdapter pagerAdapter;
    /**
     * Index of the image page on screen. updateImages resets it to 0, the pager's page listener
     * updates it, and an ImageShowResultEvent sets it to the position the image viewer returns.
     */
    private int currentPage = 0;
    /**
     * Filled in step with imageUrls by updateImages, one entry per image bean in list order. Each
     * view's id is its index, which is how a click tells the viewer which picture to open.
     */
    private List<View> pageViews = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Starts as a fresh builder, but onAttach replaces it with the host activity's builder. Calls
     * such as setFromAction therefore change state the activity shares, and each post builds from
     * whatever fields were set last.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();    //统计

    private RelativeLayout priceLayout;
    private TextView titleView;
    private LinearLayout hotSaleLayout;
    private SyTextView hotSaleView;
    private BaseLineDrawableHorizontalTextView priceView, exchangePriceView, rrpView;
    private SyTextView percentOffView, cityView, orderCountView;
    private FlowLayout flagsLayout;
    private LinearLayout hosLayout;
    private RelativeLayout hosTitleLayout;
    private ImageView hospitalImageView;
    private SyTextView hospitalNameView, hospitalQualificationView, hospitalAddressView, canUseHospitalCountView;
    private LinearLayout phoneLayout;
    private SyTextView phoneView, messageView;
    /**
     * Set both by newInstance and by onAttach. Timer and refresh callbacks cast it to
     * YueHuiInfoNewActivity to reload the product, and each checks it for null first.
     */
    private Context activityContext;
    private ConstraintLayout doctorListLayout;
    private RecyclerView doctorRecyclerView;
    private TextView doctorListTitleView, doctorListMoreView;
    private LinearLayout specialPriceLayout;
    private TextView specialOldPriceView, specialPriceView, specialRrpView, specialRrpBefView;
    private SyTextView specialPercentOffView;
    /**
     * Two countdown views, one for the special price block and one for the tuan header. Each is
     * reset before it is restarted and again in onDetach, so an old count never keeps running
     * beside a new one.
     */
    private CountDownTimer downTimer, tuanDownTimer;
    private SyTextView downTimeStrView;
    private RelativeLayout meitaoLayout, fenLayout, fanLayout, manLayout, couponLayout;
    private LinearLayout centerSnapUpLayout;
    private SyTextView exchangeScoreView, plusView, exchangeOriginPriceView, hadExchangeNumView, shopNoticeView;
    /**
     * Follow state copied from the model on each bind and overwritten by CollectSuccessEvent. It
     * starts as "0" before any data arrives.
     */
    private String followStatus = "0";
    private TopBar topBar;
    private View yangqisayView;
    private LinearLayout diaryRootLayout, diaryItemsMoreLayout;
    private FlowLayout diaryItemsLayout;
    private ImageView diaryItemsMoreImgView;
    private RelativeLayout diarySyLayout, centerServerLayout, cuxiaoLayout, hongbaoLayout;
    private SyTextView diarySyView;
    private RelativeLayout yyHbLayout;
    private FlowLayout yyHbContentLayout;
    private SyTextView yyRightImgView;
    private LinearLayout moreLayout, centerServerTitleLayout;
    private View shortCommentView;
    private SyTextView shortSyView, shortScoreView;
    private LinearLayout shortEffectMoreLayout;
    private SyTextView fenContentView, snapUpView, fanContentView, couponCountView;
    private FlowLayout manContentLayout, couponContentLayout;
    /**
     * Both stay null until updateTuanInfo inflates their ViewStubs. The tuan fields found inside
     * them are only valid afterwards, which is why other code tests these root views before
     * touching tuanStepLayout, evaluateBottomBgView or tuanJoinLayout.
     */
    private View tuanJoinRootView, tuanStepRootView;
    private LinearLayout tuanJoinLayout;
    private RelativeLayout tuanStepLayout;
    private ScrollListView tuanJoinListView;
    private SyTextView tuanRuleView, joinTitleView;
    private RelativeLayout tuanTopLayout;
    private LinearLayout tuanTimeLayout;
    private SyTextView tuanPeopleCountView, tuanPriceView;
    private RelativeLayout tuanIconLayout;
    private SyTextView tuanTitleView;
    private View middleLineView, evaluateBottomBgView;
    /**
     * Copy of is_from_xy_shop from the last bind. A value of "1" switches the price block to the
     * exchange layout.
     */
    private String xyShopFlag;
    private RelativeLayout normalPriceLayout;
    private LinearLayout exchangePriceLayout;
    /**
     * The host activity, when it implements MMoveDown. Click handlers call it without a check, so
     * the host is expected to implement the interface.
     */
    MMoveDown moveDownListener;
    /**
     * Passed in by newInstance. When it is "1", the exchange layout shows the sold count instead
     * of the remaining count.
     */
    private String sourceFlag;
    /**
     * Model handed to newInstance. It is kept in a field rather than in the arguments bundle and
     * is bound in onActivityCreated.
     */
    private ProductInfoModel initialProduct;
    /**
     * Last selection reported by the spu popup. It is null when the popup reports a product
     * without a pid.
     */
    private ProductInfoModel.ProductList selectedProduct;
    private String selectedProductText;
    private RelativeLayout viewPagerLayout, noVipHintLayout;
    private SyTextView noVipHintView;
    private BaseLineDrawableHorizontalTextView vipMoneyView, exchangeMoneySymbolView;
    private SyImageView fenIconView;
    private LinearLayout depreciateLabelLayout, snapUpLabelLayout, depreciateLayout, snapUpLayout;
    private SyTextView spTipView, spYuanBefView;
    private TextView depreciateDeclineView, snapUpDeclineView;
    private LinearLayout shortMoreLayout;
    private ImageView shortEffectMoreImgView;
    private FlowLayout shortItemsLayout;
    private View shortScoresView;
    private RatingBar ratingBar;
    private SyTextView shortTvScoreView, evaluateTvView;
    private LinearLayout scoresMoreLayout, shortTitleLayout, noCommentLayout;
    private RelativeLayout shortLayout;
    private LinearLayout spuLayout;
    private SyTextView spuTipsView, spuContentView;
    /**
     * Created once, on the first showSpuPopup call. It captures the property data and vipUserFlag
     * of the model bound at that moment; later calls only change its click type and show it.
     */
    private SpuSupportPopupWindow spuPopupWindow;
    /**
     * Video section root, inflated from its stub on the first showSm call. moreSyTextView and
     * smLayout are valid only after that.
     */
    private View smStubView;
    private LinearLayout meitaoBannerLayout;
    /**
     * Created in initViews with this fragment as its view. bindProductInfo and showBottomInfo hand
     * models to it, and it answers through the gen, show and hide callbacks below.
     */
    private YuehuiinfoConstract.IyuehuiInfoPreserent presenter;
    private ITuanJoin tuanJoinListener;
    private IScrollSlider scrollSliderListener;
    private FloatScrollListener floatScrollListener;
    private IGetProductInfo productInfoListener;
    RelativeLayout starLevelLayout;
    private SyImageView blackCardIconView, qianggouIconView, placeBgView;
    private DoctorInfoLinearLayout doctorInfoOneLayout, doctorInfoAllLayout;
    private LinearLayout bottomLayout;
    private View doctorLineView;
    private RelativeLayout guaranteeLayout, fenberexFanLayout;
    private SyTextView fenberexFanContentView;
    private ImageView fanIconView, fenberexFanIconView, tuanIconView, manIconView;
    /**
     * Arguments of the last chat attempt, stored by verifySecurityAndChat. onActivityResult uses
     * them to resume the chat after the verification screen returns.
     */
    private ProductInfoModel pendingProduct;
    private String pendingUserName;
    private String pendingFid;
    private String pendingSendUid;
    private SyTextView moreSyTextView;
    private LinearLayout smLayout;

    /**
     * True until updateHospitalInfo first builds the doctor team or full doctor list. Later binds,
     * such as a pull to refresh, skip that part so the list is not built again.
     */
    private boolean doctorInfoPending = true;//是否医生信息
    /**
     * Tag ids of the chips the user last picked. They start empty; shortCommentTagId is passed
     * along when the comment header row is tapped.
     */
    private String shortCommentTagId = "", diaryTagId = "";
    /**
     * Index of the checked chip in each tag row. It equals the checked button's view id, because
     * renderShortTags and renderDiaryTags give each button its list index as id.
     */
    private int shortTagIndex = 0, diaryTagIndex = 0;
    /**
     * Coupon lists are cleared and refilled rather than replaced. The click handlers serialise
     * them to JSON at click time, so they always send the latest contents from the presenter or
     * from the coupon events.
     */
    private List<ProductInfoModel.CouponBean> couponList = new ArrayList<>();
    private List<ProductInfoModel.YuyueCodeBean> yyCouponList = new ArrayList<>();
    private List<DiaryListModelNew> diaryList = new ArrayList<>();
    /**
     * Last bound model. It starts as an empty model rather than null, so showSpuPopup can read it
     * even if it runs before any bind.
     */
    private ProductInfoModel productInfo = new ProductInfoModel();
    /**
     * A Handler made with no looper argument binds to the thread that constructs the fragment. The
     * tag-rendering threads post their addView calls through it, so the fragment has to be created
     * on the main thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Both flags default to "0". bindProductInfo overwrites them only when the model's value is
     * non-null, so a null field keeps the value from the previous bind.
     */
    private String vipUserFlag = "0";
    private String vipFlag = "0";

    /**
     * The values are stored straight into fields, not into the arguments bundle; onActivityCreated
     * binds the model afterwards.
     */
    public static Fragment newInstance(Context context, String sourceFlag, ProductInfoModel productInfo) {
        VerticalFragment1 fragment = new VerticalFragment1();
        fragment.activityContext = context;
        fragment.sourceFlag = sourceFlag;
        fragment.initialProduct = productInfo;
        return fragment;
    }

    /**
     * FlowLayout reports how many lines the comment tags take up. The expand arrow shows only
     * beyond two lines: 3 lines makes it visible, 2 hides it.
     */
    private FlowLayout.FlowLayoutLineNum shortLineNumListener = new FlowLayout.FlowLayoutLineNum() {
        @Override
        public void getLineNum(int i) {
            if (i > 2) {
                shortEffectMoreImgView.setVisibility(View.VISIBLE);
            } else {
                shortEffectMoreImgView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same rule for the diary tags, except the whole "more" row is toggled instead of the arrow
     * image: visible only when the chips wrap to more than two lines.
     */
    private FlowLayout.FlowLayoutLineNum diaryLineNumListener = new FlowLayout.FlowLayoutLineNum() {
        @Override
        public void getLineNum(int i) {
            if (i > 2) {
                diaryItemsMoreLayout.setVisibility(View.VISIBLE);
            } else {
                diaryItemsMoreLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 服务 活动 提示
     **/
    private void updateAttrFlags(List<ProductInfoModel.AttrBean> flags) {
        // A null or empty list hides the guarantee section and returns without clearing the old
        // chips. Otherwise there is one text chip per attribute, each with a check icon.
        if (flags == null || flags.size() == 0) {
            guaranteeLayout.setVisibility(View.GONE);
            return;
        }
        guaranteeLayout.setVisibility(View.VISIBLE);
        // Old chips are removed first so that a rebind, for example after a pull to refresh, does
        // not add a second set.
        flagsLayout.removeAllViews();
        int size = flags.size();
        for (int i = 0; i < size; i++) {
            final ProductInfoModel.AttrBean attr = flags.get(i);
            final String url = attr.url;
            SyTextView flagText = new SyTextView(context);
            flagText.setText(attr.name);
            flagText.setGravity(Gravity.CENTER);
            flagText.setTextSize(13);
            flagText.setTextColor(getResources().getColor(R.color.normal_color));
            flagText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.product_info_flag_gou_gray, 0, 0, 0);
            flagText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.d_2));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.d_4);
            layoutParams.setMargins(0, 0, 0, 0);
            flagText.setLayoutParams(layoutParams);

            // Only attributes with a url get a click handler. Attributes without one are shown as
            // plain text.
            if (!TextUtils.isEmpty(url)) {
                flagText.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The keyword checks run in order, so only the first one that matches
                        // posts its statistics event. The web page then opens for every clickable
                        // chip, whether or not a keyword matched.
                        if (attr.name.contains("氧气保")) {
                            TongJiUtils.postTongji("goodsDetail.insurance");
                            StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("product_info:insurance").setFromActionExt().build();
                            FenberexStatistic.getInstance().postStatistic(statisticModel);
                        } else if (attr.name.contains("闪电退") || attr.name.contains("闪电/过期退")) {
                            TongJiUtils.postTongji("goodsDetail.drawback");
                            StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("product_info:drawback").setFromActionExt().build();
                            FenberexStatistic.getInstance().postStatistic(statisticModel);
                        } else if (attr.name.contains("先行赔付")) {
                            StatisticsUtil.trackEvent("product_info:compensate", "1", null);
                        }
                        new Router("/app/web_common").build().withString("url", url).withBoolean("back2close", true).navigation(context);
                    }
                });
            }
            flagsLayout.addView(flagText);
        }
    }

    /**
     * 服务数据
     **/
    private void updateServiceView(List<ProductInfoModel.AttrBean> list) {
        // Only the first service entry is shown. A null or empty list hides the row.
        if (list == null || list.size() == 0) {
            fenberexFanLayout.setVisibility(View.GONE);
            return;
        }
        fenberexFanLayout.setVisibility(View.VISIBLE);
        final ProductInfoModel.AttrBean service = list.get(0);
        fenberexFanContentView.setText(service.name);
        fenberexFanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty url the click does nothing. Otherwise the page opens first, and
                // the cashback statistic is posted only when the service name contains the diary
                // keyword.
                if (!TextUtils.isEmpty(service.url)) {
                    new Router("/app/web_common").build().withString("url",service.url).withBoolean("back2close",true).navigation(context);
                    if(service.name.contains("写日记")){
                        TongJiUtils.postTongji("goodsDetail.cashback");
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("product_info:diary_cash_back").setFromActionExt().build();
                        FenberexStatistic.getInstance().postStatistic(statisticModel);
                    }
                }
            }
        });
    }

    /**
     * 更新医院信息
     */
    private void updateHospitalInfo(final ProductInfoModel productInfo) {
        // Fills the hospital or doctor card. The branches depend on product_type, then on whether
        // the hospital has doctors, then on the doctor team flags. Only the branches other than
        // product type "3" set up phone, chat and doctor lists.
        final ProductInfoModel.HospitalBean hospital = productInfo.hospital;

        // Without hospital data the whole card and its top divider are hidden, and no chat target
        // event is posted.
        if (hospital == null) {
            hosLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.rldoc_top_divider).setVisibility(View.GONE);
            return;
        } else {
            hosLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rldoc_top_divider).setVisibility(View.VISIBLE);
        }

        final String productType = productInfo.product_type;
        String headImg = "";
        String hospitalName = "";
        String hospitalQualification = "";
        String hospitalAddress = "";
        String phone = "";
        String certId = "";
        String hxId = "";
        //是否是美淘产品
        if ("3".equals(productType)) {
            String believe = productInfo.mt_baoyou;
            if (hospital != null) {
                meitaoLayout.setOnClickListener(createHospitalClickListener(hospital.hospital_id));
            }
            cityView.setText(believe);
            // For exchange products bindProductInfo has already written its own count text into
            // orderCountView, so the sales text is only written here for other products.
            if(!"1".equals(productInfo.is_from_xy_shop)){
                orderCountView.setText("销量" +productInfo.order_cnt + "件");
            }
            hosTitleLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            hongbaoLayout.setVisibility(View.GONE);
            cuxiaoLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.rldoc_top_divider).setVisibility(View.GONE);
            rootView.findViewById(R.id.meeitao_top_show_devider).setVisibility(View.VISIBLE);
            hosLayout.setVisibility(View.GONE);
            // evaluateBottomBgView is only found once the tuan step stub has been inflated, so the
            // check on its root comes first.
            if (tuanStepRootView != null) {
                evaluateBottomBgView.setVisibility(View.GONE);
            }
            meitaoBannerLayout.setVisibility(View.VISIBLE);
            centerServerTitleLayout.setVisibility(View.GONE);
            middleLineView.setVisibility(View.GONE);
            return;
        } else {
            middleLineView.setVisibility(View.VISIBLE);
            centerServerTitleLayout.setVisibility(View.VISIBLE);
            meitaoBannerLayout.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.meeitao_top_show_devider).setVisibility(View.GONE);
        String cityName = productInfo.city_name;
        boolean isDiscount;
        // The card shows a doctor only when hospital_type is "1" and there is at least one doctor.
        // Otherwise it shows the hospital. For example, hospital_type "1" with an empty doctor
        // list falls back to the hospital card.
        if (hospital  != null && "1".equals(hospital.hospital_type)
                && null != productInfo.doctor &&  productInfo.doctor.size() > 0) {//是医院类型
            isDiscount = false;
        } else {
            isDiscount = true;
        }
        cityView.setText(cityName);

        int typeIcon;
        View.OnClickListener docListener;
        if (!isDiscount) {//医生类型
            createHospitalClickListener(hospital.hospital_id);
            if (null != productInfo.doctor && productInfo.doctor.size() > 0) {
                // 医生信息
                ProductInfoModel.DoctorBean doctorBean = productInfo.doctor.get(0);
                headImg = doctorBean.icon;
                // Icon order: the cloud flag on the hospital comes first, then a certified doctor,
                // else no icon. An icon of 0 later hides the message button.
                if (!TextUtils.isEmpty(hospital.cloud_yn) && "1".equals(hospital.cloud_yn)) {
                    typeIcon = R.drawable.yun_dochos_icon;
                } else if ("1".equals(doctorBean.certified)) {
                    typeIcon = R.drawable.certificed_hos_doc;
                } else {
                    typeIcon = 0;
                }
                hospitalName = doctorBean.name_cn;
                hospitalQualification = "擅长: " + doctorBean.expert;
                hospitalAddress = "日记: " + doctorBean.doctor_cal_cnt;
                // If the doctor has no service phone, the hospital's number is used instead.
                phone = TextUtils.isEmpty(doctorBean.service_tel) ? hospital.service_tel : doctorBean.service_tel;
                certId = doctorBean.certified_id;
                hxId = doctorBean.hx_id;
                docListener = createDoctorClickListener(doctorBean.doctor_id);
            } else {
                hosLayout.setVisibility(View.GONE);
                typeIcon = 0;
                docListener = null;
            }
        } else {
            headImg = hospital.icon;
            typeIcon = DocHosUtils.getMeiType(hospital);
            hospitalName = hospital.name_cn;
            if (!TextUtils.isEmpty(hospital.zizhi) && hospital.zizhi != null) {
                hospitalQualification = "资质: " + hospital.zizhi;
            } else {
                hospitalQualification = "资质: ";
            }
            hospitalAddress = "地址: " + hospital.address;
            phone = hospital.service_tel;
            certId = hospital.certified_id;
            hxId = hospital.hx_id;
            docListener = createHospitalClickListener(hospital.hospital_id);
            // The applicable-hospital count is shown only when show_canuse_shop is "1", and is
            // hidden again when the count is "0". For example, a count of "5" shows formatted text
            // that opens the applicable hospital list on click.
            if (!TextUtils.isEmpty(hospital.show_canuse_shop) && "1".equals(hospital.show_canuse_shop)) {
                canUseHospitalCountView.setVisibility(View.VISIBLE);
                canUseHospitalCountView.setText(String.format(ResUtils
                        .getString(R.string.yuehui_info_canuse_hos_cnt), hospital.canuse_shop_num));
                if ("0".equals(hospital.canuse_shop_num)) {
                    canUseHospitalCountView.setVisibility(View.GONE);
                } else {
                    canUseHospitalCountView.setVisibility(View.VISIBLE);
                }
                canUseHospitalCountView.setOnClickListener(v -> openApplicableHospital(productInfo,v));
            }

            // The doctor team row or the full doctor list is built only when doctors exist and
            // doctorInfoPending is still true. So it happens once per fragment, not on every bind.
            if(productInfo!=null&&productInfo.doctor!=null&&productInfo.doctor.size()>0&&doctorInfoPending){
                // When is_show_docteam is "1", every DoctorBean is copied into a HospitalDoctor
                // for a horizontal RecyclerView. The "more" label shows the doc_cnt total only
                // when that value is non-empty.
                if(productInfo.doctor_team!=null && "1".equals(productInfo.doctor_team.is_show_docteam)){
                    doctorListLayout.setVisibility(View.VISIBLE);

                    if(productInfo.doctor_team!=null && !TextUtils.isEmpty(productInfo.doctor_team.doc_cnt)){
                        doctorListMoreView.setVisibility(View.VISIBLE);
                        doctorListMoreView.setText("共"+productInfo.doctor_team.doc_cnt+"个医师");
                        doctorListMoreView.setOnClickListener(v -> openDoctorTeam(productInfo,v));
                    }else{
                        doctorListMoreView.setVisibility(View.GONE);
                    }

                    HospitalDoctorItemAdapter adapter = new HospitalDoctorItemAdapter(activityContext);
                    List<HospitalDoctor> hospitalDoctorList = new ArrayList<>();
                    for(ProductInfoModel.DoctorBean doctorBean : productInfo.doctor){
                        HospitalDoctor hospitalDoctor = new HospitalDoctor();
                        hospitalDoctor.icon = doctorBean.icon;
                        hospitalDoctor.positionName = doctorBean.positionName;
                        hospitalDoctor.name_cn = doctorBean.name_cn;
                        hospitalDoctor.certified_id = doctorBean.certified_id;
                        hospitalDoctor.count_menu1 = doctorBean.tj_order;
                        hospitalDoctor.certified = doctorBean.certified;
                        hospitalDoctor.doctor_id = doctorBean.doctor_id;
                        hospitalDoctorList.add(hospitalDoctor);
                    }
                    adapter.updateDoctors(hospitalDoctorList,productInfo.hospital.hospital_id,"0");

                    LinearLayoutManager mDoctorManager = new LinearLayoutManager(context);
                    mDoctorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    doctorRecyclerView.setLayoutManager(mDoctorManager);
                    doctorRecyclerView.setAdapter(adapter);
                }else{
                    // Without the team flag, the full doctor layout lists all doctors instead, and
                    // its item clicks open that doctor's profile.
                    doctorInfoAllLayout.setVisibility(View.VISIBLE);
                    doctorInfoAllLayout.configureDoctorList(productInfo.doctor, hospital.name_cn, isDiscount);
                    doctorInfoAllLayout.setOnItemClickListener(new DoctorInfoLinearLayout.ItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, ProductInfoModel.DoctorBean doctor) {
                            VerticalFragment1.this.openDoctorProfile(doctor.doctor_id);
                        }
                    });

                }

                // Cleared only after one of the two lists has been configured, so a model without
                // doctors leaves it pending for a later bind.
                doctorInfoPending = false;
            }
        }

        Tools.displayImageHead(context, headImg, hospitalImageView);
        hospitalNameView.setText(hospitalName);
        hospitalNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, typeIcon, 0);
        // INVISIBLE rather than GONE keeps the message button's space in the row, so the layout
        // does not shift when no type icon is present.
        if (typeIcon == 0) {
            messageView.setVisibility(View.INVISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
        hospitalQualificationView.setText(hospitalQualification);
        hospitalAddressView.setText(hospitalAddress);
        // Phone and chat listeners are rebuilt on each bind and capture this bind's values. The
        // chat listener receives the certified id as the sender uid it compares against the
        // current user.
        phoneView.setOnClickListener(createPhoneClickListener(phone, productInfo.pid));
        messageView.setOnClickListener(createChatClickListener(hospitalName, hxId, certId, productInfo));
        hosTitleLayout.setOnClickListener(docListener);
        // The single-doctor layout is configured only while the full list is not visible, so the
        // two never show together.
        if(doctorInfoAllLayout.getVisibility()!=View.VISIBLE) {
            doctorInfoOneLayout.setVisibility(View.VISIBLE);
            doctorInfoOneLayout.configureDoctorList(productInfo.doctor, hospital.name_cn, isDiscount);
        }

        // Items in the single-doctor layout open the doctor's hospital, while items in the full
        // list open the doctor's profile.
        doctorInfoOneLayout.setOnItemClickListener(new DoctorInfoLinearLayout.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, ProductInfoModel.DoctorBean doctor) {
                VerticalFragment1.this.openHospital(doctor.hospital_id);
            }
        });


        // Publishes the card's name, hx id and certified id on the event bus for other
        // subscribers. This line is reached only on the branches that are not product type "3".
        EventBus.getDefault().post(new YuehuiinfoNewHxMsgGetInfoEvent(hospitalName, hxId, certId));
    }

    /**
     * 更新产品图片
     */
    private void updateImages(final List<ProductInfoModel.ImgBean> list) {
        // A null or empty list returns early and leaves the previous pages and adapter as they
        // are.
        if (list == null || list.size() == 0) {
            return;
        }
        currentPage = 0;
        imageUrls.clear();
        pageViews.clear();
        int i = 0;
        boolean containsVideo = false;
        // One page per bean. A bean with a video_url is wrapped in a RelativeLayout with a centred
        // play icon, and its url is kept in the view tag. Each page's id is its index i, and
        // clicks read that id to pick the starting picture.
        for (final ProductInfoModel.ImgBean bean : list) {
            ImageView item = new ImageView(context);
            Tools.displayImageLong(context, bean.img_url, item);
            imageUrls.add(bean.img_url);
            item.setBackgroundColor(Color.parseColor("#F6F6F6"));
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(bean.video_url)) {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                relativeLayout.addView(item);
                ImageView videoImg = new ImageView(context);
                videoImg.setImageResource(R.drawable.yuehuinfo_video_play_img);
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.addView(videoImg, videoParams);
                pageViews.add(relativeLayout);
                relativeLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // A video page opens the viewer at its own index, with hasvideo set and
                        // the video url read back from its tag.
                        new Router("/app/image_showe").build().withStringArrayList("simple_list", imageUrls).withInt("index", v.getId())
                                .withBoolean("hasvideo", true).withString("video_path", String.valueOf(v.getTag())).navigation(context);
                    }
                });
                relativeLayout.setTag(bean.video_url);
                relativeLayout.setId(i);
                containsVideo = true;
            } else {
                pageViews.add(item);
                // Snapshot of whether a video page came earlier in the list. Image pages after one
                // pass the first bean's video url: with [video, image] the image click carries
                // bean 0's video, while with [image, video] the first image carries none.
                final boolean finalContainsVideo = containsVideo;
                item.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The screen position and size of the tapped page are passed to the
                        // viewer, and the scale-up animation starts from the page's centre.
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        int w = v.getWidth();
                        int h = v.getHeight();
                        Postcard postcard = new Router("/app/image_showe").build().withStringArrayList("simple_list", imageUrls)
                                .withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h)
                                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                                .withInt("index", v.getId());
                        if (finalContainsVideo) {
                            postcard.withBoolean("hasvideo", true).withString("video_path", list.get(0).video_url);
                        }
                        postcard.navigation(context);
                    }
                });
                item.setId(i);
            }
            i++;
        }
        // Keeps currentPage and the indicator in step with swipes and auto scroll.
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                pageIndicator.setCurrentItem(currentPage);
            }
        });
        imagePager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pagerAdapter = new AutoViewPagerAdapter(pageViews);
        imagePager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(imagePager, 0, pageViews.size());
        // Auto scroll every 4000 ms is started only when there is more than one page. With a
        // single image the indicator is hidden.
        if (pageViews.size() > 1) {
            imagePager.setInterval(4000);
            imagePager.startAutoScroll();
        }
        pageIndicator.setCurrentItem(currentPage);
        if(list.size()==1){
            pageIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the pull-to-refresh animation. The null check lets it be called before onCreateView has
     * run.
     */
    public void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Called on every bind, so each bind replaces the scroll listener. It also stores the top bar,
     * which CollectSuccessEvent checks to know whether a bind has happened.
     */
    private void setupScrollListener(TopBar topBar, final View topBarView) {
        this.topBar = topBar;
        scrollView.setScrollViewListener(new CustScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                if (floatScrollListener != null) {
                    floatScrollListener.floatHide();
                }
                // Below 200 px the bar fades in with alpha = scrollY × 1.27: 100 gives 127 and 199
                // gives 252. From 200 it is fully opaque (255), switches to the dark icons and
                // asks the host to show its slider.
                int scrollY = Math.abs(y);
                int alpha = (int) (scrollY * 1.27);
                if (scrollY >= 0 && scrollY < 200) {
                    VerticalFragment1.this.topBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    topBarView.setBackgroundColor(Color.argb(alpha, 252, 252, 252));
                    VerticalFragment1.this.topBar.getTopBarLine().setBackgroundColor(Color.argb(alpha, 243, 243, 243));
                    VerticalFragment1.this.topBar.getCenterTitleView().setTextColor(Color.argb(alpha, 0, 0, 0));
                } else {
                    VerticalFragment1.this.topBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    topBarView.setBackgroundColor(Color.argb(255, 252, 252, 252));
                    VerticalFragment1.this.topBar.getTopBarLine().setBackgroundColor(Color.argb(255, 243, 243, 243));
                    VerticalFragment1.this.topBar.getCenterTitleView().setTextColor(Color.argb(255, 0, 0, 0));
                }
                if (scrollY >= 200) {
                    VerticalFragment1.this.topBar.setShopCatrIcon(context.getResources().getDrawable(R.drawable.top_cart_b));
                    VerticalFragment1.this.topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
                    VerticalFragment1.this.topBar.setRightImg(getResources().getDrawable(R.drawable.top_more_b));
                } else {
                    VerticalFragment1.this.topBar.setShopCatrIcon(context.getResources().getDrawable(R.drawable.yuehuiinfo_topbar_cart));
                    VerticalFragment1.this.topBar.setLeftImg(getResources().getDrawable(R.drawable.yuehuiinfo_topbar_back));
                    VerticalFragment1.this.topBar.setRightImg(getResources().getDrawable(R.drawable.yuehuiinfo_topbar_more_icon));
                }
                if (scrollSliderListener != null) {
                    if (scrollY >= 200) {
                        scrollSliderListener.setSliderVisible(true);
                    } else {
                        scrollSliderListener.setSliderVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Must run after rootView is inflated. It creates the presenter, finds every view present in
     * the layout from the start and wires the fixed click handlers. The stub views are looked up
     * later, when their stubs inflate.
     */
    private void initViews() {
        presenter = new YuehuiInfoImple(this);
        scrollView = (CustScrollView) rootView.findViewById(R.id.custScrollView);
        imagePager = (AutoScrollViewPager) rootView.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicatorB) rootView.findViewById(R.id.indicator);
        shopNoticeView = (SyTextView)rootView.findViewById(R.id.shop_notice);
        mainLayout = (LinearLayout)rootView.findViewById(R.id.llMain);

        refreshLayout = (PtrSyFrameLayout)rootView.findViewById(R.id.fragment_ptr_home_ptr_frame);
        refreshLayout.setHeadertype(1);
        refreshLayout.setOffsetToKeepHeaderWhileLoading(SystemUtils.dip2px(context , 74));
        refreshLayout.setViewPager(imagePager);

        // The refresh header shows the advertisement url saved by the previous bindProductInfo, so
        // a new page can show it before its own data arrives.
        String headImgStr = SharedPreferenceUtils.getString3(context, Tools.GOODS_DETAIL_ADVERTISEMENT_KEY);
        refreshLayout.setHeaderImgUrl(headImgStr);
        bottomLayout = (LinearLayout)rootView.findViewById(R.id.bottom_layout);
        placeBgView = (SyImageView)rootView.findViewById(R.id.shop_detail_place_bg);
        snapUpLayout = (LinearLayout)rootView.findViewById(R.id.snap_up_layout);
        depreciateLayout = (LinearLayout)rootView.findViewById(R.id.depreciate_layout);
        depreciateLabelLayout = (LinearLayout) rootView.findViewById(R.id.depreciate_label_layout);
        snapUpLabelLayout = (LinearLayout) rootView.findViewById(R.id.snap_up_label_layout);
        titleView = (TextView)rootView.findViewById(R.id.tvTitle);
        hotSaleLayout = (LinearLayout)rootView.findViewById(R.id.hot_sale_layout);
        hotSaleView = (SyTextView)rootView.findViewById(R.id.hot_sale_sv);

        priceLayout = (RelativeLayout) rootView.findViewById(R.id.rlPrice);
        priceView = (BaseLineDrawableHorizontalTextView)rootView.findViewById(R.id.tvPrice);
        rrpView = (BaseLineDrawableHorizontalTextView)rootView.findViewById(R.id.tvRRP);
        percentOffView = (SyTextView)rootView.findViewById(R.id.tvPercentOff);
        cityView =(SyTextView) rootView.findViewById(R.id.tvCity);
        orderCountView = (SyTextView)rootView.findViewById(R.id.tvOrderCnt);
        flagsLayout = (FlowLayout) rootView.findViewById(R.id.flFlags);
        hosLayout = (LinearLayout)rootView.findViewById(R.id.llHos);
        hosTitleLayout = (RelativeLayout) rootView.findViewById(R.id.rlHosTitle);
        hospitalImageView =(ImageView) rootView.findViewById(R.id.ivHos);
        hospitalNameView = (SyTextView)rootView.findViewById(R.id.tvHosName);
        hospitalQualificationView = (SyTextView)rootView.findViewById(R.id.tvHosZiZhi);
        hospitalAddressView = (SyTextView) rootView.findViewById(R.id.tvHosAddress);

        canUseHospitalCountView = (SyTextView)rootView.findViewById(R.id.canuse_hos_cnt);

        meitaoLayout = (RelativeLayout)rootView.findViewById(R.id.rlMeiTao);

        phoneLayout = (LinearLayout)rootView.findViewById(R.id.llPhone);
        phoneView = (SyTextView)rootView.findViewById(R.id.tvPhone);
        doctorLineView = rootView.findViewById(R.id.doctor_line);
        messageView = (SyTextView)rootView.findViewById(R.id.tvMsg);
        doctorInfoOneLayout = (DoctorInfoLinearLayout) rootView.findViewById(R.id.doctor_info_layout_one);
        doctorInfoAllLayout = (DoctorInfoLinearLayout) rootView.findViewById(R.id.doctor_info_layout_all);
        doctorListLayout = (ConstraintLayout) rootView.findViewById(R.id.doclistLayout);
        doctorRecyclerView = (RecyclerView) rootView.findViewById(R.id.docRecycle);
        doctorListTitleView = (TextView) rootView.findViewById(R.id.discover_doc_item_title);
        doctorListMoreView = (TextView) rootView.findViewById(R.id.discover_doc_item_more);

        specialPriceLayout = (LinearLayout)rootView.findViewById(R.id.rlSpecial);
        specialOldPriceView = (TextView)rootView.findViewById(R.id.tvSpPricebef);
        specialPriceView = (TextView) rootView.findViewById(R.id.tvSpPrice);
        specialPercentOffView = (SyTextView)rootView.findViewById(R.id.tvSpPercentOff);
        specialRrpView = (TextView) rootView.findViewById(R.id.tvSpRRP);
        specialRrpBefView = (TextView) rootView.findViewById(R.id.tvSpRRPbef);
        downTimer = (CountDownTimer)rootView.findViewById(R.id.downTime);
        downTimeStrView = (SyTextView)rootView.findViewById(R.id.downTimeStr);
        fenLayout = (RelativeLayout) rootView.findViewById(R.id.rlIconFen);
        centerSnapUpLayout = (LinearLayout) rootView.findViewById(R.id.ll_center_qianggou);
        fanLayout = (RelativeLayout) rootView.findViewById(R.id.rlIconFan);
        manLayout = (RelativeLayout)rootView.findViewById(R.id.rlIconMan);
        couponLayout = (RelativeLayout) rootView.findViewById(R.id.rlIconCoupon);
        fenContentView = (SyTextView)rootView.findViewById(R.id.tvFenContent);
        snapUpView = (SyTextView)rootView.findViewById(R.id.tv_qianggou);
        qianggouIconView = (SyImageView) rootView.findViewById(R.id.qianggou_icon);
        fanContentView =(SyTextView) rootView.findViewById(R.id.tvFanContent);
        manContentLayout = (FlowLayout) rootView.findViewById(R.id.flManContent);
        couponContentLayout = (FlowLayout)rootView.findViewById(R.id.flCouContent);
        couponCountView =(SyTextView)rootView.findViewById(R.id.cou_right_img);
        yyHbLayout = (RelativeLayout) rootView.findViewById(R.id.yy_hb_layout);
        yyHbContentLayout = (FlowLayout) rootView.findViewById(R.id.fl_yy_hb_content);
        yyRightImgView = (SyTextView) rootView.findViewById(R.id.yy_right_img);
        vipMoneyView = (BaseLineDrawableHorizontalTextView) rootView.findViewById(R.id.vertical_fragment_money);

        viewPagerLayout = (RelativeLayout)rootView.findViewById(R.id.viewpager_layout);
        noVipHintLayout = (RelativeLayout) rootView.findViewById(R.id.no_vip_hint_rl);
        noVipHintView = (SyTextView) rootView.findViewById(R.id.no_vip_hint_text);

        tuanTopLayout = (RelativeLayout) rootView.findViewById(R.id.tuan_top_rl);
        tuanTimeLayout = (LinearLayout) rootView.findViewById(R.id.tuan_rl_time);
        tuanPeopleCountView = (SyTextView)rootView.findViewById(R.id.tuan_people_count);
        tuanPriceView = (SyTextView)rootView.findViewById(R.id.tuan_price);
        tuanDownTimer = (CountDownTimer)rootView.findViewById(R.id.tuan_downTime);
        // Tuan header and icon row start hidden; updateTuanInfo shows them only for tuan products.
        tuanDownTimer.applyBlackStyle();
        if(tuanTopLayout.getVisibility()!=View.GONE){
            tuanTopLayout.setVisibility(View.GONE);
        }
        tuanIconLayout = (RelativeLayout) rootView.findViewById(R.id.rlIconTuan);
        tuanTitleView = (SyTextView) rootView.findViewById(R.id.tvTuanTitle);
        tuanIconLayout.setVisibility(View.GONE);
        middleLineView = rootView.findViewById(R.id.middle_line);

        normalPriceLayout = (RelativeLayout)rootView.findViewById(R.id.vertical_fragment_normal_price_ll);
        exchangePriceLayout = (LinearLayout) rootView.findViewById(R.id.vertical_fragment_exchange_price_ll);
        exchangeScoreView = (SyTextView) rootView.findViewById(R.id.vertical_fragment_exchange_score);
        plusView = (SyTextView)rootView.findViewById(R.id.vertical_fragment_plus);
        exchangeMoneySymbolView = (BaseLineDrawableHorizontalTextView)rootView.findViewById(R.id.vertical_fragment_exchange_money_symbol);
        exchangePriceView = (BaseLineDrawableHorizontalTextView)rootView.findViewById(R.id.vertical_fragment_exchange_price);
        exchangeOriginPriceView = (SyTextView)rootView.findViewById(R.id.vertical_fragment_exchange_origin_price);
        // The strike-through on the exchange original price is set once here and never cleared,
        // unlike rrpView, whose style resetPriceStyle resets on each bind.
        exchangeOriginPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        exchangeOriginPriceView.getPaint().setAntiAlias(true);
        hadExchangeNumView = (SyTextView)rootView.findViewById(R.id.vertical_fragment_had_exchange_num);

        cuxiaoLayout = (RelativeLayout)rootView.findViewById(R.id.cuxiao_root_layout);
        centerServerLayout = (RelativeLayout)rootView.findViewById(R.id.center_server_root_layout);
        hongbaoLayout =(RelativeLayout) rootView.findViewById(R.id.center_hongbao_root_layout);
        centerServerTitleLayout = (LinearLayout)rootView.findViewById(R.id.center_server_title_layout);
        meitaoBannerLayout = (LinearLayout) rootView.findViewById(R.id.ll_meitao_banner);

        shortTitleLayout = (LinearLayout) rootView.findViewById(R.id.short_title_root_layout);
        noCommentLayout = (LinearLayout) rootView.findViewById(R.id.no_comment_sv_layout);
        shortLayout = (RelativeLayout)rootView.findViewById(R.id.short_layout);
        shortScoreView = (SyTextView)rootView.findViewById(R.id.short_score);
        shortSyView =(SyTextView)rootView.findViewById(R.id.short_sy);
        spuLayout = (LinearLayout) rootView.findViewById(R.id.spu_ll);
        spuTipsView = (SyTextView)rootView.findViewById(R.id.spu_xz_tips);
        spuContentView = (SyTextView)rootView.findViewById(R.id.spu_xz_content);
        fenIconView = (SyImageView) rootView.findViewById(R.id.ivFen);
        spTipView = (SyTextView)rootView.findViewById(R.id.tvSpTip);
        spYuanBefView = (SyTextView)rootView.findViewById(R.id.spYuanbef);
        depreciateDeclineView = (TextView) rootView.findViewById(R.id.depreciate_label_decline);
        snapUpDeclineView = (TextView)rootView.findViewById(R.id.snap_up_label_decline);
        blackCardIconView = (SyImageView) rootView.findViewById(R.id.event_not_start_black_card_icon);

        // Called at this point because it uses meitaoBannerLayout, shortLayout, spuLayout,
        // noVipHintLayout, couponLayout, yyHbLayout and refreshLayout, all of which are found
        // above.
        bindClickListeners();
        guaranteeLayout = (RelativeLayout) rootView.findViewById(R.id.guarantee_root_layout);
        fenberexFanLayout = (RelativeLayout) rootView.findViewById(R.id.fenberex_fan_layout);
        fenberexFanContentView = (SyTextView) rootView.findViewById(R.id.fenberex_fan_content);
        fanIconView = (ImageView) rootView.findViewById(R.id.ivFan);
        fenberexFanIconView = (ImageView) rootView.findViewById(R.id.fenberex_fan_icon);
        tuanIconView = (ImageView) rootView.findViewById(R.id.ivTuan);
        manIconView = (ImageView) rootView.findViewById(R.id.ivMan);

        // Bottom, special price and price blocks stay hidden until bindProductInfo receives a
        // model with a pid.
        bottomLayout.setVisibility(View.GONE);
        specialPriceLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
    }

    /**
     * The popup is created lazily with the current model's property data, click type and
     * vipUserFlag. When isShow is false it is only prepared; bindProductInfo calls it that way
     * with type 2 when the product has properties.
     */
    public void showSpuPopup(final int clickType, boolean isShow) {
        if (spuPopupWindow == null) {
            spuPopupWindow = new SpuSupportPopupWindow(getActivity(), new IGetProductInfo() {
                @Override
                public void getProduct(ProductInfoModel.ProductList product, String itemText) {
                    // A product without a pid clears the "selected" tip and the selection and does
                    // not notify the host. A product with a pid is stored and forwarded to
                    // productInfoListener. In both cases the content text is replaced only when
                    // itemText is non-empty.
                    if (product == null || TextUtils.isEmpty(product.pid)) {
                        spuTipsView.setText("");
                        VerticalFragment1.this.selectedProduct = null;
                        selectedProductText = itemText;
                        if(!TextUtils.isEmpty(itemText)) {
                            spuContentView.setText(selectedProductText);
                        }
                    }else{
                        spuTipsView.setText("已选");
                        VerticalFragment1.this.selectedProduct = product;
                        selectedProductText = itemText;
                        if(!TextUtils.isEmpty(itemText)) {
                            spuContentView.setText(selectedProductText);
                        }
                        productInfoListener.getProduct(selectedProduct,selectedProductText);
                    }
                }

                // The four-argument callback always marks the selection and forwards it together
                // with the set index and total count, without checking the pid.
                @Override
                public void getProduct(ProductInfoModel.ProductList product, String itemText, int nowSetIndex, int allCount) {
                    spuTipsView.setText("已选");
                    VerticalFragment1.this.selectedProduct = product;
                    selectedProductText = itemText;
                    if(!TextUtils.isEmpty(itemText)) {
                        spuContentView.setText(selectedProductText);
                    }
                    productInfoListener.getProduct(selectedProduct,selectedProductText,nowSetIndex,allCount);
                }
            }, productInfo.property, clickType, vipUserFlag);
        }
        // The click type is updated before each show, so the single popup instance serves
        // whichever entry point opened it.
        if (isShow) {
            spuPopupWindow.changeClickType(clickType);
            spuPopupWindow . showPopupWindow (rootView);
        }
    }

    /**
     * Handles the tuan display. Products whose flag is not "1", or that have no tuan data, hide
     * every tuan part that exists and return.
     */
    private void updateTuanInfo(final ProductInfoModel productInfo) {
        if (TextUtils.isEmpty(productInfo.is_pin_tuan_yn) || !"1".equals(productInfo.is_pin_tuan_yn) || productInfo.tuan == null) {
            if (tuanStepRootView != null) {
                tuanStepLayout.setVisibility(View.GONE);
                evaluateBottomBgView.setVisibility(View.GONE);
            }
            if (tuanJoinRootView != null) {
                tuanJoinLayout.setVisibility(View.GONE);
            }
            tuanTopLayout.setVisibility(View.GONE);
            tuanIconLayout.setVisibility(View.GONE);
            // On the non-tuan path only the hint text is refreshed, from vip_cut_all, when the
            // product vip flag is "1". Whether the hint row is visible is decided later by
            // updatePriceStyle.
            if(this.productInfo.vip_cut_all!=null&& "1".equals(vipFlag)){
                noVipHintView.setText(TextUtils.isEmpty(this.productInfo.vip_cut_all)? "":(CharSequence) Html.fromHtml(this.productInfo.vip_cut_all));
            }
            return;
        } else {
            // Tuan products hide the vip hint row and inflate the step stub the first time only.
            // Its child views are looked up right after inflation.
            noVipHintLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.meeitao_top_hide_devider).setVisibility(View.VISIBLE);
            if (tuanStepRootView == null) {
                tuanStepRootView = ((ViewStub) rootView.findViewById(R.id.tuan_step_root_stub)).inflate();
                evaluateBottomBgView = rootView.findViewById(R.id.vertical_fragment_evaluate_bottom_bg_view);
                tuanStepLayout = (RelativeLayout) rootView.findViewById(R.id.tuan_step_root_layout);
                tuanRuleView = (SyTextView) rootView.findViewById(R.id.tuan_rule);
            }
            tuanTopLayout.setVisibility(View.VISIBLE);
            tuanIconLayout.setVisibility(View.VISIBLE);
            final TuanItemMode tuanLast = productInfo.tuan;
            // Overwrites the price that bindProductInfo set. This is why bindProductInfo calls
            // this method after setting the price.
            priceView.setText(tuanLast.product_tuan_price);
            tuanPeopleCountView.setText((tuanLast.tuan_product_cnt+"人团"));
            tuanPriceView.setText("拼团价:￥" + tuanLast.product_tuan_price);
            // The countdown starts only for a non-empty value other than "0". The value is parsed
            // with Integer.parseInt, so it must be a plain decimal integer. When the count ends,
            // the host reloads the product with refresh set to true.
            if (!TextUtils.isEmpty(tuanLast.tuan_last_time) && !"0".equals(tuanLast.tuan_last_time)) {
                if (tuanDownTimer != null) {
                    tuanDownTimer.reset();
                }
                tuanDownTimer.setTotalTime(Integer.parseInt(tuanLast.tuan_last_time));
                tuanDownTimer.startTimer();
                tuanDownTimer.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                    @Override
                    public void timeUp() {
                        if(VerticalFragment1.this.activityContext!=null){
                            ((YueHuiInfoNewActivity) VerticalFragment1.this.activityContext).loadProductInfo(true,"");
                        }
                    }
                });
                shopNoticeView.setVisibility(View.GONE);
            }
            // Rule line built from the model. For example, a team size of 3, an online price of
            // 199 and a remaining count of 2 give a line that shows 3, ￥199 and 2 in that order.
            String rules  = "【"+tuanLast.tuan_product_cnt+"人团】拼团结束后恢复￥"+productInfo.price_online+"，还剩"+tuanLast.tuan_surplus_num+"个";
            tuanTitleView.setText(rules);

            tuanIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/web_common").build().withString("url", productInfo.pin_tuan_rule_url).navigation(context);
                }

            });

            tuanRuleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/web_common").build().withString("url", productInfo.pin_tuan_rule_url).navigation(context);
                }
            });

            // Without open teams to join, the join list is hidden if it was ever inflated, and the
            // method returns. Otherwise the join stub is inflated once and the list gets a new
            // adapter on each bind.
            if (productInfo.pin_tuan == null || productInfo.pin_tuan.size() == 0) {
                if (tuanJoinRootView != null) {
                    tuanJoinLayout.setVisibility(View.GONE);
                }
                return;
            } else {
                if (tuanJoinRootView == null) {
                    tuanJoinRootView = ((ViewStub) rootView.findViewById(R.id.tuan_join_root_stub)).inflate();
                    tuanJoinLayout = (LinearLayout) rootView.findViewById(R.id.tuan_join_root_layout);
                    tuanJoinListView = (ScrollListView) rootView.findViewById(R.id.tuan_join_list);
                    joinTitleView = (SyTextView) rootView.findViewById(R.id.join_title);
                }
                YueHuiInfoTuanListAdapter adapter = new YueHuiInfoTuanListAdapter(context, productInfo.pin_tuan);
                tuanJoinListView.setAdapter(adapter);
                tuanJoinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The intent is filled before the checks. The host starts it only if the
                        // user is logged in, the team was not started by this user, that team's
                        // ji_xu_mai is empty or "1", and the product's pin_tuan_xian_gou is empty
                        // or "1". Each failed check shows its own toast and stops.
                        Intent it = new Intent(context, YuehuiCommitNewActivity.class);
                        it.putExtra("product_name", productInfo.title);
                        it.putExtra("dingjin", productInfo.price_deposit);
                        it.putExtra("yuyuejia", productInfo.price);
                        it.putExtra("yuanjia", productInfo.price_origin);
                        it.putExtra("pid", productInfo.pid);
                        if (productInfo.pin_tuan != null && productInfo.pin_tuan.size() > 0) {
                            it.putExtra("tuan_id", productInfo.pin_tuan.get(i).tuan_id);
                        }
                        it.putExtra("is_tuan", "1");
                        if(!Tools.isLogin(getActivity())){
                            return;
                        }

                        if (UserDataSource.getInstance().getUid().equals(productInfo.pin_tuan.get(i).user.getUid())) {
                            ToastUtils.showToast(context, getResources().getString(R.string.tuan_jixumai_myself_txt));
                            return;
                        }

                        if (!TextUtils.isEmpty(productInfo.pin_tuan.get(i).ji_xu_mai) && !"1".equals(productInfo.pin_tuan.get(i).ji_xu_mai)) {
                            ToastUtils.showToast(context, getResources().getString(R.string.tuan_jixumai_txt));
                            return;
                        }
                        if (!TextUtils.isEmpty(productInfo.pin_tuan_xian_gou) && !"1".equals(productInfo.pin_tuan_xian_gou)) {
                            ToastUtils.showToast(context, getResources().getString(R.string.tuan_xiangou_count_txt));
                            return;
                        }
                        tuanJoinListener.startTuanJoin(it);
                    }
                });
            }
        }

    }

    /**
     * 到院的项目跳转到医院
     */
    private void openApplicableHospital(ProductInfoModel productInfo,View v) {
        // Posts the applicable-hospital statistic through the shared builder, then opens the
        // hospital list with the product id, the headquarters id, city "0" and type 3.
        statisticBuilder.setFromAction("product_info:applicable_hospital").setExtraParam("").setIsTouchuan("1");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        new Router("/app/doctor_hos_list").build().withString("product_id", productInfo.pid).withString("group_id", productInfo.hospital.headquarters_id).withString("default_cityid","0").withInt("type",3).navigation(context);
    }

    private void openDoctorTeam(ProductInfoModel productInfo, View v) {
        // Posts the doctor-team statistic, then opens the doctor list for this hospital and
        // product.
        statisticBuilder.setFromAction("product_info:doctor_team").setExtraParam("").setIsTouchuan("1");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        new Router("/app/hospital_doctor_list").build().withString("hospital_id", productInfo.hospital.hospital_id)
                .withString("product_id", productInfo.pid).withString("group_id", productInfo.hospital.headquarters_id).navigation(activityContext);
    }

    /**
     * Implemented by the host activity, which receives the prepared join intent once every check
     * in the join list click has passed.
     */
    public interface ITuanJoin {
        void startTuanJoin(Intent it);
    }

    /**
     * Scroll requests to the host. move() and move(cid) come from the diary header and diary tags;
     * moveToShortComment takes a comment tag id, and "0" is used by the "view all" entries.
     */
    public interface MMoveDown {
        void move();

        void move(String cid);

        void moveToShortComment(String comment_tag_id);

        void moveToPorjectInstr();
    }

    /**
     * Lets the host show its slider once the page has scrolled 200 px or more.
     */
    public interface IScrollSlider {
        void setSliderVisible(boolean isShow);
    }

    /**
     * Stops if the user is not logged in, otherwise opens the vip card page and then posts the
     * marketing-bar statistic. The context is cast to Activity for the login check.
     */
    private void openVipCard(Object o) throws Exception {
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        new Router("/vip/card_main").build().navigation();
        statisticBuilder.setFromAction("product_info:vip_marketing_bar").setFromActionExt().setIsTouchuan("1");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    /**
     * Wires the handlers whose views exist from the start. Data-dependent handlers are set later
     * in the bind methods.
     */
    private void bindClickListeners() {
        meitaoBannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    new Router("/app/web_common").build().withString("url",AppBaseUrlConfig.getInstance().getMmainUrl("/invite/myinvite")).navigation(activityContext);
            }
        });

        shortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tag id of the last chosen comment chip; it is empty until a chip is
                // clicked.
                moveDownListener.moveToShortComment(shortCommentTagId);
            }
        });
        // Both subscriptions use throttleFirst, so repeated taps within 1000 ms (spu row) or 900
        // ms (vip hint) are ignored after the first.
        RxView.clicks(spuLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showSpuPopup (0, true);
            }
        });
        RxView.clicks(noVipHintLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> VerticalFragment1.this.openVipCard(o));
        couponLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The coupon page receives couponList serialised at click time, so it reflects the
                // latest genCouponList call or GetCouponEvent.
                new Router("/app/yue_hui_coupon")
                        .setAnimations(-1,-1).build()
                        .withString("couponDataSource", JSON.toJSONString(couponList))
                        .navigation(context);
                TongJiUtils.postTongji("goodsDetail.retainage");
                statisticBuilder.setFromAction("product_info:retainage").setExtraParam("").setIsTouchuan("1");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });
        yyHbLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Same page opened in yuyuejin mode with the other coupon list.
                new Router("/app/yue_hui_coupon")
                        .setAnimations(-1,-1).build().withBoolean("is_yuyuejin", true)
                        .withString("couponDataSource", JSON.toJSONString(yyCouponList))
                        .navigation(context);
                TongJiUtils.postTongji("goodsDetail.deposit");
                statisticBuilder.setFromAction("product_info:deposit").setExtraParam("").setIsTouchuan("1");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may begin only when the scroll view can no longer scroll up, so a pull
                // in the middle of the page scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(VerticalFragment1.this.activityContext!=null){
                    // Without network access the header is closed right away with a toast.
                    // Otherwise the host reloads the product, and two statistics posts follow, the
                    // second after is_back is set to "0" on the activity and on the shared
                    // builder.
                    if (!NetUtils.isNetworkAvailable(VerticalFragment1.this.context)) {
                        ToastUtils.showShortToast(VerticalFragment1.this.context, R.string.network_break);
                        stopRefresh();
                    } else {
                        ((YueHuiInfoNewActivity) VerticalFragment1.this.activityContext).loadProductInfo(true,"");
                        TongJiUtils.postTongji("goods.detail.bottomslide");
                        statisticBuilder.setFromAction("product_info:bottomslide").setFromActionExt().setIsTouchuan("0");
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                        ((YueHuiInfoNewActivity) VerticalFragment1.this.activityContext).is_back = "0";
                        ((YueHuiInfoNewActivity) VerticalFragment1.this.activityContext).statisticBuilder.setIsBack("0");
                        statisticBuilder.setIsBack("0");
                        statisticBuilder.setCurrPage("product_info", LoginDataCenterController.getInstance().userKey).setCurrPageExt("product_id", ((YueHuiInfoNewActivity) VerticalFragment1.this.activityContext).productId);
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    }
                }

            }
        });
    }

    /**
     * Fills the promotion rows. Each row is shown only when its model flag is "1" and hidden
     * otherwise, so a rebind hides rows that no longer apply.
     */
    private void updatePromotionViews(final ProductInfoModel productInfo) {//分期
        if ("1".equals(productInfo.paystages)) {
            fenLayout.setVisibility(View.VISIBLE);
            // For a vip user on a vip product, the html notice is lowercased before it is parsed.
            if ("1".equals(vipUserFlag) && "1".equals(vipFlag)) {
                fenContentView.setText(Html.fromHtml(productInfo.paystages_notice_android.toLowerCase()));
            } else {
                fenContentView.setText(Html.fromHtml(productInfo.paystages_notice_android));
            }
            fenLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.postTongji("goodsDetail.stage");
                    StatisticModel mode = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("product_info:stage").setFromActionExt().build();
                    FenberexStatistic.getInstance().postStatistic(mode);
                    new Router("/app/web_what_bt").build().withString("url", productInfo.paystages_url).navigation(context);
                }
            });
        } else {
            fenLayout.setVisibility(View.GONE);
        }
        if ("1".equals(productInfo.wei_kuan_yn)) {
            couponLayout.setVisibility(View.VISIBLE);
            // The count label uses wei_kuan_cnt, not the list size, and the chips are rebuilt from
            // scratch. The loop breaks after adding index 5, so at most six chips appear: eight
            // entries give chips 0 to 5.
            couponCountView.setText(productInfo.wei_kuan_cnt + "个");
            couponContentLayout.removeAllViews();
            for (int i = 0; i < productInfo.wei_kuan.size(); i ++) {
                SyTextView contentText = new SyTextView(context);
                contentText.setTextSize(11);
                contentText.getPaint().setFakeBoldText(true);
                contentText.setGravity(Gravity.CENTER);
                int textColor;
                // A vip user on a vip product gets the vip chip background with normal text
                // colour; everyone else gets the plain background with pink text.
                if ("1".equals(vipUserFlag) && "1".equals(vipFlag)) {
                    contentText.setBackgroundResource(R.drawable.yuehui_coupon_bg_vip);
                    textColor = ContextCompat.getColor(context, R.color.normal_color);
                } else {
                    contentText.setBackgroundResource(R.drawable.yuehui_coupon_bg);
                    textColor = Color.parseColor("#FF527F");
                }
                contentText.setTextColor(textColor);
                contentText.setText(productInfo.wei_kuan.get(i));
                couponContentLayout.addView(contentText);
                if (i > 4) {
                    break;
                }
            }
        } else {
            couponLayout.setVisibility(View.GONE);
        }

        // Requires a non-empty list as well as the "1" flag. The same six-chip cap and colour rule
        // apply as for the coupon chips.
        if (productInfo.yuyue_code_str_list != null && productInfo.yuyue_code_str_list.size() > 0 && "1".equals(productInfo.yuyue_code_yn)) {
            yyHbLayout.setVisibility(View.VISIBLE);
            yyRightImgView.setText(productInfo.yuyue_code_cnt + "个");
            yyHbContentLayout.removeAllViews();
            for (int i = 0; i < productInfo.yuyue_code_str_list.size(); i ++) {
                SyTextView contentText = new SyTextView(context);
                contentText.setTextSize(11);
                contentText.getPaint().setFakeBoldText(true);

                contentText.setGravity(Gravity.CENTER);
                int textColor;
                if ("1".equals(vipUserFlag) && "1".equals(vipFlag)) {
                    contentText.setBackgroundResource(R.drawable.yuehui_coupon_bg_vip);
                    textColor = ContextCompat.getColor(context, R.color.normal_color);
                } else {
                    contentText.setBackgroundResource(R.drawable.yuehui_coupon_bg);
                    textColor = Color.parseColor("#FF527F");
                }
                contentText.setTextColor(textColor);
                contentText.setText(productInfo.yuyue_code_str_list.get(i));
                yyHbContentLayout.addView(contentText);
                if (i > 4) {
                    break;
                }
            }
        } else {
            yyHbLayout.setVisibility(View.GONE);
        }
        if ("1".equals(productInfo.special_type)) {
            snapUpView.setText(productInfo.purchlimitText);
            centerSnapUpLayout.setVisibility(View.VISIBLE);
        } else {
            centerSnapUpLayout.setVisibility(View.GONE);
        }
        if ("1".equals(productInfo.fan_ju_money_yn)) {
            fanLayout.setVisibility(View.VISIBLE);
            fanContentView.setText(String.format(getResources().getString(R.string.yuehui_info_content_fan), productInfo.fan_ju_money));
            fanLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/web_common").build()
                            .withString("url",productInfo.fan_xian_url)
                            .navigation(context);
                }
            });
        } else {
            fanLayout.setVisibility(View.GONE);
        }
        // One text view per entry, each followed by ";" except the last. For example, ["A", "B",
        // "C"] becomes "A;", "B;" and "C".
        if ("1".equals(productInfo.man_jian_yn)) {
            manLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            manContentLayout.removeAllViews();
            for (int i = 0; i < productInfo.man_jian.size(); i++) {
                sb.append(productInfo.man_jian.get(i));
                sb.append("  ");
                SyTextView mjText = new SyTextView(context);
                mjText.setTextColor(getResources().getColor(R.color.normal_color_55_gray));
                mjText.setTextSize(12);
                String entry = productInfo.man_jian.get(i);
                if (i != productInfo.man_jian.size() - 1) {
                    entry += ";";
                }
                mjText.setText(entry);
                manContentLayout.addView(mjText);
            }
        } else {
            manLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With an empty phone the click only shows a toast. Otherwise it posts the telephone statistic
     * and opens the dialog with the number and product id.
     */
    private View.OnClickListener createPhoneClickListener(final String phone, final String proId) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(context, "尚未录入电话");
                } else {
                    TongJiUtils.postTongji("goodsDetail.telephone");
                    statisticBuilder.setFromAction("product_info:telephone").setFromActionExt().setIsTouchuan("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    AlertDialogUtilImpl.showTelDialog(activityContext,phone,proId);
                }
            }
        };
    }

    private View.OnClickListener createHospitalClickListener(final String hospitalId) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                openHospital(hospitalId);

            }
        };
    }

    private View.OnClickListener createDoctorClickListener(final String doctorId) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                openDoctorProfile(doctorId);
            }
        };
    }

    /**
     * Compares the current uid with sendUid, which updateHospitalInfo passes as the card's
     * certified id. A match shows a toast and stops; otherwise it posts the statistic and goes
     * through the verification step.
     */
    private View.OnClickListener createChatClickListener(final String userName, final String fid, final String sendUid, final ProductInfoModel product) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (UserDataSource.getInstance().getUid().equals(sendUid)) {
                    ToastUtils.showToast(context, "不能和自己聊天");
                    return;
                }
                TongJiUtils.postTongji("goodsDetail.sixin");
                statisticBuilder.setFromAction("product_info:letter").setFromActionExt().setIsTouchuan("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                verifySecurityAndChat(userName, fid, sendUid, product);
            }
        };
    }

    /**
     * Posts the hospital statistic through the shared builder before starting the hospital page.
     */
    private void openHospital(String hospitalId) {
        statisticBuilder.setFromAction("product_info:hospital").setFromActionExt().setIsTouchuan("0");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        HospitalDetailActivity.start(context, hospitalId, "yuehuiinfo");
        LogUtils.e("VerticalFragment1", "onViewClick: " + hospitalId);
    }

    /**
     * Uses its own one-off builder, so this statistic does not change the shared builder's fields.
     */
    private void openDoctorProfile(String doctorId) {
        TongJiUtils.postTongji("goodsDetail.doctor");
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("product_info:doctor").setFromActionExt().build();
        FenberexStatistic.getInstance().postStatistic(statisticModel);
        DoctorProfileActivity.launch(context, doctorId, "");
        LogUtils.e("VerticalFragment1", "onViewClick: " + doctorId);
    }

    /**
     * Clears the strike-through, the drawable and the colour on rrpView so each bind starts from a
     * plain style before the vip rules change it again.
     */
    private void resetPriceStyle(){
        rrpView.getPaint().setFlags(0);
        rrpView.getPaint().setAntiAlias(true);
        rrpView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        rrpView.setTextColor(ResUtils.getColor(R.color.color_333333));
    }
    /**
     * 底部专享团购等信息
     */
    private void updateSpecialPrice( ProductInfoModel productInfo) {
        // Only special types "1" and "2" show this block. For any other type it is hidden and no
        // countdown is started.
        if (!"1".equals(productInfo.special_type) && !"2".equals(productInfo.special_type)) {
            specialPriceLayout.setVisibility(View.GONE);
            return;
        }
        specialPriceLayout.setVisibility(View.VISIBLE);
        specialPriceView.setText(productInfo.price_online);
        specialOldPriceView.setText(productInfo.price_old_new);
        // Type "1" hides the normal price block, which bindProductInfo had just made visible. A
        // vip user on a vip product gets the gold style and sees vip_price_online as the old
        // price; everyone else gets the red style with the decline label.
        if ("1".equals(productInfo.special_type)) {
            priceLayout.setVisibility(View.GONE);
            if("1".equals(productInfo.is_vip_user)&&"1".equals(productInfo.is_vip)) {
                depreciateLayout.setVisibility(View.GONE);
                depreciateLabelLayout.setVisibility(View.VISIBLE);
                snapUpLabelLayout.setVisibility(View.GONE);
                snapUpLayout.setVisibility(View.VISIBLE);
                specialPriceLayout.setBackgroundResource(R.drawable.gold_count_down_bg);
                qianggouIconView.setImageResource(R.drawable.limit_time_gold);
                spTipView.setTextColor(ResUtils.getColor(R.color.col_333333));
                spYuanBefView.setTextColor(ResUtils.getColor(R.color.col_333333));
                specialOldPriceView.setTextColor(ResUtils.getColor(R.color.col_333333));
                specialOldPriceView.setText(productInfo.vip_price_online);
                depreciateDeclineView.setTextColor(ResUtils.getColor(R.color.col_333333));
                specialPercentOffView.setTextColor(ResUtils.getColor(R.color.col_333333));
                depreciateLabelLayout.setBackground(ResUtils.getDrawable(R.drawable.goods_price_down_gold_bg));
            }else{
                specialPriceLayout.setBackgroundResource(R.drawable.red_count_down_bg);
                depreciateLayout.setVisibility(View.VISIBLE);
                depreciateLabelLayout.setVisibility(View.VISIBLE);
                snapUpLabelLayout.setVisibility(View.GONE);
                snapUpLayout.setVisibility(View.GONE);
            }
            // The original price is struck through with a span over the whole string, for example
            // "￥299".
            String res = "\uFFE5" + productInfo.price_origin;
            SpannableString ss = new SpannableString(res);
            ss.setSpan(new StrikethroughSpan(), 0, res.length(), 0);
            specialRrpView.setText(ss);
            specialPercentOffView.setText("\uFFE5" + productInfo.cut_price);
            downTimeStrView.setText(R.string.yuehui_info_time_after);
        } else {
            // Type "2" uses the green style and the "before" label. The old price shows
            // on_sale_vip_price_online only for a vip user when that value is non-empty, and
            // price_old_new otherwise.
            if("1".equals(productInfo.is_vip)&&"1".equals(productInfo.is_vip_user)) {
                spTipView.setText("黑卡抢购价");
            }
            depreciateLayout.setVisibility(View.GONE);
            depreciateLabelLayout.setVisibility(View.GONE);
            snapUpLabelLayout.setVisibility(View.VISIBLE);
            snapUpLayout.setVisibility(View.VISIBLE);
            if("1".equals(productInfo.is_vip_user)&&!TextUtils.isEmpty(productInfo.on_sale_vip_price_online)) {
                specialOldPriceView.setText(productInfo.on_sale_vip_price_online);
            }else{
                specialOldPriceView.setText(productInfo.price_old_new);
            }
            specialRrpBefView.setText("\uFFE5" + productInfo.cut_price);
            specialPriceLayout.setBackgroundResource(R.drawable.green_count_down_bg);
            downTimeStrView.setText(R.string.yuehui_info_time_before);
        }
        downTimer.applyBlackStyle();
        // The countdown runs only for a non-empty last_time other than "0", which must parse as an
        // integer. The timer is reset before it starts, and when time runs out the host reloads
        // the product.
        if (!TextUtils.isEmpty(productInfo.last_time) && !"0".equals(productInfo.last_time)) {
            if (downTimer != null) {
                downTimer.reset();
            }
            downTimer.startCountDown(Integer.parseInt(productInfo.last_time), true);
            downTimer.startTimer();
            downTimer.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                @Override
                public void timeUp() {
                    if(VerticalFragment1.this.activityContext!=null){
                        ((YueHuiInfoNewActivity) VerticalFragment1.this.activityContext).loadProductInfo(true,"");
                    }
                }
            });
        }
    }

    /**
     * The stub is inflated once, and its "more" row asks the host to scroll to all comments with
     * tag "0". The first record gives the overall score for the star bar and must be numeric for
     * parseFloat.
     */
    @Override
    public void genDefaultCommentView(List<RecordBean> shopBottomScores, String totalCount) {
        if (shortScoresView == null) {
            shortScoresView = ((ViewStub) rootView.findViewById(R.id.short_view_scores_stub)).inflate();
            starLevelLayout = (RelativeLayout) rootView.findViewById(R.id.rl_star_level);
            ratingBar = (RatingBar) rootView.findViewById(R.id.ratingbar_view);
            shortTvScoreView = (SyTextView) rootView.findViewById(R.id.short_tv_score);
            evaluateTvView = (SyTextView) rootView.findViewById(R.id.evaluate_tv);
            scoresMoreLayout = (LinearLayout) rootView.findViewById(R.id.scores_more_layout);
            scoresMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveDownListener.moveToShortComment("0");
                }
            });
        }
        shortSyView.setText("看看氧气们怎么说(" + totalCount + ")");
        shortScoreView.setText("");
        if (shopBottomScores != null && shopBottomScores.size() > 0) {
            shortTvScoreView.setText(shopBottomScores.get(0).record_value);
            // The remaining records form one line. For example, [overall 4.5, A 4.8, B 4.2] shows
            // stars at 4.5 and the text "A:4.8  B:4.2  ".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < shopBottomScores.size(); i++) {

                if (i == 0) {
                    ratingBar.setRating(Float.parseFloat(shopBottomScores.get(i).record_value));
                } else {
                    sb.append(shopBottomScores.get(i).record_notice)
                            .append(":")
                            .append(shopBottomScores.get(i).record_value)
                            .append("  ");
                }
            }
            evaluateTvView.setText(sb);
        }
        noCommentLayout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) starLevelLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        // The score block and the short comment block replace each other, so the other one is
        // hidden if it is on screen.
        if (shortCommentView != null && shortCommentView.getVisibility() == View.VISIBLE) {
            shortCommentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void genNoDataCommentView() {
        // Shows the empty state and hides whichever of the two comment stubs has been inflated.
        noCommentLayout.setVisibility(View.VISIBLE);
        shortLayout.setVisibility(View.GONE);
        if (shortScoresView != null && shortScoresView.getVisibility() == View.VISIBLE) {
            shortScoresView.setVisibility(View.GONE);
        }
        if (shortCommentView != null && shortCommentView.getVisibility() == View.VISIBLE) {
            shortCommentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void genShortCommentView(List<ShopBottomShortCommentModel> shopBottomShortCommentList, List<ShopBottomShortCommentTagModel> shopBottomShortCommentTagList, String totalCount, String score) {
        // Views and handlers are set up once when the stub inflates. The expand row keeps its
        // state in its tag: "0" expands the tags to all lines, and the next tap sets "1" and
        // returns them to two lines.
        if (shortCommentView == null) {
            shortCommentView = ((ViewStub) rootView.findViewById(R.id.short_view_stub)).inflate();
            shortItemsLayout = (FlowLayout) rootView.findViewById(R.id.short_items);
            shortMoreLayout = (LinearLayout) rootView.findViewById(R.id.short_more_layout);
            RxView.clicks(shortMoreLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    TongJiUtils.postTongji("goodsDetail.evaluateall");
                    statisticBuilder.setFromAction("product_info:evaluate_viewall").setExtraParam("").setIsTouchuan("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    moveDownListener.moveToShortComment("0");
                }
            });

            shortItemsLayout.setLineNum(shortLineNumListener);
            shortEffectMoreLayout = (LinearLayout) rootView.findViewById(R.id.short_effect_more_layout);
            shortEffectMoreLayout.setTag("0");
            shortEffectMoreImgView = (ImageView) rootView.findViewById(R.id.short_effect_more_img);
            shortEffectMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean tow;
                    if ("0".equals(String.valueOf(shortEffectMoreLayout.getTag()))) {
                        shortEffectMoreLayout.setTag("1");
                        shortEffectMoreImgView.setImageResource(R.drawable.up_arrow_project);
                        tow = false;
                    } else {
                        shortEffectMoreLayout.setTag("0");
                        shortEffectMoreImgView.setImageResource(R.drawable.down_arrow_project);
                        tow = true;
                    }
                    shortItemsLayout.setTwoLine(tow);
                    shortItemsLayout.requestLayout();
                }
            });
        }
        // An empty score leaves the score view blank; a value like "4.8" gets the unit suffix.
        if (!TextUtils.isEmpty(score)) {
            shortScoreView.setText(String.valueOf(score + "分"));
            shortScoreView.setVisibility(View.VISIBLE);
        } else {
            shortScoreView.setText("");
        }
        shortSyView.setText("看看氧气们怎么说(" + totalCount + ")");
        if (shopBottomShortCommentTagList != null && shopBottomShortCommentTagList.size() > 0) {
            renderShortTags(shopBottomShortCommentTagList);
            shortItemsLayout.setVisibility(View.VISIBLE);
        } else {
            shortItemsLayout.setVisibility(View.GONE);
        }
        YueHuiProductFenberexSayLinearLayout shortHeadsLayout = (YueHuiProductFenberexSayLinearLayout) rootView.findViewById(R.id.fenberex_say_ll);
        shortHeadsLayout.removeAllViews();
        shortHeadsLayout.showComments(mainHandler, shopBottomShortCommentList);
        // shopBottomShortCommentList must be non-null, since its size is read. The "more" row
        // shows only when it holds more comments than the layout displays.
        if (shopBottomShortCommentList.size() > shortHeadsLayout.getMaxChild()) {
            shortMoreLayout.setVisibility(View.VISIBLE);
        } else {
            shortMoreLayout.setVisibility(View.GONE);
        }
        noCommentLayout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        if (shortScoresView != null && shortScoresView.getVisibility() == View.VISIBLE) {
            shortScoresView.setVisibility(View.GONE);
        }
    }

    /**
     * The row is cleared at once on the calling thread. The buttons are then built on a new thread
     * and each is added through mainHandler, in list order, so a button's child index matches its
     * id.
     */
    public void renderShortTags(final List<ShopBottomShortCommentTagModel> shopBottomShortCommentTagList) {
        shortItemsLayout.removeAllViews();
        shortTagIndex = 0;
        new Thread() {
            @Override
            public void run() {
                super.run();
                int size = shopBottomShortCommentTagList.size();
                for (int i = 0; i < size; i++) {
                    try {
                        final ShopBottomShortCommentTagModel model = shopBottomShortCommentTagList.get(i);
                        final SyRadioButton syRadioButton = new SyRadioButton(context);
                        syRadioButton.setButtonDrawable(new BitmapDrawable());//设置checkbox消失，以防出现一些小bug
                        String count = TextUtils.isEmpty(model.cnt) ? "0" : model.cnt;
                        // The first tag shows only its name, the others add a count, with "0" for
                        // an empty count. For example, ("All", "12") shows "All" and ("Good", "")
                        // shows "Good 0".
                        syRadioButton.setText(i == 0 ? model.comment_tag_name
                                : (model.comment_tag_name + " " + count));
                        syRadioButton.setTag(model.comment_tag_id);
                        syRadioButton.setId(i);
                        syRadioButton.setGravity(Gravity.CENTER);
                        syRadioButton.setPadding(SystemUtils.dip2px(context,10), 0, SystemUtils.dip2px(context,10), 0);
                        syRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        syRadioButton.setTextColor(getResources().getColorStateList((R.color.yuehuiinfo_bottom_short_comment_tag_text_color)));
                        syRadioButton.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
                        syRadioButton.setClickable(true);
                        syRadioButton.setHeight(SystemUtils.dip2px(context , 25));

                        if (0 == i) {
                            syRadioButton.setChecked(true);
                        } else {
                            syRadioButton.setChecked(false);
                        }
                        syRadioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                statisticBuilder.setFromAction("product_info:evaluate").setExtraParam("").setIsTouchuan("1");
                                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                                // Clicking another chip unchecks the one at the stored index and
                                // records the new index. The tag id is then sent to the host so it
                                // can scroll to comments with that tag.
                                if (view.getId() != shortTagIndex) {
                                    ((SyRadioButton) shortItemsLayout.getChildAt(shortTagIndex)).setChecked(false);
                                    shortTagIndex = view.getId();
                                }
                                shortCommentTagId = String.valueOf(view.getTag());
                                moveDownListener.moveToShortComment(shortCommentTagId);
                            }
                        });

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                shortItemsLayout.addView(syRadioButton);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();

    }


    /**
     * Stores the arguments so onActivityResult can resume later. The server check runs only when
     * Constant.currentTabId is "1"; otherwise the chat starts at once.
     */
    public void verifySecurityAndChat(final String userName, final String fid, final String sendUid, final ProductInfoModel model) {
        pendingProduct = model;
        pendingUserName = userName;
        pendingFid = fid;
        pendingSendUid = sendUid;
        //已经登录并设置过小号登录的情况下才会有安全验证
        if ("1".equals(Constant.currentTabId)) {
            SecurityVerificationPresenter presenter = new SecurityVerificationPresenter();
            presenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkSuccess(JSONObject object) {
                    final String errorCode = object.optString("errorCode");
                    final String errorMsg = object.optString("errorMsg");
                    // errorCode "0" starts the chat, "403" opens the verification screen with the
                    // raw response, and "112" shows the server message. Any other code, and a
                    // failed check, does nothing.
                    switch (errorCode) {
                        case "0"://可以私聊, 拉取历史消息
                            startChat(userName, fid, sendUid, model);
                            break;
                        case "403": //小号需要验证
                            SecurityVerificationActivity.launchActivity(getActivity(), object.toString());
                            break;
                        case "112": //拉黑不能私聊
                            ToastUtils.showToast(getActivity(), errorMsg);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void checkFail() {

                }
            });
        } else {
            startChat(userName, fid, sendUid, model);
        }
    }

    public void startChat(String userName, String fid, String sendUid, ProductInfoModel product) {
        sendProductMsg(product, userName, fid, sendUid);
    }

    /**
     * Requires a logged-in user and a model. The chat page opens first in every case that passes
     * those checks; the product card is sent only if it has not already been sent for this pid and
     * uid.
     */
    public void sendProductMsg(ProductInfoModel model, String userName, String fid, String sendUid) {
        if (!Tools.isLogin(getActivity())) {
            return;
        }
        if (model == null) {
            LogUtils.e("VerticalFragment1", "sendProductMsg: is null ");
            return;
        }
        new Router("/app/chat").build().withString("fid", fid).withString("userName", userName).withString("sendUid", sendUid)
                .withString("source_type", "1").withString("source_id", model.pid).navigation(context);
        if (SharedPreMsg.isProductMsgSent(context, model.pid, UserDataSource.getInstance().getUid())) {
            return;
        }
        final EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(model.title));
        // The message carries the first image url, or "" when there is none, plus the pid, type
        // "6" and the online price, so the chat page can show it as a product card.
        message.setAttribute("img", model.img != null && model.img.size() > 0 ? model.img.get(0).img_url : "");
        message.setAttribute("id", model.pid);
        message.setAttribute("type", "6");
        message.setAttribute("price_online", model.price_online);
        message.setTo(fid);
        // The text message goes out only when the server request answers with errorCode 0; other
        // codes show the server message and unsuccessful responses are ignored.
        sendRequest(new SendMessageRequest(sendUid, "6", model.pid, new HttpResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(HttpResponse<JSONObject> response) {
                if (response != null && response.isSuccess() && response.result != null) {
                    int errorCode = response.result.optInt("errorCode");
                    String errorMsg = response.result.optString("errorMsg");
                    if (errorCode == 0) {
                        EMClientProxy.getInstance().sendMessage2(message);
                    } else {
                        ToastUtils.showToast(context, errorMsg);
                    }
                }
            }
        }));
    }

    @Override
    public void genFenberexView(final YuehuiInfoBottomMode model) {
        // Sets up the diary section the first time its stub is inflated. Its expand row uses the
        // same "0"/"1" tag toggle as the comment tags, and the header and "more" rows ask the host
        // to scroll to the diaries.
        if (yangqisayView == null) {
            yangqisayView = ((ViewStub) rootView.findViewById(R.id.yangqisay_view_stub)).inflate();
            diaryRootLayout = (LinearLayout) rootView.findViewById(R.id.diary_root_layout);
            diarySyLayout = (RelativeLayout) rootView.findViewById(R.id.diary_sy_layout);
            diarySyView = (SyTextView) rootView.findViewById(R.id.diary_sy);
            diaryItemsLayout = (FlowLayout) rootView.findViewById(R.id.diary_items);
            diaryItemsMoreLayout = (LinearLayout) rootView.findViewById(R.id.diary_items_more_layout);
            diaryItemsMoreImgView = (ImageView) rootView.findViewById(R.id.diary_items_more_img);
            diaryItemsMoreLayout.setTag("0");
            diaryItemsMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean tow;
                    if ("0".equals(String.valueOf(diaryItemsMoreLayout.getTag()))) {
                        diaryItemsMoreLayout.setTag("1");
                        diaryItemsMoreImgView.setImageResource(R.drawable.up_arrow_project);
                        tow = false;
                    } else {
                        diaryItemsMoreLayout.setTag("0");
                        diaryItemsMoreImgView.setImageResource(R.drawable.down_arrow_project);
                        tow = true;
                    }
                    diaryItemsLayout.setTwoLine(tow);
                    diaryItemsLayout.requestLayout();
                }
            });
            diaryItemsLayout.setLineNum(diaryLineNumListener);
            moreLayout = (LinearLayout) rootView.findViewById(R.id.more_layout);
            diarySyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveDownListener.move();
                }
            });
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveDownListener.move();
                    TongJiUtils.postTongji("goodsDetail.evaluateall");
                    statisticBuilder.setFromAction("product_info:evaluate_viewall").setExtraParam("").setIsTouchuan("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                }
            });
        }
        diarySyView.setText("相关日记(" + model.total_cnt + ")");
        // Without diary tags both the tag row and its "more" row are hidden.
        if (model.group_tag_list != null && model.group_tag_list.size() > 0) {
            renderDiaryTags(model.group_tag_list);
            diaryItemsLayout.setVisibility(View.VISIBLE);
        } else {
            diaryItemsLayout.setVisibility(View.GONE);
            diaryItemsMoreLayout.setVisibility(View.GONE);
        }
        if (model.post_info != null && model.post_info.size() > 0) {
            YueHuiProductDiaryLinearLayout diaryHeadsLayout = (YueHuiProductDiaryLinearLayout) rootView.findViewById(R.id.diary_ll);
            diaryHeadsLayout.removeAllViews();
            diaryHeadsLayout.loadDiaries(mainHandler, model);
            diaryHeadsLayout.setOnFocusChangedListener(new YueHuiProductDiaryLinearLayout.FocusChangedListener() {
                @Override
                public void onFocusClick(final View imgView, final int position) {
                    if(Tools.isLogin(getActivity())){
                        final DiaryListModelNew diaryModel = model.post_info.get(position);
                        // A diary whose author is followed sends type "2" and stores "0" on
                        // success; otherwise it sends type "1" and stores "1". Every post by the
                        // same uid gets the new value, so other entries by that author agree.
                        String follow = "1".equals(diaryModel.getFollow()) ? "2" : "1";
                        final String userId = diaryModel.getUid();
                        AddFollowUtils.followByType(context, follow, userId, 0, true, new HttpResponse.Listener<String>() {
                            @Override
                            public void onResponse(HttpResponse<String> result) {
                                if (result.isSuccess()&&result != null) {
                                    if ("0".equals(result.result)) {
                                        final String followValue = "1".equals(diaryModel.getFollow()) ? "0" : "1";
                                        if(result.sender instanceof UserFollowUserRequest){
                                            TaskToastMode missionStatus = ((UserFollowUserRequest) result.sender).missionStatus;
                                            TaskToastUtils.showToast(context,missionStatus,"1".equals(diaryModel.getFollow())?getResources().getString(R.string.cancelfollow_msg_succeed):getResources().getString(R.string.follow_msg_succeed));
                                        }else{
                                            ToastUtils.showShortToast(context, "1".equals(diaryModel.getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                        }
                                        for (int i = 0; i < model.post_info.size(); i++) {
                                            if (diaryModel.getUid().equals(model.post_info.get(i).getUid())) {
                                                model.post_info.get(i).setFollow(followValue);
                                            }
                                            ((ImageView) imgView.findViewById(R.id.focus_on)).setImageResource("1".equals(followValue) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
                                        }
                                    } else {
                                        ToastUtils.showShortToast(context, R.string.control_fail);
                                    }
                                }

                            }
                        }, null);
                    }
                }
            });

            // The "more" row shows when the count reaches the layout's maximum (>=), while the
            // comment section uses a strict greater-than.
            if (model.post_info.size() >= diaryHeadsLayout.getMaxChilld()) {
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same background-build and ordered-post pattern as renderShortTags. A click records the diary
     * tag and asks the host to scroll with that tag id, without posting a statistic.
     */
    public void renderDiaryTags(final List<ShopBottomDiaryTagModel> shopBottomDiaryTagList) {
        diaryItemsLayout.removeAllViews();
        diaryTagIndex = 0;
        new Thread() {
            @Override
            public void run() {
                super.run();
                int size = shopBottomDiaryTagList.size();
                for (int i = 0; i < size; i++) {
                    try {
                        final ShopBottomDiaryTagModel model = shopBottomDiaryTagList.get(i);
                        final SyRadioButton syRadioButton = new SyRadioButton(context);
                        syRadioButton.setButtonDrawable(new BitmapDrawable());//设置checkbox消失，以防出现一些小bug
                        String count = TextUtils.isEmpty(model.cnt) ? "0" : model.cnt;
                        syRadioButton.setText((i == 0 ? model.group_tag_name : (model.group_tag_name + " " + count)));
                        syRadioButton.setTag(model.group_tag_id);
                        syRadioButton.setId(i);
                        syRadioButton.setGravity(Gravity.CENTER);
                        syRadioButton.setPadding(SystemUtils.dip2px(context,10), 0, SystemUtils.dip2px(context,10), 0);
                        syRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        syRadioButton.setTextColor(getResources().getColorStateList((R.color.yuehuiinfo_bottom_short_comment_tag_text_color)));
                        syRadioButton.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
                        syRadioButton.setClickable(true);
                        syRadioButton.setHeight(SystemUtils.dip2px(context , 25));

                        if (0 == i) {
                            syRadioButton.setChecked(true);
                        } else {
                            syRadioButton.setChecked(false);
                        }
                        syRadioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() != diaryTagIndex) {
                                    ((SyRadioButton) diaryItemsLayout.getChildAt(diaryTagIndex)).setChecked(false);
                                    diaryTagIndex = view.getId();
                                }
                                diaryTagId = String.valueOf(view.getTag());
                                moveDownListener.move(diaryTagId);
                            }
                        });

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                diaryItemsLayout.addView(syRadioButton);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public void setFloatListener(FloatScrollListener listener) {
        // The listener's floatHide is called on every scroll change.
        this.floatScrollListener = listener;
    }

    @Override //优惠券数据
    public void genCouponList(List<ProductInfoModel.CouponBean> list) {
        // The list is copied into the existing instance, so the coupon click handler, which
        // serialises couponList, sees the new data.
        couponList.clear();
        couponList.addAll(list);
    }

    @Override //预约优惠券数据
    public void genYyCouponList(List<ProductInfoModel.YuyueCodeBean> list) {
        yyCouponList.clear();
        yyCouponList.addAll(list);
    }

    @Override
    public void showService() {
        // The presenter calls these show and hide pairs to toggle the service, red packet and
        // promotion sections.
        centerServerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideService() {
        centerServerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showHongbao() {
        hongbaoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHongbao() {
        hongbaoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCuxiao() {//促销活动
        cuxiaoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCuxiao() {
        cuxiaoLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideShortCommentView() {
        // Hides whichever comment stubs have been inflated, along with the title row.
        if (shortCommentView != null) {
            shortCommentView.setVisibility(View.GONE);
        }
        if (shortScoresView != null) {
            shortScoresView.setVisibility(View.GONE);
        }
        shortTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideFenberexView() {
        // diaryRootLayout exists only after the diary stub is inflated, hence the check on its
        // root.
        if (yangqisayView != null) {
            diaryRootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSm() {
    }

    @Override
    public void showSm(List<ProductInfoModel.ProductVideo> list, final ProductInfoModel.HospitalBean hospital) {
        // The stub is inflated on first use and the list is cleared on every call. With no videos
        // nothing is added and the "more" link is hidden.
        if (smStubView == null) {
            smStubView = ((ViewStub) rootView.findViewById(R.id.shop_sm_stub)).inflate();
            moreSyTextView = (SyTextView) rootView.findViewById(R.id.more_sm_sy);
            smLayout = (LinearLayout) rootView.findViewById(R.id.sm_layout);
        }
        smLayout.removeAllViews();
        // With more than one video, each uses the compact item layout and the "more" link opens
        // the hospital's video list, so hospital must be non-null here.
        if(list.size()>1){//多个视频，item 方式
            moreSyTextView.setVisibility( View.VISIBLE);
            moreSyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Router("/app/living_beauty_video").build().withString("hospital_id",hospital.hospital_id).navigation(context);
                }
            });

            for (int i = 0; i < list.size(); i++) {
                final ProductInfoModel.ProductVideo  smModel = list.get(i);
                View itemView = LayoutInflater.from(context).inflate(R.layout.living_beauty_video, null);
                final JZVideoPlayerStandard videoView = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
                videoView.setUp(smModel.video_url, 1, "", smModel.video_time);
                SyTextView title = (SyTextView) itemView.findViewById(R.id.item_title);
                SyTextView subhead = (SyTextView) itemView.findViewById(R.id.item_text);
                Tools.displayRadius(context, smModel.video_img, videoView.thumbImageView, 5);
                 title.setText(smModel.video_title);
                 subhead.setText(smModel.subhead);
                smLayout.addView(itemView);
            }
        }else{//1个视频
            moreSyTextView.setVisibility( View.GONE);
            for (int i = 0; i < list.size(); i++) {
                final ProductInfoModel.ProductVideo  smModel = list.get(i);
                View itemView = LayoutInflater.from(context).inflate(R.layout.living_beauty_one_video, null);
                SyTextView duration =(SyTextView)itemView.findViewById(R.id.duration1);
                duration.setText("");
                final JZVideoPlayerStandard videoView = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
                // A single video is stretched to the screen width minus 30 dp.
                float screenWidth = SystemUtils.getDisplayWidth(context) -SystemUtils.dp2px(context,30);
                videoView.getLayoutParams().width=(int)screenWidth;
                videoView.setUp(smModel.video_url, 1, "", smModel.video_time);
               SyTextView title = (SyTextView) itemView.findViewById(R.id.item_title);
                SyTextView subhead = (SyTextView) itemView.findViewById(R.id.item_text);
                Tools.displayRadius(context, smModel.video_img, videoView.thumbImageView, 5);
                title.setText(smModel.video_title);
                subhead.setText(smModel.subhead);
                smLayout.addView(itemView);

            }
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast to YueHuiInfoNewActivity is unconditional, so the fragment only works in that
        // activity. Its statistics builder replaces the fragment's own, and the three optional
        // listeners are taken only if the activity implements them.
        this.activityContext = activity;
        YueHuiInfoNewActivity ac = ((YueHuiInfoNewActivity) activity);
        this.statisticBuilder = ac.statisticBuilder;
          if (activity instanceof ITuanJoin ) {
            tuanJoinListener = (ITuanJoin) activity;
        }
        if (activity instanceof MMoveDown) {
            moveDownListener = (MMoveDown) activity;
        }

        if (activity instanceof IScrollSlider) {
            scrollSliderListener = (IScrollSlider) activity;
        }

        productInfoListener = ac;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.vertical_fragment1, null);
        // Views are found right after inflation so that onActivityCreated can bind the initial
        // model.
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the event bus holds the fragment from
        // activity creation until destruction.
        EventBus.getDefault().register(this);
        super.onActivityCreated(savedInstanceState);
        // The initial model is bound unless the activity was recreated and no model is held. In
        // that case the page waits for the host to call bindProductInfo.
        if(!SystemUtils.isActivityRecreated(getActivity())||initialProduct!=null){
            bindProductInfo(initialProduct);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with result 101 resumes the chat stored by verifySecurityAndChat.
        if (requestCode == 100 && resultCode == 101) {
            startChat(pendingUserName, pendingFid, pendingSendUid, pendingProduct);
        }
    }

    /**
     * Binds one model. Flags and plain fields are set first, then the presenter loads coupons,
     * comments and videos, and the update methods run in an order that matters: the tuan price
     * overrides the normal price, and price styling reads the rrp text set earlier.
     */
    public void bindProductInfo(final ProductInfoModel productInfo) {
        if (productInfo == null) {
            return;
        }
        // The placeholder background stays until a model with a pid arrives, so an empty model
        // leaves the page in its loading look.
        if(!TextUtils.isEmpty(productInfo.pid)){
            placeBgView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            specialPriceLayout.setVisibility(View.VISIBLE);
        }
        resetPriceStyle();
        titleView.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.VISIBLE);
        // Each flag is copied only when the model's value is non-null.
        if(productInfo.is_vip_user!=null)vipUserFlag = productInfo.is_vip_user;
        if(productInfo.is_vip!=null)vipFlag = productInfo.is_vip;//vipFlag   1有vip  ；0 没有vip
        if (productInfo != null) {
            followStatus = productInfo.follow;
        }
        this.productInfo = productInfo;
        updateImages(productInfo.img);
        if(!TextUtils.isEmpty(productInfo.notice_str)){
            if ("1".equals(vipUserFlag) && "1".equals(vipFlag)) {
                shopNoticeView.setText(Html.fromHtml(productInfo.notice_str.toLowerCase()));
            } else {
                shopNoticeView.setText(Html.fromHtml(productInfo.notice_str));
            }
            // Special types "1" and "2" hide the notice, because the countdown block shows their
            // information instead.
            if("1".equals(productInfo.special_type)||"2".equals(productInfo.special_type)){
               shopNoticeView.setVisibility(View.GONE);
            }else {
                shopNoticeView.setVisibility(View.VISIBLE);
            }
        }else {
           shopNoticeView.setVisibility(View.GONE);
        }

        String advertisementImgUrl = "";
        if(productInfo.yunying_adpic!=null){
            advertisementImgUrl = productInfo.yunying_adpic.img;
        }
        // The url is saved even when empty, which clears the cached header image for the next page
        // opened.
        SharedPreferenceUtils.putString(context, Tools.GOODS_DETAIL_ADVERTISEMENT_KEY, advertisementImgUrl);
        refreshLayout.setHeaderImgUrl(advertisementImgUrl);

        titleView.setText(productInfo.title);
        // The first five characters "easya" are a placeholder that an ImageSpan replaces with the
        // cloud icon. Without the cloud flag the plain title set just above stays.
        SpannableString spanbleString=new SpannableString("easya "+productInfo.title);
        if(productInfo.hospital!=null&&!TextUtils.isEmpty(productInfo.hospital.cloud_yn)&&"1".equals(productInfo.hospital.cloud_yn)) {
            Drawable drawable = getResources().getDrawable(R.drawable.yun_dochos_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
             spanbleString.setSpan(span,0,"easya".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spanbleString);
        }

        if("1".equals(vipUserFlag)){
            // For a vip user the price changes only when vip_price_online is non-empty; otherwise
            // priceView keeps its previous text.
            if(!TextUtils.isEmpty(productInfo.vip_price_online)){
                priceView.setText(productInfo.vip_price_online);
            }
        }else{
            priceView.setText(productInfo.price_online);
        }
        xyShopFlag = productInfo.is_from_xy_shop;
        if ("1".equals(productInfo.is_from_xy_shop)) {
            exchangePriceLayout.setVisibility(View.VISIBLE);
            normalPriceLayout.setVisibility(View.GONE);

            exchangeScoreView.setText(String.format(getString(R.string.red_bag_xy_score), productInfo.xy_money));

            // Exchange products show the score cost, and the money part and plus sign are hidden
            // when the cash price is "0".
            if ("1".equals(sourceFlag)) {
                orderCountView.setText(String.format(getString(R.string.red_bag_card_had_exchange_detail), productInfo.xy_sold_cnt));
            } else {
                orderCountView.setText(String.format(getString(R.string.young_score_has_has), productInfo.xy_shop_left_cnt));
            }

            if ("0".equals(productInfo.xy_shop_money_pay_price)) {
                exchangePriceView.setVisibility(View.GONE);
                exchangeMoneySymbolView.setVisibility(View.GONE);
                plusView.setVisibility(View.GONE);
            } else {
                exchangePriceView.setVisibility(View.VISIBLE);
                exchangeMoneySymbolView.setVisibility(View.VISIBLE);
                plusView.setVisibility(View.VISIBLE);
                exchangePriceView.setText(productInfo.xy_shop_money_pay_price);
            }

            if (!TextUtils.isEmpty(productInfo.price_origin)) {
                exchangeOriginPriceView.setText("￥" + productInfo.price_origin);
            }
        } else {
            orderCountView.setVisibility(View.VISIBLE);
            exchangePriceLayout.setVisibility(View.GONE);
            normalPriceLayout.setVisibility(View.VISIBLE);
            // The rrp text depends on the two flags. With user "0" and product "0" it is the
            // struck-through origin price; "0"/"1" shows vip_price_online; "1"/"1" shows
            // price_online; "1"/"0" is struck through like the first case.
            if (("0".equals(vipUserFlag)&&"0".equals(vipFlag))){
                if (!TextUtils.isEmpty(productInfo.price_origin)) {
                    rrpView.setText("￥" + productInfo.price_origin);
                    if (!"1".equals(productInfo.is_vip ) && !TextUtils.isEmpty(productInfo.pid)) {
                        rrpView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        rrpView.getPaint().setAntiAlias(true);
                    }
                }
            }else if("0".equals(vipUserFlag)&&"1".equals(vipFlag)){
                if (!TextUtils.isEmpty(productInfo.vip_price_online)) {
                    rrpView.setText("￥" + productInfo.vip_price_online);
                }
            }else if("1".equals(vipUserFlag)&&"1".equals(vipFlag)){
                if (!TextUtils.isEmpty(productInfo.price_online)) {
                    rrpView.setText("￥" + productInfo.price_online);
                }
            }else if("1".equals(vipUserFlag)&&"0".equals(vipFlag)){
                if (!TextUtils.isEmpty(productInfo.price_origin)) {
                    rrpView.setText("￥" + productInfo.price_origin);
                    if (!"1".equals(productInfo.is_vip) && !TextUtils.isEmpty(productInfo.pid)) {
                        rrpView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        rrpView.getPaint().setAntiAlias(true);
                    }
                }
            }
            orderCountView.setText("已预约: " + productInfo.order_cnt);

            // A product with properties shows the spu row and prepares the popup without showing
            // it.
            if (productInfo != null && productInfo.property != null && productInfo.property.property != null && productInfo.property.property.size() > 0) {
                spuLayout.setVisibility(View.VISIBLE);
                showSpuPopup(2, false);
            } else {
                spuLayout.setVisibility(View.GONE);
            }
        }

        if (productInfo.tm != null) {
            hotSaleLayout.setVisibility(View.VISIBLE);
            hotSaleView.setText(productInfo.tm.title + getString(R.string.product_detail_11));
            hotSaleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/web_common").build()
                            .withString("url", productInfo.tm.url)
                            .navigation(activityContext);
                    TongJiUtils.postTongji("goodsDetail.enteractivity");
                    //渠道统计上报
                    StatisticModel mode = FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setFromAction("product_info:activity").build();
                    FenberexStatistic.getInstance().postStatistic(mode);
                }
            });
        } else {
            hotSaleLayout.setVisibility(View.GONE);
        }
        // The presenter answers these calls through the gen, show and hide callbacks, which fill
        // the coupon, comment and video sections.
        presenter.initProduct(productInfo);
        presenter.loadCoupons(productInfo);
        presenter.loadComments(productInfo);
        presenter.loadVideos(productInfo);

        updateSpecialPrice(productInfo);

        updatePromotionViews(productInfo);

        updateServiceView(productInfo.service);

        updateAttrFlags(productInfo.attr);

        // Called on every bind; it replaces the scroll listener and stores the top bar.
        setupScrollListener(((YueHuiInfoNewActivity)getActivity()).getTopBar(), ((YueHuiInfoNewActivity)getActivity()).getTopBarView());

        updateTuanInfo(productInfo);

        updateHospitalInfo(productInfo);

        // Runs last, because it adds text and icons to the rrp text and percent view set above.
        updatePriceStyle(vipUserFlag);
    }

    /**
     * Hands the bottom data to the presenter, which fills the comment and diary sections through
     * the view callbacks.
     */
    public void showBottomInfo(YuehuiInfoBottomMode model, ProductInfoModel productInfo) {
            presenter.initBottomView(model,productInfo);
    }

    /**
     * diskType is vipUserFlag. The hint row shows when neither saved flag is set and only the
     * product is vip. It hides when the user is vip or the product is not. It also shows in the
     * remaining case, a non-vip user on a vip product with a saved flag present.
     */
    private void updatePriceStyle(String diskType){
        if (TextUtils.isEmpty(FlagSpUtils.getVipBarFlag(context)) && TextUtils.isEmpty(FlagSpUtils.getVipBarClosedFlag(context))
                && "0".equals(vipUserFlag) && "1".equals(vipFlag)) {
            if (noVipHintLayout.getVisibility() != View.VISIBLE) {
                noVipHintLayout.setVisibility(View.VISIBLE);
            }
            if (productInfo.vip_cut_all != null && "1".equals(vipFlag)) {
                noVipHintView.setText(TextUtils.isEmpty(productInfo.vip_cut_all) ? "" : (CharSequence) Html.fromHtml(productInfo.vip_cut_all));
            }
        } else if ("1".equals(productInfo.is_vip_user) || !"1".equals(vipFlag)) {
            if (noVipHintLayout.getVisibility() != View.GONE) {
                noVipHintLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.meeitao_top_hide_devider).setVisibility(View.VISIBLE);
            }
        } else {
            noVipHintLayout.setVisibility(View.VISIBLE);
            noVipHintView.setText(TextUtils.isEmpty(productInfo.vip_cut_all) ? "" : (CharSequence) Html.fromHtml(productInfo.vip_cut_all));
        }
        String certifiedType = UserDataSource.getInstance().getUser().getCertified_type();
        // Users with certified type "2" or "3" never see the hint row, whatever the branch above
        // decided.
        if ("2".equals(certifiedType) || "3".equals(certifiedType)) {
            noVipHintLayout.setVisibility(View.GONE);
        }
        // A vip user on a vip product gets a prefix on the rrp text, a leading icon and gold
        // colours. Because the text is extended, this must not run twice on the same text without
        // resetting it.
        if ("1".equals(diskType)&&"1".equals(vipFlag)) {//vip打折
            rrpView.setText("星悦价:" + rrpView.getText());
            rrpView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.black_card_vip_icon, 0, 0, 0);
            rrpView.setCompoundDrawablePadding(SizeUtils.dp2px(10.0F));
            if(percentOffView.getVisibility()!=View.GONE) {
                percentOffView.setVisibility(View.GONE);
            }
            priceView.setTextColor(ContextCompat.getColor(activityContext, R.color.color_A97831));
            vipMoneyView.setTextColor(ContextCompat.getColor(activityContext, R.color.color_A97831));
            fenIconView.setImageResource(R.drawable.branch_pay_vip);
            fanIconView.setImageResource(R.drawable.fan_vip_gold);
            fenberexFanIconView.setImageResource(R.drawable.fan_vip_gold);
            tuanIconView.setImageResource(R.drawable.pin_vip_gold);
            manIconView.setImageResource(R.drawable.jian_vip_gold);
            qianggouIconView.setImageResource(R.drawable.limit_time_gold);
            phoneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_chat_phone_vip , 0, 0, 0);
            phoneView.setTextColor(ContextCompat.getColor(activityContext , R.color.color_A97831));
            doctorLineView.setBackgroundColor(ContextCompat.getColor(activityContext , R.color.color_A97831));
            messageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_chat_new_vip , 0, 0, 0);
            messageView.setTextColor(ContextCompat.getColor(activityContext , R.color.color_A97831));
        } else {
            // A vip user on a non-vip product only updates the discount view and returns before
            // the colour reset. For example, zhekou "8.5" shows "8.5" plus the discount unit, and
            // an empty value hides it.
            if ("1".equals(productInfo.is_vip_user)) {
                if (TextUtils.isEmpty(productInfo.zhekou)) {
                    percentOffView.setVisibility(View.GONE);
                    return;
                }
                percentOffView.setVisibility(View.VISIBLE);
                percentOffView.setText(productInfo.zhekou + "折");
                return;
            }
            priceView.setTextColor(ContextCompat.getColor(activityContext,R.color.col_ff527f));
            priceView.setCompoundDrawablePadding(0);
            priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 0, 0);
            vipMoneyView.setTextColor(ContextCompat.getColor(activityContext,R.color.col_ff527f));
            // A non-vip user on a vip product gets gold rrp text with a trailing icon. For a
            // non-vip product the origin price is struck through when a pid exists, and the
            // discount shows only when zhekou is non-empty.
            if(("1".equals(vipFlag))){
                if(percentOffView.getVisibility()!=View.GONE) {
                    percentOffView.setVisibility(View.GONE);
                }
                rrpView.setText(rrpView.getText());
                rrpView.setTextColor(ResUtils.getColor(R.color.color_A97831));
                rrpView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.black_card_vip_icon, 0);
                rrpView.setCompoundDrawablePadding(SizeUtils.dp2px(5.0F));
            }else {//非vip
                rrpView.setText(rrpView.getText());
                rrpView.setCompoundDrawablePadding(3);
                if (!"1".equals(productInfo.is_vip ) && !TextUtils.isEmpty(productInfo.pid)) {
                    rrpView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    rrpView.getPaint().setAntiAlias(true);
                }
                if(percentOffView.getVisibility()!=View.VISIBLE){
                    percentOffView.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(productInfo.zhekou)) {
                    percentOffView.setVisibility(View.GONE);
                } else {
                    percentOffView.setVisibility(View.VISIBLE);
                    percentOffView.setText(productInfo.zhekou + "折");
                }
            }
            fenIconView.setImageResource(R.drawable.branch_pay);
            phoneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_chat_phone, 0, 0, 0);
            phoneView.setTextColor(ContextCompat.getColor(activityContext , R.color.remark_filter_title_select));
            messageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_chat_new, 0, 0, 0);
            messageView.setTextColor(ContextCompat.getColor(activityContext ,R.color.remark_filter_title_select));
        }
    }

    /**
     * 收藏成功后更新关注状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectSuccessEvent event) {
        // Ignored when the fragment is detached or before the first bind has stored the top bar.
        if (getActivity() == null) {
            return;
        }
        if(topBar==null){
            return;
        }
        followStatus = event.fllow;
    }

    @Override
    public void onDetach() {
        // Stops the timers in the tuan join list, resets both countdowns and stops auto scroll.
        // Only tuanJoinListener is cleared; the other host references stay set.
        super.onDetach();
        tuanJoinListener = null;
        if (tuanJoinListView != null
                && tuanJoinListView.getAdapter() != null
                && tuanJoinListView.getAdapter().getCount() > 0) {
            YueHuiInfoTuanListAdapter adapter1 = (YueHuiInfoTuanListAdapter) tuanJoinListView
                    .getAdapter();
            adapter1.destoryTimeView();
        }
        if (downTimer != null) {
            downTimer.reset();
        }
        if (tuanDownTimer != null) {
            tuanDownTimer.reset();
        }

        if (imagePager != null) {
            imagePager.stopAutoScroll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetCouponEvent event) {
        // Replaces the contents in place, so the coupon click handler sends the new list.
        couponList.clear();
        couponList.addAll(event.couponDataSource);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetYyCouponEvent event) {
        yyCouponList.clear();
        yyCouponList.addAll(event.couponDataSource);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageShowResultEvent event) {
        // Moves the pager smoothly to the page the image viewer reports, so closing the viewer
        // keeps the page in step.
        if (context == null || imagePager == null) {
            return;
        }
        currentPage = event.position;
        imagePager.setCurrentItem(event.position, true);
    }
}
