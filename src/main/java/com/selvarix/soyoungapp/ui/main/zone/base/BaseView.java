/*
 * Base for views that inflate one layout into a root view when built and keep the last bound data
 * in mData for subclasses.
 */
package com.selvarix.soyoungapp.ui.main.zone.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

abstract public class BaseView<T> {
    protected T mData;
    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected View mRootView;
    public BaseView(Activity context, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The layout is inflated with no parent, so the caller attaches getRootView itself.
        mRootView = mInflater.inflate(layoutId, null);
    }
    public View getRootView() {
        return mRootView;
    }
    /**
     * 数据绑定
     * @param data
     */
    public void setData(T data) {
        mData = data;
    }
}
