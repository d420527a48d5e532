/*
 * Holds a Tag and nine strings, one per section such as q_a, doctor, before and after. It has no
 * behavior.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import com.fenberex.component_data.entity.Tag;

public class MoreInfo {
  public Tag tag_info;
  public String live_list;
  public String q_a;
  public String doctor;
  public String professor;
  public String drug;
  public String material;
  public String instrument;
  public String before;
  public String after;
}
