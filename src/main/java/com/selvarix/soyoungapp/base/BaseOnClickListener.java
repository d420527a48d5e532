/*
 * Filters repeated taps: a click reaches onViewClick only if more than MIN_CLICK_DELAY_TIME ms
 * have passed since this instance's last accepted click, and any exception thrown by onViewClick
 * is caught and printed.
 */
package com.selvarix.soyoungapp.base;

import android.view.View;

import java.util.Calendar;

public abstract class BaseOnClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater, and only accepted clicks reset the timer. After a click at
        // 5000 ms, a click at 5500 or at 6000 is dropped, and a click at 6001 runs.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            try {
                onViewClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void onViewClick(View view);


}
