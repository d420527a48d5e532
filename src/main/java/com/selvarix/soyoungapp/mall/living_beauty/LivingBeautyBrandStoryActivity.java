/*
 * Shows a brand story page for the hospital id passed in the intent. On create, on pull-to-refresh
 * and on a tap on the loading view it sends one request. A successful response with a story
 * rebuilds the list of section adapters that the vlayout DelegateAdapter shows. The info section
 * is added for any story; the development history, video and environment sections are added only
 * when their field is non-empty, in that fixed order. Back press first lets the video player
 * handle it before the page closes.
 */
package com.selvarix.soyoungapp.mall.living_beauty;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyBrandActionAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyBrandEnvirAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyBrandInfoAdapter;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyBrandVideoAdapter;
import com.selvarix.soyoungapp.model.LivingBeautyBrandStoryModel;
import com.selvarix.soyoungapp.net.LivingBeautyBrandStoryRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.widget.CommonHeader;

import java.util.LinkedList;
import java.util.List;

//品牌故事
@Route(path = "/app/living_beauty_brand_story")
public class LivingBeautyBrandStoryActivity extends BaseActivity {
    private CommonHeader header;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout loadingView;
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Section adapters in screen order; rebuilt from scratch on each successful response and
     * handed to delegateAdapter.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private LivingBeautyBrandStoryModel story;
    private String hospitalId = "";
    /**
     * Counter used as the key for per-type limits in recycledViewPool. It is reset to 0 on each
     * rebuild, so a refresh reuses keys 0 to 3 instead of growing past them.
     */
    private int nextViewType = 0;

    /**
     * getStringExtra returns null when the intent has no "hospital_id" extra, which replaces the
     * "" default; the value is sent with each request and with page tracking.
     */
    private void readHospitalId() {
        if (getIntent() != null) {
            hospitalId = getIntent().getStringExtra("hospital_id");
        }
    }

    private void handleResponse(HttpResponse response) {
        // Refresh and loading state end first, whatever the outcome, so the spinner stops on
        // failure too.
        refreshLayout.finishRefresh();
        onLoadingSucc();
        loadingView.setVisibility(View.GONE);
        if (response == null || !response.isSuccess()) {
            ToastUtils.showShortToast(context, R.string.net_weak);
            // On failure the loading view stays visible as the tap target for a retry.
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // The cast relies on the request placing a LivingBeautyBrandStoryModel in result; a
            // null story leaves the sections already shown unchanged.
            story = (LivingBeautyBrandStoryModel) response.result;
            if (story != null) {
                // Without clearing, each refresh would append a second copy of every section.
                adapters.clear();
                nextViewType = 0;
                addInfoAdapter();
                addActionAdapter();
                addVideoAdapter();
                addEnvirAdapter();
                delegateAdapter.setAdapters(adapters);
            }
        }
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.living_beauty_brand_story_activity);
        readHospitalId();
        initViews();
        // Runs after initViews because handleResponse uses refreshLayout, loadingView and
        // delegateAdapter.
        requestStory();
    }

    private void initViews() {
        header = findViewById(R.id.topbar);
        header.setMiddleText("品牌故事");
        header.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.loading);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Load more stays off: the whole story arrives in a single response.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        loadingView = findViewById(R.id.loading);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // A dedicated pool lets each section's view type get its own limit of 5 recycled views.
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestStory();
            }
        });
        loadingView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                requestStory();
            }
        });
    }

    private void requestStory() {
        // The transparent color is passed to onLoading; the request carries hospitalId and calls
        // back handleResponse.
        onLoading(R.color.transparent);
        sendRequest(new LivingBeautyBrandStoryRequest(hospitalId, response -> handleResponse(response)));
    }

    private void addInfoAdapter() {
        // The info section is added first, so after a reset it takes pool key 0.
        recycledViewPool.setMaxRecycledViews(nextViewType++, 5);
        final LivingBeautyBrandInfoAdapter infoAdapter = new LivingBeautyBrandInfoAdapter(context, story,
                new LinearLayoutHelper());
        infoAdapter.setMoreListener(new LivingBeautyBrandInfoAdapter.OnMoreListener() {
            @Override
            public void onMore() {
                // Redraws only this section, then scrolls to overall position 0, where the info
                // section starts.
                infoAdapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(0);
            }
        });
        adapters.add(infoAdapter);
    }

    private void addActionAdapter() {
        // TextUtils.isEmpty is true for null as well as "", so a missing history also hides the
        // section.
        if (TextUtils.isEmpty(story.dev_history)) { //如果发展历程为空，就不显示这个部分
            return;
        }
        recycledViewPool.setMaxRecycledViews(nextViewType++, 5);
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // 10dp top margin converted to pixels to separate this section from the one above.
        helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
        final LivingBeautyBrandActionAdapter actionAdapter = new LivingBeautyBrandActionAdapter(context, story, helper);
        actionAdapter.setMoreListener(new LivingBeautyBrandActionAdapter.OnMoreListener() {
            @Override
            public void onMore() {
                actionAdapter.notifyDataSetChanged();
                // Scrolls to overall list position 1, the item that follows position 0.
                recyclerView.smoothScrollToPosition(1);
            }
        });
        adapters.add(actionAdapter);
    }

    private void addVideoAdapter() {
        if (TextUtils.isEmpty(story.propaganda_film)) { //如果没有视频内容，就不显示这个部分
            return;
        }
        // The key equals the number of sections added before it. For example, with an empty
        // dev_history the video section gets key 1 instead of 2.
        recycledViewPool.setMaxRecycledViews(nextViewType++, 5);
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
        LivingBeautyBrandVideoAdapter adapter = new LivingBeautyBrandVideoAdapter(context, story, helper);
        adapters.add(adapter);
    }

    private void addEnvirAdapter() {
        if (TextUtils.isEmpty(story.service_images)) { //如果环境图为空则不显示这个部分
            return;
        }
        recycledViewPool.setMaxRecycledViews(nextViewType++, 5);
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMarginTop(SystemUtils.dip2px(context, 10.0F));
        LivingBeautyBrandEnvirAdapter adapter = new LivingBeautyBrandEnvirAdapter(context, story, helper);
        adapters.add(adapter);
    }

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the back press; the screen is then forced back
        // to portrait and the action bar restored instead of closing the activity.
        if (JZVideoPlayer.backPress()) {
            JZUtils.scanForActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            JZVideoPlayer.showSupportActionBar(context);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on each resume, not only on first open, with the hospital id as the page
        // parameter.
        statisticBuilder.setCurrentPage("brand_story", LoginDataCenterController.getInstance().userKey).setPageParam("hospital_id", hospitalId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
