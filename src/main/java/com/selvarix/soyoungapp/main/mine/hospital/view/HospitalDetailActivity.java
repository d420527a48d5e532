/*
 * Shows a detail page for a hospital or a shop as one RecyclerView built from a stack of vlayout
 * sub-adapters. onCreate reads the id from the intent and starts an auto refresh, which reaches
 * loadData and the HospitalPresenter. The presenter answers through showLoading, showHospital,
 * showError and hideLoading. showHospital stores the bean, discards the previous layout manager,
 * DelegateAdapter and view pool, and rebuilds the sections in an order chosen by institution_type;
 * the add methods append to the shared adapters list and advance viewTypeIndex as they go. The
 * title bar style, the bottom call and ask buttons and the scroll-driven title colours follow
 * has_homepage and module_type, and a login event reloads the page.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.hospital.HospitalContract;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalBaseBean;
import com.selvarix.soyoungapp.main.mine.hospital.presenter.HospitalPresenter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailBusinessPicInfoAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailBusinessPicInfoNewAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailDiaryAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailDoctorAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailDoctorNewAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailEventVideoAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailGoodsAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailInfoAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailInfoNewAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailPostMainAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailPostMainNewAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailRedMainAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailRedMainNewAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailShortCommentAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.ZoneAskAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopInfoAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopItemAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopPicsAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopReplyAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopServiceAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopTitleAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyShopVideoAdapter;
import com.selvarix.soyoungapp.utils.CommonSignFloatUtil;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CommonHeaderDetail;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/hospital_detail")
public class HospitalDetailActivity extends BaseAppCompatActivity implements HospitalContract.View {
    /**
     * Three-column grid of store_configure options; created by addShopServices during a first-load
     * pass and refreshed through setOptions otherwise.
     */
    private LivingBeautyShopServiceAdapter serviceAdapter;
    /**
     * Built once in initViews and kept for the life of the activity; addAskSection fills it and
     * adds it to adapters again on each rebuild, because showHospital clears that list.
     */
    private ZoneAskAdapter askAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Bottom call and ask buttons; their backgrounds follow module_type and has_homepage, and
     * their clicks pass through a 500 ms throttle.
     */
    private LinearLayout bottomTelLayout, bottomAskLayout;
    private View bottomDivider;
    /**
     * View pool shared by the RecyclerView; showHospital creates a new one for each load, and the
     * add methods set per-view-type limits on it, so it must exist before any add method runs.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Id sent to the presenter and to the section adapters; readIntentParams sets it, and it is
     * null when the intent carries none of the keys it looks for.
     */
    private String hospitalId;
    private ImageView floatView;
    /**
     * Floating sign helper, shown when scrolling stops and on resume, hidden while scrolling and
     * on pause.
     */
    public CommonSignFloatUtil signFloatUtil;
    /**
     * Last bean passed to showHospital, null until the first answer; the share listeners and
     * openChat check it for null, and the add methods without a parameter read it, relying on
     * showHospital assigning it before they run.
     */
    HospitalBaseBean hospitalBean;
    private CommonHeaderDetail topBar;
    private CircularImage topUserImg;
    private SyTextView topUserName, backText;
    private LinearLayout topUserLayout;
    private ImageView moreInfoImg;
    private RelativeLayout titleLayout;
    private RecyclerView recyclerView;
    private HospitalContract.Presenter presenter;
    private HospitalDetailDiaryAdapter diaryAdapter;
    private HospitalDetailGoodsAdapter goodsAdapter;
    private HospitalDetailShortCommentAdapter shortCommentAdapter;
    private LivingBeautyShopInfoAdapter shopInfoAdapter;
    private LivingBeautyShopPicsAdapter shopPicsAdapter;
    private LivingBeautyShopItemAdapter shopItemAdapter;
    /**
     * Starting instances only; showHospital replaces both with new ones on every load and attaches
     * those to the RecyclerView, so the scroll listener always reads the layout manager of the
     * current page.
     */
    private VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    private DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
    /**
     * Ordered section list; the order of add calls in showHospital is the on-screen order.
     * showHospital clears it first and hands it to delegateAdapter once, after all sections are
     * added.
     */
    final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * These four adapters use null to mean not yet built for the current layout: their add methods
     * create and register when null and only swap data otherwise, and showHospital sets them back
     * to null so each reload builds them anew.
     */
    private HospitalDetailEventVideoAdapter eventVideoAdapter = null;
    private HospitalDetailRedMainAdapter redMainAdapter = null;
    private HospitalDetailRedMainNewAdapter redMainNewAdapter = null;
    private LivingBeautyShopVideoAdapter shopVideoAdapter = null;
    /**
     * Number dialled by the call button; set only when the bean carries a non-empty service_tel,
     * otherwise the call button is hidden and this keeps its previous value.
     */
    private String serviceTel = "";

    /**
     * Next view type index for pool limits; each registered section sets the limit for this index
     * and increments it, and only loadData resets it. Example: a hospital bean with only info,
     * goods and doctors registers 0 for info, 1 for goods, 2 for doctors and 3 for business
     * pictures, leaving the counter at 4.
     */
    private int viewTypeIndex = 0;
    /**
     * Pool limit of 7 used by the goods, short comment, diary, reply and hot post sections; every
     * other section uses 5.
     */
    int recycledViewCount = 7;
    /**
     * True while showHospital builds a fresh section list; the add methods create and register
     * adapters only while it is true. showHospital sets it at the start and clears it after
     * handing the list to delegateAdapter, and onResume reads false as data already shown.
     */
    boolean firstLoad = true;

    /**
     * Appends a title section of the given type with a 10dp top margin and a pool slot of 5; does
     * nothing when firstLoad is false.
     */
    private void addTitle(int type) {
        if (firstLoad) {
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
            LivingBeautyShopTitleAdapter livingBeautyShopTitleAdapter = new LivingBeautyShopTitleAdapter(context, type, layoutHelper);
            adapters.add(livingBeautyShopTitleAdapter);
        }
    }

    /**
     * Opens this screen through the router path declared on the class, passing the id under
     * hospital_id, the key readIntentParams reads back for non-VIEW intents.
     */
    public static void start(Context context, String hospitalId, String fromAction) {
        new Router("/app/hospital_detail").build()
                .withString("hospital_id", hospitalId).withString("from_action", fromAction)
                .navigation(context);
    }

    /**
     * Same as the three-argument start, with search_keyword and from_search_yn added as extras.
     */
    public static void start(Context context, String hospitalId, String fromAction, String search_keyword, String from_search_yn) {
        new Router("/app/hospital_detail").build()
                .withString("hospital_id", hospitalId)
                .withString("from_action", fromAction)
                .withString("search_keyword", search_keyword)
                .withString("from_search_yn", from_search_yn).navigation(context);
    }

    /**
     * Reached by a pull-down and by autoRefresh; the refresh indicator is closed later by
     * showHospital or showError.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Subscriber for the throttled ask clicks; opens the chat only when Tools.isLogin returns
     * true. The throws clause fits the RxJava consumer that the lambda in initListeners
     * implements.
     */
    private void onAskClick(Object data) throws Exception {
        if (Tools.isLogin(this)) {
            openChat();
        }
    }

    /**
     * Builds or updates the section for events and hospital videos. Example: an empty event list
     * with one video still shows the section.
     */
    private void addEventVideo(HospitalBaseBean bean) {
        //活动还是视频
        if (!(bean.event != null && bean.event.events != null && bean.event.events.size() >= 1) && !(bean.hospital_video != null && bean.hospital_video.videos != null && bean.hospital_video.videos.size() >= 1)) {
            // Reached only when the event list and the video list are both null or empty; one item
            // in either is enough to go on.
            return;
        }
        // Created and registered when showHospital has reset it to null; otherwise only the event
        // and video data are replaced, and the background style set at creation stays.
        if (eventVideoAdapter == null) {
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            eventVideoAdapter = new HospitalDetailEventVideoAdapter(context, bean.event, bean.hospital_video, layoutHelper);
            eventVideoAdapter.setBgStyle(bean.module_type);
            adapters.add(eventVideoAdapter);
        } else {
            eventVideoAdapter.setEventBean(bean.event);
            eventVideoAdapter.setVideoBean(bean.hospital_video);
        }
    }

    /**
     * Offers a call to the number last stored by showHospital, only for a logged-in user.
     */
    private void onTelClick(Object data) throws Exception {
        if (Tools.isLogin(this)) {
            AlertDialogUtil.confirmCall(context, serviceTel);
        }
    }

    /**
     * Tracks a page view whose page name depends on institution_type. For non-shops the type
     * parameter is module_type plus one when has_homepage is "1", else "6": module_type "3" sends
     * "4". An exception, such as a non-numeric module_type in parseInt or a null bean, is printed
     * and that report is dropped.
     */
    private void reportStatistic() {
        try {
            //商家
            if ("2".equals(hospitalBean.hospital_info.institution_type)) {
                statisticBuilder.setCurrPage("life_cosmetology_hospital", LoginDataCenterController.getInstance().userKey).setCurrPageParams("hospital_id", hospitalId);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            } else {
                //医院
                statisticBuilder.setCurrPage("hospital_info", LoginDataCenterController.getInstance().userKey).setCurrPageParams("hospital_id", hospitalId, "type", ("1".equals(hospitalBean.has_homepage)) ? (String.valueOf(Integer.parseInt(hospitalBean.module_type) + 1)) : "6");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the info section, the homepage variant when has_homepage is "1". A new adapter is built
     * and filled on each call, and it is added with a pool slot only while firstLoad is true.
     */
    private void addInfo(HospitalBaseBean bean) {
        if ("1".equals(bean.has_homepage)) {
            HospitalDetailInfoNewAdapter adapter = new HospitalDetailInfoNewAdapter(context, new LinearLayoutHelper());
            if (firstLoad) {
                recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
                adapters.add(adapter);
            }
            adapter.setHospitalInfo(bean.hospital_info);
            adapter.setStyleType(bean.module_type);
            adapter.setNotice(bean.adInfo);
            adapter.notifyDataSetChanged();
        } else {
            HospitalDetailInfoAdapter adapter = new HospitalDetailInfoAdapter(context, new LinearLayoutHelper());
            if (firstLoad) {
                recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
                adapters.add(adapter);
            }
            adapter.setHospitalInfo(bean.hospital_info);
            adapter.setNoticeInfo(bean.adInfo);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A VIEW intent takes the id from the homeID query parameter of its URI; any other intent
     * takes the hospital_id extra, replaced by a homeID extra when one is present. Example: extras
     * hospital_id=12 and homeID=34 give 34.
     */
    private void readIntentParams() {
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            hospitalId = getIntent().getData().getQueryParameter("homeID");
        } else {
            hospitalId = getIntent().getStringExtra("hospital_id");
            if (getIntent().hasExtra("homeID")) {
                hospitalId = getIntent().getStringExtra("homeID");
            }
        }
    }

    /**
     * Builds the red list section in the homepage or the plain variant; the homepage variant gets
     * module_type as its style, the plain one a 10dp top margin. Both get the presenter, the code
     * list, hospital_info and the whole bean.
     */
    private void addRedMain(HospitalBaseBean bean) {
        // Goes on when sh_info has sh_yn "1" or hospital_code has at least one item. The sh_info
        // test reads the hospitalBean field while the rest read bean; within showHospital both are
        // the same object because the field is assigned first.
        if (!(hospitalBean.sh_info != null && "1".equals(hospitalBean.sh_info.sh_yn)) && !(bean.hospital_code != null && bean.hospital_code.list != null && bean.hospital_code.list.size() >= 1)) {
            return;
        }
        if ("1".equals(bean.has_homepage)) {
            if (redMainNewAdapter == null) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                redMainNewAdapter = new HospitalDetailRedMainNewAdapter(context, layoutHelper);
                redMainNewAdapter.setPresenter(presenter);
                redMainNewAdapter.setStyleType(bean.module_type);
                recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
                adapters.add(redMainNewAdapter);
            }
            redMainNewAdapter.setRedList(bean.hospital_code);
            redMainNewAdapter.setHospitalInfo(bean.hospital_info);
            redMainNewAdapter.setBaseBean(bean);
            redMainNewAdapter.notifyDataSetChanged();
        } else {
            if (redMainAdapter == null) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                layoutHelper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
                redMainAdapter = new HospitalDetailRedMainAdapter(context, layoutHelper);
                redMainAdapter.setPresenter(presenter);
                recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
                adapters.add(redMainAdapter);
            }
            redMainAdapter.setRedList(bean.hospital_code);
            redMainAdapter.setHospitalInfo(bean.hospital_info);
            redMainAdapter.setBaseBean(bean);
            redMainAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Resets the view type counter before asking the presenter; showHospital does not reset it
     * itself and depends on this. Called from pull-to-refresh and after a login event.
     */
    private void loadData() {
        viewTypeIndex = 0;
        presenter.loadHospital(hospitalId);
    }

    /**
     * Skips when product_tj or its list is null or empty. Homepage pages draw a background chosen
     * by module_type with 15dp side margins; other pages get a plain white background; both get a
     * 10dp top margin.
     */
    private void addGoods(HospitalBaseBean bean) {
        if (bean.product_tj == null || bean.product_tj.list == null || bean.product_tj.list.size() <= 0) {
            return;
        }
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        if ("1".equals(bean.has_homepage)) {
            layoutHelper.setLayoutViewBindListener(new BaseLayoutHelper.LayoutViewBindListener() {
                @Override
                public void onBind(View view, BaseLayoutHelper helper) {
                    // module_type "6" and "7" each select their own background drawable; every
                    // other value, null included, uses the default one.
                    view.setBackgroundResource("6".equals(bean.module_type) ? R.drawable.activity_share_maga_bg_new6 : "7".equals(bean.module_type) ? R.drawable.activity_share_maga_bg_new7 : R.drawable.activity_share_maga_bg_new);
                }
            });
            layoutHelper.setMarginLeft(SystemUtils.dip2px(context, 15.0F));
            layoutHelper.setMarginRight(SystemUtils.dip2px(context, 15.0F));
        } else {
            layoutHelper.setBgColor(0xFFFFFFFF);
        }
        layoutHelper.setMarginTop(SystemUtils.dip2px(context, 10.0F));

        // The helper built above is used only when the adapter is created; an update keeps the
        // helper the adapter was created with and replaces only style and data.
        if (goodsAdapter == null) {
            goodsAdapter = new HospitalDetailGoodsAdapter(context, layoutHelper);
            goodsAdapter.setColorStyle(bean.module_type);
            goodsAdapter.setData(hospitalId, bean.product_tj, bean.product_menus, 1);
            adapters.add(goodsAdapter);
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, recycledViewCount);
        } else {
            goodsAdapter.setColorStyle(bean.module_type);
            goodsAdapter.setData(hospitalId, bean.product_tj, bean.product_menus, 1);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the views and builds the objects that survive reloads, signFloatUtil and
     * askAdapter. It must run before initListeners, which attaches listeners to these views.
     */
    private void initViews() {
        topBar = (CommonHeaderDetail) findViewById(R.id.topBar);
        topBar.setLeft(R.drawable.top_back_b);
        topBar.setRightImage(getResources().getDrawable(R.drawable.top_share_b));

        bottomDivider = findViewById(R.id.bottom_btn_divider);
        topUserImg = (CircularImage) findViewById(R.id.top_user_img);
        topUserName = (SyTextView) findViewById(R.id.top_user_name);
        topUserLayout = (LinearLayout) findViewById(R.id.top_user_ll);
        backText = (SyTextView) findViewById(R.id.back);
        moreInfoImg = (ImageView) findViewById(R.id.more_info);
        titleLayout = (RelativeLayout) findViewById(R.id.title_rl);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        floatView = (ImageView) findViewById(R.id.float_view);
        signFloatUtil = new CommonSignFloatUtil(floatView, this);
        askAdapter = new ZoneAskAdapter(context, new LinearLayoutHelper());
        bottomTelLayout = (LinearLayout) findViewById(R.id.hospital_detail_bottom_tel_ll);
        bottomAskLayout = (LinearLayout) findViewById(R.id.hospital_detail_bottom_ask_ll);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

    }

    /**
     * Skips when doctors or its dpdoctor list is null or empty. A new adapter of the homepage or
     * plain variant is filled on each call, with a 10dp top margin, and is registered with a pool
     * slot only while firstLoad is true.
     */
    private void addDoctors(HospitalBaseBean bean) {
        if (bean.doctors == null || bean.doctors.dpdoctor == null || !(bean.doctors.dpdoctor != null && bean.doctors.dpdoctor.size() > 0)) {
            return;
        }
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginTop(SystemUtils.dip2px(context, 10.0F));

        if ("1".equals(bean.has_homepage)) {
            HospitalDetailDoctorNewAdapter adapter = new HospitalDetailDoctorNewAdapter(context, layoutHelper);
            adapter.setDoctors(bean.doctors.dpdoctor);
            adapter.setDoctorTotal(bean.doctors.total);
            adapter.setHospitalId(bean.hospital_info.hospital_id);
            adapter.setDoctorFilter(bean.doctors.frame_type);
            adapter.setBgStyle(bean.module_type);
            adapter.notifyDataSetChanged();
            if (!firstLoad) {
                return;
            }
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            adapters.add(adapter);
        } else {
            HospitalDetailDoctorAdapter adapter = new HospitalDetailDoctorAdapter(context, layoutHelper);
            adapter.setDoctors(bean.doctors.dpdoctor);
            adapter.setDoctorCount(bean.doctors.total);
            adapter.setHospitalId(bean.hospital_info.hospital_id);
            adapter.setSourceType(bean.doctors.frame_type);
            adapter.setStyleType(bean.module_type);
            adapter.notifyDataSetChanged();
            if (!firstLoad) {
                return;
            }
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            adapters.add(adapter);
        }
    }

    /**
     * Wires back and share on both title bars (topBar for pages without a homepage, the custom
     * title layout otherwise), the throttled bottom buttons, scroll handling and pull-to-refresh.
     */
    private void initListeners() {
        topBar.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        topBar.setRightImageListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Sharing does nothing until the first showHospital has stored a bean.
                if (hospitalBean == null) {
                    return;
                }
                ShareNewModel shareNewModel = new ShareNewModel();
                shareNewModel.content = hospitalBean.share_content;
                shareNewModel.shareTitle = hospitalBean.share_title;
                shareNewModel.imgurl = hospitalBean.share_img;
                shareNewModel.titleUrl = hospitalBean.share_url;
                shareNewModel.share_miniprograms_url = hospitalBean.share_miniprograms_url;
                // Shops (institution type "2") share with type 13 and content type "18"; any other
                // type uses 3 and "7" and also saves a share image under "hos" plus the id, such
                // as "hos123" for id 123.
                if ("2".equals(hospitalBean.hospital_info.institution_type)) {
                    shareNewModel.shareType = 13;
                    shareNewModel.share_contenttype = "18";
                } else {
                    shareNewModel.shareType = 3;
                    shareNewModel.miniprograms_img = FileUtils.saveShareImage(HospitalDetailActivity.this, "hos" + hospitalId);
                    shareNewModel.share_contenttype = "7";
                }
                ShareInfoActivity.start(context, shareNewModel);
            }
        });
        backText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        // Same share flow as the topBar share icon, here for the custom title layout that homepage
        // pages show.
        moreInfoImg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (hospitalBean == null) {
                    return;
                }
                ShareNewModel shareNewModel = new ShareNewModel();
                shareNewModel.content = hospitalBean.share_content;
                shareNewModel.shareTitle = hospitalBean.share_title;
                shareNewModel.imgurl = hospitalBean.share_img;
                shareNewModel.titleUrl = hospitalBean.share_url;
                shareNewModel.share_miniprograms_url = hospitalBean.share_miniprograms_url;

                if ("2".equals(hospitalBean.hospital_info.institution_type)) {
                    shareNewModel.shareType = 13;
                    shareNewModel.share_contenttype = "18";
                } else {
                    shareNewModel.shareType = 3;
                    shareNewModel.miniprograms_img = FileUtils.saveShareImage(HospitalDetailActivity.this, "hos" + hospitalId);
                    shareNewModel.share_contenttype = "7";
                }

                ShareInfoActivity.start(context, shareNewModel);
            }
        });

        // 500ms throttled clicks on the bottom buttons
        RxView.clicks(bottomTelLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(event -> onTelClick(event));
        // throttleFirst passes the first click of each 500 ms window: taps at 0 ms and 300 ms run
        // the handler once, and a further tap at 600 ms runs it again.
        RxView.clicks(bottomAskLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(event -> onAskClick(event));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The sign float comes back once the list is idle and hides while it is dragged or
                // settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    signFloatUtil.showDelayed();
                } else {
                    signFloatUtil.hideDelayed();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // topBar is visible only on pages without a homepage, as set in showHospital, and
                // updates its own title from the scroll offset.
                if (topBar.getVisibility() == View.VISIBLE) {
                    topBar.setHosDocTitle(layoutManager.getOffsetToStart());
                } else {
                    // On homepage pages the custom title turns solid past an offset of 290: at 300
                    // it shows dark icons on white with the user row visible; at 200 it shows
                    // white icons on a transparent bar with the row gone.
                    if (layoutManager.getOffsetToStart() > 290) {
                        backText.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.top_back_b), null, null, null);
                        moreInfoImg.setImageDrawable(ResUtils.getDrawable(R.drawable.top_share_b));
                        titleLayout.setBackgroundColor(ResUtils.getColor(R.color.white));
                        topUserLayout.setVisibility(View.VISIBLE);
                    } else {
                        backText.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.top_white_b), null, null, null);
                        moreInfoImg.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_share_white));
                        titleLayout.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                        topUserLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
    }

    /**
     * Skips when shortPosts or its list is null or shortPosts_tags is empty. The adapter is
     * created and registered only during a first-load pass; otherwise the one from the earlier
     * build is reused, so it must already exist then.
     */
    private void addShortComments(HospitalBaseBean bean) {
        if (bean.shortPosts == null || bean.shortPosts.list == null || !(bean.shortPosts_tags.size() > 0)) {
            return;
        }
        if (firstLoad) {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            if ("1".equals(bean.has_homepage)) {
                helper.setLayoutViewBindListener(new BaseLayoutHelper.LayoutViewBindListener() {
                    @Override
                    public void onBind(View view, BaseLayoutHelper helper) {
                        // Same module_type background choice as in addGoods.
                        view.setBackgroundResource("6".equals(bean.module_type) ? R.drawable.activity_share_maga_bg_new6 : "7".equals(bean.module_type) ? R.drawable.activity_share_maga_bg_new7 : R.drawable.activity_share_maga_bg_new);
                    }
                });
                helper.setMarginLeft(SystemUtils.dip2px(context, 15.0F));
                helper.setMarginRight(SystemUtils.dip2px(context, 15.0F));
            } else {
                helper.setBgColor(ResUtils.getColor(R.color.white));
            }
            helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
            shortCommentAdapter = new HospitalDetailShortCommentAdapter(context, helper);
            adapters.add(shortCommentAdapter);
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, recycledViewCount);
        }
        shortCommentAdapter.setColorStyle(bean.module_type);
        shortCommentAdapter.setData(bean.shortPosts_tags, bean.shortPosts, hospitalId, 1);
        shortCommentAdapter.notifyDataSetChanged();

    }

    /**
     * Records the letter click before navigating, so the event is tracked even when hospitalBean
     * or hospital_info is null and no chat opens. The chat route gets the hospital's hx_id,
     * certified_id and Chinese name, source type "2" and this id.
     */
    private void openChat() {
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setEventFlag("1").setFromAction("hospital_info:letter").build();
        FenberexStatistic.getInstance().track(statisticModel);
        if (hospitalBean != null && hospitalBean.hospital_info != null) {
            new Router("/app/chat").build()
                    .withString("fid", hospitalBean.hospital_info.hx_id)
                    .withString("sendUid", hospitalBean.hospital_info.certified_id)
                    .withString("userName", hospitalBean.hospital_info.name_cn)
                    .withString("source_type", "2")
                    .withString("source_id", hospitalId)
                    .navigation(context);
        }
    }

    /**
     * Skips when hot_cals or its list is null or empty. A new diaryAdapter is built on each call
     * and registered only while firstLoad is true; institution type "2" passes 2 to setData and
     * any other type passes 1.
     */
    private void addDiary(HospitalBaseBean bean) {
        if (bean.hot_cals == null || bean.hot_cals.list == null || !(bean.hot_cals.list.size() > 0)) {
            return;
        }
        LinearLayoutHelper helper = new LinearLayoutHelper();
        if ("1".equals(bean.has_homepage)) {
            helper.setLayoutViewBindListener(new BaseLayoutHelper.LayoutViewBindListener() {
                @Override
                public void onBind(View view, BaseLayoutHelper helper) {
                    view.setBackgroundResource("6".equals(bean.module_type) ? R.drawable.activity_share_maga_bg_new6 : "7".equals(bean.module_type) ? R.drawable.activity_share_maga_bg_new7 : R.drawable.activity_share_maga_bg_new);
                }
            });
            helper.setMarginLeft(SystemUtils.dip2px(context, 15.0F));
            helper.setMarginRight(SystemUtils.dip2px(context, 15.0F));
        } else {
            helper.setBgColor(ResUtils.getColor(R.color.white));
        }
        helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
        diaryAdapter = new HospitalDetailDiaryAdapter(context, helper);
        diaryAdapter.setColorType(bean.module_type);
        diaryAdapter.setLayoutType(bean.has_homepage);
        diaryAdapter.setData(bean.hotcasmenu1, bean.hot_cals, hospitalId, "2".equals(bean.hospital_info.institution_type) ? 2 : 1);
        if (firstLoad) {
            adapters.add(diaryAdapter);
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, recycledViewCount);
        }
    }

    /**
     * Builds the shop header from the hospitalBean field during a first-load pass; otherwise
     * updates the adapter from the earlier build, which must exist by then.
     */
    private void addShopInfo() {
        if (firstLoad) {
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            shopInfoAdapter = new LivingBeautyShopInfoAdapter(context, hospitalBean.hospital_info, hospitalBean.hospital_brand_head, new LinearLayoutHelper());
            adapters.add(shopInfoAdapter);
        } else {
            shopInfoAdapter.setData(hospitalBean.hospital_info, hospitalBean.hospital_brand_head);
            shopInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skips when live_list or its inner list is null or empty. All work happens while firstLoad is
     * true; otherwise the local adapter stays null and nothing is refreshed.
     */
    private void addReply(HospitalBaseBean bean) {
        if (bean.live_list == null || bean.live_list.live_list == null || !(bean.live_list.live_list.size() > 0)) {
            return;
        }
        LivingBeautyShopReplyAdapter adapter = null;
        if (firstLoad) {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
            // Here the styled background and side margins follow institution type "1", where the
            // other sections use has_homepage.
            if ("1".equals(bean.hospital_info.institution_type)) {
                helper.setLayoutViewBindListener(new BaseLayoutHelper.LayoutViewBindListener() {
                    @Override
                    public void onBind(View view, BaseLayoutHelper helper) {
                        view.setBackgroundResource("6".equals(bean.module_type) ? R.drawable.activity_share_maga_bg_new6 : "7".equals(bean.module_type) ? R.drawable.activity_share_maga_bg_new7 : R.drawable.activity_share_maga_bg_new);
                    }
                });
                helper.setMarginLeft(SystemUtils.dip2px(context, 15.0F));
                helper.setMarginRight(SystemUtils.dip2px(context, 15.0F));
            }
            adapter = new LivingBeautyShopReplyAdapter(context, helper);
            adapter.setData(hospitalId, bean.live_list, "2".equals(bean.hospital_info.institution_type) ? 2 : 1);
            adapters.add(adapter);
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, recycledViewCount);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shop picture section; takes its data from the hospitalBean field, creating the adapter
     * during a first-load pass and calling updateData otherwise.
     */
    private void addShopPics() {
        // Goes on when any one of three holds: hospital_info.imgs has an item, sh_info has sh_yn
        // "1", or hospital_code has an item. Example: no images but sh_yn "1" still shows the
        // section.
        if (!(hospitalBean.hospital_info.imgs != null && hospitalBean.hospital_info.imgs.size() >= 1) && !(hospitalBean.sh_info != null && "1".equals(hospitalBean.sh_info.sh_yn)) && !(hospitalBean.hospital_code != null && hospitalBean.hospital_code.list != null && hospitalBean.hospital_code.list.size() >= 1)) {
            return;
        }
        if (firstLoad) {
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
            shopPicsAdapter = new LivingBeautyShopPicsAdapter(context, hospitalBean.hospital_info, hospitalBean.sh_info, hospitalBean.hospital_code, helper);
            adapters.add(shopPicsAdapter);
        } else {
            shopPicsAdapter.updateData(hospitalBean.hospital_info, hospitalBean.sh_info, hospitalBean.hospital_code);
            shopPicsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the post list only when hot_post has items. Both variants get a 10dp top margin, and
     * only the homepage one gets module_type as its style; type 2 marks a shop, 1 anything else.
     * On a non-first pass the new adapter is filled but the method returns before registering it.
     */
    private void addHotPost(HospitalBaseBean bean) {
        //帖子
        if (bean.hot_post != null && bean.hot_post.list != null && bean.hot_post.list.size() > 0) {
            DelegateAdapter.Adapter adapter;
            if ("1".equals(bean.has_homepage)) {
                LinearLayoutHelper helper = new LinearLayoutHelper();
                helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
                HospitalDetailPostMainNewAdapter newAdapter = new HospitalDetailPostMainNewAdapter(context, helper);
                adapter = newAdapter;
                newAdapter.setPostList(bean.hot_post, "2".equals(bean.hospital_info.institution_type) ? 2 : 1);
                newAdapter.setHospitalId(bean.hospital_info.hospital_id);
                newAdapter.setStyleType(bean.module_type);
                if ("2".equals(hospitalBean.hospital_info.institution_type)) {
                    newAdapter.setHospitalOrLivingType(2);
                } else {
                    newAdapter.setHospitalOrLivingType(1);
                }
                newAdapter.notifyDataSetChanged();
                if (!firstLoad) {
                    return;
                }
            } else {
                LinearLayoutHelper helper = new LinearLayoutHelper();
                helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
                HospitalDetailPostMainAdapter oldApapter = new HospitalDetailPostMainAdapter(context, helper);
                adapter = oldApapter;
                oldApapter.setPostList(bean.hot_post, "2".equals(bean.hospital_info.institution_type) ? 2 : 1);
                oldApapter.setHospitalId(bean.hospital_info.hospital_id);
                if ("2".equals(hospitalBean.hospital_info.institution_type)) {
                    oldApapter.setHospitalOrLivingType(2);
                } else {
                    oldApapter.setHospitalOrLivingType(1);
                }
                oldApapter.notifyDataSetChanged();
                if (!firstLoad) {
                    return;
                }
            }
            adapters.add(adapter);
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, recycledViewCount);
        }
    }

    /**
     * Builds the shop product list from product_tj with no emptiness check, unlike addGoods;
     * during a first-load pass it is created with a 10dp top margin, otherwise the existing
     * adapter gets the new data.
     */
    private void addShopItems() {
        if (firstLoad) {
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
            shopItemAdapter = new LivingBeautyShopItemAdapter(context, hospitalBean.hospital_info.hospital_id, hospitalBean.product_tj, helper);
            adapters.add(shopItemAdapter);
        } else {
            shopItemAdapter.setData(hospitalBean.hospital_info.hospital_id, hospitalBean.product_tj);
            shopItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skips when request_answer or its list is null or empty. Fills the long-lived askAdapter and
     * adds it on each first-load pass; it is not listed twice because showHospital cleared
     * adapters first.
     */
    private void addAskSection(HospitalBaseBean bean) {
        if (bean.request_answer == null || bean.request_answer.list == null || !(bean.request_answer.list.size() > 0)) {
            return;
        }
        askAdapter.setData(bean.request_answer, hospitalId, "2".equals(bean.hospital_info.institution_type) ? 2 : 1);
        askAdapter.notifyDataSetChanged();
        if (firstLoad) {
            adapters.add(askAdapter);
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
        }
    }

    /**
     * Skips when project_look_list is null or empty; creates the video section when showHospital
     * has reset it to null, otherwise swaps in the new id and videos.
     */
    private void addShopVideos() {
        if (!(hospitalBean.project_look_list != null && hospitalBean.project_look_list.size() >= 1)) {
            return;
        }
        if (shopVideoAdapter == null) {
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
            shopVideoAdapter = new LivingBeautyShopVideoAdapter(context, hospitalBean.hospital_info.hospital_id, hospitalBean.project_look_list, helper);
            adapters.add(shopVideoAdapter);
        } else {
            shopVideoAdapter.updateVideos(hospitalBean.hospital_info.hospital_id, hospitalBean.project_look_list);
            shopVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns when hospital_info is null. Builds the homepage or plain variant with images,
     * store_configure options and ids. On a non-first pass it only notifies the new adapter and
     * returns; on a first pass it registers it with a pool slot of 5.
     */
    private void addBusinessPics(HospitalBaseBean bean) {
        if (bean.hospital_info == null) {
            return;
        }
        DelegateAdapter.Adapter adapter;
        //icon数据
        if ("1".equals(bean.has_homepage)) {
            HospitalDetailBusinessPicInfoNewAdapter newAdapter = new HospitalDetailBusinessPicInfoNewAdapter(context, new LinearLayoutHelper());
            adapter = newAdapter;
            newAdapter.setStyleType(bean.module_type);
            newAdapter.setImages(bean.hospital_info.imgs);
            newAdapter.setBeautyOptions(bean.hospital_info.store_configure);
            newAdapter.setIds(bean.hospital_info.hospital_id, bean.hospital_info.photo_type_num);
            if (!firstLoad) {
                newAdapter.notifyDataSetChanged();
                return;
            }
        } else {
            HospitalDetailBusinessPicInfoAdapter oldAdapter = new HospitalDetailBusinessPicInfoAdapter(context, new LinearLayoutHelper());
            adapter = oldAdapter;
            oldAdapter.setStyleType(bean.module_type);
            oldAdapter.setImages(bean.hospital_info.imgs);
            oldAdapter.setBeautyOptions(bean.hospital_info.store_configure);
            oldAdapter.setIds(bean.hospital_info.hospital_id, bean.hospital_info.photo_type_num);
            if (!firstLoad) {
                oldAdapter.notifyDataSetChanged();
                return;
            }
        }
        recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
        adapters.add(adapter);
    }

    /**
     * Skips when store_configure is null or empty. A first-load pass builds a three-column grid on
     * white with 15dp padding on each side and autoExpand off; otherwise the options are swapped
     * in.
     */
    private void addShopServices() {
        if (!(hospitalBean.hospital_info.store_configure != null && hospitalBean.hospital_info.store_configure.size() >= 1)) {
            return;
        }
        if (firstLoad) {
            recycledViewPool.setMaxRecycledViews(viewTypeIndex++, 5);
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
            gridLayoutHelper.setAutoExpand(false);
            gridLayoutHelper.setBgColor(getResources().getColor(R.color.white));
            gridLayoutHelper.setPadding(SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 15.0F), SystemUtils.dip2px(context, 15.0F));
            serviceAdapter = new LivingBeautyShopServiceAdapter(context, hospitalBean.hospital_info.store_configure, gridLayoutHelper);
            adapters.add(serviceAdapter);
        } else {
            serviceAdapter.setOptions(hospitalBean.hospital_info.store_configure);
            serviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the presenter's loading signal to the base class loading state.
     */
    @Override
    public void showLoading() {
        onLoading();
    }

    /**
     * Rebuilds the whole page for a new bean. It must be preceded by loadData, which resets
     * viewTypeIndex, and it expects hospital_info to be present, since the header reads it at
     * once.
     */
    @Override
    public void showHospital(HospitalBaseBean hospital) {
        // Assigned first: reportStatistic and several add methods read the field rather than the
        // argument.
        this.hospitalBean = hospital;
        // Ends the pull or auto refresh indicator before the rebuild starts.
        refreshLayout.finishRefresh();
        Tools.displayImage(context, hospital.hospital_info.icon, topUserImg);
        topUserName.setText(hospital.hospital_info.name_cn);
        // Starts a fresh build: with firstLoad true every add method creates and registers its
        // section, and the cleared list plus the new manager, adapter and pool mean no section of
        // the previous load remains.
        firstLoad = true;
        adapters.clear();
        layoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setLayoutManager(layoutManager);
        // The pool is replaced before any add method runs, since each of them sets a limit on it.
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setAdapter(delegateAdapter);
        // Setting these to null makes their add methods build new adapters instead of updating
        // ones tied to the discarded DelegateAdapter.
        eventVideoAdapter = null;
        redMainAdapter = null;
        redMainNewAdapter = null;
        goodsAdapter = null;
        shopVideoAdapter = null;
        // Homepage pages use the custom title layout and hide topBar and the bottom divider;
        // module_type picks the list background and the button drawables, and any value not
        // listed, such as "5", falls back to the default green set.
        if ("1".equals(hospital.has_homepage)) {
            titleLayout.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            if ("1".equals(hospital.module_type)) {
                recyclerView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_bg2));
                bottomTelLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_left2));
                bottomAskLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right2));
            } else if ("2".equals(hospital.module_type)) {
                recyclerView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_bg3));
                bottomTelLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_left3));
                bottomAskLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right3));
            } else if ("3".equals(hospital.module_type)) {
                recyclerView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_bg4));
                bottomTelLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_left4));
                bottomAskLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right4));
            } else if ("4".equals(hospital.module_type)) {
                recyclerView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_bg5));
                bottomTelLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_left5));
                bottomAskLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right5));
            }else if ("6".equals(hospital.module_type)){
                recyclerView.setBackgroundColor(ResUtils.getColor(R.color.white));
                bottomTelLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_left6));
                bottomAskLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right6));
            }else if ("7".equals(hospital.module_type)){
                recyclerView.setBackgroundColor(ResUtils.getColor(R.color.white));
                bottomTelLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_left7));
                bottomAskLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right7));
            } else {
                recyclerView.setBackgroundColor(ResUtils.getColor(R.color.all_listview_bg_and_divider));
                bottomTelLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_light_green_solid_new));
                bottomAskLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_weight_green_solid_new));
            }
        } else {
            // Pages without a homepage show topBar with the certified mark, icon and name, and the
            // default green buttons.
            titleLayout.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
            topBar.setCertified(hospital.hospital_info.certified);
            topBar.setImageUrl(hospital.hospital_info.icon);
            topBar.setMiddleImgText(hospital.hospital_info.name_cn);
            recyclerView.setBackgroundColor(ResUtils.getColor(R.color.all_listview_bg_and_divider));
            bottomTelLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_light_green_solid));
            bottomAskLayout.setBackground(ResUtils.getDrawable(R.drawable.corners_weight_green_solid));
            bottomDivider.setVisibility(View.VISIBLE);
        }
        // Both buttons start visible; the call button is hidden again further down when there is
        // no service number.
        bottomTelLayout.setVisibility(View.VISIBLE);
        bottomAskLayout.setVisibility(View.VISIBLE);
        //根据机构类型决定先后顺序
        if ("2".equals(hospital.hospital_info.institution_type)) {
            topBar.setMiddleText("商户主页");
            addShopInfo();
            addShopPics();
            addShopItems();
            addShopVideos();
        } else if ("1".equals(hospital.hospital_info.institution_type)) {
            topBar.setMiddleText("医院主页");
            addInfo(hospital);
            addEventVideo(hospital);
            addRedMain(hospital);
            addGoods(hospital);
            addDoctors(hospital);
        }
        // Shared sections in a fixed order for every institution type; each one skips itself when
        // its data is empty.
        addShortComments(hospital);
        addDiary(hospital);
        addReply(hospital);
        addHotPost(hospital);
        addAskSection(hospital);
        // Shops end with the services block between two titles: title 1 appears only when
        // store_configure has items, the same test addShopServices applies, while title 2 always
        // appears.
        if ("2".equals(hospital.hospital_info.institution_type)) {
            if (hospitalBean.hospital_info.store_configure != null && hospitalBean.hospital_info.store_configure.size() > 0) {
                addTitle(1);
            }
            addShopServices();
            addTitle(2);
        } else if ("1".equals(hospital.hospital_info.institution_type)) {
            addBusinessPics(hospital);
        }
        is_back = "0";
        statisticBuilder.setIsBack(is_back);
        reportStatistic();
        // Hands the finished list to delegateAdapter once and ends the first-load pass; add
        // methods called after this would only update existing adapters.
        if (firstLoad) {
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
            firstLoad = false;
        }

        // Without a service number the call button is hidden and, on homepage pages, the ask
        // button takes the "_both" drawable for the current module_type, with "6" and "7" sharing
        // one; pages without a homepage keep their ask background.
        if (hospital.hospital_info == null || TextUtils.isEmpty(hospital.hospital_info.service_tel)) {
            bottomTelLayout.setVisibility(View.GONE);
            if ("1".equals(hospital.has_homepage)) {
                if ("1".equals(hospital.module_type)) {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right2_both);
                    bottomAskLayout.setBackground(drawable);
                } else if ("2".equals(hospital.module_type)) {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right3_both);
                    bottomAskLayout.setBackground(drawable);
                } else if ("3".equals(hospital.module_type)) {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right4_both);
                    bottomAskLayout.setBackground(drawable);
                } else if ("4".equals(hospital.module_type)) {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right5_both);
                    bottomAskLayout.setBackground(drawable);
                }else if("6".equals(hospital.module_type) || "7".equals(hospital.module_type)){
                    Drawable drawable = ResUtils.getDrawable(R.drawable.corners_hos_icon_solid_right6_both);
                    bottomAskLayout.setBackground(drawable);
                } else {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.corners_weight_green_solid_new_both);
                    bottomAskLayout.setBackground(drawable);
                }
            }
        } else {
            bottomTelLayout.setVisibility(View.VISIBLE);
            // Stored for onTelClick.
            serviceTel = hospital.hospital_info.service_tel;
        }
    }

    /**
     * The error path also calls refreshLayout.finishRefresh(), as showHospital does.
     */
    @Override
    public void showError(String msg) {
        // hospitalBean and the section list are not changed here, so after a failed refresh the
        // last page stays in place.
        onLoadFail();
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        // Maps the presenter's end of loading to the base class success state.
        onLoadingSucc();
    }

    @Override
    protected int getContentID() {
        // Tells the base class which view holds the page content, here the RecyclerView.
        return R.id.recycler_view;
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the press is consumed and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Order matters: the presenter and hospitalId must exist before the first load, and the views
     * before the listeners. refreshLayout.autoRefresh() runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail);
        // Registered here and unregistered in onDestroy, so login events reach onEventMainThread
        // only while the activity exists.
        EventBus.getDefault().register(this);
        presenter = new HospitalPresenter(this);
        readIntentParams();
        initViews();
        initListeners();
        // autoRefresh runs the refresh listener set in initListeners, which calls loadData and
        // sends the first presenter request.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the page on the main thread after a login event; loadData resets viewTypeIndex
     * before the presenter is asked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // signFloatUtil is checked for null because it is only created in initViews.
        if (signFloatUtil != null) {
            signFloatUtil.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while firstLoad is true, as on the first resume before any data arrives, because
        // showHospital reports on its own; each later resume reports again.
        if (!firstLoad) {
            reportStatistic();
        }
        if (signFloatUtil != null) {
            signFloatUtil.show();
        }
    }

    @Override
    public void setStatusBar() {
        // Uses dark status bar text with 0.1f where the device supports it; otherwise sets the
        // status bar colour and turns fitsSystemWindows off. init applies the chosen settings.
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f);
        } else {
            mImmersionBar.statusBarColor(R.color.status_bar_color).fitsSystemWindows(false);
        }
        mImmersionBar.init();
    }
}
