/*
 * Adds a trailing filler block to a vlayout DelegateAdapter: it shows itemCount copies of an end
 * layout whose empty_view is sized from the screen height. Callers set the count and the height
 * ratio together with setCountAndRatio. The ratio is read only when a holder is created, so it
 * shapes views inflated after the call. Binding attaches no data.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_lifecosmetology.R;

public class LifeListEndAdapter extends DelegateAdapter.Adapter {

	private LayoutHelper layoutHelper;
	private Context context;

	private MainViewHolder boundHolder;

	/**
	 * Passed with the screen height to calculateFloatOffset to size the filler; defaults to 1.
	 */
	private int heightRatio=1;


	/**
	 * Starts at 0, so the block shows nothing until setCountAndRatio gives it a count.
	 */
	private int itemCount = 0;

	public LifeListEndAdapter(Context context, LayoutHelper layoutHelper) {
		this.context=context;
		this.layoutHelper = layoutHelper;
	}

	/**
	 * The empty view takes the full screen width and a height that calculateFloatOffset derives
	 * from the screen height and heightRatio.
	 */
	public MainViewHolder createMainHolder(ViewGroup parent, int type) {
		final View layoutView = LayoutInflater.from(context).inflate(R.layout.life_list_end_layout, parent, false);
		SyTextView emptyView = (SyTextView) layoutView.findViewById(R.id.empty_view);
		int heightPixels = ScreenUtils.getScreenHeight(context);
		int emptyViewHeight = MedicalBeantyProjectLogicUtils.calculateFloatOffset(context, heightPixels, heightRatio);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), emptyViewHeight));
		return new MainViewHolder(layoutView);
	}



	/**
	 * Count and ratio are stored together; the count is what getItemCount reports.
	 */
	public void setCountAndRatio(int count,int ratio) {
		itemCount = count;
		this.heightRatio=ratio;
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
