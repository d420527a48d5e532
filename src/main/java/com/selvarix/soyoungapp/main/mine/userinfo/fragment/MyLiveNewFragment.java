/*
 * Shows the signed-in user's own live broadcasts in a paged vertical list. onActivityCreated
 * requests page 0, and each response appends the server's items to liveList, which the adapter
 * holds by reference. The page counter advances only while has_more is 1. A scroll listener
 * records the last visible position and, once scrolling stops on the final adapter row, requests
 * the next page, with isLoading acting as the gate. A failed response shows the loading view, and
 * clicking it repeats the request for the current page.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.main.mine.userinfo.adapter.TabsLiveAdapter;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.LiveListModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.mainpage.GetUserLiveListRequest;

import java.util.ArrayList;
import java.util.List;

public class MyLiveNewFragment extends BaseFragment{

    private RecyclerView recyclerView;
    private TabsLiveAdapter adapter;
    private LinearLayout loadingView;
    /**
     * Refreshed on every scroll event, so the idle-state check can compare it with the adapter's
     * item count.
     */
    private int lastVisibleItemPosition;

    /**
     * True means another page may be requested. The scroll trigger sets it false, and every
     * response sets it back to true, including a failed one.
     */
    private boolean isLoading=true;
    private int pageSize= 20;
    private int page=0;
    /**
     * Copied from the server's has_more. Only the value 1 allows further page requests and
     * advances the page counter.
     */
    private int hasMore = 1;
    private List<LiveContentModel> liveList= new ArrayList<>();

    private boolean showFooter=true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_diarys, container, false);
        recyclerView= (RecyclerView) view.findViewById(R.id.recyclerView);
        loadingView= (LinearLayout) view.findViewById(R.id.loading);
        loadingView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Retries whatever page the counter points at, which a failed response leaves
                // unchanged.
                loadLiveList(page);
            }
        });
        setupRecyclerView();
        return view;
    }


    private void loadLiveList(int pager){
        // Always the signed-in user's uid, not the uid of a viewed profile.
        String uid= UserDataSource.getInstance().getUid();
        GetUserLiveListRequest request=new GetUserLiveListRequest(uid, pager+"", pageSize + "", new HttpResponse.Listener<LiveListModel>() {

            @Override
            public void onResponse(HttpResponse<LiveListModel> response) {
                loadingView.setVisibility(View.GONE);
                isLoading = true;
                if(response.isSuccess()&&response!=null){
                    LiveListModel liveListModel = response.result;

                    hasMore = liveListModel.has_more;
                    // Example: page 0 with has_more 1 becomes 1, so the next scroll asks for page
                    // 1. With has_more 0 the counter stays put and the scroll trigger stops
                    // firing.
                    page = hasMore == 1 ? page + 1 : page;
                    showFooter= hasMore==1;
                    adapter.setFooterLoading(hasMore);
                    if (page == 0){
                        liveList.clear();
                    }
                    liveList.addAll(liveListModel.live_list);
                    adapter.notifyDataSetChanged();
                    isLoading = true;

                    if(liveList.size()<1){
                        // Shows the no-data placeholder only when neither this page nor any
                        // earlier one returned a live.
                        onLoadNodata(R.drawable.error_no_postandlive_circle, "您还没有直播过哦~");

                    }

                    // An empty list leaves the RecyclerView disabled, and any returned item
                    // enables it.
                    if(liveList!=null&&liveList.size()!=0){
                        recyclerView.setEnabled(true);
                    }else{
                        recyclerView.setEnabled(false);
                    }

                }else{
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });

        sendRequest(request);
    }

    public  void setupRecyclerView(){
        // The adapter keeps the liveList reference, so addAll followed by notifyDataSetChanged is
        // enough to refresh it. Later changes to showFooter reach the adapter only through
        // setFooterLoading.
        adapter= new TabsLiveAdapter(getActivity(), liveList,showFooter);

        final LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops on the last row. For example, with 21 adapter
                // items lastVisibleItemPosition must be 20. Clearing isLoading before the request
                // stops a second idle event from sending a duplicate while the first is pending.
                if(isLoading && hasMore == 1&&newState == RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    LogUtils.debug("==========recyclerFooter:::");
                    isLoading = false;
                    loadLiveList(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition=layoutManager.findLastVisibleItemPosition();

            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView has created the views and adapter that
        // the response callback uses.
        loadLiveList(page);
    }
}
