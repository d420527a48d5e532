/*
 * Holds a suggestion's name, type and query as three strings with plain getters and setters;
 * nothing is checked, so each reads null until set.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * One suggested search word of a "suggest" search answer.
 */
public class SuggestItem implements Serializable {

    private String name;
    private String type;
    private String query;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
