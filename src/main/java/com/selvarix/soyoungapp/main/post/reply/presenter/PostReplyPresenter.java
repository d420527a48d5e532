/*
 * Fetches post, reply and recommended-video data through AppNetWorkHelper and delivers parsed
 * models to a PostReplyView. Each loading method builds an Rx chain: the network observable is
 * flatMapped into a static parser, which turns the envelope (errorCode, errorMsg, responseData)
 * into a model, then goes through toMain() to an instance callback that calls the view. A numeric
 * non-zero errorCode does not fail the stream; the parsers return a model carrying the code and
 * message, so the view must check them. Every subscription is added to the presenter's composite
 * disposable.
 */
package com.selvarix.soyoungapp.main.post.reply.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.androidnetworking.error.ANError;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.AdvertisementBean;
import com.selvarix.soyoungapp.main.post.reply.contract.PostReplyView;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.PostUser;
import com.selvarix.soyoungapp.model.Question_Info;
import com.selvarix.soyoungapp.model.post.PostVideoListModel;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostReplyPresenter extends BasePresenter<PostReplyView> {

    /**
     * Sends a log request for doc_id, subscribing and observing on the io scheduler; neither the
     * response nor an error reaches the view.
     */
    public void fetchPost(String doc_id){
        Disposable disposable = AppNetWorkHelper.getHelper()
                .postVideoLog(doc_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(PostReplyPresenter::onResponseReceived,
                        PostReplyPresenter::onErrorIgnored);
        getCompositeDisposable().add(disposable);

    }
    /**
     * back_use and relate_use are sent as decimal strings, so 1 becomes "1". On success the
     * loading dialog is hidden before showPostDetail runs; stream errors go to handleApiError.
     */
    public void loadPostDetail(String doctor_id,int back_use,int relate_use){
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getAnswerInfo(doctor_id,String.valueOf(back_use),String.valueOf(relate_use))
                .flatMap(PostReplyPresenter::parsePostDetail)
                .compose(this.<BeautyContentModel>toMain())
                .subscribe(this::onPostDetailLoaded,
                        this::onPostDetailError);
        getCompositeDisposable().add(disposable);
    }
    /**
     * Requests reply detail with the arguments ordered post, floor, reply, so floor 3 is sent as
     * "3" between postId and replyId. The result goes to showReplyDetail, and errors end in an
     * empty handler.
     */
    public void sendReply(String postId, String replyId, int floor) {
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getReplyDetail(postId,String.valueOf(floor),replyId)
                .flatMap(PostReplyPresenter::parseReplyResult)
                .compose(this.<BeautyContentModel>toMain())
                .subscribe(this::onReplySent,
                        PostReplyPresenter::onReplyErrorIgnored);
        getCompositeDisposable().add(disposable);
    }
    /**
     * Requests post info and shows the result through showPostDetail, the same view method
     * loadPostDetail uses. Unlike that path, the loading dialog is not hidden on success.
     */
    public void loadReplyDetail(String postId, String replyId, int back_use,int relate_use) {
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getPostInfo(postId,replyId,String.valueOf(back_use),String.valueOf(relate_use))
                .flatMap(PostReplyPresenter::parseReplyDetail)
                .compose(this.<BeautyContentModel>toMain())
                .subscribe(this::onContentLoaded,
                        this::onReplyDetailError);
        getCompositeDisposable().add(disposable);
    }
    /**
     * pager is turned into a string by concatenation, so page 2 is sent as "2".
     */
    public void loadVideoList(String post_id,String type,int pager) {
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getRecommendVideoPosts(post_id,type,pager+"")
                .flatMap(PostReplyPresenter::parseVideoList)
                .compose(this.<PostVideoListModel>toMain())
                .subscribe(this::onVideoListLoaded,
                        this::onVideoListError);
        getCompositeDisposable().add(disposable);
    }

    private static void onErrorIgnored(Throwable throwable) throws Exception {

    }

    private static void onResponseReceived(org.json.JSONObject jsonObject) throws Exception {
    }

    /**
     * Builds a full post model: child becomes the model, and user, question_info, has_more,
     * display_report, can_complain, title and yunying_adpic are copied onto it. A missing
     * errorCode is read as "", so Integer.parseInt throws and the stream ends in
     * onPostDetailError. child, user, question_info and child.post must be present because
     * getJSONObject throws without them, while the optInt and optString fields fall back to 0 or
     * "".
     */
    private static ObservableSource<BeautyContentModel> parsePostDetail(org.json.JSONObject jsonObject) throws Exception {

        String errorCode = jsonObject.optString("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");

        BeautyContentModel model = null;
        if (Integer.parseInt(errorCode) == 0) {
            JSONObject responseData = jsonObject.getJSONObject("responseData");
            JSONObject child = responseData.getJSONObject("child");
            JSONObject user = responseData.getJSONObject("user");
            JSONObject question_info = responseData.getJSONObject("question_info");
            model = JSON.parseObject(child.toString(), BeautyContentModel.class);
            model.user = JSON.parseObject(user.toString(), PostUser.class);
            model.question_info = JSON.parseObject(question_info.toString(), Question_Info.class);
            model.setHas_more(responseData.optInt("has_more"));
            model.setDisplay_report(responseData.optInt("display_report"));
            model.can_complain = responseData.optString("can_complain");
            model.title = responseData.optString("title");
            String is_private = child.getJSONObject("post").optString("private");
            model.getPost().setIsPrivate(is_private);
            AdvertisementBean bean = JSON.parseObject(responseData.optString("yunying_adpic"), AdvertisementBean.class);
            model.yunying_adpic = bean;
        } else {
            model = new BeautyContentModel();
        }
        // Code and message are set on both the success and the empty model, so the view can branch
        // on errorCode alone.
        model.setErrorCode(errorCode);
        model.setErrorMsg(errorMsg);

        return Observable.just(model);
    }

    private void onPostDetailLoaded(BeautyContentModel model) throws Exception {
        getmMvpView().hideLoadingDialog();
        getmMvpView().showPostDetail(model);
    }

    private void onPostDetailError(Throwable throwable) throws Exception {
        handleApiError(throwable);
    }

    /**
     * 解析评论接口返回的数据
     */
    private static ObservableSource<BeautyContentModel> parseReplyResult(org.json.JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.optString("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");
        BeautyContentModel model = new BeautyContentModel();
        // On "0", the empty model is discarded and replaced by responseData parsed as a whole;
        // only errorCode is copied, so errorMsg stays unset on success. Any other code, including
        // a missing one read as "", keeps the empty model with both code and message.
        if ("0".equals(errorCode)) {
            String responseData = jsonObject.optString("responseData");
            model = JSON.parseObject(responseData, BeautyContentModel.class);
            model.setErrorCode(errorCode);
        } else {
            model.setErrorCode(errorCode);
            model.setErrorMsg(errorMsg);
        }

        return Observable.just(model);
    }

    private static void onReplyErrorIgnored(Throwable throwable) throws Exception {

    }

    /**
     * Takes only child plus has_more, display_report, can_complain and the post's private flag;
     * user, question_info, title and the advert are not read. Because the code is compared with
     * the string "0", a missing code gives an error model instead of throwing.
     */
    private static ObservableSource<BeautyContentModel> parseReplyDetail(org.json.JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.optString("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");
        BeautyContentModel model = new BeautyContentModel();
        if ("0".equals(errorCode)) {
            JSONObject responseData = jsonObject.getJSONObject("responseData");
            JSONObject child = responseData.getJSONObject("child");
            model = JSON.parseObject(child.toString(), BeautyContentModel.class);
            model.setHas_more(responseData.optInt("has_more"));
            model.setDisplay_report(responseData.optInt("display_report"));
            model.can_complain = responseData.optString("can_complain");
            String is_private = child.getJSONObject("post").optString("private");
            model.getPost().setIsPrivate(is_private);
            model.setErrorCode(errorCode);
        } else {
            model.setErrorCode(errorCode);
            model.setErrorMsg(errorMsg);
        }

        return Observable.just(model);
    }

    /**
     * Passes the model from parseReplyResult straight to showReplyDetail without touching the
     * loading dialog.
     */
    private void onReplySent(BeautyContentModel beautyContentModel) throws Exception {
        getmMvpView().showReplyDetail(beautyContentModel);
    }

    private void onContentLoaded(BeautyContentModel model) throws Exception {
        getmMvpView().showPostDetail(model);
    }

    private void onReplyDetailError(Throwable throwable) throws Exception {
        handleApiError(throwable);
    }

    private void onVideoListLoaded(PostVideoListModel model) throws Exception {
        getmMvpView().hideLoadingDialog();
        getmMvpView().showVideoList(model);
    }

    private void onVideoListError(Throwable throwable) throws Exception {
        handleApiError(throwable);
    }

    /**
     * When responseData is absent the video list is left unset. When list parses to null or to an
     * empty array, an empty list is set. getString("list") throws if the key is missing, which
     * ends the stream in onVideoListError.
     */
    private static ObservableSource<PostVideoListModel> parseVideoList(org.json.JSONObject jsonObject) throws Exception {

        String errorCode = jsonObject.optString("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");
        PostVideoListModel videoListModel = new PostVideoListModel();
        if ("0".equals(errorCode)) {
            JSONObject responseData = jsonObject.optJSONObject("responseData");
            if (responseData != null) {
                String list = responseData.getString("list");
                JSONArray jsonArray = JSON.parseArray(list);

                // The 5 is only the initial capacity, and the list grows to hold every element.
                List<BeautyContentModel> listModels = new ArrayList<>(5);
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        com.alibaba.fastjson.JSONObject bean = jsonArray.getJSONObject(i);
                        com.alibaba.fastjson.JSONObject child = bean.getJSONObject("child");
                        BeautyContentModel model = JSON.parseObject(child.toString(), BeautyContentModel.class);

                        // fastjson's getInteger returns null for a missing key, so the model keeps
                        // the value parsed from child instead of being overwritten.
                        Integer has_more = bean.getInteger("has_more");
                        if (has_more != null) {
                            model.setHas_more(has_more);
                        }

                        Integer display_report = bean.getInteger("display_report");
                        if (display_report != null) {
                            model.setDisplay_report(display_report);
                        }

                        model.can_complain = bean.getString("can_complain");

                        String isPrivate = child.getJSONObject("post").getString("private");
                        model.getPost().setIsPrivate(isPrivate);
                        // Each item gets the same "0" code as a top-level success.
                        model.setErrorCode("0");
                        listModels.add(model);

                    }
                }
                videoListModel.setPostVideoList(listModels);
            }

        }
        // These are set on every path, including a missing responseData, so the view always
        // receives a code and message even when no list was set.
        videoListModel.setErrorCode(errorCode);
        videoListModel.setErrorMsg(errorMsg);

        return Observable.just(videoListModel);
    }

}
