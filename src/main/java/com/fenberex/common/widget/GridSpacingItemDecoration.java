package com.fenberex.common.widget;

/**
 * The common name of the app's grid spacing
 * ({@link com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration}): equal gaps
 * between the cells of a grid, and at its edges when includeEdge.
 */
public class GridSpacingItemDecoration extends com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int verSpacing, boolean includeEdge) {
        super(spanCount, spacing, verSpacing, includeEdge);
    }
}
