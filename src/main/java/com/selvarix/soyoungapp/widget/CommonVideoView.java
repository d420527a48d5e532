/*
 * Wraps a muted PLVideoTextureView in a FrameLayout, together with a cover image, a play-button
 * overlay and a total-time label. setStartUrl sets the player options and path; start hides the
 * cover and overlay, begins playback and schedules videoHandler to hide the time label; pause and
 * stop show the cover and overlay again and copy the controller's shown progress into duration.
 * Player callbacks drive the rest: on prepare the total-time label is filled, on completion the
 * overlay returns and the ProgressListener is called, and on error the overlay is shown. The seek
 * methods call start first and then seek 200 ms later.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.Locale;

/**
 * 添加视频播放功能
 */
public class CommonVideoView extends FrameLayout {
	private Context context;
	private MediaController mediaco;
	private AVOptions mOptions;
	private PLVideoTextureView videoView;
	private com.selvarix.soyoungapp.ui.main.live.widget.MediaController medicaController;
	private RelativeLayout rl_videoPlayImg;
	private ImageView videoPlayImg;
	private ImageView video_img;// 开始图片
	private TextView videoTotalTimeText;
	private ProgressBar videoProBar;
	private WindowManager mWm;
	/**
	 * Holds the total length after onPrepared, but pause and stop overwrite it with the
	 * controller's shown progress; getCurrentPosition returns whichever value was written last.
	 */
	private long duration;
	private final int REMOVE_VIDEO_IMG=1000;
	private final int HIDE_VIDEO_TIME=2000;
	/**
	 * Called only from the completion callback, after the overlay and the time label are shown
	 * again.
	 */
	public interface ProgressListener{
		void setProgress();
	}
	private ProgressListener progressListener;
	public void setProgressListener(ProgressListener progressListener){
		this.progressListener=progressListener;
	}

	public CommonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	public CommonVideoView(Context context, AttributeSet attrs) {
		// Both shorter constructors chain to the three-argument one, so the context is stored and
		// initView runs exactly once.
		this(context, attrs, 0);
	}

	public CommonVideoView(Context context) {
		this(context, null);
	}

	private void initView() {
		// Inflated with no parent, and attached by addView only after the player and its listeners
		// are set up.
		View view = LayoutInflater.from(context).inflate(R.layout.common_video_view, null);
		videoView = (PLVideoTextureView)view.findViewById(R.id.videoView);
		medicaController = (com.selvarix.soyoungapp.ui.main.live.widget.MediaController) view.findViewById(R.id.medicaController);
		video_img = (ImageView) view.findViewById(R.id.video_img);
		videoTotalTimeText = (TextView)view.findViewById(R.id.videoTotalTime);
		rl_videoPlayImg = (RelativeLayout)view.findViewById(R.id.rl_videoPlayImg);
		videoPlayImg = (ImageView)view.findViewById(R.id.videoPlayImg);
		videoView.setDisplayAspectRatio(2);
		videoView.setVolume(0,0);
		videoView.setMediaController(medicaController);
		// The controller is linked to the player but hidden; pause and stop still read
		// getShowProgress from it.
		medicaController.setVisibility(View.GONE);
		
		videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
				Log.e("======","onError:"+i);
				// Any error code shows the play overlay again; the code itself is only logged.
				rl_videoPlayImg.setVisibility(VISIBLE);
				return true;
			}

		});
		
		videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(PLMediaPlayer plMediaPlayer) {
				Log.e("======","onCompletion:");
				rl_videoPlayImg.setVisibility(VISIBLE);
				videoPlayImg.setVisibility(VISIBLE);
				videoTotalTimeText.setVisibility(VISIBLE);
				Log.e("CommonVideoView", "播放完毕！！");
				if (progressListener!=null){
					progressListener.setProgress();
				}
			}
		});
		
		
		videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(PLMediaPlayer plMediaPlayer) {
				Log.e("======","onPrepared:");
				videoTotalTimeText.setVisibility(VISIBLE);
				// Example: a duration of 125000 ms gives 125 seconds, which generateTime shows as
				// 02:05.
				duration=videoView.getDuration();
				String totaltime = generateTime(duration);
				videoTotalTimeText.setText(totaltime);
			}
		});

		addView(view);
	}

	public long getCurrentPosition(){
		return duration;
	}

	public boolean isPlaying(){
		if(videoView.isPlaying()){
			return true;
		}
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void pause(){
		video_img.setVisibility(VISIBLE);
		rl_videoPlayImg.setVisibility(VISIBLE);
		videoPlayImg.setVisibility(VISIBLE);
		videoView.pause();
		duration=medicaController.getShowProgress();
	}

	public void setSeekTo(final long mesc){
		start();
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one; the seek runs 200 ms after start.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				videoView.seekTo(mesc);
			}
		},200);

	}

	public void setSeekTo(final long mesc,final boolean isStart){
		start();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				videoView.seekTo(mesc);
				// With isStart false, the player seeks and then pauses once the seek finishes, so
				// the video ends up paused at the new position.
				if (!isStart){
					// The listener removes itself after it fires, so later seek completions on this
					// player do not pause it.
					videoView.setOnSeekCompleteListener(new PLMediaPlayer.OnSeekCompleteListener() {
						@Override
						public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
							videoView.setOnSeekCompleteListener(null);
							videoView.pause();
						}
					});
				}

			}
		},200);

	}

	public void setStartImg(String img){
		video_img.setVisibility(VISIBLE);
		Tools.displayImage(context,img,video_img);
	}

	public void setStartUrl(String urlCommend) {
		mOptions = new AVOptions();
		// Both flags are set to 0 before the path is given; onPrepared here never calls start, so
		// playback begins from start or setSeekTo.
		mOptions.setInteger("start-on-prepared", 0);
		mOptions.setInteger("live-streaming", 0);
		videoView.setAVOptions(mOptions);
		videoView.setVideoPath(urlCommend);
	}


	public void start(){
		rl_videoPlayImg.setVisibility(GONE);
		videoPlayImg.setVisibility(GONE);
		video_img.setVisibility(GONE);
		videoView.start();
		// Removing the pending message first keeps a single timer: after repeated starts, the
		// label is checked 3.5 s after the last one.
		videoHandler.removeMessages(HIDE_VIDEO_TIME);
		videoHandler.sendEmptyMessageDelayed(HIDE_VIDEO_TIME,3500);
	}

	public void stop(){
		video_img.setVisibility(VISIBLE);
		rl_videoPlayImg.setVisibility(VISIBLE);
		videoPlayImg.setVisibility(VISIBLE);
		videoView.pause();
		duration=medicaController.getShowProgress();
		videoView.stopPlayback();
	}

	private int[] getMinuteAndSecond(int mesc) {
		int minute = mesc / 1000 / 60;
		int second = mesc / 1000 % 60;
		int retMsg[] = new int[2];
		retMsg[0] = minute;
		retMsg[1] = second;
		return retMsg;
	}

	private static String generateTime(long position) {
		// Hours are not wrapped, while minutes and seconds are: 3725000 ms gives 3725 s, or 1 h 2
		// min 5 s, shown as 01:02:05; below an hour only mm:ss is shown.
		int totalSeconds = (int) (position / 1000);

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours,
				minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes,
				seconds).toString();
	}
	
	/**
	 * Created by the field initializer with the default constructor, so it uses the Looper of the
	 * thread that builds the view.
	 */
	private Handler videoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case REMOVE_VIDEO_IMG:
					videoView.isPlaying();
					break;
				case HIDE_VIDEO_TIME:
					// Checked when the message fires: if playback has paused or ended by then, the
					// label stays visible.
					if (videoView.isPlaying()){
						videoTotalTimeText.setVisibility(INVISIBLE);
					}
					break;
			}
		};
	};

	public void suspend(boolean isShowing){
		// false shows the cover and overlay and pauses playback; true only hides them and does not
		// resume playback.
		if (!isShowing){
			video_img.setVisibility(VISIBLE);
			rl_videoPlayImg.setVisibility(VISIBLE);
			videoPlayImg.setVisibility(VISIBLE);
			pause();
		}else{
			video_img.setVisibility(GONE);
			rl_videoPlayImg.setVisibility(GONE);
			videoPlayImg.setVisibility(GONE);
		}
	}
	
}
