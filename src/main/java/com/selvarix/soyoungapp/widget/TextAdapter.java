/*
 * Holds only an item-click callback, which ViewMidAdapter calls with the clicked row and its
 * position.
 */
package com.selvarix.soyoungapp.widget;

import android.view.View;

public class TextAdapter {
	public static interface OnItemClickListener{
		public void onItemClick(View view, int position);
	}
}
