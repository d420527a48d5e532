package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * A project recommended for the user's profile ("personas" of a product list answer).
 */
public class Personas implements Serializable {

    private String name;
    private String item_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
