/*
 * Declares the binding type for the item_calendar_nursing_confirm layout. It holds the bindable
 * ProjectItemEntity that a concrete subclass sets and renders. It also offers static factories
 * that either inflate the layout or attach to an existing view. All inflate overloads end in
 * DataBindingUtil.inflate with that layout, and the overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public abstract class ItemCalendarNursingConfirmBinding extends android.databinding.ViewDataBinding {
  /**
   * Set by the subclass's setEntity, which also notifies property 65 so observers of this binding
   * hear of the new value.
   */
  @android.databinding.Bindable
  protected com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity mEntity;
  protected ItemCalendarNursingConfirmBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setEntity(@Nullable com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity Entity);
    @Nullable
    public com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity getEntity() {
        return mEntity;
    }
    @NonNull
    public static ItemCalendarNursingConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarNursingConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return android.databinding.DataBindingUtil.<ItemCalendarNursingConfirmBinding>inflate(inflater, R.layout.item_calendar_nursing_confirm, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCalendarNursingConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarNursingConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent is given, so the inflated view is detached and gets no parent layout
        // parameters.
        return android.databinding.DataBindingUtil.<ItemCalendarNursingConfirmBinding>inflate(inflater, R.layout.item_calendar_nursing_confirm, null, false, component);
    }
    public static ItemCalendarNursingConfirmBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarNursingConfirmBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Attaches to a view already inflated from this layout instead of creating a new view
        // tree.
        return (ItemCalendarNursingConfirmBinding)bind(component, view, R.layout.item_calendar_nursing_confirm);
    }
}
