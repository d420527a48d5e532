package com.selvarix.soyoungapp.userinfo.bean;

import java.io.Serializable;

/**
 * An entry of a user's item_price list. The callers only carry the list; they read no field of it.
 */
public class Item_Price implements Serializable {
}
