/*
 * Share payload: a beyond_percent string plus the same nose, eyes and face item lists as
 * AiItmeParentBean.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class AiShareBean implements BaseMode {
    public String beyond_percent;
    public List<AiItemBean> nose;
    public List<AiItemBean> eyes;
    public List<AiItemBean> face;
}
