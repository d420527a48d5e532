/*
 * Serializable holder for one business option: its id, name, icon name and visibility flag.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import java.io.Serializable;

public class BusinessInfo implements Serializable {
    public String option_id;
    public String option_name;
    public String icon_name;
    public boolean is_show;
}
