/*
 * Shows the user's points balance and a paged log of point changes grouped by day, with two entry
 * points into a points mall. loadIntegralPage fetches one page off the main thread, resets the
 * list for page 0 or appends otherwise, merges neighbouring groups of the same day and refreshes
 * the header totals. hasMore and nextPage carry paging state from each response to the last-item
 * listener, which asks for the next page only while the server reports more. shopUrl comes from
 * the latest response and decides where openShop goes.
 */
package com.fenberex.module_task;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_task.adapter.UserIntegralAdapter;
import com.fenberex.module_task.entity.MyScoreModel;
import com.fenberex.module_task.entity.PersonMoneyLogModel;
import com.fenberex.module_task.network.TaskNetworkHelper;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/task/user_integral")
public class UserIntegralActivity extends BaseActivity {
    private SyTextView moneyText;
    private SyTextView incomeText;
    private SyTextView expenditureText;
    private PullToRefreshListView listView;
    /**
     * 1 when the last response reported another page; any other value stops load-more.
     */
    private int hasMore = 0;
    private UserIntegralAdapter adapter;
    /**
     * Each inner list is one day's entries. The adapter reads this same list, so it is changed
     * only in the main-thread consumer and followed by notifyDataSetChanged.
     */
    List<List<MyScoreModel>> groups = new ArrayList<>();
    private View headerView;
    private TextView mallLink;
    private String shopUrl;
    /**
     * Page number to request next: it is reset to 0 and then bumped to 1 after a page-0 response,
     * and rises by one after each later page.
     */
    private int nextPage;

    @Override
    public void initView() {
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle(context.getResources().getString(R.string.myuser_yanfen));
        listView = findViewById(R.id.listView);
        headerView = LayoutInflater.from(context).inflate(R.layout.user_integral_headview, null);
        mallLink = headerView.findViewById(R.id.young_score_mall);
        moneyText = headerView.findViewById(R.id.tv_num);
        incomeText = headerView.findViewById(R.id.tv_income);
        expenditureText = headerView.findViewById(R.id.tv_expenditure);
        // The span needs the tip string to have at least 8 characters. Its onClick is empty, so
        // clicks on mallLink go to the click listener set in setListener and the span only styles
        // the text.
        SpannableString spannableString = new SpannableString(getString(R.string.my_task_integral_title_tip));
        // underline the last 8 characters of the tip in white
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        }, spannableString.length() - 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the pressed-span background that LinkMovementMethod would
        // otherwise draw.
        mallLink.setHighlightColor(Color.TRANSPARENT);
        mallLink.setText(spannableString);
        mallLink.setMovementMethod(LinkMovementMethod.getInstance());
        // The header is added before setAdapter, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new UserIntegralAdapter(context, groups);
        listView.getRefreshableView().setAdapter(adapter);

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Either consumer of this first request hides the dialog again.
        showLoadingDialog();
        loadIntegralPage(0);
    }

    private void loadIntegralPage(final int page) {
        // optJSONObject returns null when responseData is missing, so object.toString throws. The
        // error consumer then only stops the refresh and loading indicators and leaves the list as
        // it was.
        Disposable disposable = TaskNetworkHelper.getInstance().loadMoneyLog(page).flatMap(new Function<JSONObject, ObservableSource<PersonMoneyLogModel>>() {
            @Override
            public ObservableSource<PersonMoneyLogModel> apply(JSONObject jsonObject) throws Exception {
                PersonMoneyLogModel model = null;
                if (jsonObject != null) {
                    JSONObject object = jsonObject.optJSONObject("responseData");
                    Gson gson = new Gson();
                    model = gson.fromJson(object.toString(), PersonMoneyLogModel.class);
                    return Observable.just(model);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PersonMoneyLogModel>() {
            @Override
            public void accept(PersonMoneyLogModel model) throws Exception {
                // Both indicators are stopped before the null check, so even a response without a
                // model ends the refresh.
                listView.onRefreshComplete();
                hideLoadingDialog();
                if (model != null) {
                    shopUrl = model.oxygen_store_link;
                    hasMore = model.has_more;
                    // A first load or a pull-to-refresh starts over: the old groups are dropped
                    // and paging restarts, so after this response nextPage is 1.
                    if (page == 0) {
                        groups.clear();
                        nextPage = 0;
                    }
                    nextPage = nextPage + 1;
                    listView.setLoadMoreState(hasMore);
                    groups.addAll(model.list);
                    // merge neighbouring groups that fall on the same day
                    for (int i = 0; i < groups.size(); i++) {
                        if (i > 0 && groups.get(i).get(0) != null && groups.get(i - 1).get(0) != null
                                && !TextUtils.isEmpty(groups.get(i).get(0).create_date) && !TextUtils.isEmpty(groups.get(i - 1).get(0).create_date)
                                && TimeFormatUtils.formatDay(groups.get(i).get(0).create_date).equals(TimeFormatUtils.formatDay(groups.get(i - 1).get(0).create_date))) {
                            // Groups are compared only by the day of their first entry. When two
                            // match, the later group's entries join the earlier group, and i steps
                            // back so that the group now in slot i is compared with the same
                            // predecessor. E.g. days [Mon, Mon, Tue] become [Mon, Tue]. This also
                            // joins the last day of one page with the first day of the next.
                            groups.get(i - 1).addAll(groups.get(i));
                            groups.remove(i);
                            i--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The header totals come from the latest response, so every page overwrites
                    // them.
                    showSummary(model);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listView.onRefreshComplete();
                hideLoadingDialog();
            }
        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * An empty URL opens the native mall route. A URL starting with "http" (this covers https)
     * opens the in-app web screen. Anything else is passed to the system as ACTION_VIEW, and
     * nothing opens if no app handles that URI.
     */
    public void openShop() {
        if (!TextUtils.isEmpty(shopUrl)) {
            if (shopUrl.startsWith("http")) {
                new Router("/app/web_common").build().withString("url", shopUrl).navigation(context);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(shopUrl);
                intent.setData(content_url);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open this link
                }
            }
        } else {
            new Router("/app/young_score_mall").build().navigation(context);
        }
    }

    public void showSummary(PersonMoneyLogModel entity) {
        // Values are shown as the strings the server sent, with no formatting.
        moneyText.setText(entity.money);
        incomeText.setText(entity.total_earn);
        expenditureText.setText(entity.total_cost);
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from page 0, which clears the merged groups.
                loadIntegralPage(0);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Only an explicit 1 from the last response loads more; nextPage already points
                // past the last page loaded.
                if (1 == hasMore) {
                    loadIntegralPage(nextPage);
                }
            }
        });
        // The header link and the bottom button report different source actions to both trackers
        // and then run the same openShop.
        mallLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.task.integaltop");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
                builder.setFromAction("integal_detail:top_integal").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                openShop();
            }
        });
        this.findViewById(R.id.go_fenberex_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.task.integalbot");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
                builder.setFromAction("integal_detail:bottom_integal").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                openShop();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports a page view keyed by this activity's class name and the current user
        // key.
        statisticBuilder.setPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_integral;
    }


}
