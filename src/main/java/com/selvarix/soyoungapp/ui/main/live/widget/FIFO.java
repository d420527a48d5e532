/*
 * Declares a short first-in-first-out list that is both a Deque and a List, with a settable
 * maximum size and "safe" add and poll variants.
 */
package com.selvarix.soyoungapp.ui.main.live.widget;

import java.io.Serializable;
import java.util.Deque;
import java.util.List;

/**
 短的列表，先进先出
*/
public interface FIFO<T> extends Serializable, Cloneable, Deque<T>, List<T> {

	public T addLastSafe(T e);

	public int getMaxSize();

	public T pollSafe();

	public List<T> setMaxSize(int maxSize);

}
