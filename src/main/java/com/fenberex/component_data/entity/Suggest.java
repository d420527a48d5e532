/*
 * Groups a list of SuggestItem entries under one title. The setters store the given title and list
 * as they are and the getters return them, so a list read back is the same object that was passed
 * in.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class Suggest implements Serializable{
    private String title;
    private List<SuggestItem> item;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setItem(List<SuggestItem> item) {
        this.item = item;
    }

    public List<SuggestItem> getItem() {
        return this.item;
    }
}
