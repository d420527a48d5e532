/*
 * Declares the typed view holder for the activity_preferential_explain layout and exposes only its
 * header bar. Its static inflate and bind entry points delegate to DataBindingUtil and cast the
 * returned binding; it declares no bindable variables.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.CommonHeader;

public abstract class ActivityPreferentialExplainBinding extends ViewDataBinding {

   @NonNull
   public final CommonHeader topBar;
   
   /**
    * topBar is passed in by the subclass after it maps the layout's views.
    */
   protected ActivityPreferentialExplainBinding(DataBindingComponent component, View view, int localFieldCount, CommonHeader topBar) {
      super(component, view, localFieldCount);
      this.topBar = topBar;
   }
   
   @NonNull
   public static ActivityPreferentialExplainBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses the default component; the result has no parent and is not attached.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
   
   @NonNull
   public static ActivityPreferentialExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
      return (ActivityPreferentialExplainBinding)DataBindingUtil.inflate(inflater, R.layout.activity_preferential_explain, (ViewGroup)null, false, component);
   }
   
   @NonNull
   public static ActivityPreferentialExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
   
   @NonNull
   public static ActivityPreferentialExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
      // Every inflate overload ends here with the same layout resource. If attachToRoot is true
      // the inflated view is added to root; otherwise root only supplies layout parameters.
      return (ActivityPreferentialExplainBinding)DataBindingUtil.inflate(inflater, R.layout.activity_preferential_explain, root, attachToRoot, component);
   }
   
   public static ActivityPreferentialExplainBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }
   
   public static ActivityPreferentialExplainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
      // Binds an existing view tree, which must be the root of an inflated
      // activity_preferential_explain layout.
      return (ActivityPreferentialExplainBinding)bind(component, view, R.layout.activity_preferential_explain);
   }
}
