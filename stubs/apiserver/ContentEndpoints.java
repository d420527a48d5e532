package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of search, posts and comments, Q&A detail, doctors
 * and hospitals, orders, advisor and complaints, chat, sign-in, each answered from the store.
 */
final class ContentEndpoints {

    private ContentEndpoints() {
    }

    static void register(ApiServer api) {
        // search page: the stored hot words of the page type the app asks for; the whole answer is the envelope
        api.route("/search/tag-cloud", r -> new JSONObject()
                .put("hot_word", r.store.where("search_hot_words", "pagetype", r.params.get("pagetype")))
                .put("recommend_item_list", new JSONArray()));

        // search results page: the stored tabs
        api.route("/search/tab", r -> new JSONObject().put("list", r.store.all("search_tabs")));

        // search results, all tab: the stored hospitals and doctors whose name or introduction holds the keyword
        api.route("/search/result-new", r -> {
            String keyword = r.params.get("keyword");
            try {
                // the app sends the keyword URL-encoded inside the form
                keyword = java.net.URLDecoder.decode(keyword == null ? "" : keyword, "UTF-8").toLowerCase();
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                throw new ApiServer.ApiError(1002, "bad parameter keyword");
            }
            JSONArray hospitals = matching(r.store.all("hospitals"), keyword);
            JSONArray doctors = matching(r.store.all("doctors"), keyword);
            return new JSONObject().put("arrOrder", new JSONArray().put("hospital_arr").put("doctor_arr"))
                    .put("hospital_arr", new JSONObject().put("title", "Clinics").put("total", String.valueOf(hospitals.length()))
                            .put("has_more", "0").put("hospital_list", hospitals))
                    .put("doctor_arr", new JSONObject().put("title", "Doctors").put("total", String.valueOf(doctors.length()))
                            .put("has_more", "0").put("doctor_list", doctors))
                    .put("content", r.params.get("keyword")).put("display_summary", "0").put("search_yn", "1");
        });

        // search box suggestions while typing: the stored hot words whose title holds the typed keyword, as word rows
        api.route("/search/suggestion", r -> {
            String keyword = ApiServer.decoded(r.params.get("keyword")).toLowerCase();
            JSONArray rows = new JSONArray();
            JSONArray words = r.store.all("search_hot_words");
            for (int i = 0; i < words.length(); i++) {
                String title = words.getJSONObject(i).optString("title");
                if (!keyword.isEmpty() && title.toLowerCase().contains(keyword)) {
                    rows.put(new JSONObject().put("type", "0").put("title", title).put("search", title));
                }
            }
            return new JSONObject().put("result_list", rows).put("has_more", 0);
        });

        // post page: the stored post with its author, its content blocks and one page of its replies
        api.route("/posts/GetPostInfo", r -> {
            JSONObject post = r.store.get("posts", "post_id", r.params.get("post_id"));
            JSONArray replies = replies(r.store, post.optString("post_id"));
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject child = new JSONObject()
                    .put("post", authored(post))
                    .put("content_new", contentOf(post))
                    .put("reward", post.opt("reward"))
                    .put("comment_yn", post.optString("comment_yn", "0"))
                    .put("dianping_new", new JSONObject())
                    .put("reply", ApiServer.Store.page(replies, index, range));
            return new JSONObject().put("child", child)
                    .put("user", post.optJSONObject("user"))
                    .put("has_more", (index + 1) * range < replies.length() ? 1 : 0);
        });

        // posts shown under a post: the other stored posts as feed rows (type 1: a post), page by page
        api.route("/posts/getRePost", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray others = new JSONArray();
            JSONArray posts = r.store.all("posts");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                if (!post.optString("post_id").equals(r.params.get("post_id"))) {
                    others.put(new JSONObject().put("type", "1").put("ext", "").put("data", new JSONObject()
                            .put("id", post.optString("post_id")).put("title", post.optString("title"))
                            .put("up_cnt", post.optString("up_cnt")).put("is_favor", String.valueOf(post.opt("is_favor")))
                            .put("user", post.optJSONObject("user"))));
                }
            }
            return new JSONObject().put("list", ApiServer.Store.page(others, index, range))
                    .put("has_more", (index + 1) * range < others.length() ? 1 : 0);
        });

        // question page: the stored question and one page of its answers
        api.route("/question/getQuestionInfo", r -> {
            JSONObject question = r.store.get("questions", "question_id", r.params.get("question_id"));
            JSONArray answers = r.store.where("answers", "question_id", question.optString("question_id"));
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray page = ApiServer.Store.page(answers, index, range);
            JSONArray list = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                list.put(withUser(r.store, page.getJSONObject(i)));
            }
            return new JSONObject().put("question_info", withUser(r.store, question)).put("list", list)
                    .put("has_more", (index + 1) * range < answers.length() ? 1 : 0)
                    .put("share_info", new JSONObject());
        });

        // answer page: the stored answer as a post, its question and one page of its replies
        api.route("/posts/GetAnswerInfo", r -> {
            JSONObject answer = r.store.get("answers", "post_id", r.params.get("post_id"));
            JSONObject question = r.store.get("questions", "question_id", answer.optString("question_id"));
            JSONArray replies = replies(r.store, answer.optString("post_id"));
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject child = new JSONObject()
                    .put("post", authored(withUser(r.store, answer)))
                    .put("content_new", contentOf(answer))
                    .put("reward", answer.opt("reward"))
                    .put("dianping_new", new JSONObject())
                    .put("reply", ApiServer.Store.page(replies, index, range));
            return new JSONObject().put("child", child)
                    .put("user", r.store.author(answer.optString("uid")))
                    .put("question_info", withUser(r.store, question))
                    .put("has_more", (index + 1) * range < replies.length() ? 1 : 0);
        });

        // doctor page: the stored doctor and the hospital it works at
        api.route("/doctors/info", r -> {
            JSONObject doctor = r.store.get("doctors", "doctor_id", r.params.get("id"));
            return new JSONObject().put("info", doctor)
                    .put("hospital", r.store.find("hospitals", "hospital_id", doctor.optString("hospital_id")));
        });

        // hospital page: the stored hospital
        api.route("/hospitals/index", r -> new JSONObject()
                .put("hospital_info", r.store.get("hospitals", "hospital_id", r.params.get("hospital_id"))));

        // my orders: the user's stored orders of the asked type ("0": all), "limit" from "begin"
        api.route("/yuyue/getuseryuyueList", r -> {
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            String type = r.params.get("type");
            JSONArray mine = r.store.where("orders", "uid", r.params.get("uid"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < mine.length(); i++) {
                JSONObject order = mine.getJSONObject(i);
                if (type == null || type.isEmpty() || "0".equals(type) || type.equals(order.optString("type"))) {
                    list.put(order);
                }
            }
            return new JSONObject().put("list", ApiServer.Store.page(list, begin / Math.max(limit, 1), limit))
                    .put("hasMore", begin + limit < list.length() ? "1" : "0");
        });

        // order detail: the stored order
        api.route("/Yuyue/getOrderInfo", r -> new JSONObject()
                .put("orderInfo", r.store.get("orders", "order_id", r.params.get("order_id")))
                .put("is_show_tousu", "0").put("tousu_link_title", "").put("tousu_jump_type", ""));

        // feedback: stored as the app sends it
        api.route("/feedback", r -> {
            r.store.add("feedbacks", "feedback_id", new JSONObject(r.params));
            return new JSONObject();
        });

        // chat: the other side (the stored user with that chat id) and the stored messages to or from it
        api.route("/Getinfobyuidnew", r -> {
            // the other side by its chat id, else by its uid (the app's own info asks with other_uid = my_uid)
            JSONObject other = r.params.containsKey("other_hx_id") ? r.store.get("users", "hx_id", r.params.get("other_hx_id"))
                    : r.store.get("users", "uid", r.params.get("other_uid"));
            JSONObject me = r.store.find("users", "uid", r.params.get("my_uid"));
            String otherUid = other.optString("uid");
            JSONArray messages = r.store.all("chat_messages");
            JSONArray list = new JSONArray();
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                if (otherUid.equals(message.optString("fromUid")) || otherUid.equals(message.optString("toUid"))) {
                    list.put(message);
                }
            }
            return new JSONObject().put("other_uid", otherUid).put("other_hx_id", other.optString("hx_id"))
                    .put("other_user_name", other.optString("nickname")).put("avatar", other.optString("avatar"))
                    .put("other_certified_type", other.optString("certified_type", "0"))
                    .put("hx_id", me == null ? r.params.get("hx_id") : me.optString("hx_id"))
                    .put("hx_password", me == null ? "" : me.optString("hx_password")).put("uid", r.params.get("uid"))
                    .put("list", list);
        });

        // complaints: type 1 the user's orders that may get a complaint, type 2 the user's stored complaints
        api.route("/complaints/mycomplaints", r -> {
            String uid = r.params.get("uid");
            JSONArray list = "2".equals(r.params.get("type")) ? r.store.where("complaints", "uid", uid) : complainable(r.store, uid);
            return new JSONObject().put("list", list).put("last_id", "").put("has_new", "0");
        });

        // beauty advisor: the user's stored consultations by year, "range" a page from page "index" (counted from 1)
        api.route("/consult/list", r -> {
            int index = r.intParam("index", 1);
            int range = r.intParam("range", 8);
            JSONArray page = ApiServer.Store.page(r.store.where("consults", "uid", r.params.get("uid")), index - 1, range);
            JSONArray years = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject consult = page.getJSONObject(i);
                JSONObject year = null;
                for (int j = 0; j < years.length(); j++) {
                    if (years.getJSONObject(j).optString("year").equals(consult.optString("year"))) {
                        year = years.getJSONObject(j);
                    }
                }
                if (year == null) {
                    year = new JSONObject().put("year", consult.optString("year")).put("list", new JSONArray());
                    years.put(year);
                }
                year.getJSONArray("list").put(consult);
            }
            int total = r.store.where("consults", "uid", r.params.get("uid")).length();
            return new JSONObject().put("consult_data", years).put("has_more", index * range < total ? "1" : "0");
        });

        // sign-in page: the user's stored sign-in state; signing in counts today once
        api.route("/activity/sign_in_info", r -> signIn(r.store, r.params.get("uid")));
        api.route("/activity/sign_in", r -> {
            JSONObject sign = signIn(r.store, r.params.get("uid"));
            if (sign.optInt("today_signed_in") == 0) {
                sign.put("today_signed_in", 1).put("counter", sign.optInt("counter") + 1);
            }
            // the prize drawn: the stored wheel's prizes in turn, one a sign-in
            JSONArray wheel = sign.optJSONArray("wheel");
            if (wheel != null && wheel.length() > 0) {
                return new JSONObject(sign.toString())
                        .put("prize", wheel.getJSONObject((sign.optInt("counter") - 1) % wheel.length()))
                        .put("signed_in_success", 1);
            }
            return sign;
        });
    }

    /** The items whose name (name_cn) or introduction (intro) holds the keyword, in stored order. */
    private static JSONArray matching(JSONArray items, String keyword) throws org.json.JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < items.length() && !keyword.isEmpty(); i++) {
            JSONObject item = items.getJSONObject(i);
            if ((item.optString("name_cn") + " " + item.optString("intro")).toLowerCase().contains(keyword)) {
                found.put(item);
            }
        }
        return found;
    }

    /** The orders a user may complain about: the user's orders as the complaint list reads them. */
    private static JSONArray complainable(ApiServer.Store store, String uid) throws org.json.JSONException {
        JSONArray orders = store.where("orders", "uid", uid);
        JSONArray list = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            list.put(new JSONObject().put("order_id", order.optString("order_id"))
                    .put("product_title", order.optString("title")).put("hos_name", order.optString("hospital_name"))
                    .put("order_status_name", order.optString("str_status")).put("order_time", order.optString("create_date"))
                    .put("type", 1));
        }
        return list;
    }

    /** The user's sign-in record, a new one (no sign-ins yet) when none is stored. */
    private static JSONObject signIn(ApiServer.Store store, String uid) throws org.json.JSONException {
        JSONObject sign = store.find("sign_ins", "uid", uid);
        if (sign == null) {
            sign = store.add("sign_ins", null, new JSONObject().put("uid", uid).put("counter", 0)
                    .put("today_signed_in", 0).put("wheel", new JSONArray()).put("luck_list", new JSONArray()));
        }
        return sign;
    }

    /** A post or answer with its author's name and avatar beside its own fields, as the post models read them. */
    private static JSONObject authored(JSONObject post) throws org.json.JSONException {
        JSONObject copy = new JSONObject(post.toString());
        JSONObject user = post.optJSONObject("user");
        if (user != null) {
            copy.put("user_name", user.optString("user_name"));
            copy.put("avatar", user.optJSONObject("avatar") == null ? new JSONObject() : user.optJSONObject("avatar"));
            copy.put("certified_type", user.optString("certified_type"));
        }
        return copy;
    }

    private static JSONArray contentOf(JSONObject post) {
        JSONArray content = post.optJSONArray("content_new");
        return content == null ? new JSONArray() : content;
    }

    private static JSONObject withUser(ApiServer.Store store, JSONObject item) throws org.json.JSONException {
        return new JSONObject(item.toString()).put("user", store.author(item.optString("uid")));
    }

    /**
     * The stored comments on a post (those that answer no other comment) as the post page reads its replies: author
     * name and avatar from the stored users, the text as one text part.
     */
    private static JSONArray replies(ApiServer.Store store, String postId) throws org.json.JSONException {
        JSONArray comments = store.where("comments", "post_id", postId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            if (!comment.optString("reply_id").isEmpty()) {
                continue;
            }
            JSONObject user = store.author(comment.optString("uid"));
            out.put(new JSONObject().put("reply_id", comment.optString("comment_id"))
                    .put("post_id", postId).put("uid", comment.optString("uid"))
                    .put("anonymous", comment.optString("anonymous", "0"))
                    .put("create_date", comment.optString("create_date"))
                    .put("user_name", user.optString("user_name")).put("avatar", user.optJSONObject("avatar"))
                    .put("content", new JSONArray().put(new JSONObject().put("ident", "lntext")
                            .put("t", comment.optString("content")))));
        }
        return out;
    }
}
