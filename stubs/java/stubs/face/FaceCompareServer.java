/*
 * Stand-in for the face-compare gateway that com.symetor.facelib posts to: an HTTP server on
 * loopback, own code. It decrypts ccbParam with the security module's shared key, verifies the SM2
 * signature over the fields the library signs and the image's HMAC, compares the posted face with
 * the one it holds for that customer and answers encrypted, echoing the caller's field; the two
 * detection reports are recorded.
 */
package stubs.face;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubHttp;

public class FaceCompareServer {
    private final Map<String, String> faces = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private HttpServer server;
    private int traces;
    private int outageStatus;
    private String wrongEcho;

    /** Starts on a free loopback port; returns the URL to give the library (setmURL). */
    public String start() throws IOException {
        server = StubHttp.serve(new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = StubHttp.read(exchange.getRequestBody());
                int status;
                String reply;
                synchronized (FaceCompareServer.this) {
                    status = outageStatus == 0 ? 200 : outageStatus;
                    outageStatus = 0;
                    reply = status == 200 ? answer(JSON.parseObject(body)) : "unavailable";
                }
                StubHttp.send(exchange, status, "application/json; charset=utf-8", reply.getBytes("UTF-8"));
            }
        });
        return StubHttp.address(server) + "/route/CommonTXRoute";
    }

    public void stop() {
        server.stop(0);
    }

    /** The face the bank holds for a customer (its id card or customer number). */
    public synchronized void enroll(String customer, String imageBase64) {
        faces.put(customer, imageBase64);
    }

    /** The detection reports received (their TXCODE and decrypted fields). */
    public synchronized List<JSONObject> getReports() {
        return new ArrayList<>(reports);
    }

    /** The next request meets an outage with this HTTP status. */
    public synchronized void failNext(int status) {
        outageStatus = status;
    }

    /** The next comparison echoes this value, as an answer meant for another request would. */
    public synchronized void echoWrongNext(String value) {
        wrongEcho = value;
    }

    private String answer(JSONObject request) {
        String trace = "TRACE" + (++traces);
        JSONObject params = JSON.parseObject(SecurityModule.decrypt(request.getString("ccbParam")));
        String txCode = request.getString("TXCODE");
        if ("LivingDetectFailReg".equals(txCode) || "LivDeteExepInfoClet".equals(txCode)) {
            params.put("TXCODE", txCode);
            reports.add(params);
            return success(StubHttp.row("SYS_EVT_TRACE_ID", trace));
        }
        String image = params.getString("base64_Ecrp_Txn_Inf");
        String customer = params.getString("Crdt_No") != null && !params.getString("Crdt_No").isEmpty()
                ? params.getString("Crdt_No") : params.getString("Cst_ID");
        String signed = params.getString("SYSTEM_TIME") + "||" + params.getString("Cst_Nm") + "||" + customer + "||" + image;
        if (!SecurityModule.verify(signed, params.getString("EcrpAfsEcrptKey_Cntnt"))) {
            return failure("YHA0001", "签名验证失败", trace);
        }
        if (image == null || !SecurityModule.hmac(image).equals(params.getString("Hmac_Val"))) {
            return failure("YHA0002", "图片校验失败", trace);
        }
        String held = faces.get(customer);
        if (held == null) {
            return failure("YHA0003", "客户未登记人脸", trace);
        }
        boolean same = held.equals(image);
        String echoKey = params.containsKey("Apl_Exmp_ID") && params.getString("Apl_Exmp_ID") != null ? "Apl_Exmp_ID" : "Comm_Auth_Fields";
        JSONObject result = StubHttp.row(echoKey, wrongEcho != null ? wrongEcho : params.getString(echoKey), "SYS_EVT_TRACE_ID", trace,
                "Cert_Vrfy_Rslt_CD", same ? "C1" : "C2");
        wrongEcho = null;
        if (same) {
            result.put("Tmp_Tkn", Long.toHexString(System.nanoTime()));
        }
        return success(result);
    }

    private static String success(JSONObject result) {
        return StubHttp.row("Res_Rtn_Code", "000000", "Res_Rtn_Msg", "成功",
                "Ret_Enc_Inf", SecurityModule.encrypt(result.toJSONString())).toJSONString();
    }

    private static String failure(String code, String message, String trace) {
        return StubHttp.row("Res_Rtn_Code", code, "Res_Rtn_Msg", message, "Ret_Enc_Inf", "", "SYS_EVT_TRACE_ID", trace).toJSONString();
    }
}
