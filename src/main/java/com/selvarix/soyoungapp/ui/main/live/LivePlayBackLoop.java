/*
 * Background thread that, while polling is enabled, waits one minute and then calls
 * iPlayBackDo.playBackDo, repeating until activityDestorySet ends the outer loop. startGetPlayBack
 * and endGetPlayBack toggle polling without ending the thread; both flags are volatile so changes
 * made from another thread are seen by the loop.
 */
package com.selvarix.soyoungapp.ui.main.live;

/**
 * 直播间内查询回放信息
 */

public class LivePlayBackLoop extends Thread {
    private volatile boolean isPlaybackLoop = false;
    private volatile boolean isAlwaysRun=true;
    private LiveBaseActivity.IPlayBackDo iPlayBackDo;

    public LivePlayBackLoop(LiveBaseActivity.IPlayBackDo iPlayBackDo) {
        this.iPlayBackDo = iPlayBackDo;
    }

    public void activityDestorySet() {
        this.isPlaybackLoop=false;
        this.isAlwaysRun = false;
    }

    public void startGetPlayBack(){
        isPlaybackLoop = true;
    }
    public void endGetPlayBack(){
        if (isPlaybackLoop) {
            isPlaybackLoop = false;
        }
    }
    @Override
    public void run() {
        super.run();
        while (isAlwaysRun) {
            if (isPlaybackLoop) {
                try {
                    Thread.sleep(60 * 1000);//间隔一分钟
                    // Rechecked after the sleep so a stop during the minute skips the callback.
                    if (isPlaybackLoop) {
                        iPlayBackDo.playBackDo();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
