/*
 * Click callback taking a direction annotated as -1 to 1, plus position.
 */
package com.selvarix.soyoungapp.widget.viewpager.listener;

import android.support.annotation.IntRange;

public interface OnItemClickListener {
    void onItemClick(@IntRange(from = -1, to = 1) int direction, int position);
}
