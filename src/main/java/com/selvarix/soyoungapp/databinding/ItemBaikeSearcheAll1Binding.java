/*
 * Declares the abstract binding for the item_baike_searche_all_1 layout, holding its header,
 * footer, footer line and two container views as public final fields and an ItemBaikeEntity as the
 * bound variable. Its static inflate and bind overloads all route through DataBindingUtil. The
 * overloads without a component use the default component. A concrete subclass supplies setEntity
 * and the actual view updates.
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
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public abstract class ItemBaikeSearcheAll1Binding extends ViewDataBinding {

    /**
     * Set by the subclass's setEntity and returned by getEntity; it is null until an entity is
     * set.
     */
    @Bindable
    protected ItemBaikeEntity mEntity;
    @NonNull public final SyTextView listFooter;
    @NonNull public final View listFooterTopLine;
    @NonNull public final SyTextView listHeader;
    @NonNull public final LinearLayout llHeader;
    @NonNull public final LinearLayout seachItemFooter;

    /**
     * The views arrive already resolved from the inflated layout, and localFieldCount tells the
     * base class how many observable slots to reserve.
     */
    protected ItemBaikeSearcheAll1Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SyTextView listFooter
        , View listFooterTopLine
        , SyTextView listHeader
        , LinearLayout llHeader
        , LinearLayout seachItemFooter
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listFooter = listFooter;
        this.listFooterTopLine = listFooterTopLine;
        this.listHeader = listHeader;
        this.llHeader = llHeader;
        this.seachItemFooter = seachItemFooter;
    }

    /**
     * Implemented by the generated subclass, which stores the value in mEntity and schedules a
     * rebind.
     */
    public abstract void setEntity(@Nullable ItemBaikeEntity entity);
    @Nullable
    public ItemBaikeEntity getEntity() {
        return mEntity;
    }

    /**
     * Uses the default binding component. The root view and the attachToRoot flag are passed
     * through to DataBindingUtil unchanged.
     */
    @NonNull
    public static ItemBaikeSearcheAll1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBaikeSearcheAll1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBaikeSearcheAll1Binding>inflate(inflater, R.layout.item_baike_searche_all_1, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and without attaching, so the caller must add the returned root
     * view to a hierarchy.
     */
    @NonNull
    public static ItemBaikeSearcheAll1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBaikeSearcheAll1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBaikeSearcheAll1Binding>inflate(inflater, R.layout.item_baike_searche_all_1, null, false, bindingComponent);
    }
    public static ItemBaikeSearcheAll1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated view of this layout, casting the result to this type.
     */
    public static ItemBaikeSearcheAll1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBaikeSearcheAll1Binding) bind(bindingComponent, view, R.layout.item_baike_searche_all_1);
    }
}
