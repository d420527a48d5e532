/*
 * Wraps one honor image URL as an observable item, so a bound image view refreshes when the URL is
 * set.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

/**
 * des:医生荣誉展示
 */
public class ItemHonorEntity extends BaseObservable implements BaseMode {

    public String img_url;

    @Bindable
    public String getImg_url() {
        return img_url;
    }

    /**
     * Stores the URL and then notifies under the fixed id 91, so views bound under that id re-read
     * it.
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
        notifyPropertyChanged(91);
    }
}
