/*
 * Runs the screen where a user writes a diary post. The post has body text, picture or video
 * blocks that each carry a caption, tags, and a date picked from a recovery-stage calendar.
 * onCreate builds the views and listeners, reads the intent extras, restores any draft stored
 * under "savewritepost_diary" plus group_id, then asks the presenter for group data, which returns
 * through getGroupSuccess. The publish button validates the post and has the presenter upload the
 * pictures. Each upload reports back through uploadSuccessPicture, uploadErrorPicture and
 * uploadPicturePollEnd, and the last of these sends the post. The tag_ids, tag_names and
 * team_types strings mirror the tag views, and two maps track caption lengths for the shared text
 * limit.
 */
package com.selvarix.soyoungapp.ui.main.writediary;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLibraryUtil;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.post_custom.IPostDelete;
import com.fenberex.common.listener.post_custom.IPostFocus;
import com.fenberex.common.listener.post_custom.IPostImgClick;
import com.fenberex.common.listener.post_custom.IPostTextChangerLisener;
import com.fenberex.common.listener.post_custom.ISettingCover;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.MediaPlayerUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.CalendarUtil;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.post_custom.APostParent;
import com.fenberex.common.widget.post_custom.CustomPostImg;
import com.fenberex.common.widget.post_custom.CustomPostVideoImg;
import com.fenberex.component_data.entity.CareListDiaryBean;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.PostLackNotice;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.ChatEmoji;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.service.ClearPostDataService;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.side.AlertDialogSideUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.PublishDariyEvent;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.ui.main.model.DiaryModelList;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;
import com.selvarix.soyoungapp.ui.main.model.WriteDiarySaveModel;
import com.selvarix.soyoungapp.ui.main.writediary.adapter.DiaryCalendarColoAdapter;
import com.selvarix.soyoungapp.ui.main.writediary.presenter.WriteDiaryConstract;
import com.selvarix.soyoungapp.ui.main.writediary.presenter.WriteDiaryPresenterImpl;
import com.selvarix.soyoungapp.ui.message.FaceViewFlowAdapter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.taptwo.android.widget.LineFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

@Route(path = "/app/new_write_diary_post")
public class NewWriteDiaryPostActivity extends BaseActivity implements WriteDiaryConstract.WriteDiaryView {
    /**
     * Log tag used when a publish error triggers temp-image cleanup.
     */
    private final String TAG = "NewWriteDiaryPostActivity";
    /**
     * Character limit for the body plus all captions together. At 80 percent of it (2400) the
     * counter appears, above 3000 the counter is drawn in two colours, and publishing is refused.
     */
    private int mTextLength = 3000;
    /**
     * 选择图片常量
     */
    public static final int SELECT_PIC = 10;
    /**
     * 查看图片常量
     */
    public static final int SHOW_PIC = 11;
    /**
     * 选择视频常量
     */
    public static final int SELECT_VEDIO = 12;
    /**
     * Request code whose result supplies stars and calendar_id.
     */
    private final int GO_SET_RECORD = 100;
    private NetBroadcastReceiver receiver;
    /**
     * True from a publish tap until postSuccess, postError, a failed upload batch, stopPublishing
     * or a lost-network broadcast clears it. stopPublishing uses it to decide whether to hide the
     * loading view.
     */
    private boolean isPush = false;
    private LinearLayout b_layout;
    private RelativeLayout p_layout;
    private TopBar topBar;
    private SyEditText post_content;
    private SyTextView text_length;
    private ImageView close_input;

    private RelativeLayout rl_stage;

    private TextView tv_tips;
    private LinearLayout ll_tips;
    private CheckBox reward_toggon_diary;
    /**
     * Set only from the GO_SET_RECORD result or a restored draft. calendar_id is sent with the
     * post, and both values are written into the draft.
     */
    private String calendar_id = "";
    private String stars = "";
    /**
     * Null until getGroupSuccess runs. The stage row tap returns early while it is null, and the
     * calendar popup and its date listener read it without further checks.
     */
    private GetRecoverPostNewModel recoverPostNewModel;
    private String hospital_id = "";
    private String doctor_id = "";
    private TextView cycle_name;
    private ImageView iv_arrow;
    private TextView chooseTime;
    private TextView day_num;
    private View space;
    private PopupWindow popupWindow;
    private String titleText = "";
    /**
     * Starts at 1800. getIntentData replaces it with the day distance only while it still holds
     * 1800, a restored draft overwrites it, and saveWriteTxt stores it.
     */
    private int max_day = 1800;
    private String itemsName = "";
    /**
     * Publish date. It starts as today's date from Tools, and is then replaced by the server's
     * today_date, a calendar pick in yyyy/MM/dd form, or the draft's titleText. When publishing it
     * passes through TimeFormatUtils.formatPostDate.
     */
    private String pubDay = "";
    /**
     * Day count between the cycle's base day and today or the picked date. It is shown in day_num
     * and saved in the draft.
     */
    private int distance = 0;
    /**
     * Tag names joined with three spaces each. tag_ids and team_types hold the matching values
     * joined with commas. getTagsAndTagIds splits all three and pairs them by index, so they must
     * hold the same number of entries.
     */
    private String tag_names = "";

    private SyCheckBox text_face;

    private ViewFlow contains;
    private FaceViewFlowAdapter mFaceViewFlowAdapter;
    private LinearLayout mPostLayout;

    /**
     * 上传图片数量
     */
    private volatile int allUploadCount = 0;
    private ScrollView mNewWritePostScrollView;
    //底部 点击 发帖 文旁边的+号
    private ImageView mInsertImg;
    //底部 点击 插入视频 文旁边的视频icon
    private ImageView mVedioInsert;
    //选中标签的流布局
    private FlowLayout mTagsFlow;
    //表情分页数据
    private List<List<ChatEmoji>> emojis;
    //底部表情栏
    private LinearLayout facechoose;
    //edittext栏布局
    private RelativeLayout input_layout;

    private LinearLayout add_tag_layout_diary;

    /**
     * Suffix of the draft preference key and the group sent to getGroupData. onCreate skips the
     * group request when it is empty. getGroupSuccess and a restored draft can replace it, which
     * changes the key later saves use.
     */
    private String group_id = "";
    private String mCycleId;
    private String cover_img = "";
    private String tag_ids = "";
    /**
     * Earlier posts of the group, taken from group data. createSchemeCalendar uses it to flag
     * calendar days that already have a post.
     */
    List<DiaryModelList> sendPostList = new ArrayList<>();
    /**
     * Privacy value passed unchanged to the publish call.
     */
    private String privateType = "0";
    private String pid = "";

    //发布的视频时长
    private long mVideoTime = 0;

    //所有选择过的图片
    private ArrayList<String> allSelectedPicture = new ArrayList<>();
    //所有选择过的视频
    private ArrayList<String> allSelectedVideo = new ArrayList<>();

    private AlertDialog mUploadDialog;

    //上传图片是否失败
    private boolean isUploadPicError = false;

    // 标签时候点了表情切换按钮
    private boolean userClick = false;
    /**
     * Comma-joined tag types, starting as "1" until intent, draft, server or tag-picker values
     * replace it.
     */
    private String team_types = "1";

    /**
     * Edit text that receives emoji from the panel: the body or whichever caption gained focus
     * last. The adapter is retargeted every time this changes.
     */
    private SyEditText mCommontView;

    /**
     * Block last tapped through postClick. getEditPicture writes the edited image path back into
     * it.
     */
    private APostParent mEditPostParent;

    private RxPermissions mRxPermissions;
    private String mAskItemId = "";
    /**
     * True once a draft has been restored. getGroupSuccess then keeps the draft's tags instead of
     * the server's.
     */
    private boolean isFormSave = false;
    /**
     * Stage days built by createSchemeCalendar and handed to the calendar view as scheme dates.
     */
    private List<Calendar> schemesCalendar = new ArrayList<>();
    /**
     * Scheme day that matches the date shown in chooseTime. It is reselected each time the popup
     * opens.
     */
    private Calendar selectedCalendar;
    private WriteDiaryConstract.WriteDiaryPresenter mPresenter;

    /**
     * Maps each picture or video block to its caption length. getTextTotal sums both maps with the
     * body length, and deleting a block removes its entry so its text stops counting.
     */
    private Map pictureTextMap = new HashMap();
    private Map videoTextMap = new HashMap();

    /**
     * Returns the root layout's id to BaseActivity through this override.
     */
    @Override
    protected int getContentID() {
        return R.id.p_layout;
    }

    /**
     * Creates and starts the presenter before anything else, so later callbacks have a target. It
     * also registers the network receiver and binds views. The body field starts as the emoji
     * target, and the emoji pages are loaded once and handed to the flow adapter with that target.
     */
    private void initView() {
        mPresenter = new WriteDiaryPresenterImpl(this);
        mPresenter.start();
        mRxPermissions = new RxPermissions(this);
        registerNetReceiver();
        mPostLayout = findViewById(R.id.post_layout); //帖子布局
        mNewWritePostScrollView = findViewById(R.id.new_write_post_scrollview);
        /**
         * 滑动布局时隐藏键盘和表情栏
         */
        mNewWritePostScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputUtils.hideKeyboard(context, post_content);
                            facechoose.setVisibility(View.GONE);
                            input_layout.setVisibility(View.GONE);
                            if (text_face.isChecked()) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNewWritePostScrollView.getLayoutParams();
                                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                                mNewWritePostScrollView.setLayoutParams(params);
                                text_face.setChecked(false);
                            }
                        }
                    }, 100);

                }
                return false;

            }
        });
        mInsertImg = findViewById(R.id.img_insert);
        mVedioInsert = findViewById(R.id.vedio_insert);
        mTagsFlow = findViewById(R.id.tags_flow); //标签布局

        topBar = findViewById(R.id.topBar);

        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTopBarBg(context.getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(context.getResources().getColor(R.color.topbar_title));
        topBar.setRightText(R.string.new_diary_post);
        topBar.setRightTextColor(context.getResources().getColor(R.color.color_2cc7c5));

        space = findViewById(R.id.space);

        p_layout = findViewById(R.id.p_layout);
        b_layout = findViewById(R.id.b_layout);
        text_face = findViewById(R.id.text_face);
        input_layout = findViewById(R.id.input_layout);
        post_content = findViewById(R.id.post_content);
        // The body is the default emoji target until a caption takes focus.
        mCommontView = post_content;

        text_length = findViewById(R.id.text_length);
        close_input = findViewById(R.id.close_input);
        reward_toggon_diary = findViewById(R.id.reward_toggon_diary);
        cycle_name = (TextView) findViewById(R.id.tv_stage);
        chooseTime = (TextView) findViewById(R.id.tv_time);
        day_num = findViewById(R.id.tv_day);
        iv_arrow = findViewById(R.id.iv_arrow);
        ll_tips = findViewById(R.id.ll_tips);
        tv_tips = findViewById(R.id.tv_tips);
        rl_stage = findViewById(R.id.rl_stage);
        add_tag_layout_diary = findViewById(R.id.add_tag_layout_diary);
        /**
         * 表情布局
         */
        emojis = FaceConversionUtil.getInstance().getEmojiPages(Global.getAppContext());

        contains = (ViewFlow) findViewById(R.id.contains);
        facechoose = (LinearLayout) findViewById(R.id.facechoose);

        // The adapter inserts picked emoji into mCommontView. setContentView is called again
        // whenever focus moves between the body and a caption.
        mFaceViewFlowAdapter = new FaceViewFlowAdapter(emojis, context, mCommontView);
        LineFlowIndicator indicator = (LineFlowIndicator) findViewById(R.id.viewflowindic);
        contains.setFlowIndicator(indicator);
        contains.setAdapter(mFaceViewFlowAdapter);
    }

    /**
     * Listens for the app-defined action "net.change.msg" at priority 3. Any exception during
     * registration is swallowed, and onDestroy unregisters the receiver whenever the field is
     * non-null.
     */
    private void registerNetReceiver() {
        try {
            receiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter("net.change.msg");
            filter.setPriority(3);
            registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    private void initLisener() {
        topBar.setRightClick(new BaseOnClickListener() {
            // Checks run in this order: authentication, non-zero text total, total not above
            // mTextLength, at least one tag, at least one block, then network. For example, a
            // total of 3001 stops at the length toast. When all pass, it shows the loading view,
            // resets the upload counter and error flag, and starts the picture uploads, whose
            // results return through the upload callbacks. A YuYueSuccessEvent is posted right
            // after the uploads start.
            @Override
            public void onViewClick(View v) {
                InputUtils.hideKeyboard(context, post_content);
                if (AlertDialogUtil.requireAuthentication(context)) return;
                if (getTextTotal() != 0) {
                    if (getTextTotal() > mTextLength) {
                        ToastUtils.showShortToast(context, "文案太长啦，精简一下呦～");
                        return;
                    }
                    if (TextUtils.isEmpty(tag_ids)) {
                        ToastUtils.showShortToast(context, getResources().getString(R.string.tag_alert_text));
                        return;
                    }
                    if (mPostLayout != null && mPostLayout.getChildCount() != 0) {
                        if (!SystemUtils.isNetworkAvailable(NewWriteDiaryPostActivity.this.context)) {
                            ToastUtils.showShortToast(NewWriteDiaryPostActivity.this.context, R.string.no_net);
                            return;
                        }
                        onLoading(R.color.transparent);
                        isPush = true;
                        allUploadCount = 0;
                        isUploadPicError = false;
                        mPresenter.writeDiaryUpload(context,mPostLayout,allSelectedPicture);
                        EventBus.getDefault().post(new YuYueSuccessEvent());
                    } else {
                        ToastUtils.showShortToast(context, getResources().getString(R.string.choose_picture_alert_text));
                    }
                } else {
                    ToastUtils.showShortToast(context, getResources().getString(R.string.content_alert_text));
                }
            }
        });
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Temp images are removed and any running publish is stopped before the emptiness
                // check decides between leaving and prompting.
                stopPublishing();
                // This button skips the prompt when the body is empty and no pictures or video
                // are added, and it removes this group's draft.
                if ((mPostLayout.getChildCount() <= 0 && TextUtils.isEmpty(post_content.getText()) && allSelectedPicture.size() <= 0)) {
                    FileUtils.removePreference(context, "savewritepost_diary" + group_id);
                    finish();
                    Tools.hideInputWindow(NewWriteDiaryPostActivity.this, post_content);
                } else {
                    showExitDialog();
                }
            }
        });

        // Clicks pass through a storage-permission check. If granted, the picker opens for up to 9
        // pictures with the current selection and returns through SELECT_PIC. If denied, a dialog
        // offers a button that opens this app's system settings page.
        RxView.clicks(mInsertImg).compose(mRxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe(granted -> {
            InputUtils.hideKeyboard(context, post_content);
            InputUtils.hideKeyboard(context, mCommontView);
            if (granted) {
                PictureJumpUtils.jumpToPictureSelect(this, 9, SELECT_PIC, allSelectedPicture);
            } else {
                AlertDialogCommonUtil.showTwoButtonDialog((Activity) context, R.string.help_text,
                        R.string.permission_read_external_hint, R.string.exit, R.string.seetings, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }, false);
            }
        });

        // A user with video_yn 0 never sees the video button, and the click handler checks the
        // same value again before opening the picker.
        final int video_yn = UserDataSource.getInstance().getUser().getVideo_yn();
        if (video_yn == 0) {
            mVedioInsert.setVisibility(View.GONE);
        } else {
            mVedioInsert.setVisibility(View.VISIBLE);
        }
        RxView.clicks(mVedioInsert).compose(mRxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    if (video_yn == 0) {
                        ToastUtils.showDialogToast(context, R.string.no_upload_authority);
                    } else {
                        // Only one video per post, so a second pick is refused while one is
                        // already selected.
                        if (allSelectedVideo.size() > 0) {
                            ToastUtils.showDialogToast(context, R.string.only_one_video);
                        } else {
                            InputUtils.hideKeyboard(context, post_content);
                            // The picker result returns with SELECT_VEDIO and is handed to the
                            // presenter in onActivityResult.
                            new Router("/app/select_video").withTransition(R.anim.slide_in_from_bottom, 0).build()
                                    .navigation((Activity) context, SELECT_VEDIO);
                        }
                    }
                } else {
                    ToastUtils.showShortToast(context, R.string.permission_multi_hint);
                }
            }
        });

        if (!Tools.getPostIsAgree(context)) { //是否同意过发帖协议
            // Until the user has accepted the posting agreement, a dialog appears 500 ms after
            // startup on the main thread. Its first button closes the screen and its second
            // records acceptance through Tools.setPostIsAgree.
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@NonNull Long aLong) throws Exception {

                    AlertDialogUtilImpl.showOneBtnDialogTitleHtml(context, "示例用户发帖协议", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Tools.setPostIsAgree(context);
                        }
                    });
                }
            });
        }
        rl_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideKeyboard(context, post_content);
                // The stage popup needs the group data, so a tap before it has loaded does nothing.
                if (recoverPostNewModel == null) {
                    return;
                }
                showCalendarPop(onCalendarDateSelectedListener);
                // The arrow turns from 0 to -180 degrees when the popup opens, and the popup's
                // dismiss listener turns it back.
                ivArrowAnimation(0, -180);
            }
        });

        text_face.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When checked, it marks the switch as user-driven, closes the keyboard and shows
                // the emoji panel 100 ms later. When unchecked, it shows the input bar, hides the
                // panel and reopens the keyboard after 100 ms, so the panel and the keyboard are
                // not shown together.
                if (text_face.isChecked()) {
                    userClick = true;
                    EmoticonsKeyboardUtils.closeSoftKeyboard(NewWriteDiaryPostActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            facechoose.setVisibility(View.VISIBLE);
                            mFaceViewFlowAdapter.setContentView(mCommontView);
                        }
                    }, 100);
                } else {
                    mFaceViewFlowAdapter.setContentView(mCommontView);
                    userClick = false;
                    input_layout.setVisibility(View.VISIBLE);
                    facechoose.setVisibility(View.GONE);
                    text_face.setChecked(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EmoticonsKeyboardUtils.openSoftKeyboard(mCommontView);
                        }
                    }, 100);

                }
            }
        });
        /**
         * 帖子焦点
         */
        post_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the body makes it the emoji target again and swaps the emoji panel for
                // the keyboard and input bar.
                if (hasFocus) {
                    mCommontView = post_content;
                    mFaceViewFlowAdapter.setContentView(mCommontView);
                    EmoticonsKeyboardUtils.openSoftKeyboard(mCommontView);
                    input_layout.setVisibility(View.VISIBLE);
                    facechoose.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 帖子点击事件
         */
        post_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap makes the body focusable in touch mode and requests focus. That fires the
                // focus listener above, which opens the keyboard.
                input_layout.setVisibility(View.VISIBLE);
                mCommontView = post_content;
                mFaceViewFlowAdapter.setContentView(mCommontView);
                mCommontView.setFocusable(true);
                mCommontView.setFocusableInTouchMode(true);
                mCommontView.requestFocus();
                mCommontView.requestFocusFromTouch();
            }
        });

        close_input.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // Hides the keyboard, input bar and emoji panel together, and unchecks the toggle
                // so its next tap opens the panel again.
                InputUtils.hideKeyboard(context, post_content);
                input_layout.setVisibility(View.GONE);
                facechoose.setVisibility(View.GONE);
                text_face.setChecked(false);
            }
        });
        post_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every body edit refreshes the length counter. Caption edits reach the same
                // method through the block listeners.
                textChangedListener();
            }
        });
    }

    /**
     * 添加本地标签
     *
     * @param tag_id
     * @param tag_name
     * @param type
     */
    private void addNewTag(final String tag_id, String tag_name, String type) {
        View child = LayoutInflater.from(context).inflate(R.layout.post_tag_del_item_layout, null);
        RelativeLayout tagBg = (RelativeLayout) child.findViewById(R.id.post_tag_del_rl);
        SyTextView tagTxt = (SyTextView) child.findViewById(R.id.text);
        SyTextView tagDel = (SyTextView) child.findViewById(R.id.del);
        tagDel.setVisibility(View.VISIBLE);

        if ("12".equals(type)) {
            tagBg.setBackgroundResource(R.drawable.custom_activity_tag_check_bg);
            Drawable drawable = getResources().getDrawable(R.drawable.post_tag_activity_normal_icon);
            tagTxt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tagTxt.setCompoundDrawablePadding(SystemUtils.dp2px(context, 5));
        } else {
            tagBg.setBackgroundResource(R.drawable.selected_filter_right_circle);
            tagTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // 删除某个标签操作
        tagDel.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {

                // The id comes from the delete button's own tag, so one listener serves every
                // chip.
                String tag_id = v.getTag().toString();
                delNewTag(tag_id);

            }
        });

        child.setTag(tag_id);
        tagDel.setTag(tag_id);
        tagTxt.setText(tag_name);
        tagTxt.setTag(type);
        mTagsFlow.addView(child);
    }

    /**
     * 删除某个标签操作
     */
    private void delNewTag(String type) {
        if (mTagsFlow.getChildCount() > 1) {
            for (int i = 0; i < mTagsFlow.getChildCount(); i++) {
                if (mTagsFlow.getChildAt(i).getTag().toString().equalsIgnoreCase(type)) {
                    mTagsFlow.removeView(mTagsFlow.getChildAt(i));
                    syncTagsFromViews();
                    break;
                }
            }
        } else {
            ToastUtils.showShortToast(this, ResUtils.getString(R.string.at_least_one_tag));
        }
    }

    /**
     * Rebuilds tag_ids, tag_names and team_types from the remaining tag views, in the formats
     * getTagsAndTagIds splits, so a deleted tag is neither published nor saved.
     */
    private void syncTagsFromViews() {
        tag_ids = "";
        tag_names = "";
        team_types = "";
        for (int j = 0; j < mTagsFlow.getChildCount(); j++) {
            View child = mTagsFlow.getChildAt(j);
            SyTextView tag = (SyTextView) child.findViewById(R.id.text);
            tag_ids += (j == 0 ? "" : ",") + child.getTag().toString();
            team_types += (j == 0 ? "" : ",") + tag.getTag().toString();
            tag_names += tag.getText().toString() + "   ";
        }
    }

    /**
     * 显示添加标签布局
     */
    private void genAddedTags() {
        View child = LayoutInflater.from(context).inflate(R.layout.post_tag_empty_item_layout, null);
        SyTextView tagTxt = (SyTextView) child.findViewById(R.id.text);
        tagTxt.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                String origialTags = "";
                String origialTagsNames = "";
                String team_types = "";
                for (int i = 0; i < mTagsFlow.getChildCount(); i++) {
                    // The "-1" placeholder is skipped so only real tag ids and names go to the tag
                    // picker.
                    if (!"-1".equalsIgnoreCase(mTagsFlow.getChildAt(i).getTag().toString())) {
                        origialTags += i < mTagsFlow.getChildCount() - 1 ? (mTagsFlow.getChildAt(i).getTag().toString() + ",")
                                : mTagsFlow.getChildAt(i).getTag().toString();
                        SyTextView tag = (SyTextView) mTagsFlow.getChildAt(i).findViewById(R.id.text);
                        origialTagsNames += tag.getText().toString() + "   ";
                        team_types += i < mTagsFlow.getChildCount() - 1 ? (tag.getTag().toString() + ",")
                                : (tag.getTag().toString());
                    }
                }
                Intent tagAddIntent = new Intent(
                        NewWriteDiaryPostActivity.this.context,
                        WritePostAddTags.class).putExtra(
                        "tag_ids", origialTags).putExtra(
                        "tag_name", origialTagsNames).putExtra("team_type",
                        NewWriteDiaryPostActivity.this.team_types);
                startActivityForResult(tagAddIntent, 2);
            }
        });
        child.setTag("-1");
        mTagsFlow.addView(child);
    }

    /**
     * Sends the current coordinates from LocationHelper together with group_id and mCycleId. The
     * presenter answers through getGroupSuccess or getGroupFail.
     */
    private void getGroupData() {
        String lat = LocationHelper.getInstance().latitude;
        String lng = LocationHelper.getInstance().longitude;
        mPresenter.getGroupData("", lng, lat, group_id, "0", "20",mCycleId);
    }

    /**
     * Reads the launch extras in order. Tag extras are taken only when tag_id is non-empty, and
     * chips are built from them only for a diary launch, which also shows the reward toggle. A
     * null hospital_id or doctor_id becomes "". A VIEW intent then takes tag_ids from the URI's
     * "tag_ids" parameter, which is null when that parameter is absent. The chips were already
     * built before this override, so it changes only the string.
     */
    private void getIntentData() {
        pid = getIntent().getStringExtra("pid");
        itemsName = getIntent().getStringExtra("itemsName");
        titleText = getIntent().getStringExtra("titleText");
        group_id = getIntent().getStringExtra("group_id");
        if (getIntent().hasExtra("cycle_id")) {
            mCycleId = getIntent().getStringExtra("cycle_id");
        }
        pubDay = Tools.getTodayNew();
        boolean isDiary = getIntent().getBooleanExtra("isDiary", false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tag_id"))) {
            tag_ids = getIntent().getStringExtra("tag_id");
            tag_names = getIntent().getStringExtra("tag_name");
            team_types = getIntent().getStringExtra("team_type");
        }

        if (isDiary) {
            getTagsAndTagIds();
            reward_toggon_diary.setVisibility(View.VISIBLE);
        } else {
            reward_toggon_diary.setVisibility(View.GONE);
        }
        hospital_id = getIntent().getStringExtra("hospital_id");
        if (hospital_id == null) {
            hospital_id = "";
        }
        doctor_id = getIntent().getStringExtra("doctor_id");
        if (doctor_id == null) {
            doctor_id = "";
        }

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                tag_ids = uri.getQueryParameter("tag_ids");
                // For this one tag id the name comes from a string resource instead of the launch
                // data.
                if (!TextUtils.isEmpty(tag_ids) && "829".equalsIgnoreCase(tag_ids)) {
                    tag_names = getString(R.string.write_hot_action);
                }
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("tag_id"))) {
            tag_ids = getIntent().getStringExtra("tag_id");
        }
        add_tag_layout_diary.setVisibility(View.VISIBLE);
        // For diaries the title is fixed, and when titleText is given the displayed date and the
        // day count are both derived from it. A parse failure only prints the stack trace and
        // keeps the earlier values.
        if (isDiary) {
            topBar.setCenterTitle("记录变美历程");
            if (!TextUtils.isEmpty(titleText)) {
                chooseTime.setText(TimeFormatUtils.formatDisplayDate(titleText));
                try {
                    distance = (int) DateDistance.getDistanceDays(titleText, Tools.getToday());
                    day_num.setText(distance + "");
                    if (max_day == 1800) {
                        max_day = distance;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the chips from the three tag strings by index. For example, "5,7", "X   Y   " and
     * "1,12" split into [5,7], [X,Y] and [1,12], because Java's split drops the trailing empty
     * piece. The result is two chips. When no chips result, the "add tag" placeholder is added
     * instead.
     */
    public void getTagsAndTagIds() {
        // 添加标签
        mTagsFlow.removeAllViews();
        if (!TextUtils.isEmpty(tag_ids)) {
            String[] ids = tag_ids.split(",");
            String[] tagNames = tag_names.split("   ");
            String[] types = team_types.split(",");
            if (ids != null && tagNames != null && types != null) {
                for (int i = 0; i < ids.length; i++) {
                    addNewTag(ids[i], tagNames[i], types[i]);
                }
            }
        }
        if (mTagsFlow.getChildCount() == 0) {
            genAddedTags();
        }
    }

    /**
     * Builds a new popup each time it is called, anchored below the space view at full width. It
     * fills the stage legend, the month navigation and the title, attaches the click handler,
     * loads stage days as scheme dates, reselects the current date, and rotates the arrow back on
     * dismiss. recoverPostNewModel must already be set.
     */
    private void showCalendarPop(OnCalendarDateSelectedListener onCalendarDateSelectedListener) {
        View inflate = getLayoutInflater().inflate(R.layout.diary_calendar, null, false);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
// 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        CalendarView mCalendarView = inflate.findViewById(R.id.calendarView);
        TextView current_month = (TextView) inflate.findViewById(R.id.current_month);
        RecyclerView color_list = inflate.findViewById(R.id.color_list);
        color_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        DiaryCalendarModel calendarInfo = recoverPostNewModel.getInfo();
        if (calendarInfo != null && calendarInfo.calendar_stage != null&&calendarInfo.calendar_stage.surgical_cares!=null) {
            color_list.setAdapter(new DiaryCalendarColoAdapter(inflate.getContext(),
                    recoverPostNewModel.getInfo().calendar_stage.surgical_cares));
        }
        RelativeLayout pre_month = (RelativeLayout) inflate.findViewById(R.id.pre_month);
        pre_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToPre();
            }
        });
        RelativeLayout next_month = (RelativeLayout) inflate.findViewById(R.id.next_month);
        next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToNext();
            }
        });

        /**
         * 切换月份时更新标题
         */
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onDateChange(Calendar calendar) {
                current_month.setText(String.valueOf(calendar.getYear()) + "年" + calendar.getMonth() + "月");
            }

            @Override
            public void onYearChange(int year) {

            }
        });
        /**
         * 点击选择日期监听
         */
        mCalendarView.setOnDateSelectedFromClikListener(new CalendarView.OnDateSelectedFromClikListener() {
            @Override
            public void onDateSelectedFromClick(Calendar calendar) {
                // For stage days the scheme string holds the stage position set by
                // createSchemeCalendar. When it does not parse, index stays 0, so the
                // missing-diary scan below checks no stage.
                String scheme = calendar.getScheme();
                int index = 0;
                try {
                    index = Integer.parseInt(scheme);
                } catch (Exception e) {
                }

                /**
                 * 当前日期之前的日期是否已经书写日记，点击给于提示
                 */
                boolean isToday = CalendarUtil.compareToToday(calendar.getYear() + "-" + calendar.getMonth()
                        + "-" + calendar.getDay()) > 0;
                // When compareToToday returns a positive value, a generic encouragement toast is
                // shown. Otherwise the stages before the tapped day's stage index are scanned, and
                // only the first whose is_lose is "1" is named in a toast.
                if (!isToday) {
                    for (int i = 0; i < recoverPostNewModel.getInfo().calendar_stage.surgical_cares.size(); i++) {
                        CareListDiaryBean careListDiaryBean = recoverPostNewModel.getInfo().calendar_stage.surgical_cares.get(i);
                        if (i < index) {
                            if ("1".equals(careListDiaryBean.is_lose)) {
                                ToastUtils.showLongToast(context, careListDiaryBean.cycle + "日记未记录，快来补充哦~");
                                break;
                            }
                        }
                    }
                } else {
                    ToastUtils.showLongToast(context, "变美慢慢来");

                }
                // The popup closes before the date is validated, so a rejected date still
                // dismisses it without changing the selection.
                popupWindow.dismiss();
                int currentYear = CalendarUtil.getCurrentYear();//当前年
                int currentMonth = CalendarUtil.getCurrentMonth();//当前月
                int currentDay = CalendarUtil.getCurrentDay();//当前天

                // Example for the rule below, with currentMonth 4 and currentDay 10 in the current
                // year: month 6 is rejected, month 5 day 11 is rejected, and month 5 day 10 is
                // accepted.
                int day = CalendarUtil.getDaysBetween(
                        calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay(),
                        recoverPostNewModel.getInfo().getDay());
                // A date before the base day is rejected. Later dates are checked against the
                // current year, currentMonth + 1 and currentDay. A later year, a month after
                // currentMonth + 1, or currentMonth + 1 with a day after currentDay are all
                // rejected.
                if (day < 0) {
                    return;
                } else {
                    if (calendar.getYear() == currentYear) {
                        if (calendar.getMonth() > currentMonth + 1) {
                            return;
                        } else if (calendar.getMonth() == currentMonth + 1) {
                            if (calendar.getDay() > currentDay) {
                                return;
                            }
                        }
                    } else if (calendar.getYear() > currentYear) {
                        return;
                    }
                }

                // Only dates that pass both checks reach the listener, which updates the shown
                // date, day count and stage name.
                onCalendarDateSelectedListener.onCalendarDateSelected(calendar);
            }
        });
        DiaryCalendarModel info = recoverPostNewModel.getInfo();
        // Every stage adds its days to schemesCalendar, and the whole list is then handed to the
        // calendar view once.
        if (info != null && info.calendar_stage != null) {
            final List<CareListDiaryBean> surgical_cares = info.calendar_stage.surgical_cares;
            if (surgical_cares != null && surgical_cares.size() > 0) {
                for (int i = 0; i < surgical_cares.size(); i++) {
                    final CareListDiaryBean careListDiaryBean = surgical_cares.get(i);
                    createSchemeCalendar(info.getDay(), careListDiaryBean, i);
                }
                mCalendarView.setSchemeDate(schemesCalendar);
            }
        }

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // selectedCalendar is set while the scheme days are built above, so the date shown on
        // screen appears selected when the popup opens.
        if (selectedCalendar != null) {
            mCalendarView.setSelectedCalendar(selectedCalendar);
        }
        popupWindow.showAsDropDown(space, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrowAnimation(-180, 0);
            }
        });
    }

    /**
     * 日历日期选择监听接口
     */
    public interface OnCalendarDateSelectedListener {
        void onCalendarDateSelected(Calendar calendar);
    }

    /**
     * Recomputes the day count between the picked date and the group's base day, then stores it
     * and shows it. pubDay is built as year/MM/dd with zero padding, so month 3 and day 7 become
     * "03" and "07". The stage label is the item name plus the day's scheme name, or a fixed
     * suffix when the day has none.
     */
    private OnCalendarDateSelectedListener onCalendarDateSelectedListener = new OnCalendarDateSelectedListener() {
        @Override
        public void onCalendarDateSelected(Calendar calendar) {
            int distance = CalendarUtil
                    .getDaysBetween(calendar.getYear() + "-" + calendar.getMonth() + "-"
                                    + calendar.getDay(),
                            recoverPostNewModel.getInfo().getDay());
            day_num.setText(distance + "");
            NewWriteDiaryPostActivity.this.distance = distance;
            String month = calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : (calendar.getMonth() + "");
            String day = calendar.getDay() < 10 ? ("0" + calendar.getDay()) : (calendar.getDay() + "");
            pubDay = calendar.getYear() + "/"
                    + month + "/"
                    + day;
            chooseTime.setText(pubDay);
            if (!TextUtils.isEmpty(calendar.getScheme_name())) {
                cycle_name.setText(recoverPostNewModel.getInfo().getItem_name() + "" + calendar.getScheme_name() + "");
            } else {
                cycle_name.setText(recoverPostNewModel.getInfo().getItem_name() + "持续变美期");
            }

        }
    };

    private void setTitleRightColor() {
        if (!TextUtils.isEmpty(post_content.getText().toString()) && !TextUtils.isEmpty(tag_ids) && mPostLayout != null && mPostLayout.getChildCount() != 0) {
            topBar.setRightTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            topBar.getRightBtn().setEnabled(true);
        } else {
            topBar.setRightTextColor(context.getResources().getColor(R.color.color_dedede));
            topBar.getRightBtn().setEnabled(false);
        }
    }

    /**
     * Turns the arrow from start to end degrees over 200 ms.
     */
    private void ivArrowAnimation(float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_arrow, "rotation", start, end);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Temp images are deleted on a background thread whether or not a publish is running. While
     * publishing, it also hides the loading view and clears isPush.
     */
    private void stopPublishing() {
        new Thread(() -> ImageUtils.deleteTempImages()).start();
        if (isPush) {
            onLoadingSucc();
            new Thread(() -> ImageUtils.deleteTempImages()).start();
            isPush = false;
        }
    }

    /**
     * Shows the load-failure view, and its reload action repeats the same group request.
     */
    @Override
    public void getGroupFail() {
        onLoadFail(new PullToRefreshListView.IFootClick() {

            @Override
            public void onReload() {
                getGroupData();
            }
        });
    }

    /**
     * 填充数据
     *
     * @param
     */
    @Override
    public void getGroupSuccess(GetRecoverPostNewModel recoverPostNewModel) {
        this.recoverPostNewModel = recoverPostNewModel;
        List<CommonItem> items = this.recoverPostNewModel.getInfo().getItems();
        itemsName = "";
        // Example: items A and B give itemsName "A,B", with no comma after the last item.
        for (int i = 0; i < items.size(); i++) {
            itemsName += i == items.size() - 1 ? items.get(i).getItem_name() : (items.get(i).getItem_name() + ",");
        }
        List<Tag> tags = this.recoverPostNewModel.getInfo().tags;
        if (tags != null && tags.size() > 0) {
            // Tags from the server replace the current ones only when no draft was restored, so
            // draft tags are not overwritten.
            if (!isFormSave) {
                tag_ids = "";
                team_types = "";
                tag_names = "";
                for (int i = 0; i < tags.size(); i++) {
                    tag_ids += i < tags.size() - 1 ? (tags.get(i).getTag_id() + ",") : (tags.get(i)
                            .getTag_id());
                    team_types += i < tags.size() - 1 ? (tags.get(i).getTeam_type() + ",") : (tags.get(i)
                            .getTeam_type());
                    tag_names += tags.get(i).getTag_name() + "   ";
                }
                getTagsAndTagIds();
            }
        }
        // The server's today_date replaces any date set from the intent or draft, including a
        // draft's restored date.
        pubDay = this.recoverPostNewModel.getInfo().calendar_stage.today_date;
        chooseTime.setText(pubDay);
        doctor_id = this.recoverPostNewModel.getInfo().getDoctor_id();
        hospital_id = this.recoverPostNewModel.getInfo().getHospital_id();
        pid = this.recoverPostNewModel.getInfo().getPid() + "";
        titleText = this.recoverPostNewModel.getInfo().getDay();// 创建周期时间
        group_id = this.recoverPostNewModel.getInfo().getGroup_id();
        // If the base day cannot be parsed, the previous distance stays, while day_num still shows
        // the server's differ_day.
        try {
            distance = (int) DateDistance.getDistanceDays(titleText, Tools.getToday());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cycle_name.setText(this.recoverPostNewModel.getInfo().getItem_name() + this.recoverPostNewModel.getInfo().calendar_stage.current_cycle);
        day_num.setText(this.recoverPostNewModel.getInfo().calendar_stage.differ_day);
        sendPostList = this.recoverPostNewModel.getList();

        DiaryCalendarModel info = recoverPostNewModel.getInfo();


        if (info != null) {
            PostLackNotice notice = info.notice;
            if (notice != null && !TextUtils.isEmpty(notice.getCycle())) {
                tipsAnimation(notice.getCycle());
            }
            if(info.guide_words!=null){
                post_content.setHint(info.guide_words);
            }

        }
    }


    /**
     * Shows the notice banner, slides it down from above its own height over 200 ms, and hides it
     * 1 second after the slide ends.
     */
    private void tipsAnimation(String notice) {
        ll_tips.setVisibility(View.VISIBLE);
        tv_tips.setText(notice);
        // The animation is posted to the view so it runs after layout; before that, getHeight
        // returns 0 and the slide would start from 0.
        ll_tips.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = new ObjectAnimator();
                final ObjectAnimator anim = ObjectAnimator.ofFloat(ll_tips, "translationY", -ll_tips.getHeight(), 0f);
                anim.setDuration(200);
                anim.setInterpolator(new AccelerateInterpolator());
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener removes itself at the end so a later run of the same
                        // animator does not schedule another hide.
                        anim.removeListener(this);
                        ll_tips.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ll_tips.setVisibility(View.GONE);
                            }
                        }, 1000);


                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim.start();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only successful results are handled. Request 1 stores the tag strings without rebuilding
        // chips, while request 2 also rebuilds them. Any code not listed here, such as SHOW_PIC
        // from the image viewer, goes to handleEditImg.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PIC) {
                mPresenter.hanldePictureResult(resultData);
            } else if (requestCode == GO_SET_RECORD) {
                stars = resultData.getStringExtra("stars");
                calendar_id = resultData.getStringExtra("calendar_id");
            } else if (requestCode == 1) {
                tag_ids = resultData.getStringExtra("tag_id");
                tag_names = resultData.getStringExtra("tag_name");
                team_types = resultData.getStringExtra("team_type");
            } else if (requestCode == 2) {
                tag_ids = resultData.getStringExtra("tag_id");
                tag_names = resultData.getStringExtra("tag_name");
                team_types = resultData.getStringExtra("team_type");
                getTagsAndTagIds();
            } else if (requestCode == SELECT_VEDIO) {
                mPresenter.hanldeVideoResult(resultData);
            } else {
               mPresenter.handleEditImg(resultData);
            }
        }
    }

    /**
     * 获取改变图片的path
     * @param path
     * @param type
     * @param selectImgUrl
     * @param id
     * @param cover_img
     */
    @Override
    public void getEditPicture(String path, String type, String selectImgUrl, int id, String cover_img) {
        this.cover_img = cover_img;
        if (!"del".equalsIgnoreCase(type)) {
            if (mEditPostParent != null) {
                mEditPostParent.setImgPath(path);
            }
            if(allSelectedPicture!=null&&allSelectedPicture.size()>0){
                for (int i = 0; i < allSelectedPicture.size(); i++) {
                    if(allSelectedPicture.get(i).equalsIgnoreCase(selectImgUrl)){
                        allSelectedPicture.set(i,path);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理选择的图片
     *
     * @param cutPicPath
     */
    @Override
    public void getResultPicture(ArrayList<String> cutPicPath) {
        if (cutPicPath != null && cutPicPath.size() > 0) {
            int index = 0;
            if (!post_content.isFocused()) {
                for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                    if (((APostParent) mPostLayout.getChildAt(i)).isEditFocused()) {
                        index = i;
                        break;
                    }
                }
            }
            // With blocks present, the body shrinks to its content instead of filling the screen.
            post_content.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            for (int i = 0; i < cutPicPath.size(); i++) {

                if (!allSelectedPicture.contains(cutPicPath.get(i))) {
                    CustomPostImg customView = new CustomPostImg(this, true);
                    customView.setPopView(p_layout);
                    customView.setImgPath(cutPicPath.get(i));
                    customView.setOnImgDelete(postDelete);
                    customView.setOnImgClick(postClick);
                    customView.setOnPostFocus(postFocus);
                    customView.setISettingCover(new ISettingCover() {
                        @Override
                        public void settingCover() {
                            cancelCover();
                        }

                        @Override
                        public void cancleCover() {

                        }
                    });
                    customView.setOnPostTextChange(new IPostTextChangerLisener() {
                        @Override
                        public void change(Editable editable) {
                            // The map holds this block's current caption length, so the counter
                            // and the publish check include it.
                            pictureTextMap.put(customView, editable.toString().length());
                            textChangedListener();
                        }
                    });

                    try {
                        if (post_content.isFocused() && mPostLayout.getChildCount() == 0) {
                            if (mPostLayout.getChildCount() == 0) {
                                index = 0;
                            }
                            mPostLayout.addView(customView, index);
                            customView.setCover();
                            cover_img = customView.getImgUploadPath();
                        } else {
                            mPostLayout.addView(customView, index + 1);
                        }
                    } catch (Exception e) {
                        LogUtils.d("onActivityResult add view is error");
                        mPostLayout.addView(customView, mPostLayout.getChildCount());
                    }
                    index++;
                    if (i == cutPicPath.size() - 1) {
                        // Scrolling and focusing are posted so they run after the new views are
                        // laid out and the window position can be read. This happens only when the
                        // last returned path was new.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mNewWritePostScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                int[] location = new int[2];
                                customView.getLocationInWindow(location);
                                int y = location[1];
                                mNewWritePostScrollView.smoothScrollTo(0, y);
                                customView.requestEditFocus();
                            }
                        });
                    }
                }
            }
        }
        // Returned paths that are not already in the selected list are appended to it.
        if (cutPicPath != null) {
            for (String path : cutPicPath) {
                if (!allSelectedPicture.contains(path)) {
                    allSelectedPicture.add(path);
                }
            }
        }
    }

    /**
     * Clears the cover flag on every picture block and skips video blocks.
     */
    public void cancelCover() {
        for (int j = 0; j < mPostLayout.getChildCount(); j++) {
            if (mPostLayout.getChildAt(j) instanceof CustomPostImg) {
                ((CustomPostImg) (mPostLayout.getChildAt(j))).cancelCover();
            }
        }
    }


    /**
     * videoPath must hold at least one path, and only the first is used, replacing any earlier
     * video. The block goes to index 0 when the body has focus or the layout is empty. Otherwise
     * it goes after the focused caption block. Its upload path is the thumbnail upload path, and
     * its local image is the thumbnail file.
     */
    @Override
    public void getResultVideo(ArrayList<String> videoPath, final String videoImg, String videoImgUploadPath, final String imgWxh) {
        allSelectedVideo.clear();
        allSelectedVideo.add(videoPath.get(0));
        if (allSelectedVideo != null && allSelectedVideo.size() > 0) {
            int index = 0;
            if (!post_content.isFocused()) {
                for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                    if (((APostParent) mPostLayout.getChildAt(i)).isEditFocused()) {
                        index = i;
                        break;
                    }
                }
            }
            final APostParent postImg = new CustomPostVideoImg(this);
            postImg.setImgPath(allSelectedVideo.get(0));
            postImg.setOnImgDelete(postDelete);
            postImg.setOnImgClick(postClick);
            postImg.setOnPostFocus(postFocus);
            postImg.setImgUploadPath(videoImgUploadPath);
            ((CustomPostVideoImg) postImg).setVideoLocalImage(videoImg);
            if (post_content.isFocused() || mPostLayout.getChildCount() == 0) {
                mPostLayout.addView(postImg, index);
            } else {
                mPostLayout.addView(postImg, index + 1);
            }
            post_content.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mNewWritePostScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    int[] location = new int[2];
                    postImg.getLocationInWindow(location);
                    int y = location[1];
                    mNewWritePostScrollView.smoothScrollTo(0, y);
                    postImg.requestEditFocus();

                }
            });
            postImg.setOnPostTextChange(new IPostTextChangerLisener() {
                @Override
                public void change(Editable editable) {
                    videoTextMap.put(postImg, editable.toString().length());
                    textChangedListener();
                }
            });
        }
    }

    /**
     * Lets the presenter hide the loading view through the view contract.
     */
    @Override
    public void onLoadingSucess() {
        onLoadingSucc();
    }

    /**
     * Clears the publishing flag, broadcasts PublishDariyEvent, shows the task toast and deletes
     * this group's draft. When a video was attached it starts ClearPostDataService. It then opens
     * the new post by its id and closes this screen.
     */
    @Override
    public void postSuccess(PublishDiaryResultModel publishDiaryResultModel) {
        isPush = false;
        PublishDariyEvent event = new PublishDariyEvent();
        EventBus.getDefault().post(event);
        TaskToastUtils.showTaskToast(context, publishDiaryResultModel.mission_status, publishDiaryResultModel.getErrorMsg());
        FileUtils.removePreference(context, "savewritepost_diary" + group_id);
        if (allSelectedVideo != null && allSelectedVideo.size() > 0) {
            final Intent intent = new Intent();
            intent.setClass(NewWriteDiaryPostActivity.this, ClearPostDataService.class);
            startService(intent);
        }
        new Router("/app/beauty_content_new").build().withString("post_id", publishDiaryResultModel.getPost_id()).navigation(context);
        finish();
    }

    /**
     * Keeps the editor open with its content and only removes temp images in the background, so
     * the user can publish again.
     */
    @Override
    public void postError(String error) {
        isPush = false;
        ToastUtils.showShortToast(this.context, error);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "onResponse: del..pub error== " + 0);
                ImageUtils.deleteTempImages();
            }
        }).start();
    }

    @Override
    public void uploadErrorPicture() {
        isUploadPicError = true;
    }

    /**
     * 每张图片上传结束后回调，全部结束后发布日记
     */
    @Override
    public void uploadPicturePollEnd() {
        allUploadCount++;
        if (allUploadCount == allSelectedPicture.size()) {
            if (isUploadPicError) {
                if (context == null) {
                    return;
                }
                isPush = false;
                onLoadingSucc();
                ToastUtils.showLongToast(context, "图片上传失败，请重新发表");
            } else {
                mPresenter.writeDiaryUpload(post_content.getText().toString(), tag_ids, "", privateType, group_id,
                        TimeFormatUtils.formatPostDate(pubDay), cover_img, calendar_id, pid,
                        TimeFormatUtils.formatDuration(mVideoTime), reward_toggon_diary.isChecked(), mPostLayout);
            }
        }
    }

    @Override
    public void uploadSuccessPicture(int position, JSONObject result) {
        APostParent postParent = (APostParent) mPostLayout.getChildAt(position);
        if (postParent != null) {
            if (postParent.getImgType() == 0) {
                CustomPostImg view = (CustomPostImg) postParent;
                view.setImgUploadPath(result.getString("url"));
                view.setmImgWidth(result.getString("width"));
                view.setmImgHeigh(result.getString("height"));
                if (view.isCover) {
                    cover_img = view.getImgUploadPath();
                }
            } else if (postParent.getImgType() == 1) {
                CustomPostVideoImg view = (CustomPostVideoImg) postParent;
                view.setVideoThumbPath(result.getString("url"));
                view.setmImgHeigh(result.getString("height"));
                view.setmImgWidth(result.getString("width"));
                try {
                    mVideoTime = MediaPlayerUtils.getDuration(view.getImgPath());
                } catch (Exception e) {
                    mVideoTime = 0;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_write_diary_post);
        initView();
        initLisener();
        getIntentData();
        showSaveTxt();
        if (!TextUtils.isEmpty(group_id)) {
            getGroupData();
        }
        if ("1".equalsIgnoreCase(SiXinController.getInstance().post_gag_yn)) {
            AlertDialogCommonUtil.showOneButtonDialogMessage(this, SiXinController.getInstance().post_gag_str, getString(R.string.i_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, false);
        }
    }

    /**
     * Reads the draft under the current group_id. Without one it just opens the keyboard on the
     * body. With one it restores the body and rebuilds the blocks in saved order, skipping types
     * other than 0 and 1. It fills tags only where the intent gave none, appends saved picture
     * paths, and copies ids, dates and counters back.
     */
    private void showSaveTxt() {
        WriteDiarySaveModel model = FileUtils
                .readObject(context, "savewritepost_diary" + group_id, WriteDiarySaveModel.class);
        if (model == null) {
            isFormSave = false;
            InputUtils.showKeyboard(this.context, post_content);
            return;
        }
        // isFormSave stops getGroupSuccess from replacing the restored tags with server tags.
        isFormSave = true;
        // Text is stored as plain strings and converted back through toHtmlSpannable so emoji
        // codes display again.
        post_content.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, post_content.getTextSize(), model.getContent()));
        /**
         * 草稿箱几种内容处理
         */
        if (model.saveList != null && model.saveList.size() > 0) {
            mPostLayout.removeAllViews();
            for (int i = 0; i < model.saveList.size(); i++) {
                WriteDiarySaveModel m = model.saveList.get(i);
                APostParent postParent = null;
                if (m.imgType == 0) {
                    final CustomPostImg view = new CustomPostImg(this, true);
                    view.setPopView(p_layout);
                    postParent = view;
                    view.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, 0, m.imgText));
                    view.setMarkInfo(FaceConversionUtil.getInstance().toHtmlSpannable(context, 0, m.imgMarkInfo));
                    view.setmImgHeigh(m.imgHeigh);
                    view.setmImgWidth(m.imgWidth);
                    view.setImgPath(m.imgPath);
                    view.setOnImgDelete(postDelete);
                    view.setOnImgClick(postClick);
                    view.setOnPostFocus(postFocus);
                    if (m.iscover) {
                        view.setCover();
                    }
                    // Restored captions are counted right away so the length limit includes them
                    // before any edit.
                    pictureTextMap.put(view, view.getText().toString().length());
                    view.setOnPostTextChange(new IPostTextChangerLisener() {
                        @Override
                        public void change(Editable editable) {
                            pictureTextMap.put(view, editable.toString().length());
                            textChangedListener();
                        }
                    });
                } else if (m.imgType == 1) {
                    final CustomPostVideoImg view = new CustomPostVideoImg(this);
                    postParent = view;
                    view.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, 0, m.imgText));
                    view.setImgPath(m.imgPath);
                    view.setImgUploadPath(m.imgUpLoadPath);
                    view.setOnImgDelete(postDelete);
                    view.setOnPostFocus(postFocus);
                    view.setOnImgClick(postClick);
                    view.setmImgHeigh(m.imgHeigh);
                    view.setmImgWidth(m.imgWidth);
                    view.setVideoLocalImage(m.video_local_img);
                    videoTextMap.put(view, view.getText().toString().length());
                    view.setOnPostTextChange(new IPostTextChangerLisener() {
                        @Override
                        public void change(Editable editable) {
                            videoTextMap.put(view, editable.toString().length());
                            textChangedListener();
                        }
                    });
                } else {
                    continue;
                }

                mPostLayout.addView(postParent);
            }
        }
        // Draft tags are used only when the launch supplied no tag ids. Chips are rebuilt only
        // when the names also came from the draft.
        if (TextUtils.isEmpty(tag_ids) && !TextUtils.isEmpty(model.getTagIds())) {
            tag_ids = model.getTagIds();
            team_types = model.teamTypes;
        }
        if (TextUtils.isEmpty(tag_names) && !TextUtils.isEmpty(model.getTagNames())) {
            // 未传入标签名时取草稿箱中的
            tag_names = model.getTagNames();
            getTagsAndTagIds();
        }
        if (model.getImgs() != null && model.getImgs().size() > 0) {
            allSelectedPicture.addAll(model.getImgs());
        }

        if (!TextUtils.isEmpty(model.getPid())) {
            pid = model.getPid();
        }
        if (!TextUtils.isEmpty(model.getDoctor_id())) {
            doctor_id = model.getDoctor_id();
        }
        if (!TextUtils.isEmpty(model.getHospital_id())) {
            hospital_id = model.getHospital_id();
        }
        if (!TextUtils.isEmpty(model.getItemsName())) {
            itemsName = model.getItemsName();
        }
        // Unlike the fields above, these overwrite current values even when the draft holds empty
        // ones, and max_day replaces the 1800 default.
        max_day = model.getMax_day();
        group_id = model.getGroup_id();
        calendar_id = model.getCalendar_id();
        stars = model.getStars();
        distance = model.getDistance();
        day_num.setText(distance + "");
        titleText = model.getTitleText();
        if (!TextUtils.isEmpty(titleText)) {

            // A restored base day also becomes the publish date until group data replaces it.
            pubDay = titleText;
            chooseTime.setText(TimeFormatUtils.formatDisplayDate(titleText));
        }

        // The body fills the screen only when there are no blocks, matching the rule used on
        // insert and delete.
        if (mPostLayout.getChildCount() > 0) {
            post_content.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            post_content.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        }

    }

    /**
     * Snapshots the body, tags, picture paths, ids, counters and one entry per block, and marks
     * the model as type 2. Picture entries keep caption, path, mark info, size and cover flag.
     * Video entries keep caption, path, upload path, size and local thumbnail. The model is stored
     * under the key for the current group_id.
     */
    private void saveWriteTxt() {
        WriteDiarySaveModel model = new WriteDiarySaveModel();
        model.setContent(post_content.getText().toString());
        model.setTagIds(tag_ids);
        model.setTagNames(tag_names);
        model.teamTypes = team_types;
        model.setImgs(allSelectedPicture);
        model.setPid(pid);
        model.setType(2);
        model.setItemsName(itemsName);
        model.setMax_day(max_day);
        model.setTitleText(titleText);
        model.setGroup_id(group_id);
        model.setCalendar_id(calendar_id);
        model.setStars(stars);
        model.setHospital_id(hospital_id);
        model.setDoctor_id(doctor_id);
        model.setDistance(distance);
        if (mPostLayout != null || mPostLayout.getChildCount() > 0) {
            List<WriteDiarySaveModel> models = new ArrayList<WriteDiarySaveModel>();
            for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                WriteDiarySaveModel m = new WriteDiarySaveModel();
                APostParent postParent = (APostParent) mPostLayout.getChildAt(i);
                if (postParent.getImgType() == 0) {
                    final CustomPostImg view = (CustomPostImg) postParent;
                    m.imgText = view.getText().toString();
                    m.imgPath = view.getImgPath();
                    m.imgMarkInfo = view.getMarkInfo().toString();
                    m.imgType = view.getImgType();
                    m.imgHeigh = view.getmImgHeigh();
                    m.imgWidth = view.getmImgWidth();
                    m.iscover = view.isCover;
                } else if (postParent.getImgType() == 1) {
                    final CustomPostVideoImg view = (CustomPostVideoImg) postParent;
                    m.imgText = view.getText().toString();
                    m.imgPath = view.getImgPath();
                    m.imgUpLoadPath = view.getImgUploadPath();
                    m.imgType = view.getImgType();
                    m.imgHeigh = view.getmImgHeigh();
                    m.imgWidth = view.getmImgWidth();
                    m.video_local_img = view.getmVideoThubmLocalPath();
                }
                models.add(m);
            }
            model.saveList.addAll(models);
        }
        FileUtils.putObject(context, "savewritepost_diary" + group_id, model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view named "write_diary" with the current user key each time the screen
        // resumes.
        statisticBuilder.setCurrPage("write_diary", LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    //删除图片或视频
    private IPostDelete postDelete = new IPostDelete() {
        // After confirmation it finds the block whose view tag parses to the given id, so each
        // block tag must be null or a numeric string. A picture's path leaves the selection, while
        // a video clears the video list and starts ClearPostDataService. The block's caption count
        // is dropped and the view is removed.
        @Override
        public void delete(final long id, int imgType) {
            String photoDel = getResources().getString(R.string.delete_text_img);
            String videoDel = getResources().getString(R.string.delete_text_video);
            String tips;
            if (imgType == 0) {
                tips = photoDel;
            } else {
                tips = videoDel;
            }
            AlertDialogCommonUtil.showTwoButtonDialogText(NewWriteDiaryPostActivity.this, tips, getResources().getString(R.string.delete_post_cancle), getResources().getString(R.string.delete_post_ok), null,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                                APostParent postParent = (APostParent) mPostLayout.getChildAt(i);
                                Object tagObj = postParent.getTag();
                                if (tagObj != null && Long.parseLong(tagObj.toString()) == id) {
                                    if (postParent.getImgType() == 0) {
                                        allSelectedPicture.remove(postParent.getImgPath());
                                    } else if (postParent.getImgType() == 1) {
                                        allSelectedVideo.clear();
                                        final Intent intent = new Intent();
                                        intent.setClass(NewWriteDiaryPostActivity.this, ClearPostDataService.class);
                                        startService(intent);
                                    }
                                    // Index of the block above, or -1 when the deleted block was
                                    // first, in which case its text merges into the body.
                                    int preposi = i > 0 ? i - 1 : -1;
                                    String delText = postParent.getText().toString();
                                    pictureTextMap.remove(postParent);
                                    videoTextMap.remove(postParent);
                                    mPostLayout.removeView(postParent);

                                    /**
                                     * 更正输入框高度
                                     */
                                    if (mPostLayout.getChildCount() == 0) {
                                        post_content.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                                    }

                                    /**
                                     * 删除块的文字并入上一块（或正文）
                                     */
                                    if (!TextUtils.isEmpty(delText)) {
                                        if (preposi == -1) {
                                            String content = (post_content.getText().toString() + "<br>" + delText.replaceAll("(\r\n|\r|\n|\n\r)", "<br>")).replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                                            post_content.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, post_content.getTextSize(), content));
                                        } else {
                                            APostParent postAbove = (APostParent) mPostLayout.getChildAt(preposi);
                                            String content = (postAbove.getText().toString() + "<br>" + delText.replaceAll("(\r\n|\r|\n|\n\r)", "<br>")).replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                                            postAbove.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, 0, content));
                                        }
                                    }
                                }
                            }
                        }
                    }, false);
        }
    };


    @Override
    public void setStatusBar() {
        // Uses dark status-bar text where supported, otherwise a fixed status-bar colour with
        // light text. The keyboard listener sets the scroll view's bottom margin to b_layout's
        // height while the input bar is visible and to 0 otherwise.
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f);
        } else {
            mImmersionBar.statusBarColor(R.color.status_bar_color).statusBarDarkFont(false);
        }
        mImmersionBar.fitsSystemWindows(true).keyboardEnable(true).keyboardEnable(true, 16).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                RelativeLayout.LayoutParams params;
                // A keyboard change not caused by the emoji toggle shows or hides the input bar
                // with the keyboard. One caused by the toggle keeps the current visibility and
                // only consumes the flag.
                if (!userClick) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    if (isPopup) {
                        input_layout.setVisibility(View.VISIBLE);
                    } else {
                        input_layout.setVisibility(View.GONE);

                    }
                    params = (RelativeLayout.LayoutParams) mNewWritePostScrollView.getLayoutParams();
                    if (input_layout.getVisibility() != View.VISIBLE) {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                    } else {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, b_layout.getMeasuredHeight());
                    }

                } else {
                    userClick = false;
                    params = (RelativeLayout.LayoutParams) mNewWritePostScrollView.getLayoutParams();
                    if (input_layout.getVisibility() != View.VISIBLE) {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                    } else {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, b_layout.getMeasuredHeight());
                    }
                }
                mNewWritePostScrollView.setLayoutParams(params);
            }
        }).init();
    }

    @Override
    public void onBackPressed() {
        try {
            stopPublishing();
            // Uses the same emptiness test as the top-bar back button. Here an empty editor goes
            // through the normal back handling, and the draft is not removed. Any exception is
            // printed and the screen stays open.
            if (mPostLayout.getChildCount() <= 0 && TextUtils.isEmpty(post_content.getText()) && allSelectedPicture.size() <= 0) {
                super.onBackPressed();
            } else {
                showExitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each state save, including ones the system triggers, writes the draft so the content
        // survives a process restart.
        super.onSaveInstanceState(outState);
        saveWriteTxt();
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the base teardown. The upload dialog and the receiver
        // are then released, and any exception is reported to the crash service instead of thrown.
        mPresenter.stop();
        super.onDestroy();
        try {
            if (mUploadDialog != null) {
                if (mUploadDialog.isShowing()) {
                    mUploadDialog.dismiss();
                }
                mUploadDialog = null;
            }
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }

    }

    //点击图片或视频
    private IPostImgClick postClick = new IPostImgClick() {

        @Override
        public void click(long id) {

            for (int i = 0; i < mPostLayout.getChildCount(); i++) {
                final APostParent postParent = (APostParent) mPostLayout.getChildAt(i);
                Object tagObj = postParent.getTag();
                if (tagObj != null && Long.parseLong(tagObj.toString()) == id) {
                    mEditPostParent = postParent;
                    if (postParent.getImgType() == 0) {
                        int[] location = new int[2];
                        postParent.getLocationOnScreen(location);
                        int locationX = location[0];
                        int locationY = location[1];
                        int w = postParent.getWidth();
                        int h = postParent.getHeight();
                        new Router("/app/image_showe").build()
                                .withStringArrayList("simple_list",allSelectedPicture)
                                .withString("type","edit_img")
                                .withString("selectImgUrl",mEditPostParent.getImgPath())
                                .withString("cover_img",mEditPostParent.getImgPath())
                                .withInt("x",locationX)
                                .withInt("y",locationY)
                                .withInt("w",w)
                                .withInt("h",h)
                                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(postParent, postParent.getWidth() / 2, postParent.getHeight() / 2, 0, 0))
                                .navigation((Activity) context, SHOW_PIC);

                    } else if (postParent.getImgType() == 1) {
                        new Router("/app/plvideo_texture").build()
                                .withString("videoPath",postParent.getImgUploadPath())
                                .withInt("mediaCodec",0)
                                .withInt("liveStreaming",0)
                                .navigation(context);
                    }
                }
            }
        }
    };

    //图文块焦点变化
    private IPostFocus postFocus = new IPostFocus() {
        @Override
        public void focus(boolean hasFocus, View v) {
            // A caption edit text that gains focus becomes the emoji target and brings up the
            // keyboard and input bar, while other views are ignored. On focus loss the target
            // switches only if the body now holds focus.
            if (hasFocus) {
                if (v != null && v instanceof EditText) {
                    mCommontView = (SyEditText) v;
                    mFaceViewFlowAdapter.setContentView(mCommontView);
                    EmoticonsKeyboardUtils.openSoftKeyboard(mCommontView);
                    input_layout.setVisibility(View.VISIBLE);
                    facechoose.setVisibility(View.GONE);
                } else {
                    return;
                }
            } else {
                if (!post_content.isFocused()) {
                    return;
                }
                mCommontView = post_content;
                mFaceViewFlowAdapter.setContentView(post_content);
                EmoticonsKeyboardUtils.openSoftKeyboard(mCommontView);
                input_layout.setVisibility(View.VISIBLE);
                facechoose.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shows nothing below 2400 characters. From 2400 to 3000 it shows plain "count/3000", for
     * example "2500/3000". Above 3000 the count and the "/3000" part get separate colour spans,
     * for example "3100" and "/3000".
     */
    private void textChangedListener() {
        int num = getTextTotal();

        if (num < mTextLength * 0.8f) {
            text_length.setVisibility(View.GONE);
        } else if (num >= mTextLength * 0.8f && num <= mTextLength) {
            text_length.setVisibility(View.VISIBLE);
            text_length.setText(num + "/" + mTextLength);
        } else if (num > mTextLength) {
            text_length.setVisibility(View.VISIBLE);
            String number = Integer.toString(num);
            String counterText = number + "/" + mTextLength;
            int end = counterText.length();
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#FC5D7B"));
            ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#AAABB3"));
            SpannableString ss = new SpannableString(counterText);
            ss.setSpan(blueSpan, 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(greySpan, number.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_length.setText(ss);
        }
    }

    private int getTextTotal() {
        // Sums body length and every caption length, so a caption's text counts only while its
        // block has a map entry.
        int num = mapValueTotal(pictureTextMap) + mapValueTotal(videoTextMap) + post_content.getText().length();
        return num;
    }

    /**
     * map求所有value的和
     *
     * @param map
     * @return
     */
    private int mapValueTotal(Map<Object, Integer> map) {
        // Returns 0 for a null or empty map, otherwise the sum of all values.
        int total = 0;
        if (map == null || map.size() == 0) {
            return total;
        }
        Iterator<Map.Entry<Object, Integer>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Object, Integer> entry = it.next();
            total += entry.getValue();
        }
        return total;
    }

    /**
     * Its only effect is to clear isPush when the app-defined network message arrives and no
     * network is available.
     */
    private class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("net.change.msg".equalsIgnoreCase(action)) {
                    if (!SystemUtils.isNetworkAvailable(context)) {
                        isPush = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers three choices. Saving stores the draft, deletes temp images in the background and
     * closes. Quitting without saving deletes this group's draft and closes. Cancel has no
     * listener and leaves the editor open.
     */
    public void showExitDialog() {
        InputUtils.hideKeyboard(context, post_content);
        AlertDialogSideUtil.showDialogRes(this, R.string.save_publish
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //草稿保存到缓存
                        saveWriteTxt();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.deleteTempImages();
                            }
                        }).start();
                        finish();
                    }
                }, R.string.quit_no_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileUtils.removePreference(context, "savewritepost_diary" + group_id);
                        finish();
                    }
                }, R.string.cancl_post_text, null, true);

    }

    /**
     * start_time and end_time are inclusive day offsets from the base day. Each offset becomes one
     * scheme day whose type marks its place in the stage: 4 for a one-day stage, otherwise 1 for
     * the first day, 3 for the last and 2 for the rest. For example, start 3 and end 5 give types
     * 1, 2, 3. Both times must parse as integers and bean.color must be a parsable colour.
     */
    private void createSchemeCalendar(String day, CareListDiaryBean bean, int position) {
        int start = Integer.parseInt(bean.start_time);
        int end = Integer.parseInt(bean.end_time);
        int diff = end - start + 1;
        for (int i = start; i < (end + 1); i++) {
            int year = 1;
            int month = 1;
            int dayOfMonth = 1;
            final java.util.Calendar date = CalendarLibraryUtil.addDays(day, i);
            year = date.get(java.util.Calendar.YEAR);
            // java.util.Calendar months count from 0, so one is added wherever this month is
            // compared or stored.
            month = date.get(java.util.Calendar.MONTH);
            dayOfMonth = date.get(java.util.Calendar.DAY_OF_MONTH);
            int day_type = 0;
            if (diff == 1) {
                day_type = 4;
            } else {
                if (i == start) {
                    day_type = 1;
                } else if (i == end) {
                    day_type = 3;
                } else {
                    day_type = 2;
                }
            }
            boolean isWritePost = false;
            if (sendPostList != null && sendPostList.size() > 0) {
                for (DiaryModelList entity : sendPostList) {
                    String calendar_day = entity.getCalendar_day();
                    if (!TextUtils.isEmpty(calendar_day)) {
                        // calendar_day is read as year-month-day. The year is compared as text,
                        // while month and day are compared as numbers, so "03" matches month 3.
                        String[] dates = calendar_day.split("-");
                        if (dates.length >= 3) {
                            if (dates[0].equals(String.valueOf(year))
                                    && Integer.valueOf(dates[1]) == (month + 1)
                                    && Integer.valueOf(dates[2]) == dayOfMonth) {
                                isWritePost = true;
                                break;
                            }
                        }
                    }
                }
            }
            Calendar schemeCalendar = getSchemeCalendar(year, month + 1, dayOfMonth, Color.parseColor(bean.color), String.valueOf(position), day_type, bean.cycle, isWritePost);

            /**
             * 恢复回去选中原来的日期
             */
            try {
                // Only a chooseTime text made of exactly three slash-separated numbers can match.
                // Anything else, including a parse failure, leaves selectedCalendar unchanged.
                String dateString = chooseTime.getText().toString();
                if (!TextUtils.isEmpty(dateString)) {
                    String[] split = dateString.split("/");
                    if (split != null && split.length == 3) {
                        if (schemeCalendar.getYear() == Integer.parseInt(split[0])
                                && schemeCalendar.getMonth() == Integer.parseInt(split[1])
                                && schemeCalendar.getDay() == Integer.parseInt(split[2])) {
                            selectedCalendar = schemeCalendar;
                        }
                    }
                }
            } catch (Exception e) {

            }

            schemesCalendar.add(schemeCalendar);

        }
    }

    /**
     * @param year
     * @param month
     * @param day
     * @param color  点的颜色
     * @param scheme 点上的文字
     * @param day_type
     * @param cycle
     * @return
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme, int day_type, String cycle, boolean isWritePost) {
        // Builds a library Calendar entry with a 1-based month, the stage colour, the stage
        // position as scheme text, the day type as status, the stage name, and whether a post
        // already exists that day.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        calendar.setStatus(day_type);
        calendar.setScheme_name(cycle);
        calendar.setWritePost(isWritePost);
        return calendar;
    }

}
