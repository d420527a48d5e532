package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of the home feed and its channels, zones, writing
 * posts and diaries, reading diaries, each answered from the store.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(ApiServer api) {
        // home feed: the stored posts in stored order, one page of "range" items from page "index"
        api.route("/appindex", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray posts = r.store.all("posts");
            JSONArray feed = new JSONArray();
            JSONArray page = ApiServer.Store.page(posts, index, range);
            for (int i = 0; i < page.length(); i++) {
                feed.put(new JSONObject().put("info_type", 2).put("post", page.getJSONObject(i)));
            }
            return new JSONObject().put("feed", feed)
                    .put("has_more", (index + 1) * range < posts.length() ? 1 : 0)
                    .put("index_item", new JSONArray())
                    .put("index_channel_list", new JSONArray())
                    .put("tool", new JSONArray());
        });
    }
}
