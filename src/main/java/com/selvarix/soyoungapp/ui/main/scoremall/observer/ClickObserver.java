/*
 * Callback that receives the clickable state sent by ClickObservable.update.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.observer;

/**
 * @Description 通知界面改变可点状态
 */
public interface ClickObserver {

    void canClick(boolean canClick);

}
