package com.selvarix.soyoungapp.main.home.complaint.utils;

import android.view.View;

/**
 * @Description: 回调View
 */
 public interface OnViewClickCallBack {
    /**
     * Receives the view that was passed to ClickUtils.setThrottledClick.
     */
    public void onClick(View view);
 }
