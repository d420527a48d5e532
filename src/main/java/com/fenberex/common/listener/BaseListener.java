/*
 * Shared gate for click listeners: a subclass clears listenerFlag on a click, and TimeThread sets
 * it back after 500 ms.
 */
package com.fenberex.common.listener;

/**
 * 阻止多次点击
 */
public class BaseListener {
	protected volatile boolean listenerFlag = true;

	protected synchronized void setListenerFlag() {
		listenerFlag = false;
	}

	protected class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				sleep(500);
				listenerFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
