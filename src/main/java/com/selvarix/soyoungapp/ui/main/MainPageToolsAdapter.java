/*
 * Adapter that turns a list of MainTool entries into home-page tool tiles. Each row shows an image
 * and a name tinted with one shared color string. Tapping a row records two analytics events, then
 * opens the screen that matches the entry's type. The types "diary", "baodian", "doctor",
 * "hospital" and "1" to "5" each map to one activity with its own extras; any other type only
 * records the events. The live-list listener starts as a no-op and is called only after a type "4"
 * tile opens the live list.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.SignActivity;
import com.selvarix.soyoungapp.menuui.project.SearchDetail;
import com.selvarix.soyoungapp.model.main.MainTool;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.DoctorHosListActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.PublicHanGuoActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.LiveListActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class MainPageToolsAdapter extends BaseAdapter {

	List<MainTool> list;
	/**
	 * One color string applies to every row's name; it is trimmed in place on each bind, so the
	 * field keeps the trimmed value afterwards.
	 */
	private String color;
	Context context;
	private OnClickLiveListener onClickLiveListener = null;

	public MainPageToolsAdapter(Context context, List<MainTool> list, String color) {
		this.list = list;
		this.context = context;
		this.color = color;
		// A no-op default lets the type "4" branch call the listener before any caller sets one;
		// the null check still covers setOnClickLiveListener(null).
		onClickLiveListener = new OnClickLiveListener() {
			@Override
			public void clickLive() {

			}
		};

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so an id follows the position and not the MainTool
		// it shows.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// Child views are looked up only when a new row is inflated; a recycled row reuses the
		// holder stored in its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.new_mainpage_tool_item, null);
			holder = new ViewHolder();
			holder.name = (SyTextView) view.findViewById(R.id.name);
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.tools_ll = (LinearLayout) view.findViewById(R.id.tools_ll);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final MainTool model = list.get(position);
		Tools.displayGif(context, model.getImg(), holder.img);
		holder.name.setText(model.getName());
		// Color.parseColor throws on a null, empty or malformed string; the catch then leaves
		// whatever text color the recycled row already had.
		try{
			if (!TextUtils.isEmpty(color)){
				color = color.trim();
			}
			holder.name.setTextColor(Color.parseColor(color));
		}catch (Exception e){
			e.printStackTrace();
		}
		// A new listener is set on every bind so the captured position and model match the row now
		// shown, not the row this view first held.
		holder.tools_ll.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				// Event names and serial numbers are 1-based: position 0 records
				// home.Mainnavigation1 and serial_num "1".
				TongJiUtils.onEvent("home.Mainnavigation" + (position + 1));

				StatisticModel trackModel = FenberexStatisticHelper.getStatisticModel().setType("1").setFromAction("home:mainnavigation")
						.setFromActionExt("content",model.getName(),"serial_num",""+(position+1)).build();
				FenberexStatistic.getInstance().track(trackModel);

				Intent intent;
				// Each branch returns after starting its activity, so only the first type that
				// matches acts.
				if ("diary".equals(model.getType())) {
					intent = new Intent(context, ReadDiaryActivity.class);
					context.startActivity(intent);
					return;
				}
				if ("baodian".equals(model.getType())) {
					intent = new Intent(context, SearchDetail.class)
							.putExtra("url", model.getUrl());
					context.startActivity(intent);
					return;
				}
				if ("doctor".equals(model.getType())) {
					intent = new Intent(context, DoctorHosListActivity.class)
							.putExtra("type", 2);
					context.startActivity(intent);
					return;
				}

				if ("hospital".equals(model.getType())) {
					intent = new Intent(context, DoctorHosListActivity.class)
							.putExtra("type", 3);
					context.startActivity(intent);
					return;
				}

				if ("1".equals(model.getType())) {

					// For type "1" the url must be non-null. A logged-out user whose url contains
					// task or oxygen is sent to login with the route as target, and no web page
					// opens; this path casts context to Activity.
					if ((model.getUrl().contains("task") || model.getUrl().contains("oxygen")) && !Tools.getIsLogin(context)){
						Tools.isLogin((Activity) context,"/app/young_score_mall");
						return;
					}
					intent = new Intent(context, WebCommonActivity.class);
					intent.putExtra("url", model.getUrl());
					// The web page receives the same 1-based event name as its from_action.
					intent.putExtra("from_action", "home.Mainnavigation" + (position + 1));
					context.startActivity(intent);
					return;
				}

				if ("2".equals(model.getType())) {
					// Type "2" opens the screen with type 1 and type "3" with type 0.
					intent = new Intent(context, PublicHanGuoActivity.class)
							.putExtra("type", 1);
					context.startActivity(intent);
					return;
				}
				if ("3".equals(model.getType())) {
					intent = new Intent(context, PublicHanGuoActivity.class)
							.putExtra("type", 0);
					context.startActivity(intent);
					return;
				}
				if ("4".equals(model.getType())) {
					// The listener runs only after startActivity for the live list has returned.
					context.startActivity(new Intent(context, LiveListActivity.class));
					if (onClickLiveListener != null) {
						onClickLiveListener.clickLive();
					}
					return;
				}
				if ("5".equals(model.getType())) {
					context.startActivity(new Intent(context, SignActivity.class));
					return;
				}

			}
		});
		return view;
	}
	/**
	 * Callback for a tap on a type "4" tile, made after the live list is opened.
	 */
	public interface OnClickLiveListener {
		void clickLive();
	}

	public void setOnClickLiveListener(OnClickLiveListener onClickLiveListener) {
		this.onClickLiveListener = onClickLiveListener;
	}

	/**
	 * Caches a row's child views so rebinding skips findViewById.
	 */
	class ViewHolder {
		ImageView img;
		LinearLayout tools_ll;
		SyTextView name;

	}
}
