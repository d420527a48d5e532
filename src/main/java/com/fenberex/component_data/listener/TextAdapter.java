/*
 * Holder class whose only member is a nested item-click callback taking a view and a position.
 */
package com.fenberex.component_data.listener;

import android.view.View;

public class TextAdapter {
    public static interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
