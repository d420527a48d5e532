package com.selvarix.soyoungapp.projecttreasures.compare;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The compare table: a vertical list whose rows scroll sideways together. Each row's
 * AnimateScrollView is attached with attachRow; the header view outside the list (the pinned
 * column titles) is set with setHeaderAnimateView. Scrolling any of them moves all of them, and a
 * row that is bound later starts at the shared offset.
 */
public class HVRecyclerView extends RecyclerView {

    private final List<AnimateScrollView> rows = new ArrayList<>();
    private AnimateScrollView headerAnimateView;
    private int offsetX;

    public HVRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderAnimateView(AnimateScrollView headerAnimateView) {
        this.headerAnimateView = headerAnimateView;
        headerAnimateView.setTag(this);
        headerAnimateView.syncScrollTo(offsetX);
    }

    /**
     * Makes row follow the table's sideways scrolling and moves it to the current offset.
     */
    public void attachRow(final AnimateScrollView row) {
        row.setTag(this);
        if (!rows.contains(row)) {
            rows.add(row);
        }
        row.post(new Runnable() {
            @Override
            public void run() {
                row.syncScrollTo(offsetX);
            }
        });
    }

    void scrollRowsTo(int x, AnimateScrollView source) {
        offsetX = x;
        for (AnimateScrollView row : rows) {
            if (row != source) {
                row.syncScrollTo(x);
            }
        }
        if (headerAnimateView != null && headerAnimateView != source) {
            headerAnimateView.syncScrollTo(x);
        }
    }
}
