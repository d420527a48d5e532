/*
 * Pans a background image back and forth horizontally. Each tick of a 10 ms timer runs on the
 * activity's UI thread and moves offset.x by scrollSpeed between 0.1 and 0.9, reversing at each
 * bound. It then sets an image matrix that scales the drawable to cover the view and shifts it by
 * that fraction of its overhang. Only the two-argument constructor inflates the layout and starts
 * the timer.
 */
package com.fenberex.login_module.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.login_module.R;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollBgLayout extends LinearLayout {


	private Context context;
	private ImageView bgImage;
	private Timer timer;
	private TimerTask scrollTask;

	private PointF offset;
	private final Matrix offsetMatrix = new Matrix();

	/**
	 * At 0.0001 per 10 ms tick, crossing from 0.1 to 0.9 takes 8000 ticks, about 80 seconds.
	 */
	float scrollSpeed = 0.0001F;

	public ScrollBgLayout(Context context) {
		super(context);
	}

	public ScrollBgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_scroll_bg,this,true);
		setup(context);
	}

	public ScrollBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ScrollBgLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private void setup(Context context){
		this.context = context;
		bgImage = (ImageView) findViewById(R.id.long_bg);
		bgImage.setLayerType(View.LAYER_TYPE_NONE,null);
		bgImage.setScaleType(ImageView.ScaleType.MATRIX);
		// Begins at the left bound, moving right.
		offset = new PointF(0.1f,0f);
		startBackgroundScroll(R.drawable.login_bg_long);

	}
	public void stopScrolling(){
		if(timer != null) {
			timer.cancel();
		}
	}

	public void startBackgroundScroll(int bgRes){
		bgImage.setImageResource(bgRes);
		// Passing true makes the timer thread a daemon, so it does not keep the process alive.
		timer = new Timer(true);
		if (scrollTask != null) {
			scrollTask.cancel();
		}
		scrollTask = new MyTimerTask();
		timer.schedule(scrollTask,0,10);

	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(movingRight){
						// The image is shown unrotated while moving right and rotated 180 degrees
						// while moving left.
						bgImage.setRotation(0);
						if( offset.x < 0.9f){
							offset.set(offset.x + scrollSpeed,0);
						}else {
							offset.set(0.9f,0);
							movingRight = false;
						}
					}else {
						bgImage.setRotation(180);
						if( offset.x > 0.1f){
							offset.set(offset.x - scrollSpeed,0);
						}else {
							offset.set(0.1f,0);
							movingRight = true;
						}
					}
					// The image fills the view and is shifted by offset.x of the width it overhangs.
					Drawable image = bgImage.getDrawable();
					// Takes the larger ratio so the image covers both dimensions. A 1080x1920 view
					// and a 2000x1000 image give scale 1.92 and an overhang of 2760 px, so offset
					// 0.5 shifts the image 1380 px left.
					float scale = Math.max((float) bgImage.getWidth() / image.getIntrinsicWidth(), (float) bgImage.getHeight() / image.getIntrinsicHeight());
					offsetMatrix.setScale(scale, scale);
					offsetMatrix.postTranslate(-offset.x * (image.getIntrinsicWidth() * scale - bgImage.getWidth()), 0);
					bgImage.setImageMatrix(offsetMatrix);
				}
			});
		}
	}
	/**
	 * Read and flipped only inside the UI-thread runnable, together with offset.
	 */
	private boolean movingRight = true;
}
