/*
 * Declares the view fields and the two bindable variables for the activity_preferential_pay
 * layout: a PreferentialPayListener and a PreferentialPayViewModel. Their setters are left to a
 * concrete subclass. Every static inflate and bind method passes that one layout id to
 * DataBindingUtil or ViewDataBinding, using the default binding component when none is given.
 * Callers inflate or bind first, then hand in the listener and the model through the setters.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.common.ResultView;
import com.selvarix.soyoungapp.preferential_pay.listener.PreferentialPayListener;
import com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPayViewModel;

/**
 * Subclasses must pass the view references in the constructor's parameter order and must implement
 * setListener and setModel. The getters only return the protected fields that those setters fill.
 */
public abstract class ActivityPreferentialPayBinding extends ViewDataBinding {
    /**
     * Each view field is final and is assigned once in the constructor. They are annotated
     * non-null, so a subclass is expected to pass a real view for every parameter.
     */
    @NonNull
    public final TextView amount;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final RelativeLayout chooseWeikuan;
    @NonNull
    public final RelativeLayout consumeAmountLl;
    @NonNull
    public final TextView consumeAmountTitle;
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final TextView discountTitle;
    @NonNull
    public final TextView extraConsumptionDiscountAmout;
    @NonNull
    public final LinearLayout llJine;
    @NonNull
    public final SyEditText number;
    @NonNull
    public final TextView preferentialPayWhat;
    @NonNull
    public final TextView preferentialPrice;
    @NonNull
    public final TextView realPayMoney;
    @NonNull
    public final RelativeLayout realPayMoneyLl;
    @NonNull
    public final ResultView resultView;
    @NonNull
    public final ImageView rightArrow;
    @NonNull
    public final TextView sep;
    @NonNull
    public final Button sureCommit;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final SyTextView topbarLine;
    @NonNull
    public final SyTextView topbarLine2;
    @NonNull
    public final SyTextView topbarLine3;
    @NonNull
    public final TextView weikuanAmout;
    @NonNull
    public final TextView weikuanChoosed;
    @NonNull
    public final TextView weikuanCount;
    @NonNull
    public final TextView weikuanDiscountAmout;
    @NonNull
    public final RelativeLayout weikuanDiscountLl;
    @NonNull
    public final TextView weikuanLeft;
    @NonNull
    public final TextView yuan;
    @NonNull
    public final RelativeLayout yuehuiLl;
    @NonNull
    public final ImageView zhe;
    @Bindable
    protected PreferentialPayListener mListener;
    @Bindable
    protected PreferentialPayViewModel mModel;

    /**
     * localFieldCount is the number of observable slots the subclass will track, and it goes
     * straight to ViewDataBinding. The views are stored exactly in the order received, so a
     * subclass that swaps two arguments of the same type silently binds the wrong view.
     */
    protected ActivityPreferentialPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView amount
        , CheckBox checkbox
        , RelativeLayout chooseWeikuan
        , RelativeLayout consumeAmountLl
        , TextView consumeAmountTitle
        , RelativeLayout content
        , TextView discountTitle
        , TextView extraConsumptionDiscountAmout
        , LinearLayout llJine
        , SyEditText number
        , TextView preferentialPayWhat
        , TextView preferentialPrice
        , TextView realPayMoney
        , RelativeLayout realPayMoneyLl
        , ResultView resultView
        , ImageView rightArrow
        , TextView sep
        , Button sureCommit
        , TopBar topBar
        , SyTextView topbarLine
        , SyTextView topbarLine2
        , SyTextView topbarLine3
        , TextView weikuanAmout
        , TextView weikuanChoosed
        , TextView weikuanCount
        , TextView weikuanDiscountAmout
        , RelativeLayout weikuanDiscountLl
        , TextView weikuanLeft
        , TextView yuan
        , RelativeLayout yuehuiLl
        , ImageView zhe
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amount = amount;
        this.checkbox = checkbox;
        this.chooseWeikuan = chooseWeikuan;
        this.consumeAmountLl = consumeAmountLl;
        this.consumeAmountTitle = consumeAmountTitle;
        this.content = content;
        this.discountTitle = discountTitle;
        this.extraConsumptionDiscountAmout = extraConsumptionDiscountAmout;
        this.llJine = llJine;
        this.number = number;
        this.preferentialPayWhat = preferentialPayWhat;
        this.preferentialPrice = preferentialPrice;
        this.realPayMoney = realPayMoney;
        this.realPayMoneyLl = realPayMoneyLl;
        this.resultView = resultView;
        this.rightArrow = rightArrow;
        this.sep = sep;
        this.sureCommit = sureCommit;
        this.topBar = topBar;
        this.topbarLine = topbarLine;
        this.topbarLine2 = topbarLine2;
        this.topbarLine3 = topbarLine3;
        this.weikuanAmout = weikuanAmout;
        this.weikuanChoosed = weikuanChoosed;
        this.weikuanCount = weikuanCount;
        this.weikuanDiscountAmout = weikuanDiscountAmout;
        this.weikuanDiscountLl = weikuanDiscountLl;
        this.weikuanLeft = weikuanLeft;
        this.yuan = yuan;
        this.yuehuiLl = yuehuiLl;
        this.zhe = zhe;
    }
    /**
     * The subclass stores the value and decides what to refresh; null is accepted.
     */
    public abstract void setListener(@Nullable PreferentialPayListener listener);
    @Nullable
    public PreferentialPayListener getListener() {
        return mListener;
    }

    /**
     * The subclass stores the model and decides what to refresh; null is accepted.
     */
    public abstract void setModel(@Nullable PreferentialPayViewModel model);
    @Nullable
    public PreferentialPayViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityPreferentialPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreferentialPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPreferentialPayBinding>inflate(inflater, R.layout.activity_preferential_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPreferentialPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreferentialPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPreferentialPayBinding>inflate(inflater, R.layout.activity_preferential_pay, null, false, bindingComponent);
    }
    /**
     * Binds a view that was already inflated from activity_preferential_pay, using the default
     * binding component.
     */
    public static ActivityPreferentialPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPreferentialPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on this layout id resolving to this binding type.
        return (ActivityPreferentialPayBinding)bind(bindingComponent, view, R.layout.activity_preferential_pay);
    }
}
