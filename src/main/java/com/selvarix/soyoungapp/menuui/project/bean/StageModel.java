package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;

/**
 * A recovery stage of a project; str_info is its text.
 */
public class StageModel implements Serializable {

    private String str_info;

    public String getStr_info() {
        return str_info;
    }

    public void setStr_info(String str_info) {
        this.str_info = str_info;
    }
}
