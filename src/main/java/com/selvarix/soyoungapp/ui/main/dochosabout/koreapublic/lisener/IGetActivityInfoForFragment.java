package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.lisener;

/**
 * 接口用来 获取 公开课 界面 tab的 type
 */

public interface IGetActivityInfoForFragment {

    /**
     * Returns the tab type; which values exist is up to the implementer.
     */
    int getActivityType();
}
