/*
 * Keeps the views of a diary ranking screen in step with a listener and a view model. setListener
 * and setModel store their value, set a dirty bit and ask for a rebind, and a later
 * executeBindings pushes the changed values into the grid, the result view and the top bar. The
 * model's items list is observed as local field 0, so any change to that list comes back through
 * onFieldChange as another dirty bit. mDirtyFlags is shared state guarded by this object's lock:
 * setters and change callbacks add bits, and executeBindings takes and clears them all at once.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ActivityDiaryRankBindingImpl extends ActivityDiaryRankBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flags: 0x1 model items, 0x2 listener, 0x4 model, 0x8 static values
    private long mDirtyFlags = -1L;

    public ActivityDiaryRankBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the four bound views, slots 0 to 3, from the inflated tree before the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDiaryRankBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, used for the model's items list.
        super(bindingComponent, root, 1
            , (com.fenberex.common.pulltorefresh.PullToRefreshGridView) bindings[2]
            , (com.selvarix.soyoungapp.common.ResultView) bindings[3]
            , (com.fenberex.component_data.widget.TopBar) bindings[1]
            );
        // Clears the tags the views carried for lookup. The root then gets its own tag, so the
        // binding can be found from it.
        this.content.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultView.setTag(null);
        this.topBar.setTag(null);
        setRootTag(root);
        // Queues the first pass, so static values and any variables set before it runs get bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 72: listener, 14: model
        if (72 == variableId) {
            setListener((com.selvarix.soyoungapp.main.home.diary_rank.listener.DiaryBankListener) variable);
        }
        else if (14 == variableId) {
            setModel((com.selvarix.soyoungapp.main.home.diary_rank.viewmodel.DiaryBankViewModel) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.selvarix.soyoungapp.main.home.diary_rank.listener.DiaryBankListener Listener) {
        // The listener is not observed; only setting it again marks bit 0x2.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.selvarix.soyoungapp.main.home.diary_rank.viewmodel.DiaryBankViewModel Model) {
        // The model itself is not observed. Only its items list is, and that registration happens
        // in executeBindings.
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
                return onChangeModelItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the list dirty. Returning true makes the base class schedule a rebind,
     * while any other id is ignored.
     */
    private boolean onChangeModelItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity> ModelItems, int fieldId) {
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
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selvarix.soyoungapp.main.home.diary_rank.listener.DiaryBankListener listener = mListener;
        android.widget.AdapterView.OnItemClickListener listenerOnItemClickListener = null;
        com.selvarix.soyoungapp.common.ResultView.RetryListener listenerRetryListener = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding modelItemBinding = null;
        android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity> modelItems = null;
        com.selvarix.soyoungapp.main.home.diary_rank.viewmodel.DiaryBankViewModel model = mModel;

        // 0xa is the listener bit (0x2) or the static bit (0x8). For example, after setListener
        // alone the flags are 0x2. This block runs, both 0xd blocks are skipped, and the grid
        // keeps its adapter.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null listener, both the click and retry listeners stay null and are set
                // to null below.
                if (listener != null) {
                    // read listener.onItemClickListener
                    listenerOnItemClickListener = listener.onItemClickListener;
                    // read listener.retryListener
                    listenerRetryListener = listener.retryListener;
                }
        }
        // 0xd is items (0x1), model (0x4) or static (0x8), so a list change alone rebinds the grid
        // without touching the listeners.
        if ((dirtyFlags & 0xdL) != 0) {



                if (model != null) {
                    // read model.itemBinding
                    modelItemBinding = model.itemBinding;
                    // read model.items
                    modelItems = model.items;
                }
                // Runs even when the model or its list is null, so slot 0 tracks whatever list was
                // read here.
                updateRegistration(0, modelItems);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.content.setOnItemClickListener(listenerOnItemClickListener);
            this.resultView.setRetryListener(listenerRetryListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Hands the item layout binding and the list to the project's grid adapter helper; the
            // remaining arguments are null or 0.
            com.selvarix.soyoungapp.common.bindingcollectionadapter.PullToRefreshGridViewAdapters.bindGridView(this.content, modelItemBinding, (java.lang.Integer) null, modelItems, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter)null, 0, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled)null);
        }
        // Static values are set only on a full pass, which invalidateAll starts.
        if ((dirtyFlags & 0x8L) != 0) {

            this.topBar.setLeftImg(getDrawableFromResource(this.topBar, R.drawable.top_back_b));
            this.topBar.setCenterTitle(this.topBar.getResources().getString(R.string.diary_bank_title));
        }
    }
}
