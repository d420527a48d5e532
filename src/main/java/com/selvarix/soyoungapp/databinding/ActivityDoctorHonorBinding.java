/*
 * Declares the typed view handle for the doctor honor layout: a GridView field and the bindable
 * view model, plus static inflate and bind entry points. The subclass passes in the grid it finds
 * in the inflated tree and implements setModel. Every inflate overload ends in
 * DataBindingUtil.inflate with this layout id and a cast to this type.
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
import android.widget.GridView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.viewmodel.DoctorHonorViewModel;

public abstract class ActivityDoctorHonorBinding extends ViewDataBinding {



    @NonNull
    public final GridView content ;


    @Bindable
    protected DoctorHonorViewModel mModel;

    protected ActivityDoctorHonorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , GridView content
            ) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
    }
    public abstract void setModel(@Nullable DoctorHonorViewModel model);
    @Nullable
    public DoctorHonorViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityDoctorHonorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorHonorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDoctorHonorBinding)DataBindingUtil.inflate(inflater, R.layout.activity_doctor_honor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDoctorHonorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorHonorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and false: the tree is returned unattached.
        return (ActivityDoctorHonorBinding)DataBindingUtil.inflate(inflater, R.layout.activity_doctor_honor, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityDoctorHonorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorHonorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout. The id lets the base bind return this
        // binding type.
        return (ActivityDoctorHonorBinding)bind(bindingComponent, view, R.layout.activity_doctor_honor);
    }


}
