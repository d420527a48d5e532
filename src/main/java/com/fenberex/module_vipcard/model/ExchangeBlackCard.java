/*
 * Plain Serializable holder of two public String fields, with no accessors or logic.
 */
package com.fenberex.module_vipcard.model;

import java.io.Serializable;

public class ExchangeBlackCard implements Serializable {

    public String exchange_blackcard_img;
    public String exchange_blackcard_link;

}
