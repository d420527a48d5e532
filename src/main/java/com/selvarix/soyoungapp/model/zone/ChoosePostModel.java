/*
 * Serializable holder for a post list response: top-level total, version and title, with the posts
 * and paging nested in Choose.
 */
package com.selvarix.soyoungapp.model.zone;

import com.selvarix.soyoungapp.model.Post;

import java.io.Serializable;
import java.util.List;

public class ChoosePostModel implements Serializable {
    public String total;
    public String version;
    public String title;
    public Choose post_list;

    public static class Choose {
        public String total;
        public List<Post> list;
        /**
         * Paging flag is an int here, not a String.
         */
        public int has_more;
    }
}
