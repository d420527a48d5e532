/*
 * Builds an inflated upload-progress view with a percentage label and five images, and loops one
 * image around a square while the other four are shown and hidden in turn. Four 200 ms translate
 * legs (right, down, left, up) are chained. Each leg's end listener sets one still image's alpha
 * from occurFlag and starts the next leg, and the last leg flips occurFlag before restarting the
 * first. loadingStart runs the loop from the first leg, loadingStop halts it, and the stopped flag
 * keeps a cleared leg from chaining on.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class LoadingUploadInit {
	private Animation mAnimation;
	private ImageView pictureDong;
	private ImageView pictureJing_1, pictureJing_2, pictureJing_3, pictureJing_4;
	private Context context;
	public View mView;
	/**
	 * Decides whether each leg end shows (alpha 1) or hides (alpha 0) its image; it flips only at
	 * the end of the upward leg, so one full loop reveals all four images and the next loop hides
	 * them again.
	 */
	private Boolean occurFlag = true;
	/**
	 * Set by loadingStop so a leg ended by clearing does not start the next leg.
	 */
	private boolean stopped;
	public SyTextView loading_pregress_view;

	/**
	 * Static, so every construction overwrites the one shared distance read from
	 * R.dimen.offsetValue.
	 */
	private static float offsetValue;
	private static final int moveTime = 200;

	public LoadingUploadInit(Context context) {
		this.context = context;
		loadingInit();
	}

	@SuppressWarnings({ "deprecation" })
	private void loadingInit() {
		mView = LayoutInflater.from(context).inflate(R.layout.loading_view_upload_new, null);
		mView.setOnClickListener(null);
		loading_pregress_view = (SyTextView) mView.findViewById(R.id.loading_pregress_view);
		loading_pregress_view.setText("0%");
		pictureDong = (ImageView) mView.findViewById(R.id.pic_0);
		pictureJing_1 = (ImageView) mView.findViewById(R.id.pic_1);
		pictureJing_2 = (ImageView) mView.findViewById(R.id.pic_2);
		pictureJing_3 = (ImageView) mView.findViewById(R.id.pic_3);
		pictureJing_4 = (ImageView) mView.findViewById(R.id.pic_4);
		offsetValue = context.getResources().getDimension(R.dimen.offsetValue);

		pictureJing_1.setAlpha(1F);

		// 向右
		mAnimation = new TranslateAnimation(0, offsetValue, 0, 0);
		mAnimation.setDuration(moveTime);
		mAnimation.setFillAfter(true);

		// 往下
		final TranslateAnimation animation_1 = new TranslateAnimation(offsetValue, offsetValue, 0, offsetValue);
		animation_1.setDuration(moveTime);
		animation_1.setFillAfter(true);

		// 往左
		final TranslateAnimation animation_2 = new TranslateAnimation(offsetValue, 0, offsetValue, offsetValue);
		animation_2.setDuration(moveTime);
		animation_2.setFillAfter(true);

		// 向上
		final TranslateAnimation animation_3 = new TranslateAnimation(0, 0, offsetValue, 0);
		animation_3.setDuration(moveTime);
		animation_3.setFillAfter(true);

		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (stopped)
					return;
				pictureJing_2.setAlpha(occurFlag ? 1F : 0F);
				pictureDong.startAnimation(animation_1);
			}
		});

		animation_1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (stopped)
					return;
				pictureJing_3.setAlpha(occurFlag ? 1F : 0F);
				pictureDong.startAnimation(animation_2);
			}

		});

		animation_2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (stopped)
					return;
				pictureJing_4.setAlpha(occurFlag ? 1F : 0F);
				pictureDong.startAnimation(animation_3);
			}
		});

		animation_3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (stopped)
					return;
				// Flipped before pictureJing_1 is set so its alpha matches the coming loop: after
				// the first loop the flag is false, so pictureJing_1 and then the other three are
				// hidden in turn.
				occurFlag = !occurFlag;
				pictureJing_1.setAlpha(occurFlag ? 1F: 0F);
				pictureDong.startAnimation(mAnimation);
			}
		});
	}

	public void alertProgressText(int value) {
		loading_pregress_view.setText(value + "%");
	}

	public void loadingStart() {
		if (mAnimation == null) {
			loadingInit();
		}
		// Clears any running leg first; loadingStop sets stopped before clearing, so that leg's
		// end callback returns without chaining, and resetting stopped afterwards lets the new
		// first leg chain normally.
		loadingStop();
		stopped = false;
		pictureDong.startAnimation(mAnimation);
	}

	public void loadingStop() {
		if (pictureDong == null)
			return;
		stopped = true;
		pictureDong.clearAnimation();
	}
}
