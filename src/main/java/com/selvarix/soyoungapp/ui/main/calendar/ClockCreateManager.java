/*
 * Schedules or cancels a one-shot alarm that later wakes AlarmReceiver for a flash-sale topic. The
 * constructor counts how many items in datas are followed and, with isAdd, decides between adding
 * and cancelling. send() then builds the broadcast PendingIntent and applies that decision.
 * Nothing happens until send() is called.
 */
package com.selvarix.soyoungapp.ui.main.calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;

import java.util.List;

public class ClockCreateManager {

    private Context context;
    private int topicId;
    private String alarmStr;
    private long selectTime;
    private int mHour = -1;
    private int mMinute = -1;

    private boolean addAlarm = false;
    private boolean cancleAlarm = false;


    /**
     * One day in milliseconds: 86,400,000.
     */
    public static final long DAY = 1000 * 60 * 60 * 24;
    /**
     * 根据已关注的商品数量决定添加或取消闹钟
     *
     * @param context
     * @param selectTime
     * @param topicId
     * @param alarmStr
     */
    public ClockCreateManager(Context context, long selectTime, int topicId, String alarmStr, List<ProductInfo> datas,boolean isAdd) {
        this.context = context;
        this.topicId = topicId;
        this.alarmStr = alarmStr;
        this.selectTime = selectTime;
        int flag = 0;

        // Counts entries whose follow flag is exactly "1".
        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).getFollow_yn().equals("1")){
                flag += 1;
            }
        }

        /**
         * 是收藏值是结果为1
         * 未收藏时时结果为0
         *
         * 结果为1时，并且这次修改是收藏，则添加到通知集合里面
         * 结果为0时，并且 这次修改是取消收藏，则去除
         */
        if(isAdd && flag == 1){
            addAlarm = true;
        }

        if(!isAdd && flag == 0){
            cancleAlarm = true;
        }
    }

    public void send(){
        Intent intent = new Intent(context,AlarmReceiver.class);
        intent.putExtra("str",alarmStr).putExtra("topicId",topicId);
        // Request code and intent class match those used when adding. That lets cancel find the
        // earlier alarm, since PendingIntent matching ignores extras.
        PendingIntent sender = PendingIntent.getBroadcast(context,topicId, intent, 0);

        if(addAlarm){
            addClock(sender);
        }

        if(cancleAlarm){
            deleteClock(sender);
        }
    }

    private void addClock(PendingIntent sender){

        long startDuration= SystemClock.elapsedRealtime();
        long systemTime = System.currentTimeMillis();

        // A target time already in the past schedules nothing.
        if(systemTime > selectTime){
            return;
        }

        long time = selectTime - systemTime;

        // Turns the wall-clock target into the elapsed-realtime base. If selectTime is 600,000 ms
        // ahead, the alarm fires at the current elapsed time plus 600,000. This is unaffected by
        // later clock changes.
        long firstTime = startDuration+time;

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP wakes the device. From API 19, set() may deliver late because
        // alarms are batched.
        alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, sender);
        LogUtils.e("===flash push","time ==== "+time+", selectTime ===== " + selectTime+", systemTime ==== "+systemTime+", firstTime === "+firstTime);
    }

    private void deleteClock(PendingIntent sender){
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
    }

}
