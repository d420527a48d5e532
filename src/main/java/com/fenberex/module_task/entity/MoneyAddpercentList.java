/*
 * Serializable holder for one level's add percentage, maximum percentage and description, all kept
 * as strings.
 */
package com.fenberex.module_task.entity;

import java.io.Serializable;

public class MoneyAddpercentList implements Serializable{
        public String level_id;
        public String add_percent;
        public String max_percent;
        public String desc;

}
