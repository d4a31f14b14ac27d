/*
 * Stand-in for the CTMS coupon platform that com.lanverix.sdk calls: an HTTP server on loopback,
 * own code, in-memory state. It finds the SP by sp_code, verifies its sign over the SDK's sign
 * source, decrypts msg_code with the platform private key and data with that session key, answers
 * each service id from its own state, then encrypts and signs its reply as
 * CtmsRequestUtils.decryptRspMsg expects. Keys come from RSA2048KeyPairUtil.
 */
package stubs.ctms;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanverix.sdk.bean.RequestBean;
import com.lanverix.sdk.bean.ResponseBean;
import com.lanverix.sdk.exception.CtmsDataException;
import com.lanverix.sdk.util.AESECBPKCS5PaddingUtil;
import com.lanverix.sdk.util.CtmsSignatureUtils;
import com.lanverix.sdk.util.RSA2048KeyPairUtil;
import com.lanverix.sdk.util.RSAECBPKCS1PaddingEncryptDecryptUtils;
import com.lanverix.sdk.util.RSASHA256WithRSASignatureUtils;
import com.lanverix.sdk.vo.common.SpConfigVo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.StubHttp;

/**
 * All state lives in this instance's maps, and the synchronized answer and registerSp methods
 * change it one call at a time; registerSp copies the url field, so start must run before it or
 * the returned config carries a null URL.
 */
public class CtmsPlatformServer {

    private static class Sp {
        final byte[] publicKey;
        final String msgKey;

        Sp(byte[] publicKey, String msgKey) {
            this.publicKey = publicKey;
            this.msgKey = msgKey;
        }
    }

    private final KeyPair platformKeys = RSA2048KeyPairUtil.getKeyPair();
    private final Map<String, Sp> sps = new HashMap<>();
    private final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    private final Map<String, JSONObject> merchants = new LinkedHashMap<>();
    private final Map<String, JSONObject> userCoupons = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> verifies = new ArrayList<>();
    private final Set<String> faceTraces = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private String url;
    private int requests;

    public CtmsPlatformServer() {
        merchants.put("M001", StubHttp.row("mcha_id", "M001", "mcha_name", "市公交集团", "disabled", "1",
                "amount_limit", "100", "longitude", "119.42", "latitude", "32.39"));
        merchants.put("M002", StubHttp.row("mcha_id", "M002", "mcha_name", "站前便利店", "disabled", "1",
                "amount_limit", "50", "longitude", "119.43", "latitude", "32.40"));
        coupons.put("C001", StubHttp.row("coupon_code", "C001", "coupon_name", "公交乘车5元券", "type", "1",
                "mcha_id", "M001", "stock", "10", "type_qt_amount", "5", "has_receive_count", "0",
                "effect_period_start", "20260101", "effect_period_end", "20271231"));
        coupons.put("C002", StubHttp.row("coupon_code", "C002", "coupon_name", "便利店满20减3", "type", "2",
                "mcha_id", "M002", "stock", "1", "type_qt_amount", "3", "has_receive_count", "0",
                "effect_period_start", "20260101", "effect_period_end", "20271231"));
        verifies.add(StubHttp.row("coupon_code", "C001", "coupon_name", "公交乘车5元券", "qr_code", "6200000000000001",
                "mblph_no", "13800000000", "amount", "5", "verfication_time", "20261201093000", "mcha_id", "M001"));
    }

    /** Starts on a free loopback port; returns the URL the SDK posts to. */
    public String start() throws IOException {
        server = StubHttp.serve(new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange);
            }
        });
        url = StubHttp.address(server) + "/ctms";
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** Requests received so far. */
    public synchronized int getRequests() {
        return requests;
    }

    /** Makes an SP key pair, registers the SP and returns the config an SP would hold. */
    public synchronized SpConfigVo registerSp(String spCode, int spId, String msgKey) {
        KeyPair spKeys = RSA2048KeyPairUtil.getKeyPair();
        sps.put(spCode, new Sp(RSA2048KeyPairUtil.getPublicKeyBytes(spKeys), msgKey));
        SpConfigVo config = new SpConfigVo();
        config.setSpCode(spCode);
        config.setSpId(spId);
        config.setMsgKey(msgKey);
        config.setUrl(url);
        config.setSpPriRsaKey(RSA2048KeyPairUtil.getPrivateKeyBase64(spKeys));
        config.setPlatPubRasKey(RSA2048KeyPairUtil.getPublicKeyBase64(platformKeys));
        config.setDePlatPubRsaKey(RSA2048KeyPairUtil.getPublicKeyBytes(platformKeys));
        return config;
    }

    private void reply(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            answer = answer(StubHttp.read(exchange.getRequestBody()));
        } catch (Exception e) {
            status = 400;
            answer = "bad request: " + e;
        }
        StubHttp.send(exchange, status, "application/json; charset=utf-8", answer.getBytes("UTF-8"));
    }

    private synchronized String answer(String body) throws Exception {
        requests++;
        JSONObject request = JSON.parseObject(body);
        RequestBean echo = new RequestBean();
        echo.setService_id(request.getString("service_id"));
        echo.setSp_code(request.getString("sp_code"));
        echo.setNonce_str(request.getString("nonce_str"));
        echo.setVersion(request.getString("version"));
        Sp sp = sps.get(request.getString("sp_code"));
        if (sp == null) {
            return signed(ResponseBean.newErrorInstance(echo, "未知的sp_code"), "");
        }
        String sign = request.getString("sign");
        String src = CtmsSignatureUtils.getSignDataSrc(CtmsSignatureUtils.parseJSON2Map(request), sp.msgKey, "sign");
        if (sign == null || !RSASHA256WithRSASignatureUtils.verify(src.getBytes("UTF-8"),
                RSASHA256WithRSASignatureUtils.getPublicKeyVerify(sp.publicKey), Base64.decode(sign, Base64.DEFAULT))) {
            return signed(ResponseBean.newErrorInstance(echo, "请求报文验签不通过"), sp.msgKey);
        }
        String sessionKey = new String(RSAECBPKCS1PaddingEncryptDecryptUtils.privateKeyDecrypt(
                Base64.decode(request.getString("msg_code"), Base64.DEFAULT),
                RSAECBPKCS1PaddingEncryptDecryptUtils.getPrivateDecryptCipher(platformKeys.getPrivate().getEncoded())), "UTF-8");
        JSONObject data = JSON.parseObject(AESECBPKCS5PaddingUtil.detryptFromBase64String(request.getString("data"), sessionKey));
        ResponseBean response;
        try {
            JSONObject result = service(echo.getService_id(), data);
            response = ResponseBean.newSuccessInstance(echo);
            response.setDataAsString(AESECBPKCS5PaddingUtil.encryptToBase64String(result.toJSONString(), sessionKey));
        } catch (CtmsDataException e) {
            response = ResponseBean.newFailInstance(echo, e.getMessage());
        }
        return signed(response, sp.msgKey);
    }

    private String signed(ResponseBean response, String msgKey) throws Exception {
        String src = CtmsSignatureUtils.getSignDataSrc(
                CtmsSignatureUtils.parseJSON2Map(JSON.parseObject(response.toJsonString())), msgKey, "sign");
        byte[] sign = RSASHA256WithRSASignatureUtils.sign(src.getBytes("UTF-8"),
                RSASHA256WithRSASignatureUtils.getPrivateKeySign(platformKeys.getPrivate().getEncoded()));
        response.setSign(Base64.encodeToString(sign, Base64.DEFAULT));
        return response.toJsonString();
    }

    private JSONObject service(String serviceId, JSONObject data) {
        switch (String.valueOf(serviceId)) {
            case "1001":
                return page(select(coupons.values(), data, "type", "mcha_id"), data);
            case "1002":
                return page(select(verifies, data, "mcha_id"), data);
            case "1003":
            case "2004":
                return getCoupon(data);
            case "1004":
            case "2003":
                JSONObject coupon = data.getString("coupon_code") == null ? null : coupon(data.getString("coupon_code"));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject merchant : merchants.values()) {
                    if (coupon == null || merchant.getString("mcha_id").equals(coupon.getString("mcha_id"))) {
                        rows.add(merchant);
                    }
                }
                return page(rows, data);
            case "1005":
            case "2002":
                return couponDetail(coupon(data.getString("coupon_code")));
            case "1006":
            case "2005":
                JSONObject list = page(select(userCoupons.values(), data,
                        "coupon_code", "mcha_id", "type", "status", "mblph_no", "channel_user_id"), data);
                list.put("couponList", list.remove("list"));
                list.put("mcha_id", data.getString("mcha_id"));
                return list;
            case "1007":
            case "2006":
                return userCouponDetail(data);
            case "2001":
                return registerUser(data);
            case "3006":
                return faceCheck(data);
            default:
                throw new CtmsDataException("不支持的service_id:" + serviceId);
        }
    }

    private JSONObject coupon(String code) {
        JSONObject coupon = coupons.get(code);
        if (coupon == null) {
            throw new CtmsDataException("优惠券不存在:" + code);
        }
        return coupon;
    }

    private JSONObject couponDetail(JSONObject coupon) {
        JSONArray merchantList = new JSONArray();
        merchantList.add(merchants.get(coupon.getString("mcha_id")));
        return StubHttp.row("coupon_code", coupon.getString("coupon_code"), "name", coupon.getString("coupon_name"),
                "coupon_type", coupon.getString("type"), "relation_code", coupon.getString("mcha_id"),
                "amount", coupon.getString("type_qt_amount"), "count", coupon.getString("stock"),
                "has_received_count", coupon.getString("has_receive_count"),
                "veri_mrch_id", coupon.getString("mcha_id"), "veri_mrch_list", merchantList);
    }

    private JSONObject getCoupon(JSONObject data) {
        String mobile = data.getString("Mblph_No");
        if (mobile == null && data.getString("Channel_User_ID") == null) {
            throw new CtmsDataException("缺少领券用户");
        }
        JSONObject coupon = coupon(data.getString("DcCp_ID"));
        int stock = coupon.getIntValue("stock");
        if (stock <= 0) {
            throw new CtmsDataException("优惠券已领完");
        }
        coupon.put("stock", String.valueOf(stock - 1));
        coupon.put("has_receive_count", String.valueOf(coupon.getIntValue("has_receive_count") + 1));
        String qrCode = String.valueOf(6200000000000000L + random.nextInt(Integer.MAX_VALUE));
        userCoupons.put(qrCode, StubHttp.row("coupon_code", coupon.getString("coupon_code"),
                "coupon_name", coupon.getString("coupon_name"), "qr_code", qrCode,
                "type", coupon.getString("type"), "mcha_id", coupon.getString("mcha_id"),
                "coup_amt", coupon.getString("type_qt_amount"), "status", "0",
                "effect_time", coupon.getString("effect_period_start"), "expy_time", coupon.getString("effect_period_end"),
                "username", data.getString("Buyr_Mbsh_Nm"), "mblph_no", mobile,
                "channel_user_id", data.getString("Channel_User_ID")));
        return StubHttp.row("qr_code", qrCode, "coupon_code", coupon.getString("coupon_code"), "orderNo", data.getString("orderNo"));
    }

    private JSONObject userCouponDetail(JSONObject data) {
        JSONObject userCoupon = userCoupons.get(data.getString("qr_code"));
        String mobile = data.getString("mblph_no");
        if (userCoupon == null || (mobile != null && !mobile.equals(userCoupon.getString("mblph_no")))) {
            throw new CtmsDataException("用户券不存在:" + data.getString("qr_code"));
        }
        JSONObject detail = new JSONObject(new LinkedHashMap<String, Object>(userCoupon));
        detail.put("max_cost_value", userCoupon.getString("coup_amt"));
        detail.put("can_use_amount", userCoupon.getString("coup_amt"));
        return detail;
    }

    private JSONObject registerUser(JSONObject data) {
        String channelUserId = data.getString("channel_user_id");
        if (channelUserId == null || data.getString("mblph_no") == null) {
            throw new CtmsDataException("缺少channel_user_id或mblph_no");
        }
        JSONObject user = users.get(channelUserId);
        boolean isNew = user == null;
        if (isNew) {
            user = StubHttp.row("channel_user_id", channelUserId, "user_id", "U" + (users.size() + 1));
            users.put(channelUserId, user);
        }
        user.put("mblph_no", data.getString("mblph_no"));
        user.put("city_code", data.getString("city_code"));
        JSONObject result = new JSONObject(new LinkedHashMap<String, Object>(user));
        result.put("is_new", isNew ? "1" : "0");
        return result;
    }

    private JSONObject faceCheck(JSONObject data) {
        String trace = data.getString("Apl_Aply_TrcNo");
        if (trace == null || data.getString("Apl_Exmp_ID") == null) {
            throw new CtmsDataException("缺少Apl_Aply_TrcNo或Apl_Exmp_ID");
        }
        JSONObject result = StubHttp.row("Apl_Exmp_ID", data.getString("Apl_Exmp_ID"), "Apl_Aply_TrcNo", trace);
        if (faceTraces.add(trace)) {
            result.put("Cert_Vrfy_Rslt_CD", "C1");
            result.put("Tmp_Tkn", Long.toHexString(random.nextLong()));
        } else {
            result.put("Cert_Vrfy_Rslt_CD", "C2");
            result.put("Erro_Cd", "911");
            result.put("Msg_Id", "人脸核验流水已使用");
        }
        return result;
    }

    /** The rows whose given keys equal the request's non-empty values. */
    private static List<JSONObject> select(Iterable<JSONObject> rows, JSONObject data, String... keys) {
        List<JSONObject> selected = new ArrayList<>();
        for (JSONObject row : rows) {
            boolean match = true;
            for (String key : keys) {
                String wanted = data.getString(key);
                match &= wanted == null || wanted.isEmpty() || wanted.equals(row.getString(key));
            }
            if (match) {
                selected.add(row);
            }
        }
        return selected;
    }

    private static JSONObject page(List<JSONObject> rows, JSONObject data) {
        JSONObject paging = data.getJSONObject("paging");
        int pageNo = paging == null || paging.getInteger("page_no") == null ? 1 : paging.getIntValue("page_no");
        int pageSize = paging == null || paging.getInteger("page_size") == null ? 10 : paging.getIntValue("page_size");
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * pageSize));
        return StubHttp.row("paging", StubHttp.row("page_no", pageNo, "page_size", pageSize, "total", rows.size()),
                "list", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + pageSize)))));
    }


}
