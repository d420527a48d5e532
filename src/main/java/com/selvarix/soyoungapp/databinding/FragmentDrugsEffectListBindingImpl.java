/*
 * Concrete binding for fragment_drugs_effect_list that tracks pending work in a bit mask and
 * applies it in executeBindings. Setting the listener, setting the model, a change in the model's
 * items list and invalidateAll each set their own bit and then ask for a rebind. executeBindings
 * takes and clears the mask under the object lock, re-registers the items list as observable slot
 * 0, and updates only the view properties whose bits are set: the list's item click listener and
 * its adapter.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;
import com.selvarix.soyoungapp.projecttreasures.effectslist.listener.DrugsEffectListener;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class FragmentDrugsEffectListBindingImpl extends FragmentDrugsEffectListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.classics_header, 3);
        sViewsWithIds.put(R.id.classics_footer, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentDrugsEffectListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 views, indexed as in sViewsWithIds plus the root at 0
        // and the list at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDrugsEffectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, used for the model's items list.
        super(bindingComponent, root, 1
            , (com.fenberex.common.footer.ClassicsFooter) bindings[4]
            , (com.fenberex.common.header.ClassicsHeader) bindings[3]
            , (android.widget.ListView) bindings[1]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            );
        // The list and root tags are reset to null after the views are captured; setRootTag then
        // marks the root with this binding.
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
                // Bit 0x8 means everything is stale; it lies inside both masks 0xd and 0xa, so the
                // next pass reapplies the click listener and the adapter. Plain assignment drops
                // any other bits, which that pass covers anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change was recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the two ids this layout declares, 72 routed to setListener and 14
        // to setModel; any other id changes nothing and returns false.
        if (72 == variableId) {
            setListener((com.selvarix.soyoungapp.projecttreasures.effectslist.listener.DrugsEffectListener) variable);
        }
        else if (14 == variableId) {
            setModel((com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable DrugsEffectListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 marks the listener; it is only in mask 0xa, so a new listener rewires item
            // clicks without rebuilding the adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable DrugsEffectViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 marks the model. Example: 0x4 & 0xd = 0x4, nonzero, so the items
            // registration and adapter are redone, while 0x4 & 0xa = 0, so the click listener is
            // left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the items list registered in executeBindings; any other slot reports no
        // change.
        switch (localFieldId) {
        case 0 :
            return onChangeModelItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity> ModelItems, int fieldId) {
        // Only field id 0 counts; it sets bit 0x1, which is inside 0xd, so the adapter is rebuilt
        // on the next pass, and returning true makes the base class request that pass.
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
        // Snapshot and clear under the lock, so a change recorded after this point sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selvarix.soyoungapp.projecttreasures.effectslist.listener.DrugsEffectListener listener = mListener;
        OnItemBind<ItemEffectEntity> modelItemView = null;
        android.databinding.ObservableArrayList<com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity> modelItems = null;
        com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel model = mModel;

        // Mask 0xd is items changed, model set or full invalidation; with a null model both
        // itemView and items stay null.
        if ((dirtyFlags & 0xdL) != 0) {



                if (model != null) {
                    // read model.itemView
                    modelItemView = model.itemView;
                    // read model.items
                    modelItems = model.items;
                }
                // Moves the slot 0 listener to the current items list, dropping any list observed
                // before; a null list leaves nothing observed.
                updateRegistration(0, modelItems);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is listener set or full invalidation; a null listener clears the list's
            // click handler.
            this.list.setOnItemClickListener(((listener) != null) ? listener.itemListenr : null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Resets the list adapter from the model's itemView binding and items, passing null or
            // 0 for every optional argument.
            BindingCollectionAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(modelItemView), (Integer) null, modelItems, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
