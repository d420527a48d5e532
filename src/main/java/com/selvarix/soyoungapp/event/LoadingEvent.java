/*
 * Event holding one int type, normally CLOSE (1) or OPEN (2).
 */
package com.selvarix.soyoungapp.event;

public class LoadingEvent {
    public static final int CLOSE = 1,OPEN = 2;
    public int mType = -1;
    public LoadingEvent(int type){
        this.mType = type;
    }
}
