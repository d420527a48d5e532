/*
 * Declares the binding contract for the activity_applyitem layout: two final view references (the
 * list and the top bar) and two bindable variables, a click listener holder and a
 * DrugsEffectViewModel. The static inflate and bind overloads all go through DataBindingUtil with
 * this layout id and return an instance of the concrete subclass. Callers hand the listener and
 * model to the abstract setters, and the subclass turns those into view updates.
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
import com.selvarix.soyoungapp.projecttreasures.applyitem.listener.ApplyItemListener;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;
import com.selvarix.soyoungapp.widget.CommonHeader;

public abstract class ActivityApplyitemBinding extends ViewDataBinding {
    /**
     * Only the subclass setters write these two fields; the getters return the last value set,
     * which is null until a setter runs.
     */
    @Bindable
    protected ApplyItemListener mListener;
    @Bindable
    protected DrugsEffectViewModel mModel;
    /**
     * The view fields are final and set once in the constructor, so they keep pointing at the same
     * views for the life of the binding.
     */
    @NonNull
    public final ListView list;
    @NonNull
    public final CommonHeader topBar;

    protected ActivityApplyitemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ListView list
            , CommonHeader topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.topBar = topBar;
    }

    /**
     * The implementation stores the value into mListener and schedules a rebind, so getListener
     * reflects it at once while the views update later.
     */
    public abstract void setListener(@Nullable ApplyItemListener listener);

    @Nullable
    public ApplyItemListener getListener() {
        return mListener;
    }

    public abstract void setModel(@Nullable DrugsEffectViewModel model);

    @Nullable
    public DrugsEffectViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityApplyitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityApplyitemBinding>inflate(inflater, R.layout.activity_applyitem, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityApplyitemBinding inflate(@NonNull LayoutInflater inflater) {
        // This path passes a null parent and attachToRoot false, so the returned root view is
        // detached and the caller must add it to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityApplyitemBinding>inflate(inflater, R.layout.activity_applyitem, null, false, bindingComponent);
    }

    public static ActivityApplyitemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityApplyitemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that is already inflated instead of inflating a new one; the cast assumes
        // the result is this binding type.
        return (ActivityApplyitemBinding)bind(bindingComponent, view, R.layout.activity_applyitem);
    }
}
