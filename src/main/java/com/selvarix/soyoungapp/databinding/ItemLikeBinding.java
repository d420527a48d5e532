/*
 * Declares the typed binding for the item_like layout: it exposes the ratingbarContent text view
 * and holds the current LikeItemEntity in mEntity, which ItemLikeBindingImpl fills through
 * setEntity. Every static inflate and bind overload ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.item_like, and uses the default DataBindingComponent when
 * none is passed.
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

import com.fenberex.common.widget.SyWidthTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.personcard.LikeItemEntity;

public abstract class ItemLikeBinding extends ViewDataBinding {
  @NonNull
  public final SyWidthTextView ratingbarContent;

  /**
   * Null until setEntity is called, because it is a plain field; getEntity returns it as it
   * stands.
   */
  @Bindable
  protected LikeItemEntity mEntity;

  protected ItemLikeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SyWidthTextView ratingbarContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingbarContent = ratingbarContent;
  }

  public abstract void setEntity(@Nullable LikeItemEntity entity);

  @Nullable
  public LikeItemEntity getEntity() {
    return mEntity;
  }

  /**
   * The overloads without a DataBindingComponent pass DataBindingUtil.getDefaultComponent(), so
   * all paths reach the component-taking forms.
   */
  public static ItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemLikeBinding>inflate(inflater, R.layout.item_like, root, attachToRoot, bindingComponent);
  }

  public static ItemLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a container itself.
   */
  public static ItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemLikeBinding>inflate(inflater, R.layout.item_like, null, false, bindingComponent);
  }

  public static ItemLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated item_like view instead of inflating a new one; the layout id passed
   * here selects this binding type, which is why the cast holds.
   */
  public static ItemLikeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemLikeBinding)bind(bindingComponent, view, R.layout.item_like);
  }
}
