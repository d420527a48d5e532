/*
 * Holds two strings; is_bought is text rather than a boolean, so any yes/no check depends on how
 * callers compare it, and both are null until set.
 */
package com.fenberex.component_data.entity;

public class BuyCardButton {

    private String is_bought;
    private String button_description;

    public String getIs_bought() {
        return is_bought;
    }

    public void setIs_bought(String is_bought) {
        this.is_bought = is_bought;
    }

    public String getButton_description() {
        return button_description;
    }

    public void setButton_description(String button_description) {
        this.button_description = button_description;
    }
}
