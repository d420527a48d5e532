/*
 * Small helpers: open the share screen through the router with the model as a serializable extra,
 * report a test-mode flag, and format today's date.
 */
package com.fenberex.component_data.utils;

import android.content.Context;

import com.fenberex.arouter.Router;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.ShareNewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    public static void openShareInfo(ShareNewModel mode, Context context) {
        new Router("/app/share_info")
                .build()
                .withSerializable("sharemodel", mode)
                .withTransition(-1, -1)
                .navigation(context);
    }

    public static boolean isTestMode() {
        // The two literals are different strings, so the result is the value of
        // Constant.isLoggedIn.
        return "com.selvarix.tw".equals("com.fenberex.common") || Constant.isLoggedIn;
    }

    public static String getCurrentDate() {
        // Gives a four-digit year, then month and day, joined by hyphens.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return fmt.format(new Date());
    }
}
