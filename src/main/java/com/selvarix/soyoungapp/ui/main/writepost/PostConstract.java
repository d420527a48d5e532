/*
 * Defines the contract between the write-post screen and its presenter. PostView lists the hooks a
 * view exposes for results of init, tag deletion, picture and video upload, draft loading and
 * submission. PostPresenter lists the requests the view makes. IPostRequestCallBack is a generic
 * result holder with empty default hooks. Presenter methods such as imgDelete and
 * hanldePictureResult take the view's picture lists as arguments, so the view holds that list
 * state and passes it in on each call.
 */
package com.selvarix.soyoungapp.ui.main.writepost;

import android.content.Context;
import android.content.Intent;

import com.baidu.asyncTask.CommonUniqueId;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.component_data.entity.PostPicModel;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.ui.main.writepost.bean.PostPicUploadSuccessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of an interface are implicitly public and static, so the three nested types can be used
 * from outside without any instance of PostConstract.
 */
public interface PostConstract {
    /******************
     * view层 需要实现的接口
     *****************/
    public interface PostView extends BaseView {
        // 初始化接口数据 返回结果
        void getInitResult(String tag, String excellent_section, String code);

        // 初始化视频上传接口数据
        void uploadVideo();

        /**
         * Receives the three identifiers of a finished video upload; uploadVideoError is the
         * failure hook and carries no details.
         */
        void uploadVideoSuccess(String videoId, String fileId, String videoUrl);

        void uploadVideoError();

        void uploadPicture();

        /**
         * Reports one finished picture upload, with the parameter spelled positon identifying
         * which picture it was. The single and plural error hooks and uploadPicturePollEnd are
         * separate no-argument signals.
         */
        void uploadSuccessPicture(int positon, String fileId, String key, String imgUrl);

        void uploadErrorPicture();

        void uploadErrorPictures();

        void uploadPicturePollEnd();

        // 删除tag
        void getDelTagResult(String id, String content, String type);

        // 日记提交结果
        void onPostSuccess(PublishDiaryResultModel postResultModel);

        void onPostEvent(PublishDiaryResultModel model);

        /**
         * Submission failures arrive as a message string, while success and onPostEvent both
         * receive the full PublishDiaryResultModel.
         */
        void onPostError(String message);

        void onLoading();

        void onLoadingSucess();

        /**
         * 处理完图片显示到列表中
         */
        void getPhotoResult(ArrayList<PostPicModel> doorColors, ArrayList<LocalMedia> allSelectedPicture);

        /**
         * Hands back the video selection state in one call: tag list, full media list, uploaded
         * file id, thumbnail URL and the video length as a long.
         */
        void getVideoResult(ArrayList<String> resultTagList, ArrayList<PostPicModel> mAllList, String fileId, String thumImgUrl, long videoLength);

        // 弹出上传视频对话框
        void onVideoUploadAlertText(int type);

        // 视频上传中
        void onVideoLoading(int progress);

        // 视频上传成功
        void onVideoLoadingSuccess();

        // 视频上传失败
        void onLoadingVideoError(String message);

        // 显示本地保存的数据
        void showSaveData(String type, ArrayList<PostPicModel> allImgList, ArrayList<LocalMedia> allPath, ArrayList<String> tagList, String title, String content, String tagIds, String videoId, String videoImg, boolean isFromSave);

        /**
         * Turns the submit control on or off; the presenter's canUploadEnable takes title,
         * content, selected pictures and tags as the inputs for this decision.
         */
        void showUpEnable(boolean isEnable);

        /**
         * 变成图片发帖样式
         */
        void getPostTypePicsView();

        /**
         * 变成视频发帖样式
         */
        void getPostTypeVideoView();
    }

    /****************
     * 请求回调(callback)
     *************/
    public abstract class IPostRequestCallBack<T> {
        /**
         * Every hook has an empty body, so a subclass overrides only the shapes it needs: a single
         * item, a list, an item with its position, or a bare error. The class is abstract, so it
         * must be subclassed even though none of its methods is abstract.
         */
        public void onSuccess(T data) {
        }

        public void onSuccess(List<T> list) {
        }

        public void onSuccess(int position, T data) {
        }

        public void onError() {
        }
    }

    /****************
     * presentre层 需要实现的接口
     *************/
    public interface PostPresenter extends BasePresenter {
        /**
         * Takes the submit URL, the tag-delete URL and a third URL up front, yet postUpload and
         * delTag also accept URLs on each call.
         */
        void initPost(String sumbitUrl, String delTagUrl, String perUrl);

        void initTagData(CommonUniqueId uniqueId);

        void delTag(String tagId, String perUrl, String quesion, String content);

        /**
         * Sends the whole post in one call: text fields, ids, uploaded pictures as
         * PostPicUploadSuccessModel entries, tags and submit URL, plus the isAllPost and
         * isSaveBack flags.
         */
        void postUpload(CommonUniqueId uniqueId, String title, String content, String doctorId, String trans_id, String baike_id, boolean isAllPost, List<PostPicUploadSuccessModel> picUploadMode, String tags, String diary_type, String submitUrl, boolean isSaveBack);

        /**
         * There are two overloads: one takes a list of paths, and the other takes a single path
         * together with its index.
         */
        void pcitureUpload(CommonUniqueId uniqueId, List<String> uriList);

        void pcitureUpload(CommonUniqueId uniqueId, int index, String imgPath);

        void videoUpload(CommonUniqueId uniqueId, String path);

        /**
         * Saves a draft from the current fields and lists. getSaveMode reads a draft back, and
         * PostView.showSaveData is the display hook, with its isFromSave flag.
         */
        void saveMode(Context context, String baike_id, String trans_id, String title, String content, ArrayList<LocalMedia> allPath, ArrayList<PostPicModel> allImgList, String tag, String doctor_id, String postType, String uuid, boolean isFinshAtFragment);

        // 是否可以点击提交日记
        void canUploadEnable(String title, String content, ArrayList<LocalMedia> allPathList, ArrayList<String> tagList);

        // 视频处理后的数据添加到列表里
        void hanldeVideoResult(Context context, Intent data, ArrayList<PostPicModel> mAllImgList);

        // 本地图片处理成截图后格式，并添加到列表里
        void hanldePictureResult(Intent data, ArrayList<PostPicModel> mAllImgList, ArrayList<LocalMedia> mAllSelectedPicture);

        void startUpload(ArrayList<LocalMedia> mAllSelectedPicture, ArrayList<String> resultTagList);

        // 读取草稿
        void getSaveMode(Context context, String tagId, String tagName, String teamType);

        // 图片删除
        void imgDelete(int position, ArrayList<PostPicModel> mAllImgList, ArrayList<LocalMedia> mAllSelectedPicture);

        // 视频的删除
        void videoDelete(boolean isOrigin, int position, ArrayList<PostPicModel> mAllImgList);

        // 根据用户的选择类型（图片还是视频）进行页面更改展示
        void getPostType(int isAllVideo);
    }
}
