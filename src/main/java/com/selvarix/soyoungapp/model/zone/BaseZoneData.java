/*
 * Abstract serializable base for zone feed items, with a from_action that starts empty and an
 * isHot flag that starts false.
 */
package com.selvarix.soyoungapp.model.zone;

import java.io.Serializable;

public abstract class BaseZoneData implements Serializable {
    public long progress;  //进度
    public int position;   // 位置
    public String tag_id;
    public int mType;
    public String from_action = "";
    public String title;
    public boolean isHot = false;
    public String tag_type;
}
