/*
 * Binds project_detail_layout_new: it finds the layout's views once, then feeds the view model's
 * items list and item binding into the first RecyclerView through the bindingcollectionadapter2
 * helpers. Setters and list-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and re-applies just the bindings they cover.
 * Registering the items list as observed field 0 lets later list changes reach onFieldChange and
 * start another pass.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ProjectDetailLayoutNewBindingImpl extends ProjectDetailLayoutNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 is
        // the root, and slot 1 is tab1, which has no entry here and is found through its binding
        // tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.rdController, 3);
        sViewsWithIds.put(R.id.rdTab1, 4);
        sViewsWithIds.put(R.id.rdTab2, 5);
        sViewsWithIds.put(R.id.rdTab3, 6);
        sViewsWithIds.put(R.id.project_content, 7);
        sViewsWithIds.put(R.id.tab3, 8);
        sViewsWithIds.put(R.id.tab2, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProjectDetailLayoutNewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The ten slots cover index 0 for the root, index 1 for tab1 and indexes 2 to 9 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ProjectDetailLayoutNewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioGroup) bindings[3]
            , (com.selvarix.soyoungapp.widget.RadioButtonCenter) bindings[4]
            , (com.selvarix.soyoungapp.widget.RadioButtonCenter) bindings[5]
            , (com.selvarix.soyoungapp.widget.RadioButtonCenter) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (com.fenberex.component_data.widget.TopBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root and tab1 carried marker tags during mapping; these lines clear them, and
        // setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.tab1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3, the initial-pass bit. executeBindings tests 0xd, which
                // includes it, so every binding runs, including the one-time layout manager setup.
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
        // 72 and 96 are this binding's ids for listener and viewModel. Any other id returns false,
        // which tells callers the layout has no such variable.
        if (72 == variableId) {
            setListener((com.selvarix.soyoungapp.menuui.project.ProjectListener) variable);
        }
        else if (96 == variableId) {
            setViewModel((com.selvarix.soyoungapp.menuui.project.ProjectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.selvarix.soyoungapp.menuui.project.ProjectListener Listener) {
        // Only stores the reference: no dirty flag is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mListener = Listener;
    }
    @Override
    public void setViewModel(@Nullable com.selvarix.soyoungapp.menuui.project.ProjectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's own viewModel property, then rebinds; flag 0x4
        // makes the next pass reread items and itemBinding.
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProjectItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.menuui.project.bean.DetailInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProjectItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.menuui.project.bean.DetailInfo> ViewModelProjectItems, int fieldId) {
        // fieldId 0 is the list-change notification. Setting flag 0 and returning true makes the
        // base class schedule a rebind, while other ids are ignored.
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
        synchronized(this) {
            // Snapshot and clear under the lock, so flags set while binding runs trigger a fresh
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<com.selvarix.soyoungapp.menuui.project.bean.DetailInfo> viewModelProjectItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        com.selvarix.soyoungapp.menuui.project.ProjectViewModel viewModel = mViewModel;

        // 0xd covers flags 0, 2 and 3. Example: after setViewModel only 0x4 is set. Since 0x4 &
        // 0xd is nonzero, the items and adapter are refreshed, and since 0x4 & 0x8 is zero, the
        // layout manager is left alone.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelProjectItems = viewModel.items;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
                // With a null view model both values stay null, and registering null drops the
                // listener on any previous items list.
                updateRegistration(0, viewModelProjectItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on the initial pass and installs a vertical, non-reversed linear layout
            // manager.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.tab1, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear(1, false));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.tab1, viewModelItemBinding, viewModelProjectItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): listener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
