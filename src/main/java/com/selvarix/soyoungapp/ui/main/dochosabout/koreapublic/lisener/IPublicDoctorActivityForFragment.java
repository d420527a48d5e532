package com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.lisener;

/**
 * 接口 实现 公开课界面 视图的交互
 */

public interface IPublicDoctorActivityForFragment {

    /**
     * Load and refresh are separate hooks, so the two can be handled differently.
     */
    void onLoadData();

    void onRefreshData();
}
