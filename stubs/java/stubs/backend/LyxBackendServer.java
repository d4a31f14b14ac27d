/*
 * Stand-in for the app's backend (every ApiService call: the main API, NFC, CCB, ABC, custom-bus
 * pay and face-ride calls): one HTTP server on loopback, own code, in-memory state. Each call
 * answers in the app's ApiResult envelope {success, message, data}. The app reaches it through the
 * address setting (system property lyx.server, see LyxUrl.local), whatever host a call names.
 * Verification codes go to the server's log, as an SMS would deliver them.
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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.StubHttp;
import stubs.nfc.EPurse;

public class LyxBackendServer {
    /** The key the app encrypts passwords with (its Const.AES_KEY), shared with this server. */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final long CODE_LIFETIME = 5 * 60 * 1000L;

    /** A call the backend refuses, with the message the app shows. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /** One request: its form fields (text parts of a multipart body too), files and token header. */
    public static class Request {
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String token;
        /** A JSON body, for the calls that post one. */
        public JSONObject json;
        /** The envelope's message; a call may set its own. */
        public String message = "成功";

        public String required(String key) {
            String value = form.get(key);
            if (value == null || value.isEmpty()) {
                throw new Refusal("缺少参数" + key);
            }
            return value;
        }

        public int number(String key, int fallback) {
            String value = form.get(key);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    /** One call: the request in, the data out. */
    public interface Call {
        Object answer(Request request);
    }

    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> homePics = new ArrayList<>();
    private final List<JSONObject> notices = new ArrayList<>();
    private final List<JSONObject> updates = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> complains = new ArrayList<>();
    private final List<JSONObject> follows = new ArrayList<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> transactions = new ArrayList<>();
    private final Map<String, JSONObject> cards = new HashMap<>();
    private final Map<String, JSONObject> faces = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final List<String> outages = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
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
        accountCalls();
        personalCalls();
        ccbCalls();
        payCalls();
        walletCalls();
        nfcCalls();
        faceRideCalls();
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

    /** The next call of this path meets a server outage (HTTP 503), as a network failure would. */
    public synchronized void failNext(String path) {
        outages.add(path);
    }

    /** The paths called so far, in order. */
    public synchronized List<String> getLog() {
        return new ArrayList<>(log);
    }

    public synchronized void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    /** A registered user, real-name authenticated or not; returns the user number. */
    public synchronized String addUser(String tel, String password, String userName, boolean authed) {
        String userNo = "U" + (users.size() + 1);
        users.put(userNo, StubHttp.row("userNo", userNo, "tel", tel, "password", password, "userName", userName,
                "sex", 0, "imageUrl", "", "status", authed ? 1 : 0, "realName", authed ? userName : "", "cardNo", "", "balance", 0L));
        return userNo;
    }

    /** The user as the backend holds it. */
    public synchronized JSONObject getUser(String userNo) {
        return users.get(userNo);
    }

    /** The last code sent to a phone, as the SMS delivered it. */
    public synchronized String getSentCode(String tel) {
        String[] code = codes.get(tel);
        return code == null ? null : code[0];
    }

    /** The newest version on the backend. */
    public synchronized void addUpdate(int versionCode, String versionName, boolean force) {
        updates.add(0, StubHttp.row("versionCode", versionCode, "versionName", versionName, "forceUpdate", force ? 1 : 0,
                "info", "新版本" + versionName, "apkUrl", "/static/lyx_bus.apk"));
    }

    /** A message the operator sends to a user, unread. */
    public synchronized void addMessage(String userNo, String title, String content) {
        messages.add(0, StubHttp.row("id", String.valueOf(messages.size() + 1), "userNo", userNo, "title", title,
                "content", content, "createTime", System.currentTimeMillis(), "read", false));
    }

    /** A line the user follows. */
    public synchronized void addFollow(String userNo, String lineName, String startName, String endName) {
        follows.add(StubHttp.row("id", String.valueOf(follows.size() + 1), "userNo", userNo, "lineName", lineName,
                "startName", startName, "endName", endName));
    }

    private void startPathCalls() {
        calls.put("/lyx/updateRecords/getAppLoadPageAds", new Call() {
            public Object answer(Request request) {
                return adsType;
            }
        });
        calls.put("/lyx/v2/notice/getBannerPic", new Call() {
            public Object answer(Request request) {
                return url + "/static/splash_" + request.required("width") + "x" + request.required("height") + ".png";
            }
        });
        calls.put("/lyx/v2/user/getUserMessage", new Call() {
            public Object answer(Request request) {
                JSONObject message = new JSONObject(new LinkedHashMap<String, Object>(user(request.form.get("userno"), request.token)));
                message.remove("password");
                return message;
            }
        });
        calls.put("/lyx/v2/notice/getHomePic", new Call() {
            public Object answer(Request request) {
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
            public Object answer(Request request) {
                JSONArray list = new JSONArray();
                for (JSONObject notice : notices) {
                    list.add(StubHttp.row("id", notice.get("id"), "title", notice.get("title"), "createTime", notice.get("createTime")));
                }
                return list;
            }
        });
        calls.put("/lyx/v2/notice/getNoticeDetail", new Call() {
            public Object answer(Request request) {
                String id = request.required("id");
                for (JSONObject notice : notices) {
                    if (notice.getString("id").equals(id)) {
                        if (notice.getString("url").isEmpty()) {
                            request.message = "该公告没有详情";
                            return "";
                        }
                        return url + notice.getString("url");
                    }
                }
                throw new Refusal("公告不存在");
            }
        });
        calls.put("/lyx/updateRecords/getUpdateRecords", new Call() {
            public Object answer(Request request) {
                request.required("mobile_os");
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

    private void accountCalls() {
        calls.put("/lyx/v2/user/sendCode", new Call() {
            public Object answer(Request request) {
                String tel = request.required("tel");
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(tel, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME)});
                System.out.println("[backend] SMS to " + tel + ": 验证码 " + code);
                return null;
            }
        });
        calls.put("/lyx/v2/registerLogin/register", new Call() {
            public Object answer(Request request) {
                String tel = request.required("tel");
                String password = password(request.required("password"));
                checkCode(tel, request.required("verificationCode"));
                if (userByTel(tel) != null) {
                    throw new Refusal("该手机号已注册");
                }
                addMessage(addUser(tel, password, "", false), "欢迎", "欢迎使用" + (request.form.containsKey("referralCode")
                        && !request.form.get("referralCode").isEmpty() ? "，推荐人" + request.form.get("referralCode") : ""));
                return null;
            }
        });
        calls.put("/lyx/v2/registerLogin/login", new Call() {
            public Object answer(Request request) {
                JSONObject user = userByTel(request.required("tel"));
                if (user == null) {
                    throw new Refusal("用户不存在");
                }
                if (!user.getString("password").equals(password(request.required("password")))) {
                    throw new Refusal("密码错误");
                }
                return StubHttp.row("userNo", user.getString("userNo"));
            }
        });
        calls.put("/lyx/v2/registerLogin/retrievePassword", new Call() {
            public Object answer(Request request) {
                String tel = request.required("tel");
                String password = password(request.required("password"));
                JSONObject user = userByTel(tel);
                if (user == null) {
                    throw new Refusal("用户不存在");
                }
                checkCode(tel, request.required("verificationCode"));
                user.put("password", password);
                return null;
            }
        });
        calls.put("/lyx/v2/registerLogin/editPassword", new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userNo"), request.token);
                if (!user.getString("password").equals(password(request.required("oldPassword")))) {
                    throw new Refusal("原密码错误");
                }
                user.put("password", password(request.required("newPassword")));
                return null;
            }
        });
        calls.put("/lyx/v2/user/realNameAuth", new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userno"), request.token);
                checkCode(request.required("tel"), request.required("code"));
                user.put("realName", request.required("userName"));
                user.put("cardNo", request.required("cardno"));
                user.put("status", 1);
                return null;
            }
        });
        calls.put("/lyx/v2/user/getRealnameInfo", new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userno"), request.token);
                return StubHttp.row("realName", user.get("realName"), "cardNo", user.get("cardNo"), "tel", user.get("tel"));
            }
        });
        calls.put("/lyx/v2/user/updateUserMessage", new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userno"), request.token);
                user.put("userName", request.required("username"));
                user.put("sex", request.number("sex", 0));
                return null;
            }
        });
        calls.put("/lyx/v2/user/bindPhone", new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userno"), request.token);
                String tel = request.required("newTel");
                checkCode(tel, request.required("code"));
                if (userByTel(tel) != null) {
                    throw new Refusal("该手机号已被绑定");
                }
                user.put("tel", tel);
                return null;
            }
        });
        calls.put("/lyx/v2/user/uploadUserHeadPic", new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userno"), request.token);
                byte[] picture = request.files.get("file");
                if (picture == null || picture.length == 0) {
                    throw new Refusal("缺少头像文件");
                }
                String path = "/static/avatar_" + user.getString("userNo") + "_" + files.size() + ".jpg";
                files.put(path, picture);
                user.put("imageUrl", url + path);
                return url + path;
            }
        });
    }

    private void personalCalls() {
        calls.put("/lyx/v2/notice/getAboutUsInfo", new Call() {
            public Object answer(Request request) {
                return "<p>连易行：城市公交卡的线上服务，乘车码、在线充值与NFC充值。</p>";
            }
        });
        calls.put("/lyx/v2/message/getUnreadMessages", new Call() {
            public Object answer(Request request) {
                int unread = 0;
                for (JSONObject message : owned(messages, request)) {
                    unread += message.getBooleanValue("read") ? 0 : 1;
                }
                return unread;
            }
        });
        calls.put("/lyx/v2/message/getMessageList", new Call() {
            public Object answer(Request request) {
                return page(owned(messages, request), request, "msgs");
            }
        });
        calls.put("/lyx/v2/message/getMessageById", new Call() {
            public Object answer(Request request) {
                JSONObject message = byId(owned(messages, request), request.required("id"));
                message.put("read", true);
                return message;
            }
        });
        calls.put("/lyx/v2/complain/getComplainList", new Call() {
            public Object answer(Request request) {
                return page(owned(complains, request), request, "complains");
            }
        });
        calls.put("/lyx/v2/complain/getComplainById", new Call() {
            public Object answer(Request request) {
                JSONObject complain = byId(complains, request.required("id"));
                user(complain.getString("userNo"), request.token);
                return complain;
            }
        });
        calls.put("/lyx/v2/complain/submitComplain", new Call() {
            public Object answer(Request request) {
                String userNo = user(request.form.get("userNo"), request.token).getString("userNo");
                String content = request.required("content");
                complains.add(0, StubHttp.row("id", String.valueOf(complains.size() + 1), "userNo", userNo,
                        "title", content.length() > 20 ? content.substring(0, 20) : content, "content", content,
                        "createTime", System.currentTimeMillis()));
                return null;
            }
        });
        calls.put("/lyx/v2/careLines/getCareLinesList", new Call() {
            public Object answer(Request request) {
                return page(owned(follows, request), request, "follows");
            }
        });
        calls.put("/lyx/v2/careLines/getCareLineDetail", new Call() {
            public Object answer(Request request) {
                JSONObject follow = byId(follows, request.required("id"));
                return url + "/lyx/careLines/toDetail?id=" + follow.getString("id") + "&lng=" + request.required("currentLng")
                        + "&lat=" + request.required("currentLat");
            }
        });
    }

    private void ccbCalls() {
        String ccb = "/lyxaliminiprogram/lyxaliminiprogramInterface/";
        calls.put(ccb + "getAliUser", new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userNo"), request.token);
                return StubHttp.row("processStatus", user.getIntValue("ccbStatus"), "signMoney", user.getFloatValue("signMoney"));
            }
        });
        calls.put(ccb + "saveSignMoney", new Call() {
            public Object answer(Request request) {
                JSONObject user = ccbAccount(request);
                user.put("signMoney", Float.parseFloat(request.required("money")));
                user.put("ccbStatus", 2);
                request.message = "签约成功";
                return null;
            }
        });
        calls.put(ccb + "deleteSign", new Call() {
            public Object answer(Request request) {
                JSONObject user = ccbAccount(request);
                if (user.getIntValue("ccbStatus") < 2) {
                    throw new Refusal("尚未签约");
                }
                user.put("signMoney", 0f);
                user.put("ccbStatus", 1);
                request.message = "已解约";
                return null;
            }
        });
        calls.put(ccb + "payJH", new Call() {
            public Object answer(Request request) {
                ccbAccount(request);
                order(request, "ccb", "wallet", "money");
                request.message = "已向建行钱包发起支付，请在建行钱包中确认";
                return null;
            }
        });
    }

    /** The token's user, with a CCB wallet opened. */
    private JSONObject ccbAccount(Request request) {
        JSONObject user = user(request.form.get("userNo"), request.token);
        if (user.getIntValue("ccbStatus") < 1) {
            throw new Refusal("尚未开通建行钱包");
        }
        return user;
    }

    /** The bank's notice that the user opened a CCB wallet on its account page. */
    public synchronized void ccbAccountOpened(String userNo) {
        JSONObject user = users.get(userNo);
        user.put("ccbStatus", Math.max(1, user.getIntValue("ccbStatus")));
    }

    private void walletCalls() {
        calls.put("/lyx/v2/myWallet/getBalance", new Call() {
            public Object answer(Request request) {
                return String.valueOf(user(request.form.get("userNo"), request.token).getLongValue("balance"));
            }
        });
        calls.put("/lyx/v2/myWallet/getTransactionRecord", new Call() {
            public Object answer(Request request) {
                return page(records(request, null), request, "transactions");
            }
        });
        calls.put("/lyx/v2/myWallet/getTransactionRecordByMonth", new Call() {
            public Object answer(Request request) {
                return page(records(request, request.required("yearMonth")), request, "transactions");
            }
        });
        calls.put("/lyx/v2/wechatpay/refundWeChat", refund("wechat"));
        calls.put("/lyx/v2/alipay/refund", refund("alipay"));
        calls.put("/lyx/v2/qrCodeForApp/getQrCode", new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userNo"), request.token);
                if (user.getIntValue("status") != 1) {
                    throw new Refusal("请先实名认证");
                }
                user.put("qrSeq", user.getIntValue("qrSeq") + 1);
                return "LYX" + user.getString("userNo") + "-" + user.getIntValue("qrSeq") + "-" + System.currentTimeMillis();
            }
        });
        calls.put("/abcPayServer/recharge/getPayToken", new Call() {
            public Object answer(Request request) {
                JSONObject order = order(request, "abc", "wallet", "money");
                return "ABC" + order.getString("outTradeNo");
            }
        });
    }

    /** The user's records of one type (1 recharge, 2 refund, 3 QR ride, 4 face ride), newest first, in a month or all. */
    private List<JSONObject> records(Request request, String yearMonth) {
        int type = request.number("type", 1);
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : owned(transactions, request)) {
            long time = record.getLongValue(type == 3 ? "payTime" : type == 4 ? "transTime" : "createTime");
            if (record.getIntValue("type") == type
                    && (yearMonth == null || yearMonth.equals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(time))))) {
                records.add(0, record);
            }
        }
        return records;
    }

    private Call refund(final String channel) {
        return new Call() {
            public Object answer(Request request) {
                JSONObject user = user(request.form.get("userNo"), request.token);
                JSONObject order = orders.get(request.required("outTradeNo"));
                if (order == null || !order.getString("userNo").equals(user.getString("userNo")) || !channel.equals(order.getString("channel"))) {
                    throw new Refusal("订单不存在");
                }
                if (!"paid".equals(order.getString("status"))) {
                    throw new Refusal("该订单不能退款");
                }
                long cents = Math.round(order.getDoubleValue("amount") * 100);
                if (user.getLongValue("balance") < cents) {
                    throw new Refusal("余额不足，不能退款");
                }
                user.put("balance", user.getLongValue("balance") - cents);
                order.put("status", "refunded");
                transactions.add(StubHttp.row("userNo", user.getString("userNo"), "type", 2, "createTime", System.currentTimeMillis(),
                        "rechargeMoney", cents, "afterMoney", user.getLongValue("balance"), "outTradeNo", order.getString("outTradeNo")));
                request.message = "退款申请已受理";
                return null;
            }
        };
    }

    /** A ride paid from the wallet (3 by QR code, 4 by face), as the bus's reader reports it. */
    public synchronized void addRide(String userNo, int type, String route, long cents) {
        JSONObject user = users.get(userNo);
        user.put("balance", user.getLongValue("balance") - cents);
        long now = System.currentTimeMillis();
        transactions.add(type == 3
                ? StubHttp.row("userNo", userNo, "type", 3, "payTime", now, "routeName", route, "payAmt", cents, "afterBalance", user.getLongValue("balance"))
                : StubHttp.row("userNo", userNo, "type", 4, "transTime", now, "routeNo", route, "payAmount", cents, "afterBalance", user.getLongValue("balance")));
    }

    private void payCalls() {
        calls.put("/lyx/v2/alipay/aliorder", alipayOrder("wallet"));
        calls.put("/lyx/v2/wechatpay/unifiedorder", wechatOrder("wallet"));
        calls.put("/lyxdzgj/v2/alipay/aliorder", alipayOrder("customize"));
        calls.put("/lyxdzgj/v2/wechatpay/unifiedorder", wechatOrder("customize"));
    }

    /** A new unpaid order of the token's user; a custom-bus order keeps the page's trade number. */
    private JSONObject order(Request request, String channel, String kind) {
        return order(request, channel, kind, "amount");
    }

    private JSONObject order(Request request, String channel, String kind, String amountKey) {
        String userNo = user(request.form.get("userNo"), request.token).getString("userNo");
        String amount = request.required(amountKey);
        if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
            throw new Refusal("金额错误");
        }
        String outTradeNo = "customize".equals(kind) ? request.required("outTradeNo") : "LYX" + (orders.size() + 1);
        if (orders.containsKey(outTradeNo)) {
            throw new Refusal("订单已存在");
        }
        JSONObject order = StubHttp.row("outTradeNo", outTradeNo, "userNo", userNo, "amount", amount, "channel", channel,
                "kind", kind, "status", "unpaid");
        orders.put(outTradeNo, order);
        return order;
    }

    private Call alipayOrder(final String kind) {
        return new Call() {
            public Object answer(Request request) {
                JSONObject order = order(request, "alipay", kind);
                // An order string for Alipay's app payment also carries app_id, biz_content and a
                // sign over them; this one holds only the trade number, the amount and the kind.
                return StubHttp.row("orderStr", "out_trade_no=" + order.getString("outTradeNo") + "&total_amount="
                        + order.getString("amount") + "&subject=" + kind, "outTradeNo", order.getString("outTradeNo"));
            }
        };
    }

    private Call wechatOrder(final String kind) {
        return new Call() {
            public Object answer(Request request) {
                JSONObject order = order(request, "wechat", kind);
                // The prepayId here is built from the trade number, and sign and nonceStr are
                // random hex, whereas WeChat Pay issues the prepay id itself and expects a sign
                // computed over these fields with the merchant key.
                return StubHttp.row("appId", "YOUR_WECHAT_APP_ID", "partnerId", "1900000109", "prepayId", "wx" + order.getString("outTradeNo"),
                        "nonceStr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "pkg", "Sign=WXPay", "sign", Long.toHexString(random.nextLong()), "outTradeNo", order.getString("outTradeNo"));
            }
        };
    }

    /** The order, as the backend holds it. */
    public synchronized JSONObject getOrder(String outTradeNo) {
        return orders.get(outTradeNo);
    }

    /** The pay channel's notice that an order was paid (what Alipay or WeChat tells the backend). */
    public synchronized void paid(String outTradeNo) {
        // Alipay and WeChat Pay report payments as signed HTTP callbacks; here the caller invokes
        // this method directly and no signature is checked.
        JSONObject order = orders.get(outTradeNo);
        if (order == null || !"unpaid".equals(order.getString("status"))) {
            throw new Refusal("订单状态错误:" + outTradeNo);
        }
        order.put("status", "paid");
        if ("wallet".equals(order.getString("kind"))) {
            JSONObject user = users.get(order.getString("userNo"));
            long cents = Math.round(order.getDoubleValue("amount") * 100);
            user.put("balance", user.getLongValue("balance") + cents);
            transactions.add(StubHttp.row("userNo", user.getString("userNo"), "type", 1, "createTime", System.currentTimeMillis(),
                    "rechargeMoney", cents, "afterMoney", user.getLongValue("balance"), "outTradeNo", outTradeNo,
                    "payWay", "wechat".equals(order.getString("channel")) ? 1 : 2));
        }
    }

    /** The face-ride customer API: one face record (picture, switch) per customer. */
    private void faceRideCalls() {
        String customer = "/sdk/customer/";
        calls.put(customer + "cus", new Call() {
            public Object answer(Request request) {
                JSONObject face = faces.get(faceCustomer(request.json));
                JSONArray records = new JSONArray();
                if (face != null) {
                    records.add(face);
                }
                return records;
            }
        });
        calls.put(customer + "face-open", faceSwitch("1"));
        calls.put(customer + "face-close", faceSwitch("0"));
        calls.put(customer + "entry", new Call() {
            public Object answer(Request request) {
                String cus = faceCustomer(JSON.parseObject(request.required("data")));
                byte[] picture = request.files.get("img");
                if (picture == null || picture.length < 2 || picture[0] != (byte) 0xFF || picture[1] != (byte) 0xD8) {
                    throw new Refusal("人脸图片无效");
                }
                String path = "/static/face_" + cus + "_" + files.size() + ".jpg";
                files.put(path, picture);
                JSONObject face = faces.get(cus);
                faces.put(cus, StubHttp.row("pic", url + path, "faceSwitch", face == null ? "0" : face.getString("faceSwitch")));
                request.message = "人脸采集成功";
                return true;
            }
        });
    }

    private Call faceSwitch(final String on) {
        return new Call() {
            public Object answer(Request request) {
                JSONObject face = faces.get(faceCustomer(request.json));
                if (face == null) {
                    throw new Refusal("请先采集人脸");
                }
                face.put("faceSwitch", on);
                return true;
            }
        };
    }

    /** The registered customer a face-ride request names (cus_.cus). */
    private String faceCustomer(JSONObject json) {
        String cus = json == null || json.getJSONObject("cus_") == null ? null : json.getJSONObject("cus_").getString("cus");
        if (cus == null || !users.containsKey(cus)) {
            throw new Refusal("客户不存在");
        }
        return cus;
    }

    /** A card the issuer sold: its card number, chip id, printed number and whether it may be loaded. */
    public synchronized void registerCard(String cardNumber, String csn, String cardNo, boolean enabled) {
        cards.put(cardNumber, StubHttp.row("cardNumber", cardNumber, "cardCsn", csn, "cardNo", cardNo, "cardType", "01", "enable", enabled));
    }

    private void nfcCalls() {
        String nfc = "/nfc/v2/";
        Call sign = new Call() {
            public Object answer(Request request) {
                tokenUser(request.token);
                return "ok";
            }
        };
        calls.put(nfc + "ncard/signIn", sign);
        calls.put(nfc + "ncard/signOut", sign);
        calls.put(nfc + "ncard/getCardInfo", new Call() {
            public Object answer(Request request) {
                user(request.form.get("userNo"), request.token);
                JSONObject card = cards.get(request.required("cardNumber"));
                if (card == null || !card.getString("cardCsn").equalsIgnoreCase(request.required("cardCsn"))) {
                    throw new Refusal("卡片未登记");
                }
                JSONObject info = new JSONObject(new LinkedHashMap<String, Object>(card));
                for (JSONObject order : orders.values()) {
                    if ("nfc".equals(order.getString("kind")) && card.getString("cardCsn").equalsIgnoreCase(order.getString("cardCsn"))
                            && "paid".equals(order.getString("status")) && order.getString("rechargeStatus").matches("[12]")) {
                        info.put("unrecharge", StubHttp.row("outTradeNo", order.get("outTradeNo"), "payWay", payWay(order),
                                "amount", cents(order), "rechargeStatus", order.get("rechargeStatus"), "rechargeNo", order.get("rechargeNo"),
                                "cardTac", order.get("cardTac")));
                    }
                }
                return info;
            }
        });
        calls.put(nfc + "alipay/aliorder", nfcOrder(alipayOrder("nfc")));
        calls.put(nfc + "wechatpay/unifiedorder", nfcOrder(wechatOrder("nfc")));
        calls.put(nfc + "ncard/getPayOrderState", new Call() {
            public Object answer(Request request) {
                tokenUser(request.token);
                JSONObject order = orders.get(request.required("tradeNo"));
                if (order == null) {
                    throw new Refusal("订单不存在");
                }
                return "unpaid".equals(order.getString("status")) ? "0" : "1";
            }
        });
        calls.put(nfc + "ncard/recharge", new Call() {
            public Object answer(Request request) {
                return recharge(request);
            }
        });
        calls.put(nfc + "ncard/rechargeResult", new Call() {
            public Object answer(Request request) {
                return rechargeResult(request);
            }
        });
        calls.put(nfc + "ncard/orderList", new Call() {
            public Object answer(Request request) {
                String userNo = user(request.form.get("userNo"), request.token).getString("userNo");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject order : orders.values()) {
                    if ("nfc".equals(order.getString("kind")) && userNo.equals(order.getString("userNo")) && !"unpaid".equals(order.getString("status"))) {
                        list.add(0, nfcTransaction(order));
                    }
                }
                JSONObject page = page(list, request, "transactions");
                page.put("total", list.size());
                return page;
            }
        });
        calls.put(nfc + "ncard/orderDetail", new Call() {
            public Object answer(Request request) {
                String userNo = user(request.form.get("userNo"), request.token).getString("userNo");
                for (JSONObject order : orders.values()) {
                    if (userNo.equals(order.getString("userNo")) && request.required("rechargeNo").equals(order.getString("rechargeNo"))) {
                        return nfcTransaction(order);
                    }
                }
                throw new Refusal("记录不存在");
            }
        });
        calls.put(nfc + "wechatpay/refundWeChat", nfcRefund("wechat"));
        calls.put(nfc + "alipay/refund", nfcRefund("alipay"));
    }

    /** An NFC pay order also names the card it loads. */
    private Call nfcOrder(final Call order) {
        return new Call() {
            public Object answer(Request request) {
                String csn = request.required("cardCsn");
                JSONObject result = (JSONObject) order.answer(request);
                JSONObject stored = orders.get(result.getString("outTradeNo"));
                stored.put("cardCsn", csn);
                stored.put("rechargeStatus", "1");
                return result;
            }
        };
    }

    /** Checks MAC1 with the card's load key and answers MAC2; a credited order is not loaded again. */
    private JSONObject recharge(Request request) {
        String userNo = user(request.form.get("userNo"), request.token).getString("userNo");
        JSONObject order = orders.get(request.required("tradeNo"));
        String cardNumber = request.required("cardNumber");
        JSONObject card = cards.get(cardNumber);
        if (order == null || !userNo.equals(order.getString("userNo")) || card == null
                || !card.getString("cardCsn").equalsIgnoreCase(order.getString("cardCsn"))) {
            throw new Refusal("订单不存在");
        }
        if (!"paid".equals(order.getString("status")) || !order.getString("rechargeStatus").matches("[12]")) {
            throw new Refusal("订单不能圈存");
        }
        long amount = cents(order);
        long before = Long.parseLong(request.required("beforeTradeMoney"));
        if (Long.parseLong(request.required("tradeMoney")) != amount) {
            throw new Refusal("圈存金额与订单不符");
        }
        if ("2".equals(order.getString("rechargeStatus")) && before == order.getLongValue("beforeTradeMoney") + amount) {
            throw new Refusal("该订单已圈存");
        }
        byte[] terminal = EPurse.hex(request.required("terminal"));
        byte[] seq = EPurse.hex(request.required("tradeSeqNo"));
        byte[] sessionKey = EPurse.sessionKey(EPurse.loadKey(cardNumber), EPurse.hex(request.required("cardRandom")), seq);
        byte[] mac1 = EPurse.mac1(sessionKey, EPurse.number(before, 4), EPurse.number(amount, 4), terminal);
        if (!EPurse.hex(mac1).equalsIgnoreCase(request.required("cardMac1"))) {
            throw new Refusal("MAC1校验失败");
        }
        java.util.Date now = new java.util.Date();
        String date = new java.text.SimpleDateFormat("yyyyMMdd").format(now);
        String time = new java.text.SimpleDateFormat("HHmmss").format(now);
        byte[] mac2 = EPurse.mac2(sessionKey, EPurse.number(amount, 4), terminal, EPurse.hex(date), EPurse.hex(time));
        order.put("rechargeStatus", "2");
        order.put("rechargeNo", "R" + order.getString("outTradeNo"));
        order.put("cardNumber", cardNumber);
        order.put("terminal", request.required("terminal"));
        order.put("tradeSeqNo", request.required("tradeSeqNo"));
        order.put("beforeTradeMoney", before);
        order.put("tradeDate", date);
        order.put("tradeTime", time);
        order.put("updateTime", now.getTime());
        return StubHttp.row("rechargeNo", order.get("rechargeNo"), "cardCsn", order.get("cardCsn"), "cardMac2", EPurse.hex(mac2),
                "tradeDate", date, "tradeTime", time, "beforeTradeMoney", before, "tradeMoney", amount);
    }

    /** Checks the card's TAC over the load; the order is then done. */
    private JSONObject rechargeResult(Request request) {
        String userNo = user(request.form.get("userNo"), request.token).getString("userNo");
        JSONObject order = null;
        for (JSONObject candidate : orders.values()) {
            if (userNo.equals(candidate.getString("userNo")) && request.required("rechargeNo").equals(candidate.getString("rechargeNo"))) {
                order = candidate;
            }
        }
        if (order == null || !order.getString("cardCsn").equalsIgnoreCase(request.required("cardCsn"))) {
            throw new Refusal("记录不存在");
        }
        if (!"3".equals(order.getString("rechargeStatus"))) {
            byte[] tac = EPurse.tac(EPurse.tacKey(order.getString("cardNumber")), EPurse.number(cents(order), 4),
                    EPurse.hex(order.getString("terminal")), EPurse.hex(order.getString("tradeSeqNo")),
                    EPurse.hex(order.getString("tradeDate")), EPurse.hex(order.getString("tradeTime")));
            if (!EPurse.hex(tac).equalsIgnoreCase(request.required("cardTac"))) {
                throw new Refusal("TAC校验失败");
            }
            order.put("cardTac", request.required("cardTac"));
            order.put("rechargeStatus", "3");
            order.put("afterTradeMoney", order.getLongValue("beforeTradeMoney") + cents(order));
            order.put("updateTime", System.currentTimeMillis());
        }
        JSONObject result = nfcTransaction(order);
        result.put("cardTac", order.get("cardTac"));
        return result;
    }

    private Call nfcRefund(final String channel) {
        return new Call() {
            public Object answer(Request request) {
                tokenUser(request.token);
                JSONObject order = orders.get(request.required("tradeNo"));
                if (order == null || !channel.equals(order.getString("channel")) || !"nfc".equals(order.getString("kind"))) {
                    throw new Refusal("订单不存在");
                }
                if (!"paid".equals(order.getString("status")) || !"1".equals(order.getString("rechargeStatus"))) {
                    throw new Refusal("该订单不能退款");
                }
                if (Math.round(Double.parseDouble(request.required("amount")) * 100) != cents(order)) {
                    throw new Refusal("退款金额与订单不符");
                }
                order.put("status", "refunded");
                order.put("rechargeStatus", "4");
                order.put("updateTime", System.currentTimeMillis());
                request.message = "已为您申请退款";
                return null;
            }
        };
    }

    private JSONObject nfcTransaction(JSONObject order) {
        JSONObject card = cards.get(order.getString("cardNumber"));
        return StubHttp.row("rechargeNo", order.get("rechargeNo"), "cardCsn", order.get("cardCsn"), "tradeDate", order.get("tradeDate"),
                "tradeTime", order.get("tradeTime"), "beforeTradeMoney", String.valueOf(order.getLongValue("beforeTradeMoney")),
                "afterTradeMoney", String.valueOf(order.getLongValue("afterTradeMoney")), "tradeMoney", String.valueOf(cents(order)),
                "cardNo", card == null ? null : card.get("cardNo"), "cardNumber", order.get("cardNumber"), "orderId", order.get("outTradeNo"),
                "outTradeNo", order.get("outTradeNo"), "rechargeStatus", order.get("rechargeStatus"), "payWay", payWay(order),
                "updateTime", order.getLongValue("updateTime"));
    }

    private static long cents(JSONObject order) {
        return Math.round(order.getDoubleValue("amount") * 100);
    }

    private static int payWay(JSONObject order) {
        return "wechat".equals(order.getString("channel")) ? 1 : 2;
    }

    /** The user a token belongs to, for calls that name no user. */
    private JSONObject tokenUser(String token) {
        for (JSONObject user : users.values()) {
            if (token(user.getString("userNo")).equals(token)) {
                return user;
            }
        }
        throw new Refusal("登录已失效，请重新登录");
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
    private JSONObject user(String userNo, String token) {
        JSONObject user = userNo == null ? null : users.get(userNo);
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        if (!token(userNo).equals(token)) {
            throw new Refusal("登录已失效，请重新登录");
        }
        return user;
    }

    private JSONObject userByTel(String tel) {
        for (JSONObject user : users.values()) {
            if (tel.equals(user.getString("tel"))) {
                return user;
            }
        }
        return null;
    }

    /** A code sent to this phone, not expired; used once. */
    private void checkCode(String tel, String code) {
        String[] sent = codes.get(tel);
        if (sent == null || !sent[0].equals(code)) {
            throw new Refusal("验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            throw new Refusal("验证码已过期");
        }
        codes.remove(tel);
    }

    /** The plain password from the app's AES/ECB/PKCS5 Base64 text. */
    private static String password(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
        } catch (Exception e) {
            throw new Refusal("密码格式错误");
        }
    }

    /** The rows of the token's user. */
    private List<JSONObject> owned(List<JSONObject> rows, Request request) {
        String userNo = user(request.form.get("userNo"), request.token).getString("userNo");
        List<JSONObject> owned = new ArrayList<>();
        for (JSONObject row : rows) {
            if (userNo.equals(row.getString("userNo"))) {
                owned.add(row);
            }
        }
        return owned;
    }

    private static JSONObject byId(List<JSONObject> rows, String id) {
        for (JSONObject row : rows) {
            if (id.equals(row.getString("id"))) {
                return row;
            }
        }
        throw new Refusal("记录不存在:" + id);
    }

    /** Page pageNum (from 1) of pageSize rows under the given key, with totalPage. */
    private static JSONObject page(List<JSONObject> rows, Request request, String key) {
        int pageSize = request.number("pageSize", 20);
        int from = Math.min(rows.size(), (request.number("pageNum", 1) - 1) * pageSize);
        return StubHttp.row(key, new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + pageSize)))),
                "totalPage", (rows.size() + pageSize - 1) / pageSize);
    }

    private void reply(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = StubHttp.bytes(exchange.getRequestBody());
        if (path.startsWith("/static/")) {
            StubHttp.send(exchange, 200, path.endsWith(".png") || path.endsWith(".jpg") ? "image/png" : "application/octet-stream", staticFile(path));
            return;
        }
        Request request = new Request();
        request.token = exchange.getRequestHeaders().getFirst("token");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type != null && type.startsWith("application/json")) {
            request.json = JSON.parseObject(new String(body, "UTF-8"));
        } else {
            form(new String(body, "UTF-8"), request.form);
        }
        synchronized (this) {
            if (outages.remove(path)) {
                log.add(path);
                StubHttp.send(exchange, 503, "text/plain", "service unavailable".getBytes("UTF-8"));
                return;
            }
        }
        StubHttp.send(exchange, 200, "application/json; charset=utf-8", answer(path, request).getBytes("UTF-8"));
    }

    private synchronized String answer(String path, Request request) {
        log.add(path);
        JSONObject envelope = new JSONObject(new LinkedHashMap<String, Object>());
        Call call = calls.get(path);
        boolean face = path.startsWith("/sdk/");
        try {
            if (call == null) {
                throw new Refusal("接口不存在:" + path);
            }
            Object data = call.answer(request);
            envelope.put(face ? "code" : "success", face ? "0000" : true);
            envelope.put(face ? "desc" : "message", request.message);
            envelope.put("data", data);
        } catch (Refusal e) {
            envelope.put(face ? "code" : "success", face ? "1001" : false);
            envelope.put(face ? "desc" : "message", e.getMessage());
        }
        return JSON.toJSONString(envelope);
    }

    /** A file the backend stored, or a plain one-pixel PNG for every other picture it names. */
    private synchronized byte[] staticFile(String path) throws IOException {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        if (path.endsWith(".png")) {
            return Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        }
        return ("file " + path).getBytes("UTF-8");
    }

    private static void form(String body, Map<String, String> form) throws IOException {
        if (body.isEmpty()) {
            return;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to the form. */
    private static void multipart(byte[] body, String boundary, Request request) throws IOException {
        String text = new String(body, "ISO-8859-1");
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes("ISO-8859-1");
            if (headers.contains("filename=")) {
                request.files.put(name, bytes);
            } else {
                request.form.put(name, new String(bytes, "UTF-8"));
            }
        }
    }
}
