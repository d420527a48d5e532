/*
 * Shows the score mall home as a list with one row per content section. setData wraps each
 * ScoreMallContentBean in a one-entry map keyed by its type. getItemViewType reads that key back,
 * and getView switches on it to pick the matching holder class. Each case reuses the holder stored
 * in the recycled view's tag, or builds a new one and tags its view. It then passes the section's
 * base bean to holder.setData. unRegister releases the banner and limit holders that were bound
 * last.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvarix.soyoungapp.ui.main.scoremall.Holder.BannerHolder;
import com.selvarix.soyoungapp.ui.main.scoremall.Holder.CouponHolder;
import com.selvarix.soyoungapp.ui.main.scoremall.Holder.ExChangeProductHolder;
import com.selvarix.soyoungapp.ui.main.scoremall.Holder.LimitGetHolder;
import com.selvarix.soyoungapp.ui.main.scoremall.Holder.LuckyDrawHolder;
import com.selvarix.soyoungapp.ui.main.scoremall.Holder.MainItemActivity;
import com.selvarix.soyoungapp.ui.main.scoremall.Holder.ModelHolder;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallContentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YoungScoreMallAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Each map holds exactly one entry: the section type mapped to its bean.
	 */
	private List<HashMap<Integer, Object>> mContentData;

	public YoungScoreMallAdapter(Context mContext) {
		this.mContext = mContext;
		mContentData = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return mContentData.size();
	}

	@Override
	public Object getItem(int position) {
		return mContentData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// The list recycles views per type, so every value from getItemViewType must be below this
		// count. The handled types 0 to 6 fit.
		return ScoreMallType.MAIN_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Reads the single key of the row's map, which is the type that setData stored.
		return mContentData.get(position).keySet().iterator().next();
	}

	/**
	 * Kept as fields, unlike the other holders, so that unRegister can reach the most recently
	 * bound banner and limit holders.
	 */
	BannerHolder bannerHolder;
	LimitGetHolder limitGetHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
			case ScoreMallType.MAIN_BANNER:
				// A recycled view reaches this case only for the same view type, so its tag holds
				// a BannerHolder.
				if (convertView != null) {
					bannerHolder = (BannerHolder) convertView.getTag();
				} else {
					bannerHolder = new BannerHolder(mContext);
					convertView = bannerHolder.getView();
					convertView.setTag(bannerHolder);
				}
				// Looks up the bean under the same key as the case label, which matches the key
				// setData used.
				ScoreMallContentBean bannerBean = (ScoreMallContentBean) mContentData.get(position).get(ScoreMallType.MAIN_BANNER);
				bannerHolder.setData(bannerBean.getBaseBean());
				break;
			case ScoreMallType.MAIN_LIMIT:
				if (convertView != null) {
					limitGetHolder = (LimitGetHolder) convertView.getTag();
				} else {
					limitGetHolder = new LimitGetHolder(mContext);
					convertView = limitGetHolder.getView();
					convertView.setTag(limitGetHolder);
				}
				ScoreMallContentBean limitBean = (ScoreMallContentBean) mContentData.get(position).get(ScoreMallType.MAIN_LIMIT);
				limitGetHolder.setData(limitBean.getBaseBean());
				break;
			case ScoreMallType.MAIN_LUCKY:
				LuckyDrawHolder luckyDrawHolder;
				if (convertView != null) {
					luckyDrawHolder = (LuckyDrawHolder) convertView.getTag();
				} else {
					luckyDrawHolder = new LuckyDrawHolder(mContext);
					convertView = luckyDrawHolder.getView();
					convertView.setTag(luckyDrawHolder);
				}
				ScoreMallContentBean luckyBean = (ScoreMallContentBean) mContentData.get(position).get(ScoreMallType.MAIN_LUCKY);
				luckyDrawHolder.setData(luckyBean.getBaseBean());
				break;

			case ScoreMallType.MAIN_MODEL:
				ModelHolder modelHolder;
				if (convertView != null) {
					modelHolder = (ModelHolder) convertView.getTag();
				} else {
					modelHolder = new ModelHolder(mContext);
                    convertView = modelHolder.getView();
					convertView.setTag(modelHolder);
				}
				ScoreMallContentBean modelBean = (ScoreMallContentBean) mContentData.get(position).get(ScoreMallType.MAIN_MODEL);
				modelHolder.setData(modelBean.getBaseBean());
				break;

			case ScoreMallType.MAIN_COUPON:
				CouponHolder couponHolder;
				if (convertView != null) {
					couponHolder = (CouponHolder) convertView.getTag();
				} else {
                    couponHolder = new CouponHolder(mContext);
					convertView = couponHolder.getView();
					convertView.setTag(couponHolder);
				}
				ScoreMallContentBean couponBean = (ScoreMallContentBean) mContentData.get(position).get(ScoreMallType.MAIN_COUPON);
				couponHolder.setData(couponBean.getBaseBean());
				break;

			case ScoreMallType.MAIN_PRODUCT:
				ExChangeProductHolder exChangeProductHolder;
				if (convertView != null) {
					exChangeProductHolder = (ExChangeProductHolder) convertView.getTag();
				} else {
					exChangeProductHolder = new ExChangeProductHolder(mContext);
                    convertView = exChangeProductHolder.getView();
					convertView.setTag(exChangeProductHolder);
				}
				ScoreMallContentBean productBean = (ScoreMallContentBean) mContentData.get(position).get(ScoreMallType.MAIN_PRODUCT);
				exChangeProductHolder.setData(productBean.getBaseBean());
				break;


			case ScoreMallType.MAIN_ACTIVITY:
				MainItemActivity mainItemActivity;
				if (convertView != null) {
					mainItemActivity = (MainItemActivity) convertView.getTag();
				} else {
					mainItemActivity = new MainItemActivity(mContext);
                    convertView = mainItemActivity.getView();
					convertView.setTag(mainItemActivity);
				}

				// Same lookup as the other cases, done through getItem.
				HashMap<Integer, Object> map = (HashMap<Integer, Object>) getItem(position);

				mainItemActivity.setData(((ScoreMallContentBean) map.get(ScoreMallType.MAIN_ACTIVITY)).getBaseBean());

				break;
		}


		// A type with no case leaves convertView as it was passed in. If that is null, an empty
		// TextView is returned so the list never gets null.
		return convertView == null ? new TextView(mContext) : convertView;
	}

	/**
	 * Rebuilds the rows in the input order, one map per bean. The caller must notify the adapter
	 * afterward.
	 */
	public void setData(List<ScoreMallContentBean> listData) {
		mContentData.clear();
		for (int i = 0; i < listData.size(); i++) {
			HashMap<Integer, Object> hashMap = new HashMap<>();
			ScoreMallContentBean bean = listData.get(i);
			hashMap.put(bean.getType(), bean);
			mContentData.add(hashMap);
		}
	}

	/**
	 * Forwards only to the holders still held in fields. Either one may be null if that section
	 * was never shown.
	 */
	public void unRegister(){
		if(limitGetHolder!=null){
			limitGetHolder.unRegister();
		}
		if(bannerHolder!=null) {
			bannerHolder.unRegister();
		}
	}
}
