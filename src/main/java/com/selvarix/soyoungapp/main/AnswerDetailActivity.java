/*
 * Shows one answer's detail page: it reads the answer id and navigation flags from the launching
 * intent, requests the answer page by page, and builds a vlayout list from stacked delegate
 * adapters. contentListener is the hub. Each successful response is stored in `content` and bound
 * to the bottom bar by bindPostData. The first page-0 response creates the adapters in a fixed
 * order, and later responses only update them. Like, collect, accept, delete and share actions
 * send requests whose listeners update the views; comment actions route to comment screens that
 * report back through onActivityResult. EventBus events for login, rewards and new answers reload
 * page 0. Audio views and the video player are stopped on pause, and audio is released on destroy.
 */
package com.selvarix.soyoungapp.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fab.ShowHideOnScroll;
import com.fenberex.arouter.Router;
import com.fenberex.common.audio.model.Song;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.event.AnswerPostEvent;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.TimeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.post_custom.CustomPostAudio;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.beauty.CommentActivity;
import com.selvarix.soyoungapp.event.RewardSuccessEvent;
import com.selvarix.soyoungapp.main.adapter.VlayoutAnswerDetailBottomAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutAnswerDetailContentAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutAnswerDetailHeadAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentReplyAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyPostHeadAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyReplyHeadAdapter;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.net.AnswerAcceptRequest;
import com.selvarix.soyoungapp.net.AnswerDetailRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.DelCommentRequest;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverRecommendAdapter1;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.topic.view.MStaggeredLayoutHelper;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CommonHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered under this router path; the extras read in readIntentExtras arrive either from such
 * navigation or from an ACTION_VIEW link whose query parameters carry the same keys.
 */
@Route(path = "/app/answer_detail")
public class AnswerDetailActivity extends BaseActivity implements VlayoutBeautyContentReplyAdapter.IReply {


    CommonHeader topBar;
    FloatingActionButton fab;
    LinearLayout noDisplayLayout;
    LinearLayout bottomLayout;
    LinearLayout commentLayout;
    LinearLayout replyLayout;
    ImageView loginIcon;
    SyTextView noDisplayText;
    SyTextView nameText;
    SyTextView timeText;
    ImageView headImage;
    /**
     * Hosts every content section through the delegate adapter set up in initViews; the section
     * order is the order of the add*Adapter calls.
     */
    RecyclerView postList;
    private ImageView acceptIcon;
    private SyZanView zanView;
    SyTextView collectIcon;
    private LinearLayout nativeItemLayout;
    private LinearLayout answerMoreLayout;
    private ImageView writeAnswerIcon;
    private SyTextView allAnswerText;
    private SyTextView answerNumText;


    private VirtualLayoutManager layoutManager;
    /**
     * Shared by all sections; each add*Adapter call caps recycling at 5 views for the view type
     * equal to the current recycledTypeCount and then increments that counter.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private DelegateAdapter delegateAdapter;
    private VlayoutAnswerDetailHeadAdapter headAdapter;
    private VlayoutAnswerDetailBottomAdapter bottomAdapter;
    private String replyLou;
    View footerView;
    SyTextView footMore;
    ProgressBar footProgress;
    /**
     * Set to this in onCreate before readIntentExtras and initViews, which use it as the Context
     * for views, dialogs and navigation.
     */
    AnswerDetailActivity activity;
    /**
     * checkVideoPlayback acts only while this is non-null.
     */
    JZVideoPlayerStandard videoPlayer;
    private View mainView;
    private View bottomGradient;
    private SyTextView audioSeekTime;
    /**
     * Overwritten from post_video_img on every successful response.
     */
    public String postVideoImg = "";
    /**
     * Handed to delegateAdapter.setAdapters once, after the first page-0 response; the order of
     * add calls here is the order of sections on screen.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    int recycledTypeCount = 0;
    String answerId;
    /**
     * Copied from each response; when it is 0, bindPostData switches the footer to the
     * load-complete text and hides its progress bar.
     */
    int hasMore = 0;
    /**
     * Index of the page whose response arrived last, taken from the request in contentListener, so
     * `page == 0` checks there describe the response being handled.
     */
    int page = 0;
    /**
     * Starts at 5; onActivityResult enlarges it before a reload so the refreshed first page
     * reaches the reply floor the user came back from.
     */
    int pageSize = 5;
    VlayoutBeautyContentReplyAdapter replyAdapter = null;
    VlayoutBeautyReplyHeadAdapter replyHeadAdapter = null;
    /**
     * These three pending values are saved by showReply for top-level comments so that
     * onActivityResult can reopen the comment page after request code 100 returns result 101.
     */
    private String pendingPostId;
    private int pendingType;
    private String pendingReplyExtra;
    /**
     * Keyed by the ids used by the content adapter's audio views; onSongPlay replaces this map
     * with the adapter's own map, onPause stops every player and onDestroy also releases them.
     */
    public ArrayMap<Long, CustomPostAudio> audioPlayers = new ArrayMap<>();


    /**
     * Latest answer model; null until the first successful response, and replaced by each later
     * one.
     */
    BeautyContentModel content;



    String title = "";

    boolean showShare = false;


    String relatedId = "";

    /**
     * showReply records the reply type and target id here for the reply being started.
     */
    int replyType = 0;
    String replyContent;
    String cacheKey = null;
    int isFavor = 0;
    /**
     * bindPostData reads these two flags: both "0" shows the not-found page and stops binding,
     * while display "0" with keyword "1" shows the keyword notice and binding continues.
     */
    String displayYn = "";
    String keywordYn = "";


    /**
     * Rebuilt from scratch by bindPostData on every response and passed whole to the image viewer;
     * openImageViewer locates the tapped image by its url in this list.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<String> imageDescs = new ArrayList<>();
    /**
     * Set to floor + 2 by showReply; contentListener scrolls to it after the next successful
     * response and then resets it to 0, and onActivityResult uses it to size the next page.
     */
    int replyFloor = 0;
    private boolean loading = false;
    private String fromAction = "";
    /**
     * Intent flag consumed by the first successful response, which schedules one share 200 ms
     * later on `handler`.
     */
    private boolean toShare = false;
    /**
     * A non-empty event id forces scrollToBottom and commonUp in readIntentExtras and makes
     * onCreate start a comment right away.
     */
    private String eventId = "";
    private boolean commonUp = false;
    private String bigPicYn = "0";
    /**
     * Callbacks posted here are removed in onDestroy; the Handler objects created inside
     * contentListener are separate from it.
     */
    private Handler handler = new Handler();
    /**
     * Keeps repeated taps on the login icon from sending more than one tracking event and login
     * prompt; onResume clears it when the user is still logged out.
     */
    private boolean loginClicked = false;
    /**
     * addReplyHeadAdapter picks one hint with nextInt(6), which matches the six entries here, so
     * changing the count means changing that bound too.
     */
    private String[] replyHints = {"喜欢TA就留下评论吧", "矜持点赞也不错，知音聊一句", "点赞套路，评论真心", "走心的评论最有爱", "你不评一句，更新没动力", "沙发板凳都准备好了，就等你入座"};
    private Handler uiHandler = new Handler();

    /**
     * groupFlag is computed from the first successful response only; this flag goes false right
     * after that.
     */
    private boolean firstLoad = true;
    /**
     * "1" when the post's group id is "0" or empty, otherwise "0".
     */
    private String groupFlag = "";
    private ArrayList<DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem> headImgs = null;
    /**
     * Target position for scrollToBottom: the number of content blocks plus 2, added once when the
     * sections are first built.
     */
    private int scrollPosition = 0;
    private boolean scrollToBottom = false;
    VlayoutAnswerDetailContentAdapter contentAdapter = null;

    /**
     * Hands the base activity the id of the post list view.
     */
    @Override
    protected int getContentID() {
        return R.id.lv_post;
    }


    /**
     * Reloads from the first page.
     */
    @Override
    protected void onReloadClick() {
        requestPage(0);
    }

    /**
     * Sets the activity result used by finish. With a group_id extra, it copies that id into the
     * result intent, creating one when null, and returns RESULT_OK. Without a create_date extra,
     * no result is set. With create_date and a null argument, which is how finish calls it, an
     * empty RESULT_OK intent is set.
     */
    private void setResultFromIntent(Intent intent) {
        Intent p = getIntent();
        if (p != null && p.hasExtra("group_id")) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("group_id", p.getStringExtra("group_id"));
        } else {
            if (!p.hasExtra("create_date") || p == null) {
                return;
            }
            // Only when a caller passes its own intent is the date compared: both dates are
            // formatted back to yyyy-MM-dd, so a create_date equal to today's calendar day gives
            // RESULT_OK; any other day, or an unparsable date, leaves the result unset.
            if (intent != null) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d = df.parse(p.getStringExtra("create_date"));
                    if (df.format(d).equals(df.format(new Date()))) {
                        setResult(RESULT_OK, intent);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return;
            }
            intent = new Intent();
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Called from finish, so every way of closing the page sets the result first.
     */
    private void setResultOnFinish() {
        setResultFromIntent(null);
    }

    /**
     * Uses dark status-bar text where the device supports it, and a solid status-bar colour
     * without fitting system windows elsewhere.
     */
    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f).init();
        } else {

            mImmersionBar.statusBarColor(R.color.status_bar_color).fitsSystemWindows(false).init();
        }
    }

    /**
     * The result has to be set before super.finish, because Android delivers the result that is
     * current when the activity finishes.
     */
    @Override
    public void finish() {
        setResultOnFinish();
        super.finish();
    }

    /**
     * Returning false keeps the options menu from opening.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }


    /**
     * Places the floating time label above the seek thumb of the given audio view. The label's
     * offset is progress × (seek bar width − 40dp) / max. Example: a 340 px bar, 40dp = 120 px and
     * progress 50 of 100 give 110 px, so the left margin is the play view's x + 25dp + 110 px, and
     * the top margin is its y − 60dp. The text shows progress over the player's total duration.
     */
    private void updateAudioSeekTime(CustomPostAudio audioPlayer, int progress, int total, boolean show) {
        if (audioPlayer == null) {
            return;
        }
        if (show) {
            audioSeekTime.setVisibility(View.VISIBLE);
            audioSeekTime.setText(TimeUtils.formatDuration(progress) + "/" + TimeUtils.formatDuration(audioPlayer.getTotalDuration()));
            int[] location = new int[2];
            audioPlayer.getmPlayView().getLocationInWindow(location);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int progressWidth = (int) ((float) progress * (audioPlayer.seekBar.getWidth() - SystemUtils.dp2px(activity, 40.0F)) / audioPlayer.seekBar.getMax());
            layoutParams.setMargins(location[0] + SystemUtils.dp2px(activity, 25.0F) + progressWidth, location[1] - SystemUtils.dp2px(activity, 60.0F), 0, 0);
            audioSeekTime.setLayoutParams(layoutParams);
        } else {
            audioSeekTime.setVisibility(View.GONE);
        }

    }

    /**
     * Handles every answer-page response, first load and reloads alike. It stores the model, binds
     * the bottom bar, either builds the list sections (first page-0 response) or updates them, and
     * then runs the one-shot follow-ups: reply-floor scroll, scroll to bottom, opening a comment,
     * and sharing.
     */
    public HttpResponse.Listener<BeautyContentModel> contentListener = new HttpResponse.Listener<BeautyContentModel>() {

        @Override
        public void onResponse(HttpResponse<BeautyContentModel> response) {
            // Cleared and the loading overlay removed before any branch, so a failed or error
            // response also ends the loading state.
            loading = false;
            onLoadingSucc();
            if (response != null && response.isSuccess()) {
                if ("0".equals(response.result.getErrorCode())) {
                    // The page index comes back from the request that produced this response, not
                    // from the field, so a late page-0 response still resets `page` to 0.
                    int requestIndex = ((AnswerDetailRequest) response.sender).index;
                    page = requestIndex;
                    content = response.result;
                    if (firstLoad) {
                        if ("0".equals(content.getPost().getGroup_id()) || TextUtils.isEmpty(content.getPost().getGroup_id())) {
                            groupFlag = "1";
                        } else {
                            groupFlag = "0";
                        }
                        firstLoad = false;
                    }
                    // These fields are refreshed from every response, not just the first.
                    bigPicYn = content.meng_ceng_big_pic_yn;
                    hasMore = content.getHas_more();
                    relatedId = content.getPost().getRelated_id();
                    title = content.getPost().getTitle();
                    if (content.getDianping_new() != null && content.getDianping_new().getItems() != null && content.getDianping_new().getItems().size() > 0) {
                        for (int i = 0; i < content.getDianping_new().getItems().size(); i++) {
                            ImageShowDataModel.Items item = new ImageShowDataModel.Items();
                            item.item_id = content.getDianping_new().getItems().get(i).getItem_id();
                            item.item_name = content.getDianping_new().getItems().get(i).getItem_name();
                        }
                    }
                    postVideoImg = content.getPost().post_video_img;
                    // An empty string is stored when the response has no ad picture, so a previous
                    // value never survives.
                    String advertizement_img = content.yunying_adpic != null ? content.yunying_adpic.img : "";
                    SharedPreferenceUtils.putString(activity, Tools.DISCOVER_ADVERTISEMENT_KEY, advertizement_img);
                    // Runs before the sections are built or updated, so imageUrls, the collect and
                    // like state and the answer bar already match this response.
                    bindPostData();
                    // is_adopt "2" shows the accepted badge with no click action; "1" shows the
                    // accept button, which asks for confirmation before acceptAnswer. Any other
                    // value leaves the icon as it was.
                    if ("2".equals(content.question_info.is_adopt)) {
                        acceptIcon.setVisibility(View.VISIBLE);
                        acceptIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.answer_accepted));
                        acceptIcon.setOnClickListener(null);
                    } else if ("1".equals(content.question_info.is_adopt)) {
                        acceptIcon.setVisibility(View.VISIBLE);
                        acceptIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.accept_answer));
                        acceptIcon.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                statisticBuilder.setFromAction("answer_info:agree_answer").setExtParams(new String[0]).setPassThrough("0");
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                                AlertDialogCommonUtil.showTwoButtonDialogText(activity, "采纳后将不可进行修改哦～", "取消", "确定", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        acceptAnswer();
                                    }
                                }, true);
                            }
                        });
                    }

                    // A reply floor left by showReply is scrolled to once and then cleared, so
                    // later page loads do not scroll again.
                    if (replyFloor != 0) {
                        postList.smoothScrollToPosition(replyFloor);
                        replyFloor = 0;
                        footerView.setVisibility(View.GONE);
                    }

                    // On every page-0 response the head section is created once and afterwards
                    // just rebound to the new model.
                    if (page == 0) {
                        addHeadAdapter();
                    }
                    // Sections are built only once: on a page-0 response while no reply adapter
                    // exists. Their order is content, bottom, reply head, replies, then an
                    // optional post head and recommendation grid, all after the head section added
                    // just above.
                    if (page == 0 && replyAdapter == null) {
                        addContentAdapter();
                        addBottomAdapter();
                        addReplyHeadAdapter();
                        addReplyAdapter();
                        // Example: four content blocks make scrollPosition 6, the position
                        // scrollToBottom jumps to.
                        scrollPosition += content.getContent_new().size();
                        scrollPosition += 2;
                        int replyCnt = 0;
                        try {
                            replyCnt = Integer.parseInt(content.getPost().getComment_cnt());
                        } catch (Exception e) {
                        }
                        // The post head is added when there are recommendations or more than 5
                        // comments. An unparsable comment_cnt counts as 0: "12" adds it, but "abc"
                        // adds it only when recommendations exist.
                        if ((content.recommend_post != null && content.recommend_post.size() > 0) || replyCnt > 5) {
                            addPostHeadAdapter();
                        }

                        if (content.recommend_post != null && content.recommend_post.size() > 0) {
                            addRecommendAdapter();
                        }
                        // All sections must be in the list before this call; sections added later
                        // would not reach the delegate adapter.
                        delegateAdapter.setAdapters(adapters);
                        checkVideoPlayback();
                    } else {
                        // Reloads and later pages land here and reuse the existing adapters with
                        // the new model.
                        if (headAdapter != null) {
                            headAdapter.setContentModel(content);
                        }
                        if (bottomAdapter != null) {
                            bottomAdapter.setContentModel(content);
                            bottomAdapter.notifyDataSetChanged();
                        }
                        if (replyHeadAdapter != null) {
                            replyHeadAdapter.updateContent(content);
                        }
                        // A page-0 reload drops the old replies first, so they are replaced; a
                        // later page keeps them and the new ones are added through setDataLimited.
                        if (page == 0) {
                            replyAdapter.getReplies().clear();
                        }
                        replyAdapter.setDataLimited(content, 5);
                        replyAdapter.notifyDataSetChanged();
                    }


                    // Delayed 200 ms so the sections built above have been laid out before the
                    // jump; the flag is cleared inside the runnable, so the jump happens once per
                    // request.
                    if (scrollToBottom) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                                scrollToBottom = false;
                            }
                        }, 200);
                    }

                    // commonUp is cleared before the reply flow starts, so only one successful
                    // response starts it.
                    if (commonUp && Tools.isLogin(AnswerDetailActivity.this)) {
                        commonUp = false;
                        showReply(0, null, "", "", 0, "0");
                    }
                    // Cleared before scheduling, so only the first successful response triggers
                    // the share.
                    if (toShare) {
                        toShare = false;
                        try {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shareWithImage();
                                }
                            }, 200);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // Error code "301" shows the not-found page; any other error code just shows
                    // the server message, and the current views are kept.
                    if ("301".equals(response.result.getErrorCode())) {
                        showPostError(null);
                    } else {
                        ToastUtils.showShortToast(activity, response.result.getErrorMsg());
                    }
                }
            } else {
                // A null or failed response shows the base activity's load-failure state.
                onLoadFail();
            }
        }
    };
    /**
     * After a comment is deleted, this shows the server's message and reloads page 0 with an empty
     * reply list.
     */
    private HttpResponse.Listener<String> deleteListener = new HttpResponse.Listener<String>() {

        @Override
        public void onResponse(HttpResponse<String> response) {
            if (!response.isSuccess()) {
                return;
            }
            if (response != null) {
                ToastUtils.showShortToast(activity, response.result);
                page = 0;
                replyAdapter.getReplies().clear();
                requestPage(page);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered first so no EventBus event reaches the activity while it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);

        // Audio views are stopped and then released so none keep playing after the page closes.
        for (Map.Entry<Long, CustomPostAudio> entry : audioPlayers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().stopAudio();
                entry.getValue().releaseAudio();
            }
        }

        super.onDestroy();
        // Runs after super.onDestroy and clears BeautyContentNewAdapter's static view pools.
        BeautyContentNewAdapter.clearPools();
    }

    /**
     * Wires views and listeners. It needs `activity` and the intent flags in place, so onCreate
     * calls it after readIntentExtras. The list starts empty; contentListener adds the sections
     * later.
     */
    public void initViews() {

        // The main view is inflated from its stub here and shown only when the intent carried a
        // show_share extra.
        mainView = ((ViewStub) findViewById(R.id.view_stub_ll_main)).inflate();
        mainView.setVisibility(showShare ? View.VISIBLE : View.GONE);
        audioSeekTime = (SyTextView)findViewById(R.id.audio_seek_time);
        topBar = (CommonHeader) findViewById(R.id.topBar);
        topBar.setMiddleText("答案详情");
        topBar.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightImage(R.drawable.top_share_b);
        topBar.setRightImageListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Without a network connection the share tap does nothing.
                if (!SystemUtils.checkNetwork((Context) activity)) {
                    return;
                }
                try {
                    statisticBuilder.setFromAction("answer_info:share").setExtParams(new String[0]).setPassThrough("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    shareWithImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postList.smoothScrollToPosition(0);
            }
        });

        noDisplayLayout = (LinearLayout) findViewById(R.id.ll_nodisplay);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        commentLayout = (LinearLayout) findViewById(R.id.comment_ll);
        replyLayout = (LinearLayout) findViewById(R.id.reply_ll);
        loginIcon = (ImageView) findViewById(R.id.login_iv);
        // Tools.isLogin is called only for what it does when the user is logged out; its result is
        // ignored here.
        loginIcon.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!loginClicked) {
                    loginClicked = true;
                    TongJiUtils.onEvent("content.comment.log");
                    statisticBuilder.setFromAction("diary_info:comment_login").setCurrPage(new String[0]).setPassThrough("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    Tools.isLogin(AnswerDetailActivity.this);
                }
            }
        });
        // Initial state by login alone; bindPostData recomputes it once the post's is_forbid flag
        // is known.
        if (!Tools.getIsLogin(activity)) {
            loginIcon.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.GONE);
        } else {
            loginIcon.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
        }

        noDisplayText = (SyTextView) findViewById(R.id.tvNoDisplay);

        zanView = (SyZanView) findViewById(R.id.like_cnt_layout);
        collectIcon = (SyTextView) findViewById(R.id.collect_icon);
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Tools.isLogin(AnswerDetailActivity.this)) {
                    String could_you_append_comment;
                    // The value passed to showReply is "1" when complaints are allowed and none
                    // exist yet, "3" when reply_shensu already has entries, and "0" otherwise;
                    // showReply skips the gag check only for "1".
                    if (content != null && "1".equals(content.can_complain)) {
                        String reply_shensu;
                        if (content.reply_shensu != null && content.reply_shensu.size() != 0) {
                            reply_shensu = "3";
                        } else {
                            reply_shensu = "1";
                        }
                        could_you_append_comment = reply_shensu;
                    } else {
                        could_you_append_comment = "0";
                    }
                    showReply(0, null, "", "", 0, could_you_append_comment);
                }
            }
        });

        // throttleFirst passes the first tap and drops any tap in the next 900 ms, so a quick
        // double tap sends one like.
        RxView.clicks(zanView)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(this::likePost);

        nameText = (SyTextView) findViewById(R.id.name);
        timeText = (SyTextView) findViewById(R.id.time);
        headImage = (ImageView) findViewById(R.id.head);
        acceptIcon = (ImageView) findViewById(R.id.accept_answer_iv);
        postList = (RecyclerView) findViewById(R.id.lv_post);
        // vlayout needs its VirtualLayoutManager, the shared pool and the DelegateAdapter attached
        // before any section adapter is added.
        layoutManager = new VirtualLayoutManager(activity);
        postList.setLayoutManager(layoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        postList.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager);
        postList.setAdapter(delegateAdapter);


        // Inflated without a parent and not added to the list here; bindPostData and
        // contentListener change only its text and visibility.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footMore = (SyTextView) footerView.findViewById(R.id.listview_foot_more);
        footProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);


        // Shows or hides the back-to-top button as the list is dragged.
        postList.setOnTouchListener(new ShowHideOnScroll(fab));


        postList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Video autoplay is checked only when scrolling stops, not on every scroll frame;
                // exceptions from the check are swallowed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        checkVideoPlayback();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The answer bar views are found in bindAnswerButtons, so until the first response
                // is bound this does nothing.
                if (nativeItemLayout == null)
                    return;

                // The answer bar and its gradient appear once the first visible item is past
                // position 0, and hide again at the top.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    nativeItemLayout.setVisibility(View.VISIBLE);
                    bottomGradient.setVisibility(View.VISIBLE);
                } else {
                    nativeItemLayout.setVisibility(View.GONE);
                    bottomGradient.setVisibility(View.GONE);
                }
            }
        });


    }

    private void checkVideoPlayback() {
        if (videoPlayer != null) {
            Rect scrollBounds = new Rect();
            videoPlayer.getLocalVisibleRect(scrollBounds);
            int height = videoPlayer.getHeight();
            // getLocalVisibleRect reports the visible part of the player, so top 0 and bottom
            // equal to its height means it is fully on screen.
            if (scrollBounds.top == 0 && scrollBounds.bottom == height) {
                // Autoplay happens only from the four listed player states, by clicking the
                // player's own start button; in any other state a fully visible player is left
                // alone.
                if (videoPlayer.currentState == 0 || videoPlayer.currentState == 1 || videoPlayer.currentState == 7 || videoPlayer.currentState == 6) {
                    videoPlayer.startButton.performClick();
                }
            } else {
                // A player that is even partly off screen stops all videos.
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }

    public void openImageViewer(String url, View v) {
        int current = -1;
        // The loop keeps the last match, so with urls [a, b, a] tapping a gives index 2; a url
        // missing from the list leaves -1 and nothing opens.
        for (int j = 0; j < imageUrls.size(); j++) {
            if (url.equals(imageUrls.get(j))) {
                current = j;
            }
        }

        if (current != -1) {

            // The tapped view's screen position and size are passed along with the scale-up
            // options so the viewer can animate from the thumbnail.
            int[] point = new int[2];
            v.getLocationOnScreen(point);
            int x = point[0];
            int y = point[1];
            int w = v.getWidth();
            int h = v.getHeight();

            new Router("/app/image_showe").build().withInt("index", current).withString("from_action", "diary.lightbox")
                    .withStringArrayList("simple_list", imageUrls)
                    .withStringArrayList("imageDesclist", imageDescs)
                    .withInt("x", x)
                    .withInt("y", y)
                    .withInt("w", w)
                    .withInt("h", h)
                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                    .navigation(activity);

        }
    }

    /**
     * Replaces the page with a notice: it hides the bottom bar, shows the no-display layout and
     * detaches the share button's listener. A null keyword selects the not-found text and any
     * non-null keyword selects the keyword text; the same string is also toasted.
     */
    protected void showPostError(String keyword) {

        bottomLayout.setVisibility(View.GONE);
        noDisplayLayout.setVisibility(View.VISIBLE);


        topBar.setRightImageListener(null);
        int tipsMsgArrId = R.string.post_not_found;
        if (keyword == null) {
            tipsMsgArrId = R.string.post_not_found;
            noDisplayText.setText(tipsMsgArrId);
        } else {
            tipsMsgArrId = R.string.post_has_keyword;
            noDisplayText.setText(tipsMsgArrId);
        }
        ToastUtils.showShortToast(activity, tipsMsgArrId);

    }

    /**
     * Binds the bottom bar, answer bar, collect and like state, and image lists from `content`,
     * which must already be set; contentListener calls it for every successful response.
     */
    public void bindPostData() {
        BeautyPostModel post = content.getPost();

        // The login icon replaces the reply bar only for logged-out users on posts whose is_forbid
        // is not "1".
        if (!Tools.getIsLogin(activity) && !"1".equals(post.is_forbid)) {
            loginIcon.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.GONE);
        } else {
            loginIcon.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
            // On a forbidden post the reply bar is shown but its comment tap is removed.
            if ("1".equals(post.is_forbid)) {
                commentLayout.setOnClickListener(null);
            }
        }

        bindAnswerButtons();

        // Taken from the response on every bind, like the collect state below.
        isFavor = post.getIs_favor();

        // Each branch also installs the opposite action, so a tap on "collected" cancels and a tap
        // on "collect" collects; the request listeners swap them again on success.
        if (post.getIs_collect() == 1) {
            collectIcon.setText("已收藏");
            collectIcon.setTextColor(ResUtils.getColor(R.color.topbar_title));
            collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
            collectIcon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    cancelCollect();
                }
            });
        } else {
            collectIcon.setText("收藏");
            collectIcon.setTextColor(ResUtils.getColor(R.color.normal_color_7));
            collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_deepblack, 0, 0, 0);
            collectIcon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    collectPost();
                }
            });
        }

        displayYn = post.getDisplay_yn();
        keywordYn = post.getKeyword_yn();


        zanView.updateLikeState(String.valueOf(post.getIs_favor()));
        zanView.showLikeUp(post.getUp_cnt());

        // Display "0" with keyword "0" stops binding here; display "0" with keyword "1" shows the
        // notice but continues, so images and the footer are still bound.
        if ("0".equals(displayYn) && "0".equals(keywordYn)) {
            showPostError(null);
            return;
        } else if ("0".equals(displayYn) && "1".equals(keywordYn)) {
            showPostError("keyword");
        }
        // Both lists are rebuilt on every bind so repeated reloads do not duplicate images.
        imageUrls.clear();
        imageDescs.clear();
        // Video blocks and empty blocks are skipped; only html that does not start with "<video"
        // is searched for images.
        for (int k = 0; k < content.getContent_new().size(); k++) {
            if (!TextUtils.isEmpty(content.getContent_new().get(k).getHtml()) && !content.getContent_new().get(k).getHtml().startsWith("<video")) {
                String temp = content.getContent_new().get(k).getHtml();
                // Each round takes the text between the first `src=` plus 5 characters and the
                // first `" style="width` marker. Example: `<img src="a.jpg" style="width:1">`
                // yields `a.jpg`.
                while (temp.contains("src=") && temp.contains("\" style=\"width")) {
                    if (temp.indexOf("\" style=\"width") > temp.indexOf("src=") + 5) {
                        String subUrl = temp.substring(temp.indexOf("src=") + 5, temp.indexOf("\" style=\"width"));
                        // Cutting past the marker start plus 5 characters moves the search beyond
                        // this image, so the next round finds the next src.
                        temp = temp.substring(temp.indexOf("\" style=\"width") + 5, temp.length());
                        imageUrls.add(subUrl);
                    } else {
                        // 样式标记在图片地址之前时跳过该标记，避免死循环
                        temp = temp.substring(temp.indexOf("\" style=\"width") + 5, temp.length());
                    }
                }

                // A description is added once per block that holds an image, not once per image,
                // and it may be empty; text runs through replaceNewlines first.
                if (content.getContent_new().get(k).getHtml().contains("src=") && content.getContent_new().get(k).getHtml().contains("\" style=\"width")) {
                    String imgDesc = content.getContent_new().get(k).img_str;
                    if (!TextUtils.isEmpty(imgDesc)) {
                        imgDesc = replaceNewlines(imgDesc);
                    }
                    imageDescs.add(imgDesc);
                }


            }
        }


        // The back-to-top button appears when the model holds 3 or more replies; INVISIBLE keeps
        // its space in the layout.
        if (content.getReply() != null && content.getReply().size() >= 3) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.INVISIBLE);
        }

        // The footer is switched only when there are no more pages; a later response with more
        // pages does not switch it back here.
        if (hasMore == 0) {
            footMore.setText(R.string.load_complete);
            footProgress.setVisibility(View.GONE);
        }
    }

    private String replaceNewlines(String imgDesc) {
        // The triple newline is replaced before single newlines so it becomes one `<br>` rather
        // than three. Example: "a\n\n\nb" gives "a<br>b", while "a\n\nb" gives "a<br><br>b".
        return imgDesc.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("\n\n\n", "<br>").replaceAll("\n", "<br>");
    }

    private void reportPageView() {
        // Sent from onResume, so every return to the page records a view with the answer id.
        statisticBuilder.setCurrPage("answer_info", LoginDataCenterController.getInstance().userKey)
                .setExtParams("post_id", answerId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void readIntentExtras() {
        //帖子ID
        answerId = getIntent().getStringExtra("answerId");
        //帖子来源
        fromAction = getIntent().getStringExtra("from_action");
        // A non-zero goto_type marks a push launch; the tracked action has the push id appended
        // when one is present.
        if (getIntent().getIntExtra("goto_type", 0) != 0) {
            String tongjiAction = "push.content";
            if (!TextUtils.isEmpty(getIntent().getStringExtra("push_id"))) {
                tongjiAction = "push.content&push_id=" + getIntent().getStringExtra("push_id");
            }
            TongJiUtils.onEvent(tongjiAction);
        }
        //添加缓存键
        cacheKey = getIntent().getStringExtra("cacheKey");
        // Only an explicit extra overrides the default; a link's iscomment parameter or a
        // non-empty event id below can still turn it on.
        if (getIntent().hasExtra("scrolltobottom")) {
            scrollToBottom = getIntent().getBooleanExtra("scrolltobottom", false);
        }

        //链接跳转来源
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // For a link launch, the query parameters replace the id, event id and from_action
            // read from the extras above.
            Uri uri = getIntent().getData();
            if (uri != null) {
                answerId = uri.getQueryParameter("answerId");
                eventId = uri.getQueryParameter("event_id");
                fromAction = uri.getQueryParameter("from_action");
                String isComment = uri.getQueryParameter("iscomment");
                if (isComment != null && "1".equals(isComment)) {
                    scrollToBottom = true;
                }
            }
        }
        // The id is trimmed because it is sent as is in every request and share.
        if (answerId != null) {
            answerId = answerId.trim();
        }
        // These checks run after the link branch, so event_id and from_action extras win over the
        // link's query parameters when both are present.
        if (getIntent().hasExtra("event_id")) {
            eventId = getIntent().getStringExtra("event_id");
        }
        if (getIntent().hasExtra("from_action")) {
            fromAction = getIntent().getStringExtra("from_action");
        }
        // An iscomment extra of "1" also scrolls to the replies, just like the link parameter.
        String isComment = getIntent().getStringExtra("iscomment");
        if (isComment != null && "1".equals(isComment)) {
            scrollToBottom = true;
        }

        // Any non-null show_share string turns the main view on, whatever its value.
        if (getIntent().getStringExtra("show_share") != null) {
            showShare = true;
        }

        if (getIntent().hasExtra("reply_lou")) {
            replyLou = getIntent().getStringExtra("reply_lou");
        }
        if (getIntent().hasExtra("is_common_up")) {
            commonUp = getIntent().getBooleanExtra("is_common_up", false);
        }

        // An event id implies both jumping to the replies and opening a comment after the first
        // load.
        if (!TextUtils.isEmpty(eventId)) {
            scrollToBottom = true;
            commonUp = true;
        }

        // Read last so that nothing above can change these values.
        toShare = getIntent().getBooleanExtra("to_share", false);
        headImgs = getIntent().getParcelableArrayListExtra("head_imgs");
    }

    /**
     * Subscribed through RxView, so it runs for each tap that passes the throttle. Taps before the
     * first response are ignored, and a logged-out user gets only the login check.
     */
    private void likePost(Object clickEvent) throws Exception {
        if (content == null) {
            return;
        }
        BeautyPostModel post = content.getPost();


        if (Tools.isLogin(activity)) {
            // is_favor is compared as text, so only a value of 0 counts as not yet liked.
            if ("0".equals("" + post.getIs_favor())) {
                String be_like_count = post.getUp_cnt();
                // The view is given the count after the like. Example: up_cnt "12" gives "13";
                // NumberUtils.stringToInt turns that text into the number.
                int like_count = NumberUtils.stringToInt(be_like_count);
                like_count += 1;
                zanView.onLikeClick(post.getPost_id(), "" + like_count, "7");
                // Other screens showing this post learn of the like through this EventBus message
                // carrying the post id.
                EventBus.getDefault().post(new BaseEventMessage<String>("1001", post.getPost_id()));
            } else {
                // An already liked post only replays the animation; no request is sent.
                zanView.playZanAnimation();
            }
        }
    }


    private void collectPost() {
        // Hidden on every collect tap, before the login check.
        mainView.setVisibility(View.GONE);
        if (Tools.isLogin(activity)) {
            // Uses the same request class as cancelCollect, without the extra "1" argument that
            // cancelCollect passes.
            PostsFavoritesRequest mPostsFavoritesRequest = new PostsFavoritesRequest(content.getPost().getPost_id(), "12", new HttpResponse.Listener<ResponseDataModel>() {

                @Override
                public void onResponse(HttpResponse<ResponseDataModel> response) {
                    ResponseDataModel responseDataModel = response.result;
                    // Error codes other than "0" show the server message; a failed or empty
                    // response shows the weak-network text. In both cases the view stays in its
                    // old state.
                    if (response.isSuccess() && responseDataModel != null) {
                        if ("0".equals(responseDataModel.getErrorCode())) {
                            collectIcon.setTextColor(ResUtils.getColor(R.color.topbar_title));
                            collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
                            collectIcon.setText("已收藏");
                            // The model is updated too, so a later bind of the same model still
                            // shows the post as collected.
                            content.getPost().setIs_collect(1);
                            collectIcon.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    cancelCollect();
                                }
                            });
                            ToastUtils.showShortToast(activity, "收藏成功");
                        } else {
                            ToastUtils.showShortToast(activity, responseDataModel.getErrorMsg());
                        }
                    } else {
                        ToastUtils.showShortToast(activity, R.string.net_weak);
                    }
                }
            });
            sendRequest(mPostsFavoritesRequest);
        }

    }


    private void cancelCollect() {
        if (Tools.isLogin(activity)) {
            // The extra "1" argument is the only difference from the collect request.
            PostsFavoritesRequest mPostsFavoritesRequest = new PostsFavoritesRequest(content.getPost().getPost_id(), "12", "1", new HttpResponse.Listener<ResponseDataModel>() {
                @Override
                public void onResponse(HttpResponse<ResponseDataModel> response) {
                    ResponseDataModel responseDataModel = response.result;
                    if (response.isSuccess() && responseDataModel != null) {
                        if ("0".equals(responseDataModel.getErrorCode())) {
                            collectIcon.setText("收藏");
                            collectIcon.setTextColor(ResUtils.getColor(R.color.normal_color_7));
                            collectIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_deepblack, 0, 0, 0);
                            collectIcon.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    collectPost();
                                }
                            });
                            // The model flag is cleared so a later bind of the same model shows
                            // the uncollected state.
                            content.getPost().setIs_collect(0);
                            ToastUtils.showShortToast(activity, "取消收藏成功");
                        } else {
                            ToastUtils.showShortToast(activity, responseDataModel.getErrorMsg());
                        }
                    } else {
                        ToastUtils.showShortToast(activity, R.string.net_weak);
                    }
                }
            });
            sendRequest(mPostsFavoritesRequest);
        }
    }


    private void shareWithImage() {
        // Finds the cached file for the share image on the io scheduler and opens the share page
        // on the main thread; `content` must already be loaded.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                subscriber.onNext(ImageWorkUtils.getCachedFilePath(activity, content.getPost().getShare_image()));
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String imgUrl) throws Exception {
                //分享
                shareAnswer(imgUrl);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    private void shareAnswer(String imgUrl) {

        // Text, title, url and images come from the post's share fields; the answer id identifies
        // the shared item.
        String shareText = content.getPost().getShare_desc();
        ShareNewModel shareInfoModel = new ShareNewModel();
        shareInfoModel.content = shareText;
        shareInfoModel.imgurl = imgUrl;
        shareInfoModel.title = "";
        shareInfoModel.shareTitle = content.getPost().getShare_title();
        shareInfoModel.titleUrl = content.getPost().getShare_url();
        shareInfoModel.wxStr = content.getPost().getShare_timeline_content();
        shareInfoModel.post_id = answerId;
        shareInfoModel.post_imgUrl = content.getPost().getShare_image();
        shareInfoModel.shareType = 15;
        shareInfoModel.postHostName = content.getPost().getUser_name();
        shareInfoModel.share_contenttype = "23";

        Bundle bundle = new Bundle();
        try {
            // Video posts switch the share type and add the video image and url; other posts only
            // mark video_yn "0".
            if ("1".equals(content.getPost().post_video_yn)) {
                shareInfoModel.mParamsShareType = 6;
                bundle.putString("video_yn", "1");
                bundle.putString("video_img", content.getPost().post_video_img);
                bundle.putString("video_path", content.getPost().post_video_url);
            } else {
                bundle.putString("video_yn", "0");
            }

            bundle.putString("maga_type", "2");
            bundle.putString("post_id", content.getPost().getPost_id());

            ArrayList<String> shop_url = new ArrayList<>();
            // The single preview image is the share video image when share_post_video_yn is "1"
            // and that image is non-empty; otherwise it is the normal share image.
            shop_url.add("1".equals(content.getPost().share_post_video_yn) && !TextUtils.isEmpty(content.getPost().share_post_video_img) ? content.getPost().share_post_video_img : content.getPost().getShare_image());
            bundle.putStringArrayList("shop_url", shop_url);
            bundle.putString("share_url", content.getPost().getShare_url());
            bundle.putString("project_title", content.getPost().share_pictorial_title);

            // Anonymous posts share the anonymity name and a resource marker in place of the
            // author's avatar.
            if ("1".equals(content.getPost().getAnonymous())) {
                bundle.putString("user_name", getResources().getString(R.string.anonymity_name));
                bundle.putString("user_img_url", "Res+//R.drawable.icon_anonymity");
            } else {
                bundle.putString("user_img_url", content.getPost() != null && content.getPost().user != null && content.getPost().user.avatar != null ? content.getPost().user.avatar.getU() : "");
                bundle.putString("user_name", content.getPost().user != null ? content.getPost().user.user_name : content.getPost().getUser_name());
            }

            bundle.putString("content_text", content.getPost().summary);

        } catch (Exception e) {
            // If any field lookup throws, the bundle is dropped entirely and the share page opens
            // with the model alone.
            bundle = null;
        }


        ShareInfoActivity.startWithBundle(activity, shareInfoModel, bundle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, enter transitions do not overlap and the return transition is
        // removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //共享元素过度动画处理
            getWindow().setAllowEnterTransitionOverlap(false);
            getWindow().setReturnTransition(null);
        }
        setContentView(R.layout.activity_answer_detail);
        // Registered before any request is sent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        activity = this;
        // Must run before initViews, which reads showShare, and before the first request, which
        // needs answerId.
        readIntentExtras();
        initViews();
        // This runs before any data has loaded. openCommentPage opens nothing while content is
        // null, and commonUp, also set by the event id, starts the reply again after the first
        // successful response.
        if (!TextUtils.isEmpty(eventId)) {
            showReply(0, null, "", "", 0, "0");
        }
        // Shows the loading overlay with a transparent background, then requests page 0.
        onLoading(R.color.transparent);
        requestPage(page);


    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPageView();
        // Clearing the flag when the user came back still logged out lets the login icon respond
        // again.
        if (!Tools.getIsLogin(activity)) {
            loginClicked = false;
        }

        InputMethodManager imm;
        try {
            // Hides any keyboard left open when returning from the comment screen; failures are
            // ignored.
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = getCurrentFocus();
                if (view != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Sizes the next reload to reach the reply floor: floor 12 with pageSize 5 gives 17,
            // while floor 2 gives 20. The new size stays for every later request.
            if (replyFloor >= pageSize) {
                pageSize = replyFloor + 5;
            } else {
                pageSize = 20;
            }

            // Results 21 and 22 both reload page 0 and scroll to the replies.
            switch (resultCode) {
                case 21:
                    page = 0;
                    scrollToBottom = true;
                    requestPage(page);
                    break;
                case 22:
                    page = 0;
                    scrollToBottom = true;
                    requestPage(page);
                    break;
                // Any other result leaves the reply floor unused, so it is cleared here.
                default:
                    replyFloor = 0;
                    break;
            }
        } catch (Exception e) {

        }

        // Reopens the comment page with the values showReply saved before the detour that returns
        // this result.
        if (requestCode == 100 && resultCode == 101) {
            openCommentPage(pendingPostId, pendingType, eventId, pendingReplyExtra);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void requestPage(int pa) {
        // The page index travels inside the request, and contentListener reads it back from
        // response.sender.
        AnswerDetailRequest req = new AnswerDetailRequest(answerId, pa, pageSize, contentListener);
        sendRequest(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RewardSuccessEvent event) {
        if (event != null) {
            // Source types "2" and "4" update matching replies in place; "1" and "3" reload page
            // 0. Other types do nothing, and the reply adapter has to exist for either branch.
            if ("2".equals(event.source_type) || "4".equals(event.source_type)) {
                // Every reply whose id matches is marked as rewarded by the user, and its counter
                // goes up by one.
                for (int i = 0; i < replyAdapter.getReplies().size(); i++) {
                    if (event.id.equals(replyAdapter.getReplies().get(i).getReply_id())) {
                        replyAdapter.getReplies().get(i).do_i_reward = 1;
                        try {
                            String currentCountStr = replyAdapter.getReplies().get(i).reward_counter;
                            // An empty counter becomes "1" and "4" becomes "5"; a counter that is
                            // not a number is left unchanged, since the parse error is swallowed.
                            if (TextUtils.isEmpty(currentCountStr)) {
                                replyAdapter.getReplies().get(i).reward_counter = "1";
                            } else {
                                int count = Integer.parseInt(currentCountStr);
                                replyAdapter.getReplies().get(i).reward_counter = (count + 1) + "";
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                replyAdapter.notifyDataSetChanged();
            } else if ("1".equals(event.source_type) || "3".equals(event.source_type)) {
                replyAdapter.getReplies().clear();
                requestPage(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent message) {

        // The replies are dropped and page 0 is fetched again under the new login.
        if (replyAdapter != null) {
            replyAdapter.getReplies().clear();
        }
        requestPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerPostEvent event) {
        // A new answer being posted resets paging and reloads page 0.
        page = 0;
        requestPage(page);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Players are only stopped here; onDestroy also releases them.
        for (Map.Entry<Long, CustomPostAudio> entry : audioPlayers.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().stopAudio();
            }
        }

        // Passes the pause on to the video player library.
        JZVideoPlayer.goOnPlayOnPause();

    }

    @Override
    public void refresh() {
        // Called by the reply adapter through IReply and after an answer is accepted.
        page = 0;
        requestPage(page);
    }

    @Override
    public void showDel(String commentId) {
        // The delete listener reloads page 0 once the server confirms.
        DelCommentRequest delReq = new DelCommentRequest(answerId, commentId, deleteListener);
        sendRequest(delReq);
    }

    @Override
    public void showReply(int type, String replyId, String replyName, String parentId, int floor, String is_shensu) {

        // While reply_gag_yn is "1", replying is blocked unless is_shensu is "1".
        if ("1".equals(SiXinController.getInstance().reply_gag_yn) && !"1".equals(is_shensu)) {//禁言
            AlertDialogUtilImpl.showBanDialog(activity, SiXinController.getInstance().reply_gag_str);
            return;
        }
        // When comments are closed, the server's notice is shown; before the first load this check
        // is skipped.
        if (content != null && !("1".equals(content.comment_yn))) {
            ToastUtils.showShortToast(activity, content.comment_notice);
            return;
        }

        // Stored for the scroll and page sizing done after the comment screen returns. Example:
        // floor 3 gives 5.
        replyFloor = floor + 2;

        replyType = type;
        replyContent = replyId;
        // Types 1 and 2 open the comment route for request code 20 with a hint made from the reply
        // text and the user's name; type 2 also passes the parent comment id.
        if (type == 1) {//回复
            new Router("/app/comment").build()
                    .withString("post_id", answerId)
                    .withString("reply_id", replyId).withInt("type", type)
                    .withString("reply_hit", activity.getText(R.string.reply) + " " + replyName + ":")
                    .navigation(activity, 20);
        } else if (type == 0) {//评论
            // Saved first so onActivityResult can reopen the comment page if it is interrupted.
            pendingPostId = answerId;
            pendingReplyExtra = is_shensu;
            pendingType = type;
            // When the current tab id is "1", a server check runs first. "403" opens security
            // verification, "112" shows the server message, "0" opens the comment page, and
            // anything else, or a failed check, does nothing.
            if ("1".equals(Constant.currentTabId)) {
                SecurityVerificationPresenter presenter = new SecurityVerificationPresenter();
                presenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                    @Override
                    public void checkFail() {

                    }

                    @Override
                    public void checkSuccess(JSONObject jsonObject) {
                        String errorCode = jsonObject.optString("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        switch (errorCode) {
                            case "403":
                                SecurityVerificationActivity.launchActivity(AnswerDetailActivity.this, jsonObject.toString());
                                break;
                            case "112":
                                ToastUtils.showShortToast(AnswerDetailActivity.this, errorMsg);
                                break;
                            case "0":
                                openCommentPage(answerId, type, eventId, is_shensu);
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                openCommentPage(answerId, type, eventId, is_shensu);
            }
        } else if (type == 2) {//把回复加到楼中楼中
            new Router("/app/comment").build()
                    .withString("post_id", answerId)
                    .withInt("type", type).withString("reply_id", replyId).withString("comment_id", parentId)
                    .withString("reply_hit", activity.getText(R.string.reply) + " " + replyName + ":")
                    .navigation(activity, 20);
        }
        // Applied after every branch, including the ones that returned nothing to open.
        overridePendingTransition(0, R.anim.fade_in);
    }

    private void openCommentPage(String answerId, int type, String eventId, String is_shensu) {
        // Nothing opens while content is null. The hint text is set only when an event id is
        // present; otherwise it is empty.
        if (content != null) {
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("post_id", answerId);
            intent.putExtra("type", type);
            intent.putExtra("event_id", eventId);
            intent.putExtra("reply_hit", TextUtils.isEmpty(eventId) ? "" : "亲爱的，参与评论才算报名成功哦~");
            intent.putExtra("reply_hit", TextUtils.isEmpty(eventId) ? "" : "亲爱的，参与评论才算报名成功哦~");
            intent.putExtra("shensu_yn", is_shensu);
            startActivityForResult(intent, 20);
        }
    }



    private void addContentAdapter() {
        // Created once; later responses do not rebuild the content section.
        if (contentAdapter == null) {
            recycledViewPool.setMaxRecycledViews(recycledTypeCount++, 5);
            contentAdapter = new VlayoutAnswerDetailContentAdapter(this, content, new LinearLayoutHelper());

            // Image taps open the viewer over the list that bindPostData collected.
            contentAdapter.setClickImgListener(new VlayoutAnswerDetailContentAdapter.ClickImgListener() {
                @Override
                public void onImageClick(String url, View v) {
                    openImageViewer(url, v);
                }
            });



            contentAdapter.setAudioControlListener(new VlayoutAnswerDetailContentAdapter.AudioControlListener() {
                @Override
                public void onAudioClick() {

                }

                // When a song starts, every other audio view in the adapter's map is stopped, so
                // one song plays at a time; the adapter's map also becomes the one stopped in
                // onPause and released in onDestroy.
                @Override
                public void onSongPlay(Song song, int songId, int audioId) {
                    audioPlayers = contentAdapter.audioViewMap;
                    for (Map.Entry<Long, CustomPostAudio> entry : audioPlayers.entrySet()) {
                        if (entry.getValue() != null) {
                            if (songId != entry.getKey()) {
                                entry.getValue().stopAudio();
                            }
                        }
                    }
                }

                // Seek start hides the label; progress while dragging shows it and moves it with
                // the thumb.
                @Override
                public void onSeekStart(CustomPostAudio audioPlayer, SeekBar seekBar, int progress) {
                    updateAudioSeekTime(audioPlayer, seekBar.getProgress(), progress, false);
                }

                @Override
                public void onSeekProgress(CustomPostAudio audioPlayer, SeekBar seekBar, int progress, boolean fromUser, int totalProgress) {
                    updateAudioSeekTime(audioPlayer, progress, totalProgress, true);
                }
            });

            adapters.add(contentAdapter);
        }
    }


    private void addHeadAdapter() {
        if (headAdapter == null) {
            recycledViewPool.setMaxRecycledViews(recycledTypeCount++, 5);
            headAdapter = new VlayoutAnswerDetailHeadAdapter(this, content, new LinearLayoutHelper());
            adapters.add(headAdapter);
        } else {
            headAdapter.setContentModel(content);
        }
    }


    private void addReplyHeadAdapter() {
        recycledViewPool.setMaxRecycledViews(recycledTypeCount++, 5);
        // One hint is picked each time the section is built; the section is built only on the
        // first load.
        Random random = new Random();
        int index = random.nextInt(6);
        replyHeadAdapter = new VlayoutBeautyReplyHeadAdapter(activity, replyHints[index], content, new LinearLayoutHelper());
        replyHeadAdapter.setInputListener(new VlayoutBeautyReplyHeadAdapter.ClickInputListener() {
            @Override
            public void onInputClick() {
                if (Tools.isLogin(AnswerDetailActivity.this)) {
                    String could_you_append_comment;
                    // The comment box uses the same complaint rules as the bottom bar's comment
                    // button.
                    if (content != null && "1".equals(content.can_complain)) {
                        if (content.reply_shensu != null && content.reply_shensu.size() != 0) {
                            could_you_append_comment = "3";
                        } else {
                            could_you_append_comment = "1";
                        }
                    } else {
                        could_you_append_comment = "0";
                    }
                    showReply(0, null, "", "", 0, could_you_append_comment);
                }
            }
        });
        adapters.add(replyHeadAdapter);
    }



    private void addPostHeadAdapter() {
        recycledViewPool.setMaxRecycledViews(recycledTypeCount++, 5);
        // The second argument is passed as null.
        VlayoutBeautyPostHeadAdapter postHeadAdapter = new VlayoutBeautyPostHeadAdapter(this, content,null, new LinearLayoutHelper());
        adapters.add(postHeadAdapter);
    }


    private void addRecommendAdapter() {
        recycledViewPool.setMaxRecycledViews(recycledTypeCount++, 5);
        // Two staggered columns, 10dp apart vertically and 15dp horizontally, with 15dp side
        // margins and a 20dp bottom margin.
        MStaggeredLayoutHelper staggeredLayoutHelper = new MStaggeredLayoutHelper(2);
        int vGap = SystemUtils.dp2px(this, 10.0F);
        int hGap = SystemUtils.dp2px(this, 15.0F);
        staggeredLayoutHelper.setHGap(hGap);
        staggeredLayoutHelper.setVGap(vGap);
        staggeredLayoutHelper.setMargin(hGap, 0, hGap, SystemUtils.dp2px(activity, 20.0F));
        DiscoverRecommendAdapter1 recommendAdapter = new DiscoverRecommendAdapter1(AnswerDetailActivity.this, false, staggeredLayoutHelper);
        recommendAdapter.setData(false, content.recommend_post);
        adapters.add(recommendAdapter);
    }


    private void addBottomAdapter() {
        recycledViewPool.setMaxRecycledViews(recycledTypeCount++, 5);
        bottomAdapter = new VlayoutAnswerDetailBottomAdapter(this, content, new LinearLayoutHelper());
        adapters.add(bottomAdapter);
    }


    private void addReplyAdapter() {
        recycledViewPool.setMaxRecycledViews(recycledTypeCount++, 5);
        // The activity is passed as the IReply callback, so reply, delete and refresh actions in
        // the list come back to showReply, showDel and refresh.
        replyAdapter = new VlayoutBeautyContentReplyAdapter(content, activity, this, this, new LinearLayoutHelper());
        replyAdapter.postType = content.getPost().getPost_type();
        // Post type "6" switches the reply adapter to answer mode.
        if ("6".equalsIgnoreCase(content.getPost().getPost_type())) {
            replyAdapter.setAnswerMode(true);
        }
        adapters.add(replyAdapter);
    }




    private void bindAnswerButtons() {
        // Looked up again on every bind. This also sets nativeItemLayout, which the scroll
        // listener waits for.
        bottomGradient = findViewById(R.id.product_bottom_gradient);
        nativeItemLayout = (LinearLayout) findViewById(R.id.ll_native_item);
        answerMoreLayout = (LinearLayout) findViewById(R.id.answer_more);
        writeAnswerIcon = (ImageView) findViewById(R.id.write_answer);
        allAnswerText = (SyTextView) findViewById(R.id.all_answer);
        answerNumText = (SyTextView) findViewById(R.id.answer_num);
        // The answer count is shown with the "条" suffix, e.g. answer_cnt 8 shows "8条".
        String num = content.question_info.answer_cnt + "条";
        answerNumText.setText(num);
        // Users with question_permissions "1" get the write-answer button; if they already
        // answered, it shows a different icon and its tap is removed.
        if ("1".equals(content.question_info.question_permissions)) {
            writeAnswerIcon.setVisibility(View.VISIBLE);
            writeAnswerIcon.setImageResource(R.drawable.write_answer);
            writeAnswerIcon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    statisticBuilder.setFromAction("answer_info:write_answer").setExtParams(new String[0]).setPassThrough("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/ask_answer_post").build()
                            .withString("question_id", content.question_info.question_id)
                            .navigation(activity);
                }
            });
            if ("1".equals(content.question_info.is_answer_already)) {
                writeAnswerIcon.setImageResource(R.drawable.has_write_answer);
                writeAnswerIcon.setOnClickListener(null);
            }
        } else {
            // Without the button, the weights are swapped so the count text takes the remaining
            // width and the "all answers" label wraps its content.
            writeAnswerIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) allAnswerText.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0.0f;
            layoutParams = (LinearLayout.LayoutParams) answerNumText.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1.0f;
        }
        // Opens the question's detail page, which lists all of its answers.
        answerMoreLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setFromAction("answer_info:all_answer").setExtParams(new String[0]).setPassThrough("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/question_detail").build()
                        .withString("questionId", content.question_info.question_id)
                        .navigation(activity);
            }
        });
    }



    private void acceptAnswer() {
        // Sends the post id and question id; the confirmation dialog in contentListener is the
        // only caller.
        sendRequest(new AnswerAcceptRequest(content.getPost().getPost_id(), content.question_info.question_id, new HttpResponse.Listener<ResponseDataModel>() {
            @Override
            public void onResponse(HttpResponse<ResponseDataModel> response) {
                // A missing response or result shows the weak-network text, and an error code
                // shows the server message; in both cases the button is unchanged.
                if (response == null || response.result == null) {
                    ToastUtils.showShortToast(activity, R.string.net_weak);
                    return;
                }
                if (! "0".equals(response.result.getErrorCode())) {
                    ToastUtils.showShortToast(activity, response.result.getErrorMsg());
                    return;
                }
                // The accepted badge is shown at once, and refresh reloads page 0 so the next
                // response sets the button from is_adopt.
                acceptIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.answer_accepted));
                refresh();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the page closes only when
        // JZVideoPlayer.backPress returns false.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
