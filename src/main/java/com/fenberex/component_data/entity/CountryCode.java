/*
 * Pairs an id and a name as two public String fields, without accessors.
 */
package com.fenberex.component_data.entity;

public class CountryCode {
    public String id;
    public String name;
}
