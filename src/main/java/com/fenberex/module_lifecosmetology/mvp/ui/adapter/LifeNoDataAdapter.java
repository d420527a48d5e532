/*
 * Shows an empty-state block in a vlayout DelegateAdapter. It has zero rows until setItemCount
 * gives it some, and each inflated view is given a minimum height of the screen height minus
 * 120dp. Binding attaches no data.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.module_lifecosmetology.R;

public class LifeNoDataAdapter extends DelegateAdapter.Adapter {


	private LayoutHelper layoutHelper;
	private Context context;

	private MainViewHolder boundHolder;


	/**
	 * Starts at 0, so the empty state stays hidden by default.
	 */
	private int itemCount = 0;

	public LifeNoDataAdapter(Context context, LayoutHelper layoutHelper) {
		this.context=context;
		this.layoutHelper = layoutHelper;
	}

	public MainViewHolder createMainHolder(ViewGroup parent, int type) {
		final View layoutView = LayoutInflater.from(context).inflate(R.layout.life_list_empty_layout, parent, false);
		// For example, a 1920px screen at density 3 gives about 1920 minus 360, or 1560px.
		layoutView.setMinimumHeight(ScreenUtils.getScreenHeight(context)-ScreenUtils.dip2px(context,120));

		return new MainViewHolder(layoutView);
	}



	/**
	 * The caller sets this to show or hide the empty state; the value is reported as the item
	 * count.
	 */
	public void setItemCount(int count) {
		itemCount = count;
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		boundHolder = (MainViewHolder) holder;
	}

	/**
	 * Returns the helper given to the constructor, so DelegateAdapter lays this block out with it.
	 */
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMainHolder(parent, viewType);
	}

	class MainViewHolder extends RecyclerView.ViewHolder {
		public MainViewHolder(View itemView) {
			super(itemView);
		}
	}


}
