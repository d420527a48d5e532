package com.selvarix.soyoungapp.ui.yuehui.adapter;

/**
 * Adapter type of the shop icon popup. SpecialActivity only holds a field of this type; nothing
 * creates or uses one.
 */
public class YueHuiIconPopAdapter {
}
