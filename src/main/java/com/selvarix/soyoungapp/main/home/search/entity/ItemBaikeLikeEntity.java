package com.selvarix.soyoungapp.main.home.search.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * A related item ("same" or "suitable" item) under a baike search result: its name, shown as a
 * tag, and the item_id its detail page is opened with.
 */
public class ItemBaikeLikeEntity extends BaseObservable {
    public String item_id;
    public String name;

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // 95 is the data-binding field id of name.
        notifyPropertyChanged(95);
    }
}
