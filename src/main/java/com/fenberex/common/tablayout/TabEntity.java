/*
 * Holds one tab's title and two drawable resource ids, which BaseTabLayout reads when it builds
 * and styles its tabs.
 */
package com.fenberex.common.tablayout;

import com.fenberex.common.tablayout.listener.CustomTabEntity;

/**
 * One tab of the tab layouts: its title and its selected / unselected icons (0 for none).
 */
public class TabEntity implements CustomTabEntity {

    /**
     * Public and mutable. BaseTabLayout reads the icon ids in updateTabStyles, so a changed icon
     * shows at the next restyle, such as a change of selection.
     */
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    @Override
    public void setSelectedIcon(int drawableRes) {
        // This sets the field only; nothing is redrawn until the tab bar restyles.
        this.selectedIcon = drawableRes;
    }

    @Override
    public void setUnSelectedIcon(int drawableRes) {
        this.unSelectedIcon = drawableRes;
    }
}
