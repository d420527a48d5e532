/*
 * Declares the binding contract for the item_calendar_color layout, which binds only a
 * CareListBean and exposes no views. Callers get an instance from the inflate or bind factories,
 * which go through DataBindingUtil with the item_calendar_color layout id. They then call
 * setEntity, which a subclass implements.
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
import com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean;

public abstract class ItemCalendarColorBinding extends ViewDataBinding {
    /**
     * Returned as is by getEntity; it stays null until a subclass assigns it.
     */
    @Bindable
    protected CareListBean mEntity;

    /**
     * No views are passed up because this layout exposes none; _localFieldCount sizes the slots
     * the base class uses to watch observable objects.
     */
    protected ItemCalendarColorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setEntity(@Nullable CareListBean entity);

    @Nullable
    public CareListBean getEntity() {
        return mEntity;
    }

    @NonNull
    public static ItemCalendarColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent and attachToRoot false, so the caller must add the returned root view to
        // a container itself.
        return (ItemCalendarColorBinding) DataBindingUtil.inflate(inflater, R.layout.item_calendar_color, null, false, bindingComponent);
    }

    @NonNull
    public static ItemCalendarColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCalendarColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCalendarColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCalendarColorBinding) DataBindingUtil.inflate(inflater, R.layout.item_calendar_color, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds an existing view with the default component; the cast assumes the view is an
     * item_calendar_color root.
     */
    public static ItemCalendarColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCalendarColorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCalendarColorBinding) bind(bindingComponent, view, R.layout.item_calendar_color);
    }
}
