package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API stand-in (see {@link ApiServer}): the endpoints of clinics and doctors (a doctor's or hospital's
 * data, certificates, honours, photos, doctors, products, cases, comments, Q&A, posts and lives), the clinic staff's
 * orders and products, the project encyclopedia, the category halls and AI face, each answered from the store.
 */
final class ClinicEndpoints {

    private ClinicEndpoints() {
    }

    static void register(ApiServer api) {
        // clinic staff: the orders of the staff member's hospital or doctor, of one type ("0": all), "limit" from "begin"
        api.route("/Hospitals/GetHospitalOrderNew", r -> staffOrders(r, "hospital_id"));
        api.route("/Doctors/GetDoctorOrderNew", r -> staffOrders(r, "doctor_id"));
        // clinic staff: the products of the staff member's hospital, on sale (close_yn 0) or closed (1)
        api.route("/hospitals/gethospitalproduct", r -> {
            JSONArray products = staffProducts(r, "hospital_id");
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            return new JSONObject().put("list", slice(products, begin, limit))
                    .put("hasMore", begin + limit < products.length() ? 1 : 0);
        });
        // the same for a doctor; this one answers at the top level ({data, has_more}), as the app reads it
        api.route("/getdoctorproduct", r -> {
            JSONArray products = staffProducts(r, "doctor_id");
            int begin = r.intParam("begin", 0);
            int limit = r.intParam("limit", 20);
            return new ApiServer.Raw(new JSONObject().put("errorCode", 0).put("data", slice(products, begin, limit))
                    .put("has_more", begin + limit < products.length() ? 1 : 0));
        });

        // a doctor's data page: the stored doctor, its fields of expertise and its photos
        api.route("/doctors/detail", r -> {
            JSONObject doctor = r.store.get("doctors", "doctor_id", r.params.get("id"));
            JSONArray expert = new JSONArray();
            JSONArray fields = doctor.optJSONArray("expert_all");
            for (int i = 0; fields != null && i < fields.length(); i++) {
                expert.put(fields.getJSONObject(i).optString("name"));
            }
            return new JSONObject().put("doctor_id", doctor.optString("doctor_id")).put("name_cn", doctor.optString("name_cn"))
                    .put("position", doctor.optString("positionName")).put("positionName", doctor.optString("positionName"))
                    .put("intro", doctor.optString("intro")).put("doctor_detail", doctor.optString("doctor_detail"))
                    .put("expert", expert).put("doctor_photo", r.store.where("doctor_photos", "doctor_id", doctor.optString("doctor_id")));
        });
        // a doctor's certificates and honours
        api.route("/doctors/license", r -> new JSONObject()
                .put("list", r.store.where("doctor_licenses", "doctor_id", doctorOf(r).optString("doctor_id"))));
        api.route("/doctors/honor", r -> {
            JSONArray honors = r.store.where("doctor_honors", "doctor_id", doctorOf(r).optString("doctor_id"));
            int range = r.intParam("range", 20);
            return new JSONObject().put("data", slice(honors, 0, range)).put("total", String.valueOf(honors.length()))
                    .put("hasMore", range < honors.length() ? "1" : "0");
        });

        // a doctor's (id) or hospital's (hospital_id) lists, page "index" of "range"
        api.route("/doctors/product", r -> products(r, "doctor_id", doctorOf(r).optString("doctor_id")));
        api.route("/hospitals/Product", r -> products(r, "hospital_id", hospitalOf(r).optString("hospital_id")));
        api.route("/doctors/hotcase", r -> cases(r, "doctor_info", "doctor_id", doctorOf(r).optString("doctor_id")));
        api.route("/hospitals/HotCase", r -> cases(r, "hospital_info", "hospital_id", hospitalOf(r).optString("hospital_id")));
        api.route("/doctors/ShortComment", r -> shortComments(r, "doctor_id", doctorOf(r).optString("doctor_id")));
        api.route("/hospitals/ShortComment", r -> shortComments(r, "hospital_id", hospitalOf(r).optString("hospital_id")));
        // Q&A: the answers the doctor (its user) gave, or the hospital's doctors gave, each with its question
        api.route("/doctors/qa", r -> qa(r, new JSONArray().put(doctorOf(r))));
        api.route("/hospitals/qa", r -> qa(r, r.store.where("doctors", "hospital_id", hospitalOf(r).optString("hospital_id"))));
        // posts: the doctor's doctor-says posts, or the hospital's doctors' ones
        api.route("/doctors/DoctorSay", r -> page(r, says(r.store, new JSONArray().put(doctorOf(r))), "list"));
        api.route("/hospitals/post", r -> page(r, says(r.store, r.store.where("doctors", "hospital_id",
                hospitalOf(r).optString("hospital_id"))), "list"));
        // lives: the live sessions the doctor (its user) gave, or the hospital's doctors gave
        api.route("/doctors/liveList", r -> lives(r, new JSONArray().put(doctorOf(r))));
        api.route("/hospitals/LiveList", r -> lives(r, r.store.where("doctors", "hospital_id", hospitalOf(r).optString("hospital_id"))));

        // a hospital's doctors, page "index" (from 0) of 20
        api.route("/hospitals/alldoctors", r -> {
            JSONObject hospital = hospitalOf(r);
            JSONArray doctors = r.store.where("doctors", "hospital_id", hospital.optString("hospital_id"));
            int index = r.intParam("index", 0);
            JSONArray page = ApiServer.Store.page(doctors, index, 20);
            JSONArray rows = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                rows.put(doctorRow(page.getJSONObject(i)));
            }
            return new JSONObject().put("name", hospital.optString("name_cn")).put("total", String.valueOf(doctors.length()))
                    .put("has_more", (index + 1) * 20 < doctors.length() ? "1" : "0").put("dpdoctor", rows);
        });
        // a hospital's brands, page "page" (from 0, as the brand list asks) of 20
        api.route("/hospitals/BrandList", r -> {
            JSONArray brands = r.store.where("hospital_brands", "hospital_id", hospitalOf(r).optString("hospital_id"));
            int page = Math.max(r.intParam("page", 0), 0);
            return new JSONObject().put("list", ApiServer.Store.page(brands, page, 20))
                    .put("hasMore", (page + 1) * 20 < brands.length() ? "1" : "0");
        });
        // a hospital's photo albums and the photos of the album asked for (the first when none is); the honours album
        // asks for the hospital's own honours (album_type 1) or its doctors' (2), each kind in its list: patents
        // (zhuanli), awards (rongyu) and works (zhuzuo)
        api.route("/hospitals/photo", r -> {
            String hospitalId = hospitalOf(r).optString("hospital_id");
            JSONArray albums = r.store.where("hospital_albums", "hospital_id", hospitalId);
            String albumId = r.params.get("album_id");
            if (blank(albumId) && albums.length() > 0) {
                albumId = albums.getJSONObject(0).optString("id");
            }
            JSONArray photos = new JSONArray();
            JSONArray stored = r.store.where("hospital_photos", "hospital_id", hospitalId);
            for (int i = 0; i < stored.length(); i++) {
                if (stored.getJSONObject(i).optString("album_id").equals(albumId)) {
                    photos.put(stored.getJSONObject(i));
                }
            }
            JSONObject answer = new JSONObject().put("album_id", albumId).put("album_name", albums).put("list", photos)
                    .put("total", String.valueOf(photos.length())).put("has_more", "0");
            if ("1".equals(r.params.get("album_type"))) {
                answer.put("hospital", honours(r.store.where("hospital_honors", "hospital_id", hospitalId)));
            } else if ("2".equals(r.params.get("album_type"))) {
                JSONArray doctors = r.store.where("doctors", "hospital_id", hospitalId);
                JSONArray honours = new JSONArray();
                for (int i = 0; i < doctors.length(); i++) {
                    JSONArray own = r.store.where("doctor_honors", "doctor_id", doctors.getJSONObject(i).optString("doctor_id"));
                    for (int h = 0; h < own.length(); h++) {
                        honours.put(own.get(h));
                    }
                }
                answer.put("doctor", honours(honours));
            }
            return answer;
        });

        // project encyclopedia: a sub-menu (menu2_id) with its introduction and projects
        api.route("/item/menu2list", r -> {
            JSONObject menu2 = menu2(r.store, r.params.get("menu2_id"));
            return new JSONObject().put("info", new JSONObject().put("menu2_id", menu2.optString("menu2_id"))
                            .put("intro", menu2.optString("intro")).put("tese", menu2.optString("tese")).put("is_com", "1"))
                    .put("item_list", itemRows(r.store.where("project_items", "menu2_id", menu2.optString("menu2_id"))));
        });
        // a category (menu1_id) with its sub-menus and one page of the projects of one of them (the first when none is)
        api.route("/item/MenuItem", r -> {
            JSONObject category = r.store.get("project_categories", "id", r.params.get("menu1_id"));
            JSONArray menus = category.optJSONArray("menu2_list") == null ? new JSONArray() : category.optJSONArray("menu2_list");
            String menu2 = r.params.get("menu2_id");
            if ((blank(menu2) || "0".equals(menu2)) && menus.length() > 0) {
                menu2 = menus.getJSONObject(0).optString("menu2_id");
            }
            return page(r, itemRows(r.store.where("project_items", "menu2_id", menu2)), "item_list")
                    .put("menu1_desc", category.optString("intro")).put("menu2_list", menus);
        });
        // an indication and the projects that suit it
        api.route("/item/IndicationsItem", r -> {
            JSONObject indication = r.store.get("item_indications", "id", r.params.get("id"));
            return new JSONObject().put("indications_name", indication.optString("name"))
                    .put("item_list", itemRows(byIds(r.store, "project_items", "item_id", indication.optJSONArray("item_ids"))));
        });
        // the projects a drug, instrument or material (product_id) suits
        api.route("/item/suitableitem", r -> {
            JSONObject product = r.store.get("item_products", "item_product_id", r.params.get("product_id"));
            return new JSONObject().put("product_name", product.optString("name"))
                    .put("item_list", itemRows(byIds(r.store, "project_items", "item_id", product.optJSONArray("item_ids"))));
        });
        // the products that go with a project (item_id)
        api.route("/item/aboutproduct", r -> {
            JSONObject item = r.store.get("project_items", "item_id", r.params.get("item_id"));
            return new JSONObject().put("item_name", item.optString("name"))
                    .put("product_list", withItem(r.store.all("item_products"), item.optString("item_id")));
        });
        // an efficacy: its projects (type 1) or its drugs (2), instruments (3) or materials (4), "limit" a page from
        // page "index"; the flags say which of the four it has
        api.route("/Item/efficacyRelatedList", r -> {
            JSONObject efficacy = r.store.get("item_efficacies", "id", r.params.get("efficacyid"));
            JSONArray items = itemRows(byIds(r.store, "project_items", "item_id", efficacy.optJSONArray("item_ids")));
            JSONArray products = byIds(r.store, "item_products", "item_product_id", efficacy.optJSONArray("item_product_ids"));
            JSONArray[] kinds = {items, ofKind(r.store, products, "drugs"), ofKind(r.store, products, "instrument"),
                    ofKind(r.store, products, "material")};
            int type = Math.max(1, Math.min(4, r.intParam("type", 1)));
            int index = r.intParam("index", 0);
            int limit = r.intParam("limit", 20);
            JSONArray list = kinds[type - 1];
            return new JSONObject().put("efficacyinfo", new JSONObject().put("cn_name", efficacy.optString("cn_name")))
                    .put("list", ApiServer.Store.page(list, index, limit)).put("hasmore", (index + 1) * limit < list.length() ? "1" : "0")
                    .put("item_hasmore", kinds[0].length() > 0 ? "1" : "0").put("medicine_hasmore", kinds[1].length() > 0 ? "1" : "0")
                    .put("instrument_hasmore", kinds[2].length() > 0 ? "1" : "0").put("material_hasmore", kinds[3].length() > 0 ? "1" : "0");
        });
        // the care after a project, period by period
        api.route("/item/surgicalcare", r -> {
            JSONObject item = r.store.get("project_items", "item_id", r.params.get("item_id"));
            return new JSONObject().put("item_id", item.optString("item_id")).put("item_name", item.optString("name"))
                    .put("care_list", r.store.where("item_care", "item_id", item.optString("item_id")));
        });
        // the drugs, instruments and materials tabs: their sub-menus with their products, and the efficacies they have
        api.route("/item/drugshome", r -> productHome(r.store, "drugs"));
        api.route("/item/instrumenthome", r -> productHome(r.store, "instrument"));
        api.route("/item/materialhome", r -> productHome(r.store, "material"));
        // a products' sub-menu (id): its introduction, products, brands and the efficacies its products have
        api.route("/item/IndustrialSecond", r -> {
            JSONObject menu = r.store.get("item_product_menus", "item_product_menu2_id", r.params.get("id"));
            String id = menu.optString("item_product_menu2_id");
            JSONArray products = r.store.where("item_products", "menu2_id", id);
            return new JSONObject().put("item_info", new JSONObject().put("menu2_id", id).put("introduct", menu.optString("introduct"))
                            .put("tese", menu.optString("tese")).put("is_com", "1"))
                    .put("product", products).put("brand", r.store.where("item_brands", "menu2_id", id))
                    .put("effect", effects(r.store, products));
        });
        // a brand (id): its introduction and products
        api.route("/item/BrandSecond", r -> {
            JSONObject brand = r.store.get("item_brands", "id", r.params.get("id"));
            JSONArray products = r.store.where("item_products", "brand_id", brand.optString("id"));
            return new JSONObject().put("item_info", new JSONObject().put("menu2_id", brand.optString("menu2_id"))
                            .put("introduct", brand.optString("summary")).put("tese", brand.optString("feature")).put("is_com", "0"))
                    .put("product", products).put("brand", new JSONArray().put(brand)).put("effect", effects(r.store, products));
        });
        // compare: the projects of a sub-menu, or the products of a products' sub-menu, to choose from
        api.route("/item/compareitem", r -> {
            JSONObject menu2 = menu2(r.store, r.params.get("id"));
            JSONArray items = r.store.where("project_items", "menu2_id", menu2.optString("menu2_id"));
            JSONArray choices = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                choices.put(new JSONObject().put("id", items.getJSONObject(i).optString("item_id")).put("name", items.getJSONObject(i).optString("name")));
            }
            return new JSONObject().put("item_info", choices);
        });
        api.route("/item/CompareProductItem", r -> {
            JSONObject menu = r.store.get("item_product_menus", "item_product_menu2_id", r.params.get("id"));
            JSONArray products = r.store.where("item_products", "menu2_id", menu.optString("item_product_menu2_id"));
            JSONArray choices = new JSONArray();
            for (int i = 0; i < products.length(); i++) {
                choices.put(new JSONObject().put("id", products.getJSONObject(i).optString("item_product_id"))
                        .put("name", products.getJSONObject(i).optString("name")));
            }
            return new JSONObject().put("item_info", choices);
        });
        // the comparison of the chosen ids (comma-separated): projects (type 0 or none) or products, field by field;
        // compareResult marks with "1" a field whose values differ
        api.route("/item/getcompareresult", r -> {
            String type = r.params.get("type");
            boolean items = blank(type) || "0".equals(type);
            String[][] fields = items ? new String[][]{{"Price", "price"}, {"Suits", "crowd"}, {"Feature", "tese_notice"}, {"Lasts", "effect_duration"}}
                    : new String[][]{{"Company", "company"}, {"On the market", "time_to_market"}, {"Feature", "feature"}};
            JSONArray names = new JSONArray().put(new JSONArray().put("id")).put(new JSONArray().put("name"));
            for (String[] field : fields) {
                names.put(new JSONArray().put(field[0]));
            }
            JSONArray info = new JSONArray();
            for (String id : r.params.getOrDefault("ids", "").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                JSONObject one = items ? r.store.get("project_items", "item_id", id.trim()) : r.store.get("item_products", "item_product_id", id.trim());
                JSONArray row = new JSONArray().put(new JSONArray().put(id.trim())).put(new JSONArray().put(one.optString("name")));
                for (String[] field : fields) {
                    String value = "price".equals(field[1]) ? priceRange(one) : one.optString(field[1]);
                    row.put(new JSONArray().put(value));
                }
                info.put(row);
            }
            JSONArray result = new JSONArray().put(new JSONArray().put("0")).put(new JSONArray().put("1"));
            for (int f = 0; f < fields.length; f++) {
                java.util.Set<String> values = new java.util.HashSet<>();
                for (int i = 0; i < info.length(); i++) {
                    values.add(info.getJSONArray(i).getJSONArray(f + 2).getString(0));
                }
                result.put(new JSONArray().put(values.size() > 1 ? "1" : "0"));
            }
            return new JSONObject().put("parent_id", r.params.get("id")).put("compareFieldInfo", names).put("info", info)
                    .put("infoDiff", info).put("compareResult", result);
        });

        // doctor and hospital lists (of one hospital, or whose name holds "name"; of one city where select_city_id names
        // one: a hospital's city_id, a doctor's hospital's), page "index" of "range"
        api.route("/doctors/doctorlist", r -> {
            JSONArray doctors = named(r, r.store.where("doctors", blank(r.params.get("hospital_id")) ? null : "hospital_id",
                    r.params.get("hospital_id")));
            JSONArray rows = new JSONArray();
            for (int i = 0; i < doctors.length(); i++) {
                if (inCity(r, r.store.find("hospitals", "hospital_id", doctors.getJSONObject(i).optString("hospital_id")))) {
                    rows.put(doctorRow(doctors.getJSONObject(i)));
                }
            }
            return page(r, rows, "dpdoctor");
        });
        api.route("/hospitals/list", r -> {
            JSONArray hospitals = named(r, r.store.all("hospitals"));
            JSONArray rows = new JSONArray();
            for (int i = 0; i < hospitals.length(); i++) {
                if (inCity(r, hospitals.getJSONObject(i))) {
                    rows.put(hospitals.getJSONObject(i));
                }
            }
            return page(r, rows, "dphospital");
        });
        // the doctor and hospital lists' project filter: the first-level menus
        api.route("/beancurd", r -> {
            JSONArray menus = new JSONArray();
            JSONArray stored = r.store.all("menu1_items");
            for (int i = 0; i < stored.length(); i++) {
                menus.put(new JSONObject().put("menu1_id", stored.getJSONObject(i).optString("menu1_id"))
                        .put("id", stored.getJSONObject(i).optString("menu1_id")).put("name", stored.getJSONObject(i).optString("name")));
            }
            return new JSONObject().put("top_menu1", menus);
        });

        // a doctor's or hospital's own profile (its account's user): the doctor or hospital with its user's follows
        api.route("/doctor", r -> {
            JSONObject doctor = r.store.get("doctors", "doctor_id", r.params.get("doctor_id"));
            return new JSONObject().put("doctor_person", person(r.store, doctor.optString("certified_id"))
                    .put("doctor_id", doctor.optString("doctor_id")).put("name", doctor.optString("name_cn"))
                    .put("intro", doctor.optString("intro")).put("position_name", doctor.optString("positionName"))
                    .put("hospital_id", doctor.optString("hospital_id")).put("hospital_name", doctor.optString("hospital_name"))
                    .put("certified_type", "3").put("certified_id", doctor.optString("doctor_id"))
                    .put("avatar", doctor.optJSONObject("avatar")));
        });
        api.route("/hospital", r -> {
            JSONObject hospital = r.store.get("hospitals", "hospital_id", r.params.get("hospital_id"));
            return new JSONObject().put("hospital_person", person(r.store, r.params.get("fuid"))
                    .put("hospital_id", hospital.optString("hospital_id")).put("name", hospital.optString("name_cn"))
                    .put("intro", hospital.optString("intro")).put("address", hospital.optString("address"))
                    .put("doctor_cnt", hospital.optString("doctor_cnt")).put("service_tel", hospital.optString("service_tel"))
                    .put("koubei", hospital.optString("koubei")).put("renqi", hospital.optString("renqi"))
                    .put("huoyue", hospital.optString("huoyue")).put("certified_type", "2")
                    .put("certified_id", hospital.optString("hospital_id"))
                    .put("avatar", new JSONObject().put("u", hospital.optString("icon"))));
        });
        // a hospital's products, or a project's (the products of its category), page "index" of "range"
        api.route("/yhhospitalproduct", r -> {
            JSONObject hospital = hospitalOf(r);
            return shopPage(r, r.store.where("products", "hospital_id", hospital.optString("hospital_id")));
        });
        api.route("/itemproduct", r -> {
            JSONObject item = r.store.get("project_items", "item_id", r.params.get("item_id"));
            return shopPage(r, r.store.where("products", "item_id", item.optString("item_id")));
        });
        // the menus (first level with their sub-menus) that a question or diary can be filed under
        api.route("/items/GetMenu1Menu2List", r -> {
            JSONArray menus = new JSONArray();
            JSONArray categories = r.store.all("project_categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray subs = new JSONArray();
                JSONArray stored = category.optJSONArray("menu2_list");
                for (int m = 0; stored != null && m < stored.length(); m++) {
                    subs.put(new JSONObject().put("menu2_id", stored.getJSONObject(m).optString("menu2_id"))
                            .put("id", stored.getJSONObject(m).optString("menu2_id")).put("name", stored.getJSONObject(m).optString("name")));
                }
                menus.put(new JSONObject().put("menu1_id", category.optString("id")).put("id", category.optString("id"))
                        .put("name", category.optString("name")).put("menu2", subs).put("item", subs));
            }
            return new JSONObject().put("item", menus);
        });
        // a category's (menu1_id) sub-menus, each with its projects
        api.route("/itemlist", r -> {
            JSONObject category = r.store.get("project_categories", "id", r.params.get("menu1_id"));
            JSONArray list = new JSONArray();
            JSONArray menus = category.optJSONArray("menu2_list");
            for (int m = 0; menus != null && m < menus.length(); m++) {
                JSONArray items = r.store.where("project_items", "menu2_id", menus.getJSONObject(m).optString("menu2_id"));
                JSONArray rows = new JSONArray();
                for (int i = 0; i < items.length(); i++) {
                    rows.put(new JSONObject().put("item_id", items.getJSONObject(i).optString("item_id"))
                            .put("item_name", items.getJSONObject(i).optString("name")));
                }
                list.put(new JSONObject().put("menu2_name", menus.getJSONObject(m).optString("name")).put("item_list", rows));
            }
            return new JSONObject().put("list", list);
        });
        // a project's page: its introduction, care, and the products, doctors and hospitals that do it
        api.route("/iteminfo", r -> {
            JSONObject item = r.store.get("project_items", "item_id", r.params.get("item_id"));
            JSONArray care = new JSONArray();
            JSONArray stored = r.store.where("item_care", "item_id", item.optString("item_id"));
            for (int i = 0; i < stored.length(); i++) {
                care.put(new JSONObject().put("str_info", stored.getJSONObject(i).optString("cycle"))
                        .put("content", stored.getJSONObject(i).optString("method")));
            }
            return new JSONObject().put("content", new JSONObject().put("item_id", item.optString("item_id"))
                            .put("item_name", item.optString("name")).put("summary", item.optString("summary")))
                    .put("care", care).put("product", r.store.where("products", "item_id", item.optString("item_id")))
                    .put("doctor", new JSONArray()).put("hospital", new JSONArray()).put("post", new JSONArray()).put("follow", "0");
        });
        // a doctor's answers (id), of one first-level menu (menu1_id) or all, page "index" of "range"
        api.route("/doctors/DoctorQalist", r -> {
            JSONObject doctor = doctorOf(r);
            String menu = r.params.get("menu1_id");
            JSONArray answers = r.store.where("answers", "uid", doctor.optString("certified_id"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                JSONObject question = r.store.find("questions", "question_id", answer.optString("question_id"));
                if (question == null || !(blank(menu) || "0".equals(menu) || menu.equals(question.optString("menu1_id")))) {
                    continue;
                }
                JSONObject author = r.store.author(answer.optString("uid"));
                list.put(new JSONObject().put("question_info", new JSONObject().put("question_content", question.optString("question_content"))
                                .put("tags", new JSONArray()))
                        .put("answer_info", new JSONObject().put("post_id", answer.optString("post_id")).put("content", answer.optString("content"))
                                .put("create_date_str", answer.optString("create_date_str")).put("comment_cnt", answer.optString("comment_cnt"))
                                .put("up_cnt", answer.optString("up_cnt")).put("is_favor", answer.optString("is_favor"))
                                .put("adopt_yn", answer.optString("adopt_yn")).put("imgs", new JSONArray()).put("user", author)));
            }
            JSONObject answer = page(r, list, "list");
            return answer.put("has_more", answer.optInt("has_more")).put("question_cnt", String.valueOf(list.length()))
                    .put("menuid_info", new JSONArray());
        });
        // a doctor's interview posts (posts that name the doctor's interview id), page "index" of "range"
        api.route("/doctors/Interview", r -> {
            JSONObject answer = page(r, r.store.where("posts", "interview_id", r.params.get("id")), "list");
            return answer.put("hasMore", answer.optString("has_more"));
        });

        // a hospital's brand story and its videos, page "index" of "range"
        api.route("/hospitals/brandHome", r -> new JSONObject()
                .put("brand_info", r.store.get("brand_stories", "hospital_id", hospitalOf(r).optString("hospital_id"))));
        api.route("/hospitals/getProductVideoDetail", r -> {
            JSONObject answer = page(r, r.store.where("hospital_videos", "hospital_id", hospitalOf(r).optString("hospital_id")), "project_look_detail");
            return answer.put("has_more", answer.optInt("has_more"));
        });
        // a hospital's coupon (couponId) taken by the user: code 106 when the user has it already; the hospital page's
        // red packets send it under the other spelling
        ApiServer.Handler takeCoupon = r -> {
            JSONObject coupon = r.store.get("hospital_coupons", "id", r.params.get("couponId"));
            String uid = r.params.get("uid");
            JSONArray taken = r.store.where("taken_coupons", "uid", uid);
            for (int i = 0; i < taken.length(); i++) {
                if (coupon.optString("id").equals(taken.getJSONObject(i).optString("coupon_id"))) {
                    return new JSONObject().put("code", "106").put("msg", "You have this coupon already");
                }
            }
            r.store.add("taken_coupons", null, new JSONObject().put("uid", uid).put("coupon_id", coupon.optString("id"))
                    .put("hospital_id", coupon.optString("hospital_id")));
            return new JSONObject().put("code", "0").put("msg", "");
        };
        api.route("/hospitals/getweikuancode", takeCoupon);
        api.route("/hospitals/getWeiKuanCode", takeCoupon);

        // the recovery calendar's reminder: the user's confirmed experienced items, with their days and phase as the
        // calendar reads them
        api.route("/item/ItemPopup", r -> {
            JSONArray orders = r.store.where("care_orders", "uid", r.params.get("uid"));
            JSONArray items = new JSONArray();
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = ChannelEndpoints.careOrder(r.store, orders.getJSONObject(i));
                if (order.optBoolean("is_confirm")) {
                    JSONObject item = new JSONObject();
                    for (String field : new String[]{"order_id", "use_date", "over_time", "differ_day", "item_id", "item_name",
                            "product_type", "cycle_name"}) {
                        item.put(field, order.optString(field));
                    }
                    items.put(item.put("is_confirm", "1").put("is_youhui", order.optBoolean("is_youhui")));
                }
            }
            return new JSONObject().put("flag", items.length() > 0).put("exper_item", items);
        });

        // the public hospitals' hall: the products (product: of the district, project, price and sort picked), doctors
        // (doctor), diaries (group) or posts (post) of the stored public hospitals (ispublic 1), page "index" of "range"
        api.route("/categoryhall/public", r -> {
            String type = r.params.get("type");
            JSONArray hospitals = r.store.where("hospitals", "ispublic", "1");
            JSONArray list = new JSONArray();
            for (int h = 0; h < hospitals.length(); h++) {
                String id = hospitals.getJSONObject(h).optString("hospital_id");
                JSONArray found;
                if ("product".equals(type)) {
                    found = r.store.where("products", "hospital_id", id);
                } else if ("doctor".equals(type)) {
                    found = r.store.where("doctors", "hospital_id", id);
                } else if ("group".equals(type)) {
                    found = new JSONArray();
                    JSONArray diaries = r.store.all("diaries");
                    for (int i = 0; i < diaries.length(); i++) {
                        JSONObject of = diaries.getJSONObject(i).optJSONObject("hospital_info");
                        if (of != null && id.equals(of.optString("hospital_id"))) {
                            found.put(diaries.get(i));
                        }
                    }
                } else if ("post".equals(type)) {
                    found = says(r.store, r.store.where("doctors", "hospital_id", id));
                } else {
                    throw new ApiServer.ApiError(1002, "no public hall tab " + type);
                }
                for (int i = 0; i < found.length(); i++) {
                    list.put(found.get(i));
                }
            }
            if ("product".equals(type)) {
                list = r.store.picked(list, r.params, "district_id", "menu1_id", "menu2_id", "item_id");
            }
            return new JSONObject().put("result", page(r, list, "list")).put("banner", new JSONArray()).put("tab", "")
                    .put("push_product_info", new JSONArray()).put("is_push_product", "0").put("is_push_text", "");
        });

        // AI face: the settings the face screens start with
        api.route("/face/showparam", r -> {
            JSONArray settings = r.store.all("face_settings");
            if (settings.length() == 0) {
                throw new ApiServer.ApiError(1003, "no face settings");
            }
            return settings.getJSONObject(0);
        });
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    /** Whether the hospital is in the city that the request's select_city_id names (any hospital when it names none, or "0": nationwide). */
    private static boolean inCity(ApiServer.Request r, JSONObject hospital) {
        String city = r.params.get("select_city_id");
        return blank(city) || "0".equals(city) || hospital != null && city.equals(hospital.optString("city_id"));
    }

    /** The items whose name_cn holds the request's "name" (sent URL-encoded; every item when there is none). */
    private static JSONArray named(ApiServer.Request r, JSONArray items) throws ApiServer.ApiError, JSONException {
        String name = ApiServer.decoded(r.params.get("name")).toLowerCase();
        JSONArray found = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString("name_cn").toLowerCase().contains(name)) {
                found.put(items.get(i));
            }
        }
        return found;
    }

    /** A profile's user part: the account's user (uid) with its interests and circles, its follows and fans counted. */
    private static JSONObject person(ApiServer.Store store, String uid) throws JSONException {
        JSONObject user = store.find("users", "uid", uid);
        return new JSONObject().put("uid", uid).put("hx_id", user == null ? "" : user.optString("hx_id"))
                .put("gender", user == null ? "" : user.optString("gender")).put("level", user == null ? 1 : user.optInt("level", 1))
                .put("item", user == null ? new JSONArray() : CommunityEndpoints.interests(store, user))
                .put("team", CommunityEndpoints.circles(store, uid))
                .put("type_total", new JSONObject().put("follow_total", String.valueOf(store.where("follows", "uid", uid).length()))
                        .put("fans_total", String.valueOf(store.where("follows", "follow_uid", uid).length())));
    }

    /** One page of products as the shop's product grid reads them (their cover as a plain url). */
    private static JSONObject shopPage(ApiServer.Request r, JSONArray products) throws ApiServer.ApiError, JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONObject cover = product.optJSONObject("img_cover");
            rows.put(new JSONObject(product.toString()).put("img_cover", cover == null ? "" : cover.optString("u")));
        }
        JSONObject answer = page(r, rows, "product");
        return answer.put("has_more", answer.optInt("has_more"));
    }

    /** A sub-menu of the encyclopedia's categories by its menu2_id. */
    private static JSONObject menu2(ApiServer.Store store, String id) throws JSONException, ApiServer.ApiError {
        JSONArray categories = store.all("project_categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray menus = categories.getJSONObject(i).optJSONArray("menu2_list");
            for (int m = 0; menus != null && m < menus.length(); m++) {
                if (menus.getJSONObject(m).optString("menu2_id").equals(id)) {
                    return menus.getJSONObject(m);
                }
            }
        }
        throw new ApiServer.ApiError(1003, "no sub-menu with menu2_id " + id);
    }

    /** Projects as the encyclopedia's lists read them, every text field present. */
    private static JSONArray itemRows(JSONArray items) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject row = new JSONObject();
            for (String field : new String[]{"item_id", "name", "summary", "crowd", "tese_notice", "price_min", "price_max",
                    "price_unit", "hot", "is_new"}) {
                row.put(field, item.optString(field));
            }
            rows.put(row.put("info_type", "1"));
        }
        return rows;
    }

    /** The stored items of the collection whose field is one of the ids, in the ids' order. */
    private static JSONArray byIds(ApiServer.Store store, String collection, String field, JSONArray ids) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject item = store.find(collection, field, ids.getString(i));
            if (item != null) {
                found.put(item);
            }
        }
        return found;
    }

    /** The products that name the project among their item_ids. */
    static JSONArray withItem(JSONArray products, String itemId) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONArray ids = products.getJSONObject(i).optJSONArray("item_ids");
            for (int j = 0; ids != null && j < ids.length(); j++) {
                if (itemId.equals(ids.getString(j))) {
                    found.put(products.getJSONObject(i));
                }
            }
        }
        return found;
    }

    /** The products whose sub-menu is of the kind (drugs, instrument, material). */
    private static JSONArray ofKind(ApiServer.Store store, JSONArray products, String kind) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject menu = store.find("item_product_menus", "item_product_menu2_id", products.getJSONObject(i).optString("menu2_id"));
            if (menu != null && kind.equals(menu.optString("type"))) {
                found.put(products.getJSONObject(i));
            }
        }
        return found;
    }

    /** The efficacies (id, cn_name) that name any of the products. */
    private static JSONArray effects(ApiServer.Store store, JSONArray products) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray efficacies = store.all("item_efficacies");
        for (int e = 0; e < efficacies.length(); e++) {
            JSONObject efficacy = efficacies.getJSONObject(e);
            JSONArray ids = efficacy.optJSONArray("item_product_ids");
            boolean named = false;
            for (int i = 0; i < products.length() && ids != null; i++) {
                for (int j = 0; j < ids.length(); j++) {
                    named |= ids.getString(j).equals(products.getJSONObject(i).optString("item_product_id"));
                }
            }
            if (named) {
                found.put(new JSONObject().put("id", efficacy.optString("id")).put("cn_name", efficacy.optString("cn_name")));
            }
        }
        return found;
    }

    /** A products tab: its sub-menus, each with its products, and the efficacies (hot list) of those products. */
    private static JSONObject productHome(ApiServer.Store store, String kind) throws JSONException {
        JSONArray menus = store.where("item_product_menus", "type", kind);
        JSONArray second = new JSONArray();
        JSONArray all = new JSONArray();
        for (int m = 0; m < menus.length(); m++) {
            JSONObject menu = menus.getJSONObject(m);
            JSONArray products = store.where("item_products", "menu2_id", menu.optString("item_product_menu2_id"));
            JSONArray rows = new JSONArray();
            for (int i = 0; i < products.length(); i++) {
                all.put(products.get(i));
                rows.put(new JSONObject().put("name", products.getJSONObject(i).optString("name")).put("type", "1")
                        .put("son_item_product_id", products.getJSONObject(i).optString("item_product_id")));
            }
            second.put(new JSONObject(menu.toString()).put("item_list", rows));
        }
        JSONArray hot = new JSONArray();
        JSONArray effects = effects(store, all);
        for (int i = 0; i < effects.length(); i++) {
            JSONObject efficacy = store.find("item_efficacies", "id", effects.getJSONObject(i).optString("id"));
            hot.put(new JSONObject().put("name", efficacy.optString("cn_name")).put("pic_url", efficacy.optString("pic_url"))
                    .put("relative_id", efficacy.optString("id")));
        }
        return new JSONObject().put("hot_list", hot).put("second_list", second);
    }

    private static String priceRange(JSONObject item) {
        return item.optString("price_min").isEmpty() ? "" : item.optString("price_min") + "-" + item.optString("price_max");
    }

    /** A doctor as the doctor lists read it: its title as its qualification, its bookings and cases as its page has them. */
    private static JSONObject doctorRow(JSONObject doctor) throws JSONException {
        return new JSONObject().put("doctor_id", doctor.optString("doctor_id")).put("name_cn", doctor.optString("name_cn"))
                .put("hospital_id", doctor.optString("hospital_id")).put("hospital_name", doctor.optString("hospital_name"))
                .put("certified_id", doctor.optString("certified_id")).put("avatar", doctor.optJSONObject("avatar"))
                .put("zizhi", doctor.optString("positionName")).put("doctor_pid_cnt", doctor.optString("doctor_pid_cnt"))
                .put("calendar_group_cnt", doctor.optString("calendar_group_cnt"));
    }

    /**
     * A hospital's page beside the hospital's data: its doctors, its products and its cases (with their tags), as the
     * page's sections read them, and the counts of products, cases and product comments that its data row shows.
     */
    static JSONObject hospitalSections(ApiServer.Store store, JSONObject page, String hospitalId) throws JSONException {
        JSONArray doctors = store.where("doctors", "hospital_id", hospitalId);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < doctors.length(); i++) {
            rows.put(doctorRow(doctors.getJSONObject(i)));
        }
        JSONArray products = store.where("products", "hospital_id", hospitalId);
        JSONArray diaries = store.all("diaries");
        JSONArray cases = new JSONArray();
        for (int i = 0; i < diaries.length(); i++) {
            JSONObject of = diaries.getJSONObject(i).optJSONObject("hospital_info");
            if (of != null && hospitalId.equals(of.optString("hospital_id"))) {
                cases.put(diaries.getJSONObject(i));
            }
        }
        int comments = 0;
        for (int i = 0; i < products.length(); i++) {
            comments += store.where("product_comments", "pid", products.getJSONObject(i).optString("pid")).length();
        }
        page.getJSONObject("hospital_info").put("itemcount", String.valueOf(products.length()))
                .put("comment_num", String.valueOf(cases.length())).put("pingjia", String.valueOf(comments));
        return page.put("doctors", new JSONObject().put("total", String.valueOf(doctors.length())).put("dpdoctor", rows))
                .put("product_tj", new JSONObject().put("total", String.valueOf(products.length())).put("list", products))
                .put("product_menus", menus(store, products, "menu1_id"))
                .put("hot_cals", new JSONObject().put("total", String.valueOf(cases.length())).put("list", cases))
                .put("hotcasmenu1", menus(store, cases, "category_id"));
    }

    /** The doctor the request names by "id". */
    private static JSONObject doctorOf(ApiServer.Request r) throws JSONException, ApiServer.ApiError {
        return r.store.get("doctors", "doctor_id", r.params.get("id"));
    }

    /** The hospital the request names by "hospital_id". */
    /** Honours by their kind (honor_type): patents (zhuanli), awards (rongyu) and works (zhuzuo). */
    private static JSONObject honours(JSONArray honours) throws JSONException {
        JSONObject kinds = new JSONObject().put("zhuanli", new JSONArray()).put("rongyu", new JSONArray())
                .put("zhuzuo", new JSONArray());
        for (int i = 0; i < honours.length(); i++) {
            JSONArray kind = kinds.optJSONArray(honours.getJSONObject(i).optString("honor_type"));
            if (kind != null) {
                kind.put(honours.get(i));
            }
        }
        return kinds;
    }

    private static JSONObject hospitalOf(ApiServer.Request r) throws JSONException, ApiServer.ApiError {
        return r.store.get("hospitals", "hospital_id", r.params.get("hospital_id"));
    }

    private static JSONArray slice(JSONArray items, int begin, int limit) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = Math.max(begin, 0); i < items.length() && i < begin + limit; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    /** One page ("index" of "range") of the items under the name, with has_more. */
    static JSONObject page(ApiServer.Request r, JSONArray items, String name) throws ApiServer.ApiError, JSONException {
        int index = r.intParam("index", 0);
        int range = r.intParam("range", 20);
        return new JSONObject().put(name, ApiServer.Store.page(items, index, range))
                .put("has_more", (index + 1) * range < items.length() ? "1" : "0").put("total", String.valueOf(items.length()));
    }

    private static JSONObject staffOrders(ApiServer.Request r, String field) throws ApiServer.ApiError, JSONException {
        String id = r.params.get(field);
        if (blank(id)) {
            throw new ApiServer.ApiError(1002, "no " + field);
        }
        String type = r.params.get("type");
        JSONArray orders = r.store.where("orders", field, id);
        JSONArray list = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (blank(type) || "0".equals(type) || type.equals(order.optString("type"))) {
                list.put(order);
            }
        }
        int begin = r.intParam("begin", 0);
        int limit = r.intParam("limit", 20);
        return new JSONObject().put("list", slice(list, begin, limit)).put("hasMore", begin + limit < list.length() ? "1" : "0");
    }

    /** The staff member's products (close_yn "1": the closed ones) as the staff's product list reads them. */
    private static JSONArray staffProducts(ApiServer.Request r, String field) throws ApiServer.ApiError, JSONException {
        String id = r.params.get(field);
        if (blank(id)) {
            throw new ApiServer.ApiError(1002, "no " + field);
        }
        String closed = "1".equals(r.params.get("close_yn")) ? "1" : "0";
        JSONArray products = r.store.where("products", field, id);
        JSONArray list = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (closed.equals(product.optString("close_yn", "0"))) {
                JSONObject row = new JSONObject(product.toString());
                JSONObject cover = product.optJSONObject("img_cover");
                list.put(row.put("img_cover", cover == null ? "" : cover.optString("u")));
            }
        }
        return list;
    }

    /** Products of a doctor or hospital (one tag: menu_id, "0" for all) and the tags they have. */
    static JSONObject products(ApiServer.Request r, String field, String id) throws ApiServer.ApiError, JSONException {
        String menu = r.params.get("menu_id");
        JSONArray all = r.store.where("products", field, id);
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject product = all.getJSONObject(i);
            if (blank(menu) || "0".equals(menu) || menu.equals(product.optString("menu1_id"))) {
                list.put(product);
            }
        }
        // the tags start with all of them (menu "0", the one the lists select first), whose count the list's head reads as
        // the number of products, beside the bookings of all of them (order_cnt)
        int bookings = 0;
        for (int i = 0; i < all.length(); i++) {
            bookings += all.getJSONObject(i).optInt("order_cnt");
        }
        JSONArray tags = new JSONArray().put(new JSONObject().put("menu1_id", "0").put("name", "All")
                .put("count", String.valueOf(all.length())));
        JSONArray menus = menus(r.store, all, "menu1_id");
        for (int i = 0; i < menus.length(); i++) {
            tags.put(menus.get(i));
        }
        return page(r, list, "list").put("hot_product_menu", tags).put("order_cnt", String.valueOf(bookings));
    }

    /** The stored diaries whose doctor (doctor_info) or hospital (hospital_info) is the one asked for, and their tags. */
    static JSONObject cases(ApiServer.Request r, String info, String field, String id) throws ApiServer.ApiError, JSONException {
        String menu = r.params.get("menu_id");
        JSONArray diaries = r.store.all("diaries");
        JSONArray mine = new JSONArray();
        JSONArray list = new JSONArray();
        for (int i = 0; i < diaries.length(); i++) {
            JSONObject diary = diaries.getJSONObject(i);
            JSONObject of = diary.optJSONObject(info);
            if (of != null && id.equals(of.optString(field))) {
                mine.put(diary);
                if (blank(menu) || "0".equals(menu) || menu.equals(diary.optString("category_id"))) {
                    list.put(diary);
                }
            }
        }
        return page(r, list, "list").put("group_menu", menus(r.store, mine, "category_id"));
    }

    /** The tags (first-level menus) that the items have, each with its count, as the lists' tag rows read them. */
    private static JSONArray menus(ApiServer.Store store, JSONArray items, String field) throws JSONException {
        JSONArray tags = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            String id = items.getJSONObject(i).optString(field);
            JSONObject menu = store.find("menu1_items", "menu1_id", id);
            if (menu == null) {
                continue;
            }
            JSONObject tag = null;
            for (int t = 0; t < tags.length(); t++) {
                if (id.equals(tags.getJSONObject(t).optString("menu1_id"))) {
                    tag = tags.getJSONObject(t);
                }
            }
            if (tag == null) {
                tag = new JSONObject().put("menu1_id", id).put("name", menu.optString("name")).put("count", "0");
                tags.put(tag);
            }
            tag.put("count", String.valueOf(tag.optInt("count") + 1));
        }
        return tags;
    }

    /** The stored product comments on a doctor's or hospital's products, with their stars (manyi_val), as the comment lists read them. */
    private static JSONObject shortComments(ApiServer.Request r, String field, String id) throws ApiServer.ApiError, JSONException {
        JSONArray products = r.store.where("products", field, id);
        JSONArray list = new JSONArray();
        for (int p = 0; p < products.length(); p++) {
            JSONObject product = products.getJSONObject(p);
            JSONArray comments = r.store.where("product_comments", "pid", product.optString("pid"));
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = new JSONObject(comments.getJSONObject(i).toString());
                JSONObject author = r.store.author(comment.optString("uid"));
                list.put(comment.put("product_name", product.optString("title")).put("hospital_id", product.optString("hospital_id"))
                        .put("up_cnt", comment.optString("like_cnt")).put("manyi_val", comment.optString("man_yi_du"))
                        .put("user_info", new JSONObject().put("uid", author.optString("uid")).put("user_name", author.optString("user_name"))
                                .put("avatar", author.optJSONObject("avatar").optString("u"))));
            }
        }
        JSONObject answer = page(r, list, "list");
        return answer.put("hasMore", answer.optString("has_more")).put("all_total", String.valueOf(list.length()))
                .put("tag_list", new JSONArray());
    }

    /** The answers that the doctors' users gave, each with its question, as the Q&A lists read them. */
    private static JSONObject qa(ApiServer.Request r, JSONArray doctors) throws ApiServer.ApiError, JSONException {
        JSONArray list = new JSONArray();
        for (int d = 0; d < doctors.length(); d++) {
            JSONObject doctor = doctors.getJSONObject(d);
            JSONArray answers = r.store.where("answers", "uid", doctor.optString("certified_id"));
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                JSONObject question = r.store.find("questions", "question_id", answer.optString("question_id"));
                if (question == null) {
                    continue;
                }
                JSONObject asker = r.store.author(question.optString("uid"));
                list.put(new JSONObject().put("doctor_id", doctor.optString("doctor_id")).put("hospital_id", doctor.optString("hospital_id"))
                        .put("post_id", question.optString("question_id")).put("title", question.optString("question_content"))
                        .put("summary", question.optString("question_content"))
                        .put("user", new JSONObject().put("uid", asker.optString("uid")).put("user_name", asker.optString("user_name")))
                        .put("reply_id", answer.optString("post_id"))
                        .put("reply", new JSONArray().put(new JSONObject().put("reply_id", answer.optString("post_id"))
                                .put("reply_content", answer.optString("content")).put("img", new JSONArray())
                                .put("user", new JSONObject().put("uid", doctor.optString("certified_id")).put("user_name", doctor.optString("name_cn"))))));
            }
        }
        return page(r, list, "list");
    }

    /** The doctor-says posts of the doctors' users. */
    static JSONArray says(ApiServer.Store store, JSONArray doctors) throws JSONException {
        JSONArray list = new JSONArray();
        for (int d = 0; d < doctors.length(); d++) {
            JSONArray says = store.where("doctor_says", "uid", doctors.getJSONObject(d).optString("certified_id"));
            for (int i = 0; i < says.length(); i++) {
                list.put(says.get(i));
            }
        }
        return list;
    }

    /** The live sessions the doctors' users gave. */
    private static JSONObject lives(ApiServer.Request r, JSONArray doctors) throws ApiServer.ApiError, JSONException {
        JSONArray list = new JSONArray();
        JSONArray lives = r.store.all("lives");
        for (int d = 0; d < doctors.length(); d++) {
            String uid = doctors.getJSONObject(d).optString("certified_id");
            for (int i = 0; i < lives.length(); i++) {
                JSONObject creator = lives.getJSONObject(i).optJSONObject("create_user_info");
                if (creator != null && uid.equals(creator.optString("uid"))) {
                    list.put(lives.get(i));
                }
            }
        }
        return page(r, list, "live_list");
    }
}
