package com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
