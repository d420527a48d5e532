/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.selvarix.soyoungapp.ui.main.writepost.bean;

public class PostClearEvent {

}
