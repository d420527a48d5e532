/*
 * Serializable pair of an int filterType and a String imgPath that starts non-null.
 */
package com.selvarix.soyoungapp.ui.main.writepost.bean;

import java.io.Serializable;

public class PostSaveImgsMode implements Serializable{
    public int filterType;
    public String imgPath ="";
}
