package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of lifestyle beauty and its brand halls, free
 * experience, the VIP card, its order and the member shop, the filter and city menus they share, address changes, and
 * the sign-in page's reminder, prize address and red packet, each answered from the store.
 */
final class MemberEndpoints {

    private MemberEndpoints() {
    }

    static void register(ApiServer api) {
        // filter menus of a product list (FilterProductWorkHeloer.fetchFilters): the stored menu of the list asked for,
        // the free-experience list (free_activity 1) or the member shop (is_vip 1), its city menu marking the district
        // asked for (none: "0", nationwide) and the province that holds it as selected; with the dental items
        // (filter_dentist_item, which the dental page's tabs filter by)
        api.route("/filters", r -> {
            JSONArray all = r.store.all("filters");
            JSONArray dental = new JSONArray();
            JSONArray items = r.store.all("dentist_items");
            for (int i = 0; i < items.length(); i++) {
                dental.put(new JSONObject().put("id", items.getJSONObject(i).optString("item_id"))
                        .put("name", items.getJSONObject(i).optString("name")));
            }
            for (int i = 0; i < all.length(); i++) {
                JSONObject menu = all.getJSONObject(i);
                if (flag(r, "free_activity").equals(menu.optString("free_activity", "0"))
                        && flag(r, "is_vip").equals(menu.optString("is_vip", "0"))) {
                    return selectCity(new JSONObject(menu.toString()), flag(r, "district_id")).put("filter_dentist_item", dental);
                }
            }
            throw new ApiServer.ApiError(1003, "no filter menu for this list");
        });

        // free experience list: the stored activities of the district and project ("0" or none: all), of the price and
        // sort picked, one page, each with the asking user's apply state
        api.route("/freeactivity/list", r -> {
            JSONArray found = new JSONArray();
            JSONArray all = r.store.picked(r.store.all("free_activities"), r.params, "district_id", "menu1_id");
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                found.put(new JSONObject(item.toString()).put("apply_status",
                        applied(r, item.optString("free_activity_id")) ? "1" : "0"));
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("product_info", ApiServer.Store.page(found, index, range))
                    .put("has_more", (index + 1) * range < found.length() ? 1 : 0)
                    .put("push_product_info", new JSONArray());
        });
        // apply for a free experience: code 1 and the stored application, which the activity's apply_number counts, or
        // code 0 and the reason
        api.route("/freeactivity/apply", r -> {
            String id = r.params.getOrDefault("free_activity_id", "");
            String mobile = r.params.getOrDefault("mobile", "").trim();
            JSONObject activity = r.store.get("free_activities", "free_activity_id", id);
            if (!mobile.matches("1\\d{10}")) {
                return new JSONObject().put("code", 0).put("msg", "Please enter a valid mobile number");
            }
            if (applied(r, id)) {
                return new JSONObject().put("code", 0).put("msg", "You have applied already");
            }
            r.store.add("free_activity_applies", null, new JSONObject().put("uid", r.params.get("uid"))
                    .put("free_activity_id", id).put("mobile", mobile).put("user_activity_status", "1"));
            activity.put("apply_number", String.valueOf(activity.optInt("apply_number", 0) + 1));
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

        // opening the black card: the card's yearly cycle (vip_cycle_type), its price and pay options, for an order of
        // the user that is stored unpaid; the order check answers the payment the pay library would take, which stays
        // unpaid
        api.route("/payment/submitviporder", r -> {
            JSONObject cycle = new JSONObject(r.store.get("vip_cycles", "vip_cycle_type", r.params.get("vip_cycle_type")).toString());
            JSONObject order = r.store.add("vip_orders", "order_id", new JSONObject().put("uid", r.params.get("uid"))
                    .put("vip_cycle_type", cycle.optString("vip_cycle_type")).put("price", cycle.optString("price"))
                    .put("status", "unpaid"));
            return cycle.put("order_id", order.getString("order_id")).put("pay_status", "0");
        });
        api.route("/payment/checkviporder", r -> {
            JSONObject order = r.store.get("vip_orders", "order_id", r.params.get("order_id"));
            if (!order.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no such order");
            }
            if (!"unpaid".equals(order.optString("status"))) {
                throw new ApiServer.ApiError(1004, "This order is not waiting for payment");
            }
            JSONObject payment = MallEndpoints.payment(r, order.optString("order_id"), order.optString("price"));
            return new JSONObject().put("order_id", order.optString("order_id")).put("price", order.optString("price"))
                    .put("vip_cycle_type", order.optString("vip_cycle_type"))
                    .put("ali_out_trade_no", payment.getString("payment_id")).put("weixin_prepayid", payment.getString("payment_id"));
        });

        // the address of a user's address book, changed; type "1" makes it the default one
        api.route("/users/updateuseraddressinfo", r -> {
            JSONObject address = r.store.get("addresses", "id", r.params.get("id"));
            String uid = r.params.get("uid");
            if (!address.optString("uid").equals(uid)) {
                throw new ApiServer.ApiError(1003, "no addresses with id " + r.params.get("id"));
            }
            if ("1".equals(r.params.get("type"))) {
                JSONArray own = r.store.where("addresses", "uid", uid);
                for (int i = 0; i < own.length(); i++) {
                    own.getJSONObject(i).put("type", "0");
                }
            }
            for (String field : new String[]{"user_name", "mobile", "province", "city", "district", "address", "type"}) {
                address.put(field, r.params.getOrDefault(field, ""));
            }
            return new JSONObject().put("result", "1");
        });

        // the sign-in page's daily reminder (status 1 on, 2 off), kept with the user's sign-in state
        api.route("/activity/noticeswitch", r -> {
            String status = r.params.getOrDefault("status", "");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new ApiServer.ApiError(1002, "bad parameter status");
            }
            r.store.get("sign_ins", "uid", r.params.get("uid")).put("switch_status", status);
            return new JSONObject().put("success", "1");
        });
        // the cash red packet a sign-in brings (cash_red_packet 1): opened once, its cash goes to the wallet; the
        // answer's code is 1000 when it opens
        api.route("/activity/sign_in_cash_red_packet", r -> {
            String uid = r.params.get("uid");
            JSONObject sign = r.store.get("sign_ins", "uid", uid);
            if (!"1".equals(sign.optString("cash_red_packet"))) {
                return new JSONObject().put("code", "1001").put("msg", "No red packet to open today");
            }
            JSONObject wallet = r.store.get("wallets", "uid", uid);
            java.math.BigDecimal cash = new java.math.BigDecimal(sign.optString("red_packet_cash", "0"));
            java.math.BigDecimal balance = new java.math.BigDecimal(wallet.optString("totalAmount", "0")).add(cash);
            wallet.put("totalAmount", balance.toPlainString());
            sign.put("cash_red_packet", "0");
            MallEndpoints.accountLine(r.store, uid, balance, cash, "Sign-in red packet");
            return new JSONObject().put("code", "1000").put("cash", cash.toPlainString()).put("msg", "");
        });
        // where the prize a sign-in drew is sent; the answer's own error is 0 when it is kept
        api.route("/activity/award_address", r -> {
            for (String field : new String[]{"receiver", "mobile", "address"}) {
                if (r.params.getOrDefault(field, "").trim().isEmpty()) {
                    return new JSONObject().put("error", "1").put("msg", "Please fill in the name, phone and address");
                }
            }
            r.store.add("award_addresses", null, new JSONObject().put("uid", r.params.get("uid"))
                    .put("receiver", r.params.get("receiver")).put("mobile", r.params.get("mobile"))
                    .put("address", r.params.get("address")));
            return new JSONObject().put("error", "0").put("msg", "");
        });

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

    /** The menu with the district (and the province that holds it) marked selected, as the filter's city column reads it. */
    private static JSONObject selectCity(JSONObject menu, String district) throws JSONException {
        JSONArray provinces = menu.optJSONArray("city");
        for (int i = 0; provinces != null && i < provinces.length(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            boolean holds = district.equals(province.optString("id"));
            JSONArray cities = province.optJSONArray("son");
            for (int j = 0; cities != null && j < cities.length(); j++) {
                if (district.equals(cities.getJSONObject(j).optString("id"))) {
                    cities.getJSONObject(j).put("selected", "1");
                    holds = true;
                }
            }
            if (holds) {
                province.put("selected", "1");
            }
        }
        return menu;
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
