/*
 * Background task that runs ImageUtils.generateZoomPic on each given image URL, one after another,
 * then falls through to the inherited HttpTask background work and posts the inherited message to
 * the handler 200 ms after it finishes.
 */
package com.selvarix.soyoungapp.beauty.task;

import android.content.Context;
import android.os.Handler;

import com.fenberex.common.util.image.ImageUtils;
import com.selvarix.soyoungapp.utils.HttpTask;

import java.util.List;

public class GenZoomPicTask extends HttpTask {
	
	List<String> imageUrls;
	
	public GenZoomPicTask(Context context, Handler handler, List<String> imageUrls) {
		super(context, handler);
		this.imageUrls = imageUrls;
	}

	@Override
	protected String doInBackground(String... params) {
		// This runs on the background thread, so image generation stays off the UI thread; an
		// empty list goes straight to the parent call.
		for (String url : imageUrls) {
			ImageUtils.generateZoomPic(url);
		}
		
		return super.doInBackground(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (retCode == SUCCESS) {

		}
		// Sending is skipped when no handler was given.
		if (null != handler) {
			handler.sendMessageDelayed(msg, 200);
		}
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
