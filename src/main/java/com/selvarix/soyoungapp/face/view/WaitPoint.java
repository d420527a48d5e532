/*
 * A Point that also carries one extra integer value.
 */
package com.selvarix.soyoungapp.face.view;

import android.graphics.Point;

public class WaitPoint extends Point {
    public int value;

    public WaitPoint(int x,int y) {
        this.x = x;
        this.y = y;
    }
}
