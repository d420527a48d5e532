/*
 * Element type of SecondAdditional's lists; its four public strings start null.
 */
package com.fenberex.component_data.entity;

public class SecondMaterial {
    public String name;
    public String feature;
    public String img_url;
    public String id;

}
