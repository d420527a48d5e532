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

        // search results, product tab: the stored products whose title or clinic holds the keyword, page by page (from 0)
        api.route("/search/product-new", r -> {
            JSONArray found = new JSONArray();
            JSONArray products = r.store.all("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (holds(r, product.optString("title"), product.optString("hospital_name"))) {
                    found.put(new JSONObject().put("pid", product.optString("pid")).put("title", product.optString("title"))
                            .put("hospital_id", product.optInt("hospital_id")).put("hospital_name", product.optString("hospital_name"))
                            .put("city_name", product.optString("city_name")).put("price_online", product.optInt("price_online"))
                            .put("price_origin", product.optInt("price_origin")).put("price_deposit", product.optInt("price_deposit"))
                            .put("order_cnt", product.optInt("order_cnt")).put("img_cover", ""));
                }
            }
            return results(r, "arr_product", found, 0);
        });

        // search results, diary tab: the stored diaries whose project, author or latest entry holds the keyword
        api.route("/search/diary", r -> {
            JSONArray found = new JSONArray();
            JSONArray diaries = r.store.all("diaries");
            for (int i = 0; i < diaries.length(); i++) {
                JSONObject diary = diaries.getJSONObject(i);
                JSONObject top = diary.optJSONObject("top");
                if (holds(r, diary.optString("item_name"), diary.optString("user_name"), top == null ? "" : top.optString("summary"))) {
                    found.put(diary);
                }
            }
            return results(r, "diary_arr", found, 0);
        });

        // search results, post tab: the stored posts whose title or summary holds the keyword, as feed rows (from page 1)
        api.route("/search/content", r -> {
            JSONArray found = new JSONArray();
            JSONArray posts = r.store.all("posts");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                if (holds(r, post.optString("title"), post.optString("summary"))) {
                    found.put(ApiServer.feedRow(post));
                }
            }
            return results(r, "content_arr", found, 1);
        });

        // search results, clinic and doctor tabs: the stored ones whose name or introduction holds the keyword
        api.route("/search/hospital", r -> results(r, "hospital_list",
                matching(r.store.all("hospitals"), ApiServer.decoded(r.params.get("keyword")).toLowerCase()), 0));
        api.route("/search/doctor", r -> results(r, "doctor_list",
                matching(r.store.all("doctors"), ApiServer.decoded(r.params.get("keyword")).toLowerCase()), 0));

        // search results, encyclopedia tab: the stored projects (item) and encyclopedia products whose name or summary
        // holds the keyword, from page 1
        api.route("/search/wiki", r -> {
            JSONObject answer = new JSONObject();
            for (String[] kind : new String[][]{{"item", "project_items", "1"}, {"product", "wiki_products", "2"}}) {
                JSONArray found = new JSONArray();
                JSONArray items = r.store.all(kind[1]);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (holds(r, item.optString("name"), item.optString("summary"))) {
                        found.put(new JSONObject(item.toString()).put("info_type", kind[2]));
                    }
                }
                answer.put(kind[0], results(r, "list", found, 1));
            }
            return answer;
        });

        // search results, Q&A tab: the stored questions that hold the keyword and have an answer, each with its first
        // answer, from page 1
        api.route("/search/question", r -> {
            JSONArray found = new JSONArray();
            JSONArray questions = r.store.all("questions");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject question = questions.getJSONObject(i);
                JSONObject answer = r.store.find("answers", "question_id", question.optString("question_id"));
                if (answer != null && holds(r, question.optString("question_content"))) {
                    found.put(new JSONObject()
                            .put("question_info", new JSONObject().put("question_id", question.optString("question_id"))
                                    .put("content", question.optString("question_content"))
                                    .put("answer_cnt", String.valueOf(r.store.where("answers", "question_id", question.optString("question_id")).length()))
                                    .put("tags", new JSONArray()))
                            .put("answer_info", new JSONObject().put("post_id", answer.optString("post_id"))
                                    .put("content", answer.optString("content")).put("up_cnt", answer.optString("up_cnt"))
                                    .put("is_favor", answer.optString("is_favor")).put("create_date_str", answer.optString("create_date_str"))
                                    .put("user_name", r.store.author(answer.optString("uid")).optString("user_name"))
                                    .put("imgs", answer.optJSONArray("imgs") == null ? new JSONArray() : answer.optJSONArray("imgs"))));
                }
            }
            return results(r, "list", found, 1);
        });

        // search results, user tab: the stored users whose name holds the keyword, as authors, from page 1
        api.route("/search/user", r -> {
            JSONArray found = new JSONArray();
            JSONArray users = r.store.all("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject author = r.store.author(users.getJSONObject(i).optString("uid"));
                if (holds(r, author.optString("user_name"))) {
                    found.put(author);
                }
            }
            return results(r, "list", found, 1);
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

        // order detail: the stored order, with its complaint entry when the order has one (jump type 1: the stored
        // complaint, 2: a new one)
        api.route("/Yuyue/getOrderInfo", r -> {
            JSONObject order = r.store.get("orders", "order_id", r.params.get("order_id"));
            return new JSONObject().put("orderInfo", order)
                    .put("is_show_tousu", order.optString("is_show_tousu", "0"))
                    .put("tousu_link_title", order.optString("tousu_link_title"))
                    .put("tousu_jump_type", complaintOf(r.store, order.optString("order_id")) != null ? "1" : "2");
        });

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

        // sending a chat message to a user (fid: the uid, or the chat id): stored among the chat messages; a card (post 4,
        // product 6, diary 9, name card 5) comes back with what the receiver shows of it
        api.route("/message/sendmessage", r -> {
            String fid = r.params.get("fid");
            JSONObject other = r.store.find("users", "uid", fid);
            other = other != null ? other : r.store.get("users", "hx_id", fid);
            String type = r.params.getOrDefault("type", "1");
            String content = ApiServer.decoded(r.params.get("content"));
            JSONObject answer = new JSONObject().put("type", type);
            if ("4".equals(type)) {
                JSONObject post = r.store.get("posts", "post_id", content);
                answer.put("info", new JSONObject().put("post_id", post.optString("post_id")).put("post_img", "")
                        .put("post_user_name", r.store.author(post.optString("uid")).optString("user_name"))
                        .put("post_title", post.optString("title")));
            } else if ("6".equals(type)) {
                JSONObject product = r.store.get("products", "pid", content);
                answer.put("info", new JSONObject().put("pid", product.optString("pid")).put("product_img", "")
                        .put("price_online", product.optString("price_online")).put("product_title", product.optString("title")));
            } else if ("9".equals(type)) {
                JSONObject diary = r.store.get("diaries", "group_id", content);
                answer.put("info", new JSONObject().put("group_id", diary.optString("group_id"))
                        .put("group_before_img", "").put("group_after_img", "")
                        .put("group_user_name", diary.optString("user_name")).put("group_title", diary.optString("item_name")));
            } else if ("5".equals(type)) {
                JSONObject card = r.store.author(r.store.get("users", "uid", content).optString("uid"));
                answer.put("info", new JSONObject().put("namecard_uid", card.optString("uid"))
                        .put("namecard_avatar", card.getJSONObject("avatar").optString("u"))
                        .put("namecard_certified_id", "").put("namecard_certified_type", card.optString("certified_type"))
                        .put("namecard_name", card.optString("user_name")));
            }
            JSONArray messages = r.store.all("chat_messages");
            r.store.add("chat_messages", "msg_id", new JSONObject().put("fromUid", r.params.get("uid"))
                    .put("toUid", other.optString("uid")).put("type", type).put("send_type", "1").put("content", content)
                    .put("inverse_date", String.valueOf(System.currentTimeMillis() / 1000)));
            return answer.put("client_seq", String.valueOf(messages.length())).put("client_seq_fid", other.optString("uid"));
        });

        // complaints: type 1 the user's orders that may get a complaint, type 2 the user's stored complaints
        api.route("/complaints/mycomplaints", r -> {
            String uid = r.params.get("uid");
            JSONArray list = "2".equals(r.params.get("type")) ? r.store.where("complaints", "uid", uid) : complainable(r.store, uid);
            return new JSONObject().put("list", list).put("last_id", "").put("has_new", "0");
        });

        // a complaint's form: the order's product and clinic, the stored reasons, the clinic's doctors, the user's phone
        api.route("/complaints/showone", r -> {
            JSONObject order = userOrder(r);
            JSONArray doctors = new JSONArray();
            JSONArray stored = r.store.where("doctors", "hospital_id", order.optString("hospital_id"));
            for (int i = 0; i < stored.length(); i++) {
                doctors.put(new JSONObject().put("doc_id", stored.getJSONObject(i).optInt("doctor_id"))
                        .put("doc_name", stored.getJSONObject(i).optString("name_cn")));
            }
            JSONObject user = r.store.find("users", "uid", r.params.get("uid"));
            return new JSONObject().put("product_img", order.optString("img_cover")).put("product_title", order.optString("title"))
                    .put("title", order.optString("hospital_name")).put("reson_arr", r.store.all("complaint_reasons"))
                    .put("doc_arr", doctors).put("mobile", user == null ? "" : user.optString("login_mobile"))
                    .put("desc", "").put("desc_imgs", new JSONArray()).put("reson_id", 0);
        });

        // a new complaint about one of the user's orders: stored with its first entry, open (state 1)
        api.route("/complaints/save", r -> {
            JSONObject order = userOrder(r);
            if (complaintOf(r.store, order.optString("order_id")) != null) {
                throw new ApiServer.ApiError(1004, "This order already has a complaint");
            }
            JSONObject reason = r.store.get("complaint_reasons", "id", r.params.get("reson_id"));
            String desc = r.params.getOrDefault("desc", "");
            JSONObject complaint = r.store.add("complaints", null, new JSONObject().put("uid", r.params.get("uid"))
                    .put("order_id", order.optString("order_id")).put("id_key_name", "").put("type", 2)
                    .put("product_title", order.optString("title")).put("product_img", order.optString("img_cover"))
                    .put("order_status_name", order.optString("str_status")).put("reason", reason.optString("name"))
                    .put("doc_id", r.params.get("doc_id")).put("mobile", r.params.get("mobile"))
                    .put("complaints_title", "").put("details", new JSONArray()));
            complaintEntry(r, complaint, desc);
            return stateOf(r.store, complaint, "1");
        });

        // a complaint's page: its order's product, the reason, its steps by state and its entries
        api.route("/complaints/details", r -> {
            JSONObject complaint = userComplaint(r);
            String state = complaint.optString("state", "1");
            JSONArray steps = new JSONArray();
            for (int i = 0; i < ("3".equals(state) ? 2 : 3); i++) {
                steps.put(new JSONObject().put("name", "").put("status", i < 2 || "2".equals(state) ? "1" : "0"));
            }
            return new JSONObject().put("product_img", complaint.optString("product_img"))
                    .put("product_title", complaint.optString("product_title")).put("title", complaint.optString("reason"))
                    .put("has_cancel_button", "1".equals(state) ? "1" : "0").put("has_append_but", "1".equals(state) ? "1" : "0")
                    .put("status_arr", steps).put("details_arr", complaint.optJSONArray("details"));
        });

        // adding to an open complaint: a new entry
        api.route("/complaints/append", r -> {
            JSONObject complaint = userComplaint(r);
            if (!"1".equals(complaint.optString("state", "1"))) {
                throw new ApiServer.ApiError(1004, "This complaint is closed");
            }
            complaintEntry(r, complaint, r.params.getOrDefault("desc", ""));
            return new JSONObject();
        });

        // withdrawing an open complaint: state 3
        api.route("/complaints/cancel", r -> {
            JSONObject complaint = userComplaint(r);
            if (!"1".equals(complaint.optString("state", "1"))) {
                throw new ApiServer.ApiError(1004, "This complaint is closed");
            }
            stateOf(r.store, complaint, "3");
            return new JSONObject();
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

        // beauty advisor form: the stored choices of each field
        api.route("/consult/selectOptions", r -> r.store.get("consult_options", null, null));

        // one of the user's consultations
        api.route("/consult/getinfo", r -> {
            JSONObject consult = r.store.get("consults", "seq", r.params.get("seq"));
            if (!consult.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no consults with seq " + r.params.get("seq"));
            }
            return new JSONObject(consult.toString()).put("pre_operation_img", pictures(consult.optString("img_list")));
        });

        // a new consultation: the chosen options (1-based, as the form counts them) stored as their texts; its seq is
        // the answer's cid
        api.route("/consult/add", r -> {
            JSONObject options = r.store.get("consult_options", null, null);
            String surname = r.params.getOrDefault("surname", "");
            String mobile = r.params.get("mobile");
            if (surname.isEmpty() || mobile == null || mobile.isEmpty()) {
                throw new ApiServer.ApiError(1002, "Enter your name and mobile number");
            }
            java.util.Date now = new java.util.Date();
            JSONObject consult = r.store.add("consults", "seq", new JSONObject().put("uid", r.params.get("uid"))
                    .put("year", new java.text.SimpleDateFormat("yyyy").format(now))
                    .put("create_date", new java.text.SimpleDateFormat("MM-dd").format(now))
                    .put("customer_name", surname).put("customer_sex", r.params.get("sex")).put("customer_name_sex", surname)
                    .put("contact_number", mobile)
                    .put("consult_direction", option(options, "consult_direction", r.params.get("type")))
                    .put("operation_project", option(options, "consult_direction", r.params.get("type")))
                    .put("age_range", option(options, "age_range", r.params.get("age_type")))
                    .put("budget_range", option(options, "budget_range", r.params.get("budget_range")))
                    .put("operation_time_range", option(options, "operation_time_range", r.params.get("beautiful_time_type")))
                    .put("contact_type", option(options, "contact_type", r.params.get("consultation_type")))
                    .put("convenient_time", option(options, "convenient_time", r.params.get("tel_visit_time_type")))
                    .put("expect_describe", r.params.getOrDefault("other_desc", ""))
                    .put("img_list", r.params.getOrDefault("img_list", "")));
            return new JSONObject().put("cid", consult.getString("seq"));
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

    /** Whether any of the texts holds the request's keyword (sent URL-encoded inside the form); no keyword holds none. */
    private static boolean holds(ApiServer.Request r, String... texts) throws ApiServer.ApiError {
        String keyword = ApiServer.decoded(r.params.get("keyword")).trim().toLowerCase();
        for (String text : texts) {
            if (!keyword.isEmpty() && text.toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** One page of search results under their list key, with has_more and total: "page" counts from first, "page_size". */
    private static JSONObject results(ApiServer.Request r, String key, JSONArray found, int first)
            throws ApiServer.ApiError, org.json.JSONException {
        int page = Math.max(0, r.intParam("page", first) - first);
        int size = r.intParam("page_size", 20);
        return new JSONObject().put(key, ApiServer.Store.page(found, page, size))
                .put("has_more", (page + 1) * size < found.length() ? "1" : "0").put("total", found.length());
    }

    /** The signed-in user's order that order_id names. */
    private static JSONObject userOrder(ApiServer.Request r) throws ApiServer.ApiError, org.json.JSONException {
        JSONObject order = r.store.get("orders", "order_id", r.params.get("order_id"));
        if (!order.optString("uid").equals(r.params.get("uid"))) {
            throw new ApiServer.ApiError(1003, "no orders with order_id " + r.params.get("order_id"));
        }
        return order;
    }

    private static JSONObject complaintOf(ApiServer.Store store, String orderId) throws org.json.JSONException {
        return store.find("complaints", "order_id", orderId);
    }

    /** The signed-in user's complaint about the order that order_id names. */
    private static JSONObject userComplaint(ApiServer.Request r) throws ApiServer.ApiError, org.json.JSONException {
        JSONObject complaint = complaintOf(r.store, r.params.get("order_id"));
        if (complaint == null || !complaint.optString("uid").equals(r.params.get("uid"))) {
            throw new ApiServer.ApiError(1003, "no complaints with order_id " + r.params.get("order_id"));
        }
        return complaint;
    }

    /** Puts the complaint in a state (1 open, 2 done, 3 withdrawn) with that state's stored name and colour. */
    private static JSONObject stateOf(ApiServer.Store store, JSONObject complaint, String state)
            throws ApiServer.ApiError, org.json.JSONException {
        JSONObject named = store.get("complaint_states", "state", state);
        complaint.put("state", state).put("complaint_status_name", named.optString("name")).put("color", named.optString("color"));
        return new JSONObject();
    }

    /** A new entry of the complaint by the signed-in user: the text and the pictures (desc_imgs) sent. */
    private static void complaintEntry(ApiServer.Request r, JSONObject complaint, String desc) throws org.json.JSONException {
        JSONObject author = r.store.author(r.params.get("uid"));
        JSONArray pictures = pictures(r.params.get("desc_imgs"));
        complaint.getJSONArray("details").put(new JSONObject().put("role_name", author.optString("user_name") + ": ")
                .put("message", desc).put("header_url", author.getJSONObject("avatar").optString("u"))
                .put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                .put("has_img", pictures.length() > 0 ? "1" : "0").put("dec_img_url", pictures).put("fields", new JSONArray()));
        complaint.put("complaints", desc);
    }

    /** The pictures of a comma-separated list the app sends. */
    private static JSONArray pictures(String list) {
        JSONArray pictures = new JSONArray();
        for (String picture : (list == null ? "" : list).split(",")) {
            if (!picture.trim().isEmpty()) {
                pictures.put(picture.trim());
            }
        }
        return pictures;
    }

    /** The text (des) of the stored choice of a form field that the index names. */
    private static String option(JSONObject options, String field, String index) throws org.json.JSONException {
        JSONArray choices = options.optJSONArray(field);
        for (int i = 0; choices != null && i < choices.length(); i++) {
            if (choices.getJSONObject(i).optString("index").equals(index)) {
                return choices.getJSONObject(i).optString("des");
            }
        }
        return "";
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
