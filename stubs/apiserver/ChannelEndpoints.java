package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of doctor-says and the Korea hall, live, the video
 * channel, the score mall and the recovery calendar, each answered from the store.
 */
final class ChannelEndpoints {

    private ChannelEndpoints() {
    }

    static void register(ApiServer api) {
        // doctor-says home: its tags, the top doctors and one page of the chosen tag's posts (under "date")
        api.route("/doctorsay/index", r -> {
            JSONArray posts = r.store.where("doctor_says", "tag_id", r.params.get("tag_id"));
            return page(r, posts, "date").put("tag", r.store.all("doctor_say_tags")).put("top_doctor", r.store.all("doctor_say_top"));
        });
        // doctor-says posts of one tag, page "index" of "range" posts; the app reads them under "date"
        api.route("/doctorsay/DoctorsayList", r -> {
            JSONArray posts = r.store.where("doctor_says", "tag_id", r.params.get("tag_id"));
            return page(r, posts, "date");
        });
        // the tags a doctor can give a new doctor-says post: the stored doctor-says tags
        api.route("/doctorsay/gettagList", r -> {
            JSONArray tags = new JSONArray();
            JSONArray stored = r.store.all("doctor_say_tags");
            for (int i = 0; i < stored.length(); i++) {
                tags.put(new JSONObject().put("tag_id", stored.getJSONObject(i).getString("id"))
                        .put("tag_name", stored.getJSONObject(i).getString("name")));
            }
            return new JSONObject().put("type", "1").put("tagInfo", tags);
        });
        // the Korea hall's tabs (type product, hospital, group, post): the product tab's products, page "index" of "range"
        api.route("/categoryhall/hanguo", r -> {
            if (!"product".equals(r.params.get("type"))) {
                throw new ApiServer.ApiError(1002, "no Korea hall tab " + r.params.get("type") + " here");
            }
            JSONArray products = r.store.all("korea_products");
            return new JSONObject().put("result", page(r, products, "list"))
                    .put("banner", new JSONArray()).put("push_product_info", new JSONArray()).put("is_push_product", "0");
        });
        // live sessions, all or those of one category; page 0 carries the categories and the banner
        api.route("/Live/GetLiveList", r -> {
            String category = r.params.get("category_id");
            JSONArray lives = r.store.where("lives", category == null ? null : "category_id", category);
            JSONObject answer = page(r, lives, "live_list").put("total", lives.length());
            return answer.put("category", r.store.all("live_categories")).put("banner", new JSONArray());
        });
        // live sessions of one menu: menu_level 1 and 2 name a first- or second-level menu, 3 an item
        api.route("/live/GetMenuLiveList", r -> {
            String level = r.params.getOrDefault("menu_level", "");
            String field = "1".equals(level) ? "menu1_id" : "2".equals(level) ? "menu2_id" : "item_id";
            JSONArray lives = r.store.where("lives", field, r.params.get("menu"));
            return page(r, lives, "live_list").put("total", lives.length());
        });
        // the video channel's head: its banners and the tags that make its tabs
        api.route("/posts/getVideoBanner", r -> new JSONObject()
                .put("banner", r.store.all("video_banners"))
                .put("tags", r.store.all("video_tags")));
        // the videos of one tag, page "index" of "range"
        api.route("/posts/GetVideoList", r -> {
            JSONArray videos = r.store.where("videos", "tag_id", r.params.get("tag_id"));
            JSONObject answer = page(r, videos, "list");
            return answer.put("has_more", String.valueOf(answer.getInt("has_more")));
        });
        // the score mall: the user's score, the exchangeable products and the coupons
        api.route("/xymoneyshop/index", r -> {
            JSONObject user = r.store.find("users", "uid", r.params.get("uid"));
            return new JSONObject()
                    .put("xymoney", user == null ? "0" : user.optString("xymoney", "0"))
                    .put("banner", new JSONArray())
                    .put("coupon", r.store.all("score_coupons"))
                    .put("exchange_product", r.store.all("score_products"));
        });
        // one red packet (coupon) of the score mall
        api.route("/xymoneyshop/exchangeCoupon", r -> r.store.get("score_coupons", "coupon_id", r.params.get("couponId")));
        // the user exchanges score for a red packet: it costs the packet's price_xymoney, while packets are left
        api.route("/xymoneyshop/paycoupon", r -> {
            JSONObject coupon = r.store.get("score_coupons", "coupon_id", r.params.get("couponId"));
            JSONObject user = r.store.get("users", "uid", r.params.get("uid"));
            int price = Integer.parseInt(coupon.getString("price_xymoney"));
            int score = Integer.parseInt(user.optString("xymoney", "0"));
            int left = Integer.parseInt(coupon.getString("residue_cnt"));
            if (left <= 0) {
                throw new ApiServer.ApiError(1101, "All taken");
            }
            if (score < price) {
                throw new ApiServer.ApiError(1102, "Not enough score");
            }
            user.put("xymoney", String.valueOf(score - price));
            coupon.put("residue_cnt", String.valueOf(left - 1));
            r.store.add("score_exchanges", "order_id", new JSONObject().put("uid", user.getString("uid"))
                    .put("title", coupon.getString("name")).put("prize_id", coupon.getString("coupon_id")).put("prize_type", "2")
                    .put("img", "").put("price_xymoney", coupon.getString("price_xymoney")).put("source_type", "2")
                    .put("source_type_intro", "Score mall").put("extend_info", "")
                    .put("create_date", LocalDate.now().toString()));
            return new JSONObject().put("notice", "Exchanged: " + coupon.getString("name"));
        });
        // the user's exchanges in the score mall, page "index" of 20
        api.route("/xymoneyshop/getlist", r -> {
            JSONArray exchanges = r.store.where("score_exchanges", "uid", r.params.get("uid"));
            JSONObject answer = page(r, exchanges, "list").put("total", String.valueOf(exchanges.length()));
            return answer.put("has_more", String.valueOf(answer.getInt("has_more")));
        });
        // a live room a viewer enters, with the user who enters it
        api.route("/live/intoroom", r -> {
            JSONObject room = new JSONObject(r.store.get("live_rooms", "zhibo_id", r.params.get("zhibo_id")).toString());
            JSONObject user = r.store.find("users", "uid", r.params.get("uid"));
            if (user != null) {
                room.put("into_user", new JSONObject().put("uid", user.getString("uid"))
                        .put("user_name", user.optString("nickname")).put("avatar", user.optString("avatar")));
            }
            return room;
        });
        // the IM account of a user (the live room's chat signs in with it): the stored hx_id and hx_password
        api.route("/addhxdata", r -> {
            JSONObject user = r.store.get("users", "uid", r.params.get("str_uid"));
            if (!user.has("hx_password")) {
                throw new ApiServer.ApiError(1003, "no IM account for user " + r.params.get("str_uid"));
            }
            return new JSONArray().put(new JSONObject().put("hx_id", user.getString("hx_id"))
                    .put("hx_password", user.getString("hx_password")));
        });
        // a viewer's comment in a live room, stored before the app sends it to the room's chat
        api.route("/live/addcomment", r -> {
            r.store.get("live_rooms", "zhibo_id", r.params.get("zhibo_id"));
            JSONObject user = r.store.find("users", "uid", r.params.get("uid"));
            r.store.add("live_comments", "comment_id", new JSONObject().put("zhibo_id", r.params.get("zhibo_id"))
                    .put("uid", r.params.get("uid")).put("user_name", user == null ? "" : user.optString("nickname"))
                    .put("content", r.params.get("content")).put("create_date", LocalDate.now().toString()));
            return new JSONObject();
        });
        // the user's orders that have a recovery calendar (nursing list)
        api.route("/Users/UserCareList", r -> new JSONObject()
                .put("list", r.store.where("care_orders", "uid", r.params.get("uid"))));
        // an order to confirm for the recovery calendar: its items; an order confirmed before answers -10001
        api.route("/Users/FilterUserExperItem", r -> {
            JSONObject order = r.store.get("care_orders", "order_id", r.params.get("order_id"));
            if (order.optBoolean("is_confirm")) {
                throw new ApiServer.ApiError(-10001, "confirmed");
            }
            return new JSONObject().put("order_id", order.getString("order_id")).put("pid", order.getString("product_id"))
                    .put("use_date", order.optString("use_date")).put("item_list", order.optJSONArray("item_list"));
        });
        // the user confirms the order's item and surgery date (seconds); the order is confirmed from then on
        api.route("/Users/AddUserExperItem", r -> {
            JSONObject order = r.store.get("care_orders", "order_id", r.params.get("order_id"));
            if (order.optBoolean("is_confirm")) {
                throw new ApiServer.ApiError(-10001, "confirmed");
            }
            String item = r.params.get("item_id");
            JSONArray items = order.optJSONArray("item_list");
            for (int i = 0; items != null && i < items.length(); i++) {
                if (items.getJSONObject(i).getString("item_id").equals(item)) {
                    order.put("item_id", item).put("item_name", items.getJSONObject(i).getString("name"));
                }
            }
            return order.put("is_confirm", true).put("use_date", r.params.get("completed_date"));
        });
        // one such order with its recovery phases (care_list)
        api.route("/Users/UserCareDetail", r -> r.store.get("care_orders", "order_id", r.params.get("order_id")));
        // the project tree (a recovery calendar's item is chosen from it): each stored project category with its second
        // menus, each with the stored project items filed under it
        api.route("/itemnewlist", r -> {
            JSONArray menus = new JSONArray();
            JSONArray categories = r.store.all("project_categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray menu2 = new JSONArray();
                JSONArray seconds = category.optJSONArray("menu2_list");
                for (int k = 0; seconds != null && k < seconds.length(); k++) {
                    JSONObject second = seconds.getJSONObject(k);
                    menu2.put(new JSONObject().put("name", second.getString("name")).put("tag_id", second.getString("menu2_id"))
                            .put("item", r.store.where("project_items", "menu2_id", second.getString("menu2_id"))));
                }
                menus.put(new JSONObject().put("m_id", category.getString("id")).put("menu1_id", category.getString("id"))
                        .put("name", category.getString("name")).put("menu2", menu2));
            }
            return new JSONObject().put("item", menus);
        });
    }

    /** One page of items under the name the app reads, with has_more 1 while items follow. */
    private static JSONObject page(ApiServer.Request r, JSONArray items, String name)
            throws ApiServer.ApiError, JSONException {
        int index = r.intParam("index", 0);
        int range = r.intParam("range", 20);
        return new JSONObject().put(name, ApiServer.Store.page(items, index, range))
                .put("has_more", (index + 1) * range < items.length() ? 1 : 0);
    }
}
