/*
 * Shows a user's profile page with a collapsing header, follow and chat buttons, and a pager of
 * content tabs, for ordinary users, hospitals (userType 2) and doctors (userType 3). onCreate
 * registers with EventBus and binds the views, then handleIntent turns the launch intent into uid,
 * typeId, targetId and userType, and either sends hospital and doctor profiles to their own pages
 * or calls loadUserInfo. profileListener stores userInfo, picks the tab titles from live_yn, fills
 * the header through bindUserInfo and rebuilds the pager in setupTabs. Follow toggles, avatar crop
 * and upload, and EventBus focus or publish events all lead back into these reload paths, so
 * isSelf, isFollowing, tabTitles and tabCount must stay consistent across them.
 */
package com.selvarix.soyoungapp.main.mine.userinfo;

import cn.jzvd.JZVideoPlayer;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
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
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ResultStatusModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.BuglyLog;
import com.yalantis.ucrop.UCrop;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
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
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.net.user.UserRequest;
import com.selvarix.soyoungapp.ui.my_center.follow_fans.FansActivity;
import com.selvarix.soyoungapp.ui.my_center.follow_fans.UserTopicActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All header and toolbar buttons registered in initViews and initToolbarViews are handled by the
 * single onClick switch, keyed on view id.
 */
public class UserProfileActivityOld extends BaseAppCompatActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private MyPagerAdapter pagerAdapter;
    private View divideLine;						//分割线
    private CircularImage headImage;
    private RelativeLayout smallHeader;
    private SyTextView userNameView;
    private SyTextView introView;
    private ImageView topAvatar;
    private ImageView bgImage;
    private ImageView genderImage;
    private ImageView levelImage;                // levelview
    private SyTextView focusLabel;
    private SyTextView focusCountView;       	 // followCounterview
    private SyTextView fansLabel;
    private SyTextView fansCountView;				//fansCounterview
    private LinearLayout buttonLayout;
    private SyTextView chatButton;
    private SyTextView focusButton;                // addFollowing
    private ImageView msgButton;                // addChat
    private ImageView followButtonTop;
    private ImageView editButton;
    private SyTextView backButton;
    /**
     * Profile owner's user id from the intent. handleIntent replaces a missing value with an empty
     * string, so the later equals calls against the current user's uid do not throw.
     */
    public String uid;
    /**
     * Stays -1 until handleIntent runs. It then becomes 1 for ordinary users, 2 for hospitals or 3
     * for doctors, is sent with every UserRequest and chooses the tab set.
     */
    public int userType = -1;
    /**
     * certified_id from the intent. bindUserInfo compares it with the current user's certified id
     * to decide isSelf.
     */
    public String typeId = "";
    /**
     * Overwritten from live_yn in each successful profile response. setupTabs adds the live
     * fragment only when it equals "1".
     */
    public String liveYn = "1"; //是否显示直播 1是 0否
    /**
     * Set by the publish events. onResume clears it and rebuilds the tabs, but only when the page
     * shows the current user's own profile.
     */
    public boolean needRefresh = false;
    /**
     * Page count returned by MyPagerAdapter.getCount. It must equal both the fragment count and
     * tabTitles.length; profileListener sets it just before setupTabs.
     */
    private int tabCount = 4;
    /**
     * Id sent in UserRequest: the uid for ordinary users, and type_id for hospitals and doctors.
     */
    private String targetId = "";
    public AllTitle userInfo;
    /**
     * Shared by reference with MyPagerAdapter. setupTabs clears and refills it before it builds a
     * new adapter.
     */
    private ArrayList<ResettableFragment> fragments = new ArrayList<>();
    /**
     * Computed in bindUserInfo. It hides the follow and chat controls and changes how
     * handleFocusChange reacts to events.
     */
    private boolean isSelf = false;
    /**
     * Mirrors the server's follow state. onClick uses it to choose the request type, and
     * followListener flips it on success.
     */
    private boolean isFollowing = false;
    /**
     * Holds four entries until the first profile response replaces them with four or five titles.
     * onPageSelected uses the array length to tell whether a live tab exists.
     */
    private String[] tabTitles = {"主页", "日记", "发表","直播"};
    /**
     * Index of the last selected page, which setupTabs reselects after each rebuild.
     */
    private int currentTab = 0;
    private static int tabPadding = 20;
    private ImmersionBar immersionBar;
    /**
     * A result of "0" means the follow or unfollow succeeded, and the buttons switch to the
     * opposite of the current isFollowing. The FocusChangeEvent posted here also reaches this
     * activity's own subscriber, so handleFocusChange runs after every successful toggle.
     */
    private HttpResponse.Listener<String> followListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (response.isSuccess() && response != null) {
                if ("0".equals(response.result)) {
                    // Tells the launching screen that the follow state changed.
                    setResult(RESULT_OK);
                    if (isFollowing) {
                        focusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_person_g_add, 0, 0, 0);
                        followButtonTop.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.top_person_b_add));
                        // Gender "0" picks the _g label and any other value picks _b, the same
                        // rule updateFollowState uses.
                        if ("0".equals(userInfo.getGender())) {
                            focusButton.setText(R.string.add_focus_g);
                        } else {
                            focusButton.setText(R.string.add_focus_b);
                        }
                        isFollowing = false;
                        EventBus.getDefault().post(new FocusChangeEvent(uid, isFollowing));
                    } else {
                        focusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_person_g, 0, 0, 0);
                        followButtonTop.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.top_person_b));
                        focusButton.setText(R.string.focus_ok_txt);
                        isFollowing = true;
                        EventBus.getDefault().post(new FocusChangeEvent(uid, isFollowing));
                        // Only a UserFollowUserRequest sender carries missionStatus for the task
                        // toast. An exception here is only logged, and the follow state already
                        // applied stays in place.
                        try {
                            if(response.sender instanceof UserFollowUserRequest){
                                UserFollowUserRequest  request = (UserFollowUserRequest)response.sender;
                                TaskToastUtils.showTaskToast(context,request.missionStatus,"");
                            }
                        } catch (Exception e) {
                            BuglyLog.e("UserProfile 693 line", "printStackTrace=" + e.toString());
                        }
                    }
                } else {
                    // For a result other than "0", isFollowing and the buttons keep their current
                    // state.
                    ToastUtils.showShortToast(context, R.string.control_fail);
                }
            }
        }
    };
    /**
     * Raw certified type parsed in handleIntent, before it is mapped to userType.
     */
    private int certifiedType = -1;
    /**
     * Source image handed to UCrop.
     */
    private Uri cropUri;
    /**
     * First path returned by the image picker.
     */
    private String picPath;
    /**
     * The picked file or the UCrop output file that gets uploaded.
     */
    private File picFile;

    /**
     * Opens UCrop with a fixed 1:1 aspect ratio and writes the result into the app cache
     * directory. The result comes back to onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri imgUri) {
        UCrop.of(imgUri, Uri.fromFile(new File(getCacheDir(), "cropped" + ImageUtils.getFileSuffix() + ".jpg")))
                .withAspectRatio(1, 1)
                .start(UserProfileActivityOld.this);
    }

    /**
     * Reloads the profile after a follow change. On the user's own profile, every event refreshes
     * the follow and fan counts, including the null passed from onActivityResult. The event's uid
     * is never compared with this profile's uid.
     */
    private void handleFocusChange(FocusChangeEvent event) {
        UserRequest request;
        if (isSelf) {
            request = new UserRequest(targetId, userType, context, new HttpResponse.Listener<AllTitle>() {
                @Override
                public void onResponse(HttpResponse<AllTitle> response) {
                    if (response != null && response.isSuccess()) {
                        userInfo = response.result;
                        bindCounts();
                    }
                }
            });
        } else {

            // On another user's profile, a null event or an unfollow event stops here without
            // sending a request. A follow event reloads the profile and also resets the follow
            // buttons.
            if (event == null || !event.isFocused) {
                return;
            }
            request = new UserRequest(targetId, userType, context, new HttpResponse.Listener<AllTitle>() {
                @Override
                public void onResponse(HttpResponse<AllTitle> response) {
                    if (response != null && response.isSuccess()) {
                        userInfo = response.result;
                        bindCounts();
                        updateFollowState(userInfo);
                    }
                }
            });
        }
        sendRequest(request);
    }

    /**
     * Sets the follow and chat buttons from userInfo; a follow value of "1", in any case, means
     * already following. send_msg_yn "1" enables chat, "0" disables it, and any other value leaves
     * the chat button as it was. Exceptions, such as a null userInfo, are caught and printed,
     * which can leave the UI partly updated.
     */
    private void updateFollowState(AllTitle userInfo) {
        try {
            if (userInfo.getFollow() != null && "1".equalsIgnoreCase(userInfo.getFollow())) {
                isFollowing = true;
                focusButton.setText(R.string.focus_ok_txt);
                focusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_person_g, 0, 0, 0);
                followButtonTop.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.top_person_b));

            } else {
                // Gender "0" chooses the _g strings; every other value, null included, chooses _b.
                if ("0".equals(userInfo.getGender())) {
                    focusButton.setText(R.string.add_focus_g);
                    chatButton.setText(R.string.pub_sx_g);
                } else {
                    focusButton.setText(R.string.add_focus_b);
                    chatButton.setText(R.string.pub_sx_b);
                }
                isFollowing = false;
                focusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_person_g_add, 0, 0, 0);
                followButtonTop.setBackgroundDrawable(ResUtils.getDrawable(R.drawable.top_person_b_add));
            }

            if ("1".equalsIgnoreCase(userInfo.getSend_msg_yn())) {
                chatButton.setTextColor(getResources().getColor(R.color.btn_msg_and_add));
                TextViewUtils.setDrawables(chatButton, R.drawable.icon_sed_mes, 0, 0, 0);
                chatButton.setClickable(true);
            } else if ("0".equalsIgnoreCase(userInfo.getSend_msg_yn())) {
                chatButton.setTextColor(getResources().getColor(R.color.msg_unclickabde));
                TextViewUtils.setDrawables(chatButton,  R.drawable.icon_sed_mes_grey,0 ,0, 0);
                chatButton.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更改头像
    private HttpResponse.Listener<ResultStatusModel> avatarChangeListener = new HttpResponse.Listener<ResultStatusModel>() {

        // Always hides the loading overlay first. A null result shows a retry toast. errorCode "0"
        // shows the server message and reloads the profile so the new avatar appears; any other
        // code only shows the message.
        @Override
        public void onResponse(HttpResponse<ResultStatusModel> response) {
            onLoadingSucc();
            ResultStatusModel b = response.result;
            if (b == null) {
                ToastUtils.showShortToast(context, R.string.try_again_later);
            } else {
                if (!"0".equals(b.errorCode)) {
                    ToastUtils.showShortToast(context, b.errorMsg);
                } else {
                    ToastUtils.showShortToast(context, b.errorMsg);
                    loadUserInfo();// 获取最新的用户资料
                }
            }
        }
    };


    /**
     * Collects the upload results: all of them when the whole response succeeded, otherwise only
     * those with HTTP status 200. Each body is parsed with fastjson; error 0 adds its url, and a
     * non-zero error shows a "code:message" toast. The URLs are joined without separators and sent
     * in a ChangeAvatarRequest for the current user's uid, whose reply goes to
     * avatarChangeListener.
     */
    private HttpResponse.Listener<List<PostResult>> uploadListener = new HttpResponse.Listener<List<PostResult>>() {

        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            List<PostResult> results;
            if (response.isSuccess()) {
                results = response.result;
            } else {
                results = new ArrayList<>();
                for (PostResult res : response.result) {
                    if (res.statusCode == 200) {
                        results.add(res);
                    }
                }
            }

            // When no result is usable, the loading overlay is hidden and no avatar change request
            // is sent.
            if (results == null || results.size() == 0) {
                onLoadingSucc();
                ToastUtils.showShortToast(UserProfileActivityOld.this.context, "上传失败了，请重新上传");
                return;
            }
            StringBuffer sbuf = new StringBuffer();
            for (PostResult res : results) {
                try {
                    JSONObject obj = JSON.parseObject(res.body);
                    int error = obj.getIntValue("error");
                    String msg = obj.getString("error_msg");
                    if (error == 0) {
                        String url = obj.getString("url");
                        sbuf.append(url);
                    } else {
                        ToastUtils.showShortToast(context, error + ":" + msg);
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed hides the overlay and is skipped, and the loop
                    // goes on with the next result.
                    onLoadingSucc();
                    e.printStackTrace();
                }
            }
            ChangeAvatarRequest changeRequest = new ChangeAvatarRequest(sbuf.toString(), UserDataSource.getInstance().getUid(), avatarChangeListener);
            sendRequest(changeRequest);
        }

    };

    /**
     * Request code for the profile editor. A RESULT_OK return with this code reloads the profile.
     */
    private int editRequestCode = 10088;

    /**
     * The EventBus registration here is paired with the unregister in onDestroy. Views are bound
     * before handleIntent because it may call stopRefresh, and the responses it triggers write
     * into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_profile);
        initViews();
        handleIntent();
    }

    /**
     * Requires a non-null userInfo. It decides isSelf and shows either the edit button or the
     * follow and chat controls. It then fills the avatar, name, intro, gender and level icon, and
     * finally the counts.
     */
    private void bindUserInfo() {
        String typeId1 = UserDataSource.getInstance().getUser().getCertified_id(); //认证Id
        String target_uid = UserDataSource.getInstance().getUid();
        if (userInfo.getAvatar() != null && !TextUtils.isEmpty(userInfo.getAvatar().getU())) {
            Tools.displayImage(context, userInfo.getAvatar().getU(), headImage);
            try {
                ImageUtils.displayImage(context, bgImage,3,userInfo.getAvatar().getU());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Decides isSelf by certification: false when typeId is empty or the current user's
        // certified id is "0", otherwise true only when the two ids match. Example: typeId "12"
        // with an own certified id of "12" gives true; an own id of "0" gives false whatever
        // typeId is.
        isSelf = TextUtils.isEmpty(typeId) ? false : ("0".equals(typeId1) ? false : typeId.equals(typeId1));
        // Falls back to comparing uid with the current user's uid. uid is non-null here because
        // handleIntent replaces null with an empty string.
        isSelf = isSelf ? true : uid.equals(target_uid);
        userInfo.setIsSame(isSelf);
        if (isSelf) {
            buttonLayout.setVisibility(View.GONE);
            followButtonTop.setVisibility(View.GONE);
            msgButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            followButtonTop.setVisibility(View.VISIBLE);
            msgButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            updateFollowState(userInfo);
            // Certified type "7" hides the follow and chat buttons. INVISIBLE keeps them in the
            // layout, so their space stays.
            if ("7".equals(userInfo.getCertified_type())) {
                focusButton.setVisibility(View.INVISIBLE);
                chatButton.setVisibility(View.INVISIBLE);
            }
        }

        userNameView.setText(userInfo.getName());

        if (TextUtils.isEmpty(userInfo.getIntro())) {
            TextViewUtils.setDrawables(introView, 0, 0, 0, 0);

            // Uses only the uid comparison, not isSelf, to decide whether an empty intro becomes
            // an edit prompt.
            if (uid.equals(UserDataSource.getInstance().getUid())) {
                introView.setText(ResUtils.getString(R.string.intro_null_selt));
                introView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Opens the editor focused on the intro. When it returns RESULT_OK with
                        // editRequestCode, onActivityResult reloads the profile.
                        new Router("/setting/user_info_edit")
                                .build()
                                .withBoolean("item", true)
                                .withBoolean("edit_intro", true)
                                .navigation((Activity) context, editRequestCode);
                    }
                });
            } else {
                // For someone else's empty intro, gender "1" picks one wording and every other
                // value picks the other.
                introView.setText("1".equals(userInfo.getGender()) ? ResUtils.getString(R.string.intro_null_other_man) : ResUtils.getString(R.string.intro_null_other_women));
            }
        } else {
            // Stops a listener attached on an earlier bind, made while the intro was empty, from
            // firing on the filled intro.
            introView.setClickable(false);
            introView.setText(userInfo.getIntro());
        }
        if (userInfo.getAvatar() != null && !TextUtils.isEmpty(userInfo.getAvatar().getU())) {
            Tools.displayImageHead(context, userInfo.getAvatar().getU(), topAvatar);
            try {
                ImageUtils.displayImage(context, bgImage,3, userInfo.getAvatar().getU());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int resId;
        // Gender "1" shows the boy icon; any other value falls back to the girl icon.
        if ("1".equals(userInfo.getGender())) {
            resId = R.drawable.gender_boy;
        } else
            resId = R.drawable.gender_girl;//默认是女生
        genderImage.setImageResource(resId);
        // Only hospitals (userType 2) hide the gender icon here.
        switch (userType) {
            case 2: // 医院不显示性别
                genderImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        AdapterData.setCertificateIcon(context, levelImage, userInfo.getCertified_type(), String.valueOf(userInfo.getLevel()), userInfo.daren_level);
        bindCounts();
    }

    /**
     * Writes the follow and fan totals from userInfo.getType_total() into the header counters.
     * getType_total() must not return null.
     */
    private void bindCounts() {
        focusCountView.setText(userInfo.getType_total().getFollow_total());
        fansCountView.setText(userInfo.getType_total().getFans_total());
        if (uid.equals(UserDataSource.getInstance().getUid())) {
            fansLabel.setText("粉丝");
            focusLabel.setText("关注");
        } else {
            fansLabel.setText("粉丝");
            focusLabel.setText("关注");
        }
    }

    /**
     * Rebuilds the pager from scratch. Fragments go in a fixed order: diaries, posts, photos, a
     * live tab when liveYn is "1", then a type-specific data fragment. That is
     * TabsMain4HosFragment for userType 2, TabsMain4DocFragment for 3 and TabsMainFragment
     * otherwise. This order must match tabTitles and the positions used in onPageSelected.
     */
    private void setupTabs() {
        fragments.clear();
        if (userType == 2) {
            addFragment(new TabsDiarysFragment());
            addFragment(new TabsPublishFragment());
            addFragment(new TabsPhotoFragment());

            if ("1".equals(liveYn)) {
                addFragment(new TabsLiveFragment());
            }
            addFragment(new TabsMain4HosFragment());
        } else if (userType == 3) {
            addFragment(new TabsDiarysFragment());
            addFragment(new TabsPublishFragment());
            addFragment(new TabsPhotoFragment());
            if ("1".equals(liveYn)) {
                addFragment(new TabsLiveFragment());
            }
            addFragment(new TabsMain4DocFragment());
        } else {
            addFragment(new TabsDiarysFragment());
            addFragment(new TabsPublishFragment());
            addFragment(new TabsPhotoFragment());

            if ("1".equals(liveYn)) {
                addFragment(new TabsLiveFragment());
            }

            addFragment(new TabsMainFragment());
        }

        // A new adapter is built each time. Its getCount reads tabCount, so tabCount must already
        // equal fragments.size().
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);

        // Old tabs are removed here and old page listeners just below. Without that, repeated
        // rebuilds from onResume or reloads would stack duplicate statistic listeners.
        tabLayout.removeAllTabs();
        TabUtils.setTabPadding(tabLayout, tabPadding, tabPadding);

        // 设置适配器
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive. With five tabs the limit is 5, so no fragment is torn down while
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Creates one tab per adapter page from getPageTitle. The loop below then replaces the
        // view of each tab that now exists.
        tabLayout.setupWithViewPager(viewPager);

        // Gives each tab an inflated tab_layout view with a 16sp title, copying the text that
        // setupWithViewPager set. The title view is stored as the tab's tag.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tabLayout, false);
            SyTextView tabTitle = (SyTextView) tabView.findViewById(R.id.tab_title);
            View tabDivider = tabView.findViewById(R.id.tab_divider);
            tabDivider.setVisibility(View.GONE);
            tabTitle.setText(tab.getText());
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tabTitle.setTextColor(getResources().getColorStateList(R.color.tab_item_green_selector));
            tab.setCustomView(tabView);

            tab.setTag(tabTitle);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Maps the page position to a statistic name and title. Position 3 is the live tab
            // only when tabTitles does not have four entries; with four titles it is the data tab.
            // Example: liveYn "1" gives five titles, so position 3 logs the video event and
            // position 4 the data event.
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                String name = "";
                String title = "";
                if (position == 0) {
                    name = "My.personal.diary";
                    title = "日记";
                } else if (position == 1) {
                    name = "My.personal.content";
                    title = "帖子";
                } else if (position == 2) {
                    name = "My.personal.photo";
                    title = "相册";
                } else if (position == 3) {
                    if (tabTitles.length != 4) {
                        name = "My.personal.video";
                        title = "直播";
                    } else {
                        name = "My.personal.data";
                        title = "资料";
                    }

                } else if (position == 4) {
                    name = "My.personal.data";
                    title = "资料";
                }

                // Each selection posts both a TongJi event and a tab event, whose serial_num is
                // the position plus one.
                TongJiUtils.onEvent(name);
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setEventName("personal_home:tab")
                        .setEventType("0")
                        .setEventParams("serial_num", String.valueOf(position + 1), "content", title);
                FenberexStatistic.getInstance().postEvent(builder.build());
            }
        });

        // Reselects the previous tab. If currentTab is past the new tab count, getTabAt returns
        // null and the resulting exception is caught, leaving the pager's default selection.
        try {
            tabLayout.getTabAt(currentTab).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the profile for targetId and userType, and profileListener handles the reply.
     * Called from handleIntent, from pull-to-refresh and after an avatar change.
     */
    public void loadUserInfo() {
        sendRequest(new UserRequest(targetId, userType, context, profileListener));
    }

    /**
     * Always stops the loading overlay and the refresh animation first. If the HTTP call succeeds
     * but errorCode is non-zero, a one-button dialog is shown and finishes the activity when
     * confirmed. Code 102 shows the server message as it is; other codes fall back to a default
     * message when errorMsg is empty.
     */
    private HttpResponse.Listener<AllTitle> profileListener = new HttpResponse.Listener<AllTitle>() {
        @Override
        public void onResponse(HttpResponse<AllTitle> response) {
            onLoadingSucc();
            stopRefresh();
            if (response != null && response.isSuccess()) {
                userInfo = response.result;
                if (userInfo.errorCode != 0) {
                    if(userInfo.errorCode == 102){
                        AlertDialogCommonUtil.showOneButtonDialogMessage(UserProfileActivityOld.this, userInfo.errorMsg,getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        },false);
                        return;
                    }
                    String message;
                    if (TextUtils.isEmpty(userInfo.errorMsg)) {
                        message = UserProfileActivityOld.this.getString(R.string.userprofile_error);
                    } else {
                        message = userInfo.errorMsg;
                    }

                    AlertDialogCommonUtil.showOneButtonDialogMessage(UserProfileActivityOld.this, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    },false);
                    return;
                }
                // The tab titles follow live_yn: "1" gives five titles with the live tab fourth,
                // anything else gives four.
                liveYn = userInfo.live_yn;
                if ("1".equals(liveYn)) {
                    tabTitles = new String[]{"日记", "帖子", "相册","直播", "资料"};
                } else {
                    tabTitles = new String[]{"日记", "帖子", "相册", "资料"};
                }
                bindUserInfo();
                // tabCount is updated after bindUserInfo but before setupTabs, which builds the
                // adapter that reads it.
                tabCount = tabTitles.length;
                setupTabs();
            } else {
                // userInfo is replaced only on success, so here it still holds any earlier
                // profile. With none loaded, the failure page is shown; otherwise a weak-network
                // toast leaves the current data on screen.
                if (userInfo == null) {
                    onLoadFail();
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                }
            }
        }
    };

    @SuppressWarnings("deprecation")
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A non-zero goto_type marks a push launch and logs a push event, with the push id
                // appended when there is one.
                int goto_type = intent.getIntExtra("goto_type", 0);
                if (goto_type != 0) {
                    String key_string;
                    if (!TextUtils.isEmpty(intent.getStringExtra("push_id"))) {
                        key_string = "push.personalhome&push_id=" + intent.getStringExtra("push_id");
                    } else {
                        key_string = "push.personalhome";
                    }
                    TongJiUtils.onEvent(key_string);
                }

                int type = -1;
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String uriUid = uri.getQueryParameter("uid");
                        // An empty or missing certified_type counts as 0; a non-numeric value
                        // throws and closes the page.
                        type = Integer.valueOf(TextUtils.isEmpty(uri.getQueryParameter("certified_type")) ? "0" : uri.getQueryParameter("certified_type"));
                        certifiedType = type;
                        String typeId = uri.getQueryParameter("certified_id");
                        intent.putExtra("uid", uriUid);
                        intent.putExtra("certified_type", type);
                        intent.putExtra("type_id", typeId);
                    }

                } else {
                    // Without a deep link the type comes from the "type" string extra and defaults
                    // to "1". A non-numeric value throws NumberFormatException, which closes the
                    // page.
                    String int_user_type = intent.getStringExtra("type");
                    if (TextUtils.isEmpty(int_user_type)) {
                        int_user_type = "1";
                    }
                    type = Integer.valueOf(int_user_type);
                    certifiedType = type;
                }
                // Types 0, 1, 4, 5, 7 and 8 become ordinary users keyed by uid; 2 and 3 become
                // hospitals and doctors keyed by type_id. Example: certified_type 3 with type_id
                // "55" gives userType 3 and targetId "55".
                switch (type) {
                    case 3:
                        typeId = intent.getStringExtra("type_id");
                        uid = intent.getStringExtra("uid");
                        targetId = intent.getStringExtra("type_id");
                        userType = 3;
                        break;
                    case 0:
                    case 1:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                        uid = intent.getStringExtra("uid");
                        typeId = intent.getStringExtra("type_id");
                        targetId = intent.getStringExtra("uid");
                        userType = 1;
                        break;
                    case 2:
                        typeId = intent.getStringExtra("type_id");
                        uid = intent.getStringExtra("uid");
                        targetId = intent.getStringExtra("type_id");
                        userType = 2;
                        break;
                    // Unknown types such as 6 show a toast and load as an ordinary user, and
                    // targetId keeps its previous value.
                    default:
                        ToastUtils.showShortToast(context, R.string.unknown_type);
                        uid = intent.getStringExtra("uid");
                        userType = 1;
                        break;
                }
                // A missing uid becomes an empty string, so the equals checks below and later
                // cannot throw.
                if (TextUtils.isEmpty(uid)) {
                    uid = "";
                }
                // A hospital profile opens the hospital page instead, and this activity finishes.
                // That happens when the launch came from a chat or the hospital is not the current
                // user.
                if (2 == userType && (intent.hasExtra("fromChat") || !uid.equals(UserDataSource.getInstance().getUid()))) {
                    Postcard postcard = new Router("/app/hospital_detail").build().withString("hospital_id", targetId);
                    if (intent.hasExtra("from_action")) {
                        postcard.withString("from_action", intent.getStringExtra("from_action"));
                    }

                    postcard.navigation(context);

                    stopRefresh();
                    finish();
                    return;
                }
                // A doctor profile other than the current user's opens the doctor page, and this
                // activity finishes.
                if (3 == userType && !uid.equals(UserDataSource.getInstance().getUid())) {
                    Postcard postcard = new Router("/app/doctor_profile").build().withString("doctor_id", targetId);
                    if (intent.hasExtra("from_action")) {
                        postcard.withString("from_action", intent.getStringExtra("from_action"));
                    }

                    postcard.navigation(context);

                    stopRefresh();
                    finish();
                    return;
                }
                loadUserInfo();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * Ends both the refresh and the load-more animations. The null check lets it run even before
     * initViews has bound the layout.
     */
    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Binds the views and their listeners. The toolbar buttons are bound first because the app bar
     * offset listener below uses backButton and editButton. Pull-to-refresh only reloads the
     * profile, and load-more is turned off.
     */
    private void initViews() {
        initToolbarViews();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        View appBarLayout = findViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The collapsed and expanded title colours are both transparent, so the title set below
        // never shows as visible text.
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#00000000"));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsingToolbarLayoutExpandedTextStyle);
        }
        collapsingToolbar.setTitle("个人主页");

        tabLayout = (TabLayout) findViewById(R.id.tlUserProfileTabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        headImage = (CircularImage) findViewById(R.id.userHead);
        headImage.setOnClickListener(this);
        smallHeader = (RelativeLayout) findViewById(R.id.small_header);
        userNameView = (SyTextView) findViewById(R.id.userName);
        introView = (SyTextView) findViewById(R.id.intro);

        topAvatar = (ImageView) findViewById(R.id.top_user_name);
        topAvatar.setOnClickListener(this);

        bgImage = (ImageView) findViewById(R.id.imgBg);
        genderImage = (ImageView) findViewById(R.id.gender);

        levelImage = (ImageView) findViewById(R.id.level);

        focusCountView = (SyTextView) findViewById(R.id.focusNum);
        focusCountView.setOnClickListener(this);

        focusLabel = (SyTextView) findViewById(R.id.focus_name);
        focusLabel.setOnClickListener(this);

        fansCountView = (SyTextView) findViewById(R.id.fansNum);
        fansCountView.setOnClickListener(this);

        fansLabel = (SyTextView) findViewById(R.id.fans_name);
        fansLabel.setOnClickListener(this);

        buttonLayout = (LinearLayout) findViewById(R.id.btnLayout);

        focusButton = (SyTextView) findViewById(R.id.btFocus);
        focusButton.setOnClickListener(this);

        chatButton = (SyTextView) findViewById(R.id.btChat);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        int height = SizeUtils.dp2px(500);
        // The header's maximum drag rate is given 500dp converted to pixels.
        refreshLayout.setHeaderMaxDragRate((float) height);
        divideLine = findViewById(R.id.devide_line_viewpager);

        chatButton.setOnClickListener(this);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        });
        AppBarLayout mAppBarLayout = (AppBarLayout) appBarLayout;
        // Tracks three app bar states from the offset. Offset 0 is expanded. An absolute offset at
        // or past the total scroll range is collapsed and shows the small header. Anything in
        // between is intermediate: the small header is hidden, and the gender icon is hidden past
        // half the range. Example: with a range of 400 and an offset of -250, the state is
        // intermediate and the gender icon is hidden, since 250 >= 200.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    // collapseState starts as null, so the first expanded or collapsed callback
                    // always applies its changes; later callbacks skip repeats.
                    if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapseState = CollapsingToolbarLayoutState.EXPANDED;
                        backButton.setVisibility(View.VISIBLE);
                        genderImage.setVisibility(View.VISIBLE);
                        editButton.setImageDrawable(ResUtils.getDrawable(R.drawable.img_font_edit_white));
                        divideLine.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapseState = CollapsingToolbarLayoutState.COLLAPSED;
                        smallHeader.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.GONE);
                        genderImage.setVisibility(View.GONE);
                        editButton.setImageDrawable(ResUtils.getDrawable(R.drawable.img_font_edit_black));
                        divideLine.setVisibility(View.GONE);
                    }
                } else {
                    divideLine.setVisibility(View.VISIBLE);
                    if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                    smallHeader.setVisibility(View.GONE);
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2) {
                        genderImage.setVisibility(View.GONE);
                    } else {
                        genderImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        adjustLayoutMargins();
    }

    private RelativeLayout rootLayout;
    private LinearLayout topBgLayout;

    /**
     * Sets the root layout's margins and the top background's height in code. On KitKat and later,
     * the top margin (69dp against 44dp) and the height (195dp against 170dp) are both 25dp
     * larger. The casts require the root's layout params to be margin params and the top
     * background to sit inside a CollapsingToolbarLayout.
     */
    private void adjustLayoutMargins() {
        topBgLayout = (LinearLayout) findViewById(R.id.user_profile_top_bg_ll);
        rootLayout = (RelativeLayout) findViewById(R.id.vUserProfileRoot);
        ViewGroup.MarginLayoutParams topBgParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topBgParams.setMargins(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 69), SystemUtils.dip2px(context, 15), 0);
        } else {
            topBgParams.setMargins(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 44), SystemUtils.dip2px(context, 15), 0);
        }
        CollapsingToolbarLayout.LayoutParams rootLayoutParams = (CollapsingToolbarLayout.LayoutParams) topBgLayout.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootLayoutParams.height = SystemUtils.dip2px(context, 195);
        } else {
            rootLayoutParams.height = SystemUtils.dip2px(context, 170);
        }
    }

    /**
     * Stays null until the first app bar offset callback.
     */
    private CollapsingToolbarLayoutState collapseState;

    /**
     * Binds the toolbar follow, message, back and edit buttons to this activity's onClick.
     */
    private void initToolbarViews() {
        msgButton = (ImageView) findViewById(R.id.toolbarr_msg);
        followButtonTop = (ImageView) findViewById(R.id.toolbarr_follow);
        msgButton.setOnClickListener(this);
        followButtonTop.setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        backButton = (SyTextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        editButton = (ImageView) findViewById(R.id.edit_user);
        editButton.setOnClickListener(this);
    }

    /**
     * Pages come from the shared fragment list, but the count comes from the outer tabCount and
     * the titles from tabTitles. All three must have the same size, or getItem and getPageTitle go
     * out of range.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<ResettableFragment> fragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<ResettableFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * The header and toolbar versions of the follow, chat and back buttons each share one case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarr_follow:
            case R.id.btFocus: // 点击关注
                // Following needs a login. Type "2" is sent while following and "1" otherwise, and
                // followListener flips isFollowing when the server returns "0".
                if (Tools.isLogin((Activity) context)) {
                    String type = "2";
                    if (isFollowing) {
                        type = "2";
                    } else {
                        type = "1";
                    }
                    AddFollowUtils.followByType(context, type, uid, 0, true, followListener, null);
                }
                break;
            case R.id.btChat:
            case R.id.toolbarr_msg:
                // Chat needs send_msg_yn "1" and a logged-in user. A muted sender (msg_gag_yn "1")
                // sees the ban dialog instead of the chat screen. Without send_msg_yn "1", the
                // server's notice text is shown.
                if ("1".equalsIgnoreCase(userInfo.getSend_msg_yn())) {
                    if (Tools.isLogin(this)) {
                        if("1".equals(SiXinController.getInstance().msg_gag_yn)){
                            AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().msg_gag_str);
                        }else {
                            new Router("/app/chat")
                                    .build()
                                    .withString("sendUid", uid)
                                    .withString("fid", userInfo.getHx_id())
                                    .withString("userName",userInfo.getName())
                                    .navigation(context);
                        }
                    }

                } else {
                    ToastUtils.showShortToast(context, userInfo.getNotice());
                }

                break;
            case R.id.fansNum:
            case R.id.fans_name:
                // The fans and follow clicks each open their list for this profile's uid and post
                // both a TongJi event and a statistic event.
                FansActivity.launch(UserProfileActivityOld.this, uid);
                TongJiUtils.onEvent("My.personal.fans");

                FenberexStatistic.Builder fanBuilder = FenberexStatisticHelper.createBuilder();
                fanBuilder.setEventName("personal_home:fans")
                        .setEventType("1")
                        .setEventParams(new String[0]);
                FenberexStatistic.getInstance().postEvent(fanBuilder.build());

                break;
            case R.id.focusNum:
            case R.id.focus_name:
                UserTopicActivity.launch(UserProfileActivityOld.this, uid);
                TongJiUtils.onEvent("personal.attention");

                FenberexStatistic.Builder focusBuilder = FenberexStatisticHelper.createBuilder();
                focusBuilder.setEventName("My.personal_home:attention")
                        .setEventType("1")
                        .setEventParams(new String[0]);
                FenberexStatistic.getInstance().postEvent(focusBuilder.build());
                break;
            case R.id.userHead:
            case R.id.top_user_name:
                // On the user's own profile the avatar opens the image picker with request code
                // 10087. On another profile it opens the image viewer with the small avatar's
                // screen position and size, and a scale-up animation from its centre.
                if (uid.equals(UserDataSource.getInstance().getUid())) {

                    Postcard postcard = new Router("/app/select_image")
                            .build();
                    postcard.navigation(this, 10087);
                } else if (userInfo != null && userInfo.getAvatar() != null) {
                    ArrayList<String> useravtar = new ArrayList<>();
                    useravtar.add(userInfo.getAvatar().getU());

                    int[] location = new int[2];
                    topAvatar.getLocationOnScreen(location);
                    int imageX = location[0];
                    int imageY = location[1];
                    int imageW = topAvatar.getWidth();
                    int imageH = topAvatar.getHeight();

                    Postcard postcard = new Router("/app/image_showe")
                            .build()
                            .withStringArrayList("simple_list", useravtar)
                            .withInt("x", imageX)
                            .withInt("y", imageY)
                            .withInt("w", imageW)
                            .withInt("h", imageH);
                    ActivityOptionsCompat op = ActivityOptionsCompat.makeScaleUpAnimation(topAvatar, topAvatar.getWidth() / 2, topAvatar.getHeight() / 2, 0, 0);
                    postcard.withOptionsCompat(op);
                    postcard.navigation(context);

                }
                break;
            case R.id.edit_user:
                // Posts the edit statistic, then opens the full profile editor with
                // editRequestCode.
                statisticBuilder
                        .setEventName("personal_home:personaldata")
                        .setEventParams(new String[0])
                        .setEventType("1");
                FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                new Router("/setting/user_info_edit")
                        .build()
                        .withBoolean("item", true)
                        .navigation((Activity)context, editRequestCode);
                break;

            case R.id.back:
            case R.id.toolbar_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Appends to the list the adapter reads by reference.
     */
    public void addFragment(ResettableFragment resettableFragment) {
        fragments.add(resettableFragment);
    }

    /**
     * Gives the base activity the refresh layout's id as its content area.
     */
    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * Checks, in order: code 11 from a follow change, the picker (10087), the UCrop result, any
     * UCrop error, and then the editor (editRequestCode).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handleFocusChange(null) refreshes the counts only on the user's own profile. On another
        // profile the null event returns without a request.
        if (requestCode == 11 && resultCode == 11) {
            handleFocusChange(null);
        } else if (requestCode == 10087 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                // Only the first picked path is used.
                ArrayList<String> photolist = extras.getStringArrayList("newAddList");
                if (photolist != null) {
                    try {
                        picPath = photolist.get(0);

                        // On one device manufacturer, the picked image is shown straight in the
                        // header at 125dp with a circle crop and is neither cropped nor uploaded.
                        // On all other devices it goes through UCrop first.
                        if ("Meizu".equals(Build.MANUFACTURER)) {

                            picFile = new File(picPath);

                            Tools.displayOverImage(
                                    context,
                                    picFile,
                                    headImage,
                                    new CircleCrop(),
                                    SystemUtils.dip2px(context,  125),
                                    SystemUtils.dip2px(context,  125));
                        } else {

                            cropUri = Uri.fromFile(new File(picPath));
                            startCrop(cropUri);
                        }

                    } catch (Exception e) {

                    }
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped file is shown at once and uploaded as a one-item list; uploadListener
            // then sends the avatar change.
            final Uri resultUri = UCrop.getOutput(data);
            headImage.setImageURI(resultUri);
            picFile = new File(resultUri.getPath());
            onLoading(R.color.transparent);

            List<String> uploadList = new ArrayList<>();
            uploadList.add(picFile.getAbsolutePath());
            onLoading();
            AddPicRequest picRquest = new AddPicRequest(uploadList, 0 + "", uploadListener);
            sendRequest(picRquest);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // This branch checks only the result code, so any UCrop error shows the crop library's
            // message in a toast.
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(UserProfileActivityOld.this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK && requestCode == editRequestCode) {
            // The editor saved its changes, so the profile is reloaded through profileListener,
            // the same path loadUserInfo uses.
            sendRequest(new UserRequest(targetId, userType, context, profileListener));
        }

    }

    @Override
    public void onBackPressed() {

        // The video player gets the back press first. When it handles it, the activity stays open.
        if (cn.jzvd.JZVideoPlayer.backPress()) return;

        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the intent parsing again for a reused instance.
        handleIntent();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // The reload action on the failure page repeats the whole intent flow, including any
        // redirect.
        handleIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. The ImmersionBar created in setStatusBar is
        // released here too.
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a page-view event on every resume.
        statisticBuilder.setPageParams(new String[0])
                .setCurrentPage("personal_home", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().postEvent(statisticBuilder.build());

        // Publishing a diary or post sets needRefresh, but only the user's own profile rebuilds
        // its tabs. The flag is cleared first, so several events lead to a single rebuild.
        if (needRefresh && uid.equals(UserDataSource.getInstance().getUid())) {
            needRefresh = false;
            setupTabs();
        }
    }

    @Override
    public void setStatusBar() {
        // From Lollipop on, ImmersionBar sets dark status bar text. Below that immersionBar stays
        // null, which onDestroy checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true, 0.1f).init();
        }
    }

    /**
     * Every FocusChangeEvent is handled on the main thread, including the one this activity's own
     * followListener posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusChangeEvent event) {
        handleFocusChange(event);
    }

    /**
     * Publish events only mark the tabs as stale; the rebuild waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishDariyEvent event) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishPostEvent event) {
        needRefresh = true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * App bar states tracked by the offset listener, so each transition's changes are applied
     * once.
     */
    private enum CollapsingToolbarLayoutState {
        //展开
        EXPANDED,
        //折叠
        COLLAPSED,
        //中间状态
        INTERNEDIATE
    }
}
