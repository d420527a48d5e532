/*
 * A post-page video player built on the JZ player base class. It lays out the playback controls
 * for each screen mode and player state, puts the post's author, title, counts and share data onto
 * overlay views, and holds back playback on mobile networks until the user confirms, keeping that
 * choice per day. init looks up the views. setUp or setUpContent stores the BeautyContentModel and
 * calls bindPostInfo, which wires throttled click streams to the collect, like, follow, comment,
 * title and share actions; their HTTP callbacks update both the views and the model. The base
 * class's state callbacks choose one of the layout methods, and each layout method ends in
 * setControlsVisibility. Taps arrive through onClick and onTouch, and the gesture dialogs are
 * created on first use and then reused. content must be set before any action handler fires,
 * because every handler reads content.getPost().
 */
package com.selvarix.soyoungapp.main.post.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZUserLisener;
import cn.jzvd.JZVideoClickLisener;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.GlideOptions;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.event.PersonFrefreshEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

public class JZVideoPlayerPostVideo extends JZVideoPlayer {
    /**
     * Static, so all instances share one timer. A call to cancelDismissTimer or
     * showControlsDelayed on any player cancels the timer that another player scheduled.
     */
    protected static Timer dismissTimer;
    /**
     * Created on the first showVolumeDialog call, together with the three views below. It stays
     * null until then, which is why dismissVolumeDialog checks for null.
     */
    protected Dialog volumeDialog;
    protected ProgressBar volumeProgressBar;
    protected TextView volumeText;
    protected ImageView volumeImage;
    /**
     * Created on the first showBrightnessDialog call and reused for every later brightness
     * gesture.
     */
    protected Dialog brightnessDialog;
    protected ProgressBar brightnessProgressBar;
    protected TextView brightnessText;
    public ImageView backButton;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    /**
     * Found in init. bindPostInfo fills them with the author name and the relative post time, and
     * gives both a profile click.
     */
    public TextView nameText, timeText;
    public ImageView thumbImage, backTinyButton,headImage, focusButton, moreButton;
    public ImageView blurBackground;
    public TextView replayText;
    public TextView clarityText;
    /**
     * A new popup is built on each tap of clarityText. The item listener dismisses whichever popup
     * this field holds at that moment.
     */
    public PopupWindow clarityPopup;
    public TextView retryButton;
    public LinearLayout retryLayout;
    /**
     * The task scheduled by showControlsDelayed. It is kept so cancelDismissTimer can cancel it on
     * its own as well as through its timer.
     */
    protected DismissControlViewTimerTask dismissControlViewTimerTask;
    /**
     * Created on the first showProgressDialog call and reused for every later seek gesture.
     */
    protected Dialog progressDialog;
    protected ProgressBar durationProgressBar;
    protected TextView currentTimeText, durationText;
    protected ImageView durationImage;
    public LinearLayout titleLayout;
    private LinearLayout topLayout;
    private LinearLayout bottomInputLayout;
    private TextView titleText;
    protected LinearLayout commentLayout;
    /**
     * Read once, on the first bindPostInfo(true) that has cover dimensions. 0 means it has not
     * been read yet.
     */
    private float screenWidth;
    /**
     * The constructor context. Handlers cast it to Activity, and the title and comment handlers
     * cast it to PostVideoActivity, so the player has to live in that activity for those taps to
     * work.
     */
    private Context hostContext;
    private SyImageView researcherImage;
    private ImageView levelImage;
    private SyZanView zanView;
    private AlertDialog wifiDialog;
    private SyTextView collectText, commentText;
    /**
     * Null until setUp receives it as objects[2] or setUpContent is called. The click and share
     * handlers dereference it with no null check, apart from followAuthor's event check.
     */
    private BeautyContentModel content = null;
    // 分享图片合集
    public ArrayList<String> imageUrls = new ArrayList<String>();

    public JZVideoPlayerPostVideo(Context context) {
        super(context);
    }

    public JZVideoPlayerPostVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned after super returns. Any code run by the base constructor still sees false, and
        // the one-argument constructor leaves it false for good.
        hideThumbOnProgress = true;
    }

    /**
     * Set by the two-argument constructor: once the progress timer starts (the video plays), the
     * thumbnail is hidden.
     */
    private boolean hideThumbOnProgress;
    /**
     * Listeners of the player: the switch to full screen, and a tap on the picture while the
     * video-click mode of JZSoyoungUtils is on.
     */
    protected JZUserLisener userListener;
    protected JZVideoClickLisener videoClickListener;
    private boolean silencePattern;
    private boolean brightnessEnable;
    private boolean voiceEnable;

    @Override
    public void startProgressTimer() {
        // The base timer starts first. After that the cover is hidden, and the visibility checks
        // skip calls that would change nothing.
        super.startProgressTimer();
        if (hideThumbOnProgress && !(thumbImage == null) && !(thumbImage.getVisibility() == GONE)) {
            thumbImage.setVisibility(GONE);
        }
    }

    /**
     * Whether the player plays muted.
     */
    public void setSilencePattern(boolean silencePattern) {
        this.silencePattern = silencePattern;
        // The flag is kept on this instance, and the utility also applies it to this player.
        JZSoyoungUtils.setSilencePattern(this, silencePattern);
    }

    /**
     * Whether a vertical swipe may change the brightness while playing. onTouch below handles the
     * taps only, so no swipe changes it here.
     */
    public void setBrightnessEnable(boolean brightnessEnable) {
        this.brightnessEnable = brightnessEnable;
    }

    /**
     * Whether a vertical swipe may change the volume while playing. onTouch below handles the taps
     * only, so no swipe changes it here.
     */
    public void setVoiceEnable(boolean voiceEnable) {
        this.voiceEnable = voiceEnable;
    }

    /**
     * currentScreen is set first so that the button size and layoutIdle read the new screen value. Values
     * other than SCREEN_WINDOW_NORMAL, SCREEN_WINDOW_LIST, SCREEN_WINDOW_FULLSCREEN and 4 leave the button size and
     * the controls untouched.
     */
    public void setUpContent(BeautyContentModel content, int screen) {
        this.currentScreen = screen;
        if (this.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            setButtonSize(getResources().getDimensionPixelOffset(R.dimen.jz_start_button_w_h_fullscreen));

        } else if (this.currentScreen == 4 || this.currentScreen == SCREEN_WINDOW_LIST || this.currentScreen == SCREEN_WINDOW_NORMAL) {
            setButtonSize(getResources().getDimensionPixelOffset(R.dimen.jz_start_button_w_h_normal));
        }
        layoutIdle();
        // A player that is already playing goes through the base prepared-state handling again
        // after the relayout.
        if (this.currentState == CURRENT_STATE_PLAYING) {
            onStatePrepared();
        }
        this.content = content;
        // bindPostInfo(false) rebinds text, icons and listeners but does not reload the cover or
        // blurred background. A null content skips binding altogether.
        if (this.content != null) {
            bindPostInfo(false);
        }

    }


    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);

        // If objects is null, is shorter than three entries, or holds another type at index 2, the
        // exception is swallowed. content then keeps its earlier value and may still be bound
        // below.
        try {
            content = (BeautyContentModel) objects[2];
        } catch (Exception e) {
        }
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            if (backTinyButton.getHeight() != GONE) {
                backTinyButton.setVisibility(GONE);
            }
            // dataSourceObjects[0] is the map of clarity entries. With one entry the clarity label
            // is hidden. With, say, two entries and currentUrlMapIndex 1, the label shows the
            // second entry's key.
            if (((LinkedHashMap) dataSourceObjects[0]).size() == 1) {
                if (clarityText.getVisibility() != GONE) {
                    clarityText.setVisibility(GONE);
                }
            } else {
                clarityText.setText(JZUtils.getKeyFromDataSource(dataSourceObjects, currentUrlMapIndex));
                if (clarityText.getVisibility() != VISIBLE) {
                    clarityText.setVisibility(VISIBLE);
                }
            }
            setButtonSize(getResources().getDimensionPixelOffset(R.dimen.jz_start_button_w_h_fullscreen));


        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST || currentScreen == 4) {
            if (backTinyButton.getHeight() != GONE) {
                backTinyButton.setVisibility(GONE);
            }
            setButtonSize(getResources().getDimensionPixelOffset(R.dimen.jz_start_button_w_h_normal));
            if (clarityText.getVisibility() != GONE) {
                clarityText.setVisibility(GONE);
            }
        }


        // Unlike setUpContent, this passes true, so the cover and blurred background are loaded
        // again for the new source.
        if (this.content != null) {
            bindPostInfo(true);
        }
    }

    @Override
    public int getLayoutId() {
        // init looks up its views by id in this layout.
        return R.layout.jz_layout_post_video;
    }

    @Override
    public void init(Context context) {
        // The base init runs first, so base views such as fullscreenButton are available to the
        // lookups that follow.
        super.init(context);
        this.hostContext = context;
        topLayout = findViewById(R.id.layout_top);
        blurBackground = findViewById(R.id.blur_bg);
        levelImage = findViewById(R.id.iv_level);
        commentText = findViewById(R.id.comment_icon_video);
        collectText = findViewById(R.id.collect_icon_video);
        researcherImage = findViewById(R.id.iv_yanjiusheng);
        headImage = (ImageView) findViewById(R.id.head_white);
        commentLayout = findViewById(R.id.comment_ll_video);
        zanView = findViewById(R.id.like_cnt_layout);
        thumbImage = (ImageView) findViewById(R.id.thumb);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        nameText = (TextView) findViewById(R.id.name_white);
        timeText = (TextView) findViewById(R.id.time_white);
        backButton = (ImageView) findViewById(R.id.back);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        backTinyButton = (ImageView) findViewById(R.id.back_tiny);
        focusButton = (ImageView) findViewById(R.id.focus_white);
        moreButton = (ImageView) findViewById(R.id.more_white);
        replayText = (TextView) findViewById(R.id.replay_text);
        clarityText = (TextView) findViewById(R.id.clarity);
        retryButton = (TextView) findViewById(R.id.retry_btn);
        retryLayout = findViewById(R.id.retry_layout);
        titleText = findViewById(R.id.title_video);
        titleLayout = findViewById(R.id.title_ll);
        bottomInputLayout = findViewById(R.id.bottom_input_ll);
        // Hidden because fullscreen is entered through toggleFullscreen rather than this button.
        fullscreenButton.setVisibility(GONE);
        // These four views send their taps to onClick. bindPostInfo later replaces the back
        // listener with one that finishes the host activity.
        backButton.setOnClickListener(this);
        backTinyButton.setOnClickListener(this);
        clarityText.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // Only the top padding changes. It becomes the status bar height, so the top bar sits
        // under the status bar, and the other three paddings are kept.
        topLayout.setPadding(topLayout.getPaddingLeft(), SystemUtils.getStatusBarHeight(hostContext),
                topLayout.getPaddingRight(), topLayout.getPaddingBottom());
    }

    /**
     * With releaseWhenLossAudio true, the cover goes into thumbImage and a blurred copy into the
     * background. With false, only text, icons and listeners are bound. content and its post must
     * be non-null.
     */
    private void bindPostInfo(boolean releaseWhenLossAudio) {
        final BeautyPostModel post = content.getPost();
        final String coverImageUrl = post.post_video_img;
        if (releaseWhenLossAudio) {
            // The old blurred bitmap is cleared first, so the previous post's background is not
            // shown while the new one loads.
            blurBackground.setImageBitmap(null);
            if (thumbImage.getVisibility() != VISIBLE) {
                thumbImage.setVisibility(VISIBLE);
            }
            String h = post.post_video_img_height;
            String w = post.post_video_img_width;
            // The cover is sized only when both dimensions are present. Example: screenWidth 1080,
            // w "720", h "1280" gives 1080 / 720 * 1280 = 1920 px tall. h must be an integer
            // string, because Integer.valueOf throws on a value like "1280.0".
            if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(w)) {
                if (screenWidth == 0) {
                    screenWidth = SystemUtils.getScreenWidth(hostContext);
                }
                float wf = Float.valueOf(w);
                int hf = Integer.valueOf(h);
                int finalHeight = (int) ((screenWidth / wf) * hf);
                GlideApp.with(hostContext).load(coverImageUrl)
                        .override((int) screenWidth, finalHeight)
                        .into(thumbImage);
            }
            // The blurred background loads whether or not the dimensions were present.
            GlideApp.with(hostContext).load(coverImageUrl).apply(GlideOptions.bitmapTransform(new BlurTransformation(25, 4))).into(blurBackground);
        }


        // This replaces the listener set in init, so back finishes the host activity instead of
        // going through onClick.
        backButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ((Activity) hostContext).finish();
            }
        });

        // throttleFirst lets the first tap through and drops further taps for 900 ms. Taps at 0,
        // 500 and 1000 ms reach the handler at 0 and 1000.
        RxView.clicks(commentLayout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe((value) -> {
                    onCommentClick(value);
                });

        // An is_collect of 1 shows the collected icon. Any other value shows the uncollected one.
        if (post.getIs_collect() == 1) {
            collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
        } else {
            collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncollect_white, 0, 0, 0);
        }

        RxView.clicks(collectText)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe((value) -> {
                    // The lambda captures the post of this bind. Collect callbacks update
                    // content.getPost(), which is the same object while content is unchanged, so
                    // the next tap toggles the other way.
                    onCollectClick(post, value);
                });


        updateCommentCount();
        // collect_cnt is a string and goes through NumberUtils.toInt before updateCollectText
        // decides between the count and the plain label.
        int collectCount = NumberUtils.toInt(content.getPost().collect_cnt);
        updateCollectText(collectCount);

        // is_favor is passed as a string, so both int and string values reach the like view in the
        // same form.
        zanView.updateLikeState(String.valueOf(post.getIs_favor()));
        zanView.showLikeUp(post.getUp_cnt());
        zanView.setZanListener(new SyZanView.zanListener() {
            @Override
            public void onZan() {
                // After a like, other screens get a refresh event keyed by the post id.
                EventBus.getDefault().post(new PersonFrefreshEvent(post.getPost_id()));
            }
        });

        RxView.clicks(zanView)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe((value) -> {
                    // likePost changes the model before updating the view, so the next tap sees
                    // is_favor 1 and only plays the animation.
                    likePost(post, value);
                });

        // The badge next to the name is picked from the institution type, certified type, user
        // level and daren_level together.
        AdapterData.setCertificateIconByLevel(hostContext, levelImage, post.institution_type, post.getCertified_type(), post.getUser_level(), post.daren_level);

        // The researcher badge needs post type "6" and certified type "10". The name is narrowed
        // to 6 ems to make room, and set back to 7 when the badge goes away. Both type getters
        // must be non-null.
        if (post.getPost_type().equals("6") && post.getCertified_type().equals("10")) {
            if (researcherImage.getVisibility() != VISIBLE) {
                researcherImage.setVisibility(VISIBLE);
                nameText.setMaxEms(6);
            }
        } else {
            if (researcherImage.getVisibility() != GONE) {
                researcherImage.setVisibility(GONE);
                nameText.setMaxEms(7);
            }
        }

        // The post's avatar must be non-null here.
        Tools.displayImageHead(hostContext, post.getAvatar().getU(), headImage);
        nameText.setText(post.getUser_name());

        timeText.setText(DateDistance.formatDistance(post.create_date_new));

        // The head image and the name share the same profile target, built from certified type,
        // certified id and uid.
        headImage.setOnClickListener(new GotoInfoCenter(post.getCertified_type(), post.getCertified_id(), post.getUid()));


        nameText.setOnClickListener(new GotoInfoCenter(post.getCertified_type(), post.getCertified_id(), post.getUid()));

        moreButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // When there is no network, the tap does nothing: no tracking event and no share.
                boolean isNetworkConnected = SystemUtils.isNetworkAvailable(hostContext);
                // 没有网络不允许拉起分享面板
                if (!isNetworkConnected) {
                    return;
                }
                // A tracking event is sent before the share image path is resolved.
                StatisticModel model = FenberexStatisticHelper.createBuilder()
                        .setFlag("0")
                        .setFromAction("post_info:morepost")
                        .setParams(new String[0])
                        .build();
                FenberexStatistic.getInstance().track(model);
                prepareShare();
            }
        });

        (titleText).setText(FaceConversionUtil.getInstance().toHtmlSpannable(hostContext, titleText.getTextSize(), post.summary));


        // On the viewer's own post the follow button is hidden and no follow stream is attached.
        // getUid must be non-null.
        if (post.getUid().equals(UserDataSource.getInstance().getUid())) {
            focusButton.setVisibility(GONE);
        } else {
            focusButton.setVisibility(VISIBLE);
            if (1 == post.getFollow()) {
                focusButton.setImageResource(R.drawable.focused_white);
            } else {
                focusButton.setImageResource(R.drawable.unfocus_white);
            }
            // isFollowed is seeded from the post, so followAuthor sends the right operation on the
            // first tap.
            isFollowed = post.getFollow() == 1;
            RxView.clicks(focusButton)
                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                    .subscribe((value) -> {
                        onFollowClick(value);
                    });
        }
        // Subscribing installs a click listener, so once the stream is attached this check is true
        // and later rebinds keep it. onTitleClick reads the content field, so the stream still
        // acts on the current content.
        if(!titleLayout.hasOnClickListeners()) {
            RxView.clicks(titleLayout)
                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                    .subscribe((value) -> {
                        onTitleClick(value);
                    });
        }
    }

    /**
     * The count comes from content's post. Null or empty counts and "0" show a fixed label. Any
     * other value is formatted by NumberUtils.formatCount.
     */
    private void updateCommentCount(){
        BeautyPostModel post = content.getPost();
        if (post != null) {
            String comment_cnt = post.getComment_cnt();
            if (TextUtils.isEmpty(comment_cnt) || "0".equals(comment_cnt)) {
                commentText.setText("评论");
            } else {
                commentText.setText(NumberUtils.formatCount(content.getPost().getComment_cnt()));

            }
        }
    }

    /**
     * Only a post that is not yet liked gets liked. Example: up_cnt "12" becomes 13 in the model
     * and is sent with the post id. An already liked post just plays the animation, and there is
     * no unlike path. Nothing happens unless Tools.isLogin returns true.
     */
    private void likePost(final BeautyPostModel model, Object value) throws Exception {
        if (Tools.isLogin((Activity) hostContext)) {
            // Concatenating with "" lets the check work whether is_favor is stored as a number or
            // a string.
            if ("0".equals(model.getIs_favor() + "")) {
                model.setIs_favor(1);
                int likeCnt = NumberUtils.toInt(model.getUp_cnt()) + 1;
                model.setUp_cnt(likeCnt + "");
                zanView.onLikeClick(model.getPost_id(), likeCnt + "", "7");
                // Listeners get event "1001" with the post id once the like is applied locally.
                EventBus.getDefault().post(new BaseEventMessage<>("1001", model.getPost_id()));
            } else {
                zanView.playZanAnimation();
            }
        }
    }


    /**
     * Mirrors whether the author is followed. followAuthor reads it to pick the operation, and
     * followListener flips it only on a "0" result.
     */
    private boolean isFollowed = false;
    /**
     * A result of "0" means the operation went through. isFollowed tells which one it was. If it
     * was true, an unfollow ("2") was sent, so the icon switches to unfocused, the post's follow
     * becomes 0 and FocusChangeEvent(uid, false) is posted.
     */
    private HttpResponse.Listener<String> followListener = new HttpResponse.Listener<String>() {

        @Override
        public void onResponse(HttpResponse<String> response) {
            if (response.isSuccess() && response != null) {
                String errorCode = response.result;
                if ("0".equals(errorCode)) {
                    if (isFollowed) {
                        ToastUtils.showShortToast(hostContext, R.string.cancelfollow_msg_succeed);
                        focusButton.setImageResource(R.drawable.unfocus_white);
                        isFollowed = false;
                        content.getPost().setFollow(0);
                        EventBus.getDefault().post(new FocusChangeEvent(content.getPost().getUid(), false));
                    } else {
                        // Follows sent as UserFollowUserRequest carry a missionStatus, which is
                        // shown as a task toast with the success text. Other senders get a plain
                        // toast.
                        if (response.sender instanceof UserFollowUserRequest) {
                            UserFollowUserRequest request = (UserFollowUserRequest) response.sender;
                            TaskToastMode missionStatus = request.missionStatus;
                            TaskToastUtils.showTaskToast(hostContext,
                                    missionStatus,
                                    hostContext.getResources().getString(R.string.follow_msg_succeed));
                        } else {
                            ToastUtils.showShortToast(hostContext, R.string.follow_msg_succeed);
                        }
                        focusButton.setImageResource(R.drawable.focused_white);
                        isFollowed = true;
                        content.getPost().setFollow(1);
                        EventBus.getDefault().post(new FocusChangeEvent(content.getPost().getUid(), true));
                    }
                } else {
                    // Any non-"0" result shows the failure toast and leaves the follow state as it
                    // was. A response that is not successful shows nothing.
                    ToastUtils.showShortToast(hostContext, R.string.control_fail);
                }
            }
        }
    };

    private void prepareShare() {
        // The cached file path of the share image is looked up on an io thread, and shareContent
        // runs on the main thread with it. No error consumer is given, so an exception from the
        // lookup goes to RxJava's global error handler and no share panel opens.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e)
                    throws Exception {
                e.onNext(ImageWorkUtils.getCachedFilePath(hostContext, content.getPost().getShare_image()));
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String imagePath) throws Exception {
                        shareContent(imagePath);
                    }
                });
    }


    // 更新分享数据
    private void shareContent(String imgurl) {
        // Fills a ShareNewModel from the post's share fields and an extras Bundle for the share
        // screen. imgurl is the cached local path, and post_imgUrl is the remote share image.
        String share_desc = content.getPost().getShare_desc();
        final ShareNewModel model = new ShareNewModel();
        model.content = share_desc;
        model.imgurl = imgurl;
        model.title = "";
        model.shareTitle = content.getPost().getShare_title();
        model.titleUrl = content.getPost().getShare_url();
        model.wxStr = content.getPost().getShare_timeline_content();
        model.post_id = content.getPost().getPost_id();
        model.post_imgUrl = content.getPost().getShare_image();

        // Mini-program fields are set only when the post has a mini-program url. Its image falls
        // back to the share image when share_miniprograms_image is empty.
        if (!TextUtils.isEmpty(content.getPost().getShareMiniprogramsUrl())) {
            model.share_miniprograms_url = content.getPost().getShareMiniprogramsUrl();
            model.miniprograms_img = TextUtils.isEmpty(content.getPost().share_miniprograms_image) ? content.getPost().getShare_image() : content.getPost().share_miniprograms_image;
        }

        // Defaults are shareType 1 and content type "2". Video posts change the content type to
        // "3" and set mParamsShareType to 6.
        model.shareType = 1;
        model.postHostName = content.getPost().getUser_name();

        model.share_contenttype = "2";

        Bundle bundle = null;
        // If anything below throws, for example a null post field, the bundle is dropped. The
        // share screen still opens with the model alone.
        try {
            bundle = new Bundle();
            //获取日记视频链接判断是否有视频
            if ("1".equals(content.getPost().post_video_yn)) {
                model.mParamsShareType = 6;
                model.share_contenttype = "3";
                bundle.putString("video_yn", "1");
                bundle.putString("video_img", content.getPost().post_video_img);
                bundle.putString("video_path", content.getPost().post_video_url);
            } else {
                bundle.putString("video_yn", "0");
            }
            bundle.putString("maga_type", "2");
            bundle.putString("post_id", content.getPost().getPost_id());
            // PGC posts share their single pgc_img. Other posts share the imageUrls list.
            if ("1".equals(content.getPost().pgc_yn)) {

                // 处理图片
                ArrayList<String> images = new ArrayList<String>();
                images.add(content.getPost().pgc_img);
                bundle.putStringArrayList("shop_url", images);

            } else {
                // 处理图片
                bundle.putStringArrayList("shop_url", imageUrls);
            }
            // The project title comes from the first dianping item when the item list exists.
            // Without it, the first tag name is used, or "". A non-null but empty item list puts
            // no project_title key at all.
            if (content.getDianping_new() == null || content.getDianping_new().getItems() == null) {

                if (content.getTag() != null && content.getTag().size() > 0) {
                    bundle.putString("project_title", content.getTag().get(0).getName());
                } else {
                    bundle.putString("project_title", "");
                }

            } else {

                List<CommonItem> projects = content.getDianping_new().getItems();
                if (projects != null && projects.size() > 0) {
                    bundle.putString("project_title", projects.get(0).getItem_name());
                }
            }

            // Anonymous posts get the anonymity name string and a resource-style image string in
            // place of the author's avatar and name.
            if ("1".equals(content.getPost().getAnonymous())) {
                bundle.putString("user_name", getResources().getString(R.string.anonymity_name));
                bundle.putString("user_img_url", "Res+//R.drawable.icon_anonymity");
            } else {
                String headUrl = "";
                if (content.getPost() != null && content.getPost().getAvatar() != null) {
                    headUrl = content.getPost().getAvatar().getU();
                }
                bundle.putString("user_img_url", headUrl);
                bundle.putString("user_name", content.getPost().getUser_name());
            }
            // view_cnt and summary are copied as they are, with no formatting.
            bundle.putString("user_cnt", content.getPost().getView_cnt());
            bundle.putString("content_text", content.getPost().summary);

        } catch (Exception e) {
            bundle = null;

        }

        ShareInfoActivity.startWithBundle(hostContext, model, bundle);
    }


    /**
     * Holds the profile identity for one post. A tap sends a tracking event with flag "1", then
     * routes to the user profile with type, uid, type_id and focus set to true.
     */
    class GotoInfoCenter extends BaseOnClickListener {
        private String certifiedType;
        private String certifiedId;
        private String uid;

        public GotoInfoCenter(String certifiedType, String certifiedId, String uid) {
            this.certifiedType = certifiedType;
            this.certifiedId = certifiedId;
            this.uid = uid;
        }

        @Override
        public void onViewClick(View v) {
            StatisticModel model = FenberexStatisticHelper.createBuilder()
                    .setFromAction("post_info:head")
                    .setParams(new String[0])
                    .setFlag("1")
                    .build();
            FenberexStatistic.getInstance().track(model);
            new Router("/app/user_profile").build().withString("type", certifiedType).withString("uid", uid).withString("type_id", certifiedId).withBoolean("focus", true).navigation(hostContext);
        }
    }


    /**
     * The choice depends on the captured post's is_collect: 1 removes the collection, anything
     * else adds it.
     */
    private void onCollectClick(BeautyPostModel post, Object value) throws Exception {
        if (post.getIs_collect() == 1) {
            cancelCollect();
        } else {
            collectPost();
        }
    }

    /**
     * Adds the collection only when Tools.isLogin returns true. An errorCode of "0" raises the
     * count, for example "4" to "5", and sets the icon, is_collect 1 and the toast. Another code
     * shows the server's message. A failed response shows the weak-network toast.
     */
    private void collectPost() {
        if (Tools.isLogin((Activity) hostContext)) {
            HttpManager.send(
                    new PostsFavoritesRequest(content.getPost().getPost_id(), "8"
                            , new HttpResponse.Listener<ResponseDataModel>() {
                        @Override
                        public void onResponse(HttpResponse<ResponseDataModel> response) {
                            ResponseDataModel dataModel = response.result;
                            if (response.isSuccess() && dataModel != null) {
                                if (dataModel.getErrorCode().equals("0")){
                                    int collectCount = NumberUtils.toInt(content.getPost().collect_cnt);
                                    int currentCount = collectCount + 1;
                                    content.getPost().collect_cnt = currentCount +"" ;
                                    updateCollectText(currentCount);
                                    collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
                                    content.getPost().setIs_collect(1);
                                    ToastUtils.showToast(hostContext, "收藏成功");
                                }else{
                                    ToastUtils.showToast(hostContext, dataModel.getErrorMsg());
                                }


                            } else {
                                ToastUtils.showShortToast(hostContext, R.string.net_weak);
                            }
                        }
                    })
            );
        }
    }

    /**
     * The removal request passes the extra "1" argument. On errorCode "0", a count of "1" becomes
     * "0", updateCollectText shows the plain label, and is_collect becomes 0. Errors are handled
     * as in collectPost.
     */
    private void cancelCollect() {
        if (Tools.isLogin((Activity) hostContext)) {
            HttpManager.send(
                    new PostsFavoritesRequest(content.getPost().getPost_id(), "8", "1"
                            , new HttpResponse.Listener<ResponseDataModel>() {
                        @Override
                        public void onResponse(HttpResponse<ResponseDataModel> response) {
                            ResponseDataModel dataModel = response.result;
                            if (response.isSuccess() && dataModel != null) {
                                if (dataModel.getErrorCode().equals("0")){
                                    int collectCount = NumberUtils.toInt(content.getPost().collect_cnt);
                                    int currentCount = collectCount - 1;
                                    content.getPost().collect_cnt = currentCount+"";
                                    updateCollectText(currentCount);
                                    collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncollect_white, 0, 0, 0);
                                    content.getPost().setIs_collect(0);
                                    ToastUtils.showToast(hostContext, "取消收藏成功");
                                }else{
                                    ToastUtils.showToast(hostContext, dataModel.getErrorMsg());
                                }

                            } else {
                                ToastUtils.showShortToast(hostContext, R.string.net_weak);

                            }
                        }
                    })
            );
        }
    }

    /**
     * Switches to screen value 4, which lays the controls out as in normal mode. The host activity
     * is then told to refresh item 1 and to stop vertical scrolling, so it must be a
     * PostVideoActivity.
     */
    private void onTitleClick(Object value) throws Exception {
        setUpContent(content, 4);
        ((PostVideoActivity) hostContext).refreshItem(1);
        ((PostVideoActivity) hostContext).setCanScrollVertically(false);
    }

    private void onFollowClick(Object value) throws Exception {
        followAuthor();
    }

    /**
     * Works like onTitleClick, but the activity refreshes item 11 instead of item 1.
     */
    private void onCommentClick(Object value) throws Exception {
        setUpContent(content, 4);
        ((PostVideoActivity) hostContext).refreshItem(11);
        ((PostVideoActivity) hostContext).setCanScrollVertically(false);
    }

    /**
     * Counts below 1, including negative ones, show the plain label. Example: 1250 is shown as
     * NumberUtils.formatCount("1250").
     */
    private void updateCollectText(int collectCount) {
        if (collectCount < 1) {
            collectText.setText("收藏");
        } else {
            collectText.setText(NumberUtils.formatCount(collectCount + ""));
        }
    }

    @Override
    public void showWifiDialog() {
        super.showWifiDialog();
        if (wifiDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.tips_not_wifi));
            builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (wifiDialog != null) {
                        wifiDialog.dismiss();
                    }
                    startVideo();
                    onEvent(0);
                    // The shared flag lets the thumb and retry gates start playback from then on
                    // without prompting.
                    JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                    // Stores choice 1 together with the current instant. onClickStart() honours this choice
                    // only until the next GMT+8 midnight after it.
                    AppPreferencesHelper.put("network_dialog_control", 1);
                    // getTimeInMillis gives the current instant. Setting the time zone changes the
                    // calendar fields, not the stored millis.
                    Calendar todayStart = Calendar.getInstance();
                    todayStart.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    todayStart.setTime(new Date());
                    AppPreferencesHelper.put("network_dialog_control_time", todayStart.getTimeInMillis());
                    Toast.makeText(getContext(), "您正在使用移动网络", Toast.LENGTH_LONG).show();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (wifiDialog != null) {
                        wifiDialog.dismiss();
                    }
                    // Cancelling leaves the video unstarted and clears the floating window.
                    clearFloatScreen();
                    // No time is stored with choice 2. While it stays 2 and the day check does not
                    // reset it, onClickStart() returns before playing network sources.
                    AppPreferencesHelper.put("network_dialog_control", 2);

                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (wifiDialog != null) {
                        wifiDialog.dismiss();
                    }
                }
            });
            wifiDialog = builder.create();
            wifiDialog.setCanceledOnTouchOutside(false);
            wifiDialog.setCancelable(false);
        }

        // Shown only when not already showing, so repeated taps do not stack dialogs.
        if (wifiDialog != null && !wifiDialog.isShowing()) {
            wifiDialog.show();
        }
    }

    /**
     * Decides whether a tap may start playback. A stored choice of 0 (never asked) leaves WIFI_TIP_DIALOG_SHOWED false,
     * and any other stored choice sets it true. A confirm time of 0 skips the day check. Otherwise
     * the time is compared with 00:00 today in GMT+8. A choice confirmed at 22:00 yesterday is
     * older than today's midnight, so the choice is reset to 1 and WIFI_TIP_DIALOG_SHOWED goes back to false, which
     * brings the prompt back.
     */
    public void onClickStart() {
        // Example: choice 1 confirmed today at 09:00, checked at 15:00. Today's midnight minus
        // lastTime is negative, so the choice stays. On mobile data the flag is true and the
        // choice is 1, so playback starts with no prompt.
        int netWorkControl = AppPreferencesHelper.getInt("network_dialog_control", 0);
        WIFI_TIP_DIALOG_SHOWED = netWorkControl != 0;
        long lastTime = AppPreferencesHelper.getLong("network_dialog_control_time", 0);
        if (lastTime != 0) {
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            nowCalendar.setTime(new Date());
            // MILLISECOND is not set, so the midnight value keeps the current millisecond. That
            // only matters for a confirm time within the first second of the day.
            nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
            nowCalendar.set(Calendar.MINUTE, 0);
            nowCalendar.set(Calendar.SECOND, 0);
            // the mobile-network choice only holds for the day it was made
            if (nowCalendar.getTimeInMillis() - lastTime > 0) {
                AppPreferencesHelper.put("network_dialog_control", 1);
                WIFI_TIP_DIALOG_SHOWED = false;
            }
        }
        Log.i("JiaoZiVideoPlayer", "onClick start [" + this.hashCode() + "] ");
        // With no data source or no current entry, a toast is shown and playback never starts.
        if (dataSourceObjects == null || JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        // Sources starting with "file" or "/" skip this network gate entirely. For other sources,
        // when JZUtils.isWifiConnected(getContext()) is false, there are three ways to stop: a false isNetworkConnected
        // stops silently, a false WIFI_TIP_DIALOG_SHOWED shows the prompt instead of playing, and a stored choice other
        // than 1 shows the prompt again without playing.
        if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file")
                && !JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/")
                && !JZUtils.isWifiConnected(getContext())) {
            // With no active connection at all, neither the prompt nor the player starts.
            if (!isNetworkConnected(getContext())) {
                return;
            }
            if (!WIFI_TIP_DIALOG_SHOWED || netWorkControl != 1) {
                showWifiDialog();
                return;
            }
        }
        // Reached for local sources, on Wi-Fi, or once the flag is true and the stored choice is
        // 1.
        startVideo();
        onEvent(0);
    }

    @Override
    public void dismissProgressDialog() {
        // The base dismissal runs first, then the dialog created here, if it exists.
        super.dismissProgressDialog();
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void dismissVolumeDialog() {
        super.dismissVolumeDialog();
        if (volumeDialog != null) volumeDialog.dismiss();
    }

    @Override
    public void dismissBrightnessDialog() {
        super.dismissBrightnessDialog();
        if (brightnessDialog != null) brightnessDialog.dismiss();
    }

    @Override
    public void startWindowFullscreen() {
        // The listener is told only after the base class has switched to full screen.
        super.startWindowFullscreen();
        if (userListener != null) {
            userListener.onWindowToBigOrTiny();
        }
    }

    public void toggleFullscreen() {
        Log.i("JiaoZiVideoPlayer", "onClick fullscreen [" + this.hashCode() + "] ");
        // Taps are ignored once playback has completed. Full screen exits through backPress, and
        // any other mode logs event 7 and enters full screen.
        if (currentState == CURRENT_STATE_AUTO_COMPLETE) return;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            backPress();
        } else {
            Log.d("JiaoZiVideoPlayer", "toFullscreenActivity [" + this.hashCode() + "] ");
            onEvent(7);
            startWindowFullscreen();
        }
    }

    /**
     * Runs on the Timer's background thread 2500 ms after showControlsDelayed schedules it.
     */
    public class DismissControlViewTimerTask extends TimerTask {

        @Override
        public void run() {
            hideControlView();
        }
    }

    public void followAuthor() {
        if (Tools.isLogin((Activity) hostContext)) {
            // "2" is sent when the author is already followed and "1" otherwise. followListener
            // applies the result.
            String operate = isFollowed ? "2" : "1";

            // The extra event fires only when following, not unfollowing, a post whose type is
            // "7".
            if (content != null && content.getPost() != null && !TextUtils.isEmpty(content.getPost().getPost_type()) && "7".equals(content.getPost().getPost_type()) && operate.equals("1")) {
                TongJiUtils.onEvent("doctorcircle.attention");
            }

            StatisticModel model = FenberexStatisticHelper.createBuilder()
                    .setFlag("0")
                    .setFromAction("post_info:attention")
                    .setParams(new String[0])
                    .build();
            FenberexStatistic.getInstance().track(model);
            // Sends the follow or unfollow request only when Tools.isLogin returns true.
            AddFollowUtils.followByType(hostContext, operate, content.getPost().getUid(), 0, true, followListener, null);
        }
    }

    /**
     * The clarity label is refreshed only while bottomContainer is not visible. When currentState is
     * CURRENT_STATE_PLAYING and currentScreen is SCREEN_WINDOW_FULLSCREEN, visibility is toggled directly instead of
     * going through the layout methods.
     */
    public void showControlsOnTap() {
        if (bottomContainer.getVisibility() != VISIBLE) {
            clarityText.setText(JZUtils.getKeyFromDataSource(dataSourceObjects, currentUrlMapIndex));
        }
        // Example: a tap while playing in normal mode with bottomContainer visible moves to
        // layoutPlayingHidden, leaving only the thin progress bar. A second tap brings back
        // layoutPlaying.
        if (currentState == CURRENT_STATE_PREPARING) {
            layoutPreparing();
        } else if (currentState == CURRENT_STATE_PLAYING) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                updatePlayPauseIcon();
                toggleControlsVisibility();
            } else {
                if (bottomContainer.getVisibility() == VISIBLE) {
                    layoutPlayingHidden();
                } else {
                    layoutPlaying();
                }
            }

        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                layoutPausedHidden();
            } else {
                layoutPaused();
            }
        }
    }

    /**
     * There are three cases. If topContainer and bottomContainer are both visible, everything collapses and the thin bottom
     * bar shows. If topContainer is visible and bottomContainer is not, bottomContainer and startButton are shown. In any other case all controls
     * and the input bar are shown.
     */
    private void toggleControlsVisibility() {
        if (topContainer.getVisibility() == VISIBLE && bottomContainer.getVisibility() == INVISIBLE) {
            bottomContainer.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
            bottomProgressBar.setVisibility(INVISIBLE);
        } else if (topContainer.getVisibility() == VISIBLE && bottomContainer.getVisibility() == VISIBLE) {
            bottomContainer.setVisibility(INVISIBLE);
            startButton.setVisibility(INVISIBLE);
            bottomProgressBar.setVisibility(VISIBLE);
            bottomInputLayout.setVisibility(INVISIBLE);
            topContainer.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
        } else {
            bottomContainer.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
            bottomProgressBar.setVisibility(INVISIBLE);
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
            bottomInputLayout.setVisibility(VISIBLE);
        }
    }


    /**
     * Acts only when bottomContainer is visible, and moves each state to its hidden or resting layout.
     */
    public void hideControlsIfShown() {
        // The gesture dialogs call this so that the full controls get out of the way while a
        // dialog is shown.
        if (currentState == CURRENT_STATE_PREPARING) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                layoutPreparing();
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                layoutPlayingHidden();
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                layoutPausedHidden();
            }
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                layoutCompleted();
            }
        }
    }


    /**
     * This rule holds for every layout method below. Control visibility is VISIBLE only when currentScreen is
     * SCREEN_WINDOW_FULLSCREEN, and GONE when currentScreen is SCREEN_WINDOW_NORMAL, SCREEN_WINDOW_LIST or 4. Any
     * other currentScreen returns without touching the views.
     */
    public void layoutIdle() {
        int visibility = GONE;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            visibility = VISIBLE;
        } else if (currentScreen == 4) {

        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {

        } else {
            return;
        }

        // In idle, the start button is visible and bottomContainer, the loading spinner, the thin
        // bar and the retry layout are hidden. The fifth argument is not read by
        // setControlsVisibility.
        setControlsVisibility(visibility, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updatePlayPauseIcon();
    }


    public void layoutPreparing() {
        int visibility = GONE;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            visibility = VISIBLE;
        } else if (currentScreen == 4) {

        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {

        } else {
            return;
        }
        // Preparing shows only the loading spinner. The start button stays hidden.
        setControlsVisibility(visibility, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updatePlayPauseIcon();
    }

    public void layoutPlaying() {
        int visibility = GONE;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            visibility = VISIBLE;
        } else if (currentScreen == 4) {

        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {

        } else {
            return;
        }
        // Playing shows bottomContainer and the start button. updatePlayPauseIcon then sets the
        // pause icon.
        setControlsVisibility(visibility, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updatePlayPauseIcon();
    }

    public void layoutPlayingHidden() {
        int visibility = GONE;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            visibility = VISIBLE;
        } else if (currentScreen == 4) {

        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {

        } else {
            return;
        }
        // Only the thin bottom progress bar stays visible. The icon is not refreshed, because the
        // start button is hidden.
        setControlsVisibility(visibility, INVISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    public void layoutPaused() {
        int visibility = GONE;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            visibility = VISIBLE;
        } else if (currentScreen == 4) {

        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {

        } else {
            return;
        }
        // Same visibility as layoutPlaying. updatePlayPauseIcon gives the play icon, since the
        // state is pause.
        setControlsVisibility(visibility, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);

        updatePlayPauseIcon();
    }

    public void layoutPausedHidden() {
        int visibility = GONE;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            visibility = VISIBLE;
        } else if (currentScreen == 4) {

        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {

        } else {
            return;
        }
        // As with playing-hidden, only the thin progress bar stays visible.
        setControlsVisibility(visibility, INVISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    public void layoutCompleted() {
        int visibility = GONE;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            visibility = VISIBLE;
        } else if (currentScreen == 4) {

        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {

        } else {
            return;
        }
        // The start button is visible, and updatePlayPauseIcon gives it the replay icon and shows
        // replayText.
        setControlsVisibility(visibility, INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updatePlayPauseIcon();
    }

    public void layoutError() {
        int visibility = GONE;
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            visibility = VISIBLE;
        } else if (currentScreen == 4) {

        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {

        } else {
            return;
        }
        // The retry layout is shown. The start button is passed as VISIBLE, but
        // updatePlayPauseIcon hides it again in the error state, so only retry is left.
        setControlsVisibility(visibility, INVISIBLE, VISIBLE,
                INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        updatePlayPauseIcon();
    }

    /**
     * The CURRENT_STATE_AUTO_COMPLETE branch returns early so replayText stays visible. Every other branch hides it.
     */
    public void updatePlayPauseIcon() {
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayText.setVisibility(VISIBLE);
            return;
        } else {
            // Other states, such as pause, normal and preparing, get the play icon and keep their
            // current button visibility.
            startButton.setImageResource(R.drawable.jz_click_play_selector);
        }
        replayText.setVisibility(INVISIBLE);
    }

    public void showControlsDelayed() {
        // A new Timer is made on each call, because a cancelled java.util.Timer throws
        // IllegalStateException when asked to schedule again.
        cancelDismissTimer();
        dismissTimer = new Timer();
        dismissControlViewTimerTask = new DismissControlViewTimerTask();
        dismissTimer.schedule(dismissControlViewTimerTask, 2500);
    }

    public void cancelDismissTimer() {
        // Both null checks let this run before any timer has been scheduled.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (dismissControlViewTimerTask != null) {
            dismissControlViewTimerTask.cancel();
        }
    }

    public void hideControlView() {
        if (currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_ERROR) {
            int state = currentState;
        }
    }

    public Dialog createProgressDialog(View view) {
        Dialog dialog = new Dialog(getContext(), R.style.jz_style_dialog_progress);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Because the window is not focusable and not touchable, touches keep reaching the player
        // under the dialog while a gesture goes on.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(localLayoutParams);
        return dialog;
    }

    @Override
    public void showVolumeDialog(float percent, int volume) {
        super.showVolumeDialog(percent, volume);
        // Dialog views are inflated once and reused for later gesture updates. The dismiss methods dismiss
        // them only after they have been created.
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_volume, null);
            volumeImage = (ImageView) localView.findViewById(R.id.volume_image_tip);
            volumeText = (TextView) localView.findViewById(R.id.tv_volume);
            volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            volumeDialog = createProgressDialog(localView);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        // The icon is picked before clamping. Example: -5 shows the muted icon and "0%", and 150
        // shows "100%".
        if (volume <= 0) {
            volumeImage.setBackgroundResource(R.drawable.jz_close_volume);
        } else {
            volumeImage.setBackgroundResource(R.drawable.jz_add_volume);
        }
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        volumeText.setText(volume + "%");
        volumeProgressBar.setProgress(volume);
        hideControlsIfShown();
    }

    @Override
    public void showProgressDialog(float percent, String time, long seekTime, String totalTime, long totalTimeDuration) {
        super.showProgressDialog(percent, time, seekTime, totalTime, totalTimeDuration);
        if (progressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_progress, null);
            durationProgressBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            currentTimeText = (TextView) localView.findViewById(R.id.tv_current);
            durationText = (TextView) localView.findViewById(R.id.tv_duration);
            durationImage = (ImageView) localView.findViewById(R.id.duration_image_tip);
            progressDialog = createProgressDialog(localView);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        currentTimeText.setText(time);
        durationText.setText(" / " + totalTime);
        // The bar shows the seek position as a percent of the total. Example: seek 30000 of 120000
        // ms gives 25. A total of 0 or less gives 0. The long multiply comes before the divide, so
        // precision is kept.
        durationProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (int) (seekTime * 100 / totalTimeDuration));
        // A positive percent shows the forward icon. Zero or negative shows the backward icon.
        if (percent > 0) {
            durationImage.setBackgroundResource(R.drawable.jz_forward_icon);
        } else {
            durationImage.setBackgroundResource(R.drawable.jz_backward_icon);
        }
        hideControlsIfShown();
    }

    @Override
    public void showBrightnessDialog(int brightness) {
        super.showBrightnessDialog(brightness);
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(getContext())
                    .inflate(R.layout.jz_dialog_brightness, null);
            brightnessText = (TextView) localView.findViewById(R.id.tv_brightness);
            brightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
            brightnessDialog = createProgressDialog(localView);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        // Clamped to 0..100 before display. Example: 120 shows "100%" with a full bar.
        if (brightness > 100) {
            brightness = 100;
        } else if (brightness < 0) {
            brightness = 0;
        }
        brightnessText.setText(brightness + "%");
        brightnessProgressBar.setProgress(brightness);
        hideControlsIfShown();
    }

    /**
     * Argument mapping: control goes to topContainer and bottomInputLayout, top to bottomContainer, center to startButton, bottom to
     * loadingProgressBar, bottomProgress to bottomProgressBar, and error to retryLayout.
     */
    public void setControlsVisibility(int control, int top, int center, int bottom,
                                      int loading, int bottomProgress, int error) {
        // topContainer and bottomInputLayout both take the control value, so in non-fullscreen
        // modes the top bar and the input bar are gone together.
        topContainer.setVisibility(control);

        bottomContainer.setVisibility(top);
        startButton.setVisibility(center);
        loadingProgressBar.setVisibility(bottom);

        bottomProgressBar.setVisibility(bottomProgress);
        retryLayout.setVisibility(error);
        bottomInputLayout.setVisibility(control);
    }

    @Override
    public void onStatePreparingChangingUrl(int buffState, long duration) {
        super.onStatePreparingChangingUrl(buffState, duration);
        // Buffering always shows the loading indicator and hides startButton, whatever buffState is.
        loadingProgressBar.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
    }

    /**
     * startButton and loadingProgressBar get the same square size. Both must already have layout params.
     */
    public void setButtonSize(int size_px) {
        ViewGroup.LayoutParams centerParams = startButton.getLayoutParams();
        // The params are changed in place with no requestLayout call, so the new size shows on the
        // next layout pass.
        centerParams.height = size_px;
        centerParams.width = size_px;

        ViewGroup.LayoutParams bottomParams = loadingProgressBar.getLayoutParams();
        bottomParams.height = size_px;
        bottomParams.width = size_px;
    }

    @Override
    public void setProgressAndText(int percent, long position, long duration) {
        super.setProgressAndText(percent, position, duration);
        // A percent of 0 is ignored, so the bar keeps its previous value. resetProgressAndTime() resets both progress
        // values explicitly.
        if (percent != 0) {
            bottomProgressBar.setProgress(percent);
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        // Same rule as setProgressAndText: a buffer value of 0 leaves the secondary progress as it
        // was.
        if (bufferProgress != 0) bottomProgressBar.setSecondaryProgress(bufferProgress);
    }


    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        // Both bars are zeroed here because the setters above skip a value of 0.
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // A player back in the normal state returns to the idle layout for the current screen
        // value.
        layoutIdle();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Playback starts with the controls collapsed to the thin progress bar.
        layoutPlayingHidden();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // The dismiss timer is cancelled, so the paused controls stay on screen.
        layoutPaused();
        cancelDismissTimer();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        layoutError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        layoutCompleted();
        cancelDismissTimer();
        // The thin bar is set to 100 directly, so it ends full even if the last progress update
        // was below that.
        bottomProgressBar.setProgress(100);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Cancels the dismiss timer after the base completion handling.
        cancelDismissTimer();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        layoutPreparing();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // The dismiss timer is cancelled while the user drags the seek bar.
        cancelDismissTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);

        // The dismiss timer is restarted only when currentState is not CURRENT_STATE_PLAYING.
        if (currentState == CURRENT_STATE_PLAYING) {
            hideControlView();
        } else {
            showControlsDelayed();
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // In the normal state, a start tap goes through this class's network gate and never
        // reaches the base click handling. Every other tap runs the base handling first, then the
        // extras below.
        if (i == R.id.start && currentState == CURRENT_STATE_NORMAL) {
            onClickStart();
            return;
        }
        super.onClick(v);
        if (i == R.id.thumb) {
            if (dataSourceObjects == null || JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == CURRENT_STATE_NORMAL) {
                // This is the same network gate as onClickStart(), but it does not read the stored choice.
                // Once WIFI_TIP_DIALOG_SHOWED is true, the thumb starts playback even when the stored choice is 2.
                if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file") && !JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) &&
                        !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                // A thumb tap that passes the gate logs event 101 before starting.
                onEvent(101);
                startVideo();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                // On a completed video, a thumb tap shows the controls rather than replaying.
                showControlsOnTap();
            }
        } else if (i == R.id.surface_container) {
            // Outside video-click mode, a tap on the picture schedules the control dismissal. In
            // that mode it only notifies videoClickListener, if one is set.
            if (!JZSoyoungUtils.isVideoClickMode()) {
                showControlsDelayed();
            } else {
                if (videoClickListener != null) {
                    videoClickListener.onVideoClick();
                }
            }

        } else if (i == R.id.back) {
            backPress();
        } else if (i == R.id.back_tiny) {
            // When the first-floor player is in list mode, back_tiny leaves full screen or the
            // tiny window. Otherwise it works as back.
            if (JZVideoPlayerManager.getFirstFloor().currentScreen == SCREEN_WINDOW_LIST) {
                quitFullscreenOrTinyWindow();
            } else {
                backPress();
            }
        } else if (i == R.id.clarity) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.jz_layout_clarity, null);
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set when the item was built holds the entry index. The label and
                    // highlight loop read currentUrlMapIndex only after
                    // onStatePreparingChangingUrl has run.
                    int index = (int) v.getTag();
                    onStatePreparingChangingUrl(index, getCurrentPositionWhenPlaying());
                    clarityText.setText(JZUtils.getKeyFromDataSource(dataSourceObjects, currentUrlMapIndex));
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        if (j == currentUrlMapIndex) {
                            ((TextView) layout.getChildAt(j)).setTextColor(Color.parseColor("#fff85959"));
                        } else {
                            ((TextView) layout.getChildAt(j)).setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                    if (clarityPopup != null) {
                        clarityPopup.dismiss();
                    }
                }
            };
            // Adds one item per entry in dataSourceObjects[0]. The tag holds the entry index and is read back as
            // an int in the listener. The entry at currentUrlMapIndex is highlighted.
            for (int j = 0; j < ((LinkedHashMap) dataSourceObjects[0]).size(); j++) {
                String key = JZUtils.getKeyFromDataSource(dataSourceObjects, j);
                TextView clarityItem = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
                clarityItem.setText(key);
                clarityItem.setTag(j);
                layout.addView(clarityItem, j);
                clarityItem.setOnClickListener(listener);
                if (j == currentUrlMapIndex) {
                    clarityItem.setTextColor(Color.parseColor("#fff85959"));
                }
            }
            // The popup is focusable, so it takes the next touch and can be closed by a tap
            // outside.
            clarityPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            clarityPopup.setContentView(layout);
            clarityPopup.showAsDropDown(clarityText);
            // The layout is measured first, because update needs its size.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int offsetX = -40;
            int offsetY = 46;
            // The popup is moved by -40 and 46 px from clarityText and made twice the measured
            // width. A 120 px list gets a 240 px popup.
            clarityPopup.update(clarityText, offsetX, offsetY, layout.getMeasuredWidth() * 2, layout.getMeasuredHeight());
        } else if (i == R.id.retry_btn) {
            // Retry uses the same no-url toast and Wi-Fi gate as a thumb tap before it rebuilds
            // the texture view.
            if (dataSourceObjects == null || JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            } else {
                if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file")
                        && !JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) &&
                        !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                // onStatePreparing() resolves to this class's override, so layoutPreparing is also applied as
                // part of the retry.
                initTextureView();
                addTextureView();
                // The media manager gets the whole source map and the current entry before the
                // preparing state is entered.
                JZMediaManager.setDataSource(dataSourceObjects);
                JZMediaManager.setCurrentDataSource(JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex));
                onStatePreparing();
                // Retry logs event 1 after the preparing layout is applied.
                onEvent(1);
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            if (!JZSoyoungUtils.isVideoClickMode()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showControlsDelayed();
                        // After a seek swipe, the thin bar jumps to the target. Example: seek
                        // 45000 of 90000 ms gives 50. A duration of 0 is divided as 1.
                        if (mChangePosition) {
                            long duration = getDuration();
                            long progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
                            bottomProgressBar.setProgress((int) progress);
                        }


                        // A release with no seek or volume change counts as a tap. It logs event
                        // 102 and toggles the controls.
                        if (!mChangePosition && !mChangeVolume) {
                            onEvent(102);
                            showControlsOnTap();
                        }
                        break;
                }
                return false;
            }
        } else if (id == R.id.bottom_seek_progress) {
            // Pressing on the seek bar stops the dismiss timer, and releasing it starts a new one.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    showControlsDelayed();
                    break;
            }
        }
        return false;
    }



    /**
     * Returns false when the service is missing, when there is no active network, or when it is
     * not connected. onClickStart uses this before offering the mobile-network prompt.
     */
    private static boolean isNetworkConnected(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
