/*
 * Keeps a full-height popup that is shown as a drop-down from running over its anchor. Each
 * showAsDropDown overload first calls fitBelow and then hands the call to PopupWindow. On Android
 * 7.0 and later, fitBelow turns a MATCH_PARENT height into the pixel distance from the anchor's
 * visible bottom to the bottom of the display. The new height is set on the window itself, so
 * getHeight() is no longer MATCH_PARENT afterwards, and later shows keep that first height.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose full-height drop-down stops at the bottom of the screen below its anchor:
 * from Android 7.0 a MATCH_PARENT popup shown with showAsDropDown would cover the whole screen,
 * anchor included.
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(Context context) {
        super(context);
    }

    public SupportPopupWindow(View contentView) {
        super(contentView);
    }

    public SupportPopupWindow(int width, int height) {
        super(width, height);
    }

    public SupportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public SupportPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void fitBelow(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT && anchor != null) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a display 1920 px high and an anchor whose visible bottom is at 300 px give
            // a popup 1620 px high.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            // An anchor at or past the screen's bottom gives zero or less, and the height is then
            // left as it was.
            if (height > 0) {
                setHeight(height);
            }
        }
    }
}
