/*
 * Carries one doctor's id, name and avatar through plain getters and setters that store and return
 * the given values unchanged, with no checks or derived state.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import com.fenberex.component_data.entity.Avatar;
import java.io.Serializable;

/**
 * A doctor in the project search result.
 */
public class PDoctor implements Serializable {

    private String doctor_id;
    private String name;
    /**
     * Java serialization of a PDoctor also writes this Avatar, so Avatar has to be serializable
     * for that to succeed.
     */
    private Avatar avatar;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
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
