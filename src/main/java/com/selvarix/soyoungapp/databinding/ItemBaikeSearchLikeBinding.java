/*
 * Abstract binding for the item_baike_search_like layout. It holds an ItemBaikeLikeEntity as its
 * only variable, exposes no view fields, and leaves setEntity and all view handling to the
 * subclass. The inflate overloads inflate that layout through DataBindingUtil, and the bind
 * overloads wrap a view already inflated from it. The shorter forms pass
 * DataBindingUtil.getDefaultComponent().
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

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity;

public abstract class ItemBaikeSearchLikeBinding extends ViewDataBinding {
    @Bindable
    protected ItemBaikeLikeEntity mEntity;
    protected ItemBaikeSearchLikeBinding(DataBindingComponent _bindingComponent, View _root,
                                         int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setEntity(@Nullable ItemBaikeLikeEntity Entity);
    @Nullable
    public ItemBaikeLikeEntity getEntity() {
        return mEntity;
    }
    @NonNull
    public static ItemBaikeSearchLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBaikeSearchLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When a root is given, attachToRoot decides whether the new view is added to it.
        return (ItemBaikeSearchLikeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_baike_search_like, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBaikeSearchLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBaikeSearchLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBaikeSearchLikeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_baike_search_like, null, false, bindingComponent);
    }
    public static ItemBaikeSearchLikeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBaikeSearchLikeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from item_baike_search_like.
        return (ItemBaikeSearchLikeBinding)bind(bindingComponent, view, R.layout.item_baike_search_like);
    }
}
