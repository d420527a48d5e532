/*
 * Base binding for the item_baike_searche_all_include1_type1 layout: it holds the bindable
 * ItemBaikeEntity and three views, and its static inflate and bind methods create or attach an
 * instance through DataBindingUtil, leaving setEntity to a concrete subclass.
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
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;

public abstract class ItemBaikeSearcheAllInclude1Type1Binding extends ViewDataBinding {

    // variables
    @Bindable
    protected ItemBaikeEntity mEntity;

    // views
    @NonNull
    public final SyTextView name;
    @NonNull
    public final ImageView newImg;
    @NonNull
    public final ImageView reImg;

    /**
     * The views arrive already looked up from the inflated layout; localFieldCount sets how many
     * observable slots the subclass can register.
     */
    protected ItemBaikeSearcheAllInclude1Type1Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SyTextView name
        , ImageView newImg
        , ImageView reImg
        ) {
        super(bindingComponent, root, localFieldCount);
        this.name = name;
        this.newImg = newImg;
        this.reImg = reImg;
    }
    //getter and abstract setter
    @Nullable
    public ItemBaikeEntity getEntity() {return mEntity;}

    /**
     * Abstract, so the view updates for a new entity come from a concrete subclass.
     */
    public abstract void setEntity(@Nullable ItemBaikeEntity Entity);
    //inflate
    @NonNull
    public static ItemBaikeSearcheAllInclude1Type1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBaikeSearcheAllInclude1Type1Binding inflate(@NonNull LayoutInflater inflater) {
         return inflate(inflater, DataBindingUtil.getDefaultComponent());
     }
    @NonNull
    public static ItemBaikeSearcheAllInclude1Type1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
         // Inflates with no parent and without attaching, so the caller must add the root view
         // itself.
         return DataBindingUtil.<ItemBaikeSearcheAllInclude1Type1Binding>inflate(inflater, R.layout.item_baike_searche_all_include1_type1, null, false, bindingComponent);
     }
    @NonNull
    public static ItemBaikeSearcheAllInclude1Type1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBaikeSearcheAllInclude1Type1Binding>inflate(inflater, R.layout.item_baike_searche_all_include1_type1, root, attachToRoot, bindingComponent);
    }
    //bind
    public static ItemBaikeSearcheAllInclude1Type1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBaikeSearcheAllInclude1Type1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to an already inflated view; the cast expects that view to come from this
        // layout.
        return (ItemBaikeSearcheAllInclude1Type1Binding)bind(bindingComponent, view, R.layout.item_baike_searche_all_include1_type1);
    }
}
