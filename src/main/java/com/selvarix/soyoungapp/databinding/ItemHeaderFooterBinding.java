/*
 * Declares the content TextView and the String item variable for the item_header_footer layout,
 * together with static factories that inflate or bind it. Overloads without a component fall back
 * to DataBindingUtil's default one. setItem is abstract, so the subclass decides how a new item
 * reaches the view.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public abstract class ItemHeaderFooterBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final TextView content;
    // variables
    @Bindable
    protected String mItem;

    /**
     * The slot count goes to the base class and the content view is stored as given, before the
     * subclass maps any other views.
     */
    protected ItemHeaderFooterBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView content
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }


    @Nullable
    public String getItem() {
        // Returns the last item stored by the subclass, or null before setItem runs.
        return mItem;
    }

    public abstract void setItem(@Nullable String Item);

    @NonNull
    public static ItemHeaderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHeaderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return android.databinding.DataBindingUtil.<ItemHeaderFooterBinding>inflate(inflater, com.selvarix.soyoungapp.R.layout.item_header_footer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHeaderFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHeaderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view gets no parent layout parameters.
        return android.databinding.DataBindingUtil.<ItemHeaderFooterBinding>inflate(inflater, com.selvarix.soyoungapp.R.layout.item_header_footer, null, false, bindingComponent);
    }
    public static ItemHeaderFooterBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHeaderFooterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding for an already inflated view of this layout, cast to this type.
        return (ItemHeaderFooterBinding)bind(bindingComponent, view, com.selvarix.soyoungapp.R.layout.item_header_footer);
    }
}
