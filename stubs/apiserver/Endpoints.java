package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints the app's jobs call, each answered from the store.
 */
final class Endpoints {

    private Endpoints() {
    }

    static void register(ApiServer api) {
        // start: boot advert, device install, boot settings
        api.route("/advert/bootup", r -> {
            JSONObject ad = r.store.find("adverts", "type", "bootup");
            return new JSONObject().put("img", ad == null ? new JSONObject() : ad.optJSONObject("img"));
        });
        api.route("/device/install", r -> {
            r.store.add("devices", null, new JSONObject(r.params));
            return new JSONObject();
        });
        api.route("/misc/boot", r -> r.store.get("boot", "app", "soyoung"));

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
