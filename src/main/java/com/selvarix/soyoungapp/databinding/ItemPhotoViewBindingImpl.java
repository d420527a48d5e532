/*
 * Loads the image URL of an ItemDoctorPhotoEntity into the layout's ImageView whenever the entity
 * or its img_url changes. setImg and onChangeImg set bits in mDirtyFlags under the lock and ask
 * for a rebind. executeBindings takes and clears those bits, then calls
 * ImageWorkBinding.loadImageIfNotEmpty with the URL, or with null when no entity is set.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ItemPhotoViewBindingImpl extends ItemPhotoViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final com.fenberex.common.widget.SquareLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;

  public ItemPhotoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills two slots: 0 holds the SquareLayout root and 1 holds the ImageView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemPhotoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: the img entity, registered in slot 0 by setImg.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (com.fenberex.common.widget.SquareLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Queues the first pass before any entity is set, so the first load receives a null URL.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is inside the 0x7 mask that executeBindings tests, so this single bit forces a
        // reload.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // variable id of "img"
      if (101 == variableId) {
          setImg((com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorPhotoEntity) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setImg(@Nullable com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorPhotoEntity Img) {
    // Registers the new entity in slot 0 so that its property changes are routed to onFieldChange
    // and onChangeImg.
    updateRegistration(0, Img);
    this.mImg = Img;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(101);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeImg((com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorPhotoEntity) object, fieldId);
    }
    return false;
  }
  /**
   * Whole-object changes set 0x1 and img_url changes set 0x2; either one returns true so that a
   * rebind is requested, and other ids return false.
   */
  private boolean onChangeImg(com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorPhotoEntity Img, int fieldId) {
    // 0: whole object changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
        return true;
    }
    // img.img_url
    else if (fieldId == 91) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock lets a change that arrives mid-pass set new bits and cause another
      // pass.
      mDirtyFlags = 0;
    }
      java.lang.String imgUrlImg = null;
      com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorPhotoEntity img = mImg;

      // All three bits lie inside 0x7; for example, an img_url change leaves 0x2, 0x2 & 0x7 is
      // nonzero, so the URL is read again and the image is reloaded.
      if ((dirtyFlags & 0x7L) != 0) {



          if (((dirtyFlags & 0x7L) != 0)) {
                  // A null img leaves imgUrlImg null, and that null is still passed to
                  // loadImageIfNotEmpty.
                  if (img != null) {
                      // read img.img_url
                      imgUrlImg = img.getImg_url();
                  }
          }
      }
      if ((dirtyFlags & 0x7L) != 0) {

          com.fenberex.common.imagework.ImageWorkBinding.loadImageIfNotEmpty(this.mboundView1, imgUrlImg);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): img
      flag 1 (0x2L): img.img_url
      flag 2 (0x4L): null
    flag mapping end*/
}
