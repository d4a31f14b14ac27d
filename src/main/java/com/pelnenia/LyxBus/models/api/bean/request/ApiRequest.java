/*
 * Holds an endpoint URL and a string-to-string parameter map for one API call; addParam writes
 * into whichever map the chosen constructor supplied.
 */
package com.pelnenia.LyxBus.models.api.bean.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest implements Serializable{
    private String mUrl;
    private Map<String, String> mParams;

    public ApiRequest() {
        mParams = new HashMap<>();
    }

    public ApiRequest(Map<String, String> params) {
        mParams = params;
    }

    public ApiRequest(String url, Map<String, String> params) {
        mUrl = url;
        mParams = params;
    }

    public void addParam(String key, String value) {
        // A request built with a null map keeps it null, so added parameters are silently dropped
        // rather than throwing.
        if (mParams == null) {
            return;
        }
        mParams.put(key, value);
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
