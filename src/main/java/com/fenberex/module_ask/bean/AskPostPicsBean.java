/*
 * Serializable bundle of picked LocalMedia items with a type code and a guide url.
 */
package com.fenberex.module_ask.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

public class AskPostPicsBean implements Serializable {
    public List<LocalMedia> picList;
    public int type;
    public String guideUrl;
}
