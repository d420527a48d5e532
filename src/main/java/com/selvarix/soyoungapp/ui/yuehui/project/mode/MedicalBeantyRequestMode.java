/*
 * Collects the values for one request: level ids, filter strings, sort, district, price bounds and
 * mTypecon, plus an index, a CommonUniqueId and a View.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.mode;

import android.view.View;

import com.baidu.asyncTask.CommonUniqueId;

public class MedicalBeantyRequestMode implements IMedicalBeantyMode {

    public String item_id;
    public String menu2_id;
    public String effect_id;
    public String menu1_id;
    public String mServiceString;
    public String mBrandString;
    public String mGroupString;
    public String sort;
    public String district_id;
    public String mMinprice;
    public String mMaxprice;
    public String mTypecon;
    /**
     * _index defaults to 0, and every string field defaults to null.
     */
    public int _index;
    public CommonUniqueId getUniqueId;
    public View mCommonView;


}
