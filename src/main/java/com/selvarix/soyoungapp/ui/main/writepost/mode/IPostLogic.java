/*
 * Both requests take a CommonUniqueId and report through a PostConstract.IPostRequestCallBack
 * typed by its reply instead of returning a value: Tag for the initial tags and
 * PublishDiaryResultModel for an upload.
 */
package com.selvarix.soyoungapp.ui.main.writepost.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.ui.main.writepost.PostConstract;

/**
 * The data side of the write-post screen: the initial tags and publishing a post.
 */
public interface IPostLogic {

    void getInitTagData(CommonUniqueId requestid, PostConstract.IPostRequestCallBack<Tag> callBack);

    /**
     * noshare and cloud are the only booleans; every other post field is passed as a string.
     */
    void postUpload(CommonUniqueId requstid,String title, String content, String tag, String askdoctor, String image_ids, boolean noshare, String photo, String locationinfo, String para1, String para2, String para3, boolean cloud, PostConstract.IPostRequestCallBack<PublishDiaryResultModel> requestCallBack);
}
