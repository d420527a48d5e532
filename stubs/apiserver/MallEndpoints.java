package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of product detail, cart, preferential pay, the
 * encyclopedia, AI face, wallet, clinic-staff tools, each answered from the store.
 */
final class MallEndpoints {

    private MallEndpoints() {
    }

    static void register(ApiServer api) {
        // comments on a post and replies to a comment: stored with the post they belong to
        api.route("/posts/AddPostComment", r -> addComment(r, null));
        api.route("/posts/AddCommentReply", r -> addComment(r, r.params.get("reply_id")));

        // product detail: the stored product and the operations picture beside it
        api.route("/product/info", r -> {
            JSONObject product = r.store.get("products", "pid", r.params.get("pid"));
            return new JSONObject().put("product", product).put("yunying_adpic", new JSONObject());
        });

        // cart: the user's stored items, grouped by hospital as the cart screen lists them
        api.route("/shopcart/add", r -> {
            JSONObject product = r.store.get("products", "pid", r.params.get("pid"));
            String uid = r.params.get("uid");
            JSONObject item = null;
            JSONArray items = r.store.where("cart_items", "uid", uid);
            for (int i = 0; i < items.length(); i++) {
                if (product.optString("pid").equals(items.getJSONObject(i).optString("pid"))) {
                    item = items.getJSONObject(i);
                }
            }
            int count = r.intParam("product_count", 1);
            if (item == null) {
                item = r.store.add("cart_items", "id", new JSONObject().put("uid", uid)
                        .put("pid", product.optString("pid")).put("product_count", "0"));
            }
            item.put("product_count", String.valueOf(item.optInt("product_count") + count));
            JSONObject good = good(product, item);
            good.put("total_cnt", cartCount(r.store, uid));
            return new JSONObject().put("opStat", 1)
                    .put("list", new JSONArray().put(new JSONObject().put("goods", new JSONArray().put(good))));
        });
        api.route("/shopcart/count", r -> new JSONObject().put("allnum", String.valueOf(cartCount(r.store, r.params.get("uid")))));
        api.route("/shopcart", r -> {
            JSONArray items = r.store.where("cart_items", "uid", r.params.get("uid"));
            JSONArray groups = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject product = r.store.find("products", "pid", item.optString("pid"));
                if (product == null) {
                    continue;
                }
                JSONObject hospital = product.optJSONObject("hospital");
                String hospitalId = hospital == null ? "" : hospital.optString("hospital_id");
                JSONObject group = null;
                for (int g = 0; g < groups.length(); g++) {
                    if (hospitalId.equals(groups.getJSONObject(g).optString("hospitalId"))) {
                        group = groups.getJSONObject(g);
                    }
                }
                if (group == null) {
                    group = new JSONObject().put("hospitalId", hospitalId)
                            .put("hospitalName", hospital == null ? "" : hospital.optString("name_cn"))
                            .put("goods", new JSONArray());
                    groups.put(group);
                }
                group.getJSONArray("goods").put(good(product, item));
            }
            return new JSONObject().put("is_vip_user", "0").put("reduction_yn", "0")
                    .put("list", groups).put("close_list", new JSONArray());
        });

        // cart checkout: the chosen cart items ("pids": pid -> count) by hospital, with the deposits to pay now
        api.route("/payment/getwishlistinfo", r -> {
            String uid = r.params.get("uid");
            JSONObject user = r.store.find("users", "uid", uid);
            JSONObject pids = jsonParam(r, "pids");
            JSONArray groups = new JSONArray();
            java.math.BigDecimal deposit = java.math.BigDecimal.ZERO;
            for (java.util.Iterator<String> keys = pids.keys(); keys.hasNext(); ) {
                String pid = keys.next();
                JSONObject item = cartItem(r.store, uid, pid);
                if (item == null) {
                    throw new ApiServer.ApiError(1003, "product " + pid + " is not in the cart");
                }
                JSONObject product = r.store.get("products", "pid", pid);
                JSONObject hospital = product.optJSONObject("hospital");
                String hospitalId = hospital == null ? "" : hospital.optString("hospital_id");
                JSONObject group = null;
                for (int g = 0; g < groups.length(); g++) {
                    if (hospitalId.equals(groups.getJSONObject(g).optString("hospital_id"))) {
                        group = groups.getJSONObject(g);
                    }
                }
                if (group == null) {
                    group = new JSONObject().put("hospital_id", hospitalId)
                            .put("hospital_name", hospital == null ? "" : hospital.optString("name_cn"))
                            .put("goods", new JSONArray());
                    groups.put(group);
                }
                java.math.BigDecimal count = new java.math.BigDecimal(item.optInt("product_count"));
                java.math.BigDecimal each = new java.math.BigDecimal(product.optString("price_deposit", "0"));
                java.math.BigDecimal online = new java.math.BigDecimal(product.optString("price_online", "0"));
                JSONObject cover = product.optJSONObject("img_cover");
                group.getJSONArray("goods").put(new JSONObject().put("pid", pid).put("title", product.optString("title"))
                        .put("img_cover", cover == null ? "" : cover.optString("u"))
                        .put("aMount", count.toPlainString()).put("maxAmount", product.optString("each_cnt"))
                        .put("product_type", product.optString("product_type"))
                        .put("price_online", product.optString("price_online")).put("productOnline", product.optString("price_online"))
                        .put("deposit", product.optString("price_deposit"))
                        .put("depositTotal", each.multiply(count).toPlainString())
                        .put("topayTotal", online.multiply(count).toPlainString())
                        .put("finalTopay", online.subtract(each).multiply(count).toPlainString())
                        .put("doctor", new JSONObject().put("name_cn", "")));
                deposit = deposit.add(each.multiply(count));
            }
            return new JSONObject().put("data", new JSONObject()
                    .put("user", new JSONObject().put("login_mobile", user == null ? "" : user.optString("login_mobile")))
                    .put("productInfo", groups)
                    .put("allDeposit", deposit.toPlainString()).put("final_deposit", deposit.toPlainString())
                    .put("allInsurancePrice", "0").put("fullCutPrice", "0").put("isHasSupportStagePayProduct", "0")
                    .put("isVipUser", "0").put("vipFirstOrderFreePrice", "0").put("show_bind_vip", "0").put("is_bind_vip", 0));
        });
        // the order placed from the checkout: stored unpaid (paid on the pay screen), its items leave the cart
        api.route("/payment/saveorder", r -> {
            String uid = r.params.get("uid");
            JSONObject products = jsonParam(r, "productInfo");
            if (products.length() == 0) {
                throw new ApiServer.ApiError(1002, "no products in the order");
            }
            JSONArray cart = r.store.all("cart_items");
            for (java.util.Iterator<String> keys = products.keys(); keys.hasNext(); ) {
                String shopId = products.getJSONObject(keys.next()).optString("shop_id");
                for (int i = cart.length() - 1; i >= 0; i--) {
                    if (uid != null && uid.equals(cart.getJSONObject(i).optString("uid"))
                            && shopId.equals(cart.getJSONObject(i).optString("id"))) {
                        cart.remove(i);
                    }
                }
            }
            JSONObject order = r.store.add("cart_orders", "order_id", new JSONObject().put("uid", uid)
                    .put("products", products).put("login_mobile", r.params.get("login_mobile"))
                    .put("address_id", r.params.get("address_id")).put("status", "unpaid"));
            return new JSONObject().put("order_id", order.getString("order_id"));
        });

        // preferential pay at a clinic: its discount, and the order the user saves (paid later, on the pay screen)
        api.route("/Shanhui/ShowOrder", r -> {
            JSONObject offer = r.store.get("preferential_pay", "hospital_id", r.params.get("hospital_id"));
            return new JSONObject(offer.toString());
        });
        api.route("/Shanhui/SaveOrder", r -> {
            r.store.get("preferential_pay", "hospital_id", r.params.get("hospital_id"));
            JSONObject order = r.store.add("preferential_orders", "sh_order_id", new JSONObject(r.params).put("status", "unpaid"));
            return new JSONObject().put("sh_order_id", order.getString("sh_order_id"));
        });

        // free experience: the activity and the product it gives away
        api.route("/freeactivity/info", r -> {
            JSONObject activity = r.store.get("free_activities", "free_activity_id", r.params.get("free_activity_id"));
            JSONObject product = r.store.get("products", "pid", activity.optString("pid"));
            return new JSONObject().put("free_activity", activity).put("product", product);
        });

        // wallet: balance and account lines of the user, page by page ("begin" is an offset)
        api.route("/account/getaccountinfo", r -> {
            String uid = r.params.get("uid");
            JSONObject wallet = new JSONObject(r.store.get("wallets", "uid", uid).toString());
            JSONArray lines = r.store.where("account_lines", "uid", uid);
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            JSONArray page = new JSONArray();
            for (int i = begin; i < lines.length() && (limit <= 0 || i < begin + limit); i++) {
                page.put(lines.get(i));
            }
            boolean more = limit > 0 && begin + limit < lines.length();
            return wallet.put("accountlist", new JSONObject().put("hasMore", more ? "1" : "0").put("accountDetailList", page));
        });

        // a doctor's orders: this one answers at the top level ({data, hasMore}), as the app reads it
        api.route("/getdoctororder", r -> {
            JSONArray orders = r.store.where("orders", "doctor_id", r.params.get("doctor_id"));
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            JSONArray page = new JSONArray();
            for (int i = begin; i < orders.length() && i < begin + limit; i++) {
                page.put(orders.get(i));
            }
            return new ApiServer.Raw(new JSONObject().put("errorCode", 0).put("data", page)
                    .put("hasMore", begin + limit < orders.length() ? 1 : 0));
        });

        // clinic staff: an appointment code; these two answer at the top level ({status, msg, data}), as the app reads them
        api.route("/coupon/GetCouponInfo", r -> {
            JSONObject coupon = r.store.find("coupons", "coupon_code", r.params.get("code"));
            if (coupon == null) {
                return new ApiServer.Raw(new JSONObject().put("status", "1").put("msg", "No order with this code"));
            }
            return new ApiServer.Raw(new JSONObject().put("status", "0").put("msg", "").put("data", coupon.toString()));
        });
        api.route("/coupon/UpdateCouponStatus", r -> {
            JSONObject coupon = r.store.find("coupons", "coupon_code", r.params.get("code"));
            if (coupon == null) {
                return new ApiServer.Raw(new JSONObject().put("status", "1").put("msg", "No order with this code"));
            }
            if (!"1".equals(coupon.optString("coupon_status"))) {
                return new ApiServer.Raw(new JSONObject().put("status", "1").put("msg", "This code is not open for use"));
            }
            coupon.put("coupon_status", "2");
            return new ApiServer.Raw(new JSONObject().put("status", "0").put("msg", ""));
        });

        // reward a post's author: the user's wallet balance and the suggested amount for that kind of content
        api.route("/Reward/GetRewardInfo", r -> {
            JSONObject wallet = r.store.find("wallets", "uid", r.params.get("uid"));
            JSONObject suggested = r.store.find("reward_amounts", "source_type", r.params.get("source_type"));
            return new JSONObject().put("account_amount", wallet == null ? "0" : wallet.optString("totalAmount"))
                    .put("reward_amount", suggested == null ? "" : suggested.optString("reward_amount"));
        });

        // clinic staff: the orders of the staff member's hospital, page by page ("begin" is an offset)
        api.route("/hospitals/gethospitalorder", r -> {
            JSONArray orders = r.store.where("orders", "hospital_id", r.params.get("hospital_id"));
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            JSONArray page = new JSONArray();
            for (int i = begin; i < orders.length() && i < begin + limit; i++) {
                page.put(orders.get(i));
            }
            return new JSONObject().put("list", page).put("hasMore", begin + limit < orders.length() ? 1 : 0);
        });
        // project encyclopedia: the categories with their sub-menus, and the projects of one sub-menu
        api.route("/item/home", r -> new JSONObject().put("banner", new JSONArray()).put("gx_list", new JSONArray())
                .put("item_list", r.store.all("project_categories")));
        api.route("/item/homeitemlist", r -> new JSONObject()
                .put("list", r.store.where("project_items", "menu2_id", r.params.get("menu2_id"))));

        // AI face: the face features the analysis scans, by name
        api.route("/face/getFaceItems", r -> {
            JSONArray types = r.store.all("face_types");
            JSONArray items = new JSONArray();
            for (int i = 0; i < types.length(); i++) {
                items.put(types.getJSONObject(i).optString("name"));
            }
            return new JSONObject().put("items", items);
        });

        // a user's own posts (leixing 3: user_id), page by page
        api.route("/Post/PersonPost", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray posts = r.store.where("posts", "uid", r.params.get("user_id"));
            return new JSONObject().put("post_list", new JSONObject()
                    .put("list", ApiServer.Store.page(posts, index, range))
                    .put("has_more", (index + 1) * range < posts.length() ? 1 : 0)
                    .put("total", posts.length()));
        });
    }

    private static JSONObject addComment(ApiServer.Request r, String replyId) throws ApiServer.ApiError, org.json.JSONException {
        JSONObject post = r.store.get("posts", "post_id", r.params.get("post_id"));
        String content = r.params.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiServer.ApiError(1002, "empty comment");
        }
        try {
            // the app sends the text URL-encoded inside the form
            content = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiServer.ApiError(1002, "bad parameter content");
        }
        JSONObject comment = r.store.add("comments", "comment_id", new JSONObject()
                .put("post_id", post.optString("post_id")).put("uid", r.params.get("uid"))
                .put("reply_id", replyId == null ? "" : replyId)
                .put("anonymous", r.params.get("anonymous")).put("content", content));
        post.put("comment_cnt", String.valueOf(post.optInt("comment_cnt") + 1));
        return new JSONObject().put("error", 0).put("error_msg", "Comment posted")
                .put("comment_id", comment.getString("comment_id"));
    }

    /** A request parameter that carries a JSON object (an empty one when it is missing). */
    private static JSONObject jsonParam(ApiServer.Request r, String name) throws ApiServer.ApiError {
        String value = r.params.get(name);
        try {
            return value == null || value.isEmpty() ? new JSONObject() : new JSONObject(value);
        } catch (org.json.JSONException e) {
            throw new ApiServer.ApiError(1002, "bad parameter " + name);
        }
    }

    private static JSONObject cartItem(ApiServer.Store store, String uid, String pid) throws org.json.JSONException {
        JSONArray items = store.where("cart_items", "uid", uid);
        for (int i = 0; i < items.length(); i++) {
            if (pid.equals(items.getJSONObject(i).optString("pid"))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static int cartCount(ApiServer.Store store, String uid) throws org.json.JSONException {
        JSONArray items = store.where("cart_items", "uid", uid);
        int count = 0;
        for (int i = 0; i < items.length(); i++) {
            count += items.getJSONObject(i).optInt("product_count");
        }
        return count;
    }

    /** A cart row as the cart reads it: the product's fields and the stored item's id and count. */
    private static JSONObject good(JSONObject product, JSONObject item) throws org.json.JSONException {
        JSONObject hospital = product.optJSONObject("hospital");
        return new JSONObject().put("id", item.optString("id")).put("pid", product.optString("pid"))
                .put("title", product.optString("title")).put("name", product.optString("title"))
                .put("price", product.optString("price_online")).put("price_online", product.optString("price_online"))
                .put("price_deposit", product.optString("price_deposit")).put("product_count", item.optString("product_count"))
                .put("total_cnt", product.optString("total_cnt")).put("each_cnt", product.optString("each_cnt"))
                .put("maxAmount", product.optString("each_cnt")).put("get_count", "0")
                .put("sale_type", "0").put("status", "1").put("shop_status", "1")
                .put("hospitalId", hospital == null ? "" : hospital.optString("hospital_id"))
                .put("hospitalName", hospital == null ? "" : hospital.optString("name_cn"));
    }
}
