/*
 * Typed binding for the good_list_view layout: it keeps final references to the button row,
 * divider, goods container, list view and tip text, holds a GoodListViewListener and a
 * GoodListViewModel, and offers static inflate and bind entry points. The setters are abstract, so
 * a subclass decides how new values reach the views, while the getters return the last stored
 * value. Every inflate overload ends in DataBindingUtil.inflate with this layout id, substituting
 * the default component when none is given.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.goodlist.listener.GoodListViewListener;
import com.selvarix.soyoungapp.widget.goodlist.viewmodel.GoodListViewModel;

public abstract class GoodListViewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout btnLl;
    @NonNull
    public final LinearLayout devideLine;
    @NonNull
    public final RelativeLayout goodsRl;
    @NonNull
    public final ListView listview;
    @NonNull
    public final TextView tip2;

    /**
     * Last value given to setListener; null until one is set.
     */
    @Bindable
    protected GoodListViewListener mListener;
    /**
     * Last value given to setModel; null until one is set.
     */
    @Bindable
    protected GoodListViewModel mModel;

    /**
     * All five view references are resolved before construction and stay fixed afterwards.
     */
    protected GoodListViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  LinearLayout btnLl, LinearLayout devideLine, RelativeLayout goodsRl, ListView listview, TextView tip2) {
        super(bindingComponent, root, localFieldCount);
        this.btnLl = btnLl;
        this.devideLine = devideLine;
        this.goodsRl = goodsRl;
        this.listview = listview;
        this.tip2 = tip2;
    }

    public abstract void setListener(@Nullable GoodListViewListener listener);

    @Nullable
    public GoodListViewListener getListener() {
        return mListener;
    }

    public abstract void setModel(@Nullable GoodListViewModel model);

    @Nullable
    public GoodListViewModel getModel() {
        return mModel;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no parent layout params.
     */
    @NonNull
    public static GoodListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GoodListViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GoodListViewBinding>inflate(inflater,
                R.layout.good_list_view, null, false, bindingComponent);
    }

    @NonNull
    public static GoodListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot go straight to DataBindingUtil.inflate with good_list_view.
     */
    @NonNull
    public static GoodListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GoodListViewBinding>inflate(inflater, R.layout.good_list_view,
                root, attachToRoot, bindingComponent);
    }

    public static GoodListViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from good_list_view; the result is cast to this type.
     */
    public static GoodListViewBinding bind(@NonNull View view,
                                           @Nullable DataBindingComponent bindingComponent) {
        return (GoodListViewBinding)bind(bindingComponent, view, R.layout.good_list_view);
    }
}
