/*
 * Plain holder for two image strings and a URL, with no binding or change notification.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

public class ItemMirrorEntity {
    public String img;
    public String img2x;
    public String url;
}
