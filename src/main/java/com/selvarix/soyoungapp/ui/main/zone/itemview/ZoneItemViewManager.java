/*
 * Maps zone item type codes to view classes and builds a view for a type by reflection, through a
 * lazily created shared instance.
 */
package com.selvarix.soyoungapp.ui.main.zone.itemview;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.selvarix.soyoungapp.ui.main.zone.base.BaseZoneItemView;

import java.lang.reflect.Constructor;

public class ZoneItemViewManager {

    private static ZoneItemViewManager mInstance;
    private SparseArray<Class<? extends BaseZoneItemView>> mTable;
    //根据type加载不同的视图
    public static final int ZONE_YUNYING = 1; //日记运营数据
    public static final int ZONE_EVENT = 2; //活动
    public static final int ZONE_DISCOVER = 5; //发现圈子

    /**
     * Registers types 1 and 2; any other code, including 5, finds no class.
     */
    private ZoneItemViewManager() {
        mTable = new SparseArray<>(10);
        mTable.put(ZONE_YUNYING, ZonePostItemView.class);

        mTable.put(ZONE_EVENT, ZoneEventItemView.class);
    }

    public static ZoneItemViewManager newInstance() {
        if (mInstance == null) {
            mInstance = new ZoneItemViewManager();
        }
        return mInstance;
    }

    /**
     * Calls the class's public constructor that takes an Activity. An unregistered type, or a
     * context that is not an Activity, throws inside the try; the failure is caught and null is
     * returned, so callers must check for null.
     */
    public BaseZoneItemView getTypeView(Context context, int type) {
        Class<? extends BaseZoneItemView> view = mTable.get(type);
        BaseZoneItemView baseView = null;
        try {
            Constructor constructor = view.getConstructor(Activity.class);
            baseView = (BaseZoneItemView) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseView;
    }

}
