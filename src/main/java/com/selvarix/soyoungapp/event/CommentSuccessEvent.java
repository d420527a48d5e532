/*
 * Holds a comment id, its text and whether it has a picture.
 */
package com.selvarix.soyoungapp.event;

public class CommentSuccessEvent {
    public String id;
    public boolean has_pic;
    public String text;
}
