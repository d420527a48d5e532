/*
 * Carries a doctor's personal page data as an observable bean, so data-bound views can read it
 * through the @Bindable getters. Gson fills the public fields when DoctorDataRequest parses a
 * reply. That request then copies errorCode and errorMsg in. For later updates, the setters store
 * the value and call notifyPropertyChanged with a fixed integer id, so views bound under that id
 * re-read it.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/**
 * des:医生个人主页
 */
public class DoctorDataBean extends BaseObservable implements BaseMode {

    public String errorCode;
    public String errorMsg;
    public String doctor_id;
    public String name_cn;
    public String position;
    public String positionName;
    public String intro;
    public String doctor_detail;
    public List<String> expert;
    /**
     * Starts as an ObservableArrayList so list-bound views can watch it. setDoctor_photo refills
     * this same instance rather than swapping it.
     */
    public List<ItemDoctorPhotoEntity> doctor_photo = new ObservableArrayList<>();

    public String getDoctor_detail() {
        return doctor_detail;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    @Bindable
    public List<ItemDoctorPhotoEntity> getDoctor_photo() {
        return doctor_photo;
    }

    @Bindable
    public List<String> getExpert() {
        return expert;
    }

    @Bindable
    public String getIntro() {
        return intro;
    }

    @Bindable
    public String getName_cn() {
        return name_cn;
    }

    @Bindable
    public String getPosition() {
        return position;
    }

    @Bindable
    public String getPositionName() {
        return positionName;
    }

    public void setDoctor_detail(String doctor_detail) {
        this.doctor_detail = doctor_detail;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    /**
     * Clears and then refills the existing list, which keeps views watching that list attached.
     * Passing null makes addAll throw after the list has already been emptied.
     */
    public void setDoctor_photo(List<ItemDoctorPhotoEntity> doctor_photo) {
        this.doctor_photo.clear();
        this.doctor_photo.addAll(doctor_photo);
        notifyPropertyChanged(71);
    }

    /**
     * Unlike setDoctor_photo, this replaces the list reference. A view holding the old list learns
     * of the change only through the property notification.
     */
    public void setExpert(List<String> expert) {
        this.expert = expert;
        notifyPropertyChanged(1);
    }

    public void setIntro(String intro) {
        this.intro = intro;
        notifyPropertyChanged(77);
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
        notifyPropertyChanged(27);
    }

    public void setPosition(String position) {
        this.position = position;
        notifyPropertyChanged(98);
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
        notifyPropertyChanged(39);
    }
}
