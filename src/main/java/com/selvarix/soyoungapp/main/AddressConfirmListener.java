package com.selvarix.soyoungapp.main;

/**
 * Receives the name, phone number and address the user confirmed in the address dialog (all three
 * are filled in when it is called).
 */
public interface AddressConfirmListener {
    void onConfirm(String name, String phone, String address);
}
