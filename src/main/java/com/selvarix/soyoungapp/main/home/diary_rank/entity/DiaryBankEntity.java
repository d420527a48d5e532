/*
 * Holds one page of the diary ranking response, filled by Gson in RspDiaryBank. It carries the
 * item list, with hasmore and total kept as raw strings. DiaryBankListener checks whether hasmore
 * equals "1".
 */
package com.selvarix.soyoungapp.main.home.diary_rank.entity;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class DiaryBankEntity implements BaseMode {

    public String hasmore;
    public List<ItemDiaryBankEntity> list;
    public String total;

    public String getHasmore() {
        return hasmore;
    }

    public List<ItemDiaryBankEntity> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setHasmore(String hasmore) {
        this.hasmore = hasmore;
    }

    public void setList(List<ItemDiaryBankEntity> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
