/*
 * Declares the view references and the bindable entity for the video search row, plus static
 * factories that inflate the item_search_video layout or attach to a view already inflated from
 * it. Every inflate overload ends in DataBindingUtil.inflate with that layout, and both bind
 * overloads end in ViewDataBinding.bind. Overloads that take no component use DataBindingUtil's
 * default one. A subclass supplies setEntity and the rebinding logic.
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
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity;

public abstract class ItemSearchVideoBinding extends ViewDataBinding {
  @NonNull
  public final SyTextView listFooter;

  @NonNull
  public final SyTextView listHeader;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout seachItemFooter;

  @NonNull
  public final SyTextView videoCount;

  @NonNull
  public final SyTextView videoTitle;

  /**
   * Current entity, written by the subclass's setEntity and read by getEntity and by the subclass
   * when it binds.
   */
  @Bindable
  protected ItemSearchVideoEntity mEntity;

  /**
   * The views arrive already located and cast; the local field count sets how many observable
   * slots the superclass keeps.
   */
  protected ItemSearchVideoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SyTextView listFooter, SyTextView listHeader, LinearLayout llHeader,
      LinearLayout seachItemFooter, SyTextView videoCount, SyTextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listFooter = listFooter;
    this.listHeader = listHeader;
    this.llHeader = llHeader;
    this.seachItemFooter = seachItemFooter;
    this.videoCount = videoCount;
    this.videoTitle = videoTitle;
  }

  public abstract void setEntity(@Nullable ItemSearchVideoEntity Entity);

  @Nullable
  public ItemSearchVideoEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes that the layout resolves to a binding of this type.
    return (ItemSearchVideoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_search_video, null, false, bindingComponent);
  }

  @NonNull
  public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemSearchVideoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_search_video, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ItemSearchVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSearchVideoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemSearchVideoBinding)bind(bindingComponent, view, R.layout.item_search_video);
  }
}
