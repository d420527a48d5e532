/*
 * Serializable item whose hasImage flag starts false and is never derived from imageUrl here.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * 美容顾问
 */
public class BeautyAdvisorItemBean  implements Serializable{
    public int img;
    public String name;
    public int index;
public String imageUrl;
    public boolean hasImage=false;
}
