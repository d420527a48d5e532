/*
 * Builds the list of adjustment effects from two resource arrays, one of icons and one of names,
 * and hands it to the effect view through initEffectList.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter;

import android.content.Context;
import android.content.res.TypedArray;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.writepost.bean.FilterEffectMode;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.ImageSetConstract;

import java.util.ArrayList;
import java.util.List;

public class EffectPresenter implements ImageSetConstract.EffectPresenter {

    private ImageSetConstract.EffectView effectView;

    public EffectPresenter(ImageSetConstract.EffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void handleMasaike(List<FilterEffectMode> filterEffectModes, int position) {

    }


    @Override
    public void setEffect(Context context, String url, float cotrast, float bright, float satura) {

    }

    @Override
    public void initEffect(Context context) {

        // With no view attached, nothing is loaded or reported.
        if (effectView != null) {
            List<FilterEffectMode> list = new ArrayList<>();
            TypedArray iconTyped = context.getResources().obtainTypedArray(R.array.effect_icon_list);
            String[] itemNames = context.getResources().getStringArray(R.array.effect_name_list);
            int len = iconTyped.length();
            int[] resIds = new int[len];
            for (int i = 0; i < len; i++) {
                // A missing resource at index i yields id 0; the TypedArray is recycled once the
                // ids are copied out, because it must not be read after recycling.
                resIds[i] = iconTyped.getResourceId(i, 0);
            }
            iconTyped.recycle();
            // Names and icons pair by index, so entries are built only when the counts match;
            // otherwise the view still receives an empty list. Example: 4 names and 4 icons give
            // entries with type 0 to 3.
            if (itemNames != null && itemNames.length == resIds.length) {
                for (int k = 0; k < resIds.length; k++) {
                    FilterEffectMode filterMode = new FilterEffectMode();
                    filterMode.name = itemNames[k];
                    filterMode.drawwbleId = resIds[k];
                    filterMode.type = k;
                    list.add(filterMode);
                }
            }
            effectView.initEffectList(list);
        }

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }


}
