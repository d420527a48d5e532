/*
 * Serializable holder of two strings, cycle and cycle_id, each private with a plain getter and
 * setter and null until set.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class PostLackNotice implements Serializable {
    private String cycle;
    private String cycle_id;

    public String getCycle() {
        return this.cycle;
    }

    public String getCycle_id() {
        return this.cycle_id;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setCycle_id(String cycle_id) {
        this.cycle_id = cycle_id;
    }
}
