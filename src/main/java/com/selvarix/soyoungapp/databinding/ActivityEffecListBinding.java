/*
 * Declares the typed view holder for the activity_effec_list layout. It exposes a header, a
 * TabLayout and a ViewPager as final fields and offers static inflate and bind entry points. Those
 * entry points route through DataBindingUtil, which creates the concrete subclass for the layout,
 * and this class casts the result back to its own type.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.CommonHeader;

public abstract class ActivityEffecListBinding extends ViewDataBinding {

   @NonNull
   public final CommonHeader title;
   
   @NonNull
   public final TabLayout tlUserProfileTabs;
   
   @NonNull
   public final ViewPager viewpager;
   
   /**
    * localFieldCount tells the base class how many observable objects the subclass will watch. The
    * view references are passed in by the subclass after it maps the layout.
    */
   protected ActivityEffecListBinding(DataBindingComponent component, View view, int localFieldCount, CommonHeader title, TabLayout tlUserProfileTabs, ViewPager viewpager) {
      super(component, view, localFieldCount);
      this.title = title;
      this.tlUserProfileTabs = tlUserProfileTabs;
      this.viewpager = viewpager;
   }
   
   @NonNull
   public static ActivityEffecListBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses the app-wide default component and inflates with no parent and without attaching.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
   
   @NonNull
   public static ActivityEffecListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
      return (ActivityEffecListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_effec_list, (ViewGroup)null, false, component);
   }
   
   @NonNull
   public static ActivityEffecListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
   
   @NonNull
   public static ActivityEffecListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
      // Every inflate overload ends here with the same layout resource. If attachToRoot is true
      // the inflated view is added to root; otherwise root only supplies layout parameters.
      return (ActivityEffecListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_effec_list, root, attachToRoot, component);
   }
   
   public static ActivityEffecListBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }
   
   public static ActivityEffecListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
      // The view must be the root of an inflated activity_effec_list layout for the cast to hold.
      return (ActivityEffecListBinding)bind(component, view, R.layout.activity_effec_list);
   }
}
