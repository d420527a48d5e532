/*
 * Lists live broadcasts for the profile shown by the hosting UserProfileActivity, paged from the
 * server. onCreateView builds the views and calls setupAndReset, which creates the adapter over
 * liveList, wires a scroll listener, resets page to 0 and sends the first request. Each successful
 * response appends the returned lives and advances page while has_more is 1. It then shows either
 * the total in the adapter header or an empty view whose text depends on whether the profile
 * belongs to the signed-in user. The subtitle passed to the constructor feeds the adapter's
 * statistic parameters and survives recreation through saved instance state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.ResettableFragment;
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
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class TabsLiveFragment extends BaseFragment implements ResettableFragment {


    private UserProfileActivity profileActivity;
    private RecyclerView recyclerView;
    private TabsLiveAdapter adapter;
    private LinearLayout loadingView;
    private RelativeLayout emptyView;
    private TextView emptyText;
    /**
     * Refreshed on every scroll event and read by the idle-state check.
     */
    private int lastVisibleItemPosition;

    /**
     * True allows a scroll-triggered request. Every response resets it to true before checking
     * success, so a failed request does not block later scroll loads.
     */
    private boolean isLoading=true;
    private int pageSize= 20;
    /**
     * Passed with the subtitle into the adapter's statistic parameters.
     */
    private String liveTitle = "直播";
    private int page=0;
    private int hasMore = 1;
    private List<LiveContentModel> liveList= new ArrayList<>();

    private boolean showFooter=true;

    /**
     * Set by the one-argument constructor and restored from saved state when the system recreates
     * the fragment.
     */
    private String subtitle;

    private static final String KEY_SUBTITLE = "subtitle";

    /**
     * Used when the system recreates the fragment. In that case subtitle comes from the saved
     * state in onCreate.
     */
    public TabsLiveFragment(){}

    public TabsLiveFragment(String sub){
        super();
        subtitle = sub;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        profileActivity=(UserProfileActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the value only when the key was saved, so a fresh instance keeps the value from
        // the constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SUBTITLE)) {
            subtitle = savedInstanceState.getString(KEY_SUBTITLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, in which case onCreate restores it as null.
        outState.putString(KEY_SUBTITLE, subtitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_diarys, container, false);
        recyclerView= (RecyclerView) view.findViewById(R.id.recyclerView);
        loadingView= (LinearLayout) view.findViewById(R.id.loading);
        emptyView = (RelativeLayout)view.findViewById(R.id.rlLiveEmpty);
        emptyText=(TextView)view.findViewById(R.id.textView);

        loadingView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                loadLives(page);
            }
        });
        setupAndReset();
        return view;
    }


    private void loadLives(int pager){
        // The viewed profile's uid, not necessarily the signed-in user's.
        String uid= profileActivity.intentUid;
        GetUserLiveListRequest request=new GetUserLiveListRequest(uid, pager+"", pageSize + "", new HttpResponse.Listener<LiveListModel>() {

            @Override
            public void onResponse(HttpResponse<LiveListModel> response) {
                loadingView.setVisibility(View.GONE);
                isLoading = true;
                if(response.isSuccess()&&response!=null){

                    // Checked before the counter advances, so the first response after
                    // setupAndReset replaces the old rows.
                    if (page == 0){
                        liveList.clear();
                    }

                    LiveListModel liveListModel = response.result;

                    hasMore = liveListModel.has_more;
                    // Example: page 0 with has_more 1 becomes 1 and the next scroll asks for page
                    // 1. With has_more 0 the counter stays and the scroll trigger stops.
                    page = hasMore == 1 ? page + 1 : page;
                    showFooter= hasMore==1;
                    adapter.setFooterLoading(hasMore);
                    if (page == 0){
                        liveList.clear();
                    }
                    liveList.addAll(liveListModel.live_list);
                    isLoading = true;

                    if(liveList.size()<1){
                        emptyView.setVisibility(View.VISIBLE);

                        // The empty text depends on whether the viewed uid matches the signed-in
                        // uid, ignoring case.
                        if(!UserDataSource.getInstance().getUid().equalsIgnoreCase(profileActivity.intentUid)){
                            emptyText.setText(R.string.person_no_live_other);
                        } else {
                            emptyText.setText(R.string.person_no_live_self);
                        }
                    }else{
                        emptyView.setVisibility(View.GONE);
                        // The header is built around the server's total count and is set only when
                        // at least one live is listed.
                        adapter.setHeaderText("共" + liveListModel.total + "场直播");
                    }
                    adapter.notifyDataSetChanged();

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

    @Override
    public  void setupAndReset(){
        adapter= new TabsLiveAdapter(profileActivity, liveList, showFooter);
        // The first argument is 1, followed by the live title and the subtitle kept across
        // recreation.
        adapter.setStatisticParams(1, liveTitle, subtitle);

        final LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops on the last row. For example, with 21 adapter items
                // the recorded position must be 20. isLoading is cleared first so a repeated idle
                // event cannot send a duplicate.
                if(isLoading && hasMore == 1&&newState == RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    LogUtils.debug("==========recyclerFooter:::");
                    isLoading = false;
                    loadLives(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition=layoutManager.findLastVisibleItemPosition();

            }
        });

        recyclerView.setAdapter(adapter);
        // Resetting page before loading means every call, including the one from each
        // onCreateView, starts from the first page, and that response clears liveList first.
        page = 0;
        loadLives(page);
    }

}
