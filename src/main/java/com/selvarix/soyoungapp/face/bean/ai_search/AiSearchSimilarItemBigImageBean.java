/*
 * Holds a similar entry's large image as four strings: group id, image type, image and post id.
 */
package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;

public class AiSearchSimilarItemBigImageBean implements BaseMode {

    public String group_id;
    public String image_type;
    public String img;
    public String post_id;


}
