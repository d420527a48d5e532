/*
 * Lets a user compose a post from text, tags, a reward switch and either up to nine pictures or
 * one video, then publish it through the presenter. A draft is written to storage under SAVE_TAG
 * and read back in onCreate, so an unfinished post reappears on the next visit. Publishing
 * compresses the pictures, or only the video thumbnail, in a ZipPicAsyncTask that feeds
 * UploadImgQueue. The queue's callback asks the presenter to upload each file, and the presenter
 * reports back through uploadSuccessPicture, uploadErrorPicture and uploadPicturePollEnd. Those
 * callbacks fill shared StringBuffers with HTML paragraphs that become the post body for
 * speakRequest.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.post_custom.UploadImgCallback;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.MediaPlayerUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.manager.UploadImgQueue;
import com.fenberex.component_data.manager.ZipPicAsyncTask;
import com.fenberex.component_data.service.ClearPostDataService;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.side.AlertDialogSideUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.ui.main.NewWriteDiaryPostPicModel;
import com.selvarix.soyoungapp.ui.main.NewWritePostPicAdapter;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSpeakConstract;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSpeakPresenterImpl;
import com.selvarix.soyoungapp.ui.main.model.WriteDiarySaveModel;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router path in the annotation and implements the view side of the presenter
 * contract, so presenter results arrive as the callbacks below. The activity alone owns the shared
 * picture, video and markup state, and the presenter changes the picture lists that are passed to
 * it.
 */
@Route(path = "/app/doctor_speak")
public class DoctorSpeakActivity extends BaseAppCompatActivity implements DoctorSpeakConstract.DoctorSpeakView {


    private TopBar topBar;
    private SyEditText mContent;
    private MyGridView mPictureGrid;
    /**
     * Items shown by the picture grid: one entry per selected picture, in the same order as
     * mAllSelectedPicture, followed by mGridPicMode as the add cell while fewer than nine pictures
     * are chosen.
     */
    private ArrayList<NewWriteDiaryPostPicModel> mPicList;
    private NewWritePostPicAdapter mPicAdapter;
    private Switch mRewardToggon;

    private RelativeLayout mVideoLayout;
    private ImageView mImgClose;
    private ImageView mVideoPlayImg;
    private ImageView mVideoImg;
    private RelativeLayout mAddTagLayout;
    private SyTextView mTagsNameSy;
    private FlowLayout mTagItemsFlow;

    private RxPermissions mRxPermissions;
    private DoctorSpeakConstract.DoctorSpeakPresenter mDoctorSpeakPresenter;
    /**
     * Request code for the picture selector; onActivityResult sends its result to
     * hanldePictureResult.
     */
    public static final int SELECT_PIC = 10;
    /**
     * Request code for the image preview screen; no branch matches it in onActivityResult, so its
     * result goes to hanldeOtherResult.
     */
    public static final int SHOW_PIC = 11;
    public static final int SELECT_VEDIO = 12;//选取视频
    /**
     * Created in initData and started at once; compression tasks push files into it, and its
     * callback starts one presenter upload per file.
     */
    private UploadImgQueue mQueue = null;
    private ZipPicAsyncTask mZipPicAsyncTask = null;
    /**
     * The grid's add-picture cell. initView replaces it, and the same instance must then be reused
     * everywhere, because later code finds it with contains and remove by identity.
     */
    private NewWriteDiaryPostPicModel mGridPicMode = new NewWriteDiaryPostPicModel();
    /**
     * Sentinel URL of the add cell; onItemClick treats any item whose URL contains it as the add
     * button rather than a picture.
     */
    public static final String GRID_ADD_TAG = "R.drawable.write_diary_post_add_img";
    /**
     * Storage key of the saved draft, written by saveWriteTxt, read by showSaveData, and removed
     * on discard or after a successful post.
     */
    public static final String SAVE_TAG = "save_write_doctor_speak";
    /**
     * Sent unchanged as the post type argument of each speakRequest call.
     */
    public static final String POST_TYPE = "7";
    public static final String TAG = "DoctorSpeakActivity";
    /**
     * Holds at most the one chosen video path; a non-empty list switches upload and publish into
     * video mode.
     */
    private ArrayList<String> allSelectedVideo= new ArrayList<>();
    /**
     * Set from the video result's videoPath and both played by the play button and sent as the
     * video path argument of speakRequest.
     */
    private String mVideoUploadPath = "";
    private String mVideoThumbImgLocalPath = "";
    private String mVideoThumbImgUploadPath = "";
    /**
     * Collects the video paragraph markup built in uploadSuccessPicture; cleared at each publish
     * start.
     */
    private StringBuffer mUploadVideoStr = new StringBuffer();

    /**
     * Video duration from MediaPlayerUtils.getAudioDuration, or 0 when reading it throws;
     * formatted with TimeFormatUtils when the post is sent.
     */
    private long mVideoTime = 0;//视频时长
    private ArrayList<String> mAllSelectedPicture = new ArrayList<>();
    /**
     * URLs of pictures uploaded in the current publish; its size is compared with the selected
     * count to show how many failed.
     */
    private List<String> mUploadSuccessList = new ArrayList<>();
    /**
     * Accumulates one image paragraph per successful picture upload, in the order the callbacks
     * arrive.
     */
    private StringBuffer mUploadAllPicStr = new StringBuffer();
    private boolean mIsUploadPictureError = false;//判断图片上传状态
    /**
     * Counts uploadPicturePollEnd calls in picture mode; the post is only decided once it equals
     * the number of selected pictures.
     */
    private int mUploadCount = 0;
    /**
     * True from the publish click until back is pressed; upload completion only sends the post
     * while it is still true.
     */
    private boolean isPush = false;
    private String mTagNames = "";
    private String mTagIds = "";
    /**
     * Post body: the text paragraph built on publish, to which the uploaded media markup is
     * appended just before sending.
     */
    private StringBuffer mContentOnlyStr = new StringBuffer();


    /**
     * Must run before initView and initLisener, because listeners and onResume call the presenter
     * created here.
     */
    public void initData() {
        mDoctorSpeakPresenter = new DoctorSpeakPresenterImpl(this);
        mQueue = new UploadImgQueue(new UploadImgCallback() {
            @Override
            public void onUpload(final String path, final int position) {
                // Posts each queue callback to the UI thread, so the presenter upload and its
                // later view callbacks start there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDoctorSpeakPresenter.pcitureUpload(getUniqueId(), position, path);
                    }
                });
            }
        });
        mQueue.start();
    }


    private void initView() {
        mRxPermissions = new RxPermissions(this);

        topBar = findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTopBarBg(getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(getResources().getColor(R.color.topbar_title));
        topBar.setCenterTitle(getResources().getString(R.string.doctor_speak_title));
        topBar.setRightText(R.string.new_diary_post);
        topBar.setRightTextColor(getResources().getColor(R.color.white));
        topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
        // dpToPx converts the padding, so the button's inset stays the same across screen
        // densities.
        topBar.getRightBtn().setPadding(SystemUtils.dpToPx(context, 10), SystemUtils.dpToPx(context, 5), SystemUtils.dpToPx(context, 10), SystemUtils.dpToPx(context, 5));
        topBar.getRightBtn().setEnabled(true);

        mContent = (SyEditText) findViewById(R.id.post_content);


        //选择图片GridView
        mPictureGrid = (MyGridView) findViewById(R.id.gridview);

        // The grid starts with only the add cell; the delete callback and the presenter's picture
        // handling add and remove around it.
        mPicList = new ArrayList();
        mGridPicMode = new NewWriteDiaryPostPicModel();
        mGridPicMode.setIsSelect(0);
        mGridPicMode.setUrl(GRID_ADD_TAG);
        mPicList.add(mGridPicMode);
        mPicAdapter = new NewWritePostPicAdapter(mPicList, context);
        // Deletes by the same index from both lists, which only works while picture items lead
        // mPicList in the same order as mAllSelectedPicture. With nine pictures the add cell is
        // absent; deleting index 3 leaves eight pictures, and the contains check appends the add
        // cell again.
        mPicAdapter.setDelCallback(new NewWritePostPicAdapter.DelImage() {
            @Override
            public void delImg(int position) {
                mAllSelectedPicture.remove(position);
                mPicList.remove(position);
                if (!mPicList.contains(mGridPicMode)) {
                    mPicList.add(mGridPicMode);
                }
                mPicAdapter.notifyDataSetChanged();
            }
        });
        mPictureGrid.setAdapter(mPicAdapter);

        mVideoLayout = (RelativeLayout) findViewById(R.id.video_layout);

        mImgClose = (ImageView) findViewById(R.id.img_close);
        mVideoPlayImg = (ImageView) findViewById(R.id.video_play_img);
        mVideoImg = (ImageView) findViewById(R.id.video_img);
        mAddTagLayout = (RelativeLayout) findViewById(R.id.add_tag_layout);

        mTagsNameSy = (SyTextView) findViewById(R.id.tags_name);
        mTagItemsFlow = (FlowLayout) findViewById(R.id.tag_items);

        mRewardToggon = (Switch) findViewById(R.id.reward_toggon);

    }

    /**
     * A draft is worth saving when there is text, a picture, a video or tags; the reward switch's
     * state also counts toward this decision.
     */
    private boolean isShowSaveDialog() {
        if (!TextUtils.isEmpty(mContent.getText()) || mAllSelectedPicture.size() > 0 || allSelectedVideo.size() > 0
                || !TextUtils.isEmpty(mTagNames)
                || !mRewardToggon.isChecked()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores text, tags, picture paths and the reward flag; the video path, its stored path and
     * thumbnail are written only when a video is chosen, so showSaveData restores a video only if
     * video_local_img is non-empty.
     */
    private void saveWriteTxt() {
        WriteDiarySaveModel wdModel = new WriteDiarySaveModel();
        wdModel.setContent(mContent.getText().toString());
        wdModel.setTagIds(mTagIds);
        wdModel.setTagNames(mTagNames);
        wdModel.setImgs(mAllSelectedPicture);
        wdModel.isReward = mRewardToggon.isChecked();
        if (allSelectedVideo.size() > 0) {
            wdModel.imgPath = allSelectedVideo.get(0);
            wdModel.imgUpLoadPath = mVideoUploadPath;
            wdModel.video_local_img = mVideoThumbImgLocalPath;
        }
        FileUtils.putObject(context, SAVE_TAG, wdModel);
    }

    private void showSaveDialog() {
        InputUtils.hideKeyboard(context, mContent);
        // Three-button dialog: one button saves the draft and closes, another deletes the saved
        // draft and closes; the remaining label only dismisses the dialog.
        AlertDialogSideUtil.showThreeButtonDialog(
                this,
                "继续发布",
                null,
                "保存并退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveWriteTxt();
                        finish();
                    }
                },
                "直接退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileUtils.removePreference(context, SAVE_TAG);
                        finish();
                    }
                },
                true);

    }

    @Override
    public void onBackPressed() {
        try {
            // Before leaving, any running compression is stopped and queued uploads are dropped,
            // so no upload result can trigger a post after the user backs out.
            if (mZipPicAsyncTask != null) {
                //停止压缩图片
                mZipPicAsyncTask.stopCompressing();
            }
            //停止上传
            mQueue.clearQueue();
            //停止loading
            if (isPush) {
                // Ends the loading view only if a publish was running, and clears isPush so later
                // upload callbacks no longer call speakRequest.
                onLoadingSucc();
                isPush = false;
            }
            if (isShowSaveDialog()) {
                showSaveDialog();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLisener() {
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change asks the presenter to re-evaluate whether posting is possible
                // from the text and the current tag ids and names.
                mDoctorSpeakPresenter.handleUploadEnable(mContent.getText().toString(), mTagIds, mTagNames);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                InputUtils.hideKeyboard(context, mContent);
                // The add cell opens the picture-or-video chooser; tapping any other cell previews
                // that picture.
                if (mPicList.get(position).getUrl().contains(GRID_ADD_TAG)) {
                    AlertDialogUtil.showSideDialogChoice(DoctorSpeakActivity.this, "传照片", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean has) throws Exception {
                                            if (has) {
                                                // Pictures and a video exclude each other: picking
                                                // pictures is ignored while a video is chosen, and
                                                // the video branch below returns while pictures
                                                // exist.
                                                if (allSelectedVideo.size() > 0) {
                                                    return;
                                                }
                                                // Opens the selector with a limit of nine and the
                                                // current selection, so earlier choices stay
                                                // checked; the result returns under SELECT_PIC.
                                                PictureJumpUtils.openPictureSelector(DoctorSpeakActivity.this, 9, SELECT_PIC, mAllSelectedPicture);
                                            } else {
                                                // When storage permission is refused, a dialog can
                                                // send the user to the app's system settings to
                                                // grant it.
                                                AlertDialogCommonUtil.showTwoButtonDialog(
                                                        (Activity) context,
                                                        R.string.help_text,
                                                        R.string.permission_read_external_hint,
                                                        R.string.exit,
                                                        R.string.seetings,
                                                        null,
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                AlertDialogUtil.openAppSettings((Activity) context);
                                                            }
                                                        }, false);
                                            }
                                        }
                                    });
                        }
                    }, "传视频", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean has) throws Exception {
                                            if (has) {

                                                if (mAllSelectedPicture.size() > 0) {
                                                    return;
                                                }

                                                // The video picker returns under SELECT_VEDIO, and
                                                // the presenter then calls getVideoResult.
                                                new Router("/app/select_video")
                                                        .setAnimations(R.anim.slide_in_from_bottom, 0)
                                                        .build()
                                                        .navigation((Activity) context, SELECT_VEDIO);


                                            } else {
                                                ToastUtils.showShortToast(context, R.string.permission_multi_hint);
                                            }
                                        }
                                    });
                        }
                    }, mAllSelectedPicture.size(), allSelectedVideo.size());
                } else { // 预览选中的图片
                    // The tapped cell's screen position and size go to the preview screen so it
                    // can animate from that cell; the scale-up animation also starts at the view's
                    // centre.
                    int[] screenLocation = new int[2];
                    view.getLocationOnScreen(screenLocation);
                    int imgX = screenLocation[0];
                    int imgY = screenLocation[1];
                    int imgWidth = view.getWidth();
                    int imgHeight = view.getHeight();
                    Router router = new Router("/app/image_showe");
                    router.build()
                            .withStringArrayList("simple_list", mAllSelectedPicture)
                            .withString("type", "edit_img")
                            .withString("selectImgUrl", mAllSelectedPicture.get(position))
                            .withInt("x", imgX)
                            .withInt("y", imgY)
                            .withInt("w", imgWidth)
                            .withInt("h", imgHeight)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view //用于动画的原始View
                                    , view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                            .navigation((Activity) context, SHOW_PIC);
                }
            }
        });

        mAddTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router router = new Router("/app/doctor_say_add_tags");
                router.build()
                        .withString("tag_ids", mTagIds)
                        .withString("tag_name", mTagNames)
                        .navigation((Activity) context, 2);
            }
        });

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onBackPressed();
            }
        });

        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                InputUtils.hideKeyboard(context, mContent);
                // Publishing stops here if the authentication check returns true, before any
                // content checks.
                if (AlertDialogUtil.requireAuthentication(context)) {
                   return;
                }

                // A post needs text and at least one tag id, and the device must be online;
                // otherwise a toast explains the problem and nothing is uploaded.
                if (TextUtils.isEmpty(mContent.getText())) {
                    ToastUtils.showShortToast(context, "内容不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mTagIds)) {
                    ToastUtils.showShortToast(context, "至少添加一个标签！");
                    return;
                }

                if (!SystemUtils.isNetworkConnected(context)) {
                    ToastUtils.showShortToast(context, R.string.no_net);
                    return;
                }
                // Resets all per-publish state, so a retry after a failed or abandoned attempt
                // starts with empty markup, counters and error flag.
                isPush = true;
                mIsUploadPictureError = false;
                mUploadCount = 0;
                mUploadAllPicStr.setLength(0);
                mUploadVideoStr.setLength(0);
                mVideoThumbImgUploadPath = "";

                mUploadSuccessList.clear();

                mContentOnlyStr.setLength(0);
                // The typed text is wrapped as the first paragraph; uploaded media markup is
                // appended after it when the post is sent.
                mContentOnlyStr.append("<p class=\"text\">");
                mContentOnlyStr.append(mContent.getText());
                mContentOnlyStr.append("</p>");


                // With no media, a dialog either posts the text at once, with empty media
                // arguments, or opens the picture selector instead.
                if (mAllSelectedPicture.size() == 0 && allSelectedVideo.size() == 0) {
                    AlertDialogCommonUtil.showTwoButtonDialogText(DoctorSpeakActivity.this,
                            "加张图片更直观哦~",
                            "就这么发",
                            "上传图片",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onLoading(R.color.transparent);
                                    mDoctorSpeakPresenter.speakRequest(getUniqueId(), "", mTagIds, POST_TYPE, mContentOnlyStr.toString(),"", "", "", "", "", mRewardToggon.isChecked());
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PictureJumpUtils.openPictureSelector(DoctorSpeakActivity.this, 9, SELECT_PIC, mAllSelectedPicture);
                                }
                            }, false);
                } else {
                    onLoading(R.color.transparent);
                    // In video mode only the thumbnail is compressed and uploaded; the video path
                    // is sent as it is. Otherwise every selected picture goes through compression
                    // and then the upload queue.
                    if (allSelectedVideo.size() > 0) {
                        ArrayList<String> videoThumbImg = new ArrayList<>();
                        videoThumbImg.add(mVideoThumbImgLocalPath);
                        mZipPicAsyncTask = new ZipPicAsyncTask(videoThumbImg, mQueue);
                    } else {
                        mZipPicAsyncTask = new ZipPicAsyncTask(mAllSelectedPicture, mQueue);
                    }

                    mZipPicAsyncTask.execute();

                }
            }
        });

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes the video and its paths, then shows the picture grid again, so pictures
                // can be chosen.
                allSelectedVideo.clear();

                mVideoThumbImgLocalPath = "";
                mVideoUploadPath = "";
                mVideoThumbImgUploadPath = "";

                mVideoLayout.setVisibility(View.GONE);
                mPictureGrid.setVisibility(View.VISIBLE);
            }
        });

        mVideoPlayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the stored video path in the player screen, with mediaCodec and
                // liveStreaming both passed as 0.
                Router router = new Router("/app/plvideo_texture");
                router.build()
                        .withString("videoPath", mVideoUploadPath)
                        .withInt("mediaCodec", 0)
                        .withInt("liveStreaming", 0)
                        .navigation(DoctorSpeakActivity.this.context);
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar before the layout is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_doctor_speak);
        // Order matters: the presenter must exist before views get listeners, and views must exist
        // before showSaveData fills them from the draft.
        initData();
        initView();
        initLisener();
        showSaveData();
    }

    @Override
    protected int getContentID() {
        return R.id.p_layout;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload queue; any exception is reported to Bugly as a caught exception instead
        // of crashing during destroy.
        try {
            if (mQueue != null) {
                mQueue.stopRunning();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }
        if (mPicAdapter != null) {
            mPicAdapter.gcView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks whether posting is possible on return, since tag or content state may have
        // changed on another screen.
        mDoctorSpeakPresenter.handleUploadEnable(mContent.getText().toString(), mTagIds, mTagNames);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Writes the current draft whenever this persistable form of the callback is called.
        saveWriteTxt();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Codes 1 and 2 carry tags, and any other code, including
        // SHOW_PIC, goes to hanldeOtherResult with the picture lists.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == SELECT_PIC) {
                mDoctorSpeakPresenter.hanldePictureResult(data, mPicList, mAllSelectedPicture, mGridPicMode);
            } else if (requestCode == SELECT_VEDIO) {
                mDoctorSpeakPresenter.hanldeVideoResult(data);
            } else if (requestCode == 1 || requestCode == 2) {
                //2标签选择回调
                mDoctorSpeakPresenter.hanldeTagResult(data);
            } else {
                mDoctorSpeakPresenter.hanldeOtherResult(data, mPicList, mAllSelectedPicture, mGridPicMode);

            }
        }
    }

    @Override
    public void getPhotoResult(ArrayList<NewWriteDiaryPostPicModel> mPicList, ArrayList<String> mAllSelectedPicture) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherEditResult(ArrayList<NewWriteDiaryPostPicModel> mPicList, ArrayList<String> mAllSelectedPicture) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherCoverResult(String picId, int position) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherDeleteResult(ArrayList<NewWriteDiaryPostPicModel> mPicList, ArrayList<String> mAllSelectedPicture) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherPasterResult(ArrayList<NewWriteDiaryPostPicModel> mPicList, ArrayList<String> mAllSelectedPicture) {
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getVideoResult(ArrayList<String> selectListImg, final String videoPath, final String imgPath) {
        allSelectedVideo.clear();
        allSelectedVideo.addAll(selectListImg);
        mVideoUploadPath = videoPath;
        mVideoThumbImgLocalPath = imgPath;

        mVideoLayout.setVisibility(View.VISIBLE);
        mPictureGrid.setVisibility(View.GONE);

        try {
            // The duration is read from the first path in the list; if reading fails it falls back
            // to 0.
            mVideoTime = MediaPlayerUtils.getAudioDuration((allSelectedVideo.get(0)));
        } catch (Exception e) {
            mVideoTime = 0;
        }

        Tools.displayImage(context, "file://" + imgPath, mVideoImg, R.drawable.load_main_background);

    }

    /**
     * Called when an upload pass ends. In video mode the single thumbnail upload decides the
     * outcome; in picture mode nothing happens until the count reaches the number of selected
     * pictures.
     */
    @Override
    public void uploadPicturePollEnd() {

        if (allSelectedVideo.size() > 0) {
            // A failed thumbnail upload ends loading and shows a failure toast; no post is sent.
            if (mIsUploadPictureError) {
                onLoadingSucc();
                ToastUtils.showShortToast(context, "发帖失败，请重试");
            }

            if (!mIsUploadPictureError && isPush) {
                // Sends the text followed by the video paragraph, the thumbnail's uploaded URL and
                // the formatted duration.
                mDoctorSpeakPresenter.speakRequest(getUniqueId(), "", mTagIds, POST_TYPE,
                        mContentOnlyStr.append(mUploadVideoStr).toString(),
                        mUploadAllPicStr.toString(), "", mVideoUploadPath, mVideoThumbImgUploadPath, TimeFormatUtils.formatTime(mVideoTime), mRewardToggon.isChecked());
            }

        } else {
            mUploadCount++;
            // Example: three pictures with one failing; after the third call the count is 3, the
            // error flag is set, and sum = 3 - 2 = 1 missing picture is shown in the dialog.
            if (mUploadCount == mAllSelectedPicture.size()) {
                if (mIsUploadPictureError) {
                    int sum = mAllSelectedPicture.size() - mUploadSuccessList.size();
                    new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.new_write_diary_dialog_title))
                            .setMessage(getResources().getString(R.string.new_write_diary_dialog_has) + sum + getResources().getString(R.string.new_write_diary_dialog_msg))
                            .setPositiveButton(getResources().getString(R.string.enter_txt), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming posts with only the pictures that did upload, and
                                    // only if the publish was not abandoned.
                                    if (isPush) {
                                        mDoctorSpeakPresenter.speakRequest(
                                                getUniqueId(),
                                                "",
                                                mTagIds,
                                                POST_TYPE,
                                                mContentOnlyStr.append(mUploadAllPicStr).toString(),
                                                mUploadAllPicStr.toString(),
                                                "",
                                                mVideoUploadPath,
                                                mVideoThumbImgUploadPath,
                                                TimeFormatUtils.formatTime(mVideoTime),
                                                mRewardToggon.isChecked());
                                    }
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancle_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // Cancelling clears the compressed image cache on a background thread
                            // and ends loading without posting.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.e(TAG, "handleMessage: del..msg != 200");
                                    ImageUtils.clearImageCache();
                                }
                            }).start();

                            onLoadingSucc();
                        }
                    }).create().show();

                } else if (isPush) {
                    //需要上传的图片都上传成功了,才请求接口
                    mDoctorSpeakPresenter.speakRequest(
                            getUniqueId(),
                            "",
                            mTagIds,
                            POST_TYPE,
                            mContentOnlyStr.append(mUploadAllPicStr).toString(),
                            mUploadAllPicStr.toString(),
                            "",
                            mVideoUploadPath,
                            mVideoThumbImgUploadPath,
                            TimeFormatUtils.formatTime(mVideoTime),
                            mRewardToggon.isChecked());
                }
            }
        }
    }

    /**
     * Called per successful upload. In video mode the uploaded file is the thumbnail, so its URL
     * becomes the thumbnail path and its width and height size the video tag. In picture mode each
     * URL is recorded and its image paragraph appended.
     */
    @Override
    public void uploadSuccessPicture(int position, String picUrl, String imageW, String imageH) {

        if (allSelectedVideo.size() > 0) {
            mVideoThumbImgUploadPath = picUrl;
            mUploadVideoStr.append("<p class=\"video\"><video controls src=\"");
            mUploadVideoStr.append(mVideoUploadPath);
            mUploadVideoStr.append("\" width=\"");
            mUploadVideoStr.append(imageW);
            mUploadVideoStr.append("\" height=\"");
            mUploadVideoStr.append(imageH);
            mUploadVideoStr.append("\"/>");
            mUploadVideoStr.append("</p>");
        } else {
            mUploadSuccessList.add(picUrl);
            mUploadAllPicStr.append("<p class=\"image\"><img src=\"");
            mUploadAllPicStr.append(picUrl);
            mUploadAllPicStr.append("\" width=\"");
            mUploadAllPicStr.append(imageW);
            mUploadAllPicStr.append("\" height=\"");
            mUploadAllPicStr.append(imageH);
            mUploadAllPicStr.append("\"/><p class=\"tip\">");
            mUploadAllPicStr.append("</p>");
            mUploadAllPicStr.append("</p>");
        }
    }

    @Override
    public void uploadErrorPicture() {
        // Only sets a flag; uploadPicturePollEnd checks it once the pass is complete.
        mIsUploadPictureError = true;
    }

    @Override
    public void showUpEnable(boolean isEnable) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        InputUtils.hideKeyboard(context, mContent);
    }

    @Override
    public void showSaveData() {
        // Without a saved draft the screen stays empty.
        WriteDiarySaveModel wdModel = FileUtils.readObject(context, SAVE_TAG, WriteDiarySaveModel.class);
        if (wdModel == null) {
            return;
        }

        mContent.setText(wdModel.getContent());

        if (wdModel.getImgs() != null && wdModel.getImgs().size() > 0) {
            mAllSelectedPicture.addAll(wdModel.getImgs());
            // Restored pictures replace the add cell, which is appended again after them only
            // while fewer than nine pictures exist, matching the selector's limit.
            mPicList.remove(mGridPicMode);
            for (int i = 0; i < wdModel.getImgs().size(); i++) {
                NewWriteDiaryPostPicModel item = new NewWriteDiaryPostPicModel();
                item.setIsSelect(0);
                item.setUrl(wdModel.getImgs().get(i));
                item.setShowClose(true);
                mPicList.add(item);
            }

            if (mAllSelectedPicture.size() < 9) {
                mPicList.add(mGridPicMode);
            }

            mPicAdapter.notifyDataSetChanged();

            mVideoLayout.setVisibility(View.GONE);
            mPictureGrid.setVisibility(View.VISIBLE);
        }

        // A video is restored only when its thumbnail path was saved; the duration is read again
        // from the video file.
        if (!TextUtils.isEmpty(wdModel.video_local_img)) {
            allSelectedVideo.clear();
            allSelectedVideo.add(wdModel.imgPath);

            mVideoUploadPath = wdModel.imgUpLoadPath;
            mVideoThumbImgLocalPath = wdModel.video_local_img;

            mVideoLayout.setVisibility(View.VISIBLE);
            mPictureGrid.setVisibility(View.GONE);

            try {
                mVideoTime = MediaPlayerUtils.getAudioDuration((allSelectedVideo.get(0)));
            } catch (Exception e) {
                mVideoTime = 0;
            }
            Tools.displayImage(context, "file://" + mVideoThumbImgLocalPath, mVideoImg, R.drawable.load_main_background);
        }
        // Tags are restored through getTagResult so the tag chips are rebuilt as well.
        getTagResult(wdModel.getTagNames(), wdModel.getTagIds());
        mRewardToggon.setChecked(wdModel.isReward);

    }

    @Override
    public void onSpeakRequestSuccess(PublishDiaryResultModel model) {
        // Any error code other than "0" shows the server message and clears the compressed image
        // cache in the background.
        if (!"0".equals(model.getErrorCode())) {
            ToastUtils.showShortToast(context, model.getErrorMsg());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "onResponse: del..addThread error== 0");
                    ImageUtils.clearImageCache();
                }
            }).start();
        } else {
            // When success carries a post id, the draft is deleted, ClearPostDataService is
            // started for video posts, the new post opens with to_share set, and this screen
            // closes. Without a post id nothing further happens.
            if (model.getPost_id() != null) {
                FileUtils.removePreference(context, SAVE_TAG);
                if (allSelectedVideo != null && allSelectedVideo.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, ClearPostDataService.class);
                    startService(intent);
                }

                Router router = new Router("/app/beauty_content_new");
                router.build()
                        .withString("post_id", model.getPost_id())
                        .withBoolean("to_share", true)
                        .navigation(context);
                finish();
            }
        }
    }

    @Override
    public void onSpeakRequestError() {
        ToastUtils.showShortToast(context, "发帖失败，请重试！");
    }

    @Override
    public void onLoadingSucess() {
        onLoadingSucc();
    }

    @Override
    public void getTagResult(String tagNames, String tagIds) {
        mTagIds = tagIds;
        mTagNames = tagNames;

        if (TextUtils.isEmpty(mTagIds)) {
            mTagItemsFlow.setVisibility(View.GONE);
        } else {
            mTagItemsFlow.setVisibility(View.VISIBLE);

            String[] tagNameArr = mTagNames.split("   ");
            // Old chips are removed first, so each call shows only the newest tag set.
            mTagItemsFlow.removeAllViews();

            for (int i = 0; i < tagNameArr.length; i++) {
                SyCheckBox syBtn = new SyCheckBox(context);
                // An empty drawable replaces the check box button, so each chip shows only its
                // text.
                syBtn.setButtonDrawable(new BitmapDrawable());
                syBtn.setText(tagNameArr[i]);
                syBtn.setGravity(Gravity.CENTER);
                syBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                syBtn.setTextColor(getResources().getColorStateList(R.color.normal_color));
                syBtn.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                syBtn.setPadding(SystemUtils.dpToPx(context, 10),
                        0,
                        SystemUtils.dpToPx(context, 10),
                        0);
                syBtn.setHeight(SystemUtils.dpToPx(context, 25));

                // Chips only display tags; changes go through the tag screen opened by the add-tag
                // row.
                syBtn.setClickable(false);
                mTagItemsFlow.addView(syBtn);

            }

        }

    }
}
