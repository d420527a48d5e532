/*
 * Receives a URI in its intent, makes sure a main screen will sit beneath the target, forwards the
 * URI through Router and closes at once. It scans the running activities by reflection; if the
 * named main activity is not found it appends no_main_activity=true, which makes Router open the
 * main route first. The forwarded card carries the final URI string and a flag marking that it
 * came through here.
 */
package com.fenberex.arouter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.reflect.Field;
import java.util.Map;

@Route(path = "/connect/url")
public class URLReceiveActivity extends AppCompatActivity {

    private URLReceiveActivity self;
    private Uri receivedUri;

    /**
     * Walks Application.mLoadedApk to its ActivityThread and the mActivities map, comparing each
     * record's activity class name with url. Any reflection failure is logged and reported as
     * false, which makes onCreate add the main screen.
     */
    public boolean hasActivity(Application application, String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Field field_mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
            field_mLoadedApk.setAccessible(true);
            Object mLoadedApk = field_mLoadedApk.get(application);

            Field field_mActivityThread = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            field_mActivityThread.setAccessible(true);
            Object activityThread = field_mActivityThread.get(mLoadedApk);

            Field field_mActivities = activityThread.getClass().getDeclaredField("mActivities");
            field_mActivities.setAccessible(true);
            Object mActivities = field_mActivities.get(activityThread);

            // The records are scanned only when mActivities is a Map; otherwise the result is
            // false.
            if (mActivities instanceof Map<?, ?>) {
                Map activities = (Map) mActivities;
                for (Object entryObj : activities.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObj;
                    Object record = entry.getValue();

                    Field field_activity = record.getClass().getDeclaredField("activity");
                    field_activity.setAccessible(true);
                    Activity activity = (Activity) field_activity.get(record);
                    boolean flag = url.equals(activity.getClass().getName());
                    if (flag) {
                        return true;// find it, break the loop
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;

        Intent intent = getIntent();
        receivedUri = intent.getData();
        // Launched without data there is nothing to route.
        if (receivedUri == null) {
            finish();
            return;
        }
        // Compared by exact full class name, so a subclass does not count as a match.
        String url= "com.selvarix.soyoungapp.ui.MainActivity";
        boolean exists = hasActivity(getApplication(), url);
        if (!exists) {// 构建 MainActivity 作为退出栈
            String[] splitResult = receivedUri.toString().split("\\?");
            String s = receivedUri.getEncodedQuery() + "&no_main_activity=true";
            receivedUri = Uri.parse(splitResult[0] + "?" + s);
        }
        // original_uri records the URI after the flag was added, not the intent's raw data.
        new Router(receivedUri)
                .build().withString("original_uri", receivedUri.toString()).withBoolean("fromUrlRecived", true)
                .navigation();
        // Closed straight after navigating so this pass-through screen does not stay in the back
        // stack.
        finish();

    }
}
