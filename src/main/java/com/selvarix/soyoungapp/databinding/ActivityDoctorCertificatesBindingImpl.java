/*
 * Binds a doctor certificates screen to its view model. setModel stores the model and asks for a
 * rebind, and executeBindings gives the ListView an adapter built from the model's item layout and
 * items list, then sets the header title. The items list is observed as local field 0, so list
 * changes return through onFieldChange and set dirty bit 0x1. The bits live in mDirtyFlags under
 * this object's lock: setters and change callbacks add them, and executeBindings takes and clears
 * them.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ActivityDoctorCertificatesBindingImpl extends ActivityDoctorCertificatesBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts and no id-only views; the three bound views are all found by binding
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.selvarix.soyoungapp.widget.CommonHeader mboundView1;
    // dirty flags: 0x1 model items, 0x2 model, 0x4 static values
    private long mDirtyFlags = -1L;

    public ActivityDoctorCertificatesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 2: the root LinearLayout, the header and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDoctorCertificatesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[2]
            );
        this.content.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.selvarix.soyoungapp.widget.CommonHeader) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the static bit is needed, because every mask in executeBindings contains
                // 0x4. One full pass therefore rebinds both the list and the title.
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
        // 14: model
        if (14 == variableId) {
            setModel((com.selvarix.soyoungapp.main.mine.doctor.viewmodel.DoctorCentificatesViewModel) variable);
        }
        else {
            // Ids other than the model's return false, telling the caller this layout does not use
            // them.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.selvarix.soyoungapp.main.mine.doctor.viewmodel.DoctorCentificatesViewModel Model) {
        // The model is not itself observed. Only its items list is, registered during
        // executeBindings.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the items dirty. Returning true makes the base class schedule a
     * rebind.
     */
    private boolean onChangeModelItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity> ModelItems, int fieldId) {
        // 0: the whole list changed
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
        // Snapshot and clear under the lock, so bits set during the pass lead to a later pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selvarix.soyoungapp.main.mine.doctor.viewmodel.DoctorCentificatesViewModel model = mModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding modelItemView = null;
        android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity> modelItems = null;

        // Any of the three bits re-reads the model. For example, an items change alone gives 0x1,
        // and 0x1 & 0x7 is non-zero, so the adapter is rebound with the current list.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.itemView
                    modelItemView = model.itemView;
                    // read model.items
                    modelItems = model.items;
                }
                // Runs even when the model is null, so slot 0 tracks whatever list was read here.
                updateRegistration(0, modelItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Delegates to the collection adapter library with the item layout binding and the
            // items; the remaining arguments are null or 0.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.content, modelItemView, (java.lang.Integer) null, modelItems, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter)null, 0, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled)null);
        }
        // The title is a resource string, so it is set only on a full pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setMiddleText(this.mboundView1.getResources().getString(R.string.doctor_certificates));
        }
    }
}
