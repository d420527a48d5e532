/*
 * One list screen hosts whichever presenter the launch intent selects, either by an int type or by
 * a view-action URI with a hospital or doctor host and a /product path. onCreate builds the View
 * callbacks first, then picks the presenter, then wires the views, then loads. Each step needs the
 * one before it, since presenters are built with the callbacks and the views ask the presenter for
 * the title and adapter. The presenter reports back through those callbacks, and the "1" or "0"
 * load state it sets decides whether pull-up triggers loadMore.
 */
package com.selvarix.soyoungapp.main.mine.doctor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.utils.UriUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.hospital.presenter.DetailDiaryPresenter;
import com.selvarix.soyoungapp.main.mine.hospital.presenter.DetailGoodsPresenter;
import com.selvarix.soyoungapp.main.mine.hospital.presenter.DetailPostPresenter;
import com.selvarix.soyoungapp.main.mine.hospital.presenter.DetailQaPresenter;
import com.selvarix.soyoungapp.main.mine.hospital.presenter.DetailShortCommentPresenter;
import com.selvarix.soyoungapp.main.mine.hospital.presenter.detailLivePresenter;
import com.selvarix.soyoungapp.widget.CommonHeader;

import java.util.LinkedList;
import java.util.List;

@Route(path = "/app/common_list")
public class CommonListActivity extends BaseActivity{
	private RecyclerView recyclerView;
	private VirtualLayoutManager layoutManager;
	private RecyclerView.RecycledViewPool recycledViewPool;
	private CommonHeader header;
	private SyTextView titleTip;
	private CommenListContract.View viewContract;
	private CommenListContract.Presenter presenter;
	/**
	 * Type codes are read from the "_type" extra and matched in resolveIntent; 0, the default,
	 * matches none of them.
	 */
	public static int TYPE_DIARY = 1;
	public static int TYPE_SHORT_COMMENT = 2;
	public static int TYPE_GOODS = 3;
	public static int TYPE_QA = 4;
	public static int TYPE_LIVE = 5;
	public static int TYPE_POST = 6;

	public int type = 0;
	/**
	 * Paging flag written by the presenter through setLoadState: "1" lets pull-up call loadMore,
	 * and "0" marks the list as having no more data.
	 */
	private String loadState = "0";
	protected SmartRefreshLayout refreshLayout;
	private RelativeLayout noProductLayout;
	/**
	 * Holds the one sub-adapter supplied by the presenter, handed to the DelegateAdapter in
	 * bindViews.
	 */
	private List<DelegateAdapter.Adapter> delegateAdapters = new LinkedList<>();

	@Override
	protected int getContentID() {
		// Reports the refresh layout as this screen's content view id for the base class.
		return R.id.refreshLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		createViewContract();
		resolveIntent();
		bindViews();
		requestData();
	}

	private void requestData() {
		presenter.loadData();
	}
	/**
	 * Launches this screen through the router with the caller's extras plus "_type", which
	 * resolveIntent reads when the intent is not a view action.
	 */
	public static void open(Context context, Bundle extra, int type) {
		new Router("/app/common_list")
				.build().with(extra)
				.withInt("_type", type)
				.navigation(context);
	}
	private void resolveIntent() {
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			Uri uri = getIntent().getData();
			String host = UriUtils.getHost(uri);
			String path = UriUtils.getPath(uri);
			// Gives the intent an empty extras bundle when it has none, before the id and type
			// extras are added.
			if (getIntent().getExtras() == null) {
				Bundle extras = new Bundle();
				getIntent().putExtras(extras);
			}
			// For a link with host hospital, path /product and query hospitalId=12, the intent
			// gets id "12" and type 1, and the goods presenter is chosen; the doctor host does the
			// same with doctorId and type 0.
			if ("hospital".equals(host)) {
				if ("/product".equals(path)) {
					String id = uri.getQueryParameter("hospitalId");
					getIntent().putExtra("id", id);
					getIntent().putExtra("type", 1);
					type = TYPE_GOODS;
				}
			} else if ("doctor".equals(host)) {
				if ("/product".equals(path)) {
					String id = uri.getQueryParameter("doctorId");
					getIntent().putExtra("id", id);
					getIntent().putExtra("type", 0);
					type = TYPE_GOODS;
				}
			}
		}else{
			type = getIntent().getIntExtra("_type",0);
			// A doctorId or hospitalId extra overrides "_type" and forces the goods list;
			// hospitalId is checked second, so if both are present the hospital id and type 1 win.
			if (getIntent().hasExtra("doctorId")) {
				getIntent().putExtra("id", getIntent().getStringExtra("doctorId"));
				getIntent().putExtra("type", 0);
				type = TYPE_GOODS;
			}
			if (getIntent().hasExtra("hospitalId")) {
				getIntent().putExtra("id", getIntent().getStringExtra("hospitalId"));
				getIntent().putExtra("type", 1);
				type = TYPE_GOODS;
			}
		}
		// Maps the resolved type to its presenter; each presenter gets the same view callbacks and
		// then reads its own parameters from the intent in handleIntent.
		if(type == TYPE_DIARY) {
			presenter = new DetailDiaryPresenter(viewContract,context);
		}else if(type == TYPE_SHORT_COMMENT){
			presenter = new DetailShortCommentPresenter(viewContract,context);
		}else if(type == TYPE_GOODS){
			presenter = new DetailGoodsPresenter(viewContract,context);
		}else if(type == TYPE_QA){
			presenter = new DetailQaPresenter(viewContract,context);
		}else if(type == TYPE_LIVE){
			presenter = new detailLivePresenter(viewContract,context);
		}else if(type == TYPE_POST){
			presenter = new DetailPostPresenter(viewContract,context);
		}
		presenter.handleIntent(getIntent());

	}
	private void createViewContract(){
		viewContract = new CommenListContract.View() {
			@Override
			public void showLoading() {
				CommonListActivity.this.onLoading(R.color.transparent);
			}

			@Override
			public void setLoadState(String loadState1) {
				loadState = loadState1;
				refreshLayout.setNoMoreData("0".equals(loadState));
			}

			@Override
			public void showContent() {
				// Clears the base loading state and ends whichever refresh or load-more gesture is
				// in progress.
				onLoadingSucc();
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}

			@Override
			public void showError() {
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
				CommonListActivity.this.onLoadFail();
			}

			@Override
			public void showEmpty() {
				CommonListActivity.this.onLoadNoData(R.drawable.error_no_search_circle, getResources().getString(R.string.list_no_data_text));
			}
		};

	}

	private  void bindViews(){
		header = (CommonHeader) findViewById(R.id.topBar);
		titleTip = (SyTextView)findViewById(R.id.title_tip);
		header.setMiddleText(presenter.getTitle());
		recyclerView = (RecyclerView)findViewById(R.id.list);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
		noProductLayout = (RelativeLayout)findViewById(R.id.rl_no_product);

		layoutManager = new VirtualLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recycledViewPool = new RecyclerView.RecycledViewPool();
		recyclerView.setRecycledViewPool(recycledViewPool);

		// The DelegateAdapter drives the RecyclerView through VirtualLayoutManager and renders the
		// presenter's adapter as its only section.
		DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
		recyclerView.setAdapter(delegateAdapter);

		delegateAdapters.add(presenter.getAdapter());
		// Keeps up to three recycled holders of view type 1 in the shared pool.
		recycledViewPool.setMaxRecycledViews(1, 3);
		delegateAdapter.setAdapters(delegateAdapters);

		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Pull-up fetches only when the presenter said "1"; otherwise it re-applies the
				// flag, so "0" shows no more data and any other value leaves load-more open.
				if ("1".equals(loadState)) {
					presenter.loadMore();
				} else {
					CommonListActivity.this.refreshLayout.setNoMoreData("0".equals(loadState));
				}
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pull-down reloads from the start through loadData rather than appending.
				presenter.loadData();
			}
		});

	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
		protected void onResume() {
			super.onResume();
		// Runs on every resume, after onCreate has already set the presenter through
		// resolveIntent.
		presenter.trackStatistic(statisticBuilder);
		}
}
