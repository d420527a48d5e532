/*
 * Shows a paged list of a user's photos inside UserProfileActivity, sending a page size of 20 and
 * appending each response's items to photoItems. setupAndReset builds the adapter and a scroll
 * listener, returns to page 0 and loads. After that, reaching the last item while idle requests
 * the next page for as long as the server reports has_more as 1. The fragment observes
 * BaseObservable between onAttach and onDetach to mark photos as liked. It is also registered on
 * EventBus between onCreate and onDestroy, setting refreshNeeded when an EmptyEvent arrives.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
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
import com.selvarix.soyoungapp.base.BaseObservable;
import com.selvarix.soyoungapp.event.EmptyEvent;
import com.selvarix.soyoungapp.main.mine.userinfo.adapter.TabsPhotoAdapter;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.net.PersonPhotoRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabsPhotoFragment extends BaseFragment implements ResettableFragment, Observer {

	private RecyclerView photoList;
	private LinearLayout loadingView;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	/**
	 * Last visible adapter position, updated on every scroll and compared with the item count to
	 * detect the end of the list.
	 */
	private int lastVisiblePosition;
	private TabsPhotoAdapter adapter;
	/**
	 * Guards against duplicate requests: it is cleared when a scroll-triggered load starts and set
	 * again when that load's response arrives.
	 */
	private boolean canLoadMore = true;
	private UserProfileActivity activity;
	private String photoType = "3";
	private String pageSize = "20";
	/**
	 * Request parameters chosen in loadPhotos from the activity's intentType. They keep their
	 * values between calls.
	 */
	private String certifiedIdType1, certifiedIdType2, targetUid;
	/**
	 * Next page to request, raised by one after each response whose has_more is 1.
	 */
	private int pageIndex = 0;
	private List<PersonPhotoMode.ResponseDataBean.ListBean> photoItems = new ArrayList<>();
	private boolean hasMore = true;
	/**
	 * Last has_more value from the server. 1 allows scroll-triggered loading; any other value
	 * stops it.
	 */
	private int moreFlag = 1;//是否有更多


	public boolean refreshNeeded = false;


	@Override
	protected int getContentID() {
		return R.id.recyclerView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Registered here and removed in onDetach, so update only arrives while the fragment is
		// attached.
		BaseObservable.getBaseObservable().addObserver(this);
		this.activity = (UserProfileActivity) getActivity();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_diarys, container, false);
		photoList = (RecyclerView) view.findViewById(R.id.recyclerView);
		loadingView = (LinearLayout) view.findViewById(R.id.loading);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rlLiveEmpty);
		emptyText = (TextView) view.findViewById(R.id.textView);
		// A failed response shows the loading view again, and tapping it retries the current page.
		loadingView.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				loadPhotos(pageIndex);
			}
		});
		setupAndReset();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		BaseObservable.getBaseObservable().deleteObserver(this);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EmptyEvent event) {
		refreshNeeded = true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setupAndReset() {
		//定义适配器
		adapter = new TabsPhotoAdapter(activity, photoItems, hasMore);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		photoList.setLayoutManager(layoutManager);
		photoList.setItemAnimator(new DefaultItemAnimator());
		photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Loads only when no request is pending, the last response reported more pages,
				// and the idle list shows its final position, so that lastVisiblePosition + 1
				// equals getItemCount().
				if (canLoadMore && moreFlag == 1) {
					if (newState == RecyclerView.SCROLL_STATE_IDLE &&
							lastVisiblePosition + 1 == adapter.getItemCount()) {
						LogUtils.debug("==========recyclerFooter:::");
						canLoadMore = false;
						loadPhotos(pageIndex);
					}
				}

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			}
		});
		photoList.setAdapter(adapter);
		// Starting over at page 0 makes the response clear photoItems and scroll back to the top.
		pageIndex=0;
		loadPhotos(pageIndex);
	}

	private void loadPhotos(final int page) {
		// intentType 2 sends photoType 1 and intentType 3 sends photoType 2, each with the
		// activity's certified id in its own slot. Every other value sends photoType 3 with the
		// target uid.
		switch (activity.intentType) {
			default:
				photoType = "3";
				targetUid = activity.intentUid;
				break;
			case 2:
				photoType = "1";
				certifiedIdType1 = activity.mCertified_id;
				break;
			case 3:
				photoType = "2";
				certifiedIdType2 = activity.mCertified_id;
				break;
		}
		String uid = UserDataSource.getInstance().getUid();
		// The request uses the field pageIndex. The page argument only decides whether the
		// response replaces the list or appends to it.
		sendRequest(new PersonPhotoRequest(uid, photoType, certifiedIdType1, certifiedIdType2, targetUid, pageSize, pageIndex, new HttpResponse.Listener<PersonPhotoMode>() {
			@Override
			public void onResponse(HttpResponse<PersonPhotoMode> response) {
				loadingView.setVisibility(View.GONE);
				canLoadMore = true;
				// On failure the loading view stays visible as a retry target. canLoadMore has
				// already been reset, so scrolling can also retry.
				if (!response.isSuccess() || null == response) {
					loadingView.setVisibility(View.VISIBLE);
					return;
				}
				if (page == 0) {//如果是初始页或者下拉刷新重新加载数据
					photoItems.clear();
					photoList.scrollToPosition(0);
				}

				PersonPhotoMode model = response.result;
				PersonPhotoMode.ResponseDataBean data = model.responseData;
				//是否有更多
				moreFlag = data.has_more;
				// For example, page 0 answered with has_more 1 moves pageIndex to 1 for the next
				// load. has_more 0 leaves pageIndex unchanged and stops further loads.
				pageIndex = (moreFlag == 1) ? ++pageIndex : pageIndex;
				hasMore = moreFlag == 1;
				adapter.setRefreshing(moreFlag);
				photoItems.addAll(data.list);

				canLoadMore = true;

				// The empty-state text depends on whether the logged-in uid matches the profile's
				// uid, compared ignoring case.
				if (photoItems.size() < 1) {//为空 没数据
					emptyLayout.setVisibility(View.VISIBLE);
					if (!UserDataSource.getInstance().getUid().equalsIgnoreCase(activity.intentUid)) {
						emptyText.setText(R.string.person_no_photo_other);
					} else {
						emptyText.setText(R.string.person_no_photo_self);
					}
				} else {//否则有数据
					emptyLayout.setVisibility(View.GONE);
					adapter.setHeaderText("共" + data.total + "张照片");
				}
				adapter.notifyDataSetChanged();
				// With no rows, the RecyclerView is disabled.
				if (photoItems == null || photoItems.size() == 0) {
					photoList.setEnabled(false);
				} else {
					photoList.setEnabled(true);
				}
			}
		}));
	}


	@Override
	public void update(Observable o, Object arg) {
		if (getActivity() == null) {
			return;
		}
		// Expects a Message whose arg1 is a position in photoItems and whose obj is a post id. A
		// wrong type, a bad position or a non-numeric up_cnt is caught and printed.
		Message msg = (Message) arg;
		try {
			int position = msg.arg1;
			String postId = (String) msg.obj;
			List<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> photoList = photoItems.get(position).photolist;
			if (photoList != null) {
				for (int i = 0; i < photoList.size(); i++) {
					// Every photo with that post id is marked as a favorite and has its up_cnt
					// raised by one, for example "4" becomes "5". No notify call is made here.
					if (postId.equals(photoList.get(i).post_id)) {
						photoList.get(i).is_favorite = "1";
						String fav01Str = photoList.get(i).up_cnt;
						photoList.get(i).up_cnt = "" + (Integer.parseInt(fav01Str) + 1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
