/*
 * Holds four string share fields and is the payload type of VipShareResponse.
 */
package com.fenberex.module_vipcard.model;

import java.io.Serializable;

public class VipShareBaseBean implements Serializable {

    public String share_link;
    public String share_description;
    public String share_img;
    public String share_tile;
}
