/*
 * Abstract binding for the R.layout.item_baike layout that holds the img view and the entity
 * variable, and leaves setEntity to the subclass. The static inflate overloads inflate that layout
 * through DataBindingUtil, and the bind overloads wrap a view that is already inflated. Each
 * shorter overload only adds DataBindingUtil.getDefaultComponent() and forwards.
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
import android.widget.ImageView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public abstract class ItemBaikeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView img;

    @Bindable
    protected ItemBaikeEntity mEntity;

    /**
     * _localFieldCount is the number of observable slots the subclass will watch; img is handed in
     * by the subclass after it has located the view.
     */
    protected ItemBaikeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView img) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
    }
    public abstract void setEntity(@Nullable ItemBaikeEntity Entity);

    @Nullable
    public ItemBaikeEntity getEntity() {
        return mEntity;
    }

    @NonNull
    public static ItemBaikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBaikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBaikeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_baike, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBaikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBaikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller places the root view
        // itself.
        return (ItemBaikeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_baike, null, false, bindingComponent);
    }
    public static ItemBaikeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBaikeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from R.layout.item_baike, since the result is cast to this type.
        return (ItemBaikeBinding)bind(bindingComponent, view, R.layout.item_baike);
    }
}
