/*
 * Runs a paged user search and passes the result back to an ISearchUserView. searchUser sends a
 * SearchUserRequest710 through HttpManager. Its listener first tells the view that refreshing is
 * over. It then either reports a failure text through setCount, or passes the page, the more-flag
 * and the parsed user list to showResults. start and stop do nothing.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.main.home.search.view.ISearchUserView;
import com.selvarix.soyoungapp.net.SearchUserRequest710;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.List;

public class SearchQaUserImpl implements ISearchUserDo {

    private ISearchUserView view;

    public SearchQaUserImpl(ISearchUserView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void searchUser(final int page, String keyword, String from) {

        HttpManager.send(new SearchUserRequest710(keyword, page, from, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {

                view.onRefreshFinished();

                // A missing response or body shows a fixed retry prompt instead of a server
                // message.
                if (response == null || response.result == null) {
                    if (view == null) {
                        return;
                    }
                    view.setCount("请求失败，请重试");
                    return;
                }

                if (view == null) {
                    return;
                }

                JSONObject jsonDataObject = JSON.parseObject(response.result);
                String errorCode = jsonDataObject.getString("errorCode");
                String errorMsg = jsonDataObject.getString("errorMsg");
                // Only the string "0" counts as success; a missing code also goes to setCount, and
                // errorMsg may then be null.
                if (TextUtils.isEmpty(errorCode) || !"0".equals(errorCode)) {
                    view.setCount(errorMsg);
                    return;
                }

                JSONObject jsonObject = jsonDataObject.getJSONObject("responseData");
                // has_more is passed on as the raw string, not converted to a boolean.
                String has_more = jsonObject.getString("has_more");

                List<User_info> list = JSON.parseArray(jsonObject.getString("list"), User_info.class);

                view.showResults(page, has_more, list);
            }
        }));
    }
}
