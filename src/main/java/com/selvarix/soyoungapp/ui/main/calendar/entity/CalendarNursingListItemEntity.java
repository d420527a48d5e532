/*
 * Observable model of one nursing calendar entry used by data binding. Each setter stores its
 * field and then calls notifyPropertyChanged with its own fixed integer id, so bound views
 * refresh. The fields are public, so assigning them directly changes the value without any
 * notification. item_id, product_id, order_id, is_youhui, sh_id and product_type have no getter or
 * setter, so they are read only as plain fields and never raise change events.
 */
package com.selvarix.soyoungapp.ui.main.calendar.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

public class CalendarNursingListItemEntity extends BaseObservable implements BaseMode {

    public String over_time;
    public String differ_day;
    public String cycle_name;
    public String item_id;
    public String item_name;
    public String product_id;
    public String product_name;
    public String hospital_name;
    public String img_cover;
    public String use_date;
    public String order_id;
    /**
     * is_confirm and is_youhui together decide, in CalendarBindMethod.calendarProductName, whether
     * the item name or the fixed prepaid string is shown.
     */
    public boolean is_confirm;
    public boolean is_youhui;

    public String sh_id;
    public String product_type;

    @Bindable
    public String getOver_time() {
        return over_time;
    }

    /**
     * Setters notify after assigning, so listeners that read the getter during the callback
     * already see the new value.
     */
    public void setOver_time(String over_time) {
        this.over_time = over_time;
        notifyPropertyChanged(17);
    }

    @Bindable
    public String getDiffer_day() {
        return differ_day;
    }

    public void setDiffer_day(String differ_day) {
        this.differ_day = differ_day;
        notifyPropertyChanged(37);
    }

    @Bindable
    public String getCycle_name() {
        return cycle_name;
    }

    public void setCycle_name(String cycle_name) {
        this.cycle_name = cycle_name;
        notifyPropertyChanged(118);
    }

    @Bindable
    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
        notifyPropertyChanged(51);
    }

    @Bindable
    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
        notifyPropertyChanged(86);
    }

    @Bindable
    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
        notifyPropertyChanged(47);
    }

    @Bindable
    public String getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(String img_cover) {
        this.img_cover = img_cover;
        notifyPropertyChanged(53);
    }

    @Bindable
    public String getUse_date() {
        return use_date;
    }

    public void setUse_date(String use_date) {
        this.use_date = use_date;
        notifyPropertyChanged(67);
    }

    /**
     * Boolean getter named isIs_confirm to go with the is_confirm field; binding reads the value
     * through this getter.
     */
    @Bindable
    public boolean isIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(boolean is_confirm) {
        this.is_confirm = is_confirm;
        notifyPropertyChanged(94);
    }
}
