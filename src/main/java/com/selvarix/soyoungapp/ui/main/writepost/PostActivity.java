/*
 * Lets a user compose and publish a post made of text, one or more tags, and either up to nine
 * pictures or a single video, with emoji input and draft saving. onCreate builds the views and
 * listeners and asks the presenter for tag data, and getInitResult then restores a saved draft or
 * starts empty before applying any media carried by the launch intent. Publishing runs as a chain.
 * The publish button validates and calls startUpload. uploadPicture or uploadVideo start
 * compression, compressed paths come back through the UploadImgQueue listener, and per-picture
 * callbacks are counted until postNewDiary sends the post. The isPush flag, the upload counters,
 * the media lists and the joined tag strings are state shared across these callbacks, and drafts
 * live under SAVE_TAG.
 */
package com.selvarix.soyoungapp.ui.main.writepost;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.data.PostCommentLogicMode;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.MediaPlayerUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.CommonMaskView;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PostPicModel;
import com.fenberex.component_data.entity.PostSaveMode;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.face.SimpleCommonUtils;
import com.fenberex.component_data.manager.UploadImgQueue;
import com.fenberex.component_data.manager.ZipPicAsyncTask;
import com.fenberex.component_data.service.ClearPostDataService;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.side.AlertDialogSideUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.event.PostEvent;
import com.selvarix.soyoungapp.event.PublishPostEvent;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.projecttreasures.main.view.SpacesItemDecoration;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.PLVideoTextureActivity;
import com.selvarix.soyoungapp.ui.main.writediary.WritePostAddTags;
import com.selvarix.soyoungapp.ui.main.writepost.adapter.PostPicAdapter;
import com.selvarix.soyoungapp.ui.main.writepost.adapter.PostRecyItemTouchHelperCallback;
import com.selvarix.soyoungapp.ui.main.writepost.bean.PostPicUploadSuccessModel;
import com.selvarix.soyoungapp.ui.main.writepost.error.UploadFailException;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.PostImageShowActivity;
import com.selvarix.soyoungapp.ui.main.writepost.presenter.PostPresenterImpl;
import com.selvarix.soyoungapp.utils.LoadingUploadInit;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import sj.keyboard.EmoticonsKeyBoardLayout;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * Reached through the router path /app/post, and implements PostConstract.PostView so the
 * presenter created in initView can drive the screen through the overridden view callbacks below.
 */
@Route(path = "/app/post")
public class PostActivity extends BaseAppCompatActivity implements PostConstract.PostView {
    public static final String TAG = "PostActivity";
    /**
     * Request code used both for the custom picker and for the picture preview screen; both
     * results are handled by the same case in onActivityResult.
     */
    public static final int SELECT_PIC = 10;
    /**
     * 是否可以选择视频
     */
    public static final String VIDEO_CAN_CHOOSE = "video_can_choose";

    /**
     * Text limits for picture posts and video posts; getPostTypePicsView and getPostTypeVideoView
     * switch mTextLength between them.
     */
    private static final int PIC_LENGTH = 1200;
    private static final int VIDEO_LENGTH = 100;

    /**
     * Preference key where drafts are written and read. It is removed after a successful post, on
     * the clear-all choice, and when an empty screen is left after init has returned.
     */
    public static final String SAVE_TAG = "save_post_information";
    public final static String POST_IMG_BACK_FLAG = "post_img_back_flag";
    public final static String IMG_FLAG = "0";
    public final static String VIDEO_FLAG = "1";
    public final static String POST_BACK_FLAG = "post_back_flag";

    //文案可编辑内容的最长容量
    private int mTextLength = PIC_LENGTH;
    private TopBar topBar;
    private SyTextView mRightBtn;
    private EmoticonsEditText mContent;
    private RecyclerView mPostPicsRecycleView;
    private PostPicAdapter mPicAdapter;
    private PostConstract.PostPresenter mPostPresenter;
    private CommonMaskView mCommonMask;
    /**
     * A single queue is shared by picture and video compression; its tag, "0" or "1", tells the
     * listener in initView which kind of result has arrived.
     */
    private UploadImgQueue mQueue = null;
    private ZipPicAsyncTask mZipPicAsyncTask;
    private ZipPicAsyncTask mZipVideoAsyncTask = null;
    /**
     * mPicList and mAllSelectedPicture describe the same pictures in parallel, one as adapter
     * models and one as picker media; imgClick and imgDelete use the same index i into both.
     */
    private ArrayList<PostPicModel> mPicList = new ArrayList<>();
    private ArrayList<LocalMedia> mAllSelectedPicture = new ArrayList<>();
    /**
     * Filled by uploadSuccessPicture during one publish attempt and cleared before the next
     * attempt starts.
     */
    private List<PostPicUploadSuccessModel> mUploadSuccessList = new ArrayList<PostPicUploadSuccessModel>();

    //异步的时候需要调用的
    private List<String> mCompressPath = new ArrayList<>();

    //标记出问题了
    private boolean mIsUploadPictureError = false;
    /**
     * Number of picture upload results received in the current attempt, successes and failures
     * alike; uploadPicturePollEnd compares it with the picture count.
     */
    private int mUploadCount = 0;
    private StringBuffer mUploadAllPicStr = new StringBuffer();
    private ItemTouchHelper itemTouchHelper;

    private Intent mIntent;


    /**
     * 视频的上传路径
     */
    private String mVideoUploadPath;
    /**
     * Holds the local video path at index 0 while a video post is being made and is empty
     * otherwise; its size decides between video and picture behaviour across the screen.
     */
    private ArrayList<String> mSelectedVideo = new ArrayList<>();

    /**
     * 发布图片和视频帖子的ui
     **/
    private RelativeLayout mVideoLayout;
    private ImageView mVideoImg;
    private SyTextView mTextLengthSv;

    /**
     * 存储上传返回的视频图片链接
     **/
    private String mVideoUploadImg;

    /**
     * 存储视频时长，格式为 “02:15”
     **/
    private String mVideoDuration;
    /**
     * 视频缩略图
     **/
    private String mVideoThumbImgLocalPath;

    //保存和展示使用的视频时长
    private long mVideoTime = 0;

    private LoadingUploadInit loadingInit;

    private FlowLayout mTagsFlow;

    /**
     * Ids and team types are joined by commas and names by three spaces, all in the same order, so
     * that splitting them again lines parts up by index.
     */
    private String tag_ids = "";
    private String tag_names = "";
    private String team_types = "";

    //1 图片，2 视频
    private int type;
    //是否已拿到初始化结果
    private boolean isHadInitResult;

    /**
     * Read from the shared PostCommentLogicMode singleton; it is passed to the tag screen and
     * picks where a successful post navigates.
     */
    private boolean mIsComeCircle;
    private String event_id = "";
    private RxPermissions mRxPermissions;
    private SyCheckBox text_face;
    private SyCheckBox mRewardToggon;
    private EmoticonsKeyBoardLayout func_emoticon_layout;
    /**
     * True from a tap that checks the emoji toggle until the next keyboard callback, so the
     * keyboard closing at that moment does not hide the input bar.
     */
    private boolean userClick = false;
    private ScrollView mScrollView;
    private LinearLayout b_layout;
    private RelativeLayout input_layout;
    private RelativeLayout p_layout;
    //非匿名发帖
    private String privateType = "0";
    //非匿名
    private String anonymous = "0";

    /**
     * Set when a publish starts and cleared on the failure paths and on success, so taps during an
     * upload are ignored; volatile so a write on one thread is seen by the others.
     */
    private volatile boolean isPush = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_post);
        getIntentData();
        // initView creates the presenter and the views that initEmoji and initLisener use, so it
        // must come first; tag data is requested last because its answer, getInitResult, fills
        // those views.
        initView();
        initEmoji();
        initLisener();
        //初始化标签的数据，看是否需要读取以前的数据
        mPostPresenter.initTagData(getUniqueId());
    }

    private void getIntentData() {
        mIntent = getIntent();
        // event_id and mIsComeCircle come from the shared singleton rather than the intent; only
        // fromPage is read from extras and stays null when absent.
        event_id = PostCommentLogicMode.getInstance().event_id;
        mIsComeCircle = PostCommentLogicMode.getInstance().mIsComeCircle;
        if (mIntent.hasExtra("fromPage"))
            fromPage = mIntent.getStringExtra("fromPage");
    }

    private String fromPage;

    private void initView() {
        mRxPermissions = new RxPermissions(this);
        // Every later mPostPresenter call relies on this assignment, so nothing may reach the
        // presenter before initView has run.
        mPostPresenter = new PostPresenterImpl(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTopBarBg(getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(getResources().getColor(R.color.topbar_title));
        topBar.setCenterTitle(getResources().getString(R.string.post_title_normal));
        topBar.setRightTextColor(context.getResources().getColor(R.color.color_2cc7c5));
        // This right-hand button is the publish button whose click stream is set up in
        // initLisener.
        mRightBtn = topBar.getRightBtn();
        mRightBtn.setText(R.string.post_right_title);
        mRightBtn.setTextColor(getResources().getColor(R.color.topbar_title));
        mScrollView = (ScrollView) findViewById(R.id.new_write_post_scrollview);
        p_layout = (RelativeLayout) findViewById(R.id.p_layout);
        b_layout = (LinearLayout) findViewById(R.id.b_layout);
        input_layout = (RelativeLayout) findViewById(R.id.input_layout);
        text_face = (SyCheckBox) findViewById(R.id.text_face);
        mRewardToggon = (SyCheckBox) findViewById(R.id.reward_toggon);
        func_emoticon_layout = (EmoticonsKeyBoardLayout) findViewById(R.id.func_emoticon_layout);
        mVideoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        mVideoImg = (ImageView) findViewById(R.id.video_img);
        mTextLengthSv = (SyTextView) findViewById(R.id.text_length);
        mTagsFlow = (FlowLayout) findViewById(R.id.tags_flow);
        mContent = (EmoticonsEditText) findViewById(R.id.post_content);
        mPostPicsRecycleView = (RecyclerView) findViewById(R.id.img_recycleview);
        mPostPicsRecycleView.setBackgroundResource(0);
        // The adapter is built over mPicList and then given mAllSelectedPicture through
        // setImgsList.
        mPicAdapter = new PostPicAdapter(context, mPicList);
        //创建item touch的辅助类
        PostRecyItemTouchHelperCallback itemTouchHelperCallback = new PostRecyItemTouchHelperCallback(mPicAdapter);
        // Whatever lists the callback reports after a change replace both fields, so later
        // publishing, preview and deletion read those lists.
        itemTouchHelperCallback.setImgChangeLisener((LocalMedias, PicModels) -> {
            mPicList = PicModels;
            mAllSelectedPicture = LocalMedias;
        });
        //新建touch的辅助类
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        //添加recycleview
        itemTouchHelper.attachToRecyclerView(mPostPicsRecycleView);

        mPicAdapter.setImgsList(mAllSelectedPicture);
        LinearLayoutManager manage = new LinearLayoutManager(this);
        manage.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPostPicsRecycleView.setLayoutManager(manage);
        mPostPicsRecycleView.setAdapter(mPicAdapter);
        mPostPicsRecycleView.addItemDecoration(new SpacesItemDecoration(SystemUtils.dip2px(context, 5.0F)));
        //滑动冲突，
        mPostPicsRecycleView.setNestedScrollingEnabled(false);
        mPostPicsRecycleView.setHasFixedSize(true);

        //设置图片的全部的监听
        mQueue = new UploadImgQueue((path, index) -> runOnUiThread(() -> {
            //区分视频还是图片
            if ("0".equals(mQueue.getTag())) {
                // A path reported twice is stored once, so the size check below counts each
                // compressed picture only once.
                if (!mCompressPath.contains(path)) {
                    mCompressPath.add(path);
                }
                // The upload starts only when every selected picture has a compressed path. With
                // three pictures, the first two callbacks only collect paths and the third sends
                // all three to pcitureUpload.
                if (mCompressPath.size() == mAllSelectedPicture.size()) {
                    mPostPresenter.pcitureUpload(getUniqueId(), mCompressPath);
                }
            } else {
                //进行视频的压缩之后的上传
                mPostPresenter.videoUpload(getUniqueId(), path);
            }

        }));
        // Started once here and stopped and cleared in onDestroy.
        mQueue.start();
    }

    /**
     * 初始化表情模块
     */
    private void initEmoji() {
        // The emoji panel is sized to the default keyboard height and the full display width, so
        // it takes the keyboard's place when the two are swapped.
        int keyHeight = EmoticonsKeyboardUtils.getDefKeyboardHeight(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                EmoticonsKeyboardUtils.getDisplayWidthPixels(context), keyHeight);
        func_emoticon_layout.setLayoutParams(params);
        SimpleCommonUtils.addEmoticonFilters(mContent);
        // The emoticon click listener is created for mContent, so picking an emoticon in the panel
        // edits the post text.
        func_emoticon_layout.setAdapter(SimpleCommonUtils.getPageSetAdapter(PostActivity.this,
                SimpleCommonUtils.createEmoticonClickListener(mContent)));
        mContent.setFocusableInTouchMode(true);
        mContent.requestFocus();
    }

    private void initLisener() {
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The back arrow goes through onBackPressed so the save dialog applies here too,
                // and the keyboard is then closed.
                PostActivity.this.onBackPressed();
                EmoticonsKeyboardUtils.closeSoftKeyboard(PostActivity.this);
            }
        });
        //发布的监听
        RxView.clicks(mRightBtn).throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // throttleFirst drops taps within 1.5 s of an accepted one. Checks run in this
                    // order, each returning early: authentication, text over mTextLength, a
                    // publish already running, then, after the statistics event, empty text, no
                    // tag, no media and no network.
                    if (AlertDialogUtil.requireAuthentication(context)) {
                        return;
                    }
                    // mTextLength depends on the post type, so with the video limit of 100, a
                    // 101-character text stops here even though the picture limit would allow it.
                    if (mContent.getText().length() > mTextLength) {
                        ToastUtils.showShortToast(context, "文案太长啦，精简一下呦～");
                        return;
                    }
                    // Tested before the statistics call, so taps during a running upload are
                    // neither tracked nor acted on.
                    if (isPush) {
                        return;
                    }
                    EmoticonsKeyboardUtils.closeSoftKeyboard(PostActivity.this);
                    statisticBuilder.setAction("publish_post:publish").setActionExt("").setActionFlag("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    if (TextUtils.isEmpty(mContent.getText().toString())) {
                        ToastUtils.showShortToast(context, getResources().getString(R.string.post_content_alert_text));
                        return;
                    }
                    if (TextUtils.isEmpty(tag_ids)) {
                        ToastUtils.showShortToast(context, getResources().getString(R.string.tag_alert_text));
                        return;
                    }
                    if (mSelectedVideo.size() == 0 && mAllSelectedPicture.size() == 0) {
                        ToastUtils.showShortToast(context, getResources().getString(R.string.post_choose_picture_or_video_alert_text));
                        return;
                    }
                    if (!SystemUtils.isNetworkAvailable(context)) {
                        ToastUtils.showShortToast(context, R.string.no_net);
                        return;
                    }
                    onLoading(R.color.transparent);
                    // isPush is only set after every check has passed, so a refused tap leaves the
                    // screen ready for another try.
                    isPush = true;
                    //还原标记点
                    mUploadCount = 0;
                    // State from a previous attempt is cleared here. Without this, a retry after a
                    // failed batch of three pictures would start mUploadCount at 3, count to 4, 5
                    // and 6, never equal 3 again, and nothing would post.
                    mIsUploadPictureError = false;
                    mUploadAllPicStr.setLength(0);
                    mUploadSuccessList.clear();
                    mCompressPath.clear();

                    mVideoUploadImg = "";
                    // Both lists are passed; getVideoResult empties the picture list and
                    // getPhotoResult empties the video list when the media change.
                    mPostPresenter.startUpload(mAllSelectedPicture, mSelectedVideo);
                    // Posted as soon as the upload starts, before any result is known.
                    EventBus.getDefault().post(new YuYueSuccessEvent());
                });

        mContent.setOnClickListener(v -> mContent.requestFocus());

        //edit 点击的监听
        mContent.setOnClickListener(v -> {
            //点击文本框的时候，原先的点让屏幕输入框聚焦的问题，这样让点击就完成聚焦了
            mContent.setFocusable(true);
            // Tapping the field focuses it, shows the input bar and hides the emoji panel, and
            // unchecks the toggle so its state matches the visible panel.
            mContent.setFocusableInTouchMode(true);
            mContent.requestFocus();
            mContent.requestFocusFromTouch();
            input_layout.setVisibility(View.VISIBLE);
            func_emoticon_layout.setVisibility(View.GONE);
            text_face.setChecked(false);
        });

        mContent.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus makes the same panel switch as a tap and also opens the soft keyboard.
            if (hasFocus) {// 此处为得到焦点时的处理内容
                input_layout.setVisibility(View.VISIBLE);
                func_emoticon_layout.setVisibility(View.GONE);
                text_face.setChecked(false);
                //获得焦点的时候，显示软键盘
                InputUtils.showKeyboard(context, mContent);
            }
        });


        //文本改变的监听
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Below 80% of mTextLength the counter is hidden, up to the limit it shows
                // count/limit, and above it the count is coloured apart. With 1200: 959 characters
                // are hidden, 960 shows 960/1200, and 1201 shows 1201/1200 with the count
                // coloured. With the video limit of 100, the counter appears at 80.
                String sb = s.toString();
                if (sb.length() < mTextLength * 0.8f) {
                    mTextLengthSv.setVisibility(View.GONE);
                } else if (sb.length() >= mTextLength * 0.8f && sb.length() <= mTextLength) {
                    mTextLengthSv.setVisibility(View.VISIBLE);
                    mTextLengthSv.setText(mContent.getText().length() + "/" + mTextLength);
                } else if (sb.length() > mTextLength) {
                    mTextLengthSv.setVisibility(View.VISIBLE);
                    String countText = Integer.toString(mContent.getText().length());
                    String counterText = countText + "/" + mTextLength;
                    int end = counterText.length();
                    SpannableString spanText = new SpannableString(counterText);
                    // The first span covers only the digits of the count and the second covers the
                    // slash and the limit, so the two parts get different colours.
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FC5D7B")), 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#AAABB3")), countText.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextLengthSv.setText(spanText);
                }
                //在编辑框改动的时候，判断右上角的发布图标是否可以点击
                canUpload();
            }
        });

        mPicAdapter.setOnAllClickLisener(new PostPicAdapter.AllClickLisener() {
            @Override
            public void imgClick(int i) {
                // Tapping a picture opens a choice. Edit opens the preview with all selected media
                // and the tapped picture's path, and its result returns under SELECT_PIC. Delete
                // asks for confirmation and then has the presenter remove index i from both lists.
                AlertDialogSideUtil.showDialogRes(PostActivity.this, R.string.edit_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EmoticonsKeyboardUtils.closeSoftKeyboard(PostActivity.this);
                        String selectImgUrl = mPicList.get(i).url.getPath();
                        new Router("/app/post_image_show").build().withParcelableArrayList("imagedata", mAllSelectedPicture)
                                .withString("selectImgUrl", selectImgUrl).navigation(PostActivity.this, SELECT_PIC);
                    }
                }, R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogCommonUtil.showTwoButtonDialogText(PostActivity.this, "确定删除这张图片么?", getString(R.string.cancel), getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除图片的操作
                                mPostPresenter.imgDelete(i, mPicList, mAllSelectedPicture);
                            }
                        }, false);


                    }
                }, R.string.cancel, null, true);
            }

            @Override
            public void imgAddClick() {
                // Nine is the cap, matching maxSelectNum below; at nine the tap is refused before
                // any permission is requested.
                if (mAllSelectedPicture.size() >= 9) {
                    ToastUtils.showLongToast(context, R.string.nine_pics_only);
                    return;
                }
                EmoticonsKeyboardUtils.closeSoftKeyboard(PostActivity.this);
                // Storage permissions are requested on each tap; granting opens the picker, and
                // refusing shows a dialog whose second button opens the app settings.
                mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                List<LocalMedia> selectList = new ArrayList<>();
                                // The current selection is copied into selectList and passed
                                // through selectionMedia, so the picker starts with it.
                                if (mAllSelectedPicture != null && mAllSelectedPicture.size() > 0) {
                                    selectList.clear();
                                    for (LocalMedia media : mAllSelectedPicture) {
                                        selectList.add(media);
                                    }
                                    LogUtils.debug("style test2");
                                }
                                PictureSelector.create(PostActivity.this)
                                        .openGallery(PictureMimeType.ofAll())
                                        .theme(R.style.picture_default_style)
                                        .maxSelectNum(9)
                                        .minSelectNum(0)
                                        .imageSpanCount(4)
                                        .selectionMode(2)
                                        .previewImage(true)
                                        .previewVideo(true)
                                        .enablePreviewAudio(true)
                                        .isCamera(false)
                                        .isZoomAnim(true)
                                        .enableCrop(false)
                                        .compress(false)
                                        .synOrAsy(true)
                                        .glideOverride(160, 160)
                                        .withAspectRatio(1, 1)
                                        .hideBottomControls(false)
                                        .isGif(true)
                                        .freeStyleCropEnabled(false)
                                        .circleDimmedLayer(false)
                                        .showCropFrame(false)
                                        .showCropGrid(false)
                                        .openClickSound(false)
                                        .selectionMedia(selectList)
                                        .minimumCompressSize(100)
                                        .isCloseActivity(true);

                                // The screen actually started is PictureSelectorPostActivity;
                                // VIDEO_CAN_CHOOSE is true only when the current post type is 2,
                                // the video type.
                                Intent intent = new Intent(PostActivity.this, PictureSelectorPostActivity.class);
                                if (PostActivity.this.type == 2) {
                                    intent.putExtra(VIDEO_CAN_CHOOSE, true);
                                } else {
                                    intent.putExtra(VIDEO_CAN_CHOOSE, false);
                                }
                                startActivityForResult(intent, SELECT_PIC);
                            } else {
                                AlertDialogCommonUtil.showTwoButtonDialog((Activity) context, R.string.help_text, R.string.permission_read_external_hint, R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AlertDialogUtil.openAppSettings((Activity) context);
                                    }
                                }, false);
                            }
                        });

            }

            @Override
            public void videoClick(int i) {
            }

            @Override
            public void clickLongMyChannel(RecyclerView.ViewHolder viewHolder) {
                // Only image holders can be dragged; other holder types ignore the long press.
                if (viewHolder instanceof PostPicAdapter.ImgViewHolder) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }

        });

        // Tapping the video thumbnail plays the first path in mSelectedVideo; repeat taps within
        // 900 ms are dropped.
        RxView.clicks(mVideoLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) o -> {
            //点击进入播放界面
            Intent mIntent = new Intent(context, PLVideoTextureActivity.class);
            mIntent.putExtra("videoPath", mSelectedVideo.get(0));
            mIntent.putExtra("mediaCodec", 0);
            mIntent.putExtra("liveStreaming", 0);
            mIntent.putExtra("is_to_end", false);
            PostActivity.this.startActivity(mIntent);
        });


        /**
         * 表情点击事件
         */
        text_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the toggle marks userClick, closes the keyboard and shows the emoji
                // panel; unchecking hides the panel and shows the input bar.
                if (text_face.isChecked()) {
                    userClick = true;
                    //有软键盘则收回软键盘
                    EmoticonsKeyboardUtils.closeSoftKeyboard(PostActivity.this);

                    func_emoticon_layout.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking also clears userClick, and the keyboard is reopened 100 ms later
                    // through a Handler, after the panel has been hidden.
                    userClick = false;
                    input_layout.setVisibility(View.VISIBLE);
                    func_emoticon_layout.setVisibility(View.GONE);
                    text_face.setChecked(false);
                    //延时打开软键盘
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            EmoticonsKeyboardUtils.openSoftKeyboard(mContent);
                        }
                    }, 100);
                }
            }
        });

    }


    /**
     * True when there is any text, any picture or a video; it decides both the save dialog on back
     * and the draft write in onSaveInstanceState.
     */
    private boolean isShowSaveDg() {
        return !TextUtils.isEmpty(mContent.getText()) || mAllSelectedPicture.size() > 0 || mSelectedVideo.size() > 0;
    }

    @Override
    public void onBackPressed() {
            // With something to lose, a three-button dialog offers to save a draft, clear
            // everything, or cancel; the first two finish the screen and record a statistics
            // action.
            if (isShowSaveDg()) {
                    AlertDialogSideUtil.showThreeButtonDialog(PostActivity.this, "保存编辑内容", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String video = "";
                            // Only the first video path is saved, since a post holds one video.
                            if (mSelectedVideo.size() > 0) {
                                video = mSelectedVideo.get(0);
                            }
                            /** 保存当前所有数据  **/
                            mPostPresenter.saveMode(context, mContent.getText().toString(), tag_ids, tag_names, team_types,
                                    mAllSelectedPicture, mPicList,
                                    video, mVideoUploadPath, mVideoThumbImgLocalPath, mVideoDuration, mRewardToggon.isChecked());
                            EventBus.getDefault().post(new BaseEventMessage("/app/post"));
                            //关闭当前界面
                            finish();
                            statisticBuilder.setAction("publish_post:save_drafts").setActionParams().setActionFlag("0");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());

                        }
                    }, "清空所有内容", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            /** 清空当前所有数据  **/
                            FileUtils.removePreference(context, PostActivity.SAVE_TAG);
                            EventBus.getDefault().post(new BaseEventMessage("/app/post1"));
                            //关闭当前界面
                            finish();
                            statisticBuilder.setAction("publish_post:emptying_content").setActionParams().setActionFlag("0");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());

                        }
                    }, "取消", null, true);
            } else {
                // The draft is only removed once getInitResult has run, so backing out before the
                // draft was loaded onto the screen does not delete it.
                if (isHadInitResult) {
                    FileUtils.removePreference(context, PostActivity.SAVE_TAG);
                }
                super.onBackPressed();
            }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same draft as the save choice in onBackPressed whenever the state is saved
        // and something has been entered.
        if (isShowSaveDg()) {
            String video = "";
            if (mSelectedVideo.size() > 0) {
                video = mSelectedVideo.get(0);
            }
            /** 保存当前所有数据  **/
            mPostPresenter.saveMode(context, mContent.getText().toString(), tag_ids, tag_names, team_types,
                    mAllSelectedPicture, mPicList,
                    video, mVideoUploadPath, mVideoThumbImgLocalPath, mVideoDuration, mRewardToggon.isChecked());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is recorded on every resume, including returns from the picker, preview and
        // tag screens.
        thisPageStatis();
    }

    private void thisPageStatis() {
        statisticBuilder.setCurrentPage("publish_post", LoginDataCenterController.getInstance().userKey).setPageExt("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


    public void canUpload() {
        // Forwards the current text, tag ids and both media lists so the presenter can judge
        // whether publishing is possible.
        mPostPresenter.canUploadEnable(mContent.getText().toString(), tag_ids, mAllSelectedPicture, mSelectedVideo);
    }

    @Override
    public void showUpEnable(boolean boo) {
    }

    private void setTitleRightColor() {
        boolean isCanClick = tag_ids != null && tag_ids.length() != 0 && !TextUtils.isEmpty(mContent.getText().toString()) &&
                (mSelectedVideo.size() != 0 || mAllSelectedPicture.size() != 0);
        if (isCanClick) {
            topBar.setRightTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            topBar.getRightBtn().setEnabled(true);
        } else {
            topBar.setRightTextColor(ContextCompat.getColor(this, R.color.color_dedede));
            topBar.getRightBtn().setEnabled(false);
        }
    }

    @Override
    protected int getContentID() {
        return R.id.new_write_post_scrollview;
    }


    @Override
    public void uploadPicture() {
        // The tag is set before the task starts, so the queue listener takes the picture branch
        // for these results.
        mQueue.setTag("0");
        ArrayList<String> strings = new ArrayList<>();

        // Each selected picture's tempPath is collected in selection order for compression.
        for (int i = 0; i < mAllSelectedPicture.size(); i++) {
            strings.add(mAllSelectedPicture.get(i).tempPath);
        }
        mZipPicAsyncTask = new ZipPicAsyncTask(strings, mQueue);
        mZipPicAsyncTask.execute();
    }

    /**
     * The video duration is sent formatted from mVideoTime, which stays 0 until a video is picked
     * or restored from a draft.
     */
    public void postNewDiary(String s) {
        // Picture posts send the collected mUploadSuccessList; video posts send mVideoUploadPath
        // and the link stored by uploadVideoSuccess.
        mPostPresenter.postUpload(getUniqueId(), tag_ids, event_id, s, anonymous, privateType, false, mUploadSuccessList, mVideoUploadPath, mVideoUploadImg, TimeFormatUtils.formatDuration(mVideoTime), mRewardToggon.isChecked());
    }

    @Override
    public void uploadSuccessPicture(int position, String url, String width, String height) {
        //将地址添加到集合里面，用于最后上传完成之后做组装
        PostPicUploadSuccessModel postPicUploadSuccessModel = new PostPicUploadSuccessModel();
        // The position is kept with each result, since results are added in the order they arrive.
        postPicUploadSuccessModel.u = url;
        postPicUploadSuccessModel.h = height;
        postPicUploadSuccessModel.w = width;
        postPicUploadSuccessModel.position = position;
        mUploadSuccessList.add(postPicUploadSuccessModel);
    }

    @Override
    public void uploadPicturePollEnd() {
        // Fires once per picture result. With three pictures, the third call reaches 3 and either
        // posts or, if any picture failed, reports the failures.
        mUploadCount++;
        if (mUploadCount == mAllSelectedPicture.size()) {
            //如果有提交图片的错误的时候
            if (mIsUploadPictureError) {
                onLoadingSucess();
                // Failures are counted as selected minus successful: 3 selected and 2 successes
                // gives 1 failed. Loading is hidden and isPush is cleared so the user can try
                // again.
                int errorCount = mAllSelectedPicture.size() - mUploadSuccessList.size();
                ToastUtils.showLongToast(context, getResources().getString
                        (R.string.new_write_diary_dialog_has) + errorCount + getResources().getString(R.string.pics_file_error));
                isPush = false;
                CrashReport.postCatchedException(new UploadFailException("UploadFail 图片上传失败"));
            } else {
                postNewDiary(mContent.getText().toString());
            }
        }
    }

    @Override
    public void uploadErrorPicture() {
        // Only flags the failure; the decision waits until uploadPicturePollEnd has counted every
        // picture.
        mIsUploadPictureError = true;
    }

    @Override
    public void uploadErrorPictures() {
        // A failure of the whole picture group ends the attempt at once instead of waiting for
        // per-picture counts.
        onLoadingSucess();
        mIsUploadPictureError = true;
        isPush = false;
        CrashReport.postCatchedException(new UploadFailException("UploadFail 图片组上传失败"));
    }

    @Override
    public void showSaveData(String content, ArrayList<PostPicModel> picModel, ArrayList<LocalMedia> localMedias,
                             ArrayList<String> videoPaths, String videoUrl, String videoLocalImg,
                             String tag_idss, String tag_namess, String team_typess, boolean isChecked) {
        //发布的
        topBar.getCenterTitleView().setText("发布帖子");
        //赋值
        if (!TextUtils.isEmpty(content)) {
            // Saved text is passed through FaceConversionUtil's spannable conversion before it is
            // set; empty text clears the field.
            mContent.setText(FaceConversionUtil.getInstance().toHtmlSpannable(
                    context, content.length(), content));
        } else {
            mContent.setText("");
        }
        // The reward toggle is restored from the draft.
        mRewardToggon.setChecked(isChecked);
        //先判断有无视频
        mSelectedVideo.clear();
        // A saved video takes precedence: the screen switches to the video type and the picture
        // list is left as it is.
        if (videoPaths.size() > 0) {
            mPostPresenter.getPostType(2);
            mSelectedVideo.addAll(videoPaths);

            try {
                if (mSelectedVideo.size() > 0) {
                    // The duration is read from the file. On failure mVideoDuration becomes
                    // "00:00" while mVideoTime keeps its earlier value, 0 on a fresh screen, which
                    // postNewDiary then formats.
                    long time = MediaPlayerUtils.getAudioDuration(mSelectedVideo.get(0));
                    mVideoDuration = TimeFormatUtils.formatDuration(time);
                    mVideoTime = time;
                }
            } catch (Exception e) {
                mVideoDuration = "00:00";
            }

            mVideoUploadPath = videoUrl;
            mVideoThumbImgLocalPath = videoLocalImg;

            int radius = SystemUtils.dip2px(context, 3.0F); // 图片圆角数值

            mVideoLayout.setVisibility(View.VISIBLE);
            mPostPicsRecycleView.setVisibility(View.GONE);

            // The thumbnail is loaded from the local file path with rounded corners.
            Tools.displayRadius(context, "file://" + videoLocalImg, mVideoImg, R.drawable.load_main_background, radius);
            canUpload();
        } else {
            mPostPresenter.getPostType(1);
            // Both picture lists are cleared and refilled in place rather than replaced, and the
            // adapter is then given the picture media and refreshed.
            mPicList.clear();
            mPicList.addAll(picModel);

            mAllSelectedPicture.clear();
            if (localMedias != null && localMedias.size() > 0) {
                mAllSelectedPicture.addAll(localMedias);
            }
            mPicAdapter.setImgsList(mAllSelectedPicture);
            mPicAdapter.notifyDataSetChanged();
            mVideoLayout.setVisibility(View.GONE);
            mPostPicsRecycleView.setVisibility(View.VISIBLE);
        }


        //设置tags相关
        mTagsFlow.removeAllViews();
        //更新当前的数据
        List<String> tagIds = new ArrayList<>();
        List<String> tagNames = new ArrayList<>();
        List<String> teamTypes = new ArrayList<>();
        // Tags start from the shared singleton lists, which are copied so the singleton is not
        // changed here.
        if (PostCommentLogicMode.getInstance().tagIdsList.size() > 0) {
            tagIds.addAll(PostCommentLogicMode.getInstance().tagIdsList);
        }
        if (PostCommentLogicMode.getInstance().tagNmaesList.size() > 0) {
            tagNames.addAll(PostCommentLogicMode.getInstance().tagNmaesList);
        }
        if (PostCommentLogicMode.getInstance().teamTypeList.size() > 0) {
            teamTypes.addAll(PostCommentLogicMode.getInstance().teamTypeList);
        }
        //新传递进来的需要手动添加返回一下数据
        if (!TextUtils.isEmpty(tag_idss)) {
            // The tag passed in is added only when its id is not already in the shared list, so it
            // is not shown twice, and only with a name, as the names are joined and split again
            // one per id.
            if (!tagIds.contains(tag_idss) && !TextUtils.isEmpty(tag_namess)) {
                tagIds.add(tag_idss);
                tagNames.add(tag_namess);
                if (!TextUtils.isEmpty(team_typess)) {
                    teamTypes.add(team_typess);
                } else {
                    // WritePostAddTags parses each type as an int; "1" is the default type, as in NewWriteDiaryPostActivity.
                    teamTypes.add("1");
                }
            }
        }

        //将返回的数据往获取数据上添加
        StringBuffer tag_ids_sb = new StringBuffer();
        // The lists are joined in index order. Ids ["3","7"], names ["a","b"] and types ["1","12"]
        // become "3,7", "a   b" and "1,12".
        StringBuffer tag_names_sb = new StringBuffer();
        StringBuffer team_types_sb = new StringBuffer();
        for (int i = 0; i < tagIds.size(); i++) {
            if (i == 0) {
                tag_ids_sb.append(tagIds.get(i));
                tag_names_sb.append(tagNames.get(i));
            } else {
                tag_ids_sb.append(",");
                tag_ids_sb.append(tagIds.get(i));
                tag_names_sb.append("   ");
                tag_names_sb.append(tagNames.get(i));
                // The comma goes before each type after the first, and the type itself is appended
                // for every index, so types stay aligned with ids.
                team_types_sb.append(",");
            }
            team_types_sb.append(teamTypes.get(i));
        }
        tag_ids = tag_ids_sb.toString();
        tag_names = tag_names_sb.toString();
        team_types = team_types_sb.toString();
        if (tagIds.size() > 0) {
            //添加现有标签
            for (int i = 0; i < tagIds.size(); i++) {
                // One chip is added per tag; genAddedTags then appends the add button last.
                addNewTag(tagIds.get(i), tagNames.get(i), teamTypes.get(i));
            }
        }
        genAddedTags();
        canUpload();
    }


    private void addNewTag(String tag_id, String tag_name, String team_type) {
        // An empty id produces no chip.
        if (TextUtils.isEmpty(tag_id)) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.post_tag_del_item_layout, null);
        RelativeLayout post_tag_del_rl = (RelativeLayout) view.findViewById(R.id.post_tag_del_rl);
        SyTextView text = (SyTextView) view.findViewById(R.id.text);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        SyTextView del = (SyTextView) view.findViewById(R.id.del);
        del.setVisibility(View.VISIBLE);
        // Team type "12" gets its own background and a leading icon; any other type gets the plain
        // background with no icon.
        if ("12".equals(team_type)) {
            post_tag_del_rl.setBackgroundResource(R.drawable.custom_activity_tag_check_bg);
            text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.post_tag_activity_normal_icon), null, null, null);
            text.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0F));
        } else {
            post_tag_del_rl.setBackgroundResource(R.drawable.selected_filter_right_circle);
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        del.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                delNewTag(v.getTag().toString());
            }
        });

        // Both the chip and its delete button carry the tag id; a delete tap reads it from the
        // button, and delNewTag matches it against the chip.
        view.setTag(tag_id);
        del.setTag(tag_id);

        text.setText(tag_name);
        text.setTag(team_type);

        mTagsFlow.addView(view);

    }

    private void delNewTag(String tag_id) {
        // The first child whose tag matches the id, ignoring case, is removed. The presenter then
        // receives the current strings and the id, and its answer arrives through getDelTagResult.
        for (int i = 0; i < mTagsFlow.getChildCount(); i++) {
            if (mTagsFlow.getChildAt(i).getTag().toString().equalsIgnoreCase(tag_id)) {
                mTagsFlow.removeView(mTagsFlow.getChildAt(i));
                break;
            }
        }
        mPostPresenter.delTag(tag_ids, tag_names, team_types, tag_id);
    }

    private void genAddedTags() {
        // The add button is tagged "-1". It opens WritePostAddTags under request code 2 with the
        // current tag strings and the circle flag, and the result is handled in onActivityResult.
        View view = LayoutInflater.from(context).inflate(R.layout.post_tag_empty_item_layout, null);
        SyTextView text = (SyTextView) view.findViewById(R.id.text);
        text.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent i = new Intent(context, WritePostAddTags.class);
                i.putExtra("tag_ids", tag_ids);
                i.putExtra("tag_name", tag_names);
                i.putExtra("team_type", team_types);
                i.putExtra("isCircle", mIsComeCircle);
                startActivityForResult(i, 2);
            }
        });
        view.setTag("-1");
        mTagsFlow.addView(view);

    }


    @Override
    public void setStatusBar() {
        super.setStatusBar();

        // A dark status-bar font is used where supported; otherwise the bar gets a set colour with
        // a light font.
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f);
        } else {
            mImmersionBar.statusBarColor(R.color.status_bar_color).statusBarDarkFont(false);
        }
        // On each keyboard change, the scroll view's bottom margin is set to b_layout's measured
        // height while the input bar is visible and to 0 otherwise, so the bar does not cover the
        // content.
        mImmersionBar.fitsSystemWindows(true).keyboardEnable(true).keyboardEnable(true, 16).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                RelativeLayout.LayoutParams localLayoutParams = null;
                // Without an emoji tap the input bar follows the keyboard. After one, the flag is
                // consumed and the toggle is rechecked, and the bar keeps its visibility.
                if (!userClick) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    if (isPopup) {
                        input_layout.setVisibility(View.VISIBLE);
                    } else {
                        input_layout.setVisibility(View.GONE);
                    }

                    localLayoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
                    if (input_layout.getVisibility() != View.VISIBLE) {
                        localLayoutParams.setMargins(localLayoutParams.leftMargin, localLayoutParams.topMargin, localLayoutParams.rightMargin, 0);
                    } else {
                        int mInputLayoutHeight = b_layout.getMeasuredHeight();
                        localLayoutParams.setMargins(localLayoutParams.leftMargin, localLayoutParams.topMargin, localLayoutParams.rightMargin, mInputLayoutHeight);
                    }
                } else {
                    userClick = false;
                    text_face.setChecked(true);
                    localLayoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
                    if (input_layout.getVisibility() != View.VISIBLE) {
                        localLayoutParams.setMargins(localLayoutParams.leftMargin, localLayoutParams.topMargin, localLayoutParams.rightMargin, 0);
                    } else {
                        int mInputLayoutHeight = b_layout.getMeasuredHeight();
                        localLayoutParams.setMargins(localLayoutParams.leftMargin, localLayoutParams.topMargin, localLayoutParams.rightMargin, mInputLayoutHeight);
                    }
                }
                mScrollView.setLayoutParams(localLayoutParams);
            }
        }).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC:
                    //图片或者视频的选择
                    if (data != null) {
                        // A missing media-type extra counts as 1, the picture type.
                        type = data.getIntExtra("extra_result_media_type", 1);
                        if (type == 1) {
                            mPostPresenter.getPostType(1);
                            mPostPresenter.hanldePictureResult(data, mPicList, mAllSelectedPicture);
                        } else {
                            mPostPresenter.getPostType(2);
                            mPostPresenter.hanldeVideoResult(context, data, mPicList);
                        }
                    }
                    break;
                case 1:
                case 2:
                    // Tag results replace all three strings, and the chips are rebuilt by
                    // splitting on the same separators used when joining. "3,7", "a   b" and
                    // "1,12" give the chips (3, a, 1) and (7, b, 12).
                    tag_ids = data.getStringExtra("tag_id");
                    tag_names = data.getStringExtra("tag_name");
                    team_types = data.getStringExtra("team_type");
                    mTagsFlow.removeAllViews();
                    if (!TextUtils.isEmpty(tag_ids)) {
                        String[] idParts = tag_ids.split(",");
                        String[] nameParts = tag_names.split("   ");
                        String[] typeParts = team_types.split(",");
                        for (int i = 0; i < idParts.length; i++) {
                            addNewTag(idParts[i], nameParts[i], typeParts[i]);
                        }
                    }
                    genAddedTags();
                    canUpload();
                    break;
            }
        }
    }

    @Override
    public void getVideoResult(ArrayList<String> videoPaths, ArrayList<PostPicModel> picModel, String outPath, String videoLocalImg, long videoTime) {
        //上传视频
        runOnUiThread(() -> {
            // Choosing a video empties the picture selection and refreshes the adapter before the
            // video fields are stored.
            mAllSelectedPicture.clear();
            mPicAdapter.setImgsList(mAllSelectedPicture);
            mPicAdapter.notifyDataSetChanged();

            mSelectedVideo.clear();
            mSelectedVideo.addAll(videoPaths);

            mVideoUploadPath = outPath;
            mVideoThumbImgLocalPath = videoLocalImg;

            mVideoLayout.setVisibility(View.VISIBLE);
            mPostPicsRecycleView.setVisibility(View.GONE);

            // Kept so postNewDiary can send the duration of the chosen video.
            mVideoTime = videoTime;
            //加载图片
            Tools.displayRadius(context, "file://" + videoLocalImg, mVideoImg, R.drawable.load_main_background, SystemUtils.dip2px(context, 3.0F));
            canUpload();
        });
    }

    @Override
    public void getPhotoResult(ArrayList<PostPicModel> picModel, ArrayList<LocalMedia> localMedias) {
        runOnUiThread(() -> {
            // Choosing pictures clears every video field, so a later publish takes the picture
            // path.
            mSelectedVideo.clear();
            mVideoUploadPath = "";
            mVideoThumbImgLocalPath = "";
            mVideoUploadImg = "";
            mVideoDuration = "";
            mVideoLayout.setVisibility(View.GONE);
            mPostPicsRecycleView.setVisibility(View.VISIBLE);
            mPicAdapter.setImgsList(localMedias);
            mPicAdapter.notifyDataSetChanged();
            // Scrolls to the last picture: with four models the position is 3.
            mPostPicsRecycleView.scrollToPosition(picModel.size() - 1);
            canUpload();
        });
    }

    @Override
    public void getPostTypeVideoView() {
        // Switching to video lowers the limit to 100, so text already longer than that blocks
        // publishing until it is shortened.
        mTextLength = VIDEO_LENGTH;
        SyTextView centerTitleView = topBar.getCenterTitleView();
        centerTitleView.setText("发布视频");
        mTextLengthSv.setText(mContent.getText().length() + "/" + mTextLength);
    }

    @Override
    public void getPostTypePicsView() {
        mTextLength = PIC_LENGTH;
        SyTextView centerTitleView = topBar.getCenterTitleView();
        centerTitleView.setText("发布帖子");
        mTextLengthSv.setText(mContent.getText().length() + "/" + mTextLength);
    }

    @Override
    protected void onDestroy() {
        // Pending Global callbacks are removed and the presenter and queue are stopped before the
        // activity is torn down.
        Global.removeAllCallbacks();
        mPostPresenter.stop();
        mQueue.stopRunning();
        mQueue.clearQueue();
        super.onDestroy();
    }

    @Override
    public void onVideoLoading(int color) {

        Global.postMain(new Runnable() {
            @Override
            public void run() {
                // The loading view is created once and reused for later uploads.
                if (loadingInit == null)
                    loadingInit = new LoadingUploadInit(context);
                loadingInit.mView.setBackgroundResource(color);
                loadingInit.loadingStart();
                View contentView = findViewById(R.id.p_layout);
                // Without p_layout the loading view has started, but no mask is attached.
                if (contentView == null) {
                    Log.e(this.getClass().getName(), "can't find content view!!");
                    return;
                }
                if (mCommonMask == null) {
                    mCommonMask = new CommonMaskView(PostActivity.this);
                }
                // The mask is attached only once; its children are replaced so it never holds two
                // loading views.
                if (!mCommonMask.isAttached()) {
                    mCommonMask.attachTo(contentView);
                }
                mCommonMask.removeAllViews();
                mCommonMask.addView(loadingInit.mView);
            }
        });
    }

    @Override
    public void onVideoUploadAlertText(int progress) {
        Global.postMain(() -> {
            if (null != loadingInit)
                loadingInit.alertProgressText(progress);
        });
    }

    @Override
    public void onVideoLoadingSuccess() {
        // Hidden after 200 ms; nothing happens if no mask was ever created.
        Global.postMainDelayed(() -> {
            if (mCommonMask == null) return;
            mCommonMask.detach();
            mCommonMask.removeAllViews();
            mCommonMask.destroyDrawingCache();
            if (loadingInit != null)
                loadingInit.loadingStop();
        }, 200);
    }

    @Override
    public void onLoadingVideoError(String error) {
        // The loading state is hidden first, and the error text is then shown on the UI thread.
        onVideoLoadingSuccess();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongToast(context, error);
            }
        });
    }

    @Override
    public void uploadVideo() {
        ArrayList<String> strings = new ArrayList<>();
        // Only the thumbnail goes through compression. The tag "1" makes the queue listener send
        // the compressed path to videoUpload.
        strings.add(mVideoThumbImgLocalPath);
        mQueue.setTag("1");
        mZipVideoAsyncTask = new ZipPicAsyncTask(strings, mQueue);
        mZipVideoAsyncTask.execute();
    }

    @Override
    public void onLoadingSucess() {
        // Error and finish paths use this to hide loading, with the work posted to the main
        // thread.
        Global.postMain(() -> onLoadingSucc());
    }

    @Override
    public void uploadVideoSuccess(String videoUrl, String screenShot, String originFileUrl) {
        // The returned videoUrl is kept in mVideoUploadImg, and the post is then sent with it.
        mVideoUploadImg = videoUrl;
        postNewDiary(mContent.getText().toString());
    }

    @Override
    public void uploadVideoError() {
        mVideoUploadImg = "";
        // Clearing isPush lets the user tap publish again; the text and media stay as they are.
        isPush = false;
        ToastUtils.showShortToast(context, "视频上传失败，请重试");
    }

    @Override
    public void onPostEvent(PublishDiaryResultModel result) {
        PublishPostEvent publishPostEvent = new PublishPostEvent();
        EventBus.getDefault().post(publishPostEvent);
        EventBus.getDefault().post(new PostEvent());
        if (result != null) {
            TaskToastUtils.showTaskToast(context, result.mission_status, getResources().getString(R.string.post_join_success_text));
        } else {
            ToastUtils.showShortToast(context, getResources().getString(R.string.post_join_success_text));
        }
        finish();
    }

    @Override
    public void onPostSuccess(PublishDiaryResultModel result) {
        isPush = false;
        PublishPostEvent publishPostEvent = new PublishPostEvent();
        EventBus.getDefault().post(publishPostEvent);
        // Only a result with a post id counts as success; otherwise nothing more happens, with
        // isPush already cleared.
        if (result.getPost_id() != null) {
            TaskToastUtils.showTaskToast(context, result.mission_status, result.getErrorMsg());
            FileUtils.removePreference(context, PostActivity.SAVE_TAG);
            //置空所有的跟标签相关的数据
            PostCommentLogicMode.getInstance().cleaeAll();
            // Navigation after success: a fromPage of "yanxishe" just closes, circle posts open
            // DiscoverTopicActivity, video posts open PostVideoActivity, and others open
            // BeautyContentNewActivity.
            if (!TextUtils.isEmpty(fromPage) && fromPage.equals("yanxishe")) {
                finish();
            } else if (mIsComeCircle) {
                DiscoverTopicActivity.toActivity(context, PostCommentLogicMode.getInstance().circle_tagId, result.getPost_id(), 1,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                if (mSelectedVideo != null && mSelectedVideo.size() > 0) {
                    //发布视频连接
                    Intent i = new Intent();
                    // ClearPostDataService is started before the video page opens.
                    i.setClass(this, ClearPostDataService.class);
                    startService(i);
                    PostVideoActivity.start(context, result.getPost_id(), "");
                } else {
                    Intent postIntent = new Intent(context, BeautyContentNewActivity.class);
                    postIntent.putExtra("post_id", result.getPost_id());
                    startActivity(postIntent);
                }
            }
            //关闭相关界面
            AppManager.getInstance().finishActivity(PostActivity.class);
            // The preview and picker screens are closed together with this one, so none of them
            // stays on the back stack.
            AppManager.getInstance().finishActivity(PostImageShowActivity.class);
            AppManager.getInstance().finishActivity(PictureSelectorPostActivity.class);

        }
    }


    @Override
    public void getDelTagResult(String tag_ids, String tag_names, String team_types) {
        // Stores the strings computed by the presenter; the chip itself was already removed in
        // delNewTag.
        this.tag_ids = tag_ids;
        this.tag_names = tag_names;
        this.team_types = team_types;

    }

    @Override
    public void getInitResult(String tag_id, String tag_name, String team_type) {
        // Set first, so from here on onBackPressed may delete the draft.
        isHadInitResult = true;
        PostSaveMode mPostSaveMode = FileUtils.readObject(this, PostActivity.SAVE_TAG, PostSaveMode.class);
        // Without a draft the presenter sets up a fresh post with the incoming tag; with one, the
        // draft and that tag go to showSaveData.
        if (mPostSaveMode == null) {
            mPostPresenter.initPost(tag_id, tag_name, team_type);
        } else {
            ArrayList<String> videoList = new ArrayList<>(1);
            // The video list stays empty unless the draft has a local video path.
            if (!TextUtils.isEmpty(mPostSaveMode.video_local_path)) {
                videoList.add(mPostSaveMode.video_local_path);
            }

            showSaveData(mPostSaveMode.content, mPostSaveMode.mPicList, mPostSaveMode.imgs,
                    videoList, mPostSaveMode.video_upload_path, mPostSaveMode.video_local_img,
                    tag_id, tag_name, team_type, mPostSaveMode.isReward);
        }
        // Media from the launch intent are applied after the draft has been shown.
        initPicIntentData();
    }

    private void initPicIntentData() {
        if (null != mIntent) {
            // A missing media type counts as 1, the picture type, as in onActivityResult.
            type = mIntent.getIntExtra("extra_result_media_type", 1);
            if (type == 1) {
                mPostPresenter.getPostType(1);
                mPostPresenter.hanldePictureResult(mIntent, mPicList, mAllSelectedPicture);
            } else {
                mPostPresenter.getPostType(2);
                mPostPresenter.hanldeVideoResult(context, mIntent, mPicList);
            }
            //判断右上角的发布图标是否可以点击
            canUpload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPostError(String error) {
        // Clearing isPush allows another publish attempt, and the error text is shown.
        isPush = false;
        ToastUtils.showShortToast(context, error);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces mIntent, and its media are applied the same way as at launch.
        mIntent = intent;
        initPicIntentData();

    }
}
