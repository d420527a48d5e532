/*
 * Holds one discover feed entry as plain public fields: a single post, game or event payload, tag
 * info, and several typed lists for grouped sections.
 */
package com.selvarix.soyoungapp.model.zone;

import com.selvarix.soyoungapp.menuui.project.bean.DiscoverCircleBean;
import com.selvarix.soyoungapp.menuui.project.bean.DiscoverGameBean;
import com.selvarix.soyoungapp.menuui.project.bean.Doctor;
import com.selvarix.soyoungapp.model.DarenListModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.userinfo.bean.Event_List;

import java.util.List;

public class DiscoverData {

    // 1:帖子 2:小组3:电子书4疾病5:医生

    public int type;
    public Post post;
    public DiscoverGameBean games;
    public Event_List event;
    public String tag_id;
    public String tag_name;
    public List<Post> pgclist;
    public List<Doctor> doclist;
    public List<RemarkHosModel> hoslist;
    public List<DarenListModel> darenlist;
    public List<DiscoverCircleBean> circlelist;
}
