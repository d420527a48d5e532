package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;

/**
 * ai搜索页面的img_src
 */

public class AiSearchFaceImgBean implements BaseMode{

    /**
     * 人脸图片
     */
    public String src;

}
