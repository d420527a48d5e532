/*
 * Serializable holder for a GIF url and its integer width and height.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

import java.io.Serializable;

public class PostVideoGif implements Serializable {
    public String url;
    public int width;
    public int height;
}
