/*
 * Wraps a cart reply: list holds the groups of goods, and closeListBean holds one separate group
 * outside that list.
 */
package com.selvarix.soyoungapp.model.yh;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartNewBean implements Serializable {

    public List<ShoppingCartBean> list;
    public ShoppingCartBean closeListBean;
}
