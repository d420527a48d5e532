/*
 * Shows a doctor's profile page in one of two layouts, chosen by the is_qa_doctor value in the
 * profile the presenter returns. initView reads the doctor id and any search or hospital extras
 * from the intent, then loadData asks a DoctorPresenter for the profile, which answers through
 * showProfile, showError and the loading callbacks. On the first showProfile the matching header
 * view is inflated into rootLayout and a fixed list of section adapters is built; later loads from
 * pull to refresh only rebind data through renderQa or renderNormal and wrap the same adapters in
 * a new DelegateAdapter. Both layouts share one VirtualLayoutManager, one RecycledViewPool and the
 * adapters list. A page-view statistic is sent on each render and again on every resume after the
 * first render.
 */
package com.selvarix.soyoungapp.main.mine.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.doctor.adapter.DoctorAnswerDiaryAdapter;
import com.selvarix.soyoungapp.main.mine.doctor.adapter.DoctorAnswerEvaluateAdapter;
import com.selvarix.soyoungapp.main.mine.doctor.adapter.DoctorAnswerLiveAdapter;
import com.selvarix.soyoungapp.main.mine.doctor.adapter.DoctorAnswerPostAdapter;
import com.selvarix.soyoungapp.main.mine.doctor.adapter.DoctorAnswerProductAdapter;
import com.selvarix.soyoungapp.main.mine.doctor.adapter.DoctorAnswerQaAdapter;
import com.selvarix.soyoungapp.main.mine.doctor.adapter.DoctorQaDetailInfoAdapter;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorProfileEntity;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.DoctorDetailInfoAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailDiaryAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailGoodsAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailPostMainAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailShortCommentAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.ZoneAskAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopReplyAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopTitleAdapter;
import com.selvarix.soyoungapp.ui.main.zone.adapter.VlayoutKepuFeedAdapter;
import com.selvarix.soyoungapp.utils.CommonSignFloatUtil;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CommonHeaderDetail;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered under the same route path that the three launch helpers build, so those helpers and
 * any router call to this path open this activity with their extras for parseIntent.
 */
@Route(path = "/app/doctor_profile")
public class DoctorProfileActivity extends BaseActivity implements DoctorContract.View {
    /**
     * Wraps the floating view found in findViews; it is hidden on pause, shown on later resumes
     * and, in the normal layout, hidden while the list scrolls.
     */
    public CommonSignFloatUtil signFloatUtil;
    /**
     * Recreated on every render and set on whichever RecyclerView the chosen layout uses; each
     * instance wraps the same adapters list.
     */
    private DelegateAdapter delegateAdapter;
    //start 正常界面
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonHeaderDetail headerView;
    private View consultView;
    /**
     * Shared by both layouts; findViews replaces this initial instance, and the header init
     * methods only create a new one if it is null.
     */
    private VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    /**
     * One pool for all section view holders; every section added to adapters gets a cap of
     * maxRecycledViews at its own index.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Next index handed to setMaxRecycledViews; loadData resets it to 0 before each request, and
     * building the sections advances it once per section, ending at 8 for the QA layout and 9 for
     * the normal one.
     */
    int recycledViewIndex = 0;
    int maxRecycledViews = 8;
    /**
     * Ordered sections of the page: the order of the add calls in the build methods is the
     * top-to-bottom order in which the DelegateAdapter shows them.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private DoctorDetailInfoAdapter detailInfoAdapter;//医生信息
    private HospitalDetailGoodsAdapter goodsAdapter;//热销产品
    private HospitalDetailShortCommentAdapter shortCommentAdapter;//精彩点评
    private HospitalDetailDiaryAdapter diaryAdapter;//大家日记
    private LivingBeautyShopReplyAdapter liveReplyAdapter;//直播回放
    private VlayoutKepuFeedAdapter kepuFeedAdapter;//科普资讯
    private HospitalDetailPostMainAdapter postAdapter;//医生说
    private ZoneAskAdapter zoneAskAdapter;//问医生

    //start 问答医生界面
    private View qaView;
    private FrameLayout qaTitleIncludeLayout;
    private RelativeLayout qaTitleLayout;
    private SyTextView backView;
    private SyImageView qaHeadImage;
    private SyTextView qaTitleText;
    private SyImageView qaShareImage;
    private SyTextView consoleText;
    private LinearLayout qaTitleInfoLayout;
    private SmartRefreshLayout qaRefreshLayout;
    private RecyclerView qaRecyclerView;
    private DoctorQaDetailInfoAdapter qaDetailInfoAdapter;
    private DoctorAnswerQaAdapter answerQaAdapter;
    private DoctorAnswerProductAdapter answerProductAdapter;
    private DoctorAnswerDiaryAdapter answerDiaryAdapter;
    private DoctorAnswerEvaluateAdapter answerEvaluateAdapter;
    private DoctorAnswerPostAdapter answerPostAdapter;
    private DoctorAnswerLiveAdapter answerLiveAdapter;
    //end 问答医生界面

    private RelativeLayout rootLayout;
    private ImageView floatView;
    /**
     * Added to the normal header's top padding and to the QA title's top margin so both title bars
     * sit below the system status bar.
     */
    private int statusBarHeight;

    /**
     * Starts empty, but the non-VIEW intent path overwrites it with the hospital_id extra, which
     * is null when that extra is absent.
     */
    private String hospitalId = "";

    /**
     * True until the first render; onResume skips its statistic and float-view show until then,
     * because each render sends its own statistic.
     */
    private boolean firstLoad = true;
    /**
     * Set by the first showProfile so headers and adapters are built once and later loads only
     * rebind data; since both branches set it, only one of the two layouts is ever inflated in an
     * activity instance.
     */
    private boolean loaded = false;
    /**
     * Title style last applied in the QA layout: 0 before any scroll, then 1 or 2, so the scroll
     * listener touches the views only when the style changes.
     */
    private int qaTitleState;

    private String doctorId;
    /**
     * Copied from the profile in showProfile; "1" picks the QA layout, and reportStatistic sends
     * it as the page type, using "2" while it is still empty.
     */
    private String isQaDoctor;
    private String searchKeyword;
    private String fromSearchYn;

    /**
     * Latest profile from the presenter; null until the first showProfile, which is why the share
     * and chat handlers check it first.
     */
    private DoctorProfileEntity profileEntity;
    private DoctorContract.Presenter presenter;


    /**
     * Routes to this page carrying only the doctor_id extra.
     */
    public static void launch(Context context, String doctorId, String hospitalId) {
        new Router("/app/doctor_profile").build().withString("doctor_id", doctorId).navigation(context);
    }

    /**
     * Also passes the search keyword and search flag, which parseIntent stores and loadData
     * forwards to the presenter.
     */
    public static void launchWithSearch(Context context, String doctorId, String searchKeyword, String fromSearchYn) {
        new Router("/app/doctor_profile").build().withString("doctor_id", doctorId).withString("search_keyword", searchKeyword).withString("from_search_yn", fromSearchYn).navigation(context);
    }

    /**
     * Also passes hospital_id, which loadData sends to the presenter along with the doctor id.
     */
    public static void launchWithHospital(Context context, String doctorId, String hospitalId) {
        new Router("/app/doctor_profile").build().withString("hospital_id", hospitalId).withString("doctor_id", doctorId).navigation(context);
    }

    /**
     * Must run before loadData's answer arrives: the header builders use rootLayout,
     * statusBarHeight, the layout manager and the pool set up here.
     */
    private void findViews() {
        floatView = (ImageView) findViewById(R.id.float_view);
        signFloatUtil = new CommonSignFloatUtil(floatView, this);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        statusBarHeight = SystemUtils.getStatusBarHeight(this);
        // Uses the inherited context field and replaces the manager created by the field
        // initializer.
        layoutManager = new VirtualLayoutManager(context);
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doctor_profile;
    }

    @Override
    protected void initView() {
        super.initView();
        // Order matters: loadData needs the ids parsed first, and the loading dialog shown after
        // the request is closed again by hideLoading or showError.
        parseIntent();
        findViews();
        loadData();
        showLoadingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (signFloatUtil != null) {
            signFloatUtil.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the coming render reports the page itself; later resumes, such as
        // coming back from chat or share, report again and bring the float view back.
        if (!firstLoad) {
            reportStatistic();
            if (signFloatUtil != null) {
                signFloatUtil.show();
            }
        }
    }

    private void reportStatistic() {
        //webLog
        String sy_ref_= LoginDataCenterController.getInstance().userKey;
        // Example: isQaDoctor null or "" sends type "2"; "1" sends "1"; "0" is sent as "0".
        String plusType = TextUtils.isEmpty(isQaDoctor) ? "2" : isQaDoctor;
        // statisticBuilder is inherited; the render methods set its isBack value just before
        // calling here, so the page view carries that value.
        statisticBuilder
                .setCurrentPage("doctor_info", sy_ref_)
                .setPageParams("doctor_id", doctorId, "type", plusType);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void parseIntent() {
        // Deep links carry the id in the homeID query parameter; other launches use extras, where
        // a homeID extra overrides doctor_id.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            doctorId = uri.getQueryParameter("homeID");
        } else {
            doctorId = getIntent().getStringExtra("doctor_id");
            hospitalId = getIntent().getStringExtra("hospital_id");
            searchKeyword = getIntent().getStringExtra("search_keyword");
            fromSearchYn = getIntent().getStringExtra("from_search_yn");
            if (getIntent().hasExtra("homeID")) {
                doctorId = getIntent().getStringExtra("homeID");
            }
        }
    }

    /**
     * Each refresh layout stays null until its header is built, hence the checks.
     */
    @Override
    public void showError() {
        hideLoadingDialog();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (qaRefreshLayout != null) {
            qaRefreshLayout.finishRefresh();
        }
    }

    private void bindQa(DoctorProfileEntity entity) {
        // With no qa items setData is skipped, so the adapter keeps whatever an earlier load gave
        // it, or nothing on the first load; the other optional sections use the same guard.
        if (entity.qa != null && entity.qa.list != null && entity.qa.list.size() > 0) {
            zoneAskAdapter.setData(entity.qa, doctorId, 0);
        }
    }

    private void bindLiveList(DoctorProfileEntity entity) {
        // Both the live_list section and its inner live_list must be present and non-empty.
        if (entity.live_list != null && entity.live_list.live_list != null && entity.live_list.live_list.size() > 0) {
            liveReplyAdapter.setData(doctorId, entity.live_list, 0);
        }
    }

    private void bindDoctorSay(DoctorProfileEntity entity) {
        if (entity.doctor_say != null && entity.doctor_say.list != null && entity.doctor_say.list.size() > 0) {
            postAdapter.setPostList(entity.doctor_say, 0);
            // The doctor id is what this adapter receives as its hospital id.
            postAdapter.setHospitalId(doctorId);
        }
    }

    private void initNormalHeader() {
        // Inflated without a parent and then added to rootLayout; the loaded flag in showProfile
        // keeps this from running twice.
        normalView = LayoutInflater.from(this).inflate(R.layout.activity_doctor_profile_normal, null);
        rootLayout.addView(normalView);
        headerView = (CommonHeaderDetail) normalView.findViewById(R.id.header);
        // Only the top padding changes, pushing the title content below the status bar.
        headerView.setPadding(headerView.getPaddingLeft(), statusBarHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
        headerView.setMiddleText(R.string.doc_home);
        headerView.setRightImage(R.drawable.top_share_b);
        headerView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first profile arrives are ignored.
                if (profileEntity == null) {
                    return;
                }

                ShareNewModel shareModel = new ShareNewModel();
                shareModel.content = profileEntity.share_content;
                shareModel.shareTitle = profileEntity.share_title;
                shareModel.imgurl = profileEntity.share_img;
                shareModel.titleUrl = profileEntity.share_url;
                shareModel.share_miniprograms_url = profileEntity.share_miniprograms_url;
                shareModel.shareType = 2;
                shareModel.share_contenttype = "8";

                // The mini-program image value comes from FileUtils.saveShareImage keyed by "doc"
                // plus the doctor id, e.g. "doc123" for doctor 123.
                shareModel.miniprograms_img = FileUtils.saveShareImage(DoctorProfileActivity.this, "doc" + doctorId);
                ShareInfoActivity.start(context, shareModel);
            }
        });
        consultView = normalView.findViewById(R.id.zixun);
        consultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileEntity == null) {
                    return;
                }
                // The chat route needs a logged-in user; when Tools.isLogin returns false the tap
                // ends here.
                if (!Tools.isLogin((Activity) context)) {
                    return;
                }
                // Opens chat with the doctor's hx_id, certified_id and Chinese name, tags the
                // source with this doctor id, then tracks a letter-click statistic.
                new Router("/app/chat").build().withString("fid", profileEntity.info.hx_id).withString("sendUid", profileEntity.info.certified_id).withString("userName", profileEntity.info.name_cn).withString("source_type", "3").withString("source_id", doctorId).navigation(context);
                StatisticModel chat = FenberexStatisticHelper.createBuilder().setFlag("1").setFromAction("doctor_info:letter").build();
                FenberexStatistic.getInstance().track(chat);
            }
        });
        refreshLayout = (SmartRefreshLayout) normalView.findViewById(R.id.refreshLayout);
        // Pull to refresh reruns loadData; renderNormal or showError then ends the refresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        recyclerView = (RecyclerView) normalView.findViewById(R.id.recycler_view);
        // findViews has already set both, so these only create them if it has not run.
        if (layoutManager == null) {
            layoutManager = new VirtualLayoutManager(context);
        }
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE: the float view comes back once the list
                // stops and is hidden while it is dragged or settling.
                if (newState == 0) {
                    signFloatUtil.showDelayed();
                } else {
                    signFloatUtil.hideDelayed();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header restyles its title from the distance scrolled from the top of the
                // list.
                headerView.setHosDocTitle(layoutManager.getOffsetToStart());
            }
        });
    }

    private void initQaHeader() {//问答医生
        // Built only when the first profile has is_qa_doctor "1"; like the normal view it is
        // inflated without a parent and added to rootLayout.
        qaView = LayoutInflater.from(this).inflate(R.layout.activity_doctor_profile_qa, null);
        rootLayout.addView(qaView);
        qaTitleIncludeLayout = (FrameLayout) qaView.findViewById(R.id.qa_doctor_title_include_layout);
        qaTitleLayout = (RelativeLayout) qaView.findViewById(R.id.qa_doctor_title_layout);
        backView = (SyTextView) qaView.findViewById(R.id.qa_top_left);
        qaHeadImage = (SyImageView) qaView.findViewById(R.id.qa_top_center_head_img);
        qaTitleText = (SyTextView) qaView.findViewById(R.id.qa_top_center_title);
        qaShareImage = (SyImageView) qaView.findViewById(R.id.qa_right_img);
        qaRefreshLayout = (SmartRefreshLayout) qaView.findViewById(R.id.qa_doctor_profile_refreshLayout);
        qaRecyclerView = (RecyclerView) qaView.findViewById(R.id.qa_doctor_profile_recyclerview);

        qaTitleInfoLayout = (LinearLayout) qaView.findViewById(R.id.title_info_layout);
        consoleText = (SyTextView) qaView.findViewById(R.id.doctor_answer_console);


        // Posted so it runs after this method returns, once qaView is in rootLayout; the status
        // bar height is added to the existing top margin, e.g. a 20 px margin and a 60 px status
        // bar give 80 px.
        qaView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) qaTitleLayout.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + statusBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
                qaTitleLayout.setLayoutParams(layoutParams);
            }
        });

        if (layoutManager == null) {
            layoutManager = new VirtualLayoutManager(context);
        }
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        // Same shared layout manager and pool as the normal layout; only one of the two headers is
        // ever built in an activity instance.
        qaRecyclerView.setLayoutManager(layoutManager);
        qaRecyclerView.setRecycledViewPool(recycledViewPool);
        qaRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // throttleFirst lets the first tap through and drops others for 900 ms, so a quick double
        // tap opens chat once.
        RxView.clicks(consoleText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> startChat(o));

        RxView.clicks(qaTitleInfoLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> noOp(o));
        // Share taps are throttled the same way, so one burst of taps opens one share screen.
        RxView.clicks(qaShareImage).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> share(o));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        qaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The value from layoutManager.getOffsetToStart() is compared with the d_85 dimension in pixels.
                // From 0 up to that offset inclusive, the title uses state 1: transparent
                // background and white icons. Any other value gives state 2: white background and
                // dark icons.
                int lastVisibleItem = layoutManager.getOffsetToStart();
                if (lastVisibleItem >= 0 && lastVisibleItem <= getResources().getDimensionPixelOffset(R.dimen.d_85)) {
                    // Already in state 1: returning here avoids reapplying tints and backgrounds
                    // on every scroll frame.
                    if (qaTitleState == 1) {
                        return;
                    }
                    qaTitleState = 1;
                    qaTitleText.setVisibility(View.GONE);
                    qaHeadImage.setVisibility(View.GONE);
                    // From API 23 the TextView's drawable tint can be set directly; older versions
                    // wrap the back drawable with DrawableCompat, tint it and set it again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        backView.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(DoctorProfileActivity.this, R.color.white)));
                    } else {
                        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.top_back_b));
                        DrawableCompat.setTintList(drawable, getResources().getColorStateList(R.color.white));
                        backView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }

                    qaShareImage.setImageResource(R.drawable.icon_share_white);
                    qaTitleIncludeLayout.setBackgroundResource(R.drawable.doctor_profile_qa_head_backgroud_transparent_selector);
                } else {
                    // Same early return for state 2, so the white style is applied once per
                    // crossing of the threshold.
                    if (qaTitleState == 2) {
                        return;
                    }
                    qaTitleState = 2;
                    qaTitleText.setVisibility(View.VISIBLE);
                    qaHeadImage.setVisibility(View.VISIBLE);
                    qaShareImage.setImageResource(R.drawable.top_share_b);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        backView.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(DoctorProfileActivity.this, R.color.color_555555)));
                    } else {
                        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.top_back_b));
                        DrawableCompat.setTintList(drawable, getResources().getColorStateList(R.color.color_555555));
                        backView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    qaTitleIncludeLayout.setBackgroundResource(R.drawable.doctor_profile_qa_head_backgroud_white_selector);
                }
            }
        });
    }

    private void buildQaAdapters() {//问答医生的布局
        // Clears any earlier sections, then adds them in display order: QA detail info, answered
        // questions, products, diaries, evaluations, posts, live, and last the title.
        if (adapters != null && adapters.size() > 0) {
            adapters.clear();
        }
        qaDetailInfoAdapter = new DoctorQaDetailInfoAdapter(context, new LinearLayoutHelper());
        adapters.add(qaDetailInfoAdapter);
        // recycledViewIndex++ passes the current index and then advances it: the first section
        // uses 0, the next 1, and so on up to 7 for the trailing title.
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        answerQaAdapter = new DoctorAnswerQaAdapter(context, new LinearLayoutHelper());
        adapters.add(answerQaAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        answerProductAdapter = new DoctorAnswerProductAdapter(context, new LinearLayoutHelper());
        adapters.add(answerProductAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        answerDiaryAdapter = new DoctorAnswerDiaryAdapter(context, new LinearLayoutHelper());
        adapters.add(answerDiaryAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        answerEvaluateAdapter = new DoctorAnswerEvaluateAdapter(context, new LinearLayoutHelper());
        adapters.add(answerEvaluateAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        answerPostAdapter = new DoctorAnswerPostAdapter(context, new LinearLayoutHelper());
        adapters.add(answerPostAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        answerLiveAdapter = new DoctorAnswerLiveAdapter(context, new LinearLayoutHelper());
        adapters.add(answerLiveAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);
        // The trailing title uses type 3 here; the normal layout passes 2.
        addLiveBeautyTitle(3);

    }

    /**
     * Used by both build methods: appends a title section with a 10 dp top margin and gives it the
     * next pool index.
     */
    private void addLiveBeautyTitle(int type) {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
        LivingBeautyShopTitleAdapter liveBeautyTitleAdapter = new LivingBeautyShopTitleAdapter(context, type, linearLayoutHelper);
        adapters.add(liveBeautyTitleAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);
    }

    /**
     * Display order: doctor info, goods, short comments, diaries, live replays, kepu feed, doctor
     * posts, the ask section and a type 2 title, with pool indexes 0 to 8.
     */
    private void buildNormalAdapters() {//正常布局
        if (adapters != null && adapters.size() > 0) {
            adapters.clear();
        }
        detailInfoAdapter = new DoctorDetailInfoAdapter(context, new LinearLayoutHelper());
        adapters.add(detailInfoAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);


        // Goods, short comment and diary sections get a white background and a 10 dp gap above;
        // the live and post sections only get the gap.
        LinearLayoutHelper goodHelper = new LinearLayoutHelper();
        goodHelper.setBgColor(Color.WHITE);
        goodHelper.setMarginTop(SystemUtils.dp2px(context, 10));

        goodsAdapter = new HospitalDetailGoodsAdapter(context, goodHelper);
        adapters.add(goodsAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        LinearLayoutHelper shortCommentHelper = new LinearLayoutHelper();
        shortCommentHelper.setBgColor(Color.WHITE);
        shortCommentHelper.setMarginTop(SystemUtils.dp2px(context, 10));
        shortCommentAdapter = new HospitalDetailShortCommentAdapter(context, shortCommentHelper);
        adapters.add(shortCommentAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        LinearLayoutHelper diaryHelper = new LinearLayoutHelper();
        diaryHelper.setBgColor(Color.WHITE);
        diaryHelper.setMarginTop(SystemUtils.dp2px(context, 10));
        diaryAdapter = new HospitalDetailDiaryAdapter(context, diaryHelper);
        diaryAdapter.setShowFocus(true);
        adapters.add(diaryAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);


        LinearLayoutHelper liveHelper = new LinearLayoutHelper();
        liveHelper.setMarginTop(SystemUtils.dp2px(context, 10));
        liveReplyAdapter = new LivingBeautyShopReplyAdapter(context, liveHelper);
        adapters.add(liveReplyAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        kepuFeedAdapter = new VlayoutKepuFeedAdapter(context, new LinearLayoutHelper());
        adapters.add(kepuFeedAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);


        LinearLayoutHelper postHelper = new LinearLayoutHelper();
        postHelper.setMarginTop(SystemUtils.dp2px(context, 10));
        postAdapter = new HospitalDetailPostMainAdapter(context, postHelper);
        adapters.add(postAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);

        zoneAskAdapter = new ZoneAskAdapter(context, new LinearLayoutHelper());
        adapters.add(zoneAskAdapter);
        recycledViewPool.setMaxRecycledViews(recycledViewIndex++, maxRecycledViews);
        addLiveBeautyTitle(2);

    }

    private void loadData() {
        // Reset before each request so the first section build starts at index 0; the presenter is
        // created once and reused by every pull to refresh, and its answer arrives through
        // showProfile or showError.
        recycledViewIndex = 0;
        if (presenter == null) {
            presenter = new DoctorPresenter(this);
        }
        presenter.loadProfile(doctorId, hospitalId, searchKeyword, fromSearchYn);
    }

    private View normalView;

    private void renderQa() {
        // is_back and statisticBuilder come from the base activity; setting "0" before
        // reportStatistic labels this render's page view.
        is_back = "0";
        statisticBuilder.setIsBack(is_back);
        reportStatistic();
        if (firstLoad) {
            firstLoad = false;
        }
        // Stops the refresh indicator a pull to refresh started.
        qaRefreshLayout.finishRefresh();
        // profileEntity.info is used without a check; showProfile has already read it to choose
        // this layout.
        Tools.displayImageHead(this, profileEntity.info.icon, qaHeadImage);
        qaTitleText.setText(profileEntity.info.name_cn);

        // The info section is always bound; the sections below are bound only when their list has
        // items.
        qaDetailInfoAdapter.setData(doctorId, profileEntity.info, profileEntity.hospital);

        if (profileEntity.doctorAnswerQa != null && profileEntity.doctorAnswerQa.list != null && profileEntity.doctorAnswerQa.list.size() > 0) {
            answerQaAdapter.setData(doctorId, profileEntity.doctorAnswerQa);
        }

        if (profileEntity.goods_list != null && profileEntity.goods_list.list != null && profileEntity.goods_list.list.size() > 0) {
            answerProductAdapter.setData(doctorId, profileEntity.goods_list);
        }

        if (profileEntity.hot_cals != null && profileEntity.hot_cals.list != null && profileEntity.hot_cals.list.size() > 0) {
            answerDiaryAdapter.setDiaryData(doctorId, profileEntity.hot_cals);
        }

        if (profileEntity.short_comment != null && profileEntity.short_comment.list != null && profileEntity.short_comment.list.size() > 0) {
            answerEvaluateAdapter.setData(doctorId, profileEntity.short_comment);
        }

        // doctor_say goes to the post adapter without the emptiness check the other sections get.
        answerPostAdapter.setData(doctorId, profileEntity.doctor_say);

        if (profileEntity.live_list != null && profileEntity.live_list.live_list != null && profileEntity.live_list.live_list.size() > 0) {
            answerLiveAdapter.setData(doctorId, profileEntity.live_list);
        }


        // A new DelegateAdapter on each render, bound to the shared layout manager and given the
        // same adapters list, so every section is drawn again with its current data.
        delegateAdapter = new DelegateAdapter(layoutManager);
        qaRecyclerView.setAdapter(delegateAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    private void renderNormal() {
        is_back = "0";
        statisticBuilder.setIsBack(is_back);
        reportStatistic();
        if (firstLoad) {
            firstLoad = false;
        }
        refreshLayout.finishRefresh();
        headerView.setImageUrl(profileEntity.info.icon);
        headerView.setMiddleImgText(profileEntity.info.name_cn);
        headerView.setCertified(profileEntity.info.certified);

        // Consulting is hidden only when certified is exactly "0"; null or any other value shows
        // the button.
        if ("0".equals(profileEntity.info.certified)) {
            consultView.setVisibility(View.GONE);
        } else {
            consultView.setVisibility(View.VISIBLE);
        }

        detailInfoAdapter.setData(doctorId, profileEntity.info, profileEntity.hospital);
        if (profileEntity.goods_list != null && profileEntity.goods_list.list != null && profileEntity.goods_list.list.size() > 0) {
            goodsAdapter.setData(doctorId, profileEntity.goods_list, profileEntity.hot_product_menu, 0);
        }

        if (profileEntity.short_comment != null && profileEntity.short_comment.list != null && profileEntity.short_comment.list.size() > 0) {
            shortCommentAdapter.setData(profileEntity.short_comment.tag_list, profileEntity.short_comment, doctorId, 0);
        }

        if (profileEntity.hot_cals != null && profileEntity.hot_cals.list != null && profileEntity.hot_cals.list.size() > 0) {
            diaryAdapter.setData(profileEntity.group_menu, profileEntity.hot_cals, doctorId, 0);
        }

        // The live, doctor say and ask sections go through the bind helpers, which apply the same
        // non-empty guard.
        bindLiveList(profileEntity);

        if (profileEntity.interview != null && profileEntity.interview.list != null && profileEntity.interview.list.size() > 0) {
            kepuFeedAdapter.serData(doctorId, profileEntity.interview);
        }

        bindDoctorSay(profileEntity);
        bindQa(profileEntity);

        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();

    }

    @Override
    public void showProfile(DoctorProfileEntity entity) {
        this.profileEntity = entity;
        // The profile's info must be present, since its is_qa_doctor value decides the layout.
        isQaDoctor = profileEntity.info.is_qa_doctor;
        // Only "1" selects the QA layout; null, "", "0" or any other value selects the normal one.
        if (!TextUtils.isEmpty(isQaDoctor) && "1".equals(isQaDoctor)) {
            // Header and sections are built only on the first response; refreshes go straight to
            // rendering.
            if (!loaded) {
                initQaHeader();
                buildQaAdapters();
            }

            loaded = true;

            renderQa();
        } else {
            if (!loaded) {
                initNormalHeader();
                buildNormalAdapters();
            }

            loaded = true;

            renderNormal();
        }
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    //start Rx 处理
    private void startChat(Object o) throws Exception {
        if (profileEntity == null) {
            return;
        }
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        new Router("/app/chat").build().withString("fid", profileEntity.info.hx_id).withString("sendUid", profileEntity.info.certified_id).withString("userName", profileEntity.info.name_cn).withString("source_type", "3").withString("source_id", doctorId).navigation(context);
        StatisticModel chat = FenberexStatisticHelper.createBuilder().setFlag("1").setFromAction("doctor_info:letter").build();
        FenberexStatistic.getInstance().track(chat);
    }

    private static void noOp(Object o) throws Exception {

    }


    /**
     * Builds the same share model as the normal header's share button, for taps on the QA title's
     * share icon.
     */
    private void share(Object o) throws Exception {
        if (profileEntity == null) return;
        ShareNewModel shareModel = new ShareNewModel();

        shareModel.content = profileEntity.share_content;
        shareModel.shareTitle = profileEntity.share_title;
        shareModel.imgurl = profileEntity.share_img;
        shareModel.titleUrl = profileEntity.share_url;
        shareModel.share_miniprograms_url = profileEntity.share_miniprograms_url;
        shareModel.shareType = 2;
        shareModel.share_contenttype = "8";

        shareModel.miniprograms_img = FileUtils.saveShareImage(this, "doc" + doctorId);
        ShareInfoActivity.start(context, shareModel);
    }
    //end Rx 处理
}
