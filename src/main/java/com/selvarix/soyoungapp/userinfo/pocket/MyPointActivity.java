/*
 * Shows either the user's point balance with a point list, or, when started with a "history"
 * extra, a point detail history list; the mode is fixed in parseIntent before the views are built.
 * Both modes share one response listener and one adapter: loadData picks GetScoreRequest or
 * GetScoreDetailListRequest, and the listener reads the page start, hasMore flag and total from
 * the request object carried on the response. Pull-to-refresh reloads from 0, and reaching the
 * last item loads the next page while hasNextPage is 1. The adapter lays out each row differently
 * per mode.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.pocket.PointItemModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.pocket.GetScoreDetailListRequest;
import com.selvarix.soyoungapp.net.pocket.GetScoreRequest;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/my_point")
public class MyPointActivity extends BaseActivity {
    private TopBar topBar;
    private PullToRefreshListView listView;
    private SyTextView pointText;
    private PointAdapter adapter;

    private List<PointItemModel> items = new ArrayList<>();
    private View headerView;

    /**
     * Only parseIntent changes this, before initViews runs, so the header and the adapter's row
     * style stay in one mode for the activity's whole life.
     */
    private boolean isMyPoint = true;
    /**
     * Begin index of the next page to request; advanced by 20 after each successful non-empty
     * page.
     */
    private int offset = 0;
    /**
     * 1 when the last response said more pages exist; gates the load triggered by the last visible
     * item.
     */
    private int hasNextPage = 0;

    @Override
    protected int getContentID() {
        return R.id.pointListView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);

        parseIntent();
        initViews();
        onLoading();
        loadData(0);
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries from the next unloaded page rather than from the start, so rows already shown
        // are kept.
        loadData(offset);
    }

    private void parseIntent() {
        // Only the presence of the extra is checked, so any value of "history" selects the detail
        // list.
        if (getIntent().hasExtra("history")) {
            isMyPoint = false;
        }
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.my_point);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.pointListView);

        // Only the balance mode gets a header; in detail mode pointText stays null, which is why
        // the listener checks isMyPoint before using it.
        if (isMyPoint) {
            headerView = LayoutInflater.from(context).inflate(R.layout.activity_my_point_head, null);
            pointText = (SyTextView) headerView.findViewById(R.id.myPoint);
            listView.getRefreshableView().addHeaderView(headerView);
            headerView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Opens this same activity again, this time in detail mode.
                    new Router("/app/my_point").build().withBoolean("history", true).navigation(MyPointActivity.this.context);
                }
            });
        }

        adapter = new PointAdapter(items);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(0);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasNextPage == 1) {
                    loadData(offset);
                }
            }
        });

    }

    private void loadData(int begin) {
        // Both request types report back to the same listener, which tells them apart by the type
        // of the sender.
        sendRequest(isMyPoint ? new GetScoreRequest(begin, responseListener) : new GetScoreDetailListRequest(begin, responseListener));
    }

    /**
     * Kept as a field so one listener instance serves both request types and the footer retry.
     */
    private HttpResponse.Listener<List<PointItemModel>> responseListener = new HttpResponse.Listener<List<PointItemModel>>() {
        @Override
        public void onResponse(HttpResponse<List<PointItemModel>> response) {
            onLoadingSucc(listView);
            if (response == null || !response.isSuccess()) {
                onLoadFail(listView, new PullToRefreshListView.IFootClick() {

                    @Override
                    public void onReload() {
                        loadData(offset);
                    }
                });
                return;
            }
            // An empty page shows the no-data state and returns before items, offset or
            // hasNextPage are changed.
            if (response.isSuccess() && response.result.size() == 0) {
                onLoadNoData(R.string.integral_nodata);
                return;
            }
            String allPoint = "";
            // This local offset shadows the field; it holds the begin of the page just answered,
            // taken from the request that produced the response.
            int offset = 0;
            int hasMore = 0;
            if (response.sender instanceof GetScoreRequest) {
                GetScoreRequest request = (GetScoreRequest) response.sender;
                // Only the balance request carries a total; in detail mode allPoint stays empty
                // and is never displayed.
                allPoint = request.totalScore;
                offset = request.begin;
                hasMore = request.hasMore;
            } else if (response.sender instanceof GetScoreDetailListRequest) {
                GetScoreDetailListRequest request = (GetScoreDetailListRequest) response.sender;
                offset = request.begin;
                hasMore = request.hasMore;
            }
            // A first page replaces the list, while any later page is appended to it.
            if (offset == 0) {
                items.clear();
            }
            if (isMyPoint) {
                pointText.setText(allPoint + "积分");
            }
            items.addAll(response.result);
            // The next request starts 20 after this page, so begin 0 gives 20 and begin 20 gives
            // 40.
            MyPointActivity.this.offset = offset + 20;
            hasNextPage = hasMore;
            adapter.notifyDataSetChanged();

            // Passes the server flag on so the list's footer can show whether more pages remain.
            listView.setHasMore(hasNextPage);
        }
    };

    /**
     * Holds the same list object as the activity, so any change to items shows up after
     * notifyDataSetChanged.
     */
    class PointAdapter extends BaseAdapter {
        private List<PointItemModel> items;

        public PointAdapter(List<PointItemModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when none is offered, and its child
            // views are cached in a ViewHolder stored as the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_bills, null);
                holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlMain);
                holder.leftTopText = (SyTextView) convertView.findViewById(R.id.tvLT);
                holder.leftBottomText = (SyTextView) convertView.findViewById(R.id.tvLB);
                holder.rightTopText = (SyTextView) convertView.findViewById(R.id.tvRT);
                holder.rightBottomText = (SyTextView) convertView.findViewById(R.id.tvRB);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PointItemModel item = items.get(position);
            holder.leftTopText.setTextColor(getResources().getColor(R.color.normal_color));
            holder.leftTopText.setTextSize(16);
            holder.leftTopText.setText(item.getHospital_name());
            // Each branch sets only the views it uses; since the mode never changes for this
            // activity, a recycled row is always reset by the same branch.
            if (isMyPoint) {
                holder.rightTopText.setTextColor(getResources().getColor(R.color.point_color));
                holder.rightTopText.setTextSize(12);
                holder.leftBottomText.setVisibility(View.GONE);
                holder.rightBottomText.setVisibility(View.GONE);
                // Fixes the row to 50dp because both bottom lines are hidden in this mode.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 50));
                holder.rootLayout.setLayoutParams(lp);
                holder.rightTopText.setText(item.getTotal_amount() + "积分");
            } else {
                // Detail rows show the type and time in grey and the point change in the point
                // colour on the bottom right.
                holder.leftBottomText.setTextColor(Color.parseColor("#b8b8b8"));
                holder.leftBottomText.setTextSize(12);
                holder.leftBottomText.setText(item.getType());
                holder.rightTopText.setTextColor(Color.parseColor("#b8b8b8"));
                holder.rightTopText.setTextSize(12);
                holder.rightTopText.setText(item.getCtime());
                holder.rightBottomText.setTextColor(getResources().getColor(R.color.point_color));
                holder.rightBottomText.setTextSize(14);
                holder.rightBottomText.setText(item.getAmount() + "积分");
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout rootLayout;
            SyTextView leftTopText;
            SyTextView leftBottomText;
            SyTextView rightTopText;
            SyTextView rightBottomText;
        }
    }
}
