/*
 * Declares the typed binding for the item_photo_view layout. It has no public view fields and
 * holds only the ItemDoctorPhotoEntity in mImg, which ItemPhotoViewBindingImpl sets through
 * setImg. The static inflate and bind overloads all pass R.layout.item_photo_view to
 * DataBindingUtil or ViewDataBinding.bind, and use the default DataBindingComponent when none is
 * given.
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
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorPhotoEntity;

public abstract class ItemPhotoViewBinding extends ViewDataBinding {

  /**
   * Null until setImg runs; getImg returns it unchanged.
   */
  @Bindable
  protected ItemDoctorPhotoEntity mImg;

  /**
   * Takes only the local field count, because this layout exposes no views as public fields.
   */
  protected ItemPhotoViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setImg(@Nullable ItemDoctorPhotoEntity img);

  @Nullable
  public ItemDoctorPhotoEntity getImg() {
    return mImg;
  }

  public static ItemPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both three-argument and four-argument forms inflate item_photo_view; the shorter one fills in
   * DataBindingUtil.getDefaultComponent().
   */
  public static ItemPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemPhotoViewBinding>inflate(inflater, R.layout.item_photo_view, root, attachToRoot, bindingComponent);
  }

  public static ItemPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and attachToRoot false mean the caller has to attach the returned root view
    // itself.
    return DataBindingUtil.<ItemPhotoViewBinding>inflate(inflater, R.layout.item_photo_view, null, false, bindingComponent);
  }

  public static ItemPhotoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view already inflated from item_photo_view; the cast relies on that layout id
   * choosing this binding type.
   */
  public static ItemPhotoViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemPhotoViewBinding)bind(bindingComponent, view, R.layout.item_photo_view);
  }
}
