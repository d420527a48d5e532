package com.selvarix.soyoungapp.widget.personcard;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

/**
 * One area or project a user likes, shown as a row of the person card: its name, the user's score
 * for it, and the longest name of its list, which sets the width of the name column.
 */
public class LikeItemEntity extends BaseObservable implements Serializable {
    public String name;
    public String score;
    public String widthName;

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getScore() {
        return score;
    }

    @Bindable
    public String getWidthName() {
        return widthName;
    }

    public void setWidthName(String widthName) {
        this.widthName = widthName;
    }
}
