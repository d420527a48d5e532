/*
 * Shows a doctor's products as a rounded card group in a vlayout section. Rows share one card: the
 * first row is rounded on top and shows the header, the last row is rounded below and hides its
 * divider. Each row shows the cover, title, sold count and online price. It then shows either a
 * VIP price with an icon or a struck-through original price. Row taps open product detail by pid,
 * and the "more" text opens the goods list in CommonListActivity for the id given to setData,
 * which must run before binding.
 */
package com.selvarix.soyoungapp.main.mine.doctor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.GoodsListBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoctorAnswerProductAdapter extends DelegateAdapter.Adapter {

	private Context context;
	private List<ProductInfo> products;
	private LayoutHelper layoutHelper;
	private String listId;
	private String hasMore = "0";
	/**
	 * Parsed from bean.total in setData with Integer.valueOf, which throws on non-numeric text.
	 */
	private int total;

	public DoctorAnswerProductAdapter(Context context, LayoutHelper layoutHelper) {
		this.context = context;
		this.layoutHelper = layoutHelper;
	}

	public ViewHolder createHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(R.layout.item_detail_doctor_answer_product, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * Recycled holders get background, header and top margin reset in every branch, chosen by
	 * position as in the post card group.
	 */
	public void bindHolder(final ViewHolder holder, final int position) {

		FrameLayout.LayoutParams layoutParams;
		layoutParams = (FrameLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
		holder.bottomLine.setVisibility(View.VISIBLE);
		if (position == 0) {
			// Restores the inflated top margin a recycled holder may have lost as a non-first row.
			layoutParams.setMargins(layoutParams.leftMargin, holder.originTopMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
			if (products.size() == 1) {
				holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_radius_selector);
			} else {
				holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_top_radius_selector);
			}
			holder.headLayout.setVisibility(View.VISIBLE);
		} else if (position != 0 && position == products.size() - 1) {
			holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_bottom_radius_selector);
			if (holder.headLayout.getVisibility() != View.GONE) {
				holder.headLayout.setVisibility(View.GONE);
			}
			if(layoutParams.topMargin != 0){
				layoutParams.setMargins(layoutParams.leftMargin,0,layoutParams.rightMargin,layoutParams.bottomMargin);
			}
			holder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_selector);
			if (holder.headLayout.getVisibility() != View.GONE) {
				holder.headLayout.setVisibility(View.GONE);
			}
			if(layoutParams.topMargin != 0){
				layoutParams.setMargins(layoutParams.leftMargin,0,layoutParams.rightMargin,layoutParams.bottomMargin);
			}
		}

		// Only "1" shows the "more" text; throttleFirst drops repeat taps within 900 ms.
		if (!TextUtils.isEmpty(hasMore) && "1".equals(hasMore)) {
			if (holder.hasMoreView.getVisibility() != View.VISIBLE) {
				holder.hasMoreView.setVisibility(View.VISIBLE);
			}
			RxView.clicks(holder.hasMoreView)
					.throttleFirst(900L, TimeUnit.MILLISECONDS)
					.subscribe(event -> {
						openGoodsList(event);
					});

		} else {
			if (holder.hasMoreView.getVisibility() != View.GONE) {
				holder.hasMoreView.setVisibility(View.GONE);
			}
		}

		final ProductInfo productInfo = products.get(position);
		// getImg_cover must be non-null. The cover corners are rounded by 4 dp converted to
		// pixels.
		ImageWorker.loadRoundedWithDefault(context, productInfo.getImg_cover().getU(), holder.imageView, SystemUtils.dip2px(context, 4.0F));
		holder.titleView.setText(productInfo.getTitle());
		// Order_cnt is parsed with Integer.valueOf, so a null or non-numeric value throws here.
		holder.saleNumView.setText(String.format(ResUtils.getString(R.string.had_sold), Integer.valueOf(productInfo.getOrder_cnt())));

		String priceOnline = String.format(ResUtils.getString(R.string.yuan), productInfo
				.getPrice_online());
		// The first character is sized at 11 sp and the rest at 20 sp. In a four-character price,
		// index 0 is small and indices 1 to 3 are large.
		SpannableString spannableOnline = new SpannableString(priceOnline);
		AbsoluteSizeSpan onlineFirstTab = new AbsoluteSizeSpan(11, true);
		spannableOnline.setSpan(onlineFirstTab, 0, 1,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan onlinePriceSizeTab = new AbsoluteSizeSpan(20, true);
		spannableOnline.setSpan(onlinePriceSizeTab, 1, priceOnline.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.priceOnlineView.setText(spannableOnline);

		String is_vip = productInfo.getIs_vip();
		SpannableString ss ;
		AbsoluteSizeSpan originPriceSize = null;
		String priceSource;
		// VIP rows show the icon at the right in the gold color with the VIP price. Index 0 is set
		// at 11 sp and index 2 onward at 15 sp, so index 1 keeps the view's own size.
		if (!TextUtils.isEmpty(is_vip) && "1".equals(is_vip)) {
			Drawable  drawable  = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
			holder.originalPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


			int color = ContextCompat.getColor(context, R.color.color_A97831);
			// setFlags replaces the whole flag set, so it clears a strike-through left by a
			// recycled non-VIP row. Anti-alias is then turned back on because setFlags cleared it.
			holder.originalPriceView.getPaint().setFlags(Paint.DITHER_FLAG);
			holder.originalPriceView.getPaint().setAntiAlias(true);
			holder.originalPriceView.setTextColor(color);
			priceSource = String.format(context.getResources().getString(R.string.yuan), productInfo.getVip_price_online());
			ss = new SpannableString(priceSource);
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
			ss.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			originPriceSize = new AbsoluteSizeSpan(15, true);
			ss.setSpan(originPriceSize, 2, priceSource.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		}else{
			// Non-VIP rows drop any VIP icon left from a recycled row, strike through the original
			// price and size the whole string at 11 sp.
			holder.originalPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

			holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.originalPriceView.getPaint().setAntiAlias(true);
			int color = ContextCompat.getColor(context, R.color.yuehui_cost_price);
			holder.originalPriceView.setTextColor(color);
			priceSource = String.format(context.getResources().getString(R.string.yuan), productInfo.getPrice_origin());
			ss = new SpannableString(priceSource);
			originPriceSize = new AbsoluteSizeSpan(11, true);
			ss.setSpan(originPriceSize, 0, priceSource.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		}
		holder.originalPriceView.setText(ss);

		// The whole row opens product detail by pid, throttled like the "more" text.
		RxView.clicks(holder.clickLayout)
			.throttleFirst(900L, TimeUnit.MILLISECONDS)
			.subscribe(event -> {
				openProductDetail(productInfo,event);
			});
	}

	private void openProductDetail(ProductInfo productInfo, Object event) throws Exception {
		new Router("/app/yue_huinfo_new").build()
				.withString("pid", productInfo.getPid()).navigation(context);
	}

	private void openGoodsList(Object event) throws Exception {
		// Passes the id stored by setData and type 0 to the goods list screen.
		Bundle bundle = new Bundle();
		bundle.putString("id", listId);
		bundle.putInt("type", 0);
		CommonListActivity.open(context, bundle, CommonListActivity.TYPE_GOODS);
	}

	/**
	 * A null bean keeps the previous products. An empty has_more or total keeps the previous
	 * value, so hasMore stays "0" until a flag arrives.
	 */
	public void setData(String id, GoodsListBean bean) {
		listId = id;
		if (bean != null) {
			products = bean.list;
			if (!TextUtils.isEmpty(bean.has_more)) {
				hasMore = bean.has_more;
			}
			if (!TextUtils.isEmpty(bean.total)) {
				total = Integer.valueOf(bean.total);
			}
		}
	}

	@Override
	public int getItemCount() {
		// Stays 0 until setData supplies a non-null list, so bindHolder never reads a null
		// products.
		return products != null ? products.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ViewHolder) holder, position);
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private SyImageView imageView;
		private SyTextView titleView;
		private SyTextView saleNumView;
		private SyTextView priceOnlineView;
		private SyTextView originalPriceView;
		private LinearLayout clickLayout;
		private LinearLayout backgroundLayout;
		private RelativeLayout headLayout;
		private SyTextView hasMoreView;
		private View bottomLine;
		private int originTopMargin;

		public ViewHolder(View itemView) {
			super(itemView);

			backgroundLayout = itemView.findViewById(R.id.doctor_answer_product_backgraoud_layout);
			// Captured at inflation, before any bind sets the margin to zero, so the first row can
			// restore it.
			originTopMargin = ((FrameLayout.LayoutParams) backgroundLayout.getLayoutParams()).topMargin;
			headLayout = itemView.findViewById(R.id.doctor_answer_product_head_layout);
			bottomLine = itemView.findViewById(R.id.bottom_line);
			hasMoreView = itemView.findViewById(R.id.doctor__answer_product_has_more);
			imageView = itemView.findViewById(R.id.img);
			titleView = itemView.findViewById(R.id.title);
			saleNumView = itemView.findViewById(R.id.sale_num);
			priceOnlineView = itemView.findViewById(R.id.price_online);
			originalPriceView = itemView.findViewById(R.id.original_price);
			clickLayout = itemView.findViewById(R.id.click_item_layout);
		}
	}
}
