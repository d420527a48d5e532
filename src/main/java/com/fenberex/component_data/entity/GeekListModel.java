/*
 * Serializable page of User_info entries plus the has_more int that comes with them; the list
 * stays null until setList is called.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class GeekListModel implements Serializable {
    private int has_more;
    private List<User_info> list;

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public List<User_info> getList() {
        return list;
    }

    public void setList(List<User_info> list) {
        this.list = list;
    }
}
