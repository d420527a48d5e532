package com.selvarix.soyoungapp.ui.main.model;

import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.io.Serializable;
import java.util.List;

/**
 * The related diaries (other groups) shown under a diary: the list the diary page appends.
 */
public class OtherGroupModel implements Serializable {
    private List<DiaryListModelNew> list;

    public List<DiaryListModelNew> getList() {
        return list;
    }

    public void setList(List<DiaryListModelNew> list) {
        this.list = list;
    }
}
