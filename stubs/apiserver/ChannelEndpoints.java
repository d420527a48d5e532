package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Set;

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
            JSONArray posts = tagged(r.store, r.params.get("tag_id"));
            return page(r, posts, "date").put("tag", r.store.all("doctor_say_tags")).put("top_doctor", r.store.all("doctor_say_top"));
        });
        // doctor-says posts of one tag, page "index" of "range" posts; the app reads them under "date"
        api.route("/doctorsay/DoctorsayList", r -> {
            JSONArray posts = tagged(r.store, r.params.get("tag_id"));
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
        // the Korea hall's tabs, page "index" of "range": type product its products of the project, district, price and
        // sort picked, hospital the stored hospitals, group the stored diaries of the project picked, newest first for
        // calendar_type 1 (a diary without its end gets one worked out from its entries), post the stored posts
        api.route("/categoryhall/hanguo", r -> {
            String type = r.params.get("type");
            JSONObject answer = new JSONObject().put("banner", new JSONArray());
            if ("hospital".equals(type)) {
                return answer.put("result", page(r, r.store.all("hospitals"), "list"));
            } else if ("group".equals(type)) {
                JSONArray diaries = r.store.picked(r.store.all("diaries"), r.params, "menu1_id", "menu2_id", "item_id");
                if ("1".equals(r.params.get("calendar_type"))) {
                    java.util.List<JSONObject> newest = new java.util.ArrayList<>();
                    for (int i = 0; i < diaries.length(); i++) {
                        newest.add(diaries.getJSONObject(i));
                    }
                    newest.sort(java.util.Comparator.comparing((JSONObject d) -> d.optString("format_group_create_date")).reversed());
                    diaries = new JSONArray(newest);
                }
                JSONObject result = page(r, diaries, "list").put("total", diaries.length());
                JSONArray list = result.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject diary = list.getJSONObject(i);
                    list.put(i, diary.has("end") ? diary : new JSONObject(diary.toString()).put("end", HomeEndpoints.diaryEnd(diary)));
                }
                return answer.put("result", result);
            } else if ("post".equals(type)) {
                return answer.put("result", page(r, r.store.all("posts"), "list"));
            } else if (!"product".equals(type)) {
                throw new ApiServer.ApiError(1002, "no Korea hall tab " + type + " here");
            }
            JSONArray products = r.store.picked(r.store.all("korea_products"), r.params, "menu1_id", "menu2_id", "item_id", "district_id");
            return answer.put("result", page(r, products, "list"))
                    .put("push_product_info", new JSONArray()).put("is_push_product", "0");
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
        // a video post seen by a signed-in user (the video pages' exposure log): stored for the post
        api.route("/log/video", r -> r.store.add("video_logs", null, new JSONObject().put("uid", r.user().getString("uid"))
                .put("post_id", r.store.get("posts", "post_id", r.params.get("post_id")).getString("post_id"))));
        // the score mall: the user's score, the lucky wheel with the user's draws left today, the exchangeable products
        // and the coupons
        api.route("/xymoneyshop/index", r -> {
            JSONObject user = r.store.find("users", "uid", r.params.get("uid"));
            JSONObject wheel = r.store.all("score_turntables").getJSONObject(0);
            return new JSONObject()
                    .put("xymoney", user == null ? "0" : user.optString("xymoney", "0"))
                    .put("banner", new JSONArray())
                    .put("lucky_turntable", new JSONObject().put("turntableInfo", wheel)
                            .put("canUse", String.valueOf(drawsLeft(r, wheel, r.params.get("uid"))))
                            .put("awardInfo", r.store.all("score_awards")))
                    .put("coupon", r.store.all("score_coupons"))
                    .put("exchange_product", r.store.all("score_products"));
        });
        // a turn of the lucky wheel: it costs once_cost of the user's score, while draws are left today; the prize is
        // the award after the one the user's last draw stopped on, stored as a draw (luck_id) with the user's address
        api.route("/xymoneyshop/luck", r -> {
            JSONObject user = r.user();
            JSONObject wheel = r.store.all("score_turntables").getJSONObject(0);
            int left = drawsLeft(r, wheel, user.getString("uid"));
            int cost = Integer.parseInt(wheel.getString("once_cost"));
            int score = Integer.parseInt(user.optString("xymoney", "0"));
            if (left <= 0) {
                throw new ApiServer.ApiError(1103, wheel.optString("over_notice"));
            }
            if (score < cost) {
                throw new ApiServer.ApiError(1102, "Not enough score");
            }
            JSONArray awards = r.store.all("score_awards");
            JSONArray mine = r.store.where("score_draws", "uid", user.getString("uid"));
            int order = mine.length() % awards.length();
            JSONObject award = awards.getJSONObject(order);
            user.put("xymoney", String.valueOf(score - cost));
            JSONObject draw = r.store.add("score_draws", "luck_id", new JSONObject().put("uid", user.getString("uid"))
                    .put("prize_id", award.getString("prize_id")).put("create_date", LocalDate.now().toString()));
            JSONObject address = r.store.find("addresses", "uid", user.getString("uid"));
            return new JSONObject().put("luck_id", draw.getString("luck_id")).put("prize_id", award.getString("prize_id"))
                    .put("order", String.valueOf(order + 1))
                    .put("type", award.getString("type")).put("title", award.getString("award_info"))
                    .put("img", award.optString("img")).put("notice", award.optString("notice"))
                    .put("canUse", String.valueOf(left - 1))
                    .put("address", address == null ? new JSONObject() : address);
        });
        // where a won prize goes: the name, mobile and address are stored on the user's draw
        api.route("/xymoneyshop/address", r -> {
            JSONObject draw = r.store.get("score_draws", "luck_id", r.params.get("luck_id"));
            if (!draw.getString("uid").equals(r.user().getString("uid"))) {
                throw new ApiServer.ApiError(1003, "no score_draws with luck_id " + r.params.get("luck_id"));
            }
            draw.put("user_name", r.params.get("user_name")).put("mobile", r.params.get("mobile"))
                    .put("address", r.params.get("address"));
            return new JSONObject().put("errorCode", "0");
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
        // a live room a viewer enters, with the user who enters it, whether the user follows the host and the count of
        // its non-admin users (its viewers: the host is its only admin); a user the host put out of the room can't
        // enter it again
        api.route("/live/intoroom", r -> {
            JSONObject stored = room(r);
            if (listed(stored, "out_uids", r.params.get("uid"))) {
                throw new ApiServer.ApiError(1104, "The host asked you to leave this room");
            }
            JSONObject room = new JSONObject(stored.toString()).put("no_gy_user_cnt", String.valueOf(stored.optInt("user_cnt")));
            JSONObject user = r.store.find("users", "uid", r.params.get("uid"));
            if (user != null) {
                room.put("into_user", new JSONObject().put("uid", user.getString("uid"))
                        .put("user_name", user.optString("nickname")).put("avatar", user.optString("avatar")));
                room.put("follow_yn", r.store.following(user.getString("uid"), hostUid(stored)) ? "1" : "0");
            }
            return room;
        });
        // a host opens a live session (after the title check): a new room and a new entry of the live lists, the host
        // being the asking user
        api.route("/live/verify", r -> {
            if (r.params.getOrDefault("title", "").trim().isEmpty()) {
                throw new ApiServer.ApiError(1002, "Give the live session a title");
            }
            return new JSONObject();
        });
        api.route("/live/open", r -> {
            JSONObject user = r.user();
            String title = ApiServer.decoded(r.params.get("title"));
            String name = r.store.author(user.getString("uid")).getString("user_name");
            JSONObject room = r.store.add("live_rooms", "zhibo_id", new JSONObject().put("title", title)
                    .put("status", "1").put("user_cnt", "0").put("view_cnt", "0").put("follow_yn", "0")
                    .put("announcement", r.params.getOrDefault("announcement", "")).put("video_url", "")
                    .put("cover_img", r.params.getOrDefault("cover_img", "")).put("meeting_yn", r.params.get("meeting_yn"))
                    .put("zhubo_user", new JSONObject().put("uid", user.getString("uid")).put("user_name", name)
                            .put("avatar", user.optString("avatar")).put("certified_type", user.optString("certified_type", "0")))
                    .put("user_list", new JSONArray()));
            String id = room.getString("zhibo_id");
            room.put("room_id", "room-" + id).put("stream_id", "st-" + id).put("live_rtmp_url", "rtmp://live/st-" + id)
                    .put("share_title", title)
                    .put("share_content", room.getString("announcement")).put("share_img", room.getString("cover_img"))
                    .put("share_url", "");
            r.store.add("lives", null, new JSONObject().put("zhibo_id", id).put("title", title).put("status", "1")
                    .put("view_cnt", "0").put("user_cnt", "0").put("item_id", r.params.getOrDefault("item_id", ""))
                    .put("cover_img", room.getString("cover_img")).put("create_date", LocalDate.now().toString())
                    .put("create_user_info", new JSONObject().put("uid", user.getString("uid")).put("user_name", name)
                            .put("avatar", new JSONObject().put("u", user.optString("avatar")))));
            return new JSONObject().put("zhibo_id", id).put("room_id", room.getString("room_id"))
                    .put("stream_id", room.getString("stream_id")).put("video_url", room.getString("live_rtmp_url"))
                    .put("zhibo_user_id", user.getString("uid")).put("zhibo_homename", room.getString("room_id"))
                    .put("meeting_token", "").put("user_cnt", "0").put("share_title", title)
                    .put("share_content", room.getString("share_content")).put("share_img", room.getString("share_img"))
                    .put("share_url", "");
        });
        // the stream is up: the host's session counts as live
        api.route("/live/updatelivestatus", r -> {
            JSONObject room = host(r).put("status", "1");
            if (!room.has("start_time")) {
                room.put("start_time", String.valueOf(System.currentTimeMillis() / 1000));
            }
            return new JSONObject();
        });
        // the host ends the session: it becomes a recorded one; the answer is the session's summary
        api.route("/live/stoplive", r -> {
            JSONObject room = host(r).put("status", "2");
            room.put("duration", String.valueOf(second(room)));
            JSONObject listed = r.store.find("lives", "zhibo_id", room.getString("zhibo_id"));
            if (listed != null) {
                listed.put("status", "2");
            }
            return liveInfo(r, room);
        });
        // a session's summary (its status tells a viewer or the host whether it ended)
        api.route("/live/getliveinfo", r -> liveInfo(r, room(r)));
        // a viewer leaves the room, or shares it: the room must exist
        api.route("/live/leaveliveroom", r -> {
            room(r);
            return new JSONObject();
        });
        api.route("/live/shareroom", r -> {
            JSONObject room = room(r);
            room.put("share_cnt", String.valueOf(room.optInt("share_cnt") + 1));
            return new JSONObject();
        });
        // a viewer follows the host from the room
        api.route("/live/follow", r -> {
            JSONObject room = room(r);
            String uid = r.user().getString("uid");
            String fid = r.params.get("fid");
            if (!hostUid(room).equals(fid)) {
                throw new ApiServer.ApiError(1003, "no host " + fid + " in this room");
            }
            if (!r.store.following(uid, fid)) {
                r.store.add("follows", null, new JSONObject().put("uid", uid).put("follow_uid", fid));
            }
            return new JSONObject();
        });
        // a viewer gives the host oxygen (the room's hearts); the host's room with no viewer giving any is marked so
        api.route("/live/gongyang", r -> {
            JSONObject room = room(r);
            room.put("o2_cnt", String.valueOf(room.optInt("o2_cnt") + 1));
            return new JSONObject();
        });
        api.route("/live/nousergongyang", r -> {
            host(r).put("no_o2", "1");
            return new JSONObject();
        });
        // the host silences a viewer, or puts one out of the room; the answer's errorMsg is what the app shows
        api.route("/live/forbidsay", r -> {
            JSONObject room = host(r);
            String fid = r.params.get("fid");
            if (!listed(room, "silent_uids", fid)) {
                room.put("silent_uids", (room.has("silent_uids") ? room.getJSONArray("silent_uids") : new JSONArray()).put(fid));
            }
            return new JSONObject().put("errorMsg", r.store.author(fid).getString("user_name") + " can no longer comment");
        });
        api.route("/live/outroom", r -> {
            JSONObject room = host(r);
            String fid = r.params.get("fid");
            if (!listed(room, "out_uids", fid)) {
                room.put("out_uids", (room.has("out_uids") ? room.getJSONArray("out_uids") : new JSONArray()).put(fid));
            }
            return new JSONObject().put("errorMsg", r.store.author(fid).getString("user_name") + " has left the room");
        });
        // a user's card in a live room: the stored user with the counts and whether the asking user follows them; a
        // certified hospital or doctor's card shows the stored bookings, cases and consults in the counts' place
        api.route("/live/getusercard", r -> {
            String home = r.params.getOrDefault("home_uid", "");
            JSONObject user = r.store.get("users", "uid", home);
            JSONObject author = r.store.author(home);
            return new JSONObject().put("uid", home).put("hx_id", user.optString("hx_id"))
                    .put("user_name", author.getString("user_name")).put("avatar", user.optString("avatar"))
                    .put("intro", user.optString("intro")).put("level", user.optString("level", "1"))
                    .put("gender", user.optString("gender")).put("certified_type", author.getString("certified_type"))
                    .put("certified_id", user.optString("certified_id")).put("zizhi", user.optString("zizhi"))
                    .put("province_name", user.optString("province_name")).put("city_name", user.optString("city_name"))
                    .put("yuyue", user.optString("yuyue", "0")).put("anli", user.optString("anli", "0"))
                    .put("zixun", user.optString("zixun", "0"))
                    .put("send_msg_yn", user.has("hx_id") ? "1" : "0").put("notice", "")
                    .put("follow", r.store.following(r.params.get("uid"), home) ? "1" : "0")
                    .put("type_total", new JSONObject()
                            .put("fans_total", String.valueOf(r.store.where("follows", "follow_uid", home).length()))
                            .put("follow_total", String.valueOf(r.store.where("follows", "uid", home).length()))
                            .put("calendarGroupCnt", String.valueOf(r.store.where("diaries", "uid", home).length())));
        });
        // linking a viewer in (co-hosting): a viewer applies or cancels; the host lists the applications, starts the
        // link with one (its answer's meeting token lets the viewer join), which then succeeds or ends
        api.route("/live/applyaddzhibo", r -> {
            JSONObject room = room(r);
            JSONObject user = r.user();
            String uid = user.getString("uid");
            JSONObject apply = application(r, room, uid);
            if (apply == null) {
                apply = r.store.add("live_applies", "apply_id", new JSONObject().put("zhibo_id", room.getString("zhibo_id"))
                        .put("uid", uid).put("user_name", r.store.author(uid).getString("user_name"))
                        .put("avatar", user.optString("avatar")).put("level", user.optString("level", "1"))
                        .put("certified_type", user.optString("certified_type", "0")).put("zhibo_user_id", hostUid(room)));
            }
            apply.put("status", "1").put("create_date", LocalDate.now().toString());
            return new JSONObject().put("apply_id", apply.getString("apply_id"));
        });
        api.route("/live/cancelapplyaddzhibo", r -> {
            JSONObject apply = application(r, room(r), r.params.get("uid"));
            if (apply == null) {
                throw new ApiServer.ApiError(1003, "no application in this room");
            }
            apply.put("status", "2");
            return new JSONObject();
        });
        api.route("/live/getapplylist", r -> {
            JSONObject room = host(r);
            JSONArray list = new JSONArray();
            JSONArray applies = r.store.where("live_applies", "zhibo_id", room.getString("zhibo_id"));
            for (int i = 0; i < applies.length(); i++) {
                if ("1".equals(applies.getJSONObject(i).optString("status"))) {
                    list.put(applies.getJSONObject(i));
                }
            }
            return new JSONObject().put("list", list);
        });
        api.route("/live/getmeetingtoken", r -> {
            JSONObject room = room(r);
            JSONObject apply = application(r, room, r.params.get("uid"));
            if (apply == null || !"4".equals(apply.optString("status"))) {
                throw new ApiServer.ApiError(1003, "the host hasn't linked you in");
            }
            return new JSONObject().put("token", apply.getString("meeting_token"));
        });
        api.route("/live/startmeeting", r -> {
            JSONObject room = host(r);
            JSONObject apply = application(r, room, r.params.get("meeting_uid"));
            if (apply == null || !"1".equals(apply.optString("status"))) {
                throw new ApiServer.ApiError(1003, "no application of user " + r.params.get("meeting_uid"));
            }
            apply.put("status", "4").put("meeting_token", room.getString("room_id") + "-" + apply.getString("apply_id"));
            return new JSONObject();
        });
        api.route("/live/successmeeting", r -> {
            JSONObject room = room(r);
            JSONObject apply = application(r, room, r.params.get("meeting_uid"));
            if (apply == null || !"4".equals(apply.optString("status"))) {
                throw new ApiServer.ApiError(1003, "no link with user " + r.params.get("meeting_uid"));
            }
            room.put("meeting_info", apply.put("start_date", LocalDate.now().toString()));
            return new JSONObject();
        });
        api.route("/live/endmeeting", r -> {
            JSONObject room = room(r);
            JSONObject apply = application(r, room, r.params.get("meeting_uid"));
            if (apply == null) {
                throw new ApiServer.ApiError(1003, "no link with user " + r.params.get("meeting_uid"));
            }
            apply.put("status", "2").put("end_date", LocalDate.now().toString());
            room.remove("meeting_info");
            return new JSONObject();
        });
        // a recorded session's comments: those from second start_time on for a minute, keyed by their second (and, with
        // before_yn 1, the earlier ones); end_time is where the next request starts
        api.route("/live/commentlist", r -> {
            JSONObject room = room(r);
            int start = r.intParam("start_time", 0);
            JSONObject notice = new JSONObject();
            JSONObject before = new JSONObject();
            JSONArray comments = r.store.where("live_comments", "zhibo_id", room.getString("zhibo_id"));
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                int second = comment.optInt("second");
                JSONObject into = second >= start && second < start + 60 ? notice
                        : second < start && "1".equals(r.params.get("before_yn")) ? before : null;
                if (into != null) {
                    String key = String.valueOf(second);
                    into.put(key, (into.has(key) ? into.getJSONArray(key) : new JSONArray()).put(new JSONObject()
                            .put("uid", comment.optString("uid")).put("user_name", comment.optString("user_name"))
                            .put("content", comment.optString("content")).put("type", "1").put("type_app", "1")
                            .put("zhibo_id", comment.optString("zhibo_id")).put("create_date", comment.optString("create_date"))));
                }
            }
            int duration = room.optInt("duration");
            return new JSONObject().put("start_time", String.valueOf(start)).put("duration_time", String.valueOf(duration))
                    .put("end_time", String.valueOf(duration > 0 ? Math.min(start + 60, duration) : start + 60)).put("notice", notice)
                    .put("before_notice", before);
        });
        // the live sessions a user hosted (their profile's live tab), page "index" of "range"
        api.route("/Live/GetuserLiveList", r -> {
            JSONArray lives = r.store.all("lives");
            JSONArray hosted = new JSONArray();
            for (int i = 0; i < lives.length(); i++) {
                JSONObject host = lives.getJSONObject(i).optJSONObject("create_user_info");
                if (host != null && host.optString("uid").equals(r.params.get("fuid"))) {
                    hosted.put(lives.getJSONObject(i));
                }
            }
            return page(r, hosted, "live_list").put("total", hosted.length());
        });
        // the IM account of a user (the live room's chat signs in with it): the stored hx_id and hx_password, added
        // where she has none
        api.route("/addhxdata", r -> {
            JSONObject user = AccountEndpoints.chatAccount(r.store.get("users", "uid", r.params.get("str_uid")));
            return new JSONArray().put(new JSONObject().put("hx_id", user.getString("hx_id"))
                    .put("hx_password", user.getString("hx_password")));
        });
        // a viewer's comment in a live room, stored before the app sends it to the room's chat; a viewer the host
        // silenced can't comment
        api.route("/live/addcomment", r -> {
            JSONObject room = room(r);
            if (listed(room, "silent_uids", r.params.get("uid"))) {
                throw new ApiServer.ApiError(1105, "The host has turned off your comments");
            }
            JSONObject user = r.store.find("users", "uid", r.params.get("uid"));
            r.store.add("live_comments", "comment_id", new JSONObject().put("zhibo_id", r.params.get("zhibo_id"))
                    .put("uid", r.params.get("uid")).put("user_name", user == null ? "" : user.optString("nickname"))
                    .put("content", r.params.get("content")).put("create_date", LocalDate.now().toString())
                    .put("second", second(room)));
            return new JSONObject();
        });
        // the user's orders that have a recovery calendar (nursing list), each as the nursing screens read it
        api.route("/Users/UserCareList", r -> {
            JSONArray orders = r.store.where("care_orders", "uid", r.params.get("uid"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < orders.length(); i++) {
                list.put(careOrder(r.store, orders.getJSONObject(i)));
            }
            return new JSONObject().put("list", list);
        });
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
        // one such order with its recovery phases (care_list), as the nursing screens read it
        api.route("/Users/UserCareDetail", r -> careOrder(r.store,
                r.store.get("care_orders", "order_id", r.params.get("order_id"))));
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

    /**
     * A care order as the nursing screens read it: its surgery day (use_date, stored as a date or in seconds) as a date,
     * the days since then (differ_day), the recovery phase whose days hold them (cycle_name; "" outside its phases), and in
     * each recovery phase the other users whose confirmed calendar of the same item has reached that phase (in the phase
     * the order is in: is in it now), with their count; and the order's clinic that a phase's 咨询 chats with (the
     * clinic's account, certified type 2, named as the order's hospital_name: its chat account and hospital id), which
     * the phases offer (is_chai) when it has a chat account.
     */
    static JSONObject careOrder(ApiServer.Store store, JSONObject order) throws JSONException {
        JSONObject copy = new JSONObject(order.toString());
        LocalDate used = surgeryDay(order.optString("use_date"));
        if (used == null) {
            return copy;
        }
        long since = ChronoUnit.DAYS.between(used, LocalDate.now());
        copy.put("use_date", used.toString()).put("differ_day", String.valueOf(since));
        JSONArray phases = copy.optJSONArray("care_list");
        String cycle = phases == null ? copy.optString("cycle_name") : phaseHolding(phases, since);
        JSONArray others = store.where("care_orders", "item_id", order.optString("item_id"));
        JSONObject clinic = new JSONObject();
        JSONArray clinics = store.where("users", "certified_type", "2");
        for (int i = 0; i < clinics.length(); i++) {
            if (clinics.getJSONObject(i).optString("user_name").equals(order.optString("hospital_name"))) {
                clinic = clinics.getJSONObject(i);
            }
        }
        copy.put("hx_id", clinic.optString("hx_id")).put("hospital_id", clinic.optString("certified_id"));
        for (int p = 0; phases != null && p < phases.length(); p++) {
            JSONObject phase = phases.getJSONObject(p);
            phase.put("is_chai", clinic.has("hx_id"));
            boolean current = "1".equals(phase.optString("is_current"));
            Set<String> counted = new HashSet<>();
            JSONArray users = new JSONArray();
            for (int i = 0; i < others.length(); i++) {
                JSONObject other = others.getJSONObject(i);
                LocalDate day = surgeryDay(other.optString("use_date"));
                String uid = other.optString("uid");
                long days = day == null ? -1 : ChronoUnit.DAYS.between(day, LocalDate.now());
                boolean reached = days >= phase.optInt("start_time") && (!current || days <= phase.optInt("end_time"));
                if (other.optBoolean("is_confirm") && !uid.equals(order.optString("uid")) && reached && counted.add(uid)) {
                    users.put(new JSONObject().put("uid", uid)
                            .put("avatar", store.author(uid).getJSONObject("avatar").optString("u")));
                }
            }
            phase.put("user", new JSONObject().put("total", String.valueOf(users.length())).put("list", users));
        }
        return copy.put("cycle_name", cycle);
    }

    /** The recovery phase whose days (start_time to end_time, numbers or "Day 7") hold the given day; "" when none does. */
    static String phaseHolding(JSONArray phases, long day) throws JSONException {
        String cycle = "";
        for (int p = 0; p < phases.length(); p++) {
            String start = phases.getJSONObject(p).optString("start_time").replaceAll("\\D", "");
            String end = phases.getJSONObject(p).optString("end_time").replaceAll("\\D", "");
            if (!start.isEmpty() && !end.isEmpty() && day >= Long.parseLong(start) && day <= Long.parseLong(end)) {
                cycle = phases.getJSONObject(p).optString("cycle");
            }
        }
        return cycle;
    }

    /** A surgery day as stored: a date (yyyy-MM-dd) or a Unix time in seconds; null when it is neither. */
    private static LocalDate surgeryDay(String value) {
        try {
            if (value.matches("\\d{9,11}")) {
                return Instant.ofEpochSecond(Long.parseLong(value)).atZone(ZoneId.systemDefault()).toLocalDate();
            }
            return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The live room the request names (zhibo_id). */
    /** The lucky wheel's draws the user has left today: its total_cnt less the user's draws of today. */
    private static int drawsLeft(ApiServer.Request r, JSONObject wheel, String uid) throws JSONException {
        JSONArray draws = r.store.where("score_draws", "uid", uid);
        int today = 0;
        for (int i = 0; i < draws.length(); i++) {
            today += LocalDate.now().toString().equals(draws.getJSONObject(i).optString("create_date")) ? 1 : 0;
        }
        return Integer.parseInt(wheel.getString("total_cnt")) - today;
    }

    private static JSONObject room(ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        return r.store.get("live_rooms", "zhibo_id", r.params.get("zhibo_id"));
    }

    /** The live room the request names, which the asking user must host. */
    private static JSONObject host(ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        JSONObject room = room(r);
        if (!hostUid(room).equals(r.params.get("uid"))) {
            throw new ApiServer.ApiError(1103, "Only the host can do this");
        }
        return room;
    }

    private static String hostUid(JSONObject room) {
        JSONObject host = room.optJSONObject("zhubo_user");
        return host == null ? "" : host.optString("uid");
    }

    /** The seconds since the room's stream went up (0 before it did). */
    private static long second(JSONObject room) {
        return room.has("start_time") ? System.currentTimeMillis() / 1000 - room.optLong("start_time") : 0;
    }

    /** Whether the uid is in the room's list of that name. */
    private static boolean listed(JSONObject room, String list, String uid) throws JSONException {
        JSONArray uids = room.optJSONArray(list);
        for (int i = 0; uids != null && i < uids.length(); i++) {
            if (uids.getString(i).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** The user's application to be linked into the room, if any. */
    private static JSONObject application(ApiServer.Request r, JSONObject room, String uid) throws JSONException {
        JSONArray applies = r.store.where("live_applies", "zhibo_id", room.getString("zhibo_id"));
        for (int i = 0; i < applies.length(); i++) {
            if (applies.getJSONObject(i).optString("uid").equals(uid)) {
                return applies.getJSONObject(i);
            }
        }
        return null;
    }

    /** A live session's summary: its host, counts and status, whether the asking user follows the host, its share. */
    private static JSONObject liveInfo(ApiServer.Request r, JSONObject room) throws JSONException {
        JSONObject host = room.optJSONObject("zhubo_user");
        String uid = hostUid(room);
        return new JSONObject().put("zhibo_info", new JSONObject().put("create_uid", uid)
                        .put("user_name", host == null ? "" : host.optString("user_name"))
                        .put("avatar", host == null ? "" : host.optString("avatar"))
                        .put("view_cnt", room.optString("view_cnt", "0")).put("xy_user_count", room.optString("o2_cnt", "0"))
                        .put("video_time", room.optString("duration", "0")).put("status", room.optString("status"))
                        .put("is_follow", r.store.following(r.params.get("uid"), uid) ? "1" : "0"))
                .put("share_info", new JSONObject().put("share_title", room.optString("share_title", room.optString("title")))
                        .put("share_content", room.optString("share_content", room.optString("announcement")))
                        .put("share_img", room.optString("share_img")).put("share_url", room.optString("share_url"))
                        .put("share_notice", room.optString("announcement")));
    }

    /** The doctor-says posts under the tag, newest first: those whose tag_id is it or, for a post given several, names it among them. */
    private static JSONArray tagged(ApiServer.Store store, String tag) throws JSONException {
        JSONArray posts = new JSONArray();
        JSONArray all = store.all("doctor_says");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (java.util.Arrays.asList(all.getJSONObject(i).optString("tag_id").split(",")).contains(tag)) {
                posts.put(all.getJSONObject(i));
            }
        }
        return posts;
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
