/*
 * Callback with one method, sendText, which receives the text to be sent.
 */
package com.selvarix.soyoungapp.main.mine.chat.listener;

public interface SendTextClickInterface {

	public void sendText(String text);
	
}
