package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's HTTP API, which can't be had here: a small server on a free loopback port that keeps the
 * app's data (users, posts, diaries, comments, products, carts, orders, ...) in a store seeded from the data file the
 * run names, answers list requests page by page from it, stores what the app posts and returns it on the next read.
 * Answers use the envelope the app's code reads: {"errorCode": ..., "errorMsg": ..., "responseData": ...}.
 * The endpoints are in {@link Endpoints} and the files it names; an unknown endpoint or a bad parameter gets a non-zero
 * errorCode in the envelope, as the app's server answers a request it can't serve.
 */
public class ApiServer {

    public interface Handler {
        Object handle(Request request) throws ApiError, JSONException;
    }

    /** An error answer: the app checks errorCode against "0". */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Store store;

        Request(String path, Map<String, String> params, Store store) {
            this.path = path;
            this.params = params;
            this.store = store;
        }

        /** The stored user the request comes from (its uid); an error when it is signed out or unknown. */
        public JSONObject user() throws ApiError, JSONException {
            String uid = params.get("uid");
            if (uid == null || uid.isEmpty()) {
                throw new ApiError(1001, "Sign in first");
            }
            return store.get("users", "uid", uid);
        }

        public int intParam(String name, int fallback) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(1002, "bad parameter " + name);
            }
        }
    }

    /** An answer that some requests of the app read without the envelope: sent as it stands. */
    public static class Raw {
        final JSONObject body;

        public Raw(JSONObject body) {
            this.body = body;
        }
    }

    /** A file's bytes (a stored picture), sent as they stand with their content type. */
    public static class Bytes {
        final String type;
        final byte[] bytes;

        public Bytes(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;

    public ApiServer(Store store) {
        this.store = store;
        Endpoints.register(this);
    }

    public static ApiServer fromFile(File dataFile) throws IOException, JSONException {
        try (InputStream in = new FileInputStream(dataFile)) {
            return new ApiServer(new Store(new JSONObject(readAll(in))));
        }
    }

    /**
     * Paths are registered without their version prefix (/v4, /v8 ...), which the app puts in front of them; a path
     * ending in "/*" serves every path under it.
     */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/v\\d+(?=/)", "");
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readBytes(exchange.getRequestBody());
            if (body.length > 0 && type != null && type.contains("multipart/form-data")) {
                parseMultipart(body, type, params);
            } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (body.length > 0 && type.contains("json")) {
                JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.optString(key));
                }
            }
            // a request without a signed-in user asks as nobody: a user's own items are none, not every user's
            params.putIfAbsent("uid", "");
            Handler handler = routes.containsKey(path) ? routes.get(path) : routes.get(path.replaceFirst("^(/[^/]+/).+", "$1*"));
            try {
                if (handler == null) {
                    throw new ApiError(404, "no such endpoint: " + path);
                }
                Object data;
                synchronized (store) {
                    data = handler.handle(new Request(path, params, store));
                }
                if (data instanceof Bytes) {
                    exchange.getResponseHeaders().set("Content-Type", ((Bytes) data).type);
                    exchange.sendResponseHeaders(200, ((Bytes) data).bytes.length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write(((Bytes) data).bytes);
                    }
                    return;
                } else if (data instanceof Raw) {
                    answer = ((Raw) data).body;
                } else {
                    answer.put("errorCode", 0);
                    answer.put("errorMsg", "");
                    answer.put("responseData", data == null ? new JSONObject() : data);
                }
            } catch (ApiError e) {
                answer.put("errorCode", e.code);
                answer.put("errorMsg", e.getMessage());
                answer.put("responseData", new JSONObject());
            }
        } catch (JSONException e) {
            status = 500;
            answer = new JSONObject();
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /**
     * A multipart/form-data body: each text field goes into the params; of a file part its file's name, size and bytes
     * (in Base64) are kept, as "NAME.filename", "NAME.size" and "NAME.data" (NAME is the part's name, which may be
     * empty), and of a picture its width and height in pixels, as "NAME.width" and "NAME.height".
     */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        String boundary = type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps one char per byte, so file sizes stay exact
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                into.put(name.group(1) + ".filename", file.group(1));
                into.put(name.group(1) + ".size", String.valueOf(value.length()));
                into.put(name.group(1) + ".data", java.util.Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.ISO_8859_1)));
                try {
                    java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(
                            new java.io.ByteArrayInputStream(value.getBytes(StandardCharsets.ISO_8859_1)));
                    if (picture != null) {
                        into.put(name.group(1) + ".width", String.valueOf(picture.getWidth()));
                        into.put(name.group(1) + ".height", String.valueOf(picture.getHeight()));
                    }
                } catch (IOException e) {
                    // not a picture the JDK reads: no size is kept
                }
            } else {
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A parameter the app sends URL-encoded inside the form (texts such as a post's content or a name). */
    static String decoded(String value) throws ApiError {
        try {
            return value == null ? "" : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(1002, "bad parameter content");
        }
    }

    /** A post as a discover feed row: type 1 (post), its id, title and author. */
    static JSONObject feedRow(JSONObject post) throws JSONException {
        JSONObject data = new JSONObject()
                .put("id", post.optString("post_id"))
                .put("title", post.optString("title"))
                .put("up_cnt", post.optString("up_cnt"))
                .put("is_favor", String.valueOf(post.opt("is_favor")))
                .put("user", post.optJSONObject("user"));
        return new JSONObject().put("type", "1").put("ext", "").put("data", data);
    }

    static String readAll(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** The API's data: named collections of JSON objects, seeded from the data file. */
    public static class Store {
        private final JSONObject data;
        private int nextId = 100000;

        public Store(JSONObject data) {
            this.data = data;
        }

        public JSONArray all(String collection) throws JSONException {
            JSONArray items = data.optJSONArray(collection);
            if (items == null) {
                items = new JSONArray();
                data.put(collection, items);
            }
            return items;
        }

        /** Items of the collection whose field equals the value (every item when field is null, none when value is). */
        public JSONArray where(String collection, String field, String value) throws JSONException {
            JSONArray items = all(collection);
            JSONArray found = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (field == null || value != null && value.equals(item.optString(field))) {
                    found.put(item);
                }
            }
            return found;
        }

        public JSONObject find(String collection, String field, String value) throws JSONException {
            JSONArray found = where(collection, field, value);
            return found.length() == 0 ? null : found.getJSONObject(0);
        }

        public JSONObject get(String collection, String field, String value) throws JSONException, ApiError {
            JSONObject item = find(collection, field, value);
            if (item == null) {
                throw new ApiError(1003, "no " + collection + " with " + field + " " + value);
            }
            return item;
        }

        /** A user as the lists show an author: id, name, certification, level, expert level and avatar of the stored user. */
        public JSONObject author(String uid) throws JSONException {
            JSONObject user = find("users", "uid", uid);
            if (user == null) {
                return new JSONObject().put("uid", uid).put("user_name", "")
                        .put("avatar", new JSONObject().put("u", ""));
            }
            return new JSONObject().put("uid", uid)
                    .put("user_name", user.has("user_name") ? user.optString("user_name") : user.optString("nickname"))
                    .put("certified_type", user.optString("certified_type", "0"))
                    .put("level", user.optString("level", "1")).put("daren_level", user.optString("daren_level"))
                    .put("avatar", new JSONObject().put("u", user.optString("avatar")));
        }

        /** Whether the user uid follows the user other (a link in "follows"). */
        public boolean following(String uid, String other) throws JSONException {
            JSONArray links = uid == null ? new JSONArray() : where("follows", "uid", uid);
            for (int i = 0; i < links.length(); i++) {
                if (links.getJSONObject(i).optString("follow_uid").equals(other)) {
                    return true;
                }
            }
            return false;
        }

        public JSONObject add(String collection, String idField, JSONObject item) throws JSONException {
            if (idField != null && !item.has(idField)) {
                item.put(idField, String.valueOf(nextId++));
            }
            all(collection).put(item);
            return item;
        }

        /** One page of items: index/page counts from 0 or 1 as the app sends it, range/limit is the page size. */
        public static JSONArray page(JSONArray items, int index, int size) throws JSONException {
            JSONArray page = new JSONArray();
            for (int i = index * size; i < items.length() && i < (index + 1) * size; i++) {
                page.put(items.get(i));
            }
            return page;
        }

        /**
         * The items that a list's filter bar keeps: each of the named ids (district or project ids) that the request gives
         * other than "", "0" or "null" keeps the items whose field of that name is that id; minprice and maxprice keep the
         * items whose price_online lies between them; a sort that the stored sort menus name "Nearest" orders them by their
         * distance, nearest first, as /meitao/home sorts; "Lowest price" by price_online, lowest first; "Best selling" by
         * their sold count (order_cnt, else sold_cnt), highest first; any other sort keeps the stored order.
         */
        public JSONArray picked(JSONArray items, Map<String, String> params, String... ids) throws JSONException {
            String min = params.getOrDefault("minprice", "");
            String max = params.getOrDefault("maxprice", "");
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                boolean kept = (!min.matches("\\d+(\\.\\d+)?") || item.optDouble("price_online", 0) >= Double.parseDouble(min))
                        && (!max.matches("\\d+(\\.\\d+)?") || item.optDouble("price_online", 0) <= Double.parseDouble(max));
                for (String id : ids) {
                    String value = params.getOrDefault(id, "");
                    kept &= java.util.Arrays.asList("", "0", "null").contains(value) || value.equals(item.optString(id));
                }
                if (kept) {
                    found.add(item);
                }
            }
            JSONArray menus = all("filters");
            for (int i = 0; i < menus.length(); i++) {
                JSONArray sorts = menus.getJSONObject(i).optJSONArray("sortNew");
                for (int j = 0; sorts != null && j < sorts.length(); j++) {
                    String name = sorts.getJSONObject(j).optString("name");
                    if (!sorts.getJSONObject(j).optString("sort").equals(params.get("sort"))) {
                        continue;
                    }
                    if ("Nearest".equals(name)) {
                        found.sort(java.util.Comparator.comparingDouble(p -> p.optDouble("distance", Double.MAX_VALUE)));
                    } else if ("Lowest price".equals(name)) {
                        found.sort(java.util.Comparator.comparingDouble(p -> p.optDouble("price_online", 0)));
                    } else if ("Best selling".equals(name)) {
                        found.sort(java.util.Comparator.comparingDouble(
                                p -> -(p.has("order_cnt") ? p.optDouble("order_cnt", 0) : p.optDouble("sold_cnt", 0))));
                    }
                }
            }
            return new JSONArray(found);
        }
    }
}
