/*
 * Event object carrying a single public productID string, set by its constructor.
 */
package com.selvarix.soyoungapp.event.shopcart;

public class ShopCartAddEvent {

    public String productID;

    public ShopCartAddEvent(String productID){

        this.productID = productID;
    }

}
