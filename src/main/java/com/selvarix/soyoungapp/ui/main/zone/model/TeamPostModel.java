/*
 * Collects the parts of one response: a ZoneDetailTitle header, six lists of remark, category,
 * post, user and ZoneDetailTag entries, and an int has_more. Each part sits behind a getter and
 * setter pair that stores or returns it with no checks.
 */
package com.selvarix.soyoungapp.ui.main.zone.model;

import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.menuui.project.bean.CategoryInfo;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import java.util.List;

public class TeamPostModel {

    /**
     * has_more is an int and is 0 when setHas_more never runs.
     */
    private int has_more;

    /**
     * info is the only single nested object here. It stays null until setInfo runs, so a reader
     * must null-check it before reading its fields.
     */
    private ZoneDetailTitle info;

    private List<RemarkDocModel> listDoc;

    private List<RemarkHosModel> listHos;

    private List<CategoryInfo> listItem;

    private List<Post> listPost;

    private List<User_info> listUser;

    /**
     * Every list field, tag included, starts null, and its getter returns the stored reference, so
     * a change made through a returned list shows in this model.
     */
    private List<ZoneDetailTag> tag;

    public int getHas_more() {
        return has_more;
    }

    public ZoneDetailTitle getInfo() {
        return info;
    }

    public List<RemarkDocModel> getListDoc() {
        return listDoc;
    }

    public List<RemarkHosModel> getListHos() {
        return listHos;
    }

    public List<CategoryInfo> getListItem() {
        return listItem;
    }

    public List<Post> getListPost() {
        return listPost;
    }

    public List<User_info> getListUser() {
        return listUser;
    }

    public List<ZoneDetailTag> getTag() {
        return tag;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public void setInfo(ZoneDetailTitle info) {
        this.info = info;
    }

    public void setListDoc(List<RemarkDocModel> listDoc) {
        this.listDoc = listDoc;
    }

    public void setListHos(List<RemarkHosModel> listHos) {
        this.listHos = listHos;
    }

    public void setListItem(List<CategoryInfo> listItem) {
        this.listItem = listItem;
    }

    public void setListPost(List<Post> listPost) {
        this.listPost = listPost;
    }

    public void setListUser(List<User_info> listUser) {
        this.listUser = listUser;
    }

    public void setTag(List<ZoneDetailTag> tag) {
        this.tag = tag;
    }
}
