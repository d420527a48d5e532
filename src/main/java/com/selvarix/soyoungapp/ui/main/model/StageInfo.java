package com.selvarix.soyoungapp.ui.main.model;


import java.io.Serializable;
import java.util.List;

/**
 * The recovery stage a diary post belongs to, as the diary page labels it.
 */
public class StageInfo implements Serializable {
    public String stage;
    public String display_name;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
