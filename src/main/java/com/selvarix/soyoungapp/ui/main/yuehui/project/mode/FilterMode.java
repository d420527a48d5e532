package com.selvarix.soyoungapp.ui.main.yuehui.project.mode;

import android.view.View;

import com.selvarix.soyoungapp.ui.main.model.PropertyMode;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目 == 右一筛选
 */
public class FilterMode implements IMedicalBeantyMode {

    public boolean isQuickScreen;
    public boolean mScreenPopFlag;

    public String mBrandString;
    public String mServiceString;
    public String mDiscountString;
    public String mGroupString;
    public String mMinprice;
    public String mMaxprice;

    public SupportPopupWindow mPopup;
    public View               mCommonFilterLl;

    public List<String> serviceNewList  = new ArrayList<>();
    public List<String> discountNewList  = new ArrayList<>();
    public List<String> groupNewList  = new ArrayList<>();
    public List<String> brandNewList  = new ArrayList<>();

    public List<ScreenModel> brandList  = new ArrayList<>();
    public List<ScreenModel> groupList  = new ArrayList<>();
    public List<ScreenModel> serviceList= new ArrayList<>();
    public List<ScreenModel> discountList = new ArrayList<>();
    public List<PropertyMode> propertyList = new ArrayList<>();
    public List<String> propertyNewList = new ArrayList<>();

    public List<String> serviceNewTempList  = new ArrayList<>(); // 服务的临时list 只有在点确定的时候才进行更换
    public List<String> groupNewTempList    = new ArrayList<>();
    public List<String> brandNewTempList    = new ArrayList<>();
    public List<String> discountNewTempList = new ArrayList<>();

    public ScreenModel groupModel;

    public FilterMode () {
        groupModel = null;
    }
}
