/*
 * Shows a two-pane picker of regional circles: a left list of provinces headed by a synthetic
 * municipality entry, and a right list of cities for the selected left entry. onCreate starts
 * GetZoneCityTask with "all", and both lists and their adapters are built only in its handler
 * callback, after ZoneCityUtils.provinces has been filled. Tapping a left row swaps the right
 * list's contents in place, so the right adapter keeps its backing list. Tapping a right row opens
 * the zone detail route for that city id with team_type "3" and closes this screen. Selection
 * flags live on the CityModel objects themselves, which is why onPause clears them.
 */
package com.selvarix.soyoungapp.ui.main.zone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CityModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.beauty.task.GetZoneCityTask;
import com.selvarix.soyoungapp.utils.ZoneCityUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 地区圈子
 */
@Route(path = "/app/zone_city_select")
public class ZoneCitySelectActivity extends BaseActivity {
    Context context;
    TopBar topBar;

    SyButton submit;
    SyTextView tv_jump;
    /**
     * Both lists stay null until the task's handler runs. The ListViews have no adapter until
     * then, so the item listeners cannot fire earlier.
     */
    List<CityModel> leftList;
    List<CityModel> rightList;
    ListView left;
    ListView right;

    ZoneCitySelectAdapter adapterLeft;
    ZoneCitySelectAdapter adapterRight;

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.zone_city_select);
        topBar.setLeftImg(context.getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        left.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks exactly one left row as selected and clears every right selection before
                // the right list is rebuilt.
                leftList.get(position).setSelected(true);
                for (int i = 0; i < leftList.size(); i++) {
                    if (i != position) {
                        leftList.get(i).setSelected(false);
                    }
                }
                for (int i = 0; i < rightList.size(); i++) {
                    rightList.get(i).setSelected(false);
                }
                adapterLeft.notifyDataSetChanged();
                rightList.clear();
                // Position 0 is the synthetic entry with id 0 added in onCreate, so it gets the
                // fixed municipality list from genCityData instead of a lookup by id. Any other
                // position loads the cities for that province's id. clear plus addAll keeps the
                // same list object the right adapter was built on.
                rightList.addAll(position == 0 ? genCityData() : ZoneCityUtils.getCity(context, leftList.get(position).getId()));
                adapterRight.notifyDataSetChanged();
            }
        });
        right.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                rightList.get(position).setSelected(true);
                for (int i = 0; i < rightList.size(); i++) {
                    if (i != position) {
                        rightList.get(i).setSelected(false);
                    }
                }
                adapterRight.notifyDataSetChanged();
                // The city id becomes a string by appending it to "", so an id of 9 is passed as
                // "9".
                new Router("/app/zone_detail").build().withString("team_type", "3").withString("city_id", rightList.get(position).getId() + "").navigation(context);
                finish();
            }
        });
    }

    /**
     * Builds a fresh list of four hard-coded municipality entries with fixed ids. Each call
     * returns new CityModel objects, so their selection flags start unset.
     */
    public List<CityModel> genCityData() {
        List<CityModel> list = new ArrayList();
        CityModel cityModel = new CityModel();
        cityModel.setFullname("北京市");
        cityModel.setId(1);
        list.add(cityModel);

        cityModel = new CityModel();
        cityModel.setFullname("上海市");
        cityModel.setId(9);
        list.add(cityModel);

        cityModel = new CityModel();
        cityModel.setFullname("天津市");
        cityModel.setId(2);
        list.add(cityModel);

        cityModel = new CityModel();
        cityModel.setFullname("重庆市");
        cityModel.setId(22);
        list.add(cityModel);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_team_select_layout);
        context = this;
        initView();
        new GetZoneCityTask(context, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A new list is created on each callback, so a second message would replace the
                // lists and adapters rather than append to them.
                leftList = new ArrayList();
                leftList.clear();
                leftList.addAll(ZoneCityUtils.provinces);
                CityModel cityModel = new CityModel();
                cityModel.setFullname("直辖市");
                cityModel.setId(0);
                // Inserted at index 0 ahead of the provinces so that left position 0 maps to
                // genCityData in the left click listener. It is preselected so the initial right
                // list matches it.
                leftList.add(0, cityModel);
                rightList = genCityData();
                leftList.get(0).setSelected(true);
                // The final int argument tells the left adapter (0) apart from the right one (1);
                // its effect lies in ZoneCitySelectAdapter.
                adapterLeft = new ZoneCitySelectAdapter(context, leftList, 0);
                adapterRight = new ZoneCitySelectAdapter(context, rightList, 1);
                left.setAdapter(adapterLeft);
                right.setAdapter(adapterRight);
            }
        }).execute("all");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before the task's handler has created leftList. Only the
        // left flags are reset here.
        for (int i = 0; leftList != null && i < leftList.size(); i++) {
            leftList.get(i).setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page info uses the runtime class's simple name and the current user key before the page
        // view is tracked.
        statisticBuilder.setPageInfo(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).buildExtJson();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
