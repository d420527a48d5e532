/*
 * Fits a list of Limit offers to the ScoreMallBaseBean row contract: the count, child lookup and
 * hasChild answers all come from the data list.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the limited-offer section: up to two offers side by side.
 */
public class LimitBase extends ScoreMallBaseBean {


    /**
     * Starts empty, so before setData the row reports zero children and hasChild is false.
     */
    private List<Limit> data = new ArrayList<>();

    @Override

    public int getCount() {
        return data.size();
    }

    @Override

    public Object getChild(int position) {
        return data.get(position);
    }

    @Override

    public String getClassName() {
        return "LimitBase";
    }

    @Override

    public int getChildType(int position) {
        // Every child reports the same type, 0.
        return 0;
    }

    @Override

    public boolean hasChild() {
        return !data.isEmpty();
    }

    public List<Limit> getData() {
        return data;
    }

    public void setData(List<Limit> data) {
        // Keeps the given list itself, so later changes to that list show in this row.
        this.data = data;
    }
}
