/*
 * Loads paged home-feed lists from MainHomeNetWork, turns each JSON response into a list of
 * HomeFeedEntity items inside an RxJava flatMap, and hands that list to the attached
 * MainHomeChildFragmentView. Both loaders follow the same path: request the page, parse only when
 * errorCode is "0", store the has_more text in the shared hasMore field, then replace the shown
 * list for page 0, append for later pages, or call showEmpty when page 0 yields nothing. Errors
 * from the request or from parsing go to handleApiError, and each subscription is added to the
 * composite disposable from BasePresenter.
 */
package com.fenberex.module_home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.rxhelper.RxUtils;
import com.fenberex.module_home.api.MainHomeNetWork;
import com.fenberex.module_home.entity.HomeFeedDiaryEntity;
import com.fenberex.module_home.entity.HomeFeedDoctorSayEntity;
import com.fenberex.module_home.entity.HomeFeedEntity;
import com.fenberex.module_home.entity.HomeFeedEventEntity;
import com.fenberex.module_home.entity.HomeFeedLiveEntity;
import com.fenberex.module_home.entity.HomeFeedPostEntity;
import com.fenberex.module_home.entity.HomeFeedRankingListEntity;
import com.fenberex.module_home.entity.HomeFeedReplayEntity;
import com.fenberex.module_home.entity.HomeFeedVideoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainHomeChildFragmentPresenter extends BasePresenter<MainHomeChildFragmentView> {

    /**
     * Raw has_more text from the most recent response either loader parsed; it stays null until a
     * response with errorCode "0" arrives, and it keeps its old value when a response fails or
     * carries another code.
     */
    private String hasMore;

    /**
     * Returns the stored text as is, without turning it into a boolean, so callers decide which
     * value means more pages exist.
     */
    public String getHasMore() {
        return hasMore;
    }

    /**
     * Requests one page of doctor-say items for a menu. Page 0 counts as the first page, so its
     * result replaces the shown list and an empty result shows the empty state.
     */
    void loadDoctorSay(final int page, String menuId) {
        Disposable disposable = MainHomeNetWork.getInstance6().requestDoctorSayList(page, menuId).flatMap(new Function<JSONObject, ObservableSource<ArrayList<HomeFeedEntity>>>() {
            @Override
            public ObservableSource<ArrayList<HomeFeedEntity>> apply(JSONObject jsonObject) throws Exception {
                ArrayList<HomeFeedEntity> feeds = new ArrayList<>();

                // A code other than "0" is not treated as an error here: the list stays empty and
                // reaches the subscriber as an ordinary empty result.
                String code = jsonObject.optString("errorCode");
                jsonObject.optString("errorMsg");
                if ("0".equals(code)) {
                    // getJSONObject throws when responseData is absent, and that exception reaches
                    // the error consumer instead of the subscriber.
                    JSONObject responseData = jsonObject.getJSONObject("responseData");
                    // Here has_more is read inside responseData, whereas loadFeed reads it from
                    // the top-level object.
                    hasMore = responseData.optString("has_more");

                    // Items come from the array under the key "date"; a missing or empty array
                    // leaves the list empty.
                    JSONArray lives = responseData.optJSONArray("date"); //医生说
                    if (lives != null && lives.length() > 0) {
                        int liveSize = lives.length();
                        JSONObject liveItem;
                        for (int i = 0; i < liveSize; i++) {
                            liveItem = lives.getJSONObject(i);
                            // Each element is parsed with a new Gson instance and tagged with the
                            // fixed item type 111, so every doctor-say item carries the same type
                            // whatever its content.
                            HomeFeedDoctorSayEntity say = new Gson().fromJson(liveItem.toString(), HomeFeedDoctorSayEntity.class);
                            say.setItemType(111);
                            feeds.add(say);
                        }
                    }
                }
                // Wrapping the list, even an empty one, in Observable.just makes flatMap emit
                // exactly one list per response.
                return Observable.just(feeds);
            }
        }).compose(toMain())
                .subscribe(new Consumer<ArrayList<HomeFeedEntity>>() {
                    @Override
                    public void accept(ArrayList<HomeFeedEntity> feeds) throws Exception {
                        // An empty later page is ignored and the shown list stays as it was; only
                        // an empty first page leads to showEmpty.
                        if (feeds.size() > 0) {
                            if (page == 0)
                                getmMvpView().showFeeds(feeds);
                            else
                                getmMvpView().appendFeeds(feeds);
                        } else  { //数据为空
                            if (page == 0)
                                showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        handleApiError(e);
                    }
                });
        // Keeps the subscription in the composite disposable from BasePresenter together with the
        // presenter's other requests.
        getCompositeDisposable().add(disposable);
    }

    /**
     * Requests one page of the mixed feed for a menu, sending the page number as a string, and
     * maps each element by its info_type into one of several entity classes.
     */
    void loadFeed(final int page, String menuId) {
       Disposable disposable = MainHomeNetWork.getInstance6().requestMenuFeed(page + "", menuId).flatMap(new Function<JSONObject, ObservableSource<ArrayList<HomeFeedEntity>>>() {
            @Override
            public ObservableSource<ArrayList<HomeFeedEntity>> apply(JSONObject jsonObject) throws Exception {
                ArrayList<HomeFeedEntity> feeds = new ArrayList<>();

                String code = jsonObject.optString("errorCode");
                if ("0".equals(code)) {
                    // has_more is taken from the top-level object here, not from responseData.
                    hasMore = jsonObject.optString("has_more");
                    JSONObject responseData = jsonObject.optJSONObject("responseData");
                    JSONArray feedArray = responseData.optJSONArray("feed");
                    if (feedArray != null && feedArray.length() > 0) {
                        int length = feedArray.length();
                        // One Gson instance is reused for every element of this page.
                        Gson gson = new Gson();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = feedArray.getJSONObject(i);
                            if (obj != null) {
                                // info_type arrives as text. Integer.valueOf throws
                                // NumberFormatException for anything that is not a whole number,
                                // including a missing value, and that aborts the whole page
                                // through the error consumer.
                                String infoTypeStr = obj.optString("info_type");
                                Integer infoType = Integer.valueOf(infoTypeStr);
                                // The number picks one branch below and also becomes the item's
                                // type; a number matched by no branch adds nothing. Example:
                                // elements with info_type "25" plus a live object, "30" without
                                // replay, and "7" give one live entity with item type 25, because
                                // the second element hits continue and the third matches no
                                // branch.
                                if (infoType == 0) { //日记
                                    JSONObject diaryJson = obj.optJSONObject("diary");
                                    // When there is no nested diary object, the whole element is
                                    // parsed as the diary.
                                    HomeFeedDiaryEntity entity = gson.fromJson(diaryJson == null? obj.toString() : diaryJson.toString(), HomeFeedDiaryEntity.class);

                                    entity.setItemType(infoType);
                                    feeds.add(entity);
                                }
                                if (25 == infoType) { //直播
                                    JSONObject liveJson = obj.optJSONObject("live");
                                    // A live element without a live object is dropped without any
                                    // error.
                                    if (liveJson != null) {
                                        HomeFeedLiveEntity entity = gson.fromJson(liveJson.toString(), HomeFeedLiveEntity.class);
                                        entity.setItemType(infoType);
                                        feeds.add(entity);
                                    }
                                }
                                if (30 == infoType) { //直播回看
                                    JSONArray replayArray = obj.optJSONArray("replay");
                                    // Each continue moves on to the next feed element; no later
                                    // branch could match this info_type anyway, so it only ends
                                    // work on this element.
                                    if (replayArray == null) {
                                        continue;
                                    }
                                    HomeFeedReplayEntity entity = new HomeFeedReplayEntity();
                                    // The whole replay array becomes a single feed item that holds
                                    // the list of live entities; the TypeToken tells Gson the
                                    // element type of that list.
                                    entity.homeFeedLiveEntities = gson.fromJson(replayArray.toString(), new TypeToken<List<HomeFeedLiveEntity>>() {
                                    }.getType());
                                    entity.setItemType(infoType);
                                    feeds.add(entity);
                                }
                                if (28 == infoType) { //榜单
                                    JSONArray bangdanList = obj.optJSONArray("bangdan");
                                    // A missing or empty bangdan array drops the element. Entries
                                    // that are not objects are skipped, so if none of them is an
                                    // object the ranking item is still added, with an empty list.
                                    if (bangdanList == null || bangdanList.length() == 0) {
                                        continue;
                                    }
                                    HomeFeedRankingListEntity entity = new HomeFeedRankingListEntity();
                                    entity.rankingListEntities = new ArrayList<>();
                                    for (int j = 0; j < bangdanList.length(); j++) {
                                        JSONObject bangdanItem = bangdanList.optJSONObject(j);
                                        if (bangdanItem == null) {
                                            continue;
                                        }
                                        HomeFeedRankingListEntity.RankingListEntity listEntity = gson.fromJson(bangdanItem.toString(), HomeFeedRankingListEntity.RankingListEntity.class);
                                        entity.rankingListEntities.add(listEntity);
                                    }
                                    entity.setItemType(infoType);
                                    feeds.add(entity);
                                }
                                // Types 29, 21 and 1 all parse the event object into the same
                                // event entity, but each keeps its own number as item type.
                                if (29 == infoType || 21 == infoType || 1 == infoType) { //活动
                                    JSONObject eventJson = obj.optJSONObject("event");
                                    if (eventJson == null) {
                                        continue;
                                    }
                                    HomeFeedEventEntity entity = gson.fromJson(eventJson.toString(), HomeFeedEventEntity.class);
                                    entity.setItemType(infoType);
                                    feeds.add(entity);
                                }
                                if (31 == infoType) { //短视频
                                    JSONArray videoList = obj.optJSONArray("video");
                                    // As with rankings, the video array is grouped into a single
                                    // feed item and entries that are not objects are skipped.
                                    if (videoList == null || videoList.length() == 0) {
                                        continue;
                                    }
                                    HomeFeedVideoEntity entity = new HomeFeedVideoEntity();
                                    entity.feedVideoEntities = new ArrayList<>();
                                    for (int j = 0; j < videoList.length(); j++) {
                                        JSONObject videoItem = videoList.optJSONObject(j);
                                        if (videoItem == null) {
                                            continue;
                                        }
                                        HomeFeedVideoEntity.FeedVideoEntity videoEntity = gson.fromJson(videoItem.toString(), HomeFeedVideoEntity.FeedVideoEntity.class);
                                        entity.feedVideoEntities.add(videoEntity);
                                    }
                                    entity.setItemType(infoType);
                                    feeds.add(entity);
                                }
                                if (27 == infoType) {
                                    // Type 27 reads sold_pgc and reuses the post entity class.
                                    JSONObject soldJson = obj.optJSONObject("sold_pgc");
                                    if (soldJson != null) {
                                        HomeFeedPostEntity entity = gson.fromJson(soldJson.toString(), HomeFeedPostEntity.class);
                                        entity.setItemType(infoType);
                                        feeds.add(entity);
                                    }
                                }
                                // Types 23, 24 and 2 share the post entity, and each keeps its own
                                // number as item type.
                                if (23 == infoType || 24 == infoType || 2 == infoType) {
                                    JSONObject postJson = obj.optJSONObject("post");
                                    if (postJson == null) {
                                        continue;
                                    }
                                    HomeFeedPostEntity entity = gson.fromJson(postJson.toString(), HomeFeedPostEntity.class);
                                    entity.setItemType(infoType);
                                    feeds.add(entity);
                                }
                            }
                        }
                    }
                }
                return Observable.just(feeds);
            }
        }).compose(RxUtils.schedulers())
                .subscribe(new Consumer<ArrayList<HomeFeedEntity>>() {
                    @Override
                    public void accept(ArrayList<HomeFeedEntity> feeds) throws Exception {
                        MainHomeChildFragmentView mvpView = getmMvpView();
                        // Returns early when getmMvpView() gives null, so no view method is called
                        // in that case.
                        if (mvpView == null) {
                            return;
                        }
                        // Same paging rule as loadDoctorSay: page 0 replaces, later pages append,
                        // and an empty result matters only on page 0.
                        if (feeds.size() > 0) {
                            if (page == 0)
                                mvpView.showFeeds(feeds);
                            else
                                mvpView.appendFeeds(feeds);
                        } else  { //数据为空
                            if (page == 0)
                                showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        handleApiError(e);
                    }
                });
        // The subscription joins the presenter's composite disposable like the doctor-say request.
        getCompositeDisposable().add(disposable);
    }
}
