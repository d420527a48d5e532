/*
 * Carries a single public boolean, showReduce, set by the only constructor.
 */
package com.selvarix.soyoungapp.event.shopcart;

public class ShopCartShowHideReduceEvent {

    public boolean showReduce;

    public ShopCartShowHideReduceEvent(boolean showReduce){

        this.showReduce = showReduce;
    }

}
