/*
 * Wraps one page of Post entries with a string flag telling whether more exist.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

/**
 * 热门日记的模型
 */
public class LivingBeautyPost {
    public String has_more;
    public List<Post> list;
}
