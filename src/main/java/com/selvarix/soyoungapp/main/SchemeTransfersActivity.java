/*
 * Accepts an incoming link, swaps its scheme for the app's own scheme from resources, forwards it
 * as an ACTION_VIEW intent and finishes. A link without "://" instead shows an error toast and
 * opens the main route. isActivityRunning checks whether a MainActivity instance exists; if none
 * does, MainActivity is started together with the link.
 */
package com.selvarix.soyoungapp.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.Utils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.Map;

public class SchemeTransfersActivity extends Activity {

	/**
	 * Reads the private fields mLoadedApk, mActivityThread and mActivities by reflection and
	 * compares each recorded activity's class name. An empty name or any exception gives false.
	 */
	public boolean isActivityRunning(Application app, String className) {
		if (TextUtils.isEmpty(className)) {
			return false;
		}
		try {
			Field mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
			mLoadedApk.setAccessible(true);
			Object loadedApk = mLoadedApk.get(app);
			Field mActivityThreadField = loadedApk.getClass().getDeclaredField(
					"mActivityThread");
			mActivityThreadField.setAccessible(true);
			Object activityThread = mActivityThreadField.get(loadedApk);
			Field mActivitiesField = activityThread.getClass()
					.getDeclaredField("mActivities");
			mActivitiesField.setAccessible(true);
			Object mActivities = mActivitiesField.get(activityThread);
			if (mActivities instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<Object, Object> binder_activityClientRecordMap = (Map<Object, Object>) mActivities;
				for (Map.Entry<Object, Object> entry : binder_activityClientRecordMap
						.entrySet()) {
					Object activityClientRecord = entry.getValue();
					Field activityField = activityClientRecord.getClass()
							.getDeclaredField("activity");
					activityField.setAccessible(true);
					Activity activity = (Activity) activityField
							.get(activityClientRecord);
					String activityClassName = activity.getClass().getName();
					if (className.equals(activityClassName)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri data = getIntent().getData();
		String url = data == null ? "" : data.toString();
		String[] arr = url.split("://");
		if (arr.length <= 1) {
			ToastUtils.showShortToast(Utils.getApp(), "链接格式错误，解析失败");
			new Router("/app/main").build().navigation(this);
			finish();
			return;
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(getResources().getString(R.string.app_scheme));
			for (int i = 1; i < arr.length; i++) {
				sb.append("://");
				sb.append(arr[i]);
			}
			Uri uri = Uri.parse(sb.toString());

			if (isActivityRunning(getApplication(), MainActivity.class.getName())) {
				Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(newIntent);
			} else {
				// Starting both intents together places MainActivity below the link's screen in
				// the back stack.
				Intent[] intents = new Intent[2];
				intents[0] = new Intent(this, MainActivity.class);
				intents[1] = new Intent(Intent.ACTION_VIEW, uri);
				startActivities(intents);
			}
			finish();
		}
	}

}
