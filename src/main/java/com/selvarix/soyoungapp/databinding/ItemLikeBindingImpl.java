/*
 * Keeps the item_like views in step with a LikeItemEntity through bit flags in mDirtyFlags.
 * setEntity, or a property change that the entity reports through onFieldChange, sets a bit and
 * asks for a rebind. executeBindings then takes and clears the flags under the lock and updates
 * only the views whose mask overlaps them. The methods read and write mDirtyFlags only inside
 * synchronized(this), because changes can be reported while a binding pass runs.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

public class ItemLikeBindingImpl extends ItemLikeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final RatingBar mboundView2;

  public ItemLikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the layout's three views into bindings by index: 0 is the
    // RelativeLayout root, 1 is ratingbarContent and 2 is the RatingBar, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemLikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields; slot 0, the entity registered in setEntity, is
    // the only one.
    super(bindingComponent, root, 1
        , (com.fenberex.common.widget.SyWidthTextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The tags are reset once the views are held in fields, and setRootTag then ties root to this
    // binding.
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.RatingBar) bindings[2];
    this.mboundView2.setTag(null);
    this.ratingbarContent.setTag(null);
    setRootTag(root);
    // Schedules the first full pass, so the views show mEntity, still null here, before any entity
    // arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing: 0x10 alone is enough, because each view mask in
        // executeBindings (0x13, 0x15, 0x19) contains it.
        mDirtyFlags = 0x10L;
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
      // variable id of "entity"
      if (65 == variableId) {
          setEntity((com.selvarix.soyoungapp.widget.personcard.LikeItemEntity) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setEntity(@Nullable com.selvarix.soyoungapp.widget.personcard.LikeItemEntity Entity) {
    // Moves the change listener in slot 0 to the new entity, so that its later property changes
    // reach onFieldChange.
    updateRegistration(0, Entity);
    this.mEntity = Entity;
    synchronized(this) {
      // Bit 0x1 is in all three view masks, so a new entity refreshes the text, the width and the
      // rating together.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(65);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeEntity((com.selvarix.soyoungapp.widget.personcard.LikeItemEntity) object, fieldId);
    }
    return false;
  }
  /**
   * Turns a property id into its own dirty bit and returns true so that a rebind follows; ids it
   * does not know return false and leave the views alone.
   */
  private boolean onChangeEntity(com.selvarix.soyoungapp.widget.personcard.LikeItemEntity Entity, int fieldId) {
    // 0: whole object changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
        return true;
    }
    // entity.name
    else if (fieldId == 95) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
        return true;
    }
    // entity.widthName
    else if (fieldId == 80) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
        return true;
    }
    // entity.score
    else if (fieldId == 9) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Because the flags are copied and cleared under the lock, a change reported during this
      // pass sets fresh bits for the next pass and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      java.lang.String widthNameEntity = null;
      String nameEntity = null;
      com.selvarix.soyoungapp.widget.personcard.LikeItemEntity entity = mEntity;
      String scoreEntity = null;

      if ((dirtyFlags & 0x1fL) != 0) {



          if (((dirtyFlags & 0x15L) != 0)) {
                  // With a null entity the locals stay null and are still written to the views
                  // below, which blanks them.
                  if (entity != null) {
                      // read entity.widthName
                      widthNameEntity = entity.getWidthName();
                  }
          }
              if (((dirtyFlags & 0x13L) != 0)) {
                  if (entity != null) {
                      // read entity.name
                      nameEntity = entity.getName();
                  }
              }
          if (((dirtyFlags & 0x19L) != 0)) {
                  if (entity != null) {
                      // read entity.score
                      scoreEntity = entity.getScore();
                  }
          }
      }
      // Example: a change to name alone leaves 0x2. 0x2 & 0x13 is nonzero, so setText runs, while
      // 0x2 & 0x19 and 0x2 & 0x15 are zero, so the rating and width are skipped.
      if ((dirtyFlags & 0x19L) != 0) {

          com.selvarix.soyoungapp.widget.personcard.BindMethod.setRatingForString(this.mboundView2, scoreEntity);
      }
      if ((dirtyFlags & 0x13L) != 0) {

          this.ratingbarContent.setText(nameEntity);
      }
      if ((dirtyFlags & 0x15L) != 0) {

          this.ratingbarContent.setWith(widthNameEntity);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): entity
      flag 1 (0x2L): entity.name
      flag 2 (0x4L): entity.widthName
      flag 3 (0x8L): entity.score
      flag 4 (0x10L): null
    flag mapping end*/
}
