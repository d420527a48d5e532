package com.fenberex.module_ask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Two levels: responseData.list holds named groups, and each group lists choosable project items.
 * errorCode is a string here.
 */
public class AskProjectBean implements Serializable {
    public String errorCode;
    public String errorMsg;
    public AskProjectItemBean responseData;

    public static class AskProjectItemBean {
        public List<AskProjectItemSonBean> list;
    }

    public static class AskProjectItemSonBean {
        public List<AskChooseProjectItemBean> list;
        public String name;
    }
}
