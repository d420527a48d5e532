/*
 * Event with one integer status; the constructor always overwrites the -1 default.
 */
package com.fenberex.common.event;

public class LoadingEvent {

    public int status = -1;

    public LoadingEvent(int status) {
        this.status = status;
    }
}
