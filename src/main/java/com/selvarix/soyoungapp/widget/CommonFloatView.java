/*
 * Shows a floating badge whose look and click target come from static values: Constant.cityName
 * picks the mode, Constant.districtName is the image and Constant.areaName is where a click goes.
 * init inflates three ImageViews, registers on EventBus, chooses which image shows, starts one
 * worker thread and binds a throttled click. The worker posts a shake message to mHandler about
 * every six seconds while status is RUNNING, and waits on the executorService monitor while it is
 * SUSPEND. hide() slides the badge out and suspends the worker. show() posts a message that fires
 * three seconds later; showDelayed then resumes the worker and slides the badge back. remove() is
 * the only place that unregisters from EventBus and stops the worker.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.FloatEvent;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorMainActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonFloatView extends RelativeLayout {

    /**
     * The three values of status, which the UI thread writes and the worker loop reads.
     */
    private final int STOP = -1;//关闭
    private final int SUSPEND = 0;//暂停
    private final int RUNNING = 1;//继续
    private Context context;
    private ImageView sirenzhengxing;
    boolean flagForAppMain = false;
    private ExecutorService executorService;
    private boolean isScroll = false;
    private String currentUrl = "";
    private String currentImg = "";
    private boolean autoShow = false;
    private int status = RUNNING;
    /**
     * Counts worker passes of about one second since the last shake; it is reset whenever the
     * worker suspends.
     */
    private long count = 0l;
    /**
     * The no-argument Handler binds to the constructing thread's looper. Message codes: 1 is the
     * delayed show, 2 is a shake, 3 and 4 refresh the image and then hide or show.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //类型为空或为"0"时，隐藏并关闭定时线程
            if (TextUtils.isEmpty(Constant.cityName) || "0".equals(Constant.cityName)) {
                status = STOP;
                setVisibility(View.GONE);
                if (executorService != null) {
                    executorService.shutdown();
                }
                return;
            }
            // The check above runs before every code, so even a shake message turns the badge off
            // for good once the mode is empty or "0".
            switch (msg.what) {
                case 1:
                    // isScroll is cleared first, because showDelayed returns early while it is
                    // set.
                    isScroll = false;
                    showDelayed();
                    break;
                case 2:
                    if (context == null) {
                        return;
                    }
                    try {
                        startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    changeImgUrl();
                    hide();
                    break;
                case 4:
                    changeImgUrl();
                    show();
                    break;
            }
        }
    };

    private ImageView commonFloatRed, commonFloatSign;

    public CommonFloatView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommonFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public CommonFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();

    }

    public CommonFloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }


    /**
     * In advisor mode ("3" with advisorFlag "1") only sirenzhengxing shows and no image is loaded
     * here. Otherwise changeType picks the image and currentImg records the URL used.
     */
    private void changeImgUrl() {
        if (context == null){
            LogUtils.info("=====flagt:hide,changeImgUrl");
            return;
        }
        if ("1".equals(LocationHelper.getInstance().advisorFlag) && "3".equals(Constant.cityName)) {
            sirenzhengxing.setVisibility(View.VISIBLE);
            commonFloatRed.setVisibility(View.GONE);
            commonFloatSign.setVisibility(View.GONE);
        } else {
            sirenzhengxing.setVisibility(View.GONE);
            changeType();
            currentImg = Constant.districtName;
        }

    }

    private void changeType() {

        if (context == null) return;

        // Mode "2" uses the red image. Any other mode, including "3" without the advisor flag,
        // uses the sign image.
        if ("2".equals(Constant.cityName)) {

            commonFloatRed.setVisibility(View.VISIBLE);
            commonFloatSign.setVisibility(View.GONE);
            Tools.displayImage(context, Constant.districtName, commonFloatRed);

        } else {

            commonFloatRed.setVisibility(View.GONE);
            commonFloatSign.setVisibility(View.VISIBLE);
            Tools.displayImage(context, Constant.districtName, commonFloatSign);
        }


    }


    private void init() {

        // Registration happens here for every constructor and is undone only in remove().
        EventBus.getDefault().register(this);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_common_float, this, true);
        // These lookups must follow the inflate, since the ImageViews exist only after it.
        commonFloatRed = (ImageView) findViewById(R.id.commonFloatRed);
        commonFloatSign = (ImageView) findViewById(R.id.commonFloatSign);
        sirenzhengxing = (ImageView) findViewById(R.id.sirenzhengxing);
        sirenzhengxing.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder().setStatus("1").setFromAction("float_advisor").setFromActionExt().build();
                FenberexStatistic.getInstance().track(statisticModel);
                // The cast requires the view's context to be an Activity.
                if (Tools.isLogin((Activity) context, "/app/beauty_advisor_main")) {
                    BeautyAdvisorMainActivity.start(context);
                }
            }
        });


        //初始化
        if (!TextUtils.isEmpty(Constant.cityName) && !"0".equals(Constant.cityName)) {
            setVisibility(View.VISIBLE);
            // Same mode-to-image choice as in hide and show. The red or sign image is loaded only
            // when districtName is non-empty.
            if ("3".equals(Constant.cityName) && "1".equals(LocationHelper.getInstance().advisorFlag)) {
                sirenzhengxing.setVisibility(VISIBLE);
                commonFloatRed.setVisibility(GONE);
                commonFloatSign.setVisibility(GONE);
                Tools.displayFitImage(context, Constant.districtName, sirenzhengxing);

            } else {
                sirenzhengxing.setVisibility(GONE);
                if ("2".equals(Constant.cityName)) {
                    commonFloatRed.setVisibility(View.VISIBLE);
                    commonFloatSign.setVisibility(GONE);
                } else {
                    commonFloatRed.setVisibility(GONE);
                    commonFloatSign.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(Constant.districtName)) {
                    if ("2".equals(Constant.cityName)) {
                        Tools.displayFitImage(context, Constant.districtName, commonFloatRed);
                    } else {
                        Tools.displayFitImage(context, Constant.districtName, commonFloatSign);

                    }
                }
            }

        } else {
            setVisibility(View.GONE);
        }
        currentImg = Constant.districtName;
        // One worker thread serves the view for its whole life. After shutdown it is never
        // recreated.
        executorService = Executors.newSingleThreadExecutor();
        // 每隔约 6 秒发送一次抖动消息，暂停时等待唤醒
        executorService.execute(new Runnable() {
            @Override
            public void run() {

                while (status != STOP) {
                    // Status is re-checked under the lock, so a resume() or showDelayed() that set
                    // RUNNING before this thread took the lock keeps it from waiting.
                    if (status == SUSPEND) {

                        try {
                            count = 0;
                            synchronized (executorService) {
                                if (status == SUSPEND) {
                                    executorService.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                        }
                    } else {

                        // Example: passes 1 to 5 only sleep; pass 6 sends code 2 and resets count
                        // to 0, so shakes come about every six seconds.
                        count++;

                        if (count >= 6) {
                            mHandler.sendEmptyMessage(2);
                            count = 0;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {

                        }
                    }
                }
            }
        });

        // After one click is accepted, further clicks within 1000 ms are dropped.
        RxView.clicks(this).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                LogUtils.debug("=====floatclickklkjj..");

                // An empty areaName makes a click do nothing.
                if (!TextUtils.isEmpty(Constant.areaName)) {

                    Intent i = new Intent();
                    // Values starting with "http" (https included) open in WebCommonActivity with
                    // the value as the url extra. Any other value is parsed as a URI and sent as
                    // ACTION_VIEW.
                    if (Constant.areaName.startsWith("http")) {

                        StatisticModel statisticModel = FenberexStatisticHelper.getBuilder().setStatus("1").setFromAction("float_redenvelope").setFromActionExt().build();
                        FenberexStatistic.getInstance().track(statisticModel);
                        i.setClass(context, WebCommonActivity.class);
                        i.putExtra("url", Constant.areaName);
                        TongJiUtils.onEvent("float.redenvelope");

                    } else {

                        FenberexStatistic.Builder build = FenberexStatisticHelper.getBuilder();
                        build.setStatus("1").setFromAction("float_sign").setFromActionExt();
                        FenberexStatistic.getInstance().track(build.build());
                        TongJiUtils.onEvent("float.sign");
                        Uri uri = Uri.parse(Constant.areaName);
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(uri);
                    }
                    context.startActivity(i);
                }

            }
        });

    }

    private void showDelayed() {

        // Drops any other pending delayed show, so only one show is handled for a burst of show()
        // calls.
        mHandler.removeMessages(1);

        if (isScroll) {
            return;
        }

        status = RUNNING;
        // A null executor means remove() has run, so no show animation plays after removal.
        if (executorService != null) {

            synchronized (executorService) {
                executorService.notifyAll();
            }
            isScroll = false;
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.float_anim_show));
        }
    }

    /**
     * Suspends the worker and slides the badge out once per scroll-out. Until showDelayed clears
     * isScroll, further calls only refresh images, or call show() again when autoShow is set.
     * flagForAppMain makes it a no-op.
     */
    public void hide() {
        if (flagForAppMain) {
            return;
        }

        if (TextUtils.isEmpty(Constant.cityName) || "0".equals(Constant.cityName)) {
            clearAnimation();
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        if ("3".equals(Constant.cityName) && "1".equals(LocationHelper.getInstance().advisorFlag)) {
            sirenzhengxing.setVisibility(VISIBLE);
            commonFloatRed.setVisibility(GONE);
            commonFloatSign.setVisibility(GONE);
            Tools.displayFitImage(context, Constant.districtName, sirenzhengxing);

        } else {
            sirenzhengxing.setVisibility(GONE);
            if ("2".equals(Constant.cityName)) {
                commonFloatRed.setVisibility(View.VISIBLE);
                commonFloatSign.setVisibility(GONE);
            } else {
                commonFloatRed.setVisibility(GONE);
                commonFloatSign.setVisibility(View.VISIBLE);
            }
        }


        // No notify is needed here; the worker sees SUSPEND on its next pass, within about a
        // second, and waits.
        status = SUSPEND;
        mHandler.removeMessages(1);
        changeImgUrl();
        if (isScroll) {

            if (autoShow) {
                mHandler.removeMessages(1);
                show();
            }
            return;
        }
        isScroll = true;
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.float_anim_hide));
    }


    /**
     * Sets the flag that makes hide() and show() no-ops until showForAppMain, and drops every
     * pending message, including queued shakes and delayed shows.
     */
    public void hideForAppMain() {
        flagForAppMain = true;
        setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clearAnimation();
        if (sirenzhengxing != null) {
            sirenzhengxing.setVisibility(GONE);
        }
        if (commonFloatSign != null) {
            commonFloatSign.setVisibility(GONE);
        }
        if (commonFloatRed != null) {
            commonFloatRed.setVisibility(GONE);
        }
        status = SUSPEND;
    }

    public boolean isScroll() {
        return isScroll;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FloatEvent event) {
        // Goes through mHandler, so the empty-or-"0" check applies before the image refresh.
        mHandler.sendEmptyMessage(event.isHide ? 3 : 4);
    }

    public void pause() {
        if (executorService != null) {
            synchronized (executorService) {
                status = SUSPEND;
            }
        }
        status = SUSPEND;
    }

    /**
     * STOP is set and notifyAll is called under the lock so that a worker waiting in SUSPEND
     * wakes, sees STOP and leaves its loop before shutdown. Nulling the executor makes later
     * pause, resume and showDelayed skip the monitor.
     */
    public void remove() {
        EventBus.getDefault().unregister(this);
        if (executorService != null) {
            synchronized (executorService) {
                status = STOP;
                executorService.notifyAll();
            }
            executorService.shutdown();
        }
        status = STOP;
        mHandler.removeCallbacksAndMessages(null);
        executorService = null;
    }

    /**
     * A worker woken here starts counting from zero, because count was reset when it suspended.
     */
    public void resume() {
        if (executorService != null) {
            synchronized (executorService) {
                status = RUNNING;
                executorService.notifyAll();
            }
        }
        status = RUNNING;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void show() {
        if (flagForAppMain) {
            return;
        }
        if (TextUtils.isEmpty(Constant.cityName) || "0".equals(Constant.cityName)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The image is loaded only while the Activity is neither finishing nor destroyed.
        if ("3".equals(Constant.cityName) && "1".equals(LocationHelper.getInstance().advisorFlag)) {
            sirenzhengxing.setVisibility(VISIBLE);
            commonFloatRed.setVisibility(GONE);
            commonFloatSign.setVisibility(GONE);
            if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                Tools.displayFitImage(context, Constant.districtName, sirenzhengxing);
            }

        } else {
            sirenzhengxing.setVisibility(GONE);
            if ("2".equals(Constant.cityName)) {
                commonFloatRed.setVisibility(View.VISIBLE);
                commonFloatSign.setVisibility(GONE);
            } else {
                commonFloatRed.setVisibility(GONE);
                commonFloatSign.setVisibility(View.VISIBLE);
            }
        }
        changeImgUrl();
        // After three seconds, code 1 runs showDelayed. A hide() in between removes it.
        mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
    }


    /**
     * Does not make this view itself visible again; hideForAppMain set it GONE, and only the next
     * show() or hide() sets VISIBLE.
     */
    public void showForAppMain() {
        flagForAppMain = false;
        isScroll = false;
        resume();
        if ("3".equals(Constant.cityName) && "1".equals(LocationHelper.getInstance().advisorFlag)) {
            sirenzhengxing.setVisibility(VISIBLE);
            commonFloatRed.setVisibility(GONE);
            commonFloatSign.setVisibility(GONE);
        } else {
            sirenzhengxing.setVisibility(GONE);
            if ("2".equals(Constant.cityName)) {
                commonFloatRed.setVisibility(View.VISIBLE);
                commonFloatSign.setVisibility(GONE);
            } else {
                commonFloatRed.setVisibility(GONE);
                commonFloatSign.setVisibility(View.VISIBLE);
            }
        }
    }


}
