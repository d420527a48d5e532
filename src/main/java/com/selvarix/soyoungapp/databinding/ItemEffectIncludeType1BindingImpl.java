/*
 * Binds an ItemEffectEntity to the type1 item: the entity name goes to name, and newImg and reImg
 * are shown or hidden according to BooleanUtils.isTrueString on is_new and hot. setEntity, or a
 * reported property change, sets bits in mDirtyFlags and requests a rebind; executeBindings takes
 * and clears those bits under the lock and updates only the affected views. Bit 0x10 forces all
 * three updates, and the constructor sets it via invalidateAll.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenberex.common.util.BooleanUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;

public class ItemEffectIncludeType1BindingImpl extends ItemEffectIncludeType1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // subTitle has no binding expression, so it is found by R.id.subTitle and placed at index
        // 4; nothing in this class writes to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subTitle, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemEffectIncludeType1BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemEffectIncludeType1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order differs from parameter order: name is 1, reImg 2, newImg 3, subTitle 4.
        // Swapping 2 and 3 would tie hot to the wrong image.
        super(bindingComponent, root, 1
            , (com.fenberex.common.widget.SyTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.fenberex.common.widget.SyTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the three bound views have their tags cleared; subTitle is left as
        // found.
        this.name.setTag(null);
        this.newImg.setTag(null);
        this.reImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every mask (0x13, 0x15, 0x19), so this single bit refreshes name
                // and both images.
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
        // Only variable id 65 (entity) is handled; other ids return false and change nothing.
        boolean variableSet = true;
        // 65: entity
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
        // The change listener moves to the new entity, or is dropped for null, so its
        // notifications arrive as local field 0.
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
                return onChangeEntity((com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to bits: 0 (the whole object) to 0x1, 95 to name 0x2, 35 to hot 0x4, and
     * 81 to is_new 0x8. Unlisted ids return false and trigger no rebind.
     */
    private boolean onChangeEntity(com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity Entity, int fieldId) {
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
        else if (fieldId == 35) {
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
        // Copying and clearing under the lock keeps a concurrent change from being wiped out; it
        // raises fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemEffectEntity entity = mEntity;
        int hotVisibility = 0;
        int isNewVisibility = 0;
        java.lang.String entityName = null;
        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x19 is entity plus is_new plus 0x10. newImg is VISIBLE only when isTrueString
            // returns true and GONE otherwise; with a null entity, the check receives null.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read BooleanUtils.isTrueString(entity == null ? null : entity.is_new)
                    boolean isNew = BooleanUtils.isTrueString((entity == null) ? null : entity.getIs_new());
                if (isNew) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                    // read BooleanUtils.isTrueString(entity.is_new) ? View.VISIBLE : View.GONE
                    isNewVisibility = isNew ? View.VISIBLE : View.GONE;
            }
            // Mask 0x15 is entity plus hot plus 0x10, and it drives reImg the same way.
            if ((dirtyFlags & 0x15L) != 0) {

                    // read BooleanUtils.isTrueString(entity == null ? null : entity.hot)
                    boolean isHot = BooleanUtils.isTrueString((entity == null) ? null : entity.getHot());
                if (isHot) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                    // read BooleanUtils.isTrueString(entity.hot) ? View.VISIBLE : View.GONE
                    hotVisibility = isHot ? View.VISIBLE : View.GONE;
            }
            // Mask 0x13 is entity plus name plus 0x10; a null entity writes null text to name.
            if ((dirtyFlags & 0x13L) != 0) {

                    // read entity == null ? null : entity.name
                    entityName = (entity == null) ? null : entity.getName();
            }
        }
        // Writes use the same masks, so for example a lone hot change (0x4) updates only reImg.
        if ((dirtyFlags & 0x13L) != 0) {
            this.name.setText(entityName);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.newImg.setVisibility(isNewVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.reImg.setVisibility(hotVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.name
        flag 2 (0x4L): entity.hot
        flag 3 (0x8L): entity.is_new
        flag 4 (0x10L): null
        flag 5 (0x20L): BooleanUtils.isTrueString(entity.hot) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): BooleanUtils.isTrueString(entity.hot) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): BooleanUtils.isTrueString(entity.is_new) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): BooleanUtils.isTrueString(entity.is_new) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
