/*
 * Fills a detail row from an ItemBaikeEntity. It sets a crowd line formatted from format_crowd,
 * hidden when crowd is empty, and a price text formatted from price_min and price_max. A unit text
 * falls back to the unit string resource, and a unit layout's visibility depends on info_type and
 * whether price_min is empty. Seven input bits (entity, crowd, info_type, price_min, price_max,
 * price_unit, invalidate) decide in executeBindings which values are recomputed and which views
 * are written. setEntity and onChangeEntity only set bits and request a rebind. Format and
 * fallback strings are read through the views' Resources at bind time.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.common.util.BooleanUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public class ItemBaikeSearcheAllInclude3BindingImpl extends ItemBaikeSearcheAllInclude3Binding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout crowdLayout;
    /**
     * Receives crowdText.
     */
    @NonNull
    private final com.fenberex.common.widget.BaikeTextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout unitLayout;
    @NonNull
    private final com.fenberex.common.widget.SyTextView priceView;
    @NonNull
    private final com.fenberex.common.widget.SyTextView unitView;

    public ItemBaikeSearcheAllInclude3BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged views are collected, index 0 being the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemBaikeSearcheAllInclude3BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, the entity. All six views are kept as private fields, not passed to
        // the base class.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared before the root is tagged with this binding. invalidateAll
        // then queues the first full bind.
        this.rootLayout.setTag(null);
        this.crowdLayout = (android.widget.LinearLayout) bindings[1];
        this.crowdLayout.setTag(null);
        this.mboundView2 = (com.fenberex.common.widget.BaikeTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.unitLayout = (android.widget.LinearLayout) bindings[3];
        this.unitLayout.setTag(null);
        this.priceView = (com.fenberex.common.widget.SyTextView) bindings[4];
        this.priceView.setTag(null);
        this.unitView = (com.fenberex.common.widget.SyTextView) bindings[5];
        this.unitView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask (0x43, 0x4d, 0x59, 0x61 and the read mask 0x5d), so
                // it refreshes everything; earlier bits are overwritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setEntity, field change or invalidation until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 65 goes to setEntity. Any other id returns false; a value of the wrong type
        // fails the cast.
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
        // Registers the entity as local field 0 so its property changes come back through
        // onFieldChange.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x1 is in every mask, so replacing the entity, even with null, recomputes all
            // values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration. A true result tells the base class to schedule
                // a rebind.
                return onChangeEntity((com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity Entity, int fieldId) {
        // Field ids map to bits: 0 to 0x1 (everything), 2 to 0x2 (crowd, mask 0x43), and 29 to 0x4
        // (unit layout, mask 0x4d). 4 maps to 0x8 (price text and unit layout), 28 to 0x10 (price
        // text, mask 0x59), and 56 to 0x20 (unit text, mask 0x61). Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 56) {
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
        // Snapshot and reset happen together under the lock, so changes during the bind leave bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBaikeEntity entity = mEntity;
        java.lang.String priceText = null;
        java.lang.String crowdText = null;
        java.lang.String entityPriceUnit = null;
        java.lang.String unitText = null;
        boolean priceUnitEmpty = false;
        int crowdLayoutVisibility = 0;
        int unitLayoutVisibility = 0;

        // 0x7f is the union of all seven input bits; when none is set, no entity value is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            java.lang.String entityPriceMax = null;
            // price_max feeds only the price text. Mask 0x59 is entity 0x1, price_min 0x8,
            // price_max 0x10 and invalidate 0x40.
            if ((dirtyFlags & 0x59L) != 0 && entity != null) {
                // read entity.price_max
                entityPriceMax = entity.getPrice_max();
            }
            boolean priceMinEmpty = false;
            // 0x5d adds info_type's bit 0x4 to 0x59 because the unit-layout check also needs
            // priceMinEmpty, taken from this same read.
            if ((dirtyFlags & 0x5dL) != 0) {
                // read entity.price_min
                java.lang.String entityPriceMin = entity != null ? entity.getPrice_min() : null;
                if ((dirtyFlags & 0x59L) != 0) {
                    // Both values are handed to the format resource as they are; with a null
                    // entity both are null.
                    priceText = java.lang.String.format(priceView.getResources().getString(R.string.format_num), entityPriceMin, entityPriceMax);
                }
                if ((dirtyFlags & 0x4dL) != 0) {
                    // TextUtils.isEmpty treats both null and "" as empty.
                    priceMinEmpty = TextUtils.isEmpty(entityPriceMin);
                }
            }
            // Mask 0x43 is entity 0x1, crowd 0x2 and invalidate 0x40.
            if ((dirtyFlags & 0x43L) != 0) {
                // read entity.crowd
                java.lang.String entityCrowd = entity != null ? entity.getCrowd() : null;
                boolean crowdEmpty = TextUtils.isEmpty(entityCrowd);
                // The text is formatted and set even when crowd is empty; only crowdLayout's
                // visibility changes.
                crowdText = java.lang.String.format(mboundView2.getResources().getString(R.string.format_crowd), entityCrowd);
                if((dirtyFlags & 0x43L) != 0) {
                    if(crowdEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // For example, crowd null or "" gives GONE, and any non-empty crowd gives VISIBLE.
                crowdLayoutVisibility = crowdEmpty ? View.GONE : View.VISIBLE;
            }
            // Mask 0x61 is entity 0x1, price_unit 0x20 and invalidate 0x40.
            if ((dirtyFlags & 0x61L) != 0) {
                // read entity.price_unit
                entityPriceUnit = entity != null ? entity.getPrice_unit() : null;
                priceUnitEmpty = TextUtils.isEmpty(entityPriceUnit);
                if((dirtyFlags & 0x61L) != 0) {
                    if(priceUnitEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // A null info_type yields false without calling equals. Otherwise it must equal the
            // R.string.two text exactly.
            if ((dirtyFlags & 0x4dL) != 0) {
                // read entity.info_type
                java.lang.String entityInfoType = entity != null ? entity.getInfo_type() : null;
                // shown only for info type "two" entries without a minimum price
                boolean showUnitLayout = BooleanUtils.allTrue(entityInfoType != null ? entityInfoType.equals(unitLayout.getResources().getString(R.string.two)) : false, priceMinEmpty);
                if((dirtyFlags & 0x4dL) != 0) {
                    if(showUnitLayout) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // For example, info_type equal to that string with an empty price_min gives
                // VISIBLE; a non-empty price_min gives GONE.
                unitLayoutVisibility = showUnitLayout ? View.VISIBLE : View.GONE;
            }
        }
        // priceUnitEmpty and entityPriceUnit are filled under this same 0x61 mask, so they are
        // current here. For example, price_unit "box" shows "box", while null or "" shows the unit
        // resource.
        if ((dirtyFlags & 0x61L) != 0) {
            // fall back to the default unit when the entity has none
            unitText = priceUnitEmpty ? unitView.getResources().getString(R.string.unit) : entityPriceUnit;
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // Visibility and text are written together because both come from the crowd read.
            this.crowdLayout.setVisibility(crowdLayoutVisibility);
            this.mboundView2.setText(crowdText);
        }
        if ((dirtyFlags & 0x4dL) != 0) {
            // Only visibility is bound on unitLayout; its children are written separately under
            // their own masks.
            this.unitLayout.setVisibility(unitLayoutVisibility);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            // Written only when price_min, price_max, the entity or invalidation changed.
            this.priceView.setText(priceText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Written only when price_unit, the entity or invalidation changed.
            this.unitView.setText(unitText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.crowd
        flag 2 (0x4L): entity.info_type
        flag 3 (0x8L): entity.price_min
        flag 4 (0x10L): entity.price_max
        flag 5 (0x20L): entity.price_unit
        flag 6 (0x40L): null
        flag 7 (0x80L): entity.price_unit is not empty
        flag 8 (0x100L): entity.price_unit is empty
        flag 9 (0x200L): unit layout hidden
        flag 10 (0x400L): unit layout shown
        flag 11 (0x800L): entity.crowd is not empty
        flag 12 (0x1000L): entity.crowd is empty
    flag mapping end*/
}
