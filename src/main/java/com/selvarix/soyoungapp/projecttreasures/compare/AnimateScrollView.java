package com.selvarix.soyoungapp.projecttreasures.compare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller of one row of the compare table (and of its pinned header). When the
 * user scrolls it, it asks the HVRecyclerView held in its tag to move every other row to the same
 * offset, so the columns stay lined up.
 */
public class AnimateScrollView extends HorizontalScrollView {

    private boolean syncing;

    public AnimateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves to x without telling the table again.
     */
    void syncScrollTo(int x) {
        if (getScrollX() != x) {
            syncing = true;
            scrollTo(x, 0);
            syncing = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!syncing && getTag() instanceof HVRecyclerView) {
            ((HVRecyclerView) getTag()).scrollRowsTo(l, this);
        }
    }
}
