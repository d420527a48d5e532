/*
 * Shows a person's profile page. parseIntent reads the uid and certified type from extras or from
 * a VIEW deep link, then either forwards doctors and institutions to their own detail screens and
 * finishes, or requests the profile with ProfileRequest. profileCallback stores the result in
 * userInfo, picks the tab titles from live_yn, fills the header through bindUserInfo and rebuilds
 * the fragment pager in setupTabs. On one's own profile, tapping the avatar runs pick, square
 * crop, upload and save, then reloads. On other profiles the page offers follow and private chat,
 * and EventBus events update follow counts and trigger tab rebuilds.
 */
package com.selvarix.soyoungapp.main.mine.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.common.login.LoginStateManager;
import com.fenberex.common.bean.ResultStatusModel;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.image.ImageUtils;
import com.fenberex.common.utils.resource.ColorUtils;
import com.fenberex.common.utils.view.DrawableUtils;
import com.fenberex.common.utils.view.TabLayoutUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.BuglyLog;
import com.yalantis.ucrop.UCrop;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.UploadedPicture;
import com.selvarix.soyoungapp.request.PictureUploadRequest;
import com.selvarix.soyoungapp.request.result.ResponseInfo;
import com.selvarix.soyoungapp.request.user.ProfileRequest;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.base.SiXinController;
import com.selvarix.soyoungapp.beauty.showpic.ImageShoweActivity;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.event.PublishDariyEvent;
import com.selvarix.soyoungapp.event.PublishPostEvent;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.mine.ui.FansActivity;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.DiaryFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.DoctorFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.HomeFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.HospitalFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.InfoFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.NoteFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.UserFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.request.ProfileUpdateRequest;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.menuui.UserInfoEdit;
import com.selvarix.soyoungapp.userinfo.FollowHelper;
import com.selvarix.soyoungapp.ui.widget.SelectImageActivity;
import com.selvarix.soyoungapp.utils.AdapterData;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.FenberexStatisticHelper;
import com.selvarix.soyoungapp.utils.TaskToastUtils;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.headwidget.CircularImage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jcvideoplayer_lib.JCVideoPlayer;

/**
 * 用户详情页面
 */
public class UserProfileActivity extends BaseAppCompatActivity implements View.OnClickListener{

    /**
     * Value handed to TabLayoutUtils.setTabPadding for both padding arguments in setupTabs; it is
     * static, so every instance of the page shares it.
     */
    private static int tabPadding=20;//tab padding

    /**
     * 标题ToolbarLayout状体
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * File URI of the image picked for a new avatar, passed to startCrop on devices that take the
     * crop path.
     */
    private Uri photoUri;

    /**
     * Pager pages in tab order. setupTabs clears and refills this list, and the same list object
     * is given to TabPagerAdapter, so the adapter reads whatever it currently holds.
     */
    private ArrayList<TabFragment> fragments = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private TabPagerAdapter pagerAdapter;
    private LinearLayout buttonLayout;
    private Toolbar toolbar;
    /**
     * Null until the first successful profile response; replaced by every later successful
     * ProfileRequest, including the ones sent from onFocusChanged. The avatar click checks it for
     * null before reading it.
     */
    public AllTitle userInfo;// 用户基础信息
    private SyTextView focusLabel;//关注
    private SyTextView fansLabel;//粉丝
    private SyTextView followCountText;//关注数
    private SyTextView fansCountText;//粉丝数
    private SyTextView nameText;//名字
    private SyTextView introText;//介绍
    private SyTextView backText;
    private SyTextView chatButton;
    private SyTextView focusButton;


    private ImageView gender;
    private ImageView level;
    //ToolBar
    private ImageView toolbarMsgView;//发消息
    private ImageView toolbarFollowView;//关注
    private TabLayout tabLayout;

    private ViewPager viewPager;//ViewPager

    private CollapsingToolbarLayout collapsingToolbar;

    private CircularImage headImage;
    private ImageView topHeadView;

    private ImageView bgImage;

    private ImageView editUserView;
    private LinearLayout topBgLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout smallHeaderLayout;
    private View dividerView;
    /**
     * Index of the last selected page, written in onPageSelected and read at the end of setupTabs
     * so a rebuild reselects the same tab.
     */
    private int currentTab = 0;
    private File photoFile;
    private String photoPath;

    /**
     * Uid of the profile shown. parseIntent turns a missing value into "", so the many
     * userId.equals calls that compare it with the logged-in uid do not throw.
     */
    public String userId;// 个人主页
    /**
     * Starting titles, used only until the first profile response swaps in four or five titles;
     * getPageTitle indexes this array, so it must hold at least tabCount entries.
     */
    private String[] tabTitles = new String[]{"主页","日记","发表","直播"};
    /**
     * Page count reported by TabPagerAdapter.getCount; profileCallback sets it to tabTitles.length
     * before setupTabs runs.
     */
    private int tabCount = 4;
    /**
     * 1 for users, 2 for institutions and 3 for doctors, as set by the switch in parseIntent; it
     * is sent with ProfileRequest and picks the last fragment in setupTabs.
     */
    public int profileType = -1;// 个人主页的类型
    /**
     * Certified id taken from the "type_id" extra; bindUserInfo compares it with the logged-in
     * user's certified id to spot one's own page.
     */
    public String typeId = "";
    /**
     * "1" adds the live tab in setupTabs; profileCallback overwrites it with the server's live_yn.
     */
    public  String liveYn="1";    //可以观看直播
    private int certifiedType = -1;
    /**
     * Set by the publish events and read in onResume, which rebuilds the tabs once and clears the
     * flag.
     */
    public boolean needRefresh = false;
    /**
     * Worked out in bindUserInfo; onFocusChanged uses it to decide whether to refetch the profile
     * for every follow change.
     */
    private boolean isSelf = false;
    /**
     * Chooses between "2" and "1" when the follow button calls FollowHelper, and tells
     * followCallback which way to flip the buttons.
     */
    private boolean isFollowing = false;
    /**
     * Id sent in ProfileRequest: the uid for user types, the type_id for doctors and institutions.
     */
    private String targetId = "";// 跳转请求个人信息中心的ID
    /**
     * Created in setStatusBar and released in onDestroy.
     */
    private ImmersionBar immersionBar;//设置沉浸式组件

    /**
     * Copies userInfo into the header views, so it needs a loaded userInfo and a non-null userId.
     * It decides isSelf, shows either the edit icon or the follow and chat controls, fills name,
     * intro, avatar, gender and level, and ends with the follow counts.
     */
    private void bindUserInfo() {
        String typeID = Tools.getUserInfo(context).getCertified_id();
        String userInfoId = Tools.getUserInfo(context).getUid();
        // The avatar URL fills the round head view and a blurred copy in the header background; a
        // failure inside ImageUtils.blur is caught so the rest of the binding still runs.
        if (userInfo.getAvatar() != null && !TextUtils.isEmpty(userInfo.getAvatar().getU())) {
            Tools.displayImage(context, userInfo.getAvatar().getU(), headImage);
            try {
                ImageUtils.blur(context, bgImage, 3, userInfo.getAvatar().getU());//状态栏的背景图片处理
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //自己查看自己的主页
        if((!TextUtils.isEmpty(typeId) && !"0".equals(typeID) && typeId.equals(typeID))){
            isSelf = true;
        }else{
            isSelf = userId.equals(userInfoId);
        }

        // The self result is written onto the model as well as kept in isSelf.
        userInfo.setIsSame(isSelf);


        //自己查看自己的个人主页，隐藏关注
        if (isSelf) {
            buttonLayout.setVisibility(View.GONE);
            toolbarFollowView.setVisibility(View.GONE);
            toolbarMsgView.setVisibility(View.GONE);
            editUserView.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            toolbarFollowView.setVisibility(View.VISIBLE);
            toolbarMsgView.setVisibility(View.VISIBLE);
            editUserView.setVisibility(View.GONE);
            updateFollowState(userInfo);
            // Certified type "7" hides both buttons with INVISIBLE, so they keep their space in
            // the row instead of collapsing it.
            if("7".equals(userInfo.getCertified_type())){//认证类型为7时隐藏聊天跟关注
                focusButton.setVisibility(View.INVISIBLE);
                chatButton.setVisibility(View.INVISIBLE);
            }
        }
        nameText.setText(userInfo.getName());
        if (TextUtils.isEmpty(userInfo.getIntro())){//判断有没有 简介

            DrawableUtils.setDrawables(introText,0,0,0,0);

              // On one's own page the empty intro becomes a prompt. Tapping it opens UserInfoEdit
              // with edit_intro, and the EDIT_REQUEST_CODE branch of onActivityResult reloads the
              // profile afterwards. Other people's pages get a placeholder by gender: "1" takes
              // the man text, and any other value, including null, takes the woman text.
              if(userId.equals(Tools.getUserInfo(context).getUid())){
                  introText.setText(ColorUtils.getString(R.string.intro_null_selt));
                  introText.setOnClickListener(new BaseOnClickListener() {
                      @Override
                      public void onViewClick(View v) {
                          startActivityForResult(new Intent(context, UserInfoEdit.class).
                                  putExtra("item", true).
                                  putExtra("edit_intro", true), EDIT_REQUEST_CODE);
                      }
                  });
              }else {
                  //查看简介没有 性别的主页显示
                  if("1".equals(userInfo.getGender())){
                      introText.setText(ColorUtils.getString(R.string.intro_null_other_man));
                  }else {
                      introText.setText(ColorUtils.getString(R.string.intro_null_other_women));
                  }
              }
        } else {
            // With an intro present the view is made non-clickable, so it does not act as an edit
            // prompt.
            introText.setClickable(false);
            introText.setText((userInfo.getIntro()));
        }

        // Same avatar check as above, this time for topHeadView, the small head shown in the
        // collapsed toolbar.
        if (userInfo.getAvatar() != null && !TextUtils.isEmpty(userInfo.getAvatar().getU())) {
            Tools.displayImageHead(context, userInfo.getAvatar().getU(), topHeadView);
            try {
                ImageUtils.blur(context, bgImage, 3, userInfo.getAvatar().getU());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only gender "1" gets the boy icon; any other value gets the girl icon.
        int defaultGenderIcon = "1".equals(userInfo.getGender()) ? R.drawable.gender_boy : R.drawable.gender_girl;
        gender.setImageResource(defaultGenderIcon);

        // Institutions hide the gender icon. Users and doctors keep it, because type 3 has no case
        // here.
        switch (profileType){//得到机构的类型
            case 1://用户
                break;
            case 2://机构
                gender.setVisibility(View.GONE);
                break;
        }

        // The numeric level is turned into a string for AdapterData.showLevel, together with the
        // certified type and daren_level.
        AdapterData.showLevel(context, level, userInfo.getCertified_type(), String.valueOf(userInfo.getLevel()),userInfo.daren_level);
        bindFollowCounts();
    }

    /**
     * Writes the follow and fans totals from getType_total, so a successful response must carry
     * that object. onFocusChanged calls this alone to refresh the counts without rebinding the
     * rest of the header.
     */
    private void bindFollowCounts() {
        followCountText.setText(userInfo.getType_total().getFollow_total());
        fansCountText.setText(userInfo.getType_total().getFans_total());
        if (userId.equals(Tools.getUserInfo(context).getUid())) {
            fansLabel.setText("粉丝");
            focusLabel.setText("关注");
        } else {
            fansLabel.setText("粉丝");
            focusLabel.setText("关注");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before anything else lets the onEvent methods receive publish and follow
        // events for the whole life of the page; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_profile);
        // Views are looked up before parseIntent starts the request, because the response
        // callbacks and finishRefresh write to these fields.
        initViews();
        parseIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes parseIntent read the new extras, so a relaunch
        // re-routes and reloads for the new profile.
        setIntent(intent);
        parseIntent();
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        parseIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only sets a flag; the tab rebuild happens in onResume, when this page is visible again.
     */
    public void onEvent(PublishDariyEvent event) {
        needRefresh = true;

    }

    public void onEvent(PublishPostEvent event) {
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        // Posts a page-view statistic on every resume, then rebuilds the tabs if a publish event
        // arrived while viewing one's own profile.
        super.onResume();

        statisticBuilder
                .setPageParams(new String[0])
                .setCurrentPage("personal_home", LoginDataCenterController.getInstance().entry_num);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        // The flag is cleared before setupTabs, so one publish leads to one rebuild. On someone
        // else's page the flag stays set.
        if (needRefresh && userId.equals(Tools.getUserInfo(context).getUid())) {
            needRefresh = false;
            setupTabs();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()){
            return;
        }
        super.onBackPressed();
    }

    /**
     * Routes the page from the intent. Plain extras use the "type" string, while a VIEW link
     * supplies uid, certified_type and certified_id as query parameters. The switch maps the type
     * to profileType and targetId. Institutions and doctors viewed by someone else go to their own
     * screens, and everything else shows loading and fetches the profile.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        try {
            if (intent != null) {
                // A non-zero goto_type posts a push statistic, with push_id appended when present:
                // push_id "abc" gives "push.personalhome&push_id=abc".
                if (intent.getIntExtra("goto_type", 0) != 0) {
                    TongJiUtils.postTongji(TextUtils.isEmpty(intent.getStringExtra("push_id")) ? "push.personalhome" : ("push.personalhome&push_id=" + intent.getStringExtra("push_id")));
                }
                int type = -1;
                // Any action other than VIEW, including none, takes the extras path.
                if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
                    String typeStr = intent.getStringExtra("type");
                    // A missing "type" extra defaults to "1", a plain user. A non-numeric value
                    // throws NumberFormatException, which is caught at the end and closes the
                    // page.
                    typeStr = TextUtils.isEmpty(typeStr) ? "1" : typeStr;
                    type = Integer.valueOf(typeStr);
                    certifiedType = Integer.valueOf(typeStr);
                } else {
                    // A missing certified_type parameter counts as 0, a plain user; a non-numeric
                    // one throws and ends the page through the catch below.
                    Uri data = intent.getData();//得到跳转
                    if (data != null) {
                        String uid = data.getQueryParameter("uid");
                        type = Integer.valueOf(TextUtils.isEmpty(data.getQueryParameter("certified_type"))
                                ? "0" : data.getQueryParameter("certified_type"));
                        certifiedType = Integer.valueOf(TextUtils.isEmpty(data.getQueryParameter("certified_type"))
                                ? "0" : data.getQueryParameter("certified_type"));
                        String typeId = data.getQueryParameter("certified_id");
                        // Query values are copied into extras under the same keys the switch
                        // reads, so both entry paths share the code below.
                        intent.putExtra("uid", uid);
                        intent.putExtra("certified_type", type);
                        intent.putExtra("type_id", typeId);
                        certifiedType = type;
                    }
                }
                // Types 0, 1, 4, 5, 7 and 8 are users and are fetched by uid; 3 (doctor) and 2
                // (institution) are fetched by type_id. Any other number shows a toast and is
                // treated as a user by uid.
                switch (type) {
                    case 1:
                    case 4:
                    case 5:
                    case 8:
                    case 7:
                    case 0://用户
                        userId = intent.getStringExtra("uid");
                        typeId = intent.getStringExtra("type_id");
                        targetId = userId;
                        profileType = 1;
                        break;
                    case 3://大夫
                        typeId = intent.getStringExtra("type_id");
                        userId = intent.getStringExtra("uid");
                        targetId = typeId;
                        profileType = 3;
                        break;
                    case 2://机构
                        typeId = intent.getStringExtra("type_id");
                        userId = intent.getStringExtra("uid");
                        targetId = typeId;
                        profileType = 2;
                        break;
                    default: //其他
                        ToastUtils.show(context, R.string.unknown_type);
                        userId = intent.getStringExtra("uid");
                        profileType = 1;
                        break;
                }
                // Next, an institution is forwarded to HospitalDetailActivity when a fromChat
                // extra is present or the uid is not the logged-in user's; only an institution
                // viewing its own uid without fromChat stays here. Doctors are forwarded unless
                // the uid is the logged-in user's.
                if (TextUtils.isEmpty(userId)) {
                    userId = "";
                }
                //机构
                if (profileType==2 && (intent.hasExtra("fromChat") || !userId.equals(Tools.getUserInfo(context).getUid())) ) {
                    //机构详情
                    Intent hospitalIntent = new Intent(context, HospitalDetailActivity.class);
                    if (intent.hasExtra("from_action")) {
                        hospitalIntent.putExtra("from_action", intent.getStringExtra("from_action"));
                    }
                    // The hospital detail screen gets targetId, which is the type_id for
                    // institutions.
                    hospitalIntent.putExtra("hospital_id", targetId);
                    startActivity(hospitalIntent);
                    // Any refresh indicator is stopped before this page finishes.
                    finishRefresh();
                    finish();
                 //大夫
                } else if (profileType==3 && !userId.equals(Tools.getUserInfo(context).getUid())) {
                    //跳转的大夫详情
                    Intent doctorIntent = new Intent(context, DoctorProfileActivity.class);
                    if (intent.hasExtra("from_action")) {
                        doctorIntent.putExtra("from_action", intent.getStringExtra("from_action"));
                    }
                    // The doctor screen also gets the type_id held in targetId.
                    doctorIntent.putExtra("doctor_id", targetId);
                    startActivity(doctorIntent);
                    finishRefresh();
                    finish();
                } else {
                    // Shows the loading state; profileCallback ends it when the response arrives.
                    onLoading();
                    loadProfile();//请求网络数据
                }
            }
        } catch (NumberFormatException e) {
            // Only number parsing failures are caught here, and they close the page.
            e.printStackTrace();
            finish();
        }
    }

    public void loadProfile() {
        // Asynchronous: profileCallback handles the result. This method is also called by the
        // refresh listener and after a saved avatar change.
        sendRequest(new ProfileRequest(targetId, profileType, context, profileCallback));
    }


    /**
     * Stops both the refresh and the load-more indicators; the null check covers calls made before
     * initViews has assigned the layout.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == 11) {
            onFocusChanged(null);
        } else if (requestCode == 10087 && resultCode == Activity.RESULT_OK) {
            // Only the first path in newAddList is used; exceptions while handling it are
            // swallowed, leaving the old avatar.
            if (data != null) {
                ArrayList<String> filesNew = data
                        .getExtras().getStringArrayList("newAddList");
                if (filesNew != null) {
                    try {
                        photoPath = filesNew.get(0);
                        // On this manufacturer the picked file is shown directly in the head view
                        // at 125dp square, with no crop and no upload.
                        if ("Meizu".equals(android.os.Build.MANUFACTURER)) {
                            photoFile = new File(photoPath);
                            Tools.displayOverImage(context, photoFile, headImage, new com.bumptech.glide.load.resource.bitmap.h(),
                                    DensityUtils.dp2px(context, 125.0F),
                                    DensityUtils.dp2px(context, 125.0F));
                        } else {
                            // Other devices crop first; the crop result returns to this method
                            // under UCrop.REQUEST_CROP.
                            photoUri = Uri.fromFile(new File(photoPath));
                            startCrop(photoUri);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped file is shown at once, then uploaded; uploadCallback and statusCallback
            // carry it through saving and reloading.
            final Uri resultUri = UCrop.getOutput(data);//Uri 地址
            headImage.setImageURI(resultUri);
            photoFile = new File(resultUri.getPath());
            onLoading(R.color.transparent);
            // The upload takes a list of local paths; here it always holds the single cropped
            // file.
            final java.util.List<String> data_list = new ArrayList<>();//要提交的参数集合
            data_list.add(photoFile.getAbsolutePath());//修改个人头像
            onLoading();
            sendRequest(new PictureUploadRequest(data_list, "0", uploadCallback));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Shows the crop library's error message as a short toast.
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (resultCode == Activity.RESULT_OK && requestCode == EDIT_REQUEST_CODE) {
            //编辑返回后更新个人信息页面
            sendRequest(new ProfileRequest(targetId, profileType, context, profileCallback));
        }
    }

    private void startCrop(Uri uri) {
        // Each crop writes to a new cache file named cropped plus a timestamp, so earlier crops
        // are not overwritten; the 1:1 ratio gives a square avatar.
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "cropped" + ImageUtils.timestamp() + ".jpg")))//uri 目标地址
                .withAspectRatio(1, 1)//UCrop 截取参数
                .start(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Toolbar views are looked up first because the offset listener and bindUserInfo use
     * editUserView and backText from initToolbarViews. The collapsing title is set but drawn
     * transparent in both states. The refresh layout and the scroll-state handling for the header
     * are also set up here.
     */
    private void initViews() {
        initToolbarViews();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // An alpha of 00 makes the collapsed title text invisible.
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#00000000"));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsingToolbarLayoutExpandedTextStyle);
        }
        collapsingToolbar.setTitle("个人主页");
        tabLayout = (TabLayout) findViewById(R.id.tlUserProfileTabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        headImage = (CircularImage) findViewById(R.id.userHead);
        headImage.setOnClickListener(this);
        smallHeaderLayout = (RelativeLayout) findViewById(R.id.small_header);
        nameText = (SyTextView) findViewById(R.id.userName);
        introText = (SyTextView) findViewById(R.id.intro);
        topHeadView = (ImageView) findViewById(R.id.top_user_name);
        topHeadView.setOnClickListener(this);
        bgImage = (ImageView) findViewById(R.id.imgBg);
        gender = (ImageView) findViewById(R.id.gender);
        level = (ImageView) findViewById(R.id.level);
        followCountText = (SyTextView) findViewById(R.id.focusNum);
        followCountText.setOnClickListener(this);
        focusLabel = (SyTextView) findViewById(R.id.focus_name);
        focusLabel.setOnClickListener(this);
        fansCountText = (SyTextView) findViewById(R.id.fansNum);
        fansCountText.setOnClickListener(this);
        fansLabel = (SyTextView) findViewById(R.id.fans_name);
        fansLabel.setOnClickListener(this);
        buttonLayout = (LinearLayout) findViewById(R.id.btnLayout);
        focusButton = (SyTextView) findViewById(R.id.btFocus);
        focusButton.setOnClickListener(this);
        chatButton = (SyTextView) findViewById(R.id.btChat);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // Pull-to-refresh is turned off just below; the listener still reloads the profile if a
        // refresh is triggered.
        refreshLayout.setHeaderMaxDragRate(500);
        dividerView = findViewById(R.id.devide_line_viewpager);
        chatButton.setOnClickListener(this);
        //禁止下拉刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadProfile();
            }
        });
        // verticalOffset is 0 when fully expanded and reaches minus the total scroll range when
        // fully collapsed. For example, with a range of 300, an offset of -200 is intermediate and
        // hides gender because 200 >= 150, while -100 shows it. The integer halving means a range
        // of 301 also uses 150.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Expanding restores gender, the white edit icon, the divider and the back text
                // once per entry into the state.
                if (verticalOffset == 0) {//完全展开
                    if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                        toolbarState = CollapsingToolbarLayoutState.EXPANDED;
                        gender.setVisibility(View.VISIBLE);
                        editUserView.setImageDrawable(ColorUtils.getDrawable(R.drawable.img_font_edit_white));
                        dividerView.setVisibility(View.VISIBLE);
                        backText.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//完全折叠
                    // Collapsing shows the small header and swaps in the green edit icon once per
                    // entry into the state.
                    if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
                        smallHeaderLayout.setVisibility(View.VISIBLE);
                        backText.setVisibility(View.GONE);
                        gender.setVisibility(View.GONE);
                        editUserView.setImageDrawable(ColorUtils.getDrawable(R.drawable.img_font_edit_green));
                        dividerView.setVisibility(View.GONE);
                    }
                } else { //展开中
                    // Unlike the two end states, this branch runs on every callback, keeping the
                    // divider shown and the small header hidden while the bar moves.
                    dividerView.setVisibility(View.VISIBLE);
                    if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                    smallHeaderLayout.setVisibility(View.GONE);
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2) {//展开逼近折叠
                        gender.setVisibility(View.GONE);
                    } else {//折叠逼近展开
                        gender.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        adjustLayout();
    }

    /**
     * The top margins are 69dp on KitKat and later and 44dp before; the background heights are
     * 195dp and 170dp. Both pairs differ by 25dp, the extra room left under a translucent status
     * bar.
     */
    private void adjustLayout() {
        topBgLayout = (LinearLayout) findViewById(R.id.user_profile_top_bg_ll);
        rootLayout = (RelativeLayout) findViewById(R.id.vUserProfileRoot);
        // The casts depend on the layout: the root must sit in a parent that gives margin params,
        // and the top background must be a direct child of the CollapsingToolbarLayout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        //RelativeLayout 状态栏高度处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android4.4 以上 运行透明状体栏
            params.setMargins(DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 69), DensityUtils.dp2px(context, 15), 0);
        } else {
            params.setMargins(DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 44), DensityUtils.dp2px(context, 15), 0);
        }
        CollapsingToolbarLayout.LayoutParams toplayoutParams = (CollapsingToolbarLayout.LayoutParams) topBgLayout.getLayoutParams();
        //状态栏高度的过渡
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toplayoutParams.height = DensityUtils.dp2px(context, 195);
        } else {
            toplayoutParams.height = DensityUtils.dp2px(context, 170);
        }
    }


    @Override
    public void setStatusBar(){
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    /**
     * Starts null, so the first offset callback always counts as entering a state and applies its
     * view changes.
     */
    private CollapsingToolbarLayoutState toolbarState;

    /**
     * Wires the toolbar's message, follow, back and edit controls to onClick; the two back ids and
     * the edit id are handled there.
     */
    private void initToolbarViews() {
        toolbarMsgView = (ImageView) findViewById(R.id.toolbarr_msg);
        toolbarFollowView = (ImageView) findViewById(R.id.toolbarr_follow);
        toolbarMsgView.setOnClickListener(this);
        toolbarFollowView.setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        backText = (SyTextView) findViewById(R.id.back);
        backText.setOnClickListener(this);
        editUserView = (ImageView) findViewById(R.id.edit_user);
        editUserView.setOnClickListener(this);
    }

    /**
     * Rebuilds the pager from scratch: Info, Note and Home, a Diary page when liveYn is "1", then
     * one profile-type page. That gives five pages with live and four without, which matches the
     * title counts profileCallback sets. Old tabs and page listeners are removed first so repeated
     * calls do not stack them.
     */
    private void setupTabs() {
        fragments.clear();
        addFragment(new InfoFragment());
        addFragment(new NoteFragment());
        addFragment(new HomeFragment());
        // Only the exact string "1" adds this page; null or any other value leaves it out.
        if ("1".equals(liveYn)) { //可以观看直播
            addFragment(new DiaryFragment());
        }
        if (profileType == 2) {
            addFragment(new HospitalFragment());
        } else if (profileType == 3) {
            addFragment(new DoctorFragment());
        } else {
            addFragment(new UserFragment());
        }
        // A new adapter is built on every rebuild, over the shared fragments list.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        tabLayout.removeAllTabs();
        TabLayoutUtils.setTabPadding(tabLayout, tabPadding, tabPadding);
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are fragments keeps every tab alive instead of
        // rebuilding it on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        // This creates one tab per adapter page, titled from getPageTitle, which the loop below
        // replaces with custom views.
        tabLayout.setupWithViewPager(viewPager);
        /*****视图修改布局*****/
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets an inflated layout whose title copies the adapter title at 16sp, with
            // a colour selector and a hidden divider.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout fourTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tabLayout, false);
            SyTextView textView = (SyTextView) fourTab.findViewById(R.id.tab_title);
            fourTab.findViewById(R.id.tab_divider).setVisibility(View.GONE);
            textView.setText(tab.getText());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            textView.setTextColor(getResources().getColorStateList(R.color.tab_item_green_selector));
            tab.setCustomView(fourTab);
            // The title view is stored as the tab's tag.
            tab.setTag(textView);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so setupTabs can reselect it after a rebuild; then a
                // position-specific statistic name and a content label are posted.
                currentTab = position;
                String statisticalName1="" ;
                String contentName="";
                if (position == 0) {
                    statisticalName1 = "My.personal.diary";
                    contentName = "日记";
                } else if (position == 1) {
                    statisticalName1 = "My.personal.content";
                    contentName = "帖子";
                } else if (position == 2) {
                    statisticalName1 = "My.personal.photo";
                    contentName = "相册";
                } else if (position == 3) {
                    // Position 3 depends on the title count: with four titles (no live tab) it is
                    // the data page, and with five it is live video. For example, live_yn "1"
                    // gives five titles, so position 3 posts "My.personal.video" and position 4
                    // posts the data name.
                    if(tabTitles.length==4){
                        statisticalName1 = "My.personal.data";
                        contentName = "资料";
                    }else{
                        statisticalName1 = "My.personal.video";
                        contentName = "直播";
                    }
                } else if (position == 4) {
                    statisticalName1 = "My.personal.data";
                    contentName = "资料";
                }

                TongJiUtils.postTongji(statisticalName1);
                FenberexStatistic.StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel();
                // serial_num is one-based, so position 0 is sent as "1".
                statisticModel.setEventName("personal_home:tab").setEventType("0")
                        .setParams(
                                "serial_num", String.valueOf(position+1), "content", contentName
                        );

                FenberexStatistic.getInstance().postStatistic(statisticModel.build());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        try {
            // getTabAt returns null for an index beyond the tab count, for example a saved
            // position 4 after the live tab disappears, leaving four tabs; the resulting exception
            // is caught and the default selection stays.
            tabLayout.getTabAt(currentTab).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also receives the events this page posts from followCallback, because the page itself is
     * registered.
     */
    public void onEvent(FocusChangeEvent event) {
        onFocusChanged(event);
    }

    /**
     * A null event comes from the FansActivity result. On one's own page any follow change
     * refetches the profile and rebinds only the counts. On someone else's page it refetches
     * counts and follow state only for a follow event (isFocused true); unfollow events and null
     * leave it alone.
     */
    private void onFocusChanged(FocusChangeEvent event) {
        if (isSelf) {
            sendRequest(new ProfileRequest(targetId, profileType, context, new ApiResponse.ResponseCallback<AllTitle>() {
                @Override
                public void onResponse(ApiResponse<AllTitle> response) {
                    if (response != null && response.isSuccess()) {
                        userInfo = response.data;
                        bindFollowCounts();
                    }
                }
            }));
        } else if (event != null && event.isFocused) {
            sendRequest(new ProfileRequest(targetId, profileType, context, new ApiResponse.ResponseCallback<AllTitle>() {
                @Override
                public void onResponse(ApiResponse<AllTitle> response) {
                    if (response != null && response.isSuccess()) {
                        userInfo = response.data;
                        bindFollowCounts();
                        updateFollowState(userInfo);
                    }
                }
            }));
        }
    }

    /**
     * Exceptions are caught so a bad model leaves the buttons as they were instead of crashing the
     * bind.
     */
    private void updateFollowState(AllTitle t) {
        try {
            // Follow "1", compared without case, shows the following state on both the header
            // button and the toolbar icon.
            if (t.getFollow() != null && "1".equalsIgnoreCase(t.getFollow())) {
                isFollowing = true;
                focusButton.setText(R.string.focus_ok_txt);
                focusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_following, 0, 0, 0);//关注状态
                toolbarFollowView.setBackgroundDrawable(ColorUtils.getDrawable(R.drawable.icon_following));//标题关注状态
            } else {
                // Gender "0" picks one pair of follow and chat texts; any other value picks the
                // other pair.
                if ("0".equals(t.getGender())) {
                    focusButton.setText(R.string.add_focus_g);
                    chatButton.setText(R.string.pub_sx_g);
                } else {
                    focusButton.setText(R.string.add_focus_b);
                    chatButton.setText(R.string.pub_sx_b);
                }
                isFollowing = false;
                focusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow, 0, 0, 0);
                toolbarFollowView.setBackgroundDrawable(ColorUtils.getDrawable(R.drawable.icon_follow));
            }

            // "1" enables chat with the active colour and icon, and "0" greys and disables it; any
            // other value leaves the chat button as it was.
            if ("1".equalsIgnoreCase(t.getSend_msg_yn())) {//可发消息
                //可以私信
                chatButton.setTextColor(getResources().getColor(R.color.btn_msg_and_add));
                DrawableUtils.setDrawables(chatButton,R.drawable.icon_sed_mes , 0, 0, 0);//发私信按钮状态
                chatButton.setClickable(true);
            } else if ("0".equalsIgnoreCase(t.getSend_msg_yn())) {//不可发消息
                //不可以私信
                chatButton.setTextColor(getResources().getColor(R.color.msg_unclickabde));
                DrawableUtils.setDrawables(chatButton,R.drawable.icon_sed_mes_grey , 0, 0, 0);
                chatButton.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(immersionBar!=null){
            immersionBar.destroy();
        }
    }


    /**
     * Request code for UserInfoEdit, separate from 10087 (image picker) and 11 (follow and fans
     * lists).
     */
    private int EDIT_REQUEST_CODE = 10088;
    /*****头像上传结果*****/
    private ApiResponse.ResponseCallback<List<UploadedPicture>> uploadCallback = new ApiResponse.ResponseCallback<List<UploadedPicture>>() {
        @Override
        public void onResponse(ApiResponse<List<UploadedPicture>> response) {
            // On success every returned picture is kept; otherwise only pictures with status 200
            // are. An empty result toasts and stops. Each kept body is parsed as JSON: error 0
            // appends its url, and any other error shows "code:message". The appended urls go to
            // ProfileUpdateRequest with the logged-in uid, and statusCallback handles the answer.
            List<UploadedPicture> uploadedPictures;
            if (response.isSuccess()) {
                uploadedPictures = response.data;
            } else {
                uploadedPictures = new ArrayList<>();
                for (UploadedPicture picture : response.data) {
                    if (picture.status == 200)
                        uploadedPictures.add(picture);
                }
            }
            if( uploadedPictures == null || uploadedPictures.size() == 0 ){
                onLoadingSucc();
                ToastUtils.show(context,"上传失败了，请重新上传");
                return;
            }
            StringBuffer buffer = new StringBuffer();//存储修改后的图片数据
            for (UploadedPicture picture : uploadedPictures) {
                try {
                    // A body that is not valid JSON throws; the catch ends the loading state and
                    // the loop goes on with the next picture.
                    JSONObject jsonObject = JSON.parseObject(picture.body);
                    int err = jsonObject.getIntValue("error");
                    String msg = jsonObject.getString("error_msg");
                    if (err == 0) {
                        // Urls are joined with no separator, so the single uploaded file yields
                        // exactly one url.
                        buffer.append(jsonObject.getString("url"));//拼接字符串返回一个图片地址
                    } else {
                        ToastUtils.show(context, err + ":" + msg);
                    }
                } catch (Exception e) {//JSON 解析失败
                    onLoadingSucc();
                    e.printStackTrace();
                }
            }
            ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(buffer.toString(), LoginStateManager.getInstance().getUserInfo().getUid(), statusCallback);
            sendRequest(profileUpdateRequest);//提交新头像地址
        }
    };
    /*****修改头像的返回结果*****/
    private ApiResponse.ResponseCallback<ResultStatusModel> statusCallback = new ApiResponse.ResponseCallback<ResultStatusModel>() {
        @Override
        public void onResponse(ApiResponse<ResultStatusModel> response) {
            // Ends the loading state started for the upload. Missing data shows a retry toast.
            // errorCode "0" shows the server message and reloads the profile to show the saved
            // avatar; any other code shows the server message only.
            onLoadingSucc();
            ResultStatusModel data = response.data;
            if (data == null) {
                ToastUtils.show(context, R.string.try_again_later);
                return;
            }

            if ("0".equals(data.errorCode)) { //修改头像成功   status 0 errorCode 0
                ToastUtils.show(context,data.errorMsg);
                //刷新数据
                 loadProfile();
            } else {//修改失败后 toast Error_Mgc
                ToastUtils.show(context, data.errorMsg);
            }
        }
    };

    /**
     * Handles the header and toolbar controls. On someone else's page the avatar opens a viewer;
     * on one's own page it opens the picker. The follow and fans counts open FansActivity for
     * request 11. Follow and chat need a login. Edit opens UserInfoEdit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.toolbar_back: //返回键
                finish();
                break;
            case R.id.top_user_name:
            case R.id.userHead:
                // Both head views open a full-screen viewer with the single avatar URL on other
                // people's pages; on one's own page they start the avatar change through the
                // picker result 10087.
                if (!userId.equals(Tools.getUserInfo(context).getUid())) {
                    if (userInfo == null || userInfo.getAvatar() == null) return;
                    ArrayList< String> list =new ArrayList< String>();
                    list.add(userInfo.getAvatar().getU());
                    Intent mIntent=new Intent(context,ImageShoweActivity.class);
                    mIntent.putStringArrayListExtra("simple_list",list);
                    context.startActivity(mIntent);
                    return;
                }
                startActivityForResult(new Intent(this, SelectImageActivity.class), 10087);
                break;
            case R.id.focusNum://关注数
            case R.id.focus_name://"关注"
                // flag "1" opens the follow list and flag "2" (below) opens the fans list, both
                // for userId; returning with result 11 refreshes the counts.
                startActivityForResult(new Intent(context, FansActivity.class).putExtra("uid", userId).putExtra("flag", "1"), 11);
                TongJiUtils.postTongji("personal.attention");
                FenberexStatistic.StatisticModel attentionModel = FenberexStatisticHelper.getStatisticModel();
                attentionModel.setEventName("My.personal_home:attention").setEventType("1")
                        .setParams();
                FenberexStatistic.getInstance().postStatistic(attentionModel.build());
                break;
            case R.id.fansNum://"粉丝"
            case R.id.fans_name:
                startActivityForResult(new Intent(context, FansActivity.class).putExtra("uid", userId).putExtra("flag", "2"), 11);
                TongJiUtils.postTongji("My.personal.fans");
                FenberexStatistic.StatisticModel fansModel = FenberexStatisticHelper.getStatisticModel();
                fansModel.setEventName("personal_home:fans").setEventType("1")
                        .setParams();
                FenberexStatistic.getInstance().postStatistic(fansModel.build());
                break;
            case R.id.btFocus://关注
            case R.id.toolbarr_follow://标题栏的关注按钮
                if (Tools.isLogin((Activity) context)) {
                    //关注此人
                    String isfocus = isFollowing ? "2" : "1";
                    // "2" is sent while following, which means unfollow, and "1" otherwise;
                    // followCallback applies the result.
                    FollowHelper.follow(context, isfocus, userId, 0, true, followCallback, null);
                }
                break;
            case R.id.btChat:
            case R.id.toolbarr_msg:
                // Chat needs send_msg_yn "1" and a login, and is blocked by the gag dialog when
                // msg_gag_yn is "1". When messaging is not allowed, the server's notice text is
                // shown instead.
                if ("1".equalsIgnoreCase(userInfo.getSend_msg_yn())) {//可以发消息
                    if (Tools.isLogin(UserProfileActivity.this)) {
                        if ("1".equals(SiXinController.getInstance().msg_gag_yn)) {
                            AlertDialogUtils.showBanDialog(context,SiXinController.getInstance().msg_gag_str);
                            return;
                        }
                        //进入聊天页面
                        startActivity(new Intent(context, ChatActivity.class).
                                putExtra("sendUid", userId).
                                putExtra("fid", userInfo.getHx_id()).
                                putExtra("userName", userInfo.getName()));
                    }
                } else {
                    ToastUtils.show(context, userInfo.getNotice());
                }
                break;
            case R.id.edit_user:
                statisticBuilder.setEventName("personal_home:personaldata")
                        .setParams(
                        )
                        .setEventType("1");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                // Returns through EDIT_REQUEST_CODE, which refetches the profile.
                startActivityForResult(new Intent(context, UserInfoEdit.class).putExtra("item", true), EDIT_REQUEST_CODE);
                break;
        }
    }

    /**
     * Server data "0" means the follow action succeeded; anything else shows the failure toast.
     */
    private ApiResponse.ResponseCallback<String> followCallback = new ApiResponse.ResponseCallback<String>() {
        @Override
        public void onResponse(ApiResponse<String> response) {
                if (response.isSuccess()&&response!=null) {
                    if ("0".equals(response.data)) {
                        // RESULT_OK tells the screen that opened this page that the follow state
                        // changed.
                        setResult(Activity.RESULT_OK);
                        if(isFollowing){//取消关注
                            focusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow, 0, 0, 0);//顶部关注按钮状态处理
                            toolbarFollowView.setBackgroundDrawable(ColorUtils.getDrawable(R.drawable.icon_follow));//标题头部关注按钮样式
                            if("0".equals(userInfo.getGender())){
                                focusButton.setText(R.string.add_focus_g);
                            }else{
                                focusButton.setText(R.string.add_focus_b);
                            }
                            isFollowing=false;
                            // The event also comes back to this page through onEvent. An unfollow
                            // does not refetch here unless it is one's own page, so the buttons
                            // set above are what the user sees.
                            EventBus.getDefault().post(new FocusChangeEvent(userId,isFollowing));
                        }else{
                            focusButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_following, 0, 0, 0);//顶部关注状态按钮
                            toolbarFollowView.setBackgroundDrawable(ColorUtils.getDrawable(R.drawable.icon_following));
                            focusButton.setText(R.string.focus_ok_txt);
                            isFollowing=true;
                            EventBus.getDefault().post(new FocusChangeEvent(userId,isFollowing));
                            //关注成功的任务提示
                            try {
                                // After a follow, a task message carried in the response extra is
                                // shown as a toast; errors are only logged.
                                if (response.extra instanceof ResponseInfo) {
                                    ResponseInfo info = (ResponseInfo) response.extra;
                                    TaskToastUtils.showToast(context, info.message, "");
                                }
                            } catch (Exception e) {
                                BuglyLog.e("UserProfile 693 line", "printStackTrace=" + e.toString());
                            }
                        }
                    } else {//控制失败
                        ToastUtils.show(context, R.string.control_fail);
                    }
                }
        }
    };

    /**
     * tab 设置
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * FragmentStatePagerAdapter over the shared fragments list; this field holds the same list
         * object the activity refills.
         */
        private ArrayList<TabFragment> fragments;
        public TabPagerAdapter(FragmentManager fm, ArrayList<TabFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public int getItemPosition( Object object) {
            //数据变化时销毁并重建页面，避免显示旧数据
            return POSITION_NONE;
        }

        /**
         * Reads the outer titles array, so it must hold at least tabCount entries.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Each TabFragment is cast to Fragment, so every page class must be a support Fragment.
         */
        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        /**
         * Reports tabCount, not the list size; profileCallback sets tabCount to the title count
         * before setupTabs.
         */
        @Override
        public int getCount() {
            return tabCount;
        }
    }


    /**
     * Call order sets tab order; setupTabs adds the pages in the same order as its comments above
     * describe.
     */
    public void addFragment(TabFragment fragment){
        fragments.add(fragment);
    }
    private ApiResponse.ResponseCallback<AllTitle> profileCallback = new ApiResponse.ResponseCallback<AllTitle>() {
        @Override
        public void onResponse(ApiResponse<AllTitle> response) {
            // Loading and refresh indicators end before the result is checked, so they stop on
            // failure too.
            onLoadingSucc();
            finishRefresh();
            if (response != null && response.isSuccess()) {
                userInfo = response.data;
                // errorCode 0 is the normal case: live_yn chooses five titles with the live tab or
                // four without, then the header is bound and the pager rebuilt. For example,
                // live_yn "0" gives four titles, so tabCount becomes 4.
                if (userInfo.errorCode == 0) {
                    liveYn=userInfo.live_yn;
                    if("1".equals(liveYn)){//直播
                        tabTitles = new String[]{"日记","帖子","相册",  "直播","资料"};
                    }else{
                        tabTitles = new String[]{"日记","帖子","相册",  "资料"};
                    }
                    bindUserInfo();
                    // tabCount must be updated before setupTabs, because the new adapter's
                    // getCount reads it.
                    tabCount = tabTitles.length;
                    setupTabs();
                } else if (userInfo.errorCode == 102) {
                    // Error 102 shows the server message in a one-button dialog that closes the
                    // page.
                    AlertDialogUtils.showOneBtnDialogImg(UserProfileActivity.this, userInfo.errorMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialogUtils.dissDialog();
                            finish();
                        }
                    });
                } else {
                    // Other error codes use the server message, or the default profile error when
                    // it is empty, and also close the page.
                    String tipsMsg = !TextUtils.isEmpty(userInfo.errorMsg) ? userInfo.errorMsg : getString(R.string.userprofile_error);
                    AlertDialogUtils.showOneBtnDialogImg(UserProfileActivity.this, tipsMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialogUtils.dissDialog();
                            finish();
                        }
                    });
                }

            } else {
                // A failed request before any profile has loaded shows the load-failure state,
                // whose retry runs onReloadClick. A later failure only shows a weak-network toast
                // and keeps the page as it is.
                if (userInfo == null) {
                    onLoadFail();
                } else {
                    ToastUtils.show(context, R.string.net_weak);
                }
            }
        }
    };
}
