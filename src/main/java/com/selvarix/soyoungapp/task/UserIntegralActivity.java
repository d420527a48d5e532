/*
 * Shows the user's score ledger: a header with the balance, total earned and total spent, then a
 * list of records grouped by day. loadPage requests one page through PersonMoneyLogRequest. Its
 * listener appends that page's day groups to scoreGroups, merges neighbouring groups from the same
 * day, refreshes the adapter and fills the header through showSummary. scoreGroups is the same
 * list object the adapter reads, so it must be changed in place. Pull to refresh reloads page 0,
 * and reaching the last row loads the next page while the server reports more.
 */
package com.selvarix.soyoungapp.task;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.net.PersonMoneyLogModel;
import com.selvarix.soyoungapp.net.PersonMoneyLogRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.MyScoreModel;
import com.fenberex.component_data.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/user_integral")
public class UserIntegralActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private TopBar topBar;
    private UserIntegralAdapter adapter;
    private View headView;
    private SyTextView moneyText;
    private SyTextView incomeText;// 收入
    private SyTextView expenditureText; //支出
    /**
     * Next page to request. It is set to 1 once page 0 arrives and goes up by one after each
     * successful page.
     */
    private int pageIndex;
    /**
     * Last has_more value from the server; only the value 1 lets scrolling to the end load another
     * page.
     */
    private int hasMore = 0;
    /**
     * Day groups shown by the adapter. Each inner list holds one day's records, and the date of
     * its first element labels the day, so inner lists are expected to be non-empty.
     */
    List<List<MyScoreModel>> scoreGroups = new ArrayList<>();
    private TextView scoreMallText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_integral);
        initViews();
        // Shows the loading state, then requests the first page; pages are numbered from 0.
        onLoading();
        loadPage(0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, keyed by this class's simple name and the current
        // user token, so coming back from the mall counts again.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userToken).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }
    private void initViews() {
        topBar = findViewById(R.id.topbar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setCenterTitle(context.getResources().getString(R.string.myuser_yanfen));
        listView = findViewById(R.id.listView);
        // Inflated with no parent, so root layout parameters in the header layout are not applied
        // when it is added as a list header.
        headView = LayoutInflater.from(context).inflate(R.layout.user_integral_headview, null);
        scoreMallText = (TextView) headView.findViewById(R.id.young_score_mall);
        moneyText = headView.findViewById(R.id.tv_num);
        //点击去商城
        findViewById(R.id.go_fenberex_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TongJiUtils.reportAction("My.task.integalbot");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setEventName("integal_detail:bottom_integal").setEventType("1").setEventParams(new String[0]);
                FenberexStatistic.getInstance().postStatistic(builder.build());
                openScoreMall();
            }
        });
        scoreMallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TongJiUtils.reportAction("My.task.integaltop");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setEventName("integal_detail:top_integal").setEventType("1").setEventParams(new String[0]);
                FenberexStatistic.getInstance().postStatistic(builder.build());
                openScoreMall();
            }
        });
        // Styles the last 8 characters of the tip as white underlined text. The string must have
        // at least 8 characters, or setSpan throws.
        SpannableString spannableString = new SpannableString(getString(R.string.my_task_integral_title_tip));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffffffff);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                //仅用于高亮样式，点击由scoreMallText处理
            }
        }, spannableString.length() - 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod paints a highlight behind a span while it is touched; a transparent
        // highlight colour hides it.
        scoreMallText.setHighlightColor(Color.TRANSPARENT);
        scoreMallText.setText(spannableString);
        scoreMallText.setMovementMethod(LinkMovementMethod.getInstance());
        incomeText = headView.findViewById(R.id.tv_income);
        expenditureText = headView.findViewById(R.id.tv_expenditure);
        // The header is added before setAdapter, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headView);

        // The adapter keeps this list reference, so the clear and addAll in loadPage show up after
        // notifyDataSetChanged.
        adapter = new UserIntegralAdapter(context, scoreGroups);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> arg0) {
                // Refresh restarts from page 0. The groups are cleared in the response handler
                // rather than here, so the old rows stay visible until new data arrives.
                onLoading(R.color.transparent);
                loadPage(0);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Only the exact value 1 allows another request. pageIndex already points at the
                // page after the last one received.
                if (1 == hasMore) {
                    loadPage(pageIndex);
                }
            }
        });
    }

    /**
     * 打开积分商城
     */
    public void openScoreMall() {
        Router router = new Router("/app/young_score_mall");
        router.build().navigation(context);
    }

    private void loadPage(final int page) {
        PersonMoneyLogRequest request = new PersonMoneyLogRequest(page, new HttpResponse.Listener<PersonMoneyLogModel>() {

            @Override
            public void onResponse(HttpResponse<PersonMoneyLogModel> response) {
                // The loading state ends before the result is checked, so failures also stop the
                // spinner. The failure footer retries the same page number.
                onLoadingSucc(listView);
                if (response == null || !response.isSuccess()) {
                    onLoadFail(listView, new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            loadPage(page);
                        }
                    });
                    return;
                }
                PersonMoneyLogModel data = response.result;
                hasMore = data.has_more;
                // A first-page response replaces everything. The groups are cleared and the
                // counter is reset, so after the increment below pageIndex is 1.
                if (page == 0) {
                    scoreGroups.clear();
                    pageIndex = 0;
                }
                pageIndex++;
                listView.onEndComplete(hasMore);
                scoreGroups.addAll(data.list);
                // Merges adjacent groups whose first records share a formatted date, including the
                // last group of the earlier page and the first group of the new page. After a
                // merge the later group is removed and i steps back, so the group that slid into
                // slot i is compared with the same predecessor. For example, dates [D1, D1, D1,
                // D2] become [D1 holding all three groups' records, D2].
                for (int i = 0; i < scoreGroups.size(); i++) {
                    if (i > 0) {
                        if (TimeFormatUtils.formatDate(scoreGroups.get(i).get(0).create_date)
                                .equals(TimeFormatUtils.formatDate(scoreGroups.get(i - 1).get(0).create_date))) {
                            scoreGroups.get(i - 1).addAll(scoreGroups.get(i)); //把他们的子集合并
                            scoreGroups.remove(i);
                            i--;
                        }
                    }
                }
                // Header totals come from the latest page only and replace the values shown
                // before.
                adapter.notifyDataSetChanged();
                showSummary(data);
            }
        });
        sendRequest(request);
    }

    /**
     * 展示收支情况
     *
     * @param model 数据
     */
    public void showSummary(PersonMoneyLogModel model) {
        moneyText.setText(model.money);
        incomeText.setText(model.total_earn);
        expenditureText.setText(model.total_cost);
    }
}
