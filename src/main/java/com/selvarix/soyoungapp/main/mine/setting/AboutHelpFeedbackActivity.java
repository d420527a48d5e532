/*
 * Shows one category of help questions as a list of expandable rows, with the category chosen by
 * the launching intent's "type" extra. onCreate reads the type, and initViews sets the top bar
 * title from a string array and posts a help_info page event. loadFaqs then requests that category
 * from the server, and showItems adds one AboutHelpFeedbackView per returned entry. onResume posts
 * a second page event through the same shared statistics builder.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.set.SettingHelpFeedbackRequest;
import com.selvarix.soyoungapp.ui.my_center.setting.HelpFeedbackModel;
import com.selvarix.soyoungapp.ui.my_center.setting.HelpFeedbackRspModel;
import com.fenberex.component_data.widget.TopBar;

import java.util.HashMap;
import java.util.List;

@Route(path = "/app/about_help_feed_back")
public class AboutHelpFeedbackActivity extends BaseActivity {

    private TopBar topBar;
    private String[] helpItems;
    private String title;
    private LinearLayout contentLayout;
    /**
     * The default "1" is overwritten in onCreate by the intent extra. When that extra is absent,
     * getStringExtra yields null and the switch in initViews throws NullPointerException, so
     * whoever launches this screen must supply the extra.
     */
    private String feedbackType = "1";
    /**
     * Shared by trackContent and onResume. Each call sets the current page again before building,
     * so the page name posted depends on which of them ran last.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_about_help_feedback);
        feedbackType = getIntent().getStringExtra("type");
        // initViews must run before loadFaqs, because showItems writes into contentLayout, which
        // initViews looks up.
        initViews();
        loadFaqs(feedbackType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userToken).setPageParams();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void initViews() {
        helpItems = getResources().getStringArray(R.array.help_feedback);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(this.getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                AboutHelpFeedbackActivity.this.finish();

            }
        });
        // Types "1" to "3" pick helpItems entries 0 to 2; for example, "2" selects the second
        // string of help_feedback. Any other value leaves title null, and that null becomes both
        // the top bar title and the tracked content.
        switch (feedbackType) {
            case "1":
                title = helpItems[0];
                break;
            case "2":
                title = helpItems[1];
                break;
            case "3":
                title = helpItems[2];
                break;
            default:
                break;
        }
        topBar.setCenterTitle(title);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        trackContent(title);
    }

    private void trackContent(String content) {
        statisticBuilder.setCurrentPage("help_info", LoginDataCenterController.getInstance().userToken).setPageParam("content", content);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void loadFaqs(String faq) {
        this.onLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("faq_type", faq);
        SettingHelpFeedbackRequest helpFeedbackRequest = new SettingHelpFeedbackRequest(map, new HttpResponse.Listener<HelpFeedbackRspModel>() {
            @Override
            public void onResponse(HttpResponse<HelpFeedbackRspModel> response) {
                // Loading ends before the success check, so the loading state clears on both the
                // error path and the success path.
                AboutHelpFeedbackActivity.this.onLoadingSucc();
                if (!response.isSuccess()) {
                    ToastUtils.showToast(AboutHelpFeedbackActivity.this.context, response.result.errorMsg);
                    return;
                }
                showItems(response.result.list);
            }
        });
        HttpManager.send(helpFeedbackRequest);
    }

    private void showItems(List<HelpFeedbackModel> items) {
        // Existing rows are removed first so that a later load does not duplicate entries.
        contentLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            AboutHelpFeedbackView view = new AboutHelpFeedbackView(context);
            view.bind(items.get(i));
            contentLayout.addView(view);
        }

    }
}
