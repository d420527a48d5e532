/*
 * Base image-upload callback whose methods are empty defaults, so subclasses override only what
 * they use.
 */
package com.fenberex.component_data.listener;

import java.util.List;

public abstract class ImgUploadCallBack<T> {

    //图片上传成功
    public void onSuccess(T t) {
    }

    //单图上传成功，带请求的tag
    public void onSuccess(int tag, T t) {
    }

    //多图上传成功的回调
    public void onSuccess(List<T> t) {
    }

    public void onError() {
    }
}
