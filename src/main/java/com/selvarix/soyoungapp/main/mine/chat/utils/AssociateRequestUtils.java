/*
 * Sends a chat-associate request for a host uid and typed content, and hands the parsed result to
 * a registered callback. A zero error code delivers the suggestion string array to success, and
 * any other code delivers the server's error message to faile. setCallBack must be called before
 * the response arrives, since onResponse calls the field directly.
 */
package com.selvarix.soyoungapp.main.mine.chat.utils;

import com.selvarix.soyoungapp.main.mine.chat.model.ChatAssociateBean;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class AssociateRequestUtils {

    public void getAssociate(String host_uid, String content) {
        ChatAssociateRequest request = new ChatAssociateRequest(host_uid, content, new HttpResponse.Listener<ChatAssociateBean>() {
            @Override
            public void onResponse(HttpResponse<ChatAssociateBean> response) {
                ChatAssociateBean chatAssociateBean = response.result;
                // errorCode was copied onto the bean from the top-level JSON by
                // ChatAssociateRequest.onResponseSuccess, so 0 is the server's own success code.
                if (chatAssociateBean.errorCode == 0) {
                    callBack.success(chatAssociateBean.list);
                } else {
                    callBack.faile(chatAssociateBean.errorMsg);

                }
            }
        });
        HttpManager.send(request);
    }

    RequestCallBack callBack;
    public void setCallBack(RequestCallBack callBack) {
        this.callBack = callBack;
    }
    public interface RequestCallBack {
        public void success(String[] list);
        public void faile(String errorMsg);
    }

}
