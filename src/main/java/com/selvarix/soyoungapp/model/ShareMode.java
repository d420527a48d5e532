/*
 * Share payload of title, link, image and body text, all strings.
 */
package com.selvarix.soyoungapp.model;

public class ShareMode {
    public String share_title;
    public String share_url;
    public String share_img;
    public String share_content;



}
