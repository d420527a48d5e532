/*
 * Brand record mapped by field name from server JSON. The brand list adapter reads cn_name,
 * company, create_date and logo_url from it.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import java.io.Serializable;

public class BrandInfoBean implements Serializable{
    public String id;
    public String cn_name;
    public String en_name;
    public String logo_url;
    public String summary;
    public String company;
    public String status;
    public String create_date;
    public String update_date;
    public String menu_id;
}
