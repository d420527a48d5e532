/*
 * Base type for the item_baike_searche_all_include3 layout binding. It exposes no view fields,
 * only the entity slot that the concrete subclass's setEntity fills. The static inflate and bind
 * overloads call DataBindingUtil with the given or default component and cast the result to this
 * type.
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
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public abstract class ItemBaikeSearcheAllInclude3Binding extends ViewDataBinding {
  /**
   * Holds the entity most recently given to setEntity, or null before any call.
   */
  @Bindable
  protected ItemBaikeEntity mEntity;

  /**
   * The count of observed slots comes from the subclass; the shown one passes 1.
   */
  protected ItemBaikeSearcheAllInclude3Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The shown subclass stores the entity, listens to it and schedules a rebind.
   */
  public abstract void setEntity(@Nullable ItemBaikeEntity Entity);

  @Nullable
  public ItemBaikeEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemBaikeSearcheAllInclude3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBaikeSearcheAllInclude3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Adds the inflated view to root when attachToRoot is true; root may be null.
    return (ItemBaikeSearcheAllInclude3Binding)DataBindingUtil.inflate(inflater, R.layout.item_baike_searche_all_include3, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemBaikeSearcheAllInclude3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBaikeSearcheAllInclude3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching: the caller places getRoot() in a container.
    return (ItemBaikeSearcheAllInclude3Binding)DataBindingUtil.inflate(inflater, R.layout.item_baike_searche_all_include3, null, false, bindingComponent);
  }

  public static ItemBaikeSearcheAllInclude3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBaikeSearcheAllInclude3Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout rather than creating a new one.
    return (ItemBaikeSearcheAllInclude3Binding)bind(bindingComponent, view, R.layout.item_baike_searche_all_include3);
  }
}
