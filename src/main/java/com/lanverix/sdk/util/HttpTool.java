/*
 * Sends JSON bodies over HTTP POST with OkHttp. Each instance builds its own client with 60-second
 * connect and read timeouts, TLS 1.0–1.2 with all enabled cipher suites, and plain HTTP. post
 * returns the body for statuses below 400, and for 400 or above only when the body looks like a
 * JSON object; otherwise it throws. sendPostUrl uses a default client built per call and returns
 * the body whatever the status.
 */
package com.lanverix.sdk.util;

import android.util.Log;

import com.lanverix.sdk.exception.CtmsDataException;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：提供okhttp连接工具类
 */
public class HttpTool {

    /**
     * The constant JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 支持TLS 1.0-1.2的HTTPS连接配置
     */
    ConnectionSpec tlsSpec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2,TlsVersion.TLS_1_1,TlsVersion.TLS_1_0)
            .allEnabledCipherSuites().build();

    ConnectionSpec cleartextSpec = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build();

    /**
     * The client is per instance, and postCtmsRequest creates a new HttpTool for every request.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60,TimeUnit.SECONDS)
            .readTimeout(60,TimeUnit.SECONDS)
            .connectionSpecs(Arrays.asList(tlsSpec,cleartextSpec))
            .build();

    /**
     * okhttp提供的post请求
     *
     * @param url     the url
     * @param jsonStr the json str
     * @return the string
     * @throws IOException the io exception
     */
    public String post(String url,String jsonStr)  throws CtmsDataException,IOException {
        RequestBody body = RequestBody.create(JSON,jsonStr);
        Log.e("test","test");
        Request request = new Request.Builder().url(url).post(body).build();
        // execute() blocks the calling thread until the reply arrives, and connection failures
        // surface as IOException.
        Response response = okHttpClient.newCall(request).execute();
        String return_body = null;
        if(response.code() >= 400){
            return_body = response.body().string();
            if(StringUtils.isNotEmpty(return_body)){
                // An error status whose body starts with "{" and ends with "}" is returned like a
                // success; for example, a 500 carrying a JSON body still goes on to signature
                // verification.
                if(return_body.startsWith("{")&&return_body.endsWith("}")){
                    return return_body;
                }else{
                    Log.e("CTMSAPI",return_body);
                    throw new CtmsDataException("交叉引流市场请求出错! Error Code:"+response.code());
                }
            }
            // An empty error body is reported with the status code and reason phrase.
            Log.e("CTMSAPI",response.code()+"  "+response.message());
            throw new CtmsDataException("交叉引流市场请求出错:"+response.code()+"  "+response.message());
        }
        return_body = response.body().string();
        return return_body;
    }


    /**
     * Send post .
     *
     * @param url     the url
     * @param context the context
     * @param access  the access
     * @return the string
     */
    public String sendPostUrl(String url, String context, String access) {
        RequestBody body = RequestBody.create(JSON, context);
        Request request = new Request.Builder()
                .url(url)
                .post(body)//传递请求体
                .build();
        // This client has OkHttp's defaults rather than the instance's timeouts and connection
        // specs.
        OkHttpClient client = new OkHttpClient();
        try {
            Response response = client.newCall(request).execute();
            // The status code is not checked, so error bodies come back as if they were normal
            // replies.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            // Only the IOException's message is kept in the thrown CtmsDataException.
            throw new CtmsDataException(e.getMessage());
        }
    }

}
