/*
 * Keeps app-wide main-screen state in a lazily created singleton: the current page name, is_new
 * and is_back flags written into statistic builders, a background flag, and a static stack of main
 * activities. addMainActivity keeps that stack at no more than two entries, finishMain finishes
 * and clears them, and isHaveMain reports whether one is registered.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.databinding.ObservableField;

import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.ui.MainActivity;

import java.util.Stack;

public class MainDataCenterManager {
    private static volatile MainDataCenterManager instance;
    public ObservableField<String> currentPage = new ObservableField<String>("defaut");
    public String is_new = "";
    public String is_back = "0";

    /**
     * The volatile field lets the unlocked first check see only a fully built instance, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static MainDataCenterManager getInstance() {
        if (instance == null) {
            synchronized (MainDataCenterManager.class) {//保证同一时刻只有一个线程访问此处
                if (instance == null) //双重检验
                    instance = new MainDataCenterManager();

            }
        }
        return instance;
    }

    public FenberexStatistic.Builder getStatisticModel() {
        return FenberexStatisticHelper.createStatisticBuilder();
    }

    public void setBuiderData(String currentPage) {
        // is_back is sent together with the given page and the current login token.
        FenberexStatisticHelper.createStatisticBuilder().setIsBack(is_back).setCurrentPage(currentPage, LoginDataCenterController.getInstance().userToken);
    }

    public void setBuiderPageExtIsNew(String is_new) {
        this.is_new = is_new;
        FenberexStatisticHelper.createStatisticBuilder().setPageExt("is_new", is_new);
    }

    /**
     * Static and created lazily on the first addMainActivity call, so isHaveMain and finishMain
     * treat null as empty.
     */
    private static Stack<Activity> appMainUIStack;

    public void addMainActivity(MainActivity activity) {
        if (appMainUIStack == null)
            appMainUIStack = new Stack<Activity>();
        // Trace: an empty stack gets one entry, a second call makes two, and a third sees size 2,
        // clears it and keeps only the new activity.
        if (appMainUIStack.size() > 1) {
            appMainUIStack.removeAllElements();
        }
        appMainUIStack.add(activity);
    }

    public void finishMain() {
        if (appMainUIStack == null)
            return;
        for (Activity activity : appMainUIStack) {
            activity.finish();
        }
        // Cleared after finishing so isHaveMain returns false until a main activity is added
        // again.
        appMainUIStack.removeAllElements();

    }

    public boolean isHaveMain() {
        if (appMainUIStack == null)
            return false;
        else if (appMainUIStack.size() >= 1) {
            return true;
        }
        return false;
    }

    private boolean is_background;

    public void setAppStatue(boolean is_background) {
        this.is_background = is_background;
    }

    public boolean getIsBackGround() {
        return is_background;
    }
}
