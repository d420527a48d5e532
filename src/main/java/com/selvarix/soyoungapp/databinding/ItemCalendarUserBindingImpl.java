/*
 * Binds one observable user entity to a calendar list row, loading the entity's avatar into a
 * circular image inside a linear layout. Changes reach the view through a shared dirty-flag mask.
 * setEntity, a property callback routed through onFieldChange, or invalidateAll sets a bit and
 * requests a rebind. executeBindings later takes and clears the bits under the object's lock and
 * reapplies the avatar. Bit 0x1 means the entity itself was replaced, 0x2 the avatar property
 * changed, and 0x4 a full refresh.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemCalendarUserBindingImpl extends ItemCalendarUserBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.fenberex.common.widget.CircularImage mboundView1;

    public ItemCalendarUserBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns a two-slot array: index 0 the root
        // layout, index 1 the avatar image. No includes or id-only views are declared, hence the
        // two nulls.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCalendarUserBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observed fields, matching the single registration slot
        // 0 used for the entity.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this view, so no binding marker
        // stays on it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.fenberex.common.widget.CircularImage) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules a first bind even before any entity is set; in that case a null avatar url is
        // passed to the image helper.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone is enough because every check in
                // executeBindings masks with 0x7, which includes it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 65: variable id of entity
        if (65 == variableId) {
            // A value of the wrong type for id 65 throws ClassCastException here; any other id
            // returns false so the caller knows the variable was not taken.
            setEntity((com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity Entity) {
        // Registers for property changes on the new entity in slot 0, replacing any listener on
        // the previous one, so later changes arrive through onFieldChange.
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
                return onChangeEntity((com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity Entity, int fieldId) {
        // Field id 0 signals that every property may have changed, so it is handled like a new
        // entity.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 52: avatar
        else if (fieldId == 52) {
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
            // Reading and clearing in one locked step means a change arriving during binding sets
            // a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityAvatar = null;
        com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity entity = mEntity;

        // Example: an avatar change sets 0x2; 0x2 & 0x7 is nonzero, so the getter is called and
        // the image is reloaded.
        if ((dirtyFlags & 0x7L) != 0) {


                if (entity != null) {
                    // read entity.avatar
                    entityAvatar = entity.getAvatar();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.fenberex.common.imagework.ImageWorkBinding.loadImageSimple(this.mboundView1, entityAvatar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
