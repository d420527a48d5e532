/*
 * Holds four public Strings, the activity URL, topic id, end date and last time, all as unparsed
 * text.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class YueHuiMsTop  implements Serializable {
    public String activity_url;
    public String topic_id;
    public String end_date;
    public String last_time;
}
