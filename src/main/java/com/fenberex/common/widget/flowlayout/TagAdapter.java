/*
 * Holds the items a TagFlowLayout shows and makes one view per item through getView; a null list
 * becomes an empty one. The layout registers itself through attach when the adapter is set.
 */
package com.fenberex.common.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a TagFlowLayout: one view per item, made by getView.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    /**
     * The layout this adapter was last set on, recorded by TagFlowLayout.setAdapter.
     */
    private TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    void attach(TagFlowLayout layout) {
        this.owner = layout;
    }
}
