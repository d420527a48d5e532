/*
 * Lets the user pick a project before asking: it fetches the category list and builds one titled
 * section per category, each with its items in a four-column grid. Loading starts in initData and
 * again from onRefreshData; both go through loadProjects, which shows the loading state, parses
 * the response and hands the list to showProjectList on the main thread. A failed request hides
 * the loading dialog and shows the failure state. Categories with no items are skipped.
 */
package com.fenberex.module_ask.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.GridSpacingItemDecoration;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.adapter.AskChooseBodyProjectAdapter;
import com.fenberex.module_ask.api.AskNetWorkHelper;
import com.fenberex.module_ask.bean.AskProjectBean;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

@Route(path="/ask/ask_choose_project")
public class AskProjectChooseActivity extends BaseActivity {
    private LinearLayout bodyPartsLayout;

    /**
     * Opens this screen through its route path; it takes no extras.
     */
    public static void launch(Context context) {
        new Router("/ask/ask_choose_project")
                .build()
                .navigation(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_project_choose;
    }

    @Override
    protected boolean isInitSwipeBackActivity() {
        return true;
    }

    @Override
    public void onRefreshData() {
        // Runs the same request as the first load, so a refresh rebuilds every section.
        loadProjects();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackChooseItem();
    }

    @Override
    protected void initView() {
        initCallbackView(findViewById(R.id.root_layout));
        titleLayout.setLeftImage(R.drawable.back_black, 0);
        bodyPartsLayout = (LinearLayout)findViewById(R.id.body_parts_layout);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadProjects();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    private void trackChooseItem() {
        statisticBuilder.setCurrentPage("choose_qa_item", LoginDataCenterController.getInstance().userKey)
                .setPageParams("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    public void loadProjects() {
        // Ended by showSuccess in showProjectList or by showLoadingFail in the error consumer.
        showLoading();
        Disposable disposable = AskNetWorkHelper.getInstance().getCategory()
                .flatMap((Function<JSONObject, ObservableSource<List>>) jsonObject -> parseProjectList(jsonObject))
                .compose(toMain())
                .subscribe((Consumer<List>) list -> showProjectList(list),
                        new Consumer() {
                    public void handleLoadError(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        showLoadingFail();
                    }

                            @Override
                            public void accept(Object object) throws Exception {
                                this.handleLoadError((Throwable)object);
                            }
                        });
        getCompositeDisposable().add(disposable);
    }

    private static ObservableSource parseProjectList(JSONObject jsonObject) throws Exception {
        // fails early when the response carries no responseData
        jsonObject.getJSONObject("responseData");
        AskProjectBean schemeResponse = JSON.parseObject(jsonObject.toString(), AskProjectBean.class);
        // Only the nested list is emitted; the cast to Object fits the raw ObservableSource return
        // type.
        return Observable.just((Object) schemeResponse.responseData.list);
    }

    private void showProjectList(List list) throws Exception {
        hideLoadingDialog();
        showSuccess();
        // Existing sections are removed only when the new list has entries, so an empty or null
        // result leaves the previous sections in place.
        if (list != null && list.size() > 0) {
            bodyPartsLayout.removeAllViews();
            for (int i = 0; i < list.size(); ++i) {
                // Each element is cast to AskProjectItemSonBean, whose name titles the section and
                // whose list feeds the grid.
                AskProjectBean.AskProjectItemSonBean  projectItemSonBean = (AskProjectBean.AskProjectItemSonBean)list.get(i);
                // Empty categories add no view, e.g. three categories with the second empty yield
                // two sections.
                if(projectItemSonBean.list == null || projectItemSonBean.list.size() == 0){
                    continue;
                }
                View view = LayoutInflater.from(this).inflate(R.layout.layout_project_choose_item, null);
                TextView titleTv = (TextView)view.findViewById(R.id.body_parts_title);
                RecyclerView itemsView = (RecyclerView)view.findViewById(R.id.body_parts_items);
                titleTv.setText(projectItemSonBean.name);
                // The category name goes to the adapter along with its items.
                AskChooseBodyProjectAdapter adapter = new AskChooseBodyProjectAdapter(this, projectItemSonBean.list, projectItemSonBean.name);
                itemsView.setLayoutManager(new GridLayoutManager(context,4, GridLayoutManager.VERTICAL,false));
                itemsView.setAdapter(adapter);
                // Column spacing is 15dp converted to pixels for this screen's density, matched to
                // the four grid columns.
                itemsView.addItemDecoration(new GridSpacingItemDecoration(4, SystemUtils.dp2px(context, 15.0F), false));
                // Nested scrolling is off, so each grid scrolls together with the outer layout.
                itemsView.setNestedScrollingEnabled(false);
                bodyPartsLayout.addView(view);
            }
        }
    }
}
