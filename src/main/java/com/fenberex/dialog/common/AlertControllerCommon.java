/*
 * Builds the common alert as a single vertical card. The base class's parts go in top to bottom
 * with their own top margins, and an absent part adds nothing. Buttons go in a horizontal row of
 * equal-width cells in negative, neutral, positive order from left to right. The row and a
 * horizontal line above it are added only when at least one button has text; otherwise bottom
 * padding closes the card.
 */
package com.fenberex.dialog.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.dialog.AlertControllerBase;

/**
 * The common alert: a white card with the icon, title, message, further text or a custom view,
 * and one or two buttons side by side at the bottom.
 */
public class AlertControllerCommon extends AlertControllerBase {

    public AlertControllerCommon(Context context, AppCompatDialog dialog, Window window) {
        super(context, dialog, window);
    }

    @Override
    protected View createContentView() {
        LinearLayout root = column();
        root.setBackground(roundBackground(Color.WHITE, 8));
        int side = dp(20);
        add(root, iconView(), dp(20), side);
        add(root, titleView(), dp(20), side);
        add(root, text(message, 15, Color.parseColor("#555555"), false), dp(12), side);
        add(root, text(content, 14, Color.parseColor("#777777"), false), dp(8), side);
        // The custom view gets no side margin, so it spans the card's full width.
        add(root, customView(root), dp(12), 0);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, button(negativeButtonText, negativeButtonListener, DialogInterface.BUTTON_NEGATIVE, Color.parseColor("#777777")));
        addButton(buttons, button(neutralButtonText, neutralButtonListener, DialogInterface.BUTTON_NEUTRAL, Color.parseColor("#777777")));
        addButton(buttons, button(positiveButtonText, positiveButtonListener, DialogInterface.BUTTON_POSITIVE, Color.parseColor("#FF527F")));
        // This is zero only when all three button texts are empty.
        if (buttons.getChildCount() > 0) {
            add(root, divider(false), dp(20), 0);
            add(root, buttons, 0, 0);
        } else {
            // Without a button row, the last part would sit on the card's bottom edge; this 20 dp
            // gap takes the row's place.
            root.setPadding(0, 0, 0, dp(20));
        }
        return root;
    }

    private void addButton(LinearLayout row, TextView button) {
        if (button == null) {
            return;
        }
        // A vertical line goes before every button but the first, so two buttons get one line
        // between them and three get two.
        if (row.getChildCount() > 0) {
            row.addView(divider(true));
        }
        // Width 0 with weight 1 splits the row evenly: each of two buttons gets half, each of
        // three a third, less the 1 px lines.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.gravity = Gravity.CENTER_VERTICAL;
        row.addView(button, lp);
    }

    /**
     * Adds nothing to the base params.
     */
    public static class AlertParams extends AlertControllerBase.AlertParams {
        public AlertParams(Context context) {
            super(context);
        }
    }
}
