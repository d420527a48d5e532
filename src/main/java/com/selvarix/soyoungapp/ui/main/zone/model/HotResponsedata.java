/*
 * Wraps a single list of ListMyteam entries; getList returns null until setList stores one.
 */
package com.selvarix.soyoungapp.ui.main.zone.model;

import java.util.List;

/**
 * Description :全部部落最外层
 */

public class HotResponsedata {
    private List<ListMyteam> list;

    public List<ListMyteam> getList() {
        return list;
    }

    public void setList(List<ListMyteam> list) {
        this.list = list;
    }
}
