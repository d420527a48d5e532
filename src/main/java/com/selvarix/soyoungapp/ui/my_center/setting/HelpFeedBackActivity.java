/*
 * Shows the help and feedback screen: a row of equal-width shortcut tiles built from a string
 * array, a list of question rows fetched from the server, and entries for complaints, a phone call
 * and an in-app chat. initViews wires the views, builds the tiles and only then starts the
 * request. The response fills the question list, replaces the phone number and formats the
 * service-hours text. One shared statistics builder is set up again and posted for the page view
 * on every resume and for each tracked click.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintListActivity;
import com.selvarix.soyoungapp.main.home.complaint.utils.ClickUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintStatisticUtil;
import com.selvarix.soyoungapp.main.mine.setting.AboutHelpFeedbackView;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.set.SettingHelpFeedbackRequest;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.widget.TopBar;

import java.util.HashMap;
import java.util.List;

@Route(path = "/app/help_feed_back")
public class HelpFeedBackActivity extends BaseActivity {
    private TopBar mTopBar;
    private LinearLayout call_service_layout;
    private LinearLayout feedback_layout;
    /**
     * Fallback number for the call dialog. A successful response overwrites it, and the dialog
     * reads the field at tap time, so it uses whichever value was stored last.
     */
    private String callTelNum = "4000000000";
    /**
     * Shared by every event this screen posts. Each use sets its page or action fields again
     * before calling build.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
    private SyTextView online_service, phone_service;
    private LinearLayout top_layout;
    private SyTextView service_time_tv;
    private LinearLayout content_layout;
    /**
     * Filled from the help_feedback string array in genTopItems. Its length sets how many tiles
     * are made and how wide each one is.
     */
    private String[] top_items = null;
    /**
     * Top icons matched to top_items by index: tile i gets ids[i] as its top drawable.
     */
    private int[] ids = {
            R.drawable.setting_order,
            R.drawable.setting_community,
            R.drawable.setting_baitiao
    };
    private LinearLayout complaint_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_help_feedback);
        initViews();

    }

    /**
     * Posts the page-view event for this screen. It is called from onResume, so it fires each time
     * the screen returns to the foreground, not only once.
     */
    private void statistic() {
        statisticBuilder.setCurrentPage("help_feedback", LoginDataCenterController.getInstance().userToken).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void initViews() {
        mTopBar = findViewById(R.id.topBar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mTopBar.setCenterTitle(R.string.more_feedback);
        service_time_tv = findViewById(R.id.service_time_tv);
        top_layout = findViewById(R.id.top_layout);
        content_layout = findViewById(R.id.content_layout);
        feedback_layout = findViewById(R.id.feedback_layout);
        call_service_layout = findViewById(R.id.call_service_layout);
        complaint_layout = findViewById(R.id.complaint_layout);
        online_service = findViewById(R.id.online_service);
        phone_service = findViewById(R.id.phone_service);
        // The complaint entry posts its click event on the shared builder before it opens the
        // complaint list.
        ClickUtils.setClickListener(complaint_layout, () -> {
            // 客诉点击监听
            ComplaintStatisticUtil.statisticComplaintClick(statisticBuilder);
            ComplaintListActivity.start(context);
        });
        call_service_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Passes callTelNum as it is at tap time, so after a successful load the number
                // from the server is used.
                AlertDialogUtilImpl.callPhoneDialog(context, callTelNum);
            }
        });
        feedback_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setAction("my:suggestion").setClickFlag("1").setActionParams(new String[0]);
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

                // Opens the chat screen with fixed route extras: a conversation id, a sender uid
                // and the display name for the helper.
                new Router("/app/chat")
                        .build()
                        .withString("fid", "1de51774340361696d18903a14af56e9")
                        .withString("sendUid", "165878")
                        .withString("userName", "客服助手")
                        .navigation(context);
            }
        });

        // Tiles are built before the request, so the shortcut row is already there while the
        // question list is still loading.
        genTopItems();

        getData();
    }

    @Override
    public void setStatusBar() {
        // Kept in the base class field. Dark status-bar text is requested before init applies the
        // settings.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true,
                0.0f).init();
    }


    /**
     * Shows the loading state and requests the FAQ list with faq_type "0". The loading state is
     * cleared on any reply, before success is checked.
     */
    private void getData() {
        onLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("faq_type", "0");
        HttpManager.addRequest(new SettingHelpFeedbackRequest(map, new HttpResponse.Listener<HelpFeedbackRspModel>() {
            @Override
            public void onResponse(HttpResponse<HelpFeedbackRspModel> response) {
                onLoadingSucc();
                if (response.isSuccess()) {
                    // On success the list is rebuilt, the call number is replaced and Servicetime
                    // goes into the phone_online_time format string. On failure only the server
                    // error message is toasted, and the earlier screen content stays.
                    genContentItems(response.result.list);
                    callTelNum = response.result.tel;
                    service_time_tv.setText(
                            String.format(getString(R.string.phone_online_time), response.result.Servicetime));


                } else {
                    ToastUtils.showToast(context, response.result.errorMsg);
                }

            }
        }));
    }

    /**
     * Clears old rows first, so a second load replaces the rows instead of adding to them. One row
     * view is created and bound per model, in list order.
     */
    private void genContentItems(List<HelpFeedbackModel> list) {
        content_layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            AboutHelpFeedbackView helpFeedbackView = new AboutHelpFeedbackView(context);
            helpFeedbackView.bind(list.get(i));
            content_layout.addView(helpFeedbackView);

        }

    }


    private void genTopItems() {
        top_items = getResources().getStringArray(R.array.help_feedback);
        // Splits the display width evenly. For example, a 1080 px screen with three titles gives
        // 360 px per tile, applied through the LayoutParams passed to addView.
        int topItemWidth = SystemUtils.getDisplayWidth(context) / top_items.length;

        for (int i = 0; i < top_items.length; i++) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.setting_help_feedback_top_item, null);
            textView.setText(top_items[i]);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, ids[i], 0, 0);
            // Tags are one-based (1, 2, 3 for three tiles). The click handler reads the tag back
            // as the route's type extra and as the key for statisticImageClick.
            textView.setTag(i + 1);
            // Copy of the loop index so the anonymous listener can capture it.
            int finalI = i;
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Only the second tile (index 1) posts an extra click event, on its own new
                    // builder. Every tile then opens the same detail route with its tag as the
                    // type.
                    switch (finalI) {
                        case 0:
                            break;
                        case 1:
                            FenberexStatistic.Builder builder = FenberexStatisticHelper.createStatisticBuilder();
                            builder.setAction("about_community ").setClickFlag("1");
                            FenberexStatistic.getInstance().postStatistic(builder.build());
                            break;
                        case 2:
                            break;
                    }
                    new Router("/app/about_help_feed_back")
                            .build()
                            .withString("type", v.getTag().toString())
                            .navigation(context);
                    statisticImageClick(v.getTag().toString());

                }
            });
            top_layout.addView(textView, new LinearLayout.LayoutParams(topItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Maps the tile tag to a content label and posts it as a help_info page event on the shared
     * builder. A tag outside "1" to "3" posts an empty label.
     */
    private void statisticImageClick(String type) {
        String content = "";
        switch (type) {
            case "1":
                content = "关于订单";
                break;
            case "2":
                content = "帮助详情页";
                break;
            case "3":
                content = "关于白条";
                break;
        }
        statisticBuilder.setCurrentPage("help_info", LoginDataCenterController.getInstance().userToken).setPageParams("content",content);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        statistic();
    }

    @Override
    protected int getContentID() {
        return R.id.all_layout;
    }
}
