/*
 * Holds one diagnosis record as public String fields: ids, a description, doctor names and avatar,
 * a group id, a jump URL and an auth_yn flag.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class DiagnosisModel implements Serializable {
    public String diagnosis_id;
    public String diagnosis_desc;
    public String doctor_id;
    public String doctor_name;
    public String doctor_avatar;
    public String real_doctor_name;
    public String group_id;
    public String jump_url;
    public String auth_yn;
}
