package com.fenberex.common.listener.post_custom;

/**
 * Called after an image upload returns its address.
 */
public interface UploadImgCallback {
	/**
	 * @param url 上传之后返回的地址
	 * @param position  文章中图片的位置
	 */
	public void onUpload(String url,int position);
}
