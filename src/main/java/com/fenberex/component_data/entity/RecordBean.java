/*
 * Holds one record entry as four public Strings, each null until assigned.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class RecordBean implements Serializable {
    public String record_id;
    public String record_value;
    public String record_notice;
    public String product_comment_id;


}
