/*
 * Carries out the network side of short comments. Each method builds one request with an anonymous
 * listener, sends it through HttpManager, and reports the outcome through the
 * IShortCommentCallBack it was given. No state is kept between calls, and every result arrives
 * later through the listener, not as a return value. Picture uploads and detail loads report
 * success together with an index, while create, edit and delete report only the parsed result.
 */
package com.selvarix.soyoungapp.ui.yuehui.shortcomment.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.selvarix.soyoungapp.model.DiaryCommSuccessData;
import com.selvarix.soyoungapp.net.DiaryCommonDetailsDeleteRequest;
import com.selvarix.soyoungapp.net.DiaryCommonEditRequest;
import com.selvarix.soyoungapp.net.DiaryCommonRequest;
import com.selvarix.soyoungapp.net.ShortCommentDetailsRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.ShortCommentConstract;

import java.util.List;

public class ShortCommentLogicMode implements  IShortCommentLogic{
    @Override
    public void pictureUpload(CommonUniqueId commentUniqueId, int position, String pictureResultPath, final ShortCommentConstract.IShortCommentCallBack<PostResult> iShortCommentCallBack) {
        AddPicRequest request = new AddPicRequest(pictureResultPath, "1", "", "", "8", "", new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> httpResponse) {
                // A missing response or missing result list goes to onError(), and no index is
                // reported.
                if (httpResponse == null || httpResponse.result == null) {
                    iShortCommentCallBack.onError();
                } else {
                    // Defaults to -1 when there is no sender or when its tag does not parse as an
                    // int. The exception is swallowed, so success is still delivered with -1.
                    int tag = -1;
                    try {
                        if (httpResponse.sender != null) {
                            tag = Integer.parseInt(httpResponse.sender.getTag().toString());
                        }
                    } catch (Exception e) {
                    }
                    // Only the first element of the result list is passed on, so the reply is
                    // expected to hold at least one entry.
                    iShortCommentCallBack.onSuccess(tag, httpResponse.result.get(0));
                }
            }
        });
        // Stores the slot in the request so the reply can be matched to it; for example, position
        // 3 becomes tag 3, which reads back through toString() as "3" and parses to 3, giving
        // onSuccess(3, result).
        request.setTag(position);
        HttpManager.send(request);
    }

    @Override
    public void diaryComment(String uid, CommonUniqueId unique_id, String title, String product_id, String merchant_id, String consume, String appointment_time, String productTag, String op, String hosId, String img, String img_desc, String service, String section, String type,final ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData> iShortCommentCallBack) {
        DiaryCommonRequest request = new DiaryCommonRequest(uid, title, product_id, merchant_id ,  consume ,  appointment_time ,productTag, op,hosId ,  img,img_desc,  service ,section ,  type,  new HttpResponse.Listener<DiaryCommSuccessData>() {
            @Override
            public void onResponse(HttpResponse<DiaryCommSuccessData> httpResponse) {
                // Success depends only on a non-null parsed result; no status flag is checked.
                DiaryCommSuccessData mDiaryCommSuccessData = httpResponse.result;
                if (mDiaryCommSuccessData != null) {
                    iShortCommentCallBack.onSuccess(mDiaryCommSuccessData);
                } else {
                    iShortCommentCallBack.onError();
                }
            }
        });

        // Sent together with the caller's unique_id, unlike the picture upload, which is sent with
        // the request alone.
        HttpManager.send(unique_id,request);
    }

    @Override
    public void diaryDeleteComment(CommonUniqueId commentUniqueId, String path, final ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData> iShortCommentCallBack) {
        // The delete request is built from path alone; the outcome is judged like create, by
        // whether the result is null.
        DiaryCommonDetailsDeleteRequest mDiaryCommonDeleteRequest=new DiaryCommonDetailsDeleteRequest(path, new HttpResponse.Listener<DiaryCommSuccessData>() {
            @Override
            public void onResponse(HttpResponse<DiaryCommSuccessData> httpResponse) {

                DiaryCommSuccessData mDiaryCommSuccessData = httpResponse.result;
                if (mDiaryCommSuccessData != null) {
                    iShortCommentCallBack.onSuccess(mDiaryCommSuccessData);
                } else {
                    iShortCommentCallBack.onError();
                }
            }
        });
        HttpManager.send(commentUniqueId,mDiaryCommonDeleteRequest);
    }

    @Override
    public void diaryEditComment(String uid, CommonUniqueId unique_id, String title, String product_id, String merchant_id, String consume, String appointment_time, String productTag, String op, String hosId, String img, String img_desc, String service, String section, String type, String productCommentId, final ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData> iShortCommentCallBack) {
        // Takes the same arguments as the create request plus productCommentId, and its reply is
        // handled the same way.
        DiaryCommonEditRequest request=new DiaryCommonEditRequest(uid, title, product_id, merchant_id ,  consume ,  appointment_time ,productTag, op,hosId ,  img,img_desc,  service ,section ,  type,productCommentId,new HttpResponse.Listener<DiaryCommSuccessData>() {
            @Override
            public void onResponse(HttpResponse<DiaryCommSuccessData> httpResponse) {
                DiaryCommSuccessData mDiaryCommSuccessData = httpResponse.result;
                if (mDiaryCommSuccessData != null) {
                    iShortCommentCallBack.onSuccess(mDiaryCommSuccessData);
                } else {
                    iShortCommentCallBack.onError();
                }
            }
        });

        HttpManager.send(unique_id,request);
    }

    @Override
    public void getShortComentPosts(CommonUniqueId commentUniqueId, final int index, String id, int perpage, final ShortCommentConstract.IShortCommentCallBack<ShortCommentDetailsData> iShortCommentCallBack) {
        ShortCommentDetailsRequest mShortCommentDetailsRequest=new ShortCommentDetailsRequest(index,id, perpage, new HttpResponse.Listener<ShortCommentDetailsData>() {
            @Override
            public void onResponse(HttpResponse<ShortCommentDetailsData> httpResponse) {
                // Unlike the other methods, success here is decided by isSuccess(), so a
                // successful reply may still pass a null result on to onSuccess.
                if (httpResponse != null && httpResponse.isSuccess()) {
                    // Passes back the index the request was built with, so the caller can tell
                    // which request this reply belongs to.
                    iShortCommentCallBack.onSuccess(index, httpResponse.result);

                } else {
                    iShortCommentCallBack.onError();
                }
            }
        });

        HttpManager.send(commentUniqueId,mShortCommentDetailsRequest);
    }
}
