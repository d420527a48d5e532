/*
 * Hosts the post-creation media picker: an album page and, unless the shared selection config is
 * video-only, a camera page, switched by tabs over a view pager. The static start methods first
 * configure the shared PictureSelector selection config, then either route a logged-out user to
 * login or launch this activity. onCreate repeats the login and config checks, reads launch extras
 * or deep-link query parameters into the PostCommentLogicMode singleton, then asks for camera
 * permission. Only a grant with a usable camera binds the views and builds the fragments. EventBus
 * messages and activity results are forwarded to the album fragment.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.PostCommentLogicMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.PermissonUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.widget.SilderViewPager;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.home.search.adapter.MyPagerAdapter;
import com.selvarix.soyoungapp.ui.main.writepost.picture.fragment.CameraFragment;
import com.selvarix.soyoungapp.ui.main.writepost.picture.fragment.PictureSelectorPostFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 帖子选择照片
 */
@Route(path = "/app/picture_selector_post")
public class PictureSelectorPostActivity extends BaseAppCompatActivity {
    private static final String TAG = "PictureSelectorPostActivity";
    /**
     * Defaults to true and is replaced only when the launch intent carries a "video_can_choose"
     * extra.
     */
    public boolean isCanChooseVideo = true;
    /**
     * Set once in initFragment, and null until camera permission is granted, so every use checks
     * it for null first.
     */
    private Fragment mPictureFragment;
    private Fragment mCameraFragment;
    /**
     * Must stay the same length as mViewTitleList, since the adapter and the tab data are built
     * from the two side by side.
     */
    private List<Fragment> mViewPagerFragmentList = new ArrayList<>();
    private SlideCommonTabLayout mTabsLayouts;//tab
    private SilderViewPager mViewPager;//ViewPager
    /**
     * Reassigned in initFragment to two titles or one, so it matches the fragments actually added.
     */
    private String[] mViewTitleList = new String[]{"相册", "拍照"};//tab标签
    private MyPagerAdapter mViewPagerAdapter;//viewpager试配器
    private RxPermissions mRxPermissions;
    /**
     * 0 means the album tab and anything else means the camera tab; onResume reads it to restore
     * the matching status bar style.
     */
    private int mCurrentPosition = 0;
    /**
     * Forwarded to both fragments only when non-empty.
     */
    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An empty uid or the literal "0" both count as logged out, the same test every static
        // start method uses.
        String userId = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(userId) || "0".equalsIgnoreCase(userId)) {
            // Sets up a default selection config before handing off to login; finish() only
            // schedules the close, so execution still reaches super.onCreate below.
            PictureSelectorPostActivity.initSelectIntent(this, new ArrayList<>());
            new Router("/login/login")
                    .setAnimations(R.anim.slide_in_from_bottom, 0)
                    .build()
                    .withString("next_activity", "/app/picture_selector_post")
                    .navigation(this);
            this.finish();
        } else {
            // The config must be ready before the rest of setup runs, because initFragment reads
            // it later to decide which tabs to build.
            PictureSelectionConfig pictureOptions = PictureSelectionConfig.getInstance();
            if (pictureOptions == null) {
                initSelectIntent(this, new ArrayList<>());
            }
            else {
                // A positive imageSpanCount is taken as a sign that a start method already set up
                // the config; otherwise the defaults from initSelectIntent are applied.
                if (pictureOptions.imageSpanCount > 0) {
                    // Forces the in-grid camera cell off for an existing config, matching the
                    // isCamera(false) passed by every builder in this class.
                    pictureOptions.isCamera=false;
                }
                else {
                    initSelectIntent(this, new ArrayList<>());
                }
            }
        }

        // super.onCreate runs only after the selection config has been settled above.
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without the register, onEventMainThread would
        // never receive messages.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_post_choose_picture_main);
        // Intent data is read before the permission request, so the tags and fromPage are set by
        // the time initFragment can run.
        getIntentdata();
        mRxPermissions = new RxPermissions(this);
        requestStartPermissions();
        // Clears the stored "save_post_information" preference on every creation of this screen.
        FileUtils.removePreference(context,"save_post_information");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        // "/app/post" closes the picker, while "/app/post1" forwards an EventEntity built with
        // 2776 to the album fragment; any other name is ignored.
        if ("/app/post".equals(event.getName())) {
            this.finish();
        } else if ("/app/post1".equals(event.getName())) {
            if (mPictureFragment != null && mPictureFragment instanceof PictureSelectorPostFragment) {
                ((PictureSelectorPostFragment) mPictureFragment).eventBus(new EventEntity(2776));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the status bar style of whichever tab was last chosen, because returning to the
        // screen may have reset it.
        if (mCurrentPosition == 0) {
            setStatusBar();
        } else {
            setStatusBarCamera();
        }
        // Records a page view on every resume, not just on the first creation.
        thisPageStatis();
    }

    /**
     * Reads the launch parameters and prepares the post tags.
     */
    private void getIntentdata() {
        // These defaults are what get passed to addTags when no source supplies values, so an
        // empty tagId and type "1" are possible inputs.
        String tagId = "";
        String tagName = "";
        String type = "1";
        String eventId = "";
        boolean isCircle = false;
        boolean isAutoAdd = true;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("fromPage")) {
                fromPage = intent.getStringExtra("fromPage");
            }
            // ACTION_VIEW marks a deep-link launch, which always starts a fresh post by clearing
            // the previously selected media and the PostCommentLogicMode state.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                PictureSelectionConfig pictureOptions = PictureSelectionConfig.getInstance();
                if (pictureOptions != null && pictureOptions.selectionMedias != null && pictureOptions.selectionMedias.size() > 0) {
                    pictureOptions.selectionMedias.clear();
                }
                PostCommentLogicMode.getInstance().cleaeAll();
                Uri data = intent.getData();
                if (data != null) {
                    // For example, "?tag_ids=829&isCircle=true" gives tagId "829", tagName from
                    // write_hot_action and isCircle true; any other non-empty id keeps tagName "".
                    String tagid = data.getQueryParameter("tag_ids");
                    isCircle = data.getBooleanQueryParameter("isCircle", false);
                    if (!TextUtils.isEmpty(tagid)) {
                        tagId = tagid;
                        if ("829".equalsIgnoreCase(tagid)) {
                            tagName = getString(R.string.write_hot_action);
                            type = "1";
                        }
                    }
                    String eventid = data.getQueryParameter("event_id");
                    if (!TextUtils.isEmpty(eventid)) {
                        eventId = eventid;
                    }

                }
            }
            else {
                // Extras are read only when PostCommentLogicMode.isNormal is false; otherwise the
                // defaults above are used as they are.
                if (!PostCommentLogicMode.getInstance().isNormal) {
                    isCircle = intent.getBooleanExtra("isCircle", false);
                    if (!TextUtils.isEmpty(intent.getStringExtra("tag_id"))) {
                        tagId = intent.getStringExtra("tag_id");
                        // getStringExtra returns null for a missing key, so tag_name and team_type
                        // can override the defaults with null whenever tag_id is present.
                        tagName = intent.getStringExtra("tag_name");
                        type = intent.getStringExtra("team_type");
                    }
                    // Read unconditionally, so eventId becomes null when the extra is absent.
                    eventId = intent.getStringExtra("event_id");
                    // The presence of "video_can_choose" means the caller is continuing an
                    // existing post: the selection is kept and tags are not added again.
                    if (intent.hasExtra("video_can_choose")) {
                        isCanChooseVideo = intent.getBooleanExtra("video_can_choose", true);
                        isAutoAdd = false;
                    }
                    else {
                        // Without that extra, the earlier post state and selected media are wiped
                        // before new tags are added below.
                        PostCommentLogicMode.getInstance().cleaeAll();
                        PictureSelectionConfig pictureOptions = PictureSelectionConfig.getInstance();
                        if (pictureOptions != null && pictureOptions.selectionMedias != null && pictureOptions.selectionMedias.size() > 0) {
                            pictureOptions.selectionMedias.clear();
                        }
                    }
                }
            }
            // isAutoAdd is false only on the "video_can_choose" path; in every other case event
            // id, circle flag and tags are written to the singleton.
            if (isAutoAdd) {
                PostCommentLogicMode.getInstance().event_id = eventId;
                PostCommentLogicMode.getInstance().mIsComeCircle = isCircle;
                PostCommentLogicMode.getInstance().addTags(tagId, tagName, type);
                // A circle launch also records the same tag as the circle tag.
                if (PostCommentLogicMode.getInstance().mIsComeCircle) {
                    PostCommentLogicMode.getInstance().addCircleTag(tagId, tagName, type);
                }
            }
        }
    }

    /**
     * Builds the pages from the shared selection config; if that config is null, no fragment is
     * added and the pager stays without an adapter.
     */
    private void initFragment() {
        PictureSelectionConfig pictureOptions = PictureSelectionConfig.getInstance();
        if (pictureOptions != null) {
            mPictureFragment = PictureSelectorPostFragment.getInstance();
            if (!TextUtils.isEmpty(fromPage) && mPictureFragment instanceof PictureSelectorPostFragment) {
                ((PictureSelectorPostFragment) mPictureFragment).setFromPage(fromPage);
            }
            mViewPagerFragmentList.add(mPictureFragment);
            // Compared with ofVideo(): a video-only config gets one album page and a hidden tab
            // bar, and any other mime type also gets the camera page.
            if (pictureOptions.mimeType != PictureMimeType.ofVideo()) {
                mTabsLayouts.setVisibility(View.VISIBLE);
                mCameraFragment = CameraFragment.getInstance();
                if (!TextUtils.isEmpty(fromPage) && mCameraFragment instanceof CameraFragment) {
                    ((CameraFragment) mCameraFragment).setFromPage(fromPage);
                }
                mViewPagerFragmentList.add(mCameraFragment);
                mViewTitleList = new String[]{"相册", "拍照"};
            } else {
                mViewTitleList = new String[]{"相册"};
                mTabsLayouts.setVisibility(View.GONE);
            }
            // The limit equals the page count (1 or 2), so both fragments stay alive while the
            // user switches tabs.
            mViewPager.setOffscreenPageLimit(mViewPagerFragmentList.size());
            mViewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mViewPagerFragmentList, mViewTitleList);
            mViewPager.setAdapter(mViewPagerAdapter);
            // The pager is disabled, so pages change through setCurrentItem in the tab listener in
            // initLisener.
            mViewPager.setEnabled(false);
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            for (int i = 0; i < mViewTitleList.length; i++) {
                mTabEntities.add(new TabEntity(mViewTitleList[i], 0, 0));
            }
            mTabsLayouts.setTabData(mTabEntities);
            // Reapplies the saved position, which is 0 on first build.
            mTabsLayouts.setCurrentTab(mCurrentPosition);
        }
    }

    private void initLisener() {
        mTabsLayouts.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before anything else so onResume can restore this tab's status bar after
                // the screen comes back.
                mCurrentPosition = position;
                if (position == 0) {
                    setStatusBar();
                } else {
                    setStatusBarCamera();
                }
                // The status bar style is switched before the page changes; the camera page uses a
                // hidden status bar.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Default multi-select config: any media type, up to 9 items, 4 columns and no crop or
     * compression; a null list is replaced with an empty one before it is passed on.
     */
    private static void initSelectIntent(Activity mContext, List<LocalMedia> selectMedias) {
        if (selectMedias == null) {
            selectMedias = new ArrayList<>();
        }
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅， 但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false) // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否显示圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectMedias)// 传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCloseActivity(true);
    }

    /**
     * Single-pick config for the caller's mime type (max 1); the config is written even when the
     * user turns out to be logged out.
     */
    public static void startPicture(Activity mContext, Intent intent, int selectType) {
        PictureSelector.create(mContext)
                .openGallery(selectType)
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅， 但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false) // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否显示圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(new ArrayList<>())// 传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCloseActivity(true);
        // A logged-out user is sent to login with next_activity naming this route, and this
        // activity is not started.
        String userId = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(userId) || "0".equalsIgnoreCase(userId)) {
            new Router("/login/login")
                    .setAnimations(R.anim.slide_in_from_bottom, 0)
                    .build()
                    .withString("next_activity", "/app/picture_selector_post")
                    .navigation(mContext);
        } else {
            if (intent == null) {
                intent = new Intent();
            }
            // setClass replaces any component on the caller's intent but keeps its extras, which
            // getIntentdata later reads.
            intent.setClass(mContext, PictureSelectorPostActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Video-only single pick, so initFragment later builds just the album page and hides the tab
     * bar.
     */
    public static void startVideo(Activity mContext, Intent intent) {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅， 但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false) // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否显示圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(new ArrayList<>())// 传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCloseActivity(true);
        String userId = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(userId) || "0".equalsIgnoreCase(userId)) {
            new Router("/login/login")
                    .setAnimations(R.anim.slide_in_from_bottom, 0)
                    .build()
                    .withString("next_activity", "/app/picture_selector_post")
                    .navigation(mContext);
        } else {
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(mContext, PictureSelectorPostActivity.class);
            mContext.startActivity(intent);
        }
    }


    /**
     * Uses the same multi-select defaults as onCreate's fallback, with nothing preselected.
     */
    public static void startPostPicture(Activity mContext, Intent intent) {
        initSelectIntent(mContext, new ArrayList<>());
        String userId = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(userId) || "0".equalsIgnoreCase(userId)) {
            new Router("/login/login")
                    .setAnimations(R.anim.slide_in_from_bottom, 0)
                    .build()
                    .withString("next_activity", "/app/picture_selector_post")
                    .navigation(mContext);
        } else {
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(mContext, PictureSelectorPostActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Images only, up to 9, with selectMedias passed as preselected items as given, without the
     * null replacement initSelectIntent applies.
     */
    public static void startPicture(Activity mContext, Intent intent,
                                    List<LocalMedia> selectMedias) {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅， 但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false) // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否显示圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectMedias)// 传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCloseActivity(true);
        String userId = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(userId) || "0".equalsIgnoreCase(userId)) {
            new Router("/login/login")
                    .setAnimations(R.anim.slide_in_from_bottom, 0)
                    .build()
                    .withString("next_activity", "/app/picture_selector_post")
                    .navigation(mContext);
        } else {
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(mContext, PictureSelectorPostActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Called only from the camera-granted path in requestStartPermissions, so the pager and tab
     * views stay unbound until that grant arrives.
     */
    private void initView() {
        mViewPager = findViewById(R.id.main_viewpager);
        mTabsLayouts = findViewById(R.id.tabs_layout);
        initFragment();

    }


    /**
     * requestEach emits one Permission for CAMERA, and each of the three outcomes below either
     * builds the UI or shows a dialog that ends by finishing or asking again.
     */
    protected void requestStartPermissions() {
        mRxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // A grant alone is not enough: if the camera itself cannot be used,
                            // the user is offered exit or app settings, and both choices close the
                            // screen.
                            if (PermissonUtils.isCameraAvailable()) {
                                initView();
                                initLisener();
                            } else {
                                AlertDialogCommonUtil.showTwoButtonDialog(PictureSelectorPostActivity.this, R.string.help_text, R.string.permission_camera_setting, R.string.exit, R.string.seetings, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PictureSelectorPostActivity.this.finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AlertDialogUtil.openAppSettings(PictureSelectorPostActivity
                                                .this);
                                        PictureSelectorPostActivity.this.finish();
                                    }
                                }, false);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // A denial that still allows a rationale offers a retry; choosing ok
                            // calls this method again, and cancel closes the screen.
                            AlertDialogCommonUtil.showTwoButtonDialog(PictureSelectorPostActivity.this, R.string.help_text, R.string.permission_camera_hint, R.string.cancel, R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PictureSelectorPostActivity.this.finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestStartPermissions();
                                }
                            }, false);

                        } else {

                            // Any other denial offers only exit or app settings, and both choices
                            // finish the activity.
                            AlertDialogCommonUtil.showTwoButtonDialog(PictureSelectorPostActivity.this, R.string.help_text, R.string.permission_camera_setting, R.string.exit, R.string.seetings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PictureSelectorPostActivity.this.finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDialogUtil.openAppSettings(PictureSelectorPostActivity
                                            .this);
                                    PictureSelectorPostActivity.this.finish();
                                }
                            }, false);
                        }
                    }
                });

    }

    /**
     * Album-tab style: visible bars with dark status bar text; mImmersionBar is created on first
     * use.
     */
    @Override
    public void setStatusBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.statusBarDarkFont(true, 0.1f)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Camera-tab style: the status bar is hidden and the content no longer fits the system
     * windows.
     */
    public void setStatusBarCamera() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(PictureSelectorPostActivity.this);
        }
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false).init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void thisPageStatis() {
        // Tags the "select_photos" event with the user key and an empty extra, using the
        // statistics builder supplied by the base activity.
        statisticBuilder.addParam("select_photos", LoginDataCenterController.getInstance().userKey).setExtra("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2774 with an "imagedata" list is handled; that list replaces the album
        // fragment's selected images.
        if (resultCode == 2774) {
            if (data != null) {
                if (data.hasExtra("imagedata") && mPictureFragment != null) {
                    ArrayList<LocalMedia> selectList = data.getParcelableArrayListExtra("imagedata");
                    ((PictureSelectorPostFragment) mPictureFragment).updateSelectImages(selectList);
                }
            }

        }
        // super is always called afterwards, so the usual result dispatch still takes place.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
