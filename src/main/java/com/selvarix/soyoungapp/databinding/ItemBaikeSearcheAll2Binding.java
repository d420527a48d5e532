/*
 * Base type for the item_baike_searche_all_2 row. It holds the views that a concrete subclass
 * passes into its constructor and the entity that subclass's setEntity stores in mEntity. The
 * static inflate and bind factories all route through DataBindingUtil, using the default binding
 * component unless one is supplied. Each result is cast to this type.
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
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public abstract class ItemBaikeSearcheAll2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView img;
  @NonNull
  public final SyTextView listFooter;
  @NonNull
  public final View listFooterTopLine;
  @NonNull
  public final SyTextView listHeader;
  @NonNull
  public final LinearLayout llHeader;
  @NonNull
  public final LinearLayout seachItemFooter;
  @NonNull
  public final SyTextView summary;
  @Bindable
  protected ItemBaikeEntity mEntity;

  protected ItemBaikeSearcheAll2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView img, SyTextView listFooter, View listFooterTopLine, SyTextView listHeader,
      LinearLayout llHeader, LinearLayout seachItemFooter, SyTextView summary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.listFooter = listFooter;
    this.listFooterTopLine = listFooterTopLine;
    this.listHeader = listHeader;
    this.llHeader = llHeader;
    this.seachItemFooter = seachItemFooter;
    this.summary = summary;
  }

  public abstract void setEntity(@Nullable ItemBaikeEntity Entity);

  @Nullable
  public ItemBaikeEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemBaikeSearcheAll2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBaikeSearcheAll2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, the same as the four-argument form with a null
    // root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBaikeSearcheAll2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemBaikeSearcheAll2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_baike_searche_all_2, null, false, bindingComponent);
  }

  @NonNull
  public static ItemBaikeSearcheAll2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ItemBaikeSearcheAll2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_baike_searche_all_2, root, attachToRoot, bindingComponent);
  }

  public static ItemBaikeSearcheAll2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBaikeSearcheAll2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up or creates the binding for a view inflated from item_baike_searche_all_2 and casts
    // it to this type.
    return (ItemBaikeSearcheAll2Binding)bind(bindingComponent, view, R.layout.item_baike_searche_all_2);
  }
}
