/*
 * Wraps one AI result for display and sharing: ids and paths of the original and AI images, the
 * nested AiResultBean, share data and the list of styles.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class AiResultEntity implements BaseMode {
    public String ai_id; //ai_id，分享用
    public String image_url; //图片地址
    public String from;// 是否自定义部位,有则进行自定义跳转处理
    public String mOriginalPath;
    public String aiPath;
    public String face_style_url;
    public String feature_total;
    public AiResultBean ai_result;
    public AiShareBean share_date;
    public List<AiStyleItem> face_style;

}
