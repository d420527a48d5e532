package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * Header row of a score-mall section (lucky draw, limited offers, model recruiting, coupons,
 * products): its name and the title picture (a drawable id); top marks the first section.
 */
public class ActivityBean extends ScoreMallBaseBean {
    private String name;
    private int bg;
    private boolean top = true;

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
        return "ActivityBean";
    }

    @Override

    public int getChildType(int position) {
        return 0;
    }

    @Override

    public boolean hasChild() {
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
