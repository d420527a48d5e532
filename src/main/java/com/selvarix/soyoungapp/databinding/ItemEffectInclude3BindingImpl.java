/*
 * Fills one effect-list row from an ItemEffectEntity. Crowd, the price range with its unit,
 * company and authtime each get formatted text, and each of those rows' LinearLayouts is hidden
 * when its source string is empty. Setting the entity, or a reported change to one of its observed
 * properties, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose mask overlaps them. Bit 0x80 forces every
 * view to refresh, so invalidateAll, called at the end of construction, guarantees a complete
 * first pass.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;

public class ItemEffectInclude3BindingImpl extends ItemEffectInclude3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so the layout has no included layouts and no views looked up by
        // ID; mapBindings finds all ten views through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1, 3, 6 and 8 only ever receive visibility, while 2, 4, 5, 7 and 9 only receive
     * text; mboundView0 is the root and is never updated.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.fenberex.common.widget.BaikeTextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView4;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final com.fenberex.common.widget.BaikeTextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final com.fenberex.common.widget.BaikeTextView mboundView9;

    public ItemEffectInclude3BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 matches indices 0 to 9, which the private constructor reads one by
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemEffectInclude3BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the entity, registered as field 0 in
        // setEntity.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been captured in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.fenberex.common.widget.BaikeTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.fenberex.common.widget.SyTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.fenberex.common.widget.SyTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.fenberex.common.widget.BaikeTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.fenberex.common.widget.BaikeTextView) bindings[9];
        this.mboundView9.setTag(null);
        // The root is linked to this binding, and invalidateAll runs only after every view field
        // is assigned, since the rebind it requests writes to them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the bits rather than ORing them in, which discards the
                // initial all-ones value; 0x80 alone is enough because every update mask in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone 0x80 from invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 65 (entity) is handled; any other id leaves the binding untouched and
        // reports false to the caller.
        boolean variableSet = true;
        // 65: entity
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity Entity) {
        // The change listener moves from the previous entity to this one, or is dropped when
        // Entity is null, so property notifications reach onFieldChange as local field 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x1 is part of every update mask, so a new entity refreshes all rows.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Maps entity property ids to dirty bits: 0 (the whole object) to 0x1, 2 to crowd 0x2, 4 to
     * price_min 0x4, 28 to price_max 0x8, 56 to price_unit 0x10, 108 to company 0x20, and 12 to
     * authtime 0x40. Returning true requests a rebind, while an unlisted id returns false and
     * nothing is redrawn.
     */
    private boolean onChangeEntity(com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity Entity, int fieldId) {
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
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The entity is read once, so every row in this pass uses the same reference even if
        // setEntity runs meanwhile.
        ItemEffectEntity entity = mEntity;
        java.lang.String priceText = null;
        int priceVisibility = 0;
        java.lang.String crowdText = null;
        int crowdVisibility = 0;
        java.lang.String priceUnit = null;
        boolean priceUnitEmpty = false;
        java.lang.String companyText = null;
        int companyVisibility = 0;
        java.lang.String authtimeText = null;
        int authtimeVisibility = 0;
        java.lang.String unitText = null;
        // Defaults above stay in place for groups whose mask missed, but each view write below is
        // guarded by the same mask, so a default is never pushed to a view.
        if ((dirtyFlags & 0xffL) != 0) {

            // Mask 0x8d is entity 0x1 plus price_min 0x4 plus price_max 0x8 plus 0x80, so a change
            // to either end of the range rebuilds the price text.
            if ((dirtyFlags & 0x8dL) != 0) {
                java.lang.String priceMin = null;
                java.lang.String priceMax = null;
                if (entity != null) {
                    priceMax = entity.getPrice_max();
                    priceMin = entity.getPrice_min();
                }

                    // read String.format(R.string.format_num, price_min, price_max)
                    priceText = java.lang.String.format(mboundView4.getResources().getString(R.string.format_num), priceMin, priceMax);
                // The nested mask 0x85 leaves out price_max, so visibility follows price_min
                // alone: price_min "" with price_max "500" still hides mboundView3. Because 0x85
                // is a subset of 0x8d, the nesting never skips this check.
                if ((dirtyFlags & 0x85L) != 0) {
                    boolean priceMinEmpty = TextUtils.isEmpty(priceMin);
                    if (priceMinEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }

                    // read TextUtils.isEmpty(price_min) ? View.GONE : View.VISIBLE
                    priceVisibility = priceMinEmpty ? View.GONE : View.VISIBLE;
                }
            }
            // Mask 0x83 is entity plus crowd plus 0x80.
            if ((dirtyFlags & 0x83L) != 0) {

                    // read entity == null ? null : entity.crowd
                    java.lang.String crowd = (entity == null) ? null : entity.getCrowd();
                    // TextUtils.isEmpty treats null and "" alike, so a null entity or a missing
                    // crowd hides mboundView1.
                    boolean crowdEmpty = TextUtils.isEmpty(crowd);
                    // read String.format(R.string.format_crowd, crowd)
                    crowdText = java.lang.String.format(mboundView2.getResources().getString(R.string.format_crowd), crowd);
                if (crowdEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }

                    // read TextUtils.isEmpty(crowd) ? View.GONE : View.VISIBLE
                    crowdVisibility = crowdEmpty ? View.GONE : View.VISIBLE;
            }
            // Mask 0x91 is entity plus price_unit plus 0x80; only the raw unit and its emptiness
            // are captured here, and the displayed text is chosen after this block.
            if ((dirtyFlags & 0x91L) != 0) {

                    // read entity == null ? null : entity.price_unit
                    priceUnit = (entity == null) ? null : entity.getPrice_unit();
                    priceUnitEmpty = TextUtils.isEmpty(priceUnit);
                if (priceUnitEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Mask 0xa1 is entity plus company plus 0x80; an empty company hides mboundView6.
            if ((dirtyFlags & 0xa1L) != 0) {

                    // read entity == null ? null : entity.company
                    java.lang.String company = (entity == null) ? null : entity.getCompany();
                    boolean companyEmpty = TextUtils.isEmpty(company);
                    // read String.format(R.string.format_company, company)
                    companyText = java.lang.String.format(mboundView7.getResources().getString(R.string.format_company), company);
                if (companyEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }

                    // read TextUtils.isEmpty(company) ? View.GONE : View.VISIBLE
                    companyVisibility = companyEmpty ? View.GONE : View.VISIBLE;
            }
            // Mask 0xc1 is entity plus authtime plus 0x80; an empty authtime hides mboundView8.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read entity == null ? null : entity.authtime
                    java.lang.String authtime = (entity == null) ? null : entity.getAuthtime();
                    // read String.format(R.string.format_authtime, authtime)
                    authtimeText = java.lang.String.format(mboundView9.getResources().getString(R.string.format_authtime), authtime);
                    boolean authtimeEmpty = TextUtils.isEmpty(authtime);
                if (authtimeEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }

                    // read TextUtils.isEmpty(authtime) ? View.GONE : View.VISIBLE
                    authtimeVisibility = authtimeEmpty ? View.GONE : View.VISIBLE;
            }
        }
        // This sits outside the 0xff block but reads priceUnit and priceUnitEmpty, which are set
        // under the same 0x91 mask. A null or empty unit falls back to the R.string.unit text;
        // otherwise the entity's unit is shown unchanged.
        if ((dirtyFlags & 0x91L) != 0) {
                // read TextUtils.isEmpty(price_unit) ? R.string.unit : price_unit
                unitText = priceUnitEmpty ? mboundView5.getResources().getString(R.string.unit) : priceUnit;
        }
        // Each group writes only when its own mask matched; for example, a lone company change
        // (0x20) touches only mboundView6 and mboundView7.
        if ((dirtyFlags & 0x83L) != 0) {
            // Visibility goes to the container, while the text goes to the view at the next index.
            this.mboundView1.setVisibility(crowdVisibility);
            this.mboundView2.setText(crowdText);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.mboundView3.setVisibility(priceVisibility);
        }
        if ((dirtyFlags & 0x8dL) != 0) {
            this.mboundView4.setText(priceText);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.mboundView5.setText(unitText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.mboundView6.setVisibility(companyVisibility);
            this.mboundView7.setText(companyText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView8.setVisibility(authtimeVisibility);
            this.mboundView9.setText(authtimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.crowd
        flag 2 (0x4L): entity.price_min
        flag 3 (0x8L): entity.price_max
        flag 4 (0x10L): entity.price_unit
        flag 5 (0x20L): entity.company
        flag 6 (0x40L): entity.authtime
        flag 7 (0x80L): null
    flag mapping end*/
}
