/*
 * Concrete binding for item_baike that finds the root and img views and tracks dirty bits, but
 * writes nothing into the views. setEntity only stores the entity for getEntity, without setting a
 * bit or requesting a rebind, and executeBindings just takes and clears the bits. Bit 0x1 belongs
 * to observable slot 0 and bit 0x2 to a full invalidation.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ItemBaikeBindingImpl extends ItemBaikeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // img is given slot 1 by its id and the root takes slot 0, so mapBindings is asked for two
        // slots.
        sViewsWithIds.put(R.id.img, 1);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemBaikeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBaikeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is declared, and onFieldChange treats it as the entity.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 65 is accepted; it is passed to setEntity, and any other id returns
        // false.
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity Entity) {
        // No dirty bit or rebind follows, so assigning a new entity leaves the views as they are.
        this.mEntity = Entity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity Entity, int fieldId) {
        // A whole-object change sets 0x1 and returns true so the base class schedules a rebind.
        if (fieldId == com.selvarix.soyoungapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are consumed so hasPendingBindings turns false, though no view is updated
            // from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
