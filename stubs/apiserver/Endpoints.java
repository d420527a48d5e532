package apiserver;

import org.json.JSONObject;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of the start, each answered from the store; the
 * endpoints of the other jobs are in the files named below, one per area.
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
        // device install: the device the app sends is stored under a new device_id, which the app keeps
        api.route("/device/install", r -> r.store.add("devices", "device_id", new JSONObject(r.params)));
        api.route("/misc/boot", r -> r.store.get("boot", "app", "soyoung"));

        AccountEndpoints.register(api);
        MemberEndpoints.register(api);
        HomeEndpoints.register(api);
        ChannelEndpoints.register(api);
        CommunityEndpoints.register(api);
        ContentEndpoints.register(api);
        MallEndpoints.register(api);
        ClinicEndpoints.register(api);
    }
}
