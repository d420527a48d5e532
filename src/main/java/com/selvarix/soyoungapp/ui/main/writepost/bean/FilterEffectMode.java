/*
 * Serializable record holding a String name, an int drawwbleId and an int type.
 */
package com.selvarix.soyoungapp.ui.main.writepost.bean;

import java.io.Serializable;

public class FilterEffectMode implements Serializable {
    public String name;
    public int drawwbleId;
    public int type;

}
