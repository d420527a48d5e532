// Stand-in for BubblePicker (com.igalata.bubblepicker): what one bubble shows.
package com.igalata.bubblepicker.model;

import android.graphics.drawable.Drawable;

/**
 * Unlike the library's PickerItem, this one has no colour, icon, typeface, overlay or custom-data
 * fields.
 */
public class PickerItem {

    private String title;
    private BubbleGradient gradient;
    private Integer textColor;
    private float textSize = 40f;
    private Drawable backgroundImage;
    private boolean isSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BubbleGradient getGradient() {
        return gradient;
    }

    public void setGradient(BubbleGradient gradient) {
        this.gradient = gradient;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    /** Title size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public Drawable getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(Drawable backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
