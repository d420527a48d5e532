/*
 * Shows one type of circle teams, loaded in pages of 20 from TeamListRequest into a list shared
 * with ZoneTeamListAdapter. onResume and pull-to-refresh both reset to page 0, clear the list and
 * reload. Load-more advances the page only while the server's has_more flag is 1. Each response
 * appends to the same list, stores the new has_more and tells the refresh layout whether more data
 * exists. Tapping a row opens the zone detail for its tag id, and for type "3" a footer text opens
 * the city selection screen.
 */
package com.selvarix.soyoungapp.ui.main.zone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.header.RefreshUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.net.TeamListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.zone.model.TeamList;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneTeamListModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ZoneHotFragment extends BaseFragment {
    View view;
    ListView listView;
    Context context;
    SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page number sent as the request's index; range is the page size.
     */
    int index = 0;
    int range = 20;
    ZoneTeamListAdapter adapter;
    List<TeamList> list = new ArrayList();
    /**
     * Server flag where 1 means another page exists; 0 turns off load-more through setNoMoreData.
     */
    int has_more = 0;
    SyTextView textView;
    String type;
    private ImageView refreshImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zone_team_list, null);
        // Requires a "type" argument; ZoneTeamListActivity sets it to one of "1" to "4".
        type = getArguments().getString("type");
        context = getActivity();
        listView = view.findViewById(R.id.list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshImage = view.findViewById(R.id.refreshImage);
        String url = SharedPreferenceUtils.getString3(context, Tools.DIARY_MODEL_CONTENT_ADVERTISEMENT_KEY);
        RefreshUtils.setRefreshAdvertisement(context, url, refreshLayout, refreshImage);
        // The adapter holds this same list object, so adding to or clearing list and then calling
        // notifyDataSetChanged updates the rows.
        adapter = new ZoneTeamListAdapter(context, list, type);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (has_more == 1) {
                    // Example: after the first page (index 0) arrives with has_more 1, a pull-up
                    // requests index 1 with range 20.
                    index = index + 1;
                    getData(type, index, range);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request empties the rows until the response arrives, and the
                // empty list makes getData show the loading state.
                index = 0;
                list.clear();
                getData(type, index, range);
            }

        });
        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts header rows so a tap maps to the right entry in list; with no headers
                // the position is used unchanged.
                int index = position - listView.getHeaderViewsCount();
                // Started for result from the hosting activity with request code 2000.
                new Router("/app/zone_detail").build().withString("tag_id", list.get(index).getTag_id()).navigation((Activity) context, 2000);
            }
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Moves the advertisement image down with the pull offset so it follows the
                // header.
                refreshImage.setTranslationY(offset);
            }

        });
        textView = view.findViewById(R.id.bottomtext);
        // Only the type "3" list shows the bottom text, which opens the city picker.
        if ("3".equalsIgnoreCase(type)) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/zone_city_select").build().navigation(context);
                }
            });
        } else {
            textView.setVisibility(View.GONE);
        }
        return view;
    }


    private void getData(String type, int index, int range) {
        // The loading state appears only when nothing is shown yet, so load-more keeps the
        // existing rows visible.
        if (list == null || list.size() == 0) {
            onLoading();
        }
        sendRequest(new TeamListRequest(type, index, range, new HttpResponse.Listener<ZoneTeamListModel>() {
            @Override
            public void onResponse(HttpResponse<ZoneTeamListModel> response) {
                // Both the refresh and the load-more animations are ended on every response,
                // success or failure, since either one may have started the request.
                onRefreshComplete();
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    has_more = response.data.getHas_more();
                    refreshLayout.setNoMoreData(has_more == 0);
                    // Appends rather than replaces; callers that want a fresh first page clear
                    // list first, as onRefresh and onResume do.
                    list.addAll(response.data.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    onLoadFail();
                }
            }
        }));
    }

    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 every time the fragment resumes, including its first display and
        // returns from the detail screen.
        index = 0;
        list.clear();
        getData(type, index, range);
    }

    @Override
    protected int getContentID() {
        return R.id.list;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReloadClick() {
        // Retries the current page index without clearing, so its result is appended to whatever
        // list already holds.
        getData(type, index, range);
    }
}
