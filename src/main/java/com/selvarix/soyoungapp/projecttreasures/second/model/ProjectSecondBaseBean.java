/*
 * Serializable aggregate that groups one info object with lists of effect, item and brand holders.
 * It only stores references and does no checking.
 */
package com.selvarix.soyoungapp.projecttreasures.second.model;

import java.io.Serializable;
import java.util.List;

public class ProjectSecondBaseBean implements Serializable {


    public List<ProjectEffectBean> effect;
    public ProjectSecondInfoBean item_info;
    public List<ProjectSecondItemBean> product;
    public List<ProjectSecondBrandBean> brand;

}
