/*
 * Wraps a product-detail response: an int error code and message, the YueHuiInfo product, a
 * calendar list of diary entries and a list of related products.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModel;

import java.util.List;

public class YueHuiInfoModel {

	/**
	 * This error code is numeric, while UserInfo and YuehuiInfoShortCommentData keep theirs as
	 * Strings.
	 */
	private int errorCode; // 错误代码
	private String errorMsg;// 错误提示

	private YueHuiInfo info;
	private List<DiaryListModel> calendar;
	private List<Product4Gridview> product;
	/**
	 * An int that reads 0 when never set, so an absent value looks the same as an explicit 0.
	 */
	private int has_more;// 相关产品3个以上表示有更多
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public YueHuiInfo getInfo() {
		return info;
	}

	public void setInfo(YueHuiInfo info) {
		this.info = info;
	}

	public List<DiaryListModel> getCalendar() {
		return calendar;
	}

	public void setCalendar(List<DiaryListModel> calendar) {
		this.calendar = calendar;
	}

	public List<Product4Gridview> getProduct() {
		return product;
	}

	public void setProduct(List<Product4Gridview> product) {
		this.product = product;
	}

	public int getHas_more() {
		return has_more;
	}

	public void setHas_more(int has_more) {
		this.has_more = has_more;
	}

}
