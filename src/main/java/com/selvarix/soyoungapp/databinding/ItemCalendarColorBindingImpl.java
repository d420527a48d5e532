/*
 * Binds a CareListBean to a three-view row: the bean's color goes through
 * CalendarBindMethod.calendarItemColorBg onto the CircularImage, and its cycle text goes onto the
 * TextView. Setting the entity, or a change notification from it, only raises bits in mDirtyFlags
 * and asks for a rebind. executeBindings later takes a snapshot of those bits, clears them and
 * refreshes just the views whose bits are set. Construction maps the three views from the layout,
 * clears their tags and marks everything dirty, so the first pass fills every view.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemCalendarColorBindingImpl extends ItemCalendarColorBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.fenberex.common.widget.CircularImage mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemCalendarColorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots, one per view at index 0 to 2; with no includes and no id map, each
        // slot is one of the bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCalendarColorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the observed entity, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.fenberex.common.widget.CircularImage) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the invalidate-all bit, which
        // every mask in executeBindings includes, so the first pass reads both fields even before
        // an entity is set (the views then get null).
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
            setEntity((com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean Entity) {
        // Moves the change listener from the previous entity to this one before storing it, so
        // later property notifications from the new bean reach onFieldChange with local id 0.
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
                return onChangeEntity((com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true for a field id it tracks, so the caller schedules a rebind; id 0 means every
     * property changed and is treated like replacing the entity, which refreshes both views; any
     * other id is ignored.
     */
    private boolean onChangeEntity(com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean Entity, int fieldId) {
        // whole entity changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // entity.color
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // entity.cycle
        else if (fieldId == 36) {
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
        // Reading and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityColor = null;
        com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean entity = mEntity;
        java.lang.String entityCycle = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is entity (0x1), color (0x2) and invalidate-all (0x8); a color change alone sets
            // 0x2, passes this test but fails 0xd, so only the image is updated.
            if ((dirtyFlags & 0xbL) != 0) {

                    // With a null entity the value stays null and null is still passed on to the
                    // view.
                    if (entity != null) {
                        // read entity.color
                        entityColor = entity.getColor();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (entity != null) {
                        // read entity.cycle
                        entityCycle = entity.getCycle();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.selvarix.soyoungapp.ui.main.calendar.bindmethod.CalendarBindMethod.calendarItemColorBg(this.mboundView1, entityColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, entityCycle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.color
        flag 2 (0x4L): entity.cycle
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
