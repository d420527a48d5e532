/*
 * Argument-free callback that ClickUtils runs once a click passes its throttle.
 */
package com.selvarix.soyoungapp.main.home.complaint.utils;

/**
 * @Description: 点击回掉接口
 */
 public interface OnClickCallBack {
    public void onClick();
 }
