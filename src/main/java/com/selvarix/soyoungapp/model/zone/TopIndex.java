/*
 * Plain holder for one top index tile: title, image URL, tag fields and a type string.
 */
package com.selvarix.soyoungapp.model.zone;

public class TopIndex {
    public String title;
    public String img_url;
    public String tag_id;
    public String tag_type;
    public String toptype;
}
