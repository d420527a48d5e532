/*
 * Binds a doctor honor screen: a root LinearLayout, a CommonHeader whose middle text is set once
 * from a string resource, and a GridView filled from the view model's observable item list through
 * the binding-collection adapter. Setters and list-change callbacks OR bits into mDirtyFlags and
 * then request a rebind. executeBindings later takes and clears those bits under the object lock,
 * and updates only the views whose bits are set.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemHonorEntity;
import com.selvarix.soyoungapp.main.mine.doctor.viewmodel.DoctorHonorViewModel;
import com.selvarix.soyoungapp.widget.CommonHeader;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ActivityDoctorHonorBindingImpl extends ActivityDoctorHonorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 1 means the observed item list changed, 2 means the model was replaced
     * and 4 means a full refresh. The starting value -1 marks everything dirty until the
     * constructor's invalidateAll narrows it to 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CommonHeader mboundView1;

    public ActivityDoctorHonorBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Maps three view slots from the inflated tree: 0 is the root, 1 is the header and 2 is
        // the grid. With no id table, all three are located through binding tags.
        this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private ActivityDoctorHonorBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 is the item list that
        // executeBindings registers.
        super(component, view, 1, (GridView) bindings[2]);
        this.content.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (CommonHeader) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the value. Bit 4 falls inside both masks used in
            // executeBindings (7 and 4), so every branch runs.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 14 is accepted. Any other id returns false, so the caller can tell that
        // it was not handled.
        if (14 == variableId) {
            this.setModel((DoctorHonorViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setModel(@Nullable DoctorHonorViewModel model) {
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeModelItems((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelItems(ObservableArrayList<ItemHonorEntity> items, int fieldId) {
        // Change notifications from the registered ObservableArrayList arrive here with field id
        // 0. Setting bit 1 makes the next executeBindings rebuild the adapter, and any other field
        // id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing in one locked step means a change made while binding stays set
            // for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DoctorHonorViewModel model = this.mModel;
        ItemBinding itemView = null;
        ObservableArrayList<ItemHonorEntity> items = null;

        long itemsDirty;
        // Mask 7 is 1 (list) | 2 (model) | 4 (refresh). For example, after setModel alone the
        // flags are 2, and 2 & 7 = 2, so the list is re-read and re-registered.
        if ((itemsDirty = dirtyFlags & 7L) != 0L) {
            if (model != null) {
                itemView = model.itemView;
                items = model.items;
            }

            // This also runs when model is null, passing a null list. That drops the watch on any
            // previous list, so changes to a replaced list no longer mark this binding dirty.
            this.updateRegistration(0, items);
        }

        if (itemsDirty != 0L) {
            BindingCollectionAdapters.setAdapter(this.content, itemView, (Integer) null, items, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
        }

        // The header text is a fixed resource, so it is set only on a full refresh (bit 4).
        if ((dirtyFlags & 4L) != 0L) {
            this.mboundView1.setMiddleText(this.mboundView1.getResources().getString(R.string.honor_show));
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
