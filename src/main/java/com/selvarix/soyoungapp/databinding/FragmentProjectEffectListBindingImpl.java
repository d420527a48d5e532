/*
 * Concrete binding for fragment_project_effect_list that keeps the list's adapter in step with a
 * DrugsEffectViewModel. Setting the model, a change in its items list and invalidateAll each set a
 * bit in mDirtyFlags and request a rebind. executeBindings consumes the mask under the object
 * lock, re-registers the items list as observable slot 0 and, when any bit is set, resets the
 * adapter from the model's itemView and items. There is no listener variable, so item clicks are
 * not wired here.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class FragmentProjectEffectListBindingImpl extends FragmentProjectEffectListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookups: mapBindings fills a two-slot array with the root at 0 and the list at 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentProjectEffectListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentProjectEffectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the model's items list.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[1]
            );
        this.list.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        View view = root;
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only three bits exist: 0x1 items changed, 0x2 model set, 0x4 everything; mask
                // 0x7 matches any of them, so this forces a full first pass even before a model is
                // given.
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
        // Only id 14 is accepted, routed to setModel; anything else returns false and changes
        // nothing.
        if (14 == variableId) {
            setModel((com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable DrugsEffectViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Example: setModel alone leaves flags 0x2, and 0x2 & 0x7 is nonzero, so the
            // registration and adapter are redone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeModelItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity> ModelItems, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so the base class requests a rebind; other ids
        // are ignored.
        if (fieldId == 0) {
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
        // Take and clear the mask atomically so changes made during the pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnItemBind<ItemEffectEntity> modelItemView = null;
        android.databinding.ObservableArrayList<com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity> modelItems = null;
        com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.itemView
                    modelItemView = model.itemView;
                    // read model.items
                    modelItems = model.items;
                }
                // Observes the current items list in slot 0, replacing any earlier list; null
                // leaves the slot empty.
                updateRegistration(0, modelItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null model, both the item binding source and the items passed here are null.
            BindingCollectionAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(modelItemView), (Integer) null, modelItems, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
