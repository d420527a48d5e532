/*
 * Holds filter state as public fields with no methods. Service, discount, group, brand and
 * hospital type each have a ScreenModel option list, a string list named with "New" or "new", and
 * a parallel list named with "Temp" or "temp". Price uses PriceRangeItemModel options, mMinprice
 * and mMaxprice instead. A popup, a flag and a group model sit alongside these.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.mode;

import android.view.View;

import com.selvarix.soyoungapp.ui.main.model.PriceRangeItemModel;
import com.fenberex.component_data.entity.PropertyMode;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class FilterMode implements IMedicalBeantyMode{
    // 数据服务(支持险)
    public String mServiceString;
    // 折扣
    public String mDiscountString;
    // 标签
    public String mGroupString;
    // 品牌
    public String mBrandString;
    // 医院性质
    public String mHospitalString;
    public String mPriceString;
    /**
     * The New lists and the Temp lists further down are separate instances, so changing one leaves
     * the other unchanged.
     */
    public List<String> serviceNewList = new ArrayList<>();
    public List<String> discountNewList = new ArrayList<>();
    public List<String> groupNewList = new ArrayList<>();
    public List<String> brandNewList = new ArrayList<>();
    public List<String> hospital_type_new = new ArrayList<>();
    public List<String> price_type_new = new ArrayList<>();
    /**
     * Every list field starts empty rather than null, so callers can iterate it before any data
     * arrives.
     */
    public List<ScreenModel> hospital_type = new ArrayList<>();
    public List<PriceRangeItemModel> priceRange = new ArrayList<>();
    public List<ScreenModel> brandList = new ArrayList<>();
    public List<ScreenModel> groupList = new ArrayList<>();
    public List<ScreenModel> serviceList = new ArrayList<>();
    public List<ScreenModel> discountList = new ArrayList<>();
    /**
     * Properties have an option list and a New list but no Temp list.
     */
    public List<PropertyMode> propertyList = new ArrayList<>();
    public List<String> propertyNewList = new ArrayList<>();
    public SupportPopupWindow mPopup;
    public String mMaxprice;
    public String mMinprice;
    public List<String> serviceNewTempList = new ArrayList<>();
    public List<String> groupNewTempList = new ArrayList<>();
    public List<String> brandNewTempList = new ArrayList<>();
    public List<String> discountNewTempList = new ArrayList<>();
    public List<String> hospital_type_temp_new = new ArrayList<>();
    public List<String> price_type_temp_new = new ArrayList<>();
    public boolean mScreenPopFlag;
    /**
     * groupModel starts null and only holds a value once assigned.
     */
    public ScreenModel groupModel = null;
    public  View mCommonFilterLl;
    public boolean isQuickScreen;


}
