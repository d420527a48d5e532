/*
 * Runs when a scheduled flash-sale alarm fires and posts a notification showing the "str" extra.
 * Tapping it opens SplashActivity with goto_type 13 and the topic id as goto_id1. The topic id is
 * both the PendingIntent request code and the notification id. So each topic gets its own tap
 * target, and a later alarm for the same topic replaces its earlier notification.
 */
package com.selvarix.soyoungapp.ui.main.calendar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.SplashActivity;

public class AlarmReceiver extends BroadcastReceiver{

    private NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String alarmStr=intent.getStringExtra("str");
        // A missing extra gives 0, which then serves as the notification id, the request code and goto_id1.
        int topicId=intent.getIntExtra("topicId",0);
        Intent mainIntent = new Intent();

        mNotificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        mainIntent.setClass(context.getApplicationContext(),SplashActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("goto_type",13);
        mainIntent.putExtra("goto_id1",String.valueOf(topicId));

        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for this topic but replaces its
        // extras with the current ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context, topicId, mainIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        Notification noti ;
        noti=new Notification.Builder(context)
                .setTicker(alarmStr)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("限时抢购")
                .setContentText(alarmStr)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.icon)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setLights(Color.YELLOW, 300, 1000)
                .build();

        // FLAG_SHOW_LIGHTS makes the yellow light set above (300 ms on, 1000 ms off) take effect.
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        noti.flags |= Notification.FLAG_SHOW_LIGHTS;
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(topicId, noti);
    }


}
