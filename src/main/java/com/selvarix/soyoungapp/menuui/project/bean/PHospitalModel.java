/*
 * Carries one hospital's id, name and avatar; each setter stores its argument as given and each
 * getter returns it, so unset fields read as null.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import com.fenberex.component_data.entity.Avatar;
import java.io.Serializable;

/**
 * A hospital in the project search result.
 */
public class PHospitalModel implements Serializable {

    private String hospital_id;
    private String name;
    /**
     * This is the same Avatar type the doctor bean holds, so both kinds of picture are read the
     * same way.
     */
    private Avatar avatar;

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }
}
