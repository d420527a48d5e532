/*
 * Ignores View clicks that come within 800 ms of the last accepted one, and passes the rest to
 * onViewClick, printing any exception instead of throwing it.
 */
package com.fenberex.common.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 防止重复点击
 *
 * @ClassName: BaseOnClickListener
 */
public abstract class BaseOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        long curTime = Calendar.getInstance().getTimeInMillis();
        //时间小于最短,断定是连续点击
        if (curTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = curTime;
            try {
                onViewClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private long lastClickTime = 0;
    //此处设置间隔时间,间隔时间内的重复点击不触发点击事件
    public static final int MIN_CLICK_DELAY_TIME = 800;
    public abstract void onViewClick(View v);
}
