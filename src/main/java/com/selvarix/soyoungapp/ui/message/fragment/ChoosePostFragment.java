/*
 * Shows a paged list of the current user's posts of one kind, selected by a type string, and lets
 * the user pull to refresh or load more. onCreate reads the type from the arguments, falling back
 * to "3". onCreateView builds the views, requests page 0, and wires refresh and load-more so both
 * go through initData. The shared listener fills postList, which the adapter displays directly.
 * The listener, refresh and load-more all read and change mIndex, and the listener rolls mIndex
 * back when a later page returns no usable result.
 */
package com.selvarix.soyoungapp.ui.message.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.ChoosePostModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.ChoosePostRequest;
import com.selvarix.soyoungapp.userinfo.SomeThingAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePostFragment extends BaseFragment {


    /**
     * Index of the page last requested. Load-more increments it before sending, refresh resets it
     * to 0, and a failed later page decrements it again.
     */
    private int mIndex;
    private ListView listView;
    SomeThingAdapter postAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Default type, kept when the fragment is created without arguments.
     */
    private String type = "3";
    private LinearLayout noDataLl;
    private SyTextView noDataTv;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and the adapter
     * is then notified.
     */
    List<Post> postList = new ArrayList<Post>();

    public static ChoosePostFragment newInstance(String type) {
        ChoosePostFragment fragment = new ChoosePostFragment();

        Bundle args = new Bundle();
        // Stored under "name", the key that onCreate reads back.
        args.putString("name", type);
        fragment.setArguments(args);
        return fragment;
    }

    public ChoosePostFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (null != arguments) {
            Object o = arguments.get("name");
            type = o.toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.choose_post_fragment, container, false);
        // initView must run before initData, because the response listener uses smartRefreshLayout
        // and postAdapter.
        initView(v);
        initData(0);
        addListener();
        return v;
    }

    private void addListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mIndex++;
                initData(mIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mIndex = 0;
                initData(mIndex);
            }
        });

    }

    HttpResponse.Listener listener = new HttpResponse.Listener<ChoosePostModel>() {
        @Override
        public void onResponse(HttpResponse<ChoosePostModel> response) {
            // Both spinners are stopped on every response, including failures.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (null != response) {
                if (null != response.result && null != response.result.post_list) {
                    // Page 0 replaces the list, and later pages append to it.
                    if (mIndex == 0) {
                        postList.clear();
                    }
                    postList.addAll(response.result.post_list.list);

                    postAdapter.notifyDataSetChanged();

                    // A has_more of 0 disables further load-more.
                    smartRefreshLayout.setNoMoreData(response.result.post_list.has_more == 0);
                    // The empty placeholder appears only when the whole list is empty, with its
                    // text chosen by type.
                    if (postList.size() < 1) {
                        noDataLl.setVisibility(View.VISIBLE);
                        genNoData();
                    } else {
                        noDataLl.setVisibility(View.GONE);
                    }
                } else if (mIndex > 0) {
                    // Rolls back a page that returned no result. For example, mIndex 2 becomes 1,
                    // so the next load-more asks for page 2 again.
                    mIndex--;
                }
            } else if (mIndex > 0) {
                mIndex--;
            }
        }
    };

    private void genNoData() {
        // Types other than "1", "3" and "4" leave the placeholder text unchanged.
        switch (type) {
            case "1":
                noDataTv.setText(getString(R.string.choose_post_send_no_data));
                break;
            case "3":
                noDataTv.setText(getString(R.string.choose_post_collect_no_data));
                break;
            case "4":
                noDataTv.setText(getString(R.string.choose_post_look_no_data));
                break;
        }
    }

    private void initData(int index) {
        // The page index is sent as a string, along with the type and the current uid.
        HttpManager.send(new ChoosePostRequest(listener, String.valueOf(index), type, UserDataSource.getInstance().getUid()));
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.choose_post_fragment_list);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        postAdapter = new SomeThingAdapter(context, postList);
        postAdapter.setResultMode("1");
        listView.setAdapter(postAdapter);
        noDataLl = (LinearLayout) view.findViewById(R.id.choose_post_no_data_ll);
        noDataTv = (SyTextView) view.findViewById(R.id.choose_post_fragment_collect);
    }


}
