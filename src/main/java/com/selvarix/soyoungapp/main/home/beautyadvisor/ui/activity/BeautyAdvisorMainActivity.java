/*
 * Shows a start screen of six items in a three-column grid, under a top bar that goes from
 * transparent to opaque as the page scrolls. The bar's right action opens the history-list route.
 * A tap on an item or the right action sets clickEnabled false and registers one of the unlock
 * callbacks with BeautyAdvisorInfoUtils. It then navigates only if Tools.isLogin reports a login.
 * buildItems pairs a string array with six drawables and stores them in itemList, which the click
 * handlers index by grid position. start lets other screens open this one by its route.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.BeautyAdvisorItemBean;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.adapter.BeautyAdvisorMainAdapter;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.widget.BeautyAdvisorStepView;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoUtils;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorStatistic;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/beauty_advisor_main")
public class BeautyAdvisorMainActivity extends BaseActivity {

    BeautyAdvisorMainAdapter adapter;
    List<BeautyAdvisorItemBean> itemList;
    private TopBar topBar;
    private BeautyAdvisorStepView stepView;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private ImmersionBar immersionBar;
    /**
     * Shared tap lock for the grid and the right action. Only the unlock callbacks set it back to
     * true.
     */
    private boolean clickEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_advisor_main);
        initViews();
        // The bar starts fully transparent to match scrollY 0. mutate() lets this drawable's alpha
        // change without touching other users of the same drawable state.
        topBar.getBackground().mutate().setAlpha(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BeautyAdvisorStatistic.logConsultationGoals(statisticBuilder);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.common_header);
        stepView = (BeautyAdvisorStepView) findViewById(R.id.step_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        adapter = new BeautyAdvisorMainAdapter(buildItems());
        adapter.setOnItemClickListener(this::onItemClickAlt);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 向下滚动，scrollY变大
                LogUtils.e("=======scrollY===" + scrollY + "========oldScrollY=====" + oldScrollY);
                // Alpha grows linearly over the first 50 pixels. scrollY 25 gives (int)(255*25/50)
                // = 127, 50 gives 255, and anything above 50 stays at 255.
                if (scrollY == 0) {
                    topBar.getBackground().mutate().setAlpha(0);
                } else if (scrollY <= 50) {
                    topBar.getBackground().mutate().setAlpha((int) (255f * scrollY / 50f));
                } else {
                    topBar.getBackground().mutate().setAlpha(255);
                }

            }
        });
        topBar.setRightText(R.string.beauty_advisor_right);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_white_b));
        topBar.setLeftClick(this::onBackClick);
        topBar.setRightTextColor(ContextCompat.getColor(context, R.color.white));
        topBar.setTopBarBg(ContextCompat.getColor(context, R.color.transparent));
        topBar.setRightClick(this::onRightClick);
        topBar.hideTopBarLine();
        // Marks step 1 as the selected step.
        stepView.setStepSelected(1);
        adapter = new BeautyAdvisorMainAdapter(buildItems());
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.0f).init();
    }

    private void onBackClick(View view) {
        finish();
    }

    private List<BeautyAdvisorItemBean> buildItems() {
        // itemList is replaced on every call, so the click handlers index the list from the latest
        // buildItems call.
        itemList = new ArrayList<>();
        String[] strings = context.getResources().getStringArray(R.array.beauty_advisor_main_items);
        final int[] resourceIds = {
                R.drawable.beauty_advisor_item1,
                R.drawable.beauty_advisor_item2,
                R.drawable.beauty_advisor_item3,
                R.drawable.beauty_advisor_item4,
                R.drawable.beauty_advisor_item5,
                R.drawable.beauty_advisor_item6
        };
        // The loop count follows resourceIds, so there are always six items. Extra strings are
        // ignored, and fewer than six strings makes strings[i] throw.
        for (int i = 0; i < resourceIds.length; i++) {
            BeautyAdvisorItemBean item = new BeautyAdvisorItemBean();
            item.img = resourceIds[i];
            item.name = strings[i];
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Each unlock callback only clears the tap lock. Its String and int arguments are not used.
     */
    private void unlockAfterRight(String s, int integer) {
        clickEnabled = true;
    }

    private void unlockAfterInfo(String s, int integer) {
        clickEnabled = true;
    }

    private void unlockAfterAlt(String s, int integer) {
        clickEnabled = true;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (clickEnabled) {
            clickEnabled = false;
            BeautyAdvisorInfoUtils.scheduleCallBack(this::unlockAfterInfo);
            // When not logged in, nothing opens, and clickEnabled stays false until
            // unlockAfterInfo is called.
            boolean isLogin = Tools.isLogin(this);
            if (isLogin){
                // The position is sent 1-based as a string, so the first grid cell sends "1".
                BeautyAdvisorInfoActivity.startWithItem(context, itemList.get(position).name, "" + (position + 1));
            }
        }
    }

    private void onRightClick(View view) {
        if (clickEnabled) {
            clickEnabled = false;
            BeautyAdvisorInfoUtils.scheduleCallBack(this::unlockAfterRight);
            boolean isLogin = Tools.isLogin(this);
            if (isLogin){
                // Same path as the history list activity's @Route.
                new Router("/app/beauty_advisor_history_list").build().navigation(context);
            }
        }
    }

    private void onItemClickAlt(BaseQuickAdapter adapter, View view, int position) {
        if (clickEnabled) {
            clickEnabled = false;
            BeautyAdvisorInfoUtils.scheduleCallBack(this::unlockAfterAlt);
            boolean isLogin = Tools.isLogin(this);
            if (isLogin){
                BeautyAdvisorInfoActivity.startWithItem(context, itemList.get(position).name, "" + (position + 1));
            }
        }
    }

    public static void start(Context context) {
        new Router("/app/beauty_advisor_main")
                .build()
                .navigation(context);
    }
}
