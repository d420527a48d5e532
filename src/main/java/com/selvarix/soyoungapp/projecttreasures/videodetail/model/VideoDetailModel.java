/*
 * Builds the query map for one page of video detail data and hands HttpManager a
 * VideoDetailRequest that carries the caller's listener. The page size is fixed at 20 for each
 * instance.
 */
package com.selvarix.soyoungapp.projecttreasures.videodetail.model;

import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.VideoDetailRequest;

import java.io.Serializable;
import java.util.HashMap;

public class VideoDetailModel implements Serializable {
    /**
     * Set once in the constructor and sent as the limit parameter on every request.
     */
    private final String limit;

    public VideoDetailModel() {
        limit = "20";
    }

    public void loadData(String postId, int index, HttpResponse.Listener<VideoDetailBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        // The int index becomes its decimal string, so 3 gives "3". post_id is put in exactly as
        // given.
        params.put("index", index + "");
        params.put("limit", limit);
        HttpManager.send(new VideoDetailRequest(params, listener));
    }

}
