/*
 * Holds four public String fields with no behaviour or validation.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

public class PayOptions {

    public String pay_type;
    public String name;
    public String desc;
    public String is_commend;


}
