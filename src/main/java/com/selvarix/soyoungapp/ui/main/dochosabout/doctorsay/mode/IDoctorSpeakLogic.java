/*
 * Contract for the doctor-says editor's two server calls; each takes a CommonUniqueId and returns
 * its outcome through a typed IDoctorSpeakRequestCallBack instead of a return value.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSpeakConstract;

/**
 * The data side of the doctor-says editor: publishing and picture upload.
 */
public interface IDoctorSpeakLogic {

    /**
     * Uploads one file; the callback receives a PostResult holding the status code and body, or
     * the exception.
     */
    void pictureUpload(CommonUniqueId baseId, int tag, String file, DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PostResult> callBack);

    /**
     * Publishes the post from text, topic, tags, location and video fields; the result arrives as
     * a PublishDiaryResultModel.
     */
    void doctorSpeakPublish(CommonUniqueId baseId, String title, String content, String topicId, String tags, String user_area, String user_geo, String video, String coverImg, String user_video_duration, boolean isVideoCover, DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PublishDiaryResultModel> callBack);
}
