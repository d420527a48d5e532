/*
 * Declares the contract between the ask screen and its presenter. The view forwards clicks, picker
 * results and the publish request to AskPresenter, and the presenter drives the view back through
 * AskView for dialogs, media previews, progress and submit results. IAskRequestCallBack carries
 * the server result from the logic layer to the presenter.
 */
package com.fenberex.module_ask.presenter;

import android.content.Context;
import android.content.Intent;

import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.module_ask.bean.AskGuideItemBean;

import java.util.ArrayList;
import java.util.List;

public interface AskConstract {
    
    interface AskPresenter {

        /**
         * detach presenter
         */
        void detach();
        //流式布局
        void calculateItemWidth(Context context, int maxNum);
        //拍摄完成
        void onPhotoCaptured(Intent data);
        //状态修改
        void onUploadStateChanged(String tag);

        //开始上传
        void startUpload(List<AskGuideItemBean> mGuidePictures, String id, String contentText, String trim, String tps, boolean addanonymous, String tagIds);
        //视频
        void onVideoClick(Context mContext, List<AskGuideItemBean> mGuidePictures, int position);
        //图片
        void onImageClick(Context mContext, List<AskGuideItemBean> mGuidePictures, int position);
        //本地视频选择回调
        void onMediaSelected(Context context, Intent data);

    }

    interface AskView {

        /**
         * 显示Toast提示
         *
         * @param string
         */
        void showToast(String string);


        void playVideo(String s);

        void pickImage(int code);

        void editImage(int position);

        void addImage(String path);

        void deleteImage(int position);

        void showPictureMode();
        void setMaskColor(int color);
        void updateProgress(int progress);


        void setItemWidth(int maxNum);


        void showLoading();

        void hideLoading();

        void showSubmitSuccess(PublishDiaryResultModel it);

        /**
         * Called when a media upload fails; server-side errors arrive through showToast instead.
         */
        void showSubmitFailed();

        void showVideoMode();

        /**
         * In AksPrensterImpl the paths are the picker selection and the long is the video duration
         * in milliseconds.
         */
        void showVideoPreview(ArrayList<String> selectedImagePaths, String videoUrl, String localVideoPath, long l);

        void showCompressError(String msg);

        void pickVideo(int position);

        void deleteVideo(int position);
    }




    /**
     * Only onSuccess exists, with an empty default, so a failed request reaches it as a result
     * whose error code is not "0".
     */
    abstract class   IAskRequestCallBack<T> {
        public void onSuccess(T result) {

        }
    }
}
