/*
 * A three-level picker: groups in the first column, each group's getMenu2 menus in the second, and
 * each menu's getItem items in the third. Results reach OnSelectListener as query-string fragments
 * plus a display label. A group without menus reports all-zero ids; otherwise it fills column two.
 * A menu click either fills column three and installs that column's click handler, or, when the
 * menu has no items, reports only its menu1 id. The handlers share firstIndex, secondIndex,
 * thirdIndex and firstSelected.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.listener.TextAdapter;
import com.fenberex.component_data.listener.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class ViewMiddle extends LinearLayout implements
		ViewBaseAction {

	private ListView firstList;// 选择第一个任务的列表
	private ListView secondList;// 选择第二个任务的列表
	private ListView thirdList;// 选择第三个任务的列表
	private MiddleAdapter firstAdapter;// 第一个表格的Adapter
	private MiddleAdapter secondAdapter;// 第二个表格的Adapter
	private MiddleAdapter thirdAdapter;// 第三个表格的Adapter
	private List<ItemMenu> firstItems = new ArrayList<ItemMenu>();// 第一个表格内容
	private List<ItemMenu> secondItems = new ArrayList<ItemMenu>();// 第二个表格内容
	private List<ItemMenu> extraItems = new ArrayList<ItemMenu>();
	private List<ItemMenu> thirdItems = new ArrayList<ItemMenu>();// 第三个表格内容
	private int firstIndex = 0;// 第一个表格当前选择项
	private int secondIndex = 0;// 第二个表格当前选择项
	private int thirdIndex = 0;// 第三个表格当前选择项
	/**
	 * Index of the last group that had menus; the "all" paths use it to label results with that
	 * group's name.
	 */
	private int firstSelected = 0;   //第一个表格选中值
	private String showText = "";
	private OnSelectListener listener;

	public ViewMiddle(Context context, List<ItemMenu> firstGroup) {
		super(context);
		firstItems = firstGroup;
		initView(context);
	}

	private void initView(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_middle_layout, this, true);

		firstList = (ListView) findViewById(R.id.listView);
		secondList = (ListView) findViewById(R.id.listView2);
		thirdList = (ListView) findViewById(R.id.listView3);
		firstAdapter = new MiddleAdapter(context, firstItems,
							R.drawable.choose_eara_item_selector,
							R.drawable.choose_eara_item_selector, 1);
		firstAdapter.setTextSize(13.0F);
		firstAdapter.setSelectedPosition(firstIndex);
		firstList.setAdapter(firstAdapter);
		
		firstAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Selecting a group resets secondIndex and empties column three first, so a third
				// column from the previous group never stays on screen.
				firstIndex = position;
				secondIndex = 0;
				thirdItems.clear();
				thirdAdapter.notifyDataSetChanged();
				// A group without menus reports "&item_id=0&menu1_id=0&menu2_id=0" with the
				// generic label, meaning no filter.
				if(firstItems.get(position).getMenu2() == null || firstItems.get(position).getMenu2().size() <= 0){
					secondItems.clear();
					secondAdapter.notifyDataSetChanged();
					showText = context.getString(R.string.remark_filter_2);
					String param = "&item_id=" + 0 + "&menu1_id=" + 0 + "&menu2_id=" + 0;
					if(listener != null){
						listener.getValue(param, showText);
					}

				}else {
					// firstSelected moves only for groups that have menus; after a leaf click it
					// still points at the earlier group while firstIndex has moved.
					firstSelected = position ;
					secondItems.clear();
					secondItems.addAll(firstItems.get(position).getMenu2());
					secondAdapter.notifyDataSetChanged();
					secondList.setSelection(0);
				}

			}

		});

		secondAdapter = new MiddleAdapter(context, secondItems,
							R.drawable.choose_plate_item_selector,
							R.drawable.choose_eara_item_selector_left, 2);
		secondAdapter.setTextSize(13.0F);
		secondAdapter.setSelectedPosition(secondIndex);
		secondList.setAdapter(secondAdapter);
		
		thirdAdapter = new MiddleAdapter(context, thirdItems,
				R.drawable.choose_plate_item_selector,
				R.drawable.choose_plate_item_selector, 3);
		thirdAdapter.setTextSize(13.0F);
		thirdAdapter.setSelectedPosition(thirdIndex);
		thirdList.setAdapter(thirdAdapter);
		// The third column's click handler is attached here, on each click of a menu that has
		// items, and replaces the previous handler. Until such a click happens, the third column
		// has no handler.
		secondAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, final int position) {
				try {
					// Set before the third-column handler can fire, because that handler finds the
					// parent menu through secondIndex.
					secondIndex = position;
					thirdItems.clear();
					if (secondItems.get(position).getItem() != null && secondItems.get(position).getItem().size() >= 1) {
						thirdItems.addAll(secondItems.get(position).getItem());
						thirdAdapter.notifyDataSetChanged();
						thirdAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								// This position shadows the outer one and is the row in the third
								// column.
								thirdIndex = position;
								showText = secondItems.get(secondIndex).getItem().get(position).getName();   //显示项目名称
								String menu1_id = secondItems.get(secondIndex).getItem().get(position).getMenu1_id();   //一级菜单id
								String menu2_id = secondItems.get(secondIndex).getItem().get(position).getMenu2_id();   //二级菜单ID
								// For example, item_id 7, menu1_id 3 and menu2_id 9 give
								// "&item_id=7&menu1_id=3&menu2_id=9".
								String param = "&item_id=" + secondItems.get(secondIndex).getItem().get(position).getItem_id()
										+ "&menu1_id=" + menu1_id + "&menu2_id=" + menu2_id;
								//项目选择全部是来自于二级菜单
								if (TextUtils.isEmpty(menu2_id) && "全部".equals(showText)) {
									// An "全部" row with an empty menu2_id stands for the whole
									// group, so the group name is shown; the return also skips the
									// notify below.
									showText = firstItems.get(firstSelected).getName();
									if(listener != null){
										listener.getValue(param, showText);
									}
									return;
								}

								if(listener != null){
									listener.getValue(param, showText);
								}

								// Runs only after a regular item has been reported.
								thirdAdapter.notifyDataSetChanged();
							}
						});

					} else {
						thirdAdapter.notifyDataSetChanged();
						// A menu without items reports only its menu1 id, e.g. "&menu1_id=3",
						// labelled with the current group's name.
						String menu1_id = "&menu1_id=" + secondItems.get(position).getMenu1_id();
						showText = firstItems.get(firstSelected).getName();
						if(listener != null){
							listener.getValue(menu1_id, showText);
						}
					}
				}catch (Exception e){

				}

			}

		});

		if (secondIndex < secondItems.size()) {
			showText = secondItems.get(secondIndex).getName();
		}
		refresh();
	}

	public interface OnSelectListener {
		void getValue(String values, String showText);
	}

	public void refresh() {
		// firstIndex follows first-column clicks, so this re-highlights the last clicked group.
		firstAdapter.setSelectedPosition(firstIndex);
	}

	public String getShowText() {
		return showText;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}


}
