/*
 * A draggable floating window that plays a live stream or a replay in a PLVideoView. The
 * constructor inflates the layout, stores the window size in static fields, wires the two
 * replay-overlay buttons and configures the player from Intent extras. Touch events move the
 * window through WindowManager using the LayoutParams passed to setParams. A tap with little
 * movement removes the window through MyWindowManager. Playback state is shared with
 * MyWindowManager: play_sign holds the replay position, or -1 once a replay has completed, and
 * isComeSmallWindow is set to true here.
 */
package com.selvarix.soyoungapp.ui.main.live.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.NetUtils;
import com.selvarix.soyoungapp.R;

import java.lang.reflect.Field;

/**
 * 小悬浮窗的View，可以在屏幕上拖动，并在其中播放视频。
 */
public class FloatWindowSmallView extends LinearLayout {

	/**
	 * 记录小悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录小悬浮窗的高度
	 */
	public static int viewHeight;

	/**
	 * 记录系统状态栏的高度
	 */
	private static int statusBarHeight;

	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager windowManager;

	/**
	 * 小悬浮窗的参数
	 */
	private WindowManager.LayoutParams mParams;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float xInScreen;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float yInScreen;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float xDownInScreen;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float yDownInScreen;

	/**
	 * 记录手指按下时在小悬浮窗的View上的横坐标的值
	 */
	private float xInView;

	/**
	 * 记录手指按下时在小悬浮窗的View上的纵坐标的值
	 */
	private float yInView;
	/**
	 * Shown when playback completes while the network is available; its buttons either remove the
	 * window or restart the video from the beginning.
	 */
	private RelativeLayout over_layout;
	private RelativeLayout tvReplayBack_rl;
	private RelativeLayout tvReplay_rl;
	/**
	 * Whether the replay was playing before it entered the small window; false makes the
	 * seek-complete handler pause after seeking. It is read from the intent only for non-live
	 * streams.
	 */
	private boolean isPlaying = true;
	/**
	 * Position passed to seekTo after the player is prepared; replay resets it to 0.
	 */
	private long progress = 0;
	private long startTime;
	private long endTime;
	private PLVideoView video_view;
	private String mVideoPath = "";
	/**
	 * 1 means a live stream and any other value a replay; it comes from the "liveStreaming" extra,
	 * default 1.
	 */
	private int isLiveStreaming = 1;
	/**
	 * 加载中
	 */
	private View loadingView;
	private Context context;

	public FloatWindowSmallView(final Context context, Intent intent) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The shared position is reset before the player is configured, and the small window is
		// marked as in use.
		MyWindowManager.play_sign = 0;
		MyWindowManager.isComeSmallWindow = true;
		LayoutInflater.from(context).inflate(R.layout.activity_float_small_view, this);
		View smallWindowLayout = findViewById(R.id.small_window_layout);
		// These are the sizes declared in the layout XML, not measured ones; being static, each
		// new instance overwrites them.
		viewWidth = smallWindowLayout.getLayoutParams().width;
		viewHeight = smallWindowLayout.getLayoutParams().height;
		over_layout = (RelativeLayout) findViewById(R.id.over_layout);
		tvReplayBack_rl = (RelativeLayout) findViewById(R.id.tvReplayBack_rl);
		tvReplay_rl = (RelativeLayout) findViewById(R.id.tvReplay_rl);
		tvReplayBack_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				over_layout.setVisibility(View.GONE);
				onWindowClick();
			}
		});
		tvReplay_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				over_layout.setVisibility(View.GONE);
				// Reloading the path prepares the player again, and with progress at 0 the
				// prepared handler seeks to the start.
				video_view.setVideoPath(mVideoPath);
				progress = 0L;
				MyWindowManager.play_sign = 0;
			}
		});
		video_view = (PLVideoView) findViewById(R.id.video_view2);
		loadingView = findViewById(R.id.LoadingView);
		video_view.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);//视频全屏
		initVideoView(intent);
	}

	/**
	 * 初始化视频播放器
	 */
	private void initVideoView(Intent intent) {
		setAVOptions(video_view, intent);
	}

	/**
	 * 小窗口被点击
	 */
	private void onWindowClick() {
		MyWindowManager.removeSmallWindow(context, false);
	}

	/**
	 * Called from the error listener. It stops playback and then removes the window through the
	 * application context with true, unlike the tap path, which passes false.
	 */
	private void stopDisplay(PLVideoView mVideoView) {
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
		MyWindowManager.removeSmallWindow(Global.getAppContext(), true);
	}

	/**
	 * 更新小悬浮窗在屏幕中的位置。
	 */
	private void updateViewPosition() {
		// The finger's offset inside the view is subtracted so the window does not jump under the
		// finger. For example, a finger at (300, 500) that touched the view at (40, 30) places the
		// window at (260, 470). mParams must have been set through setParams first.
		mParams.x = (int) (xInScreen - xInView);
		mParams.y = (int) (yInScreen - yInView);
		windowManager.updateViewLayout(this, mParams);
	}

	/**
	 * 用于获取状态栏的高度。
	 *
	 * @return 返回状态栏高度的像素值。
	 */
	public int getStatusBarHeight() {
		// 0 means the height has not been read yet. If reflection fails the value stays 0 and is
		// retried on every call.
		if (statusBarHeight == 0) {
			try {
				// The resource id is a static field, but Field.get is given an instance, so one is
				// created first.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
			xInView = event.getX();
			yInView = event.getY();
			xDownInScreen = event.getRawX();
			// Down and move y values both subtract the status bar, so the tap test compares values
			// in the same frame.
			yDownInScreen = event.getRawY() - getStatusBarHeight();
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			// 手指移动的时候更新小悬浮窗的位置
			if (MyWindowManager.isWindowShowing()) {
				updateViewPosition();
			}
			break;
		case MotionEvent.ACTION_UP:
			// 如果手指离开屏幕时，按下与抬起位置在两个方向上都相差不到10像素，则视为触发了单击事件。
			if (Math.abs(xDownInScreen - xInScreen) < 10.0 && Math.abs(yDownInScreen - yInScreen) < 10.0) {
				if (MyWindowManager.isWindowShowing()) {
					onWindowClick();
				}
			}
			break;
		default:
			break;
		}
		// Every event is consumed so that the view keeps receiving MOVE and UP after DOWN.
		return true;
	}

	/**
	 * 实现当小窗口屏幕被点击回到大窗口时，根据情况停止或继续播放
	 */
	public void onWindowClickDo() {
		// For a replay the current position is saved to play_sign. A value of -1, left by
		// completion, is kept, so a finished replay is not given a position.
		if (1 != isLiveStreaming) {//回放的
			if (MyWindowManager.play_sign != -1) {
				MyWindowManager.play_sign = video_view.getCurrentPosition();
			}
		}
		if (video_view != null) {
			video_view.stopPlayback();
		}
		MyWindowManager.isComeSmallWindow = true;
	}

	protected void setAVOptions(final PLVideoView mVideoView, Intent intent) {
		// Set some common options
		AVOptions options = new AVOptions();
		isLiveStreaming = intent.getIntExtra("liveStreaming", 1);
		options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
		options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
		// 1 -> hw codec enable, 0 -> disable [recommended]
		int codec = intent.getIntExtra("mediaCodec", 0);
		options.setInteger(AVOptions.KEY_LIVE_STREAMING, isLiveStreaming);
		// Delay optimization is enabled only for live streams.
		if (isLiveStreaming == 1)
			options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
		options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
		// The player does not start by itself; onPrepared calls start explicitly.
		options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
		mVideoView.setAVOptions(options);

		// Set some listeners
		mVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
				stopDisplay(mVideoView);
				return false;
			}
		});
		mVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(PLMediaPlayer plMediaPlayer) {
				// Without network the completion is ignored: no overlay is shown and play_sign is
				// left unchanged.
				if (NetUtils.isNetworkAvailable(context)) {
					over_layout.setVisibility(View.VISIBLE);
					if (mVideoView != null) {
						mVideoView.stopPlayback();
					}
					MyWindowManager.play_sign = -1;
				}
			}
		});
		mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(final PLMediaPlayer plMediaPlayer) {
				plMediaPlayer.start();
				// For a replay the saved progress is restored 200 ms after start.
				if (1 != isLiveStreaming) {
					startTime = System.currentTimeMillis();
					Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							mVideoView.seekTo(progress);
						}
					};
					handler.postDelayed(runnable, 200);
					plMediaPlayer.setOnSeekCompleteListener(new PLMediaPlayer.OnSeekCompleteListener() {
						@Override
						public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
							// 进入小窗前处于暂停状态时，跳转到记录的进度后再暂停
							if (!isPlaying && plMediaPlayer.isPlaying()) {
								if (mVideoView.getCurrentPosition() != progress) {
									mVideoView.seekTo(progress);
								}

								Handler handler = new Handler();
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										if (mVideoView.isPlaying()) {
											mVideoView.pause();
										}
									}
								};
								handler.postDelayed(runnable, 1000);
							}
						}
					});
				}
			}
		});
		mVideoPath = intent.getStringExtra("videoPath");
		// isPlaying and progress are read before setVideoPath, so they are set before the prepared
		// and seek callbacks use them.
		if (1 != isLiveStreaming) {
			isPlaying = intent.getBooleanExtra("isPlaying", true);
			progress = intent.getLongExtra("progress", 0);
		}

		mVideoView.setVideoPath(mVideoPath);
	}

	/**
	 * This must be called before the first drag, because updateViewPosition writes into these
	 * params.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	/**
	 * 静音
	 */
	public void setVideoMute(boolean is_mute) {
		// Unmuting sets both channels to full volume, but it is skipped when context is null.
		if (video_view != null) {
			if (is_mute) {
				video_view.setVolume(0, 0);
			}
			else {
				if (context == null)
					return;
				video_view.setVolume(1, 1);
			}
		}
	}
}
