/*
 * Holds one row of a points statement as its setters leave it: a hospital name, an entry type, a
 * time and two amounts, with no logic of its own.
 */
package com.selvarix.soyoungapp.model.pocket;

import java.io.Serializable;

/**
 * One line of a points statement.
 */
public class PointItemModel implements Serializable {
    private String hospital_name;
    private String type;
    private String ctime;
    /**
     * amount and total_amount are kept as text, so any sum or comparison needs them parsed first;
     * comparing the Strings directly ranks "9" after "10".
     */
    private String amount;
    private String total_amount;

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
