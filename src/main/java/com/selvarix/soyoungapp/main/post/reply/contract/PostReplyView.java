/*
 * Declares the callbacks through which the reply screen's presenter hands post detail, reply
 * detail and recommended video lists to its view.
 */
package com.selvarix.soyoungapp.main.post.reply.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.post.PostVideoListModel;

public interface PostReplyView extends BaseMvpView {

    void showPostDetail(BeautyContentModel model);
    void showReplyDetail(BeautyContentModel model);
    void showVideoList(PostVideoListModel model);
}
