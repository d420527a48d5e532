/*
 * Carries all the values a doctor or hospital list request needs, so the view can hand a single
 * object to the presenter, which unpacks its public fields into the model call. The three
 * constructors fill growing prefixes of the same field list. Any field a constructor does not take
 * stays null, or 0 for ints. The fields are public and mutable, and the presenter reads them again
 * when a response arrives.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.dochos.mode;

public class DocHosRequestMode implements BaseRequestMode {
    public int requestTag;
    /**
     * Selects the endpoint in the presenter: 2 sends a doctor request, and any other value sends a
     * hospital request.
     */
    public int filter_Type;
    public String from_action;
    /**
     * Passed back to the view with the response, alongside the returned list data.
     */
    public int index;
    public String filter_1;
    public String filter_2;
    public String filter_3;
    public String filterHosId;
    public String search_yn;
    public String split_wz;
    public String mDist;
    public String mCircleId;
    public String mAllId;
    public String mDistrict2;
    public String group_id;
    public String product_id;

    /**
     * Leaves split_wz and every field after it null.
     */
    public DocHosRequestMode(int filter_Type, String from_action, int index, String filter_1, String filter_2, String filter_3, String filterHosId, String search_yn) {
        this.filter_Type = filter_Type;
        this.from_action = from_action;
        this.index = index;
        this.filter_1 = filter_1;
        this.filter_2 = filter_2;
        this.filter_3 = filter_3;
        this.filterHosId = filterHosId;
        this.search_yn = search_yn;

    }

    /**
     * Adds split_wz. The fields from mDist through product_id stay null.
     */
    public DocHosRequestMode(int filter_Type, String from_action, int index, String filter_1, String filter_2, String filter_3, String filterHosId, String search_yn, String split_wz) {
        this.filter_Type = filter_Type;
        this.from_action = from_action;
        this.index = index;
        this.filter_1 = filter_1;
        this.filter_2 = filter_2;
        this.filter_3 = filter_3;
        this.filterHosId = filterHosId;
        this.search_yn = search_yn;
        this.split_wz = split_wz;

    }

    /**
     * Sets every filter field, including mDistrict2, which only the doctor request forwards to the
     * model.
     */
    public DocHosRequestMode(int filter_Type, String from_action, int index, String filter_1, String filter_2, String filter_3, String filterHosId,
                             String search_yn, String split_wz, String mDist, String mCircleId, String mAllId, String mDistrict2, String group_id, String product_id) {
        this.filter_Type = filter_Type;
        this.from_action = from_action;
        this.index = index;
        this.filter_1 = filter_1;
        this.filter_2 = filter_2;
        this.filter_3 = filter_3;
        this.filterHosId = filterHosId;
        this.search_yn = search_yn;
        this.split_wz = split_wz;
        this.mDist = mDist;
        this.mCircleId = mCircleId;
        this.mAllId = mAllId;
        this.mDistrict2 = mDistrict2;
        this.group_id = group_id;
        this.product_id = product_id;
    }
}
