/*
 * Holds one level's add percent, max percent and description as four plain strings.
 */
package com.selvarix.soyoungapp.model.task;

import java.io.Serializable;

public class MoneyAddpercentList implements Serializable {
    public String level_id;
    public String add_percent;
    public String max_percent;
    public String desc;
}
