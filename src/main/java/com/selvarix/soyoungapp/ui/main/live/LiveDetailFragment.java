/*
 * Runs the overlay of a live room screen on top of LiveDetailsActivity, for both the host and
 * viewers, with isHost choosing which branches run. init takes a LiveIntoRoom result and fills the
 * host card, viewer count, notice and share fields. It picks live mode (status "0" or "1") or
 * replay mode (status "2"), and for logged-in users joins the chat room through isHxConnected and
 * initRoom. Incoming chat messages flow through msgListener, createMsgByMessage and
 * hxMsgController, which switches on the msg_type attribute to update avatars, the count, O2 state
 * and Lm sessions, or to open the over screen. Outgoing comments go through sendMsgRequest and
 * then sendHxMsg, with one resend after rejoining. Much state is shared with the activity
 * (mLmUserid, mApplyCount, mLivePresenter, hostStopLive), and init touches views, so it must run
 * after onCreateView.
 */
package com.selvarix.soyoungapp.ui.main.live;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.event.chat.HxReConnectEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;
import com.selvarix.soyoungapp.model.PlayBackItem;
import com.selvarix.soyoungapp.model.live.ApplyList;
import com.selvarix.soyoungapp.model.live.LiveIntoRoom;
import com.selvarix.soyoungapp.model.live.LiveOverModel;
import com.selvarix.soyoungapp.model.live.UserCardModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.AddHxDataRequest;
import com.selvarix.soyoungapp.net.live.LiveAddCommentRequest;
import com.selvarix.soyoungapp.net.live.LiveFollowRequest;
import com.selvarix.soyoungapp.net.live.LiveGetUserCardRequest;
import com.selvarix.soyoungapp.net.live.LiveGiveO2Request;
import com.selvarix.soyoungapp.net.live.LiveKickedRoomRequest;
import com.selvarix.soyoungapp.net.live.LiveNoO2Request;
import com.selvarix.soyoungapp.net.live.LiveSilentUserRequest;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.ui.main.live.widget.MediaController;
import com.selvarix.soyoungapp.ui.main.live.widget.MyWindowManager;
import com.selvarix.soyoungapp.ui.main.live.widget.PeriscopeLayout;
import com.selvarix.soyoungapp.ui.main.live.widget.RoomMessagesView;
import com.selvarix.soyoungapp.utils.NotifyUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.utils.ZhiBoLmUtils;
import com.selvarix.soyoungapp.widget.LiveUserPopView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements LiveConstract.IliveFragment so the presenter can push Lm status back through
 * updateLmUi. Most fields below are read by several callbacks running at different times, so check
 * every reader before changing a field's meaning.
 */
public class LiveDetailFragment extends BaseFragment implements LiveConstract.IliveFragment {
    /**
     * Body text of the NOTICE_HOST_PAUSE message the host sends in onStop; the next constant goes
     * with NOTICE_HOST_RESUME in onStart and init.
     */
    private static final String LIVE_AUTHOR_STOP = "主播去去就来,一定等我哦!";
    private static final String LIVE_AUTHOR_RESUME = "主播回来啦,感谢你的耐心等候,对你爱爱爱不完~";
    /**
     * Bundle keys written by newInstance and read in onCreate; the value stored under ARG_PARAM3
     * is read into isHost.
     */
    private static final String ARG_PARAM1 = "stream_id";
    private static final String ARG_PARAM2 = "open_beauty";
    private static final String ARG_PARAM3 = "front_camera";
    private static final String TAG = "LiveDetailFragment";
    /**
     * Handler message codes. GOTO_OVER carries a LiveOverModel in msg.obj, and the two login codes
     * choose which prompt handleMessage shows.
     */
    private static final int GOTO_OVER = -119;
    private static final int CLOSE_MENU = 222;
    private static final int GOTO_LOGIN1 = 333;
    private static final int GOTO_LOGIN2 = 444;
    private static final int CLOSE_MASTER = 111;
    /**
     * Values of the msg_type attribute that hxMsgController compares with equals; a message whose
     * type matches none of them still reaches the generic notice display at the end of that
     * method.
     */
    public static String NOTICE_NORMAL = "1000";
    public static String NOTICE_QUIT = "1001";
    public static String NOTICE_EXITED = "1002";
    public static String NOTICE_KICKED = "1008";
    public static String NOTICE_GIFT = "1011";
    public static String NOTICE_NO_O2 = "1013";
    public static String NOTICE_CHANGE_NUM = "1014";
    public static String NOTICE_HOST_PAUSE = "1015";
    public static String NOTICE_HOST_RESUME = "1016";
    public static String NOTICE_JOIN = "1003";
    public static String NOTICE_CREATE = "1005";
    public static String NOTICE_EXCEPT = "1012";
    public static String NOTICE_FOCUS = "1010";
    public static String NOTICE_SHARE = "1009";
    public static String TPYE_MESSAGE = "1006";
    public static String NOTICE_SILENT = "1007";

    /**
     * Lm message types. Requests and cancels change the host's apply list, HOST_CONNECT_USER
     * starts a session, and CLOSE_LM, GET_TOKEN and LM_SUCCESS follow up on it.
     */
    public static String USER_REQUEST_LM = "1017";
    public static String USER_CANCLE_LM = "1018";
    public static String HOST_CONNECT_USER = "1019";

    public static String CLOSE_LM = "1020";
    public static String GET_TOKEN = "1021";
    public static String LM_SUCCESS = "1022";

    /**
     * Attribute keys that createMsg writes on outgoing messages and createMsgByMessage copies from
     * incoming ones, so both sides must use the same keys.
     */
    public static String EX_NAME = "user_name";//消息发布者
    public static String EX_CONTENT = "msg_content";//消息内容
    public static String EX_AVATAR = "avatar";//头像
    public static String EX_UID = "uid";//uid

    public static String MSG_TYPE = "msg_type";//消息类型

    /**
     * The same list object is handed to AvatarAdapter in onCreateView, so it is changed in place
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    protected List<LiveIntoRoom.User> memberList = new ArrayList<>();
    protected String hostUid = "";
    /**
     * "1" means the viewer already follows the host, and ivFocus is hidden in that case;
     * liveFollowRequest sets it to "1" on success.
     */
    protected String follow_yn = "1";
    /**
     * Copied from the activity in onCreate; when true, a viewer's messageView stays GONE after
     * joining the room.
     */
    protected boolean showAnim = false;
    protected String video_url = "";
    protected int dispearPosition = 0;
    protected float dispearRatio = 0;
    protected String shareContent = "";
    protected String shareImgurl = "";
    protected String shareTitle = "";
    protected String shareUrl = "";
    protected String shareTimelineContent = "";
    /**
     * Replaced in onCreate by the activity's builder, so tracking from this fragment shares the
     * activity's page context.
     */
    FenberexStatistic.Builder statisticBuilder = new FenberexStatistic.Builder();
    /**
     * Holds an elapsedRealtime stamp taken at pause, or, when isServerTime is set, the stream's
     * elapsed milliseconds from the server; liveTimeStart reads it to rebase timeCount.
     */
    long mRecordTime = 0;
    /**
     * Keeps liveTimeStart and liveTimePause from acting twice in a row: each flips the flag only
     * when it is in the opposite state.
     */
    boolean isTimeStart = false;
    boolean isServerTime = false;
    /**
     * Set once LiveNoO2Request reports "0"; after that liveNoO2Request returns early and
     * NOTICE_NO_O2 messages are ignored.
     */
    boolean isNoO2 = false;
    /**
     * Set in onCreate from getActivity(), which assumes the host activity is a
     * LiveDetailsActivity; many Lm branches read and write its public fields.
     */
    LiveDetailsActivity activity;
    protected EMChatRoomChangeListener chatRoomChangeListener;
    private Context mContext;
    private LiveIntoRoom mLiveResult;
    private String chatroomId = "";
    private String zhibo_id = "";
    private View view;
    private PopupWindow masterPop;
    private PopupWindow settingPop;
    private View top_view;
    protected RoomMessagesView messageView;
    protected RecyclerView horizontalRecyclerView;
    protected ImageView ivMaster;
    protected SyTextView masterName;
    private SyTextView sy_notice_txt;
    private SyTextView mHostLmMsg;
    private ImageView mHostLmImage;
    private FrameLayout mLmSetting;

    private View bottomBar;
    private TextView comment_image;
    private ImageView share_image;
    private ImageView set_image;
    private ImageView close_view;

    private CountDownTimer downTime;
    private ImageView present_image;
    private ImageView ivFocus;
    protected SyTextView syLiveTxt;
    protected RelativeLayout commentView;
    protected RelativeLayout rlTopInfo;
    private ImageView play_img;
    private FrameLayout flPlayView;
    private Random mRandom = new Random();
    /**
     * Drives the heart animation in startPeriscope and is cancelled in onDestroyView; a cancelled
     * java.util.Timer throws if asked to schedule again.
     */
    private Timer mTimer = new Timer();

    private String fromName = "";
    private String mAvatar = "";
    private String mUid = "";
    private boolean isHost = false;

    private String stream_id = "";

    /**
     * Set when the host taps share or starts finishing, so that onStop does not announce a pause;
     * onStart clears it again.
     */
    private boolean hostFinish = false;
    protected SyTextView howMany;
    protected float startTime;
    /**
     * Tap counter for O2: a request fires on the tap that finds it equal to O2CLICKCNT.
     */
    private int o2Click = 0;
    private ImageView ivO;
    protected PeriscopeLayout periscopeLayout;
    private MediaController mMediaController;
    private boolean showPeriscope = true;
    /**
     * Viewer count as the server string; shown with a suffix in howMany and compared with
     * NO_O2_MEMBER after parsing.
     */
    private String viewCnt = "0";
    private int screenHeight = 0;
    /**
     * One third of the screen height, set in onCreate; the layout listener in onCreateView treats
     * a change in commentView's bottom larger than this as the keyboard opening or closing.
     */
    private int keyHeight = 0;
    private boolean mIsNeedFB = true;
    /**
     * Defaults to 10 and is replaced in onCreate by Constant.pageCount when that value is
     * positive.
     */
    private int O2CLICKCNT = 10;
    protected Chronometer timeCount;
    /**
     * Tracks whether the viewer count is currently at or above NO_O2_MEMBER; startNoO2Listener
     * does nothing while it is false.
     */
    private boolean NO_O2_MEMBER_FLAG = false;
    /**
     * Count threshold for the no-O2 countdown. The default of 40 is kept when no_gy_user_cnt fails
     * to parse.
     */
    private int NO_O2_MEMBER = 40;
    /**
     * Countdown length in seconds, passed to downTime.setTotalTime.
     */
    private int NO_O2_TIME_SECOND = 180;
    private String masterAvatar = "";
    private boolean isVisibleToUser = false;
    // platform注册环信失败，再次尝试
    private boolean justFirstTry = false;
    private boolean isOnStart = false;//判断是否在前台
    /**
     * Written by the gift-burst background threads and read on the main thread by the heart timer,
     * hence volatile.
     */
    private volatile boolean isGiftAnim = false;

    /**
     * 0 before init, 1 for a live stream (status "0" or "1"), 2 for a replay (status "2"); other
     * code uses it to pick input, finish and scrolling behaviour.
     */
    private int isLiveStreaming = 0;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment, normally the main thread; view work in the cases below relies on that.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 1 and 0 do: each adds one heart, and what 1 sends is the flag that the
                // gift-burst threads in hxMsgController post ten times.
                case 1:
                    if (periscopeLayout != null) {
                        periscopeLayout.addHeart(1, true);
                    }

                    break;
                case 0:
                    if (periscopeLayout != null) {
                        periscopeLayout.addHeart(1, false);
                    }
                    break;
                // Opens the over screen with the model built by gotoOverActivity, then finishes
                // the activity; if getActivity() fails, the activity saved in mContext is finished
                // instead.
                case GOTO_OVER:
                    LiveOverModel navigate = (LiveOverModel) msg.obj;
                    new Router("/app/live_over").build().withSerializable("model", navigate).withBoolean("ishost", false).navigation(context);
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                        ((LiveDetailsActivity) mContext).finish();
                        e.printStackTrace();
                    }
                    break;
                // Posted 100ms after a silence, kick or report dialog button; it dismisses
                // masterPop, so it assumes showMasterPop has run.
                case CLOSE_MASTER:
                    masterPop.dismiss();
                    break;
                case CLOSE_MENU:
                    cardPopup.dismiss();
                    break;
                // Posted 30s after a logged-out viewer enters a live room (startCheckLogin(30)).
                // Both buttons call startCheckLogin(120), and since 120 is not 30 that queues
                // GOTO_LOGIN2 two minutes later.
                case GOTO_LOGIN1:
                    if (Tools.getIsLogin(context)) {
                        return;
                    }
                    String title = getResources().getString(R.string.zhibo_login_alert_txt);
                    AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(), title, "关闭", "立即登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startCheckLogin(120);
                        }

                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startCheckLogin(120);
                            Tools.isLogin((Activity) context);
                        }
                    }, false);
                    break;
                // The second prompt, which does not reschedule itself, so a logged-out viewer sees
                // at most these two timed prompts; a login in the meantime makes both cases return
                // early.
                case GOTO_LOGIN2:
                    if (Tools.getIsLogin(context)) {
                        return;
                    }

                    String title1 = getResources().getString(R.string.zhibo_login_alert_txt);
                    AlertDialogQueueUtil.showCommonDialogWithButtons(getActivity(), title1, "关闭", "立即登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogQueueUtil.dismissCurrent();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogQueueUtil.dismissCurrent();
                            Tools.isLogin((Activity) context);

                        }
                    }, false);
                    break;
            }
        }
    };
    private OnFragmentInteractionListener mListener;

    /**
     * Factory that packs the three values into the argument bundle, which onCreate reads back.
     */
    public static LiveDetailFragment newInstance(String param1, boolean open_beauty, boolean front_camera) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, open_beauty);
        args.putBoolean(ARG_PARAM3, front_camera);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty content, cancel or ok text falls back to the zhibo_login resources. Confirming removes
     * any queued GOTO_LOGIN1 or GOTO_LOGIN2 message so no timed prompt appears on top of the login
     * flow.
     */
    private void alertLogin(String content, String cancel, String ok) {
        if (TextUtils.isEmpty(content)) {
            content = getResources().getString(R.string.zhibo_login_alert_txt);
        }
        if (TextUtils.isEmpty(cancel)) {
            cancel = getResources().getString(R.string.zhibo_login_cancel);
        }
        if (TextUtils.isEmpty(ok)) {
            ok = getResources().getString(R.string.zhibo_login_confirm);
        }
        AlertDialogQueueUtil.showCommonDialogWithButtons(getActivity(), content, cancel, ok, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.removeMessages(GOTO_LOGIN1);
                handler.removeMessages(GOTO_LOGIN2);
                Tools.isLogin((Activity) context);
                AlertDialogQueueUtil.dismissCurrent();
            }
        }, false);
    }

    /**
     * Registered by addMsgEventListener after the room is joined and removed in
     * unRegisterChatListener. UI work reached from here is posted through runOnUiThread or
     * Global.postMain.
     */
    private EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            LogUtils.d(TAG, "onMessageReceived");
            // A null or empty batch returns early.
            if (messages == null || messages.size() <= 0) {
                return;
            }

            for (EMMessage message : messages) {
                // Drops messages more than 10 seconds old, so a notice sent 12 seconds ago, for
                // example a replayed room history, does not fire avatar, count or finish logic
                // again.
                if (System.currentTimeMillis() - message.getMsgTime() > 10000) {
                    continue;
                }
                final EmMessageModel emMessageModel = createMsgByMessage(message);
                LogUtils.d("=====CHAT_Receive:message");
                hxMsgController(emMessageModel);
                // A message that is not for the chat room raises a system notification, but only
                // for a certified doctor who is not the host.
                if (message.getChatType() != EMMessage.ChatType.ChatRoom) {
                    if (FlagSpUtils.isCertifiedDoctor(context)) {
                        if (!isHost) {
                            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            NotifyUtils.getNotifyBuilder(context, mNotificationManager, emMessageModel, true);
                        }

                    }
                }

            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messageList) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    /**
     * For a logged-in user it swaps the bottom bar for the input row and focuses the input. The
     * keyboard opens 100ms later so the input is visible and focused first; during a live stream
     * the chat list is also scrolled to the bottom. Logged-out users get the login dialog instead.
     */
    private View.OnClickListener showInputView() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (Tools.getIsLogin(context)) {
                    bottomBar.setVisibility(View.INVISIBLE);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setShowInputView(true);
                    messageView.getInputView().requestFocus();
                    messageView.getInputView().requestFocusFromTouch();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputUtils.showKeyboard(mContext, messageView.getInputView());
                            if (isLiveStreaming == 1 && messageView != null) {
                                messageView.zhiboListToBottom();
                            }

                        }
                    }, 100);
                } else {
                    alertLogin("", "", "");
                }
            }
        };
    }

    /**
     * Example with O2CLICKCNT 10: taps 1 to 10 raise o2Click from 0 to 10, tap 11 finds 10, sends
     * the request and resets to 0, then increments to 1. So the first request comes on tap 11 and
     * later ones every 10 taps. Each tap also adds one heart.
     */
    private View.OnClickListener getGiveO2Click() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.getIsLogin(context)) {
                    if (o2Click == O2CLICKCNT) {
                        giveO2Request();
                        o2Click = 0;
                    }
                    o2Click++;
                    periscopeLayout.addHeart(1, false);
                } else {
                    ToastUtils.showShortToast(context, "登录后才可以给喜欢的主播供氧哦~");
                }
            }
        };
    }

    /**
     * Each returns a listener that opens a confirmation dialog for the given user id.
     */
    private View.OnClickListener kickedClick(final String fid) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                liveKickedRoomRequest(fid);
            }
        };
    }

    private View.OnClickListener silentClick(final String fid) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                liveSilendRequest(fid);
            }
        };
    }

    /**
     * Delegates to the activity and then closes the settings popup; the next factory does the same
     * for switching the camera.
     */
    private View.OnClickListener beautyClick() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ((LiveDetailsActivity) mContext).beautyClick();
                settingDismiss();
            }
        };
    }


    private View.OnClickListener switchCamerClick() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ((LiveDetailsActivity) mContext).switchCamerClick();
                settingDismiss();
            }
        };
    }

    /**
     * Tapping the message list closes the input row and keyboard and restores the bottom bar.
     */
    private View.OnClickListener hideKeyBoradListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messageView.setShowInputView(false);
                bottomBar.setVisibility(View.VISIBLE);
                InputUtils.hideKeyboard(mContext, messageView.getInputView());
            }
        };
    }

    private View.OnClickListener getCommitClick() {
        return showInputView();

    }

    /**
     * 把商品内容放到消息页面
     */
    protected EmMessageModel createGoodsMsg(String goodsPic, String price, String zhegegoods) {
        EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(zhegegoods);
        message.addBody(body);
        message.setAttribute(EX_NAME, fromName);
        message.setAttribute(EX_CONTENT, zhegegoods);
        message.setAttribute(EX_AVATAR, mAvatar);
        message.setAttribute("uid", mUid);

        message.setAttribute(RoomMessagesView.sLocalGoodsType, 1);
        message.setAttribute("goods_pic", goodsPic);
        message.setAttribute("price", price);
        message.setAttribute("title", zhegegoods);

        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setTo(chatroomId);
        return message;
    }

    /**
     * 消息主体内容，包含基本信息+不同类型的消息主体
     */
    protected EmMessageModel createMsg(String content_msg, final String type) {
        if (content_msg == null) {
            content_msg = "";
        }
        final String content = content_msg;
        EmMessageModel message = EmMessageModel.creat(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(content);
        message.addBody(body);
        message.setAttribute(EX_NAME, fromName);
        message.setAttribute(MSG_TYPE, type);
        message.setAttribute(EX_CONTENT, content);
        message.setAttribute(EX_AVATAR, mAvatar);
        message.setAttribute("uid", mUid);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setTo(chatroomId);
        return message;
    }

    /**
     * Text of the last message whose send failed or was attempted while offline; initRoom(null)
     * resends it after rejoining, and sendHxMsg clears it on success.
     */
    private String faileContent = "";

    /**
     * When the chat client is connected and logged in, it joins the room directly. Otherwise it
     * posts an UNREG reconnect event and logs in with the stored credentials, joining on success.
     * If credentials are empty on the first try, it asks the server to create them and calls
     * itself again when that succeeds. A null result sends the join into the rejoin-and-resend
     * path of initRoom.
     */
    private void isHxConnected(final LiveIntoRoom result) {
        if (EMClientProxy.getInstance().isConnected2() && EMClientProxy.getInstance().isLoggedInBefore2()) {
            initRoom(result);
        } else {
            try {
                EventBus.getDefault().post(new HxReConnectEvent(HxReConnectEvent.UNREG));
                String username = LoginDataCenterController.getInstance().getUsername();
                String password = LoginDataCenterController.getInstance().getPassword();
                // With justFirstTry already set, empty credentials fall through to ChatUtils.login
                // below.
                if ((TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) && !justFirstTry) {
                    justFirstTry = true;
                    HttpManager.send(new AddHxDataRequest(mUid, new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            if (response != null && response.isSuccess()) {
                                isHxConnected(result);
                            }
                        }
                    }));
                    return;
                }

                ChatUtils.login(username, password, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        initRoom(result);
                        LogUtils.e("LIVE=====onSuccess");
                    }

                    @Override
                    public void onError(int code, String error) {
                        LogUtils.e("LIVE=====环信登陆onError");
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        LogUtils.e("LIVE=====onProgress");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a local copy with fixed keys, whatever the sender used. msg_type is taken from
     * msg_type or else type_app, and msg_content from msg_content or else content. A message with
     * only type_app "1003" ends up with msg_type "1003"; with neither key, MSG_TYPE is left unset,
     * so hxMsgController keeps its default "0" and drops it. The remaining keys are copied with
     * empty defaults, except uid, which defaults to "0".
     */
    protected EmMessageModel createMsgByMessage(EMMessage message) {
        EmMessageModel emMessageModel = EmMessageModel.creat(EMMessage.Type.TXT);
        emMessageModel.addBody(message.getBody());

        if (!TextUtils.isEmpty(message.getStringAttribute(MSG_TYPE, ""))) {
            emMessageModel.setAttribute(MSG_TYPE, message.getStringAttribute(MSG_TYPE, "0"));
        } else if (!TextUtils.isEmpty(message.getStringAttribute("type_app", ""))) {
            emMessageModel.setAttribute(MSG_TYPE, message.getStringAttribute("type_app", "0"));
        }

        if (!TextUtils.isEmpty(message.getStringAttribute(EX_CONTENT, ""))) {
            emMessageModel.setAttribute(EX_CONTENT, message.getStringAttribute(EX_CONTENT, "0"));
        } else if (!TextUtils.isEmpty(message.getStringAttribute("content", ""))) {
            emMessageModel.setAttribute(EX_CONTENT, message.getStringAttribute("content", "0"));
        }

        emMessageModel.setAttribute("meeting_info", message.getStringAttribute("meeting_info", ""));
        emMessageModel.setAttribute(EX_NAME, message.getStringAttribute(EX_NAME, ""));
        emMessageModel.setAttribute(EX_AVATAR, message.getStringAttribute(EX_AVATAR, ""));
        emMessageModel.setAttribute(EX_UID, message.getStringAttribute(EX_UID, "0"));
        emMessageModel.setAttribute("user_cnt", message.getStringAttribute("user_cnt", ""));
        emMessageModel.setAttribute("user_cnt_type", message.getStringAttribute("user_cnt_type", ""));
        emMessageModel.setAttribute("view_cnt", message.getStringAttribute("view_cnt", ""));
        emMessageModel.setAttribute("video_time", message.getStringAttribute("video_time", ""));
        emMessageModel.setAttribute("xy_user_count", message.getStringAttribute("xy_user_count", ""));
        emMessageModel.setAttribute("share_notice", message.getStringAttribute("share_notice", ""));
        emMessageModel.setAttribute("share_img", message.getStringAttribute("share_img", ""));
        emMessageModel.setAttribute("share_title", message.getStringAttribute("share_title", ""));
        emMessageModel.setAttribute("share_content", message.getStringAttribute("share_content", ""));
        emMessageModel.setAttribute("share_url", message.getStringAttribute("share_url", ""));
        emMessageModel.setChatType(EMMessage.ChatType.ChatRoom);
        emMessageModel.setTo(chatroomId);
        return emMessageModel;
    }

    /**
     * Returns false before onCreateView and after onDestroyView, when messageView is null.
     */
    public boolean isShowInputView() {
        if (messageView == null) {
            return false;
        }
        return messageView.isShowInputView();
    }

    /**
     * Unlike isShowInputView it does not check for null, so it must only be called while the view
     * exists.
     */
    public void hideCommentView() {
        InputUtils.hideKeyboard(context, messageView.getInputView());
        messageView.setShowInputView(false);
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void setmRecordTime(long time) {
        mRecordTime = time;
    }

    public void setmIsNeedFB(boolean mIsNeedFB) {
        this.mIsNeedFB = mIsNeedFB;

    }


    /**
     * 直播暂停
     */
    public void liveTimePause() {
        if (timeCount == null) {
            return;
        }
        if (isTimeStart) {
            isTimeStart = !isTimeStart;
            timeCount.stop();
            mRecordTime = SystemClock.elapsedRealtime();
            LogUtils.v("==LIVEC:mRecordTime = " + mRecordTime);
        }
    }

    /**
     * 直播开始
     */
    public void liveTimeStart() {
        if (timeCount == null) {
            return;
        }
        if (!isTimeStart) {
            isTimeStart = !isTimeStart;
            if (mRecordTime != 0) {
                LogUtils.v("==LIVEC:mRecordTime = " + mRecordTime);
                if (isServerTime) {
                    isServerTime = false;
                    timeCount.setBase(SystemClock.elapsedRealtime() - mRecordTime);
                } else {
                    timeCount.setBase(timeCount.getBase() + (SystemClock.elapsedRealtime() - mRecordTime));
                }
            } else {
                timeCount.setBase(SystemClock.elapsedRealtime());
            }
            timeCount.setVisibility(View.VISIBLE);
            timeCount.start();
        }
    }

    /**
     * A host returning to the foreground announces the resume to the room and shows it locally,
     * unless hostFinish says the host left on purpose, for example for sharing. Clearing
     * hostFinish afterwards means the next onStop announces a pause again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isHost && !hostFinish) {
            EmMessageModel message = createMsg(LIVE_AUTHOR_RESUME, NOTICE_HOST_RESUME);
            EMClientProxy.getInstance().sendMessage2(message);
            messageView.refreshNotice(message);
        }
        isOnStart = true;
        hostFinish = false;
    }

    /**
     * Runs before super.onStop so the pause notice is sent while the fragment is still started.
     */
    @Override
    public void onStop() {
        if (isHost && !hostFinish) {
            EmMessageModel message = createMsg(LIVE_AUTHOR_STOP, NOTICE_HOST_PAUSE);
            EMClientProxy.getInstance().sendMessage2(message);
            messageView.refreshNotice(message);
        }
        isOnStart = false;
        super.onStop();
    }

    /**
     * Both accessors need onCreateView to have run; mMediaController is null before that.
     */
    public void setMediaControllerVisible(int visible) {
        mMediaController.setVisibility(visible);
    }

    public MediaController getmMediaController() {
        return mMediaController;
    }

    /**
     * Loads one room result into the views. It reads the current user from UserDataSource, sets up
     * host or viewer listeners, fills host, notice, share and count fields, and chooses live or
     * replay by status. Views are dereferenced without null checks, so it must be called after
     * onCreateView.
     */
    public void init(LiveIntoRoom result, boolean ishost, boolean liveStreaming) {
        mLiveResult = result;
        mUid = UserDataSource.getInstance().getUid();
        fromName = UserDataSource.getInstance().getUser().getNickname();
        mAvatar = UserDataSource.getInstance().getUser().getAvatar();
        if (comment_image != null) {
            comment_image.setHint(Tools.getIsLogin(context) ? R.string.zhibo_input_hint_logined : R.string.zhibo_input_hint_unlogin);
        }
        this.isHost = ishost;
        if (set_image != null) {
            set_image.setVisibility(isHost ? View.VISIBLE : View.GONE);
        }

        // For viewers, tapping the comment area closes the input and counts toward O2 the same way
        // ivO does; here the login check runs only on the tap that reaches O2CLICKCNT.
        if (!ishost) {
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        messageView.setShowInputView(false);
                        bottomBar.setVisibility(View.VISIBLE);
                        InputUtils.hideKeyboard(mContext, messageView.getInputView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (o2Click == O2CLICKCNT) {
                        if (Tools.getIsLogin(context)) {
                            giveO2Request();
                            o2Click = 0;
                        } else {
                            ToastUtils.showShortToast(context, "登录后才可以给喜欢的主播供氧哦~");
                        }
                    }
                    o2Click++;
                    periscopeLayout.addHeart(1, false);
                }
            });
        }
        zhibo_id = result.zhibo_id;
        chatroomId = result.room_id;
        // Host card, follow state and the avatar click are set only when the host user has a
        // non-empty avatar.
        if (result.zhubo_user != null && !TextUtils.isEmpty(result.zhubo_user.avatar)) {
            masterAvatar = result.zhubo_user.avatar;
            Tools.displayImageHead(context, masterAvatar, ivMaster);
            hostUid = result.zhubo_user.uid;
            follow_yn = result.follow_yn;
            masterName.setText(result.zhubo_user.user_name);
            ivMaster.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    getUserCardInfo(hostUid);
                }
            });
        }
        // A missing or non-numeric no_gy_user_cnt keeps the previous threshold.
        try {
            NO_O2_MEMBER = Integer.parseInt(result.no_gy_user_cnt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        shareTitle = result.share_title;
        shareUrl = result.share_url;
        shareImgurl = result.share_img;
        shareContent = result.share_content;
        shareTimelineContent = result.share_content;
        String status = result.status;
        viewCnt = result.user_cnt;
        String viewerNum = viewCnt;
        // The text starts with the placeholder "img  ", and MyCenterImgSpa is spanned over exactly
        // those five characters, so the notice icon appears in their place before the
        // announcement.
        if (mLiveResult != null) {
            if (TextUtils.isEmpty(mLiveResult.announcement)) {
                sy_notice_txt.setVisibility(View.GONE);
            } else {
                sy_notice_txt.setVisibility(View.VISIBLE);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("img  ").append("  ").append(mLiveResult.announcement);
                SpannableString sBuilder = new SpannableString(stringBuffer);
                sBuilder.setSpan(new MyCenterImgSpa(context, R.drawable.live_notice_icon), 0, "img  ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sy_notice_txt.setText(sBuilder);
            }
        }
        // Live mode. meeting_yn "1" shows the Lm entry, the member strip is filled, and the chat
        // room is joined only for logged-in users. Hearts start, and startCheckLogin(30) queues
        // the first login prompt for logged-out viewers.
        if ("1".equals(status) || "0".equals(status)) {
            if ("1".equals(result.meeting_yn)) {
                mLmSetting.setVisibility(View.VISIBLE);
            }
            viewerNum = viewerNum + "人在看";
            isLiveStreaming = 1;
            showMemberList(result.user_list);
            commentView.setVisibility(View.VISIBLE);
            if (Tools.getIsLogin(context)) {
                isHxConnected(result);
            }
            startPeriscope();
            startCheckLogin(30);
        } else if ("2".equals(status)) {
            timeCount.setVisibility(View.GONE);
            showPeriscope = false;
            isLiveStreaming = 2;
            viewerNum = viewerNum + "人看过";
            commentView.setOnClickListener(null);
            setRoomMsgListener(messageView.mPlayBack);
            ivO.setVisibility(View.GONE);
            startPeriscope();
        }
        howMany.setText(viewerNum);

        // Viewers keep the RTMP url for live and replay_url for replay; video_url is read
        // elsewhere to start playback. The follow button stays hidden in the viewer's own room or
        // when follow_yn is "1".
        if (!this.isHost) {
            String url = result.live_rtmp_url;
            if (isLiveStreaming == 2) {
                url = result.replay_url;
                comment_image.setVisibility(View.GONE);
                set_image.setVisibility(View.GONE);
                flPlayView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mUid) && mUid.equals(hostUid)) {
                ivFocus.setVisibility(View.GONE);
            } else {
                ivFocus.setVisibility("1".equals(follow_yn) ? View.GONE : View.VISIBLE);
            }
            video_url = url;
        } else {
            ivFocus.setVisibility(View.GONE);
            ivO.setVisibility(View.INVISIBLE);
            // During a live stream a touch on the host's comment area passes its coordinates to
            // the activity's onTouchFocus; returning false lets the touch continue to child views.
            if (isLiveStreaming == 1) {
                // 点击聚焦
                commentView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.getId() != messageView.getId()) {
                            if (getActivity() != null) {
                                ((LiveDetailsActivity) getActivity()).onTouchFocus((int) event.getX(), (int) event.getY());
                            }
                        }
                        return false;
                    }
                });
            }


            // When the activity reports an ongoing stream and the server gives an elapsed time,
            // seconds are turned into milliseconds and isServerTime is set, so the next
            // liveTimeStart sets the base from server time. A resume notice is also sent.
            if (isLiveStreaming == 1 && !TextUtils.isEmpty(result.video_time_new) && timeCount != null && liveStreaming) {
                try {
                    isServerTime = true;
                    mRecordTime = Long.parseLong(result.video_time_new) * 1000;

                    try {
                        final EmMessageModel message = createMsg(LIVE_AUTHOR_RESUME, NOTICE_HOST_RESUME);
                        EMClientProxy.getInstance().sendMessage2(message);

                        messageView.refreshNotice(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }

        //如果有promote商品
        if (result.product != null && !TextUtils.isEmpty(result.product.pid)) {
            final EmMessageModel goodsMessage = createGoodsMsg(result.product.img_cover, result.product.price_online, result.product.title);
            if (!isHost) {
                repeatHandler.postDelayed(runnable = new Runnable() {
                    @Override
                    public void run() {
                        repeatMessage(goodsMessage, status);
                    }
                }, 60000);
            }
        }
        // Tapping a goods card opens the product page through the activity, using the product from
        // this result.
        messageView.setChatGoodsClickListener(new RoomMessagesView.ChatGoodsClickListener() {
            @Override
            public void click() {
                //跳转到商品详情
                ((LiveDetailsActivity) getActivity()).goYueHuiInfo(result.product);
            }
        });

    }

    /**
     * Status "2" puts the goods card into the replay notice list, anything else into the live chat
     * list. The contain checks keep the same card from being added twice.
     */
    private void repeatMessage(final EmMessageModel message, String status) {
        if (!TextUtils.isEmpty(status) && "2".equals(status)) {
            if (messageView != null && !messageView.containNoticeMessage(message)) {
                messageView.refreshPlayBackNotice(message, true);
            }
        } else {
            if (messageView != null && !messageView.containMessage(message)) {
                messageView.refreshSelectLast(message, true);
            }
        }
    }

    /**
     * runnable holds only the last goods runnable posted by init, which onDestroyView removes.
     * stopHandler is set true in onDestroyView.
     */
    Handler repeatHandler = new Handler();
    boolean stopHandler = false;
    Runnable runnable = null;

    /**
     * Sets timeCount's top margin to 30dp on KitKat and newer and 5dp below that, with a 10dp
     * right margin.
     */
    private void resultStatusBar() {
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) timeCount.getLayoutParams());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.setMargins(0, SystemUtils.dip2px(context,  30f), SystemUtils.dip2px(context,  10f), 0);
        } else {
            layoutParams.setMargins(0, SystemUtils.dip2px(context,  5f), SystemUtils.dip2px(context,  10f), 0);
        }
    }

    /**
     * Passed as the first-time flag of LiveGiveO2Request.
     */
    private boolean fristO2 = true;


    /**
     * Removes users without an avatar from the list passed in (so the caller's list is changed),
     * then copies the rest into memberList. The adapter reads memberList, so its count after
     * addAll decides whether it is notified.
     */
    void showMemberList(List<LiveIntoRoom.User> list) {
        memberList.clear();
        Iterator<LiveIntoRoom.User> it = list.iterator();
        while (it.hasNext()) {
            LiveIntoRoom.User next = it.next();
            if (TextUtils.isEmpty(next.avatar)) {
                it.remove();
            }
        }
        rlTopInfo.setVisibility(View.VISIBLE);
        memberList.addAll(list);

        if (horizontalRecyclerView.getAdapter().getItemCount() > 0) {
            horizontalRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public long getmRecordTime() {
        return mRecordTime;
    }


    /**
     * A null result is the rejoin path: join the room again and resend faileContent. A non-null
     * result is the first join: register the message listener and post the join and room notice
     * messages.
     */
    protected void initRoom(final LiveIntoRoom result) {

        if (result == null) {
            // Emits once on join success. A join error never emits, so nothing is resent and
            // faileContent keeps its text.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<String> e) throws Exception {
                    EMClientProxy.getInstance().joinChatRoom2(chatroomId, new EMValueCallBack<EMChatRoom>() {
                        @Override
                        public void onSuccess(EMChatRoom value) {

                            LogUtils.e("LIVE=====重连后加入聊天室");
                            e.onNext("");
                            e.onComplete();
                        }

                        @Override
                        public void onError(int error, String errorMsg) {
                            LogUtils.e("LIVE=====重连后加加入聊天室ERROR" + errorMsg);
                        }
                    });
                }
            }).subscribe(new Consumer<String>() {
                @Override
                public void accept(@NonNull String value) throws Exception {
                    LogUtils.e("LIVE=====重连后重新发送消息");
                    if (!TextUtils.isEmpty(faileContent)) {
                        sendHxMsg(faileContent);
                    }
                }
            });
        } else {
            // The first-join callback: it registers msgListener before posting the greetings, so
            // replies to them are not missed.
            EMClientProxy.getInstance().joinChatRoom2(chatroomId, new EMValueCallBack<EMChatRoom>() {

                @Override
                public void onSuccess(EMChatRoom arg0) {
                    LogUtils.e("LIVE=====加入聊天室");
                    addMsgEventListener();
                    if (result != null) {
                        // The join greeting carries into_user's avatar; the room notice uses
                        // sy_title as the sender name and sy_content as its body.
                        final EmMessageModel message = createMsg(result.msg_content, NOTICE_JOIN);
                        message.setAttribute(LiveDetailFragment.EX_AVATAR, result.into_user.avatar);
                        final EmMessageModel noticeMessage = createMsg(result.sy_content, NOTICE_NORMAL);
                        noticeMessage.setAttribute(LiveDetailFragment.EX_NAME, result.sy_title);
                        onMessageListInit(message, noticeMessage);
                    }
                    LogUtils.e("LIVE=====加入聊天室内容:" + result.sy_content);

                }

                @Override
                public void onError(int error, String errorMsg) {
                    LogUtils.e("LIVE=====加入聊天室ERROR" + errorMsg);

                }
            });
        }


    }

    /**
     * Runs on the UI thread because the join callback arrives from the chat client. It points
     * messageView at chatroomId, then sends the join greeting unless the current user is the host.
     * The room notice is always shown locally; the greeting is shown locally only to non-hosts.
     */
    protected void onMessageListInit(final EmMessageModel message, final EmMessageModel message4) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRoomMsgListener("");
                if (showAnim && !isHost) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                }
                bottomBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(hostUid) || !hostUid.equals(mUid)) {
                    EMClientProxy.getInstance().sendMessage2(message);
                    // The status callback is attached after sendMessage2, and only logs the
                    // outcome.
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("LIVE=====驾到....");
                        }

                        @Override
                        public void onError(int code, String error) {
                            LogUtils.e("LIVE=====驾到...onError.:" + code);
                        }


                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                }
                // Unlike the send condition above, an empty hostUid does not skip this: any viewer
                // whose uid differs from hostUid sees their own join locally.
                if (!hostUid.equals(mUid)) {
                    messageView.refreshNotice(message);
                }
                messageView.refreshNotice(message4);
            }
        });

    }

    /**
     * Pairs with removeMessageListener2 in unRegisterChatListener.
     */
    protected void addMsgEventListener() {
        EMClientProxy.getInstance().addMessageListener2(msgListener);
    }


    /**
     * mContext is the host activity and is cast to LiveDetailsActivity in many listeners.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    public RoomMessagesView getMessageView() {
        return messageView;
    }

    /**
     * Reads stream id, beauty flag and the host flag from the arguments; hosts record startTime,
     * which mFinish uses to choose its wording. keyHeight is derived here, and O2CLICKCNT follows
     * Constant.pageCount when that is positive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stream_id = getArguments().getString(ARG_PARAM1);
            mIsNeedFB = getArguments().getBoolean(ARG_PARAM2);
            isHost = getArguments().getBoolean(ARG_PARAM3);
            if (isHost) {
                startTime = System.currentTimeMillis();
            }
        }
        activity = (LiveDetailsActivity) getActivity();
        statisticBuilder = activity.statisticBuilder;
        screenHeight = SystemUtils.getScreenHeight(getActivity());
        keyHeight = screenHeight / 3;
        showAnim = ((LiveDetailsActivity) getActivity()).showAnim;
        if (Constant.pageCount > 0) {
            O2CLICKCNT = Constant.pageCount;
        }
    }

    /**
     * Status bar height; when it is non-zero, top_view is resized to it so the overlay starts
     * below the bar.
     */
    private int mStatusHeight;

    /**
     * Inflates the overlay, binds views and wires the static listeners. Room-specific listeners
     * and texts are left to init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_detail, container, false);
        ///状态栏的控制
        top_view = view.findViewById(R.id.top_view);
        mStatusHeight = SystemUtils.getStatusBarHeight(getActivity());
        if (mStatusHeight != 0) {
            ((LinearLayout.LayoutParams) top_view.getLayoutParams()).height = mStatusHeight;
        }
        bottomBar = view.findViewById(R.id.bottom_bar);
        timeCount = view.findViewById(R.id.timeCount);
        horizontalRecyclerView = view.findViewById(R.id.horizontalRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets memberList itself, not a copy, so later changes to memberList reach the
        // strip after a notify.
        horizontalRecyclerView.setAdapter(new AvatarAdapter(mContext, memberList));
        horizontalRecyclerView.setNestedScrollingEnabled(false);

        ivMaster = view.findViewById(R.id.ivMaster);
        masterName = view.findViewById(R.id.masterName);
        syLiveTxt = view.findViewById(R.id.syLiveTxt);
        howMany = view.findViewById(R.id.howMany);

        comment_image = view.findViewById(R.id.comment_image);
        present_image = view.findViewById(R.id.present_image);
        share_image = view.findViewById(R.id.share_image);
        close_view = view.findViewById(R.id.close_view);
        ivFocus = view.findViewById(R.id.ivFocus);
        set_image = view.findViewById(R.id.set_image);
        play_img = view.findViewById(R.id.play_img);
        flPlayView = view.findViewById(R.id.flPlayView);
        ivO = view.findViewById(R.id.ivO);
        periscopeLayout = view.findViewById(R.id.periscope_layout);
        commentView = view.findViewById(R.id.commentView);
        rlTopInfo = view.findViewById(R.id.rlTopInfo);
        mMediaController = view.findViewById(R.id.mediaContorller);
        messageView = view.findViewById(R.id.message_view);
        mLmSetting = view.findViewById(R.id.host_lm_image_fl);
        mHostLmMsg = view.findViewById(R.id.host_lm_msg);
        mHostLmImage = view.findViewById(R.id.host_lm_image);
        sy_notice_txt = view.findViewById(R.id.sy_notice_txt);

        // throttleFirst passes the first click in each 600ms window and drops the rest. The host
        // opens the apply list when there are applicants, or gets a toast. A viewer in the fuzhubo
        // role gets a toast while participants exist. Other viewers must be logged in, have the
        // overlay permission and a ready conference before startToLm runs.
        RxView.clicks(mHostLmImage).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {


            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (isHost) {
                    if (activity.mApplyCount > 0) {
                        activity.mLivePresenter.getApplylist(zhibo_id);
                    } else {
                        if (!TextUtils.isEmpty(activity.mLmUserid)) {
                            ToastUtils.showShortToast(context, R.string.live_lm_ing_noperson_text);
                        } else {
                            ToastUtils.showShortToast(context, R.string.live_lm_noperson_text);
                        }

                    }

                } else {
                    if (ZhiBoLmUtils.isFuzhubo(context, isHost, activity.mLmUserid)) {
                        if (activity.mMediaStreamingManager.getParticipantsCount() <= 0) {
                            return;
                        }

                        ToastUtils.showShortToast(context, R.string.live_lm_fuzhubo_start_tips_text);
                    } else {
                        if (!Tools.isLogin(activity)) {
                            return;
                        }
                        if (MyWindowManager.getInstance().checkPermission(context)) {
                            if (!activity.ismConferenceReady) {
                                ToastUtils.showShortToast(context, "您暂时无法连麦，请稍等...");
                                return;
                            }
                            activity.mLivePresenter.startToLm();
                        } else {
                            ToastUtils.showShortToast(context, R.string.window_permiss_warn_text);
                        }
                    }
                }
            }

        });

        // The no-O2 countdown view, driven by startNoO2Listener.
        downTime = view.findViewById(R.id.downTime);


        comment_image.setOnClickListener(getCommitClick());
        messageView.setOnClickListener(hideKeyBoradListener());
        messageView.setHideListener(new RoomMessagesView.IhideListener() {
            @Override
            public void onHide() {
                if (messageView != null) {
                    messageView.setShowInputView(false);
                }
                bottomBar.setVisibility(View.VISIBLE);
                InputUtils.hideKeyboard(mContext, messageView.getInputView());
            }

        });
        // Detects the soft keyboard from commentView's bottom edge. On a 1920px screen keyHeight
        // is 640: a bottom going from 1800 to 1000 (800 > 640) means opened and hides the top
        // info; the reverse means closed and restores the top info, the bottom bar and the hidden
        // input. A zero old or new bottom, as on first layout, is ignored.
        commentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                    LogUtils.v("====监听到软键盘弹起");
                    if (rlTopInfo != null) {
                        rlTopInfo.setVisibility(View.INVISIBLE);
                    }
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                    LogUtils.v("====监听到软件盘关闭");
                    if (rlTopInfo != null) {
                        rlTopInfo.setVisibility(View.VISIBLE);
                    }
                    if (messageView != null) {
                        messageView.setShowInputView(false);
                    }
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Only the host sees set_image (see init), so only the host opens the settings popup.
        set_image.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                showSettingPop();
            }
        });
        // Toggles replay playback on the activity: 0 is sent while playing and 1 while paused;
        // setPause and setStart update the icon.
        play_img.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (((LiveDetailsActivity) getActivity()).mVideoView != null) {
                    if (((LiveDetailsActivity) getActivity()).mVideoView.isPlaying()) {
                        ((LiveDetailsActivity) getActivity()).setVideoViewStatus(0);
                    } else {
                        ((LiveDetailsActivity) getActivity()).setVideoViewStatus(1);
                    }
                }
            }
        });
        /**
         * 关注
         */
        ivFocus.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("livevideo.recommen.attentionanchor");
                if (Tools.getIsLogin(context)) {
                    statisticBuilder.setFromAction("liveshow_info:attentionanchor").setFromActionExt(new String[0]);
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    liveFollowRequest();
                } else {
                    alertLogin("", "", "");
                }
            }
        });
        // Shows the activity's product popup with no arguments and closes it again 5 seconds
        // later.
        present_image.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ((LiveDetailsActivity) mContext).showProductPop(null, null, null, null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LiveDetailsActivity) mContext).productDismiss();
                    }
                }, 5000);
            }
        });
        ivO.setOnClickListener(getGiveO2Click());
        // hostFinish is set before opening the share screen, so the onStop that follows does not
        // send a pause notice. The bundle tells the share screen whether the room is live (status
        // "0" or "1") or a replay; mLiveResult must already be set by init.
        share_image.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setFromAction("liveshow_info:liveinsharing").setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                hostFinish = true;
                TongJiUtils.onEvent("livevideo.liveinsharing");
                ShareNewModel mShareModel = new ShareNewModel();
                mShareModel.content = shareContent;
                mShareModel.imgurl = shareImgurl;
                mShareModel.shareTitle = shareTitle;
                mShareModel.titleUrl = shareUrl;
                mShareModel.wxStr = shareTimelineContent;
                mShareModel.post_imgUrl = shareImgurl;
                mShareModel.shareType = 9;
                mShareModel.share_contenttype = "9";
                Bundle bundle = new Bundle();
                bundle.putString("maga_type", "3");
                if ("1".equals(mLiveResult.status) || "0".equals(mLiveResult.status)) {
                    bundle.putInt("isLiveStreaming", 1);
                } else {
                    bundle.putInt("isLiveStreaming", 0);
                }
                if (mLiveResult.item != null && !TextUtils.isEmpty(mLiveResult.item.name)) {
                    bundle.putString("project_title", mLiveResult.item.name);
                }
                bundle.putString("live_img_url", shareImgurl);
                bundle.putString("user_img_url", mLiveResult.zhubo_user.avatar);
                bundle.putString("user_name", mLiveResult.zhubo_user.user_name);
                bundle.putString("user_cnt", mLiveResult.user_cnt);
                bundle.putString("content_text", mLiveResult.title);
                bundle.putString("share_url", shareUrl);
                ShareInfoActivity.startWithBundle(mContext, mShareModel, bundle);
            }
        });
        return view;
    }

    /**
     * Forwards to mListener, which onDetach clears.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Hides the keyboard before messageView is released, since it needs the input view. It cancels
     * the heart timer and drops every pending handler message, so a delayed login prompt or popup
     * dismissal cannot reach released views, and it removes the goods runnable.
     */
    @Override
    public void onDestroyView() {
        InputUtils.hideKeyboard(mContext, messageView.getInputView());
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (messageView != null) {
            messageView.viewGc();
            messageView = null;
        }
        if (memberList != null) {
            memberList.clear();
            memberList = null;
        }
        if (downTime != null) {
            downTime.reset();
        }
        if (periscopeLayout != null) {
            periscopeLayout = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (repeatHandler != null) {
            if (runnable != null) {
                repeatHandler.removeCallbacks(runnable);
            }

        }
        stopHandler = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The third argument "1" is the follow action. A response data of "0" counts as success: the
     * follow button hides, follow_yn becomes "1" and a FocusChangeEvent tells other screens.
     */
    private void liveFollowRequest() {
        sendRequest(new LiveFollowRequest(zhibo_id, hostUid, "1", new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response != null && response.isSuccess()) {
                    if ("0".equals(response.data)) {
                        ivFocus.setVisibility(View.GONE);
                        follow_yn = "1";
                        EventBus.getDefault().post(new FocusChangeEvent(hostUid, true));
                    }
                }
            }
        }));
    }

    /**
     * Cancel only closes the manage popup. Confirm sends the silence request and closes the manage
     * popup after 100ms and the user card after 500ms; on success the toast shows the request's
     * errorMsg text.
     */
    private void liveSilendRequest(final String fid) {
        AlertDialogCommonUtil.showTwoButtonDialogTitleText(getActivity(), "提示", "确定将该用户禁言吗？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.sendEmptyMessageDelayed(CLOSE_MASTER, 100);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveSilentUserRequest request = new LiveSilentUserRequest(zhibo_id, fid, new HttpResponse.Listener<String>() {
                    @Override
                    public void onResponse(HttpResponse<String> response) {
                        popDismiss();
                        if (response != null && response.isSuccess()) {
                            LiveSilentUserRequest request = (LiveSilentUserRequest) response.request;
                            ToastUtils.showShortToast(mContext, request.errorMsg);
                        }
                    }
                });
                sendRequest(request);
                handler.sendEmptyMessageDelayed(CLOSE_MASTER, 100);
                handler.sendEmptyMessageDelayed(CLOSE_MENU, 500);
            }
        }, false);
    }

    /**
     * Same flow as liveSilendRequest, for removing the user from the room.
     */
    private void liveKickedRoomRequest(final String fid) {
        AlertDialogCommonUtil.showTwoButtonDialogTitleText(getActivity(), "提示", "确定将该用户踢出房间吗？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.sendEmptyMessageDelayed(CLOSE_MASTER, 100);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveKickedRoomRequest request = new LiveKickedRoomRequest(zhibo_id, fid, new HttpResponse.Listener<String>() {
                    @Override
                    public void onResponse(HttpResponse<String> response) {
                        popDismiss();
                        if (response != null && response.isSuccess()) {
                            LiveKickedRoomRequest request = (LiveKickedRoomRequest) response.request;
                            ToastUtils.showShortToast(mContext, request.errorMsg);
                        }
                    }
                });
                sendRequest(request);
                handler.sendEmptyMessageDelayed(CLOSE_MASTER, 100);
                handler.sendEmptyMessageDelayed(CLOSE_MENU, 500);
            }
        }, false);
    }

    /**
     * Sends a chat comment; on success faileContent is cleared and the message is shown. On the
     * first failure the text is saved and initRoom(null) rejoins and resends it. If the resend of
     * the same text also fails, faileContent is cleared and nothing more is tried, so each text
     * gets at most one automatic retry.
     */
    private void sendHxMsg(final String content_msg) {
        final EmMessageModel message = createMsg(content_msg, TPYE_MESSAGE);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                faileContent = "";
                messageView.refreshSelectLast(message);
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.e("LIVE=====sendMsgError=:" + code);

                if (TextUtils.equals(content_msg, faileContent)) {
                    faileContent = "";
                    return;
                }
                faileContent = content_msg;
                initRoom(null);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        // The status callback is attached before sending, so the success and error outcomes reach
        // it.
        EMClientProxy.getInstance().sendMessage2(message);
    }

    /**
     * The server records the comment first; only an errorCode of 0 lets it go out over chat, any
     * other code shows errorMsg instead.
     */
    private void sendMsgRequest(final String content) {
        sendRequest(new LiveAddCommentRequest(zhibo_id, content, new HttpResponse.Listener<Integer>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response != null && response.isSuccess()) {
                    LiveAddCommentRequest model = (LiveAddCommentRequest) response.request;
                    if (model.errorCode != 0) {
                        ToastUtils.showShortToast(mContext, model.errorMsg);
                    } else {
                        sendHxMsg(content);
                    }
                }
            }
        }));

    }

    /**
     * fristO2 is cleared right after sending, not in the response, so rapid taps that follow are
     * reported as not first. A non-zero errorCode shows a task toast with missionStatus.
     */
    protected void giveO2Request() {
        periscopeLayout.addHeart4O2();
        sendRequest(new LiveGiveO2Request(zhibo_id, fristO2, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response != null && response.isSuccess()) {
                    fristO2 = false;
                    LiveGiveO2Request model = (LiveGiveO2Request) response.request;
                    if (model.errorCode != 0) {
                        TaskToastUtils.showTaskToast(mContext, model.missionStatus, model.errorMsg);
                    }
                }
            }
        }));
        fristO2 = false;
    }

    /**
     * The activity's hostStopLive flag lets only the first end notice open the over screen, even
     * if both NOTICE_QUIT and NOTICE_EXCEPT arrive. The over model is filled from message
     * attributes; getStringAttribute without a default throws for a missing key, and fields after
     * that point stay unset. Navigation goes through handler so it runs on that handler's thread.
     */
    private void gotoOverActivity(EmMessageModel message) {
        if (getActivity() != null) {
            if (((LiveDetailsActivity) getActivity()).hostStopLive) {
                return;
            }
            ((LiveDetailsActivity) getActivity()).hostStopLive = true;
        }
        LiveOverModel overModel = new LiveOverModel();
        LiveOverModel.ZhiBoInfo zhiBoInfo = new LiveOverModel.ZhiBoInfo();
        LiveOverModel.ShareInfo shareInfo = new LiveOverModel.ShareInfo();
        try {
            zhiBoInfo.user_name = message.getStringAttribute("user_name");
            zhiBoInfo.view_cnt = message.getStringAttribute("view_cnt");
            zhiBoInfo.video_time = message.getStringAttribute("video_time");
            zhiBoInfo.xy_user_count = message.getStringAttribute("xy_user_count");
            zhiBoInfo.avatar = masterAvatar;
            LogUtils.v("======直播结束时MESSAGE:" + zhiBoInfo.avatar);
            zhiBoInfo.create_uid = message.getStringAttribute("uid");
            shareInfo.share_notice = message.getStringAttribute("share_notice");
            shareInfo.share_img = message.getStringAttribute("share_img");
            shareInfo.share_title = message.getStringAttribute("share_title");
            shareInfo.share_url = message.getStringAttribute("share_url");
            shareInfo.share_content = message.getStringAttribute("share_content");
            zhiBoInfo.is_follow = follow_yn;
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        overModel.zhibo_info = zhiBoInfo;
        overModel.share_info = shareInfo;
        Message msg = new Message();
        msg.what = GOTO_OVER;
        msg.obj = overModel;
        LogUtils.v("======直播结束时HANDLER发送");
        handler.sendMessage(msg);
    }

    /**
     * Routes a normalized incoming message by its msg_type. A message with type "0", or without a
     * type, is dropped. Plain text goes straight into the chat list and returns. Most other types
     * update state and then fall through to the end, where a non-empty body is also shown as a
     * notice; some branches return early to skip that display.
     */
    private void hxMsgController(final EmMessageModel message) {
        if (message == null) {
            return;
        }
        String type = "0";
        String hxUid = "";
        try {
            type = message.getStringAttribute(MSG_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.v("======ChatType=" + type);
        if ("0".equals(type)) {
            return;
        }
        try {
            hxUid = message.getStringAttribute(EX_UID);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        if (TPYE_MESSAGE.equals(type)) {
            if (messageView != null) {
                messageView.refreshSelectLast(message);
            }
        } else {
            // When the removed uid is the current user, a toast is shown and the activity
            // finishes; otherwise the user's avatar is taken off the strip.
            if (NOTICE_KICKED.equals(type)) {
                LogUtils.v("被踢啦..");
                if (!TextUtils.isEmpty(mUid) && mUid.equals(hxUid)) {
                    Global.postMain(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(context, getString(R.string.live_kicked_user_txt));
                        }
                    });
                    getActivity().finish();
                } else {
                    onRoomMemberExited(genHxAvatar(message));
                }

            } else if (NOTICE_JOIN.equals(type)) {
                onRoomMemberAdded(genHxAvatar(message));
                if (!isHost) {
                    activity.mLivePresenter.showLmTipsPop(activity.root_layout, activity.getResources().getString(R.string.live_lm_fuzhobo_tips_text), SharedPreferenceUtils.getBoolean2(context, "fuzhubo_lm_tips", false), SystemUtils.dip2px(context, 30f), SystemUtils.dip2px(context, 50f));
                    SharedPreferenceUtils.putBoolean(context, "fuzhubo_lm_tips", true);
                }
            } else if (NOTICE_QUIT.equals(type)) {
                gotoOverActivity(message);
            } else if (NOTICE_EXCEPT.equals(type)) {
                gotoOverActivity(message);
            } else if (NOTICE_EXITED.equals(type)) {
                onRoomMemberExited(genHxAvatar(message));
            } else if (NOTICE_NO_O2.equals(type)) {
                if (isNoO2) {
                    return;
                }
                periscopeLayout.setO2Type(2);
            } else if (NOTICE_GIFT.equals(type)) {
                startNoO2Listener();
                periscopeLayout.setO2Type(1);
                try {
                    if (isVisibleToUser && isOnStart && !isGiftAnim) {
                        if (isHost) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    isGiftAnim = true;
                                    for (int i = 0; i < 10; i++) {
                                        if (i == 9) {
                                            isGiftAnim = false;
                                        }
                                        try {
                                            Thread.sleep(150);
                                            handler.sendEmptyMessage(1);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        } else {
                            if (!TextUtils.isEmpty(mUid) && !mUid.equals(hxUid)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isGiftAnim = true;
                                        for (int i = 0; i < 10; i++) {
                                            if (i == 9) {
                                                isGiftAnim = false;
                                            }
                                            try {
                                                Thread.sleep(150);
                                                handler.sendEmptyMessage(1);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                    // A gift whose gong_yang_display_yn is not 1 returns before the notice
                    // display. If the attribute is missing, the exception is caught and the notice
                    // is still shown.
                    if (1 != message.getIntAttribute("gong_yang_display_yn")) {
                        return;
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else if (NOTICE_CHANGE_NUM.equals(type)) {
                try {
                    onRoomCntChange(message.getStringAttribute("user_cnt"));

                    final String user_cnt_type = message.getStringAttribute("user_cnt_type");
                    if ("2".equals(user_cnt_type)) {
                        onRoomMemberExited(genHxAvatar(message));
                    } else if ("1".equals(user_cnt_type)) {
                        onRoomMemberAdded(genHxAvatar(message));
                    }
                } catch (HyphenateException e1) {
                    e1.printStackTrace();
                }
            } else if (USER_REQUEST_LM.equals(type)) {
                try {
                    ApplyList mUserInfo = JSON.parseObject(message.getStringAttribute("meeting_info"), ApplyList.class);
                    try {
                        if (isHost) {
                            activity.mLivePresenter.zhuboUpdateApply(activity.mLmPersonListMode, mUserInfo, LiveConstract.PersonUdate.PERSON_ADD);
                        }
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else if (USER_CANCLE_LM.equals(type)) {
                ApplyList mUserInfo = null;
                try {
                    mUserInfo = JSON.parseObject(message.getStringAttribute("meeting_info"), ApplyList.class);
                    if (isHost) {
                        activity.mLmUserid = "";
                        activity.mTwoZhuboMode = null;
                        activity.mLivePresenter.zhuboUpdateApply(activity.mLmPersonListMode, mUserInfo, LiveConstract.PersonUdate.PERSON_CUT);
                    }
                    if (ZhiBoLmUtils.isFuzhubo(context, isHost, mUserInfo.uid)) {
                        activity.mTwoZhuboMode = null;
                        activity.mLmUserid = "";
                        activity.mApplyStatues = "0";
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    if (mUserInfo != null) {
                        activity.mLivePresenter.endMeeting(zhibo_id, mUserInfo.uid);
                    }
                }
            } else if (CLOSE_LM.equals(type)) {

                if (getActivity() == null) {
                    return;
                }
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && activity.mNormalPersonLayout != null) {
                            activity.mNormalPersonLayout.setVisibility(View.GONE);
                        }
                    }
                }, 1500);

                try {
                    ApplyList mUserInfo = JSON.parseObject(message.getStringAttribute("meeting_info"), ApplyList.class);
                    if (isHost) {
                        activity.mLivePresenter.zhuboUpdateApply(activity.mLmPersonListMode, mUserInfo, LiveConstract.PersonUdate.PERSON_CUT);
                        activity.mLivePresenter.stopConferenceInternal(false);
                    }
                    if (ZhiBoLmUtils.isFuzhubo(context, isHost, mUserInfo.uid)) {
                        activity.mLivePresenter.stopConferenceInternal(false);
                        Global.postMain(new Runnable() {
                            @Override
                            public void run() {
                                Tools.displayImage(context, Constant.drawableUriPrefix + "2131232790", mHostLmImage);
                            }
                        });
                        activity.mApplyStatues = "0";
                        activity.mLmUserid = "";
                    }

                    if (messageView != null) {
                        messageView.refreshNotice(message);
                        return;
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else if (GET_TOKEN.equals(type)) {
                if (isHost) {
                    activity.mIsTokenError = false;
                }
            } else if (LM_SUCCESS.equals(type)) {
                try {
                    ApplyList mUserInfo = JSON.parseObject(message.getStringAttribute("meeting_info"), ApplyList.class);

                    activity.mLivePresenter.succeedConference();
                    if (ZhiBoLmUtils.isGuanZhong(context, isHost, mUserInfo.uid)) {
                        activity.mGuanzhongMode = mUserInfo;
                        activity.mLivePresenter.getUserCardInfo(mUserInfo.uid);
                    }
                    if (messageView != null) {
                        messageView.refreshNotice(message);
                        return;
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else if (HOST_CONNECT_USER.equals(type)) {
                ApplyList mUserInfo = null;
                try {
                    mUserInfo = JSON.parseObject(message.getStringAttribute("meeting_info"), ApplyList.class);
                    if (isHost || ZhiBoLmUtils.isFuzhubo(context, isHost, mUserInfo.uid)) {
                        activity.mTwoZhuboMode = mUserInfo;
                        activity.mLmUserid = mUserInfo.uid;
                        activity.mLivePresenter.startConferenceInternal(isHost, zhibo_id, mUserInfo.uid, mUserInfo.meeting_user_id, mLiveResult.zhibo_roomname, mLiveResult.meeting_token, ((LiveBaseActivity) getActivity()).mRtcStartConferenceCallback);

                        if (ZhiBoLmUtils.isFuzhubo(context, isHost, mUserInfo.uid)) {
                            Global.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    Tools.displayImage(context, Constant.drawableUriPrefix + "2131232790", mHostLmImage);
                                }
                            });
                        }
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    if (mUserInfo != null) {
                        activity.mLivePresenter.endMeeting(zhibo_id, mUserInfo.uid);
                    }
                }
            }

            // The body is cast to a text body, as createMsgByMessage copies it from the incoming
            // message; an empty body text skips the notice.
            if (TextUtils.isEmpty(((EMTextMessageBody) message.getBody()).getMessage())) {
                return;
            }

            if (messageView != null) {
                messageView.refreshNotice(message);
            }
        }
    }

    /**
     * Returns null for a null message; any missing attribute becomes an empty string, so the
     * avatar filter then skips the user.
     */
    private LiveIntoRoom.User genHxAvatar(EmMessageModel message) {
        if (message == null) {
            return null;
        }
        LiveIntoRoom.User user = new LiveIntoRoom.User();
        String m_uid = "";
        String m_ava = "";
        String m_name = "";
        try {
            m_uid = message.getStringAttribute(EX_UID);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        try {
            m_ava = message.getStringAttribute(EX_AVATAR);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        try {
            m_name = message.getStringAttribute(EX_NAME);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        user.uid = m_uid;
        user.avatar = m_ava;
        user.user_name = m_name;
        return user;
    }

    /**
     * Used when the user asks to leave; the boolean form is also used by the Lm flow.
     */
    public void mFinish() {
        mFinish(false);
    }

    /**
     * A replay leaves at once unless lmfinish is set. A live host gets a confirm dialog whose text
     * depends on time on air: after 15 minutes with viewCnt "23" it quotes the 23 viewers, before
     * 10 minutes it uses the fixed text. "Keep going" restarts streaming; "End" stops any Lm
     * session first. Viewers in the fuzhubo role get a confirm dialog; other viewers leave
     * directly.
     */
    public void mFinish(boolean lmfinish) {
        if (mContext == null) {
            if (getActivity() != null) {
                mContext = getActivity();
            }
        }
        if (!lmfinish && isLiveStreaming == 2) {
            ((LiveDetailsActivity) mContext).leaveRoom();
            return;
        }
        String msg = "退出直播间吗?";
        if (isHost) {
            hostFinish = true;
            // Milliseconds since onCreate recorded startTime; 10 * 60 * 1000 is the 10 minute
            // mark.
            float s = System.currentTimeMillis() - startTime;
            msg = s > 10 * 60 * 1000 && !TextUtils.isEmpty(viewCnt) ? "有" + viewCnt + "位观众正在观看你的直播,确定要结束吗?" : "宝宝正看得起劲,你突然不播了真的好吗?";
            if (isLiveStreaming == 1) {
                if (mContext != null) {
                    AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(), msg, "再播一会儿", "结束直播", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((LiveDetailsActivity) mContext).startStreaming();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(activity.mLmUserid)) {
                                activity.mLivePresenter.stopConferenceInternal(true);
                            }
                            ((LiveDetailsActivity) mContext).leaveRoom();

                        }
                    }, false);
                    return;
                }
            }
        }
        if (!lmfinish && !isHost) {
            if (ZhiBoLmUtils.isFuzhubo(context, isHost, activity.mLmUserid)) {
                AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(), "您正在与主播连线，确认要退出直播间吗?", getString(R.string.cancel), getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ZhiBoLmUtils.isFuzhubo(context, isHost, activity.mLmUserid)) {
                            activity.mLivePresenter.stopConferenceInternal(true);
                        }
                        ((LiveDetailsActivity) mContext).leaveRoom();
                    }
                }, false);
            } else {
                ((LiveDetailsActivity) mContext).leaveRoom();
            }
        } else {
            // Reached for lmfinish calls and for a host outside a live stream. The confirm dialog
            // also stops the conference when the user is in the fuzhubo role.
            if (mContext != null) {
                if (ZhiBoLmUtils.isFuzhubo(context, isHost, activity.mLmUserid)) {
                    msg = "您正在与主播连线，确认要退出直播间吗?";
                }
                AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(), msg, getString(R.string.cancel), getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ZhiBoLmUtils.isFuzhubo(context, isHost, activity.mLmUserid)) {
                            if (activity.mMediaStreamingManager != null) {
                                activity.mMediaStreamingManager.stopConference();
                            }
                            activity.mLivePresenter.stopConferenceInternal(true);
                        }
                        ((LiveDetailsActivity) mContext).leaveRoom();
                    }
                }, false);
            }
        }
    }

    /**
     * The parameter holds a viewer count. Crossing the threshold upward starts the countdown once;
     * the flag then follows the current count. With a threshold of 40: 39 to 40 starts it, 41 does
     * nothing, 35 clears the flag, and going back to 40 starts it again.
     */
    private void onRoomCntChange(final String czhiboId) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewCnt = czhiboId;
                howMany.setText(czhiboId + "人在看");

                if (Integer.parseInt(viewCnt) >= NO_O2_MEMBER) {
                    if (!NO_O2_MEMBER_FLAG) {
                        NO_O2_MEMBER_FLAG = true;
                        startNoO2Listener();
                    }
                }

                NO_O2_MEMBER_FLAG = Integer.parseInt(viewCnt) >= NO_O2_MEMBER;

            }
        });
    }

    /**
     * filterAvatar has already removed any entry with the same avatar, so a user who rejoins moves
     * to the front. Avatar-less users and the host are skipped. The list is capped at 30 by
     * removing index 30 after each insert.
     */
    private void onRoomMemberAdded(final LiveIntoRoom.User user) {
        if (filterAvatar(user)) {
            return;
        }
        if (!TextUtils.isEmpty(user.uid) && hostUid.equals(user.uid)) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                memberList.add(0, user);
                if (memberList.size() > 30) {
                    memberList.remove(30);
                }
                horizontalRecyclerView.getAdapter().notifyDataSetChanged();
                try {
                    if (memberList.size() > 3) {
                        horizontalRecyclerView.smoothScrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The matching entry is removed inside filterAvatar; this only refreshes the strip.
     */
    private void onRoomMemberExited(final LiveIntoRoom.User user) {

        if (filterAvatar(user)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                horizontalRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true only for a user with an empty avatar, which callers then skip. Otherwise it
     * removes the first member whose avatar matches and returns false, so callers go on.
     */
    private boolean filterAvatar(LiveIntoRoom.User user) {
        if (user != null && TextUtils.isEmpty(user.avatar)) {
            return true;
        }
        if (memberList != null) {
            Iterator<LiveIntoRoom.User> it = memberList.iterator();
            while (it.hasNext()) {
                LiveIntoRoom.User next = it.next();
                if (user.avatar.equals(next.avatar)) {
                    it.remove();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Shows a loading state, fetches the card and opens it; a failed response only clears the
     * loading state.
     */
    private void getUserCardInfo(String chatUid) {
        TongJiUtils.onEvent("livevideo.recommen.personalcard");
        if (activity != null) {
            activity.onLoading(R.color.transparent, "");
        }
        sendRequest(new LiveGetUserCardRequest(chatUid, new HttpResponse.Listener<UserCardModel>() {
            @Override
            public void onResponse(HttpResponse<UserCardModel> response) {
                if (activity != null) {
                    activity.onLoadingSucc();
                }
                if (response == null || !response.isSuccess()) {
                    return;
                }
                showMenuPop(response.data);
            }
        }));

    }

    private PopupWindow cardPopup;

    /**
     * Does nothing while a card is already open. The card gets close, manage, homepage and follow
     * callbacks; following the host from the card also hides ivFocus.
     */
    private void showMenuPop(UserCardModel model) {
        if (cardPopup != null && cardPopup.isShowing()) {
            return;
        }
        statisticBuilder.setFromAction("liveshow_info:personalcard").setFromActionExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        LiveUserPopView liveUserPopView = new LiveUserPopView(context, isHost, hostUid.equals(model.uid), model);
        cardPopup = new PopupWindow(liveUserPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardPopup.setBackgroundDrawable(new BitmapDrawable());
        liveUserPopView.setOnCloseListener(new LiveUserPopView.OnCloseListener() {
            @Override
            public void toClose() {
                cardPopup.dismiss();
            }
        });

        liveUserPopView.setOnClickMangeListener(new LiveUserPopView.OnClickMangeListener() {

            @Override
            public void cilck(String userName, String fid) {
                showMasterPop(userName, fid);
            }
        });

        liveUserPopView.setOnClickHomepageListener(new LiveUserPopView.OnClickHomepageListener() {

            @Override
            public void cilckHomepage(Intent intent) {
                if (activity != null) {
                    activity.startActivityForWindows(intent);
                    cardPopup.dismiss();
                }
            }
        });

        liveUserPopView.setOnClicFocusListener(new LiveUserPopView.OnClicFocusListener() {

            @Override
            public void cilckFocus(String fuid) {
                if (fuid.equals(hostUid)) {
                    ivFocus.setVisibility(View.GONE);
                    TongJiUtils.onEvent("livevideo.recommen.attentionanchor");
                } else {
                    TongJiUtils.onEvent("livevideo.recommen.attentionpersonal");
                }
            }
        });
        cardPopup.setAnimationStyle(R.style.LivePopupWindowAnimation);
        cardPopup.setOutsideTouchable(true);
        cardPopup.setFocusable(true);
        cardPopup.setTouchable(true);
        cardPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * The host's manage sheet for one user, anchored at the bottom of messageView; silence, kick
     * and report each confirm first.
     */
    protected void showMasterPop(String userName, final String fid) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_master_pop, null);
        masterPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        masterPop.setBackgroundDrawable(new BitmapDrawable());
        masterPop.setOutsideTouchable(true);
        masterPop.setFocusable(true);
        masterPop.setAnimationStyle(R.style.timepopwindow_anim_style);
        SyTextView name = view.findViewById(R.id.userName);
        SyTextView tvSilent = view.findViewById(R.id.tvSilent);
        SyTextView tvKicked = view.findViewById(R.id.tvKicked);
        SyTextView tvReport = view.findViewById(R.id.tvReport);
        name.setText(String.format(getResources().getString(R.string.live_kicked_name), userName));
        tvSilent.setOnClickListener(silentClick(fid));
        tvKicked.setOnClickListener(kickedClick(fid));
        tvReport.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                AlertDialogCommonUtil.showTwoButtonDialogTitleText(getActivity(), "提示", "确定举报该用户吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.sendEmptyMessageDelayed(CLOSE_MASTER, 100);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiUtils.sendReport(context, "6", fid);
                        handler.sendEmptyMessageDelayed(CLOSE_MASTER, 100);
                        handler.sendEmptyMessageDelayed(CLOSE_MENU, 500);
                    }
                }, false);
            }
        });
        masterPop.showAtLocation(messageView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both dismiss helpers check for null and visibility, so they can be called whether or not a
     * popup is open.
     */
    private void popDismiss() {
        if (masterPop != null && masterPop.isShowing()) {
            masterPop.dismiss();
        }

    }

    private void settingDismiss() {
        if (settingPop != null && settingPop.isShowing()) {
            settingPop.dismiss();
        }

    }

    /**
     * The beauty label and icon follow mIsNeedFB. The popup sits 77dp left of and 110dp above
     * set_image's screen position.
     */
    private void showSettingPop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_setting_pop, null);
        settingPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        settingPop.setBackgroundDrawable(new BitmapDrawable());
        settingPop.setOutsideTouchable(true);
        settingPop.setFocusable(true);
        SyTextView beauty = view.findViewById(R.id.masterBeauty);
        SyTextView switchCamer = view.findViewById(R.id.masterSwitch);
        int topImgRes = mIsNeedFB ? R.drawable.beauty_opened : R.drawable.open_beauty;
        beauty.setText(mIsNeedFB ? R.string.live_fb_en : R.string.live_fb_un);
        beauty.setCompoundDrawablesWithIntrinsicBounds(topImgRes, 0, 0, 0);

        beauty.setOnClickListener(beautyClick());
        switchCamer.setOnClickListener(switchCamerClick());
        int[] location = new int[2];
        set_image.getLocationOnScreen(location);
        settingPop.showAtLocation(set_image, Gravity.NO_GRAVITY, location[0] - SystemUtils.dip2px(mContext,  77f), location[1] - SystemUtils.dip2px(mContext,  110f));
    }

    /**
     * Hides the keyboard so it does not stay open over another screen.
     */
    @Override
    public void onPause() {
        InputUtils.hideKeyboard(context, messageView.getInputView());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void setPlayBackMap(Map<String, List<PlayBackItem>> playBackMap) {
    }

    /**
     * Swap the replay play icon; both check for null so they are harmless before onCreateView.
     */
    public void setPause() {
        if (play_img != null) {
            play_img.setImageResource(R.drawable.live_replay_start);
        }
    }

    public void setStart() {
        if (play_img != null) {
            play_img.setImageResource(R.drawable.live_replay_pause);
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Stores the visibility flag that the heart timer and the gift bursts check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.print("setUserVisibleHint:" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

    }

    /**
     * Adds a heart every 450ms after a random first delay of 50 to 99ms, posted to
     * periscopeLayout's thread. It skips while the user cannot see the screen, the fragment is
     * stopped or a gift burst is running.
     */
    private void startPeriscope() {
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                periscopeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isVisibleToUser && isOnStart && !isGiftAnim) {
                            try {
                                periscopeLayout.addHeartByThread();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }, new Random().nextInt(50) + 50, 450);
    }

    /**
     * Does nothing when logged in. Exactly 30 queues GOTO_LOGIN1; any other value queues
     * GOTO_LOGIN2. The delay is in seconds, so 120 means 120000ms.
     */
    private void startCheckLogin(int time) {
        if (Tools.getIsLogin(context)) {
            return;
        }
        if (time == 30) {
            handler.sendEmptyMessageDelayed(GOTO_LOGIN1, time * 1000);
        } else {
            handler.sendEmptyMessageDelayed(GOTO_LOGIN2, time * 1000);
        }
    }


    /**
     * Shows the member avatars from the fragment's memberList; a tap opens that user's card
     * through getUserCardInfo.
     */
    private class AvatarAdapter extends RecyclerView.Adapter<AvatarViewHolder> {
        List<LiveIntoRoom.User> userList;
        Context context;

        public AvatarAdapter(Context context, List<LiveIntoRoom.User> memberList) {
            userList = memberList;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }

        @Override
        public void onBindViewHolder(AvatarViewHolder holder, final int position) {
            Tools.displayImageHead(context, userList.get(position).avatar, holder.avatar);
            holder.avatar.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Uses the position captured at bind time, so it is correct only while the
                    // list has not shifted since the last notify.
                    getUserCardInfo(userList.get(position).uid);
                }
            });
        }

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_horizontal_adapter, parent, false);
            return new AvatarViewHolder(view);
        }


    }

    /**
     * Holds the avatar image and its container for one strip item.
     */
    static class AvatarViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        RelativeLayout user_head_layout;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            user_head_layout = itemView.findViewById(R.id.user_head_layout);
        }
    }


    /**
     * Host only, and only while the count is at or above NO_O2_MEMBER. Each call resets and
     * restarts the countdown, so with the default 180 seconds a room that gets no gift for three
     * minutes switches to O2 type 0 and reports it to the server.
     */
    public void startNoO2Listener() {
        if (!isHost) {
            return;
        }
        if (!NO_O2_MEMBER_FLAG) {
            return;
        }
        LogUtils.print("====进入倒计时");
        if (downTime != null) {
            downTime.reset();
        }
        LogUtils.print("====开始倒计时");
        downTime.setTotalTime(NO_O2_TIME_SECOND);
        downTime.startTimer();
        downTime.setTimeUpListener(new CountDownTimer.TimeUpListener() {
            @Override
            public void timeUp() {
                periscopeLayout.setO2Type(0);
                liveNoO2Request();
            }
        });

    }

    /**
     * Sent at most once successfully: data "0" sets isNoO2, which blocks later calls.
     */
    private void liveNoO2Request() {
        if (isNoO2) {
            return;
        }
        sendRequest(new LiveNoO2Request(zhibo_id, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if ("0".equals(response.data)) {
                    isNoO2 = true;
                }
            }
        }));
    }

    /**
     * Host only: shows the applicant count as a badge, or hides it and resets the text to "0" when
     * there are none. Both updates go through runOnUiThread.
     */
    public void updateApplyUI() {
        if (!isHost) {
            return;
        }
        final int i = activity.mApplyCount;
        if (i <= 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHostLmMsg.setVisibility(View.GONE);
                    mHostLmMsg.setText("0");
                }
            });

        } else {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHostLmMsg.setVisibility(View.VISIBLE);
                        mHostLmMsg.setText(String.valueOf(i));
                    }
                });
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Switches mHostLmImage to an animation when a user requests Lm and back to a still image when
     * they cancel; other statuses change nothing.
     */
    @Override
    public void updateLmUi(final String lmStatus) {
        if (lmStatus.equals(LiveDetailFragment.USER_REQUEST_LM)) {

            Global.postMain(new Runnable() {
                @Override
                public void run() {
                    Tools.displayGif(context, Constant.drawableUriPrefix + "2131232792", mHostLmImage);
                }
            });
        }
        if (lmStatus.equals(LiveDetailFragment.USER_CANCLE_LM)) {
            Global.postMain(new Runnable() {
                @Override
                public void run() {
                    Tools.displayImage(context, Constant.drawableUriPrefix + "2131232790", mHostLmImage);
                }
            });
        }
    }

    /**
     * Points messageView at the playback id when one is given, otherwise at chatroomId, and wires
     * its callbacks.
     */
    private void setRoomMsgListener(String playback) {
        if (!TextUtils.isEmpty(playback)) {
            messageView.init(playback);
        } else {
            messageView.init(chatroomId);
        }
        messageView.setMessageViewListener(new RoomMessagesView.MessageViewListener() {
            @Override
            public void onItemClickListener(EmMessageModel message) {
                String chatUid = "0";
                String type = "";
                try {
                    chatUid = message.getStringAttribute(EX_UID);
                    type = message.getStringAttribute(MSG_TYPE);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }

                if (CLOSE_LM.equals(type) || LM_SUCCESS.equals(type)) {
                    try {
                        ApplyList mInfo = JSON.parseObject(message.getStringAttribute("meeting_info"), ApplyList.class);
                        if (mInfo != null && !TextUtils.isEmpty(mInfo.uid)) {
                            chatUid = mInfo.uid;
                        }
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                }
                if ("1000".equals(type)) {
                    return;
                }
                InputUtils.hideKeyboard(mContext, messageView.getInputView());
                getUserCardInfo(chatUid);
            }

            @Override
            public void onHiderBottomBar() {
                bottomBar.setVisibility(View.VISIBLE);
                InputUtils.hideKeyboard(mContext, messageView.getInputView());
            }

            // Online sends go through the server first; offline, the text is saved in faileContent
            // and a reconnect is started with a null result, which rejoins and resends it.
            @Override
            public void onMessageSend(String content) {
                if (EMClientProxy.getInstance().isLoggedInBefore2() && EMClientProxy.getInstance().isConnected2()) {
                    sendMsgRequest(content);
                } else {
                    LogUtils.e("LIVE=====环信断线了重连.");
                    faileContent = content;
                    isHxConnected(null);
                }


            }

        });
    }

    /**
     * Leaves the room and removes msgListener; any failure is caught so leaving the screen can go
     * on.
     */
    public void unRegisterChatListener() {
        try {
            EMClientProxy.getInstance().leaveChatRoom2(chatroomId);
            LogUtils.e("LIVE======离开了聊天室API.");
            if (msgListener != null) {
                EMClientProxy.getInstance().removeMessageListener2(msgListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
