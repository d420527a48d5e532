package com.selvarix.soyoungapp.model.zone;

import com.fenberex.component_data.entity.ItemMenu;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a zone list: its items, whether more follow, and the menu items that come with it.
 */
public class ZoneDataModel<T> implements Serializable {
    private String has_more;
    private List<T> list;
    public List<ItemMenu> item;

    public String getHas_more() {
        return has_more;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
