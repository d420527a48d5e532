/*
 * Holds public string fields and a click flag that starts false.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class ScreenModel {
    public String key;
    public String img;
    public String name;
    public String id;
    public String value;
    public boolean click = false;
    public String pinyin;
}
