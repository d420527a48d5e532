// Stand-in for IndicatorSeekBar (com.warkiz.widget): where an IndicatorSeekBar is as it moves.
package com.warkiz.widget;

public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    /** True when the user moved the thumb, false when the program did. */
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
