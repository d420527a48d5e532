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

        // search results, all tab: the stored hospitals and doctors whose name or introduction holds the keyword, and the
        // stored videos whose title holds it (paged as the video tab pages them)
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
            JSONArray videos = new JSONArray();
            JSONArray stored = r.store.all("videos");
            for (int i = 0; i < stored.length(); i++) {
                if (holds(r, stored.getJSONObject(i).optString("title"))) {
                    videos.put(stored.getJSONObject(i));
                }
            }
            return new JSONObject().put("arrOrder", new JSONArray().put("hospital_arr").put("doctor_arr").put("video_arr"))
                    .put("video_arr", results(r, "video_arr", videos, 1))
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

        // the home search box: the stored hot word of the home page (pagetype 0), as its query and text
        api.route("/search/default-word", r -> {
            JSONObject word = r.store.get("search_hot_words", "pagetype", "0");
            return new JSONObject().put("query", word.optString("title")).put("title", word.optString("title"));
        });

        // search results, product tab: the stored products whose title or clinic holds the keyword, page by page (from 1);
        // without a keyword (the chat's product list before a search) all of them
        api.route("/search/product-new", r -> {
            JSONArray found = new JSONArray();
            JSONArray products = r.store.all("products");
            boolean all = ApiServer.decoded(r.params.get("keyword")).trim().isEmpty();
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (all || holds(r, product.optString("title"), product.optString("hospital_name"))) {
                    found.put(new JSONObject().put("pid", product.optString("pid")).put("title", product.optString("title"))
                            .put("hospital_id", product.optInt("hospital_id")).put("hospital_name", product.optString("hospital_name"))
                            .put("city_name", product.optString("city_name")).put("price_online", product.optInt("price_online"))
                            .put("price_origin", product.optInt("price_origin")).put("price_deposit", product.optInt("price_deposit"))
                            .put("order_cnt", product.optInt("order_cnt")).put("img_cover", ""));
                }
            }
            return results(r, "arr_product", found, 1);
        });

        // search results, diary tab: the stored diaries whose project, author or latest entry holds the keyword, from page 1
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
            return results(r, "diary_arr", found, 1);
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

        // search results, clinic and doctor tabs: the stored ones whose name or introduction holds the keyword, from page 1
        api.route("/search/hospital", r -> results(r, "hospital_list",
                matching(r.store.all("hospitals"), ApiServer.decoded(r.params.get("keyword")).toLowerCase()), 1));
        api.route("/search/doctor", r -> results(r, "doctor_list",
                matching(r.store.all("doctors"), ApiServer.decoded(r.params.get("keyword")).toLowerCase()), 1));

        // search results, encyclopedia tab: the stored projects (item) and encyclopedia products whose name or summary
        // holds the keyword, from page 1; a project with the products that go with it (item_product_list)
        api.route("/search/wiki", r -> {
            JSONObject answer = new JSONObject();
            for (String[] kind : new String[][]{{"item", "project_items", "1"}, {"product", "wiki_products", "2"}}) {
                JSONArray found = new JSONArray();
                JSONArray items = r.store.all(kind[1]);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (holds(r, item.optString("name"), item.optString("summary"))) {
                        JSONObject row = new JSONObject(item.toString()).put("info_type", kind[2]);
                        if ("1".equals(kind[2])) {
                            row.put("item_product_list", ClinicEndpoints.withItem(r.store.all("item_products"), item.optString("item_id")));
                        }
                        found.put(row);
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

        // search results, user tab: the stored users whose name holds the keyword, as authors with their counts of
        // diaries, questions and posts, their intro, region and chat id, from page 1; under "list" (the search page)
        // and "user_arr" (the followed users' screen)
        api.route("/search/user", r -> {
            JSONArray found = new JSONArray();
            JSONArray users = r.store.all("users");
            for (int i = 0; i < users.length(); i++) {
                String uid = users.getJSONObject(i).optString("uid");
                JSONObject author = r.store.author(uid);
                if (holds(r, author.optString("user_name"))) {
                    found.put(author.put("diary_total", String.valueOf(r.store.where("diaries", "uid", uid).length()))
                            .put("question_total", String.valueOf(r.store.where("questions", "uid", uid).length()))
                            .put("post_total", String.valueOf(r.store.where("posts", "uid", uid).length()))
                            .put("summary", users.getJSONObject(i).optString("intro"))
                            .put("province_name", users.getJSONObject(i).optString("province_name"))
                            .put("city_name", users.getJSONObject(i).optString("city_name"))
                            .put("hx_id", users.getJSONObject(i).optString("hx_id"))
                            .put("send_msg_yn", users.getJSONObject(i).has("hx_id") ? "1" : "0"));
                }
            }
            JSONObject answer = results(r, "list", found, 1);
            return answer.put("user_arr", answer.get("list"));
        });

        // live search: the stored lives whose title or project holds the keyword (sent as typed), "range" from "index"
        api.route("/search/live", r -> {
            JSONArray found = new JSONArray();
            JSONArray lives = r.store.all("lives");
            for (int i = 0; i < lives.length(); i++) {
                if (holds(r, lives.getJSONObject(i).optString("title"), lives.getJSONObject(i).optString("item_name"))) {
                    found.put(lives.getJSONObject(i));
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("live_arr", ApiServer.Store.page(found, index, range))
                    .put("has_more", (index + 1) * range < found.length() ? 1 : 0);
        });

        // a live's products: the stored products whose title holds the query word, of the doctor's or clinic's when one
        // is named, "range" from "index"
        api.route("/search/SearchProduct", r -> {
            String word = ApiServer.decoded(r.params.get("query_word")).toLowerCase();
            String hospital = r.params.getOrDefault("hospital_id", "");
            JSONArray found = new JSONArray();
            JSONArray products = r.store.all("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product.optString("title").toLowerCase().contains(word)
                        && (hospital.isEmpty() || "0".equals(hospital) || hospital.equals(product.optString("hospital_id")))) {
                    found.put(product);
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("product_info", ApiServer.Store.page(found, index, range))
                    .put("has_more", (index + 1) * range < found.length() ? 1 : 0);
        });

        // city search: the stored cities (with their districts) whose name holds the keyword
        api.route("/search/city", r -> {
            JSONArray found = new JSONArray();
            JSONArray cities = r.store.all("search_cities");
            for (int i = 0; i < cities.length(); i++) {
                if (holds(r, cities.getJSONObject(i).optString("name"))) {
                    found.put(cities.getJSONObject(i));
                }
            }
            return found;
        });

        // video channel search: the stored videos whose title holds the keyword, from page 1
        api.route("/search/video", r -> {
            JSONArray found = new JSONArray();
            JSONArray videos = r.store.all("videos");
            for (int i = 0; i < videos.length(); i++) {
                if (holds(r, videos.getJSONObject(i).optString("title"))) {
                    found.put(videos.getJSONObject(i));
                }
            }
            return results(r, "video_arr", found, 1);
        });

        // a post's tags: the stored circles whose name holds the tag name, "range" from "index"
        api.route("/searchtag", r -> {
            String name = r.params.getOrDefault("tag_name", "").toLowerCase();
            JSONArray found = new JSONArray();
            JSONArray zones = r.store.all("zones");
            for (int i = 0; i < zones.length(); i++) {
                JSONObject zone = zones.getJSONObject(i);
                if (zone.optString("tag_name").toLowerCase().contains(name)) {
                    found.put(new JSONObject().put("tag_id", zone.optString("tag_id")).put("tag_name", zone.optString("tag_name"))
                            .put("team_type", zone.optString("team_type")));
                }
            }
            return new JSONObject().put("child", new JSONObject()
                    .put("tag", ApiServer.Store.page(found, r.intParam("index", 0), r.intParam("range", 20))));
        });

        // post page: the stored post (or doctor-says post) with its author, its content blocks and one page of its replies
        api.route("/posts/GetPostInfo", r -> {
            JSONObject post = r.store.find("posts", "post_id", r.params.get("post_id"));
            post = post != null ? post : r.store.find("doctor_says", "post_id", r.params.get("post_id"));
            post = post != null ? post : r.store.get("posts", "post_id", r.params.get("post_id"));
            JSONArray replies = replies(r.store, post.optString("post_id"));
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject child = new JSONObject()
                    .put("post", authored(post))
                    .put("content_new", contentOf(post))
                    .put("reward", rewardBox(r, post))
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

        // a video post's replies, "range" from "index"
        api.route("/posts/getReplyDetail", r -> {
            JSONObject post = r.store.get("posts", "post_id", r.params.get("post_id"));
            JSONArray replies = replies(r.store, post.optString("post_id"));
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("reply", ApiServer.Store.page(replies, index, range))
                    .put("has_more", (index + 1) * range < replies.length() ? 1 : 0);
        });

        // video posts shown after a video post: the other stored video posts (post_video_yn 1), "range" from "index"
        api.route("/posts/GetRecommendVideoPosts", r -> {
            JSONArray others = new JSONArray();
            JSONArray posts = r.store.where("posts", "post_video_yn", "1");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                if (!post.optString("post_id").equals(r.params.get("post_id"))) {
                    others.put(new JSONObject().put("child", new JSONObject().put("post", authored(post))
                            .put("content_new", contentOf(post)).put("reply", replies(r.store, post.optString("post_id")))));
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 5);
            return new JSONObject().put("list", ApiServer.Store.page(others, index, range))
                    .put("has_more", (index + 1) * range < others.length() ? 1 : 0);
        });

        // a reply seen from its notice: the post (its text as content) and the reply
        api.route("/noticepost", r -> {
            JSONObject post = r.store.get("posts", "post_id", r.params.get("post_id"));
            JSONObject comment = r.store.get("comments", "comment_id", r.params.get("reply_id"));
            if (!comment.optString("post_id").equals(post.optString("post_id"))) {
                throw new ApiServer.ApiError(1003, "no comments with comment_id " + r.params.get("reply_id"));
            }
            return new JSONObject().put("post", authored(post).put("content", post.optString("content", post.optString("summary"))))
                    .put("reply", reply(r.store, comment));
        });

        // collecting (ftype 8 a post, 9 a diary, 12 a video or answer) or liking (other ftypes) a post: stored for the
        // user; d=1 takes it back
        api.route("/posts/PostsFavorites", r -> {
            String id = r.params.get("post_id");
            String ftype = r.params.getOrDefault("ftype", "");
            JSONArray favorites = r.store.all("post_favorites");
            for (int i = favorites.length() - 1; i >= 0; i--) {
                JSONObject favorite = favorites.getJSONObject(i);
                if (favorite.optString("uid").equals(r.params.get("uid")) && favorite.optString("post_id").equals(id)
                        && favorite.optString("ftype").equals(ftype)) {
                    favorites.remove(i);
                }
            }
            if (!"1".equals(r.params.get("d"))) {
                r.store.add("post_favorites", null, new JSONObject().put("uid", r.params.get("uid")).put("post_id", id).put("ftype", ftype));
            }
            return new JSONObject().put("error_msg", "");
        });

        // liking a reply: stored once for the user; the answer counts the reply's likes
        api.route("/AddPostFavoritesReply", r -> {
            JSONObject comment = r.store.get("comments", "comment_id", r.params.get("reply_id"));
            JSONArray likes = r.store.where("reply_likes", "reply_id", comment.optString("comment_id"));
            boolean liked = false;
            for (int i = 0; i < likes.length(); i++) {
                liked |= likes.getJSONObject(i).optString("uid").equals(r.params.get("uid"));
            }
            if (!liked) {
                r.store.add("reply_likes", null, new JSONObject().put("uid", r.params.get("uid")).put("reply_id", comment.optString("comment_id")));
            }
            return new JSONObject().put("error", "0").put("error_msg", "")
                    .put("total", r.store.where("reply_likes", "reply_id", comment.optString("comment_id")).length());
        });

        // deleting one's own comment (comment_id) or reply (reply_id) on a post
        ApiServer.Handler deleteComment = r -> {
            String id = r.params.containsKey("comment_id") ? r.params.get("comment_id") : r.params.get("reply_id");
            JSONArray comments = r.store.all("comments");
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                if (comment.optString("comment_id").equals(id) && comment.optString("post_id").equals(r.params.get("post_id"))
                        && comment.optString("uid").equals(r.params.get("uid"))) {
                    comments.remove(i);
                    return new JSONObject().put("error_msg", "");
                }
            }
            throw new ApiServer.ApiError(1003, "no comments of yours with comment_id " + id);
        };
        api.route("/delcomment", deleteComment);
        api.route("/delpostreply", deleteComment);

        // a video's page: the stored video, its author, whether the user collected it (ftype 12) and its replies
        api.route("/posts/GetVideoInfo", r -> {
            JSONObject video = r.store.get("videos", "post_id", r.params.get("post_id"));
            JSONObject author = r.store.author(video.optJSONObject("user") == null ? "" : video.getJSONObject("user").optString("uid"));
            JSONArray replies = replies(r.store, video.optString("post_id"));
            return new JSONObject().put("post_id", video.optString("post_id")).put("up_cnt", video.optString("up_cnt"))
                    .put("is_favor", video.optString("is_favor")).put("comment_count", String.valueOf(replies.length()))
                    .put("is_collection", favorite(r, video.optString("post_id"), "12") ? "1" : "0").put("has_more", "0")
                    .put("post_info", new JSONObject().put("title", video.optString("title")).put("post_date", video.optString("create_date"))
                            .put("view_count", video.optString("view_cnt")).put("view_count_cnt", video.optString("view_cnt_str")))
                    .put("video_info", new JSONObject().put("video_cover", video.optString("post_video_img"))
                            .put("video_url", video.optString("post_video_url")).put("video_duration", video.optString("videoDuration")))
                    .put("user_info", new JSONObject().put("uid", author.optString("uid")).put("user_name", author.optString("user_name"))
                            .put("avatar_url", author.getJSONObject("avatar").optString("u"))
                            .put("certified_type", author.optString("certified_type")).put("is_follow", "0"))
                    .put("tags", video.optJSONArray("tags") == null ? new JSONArray() : video.optJSONArray("tags"))
                    .put("share_info", new JSONObject()).put("replyList", replies).put("replyTop", new JSONArray())
                    .put("shensuList", new JSONArray());
        });

        // my collections, diaries and videos tabs: the diaries (ftype 9) and videos (ftype 12) the user collected
        api.route("/posts/GetsCalendar", r -> collected(r, "diaries", "group_id", "9", "list"));
        api.route("/posts/GetShortVideoCollect", r -> collected(r, "videos", "post_id", "12", "list"));

        // a diary's pictures: its head and one page of its dated entries (as its book lists them), newest first for
        // order_new 2
        api.route("/posts/GetsGroupPhotoInfo", r -> {
            JSONObject diary = r.store.get("diaries", "group_id", r.params.get("group_id"));
            JSONArray entries = diary.optJSONArray("entries") == null ? new JSONArray() : diary.optJSONArray("entries");
            JSONArray ordered = new JSONArray();
            for (int i = 0; i < entries.length(); i++) {
                ordered.put(entries.getJSONObject("2".equals(r.params.get("order_new")) ? entries.length() - 1 - i : i));
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject info = new JSONObject(diary.toString());
            info.remove("entries");
            return new JSONObject().put("info", info).put("list", ApiServer.Store.page(ordered, index, range))
                    .put("has_more", (index + 1) * range < ordered.length() ? 1 : 0);
        });

        // a user's album (user_id): the pictures of their diary entries, by day, "range" days from "index"
        api.route("/Post/PersonPhoto", r -> {
            JSONArray days = album(r.store, r.params.get("user_id"));
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 10);
            return new JSONObject().put("list", ApiServer.Store.page(days, index, range))
                    .put("total", photoCount(days)).put("has_more", (index + 1) * range < days.length() ? 1 : 0);
        });

        // posting in a circle: allowed when the user's points reach the stored minimum (post_limits)
        api.route("/addthreadcheck", r -> {
            JSONObject user = r.store.get("users", "uid", r.params.get("uid"));
            JSONObject limit = r.store.find("post_limits", null, null);
            int need = limit == null ? 0 : limit.optInt("limit_post_money");
            int have = user.optInt("xymoney");
            return new JSONObject().put("post_yn", have >= need ? 1 : 0)
                    .put("limit_post_money", String.valueOf(need)).put("less_money", String.valueOf(Math.max(0, need - have)));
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
            // is_adopt "1": the asker sees the answers can still be adopted
            boolean adoptable = question.optString("uid").equals(r.params.get("uid")) && question.optString("adopt_post_id").isEmpty();
            return new JSONObject().put("question_info", asked(r, question).put("is_adopt", adoptable ? "1" : "0")).put("list", list)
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
                    .put("reward", rewardBox(r, answer))
                    .put("dianping_new", new JSONObject())
                    .put("reply", ApiServer.Store.page(replies, index, range));
            return new JSONObject().put("child", child)
                    .put("user", r.store.author(answer.optString("uid")))
                    .put("question_info", asked(r, question))
                    .put("has_more", (index + 1) * range < replies.length() ? 1 : 0);
        });

        // doctor page: the stored doctor, followed or not by the user, the hospital it works at, and the first page of its
        // products, cases and doctor-says posts with their tags, as the doctor's own lists answer them
        api.route("/doctors/info", r -> {
            JSONObject doctor = r.store.get("doctors", "doctor_id", r.params.get("id"));
            JSONObject goods = ClinicEndpoints.products(r, "doctor_id", doctor.optString("doctor_id"));
            JSONObject cases = ClinicEndpoints.cases(r, "doctor_info", "doctor_id", doctor.optString("doctor_id"));
            return new JSONObject().put("info", new JSONObject(doctor.toString())
                            .put("is_follow", follows(r, "doctor_follows", "doctor_id", doctor.optString("doctor_id")) ? "1" : "0"))
                    .put("hospital", r.store.find("hospitals", "hospital_id", doctor.optString("hospital_id")))
                    .put("goods_list", goods).put("hot_product_menu", goods.get("hot_product_menu"))
                    .put("hot_cals", cases).put("group_menu", cases.get("group_menu"))
                    .put("doctor_say", ClinicEndpoints.page(r, ClinicEndpoints.says(r.store, new JSONArray().put(doctor)), "list"));
        });

        // hospital page: the stored hospital, followed or not by the user, with its doctors, products and cases
        api.route("/hospitals/index", r -> {
            JSONObject hospital = r.store.get("hospitals", "hospital_id", r.params.get("hospital_id"));
            return ClinicEndpoints.hospitalSections(r.store, new JSONObject().put("hospital_info", new JSONObject(hospital.toString())
                    .put("is_follow", follows(r, "hospital_follows", "hospital_id", hospital.optString("hospital_id")) ? "1" : "0")),
                    hospital.optString("hospital_id"));
        });

        // following (type 1) or unfollowing (type 2) a doctor or a clinic: stored for the user
        api.route("/addfollowdoctor", r -> follow(r, "doctors", "doctor_follows", "doctor_id"));
        api.route("/addfollowhospital", r -> follow(r, "hospitals", "hospital_follows", "hospital_id"));

        // my orders: the user's stored orders (not cancelled) under the asked tab ("0": all), each as the rows read it
        // (its state, prices and buttons), "limit" from "begin"
        api.route("/yuyue/getuseryuyueList", r -> {
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            String type = r.params.get("type");
            JSONArray mine = r.store.where("orders", "uid", r.params.get("uid"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < mine.length(); i++) {
                JSONObject order = mine.getJSONObject(i);
                if (!Orders.cancelled(order) && Orders.inTab(r.store, order, type)) {
                    list.put(Orders.view(r.store, order));
                }
            }
            return new JSONObject().put("list", ApiServer.Store.page(list, begin / Math.max(limit, 1), limit))
                    .put("hasMore", begin + limit < list.length() ? "1" : "0");
        });

        // order detail: the stored order as the detail reads it (its state, prices and buttons), and its complaint entry
        // when the order has one (jump type 1: the stored complaint, 2: a new one)
        api.route("/Yuyue/getOrderInfo", r -> {
            JSONObject order = r.store.get("orders", "order_id", r.params.get("order_id"));
            return new JSONObject().put("orderInfo", Orders.view(r.store, order))
                    .put("is_show_tousu", order.optString("is_show_tousu", "0"))
                    .put("tousu_link_title", order.optString("tousu_link_title"))
                    .put("tousu_jump_type", complaintOf(r.store, order.optString("order_id")) != null ? "1" : "2");
        });

        // feedback: stored as the app sends it
        api.route("/feedback", r -> {
            r.store.add("feedbacks", "feedback_id", new JSONObject(r.params));
            return new JSONObject();
        });

        // a report (a live room's user, a chat message): stored as the app sends it; the app shows the answer's errorMsg
        api.route("/tipoff", r -> {
            r.store.add("tipoffs", "tipoff_id", new JSONObject(r.params)
                    .put("tip_content", ApiServer.decoded(r.params.get("tip_content"))));
            return new ApiServer.Raw(new JSONObject().put("errorCode", 0).put("errorMsg", "Report received")
                    .put("responseData", new JSONObject()));
        });

        // chat: the other side (the stored user with that chat id) and the stored messages to or from it
        api.route("/Getinfobyuidnew", r -> {
            // the other side by its chat id, else by its uid (the app's own info asks with other_uid = my_uid)
            JSONObject other = r.params.containsKey("other_hx_id") ? r.store.get("users", "hx_id", r.params.get("other_hx_id"))
                    : r.store.get("users", "uid", r.params.get("other_uid"));
            return chat(r, other, r.store.find("users", "uid", r.params.get("my_uid")));
        });

        // sending a chat message to a user (fid: the uid, or the chat id): stored among the chat messages, from the clinic's
        // account where a staff member answers for it (host_uid); a card (post 4, product 6, diary 9, name card 5, the
        // user's consultation 18) comes back with what the receiver shows of it, and is stored with it for the history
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
                        .put("post_title", post.optString("title")).put("post_summary", post.optString("summary")));
            } else if ("6".equals(type)) {
                JSONObject product = r.store.get("products", "pid", content);
                JSONArray imgs = product.optJSONArray("img");
                answer.put("info", new JSONObject().put("pid", product.optString("pid"))
                        .put("product_img", imgs == null || imgs.length() == 0 ? "" : imgs.getJSONObject(0).optString("img_url"))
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
            } else if ("18".equals(type)) {
                JSONObject consult = r.store.get("consults", "seq", content);
                answer.put("info", new JSONObject().put("consult_id", consult.optString("seq"))
                        .put("customer_name", consult.optString("customer_name")).put("customer_sex", consult.optString("customer_sex"))
                        .put("customer_name_sex", consult.optString("customer_name_sex"))
                        .put("consult_direction", consult.optString("consult_direction"))
                        .put("budget_range", consult.optString("budget_range"))
                        .put("operation_time_range", consult.optString("operation_time_range"))
                        .put("pre_operation_img", pictures(consult.optString("img_list"))));
            }
            JSONArray messages = r.store.all("chat_messages");
            String host = r.params.getOrDefault("host_uid", "");
            JSONObject message = r.store.add("chat_messages", "msg_id", new JSONObject().put("fromUid", host.isEmpty() ? r.params.get("uid") : host)
                    .put("toUid", other.optString("uid")).put("type", type).put("send_type", "1").put("content", content)
                    .put("inverse_date", String.valueOf(System.currentTimeMillis() / 1000)));
            JSONObject shown = answer.optJSONObject("info");
            for (java.util.Iterator<String> keys = shown == null ? null : shown.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                message.put(key, shown.get(key));
            }
            return answer.put("client_seq", String.valueOf(messages.length())).put("client_seq_fid", other.optString("uid"));
        });

        // a chat's history (fid: the other side's uid; uid: the user, or the clinic's account a staff member answers for)
        api.route("/message/msgroom", r -> chat(r, r.store.get("users", "uid", r.params.get("fid")),
                r.store.find("users", "uid", r.params.getOrDefault("uid", ""))));

        // the clinic's quick replies: the stored groups of the type asked ("range" from "index"), each with its replies;
        // while typing, the replies that hold the text
        api.route("/kefu/quickreply", r -> {
            JSONArray groups = r.store.where("quick_replies", "type", r.params.get("type"));
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("data", ApiServer.Store.page(groups, index, range))
                    .put("has_more", (index + 1) * range < groups.length() ? "1" : "0");
        });
        api.route("/message/fastreply", r -> {
            String content = ApiServer.decoded(r.params.get("content")).trim().toLowerCase();
            JSONArray found = new JSONArray();
            JSONArray groups = r.store.all("quick_replies");
            for (int i = 0; i < groups.length(); i++) {
                JSONArray replies = groups.getJSONObject(i).optJSONArray("child");
                for (int j = 0; replies != null && j < replies.length(); j++) {
                    String text = replies.getJSONObject(j).optString("content");
                    if (!content.isEmpty() && text.toLowerCase().contains(content)) {
                        found.put(text);
                    }
                }
            }
            return new JSONObject().put("list", found);
        });

        // blocking (flag 1) or unblocking (flag 2) a user's messages: stored for the signed-in user
        api.route("/msgdeny", r -> {
            String fid = r.store.get("users", "uid", r.params.get("fid")).optString("uid");
            JSONArray blocks = r.store.all("chat_blocks");
            for (int i = blocks.length() - 1; i >= 0; i--) {
                if (blocks.getJSONObject(i).optString("uid").equals(r.params.get("uid")) && blocks.getJSONObject(i).optString("fid").equals(fid)) {
                    blocks.remove(i);
                }
            }
            if ("1".equals(r.params.get("flag"))) {
                r.store.add("chat_blocks", null, new JSONObject().put("uid", r.params.get("uid")).put("fid", fid));
            }
            return new JSONObject().put("error", "0").put("error_msg", "");
        });

        // a clinic's staff: the online staff of the signed-in staff member's clinic, their status, ending a user's chat,
        // handing it to another staff member
        api.route("/kefu/onlinelist", r -> {
            JSONObject me = r.store.get("users", "uid", r.params.get("uid"));
            JSONArray staff = new JSONArray();
            JSONArray colleagues = r.store.where("users", "kefu_hospital_uid", me.optString("kefu_hospital_uid"));
            for (int i = 0; i < colleagues.length(); i++) {
                JSONObject colleague = colleagues.getJSONObject(i);
                if (!colleague.optString("uid").equals(me.optString("uid")) && "1".equals(colleague.optString("kefu_status"))
                        && !me.optString("kefu_hospital_uid").isEmpty()) {
                    staff.put(new JSONObject().put("kefu_uid", colleague.optString("uid")).put("name", r.store.author(colleague.optString("uid")).optString("user_name"))
                            .put("status", "1").put("cnt", String.valueOf(r.store.where("kefu_dialogs", "kefu_uid", colleague.optString("uid")).length())));
                }
            }
            return new JSONObject().put("list", staff);
        });
        api.route("/kefu/changestatus", r -> {
            r.store.get("users", "uid", r.params.get("uid")).put("kefu_status", r.params.getOrDefault("kefu_status", "0"));
            return new JSONObject().put("errorMsg", "");
        });
        api.route("/kefu/stopdialog", r -> {
            JSONObject other = r.store.get("users", "uid", r.params.get("fid"));
            JSONArray dialogs = r.store.all("kefu_dialogs");
            for (int i = dialogs.length() - 1; i >= 0; i--) {
                if (dialogs.getJSONObject(i).optString("fid").equals(other.optString("uid"))) {
                    dialogs.remove(i);
                }
            }
            return new JSONObject().put("message", "Ended the chat with " + r.store.author(other.optString("uid")).optString("user_name"))
                    .put("uid_notice", "");
        });
        api.route("/kefu/transfer", r -> {
            JSONObject other = r.store.get("users", "uid", r.params.get("fid"));
            JSONObject staff = r.store.get("users", "uid", r.params.get("transfer_kefu_uid"));
            if (!"1".equals(staff.optString("kefu_status"))) {
                throw new ApiServer.ApiError(1004, "That staff member is offline");
            }
            JSONArray dialogs = r.store.all("kefu_dialogs");
            for (int i = dialogs.length() - 1; i >= 0; i--) {
                if (dialogs.getJSONObject(i).optString("fid").equals(other.optString("uid"))) {
                    dialogs.remove(i);
                }
            }
            r.store.add("kefu_dialogs", null, new JSONObject().put("fid", other.optString("uid")).put("kefu_uid", staff.optString("uid")));
            return new JSONObject().put("message", "Handed to " + r.store.author(staff.optString("uid")).optString("user_name"))
                    .put("uid_notice", "");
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
                    .put("order_id", order.optString("order_id")).put("id_key_name", "投诉单号：").put("type", 2)
                    .put("product_title", order.optString("title")).put("product_img", order.optString("img_cover"))
                    .put("order_status_name", order.optString("str_status")).put("reason", reason.optString("name"))
                    .put("doc_id", r.params.get("doc_id")).put("mobile", r.params.get("mobile"))
                    .put("complaints_title", "Latest: ").put("details", new JSONArray()));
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
                    .put("customer_name", surname).put("customer_sex", r.params.get("sex"))
                    .put("customer_name_sex", ("1".equals(r.params.get("sex")) ? "Mr. " : "Ms. ") + surname)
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

        // adopting an answer to one's own question: the answer is marked adopted and the question takes no other
        api.route("/question/Adopt", r -> {
            JSONObject question = r.store.get("questions", "question_id", r.params.get("question_id"));
            JSONObject answer = r.store.get("answers", "post_id", r.params.get("answer_id"));
            if (!question.optString("uid").equals(r.params.get("uid")) || !answer.optString("question_id").equals(question.optString("question_id"))) {
                throw new ApiServer.ApiError(1003, "no questions of yours with question_id " + question.optString("question_id"));
            }
            if (!question.optString("adopt_post_id").isEmpty()) {
                throw new ApiServer.ApiError(1004, "An answer to this question is already adopted");
            }
            question.put("adopt_post_id", answer.optString("post_id"));
            answer.put("adopt_yn", "1");
            return new JSONObject();
        });

        // deleting one's own questions (question_id: one or more, comma-separated) with their answers
        api.route("/question/delQuestion", r -> {
            for (String id : r.params.getOrDefault("question_id", "").split(",")) {
                JSONObject question = r.store.get("questions", "question_id", id.trim());
                if (!question.optString("uid").equals(r.params.get("uid"))) {
                    throw new ApiServer.ApiError(1003, "no questions of yours with question_id " + id);
                }
            }
            for (String collection : new String[]{"questions", "answers"}) {
                JSONArray items = r.store.all(collection);
                for (int i = items.length() - 1; i >= 0; i--) {
                    if (("," + r.params.get("question_id") + ",").contains("," + items.getJSONObject(i).optString("question_id") + ",")) {
                        items.remove(i);
                    }
                }
            }
            return new JSONObject();
        });

        // an order's booking: the stored booking of the user's order (yuyue_date, doctor, note)
        api.route("/yuyue/getYuyueInfo", r -> {
            JSONObject order = r.store.get("orders", "order_id", r.params.get("order_id"));
            JSONObject booking = r.store.get("order_bookings", "order_id", order.optString("order_id"));
            return new JSONObject().put("yuyueInfo", new JSONObject(booking.toString())
                    .put("hospital_id", order.optInt("hospital_id")).put("hospital_name", order.optString("hospital_name")));
        });

        // cancelling an unpaid order (orderId): the user's order is cancelled and leaves the user's lists
        api.route("/cancelorder", r -> {
            JSONObject order = r.store.get("orders", "order_id", r.params.get("orderId"));
            if (!order.optString("uid").equals(r.params.get("uid"))) {
                throw new ApiServer.ApiError(1003, "no orders with order_id " + r.params.get("orderId"));
            }
            if (!"1".equals(order.optString("status"))) {
                throw new ApiServer.ApiError(1004, "Only an unpaid order can be cancelled");
            }
            order.put("status", "cancelled");
            return new JSONObject();
        });

        // confirming a delivered order's receipt: the user's order is marked received (receipt_yn), once
        api.route("/yuyue/ConfirmReceipt", r -> {
            JSONObject order = userOrder(r);
            if ("1".equals(order.optString("receipt_yn"))) {
                throw new ApiServer.ApiError(1004, "This order is already received");
            }
            order.put("receipt_yn", "1");
            return new JSONObject();
        });

        // reminding the clinic of a paid order: stored once; a second reminder answers -2
        api.route("/yuyue/RemindOrder", r -> {
            JSONObject order = userOrder(r);
            if (r.store.find("order_reminders", "order_id", order.optString("order_id")) != null) {
                throw new ApiServer.ApiError(-2, "The clinic has been reminded already");
            }
            r.store.add("order_reminders", null, new JSONObject().put("order_id", order.optString("order_id")).put("uid", r.params.get("uid")));
            return new JSONObject();
        });

        // rewarding a post's author: a reward order (the amount in cents); the wallet (pay type 4) pays it at once from the
        // user's balance, else it stays unpaid until the pay library pays it
        api.route("/Reward/checkReward", r -> {
            JSONObject post = r.store.find("posts", "post_id", r.params.get("source_id"));
            post = post != null ? post : r.store.get("answers", "post_id", r.params.get("source_id"));
            boolean wallet = "4".equals(r.params.get("pay_type"));
            if (wallet) {
                java.math.BigDecimal amount;
                try {
                    amount = new java.math.BigDecimal(r.params.getOrDefault("reward_amount", "")).movePointLeft(2)
                            .setScale(2, java.math.RoundingMode.DOWN);
                } catch (NumberFormatException e) {
                    throw new ApiServer.ApiError(1002, "bad parameter reward_amount");
                }
                MallEndpoints.spend(r.store, r.params.get("uid"), amount, "Reward");
            }
            JSONObject reward = r.store.add("rewards", "order_id", new JSONObject().put("payer_uid", r.params.get("uid"))
                    .put("rewarded_uid", post.optString("uid")).put("source_id", post.optString("post_id"))
                    .put("source_type", r.params.get("source_type")).put("amount", r.params.get("reward_amount"))
                    .put("pay_type", r.params.get("pay_type")).put("pay_status", wallet ? "1" : "0"));
            return new JSONObject().put("order_id", reward.optString("order_id")).put("reward_amount", reward.optString("amount"))
                    .put("name", post.optString("title")).put("body", post.optString("title"));
        });

        // a post's rewards: its reward box, with one page of the paid rewards as its list
        api.route("/reward/getrewardlist", r -> {
            JSONObject post = r.store.find("posts", "post_id", r.params.get("sourceId"));
            post = post != null ? post : r.store.get("answers", "post_id", r.params.get("sourceId"));
            JSONObject box = rewardBox(r, post);
            return box.put("list", ApiServer.Store.page(box.getJSONArray("list"), r.intParam("index", 0), r.intParam("range", 20)));
        });

        // the posts the user rewarded (paid), as posts; is_doctorsay=1: the doctor-says ones
        api.route("/Reward/getRewardPost", r -> new JSONObject().put("post_list", rewarded(r, "posts")));
        api.route("/doctorsay/getRewardList", r -> new JSONObject().put("post_list", rewarded(r, "1".equals(r.params.get("is_doctorsay")) ? "doctor_says" : "posts")));

        // sign-in page: the user's stored sign-in state and score (money, 我的氧分); signing in counts today once
        api.route("/activity/sign_in_info", r -> new JSONObject(signIn(r.store, r.params.get("uid")).toString())
                .put("luck_list", luckList(r.store)).put("money", r.store.get("users", "uid", r.params.get("uid")).optString("xymoney", "0")));
        api.route("/activity/sign_in", r -> {
            JSONObject sign = signIn(r.store, r.params.get("uid"));
            JSONObject user = r.store.get("users", "uid", r.params.get("uid"));
            boolean signs = sign.optInt("today_signed_in") == 0;
            if (signs) {
                sign.put("today_signed_in", 1).put("counter", sign.optInt("counter") + 1);
            }
            // the prize drawn: the stored wheel's prizes in turn, one a sign-in; a prize of points (its amount) goes to the
            // user's score and its log when drawn
            JSONArray wheel = sign.optJSONArray("wheel");
            if (wheel != null && wheel.length() > 0) {
                JSONObject prize = wheel.getJSONObject((sign.optInt("counter") - 1) % wheel.length());
                int points = prize.optInt("amount");
                if (signs && points > 0) {
                    user.put("xymoney", String.valueOf(user.optInt("xymoney") + points));
                    r.store.add("money_logs", "seq", new JSONObject().put("uid", user.getString("uid")).put("change", points)
                            .put("type_name", prize.optString("name"))
                            .put("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
                }
                return new JSONObject(sign.toString()).put("money", user.optString("xymoney", "0"))
                        .put("prize", prize)
                        .put("signed_in_success", 1);
            }
            return new JSONObject(sign.toString()).put("money", user.optString("xymoney", "0"));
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

    /** The order's state as the order screens read it: the store's unpaid order (status 1, as the pay checks keep it) is
     *  the screens' "0" (to pay; their "1" is an expired order), the other states are the same. */
    static String orderStatus(JSONObject order) {
        return "1".equals(order.optString("status")) ? "0" : order.optString("status");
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

    /**
     * The chat with the other side as the chat screen reads it: both sides' chat accounts and the stored messages between
     * the asking side (uid: the user, or the clinic's account a staff member answers for) and the other side, each with
     * send_type "1" where the asking side sent it and "2" where the other side did.
     */
    private static JSONObject chat(ApiServer.Request r, JSONObject other, JSONObject me) throws org.json.JSONException {
        String otherUid = other.optString("uid");
        String myUid = r.params.getOrDefault("uid", "");
        JSONArray messages = r.store.all("chat_messages");
        JSONArray list = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            String from = message.optString("fromUid");
            String to = message.optString("toUid");
            if (from.equals(myUid) && to.equals(otherUid) || from.equals(otherUid) && to.equals(myUid)) {
                list.put(new JSONObject(message.toString()).put("send_type", from.equals(myUid) ? "1" : "2"));
            }
        }
        return new JSONObject().put("other_uid", otherUid).put("other_hx_id", other.optString("hx_id"))
                .put("other_user_name", other.optString("nickname")).put("avatar", other.optString("avatar"))
                .put("other_certified_type", other.optString("certified_type", "0"))
                .put("hx_id", me == null ? r.params.get("hx_id") : me.optString("hx_id"))
                .put("hx_password", me == null ? "" : me.optString("hx_password")).put("uid", r.params.get("uid"))
                .put("list", list);
    }

    private static boolean favorite(ApiServer.Request r, String id, String ftype) throws org.json.JSONException {
        JSONArray favorites = r.store.where("post_favorites", "uid", r.params.getOrDefault("uid", ""));
        for (int i = 0; i < favorites.length(); i++) {
            if (favorites.getJSONObject(i).optString("post_id").equals(id) && favorites.getJSONObject(i).optString("ftype").equals(ftype)) {
                return true;
            }
        }
        return false;
    }

    /** The items of a collection that the user collected (post_favorites of the ftype), "range" or "limit" from "index". */
    private static JSONObject collected(ApiServer.Request r, String collection, String idField, String ftype, String key)
            throws ApiServer.ApiError, org.json.JSONException {
        JSONArray items = new JSONArray();
        JSONArray favorites = r.store.where("post_favorites", "uid", r.params.getOrDefault("uid", ""));
        for (int i = 0; i < favorites.length(); i++) {
            JSONObject item = ftype.equals(favorites.getJSONObject(i).optString("ftype"))
                    ? r.store.find(collection, idField, favorites.getJSONObject(i).optString("post_id")) : null;
            if (item != null) {
                items.put(item);
            }
        }
        int index = r.intParam("index", 0);
        int range = r.intParam("range", r.intParam("limit", 20));
        return new JSONObject().put(key, ApiServer.Store.page(items, index, range))
                .put("has_more", (index + 1) * range < items.length() ? "1" : "0");
    }

    /** A user's album: the pictures of their diary entries, by day (each day's photolist). */
    static JSONArray album(ApiServer.Store store, String uid) throws org.json.JSONException {
        JSONArray days = new JSONArray();
        JSONArray diaries = store.where("diaries", "uid", uid);
        for (int i = 0; i < diaries.length(); i++) {
            JSONArray entries = diaries.getJSONObject(i).optJSONArray("entries");
            for (int j = 0; entries != null && j < entries.length(); j++) {
                JSONArray posts = entries.getJSONObject(j).optJSONArray("post");
                for (int k = 0; posts != null && k < posts.length(); k++) {
                    JSONObject post = posts.getJSONObject(k);
                    JSONArray imgs = post.optJSONArray("imgs");
                    JSONArray photos = new JSONArray();
                    for (int m = 0; imgs != null && m < imgs.length(); m++) {
                        JSONObject img = imgs.getJSONObject(m);
                        photos.put(new JSONObject().put("post_id", post.optString("post_id")).put("type", "1")
                                .put("title", post.optString("title")).put("image_thumb_url", img.optString("u"))
                                .put("image_url", img.optString("u_z", img.optString("u"))).put("up_cnt", post.optString("up_cnt"))
                                .put("view_cnt", post.optString("view_cnt")).put("comment_cnt", post.optString("comment_cnt")));
                    }
                    if (photos.length() > 0) {
                        days.put(new JSONObject().put("date", post.optString("create_date")).put("photolist", photos));
                    }
                }
            }
        }
        return days;
    }

    /** The pictures of an album (its days' photolists), counted. */
    static int photoCount(JSONArray days) throws org.json.JSONException {
        int total = 0;
        for (int i = 0; i < days.length(); i++) {
            total += days.getJSONObject(i).getJSONArray("photolist").length();
        }
        return total;
    }

    /**
     * A post's (or answer's) reward box as its page reads it: whether it takes rewards (reward_yn as its stored box has
     * it, else "1", as the app's publish requests send by default), its paid rewards with their payers' names and
     * avatars as the list, total (the paid rewards) and count (their payers), and whether the asking user paid one.
     */
    static JSONObject rewardBox(ApiServer.Request r, JSONObject post) throws org.json.JSONException {
        JSONObject stored = post.optJSONObject("reward");
        String uid = r.params.getOrDefault("uid", "");
        JSONArray rewards = r.store.where("rewards", "source_id", post.optString("post_id"));
        JSONArray paid = new JSONArray();
        java.util.Set<String> payers = new java.util.HashSet<>();
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewards.getJSONObject(i);
            if ("1".equals(reward.optString("pay_status"))) {
                JSONObject payer = r.store.author(reward.optString("payer_uid"));
                paid.put(new JSONObject(reward.toString()).put("id", reward.optString("order_id"))
                        .put("username", payer.optString("user_name")).put("avatar", payer.getJSONObject("avatar").optString("u"))
                        .put("certified_type", payer.optString("certified_type"))
                        .put("do_i_follow", r.store.following(uid, reward.optString("payer_uid")) ? "1" : "0"));
                payers.add(reward.optString("payer_uid"));
            }
        }
        return new JSONObject().put("reward_yn", stored == null ? "1" : stored.optString("reward_yn", "1"))
                .put("do_i_reward", payers.contains(uid) ? "1" : "0")
                .put("total", String.valueOf(paid.length())).put("count", String.valueOf(payers.size())).put("list", paid);
    }

    /** The items of a collection that the signed-in user paid a reward for, "range" from "index". */
    private static JSONObject rewarded(ApiServer.Request r, String collection) throws ApiServer.ApiError, org.json.JSONException {
        JSONArray items = new JSONArray();
        JSONArray rewards = r.store.where("rewards", "payer_uid", r.params.getOrDefault("uid", ""));
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject item = "1".equals(rewards.getJSONObject(i).optString("pay_status"))
                    ? r.store.find(collection, "post_id", rewards.getJSONObject(i).optString("source_id")) : null;
            if (item != null) {
                items.put(item);
            }
        }
        int index = r.intParam("index", 0);
        int range = r.intParam("range", 20);
        return new JSONObject().put("list", ApiServer.Store.page(items, index, range))
                .put("has_more", (index + 1) * range < items.length() ? 1 : 0);
    }

    /** Whether the signed-in user follows the item (id) in the follow links (links). */
    private static boolean follows(ApiServer.Request r, String links, String idField, String id) throws org.json.JSONException {
        JSONArray mine = r.store.where(links, "uid", r.params.getOrDefault("uid", ""));
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).optString(idField).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Type 1 stores the user's follow link to the stored item the request names (idField), type 2 removes it. */
    private static JSONObject follow(ApiServer.Request r, String collection, String links, String idField)
            throws ApiServer.ApiError, org.json.JSONException {
        String id = r.store.get(collection, idField, r.params.get(idField)).optString(idField);
        JSONArray all = r.store.all(links);
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString("uid").equals(r.params.get("uid")) && all.getJSONObject(i).optString(idField).equals(id)) {
                all.remove(i);
            }
        }
        if ("1".equals(r.params.get("type"))) {
            r.store.add(links, null, new JSONObject().put("uid", r.params.get("uid")).put(idField, id));
        }
        return new JSONObject().put("error", "0");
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

    /**
     * The lucky list: the prizes the users drew on signing in (each sign-in draws the prize after the last one on the
     * user's wheel, as /activity/sign_in does; a prize of type "0" is none), each as "name 抽中 prize". The app splits a
     * line at its spaces (the name, then the rest without them), so the spaces within a name or a prize are no-break ones.
     */
    private static JSONArray luckList(ApiServer.Store store) throws org.json.JSONException {
        JSONArray list = new JSONArray();
        JSONArray signs = store.all("sign_ins");
        for (int i = 0; i < signs.length(); i++) {
            JSONObject sign = signs.getJSONObject(i);
            JSONArray wheel = sign.optJSONArray("wheel");
            String name = store.author(sign.optString("uid")).optString("user_name");
            for (int draw = 1; wheel != null && wheel.length() > 0 && draw <= sign.optInt("counter"); draw++) {
                JSONObject prize = wheel.getJSONObject((draw - 1) % wheel.length());
                if (!"0".equals(prize.optString("type")) && !name.isEmpty()) {
                    list.put(name.replace(' ', '\u00a0') + " 抽中 " + prize.optString("name").replace(' ', '\u00a0'));
                }
            }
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

    /**
     * A post or answer with its author's name and avatar beside its own fields, and its title, summary and first picture
     * as its share reads them, as the post models read them.
     */
    private static JSONObject authored(JSONObject post) throws org.json.JSONException {
        JSONObject copy = new JSONObject(post.toString());
        JSONArray imgs = post.optJSONArray("imgs");
        copy.put("share_title", post.optString("title")).put("share_timeline_content", post.optString("summary"))
                .put("share_image", imgs == null || imgs.length() == 0 ? "" : imgs.getJSONObject(0).optString("u"));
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

    /** A question with its asker, and whether the asking user (uid) has answered it (is_answer_already). */
    private static JSONObject asked(ApiServer.Request r, JSONObject question) throws org.json.JSONException {
        JSONArray answers = r.store.where("answers", "question_id", question.optString("question_id"));
        boolean answered = false;
        for (int i = 0; i < answers.length(); i++) {
            answered |= answers.getJSONObject(i).optString("uid").equals(r.params.get("uid"));
        }
        return withUser(r.store, question).put("is_answer_already", answered ? "1" : "0");
    }

    /**
     * The stored comments on a post (those that answer no other comment) as the post page reads its replies: author
     * name and avatar from the stored users, the text as one text part, and the comments that answer it (reply_id) as
     * its comment list with their count.
     */
    private static JSONArray replies(ApiServer.Store store, String postId) throws org.json.JSONException {
        JSONArray comments = store.where("comments", "post_id", postId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            if (!comment.optString("reply_id").isEmpty()) {
                continue;
            }
            JSONArray answers = new JSONArray();
            for (int k = 0; k < comments.length(); k++) {
                JSONObject answer = comments.getJSONObject(k);
                if (answer.optString("reply_id").equals(comment.optString("comment_id"))) {
                    JSONObject user = store.author(answer.optString("uid"));
                    JSONObject stored = store.find("users", "uid", answer.optString("uid"));
                    answers.put(new JSONObject().put("comment_id", answer.optString("comment_id"))
                            .put("uid", answer.optString("uid")).put("anonymous", answer.optString("anonymous", "0"))
                            .put("user_name", user.optString("user_name")).put("certified_type", user.optString("certified_type"))
                            .put("certified_id", stored == null ? "" : stored.optString("certified_id"))
                            .put("content", answer.optString("content")));
                }
            }
            out.put(reply(store, comment).put("comment", answers).put("comment_cnt", String.valueOf(answers.length())));
        }
        return out;
    }

    /** A stored comment as a post's reply: author name and avatar from the stored users, the text as one text part. */
    private static JSONObject reply(ApiServer.Store store, JSONObject comment) throws org.json.JSONException {
        JSONObject user = store.author(comment.optString("uid"));
        return new JSONObject().put("reply_id", comment.optString("comment_id"))
                .put("post_id", comment.optString("post_id")).put("uid", comment.optString("uid"))
                .put("anonymous", comment.optString("anonymous", "0"))
                .put("create_date", comment.optString("create_date"))
                .put("user_name", user.optString("user_name")).put("avatar", user.optJSONObject("avatar"))
                .put("content", new JSONArray().put(new JSONObject().put("ident", "lntext")
                        .put("t", comment.optString("content"))));
    }
}
