/*
 * Lists the device's MP4 videos for a post, lets the user tick one, compresses it and hands the
 * result back to the caller. onCreate calls initView, which fills mDirPaths through getThumbnail:
 * an all-videos entry comes first, then one ImageFloder per parent directory. initPop then builds
 * the folder popup. The grid always shows currentImageFolder, and picking a popup row swaps that
 * field and refreshes the grid. Ticks go into selectedPicture and extraPicture, capped through
 * MAX_NUM; the OK button runs chooseFile, whose compress callbacks drive the loading overlay and
 * end in setResult and finish.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.MediaPlayerUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileSizeUtil;
import com.fenberex.common.widget.CommonMaskView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.manager.VideoCompressManager;
import com.fenberex.component_data.service.ClearPostDataService;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.utils.LoadingUploadInit;
import com.selvarix.soyoungapp.utils.Tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 发帖中上传视频的选择Activity
 *
 */
@Route(path = "/app/select_video")
public class SelectVideoActivity extends BaseActivity {
	/**
	 * Extra key used only by ok(View); chooseFile and onActivityResult return their list under
	 * "newAddList" instead.
	 */
	public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";
	public static final String INTENT_MAX_NUM = "intent_max_num";
	/**
	 * Cap checked as extraPicture.size() + 1 > MAX_NUM; with 1, a second tick is refused and the
	 * counter reads at most 1/1.
	 */
	private static int MAX_NUM = 1;
	/**
	 * Request code for the camera; onActivityResult does not compare it.
	 */
	private static final int TAKE_PICTURE = 520;
	private GridView gridview;
	private SyTextView pic_num;
	private SyTextView btn_select, btn_select_title;
	private SyTextView btn_cancle;
	private SyTextView btn_ok;
	private Context context;
	private FolderAdapter folderAdapter;
	private VedioAdapter adapter;
	/**
	 * The folder the grid is bound to: it starts as imageAll and is swapped by the popup list, and
	 * FolderAdapter compares it by reference to place the tick.
	 */
	private ImageFloder currentImageFolder;
	private ImageFloder imageAll;
	private ListView listview;
	PopupWindow popupWindowPaster;
	private ContentResolver mContentResolver;
	private LoadingUploadInit loadingInit;
	private CommonMaskView mCommonMask;
	boolean isNewAdd = false;
	/**
	 * Maps a directory's absolute path to its index in mDirPaths during the scan, so videos from
	 * one directory join one ImageFloder; getThumbnail sets it to null once the scan ends.
	 */
	private HashMap<String, Integer> tmpDir = new HashMap<String, Integer>();
	private ArrayList<ImageFloder> mDirPaths = new ArrayList<ImageFloder>();
	/**
	 * Paths ticked on this screen; chooseFile compresses only element 0.
	 */
	private ArrayList<String> selectedPicture = new ArrayList<String>();
	/**
	 * Paths counted against MAX_NUM, preloaded from the caller's "selectedPicture" extra, so
	 * earlier picks use up the cap before anything is ticked here.
	 */
	private ArrayList<String> extraPicture = new ArrayList<String>();
	private String cameraPath = null;
	private int progress = 0;
	/**
	 * Pushes the last value stored by upadteProgress to the loading view, and does nothing until
	 * onLoading has created that view.
	 */
	private void alertProgress() {
		if (loadingInit != null) {
			loadingInit.alertProgressText(progress);
		}
	}

	/**
	 * Precondition: selectedPicture is non-empty, which the OK button checks before calling.
	 */
	private void chooseFile() {
		VideoCompressManager.getInstance().startCompress(context, selectedPicture.get(0), new VideoCompressManager.IVideoCompressLisener() {

			@Override
			public void upadteProgress(int progress) {
				// Kept in the field rather than passed on, so onLoadingSucc can show the final
				// value again.
				SelectVideoActivity.this.progress = progress;
				alertProgress();
			}

			@Override
			public void compressStart() {
				onLoading(R.color.transprent_black_90);
			}

			@Override
			public void compressSuccess(String savePath, long duration, String thumbPath) {
				// onLoadingSucc removes the overlay only after a 500 ms delay, while setResult and
				// finish run right away.
				onLoadingSucc();
				Intent i = new Intent();
				i.putExtra("newAddList", selectedPicture);
				i.putExtra("uploadpath", savePath);
				i.putExtra("originalpath", selectedPicture.get(0));
				i.putExtra("videothumbpath", thumbPath);

				setResult(Activity.RESULT_OK, i);
				finish();
			}

			@Override
			public void compressFail(String msg) {
				onLoadingSucc();
				// Both lists are reset so the user can pick again; the counter returns to 0/1 and
				// the grid redraws unticked, since getView reads selectedPicture.
				selectedPicture.clear();
				extraPicture.clear();
				pic_num.setText(extraPicture.size() + "/" + MAX_NUM);
				adapter.notifyDataSetChanged();
				ToastUtils.showLongToast(context, msg);
			}
		});

	}

	/**
	 * One video tile: getThumbnail fills filesize from FileSizeUtil and filetime from
	 * MediaPlayerUtils; the grid shows filesize followed by "m" and formats filetime as a
	 * duration.
	 */
	class ImageItem {
		String path;
		double filesize;
		long filetime;

		public ImageItem(String path) {
			super();
			this.path = path;
		}

		public ImageItem(String path, double filesize, long filetime) {
			super();
			this.path = path;
			this.filesize = filesize;
			this.filetime = filetime;
		}

	}

	/**
	 * Groups videos by directory; getThumbnail appends to images directly, and both adapters read
	 * it.
	 */
	class ImageFloder {
		private String dir;
		private String firstImagePath;
		private String name;
		public List<ImageItem> images = new ArrayList<ImageItem>();

		public String getDir() {
			return dir;
		}

		public String getFirstImagePath() {
			return firstImagePath;
		}

		public String getName() {
			return name;
		}

		public void setDir(String dir) {
			this.dir = dir;
			// The name keeps the slash: "/storage/emulated/0/DCIM" gives "/DCIM", while "/所有视频"
			// stays whole because its only slash is at index 0.
			int lastIndexOf = this.dir.lastIndexOf("/");
			this.name = this.dir.substring(lastIndexOf);
		}

		public void setFirstImagePath(String firstImagePath) {
			this.firstImagePath = firstImagePath;
		}

	}

	/**
	 * Scans the video MediaStore newest first by DATE_ADDED, so each folder's firstImagePath is
	 * its newest video. Each accepted path goes into imageAll and into its directory's folder; any
	 * exception ends the scan and keeps what was already collected.
	 */
	private void getThumbnail() {

		try {
			String[] projection = { MediaStore.MediaColumns.DATA };
			Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "",
					null, MediaStore.Video.Media.DATE_ADDED + " DESC");
			try {

			long filetime = 0;
			double filesize = 0;
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				do {
					String path = cursor.getString(columnIndex);
					// Paths containing sypaster or sytmp are skipped, as are those not ending in
					// mp4; the suffix test is case-sensitive.
					if (path.contains("sypaster") || path.contains("sytmp")) {
						continue;
					}
					if (!path.endsWith("mp4")) {
						continue;
					}

					// A file whose duration or size lookup throws or yields 0 is left out of every
					// list.
					try {
						filetime = MediaPlayerUtils.getAudioDuration(path);
						filesize = FileSizeUtil.getFileSize(path, 3);
					} catch (Exception e) {
						filetime = 0;
						filesize = 0;
						continue;
					}
					if (filetime == 0 || filesize == 0) {
						continue;
					}

					// Added to imageAll before the parent check, so a video with no parent
					// directory still appears under all videos.
					imageAll.images.add(new ImageItem(path, filesize, filetime));
					File parentFile = new File(path).getParentFile();
					if (parentFile == null) {
						continue;
					}
					String dirPath = parentFile.getAbsolutePath();
					ImageFloder imageFloder = null;

					if (!tmpDir.containsKey(dirPath)) {
						imageFloder = new ImageFloder();
						imageFloder.setDir(dirPath);
						imageFloder.setFirstImagePath(path);
						mDirPaths.add(imageFloder);
						// imageAll already sits at index 0 from initView, so the first new
						// directory maps to 1 and the next to 2.
						tmpDir.put(dirPath, mDirPaths.indexOf(imageFloder));
					} else {
						imageFloder = mDirPaths.get(tmpDir.get(dirPath));
					}

					imageFloder.images.add(new ImageItem(path, filesize, filetime));

				} while (cursor.moveToNext());

			}
			} finally {
				// The finally closes the cursor even when the loop exits through an exception.
				cursor.close();
			}
			for (int i = 0; i < mDirPaths.size(); i++) {
				ImageFloder imageFloder = mDirPaths.get(i);
			}

			tmpDir = null;
		} catch (Exception e) {
		}
	}

	private void initView() {
		// imageAll must be in mDirPaths before getThumbnail runs, so directory indexes start after
		// it and the popup lists it first.
		imageAll = new ImageFloder();
		// 全部视频
		imageAll.setDir("/所有视频");
		currentImageFolder = imageAll;
		this.mDirPaths.add(imageAll);

		btn_ok = (SyTextView) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new BaseOnClickListener() {

			@Override
			public void onViewClick(View view) {
				// Counts selectedPicture, the videos ticked in this screen, since only those can
				// be compressed.
				if (selectedPicture.size() == 0) {
					ToastUtils.showShortToast(context, "最少选择一个视频文件");
				} else {
					// Reset so a new run does not briefly show the previous run's final value.
					progress = 0;
					chooseFile();
				}
			}
		});
		btn_select = (SyTextView) findViewById(R.id.btn_select);
		btn_select.setText(getResources().getString(R.string.video_text));
		btn_select.setOnClickListener(new BaseOnClickListener() {

			@Override
			public void onViewClick(View view) {
				select();
			}
		});
		btn_select_title = (SyTextView) findViewById(R.id.btn_select_title);
		btn_select_title.setText(getResources().getString(R.string.video_choose));
		btn_cancle = (SyTextView) findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new BaseOnClickListener() {

			@Override
			public void onViewClick(View view) {
				finish();
			}
		});
		pic_num = (SyTextView) findViewById(R.id.pic_num);
		// Starts from the preloaded extraPicture, for example 0/1, or 1/1 when the caller passed
		// one path.
		pic_num.setText(extraPicture.size() + "/" + MAX_NUM);
		gridview = (GridView) findViewById(R.id.gridview);
		adapter = new VedioAdapter();
		gridview.setAdapter(adapter);

		// Runs on the calling thread after the adapter is bound; currentImageFolder is imageAll at
		// this point.
		getThumbnail();
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void finish() {
		// Every finish path, the result paths included, slides the screen out to the bottom.
		super.finish();
		overridePendingTransition(0, R.anim.slide_out_to_bottom);
	}

	/**
	 * Creates Pictures/Night if needed and names the file IMG_ plus a yyyyMMdd_HHmmss stamp,
	 * returning null if the directory can't be made. It also sets cameraPath, which
	 * onActivityResult reads.
	 */
	protected Uri getOutputMediaFileUri() {
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Night");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		cameraPath = mediaFile.getAbsolutePath();
		return Uri.fromFile(mediaFile);
	}

	protected void goCamare() {
		// Same cap as the grid tick: with MAX_NUM 1, any existing pick blocks the camera.
		if (extraPicture.size() + 1 > MAX_NUM) {
			ToastUtils.showShortToast(context, getResources().getString(R.string.only_one_video));
			return;
		}

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri());
		startActivityForResult(cameraIntent, TAKE_PICTURE);
	}

	class ViewHolder {
		ImageView iv;
		ImageView checkBox;
		ImageView camera;
		SyTextView videoTime;
		SyTextView videoFileSize;
	}

	class VedioAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return currentImageFolder.images.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Views are recycled, so every bind resets visibility, the click listener and the tick
		 * state instead of trusting what the reused view last showed.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.grid_item_picture, null);
				viewHolder = new ViewHolder();
				viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
				viewHolder.camera = (ImageView) convertView.findViewById(R.id.camera);
				viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.check);
				viewHolder.videoTime = (SyTextView) convertView.findViewById(R.id.video_time);
				viewHolder.videoFileSize = (SyTextView) convertView.findViewById(R.id.video_size);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.videoTime.setVisibility(View.VISIBLE);
			viewHolder.videoFileSize.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setVisibility(View.VISIBLE);

			final ImageItem item = currentImageFolder.images.get(position);
			viewHolder.videoTime.setText(TimeFormatUtils.formatDuration(item.filetime));
			viewHolder.videoFileSize.setText(item.filesize + "m");
			viewHolder.camera.setVisibility(View.GONE);
			viewHolder.iv.setVisibility(View.VISIBLE);
			displayImg("file://" + item.path, viewHolder.iv);

			final boolean isContainPicture = selectedPicture.contains(item.path);
			viewHolder.checkBox.setOnClickListener(new BaseOnClickListener() {

				@Override
				public void onViewClick(View v) {
					// Only a new tick is capped; unticking passes because v.isSelected() is true.
					// With MAX_NUM 1 and nothing preloaded, the first tick gives 0+1>1, false, and
					// is added; a tick on another tile then gives 1+1>1 and is refused.
					if (!v.isSelected() && (extraPicture.size() + 1) > MAX_NUM) {
						ToastUtils.showShortToast(context, getResources().getString(R.string.only_one_video));
						return;
					}
					if (selectedPicture.contains(item.path)) {
						selectedPicture.remove(item.path);
						extraPicture.remove(item.path);
					} else {
						selectedPicture.add(item.path);
						extraPicture.add(item.path);
					}
					pic_num.setText(extraPicture.size() + "/" + MAX_NUM);
					v.setSelected(selectedPicture.contains(item.path));
				}

			});
			// Uses the membership read at bind time; later clicks update the state through
			// setSelected in the listener.
			viewHolder.checkBox.setSelected(isContainPicture);

			return convertView;
		}

		private void displayImg(String url, ImageView imageView) {
			Tools.displayOverImage(context, url, imageView, null, 120, 120);
		}
	}

	class FolderViewHolder {
		ImageView id_dir_item_image;
		ImageView choose;
		SyTextView id_dir_item_name;
		SyTextView id_dir_item_count;
	}

	class FolderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDirPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FolderViewHolder folderViewHolder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_dir_item, null);
				folderViewHolder = new FolderViewHolder();
				folderViewHolder.id_dir_item_image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
				folderViewHolder.id_dir_item_name = (SyTextView) convertView.findViewById(R.id.id_dir_item_name);
				folderViewHolder.id_dir_item_count = (SyTextView) convertView.findViewById(R.id.id_dir_item_count);
				folderViewHolder.choose = (ImageView) convertView.findViewById(R.id.choose);
				convertView.setTag(folderViewHolder);
			} else {
				folderViewHolder = (FolderViewHolder) convertView.getTag();
			}
			ImageFloder folder = mDirPaths.get(position);
			Tools.displayImage(context, "file://" + folder.getFirstImagePath(), folderViewHolder.id_dir_item_image);
			folderViewHolder.id_dir_item_count.setText(folder.images.size() + "个");
			folderViewHolder.id_dir_item_name.setText(folder.getName());
			// Reference comparison, so only the folder object currently bound to the grid gets the
			// tick.
			folderViewHolder.choose.setVisibility(currentImageFolder == folder ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}

	public void hideListAnimation() {
		popupWindowPaster.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not compared, so any OK result after getOutputMediaFileUri has set
		// cameraPath returns that path appended to selectedPicture.
		if (resultCode == Activity.RESULT_OK && cameraPath != null) {
			selectedPicture.add(cameraPath);
			Intent i = new Intent();
			i.putExtra("newAddList", selectedPicture);
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//这句话必须在setContentView()的前面，否则没有效果
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置为无TITLE模式
		Intent intent = new Intent();
		intent.setClass(this, ClearPostDataService.class);
		this.startService(intent);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		// The extra replaces the empty default list only when it is present.
		if (getIntent().getStringArrayListExtra("selectedPicture") != null) {
			extraPicture = getIntent().getStringArrayListExtra("selectedPicture");
		}
		isNewAdd = getIntent().getBooleanExtra("isNewAdd", false);
		context = this;
		mContentResolver = getContentResolver();
		// initView must run before initPop: the popup's adapter reads mDirPaths, and its click
		// handler uses adapter.
		initView();
		initPop();
	}

	@Override
	protected void onDestroy() {
		VideoCompressManager.getInstance().cancelProgress();
		super.onDestroy();
	}

	@Override
	public void onLoading(int color) {

		// One LoadingUploadInit is reused across runs; each call recolors its view, restarts it
		// and remounts it on the mask.
		if (loadingInit == null) {
			loadingInit = new LoadingUploadInit(context);
		}
		loadingInit.mView.setBackgroundResource(color);
		loadingInit.loadingStart();
		hookViewToContent(loadingInit.mView);
	}

	@Override
	public void onLoadingSucc() {
		alertProgress();
		// The mask is taken down 500 ms later through a Handler on the calling thread's looper,
		// leaving the final progress visible briefly; with no mask it returns early.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mCommonMask == null) {
					return;
				}

				mCommonMask.detach();
				mCommonMask.removeAllViews();
				mCommonMask.destroyDrawingCache();

				if (loadingInit != null) {
					loadingInit.loadingStop();
				}
			}
		}, 500);
	}

	public void select() {
		if (popupWindowPaster.isShowing()) {
			hideListAnimation();
		} else {
			showListAnimation();
			// Refreshed on each open so the tick follows the current currentImageFolder.
			folderAdapter.notifyDataSetChanged();
		}
	}

	public void showListAnimation() {
		popupWindowPaster.showAtLocation(pic_num, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Returns selectedPicture under INTENT_SELECTED_PICTURE with no compression step.
	 */
	public void ok(View view) {
		Intent i = new Intent();
		i.putExtra(INTENT_SELECTED_PICTURE, selectedPicture);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	/**
	 * Mounts view over the content view: the mask is created and attached once, and earlier
	 * children are removed so only the latest view shows.
	 */
	@Override
	public void hookViewToContent(View view) {
		View content = findViewById(getContentID());
		if (content == null) {
			Log.e(getClass().getName(), "can't find content view!!");
			return;
		}
		if (mCommonMask == null) {
			mCommonMask = new CommonMaskView(this);
		}
		if (!mCommonMask.isAttached()) {
			mCommonMask.attachTo(content);
		}
		mCommonMask.removeAllViews();
		mCommonMask.addView(view);
	}

	public void initPop() {
		listview = new ListView(context);
		listview.setBackgroundColor(Color.parseColor("#ffffff"));
		this.folderAdapter = new FolderAdapter();
		listview.setAdapter(folderAdapter);
		listview.setOnItemClickListener(new BaseOnItemClickListener() {

			@Override
			public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Swapping the field is enough, because VedioAdapter reads currentImageFolder in
				// both getCount and getView.
				currentImageFolder = mDirPaths.get(position);
				hideListAnimation();
				adapter.notifyDataSetChanged();
			}
		});
		// 300 dp tall, focusable and outside-touchable with a background drawable, so a tap
		// outside or Back closes it; showListAnimation anchors it at the bottom.
		popupWindowPaster = new PopupWindow(listview, ViewGroup.LayoutParams.MATCH_PARENT,
				SystemUtils.dp2px(context, 300.0F));
		popupWindowPaster.setFocusable(true);
		popupWindowPaster.setOutsideTouchable(true);
		popupWindowPaster.setBackgroundDrawable(new BitmapDrawable());
		popupWindowPaster.setAnimationStyle(R.style.popupAnimation);
	}
}
