package apiserver;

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
    }
}
