/*
 * Pairs an id with a title, both as strings.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

public class EffectItem {
  public String id;
  public String title;
}
