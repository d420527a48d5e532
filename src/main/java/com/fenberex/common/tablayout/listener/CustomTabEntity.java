/*
 * Data a custom tab supplies: its title and selected and unselected icons, which can also be
 * replaced.
 */
package com.fenberex.common.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * des:自定义选项卡
 */
public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();

    void setSelectedIcon(int drawableRes);

    void setUnSelectedIcon(int drawableRes);
}
