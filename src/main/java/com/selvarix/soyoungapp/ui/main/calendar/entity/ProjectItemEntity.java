package com.selvarix.soyoungapp.ui.main.calendar.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;

import com.fenberex.common.bean.BaseMode;

/**
 * One project of the nursing confirm screen (item_list of the confirm reply). name is bound to
 * the row's text (field id 95) and isSelect marks the chosen project.
 */
public class ProjectItemEntity extends BaseObservable implements BaseMode {

    public ObservableBoolean isSelect = new ObservableBoolean(false);
    public String item_id;
    public String name;

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(95);
    }
}
