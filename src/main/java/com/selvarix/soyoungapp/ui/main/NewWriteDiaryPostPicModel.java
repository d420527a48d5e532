package com.selvarix.soyoungapp.ui.main;

import java.io.Serializable;
import java.util.List;

/**
 * One picture slot of the write-post and write-diary screens: a local path or the add button.
 */
public class NewWriteDiaryPostPicModel implements Serializable {
    public int isSelect;
    public String url;
    public boolean showClose;

    public int getIsSelect() {
        return isSelect;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
