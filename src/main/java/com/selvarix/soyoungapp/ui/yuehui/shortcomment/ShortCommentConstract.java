/*
 * Defines the view/presenter contract for writing, editing and viewing short comments.
 * ShortCommentView receives the progress of picture and video uploads, submit and edit outcomes,
 * and restored saved data. ShortCommentDetailsView receives the loaded detail, its media, its
 * product, its bottom comments and delete results. The two presenter interfaces are the calls
 * those screens make. IShortCommentCallBack is the result type the logic layer uses to report back
 * asynchronously to a presenter.
 */
package com.selvarix.soyoungapp.ui.yuehui.shortcomment;

import android.content.Context;
import android.content.Intent;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentPicModel;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentSaveMode;
import com.selvarix.soyoungapp.ui.yuehui.model.VideoData;

import java.util.ArrayList;
import java.util.List;

public interface ShortCommentConstract {
    /**
     * Callbacks a presenter invokes on the compose and edit screen.
     */
    interface ShortCommentView extends BaseView {
        void uploadPicture();

        /**
         * position identifies which picture slot finished uploading.
         */
        void uploadSuccessPicture(int position, String title);

        void uploadErrorPicture();

        void onlyUploadText();

        void uploadPicturePollEnd();

        void commentSuccess(TaskToastMode taskToastMode, String url);

        void commentError(String msg);

        /**
         * Delivers the picked pictures as models together with a parallel list of strings.
         */
        void getPhotoResult(ArrayList<ShortCommentPicModel> picList, ArrayList<String> pictureLP);

        void getVideoResult(ArrayList<String> url, ArrayList<ShortCommentPicModel> picList, String videoCover, String mVideoDuration, String videoDict);

        void uploadVideo();

        void uploadVideoError();

        void uploadVideoSuccess(String videoDuration);

        void onLoadingSucess();

        void onStartLoading();

        /**
         * Restores previously saved content, including pictures, video cover and duration, onto
         * the screen.
         */
        void showSaveData(String content, ArrayList<ShortCommentPicModel> picList, ArrayList<String> pictureLP, ArrayList<String> pictureSP, String videoCover, String videoDuration, ArrayList<String> pictureSYID);

        void editError(String editError);

        void editSuccess(TaskToastMode taskToastMode, String message);

        void editSuccess(String message);

        void commentSuccessOnlyToast(TaskToastMode taskToastMode, String message);

        void getEditResult(ArrayList<String> url, ArrayList<ShortCommentPicModel> picList, String videoCover, String videoDuration, String videoDict);
    }

    /**
     * Callbacks for the screen that shows one short comment with its media, linked product and
     * replies.
     */
    interface ShortCommentDetailsView extends BaseView{
        void onStartLoading();

        void onLoadingSucess();

        void onLoaingFail();

        void showDataView(ShortCommentDetailsData shortCommentDetailsData);

        void showVideoView(VideoData videoData);

        void showPicsView(List<Img> imgs, ArrayList<String> thum_pic_array);

        void showProduct(ProductInfo productInfo);

        void hideProduct();

        void showBottomComment(BeautyContentModel beautyContentModel, int refreshType, int page);

        void deleteError(String errorMessgae);

        void deleteDetailsSuccess(String message);
    }

    /**
     * Calls made by the compose and edit screen; the lists passed in are the screen's current
     * picture state.
     */
    interface ShortCommentPresenter extends  BasePresenter{

        /**
         * position is the slot index; the logic layer sends it as the request tag so the reply can
         * be matched to its slot.
         */
        void pcitureUpload(CommonUniqueId id, int position,String path);

        void videoUpload(CommonUniqueId id,String videoPath);

        void hanldePictureResult(Intent data, ArrayList<ShortCommentPicModel> models, ArrayList<String> filepath);

        void hanldeVideoResult(Intent data, ArrayList<ShortCommentPicModel> models);

        void imgDelete(boolean isEdit, int position,ArrayList<ShortCommentPicModel> savePicLiat,ArrayList<String> pictureSP);

        void saveMode(Context context, String type, String uid,ArrayList<ShortCommentPicModel> savePicLiat,ArrayList<String> pictureSP,String videoCover,String mVideoDuration,String videoDict,ArrayList<String> pictureSYID);

        void initPicList(Context context,String type);

        void videoDelete(boolean isEdit,int position,ArrayList<ShortCommentPicModel> savePicList);

        void editPicList(ShortCommentSaveMode shortCommentSaveMode);

        void shortCommentUpload(Context context,String uid,ArrayList<String> complate,ArrayList<String> complate_server_id,String videoDuration);

        /**
         * img is a List here, but the logic layer's diaryComment takes img as one String, so a
         * presenter passing these through has to combine the list into a single string first.
         */
        void diaryComment(String uid,CommonUniqueId unique_id,String title ,String product_id,String merchant_id ,String consume ,String appointment_time ,String productTag,String op ,
                         String hosId,List<String> img,String img_desc,String service,String section,String type);



        /**
         * Takes the same fields as diaryComment plus productCommentId and isHpv; the logic layer's
         * diaryEditComment accepts productCommentId but has no isHpv parameter.
         */
        void diaryEditComment(String uid,CommonUniqueId unique_id,String title ,String product_id,String merchant_id ,String consume ,String appointment_time ,String productTag,String op ,
                          String hosId,List<String> img,String img_desc,String service,String section,String type,String productCommentId,boolean isHpv);

    }

    /**
     * Calls made by the details screen to load or delete a short comment.
     */
    interface ShortCommentDetailsPresenter extends BasePresenter{
        void getShortCommentDetails(CommonUniqueId commentUniqueId, int refreshType, int page, String id);

        void deleteShortCommentDetails(String productCommentId,CommonUniqueId commentUniqueId,String path);
    }



    /**
     * The bodies are empty so that each caller overrides only the variants it needs. The logic
     * layer uses onSuccess(int, T) for picture uploads and detail loads, onSuccess(T) for create,
     * edit and delete, and onError() for failures.
     */
    abstract class IShortCommentCallBack<T> {

        public void onSuccess(T result) {
        }

        /**
         * index is the picture slot recovered from the request tag (or -1 if it could not be
         * read), or the index that was passed to the detail request.
         */
        public void onSuccess(int index, T result) {
        }

        /**
         * Reports failure without any detail, so the caller cannot tell a null response apart from
         * an empty result.
         */
        public void onError() {
        }
    }

}
