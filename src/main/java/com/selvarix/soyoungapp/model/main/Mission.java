/*
 * Pairs an int mission value with a message string in a serializable bean; mission reads 0 and msg
 * null until their setters run.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

public class Mission implements Serializable {
    public void setMission(int mission) {
        this.mission = mission;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public int getMission() {
        return mission;
    }
    
    public String getMsg() {
        return msg;
    }
    
    private int mission;
    private String msg;
}
