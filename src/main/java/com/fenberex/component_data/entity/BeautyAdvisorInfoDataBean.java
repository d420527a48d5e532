/*
 * Serializable holder of one public string field, cid, with no behavior.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class BeautyAdvisorInfoDataBean implements Serializable{

    public String cid;

}
