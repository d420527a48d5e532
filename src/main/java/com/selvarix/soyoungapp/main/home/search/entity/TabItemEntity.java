/*
 * Observable page of encyclopedia items for a search tab. Each setter stores its value and then
 * notifies with that property's id, so views bound to the @Bindable getters refresh. list is a
 * plain ArrayList, so editing it in place raises no change event.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

import java.util.ArrayList;

public class TabItemEntity extends BaseObservable implements BaseMode {

    public String has_more;
    public ArrayList<ItemBaikeEntity> list;
    public String total;

    @Bindable
    public String getHas_more() {
        return has_more;
    }

    @Bindable
    public ArrayList<ItemBaikeEntity> getList() {
        return list;
    }

    @Bindable
    public String getTotal() {
        return total;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
        notifyPropertyChanged(97);
    }

    /**
     * Stores the caller's list rather than a copy. Calling this again with the same list object
     * still notifies, which refreshes bound views after in-place edits.
     */
    public void setList(ArrayList<ItemBaikeEntity> list) {
        this.list = list;
        notifyPropertyChanged(85);
    }

    public void setTotal(String total) {
        this.total = total;
        notifyPropertyChanged(106);
    }
}
