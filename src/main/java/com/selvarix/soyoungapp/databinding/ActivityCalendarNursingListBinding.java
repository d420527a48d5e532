/*
 * Declares the binding contract for the activity_calendar_nursing_list layout: final references to
 * its root RelativeLayout, header and ListView, plus a bindable CalendarNursingListListener and
 * CalendarNursingListViewModel. The static inflate and bind overloads go through DataBindingUtil
 * with this layout id and cast the result to this type. Callers pass values to the abstract
 * setters, and a concrete subclass turns them into view updates.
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

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarNursingListListener;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingListViewModel;
import com.selvarix.soyoungapp.widget.CommonHeader;

public abstract class ActivityCalendarNursingListBinding extends ViewDataBinding {
  /**
   * Only the subclass setters write these fields; the getters return the last value set, or null
   * before any call.
   */
  @Bindable
  protected CalendarNursingListListener mListener;

  @Bindable
  protected CalendarNursingListViewModel mModel;

  /**
   * Each view field is final and set once in the constructor, so the references stay fixed for the
   * life of the binding.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CommonHeader header;

  @NonNull
  public final ListView listView;

  /**
   * A subclass must pass the views in this order; a swapped argument would store the wrong view
   * under a name.
   */
  protected ActivityCalendarNursingListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout content, CommonHeader header, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.header = header;
    this.listView = listView;
  }

  /**
   * The getter returns the stored listener at once, while any view effect waits for the subclass's
   * rebind.
   */
  public abstract void setListener(@Nullable CalendarNursingListListener listener);

  @Nullable
  public CalendarNursingListListener getListener() {
    return mListener;
  }

  public abstract void setModel(@Nullable CalendarNursingListViewModel model);

  @Nullable
  public CalendarNursingListViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCalendarNursingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalendarNursingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates as a ViewDataBinding and casts to this type, with the caller choosing the parent
    // and whether to attach.
    return (ActivityCalendarNursingListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_calendar_nursing_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCalendarNursingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalendarNursingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent is null and attachToRoot false, so the root comes back detached and the caller
    // must add it.
    return (ActivityCalendarNursingListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_calendar_nursing_list, null, false, bindingComponent);
  }

  public static ActivityCalendarNursingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCalendarNursingListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already-inflated view instead of inflating a new one, using the same layout id.
    return (ActivityCalendarNursingListBinding)bind(bindingComponent, view, R.layout.activity_calendar_nursing_list);
  }
}
