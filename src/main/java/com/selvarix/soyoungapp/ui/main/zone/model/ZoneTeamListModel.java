package com.selvarix.soyoungapp.ui.main.zone.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the circle list request: one page of circles and whether more pages follow.
 */
public class ZoneTeamListModel implements Serializable {
    private List<TeamList> list;
    private int has_more;

    public List<TeamList> getList() {
        return list;
    }

    public void setList(List<TeamList> list) {
        this.list = list;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }
}
