/*
 * Serializable holder for three tag lists: hot and user behind getters and setters, and activity
 * as a public field with no accessors; all start null.
 */
package com.selvarix.soyoungapp.ui.main.writediary;

import com.fenberex.component_data.entity.Tag;

import java.io.Serializable;
import java.util.List;

public class MyLikeHotTagModel implements Serializable {
    public List<Tag> activity;
    private List<Tag> hot;
    private List<Tag> user;

    public MyLikeHotTagModel() {
    }

    public List<Tag> getHot() {
        return this.hot;
    }

    public List<Tag> getUser() {
        return this.user;
    }

    public void setHot(List<Tag> hot) {
        this.hot = hot;
    }

    public void setUser(List<Tag> user) {
        this.user = user;
    }
}
