/*
 * Builds a plain white column in this order: an optional title with a divider under it, the
 * message, any custom view, then up to three button rows in the order neutral, negative, positive.
 * Button views and texts come from AlertControllerBase, and addRow skips a null button.
 */
package com.fenberex.dialog.side;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.dialog.AlertControllerBase;

/**
 * The action sheet at the bottom of the screen: the title, then one full-width row per button
 * (neutral, negative, positive), one under the other.
 */
public class AlertControllerSide extends AlertControllerBase {

    public AlertControllerSide(Context context, AppCompatDialog dialog, Window window) {
        super(context, dialog, window);
    }

    @Override
    protected View createContentView() {
        LinearLayout root = column();
        root.setBackgroundColor(Color.WHITE);
        int side = dp(15);
        TextView title = titleView();
        // The title and its divider go in only when titleView() returned a visible view, so a
        // sheet without a title starts with the message.
        if (title.getVisibility() == View.VISIBLE) {
            add(root, title, dp(12), side);
            add(root, divider(false), dp(12), 0);
        }
        add(root, text(message, 14, Color.parseColor("#777777"), false), dp(10), side);
        add(root, customView(root), 0, 0);
        addRow(root, button(neutralButtonText, neutralButtonListener, DialogInterface.BUTTON_NEUTRAL, Color.parseColor("#333333")));
        addRow(root, button(negativeButtonText, negativeButtonListener, DialogInterface.BUTTON_NEGATIVE, Color.parseColor("#333333")));
        // Positive is added last and in the pink accent, so it sits at the bottom, while the other
        // two rows use dark grey.
        addRow(root, button(positiveButtonText, positiveButtonListener, DialogInterface.BUTTON_POSITIVE, Color.parseColor("#FF527F")));
        return root;
    }

    private void addRow(LinearLayout root, TextView button) {
        if (button == null) {
            return;
        }
        // A divider goes above a row only when the column already has children, so a row that ends
        // up first has no line over it.
        if (root.getChildCount() > 0) {
            add(root, divider(false), 0, 0);
        }
        add(root, button, 0, 0);
    }

    public static class AlertParams extends AlertControllerBase.AlertParams {
        public AlertParams(Context context) {
            super(context);
        }
    }
}
