/*
 * View contract with a single showXiding call for implementers.
 */
package com.selvarix.soyoungapp.ui.yuehui;

/**
 * 定义拼团模块常用接口
 */

public interface IPinTuanView {
    void showXiding();
}
