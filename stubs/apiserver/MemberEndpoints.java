package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of lifestyle beauty and its brand halls, free
 * experience, the VIP card and the member shop, and the filter and city menus they share, each answered from the store.
 */
final class MemberEndpoints {

    private MemberEndpoints() {
    }

    static void register(ApiServer api) {
        // filter menus of a product list (FilterProductWorkHeloer.fetchFilters): the stored menu of the list asked for,
        // the free-experience list (free_activity 1) or the member shop (is_vip 1)
        api.route("/filters", r -> {
            JSONArray all = r.store.all("filters");
            for (int i = 0; i < all.length(); i++) {
                JSONObject menu = all.getJSONObject(i);
                if (flag(r, "free_activity").equals(menu.optString("free_activity", "0"))
                        && flag(r, "is_vip").equals(menu.optString("is_vip", "0"))) {
                    return menu;
                }
            }
            throw new ApiServer.ApiError(1003, "no filter menu for this list");
        });

        // free experience list: the stored activities of the district ("0" or none: all), one page, each with the
        // asking user's apply state
        api.route("/freeactivity/list", r -> {
            String district = r.params.getOrDefault("district_id", "");
            JSONArray found = new JSONArray();
            JSONArray all = r.store.all("free_activities");
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (district.isEmpty() || "0".equals(district) || district.equals(item.optString("district_id"))) {
                    found.put(new JSONObject(item.toString()).put("apply_status",
                            applied(r, item.optString("free_activity_id")) ? "1" : "0"));
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("product_info", ApiServer.Store.page(found, index, range))
                    .put("has_more", (index + 1) * range < found.length() ? 1 : 0)
                    .put("push_product_info", new JSONArray());
        });
        // apply for a free experience: code 1 and the stored application, or code 0 and the reason
        api.route("/freeactivity/apply", r -> {
            String id = r.params.getOrDefault("free_activity_id", "");
            String mobile = r.params.getOrDefault("mobile", "").trim();
            r.store.get("free_activities", "free_activity_id", id);
            if (!mobile.matches("1\\d{10}")) {
                return new JSONObject().put("code", 0).put("msg", "Please enter a valid mobile number");
            }
            if (applied(r, id)) {
                return new JSONObject().put("code", 0).put("msg", "You have applied already");
            }
            r.store.add("free_activity_applies", null, new JSONObject().put("uid", r.params.get("uid"))
                    .put("free_activity_id", id).put("mobile", mobile).put("user_activity_status", "1"));
            return new JSONObject().put("code", 1).put("msg", "");
        });
        // the user's free experiences: type 1 all applied, type 2 won (status 3 to try, 4 tried); each activity with
        // the application's state
        api.route("/freeactivity/my", r -> {
            String type = r.params.getOrDefault("type", "1");
            JSONArray mine = new JSONArray();
            JSONArray applies = r.store.where("free_activity_applies", "uid", r.params.get("uid"));
            for (int i = 0; i < applies.length(); i++) {
                JSONObject apply = applies.getJSONObject(i);
                String status = apply.optString("user_activity_status");
                if ("2".equals(type) && !"3".equals(status) && !"4".equals(status)) {
                    continue;
                }
                JSONObject item = new JSONObject(r.store.get("free_activities", "free_activity_id",
                        apply.optString("free_activity_id")).toString());
                for (java.util.Iterator<String> keys = apply.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    item.put(key, apply.get(key));
                }
                mine.put(item);
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("list", ApiServer.Store.page(mine, index, range))
                    .put("has_more", (index + 1) * range < mine.length() ? "1" : "0")
                    .put("total", String.valueOf(mine.length()));
        });

        // member shop: the stored member products of a category ("0" or none: all), one page
        api.route("/vip/shop", r -> {
            String menu1 = r.params.getOrDefault("menu1_id", "");
            JSONArray found = new JSONArray();
            JSONArray all = r.store.all("vip_products");
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (menu1.isEmpty() || "0".equals(menu1) || menu1.equals(item.optString("menu1_id"))) {
                    found.put(item);
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("product_info", ApiServer.Store.page(found, index, range))
                    .put("has_more", (index + 1) * range < found.length() ? 1 : 0)
                    .put("push_product_info", new JSONArray());
        });

        // VIP card pages: the stored page of the card kind with the asking user's membership
        api.route("/users/GetUserCardIndex", r -> vipPage(r, "normal"));
        api.route("/users/GetVipCardIndex", r -> vipPage(r, "vip"));
        // the member's own page: rights, quick functions and questions, with the membership
        api.route("/vip/myvip", r -> vipPage(r, "mine"));

        // lifestyle beauty: the channel page of the seq asked for, the clinics of a category and district, one page
        api.route("/iconIndex/lifebeautindex", r -> r.store.get("life_beauty", "seq", r.params.get("seq")));
        api.route("/hospitals/getlifebeautlist", r -> {
            String menu1 = r.params.getOrDefault("menu1_id", "");
            String district = r.params.getOrDefault("district_id", "");
            JSONArray found = new JSONArray();
            JSONArray all = r.store.all("life_hospitals");
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if ((menu1.isEmpty() || menu1.equals(item.optString("menu1_id")))
                        && (district.isEmpty() || "0".equals(district) || district.equals(item.optString("district_id")))) {
                    found.put(item);
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("list", ApiServer.Store.page(found, index, range))
                    .put("has_more", (index + 1) * range < found.length() ? "1" : "0")
                    .put("total", String.valueOf(found.length()));
        });
        // brand halls of lifestyle beauty: the stored hall (its picture and the brands by category)
        api.route("/hospitals/lifebeautybrandindex", r -> r.store.get("life_brand_halls", null, null));
        // city and business-circle menu of a city ("0" or none: the nationwide menu)
        api.route("/itemcity", r -> {
            String city = r.params.getOrDefault("district_id", "");
            JSONObject menu = r.store.find("item_cities", "id", city.isEmpty() ? "0" : city);
            return menu != null ? menu : r.store.get("item_cities", "id", "0");
        });
    }

    /** A 0/1 parameter as the app sends it; none (or "null") is 0. */
    private static String flag(ApiServer.Request r, String name) {
        String value = r.params.get(name);
        return value == null || value.isEmpty() || "null".equals(value) ? "0" : value;
    }

    private static boolean applied(ApiServer.Request r, String freeActivityId) throws JSONException {
        JSONArray applies = r.store.where("free_activity_applies", "uid", r.params.get("uid"));
        for (int i = 0; i < applies.length(); i++) {
            if (freeActivityId.equals(applies.getJSONObject(i).optString("free_activity_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject vipPage(ApiServer.Request r, String kind) throws ApiServer.ApiError, JSONException {
        JSONObject page = new JSONObject(r.store.get("vip_cards", "kind", kind).toString());
        page.put("is_vip", "0");
        JSONObject member = r.store.find("vip_members", "uid", r.params.get("uid"));
        if (member != null) {
            for (java.util.Iterator<String> keys = member.keys(); keys.hasNext(); ) {
                String key = keys.next();
                page.put(key, member.get(key));
            }
        }
        page.put("uid", r.params.get("uid"));
        return page;
    }
}
