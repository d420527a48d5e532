/*
 * Loads a compressed bitmap from a file path in the background. When a Handler is supplied, it
 * resizes the ImageView on the UI thread to fill the screen while keeping the bitmap's aspect
 * ratio, then sends the chosen size as arg1 (width) and arg2 (height). The bitmap is always
 * assigned to the view at the end.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.util.image.BitmapUtil;

public class GenImgAsyncTask extends AsyncTask<Object, Object, Object>
{
	String filePath;
	ImageView imageView;
	Handler handler;
	Context context ;

	public GenImgAsyncTask(Context context,String filePath, ImageView imageView)
	{
		this(context,filePath, imageView,null);
	}

	public GenImgAsyncTask(Context context,String filePath, ImageView imageView, Handler handler)
	{
		this.context = context;
		this.filePath = filePath;
		this.imageView = imageView;
		this.handler = handler;
	}

	@Override
	protected Bitmap doInBackground(Object... params)
	{
		Bitmap bitmap = BitmapUtil.loadCompressedBitmap(context, filePath, false);
		return bitmap;
	}

	@Override
	protected void onPreExecute()
	{

	}

	@Override
	protected void onPostExecute(Object result)
	{
		Bitmap bitmap = (Bitmap) result;
		if (handler != null && bitmap != null)
		{
			int bmp_width = bitmap.getWidth();
			int bmp_height = bitmap.getHeight();
			int iv_width = 0;
			int iv_height = 0;
			// bc is height/width. For landscape, 2000×1000 on a 1080-wide screen gives bc 0.5 →
			// 1080×540. For portrait, 1000×2000 on a 1920-high screen gives bc 2 → 960×1920. A
			// square image uses the screen width for both sides.
			float bc = (float) bitmap.getHeight() / (float) bitmap.getWidth();

			if (bmp_width > bmp_height)
			{

				// The context must be an Activity here because of the casts.
				int screen_w = Tools.getScreenWidth((Activity) context);
				iv_width = screen_w;
				iv_height = (int) (bc * screen_w);

			}
			else if (bmp_width < bmp_height)
			{

				int screen_h = Tools.getScreenHeight((Activity) context);
				iv_height = screen_h;
				iv_width = (int) (screen_h / bc);
			}
			else
			{

				iv_height = Tools.getScreenWidth((Activity) context);
				iv_width = Tools.getScreenWidth((Activity) context);
			}

			// LinearLayout parameters, so the view is expected to sit in a LinearLayout.
			LinearLayout.LayoutParams cur_params = new LinearLayout.LayoutParams(
				iv_width, iv_height);
			imageView.setLayoutParams(cur_params);
			Message msg = new Message();
			msg.arg1 = iv_width;
			msg.arg2 = iv_height;
			handler.sendMessage(msg);

		}
		// Runs even without a handler or when the bitmap is null, which clears the image.
		imageView.setImageBitmap(bitmap);
	}

}
