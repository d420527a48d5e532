/*
 * Declares the binding contract for the activity_calendar_nursing_confirm layout. It holds final
 * references to the layout's views (root container, three text tips, the time row, the header, the
 * list and the confirm button) and two bindable variables, a CalendarNursingConfirmListener and a
 * CalendarNursingConfirmViewModel. The static inflate and bind overloads go through
 * DataBindingUtil with this layout id and return the concrete subclass. Callers pass values to the
 * abstract setters, and the subclass turns them into view updates.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarNursingConfirmListener;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingConfirmViewModel;
import com.selvarix.soyoungapp.widget.CommonHeader;

public abstract class ActivityCalendarNursingConfirmBinding extends ViewDataBinding {
  /**
   * Only the subclass setters write mListener and mModel; each getter returns the last value set,
   * or null before any call.
   */
  @Bindable
  protected CalendarNursingConfirmListener mListener;

  @Bindable
  protected CalendarNursingConfirmViewModel mModel;

  /**
   * Each view field is final and assigned once in the constructor, so code holding the binding can
   * use these references directly.
   */
  @NonNull
  public final RelativeLayout all;

  @NonNull
  public final SyTextView chooseDateTip;

  @NonNull
  public final SyTextView chooseItemTime;

  @NonNull
  public final SyTextView chooseProjectTip;

  @NonNull
  public final RelativeLayout chooseTime;

  @NonNull
  public final CommonHeader header;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SyButton sure;

  /**
   * The order of view parameters here must match the order in which the subclass passes its
   * bindings array entries; a swap would store the wrong view under a name.
   */
  protected ActivityCalendarNursingConfirmBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout all, SyTextView chooseDateTip, SyTextView chooseItemTime,
      SyTextView chooseProjectTip, RelativeLayout chooseTime, CommonHeader header,
      ListView listView, SyButton sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.all = all;
    this.chooseDateTip = chooseDateTip;
    this.chooseItemTime = chooseItemTime;
    this.chooseProjectTip = chooseProjectTip;
    this.chooseTime = chooseTime;
    this.header = header;
    this.listView = listView;
    this.sure = sure;
  }

  /**
   * The implementation stores the listener and asks for a rebind, so the click handlers change at
   * the next executeBindings and not at once.
   */
  public abstract void setListener(@Nullable CalendarNursingConfirmListener listener);

  @Nullable
  public CalendarNursingConfirmListener getListener() {
    return mListener;
  }

  /**
   * The model is stored right away, but its list and item layout reach the ListView only at the
   * next rebind.
   */
  public abstract void setModel(@Nullable CalendarNursingConfirmViewModel model);

  @Nullable
  public CalendarNursingConfirmViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCalendarNursingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalendarNursingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates as a ViewDataBinding and casts the result to this type.
    return (ActivityCalendarNursingConfirmBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_calendar_nursing_confirm, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCalendarNursingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalendarNursingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent is null and attachToRoot false, so the caller gets a detached root view and must
    // add it to a hierarchy.
    return (ActivityCalendarNursingConfirmBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_calendar_nursing_confirm, null, false, bindingComponent);
  }

  public static ActivityCalendarNursingConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCalendarNursingConfirmBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already-inflated view with the same layout id instead of inflating a new one.
    return (ActivityCalendarNursingConfirmBinding)bind(bindingComponent, view, R.layout.activity_calendar_nursing_confirm);
  }
}
