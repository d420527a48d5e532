/*
 * Defines the contract for the doctor post editor: the presenter publishes the post, uploads
 * pictures one at a time, keeps the publish button state, and turns results from picker, editor,
 * tag and video screens into view updates. The view receives loading, upload and publish outcomes
 * plus the updated picture and URL lists, and IDoctorSpeakRequestCallBack carries model replies
 * back.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter;

import android.content.Intent;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.ui.main.NewWriteDiaryPostPicModel;

import java.util.ArrayList;

public interface DoctorSpeakConstract {
    interface DoctorSpeakPresenter extends BasePresenter {
        void speakRequest(CommonUniqueId uniqueId, String title, String content, String topicID, String tags, String user_area, String user_geo, String video, String coverImg, String user_video_duration, boolean isVideoCover);

        /**
         * index identifies the picture slot; it is echoed back in uploadSuccessPicture so the view
         * can match the returned URL to that slot.
         */
        void pcitureUpload(CommonUniqueId baseId, int index, String file);

        /**
         * Reports through showUpEnable whether title, content and topic id are all non-empty.
         */
        void handleUploadEnable(String title, String content, String topicId);

        /**
         * mModelList and mUrlList are modified in place; addModel is the add tile appended while
         * there is still room for more pictures.
         */
        void hanldePictureResult(Intent intent, ArrayList<NewWriteDiaryPostPicModel> mModelList, ArrayList<String> mUrlList, NewWriteDiaryPostPicModel addModel);

        void hanldeOtherResult(Intent intent, ArrayList<NewWriteDiaryPostPicModel> mModelList, ArrayList<String> mUrlList, NewWriteDiaryPostPicModel addModel);

        void hanldeTagResult(Intent data);

        void hanldeVideoResult(Intent date);
    }

    interface DoctorSpeakView extends BaseView {
        void showSaveData();

        void onLoading();

        void onLoadingSucess();

        void onSpeakRequestSuccess(PublishDiaryResultModel model);

        void onSpeakRequestError();

        void uploadPicturePollEnd();

        /**
         * Width and height arrive as the strings read from the upload reply, not as parsed
         * numbers.
         */
        void uploadSuccessPicture(int index, String location, String wifthM, String heightM);

        void uploadErrorPicture();

        void showUpEnable(boolean isGone);

        void getPhotoResult(ArrayList<NewWriteDiaryPostPicModel> mModelList, ArrayList<String> mUrlList);

        void getOtherDeleteResult(ArrayList<NewWriteDiaryPostPicModel> mModelList, ArrayList<String> mUrlList);

        void getOtherPasterResult(ArrayList<NewWriteDiaryPostPicModel> mModelList, ArrayList<String> mUrlList);

        void getOtherCoverResult(String coverUrl, int showImgIndex);

        void getOtherEditResult(ArrayList<NewWriteDiaryPostPicModel> mModelList, ArrayList<String> mUrlList);

        void getTagResult(String name, String topicID);

        void getVideoResult(ArrayList<String> stringArrayList, String uploadpath, String videothumbpath);
    }

    /**
     * Has two onSuccess overloads: publish replies use the one-argument form, picture uploads the
     * form with a slot index; all bodies are empty, so override whichever form the request calls.
     */
    abstract class IDoctorSpeakRequestCallBack<T> {
        public void onSuccess(T date) {

        }

        public void onSuccess(int index, T date) {

        }

        public void onError() {

        }
    }
}
