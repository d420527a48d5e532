/*
 * Public-field holder; hasImage starts false, img is an int, imageUrl a string.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.model;

import java.io.Serializable;

public class BeautyAdvisorItemBean implements Serializable {
    public int img;
    public String name;
    public int index;
    public boolean hasImage = false;
    public String imageUrl;
}
