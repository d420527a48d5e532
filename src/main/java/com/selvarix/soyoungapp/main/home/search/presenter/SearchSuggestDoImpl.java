/*
 * Handles a tap on a search suggestion or recommendation entry held in a SearchLinkPageListModel.
 * suggestLinks first saves the entry to history through the view. A sug entry is then posted as a
 * SearchSugEvent on the default EventBus and goes no further. Any other entry may log a click
 * statistic. It is then routed by its type string to a doctor page, a hospital page, the face
 * router path or back to the view.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.event.SearchSugEvent;
import com.selvarix.soyoungapp.main.home.search.SearchMainActivity;
import com.selvarix.soyoungapp.main.home.search.view.ISuggestView;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索---推荐结果处理
 */

public class SearchSuggestDoImpl implements ISearchSuggestDo {

    private ISuggestView view;

    /**
     * One builder is kept for the instance and set up again before each click statistic is built.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public SearchSuggestDoImpl(ISuggestView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void suggestLinks(Context context, int itemPosition, SearchLinkPageListModel boardListModel) {

        // History is saved before the sug check, so both sug and non-sug entries are recorded.
        view.suggestHistorySave(boardListModel);

        if (boardListModel.isSug) {
            EventBus.getDefault().post(new SearchSugEvent(boardListModel));
            return;
        }

        // Statistics are sent only when realteType is empty; since sug entries returned above,
        // sug_type here is always "1".
        if (TextUtils.isEmpty(boardListModel.realteType)) {
            statisticBuilder.setEventName("search_recommend_click").setEventParams("type",boardListModel.type,"sug_type",boardListModel!=null && boardListModel.isSug?"0":"1").setEventFlag("1");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            TongJiUtils.onEvent("home.HotwordsClick");
        }
        // At position 0 in SearchMainActivity, type "1" goes to suggestOthersDo. Elsewhere, "1"
        // reaches the final else, which calls the same method.
        if (itemPosition == 0 && (context instanceof SearchMainActivity)) {
            if ("1".equals(boardListModel.type)) {
                view.suggestOthersDo(boardListModel);
            } else if ("2".equals(boardListModel.type)) {
                // Type "2" needs doctor to be set and type "3" needs hospital, because their ids
                // are read directly.
                DoctorProfileActivity.launch(context, String.valueOf(boardListModel.doctor.id), "");
            } else if ("3".equals(boardListModel.type)) {
                HospitalDetailActivity.start(context, String.valueOf(boardListModel.hospital.id), "");
            } else if ("6".equals(boardListModel.type)) {
                new Router("/face/face_index").build().navigation(context);
            } else {
                view.suggestOthersDo(boardListModel);
            }
        } else if ("2".equals(boardListModel.type)) {
            DoctorProfileActivity.launch(context, String.valueOf(boardListModel.doctor.id), "");
        } else if ("3".equals(boardListModel.type)) {
            HospitalDetailActivity.start(context, String.valueOf(boardListModel.hospital.id), "");
        } else if ("6".equals(boardListModel.type)) {
            new Router("/face/face_index").build().navigation(context);
        } else {
            view.suggestOthersDo(boardListModel);
        }
    }

    @Override
    public void suggestLinksDefault(Context context, SearchLinkPageListModel boardListModel) {
        // Delegates with position 0, so a SearchMainActivity context takes the first-position
        // routing.
        suggestLinks(context, 0, boardListModel);
    }
}
