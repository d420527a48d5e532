/*
 * Declares the binding type for the item_calendar_user layout. It stores the bindable
 * UserBeanItemEntity, leaves setEntity to a concrete subclass and provides static factories. The
 * inflate overloads create the layout through DataBindingUtil, with or without a parent and a
 * DataBindingComponent. The bind overloads attach to a view already inflated from
 * item_calendar_user, and overloads lacking a component use DataBindingUtil's default one.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public abstract class ItemCalendarUserBinding extends android.databinding.ViewDataBinding {
  /**
   * Kept here so getEntity works through this base type, while writing it is left to the
   * subclass's setEntity.
   */
  @android.databinding.Bindable
  protected com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity mEntity;
  protected ItemCalendarUserBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setEntity(@Nullable com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity Entity);
    @Nullable
    public com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity getEntity() {
        return mEntity;
    }
    @NonNull
    public static ItemCalendarUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot false, root only lends layout parameters and the new view is not added
        // to it.
        return android.databinding.DataBindingUtil.<ItemCalendarUserBinding>inflate(inflater, R.layout.item_calendar_user, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCalendarUserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent, so the returned root view is detached.
        return android.databinding.DataBindingUtil.<ItemCalendarUserBinding>inflate(inflater, R.layout.item_calendar_user, null, false, component);
    }
    public static ItemCalendarUserBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarUserBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (ItemCalendarUserBinding)bind(component, view, R.layout.item_calendar_user);
    }
}
