/*
 * Uploads one or more image files to addPicUrl as multipart requests, through
 * OkHttpMultiFileRequest and the upload client from OkHttpClientFactory. Every constructor reduces
 * its input to a list of paths and stores a watermark flag. Some constructors also store comment,
 * group, post-type and question flags. buildParams later turns each path into its own
 * MultiFileParams, carrying the file part and the form fields. Results arrive at the listener as a
 * list of PostResult.
 */
package com.fenberex.component_data.common_api;

import android.text.TextUtils;

import com.fenberex.common.network.OkHttpClientFactory;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.utils.Utils;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.MultiFileParams;
import com.selvarix.soyoungapp.net.base.OkHttpMultiFileRequest;
import com.selvarix.soyoungapp.net.base.PostResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddPicRequest extends OkHttpMultiFileRequest {

	/**
	 * The single-path constructors wrap their path in a one-element list, so buildParams treats
	 * both forms alike.
	 */
	private List<String> imagePaths;
	private String watermark;
	private String groupYn, commentYn, postType, questionYn;

	public AddPicRequest(String imagePath, HttpResponse.Listener<List<PostResult>> listener) {
		super(listener, OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getApp()));
		List<String> list = new ArrayList<>();
		list.add(imagePath);
		imagePaths = list;
		// Constructors without a watermark argument set shuiyin to "1". Constructors without the
		// optional flags leave them null, and buildParams then omits those fields.
		watermark = "1";
	}

	public AddPicRequest(String imagePath, String watermark, HttpResponse.Listener<List<PostResult>> listener) {
		super(listener, OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getApp()));
		List<String> list = new ArrayList<>();
		list.add(imagePath);
		imagePaths = list;
		this.watermark = watermark;
	}

	public AddPicRequest(String imagePath, String watermark, String commentYn, String groupYn, String postType, String questionYn, HttpResponse.Listener<List<PostResult>> listener) {
		super(listener, OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getApp()));
		List<String> list = new ArrayList<>();
		list.add(imagePath);
		imagePaths = list;
		this.watermark = watermark;
		this.commentYn = commentYn;
		this.groupYn = groupYn;
		this.postType = postType;
		this.questionYn = questionYn;
	}

	public AddPicRequest(List<String> imagePaths, HttpResponse.Listener<List<PostResult>> listener) {
		super(listener, OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getApp()));
		this.imagePaths = imagePaths;
		watermark = "1";
	}

	public AddPicRequest(List<String> imagePaths, String watermark, HttpResponse.Listener<List<PostResult>> listener) {
		super(listener, OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getApp()));
		this.imagePaths = imagePaths;
		this.watermark = watermark;
	}

	public AddPicRequest(List<String> imagePaths, String watermark, String commentYn, String groupYn, String postType, String questionYn, HttpResponse.Listener<List<PostResult>> listener) {
		super(listener, OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getApp()));
		this.imagePaths = imagePaths;
		this.watermark = watermark;
		this.commentYn = commentYn;
		this.groupYn = groupYn;
		this.postType = postType;
		this.questionYn = questionYn;
	}

	@Override
	protected String url() {
		return CommonNetWorkUrl.addPicUrl;
	}

	@Override
	public void sendOther() {

	}

	@Override
	protected List<MultiFileParams> buildParams() {
		List<MultiFileParams> paramList = new ArrayList<>();
		for (String path : imagePaths) {
			// An exception while building one path's entry drops only that path, and the remaining
			// paths still produce entries. The returned list can therefore be shorter than
			// imagePaths.
			try
			{
				MultiFileParams multiFileParams = new MultiFileParams();
				File file = new File(path);
				// The suffix is the text after the last dot, so "/sdcard/DCIM/a.jpg" gives "jpg".
				// With no dot, lastIndexOf returns -1, and the whole path becomes the suffix.
				String suffix = path.substring(path.lastIndexOf(".") + 1, path.length());
				// The file part has an empty field name and the file's own name, and its MIME type
				// is looked up from that name's extension.
				multiFileParams.bodyBuilder.addFormDataPart("", file.getName(), RequestBody.create(MediaType.parse(com.androidnetworking.utils.Utils.getMimeType(file.getName())), file));
				multiFileParams.paramMap.put("imgtype", suffix);
				// The same suffix drives both imgtype and the generated key.
				multiFileParams.paramMap.put("key", FlagSpUtils.buildSnsKeyWithSuffix(suffix));
				multiFileParams.paramMap.put("shuiyin", watermark);
				// Each optional flag is sent only when it is non-null and non-empty.
				if (!TextUtils.isEmpty(commentYn)) {
					multiFileParams.paramMap.put("comment_yn", commentYn);
				}
				if (!TextUtils.isEmpty(groupYn)) {
					multiFileParams.paramMap.put("group_yn", groupYn);
				}
				if (!TextUtils.isEmpty(postType)) {
					multiFileParams.paramMap.put("post_type", postType);
				}
				if (!TextUtils.isEmpty(questionYn)) {
					multiFileParams.paramMap.put("question_yn", questionYn);
				}
				paramList.add(multiFileParams);
			}catch (Exception e) {}

		}
		return paramList;
	}
}
