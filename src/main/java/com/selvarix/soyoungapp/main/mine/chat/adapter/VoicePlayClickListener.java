/*
 * Plays a chat voice message when its bubble is tapped, first stopping whatever is playing and
 * fetching the audio when a received file is absent. onClick chooses among stopping, playing the
 * local file, queuing a download or retrying the attachment. playFromPosition sets the audio
 * route, starts a MediaPlayer, animates the bubble and marks received messages as listened. The
 * static playing, earpieceMode and currentListener fields are shared by all instances, and the
 * hosting ChatResActivity's conversationId records the message now playing. stopPlaying undoes the
 * animation, route and wake lock and tells the NotifyListener.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.utils.EMClientProxy;
import com.thin.downloadmanager.DownloadStatusListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatResActivity;
import com.selvarix.soyoungapp.main.mine.chat.activity.msgdb.HttpDownloader;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {

	EmMessageModel message;
	EMVoiceMessageBody voiceBody;
	private NotifyListener notifyListener;
	ImageView voiceView;
	ImageView unreadIcon;
	Activity activity;
	MediaPlayer mediaPlayer = null;
	/**
	 * Shared by all instances; true from a successful start until completion, failure or
	 * stopPlaying.
	 */
	public static boolean playing;
	AudioManager audioManager = null;
	private AnimationDrawable animation = null;
	/**
	 * Shared route preference, set by switchAudioRoute and read on every playFromPosition; true
	 * means earpiece output when no wired headset is plugged in.
	 */
	public static boolean earpieceMode;
	private EMMessage.ChatType chatType;
	/**
	 * The instance that last started playing, so a tap on any bubble can stop it.
	 */
	public static VoicePlayClickListener currentListener;
	/**
	 * Keeps one bubble from queuing its download twice; only a failed download clears it, and a
	 * later tap still plays once the file exists, since the file check runs first.
	 */
	private boolean downloadRequested = false;

    public VoicePlayClickListener(EmMessageModel message, ImageView v, ImageView iv_read_status, NotifyListener notifyListener, Activity activity, String username) {
		this.message = message;
		voiceBody = (EMVoiceMessageBody) message.getBody();
		this.unreadIcon = iv_read_status;
        this.notifyListener = notifyListener;
		voiceView = v;

		this.activity = activity;
		chatType = message.getChatType();
	}

	private void startVoiceAnimation() {

		if (message.direct() == EMMessage.Direct.RECEIVE) {
			voiceView.setImageResource(R.drawable.voice_from_icon);
        } else {
			voiceView.setImageResource(R.drawable.voice_to_icon);
        }
		animation = (AnimationDrawable) voiceView.getDrawable();
		animation.start();

	}

	/**
	 * Expects startVoiceAnimation to have run, since animation is used first. Restores the still
	 * icon, stops and releases any player, resets the audio mode, clears the activity's
	 * conversationId and wake lock, then notifies the listener.
	 */
	public void stopPlaying() {
		animation.stop();
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			voiceView.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
			voiceView.setImageResource(R.drawable.chatto_voice_playing);
        }
		if (mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		playing = false;
		((ChatResActivity)activity).conversationId = null;
		((ChatResActivity)activity).releaseWakeLock();
		if (notifyListener != null) {
            notifyListener.onStopped();
        }
	}

	public void play(String path) {
		playFromPosition(path, 0);
	}

	public void playFromPosition(String path, final int position) {
		// Leaves playing, the animation and the route untouched when the file is absent.
		if (!(new File(path).exists())) {
			// local voice file missing
			return;
		}
		((ChatResActivity)activity).conversationId = message.getMsgId();
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// With no wired headset, earpieceMode picks either the voice-call stream routed to the
		// earpiece in call mode or the ring stream on the speakerphone; with a headset the
		// speakerphone is turned off and the stream type is left as is.
		if (!audioManager.isWiredHeadsetOn()) {
				if (earpieceMode) {
					LogUtils.debug("caht====play_听筒");
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
					audioManager.setSpeakerphoneOn(false);
					audioManager.setRouting(AudioManager.MODE_NORMAL,
							AudioManager.ROUTE_EARPIECE,
							AudioManager.ROUTE_ALL);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
				} else {
					LogUtils.debug("caht====play_mic");
					audioManager.setMode(AudioManager.MODE_NORMAL);
					audioManager.setSpeakerphoneOn(true);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				}
			} else {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}

		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			// The player is released and nulled before stopPlaying runs, so stopPlaying skips its
			// own stop and release.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
					playing = false;
					stopPlaying();
				}

			});
			playing = true;
			currentListener = this;
			// Seeks only for a positive position: play passes 0, while switchAudioRoute passes the
			// offset in milliseconds it read before releasing the old player.
			if (position>0)
			mediaPlayer.seekTo(position);
			mediaPlayer.start();
			startVoiceAnimation();

            try {
				// mark a received voice message as listened
				if (!message.isAcked() && message.direct() == EMMessage.Direct.RECEIVE) {
					message.setAcked(true);
					if (unreadIcon != null) {
						if (unreadIcon.getVisibility() == View.VISIBLE) {
							unreadIcon.setVisibility(View.INVISIBLE);
						}
					}
					if (chatType != EMMessage.ChatType.GroupChat) {

						EMClientProxy.getInstance().ackMessageRead2(message.getFrom(), message.getMsgId());
					}
				}
            } catch (Exception e) {
				// A failure here resets the local acked flag so the message counts as unheard
				// again; playback goes on.
				message.setAcked(false);
            }

		} catch (Exception e) {
			// A failure in setup or start undoes the playing state, audio mode and conversationId
			// and shows a toast; the animation and listener are not touched.
			playing = false;
			mediaPlayer.release();
			mediaPlayer = null;
			audioManager.setMode(AudioManager.MODE_NORMAL);
			((ChatResActivity)activity).conversationId = null;
			Toast.makeText(activity, "语音播放失败", Toast.LENGTH_SHORT).show();
        }
	}
	/**
	 * Switches output while playing. audioManager and mediaPlayer must already exist from
	 * playFromPosition. The preference is stored even when a headset makes the switch a no-op.
	 * Otherwise the player is released and a new one restarts from the same position on the new route.
	 */
	public synchronized void switchAudioRoute(boolean speaker) {
		earpieceMode = !speaker;
		if(audioManager.isWiredHeadsetOn()){
			return;
		}

			if (speaker) {
				LogUtils.debug("caht====set_mic");
				audioManager.setSpeakerphoneOn(true);
				audioManager.setMode(AudioManager.MODE_NORMAL);
			} else {
				LogUtils.debug("caht====set_听筒");
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				audioManager.setSpeakerphoneOn(false);
				audioManager.setRouting(AudioManager.MODE_NORMAL,
						AudioManager.ROUTE_EARPIECE,
						AudioManager.ROUTE_ALL);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}

			// Read before release so playback resumes at the same offset: 4200 ms in, the new
			// player seeks to 4200.
			int currentPosition = mediaPlayer.getCurrentPosition();

			LogUtils.debug("caht====position="+currentPosition);
			//暂停播放
			mediaPlayer.release();
			//继续播放,确保不会变成内置播放
		playFromPosition(voiceBody.getLocalUrl(),currentPosition);

	}

	@Override
	public void onClick(View v) {
		// A tap while anything plays stops the current player first; if that player is this
		// message the tap ends there, otherwise it goes on to start this message.
		if (playing) {
			if (((ChatResActivity)activity).conversationId == null || !((ChatResActivity)activity).conversationId.equals(message.getMsgId())){
				currentListener.stopPlaying();
			} else {
				currentListener.stopPlaying();
				return;
			}
		}

		

		if (message.direct() == EMMessage.Direct.SEND) {


			// for sent msg, we will try to play the voice file directly
			play(voiceBody.getLocalUrl());
		} else {
			// Received messages in SUCCESS or CREATE state play the local file when present;
			// otherwise one download of the remote URL is queued under the same file name.
			if (message.status() == EMMessage.Status.SUCCESS || message.status() == EMMessage.Status.CREATE) {
				File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile()) {
					play(voiceBody.getLocalUrl());
				} else {
					if (downloadRequested) {
						return;
					}
					downloadRequested = true;
					LogUtils.e("====file not exist,try to download..");
                    Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
					// The callbacks only log; completion neither plays the file nor clears
					// downloadRequested, so the user taps again to listen.
					HttpDownloader.getInstance().enqueueDownload(voiceBody.getRemoteUrl(), "/sysendfile/", file.getName(), new DownloadStatusListener() {
						@Override
						public void onDownloadComplete(int id) {
							LogUtils.e("HXMP3Down", "onDownloadComplete: ");
						}

						@Override
						public void onDownloadFailed(int id, int errorCode, String errorMessage) {
							LogUtils.e("HXMP3Down", "onDownloadFailed: errorCode=" + errorCode + ";msg=" + errorMessage);
							downloadRequested = false;

						}

						@Override
						public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {

							LogUtils.e("HXMP3Down", "onProgress: " + progress);
						}
					});
                    return;
				}
            }else if (message.status() == EMMessage.Status.INPROGRESS) {
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            } else if (message.status() == EMMessage.Status.FAIL) {
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                // retry the attachment download off the main thread
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
						EMClientProxy.getInstance().downloadAttachment2(message);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
						// Runs on the main thread once the retry call returns, letting the
						// listener react there.
						super.onPostExecute(aVoid);
						if (notifyListener != null) {
                            notifyListener.onStopped();
                        }
                    }


				}.execute();


            }
		}

	}



	/**
	 * Called after playback stops and after a failed-attachment retry finishes.
	 */
	public interface NotifyListener {
		void onStopped();
	}

}
