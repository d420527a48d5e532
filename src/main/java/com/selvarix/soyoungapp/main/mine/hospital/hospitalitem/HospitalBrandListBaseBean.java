/*
 * Reply shape for the hospital brand list. errorCode 0 marks success, list holds one page of
 * items, and hasMore starts as the string "0".
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import java.io.Serializable;
import java.util.List;

public class HospitalBrandListBaseBean implements Serializable{
    public int errorCode;
    public String errorMsg;
    public String hasMore = "0";
    /**
     * Null or empty on a page with no items, which the activity checks before use.
     */
    public List<HospitalOfficialPictureItemBean> list;
}
