/*
 * Keeps a goods list layout in step with a view model, a listener holder and two counters read
 * from GoodListController.getInstance(). Setters and observable callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and
 * recomputes just the view values whose bits are set. Bits 0x1 to 0x8 belong to the four
 * observables registered with updateRegistration in slots 0 to 3, 0x10 to the listener, 0x20 to
 * the model and 0x40 to a full invalidation, which every mask tested in executeBindings contains.
 * All reads and writes of mDirtyFlags happen under the instance lock.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.goodlist.GoodListController;
import com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity;
import com.selvarix.soyoungapp.widget.goodlist.listener.GoodListViewListener;
import com.selvarix.soyoungapp.widget.goodlist.viewmodel.GoodListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GoodListViewBindingImpl extends GoodListViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots after the bound views, 5
        // and 6 here, which makes seven slots in all, the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.devide_line, 5);
        sViewsWithIds.put(R.id.btn_ll, 6);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;

    public GoodListViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GoodListViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots that onFieldChange handles; bindings holds the
        // views by slot, with slot 0 as the root.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ListView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view carries a binding tag from the layout so mapBindings can find it, and
        // the tag is cleared once the view is held.
        this.goodsRl.setTag(null);
        this.listview.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.tip2.setTag(null);
        setRootTag(root);
        // Setting the full-invalidation bit here means the first executeBindings fills every view
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x40 alone already selects every
                // section of executeBindings, so older bits add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by a setter, a callback or invalidateAll has not yet been
            // consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 72 and 14 are the same ids the two setters pass to notifyPropertyChanged; any other
        // id returns false so the caller knows the variable is not part of this layout.
        if (72 == variableId) {
            setListener((com.selvarix.soyoungapp.widget.goodlist.listener.GoodListViewListener) variable);
        }
        else if (14 == variableId) {
            setModel((com.selvarix.soyoungapp.widget.goodlist.viewmodel.GoodListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.selvarix.soyoungapp.widget.goodlist.listener.GoodListViewListener Listener) {
        // The listener holder is not registered as an observable, so replacing it is the only way
        // new click handlers reach the views, through bit 0x10.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.selvarix.soyoungapp.widget.goodlist.viewmodel.GoodListViewModel Model) {
        // Only the model's isFirst and items observables are registered in executeBindings, not
        // the model itself, so swapping those fields inside an existing model goes unseen until
        // setModel is called again.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 discountNum,
        // 1 isFirst, 2 tempDiscountNum, 3 items; returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeGoodListControllerGetInstanceDiscountNum((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelIsFirst((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeGoodListControllerGetInstanceTempDiscountNum((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGoodListControllerGetInstanceDiscountNum(android.databinding.ObservableInt GoodListControllerGetInstanceDiscountNum, int fieldId) {
        // Only a whole-value change (BR._all) marks the slot dirty; any other field id returns
        // false and triggers nothing.
        if (fieldId == com.selvarix.soyoungapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsFirst(android.databinding.ObservableBoolean ModelIsFirst, int fieldId) {
        if (fieldId == com.selvarix.soyoungapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGoodListControllerGetInstanceTempDiscountNum(android.databinding.ObservableInt GoodListControllerGetInstanceTempDiscountNum, int fieldId) {
        if (fieldId == com.selvarix.soyoungapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity> ModelItems, int fieldId) {
        if (fieldId == com.selvarix.soyoungapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are being written sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt GoodListControllerGetInstanceDiscountNum = null;
        int GoodListControllerGetInstanceDiscountNumGet = 0;
        ObservableInt GoodListControllerGetInstanceTempDiscountNum = null;
        int GoodListControllerGetInstanceTempDiscountNumGet = 0;
        ObservableBoolean ModelIsFirst = null;
        boolean ModelIsFirstValue = false;
        java.lang.String stringValueOfGoodListControllerGetInstanceDiscountNum = null;
        java.lang.String isFirstStringCancleCancleResources = null;
        AdapterView.OnItemClickListener listenerItemClickListener = null;
        View.OnClickListener listenerAllLitener = null;
        View.OnClickListener listenerCancelLitener = null;
        View.OnClickListener listenerOkLitener = null;
        ItemBinding ModelItemView = null;
        ObservableArrayList<GoodEntity> ModelItems = null;
        // The variables are read into locals once so a setter running during this pass cannot mix
        // two listeners or two models in one binding.
        GoodListViewListener listener = mListener;
        GoodListViewModel model = mModel;

        if ((dirtyFlags & 0x67L) != 0) {
                // Both counters are read whenever either counter, isFirst, the model or a full
                // invalidation is dirty, because the choose-money button below uses all three
                // values together. For example, a change to discountNum alone gives dirtyFlags
                // 0x1: this block, the tip2 text (0x41) and the button call (0x67) run, while the
                // cancel text (0x62), the list adapter (0x68) and the click handlers (0x50) are
                // skipped.
                GoodListControllerGetInstanceDiscountNum = GoodListController.getInstance().discountNum;
                GoodListControllerGetInstanceTempDiscountNum = GoodListController.getInstance().tempDiscountNum;
                // Registering again on each pass follows the singleton if it now holds a different
                // observable; a null value leaves the slot unobserved and the count stays 0.
                updateRegistration(0, GoodListControllerGetInstanceDiscountNum);
                updateRegistration(2, GoodListControllerGetInstanceTempDiscountNum);

                if (GoodListControllerGetInstanceDiscountNum != null) {
                    // read GoodListController.getInstance().discountNum.get()
                    GoodListControllerGetInstanceDiscountNumGet = GoodListControllerGetInstanceDiscountNum.get();
                }
                if (GoodListControllerGetInstanceTempDiscountNum != null) {
                    // read GoodListController.getInstance().tempDiscountNum.get()
                    GoodListControllerGetInstanceTempDiscountNumGet = GoodListControllerGetInstanceTempDiscountNum.get();
                }
                // The string form of discountNum is rebuilt only when that counter changed or
                // everything is invalidated; the temp counter does not affect it.
                if ((dirtyFlags & 0x41L) != 0) {
                    // read String.valueOf(GoodListController.getInstance().discountNum.get())
                    stringValueOfGoodListControllerGetInstanceDiscountNum = String.valueOf(GoodListControllerGetInstanceDiscountNumGet);
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {

                // With no listener all four handlers stay null, so the views below get null
                // handlers and lose any earlier ones.
                if(listener != null) {
                    // read Listener.itemClickListener
                    listenerItemClickListener = listener.itemClickListener;
                    // read Listener.allLitener
                    listenerAllLitener = listener.allLitener;
                    // read Listener.cancelLitener
                    listenerCancelLitener = listener.cancelLitener;
                    // read Listener.okLitener
                    listenerOkLitener = listener.okLitener;
                }
        }
        if ((dirtyFlags & 0x6fL) != 0) {
                if ((dirtyFlags & 0x67L) != 0) {
                        // A null model leaves isFirst null, which unregisters slot 1 and lets
                        // isFirst count as false.
                        if (model != null) {
                            // read Model.isFirst
                            ModelIsFirst = model.isFirst;
                        }
                        updateRegistration(1, ModelIsFirst);

                        if (ModelIsFirst != null) {
                            // read ModelIsFirst.get()
                            ModelIsFirstValue = ModelIsFirst.get();
                        }
                        if ((dirtyFlags & 0x62L) != 0) {
                            if(ModelIsFirstValue) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }
                        // A true isFirst picks R.string.cancle for the cancel button; false,
                        // including a null model, picks
                        // R.string.preferential_not_choose_weikuan_cancle. The button's resources
                        // are used only to look the string up.
                        if ((dirtyFlags & 0x62L) != 0) {
                            if(ModelIsFirstValue) {
                                isFirstStringCancleCancleResources = mboundView3.getResources().getString(R.string.cancle);
                            }
                            else {
                                isFirstStringCancleCancleResources = mboundView3.getResources().getString(R.string.preferential_not_choose_weikuan_cancle);
                            }
                        }
                }
                // The item layout and the items are read again together when the model or the list
                // changes, and the list is registered in slot 3 so later whole-list changes set
                // 0x8.
                if ((dirtyFlags & 0x68L) != 0) {
                        if (model != null) {
                            // read Model.itemView
                            ModelItemView = model.itemView;
                            // read Model.items
                            ModelItems = model.items;
                        }
                        updateRegistration(3, ModelItems);
                }
        }

        // Handlers are set even when null so that removing the listener also clears the views'
        // callbacks.
        if ((dirtyFlags & 0x50L) != 0) {
            this.goodsRl.setOnClickListener(listenerAllLitener);
            this.listview.setOnItemClickListener(listenerItemClickListener);
            this.mboundView3.setOnClickListener(listenerCancelLitener);
            this.mboundView4.setOnClickListener(listenerOkLitener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // With a null model both the item binding and the items are null; the other adapter
            // options are left null or 0.
            BindingCollectionAdapters.setAdapter(this.listview, ModelItemView, (Integer) null, ModelItems, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, isFirstStringCancleCancleResources);
        }
        if ((dirtyFlags & 0x67L) != 0) {
            // The button gets isFirst and both counters in one call, which is why they share the
            // mask 0x67.
            com.selvarix.soyoungapp.widget.goodlist.bindmethod.GoodListBindMethod.isFirstShowChooseMoney(this.mboundView4, ModelIsFirstValue, GoodListControllerGetInstanceDiscountNumGet, GoodListControllerGetInstanceTempDiscountNumGet);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            com.selvarix.soyoungapp.widget.goodlist.bindmethod.GoodListBindMethod.goodlistDiscountNum(this.tip2, stringValueOfGoodListControllerGetInstanceDiscountNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
