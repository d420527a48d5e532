/*
 * Declares the typed binding for the item_effect_include3 layout, which both item-effect row
 * bindings include and feed the same ItemEffectEntity through setEntity. The static inflate and
 * bind overloads create or attach instances through DataBindingUtil for that layout id, taking the
 * default DataBindingComponent when none is supplied. The implementing class provides setEntity
 * and stores the entity in mEntity.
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

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;

public abstract class ItemEffectInclude3Binding extends ViewDataBinding {
  @NonNull
  public static ItemEffectInclude3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEffectInclude3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemEffectInclude3Binding>inflate(inflater, R.layout.item_effect_include3, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEffectInclude3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEffectInclude3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root comes back detached and ready to be added by the caller.
    return DataBindingUtil.<ItemEffectInclude3Binding>inflate(inflater, R.layout.item_effect_include3, null, false, component);
  }

  public static ItemEffectInclude3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEffectInclude3Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects the root view of an item_effect_include3 layout, because the cast depends on the
    // binding class registered for that layout.
    return (ItemEffectInclude3Binding)bind(component, view, R.layout.item_effect_include3);
  }

  /**
   * Set by the implementing class; a row binding pushes its own entity here during its
   * executeBindings.
   */
  @Bindable
  protected ItemEffectEntity mEntity;

  protected ItemEffectInclude3Binding(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setEntity(@Nullable ItemEffectEntity entity);

  @Nullable
  public ItemEffectEntity getEntity() {
    return mEntity;
  }
}
