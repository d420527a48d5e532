/*
 * Shows the user's task level page as one vertical list stacked from three section adapters: a
 * header card, a horizontal privilege strip and a mission list. Views and adapters are wired in
 * onCreate before the first request, because the response handler writes into all three adapters
 * and the refresh layout. Each successful response is handed to every section, which are then
 * refreshed; a failure shows a weak-network toast. Scrolling fades the title bar from transparent
 * to white in proportion to how far the list has moved from its start.
 */
package com.selvarix.soyoungapp.task.newtask;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.task.MyLevelMissionBean;
import com.selvarix.soyoungapp.model.task.MyLevelModel;
import com.selvarix.soyoungapp.net.MyTaskLevelRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/app/my_new_task_level")
public class MyNewTaskLevelActitivity extends BaseAppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Built in a field initializer with this activity, and shared with the delegate adapter
     * created on the next line.
     */
    private VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    private DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
    /**
     * The order added here is the on-screen order: header, then middle, then bottom.
     */
    final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private MyNewTaskHeaderAdapter headerAdapter;
    private MyNewTaskBottomAdapter bottomAdapter;
    private MyNewTaskMiddleAdapter middleAdapter;
    private ImmersionBar immersionBar;
    private List<MyLevelMissionBean> missions = new ArrayList<>();

    private RelativeLayout titleLayout;
    private View topView;
    private ImageView leftImage;
    private SyTextView rightText;
    private SyTextView centerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_task_level_actitivity);
        context = this;
        initViews();
        onLoading();
        // Page 0 marks a first load, which clears the held missions before adding.
        loadData(0);
        bindListeners();
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 10);
        recyclerView.setAdapter(delegateAdapter);
        // The header always reports one row; the middle and bottom sections report rows only once
        // their data is set.
        headerAdapter = new MyNewTaskHeaderAdapter(context, new LinearLayoutHelper(), 1);
        middleAdapter = new MyNewTaskMiddleAdapter(context, new LinearLayoutHelper());
        bottomAdapter = new MyNewTaskBottomAdapter(context, new LinearLayoutHelper());
        adapters.add(headerAdapter);
        adapters.add(middleAdapter);
        adapters.add(bottomAdapter);
        delegateAdapter.setAdapters(adapters);

        titleLayout = this.findViewById(R.id.title_layout);
        topView = findViewById(R.id.top_view);
        leftImage = findViewById(R.id.img_left);
        rightText = findViewById(R.id.tv_right);
        centerText = findViewById(R.id.tv_center);

    }

    private void bindListeners() {
        leftImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        rightText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common")
                        .build()
                        .withString("url", AppBaseUrlConfig.getInstance().buildUrl("/level/level")).navigation(context);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The fade spans one title-bar height: a 120-pixel bar scrolled 60 pixels from the
            // start gives alpha 0.5, and any offset past 120 is clamped to 1.
            float titleLayoutHeight = titleLayout.getMeasuredHeight();
            float alpha = (float) layoutManager.getOffsetToStart() / (float) titleLayoutHeight;
            alpha = (alpha > 1) ? 1 : alpha;
            // At the very top the bar returns to its transparent look, with the normal icon and a
            // hidden center title.
            if (layoutManager.getOffsetToStart() == 0) {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                topView.setAlpha(0);
                rightText.setTextColor(getResources().getColor(R.color.normal_color));
                titleLayout.setAlpha(1);
                centerText.setAlpha(0);
                leftImage.setImageResource(R.drawable.top_rightbtn_noamal);
            }
            // Any movement from the top switches to the dark back icon and white background, with
            // the bar, status strip and title faded by alpha.
            if (alpha > 0) {
                leftImage.setImageResource(R.drawable.top_back_b);
                rightText.setTextColor(getResources().getColor(R.color.topbar_btn));
                centerText.setAlpha(alpha);
                titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                titleLayout.setAlpha(alpha);
                topView.setAlpha(alpha);
            }
        }


    };

    public void loadData(final int page) {
        sendRequest(new MyTaskLevelRequest(page, new HttpResponse.Listener<MyLevelModel>() {
                    @Override
                    public void onResponse(HttpResponse<MyLevelModel> response) {
                        // Loading state and pull-to-refresh end on every response, so the spinner
                        // stops on both the failure and success paths.
                        onLoadingSucc();
                        refreshLayout.finishRefresh();
                        if (response == null || !response.isSuccess()) {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                            onLoadFail();
                        } else {
                            // Only page 0 clears; any other page appends to the missions already
                            // held.
                            if (page == 0) {
                                missions.clear();
                            }
                            MyLevelModel model = response.result;
                            missions.addAll(response.result.mission);
                            // Each section gets its data and is notified on its own; the middle
                            // adapter's model and list are both set before its notify so the next
                            // bind sees them together.
                            headerAdapter.setLevelModel(model);
                            headerAdapter.notifyDataSetChanged();
                            bottomAdapter.setMissions(model.mission);
                            bottomAdapter.notifyDataSetChanged();
                            middleAdapter.setLevelModel(model);
                            middleAdapter.setPrivileges(model.privilegelist);
                            middleAdapter.notifyDataSetChanged();
                        }

                    }
                })
        );
    }

    @Override
    protected int getContentID() {
        return R.id.fl_all;
    }

    @Override
    public void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        // Requests dark status-bar text and icons for this page.
        immersionBar.statusBarDarkFont(true, 0.0f).init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only if setStatusBar created it.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
