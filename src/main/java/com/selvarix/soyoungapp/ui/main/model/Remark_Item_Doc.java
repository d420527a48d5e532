/*
 * Plain data holder for one doctor entry: four String fields, each with a getter and setter that
 * only return or assign it, so all start null and no value is checked.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class Remark_Item_Doc {
    private String click;
    private String status ;
    private String name_cn ;
    private String doctor_id ;

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }
}
