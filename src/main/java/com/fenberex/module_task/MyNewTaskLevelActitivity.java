/*
 * Shows the user's level page: a scrolling list built from three stacked vlayout sub-adapters
 * (header, middle, bottom) under a title bar that fades in as the list scrolls. initView wires the
 * RecyclerView, the delegate adapter and the title views. onRequestData calls loadLevelData, which
 * fetches level info off the main thread, parses responseData into a MyLevelModel with Gson and
 * hands parts of it to each sub-adapter on the main thread. The scroll listener and the click
 * listeners read the title views, so they depend on initView having assigned them.
 */
package com.fenberex.module_task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.MyLevelMissionBean;
import com.fenberex.module_task.adapter.MyNewTaskBottomAdapter;
import com.fenberex.module_task.adapter.MyNewTaskHeaderAdapter;
import com.fenberex.module_task.adapter.MyNewTaskMiddleAdapter;
import com.fenberex.module_task.entity.MyLevelModel;
import com.fenberex.module_task.network.TaskNetworkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/task/my_new_task_level")
public class MyNewTaskLevelActitivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MyNewTaskHeaderAdapter headerAdapter;
    private MyNewTaskBottomAdapter bottomAdapter;
    private MyNewTaskMiddleAdapter middleAdapter;
    /**
     * Sub-adapters in the order they are added in initView; the delegate adapter lays them out in
     * list order, so header, middle, bottom is also the on-screen order.
     */
    final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Created with this activity as context; the delegate adapter and the scroll listener share
     * this one instance, and the listener reads its offset.
     */
    private VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    private SmartRefreshLayout refreshLayout;
    /**
     * Maps the list's offset from the top to a title-bar alpha: the offset divided by the bar's
     * measured height, capped at 1. With a 120px bar, an offset of 60 gives 0.5, and any offset
     * from 120 up gives full opacity.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // fade the title bar in as the list scrolls away from the top
            float titleHeight = titleBar.getMeasuredHeight();
            float scrollY = layoutManager.getOffsetToStart();
            float alpha = scrollY / titleHeight;
            if (alpha > 1f) {
                alpha = 1f;
            }
            // At the very top alpha is also 0, so only this branch runs: a transparent bar, a
            // hidden centre title and top view, and white icons and text.
            if (scrollY == 0) {
                titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                topView.setAlpha(0);
                rightText.setTextColor(getResources().getColor(R.color.white));
                titleBar.setAlpha(1);
                centerText.setAlpha(0);
                leftImage.setImageResource(R.drawable.top_white_b);
            }
            // Any offset past the top switches to dark icons on a white bar, whose opacity follows
            // alpha together with the centre title and the top view.
            if (alpha > 0) {
                leftImage.setImageResource(R.drawable.top_back_b);
                rightText.setTextColor(getResources().getColor(R.color.color_333333));
                centerText.setAlpha(alpha);
                titleBar.setBackgroundColor(getResources().getColor(R.color.white));
                titleBar.setAlpha(alpha);
                topView.setAlpha(alpha);
            }
        }
    };
    private RelativeLayout titleBar;
    private ImageView leftImage;
    private SyTextView rightText;
    private SyTextView centerText;
    private View topView;
    private DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
    /**
     * Activity-side copy of the mission list, replaced as a whole on each successful load.
     */
    private List<MyLevelMissionBean> missions = new ArrayList<>();

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        initCallbackView();
        recyclerView.setLayoutManager(layoutManager);
        // A dedicated pool keeps up to 10 recycled views of view type 0 instead of the default
        // limit.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        recyclerView.setAdapter(delegateAdapter);
        headerAdapter = new MyNewTaskHeaderAdapter(context, new LinearLayoutHelper(), 1);
        middleAdapter = new MyNewTaskMiddleAdapter(context, new LinearLayoutHelper());
        bottomAdapter = new MyNewTaskBottomAdapter(context, new LinearLayoutHelper());
        adapters.add(headerAdapter);
        adapters.add(middleAdapter);
        adapters.add(bottomAdapter);
        delegateAdapter.setAdapters(adapters);
        titleBar = findViewById(R.id.title_layout_rl);
        topView = findViewById(R.id.top_view);
        leftImage = findViewById(R.id.img_left);
        rightText = findViewById(R.id.tv_right);
        centerText = findViewById(R.id.tv_center);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first load goes through the inherited onRefreshData; this activity supplies the
        // request itself through onRequestData.
        onRefreshData();
    }

    @Override
    public void onRequestData() {
        loadLevelData();
    }

    public void loadLevelData() {
        // getLevelInfo runs on the io scheduler and the result is delivered on the main thread, so
        // the adapters are only touched from the UI thread. getJSONObject throws when responseData
        // is absent, and that exception reaches the error consumer, which shows the load-failure
        // state.
        Disposable levelDispose = TaskNetworkHelper.getInstance().getLevelInfo("0").flatMap(new Function<JSONObject, ObservableSource<MyLevelModel>>() {
            @Override
            public ObservableSource<MyLevelModel> apply(JSONObject jsonObject) throws Exception {
                if (jsonObject != null) {
                    JSONObject levelObject = jsonObject.getJSONObject("responseData");
                    if (levelObject != null) {
                        Gson gson = new Gson();
                        MyLevelModel levelModel = gson.fromJson((levelObject.toString()), MyLevelModel.class);
                        return Observable.just(levelModel);
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyLevelModel>() {
            @Override
            public void accept(MyLevelModel levelModel) throws Exception {
                // Each adapter gets its own slice of the model and is notified separately: the
                // header takes the whole model, the bottom the mission list, and the middle the
                // model plus its privilege list.
                if (levelModel != null) {
                    showSuccess();
                    missions.clear();
                    missions.addAll(levelModel.mission);
                    headerAdapter.setLevelModel(levelModel);
                    headerAdapter.notifyDataSetChanged();
                    bottomAdapter.setMissions(levelModel.mission);
                    bottomAdapter.notifyDataSetChanged();
                    middleAdapter.setLevelModel(levelModel);
                    middleAdapter.setPrivileges(levelModel.privilegelist);
                    middleAdapter.notifyDataSetChanged();
                } else {
                    showEmpty();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showLoadingFail();
            }
        });
        // Registered with the inherited composite disposable so this subscription is tracked along
        // with the activity's others.
        getCompositeDisposable().add(levelDispose);
    }

    @Override
    protected void setListener() {
        leftImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        rightText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the level rules page in the shared web screen, using the H5 base URL for
                // the /level/level path.
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getH5Url("/level/level")).navigation(context);
            }
        });
        // The listener reads titleBar and the other title views, so initView must have assigned
        // them before scrolling starts.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_new_task_level_actitivity;
    }
}
