/*
 * Describes one top tab; order is a string, so comparing values as text ranks "10" before "2"
 * unless parsed first.
 */
package com.selvarix.soyoungapp.model.main;

public class TopTabModel {
    public String id;
    public String name;
    public String target;
    public String order;//排序
    public String type;
    public String old_channel;
}
