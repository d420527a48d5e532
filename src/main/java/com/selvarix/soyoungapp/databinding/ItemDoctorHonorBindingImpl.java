/*
 * Binds an honor entity to a single image view that is also the row's root, loading the entity's
 * img_url into it. setEntity, property callbacks via onFieldChange, or invalidateAll set a bit
 * under the object's lock and request a rebind. executeBindings takes and clears the bits and
 * reloads the image. Bit 0x1 marks a new entity, 0x2 an img_url change and 0x4 a full refresh.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemDoctorHonorBindingImpl extends ItemDoctorHonorBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;

    public ItemDoctorHonorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, the root image at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemDoctorHonorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs a first bind even with no entity, passing a null url.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x7 mask used in executeBindings, so it alone forces a reload.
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
            // A wrong type for id 65 throws ClassCastException; other ids return false.
            setEntity((com.selvarix.soyoungapp.main.mine.doctor.entity.ItemHonorEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.main.mine.doctor.entity.ItemHonorEntity Entity) {
        // Moves the property listener to the new entity so its changes reach onFieldChange in slot
        // 0.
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
                return onChangeEntity((com.selvarix.soyoungapp.main.mine.doctor.entity.ItemHonorEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.mine.doctor.entity.ItemHonorEntity Entity, int fieldId) {
        // Field id 0 means every property may have changed, so it is handled like a new entity.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 91: img_url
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
            // Reads and clears under the lock so a change arriving during the bind triggers
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.String entityImg_url = null;
        com.selvarix.soyoungapp.main.mine.doctor.entity.ItemHonorEntity entity = mEntity;

        // All three bits feed the single image, so any of them reloads it; with a null entity a
        // null url is passed.
        if ((dirtyFlags & 0x7L) != 0) {


                if (entity != null) {
                    // read entity.img_url
                    entityImg_url = entity.getImg_url();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.fenberex.common.imagework.ImageWorkBinding.loadRadiusImageDefault(this.mboundView0, entityImg_url);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
