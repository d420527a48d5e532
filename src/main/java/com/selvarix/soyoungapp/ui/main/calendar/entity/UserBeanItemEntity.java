package com.selvarix.soyoungapp.ui.main.calendar.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

/**
 * One user shown on a nursing-calendar card (CareListBean.UserBean.list): the avatar (bound,
 * field id 52) and the uid that opens the user's profile.
 */
public class UserBeanItemEntity extends BaseObservable implements BaseMode {

    public String uid;
    public String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(52);
    }
}
