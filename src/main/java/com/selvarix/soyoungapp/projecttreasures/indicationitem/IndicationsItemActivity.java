/*
 * Shows the items suited to one indication. The id and name come from a VIEW deep link's query or
 * from intent extras, one IndicationsItemRequest loads the data, and its listener fills the header
 * text, the title and the adapter. onCreate runs initView before initData because the listener
 * writes to headerTv and commonHeader, which must already exist. The right header icon opens
 * search, and every resume sends a page-view statistic.
 */
package com.selvarix.soyoungapp.projecttreasures.indicationitem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.second.ProjectSecondTabAdapter;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;
import com.selvarix.soyoungapp.widget.CommonHeader;

@Route(path = "/app/indications_item")
public class IndicationsItemActivity extends BaseAppCompatActivity {
    private CommonHeader commonHeader;
    private ListView listView;
    private ProjectSecondTabAdapter adapter;
    private String menu2Id;
    private String name;
    private SyTextView headerTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indication_item);
        initIntent();
        initView();
        initData();
        addListener();
    }

    @Override
    protected int getContentID() {
        return R.id.list;
    }

    private void initIntent() {
        Intent intent = getIntent();
        // A VIEW action means the activity was opened from a URI, so id and name are read as query
        // parameters; otherwise they come from extras as put by startApplyItemActivity. Either may
        // be null if absent.
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = getIntent().getData();
            menu2Id = uri.getQueryParameter("id");
            name = uri.getQueryParameter("name");
        } else {
            menu2Id = intent.getStringExtra("id");
            name = intent.getStringExtra("name");
        }
    }

    private void initView() {
        commonHeader = (CommonHeader) findViewById(R.id.topBar);
        commonHeader.setRightImage(R.drawable.top_search_b);
        commonHeader.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.indication_list_view);
        // The header is added before setAdapter, which ListView required before API level 19.
        View header = LayoutInflater.from(context).inflate(R.layout.indication_list_header, null);
        headerTv = (SyTextView) header.findViewById(R.id.syTextView5);
        listView.addHeaderView(header);
        adapter = new ProjectSecondTabAdapter(context);
        adapter.setType("0");
        listView.setAdapter(adapter);
    }

    private void initData() {
        // Sends the screen's only request; menu2Id may be null if neither the link nor the extras
        // supplied it.
        sendRequest(new IndicationsItemRequest(menu2Id, listener));
    }

    private void addListener() {
        commonHeader.setRightImageListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the search screen with default_position set to 4.
                new Router("/app/search_main")
                        .build()
                        .withInt("default_position", 4)
                        .navigation(context);
            }
        });
    }

    /**
     * 相关适应症项目data
     */
    public static void startApplyItemActivity(Context context, String id, String name) {
        // Navigates to the route this class declares, passing id and name as extras that
        // initIntent reads.
        new Router("/app/indications_item")
                .build()
                .withString("id", id)
                .withString("name", name)
                .navigation(context);
    }


    HttpResponse.Listener<ProjectSecondTabBaseBean> listener = new HttpResponse.Listener<ProjectSecondTabBaseBean>() {

        @Override
        public void onResponse(HttpResponse<ProjectSecondTabBaseBean> response) {
            // A failed or empty response leaves the screen with an empty list and no title; only a
            // success fills the header, the title and the rows.
            if (response.isSuccess() && response.result != null) {
                ProjectSecondTabBaseBean resultModel = response.result;
                // The header text is the indication name followed by a fixed suffix, and the same
                // name becomes the title.
                headerTv.setText(resultModel.indications_name + "的用户适合项目");
                commonHeader.setMiddleText(resultModel.indications_name);
                adapter.setData(resultModel.item_list);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The page statistic uses the activity's simple class name, the current user key and an
        // empty extras array, and it is sent on every resume.
        statisticBuilder.setPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt(new String[]{});
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
