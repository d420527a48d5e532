/*
 * Shows a profile's published posts in a paged RecyclerView hosted by UserProfileActivity.
 * setupAndReset wires the adapter and a scroll listener, then requests page 0. The listener asks
 * for pageIndex when scrolling stops on the last item, and the response handler appends that page,
 * advancing pageIndex only while has_more is 1. canLoadMore is cleared before a scroll load and
 * restored by the response, so scrolling starts one request at a time. The same listener releases
 * videos scrolled mostly out of view.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.divider.HorizontalDividerItemDecoration;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.TextViewUtils;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.EmptyEvent;
import com.selvarix.soyoungapp.main.mine.userinfo.adapter.TabsPublicAdapter;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.PersonPostRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabsPublishFragment extends BaseFragment implements ResettableFragment {

    /**
     * Host activity cast in onAttach; requestPosts reads its intentType, intentUid and
     * mCertified_id, so attaching this fragment to any other activity throws ClassCastException.
     */
    private UserProfileActivity        profileActivity;
    private TabsPublicAdapter          adapter;
    /**
     * Cleared when a scroll load starts and set back to true as soon as any response arrives,
     * success or failure.
     */
    private boolean canLoadMore = true;//是否可以(上拉)加载更多
    /**
     * Adapter position of the last visible row, refreshed in onScrolled and compared with
     * adapter.getItemCount() when scrolling stops.
     */
    private int     lastVisiblePosition;
    private RecyclerView recyclerView;
    private LinearLayout loadingLayout;
    private RelativeLayout emptyLayout;

    public boolean needRefresh = false;
    private TextView      emptyText;
    /**
     * Next page to ask for; reset to 0 in setupAndReset and advanced only after a successful page
     * with has_more 1. While it is 0, a response replaces posts instead of appending to them.
     */
    private int           pageIndex   = 0;//请求页数
    /**
     * has_more from the last successful response; 1 allows scroll loading and any other value
     * stops it.
     */
    private int           hasMoreState  = 1;//是否可以上拉加载
    private List<Post> posts = new ArrayList<>();
    private boolean hasMore = true;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        profileActivity = (UserProfileActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.selvarix.soyoungapp.R.layout.fragment_tabs_diarys, container, false);
        recyclerView = (RecyclerView) v.findViewById(com.selvarix.soyoungapp.R.id.recyclerView);
        recyclerView.removeAllViews();
        loadingLayout = (LinearLayout) v.findViewById(com.selvarix.soyoungapp.R.id.loading);
        emptyLayout = (RelativeLayout) v.findViewById(com.selvarix.soyoungapp.R.id.rlLiveEmpty);
        emptyText = (TextView) v.findViewById(com.selvarix.soyoungapp.R.id.textView);
        loadingLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                requestPosts(pageIndex);
            }
        });
        // Needs the views looked up above, so it must run after them; it also sends the first
        // request.
        setupAndReset();
        return v;
    }

    @Override
    protected int getContentID() {
        return com.selvarix.soyoungapp.R.id.recyclerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 paired with result 101 opens the new-post route; any other result is
        // ignored.
        if (requestCode == 100  && resultCode == 101) {
            openWriteDiaryPost();
        }
    }
     //新日记发表
    private void openWriteDiaryPost() {
        new Router("/app/new_write_diary_post").build().navigation(context);
    }

    /**
     * The parameter shadows the field: it is the page sent to the server, while the response
     * handler reads and advances the field through TabsPublishFragment.this.
     */
    private void requestPosts(int pageIndex) {
        String id = "";
        // intentType 2 or 3 identifies the profile by mCertified_id; every other type uses
        // intentUid.
        switch (profileActivity.intentType) {
            case 2:
            case 3:
                id = profileActivity.mCertified_id;
                break;
            default:
                id = profileActivity.intentUid;
                break;

        }
        sendRequest(new PersonPostRequest(profileActivity.intentType, id, "1", pageIndex, new HttpResponse.Listener<ListPostModel>() {
            @Override
            public void onResponse(HttpResponse<ListPostModel> response) {
                // The loading view is hidden and canLoadMore restored before the success check, so
                // a failed response also re-enables scroll loading.
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
                if (response.isSuccess() && response != null) {
                    // Page 0 is a fresh load: old posts are dropped and the list jumps to the top
                    // before the new page is added.
                    if (TabsPublishFragment.this.pageIndex == 0) {
                        posts.clear();
                        recyclerView.scrollToPosition(0);
                    }
                    ListPostModel postListModel = response.result;

                    hasMoreState = postListModel.getHas_more();
                    // Example: page 0 returns has_more 1, so the field becomes 1 and the next
                    // scroll load asks for page 1; a later has_more 0 leaves the field unchanged
                    // and stops scroll loads.
                    if (hasMoreState == 1) {
                        TabsPublishFragment.this.pageIndex++;
                    }
                    hasMore = hasMoreState == 1 ? true : false;
                    adapter.setRefreshing(hasMoreState);
                    posts.addAll(postListModel.getPost());
                    canLoadMore = true;
                    if (posts.size() < 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        // If the signed-in uid differs from intentUid, ignoring case, the
                        // other-user message shows; otherwise the empty view becomes a link to the
                        // new-post route.
                        if (!UserDataSource.getInstance().getUid().equalsIgnoreCase(profileActivity.intentUid)) {
                            emptyText.setText(R.string.person_no_publish_other);
                        } else {
                            emptyText.setText(R.string.person_no_publish_self);
                            emptyText.setTextColor(ResUtils.getColor(R.color.topbar_btn));
                            TextViewUtils.styleAsLink(emptyText);
                            emptyLayout.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    new Router("/app/new_write_diary_post").build().navigation(context);
                                }
                            });
                        }
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        // The header uses the server's total, not posts.size().
                        adapter.setHeaderText("共" + postListModel.total + "篇帖子");
                    }

                    adapter.notifyDataSetChanged();
                    if (posts == null || posts.size() == 0) {
                        recyclerView.setEnabled(false);
                    } else {
                        recyclerView.setEnabled(true);
                    }
                } else {
                    // On failure the loading view returns, so the user can tap it to retry the
                    // same page.
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoPlayer != null){
            videoPlayer.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {
        // An EmptyEvent only raises needRefresh; nothing in this class reloads the list in
        // response.
        if (!needRefresh) {
            needRefresh = true;
        }
    }

    @Override
    public void setupAndReset() {
        adapter = new TabsPublicAdapter(profileActivity,posts,hasMore);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(profileActivity)
                .color(getResources().getColor(R.color.common_bg))
                .sizeResId(R.dimen.divider)
                .build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断RecyclerView的状态 是空闲时，同时，是刚滑动过，才加载
                if (canLoadMore && hasMoreState == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //最后一个可见item是列表末尾时加载下一页
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        LogUtils.d("==========recyclerFooter:::");
                        //设置正在加载更多
                        canLoadMore = false;
                        // canLoadMore is now false, so later idle events wait for the response.
                        // Example: with 21 items and lastVisiblePosition 20, 20 + 1 == 21 starts
                        // the load.
                        requestPosts(pageIndex);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /**
                 * 这个方法会得到当前显示的最后一个条目的Position
                 */
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                pauseOffscreenVideos(recyclerView,layoutManager.findFirstCompletelyVisibleItemPosition());
            }
        });
        recyclerView.setAdapter(adapter);
        pageIndex = 0;
        requestPosts(pageIndex);
    }

     /**
      * Last player matched in pauseOffscreenVideos, kept so onDestroy can release it.
      */
     JZVideoPlayerStandard videoPlayer;

    /**
     * Checks child views by index up to posts.size(), skipping index mFirstVisibleItem, and
     * releases each playing videoPlay player that is mostly out of view.
     */
    public void pauseOffscreenVideos(RecyclerView rv, int mFirstVisibleItem) {
        try{
            for (int i = 0; i < posts.size(); i++) {
                if (rv != null && rv.getChildAt(i) != null && rv.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    if(i!=mFirstVisibleItem){
                        videoPlayer = (JZVideoPlayerStandard) rv.getChildAt(i).findViewById(R.id.videoPlay);
                        Rect scrollBounds = new Rect();
                        videoPlayer.getLocalVisibleRect(scrollBounds);
                        int h = videoPlayer.getHeight();
                        // Out of view means the visible rect starts more than 200 px down or ends
                        // above half the height; for example, a 400 px player visible only down to
                        // 150 (less than 200) is released.
                        if ((scrollBounds.top > 200 || scrollBounds.bottom < h/2) && videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                            videoPlayer.release();
                        }
                    }

                }
            }
        }catch (Exception e){
            // Any exception ends the loop for this scroll event and is only printed.
            e.printStackTrace();
        }
    }

}
