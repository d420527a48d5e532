package com.selvarix.soyoungapp.ui.main.writediary.lisener;

/**
 * Two no-argument callbacks, one to set a cover and one to cancel it.
 */
public interface ISettingCover {
    void settingCover();

    void cancleCover();
}
