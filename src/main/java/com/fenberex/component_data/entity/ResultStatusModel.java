/*
 * Carries errorCode and errorMsg as public strings, null until assigned.
 */
package com.fenberex.component_data.entity;

import com.fenberex.common.bean.BaseMode;

public class ResultStatusModel implements BaseMode{
    public String errorCode;
    public String errorMsg;
}
