/*
 * Public fields for one entry: text, two int image values and a check flag.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;

public class ProjectHomeItemBean extends ProjectBaseBean {


    public String text;
    public  int imgNormal;
    public int imgChecked;
    public boolean isCheck;
}
