/*
 * Builds an item-info request, sends it through HttpManager, and returns the id generated for it
 * so the caller can track the request.
 */
package com.selvarix.soyoungapp.menuui.project;

import com.android.volley.DefaultRetryPolicy;
import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;
import com.selvarix.soyoungapp.net.ItemInfoRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class ProjectNetManager {

    public static CommonUniqueId requestItemInfo(String itemId, String from, HttpResponse.Listener<DetailInfo> listener) {
        ItemInfoRequest request = new ItemInfoRequest(itemId, from, listener);
        // The timeout is 10 s with one retry. Volley grows the timeout by timeout times the
        // multiplier, so the retry gets 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));

        CommonUniqueId id = CommonUniqueId.gen();
        HttpManager.send(id, request, false);

        return id;
    }

}
