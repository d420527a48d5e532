/*
 * Binds a doctor profile screen to a DoctorDataBean. The entity's name_cn, position name and intro
 * go into three text views, its expert list goes into a tag flow layout, and the header title
 * comes from a string resource. The entity itself is observed as local field 0, so each property
 * change arrives in onChangeEntity and sets one dirty bit. executeBindings then re-reads only the
 * matching value and updates only its view. mDirtyFlags is shared under this object's lock:
 * setEntity and the change callback add bits, and executeBindings takes and clears them.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

/**
 * 绑定数据
 */
public class ActivityDoctorDataBindingImpl extends ActivityDoctorDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id instead of by tag; each id maps to its
        // slot in the bindings array, 6 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.post_key, 6);
        sViewsWithIds.put(R.id.post_key_item, 7);
        sViewsWithIds.put(R.id.intro_key, 8);
        sViewsWithIds.put(R.id.photo_key, 9);
        sViewsWithIds.put(R.id.list, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.fenberex.common.widget.flowlayout.TagFlowLayout mboundView4;
    // dirty flags: 0x1 entity, 0x2 name_cn, 0x4 position name, 0x8 expert, 0x10 intro, 0x20 static values
    private long mDirtyFlags = -1L;

    public ActivityDoctorDataBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 to 5 are found by binding tag, 6 to 10 by the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDoctorDataBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: introKey is slot 8
        // while introValue is slot 5.
        super(bindingComponent, root, 1
            , (com.selvarix.soyoungapp.widget.CommonHeader) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Only the tagged views, slots 0 to 5, have tags to clear.
        this.header.setTag(null);
        this.introValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.fenberex.common.widget.flowlayout.TagFlowLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        this.postValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 65: entity
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorDataBean) variable);
        }
        else {
            // Other ids return false, since this layout declares only the entity variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorDataBean Entity) {
        // Registers the new entity as slot 0 before storing it, so its own property changes reach
        // onChangeEntity. The whole-entity bit 0x1 then makes every property be re-read.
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
                return onChangeEntity((com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorDataBean) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the base class schedule a rebind. An id not listed returns false and
     * changes nothing.
     */
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorDataBean Entity, int fieldId) {
        // 0: whole entity, 27: name_cn, 39: position name, 1: expert, 77: intro
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 77) {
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
        // Snapshot and clear under the lock, so bits set during this pass lead to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorDataBean entity = mEntity;
        java.lang.String entityPositionName = null;
        java.lang.String entityName_cn = null;
        java.util.List entityExpert = null;
        java.lang.String entityIntro = null;

        // 0x3f covers every bit, so any pending change enters. Each read below combines its own
        // property bit with the entity bit 0x1 and the static bit 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {

                // With a null entity the read is skipped and null is bound.
                if ((dirtyFlags & 0x29L) != 0 && entity != null) {
                    // read entity.expert
                    entityExpert = entity.getExpert();
                }
                if ((dirtyFlags & 0x23L) != 0 && entity != null) {
                    // read entity.name_cn
                    entityName_cn = entity.getName_cn();
                }
                // For example, a change to intro (id 77) sets only 0x10. 0x10 & 0x31 is non-zero
                // while 0x29, 0x23 and 0x25 miss it, so only intro is read and only introValue is
                // updated.
                if ((dirtyFlags & 0x31L) != 0 && entity != null) {
                    // read entity.intro
                    entityIntro = entity.getIntro();
                }
                if ((dirtyFlags & 0x25L) != 0 && entity != null) {
                    // read entity.positionName
                    entityPositionName = entity.getPositionName();
                }
        }
        // Static title: set only on a full pass started by invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.header.setMiddleText(this.header.getResources().getString(R.string.doctor_prodile));
        }
        // Each view update uses the same mask as its read above, so a view is set only when its
        // value was just read.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.introValue, entityIntro);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Passes the expert list, or null, to the project's flow layout helper for the tag
            // layout in slot 4.
            com.selvarix.soyoungapp.common.bindingcollectionadapter.FlowLayoutBindingAdapter.bindItemsExpertFlow(this.mboundView4, entityExpert);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, entityName_cn);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.postValue, entityPositionName);
        }
    }
}
