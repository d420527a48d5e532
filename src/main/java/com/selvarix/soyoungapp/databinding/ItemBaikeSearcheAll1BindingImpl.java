/*
 * Binds an ItemBaikeEntity to a search-result row. The entity's fields fill the header and footer
 * text, summary, feature notice, price range and unit, a horizontal product list and a flow of
 * similar items, and the entity is also handed to an included sub-layout. Setting the entity, or
 * any change it reports, only ORs bits into mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits, recomputes only the values whose masks match, and writes them
 * to the views. Observers sit in six numbered slots: 0 for the entity, 1 to 5 for its header
 * string, header flag, footer string and two lists.
 */
package com.selvarix.soyoungapp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.widget.BaikeTextView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.flowlayout.TagFlowLayout;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.common.bindingcollectionadapter.FlowLayoutBindingAdapter;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaseBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.listener.SearchListener;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ItemBaikeSearcheAll1BindingImpl extends ItemBaikeSearcheAll1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout maps to 19 binding slots, the same count passed to mapBindings. Slot 16 holds
        // the included sub-layout's binding, not a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"item_baike_searche_all_include1_type1"},
            new int[] {16},
            new int[] {R.layout.item_baike_searche_all_include1_type1});
        // Slots 17 and 18 are views found by id rather than by binding tag; the base class
        // receives them as seachItemFooter and listFooterTopLine.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seach_item_footer, 17);
        sViewsWithIds.put(R.id.list_footer_top_line, 18);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final ItemBaikeSearcheAllInclude1Type1Binding mboundView16;
    @NonNull
    private final SyTextView mboundView10;
    @NonNull
    private final RecyclerView mboundView11;
    @NonNull
    private final LinearLayout mboundView12;
    @NonNull
    private final TagFlowLayout mboundView13;
    @NonNull
    private final View mboundView15;
    @NonNull
    private final SyTextView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final BaikeTextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final SyTextView mboundView7;
    @NonNull
    private final SyTextView mboundView8;
    @NonNull
    private final LinearLayout mboundView9;

    public ItemBaikeSearcheAll1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills one array with the views and the included binding, indexed by slot.
        // The private constructor then casts each entry by that index, so the indexes must match
        // the static tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemBaikeSearcheAll1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observer slots, 0 to 5, that onFieldChange and updateRegistration
        // use. Slots 14, 18, 2, 1 and 17 become the inherited listFooter, listFooterTopLine,
        // listHeader, llHeader and seachItemFooter fields.
        super(bindingComponent, root, 6
            , (SyTextView) bindings[14]
            , (View) bindings[18]
            , (SyTextView) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[17]
            );
        // Clears the tags that mapBindings used to index these views, so the tags no longer hold
        // layout markers once the views are stored in fields.
        this.listFooter.setTag(null);
        this.listHeader.setTag(null);
        this.llHeader.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (ItemBaikeSearcheAllInclude1Type1Binding) bindings[16];
        // Registers the include as a child binding, so this binding can drive it with
        // executeBindingsOn and forward lifecycle and invalidation to it.
        setContainedBinding(this.mboundView16);
        this.mboundView10 = (SyTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (RecyclerView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TagFlowLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (SyTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (BaikeTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (SyTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (SyTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Ties this binding to the root view so that the binding can later be looked up from the
        // view. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0x1000. Every mask in executeBindings includes
                // 0x1000, so all views rebind, and only this bit sets up the product list's layout
                // manager.
                mDirtyFlags = 0x1000L;
        }
        mboundView16.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any own dirty bit is set or while the included binding still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 65 is accepted, and it is stored as the entity. Other ids return false
        // so the caller knows this layout has no such variable. A wrong object type for id 65
        // fails on the cast.
        if (65 == variableId) {
            setEntity((ItemBaikeEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable ItemBaikeEntity Entity) {
        // Moves observer slot 0 from the previous entity to the new one, which may be null, before
        // the field is replaced. Bit 0x1 is part of every mask in executeBindings, so a new entity
        // refreshes every entity-driven view.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. It picks the handler for
        // the observable that changed, and each handler maps the change to dirty bits. A true
        // result means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((ItemBaikeEntity) object, fieldId);
            case 1 :
                return onChangeEntityHeaderString((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeEntityIsHeader((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeEntityFooferString((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeEntityItemProductList((ObservableArrayList<ItemBaseBaikeEntity>) object, fieldId);
            case 5 :
                return onChangeEntitySameItemList((ObservableArrayList<ItemBaikeLikeEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(ItemBaikeEntity Entity, int fieldId) {
        // Field id 0 marks the whole entity as changed (bit 0x1). Each other id sets one narrower
        // bit that executeBindings reads: 110→0x40 summary, 89→0x80 feature notice, 4→0x100
        // price-min visibility and price text, 28→0x200 price text only, 56→0x400 price unit, and
        // 13→0x800 product notice. Any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityHeaderString(ObservableField<String> EntityHeaderString, int fieldId) {
        // The observable handlers below treat only field id 0 as a change. Each sets the bit of
        // its own slot: 0x2 header text, 0x4 header flag, 0x8 footer, 0x10 product list, 0x20
        // similar-item list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityIsHeader(ObservableBoolean EntityIsHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityFooferString(ObservableField<String> EntityFooferString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityItemProductList(ObservableArrayList<ItemBaseBaikeEntity> EntityItemProductList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntitySameItemList(ObservableArrayList<ItemBaikeLikeEntity> EntitySameItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives while
        // the views are being written sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBaikeEntity entity = mEntity;
        String entityHeaderStringGet = null;
        int entityIsHeaderVisibility = 0;
        boolean isEmptyEntityPriceUnit = false;
        String entityFooferStringGet = null;
        int entityFooferStringVisibility = 0;
        int entityItemProductListVisibility = 0;
        boolean isEmptyEntityItemProductNotice = false;
        int entitySameItemListVisibility = 0;
        String featureText = null;
        String priceRangeText = null;
        int entityPriceMinVisibility = 0;
        String entityPriceUnit = null;
        String entitySummary = null;
        View.OnClickListener clickListener = null;
        ObservableArrayList<ItemBaikeLikeEntity> entitySameItemList = null;
        ObservableArrayList entityItemProductList = null;
        ItemBinding entityProductItemView = null;
        int entityTeseNoticeVisibility = 0;
        int entitySummaryVisibility = 0;
        String entityItemProductNotice = null;

        // 0x1fff covers the thirteen bits, 0x1 to 0x1000, that any of the blocks below reads. Each
        // block rereads its value from the current entity, so a null entity yields null text and
        // empty-state visibility.
        if ((dirtyFlags & 0x1fffL) != 0) {

            if ((dirtyFlags & 0x1301L) != 0) {
                String entityPriceMax = null;
                String entityPriceMin = null;
                if (entity != null) {
                    entityPriceMax = entity.getPrice_max();
                    entityPriceMin = entity.getPrice_min();
                }
                // Rebuilt when the entity, price-min bit 0x100 or price-max bit 0x200 changes, so
                // either bound updates the combined text. The format string comes from
                // R.string.format_num.
                priceRangeText = String.format(mboundView7.getResources().getString(R.string.format_num), entityPriceMin, entityPriceMax);
                if ((dirtyFlags & 0x1101L) != 0) {
                    boolean isEmptyEntityPriceMin = TextUtils.isEmpty(entityPriceMin);
                    if (isEmptyEntityPriceMin) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                    // 0 is View.VISIBLE. An empty or null minimum price hides mboundView6; for
                    // example, price_min "" gives GONE.
                    entityPriceMinVisibility = isEmptyEntityPriceMin ? View.GONE : 0;
                }
            }
            if ((dirtyFlags & 0x1003L) != 0) {
                ObservableField<String> entityHeaderString = null;
                if (entity != null) {
                    entityHeaderString = entity.headerString;
                }
                // Re-pointing slot 1 each pass moves the observer to whatever headerString object
                // the current entity holds, and detaches it when there is none.
                updateRegistration(1, entityHeaderString);
                if (entityHeaderString != null) {
                    entityHeaderStringGet = entityHeaderString.get();
                }
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                ObservableBoolean entityIsHeader = null;
                if (entity != null) {
                    entityIsHeader = entity.isHeader;
                }
                updateRegistration(2, entityIsHeader);
                // A missing isHeader observable counts as false, so the header container is
                // hidden.
                boolean entityIsHeaderGet = entityIsHeader != null ? entityIsHeader.get() : false;
                if (entityIsHeaderGet) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                entityIsHeaderVisibility = entityIsHeaderGet ? 0 : View.GONE;
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                if (entity != null) {
                    entityPriceUnit = entity.getPrice_unit();
                }
                // Only records emptiness here. The fallback to R.string.unit is chosen further
                // down, after the block.
                isEmptyEntityPriceUnit = TextUtils.isEmpty(entityPriceUnit);
                if (isEmptyEntityPriceUnit) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                ObservableField<String> entityFooferString = null;
                if (entity != null) {
                    entityFooferString = entity.fooferString;
                }
                updateRegistration(3, entityFooferString);
                if (entityFooferString != null) {
                    entityFooferStringGet = entityFooferString.get();
                }
                boolean isEmptyEntityFooferString = TextUtils.isEmpty(entityFooferStringGet);
                if (isEmptyEntityFooferString) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
                // The footer text and its separator view mboundView15 share this visibility, so
                // they show and hide together.
                entityFooferStringVisibility = isEmptyEntityFooferString ? View.GONE : 0;
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                if (entity != null) {
                    entityItemProductList = entity.item_product_list;
                    entityProductItemView = entity.productItemView;
                }
                updateRegistration(4, entityItemProductList);
                // A null list counts as size 0. For example, no entity gives an empty list, so the
                // product section mboundView9 is GONE.
                boolean entityItemProductListEmpty = (entityItemProductList != null ? entityItemProductList.size() : 0) == 0;
                if (entityItemProductListEmpty) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
                entityItemProductListVisibility = entityItemProductListEmpty ? View.GONE : 0;
            }
            if ((dirtyFlags & 0x1001L) != 0) {
                    // The click listener is rebuilt only when the entity itself is replaced or
                    // invalidated, not when one of its properties reports a change.
                    clickListener = SearchListener.baikeClickListener(entity);
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                if (entity != null) {
                    entitySummary = entity.getSummary();
                }
                boolean isEmptyEntitySummary = TextUtils.isEmpty(entitySummary);
                if (isEmptyEntitySummary) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
                entitySummaryVisibility = isEmptyEntitySummary ? View.GONE : 0;
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                if (entity != null) {
                    entityItemProductNotice = entity.getItem_product_notice();
                }
                isEmptyEntityItemProductNotice = TextUtils.isEmpty(entityItemProductNotice);
                if (isEmptyEntityItemProductNotice) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (entity != null) {
                    entitySameItemList = entity.same_item_list;
                }
                updateRegistration(5, entitySameItemList);
                boolean entitySameItemListEmpty = (entitySameItemList != null ? entitySameItemList.size() : 0) == 0;
                if (entitySameItemListEmpty) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
                entitySameItemListVisibility = entitySameItemListEmpty ? View.GONE : 0;
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                String entityTeseNotice = null;
                if (entity != null) {
                    entityTeseNotice = entity.getTese_notice();
                }
                // The feature text is formatted even when the notice is empty. In that case its
                // container mboundView4 is GONE, so the text is not shown.
                featureText = String.format(mboundView5.getResources().getString(R.string.format_feature), entityTeseNotice);
                boolean isEmptyEntityTeseNotice = TextUtils.isEmpty(entityTeseNotice);
                if (isEmptyEntityTeseNotice) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                entityTeseNoticeVisibility = isEmptyEntityTeseNotice ? View.GONE : 0;
            }
        }
        // fall back to default texts when the entity leaves them empty
        String productNoticeText = null;
        // When the notice is empty, R.string.relevate_product is shown instead. For example, a
        // null entity shows that resource text.
        if ((dirtyFlags & 0x1801L) != 0) {
            productNoticeText = isEmptyEntityItemProductNotice ? mboundView10.getResources().getString(R.string.relevate_product) : entityItemProductNotice;
        }
        String priceUnitText = null;
        if ((dirtyFlags & 0x1401L) != 0) {
            // An empty price unit falls back to R.string.unit, so mboundView8 never goes blank.
            priceUnitText = isEmptyEntityPriceUnit ? mboundView8.getResources().getString(R.string.unit) : entityPriceUnit;
        }

        if ((dirtyFlags & 0x1009L) != 0) {
            this.listFooter.setText(entityFooferStringGet);
            this.listFooter.setVisibility(entityFooferStringVisibility);
            // The separator view mboundView15 follows the footer's visibility.
            this.mboundView15.setVisibility(entityFooferStringVisibility);
        }
        if ((dirtyFlags & 0x1003L) != 0) {
            this.listHeader.setText(entityHeaderStringGet);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.llHeader.setVisibility(entityIsHeaderVisibility);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
            // Passes the same entity to the included layout. That layout's own views are updated
            // when executeBindingsOn runs at the end of this method.
            this.mboundView16.setEntity(entity);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            this.mboundView10.setText(productNoticeText);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // Runs only on the full-invalidate bit, so the horizontal, non-reversed linear layout
            // manager is set once and not on each entity change.
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView11, LayoutManagers.linear(0, false));
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            // Rebinds the RecyclerView with the entity's item binding and product list, passing
            // null for the adapter, item ids and view-holder factory. Its wrapper mboundView9 is
            // hidden when the list is empty.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView11, entityProductItemView, entityItemProductList,
                    (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null);
            this.mboundView9.setVisibility(entityItemProductListVisibility);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.mboundView12.setVisibility(entitySameItemListVisibility);
            // The similar-item flow layout gets the list even when it is empty or null; only its
            // container mboundView12 is hidden then.
            FlowLayoutBindingAdapter.bindItemsFlow(this.mboundView13, entitySameItemList);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            // The summary text is set through FlowLayoutBindingAdapter.bindSummary, and the view
            // is then hidden when the summary is empty.
            FlowLayoutBindingAdapter.bindSummary(this.mboundView3, entitySummary);
            this.mboundView3.setVisibility(entitySummaryVisibility);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.mboundView4.setVisibility(entityTeseNoticeVisibility);
            this.mboundView5.setText(featureText);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.mboundView6.setVisibility(entityPriceMinVisibility);
        }
        if ((dirtyFlags & 0x1301L) != 0) {
            this.mboundView7.setText(priceRangeText);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.mboundView8.setText(priceUnitText);
        }
        // Runs after every view of this layout has been written, so the include binds with the
        // entity set just above.
        executeBindingsOn(mboundView16);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
