/*
 * Declares the typed view fields and the entity variable for the item_good_list layout, and offers
 * static factories that inflate or bind it. Each overload without a component falls back to
 * DataBindingUtil's default one and then hands the item_good_list layout to DataBindingUtil.
 * setEntity is abstract, so storing the entity and updating the views are left to the subclass.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity;

public abstract class ItemGoodListBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.fenberex.common.widget.SyTextView balanceDiscountTip;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageView ivGoods;
    // variables
    @Bindable
    protected GoodEntity mEntity;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register;
     * the three view references are stored as given.
     */
    protected ItemGoodListBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.fenberex.common.widget.SyTextView balanceDiscountTip
        , CheckBox checkbox
        , ImageView ivGoods
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceDiscountTip = balanceDiscountTip;
        this.checkbox = checkbox;
        this.ivGoods = ivGoods;
    }


    @Nullable
    public GoodEntity getEntity() {
        // Returns the last entity stored by the subclass, or null before any setEntity call.
        return mEntity;
    }

    public abstract void setEntity(@Nullable GoodEntity Entity);

    @NonNull
    public static ItemGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is false, root only supplies layout parameters and the inflated view is
     * not added to it.
     */
    @NonNull
    public static ItemGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemGoodListBinding>inflate(inflater, com.selvarix.soyoungapp.R.layout.item_good_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGoodListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout's root receives no parent layout parameters.
        return android.databinding.DataBindingUtil.<ItemGoodListBinding>inflate(inflater, com.selvarix.soyoungapp.R.layout.item_good_list, null, false, bindingComponent);
    }
    public static ItemGoodListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGoodListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding for an already inflated view of this layout, cast to this type.
        return (ItemGoodListBinding)bind(bindingComponent, view, com.selvarix.soyoungapp.R.layout.item_good_list);
    }
}
