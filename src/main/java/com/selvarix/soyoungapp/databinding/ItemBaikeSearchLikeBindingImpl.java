/*
 * Binds an ItemBaikeLikeEntity to a row: the root LinearLayout gets a click handler and the
 * SyTextView shows the entity's name. setEntity registers the entity as an observable in slot 0,
 * so its change notices reach onChangeEntity and set dirty bits. executeBindings then writes only
 * what those bits require. Bit 0x1 means a new or wholly changed entity, 0x2 a change of property
 * 95, and 0x4 a full invalidation.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity;
import com.selvarix.soyoungapp.main.home.search.listener.SearchListener;

public class ItemBaikeSearchLikeBindingImpl extends ItemBaikeSearchLikeBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, both slots come from binding tags: slot 0 is the root and slot 1
        // the text view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView1;

    public ItemBaikeSearchLikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBaikeSearchLikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the entity.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.fenberex.common.widget.SyTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because it is part of both masks tested in executeBindings.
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
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity Entity) {
        // Registration comes first so the old entity stops reporting changes to this binding and
        // the new one starts; a null entity leaves slot 0 unregistered.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 65 is the id setVariable accepts for the entity.
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity Entity, int fieldId) {
        if (fieldId == com.selvarix.soyoungapp.BR._all) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The entity is read into a local once so a concurrent setEntity cannot mix two entities
        // in one pass.
        ItemBaikeLikeEntity entity = mEntity;
        java.lang.String entityName = null;
        android.view.View.OnClickListener entityClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // A null entity leaves the name null, and null is then written to the text view.
                if (entity != null) {
                    // read Entity.name
                    entityName = entity.getName();
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    // The handler is rebuilt only on 0x1 or 0x4, since it depends on which entity
                    // is bound and not on its name; it is built even when the entity is null.
                    // Example: a notice for property 95 gives dirtyFlags 0x2, so 0x2 & 0x7 passes
                    // and the name is set, while 0x2 & 0x5 is 0 and setOnClickListener is skipped.
                    entityClickListener = SearchListener.baikeLikeClickListener(entity);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                this.mboundView0.setOnClickListener(entityClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setText(entityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
