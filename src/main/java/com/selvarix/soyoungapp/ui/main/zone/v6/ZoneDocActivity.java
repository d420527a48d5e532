/*
 * Shows a paged list of ZoneDocModel entries for one tag id, with a header filled from the first
 * page's request. onCreate builds the views and listeners, reads tag_id from the intent, then asks
 * for page 0. Pull-to-refresh asks for page 0 again, and reaching the last row asks for mIndex + 1
 * while mHasMore is 1. Every page goes through getData to one shared listener. That listener
 * clears mList and redraws the header only for page 0, appends every page, and records the page
 * number and hasMore value that later requests rely on.
 */
package com.selvarix.soyoungapp.ui.main.zone.v6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneDocModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.zone.CircleRequest;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ZoneDocActivity extends BaseActivity {

    /**
     * Holds the rows shown by mAdapter. Only the response listener clears or fills it, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<BaseZoneData> mList = new ArrayList<BaseZoneData>();

    /**
     * mIndex is the last page that loaded, taken from the answered request, so a failed request
     * leaves it unchanged.
     */
    private int mIndex;
    /**
     * mHasMore is 1 only when the request's hasMore text parses to 1. Any other number stops
     * further pages, and so does unparsable text, which becomes 0.
     */
    private int mHasMore;

    private String mTagId = "";
    private TopBar topBar;

    private View headView;
    private ImageView top_pic;
    private SyTextView top_str;

    private ZoneAdapter mAdapter;

    private PullToRefreshListView pulltorefsh;

    @Override
    protected int getContentID() {
        // Gives BaseActivity the id of the pull-to-refresh list.
        return R.id.pulltorefsh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_doc);

        initView();

        // Must run before getData(0) so the first request carries the intent's tag_id instead of
        // the empty default.
        getIntentData();

        onLoading();
        getData(0);
    }

    private void getData(int index) {
        CircleRequest req = new CircleRequest(index, mTagId, mListener);
        sendRequest(req);
    }

    private HttpResponse.Listener<List<ZoneDocModel>> mListener = new HttpResponse.Listener<List<ZoneDocModel>>() {

        @Override
        public void onResponse(HttpResponse<List<ZoneDocModel>> response) {
            // Runs before the success check so the loading state ends on both success and failure.
            onLoadingSucc(pulltorefsh);
            if (response != null && response.isSuccess()) {
                List<ZoneDocModel> list = response.data;
                CircleRequest circleRequest = (CircleRequest) response.request;
                try {
                    mHasMore = Integer.parseInt(circleRequest.hasMore);
                } catch (NumberFormatException e) {
                    mHasMore = 0;
                    e.printStackTrace();
                }
                // Only page 0 resets the header and empties mList, and every page appends. A
                // pull-to-refresh therefore replaces the rows, while page 3 adds after pages 0 to
                // 2.
                if (circleRequest.index_int == 0) {
                    setHeadView(circleRequest);
                    mList.clear();
                }
                mIndex = circleRequest.index_int;
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                pulltorefsh.setHasMore(mHasMore);
            } else {
                // Reload asks for the page whose request failed, falling back to mIndex.
                final int failedIndex = (response != null && response.request instanceof CircleRequest)
                        ? ((CircleRequest) response.request).index_int : mIndex;
                onLoadFail(pulltorefsh, new PullToRefreshListView.IFootClick() {

                    @Override
                    public void onReload() {
                        getData(failedIndex);
                    }
                });
            }
        }

    };

    private void setHeadView(CircleRequest circleRequest) {
        int w = SystemUtils.getDisplayWidth((Activity) context); // 屏幕宽度
        // Keeps a 750:320 ratio for the top image. On a 1080-pixel-wide screen, h is 1080 * 320 /
        // 750 = 460 after integer division.
        int h = w * 320 / 750;
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, h);
        top_pic.setLayoutParams(lp);

        if (!TextUtils.isEmpty(circleRequest.team_img)) {
            Tools.displayImageLong(context, circleRequest.team_img, top_pic);
        }
        if (!TextUtils.isEmpty(circleRequest.intro)) {
            top_str.setText(circleRequest.intro);
        } else {
            top_str.setVisibility(View.GONE);
        }
        topBar.setCenterTitle(circleRequest.title);
        // The right button's tag records the current state as "1" or "0" next to its drawable, and
        // focusZone is later handed that button.
        if (circleRequest.gaze != null && "1".equals(circleRequest.gaze)) {
            topBar.setRightImg(getResources().getDrawable(
                    R.drawable.mainpage_focused));
            topBar.getRightBtn().setTag("1");
        } else {
            topBar.setRightImg(getResources().getDrawable(
                    R.drawable.mainpage_unfocused));
            topBar.getRightBtn().setTag("0");
        }

        // The click handler is set again on every page-0 load and uses mTagId, not a value from
        // the request.
        topBar.setRightClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                ApiUtils.focusZone(context,
                        mTagId, topBar.getRightBtn());
            }
        });
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);

        topBar.setLeftImg(getResources().getDrawable(
                R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        pulltorefsh = (PullToRefreshListView) findViewById(R.id.pulltorefsh);
        pulltorefsh.getRefreshableView().setHeaderDividersEnabled(false);

        // Inflated without a parent and added as a list header, so it scrolls with the rows.
        // dvBottom is hidden on this screen.
        headView = LayoutInflater.from(context).inflate(R.layout.zone_head_new, null);
        headView.findViewById(R.id.dvBottom).setVisibility(View.GONE);
        pulltorefsh.getRefreshableView().addHeaderView(headView);

        mAdapter = new ZoneAdapter(this);
        mAdapter.setZoneData(mList, 1);
        pulltorefsh.setAdapter(mAdapter);

        pulltorefsh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(0);
            }
        });
        pulltorefsh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Asks for the page after the last one that loaded, and only while the latest
                // answer reported 1.
                if (mHasMore == 1) {
                    getData(mIndex + 1);
                }
            }
        });
    }

    /**
     * @desc intent传值
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("tag_id")) {
            mTagId = intent.getStringExtra("tag_id");
        }
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries mIndex, the last page that loaded, which is 0 if none has loaded yet.
        getData(mIndex);
    }

}
