/*
 * Uploads pictures by building an `AddPicRequest` for a local path and sending it through
 * `HttpManager`. All four overloads handle the result the same way. The caller's integer tag is
 * set on the request before sending. When a response with data arrives, that tag is read back from
 * the response's sender and parsed as the index. The first `PostResult` is then passed to
 * `onSuccess` with that index. A null response or null data calls `onError` instead. The first
 * overload delegates to the second with type "1".
 */
package com.selvarix.soyoungapp.ui.main.writediary.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.writediary.presenter.UploadPictureLisener;

import java.util.List;

public class UploadPictureModeImpl implements IUploadPictureMode {

    @Override
    public void pictureUpload(CommonUniqueId uniqueId, int tag, String localPath, UploadPictureLisener<PostResult> splashLisener) {
        // Defaults type to "1" and reuses the single-type path.
        pictureUpload(uniqueId,tag,localPath,"1",splashLisener);
    }

    @Override
    public void pictureUpload(CommonUniqueId uniqueId,int tag, String localPath, String type, final UploadPictureLisener<PostResult> callback) {
        // The listener runs when `HttpManager` delivers the response and reads the tag back from
        // `response.sender`, so it must be set on this request before sending.
        AddPicRequest request = new AddPicRequest(localPath, type, new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> response) {
                if (response != null && response.data != null) {
                    int index = -1;
                    try {
                        // The request's tag holds the integer position. A null tag or a
                        // non-numeric tag leaves index at -1.
                        if (response.sender != null)
                            index = Integer.parseInt(response.sender.getTag().toString());
                    } catch (Exception e) {
                    }
                    // Only the first element of the result list is forwarded, paired with the
                    // index recovered from the tag. For example, a tag of 2 gives `onSuccess(2,
                    // data.get(0))`.
                    callback.onSuccess(index,response.data.get(0));
                } else {//请求失败
                    callback.onError();
                }
            }
        });
        // Stored on the request so the response can report which picture it was for; it is parsed
        // back into an int above.
        request.setTag(tag);
        HttpManager.send(request);
    }

    @Override
    public void pictureUpload(CommonUniqueId uniqueId,int tag, String localPath, String uploadPath, String title, String content, String type, UploadPictureLisener<PostResult> lisener) {
        // Same flow as the form above, but with the upload path, title, content and type passed
        // on, and the require value fixed at "1".
        AddPicRequest request = new AddPicRequest(localPath,"1",uploadPath,title,content,type, new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> response) {
                if (response != null && response.data != null) {
                    int index = -1;
                    try {
                        if (response.sender != null)
                            index = Integer.parseInt(response.sender.getTag().toString());
                    } catch (Exception e) {
                    }
                    lisener.onSuccess(index,response.data.get(0));
                } else {//请求失败
                    lisener.onError();
                }
            }
        });
        request.setTag(tag);
        HttpManager.send(request);
    }

    @Override
    public void pictureUpload(CommonUniqueId uniqueId,String require,int tag, String localPath, String uploadPath, String title, String content, String type, UploadPictureLisener<PostResult> lisener) {
        // Identical to the previous overload except that `require` comes from the caller instead
        // of the fixed "1".
        AddPicRequest request = new AddPicRequest(localPath,require,uploadPath,title,content,type, new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> response) {
                if (response != null && response.data != null) {
                    int index = -1;
                    try {
                        if (response.sender != null)
                            index = Integer.parseInt(response.sender.getTag().toString());
                    } catch (Exception e) {
                    }
                    lisener.onSuccess(index,response.data.get(0));
                } else {//请求失败
                    lisener.onError();
                }
            }
        });
        request.setTag(tag);
        HttpManager.send(request);
    }
}
