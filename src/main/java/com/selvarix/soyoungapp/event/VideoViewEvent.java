/*
 * Holds a position, a playing flag, a long progress and a name, each at its default until
 * assigned.
 */
package com.selvarix.soyoungapp.event;

public class VideoViewEvent {
    public int positon;
    public boolean isplaying;
    public long progress;
    public String name;
}
