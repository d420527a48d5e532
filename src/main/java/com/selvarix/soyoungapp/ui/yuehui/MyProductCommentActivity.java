/*
 * Runs the screen where a user writes a product review: a text body, pictures, a video and a set
 * of ring-bar ratings, either as a new review or as an edit of an existing one. onCreate reads the
 * intent extras, builds the views, wires the listeners and then loads the rating layout from the
 * server; the picture list is then filled from the edit model or from a saved draft. Submitting
 * hands the text and media lists to the ShortCommentImpl presenter, which is built with this
 * activity as its view and reports back through the view methods here. Those methods compress
 * files into one shared UploadImgQueue, whose current tag decides whether each result goes up as a
 * picture or as the video thumbnail. When the uploads are done, addCommonRequest posts the review,
 * and an unsent new review can be kept as a draft keyed by its order id.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityOptionsCompat;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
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
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.RecordBean;
import com.fenberex.component_data.manager.UploadImgQueue;
import com.fenberex.component_data.manager.ZipPicAsyncTask;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.side.AlertDialogSideUtil;
import com.fenberex.module_experience.event.MyFreeExperienceEvent;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.model.DiaryCommonViewData;
import com.selvarix.soyoungapp.net.DiaryCommonViewRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.yuehui.adapter.ShortCommentPicAdapter;
import com.selvarix.soyoungapp.ui.yuehui.adapter.ShortCommentRecyItemTouchHelperCallback;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentPicModel;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentSaveMode;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.ShortCommentConstract;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.presenter.ShortCommentImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.DiaryCustomRingbarView;
import com.fenberex.common.view.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/my_product_comment")
public class MyProductCommentActivity extends BaseAppCompatActivity implements ShortCommentConstract.ShortCommentView {
    /**
     * Request code for the picture picker. onActivityResult checks only this code, so every other
     * successful result, including SELECT_VEDIO, is handled as a video result.
     */
    public static final int SELECT_PIC = 10;
    public static final int SELECT_VEDIO = 11;

    private TopBar topBar;
    private NestedScrollView mScollview;
    private ImageView mTopImg;
    private SyTextView mTvTitle, mTextCountSv, mTextEndTipsSv;
    private SyEditText mContent;
    private DiaryCustomRingbarView mEvaluateView;
    /**
     * Read from the "pid" and "order_id" extras and sent with every server request. mOrderId also
     * forms the draft key TAG + mOrderId, so each order has its own draft.
     */
    private String mPid, mOrderId;
    /**
     * mEditFlag picks the edit path: pictures come from mEditModel, the review is posted with
     * diaryEditComment, no draft is saved and back closes without a prompt. mFromOrderFlag decides
     * which list receives the "scores" extra and is passed on to diaryEditComment.
     */
    private boolean mEditFlag = false, mFromOrderFlag = false;
    /**
     * Sent only with diaryEditComment, to identify the review being edited.
     */
    private String mProductCommentId;
    /**
     * Prefix of the draft preference key. With order id "42" the key is "short_comment_42";
     * initPicList, saveMode and removePreference all use this same key.
     */
    private String TAG = "short_comment_";
    /**
     * Tags set on mQueue before a compression task starts. The queue callback reads the tag when
     * each file comes back, so IMG_FLAG sends it to pcitureUpload and any other tag sends it to
     * videoUpload.
     */
    public static final String IMG_FLAG = "0";
    public static final String VIDEO_FLAG = "1";
    private RecyclerView mVideoImgsListView;
    private ShortCommentPicAdapter mShortCommentPicAdapter;
    /**
     * Used to ask for storage permissions before the picture or video picker opens.
     */
    private RxPermissions mRxPermissions;
    private ShortCommentConstract.ShortCommentPresenter mPresenter;
    /**
     * Attached to the grid in initView, so that a long press on a picture cell can start a drag to
     * reorder.
     */
    private ItemTouchHelper itemTouchHelper;
    private LoadingDialog loadingView;
    /**
     * The single upload queue. It is created and started in initView, fed by ZipPicAsyncTask,
     * emptied by exit and stopped in onDestroy.
     */
    private UploadImgQueue mQueue = null;
    //视频截图
    private String mVideoThumbImgLocalPath;

    /**
     * 上传视频后服务器返回的图片的Url地址
     */
    private String mVideoUploadImg;

    //服务器返回的视频视频的路径
    private String mVideoUploadPath;

    //视频时长
    private String mVideoDuration;
    /**
     * Kept so that exit can stop a compression that is still running. mZipPicAsyncTask is replaced
     * each time a picture upload starts.
     */
    private ZipPicAsyncTask mZipPicAsyncTask;
    private ZipPicAsyncTask mZipVideoAsyncTask = null;

    /**
     * 如果是编辑，当前的对象
     */
    private ShortCommentSaveMode mEditModel = new ShortCommentSaveMode();
    /**
     * Filled from the "scores" extra when editing; mFromOrderFlag decides which of the two lists
     * gets it. getCommonView applies a list only when it has exactly five entries.
     */
    private List<RecordBean> mOrderRecordListMode = new ArrayList<RecordBean>();
    private List<RecordBean> mEditRecordList = new ArrayList<RecordBean>();

    /**
     * 上传图片或者视频的list 回显
     */
    private ArrayList<String> mAllSelectedPicture = new ArrayList<String>();

    /**
     * Server paths of the pictures that uploaded, in the order uploadSuccessPicture was called. It
     * is cleared on each submit and sent as the picture list by addCommonRequest.
     */
    private List<String> mUploadSuccessList = new ArrayList<String>();
    /**
     * 上传图片期间，某张上传失败。
     */
    private boolean mIsUploadPictureError = false;
    /**
     * 记录上传commit返回的次数
     */
    private int mUploadCount = 0;

    /**
     * 所有的视频的list 回显
     */
    private ArrayList<String> allSelectedVideo = new ArrayList<String>();

    /**
     * 所有图片模型集合
     */
    private ArrayList<ShortCommentPicModel> mPicList = new ArrayList<ShortCommentPicModel>();
    /**
     * 从保存地址获取的分数数据
     */
    private ArrayList<String> mSaveScores = new ArrayList<String>();

    /**
     * Text of the review being edited. initView puts it into the editor and the character counter.
     */
    private String mEditContent = "";

    /**
     * 商品图片地址和名称
     */
    private String mImgUrl = "", mName = "";
    /**
     * The product header and its padding are shown only when an image url came with the intent.
     */
    private LinearLayout mProductLayout;
    private View mProductPadding;

    /**
     * 拼团要需要的字段
     */
    private String has_group = "0", group_id = "";

    /**
     * Used only when forwarding to the diary-post route in commentSuccess.
     */
    private String url = "",//图片地址
            name = "",//名称
            price = "",
            origin = "";

    //判断发送数据时是否点击push
    private boolean isPush = false;

    /**
     * Notice text from the common-view response, passed to shortCommentUpload on submit. It stays
     * empty when the server sends none.
     */
    private String mSubmitText="";
    /**
     * 评论模式 是否可以写文字评论，1：翻牌，写评论  0：翻牌
     * */
    private String mCommentYn = "1";
    /**
     * Read from the intent and forwarded unchanged to the diary routes in commentSuccess.
     * activity_id is also sent with the common-view request and with every review request, and it
     * stays null unless from_my_free_experience is true.
     */
    private String docName;
    private String docId;
    private String hosName;
    private String hosId;
    private boolean from_my_free_experience;
    private String activity_id;
    private String menu1_id;
    private String menu2_id;
    private String item_id;
    private String item_name;

    /**
     * Returns the scroll view's id to BaseAppCompatActivity.
     */
    @Override
    protected int getContentID() {
        return R.id.scrollview_view;
    }

    /**
     * The order matters. getIntentData must come before initView, because initView reads mImgUrl,
     * mEditContent and mCommentYn. initView must come before initLisener, because the listeners
     * attach to topBar and mShortCommentPicAdapter, which initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        getIntentData();
        initView();
        initLisener();
        getCommonView();
    }

    /**
     * Copies the launch extras into fields; a null intent leaves every default in place. Edit-only
     * extras are read only when edit_flag is true, and free-experience extras only when
     * from_my_free_experience is true. A missing string extra yields null, so fields such as
     * has_group and url lose their "" or "0" defaults when the extra is absent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mEditFlag = intent.getBooleanExtra("edit_flag", false);
            if (mEditFlag) {
                // Depending on from_order, the "scores" extra goes into either
                // mOrderRecordListMode or mEditRecordList, so only one of the two is filled from
                // the intent.
                mEditModel = (ShortCommentSaveMode) intent.getSerializableExtra("edit_mode");
                mProductCommentId = intent.getStringExtra("product_comment_id");
                mEditContent = intent.getStringExtra("content");
                mFromOrderFlag = intent.getBooleanExtra("from_order", false);
                if (mFromOrderFlag) {
                    mOrderRecordListMode = (List<RecordBean>) intent.getSerializableExtra("scores");
                } else {
                    mEditRecordList = (List<RecordBean>) intent.getSerializableExtra("scores");
                }

            }
            mPid = intent.getStringExtra("pid");
            mOrderId = intent.getStringExtra("order_id");
            mImgUrl = intent.getStringExtra("url");
            mName = intent.getStringExtra("name");
            // Read whether or not this is an edit. has_group becomes null when the extra is
            // absent, and commentSuccess then takes its non-"0" branch.
            has_group = intent.getStringExtra("has_group");
            group_id = intent.getStringExtra("group_id");

            url = intent.getStringExtra("url");
            name = intent.getStringExtra("name");
            price = intent.getStringExtra("price");
            origin = intent.getStringExtra("origin");

            if (intent.hasExtra("docName")){
                docName =  intent.getStringExtra("docName");
            }
            docId =  intent.getStringExtra("docId");
            hosName =  intent.getStringExtra("hosName");
            hosId =  intent.getStringExtra("hosId");
            // Without the extra, the default "1" stays, and initView leaves the editor hint in
            // place.
            if(intent.hasExtra("comment_yn")){
                mCommentYn =intent.getStringExtra("comment_yn");
            }
            from_my_free_experience = intent.getBooleanExtra("from_my_free_experience", false);
            if (from_my_free_experience){
                activity_id = intent.getStringExtra("activity_id");
                menu1_id =  intent.getStringExtra("menu1_id");
                menu2_id =  intent.getStringExtra("menu2_id");
                item_id =  intent.getStringExtra("item_id");
                item_name =  intent.getStringExtra("item_name");
            }
        }
    }

    /**
     * Wires the back button, the throttled submit button and the adapter's callbacks.
     * mShortCommentPicAdapter and mPresenter must already exist, which initView ensures.
     */
    private void initLisener() {

        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                onBackPressed();
            }
        });
        // throttleFirst lets the first tap through and drops further taps within 1.5 s, so a quick
        // double tap starts only one submit.
        RxView.clicks(topBar.getRightBtn())
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (!SystemUtils.isNetworkConnected(context)) {
                            ToastUtils.showLongToast(context, R.string.no_net);
                            return;
                        }
                        // When requireAuthentication returns true, the click ends here, before
                        // tracking or uploading.
                        if (AlertDialogUtil.requireAuthentication(context)) {
                            return;
                        }
                        statisticBuilder.setAction("write_evaluation:submit").setClickFlag("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // The text must be non-empty and at least 15 characters long. For example,
                        // 14 characters shows the minimum-words toast, and the editor stays usable
                        // because focus has not been taken away yet.
                        if (TextUtils.isEmpty(mContent.getText())) {
                            ToastUtils.showShortToast(context, "内容不能为空！");
                            return;
                        }
                        if (mContent.getText().length() < 15) {
                            ToastUtils.showLongToast(context, R.string.short_comment_min_words_alert);
                            return;
                        }
                        InputUtils.toggleKeyboard(context);
                        // The editor is locked during the upload. commentError, editError,
                        // uploadVideoError and the cancel button of the picture-failure dialog
                        // make it focusable again.
                        mContent.setFocusable(false);
                        // Resets the per-submit state: the failure flag, the counter compared in
                        // uploadPicturePollEnd and the success list. isPush marks that finished
                        // uploads should go on to post the review.
                        mIsUploadPictureError = false;
                        mUploadCount = 0;
                        mUploadSuccessList.clear();
                        isPush = true;
                        mPresenter.shortCommentUpload(context, mSubmitText,allSelectedVideo, mAllSelectedPicture, mContent.getText().toString());
                    }
                });

        mShortCommentPicAdapter.setOnAllClickLisener(new ShortCommentPicAdapter.AllClickLisener() {
            @Override
            public void clickLongMyChannel(RecyclerView.ViewHolder viewHolder) {
                // Only picture cells start a drag; a long press on any other view holder type does
                // nothing.
                if (viewHolder instanceof ShortCommentPicAdapter.ImgViewHolder) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }

            @Override
            public void delImg(int position) {
                // Deletion is left to the presenter, which receives the activity's own list
                // objects together with the edit flag.
                mPresenter.imgDelete(mEditFlag, position, mPicList, mAllSelectedPicture);
            }

            @Override
            public void delVideo(int position) {
                // The presenter removes the video entry from mPicList; the local video fields are
                // not touched here.
                mPresenter.videoDelete(mEditFlag, position,mPicList);
            }

            @Override
            public void imgAddClick() {
                mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // The picker limit starts at 9 and drops by one for each entry
                                    // that is already a network url; local paths are passed as the
                                    // current selection. For example, 3 urls and 2 local paths
                                    // give selectCount 6, with those 2 paths preselected.
                                    int selectCount = 9;
                                    ArrayList<String> mSelectedList = new ArrayList<String>();
                                    if (mAllSelectedPicture.size() > 0) {
                                        for (int index = 0; index < mAllSelectedPicture.size(); index++) {
                                            if (Tools.isNetUrl(mAllSelectedPicture.get(index))) {
                                                selectCount--;
                                            } else {//截取需要选择图片的path
                                                mSelectedList.add(mAllSelectedPicture.get(index));
                                            }
                                        }
                                    }
                                    PictureJumpUtils.toSelectPicture(MyProductCommentActivity.this, selectCount, SELECT_PIC, mSelectedList);
                                    overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                                } else {
                                    // If the user refuses, a two-button dialog appears whose
                                    // second button opens this app's settings page.
                                    AlertDialogCommonUtil.showTwoButtonDialog((Activity) context, R.string.help_text,
                                            R.string.permission_read_external_hint, R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    AlertDialogUtil.openAppSettings((Activity) context);
                                                }
                                            }, false);
                                }
                            }
                        });
            }

            @Override
            public void imgClick(int position, View view) {
                // The tapped cell's screen position and size go to the viewer as the x, y, w and h
                // extras, with a scale-up animation from its centre. The index is where the tapped
                // model's url sits in mAllSelectedPicture, not the adapter position.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int w = view.getWidth();
                int h = view.getHeight();
                new Router("/app/image_showe")
                        .build()
                        .withInt("index",
                                mAllSelectedPicture.indexOf(mPicList.get(position).url))
                        .withStringArrayList("simple_list", mAllSelectedPicture).withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h)
                        .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                        .navigation(context);
            }

            @Override
            public void videoAddClick() {
                mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // The video selector opens with the extras shown; its result
                                    // comes back to onActivityResult under SELECT_VEDIO.
                                    new Router("/app/select_video").setAnimations(R.anim.slide_in_from_bottom, 0).build()
                                            .withInt("minute_res", 1)
                                            .withInt("fize_size", 70)
                                            .navigation((Activity) context, SELECT_VEDIO);
                                } else {
                                    AlertDialogCommonUtil.showTwoButtonDialog((Activity) context, R.string.help_text,
                                            R.string.permission_read_external_hint, R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    AlertDialogUtil.openAppSettings((Activity) context);
                                                }
                                            }, false);

                                }
                            }
                        });

            }

            @Override
            public void videoClick(int position) {
                // Plays mVideoUploadPath, as last set by getVideoResult, getEditResult or
                // showSaveData.
                new Router("/app/plvideo_texture").build().withString("videoPath", mVideoUploadPath).withInt("mediaCodec", 0)
                        .withInt("liveStreaming", 0).navigation(context);

            }
        });
    }

    /**
     * Creates the presenter and the permission helper, styles the top bar, fills the product
     * header and editor from the intent fields, builds the draggable four-column grid and starts
     * the upload queue.
     */
    private void initView() {
        mRxPermissions = new RxPermissions(this);
        mPresenter = new ShortCommentImpl(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle("评价");
        topBar.setTopBarBg(context.getResources().getColor(R.color.white));
        topBar.setRightText("提交");
        topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
        topBar.getRightBtn().setPadding(SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 5), SystemUtils.dip2px(context, 10),
                SystemUtils.dip2px(context, 5));
        topBar.setRightTextColor(context.getResources().getColor(R.color.white));
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitleColor(context.getResources().getColor(R.color.topbar_title));

        mScollview = (NestedScrollView) findViewById(R.id.scrollview_view);
        mEvaluateView = (DiaryCustomRingbarView) findViewById(R.id.evaluate_view);
        mTopImg = (ImageView) findViewById(R.id.img);
        mTvTitle = (SyTextView) findViewById(R.id.tv_title);
        mProductLayout = (LinearLayout) findViewById(R.id.product_layout);
        mProductPadding = findViewById(R.id.product_padding);
        // An empty or null image url hides the whole product header; otherwise it shows the
        // rounded image and the name.
        if (TextUtils.isEmpty(mImgUrl)) {
            mProductLayout.setVisibility(View.GONE);
            mProductPadding.setVisibility(View.GONE);
        } else {
            Tools.displayRadius(context,
                    mImgUrl, mTopImg, 3);

            mTvTitle.setText(mName);
            mProductLayout.setVisibility(View.VISIBLE);
            mProductPadding.setVisibility(View.VISIBLE);
        }
        mTextEndTipsSv = (SyTextView) findViewById(R.id.text_end_tips);
        mTextCountSv = (SyTextView) findViewById(R.id.text_count_sv);
        mContent = (SyEditText) findViewById(R.id.post_content);
        if (!TextUtils.isEmpty(mEditContent)){
            mContent.setText(mEditContent);
            mTextCountSv.setText(String.valueOf(mEditContent.length()));
        }
        // With comment_yn "0" the editor hint is cleared.
        if ("0".equals(mCommentYn)){
            mContent.setHint("");
        }
        // On focus the hint is moved into the view's tag and cleared; on blur it is restored from
        // the tag, so the focused field shows no hint.
        mContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                String hint;
                if (hasFocus) {
                    hint = mContent.getHint().toString();//获取焦点 改变提示语
                    mContent.setTag(hint);
                    mContent.setHint("");
                } else {
                    hint = mContent.getTag().toString();//失去焦点 恢复提示语
                    mContent.setHint(hint);
                }
            }
        });

        mVideoImgsListView = (RecyclerView) findViewById(R.id.img_video_list_view);

        // The adapter is built on mPicList, and the drag callback works through the same adapter.
        mShortCommentPicAdapter = new ShortCommentPicAdapter(context, mPicList);
        ShortCommentRecyItemTouchHelperCallback callback = new ShortCommentRecyItemTouchHelperCallback(mShortCommentPicAdapter);
        // After a drag, the callback returns the reordered lists and both fields are reassigned to
        // them, so later uploads and previews follow the new order.
        callback.setImgChangeLisener(new ShortCommentRecyItemTouchHelperCallback.ImgUrlChange() {
            @Override
            public void changeAllList(ArrayList<String> mAllSelectedPicture, ArrayList<ShortCommentPicModel> picModels) {
                mPicList = picModels;
                MyProductCommentActivity.this.mAllSelectedPicture = mAllSelectedPicture;
            }
        });

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mVideoImgsListView);
        mShortCommentPicAdapter.setImgsList(mAllSelectedPicture);
        // Four columns with 10dp spacing. Nested scrolling is off so that the grid moves with the
        // outer NestedScrollView instead of scrolling on its own.
        mVideoImgsListView.setLayoutManager(new GridLayoutManager(context, 4,GridLayoutManager.VERTICAL,false));
        mVideoImgsListView.setAdapter(mShortCommentPicAdapter);

        mVideoImgsListView.addItemDecoration(new GridSpacingItemDecoration(4, SystemUtils.dip2px(context, 10), false));
        mVideoImgsListView.setNestedScrollingEnabled(false);
        mVideoImgsListView.setHasFixedSize(true);

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the counter shows the current length, the same length that the
                // submit check compares with 15.
                mTextCountSv.setText(String.valueOf(s.length()));
            }
        });

        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContent.requestFocus();
            }
        });

        // Queue results are moved to the UI thread before the presenter is called. The tag is read
        // at that moment, so it must be set before the compression task that feeds the queue
        // starts.
        mQueue = new UploadImgQueue(new UploadImgCallback() {
            @Override
            public void onUpload(final String url, final int position) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (IMG_FLAG.equals(mQueue.getTag()))
                            mPresenter.pcitureUpload(getUniqueId(), position, url);
                        else
                            mPresenter.videoUpload(getUniqueId(), url);
                    }
                });
            }
        });

        // Started once here; exit clears pending items and onDestroy stops the queue.
        mQueue.start();

    }

    /**
     * Shows loading over a transparent background and requests the rating layout for this user,
     * product, order and activity. The response fills the notices first, then the picture list,
     * then the ratings.
     */
    private void getCommonView() {
        onLoading(R.color.transparent);
        sendRequest(new DiaryCommonViewRequest(UserDataSource.getInstance().getUid(), mPid, mOrderId,activity_id, new HttpResponse.Listener<DiaryCommonViewData>() {
            @Override
            public void onResponse(HttpResponse<DiaryCommonViewData> response) {
                onLoadingSucc();
                mEvaluateView.setVisibility(View.VISIBLE);
                DiaryCommonViewData commentResponse = response.result;
                if (commentResponse.responseData != null) {
                    if (!TextUtils.isEmpty(commentResponse.responseData.money_yn_default_html_notice)) {
                        String text = commentResponse.responseData.money_yn_default_html_notice;
                        Spanned result;
                        // On API 24 and above, the two-argument fromHtml with
                        // FROM_HTML_MODE_LEGACY is used; older versions fall back to the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
                        } else
                            result = Html.fromHtml(text);
                        mTextEndTipsSv.setText(result);
                    }
                    if (!TextUtils.isEmpty(commentResponse.responseData.money_yn_submit_notice)){
                        mSubmitText = commentResponse.responseData.money_yn_submit_notice;
                    }
                }

                // When editing, the pictures and video come from mEditModel; otherwise the
                // presenter loads any draft stored under TAG + mOrderId.
                if (mEditFlag) {
                    mPresenter.editPicList(mEditModel);
                } else {
                    mPresenter.initPicList(context, TAG + mOrderId);
                }
                mEvaluateView.initData(commentResponse.responseData);
                mEvaluateView.hideTags(View.GONE);
                // Ratings are applied only when their source has exactly five entries, each parsed
                // as a float; for example "4.5" sets 4.5f at that index. A value that does not
                // parse throws, is reported to crash reporting and leaves the remaining ratings
                // unset.
                try {
                    if (mEditFlag) {
                        if (mFromOrderFlag) {
                            if (mOrderRecordListMode != null && mOrderRecordListMode.size() == 5)
                                for (int index = 0; index < mOrderRecordListMode.size(); index++) {
                                    mEvaluateView.setRatings(index, Float.parseFloat(mOrderRecordListMode.get(index).record_value));
                                }
                        } else {
                            if (mEditRecordList != null && mEditRecordList.size() == 5)
                                for (int index = 0; index < mEditRecordList.size(); index++) {
                                    mEvaluateView.setRatings(index, Float.parseFloat(mEditRecordList.get(index).record_value));
                                }
                        }
                    } else {
                        // mSaveScores holds whatever showSaveData stored; it is empty when there
                        // is no draft.
                        if (mSaveScores != null && mSaveScores.size() == 5)
                            for (int index = 0; index < mSaveScores.size(); index++) {
                                mEvaluateView.setRatings(index, Float.parseFloat(mSaveScores.get(index)));
                            }
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }));
    }

    /**
     * Enables keyboard handling on the immersion bar. When the keyboard pops up, the scroll view
     * moves to a y offset equal to the editor's measured height.
     */
    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true).keyboardEnable(true, 16).statusBarDarkFont(true, .2f)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        if (isPopup) {
                            mScollview.scrollTo(0, mContent.getMeasuredHeight());
                        }
                    }
                }).init();

    }

    /**
     * Replaces the adapter's path list with picPaths and redraws the grid.
     */
    @Override
    public void getPhotoResult(ArrayList<ShortCommentPicModel> picModels, ArrayList<String> picPaths) {
        //更新adapter
        mShortCommentPicAdapter.setImgsList(picPaths);
        //刷新列表
        mShortCommentPicAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the edit model's pictures into the existing lists in place, so the list objects given
     * to the adapter in initView stay the same, then stores the already-uploaded video path,
     * thumbnail url and duration.
     */
    @Override
    public void getEditResult(final ArrayList<String> mAllSelectedPicture, ArrayList<ShortCommentPicModel> picModels,
                              String mVideoUploadPath, String mVideoUploadImg, String mVideoDuration) {
        //更新adapter
        this.mAllSelectedPicture.clear();
        this.mAllSelectedPicture.addAll(mAllSelectedPicture);
        this.mPicList.clear();
        this.mPicList.addAll(picModels);
        //刷新列表
        mShortCommentPicAdapter.notifyDataSetChanged();
        this.mVideoDuration = mVideoDuration;
        this.mVideoUploadPath = mVideoUploadPath;
        this.mVideoUploadImg = mVideoUploadImg;
    }

    /**
     * Records a newly chosen video: its list, path, duration and local thumbnail. mVideoUploadImg
     * is reset to "" because this thumbnail has not been uploaded yet; uploadVideo later
     * compresses mVideoThumbImgLocalPath.
     */
    @Override
    public void getVideoResult(final ArrayList<String> allSelectedVideo,
                               ArrayList<ShortCommentPicModel> picModels, String mVideoUploadPath, String imgLocalPath, String mVideoDuration) {

        this.allSelectedVideo.clear();
        if (allSelectedVideo.size() > 0) {
            this.allSelectedVideo.addAll(allSelectedVideo);
        }
        this.mVideoDuration = mVideoDuration;
        this.mVideoUploadPath = mVideoUploadPath;
        this.mVideoThumbImgLocalPath = imgLocalPath;
        mVideoUploadImg = "";
        mShortCommentPicAdapter.notifyDataSetChanged();
    }

    /**
     * Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PIC) {
                mPresenter.hanldePictureResult(data, mPicList, mAllSelectedPicture);

            } else {
                mPresenter.hanldeVideoResult(data, mPicList);
            }
        }
    }

    /**
     * Calls exit first in every case. In edit mode it just closes. A new review that has text,
     * pictures, a video or changed scores shows the draft dialog and returns without closing.
     * Exceptions are printed, not rethrown.
     */
    @Override
    public void onBackPressed() {
        try {
            exit();
            if (mEditFlag) {
                InputUtils.toggleKeyboard(context);
            } else {
                if (!TextUtils.isEmpty(mContent.getText()) || mAllSelectedPicture.size() > 0 || allSelectedVideo.size() > 0 || mEvaluateView.isScoresChange()) {
                    showSaveDialog();
                    return;
                }
                InputUtils.toggleKeyboard(context);
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both compression tasks and drops queued files. If a submit is in progress, it hides
     * loading and clears isPush, so uploadPicturePollEnd no longer posts the review.
     */
    private void exit() {
        if (mZipPicAsyncTask != null) {
            mZipPicAsyncTask.stopCompressing();
        }
        if (mZipVideoAsyncTask != null) {
            mZipVideoAsyncTask.stopCompressing();
        }
        mQueue.clearQueue();
        if (isPush) {
            onLoadingSucc();
            isPush = false;
        }

    }

    /**
     * 返回时，保存数据
     */
    private void showSaveDialog() {
        // Offers three buttons. Saving calls saveMode with the text, both lists, the first video
        // or "", the video path, the thumbnail and all scores, then closes. Exiting deletes the
        // draft stored under the same key and closes. Cancel has no listener.
        AlertDialogSideUtil.showThreeButtonDialog(MyProductCommentActivity.this,
                "保存为草稿", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.saveMode(context, TAG + mOrderId, String.valueOf(mContent.getText()), mPicList,
                                mAllSelectedPicture, allSelectedVideo != null && allSelectedVideo.size() > 0 ? allSelectedVideo.get(0) : "",
                                mVideoUploadPath, mVideoThumbImgLocalPath, mEvaluateView.mGetAllScores());
                        finish();
                    }
                }, "直接退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileUtils.removePreference(context, TAG + mOrderId);
                        finish();
                    }
                }, "取消", null, true);
    }

    /**
     * The upload queue's thread is stopped after super.onDestroy; a failure there is wrapped and
     * reported instead of crashing.
     */
    @Override
    protected void onDestroy() {
        InputUtils.toggleKeyboard(context);
        super.onDestroy();
        try {
            if (mQueue != null) {
                mQueue.stopRunning();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }
    }

    /**
     * Dismisses the dialog created by onStartLoading, if one is showing.
     */
    @Override
    public void onLoadingSucess() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    /**
     * Each call builds a new dialog, and only the latest is kept in loadingView.
     */
    @Override
    public void onStartLoading() {
        loadingView = new LoadingDialog.Builder(context).create();
        loadingView.show();
    }

    /**
     * The tag is set to IMG_FLAG before the task starts, so every compressed picture from
     * mAllSelectedPicture comes back through pcitureUpload.
     */
    @Override
    public void uploadPicture() {
        mQueue.setTag(IMG_FLAG);
        mZipPicAsyncTask = new ZipPicAsyncTask(mAllSelectedPicture, mQueue);
        mZipPicAsyncTask.execute();
    }

    /**
     * Counts finished picture uploads. When the count reaches the number of selected pictures, it
     * decides the next step. For example, with 5 selected and 3 in mUploadSuccessList, the dialog
     * reports 2 failures. Confirming posts the review with the 3 server paths if isPush is set.
     * Cancelling clears the image cache on a background thread, unlocks the editor and hides
     * loading. With no failure it posts directly when isPush is set.
     */
    @Override
    public void uploadPicturePollEnd() {
        mUploadCount++;
        if (mUploadCount == mAllSelectedPicture.size()) {
            if (mIsUploadPictureError) {
                final int errorlengthCom = mAllSelectedPicture.size() - mUploadSuccessList.size();
                new AlertDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.new_write_diary_dialog_title))
                        .setMessage(
                                getResources().getString(R.string.new_write_diary_dialog_has) + errorlengthCom +
                                        getResources().getString(R.string.new_write_diary_dialog_msg))
                        .setPositiveButton(getResources().getString(R.string.enter_txt), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface diaog, int which) {
                                if (isPush){//是否需要同步提交到服务器
                                    addCommonRequest();
                                }

                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancle_txt), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface diaog, int which) {
                                final Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageUtils.clearCache();
                                    }
                                });
                                thread.start();
                                mContent.setFocusable(true);
                                mContent.setFocusableInTouchMode(true);
                                onLoadingSucc();
                            }
                        })
                        .create().show();
            } else if (isPush) {
                addCommonRequest();
            }
        }
    }

    /**
     * Builds the review from the rating view: the comment info, tag id and tag, quality from score
     * key 0 and effect from key 5, each turned into a string. Both requests send
     * mUploadSuccessList, not local paths, along with the video thumbnail url, duration and path.
     * An edit also sends mProductCommentId and mFromOrderFlag.
     */
    private void addCommonRequest() {
        String content = mEvaluateView.getCommentInfo();
        String tagId = mEvaluateView.getTagId();
        String tag = mEvaluateView.getTag();
        String quality = String.valueOf(mEvaluateView.getScoresByKey(0));
        String effect = String.valueOf(mEvaluateView.getScoresByKey(5));
        if (mEditFlag) {
            mPresenter.diaryEditComment(activity_id,getUniqueId(), UserDataSource.getInstance().getUid(), mPid, mOrderId, content, tagId,
                    tag, quality, effect, mUploadSuccessList,
                    mVideoUploadImg, mVideoDuration, mVideoUploadPath, mProductCommentId,
                    mContent.getText().toString(), mFromOrderFlag);
        } else {
            mPresenter.diaryComment(activity_id,getUniqueId(), UserDataSource.getInstance().getUid(), mPid, mOrderId, content, tagId,
                    tag, quality, effect, mUploadSuccessList,
                    mVideoUploadImg, mVideoDuration, mVideoUploadPath,
                    mContent.getText().toString());
        }
    }

    /**
     * Only sets the flag; uploadPicturePollEnd counts the attempt and handles the result.
     */
    @Override
    public void uploadErrorPicture() {
        mIsUploadPictureError = true;
    }

    /**
     * Appends to the list that addCommonRequest sends; position is not used to order it.
     */
    @Override
    public void uploadSuccessPicture(int position, String staticImageServerPath) {
        mUploadSuccessList.add(staticImageServerPath);
    }

    /**
     * The one local thumbnail is compressed into the queue under VIDEO_FLAG, so its result is sent
     * through videoUpload.
     */
    @Override
    public void uploadVideo() {
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(mVideoThumbImgLocalPath);
        mQueue.setTag(VIDEO_FLAG);
        mZipVideoAsyncTask = new ZipPicAsyncTask(imgUrls, mQueue);
        mZipVideoAsyncTask.execute();
    }

    /**
     * Stores the thumbnail's server url. When pictures are selected, the tag switches to IMG_FLAG
     * and they upload next, so the video always comes before the pictures; with no pictures the
     * review is posted right away.
     */
    @Override
    public void uploadVideoSuccess(String staticImageServerPath) {
        mVideoUploadImg = staticImageServerPath;
        if (mAllSelectedPicture.size() > 0) {
            mQueue.setTag(IMG_FLAG);
            mZipPicAsyncTask = new ZipPicAsyncTask(mAllSelectedPicture, mQueue);
            mZipPicAsyncTask.execute();
        } else {
            addCommonRequest();
        }
    }

    /**
     * Clears the thumbnail url, hides loading and unlocks the editor; no review request is sent.
     */
    @Override
    public void uploadVideoError() {
        mVideoUploadImg = "";
        onLoadingSucess();
        mContent.setFocusable(true);
        mContent.setFocusableInTouchMode(true);
    }

    /**
     * Posts a free-experience event, then asks whether to go on to a diary. Either button posts
     * YuYueSuccessEvent and closes. The second button also picks a route: has_group "0" opens
     * new_diary with the product, doctor, hospital and order; otherwise a free-experience launch
     * opens new_diary with the activity and item fields; any other case opens the diary-post route
     * with the group and price fields.
     */
    @Override
    public void commentSuccess(TaskToastMode task, String message) {
        EventBus.getDefault().post(new MyFreeExperienceEvent("2", activity_id, ""));
        AlertDialogCommonUtil.showTwoButtonDialogText(this, message, "以后再说", "完善日记",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        EventBus.getDefault().post(new YuYueSuccessEvent());
                        MyProductCommentActivity.this.finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        EventBus.getDefault().post(new YuYueSuccessEvent());
                        Postcard postcard = null;
                        if ("0".equals(has_group)) {
                            postcard = new Router("/app/new_diary").build().withString("pid", mPid).withString("product_name", mName).withString("doctor_name", docName).withString("doctor_id", docId)
                                    .withString("hospital_name", hosName).withString("hospital_id", hosId).withString("order_id", mOrderId).withString("comment_yn", "1")
                                    .withBoolean("isGoWriteDiary", true).withBoolean("from_comment", true);
                        } else {
                            if (from_my_free_experience){
                                postcard = new Router("/app/new_diary").build()
                                        .withBoolean("from_my_free_experience", true)
                                        .withString("free_activity_id",activity_id)
                                        .withString("group_id", group_id)
                                        .withString("pid", mPid)
                                        .withString("menu1_id", menu1_id)
                                        .withString("menu2_id", menu2_id)
                                        .withString("item_id", item_id)
                                        .withString("item_name", item_name)
                                        .withString("doctor_id", docId)
                                        .withString("doctor_name", docName)
                                        .withString("hospital_id", hosId)
                                        .withString("hospital_name", hosName);
                            }
                            else {
                                postcard = new Router("/app/new_write_diary_post").build()
                                        .withString("group_id", group_id)
                                        .withBoolean("isDiary", true)
                                        .withString("pid", mPid)
                                        .withString("order_id", mOrderId)
                                        .withString("url", url)
                                        .withString("name", name)
                                        .withString("hosName", hosName)
                                        .withString("hosId", hosId)
                                        .withString("docName", docName)
                                        .withString("price", price)
                                        .withString("origin", origin)
                                        .withString("num", "3");
                            }
                        }
                        postcard.navigation(MyProductCommentActivity.this.context);
                        MyProductCommentActivity.this.finish();
                    }
                }, false);
    }

    /**
     * Shows the task toast, broadcasts success and closes without a dialog.
     */
    @Override
    public void commentSuccessOnlyToast(TaskToastMode task, String message) {
        TaskToastUtils.showTaskToast(context, task, message);
        EventBus.getDefault().post(new YuYueSuccessEvent());
        finish();
    }

    /**
     * Unlocks the editor so the user can fix the text, then shows the server message.
     */
    @Override
    public void commentError(String data) {
        mContent.setFocusable(true);
        mContent.setFocusableInTouchMode(true);
        ToastUtils.showLongToast(context, data);
    }

    /**
     * Returns RESULT_OK with the launching intent, so the caller gets its own extras back.
     */
    @Override
    public void editSuccess(String message) {
        ToastUtils.showLongToast(context, message);
        InputUtils.hideKeyboard(context, mContent);
        EventBus.getDefault().post(new YuYueSuccessEvent());
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    /**
     * Same result as the one-argument editSuccess, but only after the user confirms the dialog.
     */
    @Override
    public void editSuccess(TaskToastMode mTaskToastMode, String message) {
        AlertDialogCommonUtil.showOneButtonDialogText(this, message, "好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                InputUtils.hideKeyboard(context, mContent);
                EventBus.getDefault().post(new YuYueSuccessEvent());
                Intent intent = MyProductCommentActivity.this.getIntent();
                MyProductCommentActivity.this.setResult(Activity.RESULT_OK, intent);
                MyProductCommentActivity.this.finish();
            }
        }, false);

    }

    @Override
    public void editError(String message) {
        mContent.setFocusable(true);
        mContent.setFocusableInTouchMode(true);
        ToastUtils.showLongToast(context, message);
    }

    /**
     * Restores a draft. The text is set only when non-empty. The lists are replaced in place, and
     * the duration starts at "00:00" and is then read from the first video file; if reading fails
     * it stays "00:00", and with no video it is "". Scores are kept only when exactly five are
     * given, for getCommonView to apply.
     */
    @Override
    public void showSaveData(String content, ArrayList<ShortCommentPicModel> picModels,
                             ArrayList<String> mAllSelectedPicture, ArrayList<String> videoUrllist, String videoPath, String videoPhotoPath, ArrayList<String> scores) {
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
        mPicList.clear();
        mPicList.addAll(picModels);
        this.mAllSelectedPicture.clear();
        this.mAllSelectedPicture.addAll(mAllSelectedPicture);
        allSelectedVideo.clear();
        if (videoUrllist.size() > 0) {
            allSelectedVideo.addAll((videoUrllist));
            try {
                mVideoDuration = "00:00";
                if (allSelectedVideo.size() > 0) {
                    mVideoDuration = TimeFormatUtils.formatDuration(MediaPlayerUtils.getAudioDuration(allSelectedVideo.get(0)));
                }
            } catch (Exception e) {
                // 读取时长失败时保留默认值
            }
        } else
            mVideoDuration = "";
        this.mVideoUploadPath = videoPath;
        this.mVideoThumbImgLocalPath = videoPhotoPath;
        mShortCommentPicAdapter.notifyDataSetChanged();
        mSaveScores.clear();
        if (scores != null && scores.size() > 0 && scores.size() == 5)
            mSaveScores.addAll(scores);
    }

    /**
     * Records a write_evaluation page view on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage("write_evaluation", LoginDataCenterController.getInstance().userKey)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * The text-only path: no files to upload, so the review is posted at once.
     */
    @Override
    public void onlyUploadText() {
            //只是上传文字数据到服务器
            addCommonRequest();
    }

    /**
     * For a new review, the current state is saved as a draft under TAG + mOrderId, the same call
     * that the draft dialog's save button makes.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (!mEditFlag) {
            mPresenter.saveMode(context, TAG + mOrderId, String.valueOf(mContent.getText()),
                    mPicList, mAllSelectedPicture, allSelectedVideo != null && allSelectedVideo.size() > 0 ?
                            allSelectedVideo.get(0) : "", mVideoUploadPath, mVideoThumbImgLocalPath, mEvaluateView.mGetAllScores());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
