/*
 * Callback that receives a confirmed address, name and phone number.
 */
package com.fenberex.common.dialog;

public interface LottoryAdressConfirm {
    void confirm(String address, String name, String phone);
}
