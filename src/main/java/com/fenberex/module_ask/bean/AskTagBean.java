/*
 * Serializable reply envelope whose responseData carries tag items, guide entries and a position
 * string.
 */
package com.fenberex.module_ask.bean;

import java.io.Serializable;
import java.util.List;

public class AskTagBean implements Serializable {

    public String errorCode;
    public String errorMsg;
    public AskTagObjectBean responseData;

    public static class AskTagObjectBean implements Serializable {
        public List<AskTagItemBean> indications;
        public List<AskGuideItemBean> guide;
        /**
         * Kept as a raw string, not parsed.
         */
        public String position;
    }
}
