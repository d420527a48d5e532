package com.selvarix.soyoungapp.main.mine.doctor.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

/**
 * des:医生证书展示 (one certificate: its title and picture)
 */
public class ItemDoctorCertificatesEntity extends BaseObservable implements BaseMode {

    public String title;

    public String img_url;

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // 104 is the data-binding field id of title.
        notifyPropertyChanged(104);
    }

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
