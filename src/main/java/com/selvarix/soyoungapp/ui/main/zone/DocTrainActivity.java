/*
 * Shows a single page of posts for one tag in a vlayout RecyclerView, under a fixed title.
 * onCreate first resolves the tag from a VIEW-scheme URI or from intent extras, then builds the
 * views and requests page 0 with DocTrainRequest. A successful response wraps the returned posts
 * in a new sub-adapter. The accumulated adapter list is then handed to the DelegateAdapter. There
 * is no refresh layout; the tappable loading view is the only way to send the request again.
 */
package com.selvarix.soyoungapp.ui.main.zone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.net.DocTrainRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.zone.adapter.VlayoutKepuFeedAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 医护人员培训
 */

@Route(path = "/app/doc_train")
public class DocTrainActivity extends BaseAppCompatActivity {
    private int index = 0;
    private int range = 20;
    private int has_more = 1;
    private TopBar topBar;
    private RecyclerView recyclerView;
    private LinearLayout loadView;

    private String tag;
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter;

    /**
     * Always appends; nothing in this class clears adapters, so each successful response adds one
     * more block of posts below the earlier ones.
     */
    private void genFeed(List<Post> posts) {
        VlayoutKepuFeedAdapter adapter = new VlayoutKepuFeedAdapter(context, new LinearLayoutHelper(), posts);
        adapters.add(adapter);
    }

    /**
     * On failure the loading view stays visible with a toast so a tap can retry. index is updated
     * only when the response succeeds, and a null result adds nothing.
     */
    private void getData(final int req_index) {
        DocTrainRequest request = new DocTrainRequest(req_index, tag, new HttpResponse.Listener<DiscoverKepuModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverKepuModel> response) {
                onLoadingSucc();
                loadView.setVisibility(View.GONE);
                if (null == response || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                    return;
                }
                index = req_index;
                DiscoverKepuModel model = response.result;
                if (model == null) {
                    return;
                }
                genFeed(model.data);
                delegateAdapter.setAdapters(adapters);
            }
        });
        sendRequest(request);
    }

    /**
     * Must run before getData, because the request is built from tag.
     */
    private void getIntentData() {
        // 处理scheme
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri localUri;
            if (null != (localUri = getIntent().getData())) {
                // For scheme links itemId wins, and item_id is used only when itemId is missing or
                // empty.
                tag = localUri.getQueryParameter("itemId");
                if (TextUtils.isEmpty(tag)) {
                    tag = localUri.getQueryParameter("item_id");
                }
            }
        } else {
            // Later extras override earlier ones: tag, then item_id, then itemId. For example,
            // extras tag="a" and itemId="b" give tag "b". An item_id extra that is present but
            // null still replaces tag.
            tag = getIntent().getStringExtra("tag");
            if (getIntent().hasExtra("item_id")) {
                tag = getIntent().getStringExtra("item_id");
            }
            if (getIntent().hasExtra("itemId")) {
                tag = getIntent().getStringExtra("itemId");
            }
        }
    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("名医访谈");
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        loadView = (LinearLayout) findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // 点击加载动画
                getData(0);
            }
        });

        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置recycledViewPool
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of item view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        // The true flag tells DelegateAdapter that the sub-adapters share item view types.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_kepu_layout);
        getIntentData();
        initView();
        onLoading();
        getData(0);
    }
}
