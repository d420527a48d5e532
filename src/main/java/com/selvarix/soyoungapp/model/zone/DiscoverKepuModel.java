package com.selvarix.soyoungapp.model.zone;

import com.selvarix.soyoungapp.model.Post;

import java.io.Serializable;
import java.util.List;

/**
 * A page of popular-science posts: most lists carry their posts in data, interview lists in list.
 */
public class DiscoverKepuModel implements Serializable {
    public String hasMore;
    public List<Post> data;
    public List<Post> list;

    public List<Post> getList() {
        return list;
    }
}
