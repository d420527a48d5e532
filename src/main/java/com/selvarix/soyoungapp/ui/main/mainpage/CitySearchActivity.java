/*
 * Lets the user pick a city either from a province/city picker or from a text search whose results
 * fill a RecyclerView. The picker is filled from a filter request keyed on the district id held by
 * LocationHelper. Both paths end in fixCityClick, which stores the chosen district id and name in
 * shared preferences and on the LocationHelper singleton, posts a CityChangedEvent and closes the
 * screen. Search picks are also moved to the front of a JSON history list kept under
 * "city_history". The search adapter, its layout manager and its select listener are created
 * lazily the first time the search box gains focus.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.common.event.CityChangedEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.net.CitySearchRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.CitySearchAdapter;
import com.selvarix.soyoungapp.ui.main.model.SearchCityListModel;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CommonHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市列表页面
 *
 */
@Route(path = "/app/city_search")
public class CitySearchActivity extends BaseAppCompatActivity {
    /**
     * District id for this screen; seeded from LocationHelper when filter data is requested and
     * overwritten by fixCityClick when a comma-joined id is chosen.
     */
    private String district_id = "";
    private CityPopView city_view;
    private SyEditText title_search;
    private SyTextView search_divider;
    private CommonHeader topbar;
    /**
     * Province/city entries from the last successful filter response; cleared and refilled in
     * place each time, then handed to city_view.
     */
    final List<ProvinceListModel> cityList = new ArrayList<>();

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayout empty_view;
    /**
     * Flattened search results, shared with CitySearchAdapter by reference, so the list is only
     * ever cleared and refilled in place, never replaced.
     */
    private List<SearchCityListModel> searchList = new ArrayList<>();
    private CitySearchAdapter adapter = null;

    @Override
    protected int getContentID() {
        return R.id.city_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // getCityData because the filter response writes into city_view.
        setContentView(R.layout.activity_city_search);
        getIntentData();
        // 初始化view
        initView();
        // 加载页面数据
        getCityData();
    }

    /**
     * The district id is applied only when id contains a comma: the second comma-separated part is
     * taken, so "12,345" gives "345", which is saved with name and announced by a
     * CityChangedEvent. An id without a comma changes nothing, yet the keyboard is still hidden
     * and the screen still closes.
     */
    final void fixCityClick(String id, String name) {
        if (id.contains(",")) {
            district_id = id.split(",")[1];

            saveSharedPreferenceLocation(name, district_id);
            //切换城市
            EventBus.getDefault().post(new CityChangedEvent());
        }

        Tools.hideInputWindow(this, title_search);
        finish();
    }

    /**
     * 获取城市筛选数据
     */
    private void getCityData() {
        // Shows the loading state, then requests filter data for the located district; success
        // refills the picker, while a null or failed response only shows a weak-network toast.
        onLoading();
        // 定位出来的区id
        district_id = LocationHelper.getInstance().districtId;
        // 请求城市筛选接口
        sendRequest(new YueHuiFilterRequest(district_id, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                // Loading ends on every response, before the result is checked.
                onLoadingSucc();
                if (null != response && response.isSuccess()) {
                    YuehuiFilterModel model = response.result;
                    if (model != null) {
                        cityList.clear();
                        cityList.addAll(model.getCity());
                        city_view.setProvinceData(context, cityList, true);

                        // Each index whose selected flag is "1" is passed to setDefaultSelect in
                        // ascending order.
                        for (int i = 0; i < cityList.size(); i++) {
                            if ("1".equals(cityList.get(i).getSelected())) {
                                city_view.setDefaultSelect(i);
                            }
                        }
                    }
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                }
            }
        }));
    }

    private void getIntentData() {

    }


    /**
     * Sends the typed text as a search and flattens the result tree into searchList. Each
     * top-level entry is added with names equal to its own name and is followed directly by its
     * children, whose names is "child,parent", so a child "A" under "B" gets names "A,B". Only the
     * adapter's notification shows the new rows.
     */
    private void getSearchData(final String filter) {
        // 请求数据
        sendRequest(new CitySearchRequest(filter, new HttpResponse.Listener<List<SearchCityListModel>>() {
            @Override
            public void onResponse(HttpResponse<List<SearchCityListModel>> response) {
                if (null != response && response.isSuccess()){
                    // Cleared before the size check, so an empty or null result leaves an empty
                    // list and shows empty_view.
                    searchList.clear();
                    if (response.result != null && response.result.size() > 0){
                        empty_view.setVisibility(View.GONE);
                        for (int i = 0; i < response.result.size(); i++) {
                            SearchCityListModel model = new SearchCityListModel();
                            model.id = response.result.get(i).id;
                            model.level = response.result.get(i).level;
                            model.name = response.result.get(i).name;
                            model.names = response.result.get(i).name;
                            searchList.add(model);
                            if (response.result.get(i).child != null && response.result.get(i).child.size() > 0){
                                for (int j = 0; j < response.result.get(i).child.size(); j++) {
                                    SearchCityListModel childModel = new SearchCityListModel();
                                    childModel.id = response.result.get(i).child.get(j).id;
                                    childModel.level = response.result.get(i).child.get(j).level;
                                    childModel.name = response.result.get(i).child.get(j).name;
                                    childModel.names = response.result.get(i).child.get(j).name + "," + response.result.get(i).name;
                                    searchList.add(childModel);
                                }
                            }
                        }
                        // Notified once, after the whole flattened list is built.
                        adapter.notifyDataSetChanged();
                    } else {
                        empty_view.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a null or failed response searchList keeps its previous rows and only a
                    // toast is shown.
                    ToastUtils.showShortToast(context, R.string.net_weak);
                }
            }
        }));
    }

    /**
     * 初始化view
     */
    private void initView() {

        // 初始化view
        title_search = (SyEditText) findViewById(R.id.title_search);
        search_divider = (SyTextView) findViewById(R.id.search_divider);

        topbar = (CommonHeader) findViewById(R.id.topbar);
        topbar.setMiddleText("城市列表");
        topbar.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The keyboard is hidden before finishing, as in fixCityClick.
                Tools.hideInputWindow(CitySearchActivity.this, title_search);
                finish();
            }
        });

        city_view = (CityPopView) findViewById(R.id.city_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);

        // Captured so the anonymous select listener below can call fixCityClick on this activity.
        final CitySearchActivity activity = this;
        title_search.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus logs a search event and swaps the picker for the result list; losing
            // focus changes nothing.
            if (hasFocus) {
                // 点击打点
                StatisticModel statisticBuilder = FenberexStatisticHelper.getInstance().setFlag("0").setEventName("choose_location:search").setEventParams().build();

                FenberexStatistic.getInstance().track(statisticBuilder);
                city_view.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                search_divider.setVisibility(View.GONE);

                // Runs only on the first focus, so the adapter, layout manager and select listener
                // are each set up once.
                if (adapter == null){
                    mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(mLayoutManager);
                    adapter = new CitySearchAdapter(context, searchList);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnSelectListener(new CitySearchAdapter.OnSelectListener() {
                        @Override
                        public void getValue(String id, String names) {
                            // Records the pick before applying it: the stored "city_history" JSON
                            // is parsed, any entry with the same district id is removed, and a new
                            // entry is inserted at index 0, so a repeated pick moves to the front
                            // instead of appearing twice. Any exception inside the try skips the
                            // history update, but fixCityClick still runs afterwards.
                            List<ProvinceListModel> dataList = new ArrayList<>();
                            String jsonCarData = "";
                            try{
                                jsonCarData = SharedPreferenceUtils.getString3(context,"city_history");
                                dataList = JSON.parseArray(jsonCarData,ProvinceListModel.class);
                                String d_id = "";
                                // Same rule as fixCityClick: d_id is the second comma-separated
                                // part; without a comma it stays as initialised.
                                if (id.contains(",")) {
                                    d_id = id.split(",")[1];
                                }
                                ProvinceListModel model = new ProvinceListModel();
                                model.setId(d_id);
                                model.setName(names);

                                if (dataList != null && dataList.size() > 0){
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (d_id.equals(dataList.get(i).getId())){
                                            // Only the first match is removed; the break also
                                            // avoids walking a list whose indexes just shifted.
                                            dataList.remove(i);
                                            break;
                                        }
                                    }
                                }
                                // A null parse result is replaced with an empty list so the new
                                // entry can still be stored.
                                if(dataList==null){
                                    dataList = new ArrayList<>();
                                }
                                dataList.add(0,model);
                                String json = JSON.toJSONString(dataList);
                                SharedPreferenceUtils.putString(context,"city_history",json);
                            }catch (Exception e){

                            }
                            activity.fixCityClick(id, names);
                        }
                    });
                }
            }
        });

        title_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit with non-empty text sends its own search request; clearing the text
                // empties the list, and the adapter is notified only if it has been created.
                if (!TextUtils.isEmpty(s.toString())){
                    getSearchData(s.toString());
                } else {
                    searchList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // 选择城市后的回调
        city_view.setOnSelectListener(new CityPopView.OnSelectListener() {
            @Override
            public void getValue(String value, String name) {
                // Picker selections go straight to fixCityClick without touching the search
                // history.
                fixCityClick(value, name);
            }
        });

    }

    /**
     * 保存定位的城市和ID
     */
    private void saveSharedPreferenceLocation(String name, String id) {

        // 城市名
        SharedPreferenceUtils.putString(context, "selected_city", name);
        // 城市id
        SharedPreferenceUtils.putString(context, "district_id", id);

        // Updated in memory as well, so getCityData reads the new district id from LocationHelper
        // without going back to preferences.
        LocationHelper.getInstance().selectedCity = name;
        LocationHelper.getInstance().districtId = id;
    }


}
