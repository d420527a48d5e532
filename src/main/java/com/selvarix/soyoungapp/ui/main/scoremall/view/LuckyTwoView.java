/*
 * Runs a nine-cell lottery board: the eight outer highlight backgrounds light up one at a time in
 * clockwise order, and the center image acts as the start button. A center tap calls ClickLuck
 * while no spin is running. The host then gives the winning slot through setLottery and starts the
 * spin with setSuccess(true), which launches a worker thread on run(). That thread advances the
 * shared current position, posts visibility changes through mHandler, and sleeps to set the pace.
 * After slowing down, it stops on lottery, clears mThread and posts onWinning. setImg places prize
 * i under highlight position i.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LuckyBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LuckyInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * Implements Runnable so the view itself is the body of the spin thread that setSuccess starts.
 */
public class LuckyTwoView extends LinearLayout implements Runnable {
    private ImageView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
    private ImageView bg1, bg2, bg3, bg4, bg5, bg6, bg7, bg8, bg9;
    public ImageView imageView;

    /**
     * While mCount is at most MAX (laps 0 to 5, six laps in all), each step sleeps a fixed 95 ms;
     * from mCount 6 onward the slow phase begins.
     */
    private int MAX = 5;
    /**
     * Keeps the run() loop going; it is set true before the thread starts and false once the
     * winning slot is reached.
     */
    private boolean isRun;
    /**
     * Non-null while a spin is in progress; the center click handler and setSuccess both treat
     * null as idle.
     */
    private Thread mThread;
    private ClickLuck clickLuck;
    private Runnable mRunnable;
    /**
     * Bound to the looper of the thread that constructs the view, so the posted visibility changes
     * run there instead of on the spin thread.
     */
    private Handler mHandler = new Handler();
    private OnTransferWinningListener onTransferWinningListener;
    /**
     * Matching slots are 0 to 7 in luckyInfos order; the initial -1 or any other value never
     * equals current, so the loop would not stop.
     */
    private int lottery = -1;  //中奖位置
    /**
     * run() raises this from 1 to 8 on each lap and then resets it to 0; current % 8 picks the lit
     * cell, and after a stop it keeps the winning slot, so the next spin resumes from there.
     */
    private int current = 0;
    /**
     * Counts the steps taken in the slow phase; the stop check starts only once this exceeds 2.
     */
    private int countDown;
    /**
     * Counts the completed laps of the current spin and also multiplies the slow-phase delay.
     */
    private int mCount = 0;
    private boolean isSuccess = false;

    private Context context;

    public LuckyTwoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LuckyTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LuckyTwoView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Called from every constructor. It inflates lucky_holder into this view, sizes the board from
     * the screen width and attaches the start tap.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.lucky_holder, this);

        mRunnable = this;
        imageView = (ImageView) view.findViewById(R.id.lucky_two_center_img);

        tv1 = (ImageView) view.findViewById(R.id.tv1);
        tv2 = (ImageView) view.findViewById(R.id.tv2);
        tv3 = (ImageView) view.findViewById(R.id.tv3);
        tv4 = (ImageView) view.findViewById(R.id.tv4);
        tv5 = (ImageView) view.findViewById(R.id.tv5);
        tv6 = (ImageView) view.findViewById(R.id.tv6);
        tv7 = (ImageView) view.findViewById(R.id.tv7);
        tv8 = (ImageView) view.findViewById(R.id.tv8);
        tv9 = (ImageView) view.findViewById(R.id.tv9);
        bg1 = (ImageView) view.findViewById(R.id.bg1);
        bg2 = (ImageView) view.findViewById(R.id.bg2);
        bg3 = (ImageView) view.findViewById(R.id.bg3);
        bg4 = (ImageView) view.findViewById(R.id.bg4);
        bg5 = (ImageView) view.findViewById(R.id.bg5);
        bg6 = (ImageView) view.findViewById(R.id.bg6);
        bg7 = (ImageView) view.findViewById(R.id.bg7);
        bg8 = (ImageView) view.findViewById(R.id.bg8);
        bg9 = (ImageView) view.findViewById(R.id.bg9);

        // The cast needs the container's parent in lucky_holder to be a RelativeLayout. Example at
        // 1080 px width with 1 dp = 3 px: 1080 - 120 = 960 px high.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) findViewById(R.id.lucky_holder_lucky_ll)).getLayoutParams();
        params.height = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 40);
        // Three cells share what remains after subtracting dip2px(context, 110); each prize image is
        // dip2px(context, 4) shorter than its highlight background.
        int ivWith = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 110)) / 3;
        // Same example: (1080 - 330) / 3 = 250 px for each background and 250 - 12 = 238 px for
        // each prize image.
        int ivHeight = ivWith - SystemUtils.dip2px(context, 4);
        tv1.getLayoutParams().height = ivHeight;
        tv2.getLayoutParams().height = ivHeight;
        tv3.getLayoutParams().height = ivHeight;

        tv4.getLayoutParams().height = ivHeight;
        tv5.getLayoutParams().height = ivHeight;
        tv6.getLayoutParams().height = ivHeight;

        tv7.getLayoutParams().height = ivHeight;
        tv8.getLayoutParams().height = ivHeight;
        tv9.getLayoutParams().height = ivHeight;

        bg1.getLayoutParams().height = ivWith;
        bg2.getLayoutParams().height = ivWith;
        bg3.getLayoutParams().height = ivWith;

        bg4.getLayoutParams().height = ivWith;
        bg5.getLayoutParams().height = ivWith;
        bg6.getLayoutParams().height = ivWith;

        bg7.getLayoutParams().height = ivWith;
        bg8.getLayoutParams().height = ivWith;
        bg9.getLayoutParams().height = ivWith;


        // isRun is still false during construction, so the listener is attached each time.
        if (!isRun) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The mThread check ignores taps during a spin, and a missing ClickLuck makes
                    // the tap do nothing.
                    if (mThread == null && clickLuck != null) {
                        clickLuck.click();
                        // Only logged-in users get the button disabled; setSuccess enables it
                        // again.
                        if(Tools.getIsLogin(context)){
                            imageView.setEnabled(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void run() {
        // Each pass moves one cell, repaints, sleeps and then tests whether to stop; only clearing
        // isRun ends the loop.
        while (isRun) {

            current++;

            // Order of current % 8: 0→bg1, 1→bg2, 2→bg3, 3→bg6, 4→bg9, 5→bg8, 6→bg7, 7→bg4, which
            // is clockwise around the border; the center bg5 is never lit. Each case hides the
            // other eight cells so that exactly one shows.
            switch (current % 8) {
                case 0:
                    // Posted because view changes must run on the handler's thread, not on this
                    // worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bg1.setVisibility(View.VISIBLE);
                            bg2.setVisibility(View.GONE);
                            bg3.setVisibility(View.GONE);
                            bg4.setVisibility(View.GONE);
                            bg5.setVisibility(View.GONE);
                            bg6.setVisibility(View.GONE);
                            bg7.setVisibility(View.GONE);
                            bg8.setVisibility(View.GONE);
                            bg9.setVisibility(View.GONE);
                        }
                    });

                    break;

                case 1:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bg1.setVisibility(View.GONE);
                            bg2.setVisibility(View.VISIBLE);
                            bg3.setVisibility(View.GONE);
                            bg4.setVisibility(View.GONE);
                            bg5.setVisibility(View.GONE);
                            bg6.setVisibility(View.GONE);
                            bg7.setVisibility(View.GONE);
                            bg8.setVisibility(View.GONE);
                            bg9.setVisibility(View.GONE);
                        }
                    });
                    break;
                case 2:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bg1.setVisibility(View.GONE);
                            bg2.setVisibility(View.GONE);
                            bg3.setVisibility(View.VISIBLE);
                            bg4.setVisibility(View.GONE);
                            bg5.setVisibility(View.GONE);
                            bg6.setVisibility(View.GONE);
                            bg7.setVisibility(View.GONE);
                            bg8.setVisibility(View.GONE);
                            bg9.setVisibility(View.GONE);
                        }
                    });
                    break;
                case 3:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bg1.setVisibility(View.GONE);
                            bg2.setVisibility(View.GONE);
                            bg3.setVisibility(View.GONE);
                            bg4.setVisibility(View.GONE);
                            bg5.setVisibility(View.GONE);
                            bg6.setVisibility(View.VISIBLE);
                            bg7.setVisibility(View.GONE);
                            bg8.setVisibility(View.GONE);
                            bg9.setVisibility(View.GONE);
                        }
                    });
                    break;
                case 4:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bg1.setVisibility(View.GONE);
                            bg2.setVisibility(View.GONE);
                            bg3.setVisibility(View.GONE);
                            bg4.setVisibility(View.GONE);
                            bg5.setVisibility(View.GONE);
                            bg6.setVisibility(View.GONE);
                            bg7.setVisibility(View.GONE);
                            bg8.setVisibility(View.GONE);
                            bg9.setVisibility(View.VISIBLE);
                        }
                    });

                    break;
                case 5:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bg1.setVisibility(View.GONE);
                            bg2.setVisibility(View.GONE);
                            bg3.setVisibility(View.GONE);
                            bg4.setVisibility(View.GONE);
                            bg5.setVisibility(View.GONE);
                            bg6.setVisibility(View.GONE);
                            bg7.setVisibility(View.GONE);
                            bg8.setVisibility(View.VISIBLE);
                            bg9.setVisibility(View.GONE);
                        }
                    });

                    break;
                case 6:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bg1.setVisibility(View.GONE);
                            bg2.setVisibility(View.GONE);
                            bg3.setVisibility(View.GONE);
                            bg4.setVisibility(View.GONE);
                            bg5.setVisibility(View.GONE);
                            bg6.setVisibility(View.GONE);
                            bg7.setVisibility(View.VISIBLE);
                            bg8.setVisibility(View.GONE);
                            bg9.setVisibility(View.GONE);
                        }
                    });
                    break;
                case 7:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bg1.setVisibility(View.GONE);
                            bg2.setVisibility(View.GONE);
                            bg3.setVisibility(View.GONE);
                            bg4.setVisibility(View.VISIBLE);
                            bg5.setVisibility(View.GONE);
                            bg6.setVisibility(View.GONE);
                            bg7.setVisibility(View.GONE);
                            bg8.setVisibility(View.GONE);
                            bg9.setVisibility(View.GONE);
                        }
                    });
                    break;
            }

            try {
                // postInvalidate is the form of invalidate that may be called off the UI thread.
                postInvalidate();

                if (mCount > MAX) {
                    // Example: at mCount 6 each slow step sleeps 240 ms, and at 7 it sleeps 280
                    // ms.
                    countDown++;
                    // 增加间隔实现减速效果（40*mCount毫秒）
                    SystemClock.sleep(mCount * 40);
                } else {
                    SystemClock.sleep(95);
                }

                // 转完一圈，位置归零并记圈数
                if (current == 8) {
                    // bg1 is already lit from current 8, so the check below treats current 0 as
                    // slot 0.
                    current = 0;
                    mCount++;
                }

                // Trace of a first spin from current 0: steps 1 to 48 run at 95 ms, then step 49
                // is at mCount 6 with countDown 1, and step 51 reaches countDown 3 at current 3.
                // lottery 3 stops there, 4 to 7 stop later in that lap, 0 stops after the reset at
                // step 56, and 1 or 2 stop in the next lap.
                if (countDown > 2) {

                    if (lottery == current) {

                        countDown = 0;
                        mCount = 0;

                        // The while loop ends after this pass, and clearing mThread marks the view
                        // idle for the next tap or setSuccess.
                        isRun = false;

                        mThread.interrupt();
                        mThread = null;

                        if (onTransferWinningListener != null) {

                            // View.post delivers onWinning on the UI thread; current is read there
                            // and still equals lottery because the loop has stopped.
                            post(new Runnable() {
                                @Override
                                public void run() {

                                    onTransferWinningListener.onWinning(current);
                                }
                            });

                        }
                    }
                }
            } catch (Exception e) {
                // An exception is only printed, and the loop keeps running while isRun stays true.
                e.printStackTrace();
            }
        }
    }

    public void setClickLuck(ClickLuck clickLuck) {
        this.clickLuck = clickLuck;
    }

    /**
     * A non-empty list needs at least eight entries, or get throws IndexOutOfBoundsException. The
     * image order follows the highlight order in run(), so entry i sits under slot i. A null or
     * empty list leaves the images as they were.
     */
    public void setImg(List<LuckyInfo> luckyInfos, LuckyBase.TurnTableInfo info) {

        if (luckyInfos != null && luckyInfos.size() > 0) {

            Tools.displayFitRadius(context, luckyInfos.get(0).img, tv1, 12);
            Tools.displayFitRadius(context, luckyInfos.get(1).img, tv2, 12);
            Tools.displayFitRadius(context, luckyInfos.get(2).img, tv3, 12);

            Tools.displayFitRadius(context, luckyInfos.get(3).img, tv6, 12);
            Tools.displayFitRadius(context, luckyInfos.get(4).img, tv9, 12);
            Tools.displayFitRadius(context, luckyInfos.get(5).img, tv8, 12);

            Tools.displayFitRadius(context, luckyInfos.get(6).img, tv7, 12);
            Tools.displayFitRadius(context, luckyInfos.get(7).img, tv4, 12); // tv5不用
        }
    }

    // 设置中奖奖项
    public void setLottery(int lottery) {
        // The spin thread reads this at every stop check, so setting it before setSuccess(true)
        // lets the spin stop at the first slow-phase match.
        this.lottery = lottery;
    }

    public void setOnTransferWinningListener(OnTransferWinningListener onTransferWinningListener) {
        this.onTransferWinningListener = onTransferWinningListener;
    }

    /**
     * Always enables the center image again, and starts a spin only when the value is true and no
     * thread is running.
     */
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
        imageView.setEnabled(true);
        if (this.isSuccess) {
            if (mThread == null) {
                TongJiUtils.onEvent("My.integal.draw");
                mThread = new Thread(mRunnable);
                // isRun has to be true before start(), or run() would leave its loop straight
                // away.
                isRun = true;
                mThread.start();
            }
        }
    }

    /**
     * Called from a center tap while no spin is running.
     */
    public interface ClickLuck {
        void click();
    }

    public interface OnTransferWinningListener {
        /**
         * Receives the stopping slot 0 to 7, the same index used in luckyInfos, on the UI thread.
         */
        void onWinning(int current);
    }

}
