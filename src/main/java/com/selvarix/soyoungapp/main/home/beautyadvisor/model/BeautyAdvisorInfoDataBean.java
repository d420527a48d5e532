/*
 * Serializable holder for one public string field, cid, accessed directly.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.model;

import java.io.Serializable;

public class BeautyAdvisorInfoDataBean implements Serializable {

    public String cid;
}
