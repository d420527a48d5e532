/*
 * Declares the views and bindable variables of the calendar post nursing layout, and leaves change
 * tracking to a subclass through the abstract setListener and setModel. The constructor stores the
 * view references that the subclass pulls from the inflated layout, and the getters return
 * whatever the last setter stored. Static inflate and bind overloads go through DataBindingUtil
 * with the activity_calendar_post_nursing layout and cast the result to this type. Overloads that
 * take no component pass DataBindingUtil's default one.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarDetailListener;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarDetailViewModel;
import com.selvarix.soyoungapp.widget.CommonHeader;

public abstract class ActivityCalendarPostNursingBinding extends ViewDataBinding {
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView currentMonth;

  @NonNull
  public final CommonHeader header;

  @NonNull
  public final SyTextView itemCurrent;

  @NonNull
  public final SyTextView itemName;

  @NonNull
  public final SyTextView itemTime;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout nextMonth;

  @NonNull
  public final RelativeLayout preMonth;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final RelativeLayout topImg;

  /**
   * The subclass reads this listener's tipListener and confireListener during binding and attaches
   * them to the header and to an inner container.
   */
  @Bindable
  protected CalendarDetailListener mListener;

  /**
   * The model supplies the header-footer list and multiple-item binding for the ListView, and the
   * items list and itemViewColor binding for the colorList RecyclerView.
   */
  @Bindable
  protected CalendarDetailViewModel mModel;

  protected ActivityCalendarPostNursingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CalendarLayout calendarLayout, CalendarView calendarView,
      RecyclerView colorList, LinearLayout contentView, TextView currentMonth,
      CommonHeader header, SyTextView itemCurrent, SyTextView itemName, SyTextView itemTime,
      ListView list, RelativeLayout nextMonth, RelativeLayout preMonth, RelativeLayout rlTool,
      RelativeLayout topImg) {
    // _localFieldCount sizes the base class's table of observed fields. The subclass passes 2, one
    // for the header-footer list and one for the items list.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.colorList = colorList;
    this.contentView = contentView;
    this.currentMonth = currentMonth;
    this.header = header;
    this.itemCurrent = itemCurrent;
    this.itemName = itemName;
    this.itemTime = itemTime;
    this.list = list;
    this.nextMonth = nextMonth;
    this.preMonth = preMonth;
    this.rlTool = rlTool;
    this.topImg = topImg;
  }

  /**
   * Abstract so that the subclass can store the value, mark its dirty bit and request a rebind in
   * one step.
   */
  public abstract void setListener(@Nullable CalendarDetailListener Listener);

  @Nullable
  public CalendarDetailListener getListener() {
    return mListener;
  }

  public abstract void setModel(@Nullable CalendarDetailViewModel Model);

  @Nullable
  public CalendarDetailViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCalendarPostNursingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalendarPostNursingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, the root only supplies layout parameters; with true, the inflated
    // view is also added to it.
    return (ActivityCalendarPostNursingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_calendar_post_nursing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCalendarPostNursingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalendarPostNursingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // There is no parent and no attach, so the caller must add the returned root view to a
    // hierarchy.
    return (ActivityCalendarPostNursingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_calendar_post_nursing, null, false, component);
  }

  public static ActivityCalendarPostNursingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCalendarPostNursingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from activity_calendar_post_nursing, for callers that inflated
    // the layout themselves.
    return (ActivityCalendarPostNursingBinding)bind(component, view, R.layout.activity_calendar_post_nursing);
  }
}
