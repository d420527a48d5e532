/*
 * Observable model of one care cycle on the post-operation calendar detail screen. Besides its own
 * fields, CalendarDetailListener copies differ_day, hospital, doctor, chat, product, order and
 * use-date values into it from the parent response. start_time, end_time and differ_day are day
 * offsets held as strings and parsed with Integer.parseInt by the progress bar adapter and the
 * calendar marks. isOpen holds the expanded state that the listener's toggle flips.
 */
package com.selvarix.soyoungapp.ui.main.calendar.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CareListBean extends BaseObservable implements BaseMode {

    /**
     * Starts expanded. The detail response collapses ended cycles unless the last cycle in the
     * list has also ended.
     */
    public ObservableBoolean isOpen = new ObservableBoolean(true);
    public String cycle_id;
    public String cycle;
    /**
     * Offset in days from use_date. The calendar marks cover offsets start_time through end_time
     * inclusive.
     */
    public String start_time;
    public String end_time;
    public String method;
    public String tip;
    /**
     * Passed to Color.parseColor for the progress bar and the calendar marks, so it must be a
     * colour string that method accepts.
     */
    public String color;
    /**
     * Overwritten with the detail response's differ_day for every cycle, then compared with
     * start_time and end_time to compute progress.
     */
    public String differ_day;
    public String hospital_id;
    public String doctor_id;
    public String hospital_name;
    public String hx_id;
    public String group_id;
    public String item_id;
    public String item_name;
    public String product_name;
    public String product_id;
    public String order_id;
    // 当前状态：1进行中，2已结束，3未开始
    public String is_current;
    public String use_date;
    public boolean is_youhui;
    public boolean is_chai;
    public UserBean user;

    /**
     * Users attached to this cycle: a total string and an observable list whose entries are laid
     * out through itemViewUser.
     */
    public static class UserBean  extends BaseObservable implements BaseMode{
        public String total;
        public ObservableArrayList<UserBeanItemEntity> list = new ObservableArrayList<>();

        @Bindable
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
            notifyPropertyChanged(106);
        }

    }

    /**
     * Binds each UserBeanItemEntity to the item_calendar_user layout under a fixed binding
     * variable id.
     */
    public final ItemBinding<UserBeanItemEntity> itemViewUser = ItemBinding.of(65, R.layout.item_calendar_user);


    @Bindable
    public String getCycle_id() {
        return cycle_id;
    }

    /**
     * Unlike most setters here, setCycle_id does not notify, so bound views only see a new value
     * when they rebind.
     */
    public void setCycle_id(String cycle_id) {
        this.cycle_id = cycle_id;
    }

    @Bindable
    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
        notifyPropertyChanged(36);
    }

    @Bindable
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
        notifyPropertyChanged(88);
    }

    @Bindable
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
        notifyPropertyChanged(50);
    }

    @Bindable
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
        notifyPropertyChanged(19);
    }

    @Bindable
    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
        notifyPropertyChanged(79);
    }

    @Bindable
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
        notifyPropertyChanged(102);
    }

    @Bindable
    public String getIs_current() {
        return is_current;
    }

    public void setIs_current(String is_current) {
        this.is_current = is_current;
        notifyPropertyChanged(119);
    }

    @Bindable
    public boolean isIs_chai() {
        return is_chai;
    }

    public void setIs_chai(boolean is_chai) {
        this.is_chai = is_chai;
        notifyPropertyChanged(43);
    }

    @Bindable
    public UserBean getUser() {
        return user;
    }

    /**
     * Does not notify either, so replacing the user object does not refresh views already bound to
     * getUser.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }
}
