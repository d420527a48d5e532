/*
 * Shows a paged list of products for the stored certified doctor or hospital, inside a
 * pull-to-refresh layout. onCreate reads the product type from the arguments, and
 * onActivityCreated reads the identity and user id from stored flags before it requests the first
 * page, so both must run before loadProducts. Pull-down resets offset to 0 and reloads, and
 * load-more asks for the page at the current offset. Every reply goes to the one responseListener,
 * which replaces or extends the shared products list, moves offset on and updates the no-more-data
 * state.
 */
package com.selvarix.soyoungapp.work.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.header.ClassicsHeader;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.work.GetDoctorProductRequest;
import com.selvarix.soyoungapp.ui.main.adapter.CollectListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.FollowProduct;

import java.util.ArrayList;
import java.util.List;

public class HospitalProductFragment extends BaseFragment {
    private ListView listView;
    private CollectListViewAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Overwritten in onCreate with the "type" argument, so "0" only lasts until then.
     */
    private String type = "0";
    private String savedFlag;
    private String identityType;
    private String userId = "0";
    /**
     * Offset of the next page to request. It grows by 20 only when a reply reports more data, so a
     * final page with hasMore 0 leaves it where it was.
     */
    private int offset = 0;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then the
     * adapter is notified, never reassigned.
     */
    private List<FollowProduct> products = new ArrayList<>();
    private int hasMore = 1;

    /**
     * Stores type in the arguments under "type", where onCreate reads it back.
     */
    public static HospitalProductFragment newInstance(String type) {
        HospitalProductFragment fragment = new HospitalProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads identityType, userId, offset and type as they are at call time, and every reply is
     * handled by responseListener.
     */
    private void loadProducts() {
        sendRequest(new GetDoctorProductRequest(context, identityType, userId, offset, type, responseListener));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A stored doctor id takes precedence and is sent with identity "3" (the doctor's products).
        // Without one, the stored hospital id is sent with identity "2" (the hospital's products).
        savedFlag = FlagSpUtils.getCertifiedIdType3(context);
        if (savedFlag != null && !TextUtils.isEmpty(savedFlag)) {
            userId = savedFlag;
            identityType = "3";
        } else {
            userId = FlagSpUtils.getCertifiedIdType2(context);
            identityType = "2";
        }
        // Shows the loading state for the first request; responseListener ends it on both success
        // and failure.
        onLoading();
        loadProducts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle that newInstance sets.
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_product, null);
        listView = (ListView) view.findViewById(R.id.pl_listview);
        // The adapter's first argument is passed as true; the adapter wraps the products list
        // itself.
        adapter = new CollectListViewAdapter(true, context, products);
        listView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        int screenH = SizeUtils.dp2px(500);
        // 500dp converted to pixels is passed as the header's maximum drag rate.
        refreshLayout.setHeaderMaxDragRate(screenH);
        ClassicsHeader bcpRefreshHeader = view.findViewById(R.id.classics_header);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // hasMore is not checked here; the setNoMoreData call in the listener decides
                // whether the layout still offers load-more.
                loadProducts();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A zero offset makes the listener clear the old items before adding the first
                // page.
                offset = 0;
                loadProducts();
            }
        });


        return view;
    }

    private HttpResponse.Listener<List<FollowProduct>> responseListener = new HttpResponse.Listener<List<FollowProduct>>() {
        @Override
        public void onResponse(HttpResponse<List<FollowProduct>> response) {
            onLoadingSucc(listView);
            // Both spinners are finished, whichever gesture started the request, and this happens
            // before the failure check so neither is left running.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (null == response || !response.isSuccess()) {
                // The retry footer calls loadProducts again with the unchanged offset, so the
                // failed page is requested again.
                onLoadFail(listView, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        loadProducts();
                    }
                });
                return;
            }
            List<FollowProduct> items = response.result;
            // For example, on refresh offset is 0, so the list is cleared and 20 items are added;
            // with hasMore 1, offset becomes 20 and the next load-more asks for offset 20.
            if (offset == 0) {
                products.clear();
            }
            products.addAll(items);
            // hasMore is read from the request object that sent this reply, not from the result
            // list.
            hasMore = ((GetDoctorProductRequest) response.sender).hasMore;
            offset = hasMore == 1 ? offset + 20 : offset;
            refreshLayout.setNoMoreData(hasMore == 0 ? true : false);
            adapter.notifyDataSetChanged();
        }
    };

}
