package com.selvarix.soyoungapp.ui.main.writediary.lisener;

/**
 * Receives each path UploadImgQueue takes, along with its current position value.
 */
public interface UploadImgCallback {
    void onUpload(String path ,int position);
}
