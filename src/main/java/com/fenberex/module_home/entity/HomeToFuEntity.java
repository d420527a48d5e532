/*
 * Wraps a list of ToFuEntity entries, each holding name, type, target, imageUrl, w and h, all
 * Strings.
 */
package com.fenberex.module_home.entity;

import java.util.List;

public class HomeToFuEntity {
  public List<ToFuEntity> toFuEntities;

  public static class ToFuEntity  {

    public String name;
    public String type;
    public String target;
    public String imageUrl;
    public String w;
    public String h;

  }
}
