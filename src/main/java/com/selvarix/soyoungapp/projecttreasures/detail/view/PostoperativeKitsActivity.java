/*
 * Shows post-operative care stages for one item. It reads the item id from a deep-link URI or an
 * intent extra, requests the care data, and fills a list, a title and a button. onCreate runs
 * getIntentData, initView and getData in that order, because the request and the button both read
 * queryItemId and the response callback writes to views that initView finds. Each response is
 * copied into mList, which the adapter holds by the same reference, so clearing, refilling and
 * notifying it refreshes the rows. Each resume sends a tracking event with the item id.
 */
package com.selvarix.soyoungapp.projecttreasures.detail.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.SugicalCareRequest;
import com.selvarix.soyoungapp.projecttreasures.detail.model.KitsModel;
import com.selvarix.soyoungapp.projecttreasures.detail.view.adapter.PostoperativeKitsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as an ARouter path, so other modules can open this screen by path rather than by
 * class.
 */
@Route(path = "/app/postoperative_kits")
public class PostoperativeKitsActivity extends BaseAppCompatActivity {
    private RecyclerView recyclerView;
    private ImageView back;
    private SyTextView title;
    private SyButton button;
    /**
     * Starts empty and getIntentData overwrites it. The request, the button's web link and the
     * resume tracking event all read it.
     */
    private String queryItemId = "";
    private PostoperativeKitsAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<KitsModel.CareModel> mList = new ArrayList<>();

    /**
     * Sends one care request for queryItemId. onReloadClick calls this again, and each successful
     * run clears the rows and refills them from the newest response.
     */
    private void getData() {
        onLoading();
        SugicalCareRequest request = new SugicalCareRequest(queryItemId, new HttpResponse.Listener<KitsModel>() {
            @Override
            public void onResponse(HttpResponse<KitsModel> response) {
                // Ends the loading state before the response is checked; a bad response then
                // switches to the fail state.
                onLoadingSucc();
                if (response == null || !response.isSuccess()) {
                    onLoadFail();
                    return;
                }
                KitsModel model = response.result;
                // Only errorCode "0" counts as success. A null model leaves the screen as it was
                // and shows no toast.
                if (model != null && "0".equals(model.errorCode)) {
                    mList.clear();
                    List<KitsModel.CareModel> list = model.care_list;
                    // A null or empty name becomes "", so a null name gives the title "术后护理-"
                    // rather than "术后护理-null".
                    if (TextUtils.isEmpty(model.item_name)) {
                        model.item_name = "";
                    }
                    title.setText("术后护理" + "-" + model.item_name);
                    button.setText("查看" + model.item_name + "百科");
                    // Rows are added and the adapter is notified only when the list has at least
                    // one entry. Otherwise a short "no data" toast appears.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(context, "无数据");
                    }
                } else if (model != null) {
                    ToastUtils.showShortToast(context, model.errorMsg);
                }
            }
        });
        sendRequest(request);
    }

    /**
     * For an ACTION_VIEW intent, the id comes from the URI's item_id query parameter. For any
     * other intent, it comes from the item_id string extra.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data == null) {
                // With no URI, the empty default id is kept.
                return;
            }
            queryItemId = data.getQueryParameter("item_id");
        } else {
            // getStringExtra returns null when no item_id extra is present, which replaces the
            // empty default.
            queryItemId = intent.getStringExtra("item_id");
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        back = (ImageView) findViewById(R.id.back);
        title = (SyTextView) findViewById(R.id.title);
        button = (SyButton) findViewById(R.id.button);
        back.setOnClickListener(v -> finish());
        mAdapter = new PostoperativeKitsAdapter(context, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        button.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Builds the item's page URL by appending queryItemId to the main-site path that
                // ends in "item_id=", then opens it through the web_common route.
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + queryItemId).navigation(PostoperativeKitsActivity.this.context);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postoperative_kits);
        // Must run before initView and getData, since the button's link and the request both read
        // queryItemId.
        getIntentData();
        initView();
        getData();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so each return to this screen records a
        // nursing_info event with the user key and item id.
        statisticBuilder.setAction("nursing_info", LoginDataCenterController.getInstance().userKey).setExtraParams("item_id", queryItemId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }
}
