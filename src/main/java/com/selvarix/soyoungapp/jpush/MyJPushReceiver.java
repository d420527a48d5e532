/*
 * Dispatches JPush broadcasts by action. Registration, rich-push and connection actions are only
 * logged. A custom message or an opened notification goes through handleCustomMessage, which
 * rebroadcasts the payload inside the app and opens the push-redirect route. A received
 * notification posts GetUnread when the app is in the foreground, then sends either a
 * MessageResumeEvent or a delayed push_received statistic, using fields of the JSON payload under
 * the EXTRA key. On vivo devices it is also swapped for a notification built by showNotification,
 * which repeats handleCustomMessage's broadcast before building its own.
 */
package com.selvarix.soyoungapp.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.util.EasyUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.ActivityUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.GetUnread;
import com.selvarix.soyoungapp.event.msg.MessageResumeEvent;
import com.selvarix.soyoungapp.message.push.PushRedirectActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.message.MessageNewActivity;
import com.selvarix.soyoungapp.utils.CrashUtils;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

    /**
     * 自行显示通知，并取消极光原有的通知
     *
     * @param context
     * @param notificationId 要取消的原通知 id
     * @param bundle
     */
    private void showNotification(Context context, int notificationId, Bundle bundle) {
        // EXTRA carries the JSON payload that the app passes on as message; MESSAGE is read only
        // for the log line.
        String message = bundle.getString("cn.jpush.android.EXTRA");
        String customContentString = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = "透传消息 message=\"" + message
                + "\" customContentString="
                + customContentString;

        LogUtils.d("=======jpushrece===message==" + message + "==bundle==" + bundle.toString());

        try {
            Log.e("===", "onMessage========" + extras);
            // Without a payload there is nothing to route, so neither the broadcast nor the
            // replacement notification happens and JPush's own notification stays.
            if (message == null) return;

            // setPackage limits the PUSH.MESSAGE broadcast to receivers in this app.
            Intent intentpush = new Intent("PUSH.MESSAGE");
            intentpush.setPackage(context.getPackageName());
            intentpush.putExtra("message", message);
            context.sendBroadcast(intentpush);

            String picUrl = bundle.getString("cn.jpush.android.BIG_PIC_PATH"); // 大图路径

            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");// 通知标题
            String contentStr = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TEXT"); // 后台设置的短描述
            String content = bundle.getString("cn.jpush.android.ALERT"); // 推送后台的短描述
            // Tapping the notification opens PushRedirectActivity with the same payload; NEW_TASK
            // is needed because the start does not come from an activity.
            Intent intent = new Intent(context, PushRedirectActivity.class);
            intent.putExtra("message", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A request code taken from uptime differs between pushes, so each notification gets
            // its own PendingIntent and payload instead of sharing one.
            PendingIntent pendIntent = PendingIntent.getActivity(context, (int) (SystemClock.uptimeMillis()), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // The channel id must match the one created below on Android O and later, or the
            // notification is not shown there.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notifation")
                    .setSmallIcon(R.drawable.icon)
                    .setColor(Color.parseColor("#2CC7C5"))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendIntent);
            // An empty or missing title falls back to the fixed app name, and the text line is set
            // only when ALERT has content.
            builder.setContentTitle(TextUtils.isEmpty(title) ? "示例应用" : title);
            if (!TextUtils.isEmpty(content)) {
                builder.setContentText(content);
            }

            // The big-picture style is used only when the path decodes to a bitmap; an unreadable
            // file leaves a plain notification.
            if (!TextUtils.isEmpty(picUrl)) {
                Bitmap bitmap = BitmapFactory.decodeFile(picUrl);
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(bitmap);
                    builder.setStyle(bigPictureStyle);
                }
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating the channel on every push is allowed, since registering an existing channel
            // id does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel("notifation", "订阅消息", importance);
                notificationChannel.setShowBadge(true);
                //向notification manager 提交channel
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // JPush's copy is cancelled by its id and the rebuilt one is posted under a
            // time-derived id, so the user sees one notification per push and successive pushes do
            // not replace each other.
            notificationManager.cancel (notificationId);//关掉原推送
            notificationManager.notify((int) (System.currentTimeMillis()), builder.build());//显示自己的推送，免得重复

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes a push payload into the app: first a PUSH.MESSAGE broadcast, then navigation to the
     * push-redirect route with NEW_TASK, which a receiver's context needs to start an activity. A
     * null payload returns before either step, and any exception is printed and swallowed.
     */
    private void handleCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.EXTRA");
        String customContentString = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = "透传消息 message=\"" + message
                + "\" customContentString="
                + customContentString;

        LogUtils.d("=======jpushrece===message==" + message + "==bundle==" + bundle.toString());

        try {

            Log.e("===", "onMessage========" + extras);
            if (message == null) return;
            Intent intent = new Intent("PUSH.MESSAGE");
            intent.setPackage(context.getPackageName());
            intent.putExtra("message", message);
            context.sendBroadcast(intent);

            new Router("/app/push_redirect").build()
                    .withString("message", message)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tracks a push_received event three seconds later on the looper of the calling thread; only
     * push id, type, batch id and send type go into the parameters.
     */
    private void reportPushReceived(final String pushId, final int type,
                                    final String noticeId, final String noticeUid,
                                    final String batchId, final String sendType) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatisticModel statisticModel = FenberexStatisticHelper.getInstance()
                        .withPageId("0")
                        .withAction("push_received")
                        .setParams("push_id", pushId, "type", String.valueOf(type),
                                "batch_id", batchId, "send_type", sendType)
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
            }
        }, 3*1000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            //sdk统计所需要的上下文
            if (FenberexStatistic.getInstance().getContext() == null) {
                FenberexStatistic.getInstance().init(
                        context.getApplicationContext(),
                        DeviceUtils.getVersionName(context),
                        DeviceUtils.getDeviceUuid(context),
                        Tools.getChannelID(context));
            }

            // getExtras may return null; the bundle reads below would then throw into the outer
            // catch, which only logs.
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                LogUtils.d("=====[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.d("=====[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

                handleCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.d("=====[MyReceiver] 接收到推送下来的通知");

                // getInt yields 0 when the id is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

                try {
                    // Only on devices whose manufacturer string contains vivo is JPush's
                    // notification replaced by one built here; other devices keep JPush's own.
                    if (Build.MANUFACTURER.toLowerCase().contains("vivo")) {
                        showNotification(context, notifactionId, bundle);
                    }

                    String data = bundle.getString("cn.jpush.android.EXTRA");
                    if (data != null) {
                        // Malformed JSON throws here and is logged and sent to CrashUtils by the
                        // inner catch; missing fields come back as empty strings or 0 from the opt
                        // getters.
                        JSONObject jsonObject = new JSONObject(data);
                        String msgId = jsonObject.optString("msg_id");
                        int type = jsonObject.optInt("goto_type");
                        String noticeId = jsonObject.optString("notice_id");
                        String noticeUid = jsonObject.optString("notice_uid");
                        String batchId = jsonObject.optString("batch_id");
                        String sendType = jsonObject.optString("send_type");
                        //应用在前台时通知刷新未读数
                        if (EasyUtils.isAppRunningForeground(context)) {
                            EventBus.getDefault().post(new GetUnread());
                        }
                        // When MainActivity or MessageNewActivity is running, it gets a
                        // MessageResumeEvent and no receipt is tracked; otherwise the delayed
                        // push_received statistic is sent.
                        if (ActivityUtils.isActivityRunning((Application) context.getApplicationContext(), MainActivity.class.getName()) || ActivityUtils.isActivityRunning((Application) context.getApplicationContext(), MessageNewActivity.class.getName())) {
                            EventBus.getDefault().post(new MessageResumeEvent());
                        } else {
                            reportPushReceived(msgId, type, noticeId, noticeUid, batchId, sendType);
                        }
                    }

                } catch (Exception e) {
                    LogUtils.d("=====[MyReceiver] Exception+" + e.toString());
                    CrashUtils.crashReport(e);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.d("=====[MyReceiver] 用户点击打开了通知");
                // Opening a notification takes the same route as a custom message, so the payload
                // again goes out as a broadcast and to the redirect screen.
                handleCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.d("=====[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.d("======[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d("=====[MyReceiver] Unhandled intent - " + intent.getAction());
            }

        } catch (Exception e) {
            LogUtils.d("=====[MyReceiver] Exception1111+" + e.toString());
        }

    }

}
