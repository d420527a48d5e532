/*
 * Builds the help and feedback screen. It has a row of shortcut items across the top, a list of
 * FAQ entries loaded from the server, a row that offers to call the service number and a row that
 * opens a chat with support. onCreate sets the layout, wires the views, adds the top items, starts
 * the FAQ request and then logs a page view. A successful FAQ reply fills the list and replaces
 * the default service phone and the service hours text. The statisticModel field is reused for the
 * page view, the feedback click and each top item's info event.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatActivity;
import com.selvarix.soyoungapp.request.faq.HelpFeedbackRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.RequestDispatcher;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.FenberexStatisticHelper;

import java.util.HashMap;
import java.util.List;

public class HelpFeedBackActivity extends BaseActivity {
    private TopBar topBar;
    private LinearLayout topLayout;
    private LinearLayout callServiceLayout;
    private LinearLayout feedbackLayout;
    private SyTextView onlineService;
    private SyTextView phoneService;
    private LinearLayout contentLayout;
    /**
     * Default number for the call row. loadFaq overwrites it with tel from a successful reply, so
     * a call made before the reply arrives uses this default.
     */
    private String servicePhone = "4000000000";
    public FenberexStatistic.StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_help_feedback);
        initViews();
        logPageView();
    }
    private void logPageView() {
        // Logs the page as "help_feedback" with the entry number held by LoginDataCenterController
        // and with no page params.
        statisticModel.setPage("help_feedback",LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticModel.build());
    }
    /**
     * 视图初始化
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setCenterTitle(R.string.more_feedback);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        callServiceLayout = (LinearLayout) findViewById(R.id.call_service_layout);
        onlineService = (SyTextView) findViewById(R.id.online_service);
        phoneService = (SyTextView) findViewById(R.id.phone_service);
        callServiceLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Passes whatever servicePhone holds at click time to the permission helper's call
                // dialog.
                FenberexPermissionUtils.callPhoneDialog(context, servicePhone);
            }
        });
        feedbackLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Records the suggestion click on the shared model before opening the chat.
                // ChatActivity then starts with fixed extras for the conversation id, the sender
                // uid and the display name.
                statisticModel.setAction("my:suggestion").setActionFlag("1").setActionParams(new String[0]);
                FenberexStatistic.getInstance().track(statisticModel.build());
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("fid","1de51774340361696d18903a14af56e9");
                intent.putExtra("sendUid","165878");
                intent.putExtra("userName","官方客服");
                startActivity(intent);
            }
        });
        // Top items are built right away. The FAQ list and the service text are filled only when
        // the reply comes back.
        initTopItems();
        loadFaq();
    }

    @Override
    protected int getContentID() {
        return R.id.all_layout;
    }

    /**
     * 加载faq
     */
    private void loadFaq() {
        // Shows the loading state. The callback clears it with onLoadingSucc on both success and
        // failure.
        onLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends faq_type as the string "0".
        params.put("faq_type", 0 + "");
        HelpFeedbackRequest getIMToken = new HelpFeedbackRequest(params, new ApiResponse.ResponseCallback<HelpFeedbackRspModel>() {
            @Override
            public void onResponse(ApiResponse<HelpFeedbackRspModel> response) {
                onLoadingSucc();
                if (response.isSuccess()) {
                    showFeedbackList(response.data.list);
                    // Phone number and service hours come from the same reply. Both service rows
                    // show the same Servicetime in brackets, for example "(9:00-18:00)".
                    servicePhone = response.data.tel;
                    onlineService.setText("(" + response.data.Servicetime + ")");
                    phoneService.setText("(" + response.data.Servicetime + ")");
                } else {
                    // On failure, the list and the service rows keep their earlier content, and
                    // only a toast with the server's message appears.
                    ToastUtils.showToast(context, response.data.errorMsg);
                }
            }
        });
        RequestDispatcher.dispatch(getIMToken);
    }

    /**
     * 显示FAQ列表
     */
    private void showFeedbackList(List<HelpFeedbackModel> faqs) {
        // Clears earlier entries first, so a repeated load replaces the list instead of adding to
        // it. Each FAQ model gets its own AboutHelpFeedbackView, added in list order.
        contentLayout.removeAllViews();
        for (int i = 0; i < faqs.size(); i++) {
            AboutHelpFeedbackView aboutHelpFeedbackView = new AboutHelpFeedbackView(context);
            aboutHelpFeedbackView.bindData(faqs.get(i));
            contentLayout.addView(aboutHelpFeedbackView);
        }
    }

    /**
     * 帮助与反馈的 topitems 图标 和 name
     */
    private String[] topItemTitles = null;
    /**
     * Icons are matched to titles by index, so the help_feedback string array must not have more
     * entries than this array.
     */
    private int[] topItemIcons = new int[]{
            R.drawable.setting_order,
            R.drawable.setting_community,
            R.drawable.setting_baitiao
    };

    private void initTopItems() {
        topItemTitles = getResources().getStringArray(R.array.help_feedback);
        // Splits the screen width evenly among the items. With three titles on a 1080-pixel-wide
        // screen, each item is 360 pixels wide.
        int width = DensityUtils.getScreenWidth(context) / topItemTitles.length;
        for (int i = 0; i < topItemTitles.length; i++) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.setting_help_feedback_top_item, null);
            textView.setText(topItemTitles[i]);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, topItemIcons[i], 0, 0);
            // The tag is the one-based position, so the items carry 1, 2 and 3. Its string form is
            // sent as the "type" extra and passed to logHelpInfo.
            textView.setTag(i + 1);
            final int flag = i;
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // flag is zero-based, so this extra community event fires only for the second
                    // item, whose tag is "2". The event uses a fresh model, not the shared field.
                    if (flag==1) {
                        FenberexStatistic.StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel();
                        statisticModel.setAction("about_community ")
                                .setActionFlag("1");
                        FenberexStatistic.getInstance().track(statisticModel.build());
                    }
                    startActivity(new Intent(context, AboutHelpFeedbackActivity.class).putExtra("type", v.getTag().toString()));
                    logHelpInfo(v.getTag().toString());
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            topLayout.addView(textView, lp);
        }
    }

    /**
     * Turns a tag into the content label for the "help_info" page event; tags "1", "2" and "3"
     * each have their own label. Any other tag logs an empty content value.
     */
    private void logHelpInfo(String tag){
        String content = "";
        switch (tag){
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
        statisticModel.setPage("help_info",LoginDataCenterController.getInstance().entry_num).setPageParams("content",content);
        FenberexStatistic.getInstance().track(statisticModel.build());
    }

    /**
     * These lifecycle overrides only call the base class and add no work of their own.
     */
    @Override
    protected  void onStop(){
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
