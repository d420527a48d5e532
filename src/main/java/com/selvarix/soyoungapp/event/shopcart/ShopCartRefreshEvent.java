/*
 * Data-free signal object; only its type tells receivers what happened.
 */
package com.selvarix.soyoungapp.event.shopcart;

public class ShopCartRefreshEvent {

    public ShopCartRefreshEvent() {
    }
}
