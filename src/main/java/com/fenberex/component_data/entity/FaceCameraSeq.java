/*
 * Pairs a name with a type String, and three static String codes hold the type values. The
 * two-argument constructor sets both fields, while the no-arg constructor leaves both null.
 */
package com.fenberex.component_data.entity;

import com.fenberex.common.bean.BaseMode;

public class FaceCameraSeq implements BaseMode{
    public static String TYPE_AI = "1";
    public static String TYPE_FACE = "2";
    public static String TYPE_SIMULATION = "3";

    public String name;
    public String type;

    public FaceCameraSeq(String name,String type){
        this.name = name;
        this.type = type;
    }
    public FaceCameraSeq(){}
}
