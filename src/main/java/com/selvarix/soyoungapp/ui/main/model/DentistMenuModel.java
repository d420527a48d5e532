/*
 * One menu group: its id, name, project entries and filter entries, all held in public fields.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.ScreenModel;

import java.util.List;

public class DentistMenuModel {
    public String menu2_id;
    public String name;
    public List<DentistMenuproject> project;
    public List<ScreenModel> filter_item_list;
}
