// Stand-in for BubblePicker (com.igalata.bubblepicker): a bubble's two-colour fill, across or down.
package com.igalata.bubblepicker.model;

/**
 * Unlike the library, there is no HORIZONTAL constant; BubblePicker draws any other direction
 * across.
 */
public class BubbleGradient {

    public static final int VERTICAL = 1;

    private final int startColor;
    private final int endColor;
    private final int direction;

    public BubbleGradient(int startColor, int endColor, int direction) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.direction = direction;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getDirection() {
        return direction;
    }
}
