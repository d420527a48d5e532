/*
 * Drives the nursing-confirm screen. It copies three handlers from the listener onto the time row,
 * the list items and the confirm button, sets the header title from a string resource, and gives
 * the ListView an adapter over the model's observable list. Setters and list-change callbacks OR
 * bits into mDirtyFlags and request a rebind, and executeBindings takes and clears them under the
 * lock before updating only what they cover. Bit 0x1 marks a list change, 0x2 a new listener, 0x4
 * a new model and 0x8 a full refresh.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity;
import com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarNursingConfirmListener;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingConfirmViewModel;
import com.selvarix.soyoungapp.widget.CommonHeader;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ActivityCalendarNursingConfirmBindingImpl extends ActivityCalendarNursingConfirmBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three tip text views fill slots 5, 6 and 7 by id; no value is bound to them, so they
        // keep what the layout gives them.
        sViewsWithIds.put(R.id.choose_date_tip, 5);
        sViewsWithIds.put(R.id.choose_item_time, 6);
        sViewsWithIds.put(R.id.choose_project_tip, 7);
    }

    public ActivityCalendarNursingConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 header, 2 time row, 3 list, 4 confirm button, 5 to 7 the tips.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityCalendarNursingConfirmBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The local field count of 1 is the single observed object, model.items, at local id 0.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[0]
                , (SyTextView) bindings[5]
                , (SyTextView) bindings[6]
                , (SyTextView) bindings[7]
                , (RelativeLayout) bindings[2]
                , (CommonHeader) bindings[1]
                , (ListView) bindings[3]
                , (SyButton) bindings[4]
        );
        // Clears the tags on the five views that mapBindings found this way; the tip views were
        // found by id and are skipped.
        this.all.setTag(null);
        this.chooseTime.setTag(null);
        this.header.setTag(null);
        this.listView.setTag(null);
        this.sure.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass also writes the header title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 instead of ORing, so pending bits are replaced by the one bit both masks
            // and the header check include.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids fall through and return false.
        if (72 == variableId) {
            setListener((CalendarNursingConfirmListener) variable);
        } else if (14 == variableId) {
            setModel((CalendarNursingConfirmViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable CalendarNursingConfirmListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Example: a new listener gives 0x2; 0x2 & 0xa is nonzero and 0x2 & 0xd is 0, so the
            // three click handlers are rebound and the adapter is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    public void setModel(@Nullable CalendarNursingConfirmViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelItems((ObservableArrayList<ProjectItemEntity>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelItems(ObservableArrayList<ProjectItemEntity> ModelItems,
            int fieldId) {
        // Only fieldId 0 sets 0x1 and reports a change; other ids return false.
        if (fieldId == 0) {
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
        AdapterView.OnItemClickListener listenerItemClickListener = null;
        View.OnClickListener listenerChooseDateListener = null;
        ItemBinding modelItemView = null;
        ObservableArrayList<ProjectItemEntity> modelItems = null;
        View.OnClickListener listenerComfireListener = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarNursingConfirmListener listener = mListener;
        CalendarNursingConfirmViewModel model = mModel;
        // A null listener leaves all three handlers null, so the setters below remove the existing
        // click handlers.
        if ((dirtyFlags & 0xaL) != 0) {
            if (listener != null) {
                // read listener.itemClickListener
                listenerItemClickListener = listener.itemClickListener;
                // read listener.chooseDateListener
                listenerChooseDateListener = listener.chooseDateListener;
                // read listener.comfireListener
                listenerComfireListener = listener.comfireListener;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (model != null) {
                // read model.itemView
                modelItemView = model.itemView;
                // read model.items
                modelItems = model.items;
            }
            // Follows the current list at local id 0, or stops observing when the model or its
            // list is null.
            updateRegistration(0, modelItems);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.chooseTime.setOnClickListener(listenerChooseDateListener);
            this.listView.setOnItemClickListener(listenerItemClickListener);
            this.sure.setOnClickListener(listenerComfireListener);
        }
        // The title is set only on a full refresh, so listener or model changes never rewrite it.
        if ((dirtyFlags & 0x8L) != 0) {
            this.header.setMiddleText(
                    header.getResources().getString(R.string.calendar_comfire));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The model's ItemBinding is passed as it is; a null list leaves the adapter with no
            // items.
            BindingCollectionAdapters
                    .setAdapter(this.listView, modelItemView, (Integer) null, modelItems,
                            (BindingListViewAdapter) null,
                            0,
                            (BindingListViewAdapter.ItemIds) null,
                            (BindingListViewAdapter.ItemIsEnabled) null);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.items
        flag 1 (0x2L): listener
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
