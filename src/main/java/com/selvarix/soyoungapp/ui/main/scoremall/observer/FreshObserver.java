/*
 * Callback that receives the int passed to FreshObservable.update.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.observer;

/**
 * 通知界面刷新接口
 */
public interface FreshObserver {

    void mFresh(int fresh);
}
