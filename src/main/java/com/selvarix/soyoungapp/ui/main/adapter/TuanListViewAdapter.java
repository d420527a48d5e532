/*
 * Binds a list of PinTuanListMode entries to ListView rows that show a group-buy deal. Each row
 * shows a cover image, title, doctor and hospital line, prices, distance and a status button.
 * getView inflates a row once, caches its child views in a ViewHolder stored as the view tag, then
 * rebinds every field from the bean at that position. Any state set in one branch must therefore
 * be reset in the others for recycled rows. Tapping a row opens a detail route carrying the bean's
 * ids and the topicId given through setTopicId.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.PinTuanListMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class TuanListViewAdapter extends BaseAdapter {
	private List<PinTuanListMode> list;
	private Context context;
    private String mTopicType="";

    /**
     * Appended after the literal "topicid" in the order_action extra; it stays empty until
     * setTopicId is called, which gives just "topicid".
     */
    private String topicId = "";


	public TuanListViewAdapter(Context context,
                               List<PinTuanListMode> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Holds a row's child views so a recycled convertView skips the findViewById lookups; the
	 * fields are filled once, when the row is inflated.
	 */
	static class ViewHolder {
		SyTextView price, title, hospital_name, order_cnt, cost_price,sold_cnt_title,
                order_distance,sold_cnt;
		ImageView img_top,img_top_over;
		LinearLayout ll_native,ll_content;
		View top_view;
        LinearLayout ll_item;
		SyTextView tuan_go,tuanCount,onlyBuyPrice,buy_and_remind;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever entries are added to or removed
		// from the list.
		return position;
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		final ViewHolder holder;
		// A null convertView means there is no row to reuse, so a row is inflated and its holder
		// saved as the tag; otherwise the tag saved here is read back.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_tuan_index_listview_item, null);
			holder = new ViewHolder();
			holder.ll_content =  view.findViewById(R.id.ll_content);
			holder.top_view =  view.findViewById(R.id.top_view);
			holder.ll_native =  view.findViewById(R.id.ll_native);
			holder.ll_item = view.findViewById(R.id.ll_item);



			holder.img_top = view
					.findViewById(R.id.img_top);
			holder.price = view
					.findViewById(R.id.price);
			holder.cost_price = view
					.findViewById(R.id.cost_price);
			holder.title= view
					.findViewById(R.id.title);
			holder.hospital_name = view
					.findViewById(R.id.hospital_name);
			holder.order_cnt = view
					.findViewById(R.id.order_cnt);
			holder.order_distance = view
					.findViewById(R.id.order_distance);
			holder.sold_cnt_title =  view.findViewById(R.id.sold_cnt_title);
			holder.sold_cnt = view.findViewById(R.id.sold_cnt);

			holder.buy_and_remind = view.findViewById(R.id.buy_and_remind);

			holder.img_top_over = view
					.findViewById(R.id.img_top_over);

			holder.tuan_go = view.findViewById(R.id.tuan_go);
			holder.tuanCount = view.findViewById(R.id.tuan_shop_count);
			holder.onlyBuyPrice = view.findViewById(R.id.only_buy_price);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

        // Set on every bind so a recycled row always starts with a white background.
        holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));

		final PinTuanListMode bean = list.get(position);
        TuanItemMode tuan = bean.tuan;
		String tuan_product_cnt = tuan.tuan_product_cnt;
        String tuan_surplus_num = tuan.tuan_surplus_num;

		if (bean != null) {
            String texSt = "";
			// Re-enabled first because the sold-out branch disables the button, and this row may
			// be reused for an open deal.
			holder.tuan_go.setEnabled(true);
			// tuan_app_status picks the label suffix, button background and overlay. "2" shows the
			// overlay with one drawable, and "1" hides it. Any other value, null included, shows a
			// second drawable and disables the button.
			if ("2".equals(tuan.tuan_app_status)) {
                texSt = tuan_product_cnt+"人团 | 未开始";
				holder.tuan_go.setBackgroundResource(R.drawable.tuan_go_enable_bg);
                holder.img_top_over.setVisibility(View.VISIBLE);
                Tools.displayRadius(context, Constant.drawableUriPrefix + R.drawable.pintuan_url_yikaishi,
                    holder.img_top_over, 3);

			} else if ("1".equals(tuan.tuan_app_status)) {
				texSt = tuan_product_cnt+"人团 | 去开团";
                holder.tuan_go.setBackgroundResource(R.drawable.tuan_go_bg);
				holder.img_top_over.setVisibility(View.GONE);
			} else {
                holder.img_top_over.setVisibility(View.VISIBLE);
                Tools.displayRadius(context, Constant.drawableUriPrefix + R.drawable.pintuan_url_yiweikai,
                    holder.img_top_over, 3);
                holder.tuan_go.setEnabled(false);
				texSt = tuan_product_cnt+"人团 | 已售罄";
                holder.tuan_go.setBackgroundResource(R.drawable.tuan_go_enable_bg);
				holder.tuan_go.setOnClickListener(null);
			}

			holder.tuan_go.setText(texSt);
			holder.tuanCount.setText("仅剩"+tuan_surplus_num + "个");
			holder.onlyBuyPrice.setText("单买价￥" + bean.price_online);


            // Fills price_origin into the R.string.yuan template; concatenating with "" turns any
            // field type into a String, giving "null" when it is null.
            holder.cost_price.setText(String.format(context.getResources().getString(R.string.yuan),bean.price_origin+""));

			holder.price.setText(tuan.product_tuan_price);

		}

			holder.ll_native.setVisibility(View.VISIBLE);

			// The top_view spacer appears above every row except the first.
			if(position != 0)
				holder.top_view.setVisibility(View.VISIBLE);
			else
				holder.top_view.setVisibility(View.GONE);

			holder.ll_content.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Taps that CanClick reports as a fast repeat are dropped, so a double tap
                    // opens the detail screen once.
                    if(!CanClick.isFastDoubleClick()) {
                        Router router = new Router("/app/yue_huinfo_new");
                        router.build().withString("pid",   bean.pid+"")
                                .withString("hospital_id",   bean.hospital_id+"")
                                .withString("order_action","topicid"+topicId).withString("AdInfo",bean.AdInfo).navigation(context);
                        TongJiUtils.onEvent("group.goodslist" );
                    }
                }
            });
			Tools.displayRadius(context, bean.img_cover, holder.img_top, 3);

            holder.sold_cnt_title.setVisibility(View.GONE);
            holder.sold_cnt.setVisibility(View.GONE);
			// Strikes through the original price so it reads as crossed out beside the group
			// price.
			holder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.cost_price.getPaint().setAntiAlias(true);

			String titleStr = ToDBC(bean.title);

			holder.title.setText(titleStr);

			// Builds the doctor prefix: nothing when the list is null or empty, the first name
			// plus a space for one doctor, and the first name plus a suffix marker for two or
			// more. The hospital name follows, and trim drops any edge spaces, so with no doctors
			// only the hospital name shows.
			String doctorNames="";
			if (bean.doctor!=null && bean.doctor.size()>0)
				doctorNames= bean.doctor.get(0).getName_cn()+" ";
			if (bean.doctor!=null && bean.doctor.size()>1)
				doctorNames= bean.doctor.get(0).getName_cn()+"等 ";
			doctorNames +=bean.hospital_name;
			holder.hospital_name.setText(doctorNames.trim());

			holder.order_cnt.setText("" + bean.order_cnt);

            // Distance is shown only when juli has text; otherwise the view is hidden so a
            // recycled row does not keep an old distance.
            if(bean.juli != null && !TextUtils.isEmpty(bean.juli)) {
                holder.order_distance.setVisibility(View.VISIBLE);
                holder.order_distance.setText(bean.juli);
            }  else {
                holder.order_distance.setVisibility(View.GONE);
            }


		return view;
	}

	// Converts full-width characters to their half-width forms
	public static String ToDBC(String input) {
		// The ideographic space 12288 becomes a plain space (32), and each char strictly between
		// 65280 and 65375 is lowered by 65248. For example, 65313 becomes 65, 'A'. All other chars
		// are left unchanged.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

    /**
     * Row click listeners read this field when tapped, so a new value also applies to rows already
     * bound.
     */
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
