package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of product detail and its reviews, the shop's online
 * goods and icon lists, cart, pay's order checks, preferential pay, the encyclopedia, AI face, wallet and instalments,
 * clinic-staff tools, each answered from the store.
 */
final class MallEndpoints {

    private MallEndpoints() {
    }

    static void register(ApiServer api) {
        // comments on a post and replies to a comment: stored with the post they belong to
        api.route("/posts/AddPostComment", r -> addComment(r, null));
        api.route("/posts/AddCommentReply", r -> addComment(r, r.params.get("reply_id")));

        // product detail: the stored product, followed or not by the user, with the line under its deposit (price: the
        // rest to pay at the clinic, its price less the deposit), and the operations picture beside it
        api.route("/product/info", r -> {
            JSONObject product = new JSONObject(r.store.get("products", "pid", r.params.get("pid")).toString());
            product.put("follow", followed(r.store, r.params.get("uid"), product.optString("pid")) != null ? "1" : "0");
            product.put("price", "到院再付：¥" + new java.math.BigDecimal(product.optString("price_online", "0"))
                    .subtract(new java.math.BigDecimal(product.optString("price_deposit", "0"))).toPlainString());
            // its booking coupons: those the user has claimed are the user's (uid_yuyue_code)
            JSONArray codes = product.optJSONArray("yuyue_code");
            JSONArray open = new JSONArray();
            JSONArray mine = new JSONArray();
            for (int i = 0; codes != null && i < codes.length(); i++) {
                JSONObject code = codes.getJSONObject(i);
                (claimed(r, code.optString("id")) ? mine : open).put(code);
            }
            product.put("yuyue_code", open).put("uid_yuyue_code", mine);
            return new JSONObject().put("product", product).put("yunying_adpic", new JSONObject());
        });
        // the lower part of a product's page: its diaries, and its short comments with their authors and their own
        // satisfaction (manyi_val, the stars a row shows), and the average satisfaction (man_yi_du) of those that give one
        api.route("/product/productgroup", r -> {
            String pid = r.store.get("products", "pid", r.params.get("pid")).optString("pid");
            JSONArray diaries = r.store.where("diaries", "pid", pid);
            JSONArray comments = r.store.where("product_comments", "pid", pid);
            JSONArray list = new JSONArray();
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            int rated = 0;
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                list.put(new JSONObject(comment.toString()).put("user_info", r.store.author(comment.optString("uid")))
                        .put("manyi_val", comment.optString("man_yi_du")));
                if (!comment.optString("man_yi_du").isEmpty()) {
                    sum = sum.add(new java.math.BigDecimal(comment.optString("man_yi_du")));
                    rated++;
                }
            }
            JSONObject average = new JSONObject().put("comment_yn", "1").put("cnt", String.valueOf(comments.length()))
                    .put("record", new JSONArray());
            // the page reads the first record's value as the comments' score: none ("") when no comment gives one
            if (comments.length() > 0) {
                String value = rated == 0 ? ""
                        : sum.divide(new java.math.BigDecimal(rated), 1, java.math.RoundingMode.HALF_UP).toPlainString();
                average.getJSONArray("record").put(new JSONObject().put("record_id", "1").put("record_notice", "Satisfaction")
                        .put("record_value", value));
            }
            return new JSONObject().put("group_info", diaries).put("group_tag_list", new JSONArray())
                    .put("total_cnt", String.valueOf(diaries.length())).put("product_comment", average)
                    .put("short_comment", new JSONObject().put("avg_info", average).put("list", list).put("tag_list", new JSONArray())
                            .put("total", String.valueOf(comments.length())).put("all_total", String.valueOf(comments.length()))
                            .put("hasMore", "0"));
        });
        // writing a product review: the stored form (what each score means, the tags to pick), then the review, kept with
        // the product's comments; an order is reviewed once, and the author may change the review
        api.route("/product/commentview", r -> {
            r.store.get("products", "pid", r.params.get("pid"));
            return new JSONObject(r.store.get("comment_forms", null, null).toString());
        });
        api.route("/Product/AddComment", r -> {
            String pid = r.store.get("products", "pid", r.params.get("pid")).optString("pid");
            String orderId = r.params.getOrDefault("order_id", "");
            JSONArray mine = r.store.where("product_comments", "uid", r.params.get("uid"));
            for (int i = 0; i < mine.length() && !orderId.isEmpty(); i++) {
                if (orderId.equals(mine.getJSONObject(i).optString("order_id"))) {
                    throw new ApiServer.ApiError(1004, "This order has a review already");
                }
            }
            String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            JSONObject comment = r.store.add("product_comments", "product_comment_id", review(r, new JSONObject()
                    .put("pid", pid).put("uid", r.params.get("uid")).put("order_id", orderId).put("title", "")
                    .put("create_date", date).put("create_date_str", date.substring(5)).put("like_cnt", "0")
                    .put("comment_cnt", "0").put("view_cnt", "0").put("is_favor", "0").put("comment_yn", "1")));
            return new JSONObject().put("product_comment_id", comment.getString("product_comment_id"))
                    .put("str_notice", "Thank you for your review").put("add_money_yn", "0").put("money", "0");
        });
        api.route("/Product/EditComment", r -> {
            JSONObject comment = r.store.get("product_comments", "product_comment_id", r.params.get("product_comment_id"));
            if (!comment.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no such review");
            }
            review(r, comment);
            // the edit form shows the answer's errorMsg when the edit brings no money (add_money_yn 0)
            return new ApiServer.Raw(new JSONObject().put("errorCode", 0).put("errorMsg", "Your review is changed")
                    .put("responseData", new JSONObject().put("product_comment_id", comment.getString("product_comment_id"))
                            .put("str_notice", "").put("add_money_yn", "0").put("money", "0")));
        });
        // a product's booking coupon (id: one of its yuyue_code), claimed once by the user; 106 when claimed already
        api.route("/product/getyuyuecoupon", r -> {
            String id = r.params.getOrDefault("id", "");
            JSONArray products = r.store.all("products");
            for (int i = 0; i < products.length(); i++) {
                JSONArray codes = products.getJSONObject(i).optJSONArray("yuyue_code");
                for (int c = 0; codes != null && c < codes.length(); c++) {
                    if (id.equals(codes.getJSONObject(c).optString("id"))) {
                        if (claimed(r, id)) {
                            throw new ApiServer.ApiError(106, "You have this coupon already");
                        }
                        r.store.add("yuyue_coupon_claims", null, new JSONObject().put("id", id).put("uid", r.params.get("uid")));
                        return new JSONObject();
                    }
                }
            }
            throw new ApiServer.ApiError(1003, "no coupon with id " + id);
        });
        // following a product (op_type 0) or no longer (1): the user's favourites, which the collection lists
        api.route("/product/userFollowProduct", r -> {
            String uid = r.params.get("uid");
            String pid = r.store.get("products", "pid", r.params.get("pid")).optString("pid");
            JSONObject follow = followed(r.store, uid, pid);
            if ("1".equals(r.params.get("op_type"))) {
                if (follow == null) {
                    throw new ApiServer.ApiError(1003, "You don't follow this product");
                }
                JSONArray all = r.store.all("product_follows");
                for (int i = all.length() - 1; i >= 0; i--) {
                    if (all.get(i) == follow) {
                        all.remove(i);
                    }
                }
            } else if (follow == null) {
                r.store.add("product_follows", null, new JSONObject().put("uid", uid).put("pid", pid));
            }
            return new JSONObject().put("error_msg", "");
        });

        // the shop tab's online-goods tab: its banners, its icons and the online products (product_type 3) of the icon
        // asked for ("0": all), sorted by price (sortprice 1 up, -1 down), by sales (sortsole -1) or newest first
        // (sortcreate -1); begin is the offset of the page and the answer's begin the offset of the next one
        api.route("/meitao/home", r -> {
            String icon = r.params.getOrDefault("iconid", "0");
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            JSONArray all = r.store.where("products", "product_type", "3");
            for (int i = 0; i < all.length(); i++) {
                if ("0".equals(icon) || icon.equals(all.getJSONObject(i).optString("icon_id"))) {
                    found.add(all.getJSONObject(i));
                }
            }
            if ("-1".equals(r.params.get("sortcreate"))) {
                java.util.Collections.reverse(found);
            }
            String byPrice = r.params.get("sortprice");
            if ("1".equals(byPrice) || "-1".equals(byPrice)) {
                found.sort(java.util.Comparator.comparingDouble(p -> Integer.parseInt(byPrice) * p.optDouble("price_online", 0)));
            } else if ("-1".equals(r.params.get("sortsole"))) {
                found.sort(java.util.Comparator.comparingDouble(p -> -p.optDouble("sold_cnt", 0)));
            }
            int begin = r.intParam("begin", 0);
            int range = r.intParam("range", 20);
            JSONArray page = new JSONArray();
            for (int i = begin; i < found.size() && i < begin + range; i++) {
                JSONObject cover = found.get(i).optJSONObject("img_cover");
                page.put(new JSONObject(found.get(i).toString()).put("img_cover", cover == null ? "" : cover.optString("u")));
            }
            return new JSONObject().put("banner", r.store.all("meitao_banners")).put("iconlist", r.store.all("meitao_icons"))
                    .put("productInfo", page).put("begin", begin + page.length())
                    .put("hasMore", begin + range < found.size() ? 1 : 0);
        });
        // a shop icon's products (tag_id, a category menu1_id, a district_id, "0" or none: all; a price range; sorted as
        // picked), page by page from the offset begin
        api.route("/product/getyuehuitagproduct", r -> {
            String tag = r.params.getOrDefault("tag_id", "");
            JSONArray found = new JSONArray();
            JSONArray all = r.store.all("products");
            for (int i = 0; i < all.length(); i++) {
                JSONObject product = all.getJSONObject(i);
                if (tag.isEmpty() || tag.equals(product.optString("tag_id"))) {
                    found.put(product);
                }
            }
            found = r.store.picked(found, r.params, "menu1_id", "district_id");
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            JSONArray page = new JSONArray();
            for (int i = begin; i < found.length() && i < begin + limit; i++) {
                page.put(found.get(i));
            }
            return new JSONObject().put("productInfo", page).put("has_more", begin + limit < found.length() ? 1 : 0)
                    .put("is_push_product", "0").put("is_push_text", "").put("push_product_info", new JSONArray())
                    .put("arrScreen", new JSONObject().put("brand", new JSONArray())).put("menu1_info", new JSONArray());
        });
        // a category page's diaries: the stored diaries of the category (menu1_id) and of the item (item_id), one page
        api.route("/calendar/yuehuilist", r -> {
            String menu1 = r.params.getOrDefault("menu1_id", "");
            String item = r.params.getOrDefault("item_id", "");
            JSONArray found = new JSONArray();
            JSONArray all = r.store.all("diaries");
            for (int i = 0; i < all.length(); i++) {
                JSONObject diary = all.getJSONObject(i);
                boolean ofItem = item.isEmpty() || "0".equals(item);
                JSONArray items = diary.optJSONArray("items");
                for (int k = 0; !ofItem && items != null && k < items.length(); k++) {
                    ofItem = item.equals(items.getJSONObject(k).optString("item_id"));
                }
                if (ofItem && (menu1.isEmpty() || "0".equals(menu1) || menu1.equals(diary.optString("category_id")))) {
                    found.put(diary);
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 10);
            return new JSONObject().put("calendarlist", ApiServer.Store.page(found, index, range))
                    .put("has_more", (index + 1) * range < found.length() ? 1 : 0).put("total", found.length());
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
        // a cart item's count: kept within 1 and the product's limit per order, which the answer's alertMsg names
        api.route("/shopcart/update", r -> {
            JSONObject item = r.store.get("cart_items", "id", r.params.get("id"));
            if (!item.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no cart_items with id " + r.params.get("id"));
            }
            JSONObject product = r.store.get("products", "pid", item.optString("pid"));
            int wanted = r.intParam("product_count", 1);
            int limit = product.optInt("each_cnt", wanted);
            item.put("product_count", String.valueOf(Math.max(1, Math.min(wanted, limit))));
            JSONObject good = good(product, item);
            good.put("total_cnt", cartCount(r.store, item.optString("uid")));
            return new JSONObject().put("opStat", 1).put("alertMsg", wanted > limit ? "Up to " + limit + " per order" : "")
                    .put("list", new JSONArray().put(new JSONObject().put("goods", new JSONArray().put(good))));
        });
        // removing items (delid: cart ids, comma-separated) and moving them to the user's favourites (pids, ids);
        // the app shows the answer's errorMsg
        api.route("/shopcart/del", r -> {
            removeFromCart(r, r.params.get("delid"));
            return new ApiServer.Raw(new JSONObject().put("errorCode", 0).put("errorMsg", "Removed from the cart")
                    .put("responseData", new JSONObject()));
        });
        api.route("/shopcart/addcollect", r -> {
            String uid = r.params.get("uid");
            for (String pid : r.params.getOrDefault("pids", "").split(",")) {
                r.store.get("products", "pid", pid);
                if (followed(r.store, uid, pid) == null) {
                    r.store.add("product_follows", null, new JSONObject().put("uid", uid).put("pid", pid));
                }
            }
            removeFromCart(r, r.params.get("ids"));
            return new ApiServer.Raw(new JSONObject().put("errorCode", 0).put("errorMsg", "Moved to your favourites")
                    .put("responseData", new JSONObject()));
        });

        // cart checkout: the chosen cart items ("pids": pid -> count) by hospital, with the deposits to pay now, the rest
        // to pay at the clinic and the balance red packets the user holds for the item's clinic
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
                        .put("balancePayRedCount", String.valueOf(balanceRedPackets(r.store, uid, hospitalId)))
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
            // one order for the pay screen: the products' titles, the deposits, prices and original prices of their
            // counts, and the count
            java.util.List<String> titles = new java.util.ArrayList<>();
            java.math.BigDecimal deposit = java.math.BigDecimal.ZERO;
            java.math.BigDecimal price = java.math.BigDecimal.ZERO;
            java.math.BigDecimal origin = java.math.BigDecimal.ZERO;
            int amount = 0;
            for (java.util.Iterator<String> keys = products.keys(); keys.hasNext(); ) {
                String pid = keys.next();
                JSONObject product = r.store.get("products", "pid", pid);
                titles.add(product.optString("title"));
                java.math.BigDecimal count = new java.math.BigDecimal(products.getJSONObject(pid).optInt("amount", 1));
                deposit = deposit.add(new java.math.BigDecimal(product.optString("price_deposit", "0")).multiply(count));
                price = price.add(new java.math.BigDecimal(product.optString("price_online", "0")).multiply(count));
                origin = origin.add(new java.math.BigDecimal(product.optString("price_origin", "0")).multiply(count));
                amount += count.intValue();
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
            JSONObject order = r.store.add("orders", "order_id", new JSONObject().put("uid", uid).put("type", "1")
                    .put("title", String.join(", ", titles)).put("price_deposit", deposit.toPlainString())
                    .put("amount", String.valueOf(amount))
                    .put("product_online", price.toPlainString()).put("price_origin2", origin.toPlainString())
                    .put("products", products).put("login_mobile", r.params.get("login_mobile"))
                    .put("address_id", r.params.get("address_id")).put("str_status", "To pay").put("status", "1")
                    .put("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            return new JSONObject().put("order_id", order.getString("order_id"));
        });
        // pay screen: the order check before the pay library is called. The user's unpaid order gets a payment
        // (pay_type 1 Alipay, 3 WeChat), stored unpaid, whose id and amount go to the pay library
        api.route("/payment/checkorder", MallEndpoints::checkOrder);
        api.route("/payment/checktuanorder", MallEndpoints::checkOrder);
        // the balance of a deposit-paid order (status 2): what is left to pay, and with a pay channel its payment
        api.route("/payment/checkorderbalancepayment", r -> {
            JSONObject order = r.store.get("orders", "order_id", r.params.get("order_id"));
            if (!order.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no such order");
            }
            if (!"2".equals(order.optString("status"))) {
                throw new ApiServer.ApiError(1004, "This order has no balance to pay");
            }
            String balance = Orders.rest(order).toPlainString();
            String channel = r.params.getOrDefault("pay_channel", "");
            JSONObject user = r.store.find("users", "uid", order.optString("uid"));
            return new JSONObject().put("order_id", order.optString("order_id")).put("title", order.optString("title"))
                    .put("hospital_name", order.optString("hospital_name")).put("price_balancepayment", balance)
                    .put("mobile", user == null ? "" : user.optString("login_mobile"))
                    .put("payment_serial_number", channel.isEmpty() ? "" : payment(r, order.optString("order_id"), balance)
                            .optString("payment_id"));
        });
        // the same for a preferential-pay order, whose answer names the amount pay_money and the order sh_order_id
        api.route("/Shanhui/CheckShOrder", r -> {
            JSONObject order = r.store.get("preferential_orders", "sh_order_id", r.params.get("order_id"));
            if (!order.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no such order");
            }
            if (!"unpaid".equals(order.optString("status"))) {
                throw new ApiServer.ApiError(1004, "This order is not waiting for payment");
            }
            JSONObject hospital = r.store.find("preferential_pay", "hospital_id", order.optString("hospital_id"));
            // the order keeps the amount in fen, as the app sends it; the pay screen shows yuan
            String yuan = new java.math.BigDecimal(order.optString("real_pay_money", "0")).movePointLeft(2)
                    .setScale(2, java.math.RoundingMode.DOWN).toPlainString();
            JSONObject payment = payment(r, order.optString("sh_order_id"), yuan);
            return new JSONObject().put("sh_order_id", order.optString("sh_order_id"))
                    .put("name", hospital == null ? "" : hospital.optString("hospital_name"))
                    .put("pay_money", payment.optString("amount")).put("prepayid", payment.optString("payment_id"))
                    .put("return_url", "").put("expire_time", "");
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

        // wallet: balance and account lines of the user, page by page ("begin" is an offset); a user with no stored
        // wallet has an empty one
        api.route("/account/getaccountinfo", r -> {
            String uid = r.params.get("uid");
            JSONObject stored = r.store.find("wallets", "uid", uid);
            JSONObject wallet = stored != null ? new JSONObject(stored.toString()) : new JSONObject().put("uid", uid)
                    .put("totalAmount", "0.00").put("accountName", "").put("accountUserName", "").put("ti_xian_min_money", "")
                    .put("is_restrict_ti_xian", "").put("ti_xian_check_text", "").put("ti_xian_add_text", "")
                    .put("stage", new JSONObject()).put("is_support_iou", "");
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
        // a withdrawal to the user's Alipay account: the code sent to the user's phone, an amount within the balance;
        // the balance goes down and the account shows the line first
        api.route("/account/adddrawcashapply", r -> {
            String uid = r.params.get("uid");
            JSONObject code = r.store.find("codes", "mobile", r.params.get("mobile"));
            if (code == null || !code.optString("code").equals(r.params.get("code"))) {
                throw new ApiServer.ApiError(106, "Wrong verification code");
            }
            java.math.BigDecimal amount;
            try {
                amount = new java.math.BigDecimal(r.params.getOrDefault("amount", "")).setScale(2, java.math.RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                throw new ApiServer.ApiError(1002, "bad parameter amount");
            }
            spend(r.store, uid, amount, "Withdrawal");
            r.store.add("withdrawals", "id", new JSONObject().put("uid", uid).put("amount", amount.toPlainString())
                    .put("account", r.params.get("account")).put("valid_name", r.params.get("valid_name"))
                    .put("type", r.params.get("type")).put("status", "applied"));
            return new JSONObject();
        });
        // instalment credit (the wallet's stage): its state, and the repayment page of the credit provider
        api.route("/payment/getactiveinfo", r -> new JSONObject().put("code", "0").put("msg", "").put("businessCode", "0000")
                .put("data", stage(r)));
        api.route("/payment/StageRePay", r -> {
            JSONObject stage = stage(r);
            if (!"1".equals(stage.optString("status"))) {
                throw new ApiServer.ApiError(1004, "No instalment credit to repay");
            }
            return new JSONObject().put("code", "0").put("msg", "").put("businessCode", "0000").put("data", stage);
        });

        // a doctor's orders of one tab ("type": 0 all, 1 paid, 2 used, 3 with a diary; the order verify screen asks for the
        // used ones, which it marks verified): this one answers at the top level ({data, hasMore}), as the app reads it
        api.route("/getdoctororder", r -> {
            JSONArray orders = staffTab(r, r.store.where("orders", "doctor_id", r.params.get("doctor_id")));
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
            // with what its order says: the buyer's phone, the red packet taken off its balance and the score taken off
            // its deposit (none unless the order stores them)
            JSONObject info = new JSONObject(coupon.toString());
            JSONObject order = r.store.find("orders", "order_id", coupon.optString("order_id"));
            if (order != null) {
                JSONObject view = Orders.view(r.store, order);
                info.put("mobile", view.optString("mobile"))
                        .put("balancepay_cut_price", order.optString("balancepay_cut_price", "0"))
                        .put("xymoney_deposit", order.optString("xymoney_deposit", "0"));
            }
            return new ApiServer.Raw(new JSONObject().put("status", "0").put("msg", "").put("data", info.toString()));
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
            // its order is used now (3: waiting for its diary; worded as the stored used orders), so the verify list, which
            // holds the used ones, shows it
            JSONObject order = r.store.find("orders", "order_id", coupon.optString("order_id"));
            if (order != null) {
                order.put("status", "3").put("str_status", "Used").put("str_notice", "");
            }
            return new ApiServer.Raw(new JSONObject().put("status", "0").put("msg", ""));
        });

        // reward a post's author: the user's wallet balance and the suggested amount for that kind of content
        api.route("/Reward/GetRewardInfo", r -> {
            JSONObject wallet = r.store.find("wallets", "uid", r.params.get("uid"));
            JSONObject suggested = r.store.find("reward_amounts", "source_type", r.params.get("source_type"));
            return new JSONObject().put("account_amount", wallet == null ? "0" : wallet.optString("totalAmount"))
                    .put("reward_amount", suggested == null ? "" : suggested.optString("reward_amount"));
        });

        // clinic staff: the orders of the staff member's hospital of one tab (as the doctor's), page by page ("begin" is
        // an offset)
        api.route("/hospitals/gethospitalorder", r -> {
            JSONArray orders = staffTab(r, r.store.where("orders", "hospital_id", r.params.get("hospital_id")));
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            JSONArray page = new JSONArray();
            for (int i = begin; i < orders.length() && i < begin + limit; i++) {
                page.put(orders.get(i));
            }
            return new JSONObject().put("list", page).put("hasMore", begin + limit < orders.length() ? 1 : 0);
        });
        // project encyclopedia: the categories with their sub-menus, and the projects of one sub-menu
        api.route("/item/home", r -> {
            // the efficacies to find projects by (按功效找项目), each opening its projects (relative_id)
            JSONArray efficacies = r.store.all("item_efficacies");
            JSONArray gx = new JSONArray();
            for (int i = 0; i < efficacies.length(); i++) {
                JSONObject efficacy = efficacies.getJSONObject(i);
                gx.put(new JSONObject().put("name", efficacy.optString("cn_name")).put("pic_url", efficacy.optString("pic_url"))
                        .put("relative_id", efficacy.optString("id")));
            }
            return new JSONObject().put("banner", new JSONArray()).put("gx_list", gx)
                    .put("item_list", r.store.all("project_categories"));
        });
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

        // a user's own posts, newest first, or of type 3 the posts she collected, or of type 2 those she commented on,
        // newest first; is_doctorsay 1: her doctor-says; page by page. The user: user_id (leixing 3), the account of the
        // doctor doctor_id (leixing 2), or with no owner named the signed-in user
        api.route("/Post/PersonPost", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject doctor = r.store.find("doctors", "doctor_id", r.params.get("doctor_id"));
            String owner = r.params.containsKey("user_id") ? r.params.get("user_id") : doctor != null ? doctor.optString("certified_id")
                    : r.params.containsKey("doctor_id") || r.params.containsKey("hospital_id") ? null : r.params.get("uid");
            String collection = "1".equals(r.params.get("is_doctorsay")) ? "doctor_says" : "posts";
            JSONArray posts = new JSONArray();
            if ("3".equals(r.params.get("type"))) {
                posts = collectedPosts(r, owner);
            } else if ("2".equals(r.params.get("type"))) {
                JSONArray comments = r.store.where("comments", "uid", owner);
                java.util.Set<String> listed = new java.util.HashSet<>();
                for (int i = comments.length() - 1; i >= 0; i--) {
                    JSONObject post = r.store.find(collection, "post_id", comments.getJSONObject(i).optString("post_id"));
                    if (post != null && listed.add(post.optString("post_id"))) {
                        posts.put(post);
                    }
                }
            } else {
                JSONArray own = r.store.where(collection, "uid", owner);
                for (int i = own.length() - 1; i >= 0; i--) {
                    posts.put(own.getJSONObject(i));
                }
            }
            // each post with its author's name and avatar beside it, as a row shows them
            JSONArray page = ApiServer.Store.page(posts, index, range);
            for (int i = 0; i < page.length(); i++) {
                JSONObject author = r.store.author(page.getJSONObject(i).optString("uid"));
                page.put(i, new JSONObject(page.getJSONObject(i).toString()).put("user_name", author.optString("user_name"))
                        .put("avatar", author.getJSONObject("avatar")).put("certified_type", author.optString("certified_type")));
            }
            return new JSONObject().put("post_list", new JSONObject()
                    .put("list", page)
                    .put("has_more", (index + 1) * range < posts.length() ? 1 : 0)
                    .put("total", posts.length()));
        });
    }

    /** The stored posts and doctor-says posts that the user (owner) collected (post_favorites of ftype 8), in that order. */
    private static JSONArray collectedPosts(ApiServer.Request r, String owner) throws org.json.JSONException {
        JSONArray favorites = r.store.where("post_favorites", "uid", owner);
        JSONArray posts = new JSONArray();
        for (int i = 0; i < favorites.length(); i++) {
            String id = favorites.getJSONObject(i).optString("post_id");
            JSONObject post = r.store.find("posts", "post_id", id);
            post = post != null ? post : r.store.find("doctor_says", "post_id", id);
            if (post != null && "8".equals(favorites.getJSONObject(i).optString("ftype"))) {
                posts.put(post);
            }
        }
        return posts;
    }

    /**
     * The orders that stand under the staff's order tab the request's "type" names (the tabs 全部, 已付款, 已使用,
     * 已发日记): 1 paid and not used yet, 2 used (verified at the clinic), 3 those its user keeps a diary of; 0 or none all.
     */
    private static JSONArray staffTab(ApiServer.Request r, JSONArray orders) throws org.json.JSONException {
        String type = r.params.get("type");
        JSONArray tab = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            String status = ContentEndpoints.orderStatus(order);
            boolean in;
            if ("1".equals(type)) {
                in = Orders.paid(status);
            } else if ("2".equals(type)) {
                in = Orders.used(status);
            } else if ("3".equals(type)) {
                in = Orders.diary(r.store, order) != null;
            } else {
                in = true;
            }
            if (in) {
                tab.put(order);
            }
        }
        return tab;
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

    /** The order check of the pay screen: the signed-in user's unpaid order and the payment it gets. */
    private static JSONObject checkOrder(ApiServer.Request r) throws ApiServer.ApiError, org.json.JSONException {
        JSONObject order = r.store.get("orders", "order_id", r.params.get("order_id"));
        if (!order.optString("uid").equals(r.params.get("uid"))) {
            throw new ApiServer.ApiError(1003, "no such order");
        }
        if (!"1".equals(order.optString("status"))) {
            throw new ApiServer.ApiError(1004, "This order is not waiting for payment");
        }
        JSONObject payment = payment(r, order.optString("order_id"), order.optString("price_deposit"));
        return new JSONObject().put("order_id", order.optString("order_id")).put("name", order.optString("title"))
                .put("price_deposit", payment.optString("amount")).put("prepayid", payment.optString("payment_id"))
                .put("return_url", "").put("expire_time", "");
    }

    /**
     * A line of the user's wallet account, shown first: the balance after it, the amount, money in (in_or_out 1) or
     * out (2), and what it was.
     */
    /** Takes an amount within the balance from the user's wallet, the account showing the line first. */
    static void spend(ApiServer.Store store, String uid, java.math.BigDecimal amount, String type)
            throws ApiServer.ApiError, org.json.JSONException {
        JSONObject wallet = store.get("wallets", "uid", uid);
        java.math.BigDecimal balance = new java.math.BigDecimal(wallet.optString("totalAmount", "0"));
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
            throw new ApiServer.ApiError(1005, "The amount is more than your balance");
        }
        balance = balance.subtract(amount);
        wallet.put("totalAmount", balance.toPlainString());
        accountLine(store, uid, balance, amount.negate(), type);
    }

    static void accountLine(ApiServer.Store store, String uid, java.math.BigDecimal balance, java.math.BigDecimal change,
                            String type) throws org.json.JSONException {
        JSONArray lines = store.all("account_lines");
        for (int i = lines.length(); i > 0; i--) {
            lines.put(i, lines.get(i - 1));
        }
        lines.put(0, new JSONObject().put("uid", uid).put("amount", balance.toPlainString())
                .put("ctime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()))
                .put("in_or_out", change.signum() < 0 ? "2" : "1").put("in_or_out_amount", change.abs().toPlainString())
                .put("type", type));
    }

    /** A payment of an order as the pay library gets it: stored unpaid, as no pay library here pays. */
    static JSONObject payment(ApiServer.Request r, String orderId, String amount) throws org.json.JSONException {
        return r.store.add("payments", "payment_id", new JSONObject().put("order_id", orderId)
                .put("uid", r.params.get("uid"))
                .put("pay_type", r.params.getOrDefault("pay_type", r.params.getOrDefault("pay_channel", "")))
                .put("amount", amount).put("status", "unpaid"));
    }

    /** Takes the signed-in user's cart items with the given ids (comma-separated) out of the cart. */
    private static void removeFromCart(ApiServer.Request r, String ids) throws ApiServer.ApiError, org.json.JSONException {
        java.util.List<String> gone = java.util.Arrays.asList(ids == null ? new String[0] : ids.split(","));
        JSONArray cart = r.store.all("cart_items");
        int removed = 0;
        for (int i = cart.length() - 1; i >= 0; i--) {
            JSONObject item = cart.getJSONObject(i);
            if (gone.contains(item.optString("id")) && item.optString("uid").equals(r.params.get("uid"))) {
                cart.remove(i);
                removed++;
            }
        }
        if (removed == 0) {
            throw new ApiServer.ApiError(1003, "no cart_items with id " + ids);
        }
    }

    /** The signed-in user's instalment credit: the wallet's stage. */
    private static JSONObject stage(ApiServer.Request r) throws ApiServer.ApiError, org.json.JSONException {
        JSONObject stage = r.store.get("wallets", "uid", r.params.get("uid")).optJSONObject("stage");
        if (stage == null) {
            throw new ApiServer.ApiError(1003, "no instalment credit");
        }
        return stage;
    }

    /**
     * The balance red packets (a clinic's coupons off the rest paid at the clinic, as the clinic page hands them out:
     * "taken_coupons") that the user holds for the hospital.
     */
    static int balanceRedPackets(ApiServer.Store store, String uid, String hospitalId) throws org.json.JSONException {
        JSONArray taken = uid == null ? new JSONArray() : store.where("taken_coupons", "uid", uid);
        int count = 0;
        for (int i = 0; i < taken.length(); i++) {
            if (taken.getJSONObject(i).optString("hospital_id").equals(hospitalId)) {
                count++;
            }
        }
        return count;
    }

    /** Whether the signed-in user has claimed the booking coupon. */
    private static boolean claimed(ApiServer.Request r, String couponId) throws org.json.JSONException {
        JSONArray claims = r.store.where("yuyue_coupon_claims", "id", couponId);
        for (int i = 0; i < claims.length(); i++) {
            if (claims.getJSONObject(i).optString("uid").equals(r.params.get("uid"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's follow of a product, or null. */
    private static JSONObject followed(ApiServer.Store store, String uid, String pid) throws org.json.JSONException {
        JSONArray follows = store.where("product_follows", "uid", uid == null ? "" : uid);
        for (int i = 0; i < follows.length(); i++) {
            if (pid.equals(follows.getJSONObject(i).optString("pid"))) {
                return follows.getJSONObject(i);
            }
        }
        return null;
    }

    /** What a review form sends, kept on the review: the text, the scores, the satisfaction, the tags, the pictures. */
    private static JSONObject review(ApiServer.Request r, JSONObject comment) throws ApiServer.ApiError, org.json.JSONException {
        String content = ApiServer.decoded(r.params.get("content")).trim();
        if (content.isEmpty()) {
            throw new ApiServer.ApiError(1002, "empty review");
        }
        JSONArray imgs = new JSONArray();
        try {
            String sent = r.params.getOrDefault("imgs", "");
            JSONArray urls = new JSONArray(sent.isEmpty() ? "[]" : sent);
            for (int i = 0; i < urls.length(); i++) {
                imgs.put(new JSONObject().put("u", urls.getString(i)));
            }
        } catch (org.json.JSONException e) {
            throw new ApiServer.ApiError(1002, "bad parameter imgs");
        }
        String satisfaction = r.params.getOrDefault("man_yi_du", "");
        try {
            new java.math.BigDecimal(satisfaction.isEmpty() ? "0" : satisfaction);
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(1002, "bad parameter man_yi_du");
        }
        return comment.put("content", content).put("comment_info", r.params.getOrDefault("comment_info", ""))
                .put("man_yi_du", satisfaction).put("tag_names", ApiServer.decoded(r.params.get("tag_names"))).put("imgs", imgs);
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
