package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.Avatar;

/**
 * 相似条目中的用户信息
 */
public class AiSearchSimilarItemUserBean   implements BaseMode {

    /**
     * 等级
     */
    public String level;
    /**
     * 名字
     */
    public String username;
    /**
     * uid
     */
    public String uid;
    /**
     * 头像信息
     */
    public Avatar avatar;

}
