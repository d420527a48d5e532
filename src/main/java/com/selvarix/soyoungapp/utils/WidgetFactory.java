/*
 * Builds small UI pieces. One is a weighted, margined button with a click listener. The others are
 * lines of link text for items and doctors. Each entry becomes an HTML anchor to an app.example
 * deep link, followed by four spaces. The combined string goes through FaceConversionUtil using
 * the view's text size, is set on the SyTextView, and the links are given the remark_items colour.
 * Every variant except the item list with showUnderline false also sets LinkMovementMethod, so its
 * links respond to taps.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.beauty.Item;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.ui.main.model.Remark_Item_Doc;

import java.util.List;

public class WidgetFactory {
	/**
	 * A width of WRAP_CONTENT with weight 1.0 lets several of these buttons in a horizontal
	 * LinearLayout share the spare width. Each button gets margins of 10 pixels on all sides.
	 */
	public static SyButton createBtn(Context context,int res,
			View.OnClickListener onclick) {
		SyButton button = new SyButton(context);
		button.setBackgroundResource(res);
		button.setTextSize(16);
		button.setTextColor(context.getResources().getColor(R.color.white));
		int m = 10;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		params.setMargins(m, m, m, m);
		button.setLayoutParams(params);
		button.setOnClickListener(onclick);
		return button;
	}

	/**
	 * If the list is null or empty, the method returns and leaves the current text of message
	 * untouched. Each entry uses getName, or getItem_name when the name is empty.
	 */
	public static void getRemarkItemStr(Context context, List<Item> data, SyTextView message,boolean showUnderline) {

		if (data == null || data.size() <= 0) {
			return;
		}
		String htmlStr;
		String temp = "";

		for (Item item : data) {
			String items_str = item.getName();
			if (TextUtils.isEmpty(items_str)) {
				items_str = item.getItem_name();
			}
			htmlStr = "<a href=\"app.example://item?type=3&id=" + item.getItem_id() + "&tab=3\">" + items_str + "</a>    ";

			temp = temp + htmlStr;

		}


		htmlStr = temp;
		// All the entries are converted in one call on the joined string, using the text size the
		// view currently has.
		message.setText(FaceConversionUtil.getInstance().convertHtml(context, message.getTextSize(),htmlStr));
		message.setLinkTextColor(context.getResources().getColor(R.color.remark_items));
		// When showUnderline is false, the links are coloured but get no movement method, so
		// tapping them does nothing.
		if (showUnderline) {
			message.setMovementMethod(LinkMovementMethod.getInstance());//可以响应超链接
		}
	}
	/**
	 * The single-item form has no empty check on name or item_id, and its link is always
	 * clickable.
	 */
	public static  void getRemarkItemStr(Context context,String name,String item_id,SyTextView message){
		String htmlStr = "<a href=\"app.example://item?type=3&id=" + item_id + "&tab=3\">" + name + "</a>    ";
		message.setText(FaceConversionUtil.getInstance().convertHtml(context, message.getTextSize(), htmlStr));
		message.setLinkTextColor(context.getResources().getColor(R.color.remark_items));
		message.setMovementMethod(LinkMovementMethod.getInstance());//可以响应超链接

	}
	public static void getRemarkDocStr(Context mContext, List<Remark_Item_Doc> data, SyTextView message) {
		if(data==null || data.size()<=0){
			return;
		}
		String htmlStr ;
		String temp = "";
		for (Remark_Item_Doc item : data) {
			// Each doctor becomes a link with certified_type=3, the doctor id and isdiary=true,
			// showing the Chinese name.
			htmlStr = "<a href=\"app.example://person?certified_type=3&certified_id=" + item.getDoctor_id() + "&isdiary=true" + "\">" + item.getName_cn() + "</a>    ";
			temp +=htmlStr;
		}		
		message.setText(FaceConversionUtil.getInstance().convertHtml(mContext,message.getTextSize(),temp));
		message.setLinkTextColor(mContext.getResources().getColor(R.color.remark_items));
		message.setMovementMethod(LinkMovementMethod.getInstance());//可以响应超链接
	}
	public static void getRemarkDocStr(Context mContext,String doc_name,String doc_id, SyTextView message) {
			// Concatenating true gives the text "&isdiary=true", which is the same URL the list
			// version builds.
			String htmlStr = "<a href=\"app.example://person?certified_type=3&certified_id=" + doc_id + "&isdiary="+true + "\">" + doc_name + "</a>    ";	
		message.setText(FaceConversionUtil.getInstance().convertHtml(mContext,message.getTextSize(),htmlStr));
		message.setLinkTextColor(mContext.getResources().getColor(R.color.remark_items));
		message.setMovementMethod(LinkMovementMethod.getInstance());//可以响应超链接
	}
}
