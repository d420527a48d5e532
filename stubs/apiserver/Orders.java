package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Part of the API stand-in (see {@link ApiServer}): a stored order as the order screens read it, worked out from its
 * state and what else is stored about it: what it costs, the tab of my orders it stands under, and the buttons its
 * state offers (the types the app's order buttons handle; their words are the stored "order_buttons").
 */
final class Orders {

    private Orders() {
    }

    /** Paid and not used yet (the screens' 2 and 4: the booking code, the rest to pay). */
    static boolean paid(String status) {
        return "2".equals(status) || "4".equals(status);
    }

    /** Used at the clinic, or (goods) received: 3 and 9 wait for a diary, 6 is done. */
    static boolean used(String status) {
        return "3".equals(status) || "6".equals(status) || "9".equals(status);
    }

    /** Cancelled by its user: in none of the user's lists. */
    static boolean cancelled(JSONObject order) {
        return "cancelled".equals(order.optString("status"));
    }

    /** What the order's products cost in all: its stored total (product_online), else its unit price times its count. */
    static BigDecimal price(JSONObject order) {
        String total = order.optString("product_online");
        if (!total.isEmpty()) {
            return new BigDecimal(total);
        }
        return new BigDecimal(order.optString("price_online", "0")).multiply(new BigDecimal(order.optString("amount", "1")));
    }

    /** The rest of the price after the deposit, paid at the clinic or as the order's balance. */
    static BigDecimal rest(JSONObject order) {
        return price(order).subtract(new BigDecimal(order.optString("price_deposit", "0")));
    }

    /**
     * Whether the order stands under the tab of my orders that the type names: 1 to pay, 2 to use, 6 to review (used,
     * no review yet), 3 to write a diary, 4 the refund list (refunded, goods returned or being returned); 0 all.
     */
    static boolean inTab(ApiServer.Store store, JSONObject order, String type) throws JSONException {
        String status = ContentEndpoints.orderStatus(order);
        switch (type == null ? "" : type) {
            case "1":
                return "0".equals(status);
            case "2":
                return paid(status);
            case "6":
                return used(status) && review(store, order) == null;
            case "3":
                return "3".equals(status) || "9".equals(status);
            case "4":
                return "5".equals(status) || "10".equals(status) || "11".equals(status);
            default:
                return true;
        }
    }

    /**
     * The order as the list and the detail read it: its state (orderStatus), product (product_id, main_title), what it
     * costs (all_price: the deposit, the sum the rows call 预约金合计; product_online: the price; price_to_pay: the rest,
     * left to pay while the order is unpaid or unused, and for a paid order its balance to pay, isBalancePay), its
     * buyer's phone, gender and place (province_name, city_name), clinic address and booking code, its diary
     * (has_group, group_id) and review (comment_post_yn, comment_post_id), and the buttons its state offers
     * (show_button_list).
     */
    static JSONObject view(ApiServer.Store store, JSONObject order) throws JSONException {
        JSONObject view = new JSONObject(order.toString());
        String id = order.optString("order_id");
        String status = ContentEndpoints.orderStatus(order);
        BigDecimal rest = "0".equals(status) || paid(status) ? rest(order) : BigDecimal.ZERO;
        JSONObject user = store.find("users", "uid", order.optString("uid"));
        JSONObject hospital = store.find("hospitals", "hospital_id", order.optString("hospital_id"));
        JSONObject coupon = store.find("coupons", "order_id", id);
        JSONObject diary = diary(store, order);
        JSONObject review = review(store, order);
        view.put("orderStatus", status).put("product_id", order.optString("pid")).put("main_title", order.optString("title"))
                .put("all_price", order.optString("price_deposit", "0")).put("product_online", price(order).toPlainString())
                .put("price_to_pay", rest.toPlainString())
                .put("product_normal_yn", store.find("products", "pid", order.optString("pid")) != null ? "1" : "0")
                .put("has_group", diary == null ? "0" : diary.optString("group_id"))
                .put("group_id", diary == null ? "" : diary.optString("group_id"))
                .put("comment_post_yn", review == null ? "0" : "1")
                .put("comment_post_id", review == null ? "0" : review.optString("product_comment_id"));
        if (paid(status) && rest.signum() > 0) {
            view.put("isBalancePay", "1").put("balancePayStatus", "0");
        }
        if (!order.has("mobile")) {
            view.put("mobile", order.optString("login_mobile", user == null ? "" : user.optString("login_mobile")));
        }
        if (user != null) {
            view.put("gender", user.optString("gender")).put("province_name", user.optString("province_name"))
                    .put("city_name", user.optString("city_name"));
        }
        if (!order.has("hospital_address") && hospital != null) {
            view.put("hospital_address", hospital.optString("address"));
        }
        if (coupon != null && paid(status)) {
            view.put("coupon_code", coupon.optString("coupon_code"));
        }

        JSONArray buttons = new JSONArray();
        if ("0".equals(status)) {
            button(store, buttons, "2");
        }
        if (paid(status) && rest.signum() > 0) {
            button(store, buttons, "3");
        }
        if (paid(status) && store.find("order_bookings", "order_id", id) != null) {
            button(store, buttons, "1");
        }
        if ("3".equals(status) || "9".equals(status)) {
            button(store, buttons, diary == null ? "5" : "6");
        }
        if (used(status)) {
            button(store, buttons, review == null ? "7" : "8");
        }
        JSONObject care = store.find("care_orders", "order_id", id);
        if (used(status) && care != null) {
            view.put("is_confirm", care.optBoolean("is_confirm"));
            button(store, buttons, "13");
        }
        return view.put("show_button_list", buttons);
    }

    /** A button of the type, with its stored word: 1 the booking, 2 pay the deposit, 3 pay the rest, 5 start a diary,
     *  6 go on with it, 7 review, 8 the review written, 13 the recovery calendar. */
    private static void button(ApiServer.Store store, JSONArray buttons, String type) throws JSONException {
        JSONObject word = store.find("order_buttons", "type", type);
        buttons.put(new JSONObject().put("type", type).put("name", word == null ? "" : word.optString("name")));
    }

    /** The diary its user keeps of the order. */
    static JSONObject diary(ApiServer.Store store, JSONObject order) throws JSONException {
        return mine(store.where("diaries", "order_id", order.optString("order_id")), order.optString("uid"));
    }

    /** The review its user wrote of the order. */
    private static JSONObject review(ApiServer.Store store, JSONObject order) throws JSONException {
        return mine(store.where("product_comments", "order_id", order.optString("order_id")), order.optString("uid"));
    }

    private static JSONObject mine(JSONArray items, String uid) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (uid.equals(items.getJSONObject(i).optString("uid"))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }
}
