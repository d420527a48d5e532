/*
 * Declares the binding type for the item_calendar_nursing_list layout. It holds the bindable
 * CalendarNursingListItemEntity and two views the layout exposes publicly: the divider line and
 * the product image. A concrete subclass receives those views through its constructor and
 * implements setEntity. The static inflate and bind overloads create or attach a binding for that
 * layout, and fall back to DataBindingUtil's default component when none is given.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.selvarix.soyoungapp.R;

public abstract class ItemCalendarNursingListBinding extends android.databinding.ViewDataBinding {
  /**
   * Written by the subclass's setEntity, which notifies property 65 alongside it; getEntity reads
   * it back.
   */
  @android.databinding.Bindable
  protected com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity mEntity;
  /**
   * The binding hands this view out but never writes a value to it.
   */
  @NonNull
  public final View dividerLine;
  /**
   * Shared with the subclass, which loads the entity's cover image into it.
   */
  @NonNull
  public final ImageView productImg;
  protected ItemCalendarNursingListBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , View dividerLine, ImageView productImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerLine = dividerLine;
        this.productImg = productImg;
    }
    public abstract void setEntity(@Nullable com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity Entity);
    @Nullable
    public com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity getEntity() {
        return mEntity;
    }
    @NonNull
    public static ItemCalendarNursingListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarNursingListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return android.databinding.DataBindingUtil.<ItemCalendarNursingListBinding>inflate(inflater, R.layout.item_calendar_nursing_list, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCalendarNursingListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarNursingListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent, so the inflated row is detached and gets no parent layout parameters.
        return android.databinding.DataBindingUtil.<ItemCalendarNursingListBinding>inflate(inflater, R.layout.item_calendar_nursing_list, null, false, component);
    }
    public static ItemCalendarNursingListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCalendarNursingListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Attaches to a view already inflated from this layout rather than inflating a new one.
        return (ItemCalendarNursingListBinding)bind(component, view, R.layout.item_calendar_nursing_list);
    }
}
