/*
 * Typed binding for the fragment_project_effect_list layout, holding its list view and a model
 * variable of the same view model type the drugs effect list uses. The static inflate and bind
 * overloads all delegate to DataBindingUtil with this layout id, filling in the default component
 * when none is given. setModel is abstract, so the subclass controls how a model reaches the list,
 * and getModel returns the last value stored.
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
import android.widget.ListView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;

public abstract class FragmentProjectEffectListBinding extends ViewDataBinding {

    @NonNull
    public final ListView list;

    /**
     * Last value passed to setModel; null until one is set.
     */
    @Bindable
    protected DrugsEffectViewModel mModel;

    /**
     * The list reference is resolved before construction and stays fixed.
     */
    protected FragmentProjectEffectListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                               ListView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

    public abstract void setModel(@Nullable DrugsEffectViewModel model);

    @Nullable
    public DrugsEffectViewModel getModel() {
        return mModel;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no parent layout params.
     */
    @NonNull
    public static FragmentProjectEffectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectEffectListBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProjectEffectListBinding>inflate(inflater,
                R.layout.fragment_project_effect_list, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentProjectEffectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot pass straight through to DataBindingUtil.inflate with this layout id.
     */
    @NonNull
    public static FragmentProjectEffectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProjectEffectListBinding>inflate(inflater, R.layout.fragment_project_effect_list,
                root, attachToRoot, bindingComponent);
    }

    public static FragmentProjectEffectListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from fragment_project_effect_list; the result is cast to this type.
     */
    public static FragmentProjectEffectListBinding bind(@NonNull View view,
                                                        @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProjectEffectListBinding)bind(bindingComponent, view, R.layout.fragment_project_effect_list);
    }
}
