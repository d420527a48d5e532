/*
 * Holds one interest label for the bubble picker: its server id, display name, bubble gradient and
 * background drawable resource id.
 */
package com.fenberex.login_module.entity;

import com.igalata.bubblepicker.model.BubbleGradient;

public class InterestLabelEntity {
    public String id ;
    public String labelName;
    public BubbleGradient gradient ;
    public int backDrawable;

    public InterestLabelEntity(String id, String labelName, BubbleGradient gradient, int backDrawable) {
        this.id = id;
        this.labelName = labelName;
        this.gradient = gradient;
        this.backDrawable = backDrawable;
    }
}
