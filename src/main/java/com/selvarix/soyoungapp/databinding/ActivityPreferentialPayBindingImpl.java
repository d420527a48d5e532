/*
 * Concrete binding for the preferential-pay screen. It fills a 33-slot view array, wires click and
 * retry listeners from a PreferentialPayListener, and sets the weikuan texts, discount rate and
 * top bar from ObservableInt counters on the GoodListController singleton and from the model's
 * showOrder entity. Every source of change only sets a bit in mDirtyFlags and requests a rebind;
 * executeBindings later takes and clears those bits and refreshes just the views whose mask they
 * hit. Bit 0x100 means a full refresh; invalidateAll sets it, and the constructor calls
 * invalidateAll.
 */
package com.selvarix.soyoungapp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.goodlist.GoodListController;

public class ActivityPreferentialPayBindingImpl extends ActivityPreferentialPayBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 32 of the bindings array. Those views are only exposed as
        // fields, while the eleven views in slots 0 to 10, which this class writes to, have no
        // entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 11);
        sViewsWithIds.put(R.id.weikuan_left, 12);
        sViewsWithIds.put(R.id.sep, 13);
        sViewsWithIds.put(R.id.right_arrow, 14);
        sViewsWithIds.put(R.id.consume_amount_title, 15);
        sViewsWithIds.put(R.id.number, 16);
        sViewsWithIds.put(R.id.yuan, 17);
        sViewsWithIds.put(R.id.yuehui_ll, 18);
        sViewsWithIds.put(R.id.zhe, 19);
        sViewsWithIds.put(R.id.preferential_price, 20);
        sViewsWithIds.put(R.id.checkbox, 21);
        sViewsWithIds.put(R.id.topbar_line, 22);
        sViewsWithIds.put(R.id.ll_jine, 23);
        sViewsWithIds.put(R.id.amount, 24);
        sViewsWithIds.put(R.id.discount_title, 25);
        sViewsWithIds.put(R.id.extra_consumption_discount_amout, 26);
        sViewsWithIds.put(R.id.weikuan_discount_ll, 27);
        sViewsWithIds.put(R.id.topbar_line_2, 28);
        sViewsWithIds.put(R.id.real_pay_money_ll, 29);
        sViewsWithIds.put(R.id.real_pay_money, 30);
        sViewsWithIds.put(R.id.topbar_line_3, 31);
        sViewsWithIds.put(R.id.preferential_pay_what, 32);
    }
    /**
     * Slot 0, the layout's root view.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Slot 7 has no field in the parent class, so only this binding can reach it; it receives the
     * discount rate text.
     */
    @NonNull
    private final android.widget.TextView discountRateView;

    public ActivityPreferentialPayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots are needed because the highest index used, 32, belongs to
        // preferential_pay_what.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityPreferentialPayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches registration slots 0 to 4, which are used by
        // updateRegistration and decoded in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[24]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (com.fenberex.common.widget.SyEditText) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.selvarix.soyoungapp.common.ResultView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[9]
            , (com.fenberex.component_data.widget.TopBar) bindings[1]
            , (com.fenberex.common.widget.SyTextView) bindings[22]
            , (com.fenberex.common.widget.SyTextView) bindings[28]
            , (com.fenberex.common.widget.SyTextView) bindings[31]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            );
        // Every view in slots 0 to 10 has its tag reset to null here, from the chosen-goods row
        // through to the weikuan discount text.
        this.chooseWeikuan.setTag(null);
        this.consumeAmountLl.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.discountRateView = (android.widget.TextView) bindings[7];
        this.discountRateView.setTag(null);
        this.resultView.setTag(null);
        this.sureCommit.setTag(null);
        this.topBar.setTag(null);
        this.weikuanAmout.setTag(null);
        this.weikuanChoosed.setTag(null);
        this.weikuanCount.setTag(null);
        this.weikuanDiscountAmout.setTag(null);
        setRootTag(root);
        // Queues the first bind with the full-refresh bit, so every view is populated once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because every mask tested in
                // executeBindings includes 0x100. The other bits cannot add any work.
                mDirtyFlags = 0x100L;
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
        // Variable id 72 routes to setListener and 14 to setModel, and a value of the wrong type
        // fails the cast. Any other id returns false, so the caller knows the variable was not
        // taken.
        if (72 == variableId) {
            setListener((com.selvarix.soyoungapp.preferential_pay.listener.PreferentialPayListener) variable);
        }
        else if (14 == variableId) {
            setModel((com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.selvarix.soyoungapp.preferential_pay.listener.PreferentialPayListener Listener) {
        // The field is written before the bit is set, so the pass that sees 0x20 reads the new
        // listener. Because 0x20 appears only in mask 0x120, a listener change rewires the four
        // click and retry handlers and rereads no counters.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPayViewModel Model) {
        // Bit 0x40 hits only the 0x1c8 checks. A new model therefore rereads showOrder and the
        // discount rate, while the four counter blocks, whose masks lack 0x40, are skipped.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId is the slot number given to updateRegistration: 0 choosedCount, 1
        // discountNum, 2 choosedCountNum, 3 model.showOrder and 4 totalCount. An unknown slot
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeGoodListControllerGetInstanceChoosedCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeGoodListControllerGetInstanceDiscountNum((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeGoodListControllerGetInstanceChoosedCountNum((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelMEntity((com.selvarix.soyoungapp.preferential_pay.entity.ShowOrderEntity) object, fieldId);
            case 4 :
                return onChangeGoodListControllerGetInstanceTotalCount((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGoodListControllerGetInstanceChoosedCount(android.databinding.ObservableInt GoodListControllerGetInstanceChoosedCount, int fieldId) {
        // ObservableInt.set notifies with field id 0, so a new value marks bit 0x1. Returning true
        // reports that the change needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGoodListControllerGetInstanceDiscountNum(android.databinding.ObservableInt GoodListControllerGetInstanceDiscountNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGoodListControllerGetInstanceChoosedCountNum(android.databinding.ObservableInt GoodListControllerGetInstanceChoosedCountNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMEntity(com.selvarix.soyoungapp.preferential_pay.entity.ShowOrderEntity MEntity, int fieldId) {
        // A whole-object change (id 0) sets 0x8 and property id 7 sets 0x80; other property ids
        // are ignored. Both bits lie in mask 0x1c8, so either one refreshes the discount rate.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGoodListControllerGetInstanceTotalCount(android.databinding.ObservableInt GoodListControllerGetInstanceTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and brings another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener and the model are each read once into locals, so the whole pass works from
        // the same two values.
        com.selvarix.soyoungapp.preferential_pay.listener.PreferentialPayListener listener = mListener;
        android.databinding.ObservableInt goodListControllerGetInstanceChoosedCount = null;
        java.lang.String modelShowOrderDiscountRate = null;
        com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPayViewModel model = mModel;
        int goodListControllerGetInstanceChoosedCountJavaLangInteger = 0;
        java.lang.String goodListControllerGetInstanceChoosedCountJavaLangString = null;
        android.databinding.ObservableInt goodListControllerGetInstanceDiscountNum = null;
        int goodListControllerGetInstanceDiscountNumInt = 0;
        java.lang.String goodListControllerGetInstanceChoosedCountNumJavaLangStringJavaLangString = null;
        android.databinding.ObservableInt goodListControllerGetInstanceChoosedCountNum = null;
        int goodListControllerGetInstanceChoosedCountNumInt = 0;
        android.databinding.ObservableInt goodListControllerGetInstanceTotalCount = null;
        int goodListControllerGetInstanceTotalCountInt = 0;
        com.selvarix.soyoungapp.preferential_pay.entity.ShowOrderEntity modelShowOrder = null;
        java.lang.String goodListControllerGetInstanceTotalCountJavaLangString = null;
        java.lang.String goodListControllerGetInstanceTotalCountJavaLangStringGoodListControllerGetInstanceTotalCountJavaLangStringSringValueOfValueOf = null;
        android.view.View.OnClickListener listenerChooseGoodsListener = null;
        android.view.View.OnClickListener listenerNumberFocusListener = null;
        int goodListControllerGetInstanceChoosedCountNumInt1 = 0;
        android.view.View.OnClickListener listenerPayListener = null;
        com.selvarix.soyoungapp.common.ResultView.RetryListener listenerRetryListener = null;
        int goodListControllerGetInstanceChoosedCountNumGoneViewVISIBLEViewGONE = 0;

        // Runs on a listener change or a full refresh. With a null listener all four handlers stay
        // null, so the views are left without click or retry handlers.
        if ((dirtyFlags & 0x120L) != 0) {


                // read listener.chooseGoodsListener
                listenerChooseGoodsListener = ((listener) != null) ? listener.chooseGoodsListener : null;
                // read listener.payListener
                listenerPayListener = ((listener) != null) ? listener.payListener : null;
                // read listener.retryListener
                listenerRetryListener = ((listener) != null) ? listener.retryListener : null;
                // read listener.numberFocusListener
                listenerNumberFocusListener = ((listener) != null) ? listener.numberFocusListener : null;
        }
        // 0x1df is every bit except 0x20, so a change to the listener alone skips all data reads.
        if ((dirtyFlags & 0x1dfL) != 0) {


            if ((dirtyFlags & 0x101L) != 0) {

                    // read GoodListController.getInstance().choosedCount
                    goodListControllerGetInstanceChoosedCount = GoodListController.getInstance().choosedCount;
                    updateRegistration(0, goodListControllerGetInstanceChoosedCount);

                    if (goodListControllerGetInstanceChoosedCount != null) {
                        // read GoodListController.getInstance().choosedCount.get()
                        goodListControllerGetInstanceChoosedCountJavaLangInteger = goodListControllerGetInstanceChoosedCount.get();
                    }


                    // read String.valueOf(GoodListController.getInstance().choosedCount.get())
                    goodListControllerGetInstanceChoosedCountJavaLangString = java.lang.String.valueOf(goodListControllerGetInstanceChoosedCountJavaLangInteger);
            }
            if ((dirtyFlags & 0x102L) != 0) {

                    // read GoodListController.getInstance().discountNum
                    goodListControllerGetInstanceDiscountNum = GoodListController.getInstance().discountNum;
                    updateRegistration(1, goodListControllerGetInstanceDiscountNum);

                    if (goodListControllerGetInstanceDiscountNum != null) {
                        // read GoodListController.getInstance().discountNum.get()
                        goodListControllerGetInstanceDiscountNumInt = goodListControllerGetInstanceDiscountNum.get();
                    }
            }
            if ((dirtyFlags & 0x104L) != 0) {

                    // read GoodListController.getInstance().choosedCountNum
                    goodListControllerGetInstanceChoosedCountNum = GoodListController.getInstance().choosedCountNum;
                    updateRegistration(2, goodListControllerGetInstanceChoosedCountNum);

                    if (goodListControllerGetInstanceChoosedCountNum != null) {
                        // read GoodListController.getInstance().choosedCountNum.get()
                        goodListControllerGetInstanceChoosedCountNumInt = goodListControllerGetInstanceChoosedCountNum.get();
                    }


                    // read String.valueOf(GoodListController.getInstance().choosedCountNum.get())
                    goodListControllerGetInstanceChoosedCountNumJavaLangStringJavaLangString = java.lang.String.valueOf(goodListControllerGetInstanceChoosedCountNumInt);


                    // read (GoodListController.getInstance().choosedCountNum.get()) == (0)
                    goodListControllerGetInstanceChoosedCountNumInt1 = ((goodListControllerGetInstanceChoosedCountNumInt) == (0)) ? 1 : 0;
            }
            if ((dirtyFlags & 0x104L) != 0) {
                if(goodListControllerGetInstanceChoosedCountNumInt1 != 0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }


                    // read (GoodListController.getInstance().choosedCountNum.get()) == (0) ? View.GONE : View.VISIBLE
                    goodListControllerGetInstanceChoosedCountNumGoneViewVISIBLEViewGONE = ((goodListControllerGetInstanceChoosedCountNumInt1 != 0) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x110L) != 0) {

                    // read GoodListController.getInstance().totalCount
                    goodListControllerGetInstanceTotalCount = GoodListController.getInstance().totalCount;
                    updateRegistration(4, goodListControllerGetInstanceTotalCount);

                    if (goodListControllerGetInstanceTotalCount != null) {
                        // read GoodListController.getInstance().totalCount.get()
                        goodListControllerGetInstanceTotalCountInt = goodListControllerGetInstanceTotalCount.get();
                    }


                    // read String.valueOf(GoodListController.getInstance().totalCount.get())
                    goodListControllerGetInstanceTotalCountJavaLangString = java.lang.String.valueOf(goodListControllerGetInstanceTotalCountInt);


                    // read String.valueOf(GoodListController.getInstance().totalCount.get()) + String.valueOf('）')
                    goodListControllerGetInstanceTotalCountJavaLangStringGoodListControllerGetInstanceTotalCountJavaLangStringSringValueOfValueOf = (goodListControllerGetInstanceTotalCountJavaLangString) + (java.lang.String.valueOf('）'));
            }
            if ((dirtyFlags & 0x1c8L) != 0) {

                    // A null model leaves showOrder null. updateRegistration(3, null) then stops
                    // observing the previous entity, and a null rate reaches bindDiscountRate.
                    if (model != null) {
                        // read model.showOrder
                        modelShowOrder = model.showOrder;
                    }
                    // Registering after the read keeps slot 3 on the current model's showOrder, so
                    // replacing the model or its showOrder moves the observation with it.
                    updateRegistration(3, modelShowOrder);


                    if (modelShowOrder != null) {
                        // read model.showOrder.discount_rate
                        modelShowOrderDiscountRate = modelShowOrder.getDiscount_rate();
                    }
            }
        }
        if ((dirtyFlags & 0x120L) != 0) {

            // Each click target gets exactly the handler read from the listener in this pass,
            // which may be null.
            this.chooseWeikuan.setOnClickListener(listenerChooseGoodsListener);
            this.consumeAmountLl.setOnClickListener(listenerNumberFocusListener);
            this.resultView.setRetryListener(listenerRetryListener);
            this.sureCommit.setOnClickListener(listenerPayListener);
        }
        if ((dirtyFlags & 0x1c8L) != 0) {

            // The raw discount_rate string is handed to the bind method, which decides how it is
            // displayed.
            com.selvarix.soyoungapp.preferential_pay.bindmethod.BindMethod.bindDiscountRate(this.discountRateView, modelShowOrderDiscountRate);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // These texts and the back icon come from resources and never change, so they are set
            // only on a full refresh.
            this.topBar.setCenterTitle(this.topBar.getResources().getString(R.string.preferential_pay));
            this.topBar.setLeftImg(getDrawableFromResource(this.topBar, R.drawable.top_back_b));
            this.topBar.setRightText(this.topBar.getResources().getString(R.string.preferential_explain));
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // Visibility and text both come from choosedCountNum and share mask 0x104, so they
            // always change together.
            this.weikuanAmout.setVisibility(goodListControllerGetInstanceChoosedCountNumGoneViewVISIBLEViewGONE);
            com.selvarix.soyoungapp.utils.FenAndYuanUtilsBindMethod.fen2YuanWeiKuanDicount(this.weikuanAmout, goodListControllerGetInstanceChoosedCountNumJavaLangStringJavaLangString);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // Shows the plain decimal string of choosedCount.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weikuanChoosed, goodListControllerGetInstanceChoosedCountJavaLangString);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.weikuanCount, goodListControllerGetInstanceTotalCountJavaLangStringGoodListControllerGetInstanceTotalCountJavaLangStringSringValueOfValueOf);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            // The int itself is passed on, so any formatting is left to the called method.
            com.selvarix.soyoungapp.utils.FenAndYuanUtilsBindMethod.fen2YuanWithYuanDiscountQu0(this.weikuanDiscountAmout, goodListControllerGetInstanceDiscountNumInt);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
