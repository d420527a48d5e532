/*
 * Runs a daily sign-in page built around a prize wheel. onCreate builds the views, starts a 500 ms
 * blink timer and calls requestSignInfo, whose response fills the score, wheel image, sector angle
 * table, progress bar, reminder switch, auto-scrolling lucky list and sign button, and snaps the
 * wheel back to the last prize if today is already signed. Tapping the sign button calls
 * requestSignIn, whose result drives spinWheel; when the spin animation ends, the prize dialog
 * appears, and showSignedState then updates the button, animates the progress bar and may offer a
 * cash red packet. Several java.util.Timer threads post their work to the main thread, and
 * onDestroy cancels every one of them along with the handler and the EventBus registration.
 */
package com.selvarix.soyoungapp.main;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.LottoryAdressConfirm;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.event.TodaySignTaskEvent;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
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

/**
 * 签到领
 */
@Route(path = "/app/sign")
public class SignActivity extends BaseAppCompatActivity {

    private ImageView yellowLight;//闪烁灯
    /**
     * Toggled by blinkHandler on each tick; because it starts true, the first tick hides the
     * light.
     */
    private boolean blinkOn = true;//是否是亮灯的状态

    private ImageView pointImage;//转盘指针
    private LinearLayout signAlarmLayout;//每日推送提醒
    private ImageView wheelImage; // 大转盘
    private ScrollView scrollView;//整个界面
    private LotteryListView luckyListView;//幸运榜单
    private LotteryListAdapter luckyListAdapter;//幸运榜单适配器
    private TextView yangfenText;//阳分数
    private RelativeLayout yangfenLayout;//点击阳分布局
    private SyTextView signButton;//签到按钮
    private SyTextView titleText;//签到标题
    private SwitchCompat alarmSwitch;//签到提醒开关
    private SyTextView progressLine;// 进度线
    private NodeProgressBar nodeProgressBar;//进度条
    private TopBar topBar;//标题栏

    /**
     * Daemon timer made in setupLuckyList; any earlier one is cancelled before it is replaced.
     */
    private Timer luckyScrollTimer; // 幸运榜单自动滚动计时器
    /**
     * Fires immediately and then every 500 ms from onCreate until onDestroy cancels it.
     */
    private Timer pollTimer; // 轮询计时器, 控制每日签到灯闪烁显示
    /**
     * Shared by restoreWheelRotation and spinWheel; only the latest instance is kept, for
     * onDestroy to cancel.
     */
    private RotateAnimation wheelAnimation; // 转盘转动动画
    /**
     * Start angle for the next rotation. spinWheel adds each spin's total and truncates it to int,
     * so a later spin starts close to where the last one stopped. restoreWheelRotation reads it
     * but does not change it.
     */
    private int wheelAngle = 0; //大转盘角度
    // 转盘可选的转动圈数
    private int[] wheelSlots = {5, 7, 10, 15};

    /**
     * Cleared while a finger is down or moving on the list and set again on up or cancel; the
     * scroll timer moves the list only while it is true.
     */
    private boolean luckyAutoScroll = true; // 幸运榜单自动滚动开关

    // 每个奖品扇形对应的旋转角度
    private List<Float> sectorAngles=new ArrayList<>();
    //提示文案
    private String subWheelText="";
    // 签到次数
    private int signCounter = 0;
    // 根据签到次数设置的转盘参数
    private int spinBaseSlots = 7;
    /**
     * Set together with spinBaseSlots in requestSignInfo: 7 and 45 when the counter is 5 or more,
     * otherwise 11 and 30.
     */
    private int spinBaseAngle = 45;
    //进度条进度
    private int progressValue=0;
    //进度条计时器
    private Timer progressTimer;
    //签到信息参数
    private SignInInfoModel signInInfo;
    //签到model
    private SignInModel signInModel;
    //是否首次上报统计
    private boolean firstStatReport = true;

    @Override
    protected int getContentID() {
        // Gives the base activity the scroll view's id as this page's content id.
        return R.id.scrollview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // Registration comes before the first request, so a LoginInEvent that arrives while data
        // is loading still reaches onEventMainThread.
        EventBus.getDefault().register(this);
        // When the page is opened with a goto_type extra, a push event is reported, with push_id
        // appended only when that extra is non-empty.
        if (getIntent().hasExtra("goto_type")){
            TongJiUtils.onEvent(TextUtils.isEmpty(getIntent().getStringExtra("push_id")) ? "push.sign" : "push.sign&push_id=" + getIntent().getStringExtra("push_id"));
        }
        //界面处理
        initViews();
        // 启动轮询计时器
        startBlinkTimer();
        // 执行网络请求
        onLoading();
        // initViews must run before startBlinkTimer, because the first tick fires at once and
        // blinkHandler uses yellowLight. The loading state set just above is cleared in the
        // response callback.
        requestSignInfo();//获取签到页面数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 取消幸运榜单滚动计时器, 并销毁计时器对象
        if (luckyScrollTimer != null) {
            // Timers are cancelled before the handler is cleared so they stop queuing work.
            // Nulling each field lets later null checks skip it.
            luckyScrollTimer.cancel();
            luckyScrollTimer = null;
        }
        // 取消轮询计时器, 并销毁计时器对象
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        // 取消圆盘动画, 并置空动画对象
        if (wheelAnimation != null) {
            wheelAnimation.cancel();
            wheelAnimation = null;
        }
        //取消进度条计时器
        if(progressTimer!=null){
            progressTimer.cancel();
            progressTimer=null;
        }

        // handler移除消息队列
        if (blinkHandler != null) {
            // Drops pending blink ticks and any wheel image retry that loadWheelImage posted to
            // this handler.
            blinkHandler.removeCallbacksAndMessages(null);
            blinkHandler = null;
        }
        if(nodeProgressBar!=null){
            // The progress timer's UI task checks nodeProgressBar for null, so clearing it here
            // stops a tick that is still queued from touching the released view.
            nodeProgressBar.releaseResource();
            nodeProgressBar=null;
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // After a login, the page data is fetched again behind a transparent loading layer, and
        // the reminder and score sections hidden for guests in initViews are shown.
        onLoading(R.color.transparent);
        requestSignInfo();
        if (Tools.getIsLogin(context)) {
            signAlarmLayout.setVisibility(View.VISIBLE);
            yangfenLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Re-runs the page data request after the base class's reload action.
        requestSignInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page-view report is sent from requestSignInfo once data arrives; later resumes
        // repeat it with the last known counter, and nothing is sent while signInInfo is still
        // null.
        if (!firstStatReport && signInInfo != null) {
            statisticBuilder.setPageInfo("sign_in_lottery", LoginDataCenterController.getInstance().userKey)
                    .setParams("sign_in_counter", String.valueOf(signInInfo.counter));
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    /**
     * 初始化界面，绑定事件
     */
    private void initViews(){

        //闪烁灯
        yellowLight = (ImageView) findViewById(R.id.yellow_light);
        pointImage= (ImageView) findViewById(R.id.point);

        //每日推送提醒
        signAlarmLayout = (LinearLayout) findViewById(R.id.sign_alarm);
        //大转盘
        wheelImage = (ImageView)findViewById(R.id.wheel);
        scrollView= (ScrollView) findViewById(R.id.scrollview);
        //幸运榜单
        luckyListView = (LotteryListView)findViewById(R.id.listView);
        //阳分数
        yangfenText = (TextView)findViewById(R.id.yangfen_tv);
        yangfenLayout= (RelativeLayout) findViewById(R.id.yangfen_rl);
        //签到按钮
        signButton = (SyTextView)findViewById(R.id.sign_sy);
        // 签到说明
        titleText = (SyTextView)findViewById(R.id.title);
        //签到推送开关
        alarmSwitch = (SwitchCompat) findViewById(R.id.alarm_switch);
        // Hidden until requestSignInfo shows it for a logged-in user.
        signAlarmLayout.setVisibility(View.GONE);
        //进度条
        progressLine= (SyTextView) findViewById(R.id.progressbar_line);
        nodeProgressBar= (NodeProgressBar) findViewById(R.id.nodeProgressBar);
        // 进度条为空
        nodeProgressBar.setProgressAndIndex(0);
        topBar= (TopBar) findViewById(R.id.topbar);
        topBar.setCenterTitle("签到抽奖");
        topBar.setLeftImg(context.getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                SignActivity.this.finish();
            }
        });
        // 幸运榜单的滚动监听
        luckyListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        luckyAutoScroll = false;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        luckyAutoScroll = true;
                        break;
                }
                return false;
            }
        });
        titleText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The title opens the sign-in rules page in the shared web route.
                new Router("/app/web_common")
                        .build()
                        .withString("url","http://m.sample.example/invite/sign")
                        .navigation(context);
            }
        });
        yangfenLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/task/user_integral").build().navigation(context);
            }
        });

        // Guests see neither the reminder switch nor the score; a later LoginInEvent makes both
        // visible.
        if (!Tools.getIsLogin(context)) {
            signAlarmLayout.setVisibility(View.GONE);
            yangfenLayout.setVisibility(View.GONE);
        }

    }



    /**
     * 启动轮询计时器, 控制闪烁灯的显示情况
     */
    private void startBlinkTimer() {
        // The timer thread cannot touch views, so each tick sends message 0 to blinkHandler on the
        // main thread. A toggle every 500 ms gives one full on-off blink per second.
        pollTimer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                blinkHandler.sendEmptyMessage(0);

            }
        };

        pollTimer.schedule(timerTask, 0, 500);
    }


    // 闪烁灯的handler
    private Handler blinkHandler = new Handler() {
        // The Handler is built with no Looper while the activity is constructed, so it runs on the
        // main thread. Only what == 0 toggles the light; other codes are ignored.
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:

                    if (blinkOn) {
                        yellowLight.setVisibility(View.INVISIBLE);
                        blinkOn = false;
                    } else {
                        yellowLight.setVisibility(View.VISIBLE);
                        blinkOn = true;
                    }

                    break;

                default:

                    break;
            }
        };
    };

    /**
     * For n slices, each slice is 360/n degrees wide, and entry i is -(180/n) - i·(360/n), the
     * negative rotation that brings the centre of slice i round. With n = 8 the list is -22.5,
     * -67.5, -112.5, ... -337.5. The i == 0 branch gives the same value as the formula. Entries
     * are read with a one-based display_order minus 1. With n = 0 the loop does not run and the
     * list is left empty.
     */
    private void computeSectorAngles(int slotCount){
        sectorAngles.clear();
        float base= -180f/slotCount;
        float diff=-360f/slotCount;
        for(int i=0;i<slotCount;i++){
            if(i==0){
                sectorAngles.add(base);
            }else{
                sectorAngles.add(base+diff*i);
            }
        }
    }
    /**
     * 更新进度条
     * 每签到一次，进度条增加200，签到超过5次时隐藏进度条
     * */
    private void updateProgress(int newValue,boolean isInit){
        // Each sign-in is worth 200 units, so 5 sign-ins fill 1000. With isInit true, just after
        // signing, the bar animates from its current value; with false, on page load, it jumps
        // straight there and progressValue is stored as the starting point for a later animation.
        // Counts above 5 hide the bar and its line. The title is always set from subWheelText, so
        // callers assign it first.
        if(newValue<=5){
            if(isInit){
                animateProgress(newValue);
            }else{
                nodeProgressBar.setProgressAndIndex(newValue * 200);//赋值
                progressValue=newValue * 200;
            }
        }else{
            nodeProgressBar.setVisibility(View.GONE);
            progressLine.setVisibility(View.GONE);
        }
        titleText.setText(subWheelText);
    }
    /**
     * 签到提醒开关请求
     *
     * @param operation 1:开启 2:关闭
     */
    private void requestNoticeSwitch(String operation) {
        NoticeSwitchRequest request = new NoticeSwitchRequest(operation, new HttpResponse.Listener<CallBackModel>() {

            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                // "1" turns the reminder on and "2" turns it off. A toast appears only when the
                // server returns a non-"0" errorCode together with a non-empty message.
                if (!response.isSuccess() || response == null) {
                    return;
                }
                CallBackModel responseModel = response.result;
                if (null != responseModel && !"0".equals(responseModel.errorCode) && !TextUtils.isEmpty(responseModel.errorMsg)) {
                    ToastUtils.showShortToast(context, responseModel.errorMsg);
                }
            }
        });

        sendRequest(request);
    }

    /**
     * Only ever increased, on each failed wheel image load. Starting from 0, four loads are
     * attempted; after the fourth failure the retry finds 4 > 3 and shows a toast instead of
     * loading again.
     */
    private int imageRetryCount=0;
    /**
     * 加载图片资源
     * @param url
     * @param imageView
     */
    private void loadWheelImage(final String url, final ImageView imageView){
        // Puts up a transparent loading layer that a successful load removes.
        onLoading(R.color.transparent);
        if(imageRetryCount>3){
            ToastUtils.showShortToast(context, "加载图片失败,请稍后再试");
            return;
        }
        // DiskCacheStrategy.NONE makes every call fetch the image again. pan_normal appears while
        // loading and after an error.
        GlideApp.with(context).load(url)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        onLoadingSucc();
                        LogUtils.d("SignActivity==","onResourceReady");
                        // Returning false lets Glide go on to set the drawable on the target
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        //加载图片资源失败，重新加载
                        LogUtils.d("SignActivity==","onLoadFailed");
                        imageRetryCount++;
                        // The retry is posted to blinkHandler so it runs in a later main-thread
                        // message, not inside Glide's failure callback. onDestroy clears that
                        // queue.
                        blinkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadWheelImage(url,imageView);//递归自己，重新加载资源
                                onLoadingSucc();
                            }
                        });
                        return false;
                    }
                }).placeholder(R.drawable.pan_normal).
                error(R.drawable.pan_normal).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                into(imageView);
    }

    /**
     * 提交奖品收货地址请求
     *
     * @param name
     * @param mobile
     * @param address
     */
    private void submitPrizeAddress(String name, String mobile, String address) {

        onLoading(R.color.transparent);
        // Sends the user's uid with the address. The loading layer is removed as soon as any
        // response comes back.
        AwardAddressRequest request = new AwardAddressRequest(UserDataSource.getInstance().getUid(), address, name, mobile, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                onLoadingSucc();
                if (!response.isSuccess() || response == null) {
                    return;
                }

                CallBackModel responseModel = response.result;
                // errorCode "0" means success and shows the delivery dialog; any other code shows
                // the server message when there is one.
                if ("0".equals(responseModel.errorCode)) {
                    AlertDialogCommonUtil.showOneButtonDialogMessage(SignActivity.this, "提交成功！我们会在5个工作日内为您配送，请留意发货短信,如有问题可联系悦颜官方客服。", "我知道了", null, false);
                } else {
                    if (!TextUtils.isEmpty(responseModel.errorMsg)) {
                        ToastUtils.showShortToast(context, responseModel.errorMsg);
                    }
                }

            }
        });

        sendRequest(request);
    }

    /**
     * 将幸运榜单数据加载到界面上，并启动自动滚动
     */
    private void setupLuckyList(final List<String> list) {
        luckyListAdapter = new LotteryListAdapter(context, list);
        luckyListView.setAdapter(luckyListAdapter);
        // 启动幸运榜单滚动计时器
        if (luckyScrollTimer != null) {
            luckyScrollTimer.cancel();
        }
        luckyScrollTimer = new Timer(true);
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (luckyAutoScroll) {
                            // Moves the list 2 px every 5 ms, after a 500 ms delay, only while no
                            // finger is on it.
                            luckyListView.smoothScrollBy(2, 0);
                        }
                        // Once the last row is visible the list jumps back to the first row, so
                        // the list loops. The check runs even while auto-scroll is paused.
                        if (luckyListView.getLastVisiblePosition() == list.size() - 1) {
                            luckyListView.setSelection(0);
                        }
                    }
                });
            }
        };
        luckyScrollTimer.schedule(task, 500, 5);
    }

    /**
     * 现金红包模式下弹出提示框
     */
    private void showRedPacketDialog() {
        // Runs only when the sign-in result has cash_red_packet set to "1".
        if (null != signInModel && "1".equals(signInModel.cash_red_packet)) {
            View moneyView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_money, null);
            final ImageView bgImage = (ImageView) moneyView.findViewById(R.id.bg);
            final ImageView openHongbaoImage = (ImageView) moneyView.findViewById(R.id.open_hongbao);
            final SyTextView topTitle = (SyTextView) moneyView.findViewById(R.id.top_title);
            final SyTextView centerTitle = (SyTextView) moneyView.findViewById(R.id.center_title);
            final SyTextView bottomTitle = (SyTextView) moneyView.findViewById(R.id.bottom_title);
            final LinearLayout moneyLayout = (LinearLayout) moneyView.findViewById(R.id.money_ll);
            final SyTextView money = (SyTextView) moneyView.findViewById(R.id.money);
            final ImageView imgClose = (ImageView) moneyView.findViewById(R.id.imgClose);
            openHongbaoImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Shrinks the button's width from 1 to 0 around its centre over 500 ms. The
                    // request below is sent right away, not after the animation ends.
                    ScaleAnimation openHb = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    openHb.setDuration(500);
                    openHb.setInterpolator(new LinearInterpolator());
                    openHongbaoImage.startAnimation(openHb);

                    SignHongBaoRequest request=new SignHongBaoRequest(new HttpResponse.Listener<SignHongbaoModel>() {
                        @Override
                        public void onResponse(HttpResponse<SignHongbaoModel> response) {
                            onLoadingSucc();
                            if (!response.isSuccess() || response == null) {
                                ToastUtils.showShortToast(context,"网络不给力，请稍候再试~");
                                return;
                            }
                            SignHongbaoModel signHongbaoModel=response.result;
                            if(signHongbaoModel!=null){
                                // Code "1000" switches the dialog to its opened state and shows
                                // the cash amount. The bottom text then opens the wallet page.
                                if("1000".equals(signHongbaoModel.code)){
                                    bgImage.setImageResource(R.drawable.hongbao_opened_bg);
                                    openHongbaoImage.setVisibility(View.GONE);
                                    topTitle.setVisibility(View.VISIBLE);
                                    centerTitle.setVisibility(View.VISIBLE);
                                    bottomTitle.setVisibility(View.VISIBLE);
                                    moneyLayout.setVisibility(View.VISIBLE);
                                    money.setText(signHongbaoModel.cash);
                                    bottomTitle.setOnClickListener(new BaseOnClickListener() {
                                        @Override
                                        public void onViewClick(View view) {
                                            new Router("/app/my_pocket").build().navigation(context);
                                        }
                                    });
                                    return;
                                }
                                // For any other code, the message is shown, or the code itself
                                // when the message is empty.
                                ToastUtils.showShortToast(context,TextUtils.isEmpty(signHongbaoModel.msg)?signHongbaoModel.code:signHongbaoModel.msg);
                            }
                        }
                    });
                    sendRequest(request);
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_tran);
            builder.setView(moneyView);
            // The dialog cannot be cancelled, so only the close image dismisses it.
            builder.setCancelable(false);
            final AlertDialog alertdialog = builder.create();
            if (alertdialog != null && !alertdialog.isShowing()) {
                alertdialog.show();
                // Window animations are set after show(), once the window exists.
                alertdialog.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
            }
            imgClose.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    alertdialog.dismiss();
                }
            });
        }

    }

    /**
     * A state of 0 makes a live sign button; any other value shows the signed look and a reminder
     * toast.
     */
    private void updateSignButton(int signState) {
        if (signState == 0) {
            signButton.setText("签到");
            signButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (Tools.isLogin(SignActivity.this)) {
                        statisticBuilder
                                .setEventName("sign_in_lottery:sign_in")
                                .setParams(new String[0])
                                .setFlag("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());

                        // The listener is removed before the request so repeated taps cannot send
                        // a second sign-in. requestSignIn restores it through updateSignButton(0)
                        // when the call fails.
                        signButton.setOnClickListener(null);
                        requestSignIn();
                    }
                }
            });
        } else {
            signButton.setText("已签到");
            signButton.setBackgroundResource(R.drawable.signed_gradient_btn);
            signButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    ToastUtils.showShortToast(context, "今天已经签到了，明天记得再来哦~");
                }
            });
        }
    }

    /**
     * 网络请求
     * 加载签到数据
     */
    private void requestSignInfo() {
        SignInInfoRequest request = new SignInInfoRequest(new HttpResponse.Listener<SignInInfoModel>() {
            @Override
            public void onResponse(HttpResponse<SignInInfoModel> response) {
                // The loading layer is removed whatever the outcome. On failure, nothing on the
                // page changes.
                onLoadingSucc();
                if (!response.isSuccess() || response == null) {
                    return;
                }
                signInInfo = response.result;
                if (signInInfo != null) {
                    loadWheelImage(signInInfo.wheel_img,wheelImage);
                    yangfenText.setText(signInInfo.money);
                    //计算圆盘图中的扇形角度
                    computeSectorAngles(signInInfo.split);
                    subWheelText=signInInfo.sub_wheel_text;
                    updateProgress(signInInfo.counter,false);

                    // The listener is removed while the switch is set from server data, so that
                    // this setting does not send a notice switch request; it is attached again
                    // right after.
                    alarmSwitch.setOnCheckedChangeListener(null);
                    alarmSwitch.setChecked("1".equals(signInInfo.switch_status));
                    alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            requestNoticeSwitch(isChecked ? "1" : "2");
                        }
                    });
                    // The page-view report is sent once, here; onResume handles every later
                    // report.
                    if (firstStatReport) {
                        statisticBuilder.setPageInfo("sign_in_lottery", LoginDataCenterController.getInstance().userKey)
                                .setParams("sign_in_counter", String.valueOf(signInInfo.counter));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        firstStatReport = false;
                    }

                    if (Tools.getIsLogin(context)) {
                        signAlarmLayout.setVisibility(View.VISIBLE);
                    }

                    // A counter of 5 or more gives 7 slots and 45 degrees; anything lower gives 11
                    // and 30.
                    if (signInInfo.counter >= 5) {
                        spinBaseSlots = 7;
                        spinBaseAngle = 45;
                    } else {
                        spinBaseSlots = 11;
                        spinBaseAngle = 30;
                    }
                    if (signInInfo.luck_list != null && signInInfo.luck_list.size() > 0) {
                        setupLuckyList(signInInfo.luck_list);
                    }
                    updateSignButton(signInInfo.today_signed_in);
                    // A value of 1 means today is already signed, so the wheel is turned to the
                    // prize saved on the last spin.
                    if(signInInfo.today_signed_in==1){
                        //之前已签到，恢复转盘角度
                        restoreWheelRotation();
                    }
                    // The jump and the smooth scroll together leave the page at the top after the
                    // content is filled in.
                    scrollView.scrollTo(0, 0);
                    scrollView.smoothScrollTo(0, 0);//强制从0，0开始滚动
                }

            }
        });

        sendRequest(request);
    }

    /**
     * 进度条控制
     * @param nType
     */
    private void animateProgress(final int nType){
        // Counts of zero or less do nothing. Otherwise progressValue rises by 1 every 5 ms, after
        // a 500 ms delay, until it reaches nType·200, and then the timer cancels itself. Going
        // from 2 to 3 sign-ins, it climbs from 400 to 600 in 200 ticks, about one second.
        if(nType<=0){
            return;
        }
        signCounter=nType;
        progressTimer = new Timer(true);
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(progressValue<=nType*200-1){
                            progressValue++;
                            if(nodeProgressBar!=null){
                                nodeProgressBar.setProgressAndIndex(progressValue);//赋值
                            }
                        }else{
                            if(progressTimer!=null){
                                progressTimer.cancel();
                                progressTimer=null;
                            }
                        }
                    }
                });
            }
        };
        progressTimer.schedule(task, 500, 5);//延迟500毫秒后，每5毫秒刷新一次
    }

    /**
     *根据中奖次数在List集合中取出对应的扇形角度，使动画直接定位到之前中奖的位置
     */
    private void restoreWheelRotation(){
        // Reads the one-based display order saved by spinWheel; -1 means nothing has been saved.
        int displayOrder=SharedPreferenceUtils.getInt2(context, "sign_display_order", -1); //中奖奖品位置
        if (-1 == displayOrder ) {
            return;//未SP中查到当前奖品位置，中止
        }
        float targetAngle=0;
        // Orders beyond the angle table keep a target of 0, so the wheel stays unturned.
        if (displayOrder <= sectorAngles.size()) {// 在标准角度列表里面才取用
            targetAngle = sectorAngles.get(displayOrder-1);
        }
        wheelAnimation = new RotateAnimation(wheelAngle, wheelAngle + targetAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // A duration of 0 with fillAfter places the wheel at the angle at once and keeps it there.
        wheelAnimation.setDuration(0);// 设置动画持续时间
        wheelAnimation.setFillAfter(true);
        wheelAnimation.setInterpolator(new DecelerateInterpolator());
        wheelImage.startAnimation(wheelAnimation);
    }

    /**
     * 转动转盘
     */
    private void spinWheel(){
        // Picks one of the four round counts at random; the index is 0 to 3.
        int nRound = wheelSlots[(int) (Math.random() * 4)];//圈数
        float targetAngle = 0f;
        int displayOrder=signInModel.prize.display_order;//中奖奖品位置
        // The order is saved only when it falls within the angle table, so restoreWheelRotation
        // never reads an order the table cannot hold.
        if (displayOrder <= sectorAngles.size()) {// 在标准角度列表里面才取用标准角度
            targetAngle = sectorAngles.get(displayOrder-1);
            //保存中奖位置，用于恢复转盘角度
            SharedPreferenceUtils.putInt(context, "sign_display_order", signInModel.prize.display_order);
        }

        // Example with 8 slices, 7 rounds and display order 3: the target is -112.5 and the total
        // is 2520 - 112.5 = 2407.5. wheelAngle then becomes 2407, and the duration is (7 - 0.3125)
        // × 500 = 3343 ms, so the negative target slightly shortens the spin.
        float totalAngle = nRound * 360 + targetAngle;
        wheelAnimation = new RotateAnimation(wheelAngle, wheelAngle + totalAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        wheelAngle = (int) (wheelAngle + totalAngle);

        wheelAnimation.setDuration((long) ((nRound + targetAngle / 360f) * 500f));// 设置动画持续时间
        wheelAnimation.setFillAfter(true);
        wheelAnimation.setInterpolator(new DecelerateInterpolator());
        // When the spin ends, the listener shows the prize dialog.
        wheelAnimation.setAnimationListener(wheelAnimationListener);

        wheelImage.startAnimation(wheelAnimation);// 开始动画
    }

    /**
     * 请求签到
     */
    private void requestSignIn() {
        onLoading(R.color.transparent);
        SignInRequest request = new SignInRequest(new HttpResponse.Listener<SignInModel>() {
            @Override
            public void onResponse(HttpResponse<SignInModel> response) {
                // Any failure restores a live sign button, because the tap handler removed its
                // listener.
                onLoadingSucc();
                if (!response.isSuccess() || response == null) {
                    ToastUtils.showShortToast(context,"网络不给力，请稍候再试~");
                    updateSignButton(0);
                    return;
                }

                signInModel = response.result;
                if (signInModel != null) {
                    // Before the spin starts, a FloatEvent and a TodaySignTaskEvent are posted to
                    // other subscribers and Constant.appTag is set.
                    Constant.appTag = "0";
                    EventBus.getDefault().post(new FloatEvent(true));
                    EventBus.getDefault().post(new TodaySignTaskEvent(true));
                    spinWheel();
                } else {
                    updateSignButton(0);
                }

            }
        });

        sendRequest(request);
    }

    /**
     * 转盘动画监听器，动画结束弹出中奖信息
     */
    private Animation.AnimationListener wheelAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // subWheelText is replaced first so that showSignedState, through updateProgress,
            // shows the new title.
            subWheelText=signInModel.sub_wheel_text;

            // Shop type "4" opens the address dialog, prefilled from prize.address when present
            // and otherwise left empty.
            if ("4".equals(signInModel.prize.shop_type)) {
                // 实物，填邮寄地址

                String name = "";
                String phone = "";
                String address = "";
                if (signInModel.prize.address != null) {
                    name = signInModel.prize.address.getUser_name();
                    phone = signInModel.prize.address.getMobile();
                    address = signInModel.prize.address.getAddress();
                }
                AlertDialogUtilImpl.showLotteryAddressDialog(SignActivity.this,
                        signInModel.prize.img,
                        signInModel.prize.name,
                        signInModel.prize.notice,
                        name,
                        phone,
                        address,
                        new LottoryAdressConfirm() {

                            @Override
                            public void confirm(String name2, String mobile, String address) {
                                // The signed state is shown first, then the address is submitted
                                // with its own loading layer.
                                showSignedState();
                                submitPrizeAddress(name2, mobile, address);
                            }
                        });
            } else{
                // Offset 4 is the length of the fixed four-character lead-in, so the span runs
                // exactly over the prize name.
                SpannableString diaMsg = new SpannableString("本次抽中" + signInModel.prize.name + "," + signInModel.alert_text);
                diaMsg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fe6363)), 4,4 +signInModel.prize.name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AlertDialogCommonUtil.showOneButtonDialogMessage(SignActivity.this, diaMsg.toString(), "知道啦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The signed state appears only after the user taps the dialog button.
                        showSignedState();
                    }
                }, false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * 设置签到完成的样式和点击事件
     **/
    private void showSignedState(){
        // Reads from signInModel, so this runs only after a successful sign-in.
        yangfenText.setText(signInModel.money);//更新阳分
        signButton.setText("已签到");
        signButton.setBackgroundResource(R.drawable.signed_gradient_btn);
        signButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                ToastUtils.showShortToast(context, "今天已经签到了，明天记得再来哦~");
            }
        });
        // Passing true animates the bar from the value stored on page load up to the new count.
        updateProgress(signInModel.counter, true);//增加进度条
        showRedPacketDialog();
    }
}
