/*
 * Draws a two-way switch on a canvas. A rounded track holds a gradient thumb half its width, which
 * slides from the left half (progress 0) to the right half (progress 1). Dragging moves the thumb
 * directly through setProcess. On release, the thumb snaps to the nearer end, or for a short tap
 * animates toward the tapped half through animateTo. Both paths work out the thumb bounds from
 * progress and call updateGradient, which swaps icons, label colours and thumb gradient when
 * progress crosses 0.5. onSizeChanged must run before the first draw, because it sets the icon and
 * label positions that onDraw reads.
 */
package com.fenberex.login_module.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.login_module.R;

public class GenderSwitchView extends View {

	/**
	 * Kept in 0..1 by setProcess and the animator; the thumb's left edge is progress * thumbWidth,
	 * so 0.5 with a 300 px thumb gives an offset of 150.
	 */
	private float progress;  //0: female   1: male
	private Paint bitmapPaint;
	private Paint femaleTextPaint;
	private Paint maleTextPaint;

	private Bitmap girlSignBitmap;
	private Bitmap boySignBitmap;
	private Bitmap whiteGirlBitmap;
	private Bitmap whiteBoyBitmap;

	private int viewWidth;
	private int viewHeight;

	private int thumbOffset;
	private ShapeDrawable trackDrawable;
	private ShapeDrawable thumbDrawable;
	private Rect thumbRect;

	private int grayColor;
	private int pinkStartColor;  //女性粉色
	private int pinkEndColor;  //女性粉色
	private int blueStartColor;  //男性蓝色
	private int blueEndColor;  //男性蓝色
	private LinearGradient pinkGradient;

	private ArgbEvaluator argbEvaluator;

	private Bitmap leftIcon;
	private Bitmap rightIcon;

	private float femaleTextX;
	private float textY;
	private int bitmapLeft;
	private int bitmapTop;

	private int thumbWidth;

	private long animationDuration = 250;

	private ValueAnimator animator;

	private int touchSlop;
	private int tapTimeout;
	public GenderSwitchView(Context context) {
		this(context,null);
	}

	public GenderSwitchView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	public GenderSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Picks the scheme by the side the thumb mostly covers. Above 0.5 the right side is active,
	 * with a blue gradient and white right icon and label. Otherwise, including exactly 0.5, the
	 * pink gradient and white left elements are used. A new gradient object is built on every
	 * call, which means every drag step and animation frame.
	 */
	private void updateGradient(float progress){
		int startColor;
		int endColor;
		if( progress > 0.5f) {
			leftIcon = girlSignBitmap;
			rightIcon = whiteBoyBitmap;
			femaleTextPaint.setColor(grayColor);
			maleTextPaint.setColor(Color.WHITE);
			startColor = blueStartColor;
			endColor = blueEndColor;
		}
		else {
			leftIcon = whiteGirlBitmap;
			rightIcon = boySignBitmap;
			femaleTextPaint.setColor(Color.WHITE);
			maleTextPaint.setColor(grayColor);
			startColor = pinkStartColor;
			endColor = pinkEndColor;
		}

		LinearGradient gradient = new LinearGradient(0, 0, thumbWidth, viewHeight, startColor, endColor,
				Shader.TileMode.REPEAT);

		thumbDrawable.getPaint().setShader(gradient);
	}


	/**
	 * Everything is sized once here from fixed values, so the view never adapts to the space its
	 * parent offers.
	 */
	private void init(Context context){
		int textSize = SizeUtils.sp2px(16);
		viewHeight = SizeUtils.dp2px(45f);
		viewWidth = SizeUtils.dp2px(200);
		int roundSize = SizeUtils.dp2px(90 - 10);


		// Slop and tap window are read in onTouchEvent to tell a tap from a drag.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		tapTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();


		grayColor = ContextCompat.getColor(context, R.color.col_aaabb3);

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		femaleTextPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
		femaleTextPaint.setTextAlign(Paint.Align.CENTER);
		femaleTextPaint.setTextSize(textSize);
		femaleTextPaint.setColor(Color.WHITE);

		maleTextPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
		maleTextPaint.setTextAlign(Paint.Align.CENTER);
		maleTextPaint.setTextSize(textSize);
		maleTextPaint.setColor(grayColor);

		animator = new ValueAnimator();

		girlSignBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gender_girl_sign);
		boySignBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gender_boy_sign);

		whiteGirlBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_gender_girl_sign);
		whiteBoyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.white_gender_boy_sign);

		// Starts in the left state, matching the else branch of updateGradient for progress 0.
		leftIcon = whiteGirlBitmap;
		rightIcon = boySignBitmap;

		float outerR[] = {roundSize, roundSize, roundSize, roundSize, roundSize, roundSize, roundSize, roundSize};



		RectF inset = new RectF(0,0,0,0);
		float innerR[] = {0, 0, 0, 0, 0, 0, 0, 0};

		RoundRectShape roundRectShape = new RoundRectShape(outerR,inset,innerR);
		trackDrawable = new ShapeDrawable(roundRectShape);
		int trackColor = ContextCompat.getColor(context, R.color.col_f3f3f3);
		trackDrawable.getPaint().setColor(trackColor);
		trackDrawable.setBounds(0,0,viewWidth,viewHeight);

		pinkStartColor = ContextCompat.getColor(context, R.color.col_ff719e);
		pinkEndColor = ContextCompat.getColor(context, R.color.col_ffae9b);

		blueStartColor = ContextCompat.getColor(context, R.color.col_55a8ff);
		blueEndColor = ContextCompat.getColor(context, R.color.col_8998ff);

		argbEvaluator = new ArgbEvaluator();

		RoundRectShape thumbShape = new RoundRectShape(outerR,inset,innerR);
		// viewWidth / 2 equals thumbWidth, so this first gradient matches what updateGradient
		// builds for the left state.
		pinkGradient = new LinearGradient(0, 0, viewWidth / 2, viewHeight, pinkStartColor, pinkEndColor,
				Shader.TileMode.REPEAT);
		thumbDrawable = new ShapeDrawable(thumbShape);
		thumbDrawable.getPaint().setShader(pinkGradient);
		thumbDrawable.getPaint().setStyle(Paint.Style.FILL);

		// Half the track: at progress 1 a 600 px track gives thumb bounds 300..600, flush with the
		// right end.
		thumbWidth = viewWidth / 2;
		thumbOffset = (int) (progress*thumbWidth);
		thumbRect = new Rect(thumbOffset, 0,
				thumbWidth  + thumbOffset, viewHeight);

		thumbDrawable.setBounds(thumbRect);
	}

	/**
	 * Animates progress from its current value to 1 when checked, else to 0, moving the thumb and
	 * recolouring it on every frame.
	 */
	protected void animateTo(boolean checked) {
		float oldProgress = progress;

		if (animator == null) {
			return;
		}

		// A running animation is cancelled and its listeners dropped, so an older animation cannot
		// keep overwriting progress.
		if (animator.isRunning()) {
			animator.cancel();
			animator.removeAllUpdateListeners();
		}

		// The duration is the same however far the thumb has to travel.
		animator.setDuration(animationDuration);
		if(checked)
			animator.setFloatValues(oldProgress, 1.0f);
		else
			animator.setFloatValues(oldProgress, 0.0f);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (float) animation.getAnimatedValue();
				//开始变色
				updateGradient(progress);

				thumbOffset = (int) (progress*thumbWidth);

				thumbRect.left = thumbOffset;
				thumbRect.right = thumbWidth + thumbOffset;

				thumbDrawable.setBounds(thumbRect);

				// postInvalidate is used because the redraw is requested from inside the animator
				// callback.
				postInvalidate();
			}
		});

		animator.start();
	}

	public float getProgress(){
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Track first, then thumb, then icons and labels on top, so the white and gray elements
		// stay visible over the thumb.
		trackDrawable.draw(canvas);

		thumbDrawable.draw(canvas);
		canvas.drawBitmap(leftIcon,bitmapLeft,bitmapTop,bitmapPaint);
		// The right-half icon and label reuse the left offsets shifted by half the width.
		canvas.drawBitmap(rightIcon,viewWidth / 2 +bitmapLeft,bitmapTop,bitmapPaint);

		canvas.drawText("女士",femaleTextX,textY,femaleTextPaint);
		canvas.drawText("男士",viewWidth / 2+femaleTextX,textY,maleTextPaint);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Always reports the fixed size from init, whatever the parent's measure specs are.
		setMeasuredDimension(viewWidth,viewHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bitmapLeft = SizeUtils.dp2px(22);
		int spaceWidth = SizeUtils.dp2px(5);
		// Centres the icon vertically; leftIcon is whichever bitmap updateGradient last chose.
		bitmapTop = (viewHeight - leftIcon.getHeight()) / 2;
		//计算 文字  画到最终位置
		Rect r = new Rect();
		// Both text paints share one size, so measuring with the female paint gives bounds valid
		// for both labels.
		femaleTextPaint.getTextBounds("男士",0,"男士".length(),r);
		int textHeight = r.height();
		// Labels are centre-aligned, so x is the icon's right edge plus the spacing plus half the
		// text width.
		femaleTextX = bitmapLeft + leftIcon.getWidth() + spaceWidth + r.width() /2 ;
		// Places the baseline half the text height below the vertical centre, so the glyphs sit
		// roughly centred.
		textY = viewHeight/2 + textHeight/2 ;
	}

	float downX,downY,lastX;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Offsets are measured from the previous down point; they only mean something in the MOVE
		// and UP branches.
		float xOffset = event.getX() - downX;
		float yOffset = event.getY() - downY;

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				lastX = downX;
				// A new touch stops any running animation so the finger takes over the thumb.
				if (animator.isRunning()) {
					animator.cancel();
					animator.removeAllUpdateListeners();
				}
				setPressed(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float eventX = event.getX();
				float offsetX = eventX - lastX;
				// Converts the pixel step to progress: moving 30 px with a 300 px thumb adds 0.1.
				float process = getProgress() + offsetX / thumbWidth;
				setProcess(process);
				// The thumb has already moved by this point. A mostly vertical move past half the
				// slop returns false without advancing lastX.
				if ((Math.abs(xOffset) > touchSlop / 2
						|| Math.abs(yOffset) > touchSlop / 2)
						&& Math.abs(yOffset) > Math.abs(xOffset)) {
					return false;
				}
				lastX = eventX;

				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				setPressed(false);
				float time = event.getEventTime() - event.getDownTime();
				// A tap stays within the slop and the pressed-plus-tap window. A release past
				// thumbWidth targets the right half, and nothing happens if the thumb is already
				// at that end.
				if (Math.abs(xOffset) < touchSlop
						&& Math.abs(yOffset) < touchSlop
						&& time < tapTimeout) {
					if (event.getX() > thumbWidth) {
						if (progress == 1.0)
							return false;
						animateTo(true);
					} else {
						if (progress == 0.0)
							return false;
						animateTo(false);
					}
					return false;
				}
				// After a drag, the thumb snaps to the nearer end; exactly 0.5 goes left.
				animateTo(getProgress() > 0.5f);
				break;
		}
		return true;
	}

	/**
	 * Clamps to 0..1, so 1.2 becomes 1. It then moves the thumb immediately without animation, and
	 * must be called on the UI thread because it uses invalidate.
	 */
	public void setProcess( float p) {
		LogUtils.e("setProcess(GenderSwitchView.java:141)进度"+p);
		if(p>1f)
			p = 1f;
		else if(p<0f)
			p = 0f;
		updateGradient(p);

		progress = p;
		thumbOffset = (int) (progress*thumbWidth);

		thumbRect.left = thumbOffset;
		thumbRect.right = thumbWidth + thumbOffset;

		thumbDrawable.setBounds(thumbRect);

		invalidate();
	}
}
