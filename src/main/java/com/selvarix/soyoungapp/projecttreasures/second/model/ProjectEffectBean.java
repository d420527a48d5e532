/*
 * Serializable holder for two public string fields, id and cn_name, with no behavior of its own.
 */
package com.selvarix.soyoungapp.projecttreasures.second.model;

import java.io.Serializable;

public class ProjectEffectBean implements Serializable {

    public String id;
    public String cn_name;

}
