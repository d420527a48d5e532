/*
 * Binds a diary ranking entity to a row holding a banner image and a title text whose background
 * is also set from the entity. Property callbacks, setEntity and invalidateAll mark bits in a
 * shared dirty mask under the object's lock. executeBindings snapshots the mask, reads only the
 * properties whose bits are set and updates only the matching views. Bits are 0x1 for a replaced
 * entity, 0x2 for the banner url, 0x4 for the title, 0x8 for the background colour and 0x10 for a
 * full refresh.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemDiaryRankBindingImpl extends ItemDiaryRankBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemDiaryRankBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 the root layout, 1 the banner image handed to the base
        // class as ivGoods, and 2 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDiaryRankBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, which holds the entity.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
        );
        this.ivGoods.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Triggers the first bind; with no entity yet, every view receives a null value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all three masks in executeBindings (0x13, 0x15, 0x19), so it
                // refreshes every view.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 65: variable id of entity
        if (65 == variableId) {
            // A wrong type for id 65 throws ClassCastException; other ids return false.
            setEntity((com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity Entity) {
        // Moves the change listener to the new entity, so its property notifications reach
        // onFieldChange in slot 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity Entity, int fieldId) {
        // Field id 0 means every property may have changed, so it sets the same bit as replacing
        // the entity.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 99: calendarlistbannerurl
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 104: title
        else if (fieldId == 104) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 73: backgroundcolor
        else if (fieldId == 73) {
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock; changes during the bind set new bits and trigger
            // a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String entityBackgroundcolor = null;
        java.lang.String entityCalendarlistbannerurl = null;
        java.lang.String entityTitle = null;
        com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity entity = mEntity;

        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 combines the entity, background-colour and full-refresh bits. Each getter
                // runs only when its own property or the whole entity changed, and a null entity
                // leaves the value null.
                if ((dirtyFlags & 0x19L) != 0 && entity != null) {
                    // read entity.backgroundcolor
                    entityBackgroundcolor = entity.getBackgroundcolor();
                }
                // 0x13 combines the entity, banner-url and full-refresh bits.
                if ((dirtyFlags & 0x13L) != 0 && entity != null) {
                    // read entity.calendarlistbannerurl
                    entityCalendarlistbannerurl = entity.getCalendarlistbannerurl();
                }
                // 0x15 combines the entity, title and full-refresh bits. Example: a title-only
                // change sets 0x4, which matches 0x15 but not 0x13 or 0x19, so only the text is
                // reread and set.
                if ((dirtyFlags & 0x15L) != 0 && entity != null) {
                    // read entity.title
                    entityTitle = entity.getTitle();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Uses the same mask as the url read, so the image reloads only when the url, the
            // entity or the full-refresh bit changed.
            com.fenberex.common.imagework.ImageWorkBinding.loadRadiusImage(this.ivGoods, entityCalendarlistbannerurl, 3);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Text and background both target the same TextView but use separate masks, so a
            // colour change does not reset the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, entityTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.selvarix.soyoungapp.main.home.diary_rank.bindmethod.DiaryBindMethod.bindDiaryItemBackground(this.mboundView2, entityBackgroundcolor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
