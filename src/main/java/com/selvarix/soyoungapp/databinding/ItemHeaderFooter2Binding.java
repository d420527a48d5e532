/*
 * Holds the String item variable for the item_header_footer_2 layout and provides static factories
 * that inflate or bind that layout. Overloads that lack a component use DataBindingUtil's default
 * one. No view fields are declared, and how setItem reacts to a new value is left to the subclass.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ItemHeaderFooter2Binding extends android.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected String mItem;

    /**
     * Passes the observer slot count straight to the base class; with no view fields there is
     * nothing else to store.
     */
    protected ItemHeaderFooter2Binding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    @Nullable
    public String getItem() {
        // Returns the last stored item, or null before setItem stores one.
        return mItem;
    }

    public abstract void setItem(@Nullable String Item);

    @NonNull
    public static ItemHeaderFooter2Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHeaderFooter2Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates item_header_footer_2 under root; with attachToRoot false, root only lends
        // layout parameters.
        return android.databinding.DataBindingUtil.<ItemHeaderFooter2Binding>inflate(inflater, com.selvarix.soyoungapp.R.layout.item_header_footer_2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHeaderFooter2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHeaderFooter2Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root view gets no parent layout parameters.
        return android.databinding.DataBindingUtil.<ItemHeaderFooter2Binding>inflate(inflater, com.selvarix.soyoungapp.R.layout.item_header_footer_2, null, false, bindingComponent);
    }
    public static ItemHeaderFooter2Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHeaderFooter2Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding for an already inflated view of this layout, cast to this type.
        return (ItemHeaderFooter2Binding)bind(bindingComponent, view, com.selvarix.soyoungapp.R.layout.item_header_footer_2);
    }
}
