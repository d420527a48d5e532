package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of discover, topics, the shop tab, ordering,
 * messages, the user centre and in-app web, each answered from the store.
 */
final class CommunityEndpoints {

    private CommunityEndpoints() {
    }

    static void register(ApiServer api) {
        // discover, recommend tab: the tabs (discover_nav), the topics and one page of feed rows (the stored posts, then
        // the stored product comments)
        api.route("/community/recommend", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray rows = new JSONArray();
            for (int i = 0; i < r.store.all("posts").length(); i++) {
                rows.put(ApiServer.feedRow(r.store.all("posts").getJSONObject(i)));
            }
            for (int i = 0; i < r.store.all("product_comments").length(); i++) {
                rows.put(commentRow(r, r.store.all("product_comments").getJSONObject(i)));
            }
            JSONArray list = ApiServer.Store.page(rows, index, range);
            return new JSONObject()
                    .put("config", new JSONObject().put("nav", r.store.all("discover_nav")))
                    .put("list", list)
                    .put("theme_list", r.store.all("topics"))
                    .put("hasmore", (index + 1) * range < rows.length() ? "1" : "0")
                    .put("is_return", "0")
                    .put("notice", "0");
        });

        // discover, a child tab of discover_nav, page "index" of "range": type 6 the doctors' posts; 5 the posts of the
        // circle "target"; 3, 4 and 7 the stored posts (3 as feed rows)
        api.route("/teams/IndexRecommended", r -> {
            String type = r.params.getOrDefault("type", "");
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray items;
            if ("6".equals(type)) {
                items = r.store.all("doctor_says");
            } else if ("5".equals(type)) {
                items = r.store.where("posts", "tag_id", r.store.get("zones", "tag_id", r.params.get("target")).getString("tag_id"));
            } else if ("3".equals(type) || "4".equals(type) || "7".equals(type)) {
                items = r.store.all("posts");
            } else {
                throw new ApiServer.ApiError(1002, "bad parameter type");
            }
            JSONArray list = ApiServer.Store.page(items, index, range);
            for (int i = 0; "3".equals(type) && i < list.length(); i++) {
                list.put(i, ApiServer.feedRow(list.getJSONObject(i)));
            }
            String more = (index + 1) * range < items.length() ? "1" : "0";
            return new JSONObject().put("list", list).put("has_more", more).put("hasMore", more).put("yunying_adpic", "");
        });

        // discover, following tab: the topics the user follows, led by the all-topics entry (全部, which opens the topic
        // square) when there are any, and, after last_post_id, a page of the posts of the users they follow, as feed rows
        api.route("/community/follow", r -> {
            String uid = r.params.get("uid");
            JSONArray topics = new JSONArray().put(new JSONObject().put("theme_id", "0").put("theme_name", "全部"));
            for (int i = 0; i < r.store.all("topics").length(); i++) {
                JSONObject topic = r.store.all("topics").getJSONObject(i);
                if (isFollowingTopic(r, uid, topic.optString("theme_id"))) {
                    topics.put(topic);
                }
            }
            JSONArray rows = new JSONArray();
            String last = r.params.getOrDefault("last_post_id", "0");
            boolean after = "0".equals(last) || last.isEmpty();
            for (int i = 0; i < r.store.all("posts").length(); i++) {
                JSONObject post = r.store.all("posts").getJSONObject(i);
                if (after && r.store.following(uid, post.optString("uid"))) {
                    rows.put(ApiServer.feedRow(post));
                }
                after |= post.optString("post_id").equals(last);
            }
            JSONObject user = r.store.author(uid);
            return new JSONObject().put("theme_list", topics.length() > 1 ? topics : new JSONArray())
                    .put("list", ApiServer.Store.page(rows, 0, 20))
                    .put("hasmore", rows.length() > 20 ? "1" : "0")
                    .put("user", new JSONObject().put("uid", uid).put("avatar", user.getJSONObject("avatar")))
                    .put("notice", "0");
        });

        // discover, Q&A tab: the stored Q&A tabs and, of the tab asked for ("0": all; else the questions of that
        // project), a page of answers with their questions
        api.route("/question/getList", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            String tab = r.params.getOrDefault("tab_id", "0");
            JSONArray rows = new JSONArray();
            JSONArray answers = r.store.all("answers");
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                JSONObject question = r.store.find("questions", "question_id", answer.optString("question_id"));
                if (question != null && ("0".equals(tab) || tab.equals(question.optString("menu1_id")))) {
                    rows.put(qaRow(r, answer, question));
                }
            }
            return new JSONObject().put("tab_list", r.store.all("ask_tabs"))
                    .put("list", ApiServer.Store.page(rows, index, range))
                    .put("has_more", (index + 1) * range < rows.length() ? "1" : "0")
                    .put("notice", "0").put("doctor_list", new JSONArray());
        });

        // the user's collected answers (post_favorites of ftype 12), with their questions, a page of "range" from page "index"
        api.route("/question/MyFavorites", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray favorites = r.store.where("post_favorites", "uid", r.user().getString("uid"));
            JSONArray rows = new JSONArray();
            for (int i = 0; i < favorites.length(); i++) {
                JSONObject favorite = favorites.getJSONObject(i);
                JSONObject answer = "12".equals(favorite.optString("ftype")) ? r.store.find("answers", "post_id", favorite.optString("post_id")) : null;
                JSONObject question = answer == null ? null : r.store.find("questions", "question_id", answer.optString("question_id"));
                if (question != null) {
                    rows.put(qaRow(r, answer, question));
                }
            }
            return new JSONObject().put("list", ApiServer.Store.page(rows, index, range))
                    .put("has_more", (index + 1) * range < rows.length() ? "1" : "0");
        });

        // Q&A after asking: answers to the other questions of the same project, with their questions
        api.route("/question/similarQuestion", r -> {
            JSONObject asked = r.store.get("questions", "question_id", r.params.get("question_id"));
            JSONArray rows = new JSONArray();
            JSONArray answers = r.store.all("answers");
            for (int i = 0; i < answers.length(); i++) {
                JSONObject question = r.store.find("questions", "question_id", answers.getJSONObject(i).optString("question_id"));
                if (question != null && question != asked && question.optString("menu1_id").equals(asked.optString("menu1_id"))) {
                    rows.put(qaRow(r, answers.getJSONObject(i), question));
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("list", ApiServer.Store.page(rows, index, range))
                    .put("has_more", (index + 1) * range < rows.length() ? "1" : "0");
        });

        // a doctor's answers: the doctor, and the answers of the doctor's account (certified_id) with their questions
        api.route("/question/getDoctorList", r -> {
            JSONObject doctor = r.store.get("doctors", "doctor_id", r.params.get("doctor_id"));
            JSONArray rows = new JSONArray();
            JSONArray answers = r.store.where("answers", "uid", doctor.optString("certified_id"));
            for (int i = 0; i < answers.length(); i++) {
                JSONObject question = r.store.find("questions", "question_id", answers.getJSONObject(i).optString("question_id"));
                if (question != null) {
                    rows.put(qaRow(r, answers.getJSONObject(i), question));
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject avatar = doctor.optJSONObject("avatar");
            return new JSONObject().put("list", ApiServer.Store.page(rows, index, range))
                    .put("has_more", (index + 1) * range < rows.length() ? 1 : 0).put("question_cnt", String.valueOf(rows.length()))
                    .put("menuid_info", new JSONArray())
                    .put("doctor_info", new JSONObject().put("doctor_id", doctor.optString("doctor_id"))
                            .put("doctor_name", doctor.optString("name_cn")).put("doctor_title", doctor.optString("positionName"))
                            .put("hospital_name", doctor.optString("hospital_name")).put("avatar", avatar == null ? "" : avatar.optString("u")));
        });

        // a user's Q&A tab on their profile (ortherUid): their questions, a page of "range" from page "index"
        api.route("/question/heIsQuestionList", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            r.store.get("users", "uid", r.params.get("ortherUid"));
            JSONArray all = r.store.where("questions", "uid", r.params.get("ortherUid"));
            JSONArray page = ApiServer.Store.page(all, index, range);
            JSONArray items = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject question = new JSONObject(page.getJSONObject(i).toString());
                items.put(question.put("user", r.store.author(question.optString("uid"))));
            }
            return new JSONObject().put("question_list", items).put("question_cnt", String.valueOf(all.length()))
                    .put("has_more", (index + 1) * range < all.length() ? "1" : "0");
        });

        // topic square: type 1 the stored topics page by page; type 2 the topics the user follows and the others, each
        // marked followed (is_follow) or not; each topic's post_cnt counts its posts as its page does
        api.route("/theme/plaza", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray topics = new JSONArray();
            JSONArray stored = r.store.all("topics");
            for (int i = 0; i < stored.length(); i++) {
                JSONObject topic = new JSONObject(stored.getJSONObject(i).toString());
                topics.put(topic.put("post_cnt", topicPostCount(r, topic.optString("theme_id"))));
            }
            JSONObject answer = new JSONObject().put("collect_list", r.store.all("topic_collects"));
            if (r.intParam("type", 1) == 2) {
                JSONArray followed = new JSONArray();
                JSONArray others = new JSONArray();
                for (int i = 0; i < topics.length(); i++) {
                    JSONObject topic = topics.getJSONObject(i);
                    boolean isFollowed = isFollowingTopic(r, r.params.get("uid"), topic.optString("theme_id"));
                    (isFollowed ? followed : others).put(new JSONObject(topic.toString()).put("is_follow", isFollowed ? "1" : "0"));
                }
                return answer.put("follow_list", ApiServer.Store.page(followed, index, range))
                        .put("for_you_commend", index == 0 ? others : new JSONArray())
                        .put("has_more", (index + 1) * range < followed.length() ? 1 : 0);
            }
            return answer.put("list", ApiServer.Store.page(topics, index, range))
                    .put("has_more", (index + 1) * range < topics.length() ? 1 : 0);
        });

        // a topic's page: the topic (topic_detail, with its counts) and page by page the posts linked to it in
        // topic_posts (type 2 "hot": most liked first; type 1 "new": as stored)
        api.route("/theme/home", r -> {
            String themeId = r.params.get("topic_id");
            int index = r.intParam("index", 0);
            JSONObject topic = r.store.get("topics", "theme_id", themeId);
            JSONArray links = r.store.where("topic_posts", "theme_id", themeId);
            java.util.List<JSONObject> posts = new java.util.ArrayList<>();
            for (int i = 0; i < links.length(); i++) {
                JSONObject post = r.store.find("posts", "post_id", links.getJSONObject(i).optString("post_id"));
                if (post != null) {
                    posts.add(post);
                }
            }
            if ("2".equals(r.params.get("type"))) {
                posts.sort((a, b) -> Integer.compare(b.optInt("up_cnt"), a.optInt("up_cnt")));
            }
            JSONArray rows = new JSONArray();
            for (JSONObject post : posts) {
                rows.put(ApiServer.feedRow(post));
            }
            boolean followed = isFollowingTopic(r, r.params.get("uid"), themeId);
            JSONObject detail = new JSONObject(topic.toString())
                    .put("post_cnt", String.valueOf(posts.size()))
                    .put("is_follow", followed ? "1" : "0");
            return new JSONObject().put("topic_detail", detail)
                    .put("list", ApiServer.Store.page(rows, index, 20))
                    .put("has_more", (index + 1) * 20 < rows.length() ? "1" : "0")
                    .put("is_follow", followed ? "1" : "0");
        });

        // following (type 1) or unfollowing (type 2) a topic: stored in topic_follows
        api.route("/theme/userFollowTheme", r -> {
            String themeId = r.store.get("topics", "theme_id", r.params.get("theme_id")).optString("theme_id");
            JSONArray follows = r.store.all("topic_follows");
            for (int i = follows.length() - 1; i >= 0; i--) {
                if (follows.getJSONObject(i).optString("uid").equals(r.params.get("uid"))
                        && follows.getJSONObject(i).optString("theme_id").equals(themeId)) {
                    follows.remove(i);
                }
            }
            if ("1".equals(r.params.get("type"))) {
                r.store.add("topic_follows", null, new JSONObject().put("uid", r.params.get("uid")).put("theme_id", themeId));
            }
            return new JSONObject();
        });

        // the topics a user (follow_uid) follows, "range" from "index"; each topic's post_cnt counts its posts as its
        // page does
        api.route("/theme/FollowTheme", r -> {
            JSONArray topics = new JSONArray();
            JSONArray follows = r.store.where("topic_follows", "uid", r.params.get("follow_uid"));
            for (int i = 0; i < follows.length(); i++) {
                JSONObject topic = r.store.find("topics", "theme_id", follows.getJSONObject(i).optString("theme_id"));
                if (topic != null) {
                    topics.put(new JSONObject().put("id", topic.optString("theme_id")).put("title", topic.optString("theme_name"))
                            .put("theme_logo", topic.optString("theme_logo")).put("fans_cnt", topic.optString("follow_cnt"))
                            .put("post_cnt", topicPostCount(r, topic.optString("theme_id")))
                            .put("is_follow", isFollowingTopic(r, r.params.get("uid"), topic.optString("theme_id")) ? "1" : "0"));
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("list", ApiServer.Store.page(topics, index, range))
                    .put("has_more", (index + 1) * range < topics.length() ? 1 : 0);
        });

        // a topic collection of the square (id): the stored collection and its topics
        api.route("/theme/collect", r -> {
            JSONObject collect = r.store.get("topic_collects", "collect_id", r.params.get("id"));
            JSONArray topics = new JSONArray();
            JSONArray ids = collect.optJSONArray("theme_ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject topic = r.store.find("topics", "theme_id", ids.optString(i));
                if (topic != null) {
                    topics.put(new JSONObject(topic.toString())
                            .put("is_follow", isFollowingTopic(r, r.params.get("uid"), topic.optString("theme_id")) ? "1" : "0"));
                }
            }
            return new JSONObject().put("info", collect).put("list", topics);
        });

        // notices of the signed-in user (to_uid) whose flag is the one asked ("" without one: the notify tab; 1 comments,
        // 2 likes, 3 fans): the stored ones, and for comments and fans those that the stored comments on her posts and
        // the users who follow her make (no read state is kept for those: they read as read)
        api.route("/message/MyNotice", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray mine = r.store.where("notices", "to_uid", r.params.get("uid"));
            String flag = r.params.getOrDefault("flag", "");
            JSONArray list = "1".equals(flag) ? commentNotices(r.store, r.params.get("uid"))
                    : "3".equals(flag) ? fanNotices(r.store, r.params.get("uid")) : new JSONArray();
            int unread = 0;
            for (int i = 0; i < mine.length(); i++) {
                JSONObject notice = mine.getJSONObject(i);
                if (flag.equals(notice.optString("flag"))) {
                    list.put(notice);
                    unread += "1".equals(notice.optString("read_yn")) ? 0 : 1;
                }
            }
            return new JSONObject().put("list", ApiServer.Store.page(list, index, range))
                    .put("total", list.length())
                    .put("unread_total", unread)
                    .put("hasMore", (index + 1) * range < list.length() ? 1 : 0);
        });

        // shop tab, choice page: part 1 the header (project icons in the second grid, the one a new-version page shows; flash sale), part 2 the stored products
        api.route("/product/getyuehuihomenew", r -> {
            if ("2".equals(r.params.get("part"))) {
                return new JSONObject().put("recommendProductList", r.store.all("products"))
                        .put("eventInfo", new JSONArray());
            }
            JSONObject answer = new JSONObject()
                    .put("iconInfo", new JSONObject().put("posFlag", "1")
                            .put("ItemInfo", r.store.all("shop_icons"))
                            .put("one", new JSONArray()).put("two", new JSONArray()).put("TagInfo", new JSONArray()))
                    .put("yunying_adpic", new JSONObject().put("img", ""))
                    .put("is_new_yuehui", "1");
            JSONObject seckill = r.store.find("flash_topics", null, null);
            if (seckill != null) {
                JSONArray items = new JSONArray();
                JSONArray pids = seckill.optJSONArray("pids");
                for (int i = 0; pids != null && i < pids.length(); i++) {
                    JSONObject product = r.store.find("products", "pid", pids.optString(i));
                    if (product != null) {
                        items.put(product);
                    }
                }
                // the sale's countdown, as the flash-sale page counts it
                answer.put("ms_topic_info", new JSONObject().put("productInfo", items)
                        .put("ms_topic", new JSONObject(seckill.toString()).put("last_time", String.valueOf(countdown(seckill)))));
            }
            return answer;
        });

        // choose diary: the signed-in user's own diaries (stored diaries whose uid is the user), page by page
        api.route("/usercreaterecover", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray mine = r.store.where("diaries", "uid", r.params.get("uid"));
            JSONArray list = new JSONArray();
            JSONArray page = ApiServer.Store.page(mine, index, range);
            for (int i = 0; i < page.length(); i++) {
                JSONObject diary = page.getJSONObject(i);
                JSONObject hospital = diary.optJSONObject("hospital_info");
                list.put(new JSONObject()
                        .put("group_id", diary.optString("group_id"))
                        .put("item_name", diary.optString("item_name"))
                        .put("day", diary.optString("day"))
                        .put("str_day", diary.optJSONObject("top") == null ? "0" : diary.optJSONObject("top").optString("day_num", "0"))
                        .put("post_cnt", diary.optString("post_cnt"))
                        .put("hospital_name", hospital == null ? "" : hospital.optString("hospital_name"))
                        .put("img", diary.optJSONObject("avatar"))
                        .put("cash_info", diary.optJSONObject("cash_info")));
            }
            return new JSONObject().put("list", list)
                    .put("has_more", (index + 1) * range < mine.length() ? "1" : "0");
        });

        // a diary's cash back, applied for (cash_status 0) or again after a refusal (3, 4): under review (1) from now
        api.route("/GroupCashBack/ApplyRefund", r -> {
            JSONObject cash = cashInfo(r);
            if (!"0".equals(cash.optString("cash_status")) && !"3".equals(cash.optString("cash_status"))
                    && !"4".equals(cash.optString("cash_status"))) {
                throw new ApiServer.ApiError(1105, "The cash back is already applied for");
            }
            cash.put("cash_status", "1").put("cash_message", "Cash back under review");
            return new ApiServer.Raw(new JSONObject().put("errorCode", 0).put("errorMsg", "Applied: the cash back is under review")
                    .put("responseData", new JSONObject()));
        });
        // why a diary's cash back was refused
        api.route("/GroupCashBack/GetRefuseInfo", r -> new JSONObject().put("refuseInfo", cashInfo(r).optString("refuse_info")));

        // seckill reminders: the flash-sale products the signed-in user asked to be reminded of, grouped by the start of
        // their sale ("12-20 10:00"), each with its state in that sale
        api.route("/topic/followtopicproductlist", r -> {
            JSONArray follows = r.store.where("seckill_follows", "uid", r.params.get("uid"));
            JSONArray groups = new JSONArray();
            for (int i = 0; i < follows.length(); i++) {
                JSONObject follow = follows.getJSONObject(i);
                JSONObject sale = r.store.get("flash_topics", "topic_id", follow.optString("topic_id"));
                JSONObject product = saleState(sale, new JSONObject(r.store.get("products", "pid", follow.optString("pid")).toString())
                        .put("seckill_topic_id", follow.optString("topic_id")).put("follow_yn", "1"));
                String start = sale.optString("start_date");
                String time = start.length() < 16 ? start : start.substring(5, 16);
                JSONObject group = null;
                for (int j = 0; j < groups.length(); j++) {
                    if (groups.getJSONObject(j).optString("time").equals(time)) {
                        group = groups.getJSONObject(j);
                    }
                }
                if (group == null) {
                    group = new JSONObject().put("time", time).put("product", new JSONArray());
                    groups.put(group);
                }
                group.getJSONArray("product").put(product);
            }
            return new JSONObject().put("list", groups).put("has_more", 0).put("total", String.valueOf(follows.length()));
        });

        // the reminders page: type 0 takes the user's reminder of the product in that flash sale away, 1 stores it
        api.route("/topic/followtopicproduct", r -> {
            JSONObject product = r.store.get("products", "pid", r.params.get("pid"));
            JSONArray follows = r.store.all("seckill_follows");
            JSONObject kept = null;
            for (int i = follows.length() - 1; i >= 0; i--) {
                JSONObject follow = follows.getJSONObject(i);
                if (follow.optString("uid").equals(r.params.get("uid")) && follow.optString("pid").equals(product.optString("pid"))
                        && follow.optString("topic_id").equals(r.params.get("topic_id"))) {
                    kept = follow;
                    follows.remove(i);
                }
            }
            if ("0".equals(r.params.get("type")) && kept == null) {
                throw new ApiServer.ApiError(1003, "no reminder of this product");
            }
            if (!"0".equals(r.params.get("type"))) {
                r.store.add("seckill_follows", null, new JSONObject().put("uid", r.params.get("uid")).put("pid", product.optString("pid"))
                        .put("topic_id", r.params.get("topic_id")).put("time", kept == null ? "" : kept.optString("time")));
            }
            return new JSONObject();
        });

        // flash sale: the stored flash-sale topics, and one page of the products of the topic asked for (of the project,
        // district, price and sort picked), each with its stock left and share sold in that topic, marked followed when
        // the signed-in user asked to be reminded of it
        api.route("/topic/list", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject topic = r.store.find("flash_topics", "topic_id", r.params.get("topic_id"));
            JSONArray products = new JSONArray();
            JSONArray pids = topic == null ? null : topic.optJSONArray("pids");
            for (int i = 0; pids != null && i < pids.length(); i++) {
                boolean followed = false;
                JSONArray follows = r.store.where("seckill_follows", "uid", r.params.get("uid"));
                for (int j = 0; j < follows.length(); j++) {
                    followed |= pids.optString(i).equals(follows.getJSONObject(j).optString("pid"))
                            && topic.optString("topic_id").equals(follows.getJSONObject(j).optString("topic_id"));
                }
                JSONObject stock = null;
                JSONArray stocks = topic.optJSONArray("stock");
                for (int j = 0; stocks != null && j < stocks.length(); j++) {
                    stock = pids.optString(i).equals(stocks.getJSONObject(j).optString("pid")) ? stocks.getJSONObject(j) : stock;
                }
                products.put(new JSONObject(r.store.get("products", "pid", pids.optString(i)).toString())
                        .put("follow_yn", followed ? "1" : "0")
                        .put("left_cnt", stock == null ? "0" : stock.optString("left_cnt"))
                        .put("percent", stock == null ? "1" : stock.optString("percent")));
            }
            // each sale with the seconds its countdown counts
            JSONArray topics = new JSONArray();
            JSONArray stored = r.store.all("flash_topics");
            for (int i = 0; i < stored.length(); i++) {
                JSONObject sale = stored.getJSONObject(i);
                topics.put(new JSONObject(sale.toString()).put("last_time", countdown(sale)));
            }
            products = r.store.picked(products, r.params, "menu1_id", "menu2_id", "item_id", "effect_id", "district_id");
            return new JSONObject().put("topic_list", topics)
                    .put("product_list", ApiServer.Store.page(products, index, range))
                    .put("has_more", (index + 1) * range < products.length() ? 1 : 0);
        });

        // flash-sale "remind me": op_type 0 stores the user's reminder for the product, 1 removes it
        api.route("/Topic/UserFollowTopicProduct", r -> {
            JSONArray follows = r.store.all("seckill_follows");
            for (int i = follows.length() - 1; i >= 0; i--) {
                JSONObject follow = follows.getJSONObject(i);
                if (follow.optString("uid").equals(r.params.get("uid")) && follow.optString("pid").equals(r.params.get("pid"))
                        && follow.optString("topic_id").equals(r.params.get("topic_id"))) {
                    follows.remove(i);
                }
            }
            if ("0".equals(r.params.get("op_type"))) {
                r.store.add("seckill_follows", null, new JSONObject().put("uid", r.params.get("uid"))
                        .put("pid", r.params.get("pid")).put("topic_id", r.params.get("topic_id"))
                        .put("follow_date", r.params.get("follow_date")));
            }
            return null;
        });

        // a product comment ("short comment"): the comment, its author and the product it is about
        api.route("/posts/GetShortPostsInfo", r -> {
            JSONObject comment = r.store.get("product_comments", "product_comment_id", r.params.get("product_comment_id"));
            JSONObject answer = new JSONObject(comment.toString())
                    .put("user_info", r.store.author(comment.optString("uid")))
                    .put("product_new", r.store.find("products", "pid", comment.optString("pid")))
                    .put("replyList", r.store.where("product_comment_replies", "product_comment_id", comment.optString("product_comment_id")))
                    .put("has_more", "0");
            return answer;
        });

        // group buys: the groups still open (fewer joined than members), each with its product and its group ("tuan":
        // group price, members, places left), of the products of the project, district, price and sort picked, page by page
        api.route("/tuan/list", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            String[] ids = {"menu1_id", "menu2_id", "item_id", "effect_id", "district_id"};
            JSONArray open = new JSONArray();
            JSONArray tuans = r.store.all("tuans");
            for (int i = 0; i < tuans.length(); i++) {
                JSONObject tuan = tuans.getJSONObject(i);
                JSONObject product = r.store.find("products", "pid", tuan.optString("pid"));
                if (product != null && tuan.optInt("joined_cnt") < tuan.optInt("member_cnt")) {
                    JSONObject row = new JSONObject().putOpt("distance", product.opt("distance"));
                    for (String field : ids) {
                        row.putOpt(field, product.opt(field));
                    }
                    open.put(row
                            .put("pid", product.optString("pid"))
                            .put("title", product.optString("title"))
                            .put("hospital_id", product.optInt("hospital_id"))
                            .put("hospital_name", product.optString("hospital_name"))
                            .put("price", tuan.optString("tuan_price"))
                            .put("price_online", product.optInt("price_online"))
                            .put("price_origin", product.optInt("price_origin"))
                            .put("order_cnt", product.optInt("order_cnt"))
                            .put("product_type", product.optString("product_type", "1"))
                            .put("on_sale_yn", 1)
                            .put("img_cover", "")
                            .put("tuan", new JSONObject()
                                    .put("pid", product.optString("pid"))
                                    .put("product_tuan_id", tuan.optString("tuan_id"))
                                    .put("product_tuan_price", tuan.optString("tuan_price"))
                                    .put("tuan_product_cnt", tuan.optString("member_cnt"))
                                    .put("tuan_surplus_num", String.valueOf(tuan.optInt("member_cnt") - tuan.optInt("joined_cnt")))
                                    .put("tuan_app_status", "1")));
                }
            }
            open = r.store.picked(open, r.params, ids);
            return new JSONObject().put("list", ApiServer.Store.page(open, index, range))
                    .put("has_more", (index + 1) * range < open.length() ? 1 : 0)
                    .put("banner", new JSONArray());
        });

        // order confirm: the product's order sheet for the signed-in user (deposit now, the rest at the clinic: the price
        // less the deposit, with the balance red packets the user holds for the product's clinic); joining a group
        // (tuan_id) that is full is refused
        api.route("/payment/SubmitOrder", r -> {
            JSONObject product = r.store.get("products", "pid", r.params.get("pid"));
            String tuanId = r.params.get("tuan_id");
            if (tuanId != null && !tuanId.isEmpty() && !"0".equals(tuanId)) {
                JSONObject tuan = r.store.get("tuans", "tuan_id", tuanId);
                if (tuan.optInt("joined_cnt") >= tuan.optInt("member_cnt")) {
                    throw new ApiServer.ApiError(1003, "This group is already full");
                }
            }
            JSONObject user = r.store.find("users", "uid", r.params.get("uid"));
            int amount = Math.max(1, r.intParam("amount", 1));
            int deposit = Integer.parseInt(product.optString("price_deposit", "0")) * amount;
            int online = Integer.parseInt(product.optString("price_online", "0")) * amount;
            String rest = String.valueOf(online - deposit);
            return new JSONObject(product.toString())
                    .put("amount", String.valueOf(amount))
                    .put("maxNums", 10)
                    .put("product_type", product.optString("product_type", "1"))
                    .put("final_deposit", String.valueOf(deposit))
                    .put("topay", String.valueOf(deposit))
                    .put("finalTopay", rest)
                    .put("tw_final_deposit", String.valueOf(deposit))
                    .put("tw_finalTopay", rest)
                    .put("all_price", String.valueOf(online))
                    .put("productOnline", product.optString("price_online"))
                    .put("deposit", product.optString("price_deposit", "0"))
                    .put("depositTotal", String.valueOf(deposit))
                    .put("no_xy_deposit", String.valueOf(deposit))
                    .put("maxAmount", "10")
                    .put("couponMoney", "0")
                    .put("balanceRedCutPrice", "0")
                    .put("balancePayRedCount", String.valueOf(MallEndpoints.balanceRedPackets(r.store, r.params.get("uid"),
                            product.optString("hospital_id"))))
                    .put("insuranceCouponPrice", "0")
                    .put("bind_vip_price", "0")
                    .put("bind_vip_free_price", "0")
                    .put("can_use_xy", "0")
                    .put("is_use_xy", "0")
                    .put("xy_money", "0")
                    .put("xy_money_exchange", "0")
                    .put("vipFirstOrderFreePrice", "0")
                    .put("insuranceYn", "0")
                    .put("user", user == null ? new JSONObject() : new JSONObject()
                            .put("uid", user.optString("uid"))
                            .put("login_mobile", user.optString("login_mobile")));
        });

        // order save: a new unpaid order of the signed-in user for the product; its id goes to the pay screen, with the
        // rest to pay at the clinic
        api.route("/SaveOrder", r -> {
            JSONObject product = r.store.get("products", "pid", r.params.get("pid"));
            int amount = Math.max(1, r.intParam("amount", 1));
            String price = String.valueOf(Integer.parseInt(product.optString("price_online", "0")) * amount);
            JSONObject order = r.store.add("orders", "order_id", new JSONObject()
                    .put("uid", r.params.get("uid"))
                    .put("type", "1")
                    .put("pid", product.optString("pid"))
                    .put("title", product.optString("title"))
                    .put("hospital_id", product.optString("hospital_id"))
                    .put("hospital_name", product.optString("hospital_name"))
                    .put("str_status", "To pay")
                    .put("amount", String.valueOf(amount))
                    .put("price_online", product.optString("price_online"))
                    .put("price_deposit", String.valueOf(Integer.parseInt(product.optString("price_deposit", "0")) * amount))
                    .put("product_online", price)
                    .put("price_origin2", String.valueOf(Integer.parseInt(product.optString("price_origin", "0")) * amount))
                    .put("status", "1")
                    .put("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            return new JSONObject().put("id", order.optString("order_id"))
                    .put("finalTopay", String.valueOf(Integer.parseInt(price) - Integer.parseInt(order.optString("price_deposit"))));
        });

        // binding a phone to the order's user: is the number another user's, the code for it (a code still stored for
        // the number is sent again), and the bind itself, which checks the code and stores the number on the user
        api.route("/users/checkMobile", r -> new JSONObject()
                .put("checkMobile", r.store.find("users", "login_mobile", r.params.get("login_mobile")) != null ? "1" : "0"));
        api.route("/OrderMobileCode", r -> {
            String mobile = r.params.get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                throw new ApiServer.ApiError(101, "Enter a mobile number");
            }
            JSONObject code = r.store.find("codes", "mobile", mobile);
            if (code == null) {
                code = r.store.add("codes", "code_id", new JSONObject().put("mobile", mobile)
                        .put("code", String.format("%06d", new java.util.Random().nextInt(1000000))));
            }
            return new JSONObject().put("code_id", code.optString("code_id"));
        });
        api.route("/NewMobileChange", r -> {
            String mobile = r.params.get("mobile");
            JSONObject code = r.store.find("codes", "mobile", mobile);
            if (code == null || !code.optString("code").equals(r.params.get("code"))) {
                throw new ApiServer.ApiError(106, "Wrong verification code");
            }
            r.store.get("users", "uid", r.params.get("uid")).put("login_mobile", mobile);
            return new JSONObject();
        });

        // pay screen: the stored order of the signed-in user, with what is left to pay
        api.route("/payment/getorderinfo", r -> {
            JSONObject order = r.store.get("orders", "order_id", r.params.get("order_id"));
            if (!order.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no such order");
            }
            return new JSONObject(order.toString())
                    .put("need_pay", order.optString("price_deposit"))
                    .put("pay_status", order.optString("status"));
        });

        // follows and fans of a user (home_uid): flag 2 the users who follow them, else the users they follow; each one's
        // intro also as summary (the rows of the screen that sends to a followed user read it)
        api.route("/listfollowuser", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            String home = r.params.get("home_uid");
            boolean fans = "2".equals(r.params.get("flag"));
            JSONArray links = r.store.where("follows", fans ? "follow_uid" : "uid", home);
            JSONArray users = new JSONArray();
            JSONArray page = ApiServer.Store.page(links, index, range);
            for (int i = 0; i < page.length(); i++) {
                String uid = page.getJSONObject(i).optString(fans ? "uid" : "follow_uid");
                JSONObject user = r.store.find("users", "uid", uid);
                if (user != null) {
                    users.put(new JSONObject()
                            .put("uid", uid)
                            .put("user_name", user.has("user_name") ? user.optString("user_name") : user.optString("nickname"))
                            .put("avatar", new JSONObject().put("u", user.optString("avatar")))
                            .put("intro", user.optString("intro")).put("summary", user.optString("intro"))
                            .put("gender", user.optString("gender")).put("level", user.optString("level"))
                            .put("certified_type", user.optString("certified_type", "0"))
                            .put("certified_id", user.optString("certified_id"))
                            .put("province_name", user.optString("province_name")).put("city_name", user.optString("city_name"))
                            .put("fans_count", String.valueOf(r.store.where("follows", "follow_uid", uid).length()))
                            .put("follow", r.store.following(r.params.get("uid"), uid) ? "1" : "0")
                            .put("hx_id", user.optString("hx_id")).put("send_msg_yn", user.has("hx_id") ? "1" : "0"));
                }
            }
            return new JSONObject().put("user_info", users).put("total", String.valueOf(links.length()))
                    .put("has_more", (index + 1) * range < links.length() ? 1 : 0);
        });

        // following (flag 1) or unfollowing (flag 2) a user (fid): stored in follows
        api.route("/userfollowuser", r -> {
            String fid = r.store.get("users", "uid", r.params.get("fid")).optString("uid");
            String uid = r.params.get("uid");
            JSONArray links = r.store.all("follows");
            for (int i = links.length() - 1; i >= 0; i--) {
                if (links.getJSONObject(i).optString("uid").equals(uid) && links.getJSONObject(i).optString("follow_uid").equals(fid)) {
                    links.remove(i);
                }
            }
            if ("1".equals(r.params.get("flag"))) {
                r.store.add("follows", null, new JSONObject().put("uid", uid).put("follow_uid", fid));
            }
            return new JSONObject().put("error", "0");
        });

        // a user's profile page (fuid): the stored user with their follow, fan, post and diary counts, their interests
        // and circles, whether the signed-in user (login_uid) follows them, and whether one can message them (a chat id)
        api.route("/Users/user", r -> {
            String uid = r.params.get("fuid");
            JSONObject user = r.store.get("users", "uid", uid);
            JSONObject info = new JSONObject()
                    .put("uid", uid)
                    .put("name", user.has("user_name") ? user.optString("user_name") : user.optString("nickname"))
                    .put("intro", user.optString("intro"))
                    .put("gender", user.optString("gender"))
                    .put("level", user.optInt("level", 1)).put("daren_level", user.optString("daren_level"))
                    .put("certified_type", user.optString("certified_type", "0"))
                    .put("avatar", new JSONObject().put("u", user.optString("avatar")))
                    .put("live_yn", "0")
                    .put("hx_id", user.optString("hx_id"))
                    .put("send_msg_yn", user.has("hx_id") ? "1" : "0").put("notice", "")
                    .put("follow", r.store.following(r.params.getOrDefault("login_uid", ""), uid) ? "1" : "0")
                    .put("item", interests(r.store, user))
                    .put("team", circles(r.store, uid))
                    .put("age", user.optString("age"))
                    .put("province_name", user.optString("province_name"))
                    .put("city_name", user.optString("city_name"))
                    .put("xy_money", user.optString("xymoney"))
                    .put("type_total", new JSONObject()
                            .put("follow_total", String.valueOf(r.store.where("follows", "uid", uid).length()))
                            .put("fans_total", String.valueOf(r.store.where("follows", "follow_uid", uid).length()))
                            .put("pub_post_total", String.valueOf(r.store.where("posts", "uid", uid).length()))
                            .put("pub_beauty_total", String.valueOf(r.store.where("diaries", "uid", uid).length())));
            return new JSONObject().put("user_info", info)
                    .put("preson_card_show_yn", 0)
                    .put("grouplist_total", String.valueOf(r.store.where("diaries", "uid", uid).length()))
                    .put("postlist_total", String.valueOf(r.store.where("posts", "uid", uid).length()));
        });

        // my collections, products tab: the products the signed-in user follows (product_follows), from "begin"
        api.route("/GetFollowProduct", r -> {
            int begin = r.intParam("begin", 0);
            int range = r.intParam("range", 20);
            JSONArray follows = r.store.where("product_follows", "uid", r.params.get("uid"));
            JSONArray list = new JSONArray();
            for (int i = begin; i < follows.length() && i < begin + range; i++) {
                JSONObject product = r.store.find("products", "pid", follows.getJSONObject(i).optString("pid"));
                if (product != null) {
                    list.put(new JSONObject()
                            .put("pid", product.optInt("pid"))
                            .put("title", product.optString("title"))
                            .put("hospital_id", product.optInt("hospital_id"))
                            .put("hospital_name", product.optString("hospital_name"))
                            .put("city_name", product.optString("city_name"))
                            .put("price_online", product.optString("price_online"))
                            .put("price_origin", product.optString("price_origin"))
                            .put("price_deposit", product.optString("price_deposit"))
                            .put("order_cnt", product.optString("order_cnt"))
                            .put("product_type", product.optString("product_type", "1"))
                            .put("img_cover", ""));
                }
            }
            return new JSONObject().put("product_list", list).put("has_more", begin + range < follows.length() ? 1 : 0);
        });

        // a diary of the signed-in user, for editing it: project, clinic, doctor, day, its order (order_name; a diary
        // without one may still be linked to one: change_relation_yn "1") and its before pictures; or, asked with an
        // order_id alone, a new diary of the user's order (a shop order, or a recovery calendar's with its surgery day):
        // the order's project, clinic, doctor and day; asked with neither, nothing to fill in (an empty list)
        api.route("/Recover/GetGroup", r -> {
            if (!r.params.containsKey("group_id") && !r.params.containsKey("order_id")) {
                return new JSONArray();
            }
            if (!r.params.containsKey("group_id")) {
                JSONObject order = r.store.find("orders", "order_id", r.params.get("order_id"));
                JSONObject care = order != null ? null
                        : ChannelEndpoints.careOrder(r.store, r.store.get("care_orders", "order_id", r.params.get("order_id")));
                JSONObject of = order != null ? order : care;
                if (!of.optString("uid").equals(r.params.get("uid"))) {
                    throw new ApiServer.ApiError(1003, "no such order");
                }
                JSONObject product = order == null ? null : r.store.find("products", "pid", order.optString("pid"));
                JSONObject item = product == null ? null : r.store.find("project_items", "item_id", product.optString("item_id"));
                JSONObject doctor = order == null ? null : r.store.find("doctors", "doctor_id", order.optString("doctor_id"));
                JSONArray items = new JSONArray();
                if (item != null || care != null) {
                    items.put(new JSONObject().put("item_id", of == care ? care.optString("item_id") : item.optString("item_id"))
                            .put("name", of == care ? care.optString("item_name") : item.optString("name")));
                }
                return new JSONObject()
                        .put("hospital_id", of.optString("hospital_id"))
                        .put("hospital_name", of.optString("hospital_name"))
                        .put("doctor_id", doctor == null ? "" : doctor.optString("doctor_id"))
                        .put("doctor_name", doctor == null ? "" : doctor.optString("name_cn"))
                        .put("day", of == care ? care.optString("use_date") : order.optString("create_date").split(" ")[0])
                        .put("order_id", of.optString("order_id"))
                        .put("order_name", of == care ? care.optString("product_name") : order.optString("title"))
                        .put("change_relation_yn", "0")
                        .put("item", items)
                        .put("imgs", new JSONArray());
            }
            JSONObject diary = r.store.get("diaries", "group_id", r.params.get("group_id"));
            if (!diary.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no such diary");
            }
            JSONObject hospital = diary.optJSONObject("hospital_info");
            JSONObject doctor = diary.optJSONObject("doctor_info");
            String orderId = diary.optString("order_id");
            JSONObject order = r.store.find("orders", "order_id", orderId);
            JSONObject care = r.store.find("care_orders", "order_id", orderId);
            // its projects as stored (items), else the one it is named after
            JSONArray stored = diary.optJSONArray("items");
            JSONArray items = new JSONArray();
            for (int i = 0; stored != null && i < stored.length(); i++) {
                items.put(new JSONObject().put("item_id", stored.getJSONObject(i).optString("item_id"))
                        .put("name", stored.getJSONObject(i).optString("item_name")));
            }
            if (items.length() == 0 && !diary.optString("item_name").isEmpty()) {
                items.put(new JSONObject().put("item_id", diary.optString("item_id")).put("name", diary.optString("item_name")));
            }
            return new JSONObject()
                    .put("group_id", diary.optString("group_id"))
                    .put("hospital_id", hospital == null ? "" : hospital.optString("hospital_id"))
                    .put("hospital_name", hospital == null ? "" : hospital.optString("hospital_name"))
                    .put("doctor_id", doctor == null ? "" : doctor.optString("doctor_id"))
                    .put("doctor_name", doctor == null ? "" : doctor.optString("doctor_name"))
                    .put("day", diary.optString("day"))
                    .put("order_id", orderId)
                    .put("order_name", order != null ? order.optString("title") : care != null ? care.optString("product_name") : "")
                    .put("change_relation_yn", orderId.isEmpty() || "0".equals(orderId) ? "1" : "0")
                    .put("item", items)
                    .put("imgs", diary.has("imgs") ? diary.getJSONArray("imgs") : new JSONArray());
        });

        // user centre (tab 4): the user's card from the stored user (with its Q&A access, as the sign-in answer has it),
        // with counts taken from the store, her orders with a recovery calendar as the nursing list has them (is_confirm
        // "1" or "0", as the user centre reads it) and the service's feedback entry
        api.route("/users/GetUserIndex", r -> {
            String uid = r.params.get("uid");
            JSONObject user = r.store.get("users", "uid", uid);
            JSONArray orders = r.store.where("care_orders", "uid", uid);
            JSONArray care = new JSONArray();
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = ChannelEndpoints.careOrder(r.store, orders.getJSONObject(i));
                care.put(order.put("is_confirm", order.optBoolean("is_confirm") ? "1" : "0"));
            }
            JSONObject avatar = user.optJSONObject("avatar");
            JSONObject typeTotal = new JSONObject()
                    .put("follow_total", String.valueOf(r.store.where("follows", "uid", uid).length()))
                    .put("fans_total", String.valueOf(r.store.where("follows", "follow_uid", uid).length()))
                    .put("pub_post_total", String.valueOf(r.store.where("posts", "uid", uid).length()))
                    .put("pub_beauty_total", String.valueOf(r.store.where("diaries", "uid", uid).length()))
                    .put("qa_cnt", String.valueOf(r.store.where("questions", "uid", uid).length()
                            + r.store.where("answers", "uid", uid).length()));
            return new JSONObject()
                    .put("uid", uid)
                    .put("user_name", user.has("user_name") ? user.optString("user_name") : user.optString("nickname"))
                    .put("avatar", avatar != null ? avatar : new JSONObject().put("u", user.optString("avatar")))
                    .put("gender", user.optString("gender"))
                    .put("level", user.optString("level", "1"))
                    .put("certified_type", user.optString("certified_type", "0"))
                    .put("login_mobile", user.optString("login_mobile"))
                    .put("countrycode", user.optString("countrycode"))
                    .put("question_access_read", user.optString("question_access_read"))
                    .put("question_access_write", user.optString("question_access_write"))
                    .put("photo_cnt", String.valueOf(ContentEndpoints.photoCount(ContentEndpoints.album(r.store, uid))))
                    .put("vip_info", vipInfo(r.store, uid))
                    .put("type_total", typeTotal)
                    .put("item_list", care)
                    .put("order_count", String.valueOf(care.length()))
                    .put("feedbackInfo", r.store.get("service", "app", "soyoung").optJSONObject("feedback_info"));
        });

        // messages: the signed-in user's conversations (messages whose to_uid is the user), newest first as stored; a
        // clinic's list asks for those of one stored reply state (reply_type, "0" all) and of one account it answers for
        // (select_uid, a conversation's real host_uid, "0" all), and gets the states and accounts to choose from
        api.route("/message/listmessage", r -> {
            JSONArray all = r.store.where("messages", "to_uid", r.params.get("uid"));
            String reply = r.params.getOrDefault("reply_type", "0");
            String host = r.params.getOrDefault("select_uid", "0");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject real = all.getJSONObject(i).optJSONObject("real");
                if (("0".equals(reply) || reply.equals(all.getJSONObject(i).optString("reply_type")))
                        && ("0".equals(host) || real != null && host.equals(real.optString("host_uid")))) {
                    mine.put(all.getJSONObject(i));
                }
            }
            int num = r.intParam("num", 20);
            int unread = 0;
            for (int i = 0; i < mine.length(); i++) {
                unread += mine.getJSONObject(i).optInt("msg_cnt");
            }
            return filters(r, all)
                    .put("list", ApiServer.Store.page(mine, 0, num))
                    .put("total_msg", mine.length())
                    .put("unread_msg", unread);
        });

        // the signed-in user's unread counts: messages, notices by flag ("" notices, 1 replies, 2 likes, 3 fans), unpaid
        // orders (status 1)
        api.route("/unread", r -> {
            String uid = r.params.get("uid");
            int messages = 0;
            JSONArray mine = r.store.where("messages", "to_uid", uid);
            for (int i = 0; i < mine.length(); i++) {
                messages += mine.getJSONObject(i).optInt("msg_cnt");
            }
            int[] unread = new int[4];
            JSONArray notices = r.store.where("notices", "to_uid", uid);
            for (int i = 0; i < notices.length(); i++) {
                String flag = notices.getJSONObject(i).optString("flag");
                if (flag.matches("[123]?") && !"1".equals(notices.getJSONObject(i).optString("read_yn"))) {
                    unread[flag.isEmpty() ? 0 : Integer.parseInt(flag)]++;
                }
            }
            int unpaid = 0;
            JSONArray orders = r.store.where("orders", "uid", uid);
            for (int i = 0; i < orders.length(); i++) {
                unpaid += "1".equals(orders.getJSONObject(i).optString("status")) ? 1 : 0;
            }
            return new JSONObject().put("unread_msg", String.valueOf(messages)).put("unread_notice", String.valueOf(unread[0]))
                    .put("unread_reply", String.valueOf(unread[1])).put("unread_ding", String.valueOf(unread[2]))
                    .put("unread_fans", String.valueOf(unread[3])).put("unpaid_order", String.valueOf(unpaid));
        });

        // after a chat: the signed-in user's conversations changed since time_min, as the messages tab reads them
        api.route("/message/listmessageaftertime", r -> {
            JSONArray mine = r.store.where("messages", "to_uid", r.params.get("uid"));
            String time = r.params.getOrDefault("time_min", "");
            double since = time.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(time) : 0;
            JSONArray list = new JSONArray();
            int unread = 0;
            for (int i = 0; i < mine.length(); i++) {
                unread += mine.getJSONObject(i).optInt("msg_cnt");
                if (mine.getJSONObject(i).optDouble("inverse_date", 0) > since) {
                    list.put(mine.getJSONObject(i));
                }
            }
            return filters(r, mine).put("list", list).put("total_msg", mine.length()).put("unread_msg", unread);
        });

        // deleting a conversation: the signed-in user's messages from that user (fid)
        api.route("/message/delmsg", r -> {
            JSONArray messages = r.store.all("messages");
            int removed = 0;
            for (int i = messages.length() - 1; i >= 0; i--) {
                JSONObject message = messages.getJSONObject(i);
                if (message.optString("to_uid").equals(r.params.get("uid")) && message.optString("uid").equals(r.params.get("fid"))) {
                    messages.remove(i);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new ApiServer.ApiError(1003, "no messages from " + r.params.get("fid"));
            }
            return new JSONObject();
        });

        // a notice read, from the notice list (notice_id) or its push (notice_id, push/getnoitce)
        ApiServer.Handler noticeRead = r -> {
            String id = r.params.getOrDefault("notice_id", "");
            if (r.store.find("notices", "notice_id", id) == null && id.matches("[cf]\\d+")) {
                return new JSONObject(); // a comment's or a fan's notice, which reads as read already
            }
            JSONObject notice = r.store.get("notices", "notice_id", id);
            if (!notice.optString("to_uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no notices with notice_id " + r.params.get("notice_id"));
            }
            notice.put("read_yn", "1");
            return new JSONObject();
        };
        api.route("/message/updatenotice", noticeRead);
        api.route("/push/getnoitce", noticeRead);
    }

    /**
     * What a clinic's message list filters by: the stored reply states (message_reply_types) and the accounts that the
     * conversations came to (their real host_uid), each with check_yn for the one asked; the signed-in account's name
     * and service status.
     */
    private static JSONObject filters(ApiServer.Request r, JSONArray conversations) throws org.json.JSONException {
        JSONArray replies = new JSONArray();
        JSONArray types = r.store.all("message_reply_types");
        for (int i = 0; i < types.length(); i++) {
            String type = types.getJSONObject(i).optString("reply_type");
            replies.put(new JSONObject(types.getJSONObject(i).toString())
                    .put("check_yn", type.equals(r.params.getOrDefault("reply_type", "0")) ? "1" : "0"));
        }
        JSONArray hosts = new JSONArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = 0; i < conversations.length(); i++) {
            JSONObject real = conversations.getJSONObject(i).optJSONObject("real");
            if (real != null && seen.add(real.optString("host_uid"))) {
                hosts.put(new JSONObject().put("select_uid", real.optString("host_uid")).put("user_name", real.optString("user_name"))
                        .put("check_yn", real.optString("host_uid").equals(r.params.get("select_uid")) ? "1" : "0"));
            }
        }
        String uid = r.params.getOrDefault("uid", "");
        JSONObject me = r.store.find("users", "uid", uid);
        return new JSONObject().put("reply_list", replies).put("uid_list", hosts)
                .put("login_name", r.store.author(uid).optString("user_name"))
                .put("kefu_status", me == null ? "0" : me.optString("kefu_status", "0"));
    }

    /** The cash back of the signed-in user's diary group_id; an error for a diary that is not theirs or has none. */
    private static JSONObject cashInfo(ApiServer.Request r) throws ApiServer.ApiError, org.json.JSONException {
        JSONObject diary = r.store.get("diaries", "group_id", r.params.get("group_id"));
        JSONObject cash = diary.optJSONObject("cash_info");
        if (cash == null || !diary.optString("uid").equals(r.user().getString("uid"))) {
            throw new ApiServer.ApiError(1003, "no cash back for diary " + r.params.get("group_id"));
        }
        return cash;
    }

    /** The user's black card as the me tab's card reads it: a member's own stored vip_info, else the card's offer. */
    private static JSONObject vipInfo(ApiServer.Store store, String uid) throws org.json.JSONException {
        JSONObject member = store.find("vip_members", "uid", uid);
        JSONObject card = member != null ? member : store.find("vip_cards", "kind", "normal");
        JSONObject stored = card == null ? null : card.optJSONObject("vip_info");
        return new JSONObject(stored == null ? "{}" : stored.toString()).put("is_vip", member == null ? "0" : member.optString("is_vip", "0"));
    }

    /** An answer with its author and its question, as the Q&A lists read a row. */
    private static JSONObject qaRow(ApiServer.Request r, JSONObject answer, JSONObject question) throws org.json.JSONException {
        return new JSONObject()
                .put("answer_info", new JSONObject(answer.toString()).put("user", r.store.author(answer.optString("uid"))))
                .put("question_info", new JSONObject().put("question_id", question.optString("question_id"))
                        .put("question_content", question.optString("question_content")).put("tags", new JSONArray()));
    }

    /** The interests (stored interest items) that the user picked (item_ids). */
    static JSONArray interests(ApiServer.Store store, JSONObject user) throws org.json.JSONException {
        JSONArray picked = new JSONArray();
        for (String id : user.optString("item_ids").split(",")) {
            JSONObject item = id.isEmpty() ? null : store.find("interest_items", "item_id", id);
            if (item != null) {
                picked.put(item);
            }
        }
        return picked;
    }

    /** The circles (stored zones) that the user joined (zone_members), as the profile lists them. */
    static JSONArray circles(ApiServer.Store store, String uid) throws org.json.JSONException {
        JSONArray joined = new JSONArray();
        JSONArray links = store.where("zone_members", "uid", uid);
        for (int i = 0; i < links.length(); i++) {
            JSONObject zone = store.find("zones", "tag_id", links.getJSONObject(i).optString("tag_id"));
            if (zone != null) {
                joined.put(new JSONObject().put("tag_id", zone.optString("tag_id")).put("name", zone.optString("name"))
                        .put("team_name", zone.optString("name")).put("logo", zone.optString("logo"))
                        .put("type", zone.optString("team_type")));
            }
        }
        return joined;
    }

    /** A topic's posts as its page counts them: its links in topic_posts whose post is stored. */
    private static String topicPostCount(ApiServer.Request r, String themeId) throws org.json.JSONException {
        JSONArray links = r.store.where("topic_posts", "theme_id", themeId);
        int posts = 0;
        for (int k = 0; k < links.length(); k++) {
            posts += r.store.find("posts", "post_id", links.getJSONObject(k).optString("post_id")) != null ? 1 : 0;
        }
        return String.valueOf(posts);
    }

    private static boolean isFollowingTopic(ApiServer.Request r, String uid, String themeId) throws org.json.JSONException {
        JSONArray follows = r.store.where("topic_follows", "uid", uid);
        for (int i = 0; i < follows.length(); i++) {
            if (themeId.equals(follows.getJSONObject(i).optString("theme_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A product comment as a discover feed row: type 7 (short comment), its id, text and author. */
    private static JSONObject commentRow(ApiServer.Request r, JSONObject comment) throws org.json.JSONException {
        JSONObject data = new JSONObject()
                .put("id", comment.optString("product_comment_id"))
                .put("title", comment.optString("content"))
                .put("pid", comment.optString("pid"))
                .put("up_cnt", comment.optString("like_cnt"))
                .put("user", r.store.author(comment.optString("uid")));
        return new JSONObject().put("type", "7").put("ext", "").put("data", data);
    }

    /**
     * The comments tab's notices that the stored comments make: each comment another user wrote on one of the user's
     * posts (type 3: the comment, under the post it is on), newest first.
     */
    private static JSONArray commentNotices(ApiServer.Store store, String uid) throws org.json.JSONException {
        JSONArray list = new JSONArray();
        JSONArray comments = store.all("comments");
        for (int i = comments.length() - 1; uid != null && i >= 0; i--) {
            JSONObject comment = comments.getJSONObject(i);
            JSONObject post = store.find("posts", "post_id", comment.optString("post_id"));
            JSONObject owner = post == null ? null : post.optJSONObject("user");
            if (owner == null || !uid.equals(owner.optString("uid")) || uid.equals(comment.optString("uid"))) {
                continue;
            }
            JSONObject writer = store.author(comment.optString("uid"));
            JSONObject stored = store.find("users", "uid", comment.optString("uid"));
            list.put(new JSONObject().put("notice_id", "c" + comment.optString("comment_id")).put("type", "3").put("read_yn", "1")
                    .put("comment_id", comment.optString("comment_id")).put("uid", writer.optString("uid"))
                    .put("user_name", writer.optString("user_name")).put("avatar", writer.getJSONObject("avatar").optString("u"))
                    .put("certified_type", writer.optString("certified_type"))
                    .put("certified_id", stored == null ? "" : stored.optString("certified_id"))
                    .put("reply_content", comment.optString("content")).put("reply_img", new JSONArray())
                    .put("trans_time", shortDate(comment.optString("create_date")))
                    .put("post_id", post.optString("post_id")).put("post_title", post.optString("title"))
                    .put("post_img", "")
                    .put("summary", post.optString("summary").isEmpty() ? post.optString("title") : post.optString("summary"))
                    .put("post_user_info", new JSONObject().put("post_uid", uid).put("post_uid_name", owner.optString("user_name"))
                            .put("post_uid_avatar", "")));
        }
        return list;
    }

    /** The fans tab's notices that the stored follows make: each user who follows the user (type 6, her profile). */
    private static JSONArray fanNotices(ApiServer.Store store, String uid) throws org.json.JSONException {
        JSONArray list = new JSONArray();
        JSONArray links = uid == null ? new JSONArray() : store.where("follows", "follow_uid", uid);
        for (int i = links.length() - 1; i >= 0; i--) {
            JSONObject link = links.getJSONObject(i);
            JSONObject stored = store.find("users", "uid", link.optString("uid"));
            if (stored == null) {
                continue;
            }
            JSONObject fan = store.author(link.optString("uid"));
            list.put(new JSONObject().put("notice_id", "f" + link.optString("uid")).put("type", "6").put("read_yn", "1")
                    .put("uid", fan.optString("uid")).put("user_name", fan.optString("user_name"))
                    .put("avatar", fan.getJSONObject("avatar").optString("u")).put("certified_type", fan.optString("certified_type"))
                    .put("certified_id", stored.optString("certified_id")).put("sign", "followed you")
                    .put("trans_time", shortDate(link.optString("create_date"))));
        }
        return list;
    }

    /** A flash sale's countdown in seconds: until its start when it has not started (type 2), until its end while it runs. */
    private static int countdown(JSONObject sale) {
        String type = sale.optString("type");
        return secondsUntil("2".equals(type) ? sale.optString("start_date")
                : "1".equals(type) ? sale.optString("end_date") : "");
    }

    /** The whole seconds from now until a stored time ("yyyy-MM-dd HH:mm:ss", the device's zone); 0 when it is past or none. */
    private static int secondsUntil(String time) {
        try {
            long left = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis();
            return (int) Math.max(0, Math.min(Integer.MAX_VALUE, left / 1000));
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * A product of a flash sale with its state there (status) as the reminders' rows read it: 3 not started, 1 on sale
     * with its stock left and share sold, 2 sold out, 4 ended.
     */
    private static JSONObject saleState(JSONObject sale, JSONObject product) throws org.json.JSONException {
        JSONObject stock = null;
        JSONArray stocks = sale.optJSONArray("stock");
        for (int j = 0; stocks != null && j < stocks.length(); j++) {
            stock = product.optString("pid").equals(stocks.getJSONObject(j).optString("pid")) ? stocks.getJSONObject(j) : stock;
        }
        String left = stock == null ? "0" : stock.optString("left_cnt");
        String status = secondsUntil(sale.optString("start_date")) > 0 ? "3"
                : !sale.optString("end_date").isEmpty() && secondsUntil(sale.optString("end_date")) == 0 ? "4"
                : "0".equals(left) ? "2" : "1";
        return product.put("status", status).put("left_cnt", left).put("percent", stock == null ? "1" : stock.optString("percent"));
    }

    /** A stored date ("2026-12-09" or "2026-12-09 20:15") as the notice lists show it, without its year. */
    private static String shortDate(String date) {
        return date.length() > 5 && date.charAt(4) == '-' ? date.substring(5) : date;
    }
}
