/*
 * Holds one incoming request message: routing and identity fields, nonce, version, timestamp,
 * message code, signature and a data payload. Fields use snake_case names, the same keys
 * ResponseBean writes when it serialises, and ResponseBean's factories read service_id, sp_code,
 * nonce_str and version from this object to echo them back.
 */
package com.lanverix.sdk.bean;

import com.alibaba.fastjson.JSONObject;

public class RequestBean {
    private String service_id;
    private String sp_code;
    private String nonce_str;
    private String msg_sender;
    private String version;
    private String timestamp;
    private String msg_code;
    private String sign;
    /**
     * Typed as Object so any value can be stored, but getData casts it back to JSONObject.
     */
    private Object data;

    public final String getService_id() {
        return service_id;
    }

    public final String getSp_code() {
        return sp_code;
    }

    public final String getNonce_str() {
        return nonce_str;
    }

    public final String getMsg_sender() {
        return msg_sender;
    }

    public final String getVersion() {
        return version;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final String getMsg_code() {
        return msg_code;
    }

    public final String getSign() {
        return sign;
    }

    /**
     * Returns null when no payload is set; any stored value that is not a JSONObject, such as a
     * String, makes the cast throw ClassCastException.
     */
    public final JSONObject getData() {
        if (data == null) {
            return null;
        } else {
            return (JSONObject) data;
        }
    }


    /**
     * Labels use camelCase, unlike the field names, and the output includes the signature and the
     * payload's own toString.
     */
    @Override
    public final String toString() {
        return "RequestBean{" +
                "serviceId='" + service_id + '\'' +
                ", spCode='" + sp_code + '\'' +
                ", nonceStr='" + nonce_str + '\'' +
                ", msgSender='" + msg_sender + '\'' +
                ", version='" + version + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", msgCode='" + msg_code + '\'' +
                ", sign='" + sign + '\'' +
                ", data=" + data +
                '}';
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setSp_code(String sp_code) {
        this.sp_code = sp_code;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setMsg_sender(String msg_sender) {
        this.msg_sender = msg_sender;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
