/*
 * Fills a horizontal LinearLayout with small icons, one per unit of a numeric string, picking the
 * drawable from a tag. bindProjectStar turns the tag into a drawable resource, then addStarIcons
 * parses the count and appends one fixed-size ImageView per unit.
 */
package com.selvarix.soyoungapp.menuui.project;

import android.databinding.BindingAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;

public class BindProjectStarMethod {
    @BindingAdapter(value = {"addProjectStar", "flag"})
    public static void bindProjectStar(final LinearLayout layout, String count, String tag) {
        int resId = 0;
        // An unknown tag returns before any view is added, so the layout is left as it was.
        switch (tag) {
            case "icon_attention":
                resId = R.drawable.icon_attention;
                break;
            case "icon_security":
                resId = R.drawable.icon_security;
                break;
            case "icon_complexity":
                resId = R.drawable.icon_complexity;
                break;
            default:
                return;
        }
        addStarIcons(count, resId, layout);
    }

    private static void addStarIcons(String count, int resId, LinearLayout rootLayout) {
        try {
            // A non-numeric count lands in the catch and adds nothing; zero or a negative count
            // skips the loop.
            int num = Integer.parseInt(count);
            // Existing children are kept, so each call appends its icons after whatever the layout
            // already holds.
            for (int i = 0; i < num; ++i) {
                ImageView iv = new ImageView(rootLayout.getContext());
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                        (SystemUtils.dip2px(Global.getAppContext(), 14.0f), SystemUtils.dip2px(Global.getAppContext(), 14.0f));
                // Icons are 14dp square, and only the first gets an 8dp left margin to set the
                // whole row apart from what precedes it; "3" gives three icons with the gap before
                // the first.
                if (i == 0) {
                    p.leftMargin = SystemUtils.dip2px(Global.getAppContext(), 8.0f);
                }
                iv.setLayoutParams(p);
                iv.setImageResource(resId);
                rootLayout.addView(iv);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
