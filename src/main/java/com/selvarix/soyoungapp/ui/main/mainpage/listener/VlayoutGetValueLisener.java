/*
 * Callback base for passing filter, sort and expand events onward; every method has an empty body,
 * so a subclass overrides only the hooks it needs and the rest do nothing.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.listener;

import java.util.List;

/**
 * 首页 分类的出入值
 */
public abstract class VlayoutGetValueLisener {
    public void getFilterHorItem(List<String> value) {

    }

    /**
     * getFilterCity has one- and two-argument overloads; overriding only one leaves calls to the
     * other hitting the empty body.
     */
    public void getFilterCity(String city) {

    }
    public void getFilterCity(String city,String cityId){

    }

    public void getFilterHotId(String id){}

    public void getDocHosFilter(String type,String id,String name){}

    public void getFilterProject(String type,String id,String name){}
    public void getFilterCircle(String type,String id,String name,String savetEventId,String tab_type){}
    public void getDiaryFilter(String type,String id,String name){}

    public void expand() {
    }

    public void clickFilter(String type, String id, String name, String savetEventId, String saveEventTop,String tab_type) {}

    public void getFilterSort(String sort){}
}
