package com.selvarix.soyoungapp.ui.main;

import java.io.Serializable;

/**
 * One day row of the diary day picker: the date it stands for (title, yyyy-MM-dd) and the
 * position of the day the user had picked (clickPosition), which the row greys out.
 */
public class DayListModel implements Serializable {

    private String title;
    private int clickPosition = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
