/*
 * Describes one feature type in a report by id, name, count text and picture, all kept as strings.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

public class AiResportFeatureItem implements BaseMode {
    public String type_id;
    public String type;
    public String type_num;
    public String picture;
}
