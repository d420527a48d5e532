/*
 * Groups AiItemBean lists by nose, eyes and face; AiResultBean refers to it as item.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class AiItmeParentBean implements BaseMode {
    public List<AiItemBean> nose;
    public List<AiItemBean> eyes;
    public List<AiItemBean> face;
}
