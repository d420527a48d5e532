/*
 * Holds one post image of a similar entry, with the same four string fields as the large image.
 */
package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;

public class AiSearchSimilarItemPostItemBean implements BaseMode {

    public String group_id;
    public String image_type;
    public String img;
    public String post_id;


}
