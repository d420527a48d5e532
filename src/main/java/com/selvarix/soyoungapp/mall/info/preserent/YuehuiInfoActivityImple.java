/*
 * Presenter that requests bottom-section data for a product id and passes the result to the view.
 * It then sets the counts on two tabs, each capped at "99+". start and stop do nothing.
 */
package com.selvarix.soyoungapp.mall.info.preserent;

import android.text.TextUtils;

import com.selvarix.soyoungapp.mall.info.YueHuiInfoActivityConstarct;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.ShopCommentDetailsRequest;

public class YuehuiInfoActivityImple implements YueHuiInfoActivityConstarct.IyueHuiInfoActivityPresenter {

    private YueHuiInfoActivityConstarct.IyueHuiInfoActivityView view;

    public YuehuiInfoActivityImple(YueHuiInfoActivityConstarct.IyueHuiInfoActivityView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void loadDetail(String pid) {
        // The view is updated only for a successful response with errorCode 0. Any other response
        // leaves the view unchanged.
        HttpManager.send(new ShopCommentDetailsRequest(pid, new HttpResponse.Listener<YuehuiInfoBottomMode>() {
            @Override
            public void onResponse(HttpResponse<YuehuiInfoBottomMode> response) {
                if (response != null && response.isSuccess() && response.result != null && response.result.errorCode == 0) {
                    view.genBottonView(response.result);
                    String noters = "0";
                    try {
                        // An empty value or the literal "null" keeps "0". If the text does not
                        // parse, the exception resets the count to "0". Examples: "42" stays "42",
                        // "150" becomes "99+", "abc" becomes "0".
                        if (!TextUtils.isEmpty(response.result.total_cnt) && !"null".equals(response.result.total_cnt)) {
                            noters = response.result.total_cnt;
                            if (Integer.parseInt(noters) > 99) {
                                noters = "99+";
                            }
                        }
                    } catch (Exception e) {
                        noters = "0";
                    }
                    view.initTabCountName("日记", noters);
                    String comments = "0";
                    try {
                        // The same rule applies to all_total, but "null" is not filtered here. If
                        // the text is "null", the parse fails, so it ends up as "0" anyway.
                        if (response.result.short_comment != null && !TextUtils.isEmpty(response.result.short_comment.all_total)) {
                            comments = response.result.short_comment.all_total;
                            if (Integer.parseInt(comments) > 99) {
                                comments = "99+";
                            }
                        }
                    } catch (Exception e) {
                        comments = "0";
                    }
                    view.initTabCountName("评价", comments);

                }
            }
        }));
    }
}
