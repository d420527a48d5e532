/*
 * Wraps a list of ScoreMallBanner as a ScoreMallBaseBean. The overrides report no count and no
 * children, so the banners are read only through getData.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 积分banner
 */
public class ScoreBanner extends ScoreMallBaseBean {

    /**
     * Initialised empty, so getData returns an empty list rather than null until setData replaces
     * it.
     */
    private List<ScoreMallBanner> data = new ArrayList<>();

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

    public List<ScoreMallBanner> getData() {
        return data;
    }

    public void setData(List<ScoreMallBanner> data) {
        this.data = data;
    }
}
