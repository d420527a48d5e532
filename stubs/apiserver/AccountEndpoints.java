package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of sign-in, onboarding, settings, tasks and Q&A (the
 * login, setting, task and ask modules), each answered from the store.
 */
final class AccountEndpoints {

    private static final Random RANDOM = new Random();
    /** The profile fields the app reads and saves besides the name (user_name, stored as user_name and nickname). */
    private static final String[] PROFILE_FIELDS = {"gender", "avatar", "intro", "province_name", "city_name",
            "province_id", "city_id", "birth_year", "birth_month", "birth_day"};

    private AccountEndpoints() {
    }

    static void register(ApiServer api) {
        // sign-in codes: "sending" a code stores it in codes; a code still stored for the number is sent again
        api.route("/quicklogincode", AccountEndpoints::sendCode);
        api.route("/getmobilecode", AccountEndpoints::sendCode);
        // quick sign-in: the number's stored code signs in its user, who is created on the first sign-in with a chat account
        api.route("/quicklogin", r -> {
            String mobile = r.params.get("mobile");
            checkCode(r);
            JSONObject user = r.store.find("users", "login_mobile", mobile);
            if (user == null) {
                user = r.store.add("users", "uid", new JSONObject()
                        .put("login_mobile", mobile)
                        .put("countrycode", r.params.get("countrycode"))
                        .put("new_user", "1")
                        .put("is_jumpitem", "1"));
                user.put("nickname", "User " + user.getString("uid"));
                chatAccount(user);
            }
            return signedIn(user);
        });

        // forgotten password: the number's code is checked, then the number's user gets the new password
        api.route("/checkmobilecode", r -> {
            checkCode(r);
            return new JSONObject();
        });
        api.route("/forgetpassmobile", r -> {
            checkCode(r);
            r.store.get("users", "login_mobile", r.params.get("mobile")).put("password", r.params.get("password"));
            return new JSONObject();
        });
        // settings' password change: the signed-in user's stored password must match the old one; the new one is stored
        api.route("/updatepassword", r -> {
            JSONObject user = r.store.get("users", "uid", r.params.get("uid"));
            if (!user.has("password") || !user.getString("password").equals(r.params.get("password_old"))) {
                throw new ApiServer.ApiError(406, "Wrong password");
            }
            user.put("password", r.params.get("password_new1"));
            return new JSONObject().put("xy_token", user.optString("xy_token"));
        });
        // settings' phone change: a code is sent to the new number; the number's code moves the signed-in user to it
        api.route("/changemobilecode", AccountEndpoints::sendCode);
        api.route("/changemobile", r -> {
            checkCode(r);
            r.store.get("users", "uid", r.params.get("uid")).put("login_mobile", r.params.get("mobile"));
            return new JSONObject();
        });
        // password sign-in: the answer's own "error" is 1000 for a user, 405 for an unknown number, 406 for a wrong password
        api.route("/passport/apploginnew", r -> {
            JSONObject user = r.store.find("users", "login_mobile", r.params.get("login_name"));
            if (user == null) {
                return new JSONObject().put("error", "405").put("msg", "No such user");
            }
            if (!user.has("password") || !user.getString("password").equals(r.params.get("password"))) {
                return new JSONObject().put("error", "406").put("msg", "Wrong password");
            }
            return signedIn(user).put("error", "1000").put("msg", "");
        });

        // onboarding: birthday and gender go to the signed-in user, whose answer lists the interests to pick from
        api.route("/passport/getItemsList", r -> {
            JSONObject user = r.store.get("users", "uid", r.params.get("uid"));
            for (String field : new String[]{"birthday", "gender"}) {
                if (r.params.containsKey(field)) {
                    user.put(field, r.params.get(field));
                }
            }
            return new JSONObject().put("item_list", r.store.all("interest_items"));
        });
        api.route("/passport/setItems", r -> {
            r.store.get("users", "uid", r.params.get("uid"))
                    .put("item_ids", r.params.containsKey("item_ids") ? r.params.get("item_ids") : "")
                    .put("is_jumpitem", "0");
            return new JSONObject();
        });

        // new-user guide: the projects to pick from; the picks are stored on the signed-in user
        api.route("/menu1list", r -> new JSONObject().put("list", r.store.all("menu1_items")));
        api.route("/updatemenu1list", r -> {
            r.store.get("users", "uid", r.params.get("uid")).put("menu1_want_ids", r.params.get("menu1_want_ids"));
            return new JSONObject();
        });

        // new-user guide 2: the stored experts to follow (their user records); the follows picked are stored
        api.route("/GetGeekListRand", r -> new JSONObject().put("has_more", 0).put("list", geeks(r)));
        // the experts' list: a page of the same experts, from the offset begin, limit of them
        api.route("/GetGeekList", r -> {
            JSONArray geeks = geeks(r);
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            JSONArray list = new JSONArray();
            for (int i = begin; i < geeks.length() && i < begin + limit; i++) {
                list.put(geeks.get(i));
            }
            return new JSONObject().put("has_more", begin + limit < geeks.length() ? 1 : 0).put("list", list);
        });
        api.route("/batchfollow", r -> {
            String uid = r.params.get("uid");
            for (String fid : r.params.getOrDefault("fid_list", "").split(",")) {
                JSONArray links = r.store.where("follows", "uid", uid);
                boolean followed = fid.isEmpty();
                for (int i = 0; i < links.length(); i++) {
                    followed |= fid.equals(links.getJSONObject(i).optString("follow_uid"));
                }
                if (!followed) {
                    r.store.add("follows", null, new JSONObject().put("uid", uid).put("follow_uid", fid));
                }
            }
            return new JSONObject();
        });

        // asking: the projects by body part, a project's detail tags and picture slots, then the question is stored
        api.route("/question/category", r -> new JSONObject().put("list", r.store.all("ask_categories")));
        api.route("/question/indications", r -> new JSONObject()
                .put("indications", r.store.where("ask_indications", "parent_id", r.params.get("menu1_id")))
                .put("guide", r.store.all("ask_guide"))
                .put("position", "1"));
        api.route("/question/publish", r -> {
            String content = ApiServer.decoded(r.params.containsKey("content") ? r.params.get("content") : "");
            if (content.trim().isEmpty()) {
                throw new ApiServer.ApiError(1002, "Write your question");
            }
            JSONObject question = r.store.add("questions", "question_id", new JSONObject()
                    .put("uid", r.params.get("uid"))
                    .put("question_content", content)
                    .put("menu1_id", r.params.get("menu1_id"))
                    .put("indications_id", r.params.get("indications_id"))
                    .put("anonymous", r.params.get("anonymous"))
                    .put("create_date_str", new SimpleDateFormat("MM-dd").format(new Date()))
                    .put("create_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                    .put("question_permissions", "1")
                    .put("answer_cnt", "0")
                    .put("imgs", new JSONArray()));
            return new JSONObject().put("question_id", question.getString("question_id"));
        });

        // my Q&A: the signed-in user's questions (tab 0) or answers (tab 3), one page of "range" from page "index"
        api.route("/question/myQuestionList", r -> {
            String uid = r.params.get("uid");
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONObject answer = new JSONObject()
                    .put("tab_list", new JSONArray()
                            .put(new JSONObject().put("tab_id", "0").put("tab_name", "My questions"))
                            .put(new JSONObject().put("tab_id", "3").put("tab_name", "My answers")))
                    .put("is_red", "0");
            JSONArray items = new JSONArray();
            JSONArray all;
            if ("3".equals(r.params.get("type_id"))) {
                all = r.store.where("answers", "uid", uid);
                JSONArray page = ApiServer.Store.page(all, index, range);
                for (int i = 0; i < page.length(); i++) {
                    JSONObject post = copy(page.getJSONObject(i));
                    post.put("user", r.store.author(post.optString("uid")));
                    JSONObject question = r.store.find("questions", "question_id", post.optString("question_id"));
                    items.put(new JSONObject().put("answer_info", post)
                            .put("question_info", question == null ? new JSONObject() : question));
                }
                answer.put("list", items);
            } else {
                all = r.store.where("questions", "uid", uid);
                JSONArray page = ApiServer.Store.page(all, index, range);
                for (int i = 0; i < page.length(); i++) {
                    JSONObject question = copy(page.getJSONObject(i));
                    question.put("user", r.store.author(question.optString("uid")));
                    items.put(question);
                }
                answer.put("question_list", items);
            }
            return answer.put("question_cnt", String.valueOf(all.length()))
                    .put("has_more", (index + 1) * range < all.length() ? "1" : "0");
        });
        // profile: the signed-in user's editable fields; saving stores the fields the app sends
        api.route("/edituserinfo", r -> {
            JSONObject user = r.store.get("users", "uid", r.params.get("uid"));
            JSONObject info = new JSONObject().put("user_name", user.optString("nickname"));
            for (String field : PROFILE_FIELDS) {
                info.put(field, user.optString(field));
            }
            return new JSONObject().put("user_info", info);
        });
        api.route("/adduserinfo", r -> {
            JSONObject user = r.store.get("users", "uid", r.params.get("uid"));
            if (r.params.containsKey("user_name")) {
                String name = ApiServer.decoded(r.params.get("user_name"));
                user.put("nickname", name).put("user_name", name);
            }
            if (r.params.containsKey("intro")) {
                user.put("intro", ApiServer.decoded(r.params.get("intro")));
            }
            for (String field : PROFILE_FIELDS) {
                if (r.params.containsKey(field) && !"intro".equals(field)) {
                    user.put(field, r.params.get(field));
                }
            }
            return new JSONObject();
        });

        // help and feedback: the questions asked often, of the type asked for, with the service line
        api.route("/misc/faq", r -> {
            JSONObject service = r.store.get("service", "app", "soyoung");
            return new JSONObject().put("list", r.store.where("faqs", "faq_type", r.params.get("faq_type")))
                    .put("tel", service.optString("tel"))
                    .put("Servicetime", service.optString("service_time"));
        });

        // address book: the signed-in user's addresses; type "1" marks the default one
        api.route("/users/getuseraddressinfo", r ->
                new JSONObject().put("addressInfo", r.store.where("addresses", "uid", r.params.get("uid"))));
        // a new address is stored for the signed-in user; the answer's result is its id
        api.route("/users/adduseraddressinfo", r -> {
            JSONObject address = new JSONObject().put("uid", r.params.get("uid"));
            for (String field : new String[]{"user_name", "mobile", "province", "city", "district", "address", "type"}) {
                address.put(field, r.params.getOrDefault(field, ""));
            }
            return new JSONObject().put("result", r.store.add("addresses", "id", address).getString("id"));
        });
        api.route("/users/setuserdefaultaddressinfo", r -> {
            JSONObject chosen = address(r);
            JSONArray own = r.store.where("addresses", "uid", r.params.get("uid"));
            for (int i = 0; i < own.length(); i++) {
                own.getJSONObject(i).put("type", "0");
            }
            chosen.put("type", "1");
            return new JSONObject().put("result", "1");
        });
        api.route("/users/deleteuseraddressinfo", r -> {
            JSONObject gone = address(r);
            JSONArray all = r.store.all("addresses");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i) == gone) {
                    all.remove(i);
                    break;
                }
            }
            return new JSONObject().put("result", "1");
        });

        // points: the signed-in user's balance, earnings and spendings, the log page by page in groups of one day
        api.route("/personmoneylognew", r -> {
            String uid = r.params.get("uid");
            JSONObject user = r.store.get("users", "uid", uid);
            JSONArray logs = r.store.where("money_logs", "uid", uid);
            int earn = 0;
            int cost = 0;
            for (int i = 0; i < logs.length(); i++) {
                int change = logs.getJSONObject(i).optInt("change");
                if (change > 0) {
                    earn += change;
                } else {
                    cost -= change;
                }
            }
            int index = r.intParam("index", 0);
            int range = r.intParam("range", 20);
            JSONArray page = ApiServer.Store.page(logs, index, range);
            JSONArray days = new JSONArray();
            JSONArray day = null;
            String date = null;
            for (int i = 0; i < page.length(); i++) {
                JSONObject entry = page.getJSONObject(i);
                String entryDate = entry.optString("create_date").split(" ")[0];
                if (day == null || !entryDate.equals(date)) {
                    day = new JSONArray();
                    days.put(day);
                    date = entryDate;
                }
                day.put(entry);
            }
            return new JSONObject().put("money", user.optString("xymoney", "0"))
                    .put("total_earn", String.valueOf(earn))
                    .put("total_cost", String.valueOf(cost))
                    .put("has_more", (index + 1) * range < logs.length() ? 1 : 0)
                    .put("sign_yn", 0)
                    .put("oxygen_store_link", "")
                    .put("list", days);
        });

        // level page: the signed-in user's level and experience, what the next stored level needs, the privileges, the
        // missions with the user's progress
        api.route("/Users/getlevelinfo", r -> {
            String uid = r.params.get("uid");
            JSONObject user = r.store.get("users", "uid", uid);
            JSONObject exp = r.store.find("level_experience", "uid", uid);
            int experience = exp == null ? 0 : exp.optInt("experience");
            int level = user.optInt("level", 1);
            JSONObject next = r.store.find("levels", "level_id", String.valueOf(level + 1));
            JSONArray missions = r.store.all("missions");
            JSONArray progress = r.store.where("mission_progress", "uid", uid);
            JSONArray list = new JSONArray();
            for (int i = 0; i < missions.length(); i++) {
                JSONObject mission = copy(missions.getJSONObject(i)).put("finish_counter", "0");
                for (int j = 0; j < progress.length(); j++) {
                    if (mission.optString("id").equals(progress.getJSONObject(j).optString("mission_id"))) {
                        mission.put("finish_counter", progress.getJSONObject(j).optString("finish_counter", "0"));
                    }
                }
                list.put(mission);
            }
            return new JSONObject().put("username", user.optString("nickname")).put("avatar", user.optString("avatar"))
                    .put("xymoney", user.optString("xymoney", "0")).put("experience", String.valueOf(experience))
                    .put("currentlevel", String.valueOf(level))
                    .put("nextlevel", String.valueOf(next == null ? level : level + 1))
                    .put("need", String.valueOf(next == null ? 0 : Math.max(0, next.optInt("experience") - experience)))
                    .put("privilegelist", r.store.all("level_privileges"))
                    .put("mission", list);
        });

        // tasks: the missions with the signed-in user's progress from "begin" on, the user's points, level and sign-ins
        api.route("/mission/missionlist", r -> {
            String uid = r.params.get("uid");
            JSONObject user = r.store.get("users", "uid", uid);
            JSONArray missions = r.store.all("missions");
            JSONArray list = new JSONArray();
            int finished = 0;
            int earn = 0;
            JSONArray progress = r.store.where("mission_progress", "uid", uid);
            for (int i = 0; i < missions.length(); i++) {
                JSONObject mission = copy(missions.getJSONObject(i));
                String counter = "0";
                for (int j = 0; j < progress.length(); j++) {
                    if (mission.optString("id").equals(progress.getJSONObject(j).optString("mission_id"))) {
                        counter = progress.getJSONObject(j).optString("finish_counter", "0");
                    }
                }
                mission.put("finish_counter", counter);
                if (Integer.parseInt(counter) >= mission.optInt("threshold", 1)) {
                    finished++;
                }
                earn += mission.optInt("award_yangfen", 0);
                if (i >= r.intParam("begin", 0)) {
                    list.put(mission);
                }
            }
            JSONObject signIn = r.store.find("sign_ins", "uid", uid);
            return new JSONObject()
                    .put("user", new JSONObject().put("user_name", user.optString("nickname"))
                            .put("avatar", user.optString("avatar")).put("intro", user.optString("intro"))
                            .put("daren_level", user.optString("daren_level")))
                    .put("xy_money", user.optString("xymoney", "0"))
                    .put("user_level", user.optString("level", "1"))
                    .put("sign_in_counter", signIn == null ? "0" : signIn.optString("counter", "0"))
                    .put("today_signed_in", signIn == null ? "0" : signIn.optString("today_signed_in", "0"))
                    .put("mission_finished", new JSONObject().put("finished", String.valueOf(finished))
                            .put("total", String.valueOf(missions.length())))
                    .put("mission_total_earn", String.valueOf(earn))
                    .put("mission_list", list);
        });

        // the task notice (after signing in, sharing, ...): the mission of mission_attribute, while the user hasn't done
        // it as often as it counts, is done once more: its points and experience go to the user, whose level rises
        // with the experience; the answer's mission_status is what the app toasts (none when nothing was earned)
        api.route("/mission/tasknotice", r -> {
            JSONObject user = r.user();
            String uid = user.getString("uid");
            JSONObject mission = r.store.find("missions", "attribute", r.params.get("mission_attribute"));
            if (mission == null) {
                return new JSONObject();
            }
            JSONObject progress = null;
            JSONArray mine = r.store.where("mission_progress", "uid", uid);
            for (int i = 0; i < mine.length(); i++) {
                if (mine.getJSONObject(i).optString("mission_id").equals(mission.getString("id"))) {
                    progress = mine.getJSONObject(i);
                }
            }
            if (progress == null) {
                progress = r.store.add("mission_progress", null, new JSONObject().put("uid", uid)
                        .put("mission_id", mission.getString("id")).put("finish_counter", "0"));
            }
            int done = progress.optInt("finish_counter");
            if (done >= mission.optInt("threshold", 1)) {
                return new JSONObject();
            }
            progress.put("finish_counter", String.valueOf(done + 1));
            int points = mission.optInt("award_yangfen");
            user.put("xymoney", String.valueOf(user.optInt("xymoney") + points));
            r.store.add("money_logs", "seq", new JSONObject().put("uid", uid).put("change", points)
                    .put("type_name", mission.optString("title")).put("type_id", mission.optString("attribute"))
                    .put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            JSONObject exp = r.store.find("level_experience", "uid", uid);
            if (exp == null) {
                exp = r.store.add("level_experience", null, new JSONObject().put("uid", uid).put("experience", "0"));
            }
            int experience = exp.optInt("experience") + mission.optInt("award_jingyan");
            exp.put("experience", String.valueOf(experience));
            int level = user.optInt("level", 1);
            JSONArray levels = r.store.all("levels");
            for (int i = 0; i < levels.length(); i++) {
                if (levels.getJSONObject(i).optInt("experience") <= experience) {
                    level = Math.max(level, levels.getJSONObject(i).optInt("level_id"));
                }
            }
            String risen = level > user.optInt("level", 1) ? String.valueOf(level) : "";
            user.put("level", String.valueOf(level));
            return new JSONObject().put("mission_status", new JSONObject().put("note", mission.optString("title"))
                    .put("award_yangfen", String.valueOf(points)).put("award_jingyan", mission.optString("award_jingyan"))
                    .put("user_level", risen));
        });

        // the country codes a phone number can have (the sign-in's and the phone change's pickers)
        api.route("/passport/getcountrycode", r -> r.store.all("country_codes"));
        // the in-app web's silent sign-in: the user whose uid and token the page hands over; the app reads errorCode 200
        api.route("/passport/loginbytoken", r -> {
            JSONObject user = r.store.get("users", "uid", ApiServer.decoded(r.params.get("uid")));
            String token = ApiServer.decoded(r.params.get("xy_token"));
            if (token.isEmpty() || !token.equals(user.optString("xy_token"))) {
                throw new ApiServer.ApiError(1006, "Sign in again");
            }
            return new ApiServer.Raw(new JSONObject().put("errorCode", "200").put("errorMsg", "")
                    .put("responseData", signedIn(user)));
        });
        // the me tab of a doctor or a hospital: the signed-in user's card
        api.route("/getuserinfo", r -> {
            JSONObject user = r.user();
            JSONObject author = r.store.author(user.getString("uid"));
            JSONObject doctor = r.store.find("doctors", "doctor_id", user.optString("certified_id"));
            return new JSONObject().put("uid", user.getString("uid")).put("user_name", author.getString("user_name"))
                    .put("position_name", doctor == null ? "" : doctor.optString("positionName"))
                    .put("avatar", author.getJSONObject("avatar")).put("gender", user.optString("gender"))
                    .put("level", user.optString("level", "1")).put("certified_type", author.getString("certified_type"))
                    .put("certified_id", user.optString("certified_id")).put("doctor_type", user.optString("doctor_type"))
                    .put("login_mobile", user.optString("login_mobile")).put("countrycode", user.optString("countrycode"))
                    .put("province_name", user.optString("province_name")).put("city_name", user.optString("city_name"))
                    .put("live_yn", user.optInt("live_yn")).put("video_yn", user.optInt("video_yn"));
        });
        // where the signed-in user is (the home tab sends it once located)
        api.route("/users/getpostion", r -> {
            r.user().put("lat", r.params.get("lat")).put("lng", r.params.get("lng"));
            return new JSONObject();
        });
        // a new avatar picture (its uploaded url) for the signed-in user
        api.route("/Users/changeUserAvatar", r -> {
            r.user().put("avatar", r.params.get("avatar_img"));
            return new JSONObject();
        });
        // a clinic's staff looking at a customer who wrote to them (fid): her card, the note that the account her message
        // came to (mark_uid, else the staff's own) keeps on her, and her orders with that account's clinic (its
        // certified_id; a staff member's clinic account is its kefu_hospital_uid); age is the age-range index the page reads
        api.route("/users/GetUserInfoByMsg", r -> {
            r.user();
            String other = r.params.get("fid");
            JSONObject user = r.store.get("users", "uid", other);
            JSONObject exp = r.store.find("level_experience", "uid", other);
            JSONObject clinic = r.store.find("users", "uid", markOwner(r));
            if (clinic != null && !clinic.optString("kefu_hospital_uid").isEmpty()) {
                clinic = r.store.find("users", "uid", clinic.optString("kefu_hospital_uid"));
            }
            JSONArray orders = new JSONArray();
            JSONArray hers = r.store.where("orders", "uid", other);
            for (int i = 0; clinic != null && i < hers.length(); i++) {
                JSONObject order = hers.getJSONObject(i);
                if (order.optString("hospital_id").equals(clinic.optString("certified_id"))) {
                    orders.put(new JSONObject(order.toString()).put("orderStatus", ContentEndpoints.orderStatus(order)));
                }
            }
            return new JSONObject().put("uid", other).put("name", r.store.author(other).getString("user_name"))
                    .put("gender", user.optString("gender")).put("province_name", user.optString("province_name"))
                    .put("city_name", user.optString("city_name")).put("xy_money", user.optString("xymoney", "0"))
                    .put("experience", exp == null ? 0 : exp.optInt("experience")).put("level", user.optInt("level", 1))
                    .put("age", user.has("birth_year") ? ageRange(java.time.LocalDate.now().getYear() - user.optInt("birth_year")) : "")
                    .put("mark_info", mark(r).optString("mark_info"))
                    .put("order", orders);
        });
        api.route("/users/createmark", r -> {
            r.user();
            r.store.get("users", "uid", r.params.get("fid"));
            mark(r).put("mark_info", r.params.getOrDefault("mark_info", ""));
            return new JSONObject().put("errorCode", "0").put("errorMsg", "");
        });
        // a code to the number a withdrawal goes on with; the answer's info names the code sent
        api.route("/users/sendmobilecode", r -> {
            JSONObject sent = (JSONObject) sendCode(r);
            return new JSONObject().put("info", new JSONObject().put("code", sent.getString("code_id")));
        });
        // about the company (settings): the stored pages, each a title and its url
        api.route("/users/introductsoyoung", r -> new JSONObject().put("res", r.store.all("company_pages")));
        // the newest stored version of the app: is_update 1 when it is newer than the version asked about
        api.route("/version", r -> {
            JSONArray versions = r.store.all("app_versions");
            if (versions.length() == 0) {
                return new JSONObject().put("is_update", "0");
            }
            JSONObject latest = new JSONObject(versions.getJSONObject(versions.length() - 1).toString());
            return latest.put("is_update", newer(latest.getString("version"), r.params.getOrDefault("version", "")) ? "1" : "0");
        });
        // the real-name check: the name and ID number are stored, pending, and the answer is Alipay's certification page
        // for them; the query tells the stored outcome of the user's latest check
        api.route("/certification/init", r -> {
            r.user();
            JSONObject check = r.store.add("certifications", "certify_id", new JSONObject().put("uid", r.params.get("uid"))
                    .put("identity_no", r.params.get("identity_no")).put("identity_type", r.params.get("identity_type"))
                    .put("user_name", ApiServer.decoded(r.params.get("user_name"))).put("is_certified", "0")
                    .put("status", "0").put("msg", "Alipay has not answered yet"));
            JSONObject service = r.store.get("service", "app", "soyoung");
            return new JSONObject().put("url", service.optString("certify_url") + check.getString("certify_id"))
                    .put("alipay_download_url", service.optString("alipay_download_url"));
        });
        api.route("/certification/query", r -> {
            JSONArray checks = r.store.where("certifications", "uid", r.user().getString("uid"));
            if (checks.length() == 0) {
                throw new ApiServer.ApiError(1003, "No real-name check yet");
            }
            return checks.getJSONObject(checks.length() - 1);
        });
        // an upload token for the cloud storage (pictures, or videos): a new key of the user's upload with its token
        ApiServer.Handler uploadToken = r -> {
            String uid = r.user().getString("uid");
            JSONObject upload = r.store.add("uploads", "key", new JSONObject().put("uid", uid)
                    .put("video_yn", r.path.endsWith("Sdk") ? "1" : "0"));
            upload.put("token_qiniu", "upload-" + upload.getString("key"));
            return new JSONObject().put("u", uid).put("key", upload.getString("key"))
                    .put("token_qiniu", upload.getString("token_qiniu")).put("video_yn", upload.getString("video_yn"));
        };
        api.route("/misc/GetQiniuImgToken", uploadToken);
        api.route("/misc/GetQiniuSdk", uploadToken);
        // a counted event of the app's statistics, stored as sent
        api.route("/tongji", r -> {
            r.store.add("tongji", null, new JSONObject(r.params));
            return new JSONObject();
        });
        // the home tab's event pop-ups: flag 1 while any is stored
        api.route("/event/popup", r -> {
            JSONArray popups = r.store.all("event_popups");
            return new JSONObject().put("flag", popups.length() > 0 ? "1" : "0").put("popup_list", popups);
        });
    }

    /** The account whose note on a customer a staff request names: mark_uid, else the signed-in staff member. */
    private static String markOwner(ApiServer.Request r) {
        String owner = r.params.getOrDefault("mark_uid", "");
        return owner.isEmpty() ? r.params.get("uid") : owner;
    }

    /** The note that the account (markOwner) keeps on the customer fid (stored on first use). */
    private static JSONObject mark(ApiServer.Request r) throws JSONException {
        JSONArray marks = r.store.where("user_marks", "mark_uid", markOwner(r));
        for (int i = 0; i < marks.length(); i++) {
            if (marks.getJSONObject(i).optString("fid").equals(r.params.get("fid"))) {
                return marks.getJSONObject(i);
            }
        }
        return r.store.add("user_marks", null, new JSONObject().put("mark_uid", markOwner(r)).put("fid", r.params.get("fid")));
    }

    /** The index of the age's range in the app's list (1: 14 or under, 2: 15-19, 3: 20-25, then five years each). */
    private static String ageRange(int age) {
        int index = age <= 14 ? 1 : age <= 19 ? 2 : age <= 25 ? 3 : Math.min(18, 4 + (age - 26) / 5);
        return String.valueOf(index);
    }

    /** Whether the dotted version is newer than the other one (numbers compared part by part). */
    private static boolean newer(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The signed-in user's address the request names by id. */
    private static JSONObject address(ApiServer.Request r) throws JSONException, ApiServer.ApiError {
        JSONObject address = r.store.get("addresses", "id", r.params.get("id"));
        if (!address.optString("uid").equals(r.params.get("uid"))) {
            throw new ApiServer.ApiError(1003, "no addresses with id " + r.params.get("id"));
        }
        return address;
    }

    /** The request's code must be the one stored for its number. */
    private static void checkCode(ApiServer.Request r) throws JSONException, ApiServer.ApiError {
        JSONObject code = r.store.find("codes", "mobile", r.params.get("mobile"));
        if (code == null || !code.optString("code").equals(r.params.get("code"))) {
            throw new ApiServer.ApiError(106, "Wrong verification code");
        }
    }

    /** The user as the sign-in answer carries it: its stored fields, with the question access flags. */
    private static JSONObject signedIn(JSONObject user) throws JSONException {
        JSONObject answer = copy(user);
        answer.remove("password");
        answer.put("question_access_read", user.optString("question_access_read"));
        answer.put("question_access_write", user.optString("question_access_write"));
        return answer;
    }

    /** Gives the user a chat (IM) account where she has none: the chat id "hx" and her uid, and a new password. */
    static JSONObject chatAccount(JSONObject user) throws JSONException {
        if (!user.has("hx_id")) {
            user.put("hx_id", "hx" + user.getString("uid"));
        }
        if (!user.has("hx_password")) {
            user.put("hx_password", "im-" + Long.toHexString(RANDOM.nextLong()));
        }
        return user;
    }

    private static Object sendCode(ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        String mobile = r.params.get("mobile");
        if (mobile == null || mobile.isEmpty()) {
            throw new ApiServer.ApiError(101, "Enter a mobile number");
        }
        JSONObject code = r.store.find("codes", "mobile", mobile);
        if (code == null) {
            code = r.store.add("codes", "code_id", new JSONObject()
                    .put("mobile", mobile)
                    .put("code", String.format("%06d", RANDOM.nextInt(1000000))));
        }
        // the code requests read errorCode and code_id inside responseData
        return new JSONObject().put("errorCode", "0").put("errorMsg", "").put("code_id", code.getString("code_id"));
    }

    private static JSONObject copy(JSONObject item) throws JSONException {
        JSONObject copy = new JSONObject();
        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
            String key = keys.next();
            copy.put(key, item.get(key));
        }
        return copy;
    }

    /** The stored experts (their user records), each as the experts' lists show one, and whether the user "uid" follows her. */
    static JSONArray geeks(ApiServer.Request r) throws ApiServer.ApiError, JSONException {
        JSONArray geeks = r.store.all("geeks");
        JSONArray list = new JSONArray();
        for (int i = 0; i < geeks.length(); i++) {
            JSONObject user = r.store.get("users", "uid", geeks.getJSONObject(i).optString("uid"));
            list.put(new JSONObject().put("uid", user.optString("uid")).put("user_name", user.optString("nickname"))
                    .put("certified_type", user.optString("certified_type", "0"))
                    .put("cover_img", user.optString("avatar")).put("remark", user.optString("intro"))
                    .put("intro", user.optString("intro"))
                    .put("is_follow", r.store.following(r.params.get("uid"), user.optString("uid")) ? "1" : "0")
                    .put("fans_count", String.valueOf(r.store.where("follows", "follow_uid", user.optString("uid")).length())));
        }
        return list;
    }
}
