/*
 * Wraps a list of Item entries in a single public field.
 */
package com.fenberex.login_module.entity;

import com.fenberex.component_data.entity.Item;

import java.util.List;

public class NewUserItemModel {
    public List<Item> list;
}
