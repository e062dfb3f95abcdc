/*
 * Stand-in for the app's backend server, which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver), state in memory, seeded from /server/seed.json on the classpath.
 * Every endpoint answers {"resultcode","resultmsg","resultvalue":{...}}; "200" on success,
 * another code with a Chinese message on bad input. Seed values starting with "~/" name files
 * this server serves itself (img/, page/) and are sent as full addresses of this server.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BackendServer implements HttpHandler {

    private static HttpServer server;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    // 预约和反馈只存在内存里
    private final JsonArray bookings = new JsonArray();
    private final JsonArray feedbacks = new JsonArray();

    public BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json");
        db = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Starts the server on a free port unless "dxzlsp.server" is already set; returns the base address. */
    public static synchronized String start() {
        String base = System.getProperty("dxzlsp.server");
        if (base != null) {
            return base;
        }
        return start(0);
    }

    private static synchronized String start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", new BackendServer());
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        System.setProperty("dxzlsp.server", base);
        return base;
    }

    /** java server.BackendServer [port] (default 8080, the app's default address) */
    public static void main(String[] args) throws Exception {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer: " + base);
        Thread.currentThread().join();
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") || path.startsWith("/page/")) {
                sendFile(ex, path);
                return;
            }
            Map<String, String> p = params(ex);
            JsonObject answer = answer(path.substring(1), p);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String json = gson.toJson(answer).replace("\"~/", "\"" + base);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private JsonObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "selkeyword": {
                JsonObject rv = new JsonObject();
                rv.add("selkeyword", db.getAsJsonArray("selkeyword"));
                return envelope("200", db.get("keytime").getAsString(), rv);
            }
            case "contactus": return ok("contactus", db.get("contactus"));
            case "listpic": return ok("shuffling", db.get("shuffling"));
            case "category": return ok("category", db.get("category"));
            case "RequestHead": return ok("imgInfo", db.get("imgInfo"));
            case "Version": return ok("version", db.get("version"));
            case "articlec": return articlec(p);
            case "videoeids": return videoeids(p);
            case "keyword_content": return search(p);
            case "selswt":
            case "onecaseswt": return consult(name, p);
            case "clicklike": return clicklike(p);
            case "RegisterLogin": return login(p);
            case "Register": return register(p);
            case "FindPwd": return findPwd(p);
            case "rename": return rename(p);
            case "ChangePassword": return changePassword(p);
            case "ChangeHead": return changeHead(p);
            case "userstates": return userstates(p);
            case "Add_ClientS": return booking(p);
            case "FeedBack": return feedBack(p);
            default: return reply("404", "接口不存在");
        }
    }

    // ---------- 列表 ----------

    private JsonObject articlec(Map<String, String> p) {
        String title = p.get("title");
        if (empty(title)) {
            return reply("400", "缺少标题");
        }
        String province = p.get("province");
        JsonObject rv = new JsonObject();
        if (title.equals("全部专家")) {
            rv.add("categoryd", db.getAsJsonArray("categoryd"));
        } else if (isHospital(title)) {
            rv.add("articlec", filter("articlec", "name", title, province));
            rv.add("categoryd", filter("categoryd", "hospital", title, province));
        } else {
            rv.add("categorya", filter("categorya", "name", title, null));
            rv.add("articlec", filter("articlec", "name", title, null));
        }
        return paged(rv, p);
    }

    private JsonObject videoeids(Map<String, String> p) {
        String title = p.get("title");
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("categorya")) {
            JsonObject o = e.getAsJsonObject();
            if (!empty(str(o, "videourl"))
                    && (empty(title) || title.equals("视频") || title.equals(str(o, "name")))) {
                list.add(o);
            }
        }
        JsonObject rv = new JsonObject();
        rv.add("categorya", list);
        return paged(rv, p);
    }

    // every list in rv cut to page/rows (when given); "404" when nothing is left
    private JsonObject paged(JsonObject rv, Map<String, String> p) {
        int page = 1, rows = Integer.MAX_VALUE;
        if (!empty(p.get("page")) || !empty(p.get("rows"))) {
            try {
                page = Integer.parseInt(p.get("page"));
                rows = Integer.parseInt(p.get("rows"));
            } catch (NumberFormatException e) {
                return reply("400", "分页参数错误");
            }
            if (page < 1 || rows < 1) {
                return reply("400", "分页参数错误");
            }
        }
        int total = 0;
        for (String key : new ArrayList<String>(rv.keySet())) {
            JsonArray all = rv.getAsJsonArray(key), cut = new JsonArray();
            for (long i = (long) (page - 1) * rows; i < all.size() && i < (long) page * rows; i++) {
                cut.add(all.get((int) i));
            }
            rv.add(key, cut);
            total += cut.size();
        }
        if (total == 0) {
            return envelope("404", page > 1 ? "没有更多数据了" : "暂无数据", rv);
        }
        return envelope("200", "获取成功", rv);
    }

    private JsonObject search(Map<String, String> p) {
        String key = p.containsKey("keyword") ? p.get("keyword") : p.get("title");
        if (empty(key) || key.trim().isEmpty()) {
            return reply("400", "请输入搜索内容");
        }
        key = key.trim();
        JsonObject rv = new JsonObject();
        int n = 0;
        // 文章标题, 专家姓名, 条目标题或所属列表名
        String[][] where = {{"articlec", "title", "title"}, {"categoryd", "name", "name"}, {"categorya", "title", "name"}};
        for (String[] w : where) {
            JsonArray hits = new JsonArray();
            for (JsonElement e : db.getAsJsonArray(w[0])) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, w[1]).contains(key) || str(o, w[2]).equals(key)) {
                    hits.add(e);
                }
            }
            if (hits.size() > 0) {
                rv.add(w[0], hits);
                n += hits.size();
            }
        }
        JsonObject disease = find("disease", "title", key);
        if (disease != null) {
            rv.add("disease", disease);
            n++;
        }
        if (n == 0) {
            return envelope("404", "没有找到与“" + key + "”相关的内容", rv);
        }
        return envelope("200", "为您找到" + n + "条相关内容", rv);
    }

    private JsonObject consult(String name, Map<String, String> p) {
        String province = p.containsKey("province") ? p.get("province") : p.get("title");
        if (empty(province)) {
            return reply("400", "缺少省份");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("onecaseswt")) {
            if (sameProvince(province, str(e.getAsJsonObject(), "province"))) {
                list.add(e);
            }
        }
        if (list.size() == 0) {
            return reply("404", "该地区暂未开通在线咨询");
        }
        JsonObject rv = new JsonObject();
        if (name.equals("selswt")) {
            rv.addProperty("selswt", str(list.get(0).getAsJsonObject(), "link"));
        } else {
            rv.add("onecaseswt", list);
        }
        return envelope("200", "获取成功", rv);
    }

    private JsonObject clicklike(Map<String, String> p) {
        if (empty(p.get("titleid"))) {
            return reply("400", "缺少内容编号");
        }
        JsonObject item = find("categorya", "id", p.get("titleid"));
        if (item == null) {
            return reply("404", "内容不存在");
        }
        int n = empty(str(item, "clicknum")) ? 0 : Integer.parseInt(str(item, "clicknum"));
        item.addProperty("clicknum", String.valueOf(n + 1));
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject rv = new JsonObject();
        rv.add("categorya", list);
        return envelope("200", "点赞成功", rv);
    }

    // ---------- 用户 ----------

    private JsonObject login(Map<String, String> p) {
        if (empty(p.get("telphone")) || empty(p.get("pwd"))) {
            return reply("400", "手机号和密码不能为空");
        }
        JsonObject u = find("users", "telphone", p.get("telphone"));
        if (u == null) {
            return reply("404", "该手机号未注册");
        }
        if (!p.get("pwd").equals(str(u, "pwd"))) {
            return reply("401", "密码错误");
        }
        return userAnswer("登录成功", u);
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.get("telphone");
        if (empty(phone) || empty(p.get("pwd"))) {
            return reply("400", "手机号和密码不能为空");
        }
        if (!phone.matches("1\\d{10}")) {
            return reply("400", "手机号格式不正确");
        }
        if (find("users", "telphone", phone) != null) {
            return reply("401", "该手机号已注册");
        }
        int id = 0;
        for (JsonElement e : db.getAsJsonArray("users")) {
            id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(id + 1));
        u.addProperty("username", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("face", str(db.getAsJsonArray("imgInfo").get(0).getAsJsonObject(), "img"));
        u.addProperty("telphone", phone);
        u.addProperty("pwd", p.get("pwd"));
        u.addProperty("sex", "");
        db.getAsJsonArray("users").add(u);
        return userAnswer("注册成功", u);
    }

    private JsonObject findPwd(Map<String, String> p) {
        if (empty(p.get("telphone")) || empty(p.get("pwd"))) {
            return reply("400", "手机号和新密码不能为空");
        }
        JsonObject u = find("users", "telphone", p.get("telphone"));
        if (u == null) {
            return reply("404", "该手机号未注册");
        }
        u.addProperty("pwd", p.get("pwd"));
        return reply("200", "密码已重置，请用新密码登录");
    }

    private JsonObject rename(Map<String, String> p) {
        if (empty(p.get("username"))) {
            return reply("400", "昵称不能为空");
        }
        JsonObject u = find("users", "telphone", p.get("telphone"));
        if (u == null) {
            return reply("404", "用户不存在");
        }
        u.addProperty("username", p.get("username"));
        return userAnswer("昵称修改成功", u);
    }

    private JsonObject changePassword(Map<String, String> p) {
        if (empty(p.get("oldpwd")) || empty(p.get("newpwd"))) {
            return reply("400", "密码不能为空");
        }
        JsonObject u = find("users", "telphone", p.get("telphone"));
        if (u == null) {
            return reply("404", "用户不存在");
        }
        if (!p.get("oldpwd").equals(str(u, "pwd"))) {
            return reply("401", "原密码错误");
        }
        u.addProperty("pwd", p.get("newpwd"));
        return reply("200", "密码修改成功");
    }

    private JsonObject changeHead(Map<String, String> p) {
        if (empty(p.get("face"))) {
            return reply("400", "请选择头像");
        }
        JsonObject u = find("users", "telphone", p.get("telphone"));
        if (u == null) {
            return reply("404", "用户不存在");
        }
        u.addProperty("face", p.get("face"));
        return userAnswer("头像修改成功", u);
    }

    private JsonObject userstates(Map<String, String> p) {
        JsonObject u = find("users", "id", p.get("id"));
        if (u == null) {
            return reply("404", "用户不存在");
        }
        db.getAsJsonArray("users").remove(u);
        return reply("200", "账号已注销");
    }

    // the user without its password
    private JsonObject userAnswer(String msg, JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("pwd");
        JsonObject rv = new JsonObject();
        rv.add("user", copy);
        return envelope("200", msg, rv);
    }

    // ---------- 预约, 反馈 ----------

    private JsonObject booking(Map<String, String> p) {
        if (empty(p.get("userinfo")) || empty(p.get("phone"))) {
            return reply("400", "请填写姓名和电话");
        }
        bookings.add(gson.toJsonTree(p));
        return reply("200", "预约成功，我们会尽快与您联系");
    }

    private JsonObject feedBack(Map<String, String> p) {
        if (empty(p.get("content")) || p.get("content").trim().isEmpty()) {
            return reply("400", "反馈内容不能为空");
        }
        feedbacks.add(gson.toJsonTree(p));
        return reply("200", "感谢您的反馈");
    }

    // ---------- 工具 ----------

    private boolean isHospital(String title) {
        for (JsonElement e : db.getAsJsonArray("category")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "sort").equals("8") && str(o, "name").equals(title)) {
                return true;
            }
        }
        return false;
    }

    // items of list whose field equals value; with a province, only items of that province or of none
    private JsonArray filter(String list, String field, String value, String province) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))
                    && (empty(province) || empty(str(o, "province")) || sameProvince(province, str(o, "province")))) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject find(String list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // "广东" matches "广东省"
    private static boolean sameProvince(String a, String b) {
        return !empty(a) && !empty(b) && (a.startsWith(b) || b.startsWith(a));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private JsonObject ok(String key, JsonElement value) {
        JsonObject rv = new JsonObject();
        rv.add(key, value);
        return envelope("200", "获取成功", rv);
    }

    private JsonObject reply(String code, String msg) {
        return envelope(code, msg, new JsonObject());
    }

    private JsonObject envelope(String code, String msg, JsonObject value) {
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", code);
        o.addProperty("resultmsg", msg);
        o.add("resultvalue", value);
        return o;
    }

    // query string (and a form body, if any), URL-decoded as UTF-8
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String[] parts = {ex.getRequestURI().getRawQuery(), body};
        for (String part : parts) {
            if (empty(part)) {
                continue;
            }
            for (String pair : part.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }

    private static void sendFile(HttpExchange ex, String path) throws IOException {
        InputStream in = path.contains("..") ? null : BackendServer.class.getResourceAsStream("/server" + path);
        if (in == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        send(ex, 200, type, readAll(in));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
