/*
 * Holds one diary tag from a response: its menu id, display name and count, all kept as strings.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;

/**
 * des:日记标签
 */
public class DiaryTagItemEntity implements BaseMode {
    public String menu1_id;
    public String name;
    public String count;
}
