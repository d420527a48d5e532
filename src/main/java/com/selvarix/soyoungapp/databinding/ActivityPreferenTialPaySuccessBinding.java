/*
 * Declares the typed view holder for the preferential payment success layout. It exposes seven
 * views as final fields, keeps a listener and a view model as bindable variables, and offers
 * static inflate and bind entry points. Callers create it through inflate or bind, then supply the
 * listener and model through the abstract setters. The concrete subclass stores those values,
 * marks the affected views dirty and schedules a rebind.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.common.ResultView;
import com.selvarix.soyoungapp.preferential_pay.listener.PreferentialPaySuccessListener;
import com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPaySuccessViewModel;
import com.selvarix.soyoungapp.widget.CommonHeader;

public abstract class ActivityPreferenTialPaySuccessBinding extends ViewDataBinding {

   @NonNull
   public final LinearLayout content;
   
   @NonNull
   public final CommonHeader header;
   
   @NonNull
   public final ResultView result;
   
   @NonNull
   public final RelativeLayout rlThird;
   
   @NonNull
   public final SyTextView tvCenterTitle;
   
   @NonNull
   public final SyTextView tvDesc;
   
   @NonNull
   public final SyTextView tvDescOther;
   
   /**
    * Read by the subclass when it binds the click handler. It is set through setListener so that a
    * rebind is requested.
    */
   @Bindable
   protected PreferentialPaySuccessListener mListener;
   /**
    * Source of the displayed order data. When it is null, the subclass binds null order text and
    * hides the order id and balance rows.
    */
   @Bindable
   protected PreferentialPaySuccessViewModel mModel;
   
   /**
    * The fields are filled from views the subclass locates. localFieldCount tells the base class
    * how many observable objects it will watch.
    */
   protected ActivityPreferenTialPaySuccessBinding(DataBindingComponent component, View view, int localFieldCount, LinearLayout content, CommonHeader header, ResultView result, RelativeLayout rlThird, SyTextView tvCenterTitle, SyTextView tvDesc, SyTextView tvDescOther) {
      super(component, view, localFieldCount);
      this.content = content;
      this.header = header;
      this.result = result;
      this.rlThird = rlThird;
      this.tvCenterTitle = tvCenterTitle;
      this.tvDesc = tvDesc;
      this.tvDescOther = tvDescOther;
   }
   
   @NonNull
   public static ActivityPreferenTialPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
   
   @NonNull
   public static ActivityPreferenTialPaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
      // Inflates without a parent and without attaching, so the root's layout parameters are not
      // resolved against any container.
      return (ActivityPreferenTialPaySuccessBinding)DataBindingUtil.inflate(inflater, R.layout.activity_preferen_tial_pay_success, (ViewGroup)null, false, component);
   }
   
   @NonNull
   public static ActivityPreferenTialPaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
   
   @NonNull
   public static ActivityPreferenTialPaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
      // Every inflate overload ends here with the same layout resource; with attachToRoot true the
      // inflated view is added to root.
      return (ActivityPreferenTialPaySuccessBinding)DataBindingUtil.inflate(inflater, R.layout.activity_preferen_tial_pay_success, root, attachToRoot, component);
   }
   
   public static ActivityPreferenTialPaySuccessBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }
   
   public static ActivityPreferenTialPaySuccessBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
      // The view must be the root of an inflated activity_preferen_tial_pay_success layout.
      return (ActivityPreferenTialPaySuccessBinding)bind(component, view, R.layout.activity_preferen_tial_pay_success);
   }
   
   /**
    * Returns whatever was last passed to setListener, which may be null.
    */
   @Nullable
   public PreferentialPaySuccessListener getListener() {
      return this.mListener;
   }
   
   /**
    * Implementations must store the value in mListener and request a rebind, because getListener
    * reads that field directly.
    */
   public abstract void setListener(@Nullable PreferentialPaySuccessListener listener);
   
   @Nullable
   public PreferentialPaySuccessViewModel getModel() {
      return this.mModel;
   }
   
   /**
    * Implementations must store the value in mModel and request a rebind, because getModel reads
    * that field directly.
    */
   public abstract void setModel(@Nullable PreferentialPaySuccessViewModel model);
}
