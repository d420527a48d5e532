package com.selvarix.soyoungapp.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views of a view in a sparsearray stored as the view's tag.
 */
public class ViewHolder {

    /**
     * Takes over v's tag for the cache, so a tag of another type makes the cast throw. Ids that
     * are not found are searched again on every call.
     */
    public static <T extends View> T get(View v, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) v.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            v.setTag(viewHolder);
        }

        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = v.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
