/*
 * Response body read by PostoperativeKitsActivity, where errorCode "0" marks success and care_list
 * holds the stages that PostoperativeKitsAdapter shows as rows.
 */
package com.selvarix.soyoungapp.projecttreasures.detail.model;

import java.util.List;

public class KitsModel {

     public String errorCode;

    public String errorMsg;

    public String item_name;
    public String item_id;
    public List<CareModel> care_list;

    public static class CareModel {
        public String start_time;
        public String end_time;
        public String cycle;
        public String method;
        public String tip;
    }
}
