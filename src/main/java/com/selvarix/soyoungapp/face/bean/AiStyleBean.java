/*
 * Target type of fetchAiStyle, filled by FastJsonUtils from responseData: the ai_id plus style
 * items and the list of projects before the change.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class AiStyleBean implements BaseMode {
    public String ai_id;
    public List<AiStyleItem> project_list;
    public List<BeautyProjectBeanItem> project_before;
}
