/*
 * Concrete binding for activity_effec_list, a layout in which no view carries a bound expression.
 * It finds the header, tabs and pager by id through the static table, passes them to the base
 * class, and keeps a single dirty flag. That flag lets hasPendingBindings report a requested
 * refresh until executeBindings clears it.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.CommonHeader;

public class ActivityEffecListBindingImpl extends ActivityEffecListBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   @Nullable
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   @NonNull
   private final LinearLayout mboundView0;
   
   public ActivityEffecListBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
      // Four slots: 0 is the root, and 1 to 3 come from the id table in the static block.
      this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
   }
   
   private ActivityEffecListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
      // Zero observed fields, which is why onFieldChange never has anything to handle and returns
      // false.
      super(component, view, 0, (CommonHeader)bindings[1], (TabLayout)bindings[2], (ViewPager)bindings[3]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (LinearLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.setRootTag(view);
      this.invalidateAll();
   }
   
   @Override
   public boolean hasPendingBindings() {
      synchronized(this){
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }
   
   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
   }
   
   @Override
   protected void executeBindings() {
      // Only clears the pending flag, because no view in this layout has a bound value to update.
      long dirtyFlags;
      synchronized(this){
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

   }
   
   @Override
   public void invalidateAll() {
      synchronized(this){
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }
   
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
   
   static {
      sIncludes = null;
      // Maps each layout id to its slot in the bindings array, so mapBindings finds these views by
      // id rather than by binding tag.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.title, 1);
      sViewsWithIds.put(R.id.tlUserProfileTabs, 2);
      sViewsWithIds.put(R.id.viewpager, 3);
   }
}
