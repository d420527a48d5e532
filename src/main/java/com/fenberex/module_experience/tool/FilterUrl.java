/*
 * Holds the current selections of the list filters (city, district circle, sort and category) as
 * one shared object. instance() creates it lazily with double-checked locking on a volatile field.
 * The getCurrent* methods scan server filter lists for entries marked selected "1" and record
 * their positions and titles. clear() drops the shared reference so the next instance() starts
 * from default positions. Callers that still hold the old object keep its values.
 */
package com.fenberex.module_experience.tool;

import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.RequestProductBean;
import com.fenberex.component_data.entity.SortFilterModel;

import java.util.ArrayList;
import java.util.List;

public class FilterUrl {


    /**
     * The left indexes start at 0, so the first row is treated as chosen. The right, sort and
     * category indexes start at -1 to mean nothing is chosen.
     */
    public int mCityLeftPosition;
    public int mCityRightPosition = -1;

    public int mCircleLeftPosition;
    public int mCircleRightPosition = -1;

    public int mSortPosition = -1;

    public int mCategoryPosition = -1;

    public String mCategoryTitle;

    public String mCityTitle;

    public String mCircleTitle;
    public String mSortTitle;
    public String doubleGridTop;
    public String doubleGridBottom;

    private static volatile FilterUrl filterUrl;


    public static FilterUrl instance() {
        if (filterUrl == null) {
            synchronized (FilterUrl.class) {
                if (filterUrl == null) {
                    filterUrl = new FilterUrl();
                }
            }
        }
        return filterUrl;
    }

    private FilterUrl() {
    }

    /**
     * Only the static reference is nulled. The fields of this object are not reset.
     */
    public void clear() {
        filterUrl = null;
    }

    /**
     * There is no break, so if several entries are "1" the last one wins. If none are,
     * mSortPosition keeps its previous value.
     */
    public void getCurrentSort(List<SortFilterModel> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SortFilterModel sortFilterModel = list.get(i);
            if ("1".equals(sortFilterModel.getSelected())) {
                mSortPosition = i;

            }
        }
    }

    /**
     * Same rule as getCurrentSort: the last selected entry wins, and with no match the old
     * position stays.
     */
    public void getCurrentCategory(List<Menu1FilerModel> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Menu1FilerModel menu1FilerModel = list.get(i);
            if ("1".equals(menu1FilerModel.getSelected())) {
                mCategoryPosition = i;
            }
        }
    }

    /**
     * Hot-city mode picks the province whose id is null. Without a break the last such province
     * wins. Its position and name are taken, and its children become the city list. A city is then
     * matched by productBean's district id. For example, with children whose ids are 5 and 9 and a
     * district id of 9, mCityRightPosition becomes 1 and the title becomes that city's name.
     * Otherwise the first province marked "1" and then its first child marked "1" are used. With
     * no selected province the city list stays empty and nothing changes.
     */
    public void getCurrentCity(List<ProvinceListModel> list, RequestProductBean productBean) {

        if (list == null) return;

        List<ProvinceListModel> cityList = new ArrayList<>();
        // The right position is reset to -1 with each province found, so a stale city index never
        // survives a province change.
        if (productBean.isHotCity()) {

            for (int i = 0; i < list.size(); i++) {
                ProvinceListModel model = list.get(i);
                if (model.getId() == null) {
                    mCityLeftPosition = i;
                    mCityRightPosition = -1;
                    mCityTitle = model.getName();
                    cityList = model.getSon();
                }
            }
            for (int i = 0; i < cityList.size(); i++) {
                ProvinceListModel city = cityList.get(i);
                if (city != null) {
                    if (productBean.getDistrictId().equals(city.getId())) {
                        mCityRightPosition = i;
                        mCityTitle = city.getName();
                        break;
                    }
                }
            }
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            ProvinceListModel model = list.get(i);
            if (model != null) {

                if ("1".equals(model.getSelected())) {
                    mCityLeftPosition = i;

                    mCityRightPosition = -1;
                    mCityTitle = model.getName();
                    cityList = model.getSon();
                    break;
                }
            }
        }

        for (int i = 0; i < cityList.size(); i++) {
            ProvinceListModel city = cityList.get(i);
            if (city != null) {
                if ("1".equals(city.getSelected())) {

                    mCityRightPosition = i;
                    mCityTitle = city.getName();
                    break;
                }
            }
        }
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();


        return builder.toString();
    }

}
