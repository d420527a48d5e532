/*
 * Static helpers that work out the pixel height of the blank space placed under short lists, plus
 * a nested helper that stops a ListView fling through reflection. Most height methods split the
 * padding value into a nominal item height. When there are fewer than four items, they fill the
 * missing rows minus half an item. The case and life-beauty variants use their own formulas. Every
 * method is static, so callers need no instance.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 排版 相关布局
 */
public class MedicalBeantyProjectLogicUtils {
    private static MedicalBeantyProjectLogicUtils mMedicalBeantyProjectLogicUtils = new MedicalBeantyProjectLogicUtils();

    public static MedicalBeantyProjectLogicUtils getInstance() {
        return mMedicalBeantyProjectLogicUtils;
    }

    /**
     * 项目listview 需要的空布局高度
     */
    public static int getProjctEmptyHeight(Context context, int padding, int dataLenth) {

        int itemheigh = padding / 5;

        // Example: padding 500 and 2 items give itemheigh 100 and (4 - 2) * 100 - 50 = 150. With 4
        // or more items, one item height (100) is returned.
        int allHeight = dataLenth < 4 ? ((4 - dataLenth) * itemheigh - (itemheigh / 2)) : itemheigh;

        return allHeight;
    }

    /**
     * 团购项目listview 需要的空布局高度
     */
    public static int getTuanProjctEmptyHeight(Context context, int padding, int dataLenth) {

        // Group-buy items are taller, a quarter of the padding. For example, padding 400 and 1
        // item give 3 * 100 - 50 = 250.
        int itemheigh = padding / 4;

        int allHeight = dataLenth < 4 ? ((4 - dataLenth) * itemheigh - (itemheigh / 2)) : itemheigh;

        return allHeight;
    }

    /**
     * 医生 医院listview 需要的空布局高度
     */
    public static int getDocHosEmptyHeight(Context context, int padding, int dataLenth) {
        int allHeight = 0;
        // Integer division runs before the doubling, so padding 700 gives 100 * 2 = 200.
        int itemheigh = (padding / 7) * 2;

        // Unlike the project variants, 4 or more items give 0 rather than one item height.
        allHeight = dataLenth < 4 ? ((4 - dataLenth) * itemheigh - (itemheigh / 2)) : 0;

        return allHeight;
    }

    /**
     * 项目listview 需要的空布局高度，isVideo 时少算一项
     */
    public static int getProjctEmptyHeight(Context context, int padding, int dataLenth, boolean isVideo) {

        int itemheigh = padding / 5;
        if (isVideo) {
            // A video entry counts as one item fewer, which leaves more space. For example, 3
            // items with isVideo are treated as 2. Only the local copy of dataLenth changes.
            dataLenth--;
        }

        int allHeight = dataLenth < 4 ? ((4 - dataLenth) * itemheigh - (itemheigh / 2)) : itemheigh;

        return allHeight;
    }

    /**
     * 案例 需要的空布局高度
     */
    public static int getCaseEmptyHeight(Context context, int padding, int index) {
        int allHeight = 0;
        int itemheigh = (padding / 10) * 6;
        // With padding 1000 the base is 600. Index 0 adds (600 / 7) * 2 = 170 for a total of 770,
        // index 1 gives (600 / 5) * 2 = 240, and any other index keeps 600.
        if (index == 0) {
            itemheigh += (itemheigh / 7) * 2;
        } else if (index == 1) {
            itemheigh = (itemheigh / 5) * 2;
        }
        allHeight = itemheigh;
        return allHeight;
    }

    /**
     * 生活美容 案例榜
     */
    public static int getLifeEmptyHeight(Context context, int padding, int dataLenth) {
        float itemheigh = (padding / 10f) * 3;

        // Uses float math and <=, so exactly 4 items give 0. Padding 1000 and 2 items give 300 * 2
        // = 600, which the cast then truncates.
        float allHeight = dataLenth <= 4 ? itemheigh * (4 - dataLenth) : itemheigh;

        return (int) allHeight;
    }

    /**
     * 通过反射结束 ListView 的 Fling
     */
    public static class AbsListViewUtils {
        /**
         * The field and method are looked up once, when the class is loaded. If either lookup
         * throws, mFlingEndMethod stays null and stop() does nothing.
         */
        private static Field mFlingEndField;
        private static Method mFlingEndMethod;

        static {
            try {
                mFlingEndField = AbsListView.class.getDeclaredField("mFlingRunnable");
                mFlingEndField.setAccessible(true);
                mFlingEndMethod = mFlingEndField.getType().getDeclaredMethod("endFling");
                mFlingEndMethod.setAccessible(true);

            } catch (Exception e) {
                mFlingEndMethod = null;
            }
        }

        public static void stop(ListView listView) {
            try {
                if (mFlingEndMethod != null) {
                    // Reads this list's fling runnable and calls endFling on it. Any exception is
                    // swallowed, so a failed stop has no visible effect.
                    mFlingEndMethod.invoke(mFlingEndField.get(listView));
                }
            } catch (Exception e) {
            }
        }
    }
}
