/*
 * A GridView that lays out every row at its full height instead of scrolling internally.
 */
package com.selvarix.soyoungapp.filter.impl.view.doubleGrid;

import android.content.Context;
import android.widget.GridView;

public class GridViewInScrollView extends GridView {

  public GridViewInScrollView(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (isInEditMode()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // The shift keeps the huge AT_MOST bound within MeasureSpec's size bits, so the grid takes its
    // full content height.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}
