/*
 * An activity routed at "/app/item_detail" that lists the products of one item. onCreate sets up
 * the top bar and list, reads type and item_id, and sends one request with both values. On a
 * successful reply the title becomes "<category label>-<item name>". The list then shows either an
 * empty-state message or a ProjectDrugsSecondAdapter list, and a page statistic is tracked.
 * getTypeName turns type into the label and also sets nativeType, which the statistic needs, so it
 * runs before pageStatistic in the reply handler.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.ProjectDrugsSecondRequest;
import com.selvarix.soyoungapp.projecttreasures.main.base.ProdTypeUtils;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectDrugSecondBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.ProjectDrugsSecondAdapter;

import java.util.HashMap;

@Route(path = "/app/item_detail")
public class ItemDetailActivity extends BaseActivity {

    private ProjectDrugsSecondAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private TopBar mTopBar;

    private String name = "";
    /**
     * getParams_2 always overwrites these defaults with the intent's values, which are null when
     * the extra is absent.
     */
    private String item_id = "506";
    private String type = "1";
    private String forServerType = "";
    /**
     * Filled by getTypeName and read by pageStatistic; it stays empty until getTypeName has run
     * with type "1", "2" or "4".
     */
    private String nativeType = "";

    @Override
    protected int getContentID() {
        return R.id.recyclerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        initViews();
        // Must run before getData, because the request reads item_id and type.
        getParams_2();
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        map.put("type", type);
        ProjectDrugsSecondRequest request = new ProjectDrugsSecondRequest(map, new HttpResponse.Listener<ProjectDrugSecondBean>() {
            @Override
            public void onResponse(HttpResponse<ProjectDrugSecondBean> response) {
                // Only a successful response updates the screen.
                if (response.isSuccess()) {
                    // This getTypeName call is the one that sets nativeType for pageStatistic
                    // below. For example, type "2" gives the drug label and nativeType "1".
                    mTopBar.setCenterTitle(getTypeName() + "-" + (response.result == null ? "" : response.result.getItem_name()));
                    // A null result, a null product list or an empty product list all lead to the
                    // no-data state, with the label appended to the message.
                    if (response.result == null || response.result.getProduct_list() == null || response.result.getProduct_list().size() == 0) {
                        onLoadNoData("没有" + getTypeName());
                    } else {
                        mAdapter = new ProjectDrugsSecondAdapter(context, response.result.getProduct_list(), type);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    // The statistic is tracked on the empty path and the list path alike.
                    pageStatistic(response.result == null ? "" : response.result.getItem_name());
                }
            }
        });
        HttpManager.send(request);
    }

    /**
     * Query parameters from the launch URI take priority over extras; when a URI is present but
     * lacks a parameter, that field becomes null.
     */
    private void getParams_2() {
        Uri uri = getIntent().getData();
        type = getIntent().getStringExtra("type");
        item_id = getIntent().getStringExtra("item_id");
        if (uri != null) {
            type = uri.getQueryParameter("type");
            item_id = uri.getQueryParameter("item_id");
        }
    }

    /**
     * A null or empty type is written back as "1". The mapping is 1→3, 2→1 and 4→4 for nativeType.
     * Any other type returns an empty title and leaves nativeType as it was.
     */
    private String getTypeName() {
        String title = "";
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        switch (type) {
            case "1":
                title = getString(R.string.project_menu2list_instrument);
                nativeType = "3";
                break;
            case "2":
                title = getString(R.string.project_menu2list_drug);
                nativeType = "1";
                break;
            case "4":
                title = getString(R.string.project_menu2list_material);
                nativeType = "4";
                break;
            default:
                break;

        }
        return title;
    }

    private void initViews() {
        mTopBar = findViewById(R.id.topBar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sends item_id, the item name and nativeType, after converting it through ProdTypeUtils, to
     * the statistics library using the inherited statisticBuilder.
     */
    private void pageStatistic(String content) {
        statisticBuilder.setCurrentPage("related_canon", LoginDataCenterController.getInstance().userKey)
                .setPageParams("id", item_id, "content", content, "type", ProdTypeUtils.nativeToMDType(nativeType));
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

}
