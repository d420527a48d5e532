/*
 * Sends paged question-and-answer search requests and parses the string body itself with fastjson.
 * When errorCode is "0", has_more, total and list are read from responseData and passed to the
 * view. Any other code shows the server's errorMsg. A missing response or body shows a fixed
 * failure message.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvarix.soyoungapp.main.home.search.entity.ItemQaModel;
import com.selvarix.soyoungapp.main.home.search.view.ISearchQaView;
import com.selvarix.soyoungapp.net.SearchQaRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.List;

public class SearchQaDoImpl implements ISearchQaDo {

    private ISearchQaView qaView;

    public SearchQaDoImpl(ISearchQaView qaView) {
        this.qaView = qaView;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void searchQa(final int page, String searchContent, String navCategoryId) {
        HttpManager.send(new SearchQaRequest(searchContent, page, navCategoryId, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                qaView.onRefreshFinished();
                // A missing response or body clears the count with the fixed failure message and
                // stops.
                if (null == response || null == response.result) {
                    if (null == qaView) {
                        return;
                    }
                    qaView.clearCount("请求失败，请重试");
                    return;
                }
                if (null == qaView) {
                    return;
                }
                // errorCode, errorMsg and responseData are read from the top level of the parsed
                // body.
                JSONObject searchDataBean = JSON.parseObject(response.result);
                String errorCode = searchDataBean.getString("errorCode");
                String errorMsg = searchDataBean.getString("errorMsg");
                // Any code other than "0", including a missing one, takes the else branch and
                // shows errorMsg.
                if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
                    JSONObject responseData = searchDataBean.getJSONObject("responseData");
                    String has_more = responseData.getString("has_more");
                    String total = responseData.getString("total");
                    // list is read back as JSON text and parsed into ItemQaModel objects.
                    List<ItemQaModel> list = JSON.parseArray(responseData.getString("list"), ItemQaModel.class);
                    qaView.showResults(page, has_more, list);
                    // total is passed on as text, without being parsed.
                    qaView.setCount(total);
                } else {
                    qaView.clearCount(errorMsg);


                }

            }
        }));

    }

}
