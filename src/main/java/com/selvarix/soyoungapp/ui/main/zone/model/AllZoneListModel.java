/*
 * Groups three lists of AllZoneDetailModel entries with an int hasMore, each reached only through
 * its getter and setter.
 */
package com.selvarix.soyoungapp.ui.main.zone.model;

import java.util.List;

public class AllZoneListModel {
    /**
     * Each list stays null, not empty, until its setter runs, and each getter returns the stored
     * list itself, so callers must null-check it before iterating.
     */
    private List<AllZoneDetailModel> arrHotTeam;
    private List<AllZoneDetailModel> arrTeamAll;
    private List<AllZoneDetailModel> userTeam;
    private int hasMore;

    public List<AllZoneDetailModel> getArrHotTeam() {
        return arrHotTeam;
    }

    public List<AllZoneDetailModel> getArrTeamAll() {
        return arrTeamAll;
    }

    public int getHasMore() {
        return hasMore;
    }

    public List<AllZoneDetailModel> getUserTeam() {
        return userTeam;
    }

    public void setArrHotTeam(List<AllZoneDetailModel> arrHotTeam) {
        this.arrHotTeam = arrHotTeam;
    }

    public void setArrTeamAll(List<AllZoneDetailModel> arrTeamAll) {
        this.arrTeamAll = arrTeamAll;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setUserTeam(List<AllZoneDetailModel> userTeam) {
        this.userTeam = userTeam;
    }
}
