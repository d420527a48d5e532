/*
 * Wraps one result in private fields, each behind a getter and setter pair: an int errorCode and
 * errorMsg, an int has_more, a product list, a calendar list of DiaryListModel and one YueHuiInfo.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModel;

import java.util.List;

public class YueHuiInfoModel {

	/**
	 * errorCode and has_more are ints, so when never set they read 0 rather than null; elsewhere
	 * in this package errorCode is a String.
	 */
	private int errorCode;
	private String errorMsg;
	private int has_more;//是否有更多
	/**
	 * @return the has_more
	 */
	public int getHas_more() {
		return has_more;
	}

	/**
	 * @param has_more the has_more to set
	 */
	public void setHas_more(int has_more) {
		this.has_more = has_more;
	}

	private List<Product4Gridview> product;
	private List<DiaryListModel>  calendar;
	private YueHuiInfo info;
	
	
	public List<Product4Gridview> getProduct() {
		return product;
	}

	public void setProduct(List<Product4Gridview> product) {
		this.product = product;
	}

	public List<DiaryListModel> getCalendar() {
		return calendar;
	}

	public void setCalendar(List<DiaryListModel> calendar) {
		this.calendar = calendar;
	}

	public YueHuiInfo getInfo() {
		return info;
	}
	
	public void setInfo(YueHuiInfo info) {
		this.info = info;
	}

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
}
