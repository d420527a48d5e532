/*
 * Shows the doctor's appointment orders for one status as an expandable list whose groups are all
 * kept open, inside a SmartRefreshLayout that drives refresh and paging. loadOrders sends the
 * fragment's offset field, and its parameter only decides, once the reply arrives, whether the
 * list is replaced. Each success moves that field on by 10 and expands every group again, since
 * added groups start collapsed. Tapping a child opens the order detail for its group. A refresh
 * header with an animation is inflated and kept hidden.
 */
package com.selvarix.soyoungapp.work.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnChildClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.work.GetDoctorOrderNewRequest;
import com.selvarix.soyoungapp.work.adapter.WorkYuyueNewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * statusFilter,每次重新下拉时,都根据filter的值重新读取
 */
public class YuYueAllNewFragment extends BaseFragment {

    private ExpandableListView expandableList;
    private WorkYuyueNewAdapter adapter;
    private int offset = 0;
    /**
     * Load-more sends a request only while this is 1; it starts at 0 and each successful reply
     * updates it.
     */
    private int hasMore = 0;
    private SmartRefreshLayout refreshLayout;
    private List<MyYuyueModel> orders = new ArrayList<>();
    /**
     * Sent with every request. newInstance sets it straight on the instance and stores no
     * arguments, so a fragment created another way keeps "0".
     */
    private String statusFilter = "0";
    private FrameLayout headerContainer;
    private ImageView refreshImage;
    private SyTextView onlyHeadText,pullText;
    private AnimationDrawable refreshAnimation;


    public static YuYueAllNewFragment newInstance(String status) {
        YuYueAllNewFragment fragment = new YuYueAllNewFragment();
        fragment.statusFilter = status;
        return fragment;
    }

    /**
     * There is one group per order, so groups 0 to size minus 1 are expanded after each load.
     */
    private void expandAllGroups(){
        for(int i = 0; i < orders.size(); i++){
            expandableList.expandGroup(i);
        }
    }

    /**
     * On refresh, the field and the parameter are both 0, so the reply clears the list and the
     * field becomes 10. Load-more then passes 10, the request also uses the field's 10, the reply
     * appends, and the field becomes 20.
     */
    private void loadOrders(final int offset) {
        GetDoctorOrderNewRequest request = new GetDoctorOrderNewRequest(context, this.offset, statusFilter, new HttpResponse.Listener<MyYuyueList>() {
            @Override
            public void onResponse(HttpResponse<MyYuyueList> response) {
                onLoadingSucc();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccess() && response.result != null) {
                    hasMore = response.result.has_more;
                    // setNoMoreData(true) when has_more is 0 keeps the layout from offering
                    // load-more again until the next reply.
                    refreshLayout.setNoMoreData(hasMore == 0 ? true:false);
                    if (offset == 0) {
                        orders.clear();
                        // Resetting the field here makes the +10 below start from zero for a first
                        // page, whatever the field held when the request was sent.
                        YuYueAllNewFragment.this.offset = 0;
                    }
                    YuYueAllNewFragment.this.offset = YuYueAllNewFragment.this.offset + 10;
                    orders.addAll(response.result.list);
                    adapter.notifyDataSetChanged();

                    // Called after notifyDataSetChanged so the newly added groups exist when they
                    // are expanded.
                    expandAllGroups();

                } else {
                    // Failure only shows a toast. The list keeps its old items, and the spinners
                    // were already finished above.
                    ToastUtils.showShortToast(context, response.error.getMessage());
                }

            }
        });
        sendRequest(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_yuyue_fragment, null);
        expandableList = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
        //初始化下拉刷新 View
        headerContainer = new FrameLayout(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical_new, headerContainer);
        refreshImage = (ImageView) headerContainer.findViewById(R.id.refreshView);
        onlyHeadText = (SyTextView) headerContainer.findViewById(R.id.pull_to_refresh_onlyhead);
        pullText = (SyTextView) headerContainer.findViewById(R.id.pull_to_refresh_text);
        refreshImage.setImageDrawable(null);
        // The animation is set as the background, not the image, so that getBackground returns it
        // for the AnimationDrawable cast.
        refreshImage.setBackgroundResource(R.drawable.refresh_animation);
        refreshAnimation = (AnimationDrawable) refreshImage.getBackground();
        headerContainer.setVisibility(View.GONE);
        onlyHeadText.setVisibility(View.GONE);

        adapter = new WorkYuyueNewAdapter(context, orders);
        expandableList.setAdapter(adapter);
        //点击分组不收起
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the click keeps the open state that expandAllGroups set.
                return true;
            }
        });
        expandableList.setGroupIndicator(null);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (hasMore == 1) {
                    loadOrders(offset);
                } else {
                    // With no more data the load-more spinner is finished at once, because no
                    // reply will come to finish it.
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                offset = 0;
                loadOrders(offset);
            }
        });

        expandableList.setOnChildClickListener(new BaseOnChildClickListener() {
            @Override
            public void onChildItemClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The order is picked by group position alone; childPosition does not change which
                // detail opens.
                MyYuyueModel model = orders.get(groupPosition);
                new Router("/app/work_order_info").build().withString("order_id",model.order_id)
                        .navigation((Activity) context, 1111);
            }
        });

        // The first page is requested with offset 0 as soon as the view is built.
        loadOrders(offset);
        return rootView;
    }
}
