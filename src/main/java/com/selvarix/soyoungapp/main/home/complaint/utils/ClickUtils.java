/*
 * Wraps a view's click stream with RxBinding so that only the first click in each 1500 ms window
 * reaches the callback, and later clicks in that window are dropped. The two overloads differ only
 * in whether the callback also receives the clicked view.
 */
package com.selvarix.soyoungapp.main.home.complaint.utils;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 点击效果工具
 */
public class ClickUtils {


    public static void setThrottledClick(final View view, final OnClickCallBack callBack) {
        RxView
                .clicks(view)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    performClick(callBack,o);
                });
    }

    private static void performClick(OnClickCallBack callBack,Object o) throws Exception {
                        callBack.onClick();
    }


    public static void setThrottledClick(final View view, final OnViewClickCallBack callBack) {
        RxView
                .clicks(view)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                   // The callback gets the view captured at registration, not the item the click
                   // stream emits.
                   performViewClick(callBack,view,o);
                });

    }

    private static void performViewClick(OnViewClickCallBack callBack, View view, Object o) throws Exception {
        callBack.onClick(view);
    }
}
