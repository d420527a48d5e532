/*
 * Holds the hospital, doctor, order and product identifiers for one calendar entry as public
 * string fields set at construction.
 */
package com.selvarix.soyoungapp.event;

public class AddCalendarInfoEvent {
    public String hospital_name;
    public String hospital_id;
    public String title;
    public String order_id;
    public String pid;
    public String doctor_name;
    public String doctor_id;
    public String commentYn;
    /**
     * Stays null when the eight-argument constructor is used; only the nine-argument constructor
     * assigns it.
     */
    public String product_type;
    public AddCalendarInfoEvent(String hospital_name, String hospital_id, String title, String order_id, String pid, String doctor_name, String doctor_id, String commentYn) {
        this.hospital_name = hospital_name;
        this.hospital_id = hospital_id;
        this.title = title;
        this.order_id = order_id;
        this.pid = pid;
        this.doctor_name = doctor_name;
        this.doctor_id = doctor_id;
        this.commentYn = commentYn;
    }
    /**
     * Makes the same assignments as the constructor above plus product_type, so the two differ
     * only in that field.
     */
    public AddCalendarInfoEvent(String hospital_name, String hospital_id, String title, String order_id, String pid, String doctor_name, String doctor_id, String commentYn,String product_type) {
        this.hospital_name = hospital_name;
        this.hospital_id = hospital_id;
        this.title = title;
        this.order_id = order_id;
        this.pid = pid;
        this.doctor_name = doctor_name;
        this.doctor_id = doctor_id;
        this.commentYn = commentYn;
        this.product_type = product_type;
    }
}
