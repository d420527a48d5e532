/*
 * Holds one entry's id, image URL, name and feature text as plain strings.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class SecondMaterial {
    public String id;
    public String img_url;
    public String name;
    public String feature;
}
