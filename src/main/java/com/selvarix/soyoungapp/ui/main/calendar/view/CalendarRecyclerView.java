/*
 * A RecyclerView that opens ReadDiaryCalendar2Activity when any row is tapped. It passes the item
 * id, start time, end time and item name of the CareListBean it holds. Each constructor calls
 * init, which attaches the touch listener once. The tapped position is ignored, so every row opens
 * the same bean.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.widget.RecyclerViewClickListener;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean;

public class CalendarRecyclerView extends RecyclerView{
	
	private CareListBean careListBean;
	
	public CalendarRecyclerView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		addOnItemTouchListener(new RecyclerViewClickListener(getContext(), new RecyclerViewClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(final View view, final int pos) {
				// Taps do nothing until setCareListBean has supplied a bean.
				if(null == careListBean){
					return;
				}else{

					ReadDiaryCalendar2Activity.toActivity(getContext(), careListBean.item_id,careListBean.start_time,careListBean.end_time, careListBean.item_name);
				}
			}
			@Override
			public void onItemLongClick(final View view, final int pos) {
			}
		}));
	}
	
	public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public CareListBean getCareListBean() {
		return careListBean;
	}
	
	public void setCareListBean(CareListBean careListBean) {
		this.careListBean = careListBean;
	}
	
}
