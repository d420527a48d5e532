/*
 * Renders the detail screen for one free experience activity and its linked product. initData
 * reads the activity id and triggers a load. onRequestData shows a loading dialog and asks the
 * presenter for the detail. onSuccess fills the image gallery, the activity notice and countdown,
 * the price and title, and the hospital and doctor block, then starts a second load keyed by the
 * product id. The other view callbacks inflate ViewStub sections on first use (comments, diaries,
 * videos) and fill them. Tag and "more" clicks are handed to the host activity through mMoveDown.
 * Chat is gated by a security check before a product card is sent.
 */
package com.selvarix.soyoungapp.mall.experience;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.sp.SharedPreMsg;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.component_data.entity.RecordBean;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.library.viewpagerindictor.CirclePageIndicatorB;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.YuehuiinfoNewHxMsgGetInfoEvent;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget.ComplaintDetailStatusView;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalDoctor;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDoctorItemAdapter;
import com.selvarix.soyoungapp.mall.experience.constract.ExperienceDetailView;
import com.selvarix.soyoungapp.mall.experience.model.FreeActivityInfo;
import com.selvarix.soyoungapp.mall.experience.presenter.ExperienceDetailPresenter;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoActivityConstarct;
import com.selvarix.soyoungapp.mall.info.YuehuiinfoConstract;
import com.selvarix.soyoungapp.mall.info.adapter.YuehuiProductAdapter;
import com.selvarix.soyoungapp.mall.info.adapter.YuehuiShortCommentAdapter;
import com.selvarix.soyoungapp.mall.info.fragment.VerticalFragment1;
import com.selvarix.soyoungapp.mall.info.preserent.YuehuiInfoActivityImple;
import com.selvarix.soyoungapp.mall.info.preserent.YuehuiInfoImple;
import com.selvarix.soyoungapp.mall.info.widget.CustScrollView;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;
import com.selvarix.soyoungapp.model.main.ShopBottomDiaryTagModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.SendMessageRequest;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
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
 * The annotation names the presenter class. initData fetches the instance with getMvpPresenter and
 * casts it, so the annotation and the cast must name the same type.
 */
@CreatePresenter(ExperienceDetailPresenter.class)
public class ExperienceDetailsFragment extends BaseFragment implements ExperienceDetailView,
        YueHuiInfoActivityConstarct.IyueHuiInfoActivityView, YuehuiinfoConstract.IyuehuiinfoView {

    private Context context;
    private TopBar mTopbar;
    private CirclePageIndicatorB indicator;
    private CustScrollView custScrollView;
    private LinearLayout slide_layout;
    private AutoScrollViewPager viewPager;
    /**
     * Index of the gallery page on screen. genViewPagerImgs sets it back to 0 and onPageSelected
     * updates it, so the indicator follows the pager.
     */
    private int viewPagerIndex = 0;
    /**
     * Page views handed to the pager adapter, in the same order as the image list. Each page's
     * view id equals its position.
     */
    private List<View> viewPageImgs = new ArrayList<>();
    /**
     * Image URLs in page order. Every gallery click passes this list to the image viewer along
     * with the clicked page id as the start index, so the list and the pages must stay aligned.
     */
    private ArrayList<String> viewPagerList = new ArrayList<>();
    private AutoViewPagerAdapter viewpagerAdapter;
    /**
     * Countdown view for the remaining activity time. genFree restarts it on each load and
     * onDetach resets it.
     */
    private CountDownTimer tuan_downTime;
    private SyTextView title, money_right;
    private SyTextView canuse_hos_cnt;
    private SyTextView notice_title, notice_content, tips_title, tips_content;
    private SyTextView count, right;
    SyTextView item_all_second;
    ImageView img_all_second;
    LinearLayout ll_all_second;
    private LinearLayout notice_ll;

    private SyTextView tvHosName, tvHosZiZhi, tvHosAddress, tvPhone, tvMsg, tvDocName, tvDocExpert;
    private ImageView ivHos;
    private RelativeLayout rlHosTitle, rlDoc;
    /**
     * Each stub field is null until its ViewStub has been inflated once. The null checks use this
     * as the "already inflated" flag, so the inner views are looked up and their listeners wired
     * only once.
     */
    private View mYangqiSayStub, mSmStub;
    private View mShortStub, mShortScoresStub;
    private RelativeLayout mCuxiaoRootLayout;//促销信息根布局
    private RelativeLayout mCenterHongbaoRootLayout;//红包
    private RelativeLayout mCenterServerRootLayout;//服务根布局
    private LinearLayout mShortTitleRootLayout;

    private LinearLayout mDiaryRootLayout;
    private ImageView mDiaryItemsMoreImg;
    private LinearLayout mDiaryItemsMoreLayout;
    private LinearLayout mNoShortDataLl;//短点评
    private RelativeLayout mShortDataTitleLl;
    private SyTextView mShortScoresSv;
    private SyTextView mShortSayTextSv;
    private ImageView mShortMoreImg;//大家说more img
    private LinearLayout mShortMoreLayout;//大家说more根布局
    private LinearLayout mBottonMoreLayout;//更多日记根布局
    private LinearLayout mShortCommentMoreLayout;//查看全部评论根布局
    private RelativeLayout mDiaryTitleLayout;
    private SyTextView mDiarySy;
    private SyTextView mMoreSmSy;
    private LinearLayout mSmLayout;//SM布局
    private FlowLayout mDiaryItems;
    private RecyclerView mYoungList;
    private RecyclerView mShortListView;//更多短评item
    private FlowLayout mShortItems;
    /**
     * Read from the fragment arguments in initData, with "" as the default. It keys the detail
     * request, and sendProductMsg also sends it as the message's free_id attribute and as the
     * request event id.
     */
    private String free_activity_id;
    //默认评分评论布局
    private RatingBar mStarView;
    private SyTextView mDefaultScoresSv;
    private SyTextView mEvaluateSv;
    private LinearLayout mScoresMoreLayout;//默认评分more根布局
    RelativeLayout starLevelRl;
    private LinearLayout ll_allDoc;
    private LinearLayout llHos;
    private LinearLayout llPhone;
    private RelativeLayout rlMeiTao;
    /**
     * Set only in onAttach, and only when the host activity implements the interface. Every
     * scroll-to-comments and scroll-to-diaries click goes through it.
     */
    VerticalFragment1.MMoveDown mMoveDown;
    ExperienceDetailPresenter presenter;
    /**
     * Product part of the last successful detail response. genBottonView forwards it, so it is
     * null until onSuccess has run.
     */
    ProductInfoModel productBean;

    private TextView discover_doc_item_more, discover_doc_item_title;

    private RecyclerView docRecycle;
    private ConstraintLayout doclistLayout;

    /**
     * Both presenters are created in initView with this fragment as their view, so their results
     * come back through this class's interface methods.
     */
    private YueHuiInfoActivityConstarct.IyueHuiInfoActivityPresenter mIyueHuiInfoActivityPresenter;
    private YuehuiinfoConstract.IyuehuiInfoPreserent mPreserent;

    //短点评adapter
    private YuehuiShortCommentAdapter mYuehuiShortCommentAdapter;

    private LinearLayout bottom_time_ll;

    private YuehuiProductAdapter yuehuiProductAdapter;
    /**
     * Backing list of the diary adapter. It is refilled in place with clear and addAll rather than
     * reassigned, and the follow handler edits its entries directly before notifying the adapter.
     */
    private List<DiaryListModelNew> mPostInfoBottomList = new ArrayList<>();
    /**
     * Backing list of the short comment adapter, refilled in place on each genShortCommentView
     * call.
     */
    private List<ShopBottomShortCommentModel> mShortCommentDetailsData = new ArrayList<>();//更多短评数据

    /**
     * Guards the doctor list so it is built only once. ll_allDoc.addView appends rows, so without
     * this flag every refresh would add another full set of doctor rows under the previous ones.
     */
    private boolean isNeedAddDoc = true;

    /**
     * Comment tag id of the last clicked short comment tag. It stays "" until a tag is clicked,
     * and that is what the title click passes to moveToShortComment.
     */
    private String mBottomShortBottomTagids = "";//短点评tagids
    private String mBottomDiaryBottomTagids = "";//日记tagids
    /**
     * Child index of the checked short comment tag. Tag buttons get their loop index as view id,
     * so this value is both the view id and the FlowLayout child index. It is reset to 0 because
     * the first tag starts checked.
     */
    private int mBottomShortBottomCheckedIds = 0;//短点评checkedids
    private int mBottomDiaryBottomCheckedIds = 0;//日记checkedids
    private Context mContext;

    /**
     * Replaced wholesale by genCouponList on each call.
     */
    private List<ProductInfoModel.CouponBean> couponDataSource = new ArrayList<>();
    private List<ProductInfoModel.YuyueCodeBean> mYyCouponDataSource = new ArrayList<>();

    /**
     * The FlowLayout reports how many lines its diary tags need. More than two lines shows the
     * expand toggle, for example 3 shows it, while 1 or 2 hide it.
     */
    private FlowLayout.FlowLayoutLineNum diaryHeaderViewFlowOverTwoLine = new FlowLayout.FlowLayoutLineNum() {
        @Override
        public void getLineNum(int lineNum) {// 大于两行显示more
            if (lineNum > 2) {
                mDiaryItemsMoreLayout.setVisibility(View.VISIBLE);
            } else {
                mDiaryItemsMoreLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same two-line rule for the short comment tags, except that only the arrow image is shown or
     * hidden, not its whole layout.
     */
    private FlowLayout.FlowLayoutLineNum headerViewFlowOverTwoLine = new FlowLayout.FlowLayoutLineNum() {
        @Override
        public void getLineNum(int lineNum) {// 大于两行显示more
            if (lineNum > 2) {
                mShortMoreImg.setVisibility(View.VISIBLE);
            } else {
                mShortMoreImg.setVisibility(View.GONE);
            }
        }
    };
    private PtrSyFrameLayout mPtrFrameLayout;
    private String mPid;
    ComplaintDetailStatusView status_view;

    /**
     * Fills the free activity section: the target count, the applicant count line, the notice and
     * tips rendered from HTML, the expand/collapse toggle for the notice box, the bottom time row
     * and the countdown.
     */
    private void genFree(FreeActivityInfo.ResponseDataBean.FreeActivityBean free_activity) {

        count.setText(free_activity.getTarget_number());

        right.setText(String.format(getString(R.string.experience_detail_many_people, free_activity.getApply_number())));
        // Html.fromHtml turns markup in the notice text into styled text, so tags in the server
        // string are rendered rather than shown raw.
        notice_content.setText(Html.fromHtml(free_activity.getActivity_notice()));
        tips_content.setText(Html.fromHtml(free_activity.getTips()));

        // The toggle keeps no flag of its own: the label text is the state. When the label reads
        // the "up" string the box is expanded, so a click collapses it to a fixed 156dp height and
        // switches the label and arrow. Any other label expands it to WRAP_CONTENT.
        ll_all_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getString(R.string.yuehui_up).equalsIgnoreCase(item_all_second.getText().toString())) {
                    notice_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 156)));
                    item_all_second.setText(R.string.yuehui_open);
                    img_all_second.setImageDrawable(context.getResources().getDrawable(R.drawable.exprience_down));
                } else {
                    notice_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    item_all_second.setText(R.string.yuehui_up);
                    img_all_second.setImageDrawable(context.getResources().getDrawable(R.drawable.exprience_up));
                }
            }
        });
        // Only apply_status "2" hides the bottom time row. Every other value shows it, including
        // null, since equalsIgnoreCase(null) returns false.
        if ("2".equalsIgnoreCase(free_activity.getApply_status())) {
            bottom_time_ll.setVisibility(View.GONE);
        } else {
            bottom_time_ll.setVisibility(View.VISIBLE);
        }
        // The countdown starts only for a non-empty value other than "0". Integer.parseInt throws
        // NumberFormatException on a non-numeric value. For "3600" the timer is started with 3600.
        if (!TextUtils.isEmpty(free_activity.getRemaining_time()) && !"0".equals(free_activity.getRemaining_time())) {
            // Resets the countdown left over from an earlier load before the new one starts, since
            // this runs again on every refresh.
            if (tuan_downTime != null) {
                tuan_downTime.reset();
            }
            tuan_downTime.setDay0Show(true);
            tuan_downTime.startCountDown(Integer.parseInt(free_activity.getRemaining_time()), true);
            tuan_downTime.startTimer();
            tuan_downTime.applyBlackRoundStyle();
            // When the countdown reaches zero the refresh path runs again, so the section is
            // rebuilt from fresh server data.
            tuan_downTime.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                @Override
                public void timeUp() {
                    onRefreshData();
                }
            });
        }

    }

    /**
     * Picks one of four layouts for the hospital block. With no hospital, everything is hidden.
     * Product type "3" keeps only the clickable meitao row. A type "1" hospital with doctors shows
     * its first doctor in the header. Any other hospital shows its own data plus a doctor list.
     * The last three steps after the branches fill the shared header views.
     */
    private void genHosAndDocView(ProductInfoModel data) {
        ProductInfoModel.HospitalBean hospitalBean = data.hospital;
        // Returns before the shared header setters, so the header texts and listeners keep
        // whatever an earlier load put there.
        if (null == hospitalBean) {
            llHos.setVisibility(View.GONE);
            ll_allDoc.setVisibility(View.GONE);
            rlDoc.setVisibility(View.GONE);
            mRootView.findViewById(R.id.rldoc_top_divider).setVisibility(View.GONE);
            return;
        }
        String product_type = data.product_type;

        // Every header value starts as "", so branches that skip a value still hand the setters an
        // empty string rather than null.
        String hosName = "",
                hxId = "",
                hos_icon = "",
                docName = "",
                docInfo = "",
                hosInfo = "",
                hosAddr = "",
                hosPhone = "",
                sendUid = "";
        // 0 means no side drawable. setCompoundDrawablesWithIntrinsicBounds then draws nothing,
        // and the message button is made invisible further down.
        int drawable_hos = 0;

        // The meitao case wires only the hospital click on rlMeiTao, swaps which divider is shown,
        // and returns before the shared header setters run.
        if ("3".equals(product_type)) {// 3美淘活动类型的商品
            String mt_baoyou = data.mt_baoyou;
            if (hospitalBean != null) {
                rlMeiTao.setOnClickListener(getHosClick(hospitalBean.hospital_id));
            }
            rlHosTitle.setVisibility(View.GONE);
            rlDoc.setVisibility(View.GONE);
            llPhone.setVisibility(View.GONE);
            mRootView.findViewById(R.id.rldoc_top_divider).setVisibility(View.GONE);
            mRootView.findViewById(R.id.meeitao_top_show_devider).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.meeitao_top_hide_devider).setVisibility(View.GONE);
            llHos.setVisibility(View.GONE);
            return;
        }

        String city_name = data.city_name;
        View.OnClickListener hosTitleClick;
        View.OnClickListener rlDocClick;
        // True when the hospital has hospital_type "1" and at least one doctor. In that case the
        // header shows the first doctor's data.
        boolean hosDocIsOne = hospitalBean != null && "1".equals(hospitalBean.hospital_type)
                && data.doctor != null && data.doctor.size() > 0;
        if (hosDocIsOne) {
            // The roles swap in this branch: the doctor row shows the hospital name and opens the
            // hospital, while the header shows the first doctor and opens that doctor's profile.
            docName = hospitalBean.name_cn;
            docInfo = "";
            rlDocClick = getHosClick(hospitalBean.hospital_id);
            if (data.doctor != null && data.doctor.size() > 0) {
                rlDoc.setVisibility(View.VISIBLE);
                ProductInfoModel.DoctorBean doctor = data.doctor.get(0);
                hos_icon = doctor.icon;
                String cloudYn = hospitalBean.cloud_yn;
                // cloud_yn "1" wins over the doctor's certified flag. A certified doctor in a
                // hospital with cloud_yn "1" still gets the cloud icon.
                if (!TextUtils.isEmpty(cloudYn) && "1".equals(cloudYn)) {
                    drawable_hos = R.drawable.yun_dochos_icon;
                } else if ("1".equals(doctor.certified)) {
                    drawable_hos = R.drawable.certificed_hos_doc;
                }
                hosName = doctor.name_cn;
                hosInfo = "擅长: " + doctor.expert;
                hosAddr = "日记: " + doctor.doctor_cal_cnt;

                // The doctor's own service phone is used first. An empty one falls back to the
                // hospital's phone. For example, "" on the doctor and a number on the hospital
                // dials the hospital.
                String tel = doctor.service_tel;
                if (TextUtils.isEmpty(doctor.service_tel)) {
                    tel = hospitalBean.service_tel;
                }
                hosPhone = tel;
                sendUid = doctor.certified_id;
                hxId = doctor.hx_id;
                hosTitleClick = getDocClick(doctor.doctor_id);
            } else {
                llHos.setVisibility(View.GONE);
                ll_allDoc.setVisibility(View.GONE);
                hosTitleClick = null;
            }
        } else {
            // Ordinary hospital case: the header shows the hospital itself, and the doctor row is
            // hidden.
            hos_icon = hospitalBean.icon;
            drawable_hos = DocHosUtils.getMeiType(hospitalBean);
            hosName = hospitalBean.name_cn;
            // An empty or null zizhi leaves only the label prefix, so the row never reads "null".
            hosInfo = TextUtils.isEmpty(hospitalBean.zizhi) || hospitalBean.zizhi == null ?
                    "资质: " : "资质: " + hospitalBean.zizhi;
            hosAddr = "地址: " + hospitalBean.address;
            hosPhone = hospitalBean.service_tel;
            sendUid = hospitalBean.certified_id;
            hxId = hospitalBean.hx_id;
            hosTitleClick = getHosClick(hospitalBean.hospital_id);
            rlDoc.setVisibility(View.GONE);
            // The shop count shows only when show_canuse_shop is "1", and is then hidden again
            // when canuse_shop_num is "0". With "5" the formatted count string is visible and
            // clickable.
            if (!TextUtils.isEmpty(hospitalBean.show_canuse_shop) && "1".equals(hospitalBean.show_canuse_shop)) {
                canuse_hos_cnt.setVisibility(View.VISIBLE);
                canuse_hos_cnt.setText(String.format(ResUtils.getString(R.string.yuehui_info_canuse_hos_cnt), hospitalBean.canuse_shop_num));
                if ("0".equals(hospitalBean.canuse_shop_num)) {
                    canuse_hos_cnt.setVisibility(View.GONE);
                } else {
                    canuse_hos_cnt.setVisibility(View.VISIBLE);
                }
                // Tracks the click, then routes to the hospital list for this product and its
                // headquarters group, with default city "0" and type 3.
                canuse_hos_cnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statisticBuilder.setAction("product_info:applicable_hospital").setExtra("").setPassThrough("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        new Router("/app/doctor_hos_list").build().withString("product_id", data.pid)
                                .withString("group_id", data.hospital.headquarters_id)
                                .withString("default_cityid", "0").withInt("type", 3).navigation(context);
                    }
                });
            }

            // The doctor block is built only when the product has doctors and the isNeedAddDoc
            // flag has not yet been cleared.
            if (null != data && null != data.doctor && data.doctor.size() > 0) {
                if (isNeedAddDoc) {
                    // A doctor team flagged "1" is shown as a horizontal RecyclerView. Otherwise
                    // each doctor is inflated as a row in ll_allDoc.
                    if (null != data.doctor_team && "1".equals(data.doctor_team.is_show_docteam)) {
                        doclistLayout.setVisibility(View.VISIBLE);

                        // The count link appears only with a doc_cnt value. For example, "12"
                        // reads "共12个医师", and tapping it opens the hospital's doctor list for this
                        // product.
                        if (null != data.doctor_team && !TextUtils.isEmpty(data.doctor_team.doc_cnt)) {
                            discover_doc_item_more.setVisibility(View.VISIBLE);
                            discover_doc_item_more.setText("共" + data.doctor_team.doc_cnt + "个医师");
                            discover_doc_item_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    statisticBuilder.setAction("product_info:doctor_team").setExtra("").setPassThrough("1");
                                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                                    new Router("/app/hospital_doctor_list").build()
                                            .withString("hospital_id", data.hospital.hospital_id)
                                            .withString("product_id", data.pid)
                                            .withString("group_id", data.hospital.headquarters_id)
                                            .navigation(mContext);
                                }
                            });
                        } else {
                            discover_doc_item_more.setVisibility(View.GONE);
                        }
                        HospitalDoctorItemAdapter doctorItemAdapter = new HospitalDoctorItemAdapter(mContext);
                        List<HospitalDoctor> hospitalDoctorList = new ArrayList<>();
                        // Copies each DoctorBean into the HospitalDoctor shape the adapter takes.
                        // tj_order is carried over as count_menu1.
                        for (ProductInfoModel.DoctorBean doctor : data.doctor) {
                            HospitalDoctor hospitalDoctor = new HospitalDoctor();
                            hospitalDoctor.icon = doctor.icon;
                            hospitalDoctor.positionName = doctor.positionName;
                            hospitalDoctor.name_cn = doctor.name_cn;
                            hospitalDoctor.certified_id = doctor.certified_id;
                            hospitalDoctor.count_menu1 = doctor.tj_order;
                            hospitalDoctor.certified = doctor.certified;
                            hospitalDoctor.doctor_id = doctor.doctor_id;
                            hospitalDoctorList.add(hospitalDoctor);
                        }
                        doctorItemAdapter.updateDoctors(hospitalDoctorList, data.hospital.hospital_id, "0");
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        docRecycle.setLayoutManager(layoutManager);
                        docRecycle.setAdapter(doctorItemAdapter);
                        rlDocClick = null;
                    } else {
                        ll_allDoc.setVisibility(View.VISIBLE);
                        rlDocClick = null;
                        // Each doctor row is 30dp tall and opens that doctor on click. After the
                        // loop, rlDocClick holds the last doctor's listener, which the shared
                        // setters then put on rlDoc; rlDoc was hidden earlier in this branch.
                        for (int i = 0; i < data.doctor.size(); i++) {
                            View doctorView = View.inflate(context, R.layout.vertical_fragment1_doctor_item,
                                    null);
                            View item_view = doctorView.findViewById(R.id.item_view);
                            SyTextView name = (SyTextView) doctorView.findViewById(R.id.item_name);
                            SyTextView expert = (SyTextView) doctorView.findViewById(R.id.item_expert);
                            item_view.setVisibility(View.GONE);
                            ProductInfoModel.DoctorBean doctorBean = data.doctor.get(i);
                            docName = doctorBean.name_cn;
                            docInfo = "擅长: " + doctorBean.expert;
                            name.setText(docName);
                            expert.setText(docInfo);
                            ll_allDoc.addView(doctorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 30)));
                            rlDocClick = getDocClick(doctorBean.doctor_id);
                            doctorView.setOnClickListener(rlDocClick);
                        }
                    }

                    // Cleared once the list is built, so later loads take the branch below and
                    // leave the existing rows alone.
                    isNeedAddDoc = false;
                } else {
                    rlDocClick = null;
                }

            } else {
                ll_allDoc.setVisibility(View.GONE);
                rlDocClick = null;
            }
        }
        // Shared header fill for the doctor and hospital cases. The meitao case and the
        // no-hospital case returned earlier.
        Tools.displayImageHead(context, hos_icon, ivHos);
        tvHosName.setText(hosName);
        tvHosName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable_hos, 0);
        if (drawable_hos == 0) {
            tvMsg.setVisibility(View.INVISIBLE);
        }
        tvHosZiZhi.setText(hosInfo);
        tvHosAddress.setText(hosAddr);
        // The phone and message listeners capture this load's values, so each refresh replaces
        // them with listeners holding the latest phone, chat id and uid.
        tvPhone.setOnClickListener(getPhoneClick(hosPhone, data.pid));
        tvMsg.setOnClickListener(getMsgClick(hosName, hxId, sendUid, data));
        rlHosTitle.setOnClickListener(hosTitleClick);
        tvDocName.setText(docName);
        tvDocExpert.setText(docInfo);
        rlDoc.setOnClickListener(rlDocClick);
        // Posts the chat target's name, chat id and uid on the default EventBus for any subscriber
        // that needs the same contact.
        EventBus.getDefault().post(new YuehuiinfoNewHxMsgGetInfoEvent(hosName, hxId, sendUid));//发消息
    }

    /**
     * money_right was given the strike-through paint flag in initView, so the price shows struck
     * through. For example, price_online "199" reads "￥199".
     */
    private void genProductInfoView(ProductInfoModel data) {
        String price = data.price_online;

        money_right.setText("￥" + price);
        title.setText(data.title);
    }

    /**
     * A null or empty list returns at once and leaves the previous gallery in place. Otherwise the
     * index and both lists are cleared and rebuilt, so a refresh never duplicates pages.
     */
    private void genViewPagerImgs(List<ProductInfoModel.ImgBean> imgs) {
        if (imgs == null || imgs.size() == 0) {
            return;
        }
        viewPagerIndex = 0;
        viewPagerList.clear();
        viewPageImgs.clear();
        boolean hasVideo = false;
        int index = 0;
        // index grows by one for each entry, video or not, so every page's view id equals its
        // position. For example, [video, image, image] gives ids 0, 1, 2.
        for (int i = 0; i < imgs.size(); i++) {
            final ProductInfoModel.ImgBean imgBean = imgs.get(i);
            ImageView imageView = new ImageView(context);
            Tools.displayImageLong(context, imgBean.img_url, imageView);
            viewPagerList.add(imgBean.img_url);
            // Grey placeholder colour shown behind the image while it loads.
            imageView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // An entry with a video is wrapped in a RelativeLayout with a centered play button.
            // Its click opens the viewer in video mode using the URL kept in the view tag.
            if (!TextUtils.isEmpty(imgBean.video_url)) {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                relativeLayout.addView(imageView);
                ImageView button = new ImageView(context);
                button.setImageResource(R.drawable.yuehuinfo_video_play_img);
                RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.addView(button, btParams);
                relativeLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/image_showe")
                                .build()
                                .withStringArrayList("simple_list", viewPagerList)
                                .withInt("index", v.getId())
                                .withBoolean("hasvideo", true)
                                .withString("video_path", String.valueOf(v.getTag()))
                                .navigation(context);
                    }
                });
                // The click reads the video URL back with v.getTag(), so the tag must be set on
                // the same view that gets the listener.
                relativeLayout.setTag(imgBean.video_url);
                viewPageImgs.add(relativeLayout);
                relativeLayout.setId(index);
                hasVideo = true;
                index++;
            } else {
                viewPageImgs.add(imageView);
                // Captures whether any earlier entry was a video at the time this page is built.
                // For [video, image], the image passes hasvideo and the first entry's video URL.
                // For [image, video], the image does not.
                boolean finalHasVideo = hasVideo;
                imageView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The clicked view's screen position and size go to the viewer, and the
                        // scale-up animation starts from the view's centre.
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        int locationX = location[0];
                        int locationY = location[1];

                        int width = v.getWidth();
                        int height = v.getHeight();

                        Postcard card = new Router("/app/image_showe")
                                .build()
                                .withStringArrayList("simple_list", viewPagerList)
                                .withInt("x", locationX)
                                .withInt("y", locationY)
                                .withInt("w", width)
                                .withInt("h", height)
                                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2,
                                        v.getHeight() / 2, 0, 0))
                                .withInt("index", v.getId());
                        if (finalHasVideo) {
                            card
                                    .withBoolean("hasvideo", true)
                                    .withString("video_path", imgs.get(0).video_url);
                        }
                        card.navigation(context);
                    }
                });
                imageView.setId(index);
                index++;
            }
        }

        // Keeps the indicator in step with the pager as the page changes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerIndex = position;
                indicator.setCurrentItem(viewPagerIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewpagerAdapter = new AutoViewPagerAdapter(viewPageImgs);
        viewPager.setAdapter(viewpagerAdapter);
        // The indicator is given the page count so it draws one dot per page.
        indicator.setViewPager(viewPager, 0, viewPageImgs.size());
        // Auto-scroll starts only with two or more pages, switching every 4000 ms.
        if (viewPageImgs.size() > 1) {
            viewPager.setInterval(4000);
            viewPager.startAutoScroll();
        }
        indicator.setCurrentItem(viewPagerIndex);
        // A single image hides the indicator. With one page the pager also never auto-scrolls.
        if (imgs.size() == 1) {
            indicator.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a click listener that records the doctor-click events and opens that doctor's
     * profile. The doctor id is captured when the listener is created.
     */
    private View.OnClickListener getDocClick(final String doctor_id) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("goodsDetail.doctor");
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setPassThrough("1").setAction("product_info:doctor").setExtras(new String[0]).build();
                FenberexStatistic.getInstance().track(statisticModel);
                DoctorProfileActivity.launch(context, doctor_id, "");
            }
        };
    }

    /**
     * Builds a click listener that records the hospital-click event and opens the hospital detail
     * page for the captured id.
     */
    private View.OnClickListener getHosClick(final String hospital_id) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setAction("product_info:hospital").setExtras(new String[0]).setPassThrough("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                HospitalDetailActivity.start(context, hospital_id, "yuehuiinfo");
            }
        };
    }

    //私信
    private View.OnClickListener getMsgClick(final String userName, final String fid, final String sendUid, final ProductInfoModel data) {
        // Chatting with yourself is blocked by comparing the signed-in uid with the target uid.
        // Otherwise the click is tracked and the flow moves on to the security check.
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (UserDataSource.getInstance().getUid().equals(sendUid)) {
                    ToastUtils.showShortToast(context, "不能和自己聊天");
                    return;
                }
                TongJiUtils.onEvent("goodsDetail.sixin");
                statisticBuilder.setAction("product_info:letter").setExtras(new String[0]).setPassThrough("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                ExperienceDetailsFragment.this.addSecurityVerification(userName, fid, sendUid, data);

            }
        };
    }

    //电话沟通
    private View.OnClickListener getPhoneClick(final String service_tel, final String pid) {
        // An empty phone shows a "not entered yet" toast and tracks nothing. A non-empty phone is
        // tracked, then a dial dialog opens with the number and the product id.
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (TextUtils.isEmpty(service_tel)) {
                    ToastUtils.showShortToast(context, "尚未录入电话");
                } else {
                    TongJiUtils.onEvent("goodsDetail.telephone");//统计 电话点击事件
                    statisticBuilder.setAction("product_info:telephone").setExtras(new String[0]).setPassThrough("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    AlertDialogUtilImpl.showTelDialog(context, service_tel, pid);
                }

            }
        };
    }

    /**
     * Both ids go into the arguments bundle under fixed keys. initData reads back
     * free_activity_id.
     */
    public static ExperienceDetailsFragment newInstance(String free_activity_id, String pid) {
        ExperienceDetailsFragment fragment = new ExperienceDetailsFragment();
        Bundle args = new Bundle();
        args.putString("pid", pid);
        args.putString("free_activity_id", free_activity_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fades the top bar in as the page scrolls. alpha = |y| × 1.27, truncated. For example, y =
     * 100 gives 127 and y = 199 gives 252, so the value stays inside 0–255 below 200. From 200 on,
     * everything is fully opaque and the share icon switches.
     */
    private void setTopBar(final TopBar topBar, final View topStatusBarView) {
        mTopbar = topBar;
        custScrollView.setScrollViewListener(new CustScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldy) {
                y = Math.abs(y);
                double alphaDouble = y * 1.27;
                int alpha = (int) alphaDouble;
                if (y >= 0 && y < 200) {
                    mTopbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    topStatusBarView.setBackgroundColor(Color.argb(alpha, 252, 252, 252));
                    mTopbar.getTopBarLine().setBackgroundColor(Color.argb(alpha, 243, 243, 243));
                    mTopbar.getCenterTitleView().setTextColor(Color.argb(alpha, 0, 0, 0));
                    mTopbar.setRightImg(getResources().getDrawable(R.drawable.video_detail_share));
                } else {
                    mTopbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    topStatusBarView.setBackgroundColor(Color.argb(255, 252, 252, 252));
                    mTopbar.getTopBarLine().setBackgroundColor(Color.argb(255, 243, 243, 243));
                    mTopbar.getCenterTitleView().setTextColor(Color.argb(255, 0, 0, 0));
                    mTopbar.setRightImg(getResources().getDrawable(R.drawable.top_share_b));
                }

            }
        });
    }

    /**
     * The last chat arguments are kept in the temp fields. When Constant.currentTabId is "1", a
     * server check runs first. errorCode "0" opens chat, "403" launches the verification screen
     * with the raw JSON, "112" toasts errorMsg, and any other code or a failed check does nothing.
     * Any other tab goes straight to chat.
     */
    public void addSecurityVerification(final String userName, final String fid, final String sendUid, final ProductInfoModel data) {
        this.tempModel = data;
        this.tempUserName = userName;
        this.tempSendHxId = fid;
        this.tempSendUid = sendUid;
        if ("1".equals(Constant.currentTabId)) {
            new SecurityVerificationPresenter()
                    .checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                        @Override
                        public void checkFail() {
                            // 不处理
                        }

                        @Override
                        public void checkSuccess(JSONObject jsonObject) {
                            String errCode = jsonObject.optString("errorCode");
                            String errorMsg = jsonObject.optString("errorMsg");
                            switch (errCode) {
                                case "0":// 允许对话
                                    passSecurity(userName, fid, sendUid, data);
                                    break;
                                case "403":// 需要安全验证
                                    SecurityVerificationActivity.launchActivity(ExperienceDetailsFragment.this.getActivity(), jsonObject.toString());
                                    break;
                                case "112":
                                    ToastUtils.showShortToast(ExperienceDetailsFragment.this.getActivity(), errorMsg);
                                    break;
                            }
                        }
                    });
        } else {// 直接放行
            passSecurity(userName, fid, sendUid, data);
        }
    }

    /**
     * Copies of the arguments from the most recent addSecurityVerification call.
     */
    private ProductInfoModel tempModel;
    private String tempUserName, tempSendUid, tempSendHxId;

    /**
     * Reorders the arguments for sendProductMsg. fid here becomes sendHxId there.
     */
    public void passSecurity(String userName, String fid, String sendUid, ProductInfoModel data) {
        sendProductMsg(data, userName, fid, sendUid);
    }

    /**
     * Requires a login and a non-null model. It always opens the chat screen first, then sends the
     * product card at most once per product and user, as checked by SharedPreMsg.
     */
    public void sendProductMsg(final ProductInfoModel model, String userName, final String sendHxId,
                               final String sendUid) {
        if (!Tools.isLogin(getActivity()))
            return;
        if (model == null) {
            LogUtils.e("======", "sendProductMsg: is null ");
            return;
        }
        new Router("/app/chat").build()
                .withString("fid", sendHxId)
                .withString("userName", userName)
                .withString("sendUid", sendUid)
                .withString("source_type", "1")
                .withString("source_id", model.pid)
                .navigation(context);

        // Returns after navigation, so repeat taps still open chat but do not send a second card.
        if (SharedPreMsg.hasSentMsg(context, model.pid, UserDataSource.getInstance().getUid()))
            return;
        final EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(model.title));
        // The card uses the first image when model.img holds one.
        message.setAttribute("img", model.img != null && model.img.size() > 0 ? model.img.get(0).img_url : "");
        message.setAttribute("id", model.pid);
        // Type "25" is sent both as a message attribute and as the request's type argument.
        message.setAttribute("type", "25");
        message.setAttribute("sale_type", "1");
        message.setAttribute("price_online", model.price_online);
        message.setAttribute("free_id", free_activity_id);
        message.setTo(sendHxId);

        // The card is sent through the chat client only after the server answers with errorCode 0.
        // Any other code shows the server's errorMsg. A failed or empty response sends nothing.
        SendMessageRequest request = new SendMessageRequest(sendUid, "25", model.pid, new HttpResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(HttpResponse<JSONObject> response) {
                if (response != null && response.isSuccess()) {
                    if (response.result != null) {
                        int code = response.result.optInt("errorCode");
                        String showMsg = response.result.optString("errorMsg");
                        if (code == 0) {
                            EMClientProxy.getInstance().sendMessage2(message);
                        } else {
                            ToastUtils.showShortToast(context, showMsg);
                        }
                    }
                }
            }
        });
        request.setEventId(free_activity_id);
        HttpManager.send(request);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    public void stopLoading() {

    }

    /**
     * Posts the count and name as a two-element String array on the default EventBus. Subscribers
     * must listen for String[] to receive it.
     */
    @Override
    public void initTabCountName(String count, String name) {
        LogUtils.e("name=" + count);
        String[] title = new String[]{count, name};
        EventBus.getDefault().post(title);
    }

    /**
     * Registers this fragment on EventBus when the layout id is requested. onDetach is the
     * matching unregister, so the login and other subscribers are active only between the two.
     */
    @Override
    protected int setLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.fragment_experience_details;
    }

    /**
     * Reads the activity id with "" as the default, fetches the presenter created from the class
     * annotation, and starts the first load.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        free_activity_id = getArguments().getString("free_activity_id", "");
        presenter = (ExperienceDetailPresenter) getMvpPresenter();
        onRefreshData();
    }

    /**
     * Looks up every view the load callbacks fill. onSuccess and the gen methods use these fields
     * without null checks, so this must run before any data arrives.
     */
    @Override
    public void initView() {
        context = getContext();
        custScrollView = mRootView.findViewById(R.id.custScrollView);
        slide_layout = mRootView.findViewById(R.id.slide_layout);
        bottom_time_ll = mRootView.findViewById(R.id.bottom_time_ll);
        viewPager = mRootView.findViewById(R.id.viewPager);
        indicator = mRootView.findViewById(R.id.indicator);
        tuan_downTime = mRootView.findViewById(R.id.tuan_downTime);
        status_view = mRootView.findViewById(R.id.status_view);
        // Sets up the three-step status strip with its label and icon for each step, with the
        // round dots hidden.
        status_view.hideRoundDots();
        status_view.setLeftStatus(R.string.experience_detail_step1, R.drawable.exprience_step1);
        status_view.setMiddleStatus(R.string.experience_detail_step2, R.drawable.exprience_step2);
        status_view.setRightStatus(R.string.experience_detail_step3, R.drawable.exprience_step3);

        notice_ll = mRootView.findViewById(R.id.notice_ll);
        title = mRootView.findViewById(R.id.title);
        money_right = mRootView.findViewById(R.id.money_right);
        // Adds the strike-through flag to the existing paint flags so the price is drawn crossed
        // out.
        money_right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        notice_title = mRootView.findViewById(R.id.notice_title);
        notice_content = mRootView.findViewById(R.id.notice_content);
        tips_title = mRootView.findViewById(R.id.tips_title);
        tips_content = mRootView.findViewById(R.id.tips_content);
        count = mRootView.findViewById(R.id.count);
        right = mRootView.findViewById(R.id.right);
        ll_all_second = mRootView.findViewById(R.id.ll_all_second);
        item_all_second = mRootView.findViewById(R.id.item_all_second);
        img_all_second = mRootView.findViewById(R.id.img_all_second);

        // Pull-to-refresh uses header type 1 and keeps a 74dp header visible while loading. It is
        // also given the gallery pager.
        mPtrFrameLayout = mRootView.findViewById(R.id.fragment_ptr_home_ptr_frame);
        mPtrFrameLayout.setHeadertype(1);
        mPtrFrameLayout.setOffsetToKeepHeaderWhileLoading(SystemUtils.dp2px(getContext(), 74));
        mPtrFrameLayout.setViewPager(viewPager);

        mPreserent = new YuehuiInfoImple(this);
        mIyueHuiInfoActivityPresenter = new YuehuiInfoActivityImple(this);

        ll_allDoc = mRootView.findViewById(R.id.ll_allDoc);
        llHos = mRootView.findViewById(R.id.llHos);
        rlHosTitle = mRootView.findViewById(R.id.rlHosTitle);
        ivHos = mRootView.findViewById(R.id.ivHos);
        tvHosName = mRootView.findViewById(R.id.tvHosName);
        tvHosZiZhi = mRootView.findViewById(R.id.tvHosZiZhi);
        tvHosAddress = mRootView.findViewById(R.id.tvHosAddress);
        canuse_hos_cnt = mRootView.findViewById(R.id.canuse_hos_cnt);
        rlMeiTao = mRootView.findViewById(R.id.rlMeiTao);
        llPhone = mRootView.findViewById(R.id.llPhone);
        tvPhone = mRootView.findViewById(R.id.tvPhone);
        tvMsg = mRootView.findViewById(R.id.tvMsg);
        rlDoc = mRootView.findViewById(R.id.rlDoc);
        tvDocName = mRootView.findViewById(R.id.tvDocName);
        tvDocExpert = mRootView.findViewById(R.id.tvDocExpert);

        doclistLayout = mRootView.findViewById(R.id.doclistLayout);
        docRecycle = mRootView.findViewById(R.id.docRecycle);

        discover_doc_item_title = mRootView.findViewById(R.id.discover_doc_item_title);

        discover_doc_item_more = mRootView.findViewById(R.id.discover_doc_item_more);

        mShortTitleRootLayout = mRootView.findViewById(R.id.short_title_root_layout);

        mNoShortDataLl = mRootView.findViewById(R.id.no_comment_sv_layout);
        mShortDataTitleLl = mRootView.findViewById(R.id.short_layout);

        mShortScoresSv = mRootView.findViewById(R.id.short_score);
        mShortSayTextSv = mRootView.findViewById(R.id.short_sy);

        mCenterHongbaoRootLayout = mRootView.findViewById(R.id.center_hongbao_root_layout);
        mCuxiaoRootLayout = mRootView.findViewById(R.id.cuxiao_root_layout);
        mCenterServerRootLayout = mRootView.findViewById(R.id.center_server_root_layout);
    }

    /**
     * Pulling is allowed only when the scroll view can be pulled down, that is, when it sits at
     * the top. A completed pull runs the same refresh path as the first load.
     */
    @Override
    public void setListener() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, custScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshData();
            }
        });
        // The comment title scrolls to the short comments for the last clicked tag id. This is ""
        // when no tag has been clicked yet.
        mShortDataTitleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoveDown.moveToShortComment(mBottomShortBottomTagids);
            }
        });
    }

    /**
     * This and the next five callbacks only change visibility on the three sections found in
     * initView.
     */
    @Override
    public void showHongbao() {
        mCenterHongbaoRootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHongbao() {
        mCenterHongbaoRootLayout.setVisibility(View.GONE);
    }

    @Override
    public void showService() {
        mCenterServerRootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideService() {
        mCenterServerRootLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCuxiao() {
        mCuxiaoRootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCuxiao() {
        mCuxiaoRootLayout.setVisibility(View.GONE);
    }

    /**
     * The stub is inflated on the first call only. The video list is cleared on every call, so
     * repeated calls replace the list rather than add to it.
     */
    @Override
    public void showSm(final List<ProductInfoModel.ProductVideo> videos, ProductInfoModel.HospitalBean hosBaseInfoResBean) {
        final ProductInfoModel.HospitalBean hospital = hosBaseInfoResBean;
        if (mSmStub == null) {
            mSmStub = ((ViewStub) mRootView.findViewById(R.id.shop_sm_stub)).inflate();
            mMoreSmSy = mRootView.findViewById(R.id.more_sm_sy);
            mSmLayout = mRootView.findViewById(R.id.sm_layout);
        }
        mSmLayout.removeAllViews();
        // Two or more videos show the "more" link, which opens the hospital's video page, and use
        // the list item layout. Zero or one video takes the other branch. With zero, the list is
        // simply left empty.
        if (videos.size() > 1) {
            mMoreSmSy.setVisibility(View.VISIBLE);
            mMoreSmSy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/living_beauty_video")
                            .build()
                            .withString("hospital_id", hospital.hospital_id)
                            .navigation(context);

                }
            });
            for (int i = 0; i < videos.size(); i++) {
                ProductInfoModel.ProductVideo video = videos.get(i);
                View smView = LayoutInflater.from(context).inflate(R.layout.living_beauty_video,
                        null);
                JZVideoPlayerStandard videoPlay = smView.findViewById(R.id.videoPlay);
                videoPlay.setUp(video.video_url, 1, "", video.video_time);
                SyTextView title = smView.findViewById(R.id.item_title);
                SyTextView hotspot = smView.findViewById(R.id.item_text);

                Tools.displayRadius(context, video.video_img, videoPlay.thumbImageView, 5);
                title.setText(video.video_title);
                hotspot.setText(video.subhead);
                mSmLayout.addView(smView);
            }
        } else {
            mMoreSmSy.setVisibility(View.GONE);
            for (int i = 0; i < videos.size(); i++) {
                ProductInfoModel.ProductVideo video = videos.get(i);
                View smView = LayoutInflater.from(context).inflate(R.layout.living_beauty_one_video,
                        null);
                SyTextView time1 = smView.findViewById(R.id.duration1);
                time1.setText("");
                JZVideoPlayerStandard videoPlay = smView.findViewById(R.id.videoPlay);
                // The single video's player width is the display width minus 30dp converted to
                // pixels. For example, if 30dp is 90px on a 1080px-wide display, the player is
                // 990px wide.
                float density = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 30);
                videoPlay.getLayoutParams().width = (int) density;


                videoPlay.setUp(video.video_url, 1, "", video.video_time);
                SyTextView title = smView.findViewById(R.id.item_title);
                SyTextView hotspot = smView.findViewById(R.id.item_text);

                Tools.displayRadius(context, video.video_img, videoPlay.thumbImageView, 5);
                title.setText(video.video_title);
                hotspot.setText(video.subhead);
                mSmLayout.addView(smView);
            }
        }
    }

    @Override
    public void hideSm() {

    }

    //存在tag标签的全部评论布局
    @Override
    public void genShortCommentView(List<ShopBottomShortCommentModel> shortCommentList, List<ShopBottomShortCommentTagModel> tagList, String commentNum, String avgScore) {
        // First call only: inflates the stub and wires the "all comments" link, the tag expand
        // toggle and the comment adapter.
        if (mShortStub == null) {
            mShortStub = ((ViewStub) mRootView.findViewById(R.id.short_view_stub)).inflate();
            mShortListView = mRootView.findViewById(R.id.short_list);//短评论列表
            mShortItems = mRootView.findViewById(R.id.short_items);//标签最外层布局
            mShortCommentMoreLayout = mRootView.findViewById(R.id.short_more_layout);//查看全部评论根布局
            // throttleFirst drops further taps within 500 ms of the first, so a double tap
            // triggers one scroll and one tracking event.
            RxView.clicks(mShortCommentMoreLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            TongJiUtils.onEvent("goodsDetail.evaluateall");
                            statisticBuilder.setAction("product_info:evaluate_viewall").setExtra("").setPassThrough("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            mMoveDown.moveToShortComment("0");
                        }
                    });
            mShortItems.setLineNum(headerViewFlowOverTwoLine);//换行控制
            mShortMoreLayout = mRootView.findViewById(R.id.short_effect_more_layout);//评论标签more-layout
            // The tag holds the expand state: "0" means collapsed to two lines and "1" means fully
            // expanded. A click flips it, then requests a new layout so the FlowLayout measures
            // again.
            mShortMoreLayout.setTag("0");//title more展开收起标签,默认为0
            mShortMoreImg = mRootView.findViewById(R.id.short_effect_more_img);//大家说标签more图标
            mShortMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(String.valueOf(mShortMoreLayout.getTag()))) {
                        mShortMoreLayout.setTag("1");
                        mShortMoreImg.setImageResource(R.drawable.up_arrow_project);
                        mShortItems.setTwoLine(false);
                    } else {
                        mShortMoreLayout.setTag("0");
                        mShortMoreImg.setImageResource(R.drawable.down_arrow_project);
                        mShortItems.setTwoLine(true);
                    }
                    mShortItems.requestLayout();
                }
            });

            mYuehuiShortCommentAdapter = new YuehuiShortCommentAdapter(context, mShortCommentDetailsData);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mShortListView.setLayoutManager(layoutManager);
            mShortListView.setNestedScrollingEnabled(false);
            mShortListView.setAdapter(mYuehuiShortCommentAdapter);
        }
        // The tag-based comment view and the default score view are exclusive. This one is shown
        // here, and the other stub is hidden at the end.
        mShortStub.setVisibility(View.VISIBLE);
        // A score such as "4.8" shows as "4.8分". An empty score clears the text but leaves the
        // view's visibility as it was.
        if (!TextUtils.isEmpty(avgScore)) {
            mShortScoresSv.setText(String.valueOf(avgScore + "分"));
            mShortScoresSv.setVisibility(View.VISIBLE);
        } else {
            mShortScoresSv.setText("");
        }
        mShortSayTextSv.setText("看看氧气们怎么说(" + commentNum + ")");
        if (tagList != null && tagList.size() > 0) {
            genBottomTagView(tagList);
            mShortItems.setVisibility(View.VISIBLE);
        } else {
            mShortItems.setVisibility(View.GONE);
        }
        //把获取到的更多短点评数据进行处理
        mShortCommentDetailsData.clear();
        mShortCommentDetailsData.addAll(shortCommentList);
        mYuehuiShortCommentAdapter.notifyDataSetChanged();
        // The "view all" link shows only when at least one comment came back.
        if (mShortCommentDetailsData.size() > 0) {
            mShortCommentMoreLayout.setVisibility(View.VISIBLE);
        } else {
            mShortCommentMoreLayout.setVisibility(View.GONE);
        }
        mNoShortDataLl.setVisibility(View.GONE);
        mShortDataTitleLl.setVisibility(View.VISIBLE);
        if (mShortScoresStub != null && mShortScoresStub.getVisibility() == View.VISIBLE) {
            mShortScoresStub.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the score-only comment view. The first record gives the star rating and the score
     * text, and the rest are joined as "notice:value  ". For example, [4.5, Effect 4.0, Service
     * 5.0] shows 4.5 stars and "Effect:4.0  Service:5.0  ".
     */
    @Override
    public void genDefaultCommentView(List<RecordBean> recordList, String commentNum) {
        if (mShortScoresStub == null) {
            mShortScoresStub = ((ViewStub) mRootView.findViewById(R.id.short_view_scores_stub)).inflate();
            starLevelRl = mRootView.findViewById(R.id.rl_star_level);
            mStarView = mRootView.findViewById(R.id.ratingbar_view);
            mDefaultScoresSv = mRootView.findViewById(R.id.short_tv_score);
            mEvaluateSv = mRootView.findViewById(R.id.evaluate_tv);
            mScoresMoreLayout = mRootView.findViewById(R.id.scores_more_layout);
            mScoresMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoveDown.moveToShortComment("0");
                }
            });
        }
        mShortSayTextSv.setText("看看氧气们怎么说(" + commentNum + ")");
        mShortScoresSv.setText("");

        if (null != recordList && recordList.size() > 0) {
            mDefaultScoresSv.setText(recordList.get(0).record_value);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < recordList.size(); i++) {
                if (i == 0) {
                    // Float.parseFloat throws NumberFormatException if the first record's value is
                    // not numeric.
                    mStarView.setRating(Float.parseFloat(recordList.get(i).record_value));
                } else {
                    sb.append(recordList.get(i).record_notice);
                    sb.append(":");
                    sb.append(recordList.get(i).record_value);
                    sb.append("  ");
                }
            }
            mEvaluateSv.setText(sb);

        }
        mNoShortDataLl.setVisibility(View.GONE);
        mShortDataTitleLl.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) starLevelRl.getLayoutParams()).setMargins(0, 0, 0, 0);
        // Hides the tag-based comment stub so only one comment style is visible.
        if (mShortStub != null && mShortStub.getVisibility() == View.VISIBLE) {
            mShortStub.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty-comments row and hides whichever comment stub was inflated and visible.
     */
    @Override
    public void genNoDataCommentView() {
        mNoShortDataLl.setVisibility(View.VISIBLE);
        mShortDataTitleLl.setVisibility(View.GONE);
        if (mShortScoresStub != null && mShortScoresStub.getVisibility() == View.VISIBLE) {
            mShortScoresStub.setVisibility(View.GONE);
        }
        if (mShortStub != null && mShortStub.getVisibility() == View.VISIBLE) {
            mShortStub.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both comment stubs if they exist, and also the whole comment title block, so the
     * section disappears entirely.
     */
    @Override
    public void hideShortCommentView() {
        if (mShortStub != null) {
            mShortStub.setVisibility(View.GONE);
        }
        if (mShortScoresStub != null) {
            mShortScoresStub.setVisibility(View.GONE);
        }
        mShortTitleRootLayout.setVisibility(View.GONE);
    }

    /**
     * The diary views exist only after genFenberexView has inflated the stub.
     */
    @Override
    public void hideFenberexView() {
        if (mYangqiSayStub != null) {
            mDiaryRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the bottom data and the current product to the info presenter. productBean is null if
     * this arrives before onSuccess.
     */
    @Override
    public void genBottonView(YuehuiInfoBottomMode bottomMode) {
        LogUtils.e("bottomMode=" + bottomMode);
        mPreserent.initBottomView(bottomMode, productBean);
    }

    /**
     * mMoveDown is assigned only when the host implements the interface. Every navigation click in
     * this class goes through it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof VerticalFragment1.MMoveDown) {
            mMoveDown = (VerticalFragment1.MMoveDown) activity;
        }
    }

    /**
     * Unregisters from EventBus, resets the countdown and stops gallery auto-scroll, so none of
     * them keep running against a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        if (null != tuan_downTime) {
            tuan_downTime.reset();
        }
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * Only the "login_success" message is handled. It reloads the detail through onRequestData.
     * Other message names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage msg) {
        switch (msg.getName()) {
            case "login_success":
                onRequestData();
                break;
        }
    }

    /**
     * Shows the loading dialog before the request. onSuccess is where it is hidden again.
     */
    @Override
    public void onRequestData() {
        showLoadingDialog();
        presenter.getDetail(free_activity_id);
    }

    public void onRefreshComplete() {
        if (null != mPtrFrameLayout) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * The order matters. The scroll view is shown, the pull refresh is ended and the dialog is
     * hidden, then the sections are filled. The product id from this response keys the second
     * load, so loadDetail must come after it. The host must be ExperienceDetailsActivity, since
     * the top bar is fetched through that cast.
     */
    @Override
    public void onSuccess(FreeActivityInfo data) {
        custScrollView.setVisibility(View.VISIBLE);
        onRefreshComplete();
        hideLoadingDialog();
        productBean = data.getResponseData().getProduct();
        // Posts the whole response on the default EventBus, so other subscribers get the same
        // data.
        EventBus.getDefault().post(data);
        FreeActivityInfo.ResponseDataBean.FreeActivityBean free_activity = data.getResponseData().getFree_activity();
        genViewPagerImgs(productBean.img);
        genFree(free_activity);
        genProductInfoView(productBean);
        genHosAndDocView(productBean);
        mPid = productBean.pid;
        mIyueHuiInfoActivityPresenter.loadDetail(mPid);
        setTopBar(((ExperienceDetailsActivity) getActivity()).getTopBar(), ((ExperienceDetailsActivity) getActivity()).getTopStatusBarView());
    }

    @Override
    public void genFenberexView(YuehuiInfoBottomMode bottomMode) {
        // The first call inflates the diary stub and wires its tag toggle, adapter, follow
        // handling and the two "more" clicks. Later calls only refill the data.
        if (mYangqiSayStub == null) {
            mYangqiSayStub = ((ViewStub) mRootView.findViewById(R.id.yangqisay_view_stub)).inflate();
            mDiaryRootLayout = mRootView.findViewById(R.id.diary_root_layout);
            mDiaryTitleLayout = mRootView.findViewById(R.id.diary_sy_layout);
            mDiarySy = mRootView.findViewById(R.id.diary_sy);
            mDiaryItems = mRootView.findViewById(R.id.diary_items);
            mDiaryItemsMoreLayout = mRootView.findViewById(R.id.diary_items_more_layout);
            mDiaryItemsMoreImg = mRootView.findViewById(R.id.diary_items_more_img);
            mDiaryItemsMoreLayout.setTag("0");
            mDiaryItemsMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(String.valueOf(mDiaryItemsMoreLayout.getTag()))) {
                        mDiaryItemsMoreLayout.setTag("1");
                        mDiaryItemsMoreImg.setImageResource(R.drawable.up_arrow_project);
                        mDiaryItems.setTwoLine(false);
                    } else {
                        mDiaryItemsMoreLayout.setTag("0");
                        mDiaryItemsMoreImg.setImageResource(R.drawable.down_arrow_project);
                        mDiaryItems.setTwoLine(true);
                    }
                    mDiaryItems.requestLayout();

                }
            });
            mDiaryItems.setLineNum(diaryHeaderViewFlowOverTwoLine);
            mYoungList = mRootView.findViewById(R.id.fenberex_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mYoungList.setLayoutManager(layoutManager);
            mYoungList.setNestedScrollingEnabled(false);
            yuehuiProductAdapter = new YuehuiProductAdapter(context, mPostInfoBottomList);
            mYoungList.setAdapter(yuehuiProductAdapter);
            yuehuiProductAdapter.setAllFocusOnListener(new YuehuiProductAdapter.AllFocusOnListener() {
                @Override
                public void clickAllFocusOn(final int position) {
                    if (Tools.isLogin(getActivity())) {
                        // Chooses the follow request type from the entry's current state. An entry
                        // with follow "1" sends type "2" and gets the cancel-follow toast. Any
                        // other value sends "1".
                        String followType = "1".equals(mPostInfoBottomList.get(position).getFollow()) ? "2" : "1";
                        AddFollowUtils.followByType(context, followType, mPostInfoBottomList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {

                            @Override
                            public void onResponse(HttpResponse<String> response) {
                                if (response.isSuccess() && response != null) {
                                    // A result of "0" means success. The new value flips "1" to
                                    // "0" and anything else to "1". The toast text is chosen from
                                    // the old value, so this must happen before the list is
                                    // updated.
                                    if ("0".equals(response.result)) {

                                        String follow;
                                        if ("1".equals(mPostInfoBottomList.get(position).getFollow())) {
                                            follow = "0";
                                        } else {
                                            follow = "1";
                                        }

                                        // When the sender is a follow-user request, its mission
                                        // status goes to the task toast. Otherwise a plain toast
                                        // is shown.
                                        if (response.sender instanceof UserFollowUserRequest) {
                                            TaskToastMode taskToastMode = ((UserFollowUserRequest) response.sender).missionStatus;
                                            TaskToastUtils.showTaskToast(context, taskToastMode, "1".equals(mPostInfoBottomList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                                        } else {
                                            ToastUtils.showShortToast(context, "1".equals(mPostInfoBottomList.get(position).getFollow()) ?
                                                    R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                        }

                                        // One author can appear in several diaries, so every entry
                                        // with the same uid is updated. For example, if positions
                                        // 0 and 3 share a uid, both flip.
                                        for (int i = 0; i < mPostInfoBottomList.size(); i++) {
                                            if (mPostInfoBottomList.get(position).getUid().equals(mPostInfoBottomList.get(i).getUid())) {
                                                mPostInfoBottomList.get(i).setFollow(follow);
                                            }
                                        }
                                        yuehuiProductAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShortToast(context, R.string.control_fail);
                                    }
                                }

                            }
                        }, null);
                    }
                }
            });
            mBottonMoreLayout = mRootView.findViewById(R.id.more_layout);
            // The diary title and the "more" row both call mMoveDown.move() with no tag. Only the
            // "more" row also records tracking events.
            mDiaryTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoveDown.move();
                }
            });
            mBottonMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoveDown.move();
                    TongJiUtils.onEvent("goodsDetail.evaluateall");
                    statisticBuilder.setAction("product_info:evaluate_viewall").setExtra("").setPassThrough("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            });
        }

        //相关日记
        mDiarySy.setText("相关日记(" + bottomMode.total_cnt + ")");
        // Tags are rebuilt when present. With none, both the tag area and its expand toggle are
        // hidden.
        if (bottomMode.group_tag_list != null && bottomMode.group_tag_list.size() > 0) {
            genBottomDiaryTagView(bottomMode.group_tag_list);
            mDiaryItems.setVisibility(View.VISIBLE);
        } else {
            mDiaryItems.setVisibility(View.GONE);
            mDiaryItemsMoreLayout.setVisibility(View.GONE);
        }
        // With no diaries, the list and the "more" row are both hidden. Otherwise the list is
        // refilled in place and the adapter is notified.
        if (bottomMode.post_info != null && bottomMode.post_info.size() > 0) {
            mYoungList.setVisibility(View.VISIBLE);
            mPostInfoBottomList.clear();
            mPostInfoBottomList.addAll(bottomMode.post_info);
            yuehuiProductAdapter.notifyDataSetChanged();
            //日记大于等于3个会展示更多日记
            if (!(mPostInfoBottomList.size() >= 3)) {
                mBottonMoreLayout.setVisibility(View.GONE);
            } else {
                mBottonMoreLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mYoungList.setVisibility(View.GONE);
            mBottonMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the short comment tags as radio buttons. Each button's id is its index, so the
     * checked index also addresses the child in mShortItems. The first tag starts checked and
     * shows only its name. The others show "name count", with an empty count shown as "0", for
     * example "Good 0".
     */
    public void genBottomTagView(List<ShopBottomShortCommentTagModel> tagModels) {
        mShortItems.removeAllViews();
        mBottomShortBottomCheckedIds = 0;
        for (int i = 0, size = tagModels.size(); i < size; i++) {
            ShopBottomShortCommentTagModel tagModel = tagModels.get(i);
            SyRadioButton button = new SyRadioButton(context);
            // An empty BitmapDrawable replaces the radio mark, so only the background selector
            // shows the checked state.
            button.setButtonDrawable(new BitmapDrawable());//无效果
            String cnt;
            if (TextUtils.isEmpty(tagModel.cnt)) {
                cnt = "0";
            } else {
                cnt = tagModel.cnt;
            }
            //第一个标签只显示名称，其余显示名称和数量
            String text = (i == 0 ? tagModel.comment_tag_name : (tagModel.comment_tag_name + " " + cnt));
            button.setText(text);
            button.setTag(tagModel.comment_tag_id);
            button.setId(i);
            button.setGravity(Gravity.CENTER);
            button.setPadding(SystemUtils.dp2px(context, 10), 0, SystemUtils.dp2px(context, 10), 0);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button.setTextColor(this.getResources().getColorStateList(
                    R.color.yuehuiinfo_bottom_short_comment_tag_text_color));
            button.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
            button.setClickable(true);
            button.setHeight(SystemUtils.dp2px(context, 25));
            if (i == 0) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unchecks the previously checked child by its index and records the new one.
                    // Clicking the tag that is already checked skips this but still stores the tag
                    // id and scrolls.
                    if (v.getId() != mBottomShortBottomCheckedIds) {
                        ((SyRadioButton) mShortItems.getChildAt(mBottomShortBottomCheckedIds)).setChecked(false);
                        mBottomShortBottomCheckedIds = v.getId();
                    }
                    mBottomShortBottomTagids = String.valueOf(v.getTag());
                    mMoveDown.moveToShortComment(mBottomShortBottomTagids);
                }
            });
            mShortItems.addView(button);
        }
    }

    /**
     * Same construction as the comment tags, but for diary group tags. A click also records a
     * tracking event and scrolls with mMoveDown.move using the tag id.
     */
    public void genBottomDiaryTagView(List<ShopBottomDiaryTagModel> tagModels) {
        mDiaryItems.removeAllViews();
        mBottomDiaryBottomCheckedIds = 0;
        for (int i = 0, size = tagModels.size(); i < size; i++) {
            ShopBottomDiaryTagModel tagModel = tagModels.get(i);
            SyRadioButton button = new SyRadioButton(context);
            button.setButtonDrawable(new BitmapDrawable());//无效果
            String cnt;
            if (TextUtils.isEmpty(tagModel.cnt)) {
                cnt = "0";
            } else {
                cnt = tagModel.cnt;
            }
            //第一个标签只显示名称，其余显示名称和数量
            String text = (i == 0 ? tagModel.group_tag_name : (tagModel.group_tag_name + " " + cnt));
            button.setText(text);
            button.setTag(tagModel.group_tag_id);
            button.setId(i);
            button.setGravity(Gravity.CENTER);
            button.setPadding(SystemUtils.dp2px(context, 10), 0, SystemUtils.dp2px(context, 10), 0);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button.setTextColor(this.getResources().getColorStateList(
                    R.color.yuehuiinfo_bottom_short_comment_tag_text_color));
            button.setBackgroundResource(R.drawable.choose_yuehui_icon__bottom_tag_common_selector);
            button.setClickable(true);
            button.setHeight(SystemUtils.dp2px(context, 25));
            if (i == 0) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statisticBuilder.setAction("product_info:evaluate").setExtra("").setPassThrough("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    // The checked index resets to 0 on each rebuild, matching the first button
                    // that starts checked. This keeps getChildAt pointing at the button that is
                    // really checked.
                    if (v.getId() != mBottomDiaryBottomCheckedIds) {
                        ((SyRadioButton) mDiaryItems.getChildAt(mBottomDiaryBottomCheckedIds)).setChecked(false);
                        mBottomDiaryBottomCheckedIds = v.getId();
                    }
                    mBottomDiaryBottomTagids = String.valueOf(v.getTag());
                    mMoveDown.move(mBottomDiaryBottomTagids);
                }
            });
            mDiaryItems.addView(button);
        }
    }

    /**
     * Replaces the coupon list's contents with the new list's items.
     */
    @Override
    public void genCouponList(List<ProductInfoModel.CouponBean> coupon) {
        couponDataSource.clear();
        couponDataSource.addAll(coupon);
    }

    /**
     * Replaces the appointment code list's contents with the new list's items.
     */
    @Override
    public void genYyCouponList(List<ProductInfoModel.YuyueCodeBean> yuyue_code) {
        mYyCouponDataSource.clear();
        mYyCouponDataSource.addAll(yuyue_code);

    }
}
