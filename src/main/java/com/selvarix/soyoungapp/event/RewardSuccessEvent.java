/*
 * Holds money, id and source type strings, all null until assigned.
 */
package com.selvarix.soyoungapp.event;

public class RewardSuccessEvent {
    public String money;
    public String id;
    public String source_type;
}
