/*
 * Holds one page of a hospital's doctor list parsed from the response data, plus the error code
 * and message copied in by the request.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;

import java.io.Serializable;
import java.util.List;

public class HospitalDoctorListBaseBean implements Serializable {
    public int errorCode;
    public String errorMsg;
    public String name;
    public String total;
    public String has_more;
    public List<RemarkDocModel> dpdoctor;
}
