/*
 * Holds the draw data as a ScoreMallBaseBean: the canUse value, a TurnTableInfo header and the
 * award list. Unlike the other wrappers, getCount reports the award list's size and getClassName
 * returns the class's own name. getChild still returns null and hasChild returns false.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 抽奖主体
 */
public class LuckyBase extends ScoreMallBaseBean {
    private String canUse;
    private TurnTableInfo turntableInfo;
    private List<LuckyInfo> awardInfo = new ArrayList<>();

    @Override
    public int getCount() {
        // Calls size() directly, so passing null to setAwardInfo makes this throw.
        return awardInfo.size();
    }

    @Override
    public Object getChild(int position) {
        return null;
    }

    @Override
    public String getClassName() {
        return "LuckyBase";
    }

    @Override
    public int getChildType(int position) {
        return 0;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    public List<LuckyInfo> getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(List<LuckyInfo> awardInfo) {
        this.awardInfo = awardInfo;
    }

    public String getCanUse() {
        return canUse;
    }

    public void setCanUse(String canUse) {
        this.canUse = canUse;
    }

    public TurnTableInfo getTurntableInfo() {
        return turntableInfo;
    }

    public void setTurntableInfo(TurnTableInfo turntableInfo) {
        this.turntableInfo = turntableInfo;
    }

    /**
     * Plain holder for the turntable header, in which every value, counts and costs included, is a
     * string.
     */
    public static class TurnTableInfo {
        public String turantable_name;
        public String total_cnt;
        public String once_cost;
        public String over_notice;
    }
}
