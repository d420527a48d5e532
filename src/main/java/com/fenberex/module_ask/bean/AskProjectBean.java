/*
 * Serializable reply envelope for project choices: responseData holds a list of named groups, and
 * each group holds its own list of AskChooseProjectItemBean entries.
 */
package com.fenberex.module_ask.bean;

import java.io.Serializable;
import java.util.List;

public class AskProjectBean implements Serializable {
    public String errorCode;
    public String errorMsg;
    public AskProjectItemBean responseData;

    public static class AskProjectItemBean implements Serializable {
        public List<AskProjectItemSonBean> list;
    }

    public static class AskProjectItemSonBean implements Serializable {
        public List<AskChooseProjectItemBean> list;
        public String name;
    }
}
