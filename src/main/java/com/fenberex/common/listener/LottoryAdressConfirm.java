/*
 * Callback that receives the name, phone and address a user confirmed.
 */
package com.fenberex.common.listener;

public interface LottoryAdressConfirm {
    void confirm(String name, String phone, String address);
}
