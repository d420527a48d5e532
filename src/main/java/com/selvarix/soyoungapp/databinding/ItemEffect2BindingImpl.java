/*
 * Binds one ItemEffectEntity to the item_effect_2 layout. The entity's img goes to an image view
 * through ImageWorkBinding and its summary to a text view. Its feature becomes formatted text
 * whose container is hidden when the feature is empty, while two included layouts receive the
 * whole entity. setEntity and the entity's property callbacks set bits in mDirtyFlags and request
 * a rebind; executeBindings takes and clears the bits and updates only the views each bit affects.
 * Included bindings are invalidated, given the lifecycle owner and executed in the same pass.
 */
package com.selvarix.soyoungapp.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.imagework.ImageWorkBinding;
import com.fenberex.common.widget.BaikeTextView;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;

public class ItemEffect2BindingImpl extends ItemEffect2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eight slots: root, inner layout, summary text, feature container, feature
        // text, image and the two includes. The includes sit inside slot 1 and land in slots 6 and
        // 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[] { "item_effect_include_type2", "item_effect_include3" },
                new int[] { 6, 7 },
                new int[] { R.layout.item_effect_include_type2, R.layout.item_effect_include3 });
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final BaikeTextView mboundView4;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final ItemEffectIncludeType2Binding mboundView11;
    @Nullable
    private final ItemEffectInclude3Binding mboundView12;

    public ItemEffect2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemEffect2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 and 2 are handed to the base class, which keeps them as the public img and
        // summary fields.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (SyTextView) bindings[2]
        );
        this.img.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ItemEffectIncludeType2Binding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (ItemEffectInclude3Binding) bindings[7];
        setContainedBinding(this.mboundView12);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (BaikeTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.summary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. It matches every mask in executeBindings, so the
                // next pass refreshes all views and the includes.
                mDirtyFlags = 0x10L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 65: binding id of the entity variable
        if (65 == variableId) {
            setEntity((ItemEffectEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable ItemEffectEntity Entity) {
        // Moves the property listener from the old entity to the new one as local field 0. Changes
        // then come back through onFieldChange with one of the field ids below.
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
        // The includes get the same owner, so they observe on the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((ItemEffectEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(ItemEffectEntity Entity, int fieldId) {
        // 0: every property of the entity changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 110: the entity's summary changed
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 41: the entity's feature changed
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 101: the entity's image changed
        else if (fieldId == 101) {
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
            // Copy and clear under the lock, so any bit set while views are being updated triggers
            // a further pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingfeatureIsEmptyIntVis4 = 0;
        java.lang.String androidDatabindingsummaryString = null;
        java.lang.String androidDatabindingfeatureElvis5 = null;
        java.lang.String androidDatabindingimgString = null;
        boolean androidTextTextUtilssplitFeatureIsEmpty3 = false;
        com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity entity = mEntity;
        java.lang.String StringFormatandroiddatabindingfeatureElvis = null;

        // 0x1f covers the five base bits. Each masked block below combines one property bit with
        // entity (0x1) and invalidate-all (0x10); for example, 0x19 is entity, img and
        // invalidate-all.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (((dirtyFlags & 0x19L) != 0)) {

                    if (entity != null) {
                        // read Entity.img
                        androidDatabindingimgString = entity.getImg();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (entity != null) {
                        // read Entity.summary
                        androidDatabindingsummaryString = entity.getSummary();
                    }
            }
            // When feature is affected, it is read (null with no entity), tested with
            // TextUtils.isEmpty, turned into a visibility and formatted into the feature text.
            if (((dirtyFlags & 0x15L) != 0)) {

                    if (entity != null) {
                        // read Entity.feature
                        androidDatabindingfeatureElvis5 = entity.getFeature();
                    }


                    // read TextUtils.isEmpty(Entity.feature)
                    androidTextTextUtilssplitFeatureIsEmpty3 = android.text.TextUtils.isEmpty(androidDatabindingfeatureElvis5);
                if((dirtyFlags & 0x15L) != 0) {
                    if(androidTextTextUtilssplitFeatureIsEmpty3) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read TextUtils.isEmpty(Entity.feature) ? 8 : 0
                    androidDatabindingfeatureIsEmptyIntVis4 = androidTextTextUtilssplitFeatureIsEmpty3 ? 8 : 0;


                    // read String.format(@string/format_feature, Entity.feature)
                    StringFormatandroiddatabindingfeatureElvis = java.lang.String.format(mboundView4.getResources().getString(R.string.format_feature), androidDatabindingfeatureElvis5);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // img is null when there is no entity; the null or empty case is left to
                // loadImageIfNotEmpty.
                com.fenberex.common.imagework.ImageWorkBinding.loadImageIfNotEmpty(this.img, androidDatabindingimgString);
        }
        // Includes get the entity only when it was replaced or everything was invalidated (0x11).
        // A change to summary, feature or img alone does not touch them.
        if ((dirtyFlags & 0x11L) != 0) {

                this.mboundView11.setEntity(entity);
                this.mboundView12.setEntity(entity);
        }
        // Example: a feature-only change leaves the flags at 0x4. 0x4 & 0x15 updates the
        // visibility and feature text, while 0x4 & 0x13 and 0x4 & 0x19 are 0, so summary and image
        // keep their values.
        if ((dirtyFlags & 0x15L) != 0) {

                this.mboundView3.setVisibility(androidDatabindingfeatureIsEmptyIntVis4);
                this.mboundView4.setText(StringFormatandroiddatabindingfeatureElvis);
        }
        if ((dirtyFlags & 0x13L) != 0) {

                this.summary.setText(androidDatabindingsummaryString);
        }
        // Runs the includes' own pending bindings, including the entity they were just given.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Entity
        flag 1 (0x2L): Entity.summary
        flag 2 (0x4L): Entity.feature
        flag 3 (0x8L): Entity.img
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): TextUtils.isEmpty(Entity.feature) is false
        flag 6 (0x40L): TextUtils.isEmpty(Entity.feature) is true
    flag mapping end*/
}
