/*
 * Handles the home-page data reply for one page index. It marks loading as finished, keeps the raw
 * responseData string on the fragment and parses it into a MainPageModel. Independently of that
 * result, it may queue a prompt about an unfinished live session, based on static Constant fields.
 * On a null model it shows a toast and reports failure. Otherwise it records the page index,
 * rebuilds the fragment's data set and, for index 0, configures the pull-down "second floor"
 * header and caches the response.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.header.MainPageHomeHeader;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.Constant;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

class MainPageDataConsumer implements Consumer<JSONObject> {

    private final MainPageFragment fragment;
    private final int pageIndex;

    MainPageDataConsumer(MainPageFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }


    @Override
    public void accept(JSONObject jsonObject) throws Exception {
        /* 网络请求成功。*/
        fragment.onLoadingSucc();
        // getString throws when responseData is missing, and accept declares Exception, so such a
        // reply ends here before any state below is touched.
        fragment.jsonData = jsonObject.getString("responseData");


        fragment.model = JSON.parseObject(fragment.jsonData, MainPageModel.class);


        // The prompt is queued when Constant.deviceId is non-empty and not "0", and versionName is
        // not "1". Cancelling only dismisses it, which leaves these fields set so the prompt can
        // appear again on the next reply.
        if (!TextUtils.isEmpty(Constant.deviceId) && !"0".equals(Constant.deviceId) && !"1".equals(Constant.versionName)) {//有未结束的直播
            AlertDialogQueueUtil.showCommonDialogWithButtons(fragment.getActivity(),
                    "亲爱的,你有1个尚未结束的直播,是否继续?", "取消", "继续直播",
                    (dialog, which) -> AlertDialogQueueUtil.dismissCurrent(),
                    (dialog, which) -> {
                        // Opens the live page with deviceId as zhibo_id, then clears the four
                        // Constant fields so the prompt is not shown again.
                        new Router("/app/live_details").build().withString("zhibo_id", Constant.deviceId).navigation(fragment.context);
                        Constant.deviceId = "";
                        Constant.clientKey = "";
                        Constant.imei = "";
                        Constant.versionName = "";
                        AlertDialogQueueUtil.dismissCurrent();
                    }, false);
        }
        // This check runs after the prompt, so a reply that fails to parse can still trigger the
        // live-session dialog.
        if (fragment.model == null) {
            ToastUtils.showShortToast(fragment.context, R.string.net_weak2);
            fragment.onLoadFail();
            return;
        }
        // The fragment's index changes only after a usable model arrives, so a failed load keeps
        // the previous page index.
        fragment.index = pageIndex;
        fragment.genDataSet();

        String target;
        String advertisementKey;

        if (fragment.index == 0) {
            // Because && binds tighter than ||, this is true when second_floor is null or when all
            // five of its fields are empty.
            boolean advNoData = fragment.model.second_floor == null ||
                    TextUtils.isEmpty(fragment.model.second_floor.normal_photo) &&
                    TextUtils.isEmpty(fragment.model.second_floor.x_photo) &&
                    TextUtils.isEmpty(fragment.model.second_floor.target) &&
                    TextUtils.isEmpty(fragment.model.second_floor.title) &&
                    TextUtils.isEmpty(fragment.model.second_floor.url_type);
            if (fragment.model.second_floor != null && !advNoData) {
                //二楼下拉刷新
                if (fragment.mFragments.get(0) != null && ((MainPageHomeFragment) fragment.mFragments.get(0)).twoLevelHeader != null) {
                    ((MainPageHomeFragment) fragment.mFragments.get(0)).twoLevelHeader.setEnableTwoLevel(true);
                    ((MainPageHomeFragment) fragment.mFragments.get(0)).secondFloorModel = fragment.model.second_floor;
                }
                // These header texts are static, so they change the wording of every
                // MainPageHomeHeader, not only this page's.
                MainPageHomeHeader.pullDownText = "下拉刷新·继续下拉有惊喜";
                MainPageHomeHeader.releaseText = "松开刷新·继续下拉有惊喜";
                advertisementKey = Tools.MAIN_ADVERTISEMENT_KEY;
                target = fragment.model.second_floor.normal_photo;
            } else {
                MainPageHomeHeader.pullDownText = "下拉刷新";
                MainPageHomeHeader.releaseText = "松开刷新";
                target = "";
                advertisementKey = Tools.MAIN_ADVERTISEMENT_KEY;
            }

            // Both branches use the same key, so a reply without second-floor content overwrites
            // any stored photo URL with an empty string.
            SharedPreferenceUtils.putString(fragment.context, advertisementKey, target);

            if (!TextUtils.isEmpty(fragment.jsonData)) {
                // The raw JSON is cached under "homecache" only for page 0 and only when
                // non-empty.
                SharedPreferenceUtils.putString(fragment.context, "homecache", fragment.jsonData);
            }
        }


    }
}
