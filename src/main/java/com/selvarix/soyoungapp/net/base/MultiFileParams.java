package com.selvarix.soyoungapp.net.base;

import java.util.HashMap;

import okhttp3.MultipartBody;

/**
 * One multipart upload: the file parts go into bodyBuilder, the text fields into paramMap (they are
 * signed and added as form fields when the upload is sent).
 */
public class MultiFileParams {
    public MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
    public HashMap<String, String> paramMap = new HashMap<String, String>();
}
