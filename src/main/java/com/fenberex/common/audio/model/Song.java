package com.fenberex.common.audio.model;

import java.io.Serializable;

/***
 *
 *  音乐实体类
 */
public class Song implements Serializable {
    public String path;
    public String displayName;
    public int duration = 0;
    public int size;
    public String uploadPath;
    public int progress = 0;
}
