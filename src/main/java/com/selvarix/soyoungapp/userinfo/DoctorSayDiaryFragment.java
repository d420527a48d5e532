/*
 * Shows one paged list chosen by its arguments: type (the activity's radioIndex), flag (the button
 * type) and the user type and id. loadData sends one of four requests. Each response handler
 * stores the page and has_more flag, clears the list on page 0, appends the new items and
 * refreshes the adapter. It then shows an empty state, sets the footer, or installs a retry footer
 * on failure. onCreateView picks the adapter. contentList with DoctorSayListViewAdapter is used
 * when flag is "1" or "2", and postList with SomeThingAdapter is used otherwise. Pull-to-refresh
 * reloads page 0, and reaching the last row loads the next page while hasMore is 1.
 */
package com.selvarix.soyoungapp.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fenberex.arouter.Router;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.DoctorsayGetRewardListRequest;
import com.selvarix.soyoungapp.net.PersonPostDoctorSayRequest;
import com.selvarix.soyoungapp.net.PersonPostRequest;
import com.selvarix.soyoungapp.net.RewardPostRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter.DoctorSayListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.ArrayList;
import java.util.List;

public class DoctorSayDiaryFragment extends BaseFragment {

    private PullToRefreshListView pullListView;
    private DoctorSayListViewAdapter listAdapter;
    private FrameLayout footerView;

    /**
     * Both default to empty strings and are replaced by the arguments in onCreate.
     */
    private String type = "";
    private String flag = "";

    /**
     * The last page that loaded successfully. It is only advanced inside a success branch, so a
     * failed page 3 leaves it at 2 and the next scroll asks for 3 again.
     */
    private int currentPage = 0;
    /**
     * Holds 1 while the server reports more pages. Any other value stops paging.
     */
    private int hasMore = 0;
    private int userType = 0;
    private String userId;

    private List<DoctorMainBeanMode.ContentMode> contentList = new ArrayList<>();
    private List<Post> postList = new ArrayList<>();
    private SomeThingAdapter postAdapter;

    /**
     * Written by the scroll listener only when the first visible row changes.
     */
    private int firstVisibleItem = 0;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;

    /**
     * Stores the values as fragment arguments under the keys that onCreate reads back.
     */
    public static DoctorSayDiaryFragment newInstance(String type, String buttonType, int userType, String userId) {
        DoctorSayDiaryFragment fragment = new DoctorSayDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("flag", buttonType);
        bundle.putInt("mUserType", userType);
        bundle.putString("mId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type and flag stay empty and loadData matches no branch.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            flag = getArguments().getString("flag");
            userType = getArguments().getInt("mUserType");
            userId = getArguments().getString("mId");
        }
    }

    @Override
    protected int getContentID() {
        return R.id.lv_pull;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the loading state first, then requests the first page.
        onLoading();
        loadData(0);
    }

    /**
     * Routes the request. Type "1" or "2" with flag "1" loads doctor-say posts, and with any other
     * flag loads personal posts. Type "4" with flag "0" loads reward posts, and with flag "1"
     * loads reward content. For example, the activity's second reward tab is type "4", flag "0",
     * so it goes to loadRewardPosts. Other combinations send nothing.
     */
    private void loadData(final int pageindex) {
        if ("1".equals(type) || "2".equals(type)) {//发言、我的帖子
            if ("1".equals(flag)) {
                loadDoctorSayPosts(pageindex);
            } else {
                loadPersonPosts(pageindex);
            }
        } else if ("4".equals(type) && "0".equals(flag)) {//我的奖品
            loadRewardPosts(pageindex);
        } else if ("4".equals(type) && "1".equals(flag)) {
            loadRewardContent(pageindex);
        }
    }

    /**
     * 获取我的奖品信息
     *
     * @param pageindex 页索引
     */
    private void loadRewardContent(final int pageindex) {
        sendRequest(new DoctorsayGetRewardListRequest(pageindex, "1", new HttpResponse.Listener<DoctorMainBeanMode>() {
            @Override
            public void onResponse(HttpResponse<DoctorMainBeanMode> response) {
                // Clears the loading state before the result is checked, so the failure branch can
                // then show its own retry footer.
                onLoadingSucc(pullListView);
                DoctorMainBeanMode model = response.result;
                if (response.isSuccess() && model != null) {
                    currentPage = pageindex;
                    hasMore = model.has_more;
                    // Page 0 replaces the list, and later pages append to it.
                    if (pageindex == 0) {
                        contentList.clear();
                    }
                    contentList.addAll(model.data);
                    listAdapter.notifyDataSetChanged();

                    if (contentList.size() < 1) {
                        onLoadNodata(R.drawable.error_no_postandlive_circle, context.getResources().getString(R.string.nodate_type_reward_doctorsay));
                    }
                    // The list view is only enabled while it has rows.
                    if (contentList != null && contentList.size() != 0) {
                        pullListView.getRefreshableView().setEnabled(true);
                    } else {
                        pullListView.getRefreshableView().setEnabled(false);
                    }
                    // When more pages exist, the library footer shows and the custom footer is
                    // hidden. On the last page, a non-empty list shows the custom footer, which
                    // links to /app/doctor_main. An empty list hides it.
                    if (hasMore == 1) {
                        pullListView.setFootHide(false);
                        footerView.setVisibility(View.GONE);
                    } else {
                        if (contentList.size() > 0) {
                            pullListView.setFootHide(true);
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                    pullListView.setNoMore(hasMore == 0);
                } else {
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            // Retries the page index whose request failed.
                            loadRewardContent(pageindex);
                        }
                    });
                }
            }
        }));
    }

    /**
     * 获取我的奖品的帖子
     *
     * @param pageindex 页索引
     */
    private void loadRewardPosts(final int pageindex) {
        sendRequest(new RewardPostRequest(pageindex, new HttpResponse.Listener<ListPostModel>() {
            @Override
            public void onResponse(HttpResponse<ListPostModel> response) {
                onLoadingSucc(pullListView);
                // Ends the pull-to-refresh indicator for this request.
                pullListView.onRefreshComplete();
                ListPostModel model = response.result;
                if (response.isSuccess() && model != null) {
                    currentPage = pageindex;
                    hasMore = model.getHas_more();
                    // currentPage was just set to pageindex, so page 0 clears the list as in the
                    // other loaders.
                    if (currentPage == 0) {
                        postList.clear();
                    }
                    postList.addAll(model.getPost());
                    postAdapter.notifyDataSetChanged();
                    if (postList.size() < 1) {
                        onLoadNodata(R.drawable.error_no_postandlive_circle, context.getResources().getString(R.string.nodate_type_reward));
                    }
                    pullListView.getRefreshableView().setEnabled(postList != null && postList.size() != 0);
                    // Passes the raw has_more value, where the other loaders use setNoMore.
                    pullListView.setHasMore(hasMore);
                } else {
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadRewardPosts(pageindex);
                        }
                    });
                }
            }
        }));
    }

    /**
     * 获取个人帖子的信息
     *
     * @param pageindex 页索引
     */
    private void loadPersonPosts(final int pageindex) {
        sendRequest(new PersonPostRequest(userType, userId, type, pageindex, new HttpResponse.Listener<ListPostModel>() {
            @Override
            public void onResponse(HttpResponse<ListPostModel> response) {
                onLoadingSucc(pullListView);
                ListPostModel model = response.result;
                if (response.isSuccess() && model != null) {
                    currentPage = pageindex;
                    hasMore = model.getHas_more();
                    // hasMore 0 marks the end of the list before the items are added.
                    pullListView.setNoMore(hasMore == 0);
                    if (pageindex == 0) {
                        postList.clear();
                    }
                    postList.addAll(model.getPost());
                    postAdapter.notifyDataSetChanged();
                    // The empty message depends on whether the tab lists posts ("1") or replies
                    // ("2").
                    if ("1".equals(type)) {
                        if (postList.size() < 1) onLoadNodata(R.string.nodate_post);
                    } else if ("2".equals(type)) {
                        if (postList.size() < 1) onLoadNodata(R.string.nodate_reply);
                    }
                } else {
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            // Retries through loadData, so the same routing runs again for the
                            // failed page.
                            loadData(pageindex);
                        }
                    });
                }
            }
        }));
    }

    /**
     * 获取发言手记的信息
     *
     * @param pageindex 页索引
     */
    private void loadDoctorSayPosts(final int pageindex) {
        // The only request that also sends the flag.
        sendRequest(new PersonPostDoctorSayRequest(userType, userId, type, pageindex, flag, new HttpResponse.Listener<ListPostModel>() {
            @Override
            public void onResponse(HttpResponse<ListPostModel> response) {
                onLoadingSucc(pullListView);
                ListPostModel model = response.result;
                if (response.isSuccess() && model != null) {
                    currentPage = pageindex;
                    hasMore = model.getHas_more();
                    if (pageindex == 0) {
                        contentList.clear();
                    }
                    // Doctor-say entries come from post_doctorsay, not from the post list.
                    contentList.addAll(model.post_doctorsay);
                    listAdapter.notifyDataSetChanged();

                    if ("1".equals(type)) {
                        if (contentList.size() < 1)
                            onLoadNodata(R.string.nodate_type_post_doctorsay);
                    } else if ("2".equals(type)) {
                        if (contentList.size() < 1)
                            onLoadNodata(R.string.nodate_type_reply_doctorsay);
                    }
                    if (hasMore == 1) {
                        pullListView.setFootHide(false);
                        footerView.setVisibility(View.GONE);
                    } else {
                        if (contentList.size() > 0) {
                            pullListView.setFootHide(true);
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                    pullListView.setNoMore(hasMore == 0);
                } else {
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadData(pageindex);
                        }
                    });
                }
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.say_diary_fragment_layout, null);
        // The footer is inflated once per view creation and attached only in the content-list
        // branch below.
        footerView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.list_doctorsay_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router("/app/doctor_main").build().navigation(context);
            }
        });
        pullListView = parentView.findViewById(R.id.lv_pull);
        // The adapter is chosen by flag before type. This decides which list and adapter the
        // loaders can fill.
        if ("2".equals(flag) || "1".equals(flag)) {
            listAdapter = new DoctorSayListViewAdapter(context, contentList);
            pullListView.getRefreshableView().setAdapter(listAdapter);
            // The footer starts hidden, and the loaders show it only on the last page of a
            // non-empty list.
            pullListView.getRefreshableView().addFooterView(footerView);
            footerView.setVisibility(View.GONE);
        } else if ("1".equals(type) || "2".equals(type)) {
            postAdapter = new SomeThingAdapter(context, postList);
            pullListView.getRefreshableView().setAdapter(postAdapter);
        } else if ("4".equals(type)) {
            postAdapter = new SomeThingAdapter(context, postList);
            // Reward lists use mode "3" of the same post adapter.
            postAdapter.listMode = "3";
            pullListView.getRefreshableView().setAdapter(postAdapter);
        }

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(0);
            }
        });

        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // For example, with currentPage 2 and hasMore 1, page 3 is requested.
                if (1 == hasMore) {
                    loadData(currentPage + 1);
                }
            }
        });

        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips the update while the first visible row is unchanged.
                if (DoctorSayDiaryFragment.this.firstVisibleItem == firstVisibleItem) return;
                DoctorSayDiaryFragment.this.firstVisibleItem = firstVisibleItem;
                DoctorSayDiaryFragment.this.visibleItemCount = visibleItemCount;
                DoctorSayDiaryFragment.this.totalItemCount = totalItemCount;
            }
        });

        return parentView;
    }
}
