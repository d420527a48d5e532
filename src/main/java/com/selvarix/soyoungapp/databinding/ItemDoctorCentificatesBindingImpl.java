/*
 * Binds a doctor certificate entity to a row with a title text and an image. setEntity, property
 * callbacks arriving through onFieldChange, and invalidateAll record changes as bits in a shared
 * dirty mask under the object's lock. executeBindings takes and clears the mask, then rereads and
 * reapplies only the properties whose bits are set. Bits are 0x1 for a replaced entity, 0x2 for
 * the title, 0x4 for img_url and 0x8 for a full refresh.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemDoctorCentificatesBindingImpl extends ItemDoctorCentificatesBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemDoctorCentificatesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 the root layout, 1 the title text and 2 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDoctorCentificatesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, for the entity.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag mapBindings relied on to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.fenberex.common.widget.SyTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces an initial bind so both views are set even before an entity arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks used later, 0xb and 0xd, so it refreshes the text and the
                // image.
                mDirtyFlags = 0x8L;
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
            // A wrong type for id 65 throws ClassCastException; unknown ids return false.
            setEntity((com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity Entity) {
        // Attaches the change listener to the new entity and drops the one on the previous entity.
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
                return onChangeEntity((com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity Entity, int fieldId) {
        // Field id 0 means all properties may have changed, so it is treated like a replaced
        // entity.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 104: title
        else if (fieldId == 104) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 91: img_url
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Clearing under the same lock keeps changes that arrive mid-bind for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String entityTitle = null;
        java.lang.String entityImg_url = null;
        com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity entity = mEntity;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb combines the entity, title and full-refresh bits; 0xd combines the entity,
                // img_url and full-refresh bits. Example: an img_url change sets 0x4, so only the
                // second read and the image load run, and the text is left as it is.
                if ((dirtyFlags & 0xbL) != 0 && entity != null) {
                    // read entity.title
                    entityTitle = entity.getTitle();
                }
                if ((dirtyFlags & 0xdL) != 0 && entity != null) {
                    // read entity.img_url
                    entityImg_url = entity.getImg_url();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With a null entity the text is set to null.
            this.mboundView1.setText(entityTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null entity passes a null url to the image helper.
            com.fenberex.common.imagework.ImageWorkBinding.loadImageIfNotEmpty(this.mboundView2, entityImg_url);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
