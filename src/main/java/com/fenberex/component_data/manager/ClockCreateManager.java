/*
 * Schedules or cancels a one-shot wake-up alarm that broadcasts a push text and topic id to
 * AlarmReceiver at a chosen wall-clock time. The constructor decides which action applies from
 * follow and oldFollow. execute builds the broadcast PendingIntent and carries out that action.
 * The PendingIntent uses topicId as its request code, so cancelling for the same topic matches an
 * alarm scheduled earlier for it.
 */
package com.fenberex.component_data.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenberex.common.receiver.AlarmReceiver;
import com.fenberex.common.utils.LogUtils;

public class ClockCreateManager {

    private int pendingFlagA = -1;
    private int pendingFlagB = -1;
    private Context context;
    private long selectTime;
    private int topicId;
    private String pushText;
    private boolean shouldSchedule = false;
    private boolean shouldCancel = false;

    /**
     * follow true with oldFollow 1 selects scheduling, and follow false with oldFollow 0 selects
     * cancelling. Any other pair, such as follow true with oldFollow 0, leaves both flags false,
     * and execute then does nothing.
     */
    public ClockCreateManager(Context context, long selectTime, int topicId, String text, int oldFollow, boolean follow) {
        this.context = context;
        this.topicId = topicId;
        this.pushText = text;
        this.selectTime = selectTime;
        if (follow && oldFollow == 1) {
            shouldSchedule = true;
        }
        if (!follow && oldFollow == 0) {
            shouldCancel = true;
        }
    }

    /**
     * Converts the wall-clock target into the elapsed-realtime clock that AlarmManager is given.
     * For example, a selectTime 10,000 ms after now with uptime at 500,000 ms gives a trigger at
     * 510,000 ms. Because the trigger is on the elapsed clock, later changes to the wall clock do
     * not move it.
     */
    private void scheduleAlarm(PendingIntent pendingIntent) {
        long bootTime = SystemClock.elapsedRealtime();
        long systemTime = System.currentTimeMillis();
        //预定时间已过则不设置闹钟
        if(systemTime > selectTime) {
            return;
        }

        long time = selectTime - systemTime ;
        long firstTime = bootTime + time;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, pendingIntent);
        LogUtils.e("===flash push", "time ==== " + time + ", selectTime ===== " + selectTime + ", systemTime ==== "
                + systemTime + ", firstTime === " + firstTime);
    }

    private void cancelAlarm(PendingIntent pendingIntent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    public void execute() {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra("str", pushText).putExtra("topicId", topicId);
        // With flags 0, getBroadcast returns an existing matching PendingIntent for this topicId
        // unchanged, keeping the extras it was first created with.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, topicId, intent, 0);
        if (shouldSchedule) {
            scheduleAlarm(pendingIntent);
        }
        if (shouldCancel) {
            cancelAlarm(pendingIntent);
        }
    }
}
