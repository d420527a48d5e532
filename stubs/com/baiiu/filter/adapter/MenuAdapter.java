// Stand-in for baiiu's DropDownMenu (com.baiiu.filter): the tabs of a DropDownMenu and the panel of each.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    /** Space (px) left free under the panel of this tab. */
    int getBottomMargin(int position);

    /** The panel of this tab; parentContainer holds the panels, in tab order. */
    View getView(int position, FrameLayout parentContainer);

    /** Called when the tab's title is tapped. */
    void onTitleClick(int position);
}
