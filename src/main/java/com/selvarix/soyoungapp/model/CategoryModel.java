/*
 * Category entry with title, id and display order, all strings.
 */
package com.selvarix.soyoungapp.model;

public class CategoryModel {

    /**
     * title : 黄山行摄
     * category_id : 140
     * display_order : 1
     */

    public String title;
    public String category_id;
    public String display_order;
}
