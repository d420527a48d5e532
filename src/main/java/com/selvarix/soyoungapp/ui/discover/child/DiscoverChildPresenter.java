/*
 * Fetches Discover feed pages through AppNetWorkHelper and turns each JSON response into a
 * DiscoverMainModel for the view. All three request methods follow the same path: a network
 * observable, then a flatMap that hides the loading dialog, shows a toast and returns null for a
 * null body, a "[]" responseData or a non-"0" errorCode, and otherwise builds a ResponseDataBean.
 * After toMain(), a subscriber passes the model to notifyView or the error to loadError, tagged
 * with the caller's request code. getData shapes the bean by the numeric "type" parameter, while
 * getDataRecommendChildTab and getDataTouTiao always read has_more and a DataBean list, the latter
 * from a different endpoint. Each live subscription is added to the base class's composite
 * disposable.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenberex.common.bean.SearchKeyWordMode;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.DiscoverData;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DiscoverChildPresenter extends BasePresenter<DiscoverChildView> {

    /**
     * Shorthand that tags the result as REQUEST_NORMAL.
     */
    public void getData(final Context context, HashMap<String, String> hashMap) {
        getData(context, hashMap, DiscoverMainFragmentNew.REQUEST_NORMAL);
    }


    public void getData(final Context context, HashMap<String, String> hashMap, final int requestType) {
        // A missing or non-numeric "type" throws NumberFormatException here, before any request is
        // made.
        final int type = Integer.parseInt(hashMap.get("type"));
        Disposable disposable = AppNetWorkHelper.getHelper().getIndexRecommended(hashMap).flatMap(new Function<JSONObject, ObservableSource<DiscoverMainModel>>() {
            @Override
            public ObservableSource<DiscoverMainModel> apply(JSONObject jsonObject) throws Exception {
                // The dialog is hidden as soon as a response arrives, and again in both subscriber
                // callbacks.
                getmMvpView().hideLoadingDialog();
                if (jsonObject == null) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    return null;
                }
                // Catches an empty JSON array sent as responseData before it is read as an object
                // below.
                if ("[]".equals(jsonObject.getString("responseData"))) {
                    ToastUtils.showShortToast(context, "数据异常");
                    return null;
                }
                DiscoverMainModel discoverMainModel = new DiscoverMainModel();
                discoverMainModel.setErrorCode(jsonObject.getString("errorCode"));
                // Only an errorCode of exactly "0" is parsed; any other value, including a missing
                // one, gives the weak-network toast.
                if ("0".equals(discoverMainModel.getErrorCode())) {
                    JSONObject to = jsonObject.getJSONObject("responseData");
                    DiscoverMainModel.ResponseDataBean responseDataBean = new DiscoverMainModel.ResponseDataBean();
                    // Types 4 and 5 skip this read; type 5 reads has_more in its own branch, and
                    // type 4 never gets it.
                    if (type != 5 && type != 4) {
                        responseDataBean.setHasmore(to.getString("has_more"));// 是否有更多
                    }
                    // Type 1 also keeps is_return, and type 4 parses the whole responseData as a
                    // DiscoverKepuModel with fastjson.
                    if (type == 1) {
                        responseDataBean.setIs_return(to.getString("is_return"));
                    } else if (type == 4) {
                        DiscoverKepuModel kepuModel = JSON.parseObject(to.toString(), DiscoverKepuModel.class);
                        responseDataBean.setKepuModel(kepuModel);
                    }
                    // Type 2 fills tieziList, has_more, the default search keyword and, when
                    // yunying_adpic is non-empty, the banner model.
                    if (type == 2) {
                        ArrayList<Post> tiezi_list = (ArrayList<Post>) JSONArray.parseArray(to.getString("list"), Post.class);// 列表数据内容
                        responseDataBean.setTieziList(tiezi_list);
                        String yunying_adpic = to.getString("yunying_adpic");// banner广告图片数据
                        responseDataBean.setHasmore(to.getString("has_more"));// 是否有更多
                        responseDataBean.setDefault_search_keyword(JSON.parseObject(to.getString("default_search_keyword"), SearchKeyWordMode.class));
                        if (yunying_adpic != null && yunying_adpic.length() > 0) {
                            DiscoverMainModel.ResponseDataBean.YunYing_Adpic adpic = com.alibaba.fastjson.JSONObject.parseObject(yunying_adpic, DiscoverMainModel.ResponseDataBean.YunYing_Adpic.class);
                            responseDataBean.setYunying_adpic(adpic);
                        }
                    }
                    // This chain starts with a separate if, so type 2 also falls through to the
                    // final else below and its list is parsed a second time as DataBean entries.
                    if (type == 7) {
                        ArrayList<Post> tiezi_list = (ArrayList<Post>) JSONArray.parseArray(to.getString("list"), Post.class);// 列表数据内容
                        responseDataBean.setTieziList(tiezi_list);
                        String yunying_adpic = to.getString("yunying_adpic");// banner广告图片数据
                        responseDataBean.setHasmore(to.getString("has_more"));// 是否有更多
                        if (yunying_adpic != null && yunying_adpic.length() > 0) {
                            DiscoverMainModel.ResponseDataBean.YunYing_Adpic adpic = com.alibaba.fastjson.JSONObject.parseObject(yunying_adpic, DiscoverMainModel.ResponseDataBean.YunYing_Adpic.class);
                            responseDataBean.setYunying_adpic(adpic);
                        }
                    } else if (type == 5) {
                        responseDataBean.setHasmore(to.getString("has_more"));
                        // optString gives "" when "list" is absent; the posts are wrapped as
                        // DiscoverData type 1 only when at least one is parsed.
                        List<Post> posts = JSON.parseArray(to.optString("list"), Post.class);
                        if (posts != null && posts.size() > 0) {
                            List<DiscoverData> discoverDataList = new ArrayList<>();
                            for (Post post : posts) {
                                DiscoverData data = new DiscoverData();
                                data.post = post;
                                data.type = 1;
                                discoverDataList.add(data);
                            }
                            responseDataBean.setDiscoverDataList(discoverDataList);
                        }
                    } else if (type == 6) {
                        // Type 6 parses its list as doctor content entries.
                        List<DoctorMainBeanMode.ContentMode> list = JSONArray.parseArray(to.getString("list"), DoctorMainBeanMode.ContentMode.class);
                        responseDataBean.setDocSayList(list);
                    } else {
                        // Every type not matched above, such as 1, 2, 3 and 4, has its list parsed
                        // as DataBean entries.
                        ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> list = (ArrayList<DiscoverMainModel.ResponseDataBean.DataBean>) JSONArray.parseArray(to.getString("list"), DiscoverMainModel.ResponseDataBean.DataBean.class);
                        responseDataBean.setList(list);
                    }
                    discoverMainModel.setResponseData(responseDataBean);
                    return Observable.just(discoverMainModel);
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    return null;
                }
            }
        }).compose(toMain()).subscribe(new Consumer<com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel>() {
            @Override
            public void accept(com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel discoverMainModel) throws Exception {
                // The model reaches the view tagged with the same requestType that was passed in,
                // so the fragment can tell refresh from load-more.
                getmMvpView().hideLoadingDialog();
                getmMvpView().notifyView(discoverMainModel, requestType);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from the network call and exceptions thrown while parsing in the flatMap
                // both arrive here and are forwarded to loadError.
                getmMvpView().hideLoadingDialog();
                getmMvpView().loadError(throwable, requestType);
            }
        });
        // Only a subscription that is still live is kept in the composite disposable.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * 子频道数据
     */
    public void getDataRecommendChildTab(final Context context, HashMap<String, String> hashMap, final int requestType) {
        Disposable disposable = AppNetWorkHelper.getHelper().getIndexRecommended(hashMap).flatMap(new Function<JSONObject, ObservableSource<DiscoverMainModel>>() {
            @Override
            public ObservableSource<DiscoverMainModel> apply(JSONObject jsonObject) throws Exception {
                // Same rejection checks as getData: a null body, a "[]" responseData or a non-"0"
                // errorCode each show a toast and return null.
                getmMvpView().hideLoadingDialog();
                if (jsonObject == null) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    return null;
                }
                if ("[]".equals(jsonObject.getString("responseData"))) {
                    ToastUtils.showShortToast(context, "数据异常");
                    return null;
                }
                DiscoverMainModel discoverMainModel = new DiscoverMainModel();
                discoverMainModel.setErrorCode(jsonObject.getString("errorCode"));
                if ("0".equals(discoverMainModel.getErrorCode())) {
                    JSONObject to = jsonObject.getJSONObject("responseData");
                    DiscoverMainModel.ResponseDataBean responseDataBean = new DiscoverMainModel.ResponseDataBean();
                    responseDataBean.setHasmore(to.getString("has_more"));// 是否有更多
                    ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> list = (ArrayList<DiscoverMainModel.ResponseDataBean.DataBean>) JSONArray.parseArray(to.getString("list"), DiscoverMainModel.ResponseDataBean.DataBean.class);
                    responseDataBean.setList(list);
                    discoverMainModel.setResponseData(responseDataBean);
                    return Observable.just(discoverMainModel);
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    return null;
                }
            }
        }).compose(toMain()).subscribe(new Consumer<com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel>() {
            @Override
            public void accept(com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel discoverMainModel) throws Exception {
                getmMvpView().hideLoadingDialog();
                // Forwards the model with the caller's requestType, just as getData does.
                getmMvpView().notifyView(discoverMainModel, requestType);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getmMvpView().hideLoadingDialog();
                getmMvpView().loadError(throwable, requestType);
            }
        });
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * 取fragment更多头条数据
     */
    public void getDataTouTiao(Context context, HashMap<String, String> param, int requestCode) {
        Disposable disposable = AppNetWorkHelper.getHelper().getCommunityRecommend(param)
                .flatMap(new Function<JSONObject, ObservableSource<DiscoverMainModel>>() {
                    @Override
                    public ObservableSource<DiscoverMainModel> apply(JSONObject jsonObject) throws Exception {
                        // The loading dialog is hidden as soon as any response arrives, before
                        // validation.
                        getmMvpView().hideLoadingDialog();
                        if (jsonObject == null) {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return null;
                        }
                        if ("[]".equals(jsonObject.getString("responseData"))) {
                            ToastUtils.showShortToast(context, "数据异常");
                            return null;
                        }
                        DiscoverMainModel discoverMainModel = new DiscoverMainModel();
                        discoverMainModel.setErrorCode(jsonObject.getString("errorCode"));
                        // Only an errorCode of "0" builds a model; anything else gives the
                        // weak-network toast.
                        if ("0".equals(discoverMainModel.getErrorCode())) {
                            JSONObject to = jsonObject.getJSONObject("responseData");
                            DiscoverMainModel.ResponseDataBean re = new DiscoverMainModel.ResponseDataBean();
                            re.setHasmore(to.getString("has_more"));//是否有更多头条
                            re.setIs_return(to.getString("is_return"));

                            ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> list = (ArrayList<DiscoverMainModel.ResponseDataBean.DataBean>) JSONArray.parseArray(to.getString("list"), DiscoverMainModel.ResponseDataBean.DataBean.class); //更多头条数据
                            re.setList(list);

                            discoverMainModel.setResponseData(re);
                            return Observable.just(discoverMainModel);
                        } else {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            return null;
                        }
                    }
                }).compose(toMain()).subscribe(new Consumer<DiscoverMainModel>() {
                    @Override
                    public void accept(DiscoverMainModel discoverMainModel) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        // The result reaches the same notifyView and loadError callbacks as
                        // getData, tagged with requestCode.
                        getmMvpView().notifyView(discoverMainModel, requestCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        getmMvpView().loadError(throwable, requestCode);
                    }
                });
        // Like the other two methods, this keeps only a live subscription in the composite
        // disposable.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }


    }
}
