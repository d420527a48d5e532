/*
 * Typed binding for the fragment_search_bai_ke layout that exposes its RecyclerView and
 * SmartRefreshLayout and declares no variables, so callers only read the two view fields. The
 * inflate and bind overloads all delegate to DataBindingUtil with this layout id, using the
 * default component when none is passed.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvarix.soyoungapp.R;

public abstract class FragmentSearchBaiKeBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the views mapped for this layout.
     */
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * localFieldCount is how many observable slots the base class keeps for this binding.
     */
    protected FragmentSearchBaiKeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         RecyclerView list, SmartRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.refreshLayout = refreshLayout;
    }
    /**
     * Inflates with no parent, so the root is not attached and gets no parent layout params.
     */
    @NonNull
    public static FragmentSearchBaiKeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchBaiKeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSearchBaiKeBinding>inflate(inflater,
                R.layout.fragment_search_bai_ke, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSearchBaiKeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot pass straight through to DataBindingUtil.inflate with this layout id.
     */
    @NonNull
    public static FragmentSearchBaiKeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSearchBaiKeBinding>inflate(inflater, R.layout.fragment_search_bai_ke,
                root, attachToRoot, bindingComponent);
    }

    public static FragmentSearchBaiKeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from fragment_search_bai_ke; the result is cast to this type.
     */
    public static FragmentSearchBaiKeBinding bind(@NonNull View view,
                                                  @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSearchBaiKeBinding)bind(bindingComponent, view, R.layout.fragment_search_bai_ke);
    }
}
