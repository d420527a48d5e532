package com.lorvatec.monitor.imp;

/**
 * Stand-in for the monitor SDK's user profile: the account id given on sign-on.
 */
public class EGUser {
    public String userId;
}
