/*
 * Runs the SDK's coupon, supply, face-check, key-pair and signing helpers against a local stub
 * platform server. The server is started before each test and stopped after it, and each test uses
 * an SP config registered on that server. The tests walk whole call chains, where one reply's
 * values feed the next request. They check that argument and URL checks throw CtmsDataException
 * before any request is sent, and that reply verification covers result but not return. They also
 * pin the exact sign-source format and check that encrypting a request under the registered config
 * logs nothing under the SDK tag.
 */
package com.lanverix.sdk;

import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanverix.sdk.api.CtmsApiCouponService;
import com.lanverix.sdk.api.CtmsSupplyApiCouponService;
import com.lanverix.sdk.exception.CtmsDataException;
import com.lanverix.sdk.util.CtmsRequestUtils;
import com.lanverix.sdk.util.CtmsSignatureUtils;
import com.lanverix.sdk.util.RSA2048KeyPairUtil;
import com.lanverix.sdk.util.RSASHA256WithRSASignatureUtils;
import com.lanverix.sdk.vo.common.SpConfigVo;
import com.lanverix.sdk.vo.coupon.coupon_detail.CouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.coupon_list.CouponListReqVo;
import com.lanverix.sdk.vo.coupon.get_coupon.CtmsGetCouponReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_detail.CtmsUserCouponDetailReqVo;
import com.lanverix.sdk.vo.coupon.usercoupon.user_coup_list.CtmsUserCouponListReqVo;
import com.lanverix.sdk.vo.coupon.verify.VerifyDetailListReqVo;
import com.lanverix.sdk.vo.coupon.white_list.MchaWhiteListReqVo;
import com.lanverix.sdk.vo.supply.coupon.api2001.Ctms2001ReqVo;
import com.lanverix.sdk.wallet.CtmsFaceService;
import com.lanverix.sdk.wallet.CtmsJsInterface;
import com.lanverix.sdk.wallet.ICtmsFaceReg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.ctms.CtmsPlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CtmsSdkTest {
    /**
     * setUp creates a new stub for every test, so coupon stock and issued codes never carry over
     * from one test to the next.
     */
    private CtmsPlatformServer platform;
    private SpConfigVo sp;

    @Before
    public void setUp() throws Exception {
        platform = new CtmsPlatformServer();
        platform.start();
        // Every test uses this registered config, which carries the stub's address; clearing that
        // URL is what triggers the empty-URL checks below.
        sp = platform.registerSp("SP01", 7, "msgKey01");
    }

    @After
    public void tearDown() {
        // Each test's server is stopped so the next setUp can start a new one.
        platform.stop();
    }

    /**
     * Returns the first element of the named array under data; a missing data object or an empty
     * array throws, which fails the test.
     */
    private static JSONObject firstOf(JSONObject reply, String list) {
        return reply.getJSONObject("data").getJSONArray(list).getJSONObject(0);
    }

    @Test
    public void couponCallsListGetAndFindTheUsersCoupon() throws Exception {
        CtmsApiCouponService api = new CtmsApiCouponService();
        CouponListReqVo list = new CouponListReqVo();
        list.setType("1");
        assertEquals("C001", firstOf(api.getCtmsCouponApi1001(list, sp), "list").getString("coupon_code"));
        CouponDetailReqVo detail = new CouponDetailReqVo();
        detail.setCoupon_code("C001");
        // Coupon C001's count starts at 10; after one user claims it below, the same call returns
        // 9.
        assertEquals("10", api.getCtmsCouponApi1005(detail, sp).getJSONObject("data").getString("count"));

        CtmsGetCouponReqVo get = new CtmsGetCouponReqVo();
        get.setMblph_No("13900000001");
        get.setDcCp_ID("C001");
        // The QR code from the claim identifies the user's coupon in the user list and user detail
        // calls that follow.
        String qrCode = api.getCtmsCouponApi1003(get, sp).getJSONObject("data").getString("qr_code");
        CtmsUserCouponListReqVo userList = new CtmsUserCouponListReqVo();
        userList.setMblph_no("13900000001");
        assertEquals(qrCode, firstOf(api.getCtmsUserCouponApi1006(userList, sp), "couponList").getString("qr_code"));
        CtmsUserCouponDetailReqVo userDetail = new CtmsUserCouponDetailReqVo();
        userDetail.setQr_code(qrCode);
        assertEquals("C001", api.getCtmsUserCouponApi1007(userDetail, sp).getJSONObject("data").getString("coupon_code"));
        // The count dropped by exactly one, for the single claim made above.
        assertEquals("9", api.getCtmsCouponApi1005(detail, sp).getJSONObject("data").getString("count"));

        MchaWhiteListReqVo whiteList = new MchaWhiteListReqVo();
        whiteList.setCoupon_code("C001");
        // The white list for C001 names merchant M001, and M001's verify list in turn contains
        // C001.
        assertEquals("M001", firstOf(api.getCtmsCouponApi1004(whiteList, sp), "list").getString("mcha_id"));
        VerifyDetailListReqVo verify = new VerifyDetailListReqVo();
        verify.setMcha_id("M001");
        assertEquals("C001", firstOf(api.getCtmsCouponApi1002(verify, sp), "list").getString("coupon_code"));
        JSONObject raw = new JSONObject();
        raw.put("type", "2");
        // The common entry takes raw JSON plus a service id; with type 2, the same 1001 service
        // lists C002 first.
        assertEquals("C002", firstOf(api.getCtmsCouponApiCommon(raw, sp, "1001"), "list").getString("coupon_code"));
    }

    @Test
    public void supplyCallsRegisterGetAndListWithFailuresReturnedAsTheyCome() throws Exception {
        CtmsSupplyApiCouponService api = new CtmsSupplyApiCouponService();
        Ctms2001ReqVo user = new Ctms2001ReqVo();
        user.setChannel_user_id("u-1");
        user.setMblph_no("13900000002");
        String userId = api.getCtmsSupplyCouponApi2001(user, sp).getJSONObject("data").getString("user_id");
        // Registering the same user again through the common entry, with the VO converted to JSON,
        // returns the same id with is_new "0".
        JSONObject again = api.getCtmsSupplyCouponApiCommon((JSONObject) JSON.toJSON(user), sp, "2001").getJSONObject("data");
        assertEquals(userId, again.getString("user_id"));
        assertEquals("0", again.getString("is_new"));

        CtmsGetCouponReqVo get = new CtmsGetCouponReqVo();
        get.setChannel_User_ID("u-1");
        get.setMblph_No("13900000002");
        get.setDcCp_ID("C002");
        // The first claim of C002 succeeds; the second claim, just below, finds none left.
        String qrCode = api.getCtmsSupplyCouponApi2004(get, sp).getJSONObject("data").getString("qr_code");
        // the only C002 is gone: a failure reply has no data and is returned as it is
        JSONObject soldOut = api.getCtmsSupplyCouponApi2004(get, sp);
        assertNull(soldOut.get("data"));
        assertEquals("优惠券已领完", soldOut.getJSONObject("result").getString("result_msg"));

        CtmsUserCouponListReqVo userList = new CtmsUserCouponListReqVo();
        userList.setChannel_user_id("u-1");
        assertEquals(qrCode, firstOf(api.getCtmsSupplyCouponApi2005(userList, sp), "couponList").getString("qr_code"));
        CtmsUserCouponDetailReqVo userDetail = new CtmsUserCouponDetailReqVo();
        userDetail.setQr_code(qrCode);
        userDetail.setMblph_no("13900000002");
        // The supply detail call is given both the QR code and the phone number.
        assertEquals("3", api.getCtmsSupplyCouponApi2006(userDetail, sp).getJSONObject("data").getString("coup_amt"));
        CouponDetailReqVo detail = new CouponDetailReqVo();
        detail.setCoupon_code("C002");
        // A count of 0 agrees with the sold-out reply above.
        assertEquals("0", api.getCtmsSupplyCouponApi2002(detail, sp).getJSONObject("data").getString("count"));
        MchaWhiteListReqVo whiteList = new MchaWhiteListReqVo();
        // A white-list request with no fields set returns two entries.
        assertEquals(2, api.getCtmsSupplyCouponApi2003(whiteList, sp).getJSONObject("data").getJSONArray("list").size());
    }

    /**
     * Records bridge callbacks in the order they arrive and keeps the last result and the last
     * exception, so assertions see what reached the app side.
     */
    static class FaceReg implements ICtmsFaceReg {
        final List<String> calls = new ArrayList<>();
        JSONObject result;
        Exception exception;

        public void faceReg(String trcNo, String exmpId, String phoneName, String phoneSystem, String phoneOs) {
            calls.add("faceReg " + trcNo + " " + exmpId);
        }

        public void regResult(String exmpId, String resultCode, String errorCode) {
            calls.add("regResult " + exmpId + " " + resultCode);
        }

        public void faceRegResult(JSONObject result) {
            this.result = result;
        }

        public void faceRegException(Exception ex) {
            exception = ex;
        }
    }

    @Test
    public void walletBridgeReachesTheFaceRegAndTheServerChecksTheFaceResult() {
        FaceReg reg = new FaceReg();
        CtmsFaceService face = new CtmsFaceService(reg, sp);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        face.setWalletJsInterface(RuntimeEnvironment.getApplication(), webView);
        // The bridge is looked up under the name that setWalletJsInterface registered on the
        // WebView; the cast fails the test if another type was registered there.
        CtmsJsInterface bridge = (CtmsJsInterface) shadowOf(webView).getJavascriptInterface("ctmswallet");
        bridge.faceReg("T1", "E1", "phone", "android", "15");
        bridge.regResult("E1", "C1", null);
        // Both bridge calls reached the app in order, with the trace and exmp ids passed through.
        assertEquals("[faceReg T1 E1, regResult E1 C1]", reg.calls.toString());

        String faceResult = "{\"SYS_EVT_TRACE_ID\":\"T1\",\"Apl_Exmp_ID\":\"E1\"}";
        // The check result is delivered through faceRegResult rather than returned; the same input
        // gives C1 on the first check and C2 on the second.
        face.checkFaceResultFromServer(faceResult, "CH01", "SS8000");
        assertEquals("C1", reg.result.getJSONObject("data").getString("Cert_Vrfy_Rslt_CD"));
        face.checkFaceResultFromServer(faceResult, "CH01", "SS8000");
        assertEquals("C2", reg.result.getJSONObject("data").getString("Cert_Vrfy_Rslt_CD"));

        // With an empty URL the check does not throw; the refusal arrives through
        // faceRegException.
        sp.setUrl("");
        face.checkFaceResultFromServer(faceResult, "CH01", "SS8000");
        assertEquals("请求URL不能为空", reg.exception.getMessage());
    }

    @Test
    public void keyPairToolPrintsAMatchingPair() throws Exception {
        // System.out is swapped so the output of main can be captured, and the finally block
        // restores it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            RSA2048KeyPairUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The captured output is the public key after "pub->" followed by the private key after
        // "pri->", so splitting on "pri->" yields the two halves.
        String[] parts = printed.toString("UTF-8").split("pri->");
        byte[] publicKey = Base64.decode(parts[0].replace("pub->", ""), Base64.DEFAULT);
        byte[] privateKey = Base64.decode(parts[1], Base64.DEFAULT);
        byte[] text = "text".getBytes("UTF-8");
        // A signature made with the printed private key verifies with the printed public key,
        // which shows the two keys form one pair.
        byte[] sign = RSASHA256WithRSASignatureUtils.sign(text, RSASHA256WithRSASignatureUtils.getPrivateKeySign(privateKey));
        assertTrue(RSASHA256WithRSASignatureUtils.verify(text, RSASHA256WithRSASignatureUtils.getPublicKeyVerify(publicKey), sign));
    }

    /**
     * Passes only if the call throws CtmsDataException with exactly this message. A normal return
     * reaches fail, whose AssertionError is not caught, and any other exception type propagates
     * and fails the test.
     */
    private void assertRefused(String message, Call call) throws Exception {
        try {
            call.run();
            fail(message);
        } catch (CtmsDataException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Unlike Runnable, this lets the lambdas call methods that declare checked exceptions.
     */
    interface Call {
        void run() throws Exception;
    }

    @Test
    public void eachCallChecksConfigRequestAndUrlBeforeSending() throws Exception {
        final CtmsApiCouponService api = new CtmsApiCouponService();
        final CtmsSupplyApiCouponService supply = new CtmsSupplyApiCouponService();
        final SpConfigVo noUrl = new SpConfigVo();
        // A null config is refused even when the request object is present.
        assertRefused("spConfigVo不能为空", () -> api.getCtmsCouponApi1001(new CouponListReqVo(), null));
        assertRefused("verifyDetailListReqVo不能为空", () -> api.getCtmsCouponApi1002(null, sp));
        assertRefused("请求URL不能为空", () -> api.getCtmsUserCouponApi1007(new CtmsUserCouponDetailReqVo(), noUrl));
        assertRefused("reqJo不能为空", () -> supply.getCtmsSupplyCouponApiCommon(null, sp, "2001"));
        assertRefused("请求URL不能为空", () -> supply.getCtmsSupplyCouponApi2001(new Ctms2001ReqVo(), noUrl));
        // The stub counted no requests, so every refusal happened before anything was sent.
        assertEquals(0, platform.getRequests());
    }

    @Test
    public void aReplyIsRefusedWhenItsSignatureFailsAndAnEmptyDataReplyIsReturnedAsIs() throws Exception {
        // A fresh key pair plays the platform's signing key; the SDK is given only its public half
        // to verify replies.
        KeyPair platformKeys = RSA2048KeyPairUtil.getKeyPair();
        JSONObject reply = JSON.parseObject("{\"service_id\":\"1001\",\"result\":{\"result_code\":0,\"result_msg\":\"OK\"},"
                + "\"return\":{\"return_code\":\"SUCCESS\"}}");
        // The sign source is built with the SDK's own helper and key "k", so the signature matches
        // what decryptRspMsg recomputes.
        String src = CtmsSignatureUtils.getSignDataSrc(CtmsSignatureUtils.parseJSON2Map(reply), "k", "sign");
        reply.put("sign", Base64.encodeToString(RSASHA256WithRSASignatureUtils.sign(src.getBytes("UTF-8"),
                RSASHA256WithRSASignatureUtils.getPrivateKeySign(platformKeys.getPrivate().getEncoded())), Base64.DEFAULT));
        byte[] platformPublic = platformKeys.getPublic().getEncoded();

        // With a matching signature, the reply comes back equal to the JSON that was sent.
        assertEquals(reply, CtmsRequestUtils.decryptRspMsg(reply.toJSONString(), "0123456789abcdef", platformPublic, "k", 0));
        // return is not signed; result is
        reply.put("return", JSON.parseObject("{\"return_code\":\"FAIL\"}"));
        // Changing return does not throw, because return is not part of the sign source.
        CtmsRequestUtils.decryptRspMsg(reply.toJSONString(), "0123456789abcdef", platformPublic, "k", 0);
        // Changing result_code alone is enough to make verification fail.
        reply.put("result", JSON.parseObject("{\"result_code\":1,\"result_msg\":\"OK\"}"));
        try {
            CtmsRequestUtils.decryptRspMsg(reply.toJSONString(), "0123456789abcdef", platformPublic, "k", 0);
            fail("a changed result passed the signature check");
        } catch (CtmsDataException e) {
            // Only the prefix is compared, since the message may carry more text after it.
            assertTrue(e.getMessage().startsWith("返回结果报文验签不通过"));
        }
    }

    @Test
    public void signSourceDropsEmptiesFlattensDataAndResultSortsCaseInsensitivelyAndAppendsTheKey() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("b", "x y");
        data.put("skip", "");
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        params.put("Result", "r");
        params.put("a", "1");
        params.put("none", null);
        params.put("return", "ignored");
        params.put("sign", "ignored");
        // Trace of the expected string: data is flattened into b, the empty skip and the null none
        // are dropped, and return and sign are excluded. The remaining keys are sorted
        // case-insensitively as a, b, Result, the space in b's value is encoded as "+", and KEY is
        // appended with no separator.
        assertEquals("a=1&b=x+y&Result=rKEY", CtmsSignatureUtils.getSignDataSrc(params, "KEY", "sign"));
        // arrays of plain values are kept as they come, arrays of objects become maps
        Map<String, Object> parsed = CtmsSignatureUtils.parseJSONstr2Map("{\"ids\":[\"a\",1],\"list\":[{\"k\":\"v\"}]}");
        // A list of plain values keeps its mixed element types.
        assertEquals(java.util.Arrays.asList("a", 1), parsed.get("ids"));
        // Each object inside an array becomes a Map.
        assertEquals("v", ((Map) ((List) parsed.get("list")).get(0)).get("k"));
    }

    @Test
    public void aRequestBodyIsLoggedOnlyWhenTheConfigAsks() throws Exception {
        JSONObject request = JSON.parseObject("{\"service_id\":\"1003\",\"data\":{\"mblph_no\":\"13900000001\"}}");
        // A fresh message code is created for this call, and the registered config does not ask
        // for logging.
        CtmsRequestUtils.encryptMsg(request, CtmsRequestUtils.createMsgCode(), sp);
        assertTrue(ShadowLog.getLogsForTag("CTMS_SDK").isEmpty());
    }
}
