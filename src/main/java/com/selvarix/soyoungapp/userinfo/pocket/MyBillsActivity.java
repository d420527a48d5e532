/*
 * Shows the user's bill history as a paged list with pull-to-refresh and load-more. Every load
 * sends a GetAccountDetailListRequest with a start position. The shared response listener then
 * fills or extends the bills list, which the adapter reads directly. A start of 0 clears the list
 * first, so a refresh replaces rows instead of appending them. The offset field keeps the start of
 * the last successful page, and load-more asks for offset+20.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.pocket.BillsModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.pocket.GetAccountDetailListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单页面
 */
public class MyBillsActivity extends BaseActivity{
	private TopBar topBar;
	private ListView billsList;
	private BillsAdapter adapter;
	private List<BillsModel> bills=new ArrayList<BillsModel>();
	/**
	 * Holds request.hasMore from the last successful response; zero turns off load-more.
	 */
	private int totalItems=0;
	/**
	 * Start position of the most recently loaded page; it begins at 0 and changes only on success.
	 */
	private int offset=0;
	private SmartRefreshLayout refreshLayout;


	private HttpResponse.Listener<List<BillsModel>> responseListener=new HttpResponse.Listener<List<BillsModel>>() {

		@Override
		public void onResponse(HttpResponse<List<BillsModel>> httpResponse) {
			//请求结束
			onLoadingSucc();
			// Both spinners are stopped whichever action sent the request, and this also happens
			// on failure.
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
			if(httpResponse!=null && httpResponse.isSuccess()) {
				List<BillsModel> loadedData = httpResponse.result;
				GetAccountDetailListRequest request = (GetAccountDetailListRequest) httpResponse.sender;
				totalItems = request.hasMore;
				// A start of 0 means a first load or a refresh, so old rows are dropped to avoid
				// duplicates; an empty first page shows the no-data message instead.
				if (request.begin == 0) {
					bills.clear();
					if (loadedData == null || loadedData.size() == 0)
						onLoadNoData(R.string.bills_nodata);
				}
				// For example, after pages at 0 and 20 load, offset is 20 and the next load-more
				// asks for 40.
				offset=request.begin;
				if (loadedData != null)
					bills.addAll(loadedData);
				adapter.notifyDataSetChanged();
				// A hasMore of 0 marks the list as finished, so the footer stops offering more
				// pages.
				refreshLayout.setNoMoreData(totalItems==0);
			}else{
				// A failed response leaves offset unchanged, and a retry asks again for the page
				// that failed.
				final int begin = ((GetAccountDetailListRequest) httpResponse.sender).begin;
				onLoadFail(new PullToRefreshListView.IFootClick() {
					@Override
					public void onReload() {
						loadAccountDetails(begin);
					}
				});
			}
		}
	};
	@Override
	protected int getContentID() {
		return R.id.pulltorefsh;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bills);
		initViews();
		onLoading();
		loadAccountDetails(0);
	}

	private void initViews() {
		topBar=(TopBar) findViewById(R.id.topBar);
		topBar.setCenterTitle("账单");
		topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
		topBar.setLeftClick(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
		billsList=(ListView)findViewById(R.id.pulltorefsh);

		refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
		adapter=new BillsAdapter(bills);
		billsList.setAdapter(adapter);
		setRefreshListener();
	}

	/**
	 * The parameter shadows the offset field; the response always comes back through
	 * responseListener.
	 */
	private void loadAccountDetails(int offset) {
		sendRequest(new GetAccountDetailListRequest(offset,responseListener));
	}
	@Override
	protected void onReloadClick() {
		super.onReloadClick();
		// Requests again the page at the stored offset, which is 0 until a page has loaded.
		loadAccountDetails(offset);
	}
	class BillsAdapter extends BaseAdapter{
		private List<BillsModel> bills;
		public BillsAdapter(List<BillsModel> bills) {
			// Keeps the activity's own list instance, so clears and additions there show up after
			// notifyDataSetChanged.
			this.bills=bills;
		}
		@Override
		public int getCount() {
			return bills.size();
		}
		@Override
		public Object getItem(int position) {
			return bills.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered, and caches its four text views
			// in a holder stored as the view's tag.
			if(convertView==null){
				holder=new ViewHolder();
				view=LayoutInflater.from(context).inflate(R.layout.adapter_my_bills,null);
				holder.topLeftText=(SyTextView) view.findViewById(R.id.tvLT);
				holder.bottomLeftText=(SyTextView) view.findViewById(R.id.tvLB);
				holder.topRightText=(SyTextView)view.findViewById(R.id.tvRT);
				holder.bottomRightText=(SyTextView)view.findViewById(R.id.tvRB);
				view.setTag(holder);
			}else{
				view=convertView;
				holder=(ViewHolder) view.getTag();
			}
			BillsModel model=bills.get(position);
			holder.topLeftText.setText(model.type);
			holder.bottomLeftText.setText("余额:  ￥"+model.amount);
			// Only an in_or_out of "1" gets a plus sign; any other value, null included, gets a
			// minus. For example, "1" with an amount of "50" shows "+ ￥50".
			String amount="1".equals(model.in_or_out)?"+ ￥":"- ￥";
			amount+=model.in_or_out_amount;
			holder.topRightText.setText(amount);
			holder.bottomRightText.setText(model.ctime);
			return view;
		}
		class ViewHolder{
			SyTextView topLeftText;
			SyTextView bottomLeftText;
			SyTextView topRightText;
			SyTextView bottomRightText;
		}
	}

	private void setRefreshListener(){
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				loadAccountDetails(offset+20);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				loadAccountDetails(0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records a page view on every resume, tagged with the page's class name and the current
		// user key.
		statisticBuilder.setPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setParams(new String[0]);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
}
