/*
 * Binds a search-result row to an ItemBaseBaikeEntity, putting its image into a circular image
 * view, its name into a text view and a click listener on the row root. Setters and property
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under a lock and refreshes only the views whose bits are set. The entity is
 * registered as observable slot 0, so its property changes come back through onFieldChange.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.imagework.ImageWorkBinding;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaseBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.listener.SearchListener;

public class ItemBaikeSearchProductBindingImpl extends ItemBaikeSearchProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CircularImage mboundView1;
    @NonNull
    private final SyTextView mboundView2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 65 is the entity; any other id is rejected by returning false so the caller
        // knows it was not applied.
        if (65 == variableId) {
            setEntity((ItemBaseBaikeEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEntity(@Nullable ItemBaseBaikeEntity Entity) {
        // Registers this binding as an observer of the new entity in slot 0 and drops the old one,
        // so later field changes arrive in onChangeEntity.
        updateRegistration(0, Entity);
        this.mEntity = Entity;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Maps an entity property id to a dirty bit: 0 (whole object) to 0x1, 101 to 0x2 and 95 to
     * 0x4. Returning true asks for a rebind, and unknown ids return false.
     */
    private boolean onChangeEntity(ItemBaseBaikeEntity Entity, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 101) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 95) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public ItemBaikeSearchProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has three bound views, indices 0 to 2, with no includes or extra id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemBaikeSearchProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, the entity in slot 0.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircularImage) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SyTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces the first full bind so the views are filled even before any entity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 matches all three refresh masks below, so every view is rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntity((ItemBaseBaikeEntity) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes made during this pass set fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBaseBaikeEntity entity = mEntity;
        java.lang.String entityName = null;
        java.lang.String entityImg = null;
        View.OnClickListener entityAtBaseBaikeClickListener = null;

        // Masks: 0xb is entity, image field or invalidate; 0xd is entity, name field or
        // invalidate; 0x9 is entity or invalidate. For example, flags 0x2 (field 101 changed)
        // reload only the image, because 0x2 & 0xd and 0x2 & 0x9 are both zero.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xbL) != 0) {
                if (entity != null) {
                    // read entity.img
                    entityImg = entity.getImg();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (entity != null) {
                    // read entity.name
                    entityName = entity.getName();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // Built even when the entity is null, since this line has no null check, and a
                // null entity leaves the image and name as null.
                entityAtBaseBaikeClickListener = SearchListener.baseBaikeClickListener(entity);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView0.setOnClickListener(entityAtBaseBaikeClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ImageWorkBinding.loadImageSimple(this.mboundView1, entityImg);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView2.setText(entityName);
        }
    }
}
