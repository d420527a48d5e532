/*
 * Declares one upload call taking a question's text, category, tag, media strings and anonymity
 * flag, plus a request id and a callback that receives the publish result.
 */
package com.fenberex.module_ask.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.module_ask.presenter.AskConstract;

/**
 * Sends a new question to the server.
 */
public interface IAskLogic {

    void askUpload(CommonUniqueId commonUniqueId, String title, String description, String categoryId, String tagName,
                   String content, String images, String video, String coverimage, String pictimes, boolean addanonymous,
                   AskConstract.IAskRequestCallBack<PublishDiaryResultModel> callBack);
}
