/*
 * Serializable pair of an int type and a LocalMedia from the picture library, both public and read
 * directly.
 */
package com.fenberex.component_data.entity;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;

/**
 * 选中图片model
 */
public class PostPicModel implements Serializable {
    public int type;
    public LocalMedia url;
}
