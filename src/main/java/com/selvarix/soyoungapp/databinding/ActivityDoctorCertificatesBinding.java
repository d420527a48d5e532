/*
 * Declares the typed view handle for the doctor certificates layout: its ListView and the bindable
 * view model, plus static inflate and bind entry points that return it. Each inflate overload ends
 * in DataBindingUtil.inflate with this layout and casts the result. setModel is left to the
 * concrete subclass, which also schedules the rebind.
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
import com.selvarix.soyoungapp.main.mine.doctor.viewmodel.DoctorCentificatesViewModel;

public abstract class ActivityDoctorCertificatesBinding extends ViewDataBinding {



    @NonNull
    public final ListView content ;


    @Bindable
    protected DoctorCentificatesViewModel mModel;

    protected ActivityDoctorCertificatesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ListView content
            ) {
        // localFieldCount is the number of observable slots the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.content = content;
    }
    public abstract void setModel(@Nullable DoctorCentificatesViewModel model);
    @Nullable
    public DoctorCentificatesViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityDoctorCertificatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component when none is supplied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorCertificatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDoctorCertificatesBinding)DataBindingUtil.inflate(inflater, R.layout.activity_doctor_certificates, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDoctorCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorCertificatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and false: the new tree is created unattached, with no layout params from a
        // parent.
        return (ActivityDoctorCertificatesBinding)DataBindingUtil.inflate(inflater, R.layout.activity_doctor_certificates, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityDoctorCertificatesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorCertificatesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view. The base bind call gets this layout id so it can produce
        // the matching binding type.
        return (ActivityDoctorCertificatesBinding)bind(bindingComponent, view, R.layout.activity_doctor_certificates);
    }


}
