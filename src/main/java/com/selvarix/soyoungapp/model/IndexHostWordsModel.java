/*
 * Title paired with a query of &-separated key=value pairs.
 */
package com.selvarix.soyoungapp.model;

public class IndexHostWordsModel {
    public String query;//正则：([^&=]+)=([^&]+)
    public String title;
}
