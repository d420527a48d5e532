/*
 * Serializable record of public strings that start null, plus a click flag that starts false.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class ScreenModel implements Serializable {
    public String value;
    public String id;
    public String name;
    public String img;
    public String img1;
    public String key;
    public boolean click = false;
    public String pinyin;
}
