/*
 * Holds one resume flag; the no-argument constructor leaves it false, and the other sets it from
 * its argument.
 */
package com.selvarix.soyoungapp.event.msg;

public class MessageResumeEvent {
    public boolean isResume = false;

    public MessageResumeEvent() {
        this.isResume = false;
    }

    public MessageResumeEvent(boolean isResume) {
        this.isResume = isResume;
    }
}
