/*
 * Holds login result strings as public fields, all null until assigned.
 */
package com.selvarix.soyoungapp.event;

public class MainPageUserLoginEvent {
    public String uid;
    public String jump;
    public String is_new;
    public String login;
    public String xy_token;
}
