/*
 * Builds the help-and-feedback screen: a row of equal-width topic tabs, a list of help entries
 * from the server, and actions for calling the service line, opening an online chat and filing a
 * complaint. initData builds the tabs and starts loadHelpData. loadHelpData turns the JSON
 * response into a HelpFeedbackRspModel off the main thread, then either fills the list, service
 * phone and service hours or shows the failure state. servicePhone starts with a default and is
 * overwritten by each successful load, so the call dialog uses the latest server value. Tab taps,
 * the complaint and suggestion actions, and every resume also send statistics events.
 */
package com.fenberex.module_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.module_setting.entity.HelpFeedbackModel;
import com.fenberex.module_setting.entity.HelpFeedbackRspModel;
import com.fenberex.module_setting.widget.AboutHelpFeedbackView;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Route(path = "/setting/help_feed_back")
public class HelpFeedBackActivity extends BaseActivity {
    /**
     * This default is what the call dialog uses until loadHelpData succeeds.
     */
    private String servicePhone = "4000000000";
    private LinearLayout topLayout, contentLayout, feedbackLayout, callServiceLayout, complaintLayout;
    private SyTextView serviceTimeText;
    /**
     * Holds only the most recent help request. onDestroy disposes it if it is still running.
     */
    private Disposable requestDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.setting_help_feedback;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The tabs are built before the request, so they appear even if loading fails.
        buildTopItems();
        loadHelpData();
        onRefreshData();
    }

    @Override
    public void initView() {
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle(R.string.more_feedback);
        titleLayout.setLineVisibility(View.VISIBLE);
        serviceTimeText = findViewById(R.id.service_time_tv);
        topLayout = findViewById(R.id.top_layout);
        contentLayout = findViewById(R.id.content_layout);
        feedbackLayout = findViewById(R.id.feedback_layout);
        callServiceLayout = findViewById(R.id.call_service_layout);
        complaintLayout = findViewById(R.id.complaint_layout);
        initCallbackView((ScrollView) findViewById(R.id.all_layout));
    }

    @Override
    protected void onDestroy() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void setListener(){
        super.setListener();
        callServiceLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reads servicePhone at click time, so a number loaded from the server after setup
                // is used.
                AlertDialogUtil.confirmCall(context, servicePhone);
            }
        });
        feedbackLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The suggestion click is tracked before the chat screen opens with fixed
                // conversation extras.
                statisticBuilder.setFromAction("my:suggestion")
                                .setStatus("1")
                                .setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/chat").build()
                                .withString("fid", "1de51774340361696d18903a14af56e9")
                                .withString("sendUid", "165878")
                                .withString("userName", "在线客服")
                                .navigation(context);
            }
        });
        // throttleFirst lets the first click through and drops any further clicks within 1.5 s, so
        // a quick double tap opens the complaint list once.
        RxView.clicks(complaintLayout)
                        .throttleFirst(1500, TimeUnit.MILLISECONDS)
                        .subscribe(o -> openComplaint(o));
    }

    @Override
    public void onRequestData() {
        // Reloads by issuing the same FAQ request again.
        loadHelpData();
    }

    private void loadHelpData() {
        requestDisposable = SettingNetWork.getInstance().getHelpFaq("0")
                        .flatMap(new Function<JSONObject, ObservableSource<HelpFeedbackRspModel>>() {
                            @Override
                            public ObservableSource<HelpFeedbackRspModel> apply(JSONObject jsonObject) throws Exception {
                                // The model starts empty so that an error response carries only
                                // errorMsg. On success it is replaced by the Gson-parsed
                                // responseData. getJSONObject throws when responseData is absent,
                                // which ends the stream in the error consumer.
                                HelpFeedbackRspModel rspModel = new HelpFeedbackRspModel();
                                if ("0".equals(jsonObject.optString("errorCode"))) {
                                    JSONObject responseData = jsonObject.getJSONObject("responseData");
                                    rspModel = new Gson().fromJson(responseData.toString(), HelpFeedbackRspModel.class);
                                } else {
                                    rspModel.errorMsg = jsonObject.optString("errorMsg");
                                }
                                return Observable.just(rspModel);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<HelpFeedbackRspModel>() {
                            @Override
                            public void accept(HelpFeedbackRspModel helpFeedbackRspModel) throws Exception {
                                // An empty errorMsg is the success signal. For example, a response
                                // with errorCode "3" and errorMsg "busy" shows the failure state
                                // and toasts "busy".
                                if (TextUtils.isEmpty(helpFeedbackRspModel.errorMsg)) {
                                    showSuccess();
                                    showHelpItems(helpFeedbackRspModel.list);
                                    // Later call-dialog taps use this server value instead of the
                                    // default.
                                    servicePhone = helpFeedbackRspModel.tel;
                                    serviceTimeText.setText(getString(R.string.phone_online_time, helpFeedbackRspModel.Servicetime));
                                } else {
                                    showLoadingFail();
                                    ToastUtils.showShortToast(context, helpFeedbackRspModel.errorMsg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network and parsing errors show the failure state without a
                                // toast.
                                showLoadingFail();
                            }
                        });
    }

    /**
     * One builder is shared by the page, complaint, suggestion and help-type records, each of
     * which sets its own fields before building.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();

    @Override
    protected void onResume() {
        super.onResume();
        recordPageStatistic();
    }

    private void recordPageStatistic() {
        statisticBuilder.setPage("help_feedback", LoginDataCenterController.getInstance().userKey)
                        .setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void openComplaint(Object o) throws Exception {
        statisticBuilder.setFromAction("help_feedback:complain")
                        .setFromActionExt()
                        .setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        new Router("/app/complaint_list").build()
                        .withBoolean("fromSuccess", false)
                        .navigation(context);
    }

    private void showHelpItems(List<HelpFeedbackModel> data) {
        // Existing entries are cleared first, so a reload replaces the list instead of appending
        // to it.
        contentLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            AboutHelpFeedbackView helpFeedbackView = new AboutHelpFeedbackView(context);
            helpFeedbackView.bindModel(data.get(i));
            contentLayout.addView(helpFeedbackView);
        }
    }

    private void recordHelpType(String tag) {
        String title = "";
        // Tags come from buildTopItems as i + 1, so "1" to "3" name the first three tabs. Any
        // other tag leaves the title empty, and the event is still tracked.
        switch (tag) {
            case "1":
                title = "关于订单";
                break;
            case "2":
                title = "帮助详情页";
                break;
            case "3":
                title = "关于白条";
                break;
        }
        statisticBuilder.setPage("help_info", LoginDataCenterController.getInstance().userKey)
                        .setCurrPageExt("content", title);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void buildTopItems() {
        int[] iconId = new int[]{
                R.drawable.setting_order,
                R.drawable.setting_community,
                R.drawable.setting_baitiao};
        String[] titles = getResources().getStringArray(R.array.help_feedback);
        // The screen width is split evenly between the tabs. For example, 1080 px with 3 titles
        // gives 360 px per tab. Integer division drops any remainder.
        int itemWidth = SystemUtils.getDisplayWidth(context) / titles.length;
        for (int i = 0; i < titles.length; i++) {
            // The view is inflated without a parent; its width and height come from the
            // LayoutParams passed to addView below.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.setting_help_feedback_top_item, null);
            textView.setText(titles[i]);
            // Icons are paired with titles by index and drawn above the text.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconId[i], 0, 0);
            // The tag is the 1-based tab number. The click listener reads it back as a string,
            // both for the route's "type" extra and for recordHelpType.
            textView.setTag(i + 1);
            final int position = i;
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Position 1 is the second tab. Its click records an extra event through a
                    // fresh local builder, which shadows the shared field and leaves it unchanged.
                    if (position == 1) {
                        FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
                        statisticBuilder.setFromAction("about_community ")
                                        .setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                    new Router("/setting/about_help_feed_back").build()
                                    .withString("type", v.getTag().toString())
                                    .navigation(context);
                    // The help-type statistic is recorded after navigation starts, using the same
                    // tag string passed as "type".
                    recordHelpType(v.getTag().toString());
                }
            });
            topLayout.addView(textView, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
