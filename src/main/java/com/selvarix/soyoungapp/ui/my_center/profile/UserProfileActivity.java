/*
 * Shows a user's profile page. getIntentData reads the launch intent, which is either a browser
 * deep link or in-app extras, and picks a view type from the certified type; it then redirects to
 * a hospital or doctor page or asks UserProfilePresenter for the profile. nofityMainUserProflie
 * fills the header through upDateProfile and rebuilds the tab pager through setupTabs, while
 * doRefreshNotifyView later updates only the counters and follow buttons. Follow and avatar
 * changes run through HttpManager listeners held in fields, and EventBus events trigger partial
 * refreshes or a deferred tab rebuild. Fields such as intentUid, varUid, intentType, mAllInfo and
 * isSame are set early and read by most handlers.
 */
package com.selvarix.soyoungapp.ui.my_center.profile;

import cn.jzvd.JZVideoPlayer;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.TabUtils;
import com.fenberex.common.util.view.TextViewUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ResultStatusModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_ask.fragment.MyQuestionFragment;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.BuglyLog;
import com.yalantis.ucrop.UCrop;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.event.PublishDariyEvent;
import com.selvarix.soyoungapp.event.PublishPostEvent;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabsDiarysFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabsLiveFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabsMain4DocFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabsMain4HosFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabsMainFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabsPhotoFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabsPublishFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.main.mine.userinfo.req.ChangeAvatarRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.my_center.follow_fans.FansActivity;
import com.selvarix.soyoungapp.ui.my_center.follow_fans.UserTopicActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initView reads the presenter named here through getMvpPresenter and casts it to
 * UserProfilePresenter, and the route path lets Router navigation open this screen.
 */
@CreatePresenter(UserProfilePresenter.class)
@Route(path = "/app/user_profile")
public class UserProfileActivity extends BaseActivity implements View.OnClickListener, UserProfileView {
    /**
     * Values for intentType. Certified type 1, 8 and any unlisted type map to NORMAL_VIEW, type 2
     * maps to NOTIFY_VIEW (the hospital path) and type 3 maps to TYPE_PROJ (the doctor path);
     * getIntentData and setupTabs branch on these values.
     */
    public static final int NORMAL_VIEW = 1;
    public static final int NOTIFY_VIEW = 2;
    public static final int TYPE_PROJ = 3;
    /**
     * Request code for the image picker opened from an own-avatar tap; onActivityResult handles
     * its RESULT_OK by cropping the first picked path.
     */
    private static final int CHANGE_AVART = 10087;
    /**
     * Used as both the left and the right margin that setupTabs passes to TabUtils.setTabMargins.
     */
    private static int TAB_MARGIN_DIP = 20;
    public static final String TYPE = "type";
    /**
     * Remembers which appbar state was last applied, so the offset listener only redoes the
     * expanded and collapsed visibility changes on an actual transition, not on every scroll
     * pixel.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Holds this activity, assigned first in initView; listeners, toasts and Router navigation use
     * it, sometimes cast to Activity.
     */
    public Context context;
    private SyTextView back;
    private SyTextView btChat, btFocus;
    private ViewPager viewpager;
    private SmartRefreshLayout refreshLayout;
    private CircularImage userHead;
    private ImageView imgBg, gender;
    private Toolbar toolbar;
    private TabLayout tlUserProfileTabs;
    private MyPagerAdapter myPagerAdapter;
    private CollapsingToolbarLayout collapsing_toolbar;
    private ImageView top_user_name;
    private ImageView mEdit_user;
    private ImageView toolbarr_msg, toolbarr_follow;
    private View devide_line_viewpager;
    private RelativeLayout small_header;
    private SyTextView focusNum, fansNum, userName, focus_name, fans_name, intro;
    /**
     * The profile owner's uid from the intent. getIntentData replaces null or empty with "", so
     * the many intentUid.equals(...) calls always have a non-null receiver.
     */
    public String intentUid;
    /**
     * Stays -1 until getIntentData sets NORMAL_VIEW, NOTIFY_VIEW or TYPE_PROJ.
     */
    public int intentType = -1;
    private int mCertificedType = -1;
    private int currentPage = 0;
    private LinearLayout topBgLl;
    /**
     * Comes from the type_id extra, falling back to certified_id. upDateProfile compares it with
     * the logged-in user's certified id to decide isSame.
     */
    public String mCertified_id = "";
    /**
     * The last profile received from the presenter. It is null until the first load succeeds,
     * which is why the avatar, chat and follow handlers check it before use.
     */
    public AllTitle mAllInfo;

    /**
     * When this is "1" a live tab is added; nofityMainUserProflie overwrites it with the server's
     * live_yn.
     */
    public String mLive_yn = "1";
    /**
     * These are only initial titles. Once a profile loads, the list is replaced so that it lines
     * up one to one with the fragments that setupTabs adds: diary, posts, Q&A, photos, optional
     * live, then the info tab.
     */
    private String[] TITLES = {"主页", "日记", "问答", "发表", "直播"};
    /**
     * This is true when the viewer is the profile owner. upDateProfile sets it, and it controls
     * which buttons are shown and whether doRefresh reloads.
     */
    private boolean isSame = false;// 是否和 intentUid 相同
    /**
     * Mirrors the server's follow state. onClick sends follow_type "2" when this is true and "1"
     * otherwise, and focusListener flips it after a successful request.
     */
    private boolean _isFollow = false; //关注
    /**
     * Set by the publish events and consumed in onResume, so the tab rebuild happens only once the
     * page is visible again.
     */
    public boolean isPostSuccuse = false;
    /**
     * The id handed to the presenter. It is the uid for normal users, but for types 2 and 3 it is
     * the type_id extra, so a hospital or doctor id can differ from intentUid.
     */
    private String varUid = "";
    private CollapsingToolbarLayoutState state;
    private Uri cropUri;
    /**
     * MyPagerAdapter.getCount returns this rather than the list size, so it must equal the number
     * of fragments; nofityMainUserProflie sets it to TITLES.length before calling setupTabs.
     */
    private int mAdapterCount = 4;
    private File protraitFile;
    private LinearLayout btnLayout;
    private String protraitPath;
    /**
     * Request code for the profile editor; a RESULT_OK answer reloads the whole profile.
     */
    private int EDIT_UUSE = 10088;

    private UserProfilePresenter mvpPresenter;
    /**
     * The same list object is handed to MyPagerAdapter, so setupTabs clears and refills it in
     * place before building a new adapter.
     */
    private ArrayList<ResettableFragment> mFragments = new ArrayList<>();
    private RelativeLayout vUserProfileRoot;
    /**
     * Handles follow and unfollow answers. An ignored unsuccessful response leaves the UI
     * unchanged, a result of "0" flips the button state, and any other result shows the
     * control_fail toast.
     */
    private HttpResponse.Listener<String> focusListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {

            if (response.isSuccess() && response != null) {
                String result = response.result;

                // "0" means the change was applied; RESULT_OK tells the opening screen that the
                // follow state changed.
                if ("0".equals(result)) {
                    setResult(RESULT_OK);
                    // _isFollow still holds the state from before the request, so true here means
                    // an unfollow just succeeded and the "add" drawables come back; gender "0"
                    // picks the add_focus_g text and anything else picks add_focus_b.
                    if (_isFollow) {
                        btFocus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_person_g_add, 0, 0, 0);
                        toolbarr_follow.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.top_person_b_add));
                        btFocus.setText("0".equals(mAllInfo.getGender()) ? R.string.add_focus_g : R.string.add_focus_b);
                        _isFollow = false;
                        // This activity also subscribes to FocusChangeEvent, so posting here loops
                        // back into doRefresh as well as notifying other screens.
                        EventBus.getDefault().post(new FocusChangeEvent(intentUid, _isFollow));

                    } else {
                        btFocus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_person_g, 0, 0, 0);
                        toolbarr_follow.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.top_person_b));
                        btFocus.setText(R.string.focus_ok_txt);
                        _isFollow = true;
                        EventBus.getDefault().post(new FocusChangeEvent(intentUid, _isFollow));
                        // The mission toast is shown only when the sender is a
                        // UserFollowUserRequest; any exception is logged to Bugly instead of
                        // interrupting the follow update.
                        try {
                            if (response.sender instanceof UserFollowUserRequest) {
                                UserFollowUserRequest req = (UserFollowUserRequest) response.sender;
                                TaskToastUtils.showTaskToast(context, req.missionStatus, "");
                            }
                        } catch (Exception e) {
                            BuglyLog.e("UserProfile 693 line", "printStackTrace=" + e.toString());
                        }
                    }
                } else {
                    ToastUtils.showShortToast(context, R.string.control_fail);
                }
            }
        }
    };

    /**
     * Handles the avatar upload. On full success it keeps every result, otherwise it keeps only
     * the results whose statusCode is 200. It parses each body as JSON, appends the url of every
     * body whose error is 0, and sends the joined urls to ChangeAvatarRequest for the logged-in
     * uid.
     */
    private HttpResponse.Listener<List<PostResult>> mAddPicListener = new HttpResponse.Listener<List<PostResult>>() {

        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            List<PostResult> results;
            if (response.isSuccess()) {
                results = response.result;
            } else {
                // Example: two results with statusCode 200 and 500 leave only the first, and that
                // one still has its JSON error field checked below.
                results = new ArrayList<>();
                for (PostResult data : response.result) {
                    if (data.statusCode == 200) {
                        results.add(data);
                    }
                }
            }

            // With nothing usable the upload is abandoned; showSuccess here pairs with the
            // showLoading call in onActivityResult.
            if (results == null || results.size() == 0) {
                ToastUtils.showShortToast(context, "上传失败了，请重新上传");
                showSuccess();
                return;
            }
            // Only one cropped file is uploaded, so the buffer normally holds one url; multiple
            // urls would be concatenated with no separator.
            StringBuffer stringBuffer = new StringBuffer();
            for (PostResult data : results) {
                try {
                    JSONObject result = JSON.parseObject(data.body);
                    int error = result.getIntValue("error");
                    String error_msg = result.getString("error_msg");
                    if (error == 0) {
                        String picUrl = result.getString("url");
                        stringBuffer.append(picUrl);
                    } else {
                        ToastUtils.showShortToast(context, error + ":" + error_msg);
                    }
                } catch (Exception e) {
                    showSuccess();
                    e.printStackTrace();
                }
            }
            HttpManager.send(new ChangeAvatarRequest(stringBuffer.toString(), UserDataSource.getInstance().getUid(), changeavatarListenr));
        }
    };

    /**
     * Handles the avatar-change answer. It always calls showSuccess first, then shows a retry
     * toast for a null model and the server message for a non-"0" code; on "0" it shows the
     * message and reloads the profile so the header picks up the new avatar.
     */
    private HttpResponse.Listener<ResultStatusModel> changeavatarListenr = new HttpResponse.Listener<ResultStatusModel>() {
        @Override
        public void onResponse(HttpResponse<ResultStatusModel> response) {
            showSuccess();
            ResultStatusModel resultStatusModel = response.result;
            if (resultStatusModel == null) {
                ToastUtils.showShortToast(context, R.string.try_again_later);
            } else if (!"0".equals(resultStatusModel.errorCode)) {
                ToastUtils.showShortToast(context, resultStatusModel.errorMsg);
            } else {
                ToastUtils.showShortToast(context, resultStatusModel.errorMsg);
                getUserDate();
            }
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * getIntentData runs before the views below are bound and may already call finish or start a
     * profile load. The response handlers use views such as userHead and btnLayout, so they rely
     * on the answer arriving after this method returns.
     */
    @Override
    protected void initView() {
        context = this;
        mvpPresenter = (UserProfilePresenter) getMvpPresenter();

        getIntentData();
        initToobar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
        collapsing_toolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The collapsing title is hidden in both states: the collapsed color is fully transparent
        // ARGB and the expanded color is the transparent resource.
        collapsing_toolbar.setCollapsedTitleTextColor(Color.parseColor("#00000000"));
        collapsing_toolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        // The expanded text appearance is applied only above API 17.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            collapsing_toolbar.setExpandedTitleTextAppearance(R.style.CollapsingToolbarLayoutExpandedTextStyle);
        }
        collapsing_toolbar.setTitle("个人主页");
        tlUserProfileTabs = (TabLayout) findViewById(R.id.tlUserProfileTabs);

        viewpager = (ViewPager) findViewById(R.id.viewpager);

        userHead = (CircularImage) findViewById(R.id.userHead);    //userIcon
        userHead.setOnClickListener(this);
        small_header = (RelativeLayout) findViewById(R.id.small_header);
        userName = (SyTextView) findViewById(R.id.userName);
        intro = (SyTextView) findViewById(R.id.intro);
        top_user_name = (ImageView) findViewById(R.id.top_user_name);
        top_user_name.setOnClickListener(this);
        imgBg = (ImageView) findViewById(R.id.imgBg);    //头像背景
        gender = (ImageView) findViewById(R.id.gender);    //性别
        focusNum = (SyTextView) findViewById(R.id.focusNum);    //关注数
        focusNum.setOnClickListener(this);
        focus_name = (SyTextView) findViewById(R.id.focus_name);    //关注
        focus_name.setOnClickListener(this);
        fansNum = (SyTextView) findViewById(R.id.fansNum);    //粉丝数
        fansNum.setOnClickListener(this);
        fans_name = (SyTextView) findViewById(R.id.fans_name);    //粉丝
        fans_name.setOnClickListener(this);
        btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
        btFocus = (SyTextView) findViewById(R.id.btFocus);
        btFocus.setOnClickListener(this);
        btChat = (SyTextView) findViewById(R.id.btChat);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The 500dp header height sets the pull distance. Load-more is disabled, and a pull reruns
        // the full load through getUserDate, whose response stops the spinner via finishRefresh.
        int moveLength = SizeUtils.dp2px(500);
        refreshLayout.setHeaderHeight(moveLength);
        devide_line_viewpager = findViewById(R.id.devide_line_viewpager);
        btChat.setOnClickListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getUserDate();
            }
        });

        // An offset of 0 means fully expanded, an absolute offset of at least the total scroll
        // range means collapsed, and anything between is intermediate. Only the intermediate
        // branch reapplies its visibility on every callback.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {//真的在最顶部
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为完全展开
                        gender.setVisibility(View.VISIBLE);
                        mEdit_user.setImageDrawable(ResUtils.getDrawable(R.drawable.img_font_edit_white));
                        devide_line_viewpager.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {

                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        small_header.setVisibility(View.VISIBLE);
                        back.setVisibility(View.GONE);
                        gender.setVisibility(View.GONE);
                        mEdit_user.setImageDrawable(ResUtils.getDrawable(R.drawable.img_font_edit_black));
                        devide_line_viewpager.setVisibility(View.GONE);
                    }
                } else {
                    devide_line_viewpager.setVisibility(View.VISIBLE);
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                    small_header.setVisibility(View.GONE);
                    // Gender hides past half the scroll range. Example: with a range of 600px, an
                    // offset of -350 gives 350 >= 300 and hides it, while -200 shows it.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2) {
                        gender.setVisibility(View.GONE);
                    } else {
                        gender.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
        // Runs last so the margins are adjusted on views that are already bound.
        resultStatusBar();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // The immersive status bar is only enabled from Lollipop on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Shifts the profile card and resizes the top background band. From KitKat on, the card's top
     * margin is 69dp and the band is 195dp; older versions use 44dp and 170dp, which is 25dp less
     * in both cases. The side margins are 15dp either way.
     */
    private void resultStatusBar() {
        topBgLl = (LinearLayout) findViewById(R.id.user_profile_top_bg_ll);
        vUserProfileRoot = (RelativeLayout) findViewById(R.id.vUserProfileRoot);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vUserProfileRoot.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.setMargins(SystemUtils.dip2px(context,15),SystemUtils.dip2px(context,69),SystemUtils.dip2px(context,15), 0);
        }else{
            layoutParams.setMargins(SystemUtils.dip2px(context,15),SystemUtils.dip2px(context,44),SystemUtils.dip2px(context,15), 0);
        }
        CollapsingToolbarLayout.LayoutParams topBgLayoutParam = (CollapsingToolbarLayout.LayoutParams) topBgLl.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topBgLayoutParam.height = SystemUtils.dip2px(context,195);
        }else{
            topBgLayoutParam.height = SystemUtils.dip2px(context,170);
        }
    }

    /**
     * Reloads with final argument 2, whereas getUserDate passes 1. It only reloads for the owner's
     * own page or for an event whose isFocused is true; with the null event from onActivityResult,
     * only isSame decides.
     */
    private void doRefresh(final FocusChangeEvent event) {
        if (isSame || (event != null && event.isFocused)) {
            mvpPresenter.getUserDate(varUid, intentType, context, 2);
        }
    }

    /**
     * getIntentData calls this on its redirect paths before initView has bound refreshLayout, and
     * the null check turns that early call into a no-op.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 获取传进来的值，跳转的时候赋值字段
     */
    private void getIntentData() {
        Intent intentTem = getIntent();
        if (intentTem != null) {
            try {
                // 个人主页客户端 进入代码统计
                if (intentTem.getIntExtra("goto_type", 0) != 0) {
                    TongJiUtils.onEvent((!TextUtils.isEmpty(intentTem.getStringExtra("push_id"))) ? "push.personalhome&push_id=" + intentTem.getStringExtra("push_id") : "push.personalhome");
                }

                // For a deep link, uid, certified_type (defaulting to "0") and certified_id are
                // read from the query and copied into the intent extras, so the switch below reads
                // both launch sources the same way. Example: uid=5, certified_type=2,
                // certified_id=9 gives type 2 with type_id "9".
                if (Intent.ACTION_VIEW.equals(intentTem.getAction())) { // 从浏览器
                    Uri data = intentTem.getData();
                    if (data != null) {
                        String uid = data.getQueryParameter("uid");
                        int certifiedType = Integer.valueOf(TextUtils.isEmpty(data.getQueryParameter("certified_type")) ? "0" : data.getQueryParameter("certified_type"));
                        mCertificedType = Integer.valueOf(TextUtils.isEmpty(data.getQueryParameter("certified_type")) ? "0" : data.getQueryParameter("certified_type"));
                        String certifiedId = data.getQueryParameter("certified_id");
                        intentTem.putExtra("uid", uid);
                        intentTem.putExtra("certified_type", certifiedType);
                        intentTem.putExtra("type_id", certifiedId);
                        mCertificedType = certifiedType;
                    }
                } else { // 从app内
                    // In-app starts may only carry certified_id, so it is copied into type_id,
                    // which the switch reads first.
                    if (intentTem.hasExtra("certified_id")) {
                        intentTem.putExtra("type_id", intentTem.getStringExtra("certified_id"));
                    }
                    // The in-app start tries "type", then "certified_type", then falls back to
                    // "1". A non-numeric value throws in Integer.valueOf and lands in the catch
                    // below, which closes the page.
                    String type = intentTem.getStringExtra("type");
                    if (TextUtils.isEmpty(type)) {
                        type = intentTem.getStringExtra("certified_type");
                    }
                    if (TextUtils.isEmpty(type)) {
                        type = "1";
                    }
                    mCertificedType = Integer.valueOf(type);
                }

                // Type 1, type 8 and every unlisted value, including the deep-link default 0, take
                // the default branch and load varUid from uid. Types 2 and 3 load varUid from
                // type_id.
                switch (mCertificedType) {
                    case 1:
                    default:
                        intentType = NORMAL_VIEW;
                        intentUid = intentTem.getStringExtra("uid");
                        mCertified_id = intentTem.getStringExtra("type_id");
                        if (TextUtils.isEmpty(mCertified_id)) {
                            mCertified_id = intentTem.getStringExtra("certified_id");
                        }
                        varUid = intentTem.getStringExtra("uid");
                        break;
                    case 2:
                        intentType = NOTIFY_VIEW;
                        mCertified_id = intentTem.getStringExtra("type_id");
                        if (TextUtils.isEmpty(mCertified_id)) {
                            mCertified_id = intentTem.getStringExtra("certified_id");
                        }
                        intentUid = intentTem.getStringExtra("uid");
                        varUid = intentTem.getStringExtra("type_id");
                        break;
                    case 3:
                        intentType = TYPE_PROJ;
                        mCertified_id = intentTem.getStringExtra("type_id");
                        if (TextUtils.isEmpty(mCertified_id)) {
                            mCertified_id = intentTem.getStringExtra("certified_id");
                        }
                        intentUid = intentTem.getStringExtra("uid");
                        varUid = intentTem.getStringExtra("type_id");
                        break;
                    case 8:
                        intentType = NORMAL_VIEW;
                        intentUid = intentTem.getStringExtra("uid");
                        mCertified_id = intentTem.getStringExtra("type_id");
                        if (TextUtils.isEmpty(mCertified_id)) {
                            mCertified_id = intentTem.getStringExtra("certified_id");
                        }
                        varUid = intentTem.getStringExtra("uid");
                        break;
                }

                // Normalising to "" here lets the redirect checks and later comparisons call
                // intentUid.equals directly.
                if (TextUtils.isEmpty(intentUid)) {
                    intentUid = "";
                }

                // The NOTIFY_VIEW page is replaced by the hospital detail for varUid when a
                // fromChat extra exists or the viewer is someone else. Example: type 2 with uid
                // "7", the logged-in uid "7" and no fromChat stays here and loads.
                if (intentType == NOTIFY_VIEW && (intentTem.hasExtra("fromChat") || !intentUid.equals(UserDataSource.getInstance().getUid()))) {
                    Postcard build = new Router("/app/hospital_detail").build().withString("hospital_id", varUid);
                    if (intentTem.hasExtra("from_action")) {
                        build.withString("from_action", intentTem.getStringExtra("from_action"));
                    }
                    build.navigation(context);
                    finishRefresh();
                    finish();
                } else if (intentType == TYPE_PROJ && !intentUid.equals(UserDataSource.getInstance().getUid())) {
                    Postcard build = new Router("/app/doctor_profile").build().withString("doctor_id",
                            varUid);
                    if (intentTem.hasExtra("from_action")) {
                        build.withString("from_action", intentTem.getStringExtra("from_action"));
                    }
                    build.navigation(context);
                    finishRefresh();
                    finish();
                } else {
                    getUserDate();
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * Performs a full profile load for varUid, using final argument 1; pull-to-refresh, the avatar
     * change and the editor result all reuse it.
     */
    public void getUserDate() {
        mvpPresenter.getUserDate(varUid, intentType, context, 1);
    }

    /**
     * Ends the loading and pull states first, whatever the outcome. A null response shows the
     * failure view. A non-zero errorCode shows a one-button dialog whose button closes the page:
     * code 102 uses errorMsg as it is, and other codes fall back to userprofile_error when the
     * message is empty.
     */
    @Override
    public void nofityMainUserProflie(AllTitle response) {
        showSuccess();
        finishRefresh();

        if (response == null) {
            showLoadingFail();
            return;
        }
        mAllInfo = response;

        if (mAllInfo.errorCode != 0) {

            String alertMsg;
            String submitLabel = getString(R.string.ok);
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            };

            if (mAllInfo.errorCode == 102) {
                alertMsg = mAllInfo.errorMsg;
            } else {
                alertMsg = !TextUtils.isEmpty(mAllInfo.errorMsg) ? mAllInfo.errorMsg : getString(R.string.userprofile_error);
            }
            AlertDialogCommonUtil.showOneButtonDialogMessage(this, alertMsg, submitLabel, click, false);
            return;
        }

        // The titles are chosen from live_yn: six with a live tab, five without it. mAdapterCount
        // must be updated before setupTabs builds the adapter that reads it.
        mLive_yn = mAllInfo.live_yn;
        if ("1".equals(mLive_yn)) {
            TITLES = new String[]{"日记", "帖子", "问答", "相册", "直播", "资料"};
        } else {
            TITLES = new String[]{"日记", "帖子", "问答", "相册", "资料"};
        }

        upDateProfile();
        mAdapterCount = TITLES.length;
        setupTabs();
    }

    /**
     * Appends to the list shared with the pager adapter, so the order of calls in setupTabs is the
     * tab order.
     */
    public void addFragment(ResettableFragment fragment) {
        mFragments.add(fragment);
    }

    private Uri getResultUri(Intent data) {
        return UCrop.getOutput(data);
    }

    /**
     * Crops to a square into a uniquely named cache file; UCrop reports back to onActivityResult
     * with UCrop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + ImageUtils.getUniqueId() + ".jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)
                .start(this);
    }

    /**
     * The branches are tried in order: 11/11 refreshes counts, CHANGE_AVART crops the picked
     * image, a finished crop uploads, a crop error shows a toast, the editor result reloads, and
     * 100/101 either continues to chat after the security check or forwards to the publish tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == 11) {
            doRefresh(null);
        } else if (requestCode == CHANGE_AVART && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                ArrayList<String> newAddList = extras.getStringArrayList("newAddList");
                int from = extras.getInt("from");
                if (newAddList != null) {
                    try {
                        // Only the first picked path is used, and any failure in this block is
                        // swallowed so the page stays as it was.
                        protraitPath = newAddList.get(0);

                        // On Meizu devices the picked file is only displayed in the head view,
                        // circle-cropped at 125dp; no crop or upload follows.
                        if ("Meizu".equals(android.os.Build.MANUFACTURER)) {
                            protraitFile = new File(protraitPath);
                            Tools.displayOverImage(context, protraitFile, userHead,
                                    new CircleCrop(), SystemUtils.dip2px(context, 125), SystemUtils.dip2px(context, 125));
                        } else {
                            // From Android N on, a path with from == 1 is parsed as a URI string;
                            // everything else is wrapped as a file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && from == 1) {
                                cropUri = Uri.parse(protraitPath);
                            } else {
                                cropUri = Uri.fromFile(new File(protraitPath));
                            }
                            beginCrop(cropUri);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri;
            resultUri = getResultUri(data);
            // The crop is shown locally at once, then uploaded; mAddPicListener continues the
            // chain to ChangeAvatarRequest.
            userHead.setImageURI(resultUri);
            protraitFile = new File(resultUri.getPath());
            List<String> list = new ArrayList<>();
            list.add(protraitFile.getAbsolutePath());
            showLoading();//显示加载动画
            HttpManager.send(new AddPicRequest(list, "0", mAddPicListener));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK && requestCode == EDIT_UUSE) {
            mvpPresenter.getUserDate(varUid, intentType, context, 1);
        } else if (requestCode == 100 && resultCode == 101 && tempCurrentViewSecurity) {
            tempCurrentViewSecurity = false;
            passSecurity();
        } else if (requestCode == 100 && resultCode == 101 && !tempCurrentViewSecurity) {
            // Otherwise the result is handed to the first TabsPublishFragment the manager holds,
            // and the loop returns after that one.
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof TabsPublishFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Pager over the shared fragment list. Returning POSITION_NONE makes the pager drop and
     * recreate every page whenever the data set changes, and the count and titles come from the
     * outer mAdapterCount and TITLES.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * This is the outer class's mFragments list under the same name, so clearing it in
         * setupTabs also empties this view of it.
         */
        private ArrayList<ResettableFragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<ResettableFragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) mFragments.get(position);
        }

        /**
         * Must not exceed the list size, otherwise getItem would index past the end of the list.
         */
        @Override
        public int getCount() {
            return mAdapterCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_profile;
    }

    /**
     * The page listener records currentPage, which setupTabs reselects after a rebuild, and sends
     * two statistics events for each selected tab.
     */
    @Override
    protected void setListener() {
        super.setListener();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                String action = "", contentName = "";
                switch (i) {
                    case 0:
                        action = "My.personal.diary";
                        contentName = "日记";
                        break;
                    case 1:
                        action = "My.personal.content";
                        contentName = "帖子";

                        break;
                    case 2:
                        action = "My.personal.qa";
                        contentName = "问答";

                        break;
                    case 3:
                        action = "My.personal.photo";
                        contentName = "相册";

                        break;
                    // Position 4 depends on the title count. With 5 titles (live_yn not "1") it is
                    // the info tab; with 6 titles it is live and the info tab moves to 5.
                    case 4:
                        if (TITLES.length != 5) {
                            action = "My.personal.video";
                            contentName = "直播";

                        } else {
                            action = "My.personal.data";
                            contentName = "资料";

                        }
                        break;
                    case 5:
                        action = "My.personal.data";
                        contentName = "资料";
                        break;
                }
                TongJiUtils.onEvent(action);
                {
                    FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getBuilder();
                    // serial_num is 1-based, so position 0 is sent as "1".
                    statisticBuilder.setFromAction("personal_home:tab").setStatus("0").setFromActionExt("serial_num", String.valueOf(i + 1), "content", contentName);
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Set on a 403 security answer and cleared once chat opens, so onActivityResult can tell a
     * verification result from a publish-tab result with the same codes.
     */
    private boolean tempCurrentViewSecurity = false;

    /**
     * The toolbar and header views share these cases, so each pair of view ids behaves the same
     * way.
     */
    @Override
    public void onClick(View v) {
        Activity activity = this;
        switch (v.getId()) {
            case R.id.toolbar_back:
            case R.id.back:
                finish();
                break;
            case R.id.edit_user:
                // statisticBuilder is not declared in this class, so it is inherited; it is reused
                // here, unlike the local builders made in the later cases.
                statisticBuilder.setFromAction("personal_home:personaldata").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                new Router("/setting/user_info_edit")
                        .build()
                        .withBoolean("item", true)
                        .navigation((Activity) context, EDIT_UUSE);
                break;
            case R.id.top_user_name:
            case R.id.userHead:
                // Ownership is checked by uid here, not by isSame. For other users the avatar
                // opens the image viewer, with the tapped view's screen bounds passed for a
                // scale-up animation; for the owner it opens the picker with CHANGE_AVART.
                if (!intentUid.equals(UserDataSource.getInstance().getUid())) {
                    if (mAllInfo == null || mAllInfo.getAvatar() == null) break;
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mAllInfo.getAvatar().getU());
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int w = v.getWidth();
                    int h = v.getHeight();
                    new Router("/app/image_showe")
                            .build()
                            .withStringArrayList("simple_list", list)
                            .withInt("x", x)
                            .withInt("y", y)
                            .withInt("w", w)
                            .withInt("h", h)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(
                                    v, v.getWidth() / 2,
                                    v.getHeight() / 2, 0, 0))
                            .navigation(this);
                } else {
                    new Router("/app/select_image")
                            .build()
                            .navigation((Activity) context, CHANGE_AVART);
                }
                break;
            case R.id.toolbarr_msg://发信
            case R.id.btChat:
                // Chat needs a loaded profile and a send_msg_yn of "1" (case-insensitive),
                // otherwise the server's notice is shown as a toast. It also needs a login, and a
                // gag flag of "1" shows the ban dialog instead. This path opens chat directly,
                // without addSecurityVerification.
                if (mAllInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(mAllInfo.getSend_msg_yn()) || !"1".equalsIgnoreCase(mAllInfo.getSend_msg_yn())) {
                    ToastUtils.showShortToast(context, mAllInfo.getNotice());
                    return;
                }
                if (Tools.isLogin(this)) {
                    if ("1".equals(SiXinController.getInstance().msg_gag_yn)) {
                        AlertDialogUtilImpl.showBanDialog(this.context, SiXinController.getInstance().msg_gag_str);
                        return;
                    }
                    activity = this;
                    new Router("/app/chat")
                            .build()
                            .withString("sendUid", intentUid)
                            .withString("fid", mAllInfo.getHx_id())
                            .withString("userName", mAllInfo.getName())
                            .navigation(activity);
                }

                break;
            case R.id.toolbarr_follow://关注
            case R.id.btFocus:
                // 关注请求
                if (Tools.isLogin((Activity) context)) {
                    String follow_type = _isFollow ? "2" : "1";
                    AddFollowUtils.followByType(context, follow_type, intentUid, 0, true, focusListener, null);
                }

                break;
            case R.id.focus_name:
            case R.id.focusNum:
                // Opens the list of accounts this uid follows and sends the matching statistics
                // events.
                UserTopicActivity.launch(activity,intentUid);
                TongJiUtils.onEvent("personal.attention");

                {
                    FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getBuilder();
                    statisticBuilder.setFromAction("My.personal_home:attention").setStatus("1").setFromActionExt();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
                break;
            case R.id.fans_name:
            case R.id.fansNum:
                // Opens the fans list for this uid with its own statistics events.
                FansActivity.launch(activity, intentUid);
                TongJiUtils.onEvent("My.personal.fans");

                {
                    FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getBuilder();
                    statisticBuilder.setFromAction("personal_home:fans").setStatus("1").setFromActionExt();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
                break;

        }
    }


    /**
     * Binds the toolbar buttons that the offset listener and upDateProfile change later, which is
     * why initView runs it before attaching those listeners.
     */
    private void initToobar() {
        toolbarr_msg = (ImageView) findViewById(R.id.toolbarr_msg);
        toolbarr_follow = (ImageView) findViewById(R.id.toolbarr_follow);
        toolbarr_msg.setOnClickListener(this);
        toolbarr_follow.setOnClickListener(this);
        // actionBar上的返回按钮
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        back = (SyTextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mEdit_user = (ImageView) findViewById(R.id.edit_user);
        mEdit_user.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Draws the header from mAllInfo, which must be non-null here. It loads the avatar and
     * background, decides isSame, switches between owner and visitor buttons, fills name and
     * intro, sets the gender icon, the certificate text and the counters.
     */
    private void upDateProfile() {
        String currentCartifiedId = UserDataSource.getInstance().getUser().getCertified_id();
        String currentUid = UserDataSource.getInstance().getUid();

        if (mAllInfo.getAvatar() != null && !TextUtils.isEmpty(mAllInfo.getAvatar().getU())) {
            Tools.displayImage(context, mAllInfo.getAvatar().getU(), userHead);
            try {
                ImageUtils.displayBackground(context, imgBg, 3, mAllInfo.getAvatar().getU());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A certified-id match wins when mCertified_id is non-empty, the current certified id is
        // not "0" and the two are equal. Otherwise the uids decide. Example: "12" and "12" gives
        // true even if the uids differ, and a current id of "0" falls back to the uid comparison.
        isSame = !TextUtils.isEmpty(mCertified_id) && !"0".equals(currentCartifiedId) && mCertified_id.equals(currentCartifiedId)
                ? true
                : intentUid.equals(currentUid);

        mAllInfo.setIsSame(isSame);

        if (isSame) {
            btnLayout.setVisibility(View.GONE);
            toolbarr_follow.setVisibility(View.GONE);
            toolbarr_msg.setVisibility(View.GONE);
            mEdit_user.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            toolbarr_follow.setVisibility(View.VISIBLE);
            toolbarr_msg.setVisibility(View.VISIBLE);
            mEdit_user.setVisibility(View.GONE);
            setBtnStatus(mAllInfo);
            // Certified type "7" hides both buttons with INVISIBLE, so the row keeps its space.
            if ("7".equals(mAllInfo.getCertified_type())) {
                btFocus.setVisibility(View.INVISIBLE);
                btChat.setVisibility(View.INVISIBLE);
            }
        }
        userName.setText(mAllInfo.getName());
        // An empty intro gets placeholder text. For the owner (checked by uid) it becomes a tap
        // target that opens the editor with edit_intro set; for others the text depends on gender
        // "1" versus anything else.
        if (TextUtils.isEmpty(mAllInfo.getIntro())) {
            TextViewUtils.setCompoundDrawables(intro, 0, 0, 0, 0);
            if (intentUid.equals(UserDataSource.getInstance().getUid())) {
                intro.setText(ResUtils.getString(R.string.intro_null_selt));
                intro.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/setting/user_info_edit")
                                .build()
                                .withBoolean("item", true)
                                .withBoolean("edit_intro", true)
                                .navigation((Activity) context, EDIT_UUSE);
                    }
                });
            } else {
                intro.setText(ResUtils.getString("1".equals(mAllInfo.getGender()) ? R.string.intro_null_other_man : R.string.intro_null_other_women));
            }
        } else {
            // A real intro is not clickable, which cancels any listener set by an earlier load
            // that had an empty intro.
            intro.setClickable(false);
            intro.setText(mAllInfo.getIntro());
        }
        // The avatar also goes into the small collapsed-header image, and the background is loaded
        // again with the same arguments.
        if (mAllInfo.getAvatar() != null && !TextUtils.isEmpty(mAllInfo.getAvatar().getU())) {
            Tools.displayImageHead(context, mAllInfo.getAvatar().getU(), top_user_name);
            try {
                ImageUtils.displayBackground(context, imgBg, 3, mAllInfo.getAvatar().getU());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Gender "1" gets the boy icon and every other value gets the girl icon.
        int resId = "1".equals(mAllInfo.getGender()) ? R.drawable.gender_boy : R.drawable.gender_girl;
        gender.setImageResource(resId);

        switch (intentType) {
            case NORMAL_VIEW:

                break;
            case NOTIFY_VIEW:
                // Hospital pages hide the gender icon after it has been set.
                gender.setVisibility(View.GONE);
                break;
            case TYPE_PROJ:

                break;
        }

        AdapterData.setCertificateText(context,userName,mAllInfo.getCertified_type(),String.valueOf(mAllInfo.getLevel()),mAllInfo.daren_level);
        setFansAndFollowNum();

    }

    /**
     * Sets the follow and chat buttons for a visitor. A follow value of "1" shows the followed
     * state; any other value shows the add state and sets both button texts by gender. send_msg_yn
     * "1" enables chat, "0" greys it out and makes it unclickable, and other values leave it
     * unchanged. Any exception is only printed.
     */
    private void setBtnStatus(AllTitle mAllTitle) {
        try {
            if (mAllTitle.getFollow() != null && "1".equalsIgnoreCase(mAllTitle.getFollow())) {
                _isFollow = true;
                btFocus.setText(R.string.focus_ok_txt);
                btFocus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_person_g, 0, 0, 0);
                toolbarr_follow.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.top_person_b));

            } else {
                if ("0".equals(mAllTitle.getGender())) {
                    btFocus.setText(R.string.add_focus_g);
                    btChat.setText(R.string.pub_sx_g);
                } else {
                    btFocus.setText(R.string.add_focus_b);
                    btChat.setText(R.string.pub_sx_b);
                }
                _isFollow = false;
                btFocus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_person_g_add, 0, 0, 0);
                toolbarr_follow.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.top_person_b_add));
            }

            if ("1".equalsIgnoreCase(mAllTitle.getSend_msg_yn())) {
                btChat.setTextColor(getResources().getColor(R.color.btn_msg_and_add));
                TextViewUtils.setCompoundDrawables(btChat, R.drawable.icon_sed_mes, 0, 0, 0);
                btChat.setClickable(true);
            } else if ("0".equalsIgnoreCase(mAllTitle.getSend_msg_yn())) {
                btChat.setTextColor(getResources().getColor(R.color.msg_unclickabde));
                TextViewUtils.setCompoundDrawables(btChat, R.drawable.icon_sed_mes_grey, 0, 0, 0);
                btChat.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the totals from type_total; a null type_total would throw here, since nothing in this
     * method catches it.
     */
    private void setFansAndFollowNum() {
        focusNum.setText(mAllInfo.getType_total().getFollow_total());
        fansNum.setText(mAllInfo.getType_total().getFans_total());
        // 判断是否是自己
        if (intentUid.equals(UserDataSource.getInstance().getUid())) {
            fans_name.setText("粉丝");
            focus_name.setText("关注");
        } else {

            fans_name.setText("粉丝");
            focus_name.setText("关注");
        }
    }

    /**
     * Every resume tracks the page view with the user key. The tab rebuild is deferred to this
     * point after a publish event, and only happens on the owner's own page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrPageExt().setPage("personal_home",LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (isPostSuccuse && (intentUid.equals(UserDataSource.getInstance().getUid()))) {
            isPostSuccuse = false;
            setupTabs();
        }
    }

    /**
     * Only sets a flag; onResume does the rebuild while the page is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishPostEvent event) {
        isPostSuccuse = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishDariyEvent event) {
        isPostSuccuse = true;
    }

    /**
     * Receives events posted by focusListener here as well as from other screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusChangeEvent event) {
        doRefresh(event);
    }

    /**
     * Rebuilds the whole pager. It clears the shared list, adds fragments in the same order as
     * TITLES, creates a new adapter, keeps every page alive through the offscreen limit, replaces
     * each tab with a custom view, then reselects currentPage.
     */
    private void setupTabs() {
        if (mFragments != null && mFragments.size() > 0) {
            mFragments.clear();
        }
        addFragment(new TabsDiarysFragment());// 日记
        addFragment(new TabsPublishFragment());// 发表
        {
            // The Q&A tab is told whose questions to show through ortherUid, using the key spelled
            // as the fragment reads it.
            MyQuestionFragment fragment = new MyQuestionFragment();
            Bundle args = new Bundle();
            args.putInt("pageFrom", 1);
            args.putString("tab_num", "3");
            args.putString("tab_name", "问答");

            args.putString("ortherUid", intentUid);
            fragment.setArguments(args);
            addFragment(fragment);
        }


        addFragment(new TabsPhotoFragment());// 相冊
        if ("1".equals(mLive_yn)) {
            addFragment(new TabsLiveFragment("5"));// 直播

        }

        // The last (info) tab is the hospital variant for NOTIFY_VIEW, the doctor variant for
        // TYPE_PROJ and the plain one otherwise.
        addFragment(intentType == NOTIFY_VIEW
                ? new TabsMain4HosFragment()
                : intentType == TYPE_PROJ
                ? new TabsMain4DocFragment()
                : new TabsMainFragment());
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        // Old tabs are removed before setupWithViewPager adds one tab per page title from the new
        // adapter.
        tlUserProfileTabs.removeAllTabs();
        TabUtils.setTabMargins(tlUserProfileTabs,TAB_MARGIN_DIP,TAB_MARGIN_DIP);
        viewpager.setAdapter(myPagerAdapter);
        viewpager.setOffscreenPageLimit(mFragments.size());
        tlUserProfileTabs.setupWithViewPager(viewpager);
        // Each tab gets a custom view with a 16sp title and a color selector, and its tag holds
        // that title view.
        for (int i = 0; i < tlUserProfileTabs.getTabCount(); i++) {
            TabLayout.Tab tab = tlUserProfileTabs.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tlUserProfileTabs, false);

            SyTextView text = (SyTextView) relativeLayout.findViewById(R.id.tab_title);
            View divider = relativeLayout.findViewById(R.id.tab_divider);
            divider.setVisibility(View.GONE);
            text.setText(tab.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setTextColor(getResources().getColorStateList(R.color.tab_item_green_selector));
            tab.setCustomView(relativeLayout);
            tab.setTag(text);
        }

        // currentPage may be past the new tab count. Example: position 5 after the live tab
        // disappears leaves 5 tabs, so getTabAt returns null and the exception is caught.
        try {
            tlUserProfileTabs.getTabAt(currentPage).select();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first, for example to leave fullscreen, before the
        // page closes.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The check runs only when Constant.currentTabId is "1"; otherwise chat opens directly. Answer
     * "0" opens chat, "403" opens the verification screen and sets the flag read in
     * onActivityResult, and "112" shows the message; other codes and checkFail do nothing.
     */
    public void addSecurityVerification() {
        boolean allowVerification = "1".equals(Constant.currentTabId);
        if (allowVerification) {
                SecurityVerificationPresenter securityVerificationPresenter = new SecurityVerificationPresenter();
                securityVerificationPresenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                    @Override
                    public void checkSuccess(org.json.JSONObject response) {
                        String errorCode = response.optString("errorCode");
                        String errorMsg = response.optString("errorMsg");
                        switch (errorCode) {
                            case "0":
                                passSecurity();
                                break;
                            case "403":
                                tempCurrentViewSecurity = true;
                                SecurityVerificationActivity.launchActivity(UserProfileActivity.this, response.toString());
                                break;
                            case "112":
                                showMessage(errorMsg);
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
            passSecurity();
        }

    }

    /**
     * Opens chat with the owner's uid, hx id and name, so mAllInfo must already be loaded.
     */
    private void passSecurity() {
        new Router("/app/chat")
                .build()
                .withString("sendUid", intentUid)
                .withString("fid", mAllInfo.getHx_id())
                .withString("userName", mAllInfo.getName())
                .navigation(context);
    }

    /**
     * A lighter refresh that replaces mAllInfo and redraws only the counters, plus the follow and
     * chat buttons for visitors. The header's avatar, name and intro keep the earlier values.
     */
    @Override
    public void doRefreshNotifyView(AllTitle response) {
        if (isSame) { //自己
            mAllInfo = response;
            setFansAndFollowNum();
        } else {
            mAllInfo = response;
            setFansAndFollowNum();
            setBtnStatus(mAllInfo);
        }
    }
}
