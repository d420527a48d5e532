/*
 * Pairs a red-packet list with its count; this class does not tie the count to the list size.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.main.mine.hospital.model.RedBagBean;

import java.util.List;

/**
 * 红包实体类
 */
public class RedListModel {
    public int count; // 红包的数量
    public List<RedBagBean> list; // 红包列表
}
