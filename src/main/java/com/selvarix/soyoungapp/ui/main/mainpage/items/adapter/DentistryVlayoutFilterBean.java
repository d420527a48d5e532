/*
 * Carries the filter inputs that DentistryVlayoutFilterAdapter gathers and hands to its tab
 * builders. The adapter keeps one instance, and every builder receives that same instance.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;

import java.util.ArrayList;
import java.util.List;

public class DentistryVlayoutFilterBean {
    public List<SortFilterModel> item1List = new ArrayList<>();
    public List<Integer> hideList = new ArrayList<>();

    public List<ScreenModel> mShopfillterItemList = new ArrayList<>();
    public List<ScreenModel> mDiaryfillterItemList = new ArrayList<>();
    /**
     * Fields without an initializer stay null until the adapter's setters fill them; the lists
     * above start empty.
     */
    public List<ProvinceListModel> cityList;
    public String district_id;
    public List<DistrictBuscircleMode> mCircleList;
    public FilterMode mFilterMode;
    public List<ScreenModel> screenModelList;
    public List<Menu1FilerModel> mTopProjectList;
    /**
     * Only the adapter's diary setter writes this field, and it sets it to true.
     */
    public boolean isHideProject;
    public ItemCityModel diaryItemCityModel;
    public ItemCityModel docHosItemCityModel;
}
