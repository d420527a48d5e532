/*
 * Shows one diary book, picked by group_id, as a single RecyclerView whose sections are stacked by
 * a vlayout DelegateAdapter: a head, the diary posts, hot products and other authors' diaries.
 * onCreate reads group_id from a view URI or from extras, sends a type "1" request and a type "2"
 * request for page 0, and renders any cached type "1" answer that is less than a day old. Type "1"
 * answers go through genPart1View, which fills the head and post sections. Type "2" answers fill
 * the hot-product section and the bottom diary section. Follow, collect and share taps send
 * requests and update the head adapter, and EventBus events keep follow state in step with other
 * screens. A scroll listener shows the pinned product bar and the doctor view, reports ad exposure
 * and stops videos.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fab.ShowHideOnScroll;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.header.RefreshUtils;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.DoctorModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.DiaryChangeEvent;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.net.GetRecoverPostNewRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.DiaryModelList;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.ui.main.postcomplain.ComplainActivity;
import com.selvarix.soyoungapp.ui.main.writediary.NewWriteDiaryPostActivity;
import com.selvarix.soyoungapp.userinfo.VlayoutDiaryBottomAdapter;
import com.selvarix.soyoungapp.userinfo.VlayoutDiaryHeadAdapter;
import com.selvarix.soyoungapp.userinfo.VlayoutDiaryHotProductAdapter;
import com.selvarix.soyoungapp.userinfo.VlayoutDiaryPostAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.DiaryAngleOfView;
import com.selvarix.soyoungapp.widget.DoctorFloatingView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so the screen can be opened by ARouter. The bottom diary
 * adapter reports follow taps back through clickAllFocusOn.
 */
@Route(path = "/app/diary_model")
public class DiaryModelActivity extends BaseActivity implements VlayoutDiaryBottomAdapter.AllFocusOnListener {
    private  ImageView back, collect, refreshImage;
    View top_line ;
    RelativeLayout add_diary_rl;
    private   RecyclerView recyclerView;
    private  ImageView share;
    private   SyTextView top_title;
    /**
     * Only visibleCount is read in this class, as the number of children autoPlayVideo scans.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;
    /**
     * Set by genPart1View to whether the logged-in uid equals the diary author's uid.
     */
    boolean isMy = false;
    /**
     * Comes from the launching intent and is sent with the first load, pull-to-refresh, reload and
     * page expansion. Edit results and login events send an empty value instead.
     */
    private String exposure_ext = "";
    private VirtualLayoutManager layoutManager;
    private VlayoutDiaryPostAdapter mAdapter;
    String cacheKey = "";
    /**
     * Page index of the last usable response, written by getData before rendering. genPart1View
     * resets and rebuilds sections only while it is 0, and the expand listener asks for index + 1.
     */
    int index = 0;
    /**
     * From type "1" answers: 1 lets the hot-product expand listener fetch the next page, and 0
     * tells that adapter that expansion is finished.
     */
    int hasMore = 0;
    String from_action = "";
    private SmartRefreshLayout mRefreshLayout;
    LinearLayout product_new_ll_main;
    ImageView img_top;
    LinearLayout ll_native;
    TextView title;
    FloatingActionButton fab;
    DiaryAngleOfView angle_of_view;
    String group_id;
    FloatingActionButton shensu_fb;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Default day limit passed to the write-diary screen; getMaxDay replaces it with the head's
     * value unless that value is 0.
     */
    int max_day = 180;
    /**
     * Top of the hot-product holder view, taken at scroll idle (x_end) and on each scroll step
     * (x_start). The gap between them decides when videos are released.
     */
    float x_start = 0, x_end = 0;
    String item_id = "";
    /**
     * Page size sent with every diary request.
     */
    int range = 10;
    private GetRecoverPostNewModel.DiaryShareMagaMode mPictorialMode;
    String pub_diary_yn = "1";
    boolean isClose = false;
    String rich_image;
    DiaryCalendarModel headModel;
    private DelegateAdapter delegateAdapter;
    private DoctorFloatingView doctor_floating_view;
    /**
     * On a successful response, and only when isClose is set, finishes the screen and clears the
     * image cache on a new thread so the work stays off the main thread.
     */
    HttpResponse.Listener<ResponseDataModel> listener = response -> {
        if ((response != null && response.isSuccess())) {
            String errorCode = response.result.getErrorCode();
            if (isClose) {
                finish();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.clearCache();
                    }
                }).start();
            }
        }
    };
    /**
     * Holds the request most recently built by getData; each call replaces it.
     */
    GetRecoverPostNewRequest request;
    private String left_total;
    /**
     * Request code whose RESULT_OK makes onActivityResult reload page 0.
     */
    private static final int EDIT_INFO = 542;
    Bundle bundle = null;
    private VlayoutDiaryHeadAdapter headAdapter = null;
    private VlayoutDiaryHotProductAdapter hotProductAdapter = null;
    /**
     * The head and posts are kept at the top of this list; the other sections follow in the order
     * they are first created. The head and posts come
     * from requestType "1" responses; hot products and the bottom diaries come from requestType
     * "2" responses.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Posts shown by the post adapter, passed to it in genPostAdapter and updateData. genPart1View
     * clears it for page 0 and appends every page before notifying.
     */
    private List<DiaryModelList> mList = new ArrayList<>();
    /**
     * Sort order and video filter sent with each request. The head adapter's sort and video
     * listener changes them, and video_yn "1" selects the "no video" empty message.
     */
    private String order_new = "1";
    private String video_yn = "";
    /**
     * Doctor, hospital, product and item data copied from the head in genPart1View and given to
     * both the head and post adapters.
     */
    private ImageShowDataModel mImageShowDataModel = new ImageShowDataModel();
    private VlayoutDiaryBottomAdapter bottomDiaryAdapter = null;
    /**
     * Other authors' diaries from type "2" answers, cleared and refilled on each one. It is also
     * cleared when the viewer owns the diary.
     */
    private List<DiaryListModelNew> bottomDiaryList = new ArrayList<>();
    private String resultStr = "";
    /**
     * Filled by genPart1View from type "1" data and read when a type "2" answer is handled, so a
     * type "2" answer that arrives first sees the initial values.
     */
    private String itemName = "";
    private String postUid = "";
    /**
     * Becomes true once getCache has rendered a saved page. After that, a failed request leaves
     * the cached view instead of showing the load-fail view.
     */
    private boolean hasCache = false;
    /**
     * Handles the head's follow toggle. Result "0" means success, and the new state is the
     * opposite of headAdapter.isFollowing(). A FocusChangeEvent is then posted, so this screen's
     * own event handler and other screens receive it as well.
     */
    private HttpResponse.Listener<String> focusListener = new HttpResponse.Listener<String>() {

        @Override
        public void onResponse(HttpResponse<String> response) {
            // Any non-success response is ignored without a message; only a "0" result counts as
            // done.
            if (!response.isSuccess() || null == response) {
                return;
            }
            if ("0".equals(response.result)) {
                if (headAdapter != null) {
                    if (headAdapter.isFollowing()) {
                        ToastUtils.showShortToast(context, R.string.cancelfollow_msg_succeed);
                        headAdapter.setFollowing(false);
                        EventBus.getDefault().post(new FocusChangeEvent(headModel.getUser_info().getUid(), false));
                    } else {
                        if (response.request instanceof UserFollowUserRequest) {
                            TaskToastMode missionStatus = ((UserFollowUserRequest) response.request).missionStatus;
                            TaskToastUtils.showTaskToast(context, missionStatus, getResources().getString(R.string.follow_msg_succeed));
                        } else {
                            ToastUtils.showShortToast(context, R.string.follow_msg_succeed);
                        }
                        headAdapter.setFollowing(true);
                        EventBus.getDefault().post(new FocusChangeEvent(headModel.getUser_info().getUid(), true));
                    }
                    headAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShortToast(context, R.string.control_fail);
            }
        }
    };
    /**
     * Turns true when a page-0 answer carries posts, and is handed to the head adapter.
     */
    private boolean postNotNUll = false;

    /**
     * Uses a dark status-bar font where the device supports it; otherwise it colors the bar and
     * keeps a light font.
     */
    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f)
                    .init();
        } else {
            mImmersionBar.statusBarColor(R.color.status_bar_color)
                    .statusBarDarkFont(false)
                    .init();
        }

    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        // Works on a char array, so input must not be null, because toCharArray would throw.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The full-width space 12288 is not in the shifted range, so it is mapped to 32, the
            // ASCII space, by itself, and the range check is skipped.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The exclusive bounds cover 65281 through 65374, and each of these is shifted down by
            // 65248: for example, 65313 becomes 65 ('A'). Every other character, such as CJK text,
            // stays as it is.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Needs a logged-in user; Tools.isLogin returns false otherwise and the method stops. It logs
     * the tap, then sends a favorite request for the diary's group id with type "9".
     */
    private void collectAction() {
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        TongJiUtils.trackEvent("diary.book.collection");
        statisticBuilder
                .setFromAction("diary_list:collection")
                .setCurrPageExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        // headModel is set here because the collect icon gets its click handler only from
        // topRightIcon, after genPart1View has stored the head, or from these callbacks.
        sendRequest(new PostsFavoritesRequest(headModel.getGroup_id(), "9",
                new HttpResponse.Listener<ResponseDataModel>() {
                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        ResponseDataModel responseModel = response.result;
                        // A failed call or empty body shows the weak-network toast. Any non-"0"
                        // error code shows the server's message and leaves the icon as it was.
                        if (!response.isSuccess() || null == responseModel) {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return;
                        }
                        if ("0".equals(responseModel.getErrorCode())) {
                            TaskToastUtils.showTaskToast(context, responseModel.mission_status, "收藏成功");
                            // Records the new state on the head and swaps both the icon and the
                            // click handler, so the next tap runs delCollectAction.
                            headModel.setIs_collect(1);
                            hasCollected();
                        } else {
                            ToastUtils.showToast(context, responseModel.getErrorMsg());
                        }
                    }
                }));
    }

    /**
     * Same flow as collectAction, but the request carries an extra "1" argument, and on success it
     * sets is_collect to 0 so the next tap collects again.
     */
    private void delCollectAction() {
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        TongJiUtils.trackEvent("diary.book.collection");
        statisticBuilder
                .setFromAction("diary_list:collection")
                .setCurrPageExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        sendRequest(new PostsFavoritesRequest(headModel.getGroup_id(), "9", "1",
                new HttpResponse.Listener<ResponseDataModel>() {
                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        ResponseDataModel responseModel = response.result;
                        if (!response.isSuccess() || null == responseModel) {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return;
                        }
                        if ("0".equals(responseModel.getErrorCode())) {
                            TaskToastUtils.showTaskToast(context, responseModel.mission_status, "取消收藏成功");
                            // Keeps headModel in step, so a later topRightIcon call draws the same
                            // star.
                            headModel.setIs_collect(0);
                            notCollected();
                        } else {
                            ToastUtils.showToast(context, responseModel.getErrorMsg());
                        }
                    }
                }));
    }


    /**
     * Looks up the local cached file path of the share image on an io thread, then builds the
     * share screen on the main thread with that path.
     */
    private void shareAction() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(ImageWorkUtils.getCachedFilePath(context, headModel.getShare_image()));
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imgurl) throws Exception {
                        shareAction(imgurl);
                    }
                });

    }

    /**
     * Fills a Bundle with pictorial and product data plus a ShareNewModel, then opens
     * ShareInfoActivity. Any exception while building, for example from a null mPictorialMode or
     * user info, is only printed, and then the share screen does not open.
     */
    private void shareAction(String imgurl) {
        try {
            TongJiUtils.trackEvent("diary.book.share");
            statisticBuilder
                    .setFromAction("diary_list:share")
                    .setCurrPageExt()
                    .setStatus("0");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            Bundle bundle = new Bundle();
            bundle.putString("befor_img", mPictorialMode.beforeImageURL);
            bundle.putString("after_img", mPictorialMode.afterImageURL);
            String share_user_img_url = "";
            // Each level of the avatar chain is checked, so a missing avatar sends an empty URL
            // instead of throwing.
            if (headModel != null && headModel.getUser_info() != null && headModel.getUser_info().getAvatar() != null) {
                share_user_img_url = headModel.getUser_info().getAvatar().getU();
            }
            bundle.putString("user_img_url", share_user_img_url);
            bundle.putString("user_name", headModel.getUser_info().getUser_name());
            bundle.putString("user_cnt", mPictorialMode.browseCount);
            bundle.putString("content_text", mPictorialMode.content);
            bundle.putString("project_title", headModel.getItem_name());
            bundle.putString("maga_type", "1");
            bundle.putString("group_id", headModel.getGroup_id());
            ProductInfo product = headModel.getProduct_new();
            // Product fields are added only when the head carries a product. Of its doctors, only
            // the first one's name is sent.
            if (product != null) {
                bundle.putString("content_shop_title", product.getTitle());
                String img_content = "";
                if (product.getImg_cover() != null) {
                    img_content = product.getImg_cover().getU();
                }
                bundle.putString("content_img_url", img_content);
                List<DoctorModel> doctors = product.getDoctor();
                if (doctors != null && doctors.size() > 0) {
                    bundle.putString("doc_title", doctors.get(0).getDcotor_name());
                }
                bundle.putString("hos_title", product.getHospital_name());
                bundle.putString("content_price", product.getPrice_online());
            }
            String share_desc = headModel.getShare_desc();
            ShareNewModel shareModel = new ShareNewModel();
            shareModel.content = share_desc;
            shareModel.imgurl = imgurl;
            shareModel.shareTitle = headModel.getShare_title();
            shareModel.titleUrl = headModel.getShare_url();
            shareModel.wxStr = headModel.getShare_timeline_content();
            shareModel.post_id = group_id;
            shareModel.post_imgUrl = headModel.getShare_image();
            shareModel.share_miniprograms_url = headModel.getShare_miniprograms_url();

            shareModel.shareType = 4;
            shareModel.share_contenttype = "1";
            // Saves the share image under a name built from the group id, for example "diary123"
            // for group "123", and stores the result for the mini-program share.
            shareModel.miniprograms_img = FileUtils.saveShareImage(DiaryModelActivity.this, "diary" + group_id);
            ShareInfoActivity.startWithBundle(context, shareModel, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the first visibleCount children of the given list view for a player with id videoPlay.
     * When such a player is playing while mostly scrolled out, it releases all videos. The method
     * stops playback only and does not start it.
     */
    public void autoPlayVideo(AbsListView view) {
        for (int i = 0; i < this.visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);
                Rect rect = new Rect();
                videoPlayer.getLocalVisibleRect(rect);
                int videoheight = videoPlayer.getHeight();
                // For example, with a 400 px tall player, the check passes when the visible part
                // starts more than 200 px down or ends above 200 px. If the player is then playing,
                // all videos are released.
                if ((rect.top > 200 || rect.bottom < videoheight / 2)) {
                    if (videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        }
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 111 carry a "focus" extra; the head is updated and redrawn only
        // when that value differs from its current follow state.
        if (requestCode == 111 && null != data) {
            boolean isFocus = data.getBooleanExtra("focus", false);
            if (headAdapter != null && headAdapter.isFollowing() != isFocus) {
                if (isFocus) {
                    headAdapter.setFollowing(true);
                } else {
                    headAdapter.setFollowing(false);
                }
                headAdapter.notifyDataSetChanged();
            }
        }
        // Only a successful edit reloads page 0 of the diary and tells
        // other screens through DiaryChangeEvent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_INFO:
                    // A transparent loading overlay covers the reload of page 0, which uses an
                    // empty exposure value and type "1" only.
                    onLoading(R.color.transparent);
                    getData(0,"","1");
                    EventBus.getDefault().post(new DiaryChangeEvent());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. EventBus is registered before any request, and getIntentData must
        // set group_id before getData and getCache use it. initView must run before initListView,
        // because it looks up mRefreshLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_diarymodel);
        EventBus.getDefault().register(this);
        getIntentData();
        FlagSpUtils.clearShowDiaryRed(context);
        initView();
        initListView();
        onLoading(R.color.transparent);
        // Both sections start at page 0. The type "1" answer builds the head and posts, and the
        // type "2" answer builds hot products and bottom diaries.
        getData(0, exposure_ext, "1");
        getData(0,exposure_ext,"2");
        // Reads the saved page-0 answer for this group_id on the main thread and renders it at
        // once if it is still fresh.
        getCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees any player and stops event delivery so the destroyed screen no longer receives
        // events.
        JZVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent loginInEvent) {
        // After a login, only type "1" is fetched again, so ownership, the collect icon and the
        // write-diary button follow the new user, while hot products stay as loaded.
        onLoading();
        getData(0, "", "1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusChangeEvent focusEvent) {
        // Applies follow changes posted by any screen, including this screen's own focusListener,
        // so the head redraws with the new state.
        headAdapter.setFollowing(focusEvent.isFocused ? true : false);
        headAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the video player pause playback while the screen is in the background.
        JZVideoPlayer.goOnPlayOnPause();
    }

    /**
     * Called from every getData response, usable or not, to end the refresh layout's loading
     * state.
     */
    public void onRefreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries both request types at the current page index.
        getData(index, exposure_ext, "1");
        getData(index,exposure_ext,"2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder
                .setPage("diary_list", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("group_id", group_id);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Left empty and without a call to super, so nothing, including view state, is written to the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initListView() {
        // Pull-to-refresh reloads page 0 of both request types and logs a page view with the group
        // id.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(0, exposure_ext, "1");
                getData(0,exposure_ext,"2");
                statisticBuilder
                        .setPage("diary_list", LoginDataCenterController.getInstance().userKey)
                        .setCurrPageExt("group_id", group_id);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        refreshImage = findViewById(R.id.refreshImage);

        // The refresh header image saved by the last genPart1View shows right away; a new answer
        // replaces and saves it again.
        String cache = SharedPreferenceUtils.getString3(context, Tools.DIARY_MODEL_ADVERTISEMENT_KEY);
        RefreshUtils.setRefreshImage(context, cache, mRefreshLayout, refreshImage);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        doctor_floating_view = findViewById(R.id.doctor_floating_view);
        doctor_floating_view.setVisibility(View.GONE);
        add_diary_rl = findViewById(R.id.add_diary_rl);
        shensu_fb = findViewById(R.id.shensu_fb);
        // The top button jumps the list back to its first position.
        fab.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
        });
        shensu_fb.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(DiaryModelActivity.this, ComplainActivity.class);
                intent.putExtra("groupid", group_id);
                startActivity(intent);
            }
        });
        top_line = findViewById(R.id.top_line);
        product_new_ll_main = (LinearLayout) findViewById(R.id.product_new_ll_main);
        back = (ImageView) findViewById(R.id.back);
        collect = (ImageView) findViewById(R.id.collect);
        share = (ImageView) findViewById(R.id.share);
        top_title = (SyTextView) findViewById(R.id.top_title);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps at most 5 recycled views for each of the view types 0 to 3 in the pool shared by
        // the stacked sections.
        viewPool.setMaxRecycledViews(0, 5);
        viewPool.setMaxRecycledViews(1, 5);
        viewPool.setMaxRecycledViews(2, 5);
        viewPool.setMaxRecycledViews(3, 5);
        // DelegateAdapter shows its sub-adapters one after another in the order of the adapters
        // list, which genHeadAdapter, genPostAdapter, genHotProductAdapter and
        // genBottomDairyAdapter fill.
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        // Stays hidden until genContent finds that the viewer is the diary's author.
        add_diary_rl.setVisibility(View.GONE);
        add_diary_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Passes the head's item name, day, hospital and doctor plus the day limit to the
                // write screen, so the head must already be loaded.
                Intent intent = new Intent(context, NewWriteDiaryPostActivity.class);
                intent.putExtra("max_day", getMaxDay());
                intent.putExtra("itemsName", headModel.getItem_name());
                intent.putExtra("titleText", headModel.getDay());
                intent.putExtra("hospital_id", headModel.getHospital_id());
                intent.putExtra("doctor_id", headModel.getDoctor_id());
                intent.putExtra("group_id", group_id);
                intent.putExtra("isDiary", true);
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Moves the ad image along with the pulled header so they stay lined up.
                refreshImage.setTranslationY(offset);
            }
        });
        recyclerView.setOnTouchListener(new ShowHideOnScroll(fab));
        // Loading more by pulling is turned off; further pages come only from the hot-product
        // expand listener.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // State 0 is idle: the doctor view comes back, and each child still tagged
                    // not_upload logs one exposure event with its group id, post number and
                    // exposure value. The tag is then set to false so the same view does not log
                    // again.
                    case 0:
                        if (doctor_floating_view!=null&&doctor_floating_view !=null){
                            doctor_floating_view.showAnimator();
                        }
                        int itemcount = recyclerView.getChildCount();
                        for (int i = 0; i < itemcount; i++) {
                            if (recyclerView.getChildAt(i).getTag(R.id.not_upload) != null && (boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                                recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                                statisticBuilder
                                        .setFromAction("diary_list:samekind_diary_adexposure")
                                        .setFromActionExt("group_id", (String) recyclerView.getChildAt(i).getTag(R.id.id), "group_num", (String) recyclerView.getChildAt(i).getTag(R.id.post_num), "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext));
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                            }
                        }
                        if (hotProductAdapter != null && hotProductAdapter.holderView != null) {
                            // Stores the idle position of the hot-product holder, to compare
                            // against during the next scroll.
                            x_end = hotProductAdapter.holderView.getTop();
                        }
                        break;
                    // State 1 is dragging by touch, which hides the doctor view.
                    case 1:
                        if (doctor_floating_view!=null&&doctor_floating_view !=null){
                            doctor_floating_view.hideAnimator();
                        }
                        break;
                    case 2:


                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (hotProductAdapter != null && hotProductAdapter.holderView != null) {
                    // For example, idle at 800 px and now at 400 px gives a distance of 400 px,
                    // which is over 350, so all videos are released.
                    x_start = hotProductAdapter.holderView.getTop();
                    if (Math.abs(x_start - x_end) > 350) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
                // ll_native is found only once getMainProductItemView has run; the pinned product
                // bar and its line then show whenever the list has scrolled more than 210 dp from
                // the start.
                if (ll_native != null) {
                    if (layoutManager.getOffsetToStart() > SystemUtils.dip2px(context, 210)) {
                        product_new_ll_main.setVisibility(View.VISIBLE);
                        top_line.setVisibility(View.VISIBLE);
                    } else {
                        product_new_ll_main.setVisibility(View.GONE);
                        top_line.setVisibility(View.GONE);
                    }
                }
                // The doctor view takes part only when the head reports a diagnosis ("1"), and
                // appears past the same 210 dp offset.
                if (null != doctor_floating_view && doctor_floating_view !=null&& null != headModel && "1".equals(headModel.diagnosis_yn)) {
                    if (layoutManager.getOffsetToStart() > SystemUtils.dip2px(context, 210)) {
                        doctor_floating_view.showView();
                    } else {
                        doctor_floating_view.hideView();
                    }
                }
            }
        });
    }

    /**
     * Examples: a head max_day of 30 returns 30, and a value of 0 returns 180. Without a head, the
     * last value is kept, which starts at 180.
     */
    private int getMaxDay() {
        if (null != headModel) {
            max_day = headModel.getMax_day();
            if (0 == max_day) {
                max_day = 180;
            }
        }
        return max_day;
    }

    private void getCache() {
        // The cache is keyed by group_id and written by getData for page-0 type "1" answers, along
        // with their receive time.
        String cache = AppPreferencesHelper.getString(group_id, "");
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        GetRecoverPostNewModel model;
        try {
            // Unreadable JSON is treated like no cache at all.
            model = JSON.parseObject(cache, GetRecoverPostNewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        if (model == null) {
            return;
        }
        // 缓存超过一天则不使用
        if ((System.currentTimeMillis() - model.timestamp) / 1000L > 86400L) {
            return;
        }
        // For example, an entry saved 25 hours ago is 90000 s old, which is over 86400, so it is
        // skipped. A 2-hour-old entry renders, and hasCache then keeps later request failures from
        // covering it.
        hasCache = true;
        // isCache true keeps genPart1View from logging the doctor-report exposure for stored data.
        genPart1View(model, true);
    }

    private void genHeadAdapter() {
        // The first call builds the head adapter and puts it at position 0; later calls push the
        // new head data into the existing adapter.
        if (headAdapter == null) {
            headAdapter = new VlayoutDiaryHeadAdapter(this.context, headModel, mImageShowDataModel, mPictorialMode,
                    postNotNUll, resultStr, new LinearLayoutHelper());
            // Changing the sort or video filter stores the new values and reloads page 0 of the
            // posts (type "1") only.
            headAdapter.setVideoAndSortListener((order_new, video_yn) -> {
                this.order_new = order_new;
                this.video_yn = video_yn;
                getData(0, "","1");
            });
            // Follow taps go through AddFollowUtils with focusListener, which shows the toast and
            // flips the head's follow state.
            headAdapter.setFocusListener((mainTab, userId) -> AddFollowUtils.followByType(context, mainTab, userId, 0, true, focusListener, null));
            adapters.add(0, headAdapter);
            delegateAdapter.setAdapters(adapters);
            // The view types follow the sections' places, so the views made for the old places go.
            recyclerView.setAdapter(delegateAdapter);
        } else {
            headAdapter.updateData(headModel, mImageShowDataModel, mPictorialMode, postNotNUll, resultStr);
        }
    }


    private void  genHotProductAdapter(String itemName, String itemId, List<ProductInfo> products) {
        // Built once and appended at the end of the adapters list, so its place depends on which
        // sections exist at that moment. Later answers only replace the product list.
        if (hotProductAdapter == null) {
            // A "2" answer that comes before the "1" answer finds no head yet: the adapter starts with the empty
            // values, as itemName and itemId do.
            hotProductAdapter = new VlayoutDiaryHotProductAdapter(context, postUid, itemName, itemId, headModel == null ? "" : headModel.getHospital_id(),
                    products, new LinearLayoutHelper());
            hotProductAdapter.setExpandListener(() -> {
                // The expand button loads the next page of posts only while the server reports
                // more pages.
                if (hasMore == 1) {
                    getData(index + 1, exposure_ext,"1");
                }
            });
            adapters.add(hotProductAdapter);
            delegateAdapter.setAdapters(adapters);
        } else {
            hotProductAdapter.setProducts(products);
            hotProductAdapter.notifyDataSetChanged();
        }
        if (null != hotProductAdapter) {
            // Expansion info and the empty-list message are set the same way in genPart1View, so
            // either answer order ends in the same state.
            hotProductAdapter.setExpandInfo(hasMore == 0, this.left_total);
        }
        if(mList.size()>0){
            if(hotProductAdapter!=null){
                hotProductAdapter.setNullDataInfo(true,"");
            }
        }else{
            if(hotProductAdapter!=null){
                hotProductAdapter.setNullDataInfo(false,"1".equals(video_yn)?getResources().getString(R.string.diarylist_video_null):getResources().getString(R.string.diarylist_null));
            }
        }
    }

    /**
     * Renders a type "1" answer or a cached one: it stores the paging and head fields, copies head
     * data into mImageShowDataModel, and rebuilds the sections on page 0. It then appends the
     * page's posts and updates ownership and the collect and share icons.
     */
    private void  genPart1View(GetRecoverPostNewModel model, boolean isCache) {

        String imgString = "";
        mPictorialMode = model.pictorial;
        if (null != model.yunying_adpic) {
            imgString = model.yunying_adpic.img;
        }
        // Shows this answer's ad image as the refresh header and saves it for the next launch, an
        // empty string when there is none.
        RefreshUtils.setRefreshImage(context, imgString, mRefreshLayout, refreshImage);
        SharedPreferenceUtils.putString(context, Tools.DIARY_MODEL_ADVERTISEMENT_KEY, imgString);
        hasMore = model.getHas_more();
        pub_diary_yn = model.getPub_diary_yn();
        headModel = model.getInfo();
        if (null != headModel) {

            shensu_fb.setVisibility("1".equals(model.can_complain) ? View.VISIBLE : View.GONE);
            // The head's doctor_info and hospital_info are read without checks, so an answer with
            // a head is expected to include both.
            mImageShowDataModel.doctor_name = headModel.getDoctor_info().getDoctor_name();
            mImageShowDataModel.doctor_id = headModel.getDoctor_info().getDoctor_id();
            mImageShowDataModel.hospital_name = headModel.getHospital_info().getHospital_name();
            mImageShowDataModel.hospital_id = headModel.getHospital_info().getHospital_id();
            mImageShowDataModel.pid = String.valueOf(headModel.getPid());

            if (headModel.getProduct_new() != null && !TextUtils.isEmpty(headModel.getProduct_new().getTitle())) {
                mImageShowDataModel.price_origin = headModel.getProduct_new().getPrice_origin();
                mImageShowDataModel.price_online = headModel.getProduct_new().getPrice_online();
                mImageShowDataModel.title = headModel.getProduct_new().getTitle();
                if (headModel.getProduct_new().getImg_cover() != null) {
                    mImageShowDataModel.u = headModel.getProduct_new().getImg_cover().getU();
                }
            }
            // A new items list is made each time, so items from an earlier answer never carry
            // over.
            mImageShowDataModel.items = new ArrayList<ImageShowDataModel.Items>();
            if (headModel != null && headModel.getItems() != null && headModel.getItems().size() > 0) {
                mImageShowDataModel.items.clear();
                for (int i = 0; i < headModel.getItems().size(); i++) {
                    ImageShowDataModel.Items itema = new ImageShowDataModel.Items();
                    itema.item_id = headModel.getItems().get(i).getItem_id();
                    itema.item_name = headModel.getItems().get(i).getItem_name();
                    mImageShowDataModel.items.add(itema);
                }
            }
        }
        rich_image = model.rich_image;
        mImageShowDataModel.rich_image = rich_image;
        List<DiaryModelList> list = model.getList();
        // The head (info) is read without a check, and postUid comes from it as well.
        item_id = model.getInfo().getItem();
        itemName = model.getInfo().getItem_name();
        postUid = headModel.getUid();
        // index is the page just received (0 for a cache render at start). Only page 0 clears the
        // posts and builds or updates the head and post sections, the doctor view, the title and
        // the product bar. Later pages just append.
        if (index == 0) {
            if (null != list && list.size() > 0) {
                // Set only when page 0 has posts, before the head adapter receives it.
                postNotNUll = true;
            }
            mList.clear();
            resultStr = model.resultStr;
            genHeadAdapter();
            genPostAdapter();
            if ("1".equals(headModel.diagnosis_yn)) {//是否有用户关联诊断报告

                // Exposure is logged only for fresh data, so showing the cached page first does
                // not count twice.
                if (!isCache) {
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder()
                            .setFromAction("diary_list:doctor_report_adexposure")
                            .setFromActionExt("report_id", headModel.diagnosis_info.diagnosis_id)
                            .setStatus("0");
                    FenberexStatistic.getInstance().track(builder.build());
                }
                doctor_floating_view.setDoctorName(headModel.diagnosis_info.real_doctor_name);
                doctor_floating_view.setDoctorIcon(headModel.diagnosis_info.doctor_avatar);
                doctor_floating_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder()
                                .setFromAction("diary_list:doctor_report")
                                .setFromActionExt("report_id", headModel.diagnosis_info.diagnosis_id)
                                .setStatus("1");
                        FenberexStatistic.getInstance().track(builder.build());
                        // Tapping the doctor view opens the report's jump URL in the common web
                        // page by route.
                        new Router("/app/web_common").build().withString("url", headModel.diagnosis_info.jump_url).navigation(context);
                    }
                });
            }
            genContent(headModel);
        }
        mAdapter.setFooterText(model.getInfo().getItem_name());
        // For the author: writing is allowed, the hot-product bottom part is hidden and the
        // other-diaries list is emptied and redrawn.
        if (headModel.getUid().equals(UserDataSource.getInstance().getUid())) {
            mAdapter.setCanWriteDiary(true);
            isMy = true;
            if (hotProductAdapter != null) {
                hotProductAdapter.setBottomHidden();
            }
            bottomDiaryList.clear();
            if (bottomDiaryAdapter != null) {
                bottomDiaryAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.setCanWriteDiary(false);
            isMy = false;
        }
        topRightIcon();
        // Appending after the page-0 clear means page 0 replaces the list, while later pages
        // extend it.
        if (null != list && list.size() > 0) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        left_total = model.left_total;
        if (null != hotProductAdapter) {
            hotProductAdapter.setExpandInfo(hasMore == 0, model.left_total);

        }
        // A non-empty post list clears the empty message; otherwise the message depends on whether
        // the video filter is on.
        if(mList.size()>0){
            if(hotProductAdapter!=null){
                hotProductAdapter.setNullDataInfo(true,"");
            }
        }else{
            if(hotProductAdapter!=null){
                hotProductAdapter.setNullDataInfo(false,"1".equals(video_yn)?getResources().getString(R.string.diarylist_video_null):getResources().getString(R.string.diarylist_null));
            }
        }
        // A logged-in author cannot collect their own diary, so the star is hidden; everyone else
        // sees it.
        if (Tools.getIsLogin(context)&&model.getInfo()!=null&&UserDataSource.getInstance().getUid().equals(model.getInfo().getUid())){
            collect.setVisibility(View.GONE);
        }else{
            collect.setVisibility(View.VISIBLE);
        }
    }

    private void  genPostAdapter() {
        // Inserted at position 1, right after the head. This works because genPart1View calls
        // genHeadAdapter first, and add(1, …) on a list with fewer entries would throw.
        if (mAdapter == null) {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            // The author's list gets 40 dp more bottom margin.
            if(headModel.getUid().equals(UserDataSource.getInstance().getUid())){
                helper.setMarginBottom(SystemUtils.dip2px(context, 40.0f));
            }
            mAdapter = new VlayoutDiaryPostAdapter(context, this.mList,group_id,mImageShowDataModel, helper);
            adapters.add(1, mAdapter);
            delegateAdapter.setAdapters(adapters);
            recyclerView.setAdapter(delegateAdapter);
        } else {
            mAdapter.updateData(this.mList,group_id,mImageShowDataModel);
        }
    }

    private void  genBottomDairyAdapter() {
        // Built once, after bottomDiaryList has been filled, and appended at the end of the
        // sections; this screen receives its follow taps.
        if (bottomDiaryAdapter == null) {
            bottomDiaryAdapter = new VlayoutDiaryBottomAdapter(context, true, bottomDiaryList, "1", new LinearLayoutHelper());
            bottomDiaryAdapter.statPrefix="diary.diary";
            bottomDiaryAdapter.setAllFocusOnListener(this);
            adapters.add(bottomDiaryAdapter);
            delegateAdapter.setAdapters(adapters);
        }
    }

    /**
     * 加载日记数据，requestType 为 "1" 时加载日记本身，否则加载热门商品和相关日记
     *
     * @param index
     * @param exposur_ext
     */
    private void getData(int index, String exposur_ext,String requestType) {
        // Sends the current location with every request.
        String lat = LocationHelper.getInstance().latitude;
        String lng = LocationHelper.getInstance().longitude;
        // Page index and page size are sent as strings, together with the sort and video filters
        // and the request type that picks the section.
        request = new GetRecoverPostNewRequest(from_action, lng, lat, group_id, exposur_ext, "" + index, "" + range,order_new,video_yn,requestType, response -> {
            // The loading and refresh states end before the result is checked, so a failure still
            // clears them.
            onLoadingSucc();
            onRefreshComplete();
            if (response == null || !response.isSuccess() || response.result == null) {
                // A failed call shows the load-fail view with a retry of the same arguments, but
                // only when no cached page is on screen.
                if (!hasCache) {
                    onLoadFail(() -> getData(index, exposur_ext,requestType));
                }
                return;
            }
            GetRecoverPostNewModel model = response.result;
            // index is updated only for a usable response and before rendering, so genPart1View
            // and the expand listener use the page just received.
            this.index = index;
            if("0".equals(model.errorCode)){
                if("1".equals(requestType)) {
                    // Only page 0 of type "1" is saved, stamped with the time it arrived, for
                    // getCache on the next visit.
                    if (index == 0) {
                        model.timestamp = System.currentTimeMillis();
                        String Listjson = JSONObject.toJSONString(model);
                        AppPreferencesHelper.put(group_id, Listjson);
                    }
                    genPart1View(model, false);
                }else{
                    // Uses itemName and item_id from the latest type "1" answer.
                    genHotProductAdapter(itemName, item_id, model.hospital_hot_product_list);
                    // Other diaries show only when the answer has some and the viewer is not the
                    // author; otherwise the hot-product bottom part is hidden.
                    if (null != model.getOther_group() && null != model.getOther_group().getList() && model.getOther_group().getList().size() > 0
                            && !postUid.equals(UserDataSource.getInstance().getUid())) {
                        hotProductAdapter.showBottomLayout();
                        bottomDiaryList.clear();
                        bottomDiaryList.addAll(model.getOther_group().getList());
                        if (bottomDiaryAdapter == null) {
                            genBottomDairyAdapter();
                        }
                    } else {
                        if(hotProductAdapter!=null){
                            hotProductAdapter.setBottomHidden();
                        }
                    }


                }
            }else{
                // A non-"0" error code shows the server's message and the load-fail view even when
                // a cached page is shown.
                ToastUtils.showToast(context, model.errorMsg);
                onLoadFail(() -> getData(index, exposur_ext,requestType));
            }

        });
        sendRequest(request);
    }

    private void  getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A view intent takes group_id and from_action from the URI query. Any other intent
            // reads them from extras.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    group_id = data.getQueryParameter("group_id");
                    from_action = data.getQueryParameter("from_action");
                }
            } else {
                // When goto_type is present, the diary id comes from goto_id1 instead of group_id,
                // and no cacheKey is read.
                if (intent.hasExtra("goto_type")) {
                    group_id = intent.getStringExtra("goto_id1");
                } else {
                    group_id = intent.getStringExtra("group_id");
                    cacheKey = intent.getStringExtra("cacheKey");
                }
                if (intent.hasExtra("from_action")) {
                    from_action = intent.getStringExtra("from_action");
                }
                exposure_ext = intent.getStringExtra("exposure_ext");
            }
            // A non-zero goto_type logs a push event, with the push id appended when there is one,
            // for example "push.diary&push_id=42".
            if (intent.getIntExtra("goto_type", 0) != 0) {
                String push_id = "";
                if (!TextUtils.isEmpty(intent.getStringExtra("push_id"))) {
                    push_id = "&push_id=" + intent.getStringExtra("push_id");
                    TongJiUtils.trackEvent("push.diary" + push_id);
                } else {
                    TongJiUtils.trackEvent("push.diary");
                }
            }
        }
    }

    /**
     * 主推荐产品
     *
     * @param productInfoModel
     */
    private void  getMainProductItemView(final ProductInfo productInfoModel) {
        // Binds the pinned product bar. Setting ll_native here is what lets the scroll listener
        // start toggling that bar.
        ll_native = (LinearLayout) findViewById(R.id.ll_native);
        img_top = (ImageView) findViewById(R.id.img_top);
        ImageView sales_flag = (ImageView) findViewById(R.id.sales_flag);
        title = (TextView) findViewById(R.id.title);
        angle_of_view = (DiaryAngleOfView) findViewById(R.id.angle_of_view);
        // throttleFirst lets one tap through every 500 ms, so quick double taps open the product
        // page only once.
        RxView.clicks(ll_native)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        statisticBuilder
                                .setFromAction("diary_list:ceilingproduct")
                                .setFromActionExt("product_id", productInfoModel.getPid())
                                .setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        Intent intent = new Intent(context, YueHuiInfoNewActivity.class);
                        intent.putExtra("pid", productInfoModel.getPid() + "");
                        intent.putExtra("from_action", "diary.ceilingbelongGoods");
                        context.startActivity(intent);

                        TongJiUtils.trackEvent("diary.ceilingbelongGoods.calibration");
                    }
                });
        try {
            // A missing cover image throws inside the try and is only printed, leaving the image
            // empty.
            if (!TextUtils.isEmpty(productInfoModel.getImg_cover().getU())) {
                Tools.displayRadius(context, productInfoModel.getImg_cover().getU(), img_top, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A product marked special (1) shows the sale flag and the special price instead of the
        // online price.
        if (productInfoModel.getSpecial_yn() == 1) {
            sales_flag.setVisibility(View.VISIBLE);
            angle_of_view.setCurrentPrice(productInfoModel.getPrice_special() + "");
        } else {
            sales_flag.setVisibility(View.GONE);
            angle_of_view.setCurrentPrice(productInfoModel.getPrice_online() + "");
        }
        angle_of_view.isBlackCartAngle("1".equals(productInfoModel.getIs_vip()));
        // VIP products also get the black-card price with a "￥" prefix and the online price beside
        // it.
        if ("1".equals(productInfoModel.getIs_vip())) {
            angle_of_view.setBlackCardPrice("￥" + productInfoModel.getVip_price_online());
            angle_of_view.setBlackCardOriginalPrice(productInfoModel.getPrice_online());
        }
        angle_of_view.setOriginalCost(String.format(this.context.getResources().getString(R.string.yuan), productInfoModel.getPrice_origin() + ""));
        // Full-width letters and digits in the title are turned into their ASCII forms before
        // display.
        title.setText(ToDBC(productInfoModel.getTitle()));
    }

    /**
     * Rebuilds the flow layout with one 12sp text view per tag. A tap opens that tag's topic by
     * its type, id and team id.
     */
    public void  genTags(List<Tag> tags, FlowLayout fl) {
        fl.removeAllViews();
        for (int i = 0, size = tags.size(); i < size; i++) {
            final Tag tag = tags.get(i);
            SyTextView tagView = new SyTextView(context);
            tagView.setText(tag.getName());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setMargins(10, 10, 10, 10);
            tagView.setLayoutParams(layout);
            tagView.setPadding(0, 0, 10, 0);
            tagView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AdapterData.openTopic(context, tag.getType(), tag.getId(), tag.getTeam_related_id());
                }
            });
            fl.addView(tagView);
        }
    }

    /**
     * Draws the star from the head's is_collect and attaches the share handler; genPart1View calls
     * it for every answer.
     */
    private void  topRightIcon() {
        if (headModel.getIs_collect() == 1) {
            hasCollected();
        } else {
            notCollected();
        }
        share.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                shareAction();
            }
        });
    }

    /**
     * Shows the filled star and makes the next tap remove the favorite.
     */
    private void  hasCollected() {
        collect.setImageResource(R.drawable.top_star_b_full);
        collect.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                delCollectAction();
            }
        });
    }

    /**
     * Shows the empty star and makes the next tap add the favorite.
     */
    private void  notCollected() {
        collect.setImageResource(R.drawable.top_star_b);
        collect.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                collectAction();
            }
        });
    }

    private void  genContent(DiaryCalendarModel diary) {

        genTitle();

        // The add-diary button appears only when the viewer is the author.
        add_diary_rl.setVisibility(diary.getUid().equals(UserDataSource.getInstance().getUid())?View.VISIBLE:View.GONE);
        ProductInfo productInfoModel = diary.getProduct_new();
        if (null != productInfoModel && !TextUtils.isEmpty(productInfoModel.getTitle())) {
            getMainProductItemView(productInfoModel);
        }
    }

    private void  genTitle() {
        // Fits the title into the screen width minus 230 dp, using DynamicLayout line counts to
        // test for wrapping.
        int availableWidth = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 230);
        int rs = new DynamicLayout(headModel.getUser_info().getUser_name() + "的美丽日记", top_title.getPaint(), availableWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false).getLineCount();
        // A name longer than 5 characters whose title wraps is shortened to its first 3 and last 2
        // characters: "abcdefgh" becomes "abc…gh" plus the suffix. If that still wraps, only the
        // plain title is shown.
        if (rs > 1 && headModel.getUser_info().getUser_name().length() > 5) {
            String user_name = headModel.getUser_info().getUser_name().substring(0, 3) + "…" + headModel.getUser_info().getUser_name().substring(headModel.getUser_info().getUser_name().length() - 2, headModel.getUser_info().getUser_name().length()) + "的美丽日记";
            int size = new DynamicLayout(user_name, top_title.getPaint(), availableWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false).getLineCount();
            if (size > 1) {
                top_title.setText( "美丽日记");
            } else {
                top_title.setText(user_name);
            }
        } else if (rs == 1) {
            top_title.setText(headModel.getUser_info().getUser_name() + "的美丽日记");
        } else {
            top_title.setText("美丽日记");
        }
    }

    @Override
    public void clickAllFocusOn(int position) {
        if (!Tools.isLogin((Activity) this.context)) {
            return;
        }
        // When the author in that row is already followed ("1"), type "2" is sent; otherwise type
        // "1" is sent.
        String type = "1".equals(this.bottomDiaryList.get(position).getFollow()) ? "2" : "1";
        AddFollowUtils.followByType(this.context, type, this.bottomDiaryList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {

            @Override
            public void onResponse(HttpResponse<String> response) {
                if (!response.isSuccess() || null == response) {
                    return;
                }
                if ("0".equals(response.result)) {

                    // The new value is worked out from the state before the change, so "1" becomes
                    // "0" and anything else becomes "1"; the toasts read that same old state.
                    String bottom = "1".equals(bottomDiaryList.get(position).getFollow()) ? "0" : "1";
                    if (response.request instanceof UserFollowUserRequest) {
                        TaskToastMode missionStatus = ((UserFollowUserRequest) response.request).missionStatus;
                        TaskToastUtils.showTaskToast(context, missionStatus, "1".equals(bottomDiaryList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                    } else {
                        ToastUtils.showShortToast(context, "1".equals(bottomDiaryList.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                    }
                    // Every row by the same author gets the new value, so several diaries by one
                    // person stay in step.
                    for (int i = 0; i < bottomDiaryList.size(); i++) {
                        if (bottomDiaryList.get(position).getUid().equals(bottomDiaryList.get(i).getUid())) {
                            bottomDiaryList.get(i).setFollow(bottom);
                        }
                    }
                    bottomDiaryAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortToast(context, R.string.control_fail);
                }

            }
        }, null);
    }

}
