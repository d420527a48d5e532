/*
 * Screen for writing an answer to a question: a main text field sits above a vertical list of
 * picture and video blocks, and each block carries its own caption text. Publishing first calls
 * setUploadImgInformation, which collects the local file of every block into allSelectedPicture in
 * child order. ZipPicAsyncTask then feeds those files into UploadImgQueue, whose callback sends
 * one AddPicRequest per file, tagged with the file's child index. mAddPicListener writes each
 * returned URL and size back into the matching block and counts responses. Once every file has
 * succeeded, addAnswer builds an HTML body and posts it. isPush gates the whole round:
 * stopPublishing and the network-loss receiver clear it.
 */
package com.selvarix.soyoungapp.ui.main.writeask;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.AnswerPostEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.post_custom.IPostDelete;
import com.fenberex.common.listener.post_custom.IPostFocus;
import com.fenberex.common.listener.post_custom.IPostImgClick;
import com.fenberex.common.listener.post_custom.IPostTextChangerLisener;
import com.fenberex.common.util.ClickUtil;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.MediaPlayerUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.post_custom.APostParent;
import com.fenberex.common.widget.post_custom.CustomPostImg;
import com.fenberex.common.widget.post_custom.CustomPostVideoImg;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.face.ChatEmoji;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.manager.UploadImgQueue;
import com.fenberex.component_data.manager.ZipPicAsyncTask;
import com.fenberex.component_data.service.ClearPostDataService;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.AddthreadnewRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.writepost.image.CropUtils;
import com.selvarix.soyoungapp.ui.message.FaceViewFlowAdapter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.taptwo.android.widget.LineFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

@Route(path = "/app/ask_answer_post")
public class AnswerPostActivity extends BaseActivity {
    public static final String TAG = "AnswerPostActivity.class";
    /**
     * 从相册中选择图片和映射上的图片
     */
    public static final int SELECT_PIC = 10;
    /**
     * Request codes for the screens opened for a result. In onActivityResult, any RESULT_OK code
     * other than SELECT_PIC and SELECT_VEDIO goes to the preview-edit branch. There, SHOW_PIC
     * updates the picture media list and every other code replaces the video media list.
     */
    public static final int SHOW_PIC = 11;
    public static final int SELECT_VEDIO = 12;
    public static final int SHOW_VIDEO_PIC = 13;

    /**
     * Emoji pages loaded in initPhotoView and handed to the face panel adapter.
     */
    private List<List<ChatEmoji>> emojis;
    private ViewFlow contains;
    private LinearLayout facechoose;
    private TopBar topBar;
    /**
     * Edit text that receives emoji from the panel; it starts as post_content and is switched by
     * the focus callbacks and click handlers.
     */
    private SyEditText mCommontView; //当前输入框

    /**
     * Holds the APostParent blocks; the upload callback and addUpLoadImgPath look blocks up by
     * child index, so the order of children at publish time is what upload tags refer to.
     */
    LinearLayout mPostLayout;
    private ImageView mInsertImg; //图片
    private ImageView mVedioInsert; //视频
    private RelativeLayout p_layout;
    private RelativeLayout input_layout;
    private SyCheckBox text_face;
    private LinearLayout b_layout;
    SyEditText post_content;
    private ImageView close_input;
    /**
     * Block last opened through postClick; the preview result in onActivityResult writes the
     * edited path back into it.
     */
    private APostParent mEditPostParent;

    /**
     * Read only from intent extras; the ACTION_VIEW deep-link path leaves it untouched.
     */
    private String fromPage;
    private String anonymous;

    private SyCheckBox mRewardToggon;
    private AlertDialog mUploadDialog;
    private NetBroadcastReceiver receiver;
    private FaceViewFlowAdapter mFaceViewFlowAdapter; //表情

    /**
     * Created anew on each confirmed publish; stopPublishing and onDestroy call stopCompressing on
     * the latest one.
     */
    ZipPicAsyncTask zipPicAsyncTask;
    /**
     * Created and started in onCreate; stopPublishing empties it and onDestroy stops it.
     */
    UploadImgQueue queue = null;
    /**
     * Set true when a publish is confirmed and false by stopPublishing or the network receiver;
     * while false, upload successes are treated as failures and addAnswer is not reached from the
     * upload listener.
     */
    boolean isPush = false;//表示是否发表
    private ScrollView mNewWritePostScrollView;

    /**
     * Video duration read in setUploadImgInformation; it stays 0 when reading fails, and addAnswer
     * formats it with TimeFormatUtils.
     */
    private long mVideoTime=0;
    /**
     * Per-round upload state, reset on each confirmed publish: isUploadPicError marks any failure,
     * picsCount counts accepted uploads, and allUploadCount counts responses; the field is
     * volatile although the listener updates it with a plain increment.
     */
    boolean isUploadPicError=false;
    int picsCount=0;
    volatile int allUploadCount=0;
    /**
     * Defaults to empty but getIntentData may overwrite it with null when the query parameter or
     * extra is absent; it is sent through setQuestionId in addAnswer.
     */
    private String question_id="";
    /**
     * Passed as the tag id argument of AddthreadnewRequest.
     */
    private String tag_ids="";

    private RxPermissions mRxPermissions;

    /**
     * Replaced wholesale by each picker result; it supplies the preselected paths when the picker
     * is reopened and the LocalMedia opened by the preview.
     */
    private ArrayList<LocalMedia> mLocalMediaSelectedPicture = new ArrayList<>();//选择的图片
    private ArrayList<LocalMedia> mLocalMediaSelectedVideoPicture = new ArrayList<>();//选择的视频
    /**
     * Local paths to upload. Picker results append to it and skip duplicates. At publish,
     * setUploadImgInformation rebuilds it from the blocks, and the rebuilt list also holds the
     * video's local thumbnail. Its size is the response count that ends an upload round.
     */
    ArrayList<String> allSelectedPicture = new ArrayList<>();//图片（图片路径）
    /**
     * Holds at most one video path, because setVideoResult clears it before adding.
     */
    private ArrayList<String> allSelectedVideo = new ArrayList<String>(); //视频（视频路径）
    /**
     * Filled in getUpLoadInformation from the video block just before addAnswer sends them;
     * deleting the video clears only the thumbnail path.
     */
    private String mVideoThumbUploadPath="";
    private String mVideoUploadPath="";
    /**
     * Set when the emoji toggle opens the panel, so the next keyboard-change callback only adjusts
     * margins instead of toggling input_layout; that callback resets it.
     */
    private boolean userClick; //表示打开表情总开关
    /**
     * JSON array strings of uploaded picture URLs and their mark texts, both in block order, built
     * by getUpLoadInformation; they stay null when no block was ever present.
     */
    private String mImageUrl;
    private String mImageDes;

    /**
     * Runs after initView because the adapter is bound to post_content. facechoose and the adapter
     * are first assigned here, so listeners registered earlier in initLisener reach them only when
     * they fire later.
     */
    public void initPhotoView() {
        // 获取表情数据
        emojis = FaceConversionUtil.getInstance().getEmojiPages(Global.getAppContext());
        contains = (ViewFlow) findViewById(R.id.contains);
        facechoose = (LinearLayout) findViewById(R.id.facechoose);
        //设置表情适配器
        mFaceViewFlowAdapter = new FaceViewFlowAdapter(emojis, this.context, post_content);
        LineFlowIndicator indic = ((LineFlowIndicator) this.findViewById(R.id.viewflowindic));
        // The indicator is attached before the adapter is set.
        contains.setFlowIndicator(indic);
        contains.setAdapter(mFaceViewFlowAdapter);

    }

    @Override
    protected int getContentID() {
        // Hands the root RelativeLayout id to BaseActivity.
        return R.id.p_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_answer);
        // Order matters: initView finds the views, initLisener wires them, initPhotoView builds
        // the adapter those listeners call into, and getIntentData reads the question id.
        initView();
        initLisener();
        initPhotoView();
        getIntentData();

        // Called by the queue once per file with its URL and the tag it was queued with. The work
        // runs on the UI thread because it reads mPostLayout. The tag is used as a child index: a
        // video block sends image type "0", and anything else, including a missing child or an
        // exception, sends "1". For example, tag 2 pointing at a video block sends "0".
        queue = new UploadImgQueue((url, tag) -> AnswerPostActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "uploadIMG:" + url);
                String imgType = "1";
                try {
                    if (null != AnswerPostActivity.this.mPostLayout && null != AnswerPostActivity.this.mPostLayout.getChildAt(tag)) {
                        APostParent postParent = (APostParent) AnswerPostActivity.this.mPostLayout.getChildAt(tag);
                        if (postParent.getImgType() == 1) imgType = "0";
                    }
                } catch (Exception e) {
                    imgType = "1";
                    CrashReport.postCatchedException(e);
                }
                AddPicRequest request = new AddPicRequest(url, imgType,"","","10","",mAddPicListener);
                // The tag lets mAddPicListener recover which block the response belongs to.
                request.setTag(tag);
                HttpManager.send(request);
            }
        }));
        // Started at creation, so the queue is running before any publish hands it files.
        queue.start();
    }

    /**
     * A deep link with ACTION_VIEW takes the question id from its questionId query parameter. Any
     * other launch reads the question_id extra and, when present, the fromPage extra.
     */
    private void getIntentData() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                question_id = uri.getQueryParameter("questionId");
            }
        } else {
            // getStringExtra returns null when the extra is absent, so question_id can end up
            // null.
            question_id = getIntent().getStringExtra("question_id");

            if (getIntent().hasExtra("fromPage")) {
                fromPage = getIntent().getStringExtra("fromPage");
            }
        }
    }


    private void initView() {
        // Bound to this activity; initLisener uses it to guard the picture and video buttons
        // behind storage permissions.
        mRxPermissions = new RxPermissions(this);

        // Registered here and unregistered in onDestroy.
        registerNetReceiver();
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.back_black));
        topBar.setTopBarBg(this.context.getResources().getColor(R.color.white));

        topBar.setCenterTitleColor(this.context.getResources().getColor(R.color.topbar_title));
        topBar.setCenterTitle(R.string.new_ask_answer_title);
        topBar.getCenterTitleView().getPaint().setFakeBoldText(true);

        // The publish button starts grey and disabled; the main text watcher and
        // postTextChangerLisener enable it once any text exists.
        topBar.getRightBtn().setBackgroundResource(0);
        topBar.getRightBtn().setPadding(SystemUtils.dp2px(context,16),SystemUtils.dp2px(context,3),SystemUtils.dp2px(context,5),SystemUtils.dp2px(context,3));
        topBar.setRightText(R.string.new_ask_answer_right_title);
        topBar.setRightTextColor(this.context.getResources().getColor(R.color.col_aaabb3));
        topBar.getRightBtn().setEnabled(false);



        mPostLayout = (LinearLayout) findViewById(R.id.post_layout);
        mNewWritePostScrollView = (ScrollView) findViewById(R.id.new_write_post_scrollview);
        mInsertImg = (ImageView) findViewById(R.id.img_insert);
        mVedioInsert = (ImageView) findViewById(R.id.vedio_insert);
        p_layout = (RelativeLayout) findViewById(R.id.p_layout);
        b_layout = (LinearLayout) findViewById(R.id.b_layout);

        text_face = (SyCheckBox) findViewById(R.id.text_face);
        input_layout = (RelativeLayout) findViewById(R.id.input_layout);

        post_content = (SyEditText) findViewById(R.id.post_content);
        mCommontView = post_content;
        close_input = (ImageView) findViewById(R.id.close_input);

        mRewardToggon = (SyCheckBox) findViewById(R.id.reward_toggon_diary);
    }

    /**
     * Listens for the app-defined action "net.change.msg", not a platform connectivity action.
     * Priority only affects ordered broadcasts. A registration failure goes to the crash reporter
     * and leaves receiver possibly null, which onDestroy checks.
     */
    private void registerNetReceiver() {
        try {
            receiver = new NetBroadcastReceiver();
            IntentFilter lIntentFilter = new IntentFilter("net.change.msg");
            lIntentFilter.setPriority(3);
            registerReceiver(receiver, lIntentFilter);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    private class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                // Only a loss of network matters: clearing isPush makes later upload successes
                // count as errors, so the round ends with the failure toast instead of posting.
                if ("net.change.msg".equalsIgnoreCase(intent.getAction()) && !SystemUtils.isNetworkAvailable(context)) {
                    isPush = false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f);
        } else {
            mImmersionBar.statusBarColor(R.color.status_bar_color).statusBarDarkFont(false);
        }
        mImmersionBar.fitsSystemWindows(true).keyboardEnable(true).keyboardEnable(true, 16).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // The keyboard closed because the emoji toggle opened the panel. The flag is
                // consumed, input_layout is left as it is, and only the scroll view's bottom
                // margin is fitted.
                if (userClick) { //点击
                    userClick = false;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNewWritePostScrollView.getLayoutParams();
                    if (input_layout.getVisibility() != View.VISIBLE) {
                        // With the toolbar hidden the scroll view reaches the bottom; with it
                        // shown, the bottom margin equals b_layout's measured height so the bar
                        // does not cover the content.
                        params.setMargins(params.leftMargin, params.topMargin, params
                                .rightMargin, 0);
                    } else {
                        params.setMargins(params.leftMargin, params.topMargin, params
                                .rightMargin, b_layout.getMeasuredHeight());
                    }
                    mNewWritePostScrollView.setLayoutParams(params);
                } else {
                    Rect r = new Rect();
                    AnswerPostActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    // A normal keyboard change: the input toolbar follows the keyboard, visible
                    // when it opens and gone when it closes, and the margin is recomputed the same
                    // way.
                    if (isPopup) { //打开
                        input_layout.setVisibility(View.VISIBLE);
                    } else {    //关闭
                        AnswerPostActivity.this.input_layout.setVisibility(View.GONE);
                    }

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNewWritePostScrollView.getLayoutParams();
                    if (input_layout.getVisibility() != View.VISIBLE) {
                        params.setMargins(params.leftMargin, params.topMargin, params
                                .rightMargin, 0);

                    } else {
                        params.setMargins(params.leftMargin, params.topMargin, params
                                .rightMargin, b_layout.getMeasuredHeight());
                    }
                    mNewWritePostScrollView.setLayoutParams(params);
                }
            }
        }).init();
    }

    /**
     * Wires the top bar, the text fields, the emoji toggle, the video and picture buttons and the
     * scroll view; the publish flow starts from the right top-bar button.
     */
    private void initLisener() {
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Taps within 1500 ms of the previous one are ignored, so one publish cannot start
                // twice.
                if (ClickUtil.isFastClick(1500L)) {
                    return;
                }
                InputUtils.hideSoftInput(context, post_content);
                //假如控件里面没有上传的图片 直接判断输入的问题内容是否为空，如果为空直接吐丝
                if (mPostLayout != null && mPostLayout.getChildCount() > 0) {
                    boolean isAllImageNoContent = true;
                    for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                        APostParent postViewParent = (APostParent) mPostLayout.getChildAt(i);
                        if (!TextUtils.isEmpty(postViewParent.getText())) {
                            isAllImageNoContent = false;
                            break;
                        }
                    }

                    if (isAllImageNoContent && TextUtils.isEmpty(post_content.getText())) {
                        ToastUtils.showToast(context, getResources().getString(R.string.content_alert_text));

                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(post_content.getText().toString())) {
                        ToastUtils.showToast(context, getResources().getString(R.string.content_alert_text));

                        return;
                    }
                }
                // Network is checked before the confirmation dialog, so nothing is uploaded
                // offline.
                if (!SystemUtils.isNetworkAvailable(AnswerPostActivity.this.context)) {
                    ToastUtils.showMessageRes(AnswerPostActivity.this.context, R.string.no_net);
                    return;
                }

                // Negative button only dismisses; the positive lambda runs the publish round.
                AlertDialogCommonUtil.showTitleDialog(AnswerPostActivity.this, "您确认要发布吗？", "发布后回答内容将不可编辑", "取消", "发布", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, (dialog, which) -> {

                    // Order matters: loading is shown, allSelectedPicture is rebuilt from the
                    // blocks before its size decides whether uploads are needed, then isPush is
                    // set and the counters and returned URLs from any earlier round are reset.
                    AnswerPostActivity.this.onLoading(R.color.transparent);
                    AnswerPostActivity.this.setUploadImgInformation();
                    AnswerPostActivity.this.isPush = true;

                    AnswerPostActivity.this.picsCount = 0;
                    AnswerPostActivity.this.allUploadCount = 0;
                    isUploadPicError = false;
                    backImgUrl.clear();
                    if (allSelectedPicture.size() > 0) {
                        try {

                            // The flag stays true while every path exists. The first missing file
                            // stops the check, hides loading and asks the user to re-add that
                            // picture by its 1-based position; for example, a missing second file
                            // asks for picture 2.
                            boolean isImageNoExist = true;
                            //假如图片不存在
                            for (int i = 0; i < allSelectedPicture.size(); i++) {
                                File file = new File(allSelectedPicture.get(i));
                                if (!file.exists()) {
                                    isImageNoExist = false;
                                    AnswerPostActivity.this.onLoadingSucc();
                                    ToastUtils.showToast(AnswerPostActivity.this.context, "请重新上传第" + (i + 1) + "张图片");
                                    break;
                                }
                            }
                            if (!isImageNoExist) {
                                return;
                            }
                            // Hands the paths and the queue to ZipPicAsyncTask; responses come
                            // back through the queue callback into mAddPicListener.
                            zipPicAsyncTask = new ZipPicAsyncTask(AnswerPostActivity.this.allSelectedPicture, queue);
                            zipPicAsyncTask.execute();

                        } catch (Exception e) {
                            LogUtils.e(TAG, "zip fail: ");
                            ToastUtils.showToast(AnswerPostActivity.this.context, "上传图片失败.请重新选取图片");
                            // Temporary images are cleared on a background thread so file deletion
                            // does not run on the UI thread.
                            new Thread(new Runnable() {
                                public void run() {
                                    ImageUtils.clearTempImages();
                                }
                            }).start();
                        }
                    } else {
                        // No files to upload, so the answer is posted at once.
                        addAnswer();
                    }
                }, true);

            }
        });
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onBackPressed();
            }
        });
        // When the main field gains focus it becomes the emoji target, the keyboard and input
        // toolbar are shown, and the emoji panel is hidden.
        post_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //当前焦点为文本对象,获得焦点
                    mCommontView = post_content;
                    mFaceViewFlowAdapter.setContentView(post_content);
                    InputUtils.showSoftInput(AnswerPostActivity.this.context, post_content);
                    input_layout.setVisibility(View.VISIBLE);
                    facechoose.setVisibility(View.GONE);
                }
            }
        });
        post_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping re-enables and requests focus, which also fires the focus listener
                // above, and makes the main field the emoji target.
                post_content.setFocusable(true);
                post_content.setFocusableInTouchMode(true);
                post_content.requestFocus();
                post_content.requestFocusFromTouch();
                mCommontView = post_content;
                mFaceViewFlowAdapter.setContentView(post_content);
            }
        });
        close_input.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Hides the keyboard, the toolbar and the panel together, and unchecks the toggle
                // so the next tap on it opens the panel again.
                InputUtils.hideSoftInput(AnswerPostActivity.this.context, post_content);
                input_layout.setVisibility(View.GONE);
                facechoose.setVisibility(View.GONE);
                text_face.setChecked(false);
            }
        });


        // The main field drives the publish button here; when it is empty, child text decides
        // through postTextChangerLisener.
        post_content.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

                // A non-empty main field enables publishing whatever the blocks hold. An empty one
                // greys the button, then asks postTextChangerLisener to re-enable it if any block
                // caption still has text.
                if (!TextUtils.isEmpty(s) && s.length() != 0) {
                    topBar.getRightBtn().setEnabled(true);
                    topBar.setRightTextColor(AnswerPostActivity.this.context.getResources().getColor(R.color.color_2cc7c5));
                } else {
                    topBar.setRightTextColor(AnswerPostActivity.this.context.getResources().getColor(R.color.col_aaabb3));
                    topBar.getRightBtn().setEnabled(false);
                    postTextChangerLisener.change(s);
                }

            }
        });


        text_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means open the panel. userClick is set before the keyboard is closed so
                // the keyboard callback does not hide input_layout. The panel is shown 100 ms
                // later and aimed at the current target.
                if (text_face.isChecked()) { //点击后显示
                    userClick = true;

                    EmoticonsKeyboardUtils.closeSoftKeyboard(AnswerPostActivity.this);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            facechoose.setVisibility(View.VISIBLE);
                            mFaceViewFlowAdapter.setContentView(mCommontView);
                        }
                    }, 100);

                } else {
                    // Unchecked means back to typing: the panel hides, the toolbar stays, and the
                    // keyboard is reopened on the current target after 100 ms.
                    mFaceViewFlowAdapter.setContentView(mCommontView);
                    userClick = false;
                    input_layout.setVisibility(View.VISIBLE);
                    facechoose.setVisibility(View.GONE);
                    text_face.setChecked(false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EmoticonsKeyboardUtils.openSoftKeyboard(mCommontView);
                        }
                    }, 100);

                }


            }
        });
        // The user's video flag hides the video button when it is 0; the click handler checks the
        // same value again.
        int video_yn = UserDataSource.getInstance().getUser().getVideo_yn();//是否有拍摄视频权限
        if (video_yn == 0) {
            //视频
            AnswerPostActivity.this.mVedioInsert.setVisibility(View.GONE);
        } else {
            //视频
            AnswerPostActivity.this.mVedioInsert.setVisibility(View.VISIBLE);
        }
        // Clicks pass through RxPermissions.ensure, which emits whether both storage permissions
        // were granted. With permission, a second video is refused, and otherwise the video picker
        // opens for SELECT_VEDIO.
        RxView.clicks(mVedioInsert).compose(mRxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    if (video_yn == 0) {
                        ToastUtils.showToastRes(context, R.string.no_upload_authority);
                        return;
                    }
                    int size = AnswerPostActivity.this.allSelectedVideo.size();
                    if (size <= 0) {
                        InputUtils.hideSoftInput(AnswerPostActivity.this.context, post_content);
                        new Router("/app/select_video").setAnimations(R.anim.slide_in_from_bottom,0).build().navigation((Activity) AnswerPostActivity.this.context, SELECT_VEDIO);
                    } else {
                        ToastUtils.showToastRes(context, R.string.only_one_video);
                    }
                } else {
                    ToastUtils.showMessageRes(context, R.string.permission_multi_hint);
                }
            }
        });
        // A drag on the scroll view hides the keyboard, the toolbar and the panel after 100 ms. If
        // the emoji toggle was on, the bottom margin is reset and the toggle unchecked. Returning
        // false keeps the touch for normal scrolling.
        mNewWritePostScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputUtils.hideSoftInput(AnswerPostActivity.this.context, post_content);
                            facechoose.setVisibility(View.GONE);
                            input_layout.setVisibility(View.GONE);
                            if (text_face.isChecked()) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNewWritePostScrollView.getLayoutParams();
                                params.setMargins(params.leftMargin, params.topMargin, params
                                        .rightMargin, 0);
                                mNewWritePostScrollView.setLayoutParams(params);
                                text_face.setChecked(false);
                            }
                        }
                    }, 100);

                }
                return false;
            }
        });
        // The keyboard is hidden for both the main field and the current target. When permission
        // is granted, the picker opens for SELECT_PIC with the paths of the last picker result as
        // its current selection. When it is refused, a dialog offers the app settings screen.
        RxView.clicks(mInsertImg).compose(mRxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe(granted -> {
            InputUtils.hideSoftInput(AnswerPostActivity.this.context, post_content);
            InputUtils.hideSoftInput(AnswerPostActivity.this.context, mCommontView);
            if (granted) {
                List<String> selectedPaths = new ArrayList<>();
                for (LocalMedia media : mLocalMediaSelectedPicture) {
                    selectedPaths.add(media.getPath());
                }
                PictureJumpUtils.openPictureSelector(AnswerPostActivity.this,
                        9, SELECT_PIC, selectedPaths, true);
            } else {
                AlertDialogCommonUtil.showResDialog((Activity) AnswerPostActivity.this.context, R.string.help_text,
                        R.string.permission_read_external_hint, R.string.exit, R.string.seetings, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialogUtil.openAppSettings((Activity) AnswerPostActivity.this.context);
                            }
                        }, false);
            }

        });
    }

    /**
     * Called by a block's delete button with the block's id and type; a non-zero type switches the
     * prompt to the video wording.
     */
    private IPostDelete postDelete = new IPostDelete() {
        @Override
        public void delete(final long time, int type) {
            String tip_delete_text = getResources().getString(R.string.delete_text_img);

            if (type != 0) { //视频
                tip_delete_text = getResources().getString(R.string.delete_text_video);
            }

            AlertDialogCommonUtil.showTwoButtonDialog(AnswerPostActivity.this, tip_delete_text, getResources().getString(R.string.delete_post_cancle),
                    getResources().getString(R.string.delete_post_ok), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Finds the block whose tag parses to the given id; tags are expected
                            // to be numeric, because Long.parseLong throws on anything else.
                            for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                                APostParent view = (APostParent) mPostLayout.getChildAt(i);
                                Object tagObj = view.getTag();
                                if (null != tagObj) {
                                    long tag = Long.parseLong(tagObj.toString());
                                    if (tag == time) {

                                        // A picture block drops its path from allSelectedPicture
                                        // and the first matching LocalMedia, which is compared by
                                        // tempPath when one is set and by path otherwise, so the
                                        // picker no longer preselects it.
                                        if (view.getImgType() == 0) {
                                            allSelectedPicture.remove(view.getImgPath());
                                            for (int count = 0; count < mLocalMediaSelectedPicture.size(); count++) {
                                                boolean isDel = false;
                                                if (TextUtils.isEmpty(mLocalMediaSelectedPicture.get(count).tempPath)) {
                                                    isDel = mLocalMediaSelectedPicture.get(count).getPath().equals(view.getImgPath());
                                                } else {
                                                    isDel = mLocalMediaSelectedPicture.get(count).tempPath.equals(view.getImgPath());
                                                }
                                                if (isDel) {
                                                    mLocalMediaSelectedPicture.remove(count);
                                                    break;
                                                }
                                            }
                                        } else if (view.getImgType() == 1) {
                                            // A video block resets all video state and starts
                                            // ClearPostDataService.
                                            allSelectedVideo.clear();
                                            mVideoThumbUploadPath = "";
                                            mLocalMediaSelectedVideoPicture.clear();
                                            Intent service = new Intent();
                                            service.setClass(AnswerPostActivity.this, ClearPostDataService.class);
                                            startService(service);
                                        }

                                        // The deleted block's caption is kept. Its line breaks
                                        // become br tags and it is appended to the previous
                                        // block's caption, or to the main field when the first
                                        // block is removed. For example, main text "Hi" and a
                                        // deleted caption "a\nb" give "Hi<br>a<br>b", which is
                                        // rendered back through toHtmlSpannable.
                                        int foucseIndex = -1;
                                        if (i > 0) {
                                            foucseIndex = i - 1;
                                        }
                                        String deleteText = view.getText().toString();

                                        AnswerPostActivity.this.mPostLayout.removeView(view);

                                        // With the last block gone the main field fills the screen
                                        // again; inserting a block sets it back to WRAP_CONTENT.
                                        if (AnswerPostActivity.this.mPostLayout.getChildCount() == 0) {
                                            AnswerPostActivity.this.post_content.getLayoutParams().height = ViewGroup.LayoutParams
                                                    .MATCH_PARENT;
                                        }

                                        if (!TextUtils.isEmpty(deleteText)) {
                                            if (foucseIndex == -1) {
                                                //删除第一个
                                                StringBuffer stringBuffer = new StringBuffer();
                                                stringBuffer.append(post_content.getText().toString()).append("<br>").append(deleteText
                                                        .replaceAll("(\r\n|\r|\n|\n\r)", "<br>"));
                                                String content = stringBuffer.toString().replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                                                CharSequence spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(AnswerPostActivity.this.context,
                                                        post_content.getTextSize(), content);
                                                post_content.setText(spannableString);
                                            } else {
                                                APostParent postImg = (APostParent) AnswerPostActivity.this.mPostLayout.getChildAt(foucseIndex);
                                                StringBuffer stringBuffer = new StringBuffer();
                                                stringBuffer.append(postImg.getText().toString()).append("<br>").append(deleteText
                                                        .replaceAll("(\r\n|\r|\n|\n\r)", "<br>"));
                                                String content = stringBuffer.toString().replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                                                CharSequence spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(AnswerPostActivity.this.context,
                                                        0, content);
                                                postImg.setText(spannableString);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, false);
        }
    };

    /**
     * Opens the block whose tag matches the clicked id and remembers it as mEditPostParent so the
     * preview result can update it.
     */
    private IPostImgClick postClick = new IPostImgClick() {

        @Override
        public void click(long id) {
            //查找到选择对象
            for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                APostParent view = (APostParent) mPostLayout.getChildAt(i);
                Object tagObj = view.getTag();
                if (null != tagObj) {
                    long tag = Long.parseLong(tagObj.toString());
                    if (tag == id) {

                        AnswerPostActivity.this.mEditPostParent = view;

                        if (view.getImgType() == 0) {
                            // A picture looks up its LocalMedia, first by tempPath and otherwise
                            // by path. When matched by path, a crop file from CropUtils replaces
                            // its tempPath. The preview opens for SHOW_PIC with a scale-up
                            // animation from the block's centre; with no match, the list passed is
                            // empty.
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            ArrayList<LocalMedia> temLocalMediaImg = new ArrayList<>(1);
                            //接下来，通过tag 找到其路径在 mLocalMediaSelectedPicture 的位置，然后跳入大图查看
                            for (int subI = 0; subI < mLocalMediaSelectedPicture.size(); subI++) {
                                if (!TextUtils.isEmpty(mLocalMediaSelectedPicture.get(subI).tempPath)) {
                                    if (mLocalMediaSelectedPicture.get(subI).tempPath.equals(AnswerPostActivity.this.mEditPostParent.getImgPath())) {
                                        temLocalMediaImg.add(mLocalMediaSelectedPicture.get(subI));
                                        break;
                                    }
                                } else if (mLocalMediaSelectedPicture.get(subI).getPath().equals(AnswerPostActivity.this.mEditPostParent.getImgPath
                                        ())) {
                                    temLocalMediaImg.add(mLocalMediaSelectedPicture.get(subI));
                                    //看是否生成了裁剪图片
                                    String cropFilePath = CropUtils.getCroppedBitmap(AnswerPostActivity.this.context, Uri.parse(AnswerPostActivity.this
                                            .mEditPostParent.getImgPath())).getPath();
                                    if (!TextUtils.isEmpty(cropFilePath)) {
                                        // Index 0 is the item added just above, since the list
                                        // started empty.
                                        temLocalMediaImg.get(0).tempPath = cropFilePath;
                                    }
                                    break;
                                }
                            }
                            Router router = new Router("/app/post_image_show");
                            router.build().withParcelableArrayList("imagedata_camera_sigle", temLocalMediaImg)
                                    .withString("selectImgUrl", AnswerPostActivity.this.mEditPostParent.getImgPath()).withBoolean("result_flag", true)
                                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                                    .navigation((Activity) AnswerPostActivity.this.context, SHOW_PIC);
                        } else if (view.getImgType() == 1) {
                            //视频点击进入播放
                            Router router = new Router("/app/plvideo_texture");
                            // A video block opens the player on the block's upload path.
                            router.build().withString("videoPath", view.getImgUploadPath()).withInt("mediaCodec", 0).withInt("liveStreaming", 0).navigation
                                    (AnswerPostActivity.this.context);
                        }
                    }
                }
            }

        }
    };

    /**
     * Called when a block's caption gains or loses focus.
     */
    private IPostFocus postFocus = new IPostFocus() {
        @Override
        public void focus(boolean isFocus, View view) {
            if (isFocus) {
                if (null != view && view instanceof EditText) {
                    // A caption that gains focus becomes the emoji target, except while the panel
                    // toggle is active and a target already exists, so emoji keep going to the
                    // field picked before the panel opened.
                    if (!userClick || mCommontView == null) { //点击，不改变焦点对象
                        mCommontView = (SyEditText) view;
                    }
                    mFaceViewFlowAdapter.setContentView(mCommontView);
                    InputUtils.showSoftInput(AnswerPostActivity.this.context, (EditText) view);
                    input_layout.setVisibility(View.VISIBLE);
                    facechoose.setVisibility(View.GONE);
                }
            } else {
                // On focus loss, the main field is re-targeted only if it already holds focus;
                // otherwise nothing changes.
                if (!post_content.isFocused()) {
                    return;
                }
                mCommontView = post_content;
                mFaceViewFlowAdapter.setContentView(mCommontView);
                InputUtils.showSoftInput(AnswerPostActivity.this.context, mCommontView);
                input_layout.setVisibility(View.VISIBLE);
                facechoose.setVisibility(View.GONE);

            }
        }
    };


    /**
     * Result of posting the answer; loading is hidden first in every case.
     */
    private HttpResponse.Listener<PublishDiaryResultModel> addThreadRequestListener = new HttpResponse.Listener<PublishDiaryResultModel>() {

        @Override
        public void onResponse(HttpResponse<PublishDiaryResultModel> response) {
            onLoadingSucc();
            if (null != response && response.isSuccess()) {
                // A non-"0" error code shows the task toast with the server message and clears
                // temporary images in the background. "0" opens the answer detail for the returned
                // post id, posts AnswerPostEvent on EventBus, shows a toast and finishes.
                if (!"0".equals(response.result.getErrorCode())) {
                    TaskToastUtils.showTaskToast(AnswerPostActivity.this.context, response.result.mission_status, response.result.getErrorMsg());

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(TAG, "onResponse: del..addThread error== 0");

                            ImageUtils.clearTempImages();
                        }
                    }).start();

                } else {
                    // 跳转到回答详情页
                    Router answerDetail = new Router("/app/answer_detail");
                    answerDetail.build().withString("answerId", response.result.getPost_id()).navigation(context);
                    EventBus.getDefault().post(new AnswerPostEvent());
                    ToastUtils.showMessage(AnswerPostActivity.this.context, "发布答案成功");
                    finish();
                }
            }
        }
    };


    //上传成功后返回的图片地址
    List<String> backImgUrl = new ArrayList<>();
    /**
     * Handles one upload response. A fully successful response keeps every result, and a partial
     * one keeps only results with status code 200. Each kept body is parsed as JSON, and error 0
     * means that file was accepted. A null response, a null result or no kept results marks the
     * round as failed.
     */
    HttpResponse.Listener<List<PostResult>> mAddPicListener = new HttpResponse.Listener<List<PostResult>>() {
        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            List<PostResult> uploadDatas = null;
            if (null != response) {

                if (null != response.result) {
                    boolean isOk = false;
                    if (response.isSuccess()) {
                        uploadDatas = response.result;
                        isOk = true;
                    } else { //只要不是全部成功，将成功的保留
                        uploadDatas = new ArrayList<>();
                        for (PostResult reResult : response.result) {
                            if (reResult.statusCode == 200) {
                                uploadDatas.add(reResult);
                                isOk = true;
                            }
                        }
                    }

                    if (isOk) {
                        for (PostResult result : uploadDatas) {
                            try {
                                JSONObject data = JSON.parseObject(result.body);

                                int error = data.getIntValue("error");
                                String error_msg = data.getString("error_msg");
                                // The block index comes from the request tag. If the tag is
                                // missing or not an int, the count of responses so far is used
                                // instead.
                                int tagIndex = allUploadCount;
                                try {
                                    if (response.request != null) {
                                        tagIndex = Integer.parseInt(String.valueOf(response.request.getTag()));//获取发送请求对应的Index
                                    }
                                } catch (Exception e) {
                                    CrashReport.postCatchedException(e);
                                    tagIndex = AnswerPostActivity.this.allUploadCount;
                                }

                                if (0 == error) { //上传图片成功
                                    // Once isPush is cleared (cancel or network loss), a success
                                    // is dropped here and treated as a failed upload.
                                    if (!isPush) {
                                        isUploadPicError = true;
                                        continue;
                                    }
                                    // The returned url, width and height are written into the
                                    // block, so getUpLoadInformation can read them when addAnswer
                                    // runs.
                                    AnswerPostActivity.this.addUpLoadImgPath(tagIndex, data);//回写上传成功以后的字段

                                    picsCount++;
                                    backImgUrl.add(data.getString("url"));
                                } else {
                                    isUploadPicError = true;
                                }

                            } catch (Exception e) {
                                isUploadPicError = true;
                                CrashReport.postCatchedException(e);
                                e.printStackTrace();
                            }
                        }

                    } else {//如果已经没成功的了，那就直接表示失败了啊
                        isUploadPicError = true;
                    }
                } else {
                    isUploadPicError = true;
                }
            } else {

                isUploadPicError = true;
            }
            // Counts one per response, whatever happened to it. When the count reaches the number
            // of files the round ends: all accepted posts the answer if still publishing, and any
            // failure shows the failure toast. For example, with 3 files and 1 rejected, picsCount
            // is 2 of 3 and the error flag is set.
            AnswerPostActivity.this.allUploadCount++;

            if (allUploadCount == allSelectedPicture.size()) {
                allUploadCount = 0;
                if (picsCount == allSelectedPicture.size()) {
                    if (isPush) {
                        addAnswer();
                    }
                } else if (isUploadPicError && picsCount < allSelectedPicture.size()) {
                    try {
                        whatToUploadPic();
                    } catch (Exception e) {
                        CrashReport.postCatchedException(new Throwable(e));
                    }
                }
            }
        }
    };


    /**
     * Ends a failed round by hiding loading and asking the user to publish again; it returns
     * quietly once context is null.
     */
    public void whatToUploadPic() {
        if (null == context) {
            return;
        }
        this.onLoadingSucc();
        ToastUtils.showMessage(context, "图片上传失败，请重新发表");
    }

    /**
     * Looks up the block at the upload's child index. A picture stores the url as its upload path,
     * and a video stores it as its thumbnail. A null child is ignored.
     */
    private void addUpLoadImgPath(int position, JSONObject jsonObject) {
        APostParent err = (APostParent) AnswerPostActivity.this.mPostLayout.getChildAt(position);
        if (err != null) {
            if (err.getImgType() == 0) {
                CustomPostImg img = (CustomPostImg) err;
                img.setImgUploadPath(jsonObject.getString("url"));
                img.setmImgWidth(jsonObject.getString("width"));
                img.setmImgHeigh(jsonObject.getString("height"));
            } else if (err.getImgType() == 1) {
                CustomPostVideoImg video = (CustomPostVideoImg) err;
                video.setVideoThumbPath(jsonObject.getString("url"));
                video.setmImgHeigh(jsonObject.getString("height"));
                video.setmImgWidth(jsonObject.getString("width"));
            }
        }
    }


    /**
     * getUpLoadInformation must run first: besides the HTML body it fills mImageUrl, mImageDes and
     * both video paths, which are passed as arguments to the request built right after.
     */
    final void addAnswer() {
        String upLoadInformation = getUpLoadInformation();

        AddthreadnewRequest request = new AddthreadnewRequest("", tag_ids, "", upLoadInformation, anonymous, "", false, mImageUrl,
                mImageDes, mVideoUploadPath, mVideoThumbUploadPath, TimeFormatUtils.formatDuration(mVideoTime), mRewardToggon.isChecked(),addThreadRequestListener);
        request.setQuestionId(question_id);
        sendRequest(request);
    }

    /**
     * Builds the answer body: the main text goes in a text paragraph, then each block adds its
     * media markup followed by a text paragraph of its caption. For example, main "Hi" and a
     * picture with url U, 300 by 200, mark "m" and caption "c" give p.text Hi, then p.image
     * holding the img and p.tip m, then p.text c.
     */
    private String getUpLoadInformation() {
        JSONArray imgUrls = new JSONArray();
        JSONArray imgDes = new JSONArray();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<p class=\"text\">");
        stringBuffer.append(post_content.getText());
        stringBuffer.append("</p>");
        if (mPostLayout != null && mPostLayout.getChildCount() > 0) {

            for (int index = 0; index < mPostLayout.getChildCount(); index++) {
                APostParent view = (APostParent) mPostLayout.getChildAt(index);
                // A video block also sets mVideoThumbUploadPath and mVideoUploadPath; with one
                // video at most, these hold that video's values.
                if (view.getImgType() == 1) {
                    mVideoThumbUploadPath = ((CustomPostVideoImg) view).getmVideoThubmPath();
                    mVideoUploadPath = view.getImgUploadPath();
                    stringBuffer.append("<p class=\"video\"><video controls src=\"");
                    stringBuffer.append(view.getImgUploadPath());
                    stringBuffer.append("\" width=\"");
                    stringBuffer.append(view.getmImgWidth());
                    stringBuffer.append("\" height=\"");
                    stringBuffer.append(view.getmImgHeigh());
                    stringBuffer.append("\"/>");
                    stringBuffer.append("</p>");
                } else if (view.getImgType() == 0) {
                    CustomPostImg postImg = (CustomPostImg) view;
                    // Picture URLs and marks go to the JSON arrays in block order, so index n of
                    // mImageUrl and mImageDes describe the same picture.
                    imgUrls.put(postImg.getImgUploadPath());
                    imgDes.put(postImg.getMarkInfo());
                    String image = new StringBuffer().append("<p class=\"image\"><img").append(" src=\"").append(postImg.getImgUploadPath()).append
                            ("\"").append(" width=\"").append(postImg.getmImgWidth()).append("\"").append(" height=\"").append(postImg
                            .getmImgHeigh()).append("\"").append("/>").append("<p class=\"tip\">").append(postImg.getMarkInfo()).append("</p>")
                            .append("</p>").toString();

                    stringBuffer.append(image);
                }
                stringBuffer.append("<p class=\"text\">");
                stringBuffer.append(view.getText());
                stringBuffer.append("</p>");
            }
            // Written only when blocks exist; otherwise the previous values are kept.
            mImageUrl = imgUrls.toString();
            mImageDes = imgDes.toString();
        }
        LogUtils.e("post_content", stringBuffer.toString());
        return stringBuffer.toString();
    }


    /**
     * Only RESULT_OK results are handled; a cancelled picker or preview changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PIC) {
                //图片选取回调
                if (data != null) {
                    // The picker returns its full selection, which replaces the previous list;
                    // obtainPostResult turns it into the paths inserted below.
                    mLocalMediaSelectedPicture = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> selectImages = PictureSelector.obtainPostResult(mLocalMediaSelectedPicture);
                    if (selectImages != null && selectImages.size() > 0) {
                        //插入的位置
                        int insertIndex = 0;
                        if (!post_content.isFocused()) {
                            boolean isFoucseFound = false;
                            for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                                APostParent view = (APostParent) mPostLayout.getChildAt(i);
                                if (!isFoucseFound) {
                                    isFoucseFound = view.isEditFocused();
                                    if (isFoucseFound) {
                                        insertIndex = i;
                                        break;
                                    }
                                }
                            }
                        }

                        //插入图片布局
                        AnswerPostActivity.this.post_content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;


                        for (int i = 0; i < selectImages.size(); i++) {
                            // Paths already in allSelectedPicture are skipped, so reopening the
                            // picker with its old selection adds only the new ones.
                            if (!allSelectedPicture.contains(selectImages.get(i))) {
                                final CustomPostImg postImg = new CustomPostImg(AnswerPostActivity.this, false);

                                postImg.setPopView(p_layout);
                                postImg.setImgPath(selectImages.get(i));
                                postImg.setOnImgDelete(postDelete);
                                postImg.setOnImgClick(postClick);
                                postImg.setOnPostFocus(postFocus);
                                postImg.setOnPostTextChange(postTextChangerLisener);
                                try {
                                    // With the main field focused and no blocks, the first picture
                                    // goes at 0. Otherwise each picture goes at base plus one, and
                                    // the base then advances. For example, focus in block 2 puts
                                    // the new pictures at 3, 4 and so on. With the main field
                                    // focused and blocks present, insertion starts at 1.
                                    if (post_content.isFocused() && mPostLayout.getChildCount() == 0) {
                                        insertIndex = mPostLayout.getChildCount() == 0 ? 0 : insertIndex;
                                        mPostLayout.addView(postImg, insertIndex); //插入到文本框上面
                                    } else {
                                        mPostLayout.addView(postImg, insertIndex + 1);
                                    }
                                } catch (Exception e) {
                                    LogUtils.log("onActivityResult add view is error");
                                    // If inserting at the computed index fails, the picture is
                                    // appended at the end instead.
                                    mPostLayout.addView(postImg, mPostLayout.getChildCount()); //添加到当前
                                }

                                insertIndex++;
                                // After the last new picture, the scroll moves to it and its
                                // caption takes focus once layout has run.
                                if (i == selectImages.size() - 1) {
                                    Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mNewWritePostScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                            int[] locations = new int[2];
                                            postImg.getLocationInWindow(locations);
                                            int y = locations[1];
                                            mNewWritePostScrollView.smoothScrollTo(0, y);
                                            postImg.requestEditFocus();
                                        }
                                    });
                                }
                            }

                        }
                    }

                    // New paths are registered after their blocks exist, again without duplicates.
                    if (selectImages != null) {
                        for (String path : selectImages) {
                            if (!allSelectedPicture.contains(path)) {
                                allSelectedPicture.add(path);
                            }
                        }
                    }
                }

            } else if (requestCode == SELECT_VEDIO) {
                if (data != null) {
                    // The video picker returns the local file as the first entry of newAddList,
                    // together with an upload path and a thumbnail path.
                    ArrayList<String> paths = data.getExtras().getStringArrayList("newAddList");
                    String uploadPath = data.getExtras().getString("uploadpath");
                    String thumbPath = data.getExtras().getString("videothumbpath");
                    setVideoResult(paths.get(0), uploadPath, thumbPath);
                }
            } else {

                // Any other code is a preview result. Unless doType is "del", the edited block
                // takes the first result's tempPath. The first matching entry of
                // allSelectedPicture is swapped for it as well, compared without case.
                ArrayList<LocalMedia> result = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                String passShowPicUrl = data.getExtras().getString("url");
                String doType = data.getExtras().getString("doType");
                String oldUrl = data.getExtras().getString("oldUrl");
                int showImgIndex = data.getExtras().getInt("showImgIndex");

                LogUtils.d(TAG, "onActivityResult: edit-url=" + passShowPicUrl);
                LogUtils.d(TAG, "onActivityResult: edit-doType=" + doType);
                LogUtils.d(TAG, "onActivityResult: edit-oldUrl=" + oldUrl);
                LogUtils.d(TAG, "onActivityResult: edit-showImgIndex=" + showImgIndex);


                if (!"del".equalsIgnoreCase(doType)) {
                    if (null != AnswerPostActivity.this.mEditPostParent) {
                        AnswerPostActivity.this.mEditPostParent.setImgPath(result.get(0).tempPath);
                    }
                    if (null != allSelectedPicture && allSelectedPicture.size() > 0) {
                        for (int count = 0; count < allSelectedPicture.size(); count++) {
                            if (allSelectedPicture.get(count).equalsIgnoreCase(result.get(0).getPath())) {
                                allSelectedPicture.set(count, result.get(0).tempPath);  //用裁剪后的路径
                                break;
                            }
                        }
                    }

                    // SHOW_PIC also replaces the matching LocalMedia, so reopening the picture
                    // preview uses the edited entry.
                    if (requestCode == SHOW_PIC) {//图片要更新集合里面的数据。
                        for (int i = 0; i < mLocalMediaSelectedPicture.size(); i++) {
                            if (mLocalMediaSelectedPicture.get(i).getPath().equals(result.get(0).getPath())) {
                                mLocalMediaSelectedPicture.set(i, result.get(0));
                                break;
                            }

                        }

                    } else { //视频
                        mLocalMediaSelectedVideoPicture = result;
                    }
                }
            }
        }
    }

    /**
     * Adds the single video block; any earlier path in allSelectedVideo is cleared first.
     */
    private void setVideoResult(String media, String netPath, String thumbPath) {
        allSelectedVideo.clear();
        allSelectedVideo.add(media);
        if (null != allSelectedVideo && allSelectedVideo.size() > 0) {

            int insertIndex = 0;
            // The insertion point follows the same focus search as pictures. With the main field
            // focused or no blocks, the video goes at the base index; otherwise it goes after the
            // focused caption's block.
            if (!post_content.isFocused()) {
                boolean isFoucseFound = false;
                for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                    APostParent view = (APostParent) mPostLayout.getChildAt(i);
                    if (!isFoucseFound) {
                        isFoucseFound = view.isEditFocused();
                        if (isFoucseFound) {
                            insertIndex = i;
                            break;
                        }
                    }
                }
            }

            final APostParent postImg = new CustomPostVideoImg(AnswerPostActivity.this);
            postImg.setImgPath(allSelectedVideo.get(0));
            postImg.setOnImgDelete(postDelete);
            postImg.setOnImgClick(postClick);
            postImg.setOnPostFocus(postFocus);
            postImg.setOnPostTextChange(postTextChangerLisener);
            // The upload path and local thumbnail come from the video picker. The uploaded
            // thumbnail is filled in later by addUpLoadImgPath.
            postImg.setImgUploadPath(netPath);
            ((CustomPostVideoImg) postImg).setVideoLocalImage(thumbPath);
            if (post_content.isFocused()||mPostLayout.getChildCount() == 0) {
                mPostLayout.addView(postImg, insertIndex);
            } else {
                mPostLayout.addView(postImg, insertIndex + 1);
            }
            AnswerPostActivity.this.post_content.getLayoutParams().height = ViewGroup.LayoutParams
                    .WRAP_CONTENT;

            // Runs after layout so the new block has a position: the view scrolls to it and its
            // caption takes focus.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mNewWritePostScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    int[] locations = new int[2];
                    postImg.getLocationInWindow(locations);
                    int y = locations[1];
                    mNewWritePostScrollView.smoothScrollTo(0, y);
                    postImg.requestEditFocus();
                }
            });
        }
    }


    /**
     * Confirming exit stops any running publish, closes the keyboard and finishes without saving.
     */
    private void showExitDialog() {
        AlertDialogCommonUtil.showTitleDialog(this, "您确认要退出吗？", "退出后编辑内容将不保留", "取消", "退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, (dialog, which) -> {
                    AnswerPostActivity.this.stopPublishing();
                    EmoticonsKeyboardUtils.closeSoftKeyboard(AnswerPostActivity.this);
                    dialog.dismiss();
                    finish();
                }, true);
    }


    @Override
    public void onBackPressed() {
        // Any block, main text or selected path means there is something to lose, so exit is
        // confirmed first. An empty screen stops publishing and leaves at once.
        if (mPostLayout.getChildCount() > 0 || !TextUtils.isEmpty(post_content.getText()) || allSelectedPicture.size() > 0) {
            showExitDialog();
        } else {
            AnswerPostActivity.this.stopPublishing();
            EmoticonsKeyboardUtils.closeSoftKeyboard(AnswerPostActivity.this);
            super.onBackPressed();
        }
    }

    /**
     * Stops compression, empties the queue and clears temporary images in the background. If a
     * publish was running, it also hides loading and clears isPush so late upload responses count
     * as failures.
     */
    private void stopPublishing() {
        if (null != zipPicAsyncTask) {
            zipPicAsyncTask.stopCompressing();
        }
        queue.clearQueue();
        new Thread(new Runnable() {
            public void run() {
                ImageUtils.clearTempImages();
            }
        }).start();
        if (isPush) {
            onLoadingSucc();
            new Thread(new Runnable() {
                public void run() {
                    ImageUtils.clearTempImages();
                }
            }).start();
            isPush = false;
        }
    }



    /**
     * Rebuilds the upload list from the blocks in child order, so list index n matches child n
     * when every child is type 0 or 1. Pictures add their local path, and the video adds its local
     * thumbnail and sets mVideoTime. With no blocks, the list is left as it is.
     */
    final void setUploadImgInformation() {
        if (mPostLayout != null && mPostLayout.getChildCount() > 0) {
            allSelectedPicture.clear();
            for (int index = 0; index < mPostLayout.getChildCount(); index++) {
                APostParent view = (APostParent) mPostLayout.getChildAt(index);
                if (view.getImgType() == 0) {
                    allSelectedPicture.add(view.getImgPath());
                } else if (view.getImgType() == 1) {
                    CustomPostVideoImg postImg = (CustomPostVideoImg) view;
                    allSelectedPicture.add(postImg.getmVideoThubmLocalPath());
                    try{
                        mVideoTime = MediaPlayerUtils.getAudioDuration(postImg.getImgPath());
                    }catch (Exception e){
                        mVideoTime=0;
                    }

                }
            }
        }
    }

    /**
     * Runs only while the main field is empty. It disables publishing when every caption is empty
     * and enables it when any has text; when the main field has text the watcher has already
     * enabled it.
     */
    private IPostTextChangerLisener postTextChangerLisener = new IPostTextChangerLisener() {
        @Override
        public void change(Editable s) {
            if (TextUtils.isEmpty(post_content.getText())) {
                boolean isAllNoContent = true;
                for (int i = 0; i < AnswerPostActivity.this.mPostLayout.getChildCount(); i++) {
                    APostParent postViewParent = (APostParent) AnswerPostActivity.this.mPostLayout.getChildAt(i);
                    if (!TextUtils.isEmpty(postViewParent.getText())) {
                        isAllNoContent = false;
                        break;
                    }
                }

                if (isAllNoContent) {
                    topBar.setRightTextColor(AnswerPostActivity.this.context.getResources().getColor(R.color.col_aaabb3));
                    topBar.getRightBtn().setEnabled(false);
                    return;
                }
                topBar.getRightBtn().setEnabled(true);
                topBar.setRightTextColor(AnswerPostActivity.this.context.getResources().getColor(R.color.color_2cc7c5));
            }

        }
    };

    /**
     * Reports the page view each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        thisPageStatis();

    }

    /**
     * Clears the selection lists, stops compression, dismisses the dialog, unregisters the
     * receiver and stops the queue; failures in the guarded part go to the crash reporter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalMediaSelectedPicture.clear();
        mLocalMediaSelectedVideoPicture.clear();
        allSelectedPicture.clear();
        allSelectedVideo.clear();
        if (null != zipPicAsyncTask) {
            zipPicAsyncTask.stopCompressing();
        }
        try {
            if (mUploadDialog != null) {
                if (mUploadDialog.isShowing()) {
                    mUploadDialog.dismiss();
                }
                mUploadDialog = null;
            }
            if (null != receiver) {
                unregisterReceiver(receiver);
            }
            if (null != queue) {
                queue.stopRunning();
            }

        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }
    }

    /**
     * Tags the statistics event with page name "qa_input" and the logged-in user key, then sends
     * it.
     */
    private  void  thisPageStatis(){
        statisticBuilder.setCurrentPage("qa_input",
                LoginDataCenterController.getInstance().userKey)
                .setExtra("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }
}
