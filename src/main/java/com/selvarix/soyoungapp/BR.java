package com.selvarix.soyoungapp;

/**
 * Ids of the bindable properties, as the data-binding compiler numbers them; the checked-in binding
 * classes name only _all (every property of an object changed) and use the others by number.
 */
public class BR {
    public static final int _all = 0;
}
