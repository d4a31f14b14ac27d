/*
 * Process-wide store for login state and launch flags, backed by a private SharedPreferences file.
 * initialize must run once before getInstance is used, since getInstance otherwise returns null.
 * The user number and profile are written through to preferences, but the token lives only in
 * memory, so initToken must be called after login or a restart to fill it. clearLogin drops the
 * user number, profile and token but keeps the saved account and the launch flags.
 */
package com.pelnenia.LyxBus.models.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;

import java.security.MessageDigest;

/**
 * 本地数据：登录用户、令牌、账号与启动设置，保存在SharedPreferences中
 */
public class DataModel {
    private static final String PREFS = "lyx_data";
    private static final String KEY_USER_NO = "user_no";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER_MESSAGE = "user_message";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LOCATION_ALERT = "location_alert";

    private static DataModel mInstance;
    private SharedPreferences mPrefs;
    private String mToken = "";
    private UserMessage mUserMessage;

    private DataModel(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing entry gives a null string, for which Gson returns null, so getUserMessage is
        // null until a profile is saved.
        mUserMessage = new Gson().fromJson(mPrefs.getString(KEY_USER_MESSAGE, null), UserMessage.class);
    }

    public static void initialize(Context context) {
        mInstance = new DataModel(context.getApplicationContext());
    }

    public static DataModel getInstance() {
        return mInstance;
    }

    public String getUserNo() {
        return mPrefs.getString(KEY_USER_NO, null);
    }

    public void saveUserNo(String userNo) {
        mPrefs.edit().putString(KEY_USER_NO, userNo).apply();
    }

    public boolean alreadyLogin() {
        return getUserNo() != null;
    }

    /**
     * 令牌由用户编号得出（未登录时为空串），所以请求头里的令牌从不为null
     */
    public String tempToken(String userNo) {
        try {
            StringBuilder token = new StringBuilder();
            // The digest is MD5 of "lyx" plus the user number, hex-encoded as two lowercase digits
            // per byte, so the token is always 32 characters long.
            for (byte b : MessageDigest.getInstance("MD5").digest(("lyx" + userNo).getBytes("UTF-8"))) {
                token.append(String.format("%02x", b));
            }
            return token.toString();
        } catch (Exception e) {
            // The Java platform must support MD5 and UTF-8, so this only turns the checked
            // exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public void initToken() {
        mToken = alreadyLogin() ? tempToken(getUserNo()) : "";
    }

    public String getToken() {
        return mToken;
    }

    public UserMessage getUserMessage() {
        return mUserMessage;
    }

    public void setUserMessage(UserMessage userMessage) {
        mUserMessage = userMessage;
        // apply writes asynchronously; the in-memory copy is updated first, so reads made right
        // after see the new value.
        mPrefs.edit().putString(KEY_USER_MESSAGE, new Gson().toJson(userMessage)).apply();
    }

    public String getAccount() {
        return mPrefs.getString(KEY_ACCOUNT, "");
    }

    public void saveAccount(String account) {
        mPrefs.edit().putString(KEY_ACCOUNT, account).apply();
    }

    public boolean isFirstLaunch() {
        return mPrefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void launched() {
        mPrefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
    }

    public boolean isLocationNeedAlert() {
        return mPrefs.getBoolean(KEY_LOCATION_ALERT, true);
    }

    public void locationNeverAlert() {
        mPrefs.edit().putBoolean(KEY_LOCATION_ALERT, false).apply();
    }

    public void clearLogin() {
        mUserMessage = null;
        mToken = "";
        mPrefs.edit().remove(KEY_USER_NO).remove(KEY_USER_MESSAGE).apply();
    }
}
