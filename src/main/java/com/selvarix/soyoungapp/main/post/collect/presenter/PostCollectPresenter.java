/*
 * Loads one page of collected posts for the given ids and hands the result to the view.
 * loadPostCollect sends page and page size as strings and converts the JSON reply into a
 * PostCollectModel in parseCollectResponse. The result then goes to showCollectResult, which hides
 * the loading dialog before showing the data, while any failure goes to handleApiError. The
 * subscription is added to the presenter's composite disposable.
 */
package com.selvarix.soyoungapp.main.post.collect.presenter;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.main.post.collect.contract.PostCollectView;
import com.selvarix.soyoungapp.model.PostCollectModel;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * 帖子收藏
 */
public class PostCollectPresenter extends BasePresenter<PostCollectView> {

    public void loadPostCollect(String userId, String uid, int page, int pageSize) {
        Disposable subscribe = AppNetWorkHelper.getHelper().getCollectInfo(userId, uid, String.valueOf(page), String.valueOf(pageSize))
                .flatMap((Function) ((Function<JSONObject, ObservableSource>) jsonObject -> parseCollectResponse(jsonObject)))
                .compose(toMain())
                .subscribe((Consumer<PostCollectModel>) this::showCollectResult, (Consumer<Throwable>) this::onCollectError);
        getCompositeDisposable().add(subscribe);
    }

    /**
     * Always emits exactly one model. On errorCode "0" it parses responseData and copies the code;
     * otherwise an empty model carries errorCode and errorMsg, so the view has to check errorCode.
     * A missing responseData makes getJSONObject throw, and that error reaches onCollectError.
     */
    private static ObservableSource parseCollectResponse(JSONObject response) throws Exception {
        PostCollectModel result;
        if ("0".equals(response.optString("errorCode"))) {
            JSONObject data = response.getJSONObject("responseData");
            result = JSON.parseObject(data.toString(), PostCollectModel.class);
            result.errorCode = response.optString("errorCode");
        } else {
            result = new PostCollectModel();
            result.errorCode = response.optString("errorCode");
            result.errorMsg = response.optString("errorMsg");
        }
        return Observable.just(result);
    }

    private void showCollectResult(PostCollectModel result) throws Exception {
        getmMvpView().hideLoadingDialog();
        getmMvpView().showPostCollect(result);
    }

    private void onCollectError(Throwable throwable) throws Exception {
        handleApiError(throwable);
    }
}
