/*
 * Broadcasts whether screens may accept clicks: observers register on the shared instance, and
 * update passes the same boolean to each in registration order.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 通知界面改变可点状态
 */
public class ClickObservable {

    private List<ClickObserver> list = new ArrayList<>();
    private static ClickObservable instance;

    public ClickObservable() {

    }

    public static ClickObservable getInstance() {
        if (instance == null) {
            synchronized (ClickObservable.class) {
                if (instance == null) {
                    instance = new ClickObservable();
                }
            }
        }
        return instance;
    }


    /**
     * 注册
     *
     * @param observer
     */
    public void register(ClickObserver observer) {
        // contains uses equals, so registering the same observer twice keeps one entry and one
        // callback.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /**
     * 移除
     *
     * @param observer
     */
    public void unRegister(ClickObserver observer) {
        list.remove(observer);
    }

    public void update(boolean canClick) {
        // Iterates the live list, so a callback that registers or unregisters during this loop
        // throws ConcurrentModificationException.
        for (ClickObserver observer : list) {
            observer.canClick(canClick);
        }
    }
}
