/*
 * Callback that receives one float progress value as the second screen scrolls.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.listener;

/**
 * 第二屏滚动监听
 */
public interface SecondMoveListener {

    void secondMove(float percent);
}
