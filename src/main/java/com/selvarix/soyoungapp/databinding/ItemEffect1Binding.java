/*
 * Declares the typed binding for the item_effect_1 layout. The static inflate and bind overloads
 * turn a LayoutInflater or an existing view into an instance through DataBindingUtil. The abstract
 * setEntity is left to the implementing class, which stores the value in mEntity for getEntity to
 * return. Overloads that take no DataBindingComponent use DataBindingUtil.getDefaultComponent().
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

public abstract class ItemEffect1Binding extends ViewDataBinding {
  @NonNull
  public static ItemEffect1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEffect1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemEffect1Binding>inflate(inflater, R.layout.item_effect_1, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEffect1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEffect1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root is not attached, and the layout params a parent
    // would supply are not applied.
    return DataBindingUtil.<ItemEffect1Binding>inflate(inflater, R.layout.item_effect_1, null, false, component);
  }

  public static ItemEffect1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEffect1Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an item_effect_1 layout, because the cast relies on the binding
    // class registered for that layout id.
    return (ItemEffect1Binding)bind(component, view, R.layout.item_effect_1);
  }

  /**
   * Written by the subclass's setEntity; null is accepted and getEntity returns it unchanged.
   */
  @Bindable
  protected ItemEffectEntity mEntity;

  protected ItemEffect1Binding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setEntity(@Nullable ItemEffectEntity entity);

  @Nullable
  public ItemEffectEntity getEntity() {
    return mEntity;
  }
}
