/*
 * Holds one page of collected entries with the author, a title, error fields and an int more-pages
 * flag.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

/*  * 視頻列表数据模型
 *
 */
public class PostCollectModel {
    public int has_more;//是否有更多数据
    public String errorMsg;
    public String errorCode;
    public String title;//日记描述
    public PostUser user;
    public List<PostCollectListModel> list;
}
