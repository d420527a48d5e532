/*
 * Wraps a single string id with a getter and setter; it reads null until set.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

/**
 * A user level.
 */
public class Level implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
