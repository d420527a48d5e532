/*
 * Binds a list of conversion records to rows, reusing each row's child views through a Holder kept
 * in the row's tag. setmContentData copies the caller's records into the adapter's own list. The
 * method does not notify observers, so the caller must refresh the list after calling it. Each row
 * shows the title, date, source text, an optional order number, an image (remote or a local
 * fallback) and the price in a highlight color. An optional status line is shown when present, and
 * the bottom divider appears only on the last row.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ConversionRecordBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ConversionRecordAdapter extends BaseAdapter {
	/**
	 * Created once in the constructor and refilled in place, so it is never null and the adapter
	 * keeps ownership of it.
	 */
	private List<ConversionRecordBean.Conversion> mContentData;
	private Context mContext;

	private LayoutInflater inflater;

	public ConversionRecordAdapter(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Recycled rows already carry a Holder in their tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			holder = new Holder();
			// Inflated with a null parent, so the root layout parameters from the XML are not
			// applied against the list.
			convertView = inflater.inflate(R.layout.conversion_record_list_item, null);
			holder.topRl = (RelativeLayout) convertView.findViewById(R.id.conversion_record_item_top_rl);
			holder.bottomView = convertView.findViewById(R.id.conversion_record_item_bottom_view);
			holder.topLeft = (TextView) convertView.findViewById(R.id.conversion_record_item_top_left_tv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.conversion_record_item_top_date_tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.conversion_record_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.conversion_record_item_title);
			holder.state = (TextView) convertView.findViewById(R.id.conversion_record_item_state);
			holder.orderNumTv = (TextView) convertView.findViewById(R.id.conversion_record_item_order_num);
			holder.scoreLast = (TextView) convertView.findViewById(R.id.conversion_record_item_score_last);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ConversionRecordBean.Conversion itemData = mContentData.get(position);
		holder.orderNumTv.setTag(itemData.source_type);
		holder.title.setText(itemData.title);
		holder.dateTv.setText(itemData.create_date);
		holder.topLeft.setText(itemData.source_type_intro);
		if(holder.orderNumTv.getTag().equals(itemData.source_type)){
			// Only source type "1" with a non-empty order_id shows the order number. Every other
			// case hides it. INVISIBLE keeps the row height the same for both cases.
			if ("1".equals(itemData.source_type) && !TextUtils.isEmpty(itemData.order_id)) {
				holder.orderNumTv.setVisibility(View.VISIBLE);
				// The localized template receives order_id as its single format argument.
				holder.orderNumTv.setText(String.format(mContext.getString(R.string.conversion_order_id), itemData.order_id));
			} else{
				holder.orderNumTv.setVisibility(View.INVISIBLE);
			}
		}
		// Both branches round the image with radius 13. A missing URL shows the bundled
		// placeholder, so a recycled row never keeps the previous row's picture.
		if (!TextUtils.isEmpty(itemData.img)) {
			Tools.displayRadius(mContext, itemData.img, holder.icon, 13);
		} else {
			Tools.displayFitLocalRadius(mContext, R.drawable.pic_enchange_pic, holder.icon, 13);
		}
		// The price is formatted into the string resource. From index 3 to the end, the text gets
		// the highlight color. For example, with a 10-character result, characters 3 to 9 are
		// colored and the first three keep the default color.
		String text = mContext.getString(R.string.conversion_take_x_y_money, itemData.price_xymoney);
		SpannableString foregroundColorSpan = new SpannableString(text);
		foregroundColorSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.remark_filter_title_select))
				, 3, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.scoreLast.setText(foregroundColorSpan);
		
		// An empty or null extend_info hides the status text but keeps its space, so rows stay
		// aligned.
		if (!TextUtils.isEmpty(itemData.extend_info)) {
			holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(itemData.extend_info);
		} else{
			holder.state.setVisibility(View.INVISIBLE);
		}
		
		// The divider is shown only on the final row. It is set explicitly in both branches
		// because recycled rows may carry either state.
		if(position == mContentData.size() - 1){
			holder.bottomView.setVisibility(View.VISIBLE);
		} else{
			holder.bottomView.setVisibility(View.GONE);
		}
		return convertView;
	}

    /**
     * Clears the old rows, then appends the new ones. Later changes to the caller's list do not
     * reach the adapter.
     */
    public void setmContentData(List<ConversionRecordBean.Conversion> listData) {
        mContentData.clear();
        mContentData.addAll(listData);
    }

    final class Holder {
        RelativeLayout topRl;
        TextView topLeft;
        TextView dateTv;
        ImageView icon;
        TextView title;
		TextView state;
		TextView orderNumTv;
		TextView scoreLast;
		View bottomView;
	}
}
