package com.selvarix.soyoungapp.model.main;

import java.util.List;

/**
 * A page module. ui_type is a String code that picks what the list of Material entries represents.
 * list may be null.
 */
public class AdditionalModel {
	public String ui_id;// (string, optional): 模块id ,
	public String ui_title;// (string, optional): 模块标题 ,
	public String ui_type;// (string, optional): 模块类型：1=>更多项目,2=>提问  3 => 热门项目推荐  4.医院详情 5 => 网络热词 6=>更多医院 ,
	public List<Material> list;
}
