/*
 * Shows a two-level menu fetched from the server in an expandable list and returns the tapped
 * child tag to the caller. onCreate reads an optional preselected group id from the intent, builds
 * the list view and adapter over the shared list field, then requests the menu. The response fills
 * that same list, refreshes the adapter and expands the group whose id matches the preselected id.
 * Tapping a child ends the activity with RESULT_OK plus that child's tag id and name.
 */
package com.selvarix.soyoungapp.ui.main.writediary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnChildClickListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.GetMenu1Menu2ListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.writediary.adapter.WriteAddAskAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/write_post_add_ask")
public class WritePostAddAsk extends BaseActivity{
	private TopBar topBar;	
	private ExpandableListView items_list;
	private List<ItemMenu> list = new ArrayList<ItemMenu>();
	private WriteAddAskAdapter adapter;
	private String tagIds;
	
	/**
	 * Appends the fetched groups to list rather than replacing its contents; onCreate calls this
	 * once.
	 */
	private void getData(){
		sendRequest(new GetMenu1Menu2ListRequest(new HttpResponse.Listener<List<ItemMenu>>() {
            @Override
            public void onResponse(HttpResponse<List<ItemMenu>> response) {
                onLoadingSucc();
				if(response != null && response.isSuccess()){
					list.addAll(response.data);
					adapter.notifyDataSetChanged();
					// With a preselected id, only the first group whose id equals it is expanded,
					// with animation, and the listener returns; with no match every group stays
					// collapsed.
					if(!TextUtils.isEmpty(tagIds)){
						for(int i=0;i<list.size();i++){
							if(list.get(i).getId().equals(tagIds)){
								items_list.expandGroup(i,true);
								return;
							}
						}
					}
				}else{
					// A null response and an unsuccessful one both end here with the weak-network
					// toast, leaving list unchanged.
					ToastUtils.showShortToast(context,R.string.net_weak);
				}
            }
        }));
	}
	
	private void getIntentData(){
		Intent intent = getIntent();
		if(intent==null){
			return;
		}
		// tagIds stays null when the extra is absent, which getData treats as no preselection.
		if(intent.hasExtra("tag_ids")){
			tagIds = intent.getStringExtra("tag_ids");
		}
	}
	
	private void initViews(){
		topBar =  (TopBar) findViewById(R.id.topBar);
		topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
		topBar.setLeftClick(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v){
				finish();
			}
		});
		topBar.setCenterTitle(R.string.ask_title);
		topBar.setLeftClick(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v){
				finish();
			}
		});
		
		items_list = (ExpandableListView) findViewById(R.id.items_list);
		adapter = new WriteAddAskAdapter(list,context);
		items_list.setAdapter(adapter);
		// Drops the default expand arrow and both the group and child dividers.
		items_list.setGroupIndicator(null); 
		items_list.setDivider(null); 
		items_list.setChildDivider(null);
		
		items_list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener(){
			@Override
			public void onGroupCollapse(int groupPosition) {
				list.get(groupPosition).setIsClose(1);
			}
		});
		
		items_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener(){
			@Override
			public void onGroupExpand(int groupPosition) {
				list.get(groupPosition).setIsClose(1);
			}
		});
		
		// Looks up the tapped child in its group's menu2 list and sends its tag_id and tag_name
		// back to the caller as the result.
		items_list.setOnChildClickListener(new BaseOnChildClickListener(){
			@Override
			public void onChildItemClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				Intent intent = new Intent();
				intent.putExtra("tag_id", list.get(groupPosition).getMenu2().get(childPosition).getTag_id());
				intent.putExtra("tag_name", list.get(groupPosition).getMenu2().get(childPosition).getName());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_add_ask_layout);
		// Order matters: tagIds must be set before the response looks for a group to expand, and
		// initViews must create adapter and items_list before the response handler uses them.
		getIntentData();
		initViews();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume tracks a statistics event with a parameter named after this activity's class
		// and the logged-in userKey as its value.
		statisticBuilder.putParam(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).buildExt(new String[0]);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
	
}
