/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * One member joining (isJoin) or leaving a channel.
 */
package com.alvivan.voiceengine;

public class MemberChange {
    public String userID;
    public boolean isJoin;
}
