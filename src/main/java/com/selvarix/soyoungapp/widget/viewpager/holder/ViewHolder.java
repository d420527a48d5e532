/*
 * Abstract holder that keeps one item view and leaves binding a data item at a position to
 * subclasses.
 */
package com.selvarix.soyoungapp.widget.viewpager.holder;

import android.view.View;

public abstract class ViewHolder<T> {
    private final View mItemView;

    public ViewHolder(View itemView) {
        mItemView = itemView;
    }

    public View getItemView(){
        return mItemView;
    }

    public abstract void onBindView(View itemView, T data, int position);

}
