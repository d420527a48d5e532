/*
 * Mutable bean holding two strings, a bought flag and a button description, behind plain getters
 * and setters with no validation or conversion.
 */
package com.selvarix.soyoungapp.ui.main.model;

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
