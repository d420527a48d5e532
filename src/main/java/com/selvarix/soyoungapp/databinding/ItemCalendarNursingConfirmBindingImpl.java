/*
 * Binds a ProjectItemEntity to a row made of a text view and an image. The name goes into the
 * text, and the entity's isSelect flag picks both the text color (color_2cc7c5 when set,
 * color_333333 when not) and whether the image is VISIBLE or GONE. Two things are observed: the
 * entity itself in local slot 0 and its isSelect ObservableBoolean in slot 1. Setters and change
 * callbacks only set dirty bits and request a rebind. executeBindings clears the bits, then
 * updates the name and the selection-dependent properties according to which bits were set.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ItemCalendarNursingConfirmBindingImpl extends ItemCalendarNursingConfirmBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemCalendarNursingConfirmBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCalendarNursingConfirmBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 tracks the entity, and 1 tracks the entity's isSelect, which is
        // registered again on each pass that touches selection.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.fenberex.common.widget.SyTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit, which every mask below includes, so the first pass
        // sets name, color and visibility even without an entity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 65: the "entity" variable
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity Entity) {
        // Registers the new entity in slot 0; the isSelect listener in slot 1 moves only when
        // executeBindings runs, since it depends on which entity is current.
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
                return onChangeEntity((com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity) object, fieldId);
            case 1 :
                // isSelect toggles arrive here separately from entity property changes, because
                // the ObservableBoolean is its own observable.
                return onChangeEntityIsSelect((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means all properties changed and is handled like a new entity; 95 marks only the
     * name; no other id causes a rebind.
     */
    private boolean onChangeEntity(com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity Entity, int fieldId) {
        // whole entity changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // entity.name
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The ObservableBoolean reports its value under field id 0, which sets the isSelect bit, so
     * only color and visibility are refreshed.
     */
    private boolean onChangeEntityIsSelect(android.databinding.ObservableBoolean EntityIsSelect, int fieldId) {
        if (fieldId == 0) {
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
            // Taking and zeroing the flags together under the lock lets a change that arrives
            // mid-pass set new bits and schedule another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int entityIsSelectViewVISIBLEViewGONE = 0;
        java.lang.String entityName = null;
        com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity entity = mEntity;
        int colorGetColorFromResourceEntityIsSelectColor2cc7c5Color333333 = 0;
        android.databinding.ObservableBoolean entityIsSelect = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers entity, name and invalidate-all; a name change (0x4) passes here but
            // fails 0xb, so color and visibility are left as they were.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (entity != null) {
                        // read entity.name
                        entityName = entity.getName();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (entity != null) {
                        // read entity.isSelect
                        entityIsSelect = entity.isSelect;
                    }
                    // Runs even when entity is null, pointing slot 1 at the current entity's
                    // isSelect, so that toggles of that flag are what reach
                    // onChangeEntityIsSelect.
                    updateRegistration(1, entityIsSelect);


                // read entity.isSelect.get()
                boolean entityIsSelectGet = false;
                // isSelect.get() ? @color/color_2cc7c5 : @color/color_333333
                int entityIsSelectColor2cc7c5Color333333 = 0;

                // A missing entity or flag counts as not selected: with entity null, the text gets
                // color_333333 and the image is GONE.
                if (entityIsSelect != null) {
                    // read entity.isSelect.get()
                    entityIsSelectGet = entityIsSelect.get();
                }
                if(entityIsSelectGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    // read isSelect.get() ? @color/color_2cc7c5 : @color/color_333333
                        entityIsSelectColor2cc7c5Color333333 = R.color.color_2cc7c5;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    // read isSelect.get() ? @color/color_2cc7c5 : @color/color_333333
                        entityIsSelectColor2cc7c5Color333333 = R.color.color_333333;
                }
                    if(entityIsSelectGet) {
                                                entityIsSelectViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    }
                    else {
                                                entityIsSelectViewVISIBLEViewGONE = android.view.View.GONE;
                    }


                // read getColorFromResource(mboundView1, isSelect.get()? @color/color_2cc7c5:@color/color_333333)
                colorGetColorFromResourceEntityIsSelectColor2cc7c5Color333333 = getColorFromResource(mboundView1, entityIsSelectColor2cc7c5Color333333);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Color and visibility are set together because both derive from the same isSelect
            // value.
            this.mboundView1.setTextColor(colorGetColorFromResourceEntityIsSelectColor2cc7c5Color333333);
            this.mboundView2.setVisibility(entityIsSelectViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setText(entityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.isSelect
        flag 2 (0x4L): entity.name
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): entity.isSelect.get() false -> @color/color_333333
        flag 5 (0x20L): entity.isSelect.get() true -> @color/color_2cc7c5
        flag 6 (0x40L): entity.isSelect.get() false -> View.GONE
        flag 7 (0x80L): entity.isSelect.get() true -> View.VISIBLE
    flag mapping end*/
}
