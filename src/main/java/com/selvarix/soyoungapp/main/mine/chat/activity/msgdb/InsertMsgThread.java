/*
 * Turns one history message record into a chat message model on a background thread and hands it
 * to a Handler for collection. run picks a sent or received builder by send type and by message
 * type. Images are resolved before the model is posted, while voice models are posted first and
 * their audio is queued for download afterward. The Handler gathers models in the static
 * insertedMessages list. Once the static insertCount reaches msgCount it fires the completion
 * callbacks, so every thread of a batch shares that state.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity.msgdb;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.mob.tools.utils.ResHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.utils.LogUtils;
import com.thin.downloadmanager.DownloadStatusListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 访问网络插入下载图片，声音历史消息线程
 */
public class InsertMsgThread extends Thread {
	/**
	 * Target index in insertedMessages for voice messages, carried as the Message what value.
	 */
	private int position = 0;
	/**
	 * Shared by every instance; a batch's results accumulate here, and the whole list is passed to
	 * convertCompleted.
	 */
	public static List<EmMessageModel> insertedMessages = new ArrayList<>();
	/**
	 * Shared counter that goes up once per handled message and starts at 1, so with msgCount 10
	 * the completion callbacks fire on the ninth handled message.
	 */
	public static int insertCount = 1;
	int msgCount = 10;
	Context context;
	String chatUserId;
	String myUserId;
	HisMsgModel msgModel;
	ChatUtils.ConvertEmm convertCallBack;
	/**
	 * The constructor sets only convertCallBack; insertCallBack is called only when it is
	 * non-null.
	 */
	ChatUtils.InsertMsgCallBack insertCallBack;

	public InsertMsgThread(Context context, String chatUserId, String myUserId, HisMsgModel msgModel
							, int msgCount, int position, ChatUtils.ConvertEmm convertCallBack){

		this.context = context;
		this.chatUserId = chatUserId;
		this.myUserId = myUserId;
		this.msgModel = msgModel;
		this.convertCallBack = convertCallBack;
		this.msgCount = msgCount;
		this.position = position;
	}
	/**
	 * Created during construction with Handler(), so it binds to the constructing thread's Looper,
	 * and handleMessage runs there rather than on this worker thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Counted before the null check, so a message whose model could not be built still
			// moves the batch toward completion.
			insertCount ++;
			EmMessageModel emMessageModel = (EmMessageModel) msg.obj;
			if(emMessageModel != null) {
				emMessageModel.setStatus(EMMessage.Status.SUCCESS);
				// what holds a list index for voice messages and -1 for every other type, which is
				// simply appended.
				if (msg.what != -1) {
					try {
						LogUtils.log("InsertPosition==Handler=" +msg.what);
						// An index beyond the current size throws IndexOutOfBoundsException and
						// the catch appends instead. Example: position 5 on a three-item list ends
						// up at index 3.
						insertedMessages.add(msg.what, emMessageModel);
					} catch (Exception e) {
						e.printStackTrace();
						insertedMessages.add(emMessageModel);
					}
				} else {
					insertedMessages.add(emMessageModel);
				}
			}else {
				LogUtils.e("HXMP3Down", "msgCount:"+msgCount+"__handler: "+insertCount);
			}

			// The test is equality, so the callbacks fire only when the counter lands exactly on
			// msgCount.
			if(msgCount == insertCount) {
				if(insertCallBack != null) {
					insertCallBack.insertCompleted("");
				}
				if(convertCallBack != null) {
					convertCallBack.convertCompleted(insertedMessages);
				}
			}
		}
	};

	/**
	 * Looks up a drawable named default_image in the app package by name; if the lookup throws,
	 * R.drawable.icon is used.
	 */
	private int getDefaultImageResId(Context context) {
		try {
			Resources res = context.getResources();
			return res.getIdentifier("default_image", "drawable", context.getPackageName());
		} catch (Exception e) {
		}
		return R.drawable.icon;
	}

	// 如果使用的默认图片没有，则先创建一张默认图片
	public File getDefaultImageFile() {
		File file;
		try {
			// The placeholder lives in the cache directory and is created only once, so later
			// calls reuse the existing file; any failure returns null.
			String thumbnailArtworkPath = ResHelper.getCachePath(context, null) + "default_image.jpg";
			file = new File(thumbnailArtworkPath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
						getDefaultImageResId(context));
				FileOutputStream fos = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			file = null;
			t.printStackTrace();
		}

		return file;
	}

	@Override
	public void run() {
		super.run();
		EmMessageModel emMessageModel = null;
		// Stops the voice branches from posting twice when enqueueDownload throws after the model
		// was already posted.
		boolean voicePosted = false;
		// Send type "1" builds outgoing messages; any other value builds incoming ones, with
		// chatUserId and myUserId passed in the opposite order.
		if("1".equalsIgnoreCase(msgModel.getSend_type())) {
			// A type outside "1"–"25" matches no case and leaves emMessageModel null; the final
			// post still delivers it, so the count advances.
			switch (msgModel.getType()){
				case "1":
					emMessageModel = ChatUtils.createSentTextMsg(chatUserId,myUserId, msgModel,true);
					break;
				case "2":
					try {
						// The sent image uses the local placeholder file as its path, and the
						// remote URL is passed alongside. If getDefaultImageFile returns null, the
						// call throws and the model stays null.
						String path = msgModel.getImg_true().getU();
						File file = getDefaultImageFile();
						emMessageModel = ChatUtils.createSentImgMsg(chatUserId,myUserId,file.getAbsolutePath()
								, msgModel,path,true);
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case "3":
					try {
						String path = msgModel.getVoice();
						String irl = msgModel.getVoice_time();
						// Keeps only the last path segment as the local name; for example,
						// "a/b/c.amr" gives "c.amr".
						String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());

						HttpDownloader httpDownloader = HttpDownloader.getInstance();

						// A non-numeric duration throws here; the catch then posts for this item.
						int length = TextUtils.isEmpty(irl) ? 0 :  Integer.valueOf(irl);
						// Points at the same folder that enqueueDownload writes to, so the model
						// refers to where the audio lands once it is downloaded.
						String localUrl = Global.getAppContext().getFilesDir().getAbsolutePath() + "/sysendfile/" + fileName;
						emMessageModel = ChatUtils.createSentVoiceMsg(chatUserId,myUserId,localUrl
								, length, msgModel,true);
						// Posted before the download is queued, so the message shows without
						// waiting for the audio; the download listener only logs.
						handler.sendMessage(handler.obtainMessage(position, emMessageModel));
						voicePosted = true;
						httpDownloader.enqueueDownload(path, "/sysendfile/", fileName, new DownloadStatusListener() {
							@Override
							public void onDownloadComplete(int id) {
								LogUtils.e("HXMP3Down", "onDownloadComplete: ");
								LogUtils.log("InsertPosition==" + position);
							}

							@Override
							public void onDownloadFailed(int id, int errorCode, String errorMessage) {
								LogUtils.e("HXMP3Down", "onDownloadFailed: errorCode=" + errorCode + ";msg=" + errorMessage);
							}

							@Override
							public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
								LogUtils.e("HXMP3Down", "onProgress: " + progress);
							}
						});

					}catch (Exception e) {
						e.printStackTrace();
						if (!voicePosted) {
							handler.sendMessage(handler.obtainMessage(position, emMessageModel));
						}
					}
					// Returns instead of breaking, which skips the final post, because this model
					// was already posted with its position.
					return;
				case "4":
				case "5":
				case "6":
				case "7":
				case "8":
				case "9":
				case "10":
				case "11":
				case "12":
				case "13":
				case "14":
				case "15":
				case "16":
				case "17":
				case "18":
				case "19":
				case "20":
				case "21":
				case "22":
				case "23":
				case "24":
				case "25":
					// Types "4" to "25" are all built as text messages.
					emMessageModel = ChatUtils.createSentTextMsg(chatUserId,myUserId, msgModel,true);
					break;
			}
		}else{
			switch (msgModel.getType()) {
				case "1":
					emMessageModel = ChatUtils.createReceivedTextMsg(myUserId, chatUserId,msgModel);
					break;
				case "2":
					try {
						String path = msgModel.getImg_true().getU();
						String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());

						HttpDownloader httpDownloader = HttpDownloader.getInstance();
						// Downloads synchronously on this worker thread into filesDir +
						// "/syreceive/". A null result makes getAbsolutePath throw and leaves the
						// model null.
						File destFile = httpDownloader.downloadImageFile(path, "/syreceive/", fileName);
						emMessageModel = ChatUtils.createReceivedImgMsg(myUserId, chatUserId,
								destFile.getAbsolutePath(), msgModel, path);
					}catch (Exception exception){
						exception.printStackTrace();
					}

					break;
				case "3":
					try {
						String url = msgModel.getVoice();
						String irl = msgModel.getVoice_time();
						String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());

						HttpDownloader httpDownloader = HttpDownloader.getInstance();
						String localUrl = Global.getAppContext().getFilesDir().getAbsolutePath() + "/sysendfile/" + fileName;
						emMessageModel = ChatUtils.createReceivedVoiceMsg(myUserId, chatUserId,
								localUrl, TextUtils.isEmpty(irl) ? 0 : Integer.valueOf(irl), msgModel);
						// As with sent voice, the model is posted with its position before the
						// audio is queued into /sysendfile/.
						handler.sendMessage(handler.obtainMessage(position, emMessageModel));
						voicePosted = true;
						httpDownloader.enqueueDownload(url, "/sysendfile/", fileName, new DownloadStatusListener() {
							@Override
							public void onDownloadComplete(int id) {
								LogUtils.e("HXMP3Down", "onDownloadComplete: ");
								LogUtils.log("InsertPosition==" + position);
							}

							@Override
							public void onDownloadFailed(int id, int errorCode, String errorMessage) {
								LogUtils.e("HXMP3Down", "onDownloadFailed: errorCode=" + errorCode + ";msg=" + errorMessage);
							}

							@Override
							public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
								LogUtils.e("HXMP3Down", "onProgress: " + progress);
							}
						});

					}catch (Exception exception){
						exception.printStackTrace();
						if (!voicePosted) {
							handler.sendMessage(handler.obtainMessage(position, emMessageModel));
						}
					}

					break;
				case "4":
				case "5":
				case "6":
				case "7":
				case "8":
				case "9":
				case "10":
				case "11":
				case "12":
				case "13":
				case "14":
				case "15":
				case "16":
				case "17":
				case "18":
				case "19":
				case "20":
				case "21":
				case "22":
				case "23":
				case "24":
				case "25":
					emMessageModel = ChatUtils.createReceivedTextMsg(myUserId, chatUserId,msgModel);
					break;
			}

		}
		// voice messages were already posted with their position
		if(!"3".equalsIgnoreCase(msgModel.getType())) {
			// Non-voice models, null ones included, are posted with what set to -1, so the handler
			// appends and counts them.
			handler.sendMessage(handler.obtainMessage(-1, emMessageModel));
		}
	}
}
