/*
 * Callback that SecondObservable invokes to say whether clicks are currently allowed.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.second;

/**
 * 二楼打开时禁止点击的观察者
 */

public interface SecondClickObserver {
    void canClick(boolean flag);
}
