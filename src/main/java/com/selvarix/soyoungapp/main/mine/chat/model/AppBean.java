package com.selvarix.soyoungapp.main.mine.chat.model;

/**
 * One entry of the chat's "more" panel: an icon and the function name shown under it.
 */
public class AppBean {
    private int icon;
    private String funcName;

    public AppBean(int icon, String funcName) {
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
