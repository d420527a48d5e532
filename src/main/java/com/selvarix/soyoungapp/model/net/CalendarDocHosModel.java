/*
 * Response holder for a banner list, a dis object, a has-more value and separate doctor and
 * hospital lists. banner, total and tab are public fields, while the rest are private and reached
 * only through plain getters and setters that store and return values unchanged.
 */
package com.selvarix.soyoungapp.model.net;

import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.ItemResponseData;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import java.util.List;

public class CalendarDocHosModel {

    public List<HanguoModel> banner;
    /**
     * total is a string here, unlike the int has_more, so numeric use needs parsing.
     */
    public String total;
    public String tab;
    private ItemResponseData dis;
    private int has_more;//是否还有更多
    private List<RemarkDocModel> docList;//医生list
    private List<RemarkHosModel> hosList;//医院list

    public ItemResponseData getDis() {
        return dis;
    }

    public void setDis(ItemResponseData dis) {
        this.dis = dis;
    }

    /**
     * Returns the raw int; no value is checked here, so callers decide what counts as more.
     */
    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public List<RemarkDocModel> getDocList() {
        return docList;
    }

    public void setDocList(List<RemarkDocModel> docList) {
        this.docList = docList;
    }

    public List<RemarkHosModel> getHosList() {
        return hosList;
    }

    public void setHosList(List<RemarkHosModel> hosList) {
        this.hosList = hosList;
    }
}
