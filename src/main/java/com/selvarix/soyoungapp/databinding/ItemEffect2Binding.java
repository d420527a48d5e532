/*
 * Declares the typed binding for the item_effect_2 layout and exposes its image view as img and
 * its text view as summary. The static inflate and bind overloads create or attach instances
 * through DataBindingUtil for item_effect_2, using the default DataBindingComponent when none is
 * passed. The implementing class supplies both views to the constructor and implements setEntity,
 * which stores the entity in mEntity for getEntity.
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
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;

public abstract class ItemEffect2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final SyTextView summary;

  @NonNull
  public static ItemEffect2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEffect2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemEffect2Binding>inflate(inflater, R.layout.item_effect_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEffect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEffect2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // No parent is given, so the root is returned detached.
    return DataBindingUtil.<ItemEffect2Binding>inflate(inflater, R.layout.item_effect_2, null, false, component);
  }

  public static ItemEffect2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEffect2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemEffect2Binding)bind(component, view, R.layout.item_effect_2);
  }

  @Bindable
  protected ItemEffectEntity mEntity;

  /**
   * localFieldCount is the number of observed objects; the implementing class passes 1.
   */
  protected ItemEffect2Binding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView img, SyTextView summary) {
    super(bindingComponent, root, localFieldCount);
    this.img = img;
    this.summary = summary;
  }

  public abstract void setEntity(@Nullable ItemEffectEntity entity);

  @Nullable
  public ItemEffectEntity getEntity() {
    return mEntity;
  }
}
