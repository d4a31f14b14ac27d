/*
 * Stand-in for the app's backend (every ApiService call: the main API, NFC, CCB, ABC, custom-bus
 * pay and face-ride calls): one HTTP server on loopback, own code, in-memory state. Each call
 * answers in the app's ApiResult envelope {success, message, data}. The app reaches it through the
 * address setting (system property lyx.server, see LyxUrl.local), whatever host a call names.
 */
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.StubHttp;

public class LyxBackendServer {

    /** A call the backend refuses, with the message the app shows. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /** One call: the form fields and the token header in, the data out. */
    public interface Call {
        Object answer(Map<String, String> form, String token);
    }

    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> homePics = new ArrayList<>();
    private final List<JSONObject> notices = new ArrayList<>();
    private final List<JSONObject> updates = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private String adsType = "0";
    private HttpServer server;
    private String url;

    public LyxBackendServer() {
        long now = System.currentTimeMillis();
        homePics.add(StubHttp.row("picPath", "/static/home1.png", "isLink", 1, "linkUrl", "/lyx/pages/activity", "linkName", "乘车优惠活动"));
        homePics.add(StubHttp.row("picPath", "/static/home2.png", "isLink", 0, "linkUrl", "", "linkName", ""));
        notices.add(StubHttp.row("id", "1", "title", "线路调整公告", "createTime", now - 86400000L, "url", "/lyx/notice/detail/1"));
        notices.add(StubHttp.row("id", "2", "title", "春节期间运营时间", "createTime", now, "url", ""));
        updates.add(StubHttp.row("versionCode", 61, "versionName", "6.1", "forceUpdate", 0, "info", "当前版本", "apkUrl", "/static/lyx_bus.apk"));
        startPathCalls();
    }

    /** Starts on a free loopback port; returns the address to give the app as lyx.server. */
    public String start() throws IOException {
        server = StubHttp.serve(new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange);
            }
        });
        url = StubHttp.address(server);
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The paths called so far, in order. */
    public synchronized List<String> getLog() {
        return new ArrayList<>(log);
    }

    public synchronized void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    /** A user the backend knows, as registration leaves one. */
    public synchronized JSONObject addUser(String userNo, String tel, String userName) {
        JSONObject user = StubHttp.row("userNo", userNo, "tel", tel, "userName", userName, "sex", 0, "imageUrl", "", "status", 1);
        users.put(userNo, user);
        return user;
    }

    /** The newest version on the backend. */
    public synchronized void addUpdate(int versionCode, String versionName, boolean force) {
        updates.add(0, StubHttp.row("versionCode", versionCode, "versionName", versionName, "forceUpdate", force ? 1 : 0,
                "info", "新版本" + versionName, "apkUrl", "/static/lyx_bus.apk"));
    }

    private void startPathCalls() {
        calls.put("/lyx/updateRecords/getAppLoadPageAds", new Call() {
            public Object answer(Map<String, String> form, String token) {
                return adsType;
            }
        });
        calls.put("/lyx/v2/notice/getBannerPic", new Call() {
            public Object answer(Map<String, String> form, String token) {
                return url + "/static/splash_" + required(form, "width") + "x" + required(form, "height") + ".png";
            }
        });
        calls.put("/lyx/v2/user/getUserMessage", new Call() {
            public Object answer(Map<String, String> form, String token) {
                JSONObject user = user(form.get("userno"), token);
                JSONObject message = new JSONObject(new LinkedHashMap<String, Object>(user));
                message.remove("password");
                return message;
            }
        });
        calls.put("/lyx/v2/notice/getHomePic", new Call() {
            public Object answer(Map<String, String> form, String token) {
                JSONArray pics = new JSONArray();
                for (JSONObject pic : homePics) {
                    JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(pic));
                    copy.put("picPath", url + pic.getString("picPath"));
                    copy.put("linkUrl", pic.getString("linkUrl").isEmpty() ? "" : url + pic.getString("linkUrl"));
                    pics.add(copy);
                }
                return pics;
            }
        });
        calls.put("/lyx/v2/notice/getNewNoticeList", new Call() {
            public Object answer(Map<String, String> form, String token) {
                JSONArray list = new JSONArray();
                for (JSONObject notice : notices) {
                    list.add(StubHttp.row("id", notice.get("id"), "title", notice.get("title"), "createTime", notice.get("createTime")));
                }
                return list;
            }
        });
        calls.put("/lyx/v2/notice/getNoticeDetail", new Call() {
            public Object answer(Map<String, String> form, String token) {
                String id = required(form, "id");
                for (JSONObject notice : notices) {
                    if (notice.getString("id").equals(id)) {
                        return notice.getString("url").isEmpty() ? "" : url + notice.getString("url");
                    }
                }
                throw new Refusal("公告不存在");
            }
        });
        calls.put("/lyx/updateRecords/getUpdateRecords", new Call() {
            public Object answer(Map<String, String> form, String token) {
                required(form, "mobile_os");
                JSONArray list = new JSONArray();
                for (JSONObject update : updates) {
                    JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(update));
                    copy.put("apkUrl", url + update.getString("apkUrl"));
                    list.add(copy);
                }
                return list;
            }
        });
    }

    /** The session token of a user, as the app derives it from the user number. */
    public static String token(String userNo) {
        try {
            StringBuilder token = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(("lyx" + userNo).getBytes("UTF-8"))) {
                token.append(String.format("%02x", b));
            }
            return token.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user the token belongs to. */
    protected JSONObject user(String userNo, String token) {
        JSONObject user = userNo == null ? null : users.get(userNo);
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        if (!token(userNo).equals(token)) {
            throw new Refusal("登录已失效，请重新登录");
        }
        return user;
    }

    protected static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal("缺少参数" + key);
        }
        return value;
    }

    private void reply(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/static/")) {
            bytes = staticFile(path);
            type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        } else {
            bytes = answer(path, StubHttp.read(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("token")).getBytes("UTF-8");
        }
        StubHttp.send(exchange, 200, type, bytes);
    }

    private synchronized String answer(String path, String body, String token) {
        log.add(path);
        JSONObject envelope = new JSONObject(new LinkedHashMap<String, Object>());
        Call call = calls.get(path);
        try {
            if (call == null) {
                throw new Refusal("接口不存在:" + path);
            }
            Object data = call.answer(form(body), token);
            envelope.put("success", true);
            envelope.put("message", "成功");
            envelope.put("data", data);
        } catch (Refusal e) {
            envelope.put("success", false);
            envelope.put("message", e.getMessage());
        }
        return JSON.toJSONString(envelope);
    }

    /** A plain one-pixel PNG for every picture the backend names; other files are plain bytes. */
    private static byte[] staticFile(String path) throws IOException {
        if (path.endsWith(".png")) {
            return java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        }
        return ("file " + path).getBytes("UTF-8");
    }

    private static Map<String, String> form(String body) throws IllegalArgumentException {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return form;
    }


}
