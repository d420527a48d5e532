/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.selvarix.soyoungapp.event;

public class WXPayEvent {

}
