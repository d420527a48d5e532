/*
 * Contract for issuing list requests: onFilterIndexRequest takes the category, hospital, sort,
 * attribute and label filters, while onPinTuanIndexRequest adds a page number, tags, attribute
 * ids, city, project and marketing ids.
 */
package com.selvarix.soyoungapp.ui.yuehui;

/**
 * 定义拼团排序筛选接口
 */

public interface IPintuanIndexDo {

    void onFilterIndexRequest(String cateId, String hosId, String sort, String attr,
                              String priceLable, String amountLabel);

    void onPinTuanIndexRequest(String cateId, String hosId, String sort, String attr,
                               String priceLable, String amountLabel, int page,
                               String pTag, String zTag, String secondTag,
                               String attr_str, String attr_id, String attr_str_id,
                               String city, String project_id, String marketing_id);

    void xidingDo();

}
