/*
 * Gives typed access to the views of project_detail_layout_new, which are a top bar, a RadioGroup
 * of three RadioButtonCenter tabs, three RecyclerViews and a content LinearLayout. It also holds
 * the ProjectViewModel and ProjectListener variables that the layout uses. The static inflate and
 * bind methods resolve the concrete subclass through DataBindingUtil from the layout id. That
 * subclass supplies the views through the protected constructor and implements both setters. The
 * getters return whatever the setters last stored, and they are null before that.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.ProjectListener;
import com.selvarix.soyoungapp.menuui.project.ProjectViewModel;
import com.selvarix.soyoungapp.widget.RadioButtonCenter;

public abstract class ProjectDetailLayoutNewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout projectContent;
    @NonNull
    public final RadioGroup rdController;
    @NonNull
    public final RadioButtonCenter rdTab1;
    @NonNull
    public final RadioButtonCenter rdTab2;
    @NonNull
    public final RadioButtonCenter rdTab3;
    @NonNull
    public final RecyclerView tab1;
    @NonNull
    public final RecyclerView tab2;
    @NonNull
    public final RecyclerView tab3;
    @NonNull
    public final TopBar topBar;
    /**
     * Write it only through setViewModel, not directly, so the subclass can mark it dirty and
     * schedule a rebind.
     */
    @Bindable
    protected ProjectViewModel mViewModel;
    @Bindable
    protected ProjectListener mListener;

    /**
     * The views arrive already cast by the subclass; _localFieldCount is the number of observable
     * fields that ViewDataBinding tracks for this layout.
     */
    protected ProjectDetailLayoutNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout projectContent
        , RadioGroup rdController
        , RadioButtonCenter rdTab1
        , RadioButtonCenter rdTab2
        , RadioButtonCenter rdTab3
        , RecyclerView tab1
        , RecyclerView tab2
        , RecyclerView tab3
        , TopBar topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.projectContent = projectContent;
        this.rdController = rdController;
        this.rdTab1 = rdTab1;
        this.rdTab2 = rdTab2;
        this.rdTab3 = rdTab3;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.topBar = topBar;
    }

    /**
     * Abstract so the concrete binding can react when the view model is replaced, by flagging it
     * dirty and rebinding.
     */
    public abstract void setViewModel(@Nullable ProjectViewModel viewModel);

    @Nullable
    public ProjectViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setListener(@Nullable ProjectListener listener);

    @Nullable
    public ProjectListener getListener() {
        return mListener;
    }

    @NonNull
    public static ProjectDetailLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to DataBindingUtil.getDefaultComponent(), so callers need not pass a
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProjectDetailLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied
        // and the root is not attached anywhere.
        return DataBindingUtil.<ProjectDetailLayoutNewBinding>inflate(inflater, R.layout.project_detail_layout_new, null, false, component);
    }

    @NonNull
    public static ProjectDetailLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProjectDetailLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ProjectDetailLayoutNewBinding>inflate(inflater, R.layout.project_detail_layout_new, root, attachToRoot, component);
    }

    public static ProjectDetailLayoutNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProjectDetailLayoutNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // For a view inflated from project_detail_layout_new without a binding; the cast holds
        // because the library builds the binding registered for that layout id.
        return (ProjectDetailLayoutNewBinding)bind(component, view, R.layout.project_detail_layout_new);
    }
}
