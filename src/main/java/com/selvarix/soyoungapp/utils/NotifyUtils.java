/*
 * Builds and posts chat notifications from Hyphenate messages and push notifications from server
 * payloads. A chat message is first turned into an EmMessageModel by type. The second
 * getNotifyBuilder then reads its attributes for muting, sender name, avatar and message id, picks
 * the ticker text and the activity to open, and posts on the "chat" channel, after loading the
 * avatar when there is one. showNotification builds a PushRedirectActivity intent from the
 * payload, arranges title and text, and posts after downloading the logo when one is given. Both
 * paths give each PendingIntent its own request code.
 */
package com.selvarix.soyoungapp.utils;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.util.ActivityUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.download.DownloadPicUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatResActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;
import com.selvarix.soyoungapp.message.push.PushRedirectActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.SplashActivity;

/**
 * Builds and posts chat and push notifications. Chat notifications use the static counter i as
 * their id under the tag "chat"; pushes use PUSH_NOTIFICATION_ID.
 */
public class NotifyUtils {

  /**
   * Runs for every chat notification; creating a channel whose id already exists keeps the
   * importance the user set, which the disabled-channel check below depends on.
   */
  @TargetApi(26)
  private static void createNotificationChannel(String channelId, String channelName, int importance, NotificationManager notificationManager) {
    NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
    channel.setShowBadge(true);
    notificationManager.createNotificationChannel(channel);
  }

  /**
   * Only TXT, IMAGE and VOICE messages are converted; any other type leaves chatEntity null and
   * nothing is posted. Notifications built through this overload pass needAlert false.
   */
  public static void getNotifyBuilder(Context context, NotificationManager mNotificationManager, EMMessage emMessage) {
    EmMessageModel chatEntity = null;
    LogUtils.d("=====CHAT_Receive:message");
    //消息时间轴
    switch (emMessage.getType()) {
      case TXT:
        chatEntity = ChatUtils.createSentTextMsgByMessage(emMessage);
        break;
      case IMAGE:
        chatEntity = ChatUtils.createSentImgMsg(emMessage);
        break;
      case VOICE:
        chatEntity = ChatUtils.createSentVoiceMsgByMessage(emMessage);
        break;
    }

    if (chatEntity == null) {
      return;
    }
    getNotifyBuilder(context, mNotificationManager, chatEntity, false);
  }

  public static void getNotifyBuilder(Context context, NotificationManager mNotificationManager, EmMessageModel messageModel, boolean needAlert) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//判断是否是8.0
      createNotificationChannel("chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH, mNotificationManager);
      createNotificationChannel("subscribe", "订阅消息", NotificationManager.IMPORTANCE_DEFAULT, mNotificationManager);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      // If the user turned the chat channel off, the channel settings page opens with a toast
      // asking to turn it back on, and the notification is still built and posted below.
      NotificationChannel channel = mNotificationManager.getNotificationChannel("chat");
      if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        Toast.makeText(context, "请手动将通知打开", Toast.LENGTH_SHORT).show();
      }
    }
    String ticker = context.getString(R.string.new_msg_tip);
    String contentTitle = "晴川消息";

    String userName = "";

    int smallIcon = R.drawable.icon;
    // API 21 and up, the first level above KITKAT_WATCH, use the dedicated notification icon;
    // older levels use the app icon.
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
      smallIcon = R.drawable.ic_notification_sy;
    } else {
      smallIcon = R.drawable.icon;
    }

    // A true em_ignore_notification attribute drops the message with nothing posted; a failed read
    // is printed and treated as not muted.
    boolean mute = false;
    try {
      mute = messageModel.getBooleanAttribute("em_ignore_notification", false);
      if (mute) {
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The sender's fromName becomes both the title and userName; if the read throws, the title
    // keeps its default and userName stays empty.
    try {
      contentTitle = messageModel.getStringAttribute("fromName", "");
      userName = contentTitle;
    } catch (Exception e) {
      userName = "";
      e.printStackTrace();
    }

    // Avatar URL; an empty value means the notification is posted without a large icon.
    String uhrl = "";
    try {
      uhrl = messageModel.getStringAttribute("real_avatar", "");
    } catch (Exception e) {
      e.printStackTrace();
    }

    String msgId = "";
    try {
      // Read without a default, so if it throws, both statistics events are skipped and msgId
      // stays empty, leaving the intent without a msgId extra.
      msgId = messageModel.getStringAttribute("msgId");
      TongJiUtils.onEvent("push.arrive" + msgId);
      StatisticModel model = FenberexStatisticHelper.getInstance().setEventName("push_msgreceived").setExtras("push_id", msgId, "type", "9").build();

      FenberexStatistic.getInstance().track(model);
      LogUtils.e("chat_sys_push___OK");
    } catch (Exception e) {
      LogUtils.e("chat_sys_push___FALSE");
      e.printStackTrace();
    }

    // The ticker keeps new_msg_tip unless there is a sender name; a text message replaces it with
    // its body only when its type attribute is "1".
    if (!TextUtils.isEmpty(userName)) {  //userName不为空，判断message的类型并生成相应的内容文字
      if (messageModel.getType() == EMMessage.Type.TXT) {//当消息是文字消息时
        try {
          if ("1".equals(messageModel.getStringAttribute("type"))) {
            ticker = ((EMTextMessageBody) messageModel.getBody()).getMessage();
          }
        } catch (HyphenateException e) {
          e.printStackTrace();
        }

      } else if (messageModel.getType() == EMMessage.Type.VOICE) {//当消息是语音类型时
        ticker = userName + "发来一段语音";
      } else if (messageModel.getType() == EMMessage.Type.IMAGE) {//当消息是图片类型时
        ticker = userName + "发来一张图片";
      }
    }

    //启动前判断当前是否已经启动，如果启动，那么进入聊天界面，否则启动程序
    String packageName = "com.selvarix.soyoungapp.ui.MainActivity";
    Intent intent;
    // context is cast to Application, so it must be the Application object. When MainActivity is
    // running, the tap opens the chat directly with the sender's ids; otherwise it goes through
    // SplashActivity with goto_type 9 and empty targets.
    if (ActivityUtils.isActivityRunning((Application) context, packageName)) {//启动聊天界面
      intent = new Intent(context, MainActivity.class);
      try {
        // Beta users open ChatResActivity, others MainActivity. If from_uid cannot be read, the
        // chosen activity still gets fid and goto_type but no sendUid or userName.
        if (Global.isBetaUser) {
          intent = new Intent(context, ChatResActivity.class);
        } else {
          intent = new Intent(context, MainActivity.class);
        }
        String from_uid = messageModel.getStringAttribute("from_uid");
        intent.putExtra("sendUid", from_uid);
        intent.putExtra("userName", userName);
        LogUtils.log("notify..sendUid=" + from_uid + "___username=" + userName);
      } catch (HyphenateException e) {
        e.printStackTrace();
      }

      intent.putExtra("fid", messageModel.getFrom());
      intent.putExtra("goto_type", 9);
      LogUtils.log("notify..fid=" + messageModel.getFrom());
    } else {//还没有启动界面
      intent = new Intent(context, SplashActivity.class);
      intent.putExtra("goto_type", 9);
      intent.putExtra("goto_id1", "");
      intent.putExtra("goto_id2", "");
      intent.putExtra("goto_url", "");
      intent.putExtra("id1_hx_id", "");
    }
    if (!TextUtils.isEmpty(msgId)) {
      intent.putExtra("msgId", msgId);
    }
    // The uptime-based request code gives each chat notification its own PendingIntent, so a
    // later message does not overwrite an earlier one's extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    // On API 26 and up the "chat" channel's importance governs alerting; the priority and defaults
    // set here apply on older versions.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "chat")
        .setContentTitle(contentTitle)
        .setSmallIcon(smallIcon)
        .setColor(Color.parseColor("#2CC7C5"))
        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
        .setDefaults(Notification.DEFAULT_ALL)
        .setPriority(Notification.PRIORITY_HIGH)
        .setContentIntent(pendingIntent)
        .setContentText(ticker);

    // setDefaults replaces rather than adds. On API 21+ this is set again below, keeping the
    // sound when needAlert is set.
    if (needAlert) {
      builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
      ;
    }



    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {

      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      PendingIntent.getActivity(context, 1, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

      // Same replacement: from here the defaults are vibrate, plus sound when needAlert is set,
      // shown at max priority and fully on the lock screen.
      builder.setDefaults(needAlert ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE : Notification.DEFAULT_VIBRATE)
          .setPriority(Notification.PRIORITY_MAX)
          .setVisibility(Notification.VISIBILITY_PUBLIC);
      if (!TextUtils.isEmpty(uhrl) && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {


        // A final copy of the builder so the Glide callbacks can use it.
        final NotificationCompat.Builder finalBuilder = builder;
        // load the avatar as the large icon, then notify on the main thread
        Global.postWork(GlideApp.with(context).asBitmap().load(uhrl).listener(new RequestListener<Bitmap>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
            // A failed avatar load still posts the notification, without a large icon; returning
            // false lets Glide go on with its usual failure handling.
            new Handler(Looper.getMainLooper()).post(() -> mNotificationManager.notify("chat", nextId(), finalBuilder.build()));
            return false;
          }

          @Override
          public boolean onResourceReady(final Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
            // The icon is set and the notification posted on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
              finalBuilder.setLargeIcon(bitmap);
              // Each notification takes its own id from the counter when it is posted.
              final int id = nextId();
              mNotificationManager.notify("chat", id, finalBuilder.build());
              LogUtils.log("notify...i=" + id);
            });
            return false;
          }
        })::submit);
      } else {
        // Same id handling as the avatar path: the id is taken when the notification is posted.
        mNotificationManager.notify("chat", nextId(), builder.build());
      }

    } else {
      mNotificationManager.notify("chat", nextId(), builder.build());
    }
  }

  /**
   * Chat id counter, starting at 0 and advanced only through nextId.
   */
  static int i = 0;

  /**
   * Synchronized so that two notifications posted from different threads never get the same id.
   */
  private static synchronized int nextId() {
    return i++;
  }

  /**
   * Push ids start at 10 and rise by one per push, so pushes stack instead of replacing each
   * other. They are posted without a tag, so they do not clash with chat ids, which use the tag
   * "chat".
   */
  public static int PUSH_NOTIFICATION_ID = 10;

  /**
   * Any exception while building or posting is printed and the push is dropped.
   */
  public static void showNotification(Context context, String content, String title,
                                      int goto_type, String goto_id1, String goto_id2,
                                      String goto_url, String id1_hx_id, String push_id,
                                      String logo, String notice_id) {
    try {
      NotificationManager mNotificationManager = (NotificationManager)
          context.getSystemService(Context.NOTIFICATION_SERVICE);

      LogUtils.log("===============notify:showNotification");
      int smallIcon = R.drawable.icon48;
      if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
        smallIcon = R.drawable.ic_notification_sy;
      } else {
        smallIcon = R.drawable.icon48;
      }

      // isrun is "1" when the app is on top or in the foreground, else "0", and is passed to
      // PushRedirectActivity as a string.
      String isrun = "0";

      if (ActivityUtils.isTopActivityInApp(context) || ActivityUtils.isAppInForeground(context)) {
        isrun = "1";
      }

      Intent intent = new Intent(context, PushRedirectActivity.class);
      intent.putExtra("isrun", isrun);
      intent.putExtra("goto_type", goto_type);
      intent.putExtra("goto_id1", goto_id1);
      intent.putExtra("goto_id2", goto_id2);
      intent.putExtra("goto_url", goto_url);
      intent.putExtra("id1_hx_id", id1_hx_id);
      intent.putExtra("push_id", push_id);
      intent.putExtra("notice_id", notice_id);
      PendingIntent contentIntent = PendingIntent.getActivity(context,
          (int) SystemClock.uptimeMillis(), intent,
          PendingIntent.FLAG_UPDATE_CURRENT);

      //设置内容
      String contentTitle;
      String contentText;
      // With no title, the app name becomes the title and content the text; otherwise content
      // becomes the title and title the text. Example: content "Sale" and title "Today only" show
      // title "Sale" and text "Today only".
      if (TextUtils.isEmpty(title)) {
        contentTitle = context.getString(R.string.app_name);
        contentText = content;
      } else {
        contentTitle = content;
        contentText = title;
      }


      NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().bigText(title);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push")
          .setSmallIcon(smallIcon)
          .setColor(Color.parseColor("#2CC7C5"))
          .setContentTitle(contentTitle)
          .setContentText(contentText)
          .setDefaults(Notification.DEFAULT_ALL)
          .setContentIntent(contentIntent)
          .setStyle(bigStyle);

      // Tapping the notification removes it.
      builder.setAutoCancel(true);

      //内容
      NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
      // The expanded view repeats the title and shows the full text; setStyle replaces the style
      // set on the builder above.
      bigTextStyle.setBigContentTitle(contentTitle);
      bigTextStyle.bigText(contentText);
      builder.setStyle(bigTextStyle);
      // With a logo on API 21 and up, nothing is posted until DownloadPicUtils hands back a file
      // path; if that file cannot be decoded, decodeFile gives null and the push shows no large
      // icon.
      if (!TextUtils.isEmpty(logo) && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
        new DownloadPicUtils(picPath -> {
          Bitmap bitmap = BitmapFactory.decodeFile(picPath);
          builder.setLargeIcon(bitmap);
          mNotificationManager.notify(PUSH_NOTIFICATION_ID++, builder.build());
        });

        DownloadPicUtils.startDownload(logo);
      } else {
        // Without a logo, or below API 21, the app icon is the large icon and the push is posted
        // at once.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.icon);
        builder.setLargeIcon(bitmap);
        mNotificationManager.notify(PUSH_NOTIFICATION_ID++, builder.build());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
