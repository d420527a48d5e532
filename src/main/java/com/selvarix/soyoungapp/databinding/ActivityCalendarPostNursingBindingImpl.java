/*
 * Binds the calendar post nursing screen: a header with a title and a right-hand listener, a
 * clickable inner container, the colorList RecyclerView and a ListView of mixed item types.
 * Setters and observed-list callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings takes a snapshot of the bits, clears them, and reruns only the blocks whose
 * masks match. Two observables are tracked, the model's header-footer list as field 0 and its
 * items list as field 1, and both are re-registered whenever the model changes or a full
 * invalidate is processed. Bit 0x10 marks a full invalidate and is included in every mask.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ActivityCalendarPostNursingBindingImpl extends ActivityCalendarPostNursingBinding {

  @Nullable 
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable 
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 5 to 15 hold views found by id alone. Slots 0 to 4 are the tagged root, header, inner
    // container, colorList and list.
    sViewsWithIds.put(R.id.item_name, 5);
    sViewsWithIds.put(R.id.item_time, 6);
    sViewsWithIds.put(R.id.item_current, 7);
    sViewsWithIds.put(R.id.top_img, 8);
    sViewsWithIds.put(R.id.rl_tool, 9);
    sViewsWithIds.put(R.id.pre_month, 10);
    sViewsWithIds.put(R.id.current_month, 11);
    sViewsWithIds.put(R.id.next_month, 12);
    sViewsWithIds.put(R.id.calendar_layout, 13);
    sViewsWithIds.put(R.id.calendarView, 14);
    sViewsWithIds.put(R.id.content_view, 15);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * This inner LinearLayout sits at slot 2 and receives the listener's confireListener as its
   * click handler.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView2;
  // dirty flag
  private long mDirtyFlags = -1L;
	/* flag mapping
        flag 0 (0x1L): model.headerFooterItems
        flag 1 (0x2L): model.items
        flag 2 (0x4L): Listener
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/

  public ActivityCalendarPostNursingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Sixteen slots, one for each view collected above; the private constructor casts each slot to
    // the type the parent constructor expects.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivityCalendarPostNursingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 2 matches the two registration slots used in executeBindings.
    super(bindingComponent, root, 2
        , (com.haibin.calendarview.CalendarLayout) bindings[13]
        , (com.haibin.calendarview.CalendarView) bindings[14]
        , (android.support.v7.widget.RecyclerView) bindings[3]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[11]
        , (com.selvarix.soyoungapp.widget.CommonHeader) bindings[1]
        , (com.fenberex.common.widget.SyTextView) bindings[7]
        , (com.fenberex.common.widget.SyTextView) bindings[5]
        , (com.fenberex.common.widget.SyTextView) bindings[6]
        , (android.widget.ListView) bindings[4]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[8]
        );
    // Clearing the binding tags once the views are mapped leaves each view's tag free for other
    // use.
    this.colorList.setTag(null);
    this.header.setTag(null);
    this.list.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
          // 0x10 passes every mask tested in executeBindings, so the constructor's call forces a
          // complete first bind, including the one-time layout manager and title.
          mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The field starts at -1L, so pending work is reported until the first bind pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids return false, so the caller knows this layout has no such variable.
    if (72 == variableId) {
      setListener((com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarDetailListener) variable);
    }
    else if (14 == variableId) {
      setModel((com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarDetailListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x4 feeds only the 0x14 mask, so a new listener rewires the two click listeners
      // without touching either adapter.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }
  @Override
  public void setModel(@Nullable com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarDetailViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x8 is in both the 0x19 and 0x1a masks, so a new model re-reads both list sources,
      // re-registers them and resets both adapters.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids match the updateRegistration slots: 0 for the header-footer list and 1 for the
    // items list. A true result makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeModelHeaderFooterItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
      case 1 :
        return onChangeModelItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelHeaderFooterItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ModelHeaderFooterItems, int fieldId) {
    // Only the whole-object change id sets 0x1; any other id returns false and causes no rebind.
    if (fieldId == com.selvarix.soyoungapp.BR._all) {
      synchronized (this) {
              mDirtyFlags |= 0x1L;
        }
      return true;
    }
    return false;
  }
  private boolean onChangeModelItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean> ModelItems, int fieldId) {
    // The same rule applies to the items list, which sets 0x2.
    if (fieldId == com.selvarix.soyoungapp.BR._all) {
      synchronized (this) {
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
      // Taking and zeroing the flags under the lock lets changes made during this pass set fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarDetailListener Listener = mListener;
    com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarDetailViewModel Model = mModel;
    me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass modelMultipleItems = null;
    android.databinding.ObservableArrayList<com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean> modelItems = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding modelItemViewColor = null;
    int modelMultipleItemsItemTypeCount = 0;
    me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> modelHeaderFooterItems = null;
    android.view.View.OnClickListener listenerConfireListener = null;
    android.view.View.OnClickListener listenerTipListener = null;

    // The mask 0x14 is the listener bit or a full invalidate. A null listener leaves both click
    // listeners null, which clears them on the views.
    if ((dirtyFlags & 0x14L) != 0) {
            if (Listener != null) {
                // read Listener.confireListener
                listenerConfireListener = Listener.confireListener;
                // read Listener.tipListener
                listenerTipListener = Listener.tipListener;
            }
    }
    // 0x1b groups every input the two adapters use, so a pass triggered only by the listener skips
    // all model reads.
    if ((dirtyFlags & 0x1bL) != 0) {
            // The mask 0x19 is the header-footer list, the model or a full invalidate. With a null
            // model, both sources stay null and the type count stays 0.
            if ((dirtyFlags & 0x19L) != 0) {
                if (Model != null) {
                    // read Model.headerFooterItems
                    modelHeaderFooterItems = Model.headerFooterItems;
                    // read Model.multipleItems
                    modelMultipleItems = Model.multipleItems;
                }
                updateRegistration(0, modelHeaderFooterItems);

                if (modelMultipleItems != null) {
                    // read Model.multipleItems.itemTypeCount()
                    modelMultipleItemsItemTypeCount = modelMultipleItems.itemTypeCount();
                }
            }
            // The mask 0x1a is the items list, the model or a full invalidate. For example, an
            // items change sets 0x2, which passes 0x1b and 0x1a but fails 0x19, so only the
            // RecyclerView source is re-read and the ListView adapter is left as it is.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (Model != null) {
                    // read Model.itemViewColor
                    modelItemViewColor = Model.itemViewColor;
                    // read Model.items
                    modelItems = Model.items;
                }
                // Registers the current items list as field 1, so that its changes reach
                // onChangeModelItems.
                updateRegistration(1, modelItems);
            }
    }
    // The layout manager and the title are constants, so they are applied only on a full
    // invalidate.
    if ((dirtyFlags & 0x10L) != 0) {
            // horizontal, not reversed
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.colorList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear(0, false));
            this.header.setMiddleText(this.header.getResources().getString(R.string.calendar_detail_title));
    }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The RecyclerView adapter pairs the model's itemViewColor binding with its items
            // list.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.colorList, modelItemViewColor, modelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Both click listeners come from the 0x14 block above, so they always change together.
            this.header.setRightListener(listenerTipListener);
            this.mboundView2.setOnClickListener(listenerConfireListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The ListView adapter is told up front how many item view types to expect, taken from
            // the OnItemBindClass, and it receives the merged header-footer list as its items.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.list, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(modelMultipleItems), java.lang.Integer.valueOf(modelMultipleItemsItemTypeCount), modelHeaderFooterItems, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter) null, 0, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled) null);
        }
  }
}
