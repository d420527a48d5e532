/*
 * Builds the app's home screen: a top bar with a city picker, a search box and a quick-entry
 * popup, above a tabbed ViewPager of child pages. onCreateView binds the views and listeners, and
 * onActivityCreated either rebuilds the pages from an existing model or shows the loading state,
 * fetches the hot search word and resolves location before getData requests the home index. The
 * response goes to MainPageDataConsumer, and genDataSet then turns the model field into pages
 * through genOldTop or genNewTop, depending on the response flags. Both builders fill mFragments
 * and titleList in step; the adapter reads both lists, and per-tab scroll offsets drive how far
 * the tab bar is shifted. After the first build, a red wallet dialog and a daily-capped event
 * popup may appear, and EventBus events for city, login and search-word changes trigger reloads.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.pili.pldroid.player.PLNetworkManager;
import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.CityChangedEvent;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.rxhelper.MySubscriber;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.PermissonUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.util.spannable.BoldSearchUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.CustomPopWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.entity.EventPopupModel;
import com.fenberex.component_data.entity.PostSaveMode;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.listener.SecondMoveListener;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.component_data.service.CommonIntentService;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.MainPageScrollviewEvent;
import com.selvarix.soyoungapp.event.SearchWordsChangedEvent;
import com.selvarix.soyoungapp.model.IndexHostWordsModel;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.mainpage.AppIndexRequest;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.projecttreasures.main.view.ProjectHomeFragment;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarPopEntity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingConfirmActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingDetailActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.fragment.MainPublicHanGuoFragment;
import com.selvarix.soyoungapp.ui.main.task.MyTaskFragmentMain;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoIndexFragment;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.ui.web.WebCommonFragment;
import com.selvarix.soyoungapp.userinfo.bean.ExperItemEntity;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SecondMoveListener so it can fade its own top bar and pass the slide ratio on.
 * Implements ICommonFloat so a host can register one FloatScrollListener, which every child page's
 * float callbacks are relayed to.
 */
public class MainPageFragment extends BaseFragment implements SecondMoveListener, ICommonFloat {

    ViewPager bottom_viewpager;
    MyPagerAdapter myPagerAdapter;
    public SlidingTabLayout mainpage_tablayout;
    TextView city_select;
    SyTextView title_search;
    private ImageView expand, mojing;
    View yuehui_bg, view;
    Activity activity;
    /**
     * Home index response that the tabs are built from. genDataSet, both tab builders,
     * onPageSelected and the dot loops all dereference it, so it must be set before genDataSet
     * runs.
     */
    MainPageModel model;
    public FrameLayout top_city_search;
    /**
     * A LoginInEvent sets this. The next onResume then resets the visible page once and clears the
     * flag, so a login does not rebuild the whole pager.
     */
    public boolean reloadFlag = false;
    /**
     * Tab indexes of the live tab and the short-video tab, recorded while the red dots are placed.
     * Both stay -1 until such a tab is found.
     */
    public int dotPosition = -1, dotVideoPosition = -1;
    /**
     * Ids of the red-dot payloads shown on the live and video tabs. When that tab is opened, the
     * id is saved under livelistid or videolistid so the same id does not light the dot again on
     * the next build.
     */
    public String liveDotId = "", videoDotId = "";

    private View top_view;
    /**
     * Statistics page name of the selected tab. Each tab switch also copies it into
     * MainActivity.mainPageName.
     */
    public String pageName = "home";

    /**
     * District sent with every index request. getCityInfoFromLoginDataCenterController turns an
     * empty value into "0".
     */
    String district_id = "";

    /**
     * The one host listener. Every child page's float callback checks it for null and forwards to
     * it, so pages built before it is set simply do nothing.
     */
    FloatScrollListener floatScorllListener = null;
    private LinearLayout mainpage_tablayout_ll;
    private SecondMoveListener secondMoveListener;
    /**
     * Request codes checked in onActivityResult. A RESULT_OK from the calendar code reloads the
     * index; the other code is accepted and ignored.
     */
    private static final int GO_CALENDAR_FRAMENT = 213;
    private static final int GO_DARENLIST = 215;

    public static final String TAG = "MainPageFragment";
    /**
     * Tab position of the type "7" page in the new layout: its top_tab index plus one for the home
     * tab.
     */
    int positionGuideBK = 0;
    /**
     * Page size sent as the range parameter of every index request.
     */
    private int range = 20;
    private int has_more = 1;
    /**
     * Offset passed to getData. genDataSet builds the pager and runs the first-screen dialogs only
     * while it is 0.
     */
    int index = 0;
    /**
     * Handed unchanged to every MainPageHomeFragment as its jsonData argument.
     */
    String jsonData = "";  //延续数据
    /**
     * Created from the host activity in onCreateView. The live entry in the quick-entry popup uses
     * it to request permissions on each click.
     */
    private RxPermissions mRxPermissions;
    /**
     * Latitude and longitude are copied from LocationHelper and sent by initLocation when the
     * position is uploaded.
     */
    String latitude = "";
    String longitude = "";
    private String gpsdistrict_id = "";
    String selected_city = "全部城市";
    private String notCity = "";
    private String nowProvince = "";
    /**
     * The quick-entry popup, recreated on every click of the expand icon. Each entry's listener
     * dismisses whichever instance this field holds at click time.
     */
    private CustomPopWindow popWindow;
    /**
     * Pages in tab order. The same list object is handed to MyPagerAdapter, so the adapter's count
     * follows it. A non-empty list is how genBottomViewPager and autoRefresh tell that the pager
     * is already built.
     */
    ArrayList<ResettableFragment> mFragments = new ArrayList();
    /**
     * Tab titles kept parallel to mFragments. Index 0 is always the home title, so a tab position
     * indexes both lists.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    // 接口数据 显示的热词
    private String hotWord = "";
    private int currentPosition;
    /**
     * How far the tab bar was pushed up on the home, live and video tabs. onPageSelected restores
     * the bar from these; showTablayout zeroes them and hideTablayout records them.
     */
    private int scrollY = 0;
    private int scrollYLive = 0;
    private int scrollYVideo = 0;
    /**
     * Number of live and follow entries in the old channel list. It is subtracted from positions
     * so custom channels are numbered without them. genNewTop only resets it to 0.
     */
    private int liveFocusNum = 0;

    /**
     * Host names handed to PLNetworkManager's DNS cache service in onCreateView; the service is
     * stopped again in onDestroyView.
     */
    private static final String[] DEFAULT_PLAYBACK_DOMAIN_ARRAY = new String[]
            {
                    "live.hkstv.hk.lxdns.com",
                    "video.cdn.example"
            };
    /**
     * "1" when the uid is non-empty and not "0", otherwise "0". It is refreshed in onCreateView
     * and onResume and sent with every index request.
     */
    private String isLogin = "0";

    /**
     * Gives BaseFragment the id of the loading container view in this layout.
     */
    @Override
    protected int getContentID() {
        return R.id.main_loading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout without a parent. EventBus registration here is paired with the
        // unregister in onDestroyView.
        view = inflater.inflate(R.layout.mainpage_new, null);
        EventBus.getDefault().register(this);
        activity = getActivity();
        mRxPermissions = new RxPermissions(activity);
        // If the DNS cache service throws UnknownHostException, the exception is only printed, so
        // view creation carries on without the cache.
        try {
            PLNetworkManager.getInstance().startDnsCacheService(context, DEFAULT_PLAYBACK_DOMAIN_ARRAY);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        String uid = UserDataSource.getInstance().getUid();
        // A missing uid and the uid "0" both count as logged out.
        isLogin = TextUtils.isEmpty(uid) || "0".equals(uid) ? "0" : "1";
        // initView must run first, because setListener attaches to the views it looks up.
        initView();
        setListener();
        return view;
    }

    /**
     * Any callbacks and messages still queued on this handler are removed in onDestroy, so none
     * run against a destroyed fragment.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A model that survives view recreation rebuilds the pages at once, with no network call.
        // Without one, the loading state shows and the hot word is fetched with an empty keyword.
        if (model != null) {
            genDataSet();
        } else {
            onLoading();
            getHotWordsData("");
        }
        // initLocation ends up calling getData either way, so this is where the first index
        // request starts when there is no model.
        initLocation();
        // Unread counts are only requested for a logged-in user, through CommonIntentService.
        if (Tools.getIsLogin(context))
            getUnread();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The try block lets the DNS cache shutdown below still run even if the unregister throws.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PLNetworkManager.getInstance().stopDnsCacheService(context);
    }

    private void initView() {
        top_city_search = (FrameLayout) view.findViewById(R.id.top_city_search);
        city_select = (TextView) view.findViewById(R.id.city_select);
        title_search = (SyTextView) view.findViewById(R.id.title_search);
        expand = (ImageView) view.findViewById(R.id.expand);
        mojing = (ImageView) view.findViewById(R.id.mojing);
        top_view = view.findViewById(R.id.top_view);
        yuehui_bg = view.findViewById(R.id.yuehui_bg);
        mainpage_tablayout = (SlidingTabLayout) view.findViewById(R.id.mainpage_tablayout);
        mainpage_tablayout.setTextBold(1);
        mainpage_tablayout_ll = (LinearLayout) view.findViewById(R.id.mainpage_tablayout_ll);
        // The tab row's top margin is 69dp from KitKat onward and 44dp on older releases. dip2px
        // converts it to pixels for the current screen density.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mainpage_tablayout_ll.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            marginParams.setMargins(0, SystemUtils.dip2px(context, 69.0F), 0, 0);
        } else {
            marginParams.setMargins(0, SystemUtils.dip2px(context, 44.0F), 0, 0);
        }
        bottom_viewpager = (ViewPager) view.findViewById(R.id.bottom_viewpager);
    }

    private void setListener() {
        // Each top-bar click first records its statistics event, then routes to the target screen.
        city_select.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("home.location");
                statisticBuilder.setFromAction("home:location").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/city_search").build().navigation(context);
            }
        });
        title_search.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The current hot word goes into the statistic, and it is passed to the search
                // page as homesearchwords only when it is non-empty.
                statisticBuilder.setFromAction("home:search").setStatus("1").setFromActionExt("hotword", hotWord);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                Postcard router = new Router("/app/search_main").build().withInt("default_position", 0);
                if (!TextUtils.isEmpty(hotWord))
                    router.withString("homesearchwords", hotWord);
                router.navigation(context);
                TongJiUtils.onEvent("home.search");
            }
        });
        mojing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Router("/face/face_index").build().navigation(context);
            }
        });
        // Each click plays the open animation, inflates a fresh popup view, configures it, and
        // shows it under the icon at offset (0, 5). Dismissing the popup plays the close animation
        // on the icon.
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statisticBuilder.setFromAction("quick_entrance").setStatus("0").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                //加动画
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.main_expand_open_anim);
                expand.startAnimation(animation);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.main_expand_view, null);
                // The entries must be configured before the builder takes the view. Their
                // listeners read popWindow only on click, after the assignment below has
                // completed.
                initPopWindowView(contentView);
                popWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                        .setAnchorView(contentView)
                        .setAnimationStyle(R.style.main_popwindow_anim)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Animation closeAnimation = AnimationUtils.loadAnimation(context, R.anim.main_expand_close_anim);
                                expand.startAnimation(closeAnimation);
                            }
                        })
                        .build()
                        .show(expand, 0, 5);
            }
        });
    }

    /**
     * Sets which quick entries are visible from the login and certification state, then wires
     * their clicks. The local view here shadows the fragment's view field and is the popup
     * background.
     */
    private void initPopWindowView(View rootView) {
        View view = rootView.findViewById(R.id.expand_view_background);
        TextView diary = (TextView) rootView.findViewById(R.id.tv_diary);
        TextView askDoctor = (TextView) rootView.findViewById(R.id.tv_ask_doctor);
        TextView tv_chat = (TextView) rootView.findViewById(R.id.tv_chat);
        TextView tv_live = (TextView) rootView.findViewById(R.id.tv_live);
        TextView tv_scan = (TextView) rootView.findViewById(R.id.tv_scan);

        String uid = UserDataSource.getInstance().getUid();
        // When logged out, the live entry is hidden and the ask-doctor entry keeps its layout
        // state. When logged in, the live entry shows only if the user's live flag is 1.
        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
            tv_live.setVisibility(View.GONE);
        } else {
            if (UserDataSource.getInstance().getUser().getLive_yn() == 1) {
                tv_live.setVisibility(View.VISIBLE);
            } else {
                tv_live.setVisibility(View.GONE);
            }
            // A type-2 certification id that is non-empty and not "0" hides ask-doctor. Otherwise,
            // a type-3 id relabels it with the green doctor icon; without one, it shows only when
            // Constant.currentTypeId is "1".
            if (TextUtils.isEmpty(FlagSpUtils.getCertifiedIdType2(getActivity())) || "0".equals(FlagSpUtils.getCertifiedIdType2(getActivity()))) {
                if (FlagSpUtils.getCertifiedIdType3(context) != null) {
                    askDoctor.setText("医生说");
                    askDoctor.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.main_doctor_green), null, null, null);
                } else if (!TextUtils.isEmpty(Constant.currentTypeId) && "1".equals(Constant.currentTypeId)) {
                    askDoctor.setVisibility(View.VISIBLE);
                } else {
                    askDoctor.setVisibility(View.GONE);
                }

            } else {
                askDoctor.setVisibility(View.GONE);
            }

        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the background dismisses the popup, but only while it is still showing.
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                toKeepDiaryPage();
            }
        });

        askDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When logged out, isAskDoctorClick records the intent before login opens. The
                // login_success and question_access_action events later read it to resume the
                // flow.
                popWindow.dismiss();
                String uid = UserDataSource.getInstance().getUid();
                if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                    isAskDoctorClick = true;
                    new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(activity);
                    return;
                }
                // Type-3 certified users only get their statistics here. Everyone else is checked
                // against the post ban first, and a ban shows the dialog and stops the flow.
                if (FlagSpUtils.getCertifiedIdType3(context) != null) {
                    statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "医生说", "serial_num", "2");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    TongJiUtils.onEvent("takePhoto.doctorcircle");
                } else {
                    //问医生统计
                    TongJiUtils.onEvent("takePhoto.newquestion");
                    if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                        AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                        return;
                    } else {
                        statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "问医生", "serial_num", "2");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                }
                // Both paths end in the security check with target 2, the ask-doctor destination
                // in passSecurity.
                addSecurityVerification(2);
            }
        });

        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                // 主页发布弹层统计
                TongJiUtils.onEvent("takePhoto.newrelease");
                statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "随便聊", "serial_num", "3");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // A logged-out user goes straight to the picture selector, without login or the
                // ban check. Logged-in users face the ban check and then the security check with
                // target 1.
                String uid = UserDataSource.getInstance().getUid();
                if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                    PictureSelectorPostActivity.startPostPicture(activity, null);
                    return;
                }
                if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                    AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                    return;
                }
                addSecurityVerification(1);
            }
        });

        // Each click is composed with ensure, which asks for all five permissions and emits true
        // only when every one is granted.
        RxView.clicks(tv_live)
                .compose(mRxPermissions.ensure("android.permission.CAMERA",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                ))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        popWindow.dismiss();
                        // Granted permissions are not enough on their own: the camera and
                        // microphone must also be available before the live flow continues.
                        if (granted && PermissonUtils.isCameraAvailable() && PermissonUtils.isMicrophoneAvailable(context)) {
                            statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "开直播", "serial_num", "4");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            Date mDate = new Date(System.currentTimeMillis());
                            // Going live is allowed from 9:00 up to, but not including, 23:00
                            // device time. At 22:59 getHours is 22 and passes; at 23:00 it is 23
                            // and the one-button notice shows instead.
                            if (mDate.getHours() >= 9 && mDate.getHours() < 23) {
                                // The open_live route runs only when both permission checks pass.
                                // Otherwise nothing happens after the statistic.
                                if (Tools.isHasCameraPermission(context) && Tools.isHasAudioPermission(context)) {
                                    TongJiUtils.onEvent("nagv.takePhoto.video");
                                    new Router("/app/open_live").build().withString("pub_url", "URL:").navigation(context);
                                }
                            } else {
                                AlertDialogCommonUtil.showOneButtonDialogMessage(getActivity(), "亲爱哒，每天的开播时间为9 :00-23:00 哦 ~",
                                        getString(R.string.ok), null, false);
                            }
                        } else {
                            // If permission or device availability fails, a two-button dialog
                            // offers to exit or open this app's system settings page.
                            AlertDialogCommonUtil.showTwoButtonDialog(((Activity) context), R.string.help_text,
                                    R.string.splash_permission_multi_hint, R.string.exit,
                                    R.string.seetings, null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AlertDialogUtil.openAppSettings(((Activity) context));
                                        }
                                    }, false);
                        }
                    }
                });
        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                new Router("/app/sy_zxing_transit").build().navigation(context);
            }
        });
    }

    /**
     * The write-diary statistic is logged before the login and ban checks, so it is counted even
     * for clicks that never reach the diary chooser.
     */
    private void toKeepDiaryPage() {
        statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "写日记", "serial_num", "1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        TongJiUtils.onEvent("takePhoto.newdairy");
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
            // next_activity tells the login screen to continue to the diary chooser after a
            // successful login.
            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build()
                    .withString("next_activity", "/app/choose_diary").navigation(context);
            return;
        }
        if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
            // A banned user sees the ban text. The detail button opens a chat screen with fixed
            // fid, sendUid and the app name as arguments.
            AlertDialogCommonUtil.showTwoButtonDialogMessage(getActivity(), SiXinController.getInstance().post_gag_str,
                    getString(R.string.i_know), getString(R.string.show_detail), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Router("/app/chat").build().withString("fid", "63ef910a924668e44f3463362b25a23e").withString("sendUid", "654")
                                    .withString("userName", getString(R.string.app_name))
                                    .navigation(getActivity());
                        }
                    }, false);
            return;
        }
        new Router("/app/choose_diary").build().navigation();
    }

    /**
     * Runs only when logged in: waits three seconds, then requests the calendar popup data.
     * onResume calls it every time, so the saved order id is what stops the same popup from
     * repeating.
     */
    private void calendarPopTaskStart() {
        if (Tools.getIsLogin(context))
            Flowable.timer(3L, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(@NonNull Long aLong) throws Exception {
                    // The network chain is subscribed inside doOnNext, so it runs once the timer
                    // fires, independently of the outer MySubscriber.
                    AppNetWorkHelper.getHelper().getCalendarPop()
                            .flatMap(new Function<JSONObject, ObservableSource<CalendarPopEntity>>() {
                                @Override
                                public ObservableSource<CalendarPopEntity> apply(JSONObject jsonObject) throws Exception {
                                    //判断返回码是否成功
                                    String errorCode = jsonObject.optString("errorCode");
                                    String errorMsg = jsonObject.optString("errorMsg");
                                    CalendarPopEntity calendarPopEntity = null;
                                    // Only errorCode "0" parses responseData into a
                                    // CalendarPopEntity; any other code passes null downstream.
                                    if ("0".equals(errorCode)) {
                                        String responseData = jsonObject.getString("responseData");
                                        calendarPopEntity = JSON.parseObject(responseData, CalendarPopEntity.class);
                                    }
                                    return Observable.just(calendarPopEntity);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<CalendarPopEntity>() {
                                @Override
                                public void accept(final CalendarPopEntity entity) throws Exception {
                                    // Nothing is shown without items, when flag is false, or when
                                    // the first item's order_id equals the one saved after the
                                    // previous popup.
                                    if (entity == null || entity.exper_item == null || entity.exper_item.size() <= 0)
                                        return;
                                    final ExperItemEntity experItemEntity = entity.exper_item.get(0);
                                    String calendarPopOrderId = FlagSpUtils.getCalendarPopOrderId(context);
                                    if (!entity.flag)
                                        return;
                                    if (calendarPopOrderId != null && calendarPopOrderId.equals(experItemEntity.order_id))
                                        return;
                                    // With exactly one item, the dialog names that order. With
                                    // several items, a generic text is shown whose confirm button
                                    // opens the bookings list.
                                    if (entity.exper_item.size() == 1) {
                                        //单个订单
                                        String title;
                                        SpannableStringBuilder spannableStringBuilder;
                                        // A discount order uses a fixed title and resource text.
                                        // Otherwise the title is the item name, and boldKeywords
                                        // receives the full sentence plus the item name, day count
                                        // and cycle name to emphasise.
                                        if (experItemEntity.is_youhui) {
                                            //有优惠券
                                            title = "线下优惠买单";
                                            spannableStringBuilder = SpannableStringBuilder.valueOf(ResUtils.getString(R.string.calendar_tip_youhui));

                                        } else {
                                            title = experItemEntity.item_name;
                                            List<String> strings = new ArrayList<>();
                                            strings.add(experItemEntity.item_name);
                                            strings.add(experItemEntity.differ_day);
                                            strings.add(experItemEntity.cycle_name);
                                            spannableStringBuilder = BoldSearchUtils.boldKeywords("你最近体验了" + experItemEntity.item_name + "项目，今天是术后第" + experItemEntity.differ_day + "天，处于" + experItemEntity.cycle_name + "，点击查看详细恢复周期和护理方法。 ", strings);
                                        }
                                        AlertDialogQueueUtil.showMailExperienceDialog(getActivity(), title, spannableStringBuilder.toString(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A confirmed order opens its nursing detail,
                                                // product_type "4" opens the create-confirm screen,
                                                // and any other order opens the confirm screen.
                                                // clearQueue then empties the dialog queue.
                                                if ("1".equals(experItemEntity.is_confirm)) {
                                                    //跳转到护理详情页面
                                                    CalendarNursingDetailActivity.toCalendarPostNursingActivity(context, experItemEntity.order_id);
                                                } else if ("4".equals(experItemEntity.product_type)) {
                                                    CalendarCreateComfireActivity.toActivity(context, experItemEntity.order_id);
                                                } else {
                                                    //跳转到确认项目存在
                                                    CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(context, experItemEntity.order_id);
                                                }
                                                AlertDialogQueueUtil.clearQueue();
                                                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                                builder.setFromAction("home:popup_click").setFromActionExt("event_id", "10000");
                                                FenberexStatistic.getInstance().track(builder.build());
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Closing removes only this dialog from the queue
                                                // and records the close event with event_id 10000.
                                                AlertDialogQueueUtil.dismissCurrent();
                                                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                                builder.setFromAction("home:popup_close").setFromActionExt("event_id", "10000");
                                                FenberexStatistic.getInstance().track(builder.build());
                                            }
                                        });
                                    } else {
                                        AlertDialogQueueUtil.showMailExperienceDialog(getActivity(), "", "你最近有新体验的项目，点击查看详细恢复周期和护理方法。\n在“我的订单”中可查看更多已体验项目的护理方法哦~ ", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                new Router("/app/my_yu_yue").build().navigation(context);
                                                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                                builder.setFromAction("home:popup_click").setFromActionExt("event_id", "10000");
                                                FenberexStatistic.getInstance().track(builder.build());
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AlertDialogQueueUtil.dismissCurrent();
                                                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                                builder.setFromAction("home:popup_close").setFromActionExt("event_id", "10000");
                                                FenberexStatistic.getInstance().track(builder.build());
                                            }
                                        });
                                    }
                                    // Saving the first item's order_id after showing the dialog
                                    // means the next resume returns early for the same order.
                                    FlagSpUtils.saveCalendarPopOrderId(context, experItemEntity.order_id);
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setFromAction("home:popup_show").setFromActionExt("event_id", "10000");
                                    FenberexStatistic.getInstance().track(builder.build());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed request or parse is only logged; nothing is shown.
                                    LogUtils.e("accept(MainPageFragment.java:2210)术后护理:" + throwable);
                                }
                            });
                }
            }).subscribe(new MySubscriber());
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a login, only the current page is reset, and only when pages exist. The flag is
        // cleared either way so this happens once.
        if (reloadFlag) {
            if (mFragments != null && mFragments.size() > 0) {
                mFragments.get(bottom_viewpager.getCurrentItem()).setupAndReset();
            }
            reloadFlag = false;
        }
        // The uid is read from the user object here, unlike onCreateView; isLogin is refreshed for
        // the next index request.
        String uid = UserDataSource.getInstance().getUser().getUid();
        isLogin = !"0".equals(uid) && !TextUtils.isEmpty(uid) ? "1" : "0";
        calendarPopTaskStart();
        // SearchWordController.hasLoaded is cleared before refetching, so the keyword stored there
        // is requested once per change.
        if (SearchWordController.getInstance().hasLoaded) {
            SearchWordController.getInstance().hasLoaded = false;
            getHotWordsData(SearchWordController.getInstance().keyword);
        }
    }

    /**
     * Builds the pages from the flat channel list. Home comes first, then list entries in order:
     * live (type 1), follow (type 2) and custom channel (type 0). Any other type is skipped with
     * neither a page nor a title, which keeps titleList and mFragments the same length.
     */
    private void genOldTop(final List<ListMyteam> list) {
        TongJiUtils.onEvent("home.hometab");
        Bundle bundle = new Bundle();
        bundle.putString("tabtype", "0");
        bundle.putString("jsonData", jsonData);
        final MainPageHomeFragment homeFragment = new MainPageHomeFragment();
        homeFragment.setArguments(bundle);
        homeFragment.setSecondMoveListener(this);
        addFragment(homeFragment);
        homeFragment.setFloatListener(new FloatScrollListener() {
            @Override
            public void floatHide() {
                if (floatScorllListener != null) {
                    floatScorllListener.floatHide();
                }
            }

            @Override
            public void floatShow() {
                if (floatScorllListener != null) {
                    floatScorllListener.floatShow();
                }
            }
        });
        titleList.clear();
        titleList.add("首页");
        // 计算直播和关注个数
        liveFocusNum = 0;
        // liveFocusNum counts every live and follow entry in the list before any page is built.
        // Custom channel numbering below then subtracts that total.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getType()) || "2".equals(list.get(i).getType())) {
                    liveFocusNum = liveFocusNum + 1;
                }
            }
            MainPageLiveFragment liveFragment = null;
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getType())) {
                    //直播
                    liveFragment = new MainPageLiveFragment();
                    liveFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    addFragment(liveFragment);
                } else if ("2".equals(list.get(i).getType())) {
                    //关注
                    Bundle args = new Bundle();
                    args.putString("tabtype", "daren");
                    MainPageFocusFragment focusFragment = new MainPageFocusFragment();
                    focusFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    focusFragment.setArguments(args);
                    addFragment(focusFragment);
                } else if ("0".equals(list.get(i).getType())) {
                    //自定义频道
                    titleList.add(list.get(i).getName());
                    Bundle args = new Bundle();
                    args.putString("channelid", list.get(i).getId());
                    // Custom channels are numbered after removing live and follow entries. For the
                    // list [live, follow, channel], liveFocusNum is 2 and the channel at i = 2
                    // gets home.channeltab1 (2 + 1 - 2).
                    args.putString("from_action", "home.channeltab" + (i + 1 - liveFocusNum));
                    MainPageChannelFragment channelFragment = new MainPageChannelFragment();
                    channelFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    channelFragment.setArguments(args);
                    addFragment(channelFragment);
                    // Custom channels add their title before the page and skip the shared title
                    // add at the end of the loop. Live and follow fall through to that add.
                    continue;
                } else {
                    continue;
                }
                titleList.add(list.get(i).getName());

            }
        }
        // The adapter shares mFragments, and its TITLES list is refilled from titleList. Both must
        // be complete before setAdapter, because the tab layout reads them when the pager is
        // attached.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        myPagerAdapter.TITLES.clear();
        myPagerAdapter.TITLES.addAll(titleList);
        bottom_viewpager.setAdapter(myPagerAdapter);
        mainpage_tablayout.setViewPager(bottom_viewpager);
        bottom_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Position 0 is home; any position p above 0 maps to channel list entry p - 1.
                // Opening the live tab hides its dot, and for type-2 red data it saves liveDotId
                // (or the model id when empty) under livelistid.
                if (position > 0 && "1".equals(model.getIndex_channel_list().get(position - 1).getType())) {
                    MainPageFragment.this.mainpage_tablayout.hideMsg(position);
                    if ((model.index_red) != null && "2".equals(model.index_red.getType())) {
                        if (TextUtils.isEmpty(liveDotId)) {
                            liveDotId = model.index_red.getId();
                        }
                        SharedPreferenceUtils.putString(MainPageFragment.this.context, "livelistid", liveDotId);
                    }
                }

                if (position == 0) {
                    TongJiUtils.onEvent("home.hometab");
                    statisticBuilder.setFromAction("home:hometab").setFromActionExt();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    pageName = "home";
                    ((MainActivity) activity).mainPageName = pageName;
                    statisticBuilder.setPage(pageName, LoginDataCenterController.getInstance().userKey).setCurrPageExt();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    // Returning to home restores the shift the home list last recorded. For
                    // example, scrollY 120 gives translationY -120, and 0 leaves the bar in place.
                    mainpage_tablayout_ll.setTranslationY(scrollY == 0 ? 0f : -scrollY);
                } else {

                    if ("1".equals(model.getIndex_channel_list().get(position - 1).getType())) {
                        TongJiUtils.onEvent("home.channeltab.video");
                        statisticBuilder.setFromAction("home:liveshow_tab").setStatus("1").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        pageName = "liveshow_list";
                        ((MainActivity) activity).mainPageName = pageName;
                        statisticBuilder.setPage(pageName, LoginDataCenterController.getInstance().userKey).setCurrPageExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mainpage_tablayout_ll.setTranslationY(scrollYLive == 0 ? 0f : -scrollYLive);
                    } else if ("2".equals(model.getIndex_channel_list().get(position - 1).getType())) {
                        TongJiUtils.onEvent("home.attention");
                        statisticBuilder.setFromAction("home:attention").setStatus("1").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        pageName = "attention_list";
                        ((MainActivity) activity).mainPageName = pageName;
                        statisticBuilder.setPage(pageName, LoginDataCenterController.getInstance().userKey).setCurrPageExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mainpage_tablayout_ll.setTranslationY(0f);
                    } else if ("0".equals(model.getIndex_channel_list().get(position - 1).getType())) {
                        //自定义频道
                        TongJiUtils.onEvent("home.channeltab" + (position - liveFocusNum));
                        // The serial number counts custom channels only. With one live and one
                        // follow entry, the custom channel at position 3 is reported as 1.
                        statisticBuilder.setFromAction("home:channeltab").setStatus("1").setFromActionExt("content", model.getIndex_channel_list().get(position - 1).getName(), "serial_num", "" + (position - liveFocusNum));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        pageName = "home_tab";
                        ((MainActivity) activity).mainPageName = pageName;
                        statisticBuilder.setPage(pageName, LoginDataCenterController.getInstance().userKey).setCurrPageExt("content", model.getIndex_channel_list().get(position - 1).getName(), "tab_num", "" + (position - liveFocusNum));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mainpage_tablayout_ll.setTranslationY(0f);
                    }
                }
                // Any playing video is released on every tab switch, whatever tab is chosen.
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Places red dots. A live tab with type-1 red data always shows a dot; type-2 data shows
        // one only when its id is not "-1" and differs from the saved livelistid. Every tab that
        // does not continue out of a branch has its message hidden at the bottom of the loop.
        for (int i = 0; i < mainpage_tablayout.getTabCount(); i++) {
            if (i > 0 && "1".equals(model.getIndex_channel_list().get(i - 1).getType())) {
                dotPosition = i;
                if (model.index_red != null) {
                    if ("1".equals(model.index_red.getType())) {
                        mainpage_tablayout.showDot(i, true);
                        continue;
                    } else if ("2".equals(model.index_red.getType()) && !"-1".equals(model.index_red.getId())) {
                        String idString = SharedPreferenceUtils.getString2(context, "livelistid", false);
                        if (!model.index_red.getId().equals(idString)) {
                            liveDotId = model.index_red.getId();
                            mainpage_tablayout.showDot(i, true);
                            continue;
                        }
                    }
                }
            } else if (i > 0 && model.new_index != null && model.new_index.top_tab != null
                    && i - 1 < model.new_index.top_tab.size()
                    && "14".equals(model.new_index.top_tab.get(i - 1).type)) {
                dotVideoPosition = i;
                if (model.index_short_video_red != null) {
                    if ("1".equals(model.index_short_video_red.getType())) {
                        mainpage_tablayout.showDot(i, true);
                        continue;
                    } else if ("2".equals(model.index_short_video_red.getType()) && !"-1".equals(model.index_short_video_red.getId())) {
                        String idString = SharedPreferenceUtils.getString2(context, "videolistid", false);
                        if (!model.index_short_video_red.getId().equals(idString)) {
                            videoDotId = model.index_short_video_red.getId();
                            mainpage_tablayout.showDot(i, true);
                            // A new unseen video id also clears isLoadData on the video page
                            // through refreshVideo, when that page exists.
                            refreshVideo();
                            continue;
                        }
                    }
                }
            }
            mainpage_tablayout.hideMsg(i);
        }
        // The off-screen limit equals the tab count, so every page in this layout stays alive once
        // created.
        bottom_viewpager.setOffscreenPageLimit(titleList.size());
        bottom_viewpager.setCurrentItem(0);
        mainpage_tablayout.setCurrentTabSelect(0);
    }

    /**
     * Builds the pages from model.new_index.top_tab, mapping each type string from "1" to "14" to
     * a page class; any other type is skipped with neither a page nor a title. Home is always
     * first, and tab position p maps to top_tab entry p - 1.
     */
    private void genNewTop() {
        TongJiUtils.onEvent("home.hometab");
        Bundle bundle = new Bundle();
        bundle.putString("tabtype", "0");
        bundle.putString("jsonData", jsonData);
        MainPageHomeFragment homeFragment = new MainPageHomeFragment();
        homeFragment.setArguments(bundle);
        homeFragment.setSecondMoveListener(this);
        addFragment(homeFragment);
        homeFragment.setFloatListener(new FloatScrollListener() {
            @Override
            public void floatHide() {
                if (floatScorllListener != null) {
                    floatScorllListener.floatHide();
                }
            }

            @Override
            public void floatShow() {
                if (floatScorllListener != null) {
                    floatScorllListener.floatShow();
                }
            }
        });
        titleList.clear();
        titleList.add("首页");
        liveFocusNum = 0;
        // genBottomViewPager calls this only when new_index is non-null, so only top_tab itself is
        // checked here.
        if (model.new_index.top_tab != null && model.new_index.top_tab.size() > 0) {
            for (int i = 0; i < model.new_index.top_tab.size(); i++) {
                String topType = model.new_index.top_tab.get(i).type;
                LogUtils.logInfo("addFragment_New_type=" + topType);
                if ("1".equals(topType)) {
                    Bundle args = new Bundle();
                    args.putString("url", model.new_index.top_tab.get(i).target);
                    WebCommonFragment mainPageJiFenFragment = new WebCommonFragment();
                    mainPageJiFenFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    mainPageJiFenFragment.setArguments(args);
                    addFragment(mainPageJiFenFragment);
                } else if ("2".equals(topType)) {
                    MainPublicHanGuoFragment publicHanGuoFragment = MainPublicHanGuoFragment.newInstance();
                    Bundle args = new Bundle();
                    args.putInt("frgment_type", 1);
                    args.putInt("point_type", 4);
                    // from_action uses the tab position: the entry at i = 1 is tab 2 and reports
                    // home.channeltabnew2.goods.
                    args.putString("from_action", "home.channeltabnew" + (i + 1) + ".goods");
                    publicHanGuoFragment.setArguments(args);
                    publicHanGuoFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    addFragment(publicHanGuoFragment);
                } else if ("3".equals(topType)) {
                    MainPublicHanGuoFragment publicHanGuoFragment = MainPublicHanGuoFragment.newInstance();
                    Bundle args = new Bundle();
                    args.putInt("frgment_type", 0);
                    args.putInt("point_type", 3);
                    publicHanGuoFragment.setArguments(args);
                    publicHanGuoFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    addFragment(publicHanGuoFragment);
                } else if ("4".equals(topType)) {
                    //直播
                    MainPageLiveFragment liveFragment = new MainPageLiveFragment();
                    liveFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    addFragment(liveFragment);
                } else if ("5".equals(topType)) {
                    //签到抽奖
                    Bundle args = new Bundle();
                    MainPageSignFragment signFragment = new MainPageSignFragment();
                    signFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    signFragment.setArguments(args);
                    addFragment(signFragment);
                } else if ("6".equals(topType)) {
                    //日记
                    Bundle args = new Bundle();
                    MainPageDiaryFragment diaryFragment = new MainPageDiaryFragment();
                    diaryFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    diaryFragment.setArguments(args);
                    addFragment(diaryFragment);
                } else if ("7".equals(topType)) {
                    // Remembers this page's tab position, which is its list index plus one for the
                    // home tab.
                    positionGuideBK = i + 1;
                    //项目
                    Bundle args = new Bundle();
                    ProjectHomeFragment projectHomeFragment = new ProjectHomeFragment();
                    projectHomeFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    projectHomeFragment.setArguments(args);
                    addFragment(projectHomeFragment);
                } else if ("8".equals(topType)) {
                    //医生
                    Bundle args = new Bundle();
                    args.putInt("Filter_Type", 2);
                    MainPageDocHosFragment publicDoctorFragment = new MainPageDocHosFragment();
                    publicDoctorFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }

                        }
                    });
                    publicDoctorFragment.setArguments(args);
                    addFragment(publicDoctorFragment);
                } else if ("9".equals(topType)) {
                    //医院
                    Bundle args = new Bundle();
                    args.putInt("Filter_Type", 3);
                    MainPageDocHosFragment publicHosFragment = new MainPageDocHosFragment();
                    publicHosFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    publicHosFragment.setArguments(args);
                    addFragment(publicHosFragment);
                } else if ("10".equals(topType)) {
                    //关注
                    Bundle args = new Bundle();
                    args.putString("tabtype", "daren");
                    MainPageFocusFragment focusFragment = new MainPageFocusFragment();
                    focusFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    focusFragment.setArguments(args);
                    addFragment(focusFragment);
                } else if ("11".equals(topType)) {
                    //积分明细
                    MyTaskFragmentMain myTaskFragmentMain = MyTaskFragmentMain.newInstance(true);
                    myTaskFragmentMain.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    addFragment(myTaskFragmentMain);
                } else if ("12".equals(topType)) {
                    // Type "12" loads a fixed web address and, unlike the other pages, gets no
                    // float listener.
                    Bundle args = new Bundle();
                    args.putString("url", "http://m.host.example/DuiBa/duibaUnloginUrl?dbredirect=");
                    WebCommonFragment mainPageJiFenFragment = new WebCommonFragment();
                    mainPageJiFenFragment.setArguments(args);
                    addFragment(mainPageJiFenFragment);
                } else if ("13".equals(topType)) {
                    // The title is added before the page, and continue skips the shared title add,
                    // so each tab still gets exactly one title.
                    titleList.add(model.new_index.top_tab.get(i).name);
                    //自定义频道
                    Bundle args = new Bundle();
                    args.putString("channelid", model.new_index.top_tab.get(i).old_channel);
                    // liveFocusNum was zeroed above and is not counted in this method, so channel
                    // i reports home.channeltab(i + 1), its tab position.
                    args.putString("from_action", "home.channeltab" + (i + 1 - liveFocusNum));
                    MainPageChannelFragment channelFragment = new MainPageChannelFragment();
                    channelFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    channelFragment.setArguments(args);
                    addFragment(channelFragment);
                    continue;
                } else if ("14".equals(topType)) {
                    //视频
                    videoIndexFragment = new VideoIndexFragment();
                    // The video page is kept in a field so refreshVideo can clear its isLoadData
                    // flag later.
                    videoIndexFragment.setFloatListener(new FloatScrollListener() {
                        @Override
                        public void floatHide() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatHide();
                            }
                        }

                        @Override
                        public void floatShow() {
                            if (floatScorllListener != null) {
                                floatScorllListener.floatShow();
                            }
                        }
                    });
                    addFragment(videoIndexFragment);
                } else {
                    continue;
                }
                // Every handled type except "13" reaches this shared title add, keeping titleList
                // parallel to mFragments.
                titleList.add(model.new_index.top_tab.get(i).name);
            }
        }
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        myPagerAdapter.TITLES.clear();
        myPagerAdapter.TITLES.addAll(titleList);
        bottom_viewpager.setAdapter(myPagerAdapter);
        mainpage_tablayout.setViewPager(bottom_viewpager);
        bottom_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // In this layout the live tab is type "4" and the video tab is type "14". Opening
                // either hides its dot and saves the shown id under livelistid or videolistid.
                if (position > 0 && "4".equals(model.new_index.top_tab.get(position - 1).type)) {
                    MainPageFragment.this.mainpage_tablayout.hideMsg(position);
                    if ((model.index_red) != null && "2".equals(model.index_red.getType())) {
                        if (TextUtils.isEmpty(liveDotId)) {
                            liveDotId = model.index_red.getId();
                        }
                        SharedPreferenceUtils.putString(MainPageFragment.this.context, "livelistid", liveDotId);
                    }
                }
                if (position > 0 && "14".equals(model.new_index.top_tab.get(position - 1).type)) {
                    MainPageFragment.this.mainpage_tablayout.hideMsg(position);
                    if ((model.index_short_video_red) != null && "2".equals(model.index_short_video_red.getType())) {
                        if (TextUtils.isEmpty(videoDotId)) {
                            videoDotId = model.index_short_video_red.getId();
                        }
                        SharedPreferenceUtils.putString(MainPageFragment.this.context, "videolistid", videoDotId);
                    }
                }
                if (position == 0) {
                    TongJiUtils.onEvent("home.hometabnew");
                    statisticBuilder.setFromAction("home:hometab").setFromActionExt().setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    pageName = "home";
                    ((MainActivity) activity).mainPageName = pageName;
                    statisticBuilder.setIsBack("0");
                    statisticBuilder.setPage(pageName, LoginDataCenterController.getInstance().userKey).setCurrPageExt("is_new", MainDataCenterManager.getInstance().isNew);
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    mainpage_tablayout_ll.setTranslationY(scrollY == 0 ? 0f : -scrollY);
                } else {
                    // titleList is indexed directly by position because it holds the home title at
                    // index 0. For example, the first channel tab reports position 1 with
                    // titleList[1].
                    TongJiUtils.onEvent("home.channeltabnew" + position + "&content=" + titleList.get(position));
                    statisticBuilder.setFromAction("home:navigationtab").setFromActionExt("serial_num", position + "", "content", titleList.get(position)).setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    // Type "1" leaves pageName unchanged. Type "7" calls upMaiDian2 on the current
                    // page, and any exception from the cast or the call is swallowed.
                    if ("1".equals(model.new_index.top_tab.get(position - 1).type)) {
                    } else if ("2".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "korea";
                    } else if ("3".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "public_doctor";
                    } else if ("4".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "liveshow_list";
                    } else if ("5".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "sign_in_lottery";
                    } else if ("6".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "calendar_list";
                    } else if ("7".equals(model.new_index.top_tab.get(position - 1).type)) {
                        try {
                            ((ProjectHomeFragment) mFragments.get(bottom_viewpager.getCurrentItem()))
                                    .upMaiDian2();
                        } catch (Exception e) {
                        }
                        pageName = "canon";
                    } else if ("8".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "doctor_list";
                    } else if ("9".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "hospital_list";
                    } else if ("10".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "attention_list";
                    } else if ("11".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "integal_detail";
                    } else if ("12".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "my_integral";
                    } else if ("14".equals(model.new_index.top_tab.get(position - 1).type)) {
                        pageName = "video_list";
                    }

                    // The page-view statistic is skipped for types "1" and "7"; every other type
                    // sends it with the name chosen above.
                    if (!("1".equals(model.new_index.top_tab.get(position - 1).type) || "7".equals(model.new_index.top_tab.get(position - 1).type))) {
                        statisticBuilder.setIsBack("0");
                        ((MainActivity) activity).mainPageName = pageName;
                        statisticBuilder.setPage(pageName, LoginDataCenterController.getInstance().userKey).setCurrPageExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                    // The live and video tabs restore their recorded shift; every other tab puts
                    // the bar back at 0.
                    if ("4".equals(model.new_index.top_tab.get(position - 1).type)) {
                        //直播
                        mainpage_tablayout_ll.setTranslationY(scrollYLive == 0 ? 0f : -scrollYLive);
                    } else if ("14".equals(model.new_index.top_tab.get(position - 1).type)) {
                        //视频
                        mainpage_tablayout_ll.setTranslationY(scrollYVideo == 0 ? 0f : -scrollYVideo);
                    } else {
                        mainpage_tablayout_ll.setTranslationY(0f);
                    }
                }

                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Same dot placement as in the old layout, except that tab i above 0 is read from top_tab
        // entry i - 1 with type "4" for live and "14" for video.
        for (int i = 0; i < mainpage_tablayout.getTabCount(); i++) {
            if (i > 0 && "4".equals(model.new_index.top_tab.get(i - 1).type)) {
                dotPosition = i;
                if (model.index_red != null) {
                    if ("1".equals(model.index_red.getType())) {
                        mainpage_tablayout.showDot(i, true);
                        continue;
                    } else if ("2".equals(model.index_red.getType()) && !"-1".equals(model.index_red.getId())) {
                        String idString = SharedPreferenceUtils.getString2(context, "livelistid", false);
                        if (!model.index_red.getId().equals(idString)) {
                            liveDotId = model.index_red.getId();
                            mainpage_tablayout.showDot(i, true);
                            continue;
                        }
                    }
                }
            } else if (i > 0 && "14".equals(model.new_index.top_tab.get(i - 1).type)) {
                dotVideoPosition = i;
                if (model.index_short_video_red != null) {
                    if ("1".equals(model.index_short_video_red.getType())) {
                        mainpage_tablayout.showDot(i, true);
                        continue;
                    } else if ("2".equals(model.index_short_video_red.getType()) && !"-1".equals(model.index_short_video_red.getId())) {
                        String idString = SharedPreferenceUtils.getString2(context, "videolistid", false);
                        if (!model.index_short_video_red.getId().equals(idString)) {
                            videoDotId = model.index_short_video_red.getId();
                            mainpage_tablayout.showDot(i, true);
                            refreshVideo();
                            continue;
                        }
                    }
                }
            }
            mainpage_tablayout.hideMsg(i);
        }
        // Only two pages on each side of the current one are kept alive in this layout.
        bottom_viewpager.setOffscreenPageLimit(2);
        bottom_viewpager.setCurrentItem(0);
        mainpage_tablayout.setCurrentTabSelect(0);
    }

    /**
     * Clears the video page's isLoadData flag when the page exists; otherwise does nothing.
     */
    public void refreshVideo() {
        if (videoIndexFragment != null) {
            videoIndexFragment.isLoadData = false;
        }
    }

    private VideoIndexFragment videoIndexFragment = null;

    /**
     * Once pages exist, only the current page is reset, so the tab layout is built a single time.
     * The old layout is used when new_index is null or is_new_user is not "1".
     */
    private void genBottomViewPager(List<ListMyteam> list) {
        if (mFragments != null && mFragments.size() > 0) {
            mFragments.get(bottom_viewpager.getCurrentItem()).setupAndReset();
        } else {
            if (model.new_index == null || !"1".equals(model.is_new_user)) {
                genOldTop(list);
            } else {
                genNewTop();
            }


        }
    }


    /**
     * Runs the event popup request directly, sharing its once-only guard with the path after the
     * red wallet.
     */
    public void getPerssionForPush() {
        showMainPopEvent();
    }

    //热词请求
    private void getHotWordsData(String keyword) {
        // A "0" code with a non-empty query stores that query as the single hot word, keeps it in
        // hotWord and shows the response title. An empty query leaves the text alone when an
        // earlier hot word exists. Every other outcome shows the default text, and errors are
        // ignored.
        CommonNetWorkHelper.getInstance2().getDefaultSearchWord(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        LogUtils.e("accept(1098)搜索:" + jsonObject.toString());
                        if ("0".equals(jsonObject.optString("errorCode"))) {
                            JSONObject res = jsonObject.optJSONObject("responseData");
                            IndexHostWordsModel indexHostWordsModel = JSON.parseObject(res.toString(), IndexHostWordsModel.class);
                            if (!TextUtils.isEmpty(indexHostWordsModel.query)) {
                                List<String> hotWords = new ArrayList<String>();
                                hotWords.add(indexHostWordsModel.query);
                                SearchWordController.getInstance().hotWords = hotWords;
                                hotWord = indexHostWordsModel.query;
                                title_search.setText(indexHostWordsModel.title);
                                return;
                            } else if (!TextUtils.isEmpty(hotWord)) {
                                return;
                            }
                        }
                        title_search.setText(getString(R.string.default_keyword_text));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void getUnread() {
        // Asks CommonIntentService to handle action_unread_msg; no result comes back to this
        // fragment.
        CommonIntentService.startWithAction(context, "action_unread_msg");
    }

    private void initLocation() {
        // Refreshes the location fields first, so the label and the request below use the current
        // LocationHelper values.
        getCityInfoFromLoginDataCenterController();
        if (TextUtils.isEmpty(selected_city)) {
            city_select.setText("全部地区");
        } else {
            // Names longer than four characters are cut to four plus an ellipsis; a six-character
            // city shows its first four characters followed by "…".
            city_select.setText(selected_city.length() > 4 ? (selected_city.substring(0, 4) + "…") : selected_city);
        }
        // With a location fix, the position is uploaded first. Success and failure both end in
        // setSelected_city, which requests data with the loading view; without a fix, data is
        // requested at once without it.
        if ((LocationHelper.getInstance().located)) {
            CommonNetWorkHelper.getInstance2().uploadPosition(latitude, longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) throws Exception {
                            if (city_select != null) {
                                // The null check skips the city update when the view field is not
                                // set.
                                setSelected_city(notCity, gpsdistrict_id);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            setSelected_city("全部地区", "0");
                        }
                    });
        } else {
            getData(false, index);
        }
    }

    /**
     * 获取首页城市信息
     */
    private void getCityInfoFromLoginDataCenterController() {
        // Copies LocationHelper's values into fields. An empty district becomes "0" and an empty
        // city becomes the all-regions label, so later length checks and requests always have a
        // value.
        latitude = LocationHelper.getInstance().latitude;
        longitude = LocationHelper.getInstance().longitude;
        selected_city = LocationHelper.getInstance().selectedCity;
        district_id = LocationHelper.getInstance().districtId;
        if (TextUtils.isEmpty(district_id)) {
            district_id = "0";
        }
        if (TextUtils.isEmpty(selected_city)) {
            selected_city = "全部地区";
        }
        notCity = LocationHelper.getInstance().notCity;
        nowProvince = LocationHelper.getInstance().nowProvince;
        gpsdistrict_id = LocationHelper.getInstance().gpsDistrictId;
    }

    /**
     * Writes the location to shared preferences and to LocationHelper together, so both stay in
     * step, then updates selected_city and calls Tools.miscBoot.
     */
    final void saveSharedPreferenceLocation(String city, String lat, String lng, String districtId) {
        SharedPreferenceUtils.putString(context, "latitude", lat);
        SharedPreferenceUtils.putString(context, "longitude", lng);
        SharedPreferenceUtils.putString(context, "selected_city", city);
        SharedPreferenceUtils.putString(context, "district_id", districtId);
        LocationHelper.getInstance().latitude = lat;
        LocationHelper.getInstance().longitude = lng;
        LocationHelper.getInstance().cityName = city;
        LocationHelper.getInstance().selectedCity = city;
        LocationHelper.getInstance().districtId = districtId;
        selected_city = city;
        Tools.miscBoot();
    }

    final void setSelected_city(String city, String districtId) {
        // The passed city is saved only when selected_city or district_id is empty; otherwise the
        // current city stays. Either way, the label is refreshed and the index is requested with
        // the loading view.
        if (TextUtils.isEmpty(selected_city) || TextUtils.isEmpty(district_id)) {
            saveSharedPreferenceLocation(city, latitude, longitude, districtId);
        }
        city_select.setText(selected_city.length() > 4 ? (selected_city.substring(0, 4) + "…") : selected_city);
        getData(true, index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainPageScrollviewEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityChangedEvent event) {
        // A city change rereads district and city from LocationHelper and reloads the index with
        // the loading view.
        district_id = LocationHelper.getInstance().districtId;
        selected_city = LocationHelper.getInstance().selectedCity;
        city_select.setText(selected_city.length() > 4 ? (selected_city.substring(0, 4) + "…") : selected_city);
        getData(true, index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // Only sets the flag here; the reset itself happens in the next onResume.
        reloadFlag = true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchWordsChangedEvent event) {
        if (event != null) {
            // The event's hotWords value is used as the search keyword for a fresh hot-word
            // request.
            getHotWordsData(event.hotWords);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        // Events are dispatched by name; unknown names are ignored.
        switch (event.getName()) {
            case "login_success":
                // After login, a pending ask-doctor click is resumed only for type-3 certified
                // users, who go to the doctor speak screen. The pending flag is cleared only on
                // that path.
                if (isAskDoctorClick) {
                    String uid = FlagSpUtils.getCertifiedIdType3(context);
                    if (uid != null) {
                        isAskDoctorClick = false;
                        statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "医生说", "serial_num", "2");
                        TongJiUtils.onEvent("takePhoto.doctorcircle");
                        new Router("/app/doctor_speak").build().navigation(context);
                    }
                }
                break;
            case "login_fail":
                // A failed login drops the pending ask-doctor intent.
                isAskDoctorClick = false;
                break;
            case "question_access_action":
                // A pending click returns for type-3 users without clearing, and returns after
                // clearing when a type-2 id exists. Otherwise it shows the ban dialog, or opens
                // the project chooser when Constant.currentTypeId is "1".
                if (isAskDoctorClick) {
                    String uid = FlagSpUtils.getCertifiedIdType3(context);
                    if (uid != null) {
                        return;
                    }
                    isAskDoctorClick = false;
                    String idType2 = FlagSpUtils.getCertifiedIdType2(context);
                    if (idType2 != null) {
                        return;
                    }
                    TongJiUtils.onEvent("takePhoto.newquestion");
                    if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                        AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                    } else {
                        statisticBuilder.setFromAction("bottom_nagv_write").setStatus("1").setFromActionExt("content", "问医生", "serial_num", "2");
                        if ("1".equals(Constant.currentTypeId)) {
                            new Router("/ask/ask_choose_project").build().navigation(getActivity());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onReloadClick() {
        // The reload button requests the index again with the loading view.
        super.onReloadClick();
        getData(true, index);
    }

    /**
     * The request carries the district, offset tl, page size range, uid, an empty query, empty
     * position ids, isLogin and a fixed "1". With index 0 and range 20, it sends "0" and "20".
     */
    final void getData(Boolean isonLoading, int tl) {
        if (isonLoading)
            this.onLoading();
        String query = "";
        String position_ids = "";
        AppIndexRequest appIndexRequest = new AppIndexRequest(district_id, tl + "", range + "", UserDataSource.getInstance().getUid(), query, position_ids, isLogin, "1");
        HashMap<String, String> paramsmap = appIndexRequest.buildParams();
        AppNetWorkHelper.getHelper().getAppIndex(paramsmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainPageDataConsumer(this, tl), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept(AppIndexRequest.java:100)首页数据请求失败:" + throwable.getMessage());
                        onLoadingSucc();
                        onLoadFail();
                    }
                });
    }

    /**
     * True between an ask-doctor click made while logged out and the login or question event that
     * resumes or drops it.
     */
    private boolean isAskDoctorClick;

    @Override
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        // Only one host listener is kept; a later call replaces the earlier one.
        this.floatScorllListener = floatScorllListener;
    }


    final void genDataSet() {
        // For a new user, the flag is cleared at once, and the guide popup opens only while the
        // guide_my preference is still true. It is then set false, so the guide shows once.
        if ("1".equals((UserDataSource.getInstance().getUser()).new_user)) {
            (UserDataSource.getInstance().getUser()).new_user = "0";
            if (SharePGuide.getBoolean(context, "guide_my", true)) {
                new Router("/app/new_user_guide_pop").build().navigation(context);
                SharePGuide.putBoolean(context, "guide_my", false);
            }
        }
        has_more = model.getHas_more();
        // Only the first page (index 0) builds tabs, prepares and tracks the statistics builder,
        // and starts the dialog chain.
        if (index == 0) {
            MainDataCenterManager.getInstance().setIsNew(model.is_new_user);
            statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            genBottomViewPager(model.getIndex_channel_list());
            showRedWalletView();
        }
    }

    public void autoRefresh() {
        // With pages built, only the visible one is reset. Otherwise a transparent loading state
        // shows and the index is requested again.
        if (mFragments != null && mFragments.size() > 0) {
            mFragments.get(bottom_viewpager.getCurrentItem()).setupAndReset();
        } else {
            onLoading(R.color.transparent);
            getData(false, index);
        }
    }

    /**
     * The adapter calls this for each position. A stored page is returned as is; only a null entry
     * triggers building a page from the old channel list, using the same type rules as genOldTop.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = (Fragment) mFragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("tabtype", "0");
                bundle.putString("jsonData", jsonData);
                MainPageHomeFragment homeFragment = new MainPageHomeFragment();
                fragment = homeFragment;
                homeFragment.setArguments(bundle);
                homeFragment.setSecondMoveListener(this);
            } else {
                if ("1".equals(model.getIndex_channel_list().get(position - 1).getType())) {
                    fragment = new MainPageLiveFragment();
                } else if ("2".equals(model.getIndex_channel_list().get(position - 1).getType())) {
                    Bundle args = new Bundle();
                    args.putString("tabtype", "daren");
                    MainPageFocusFragment focusFragment = new MainPageFocusFragment();
                    fragment = focusFragment;
                    focusFragment.setArguments(args);
                } else if ("0".equals(model.getIndex_channel_list().get(position - 1).getType())) {
                    Bundle args = new Bundle();
                    args.putString("channelid", model.getIndex_channel_list().get(position - 1 - liveFocusNum).getId());
                    args.putString("from_action", "home.channeltab" + (position - liveFocusNum));
                    MainPageChannelFragment channelFragment = new MainPageChannelFragment();
                    fragment = channelFragment;
                    channelFragment.setArguments(args);
                }
            }
        }
        return fragment;
    }

    private void showRedWalletView() {
        String uid = UserDataSource.getInstance().getUid();
        // Counts how many times the red wallet dialog has been shown across launches.
        int number = AppPreferencesHelper.getInt("home_redwallet_num", 0);

        // Shown only to a user without a uid, fewer than three times in total, and while
        // Constant.isFirstLaunch is still false; that flag is set at once so it is tried once.
        // When the counter is 2, the dialog shows and the counter becomes 3, after which it never
        // shows again.
        if ((TextUtils.isEmpty(uid) && 3 > number && !Constant.isFirstLaunch)) {
            Constant.isFirstLaunch = true;
            // The dialog needs both the text and the target URL. Without them nothing is shown,
            // and the event popup is not requested on this path.
            if (!TextUtils.isEmpty(Constant.authToken) && !TextUtils.isEmpty(Constant.pendingUrl)) {
                final String jumpUrl = Constant.pendingUrl;
                String walletText = Constant.authToken;
                AlertDialogQueueUtil.showRedWalletDialog(getActivity(), walletText, new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/web_common").build().withString("url", jumpUrl).navigation(context);
                        AlertDialogQueueUtil.dismissCurrent();
                        // Both buttons dismiss the dialog and go on to the event popup, so the two
                        // dialogs never overlap.
                        showMainPopEvent();
                    }
                }, new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        AlertDialogQueueUtil.dismissCurrent();
                        showMainPopEvent();
                    }
                });
                AppPreferencesHelper.put("home_redwallet_num", number + 1);
            }
        } else {
            showMainPopEvent();
        }
    }

    /**
     * 首页弹窗广告
     */
    private void showMainPopEvent() {
        // Constant.isDebug acts as a guard here: the first call sets it and continues, and every
        // later call returns at once.
        if (Constant.isDebug)
            return;
        if (!Constant.isDebug)
            Constant.isDebug = true;
        CommonNetWorkHelper.getInstance2().getEventPopup()
                .flatMap(new Function<JSONObject, ObservableSource<EventPopupModel>>() {
                    @Override
                    public ObservableSource<EventPopupModel> apply(JSONObject jsonObject) throws Exception {
                        // Parses only a "0" response: flag and popup_list are read through Gson
                        // into the model. errorCode and errorMsg are always copied so the
                        // subscriber can check them.
                        EventPopupModel model = new EventPopupModel();
                        List<EventPopupModel.PopupListBean> listData = new ArrayList<>();
                        String errorCode = jsonObject.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            JSONObject responseData = jsonObject.optJSONObject("responseData");
                            String flag = responseData.optString("flag");
                            JSONArray popup_list = responseData.optJSONArray("popup_list");
                            Gson gson = new Gson();
                            listData = gson.fromJson(popup_list.toString(), new TypeToken<List<EventPopupModel.PopupListBean>>() {
                            }.getType());
                            model.popup_list = listData;
                            model.flag = flag;
                        }
                        model.errorCode = errorCode;
                        model.errorMsg = jsonObject.optString("errorMsg");
                        return Observable.just(model);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventPopupModel>() {
                    @Override
                    public void accept(final EventPopupModel eventPopupModel) throws Exception {
                        if ("0".equals(eventPopupModel.errorCode)) {
                            final List<EventPopupModel.PopupListBean> listBeans = eventPopupModel.popup_list;
                            // The popup needs flag "1" and at least one entry in the list.
                            if ("1".equals(eventPopupModel.flag) && listBeans != null && listBeans.size() > 0) {
                                //显示弹窗
                                String spCountString = SharePGuide.getString(context, "eventpop_cnt");
                                // Counters are kept per calendar day using yyyyMMdd in the China
                                // locale. On the same day, three popups already shown end the
                                // flow, and an unreadable count also ends it.
                                String spDateString = SharePGuide.getString(context, "eventpop_date");
                                String nowDateString = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
                                LogUtils.e("===pop==spData=" + spDateString + "__spCnt=" + spCountString);
                                if (nowDateString.equals(spDateString)) {
                                    try {
                                        int i = Integer.parseInt(spCountString) - 3;
                                        if (i >= 0) {
                                            LogUtils.e("===pop==over to 3 ci return");
                                            return;
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                } else {
                                    // A new day resets the daily total to "0" and every listed
                                    // event's own counter to 0.
                                    LogUtils.e("===pop==init");
                                    SharePGuide.putString(context, "eventpop_cnt", "0");
                                    SharePGuide.putString(context, "eventpop_date", nowDateString);
                                    spCountString = "0";
                                    //时间变化，把原来的隔日弹窗参数还原
                                    for (EventPopupModel.PopupListBean bean : listBeans) {
                                        SharePGuide.putInt(context, bean.event_id, 0);
                                    }
                                }

                                try {
                                    // An unreadable daily count skips the popup through the catch
                                    // below.
                                    int countCurrent = Integer.parseInt(spCountString);
                                    //根据每天最过次数，计算显示哪一个
                                    final int position = countCurrent % listBeans.size();
                                    final String eventId = listBeans.get(position).event_id;
                                    int shouCount = SharePGuide.getInt(context, eventId, 0);
                                    LogUtils.e("===pop==eventId=" + eventId + "__=cnt=" + shouCount);
                                    // Each event can show at most twice a day. Reaching that limit
                                    // skips this call without moving on to another event.
                                    if (shouCount >= 2) {
                                        LogUtils.e("===pop==单个次数到达 to 2 ci,return");
                                        return;
                                    }
                                    //记录每天共计弹出的次数
                                    SharePGuide.putString(context, "eventpop_cnt", DecimalUtil.add2(spCountString, "1"));
                                    //记录当前信息的弹出次数
                                    SharePGuide.putInt(context, eventId, shouCount + 1);
                                    TongJiUtils.onEvent("popup.show" + eventId);
                                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                    builder.setFromAction("home:popup_show").setFromActionExt("event_id", eventId);
                                    FenberexStatistic.getInstance().track(builder.build());
                                    // The image is only preloaded through Glide. The dialog is
                                    // posted to the main thread through city_select once the image
                                    // is ready, so it opens with the image already cached; a
                                    // failed load shows nothing.
                                    GlideApp.with(context).load(listBeans.get(position).img).priority(Priority.HIGH).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object o, final Target<Drawable> target, DataSource dataSource, boolean b) {
                                            city_select.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AlertDialogQueueUtil.showMainPageImageDialog(getActivity(), listBeans.get(position).img, new BaseOnClickListener() {
                                                        @Override
                                                        public void onViewClick(View v) {
                                                            TongJiUtils.onEvent("popup.close" + eventId);
                                                            FenberexStatistic.Builder closeBuilder = FenberexStatisticHelper.createBuilder();
                                                            closeBuilder.setFromAction("home:popup_close").setFromActionExt("event_id", eventId);
                                                            FenberexStatistic.getInstance().track(closeBuilder.build());
                                                            AlertDialogQueueUtil.dismissCurrent();
                                                        }
                                                    }, new BaseOnClickListener() {
                                                        @Override
                                                        public void onViewClick(View v) {
                                                            FenberexStatistic.Builder clickBuilder = FenberexStatisticHelper.createBuilder();
                                                            clickBuilder.setStatus("1").setFromAction("home:popup_click").setFromActionExt("event_id", eventId);
                                                            FenberexStatistic.getInstance().track(clickBuilder.build());
                                                            AlertDialogQueueUtil.dismissCurrent();
                                                            TongJiUtils.onEvent("popup.click" + eventId);
                                                            new Router("/app/web_common").build().withString("url", listBeans.get(position).url).navigation(context);
                                                        }
                                                    });
                                                }
                                            });
                                            // Returning false in both callbacks lets Glide carry
                                            // on with its normal handling of the result.
                                            return false;
                                        }
                                    }).preload();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept(MainHomeFragment.java:432)首页弹窗广告:" + throwable.getMessage());
                    }
                });
    }

    public void addFragment(ResettableFragment fragment) {
        // contains uses equals, so adding the same page object twice keeps a single entry and the
        // list stays parallel to the titles.
        if (!mFragments.contains(fragment))
            mFragments.add(fragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is set from the host activity here, so everything that uses it relies on
        // attachment having happened first.
        context = getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The security screen's result, request code 100 with result code 101, continues to the
        // stored target. This check runs before the RESULT_OK test, because 101 is not RESULT_OK.
        if (requestCode == 100 && resultCode == 101) {
            passSecurity(temp_security_view_page);
        }
        if (Activity.RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            case GO_DARENLIST:
                break;
            case GO_CALENDAR_FRAMENT:
                // Returning from the calendar screen reloads the index with the loading view.
                getData(true, index);
                break;
            default:
                break;
        }
    }

    /**
     * position is 0 for home, 1 for live and 2 for video, and it must match the current tab's
     * type; otherwise nothing changes. Any exception, such as a null new_index, is swallowed.
     */
    public void showTablayout(int position) {
        try {
            if (bottom_viewpager.getCurrentItem() == 0 && position == 0) {
                scrollY = 0;
            } else if ("4".equals(model.new_index.top_tab.get(bottom_viewpager.getCurrentItem() - 1).type) && position == 1) {
                scrollYLive = 0;
            } else if ("14".equals(model.new_index.top_tab.get(bottom_viewpager.getCurrentItem() - 1).type) && position == 2) {
                scrollYVideo = 0;
            } else {
                return;
            }
            mainpage_tablayout_ll.setTranslationY(0f);
        } catch (Exception e) {

        }
    }

    /**
     * Records the scroll for the matching tab and moves the bar up by that amount; for example,
     * scroll 80 on home sets scrollY 80 and translationY -80. A position that does not match the
     * current tab's type is ignored.
     */
    public void hideTablayout(int scroll, int position) {
        try {
            if (bottom_viewpager.getCurrentItem() == 0 && position == 0) {
                scrollY = scroll;
            } else if ("4".equals(model.new_index.top_tab.get(bottom_viewpager.getCurrentItem() - 1).type) && position == 1) {
                scrollYLive = scroll;
            } else if ("14".equals(model.new_index.top_tab.get(bottom_viewpager.getCurrentItem() - 1).type) && position == 2) {
                scrollYVideo = scroll;
            } else {
                return;
            }
            mainpage_tablayout_ll.setTranslationY(-scroll);
        } catch (Exception e) {

        }

    }

    public void setSecondMoveListener(SecondMoveListener secondMoveListener) {
        this.secondMoveListener = secondMoveListener;
    }

    @Override
    public void secondMove(float slideBili) {
        // Past a ratio of 0.65, the tab row and top bar fade. At 0.9 the alpha is 1 - 0.25 = 0.75,
        // and Math.min keeps the alpha at or above 0.
        if (slideBili > 0.65f) {
            mainpage_tablayout_ll. setAlpha(1-Math.min(slideBili-0.65f,1));
            top_city_search. setAlpha(1-Math.min(slideBili-0.65f,1));
        } else {
            mainpage_tablayout_ll. setAlpha(1);
            top_city_search. setAlpha(1);
        }
        // The ratio is forwarded unchanged to any listener registered through
        // setSecondMoveListener.
        if (secondMoveListener != null)
            secondMoveListener.secondMove(slideBili);
    }

    public void addSecurityVerification(int security_view_page) {
        // The target is stored so onActivityResult can continue to it after the verification
        // screen.
        temp_security_view_page = security_view_page;
        // The server check runs only when Constant.currentTabId is "1"; otherwise the flow passes
        // straight to the target.
        if ("1".equals(Constant.currentTabId)) {
            SecurityVerificationPresenter securityVerificationPresenter = new SecurityVerificationPresenter();
            securityVerificationPresenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkSuccess(JSONObject response) {
                    String errorCode = response.optString("errorCode");
                    String errorMsg = response.optString("errorMsg");
                    // Code "0" proceeds, "403" opens the verification screen with the raw
                    // response, and "112" shows the message. Any other code, and a failed check,
                    // do nothing.
                    switch (errorCode) {
                        case "0":
                            passSecurity(security_view_page);
                            break;
                        case "403"://需要再次进行安全验证
                            SecurityVerificationActivity.launchActivity(activity, response.toString());
                            break;
                        case "112":
                            ToastUtils.showShortToast(activity, errorMsg);
                            break;
                    }
                }

                @Override
                public void checkFail() {

                }
            });
        } else {
            passSecurity(security_view_page);
        }
    }

    /**
     * security_view_page 1:发布 2:问医生
     */
    private int temp_security_view_page;

    private void passSecurity(int security_view_page) {
        // Target 1 opens the post page when a saved post draft exists, otherwise the picture
        // selector. Target 2 sends type-3 certified users to doctor speak and everyone else to the
        // project chooser.
        switch (security_view_page) {
            case 1:
                PostSaveMode postInformation = FileUtils.readObject(context, "save_post_information", PostSaveMode.class);
                if (postInformation == null) {
                    PictureSelectorPostActivity.startPostPicture(activity, null);
                } else {
                    //发布
                    new Router("/app/post").build().navigation(context);
                }
                break;
            case 2:
                String uid = FlagSpUtils.getCertifiedIdType3(activity);
                if (uid != null) {
                    new Router("/app/doctor_speak").build().navigation(context);
                } else {
                    new Router("/ask/ask_choose_project").build().navigation(getActivity());
                }
                break;
        }
    }

    /**
     * getCount reads the shared page list, getItem delegates to getFragment, and TITLES must hold
     * at least as many entries as there are pages, or getPageTitle fails.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        private ArrayList<ResettableFragment> mFragments;
        public final ArrayList<String> TITLES = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, ArrayList<ResettableFragment> fragments) {
            super(fm);
            // Keeps the fragment's own list rather than a copy, so pages added to mFragments
            // change this count too.
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return MainPageFragment.this.getFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

    }

}
