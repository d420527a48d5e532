/*
 * Passes the text of broadcasts whose action is PUSH.MESSAGE to a single listener; until
 * setOnMessageListener is called, such broadcasts are read and dropped.
 */
package com.selvarix.soyoungapp.ui.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvarix.soyoungapp.ui.message.OnGetMessageListener;

public class MessageReceiver extends BroadcastReceiver {

    private OnGetMessageListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check ignores case, and broadcasts with any other action are ignored.
        if ("PUSH.MESSAGE".equalsIgnoreCase(intent.getAction())) {
            String msg       = intent.getStringExtra("message");
            if (listener != null) listener.onGetMessage(msg);
        }
    }

    public void setOnMessageListener(OnGetMessageListener l) {
        this.listener = l;
    }
}
