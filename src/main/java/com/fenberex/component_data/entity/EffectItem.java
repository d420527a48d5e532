/*
 * Pairs an id and a title as public Strings, without accessors.
 */
package com.fenberex.component_data.entity;

public class EffectItem {
    public String id ;
    public String title ;
}
