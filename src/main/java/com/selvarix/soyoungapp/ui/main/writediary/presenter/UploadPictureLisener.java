/*
 * Empty-default upload callback; subclasses override the single-result, indexed multi-upload or
 * error hook.
 */
package com.selvarix.soyoungapp.ui.main.writediary.presenter;

public abstract class UploadPictureLisener<T> {

    public void onSuccess(T result) {
    }

    public void onError() {
    }

    //多张上传
    public void onSuccess(int index, T result) {
    }
}
