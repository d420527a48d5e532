/*
 * Toggles an Activity's translucency by calling hidden framework methods through reflection. Both
 * helpers swallow every Throwable, so wherever the methods are absent or inaccessible the call
 * simply does nothing.
 */
package com.selvarix.soyoungapp.swipe;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

public class SwipeUtils {

    // Calls the hidden Activity#convertFromTranslucent via reflection
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
        }
    }

    // Calls the hidden Activity#convertToTranslucent via reflection with a null listener
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClass = null;
            // The hidden listener type cannot be referenced directly, so it is found by scanning
            // Activity's nested classes for a matching simple name; if several match, the last one
            // wins.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClass = clazz;
                }
            }
            Method method;
            Object[] args;
            try {
                // Tries the two-argument signature (listener, ActivityOptions) first and falls
                // back to the listener-only one when it is absent. Null is passed for every
                // argument.
                method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClass, ActivityOptions.class);
                args = new Object[]{
                        null, null
                };
            } catch (NoSuchMethodException e) {
                method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClass);
                args = new Object[]{
                        null
                };
            }
            method.setAccessible(true);
            method.invoke(activity, args);
        } catch (Throwable ignored) {
        }
    }
}
