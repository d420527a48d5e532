/*
 * Base type for the item_baike_searche_all_include1_type2 layout binding. It holds the name text
 * view and the newImg and reImg image views supplied by the concrete subclass, plus the entity
 * slot that the subclass's setEntity fills. The static inflate and bind overloads go through
 * DataBindingUtil, substituting the default component when none is given, and cast the result to
 * this type.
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
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public abstract class ItemBaikeSearcheAllInclude1Type2Binding extends ViewDataBinding {
  @NonNull
  public final SyTextView name;

  @NonNull
  public final ImageView newImg;

  @NonNull
  public final ImageView reImg;

  /**
   * Holds the last entity passed to setEntity. It is null until then, and getEntity returns it
   * unchanged.
   */
  @Bindable
  protected ItemBaikeEntity mEntity;

  /**
   * The subclass passes its observable slot count and the three views it pulled out of the layout.
   */
  protected ItemBaikeSearcheAllInclude1Type2Binding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, SyTextView name, ImageView newImg, ImageView reImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.newImg = newImg;
    this.reImg = reImg;
  }

  /**
   * The shown subclass stores the entity, registers it for change callbacks and requests a rebind.
   */
  public abstract void setEntity(@Nullable ItemBaikeEntity Entity);

  @Nullable
  public ItemBaikeEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemBaikeSearcheAllInclude1Type2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBaikeSearcheAllInclude1Type2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated view is added to root. root may be null, in which case
    // it only serves as no parent.
    return (ItemBaikeSearcheAllInclude1Type2Binding)DataBindingUtil.inflate(inflater, R.layout.item_baike_searche_all_include1_type2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemBaikeSearcheAllInclude1Type2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBaikeSearcheAllInclude1Type2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return (ItemBaikeSearcheAllInclude1Type2Binding)DataBindingUtil.inflate(inflater, R.layout.item_baike_searche_all_include1_type2, null, false, bindingComponent);
  }

  public static ItemBaikeSearcheAllInclude1Type2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBaikeSearcheAllInclude1Type2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ItemBaikeSearcheAllInclude1Type2Binding)bind(bindingComponent, view, R.layout.item_baike_searche_all_include1_type2);
  }
}
