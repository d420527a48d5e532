/*
 * Holds one complaint image as a URL string, an int localImageUrl and a presence flag.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class ComplaintImageBean implements Serializable {
    public String imageUrl;
    public int localImageUrl;
    public boolean hasImage;
}
