/*
 * Contract between the diary-writing screen and its presenter. The presenter loads group data and
 * turns picture-picker, video and image-editor results into view calls. It also uploads pictures
 * one by one and posts the finished diary, reporting each outcome back through the view's
 * callbacks. The callback class gives model-layer calls empty default hooks, so a caller overrides
 * only the outcomes it handles. The two error hooks let a failure arrive with or without a
 * message.
 */
package com.selvarix.soyoungapp.ui.main.writediary.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;

import java.util.ArrayList;

public interface WriteDiaryConstract {
    interface WriteDiaryView extends BaseView {
        void getGroupSuccess(GetRecoverPostNewModel getRecoverPostNewModel);

        void getGroupFail();

        void getEditPicture(String url, String doType, String oldUrl, int index, String coverImg);

        void getResultPicture(ArrayList<String> path);

        void getResultVideo(ArrayList<String> newAddList, String thumPath, String path, String fileLength);

        void uploadErrorPicture();

        /**
         * In the shown presenter, this carries the picture's position in the diary and the parsed
         * upload response, and uploadPicturePollEnd follows every result, whether it succeeded or
         * failed.
         */
        void uploadSuccessPicture(int index, JSONObject jsonObject);

        void uploadPicturePollEnd();

        void postError(String title);

        void postSuccess(PublishDiaryResultModel publishDiaryResultModel);

        void onLoading();

        void onLoadingSucess();
    }

    interface WriteDiaryPresenter extends BasePresenter {
        //获取分组
        void getGroupData(String tagId, String cityId, String planDoctor, String planHospital, String category, String pageSize, String pageType);

        //处理编辑图片
        void handleEditImg(Intent data);

        //处理选择照片
        void hanldePictureResult(Intent data);

        //处理选择视频
        void hanldeVideoResult(Intent data);

        //图片上传
        void pcitureUpload(CommonUniqueId mCommonUniqueId,int index, String path);

        //视频上传
        void videoUpload(CommonUniqueId mCommonUniqueId, String path);

        //日记发送
        void writeDiaryUpload(String content, String title, String defaultImgType, String type, String partId, String doId, String planHospital, String toAttenId, String tagIds, String shareGroupId, boolean isAllowRecom, LinearLayout mInnerLayout);

        /**
         * Fills diaryImgsPath, cleared first, with the local paths of the diary's pictures and
         * video cover, then starts their compression and upload.
         */
        void writeDiaryUpload(Context mContext, LinearLayout mInnerLayout, ArrayList<String> diaryImgsPath);
    }

    abstract class  IWriteDiaryCallBack<T> {
        public void onSuccess(T t) {
        }

        public void onError() {
        }

        public void onError(String msg) {
        }
    }

}
