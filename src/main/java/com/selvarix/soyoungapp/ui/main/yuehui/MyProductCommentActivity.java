/*
 * Runs the screen where a user writes or edits a review of a purchased product: free text, up to
 * nine pictures, one video and the scores on a rating view. onCreate reads the intent, builds the
 * views and listeners, then asks the server for the rating setup before loading either the edit
 * data or a saved draft. Submitting hands the text and media lists to a presenter that was built
 * with this activity as its view. The view callbacks below carry the upload chain forward: the
 * video cover uploads first, then the images, and submitComment posts once every picture is
 * accounted for. New reviews save drafts under "short_comment_" plus the order id, so each order
 * keeps its own draft.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.b;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.utils.KeyboardUtils;
import com.fenberex.common.utils.MediaUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.cache.CacheUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.draft.DraftUtils;
import com.fenberex.common.utils.time.TimeUtils;
import com.fenberex.common.view.SyEditText;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.beauty.showpic.ImageShoweActivity;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.model.DiaryCommonViewData;
import com.selvarix.soyoungapp.model.RecordBean;
import com.selvarix.soyoungapp.request.CommentInfoRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.ui.main.NewWriteDiaryPostActivity;
import com.selvarix.soyoungapp.ui.main.SelectVideoActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.ChooseProjectActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.PLVideoTextureActivity;
import com.selvarix.soyoungapp.ui.main.writediary.PublishTask;
import com.selvarix.soyoungapp.ui.main.writediary.UploadListener;
import com.selvarix.soyoungapp.ui.main.writediary.UploadThread;
import com.selvarix.soyoungapp.ui.main.yuehui.adapter.MediaAdapter;
import com.selvarix.soyoungapp.ui.main.yuehui.adapter.MediaTouchHelperCallback;
import com.selvarix.soyoungapp.ui.main.yuehui.decoration.GridSpacingDecoration;
import com.selvarix.soyoungapp.ui.main.yuehui.model.ShortCommentPicModel;
import com.selvarix.soyoungapp.ui.main.yuehui.model.ShortCommentSaveMode;
import com.selvarix.soyoungapp.ui.main.yuehui.shortcomment.contract.IShortCommentPresenter;
import com.selvarix.soyoungapp.ui.main.yuehui.shortcomment.contract.IShortCommentView;
import com.selvarix.soyoungapp.ui.main.yuehui.shortcomment.presenter.ShortCommentPresenter;
import com.selvarix.soyoungapp.ui.widget.DiaryCustomRingbarView;
import com.fenberex.common.widget.LoadingView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.DialogUtils;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyProductCommentActivity extends BaseAppCompatActivity implements IShortCommentView {

    private TopBar topBar;
    private ImageView productImage;
    private SyTextView productTitle;
    private DiaryCustomRingbarView evaluateView;
    private SyEditText contentEdit;
    private SyTextView countText;
    private SyTextView tipsText;
    private LinearLayout productLayout;
    private View productPadding;
    private LoadingView loadingView;
    private RecyclerView mediaListView;
    private MediaAdapter mediaAdapter;
    private NestedScrollView scrollView;
    /**
     * Used only by the add-picture and add-video handlers; the Boolean their callback receives
     * decides between opening a picker and showing the storage-permission dialog.
     */
    private b permissions;
    /**
     * videoPath is what the preview plays and what is sent with the comment, and videoCover is the
     * single file uploadVideoCover sends. videoUrl is set by onVideoUrlReady and emptied by
     * clearVideoUrl and setVideoData, so a newly picked video always needs a fresh upload.
     */
    private String videoCover, videoPath, videoDuration, videoUrl;
    /**
     * Both upload tasks are kept in fields so releaseUploaders can cancel whichever one is still
     * running when the user leaves.
     */
    private PublishTask imageUploadTask;
    /**
     * Set from the "edit_flag" extra. It switches loading to presenter.loadEditData, submitting to
     * updateComment, turns off every draft save, and lets back exit without the draft dialog.
     */
    private boolean editMode = false;
    /**
     * Decides whether the "scores" extra lands in orderScores or scores, and is forwarded to
     * updateComment.
     */
    private boolean fromOrder = false;
    /**
     * Concatenated with orderId for the draft save, load and clear calls; a null orderId gives the
     * key "short_comment_null".
     */
    private String draftKeyPrefix = "short_comment_";
    private ShortCommentSaveMode saveMode = new ShortCommentSaveMode();
    /**
     * Whichever score list readIntent fills is applied in initData only when it has exactly five
     * entries.
     */
    private List<RecordBean> orderScores = new ArrayList<>();
    private List<RecordBean> scores = new ArrayList<>();
    /**
     * Shared with the adapter through setImgUrls and replaced by the drag callback. Entries that
     * Tools.isNetUrl accepts do not use up the picker's limit of nine.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * Collects the URLs returned by the image uploads of one publish attempt; it is emptied on
     * each submit click.
     */
    private List<String> resultUrls = new ArrayList<>();
    /**
     * isSuccess and hasCount are reset together on each submit click. hasCount counts finished
     * image uploads against imgUrls.size(), and any failure clears isSuccess.
     */
    private boolean isSuccess = true;
    private int hasCount = 0;
    /**
     * A non-empty list means a video is attached. Only its first entry is written into drafts, and
     * back treats a non-empty list as unsaved work.
     */
    private ArrayList<String> videoThumbs = new ArrayList<>();
    private String content = "";
    private String productId, orderId, productCommentId;
    /**
     * Backing list of the media grid. setMediaData and restoreDraftData clear and refill it in
     * place instead of assigning a new list.
     */
    private ArrayList<ShortCommentPicModel> models = new ArrayList<>();
    /**
     * Holds draft scores only when the draft had exactly five; initData parses each entry as a
     * float.
     */
    private ArrayList<String> scoresList = new ArrayList<>();
    /**
     * img decides whether the product card is shown. The rest are forwarded to the diary screens
     * from showSubmitResultDialog, where has_group "0" chooses the project picker.
     */
    private String img = "", name = "", has_group = "0", group_id = "", url = "", price = "", origin = "";
    private String hosId, hosName, docId, docName;
    /**
     * True from a valid submit click until releaseUploaders runs. It gates the "continue" button
     * of the partial-failure dialog, so leaving the screen stops a pending submit.
     */
    private boolean isPublish = false;
    /**
     * The "comment_yn" extra replaces the default "1"; a value of "0" empties the editor hint in
     * initViews.
     */
    private String saveSuccess = "1";
    private ItemTouchHelper itemTouchHelper;
    /**
     * One worker created and started in initViews and quit in onDestroy. Its upload type, "0" for
     * images and "1" for the video cover, routes every result it reports.
     */
    private UploadThread uploader = null;
    private PublishTask videoUploadTask = null;

    /**
     * The order matters. readIntent fills img, content and saveSuccess before initViews reads
     * them, and initViews creates the presenter and adapter that initListeners and initData use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        readIntent();
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        // When the keyboard opens, the listener scrolls by the editor's measured height so the
        // typing area stays in view above the resized window.
        mImmersionBar.fitsSystemWindows(true).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).statusBarDarkFont(true, 0.2f).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight) {
                if (isKeyboardShowing)
                    scrollView.scrollTo(0, contentEdit.getMeasuredHeight());
            }
        }).init();
    }

    /**
     * The edit extras are read only when "edit_flag" is true. Otherwise saveMode, content and both
     * score lists keep their initial empty values.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            editMode = intent.getBooleanExtra("edit_flag", false);
            if (editMode) {
                saveMode = (ShortCommentSaveMode) intent.getSerializableExtra("edit_mode");
                productCommentId = intent.getStringExtra("product_comment_id");
                content = intent.getStringExtra("content");
                fromOrder = intent.getBooleanExtra("from_order", false);
                if (fromOrder) {
                    orderScores = (List<RecordBean>) intent.getSerializableExtra("scores");
                } else {
                    scores = (List<RecordBean>) intent.getSerializableExtra("scores");
                }
            }
            productId = intent.getStringExtra("pid");
            orderId = intent.getStringExtra("order_id");
            // img and url both come from the "url" extra, so the product card image and the URL
            // forwarded to the new diary screen are the same string.
            img = intent.getStringExtra("url");
            name = intent.getStringExtra("name");
            has_group = intent.getStringExtra("has_group");
            group_id = intent.getStringExtra("group_id");
            url = intent.getStringExtra("url");
            name = intent.getStringExtra("name");
            price = intent.getStringExtra("price");
            origin = intent.getStringExtra("origin");
            if (intent.hasExtra("docName")) {
                docName = intent.getStringExtra("docName");
            }
            docId = intent.getStringExtra("docId");
            hosName = intent.getStringExtra("hosName");
            hosId = intent.getStringExtra("hosId");
            // saveSuccess stays "1" unless the caller supplies "comment_yn".
            if (intent.hasExtra("comment_yn")) {
                saveSuccess = intent.getStringExtra("comment_yn");
            }
        }
    }

    private void initViews() {
        permissions = new b(this);
        presenter = new ShortCommentPresenter(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle("评价");
        topBar.setTopBarBg(context.getResources().getColor(R.color.white));
        topBar.setRightText("提交");
        topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
        topBar.getRightBtn().setPadding(DensityUtils.dp2px(context, 10.0f), DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 10.0f), DensityUtils.dp2px(context, 5.0f));
        topBar.setRightTextColor(context.getResources().getColor(R.color.white));
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitleColor(context.getResources().getColor(R.color.topbar_title));

        scrollView = (NestedScrollView) findViewById(R.id.scrollview_view);
        evaluateView = (DiaryCustomRingbarView) findViewById(R.id.evaluate_view);
        productImage = (ImageView) findViewById(R.id.img);
        productTitle = (SyTextView) findViewById(R.id.tv_title);
        productLayout = (LinearLayout) findViewById(R.id.product_layout);
        productPadding = findViewById(R.id.product_padding);

        // The product card and its padding are shown only when an image URL arrived; an empty or
        // missing one hides both.
        if (TextUtils.isEmpty(img)) {
            productLayout.setVisibility(View.GONE);
            productPadding.setVisibility(View.GONE);
        } else {
            Tools.displayRadius(context, img, productImage, 3);
            productTitle.setText(name);
            productLayout.setVisibility(View.VISIBLE);
            productPadding.setVisibility(View.VISIBLE);
        }

        tipsText = (SyTextView) findViewById(R.id.text_end_tips);
        countText = (SyTextView) findViewById(R.id.text_count_sv);
        contentEdit = (SyEditText) findViewById(R.id.post_content);

        // Edit mode prefills the text and sets the counter to match, because the watcher added
        // further down is not attached yet and would not update it.
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            countText.setText(String.valueOf(content.length()));
        }
        if ("0".equals(saveSuccess))
            contentEdit.setHint("");
        // On focus the current hint is stashed in the view's tag and cleared; on blur it is
        // restored from the tag. This relies on a focus gain always happening before a focus loss.
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFoucs) {
                if (hasFoucs) {
                    String hint = contentEdit.getHint().toString();
                    contentEdit.setTag(hint);
                    contentEdit.setHint("");
                } else {
                    String hint = contentEdit.getTag().toString();
                    contentEdit.setHint(hint);
                }
            }
        });
        mediaListView = (RecyclerView) findViewById(R.id.img_video_list_view);
        mediaAdapter = new MediaAdapter(context, models);
        MediaTouchHelperCallback touchHelp = new MediaTouchHelperCallback(mediaAdapter);
        // After a drag, the callback hands back the reordered image list and models. Both fields
        // are replaced, so the next publish uploads in the new order.
        touchHelp.setOnMediaChangedListener(new MediaTouchHelperCallback.OnMediaChangedListener() {
            @Override
            public void onMediaChanged(ArrayList<String> imagePics, ArrayList<ShortCommentPicModel> models) {
                MyProductCommentActivity.this.models = models;
                imgUrls = imagePics;
            }
        });
        itemTouchHelper = new ItemTouchHelper(touchHelp);
        itemTouchHelper.attachToRecyclerView(mediaListView);
        mediaAdapter.setImgUrls(imgUrls);
        // Four columns with 10 dp gaps. Nested scrolling is turned off below so the grid moves
        // with the outer NestedScrollView instead of scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        mediaListView.setLayoutManager(layoutManager);
        mediaListView.setAdapter(mediaAdapter);
        mediaListView.addItemDecoration(new GridSpacingDecoration(4, DensityUtils.dp2px(context, 10.0f), false));
        mediaListView.setNestedScrollingEnabled(false);
        mediaListView.setHasFixedSize(true);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is refreshed on every change, including when the text is emptied.
                countText.setText(String.valueOf(editable.length()));
            }
        });
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentEdit.requestFocus();
            }
        });
        // Results are posted to the UI thread before they reach the presenter. The upload type is
        // read when a result arrives, so it must stay unchanged until the current batch has
        // reported.
        uploader = new UploadThread(new UploadListener() {
            @Override
            public void onUploaded(final String result, final int picNum) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(uploader.getUploadType())) {
                            presenter.handleImageUploadResult(getUniqueId(), picNum, result);
                        } else {
                            presenter.handleVideoCoverUploadResult(getUniqueId(), result);
                        }
                    }
                });
            }
        });
        uploader.start();
    }

    private void initListeners() {
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                onBackPressed();
            }
        });
        // The right top-bar button is the submit action. Its callback checks the network, logs the
        // submit event, then validates the text before publishing.
        com.jakewharton.rxbinding2.a.a_2.a(this.topBar.getRightBtn()).c(1500L, TimeUnit.MILLISECONDS).a(new io.reactivex.c.g<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (!DensityUtils.isNetConnected(context))
                    ToastUtils.showToast(context, R.string.no_net);
                else {
                    statisticBuilder.setAction("write_evaluation:submit").setFlag("1");
                    FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                    // An empty editor and one with fewer than 15 characters get different toasts.
                    // For example, 14 characters is rejected and 15 passes.
                    if (TextUtils.isEmpty(contentEdit.getText()))
                        ToastUtils.showToast(context, "内容不能为空！");
                    else if (contentEdit.getText().length() < 15)
                        ToastUtils.showToast(context, R.string.short_comment_min_words_alert);
                    else {
                        // The editor is locked while publishing; showErrorToast and the cancel
                        // button of the failure dialog unlock it again.
                        contentEdit.setFocusable(false);
                        // Resetting the per-attempt state lets a retry count uploads from zero and
                        // keeps URLs from an earlier attempt out of resultUrls.
                        isSuccess = true;
                        hasCount = 0;
                        resultUrls.clear();
                        isPublish = true;
                        // hint holds the submit notice from the server response in initData, or ""
                        // when the response had none.
                        presenter.publish(context, hint, videoThumbs, imgUrls, contentEdit.getText().toString());
                    }
                }
            }
        });
        mediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent it = new Intent(context, ImageShoweActivity.class);
                // The grid position indexes models, not imgUrls, so the viewer's start index is
                // found by looking up the model's url in imgUrls; indexOf gives -1 when it is
                // absent.
                it.putExtra("index", imgUrls.indexOf(models.get(position).url));
                it.putStringArrayListExtra("simple_list", imgUrls);
                context.startActivity(it);
            }

            @Override
            public void onVideoClick(int position) {
                Intent it = new Intent(context, PLVideoTextureActivity.class);
                it.putExtra("videoPath", videoPath);
                it.putExtra("mediaCodec", 0);
                it.putExtra("liveStreaming", 0);
                startActivity(it);
            }

            @Override
            public void onAddPicClick() {
                permissions.c(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).a(new io.reactivex.c.g() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ArrayList<String> lastImages = new ArrayList<String>();
                            // Nine slots minus each picture that is already a network URL; local
                            // paths are passed back as preselected. For example, two URLs and one
                            // local path give maxSize 7 and lastImages of one path.
                            int maxSize = 9;
                            if (imgUrls.size() > 0) {
                                for (int i = 0; i < imgUrls.size(); i++) {
                                    if (Tools.isNetUrl(imgUrls.get(i)))
                                        maxSize--;
                                    else
                                        lastImages.add(imgUrls.get(i));
                                }
                            }
                            // Request code 10 is the one onActivityResult treats as a picture
                            // result.
                            PictureJumpUtils.toSelectPic(MyProductCommentActivity.this, maxSize, 10, lastImages);
                            overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                        } else {
                            FenberexPermissionUtils.noFenberexPermissionDialogDo((Activity) context, getResources().getString(R.string.permission_read_external_hint), null, null);
                        }
                    }
                });

            }

            @Override
            public void onAddVideoClick() {
                permissions.c(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).a(new io.reactivex.c.g() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent videoIntent = new Intent(context, SelectVideoActivity.class);
                            videoIntent.putExtra("minute_res", 1);
                            videoIntent.putExtra("fize_size", 70);
                            // Request code 11 falls into the non-10 branch of onActivityResult,
                            // which handles video results.
                            startActivityForResult(videoIntent, 11);
                            overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                        } else {
                            FenberexPermissionUtils.noFenberexPermissionDialogDo((Activity) context, getResources().getString(R.string.permission_read_external_hint), null, null);
                        }
                    }
                });

            }

            @Override
            public void onDeletePic(int position) {
                // editMode is passed along with the lists so the presenter can treat deletions
                // differently when editing.
                presenter.deletePicture(editMode, position, models, imgUrls);
            }

            @Override
            public void onDeleteVideo(int position) {
                presenter.deleteVideo(editMode, position, models);
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // Only the adapter's own ViewHolder type can start a drag.
                if (viewHolder instanceof MediaAdapter.ViewHolder) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });
    }

    /**
     * Drafts are saved here only for new reviews. The first video thumbnail is stored, or "" when
     * no video is attached.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (!editMode)
            presenter.saveDraft(context, draftKeyPrefix + orderId, String.valueOf(contentEdit.getText()), models, imgUrls, videoThumbs != null && videoThumbs.size() > 0 ? videoThumbs.get(0) : "", videoPath, videoCover, evaluateView.getScores());

    }

    /**
     * Cancelled or failed pickers are ignored. Code 10 goes to the picture handler and any other
     * code to the video handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 10)
                presenter.handlePictureResult(data, models, imgUrls);
            else
                presenter.handleVideoResult(data, models);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage("write_evaluation", LoginDataCenterController.getInstance().entry_num).setPageParams();
        FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Gives the base class the scroll view's id as the content view.
     */
    @Override
    protected int getContentID() {
        return R.id.scrollview_view;
    }

    /**
     * "Save as draft" writes the current text, media, video fields and scores under this order's
     * key and finishes. "Exit" clears that key, so an older draft for the order is dropped as
     * well.
     */
    private void showDraftDialog() {
        DialogUtils.createThreeDialog(context, "保存为草稿", "直接退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {//保存
                presenter.saveDraft(context, draftKeyPrefix + orderId, String.valueOf(contentEdit.getText()), models, imgUrls, videoThumbs != null && videoThumbs.size() > 0 ? videoThumbs.get(0) : "", videoPath, videoCover, evaluateView.getScores());
                DialogUtils.dismissDialog();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DraftUtils.clearDraft(context, draftKeyPrefix + orderId);
                DialogUtils.dismissDialog();
                finish();
            }
        }).show();

    }

    /**
     * Cancels both upload tasks and the worker. If a publish was running, it dismisses the loading
     * overlay and clears isPublish, so a failure dialog still open cannot submit afterward.
     */
    private void releaseUploaders() {
        if (imageUploadTask != null)
            imageUploadTask.cancelUpload();
        if (videoUploadTask != null)
            videoUploadTask.cancelUpload();
        uploader.cancel();
        if (isPublish) {
            onLoadingSucc();
            isPublish = false;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Uploads are cancelled before deciding anything, even when the draft dialog then
            // keeps the user on the screen.
            releaseUploaders();
            if (editMode) {
                KeyboardUtils.hideKeyboard(context);
                super.onBackPressed();
            } else {
                // A new review exits directly only when it has no text, no pictures, no video and
                // no score; any one of them brings up the draft dialog instead. Any exception is
                // printed and swallowed.
                if (TextUtils.isEmpty(contentEdit.getText()) && imgUrls.size() <= 0 && videoThumbs.size() <= 0 && !evaluateView.isScored()) {
                    KeyboardUtils.hideKeyboard(context);
                    super.onBackPressed();
                } else {
                    //保存草稿
                    showDraftDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Quitting the worker thread can fail; the exception goes to the crash reporter
            // instead of ending the app.
            if (uploader != null)
                uploader.quit();
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }
    }

    @Override
    public void setVideoData(ArrayList<String> videoUrls, ArrayList<ShortCommentPicModel> models, String videoPath, String videoCover, String videoDuration) {
        videoThumbs.clear();
        if (videoUrls.size() > 0) {
            videoThumbs.addAll(videoUrls);
        }
        this.videoDuration = videoDuration;
        this.videoPath = videoPath;
        this.videoCover = videoCover;
        this.videoUrl = "";
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePictures(ArrayList<ShortCommentPicModel> models, ArrayList<String> imgUrls) {
        mediaAdapter.setImgUrls(imgUrls);
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMediaData(ArrayList<String> imgUrls, ArrayList<ShortCommentPicModel> models, String videoPath, String videoUrl, String videoDuration) {
        this.imgUrls.clear();
        this.imgUrls.addAll(imgUrls);
        this.models.clear();
        this.models.addAll(models);
        mediaAdapter.notifyDataSetChanged();
        this.videoDuration = videoDuration;
        this.videoPath = videoPath;
        this.videoUrl = videoUrl;
    }

    @Override
    public void hideLoading() {
        // Only the most recent overlay can be dismissed, because showLoading creates a new
        // LoadingView each time.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    @Override
    public void showLoading() {
        loadingView = new LoadingView(context, R.style.CustomDialog);
        loadingView.show();
    }

    @Override
    public void uploadVideoCover() {
        ArrayList<String> videoPath = new ArrayList<>();
        videoPath.add(videoCover);
        uploader.setUploadType("1");
        videoUploadTask = new PublishTask(videoPath, uploader);
        videoUploadTask.execute();
    }

    @Override
    public void uploadImages() {
        uploader.setUploadType("0");
        imageUploadTask = new PublishTask(imgUrls, uploader);
        imageUploadTask.execute();
    }

    @Override
    public void onSubmitRequested() {
        submitComment();
    }

    @Override
    public void addUploadedImageUrl(int position, String result) {
        resultUrls.add(result);
    }

    @Override
    public void markUploadFailed() {
        isSuccess = false;
    }

    @Override
    public void onUploadFinished() {
        hasCount += 1;
        if (hasCount == imgUrls.size()) {
            if (isSuccess) {
                submitComment();
            } else {
                int count = imgUrls.size() - resultUrls.size();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getResources().getString(R.string.new_write_diary_dialog_title))
                        .setMessage(getResources().getString(R.string.new_write_diary_dialog_has) + count
                                + getResources().getString(R.string.new_write_diary_dialog_msg))
                        .setPositiveButton(getResources().getString(R.string.enter_txt), new DialogInterface.OnClickListener() {
                            // Continue submits with only the URLs that uploaded, and only if the
                            // publish was not cancelled in the meantime.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //点击确定，继续提交
                                if (isPublish) {
                                    submitComment();
                                }
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancle_txt)
                        , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancel clears the cache on a background thread, unlocks the
                                // editor and dismisses the loading overlay, leaving the user free
                                // to edit and retry.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CacheUtils.clearCache();
                                    }
                                }).start();
                                contentEdit.setFocusable(true);
                                contentEdit.setFocusableInTouchMode(true);
                                onLoadingSucc();
                            }
                        }).create().show();
            }
        }
    }

    @Override
    public void onVideoUrlReady(String url) {
        videoUrl = url;
        // 有图片则上传图片
        if (imgUrls.size() > 0) {
            uploader.setUploadType("0");
            imageUploadTask = new PublishTask(imgUrls, uploader);
            imageUploadTask.execute();
        } else {
            submitComment();
        }
    }

    @Override
    public void clearVideoUrl() {
        videoUrl = "";
    }

    @Override
    public void restoreDraftData(String text, ArrayList<ShortCommentPicModel> models, ArrayList<String> imgUrls, ArrayList<String> videoPic, String videoPath, String videoCover, ArrayList<String> scores) {
        if (!TextUtils.isEmpty(text)) {
            contentEdit.setText(text);
        }
        this.models.clear();
        this.models.addAll(models);
        this.imgUrls.clear();
        this.imgUrls.addAll(imgUrls);
        this.videoThumbs.clear();
        if (videoPic.size() > 0) {
            this.videoThumbs.addAll(videoPic);
            try {
                if (videoThumbs.size() > 0)
                    this.videoDuration = TimeUtils.formatDuration(MediaUtils.getDuration(videoThumbs.get(0)));
            } catch (Exception e) {
                this.videoDuration = "00:00";
            }
        } else {
            this.videoDuration = "";
        }
        this.videoPath = videoPath;
        this.videoCover = videoCover;
        mediaAdapter.notifyDataSetChanged();
        this.scoresList.clear();
        // Draft scores are kept only as a full set of five. initData applies scoresList right
        // after asking the presenter to load the draft.
        if (scores != null && scores.size() > 0 && scores.size() == 5)
            this.scoresList.addAll(scores);
    }

    @Override
    public void showSubmitResultDialog(TaskToastMode tasks, String message) {
        AlertDialogUtils.show2BtnImg(context, message, "以后再说", "完善日记", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.dissDialog();
                EventBus.getDefault().post(new YuYueSuccessEvent());
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.dissDialog();
                EventBus.getDefault().post(new YuYueSuccessEvent());
                Intent intent = new Intent();
                if ("0".equals(has_group)) {
                    intent.setClass(context, ChooseProjectActivity.class);
                    intent.putExtra("pid", productId);
                    intent.putExtra("product_name", name);
                    intent.putExtra("doctor_name", docName);
                    intent.putExtra("doctor_id", docId);
                    intent.putExtra("hospital_name", hosName);
                    intent.putExtra("hospital_id", hosId);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("comment_yn", "1");
                    intent.putExtra("isGoWriteDiary", true);
                    intent.putExtra("from_comment", true);
                } else {
                    //跳转新建日记
                    intent.setClass(context, NewWriteDiaryPostActivity.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("isDiary", true);
                    intent.putExtra("pid", productId);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("url", url);
                    intent.putExtra("name", name);
                    intent.putExtra("hosName", hosName);
                    intent.putExtra("hosId", hosId);
                    intent.putExtra("docName", docName);
                    intent.putExtra("price", price);
                    intent.putExtra("origin", origin);
                    intent.putExtra("num", "3");
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void showErrorToast(String message) {
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        ToastUtils.showMessage(context, message);
    }

    @Override
    public void onSubmitSuccess(String message) {
        ToastUtils.showMessage(context, message);
        KeyboardUtils.hideKeyboard(context, contentEdit);
        EventBus.getDefault().post(new YuYueSuccessEvent());
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void showSuccessDialog(TaskToastMode tasks, String message) {
        AlertDialogUtils.showOneBtnDialogImg(context, message, "好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.dissDialog();
                KeyboardUtils.hideKeyboard(context, contentEdit);
                EventBus.getDefault().post(new YuYueSuccessEvent());
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showMessage(context, message);
    }

    /**
     * The submit notice from the comment-info response, passed to presenter.publish.
     */
    private String hint = "";

    /**
     * The overlay stays up until the comment-info response arrives, and that response decides the
     * tips text, the submit hint and the rating view's setup. Edit data or the draft is requested
     * only afterward, so everything restored lands on a configured rating view.
     */
    private void initData() {
        onLoading(R.color.transparent);
        sendRequest(new CommentInfoRequest(Tools.getUserInfo(context).getUid(), productId, orderId, new ApiResponse.ResponseCallback<DiaryCommonViewData>() {
            @Override
            public void onResponse(ApiResponse<DiaryCommonViewData> response) {
                onLoadingSucc();
                evaluateView.setVisibility(View.VISIBLE);
                final DiaryCommonViewData data = response.data;
                if (data.responseData != null) {
                    if (!TextUtils.isEmpty(data.responseData.money_yn_default_html_notice)) {
                        String tip = data.responseData.money_yn_default_html_notice;
                        // From Android N onward the fromHtml overload with FROM_HTML_MODE_LEGACY
                        // is used, and older versions fall back to the single-argument form.
                        Spanned textStr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                Html.fromHtml(tip, Html.FROM_HTML_MODE_LEGACY) :
                                Html.fromHtml(tip);
                        tipsText.setText(textStr);
                    }
                    if (!TextUtils.isEmpty(data.responseData.money_yn_submit_notice)) {
                        hint = data.responseData.money_yn_submit_notice;
                    }
                }
                if (editMode)
                    presenter.loadEditData(saveMode);
                else
                    presenter.loadDraft(context, draftKeyPrefix + orderId);
                evaluateView.setData(data.responseData);
                evaluateView.setTipVisibility(View.GONE);
                // Each score must parse as a float. A bad entry is reported to the crash reporter,
                // and the scores before it stay set.
                try {
                    if (editMode) {
                        if (fromOrder) {
                            if (orderScores != null && orderScores.size() == 5)
                                for (int i = 0; i < orderScores.size(); i++) {
                                    evaluateView.setScore(i, Float.parseFloat(orderScores.get(i).record_value));
                                }
                        } else {
                            if (scores != null && scores.size() == 5)
                                for (int i = 0; i < scores.size(); i++) {
                                    evaluateView.setScore(i, Float.parseFloat(scores.get(i).record_value));
                                }
                        }
                    } else {
                        if (scoresList != null && scoresList.size() == 5)
                            for (int i = 0; i < scoresList.size(); i++) {
                                evaluateView.setScore(i, Float.parseFloat(scoresList.get(i)));
                            }
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }));
    }

    private void submitComment() {
        // The comment info, tag and both scores are read from the rating view at send time,
        // together with whatever URLs the uploads collected. editMode picks updateComment, which
        // also needs productCommentId and fromOrder, over postComment.
        String commentInfo = evaluateView.getCommentInfo();
        String tagId = evaluateView.getTagId();
        String tag = evaluateView.getTag();
        String score_service = String.valueOf(evaluateView.getScore(0));
        String score_effect = String.valueOf(evaluateView.getScore(5));
        if (editMode)
            presenter.updateComment(getUniqueId(), Tools.getUserInfo(context).getUid(), productId, orderId, commentInfo, tagId, tag, score_service, score_effect, resultUrls, videoUrl, videoDuration, videoPath,
                    productCommentId, contentEdit.getText().toString(), fromOrder);
        else
            presenter.postComment(getUniqueId(), Tools.getUserInfo(context).getUid(), productId, orderId, commentInfo, tagId, tag, score_service, score_effect, resultUrls, videoUrl, videoDuration, videoPath,
                    contentEdit.getText().toString());
    }

    /**
     * Created in initViews; every listener and callback that uses it is set up after that point in
     * onCreate.
     */
    private IShortCommentPresenter presenter;
}
