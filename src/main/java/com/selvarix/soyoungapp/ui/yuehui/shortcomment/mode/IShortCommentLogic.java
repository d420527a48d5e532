/*
 * Declares the short-comment operations as void methods whose outcomes come back through an
 * IShortCommentCallBack typed to the expected result. Uploads yield a PostResult, create, edit and
 * delete yield DiaryCommSuccessData, and the post list yields ShortCommentDetailsData. Each call
 * also takes a CommonUniqueId.
 */
package com.selvarix.soyoungapp.ui.yuehui.shortcomment.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.model.DiaryCommSuccessData;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.ShortCommentConstract;

/**
 * The short-comment requests: picture upload, post, edit, delete and detail loading. Each outcome
 * goes to its IShortCommentCallBack.
 */
public interface IShortCommentLogic {
    /**
     * The position is passed with the local picture path, so the callback's result can be tied
     * back to the picture slot it came from.
     */
    void pictureUpload(CommonUniqueId commentUniqueId, int position, String pictureResultPath, ShortCommentConstract.IShortCommentCallBack<PostResult> iShortCommentCallBack);

    /**
     * Every field of the comment is passed as a separate string, including the joined img and
     * img_desc values, and the outcome arrives as DiaryCommSuccessData.
     */
    void diaryComment(String uid, CommonUniqueId unique_id, String title, String product_id, String merchant_id, String consume, String appointment_time, String productTag, String op, String hosId, String img, String img_desc, String service, String section, String type, ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData> iShortCommentCallBack);

    /**
     * Takes only the request id and a path, with no comment id, and reports through the same
     * DiaryCommSuccessData callback type as posting.
     */
    void diaryDeleteComment(CommonUniqueId commentUniqueId, String path, ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData> iShortCommentCallBack);

    /**
     * Has the same parameters as diaryComment plus productCommentId, which picks the existing
     * comment to change.
     */
    void diaryEditComment(String uid, CommonUniqueId unique_id, String title, String product_id, String merchant_id, String consume, String appointment_time, String productTag, String op, String hosId, String img, String img_desc, String service, String section, String type, String productCommentId, ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData> iShortCommentCallBack);

    /**
     * Paged loading: index picks the page and perpage sets its size for the item given by id.
     */
    void getShortComentPosts(CommonUniqueId commentUniqueId, int index, String id, int perpage, ShortCommentConstract.IShortCommentCallBack<ShortCommentDetailsData> iShortCommentCallBack);

}
