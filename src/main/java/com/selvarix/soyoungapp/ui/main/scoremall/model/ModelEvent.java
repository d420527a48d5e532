/*
 * Pairs an MEvent with its MUsers so both fit the ScoreMallBaseBean contract. The overrides report
 * 0, null or false, so callers read the two public fields directly.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

public class ModelEvent extends ScoreMallBaseBean {
    public MEvent event;
    public MUsers users;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getChild(int position) {
        return null;
    }

    @Override
    public String getClassName() {
        return null;
    }

    @Override
    public int getChildType(int position) {
        return 0;
    }

    @Override
    public boolean hasChild() {
        return false;
    }
}
