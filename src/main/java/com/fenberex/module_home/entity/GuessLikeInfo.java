/*
 * Holds six public Strings: summary, title, name, headIcon, imageUrl and post_id.
 */
package com.fenberex.module_home.entity;

public class GuessLikeInfo {
    public String summary;
    public String title;
    public String name;
    public String headIcon;
    public String imageUrl;
    public String post_id;
}
