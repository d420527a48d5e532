/*
 * Shows a paged list of questions. It lists the current user's questions for a tab, or another
 * user's questions when an ortherUid argument is present, and it can confirm and delete a
 * question. Arguments are read in initData. They can fill the list in advance from a JSON data
 * string, and an ortherUid starts a load at once. Otherwise the first load waits until the view
 * has been created and the fragment is visible while dataLoaded is still false. Requests go to
 * MyQuestionPresenter, and results return through showQuestions, showError and onDeleted. The
 * page, hasMore and deleted-id state is shared between building requests and handling their
 * replies.
 */
package com.fenberex.module_ask.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.activity.QaAggregateActivity;
import com.fenberex.module_ask.adapter.MyQuestionAdapter;
import com.fenberex.module_ask.bean.AskListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CreatePresenter(MyQuestionPresenter.class)
public class MyQuestionFragment extends BaseFragment implements  ResettableFragment ,MyQuestionView {

    private RecyclerView recyclerView;
    private MyQuestionPresenter presenter;
    private MyQuestionAdapter adapter;
    /**
     * Zero-based page sent as "index"; 0 means a result replaces the rows, higher values append.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    private String tabId,tabName,tabNum;
    private RelativeLayout emptyLayout;
    private LinearLayout emptyContentLayout;

    /**
     * From the pageFrom argument; 1 turns off pull-to-refresh and moves the empty message near the
     * top, and the value is passed to the adapter as its tab index.
     */
    private int pageFrom = 0;
    /**
     * A non-empty otherUid routes every request to loadOtherQuestions under the key ortherUid.
     * hasMore keeps the last has_more string, where "0" means no further pages.
     */
    private String otherUid, hasMore;
    /**
     * Adapter position chosen in confirmDelete and read back in onDeleted when the server replies;
     * only the latest confirmed delete is remembered.
     */
    private int deletePosition;
    /**
     * Set once data is shown or a load for another user has started, so the visibility hooks do
     * not start another first load.
     */
    private boolean dataLoaded = false;
    private boolean viewCreated = false ;
    /**
     * Ids deleted while this fragment lives, sent with every own-question request as a
     * comma-joined question_id; for example, ["12","40"] is sent as "12,40".
     */
    private List<String> questionIds = new ArrayList<>(10);

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // When pageFrom is 1, readArguments uses refreshLayout and emptyContentLayout, so initView
        // must already have run.
        readArguments();
    }

    private void readArguments(){
        Bundle bundle = getArguments();
        if(bundle!=null){
            if (bundle.containsKey("pageFrom")) {
                pageFrom = bundle.getInt("pageFrom");
            }
            if(bundle.containsKey("tab_id")){
                tabId = bundle.getString("tab_id");
            }
            if(bundle.containsKey("tab_name")){
                tabName = bundle.getString("tab_name");
            }
            if(bundle.containsKey("has_more")){
                hasMore = bundle.getString("has_more");
            }
            if(bundle.containsKey("ortherUid")){
                otherUid = bundle.getString("ortherUid");
            }

            if(bundle.containsKey("tab_num")){
                tabNum = bundle.getString("tab_num");
            }
            // A non-empty data string fills the list without a request, and resetQuestionList also
            // sets dataLoaded, which keeps the visibility hooks from loading.
            if(bundle.containsKey("data") && !TextUtils.isEmpty(bundle.getString("data"))){
                ArrayList<AskListBean.ResponseDataBean.QuestionListBean> listBeans = (ArrayList<AskListBean.ResponseDataBean.QuestionListBean>) JSON.parseArray(bundle.getString("data"), AskListBean.ResponseDataBean.QuestionListBean.class);
                resetQuestionList(listBeans);
            }
            // Another user's list loads right away whatever the visibility; dataLoaded is set
            // first so onViewCreated and setUserVisibleHint do not start a second request.
            if (!TextUtils.isEmpty(otherUid)) {
                dataLoaded = true;
                onRequestData();
            }
        }else{
            // With no arguments at all, the first load starts right away instead of waiting for
            // visibility.
            onRefreshData();
        }


        // Layout for pageFrom 1: pull-to-refresh is off, and the empty message is centred only
        // horizontally, d_100 below the top, instead of in the middle.
        if (pageFrom == 1) {
            refreshLayout.setEnableRefresh(false);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyContentLayout.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, mActivity.getResources().getDimensionPixelOffset(R.dimen.d_100), 0, 0);
        }

    }


    /**
     * Builds a new adapter from a ready-made list and sets it up as showQuestions does, using
     * hasMore from the arguments. A null or empty list shows the empty view and turns load-more
     * off. It does not set list visibility back to VISIBLE.
     */
    public void resetQuestionList(ArrayList<AskListBean.ResponseDataBean.QuestionListBean> questionListBeans) {
        dataLoaded = true;
        if (questionListBeans != null && questionListBeans.size() > 0) {
            adapter = new MyQuestionAdapter(mActivity, questionListBeans);
            adapter.setTags(tabId, tabName, tabNum);
            adapter.setTabIndex(pageFrom);
            if (!TextUtils.isEmpty(tabId) && "2".equals(tabId)) {
                adapter.setFragment(this);
            }
            recyclerView.setAdapter(adapter);
            refreshLayout.setNoMoreData("0".equals(hasMore));
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_question;
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = (MyQuestionPresenter) getMvpPresenter();
        emptyLayout = mRootView.findViewById(R.id.empty_answer_layout);
        emptyContentLayout = mRootView.findViewById(R.id.empty_content_layout);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        recyclerView = mRootView.findViewById(R.id.fragment_qa_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * tabId为空时传0
     */
    @Override
    public void onRequestData() {
        super.onRequestData();
        // Scrolls back to the top because the page 0 result replaces every row.
        recyclerView.scrollToPosition(0);
        page = 0;
        HashMap<String, String> map = new HashMap<>();
        // Another user's list sends only ortherUid, index and range; user type, tab and deleted
        // ids are left out.
        if (!TextUtils.isEmpty(otherUid)) {
            map.put("ortherUid", otherUid);
            map.put("index", page + "");
            map.put("range", "20");
            presenter.loadOtherQuestions(map);

        } else {
            map.put("user_type", UserDataSource.getInstance().getUser().getCertified_type());
            map.put("type_id", TextUtils.isEmpty(tabId) ? "0" : tabId);
            map.put("index", page + "");
            map.put("range", "20");

            // Ids are joined with a comma between each pair and none at the end; with no
            // deletions, no question_id key is sent.
            if (questionIds != null && questionIds.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, pos = questionIds.size(); i < pos; i++) {
                    if (i == pos - 1) {
                        sb.append(questionIds.get(i));
                    } else {
                        sb.append(questionIds.get(i)).append(",");
                    }
                }

                map.put("question_id", sb.toString());
            }
            presenter.loadQuestions(map);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // The tab shown first got its visibility hint before its view existed.
        if (getUserVisibleHint() && !dataLoaded) {
            // Same first-load steps as in setUserVisibleHint; whichever of the two events happens
            // second starts the load.
            initLoadRootView(refreshLayout);
            onRefreshData();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a tab that becomes visible after its view already exists.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            initLoadRootView(refreshLayout);
            onRefreshData();
        }
    }


    /**
     * Builds the same request as onRequestData with page raised first and no scroll; showError
     * steps page back only while the layout is in the Loading state.
     */
    private void loadNextPage() {
        page++;
        if (!TextUtils.isEmpty(otherUid)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ortherUid", otherUid);
            map.put("index", page + "");
            map.put("range", "20");
            presenter.loadOtherQuestions(map);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_type", UserDataSource.getInstance().getUser().getCertified_type());
            map.put("type_id", TextUtils.isEmpty(tabId) ? "0" : tabId);
            map.put("index", page + "");
            map.put("range", "20");
            if (questionIds != null && questionIds.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, pos = questionIds.size(); i < pos; i++) {
                    if (i == pos - 1) {
                        sb.append(questionIds.get(i));
                    } else {
                        sb.append(questionIds.get(i)).append(",");
                    }
                }
                map.put("question_id", sb.toString());
            }
            presenter.loadQuestions(map);
        }
    }


    @Override
    public void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    refreshlayout.finishRefresh();
                    return;
                }
                onRequestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    refreshlayout.finishLoadMore();
                    return;
                }
                loadNextPage();
            }
        });
    }

    @Override
    public void setupAndReset() {
    }

    @Override
    public void showQuestions(AskListBean askListBean) {
        dataLoaded = true;
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        AskListBean.ResponseDataBean responseDataBean = askListBean.getResponseData();
        // Questions come from question_list, not from the list field that the answer screen reads.
        ArrayList<AskListBean.ResponseDataBean.QuestionListBean> questionListBeans = (ArrayList<AskListBean.ResponseDataBean.QuestionListBean>) responseDataBean.getQuestion_list();

        if(mActivity instanceof QaAggregateActivity && ((QaAggregateActivity)mActivity).qaTabPosition!=100){
            String is_red = responseDataBean.getIs_red();
            ((QaAggregateActivity)mActivity).updateTabBadge(is_red);
        }
        if (questionListBeans != null && questionListBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
            // The first non-empty response creates the adapter unless resetQuestionList already
            // did; after that, page 0 replaces rows and later pages append. Tab settings are
            // applied again after every non-empty page, whichever path made the adapter.
            if (adapter == null) {
                adapter = new MyQuestionAdapter(mActivity, questionListBeans);
                recyclerView.setAdapter(adapter);
            } else if(page==0){
                adapter.updateItems(questionListBeans,false);
            }else{
                adapter.updateItems(questionListBeans,true);
            }
            if (!TextUtils.isEmpty(tabId) && "2".equals(tabId)) {
                adapter.setFragment(this);
            }
            adapter.setTabIndex(pageFrom);
            adapter.setTags(tabId,tabName,tabNum);
            // Kept in hasMore as well; "0" turns load-more off, and any other value keeps it on.
            hasMore = responseDataBean.getHas_more();
            refreshLayout.setNoMoreData("0".equals(hasMore));
        } else if (page > 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Switches between the list and the empty view based on an item count; 0 or less also turns
     * load-more off, while a positive count shows the list without changing load-more.
     */
    public void updateEmptyState(int count) {
        if (count <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The cancel button does nothing. Confirming stores the position and sends the delete. The
     * position is kept in a field because onDeleted receives only the question id.
     */
    public void confirmDelete(final String questionId, final int position) {
        AlertDialogCommonUtil.showTwoButtonDialogText(mActivity, "确认删除问题吗？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePosition = position;
                presenter.deleteQuestion(questionId);
            }
        }, true);
    }

    @Override
    public void onDeleted(JSONObject response, String questionId) {
        try {
            // Only errorCode "0" counts as success: the id is remembered for later list requests
            // and the row at deletePosition is removed. Any other code changes nothing, and a
            // reply without errorCode goes to the catch.
            if ("0".equals(response.getString("errorCode"))) {
                if (questionIds == null) {
                    questionIds = new ArrayList<>();
                }
                questionIds.add(questionId);

                if (adapter != null) {
                    adapter.removeItem(deletePosition);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(Throwable throwable) {

        // Settles the refresh layout and steps back a failed load-more page; the list is left as it was.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Loading && page > 0) {
            // For example, if a load-more of page 3 fails, page goes back to 2. A failed delete
            // also comes here while the layout is not Loading, so page is left unchanged.
            page--;
        }
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
