/*
 * Fetches remote files into subfolders of the app's internal files directory, and skips the
 * network when the target file is already there. Callers get the shared instance through
 * getInstance, which also creates the static download manager that enqueueDownload needs.
 * downloadImageFile runs synchronously on the calling thread through openStream. enqueueDownload
 * hands the work to the download manager and reports back through a listener.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity.msgdb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.fenberex.common.utils.LogUtils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	/**
	 * Static and shared by every caller, and created lazily in getInstance, so enqueueDownload
	 * must run only on an instance obtained from there.
	 */
	private static ThinDownloadManager downloadManager;
	private static HttpDownloader instance;
	private HttpDownloader() {
	}

	/**
	 * Lazily creates both the singleton and the download manager on the first call; later calls
	 * return the same objects.
	 */
	public static HttpDownloader getInstance(){
		if(instance == null){
			instance = new HttpDownloader();
		}
		if(downloadManager == null){
			downloadManager = new ThinDownloadManager();
		}
		return instance;
	}

	/**
	 * Returns the cached file when it already exists; otherwise downloads, decodes and stores the
	 * image, and returns null on any failure. Example: path "/syreceive/" with fileName "c.jpg"
	 * checks and writes filesDir + "/syreceive/c.jpg".
	 */
	public File downloadImageFile(String urlStr, String path, String fileName) {
		File file = null;
		InputStream input = null;
		try {
			FileUtils fileUtils = new FileUtils();
			if (fileUtils.fileExists(path + fileName)) {
				LogUtils.log("exits");
				return new File(fileUtils.getFilesDir2() + path + fileName);
			} else {
				input = openStream(urlStr);
				String dir = fileUtils.getFilesDir2() + path;
				File folder = new File(dir);
				if(!folder.exists()){
					folder.mkdir();
				}
				file = new File(dir + fileName);
				file.createNewFile();
				// The image is decoded and re-encoded as JPEG at quality 100, so the stored bytes
				// are JPEG whatever format the server sent.
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				FileOutputStream fileOutStream = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStream);
					fileOutStream.flush();
				} finally {
					fileOutStream.close();
				}
			}
		} catch (Exception e) {
			// Removes a partly written file so that a later fileExists check does not treat it as
			// cached.
			e.printStackTrace();
			if (file != null) {
				file.delete();
			}
			return null;
		} finally {
			// This method owns the stream from openStream and closes it on every path; on the
			// cached early return the stream is still null and is skipped.
			try {
				if(input!=null){
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Opens a plain HttpURLConnection and returns its response body stream; any failure is logged
	 * and yields null. The caller must close the returned stream.
	 */
	public InputStream openStream(String urlStr) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			return urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates the target folder first, then either reports completion at once or queues an
	 * asynchronous download to filesDir + path + fileName.
	 */
	public void enqueueDownload(String downloadUrl, String path, String fileName, DownloadStatusListener downloadStatusListener){
		Uri downloadUri = Uri.parse(downloadUrl);
		FileUtils fileUtils = new FileUtils();
		String dir = fileUtils.getFilesDir2() + path;
		Uri destinationUri = Uri.parse(dir+fileName);
		File folder = new File(dir);
		if(!folder.exists()){
			folder.mkdirs();
		}
		if (fileUtils.fileExists(path + fileName)) {
			// The file is already on disk, so the listener is called synchronously on the caller's
			// thread with id 1 and no request is queued.
			downloadStatusListener.onDownloadComplete(1);
		}else {
			// The request carries a fixed Auth-Token header, the library's default retry policy
			// and high priority; progress and results go to the given listener.
			DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
					.addCustomHeader("Auth-Token", "Key")
					.setRetryPolicy(new DefaultRetryPolicy())
					.setDestinationURI(destinationUri)
					.setPriority(DownloadRequest.Priority.HIGH)
					.setDownloadListener(downloadStatusListener);

			downloadManager.add(downloadRequest);
		}

	}

}
