/*
 * Holds one product property as id, type and name strings with no logic.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

public class SpuPropertyModel implements Serializable {
    public String propId;
    public String propType;
    public String propName;
}
