package com.selvarix.soyoungapp.ui.main.yuehui.project.mode;

import android.view.View;

import com.baidu.asyncTask.CommonUniqueId;

/**
 * 项目 请求接口参数实体类
 */
public class MedicalBeantyRequestMode implements IMedicalBeantyMode {

    public String sort;
    public String menu1_id;
    public String menu2_id;
    public String effect_id;
    public String district_id;
    public String item_id;

    public String mMinprice;
    public String mMaxprice;
    public String mServiceString;
    public String mGroupString; // 组合
    public String mBrandString;
    public String mTypecon;

    public int    _index;

    public CommonUniqueId getUniqueId;

    public View   mCommonView;
}
