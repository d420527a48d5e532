/*
 * Broadcasts an int refresh code: observers register on the shared instance, and update hands the
 * same value to each in registration order.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知界面刷新接口
 */
public class FreshObservable {
    private List<FreshObserver> list = new ArrayList<>();
    private static FreshObservable instance;

    public FreshObservable() {

    }

    /**
     * Built lazily on the first call; the lock is taken only while instance is still null.
     */
    public static FreshObservable getInstance() {
        if (instance == null) {
            synchronized (FreshObservable.class) {
                if (instance == null) {
                    instance = new FreshObservable();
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
    public void register(FreshObserver observer) {
        // A second register of an equal observer is ignored, so each update reaches it once.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /**
     * 移除
     *
     * @param observer
     */
    public void unRegister(FreshObserver observer) {
        // Removing an observer that was never registered leaves the list unchanged.
        list.remove(observer);
    }

    public void update(int fresh) {
        for (FreshObserver observer : list) {
            observer.mFresh(fresh);
        }
    }
}
