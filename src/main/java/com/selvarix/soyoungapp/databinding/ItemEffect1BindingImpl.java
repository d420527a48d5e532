/*
 * Binds one ItemEffectEntity to the item_effect_1 layout. It shows the entity's summary in a text
 * view and hands the same entity to two included layouts, ItemEffectIncludeType1Binding and
 * ItemEffectInclude3Binding. setEntity, or a property callback from the entity, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose bits are set. The included bindings are invalidated, given the lifecycle
 * owner and executed together with this one, so they stay in step with it.
 */
package com.selvarix.soyoungapp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;

public class ItemEffect1BindingImpl extends ItemEffect1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The bindings array has five slots: root, inner layout, text view and the two includes.
        // setIncludes places both includes inside the view at slot 1 and puts their bindings in
        // slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[] { "item_effect_include_type1", "item_effect_include3" },
                new int[] { 3, 4 },
                new int[] { R.layout.item_effect_include_type1, R.layout.item_effect_include3 });
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final SyTextView mboundView2;
    @Nullable
    private final ItemEffectIncludeType1Binding mboundView11;
    @Nullable
    private final ItemEffectInclude3Binding mboundView12;

    public ItemEffect1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemEffect1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the entity is the only observed object, tracked as local
        // field 0.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ItemEffectIncludeType1Binding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (ItemEffectInclude3Binding) bindings[4];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (SyTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because the invalidate-all bit alone makes every
                // mask in executeBindings match: 0x4 & 0x7 and 0x4 & 0x5 are both non-zero.
                mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 65: binding id of the entity variable
        if (65 == variableId) {
            setEntity((ItemEffectEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable ItemEffectEntity Entity) {
        // Moves the property listener from the previous entity to this one under local field 0, so
        // later changes to the entity arrive through onFieldChange.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((ItemEffectEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(ItemEffectEntity Entity, int fieldId) {
        // 0: every property of the entity changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 110: the entity's summary changed
        else if (fieldId == 110) {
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
            // The flags are copied and cleared under the lock, so a change made while binding runs
            // sets fresh bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidDatabindingsummaryString = null;
        com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity entity = mEntity;

        // Summary is read for a new entity, a summary change or invalidate-all. With a null entity
        // it stays null and the text view is cleared.
        if ((dirtyFlags & 0x7L) != 0) {



                if (entity != null) {
                    // read Entity.summary
                    androidDatabindingsummaryString = entity.getSummary();
                }
        }
        // Includes are re-pointed only when the entity itself was replaced or everything was
        // invalidated. For a summary-only change the flags are 0x2, and 0x2 & 0x5 is 0, so only
        // the text below is updated.
        if ((dirtyFlags & 0x5L) != 0) {

                this.mboundView11.setEntity(entity);
                this.mboundView12.setEntity(entity);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                this.mboundView2.setText(androidDatabindingsummaryString);
        }
        // Runs the included bindings' own pending updates in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Entity
        flag 1 (0x2L): Entity.summary
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
