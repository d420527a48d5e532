package com.selvarix.soyoungapp.userinfo.bean;

import java.util.List;

/**
 * One page of a diary list: the entries, whether more pages follow (1) or not (0), the total count
 * and the heading the list shows above the entries.
 */
public class DiaryListResponseModel {

	private int has_more;
	private List<DiaryListModelNew> list;
	private String total_title;
	public int total;

	public int getHas_more() {
		return has_more;
	}

	public void setHas_more(int has_more) {
		this.has_more = has_more;
	}

	public List<DiaryListModelNew> getList() {
		return list;
	}

	public void setList(List<DiaryListModelNew> list) {
		this.list = list;
	}

	public String getTotal_title() {
		return total_title;
	}

	public void setTotal_title(String total_title) {
		this.total_title = total_title;
	}
}
