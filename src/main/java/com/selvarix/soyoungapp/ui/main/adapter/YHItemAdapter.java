/*
 * Shows a list of icon entries in an AdapterView and turns each tap into an ARouter navigation.
 * getView recycles rows through a ViewHolder stored as the view's tag. It then fills one of two
 * views: the plain function-text view when fountion is set, otherwise the image-and-titles block.
 * Both paths end in setOnClick. The click handler picks a route and extras from the item type, may
 * call the IYHItemAdapter set through setOnLisener, logs a statistics event chosen by icontype,
 * then navigates. txtColor is used both for row colouring and in click handling, and must be a hex
 * colour without the leading hash.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.yh.YHIconInfoBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * 约会icon
 *
 */
public class YHItemAdapter extends BaseAdapter {

	
	/**
	 * Used to inflate rows, load images, read string resources and start navigation.
	 */
	private Context context;
	/**
	 * Held by reference, so getCount and getView see later changes to the caller's list.
	 */
	private List<YHIconInfoBean> list;
	/**
	 * Only decides how an empty second title is hidden; see setLLIconViewData.
	 */
	private boolean expand = false;
	private String txtColor = "";//字体颜色

	private String icontype;
	private IYHItemAdapter iyhItemAdapter;
	/**
	 * When non-empty, every row shows the function-text view instead of the icon block.
	 */
	private String fountion;//功能性icon
	/**
	 * Leaves fountion null and expand false, so rows show the icon block and an empty second title
	 * stays INVISIBLE.
	 */
	public YHItemAdapter(Context context, List<YHIconInfoBean> list, String color,
						 String icontype) {
		super();
		this.context = context;
		this.list = list;
		this.txtColor = color;
		this.icontype=icontype;
	}

	public YHItemAdapter(Context context, List<YHIconInfoBean> list, String fountion,String color,
						 String icontype) {
		super();
		this.context = context;
		this.list = list;
		this.fountion = fountion;
		this.txtColor = color;
		this.icontype=icontype;
	}
	/**
	 * The only constructor that sets expand; setExpand can change it later.
	 */
	public YHItemAdapter(Context context, List<YHIconInfoBean> list, boolean expand,
						 String color, String icontype) {
		super();
		this.context = context;
		this.list = list;
		this.expand = expand;
		this.txtColor = color;
		this.icontype=icontype;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YHItemAdapter.ViewHolder mViewHolder;
		// With no recycled row, a new one is inflated and its child views are cached in a
		// ViewHolder stored as the tag. A recycled row reuses that tag instead of looking the
		// views up again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yh_item_adapter, null);
			mViewHolder = new ViewHolder();
			mViewHolder.ll_icon= (LinearLayout) convertView.findViewById(R.id.ll_icon);
			mViewHolder.bg = (ImageView) convertView.findViewById(R.id.icon);
			mViewHolder.title = (SyTextView) convertView
					.findViewById(R.id.title);
			mViewHolder.title2 = (SyTextView) convertView
					.findViewById(R.id.title2);
			mViewHolder.founction_icon= (SyTextView) convertView
					.findViewById(R.id.founction_icon);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (YHItemAdapter.ViewHolder) convertView.getTag();
		}
		YHIconInfoBean mYHIconInfoBean = list.get(position);
		// Each branch sets the visibility of both views, so a row never keeps the other mode's
		// view from an earlier bind.
		if(!TextUtils.isEmpty(fountion)){
			mViewHolder.ll_icon.setVisibility(View.GONE);
			mViewHolder.founction_icon.setVisibility(View.VISIBLE);
			setFounctionIconData(mViewHolder,mYHIconInfoBean,position);

		}else {
			mViewHolder.ll_icon.setVisibility(View.VISIBLE);
			mViewHolder.founction_icon.setVisibility(View.GONE);
			setLLIconViewData(mViewHolder,mYHIconInfoBean,position);

		}
		return convertView;
	}
	private void setFounctionIconData(YHItemAdapter.ViewHolder mViewHolder,YHIconInfoBean mYHIconInfoBean,int position){
		// With an empty title, the text is cleared and no click listener is kept.
		if(!TextUtils.isEmpty(mYHIconInfoBean.getTitle())){
			mViewHolder.founction_icon.setText(mYHIconInfoBean.getTitle());
			setOnClick(mViewHolder.founction_icon,mYHIconInfoBean,position);
		}else {
			mViewHolder.founction_icon.setText("");
			mViewHolder.founction_icon.setOnClickListener(null);
		}

	}
	static class ViewHolder {

		SyTextView title, title2,founction_icon;
		ImageView bg;
		LinearLayout ll_icon;

	}

	/**
	 * Takes effect only when rows are next bound, because this method does not call
	 * notifyDataSetChanged.
	 */
	public void setExpand(boolean expand) {
		this.expand = expand;
	}
	/**
	 * A title is shown only when present. An empty title2 is INVISIBLE, which keeps its layout
	 * space, when expand is false, and GONE otherwise. Color.parseColor needs txtColor to be six
	 * or eight hex digits, so 333333 becomes #333333; any other value throws
	 * IllegalArgumentException. The allicon type uses a bundled drawable, and other types load
	 * getImg through Tools.displayGif. Only bg receives the click listener.
	 */
	public  void setLLIconViewData(YHItemAdapter.ViewHolder mViewHolder,YHIconInfoBean home,int position){

		if (TextUtils.isEmpty(home.getTitle())) {
			mViewHolder.title.setVisibility(View.GONE);
		} else {
			mViewHolder.title.setVisibility(View.VISIBLE);
			mViewHolder.title.setText(home.getTitle());
		}
		mViewHolder.title.setTextColor(Color.parseColor("#" + txtColor));
		if (TextUtils.isEmpty(home.getTitle2())) {
			if (!expand) {
				mViewHolder.title2.setVisibility(View.INVISIBLE);
			} else {
				mViewHolder.title2.setVisibility(View.GONE);
			}
		} else {
			mViewHolder.title2.setVisibility(View.VISIBLE);
			mViewHolder.title2.setText(home.getTitle2());
		}
		// 避免复用 item 背景
		if (!"333333".equals(txtColor)) {
			mViewHolder.bg.setBackgroundDrawable(null);
		}
		if("allicon".equals(home.getType())){
			mViewHolder.bg.setImageResource(R.drawable.yuehui_all_icon);
		}else {
			Tools.displayGif(context, home.getImg(), mViewHolder.bg);
		}
		setOnClick(mViewHolder.bg,home,position);
	}
	/**
	 * Replaces any listener already on view, so a recycled view only routes for the item it was
	 * last bound to.
	 */
	public void setOnClick(View view,final YHIconInfoBean info,final int position){
		view.setOnClickListener(new BaseOnClickListener() {
 
			@Override
			public void onViewClick(View v) {
				// Ignores taps that CanClick reports as coming too soon after the previous one.
				if (CanClick.isFastClick()) {
					return;
				}

				Postcard postcard = null;
				String typecon = info.getTypecon();
				// Type 1 opens the special page with typecon as tag, icon_id and typecon. level
				// must be a numeric string, or Integer.parseInt throws NumberFormatException.
				// tagsearch uses the 1-based position, so position 0 gives
				// goods.choice.tagsearch1.
				if ("1".equals(info.getType())) {
					postcard = new Router("/app/special").build().withString("tag", typecon).withString("icon_id", typecon).withString("typecon", typecon).withInt("level", Integer.parseInt(info.level)).withString("icontype", icontype).withString("tagsearch", "goods.choice.tagsearch" + (position + 1)).withString("order", "goods.choice.search" + info.getOrder());

					if (!TextUtils.isEmpty(info.getIcon_id())) {
						postcard.withString("AdPos", "10002");
					}

				} else if ("2".equals(info.getType())) {

					// Type 2 always carries AdPos 10001. Level 1 or 2 sends typecon as menu1_id,
					// level 3 sends it as item_id, and any other level sends neither. The listener
					// receives the numeric level, the title and the 0-based position as text.
					postcard = new Router("/app/medical_beauty_project").build().withInt("level", Integer.parseInt(info.level)).withString("icontype", icontype).withString("order", "goods.choice.search" + info.getOrder()).withString("AdPos", "10001");

					if ("1".equals(info.level) || "2".equals(info.level)) {
						postcard.withString("menu1_id", typecon);
					} else if ("3".equals(info.level)) {
						postcard.withString("item_id", typecon);
					}
					if (iyhItemAdapter != null) {
						iyhItemAdapter.onClick(Integer.parseInt(info.level), info.getTitle(), String.valueOf(position));
					}

				} else if ("3".equals(info.getType())) {

					// Type 3 opens a web page whose address is typecon.
					postcard = new Router("/app/web_common").build().withString("url", typecon);

				} else if ("4".equals(info.getType())) {

					// Type 4 passes typecon as effect_id.
					postcard = new Router("/app/medical_beauty_project").build().withString("effect_id", typecon).withString("icontype", icontype);

				} else if ("allicon".equals(info.getType())) {

					// allicon reports level 1 and position "1" to the listener, whatever its real
					// position.
					if (iyhItemAdapter != null) {
						iyhItemAdapter.onClick(1, context.getResources().getString(R.string.all_item_product), "1");
					}

					postcard = new Router("/app/medical_beauty_project").build().withString("title", context.getResources().getString(R.string.all_item_product)).withString("AdPos", "10001");
				}

				// Unknown types leave postcard null, so the tap neither logs statistics nor
				// navigates.
				if (postcard == null) {
					return;
				}

				// For 101 and 102 the event name uses the 1-based position, so position 2 gives
				// goods.choice.tag3. For 103, position 0 logs the all-product event and other
				// positions use the raw index, so position 2 gives goods.choice.project2. Any
				// other icontype logs nothing and sets no from_action.
				if ("101".equals(icontype)) {
					TongJiUtils.onEvent("goods.choice.tag" + (position + 1));
					postcard.withString("from_action", "goods.choice.tag");
				} else if ("102".equals(icontype)) {
					TongJiUtils.onEvent("goods.choice.effect" + (position + 1));
					postcard.withString("from_action", "goods.choice.element");
				} else if ("103".equals(icontype)) {
					postcard.withString("from_action", "goods.choice.project");
					TongJiUtils.onEvent(position == 0 ? "goods.choice.project.allproduct" : "goods.choice.project" + (position));
				}
				// Set for every type; for allicon it replaces the resource title added earlier
				// with the item's own title.
				postcard.withString("title", info.getTitle());
				//兼容痕日泰
				if ("777777".equals(txtColor) && position == 5) {
					postcard.withBoolean("iconcity",true);
					postcard.withBoolean("hanritai",true);
				}


				
				if (postcard != null) {
					postcard.navigation(context);
				}
				
			}
		});
	}
	/**
	 * Optional; when unset, clicks still navigate but skip the callback for type 2 and allicon.
	 */
	public void setOnLisener(IYHItemAdapter iyhItemAdapter) {
		this.iyhItemAdapter = iyhItemAdapter;
	}
}
