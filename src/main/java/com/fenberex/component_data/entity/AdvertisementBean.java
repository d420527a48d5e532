/*
 * Serializable holder of two public strings, img and channel_id, with no behavior.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {
    public String img;
    public String channel_id;

}
