/*
 * Holds one page of the doctor's honors for DoctorHonorRequest. DoctorHonorRequest sets errorCode
 * and errorMsg after parsing, and the images sit in data.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/**
 * des:医生荣誉bean
 */
public class HonorBean implements BaseMode{

    public String errorCode;
    public String errorMsg;
    public String hasMore;
    public String total;
    public List<ItemHonorEntity> data;
}
