/*
 * Hosts the screen for writing and publishing a question: body text with an emoji panel, a grid of
 * media slots held in guideItems, an anonymity toggle and a project switch. Slot 0 holds the video
 * and later slots hold images. The activity forwards clicks to an AskConstract presenter, which
 * answers through the AskView callbacks below; those callbacks fill or clear slots and refresh the
 * adapter. Picker state such as the slot being edited lives in the PostCommentLogicMode singleton,
 * which pickImage, pickVideo and editImage set, and onNewIntent and addImage read when the picker
 * returns. Publishing validates the text, records a statistic and hands everything to
 * presenter.startUpload; success opens the result page and closes this flow's screens.
 */
package com.fenberex.module_ask.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.data.PostCommentLogicMode;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ClickUtil;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.GridSpacingItemDecoration;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.face.SimpleCommonUtils;
import com.fenberex.component_data.service.ClearPostDataService;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.adapter.AskPicAdapter;
import com.fenberex.module_ask.bean.AskGuideItemBean;
import com.fenberex.module_ask.presenter.AksPrensterImpl;
import com.fenberex.module_ask.presenter.AskConstract;
import com.fenberex.module_ask.widget.AskProjectSwitch;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.EmoticonsKeyBoardLayout;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;

@Route(path = "/ask/ask_post")
public class AskPostActivity extends BaseActivity implements AskConstract.AskView {
    private LinearLayout top_layout;
    private SyTextView project_title_sv;
    private EmoticonsEditText contentEditText;
    private EmoticonsKeyBoardLayout mKeyboardViewPager;
    private RecyclerView picRecycler;
    private AskPicAdapter picAdapter;
    private ImageView mAnonymity;
    private SyTextView anonymous_sv;
    private AskProjectSwitch project_switch;
    private SyTextView numTextView;
    private RelativeLayout rl_edit;
    private SyCheckBox text_face;
    /**
     * Statistic value sent as "picture_type" on publish; taken from the launching intent and
     * forced to "0" when no image slot is filled.
     */
    private String position;
    private AskConstract.AskPresenter presenter;
    //项目id
    private String projectId;
    private String projectName;
    /**
     * When tagName is non-empty it is preferred over projectName as the title, both in the header
     * and in the title bar while typing.
     */
    private String tagId;
    private String tagName;
    //话题内容itemBean
    private List<AskGuideItemBean> guideItems = new ArrayList<>();
    //是否匿名 0否 1是
    private String anonymous = "0";
    /**
     * Text limit: publish is refused above it, and the counter appears from 80% of it (400 of
     * 500).
     */
    private int maxLength = 500;
    //触摸编辑框时是否发生了滑动
    private boolean touchMoved = false;
    private String draftText = "";


    /**
     * 点击编辑框，弹出键盘
     */
    private void showTextInput(View v) {
        // Set by the touch listener when the finger moved between down and up, so a scroll gesture
        // that ends as a click does not open the keyboard.
        if (touchMoved) return;
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
        contentEditText.requestFocusFromTouch();
        // Shows the input toolbar and hides the emoji panel, switching the face toggle back so
        // keyboard and panel are never shown together from here.
        rl_edit.setVisibility(View.VISIBLE);
        mKeyboardViewPager.setVisibility(View.GONE);
        text_face.setChecked(false);
    }

    /**
     * 初始化表情键盘
     */
    private void initEmoticonKeyboard() {
        // Sizes the emoji panel to full display width and the default keyboard height, so swapping
        // it with the soft keyboard keeps the layout height the same.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                EmoticonsKeyboardUtils.getDisplayWidthPixels(context),
                EmoticonsKeyboardUtils.getDefKeyboardHeight(context));
        mKeyboardViewPager.setLayoutParams(ps);
        SimpleCommonUtils.addEmoticonFilters(contentEditText);
        // Emoji clicks are inserted into contentEditText through the listener built from it.
        mKeyboardViewPager.setAdapter(SimpleCommonUtils.getPageSetAdapter(this,
                SimpleCommonUtils.createEmoticonClickListener((EditText) contentEditText)));
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
    }

    @Override
    protected void initView() {
        // The presenter is created first because calculateItemWidth below calls back into
        // setItemWidth, which builds picAdapter.
        presenter = new AksPrensterImpl(this);
        initImmersionBar();
        Intent intent = getIntent();
        if (intent != null) {
            projectId = intent.getStringExtra("project_id");
            projectName = intent.getStringExtra("project_name");
            tagId = intent.getStringExtra("tag_id");
            tagName = intent.getStringExtra("tag_name");
            position = intent.getStringExtra("position");
            // The list comes from the caller; slot 0 is given type 1, the same type
            // showVideoPreview writes for a video, while addImage writes 0 for image slots.
            guideItems = (List<AskGuideItemBean>) intent.getSerializableExtra("guide");
            if (guideItems != null && guideItems.size() > 0) {
                guideItems.get(0).type = 1;
            }
        }
        top_layout = findViewById(R.id.top_layout);
        project_title_sv = findViewById(R.id.project_title_sv);
        titleLayout.setLeftImage(R.drawable.back_black, 0);
        // Publish starts grey and unclickable; afterTextChanged enables it once any text exists.
        titleLayout.setRightTitle("发布");
        titleLayout.setRightTextColor(getResources().getColor(R.color.col_dddddd));
        titleLayout.setRightTextSize(16);
        titleLayout.getTvRight().setEnabledClick(false);
        titleLayout.getMiddleView().getPaint().setFakeBoldText(true);
        titleLayout.setMiddleTextColor(getResources().getColor(R.color.normal_color));
        titleLayout.setMiddleTextSize(18);
        project_title_sv.setText(TextUtils.isEmpty(tagName) ? projectName : tagName);
        contentEditText = findViewById(R.id.post_content);
        mKeyboardViewPager = findViewById(R.id.func_emoticon_layout);
        initEmoticonKeyboard();
        picRecycler = findViewById(R.id.video_img_recycle);
        mAnonymity = findViewById(R.id.niming_iv);
        anonymous_sv = findViewById(R.id.niming_sv);
        project_switch = findViewById(R.id.project_switch);
        numTextView = findViewById(R.id.text_length);
        rl_edit = findViewById(R.id.input_layout);
        text_face = findViewById(R.id.text_face);
        // picAdapter is assigned only in setItemWidth, reached through this call, and setListener
        // dereferences picAdapter, so this must complete before listeners are set.
        presenter.calculateItemWidth(context, guideItems.size());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    protected boolean isInitSwipeBackActivity() {
        return true;
    }


    public void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        // Dark status-bar icons where supported; otherwise a solid status-bar colour is used
        // instead.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f);
        } else {
            mImmersionBar
                    .statusBarColor(R.color.status_bar_color)
                    .fitsSystemWindows(false);
        }

        mImmersionBar.statusBarDarkFont(true)
                .keyboardEnable(true)
                .keyboardEnable(true, 16)
                .setOnKeyboardListener(new OnKeyboardListener() {

                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        LinearLayout.LayoutParams layoutParams;
                        // Keyboard shown: hide the top block, show the title in the bar and add a
                        // 50 dp bottom margin to the text so the input toolbar does not cover it.
                        if (isPopup) {
                            titleLayout.setMiddleTitle(TextUtils.isEmpty(tagName) ? projectName : tagName);
                            top_layout.setVisibility(View.GONE);
                            rl_edit.setVisibility(View.VISIBLE);
                            layoutParams = (LinearLayout.LayoutParams) contentEditText.getLayoutParams();
                            layoutParams.setMargins(layoutParams.leftMargin,
                                    layoutParams.topMargin, layoutParams.rightMargin, SizeUtils.dp2px(50));
                        } else {
                            // Keyboard hidden because the emoji panel took its place: keep the
                            // compact layout, and return before setLayoutParams so the 50 dp
                            // margin stays.
                            if (text_face.isChecked()) {
                                titleLayout.setMiddleTitle(TextUtils.isEmpty(tagName) ? projectName : tagName);
                                top_layout.setVisibility(View.GONE);
                                return;
                            }
                            // Keyboard closed normally: restore the top block and empty title,
                            // hide the toolbar and drop the bottom margin to 0.
                            titleLayout.setMiddleTitle("");
                            top_layout.setVisibility(View.VISIBLE);
                            rl_edit.setVisibility(View.GONE);
                            layoutParams = (LinearLayout.LayoutParams) contentEditText.getLayoutParams();
                            layoutParams.setMargins(layoutParams.leftMargin,
                                    layoutParams.topMargin, layoutParams.rightMargin, 0);
                        }
                        contentEditText.setLayoutParams(layoutParams);
                    }
                }).init();
    }

    public void onRequestDone() {
        hideLoading();
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Checks run in order: click debounce of 1500 ms, authentication, length limit;
                // the statistic is then sent before the empty, minimum-length and network checks,
                // so it is recorded even when those later checks reject the post.
                if (ClickUtil.isFastClick(1500)) return;
                if (AlertDialogUtil.requireAuthentication(context)) {
                    return;
                }
                if (contentEditText.getText().length() > maxLength) {
                    ToastUtils.showShortToast(context, "文案太长啦，精简一下呦～");
                    return;
                }
                String mSelectedVideo = "0";
                // "is_video" is "1" only when slot 0 holds a local video path.
                if (guideItems.get(0) != null && guideItems.get(0).uploadBean != null && !TextUtils.isEmpty(guideItems.get(0).uploadBean.video_local_url)) {
                    mSelectedVideo = "1";
                }
                boolean isSelectedImage = false;
                // Only slots from index 1 upward are scanned for images; slot 0 is the video slot.
                for (int i = 0; i < guideItems.size(); i++) {
                    if (i != 0 && guideItems.get(0) != null && guideItems.get(i).uploadBean != null && !TextUtils.isEmpty(guideItems.get(i).uploadBean.img_local_url)) {
                        isSelectedImage = true;
                    }
                }
                // Without any picked image the "picture_type" value is reported as "0" regardless
                // of the intent value.
                if (!isSelectedImage) {
                    position = "0";
                }
                statisticBuilder
                        .setFromAction("publish_qa:publish")
                        .setFromActionExt("is_video", mSelectedVideo, "picture_type", position)
                        .setActionType("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                EmoticonsKeyboardUtils.closeSoftKeyboard(AskPostActivity.this);
                if (TextUtils.isEmpty(contentEditText.getText())) {
                    ToastUtils.showShortToast(context, getResources().getString(R.string.ask_content_alert_text));
                    return;
                }

                // Example: "abcd" (4 chars) is rejected here, "abcde" passes; an empty text was
                // already caught above.
                if (contentEditText.getText().length() < 5) {
                    ToastUtils.showShortToast(context, getResources().getString(R.string.ask_content_alert_five_length_text));
                    return;
                }

                if (!SystemUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShortToast(context, R.string.no_net);
                    return;
                }
                // The presenter receives the shared slot list itself; its results come back
                // through showSubmitSuccess or showSubmitFailed.
                presenter.startUpload(guideItems, projectId, tagId, contentEditText.getText().toString(), anonymous, false, String.valueOf(project_switch.getType()));
            }
        });
        picAdapter.setClickListener(new AskPicAdapter.AllClickLisener() {
            @Override
            public void onImageClick(int position) {
                presenter.onImageClick(context, guideItems, position);
            }

            @Override
            public void onVideoClick(int position) {
                presenter.onVideoClick(context, guideItems, position);
            }
        });
        mAnonymity.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Passes the current flag; the presenter's answer arrives as showPictureMode or
                // showVideoMode, which set it.
                presenter.onUploadStateChanged(anonymous);
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four bands with maxLength 500: length 0 disables publish; 1 to 399 hides the
                // counter; 400 to 500 shows plain "450/500"; above 500 the counter is coloured and
                // publish stays enabled, so the check in onRightClick rejects it.
                String str = s.toString();
                if (str.length() == 0) {
                    titleLayout.getTvRight().setEnabledClick(false);
                    titleLayout.setRightTextColor(getResources().getColor(R.color.col_dddddd));
                } else if (str.length() < maxLength * 0.8) {
                    numTextView.setVisibility(View.GONE);
                    titleLayout.getTvRight().setEnabledClick(true);
                    titleLayout.setRightTextColor(getResources().getColor(R.color.color_2cc7c5));
                } else if (str.length() >= maxLength * 0.8 && str.length() <= maxLength) {
                    numTextView.setVisibility(View.VISIBLE);
                    titleLayout.getTvRight().setEnabledClick(true);
                    titleLayout.setRightTextColor(getResources().getColor(R.color.color_2cc7c5));
                    numTextView.setText(contentEditText.getText().length() + "/" + maxLength);
                } else if (str.length() > maxLength) {
                    numTextView.setVisibility(View.VISIBLE);
                    titleLayout.getTvRight().setEnabledClick(true);
                    titleLayout.setRightTextColor(getResources().getColor(R.color.color_2cc7c5));

                    // Example: 520 chars gives "520/500"; chars 0..3 ("520") get red and 3..7
                    // ("/500") get grey.
                    String stringLen = Integer.toString(contentEditText.getText().length());
                    String total = stringLen + "/" + maxLength;
                    int mLength = total.length();
                    SpannableString spannableString = new SpannableString(total);
                    //当前字数标红，其余部分置灰
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC5D7B")), 0, stringLen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#AAABB3")), stringLen.length(), mLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    numTextView.setText(spannableString);
                }

            }
        });
        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchMoved = true;
                        break;
                }
                // Returning false leaves the event to the EditText, so its normal handling and the
                // click listener below still run.
                return false;
            }
        });

        contentEditText.setOnClickListener(v -> AskPostActivity.this.showTextInput(v));
        text_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state has already flipped when this runs: checked means switch from
                // keyboard to emoji panel, unchecked means back to the keyboard.
                if (text_face.isChecked()) {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(AskPostActivity.this);
                    mKeyboardViewPager.setVisibility(View.VISIBLE);
                } else {
                    rl_edit.setVisibility(View.VISIBLE);
                    mKeyboardViewPager.setVisibility(View.GONE);
                    text_face.setChecked(false);
                    // The keyboard is opened 100 ms later, after the panel has been hidden and the
                    // toolbar shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EmoticonsKeyboardUtils.openSoftKeyboard(contentEditText);
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ask_post;
    }

    /**
     * 统计
     */
    private void reportPageStatistic() {
        // Sent on every onResume, so returning from the picker or editor records another page
        // view.
        statisticBuilder.setCurrentPage("publish_qa", LoginDataCenterController.getInstance().userKey).setPageExtra("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void clearPostData() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        //清除选择
        PostCommentLogicMode.getInstance().cleaeAll();
        PictureSelectionConfig instance = PictureSelectionConfig.getInstance();
        if (instance != null) {
            instance.imageSpanCount = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Also run by onDestroy and showSubmitSuccess, so the reset can happen more than once on
        // one exit.
        clearPostData();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        //清除选择
        clearPostData();
        presenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picker results return as a new intent to this activity; the slot stored in
        // currentPosition picks the presenter handler: slot 0 goes to onMediaSelected, any other
        // to onPhotoCaptured.
        if (intent != null) {
            if (PostCommentLogicMode.getInstance().currentPosition == 0) {
                presenter.onMediaSelected(context, intent);
            } else {
                presenter.onPhotoCaptured(intent);
            }
        }
    }

    @Override
    public void setMaskColor(int color) {
        // The colour argument is ignored; this only shows the loading dialog.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPageStatistic();
    }

    @Override
    public void showSubmitSuccess(PublishDiaryResultModel result) {
        // Starts ClearPostDataService, shows the mission toast, resets picker state, then opens
        // the success page with the returned question_id.
        Intent intentService = new Intent();
        intentService.setClass(this, ClearPostDataService.class);
        startService(intentService);
        TaskToastUtils.showMissionToast(context, result.mission_status, result.getErrorMsg());
        clearPostData();
        new Router("/ask/ask_post_success").build().withString("question_id", result.question_id).navigation(context);
        // Finishing this screen and both chooser screens is posted 10 ms later, so it runs on a
        // later main-thread pass after the navigation call has been issued.
        Global.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance().finishActivity(AskPostActivity.class);
                AppManager.getInstance().finishActivity(AskTagChooseActivity.class);
                AppManager.getInstance().finishActivity(AskProjectChooseActivity.class);
            }
        }, 10);
    }

    @Override
    public void showSubmitFailed() {
        // Only the dialog is closed; the slots and text stay so the user can publish again.
        hideLoading();
        ToastUtils.showShortToast(context, "图片上传失败，请重试");
    }

    @Override
    public void addImage(String imagePath) {
        // The target slot is the one stored by pickImage or editImage before the picker opened;
        // the slot becomes type 0 with a fresh bean holding only the local path.
        int position = PostCommentLogicMode.getInstance().currentPosition;
        AskGuideItemBean.UploadBean bean = new AskGuideItemBean.UploadBean();
        guideItems.get(position).type = 0;
        bean.img_local_url = imagePath;
        guideItems.get(position).uploadBean = bean;
        picAdapter.notifyItemChanged(position);
    }

    @Override
    public void playVideo(String videoPath) {
        // Passes the path plus three fixed flags to the "/ask/ask_choose_project" route.
        new Router("/ask/ask_choose_project").build().withString("videoPath", videoPath).withInt("mediaCodec", 0).withInt("liveStreaming", 0).withBoolean("is_to_end", false)
                .navigation(context);
    }

    @Override
    public void showVideoPreview(ArrayList<String> selectList, String url, String imagePath, long durations) {
        // A video always goes to slot 0 as type 1; selectList must have at least one entry, whose
        // first path becomes the local video, with imagePath used as its cover.
        AskGuideItemBean.UploadBean bean = new AskGuideItemBean.UploadBean();
        guideItems.get(0).type = 1;
        bean.img_local_url = imagePath;
        bean.videoDurations = durations;
        bean.video_upload_url = url;
        bean.video_local_url = selectList.get(0);
        guideItems.get(0).uploadBean = bean;
        picAdapter.notifyItemChanged(0);

    }


    @Override
    public void pickImage(int position) {
        // Records the caller, the target slot and isNormal in the shared singleton so onNewIntent
        // and addImage can route the result back to this slot.
        PostCommentLogicMode.getInstance().isNormal = true;
        PostCommentLogicMode.getInstance().activityName = "/ask/ask_post";
        PostCommentLogicMode.getInstance().currentPosition = position;
        // Builds a single-selection gallery config with no camera, crop or compression; the
        // selector screen itself is opened by the router call below.
        PictureSelector.create(this)
                .openGallery(1)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(new ArrayList<>())// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isCloseActivity(true);
        new Router("/app/picture_selector_post").build().navigation(context);
    }


    @Override
    public void showPictureMode() {
        // Sets the anonymity flag to "1" and shows the selected icon; showVideoMode is the
        // reverse, setting "0" and the grey state.
        anonymous = "1";
        mAnonymity.setImageResource(R.drawable.beauty_advisor_selected);
        anonymous_sv.setTextColor(getResources().getColor(R.color.normal_color));
    }

    @Override
    public void showVideoMode() {
        anonymous = "0";
        mAnonymity.setImageResource(R.drawable.icon_contrast_kong);
        anonymous_sv.setTextColor(getResources().getColor(R.color.col_aaabb3));
    }

    @Override
    public void editImage(int position) {
        PostCommentLogicMode.getInstance().isNormal = true;
        PostCommentLogicMode.getInstance().activityName = "/ask/ask_post";
        PostCommentLogicMode.getInstance().currentPosition = position;
        List<String> medias = new ArrayList<>();
        // Requires a filled slot: the slot's current local image is the only one sent to the
        // editor, and its result returns through onNewIntent like a pick.
        medias.add(guideItems.get(position).uploadBean.img_local_url);
        PictureJumpUtils.jumpToImageEdit(this, medias, 0);
    }

    @Override
    public void deleteImage(int position) {
        // Only the upload bean is cleared; the slot keeps its type, so an emptied slot 0 stays the
        // video slot.
        guideItems.get(position).uploadBean = null;
        picAdapter.notifyItemChanged(position);
    }

    @Override
    public void pickVideo(int position) {
        // Same slot bookkeeping and selector settings as pickImage, except the gallery type
        // argument passed to openGallery.
        PostCommentLogicMode.getInstance().isNormal = true;
        PostCommentLogicMode.getInstance().activityName = "/ask/ask_post";
        PostCommentLogicMode.getInstance().currentPosition = position;
        PictureSelector.create(this)
                .openGallery(2)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(new ArrayList<>())// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的视频不压缩
                .isCloseActivity(true);
        new Router("/app/picture_selector_post").build().navigation(context);
    }

    @Override
    public void deleteVideo(int position) {
        guideItems.get(position).uploadBean = null;
        picAdapter.notifyItemChanged(position);
    }

    @Override
    public void setItemWidth(int itemWidth) {
        // Builds the adapter over the shared slot list with the width computed by the presenter,
        // in a 4-column grid with 5 dp spacing; nested scrolling is off so the grid scrolls with
        // the page.
        picAdapter = new AskPicAdapter(context, guideItems, itemWidth);
        picRecycler.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        picRecycler.setAdapter(picAdapter);
        picRecycler.addItemDecoration(new GridSpacingItemDecoration(4, SystemUtils.dp2px(context, 5), false));
        picRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void updateProgress(int progress) {
    }

    @Override
    public void showToast(String tip) {
        ToastUtils.showShortToast(context, tip);
    }

    @Override
    public void showLoading() {
        // Loading callbacks go through runOnUiThread so the presenter can call them from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
    }

    @Override
    public void showCompressError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the error as a long toast, then closes the loading dialog through
                // onRequestDone.
                Toast toast = ToastUtils.createToast(context, error);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                onRequestDone();
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }
}
