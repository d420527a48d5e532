/*
 * Binds one search-result row for an ItemBaikeEntity to a layout whose eighteen mapped slots
 * include two included sub-layouts with their own bindings. Setting the entity, or a change
 * reported by any of its six observed members, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits, reads only the entity members whose mask
 * matches, and pushes text, images, visibility, a click listener and list adapters onto the views.
 * The two included bindings get the same entity and are invalidated, checked for pending work,
 * given the lifecycle owner and executed along with this one.
 */
package com.selvarix.soyoungapp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.main.home.search.listener.SearchListener;

/**
 * mDirtyFlags bits are: 0x1 entity replaced, 0x2 headerString, 0x4 isHeader, 0x8 fooferString,
 * 0x10 suitable_items, 0x20 similar_list, 0x40 to 0x200 entity property notifications, and 0x400 a
 * full invalidation.
 */
public class ItemBaikeSearcheAll2BindingImpl extends ItemBaikeSearcheAll2Binding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots match the array size passed to mapBindings; slots 14 and 15 receive the
        // included bindings under root slot 0, which the constructor casts to the two include
        // binding types.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"item_baike_searche_all_include1_type2", "item_baike_searche_all_include3"},
            new int[] {14, 15},
            new int[] {com.selvarix.soyoungapp.R.layout.item_baike_searche_all_include1_type2, com.selvarix.soyoungapp.R.layout.item_baike_searche_all_include3});
        // Views that have ids but no bound expressions still get slots 16 and 17, so they can be
        // handed to the base class as seach_item_footer and list_footer_top_line.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selvarix.soyoungapp.R.id.seach_item_footer, 16);
        sViewsWithIds.put(com.selvarix.soyoungapp.R.id.list_footer_top_line, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Included binding from slot 14; it gets the entity, invalidation, lifecycle owner and
     * execution passes forwarded from this binding.
     */
    @Nullable
    private final com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude1Type2Binding mboundView01;
    @Nullable
    private final com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude3Binding mboundView02;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView10;
    /**
     * Gets a linear layout manager (orientation 0, horizontal in LinearLayoutManager, not
     * reversed) only on a full invalidation, and its adapter from similar_list with
     * productItemView.
     */
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView11;
    /**
     * Shares the footer's visibility, so it hides whenever fooferString is empty or null.
     */
    @NonNull
    private final android.view.View mboundView13;
    /**
     * Shown only when the entity's feature text is non-empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final com.fenberex.common.widget.BaikeTextView mboundView5;
    /**
     * Visible only when suitable_items holds at least one item.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final com.fenberex.common.widget.flowlayout.TagFlowLayout mboundView8;
    /**
     * Visible only when similar_list holds at least one item.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    /**
     * mapBindings walks root and collects the views and included bindings described by sIncludes
     * and sViewsWithIds into the array the private constructor unpacks.
     */
    public ItemBaikeSearcheAll2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemBaikeSearcheAll2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local observable slots, 0 to 5, match the cases handled in onFieldChange; the
        // remaining arguments become the base class's public view fields.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[6]
            , (com.fenberex.common.widget.SyTextView) bindings[12]
            , (android.view.View) bindings[17]
            , (com.fenberex.common.widget.SyTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (com.fenberex.common.widget.SyTextView) bindings[3]
            );
        // Each bound view's tag is reset to null once the view has been captured from the array.
        this.img.setTag(null);
        this.listFooter.setTag(null);
        this.listHeader.setTag(null);
        this.llHeader.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude1Type2Binding) bindings[14];
        // Links the include to this binding as its container.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude3Binding) bindings[15];
        setContainedBinding(this.mboundView02);
        this.mboundView10 = (com.fenberex.common.widget.SyTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.support.v7.widget.RecyclerView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.fenberex.common.widget.BaikeTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.fenberex.common.widget.flowlayout.TagFlowLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.summary.setTag(null);
        // Stores this binding on the root view so a later lookup on that view can find it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x400, so the first executeBindings runs every
        // block, including the layout manager setup that nothing else triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 alone is part of every read and write mask, so
                // finer pending bits need not be kept.
                mDirtyFlags = 0x400L;
        }
        // The includes are invalidated too, because they rebind only through their own flags.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or either include still has work; the lock
        // guards mDirtyFlags against the setters and change callbacks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 65 maps to the entity; any other id leaves state unchanged and returns
        // false so the caller knows it was not handled.
        boolean variableSet = true;
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity Entity) {
        // Slot 0 now observes the new entity instead of the old one, so property changes on it
        // reach onChangeEntity.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new entity refreshes all views and re-registers slots
            // 1 to 5 on its members.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that property 65, the same id setVariable accepts,
        // changed.
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true result means a dirty bit
        // was set and the base class schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity) object, fieldId);
            case 1 :
                return onChangeEntityHeaderString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEntityIsHeader((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeEntityFooferString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEntitySuitableItems((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity>) object, fieldId);
            case 5 :
                return onChangeEntitySimilarList((android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.search.entity.ItemBaseBaikeEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity Entity, int fieldId) {
        // fieldId 0 marks the whole entity dirty; the other ids mark only the blocks that test
        // their bit: 110 sets 0x40 for the summary, 41 sets 0x80 for feature visibility and
        // product info, 5 sets 0x100 for the two type bindings, 101 sets 0x200 for the image.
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
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unrecognised property ids set no bit, so no rebind follows.
        return false;
    }
    private boolean onChangeEntityHeaderString(android.databinding.ObservableField<java.lang.String> EntityHeaderString, int fieldId) {
        // 0x2 reaches only the header text block (0x403), so header visibility is not recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityIsHeader(android.databinding.ObservableBoolean EntityIsHeader, int fieldId) {
        // 0x4 reaches only the 0x405 block, which toggles llHeader.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityFooferString(android.databinding.ObservableField<java.lang.String> EntityFooferString, int fieldId) {
        // 0x8 reaches only the 0x409 block: footer text plus the visibility shared by listFooter
        // and mboundView13.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntitySuitableItems(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity> EntitySuitableItems, int fieldId) {
        // A change on suitable_items sets 0x10, refilling the flow tags and the section visibility
        // (0x411).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntitySimilarList(android.databinding.ObservableArrayList<com.selvarix.soyoungapp.main.home.search.entity.ItemBaseBaikeEntity> EntitySimilarList, int fieldId) {
        // A change on similar_list sets 0x20, rebinding the RecyclerView adapter and mboundView9
        // visibility (0x421).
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
        // Snapshot and clear under the lock, so a change arriving while views are updated sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityImg = null;
        java.lang.String entityTypeInfoBeauty = null;
        int entitySuitable_items_sizeInt0JavaLangObjectNull1 = 0;
        int entitySummaryInt0JavaLangObjectNull1 = 0;
        int entityImgInt0JavaLangObjectNull1 = 0;
        boolean entityIsHeaderGet = false;
        android.databinding.ObservableArrayList entitySuitable_items = null;
        int entityHeaderInt8Int0JavaLangObjectNull1 = 0;
        java.lang.String entityHeaderStringGet = null;
        int entityTypeInfoPartInt0JavaLangObjectNull1 = 0;
        int entityFooferStringInt0JavaLangObjectNull1 = 0;
        int entitySimilar_list_sizeInt0JavaLangObjectNull1 = 0;
        // The entity is read once into a local; each read below falls back to null, false or 0
        // when it is null.
        com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity entity = mEntity;
        java.lang.String entitySummary = null;
        android.databinding.ObservableArrayList entitySimilar_list = null;
        java.lang.String entityFooferStringGet = null;
        android.databinding.ObservableBoolean entityIsHeader = null;
        java.lang.String entityTypeInfoPart = null;
        android.view.View.OnClickListener entityTypeInfoBeautyJavaLangObjectNullEntity = null;
        android.databinding.ObservableField<java.lang.String> entityFooferString = null;
        android.databinding.ObservableField<java.lang.String> entityHeaderString = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding entityProductItemView = null;

        // 0x7ff covers all eleven bits any change can set; with none set the read phase is
        // skipped, but the includes still execute at the end.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x403L) != 0) {

                    if (entity != null) {
                        // read entity.headerString
                        entityHeaderString = entity.headerString;
                    }
                    // Re-registering slot 1 moves observation from the previous headerString to
                    // the current one, or clears it when the entity is null.
                    updateRegistration(1, entityHeaderString);

                    if (entityHeaderString != null) {
                        // read entity.headerString.get()
                        entityHeaderStringGet = entityHeaderString.get();
                    }
            }
            // Header visibility: isHeader true gives 0 (VISIBLE), while false or a null entity
            // gives 8 (GONE).
            if ((dirtyFlags & 0x405L) != 0) {

                    if (entity != null) {
                        // read entity.isHeader
                        entityIsHeader = entity.isHeader;
                    }
                    updateRegistration(2, entityIsHeader);

                    if (entityIsHeader != null) {
                        // read entity.isHeader.get()
                        entityIsHeaderGet = entityIsHeader.get();
                    }
                if((dirtyFlags & 0x405L) != 0) {
                    if(entityIsHeaderGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read entity.isHeader.get() ? View.VISIBLE:View.GONE
                    entityHeaderInt8Int0JavaLangObjectNull1 = ((entityIsHeaderGet) ? (0) : (8));
            }
            // Image visibility is redone on entity change, property 101 or invalidation; an empty
            // or null img gives 8, any other value gives 0.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (entity != null) {
                        // read entity.img
                        entityImg = entity.getImg();
                    }

                    boolean entityImgEmpty = android.text.TextUtils.isEmpty(entityImg);
                if((dirtyFlags & 0x601L) != 0) {
                    if(entityImgEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read TextUtils.isEmpty(entity.img) ? View.GONE:View.VISIBLE
                    entityImgInt0JavaLangObjectNull1 = ((entityImgEmpty) ? (8) : (0));
            }
            // An empty or null fooferString gives 8 and hides both listFooter and mboundView13;
            // any non-empty text gives 0.
            if ((dirtyFlags & 0x409L) != 0) {

                    if (entity != null) {
                        // read entity.fooferString
                        entityFooferString = entity.fooferString;
                    }
                    updateRegistration(3, entityFooferString);

                    if (entityFooferString != null) {
                        // read entity.fooferString.get()
                        entityFooferStringGet = entityFooferString.get();
                    }

                    boolean entityFooferStringEmpty = android.text.TextUtils.isEmpty(entityFooferStringGet);
                if((dirtyFlags & 0x409L) != 0) {
                    if(entityFooferStringEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // read TextUtils.isEmpty(entity.fooferString.get()) ? View.GONE:View.VISIBLE
                    entityFooferStringInt0JavaLangObjectNull1 = ((entityFooferStringEmpty) ? (8) : (0));
            }
            // A null list counts as size 0, so suitable_items null or empty gives 8, and a list of
            // three items gives 0.
            if ((dirtyFlags & 0x411L) != 0) {

                    if (entity != null) {
                        // read entity.suitable_items
                        entitySuitable_items = entity.suitable_items;
                    }
                    updateRegistration(4, entitySuitable_items);

                    // read entity.suitable_items.size() == 0
                    boolean entitySuitable_itemsNone = ((((entitySuitable_items) != null) ? (entitySuitable_items.size()) : (0))==0);
                if((dirtyFlags & 0x411L) != 0) {
                    if(entitySuitable_itemsNone) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                    // read (entity.suitable_items.size() == 0) ? View.GONE:View.VISIBLE
                    entitySuitable_items_sizeInt0JavaLangObjectNull1 = ((entitySuitable_itemsNone) ? (8) : (0));
            }
            // The click listener is rebuilt only when the entity itself is replaced or everything
            // is invalidated, not on member changes.
            if ((dirtyFlags & 0x401L) != 0) {
                    entityTypeInfoBeautyJavaLangObjectNullEntity = SearchListener.baikeClickListener(entity);
            }
            // Summary visibility follows TextUtils.isEmpty; 0x40 from property 110 re-reads only
            // this block.
            if ((dirtyFlags & 0x441L) != 0) {

                    if (entity != null) {
                        // read entity.summary
                        entitySummary = entity.getSummary();
                    }

                    boolean entitySummaryEmpty = android.text.TextUtils.isEmpty(entitySummary);
                if((dirtyFlags & 0x441L) != 0) {
                    if(entitySummaryEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read TextUtils.isEmpty(entity.summary) ? View.GONE:View.VISIBLE
                    entitySummaryInt0JavaLangObjectNull1 = ((entitySummaryEmpty) ? (8) : (0));
            }
            // similar_list and productItemView are read together; productItemView has no slot of
            // its own and is re-read only when one of these bits is set.
            if ((dirtyFlags & 0x421L) != 0) {

                    if (entity != null) {
                        // read entity.similar_list
                        entitySimilar_list = entity.similar_list;
                        // read entity.productItemView
                        entityProductItemView = entity.productItemView;
                    }
                    updateRegistration(5, entitySimilar_list);

                    // read entity.similar_list.size() == 0
                    boolean entitySimilar_listNone = ((((entitySimilar_list) != null) ? (entitySimilar_list.size()) : (0))==0);
                if((dirtyFlags & 0x421L) != 0) {
                    if(entitySimilar_listNone) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read (entity.similar_list.size() == 0) ? View.GONE:View.VISIBLE
                    entitySimilar_list_sizeInt0JavaLangObjectNull1 = ((entitySimilar_listNone) ? (8) : (0));
            }
            // type and feature are read for both the 0x481 and 0x501 users; 0x100 alone reads them
            // but skips the feature visibility inside.
            if ((dirtyFlags & 0x581L) != 0) {

                    if (entity != null) {
                        // read entity.type
                        entityTypeInfoBeauty = entity.getType();
                        // read entity.feature
                        entityTypeInfoPart = entity.getFeature();
                    }
                // Only an entity change, 0x80 or invalidation recompute the feature visibility for
                // mboundView4.
                if ((dirtyFlags & 0x481L) != 0) {

                        boolean entityFeatureEmpty = android.text.TextUtils.isEmpty(entityTypeInfoPart);
                    if((dirtyFlags & 0x481L) != 0) {
                        if(entityFeatureEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                        // read TextUtils.isEmpty(entity.feature) ? View.GONE:View.VISIBLE
                        entityTypeInfoPartInt0JavaLangObjectNull1 = ((entityFeatureEmpty) ? (8) : (0));
                }
            }
        }
        // Write phase: each view is touched only when its block's mask matched, using the values
        // read above.
        if ((dirtyFlags & 0x601L) != 0) {

            this.img.setVisibility(entityImgInt0JavaLangObjectNull1);
            com.fenberex.common.imagework.ImageWorkBinding.loadImageIfNotEmpty(this.img, entityImg);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            this.listFooter.setText(entityFooferStringGet);
            this.listFooter.setVisibility(entityFooferStringInt0JavaLangObjectNull1);
            this.mboundView13.setVisibility(entityFooferStringInt0JavaLangObjectNull1);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            this.listHeader.setText(entityHeaderStringGet);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            this.llHeader.setVisibility(entityHeaderInt8Int0JavaLangObjectNull1);
        }
        if ((dirtyFlags & 0x401L) != 0) {

            // The row's click listener and the includes' entity are set here, on replacement or
            // full invalidation.
            this.mboundView0.setOnClickListener(entityTypeInfoBeautyJavaLangObjectNullEntity);
            this.mboundView01.setEntity(entity);
            this.mboundView02.setEntity(entity);
        }
        if ((dirtyFlags & 0x501L) != 0) {

                com.selvarix.soyoungapp.main.home.search.bindmethod.SearchBaikeBindMethod.bindSimilarType(this.mboundView10, entityTypeInfoBeauty);
        }
        // The layout manager is set only on a full invalidation, that is the constructor's first
        // pass or a later invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.mboundView11, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear(0, false));
        }
        if ((dirtyFlags & 0x421L) != 0) {

            // The item binding and the list come from the same entity read, so the adapter always
            // sees a matching pair.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView11, entityProductItemView, entitySimilar_list, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
            this.mboundView9.setVisibility(entitySimilar_list_sizeInt0JavaLangObjectNull1);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            this.mboundView4.setVisibility(entityTypeInfoPartInt0JavaLangObjectNull1);
        }
        if ((dirtyFlags & 0x581L) != 0) {

            com.selvarix.soyoungapp.main.home.search.bindmethod.SearchBaikeBindMethod.bindProductInfo(this.mboundView5, entityTypeInfoBeauty, entityTypeInfoPart);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            this.mboundView7.setVisibility(entitySuitable_items_sizeInt0JavaLangObjectNull1);
            // The flow layout is refilled from suitable_items, which is null when the entity is
            // null.
            com.selvarix.soyoungapp.common.bindingcollectionadapter.FlowLayoutBindingAdapter.bindItemsFlow(this.mboundView8, entitySuitable_items);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            com.selvarix.soyoungapp.common.bindingcollectionadapter.FlowLayoutBindingAdapter.bindTextHighlight(this.summary, entitySummary);
            this.summary.setVisibility(entitySummaryInt0JavaLangObjectNull1);
        }
        // The includes run their own pending bindings in the same pass, after the entity was
        // handed to them above.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
