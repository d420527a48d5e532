/*
 * Runs a one-to-one chat screen. It works out the peer, and for host accounts the account it acts
 * for, from the launching Intent, then loads room info and the first page of messages from the app
 * server. Messages are shown in a RecyclerView next to an emoticon keyboard, press-to-talk
 * recording and camera and picker flows. Text, card, image, voice and coupon messages are appended
 * to messageModels first, then posted through sendMessageRequest, whose JSON reply decides whether
 * the message also goes to the IM client and what status it ends with. Incoming messages reach
 * emMessageListener and are appended on the UI thread, and older pages come from requestHistory.
 * Static fields such as instance, huanxinInfo, pendingMessage and hasReturnedResult are shared by
 * every instance.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.volley.TimeoutError;
import com.baidu.asyncTask.Task;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.hyphenate.util.VoiceRecorder;
import com.mob.tools.utils.ResHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.bean.CouponList;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.SmoothScrollLayoutManager;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.view.NotificationsUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.StringUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.face.SimpleCommonUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.chat.adapter.ChatAssociateAdapter;
import com.selvarix.soyoungapp.main.mine.chat.adapter.MessageNewRecyclerAdapter;
import com.selvarix.soyoungapp.main.mine.chat.adapter.VoicePlayClickListener;
import com.selvarix.soyoungapp.main.mine.chat.listener.ChatEMMessageListener;
import com.selvarix.soyoungapp.main.mine.chat.listener.EmmessageListenerCallBack;
import com.selvarix.soyoungapp.main.mine.chat.listener.SendTextClickInterface;
import com.selvarix.soyoungapp.main.mine.chat.model.AppBean;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HuanxinModel;
import com.selvarix.soyoungapp.main.mine.chat.utils.AssociateRequestUtils;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;
import com.selvarix.soyoungapp.main.mine.chat.utils.ViewUtil;
import com.selvarix.soyoungapp.main.mine.chat.widget.KeyboardRelativeLayout;
import com.selvarix.soyoungapp.main.mine.chat.widget.SimpleAppsGridView;
import com.selvarix.soyoungapp.model.msg.KeFuModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.net.chat.GetInfoByHxIdRequest;
import com.selvarix.soyoungapp.net.chat.GetInfoByUidRequest;
import com.selvarix.soyoungapp.net.chat.KeFuOnlineListRequest;
import com.selvarix.soyoungapp.net.chat.KeFuStopDialogRequest;
import com.selvarix.soyoungapp.net.chat.KeFuTransferRequest;
import com.selvarix.soyoungapp.net.chat.MsgRoomRequestNew;
import com.selvarix.soyoungapp.net.chat.SendMsgRequest;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.interfaces.KeyboardKeyClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 聊天的页面信息类(修改版)
 */
@Route(path = "/app/chat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatResActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static index into messageModels that resendMessage resends. onActivityResult stores the
     * "position" extra here whenever a RESULT_OK result carries one other than -1, so the row
     * picked on a result screen is the one resent. Being static, it is shared by every instance of
     * this activity.
     */
    static int selectedPosition;
    public String conversationId;

    /**
     * Set to this screen in initChatListener and reset to null at the end of onDestroy. As a
     * static field it holds whichever instance ran initChatListener last, and onDestroy of any
     * instance clears it.
     */
    public static ChatResActivity instance;
    private KfAdapter kfAdapter;
    /**
     * Read in onResume: while hasReturnedResult is false, a non-null value is marked SUCCESS,
     * appended to messageModels and cleared, and the whole adapter is redrawn. Static, so all
     * instances share it.
     */
    public static EmMessageModel pendingMessage;
    /**
     * Set to true at the top of every onActivityResult call. onResume consumes pendingMessage only
     * while this is false, so after any result screen returns, a pending message is not added.
     */
    public static boolean hasReturnedResult; // 是否已经返回了，通过回调判断消息状态
    /**
     * Static copy of the last room-info result accepted by chatInfoListener. initMessageAdapter
     * reads the other side's avatar and certification from it, the avatar click builds the profile
     * route from it, and updateHistoryButton checks its message list. Being static, it keeps an
     * earlier screen's value until the next response replaces it.
     */
    static HuanxinModel huanxinInfo;

    public String otherUid = ""; //对方的id
    public String ynFlag = ""; // 此会话是否可以聊天的标志
    public String notice = ""; // 提示信息
    public String hostUid = "";
    public String hostHxId = ""; // 咨询人的环信id
    public String hostToken = "";
    /**
     * Key under which Tools stores the min and max message seq. loadChatInfo sets it to otherUid,
     * or to hostUid + "_" + otherUid when the Intent carries host_hx_id. For example host uid "12"
     * and other uid "34" give "12_34", so each host keeps its own seq values for the same peer.
     */
    public String seqKey = "";
    /**
     * Built in loadChatInfo as otherHxId, or as otherHxId + "_" + hostHxId when host extras are
     * present.
     */
    public String roomKey = "";
    public String fromAction = "";
    /**
     * Derived at the end of loadChatInfo: true when hostHxId is non-empty. When true, the block,
     * follow and adapter profile calls send hostUid and hostToken instead of empty strings, so
     * those actions are made for the host account.
     */
    boolean hasHostInfo = false;

    String otherHxId = "";
    String myHxId = "";

    String hxPassword = ""; // 聊天密码
    String otherUserName = ""; //对方名字
    String userName = "";
    String userUid = "";
    String userAvatar = "";
    String otherAvatar = "";

    int shareFrom = 0;

    /**
     * Recomputed by each requestHistory call. It is true when Tools has no stored min seq for
     * seqKey, and it is passed to MsgRoomRequestNew together with minSeq.
     */
    boolean noLocalSeq = false; // 是否没有本地存储的最小序列号
    boolean refreshingHistory = false; // 是否在通过下拉更新加载历史记录
    /**
     * Paging cursor for requestHistory. It starts at "0". chatInfoListener replaces it with the
     * server min seq or, when that is empty, with the value stored under seqKey. Each history
     * response then overwrites it with the server value, even an empty one.
     */
    String minSeq = "0";
    /**
     * Messages in display order, handed to MessageNewRecyclerAdapter at construction. Code here
     * prepends older pages and appends new messages, then sends adapter notifications.
     * onActivityResult and resendMessage index it with positions taken from result extras, so
     * those positions must match this list.
     */
    List<EmMessageModel> messageModels = new ArrayList<>();
    String serverSeq = null;
    String certifiedType = "0";
    String certifiedId = "0";
    /**
     * Lets handleInitialActions run its share and forward sends once, although both
     * chatInfoListener and convertAndShowHistory call it.
     */
    boolean firstLoad = true;
    /**
     * Guards addHistoryButton so the footer is built and set on the first call only; historyButton
     * keeps the view it creates.
     */
    boolean historyButtonAdded = false;
    SyTextView historyButton = null;
    String denyYn = ""; // 是否拒绝标志,1为拒绝
    /**
     * Follow state of the other user. "1" makes showMorePopup offer unfollow and send action "2";
     * any other value offers follow with action "1".
     */
    String followState = ""; //是否关注
    /**
     * Seconds shown while recording. It is reset to 0 on each press and on release, and
     * recordTimeHandler adds one per recordTimer tick.
     */
    int recordSeconds = 0;

    /**
     * Replaced by a new Timer on every press in PressToSpeakListen, because a java.util.Timer
     * cannot schedule tasks once cancel() has run. Release, start failure and other touch actions
     * all cancel it.
     */
    Timer recordTimer = new Timer();
    /**
     * Created while the activity is constructed, so it handles messages on the main thread. The
     * TimerTask posts here from the timer thread, and durationText is updated on the UI thread.
     * After three ticks the label is recording_time formatted with "3". A failure while formatting
     * or setting the text is ignored.
     */
    Handler recordTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recordSeconds++;
            try {
                durationText.setText(String.format
                        (context.getString(R.string.recording_time), String.valueOf(recordSeconds)));
            } catch (Exception e) {
            }

        }
    };
    private boolean canRefresh = true;

    private SyTextView autoReplyText;//自动回复的文字

    /******* 有关语音的界面 *******/
    private View recordingContainer;
    private ImageView micImage;
    private SyTextView recordingHint;
    private SyTextView durationText;

    SwipeRefreshLayout swipeRefreshLayout;
    XhsEmoticonsKeyBoard keyboardBar;

    SmoothScrollLayoutManager messageLayoutManager;

    /***** 判断软键盘出现和收缩的布局 *******/
    KeyboardRelativeLayout keyboardLayout;

    TopBar topBar;
    /**
     * Default for the share_from extra. Any other value makes handleInitialActions send postList
     * as a message whose msgType is that number as text.
     */
    private static final int SHARE_FROM_NONE = -1; //未指定分享来源
    /**
     * sendAutoReplyList reads this at indexes 1 to 4 (content, image, id, user name). When
     * share_from is given, the list therefore needs at least five entries.
     */
    List<String> postList;//分享的数据
    SimpleAppsGridView appsGridView; // 菜单栏
    SensorManager sensorManager = null;
    Sensor proximitySensor = null; //距离感应器
    private SensorEventListener sensorListener; // 距离感应器的监听

    /**
     * Fourteen recording frames filled in initView, indexed by micHandler with msg.what.
     */
    private Drawable[] micAnimFrames; // 录音中的动画
    /**
     * Receives the messages VoiceRecorder sends to this Handler. msg.what selects a frame, so what
     * = 5 shows record_animate_06. Values outside 0 to 13 leave the image unchanged.
     */
    private Handler micHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // 根据msg切换图片
            if (msg.what > -1 && msg.what < micAnimFrames.length)
                micImage.setImageDrawable(micAnimFrames[msg.what]);
        }
    };

    /**
     * Set when the Intent carries history "1". It changes the title, hides the right button, calls
     * keyboardBar.hideBottom, is passed into the adapter, keeps the footer and kefu controls off
     * and auto-reply stored as "0". It also makes the back button restart the same Intent with
     * history "0".
     */
    private boolean historyMode = false;
    /*语音播放相关数据*/
    private PowerManager powerManager = null;
    /**
     * Proximity wake lock created in initSensor. ChatSensorEventListener acquires it during voice
     * playback when the sensor reads 0 and releases it in the cases traced there. onPause releases
     * it, and onDestroy releases it and sets it to null.
     */
    private PowerManager.WakeLock wakeLock = null;

    private int chatType;
    private ClipboardManager clipboardManager;
    private InputMethodManager inputMethodManager;

    private VoiceRecorder voiceRecorder;

    private RecyclerView messageList;
    private MessageNewRecyclerAdapter messageAdapter; // 聊天记录的适配器
    private File cameraImageFile; //拍照图片的文件

    /**
     * Cleared in the same onRefresh call right after requestHistory returns, not when the response
     * arrives. Waiting for the response is tracked by refreshingHistory instead.
     */
    private boolean loadingHistory;
    /**
     * sourceType and sourceId come from the source_type and source_id extras on the non-link
     * launch path. They are sent with every SendMsgRequest, including red bag claims.
     */
    private String sourceType;
    private String sourceId;
    /**
     * Built during field initialization, so it receives the field values of that moment: empty
     * ids, false and certifiedType "0". loadChatInfo later passes the real values through
     * setMyHxId and setSession. Its callbacks either show the end-session text, also show the
     * transfer button for onSpecialTypeNotice, or turn an incoming message into an EmMessageModel
     * and append it.
     */
    ChatEMMessageListener emMessageListener = new ChatEMMessageListener(context, otherUid, hasHostInfo, otherHxId, hostHxId, myHxId, certifiedType, new EmmessageListenerCallBack() {


        @Override
        public void showHospitalDialog() {
            kfCloseText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMessageHandled(EMMessage message) {
            // A one-element array lets the Runnable store the converted model, because captured
            // locals must be effectively final.
            final EmMessageModel[] model = new EmMessageModel[1];

            LogUtils.d("=====CHAT_Receive:message");
            // Conversion and appending are posted to the UI thread, so messageModels and the
            // adapter are changed only on the main thread.
            ChatResActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (message.getType()) {
                        case TXT:
                            model[0] = ChatUtils.createSentTextMsgByMessage(message);
                            break;
                        case IMAGE:
                            model[0] = ChatUtils.createSentImgMsg(message);
                            break;
                        case VOICE:
                            model[0] = ChatUtils.createSentVoiceMsgByMessage(message);
                            break;
                        // For other message types model[0] stays null. addMessage then throws
                        // inside its try block when it reads the type attribute, prints the
                        // exception and adds nothing.
                        default:
                            break;
                    }
                    appendMessage(model[0]);
                }
            });
        }

        @Override
        public void onSpecialTypeNotice() {
            kfCloseText.setVisibility(View.VISIBLE);
            topBar.getRight2Btn().setVisibility(View.VISIBLE);
        }
    });

    @Override
    protected void onNewIntent(Intent intent) {
        // A new Intent for the same peer goes to the default handling. For any other peer, or when
        // the userId extra is missing, this screen finishes and the Intent starts a fresh screen,
        // so onCreate loads that conversation from scratch.
        String newConversationId = intent.getStringExtra("userId");
        if (otherHxId.equals(newConversationId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * Filled by loadKefuOnline and read by KfAdapter; cleared and refilled on each non-empty
     * response.
     */
    private List<KeFuModel> kefuList = new ArrayList<>();
    private boolean blockEnabled = true;
    private RelativeLayout kfLayout;
    private SyTextView kfCancelButton;
    private RecyclerView kfRecyclerView;
    private SyTextView kfCloseText;

    //加载完成后要显示的区域
    private RelativeLayout pushStatusLayout;
    private SyTextView pushOpenButton;

    /**
     * The size values are ignored; any size change of the input box just scrolls to the newest
     * message.
     */
    private void onKeyboardSizeChanged(int w, int h, int oldW, int oldH) {
        scrollToLatest();
    }

    private RecyclerView associateList;
    ChatAssociateAdapter associateAdapter;
    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.1f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // All of the app's notifications have just been cleared. The order of the init calls
        // matters: initView binds the views the later steps use. initKeyboard creates appsGridView
        // before chatInfoListener adds apps to it. initChatListener registers the IM listener
        // before loadChatInfo sends the first request.
        initView();
        initSensor();
        initKeyboard();
        initChatListener();
        // 延迟检查登录与网络状态
        Observable.timer(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                // The boolean result is ignored here. A failed check only shows a toast or opens
                // the disconnect dialog three seconds after the screen opens.
                checkLoginAndNetwork();
            }
        });
        loadChatInfo();
    }

    protected void initView() {
        keyboardBar = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        topBar = (TopBar) findViewById(R.id.topBar);
        kfCloseText = (SyTextView) findViewById(R.id.tvKfClose);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(keyboardBar);
                // In the history view, back does not leave the chat. The same Intent is restarted
                // with history "0", which sends loadChatInfo down the normal room-info path.
                if (historyMode) {
                    finish();
                    Intent intent = getIntent();
                    intent.putExtra("history", "0");
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_more_b));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(keyboardBar);
                    // Opens the overlay menu built by showMorePopup and hides the emoticon bottom
                    // panel while it shows. The menu's own buttons restore the panel with
                    // showBottom.
                    showMorePopup(context);
                    keyboardBar.hideBottom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        topBar.setRight2Img(R.drawable.chat_transfer_icon);
        topBar.setRight2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shows a transparent loading layer that the response in loadKefuOnline
                    // removes. If starting the request throws, the layer is removed here instead.
                    onLoading(R.color.transparent);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(keyboardBar);
                    loadKefuOnline();
                } catch (Exception e) {
                    onLoadingSucc();
                    e.printStackTrace();
                }
            }
        });
        kfCloseText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                stopKefuDialog();
            }
        });
        // Hidden until chatInfoListener, emMessageListener or sendMessageRequest finds that the
        // session allows a transfer.
        topBar.getRight2Btn().setVisibility(View.GONE);
        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        autoReplyText = (SyTextView) findViewById(R.id.autoReply);
        recordingHint = (SyTextView) findViewById(R.id.recording_hint);
        durationText = (SyTextView) findViewById(R.id.duration);
        // Resets the duration label to zero seconds before any recording.
        durationText.setText(String.format(context.getString(R.string.recording_time), "0"));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshingHistory is also what makes convertAndShowHistory prepend. It is
                // cleared by the history response paths, or at once when no request starts.
                if (refreshingHistory) {
                    return;
                }
                refreshingHistory = true;
                // A history request starts only when the first row is visible, no request start is
                // running and canRefresh holds. Otherwise the flag is dropped at once, so the next
                // pull can try again.
                if (messageLayoutManager.findFirstVisibleItemPosition() == 0 && !loadingHistory && canRefresh) {
                    loadingHistory = true;
                    // "0" asks for older messages of the live chat; the history view calls
                    // requestHistory with "1".
                    requestHistory("0");
                    loadingHistory = false;
                } else {
                    refreshingHistory = false;
                }
                // The spinner is hidden right away; the older page appears later through
                // historyListener.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        messageList = (RecyclerView) findViewById(R.id.list);
        messageLayoutManager = new SmoothScrollLayoutManager(context);
        messageList.setLayoutManager(messageLayoutManager);
        keyboardLayout = (KeyboardRelativeLayout) findViewById(R.id.keyboard_layout);
        // Showing or hiding the soft keyboard resizes this layout. Scrolling to the newest message
        // keeps it in view.
        keyboardLayout.setOnkbdStateListener(new KeyboardRelativeLayout.OnKybdsChangeListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                scrollToLatest();
            }
        });
        micAnimFrames = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06),
                getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08),
                getResources().getDrawable(R.drawable.record_animate_09),
                getResources().getDrawable(R.drawable.record_animate_10),
                getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12),
                getResources().getDrawable(R.drawable.record_animate_13),
                getResources().getDrawable(R.drawable.record_animate_14)};
        // VoiceRecorder reports to micHandler, which turns each message's what value into one of
        // the frames above.
        voiceRecorder = new VoiceRecorder(micHandler);
        initAssociateList();
        pushStatusLayout = (RelativeLayout) findViewById(R.id.rl_push_status);
        pushOpenButton = (SyTextView) findViewById(R.id.push_open);
        pushOpenButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // 跳转到应用详情设置页以打开通知
                Intent intent = new Intent("android.settings.SETTINGS");
                // setAction replaces the action given to the constructor, so the Intent opens this
                // package's application details settings page. A statistic with from_action
                // letter:enable_push is then tracked.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                statisticBuilder.setFromAction("letter:enable_push").setFromActionExt(new String[0]).setPassThrough("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    /*右上角更多菜单*/
    public void showMorePopup(Context context) {
        // The menu is a full-screen overlay already in the layout. Each call rebinds labels and
        // listeners to the current denyYn and followState. Tapping the backdrop hides it and
        // restores the emoticon bottom panel.
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.GONE);
                keyboardBar.showBottom();
            }
        });
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.rl_content_layout);
        SyButton historyBtn = (SyButton) findViewById(R.id.btn_history);
        SyButton blockButton = (SyButton) findViewById(R.id.btn_block);
        SyButton focusButton = (SyButton) findViewById(R.id.btn_focus);
        SyButton cancelButton = (SyButton) findViewById(R.id.btn_cancel);
        // [0]:阻止操作类型, [1]:关注操作类型
        String[] actionTypes = {"1", "1"};
        // denyYn "1" means the user is blocked, so the button offers unblocking and sends action
        // "2". Any other value offers blocking with action "1".
        if ("1".equals(denyYn)) {
            blockButton.setText(R.string.chat_pop_unbolck);
            actionTypes[0] = "2";
        } else {
            actionTypes[0] = "1";
            blockButton.setText(R.string.chat_pop_block);
        }
        if ("1".equals(followState)) {
            focusButton.setText(R.string.chat_pop_unfocus);
            actionTypes[1] = "2";
        } else {
            focusButton.setText(R.string.chat_pop_focus);
            actionTypes[1] = "1";
        }
        historyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("history", "1");
                startActivity(intent);
                mainLayout.setVisibility(View.GONE);
                keyboardBar.showBottom();
            }
        });
        blockButton.setEnabled(blockEnabled);
        blockButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String tip = "1".equals(denyYn)
                        ? "取消阻止?\n取消后可以接受对方给你发送的消息"
                        : "确定要阻止对方吗?\n阻止后将无法收到对方发送的消息";
                // A confirmation dialog comes first, and the block call runs only on its positive
                // button. The overlay is hidden as soon as the dialog opens, before the user
                // answers.
                AlertDialogCommonUtil.showTwoButtonDialogText(ChatResActivity.this, tip,
                        getString(R.string.cancel),
                        getString(R.string.ok), null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String uid = "";
                                String token = "";
                                if (hasHostInfo) {
                                    uid = hostUid;
                                    token = hostToken;
                                }
                                // The callback flips denyYn by the action that was sent: "1" marks
                                // the user blocked, "2" unblocked. It then shows the matching
                                // toast, so the next showMorePopup shows the other label.
                                ApiUtils.sendBlock(context, otherUid, actionTypes[0], uid, token,
                                        new ApiUtils.IErrorCallBack() {
                                            @Override
                                            public void setErrorCode(String errorCode) {
                                                String toast;
                                                if ("1".equals(actionTypes[0])) {
                                                    denyYn = "1";
                                                    toast = "您已阻止该用户";
                                                } else {
                                                    denyYn = "0";
                                                    toast = "您已解除阻止该用户";
                                                }
                                                ToastUtils.showShortToast(context, toast);
                                                blockEnabled = true;
                                            }
                                        });
                            }
                        }, false);
                mainLayout.setVisibility(View.GONE);
                keyboardBar.showBottom();
            }
        });
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = "";
                String token = "";
                if (hasHostInfo) {
                    uid = hostUid;
                    token = hostToken;
                }
                // A response result of "0" flips followState to match the action sent. Any other
                // result shows control_fail, and a missing or failed response goes to
                // onLoadFailWhitToast.
                AddFollowUtils.followUserWithExtras(context, actionTypes[1], otherUid, uid, token, new HttpResponse.Listener<String>() {
                    @Override
                    public void onResponse(HttpResponse<String> response) {
                        if (response != null && response.isSuccess()) {
                            if ("0".equals(response.result)) {
                                if (actionTypes[1].equals("2")) {
                                    followState = "0";
                                } else {
                                    followState = "1";
                                }
                            } else {
                                ToastUtils.showShortToast(context, R.string.control_fail);
                            }
                            return;
                        }
                        onLoadFailWhitToast(response);
                    }
                }, null);
                mainLayout.setVisibility(View.GONE);
                keyboardBar.showBottom();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.GONE);
                keyboardBar.showBottom();
            }
        });
        // Animates the option list in once its labels and listeners are set.
        Tools.showListAnimation(contentLayout);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // In full-screen mode the emoticon keyboard gets key events first. Only events it does not
        // consume reach the normal dispatch.
        if (EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean isConsume = keyboardBar.dispatchKeyEventInFullScreen(ev);
            return isConsume ? isConsume : super.dispatchKeyEvent(ev);
        }
        return super.dispatchKeyEvent(ev);
    }

    /**
     * Needs huanxinInfo to be non-null, since the other avatar and certification come from it.
     * chatInfoListener passes addSendTextListener as true, so text sent from inside the list goes
     * out as msgType "1". historyListener passes false.
     */
    private void initMessageAdapter(int chatType, boolean addSendTextListener) {
        messageAdapter = new MessageNewRecyclerAdapter(context, otherHxId, chatType, userAvatar, huanxinInfo.getOther_avatar(), messageModels, historyMode);

        messageList.setAdapter(messageAdapter);
        if (addSendTextListener) {
            messageAdapter.setSendTextListener(new SendTextClickInterface() {
                @Override
                public void sendText(String content) {
                    sendMessage(content, "", "", "1", "", "", "");
                }
            });
        }

        // Gives the adapter both sides' certification: the other user's type from huanxinInfo, and
        // this account's certifiedType and certifiedId.
        messageAdapter.setShopParams(huanxinInfo.getOther_certified_type(), certifiedType, certifiedId);
        // Profile parameters are set only when chatting for a host account.
        if (hasHostInfo) {
            messageAdapter.setProfileParams(huanxinInfo.getUid(), certifiedId, certifiedType);
        }
        messageAdapter.setOpenRedCouponListener(new MessageNewRecyclerAdapter.IOpenRedCoupon() {
            @Override
            public void openRedCoupon(EmMessageModel messageModel, int position) {
                //点击打开红包
                handleRedBagMessage(messageModel, position);
            }
        });
        // The avatar opens the other user's profile, built at click time from the static
        // huanxinInfo.
        messageAdapter.setAvatarClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                //点击头像进入对应的个人主页
                new Router("/app/user_profile").build()
                        .withString("type", huanxinInfo.getOther_certified_type())
                        .withBoolean("fromChat",true)
                        .withString("type_id", huanxinInfo.getOther_certified_id())
                        .withString("uid", huanxinInfo.getOther_uid())
                        .navigation(context);

            }
        });
    }

    /**
     * Callback for one suggestion query, carrying the typed keyword. success copies the returned
     * words into a new list, replaces the adapter items and sets the keyword after notifying.
     * faile shows the message as a toast.
     */
    class ChatAssociate implements AssociateRequestUtils.RequestCallBack{
        private String keyword;
        public ChatAssociate(String keyword){
            this.keyword=keyword;
        }
        @Override
        public void faile(String msg) {
            ToastUtils.showShortToast(ChatResActivity.this.context,msg);
        }

        @Override
        public void success(String[] data) {
            List<String> list=new ArrayList<>();
            for(int i=0;i<data.length;i++){
                list.add(data[i]);
            }
            associateAdapter.setItems(list);
            associateAdapter.notifyDataSetChanged();
            associateAdapter.setKeyword(keyword);
        }
    }

    /**
     * Handles the room-info response that both launch paths request. It fills the session fields,
     * sets up the title, kefu controls and extra apps, and stores the auto-reply settings and the
     * min seq. It then creates the adapter once and shows the first page. Any exception inside
     * ends in onLoadFail.
     */
    private HttpResponse.Listener<HuanxinModel> chatInfoListener = new HttpResponse.Listener<HuanxinModel>() {
        @Override
        public void onResponse(HttpResponse<HuanxinModel> response) {
            onLoadingSucc();
            if (response == null || !response.isSuccess()) {
                onLoadFail();
                return;
            }
            try {
                huanxinInfo = response.result;
                // A null result or a non-zero errorCode ends the session. Notifications are
                // cleared, both the IM client and the app login are logged out, errorMsg is shown
                // when present, and the screen closes.
                if (huanxinInfo == null || huanxinInfo.errorCode != 0) {
                    NotificationManager systemService = (NotificationManager) ChatResActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (systemService != null) {
                        systemService.cancelAll();
                    }
                    EMClientProxy.getInstance().logout2(false);
                    LoginDataCenterController.getInstance().logout3();
                    if (huanxinInfo != null) {
                        ToastUtils.showShortToast(context, huanxinInfo.errorMsg);
                    }
                    onLoadingSucc();
                    finish();
                    return;
                }
                otherUid = huanxinInfo.getOther_uid();
                otherHxId = huanxinInfo.getOther_hx_id();
                // Without the other side's hx id the page shows chat_no_data and stops here.
                if(TextUtils.isEmpty(otherHxId)) {
                    onLoadFail(R.string.chat_no_data);
                    return;
                }
                otherUserName = huanxinInfo.getOther_user_name();
                userName = huanxinInfo.getUser_name();
                userUid = huanxinInfo.getUid();
                // For accounts where FlagSpUtils.isType7Certified is true, the sub avatar is used
                // as the own avatar.
                userAvatar = FlagSpUtils.isType7Certified(context) ? huanxinInfo.getSub_avatar() : huanxinInfo.getAvatar();
                otherAvatar = huanxinInfo.getAvatar();

                if (historyMode) {
                    topBar.setCenterTitle("历史消息");
                } else {
                    topBar.setCenterTitle(otherUserName);
                    // AdapterData.getCertificateIcon maps the qualification to a drawable id. 0
                    // means no icon and leaves the title without a right image.
                    int qualification = 0;
                    if (!TextUtils.isEmpty(huanxinInfo.other_qualification)) {
                        qualification = AdapterData.getCertificateIcon(huanxinInfo.other_qualification);
                    }
                    //加载头衔
                    if (qualification != 0) {
                        topBar.setCenterTitleRightImg(ContextCompat.getDrawable(getApplicationContext(), qualification));
                    }
                }

                // With transfer_stop_status "1" outside the history view, the end-session text
                // shows. The transfer button shows too, unless FlagSpUtils.getCertifiedIdType3
                // returns a value. In every other case both are hidden.
                if ("1".equals(huanxinInfo.getTransfer_stop_status()) && !historyMode) {
                    if (TextUtils.isEmpty(FlagSpUtils.getCertifiedIdType3(context))) {
                        topBar.getRight2Btn().setVisibility(View.VISIBLE);
                    }

                    kfCloseText.setVisibility(View.VISIBLE);
                } else {
                    topBar.getRight2Btn().setVisibility(View.GONE);
                    kfCloseText.setVisibility(View.GONE);
                }
                denyYn = huanxinInfo.getDeny_yn();
                followState = huanxinInfo.getFollow();

                certifiedType = huanxinInfo.getCertified_type();
                certifiedId = huanxinInfo.getCertified_id();
                // Certified types "2", "3" and "7" get a 产品 entry, and "2" and "7" also get 红包 and
                // 快捷回复; so "3" adds only 产品. These labels must match the ones tested in the grid
                // item click in initKeyboard.
                if ("2".equals(certifiedType) || "3".equals(certifiedType) || "7".equals(certifiedType)) {
                    appsGridView.addApp(new AppBean(R.drawable.chat_product_sel, "产品"));
                    if (!"3".equals(certifiedType)) {
                        appsGridView.addApp(new AppBean(R.drawable.chat_red_sel, "红包"));
                        appsGridView.addApp(new AppBean(R.drawable.chat_auto_reply_sel, "快捷回复"));
                    }
                }

                myHxId = huanxinInfo.getHx_id();
                hxPassword = huanxinInfo.getHx_password();
                // chatType comes from the Intent and defaults to 1.
                chatType = getIntent().getIntExtra("chatType", 1);

                // The server min seq wins; an empty one falls back to the value stored under
                // seqKey.
                minSeq = huanxinInfo.getServer_min_seq();
                if (TextUtils.isEmpty(minSeq)) {
                    minSeq = Tools.getMinMsgSeq(context, seqKey);
                }
                // Auto reply is stored as on, with its content, only when the server sends auto_yn
                // "1" outside the history view. Otherwise auto_yn is stored as "0".
                if (!"1".equals(huanxinInfo.getAuto_yn()) || historyMode) {
                    SharedPreferenceUtils.putString(context, "auto_yn", "0");
                } else {
                    SharedPreferenceUtils.putString(context, "auto_reply_content", huanxinInfo.getAuto_reply_content());
                    SharedPreferenceUtils.putString(context, "auto_yn", "1");
                }

                // The adapter is created once; later responses reuse it.
                if (messageAdapter == null) {
                    initMessageAdapter(chatType, true);
                }

                /**
                 * 保存消息的最小seq
                 */
                if (!TextUtils.isEmpty(huanxinInfo.getServer_min_seq())) {
                    Tools.saveMinMsgSeq(context, seqKey, huanxinInfo.getServer_min_seq());
                }
                // A null list throws inside convertAndShowHistory. The exception lands in the
                // catch below, which calls onLoadFail.
                convertAndShowHistory(huanxinInfo.getList());

                // The push prompt appears only for an empty conversation on a device with
                // notifications turned off for the app.
                if ((null == huanxinInfo.getList() || huanxinInfo.getList().size() <= 0) && !NotificationsUtils.isNotificationEnabled(ChatResActivity.this.context)) {
                    pushStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    pushStatusLayout.setVisibility(View.GONE);
                }
                onLoadingSucc();
                // Runs the share and forward actions even when the first page was empty and
                // convertAndShowHistory did nothing.
                handleInitialActions();
            } catch (Exception e) {
                e.printStackTrace();
                onLoadFail();
            }
        }
    };

    /**
     * Handles each MsgRoomRequestNew page, whether from pull-to-refresh or from the history view.
     * Each branch that shows nothing clears refreshingHistory, so another pull can start. A
     * non-empty page keeps the flag set until convertAndShowHistory has prepended it.
     */
    private HttpResponse.Listener<HuanxinModel> historyListener = new HttpResponse.Listener<HuanxinModel>() {
        @Override
        public void onResponse(HttpResponse<HuanxinModel> response) {
            swipeRefreshLayout.setRefreshing(false);
            onLoadingSucc();
            if (response == null || !response.isSuccess()) {
                refreshingHistory = false;
                onLoadFail();
                return;
            }
            HuanxinModel model = response.result;
            chatType = getIntent().getIntExtra("chatType", 1);
            if (model != null) {
                // minSeq takes the server value even when it is empty, but only a non-empty value
                // is saved under seqKey.
                minSeq = model.getServer_min_seq();
                if (!TextUtils.isEmpty(minSeq)) {
                    Tools.saveMinMsgSeq(context, seqKey, minSeq);
                }
                List<HisMsgModel> hisMsgModels = model.getList();
                // A missing or empty page means there is nothing older to show.
                if (hisMsgModels == null || hisMsgModels.size() == 0) {
                    ToastUtils.showShortToast(context, R.string.no_more_history);
                    swipeRefreshLayout.setRefreshing(false);
                    refreshingHistory = false;
                } else {
                    // The history view reaches here without a room-info response, so the adapter
                    // may not exist yet. It is built without the in-list text sender.
                    if (messageAdapter == null) {
                        initMessageAdapter(chatType, false);
                    }
                    convertAndShowHistory(model.getList());
                }
            } else {
                refreshingHistory = false;
            }
        }
    };

    /*把历史消息转换后显示到列表*/
    private void convertAndShowHistory(List<HisMsgModel> hisMsgModels) {
        // Only a non-empty list does anything. ChatUtils.convertHxEmm converts the page against
        // both hx ids. The callback places the result in front of the existing messages when
        // refreshingHistory is set, and at the end otherwise.
        if (hisMsgModels.size() > 0) {
            new ChatUtils().convertHxEmm(context, hisMsgModels, otherHxId, myHxId, new ChatUtils.ConvertEmm() {
                @Override
                public void convertCompleted(List<EmMessageModel> models) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (refreshingHistory) {
                        messageModels.addAll(0, models);
                    } else {
                        messageModels.addAll(models);
                    }
                    messageAdapter.notifyItemRangeInserted(0, models.size());
                    if (refreshingHistory) {
                        // After a prepend the list scrolls, 500 ms later, to the last row of the
                        // new page, just above the previous top row. A 20-message page scrolls to
                        // position 19.
                        messageList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messageList.smoothScrollToPosition(models.size() - 1);
                            }
                        }, 500L);
                        // Cleared here so the next pull can start and the next first-page style
                        // load appends.
                        refreshingHistory = false;
                    } else {
                        // A first page scrolls to the end to show the newest messages.
                        messageList.smoothScrollToPosition(messageAdapter.getItemCount());
                    }
                    // Outside the history view, once the adapter holds 100 or more items, a footer
                    // button offering the full history is added, once per screen. With 99 items
                    // nothing is added.
                    if (!historyMode && messageAdapter.getItemCount() >= 100) {
                        addHistoryButton();
                    }
                    // Called again here because the first page is converted after
                    // chatInfoListener's own call. firstLoad keeps the actions from running twice.
                    handleInitialActions();
                }
            });
        }
    }

    /*添加查看历史消息的按钮*/
    private void addHistoryButton() {
        // Builds a centered text footer 50 dp high. Tapping it starts this Intent again with
        // history "1", so loadChatInfo takes the history path.
        if (!historyButtonAdded) {
            historyButtonAdded = true;
            historyButton = new SyTextView(context);
            historyButton.setText(R.string.see_history_chat);
            historyButton.setGravity(Gravity.CENTER);
            historyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            historyButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 50.0f)));
            historyButton.setTextColor(context.getResources().getColor(R.color.article_title_color));
            historyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    intent.putExtra("history", "1");
                    startActivity(intent);
                }
            });
            messageAdapter.setFooterView(historyButton);
        }
    }

    /**
     * Records the static instance, gets the clipboard and input method services and keeps the soft
     * keyboard hidden on entry. It then registers emMessageListener, which onDestroy removes. Any
     * failure here is only printed.
     */
    private void initChatListener() {
        try {
            instance = this;
            clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Touching the list hides the keyboard and resets the emoticon panel. Returning false
            // leaves the touch to the list, so scrolling still works.
            messageList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    keyboardBar.reset();
                    return false;
                }
            });
            // 注册一个消息监听
            EMClientProxy.getInstance().addMessageListener2(emMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come straight from kefuList, and each title tap calls transferToKefu with that row's
     * kefu_uid. showKefuDialog calls notifyDataSetChanged after kefuList is refilled.
     */
    class KfAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createKfHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindKfHolder((KfHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return kefuList.size();
        }

        public KfHolder createKfHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_kf_online, parent, false);
            return new KfHolder(view);
        }

        public void bindKfHolder(KfHolder holder, int position) {
            KeFuModel kefu = kefuList.get(position);
            holder.titleText.setText(kefu.name);
            holder.titleText.setOnClickListener(createKefuClickListener(kefu.kefu_uid));
        }

        class KfHolder extends RecyclerView.ViewHolder {
            SyTextView titleText;

            public KfHolder(View itemView) {
                super(itemView);
                titleText = (SyTextView) itemView.findViewById(R.id.tvTitle);
            }
        }

    }

    /**
     * Needs cameraImageFile, which openCameraWithPermission sets. Below Android N a file Uri is
     * passed. From N on, a file Uri given to another app throws FileUriExposedException, so a
     * MediaStore row whose DATA points at the same file is inserted and its content Uri is passed
     * with read and write grants. The photo comes back as request code 18.
     */
    private void startCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 根据版本号不同使用不同的Uri
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraImageFile.getAbsolutePath());
            Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            this.grantUriPermission("com.selvarix.soyoungapp", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, 18);
    }

    //软键盘的收缩
    private void hideKeyboard() {
        // Skipped when the window's soft input mode is STATE_HIDDEN. Otherwise it needs a focused
        // view, whose window token is handed to the input method.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Removes the loading layer on any response. A successful non-empty list replaces kefuList and
     * opens the selection panel, and an empty list shows a toast. A null list or a failed response
     * shows nothing further.
     */
    private void loadKefuOnline() {
        KeFuOnlineListRequest onlineRequest = new KeFuOnlineListRequest(new HttpResponse.Listener<List<KeFuModel>>() {
            @Override
            public void onResponse(HttpResponse<List<KeFuModel>> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    if (response.result != null) {
                        if (response.result.size() > 0) {
                            kefuList.clear();
                            kefuList.addAll(response.result);
                            showKefuDialog();
                        } else {
                            ToastUtils.showShortToast(context, "当前无可用客服");
                        }
                    }
                }
            }
        });
        sendRequest(onlineRequest);
    }

    /**
     * Ends the current kefu session for the host uid, or for the own uid when there is none. The
     * request is built first but sent only when the confirmation is accepted. errorCode "0" hides
     * the end text, hides the keyboard and closes the chat; any other code just shows errorMsg.
     */
    private void stopKefuDialog() {
        String uid = hostUid;
        if (TextUtils.isEmpty(uid)) {
            uid = userUid;
        }
        KeFuStopDialogRequest stopRequest = new KeFuStopDialogRequest(otherUid, uid, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response != null && response.isSuccess() && response.result != null) {
                    CallBackModel callBackModel = response.result;
                    if ("0".equals(callBackModel.errorCode)) {
                        ToastUtils.showShortToast(context, callBackModel.errorMsg);
                        kfCloseText.setVisibility(View.GONE);
                        hideKeyboard();
                        finish();
                    } else {
                        ToastUtils.showShortToast(context, callBackModel.errorMsg);
                    }

                }
            }
        });
        AlertDialogCommonUtil.showTwoButtonDialogText(this, "确认结束与" + otherUserName + "的会话吗?",
                getString(R.string.cancel),
                getString(R.string.ok),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendRequest(stopRequest);
                    }
                }, false);
    }

    /**
     * Views, listeners and KfAdapter are bound on the first call only; later calls just redraw the
     * rows and show the panel. The backdrop and the cancel button both hide it.
     */
    private void showKefuDialog() {
        if (kfLayout == null) {
            kfLayout = (RelativeLayout) findViewById(R.id.rl_kf);
            kfRecyclerView = (RecyclerView) findViewById(R.id.rcyKf);
            kfCancelButton = (SyTextView) findViewById(R.id.btn_kf_cancel);
            kfCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kfLayout.setVisibility(View.GONE);
                }
            });
            kfLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kfLayout.setVisibility(View.GONE);
                }
            });
            kfAdapter=new KfAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            kfRecyclerView.setLayoutManager(layoutManager);
            kfRecyclerView.setAdapter(kfAdapter);
        }
        kfAdapter.notifyDataSetChanged();
        kfLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the session to the chosen kefu uid, for the host or the own uid. On errorCode "0" the
     * end text is hidden, errorMsg is shown and the screen finishes 1500 ms later on the main
     * thread. Other codes only show errorMsg.
     */
    private void transferToKefu(String kefuUid) {
        String uid = hostUid;
        if (TextUtils.isEmpty(uid)) {
            uid = userUid;
        }
        sendRequest(new KeFuTransferRequest(otherUid, kefuUid, uid, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response != null && response.isSuccess() && response.result != null) {
                    CallBackModel callBackModel = response.result;
                    if ("0".equals(callBackModel.errorCode)) {
                        ToastUtils.showShortToast(context, callBackModel.errorMsg);
                        kfCloseText.setVisibility(View.GONE);
                        Observable.timer(1500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                finish();
                            }
                        });
                    } else {
                        ToastUtils.showShortToast(context, callBackModel.errorMsg);
                    }
                }
            }
        }));
    }

    /**
     * Each row's listener captures its own kefu uid, so a tap does not depend on later changes to
     * kefuList.
     */
    private View.OnClickListener createKefuClickListener(final String kefuUid) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferToKefu(kefuUid);
            }
        };
    }

    /**
     * Sets up the emoticon pages, input filters and the function grid. Grid taps are dispatched by
     * label. The request codes used here are 5 for a name card, 4 for a post, 9 for a product, 10
     * for a red bag and 11 for a quick reply. onActivityResult matches these codes to build the
     * message to send.
     */
    private void initKeyboard() {
        keyboardBar.setAdapter(SimpleCommonUtils.getPageSetAdapter(ChatResActivity.this, SimpleCommonUtils.createEmoticonClickListener((EditText) keyboardBar.getEtChat())));
        SimpleCommonUtils.addEmoticonFilters(keyboardBar.getEtChat());
        appsGridView = new SimpleAppsGridView(context);
        keyboardBar.addFuncView(appsGridView);
        appsGridView.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppBean appBean = appsGridView.getData().get(position);
                if ("图片".equals(appBean.getFuncName())) {
                    pickImage();
                } else if ("拍照".equals(appBean.getFuncName())) {
                    openCameraWithPermission();
                } else if ("名片".equals(appBean.getFuncName())) {
                    new Router("/app/attention").build().withBoolean("getcard", true).navigation((Activity) context, 5);
                } else if ("日记/帖子".equals(appBean.getFuncName())) {
                    new Router("/app/choose_post").build().navigation((Activity) context, 4);
                } else if ("产品".equals(appBean.getFuncName())) {
                    new Router("/app/chat_doctor_product_list").build()
                            .withString("certified_id", certifiedId).withString("certified_type", certifiedType)
                            .navigation((Activity) context, 9);
                } else if ("红包".equals(appBean.getFuncName())) {
                    new Router("/app/coupon_list").build().navigation((Activity) context, 10);
                } else if ("快捷回复".equals(appBean.getFuncName())) {
                    new Router("/app/chat_quick").build().navigation((Activity) context, 11);
                }
            }
        });
        keyboardBar.getEtChat().setOnSizeChangedListener((w, h, oldW, oldH) -> onKeyboardSizeChanged(w, h, oldW, oldH));
        keyboardBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending stops unless the network, the app login and the IM connection all pass.
                // sendMessage clears the input afterwards.
                if (!checkLoginAndNetwork()) {
                    return;
                }

                String content = keyboardBar.getEtChat().getText().toString();
                sendMessage(content, "", "", "1", "", "", "");
            }
        });

        keyboardBar.getBtnVoice().setOnTouchListener(new PressToSpeakListen());

        keyboardBar.setKeyboardKeyClickListener(new KeyboardKeyClickListener() {
            @Override
            public void chatEditextClick(View view) {
                // An empty ynFlag or "1" allows chatting: the list jumps to the end, and the ban
                // dialog appears when SiXinController's msg_gag_yn is "1". Any other value shows
                // the notice text from the Intent instead.
                if (TextUtils.isEmpty(ynFlag) || "1".equals(ynFlag)) {
                    ViewUtil.MoveToPosition(messageLayoutManager, messageList, messageAdapter.getItemCount());
                    if ("1".equals(SiXinController.getInstance().msg_gag_yn)){
                        AlertDialogUtilImpl.showBanDialog(context,SiXinController.getInstance().msg_gag_str);
                    }
                } else {
                    ToastUtils.showShortToast(ChatResActivity.this.context,notice);
                }
            }

            @Override
            public void keyClick() {
                // The voice panel opens only when both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are
                // granted; a denial shows a toast.
                RxPermissions mRxPermissions = new RxPermissions(ChatResActivity.this);
                mRxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(it -> {
                    if (it) {
                        keyboardBar.showVoice();
                    } else {
                        ToastUtils.showShortToast(context, "发送语音需要打开权限...");
                    }
                });
            }

            // pendingAssociateText holds a suggestion just copied into the box. When the text now
            // differs, a new query runs and the marker is cleared. When it still equals the
            // suggestion, a query runs only if StringUtils.isValidInput accepts it. For example,
            // after picking "abc", typing "d" queries "abcd" and clears the marker.
            @Override
            public void showAssociate(Editable editable) {
                associateList.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(pendingAssociateText)) {
                    if (!pendingAssociateText.equals(editable.toString())) {
                        requestAssociate(editable.toString());
                        pendingAssociateText = "";
                        return;
                    }
                    if (!StringUtils.isValidInput(editable)) {
                        return;
                    }
                }
                requestAssociate(editable.toString());
            }
            @Override
            public void hideAssociate() {
                associateList.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Starts as null, which TextUtils.isEmpty treats as empty, so showAssociate queries normally
     * until a suggestion is picked.
     */
    String pendingAssociateText;
    private void initAssociateList(){
        associateList= (RecyclerView) findViewById(R.id.chat_associate_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        associateList.setLayoutManager(linearLayoutManager);

        associateAdapter=new ChatAssociateAdapter(this);
        associateAdapter.setClickListener(data->setInputText(data));
        associateList.setAdapter(associateAdapter);
    }

    /**
     * The marker is set before setText, so any text change that reaches showAssociate is compared
     * against the picked suggestion. The cursor goes to the end and the list is hidden.
     */
    private void setInputText(String data){
        pendingAssociateText=data;
        keyboardBar.getEtChat().getText().clear();
        keyboardBar.getEtChat().setText(data);
        keyboardBar.getEtChat().setSelection(data.length());
        associateList.setVisibility(View.GONE);
    }

    /**
     * getDefaultSensor returns null on devices without a proximity sensor. The wake lock uses
     * PROXIMITY_SCREEN_OFF_WAKE_LOCK, which turns the screen off while it is held and something is
     * near the sensor.
     */
    private void initSensor() {
        sensorListener = new ChatSensorEventListener();
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyWakelockTag");
    }

    /**
     * Checks run in order: network, app login, then IM login and connection; the first failure
     * ends the check. No network shows a toast, and a missing app login returns false with nothing
     * shown here. An IM client that is not logged in or not connected opens the disconnect dialog
     * route with conflict true.
     */
    private boolean checkLoginAndNetwork() {
        LogUtils.e("=======HX ISLOG=" + EMClientProxy.getInstance().isLoggedInBefore2());
        if (!NetUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortToast(context, "请检查网络设置");
            return false;
        }
        if (!Tools.getIsLogin(this)) {
            return false;
        }
        if (!EMClientProxy.getInstance().isLoggedInBefore2() || !EMClientProxy.getInstance().isConnected2()) {
            new Router("/app/chat_dis_dialog").setAnimations(0, R.anim.fade_in).build().withBoolean("conflict", true).navigation(context);
            return false;
        }

        return true;
    }

    /**
     * Two launch paths exist. A VIEW Intent, or the from_action_view extra, requires app login and
     * reads the peer uid from the link. Any other launch reads peer ids and host extras from the
     * Intent extras. Both paths end with a room-info request, except the history view, which asks
     * for history only.
     */
    private void loadChatInfo() {
        Intent intent = getIntent();
        // For push launches "push.click" is recorded, with push_id appended when present: push_id
        // "7" gives "push.click7".
        if (intent.getIntExtra("goto_type", 0) != 0) {
            // 从推送进入时统计点击
            TongJiUtils.onEvent(TextUtils.isEmpty(intent.getStringExtra("push_id")) ? "push.click" : "push.click" + intent.getStringExtra("push_id"));
        }
        shareFrom = getIntent().getIntExtra("share_from", SHARE_FROM_NONE);
        postList = getIntent().getStringArrayListExtra("post_list");
        HttpJsonRequest<HuanxinModel> request = null;
        if (Intent.ACTION_VIEW.equals(intent.getAction()) || getIntent().getBooleanExtra("from_action_view", false)) {
            Uri uri = intent.getData();
            // Without app login, the login route opens with this Intent's extras and next_activity
            // /app/chat, and this screen closes.
            if (!Tools.getIsLogin(this)) {
                new Router("/login/login")
                        .setAnimations(R.anim.slide_in_from_bottom, 0)
                        .build()
                        .with(getIntent().getExtras())
                        .withString("next_activity", "/app/chat")
                        .navigation(this);
                finish();
                return;
            }
            // When the Intent carries no data, the link is taken from the original_uri extra. The
            // uid parameter is tried first, then otherUID.
            if (uri == null) {
                uri = Uri.parse(getIntent().getStringExtra("original_uri"));
            }
            if (uri != null) {
                otherUid = uri.getQueryParameter("uid");
                if(TextUtils.isEmpty(otherUid)) {
                    otherUid = uri.getQueryParameter("otherUID");
                }
                seqKey = otherUid;
                fromAction = uri.getQueryParameter("from_action");
                onLoading();
                // Sent with the max seq stored under seqKey, which on this path is the plain peer
                // uid.
                request = new GetInfoByUidRequest(UserDataSource.getInstance().getUid(), otherUid, Tools.getMaxMsgSeq(context, seqKey), fromAction, true, chatInfoListener);
                sendRequest(request);
            }
        } else {
            onLoading();
            sourceType = intent.getStringExtra("source_type");
            sourceId = intent.getStringExtra("source_id");
            otherUid = intent.getStringExtra("sendUid");
            ynFlag = intent.getStringExtra("yn");
            notice = intent.getStringExtra("notice");
            otherHxId = intent.getStringExtra("fid");

            // The listener is given the peer's hx id through setMyHxId before the request;
            // setSession below gives it the rest.
            emMessageListener.setMyHxId(otherHxId);
            seqKey = otherUid;
            roomKey = otherHxId;
            myHxId = LoginDataCenterController.getInstance().getUsername();
            String myHx = myHxId;
            hostUid = "";
            // Host extras mean the chat runs for another account. The request uses the host's hx
            // id instead of the own one, and the seq and room keys include the host, so they are
            // stored apart from the own account's values.
            if (intent.hasExtra("host_hx_id")) {
                hostHxId = intent.getStringExtra("host_hx_id");
                hostUid = intent.getStringExtra("host_uid");
                hostToken = intent.getStringExtra("host_token");
                seqKey = hostUid + "_" + otherUid;
                myHx = hostHxId;
                roomKey = otherHxId + "_" + hostHxId;
            }
            // History view: only older messages are requested, with isHistory "1", and no
            // room-info request is sent.
            if (intent.hasExtra("history") && "1".equals(intent.getStringExtra("history"))) {
                // 只查看历史记录
                historyMode = true;
                topBar.setCenterTitle("历史消息");
                topBar.hideRightBtn();
                keyboardBar.hideBottom();
                requestHistory("1");
            } else {
                request = new GetInfoByHxIdRequest(myHx, otherHxId, hostUid, hostToken, serverSeq, "0", chatInfoListener);
                sendRequest(request);
            }
        }

        // Computed after both paths. A link launch sets no host extras, so on a first launch this
        // stays false. setSession passes certifiedType as it is now, which is "0" before any
        // response.
        hasHostInfo = !TextUtils.isEmpty(hostHxId);
        emMessageListener.setSession(hostHxId, otherUid, hasHostInfo, myHxId, certifiedType);
    }

    /**
     * Runs once per screen. A share given by share_from is sent, and a message named by
     * forward_msg_id is forwarded.
     */
    private void handleInitialActions() {
        if (firstLoad) {
            firstLoad = false;
            // 初始化聊天界面
            if (shareFrom != SHARE_FROM_NONE) {
                sendAutoReplyList(postList);
            }

            if (getIntent().getStringExtra("forward_msg_id") != null) {
                forwardMessage(getIntent());
            }
        }
    }

    /*获取当前用户能看到的更早期的消息*/
    private void requestHistory(String isHistory) {
        // isHistory "1" asks for the history view, and "0" asks for older messages of the live
        // chat. minSeq is the cursor, and noLocalSeq is sent with it.
        noLocalSeq = TextUtils.isEmpty(Tools.getMinMsgSeq(context, seqKey));
        sendRequest(new MsgRoomRequestNew(otherUid, hostUid, hostToken, minSeq, noLocalSeq, isHistory, historyListener));
    }

    /**
     * Sends the shared item with shareFrom as text for its msgType; entry 0 of the list is not
     * read. For share_from 4 this gives msgType "4", with content, image, id and user name taken
     * from entries 1 to 4.
     */
    private void sendAutoReplyList(List<String> postList) {
        String content = postList.get(1);
        sendMessage(content, postList.get(2), postList.get(3), "" + shareFrom, "0", "0", postList.get(4));
    }

    /**
     * A missing file or no network returns without adding anything. The duration is parsed from
     * the length string and sent in the productId slot, with msgType "3" and the file path as
     * imgUrl. A non-numeric length throws, and the exception is only printed.
     */
    private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        if (!(new File(filePath)).exists()) {
            return;
        }
        try {
            if (!SystemUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EmMessageModel message = EmMessageModel.creat(EMMessage.Type.VOICE);
            message.setTo(otherHxId);
            int duration = Integer.parseInt(length);
            EMVoiceMessageBody body = new EMVoiceMessageBody(new File(filePath), duration);
            message.addBody(body);
            message.setAttribute("type", 3);
            appendMessage(message);
            sendMessageRequest(message, filePath, otherUid, "3", "", "" + duration, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*发送文字消息,以及对应的转发消息 消息的区别是通过msgType区分的*/
    private void sendMessage(String content, String imgUrl, String toUID, String msgType, String id, String type, String userName) {
        // Text-based messages share this path and differ by msgType, and the message is shown
        // before the server answers. For msgType "1" the id sent is the text itself; for other
        // types it is toUID, so a type "5" name card sends the chosen uid. The input is cleared
        // after the try block, even when building throws; with no network the method returns
        // first.
        try {
            if (!SystemUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EmMessageModel message = createTextMessage(content, imgUrl, toUID, msgType, id, type, userName);
            message.setTo(otherHxId);
            appendMessage(message);
            sendMessageRequest(message, "", otherUid, msgType, "1".equalsIgnoreCase(msgType) ? content : toUID, "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        keyboardBar.getEtChat().setText("");
    }

    @android.support.annotation.NonNull
    private EmMessageModel createTextMessage(String content, String imgUrl, String toUID, String msgType, String id, String type, String userName) {
        // Builds a text message whose attributes carry the msgType and card data. certified_id
        // always gets id, and water_type always gets userName. msgType "6" also copies id into
        // price_online, and msgType "4" also stores userName as user_name.
        EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
        EMTextMessageBody txtBody = new EMTextMessageBody(content);
        message.addBody(txtBody);
        message.setAttribute("img", imgUrl);
        message.setAttribute("id", toUID);
        message.setAttribute("type", msgType); //自定义的消息类型
        if ("6".equals(msgType)) { //产品
            message.setAttribute("price_online", id);
        }
        message.setAttribute("certified_id", id);
        message.setAttribute("certified_type", type);
        message.setAttribute("water_type", userName);
        if ("4".equals(msgType)) {
            message.setAttribute("user_name", userName);
        }
        message.setTo(otherHxId);
        return message;
    }

    /*发送图片消息*/
    private void sendImage(String filePath) {
        // Shows the image at once and posts it with msgType "2" and the local file path as imgUrl.
        // sendMessageRequest decides the final status.
        try {
            if (!SystemUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EmMessageModel message = EmMessageModel.createImageSendMessage(filePath, false, otherHxId);
            message.setAttribute("type", 2);
            appendMessage(message);
            sendMessageRequest(message, filePath, otherUid, "2", "", "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*发送优惠券消息*/
    private void sendCoupon(CouponList.Coupon coupon) {
        // The coupon is serialized into red_info and starts with red_status "0";
        // handleRedBagMessage reads both to show or claim it. The message is posted with msgType
        // "10" and the coupon id.
        try {
            if (!SystemUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
            message.setTo(otherHxId);
            message.addBody(new EMTextMessageBody(coupon.name));
            message.setAttribute("img", coupon.hospital_icon);
            message.setAttribute("id", coupon.id);
            message.setAttribute("type", "10");
            message.setAttribute("red_info", JSON.toJSONString(coupon));
            message.setAttribute("red_status", "0");
            message.setTo(otherHxId);
            appendMessage(message);
            sendMessageRequest(message, "", otherUid, "10", coupon.id, "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*选择照片*/
    public void pickImage() {
        // Below KitKat a generic image GET_CONTENT picker is used, and from KitKat on a MediaStore
        // pick. Both return as request code 19.
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, 19);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A resolver query on the picked Uri reads the DATA column, and a null path or the text "null"
     * shows a centered toast. When the query returns no cursor, the Uri path is treated as a file
     * path. The cursor is closed before the path is checked.
     */
    private void sendImageFromUri(Uri selectedImage) {
        try {
            if (!SystemUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            String selectedImagePath;
            Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    selectedImagePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                if (selectedImagePath == null || "null".equals(selectedImagePath)) {
                    Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
            } else {
                File file = new File(selectedImage.getPath());
                if (file.exists()) {
                    selectedImagePath = file.getAbsolutePath();
                } else {
                    Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

            }
            sendImage(selectedImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*发送转发消息的逻辑*/
    protected void forwardMessage(Intent data) {
        // Resends a HisMsgModel passed as the messageModel extra. Types 1, 4, 5, 6 and 7 are
        // mapped to the card fields sendMessage expects. Type 2 is re-encoded from its local file
        // and sent as an image. Any other type returns without sending.
        Bundle bundle = data.getExtras();
        HisMsgModel msgModel = (HisMsgModel) bundle.getParcelable("messageModel");
        String type = msgModel.getType();
        String content = "";
        String img = "";
        String id = "";
        String certifyType = "";
        String certifyId = "";
        switch (Integer.valueOf(type)) {
            case 1: // 文字
                content = msgModel.getContent();
                type = "1";
                break;
            case 2:// 图片
                String imgUrl = msgModel.getImgUrl();
                if (imgUrl != null) {
                    // The copy always goes to the same name.jpg in the cache path, so each image
                    // forward overwrites the previous copy. A file that cannot be decoded stops
                    // the forward.
                    String path = ResHelper.getCachePath(context, null) + "name" + ".jpg";
                    File file = new File(path);
                    Bitmap oldBitmap = BitmapFactory.decodeFile(imgUrl);
                    if (oldBitmap == null) {
                        return;
                    }
                    try {
                        FileOutputStream fileout = new FileOutputStream(file);
                        oldBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileout);
                        fileout.flush();
                        fileout.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendImage(path);
                }
                return;
            case 4:// 帖子
                content = msgModel.getPost_title();
                img = msgModel.getPost_img();
                id = msgModel.getPost_id();
                type = "4";
                break;
            case 5:// 用户名片
                content = msgModel.getNamecard_name();
                img = msgModel.getNamecard_avatar();
                id = msgModel.getNamecard_uid();
                certifyId = msgModel.getNamecard_certified_id();
                certifyType = msgModel.getNamecard_certified_type();
                type = "5";
                break;
            case 6:// 产品
                content = msgModel.getProduct_title();
                img = msgModel.getProduct_img();
                id = msgModel.getPid();
                type = "6";
                break;
            case 7:// 专题
                content = msgModel.getTopic_title();
                img = msgModel.getTopic_img();
                id = msgModel.getTopic_id();
                type = "7";
                break;
            default:
                return;
        }
        sendMessage(content, img, id, type, certifyId, certifyType, "");
    }

    /*滚动到底部*/
    public void scrollToLatest() {
        // Returns early with no adapter or no items, because position -1 cannot be scrolled to.
        if (messageAdapter == null || messageAdapter.getItemCount() == 0) {
            return;
        }
        messageList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /*重新发送的逻辑*/
    private void resendMessage(boolean isServer) {
        // Resends the message at selectedPosition after setting its status to CREATE and its
        // errorCode to 0. With isServer it goes through sendMessageRequest again, taking path and
        // length from voice or image bodies, and type attribute and text from text bodies.
        // Otherwise it is sent straight through EMClientProxy with a callback that only logs.
        try {
            if (!SystemUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EmMessageModel message = messageModels.get(selectedPosition);
            message.setStatus(EMMessage.Status.CREATE);
            message.setAttribute("errorCode", 0);
            if (isServer) {
                LogUtils.e("ChatResActivity", "resendMessage: to server");
                String path = "";
                String length = "";
                String fid = "";
                String type = "1";
                if (message.getType() == EMMessage.Type.VOICE) {
                    EMVoiceMessageBody messageBody = (EMVoiceMessageBody) message.getBody();
                    path = messageBody.getLocalUrl();
                    length = "" + messageBody.getLength();
                    type = "3";
                } else if (message.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody imgBody = ((EMImageMessageBody) message.getBody());
                    path = imgBody.getLocalUrl();
                    type = "2";
                } else {
                    type = message.getStringAttribute("type", "1");
                    fid = ((EMTextMessageBody) message.getBody()).getMessage();
                }
                sendMessageRequest(message, path, otherUid, type, fid, length, "0");
            } else {
                LogUtils.e("ChatResActivity", "resendMessage: to hx");
                EMClientProxy.getInstance().sendMessage2(message);
                message.setMessageStatusCallback(new EMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e("onError: -" + i + "-" + s);
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        LogUtils.e("onProgress: -" + i + "-" + s);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.e("onSuccess: ");
                    }
                });
            }
            scrollToBottom(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*刷新列表并滚动到底部*/
    private void scrollToBottom(EmMessageModel message) {
        // Waits 300 ms, then on the main thread redraws the whole adapter and scrolls to the end,
        // so status changes set on the message become visible.
        if (messageAdapter == null) {
            return;
        }
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        messageAdapter.refresh();
                        messageList.smoothScrollToPosition(messageAdapter.getItemCount());
                    }
                });

    }

    /**
     * requestCode / resultCode条件判断
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 53 is handled by its resultCode whatever that value is: 1 copies, 2
        // deletes, 3 forwards. All later branches act only when resultCode is RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        hasReturnedResult = true;
        if (requestCode == 53) {
            switch (resultCode) {
                case 1:// 复制消息
                    EmMessageModel clickMessageCopy = messageModels.get(data.getIntExtra("position", -1));
                    if (clickMessageCopy.getType() == EMMessage.Type.IMAGE) {
                        EMImageMessageBody imageMessageBody = (EMImageMessageBody) clickMessageCopy.getBody();
                        // Images are copied as the EASEMOBIMG prefix followed by the local file
                        // path.
                        clipboardManager.setText("EASEMOBIMG" + imageMessageBody.getLocalUrl());
                    } else {
                        EMTextMessageBody textMessageBody = (EMTextMessageBody) clickMessageCopy.getBody();
                        clipboardManager.setText(textMessageBody.getMessage());
                    }
                    break;
                case 2:// 删除消息
                    EmMessageModel clickMessage = messageModels.get(data.getIntExtra("position", -1));
                    // The message is removed from the IM conversation by its id, then the list is
                    // redrawn.
                    EMClientProxy.getInstance().getConversation2(otherHxId).removeMessage(clickMessage.getMsgId());
                    messageAdapter.refresh();
                    ViewUtil.MoveToPosition(messageLayoutManager, messageList, data.getIntExtra("position", messageAdapter.getItemCount()));
                    break;
                case 3:
                    // 转发消息
                    if (data.getStringExtra("forward_msg_id") != null) {
                        forwardMessage(data);
                    }
                    break;
                default:
                    break;
            }
        }

        // A position extra other than -1 is kept in selectedPosition for resendMessage.
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("position")) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    selectedPosition = position;
                }
            }
            // Deletes the IM conversation for otherHxId and redraws, then scrolls to the end now
            // and once more after one second.
            if (requestCode == 52) { // 清空会话
                EMClientProxy.getInstance().deleteConversation2(otherHxId, true);
                messageAdapter.refresh();
                ViewUtil.MoveToPosition(messageLayoutManager, messageList, messageAdapter.getItemCount());
                messageList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtil.MoveToPosition(messageLayoutManager, messageList, messageAdapter.getItemCount());
                    }
                }, 1000L);
            } else if (requestCode == 18) { // 发送照片
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    sendImage(cameraImageFile.getAbsolutePath());
                }
            } else if (requestCode == 19) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendImageFromUri(selectedImage);
                    }
                }
            } else if (requestCode == 5) {
                // Name card result: user name, avatar and uid become content, image and id, and
                // the user type id and type become the certification fields.
                String content = data.getStringExtra("userName");
                String img = data.getStringExtra("userHead");
                String id = data.getStringExtra("uid");
                String type = "5";
                sendMessage(content, img, id, type, data.getStringExtra("userTypeId"), data.getStringExtra("userType"), "");
            } else if (requestCode == 4) {
                String content = data.getStringExtra("post_content");
                String img = data.getStringExtra("post_img");
                String id = data.getStringExtra("post_id");
                String type = "4";
                sendMessage(content, img, id, type, "", "",
                        data.getStringExtra("user_name"));
            } else if (10 == requestCode) {
                // The coupon comes back as JSON in red_info and is parsed with fastjson before
                // sending.
                if (data.hasExtra("red_info")) {
                    CouponList.Coupon coupon = JSON.parseObject(data.getStringExtra("red_info"), CouponList.Coupon.class);
                    if (coupon != null) {
                        sendCoupon(coupon);
                    }
                }
            } else if (11 == requestCode) {
                // A quick reply is appended to whatever is already typed; nothing is sent yet.
                String reply = data.getStringExtra("quick_reply");
                keyboardBar.getEtChat().setText(keyboardBar.getEtChat().getText() + reply);
            } else if (9 == requestCode) {
                // Product result: the online price goes in the id slot, which createTextMessage
                // stores as price_online for type "6".
                String content = data.getStringExtra("product_title");
                String img = data.getStringExtra("product_img");
                String id = data.getStringExtra("product_pid");
                String type = "6";
                sendMessage(content, img, id, type, data.getStringExtra("price_online"), "", "");
            } else if (requestCode == 55
                    || requestCode == 56
                    || requestCode == 57
                    || requestCode == 58
                    || requestCode == 14
                    || 10 == requestCode) {//重发消息
                // A result carrying an errorCode extra resends through the server request. Without
                // it, the message goes straight through EMClientProxy.
                boolean isServer = data.hasExtra("errorCode");
                resendMessage(isServer);
            } else if (requestCode != 11) {
                if (requestCode == 25) {
                    // The sender of the chosen message is added to the IM blacklist.
                    String to = messageModels.get(data.getIntExtra("position", -1)).getFrom();
                    addToBlacklist(to);
                } else if (requestCode == 21) {
                    messageAdapter.refresh();
                } else {
                    messageAdapter.refresh();
                    setResult(RESULT_OK);
                }
            } else {
                // 粘贴剪贴板中的图片
                String clipText;
                if (TextUtils.isEmpty(clipboardManager.getText())
                        || !(clipText = clipboardManager.getText().toString()).startsWith("EASEMOBIMG")) {
                    return;
                }
                sendImage(clipText.replace("EASEMOBIMG", ""));
            }
        }
    }

    /**
     * Position 0 means no existing row needs redrawing before the append.
     */
    private void appendMessage(EmMessageModel message) {
        addMessage(message, 0);
    }

    /**
     * A non-zero itemPosition redraws that row first. A type "11" message marks every type "10"
     * message as claimed and redraws the last one found. With types [1, 10, 1, 10], rows 1 and 3
     * are marked and row 3 is redrawn; a single match at row 0 is marked but not redrawn. The
     * message is then appended, and errors are printed.
     */
    private void addMessage(EmMessageModel message, int itemPosition) {
        try {
            if (itemPosition != 0) {
                messageAdapter.notifyItemChanged(itemPosition);
            }
            //收款之后刷新最近的一个10的红包卡片，变成已领取
            if ("11".equals(message.getStringAttribute("type", "0"))) {
                int index = 0;
                for (int i = 0; i < messageModels.size(); i++) {
                    if ("10".equals(messageModels.get(i).getStringAttribute("type", "0"))) {
                        messageModels.get(i).setAttribute("red_status", "1");
                        index = i;
                    }
                }
                if (index != 0) {
                    messageAdapter.notifyItemChanged(index);
                }
            }
            messageModels.add(message);
            messageAdapter.notifyItemInserted(messageAdapter.getItemCount());
            messageAdapter.notifyItemRangeChanged(messageAdapter.getItemCount(),2);
            messageList.smoothScrollToPosition(messageAdapter.getItemCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*通过接口发送消息,成功后再通过环信发送*/
    public void sendMessageRequest(final EmMessageModel message, String imgUrl, String toUID, String msgType, String id, String productId, String waterType) {
        // Posts a message to the app server and acts on its JSON reply. On errorCode 0 it either
        // marks the message sent without the IM client, or stamps sender and seq attributes,
        // rewrites card fields from the server info and sends it through EMClientProxy. A non-zero
        // code marks it failed with errorCode and errorMsg. A failed request marks it failed, and
        // a timeout also records errorCode 301.
        LogUtils.d("ChatResActivity", "=====CHAT_Request_Param:sendUid=" + toUID + "&host_uid=" + hostUid + "&host_hx_id=" + hostHxId);
        sendRequest(new SendMsgRequest(sourceType, sourceId, toUID, hostUid, hostHxId, msgType, id, imgUrl, productId, waterType, "", "",
                new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> response) {
                if (response != null && response.isSuccess()) {
                    try {
                        // Only the first PostResult body is read; errorCode is required and
                        // errorMsg is optional. If the body fails to parse, the exception is
                        // printed, the message keeps its current status and no scroll follows.
                        JSONObject jsonObject = new JSONObject(response.result.get(0).body);
                        int errorCode = jsonObject.getInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        if (errorCode == 0) { // 发送成功
                            // For host accounts the server send completes the job: the message is
                            // marked SUCCESS and nothing goes through the IM client.
                            if (!TextUtils.isEmpty(hostHxId)) {
                                LogUtils.d("ChatResActivity", "=====CHAT_走环信了");
                                message.setStatus(EMMessage.Status.SUCCESS);
                                scrollToBottom(message);
                                return;
                            }
                            JSONObject json = jsonObject.getJSONObject("responseData");
                            String dialogHospitalYn = json.optString("dialog_hospital_yn");
                            // dialog_hospital_yn "1" shows the end-session text when the account
                            // is not type-7 certified and FlagSpUtils.isKefuUser is true. The
                            // transfer button follows getCertifiedIdType3, as in chatInfoListener.
                            if ("1".equals(dialogHospitalYn) && !FlagSpUtils.isType7Certified(context)
                                    && FlagSpUtils.isKefuUser(context)) {
                                if (TextUtils.isEmpty(FlagSpUtils.getCertifiedIdType3(context))) {
                                    topBar.getRight2Btn().setVisibility(View.VISIBLE);
                                } else {
                                    topBar.getRight2Btn().setVisibility(View.GONE);
                                }
                                kfCloseText.setVisibility(View.VISIBLE);
                            }
                            try {
                                // A positive kefu_uid in the reply also completes the send on the
                                // server alone, marking the message SUCCESS.
                                if (json.optInt("kefu_uid") > 0) {
                                    message.setStatus(EMMessage.Status.SUCCESS);
                                    scrollToBottom(message);
                                    LogUtils.e("ChatResActivity", "====不走环信");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // client_seq and client_seq_fid from the server, together with the own
                            // name, uid and avatar, are written into the message before it goes to
                            // the IM client.
                            String clientSeq = json.optString("client_seq");
                            String clientSeqFid = json.optString("client_seq_fid");
                            message.setAttribute("fromName", userName);
                            message.setAttribute("from_uid", userUid);
                            message.setAttribute("from_avatar", userAvatar);
                            message.setAttribute("real_avatar", userAvatar);
                            message.setAttribute("client_seq", clientSeq);
                            message.setAttribute("client_seq_fid", clientSeqFid);
                            LogUtils.e("ChatResActivity",
                                    "onResponse: sendmsg mUserName:" + userName + ";uid=" + userUid + ";avatar="
                                            + userAvatar + "\nclient_seq=" + clientSeq + ";client_seq_fid=" + clientSeqFid);
                            if (!TextUtils.isEmpty(dialogHospitalYn)) {
                                message.setAttribute("dialog_hospital_yn", dialogHospitalYn);
                            }
                            String type = json.optString("type");
                            // For types 9, 4, 6 and 5, the server's info object replaces the card
                            // fields and adds a text body with the title or name. Type 10 gets
                            // seq_new, seq_new_fid and info, which handleRedBagMessage uses when
                            // the card is claimed. Other types keep their attributes.
                            if ("9".equals(type)) {
                                JSONObject info = json.optJSONObject("info");
                                message.setAttribute("type", type);
                                message.setAttribute("before_img", info.optString("group_before_img"));
                                message.setAttribute("after_img", info.optString("group_after_img"));
                                message.setAttribute("user_name", info.optString("group_user_name"));
                                message.setAttribute("id", info.optString("group_id"));
                                message.addBody(new EMTextMessageBody(info.optString("group_title")));
                            } else if ("4".equals(type)) {
                                JSONObject info = json.optJSONObject("info");
                                message.setAttribute("type", type);
                                message.setAttribute("id", info.optString("post_id"));
                                message.setAttribute("img", info.optString("post_img"));
                                message.setAttribute("user_name", info.optString("post_user_name"));
                                message.addBody(new EMTextMessageBody(info.optString("post_title")));
                            } else if ("6".equals(type)) {
                                JSONObject info = json.optJSONObject("info");
                                message.setAttribute("type", type);
                                message.setAttribute("id", info.optString("pid"));
                                message.setAttribute("img", info.optString("product_img"));
                                message.setAttribute("price_online", info.optString("price_online"));
                                message.setAttribute("title", info.optString("product_title"));
                                message.addBody(new EMTextMessageBody(info.optString("product_title")));
                            } else if (!"5".equals(type)) {
                                if ("10".equals(type)) {
                                    message.setAttribute("seq_new", json.optString("seq_new"));
                                    message.setAttribute("seq_new_fid", json.optString("seq_new_fid"));
                                    message.setAttribute("info", json.optString("info"));
                                } else {
                                    "17".equals(type);
                                }
                            } else {
                                JSONObject info = json.optJSONObject("info");
                                message.setAttribute("type", type);
                                message.setAttribute("id", info.optString("namecard_uid"));
                                message.setAttribute("img", info.optString("namecard_avatar"));
                                message.setAttribute("certified_id", info.optString("namecard_certified_id"));
                                message.setAttribute("certified_type", info.optString("namecard_certified_type"));
                                message.addBody(new EMTextMessageBody(info.optString("namecard_name")));
                            }
                            LogUtils.d("ChatResActivity", "=====CHAT_Request:SUCCESS");
                            // em_force_notification is set to true before the IM send. A send
                            // error shows a chat_no_connect toast run on the UI executor; progress
                            // and success are only logged.
                            message.setAttribute("em_force_notification", true);
                            EMClientProxy.getInstance().sendMessage2(message);
                            message.setMessageStatusCallback(new EMCallBack() {
                                @Override
                                public void onError(int code, String error) {
                                    LogUtils.d("ChatResActivity", "=====CHAT_Request:SEND_onError");
                                    Log.e("ChatResActivity", "onError: EMCSent.error:" + code + "__" + error);
                                    try {
                                        Task.run(new Callable<Object>() {
                                            @Override
                                            public Object call() throws Exception {
                                                ToastUtils.showShortToast(context, R.string.chat_no_connect);
                                                return null;
                                            }
                                        }, Task.UI_EXECUTOR);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                }

                                @Override
                                public void onSuccess() {
                                    LogUtils.d("ChatResActivity", "=====CHAT_Request:SEND_onSuccess");
                                }
                            });
                        } else {
                            LogUtils.d("ChatResActivity", "=====CHAT_Request:errorcode:" + errorCode + "____msg:" + errorMsg);
                            // Code 251 adds a tip message of type "20" carrying errorMsg to the
                            // list. Code 2001 shows no toast, and any other code shows errorMsg.
                            // In each case the message is then marked FAIL with errorCode and
                            // errorMsg.
                            if (errorCode == 251) {
                                EmMessageModel tipMessage = createTextMessage(errorMsg, "", "", "20", "", "", "");
                                tipMessage.setAttribute("m_content", errorMsg);
                                appendMessage(tipMessage);
                            } else if (errorCode != 2001) {
                                ToastUtils.showShortToast(context, errorMsg);
                            }
                            message.setStatus(EMMessage.Status.FAIL);
                            message.setAttribute("errorCode", errorCode);
                            message.setAttribute("errorMsg", errorMsg);
                        }
                        scrollToBottom(message);
                    } catch (Exception e) {
                        LogUtils.d("ChatResActivity", "=====CHAT_Request:errorcode:Exception");
                        e.printStackTrace();
                    }
                    return;
                }
                LogUtils.d("ChatResActivity", "=====CHAT_Request:FAILT");
                // Transport failure: the status becomes FAIL, and a Volley TimeoutError is
                // recorded as errorCode 301.
                message.setStatus(EMMessage.Status.FAIL);
                if (response.error instanceof TimeoutError) {
                    message.setAttribute("errorCode", 301);
                }
                scrollToBottom(message);
            }
        }));
    }

    /*添加到黑名单*/
    private void addToBlacklist(String userName) {
        // Blacklists the given IM user name. A HyphenateException shows the failure toast instead.
        try {
            EMClientProxy.getInstance().addUserToBlackList2(userName, true);
            ToastUtils.showShortToast(context, "移入黑名单成功");
        } catch (HyphenateException e) {
            ToastUtils.showShortToast(context, "移入黑名单失败");
            e.printStackTrace();
        }
    }

    /*红包的处理逻辑*/
    private void handleRedBagMessage(final EmMessageModel messageModel, final int position) {
        // Cards this side sent are ignored. A card already marked red_status "1" opens the success
        // page with its red_info. Otherwise the card is marked "1" at once and a type "11" request
        // with seq_new and seq_new_fid is sent; a server error or failed request sets it back to
        // "0". On success without a host account, the success page opens and a type "11" notice is
        // sent and added, redrawing the tapped row.
        try {
            if (messageModel != null && messageModel.direct() == EMMessage.Direct.SEND) {
                return;
            }
            final String toUid = messageModel.getStringAttribute("id");
            final String seq_new = messageModel.getStringAttribute("seq_new");
            final String seq_new_fid = messageModel.getStringAttribute("seq_new_fid");
            String redStatus = "0";
            try {
                redStatus = messageModel.getStringAttribute("red_status");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            if ("1".equalsIgnoreCase(redStatus)) {
                RedBagSuccessActivity.launch(context, messageModel.getStringAttribute("red_info"));
            } else {
                messageModel.setAttribute("red_status", "1");
                sendRequest(new SendMsgRequest(sourceType, sourceId, otherUid, hostUid, hostHxId, "11", toUid, "",
                        "", "", seq_new, seq_new_fid, new HttpResponse.Listener<List<PostResult>>() {
                    @Override
                    public void onResponse(HttpResponse<List<PostResult>> response) {
                        if (response != null && response.isSuccess()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.result.get(0).body);
                                int errorCode = jsonObject.getInt("errorCode");
                                String errorMsg = jsonObject.optString("errorMsg");
                                if (errorCode == 0) { // 发送成功
                                    EmMessageModel msgModel = EmMessageModel.creat(EMMessage.Type.TXT);
                                    // With a host account the claim ends here, and no notice
                                    // message is sent or added.
                                    if (!TextUtils.isEmpty(hostHxId)) {
                                        msgModel.setStatus(EMMessage.Status.SUCCESS);
                                        return;
                                    }
                                    JSONObject json = jsonObject.getJSONObject("responseData");
                                    RedBagSuccessActivity.launch(context, json.getString("info"));
                                    msgModel.setAttribute("type", "11");
                                    msgModel.setAttribute("uid_red_notice", json.optString("uid_red_notice"));
                                    msgModel.setAttribute("fid_red_notice", json.optString("fid_red_notice"));
                                    msgModel.setAttribute("red_status", "1");
                                    msgModel.addBody(new EMTextMessageBody(json.optString("uid_red_notice")));
                                    msgModel.setDirection(EMMessage.Direct.SEND);
                                    msgModel.setTo(otherHxId);
                                    EMClientProxy.getInstance().sendMessage2(msgModel);
                                    addMessage(msgModel, position);
                                } else {
                                    messageModel.setAttribute("red_status", "0");
                                    ToastUtils.showShortToast(context, errorMsg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        messageModel.setAttribute("red_status", "0");
                        boolean connFail = response.error instanceof TimeoutError;
                    }
                }));
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /************************* 联想词匹配 ********************************/
    private void requestAssociate(String content){
        // Suggestions are requested only for certified type "7", keyed by hostUid, or "2", keyed
        // by certifiedId. Other types return without a request. A new request helper and callback
        // are created for each call.
        AssociateRequestUtils mAssociateRequestUtils=new AssociateRequestUtils();
        mAssociateRequestUtils.setCallBack(new ChatAssociate(content));
        String uid;
        if("7".equals(certifiedType)){
            uid=hostUid;
        }else if("2".equals(certifiedType)){
            uid=certifiedId;
        }else{
            return;
        }
        mAssociateRequestUtils.getAssociate(uid,content);
    }

    /*********************** 语音相关的实现 *************************/
    private class PressToSpeakListen implements View.OnTouchListener {
        /**
         * Press-to-talk handler. While msg_gag_yn is "1", every touch only shows the ban dialog.
         * Down starts recording and the per-second timer. A move above the button's top edge (y <
         * 0) switches the hint to release-to-cancel. Releasing there discards the recording,
         * releasing elsewhere stops and sends it, and any other action cancels the timer and
         * discards.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if ("1".equals(SiXinController.getInstance().msg_gag_yn)){
                AlertDialogUtilImpl.showBanDialog(context,SiXinController.getInstance().msg_gag_str);
                return  false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording needs mounted external storage; without it the press is refused
                    // with a toast.
                    if (!FenbeRexSDCardUtil.isSdCardMounted()) {
                        Toast.makeText(ChatResActivity.this, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    try {
                        if (recordTimer != null) {
                            recordTimer.cancel();
                        }
                        v.setPressed(true);
                        // A playing voice message is stopped before recording starts.
                        if (VoicePlayClickListener.playing) {
                            VoicePlayClickListener.currentListener.stopPlaying();
                        }
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        voiceRecorder.startRecording(null, otherHxId, getApplicationContext());
                        recordSeconds = 0;
                        //重新从0计时
                        recordTimer = new Timer();
                        // The first tick comes after one second, then one per second, so a 2.5 s
                        // hold shows 2 just before release.
                        recordTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1;

                                recordTimeHandler.sendMessage(msg);
                            }
                        }, 1000L, 1000L);
                    } catch (Exception e) {
                        // If starting fails, the counter and label are reset, the timer is
                        // cancelled, the partial recording is discarded, the overlay is hidden and
                        // recoding_fail is shown.
                        e.printStackTrace();
                        recordSeconds = 0;
                        durationText.setText(String.format
                                (context.getString(R.string.recording_time), "" + recordSeconds));

                        recordTimer.cancel();
                        v.setPressed(false);
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(ChatResActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    return true;
                case MotionEvent.ACTION_MOVE: {
                    if (event.getY() < 0) {
                        recordingHint.setText(getString(R.string.release_to_cancel));
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();
                    } else {
                        // stop recording and send voice file
                        try {
                            // stopRecoding returns the length. A value of 0 or less is reported as
                            // too short and nothing is sent.
                            int length = voiceRecorder.stopRecoding();
                            if (length > 0) {
                                sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(otherHxId), Integer.toString(length), false);
                            } else {
                                ToastUtils.showShortToast(ChatResActivity.this.context, "录音时间太短");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ChatResActivity.this, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The counter, timer and label are reset whether the recording was sent or
                    // discarded.
                    recordSeconds = 0;
                    recordTimer.cancel();

                    durationText.setText(String.format
                            (context.getString(R.string.recording_time), "" + recordSeconds));

                    return true;
                default:
                    recordTimer.cancel();
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (voiceRecorder != null) {
                        voiceRecorder.discardRecording();
                    }
                    return false;
            }
        }
    }

    /**
     * Closes the keyboard, unregisters from EventBus, removes emMessageListener from
     * EMClientProxy, and releases and clears the wake lock. The static instance is cleared after
     * the base class has run.
     */
    @Override
    protected void onDestroy() {
        //用于关闭键盘，否则直接返回的话，软键盘显示还在
        EmoticonsKeyboardUtils.closeSoftKeyboard(context);
        EventBus.getDefault().unregister(ChatResActivity.this);
        EMClientProxy.getInstance().removeMessageListener2(emMessageListener);
        if (sensorManager != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        super.onDestroy();
        instance = null;
    }

    /**
     * Releases the proximity wake lock when it is held.
     */
    public void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Leaving the screen releases the wake lock, stops proximity updates, resets the emoticon
     * panel and stops voice playback. An unfinished recording is discarded, and recorder errors
     * are ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null && sensorManager != null) {
            if (this.wakeLock.isHeld()) {
                wakeLock.release();
            }
            sensorManager.unregisterListener(sensorListener);
        }
        keyboardBar.reset();
        if (VoicePlayClickListener.playing && VoicePlayClickListener.currentListener != null) {
            VoicePlayClickListener.currentListener.stopPlaying();
        }

        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Proximity updates resume here and stop in onPause. The page statistic is tracked and the
     * push prompt is refreshed. A pendingMessage is added only while no onActivityResult has set
     * hasReturnedResult.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        statisticBuilder.setCurrentPage("letter", LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        updateHistoryButton();
        if (!hasReturnedResult) {
            hasReturnedResult = false;
            if (pendingMessage != null) {
                pendingMessage.setStatus(EMMessage.Status.SUCCESS);
                messageModels.add(pendingMessage);
                pendingMessage = null;
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Acts only during voice playback. A reading of 0 calls switchAudioRoute(false) and acquires
     * the wake lock if it is not held. A non-zero reading calls switchAudioRoute(true); a held
     * lock stays held, while an unheld one is made non-reference-counted and release is called.
     * When nothing is playing, a held lock is released on the next event.
     */
    class ChatSensorEventListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] its = event.values;
            LogUtils.print("its[0]:" + its[0]);
            if (VoicePlayClickListener.playing) {
                if (its == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
                    return;
                }
                if (its[0] == 0.0) {
                    LogUtils.print("caht====听筒");
                    VoicePlayClickListener.currentListener.switchAudioRoute(false);
                    if (wakeLock.isHeld()) {
                        return;
                    }
                    wakeLock.acquire();
                    return;
                }
                LogUtils.print("caht====mic");
                VoicePlayClickListener.currentListener.switchAudioRoute(true);
                if (wakeLock.isHeld()) {
                    return;
                }
                wakeLock.setReferenceCounted(false);
            } else if (!wakeLock.isHeld()) {
                return;
            }
            wakeLock.release();
        }

    }

    /*根据通知权限和消息数量显示开启推送的提示*/
    public void updateHistoryButton() {
        // Reads the static huanxinInfo. With no messages, enabled notifications hide the prompt
        // and request the task toast, while disabled ones show the prompt. Any existing messages
        // hide it.
        if (ChatResActivity.huanxinInfo == null || ChatResActivity.huanxinInfo.getList() == null || ChatResActivity.huanxinInfo.getList().size() <= 0) {
            if (NotificationsUtils.isNotificationEnabled(ChatResActivity.this)) {
                pushStatusLayout.setVisibility(View.GONE);
                loadTaskToast();
            } else {
                pushStatusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            pushStatusLayout.setVisibility(View.GONE);
        }
    }

    public void back(View view) {
        EmoticonsKeyboardUtils.closeSoftKeyboard(keyboardBar.getEtChat());
        finish();
    }

    /**
     * The photo file is otherHxId plus the current milliseconds in the IM image path, so "abc" and
     * 123 give abc123.jpg; its folders are created first. Without CAMERA permission, the
     * permission is requested with code 1, and onRequestPermissionsResult starts the capture when
     * granted.
     */
    public void openCameraWithPermission() {
        if (!FenbeRexSDCardUtil.isSdCardMounted()) {
            ToastUtils.showShortToast(context, "SD卡不存在");
            return;
        }
        cameraImageFile = new File(PathUtil.getInstance().getImagePath(), otherHxId + System.currentTimeMillis() + ".jpg");
        cameraImageFile.getParentFile().mkdirs();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
        } else {
            startCameraCapture();
        }
    }

    /**
     * Only the first grant result is checked, since code 1 asks for CAMERA alone. An empty result
     * array falls through to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        if (requestCode == 1 && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraCapture();
            } else {
                Toast.makeText(this, "没有权限", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * For logged-in users, posts mission notice "16" and maps the reply. errorMsg "0" with
     * responseData.mission_status parses a TaskToastMode; otherwise an empty one is used.
     * Observable.just rejects null in RxJava 2, so a failed parse ends in the empty error
     * consumer. The toast appears only when both award fields are non-empty.
     */
    private void loadTaskToast() {
        if (Tools.getIsLogin(this)) {
            CommonNetWorkHelper.getInstance2().postMissionTaskNotice("16")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<JSONObject, ObservableSource<TaskToastMode>>() {
                        @Override
                        public ObservableSource<TaskToastMode> apply(@NonNull JSONObject jsonObject) throws Exception {
                            TaskToastMode taskToastMode = new TaskToastMode();
                            if ("0".equals(jsonObject.optString("errorMsg")) && jsonObject.has("responseData")) {
                                JSONObject responeDataJson = jsonObject.optJSONObject("responseData");
                                if (null != responeDataJson && responeDataJson.has("mission_status")) {
                                    taskToastMode = null;
                                    try {
                                        taskToastMode = JSON.parseObject(responeDataJson.optString("mission_status"), TaskToastMode.class);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            return Observable.just(taskToastMode);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TaskToastMode>() {
                @Override
                public void accept(@NonNull TaskToastMode taskToastMode) throws Exception {
                    if (null != taskToastMode && !TextUtils.isEmpty(taskToastMode.award_yangfen) && !TextUtils.isEmpty(taskToastMode.award_jingyan)) {
                        TaskToastUtils.showTaskToast(ChatResActivity.this, taskToastMode.note, taskToastMode.award_yangfen, taskToastMode.award_jingyan);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }

    /**
     * Reload reruns loadChatInfo, which sends the same request as the first launch.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        loadChatInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
