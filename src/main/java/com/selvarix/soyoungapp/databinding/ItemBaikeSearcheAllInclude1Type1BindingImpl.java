/*
 * Keeps one list item's views in step with an ItemBaikeEntity. The name goes into a text view
 * through FlowLayoutBindingAdapter.setText, newImg is VISIBLE only when is_new reads as true, and
 * reImg is hidden when hot does not. setEntity and the entity's change callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock and writes only the views whose inputs changed. Bit 0x10, set by invalidateAll, belongs to
 * every view mask, so a full invalidation refreshes all three views.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenberex.common.util.BooleanUtils;
import com.selvarix.soyoungapp.common.bindingcollectionadapter.FlowLayoutBindingAdapter;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public class ItemBaikeSearcheAllInclude1Type1BindingImpl extends ItemBaikeSearcheAllInclude1Type1Binding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemBaikeSearcheAllInclude1Type1BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the four tagged views of the inflated layout into an array, index 0 being the
        // root, and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBaikeSearcheAllInclude1Type1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means the entity is the only observed slot. newImg is taken from
        // index 3 and reImg from index 2, so the array order differs from the argument order.
        super(bindingComponent, root, 1
            , (com.fenberex.common.widget.SyTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the layout's binding markers from the views. setRootTag then
        // ties this binding to the root, and invalidateAll schedules the first full bind.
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
                // This assigns rather than ORs, so earlier bits are dropped; 0x10 alone is enough
                // because every view mask contains it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after any setEntity, field change or invalidation until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 65 is accepted and routed to setEntity. Any other id returns false and
        // changes nothing, and a value that is not an ItemBaikeEntity fails the cast.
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
        // Registers the entity as local field 0, replacing what was there before, so its property
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new entity, including null, refreshes the name and
            // both icons.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only one. A true result tells the base class the change matters
                // and a rebind is due.
                return onChangeEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity Entity, int fieldId) {
        // Field id 0 sets the same bit as a new entity and refreshes everything. 95 sets 0x2,
        // which only the name mask 0x13 holds; 35 sets 0x4 for reImg (mask 0x15); 81 sets 0x8 for
        // newImg (mask 0x19). Any other id returns false and triggers no rebind.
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
        // The snapshot and reset happen together under the lock, so a change arriving mid-bind
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBaikeEntity entity = mEntity;
        java.lang.String entityName = null;
        int reImgVisibility = 0;
        int newImgVisibility = 0;

        // 0x1f is the union of all five input bits; when none is set, every entity read is
        // skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is entity 0x1, is_new 0x8 and invalidate 0x10. When the entity is null, null is
            // passed to isTrueString.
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

                // For example, true from isTrueString gives VISIBLE and false gives GONE.
                newImgVisibility = entityIsNew ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                // read BooleanUtils.isTrueString(entity.hot)
                boolean entityHot = BooleanUtils.isTrueString(entity != null ? entity.getHot() : null);
                if((dirtyFlags & 0x15L) != 0) {
                    if(entityHot) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // reImgVisibility starts at 0, which is View.VISIBLE, so the icon shows when hot
                // is true and only a false result hides it.
                if (!entityHot) {
                    reImgVisibility = View.GONE;
                }
            }
            // The name is read under mask 0x13 (entity, name bit, invalidate). With a null entity
            // it stays null, and null is handed to the adapter.
            if ((dirtyFlags & 0x13L) != 0 && entity != null) {
                // read entity.name
                entityName = entity.getName();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            FlowLayoutBindingAdapter.setText(this.name, entityName);
        }
        // Each view is written only when its own mask matched, so a change to the name alone
        // leaves both icons untouched.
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
        flag 2 (0x4L): entity.hot
        flag 3 (0x8L): entity.is_new
        flag 4 (0x10L): null
        flag 5 (0x20L): entity.hot is false
        flag 6 (0x40L): entity.hot is true
        flag 7 (0x80L): entity.is_new is false
        flag 8 (0x100L): entity.is_new is true
    flag mapping end*/
}
