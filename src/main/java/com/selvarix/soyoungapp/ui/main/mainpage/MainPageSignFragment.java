/*
 * Runs a daily sign-in page with a prize wheel, a day-count progress bar, an auto-scrolling
 * winners list, a reminder switch and a cash red-packet popup. onCreateView binds the views,
 * starts the blinking light and loads sign-in info through getData once the page is both prepared
 * and visible. getData fills the wheel image, slice angles, progress, switch, winners list and
 * sign button. Tapping the button sends the sign-in request, and a good reply spins the wheel to
 * the prize slice. When the spin ends, a dialog shows the prize; confirming it runs doNext, which
 * marks the day signed, animates the progress and may open the red packet. Several timers and a
 * Handler share the fragment's fields, and onDestroyView stops them all.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.LottoryAdressConfirm;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.event.TodaySignTaskEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.FloatEvent;
import com.selvarix.soyoungapp.main.adapter.LotteryListAdapter;
import com.selvarix.soyoungapp.model.SignHongbaoModel;
import com.selvarix.soyoungapp.model.SignInInfoModel;
import com.selvarix.soyoungapp.model.SignInModel;
import com.selvarix.soyoungapp.net.AwardAddressRequest;
import com.selvarix.soyoungapp.net.NoticeSwitchRequest;
import com.selvarix.soyoungapp.net.SignHongBaoRequest;
import com.selvarix.soyoungapp.net.SignInInfoRequest;
import com.selvarix.soyoungapp.net.SignInRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.LotteryListView;
import com.selvarix.soyoungapp.widget.NodeProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageSignFragment extends BaseFragment implements ResettableFragment, ICommonFloat {

    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    /**
     * Milliseconds for one full turn of the wheel; doPanAnimation scales the spin duration by it.
     */
    private static final long ONE_WHEEL_TIME = 500L;
    private ImageView lightIv, pointIv, wheelIv;
    private NodeProgressBar nodeProgressBar;
    private Timer flashLightsTimer, luckListTimer;
    /**
     * Tracks whether lightIv is shown right now, so each blink message can flip it.
     */
    private boolean lightsOn = true;
    private View top_view;
    private RotateAnimation rotateAnimation;
    /**
     * Rotation the wheel has built up over all spins, so each new spin starts where the last one
     * stopped.
     */
    private int startDegree = 0;
    /**
     * Choices for the number of full turns; doPanAnimation picks one at random for each spin.
     */
    private int[] laps = {
            5, 7, 10, 15
    };
    /**
     * Rotation that brings each slice under the pointer, indexed by display_order - 1; genAngels
     * fills it.
     */
    private List<Float> angles = new ArrayList<>();
    private LotteryListAdapter adapter;
    private LotteryListView listView;
    /**
     * Set to false while a finger is down or moving on the winners list, which pauses its
     * auto-scroll.
     */
    private boolean isCanScroll = true;
    private View view;

    private TextView yangfen_tv;

    private SyTextView title, sign_sy, progressbar_line;


    private LinearLayout sign_alarm;

    private SwitchCompat alarm_switch;

    /**
     * Stays null until the first good sign-in info reply; getDataIfVisiable only fetches while it
     * is null.
     */
    private SignInInfoModel model = null;

    /**
     * Result of the sign-in request, read by the spin listener, doNext and showMoneyPop.
     */
    private SignInModel signInModel;

    /**
     * Holds the counter last passed to genProgress.
     */
    private int days = 0;

    /**
     * getData sets this to 7 when the counter is at least 5 and to 11 otherwise.
     */
    private int total = 7;

    /**
     * getData sets this to 45 when the counter is at least 5 and to 30 otherwise.
     */
    private int degree = 45;

    /**
     * Text for the title view: sub_wheel_text from the info reply, then from the sign-in reply
     * after a spin.
     */
    private String titleStr = "";

    /**
     * Current value of nodeProgressBar, at 200 units per signed day; genProgress counts upward
     * from it.
     */
    private int index = 0;
    private Activity activity;

    /**
     * Makes sure the page-view statistic is tracked only on the first good load.
     */
    private boolean isFirst = true;


    /**
     * Becomes true once the view exists; setUserVisibleHint can run before that, so
     * getDataIfVisiable checks this flag.
     */
    private boolean isPrepared = false;
    private RelativeLayout yangfen_rl;
    private ScrollView scrollview;
    private FloatScrollListener floatScorllListener;
    private PopupWindow popupWindow;

    @Override
    protected int getContentID() {

        return R.id.scrollview;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context comes from getActivity, while the Activity argument is kept for
        // runOnUiThread in the timer tasks.
        this.context = getActivity();
        this.activity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens once per fragment instance here and is undone in onDestroyView.
        EventBus.getDefault().register(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_main_sign, null);
        // Replaces the default builder with one prepared by MainDataCenterManager; both the sign
        // tap and the first load track through it.
        statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
        setupViews();
        flashLights();
        // Set before getDataIfVisiable so a page that is already visible loads at once.
        isPrepared = true;
        getDataIfVisiable();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Unregistering here stops login events from reaching a fragment whose views are gone.
            EventBus.getDefault().unregister(this);
            if (luckListTimer != null) {
                luckListTimer.cancel();
                luckListTimer = null;
            }
            // Cancelled before mHandler's messages are cleared, because its task calls
            // mHandler.sendEmptyMessage.
            if (flashLightsTimer != null) {
                flashLightsTimer.cancel();
                flashLightsTimer = null;
            }
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                rotateAnimation = null;
            }
            // The progress-bar timer started by genProgress.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mHandler != null) {
                // Drops any blink messages already queued, so lightIv isn't toggled after the view
                // is torn down.
                mHandler.removeCallbacksAndMessages(null);
            }
            if (nodeProgressBar != null) {
                nodeProgressBar.releaseResource();
                // Nulled so a progress tick still queued on the UI thread skips the bar.
                nodeProgressBar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void setupViews() {

        lightIv = (ImageView) view.findViewById(R.id.yellow_light);

        pointIv = (ImageView) view.findViewById(R.id.point);

        sign_alarm = (LinearLayout) view.findViewById(R.id.sign_alarm);

        wheelIv = (ImageView) view.findViewById(R.id.wheel);

        scrollview = (ScrollView) view.findViewById(R.id.scrollview);

        listView = (LotteryListView) view.findViewById(R.id.listView);

        yangfen_tv = (TextView) view.findViewById(R.id.yangfen_tv);
        yangfen_rl = (RelativeLayout) view.findViewById(R.id.yangfen_rl);

        sign_sy = (SyTextView) view.findViewById(R.id.sign_sy);

        title = (SyTextView) view.findViewById(R.id.title);

        alarm_switch = (SwitchCompat) view.findViewById(R.id.alarm_switch);

        // Starts hidden; getData and the login event show it only for a logged-in user.
        sign_alarm.setVisibility(View.GONE);

        progressbar_line = (SyTextView) view.findViewById(R.id.progressbar_line);
        nodeProgressBar = (NodeProgressBar) view.findViewById(R.id.nodeProgressBar);

        nodeProgressBar.setProgressAndIndex(0);

        top_view = view.findViewById(R.id.top_view);

        // 按下或移动时暂停自动滚动，抬起或取消时恢复
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        isCanScroll = true;
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isCanScroll = false;
                        break;
                }
                // Returns false so the list still handles the touch and the user can scroll it by
                // hand.
                return false;
            }
        });

        title.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common").build().withString("url", "http://m.sign-app.example/invite/sign").navigation(context);
            }
        });
        yangfen_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/task/user_integral").build().navigation(context);
            }
        });
        // Logged-out users don't see the reminder row or the points area until onEventMainThread
        // runs after login.
        if(!Tools.getIsLogin(context)){
            sign_alarm.setVisibility(View.GONE);
            yangfen_rl.setVisibility(View.GONE);
        }

    }

    /**
     * 闪烁灯光
     */
    private void flashLights() {

        // The timer thread only posts message 0, so mHandler does the view change on its own
        // thread.
        flashLightsTimer = new Timer();

        TimerTask flashLightsTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };

        // Fires at once and then every 500 ms, so the light is on for half a second and off for
        // half a second.
        flashLightsTimer.schedule(flashLightsTask, 0, 500);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (lightsOn) {
                        lightIv.setVisibility(View.INVISIBLE);
                        lightsOn = false;
                    } else {
                        lightIv.setVisibility(View.VISIBLE);
                        lightsOn = true;
                    }
                }
                break;
            }
        }
    };

    /**
     * 动画结束后弹出收货信息界面或中奖提示
     */
    private Animation.AnimationListener spinAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The post-spin title is stored here so that genTitle, called from doNext, shows it.
            titleStr = signInModel.sub_wheel_text;

            // A shop_type of "4" opens the address form; any other type gets a one-button message.
            if ("4".equals(signInModel.prize.shop_type)) {
                String username = "";
                String mobile = "";
                String address = "";
                // With no address on the prize, the form opens with empty fields.
                if (signInModel.prize.address != null) {
                    username = signInModel.prize.address.getUser_name();
                    mobile = signInModel.prize.address.getMobile();
                    address = signInModel.prize.address.getAddress();
                }
                AlertDialogUtilImpl.showLotteryAddressDialog(getActivity(),
                        signInModel.prize.img,
                        signInModel.prize.name,
                        signInModel.prize.notice, username, mobile, address, new LottoryAdressConfirm() {
                            @Override
                            public void confirm(String username, String mobile, String address) {
                                // The page switches to the signed state before the address is
                                // posted.
                                doNext();
                                postAddress(username, mobile, address);
                            }
                        });
            } else {
                SpannableString ss = new SpannableString("本次抽中" + signInModel.prize.name + "," + signInModel.alert_text);
                // The span starts at 4, the length of the leading four-character phrase, and
                // covers the prize name. With a three-character name it spans 4 to 7.
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fe6363)), 4, 4 + signInModel.prize.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AlertDialogCommonUtil.showOneButtonDialogMessage(getActivity(), ss.toString(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doNext();
                    }
                }, false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * 执行转动动画
     */
    private void doPanAnimation() {
        // 当前指针指到的奖品
        int display_order = signInModel.prize.display_order;
        // 转动圈数
        int lap = laps[(int) (Math.random() * 4)];

        float angle = 0f;
        // If display_order is beyond the slice count, the wheel stops at angle 0 and no position
        // is saved.
        if (display_order <= angles.size()) {
            angle = angles.get(display_order - 1);
            // Saved so that initPanPosition can put the wheel back on this slice after a reload.
            SharedPreferenceUtils.putInt(context, "sign_display_order", display_order);
        }
        // 最终转动距离这个角度
        float finalAngle = 360 * lap + angle;
        //创建RotateAnimation对象
        rotateAnimation = new RotateAnimation(startDegree, startDegree + finalAngle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // The compound assignment converts the result back to int, so 0 + 2407.5 stores 2407.
        startDegree += finalAngle;

        //设置转动的时长
        long time = (long) ((lap + angle / 360) * ONE_WHEEL_TIME);
        rotateAnimation.setDuration(time);

        //设置动画停留在结束位置
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        // When the spin ends, this listener shows the prize dialog.
        rotateAnimation.setAnimationListener(spinAnimationListener);
        wheelIv.startAnimation(rotateAnimation);
    }


    /**
     * 每一块的角度
     *
     * @param nodeNum 块数
     */
    private void genAngels(int nodeNum) {
        angles.clear();
        float node = -360f / nodeNum;
        float offset = -180f / nodeNum;
        for (int i = 0; i < nodeNum; i++) {
            if (i == 0)
                angles.add(offset);
            else
                angles.add(i * node + offset);
        }
    }

    /**
     * 中奖列表
     */
    private void genLuckList(List<String> list) {

        adapter = new LotteryListAdapter(context, list);
        listView.setAdapter(adapter);

        // Cancels the earlier scroll timer so a reload doesn't leave two timers driving the list.
        if (luckListTimer != null) {
            luckListTimer.cancel();
        }
        luckListTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // 未触摸时自动滚动
                        if (isCanScroll) {
                            listView.smoothScrollBy(2, 0);
                        }
                        // 滚到最后一条时回到开头
                        if (listView.getLastVisiblePosition() == (list.size() - 1)) {
                            listView.setSelection(0);//直接跳到初始位置
                        }
                    }
                });
            }
        };

        luckListTimer.schedule(task, 500, 5); //启动timer
    }

    /**
     * 进度条显示和标题. animate 动画
     *
     * @param counter
     * @param animate
     */
    private void genTitle(int counter, boolean animate) {

        if (animate) {
            genProgress(counter);
        } else {
            nodeProgressBar.setProgressAndIndex(counter * 200);
            index = counter * 200;
        }

        title.setText(titleStr);
    }


    /**
     * Runs after the prize dialog is confirmed. It shows the new balance and switches the button
     * to the signed state. It then animates the progress to the new counter and may open the red
     * packet.
     */
    private void doNext() {
        yangfen_tv.setText(signInModel.money);

        sign_sy.setText("已签到");
        sign_sy.setBackgroundResource(R.drawable.signed_gradient_btn);
        sign_sy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ToastUtils.showShortToast(context, "今天已经签到了，明天记得再来哦~");
            }
        });
        genTitle(signInModel.counter, true);
        showMoneyPop();
    }

    private Timer timer;

    /**
     * 进度灯进度
     *
     * @param counter 签到次数
     */
    private void genProgress(final int counter) {
        if (counter <= 0) {
            return;
        }
        days = counter;
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // index <= counter * 200 - 1 means the last step lands exactly on counter
                        // * 200.
                        if (index <= counter * 200 - 1) {
                            index++;
                            if (nodeProgressBar != null) {
                                nodeProgressBar.setProgressAndIndex(index);
                            }
                        } else {
                            if (null != timer) {
                                timer.cancel();
                                timer = null;
                            }
                        }

                    }
                });
            }
        };
        timer.schedule(task, 500, 5); //启动timer
    }

    /**
     * 签到按钮
     *
     * @param isSigned 今天是否已签到，0 为未签到
     */
    private void genSignButton(int isSigned) {
        if (isSigned == 0) {
            sign_sy.setText("签到");
            sign_sy.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (Tools.isLogin(activity)) {

                        statisticBuilder.setFromAction("sign_in_lottery:sign_in")
                                .setCurrPageExt()
                                .setStatus("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());

                        // The listener is removed before the request so repeated taps can't sign
                        // twice; a failed request calls genSignButton(0) to put it back.
                        sign_sy.setOnClickListener(null);
                        doSignAction();
                    }
                }
            });
        } else {
            sign_sy.setText("已签到");
            sign_sy.setBackgroundResource(R.drawable.signed_gradient_btn);
            sign_sy.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    ToastUtils.showShortToast(context, "今天已经签到了，明天记得再来哦~");
                }
            });

        }
    }

    /**
     * <p>
     * 执行签到
     */
    private void doSignAction() {
        sendRequest(new SignInRequest(new HttpResponse.Listener<SignInModel>() {
            @Override
            public void onResponse(HttpResponse<SignInModel> response) {
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    signInModel = response.result;
                    if (signInModel != null) {
                        Constant.cityName = "0";
                        EventBus.getDefault().post(new FloatEvent(true));
                        EventBus.getDefault().post(new TodaySignTaskEvent(true));
                        // 执行动画
                        doPanAnimation();
                    } else {
                        genSignButton(0);
                    }
                    // Returning here skips the network-error toast, which is meant only for failed
                    // replies.
                    return;
                }
                genSignButton(0);
                ToastUtils.showShortToast(context, "网络不给力，请稍候再试~");
            }
        }));
    }

    /**
     * 打开关闭开关
     */
    private void doSignSwitch(String status) {
        sendRequest(new NoticeSwitchRequest(status, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response.isSuccess() && response != null) {
                    CallBackModel model = response.result;
                    if (model != null && !"0".equals(model.errorCode)
                            && !TextUtils.isEmpty(model.errorMsg)) {
                        ToastUtils.showShortToast(context, model.errorMsg);
                    }
                }
            }
        }));
    }


    /**
     * Called from the visibility check, the login event, reload and setupAndReset. It only updates
     * the views when the reply is good and has a result.
     */
    private void getData() {

        sendRequest(new SignInInfoRequest(new HttpResponse.Listener<SignInInfoModel>() {
            @Override
            public void onResponse(HttpResponse<SignInInfoModel> response) {
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    model = response.result;
                    if (model != null) {

                        // pan_normal is the placeholder while the wheel image loads.
                        Tools.displayImage(context, model.wheel_img, wheelIv, R.drawable.pan_normal);

                        yangfen_tv.setText(model.money);
                        // 转盘格数
                        int node = model.split;
                        // The angles must exist before initPanPosition below reads them.
                        genAngels(node);
                        // title
                        titleStr = model.sub_wheel_text;
                        genTitle(model.counter, false);

                        // A switch_status of "1" means on, the same value doSignSwitch sends when
                        // the switch is checked.
                        alarm_switch.setChecked(("1").equals(model.switch_status));
                        // 切换签到提醒开关
                        alarm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // true开，false关
                                String checked = isChecked ? "1" : "2";
                                doSignSwitch(checked);

                            }
                        });
                        if (isFirst) {
                            statisticBuilder.setPage("sign_in_lottery", LoginDataCenterController.getInstance().userKey).setCurrPageExt("sign_in_counter", String.valueOf(model.counter));
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            isFirst = false;
                        }

                        if (Tools.getIsLogin(context)) {
                            sign_alarm.setVisibility(View.VISIBLE);
                        }
                        if (model.counter >= 5) {
                            total = 7;
                            degree = 45;
                        } else {
                            total = 11;
                            degree = 30;
                        }

                        // An empty or absent list leaves any earlier list and its scroll timer as
                        // they were.
                        if (model.luck_list != null && model.luck_list.size() > 0) {
                            // 中奖列表
                            genLuckList(model.luck_list);
                        }

                        // 签到按钮
                        genSignButton(model.today_signed_in);

                        if (model.today_signed_in == 1) {
                            //如果已签到，恢复转盘位置
                            initPanPosition();
                        }
                        // Both calls reset the scroll view to the top after the content changes.
                        scrollview.scrollTo(0, 0);
                        scrollview.smoothScrollTo(0, 0);

                    }

                }
            }
        }));

    }

    /**
     * Fetches only when the page is visible, its view exists and nothing has loaded yet, so
     * repeated visibility changes don't refetch.
     */
    private void getDataIfVisiable() {

        if (getUserVisibleHint() && isPrepared) {

            if (model == null) {
                onLoading();
                getData();
            }
        }
    }

    /**
     * After login, reloads even if data is already present, using a transparent loading view, and
     * shows the rows hidden from guests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent loginInEvent) {

        onLoading(R.color.transparent);
        getData();

        if (Tools.getIsLogin(context)) {
            sign_alarm.setVisibility(View.VISIBLE);
            yangfen_rl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 返显直接获取上一次缓存纪录
     */
    private void initPanPosition() {
        int tempDisplayOrder = SharedPreferenceUtils.getInt2(context, "sign_display_order", -1);
        if (-1 == tempDisplayOrder) {
            return;
        }
        float angle = 0f;
        if (tempDisplayOrder <= angles.size()) {
            angle = angles.get(tempDisplayOrder - 1);
        }
        //创建RotateAnimation对象
        rotateAnimation = new RotateAnimation(startDegree, startDegree - startDegree % 360 + angle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(0);
        //设置动画停留在结束位置
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        wheelIv.startAnimation(rotateAnimation);
    }

    /**
     * Posts the uid and the three form fields. It shows errorMsg whenever it is non-empty,
     * whatever errorCode says.
     */
    private void postAddress(String username, String mobile, String address) {
        onLoading(R.color.transparent);
        sendRequest(new AwardAddressRequest(UserDataSource.getInstance().getUid(), address, username, mobile, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    CallBackModel model = response.result;
                    if (model != null && !TextUtils.isEmpty(model.errorMsg)) {
                        ToastUtils.showShortToast(context, model.errorMsg);
                    }
                }
            }
        }));
    }

    /**
     * Runs only when the sign-in result has cash_red_packet "1". It shows a dialog that can't be
     * cancelled. Tapping the open button requests the packet; a code of "1000" reveals the cash
     * and links to the pocket page. Other codes show msg, or the code itself when msg is empty.
     */
    private void showMoneyPop() {
        if (signInModel == null || !("1").equals(signInModel.cash_red_packet)) {
            return;
        }
        // This local view is the popup's layout, not the fragment's main view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_money, null);
        final ImageView bg = (ImageView) view.findViewById(R.id.bg);
        final ImageView open_hongbao = (ImageView) view.findViewById(R.id.open_hongbao);
        final SyTextView top_title = (SyTextView) view.findViewById(R.id.top_title);
        final SyTextView center_title = (SyTextView) view.findViewById(R.id.center_title);
        final SyTextView bottom_title = (SyTextView) view.findViewById(R.id.bottom_title);
        final LinearLayout money_ll = (LinearLayout) view.findViewById(R.id.money_ll);
        final SyTextView money = (SyTextView) view.findViewById(R.id.money);
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        open_hongbao.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                SignHongBaoRequest request = new SignHongBaoRequest(new HttpResponse.Listener<SignHongbaoModel>() {

                    @Override
                    public void onResponse(HttpResponse<SignHongbaoModel> response) {
                        onLoadingSucc();
                        if (response.isSuccess() && response != null) {
                            SignHongbaoModel result = response.result;
                            if (result != null) {
                                if ("1000".equals(result.code)) {
                                    bg.setImageResource(R.drawable.hongbao_opened_bg);
                                    open_hongbao.setVisibility(View.GONE);
                                    top_title.setVisibility(View.VISIBLE);
                                    center_title.setVisibility(View.VISIBLE);
                                    bottom_title.setVisibility(View.VISIBLE);
                                    money_ll.setVisibility(View.VISIBLE);
                                    money.setText(result.cash);
                                    bottom_title.setOnClickListener(new BaseOnClickListener() {
                                        @Override
                                        public void onViewClick(View v) {
                                            new Router("/app/my_pocket").build().navigation(context);
                                        }
                                    });
                                } else {
                                    ToastUtils.showShortToast(context, TextUtils.isEmpty(result.msg) ? result.code : result.msg);
                                }

                            }
                            // Returning here skips the network-error toast, even when the result
                            // is null.
                            return;
                        }
                        ToastUtils.showShortToast(context, "网络不给力，请稍候再试~");
                    }
                });
                sendRequest(request);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_tran);
        builder.setView(view);
        // Back and outside taps can't close it, so imgClose is the only way out.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // The window animation is set once the dialog is showing.
            dialog.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
        }
        imgClose.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // A reload always refetches, even if model is already set.
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may call this before onCreateView, so isPrepared inside the check guards it.
        getDataIfVisiable();
    }

    @Override
    public void setupAndReset() {

        // Refetches unconditionally, unlike the visibility path.
        getData();
    }

    @Override
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        // Keeps the listener the host hands over.
        this.floatScorllListener = floatScorllListener;
    }

}
