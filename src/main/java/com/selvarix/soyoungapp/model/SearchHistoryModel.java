/*
 * One saved search entry; Serializable, so it can be written whole.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

public class SearchHistoryModel implements Serializable{

    public String content;
}
