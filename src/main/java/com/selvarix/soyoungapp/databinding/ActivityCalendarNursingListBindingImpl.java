/*
 * Binds the calendar nursing list screen: a header, a ListView and a content container are taken
 * from the inflated layout, and a listener and a view model feed them. Setters and list-change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot
 * of those bits and refreshes only the views whose inputs changed. The model's header-footer list
 * is observed as local field 0, so its changes come back through onFieldChange.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ActivityCalendarNursingListBindingImpl extends ActivityCalendarNursingListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These views carry an id but no binding expression. R.id.content goes to slot 3 of the
        // array that mapBindings fills, after the three tagged views in slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): model.headerFooterItems
        flag 1 (0x2L): Listener
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/

    public ActivityCalendarNursingListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: the root, the header and the list view, found by their binding
        // tags at slots 0 to 2, and the content layout, found by id at slot 3. The private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCalendarNursingListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding tracks, which matches the single
        // registration slot 0 used for the header-footer list.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[3]
                , (com.selvarix.soyoungapp.widget.CommonHeader) bindings[1]
                , (android.widget.ListView) bindings[2]
        );
        // Clearing the binding tags once the views are mapped leaves each view's tag free for
        // other use.
        this.header.setTag(null);
        this.listView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is part of every mask tested in executeBindings, so a full invalidate
            // refreshes every view, including the constant header title.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The field starts at -1L, so this reports pending work until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 72 (listener) or 14 (model) returns false, which tells the caller this
        // layout declares no such variable.
        if (72 == variableId) {
            setListener((com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarNursingListListener) variable);
        }
        else if (14 == variableId) {
            setModel((com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarNursingListListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 feeds only the 0xa mask in executeBindings, so a new listener resets the
            // item click listener without rebuilding the adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 falls in the 0xd mask, so a new model re-reads both list sources,
            // re-registers the observed list and resets the adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the base class schedule a rebind; an unknown field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelHeaderFooterItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelHeaderFooterItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ModelHeaderFooterItems, int fieldId) {
        // Only the whole-object change id sets flag 0x1; any other id is ignored and no rebind
        // follows.
        if (fieldId == com.selvarix.soyoungapp.BR._all) {
            synchronized (this) {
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
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarNursingListListener Listener = mListener;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> modelHeaderFooterItems = null;
        com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingListViewModel Model = mModel;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass modelMultipleItems = null;
        android.widget.AdapterView.OnItemClickListener listenerItemClickListener = null;
        int modelMultipleItemsItemTypeCount = 0;

        // The mask 0xa is the listener bit (0x2) or a full invalidate (0x8). A null listener
        // leaves the local null, so the ListView's click listener is cleared.
        if ((dirtyFlags & 0xaL) != 0) {
                if (Listener != null) {
                    // read Listener.itemClickListener
                    listenerItemClickListener = Listener.itemClickListener;
                }
        }
        // The mask 0xd covers the observed list (0x1), the model (0x4) and a full invalidate
        // (0x8). With a null model, both sources stay null and the type count stays 0, and the
        // adapter is still set with those values.
        if ((dirtyFlags & 0xdL) != 0) {
                if (Model != null) {
                    // read Model.headerFooterItems
                    modelHeaderFooterItems = Model.headerFooterItems;
                    // read Model.multipleItems
                    modelMultipleItems = Model.multipleItems;
                }
                // Registers whatever list the current model holds as field 0, replacing the
                // earlier registration, so that list's changes reach onFieldChange.
                updateRegistration(0, modelHeaderFooterItems);

            if (modelMultipleItems != null) {
                // read Model.multipleItems.itemTypeCount()
                modelMultipleItemsItemTypeCount = modelMultipleItems.itemTypeCount();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                this.header.setMiddleText(this.header.getResources().getString(R.string.calendar_nursing_list));
        }
            // For example, setListener alone leaves 0x2. That passes this 0xa test but fails the
            // 0xd and 0x8 tests, so only the click listener is rewritten.
            if ((dirtyFlags & 0xaL) != 0) {
                this.listView.setOnItemClickListener(listenerItemClickListener);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // The ListView adapter is told up front how many item view types to expect, taken
                // from the OnItemBindClass, and it receives the merged header-footer list as its
                // items.
                me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.listView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(modelMultipleItems), java.lang.Integer.valueOf(modelMultipleItemsItemTypeCount), modelHeaderFooterItems, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter) null, 0, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled) null);
            }
    }
}
