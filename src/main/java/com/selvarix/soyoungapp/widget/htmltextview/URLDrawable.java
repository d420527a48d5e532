/*
 * A drawable that URLImageParser fills once an image has downloaded. Until bitmap is set it draws
 * nothing. After that it draws either scaled to the screen width minus 30 dp with its aspect ratio
 * kept, or, when isGif is set, as a fixed 20 dp square.
 */
package com.selvarix.soyoungapp.widget.htmltextview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.utils.Tools;

public class URLDrawable extends BitmapDrawable {
	public boolean isGif = false;  //判断是否是gif图片
	Context context;

	public URLDrawable(Context context) {
		this.context = context;
	}

	protected Bitmap bitmap;

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			if(!isGif) {
				int w; int h;
				// The context must be an Activity or this cast throws. For example, on a 1080 px
				// screen where 30 dp is 90 px, w is 990, and a 500x250 bitmap gets h 495.
				w = Tools.getScreenWidth((Activity) context)- SystemUtils.dip2px(context,30);
				h =  (int) ((float) bitmap.getHeight() * (float) w / (float) bitmap.getWidth());
				Rect dst = new Rect(0, 0, w, h);
				canvas.drawBitmap(bitmap, null, dst, getPaint());
			}else{ //对gif图片的处理
				int a=  SystemUtils.dip2px(context,20);
				Rect dst = new Rect(0, 0, a, a);
				canvas.drawBitmap(bitmap,null,dst,getPaint());
			}
		}
	}
}
