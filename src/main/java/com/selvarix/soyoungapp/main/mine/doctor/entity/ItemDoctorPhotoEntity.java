package com.selvarix.soyoungapp.main.mine.doctor.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * des:医生照片展示 (one photo of the doctor)
 */
public class ItemDoctorPhotoEntity extends BaseObservable {

    public String img_url;

    @Bindable
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
        // 91 is the data-binding field id of img_url.
        notifyPropertyChanged(91);
    }
}
