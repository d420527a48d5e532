/*
 * Typed binding for the fragment_drugs_effect_list layout: it keeps final references to the
 * footer, header, list and refresh views, holds the listener and model variables, and offers
 * static inflate and bind entry points. Every inflate overload ends in DataBindingUtil.inflate
 * with this layout id, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The setters are abstract, so the subclass decides how a
 * new listener or model reaches the views, while the getters only return the last stored value.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.common.footer.ClassicsFooter;
import com.fenberex.common.header.ClassicsHeader;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.listener.DrugsEffectListener;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;

public abstract class FragmentDrugsEffectListBinding extends ViewDataBinding {

    @NonNull
    public final ClassicsFooter classicsFooter;
    @NonNull
    public final ClassicsHeader classicsHeader;
    @NonNull
    public final ListView list;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Last value passed to setListener, null until one is set; the subclass reads it when bindings
     * run.
     */
    @Bindable
    protected DrugsEffectListener mListener;
    @Bindable
    protected DrugsEffectViewModel mModel;

    /**
     * localFieldCount is the number of observable slots the base class tracks; the four view
     * references are resolved before this runs and stay fixed afterwards.
     */
    protected FragmentDrugsEffectListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                             ClassicsFooter classicsFooter, ClassicsHeader classicsHeader, ListView list, SmartRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.classicsFooter = classicsFooter;
        this.classicsHeader = classicsHeader;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The subclass stores the value, marks it dirty and requests a rebind; passing null clears the
     * list's item click listener on the next pass.
     */
    public abstract void setListener(@Nullable DrugsEffectListener listener);

    @Nullable
    public DrugsEffectListener getListener() {
        return mListener;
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
    public static FragmentDrugsEffectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the one-argument form but with a caller-chosen component; parent stays null and
     * attachToRoot false.
     */
    @NonNull
    public static FragmentDrugsEffectListBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentDrugsEffectListBinding>inflate(inflater,
                R.layout.fragment_drugs_effect_list, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentDrugsEffectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot pass straight through to DataBindingUtil.inflate together with this
     * layout id.
     */
    @NonNull
    public static FragmentDrugsEffectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentDrugsEffectListBinding>inflate(inflater, R.layout.fragment_drugs_effect_list,
                root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps a view already inflated from fragment_drugs_effect_list, using the default component.
     */
    public static FragmentDrugsEffectListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDrugsEffectListBinding bind(@NonNull View view,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the binding created for this layout id is of this type.
        return (FragmentDrugsEffectListBinding)bind(bindingComponent, view, R.layout.fragment_drugs_effect_list);
    }
}
