/*
 * Serializable holder pairing an image string with a channel id.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import java.io.Serializable;

public class AdvertisementBean implements Serializable{
    public String img;
    public String channel_id;
}
