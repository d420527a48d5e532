/*
 * Wraps one list of ProjectItemsModel entries. getItem returns the stored reference, or null until
 * setItem is called.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import java.util.List;

public class ProjectListModel {

    private List<ProjectItemsModel> item;

    public List<ProjectItemsModel> getItem() {
        return item;
    }

    public void setItem(List<ProjectItemsModel> item) {
        this.item = item;
    }
}
