package com.selvarix.soyoungapp.menuui.project.bean;

import com.selvarix.soyoungapp.userinfo.bean.Menu1;
import java.io.Serializable;
import java.util.List;

/**
 * A project group in the project search result with its menu1 entries.
 */
public class PItem implements Serializable {

    private String name;
    private List<Menu1> menu1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Menu1> getMenu1() {
        return menu1;
    }

    public void setMenu1(List<Menu1> menu1) {
        this.menu1 = menu1;
    }
}
