/*
 * An activity routed at "/app/menu2_list" that lists the entries of one second-level menu.
 * readParams takes the id and title from either a combined "menu2_id_name" value or separate
 * "menu2Id" and "name" values. It reads them from the launch URI for VIEW intents and from extras
 * otherwise, and closes the page when no id is found. The id is then sent in one request whose
 * result feeds a Menu2ListRecyclerAdapter. The top bar's right button opens the compare page for
 * the same id and logs events named from index1 and index2. Each onResume tracks a page view.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.Menu2ListRequest;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.Menu2ListBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.Menu2ListRecyclerAdapter;

import java.util.HashMap;

@Route(path = "/app/menu2_list")
public class Menu2ListActivity extends BaseActivity {

    /**
     * Required; readParams calls finish() when it ends up empty.
     */
    private String menu2_id;
    private String name;
    private Menu2ListRecyclerAdapter mAdapter;
    /**
     * Zero-based positions taken from extras, defaulting to 0; they go to the adapter and, plus
     * one, into the event name.
     */
    private int index1;
    private int index2;

    private RecyclerView mRecyclerView;
    private TopBar mTopBar;

    @Override
    protected int getContentID() {
        return R.id.recyclerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu2list_layout);
        // When readParams fails it has already called finish(); returning here skips view setup and
        // the request.
        if (!readParams()) {
            return;
        }
        initViews();
        getData(menu2_id);
    }

    // 参数无效时关闭页面并返回 false
    private boolean readParams() {
        // The combined "id,name" value takes precedence. For example, "12,abc" gives menu2_id "12"
        // and name "abc", while "12" alone leaves name null.
        Intent intent = getIntent();
        index1 = intent.getIntExtra("index1", 0);
        index2 = intent.getIntExtra("index2", 0);
        String id_name = intent.getStringExtra("menu2_id_name");
        // For VIEW intents the URI value replaces the extra, even when the URI lacks it.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            id_name = getIntent().getData().getQueryParameter("menu2_id_name");
        }
        if (TextUtils.isEmpty(id_name)) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = getIntent().getData();
                menu2_id = uri.getQueryParameter("menu2Id");
                name = uri.getQueryParameter("name");
            } else {
                menu2_id = intent.getStringExtra("menu2Id");
                name = intent.getStringExtra("name");
            }
            // Only the id is checked; a missing name leaves the top bar title null.
            if (TextUtils.isEmpty(menu2_id)) {
                finish();
                return false;
            }
        } else {
            // Text after a second comma is dropped: "1,a,b" gives name "a".
            menu2_id = id_name.split(",")[0];
            if (id_name.split(",").length > 1) {
                name = id_name.split(",")[1];
            }
        }
        return true;
    }

    private void getData(String menu2_id) {
        // Shows the loading state until the response arrives.
        onLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("menu2_id", menu2_id);
        Menu2ListRequest request = new Menu2ListRequest(map, new HttpResponse.Listener<Menu2ListBean>() {
            @Override
            public void onResponse(HttpResponse<Menu2ListBean> response) {
                // Every response builds a new adapter and passes index1, index2 and name along for
                // the rows.
                onLoadingSucc();
                mAdapter = new Menu2ListRecyclerAdapter(context, response.result, index1, index2, name);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.setAdapter(mAdapter);
            }
        });
        HttpManager.send(request);
    }

    private void initViews() {
        mTopBar = findViewById(R.id.topBar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        // name is already set here, because readParams ran before initViews.
        mTopBar.setCenterTitle(name);
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        mTopBar.setRightImg(getResources().getDrawable(R.drawable.top_compare_b));
        mTopBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the compare page for this menu2_id with type "0".
                new Router("/app/compare_first")
                        .build()
                        .withString("id", menu2_id)
                        .withString("type", "0")
                        .navigation(context);
                statisticPKClick(index1, index2);
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page tracks it again.
        pageStatistic();

    }

    private void statisticPKClick(int index1, int index2) {
        // The indexes are made one-based: index1 0 and index2 2 give
        // "Canon.tab1.classification1.3.all.pk".
        TongJiUtils.onEvent("Canon.tab1.classification" + (index1 + 1) + "." + (index2 + 1) + ".all.pk");
        StatisticModel model = FenberexStatisticHelper.createBuilder()
                .setEventType("1")
                .setAction("canon_list:compare_button")
                .build();
        FenberexStatistic.getInstance().track(model);
    }

    private void pageStatistic() {
        // Page views from this screen always report type "4", along with the id and title.
        statisticBuilder.setCurrentPage("canon_list", LoginDataCenterController.getInstance().userKey)
                .setPageParams("id", menu2_id, "content", name, "type", "4");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
