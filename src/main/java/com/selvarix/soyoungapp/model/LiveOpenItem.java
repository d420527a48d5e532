/*
 * Item summary for an opened live session: id, name and summary.
 */
package com.selvarix.soyoungapp.model;

public class LiveOpenItem {
    public String item_id;
    public String name;
    public String summary;
}
