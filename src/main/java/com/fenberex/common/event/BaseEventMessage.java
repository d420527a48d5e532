/*
 * Generic event pairing a name with an optional payload. The one-argument constructor leaves data
 * null, so getData() can return null.
 */
package com.fenberex.common.event;

public class BaseEventMessage<T> {
    private String name;
    private T data;

    public BaseEventMessage(String name) {
        this.name = name;
    }

    public BaseEventMessage(String name, T data) {
        this.name = name;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
