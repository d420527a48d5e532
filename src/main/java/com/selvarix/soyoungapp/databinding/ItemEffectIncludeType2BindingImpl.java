/*
 * Binds an ItemEffectEntity to a row with one text view and two image views. The entity's name
 * becomes the text, and its is_hot and is_new strings decide whether each image is VISIBLE or
 * GONE. setEntity (or setVariable with id 65) stores the entity, observes it and sets dirty bits,
 * and onFieldChange turns single property changes into further bits. mDirtyFlags is the shared
 * state, guarded by synchronized(this). executeBindings later takes and clears it, rereading only
 * the flagged properties and rewriting only the views they feed.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ItemEffectIncludeType2BindingImpl extends ItemEffectIncludeType2Binding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id subTitle is found by id rather than by binding tag, lands in slot 4 of
        // the mapped array and is passed as the last view to the parent constructor.
        sViewsWithIds.put(R.id.subTitle, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemEffectIncludeType2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, are mapped: the root layout, three tagged views and the
        // subTitle view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemEffectIncludeType2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.fenberex.common.widget.SyTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.fenberex.common.widget.SyTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags used to find views during mapping are cleared once the views are stored; the
        // subTitle view, found by id, is left as it is.
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.newImg.setTag(null);
        this.reImg.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, and replaces the all-ones initial value of
        // mDirtyFlags with the single 0x10 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so this one bit refreshes
                // the text and both image visibilities.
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
        // Only id 65 is accepted and routed to setEntity, where a value of another type throws
        // ClassCastException; any other id changes nothing and returns false.
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity Entity) {
        // Moves observer slot 0 from the previous entity to this one, so that later property
        // changes on it reach onFieldChange.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new entity rereads all three properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity Entity, int fieldId) {
        // Field id 0 means the whole entity changed and sets 0x1; ids 95, 11 and 81 set the bits
        // that the flag table below lists as name, is_hot and is_new. Any other id returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 81) {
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
        // Copying and clearing under the lock means a change that arrives while views are being
        // written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityIs_hot = null;
        java.lang.String entityName = null;
        boolean EntityIs_hot = false;
        java.lang.String entityIs_new = null;
        com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity entity = mEntity;
        boolean EntityIs_new = false;
        int newImgVisibility = 0;
        int reImgVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is entity, is_hot and invalidate-all. For example, dirtyFlags 0x8 (only is_new
            // changed) gives 0x8 & 0x15 = 0, so is_hot is not reread and reImg keeps its
            // visibility.
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (entity != null) {
                        // read entity.is_hot
                        entityIs_hot = entity.getIs_hot();
                    }


                    // read com.fenberex.common.util.BooleanUtils.isTrueString(entity.is_hot)
                    EntityIs_hot = com.fenberex.common.util.BooleanUtils.isTrueString(entityIs_hot);
                if((dirtyFlags & 0x15L) != 0) {
                    if(EntityIs_hot) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read com.fenberex.common.util.BooleanUtils.isTrueString(entity.is_hot) ? View.VISIBLE : View.GONE
                    reImgVisibility = ((EntityIs_hot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (entity != null) {
                        // read entity.is_new
                        entityIs_new = entity.getIs_new();
                    }


                    // read com.fenberex.common.util.BooleanUtils.isTrueString(entity.is_new)
                    EntityIs_new = com.fenberex.common.util.BooleanUtils.isTrueString(entityIs_new);
                if((dirtyFlags & 0x19L) != 0) {
                    if(EntityIs_new) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read com.fenberex.common.util.BooleanUtils.isTrueString(entity.is_new) ? View.VISIBLE : View.GONE
                    newImgVisibility = ((EntityIs_new) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x13 is entity, name and invalidate-all; when the entity is null, entityName stays
            // null and that null is written as the text.
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (entity != null) {
                        // read entity.name
                        entityName = entity.getName();
                    }
            }
        }
            if ((dirtyFlags & 0x13L) != 0) {

            this.name.setText(entityName);
        }
            if ((dirtyFlags & 0x19L) != 0) {

            this.newImg.setVisibility(newImgVisibility);
        }
            // Each write repeats its read mask, so a view is touched only when one of its inputs
            // changed.
            if ((dirtyFlags & 0x15L) != 0) {

            this.reImg.setVisibility(reImgVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.name
        flag 2 (0x4L): entity.is_hot
        flag 3 (0x8L): entity.is_new
        flag 4 (0x10L): null
        flag 5 (0x20L): entity.is_hot false
        flag 6 (0x40L): entity.is_hot true
        flag 7 (0x80L): entity.is_new false
        flag 8 (0x100L): entity.is_new true
    flag mapping end*/
}
