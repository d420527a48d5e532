/*
 * Turns a total width and an item index into pixel offsets or widths with integer arithmetic,
 * dividing the width into equal slots. Indexes below a limit give a distance that shrinks by one
 * slot per index, and larger indexes give a fixed value. AbsListViewUtils stops a ListView fling
 * through reflection. The Context arguments take no part in the arithmetic.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MedicalBeantyProjectLogicUtils {
    private static MedicalBeantyProjectLogicUtils instance = new MedicalBeantyProjectLogicUtils();

    /**
     * Slots are a fifth of the width, so width 1000 gives 200: index 0 → 700, index 3 → 100, index
     * 4 or more → 200.
     */
    public static int calculateOffset(Context context, int totalWidth, int index) {
        int projectWidth = totalWidth / 5;
        int x = 0;
        if (index < 4) {
            int n = (4 - index);
            x = projectWidth * n - projectWidth / 2;
        } else {
            x = projectWidth;
        }

        return x;
    }
    /**
     * With invert the index drops by one first, so for width 1000 index 1 → 700 and index 0
     * becomes -1 → 900.
     */
    public static int calculateOffsetInverted(Context context, int totalWidth, int index,boolean invert) {
        int nums=5;
        int projectWidth = totalWidth / nums;
        if(invert) index--;
        int x = 0;
        if (index < 4) {
            int n = (4 - index);
            x = projectWidth * n - projectWidth / 2 ;
        } else {
            x = projectWidth;
        }

        return x;
    }

    public static int calculateWidthForIndex(Context context, int totalWidth, int index) {
        // Divides before multiplying, so 1000 → 600. Index 0 adds 600/7*2 = 170 for 770, index 1
        // gives 600/5*2 = 240, and other indexes keep 600.
        int width = totalWidth / 10 * 6;

        if (index == 0) {
            width += width / 7 * 2;
        } else if (index == 1) {
            width = width / 5 * 2;
        }
        return width;
    }

    /** The case list's empty-view height, as {@link #calculateWidthForIndex}. */
    public static int calculateCaseEmptyHeight(Context context, int totalHeight, int index) {
        // The height is passed in as the width, so the same ratios apply to it.
        return calculateWidthForIndex(context, totalHeight, index);
    }

    public static int calculateQuarterOffset(Context context, int totalWidth, int index) {

        // Quarter slots: 1000 → 250, so index 0 → 875, index 3 → 125, index 4 or more → 250.
        int projectWidth = totalWidth / 4;

        int x = 0;
        if (index < 4) {
            int n = (4 - index);
            x = projectWidth * n - projectWidth / 2;
        } else {
            x = projectWidth;
        }

        return x;

    }

    public static int calculateSeventhOffset(Context context, int totalWidth, int index) {

        // Two-seventh slots: 700 → 200, so index 0 → 700, index 3 → 100, index 4 or more → 0.
        int projectWidth = totalWidth / 7;
        projectWidth = 2 * projectWidth;
        int x = 0;
        if (index < 4) {
            int n = (4 - index);
            x = projectWidth * n - projectWidth / 2;
        } else {
            x = 0;
        }

        return x;

    }

    public static int calculateFloatOffset(Context context, int totalWidth, int index) {

        float projectWidth = (totalWidth / 10f * 3);

        int x = 0;
        // The limit here is index ≤ 4: width 1000 gives 300, so index 0 → 1200, index 4 → 0, and
        // index 5 or more → 300.
        if (index <= 4) {
            int n = (4 - index);
            x = (int) (projectWidth * n);
        } else {
            x = (int) projectWidth;
        }

        return x;

    }

    public static class AbsListViewUtils {
        private static Method endFlingMethod;
        private static Field flingRunnableField;

        static {
            // Resolved once when the class loads. If the field or the method cannot be found,
            // endFlingMethod stays null and stopFling does nothing.
            try {
                flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
                flingRunnableField.setAccessible(true);
                Class<?> flingRunnableType = flingRunnableField.getType();
                endFlingMethod = flingRunnableType.getDeclaredMethod("endFling");
                endFlingMethod.setAccessible(true);
            } catch (Exception e) {
                endFlingMethod = null;
            }
        }

        public static void stopFling(ListView listView) {
            if (endFlingMethod != null) {
                try {
                    Object flingRunnable = flingRunnableField.get(listView);
                    endFlingMethod.invoke(flingRunnable);
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
    }
}
