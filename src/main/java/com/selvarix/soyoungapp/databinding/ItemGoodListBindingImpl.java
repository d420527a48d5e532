/*
 * Binds a GoodEntity to a row with a checkbox, a cover image and three text views. isChoosed
 * drives the checkbox, img_cover goes to an image helper, title is plain text, and money and
 * balance_discount_money go through two helper methods. Slot 0 observes the entity and slot 1
 * observes the ObservableBoolean held in its isChoosed field, and onFieldChange turns their
 * notifications into bits in mDirtyFlags. executeBindings takes and clears those bits under the
 * lock, then rereads and rewrites only the affected views.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.selvarix.soyoungapp.R;

public class ItemGoodListBindingImpl extends ItemGoodListBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The balance_discount_tip view is found by id into slot 6 and passed as the first view to
        // the parent constructor; nothing is bound to it here.
        sViewsWithIds.put(R.id.balance_discount_tip, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView3;
    @NonNull
    private final com.fenberex.common.widget.SyTextView mboundView4;
    @NonNull
    private final com.fenberex.common.widget.SyTwoStyleTextView mboundView5;

    public ItemGoodListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, are mapped: the root, the checkbox, the image, three text views and
        // the tip found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemGoodListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots are reserved: 0 for the entity and 1 for its isChoosed field.
        super(bindingComponent, root, 2
            , (com.fenberex.common.widget.SyTextView) bindings[6]
            , (CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.checkbox.setTag(null);
        this.ivGoods.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.fenberex.common.widget.SyTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.fenberex.common.widget.SyTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.fenberex.common.widget.SyTwoStyleTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask used in executeBindings, so it forces all five view
                // updates.
                mDirtyFlags = 0x40L;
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
        // Id 65 is the only variable accepted; any other id returns false.
        if (65 == variableId) {
            setEntity((com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity Entity) {
        // Only slot 0 is moved here; slot 1 is re-registered in executeBindings, because bit 0x1
        // is part of the checkbox mask.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity) object, fieldId);
            case 1 :
                return onChangeEntityIsChoosed((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity Entity, int fieldId) {
        // Field id 0 means the whole entity changed; ids 53, 104, 116 and 57 set the bits the flag
        // table lists as img_cover, title, money and balance_discount_money. Other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 104) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityIsChoosed(android.databinding.ObservableBoolean EntityIsChoosed, int fieldId) {
        // Bit 0x2 appears only in mask 0x43, so a toggle of the choice rebinds just the checkbox.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared together, so changes made during the view writes trigger a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityMoney = null;
        java.lang.String entityBalanceDiscountMoney = null;
        boolean entityIsChoosedGet = false;
        com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity entity = mEntity;
        java.lang.String entityImgCover = null;
        android.databinding.ObservableBoolean entityIsChoosed = null;
        java.lang.String entityTitle = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x43 is entity, isChoosed and invalidate-all. Registration runs every time this
            // branch runs, so if the entity is replaced or its isChoosed field holds a different
            // object, slot 1 follows the current one.
            if (((dirtyFlags & 0x43L) != 0)) {

                    if (entity != null) {
                        // read entity.isChoosed
                        entityIsChoosed = entity.isChoosed;
                    }
                    updateRegistration(1, entityIsChoosed);


                    // With a null entity or a null isChoosed, entityIsChoosedGet stays false and
                    // the checkbox is set unchecked.
                    if (entityIsChoosed != null) {
                        // read entity.isChoosed.get()
                        entityIsChoosedGet = entityIsChoosed.get();
                    }
            }
            // Each remaining read uses its own bit plus 0x1 and 0x40, e.g. 0x51 for money.
            // dirtyFlags 0x20 alone (balance_discount_money changed) matches only 0x61, so only
            // that value is reread and only mboundView5 is rewritten.
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (entity != null) {
                        // read entity.money
                        entityMoney = entity.getMoney();
                    }
            }
            if (((dirtyFlags & 0x49L) != 0)) {
                    if (entity != null) {
                        // read entity.title
                        entityTitle = entity.getTitle();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {
                    if (entity != null) {
                        // read entity.img_cover
                        entityImgCover = entity.getImg_cover();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (entity != null) {
                        // read entity.balance_discount_money
                        entityBalanceDiscountMoney = entity.getBalance_discount_money();
                    }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, entityIsChoosedGet);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The cover string, null when the entity is null, is passed to the image helper with
            // ivGoods and the constant 3.
            com.fenberex.common.imagework.ImageWorkBinding.loadRadiusImage(this.ivGoods, entityImgCover, 3);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.mboundView3.setText(entityTitle);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The raw money string is handed to the helper together with mboundView4; the text is
            // not set here directly.
            com.selvarix.soyoungapp.utils.FenAndYuanUtilsBindMethod.fen2YuanWithMoneyQu0(this.mboundView4, entityMoney);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.selvarix.soyoungapp.utils.FenAndYuanUtilsBindMethod.fen2YuanQu0(this.mboundView5, entityBalanceDiscountMoney);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.isChoosed
        flag 2 (0x4L): entity.img_cover
        flag 3 (0x8L): entity.title
        flag 4 (0x10L): entity.money
        flag 5 (0x20L): entity.balance_discount_money
        flag 6 (0x40L): null
    flag mapping end*/
}
