/*
 * One page of a mixed search feed: feel holds the items, and each item carries its own diary and
 * post lists, either of which stays null if unset. has_more is a string, so paging code compares
 * its text rather than testing a number.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.List;

public class SearchAllFeedModel {
    private List<SearchALlFeedlItemModel> feel;
    private String     has_more;

    public List<SearchALlFeedlItemModel> getFeel() {
        return feel;
    }

    public String getHas_more() {
        return has_more;
    }

    public void setFeel(List<SearchALlFeedlItemModel> feel) {
        this.feel = feel;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public static class SearchALlFeedlItemModel {
        private List<DiaryListModelNew> diary;
        private List<Post> post;

        public List<DiaryListModelNew> getDiary() {
            return diary;
        }

        public List<Post> getPost() {
            return post;
        }

        public void setDiary(List<DiaryListModelNew> diary) {
            this.diary = diary;
        }

        public void setPost(List<Post> post) {
            this.post = post;
        }
    }
}
