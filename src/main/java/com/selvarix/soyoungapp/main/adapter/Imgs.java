/*
 * Plain data holder for one media entry, read by DiaryPicsImgsAdapter.
 */
package com.selvarix.soyoungapp.main.adapter;

public class Imgs {
    public String imageUrl;
    public 	String	description;
    public	String	currentUrl;
    public String videoPath;
    public int mediaType;// 0：图片   1：视频
}
