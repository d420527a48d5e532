/*
 * Holds a total and a total cash-back amount as strings, with plain getters and setters and no
 * parsing or checks.
 */
package com.selvarix.soyoungapp.ui.diary.model;

public class Stat {
    private String total;
    private String totalCashBack;

    public String getTotal() {
        return total;
    }

    public String getTotalCashBack() {
        return totalCashBack;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalCashBack(String totalCashBack) {
        this.totalCashBack = totalCashBack;
    }
}
