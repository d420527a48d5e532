package com.fenberex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Huawei's EMUI keeps the first activity that touches the screen in a static
 * GestureBoostManager (its mContext), so that activity is never freed. fixLeak clears that
 * reference when it points at the given activity; on other phones it does nothing.
 */
public final class HuaWeiMemoryUtils {

    private HuaWeiMemoryUtils() {
    }

    public static void fixLeak(Activity activity) {
        if (activity == null || !"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Class<?> managerClass = Class.forName("android.gestureboost.GestureBoostManager");
            Field instanceField = managerClass.getDeclaredField("sGestureBoostManager");
            instanceField.setAccessible(true);
            Object manager = instanceField.get(null);
            if (manager == null) {
                return;
            }
            Field contextField = managerClass.getDeclaredField("mContext");
            contextField.setAccessible(true);
            Object context = contextField.get(manager);
            if (context == activity || (context instanceof Context && context == activity.getBaseContext())) {
                contextField.set(manager, null);
            }
        } catch (Throwable ignored) {
            // Not an EMUI build with this manager: nothing to clear.
        }
    }
}
