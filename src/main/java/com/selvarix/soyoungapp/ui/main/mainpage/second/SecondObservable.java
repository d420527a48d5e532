/*
 * Process-wide registry that sends a click-allowed flag to each registered SecondClickObserver in
 * registration order.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.second;

import java.util.ArrayList;
import java.util.List;

/**
 * 二楼打开时，activity禁止点击
 */

public class SecondObservable {
    private static SecondObservable instance = null;
    private List<SecondClickObserver> list = new ArrayList<>();

    public static SecondObservable getInstance(){
        if (instance == null){
            synchronized (SecondObservable.class){
                if (instance == null){
                    instance = new SecondObservable();
                }
            }
        }
        return instance;
    }

    /**
     * The contains check skips an observer that is already registered, so update calls each
     * observer at most once.
     */
    public void register(SecondClickObserver observer){
        if (!list.contains(observer)){
            list.add(observer);
        }
    }

    public void unRegister(SecondClickObserver observer){
        list.remove(observer);
    }

    /**
     * Loops over the live list, so registering or unregistering from inside canClick makes the
     * ArrayList iterator throw ConcurrentModificationException.
     */
    public void update(boolean flag){
        for (SecondClickObserver observer:list) {
            observer.canClick(flag);
        }
    }
}
