/*
 * Declares the typed view handle for the doctor profile layout: nine public view fields and the
 * bindable doctor entity, plus static inflate and bind entry points. The concrete subclass passes
 * the views it finds in the inflated tree to the constructor and implements setEntity, which
 * stores the entity and schedules the rebind. Every inflate overload ends in
 * DataBindingUtil.inflate with this layout and casts the result.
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
import android.widget.TextView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorDataBean;
import com.selvarix.soyoungapp.widget.CommonHeader;

public abstract class ActivityDoctorDataBinding extends ViewDataBinding {


    @NonNull
    public final CommonHeader header ;
    @NonNull
    public final TextView introKey ;
    @NonNull
    public final TextView introValue ;
    @NonNull
    public final RecyclerView list ;
    @NonNull
    public final TextView name ;
    @NonNull
    public final TextView photoKey ;
    @NonNull
    public final TextView postKey ;
    @NonNull
    public final TextView postKeyItem ;
    @NonNull
    public final TextView postValue ;


    @Bindable
    protected DoctorDataBean mEntity;

    protected ActivityDoctorDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CommonHeader header
        , TextView introKey
        , TextView introValue
        , RecyclerView list
        , TextView name
        , TextView photoKey
        , TextView postKey
        , TextView postKeyItem
        , TextView postValue
        ) {
        // localFieldCount is how many observable slots the subclass tracks; the entity takes slot
        // 0.
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.introKey = introKey;
        this.introValue = introValue;
        this.list = list;
        this.name = name;
        this.photoKey = photoKey;
        this.postKey = postKey;
        this.postKeyItem = postKeyItem;
        this.postValue = postValue;
    }
    public abstract void setEntity(@Nullable DoctorDataBean entity);
    @Nullable
    public DoctorDataBean getEntity() {
        return mEntity;
    }

    @NonNull
    public static ActivityDoctorDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDoctorDataBinding)DataBindingUtil.inflate(inflater, R.layout.activity_doctor_data, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDoctorDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and false leave the tree unattached.
        return (ActivityDoctorDataBinding)DataBindingUtil.inflate(inflater, R.layout.activity_doctor_data, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityDoctorDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Works on a view already inflated from this layout. The layout id lets the base bind
        // return the matching binding.
        return (ActivityDoctorDataBinding)bind(bindingComponent, view, R.layout.activity_doctor_data);
    }


}
