/*
 * Shows recovery posts filtered by a selected date, group, item, symptom and day number, fetched
 * one page at a time through SympthomsPostRequest. Each response refills the list and also drives
 * three title rows, a dismissible tip banner and a bottom popup that offers to add the symptom;
 * tapping "yes" sends ApiUtils.addSympthom. Tapping the first or second title clears filters and
 * reloads from page 0. The isRef flag, set before a reload, tells setAdapter to replace the list
 * instead of appending, and setAdapter resets it after use.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.CalendarUtil;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.net.SympthomsPostRequestModel;
import com.selvarix.soyoungapp.net.SympthomsPostRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.RestoreDiaryPostAdapter;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Route(path = "/app/restore_diary")
public class RestoreDiaryActivity extends BaseActivity {
    private LinearLayout ll_main;
    private TopBar topBar;
    private View pop_bottom_layout;
    private PopupWindow popView;
    private SyTextView tv_yes, tv_no;
    private SyTextView tv_banner, tv_title1, tv_title2, tv_title3;
    private RestoreDiaryPostAdapter mAdapter;
    private List<Post> mList = new ArrayList<>();
    /**
     * These filters come from the intent. Title taps clear sympthom_id and day_num in place, so
     * every later request uses the cleared values.
     */
    private String selected_date, group_id, item_id, sympthom_id, day_num;
    private PullToRefreshListView lv_pull;
    /**
     * The page number is increased before the next-page request and is not rolled back on failure,
     * so a retry asks for that same increased page.
     */
    private int index = 0;
    private SympthomsPostRequestModel resModel;
    /**
     * isRef is set by refresh and by title taps and is used once by setAdapter. isDemo comes from
     * the intent and stops the add-symptom popup from showing.
     */
    private boolean isRef = false, isDemo;
    /**
     * This is set to 0 before a next-page load, so repeated last-row callbacks send no further
     * request until a response sets it again.
     */
    private int hasMore = 0;

    private void getData() {
        sendRequest(new SympthomsPostRequest(index, selected_date, group_id, item_id, sympthom_id, day_num, new HttpResponse.Listener<SympthomsPostRequestModel>() {
            @Override
            public void onResponse(HttpResponse<SympthomsPostRequestModel> response) {
                onLoadingSucc(lv_pull);
                if (response.isSuccess()) {
                    if (response != null) {
                        resModel = response.data;
                        hasMore = resModel.getHas_more();
                        lv_pull.setHasMoreData(hasMore);
                        // The list is updated before the bars, because setTopAndBottomBar reads
                        // the resModel stored just above.
                        setAdapter(resModel.getPost());
                        setTopAndBottomBar();

                    }
                } else {
                    onLoadFail(lv_pull, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });
                }
            }
        }));
    }

    @Override
    protected int getContentID() {
        return R.id.lv_pull;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restore_diary_layout);
        getIntentData();
        initView();
        onLoading();
        getData();
    }

    private void getIntentData() {
        Intent it = getIntent();
        if (it != null) {
            selected_date = it.getStringExtra("selected_date");
            group_id = it.getStringExtra("group_id");
            item_id = it.getStringExtra("item_id");
            sympthom_id = it.getStringExtra("sympthom_id");
            day_num = it.getStringExtra("day_num");
            isDemo = it.getBooleanExtra("isDemo", false);
        }
    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        ll_main = findViewById(R.id.ll_main);
        tv_banner = findViewById(R.id.tv_banner);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_title3 = findViewById(R.id.tv_title3);
        lv_pull = findViewById(R.id.lv_pull);
        // The popup layout is inflated with no parent. The PopupWindow below gives it full width
        // and wrap-content height.
        pop_bottom_layout = LayoutInflater.from(context).inflate(R.layout.restore_diary_bottom_pop, null);
        tv_yes = pop_bottom_layout.findViewById(R.id.tv_yes);
        tv_no = pop_bottom_layout.findViewById(R.id.tv_no);
        popView = new PopupWindow(pop_bottom_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setBackgroundDrawable(new BitmapDrawable());
        mAdapter = new RestoreDiaryPostAdapter(context, mList);
        lv_pull.setAdapter(mAdapter);
        topBar.setCenterTitle(R.string.restore_diary);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.getLeftBtn().setText(R.string.top_back);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        tv_yes.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The popup closes right after the request is sent, without waiting for its
                // result.
                setSympthomApi();
                popView.dismiss();
            }
        });
        tv_no.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                popView.dismiss();
            }
        });
        tv_banner.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Storing false under the item_id key makes the later getBoolean(item_id, true)
                // check keep the banner hidden for this item.
                AppPreferencesHelper.put(item_id, false);
                tv_banner.setVisibility(View.GONE);
            }
        });
        lv_pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts at page 0 and marks the next result to replace the list.
                isRef = true;
                index = 0;
                getData();
            }
        });
        lv_pull.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore == 1) {
                    hasMore = 0;
                    index++;
                    getData();
                }
            }
        });
    }

    /**
     * Sends uid, group_id, sympthoms_id, str_date and type "2" through ApiUtils.addSympthom. Only
     * the error callback is handled here, and it shows the message as a toast.
     */
    private void setSympthomApi() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserDataSource.getInstance().getUid());
        map.put("group_id", group_id);
        map.put("sympthoms_id", sympthom_id);
        map.put("str_date", selected_date);
        map.put("type", "2");
        ApiUtils.addSympthom(context, new ApiUtils.IErrorCallBack() {
            @Override
            public void setErrorCode(String msg) {
                ToastUtils.showToast(context, msg);
            }
        }, map);
    }

    private void setAdapter(List<Post> list) {
        // The flag is reset as soon as it is used, so later next-page loads append instead of
        // clearing.
        if (isRef) {
            isRef = false;
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each title row is shown only when its text is non-empty. The first two also get the reload
     * listener, while the third only shows text.
     */
    private void setTopAndBottomBar() {
        if (!TextUtils.isEmpty(resModel.getItem_name())) {
            tv_title1.setText(resModel.getItem_name());
            tv_title1.setVisibility(View.VISIBLE);
            tv_title1.setOnClickListener(getTitleClickListener());
        } else {
            tv_title1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resModel.getNotice())) {
            tv_title2.setText(resModel.getNotice());
            tv_title2.setVisibility(View.VISIBLE);
            tv_title2.setOnClickListener(getTitleClickListener());
        } else {
            tv_title2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resModel.getSympthom_name())) {
            tv_title3.setText(resModel.getSympthom_name());
            tv_title3.setVisibility(View.VISIBLE);
        } else {
            tv_title3.setVisibility(View.GONE);
        }
        if (resModel != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The popup needs all four conditions: has_symphtom is "0", day_num is non-empty,
            // compareDate of the selected date against today's yyyy-MM-dd string returns 0 or
            // less, and the screen is not a demo.
            if ("0".equals(resModel.getHas_symphtom()) && !TextUtils.isEmpty(day_num)) {
                if (CalendarUtil.compareDate(selected_date, format.format(new Date())) <= 0 && !isDemo) {
                    popView.showAtLocation(ll_main, Gravity.BOTTOM, 0, 0);
                }
            }
            // Once a first-title tap has cleared day_num, the reload that follows closes a popup
            // that is still showing.
            if (popView != null && popView.isShowing() && TextUtils.isEmpty(day_num)) {
                popView.dismiss();
            }
            // The banner needs an item_id, a tip, and a stored preference that was not set to
            // false; a missing preference defaults to true, so it shows.
            if (!TextUtils.isEmpty(item_id) && !TextUtils.isEmpty(resModel.getTip()) && AppPreferencesHelper.getBoolean(item_id, true)) {
                tv_banner.setText(resModel.getTip());
                tv_banner.setVisibility(View.VISIBLE);
            } else {
                tv_banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns a new listener on each call. The first title clears both symptom and day, the second
     * clears only the symptom, and any other view just reloads. For example, tapping the second
     * title keeps day_num, empties sympthom_id and replaces the list with page 0.
     */
    private View.OnClickListener getTitleClickListener() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (v == tv_title1) {
                    sympthom_id = "";
                    day_num = "";
                } else if (v == tv_title2) {
                    sympthom_id = "";
                }
                isRef = true;
                index = 0;
                getData();
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The popup is closed before the activity goes away, so its window is not left attached to
        // a destroyed screen.
        if (popView != null && popView.isShowing()) {
            popView.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries with the current page index.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is tagged with this activity's simple class name and the user key.
        statisticBuilder.setParams(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
                .buildExtJson();
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }

}
