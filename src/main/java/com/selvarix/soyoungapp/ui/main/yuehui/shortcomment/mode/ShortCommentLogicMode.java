/*
 * Sends short-comment requests (post listing, adding, editing and deleting a comment, picture
 * upload) through RequestDispatcher. It turns each ApiResponse that comes back into an onSuccess
 * or onFailure call on the caller's ResultCallback. Each method builds a request object that
 * carries its arguments plus an anonymous ApiResponse.ResponseCallback, so results arrive later
 * and the methods themselves return nothing. The class holds no state. The CommonUniqueId is
 * handed to the dispatcher with every request except the picture upload, which is sent without it
 * and carries an integer tag instead.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.shortcomment.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.request.PictureUploadRequest;
import com.selvarix.soyoungapp.request.ShortCommentPostsRequest;
import com.selvarix.soyoungapp.request.DiaryDeleteRequest;
import com.selvarix.soyoungapp.request.DiaryEditRequest;
import com.selvarix.soyoungapp.request.DiaryCommentRequest;
import com.selvarix.soyoungapp.request.response.RequestDispatcher;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.UploadedPicture;
import com.selvarix.soyoungapp.model.DiaryCommSuccessData;
import com.selvarix.soyoungapp.ui.main.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.ui.main.yuehui.shortcomment.ShortCommentContract.ResultCallback;

import java.util.List;

public class ShortCommentLogicMode implements IShortCommentLogic {

    /**
     * Fails when the response is missing or not marked successful. Otherwise it passes back the
     * page number that was asked for, together with the data, so the caller knows which page the
     * result belongs to.
     */
    @Override
    public void getShortComentPosts(CommonUniqueId uniqueId, final int page, String last_id, int time, final ResultCallback<ShortCommentDetailsData> callback) {
        RequestDispatcher.send(uniqueId, new ShortCommentPostsRequest(page, last_id, time,new ApiResponse.ResponseCallback<ShortCommentDetailsData>() {
            @Override
            public void onResponse(ApiResponse<ShortCommentDetailsData> response) {
                if (response == null || !response.isSuccess()) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(page, response.data);
                }
            }
        }));
    }

    @Override
    public void diaryComment(CommonUniqueId uniqueId, String diaryId, String content, String reply_content_id, String reply_content_pid, String content_text, String tao_product_id, String device_token, String lat, String lng, String location_addr, String province, String identifier, String imei, final ResultCallback<DiaryCommSuccessData> callback) {
        RequestDispatcher.send(uniqueId, new DiaryCommentRequest(diaryId, content, reply_content_id, reply_content_pid, content_text, tao_product_id, device_token, lat, lng, location_addr, province, identifier, imei, new ApiResponse.ResponseCallback<DiaryCommSuccessData>() {
            @Override
            public void onResponse(ApiResponse<DiaryCommSuccessData> response) {
                // Here success is decided only by a non-null data payload; isSuccess is not
                // consulted, unlike in the post listing.
                if(response.data!=null){
                    callback.onSuccess(response.data);
                }else{
                    callback.onFailure();
                }
            }
        }));
    }

    @Override
    public void diaryEditComment(CommonUniqueId uniqueId, String diary_id, String content, String reply_content_id, String content_id, String content_text, String tao_product_id, String device_token, String lat, String lng, String location_addr, String province, String identifier, String imei, String pid, final ResultCallback<DiaryCommSuccessData> callback) {
        RequestDispatcher.send(uniqueId, new DiaryEditRequest(diary_id, content, reply_content_id, content_id, content_text, tao_product_id, device_token, lat, lng, location_addr, province, identifier, imei,pid, new ApiResponse.ResponseCallback<DiaryCommSuccessData>() {
            @Override
            public void onResponse(ApiResponse<DiaryCommSuccessData> response) {
                // Same outcome rule as adding a comment: non-null data means success, anything
                // else means failure.
                if(response.data!=null){
                    callback.onSuccess(response.data);
                }else{
                    callback.onFailure();
                }
            }
        }));
    }

    @Override
    public void diaryDeleteComment(CommonUniqueId uniqueId, String postId, final ResultCallback<DiaryCommSuccessData> callback) {
        RequestDispatcher.send(uniqueId, new DiaryDeleteRequest(postId, new ApiResponse.ResponseCallback<DiaryCommSuccessData>() {
            @Override
            public void onResponse(ApiResponse<DiaryCommSuccessData> response) {
                // Deletion reports through the same DiaryCommSuccessData callback type, so callers
                // treat add, edit and delete results alike.
                if(response.data!=null){
                    callback.onSuccess(response.data);
                }else{
                    callback.onFailure();
                }
            }
        }));
    }

    /**
     * The tag given here is set on the request before it is dispatched, while the position
     * reported back is read from response.view's tag instead. The uniqueId argument is not used on
     * this path.
     */
    @Override
    public void pictureUpload(CommonUniqueId uniqueId, final int tag, String filePath, final ResultCallback<UploadedPicture> callback) {
        PictureUploadRequest request = new PictureUploadRequest(filePath, new ApiResponse.ResponseCallback<List<UploadedPicture>>() {
            @Override
            public void onResponse(ApiResponse<List<UploadedPicture>> response) {
                if (response == null || response.data == null) {
                    callback.onFailure();
                } else {
                    // -1 means the position is unknown. It stays -1 when response.view is null, or
                    // when its tag is null or not a number, because any exception from toString or
                    // parseInt is swallowed. For example, a view tagged "3" yields position 3.
                    int curImagePosition = -1;
                    try {
                        curImagePosition = response.view != null ? Integer.parseInt(response.view.getTag().toString()) : -1;
                    } catch (Exception e) { }
                    // Only the first element of the returned picture list is passed on to the
                    // caller.
                    callback.onSuccess(curImagePosition, response.data.get(0));
                }
            }
        });
        // The tag is attached to the request object itself rather than passed through the
        // callback.
        request.setTag(tag);
        RequestDispatcher.send(request);
    }
}
