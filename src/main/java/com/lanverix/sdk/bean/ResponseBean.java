/*
 * Builds the reply to a RequestBean and serialises it to JSON. A response is created only through
 * the static factories, which copy service id, sp code, nonce and version from the request and
 * stamp the current local time. Status is kept at two levels: a return code, SUCCESS unless
 * setErrorReturn runs, and a result code and message taken from the Result enum or given by the
 * caller. The signature and payload are set afterwards, and toJsonString must be called last,
 * since it reads every field at that moment.
 */
package com.lanverix.sdk.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

public class ResponseBean {
    private String serviceId;
    private String spCode;
    private String nonceStr;
    /**
     * Static and mutable, so setMsgSender changes the sender written by every instance in the JVM,
     * not just one.
     */
    private static String MSG_SENDER = "ctms";
    private String version;
    private String timestamp;
    private String sign;
    private Object data;

    private int resultCode;
    private String resultMsg;
    /**
     * Starts as SUCCESS; only setErrorReturn or setReturnCode switches it, so business failures
     * from setFailResult still report a SUCCESS return.
     */
    private String returnCode = RETURN_CODE_SUCCESS;
    private String returnMsg = "";

    private static final String RETURN_CODE_SUCCESS = "SUCCESS";
    private static final String RETURN_CODE_FAIL = "FAIL";

    /**
     * A null requestBean throws NullPointerException; the request's msg_code, msg_sender, sign and
     * data are not carried over.
     */
    private ResponseBean(RequestBean requestBean) {
        this.serviceId = requestBean.getService_id();
        this.spCode = requestBean.getSp_code();
        this.nonceStr = requestBean.getNonce_str();
        this.version = requestBean.getVersion();

        // Fourteen-character local time, such as month 3 and hour 9 written as 03 and 09.
        this.timestamp = TimestampDateFormatHolder.getTimestampNow();
    }

    /**
     * Gives result code 0 with message OK and the default SUCCESS return.
     */
    public static ResponseBean newSuccessInstance(RequestBean requestBean){
        ResponseBean bean = new ResponseBean(requestBean);
        bean.setResult(Result.SUCCESS);
        return bean;
    }

    public static ResponseBean newSuccessInstanceWithData(RequestBean requestBean, JSONObject data) {
        ResponseBean bean = new ResponseBean(requestBean);
        bean.setResult(Result.SUCCESS);
        bean.setData(data);
        return bean;
    }

    /**
     * Marks both levels as failed: return FAIL with the given message, result code 1 with the
     * enum's default message.
     */
    public static ResponseBean newErrorInstance(RequestBean requestBean, String message){
        ResponseBean bean = new ResponseBean(requestBean);
        bean.setErrorReturn(message);
        return bean;
    }

    /**
     * Only the result level fails, with code 1 and the caller's text; the return level stays
     * SUCCESS.
     */
    public static ResponseBean newFailInstance(RequestBean requestBean, String failMessage) {
        ResponseBean bean = new ResponseBean(requestBean);
        bean.setFailResult(failMessage);
        return bean;
    }

    public static ResponseBean newInstanceWithResult(RequestBean requestBean, Result result){
        ResponseBean bean = new ResponseBean(requestBean);
        bean.setResult(result);
        return bean;
    }

    /**
     * A null message falls back to the enum's own text, for example code 100001 with its stored
     * message.
     */
    public static ResponseBean newInstanceWithResult(RequestBean requestBean, Result result, String message){
        ResponseBean bean = new ResponseBean(requestBean);
        bean.setResult(result, message);
        return bean;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns null if unset; throws ClassCastException when data was stored as a String through
     * setDataAsString or as another type through setData(Object).
     */
    public final JSONObject getData() {
        if (data == null) {
            return null;
        } else {
            return (JSONObject) data;
        }
    }

    @Deprecated
    public final void setDataAsString(String data) {
        this.data = data;
    }

    /**
     * Overloads with setData(Object) below; the static type of the argument picks which one runs,
     * though both store the value unchanged.
     */
    public final void setData(JSONObject data) {
        this.data = data;
    }

    public final void setSuccessResult(String resultMsg) {
        this.resultCode = Result.SUCCESS.getResultCode();
        this.resultMsg = resultMsg;
    }

    public final void setFailResult(String resultMsg) {
        this.resultCode = Result.FAIL.getResultCode();
        this.resultMsg = resultMsg;
    }

    public final void setResult(Result result) {
        this.resultCode = result.getResultCode();
        this.resultMsg = result.getResultMsg();
    }

    public final void setResult(Result result, String resultMsg) {
        this.resultCode = result.getResultCode();
        if (resultMsg == null)
            this.resultMsg = result.getResultMsg();
        else
            this.resultMsg = resultMsg;
    }

    /**
     * Overwrites any result set earlier with FAIL's code and message.
     */
    public final void setErrorReturn(String returnMsg) {
        this.returnCode = RETURN_CODE_FAIL;
        this.returnMsg = returnMsg;

        resultCode = Result.FAIL.getResultCode();
        resultMsg = Result.FAIL.getResultMsg();
    }

    /**
     * Produces a top-level object with the message fields, a nested result object with result_code
     * and result_msg, and a nested return object with return_code and return_msg. fastjson's
     * toString leaves out keys whose value is null by default, so an unset sign or data is absent
     * rather than null.
     */
    public final String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("service_id", serviceId);
        json.put("sp_code", spCode);
        json.put("nonce_str", nonceStr);
        json.put("msg_sender", MSG_SENDER);
        json.put("version", version);
        json.put("timestamp", timestamp);
        json.put("sign", sign);
        json.put("data", data);

        JSONObject resultJson = new JSONObject();
        resultJson.put("result_code", resultCode);
        resultJson.put("result_msg", resultMsg);
        json.put("result", resultJson);

        JSONObject returnJson = new JSONObject();
        returnJson.put("return_code", returnCode);
        returnJson.put("return_msg", returnMsg);
        json.put("return", returnJson);

        return json.toString();
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getSpCode() {
        return spCode;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public static String getMsgSender() {
        return MSG_SENDER;
    }

    /**
     * Affects all instances, including ones already built, because the field is static.
     */
    public static void setMsgSender(String MSG_SENDER) {
        ResponseBean.MSG_SENDER = MSG_SENDER;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * Result codes: 0 for success, 1 for business failure, 100001 for an unsigned-in POS terminal.
     */
    public enum Result {
        SUCCESS(0, "OK"),
        FAIL(1, "业务失败"),
        FAIL_NEED_SINGIN(100001, "POS终端未签到");

        private int resultCode;
        private String resultMsg;

        Result(int resultCode, String resultMsg) {
            this.resultCode = resultCode;
            this.resultMsg = resultMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }

    // message timestamp format (yyyyMMddHHmmss)
    private static class TimestampDateFormatHolder {
        /**
         * Calendar is not thread-safe, so each thread gets its own instance, created on first use
         * with the default time zone and locale and reused for later calls.
         */
        private static ThreadLocal<Calendar> threadLocalCalendar
                = new ThreadLocal<Calendar>() {
            // unique thread local calendar instance
            @Override
            protected synchronized Calendar initialValue() {
                return Calendar.getInstance();
            }
        };

        private static final String STRING_ZERO = "0";

        /**
         * Reads the clock into the thread's Calendar and appends year, month, day, hour, minute
         * and second, zero-padding each part below 10 to two digits.
         */
        private static String getTimestampNow() {
            final Calendar calendar = threadLocalCalendar.get();
            calendar.setTimeInMillis(System.currentTimeMillis());

            final StringBuilder timestampNowBuilder = new StringBuilder();

            // append year with four digit numbers
            timestampNowBuilder.append(calendar.get(Calendar.YEAR));

            // append month with two digit numbers
            final int calendarMonth = calendar.get(Calendar.MONTH) + 1;
            if (calendarMonth < 10) {
                // add a zero before one digit month
                timestampNowBuilder.append(STRING_ZERO);
                timestampNowBuilder.append(calendarMonth);
            } else {
                // append two digit numbers
                timestampNowBuilder.append(calendarMonth);
            }

            // append day of the month with two digit numbers
            final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            if (dayOfMonth < 10) {
                // add a zero before one digit num
                timestampNowBuilder.append(STRING_ZERO);
                timestampNowBuilder.append(dayOfMonth);
            } else {
                // append two digit numbers
                timestampNowBuilder.append(dayOfMonth);
            }

            // append hour of day with two digit numbers
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 10) {
                // add a zero before one digit num
                timestampNowBuilder.append(STRING_ZERO);
                timestampNowBuilder.append(hour);
            } else {
                // append two digit numbers
                timestampNowBuilder.append(hour);
            }

            // append minute with two digit numbers
            final int minute = calendar.get(Calendar.MINUTE);
            if (minute < 10) {
                // add a zero before one digit num
                timestampNowBuilder.append(STRING_ZERO);
                timestampNowBuilder.append(minute);
            } else {
                // append two digit numbers
                timestampNowBuilder.append(minute);
            }

            // append second with two digit numbers
            final int second = calendar.get(Calendar.SECOND);
            if (second < 10) {
                // add a zero before one digit num
                timestampNowBuilder.append(STRING_ZERO);
                timestampNowBuilder.append(second);
            } else {
                // append two digit numbers
                timestampNowBuilder.append(second);
            }

            //全部返回14位,要补齐
            return timestampNowBuilder.toString();
        }
    }
}
