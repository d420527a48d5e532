/*
 * Runs a one-to-one chat screen that pairs the Hyphenate chat SDK (EMClient) with the app's own
 * HTTP API. loadIntentData works out who the other party is, either from a deep-link URI or from
 * intent extras, and sends an info or message-room request. infoListener or historyListener then
 * fills in the title, the adapter and the first page of history; pulling down on the list pages in
 * older history through loadMsgRoom. Every outgoing message is built locally and appended to the
 * shared messages list, then posted by sendMessage2, which hands it to the SDK only after the
 * server accepts it. Incoming SDK messages pass the routing checks in messageListener before
 * appendMessage shows them. When host_hx_id extras are present the screen runs in hosted mode,
 * which changes the sequence keys, the routing rules and whose ids go with each server request.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.volley.TimeoutError;
import com.baidu.asyncTask.Task;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.hyphenate.util.VoiceRecorder;
import com.mob.tools.utils.ResHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.bean.CouponList;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.view.NotificationsUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.chat.adapter.ChatAssociateAdapter;
import com.selvarix.soyoungapp.main.mine.chat.adapter.MessageNewAdapter;
import com.selvarix.soyoungapp.main.mine.chat.adapter.VoicePlayClickListener;
import com.selvarix.soyoungapp.main.mine.chat.listener.SendTextClickInterface;
import com.selvarix.soyoungapp.main.mine.chat.model.AppBean;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HuanxinModel;
import com.selvarix.soyoungapp.main.mine.chat.utils.AssociateRequestUtils;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;
import com.fenberex.component_data.face.SimpleCommonUtils;
import com.selvarix.soyoungapp.main.mine.chat.utils.ViewUtil;
import com.selvarix.soyoungapp.main.mine.chat.widget.KeyboardRelativeLayout;
import com.selvarix.soyoungapp.main.mine.chat.widget.SimpleAppsGridView;
import com.selvarix.soyoungapp.model.msg.KeFuModel;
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
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.selvarix.soyoungapp.utils.AdapterData;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.fenberex.component_data.widget.TopBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.interfaces.KeyboardKeyClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live screen: initChatListener sets it and onDestroy clears it, so it is
     * null once the screen has been destroyed.
     */
    public static ChatActivity instance;
    public String otherUid = "";
    public String statusYn = "";
    public String notice = "";
    public String hostUid = "";
    public String hostHxId = "";
    public String hostToken = "";
    /**
     * Key under which Tools stores the minimum and maximum message sequence numbers. It is
     * otherUid, or hostUid + "_" + otherUid in hosted mode, so a hosted conversation keeps its
     * paging cursor apart from a direct one with the same user.
     */
    public String seqKey = "";
    /**
     * Conversation key built alongside seqKey from hx ids: otherHxId, or otherHxId + "_" +
     * hostHxId when host extras are present.
     */
    public String fidKey = "";
    public String fromAction = "";
    /**
     * True when a host_hx_id extra supplied a non-empty hostHxId. It is computed at the end of
     * loadIntentData, before any network response can arrive, and changes message routing and
     * whose ids are attached to block, follow and adapter calls.
     */
    boolean isHosted = false;
    String otherHxId = "";
    String myHxId = "";
    String hxPassword = "";
    String otherUserName = "";
    String userName = "";
    String uid = "";
    String avatar = "";
    String ownAvatar = "";
    /**
     * Static, so it is shared by every instance. It holds the last info response, and
     * updatePushStatus reads it on each resume to decide whether the push banner is needed.
     */
    static HuanxinModel chatInfo;
    List<String> postList;
    int shareFrom = 0;
    /**
     * True when no minimum sequence is stored locally for seqKey; loadMsgRoom recomputes it before
     * each room request and passes it to the server.
     */
    boolean noMinSeq = false;
    /**
     * Set while an older-history page is in flight. showHistoryMessages reads it to prepend rather
     * than append, and then clears it; historyListener also clears it on an empty page or a
     * failure, so pulling down can trigger again.
     */
    boolean loadingMore = false;
    /**
     * Paging cursor for older history. It starts at "0" and is replaced by each response's
     * server_min_seq, falling back to the locally stored minimum when the server omits it.
     */
    String serverMinSeq = "0";
    /**
     * The single list backing MessageNewAdapter; appends, prepends, resends and the pendingMessage
     * merge all mutate this list directly and then refresh the adapter.
     */
    List<EMMessage> messages = new ArrayList<EMMessage>();
    String lastSeq = null;
    private ListView listView;
    SwipeRefreshLayout swipeRefresh;
    XhsEmoticonsKeyBoard keyboard;
    SimpleAppsGridView appsGrid;
    TopBar topBar;
    private View recordingContainer;
    private ImageView micImage;
    private SyTextView autoReplyText;
    private SyTextView recordingHint;
    private ClipboardManager clipboard;
    private InputMethodManager inputMethod;
    private Drawable[] micDrawables;
    private VoiceRecorder voiceRecorder;
    private PowerManager.WakeLock wakeLock;
    // view中点击menu时相对应的item
    static int selectedPosition;
    private MessageNewAdapter messageAdapter;
    private File cameraFile;
    private boolean refreshingHistory;
    private SyTextView kfCloseText;
    String certifiedType = "0";
    String certifiedId = "0";
    /**
     * Makes sendPendingMessages fire only once, whichever of infoListener or the history
     * conversion callback reaches it first.
     */
    boolean pendingInit = true;
    /**
     * Guards addHistoryHeader so the "see history" header row is added to the list at most once.
     */
    boolean historyAdded = false;
    SyTextView historyButton = null;
    /**
     * denyYn "1" means the other user is blocked, and followStatus "1" means they are followed;
     * showMoreMenu reads both to label its buttons and pick the action to send.
     */
    String denyYn = "";
    String followStatus = "";

    /**
     * Seconds shown while recording. It is reset to 0 on every press, release or cancel, and the
     * record timer's ticks increment it through timerHandler.
     */
    int recordSeconds = 0;
    Timer recordTimer = new Timer();
    /**
     * Created on the main thread, so each tick from the record TimerTask arrives here on the UI
     * thread, where the counter is bumped and the duration label rewritten; a failure while
     * formatting or setting the text is swallowed.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recordSeconds++;
            try {
                durationText.setText(String.format(context.getString(R.string.recording_time), String.valueOf(recordSeconds)));
            } catch (Exception e) {
            }
        }
    };
    private SyTextView durationText;
    private boolean canRefresh = true;
    /**
     * When another screen leaves a message here and no activity result has arrived, onResume
     * appends it to the list as SUCCESS and clears the field.
     */
    public static EMMessage pendingMessage;
    /**
     * Static flag set by every onActivityResult; onResume only merges pendingMessage while it is
     * still false.
     */
    public static boolean hasResult;
    KeyboardRelativeLayout keyboardLayout;

    /**
     * VoiceRecorder posts level updates to this handler. msg.what picks one of the 14 micDrawables
     * frames, and values outside 0..13 are ignored, so a loud reading can never index past the
     * array.
     */
    private Handler micHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 切换msg切换图片
            if (msg.what > -1 && msg.what < micDrawables.length) {
                micImage.setImageDrawable(micDrawables[msg.what]);
            }
        }
    };
    /**
     * Read from the "chatType" extra with a default of 1, and passed to MessageNewAdapter when it
     * is built.
     */
    private int chatType;
    private RelativeLayout pushStatusLayout;
    private SyTextView pushOpenText;
    private KfAdapter kfAdapter;
    private RelativeLayout kfLayout;
    private RecyclerView kfRecycler;
    private SyTextView kfCancelText;
    public String userKey;
    /**
     * Set when the intent carries history "1". The top bar then shows a fixed title without the
     * right button, the keyboard is hidden, history comes from MsgRoomRequestNew instead of the
     * info request, and the adapter is built with the history flag.
     */
    private boolean isHistoryMode = false;
    /**
     * Handles MsgRoomRequestNew replies for both the first history-mode load (hisType "1") and
     * pull-down paging (hisType "0"). It stores server_min_seq as the next cursor, builds the
     * adapter if none exists yet and passes the page to showHistoryMessages. An empty page means
     * no older messages, and a failed call clears loadingMore so a later pull can retry.
     */
    private HttpResponse.Listener<HuanxinModel> historyListener = new HttpResponse.Listener<HuanxinModel>() {
        public void onResponse(HttpResponse<HuanxinModel> response) {
            swipeRefresh.setRefreshing(false);
            onLoadingSucc();
            if (null != response && response.isSuccess()) {
                HuanxinModel chatInfo = response.result;
                chatType = getIntent().getIntExtra("chatType", 1);
                if (null != chatInfo) {
                    serverMinSeq = chatInfo.getServer_min_seq();
                    if (!TextUtils.isEmpty(serverMinSeq)) {
                        // The cursor is persisted under seqKey so that a later screen for the same
                        // conversation can start paging from the oldest message already fetched.
                        Tools.saveMinMsgSeq(context, seqKey, serverMinSeq);
                    }
                    // A null or empty list ends paging: the user gets the no-more-history toast
                    // and loadingMore is cleared without touching the message list.
                    if (chatInfo.getList() == null || chatInfo.getList().size() == 0) {
                        ToastUtils.showShortToast(context, R.string.no_more_history);
                        swipeRefresh.setRefreshing(false);
                        loadingMore = false;
                    } else {
                        // The adapter is only missing here when history mode skipped infoListener,
                        // so this branch builds it with the same avatars, goods info and click
                        // handlers that infoListener would set up.
                        if (messageAdapter == null) {
                            messageAdapter = new MessageNewAdapter(context, otherHxId, chatType, avatar, chatInfo.getOther_avatar(), messages,isHistoryMode);
                            listView.setAdapter(messageAdapter);
                            messageAdapter.setGoodsInfo(chatInfo.getOther_certified_type(), certifiedType, certifiedId);
                            if (isHosted) {
                                messageAdapter.setUserInfo(chatInfo.getUid(), certifiedId, certifiedType);
                            }
                            messageAdapter.setRedCouponListener(new MessageNewAdapter.IOpenRedCoupon() {
                                @Override
                                public void openRedCoupon(EMMessage message) {
                                    openRedBag(message);
                                }
                            });
                            messageAdapter.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new Router("/app/user_profile").build()
                                            .withString("type", chatInfo.getOther_certified_type())
                                            .withBoolean("fromChat", true)
                                            .withString("type_id", chatInfo.getOther_certified_id())
                                            .withString("uid", chatInfo.getOther_uid())
                                            .navigation(context);
                                }
                            });
                        }
                        // The conversion is asynchronous, so rows appear in the list once
                        // ChatUtils calls back.
                        showHistoryMessages(chatInfo.getList());
                    }
                }
            } else {
                loadingMore = false;
                onLoadFail();
            }
        }
    };
    private boolean blockEnabled = true;

    /**
     * Handles GetInfoByUidRequest and GetInfoByHxIdRequest replies. It copies the ids, names and
     * avatars, configures the top bar and the apps grid by certified type, builds the adapter,
     * shows the first history page and then decides whether to show the push banner. A missing
     * otherHxId aborts with chat_no_data, because both routing and sending address messages to it.
     * Any exception inside falls back to onLoadFail.
     */
    private HttpResponse.Listener<HuanxinModel> infoListener = new HttpResponse.Listener<HuanxinModel>() {
        public void onResponse(HttpResponse<HuanxinModel> response) {
            onLoadingSucc();
            if (null != response && response.isSuccess()) {
                try {
                    chatInfo = response.result;


                    if (null != chatInfo && chatInfo.errorCode == 0) {
                        otherUid = chatInfo.getOther_uid();
                        otherHxId = chatInfo.getOther_hx_id();
                        if (TextUtils.isEmpty(otherHxId)) {
                            onLoadFail(R.string.chat_no_data);
                            return;
                        }
                        otherUserName = chatInfo.getOther_user_name();
                        userName = chatInfo.getUser_name();
                        uid = chatInfo.getUid();
                        // A sub-account shows its sub avatar on its own bubbles, while ownAvatar
                        // always keeps the main account's avatar.
                        if (FlagSpUtils.isSubAccount(context)) {
                            avatar = chatInfo.getSub_avatar();
                        } else {
                            avatar = chatInfo.getAvatar();
                        }
                        ownAvatar = chatInfo.getAvatar();
                        if (isHistoryMode) {
                            topBar.setCenterTitle("历史消息");
                        } else {
                            topBar.setCenterTitle(otherUserName);

                            // The qualification image is only attached when AdapterData maps
                            // other_qualification to a non-zero drawable id; 0 means no badge.
                            int drawable = 0;
                            if (!TextUtils.isEmpty(chatInfo.other_qualification)) {
                                drawable = AdapterData.getLevelImg(chatInfo.other_qualification);
                            }
                            if (drawable != 0) {
                                topBar.setCenterTitleRightImg(ContextCompat.getDrawable(getApplicationContext(), drawable));
                            }
                        }
                        // A transfer-stop status of "1" outside history mode shows the end-session
                        // text, and also shows the transfer button when FlagSpUtils has no account
                        // tag; any other status hides both.
                        if ("1".equals(chatInfo.getTransfer_stop_status()) && !isHistoryMode) {
                            if (TextUtils.isEmpty(FlagSpUtils.getAccountTag(context))) {
                                topBar.getRight2Btn().setVisibility(View.VISIBLE);
                            }
                            kfCloseText.setVisibility(View.VISIBLE);
                        } else {
                            topBar.getRight2Btn().setVisibility(View.GONE);
                            kfCloseText.setVisibility(View.GONE);
                        }

                        denyYn = chatInfo.getDeny_yn();
                        followStatus = chatInfo.getFollow();
                        certifiedType = chatInfo.getCertified_type();
                        certifiedId = chatInfo.getCertified_id();

                        // Certified types "2", "3" and "7" get the product entry in the apps grid,
                        // and every type except "3" also gets red packet and quick reply. For
                        // example "7" adds all three entries, while "3" adds only the product
                        // entry. initKeyboard's click handler matches these labels by their text.
                        if ("2".equals(certifiedType) || "3".equals(certifiedType) || "7".equals(certifiedType)) {
                            appsGrid.addApp(new AppBean(R.drawable.chat_product_sel, "产品"));
                            if (!"3".equals(certifiedType)) {
                                appsGrid.addApp(new AppBean(R.drawable.chat_red_sel, "红包"));
                                appsGrid.addApp(new AppBean(R.drawable.chat_auto_reply_sel, "快捷回复"));
                            }
                        }

                        myHxId = chatInfo.getHx_id();
                        hxPassword = chatInfo.getHx_password();

                        chatType = getIntent().getIntExtra("chatType", 1);

                        // If the server sends no minimum sequence, the cursor falls back to the
                        // one stored under seqKey, so paging resumes from the last known point.
                        serverMinSeq = chatInfo.getServer_min_seq();
                        if (TextUtils.isEmpty(serverMinSeq)) {
                            serverMinSeq = Tools.getMinMsgSeq(context, seqKey);
                        }

                        // Auto-reply settings go to shared preferences rather than fields. History
                        // mode always writes auto_yn "0", and auto_reply_content is only written
                        // when the flag is "1".
                        if ("1".equals(chatInfo.getAuto_yn()) && !isHistoryMode) {
                            SharedPreferenceUtils.putString(context, "auto_reply_content", chatInfo.getAuto_reply_content());
                            SharedPreferenceUtils.putString(context, "auto_yn", "1");
                        } else {
                            SharedPreferenceUtils.putString(context, "auto_yn", "0");
                        }
                        // The adapter is replaced here, but it is given the same messages list, so
                        // rows already loaded stay in place.
                        messageAdapter = new MessageNewAdapter(context, otherHxId, chatType, avatar, chatInfo.getOther_avatar(), messages,isHistoryMode);
                        listView.setAdapter(messageAdapter);
                        messageAdapter.setSendTextClickListener(new SendTextClickInterface() {
                            @Override
                            public void sendText(String text) {
                                // Text sent from inside a message row goes through the normal text
                                // path with type "1".
                                sendTypedMessage(text, "", "", "1", "", "", "");
                            }
                        });
                        messageAdapter.setGoodsInfo(chatInfo.getOther_certified_type(), certifiedType, certifiedId);
                        if (isHosted) {
                            messageAdapter.setUserInfo(chatInfo.getUid(), certifiedId, certifiedType);
                        }
                        messageAdapter.setRedCouponListener(new MessageNewAdapter.IOpenRedCoupon() {
                            @Override
                            public void openRedCoupon(EMMessage message) {
                                openRedBag(message);
                            }
                        });
                        messageAdapter.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Router("/app/user_profile").build()
                                        .withString("type", chatInfo.getOther_certified_type())
                                        .withBoolean("fromChat", true)
                                        .withString("type_id", chatInfo.getOther_certified_id())
                                        .withString("uid", chatInfo.getOther_uid())
                                        .navigation(context);
                            }
                        });

                        // 保存服务端最小seq
                        if (!TextUtils.isEmpty(chatInfo.getServer_min_seq())) {
                            // Saved before the history conversion starts, so the cursor survives
                            // even if the screen closes during conversion.
                            Tools.saveMinMsgSeq(context, seqKey, chatInfo.getServer_min_seq());
                        }
                        // 显示历史消息
                        showHistoryMessages(chatInfo.getList());
                        //push banner
                        if (null != chatInfo.getList() && chatInfo.getList().size() > 0) {
                            // Having any history hides the push banner; an empty conversation
                            // shows it only when checkNotificationsEnabled reports that
                            // notifications are off.
                            pushStatusLayout.setVisibility(View.GONE);
                        } else {
                            boolean bOpen = checkNotificationsEnabled();
                            if (bOpen) {
                                pushStatusLayout.setVisibility(View.GONE);
                            } else {
                                pushStatusLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        onLoadingSucc();

                        // Called here as well as in the conversion callback, because
                        // showHistoryMessages does nothing for an empty list; pendingInit keeps
                        // the share or forward from being sent twice.
                        sendPendingMessages();
                    } else {
                        // A response that succeeds at transport level but has a non-zero errorCode
                        // only shows the server's message; no adapter is built in that case.
                        ToastUtils.showToast(context, chatInfo.errorMsg);
                        onLoadingSucc();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadFail();
                }
            } else {
                onLoadFail();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs in this order: cancel notifications, bind the views, set up the keyboard, then
        // initChatListener. initChatListener needs listView to be bound already, because it adds
        // the footer and touch handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, not only the ones for this conversation.
        nm.cancelAll();

        initViews();
        initKeyboard();
        initChatListener();

        //判断是否可以进入
        Observable.timer(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The boolean result is ignored; this delayed check only matters for its
                        // toast or disconnect dialog, shown two seconds after creation on the main
                        // thread.
                        checkChatReady();
                    }
                });

        // Starts the network load last, after all views and listeners exist, because the response
        // handlers touch them.
        loadIntentData();
    }

    /**
     * Wires the emoticon keyboard: the emoticon pages and input filters, the apps grid (whose
     * entries launch pickers with request codes 4, 5, 9, 10 and 11 that onActivityResult handles),
     * the send button, hold-to-talk, the permission check for voice, and the associate suggestion
     * list.
     */
    private void initKeyboard() {
        keyboard.setAdapter(SimpleCommonUtils.getPageSetAdapter(this, SimpleCommonUtils.createEmoticonClickListener(keyboard.getEtChat())));
        SimpleCommonUtils.addEmoticonFilters(keyboard.getEtChat());
        appsGrid = new SimpleAppsGridView(context);
        keyboard.addFuncView(appsGrid);
        appsGrid.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries are matched by their display label, so a label added elsewhere, such as
                // "产品" in infoListener, must match the string here exactly or its click does
                // nothing.
                AppBean bean = (AppBean) appsGrid.getData().get(position);
                if ("图片".equals(bean.getFuncName())) {
                    openGallery();
                } else if ("拍照".equals(bean.getFuncName())) {
                    openCamera();
                } else if ("名片".equals(bean.getFuncName())) {
                    new Router("/app/attention").build()
                            .withBoolean("getcard", true)
                            .navigation((Activity) context, 5);
                } else if ("日记/帖子".equals(bean.getFuncName())) {
                    new Router("/app/choose_post").build().navigation((Activity) context, 4);
                } else if ("产品".equals(bean.getFuncName())) {
                    new Router("/app/chat_doctor_product_list").build()
                            .withString("certified_id", certifiedId)
                            .withString("certified_type", certifiedType)
                            .navigation((Activity) context, 9);
                } else if ("红包".equals(bean.getFuncName())) {
                    new Router("/app/coupon_list").build()
                            .navigation((Activity) context, 10);
                } else if ("快捷回复".equals(bean.getFuncName())) {
                    new Router("/app/chat_quick").build()
                            .navigation((Activity) context, 11);
                }
            }
        });

        // A change in the editor's size, which happens as the keyboard opens or closes, keeps the
        // newest message in view.
        keyboard.getEtChat().setOnSizeChangedListener((w, h, oldw, oldh) -> scrollToBottom());
        keyboard.getBtnSend().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Sending is refused unless checkChatReady confirms the network, the app login and
                // the SDK connection; its toast or dialog tells the user why.
                if (!checkChatReady()) {
                    return;
                }
                String str = keyboard.getEtChat().getText().toString();
                sendTypedMessage(str, "", "", "1", "", "", "");
            }
        });
        keyboard.getBtnVoice().setOnTouchListener(new PressToSpeakListen());
        keyboard.setKeyboardKeyClickListener(new KeyboardKeyClickListener() {

            @Override
            public void hideAssociate() {
                associateList.setVisibility(View.GONE);
            }

            @Override
            public void showAssociate(Editable s) {
                associateList.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(selectedAssociate)) {
                    // request by keyword
                    requestAssociate(s.toString());
                } else {
                    if (!selectedAssociate.equals(s.toString())) {
                        // request by keyword
                        requestAssociate(s.toString());
                        selectedAssociate = "";
                    } else {
                        if (containsWhitespace(s)) {
                            requestAssociate(s.toString());
                        }
                    }
                }
            }

            @Override
            public void keyClick() {
                // Voice input needs both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE; this
                // RxPermissions request emits a single result that is true only when every
                // permission is granted, and only then is the voice panel shown.
                new RxPermissions(ChatActivity.this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                keyboard.showVoice();
                            } else {
                                ToastUtils.showToast(context, "发送语音需要打开权限...");
                            }
                        });
            }

            @Override
            public void chatEditextClick(View v) {
                // A non-empty statusYn other than "1" blocks typing and shows the notice extra.
                // The deep-link path never sets statusYn, so it stays "" and does not block.
                if (!TextUtils.isEmpty(statusYn) && (!"1".equals(statusYn))) {
                    ToastUtils.showToast(context, notice);
                    return;
                }
                listView.setSelection(listView.getCount() - 1);
                // A gag flag of "1" on SiXinController shows the ban dialog after the list has
                // already jumped to its last row.
                if ("1".equals(SiXinController.getInstance().msg_gag_yn)) {
                    AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().msg_gag_str);
                    return;
                }
            }
        });
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.1f).init();
    }

    /**
     * Returns true only when the network is up, the app user is logged in, and the SDK has logged
     * in before and is connected. No network shows a toast. A logged-in user whose SDK session is
     * down gets the disconnect dialog with conflict set. A logged-out user gets false with no
     * feedback.
     */
    private boolean checkChatReady() {
        LogUtils.e("=======HX ISLOG=" + EMClient.getInstance().isLoggedInBefore());
        if (NetUtils.isNetConnected(this)) {
            if (Tools.getIsLogin(this)) {
                if (EMClient.getInstance().isLoggedInBefore() && EMClient.getInstance().isConnected()) {
                    return true;
                } else {
                    new Router("/app/chat_dis_dialog").setAnimations(0, R.anim.fade_in).build()
                            .withBoolean("conflict", true)
                            .navigation(context);
                    return false;
                }
            }
        } else {
            ToastUtils.showToast(context, "请检查网络设置");
            return false;
        }
        return false;
    }

    /**
     * Handles two ways in. Deep links (ACTION_VIEW or the from_action_view extra) require login
     * and look the other party up by uid. Every other entry reads uid, hx id and notice extras and
     * looks the other party up by hx id, or loads the message room in history mode.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // A non-zero goto_type marks the launch as a push click, reported as "push.click" followed
        // by push_id when that extra is present.
        if (intent.getIntExtra("goto_type", 0) != 0) {
            //如果是push的intent
            if (!TextUtils.isEmpty(intent.getStringExtra("push_id"))) {
                TongJiUtils.reportAction("push.click" + intent.getStringExtra("push_id"));
            } else {
                TongJiUtils.reportAction("push.click");
            }
        }
        // -1 means there is no share to send; sendPendingMessages skips the share unless
        // share_from was supplied.
        shareFrom = getIntent().getIntExtra("share_from", -1);
        postList = getIntent().getStringArrayListExtra("post_list");
        if (Intent.ACTION_VIEW.equals(intent.getAction()) || getIntent().getBooleanExtra("from_action_view", false)) {
            Uri uri = intent.getData();
            if (!Tools.getIsLogin(this)) {
                // Logged-out deep links go to login with all original extras plus next_activity
                // "/app/chat", and this screen finishes so that login can reopen it.
                new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build()
                        .with(getIntent().getExtras())
                        .withString("next_activity", "/app/chat")
                        .navigation(this);
                finish();
                return;
            }
            if (null != uri) {
                // The other party's uid comes from the "uid" query parameter, falling back to
                // "otherUID".
                otherUid = uri.getQueryParameter("uid");
                if (TextUtils.isEmpty(otherUid)) {
                    otherUid = uri.getQueryParameter("otherUID");
                }
                seqKey = otherUid;
                fromAction = uri.getQueryParameter("from_action");
                onLoading();
                // Asks for the other party's info by uid, together with the highest sequence
                // stored locally, so the response can carry newer messages.
                sendRequest(new GetInfoByUidRequest(
                        UserDataSource.getInstance().getUid(), otherUid,
                        Tools.getMaxMsgSeq(context, seqKey), fromAction,
                        true, infoListener));
            } else {
                // Without URI data, the deep link is rebuilt from the original_uri string extra
                // and then handled the same way.
                String originUri = getIntent().getStringExtra("original_uri");
                uri = Uri.parse(originUri);
                if (null != uri) {
                    otherUid = uri.getQueryParameter("uid");
                    if (TextUtils.isEmpty(otherUid)) {
                        otherUid = uri.getQueryParameter("otherUID");
                    }
                    seqKey = otherUid;
                    fromAction = uri.getQueryParameter("from_action");
                    onLoading();
                    sendRequest(new GetInfoByUidRequest(
                            UserDataSource.getInstance().getUid(), otherUid,
                            Tools.getMaxMsgSeq(context, seqKey), fromAction,
                            true, infoListener));
                }
            }
        } else {
            onLoading();
            otherUid = intent.getStringExtra("sendUid");
            statusYn = intent.getStringExtra("yn");
            notice = intent.getStringExtra("notice");
            otherHxId = intent.getStringExtra("fid");
            seqKey = otherUid;
            fidKey = otherHxId;
            // myHxId is always this login's own hx id; in hosted mode only the id sent with the
            // info request switches to hostHxId.
            myHxId = LoginDataCenterController.getInstance().getUsername();
            String hxId = myHxId;
            hostUid = "";
            if (intent.hasExtra("host_hx_id")) {
                hostHxId = intent.getStringExtra("host_hx_id");
                hostUid = intent.getStringExtra("host_uid");
                hostToken = intent.getStringExtra("host_token");
                // Example: host_uid "12" and sendUid "34" give seqKey "12_34", so the cursor is
                // stored separately from the direct chat with "34".
                seqKey = hostUid + "_" + otherUid;
                hxId = hostHxId;
                fidKey = otherHxId + "_" + hostHxId;
            }
            // History mode skips the info request entirely; the message-room reply must then build
            // the adapter itself.
            if (intent.hasExtra("history") && "1".equals(intent.getStringExtra("history"))) {
                isHistoryMode = true;
                topBar.setCenterTitle("历史消息");
                topBar.hideRightBtn();
                keyboard.hideBottom();
                loadMsgRoom("1");
            } else {
                sendRequest(new GetInfoByHxIdRequest(hxId, otherHxId,
                        hostUid, hostToken, lastSeq, "0", infoListener));
            }

        }
        // On the deep-link path hostHxId is never assigned and keeps its initial "", so deep-link
        // chats are never hosted.
        isHosted = !TextUtils.isEmpty(hostHxId);
    }

    /**
     * hisType "1" is the first history-mode load and "0" is a pull-down page. Both send
     * serverMinSeq as the cursor, plus whether any minimum is stored locally, and both replies
     * land in historyListener.
     */
    private void loadMsgRoom(String hisType) {
        noMinSeq = TextUtils.isEmpty(Tools.getMinMsgSeq(context, seqKey));
        sendRequest(new MsgRoomRequestNew(otherUid,
                hostUid, hostToken, serverMinSeq, noMinSeq, hisType, historyListener));
    }

    /**
     * Does nothing for an empty list, and in that case the callback below never runs. ChatUtils
     * turns the server models into EMMessages and calls back with them.
     */
    private void showHistoryMessages(List<HisMsgModel> modelList) {

        if (modelList.size() > 0) {
            ChatUtils utils = new ChatUtils();
            utils.convertHxEmm(context, modelList, otherHxId, myHxId, new ChatUtils.ConvertEmm() {
                @Override
                public void convertCompleted(List<EMMessage> convered) {
                    swipeRefresh.setRefreshing(false);
                    // A page of older messages is inserted at the top. The selection then moves to
                    // convered.size() + 1; for example 20 older messages select row 21, so the
                    // view stays near where the reader was. First loads are appended and scrolled
                    // to the end.
                    if (loadingMore) {
                        messages.addAll(0, convered);
                    } else {
                        messages.addAll(convered);
                    }
                    messageAdapter.notifyDataSetChanged();

                    if (loadingMore) {
                        listView.setSelection(convered.size() + 1);
                        loadingMore = false;
                    } else {
                        listView.setSelection(messageAdapter.getCount() - 1);
                    }
                    // Once the adapter holds 100 or more rows outside history mode, a header row
                    // is added that opens full history.
                    if (!isHistoryMode && messageAdapter.getCount() >= 100) {
                        addHistoryHeader();
                    }
                    sendPendingMessages();
                }
            });
        }
    }

    /**
     * Sends shared or forwarded content once per screen; the first caller flips pendingInit, so
     * later history pages cannot resend it.
     */
    private void sendPendingMessages() {
        if (pendingInit) {
            pendingInit = false;
            if (shareFrom != -1) {
                // The share payload is read from post_list, which sendShareMessage indexes up to
                // position 4.
                sendShareMessage(postList);
            }
            if (null != getIntent().getStringExtra("forward_msg_id")) {
                forwardMessage(getIntent());
            }
        }
    }

    /**
     * Adds a tappable header at most once. Tapping it restarts this screen with the same intent
     * plus history "1", which loadIntentData treats as history mode.
     */
    private void addHistoryHeader() {
        if (!historyAdded) {
            historyAdded = true;
            historyButton = new SyTextView(context);
            historyButton.setText(R.string.see_history_chat);
            historyButton.setGravity(Gravity.CENTER);
            historyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            historyButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 50)));
            historyButton.setTextColor(context.getResources()
                    .getColor(R.color.article_title_color));
            historyButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    intent.putExtra("history", "1");
                    startActivity(intent);
                }

            });
            listView.addHeaderView(historyButton);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before the adapter exists. Otherwise, 300 ms later on the main thread, it
     * refreshes the adapter so that status changes just made are redrawn, then smooth-scrolls to
     * the last message.
     */
    private void scrollListToLast() {

        if (messageAdapter == null) {
            return;
        }
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        messageAdapter.refresh();
                        listView.smoothScrollToPosition(messages.size() - 1);
                    }
                });

    }

    /**
     * Posts a message to the server and, only if the server accepts it, sends it through the SDK.
     * Hosted mode, or a positive kefu_uid, marks the message SUCCESS without any SDK send.
     * Otherwise the sender identity, the server sequence numbers and per-type info are copied onto
     * the message as attributes before the SDK send. A rejected or failed send marks the message
     * FAIL and stores errorCode and errorMsg on it for the failed-message UI.
     */
    public void sendMessage2(final EMMessage sended, final String imgPath,
                             String sendUid, final String messageType,
                             String infoid, String audioTime,
                             final String water_type) {
        LogUtils.d("ChatActivity", "=====CHAT_Request_Param:sendUid=" + sendUid + "&host_uid=" + hostUid + "&host_hx_id=" + hostHxId);
        sendRequest(new SendMsgRequest(sendUid, hostUid, hostHxId, messageType,
                infoid, imgPath, audioTime, water_type,
                new HttpResponse.Listener<List<PostResult>>() {
                    public void onResponse(
                            HttpResponse<List<PostResult>> response) {
                        if (null != response && response.isSuccess()) {
                            try {
                                // The server's answer is a JSON string in the body of the first
                                // PostResult; a missing errorCode key makes getInt throw, which
                                // the outer catch logs.
                                JSONObject chatResult = new JSONObject(response.result.get(0).body);
                                int errorCode = chatResult.getInt("errorCode");
                                String errorMsg = chatResult.optString("errorMsg");
                                if (errorCode == 0) {
                                    // In hosted mode a server success ends here: the message is
                                    // marked SUCCESS and the SDK send below is skipped.
                                    if (!TextUtils.isEmpty(hostHxId)) {    //医生请求成功，走环信
                                        LogUtils.d("ChatActivity", "=====CHAT_走环信了");
                                        sended.setStatus(EMMessage.Status.SUCCESS);
                                        scrollListToLast();
                                        return;
                                    }
                                    JSONObject responseData = chatResult.getJSONObject("responseData");
                                    String diagNoticeYn = responseData.optString("dialog_hospital_yn");
                                    // When the server flags dialog_hospital_yn "1" and this is a
                                    // hospital main account rather than a sub-account, the
                                    // end-session text is shown; the transfer button is shown only
                                    // when there is no account tag.
                                    if ("1".equals(diagNoticeYn)
                                            && !FlagSpUtils.isSubAccount(context)
                                            && FlagSpUtils.isHospitalAccount(context)) {
                                        if (TextUtils.isEmpty(FlagSpUtils.getAccountTag(context))) {
                                            topBar.getRight2Btn().setVisibility(View.VISIBLE);
                                        } else {
                                            topBar.getRight2Btn().setVisibility(View.GONE);
                                        }
                                        kfCloseText.setVisibility(View.VISIBLE);
                                    }
                                    try {
                                        // A positive kefu_uid likewise ends the send at the server
                                        // stage, with the message marked SUCCESS.
                                        if (responseData.optInt("kefu_uid") > 0) {
                                            sended.setStatus(EMMessage.Status.SUCCESS);
                                            scrollListToLast();
                                            LogUtils.e("ChatActivity", "====不走环信");
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String client_seq = responseData.optString("client_seq");
                                    String client_seq_fid = responseData.optString("client_seq_fid");
                                    // These attributes tell the receiving client who sent the
                                    // message, and carry the client_seq pair assigned by the
                                    // server for this message.
                                    sended.setAttribute("fromName", userName);
                                    sended.setAttribute("from_uid", uid);
                                    sended.setAttribute("from_avatar", avatar);
                                    sended.setAttribute("real_avatar", avatar);
                                    sended.setAttribute("client_seq", client_seq);
                                    sended.setAttribute("client_seq_fid", client_seq_fid);
                                    LogUtils.e("ChatActivity", "onResponse: sendmsg mUserName:" + userName + ";uid=" + uid + ";avatar=" + avatar + "\n" +
                                            "client_seq=" + client_seq + ";client_seq_fid=" + client_seq_fid);
                                    if (!TextUtils.isEmpty(diagNoticeYn)) {
                                        sended.setAttribute("dialog_hospital_yn", diagNoticeYn);
                                    }

                                    // For types "9", "4", "6" and "5" the server's "info" object
                                    // supplies the card fields and the text body; type "10" copies
                                    // the seq_new pair that openRedBag later sends back, plus the
                                    // info string. Any other type, "17" included, adds nothing.
                                    if ("9".equalsIgnoreCase(responseData.optString("type"))) {
                                        sended.setAttribute("type", responseData.optString("type"));
                                        sended.setAttribute("before_img", responseData.optJSONObject("info").optString("group_before_img"));
                                        sended.setAttribute("after_img", responseData.optJSONObject("info").optString("group_after_img"));
                                        sended.setAttribute("user_name", responseData.optJSONObject("info").optString("group_user_name"));
                                        sended.setAttribute("id", responseData.optJSONObject("info").optString("group_id"));
                                        sended.addBody(new EMTextMessageBody(responseData.optJSONObject("info").optString("group_title")));
                                    } else if ("4".equals(responseData.optString("type"))) {
                                        sended.setAttribute("type", responseData.optString("type"));
                                        sended.setAttribute("id", responseData.optJSONObject("info").optString("post_id"));
                                        sended.setAttribute("img", responseData.optJSONObject("info").optString("post_img"));
                                        sended.setAttribute("user_name", responseData.optJSONObject("info").optString("post_user_name"));
                                        sended.addBody(new EMTextMessageBody(responseData.optJSONObject("info").optString("post_title")));
                                    } else if ("6".equals(responseData.optString("type"))) {
                                        sended.setAttribute("type", responseData.optString("type"));
                                        sended.setAttribute("id", responseData.optJSONObject("info").optString("pid"));
                                        sended.setAttribute("img", responseData.optJSONObject("info").optString("product_img"));
                                        sended.setAttribute("price_online", responseData.optJSONObject("info").optString("price_online"));
                                        sended.setAttribute("title", responseData.optJSONObject("info").optString("product_title"));
                                        sended.addBody(new EMTextMessageBody(responseData.optJSONObject("info").optString("product_title")));
                                    } else if ("5".equals(responseData.optString("type"))) {
                                        sended.setAttribute("type", responseData.optString("type"));
                                        sended.setAttribute("id", responseData.optJSONObject("info").optString("namecard_uid"));
                                        sended.setAttribute("img", responseData.optJSONObject("info").optString("namecard_avatar"));
                                        sended.setAttribute("certified_id", responseData.optJSONObject("info").optString("namecard_certified_id"));
                                        sended.setAttribute("certified_type", responseData.optJSONObject("info").optString("namecard_certified_type"));
                                        sended.addBody(new EMTextMessageBody(responseData.optJSONObject("info").optString("namecard_name")));
                                    } else if ("10".equals(responseData.optString("type"))) {
                                        sended.setAttribute("seq_new", responseData.optString("seq_new"));
                                        sended.setAttribute("seq_new_fid", responseData.optString("seq_new_fid"));
                                        sended.setAttribute("info", responseData.optString("info"));
                                    } else if ("17".equalsIgnoreCase(responseData.optString("type"))) {
                                        // 类型17不需要额外属性
                                    }

                                    LogUtils.d("ChatActivity", "=====CHAT_Request:SUCCESS");
                                    sended.setAttribute("em_force_notification", true);
                                    // The SDK send runs before the status callback is attached.
                                    // Its onError result is reported through Task.UI_EXECUTOR so
                                    // that the chat_no_connect toast runs on the UI thread.
                                    EMClient.getInstance().chatManager().sendMessage(sended);
                                    sended.setMessageStatusCallback(new EMCallBack() {

                                        @Override
                                        public void onSuccess() {
                                            LogUtils.d("ChatActivity", "=====CHAT_Request:SEND_onSuccess");
                                        }

                                        @Override
                                        public void onError(int code, String error) {
                                            LogUtils.d("ChatActivity", "=====CHAT_Request:SEND_onError");
                                            Log.e("ChatActivity", "onError: EMCSent.error:" + code + "__" + error);
                                            try {
                                                Task.run(new Callable<Void>() {
                                                    @Override
                                                    public Void call() throws Exception {
                                                        ToastUtils.showShortToast(context, R.string.chat_no_connect);
                                                        return null;
                                                    }
                                                }, Task.UI_EXECUTOR);
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onProgress(int progress, String status) {
                                        }
                                    });
                                } else {
                                    LogUtils.d("ChatActivity", "=====CHAT_Request:errorcode:" + errorCode + "____msg:" + errorMsg);
                                    // Error 251 adds a local type "20" bubble carrying the
                                    // server's text, 2001 is silent, and any other code shows a
                                    // toast. In every case the message is marked FAIL with
                                    // errorCode and errorMsg attached.
                                    if (errorCode == 251) {
                                        EMMessage errorMsgMessage = buildMessage(errorMsg, "", "", "20", "", "", "");
                                        errorMsgMessage.setAttribute("m_content", errorMsg);
                                        appendMessage(errorMsgMessage);
                                    } else if (errorCode != 2001) {
                                        ToastUtils.showToast(context, errorMsg);
                                    }
                                    sended.setStatus(EMMessage.Status.FAIL);
                                    sended.setAttribute("errorCode", errorCode);
                                    sended.setAttribute("errorMsg", errorMsg);
                                }
                                scrollListToLast();
                            } catch (Exception e) {
                                LogUtils.d("ChatActivity", "=====CHAT_Request:errorcode:Exception");
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.d("ChatActivity", "=====CHAT_Request:FAILT");
                            // Transport failure marks the message FAIL; a timeout additionally
                            // stores errorCode 301 on it.
                            sended.setStatus(EMMessage.Status.FAIL);

                            if (response.error instanceof TimeoutError) {
                                sended.setAttribute("errorCode", 301);
                            }
                            scrollListToLast();
                        }
                    }
                }));

    }

    /**
     * Opens a received red packet message; messages this user sent are ignored. If red_status is
     * already "1" the stored red_info is shown again. Otherwise the message is marked opened, a
     * type "11" request is posted with its id and seq_new pair, and on success a type "11" notice
     * is sent through the SDK and appended. On any failure red_status goes back to "0" so the
     * packet can be opened again.
     */
    private void openRedBag(EMMessage message1) {
        try {
            if (null != message1 && message1.direct() == EMMessage.Direct.SEND) {
                return;
            }
            String id = message1.getStringAttribute("id");
            String seq_new = message1.getStringAttribute("seq_new");
            String seq_new_fid = message1.getStringAttribute("seq_new_fid");
            String isEntered = "0";
            // A message without a red_status attribute makes the SDK getter throw; the exception
            // is caught and isEntered keeps "0", so the packet counts as unopened.
            try {
                isEntered = message1.getStringAttribute("red_status");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            if ("1".equalsIgnoreCase(isEntered)) {
                RedBagSuccessActivity.launch(context, message1.getStringAttribute("red_info"));
                return;
            }
            // The message is marked before the request goes out, so a second tap while the request
            // is pending takes the already-opened path instead of sending again.
            message1.setAttribute("red_status", "1");
            sendRequest(new SendMsgRequest(otherUid, hostUid, hostHxId, "11", id, "", "", "", seq_new, seq_new_fid,
                    new HttpResponse.Listener<List<PostResult>>() {
                        public void onResponse(
                                HttpResponse<List<PostResult>> response) {
                            if (null != response && response.isSuccess()) {
                                try {
                                    JSONObject chatResult = new JSONObject(response.result.get(0).body);
                                    int errorCode = chatResult.getInt("errorCode");
                                    String errorMsg = chatResult.optString("errorMsg");
                                    if (errorCode == 0) {
                                        EMMessage redBagMsgInfo = EMMessage.createSendMessage(EMMessage.Type.TXT);
                                        // In hosted mode a successful open only marks the freshly
                                        // created notice message as SUCCESS; nothing is sent or
                                        // appended.
                                        if (!TextUtils.isEmpty(hostHxId)) {
                                            redBagMsgInfo.setStatus(EMMessage.Status.SUCCESS);
                                            return;
                                        }
                                        JSONObject responseData = chatResult.getJSONObject("responseData");

                                        // The success screen opens with the server's info string
                                        // before the notice message is built.
                                        RedBagSuccessActivity.launch(context, responseData.getString("info"));
                                        redBagMsgInfo.setAttribute("type", "11");
                                        redBagMsgInfo.setAttribute("uid_red_notice", responseData.optString("uid_red_notice"));
                                        redBagMsgInfo.setAttribute("fid_red_notice", responseData.optString("fid_red_notice"));
                                        redBagMsgInfo.setAttribute("red_status", "1");
                                        redBagMsgInfo.addBody(new EMTextMessageBody(responseData.optString("uid_red_notice")));
                                        redBagMsgInfo.setDirection(EMMessage.Direct.SEND);
                                        redBagMsgInfo.setTo(otherHxId);
                                        EMClient.getInstance().chatManager().sendMessage(redBagMsgInfo);
                                        appendMessage(redBagMsgInfo);
                                    } else {
                                        message1.setAttribute("red_status", "0");
                                        ToastUtils.showToast(context, errorMsg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                message1.setAttribute("red_status", "0");
                                boolean isTimeout = response.error instanceof TimeoutError;
                            }
                        }
                    }));
        } catch (HyphenateException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Expects post_list to hold the name at index 1, the image at 2, the id at 3 and the water
     * value at 4; index 0 is not read. The message type is share_from as a string, and both
     * certified fields are "0".
     */
    private void sendShareMessage(List<String> postList1) {
        sendTypedMessage(postList1.get(1), postList1.get(2),
                postList1.get(3), "" + shareFrom, "0", "0",
                postList1.get(4));
    }

    /**
     * initView
     */
    protected void initViews() {
        // Binds every view and wires the top bar, the end-session text, the pull-down refresh, the
        // keyboard layout listener, the mic frames, the voice recorder, the suggestion list and
        // the push-banner settings link.
        keyboard = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        topBar = (TopBar) findViewById(R.id.topBar);
        kfCloseText = (SyTextView) findViewById(R.id.tvKfClose);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(keyboard);
                // Leaving history mode finishes this screen and reopens it with history "0", which
                // returns to the live conversation.
                if (isHistoryMode) {
                    finish();
                    Intent intent = getIntent();
                    intent.putExtra("history", "0");
                    ChatActivity.this.startActivity(intent);
                } else {
                    finish();
                }
            }
        });
        topBar.setRightImg(getResources().getDrawable(R.drawable.icon_more_green));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(keyboard);
                    showMoreMenu(context);
                    keyboard.hideBottom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The second right button fetches the list of online customer-service agents. It starts
        // hidden and becomes visible only through infoListener, sendMessage2 or messageListener.
        topBar.setRight2Img(R.drawable.chat_transfer_icon);
        topBar.setRight2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onLoading(R.color.transparent);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(keyboard);
                    requestKefuList();
                } catch (Exception e) {
                    onLoadingSucc();
                    e.printStackTrace();
                }
            }
        });
        kfCloseText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                showStopDialog();
            }
        });
        topBar.getRight2Btn().setVisibility(View.GONE);

        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        autoReplyText = (SyTextView) findViewById(R.id.autoReply);
        recordingHint = (SyTextView) findViewById(R.id.recording_hint);
        durationText = (SyTextView) findViewById(R.id.duration);
        durationText.setText(String.format(context.getString(R.string.recording_time), "0"));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A page is only requested when the first row is visible, no page is in flight and
                // refreshing is allowed. The spinner is stopped at once; historyListener stops it
                // again when the reply arrives.
                if (loadingMore) {
                    return;
                }
                if (listView.getFirstVisiblePosition() == 0
                        && !refreshingHistory && canRefresh) {
                    loadingMore = true;
                    // refreshingHistory is set and cleared around a request that returns before
                    // its reply, so it only blocks re-entry during the call itself; loadingMore is
                    // what blocks repeated paging until the reply.
                    refreshingHistory = true;
                    loadMsgRoom("0");
                    refreshingHistory = false;
                }
                swipeRefresh.setRefreshing(false);
            }
        });
        listView = (ListView) findViewById(R.id.list);
        keyboardLayout = (KeyboardRelativeLayout) findViewById(R.id.keyboard_layout);

        keyboardLayout.setOnkbdStateListener(new KeyboardRelativeLayout.OnKybdsChangeListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                scrollToBottom();
            }
        });

        // Fourteen frames, which micHandler indexes with msg.what values 0..13.
        micDrawables = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01),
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
        // The recorder reports sound levels to micHandler, which animates the mic image while
        // recording.
        voiceRecorder = new VoiceRecorder(micHandler);
        initAssociate();
        //push banner
        pushStatusLayout = (RelativeLayout) findViewById(R.id.rl_push_status);
        pushOpenText = (SyTextView) findViewById(R.id.push_open);
        pushOpenText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens this app's details page in system settings so the user can turn
                // notifications on, and records the enable_push statistic.
                Intent localIntent = new Intent("android.settings.SETTINGS");
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                statisticBuilder.setFromAction("letter:enable_push").setFromActionExt(new String[0]).setPassThrough("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });
    }


    /**
     * Reached from updatePushStatus on the pre-N path when notifications are disabled. It shows
     * the banner, and an exception from reading or comparing the stored todayTime is printed and
     * swallowed.
     */
    public void showPushBar() {
        try {
            String time = SharedPreferenceUtils.getString(this, "todayTime");
            if (!"".equals(time)) {
                long day = DateDistance.getDistanceDays(time, Tools.getToday());

                if (day > 3) {
                    pushStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    pushStatusLayout.setVisibility(View.VISIBLE);

                }
            } else {
                pushStatusLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android N and later, the answer comes from NotificationManagerCompat; on API 17 and below
     * it is always false; in between, NotificationsUtils decides.
     */
    protected boolean checkNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            boolean areEnabled = manager.areNotificationsEnabled();
            return areEnabled;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        } else {
            return !NotificationsUtils.isNotificationDisabled(ChatActivity.this);
        }
    }

    /**
     * Runs on every resume. If the stored chatInfo has history, the banner is hidden. Otherwise it
     * is shown when notifications are off; on API 17 and below it is always hidden. For example,
     * an empty chat on API 26 with notifications disabled shows the banner.
     */
    public void updatePushStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            boolean areEnabled = manager.areNotificationsEnabled();
            if (null != chatInfo && null != chatInfo.getList() && chatInfo.getList().size() > 0) {
                pushStatusLayout.setVisibility(View.GONE);
            } else {
                if (areEnabled) {
                    pushStatusLayout.setVisibility(View.GONE);
                } else {
                    pushStatusLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pushStatusLayout.setVisibility(View.GONE);
        } else {
            if (null != chatInfo && null != chatInfo.getList() && chatInfo.getList().size() > 0) {
                pushStatusLayout.setVisibility(View.GONE);
            } else {
                if (NotificationsUtils.isNotificationDisabled(ChatActivity.this)) {
                    showPushBar();
                } else {
                    pushStatusLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reports whether whitespace appears anywhere in the text: "a b" gives true and "ab" gives
     * false. The pattern is compiled again on every call.
     */
    public boolean containsWhitespace(final CharSequence string) {
        Matcher matcher = Pattern.compile("\\s+").matcher(string);
        return matcher.find();
    }

    //chat associate
    String selectedAssociate;
    /**
     * selectedAssociate holds the last suggestion the user tapped (null until then, which
     * TextUtils.isEmpty treats as empty). associateList and associateAdapter show the suggestions
     * returned for the current text.
     */
    RecyclerView associateList;
    ChatAssociateAdapter associateAdapter;

    /**
     * Suggestions are fetched by hostUid for certified type "7" and by certifiedId for type "2";
     * other types send no request, and the list keeps whatever it showed before.
     */
    private void requestAssociate(String keyword) {
        AssociateRequestUtils requestUtils = new AssociateRequestUtils();
        requestUtils.setCallBack(new ChatAssociate(keyword));
        if ("7".equals(certifiedType)) {
            requestUtils.getAssociate(hostUid, keyword);
        } else if ("2".equals(certifiedType)) {
            requestUtils.getAssociate(certifiedId, keyword);
        }
    }

    /**
     * Remembers the keyword that triggered a request and hands it to the adapter together with the
     * results, so that each reply is matched with its own keyword even if replies arrive out of
     * order.
     */
    class ChatAssociate implements AssociateRequestUtils.RequestCallBack {
        private String keyword;

        public ChatAssociate(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void success(String[] strings) {
            List<String> associateList1 = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                associateList1.add(strings[i]);
            }
            associateAdapter.setData(associateList1);
            associateAdapter.notifyDataSetChanged();
            associateAdapter.setKeyword(keyword);
        }

        @Override
        public void faile(String msg) {
            // A failed suggestion request only shows the server's message; the list is left
            // unchanged.
            ToastUtils.showToast(context, msg);
        }
    }

    /**
     * Builds the vertical suggestion list. Tapping a suggestion records it, replaces the editor
     * text, moves the cursor to the end and hides the list; because the text then equals
     * selectedAssociate, showAssociate does not request again.
     */
    private void initAssociate() {
        associateList = (RecyclerView) findViewById(R.id.chat_associate_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        associateList.setLayoutManager(manager);
        associateAdapter = new ChatAssociateAdapter(this);
        associateAdapter.setOnAssociateClickListener(text -> {
            selectedAssociate = text;
            keyboard.getEtChat().getText().clear();
            keyboard.getEtChat().setText(text);
            keyboard.getEtChat().setSelection(text.length());
            associateList.setVisibility(View.GONE);
        });
        associateList.setAdapter(associateAdapter);
    }

    public void scrollToBottom() {
        // Delegates to ViewUtil, and is used whenever the keyboard or the editor changes size.
        ViewUtil.scrollToBottom(listView);
    }

    /**
     * Shows the overlay menu with history, block, follow and cancel buttons. btnStates holds the
     * action each button will send, "1" to do and "2" to undo, chosen from denyYn and followStatus
     * when the menu opens. Every button, and a tap on the backdrop, closes the overlay and
     * restores the keyboard bar.
     */
    public void showMoreMenu(Context context) {

        final RelativeLayout moreLayout = (RelativeLayout) findViewById(R.id.rl_main);
        moreLayout.setVisibility(View.VISIBLE);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(View.GONE);
                keyboard.showBottom();
            }
        });
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.rl_content_layout);
        SyButton btnHistory = (SyButton) findViewById(R.id.btn_history);
        SyButton btnBlock = (SyButton) findViewById(R.id.btn_block);
        SyButton btnFocuce = (SyButton) findViewById(R.id.btn_focus);
        SyButton btnCancel = (SyButton) findViewById(R.id.btn_cancel);

        // A final array so that the click listeners below can read the actions chosen when the
        // menu opened.
        final String[] btnStates = new String[]{"1", "1"};
        if (denyYn.equals("1")) {
            btnBlock.setText(R.string.chat_pop_unbolck);
            btnStates[0] = "2";
        } else {
            btnStates[0] = "1";
            btnBlock.setText(R.string.chat_pop_block);
        }
        if (followStatus.equals("1")) {
            btnFocuce.setText(R.string.chat_pop_unfocus);
            btnStates[1] = "2";
        } else {
            btnFocuce.setText(R.string.chat_pop_focus);
            btnStates[1] = "1";
        }
        // Opens history by restarting this screen with history "1" on the current intent.
        btnHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("history", "1");
                startActivity(intent);
                moreLayout.setVisibility(View.GONE);
                keyboard.showBottom();
            }

        });

        // The block button stays enabled in every path shown here, because the block callback sets
        // blockEnabled back to true.
        btnBlock.setEnabled(blockEnabled);

        btnBlock.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                String message = "";
                if ("1".equals(denyYn)) {
                    message = "取消阻止?\n" +
                            "取消后可以接受对方给你发送的消息";
                } else {
                    message = "确定要阻止对方吗?\n" +
                            "阻止后将无法收到对方发送的消息";
                }
                AlertDialogUtil.showDialog(ChatActivity.this, message, getString(R.string.cancel),
                        getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String host_uid = "";
                                String host_token = "";
                                // Hosted mode makes the block and follow requests on the host's
                                // behalf by passing the host uid and token; otherwise both go out
                                // empty.
                                if (isHosted) {
                                    host_uid = hostUid;
                                    host_token = hostToken;
                                }
                                ApiUtils.sendBlock(context, otherUid, btnStates[0], host_uid, host_token, new ApiUtils.IErrorCallBack() {
                                    @Override
                                    public void setErrorCode(String errorCode) {
                                        // denyYn flips according to the action that was sent: "1"
                                        // marks the user blocked and "2" marks them unblocked.
                                        if (btnStates[0].equals("1")) {
                                            denyYn = "1";
                                            ToastUtils.showToast(context, "您已阻止该用户");
                                        } else {
                                            denyYn = "0";
                                            ToastUtils.showToast(context, "您已解除阻止该用户");
                                        }
                                        blockEnabled = true;
                                    }
                                });
                            }
                        }, false);

                // The menu closes as soon as the button is tapped, while the confirm dialog is
                // still up.
                moreLayout.setVisibility(View.GONE);
                keyboard.showBottom();
            }
        });
        btnFocuce.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String host_uid = "";
                String host_token = "";
                if (isHosted) {
                    host_uid = hostUid;
                    host_token = hostToken;
                }
                AddFollowUtils.followUserWithExtras(context, btnStates[1], otherUid, host_uid, host_token, new HttpResponse.Listener<String>() {
                    @Override
                    public void onResponse(HttpResponse<String> response) {
                        if (null != response && response.isSuccess()) {
                            // A result of "0" means the follow call succeeded: action "2" sets
                            // followStatus to "0" and action "1" sets it to "1". Any other result
                            // shows control_fail.
                            if ("0".equals(response.result)) {
                                if (btnStates[1].equals("2")) {
                                    followStatus = "0";
                                } else {
                                    followStatus = "1";
                                }
                            } else {
                                ToastUtils.showShortToast(context, R.string.control_fail);
                            }
                        } else {
                            onLoadFailWhitToast(response);
                        }
                    }
                }, null);
                moreLayout.setVisibility(View.GONE);
                keyboard.showBottom();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(View.GONE);
                keyboard.showBottom();
            }
        });
        Tools.showListAnimation(contentLayout);
    }

    /**
     * Registers this instance, gets the clipboard and input services, keeps the soft keyboard
     * hidden on entry and creates the dim-screen wake lock that hold-to-talk holds while
     * recording. It also adds a 30dp footer, hides the keyboard on list touch and registers the
     * SDK message listener, which onDestroy removes. Any exception is printed and the remaining
     * setup steps are skipped.
     */
    private void initChatListener() {

        try {
            instance = this;
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

            // 列表底部留白
            View footer = new View(context);
            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 30.0f)));
            listView.addFooterView(footer);

            listView.setOnTouchListener(new android.view.View.OnTouchListener() {
                @Override
                public boolean onTouch(android.view.View v, MotionEvent event) {
                    // 隐藏软键盘
                    hideSoftKeyboard();
                    // Returning false leaves the touch to the list, so scrolling still works after
                    // the keyboard closes.
                    keyboard.reset();
                    return false;
                }
            });

            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // The reload button reruns the whole intent-driven load, including the login check for
        // deep links.
        loadIntentData();
    }

    /**
     * 消息监听
     */
    private EMMessageListener messageListener = new EMMessageListener() {

        // Filters each batch down to single-chat messages for this conversation and fixes their
        // direction before posting them to the UI thread. Messages from another uid still vibrate
        // and play a tone for main and sub accounts. A kefu_avatar attribute is copied into
        // real_avatar. In certified types "2", "3" and "7", sub-accounts are shown the end-session
        // and transfer controls when certain marker attributes arrive.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            LogUtils.d("ChatActivity", "onMessageReceived");
            if (null != messages && messages.size() > 0) {
                for (final EMMessage message : messages) {
                    if (null == message || null == message.getChatType() || message.getChatType() != EMMessage.ChatType.Chat) {
                        continue;
                    }

                    try {
                        String from = message.getStringAttribute("from_uid");
                        // Reading a missing from_uid throws; the exception is caught, so such a
                        // message never triggers the tone.
                        if (!otherUid.equals(from)) {
                            if (FlagSpUtils.isSubAccount(context) || FlagSpUtils.isMainAccount(context)) {
                                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
                            }
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    String host_hx_id = null;
                    try {
                        // A message without host_hx_id leaves it null here, while a missing
                        // sub_hx_id below leaves "" because its default is assigned first.
                        host_hx_id = message.getStringAttribute("host_hx_id");
                    } catch (Exception e) {

                    }
                    String sub_hx_id = "";
                    try {
                        sub_hx_id = message.getStringAttribute("sub_hx_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String real_avatar = message.getStringAttribute("kefu_avatar");
                        if (!TextUtils.isEmpty(real_avatar)) {
                            message.setAttribute("real_avatar", real_avatar);
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    if (!isHosted) {//用户聊天
                        // Direct chat: a message whose host_hx_id is this user's own hx id is
                        // shown as sent by this side, as long as it has no sub_hx_id or its
                        // sub_hx_id is the other party. Otherwise only messages that come straight
                        // from the other party with no host_hx_id are kept.
                        if (!TextUtils.isEmpty(host_hx_id) && myHxId.equals(host_hx_id)) {//用户聊天  发给用户的
                            if (TextUtils.isEmpty(sub_hx_id) || otherHxId.equals(sub_hx_id)) {
                                message.setDirection(EMMessage.Direct.SEND);
                            } else {
                                continue;
                            }
                        } else {
                            // 只接收对方直接发来且不带主账号的消息
                            if (!otherHxId.equals(message.getFrom())) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(host_hx_id)) {
                                continue;
                            }
                        }
                    } else { //医生环信聊天
                        // Hosted chat: hostHxId must appear as host_hx_id or sub_hx_id. Without a
                        // sub id, a message from or to the other party is shown as received. With
                        // one, the other party must be the host or sub id. It is received when
                        // host and other are the sub and host ids (e.g. host_hx_id "o", sub_hx_id
                        // "h" with hostHxId "h", otherHxId "o"), otherwise sent.
                        if (!(hostHxId.equals(host_hx_id) || hostHxId.equals(sub_hx_id))) {
                            continue;
                        }
                        if (TextUtils.isEmpty(sub_hx_id)) {
                            if (otherHxId.equals(message.getFrom()) || otherHxId.equals(message.getTo())) {
                                message.setDirection(EMMessage.Direct.RECEIVE);
                            } else {
                                continue;
                            }
                        } else {
                            if (otherHxId.equals(host_hx_id) || otherHxId.equals(sub_hx_id)) {
                                if (hostHxId.equals(sub_hx_id) && otherHxId.equals(host_hx_id)) {
                                    message.setDirection(EMMessage.Direct.RECEIVE);
                                } else {
                                    message.setDirection(EMMessage.Direct.SEND);
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                    if ("2".equals(certifiedType) || "3".equals(certifiedType) || "7".equals(certifiedType)) {
                        try {
                            String type = message.getStringAttribute("type");
                            // Type "15" or "14" from a sub-account session reveals both the
                            // end-session text and the transfer button, switched to the main
                            // thread first.
                            if (("15".equals(type) || "14".equals(type)) && FlagSpUtils.isSubAccount(ChatActivity.this.context)) {
                                Observable.just("")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(@NonNull String text) throws Exception {
                                                kfCloseText.setVisibility(View.VISIBLE);
                                                topBar.getRight2Btn().setVisibility(View.VISIBLE);
                                            }
                                        });
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }

                        try {
                            String hospole = message.getStringAttribute("dialog_hospital_yn");
                            // dialog_hospital_yn "1" in a sub-account session reveals only the
                            // end-session text.
                            if ("1".equals(hospole) && FlagSpUtils.isSubAccount(ChatActivity.this.context)) {
                                Observable.just("")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(@NonNull String text) throws Exception {
                                                kfCloseText.setVisibility(View.VISIBLE);
                                            }
                                        });
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }

                    LogUtils.d("=====CHAT_Receive:message");
                    // The list and adapter are only touched on the UI thread, so each accepted
                    // message is posted there one by one.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            appendMessage(message);
                        }
                    });
                }
            }
        }


        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

    };

    /**
     * Re-sends a stored message of type 1, 2, 4, 5, 6 or 7 from the messageModel parcelable; any
     * other type does nothing. The type string is parsed with Integer.valueOf, so a non-numeric
     * type throws NumberFormatException out of this method.
     */
    protected void forwardMessage(Intent intent) {

        HisMsgModel messageModel = intent.getExtras().getParcelable("messageModel");
        switch (Integer.valueOf(messageModel.getType())) {
            case 1:
                sendTypedMessage(messageModel.getContent(), "", "", "1", "", "", "");
                break;
            case 2:
                String path = messageModel.getImgUrl();
                if (null != path) {
                    // The image is decoded and re-encoded as a JPEG at quality 100 into a fixed
                    // "name.jpg" in the cache, so each forward overwrites the last one. If
                    // decoding or writing fails, the break skips sending.
                    String tempPath = ResHelper.getCachePath(context, null)
                            + "name.jpg";
                    File file = new File(tempPath);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();

                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    sendImageMessageInner(tempPath);
                }
                break;
            case 4:
                sendTypedMessage(messageModel.getPost_title(), messageModel.getPost_img(),
                        messageModel.getPost_id(), "4", "", "", "");
                break;
            case 5:
                sendTypedMessage(messageModel.getNamecard_name(), messageModel.getNamecard_avatar(),
                        messageModel.getNamecard_uid(), "5",
                        messageModel.getNamecard_certified_id(),
                        messageModel.getNamecard_certified_type(), "");
                break;
            case 6:
                sendTypedMessage(messageModel.getProduct_title(), messageModel.getProduct_img(),
                        messageModel.getPid(), "6", "", "", "");
                break;
            case 7:
                sendTypedMessage(messageModel.getTopic_title(), messageModel.getTopic_img(),
                        messageModel.getTopic_id(), "7", "", "", "");
                break;
            default:
                break;
        }

    }

    /**
     * Sends a coupon as a type "10" red packet message. The whole coupon is serialized as JSON
     * into red_info and red_status starts at "0", which openRedBag reads on the receiving side.
     * The message is appended first and then posted with the coupon id as infoid.
     */
    private void sendCoupon(CouponList.Coupon coupon) {
        try {
            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EMMessage message = EMMessage
                    .createSendMessage(EMMessage.Type.TXT);
            message.setTo(otherHxId);
            EMTextMessageBody body = new EMTextMessageBody(coupon.name);
            message.addBody(body);

            message.setAttribute("img", coupon.hospital_icon);
            message.setAttribute("id", coupon.id);
            message.setAttribute("type", "10");
            message.setAttribute("red_info", JSON.toJSONString(coupon));
            message.setAttribute("red_status", "0");
            message.setTo(otherHxId);
            // 插入到聊天View中
            appendMessage(message);
            sendMessage2(message, "", otherUid, "10",
                    coupon.id, "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared path for text and card messages: build, append, then post. The server infoid is the
     * text itself for type "1" and the id for any other type. With no network the method returns
     * before clearing the editor, so the typed text is kept.
     */
    private void sendTypedMessage(String name, String img, String id, String type, String certifiedId, String certifiedType, String water) {
        try {
            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EMMessage message = buildMessage(name, img, id, type, certifiedId, certifiedType, water);
            message.setTo(otherHxId);
            appendMessage(message);
            sendMessage2(message, "", otherUid, type, type.equalsIgnoreCase("1") ? name : id, "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        keyboard.getEtChat().setText("");
    }

    @android.support.annotation.NonNull
    private EMMessage buildMessage(String name, String img, String id, String type, String certifiedId, String certifiedType, String water) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(name);
        message.addBody(body);
        message.setAttribute("img", img);
        message.setAttribute("id", id);
        message.setAttribute("type", type);
        if ("6".equals(type)) {
            message.setAttribute("price_online", certifiedId);
        }
        message.setAttribute("certified_id", certifiedId);
        message.setAttribute("certified_type", certifiedType);
        message.setAttribute("water_type", water);
        if ("4".equals(type)) {
            message.setAttribute("user_name", water);
        }
        message.setTo(otherHxId);
        return message;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hasResult = true;
        if (requestCode == 53) {
            switch (resultCode) {
                case 1: // 复制消息
                    EMMessage copyMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
                    if (copyMsg.getType() == EMMessage.Type.IMAGE) {
                        EMImageMessageBody imageBody = (EMImageMessageBody) copyMsg.getBody();
                        // Images are copied as "EASEMOBIMG" followed by the local file path, a
                        // prefix the clipboard paste branch strips before resending the file.
                        clipboard.setText("EASEMOBIMG" + imageBody.getLocalUrl());
                    } else {
                        EMTextMessageBody txtBody = (EMTextMessageBody) copyMsg.getBody();
                        clipboard.setText(txtBody.getMessage());
                    }
                    break;
                case 2: // 删除消息
                    EMMessage deleteMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
                    // Deletion removes the message from the SDK's local conversation for
                    // otherHxId, then refreshes and selects the row just above the deleted
                    // position.
                    EMClient.getInstance().chatManager().getConversation(otherHxId).removeMessage(deleteMsg.getMsgId());
                    messageAdapter.refresh();
                    listView.setSelection(data.getIntExtra("position", messageAdapter.getCount()) - 1);
                    break;

                case 3:
                    if (null != data.getStringExtra("forward_msg_id")) {
                        forwardMessage(data);
                    }
                    break;
                default:
                    break;
            }
        }
        // A RESULT_OK that carries a position, other than -1, becomes selectedPosition, the row
        // that resendMessage will act on.
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("position")) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    selectedPosition = position;
                }
            }
            if (requestCode == 52) { // 清空消息
                // Deletes the SDK conversation, including its stored messages. A second selection
                // 1 s later catches the row count after the list has redrawn.
                EMClient.getInstance().chatManager().deleteConversation(otherHxId, true);
                messageAdapter.refresh();
                listView.setSelection(listView.getCount() - 1);
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(listView.getCount() - 1);
                    }
                }, 1000);
            } else if (requestCode == 18) { // 发送照片
                // The camera writes into cameraFile, so a photo is sent only when that file exists
                // after capture.
                if (cameraFile != null && cameraFile.exists())
                    sendImageMessageInner(cameraFile.getAbsolutePath());
            } else if (requestCode == 19) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendImageUri(selectedImage);
                    }
                }
            } else if (requestCode == 5) {
                sendTypedMessage(data.getStringExtra("userName"), data.getStringExtra("userHead"),
                        data.getStringExtra("uid"), "5", data.getStringExtra("userTypeId"), data.getStringExtra("userType"), "");
            } else if (requestCode == 4) {
                sendTypedMessage(data.getStringExtra("post_content"), data.getStringExtra("post_img"),
                        data.getStringExtra("post_id"), "4", "", "", data.getStringExtra("user_name"));
            } else if (requestCode == 10) {
                if (data.hasExtra("red_info")) {
                    CouponList.Coupon coupon = JSON.parseObject(data
                            .getStringExtra("red_info"), CouponList.Coupon.class);

                    if (null != coupon) {
                        sendCoupon(coupon);
                    }
                }

            } else if (requestCode == 11) {
                String quick_reply = data.getStringExtra("quick_reply");
                // A quick reply is appended to the editor text rather than sent, so the user can
                // edit it first.
                keyboard.getEtChat().setText(keyboard.getEtChat().getText() + quick_reply);
            } else if (requestCode == 9) {
                sendTypedMessage(data.getStringExtra("product_title"), data.getStringExtra("product_img"),
                        data.getStringExtra("product_pid"), "6", data.getStringExtra("price_online"), "", "");
            } else if (requestCode == 55){
                // A result carrying an errorCode extra resends through the server first; one
                // without goes straight to the SDK.
                resendMessage(data.hasExtra("errorCode"));
            } else if (requestCode == 56) {
                resendMessage(data.hasExtra("errorCode"));
            } else if (requestCode == 57){
                resendMessage(data.hasExtra("errorCode"));
            } else if (requestCode == 58) {
                resendMessage(data.hasExtra("errorCode"));
            } else if (requestCode == 14 || 10 == requestCode) {
                resendMessage(data.hasExtra("errorCode"));
            } else if (requestCode == 11) {
                if (!TextUtils.isEmpty(clipboard.getText())) {
                    String clipboardtext = clipboard.getText().toString();
                    if (clipboardtext.startsWith("EASEMOBIMG")) {
                        sendImageMessageInner(clipboardtext.replace("EASEMOBIMG", ""));
                    }
                }
            } else if (requestCode == 25) { // 移入黑名单
                EMMessage moveToBlacklistMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
                // The sender of the selected message is added to the SDK blacklist.
                addToBlacklist(moveToBlacklistMsg.getFrom());
            } else if (requestCode == 21) {
                messageAdapter.refresh();
            } else {
                messageAdapter.refresh();
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * 按住说话listener
     */
    private class PressToSpeakListen implements View.OnTouchListener {
        /**
         * Hold-to-talk. A gag blocks it with the ban dialog. Press starts recording and a
         * one-second tick timer. Moving above the button's top edge (y < 0) switches the hint to
         * release-to-cancel. Release above the edge discards the recording, and release inside it
         * sends. Any other action, such as a cancel, discards. Each path releases the wake lock
         * and resets the timer.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if ("1".equals(SiXinController.getInstance().msg_gag_yn)) {
                AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().msg_gag_str);
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording needs external storage; without it the touch is not consumed and
                    // nothing starts.
                    if (!FenbeRexSDCardUtil.isSDCardAvailable()) { // 判断sd卡是否可用
                        Toast.makeText(ChatActivity.this, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        if (recordTimer != null) {
                            recordTimer.cancel();
                        }
                        v.setPressed(true);

                        wakeLock.acquire();

                        // Any voice message that is playing is stopped before recording begins.
                        if (VoicePlayClickListener.isPlaying)
                            VoicePlayClickListener.currentPlayListener.stopPlayVoice();

                        recordingContainer.setVisibility(View.VISIBLE);

                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);

                        voiceRecorder.startRecording(null, otherHxId,
                                getApplicationContext());
                        recordSeconds = 0;

                        // A new Timer is created because a cancelled java.util.Timer cannot
                        // schedule more tasks. The first tick fires after 1000 ms and then every
                        // 1000 ms.
                        recordTimer = new Timer();
                        recordTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1;
                                timerHandler.sendMessage(msg);


                            }
                        }, 1000, 1000);
                    } catch (Exception e) {
                        // If starting fails, everything acquired so far is undone: counter, timer,
                        // pressed state, wake lock and the partial recording, and recoding_fail is
                        // shown.
                        e.printStackTrace();
                        recordSeconds = 0;
                        durationText.setText(String.format(context.getString(R.string.recording_time), recordSeconds + ""));
                        recordTimer.cancel();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(ChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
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
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();

                    } else {
                        // stop recording and send voice file
                        try {
                            // stopRecoding returns the recorded length; 0 or less means the press
                            // was too short and nothing is sent.
                            int length = voiceRecorder.stopRecoding();
                            if (length > 0) {
                                sendVoiceMessage(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(otherHxId), Integer.toString(length), false);
                            } else {
                                ToastUtils.showToast(context, "录音时间太短");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ChatActivity.this, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                    recordSeconds = 0;
                    recordTimer.cancel();
                    durationText.setText(String.format(context.getString(R.string.recording_time), recordSeconds + ""));
                    return true;
                default:
                    // Any action not handled above discards the recording and resets the
                    // indicator.
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    recordSeconds = 0;
                    recordTimer.cancel();
                    durationText.setText(String.format(context.getString(R.string.recording_time), recordSeconds + ""));
                    return false;
            }
        }
    }

    /**
     * 照相获取图片
     */
    public void openCamera() {
        // The photo path is the SDK's image directory plus otherHxId and the current milliseconds,
        // with a .jpg suffix. If CAMERA is not granted, the request uses code 1 and
        // onRequestPermissionsResult starts the capture once the user grants it.
        if (!FenbeRexSDCardUtil.isSDCardAvailable()) {
            ToastUtils.showToast(context, "SD卡不存在");
            return;
        }
        cameraFile = new File(PathUtil.getInstance().getImagePath(), otherHxId + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
        } else {
            startCameraIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        // Only code 1, the camera request, is handled here, and only when results came back;
        // everything else goes to the superclass.
        if (requestCode == 1 && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraIntent();
            } else {
                Toast.makeText(this, "没有权限", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Below Android N the camera gets a file Uri. From N on it gets a MediaStore content Uri for
     * cameraFile's path with read and write grants. Both paths return with code 18.
     */
    private void startCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, 18);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            grantUriPermission("com.selvarix.soyoungapp", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 18);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 选择图片
     */
    public void openGallery() {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, 19);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 增加消息
     */
    private void appendMessage(EMMessage message) {
        // The message joins messages before the adapter refresh, so if the refresh throws (for
        // example before any adapter exists) the message stays in the list and shows up on the
        // next refresh.
        try {
            List mArr = new ArrayList();
            mArr.add(message);
            messages.addAll(mArr);
            messageAdapter.refresh();
            listView.setSelection(messageAdapter.getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送语音
     */
    private void sendVoiceMessage(String filePath, String fileName, String length, boolean isResend) {
        // A missing file returns silently. The length string is the recorded length, parsed as an
        // int and sent both in the voice body and as the server's audio time.
        if (!(new File(filePath).exists())) {
            return;
        }

        try {
            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EMMessage message = null;
            message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            message.setTo(otherHxId);
            int len = Integer.parseInt(length);
            EMVoiceMessageBody body = new EMVoiceMessageBody(new File(filePath), len);//第二个参数声音文件的时间长度
            message.addBody(body);
            message.setAttribute("type", 3);

            appendMessage(message);
            sendMessage2(message, filePath, otherUid, "3", "", "" + len, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送图片
     *
     * @param filePath
     */
    private void sendImageMessageInner(String filePath) {
        // The SDK image message is created with its send-original flag set to false, tagged type
        // 2, appended, and posted with the file path for the server upload.
        try {
            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EMMessage message = EMMessage.createImageSendMessage(filePath, false, otherHxId);
            message.setAttribute("type", 2);
            appendMessage(message);
            sendMessage2(message, filePath, otherUid, "2", "", "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送图片
     *
     * @param selectedImage
     */
    private void sendImageUri(Uri selectedImage) {
        // Resolves a picked image to a file path through the DATA column. A missing column, a null
        // path or the literal string "null" counts as not found. If the query returns no cursor,
        // the Uri's own path is tried as a file.
        try {
            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }

            Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String picturePath = columnIndex != -1 ? cursor.getString(columnIndex) : null; // 获取图片路径
                cursor.close();
                if (picturePath == null || picturePath.equals("null")) {
                    Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                sendImageMessageInner(picturePath);
            } else {
                File file = new File(selectedImage.getPath());
                if (!file.exists()) {
                    Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;

                }
                sendImageMessageInner(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 重发消息
     */
    private void resendMessage(boolean sendToServer) {
        // Retries the message at selectedPosition: it resets the status to CREATE and errorCode to
        // 0. With sendToServer true the server parameters are rebuilt from the body type and the
        // message goes through sendMessage2; otherwise it is sent straight through the SDK.
        try {
            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            EMMessage msg = messages.get(selectedPosition);
            msg.setStatus(EMMessage.Status.CREATE);
            msg.setAttribute("errorCode", 0);
            if (sendToServer) {
                LogUtils.e("ChatActivity", "resendMessage: to server");
                String messageType = "";
                String path = "";
                String name = "";
                String len = "";
                if (msg.getType() == EMMessage.Type.VOICE) {
                    EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) msg.getBody();
                    path = voiceBody.getLocalUrl();
                    messageType = "3";
                    len = "" + voiceBody.getLength();
                } else if (msg.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody imgBody = (EMImageMessageBody) msg.getBody();
                    path = imgBody.getLocalUrl();
                    messageType = "2";
                } else {
                    // Text-bodied messages fall back to type "1" when they carry no type
                    // attribute; their text becomes the server infoid.
                    messageType = msg.getStringAttribute("type", "1");
                    EMTextMessageBody txtBody = (EMTextMessageBody) msg.getBody();
                    name = txtBody.getMessage();
                }
                // 先发送到服务端
                sendMessage2(msg, path, otherUid, messageType, name, len, "0");
            } else {
                LogUtils.e("ChatActivity", "resendMessage: to hx");
                EMClient.getInstance().chatManager().sendMessage(msg);
                msg.setMessageStatusCallback(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtils.e("onSuccess: ");
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e("onError: -" + i + "-" + s);
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        LogUtils.e("onProgress: -" + i + "-" + s);
                    }
                });
            }
            scrollListToLast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Takes the SDK listener off before super.onDestroy and clears the static instance last,
        // so nothing holds the dead screen afterwards.
        EmoticonsKeyboardUtils.closeSoftKeyboard(context);
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onResume() {
        // Posts the page statistic and refreshes the push banner on every resume. A pendingMessage
        // is merged as SUCCESS only while hasResult is false.
        super.onResume();

        statisticBuilder.setCurrentPage("letter", LoginDataCenterController.getInstance().userToken)
                .setCurrentPageExt(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        updatePushStatus();

        if (!hasResult) {
            hasResult = false;
            if (null != pendingMessage) {
                pendingMessage.setStatus(EMMessage.Status.SUCCESS);
                messages.add(pendingMessage);
                pendingMessage = null;
                messageAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Leaving the screen releases the wake lock, stops any voice playback and throws away an
        // unfinished recording; an error while checking the recorder is swallowed.
        super.onPause();
        keyboard.reset();
        if (wakeLock.isHeld())
            wakeLock.release();
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        try {
            // 停止录音
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // Skips the call when the window's soft-input mode is already the hidden state, and hides
        // from whatever view has focus; with no focused view it does nothing.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethod.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 加入到黑名单
     *
     * @param username
     */
    private void addToBlacklist(String username) {
        // Blacklisting goes through the SDK contact manager; success and failure each show their
        // own toast.
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(username, true);
            ToastUtils.showToast(context, "移入黑名单成功");
        } catch (HyphenateException e) {
            ToastUtils.showToast(context, "移入黑名单失败");
            e.printStackTrace();
        }
    }

    public void back(View view) {
        // Closes the keyboard from the editor before finishing the screen.
        EmoticonsKeyboardUtils.closeSoftKeyboard(keyboard.getEtChat());
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The userId extra is compared with otherHxId. The same id keeps this screen (getIntent
        // still returns the original intent, because setIntent is not called); a different id
        // finishes this screen and starts a new one for the new intent.
        String username = intent.getStringExtra("userId");
        if (otherHxId.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }

    }


    /**
     * The online agent list, refilled by requestKefuList and read row by row by KfAdapter.
     */
    private List<KeFuModel> kfList = new ArrayList<>();

    /**
     * Hides the loading view whatever the reply. A non-empty list replaces kfList and opens the
     * picker, an empty one shows a no-agent toast, and a null list or failed call does nothing
     * more.
     */
    private void requestKefuList() {
        sendRequest(new KeFuOnlineListRequest(new HttpResponse.Listener<List<KeFuModel>>() {
            @Override
            public void onResponse(HttpResponse<List<KeFuModel>> response) {
                onLoadingSucc();
                if (null != response && response.isSuccess()) {
                    List<KeFuModel> list = response.result;
                    if (null != list) {
                        if (list.size() > 0) {
                            kfList.clear();
                            kfList.addAll(list);
                            showKfList();
                        } else {
                            ToastUtils.showToast(context, "当前无可用客服");
                        }
                    }
                }
            }
        }));
    }

    /**
     * The request ends the session between otherUid and the agent, which is hostUid or, when that
     * is empty, this user's uid. It is built up front but only sent after the user confirms. On
     * errorCode "0" the screen closes.
     */
    private void showStopDialog() {
        String kefuUid = hostUid;
        if (TextUtils.isEmpty(kefuUid)) {
            kefuUid = uid;
        }
        KeFuStopDialogRequest dialogRequest = new KeFuStopDialogRequest(otherUid, kefuUid,
                new HttpResponse.Listener<CallBackModel>() {
                    @Override
                    public void onResponse(HttpResponse<CallBackModel> response) {
                        if (null != response && response.isSuccess()) {
                            CallBackModel model = response.result;
                            if (null != model) {
                                if ("0".equals(model.errorCode)) {
                                    ToastUtils.showToast(context, model.errorMsg);
                                    kfCloseText.setVisibility(View.GONE);
                                    hideSoftKeyboard();
                                    finish();
                                } else {
                                    ToastUtils.showToast(context, model.errorMsg);
                                }
                            }
                        }
                    }
                }
        );
        AlertDialogUtil.showDialog(this, "确认结束与" + otherUserName + "的会话吗?", getString(R.string.cancel), getString(R.string.ok), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendRequest(dialogRequest);
                    }
                }, false);
    }

    /**
     * Transfers the conversation to the chosen agent on behalf of hostUid, or this user's uid when
     * hostUid is empty. On success the end-session text is hidden and the screen finishes 1.5 s
     * later on the main thread.
     */
    private void transferToKefu(String kefuId) {
        String sendId = hostUid;
        if (TextUtils.isEmpty(sendId)) {
            sendId = uid;
        }
        sendRequest(new KeFuTransferRequest(otherUid, kefuId, sendId, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (null != response && response.isSuccess()) {
                    CallBackModel model = response.result;
                    if (null != model) {
                        if ("0".equals(model.errorCode)) {
                            ToastUtils.showToast(context, model.errorMsg);
                            kfCloseText.setVisibility(View.GONE);
                            Observable.timer(1500L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            finish();
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(context, model.errorMsg);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean isConsume = keyboard.dispatchKeyEventInFullScreen(event);
            return isConsume ? isConsume : super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each row gets its own listener with the agent uid captured, so tapping a row transfers to
     * that row's agent.
     */
    private View.OnClickListener transferClickListener(String kefuUid) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferToKefu(kefuUid);
            }
        };
    }

    /**
     * The first call binds the picker views and creates the adapter; later calls only refresh it
     * from kfList and show the overlay. Tapping cancel or the backdrop hides it.
     */
    private void showKfList() {
        if (kfLayout == null) {
            kfLayout = (RelativeLayout) findViewById(R.id.rl_kf);
            kfRecycler = (RecyclerView) findViewById(R.id.rcyKf);
            kfCancelText = (SyTextView) findViewById(R.id.btn_kf_cancel);
            kfCancelText.setOnClickListener(new View.OnClickListener() {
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
            kfAdapter = new KfAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(context);
            kfRecycler.setLayoutManager(manager);
            kfRecycler.setAdapter(kfAdapter);
        }
        kfAdapter.notifyDataSetChanged();
        kfLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows one row per entry in kfList with the agent's name; tapping the name starts a transfer
     * to that agent.
     */
    class KfAdapter extends RecyclerView.Adapter<KfAdapter.KfHolder> {
        @Override
        public KfHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_kf_online, parent, false);
            return new KfHolder(view);
        }

        @Override
        public void onBindViewHolder(KfHolder holder, int position) {
            KeFuModel model = kfList.get(position);
            holder.titleText.setText(model.name);
            holder.titleText.setOnClickListener(transferClickListener(model.kefu_uid));
        }

        @Override
        public int getItemCount() {
            return kfList.size();
        }

        class KfHolder extends RecyclerView.ViewHolder {

            SyTextView titleText;

            public KfHolder(View itemView) {
                super(itemView);
                titleText = (SyTextView) itemView.findViewById(R.id.tvTitle);
            }
        }
    }


}
