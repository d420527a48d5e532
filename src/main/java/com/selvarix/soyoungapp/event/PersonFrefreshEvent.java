/*
 * Holds one post id string, set by the constructor.
 */
package com.selvarix.soyoungapp.event;

public class PersonFrefreshEvent {


    public String postId;

    public PersonFrefreshEvent(String postId) {
        this.postId = postId;
    }
}
