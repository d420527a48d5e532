/*
 * An event message that pairs a string tag with an optional typed payload. The one-argument
 * constructor leaves the payload null until setObject is called.
 */
package com.fenberex.common.bean;

import android.support.annotation.NonNull;

public class BaseEventMessage<T> {
    private String mesTag;

    private T t;

    public BaseEventMessage(String mesTag, T object) {
        this.mesTag = mesTag;
        this.t = object;
    }

    public BaseEventMessage(String mesTag) {
        this.mesTag = mesTag;
    }

    public void setObject(@NonNull T object) {
        this.t = object;
    }

    public T getObject() {
        return t;
    }

    public String getMesTag() {
        return mesTag;
    }

    public void setMesTag(String mesTag) {
        this.mesTag = mesTag;
    }
}
