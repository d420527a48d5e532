/*
 * Holds one page of diary data: a has-more int, the diary info object, its post list and a
 * today-written flag. Each private field has a plain getter and setter that store and return
 * values unchanged, with no validation.
 */
package com.selvarix.soyoungapp.model.net;

import com.selvarix.soyoungapp.ui.main.model.DiaryNewModel;
import com.selvarix.soyoungapp.ui.main.model.DiaryNewPostModel;

import java.util.List;

public class GetRecoverPostModel {
    private int has_more;   //是否还有更多
    private DiaryNewModel info;    //信息
    private List<DiaryNewPostModel> postList;     //帖子list
    private int today_write_post_yn;    //是否写帖 1-写帖 0-未写

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public DiaryNewModel getInfo() {
        return info;
    }

    public void setInfo(DiaryNewModel info) {
        this.info = info;
    }

    public List<DiaryNewPostModel> getPostList() {
        return postList;
    }

    public void setPostList(List<DiaryNewPostModel> postList) {
        this.postList = postList;
    }

    /**
     * Returns the raw int; nothing checks that it is only 1 or 0 as the field comment states.
     */
    public int getToday_write_post_yn() {
        return today_write_post_yn;
    }

    public void setToday_write_post_yn(int today_write_post_yn) {
        this.today_write_post_yn = today_write_post_yn;
    }
}
