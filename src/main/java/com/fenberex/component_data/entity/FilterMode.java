/*
 * Holds the mutable state of a filter panel in one plain object. It keeps the selectable options
 * as ScreenModel, PriceRangeItemModel and PropertyMode lists, and parallel string lists for
 * service, discount, group, brand, hospital type and price. It also keeps label strings, min and
 * max price text, and the view and popup that display them. There are no methods, so callers read
 * and write these public fields directly.
 */
package com.fenberex.component_data.entity;

import android.view.View;

import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.component_data.listener.IMedicalBeantyMode;

import java.util.ArrayList;
import java.util.List;

public class FilterMode implements IMedicalBeantyMode {
    /**
     * Each list field starts as an empty ArrayList, so callers can add to it or iterate it without
     * a null check; the String, View, popup and groupModel fields start null.
     */
    public List<String> serviceNewList = new ArrayList();
    public List<String> discountNewList = new ArrayList();
    public List<String> groupNewList = new ArrayList();
    public List<String> brandNewList = new ArrayList();
    public List<String> hospital_type_new = new ArrayList();
    public List<String> price_type_new = new ArrayList();
    public List<ScreenModel> hospital_type = new ArrayList();
    public List<PriceRangeItemModel> priceRange = new ArrayList();
    public List<ScreenModel> brandList = new ArrayList();
    public List<ScreenModel> groupList = new ArrayList();
    public List<ScreenModel> serviceList = new ArrayList();
    public List<ScreenModel> discountList = new ArrayList();
    public List<PropertyMode> propertyList = new ArrayList();
    public List<String> propertyNewList = new ArrayList();
    public List<String> serviceNewTempList = new ArrayList();
    public List<String> groupNewTempList = new ArrayList();
    public List<String> brandNewTempList = new ArrayList();
    public List<String> discountNewTempList = new ArrayList();
    public List<String> hospital_type_temp_new = new ArrayList();
    public List<String> price_type_temp_new = new ArrayList();
    public boolean isQuickScreen;
    public String mBrandString;
    public View mCommonFilterLl;
    public String mDiscountString;
    public ScreenModel groupModel = null;
    public String mGroupString;
    public String mHospitalString;
    public String mMaxprice;
    public String mMinprice;
    public SupportPopupWindow mPopup;
    public String mPriceString;
    public boolean mScreenPopFlag;
    public String mServiceString;
}
