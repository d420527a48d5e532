/*
 * Declares the binding surface for the item_effect_include_type1 layout: four public view
 * references set once by the constructor, plus an observable entity slot whose setter subclasses
 * supply. The inflate overloads inflate that layout through DataBindingUtil and return its
 * binding, while the bind overloads wrap an already inflated view. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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

public abstract class ItemEffectIncludeType1Binding extends ViewDataBinding {
  @NonNull
  public final SyTextView name;

  @NonNull
  public final ImageView newImg;

  @NonNull
  public final ImageView reImg;

  @NonNull
  public final SyTextView subTitle;

  @Bindable
  protected ItemEffectEntity mEntity;

  /**
   * _localFieldCount is how many observable objects the subclass will register; the views arrive
   * already resolved from the layout.
   */
  protected ItemEffectIncludeType1Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SyTextView name, ImageView newImg, ImageView reImg,
      SyTextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.newImg = newImg;
    this.reImg = reImg;
    this.subTitle = subTitle;
  }

  /**
   * Implementations store the entity, observe it and schedule a rebind.
   */
  public abstract void setEntity(@Nullable ItemEffectEntity Entity);

  @Nullable
  public ItemEffectEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemEffectIncludeType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned root view is not added to root; the caller must add
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEffectIncludeType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemEffectIncludeType1Binding>inflate(inflater, R.layout.item_effect_include_type1, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemEffectIncludeType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEffectIncludeType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is passed, so the root view is inflated without parent layout params and is not
    // attached.
    return DataBindingUtil.<ItemEffectIncludeType1Binding>inflate(inflater, R.layout.item_effect_include_type1, null, false, bindingComponent);
  }

  public static ItemEffectIncludeType1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEffectIncludeType1Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the data-binding library which layout the view belongs to, and the
    // result is cast to this type.
    return (ItemEffectIncludeType1Binding)bind(bindingComponent, view, R.layout.item_effect_include_type1);
  }
}
