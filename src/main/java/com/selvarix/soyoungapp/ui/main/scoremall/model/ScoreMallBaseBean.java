/*
 * Common contract for the mall's list sections: a count, a child by position, a child type and a
 * class name.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 积分商城接口
 */
public abstract class ScoreMallBaseBean {
    public abstract int getCount();
    public abstract Object getChild(int position);
    public abstract String getClassName();
    public abstract int getChildType(int position);
    public abstract boolean hasChild();
}
