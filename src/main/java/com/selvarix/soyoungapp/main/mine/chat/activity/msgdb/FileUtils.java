/*
 * Resolves paths against the app's internal files directory, captured once with a trailing slash
 * when constructed, and checks whether a relative path exists there.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity.msgdb;

import com.fenberex.common.util.Global;

import java.io.File;

public class FileUtils {

	private String filesDir;
	private int bufferSize = 1024 * 4;

	public FileUtils() {
		filesDir = Global.getAppContext().getFilesDir().getAbsolutePath()
				+ "/";
	}

	public String getFilesDir2() {
		return filesDir;
	}

	/**
	 * 检查文件是否存在
	 */
	public boolean fileExists(String path) {
		File file = new File(getFilesDir2() + path);
		Boolean b = file.exists();
		return b;
	}

}
