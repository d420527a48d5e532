/*
 * Drives the home screen fragment: it binds the views, wires their listeners and renders what the
 * presenter pushes back through the view interface. That includes banners, label pages, menu
 * icons, the swipe card deck, the feed tabs, the pull-down second floor and the recuperate
 * reminder. setListener and every view callback use the views and adapters made in initView, so
 * initView has to run first. initData then obtains the presenter and starts the first loads.
 * Pull-to-refresh, EventBus events, network changes and the city dialog all funnel into
 * presenter.loadHomeData, while load-more goes to the selected child feed fragment held in
 * childFragment.
 */
package com.fenberex.module_home;

import cn.jzvd.JZVideoPlayer;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerManager;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.CityChangedEvent;
import com.fenberex.common.event.TodaySignTaskEvent;
import com.fenberex.common.header.MainPageHomeHeader;
import com.fenberex.common.header.TwoLevelHeader;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.PermissonUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.CustomPopWindow;
import com.fenberex.common.widget.SyBetterRecyclerView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.entity.EventPopupModel;
import com.fenberex.component_data.entity.PostSaveMode;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.listener.SecondMoveListener;
import com.fenberex.component_data.manager.SearchWordController;
import com.selvarix.soyoungapp.ui.main.MainDataCenterManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_home.adapter.GuessLikeCardAdapter;
import com.fenberex.module_home.adapter.HomeLabelGroupAdapter;
import com.fenberex.module_home.adapter.HomeMenuLabelAdapter;
import com.fenberex.module_home.adapter.HomeViewPageTableAdapter;
import com.fenberex.module_home.entity.GuessLikeInfo;
import com.fenberex.module_home.entity.HomeBannerEntity;
import com.fenberex.module_home.entity.HomeLabelEntity;
import com.fenberex.module_home.entity.HomeMenuLabelEntity;
import com.fenberex.module_home.entity.HomeRecuperateEntity;
import com.fenberex.module_home.entity.HomeSecondFloorEntity;
import com.fenberex.module_home.entity.HomeTabItemEntity;
import com.fenberex.module_home.entity.HomeToFuEntity;
import com.fenberex.module_home.slide.ItemTouchHelperCallback;
import com.fenberex.module_home.slide.SlideLayoutManager;
import com.fenberex.module_home.widget.OnePlusNLayoutView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@CreatePresenter(MainHomeFragmentPresenter.class)
public class MainHomeFragment extends BaseFragment implements MainHomeFragmentView {
    public static final String TAG = "MainHomeFragment";
    /**
     * Handed to every child feed fragment built in createChildFragments; if it is still null when
     * showTabs runs, the children receive null.
     */
    private FloatScrollListener floatScrollListener;
    /**
     * Receives the pull percent on every header move; it may stay null, which the header listener
     * checks before calling it.
     */
    private SecondMoveListener secondMoveListener;
    /**
     * Set when the ask-doctor entry is tapped while logged out. The login_success and
     * question_access_action events consume it to continue to the doctor or question page, and
     * login_fail clears it.
     */
    private boolean pendingLoginAction;
    /**
     * Open height in pixels of the reminder placeholder (74dp converted in initView); the expand
     * and collapse animations run between 0 and this value.
     */
    private int placeholderHeight;
    //标记二楼是否打开
    private boolean secondFloorOpened;
    /**
     * Read in initView; when it is 0 the status_bar_height dimension is used instead to compute
     * the top offset.
     */
    private int statusBarHeight;
    /**
     * Static, so it is shared by every instance of the fragment. The close button sets it false,
     * after which showRecuperate only collapses the placeholder.
     */
    private static boolean recuperateEnabled = true;

    /**
     * Obtained from the MVP base in initData, so anything calling the presenter must run after
     * that; expandAndRefresh checks it for null.
     */
    private MainHomeFragmentPresenter presenter;

    private SlidingTabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private RecyclerView cardRecyclerView;
    private SyBetterRecyclerView likeRecyclerView;
    private TextView citySwitch, titleSearch;
    private ImageView menuExpand, messageImage;
    private Banner banner;
    /**
     * URLs of the current banner. It is null until the first showBanners, and setBannerAutoPlay
     * checks this before touching auto play.
     */
    private ArrayList<String> bannerImages;
    private HomeLabelGroupAdapter labelGroupAdapter;
    private GuessLikeCardAdapter guessLikeAdapter;
    private HomeMenuLabelAdapter menuLabelAdapter;
    private HomeViewPageTableAdapter tableAdapter;
    private ViewPager homeLabelPager;
    private LinearLayout searchRootView, iconIndicator;
    private ViewPager feedPager;
    private OnePlusNLayoutView onePlusNLayout;
    /**
     * A new popup is built on each menu tap. The handlers set in initExpandMenu dismiss it, which
     * works because it is assigned right after initExpandMenu returns and before any click can
     * arrive.
     */
    private CustomPopWindow expandPopWindow;
    private TextView orderName;
    private TextView tabAll;
    private ImageView orderCloseButton;
    private RelativeLayout recuperateDetails;
    private LinearLayout bottomView;
    private FrameLayout likeCardRoot;
    private View cardLine;
    private View placeholderView;
    private FrameLayout tableRoot;
    private View aiSearchCamera;
    private View topStatus;
    //刷新头部
    private MainPageHomeHeader classicsHeader;
    //二楼
    private TwoLevelHeader twoLevelHeader;
    private ImageView secondFloorImage;
    private CoordinatorLayout coordinatorLayout;

    private SmartRefreshLayout refreshLayout;
    /**
     * Drives swipe gestures on the guess-like deck. showGuessLikes hands it the adapter after each
     * add, and its click listener opens the first card's post.
     */
    private ItemTouchHelperCallback<GuessLikeCardAdapter> itemTouchCallback;

    /**
     * The feed fragment of the selected tab. It is set to tab 0 in showTabs, replaced on page
     * selection, and looked up from the adapter on load more if still null. Refresh and load more
     * are forwarded to it.
     */
    private MainHomeChildFragment childFragment;

    /**
     * Created in initData from the host activity; requestCameraPermission and the live entry use
     * it, so neither may run before initData.
     */
    private RxPermissions rxPermissions;


    /**
     * Builds one MainHomeChildFragment per tab, in list order, giving each the tab name, menu_id
     * as channel id, a 1-based position and the shared scroll listener. For three tabs the
     * positions are 1, 2 and 3. An empty list gives an empty result; the list must be non-null,
     * which showTabs checks before calling.
     */
    private ArrayList<BaseFragment> createChildFragments(ArrayList<HomeTabItemEntity> tabEntityList, FloatScrollListener floatScrollListener) {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        if (tabEntityList.size() > 0) {
            int size = tabEntityList.size();
            HomeTabItemEntity itemEntity;
            MainHomeChildFragment fragment;

            for (int i = 0; i < size; i++) {
                fragment = MainHomeChildFragment.newInstance();
                itemEntity = tabEntityList.get(i);
                String name = itemEntity.name;
                String channelId = itemEntity.menu_id;
                fragment.setChannelName(name);
                fragment.setPosition(i + 1);
                fragment.setChannelId(channelId);
                fragment.setFloatScrollListener(floatScrollListener);
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    /**
     * @param flag 打开页面的标识
     */
    private void openPublishPage(int flag) {

        // Flag 1 opens the post editor: a logged-in user (uid non-empty and not "0") goes to the
        // post page when a saved PostSaveMode can be read back, otherwise to the picture picker,
        // and a guest goes to login with the picker as next page. Flag 2 opens the doctor page for
        // users with a type-3 certification and the question flow otherwise. Any other flag does
        // nothing.
        switch (flag) {

            // 去打开发表页面
            case 1:
                String uid = UserDataSource.getInstance().getUid();
                if (!TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid)) {

                    // A non-null object read from save_post_information means a draft exists, so
                    // the editor opens directly instead of the image picker.
                    PostSaveMode postMode = FileUtils.readObject(getContext(), "save_post_information", PostSaveMode.class);
                    if (postMode == null) {
                        new Router("/app/picture_selector_post").build().navigation(getActivity());
                    } else {
                        new Router("/app/post").build().navigation(getActivity());
                    }

                } else {
                    new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().withString("next_activity", "/app/picture_selector_post").navigation(getActivity());
                }
                break;
            //去打开提问页面
            case 2:
                if (FlagSpUtils.getCertifiedIdType3(getActivity()) != null) {
                    new Router("/app/doctor_speak").build().navigation(getActivity());
                } else {
                    new Router("/ask/ask_choose_project").build().navigation(getActivity());
                }
                break;

            default:
                break;
        }
    }


    /**
     * Declining the switch keeps the current city and just reloads the home sections.
     */
    private void onCityDialogCancel(DialogInterface v, int p) {
        presenter.loadHomeData();
    }


    /**
     * Confirming stores the new city through the presenter, clears the reminder image and asks the
     * current feed tab, if any, to reload its data.
     */
    private void onCityDialogConfirm(final String mCityName, String mCityId, DialogInterface v, int p) {
        presenter.setCity(mCityName, mCityId);
        ImageWorker.clearImage(mActivity, messageImage);
        if (childFragment != null) {
            childFragment.onRequestData();
        }
    }


    /**
     * Target of the throttled reminder-bar clicks. The 800 ms collapse animation starts, and the
     * presenter opens the detail page at once without waiting for it.
     */
    private void onRecuperateClick(Object o) throws Exception {
        collapsePlaceholder();
        presenter.openRecuperate(mActivity);
    }

    /**
     * Reports a tab switch twice: a simple event named home.recommend for tab 0 or
     * home.classification.tabN otherwise, plus a structured event with the tab name and a 1-based
     * serial number. For position 2 these are home.classification.tab2 and serial_num "3".
     */
    private void trackDiaryTab(String name, int position) {
        TongJiUtils.onEvent(position == 0 ? "home.recommend" : "home.classification.tab" + position);
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder().setFromAction("home:diary_tab").setFromActionExt("content", name, "serial_num", position + 1 + "");
        FenberexStatistic.getInstance().track(builder.build());
    }


    /**
     * Names longer than four characters are cut to four plus an ellipsis, so a five-character name
     * shows its first four characters followed by …; shorter names are unchanged. The app bar is
     * then expanded and the home data reloaded for the new city.
     */
    private void onCityChange(String cityName) {
        cityName = cityName.length() > 4 ? cityName.substring(0, 4) + "…" : cityName;
        citySwitch.setText(cityName);
        appBarLayout.setExpanded(true, true);
        onRefreshData();
    }

    public static MainHomeFragment newInstance() {
        return new MainHomeFragment();
    }

    /**
     * 展开首页顶部并自动刷新
     */
    public void expandAndRefresh() {
        // Calls arriving before initData has set the presenter are ignored. autoRefresh fires the
        // same onRefresh handler as a manual pull, so the feed tab reloads too.
        if (presenter != null && refreshLayout != null) {
            appBarLayout.setExpanded(true, true);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Must be set before showTabs, because each child fragment copies it only when created.
     */
    public void setFloatScrollListener(FloatScrollListener listener) {
        floatScrollListener = listener;
    }

    /**
     * Optional; the header listener skips it when null.
     */
    public void setSecondMoveListener(SecondMoveListener listener) {
        secondMoveListener = listener;
    }

    /**
     * 请求相机权限
     */
    public void requestCameraPermission() {

        // requestEach emits one Permission result for the camera. A grant leads to the AI camera
        // page, except on one device brand where a hardware check can still fail; there a dialog
        // points to system settings and the method returns. A denial that can still be explained
        // shows a retry dialog, a permanent one shows a dialog that opens the app settings, and
        // stream errors go to the crash reporter.
        rxPermissions
                .requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {


                if (permission.granted) { // 同意后回调

                    // On this brand the runtime grant alone is not relied on.
                    // PermissonUtils.isCameraAvailable is also checked, and the flow stops at the
                    // settings dialog when it reports false.
                    if ("Meitu".equals(SystemUtils.getDeviceBrand())) {
                        if (!PermissonUtils.isCameraAvailable()) {
                            AlertDialogCommonUtil.showTwoButtonDialog(getActivity(), R.string.help_text, R.string.permission_camera_setting_meitu, R.string.exit,
                                    R.string.seetings, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AlertDialogUtil.openSystemSettings(getActivity());
                                            dialog.dismiss();
                                        }
                                    }, false);
                            return;
                        }
                    }

                    new Router("/face/search_camera_ai").build().navigation(getActivity());
                } else { // 拒绝后回调

                    // shouldShowRequestPermissionRationale is true when the user denied without
                    // choosing never ask again, so asking again can still bring up the system
                    // prompt.
                    if (permission.shouldShowRequestPermissionRationale) {  //没有勾选不在提醒
                        // Both denial paths reset the shared Constant.currentIndex to -1 before
                        // showing their dialog.
                        Constant.currentIndex = -1;
                        AlertDialogCommonUtil.showTwoButtonDialog(getActivity(),
                                R.string.help_text, R.string.permission_camera_hint, R.string.cancel,
                                R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }

                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Re-entering the method starts a new requestEach, so each
                                        // confirm tap brings a new system prompt or, once the
                                        // denial is permanent, the settings dialog.
                                        requestCameraPermission();
                                    }

                                }, false);

                    } else {  //禁止勾选  不再提醒 或者 手机系统的问题
                        Constant.currentIndex = -1;
                        //去设置管理权限
                        AlertDialogCommonUtil.showTwoButtonDialog(getActivity(),
                                R.string.help_text, R.string.permission_camera_setting, R.string.exit,
                                R.string.seetings, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AlertDialogUtil.openAppSettings(getActivity());
                                        dialog.dismiss();
                                    }
                                }, false);


                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only errors from the permission stream land here; they are reported instead of
                // crashing the subscriber.
                CrashReport.postCatchedException(throwable);
            }
        });
    }

    /**
     * 打开日记页面
     */
    public void openDiaryPage() {

        // statisticBuilder is one builder reused by every tracking call, so each call sets its own
        // action and extras before build(). The tap is tracked before the login check, so guests
        // are counted too.
        statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "写日记", "serial_num", "1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());

        String uid = UserDataSource.getInstance().getUid();
        // Logged in means a non-empty uid other than "0"; guests go to login with the diary
        // chooser as next page.
        if (!TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid)) {

            TongJiUtils.onEvent("takePhoto.newdairy");
            //################section############请求发帖权限是否开启###########end########################
            if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(),
                        SiXinController.getInstance().post_gag_str,
                        getString(R.string.i_know),
                        getString(R.string.show_detail), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Router("/app/chat").build().
                                        withString("fid", "63ef910a924668e44f3463362b25a23e").
                                        withString("sendUid", "654").
                                        withString("userName", getString(R.string.app_name)).navigation(getActivity());
                            }
                        }, false);
            } else {
                new Router("/app/choose_diary").build().navigation();
            }
            //################section############请求发帖权限是否开启###########end########################

        } else {
            new Router("/login/login").setAnimations(com.fenberex.common.R.anim.slide_in_from_bottom, 0).build().withString("next_activity", "/app/choose_diary").navigation(mActivity);
        }
    }


    /**
     * Static helper that returns PermissonUtils.isCameraAvailable and, when that is false, also
     * shows a dialog whose confirm button opens the system application list settings. The context
     * must be an Activity because it is cast for the dialog.
     */
    public static boolean checkCameraPermission(final Context context) {
        boolean isCameraAvailable = PermissonUtils.isCameraAvailable();
        if (!isCameraAvailable) {
            AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, "请在权限管理中打开相机权限", "不允许", "好", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
            }, false);
        }
        return isCameraAvailable;
    }

    /**
     * Same pattern as checkCameraPermission, for the microphone: returns availability and shows
     * the settings dialog only when it is false.
     */
    public static boolean checkMicPermission(final Context context) {
        boolean isMicrophoneAvailable = PermissonUtils.isMicrophoneAvailable(context);
        if (!isMicrophoneAvailable) {
            AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, "请在权限管理中打开麦克风权限", "不允许", "好", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
            }, false);
        }
        return isMicrophoneAvailable;
    }

    /**
     * Chooses the startup popup. Only a guest (empty uid) who has seen the red wallet fewer than
     * three times can get it. The first such call, while Constant.isFirstLaunch is false, sets
     * that flag and shows the wallet only if Constant.authToken and Constant.pendingUrl are both
     * set; if one is missing nothing is shown. Later eligible calls and every other user go
     * straight to showEventPopup, and both wallet buttons chain into it as well.
     */
    private void showRedWalletDialog() {
        String uid = UserDataSource.getInstance().getUid();
        // Number of red wallet dialogs already shown; 0 when never stored.
        int homeRedWalletNum = AppPreferencesHelper.getInt("home_redwallet_num", 0);
        //未登录，弹出次数小于3

        if (TextUtils.isEmpty(uid) && 3 > homeRedWalletNum) {

            if (Constant.isFirstLaunch) {
                showEventPopup();

            } else {
                Constant.isFirstLaunch = true;
                if (!TextUtils.isEmpty(Constant.authToken) && !TextUtils.isEmpty(Constant.pendingUrl)) {

                    final String url = Constant.pendingUrl;
                    String authToken = Constant.authToken;

                    AlertDialogQueueUtil.showRedWalletDialog(getActivity(), authToken, new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {

                            new Router("/app/web_common").build().withString("url", url).navigation(mActivity);
                            AlertDialogQueueUtil.dismissCurrent();
                            showEventPopup();

                        }
                    }, new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {

                            AlertDialogQueueUtil.dismissCurrent();
                            showEventPopup();

                        }
                    });
                    // The count rises when the dialog is shown, not when it is tapped, so a stored
                    // 2 becomes 3 and the wallet never appears again even if dismissed.
                    int i = 1 + homeRedWalletNum;
                    AppPreferencesHelper.put("home_redwallet_num", i);
                }
            }

        } else {
            showEventPopup();
        }
    }


    /**
     * popwindow广告弹窗
     */
    private void showEventPopup() {
        // Constant.isDebug works as a one-shot guard: the first call sets it and requests the
        // popup list, and later calls do nothing while it stays true.
        if (!Constant.isDebug) {
            Constant.isDebug = true;
            // The response JSON is mapped on an io thread into an EventPopupModel. Only an
            // errorCode of "0" fills the list and flag from responseData; otherwise the list stays
            // empty. The result is handled on the main thread.
            CommonNetWorkHelper.getInstance2().getEventPopup().
                    flatMap(new Function<JSONObject, ObservableSource<EventPopupModel>>() {
                        @Override
                        public ObservableSource<EventPopupModel> apply(JSONObject responseJson) throws Exception {

                            EventPopupModel eventPopupModel = new EventPopupModel();
                            eventPopupModel.popup_list = new ArrayList<>();
                            String errorCode = responseJson.optString("errorCode");
                            if ("0".equals(errorCode)) {
                                JSONObject jsonObject = responseJson.optJSONObject("responseData");
                                String flag = jsonObject.optString("flag");
                                JSONArray optJSONArray = jsonObject.optJSONArray("popup_list");
                                Gson gson = new Gson();
                                // The TypeToken carries the generic element type so Gson can build
                                // PopupListBean objects from the popup_list array.
                                eventPopupModel.popup_list = gson.fromJson(optJSONArray.toString(),
                                        new TypeToken<List<EventPopupModel.PopupListBean>>() {
                                        }.getType());

                                eventPopupModel.flag = flag;
                            }

                            eventPopupModel.errorCode = errorCode;
                            eventPopupModel.errorMsg = responseJson.optString("errorMsg");
                            return Observable.just(eventPopupModel);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<EventPopupModel>() {
                        @Override
                        public void accept(EventPopupModel eventPopupModel) throws Exception {

                            // A popup is shown only when the request succeeded, flag is "1" and
                            // the list has entries. Two daily limits apply, both kept in
                            // SharePGuide: at most three popups in total (eventpop_cnt) and at
                            // most two showings per event_id.
                            if ("0".equals(eventPopupModel.errorCode)) {
                                final List<EventPopupModel.PopupListBean> popupList = eventPopupModel.popup_list;
                                if ("1".equals(eventPopupModel.flag) && popupList != null && popupList.size() > 0) {
                                    final String eventpop_cnt = "eventpop_cnt";
                                    String spCnt = SharePGuide.getString(mActivity, eventpop_cnt);
                                    String eventpop_date = "eventpop_date";
                                    String spData = SharePGuide.getString(mActivity, eventpop_date);

                                    // Days are compared as yyyyMMdd strings in the device time
                                    // zone, so the first call on a new calendar day resets the
                                    // counters.
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                                    Date curDate = new Date(System.currentTimeMillis());
                                    String nowDate = formatter.format(curDate);
                                    LogUtils.e("===pop==spData=" + spData + "__spCnt=" + spCnt);
                                    // Same day: a stored total of 3 or more stops here. An
                                    // unreadable count also stops, and keeps stopping until the
                                    // date changes.
                                    if (nowDate.equals(spData)) {
                                        try {
                                            int i = Integer.parseInt(spCnt);
                                            if (i - 3 >= 0) {
                                                LogUtils.e("===pop==over to 3 ci return");
                                                return;
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    } else {
                                        // New day: the total and date are rewritten and every
                                        // event in the current list gets its per-id count reset to
                                        // 0 before one is chosen.
                                        LogUtils.e("===pop==init");
                                        //#######section#######日期不相等
                                        SharePGuide.putString(mActivity, eventpop_cnt, "0");
                                        SharePGuide.putString(mActivity, eventpop_date, nowDate);
                                        spCnt = "0";
                                        for (EventPopupModel.PopupListBean bean : popupList) {
                                            SharePGuide.putInt(mActivity, bean.event_id, 0);
                                        }
                                    }
                                    try {

                                        // The total rotates through the list: with three events
                                        // and a count of 4, index 4 % 3 = 1 is chosen, so
                                        // successive popups cycle in list order.
                                        int showPos = Integer.parseInt(spCnt) % popupList.size();
                                        final String eventId = popupList.get(showPos).event_id;
                                        int cnt = SharePGuide.getInt(mActivity, eventId, 0);

                                        LogUtils.e("===pop==eventId=" + eventId + "__=cnt=" + cnt);
                                        // An event already shown twice today ends the call without
                                        // trying another. The total is not advanced, so the same
                                        // index is picked again next time. Past this check both
                                        // counters are raised before the image is requested, so
                                        // the popup counts even if its bitmap never arrives.
                                        if (cnt >= 2) {
                                            LogUtils.e("===pop==单个次数到达 to 2 ci,return");
                                            return;
                                        }
                                        //数量++
                                        SharePGuide.putString(mActivity, eventpop_cnt, DecimalUtil.add2(spCnt, "1"));
                                        //每个id的消费次数limit
                                        SharePGuide.putInt(mActivity, eventId, cnt + 1);

                                        //统计
                                        TongJiUtils.onEvent("popup.show" + eventId);
                                        // Each showing is reported under the chosen event_id, both
                                        // as a popup.show event and as a structured
                                        // home:popup_show event.
                                        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
                                        builder.setFromAction("home:popup_show").setFromActionExt("event_id", eventId);
                                        FenberexStatistic.getInstance().track(builder.build());

                                        // The bitmap is loaded first. The dialog opens only from
                                        // onResourceReady, 500 ms later, through a post on
                                        // citySwitch.
                                        final String imageUrl = popupList.get(showPos).img;

                                        ImageWorker.loadBitmapIntoSimpleTarget(mActivity, imageUrl, new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                citySwitch.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The first listener handles close and reports
                                                        // popup.close. The second reports the click,
                                                        // dismisses the dialog and opens the chosen entry's
                                                        // url in the web page.
                                                        AlertDialogQueueUtil.showMainPageImageDialog(getActivity(), imageUrl, new BaseOnClickListener() {
                                                            @Override
                                                            public void onViewClick(View v) {
                                                                //关闭
                                                                TongJiUtils.onEvent("popup.close" + eventId);
                                                                FenberexStatistic.Builder builder1 = FenberexStatisticHelper.newBuilder();
                                                                builder1.setFromAction("home:popup_close").setFromActionExt("event_id", eventId);
                                                                FenberexStatistic.getInstance().track(builder1.build());
                                                                AlertDialogQueueUtil.dismissCurrent();
                                                            }
                                                        }, new BaseOnClickListener() {
                                                            @Override
                                                            public void onViewClick(View v) {

                                                                //统计
                                                                FenberexStatistic.Builder builder1 = FenberexStatisticHelper.newBuilder();
                                                                builder1.setStatus("1").setFromAction("home:popup_click").setFromActionExt("event_id", eventId);
                                                                FenberexStatistic.getInstance().track(builder1.build());
                                                                AlertDialogQueueUtil.dismissCurrent();
                                                                //点击
                                                                TongJiUtils.onEvent("popup.click" + eventId);
                                                                new Router("/app/web_common").build().withString("url", popupList.get(showPos).url).navigation(mActivity);

                                                            }
                                                        });
                                                    }
                                                }, 500);
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Any exception while choosing or loading is printed and
                                        // swallowed, so the home page carries on without a popup.
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request is only logged; the isDebug guard stays set, so no
                            // retry happens through this method.
                            LogUtils.e("accept(MainHomeFragment.java:432)" + "首页弹窗广告:" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 轮播图相关
     *
     * @param entities
     */
    @Override
    public void showBanners(ArrayList<HomeBannerEntity> entities) {
        // Rebuilds the URL list from scratch on each call, and start() restarts the carousel with
        // it. An empty list gives an empty banner, and setBannerAutoPlay then leaves that banner
        // alone.
        bannerImages = new ArrayList<>();
        for (HomeBannerEntity entity : entities) {
            bannerImages.add(entity.imageUrl);
        }
        banner.setImages(bannerImages).start();
    }


    public void setBannerAutoPlay(boolean isAuto) {
        LogUtils.d("!@3123123#@_______" + "onPause" + isAuto);
        // Auto play is toggled only once at least one banner image exists; before the first
        // showBanners the call is ignored.
        if (banner != null && bannerImages != null && bannerImages.size() > 0) {
            if (isAuto) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }


    /**
     * 消息关闭的动画
     */
    private void collapsePlaceholder() {
        // Animates the placeholder height linearly from placeholderHeight to 0 over 800 ms by
        // rewriting its LayoutParams each frame, and clears the reminder image when done. It
        // always starts from the full height, so an already collapsed placeholder jumps open to
        // 74dp on the first frame before shrinking.
        final ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(placeholderHeight, 0);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int a = (int) animation.getAnimatedValue();
                layoutParams.height = a;
                placeholderView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ImageWorker.clearImage(mActivity, messageImage);
            }
        });
        valueAnimator.start();
    }

    /**
     * 展开占位视图的动画
     */
    private void expandPlaceholder() {
        // Mirror of the collapse: height goes from 0 to placeholderHeight over 800 ms, so halfway
        // through a 74dp placeholder stands at 37dp. It has no end listener and keeps the image
        // loaded by showRecuperate.
        final ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, placeholderHeight);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int a = (int) animation.getAnimatedValue();
                layoutParams.height = a;
                placeholderView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void showTip(String tip) {
        // An empty hint keeps the previous search box text instead of blanking it.
        if (!TextUtils.isEmpty(tip)) {
            titleSearch.setText(tip);
        }
    }


    /**
     * 标签
     *
     * @param entities
     */
    @Override
    public void showLabels(ArrayList<HomeLabelEntity> entities) {

        // Null or empty input leaves the pager and indicator untouched. Otherwise the adapter gets
        // the labels, the pager goes back to page 0 and the indicator row is rebuilt with one 10dp
        // by 2dp bar per page. For labels that fill three pages, three bars are added and bar 0
        // uses the selected drawable to match page 0.
        if (entities != null && entities.size() > 0) {

            labelGroupAdapter.setLabels(entities);
            int pageCount = labelGroupAdapter.getPageCount();

            int width = SizeUtils.dp2px(10);
            int height = SizeUtils.dp2px(2);
            int margin = SizeUtils.dp2px(2);
            homeLabelPager.setCurrentItem(0);
            // Old bars are removed first, so repeated calls do not stack indicators.
            if (iconIndicator.getChildCount() > 0) {
                iconIndicator.removeAllViews();
            }
            for (int i = 0; i < pageCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, 17f);
                params.leftMargin = margin;
                ImageView imageView = new ImageView(getActivity());
                imageView.setBackground(ContextCompat.getDrawable(i == 0 ? mActivity : mActivity, i == 0 ? R.drawable.home_icon_sel_indicator : R.drawable.home_icon_def_indicator));
                imageView.setLayoutParams(params);
                iconIndicator.addView(imageView);
            }

        }

    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showPrompt(String isNew) {
        // Ends the pull spinner, stores isNew in MainDataCenterManager and replaces
        // statisticBuilder with that manager's model before tracking it. Every later tracking call
        // in this fragment builds on that model. The card deck and its divider are hidden when
        // "0".endsWith(isNew) holds, as for "0", and shown otherwise.
        refreshLayout.finishRefresh();
        MainDataCenterManager.getInstance().setBuiderPageExtIsNew(isNew);
        statisticBuilder = MainDataCenterManager.getInstance().getStatisticModel();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        int likeVisible = "0".endsWith(isNew) ? View.GONE : View.VISIBLE;
        likeCardRoot.setVisibility(likeVisible);
        cardLine.setVisibility(likeVisible);
    }

    @Override
    public void showMenuLabels(ArrayList<HomeMenuLabelEntity> labels) {
        // A null list keeps the previous menu icons; a non-null one replaces them and the
        // presenter records their exposure.
        if (null != labels) {
            menuLabelAdapter.setNewData(labels);
            presenter.trackMenuExposure(labels);
        }
    }


    @Override
    public void showToFuList(ArrayList<HomeToFuEntity> entities) {
        onePlusNLayout.setToFuData(entities);
    }

    @Override
    public void showGuessLikes(ArrayList<GuessLikeInfo> entities) {
        // Null hides the card deck and its divider. Otherwise the cards are appended to those
        // already in the adapter, not replaced, and the swipe callback is handed the adapter again
        // so gestures act on the current list.
        if (entities == null) {
            likeCardRoot.setVisibility(View.GONE);
            cardLine.setVisibility(View.GONE);
        } else {
            guessLikeAdapter.addData(entities);
            itemTouchCallback.setAdapter(guessLikeAdapter);
        }
    }


    @Override
    public void showTabs(ArrayList<HomeTabItemEntity> entities) {
        // Each call builds new child fragments for every tab, gives them to the pager adapter,
        // binds the tab strip, selects tab 0 and makes that fragment current. A dot is shown on
        // the second tab when the presenter's new-user value passes the "0".endsWith check and
        // that tab is named 猜你喜欢; the page listener calls hideMsg(1) when position 1 is selected.
        if (entities != null && !entities.isEmpty()) {
            ArrayList<BaseFragment> fragments = createChildFragments(entities, floatScrollListener);
            tableAdapter.setFragments(fragments);
            // The cast holds because createChildFragments only creates MainHomeChildFragment
            // instances, and the list is non-empty here.
            childFragment = (MainHomeChildFragment) fragments.get(0);
            tabLayout.setViewPager(feedPager);
            feedPager.setCurrentItem(0);
            tabLayout.setCurrentTabSelect(0);
            if ("0".endsWith((presenter.getIsNewUser())) && entities.size() > 1 && "猜你喜欢".equals(entities.get(1).name)) {
                tabLayout.showDot(1);
            }
        }

    }

    @Override
    public void showSecondFloor(HomeSecondFloorEntity entity) {
        // A non-null entity loads its image behind the header, enables the second-floor pull and
        // switches the header texts to hint that pulling further reveals more. Null disables the
        // pull and restores the plain texts. The texts are static fields of MainPageHomeHeader, so
        // they apply to every header instance.
        if (entity != null) {
            secondFloorImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageWorker.loadImageResized(mActivity, entity.normal_photo, secondFloorImage, 0);
            twoLevelHeader.setEnableTwoLevel(true);
            MainPageHomeHeader.pullingText = "下拉刷新·继续下拉有惊喜";
            MainPageHomeHeader.releaseText = "松开刷新·继续下拉有惊喜";
        } else {
            twoLevelHeader.setEnableTwoLevel(false);
            MainPageHomeHeader.pullingText = "下拉刷新";
            MainPageHomeHeader.releaseText = "松开刷新";
            ImageWorker.loadImageWithSize(mActivity, "", secondFloorImage, 0);
        }
    }

    @Override
    public void showNotice(String notice) {
        // The notice text is written into the city label, replacing the city name until
        // onCityChange writes it again.
        citySwitch.setText(notice);
    }

    @Override
    public void showHeaderInfo(final String cityName, final String cityId) {
        // Sets the reminder placeholder to height 0 at once, without animation, then queues a
        // dialog asking whether to switch to the given city. Cancel reloads the home data; confirm
        // hands the city to the presenter.
        ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
        layoutParams.height = 0;
        placeholderView.setLayoutParams(layoutParams);
        AlertDialogQueueUtil.showCommonDialogWithButtons(getActivity(),
                String.format(getString(R.string.switch_city_text), cityName),
                getString(R.string.cancle),
                getString(R.string.queren),
                (v, p) -> onCityDialogCancel(v, p),
                (v, p) -> onCityDialogConfirm(cityName, cityId, v, p), false);
    }

    @Override
    public void showRecuperate(HomeRecuperateEntity entity) {
        // The reminder shows only when the home_recuperate preference is false, the entity is
        // non-null and the close button has not been used; otherwise the placeholder is set to
        // height 0. An entity without an image returns without changing the placeholder.
        if (!AppPreferencesHelper.getBoolean("home_recuperate", false) && entity != null && recuperateEnabled) {
            if (TextUtils.isEmpty(entity.img)) {
                return;
            }
            // GIF URLs go through Glide as a drawable, so they can animate, with center crop and
            // 10dp rounded corners; other images use the ImageWorker rounded loader.
            if (entity.img.endsWith("gif")) {
                ImageWorker.clearImage(mActivity, messageImage);
                int dp10 = SizeUtils.dp2px(10);
                GlideApp.with(mActivity).asDrawable().load(entity.img).centerCrop().
                        transforms(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(dp10, 0)}).
                        placeholder(com.fenberex.common.R.drawable.default_load_img).
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(messageImage);
            } else {
                int dp10 = SizeUtils.dp2px(10);
                ImageWorker.loadRoundedWithDefault(getActivity(), entity.img, messageImage, dp10);

            }

            // An empty item_name keeps whatever name text was shown before.
            if (!TextUtils.isEmpty(entity.item_name)) {
                String nameMsg = getString(R.string.recuperate_name, entity.item_name);
                orderName.setText(nameMsg);
            }

            // A placeholder already taller than 50px counts as open and is not animated again;
            // otherwise it expands after a 1.5 s delay.
            if (placeholderView.getHeight() > 50) {
                return;
            }

            placeholderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandPlaceholder();
                }
            }, 1500);
        } else {
            ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
            layoutParams.height = 0;
            placeholderView.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        // The presenter is fetched here, so nothing that calls it may run earlier. After
        // refreshHome, the permission helper is created, the startup popup chain begins and
        // onRefreshData requests the search hint and home sections.
        presenter = (MainHomeFragmentPresenter) getMvpPresenter();
        presenter.refreshHome();
        rxPermissions = new RxPermissions(getActivity());
        showRedWalletDialog();

        onRefreshData();

    }

    @Override
    protected void initView() {
        // Looks up every view, applies the status bar offsets and creates the adapters and layout
        // managers that setListener and the presenter callbacks use. EventBus registration here is
        // paired with the unregister in onDestroyView.
        statusBarHeight = SystemUtils.getStatusBarHeight(mActivity);
        EventBus.getDefault().register(this);
        topStatus = mRootView.findViewById(R.id.top_status);

        if (statusBarHeight != 0) {
            // The LayoutParams object is changed in place, and the new height is read when the
            // view is first laid out.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topStatus.getLayoutParams();
            layoutParams.height = statusBarHeight;
        }

        citySwitch = (TextView) mRootView.findViewById(R.id.city_switch);
        titleSearch = (TextView) mRootView.findViewById(R.id.title_search);
        menuExpand = (ImageView) mRootView.findViewById(R.id.menu_expand);
        appBarLayout = (AppBarLayout) mRootView.findViewById(R.id.appBarLayout);
        placeholderView = mRootView.findViewById(R.id.placeholder_view);
        recuperateDetails = (RelativeLayout) mRootView.findViewById(R.id.recuperate_details);
        searchRootView = (LinearLayout) findViewById(R.id.search_rootView);
        iconIndicator = (LinearLayout) findViewById(R.id.icon_indicator);
        likeRecyclerView = (SyBetterRecyclerView) mRootView.findViewById(R.id.like_recycler_view);
        cardRecyclerView = (RecyclerView) mRootView.findViewById(R.id.card_recyclerView);
        homeLabelPager = (ViewPager) mRootView.findViewById(R.id.home_label);
        banner = (Banner) mRootView.findViewById(R.id.home_banner);
        onePlusNLayout = (OnePlusNLayoutView) mRootView.findViewById(R.id.onePlusNLayoutView);
        tabLayout = (SlidingTabLayout) mRootView.findViewById(R.id.home_tabLayout);
        messageImage = (ImageView) mRootView.findViewById(R.id.message_image);
        orderName = (TextView) mRootView.findViewById(R.id.order_name);
        bottomView = (LinearLayout) mRootView.findViewById(R.id.ll_bottom_view);
        orderCloseButton = (ImageView) mRootView.findViewById(R.id.order_mag_close);
        tableRoot = (FrameLayout) mRootView.findViewById(R.id.table_rootView);
        likeCardRoot = (FrameLayout) mRootView.findViewById(R.id.like_card_rootView);
        tabAll = (TextView) findViewById(R.id.tab_all);
        cardLine = findViewById(R.id.card_line);
        feedPager = (ViewPager) mRootView.findViewById(R.id.feed_viewpager);
        tabLayout.setTextBold(1);

        //二楼
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        twoLevelHeader = (TwoLevelHeader) mRootView.findViewById(R.id.main_page_header);
        twoLevelHeader.setMaxRate(7);
        // The second floor starts disabled; showSecondFloor turns it on only when an entity
        // arrives.
        twoLevelHeader.setEnableTwoLevel(false);
        secondFloorImage = (ImageView) mRootView.findViewById(R.id.secondfloor);
        classicsHeader = (MainPageHomeHeader) mRootView.findViewById(R.id.classics_header);
        coordinatorLayout = (CoordinatorLayout) mRootView.findViewById(R.id.coordinatorLayout);
        classicsHeader.setEnableLastTime(false);

        // The top offset is the status bar plus the d_44 title height, all in pixels; for instance
        // a 72px status bar and a 132px d_44 give 204px. When the measured status bar is 0, the
        // status_bar_height dimension is used in its place.
        int marginTop = 0;
        if (statusBarHeight != 0) {
            float headerHeight = getResources().getDimension(R.dimen.d_44);
            marginTop = (int) (statusBarHeight + headerHeight);
        } else {
            float statuBar = getResources().getDimension(R.dimen.status_bar_height);
            float header_wan = getResources().getDimension(R.dimen.d_44);
            marginTop = (int) (statuBar + header_wan);

        }
        //主内容下移
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) classicsHeader.getLayoutParams();
        // The refresh header and the coordinator content get the same top margin, so both begin at
        // that offset.
        marginLayoutParams.setMargins(0, marginTop, 0, 0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coordinatorLayout.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);


        // The content is moved down together with the header while pulling.
        refreshLayout.setEnableHeaderTranslationContent(true);

        banner.setIndicatorGravity(6);
        final int dp8 = SizeUtils.dp2px(8);
        // GIF banners load as drawables without a placeholder, and other images get the default
        // placeholder. Both use center crop, 8dp rounded corners and full disk caching.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                String url = (String) path;
                if (url.endsWith("gif")) {
                    GlideApp.with(context).asDrawable().load(url).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            transforms(new Transformation[]{new CenterCrop(),
                                    new RoundedCornersTransformation(dp8, 0)}).into(imageView);
                } else {
                    GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(com.fenberex.common.R.drawable.default_load_img).
                            transforms(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(dp8, 0)}).into(imageView);

                }
            }
        });

        // 74dp in pixels, the open height used by expandPlaceholder and collapsePlaceholder.
        placeholderHeight = SizeUtils.dp2px(74);
        /**
         * 猜你喜欢适配器
         */
        guessLikeAdapter = new GuessLikeCardAdapter(null);

        menuLabelAdapter = new HomeMenuLabelAdapter(null);

        labelGroupAdapter = new HomeLabelGroupAdapter(mActivity);
        /**
         * 选项卡viewPager
         */
        tableAdapter = new HomeViewPageTableAdapter(getChildFragmentManager());

        feedPager.setAdapter(tableAdapter);

        //标签
        homeLabelPager.setAdapter(labelGroupAdapter);

        likeRecyclerView.setAdapter(guessLikeAdapter);
        cardRecyclerView.setAdapter(menuLabelAdapter);

        // The swipe callback, ItemTouchHelper and SlideLayoutManager are made together. The
        // manager receives the helper, and the helper is attached before the manager is set on the
        // deck.
        itemTouchCallback = new ItemTouchHelperCallback<>();

        ItemTouchHelper touch = new ItemTouchHelper(itemTouchCallback);
        SlideLayoutManager manager = new SlideLayoutManager(likeRecyclerView, touch);
        touch.attachToRecyclerView(likeRecyclerView);
        likeRecyclerView.setLayoutManager(manager);

        LinearLayoutManager cardLayoutManager = new LinearLayoutManager(getContext());
        cardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cardRecyclerView.setLayoutManager(cardLayoutManager);

        //there we can modify the behavior
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        // canDrag returning true lets the app bar be dragged in every state.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });


        initLoadRootView(refreshLayout);

        aiSearchCamera = findViewById(R.id.ai_search_camera);
        // The AI camera button is shown only when "1".contains(Constant.sortType) holds, as for
        // "1"; setListener needs this view whether shown or hidden.
        String sortType = Constant.sortType;
        if ("1".contains(sortType)) {
            aiSearchCamera.setVisibility(View.VISIBLE);
        } else {
            aiSearchCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters to match the register in initView, so a recreated view does not register the
        // fragment twice.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        // Cases that return leave it unassigned; every path that reaches the navigation after the
        // switch must have set it.
        Router router;
        // login_success always reloads the home data, then continues to the doctor page only when
        // a login was pending and the user has a type-3 certification; that path clears the flag.
        switch (event.getName()) {

            // 登录成功
            case "login_success":
                onRefreshData();
                if (pendingLoginAction && FlagSpUtils.getCertifiedIdType3(getActivity()) != null) {
                    pendingLoginAction = false;
                    statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "医生说", "serial_num", "2");
                    TongJiUtils.onEvent("takePhoto.doctorcircle");
                    router = new Router("/app/doctor_speak");
                } else {
                    return;
                }
                break;
            // Continues only when a login was pending and the user lacks a type-3 certification,
            // clearing the flag. Users with a type-2 certification stop here, a posting ban shows
            // the SiXinController dialog instead, and only a Constant.currentTypeId of "1" routes
            // to the question flow.
            case "question_access_action":
                if (pendingLoginAction && FlagSpUtils.getCertifiedIdType3(getActivity()) == null) {
                    pendingLoginAction = false;
                } else {
                    return;
                }
                if (FlagSpUtils.getCertifiedIdType2(getActivity()) != null) {
                    return;
                }

                TongJiUtils.onEvent("takePhoto.newquestion");
                //################section############请求发帖权限是否开启###########end########################
                if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                    AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(),
                            SiXinController.getInstance().post_gag_str,
                            getString(R.string.i_know),
                            getString(R.string.show_detail), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Router("/app/chat").build().
                                            withString("fid", "63ef910a924668e44f3463362b25a23e").
                                            withString("sendUid", "654").
                                            withString("userName", getString(R.string.app_name)).navigation(getActivity());
                                }
                            }, false);
                    return;
                }
                //################section############请求发帖权限是否开启###########end########################
                statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "问医生", "serial_num", "2");
                if ("1".equals(Constant.currentTypeId)) {
                    router = new Router("/ask/ask_choose_project");
                } else {
                    return;
                }
                break;
            // A failed login drops the pending action, so a later successful login does not
            // navigate.
            case "login_fail":
                pendingLoginAction = false;
                return;
            // 退出登录
            case "login_out":
                // After logout the header is re-expanded and the sections reload for the guest
                // state.
                appBarLayout.setExpanded(true, true);
                onRefreshData();
                return;
            default:
                return;
        }
        router.build().navigation(getActivity());
    }

    //在定位页面，选择城市后设置当前选中城市
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityChangedEvent event) {
        // The new city is read from LocationHelper, not from the event object.
        String cityName = LocationHelper.getInstance().cityName;
        onCityChange(cityName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TodaySignTaskEvent event) {
        // A finished sign task reloads the home sections so their data reflects it.
        onRefreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onNetworkChange() {
        // Reloads the home sections and forwards the change to the current feed tab, if one is
        // set.
        LogUtils.e("onNetworkChange(MainHomeFragment.java:309)" + "网络状态改变");
        onRefreshData();
        if (childFragment != null) {
            childFragment.onNetworkChange();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the second floor was opened, it is closed one second after pausing, on the refresh
        // layout's view. The flag is cleared inside the same delayed task.
        if (secondFloorOpened) {
            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    twoLevelHeader.finishTwoLevel();
                    secondFloorOpened = false;
                }
            }, 1000);
        }
    }

    @Override
    public void onRefreshData() {
        // Requests the default search hint with an empty keyword and reloads the home sections.
        // Unlike the pull handler, it does not reload the child feed.
        presenter.loadSearchKeyword("");
        presenter.loadHomeData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before use, so a freshly loaded keyword is requested only once, then
        // passed to the presenter for the search hint.
        if (SearchWordController.getInstance().hasLoaded) {
            SearchWordController.getInstance().hasLoaded = false;
            presenter.loadSearchKeyword(SearchWordController.getInstance().keyword);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void setListener() {
        citySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("home.location");
                statisticBuilder.setFromAction("home:location").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/city_search").build().navigation(getActivity());
            }
        });
        titleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openSearch(mActivity);
            }
        });
        aiSearchCamera.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                requestCameraPermission();
            }
        });
        // Each tap plays the opening animation, inflates a new menu view, configures it and builds
        // a new popup; dismissing plays the closing animation on the button.
        menuExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticBuilder.setFromAction("quick_entrance").setStatus("0").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.main_expand_open_anim);
                menuExpand.startAnimation(animation);
                View mExpandView = LayoutInflater.from(getActivity()).inflate(R.layout.main_expand_view, null);
                initExpandMenu(mExpandView);
                int height;
                // When the button has been measured, the popup height is the screen height minus
                // the button height minus 4px, for example 1920 - 96 - 4 = 1820; otherwise the
                // popup wraps its content.
                if (null != menuExpand && menuExpand.getHeight() > 0) {
                    height = SystemUtils.getScreenHeight(getActivity()) - menuExpand.getHeight() - 4;
                } else {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                expandPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity()).setAnchorView(mExpandView)
                        .setAnimationStyle(R.style.main_popwindow_anim).setSize(ViewGroup.LayoutParams.MATCH_PARENT, height)
                        .setFocusable(true).setOutsideTouchable(true).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.main_expand_close_anim);
                                menuExpand.startAnimation(animation);
                            }
                        })
                        .build().show(menuExpand, 0, 5);

            }
        });
        //刷新
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // Above 65% pull the search bar fades: alpha is 1 minus the excess, so 0.9 gives
                // 0.75 and 1.65 or more gives 0. Below that it stays opaque. Every move is also
                // passed to the second-floor listener.
                if (percent > 0.65f) {
                    searchRootView.setAlpha(1.0f - Math.min(percent - 0.65f, 1.0f));
                } else {
                    searchRootView.setAlpha(1.0f);
                }
                if (secondMoveListener != null) {
                    secondMoveListener.secondMove(percent);
                }
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, extendHeight);
                // Any footer pull hides the second-floor image, and it reappears when the footer
                // returns to 0.
                if (percent > 0) {
                    secondFloorImage.setVisibility(View.GONE);
                } else {
                    secondFloorImage.setVisibility(View.VISIBLE);
                }
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load more is tracked with the 1-based current tab and handed to the current feed
                // fragment. If none is recorded yet, the adapter's primary fragment is used.
                statisticBuilder.setFromAction("home:diary_tab_topslide").setFromActionExt("serial_num", String.valueOf(tabLayout.getCurrentTab() + 1));
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                if (childFragment == null) {
                    childFragment = (MainHomeChildFragment) tableAdapter.getPrimaryFragment();
                }
                LogUtils.e("onLoadMore(MainHomeFragment.java:712)" + (childFragment == null));
                if (childFragment != null) {
                    childFragment.loadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull shows the loading dialog, reloads the home sections and asks the current
                // feed tab to reload. showPrompt and the failure callbacks end the spinner.
                statisticBuilder.setFromAction("home:bottomslide").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                showLoadingDialog();
                presenter.loadHomeData();
                if (childFragment != null) {
                    childFragment.onRequestData();
                }
            }
        });

        twoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                // Recorded so onPause can close the second floor later. The presenter handles what
                // opens, and returning true lets the header proceed.
                secondFloorOpened = true;
                statisticBuilder.setFromAction("home:second_floor_exposure").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                presenter.onSecondFloorClick(mActivity);
                return true;
            }
        });


        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position goes straight to the presenter, which maps it to its own
                // entity list.
                presenter.onBannerClick(getActivity(), position);
            }
        });

        homeLabelPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolors the indicator bars so that only the bar at the selected page uses the
                // selected drawable.
                int childCount = iconIndicator.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        ImageView childAt = (ImageView) iconIndicator.getChildAt(i);
                        childAt.setBackground(ContextCompat.getDrawable(i == position ? mActivity : mActivity, i == position ? R.drawable.home_icon_sel_indicator : R.drawable.home_icon_def_indicator));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /**
         * 标签
         */
        labelGroupAdapter.setOnLabelItemClickListener(new HomeLabelGroupAdapter.OnLabelItemClickListener() {
            @Override
            public void onLabelClick(int index) {
                presenter.onLabelClick(mActivity, index);
            }
        });

        /**
         * 菜单标签
         */
        menuLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.onMenuClick(mActivity, position);
            }
        });

        // When the menu icon row stops scrolling, each visible item not yet marked is_exposed is
        // marked and tracked once with a 1-based serial number. If items 2 to 5 are visible, any
        // not seen before report serial numbers 3 to 6.
        cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //获取布局管理器
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.e("onScrollStateChanged(MainHomeFragment.java:213)" + "埋点曝光");
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        //获取最后一个可见的ItemPosition
                        int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                        int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                        LogUtils.e("onScrollStateChanged(MainHomeFragment.java:807)" + firstVisibleItem + ":" + lastVisibleItem);
                        for (int i = firstVisibleItem; i < lastVisibleItem + 1; i++) {
                            HomeMenuLabelEntity homeMenuLabelEntity = (HomeMenuLabelEntity) menuLabelAdapter.getData().get(i);
                            if (!homeMenuLabelEntity.is_exposed) {
                                homeMenuLabelEntity.is_exposed = true;
                                statisticBuilder.setFromAction("home:icons_exposure").setFromActionExt("content", homeMenuLabelEntity.title, "serial_num", (i + 1) + "");
                                FenberexStatistic.getInstance().track(statisticBuilder.build());

                            }

                        }
                    }

                }
            }

        });

        // Clicks on the reminder bar are throttled to one per 500 ms, so a quick double tap gives
        // one collapse and one page open.
        RxView.clicks(recuperateDetails).
                throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> onRecuperateClick(o));

        // A tap on the deck opens the post of the adapter's first card; nothing happens when
        // getFirstInfo returns null.
        itemTouchCallback.setListener(new ItemTouchHelperCallback.OnAdapterItemClickListener() {
            @Override
            public void onItemClick() {
                GuessLikeInfo firstInfo = guessLikeAdapter.getFirstInfo();
                if (firstInfo != null) {
                    String postId = firstInfo.post_id;
                    presenter.onGuessLikeClick(mActivity, postId);

                }
            }
        });

        // The layout reports the tapped item as a string, which is passed to the presenter
        // unchanged.
        onePlusNLayout.setOnItemClickListener(new OnePlusNLayoutView.OnItemClickListener() {
            @Override
            public void onItemClick(String position) {
                //tofu
                presenter.onTofuClick(getActivity(), position);
            }
        });

        tabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracks the view-all tap twice, once as a structured event and once as a simple
                // event, then opens the diary list.
                statisticBuilder.setFromAction("home:diary_tab_viewall").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("home.classification.tab.all");
                new Router("/app/read_diary").build().navigation(mActivity);
            }
        });
        orderCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the reminder for every instance through the static flag, then animates
                // it away.
                recuperateEnabled = false;
                collapsePlaceholder();
            }
        });

        feedPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching feed tabs first stops all video players and closes WxUpPopView's
                // popup, then makes the selected tab's fragment current and tracks the switch.
                JZVideoPlayer.releaseAllVideos();
                WxUpPopView.dismissPopup();
                if (tableAdapter != null) {
                    // The adapter item becomes childFragment, the target of later load-more and
                    // refresh calls.
                    childFragment = (MainHomeChildFragment) tableAdapter.getItem(position);
                    //channel and position
                    String name = childFragment.getChannelName();
                    trackDiaryTab(name, position);
                }
                String isNewUser = presenter.getIsNewUser();
                // Paired with the dot that showTabs places on position 1 for a new user; selecting
                // that tab hides the mark.
                if ("0".endsWith(isNewUser) && position == 1) {
                    tabLayout.hideMsg(1);
                }
            }
        });
    }

    @Override
    public void showLoadingFail() {
        // Failure, empty and timeout results all stop both the refresh and load-more spinners
        // before the base class shows its state view.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.showLoadingFail();
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.showEmpty();
    }

    @Override
    public void showOverTime() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.showOverTime();
    }

    @Override
    public void showNoNetWork() {
        // The no-network state is shown only while the presenter has no banner data, so content
        // already on screen stays visible.
        if (presenter.isBannerEmpty())
            super.showNoNetWork();
    }


    /**
     * Sets up the quick-entry menu for one popup. The live entry shows only for logged-in users
     * whose live_yn is 1. The ask entry needs no type-2 certification (empty or "0"); type-3 users
     * see it relabelled 医生说 with a green icon, and others see it only when Constant.currentTypeId
     * is "1". For guests the ask entry keeps its layout visibility.
     */
    public void initExpandMenu(View view) {
        View expandViewBackground = view.findViewById(R.id.expand_view_background);
        TextView tv_diary = (TextView) view.findViewById(R.id.tv_diary);
        TextView tv_ask_doctor = (TextView) view.findViewById(R.id.tv_ask_doctor);
        TextView tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        TextView tv_live = (TextView) view.findViewById(R.id.tv_live);
        TextView tv_scan = (TextView) view.findViewById(R.id.tv_scan);

        String uid1 = UserDataSource.getInstance().getUid();
        if (!TextUtils.isEmpty(uid1) && !"0".equalsIgnoreCase(uid1)) {
            if (UserDataSource.getInstance().getUser().getLive_yn() == 1) {
                tv_live.setVisibility(View.VISIBLE);
            } else {
                tv_live.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(FlagSpUtils.getCertifiedIdType2(getActivity())) || "0".equals(FlagSpUtils.getCertifiedIdType2(getActivity()))) {
                if (FlagSpUtils.getCertifiedIdType3(getActivity()) != null) {
                    tv_ask_doctor.setVisibility(View.VISIBLE);
                    tv_ask_doctor.setText("医生说");
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.main_doctor_green);
                    tv_ask_doctor.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else if (!TextUtils.isEmpty(Constant.currentTypeId) && "1".equals(Constant.currentTypeId)) {
                    tv_ask_doctor.setVisibility(View.VISIBLE);
                } else {
                    tv_ask_doctor.setVisibility(View.GONE);
                }
            } else {
                tv_ask_doctor.setVisibility(View.GONE);
            }
        } else {
            tv_live.setVisibility(View.GONE);
        }


        // Tapping the dimmed background closes the popup only if it is still showing.
        expandViewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandPopWindow.isShowing()) {
                    expandPopWindow.dismiss();
                }
            }
        });
        tv_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandPopWindow.dismiss();
                openDiaryPage();
            }
        });
        // Logged-in users are tracked and routed through openPublishPage(2) unless posting is
        // banned. Guests set pendingLoginAction and go to login, and the login events continue
        // from there.
        tv_ask_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandPopWindow.dismiss();
                String uid = UserDataSource.getInstance().getUid();
                if (!TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid)) {
                    if (FlagSpUtils.getCertifiedIdType3(getActivity()) != null) {
                        //统计
                        statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "医生说", "serial_num", "2");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        TongJiUtils.onEvent("takePhoto.doctorcircle");
                    } else {
                        TongJiUtils.onEvent("takePhoto.newquestion");
                        //################section############请求发帖权限是否开启###########end########################
                        if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                            AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(),
                                    SiXinController.getInstance().post_gag_str,
                                    getString(R.string.i_know),
                                    getString(R.string.show_detail), null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            new Router("/app/chat").build().
                                                    withString("fid", "63ef910a924668e44f3463362b25a23e").
                                                    withString("sendUid", "654").
                                                    withString("userName", getString(R.string.app_name)).navigation(getActivity());
                                        }
                                    }, false);
                            return;
                        }
                        //################section############请求发帖权限是否开启###########end########################
                        statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "问医生", "serial_num", "2");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                    openPublishPage(2);
                } else {
                    pendingLoginAction = true;
                    new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(getActivity());
                }
            }
        });
        // Tracks the tap before the login test. It then follows the same draft check as
        // openPublishPage(1), adding the posting-ban dialog for logged-in users.
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandPopWindow.dismiss();
                TongJiUtils.onEvent("takePhoto.newrelease");
                statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "随便聊", "serial_num", "3");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                String uid = UserDataSource.getInstance().getUid();
                if (!TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid)) {

                    //################section############请求发帖权限是否开启###########end########################
                    if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                        AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(),
                                SiXinController.getInstance().post_gag_str,
                                getString(R.string.i_know),
                                getString(R.string.show_detail), null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new Router("/app/chat").build().
                                                withString("fid", "63ef910a924668e44f3463362b25a23e").
                                                withString("sendUid", "654").
                                                withString("userName", getString(R.string.app_name)).navigation(getActivity());
                                    }
                                }, false);
                        return;
                    }

                    PostSaveMode postMode = FileUtils.readObject(getContext(), "save_post_information", PostSaveMode.class);
                    if (postMode == null) {
                        new Router("/app/picture_selector_post").build().navigation(getActivity());
                    } else {
                        new Router("/app/post").build().navigation(getActivity());
                    }
                    return;
                }
                new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().withString("next_activity", "/app/picture_selector_post").navigation(getActivity());
            }
        });

        // ensure asks for all five permissions on each tap and emits true only if every one is
        // granted. Even then, camera and microphone are checked again, and any denial shows a
        // dialog whose settings button opens this app's details screen.
        RxView.clicks(tv_live).compose(rxPermissions.ensure(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                expandPopWindow.dismiss();
                if (aBoolean) {
                    if (PermissonUtils.isCameraAvailable()
                            && PermissonUtils.isMicrophoneAvailable(getActivity())) {
                        statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "开直播", "serial_num", "4");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        Date curDate = new Date(System.currentTimeMillis());
                        // getHours reads the hour in the device time zone. The allowed window is 9
                        // up to but not including 23, so 22:59 passes and 23:10 shows the
                        // opening-hours dialog.
                        int hour = curDate.getHours();
                        if (hour >= 9 && hour < 23) {
                            // These checks show their own settings dialog on failure. Because of
                            // &&, the microphone check only runs after the camera check passes.
                            if (checkCameraPermission(getActivity()) && checkMicPermission(getActivity())) {
                                TongJiUtils.onEvent("nagv.takePhoto.video");
                                new Router("/app/open_live").build().withString("pub_url", "URL:").navigation(getActivity());
                            }
                        } else {
                            AlertDialogCommonUtil.showOneButtonDialogMessage(getActivity(), "亲爱哒，每天的开播时间为9 :00-23:00 哦 ~", getString(R.string.ok), null, false);
                            return;
                        }
                    } else {
                        //去设置管理权限
                        AlertDialogCommonUtil.showTwoButtonDialog(getActivity(),
                                R.string.help_text, R.string.splash_permission_multi_hint, R.string.exit,
                                R.string.seetings, null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                        getActivity().startActivity(intent);
                                    }
                                }, false);
                    }
                } else {
                    //去设置管理权限
                    AlertDialogCommonUtil.showTwoButtonDialog(getActivity(),
                            R.string.help_text, R.string.splash_permission_multi_hint, R.string.exit,
                            R.string.seetings, null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                    getActivity().startActivity(intent);
                                }
                            }, false);
                    return;
                }
            }
        });

        // The popup is dismissed before the scan page opens, as in every other entry.
        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandPopWindow.dismiss();
                (new Router("/app/sy_zxing_transit").build()).navigation(getActivity());
            }
        });
    }


}
