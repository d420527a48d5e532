/*
 * Plain object of nine public strings and a Tag; the annotation silences unused-member warnings.
 */
package com.fenberex.component_data.entity;

@SuppressWarnings("unused")
public class MoreInfo {
    public String after;
    public String before;
    public String doctor;
    public String drug;
    public String instrument;
    public String live_list;
    public String material;
    public String professor;
    public String q_a;
    public Tag tag_info;
}
