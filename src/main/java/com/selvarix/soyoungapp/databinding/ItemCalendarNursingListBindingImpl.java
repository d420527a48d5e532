/*
 * Fills one nursing list row from a CalendarNursingListItemEntity. The use date, product name and
 * hospital name go into text views, and CalendarBindMethod.calendarProductName receives the whole
 * entity for the first text view. The cover image URL is loaded into productImg through
 * ImageWorkBinding. Each entity property has its own dirty bit, so a change notification for one
 * property refreshes only the views that read it. Setters and callbacks only mark bits and request
 * a rebind, and executeBindings applies them.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ItemCalendarNursingListBindingImpl extends ItemCalendarNursingListBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // divider_line has an id but no expression, so it is listed here to get slot 6; the seven
        // slots hold the five bound views, productImg at 3 and the divider at 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider_line, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView1;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView2;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView4;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView5;

    public ItemCalendarNursingListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCalendarNursingListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the entity; the divider and the image are passed up to the base class's
        // public fields.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.fenberex.common.widget.SyTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.fenberex.common.widget.SyTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.fenberex.common.widget.SyTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.fenberex.common.widget.SyTextView) bindings[5];
        this.mboundView5.setTag(null);
        // productImg also takes a bound value, so its tag is cleared like those of the other bound
        // views.
        this.productImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit here, because the five bits below it belong to
                // the entity and its four tracked properties.
                mDirtyFlags = 0x20L;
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
        // 65: the "entity" variable
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity Entity) {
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
                return onChangeEntity((com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Maps entity field ids to bits: 67 use_date, 53 img_cover, 86 product_name, 47 hospital_name,
     * and 0 to the whole-entity bit; any other id returns false and schedules nothing.
     */
    private boolean onChangeEntity(com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity Entity, int fieldId) {
        // whole entity changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // entity.use_date
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // entity.img_cover
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // entity.product_name
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // entity.hospital_name
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change during this pass leaves fresh bits and
            // triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityUseDate = null;
        java.lang.String entityProductName = null;
        java.lang.String entityHospitalName = null;
        com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity entity = mEntity;
        java.lang.String entityImgCover = null;

        // 0x3f covers every bit from 0x1 to 0x20, that is, any pending change.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is the property's bit plus entity (0x1) and invalidate-all (0x20): 0x23
            // use_date, 0x29 product_name, 0x31 hospital_name, 0x25 img_cover.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (entity != null) {
                        // read entity.use_date
                        entityUseDate = entity.getUse_date();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (entity != null) {
                        // read entity.product_name
                        entityProductName = entity.getProduct_name();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (entity != null) {
                        // read entity.hospital_name
                        entityHospitalName = entity.getHospital_name();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (entity != null) {
                        // read entity.img_cover
                        entityImgCover = entity.getImg_cover();
                    }
            }
        }
        // 0x21 has no property bit, so calendarProductName runs again only when the entity is
        // replaced or everything is invalidated; a product_name change (0x8) refreshes mboundView4
        // but not this view.
        if ((dirtyFlags & 0x21L) != 0) {

            com.selvarix.soyoungapp.ui.main.calendar.bindmethod.CalendarBindMethod.calendarProductName(this.mboundView1, entity);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.mboundView2.setText(entityUseDate);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView4.setText(entityProductName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView5.setText(entityHospitalName);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Receives null when the entity is null; ImageWorkBinding decides what is shown then.
            com.fenberex.common.imagework.ImageWorkBinding.loadRadiusImageDefault(this.productImg, entityImgCover);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.use_date
        flag 2 (0x4L): entity.img_cover
        flag 3 (0x8L): entity.product_name
        flag 4 (0x10L): entity.hospital_name
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
