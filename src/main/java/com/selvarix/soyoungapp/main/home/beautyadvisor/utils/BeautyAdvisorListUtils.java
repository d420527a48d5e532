package com.selvarix.soyoungapp.main.home.beautyadvisor.utils;

import android.text.TextUtils;

import com.fenberex.component_data.entity.BeautyAdVisorListBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns the consultation history, grouped by year, into one list for the adapter. The first record
 * of each year carries the year header; the years already headed are remembered across pages until
 * clearYears is called (on the first page and on every refresh).
 */
public class BeautyAdvisorListUtils {

    private static final Set<String> shownYears = new HashSet<>();

    public static void clearYears() {
        shownYears.clear();
    }

    public static List<BeautyAdVisorListBean.ConsultDataBean.ListBean> flattenListItems(List<BeautyAdVisorListBean.ConsultDataBean> groups) {
        List<BeautyAdVisorListBean.ConsultDataBean.ListBean> items = new ArrayList<>();
        if (groups == null) {
            return items;
        }
        for (BeautyAdVisorListBean.ConsultDataBean group : groups) {
            if (group == null || group.getList() == null) {
                continue;
            }
            for (BeautyAdVisorListBean.ConsultDataBean.ListBean item : group.getList()) {
                if (TextUtils.isEmpty(item.getYear())) {
                    item.setYear(group.getYear());
                }
                String year = item.getYear() == null ? "" : item.getYear();
                item.setYearTheFist(shownYears.add(year));
                items.add(item);
            }
        }
        return items;
    }
}
