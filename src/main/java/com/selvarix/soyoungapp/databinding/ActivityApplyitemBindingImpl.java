/*
 * Drives the apply-item screen by pushing a listener's item-click handler and a view model's
 * observable item list into a ListView. Setters and list-change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates just the parts they cover. Bit 0x1 marks a change in model.items, 0x2 a new
 * listener, 0x4 a new model and 0x8 a full refresh; mDirtyFlags is read and written inside
 * synchronized(this).
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberex.common.listener.BaseOnItemClickListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.applyitem.listener.ApplyItemListener;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;
import com.selvarix.soyoungapp.widget.CommonHeader;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class ActivityApplyitemBindingImpl extends ActivityApplyitemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 2 of the bindings array is filled by the view whose id is topBar, so no binding tag
        // is needed on that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityApplyitemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root LinearLayout, 1 the ListView, 2 the top bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityApplyitemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the single observable tracked, model.items, at local id 0.
        super(bindingComponent, root, 1
            , (ListView) bindings[1]
            , (CommonHeader) bindings[2]
            );
        // Clears the tags on the views that mapBindings located; topBar was found by id and is
        // left alone.
        this.list.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing pending bits with 0x8, which both masks in
                // executeBindings include.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false, so the caller knows this binding has no such variable.
        if (72 == variableId) {
            setListener((ApplyItemListener) variable);
        }
        else if (14 == variableId) {
            setModel((DrugsEffectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable ApplyItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Example: only 0x2 set gives 0x2 & 0xa = 0x2 but 0x2 & 0xd = 0, so only the
            // item-click listener is reapplied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    public void setModel(@Nullable DrugsEffectViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelItems((ObservableArrayList<ItemEffectEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelItems(ObservableArrayList<ItemEffectEntity> ModelItems, int fieldId) {
        // Only fieldId 0 marks 0x1 and reports a change; any other id returns false and triggers
        // no rebind.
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
        BaseOnItemClickListener listenerItemListenr = null;
        OnItemBind<ItemEffectEntity> modelItemView = null;
        ObservableArrayList<ItemEffectEntity> modelItems = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ApplyItemListener listener = mListener;
        DrugsEffectViewModel model = mModel;
        // 0xa is 0x8 | 0x2 (full refresh or new listener); 0xd is 0x8 | 0x4 | 0x1 (full refresh,
        // new model or list change).
        if ((dirtyFlags & 0xaL) != 0) {
                if (listener != null) {
                    // read listener.itemListenr
                    listenerItemListenr = listener.itemListenr;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.itemView
                    modelItemView = model.itemView;
                    // read model.items
                    modelItems = model.items;
                }
                // Moves the observation at local id 0 to the current list, or drops it when the
                // model or its list is null.
                updateRegistration(0, modelItems);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.list.setOnItemClickListener(listenerItemListenr);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The OnItemBind is wrapped into an ItemBinding, and a null list gives the ListView an
            // adapter with no data.
            BindingCollectionAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(modelItemView), (Integer) null, modelItems, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.items
        flag 1 (0x2L): listener
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
