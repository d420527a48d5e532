/*
 * Serves a wheel from a fixed array: getItemsCount is the array's length, and getMaximumLength
 * returns the constructor's length unchanged.
 */
package com.selvarix.soyoungapp.widget.wheel;

/**
 * Wheel items from an array, shown as their text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    public static final int DEFAULT_LENGTH = -1;

    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public String getItem(int index) {
        // An index of -1 or items.length gives null instead of throwing, while a null element
        // gives the text "null".
        if (index >= 0 && index < items.length)
            return String.valueOf(items[index]);
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
