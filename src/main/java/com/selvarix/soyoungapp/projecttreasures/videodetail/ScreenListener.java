/*
 * Watches the system's screen on, screen off and unlock broadcasts and passes each one to a single
 * listener. The listener is held in a field that the inner receiver reads. Nothing is forwarded
 * until begin sets that listener, and broadcasts that arrive after unregisterListener clears it
 * are dropped.
 */
package com.selvarix.soyoungapp.projecttreasures.videodetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Tells a listener when the screen turns on or off and when the user unlocks the device. begin
 * registers the receiver (and reports the current screen state at once); unregisterListener
 * removes it.
 */
public class ScreenListener {
    private final Context context;
    private final ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
    private ScreenStateListener listener;
    private boolean registered;

    public ScreenListener(Context context) {
        this.context = context;
    }

    public void begin(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        registered = true;
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // listener must not be null, because the first report uses the argument directly. A
        // missing PowerManager counts as screen on.
        if (manager == null || manager.isScreenOn()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    public void unregisterListener() {
        // The flag means a second call, or a call before begin, only clears the listener instead
        // of unregistering a receiver that is not registered, which Android rejects with an
        // exception.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        listener = null;
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no intent, or arriving after the listener is cleared, are dropped;
            // actions other than the three are ignored.
            if (listener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
