/*
 * On an alarm broadcast, posts a notification titled 限时抢购 that shows the intent's "str" text.
 * Tapping it opens an activity named by string, passing goto_type 13 and the topic id as a string.
 * The topic id serves as both the PendingIntent request code and the notification id, so a later
 * alarm for the same topic replaces the earlier notification instead of adding another.
 */
package com.fenberex.common.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.fenberex.common.R;

/**
 * @Description:闹钟提醒接收器
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String alarmTimeMessage = intent.getStringExtra("str");
        // When no topicId extra is sent, this is 0, so all such alarms share one notification
        // slot.
        int topicId = intent.getIntExtra("topicId", 0);
        Intent mIntent = new Intent();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mIntent.setComponent(new ComponentName(context, "com.selvarix.soyoungapp.ui.SplashActivity"));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("goto_type",13);
        mIntent.putExtra("goto_id1",String.valueOf(topicId));
        // Request code is the topicId with FLAG_UPDATE_CURRENT, so each topic has its own
        // PendingIntent and a later alarm for the same topic replaces its extras.
        PendingIntent pending = PendingIntent.getActivity(context, topicId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification myNotify = new Notification.Builder(context).setTicker(alarmTimeMessage)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("限时抢购").setContentText(alarmTimeMessage)
                .setContentIntent(pending)
                .setSmallIcon(R.drawable.icon)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setLights(Color.YELLOW, 300, 1000)
                .build();

        // Auto-cancel removes the notification once it is tapped. The lights flash yellow, 300 ms
        // on and 1000 ms off.
        myNotify.flags |= Notification.FLAG_AUTO_CANCEL;
        myNotify.flags |= Notification.FLAG_SHOW_LIGHTS;

        notificationManager.notify(topicId, myNotify);
    }
}
