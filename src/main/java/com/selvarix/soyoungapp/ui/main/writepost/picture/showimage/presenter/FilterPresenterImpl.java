/*
 * Loads the filter choices from the filter icon and name resource arrays and passes them to the
 * filter view through getEffectList, pairing names and icons by index as the effect list does.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter;

import android.content.Context;
import android.content.res.TypedArray;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.writepost.bean.FilterEffectMode;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.ImageSetConstract;

import java.util.ArrayList;
import java.util.List;

public class FilterPresenterImpl implements ImageSetConstract.FilterPresenter {

    private ImageSetConstract.FilterView filterView;

    public FilterPresenterImpl(ImageSetConstract.FilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void doEffectList(Context mContext) {
        // Nothing happens when no view was given.
        if (filterView != null) {
            List<FilterEffectMode> list = new ArrayList<>();
            TypedArray iconTyped = mContext.getResources().obtainTypedArray(R.array.filter_effect_icon_list);
            String[] itemNames = mContext.getResources().getStringArray(R.array.filter_effect_name_list);
            int len = iconTyped.length();
            int[] resIds = new int[len];
            for (int i = 0; i < len; i++) {
                resIds[i] = iconTyped.getResourceId(i, 0);
            }
            iconTyped.recycle();
            // A length mismatch, such as 5 names against 6 icons, skips building entirely, and the
            // view gets an empty list rather than a partial one.
            if (itemNames != null && itemNames.length == resIds.length) {
                for (int k = 0; k < resIds.length; k++) {
                    FilterEffectMode filterMode = new FilterEffectMode();
                    filterMode.name = itemNames[k];
                    filterMode.drawwbleId = resIds[k];
                    // type is simply the array index, 0 for the first entry.
                    filterMode.type = k;
                    list.add(filterMode);
                }
            }

            filterView.getEffectList(list);
        }

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
