/*
 * Holds one integer position, set by the constructor.
 */
package com.selvarix.soyoungapp.event;

public class ImageShowResultEvent {
    public int position;

    public ImageShowResultEvent(int position) {
        this.position = position;
    }
}
