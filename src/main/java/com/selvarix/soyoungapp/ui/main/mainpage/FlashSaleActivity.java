/*
 * Shows flash-sale topics as tabs over a ViewPager of TopicListFragment pages. getIntentData reads
 * the topic to preselect, from a view URI's query or from intent extras; initView binds the header
 * and its five tab slots; getData requests the topic list and rebuilds header, fragments and
 * adapter from the response. buttonPosition is the selection state shared by header clicks, the
 * page-change listener, the share button and switchView. An empty or missing response shows a
 * toast and closes the activity.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.TopicModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.main.GetTopicListModel;
import com.selvarix.soyoungapp.net.GetTopicListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;

/**
 * 限时抢购页面(抢购列表页)
 */
@Route(path = "/app/flash_sale")
public class FlashSaleActivity extends BaseActivity{
	
	TopBar topBar ;
	private ViewPager vp_view;
	/**
	 * Five header tab slots; slot i shows topic i of the response, and slots without a topic stay
	 * hidden.
	 */
	private RelativeLayout top_rl1,top_rl2,top_rl3,top_rl4,top_rl5;
	private TextView title1,title2,title3,title4,title5;
	private SyTextView subtitle1,subtitle2,subtitle3,subtitle4,subtitle5;

	/**
	 * Topic to preselect; sent in the request, matched case-insensitively against returned topic
	 * ids, and reported as activity_id in page stats.
	 */
	private  String topicId = "";
    /**
     * Forwarded only to the page whose topic matches topicId.
     */
    private  String pid = "";
	
	/**
	 * Pages in tab order; the adapter holds this same list, so getItem reads what getData adds
	 * here.
	 */
	private ArrayList<TopicListFragment> mFragments = new ArrayList<TopicListFragment>();
	/**
	 * Index of the selected tab, kept in step by header clicks and onPageSelected, and read by the
	 * share button and switchView.
	 */
	private int buttonPosition = 0;
	private ArrayList<String> titleList = new ArrayList<>();
	private  String from_action = "";
	/**
	 * Read only from extras; -1 when absent, and passed only to the matching topic's page.
	 */
	private int flashsale_index = -1;//限时抢购列表的位置

    /**
     * Last response, kept so onPageSelected can look up the topic_id of a position.
     */
    private GetTopicListModel model = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_flash_sale);
		// The intent must be read before getData, which sends topicId and from_action, and
		// initView must run before it because the response handler writes to the bound views.
		getIntentData();
		initView();
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(mFragments != null && mFragments.size() > 0){
			for(int i =0;i < mFragments.size();i++){
				removeFragment(mFragments.get(i));
			}
		}
	}

	@Override
	protected int getContentID() {
		return R.id.content_rl;
	}
	
	private void getIntentData() {
        Intent intent = getIntent();
        
        if( intent != null ){
            // A view URI supplies only topicId; flashsale_index, pid and from_action keep their
            // defaults, and a URI without data leaves topicId empty.
            if(Intent.ACTION_VIEW.equals(intent.getAction())){
                Uri data = intent.getData();
                if(data == null){
                    return;
                }
                topicId = data.getQueryParameter("topicId");
            } else {
				flashsale_index = intent.getIntExtra("flashsale_index",-1);
				topicId = intent.getStringExtra("topic_id");
				pid = intent.getStringExtra("pid");
                from_action = intent.getStringExtra("from_action");
                // The "topic_id" extra wins; "topicId" is used only when it is missing or empty.
                if(TextUtils.isEmpty(topicId)){
                    topicId = intent.getStringExtra("topicId");
                }
            }
        }
    }

	private void initView() {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
		topBar.setLeftClick(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				FlashSaleActivity.this.finish();
			}
		});
		topBar.setRightImg(getResources().getDrawable(R.drawable.top_share_b));
		topBar.setRightClick(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				// Shares from the page of the tab currently selected, once that page is built.
				if(buttonPosition < mFragments.size()){
					mFragments.get(buttonPosition).share();
				}
			}
		});
		vp_view = (ViewPager) findViewById(R.id.vp_view);
		top_rl1 = (RelativeLayout) findViewById(R.id.top_rl1);
		top_rl2 = (RelativeLayout) findViewById(R.id.top_rl2);
		top_rl3 = (RelativeLayout) findViewById(R.id.top_rl3);
		top_rl4 = (RelativeLayout) findViewById(R.id.top_rl4);
		top_rl5 = (RelativeLayout) findViewById(R.id.top_rl5);
		
		title1 = (TextView) findViewById(R.id.title1);
		subtitle1 = (SyTextView) findViewById(R.id.subtitle1);
		title2 = (TextView) findViewById(R.id.title2);
		subtitle2 = (SyTextView) findViewById(R.id.subtitle2);
		title3 = (TextView) findViewById(R.id.title3);
		subtitle3 = (SyTextView) findViewById(R.id.subtitle3);
		title4 = (TextView) findViewById(R.id.title4);
		subtitle4 = (SyTextView) findViewById(R.id.subtitle4);
		title5 = (TextView) findViewById(R.id.title5);
		subtitle5 = (SyTextView) findViewById(R.id.subtitle5);
		
		top_rl1.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				// A click on the selected slot does nothing; otherwise the slot restyles the
				// header and moves the pager, whose onPageSelected then sets the same position
				// again.
				if(buttonPosition != 0){
					buttonPosition = 0;
					switchView();
					vp_view.setCurrentItem(buttonPosition);
				}
			}
		});
		
		top_rl2.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				if(buttonPosition != 1){
					buttonPosition = 1;
					switchView();
					vp_view.setCurrentItem(buttonPosition);
				}
			}
		});
		
		top_rl3.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				if(buttonPosition != 2){
					buttonPosition = 2;
					switchView();
					vp_view.setCurrentItem(buttonPosition);
				}
			}
		});
		
		top_rl4.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				if(buttonPosition != 3){
					buttonPosition = 3;
					switchView();
					vp_view.setCurrentItem(buttonPosition);
				}
			}
		});
		
		top_rl5.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				if(buttonPosition != 4){
					buttonPosition = 4;
					switchView();
					vp_view.setCurrentItem(buttonPosition);
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Logs a page view with topicId on every resume, not just the first.
		statisticBuilder
		.setCurrentPage("seckill_list", LoginDataCenterController.getInstance().userKey)
		.setPageParams("activity_id", topicId);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
	
	private void resetDefaults(){
		for (TopicListFragment fragment : mFragments) {
			fragment.setupAndReset();
		}
	}
	
	//切换头部样式
	private void switchView() {
		//设置点击之后的样式
		top_rl1.setBackgroundResource(buttonPosition == 0 ? R.drawable.gradient_red_bg : R.color.flash_tab_bg_color);
		top_rl2.setBackgroundResource(buttonPosition == 1 ? R.drawable.gradient_red_bg : R.color.flash_tab_bg_color);
		top_rl3.setBackgroundResource(buttonPosition == 2 ? R.drawable.gradient_red_bg : R.color.flash_tab_bg_color);
		top_rl4.setBackgroundResource(buttonPosition == 3 ? R.drawable.gradient_red_bg : R.color.flash_tab_bg_color);
		top_rl5.setBackgroundResource(buttonPosition == 4 ? R.drawable.gradient_red_bg : R.color.flash_tab_bg_color);

		// titleList is empty until a response arrives, so the center title is left alone before
		// then.
		if (titleList.size() > 0) {
			topBar.setCenterTitle(titleList.get(buttonPosition));
		}
	}

	public void getData() {
		onLoading();
		sendRequest(new GetTopicListRequest(0, topicId,from_action, new HttpResponse.Listener<GetTopicListModel>() {

			@Override
			public void onResponse(HttpResponse<GetTopicListModel> response) {
				onLoadingSucc();
                model = response.result;
				// A null result or an empty or missing list ends the page with a toast saying the
				// sale is over.
				if (response.result == null || model.getTopic_list() == null ||model.getTopic_list().size() < 1) {
					ToastUtils.showShortToast(context,"限时抢购已结束");
					FlashSaleActivity.this.finish();
					return;
				}

				// Each response rebuilds from scratch: the page list is cleared, the pager's views
				// are dropped and a fresh adapter is made over the same list.
				mFragments.clear();
                vp_view.removeAllViewsInLayout();
                myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);

				// The first topic's title shows until a page change calls switchView.
				topBar.setCenterTitle(model.getTopic_list().get(0).getTitle());
				
				titleList.clear();

                // All slots are hidden first; the loop re-shows one per topic, up to five.
                top_rl1.setVisibility(View.GONE);
                top_rl2.setVisibility(View.GONE);
                top_rl3.setVisibility(View.GONE);
                top_rl4.setVisibility(View.GONE);
                top_rl5.setVisibility(View.GONE);

				// count is taken from the list size so getCount matches the fragments added in
				// this loop.
				myPagerAdapter.count = model.getTopic_list().size();
				myPagerAdapter.TITLES.clear();
				for(int i = 0; i < model.getTopic_list().size();i++){
					TopicModel topicModel = model.getTopic_list().get(i);
					titleList.add(topicModel.getTitle());
					// With an empty topicId the first tab is chosen; otherwise the last topic
					// whose id matches wins, and with no match buttonPosition keeps its earlier
					// value. For topics A, B, C and topicId "b", buttonPosition becomes 1.
					if(TextUtils.isEmpty(topicId)){
						buttonPosition=0;
					}else if (topicId.equalsIgnoreCase(topicModel.getTopic_id())){
						buttonPosition=i;
					}
					myPagerAdapter.TITLES.add(topicModel.getTitle());
					String subTitle = "";
					// Type "1" is in progress, "2" is upcoming and "3" is ended; any other type
					// leaves the subtitle blank. Type "3" also dims the slot's text to half white.
					if("1".equals(topicModel.getType())){
						subTitle = "抢购中";
					} else if("2".equals(topicModel.getType())){
						subTitle = "即将开始";
					} else if("3".equals(topicModel.getType())){
						subTitle = "已结束";
					}
					// Topics at index 5 and above fall to default: they still get a page but no
					// header slot.
					switch (i) {
						case 0:
							top_rl1.setVisibility(View.VISIBLE);
							title1.setText(topicModel.date);
							subtitle1.setText(subTitle);
							title1.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							subtitle1.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							break;
						case 1:
							top_rl2.setVisibility(View.VISIBLE);
							title2.setText(topicModel.date);
							subtitle2.setText(subTitle);
							title2.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							subtitle2.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							break;
						case 2:
							top_rl3.setVisibility(View.VISIBLE);
							title3.setText(topicModel.date);
							subtitle3.setText(subTitle);
							title3.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							subtitle3.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							break;
						case 3:
							top_rl4.setVisibility(View.VISIBLE);
							title4.setText(topicModel.date);
							subtitle4.setText(subTitle);
							title4.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							subtitle4.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							break;
						case 4:
							top_rl5.setVisibility(View.VISIBLE);
							title5.setText(topicModel.date);
							subtitle5.setText(subTitle);
							title5.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							subtitle5.setTextColor("3".equals(topicModel.getType()) ? context.getResources().getColor(R.color.half_white) : context.getResources().getColor(R.color.white));
							break;

						default:
							break;
					}

					// Each page gets its topic's fields as arguments; flashsale_index and pid go
					// only to the page matching topicId.
					Bundle bundle = new Bundle();
					bundle.putString("topic_id", topicModel.getTopic_id());
					bundle.putString("topic_type", topicModel.getType());
					bundle.putString("start_date", topicModel.getStart_date());
					bundle.putString("notice_time", topicModel.getNotice_time());
					bundle.putInt("last_time", topicModel.getLast_time());
					bundle.putString("notice", topicModel.getNotice());
					if(!TextUtils.isEmpty(topicId)){
						if(topicId.equalsIgnoreCase(topicModel.getTopic_id())){
							bundle.putInt("flashsale_index",flashsale_index);
							bundle.putString("pid",pid);
						}
					}
					TopicListFragment topicListFragment = new TopicListFragment();
					topicListFragment.setArguments(bundle);

					addFragment(topicListFragment);
				}
				// The limit equals the topic count, so with 3 topics every page stays created
				// rather than being rebuilt on swipes.
				vp_view.setOffscreenPageLimit(titleList.size());
				// The adapter is set only after all fragments are added, since getItem indexes the
				// shared list.
				vp_view.setAdapter(myPagerAdapter);
				
				vp_view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						buttonPosition = position;
						switchView();
						// serial_num is 1-based: position 2 logs the event
						// "activity.seckill.timetab3" and sends serial_num "3".
						int serial_num = (position + 1);
						TongJiUtils.onEvent("activity.seckill.timetab"+serial_num);
						statisticBuilder.setEventName("seckill_list:tab")
								.setEventParams("serial_num",String.valueOf(serial_num),"activity_id",model.getTopic_list().get(position).getTopic_id()).setEventFlag("0");
						FenberexStatistic.getInstance().track(statisticBuilder.build());
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}
				});
				//设置默认选中
				vp_view.setCurrentItem(buttonPosition);
			}
		}));
	}

	public void addFragment(TopicListFragment topicListFragment) {
		mFragments.add(topicListFragment);
	}

	public void removeFragment(TopicListFragment topicListFragment) {
		mFragments.remove(topicListFragment) ;
	}
	
	
	/**
	 * Replaced by each response in getData.
	 */
	private MyPagerAdapter myPagerAdapter;

	/**
	 * Pager adapter whose page count and titles are filled in by getData rather than derived from
	 * its list.
	 */
	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		public final ArrayList<String> TITLES = new ArrayList<>();
		private ArrayList<TopicListFragment> mFragments;
		private FragmentManager fm;
		public MyPagerAdapter(FragmentManager fm,ArrayList<TopicListFragment> fragments) {
			super(fm);
			this.fm = fm;
			this.mFragments = fragments;
		}
		/**
		 * Must not exceed the list size, or getItem fails with an index error.
		 */
		public int count;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager recreate every page on notifyDataSetChanged instead of
			// keeping old ones.
			return POSITION_NONE;//刷新界面
		}

		/**
		 * Removes every held fragment from the manager in one transaction, runs it at once with
		 * executePendingTransactions, then notifies the pager.
		 */
		public void setFragments() {
			if(mFragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : mFragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			notifyDataSetChanged();
		}
    }

}
