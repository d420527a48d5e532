package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of the home feed and its channels, zones, writing
 * posts and diaries, reading diaries, each answered from the store.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(ApiServer api) {
        // home feed: the stored posts in stored order, one page of "range" items from page "index", each saying whether
        // the signed-in user follows its author, under the stored home banners; the tabs above it
        // are the stored home channels, or for a new user (is_new_user "1": the app's first view of its home) the
        // stored top tabs; the home tools with their names' colour (home_tool_styles); the follow tab (tabtype "daren")
        // pages the posts of the users "uid" follows, under a head of those users, or for one who follows nobody the
        // experts to follow
        api.route("/appindex", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            if ("daren".equals(r.params.get("tabtype"))) {
                Set<String> followed = new HashSet<>();
                String uid = r.params.get("uid");
                JSONArray follows = uid == null ? new JSONArray() : r.store.where("follows", "uid", uid);
                for (int i = 0; i < follows.length(); i++) {
                    followed.add(follows.getJSONObject(i).optString("follow_uid"));
                }
                if (followed.isEmpty()) {
                    // one who follows nobody: a page of the experts recommended to follow (isuserfollow "0")
                    JSONArray geeks = AccountEndpoints.geeks(r);
                    return new JSONObject().put("isuserfollow", "0").put("feed", ApiServer.Store.page(geeks, index, range))
                            .put("has_more", (index + 1) * range < geeks.length() ? 1 : 0);
                }
                JSONArray posts = new JSONArray();
                JSONArray all = r.store.all("posts");
                for (int i = 0; i < all.length(); i++) {
                    if (followed.contains(all.getJSONObject(i).optString("uid"))) {
                        posts.put(all.getJSONObject(i));
                    }
                }
                // the tab's head: the faces of the people followed, under a title that counts them
                JSONArray faces = new JSONArray();
                for (int i = 0; i < follows.length(); i++) {
                    faces.put(r.store.author(follows.getJSONObject(i).optString("follow_uid")).getJSONObject("avatar").optString("u"));
                }
                return new JSONObject().put("isuserfollow", "1")
                        .put("daren_top_title", "People you follow (" + followed.size() + ")").put("daren_cover_imgs", faces)
                        .put("feed", ApiServer.Store.page(posts, index, range))
                        .put("has_more", (index + 1) * range < posts.length() ? 1 : 0);
            }
            JSONArray posts = r.store.all("posts");
            JSONObject style = r.store.find("home_tool_styles", null, null);
            JSONArray feed = new JSONArray();
            JSONArray page = ApiServer.Store.page(posts, index, range);
            for (int i = 0; i < page.length(); i++) {
                JSONObject post = new JSONObject(page.getJSONObject(i).toString());
                post.put("follow", r.store.following(r.params.get("uid"), post.optString("uid")) ? "1" : "0");
                feed.put(new JSONObject().put("info_type", 2).put("post", post));
            }
            return new JSONObject().put("feed", feed)
                    .put("banner", new JSONObject().put("child", r.store.all("home_banners")))
                    .put("has_more", (index + 1) * range < posts.length() ? 1 : 0)
                    .put("index_item", new JSONArray())
                    .put("index_channel_list", r.store.all("home_channels"))
                    .put("new_index", new JSONObject().put("top_tab", r.store.all("home_top_tabs")))
                    .put("is_new_user", "1".equals(r.params.get("is_new_user")) ? "1" : "0")
                    .put("tool", r.store.all("home_tools"))
                    .put("index_icon_text_color", style == null ? null : style.optString("index_icon_text_color"));
        });
        // a home channel tab: the diaries and products filed under the channel, the diaries page by page, each saying
        // whether the signed-in user follows its author
        api.route("/index/appindexchannel", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject channel = r.store.get("home_channels", "id", r.params.get("channelid"));
            JSONArray diaries = r.store.where("diaries", "channelid", channel.getString("id"));
            JSONArray feed = new JSONArray();
            JSONArray page = ApiServer.Store.page(diaries, index, range);
            for (int i = 0; i < page.length(); i++) {
                JSONObject diary = new JSONObject(page.getJSONObject(i).toString());
                feed.put(diary.put("follow", r.store.following(r.params.get("uid"), diary.optString("uid")) ? "1" : "0"));
            }
            return new JSONObject().put("feed", feed)
                    .put("has_more", (index + 1) * range < diaries.length() ? 1 : 0)
                    .put("index_channel_diary_copywriter", channel.optString("diary_copywriter"))
                    .put("index_channel_product_list", r.store.where("products", "channelid", channel.getString("id")));
        });
        // diary waterfall (read diary, the diary tab): the stored diaries, of one user when other_uid is given; a diary
        // without its end gets one worked out from its entries (the last post, the views, likes and comments of all)
        api.route("/recover/getrecoverfall", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            String other = r.params.get("other_uid");
            JSONArray diaries = r.store.where("diaries", other == null ? null : "uid", other);
            JSONArray page = ApiServer.Store.page(diaries, index, range);
            JSONArray list = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject diary = page.getJSONObject(i);
                list.put(diary.has("end") ? diary : new JSONObject(diary.toString()).put("end", diaryEnd(diary)));
            }
            return new JSONObject().put("list", list)
                    .put("has_more", (index + 1) * range < diaries.length() ? 1 : 0)
                    .put("total", diaries.length());
        });
        // one diary book: its head (the stored diary without its entries, with its recovery stage) and one page of its dated
        // entries, in stored order
        api.route("/posts/GetsGroupInfo", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject diary = r.store.get("diaries", "group_id", r.params.get("group_id"));
            JSONArray entries = diary.optJSONArray("entries");
            if (entries == null) {
                entries = new JSONArray();
            }
            // the entries as the book's toggles ask for them: newest first (order_new 2), only those with a video (video_yn 1)
            JSONArray shown = new JSONArray();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject("2".equals(r.params.get("order_new")) ? entries.length() - 1 - i : i);
                JSONArray posts = entry.optJSONArray("post");
                boolean video = false;
                for (int k = 0; posts != null && k < posts.length(); k++) {
                    video |= "1".equals(posts.getJSONObject(k).optString("post_video_yn"));
                }
                if (video || !"1".equals(r.params.get("video_yn"))) {
                    shown.put(entry);
                }
            }
            entries = shown;
            JSONObject info = new JSONObject(diary.toString());
            info.remove("entries");
            JSONObject stage = info.optJSONObject("calendar_stage");
            if (stage == null || stage.optString("current_cycle").isEmpty()) {
                info.put("calendar_stage", stage(r.store, info, stage));
            }
            // an entry's day line is its first post's title: a post stored without one is titled by its day (Day 21)
            JSONArray page = ApiServer.Store.page(entries, index, range);
            JSONArray list = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject entry = new JSONObject(page.getJSONObject(i).toString());
                JSONArray posts = entry.optJSONArray("post");
                if (posts != null && posts.length() > 0 && posts.getJSONObject(0).optString("title").isEmpty()
                        && !entry.optString("day_num").isEmpty()) {
                    posts.getJSONObject(0).put("title", "Day " + entry.getString("day_num"));
                }
                list.put(entry);
            }
            return new JSONObject().put("info", info)
                    .put("list", list)
                    .put("has_more", (index + 1) * range < entries.length() ? 1 : 0);
        });
        // all circles: one page of the stored zones (index counts from 1), the hot ones and those the user joined
        api.route("/Team/TeamList", r -> {
            int index = r.intParam("index", 1);
            int range = r.intParam("range", 20);
            JSONArray zones = r.store.all("zones");
            JSONArray joined = new JSONArray();
            for (int i = 0; i < zones.length(); i++) {
                if (joined(r, zones.getJSONObject(i))) {
                    joined.put(zones.getJSONObject(i));
                }
            }
            JSONArray page = ApiServer.Store.page(zones, index - 1, range);
            JSONArray shown = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                shown.put(withJoin(r, page.getJSONObject(i)));
            }
            return new JSONObject().put("arrTeamAll", shown)
                    .put("arrHotTeam", r.store.where("zones", "hot_yn", "1"))
                    .put("userTeam", joined)
                    .put("hasMore", index * range < zones.length() ? 1 : 0);
        });
        // a project circle (and an operation or a question circle, answered alike): its head and one page of its posts,
        // or with t=1 of its products
        ApiServer.Handler zoneLists = r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject zone = withJoin(r, r.store.get("zones", "tag_id", r.params.get("tag_id")));
            JSONObject answer = new JSONObject().put("info", zone);
            if ("1".equals(r.params.get("t"))) {
                JSONArray products = r.store.where("products", "tag_id", zone.getString("tag_id"));
                return answer.put("product", new JSONObject().put("product", ApiServer.Store.page(products, index, range))
                        .put("has_more", (index + 1) * range < products.length() ? "1" : "0"));
            }
            JSONArray posts = r.store.where("posts", "tag_id", zone.getString("tag_id"));
            return answer.put("data", new JSONObject().put("list", ApiServer.Store.page(posts, index, range))
                    .put("has_more", (index + 1) * range < posts.length() ? "1" : "0"));
        };
        api.route("/teams/projectslist", zoneLists);
        api.route("/teams/operationlist", zoneLists);
        api.route("/teams/answerslist", zoneLists);
        // the square (all circles' posts): the stored posts, page "index" of "range", each with its author's name and
        // avatar and its pictures (none when it has none)
        api.route("/post", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray posts = r.store.all("posts");
            JSONArray page = ApiServer.Store.page(posts, index, range);
            JSONArray shown = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject post = new JSONObject(page.getJSONObject(i).toString());
                JSONObject user = post.optJSONObject("user");
                shown.put(post.put("user_name", user == null ? "" : user.optString("user_name"))
                        .put("avatar", user == null ? new JSONObject().put("u", "") : user.optJSONObject("avatar"))
                        .put("imgs", post.has("imgs") ? post.getJSONArray("imgs") : new JSONArray()));
            }
            return new JSONObject().put("child", new JSONObject().put("post", shown))
                    .put("has_more", (index + 1) * range < posts.length() ? 1 : 0);
        });
        // an event circle: its head (the stored zone) and one page of its stored events
        api.route("/team/activity", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject zone = r.store.get("zones", "tag_id", r.params.get("tag_id"));
            JSONArray events = r.store.where("zone_events", "tag_id", zone.getString("tag_id"));
            return new JSONObject(zone.toString()).put("team_logo", zone.optString("logo"))
                    .put("list", ApiServer.Store.page(events, index, range))
                    .put("hasMore", (index + 1) * range < events.length() ? "1" : "0");
        });
        // a category page (home icon): the stored category of channel_id with the diaries filed under it
        api.route("/iconIndex/firstClassPage", r -> {
            JSONObject category = new JSONObject(r.store.get("categories", "channel_id", r.params.get("channel_id")).toString());
            return category.put("group", r.store.where("diaries", "category_id", category.getString("channel_id")));
        });
        // the dental channel's page: the stored dental channel whose seq is the channel asked for (its items, keyword)
        api.route("/iconIndex/dentistIndex", r -> r.store.get("dentist_channels", "seq", r.params.get("seq")));
        // a dental item's page: the stored dental item of id
        api.route("/iconIndex/dentistItem", r -> new JSONObject()
                .put("item_info", r.store.get("dentist_items", "item_id", r.params.get("id")))
                .put("filter_item_list", new JSONArray()));
        // a category page's products: the stored products of item_id (a project, whose item_info it sends with the
        // stored project as son[0]: name, summary, effect_duration, prices), else of menu2_id (the products of its
        // projects), else of menu1_id, page by page; arrScreen.brand the brands of those products (item_brands), and
        // with "brand" (brand ids, comma-separated) only the products of those brands; with a district_id (not "0") only
        // the products stored under that district; with a price range only those inside it; sorted as picked
        api.route("/shop", r -> {
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            String itemId = r.params.get("item_id");
            String menu2Id = r.params.get("menu2_id");
            boolean byItem = itemId != null && !itemId.isEmpty() && !"0".equals(itemId);
            boolean byMenu2 = !byItem && menu2Id != null && !menu2Id.isEmpty() && !"0".equals(menu2Id);
            JSONArray products = byItem ? r.store.where("products", "item_id", itemId)
                    : byMenu2 ? new JSONArray()
                    : r.store.where("products", "menu1_id", r.params.get("menu1_id"));
            JSONArray menu2Items = byMenu2 ? r.store.where("project_items", "menu2_id", menu2Id) : new JSONArray();
            for (int i = 0; i < menu2Items.length(); i++) {
                JSONArray ofItem = r.store.where("products", "item_id", menu2Items.getJSONObject(i).getString("item_id"));
                for (int j = 0; j < ofItem.length(); j++) {
                    products.put(ofItem.getJSONObject(j));
                }
            }
            products = r.store.picked(products, r.params, "district_id");
            JSONArray brands = new JSONArray();
            Set<String> brandIds = new HashSet<>();
            for (int i = 0; i < products.length(); i++) {
                String brandId = products.getJSONObject(i).optString("brand_id");
                JSONObject brand = brandId.isEmpty() ? null : r.store.find("item_brands", "id", brandId);
                if (brand != null && brandIds.add(brandId)) {
                    brands.put(new JSONObject().put("value", brand.optString("id")).put("id", brand.optString("id"))
                            .put("name", brand.optString("cn_name")).put("img", brand.optString("logo_url")));
                }
            }
            String chosen = r.params.get("brand");
            if (chosen != null && !chosen.isEmpty()) {
                Set<String> wanted = new HashSet<>(java.util.Arrays.asList(chosen.split(",")));
                JSONArray ofBrands = new JSONArray();
                for (int i = 0; i < products.length(); i++) {
                    if (wanted.contains(products.getJSONObject(i).optString("brand_id"))) {
                        ofBrands.put(products.getJSONObject(i));
                    }
                }
                products = ofBrands;
            }
            JSONObject answer = new JSONObject().put("product_info", ApiServer.Store.page(products, index, range))
                    .put("has_more", (index + 1) * range < products.length() ? 1 : 0)
                    .put("cur_menu1_id", r.params.get("menu1_id"))
                    .put("arrScreen", new JSONObject().put("brand", brands))
                    .put("push_product_info", new JSONArray()).put("is_push_product", "0");
            if (byItem) {
                JSONObject project = r.store.find("project_items", "item_id", itemId);
                JSONObject item = project != null ? project : r.store.get("dentist_items", "item_id", itemId);
                answer.put("item_info", new JSONObject().put("item_id", item.optString("item_id")).put("name", item.optString("name"))
                        .put("menu1_id", item.optString("menu1_id")).put("img", "")
                        .put("son", project != null ? new JSONArray().put(project) : new JSONArray()));
            }
            return answer;
        });
        // ranking: the user's lists and the hot searches, then the other lists page by page; each list's products are
        // the stored products it names
        api.route("/bangdan/bangdanhome", r -> new JSONObject()
                .put("person_bangdan", withProducts(r, r.store.where("rank_lists", "kind", "person")))
                .put("hot_bangdan", r.store.all("rank_hot")));
        api.route("/bangdan/normalbangdan", r -> {
            int index = r.intParam("index", 0);
            JSONArray lists = r.store.where("rank_lists", "kind", "normal");
            return new JSONObject().put("bangdan_info", withProducts(r, ApiServer.Store.page(lists, index, 20)))
                    .put("has_more", (index + 1) * 20 < lists.length() ? 1 : 0);
        });
        // write post: the circle of the user's city, which a new post is tagged with first
        api.route("/position/SameCity", r -> {
            JSONObject tag = r.store.find("city_tags", "city_id", r.params.get("cityId"));
            return tag == null ? new JSONObject() : tag;
        });
        // picture upload (multipart): the file's name, size, pixel size and bytes are stored under a new picture id, and
        // served at the stand-in's own address that the answer names; the app reads the answer without the envelope
        // (error, url, width, height)
        api.route("/addpic", r -> {
            String file = null;
            String part = null;
            for (String key : r.params.keySet()) {
                if (key.endsWith(".filename")) {
                    file = r.params.get(key);
                    part = key.substring(0, key.length() - ".filename".length());
                }
            }
            if (file == null) {
                return new ApiServer.Raw(new JSONObject().put("error", 1002).put("error_msg", "no picture"));
            }
            JSONObject picture = r.store.add("pictures", "pic_id", new JSONObject().put("filename", file)
                    .put("size", r.params.get(part + ".size")).put("uid", r.params.get("uid"))
                    .put("width", r.params.getOrDefault(part + ".width", "")).put("height", r.params.getOrDefault(part + ".height", ""))
                    .put("data", r.params.get(part + ".data")));
            picture.put("url", api.baseUrl() + "/pictures/" + picture.getString("pic_id") + "/" + file);
            return new ApiServer.Raw(new JSONObject().put("error", 0).put("error_msg", "")
                    .put("url", picture.getString("url")).put("width", picture.getString("width"))
                    .put("height", picture.getString("height")));
        });
        // an uploaded picture (/pictures/<pic_id>/<file name>): its stored bytes
        api.route("/pictures/*", r -> {
            JSONObject picture = r.store.get("pictures", "pic_id", r.path.split("/")[2]);
            String type = java.net.URLConnection.guessContentTypeFromName(picture.getString("filename"));
            return new ApiServer.Bytes(type == null ? "application/octet-stream" : type,
                    java.util.Base64.getDecoder().decode(picture.getString("data")));
        });
        // publishing a post: stored in "posts" as the asking user's, its text and each uploaded picture as its content
        // blocks and the picture urls under imgs; the answer names the new post_id. With a question_id it is an answer
        // to that question, stored in "answers" (the question's answer_cnt counts it); a post heads the posts of each
        // stored topic among its tag_ids (topic_posts); a doctor-says post (type 7) is listed in "doctor_says" too,
        // under its tags (tag_id)
        api.route("/addthreadnew", r -> {
            String questionId = r.params.get("question_id");
            boolean answer = questionId != null && !questionId.isEmpty();
            String content = ApiServer.decoded(r.params.get("content"));
            JSONObject post = newPost(r, answer ? text(content) : content);
            post.put("tag_ids", r.params.get("tag_ids")).put("imgs", urls(r.params.get("image_url")));
            if (answer) {
                JSONObject question = r.store.get("questions", "question_id", questionId);
                java.time.LocalDate today = java.time.LocalDate.now();
                r.store.add("answers", "post_id", post.put("question_id", questionId).put("post_type", "6")
                        .put("title", question.optString("question_content")).put("content", post.optString("summary"))
                        .put("adopt_yn", "0").put("create_date", today.toString())
                        .put("create_date_str", today.toString().substring(5)));
                question.put("answer_cnt", String.valueOf(r.store.where("answers", "question_id", questionId).length()));
                return new JSONObject().put("post_id", post.getString("post_id"));
            }
            r.store.add("posts", "post_id", post);
            for (String tag : r.params.getOrDefault("tag_ids", "").split(",")) {
                if (r.store.find("topics", "theme_id", tag) != null) {
                    JSONArray links = r.store.all("topic_posts");
                    for (int i = links.length(); i > 0; i--) {
                        links.put(i, links.get(i - 1));
                    }
                    links.put(0, new JSONObject().put("theme_id", tag).put("post_id", post.getString("post_id")));
                }
            }
            if ("7".equals(r.params.get("type"))) {
                r.store.add("doctor_says", "post_id", post.put("post_type", "7").put("tag_id", r.params.get("tag_ids")));
            }
            return new JSONObject().put("post_id", post.getString("post_id"));
        });
        // publishing a diary entry: stored in "posts" (the text paragraphs and pictures of the app's html as content
        // blocks, in its order) and added to the entries of its diary (group_id) in "diaries"; the answer names the new
        // post_id
        api.route("/pubdiary", r -> {
            JSONObject diary = r.store.get("diaries", "group_id", r.params.get("group_id"));
            String html = ApiServer.decoded(r.params.get("content"));
            JSONObject post = newPost(r, "");
            JSONArray blocks = new JSONArray();
            StringBuilder summary = new StringBuilder();
            java.util.regex.Matcher text = java.util.regex.Pattern.compile("<p class=\"text\">([^<]*)</p>"
                    + "|<img src=\"([^\"]*)\" width=\"([^\"]*)\" height=\"([^\"]*)\"").matcher(html);
            while (text.find()) {
                if (text.group(2) != null) {
                    blocks.put(new JSONObject().put("type", "1").put("img_yn", "1").put("html", "<img src=\"" + text.group(2)
                            + "\" style=\"width:" + text.group(3) + "px; height:" + text.group(4) + "px;\"/>"));
                } else if (!text.group(1).isEmpty()) {
                    blocks.put(new JSONObject().put("type", "1").put("img_yn", "0").put("html", text.group(1)));
                    summary.append(summary.length() == 0 ? "" : "\n").append(text.group(1));
                }
            }
            post.put("content_new", blocks).put("summary", summary.toString()).put("group_id", diary.getString("group_id"))
                    .put("imgs", urls(r.params.get("image_url")));
            r.store.add("posts", "post_id", post);
            diary.getJSONArray("entries").put(new JSONObject().put("data_type", post.getJSONArray("imgs").length() > 0 ? "0" : "numday")
                    .put("day_num", dayNum(diary.optString("day"), r.params.get("day")))
                    .put("post", new JSONArray().put(new JSONObject().put("post_id", post.getString("post_id"))
                            .put("title", "").put("summary", summary.toString()).put("create_date", r.params.get("day"))
                            .put("comment_cnt", "0").put("up_cnt", "0").put("view_cnt", "0").put("is_favor", 0)
                            .put("imgs", post.getJSONArray("imgs")).put("mode", "1"))));
            diary.put("post_cnt", String.valueOf(diary.optInt("post_cnt", 0) + 1));
            return new JSONObject().put("post_id", post.getString("post_id"));
        });
        // a new diary (or, with group_id, the asking user's diary edited): its projects (item_id, ids of the project
        // tree), start day, hospital, doctor and before pictures; the answer names its group_id, which the diary entry
        // goes on with
        api.route("/addgroupnew", r -> {
            String uid = r.user().getString("uid");
            JSONObject diary;
            if (r.params.containsKey("group_id")) {
                diary = r.store.get("diaries", "group_id", r.params.get("group_id"));
                if (!diary.optString("uid").equals(uid)) {
                    throw new ApiServer.ApiError(1003, "no diaries with group_id " + r.params.get("group_id"));
                }
            } else {
                JSONObject author = r.store.author(uid);
                diary = r.store.add("diaries", "group_id", new JSONObject().put("uid", uid)
                        .put("user_name", author.getString("user_name")).put("avatar", author.getJSONObject("avatar"))
                        .put("certified_type", author.getString("certified_type")).put("user_info", author)
                        .put("post_cnt", "0").put("entries", new JSONArray())
                        .put("format_group_create_date", java.time.LocalDate.now().toString()));
            }
            JSONArray items = new JSONArray();
            StringBuilder names = new StringBuilder();
            for (String id : r.params.getOrDefault("item_id", "").split(",")) {
                if (!id.isEmpty()) {
                    // a project the diary already names keeps its stored name; any other comes from the project tree
                    JSONObject named = stored(diary, "items", "item_id", id);
                    String name = named != null ? named.optString("item_name")
                            : r.store.get("project_items", "item_id", id).getString("name");
                    items.put(new JSONObject().put("item_id", id).put("item_name", name));
                    names.append(names.length() == 0 ? "" : ",").append(name);
                }
            }
            if (items.length() > 0) {
                diary.put("items", items).put("item", items).put("item_id", items.getJSONObject(0).getString("item_id"))
                        .put("item_name", names.toString());
            }
            String today = java.time.LocalDate.now().toString();
            diary.put("day", r.params.getOrDefault("str_date", diary.optString("day", today)))
                    .put("hospital_info", new JSONObject().put("hospital_id", r.params.getOrDefault("hospital_id", ""))
                            .put("hospital_name", ApiServer.decoded(r.params.get("hospital_name"))))
                    .put("doctor_info", new JSONObject().put("doctor_id", r.params.getOrDefault("doctor_id", ""))
                            .put("doctor_name", ApiServer.decoded(r.params.get("doctor_name"))))
                    .put("order_id", r.params.getOrDefault("order_id", ""));
            diary.put("calendar_stage", new JSONObject().put("today_date", today).put("current_cycle", "")
                    .put("differ_day", "Day " + dayNum(diary.getString("day"), today)));
            // its before pictures: the uploads sent in the form's slots img1 to img3, each with its size, num the cover's slot
            JSONArray imgs = new JSONArray();
            for (int slot = 1; slot <= 3; slot++) {
                String url = ApiServer.decoded(r.params.get("img" + slot));
                if (url.isEmpty()) {
                    continue;
                }
                // an upload's size, or a picture the diary already stores keeps its stored size
                JSONObject upload = r.store.find("pictures", "url", url);
                JSONObject stored = stored(diary, "imgs", "img", url);
                int width = upload != null ? upload.optInt("width") : stored == null ? 0 : stored.optInt("width");
                int height = upload != null ? upload.optInt("height") : stored == null ? 0 : stored.optInt("height");
                imgs.put(new JSONObject().put("img", url).put("width", String.valueOf(width)).put("height", String.valueOf(height))
                        .put("img_new", new JSONObject().put("u", url).put("u_j", url).put("w", width).put("h", height))
                        .put("display_order", String.valueOf(slot)).put("group_id", diary.getString("group_id"))
                        .put("cover_yn", String.valueOf(slot).equals(r.params.get("num")) ? "1" : "0"));
            }
            diary.put("imgs", imgs);
            return new JSONObject().put("group_id", diary.getString("group_id"));
        });
        // circles by kind (type 1 the hot ones, 2 project circles, 3 city circles, 4 the others), page "index" of "range",
        // each with its newest post's title and whether the user joined it
        api.route("/teamlist", r -> {
            String type = r.params.getOrDefault("type", "1");
            JSONArray zones = r.store.all("zones");
            JSONArray kind = new JSONArray();
            for (int i = 0; i < zones.length(); i++) {
                JSONObject zone = zones.getJSONObject(i);
                String team = zone.optString("team_type");
                if ("1".equals(type) ? "1".equals(zone.optString("hot_yn")) : "2".equals(type) ? "1".equals(team)
                        : "3".equals(type) ? "3".equals(team) : !"1".equals(team) && !"3".equals(team)) {
                    kind.put(zone);
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray page = ApiServer.Store.page(kind, index, range);
            JSONArray list = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject zone = page.getJSONObject(i);
                JSONArray posts = r.store.where("posts", "tag_id", zone.getString("tag_id"));
                list.put(new JSONObject().put("tag_id", zone.getString("tag_id")).put("team_name", zone.optString("tag_name"))
                        .put("logo", zone.optString("logo")).put("join_yn", joined(r, zone) ? 1 : 0)
                        .put("update_num", String.valueOf(posts.length()))
                        .put("post_title", posts.length() == 0 ? "" : posts.getJSONObject(posts.length() - 1).optString("title")));
            }
            return new JSONObject().put("list", list).put("has_more", (index + 1) * range < kind.length() ? 1 : 0);
        });
        // a circle's page (by tag_id, or the circle of city_id): its head, its tabs and one page of the tab asked for
        // (type 1 its posts, 2 its members)
        api.route("/teampost", r -> {
            JSONObject zone = r.params.containsKey("tag_id") ? r.store.get("zones", "tag_id", r.params.get("tag_id"))
                    : r.store.get("zones", "tag_id", r.store.get("city_tags", "city_id", r.params.get("city_id")).getString("tag_id"));
            String tagId = zone.getString("tag_id");
            JSONArray members = r.store.where("zone_members", "tag_id", tagId);
            JSONArray posts = r.store.where("posts", "tag_id", tagId);
            JSONArray items = new JSONArray();
            if ("2".equals(r.params.get("type"))) {
                for (int i = 0; i < members.length(); i++) {
                    JSONObject user = r.store.find("users", "uid", members.getJSONObject(i).getString("uid"));
                    if (user != null) {
                        items.put(r.store.author(user.getString("uid")).put("intro", user.optString("intro")));
                    }
                }
            } else if ("1".equals(r.params.getOrDefault("type", "1"))) {
                items = posts;
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("info", new JSONObject().put("tag_id", tagId).put("tag_name", zone.optString("tag_name"))
                            .put("intro", zone.optString("intro")).put("team_img", zone.optString("img_url"))
                            .put("avatar", zone.optJSONObject("avatar")).put("post_cnt", String.valueOf(posts.length()))
                            .put("friend_cnt", String.valueOf(members.length())).put("update_cnt", String.valueOf(posts.length()))
                            .put("join_yn", joined(r, zone) ? "1" : "0").put("pub_post_yn", zone.optInt("pub_post_yn"))
                            .put("menu1_id", zone.optString("menu1_id")).put("team_related_id", zone.optString("team_related_id")))
                    .put("tag", zone.has("tabs") ? zone.getJSONArray("tabs") : new JSONArray())
                    .put("data", new JSONObject().put("list", ApiServer.Store.page(items, index, range))
                            .put("has_more", (index + 1) * range < items.length() ? 1 : 0));
        });
        // joining a circle (type 1) or leaving it (type 2); the app reads the outcome inside the answer
        api.route("/useraddteam", r -> {
            JSONObject zone = r.store.get("zones", "tag_id", r.params.get("tag_id"));
            String uid = r.user().getString("uid");
            JSONArray all = r.store.all("zone_members");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject member = all.getJSONObject(i);
                if (member.optString("uid").equals(uid) && member.optString("tag_id").equals(zone.getString("tag_id"))) {
                    all.remove(i);
                }
            }
            if ("1".equals(r.params.get("type"))) {
                r.store.add("zone_members", null, new JSONObject().put("uid", uid).put("tag_id", zone.getString("tag_id")));
            }
            return new JSONObject().put("errorCode", 0).put("errorMsg", "");
        });
        // the circles a post can be tagged with: those the user joined, the hot ones, the event circles
        api.route("/teams/TeamJoinUser", r -> {
            JSONArray zones = r.store.all("zones");
            JSONArray user = new JSONArray();
            JSONArray hot = new JSONArray();
            JSONArray activity = new JSONArray();
            for (int i = 0; i < zones.length(); i++) {
                JSONObject zone = zones.getJSONObject(i);
                JSONObject tag = new JSONObject().put("tag_id", zone.getString("tag_id")).put("tag_name", zone.optString("tag_name"))
                        .put("team_type", zone.optString("team_type")).put("tag_type", zone.optString("tag_type"))
                        .put("is_hot", zone.optString("hot_yn"));
                if (joined(r, zone)) {
                    user.put(tag);
                }
                if ("1".equals(zone.optString("hot_yn"))) {
                    hot.put(tag);
                }
                if ("5".equals(zone.optString("team_type"))) {
                    activity.put(tag);
                }
            }
            return new JSONObject().put("user", user).put("hot", hot).put("activity", activity);
        });
        // experts' popular-science posts (posts filed under a project with kepu_tag): all of them, those of one project
        // (tag, or tag_id for the professional ones), page "index" of "range"; the doctors' training posts of a project
        api.route("/Teams/listkepu", r -> kepu(r, "kepu_tag", null));
        api.route("/Teams/listkepubytag", r -> kepu(r, "kepu_tag", r.params.get("tag")));
        api.route("/Teams/GetPgcList", r -> kepu(r, "kepu_tag", r.params.get("tag_id")));
        api.route("/Teams/doctortrain", r -> kepu(r, "train_tag", r.params.get("tag")));
        // diaries of one project (a recovery calendar's "others' diaries"): the stored diaries that have the item
        api.route("/recover/GetItemRecoverFall", r -> {
            JSONArray diaries = r.store.all("diaries");
            JSONArray list = new JSONArray();
            for (int i = 0; i < diaries.length(); i++) {
                JSONArray items = diaries.getJSONObject(i).optJSONArray("items");
                for (int k = 0; items != null && k < items.length(); k++) {
                    if (items.getJSONObject(k).optString("item_id").equals(r.params.get("item_id"))) {
                        list.put(diaries.getJSONObject(i));
                        break;
                    }
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            return new JSONObject().put("list", ApiServer.Store.page(list, index, range))
                    .put("has_more", (index + 1) * range < list.length() ? 1 : 0).put("total", list.length());
        });
        // a diary day's recovery record: the stored record kinds with the values saved for the day, and the symptoms
        // with those picked; saving stores the day's values (each under its kind's parameter) and picked symptom ids
        api.route("/recover/getrecord", r -> {
            JSONObject record = record(r);
            JSONArray kinds = r.store.all("record_kinds");
            JSONArray list = new JSONArray();
            for (int i = 0; i < kinds.length(); i++) {
                JSONObject kind = new JSONObject(kinds.getJSONObject(i).toString());
                list.put(kind.put("record_value", record.optInt(kind.getString("parameter"))));
            }
            JSONArray symptoms = r.store.all("symptoms");
            JSONArray picked = new JSONArray();
            java.util.List<String> ids = java.util.Arrays.asList(record.optString("record_2").split(","));
            for (int i = 0; i < symptoms.length(); i++) {
                JSONObject symptom = new JSONObject(symptoms.getJSONObject(i).toString());
                picked.put(symptom.put("choose_yn", ids.contains(symptom.getString("symptom_id")) ? 1 : 0));
            }
            return new JSONObject().put("list", list).put("list_symptoms", picked);
        });
        api.route("/addrecoverrecord", r -> {
            JSONObject record = record(r);
            JSONArray kinds = r.store.all("record_kinds");
            for (int i = 0; i < kinds.length(); i++) {
                String parameter = kinds.getJSONObject(i).getString("parameter");
                if (r.params.containsKey(parameter)) {
                    record.put(parameter, r.params.get(parameter));
                }
            }
            record.put("record_2", r.params.getOrDefault("record_2", ""));
            return new JSONObject().put("error", "0").put("error_msg", "");
        });
        // a dental project menu (the dental channel's second level): the stored menu of id with its projects
        api.route("/iconIndex/dentistMenu", r -> {
            JSONObject menu = new JSONObject(r.store.get("dentist_menus", "menu2_id", r.params.get("id")).toString());
            return menu.put("filter_item_list", menu.has("filter_item_list") ? menu.get("filter_item_list") : new JSONArray());
        });
        // oral knowledge (the dental channel): the tags as tabs and one page (from 1) of the posts of tag_id (0: all)
        api.route("/Oralknowledge/GetList", r -> {
            String tag = r.params.getOrDefault("tag_id", "0");
            JSONArray filed = r.store.where("oral_knowledge", "0".equals(tag) ? null : "tag_id", tag);
            int page = r.intParam("page", 1);
            JSONArray list = new JSONArray();
            JSONArray shown = ApiServer.Store.page(filed, page - 1, 20);
            for (int i = 0; i < shown.length(); i++) {
                JSONObject post = r.store.get("posts", "post_id", shown.getJSONObject(i).getString("post_id"));
                list.put(new JSONObject().put("type", 1).put("post", new JSONObject().put("post_id", post.getString("post_id"))
                        .put("title", post.optString("title")).put("view_cnt", post.optString("view_cnt"))
                        .put("display_img", "").put("img_style", "").put("user", r.store.author(post.optString("uid")))
                        .put("tags", new JSONArray())));
            }
            return new JSONObject().put("top_tag", r.store.all("oral_tags")).put("list", list)
                    .put("has_more", page * 20 < filed.length() ? 1 : 0);
        });
    }

    /** Posts filed under a project by the field (all that have it when tag is null), page "index" of "range". */
    private static JSONObject kepu(ApiServer.Request r, String field, String tag) throws org.json.JSONException, ApiServer.ApiError {
        JSONArray posts = r.store.all("posts");
        JSONArray filed = new JSONArray();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            if (post.has(field) && (tag == null || tag.equals(post.optString(field)))) {
                filed.put(post);
            }
        }
        int index = r.intParam("index", 0);
        int range = r.intParam("range", 10);
        return new JSONObject().put("data", ApiServer.Store.page(filed, index, range))
                .put("hasMore", (index + 1) * range < filed.length() ? "1" : "0");
    }

    /** The recovery record of a day of the asking user's diary (group_id, day), stored on first use. */
    private static JSONObject record(ApiServer.Request r) throws org.json.JSONException, ApiServer.ApiError {
        JSONObject diary = r.store.get("diaries", "group_id", r.params.get("group_id"));
        if (!diary.optString("uid").equals(r.params.get("uid"))) {
            throw new ApiServer.ApiError(1003, "no diaries with group_id " + r.params.get("group_id"));
        }
        JSONArray records = r.store.where("recover_records", "group_id", diary.getString("group_id"));
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optString("day").equals(r.params.get("day"))) {
                return records.getJSONObject(i);
            }
        }
        return r.store.add("recover_records", null, new JSONObject().put("group_id", diary.getString("group_id"))
                .put("day", r.params.get("day")));
    }

    /**
     * A new post of the asking user, dated the moment it is stored (yyyy-MM-dd HH:mm:ss), with the text as its first
     * content block (none for empty text) and each picture sent (images: its url and pixel size) as a picture block
     * after it.
     */
    private static JSONObject newPost(ApiServer.Request r, String text) throws org.json.JSONException, ApiServer.ApiError {
        JSONObject user = r.store.get("users", "uid", r.params.get("uid"));
        JSONArray content = new JSONArray();
        if (!text.isEmpty()) {
            content.put(new JSONObject().put("type", "1").put("img_yn", "0").put("html", text));
        }
        String images = r.params.get("images");
        JSONArray pictures = images == null || images.isEmpty() ? new JSONArray() : new JSONArray(images);
        for (int i = 0; i < pictures.length(); i++) {
            JSONObject picture = pictures.getJSONObject(i);
            content.put(new JSONObject().put("type", "1").put("img_yn", "1").put("html", "<img src=\"" + picture.optString("u")
                    + "\" style=\"width:" + picture.optString("w") + "px; height:" + picture.optString("h") + "px;\"/>"));
        }
        return new JSONObject().put("uid", user.getString("uid")).put("post_type", "1")
                .put("title", r.params.containsKey("title") ? r.params.get("title") : "").put("summary", text)
                .put("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()))
                .put("comment_cnt", "0").put("up_cnt", "0")
                .put("view_cnt", "0").put("is_favor", 0)
                .put("user", r.store.author(user.getString("uid")))
                .put("content_new", content).put("comment_yn", "1")
                .put("reward", new JSONObject().put("reward_yn", r.params.containsKey("reward_yn") ? r.params.get("reward_yn") : "0"));
    }

    /** The text paragraphs of the app's html (its p elements of class text), one a line; the text itself without them. */
    private static String text(String html) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        java.util.regex.Matcher text = java.util.regex.Pattern.compile("<p class=\"text\">([^<]*)</p>").matcher(html);
        while (text.find()) {
            if (!text.group(1).isEmpty()) {
                lines.add(text.group(1));
            }
        }
        return html.contains("<p class=\"text\">") ? String.join("\n", lines) : html;
    }

    /**
     * A diary's recovery stage, where the store gives no phase: today, the days since its operation day (day) and the
     * phase of its project's stored care (item_care, "Day 1" to "Day 7") that those days fall in, "" if none.
     */
    private static JSONObject stage(ApiServer.Store store, JSONObject diary, JSONObject stored) throws org.json.JSONException {
        String today = java.time.LocalDate.now().toString();
        String days = dayNum(diary.optString("day"), today);
        JSONArray items = diary.optJSONArray("items");
        String item = items != null && items.length() > 0 ? items.getJSONObject(0).optString("item_id") : diary.optString("item_id");
        String cycle = days.isEmpty() ? "" : ChannelEndpoints.phaseHolding(store.where("item_care", "item_id", item),
                Long.parseLong(days));
        return new JSONObject(stored == null ? "{}" : stored.toString()).put("today_date", today)
                .put("differ_day", "Day " + days).put("current_cycle", cycle.isEmpty() ? "" : " " + cycle);
    }

    /** Days from the diary's start to the entry's day (dates as yyyy-MM-dd, yyyy.MM.dd or yyyy/MM/dd); "" without both. */
    private static String dayNum(String start, String day) {
        try {
            return String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(date(start), date(day)));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static java.time.LocalDate date(String value) {
        String[] parts = value.split("\\D+");
        return java.time.LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** The uploaded pictures of a publish request (image_url: a JSON array of urls) as the app's picture objects. */
    private static JSONArray urls(String imageUrl) throws org.json.JSONException {
        JSONArray urls = imageUrl == null || imageUrl.isEmpty() ? new JSONArray() : new JSONArray(imageUrl);
        JSONArray imgs = new JSONArray();
        for (int i = 0; i < urls.length(); i++) {
            imgs.put(new JSONObject().put("u", urls.getString(i)).put("u_n", urls.getString(i)).put("w", "").put("h", ""));
        }
        return imgs;
    }

    /** Copies of the rank lists, each with the stored products of its pids under "prouduct" (as the app spells it). */
    private static JSONArray withProducts(ApiServer.Request r, JSONArray lists) throws org.json.JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < lists.length(); i++) {
            JSONObject list = new JSONObject(lists.getJSONObject(i).toString());
            JSONArray pids = list.optJSONArray("pids");
            JSONArray products = new JSONArray();
            for (int k = 0; pids != null && k < pids.length(); k++) {
                JSONObject product = r.store.find("products", "pid", pids.getString(k));
                if (product != null) {
                    products.put(product);
                }
            }
            out.put(list.put("prouduct", products));
        }
        return out;
    }

    /** A copy of the zone with join_yn for the asking user. */
    private static JSONObject withJoin(ApiServer.Request r, JSONObject zone) throws org.json.JSONException {
        return new JSONObject(zone.toString()).put("join_yn", joined(r, zone) ? "1" : "0");
    }

    private static boolean joined(ApiServer.Request r, JSONObject zone) throws org.json.JSONException {
        String uid = r.params.get("uid");
        if (uid == null) {
            return false;
        }
        JSONArray mine = r.store.where("zone_members", "uid", uid);
        for (int i = 0; i < mine.length(); i++) {
            if (zone.optString("tag_id").equals(mine.getJSONObject(i).optString("tag_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A diary's end as the diary lists read it: its last post, and the views, likes and comments of all its posts. */
    static JSONObject diaryEnd(JSONObject diary) throws org.json.JSONException {
        int views = 0;
        int likes = 0;
        int comments = 0;
        String last = diary.optString("post_id");
        JSONArray entries = diary.optJSONArray("entries");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONArray posts = entries.getJSONObject(i).optJSONArray("post");
            for (int p = 0; posts != null && p < posts.length(); p++) {
                JSONObject post = posts.getJSONObject(p);
                views += post.optInt("view_cnt");
                likes += post.optInt("up_cnt");
                comments += post.optInt("comment_cnt");
                last = post.optString("post_id", last);
            }
        }
        return new JSONObject().put("post_id", last).put("view_cnt", String.valueOf(views))
                .put("favor_cnt", String.valueOf(likes)).put("comment_cnt", String.valueOf(comments))
                .put("doctor_id", diary.optJSONObject("doctor_info") == null ? "" : diary.optJSONObject("doctor_info").optString("doctor_id"))
                .put("hospital_id", diary.optJSONObject("hospital_info") == null ? "" : diary.optJSONObject("hospital_info").optString("hospital_id"));
    }

    /** The entry of the diary's list (its projects, its before pictures) whose field holds value, or null. */
    private static JSONObject stored(JSONObject diary, String list, String field, String value) throws org.json.JSONException {
        JSONArray entries = diary.optJSONArray(list);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            if (value.equals(entries.getJSONObject(i).optString(field))) {
                return entries.getJSONObject(i);
            }
        }
        return null;
    }
}
