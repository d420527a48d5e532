/*
 * Mutable set of public string fields, all null until assigned and with no accessors; unlike the
 * sibling beans it does not implement Serializable.
 */
package com.fenberex.component_data.entity;

public class BeautyAdvisorInfoParamBean {
    public String uid ;//用户id
    public String img_list;
    public String type ;
    public String beautiful_time_type ;
    public String surname ;//姓
    public String sex ;//性别
    public String tel_visit_time_type;
    public String consultation_type ;//咨询类型
    public String budget_range ; //预算范围
    public String mobile;
    public String other_desc;
    public String age_type;
}
