/*
 * Drives a name text view and two icons from an ItemBaikeEntity. reImg is VISIBLE only when is_hot
 * reads as true, while newImg starts as VISIBLE and is hidden when is_new does not. The name goes
 * through FlowLayoutBindingAdapter.setText. Assigning the entity, or a change to one of its
 * properties, only ORs bits into mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the bits and updates each view whose mask matched. invalidateAll's bit 0x10 is part of
 * every mask.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenberex.common.util.BooleanUtils;
import com.selvarix.soyoungapp.common.bindingcollectionadapter.FlowLayoutBindingAdapter;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public class ItemBaikeSearcheAllInclude1Type2BindingImpl extends ItemBaikeSearcheAllInclude1Type2Binding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemBaikeSearcheAllInclude1Type2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Gathers four views from the layout's tags, with the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBaikeSearcheAllInclude1Type2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot. The name comes from index 1, newImg from index 3 and reImg from index
        // 2.
        super(bindingComponent, root, 1
            , (com.fenberex.common.widget.SyTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared so the views no longer carry binding markers. The root is then tagged
        // with this binding, and invalidateAll queues the initial bind.
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.newImg.setTag(null);
        this.reImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x10, which every view mask includes, so the
                // next pass rewrites all three views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 65 is the only variable this binding takes. Other ids return false; a wrong value
        // type fails the cast.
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
        // Listens to the entity as local field 0, so its property notifications come back through
        // onFieldChange.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // 0x1 appears in the masks 0x13, 0x15 and 0x19, so every view is rebound for a new or
            // null entity.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered. Returning true causes a rebind to be scheduled.
                return onChangeEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity Entity, int fieldId) {
        // Field id 0 sets the entity bit and refreshes all views. 95 sets 0x2 for the name (mask
        // 0x13), 11 sets 0x4 for reImg (mask 0x15), and 81 sets 0x8 for newImg (mask 0x19). Any
        // other id returns false.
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
        // Reading and zeroing under the lock keeps bits set by a concurrent change for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityName = null;
        ItemBaikeEntity entity = mEntity;
        int reImgVisibility = 0;
        int newImgVisibility = 0;

        // 0x1f covers all five input bits; with none set, the entity is not read at all.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x15 combines entity 0x1, is_hot 0x4 and invalidate 0x10. A null entity passes null
            // to isTrueString.
            if ((dirtyFlags & 0x15L) != 0) {
                // read BooleanUtils.isTrueString(entity.is_hot)
                boolean entityIsHot = BooleanUtils.isTrueString(entity != null ? entity.getIs_hot() : null);
                if((dirtyFlags & 0x15L) != 0) {
                    if(entityIsHot) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // True gives VISIBLE and false gives GONE, so reImg depends only on is_hot.
                reImgVisibility = entityIsHot ? View.VISIBLE : View.GONE;
            }
            // 0x19 combines entity 0x1, is_new 0x8 and invalidate 0x10.
            if ((dirtyFlags & 0x19L) != 0) {
                // read BooleanUtils.isTrueString(entity.is_new)
                boolean entityIsNew = BooleanUtils.isTrueString(entity != null ? entity.getIs_new() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(entityIsNew) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // newImgVisibility starts at 0, equal to View.VISIBLE, so only a false result
                // hides the icon.
                if (!entityIsNew) {
                    newImgVisibility = View.GONE;
                }
            }
            // The name stays null when the entity is null, and null is then passed to the adapter.
            if ((dirtyFlags & 0x13L) != 0 && entity != null) {
                // read entity.name
                entityName = entity.getName();
            }
        }
        // Each view is touched only when its own mask matched, so a lone is_hot change rewrites
        // just reImg.
        if ((dirtyFlags & 0x13L) != 0) {
            FlowLayoutBindingAdapter.setText(this.name, entityName);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.newImg.setVisibility(newImgVisibility);
        }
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
        flag 5 (0x20L): entity.is_hot is false
        flag 6 (0x40L): entity.is_hot is true
        flag 7 (0x80L): entity.is_new is false
        flag 8 (0x100L): entity.is_new is true
    flag mapping end*/
}
