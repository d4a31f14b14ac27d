/*
 * Runs a face-liveness check and reports its outcome to the caller through an
 * OnCompareResultListener. A caller configures the single FaceInstance with an app key, endpoint,
 * transaction code and customer fields, then calls startDetect. startDetect validates those
 * fields, picks the action-count value from a licence asset, and launches CcbIntentActivity with
 * the detection options. The activity answers through onDetectResultListener: a captured image
 * triggers faceCompare, which POSTs an encrypted, signed payload, while a detection error may
 * trigger one of two reporting requests. Every step reads the same instance fields, so each
 * request carries whatever the latest setter, startDetect and callback calls left there.
 */
package com.symetor.facelib.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bangcle.everisk.core.RiskStubAPI;
import com.symetor.facelib.CcbIntentActivity;
import com.symetor.facelib.bean.DetectParamsBean;
import com.symetor.facelib.bean.ParamsBean;
import com.symetor.facelib.bean.liveActNo;
import com.symetor.facelib.util.OkHttp3Util;
import com.symetor.facelib.util.StringUtil;
import com.symetor.facelib.util.ThreadUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sensetime.senseid.ccb.sdk.liveness.interactive.InteractiveLivenessApi;
import com.tendyron.liveness.impl.LivenessInstance;
import com.tendyron.liveness.impl.OnCompareResultListener;
import com.tendyron.liveness.impl.OnDetectResultListener;
import com.tendyron.liveness.motion.ActivityUtils;
import com.tendyron.liveness.motion.util.ESafeUtils;
import com.tendyron.liveness.motion.util.LogUtil;
import com.tendyron.liveness.motion.util.sm4.SM4Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton, so configuration set by one caller stays in place for the next
 * startDetect unless it is overwritten.
 */
public class FaceInstance implements FaceInterface {

    /**
     * Created lazily by getInstance and never reset.
     */
    private static FaceInstance instance;

    /**
     * Receives each (code, message) outcome; every report path checks it for null first, so a null
     * listener silently drops results.
     */
    private OnCompareResultListener onCompareResultListener;

    /**
     * checkParams rejects an empty value with code 1204 and passes it to ESafeUtils.initESafe;
     * startActivity also forwards it as the FACE_ESAFE extra.
     */
    private String appkey;

    /**
     * Set by startDetect; getudid needs it for SharedPreferences, and error messages are looked up
     * against it.
     */
    private Activity mActivity;

    /**
     * Endpoint shared by faceCompare and both error reports; setmURL replaces it for all three.
     */
    private String mURL = "https://gateway.example:442/route/CommonTXRoute";

    private String TXCODE;      //交易码

    private String Comm_Auth_Fields;  //客户端通用透传字段

    private String Stm_Chnl_ID;      //系统渠道编号

    private String Stm_Chnl_Txn_CD;  //系统渠道交易码

    private String Cst_ID;  //客户编号

    private String Cst_Nm;  //客户名称

    private String Crdt_No; //身份证号码

    private String MobileNo; //手机号码

    private String ssyHmac;  //ssyHmac

    private String base64Str;   //活体图片base64

    /**
     * Read only by onDetectError; when false, hack failures send no report at all.
     */
    private boolean hackOpen = true;    //默认true打开 启动hack校验

    /**
     * Read only by onDetectError; when false, non-hack errors and every model-verify error send no
     * report.
     */
    private boolean expOpen = true;     //默认true打开 启动异常校验

    /**
     * Stays "" until the getudid runnable writes it; payload builders copy whatever value it holds
     * when they run.
     */
    private String Tmnl_Eqmt_No = "";//终端设备标识

    /**
     * Built once at construction from InteractiveLivenessApi.getVersion and sent unchanged in all
     * three payloads.
     */
    private String Mftr_Str_VNo = "01||02||01||01||21||" + InteractiveLivenessApi.getVersion() + ".01"; //厂商代码

    private String Tmnl_Eqmt_VNo = getVersion();    //SDK版本

    /**
     * Fallback action-count JSON used when the app package is not listed in the licence asset.
     */
    private String default_liveActNo = "{\"liveActNo\":\"3\"}";    //liveActNo

    /**
     * Sent in the faceCompare payload, while Rsrv_5_Inf_Dsc goes into both error payloads;
     * startActivity sets the two to the same value.
     */
    private String Aflt_Inf_Dsc; //活体检测动作数

    private String Rsrv_5_Inf_Dsc; //活体检测动作数

    /**
     * Holds the errorCode from the latest onDetectError so the error payload builders can include
     * it.
     */
    private String Ext_Stm_StCd;    //外部系统状态码

    /**
     * SM4 secret handed to SM4Utils in checkSettingPermiss to decrypt the licence asset.
     */
    private String key = "<SM4_KEY_HEX>";

    /**
     * Seeds both action-count fields so payloads carry a value even before startActivity runs.
     * mActivity is still null here, so this getudid call skips its work; the lookup that matters
     * happens from startDetect.
     */
    private FaceInstance() {
        LogUtil.d("ccbfacelog", " get FaceInstance ...");
        Aflt_Inf_Dsc = default_liveActNo;
        Rsrv_5_Inf_Dsc = default_liveActNo;
        getudid();
    }

    /**
     * Resolves the device id inside a runnable given to ThreadUtil.runInThread, so the result
     * lands in Tmnl_Eqmt_No rather than being returned.
     */
    private void getudid() {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity != null) {

                        LogUtil.d("ccbfacelog", " getudid ...");

                        SharedPreferences sp = mActivity.getSharedPreferences("device", Context.MODE_PRIVATE);
                        //获取保存的Tmnl_Eqmt_No
                        String savedNo = sp.getString("Tmnl_Eqmt_No", "");
                        // First run: nothing stored yet, so the id from RiskStubAPI becomes the
                        // field value and is persisted.
                        if (TextUtils.isEmpty(savedNo)) {
                            //未保存过时从RiskStubAPI获取
                            Tmnl_Eqmt_No = RiskStubAPI.getEveriskUdid();
                            LogUtil.d("ccbfacelog", "tmnl_eqmt_no is null");
                            //直接保存Tmnl_Eqmt_No
                            sp.edit().putString("Tmnl_Eqmt_No", Tmnl_Eqmt_No).apply();
                        } else {

                            // The field keeps the stored id for this run even if RiskStubAPI now
                            // returns another one. The new id is only persisted, so it is used
                            // from the next getudid call on.
                            Tmnl_Eqmt_No = savedNo;

                            LogUtil.d("ccbfacelog", "tmnl_eqmt_no not null");

                            String tmnl_eqmt_no = RiskStubAPI.getEveriskUdid();
                            if (!Tmnl_Eqmt_No.equals(tmnl_eqmt_no)) {
                                sp.edit().putString("Tmnl_Eqmt_No", tmnl_eqmt_no).apply();

                                LogUtil.e("ccbfacelog", " Tmnl_Eqmt_No is change !");
                            } else {
                                LogUtil.d("ccbfacelog", "tmnl_eqmt_no is not change");
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any failure leaves Tmnl_Eqmt_No at its previous value, which is "" if no
                    // call has succeeded yet.
                    e.printStackTrace();
                    LogUtil.e("ccbfacelog", " Exception " + e.getMessage());
                }
            }
        });
    }

    /**
     * synchronized keeps two threads from each constructing an instance on the first call.
     */
    public static synchronized FaceInstance getInstance() {
        if (instance == null) {
            instance = new FaceInstance();
        }
        return instance;
    }

    @Override
    public void setEsafeKey(String appkey) {
        this.appkey = appkey;
    }

    @Override
    public void setmURL(String mURL) {
        this.mURL = mURL;
    }

    @Override
    public void setTXCODE(String TXCODE) {
        this.TXCODE = TXCODE;
    }

    /**
     * This overload leaves TXCODE untouched, so setTXCODE must also be called or checkParams fails
     * with 4002.
     */
    @Override
    public void setParams(String Comm_Auth_Fields, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD,
                          String Cst_ID, String Cst_Nm, String Crdt_No, String MobileNo) {

        this.Comm_Auth_Fields = Comm_Auth_Fields;

        this.Stm_Chnl_ID = Stm_Chnl_ID;

        this.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;

        this.Cst_ID = Cst_ID;

        this.Cst_Nm = Cst_Nm;

        this.Crdt_No = Crdt_No;

        this.MobileNo = MobileNo;
    }

    /**
     * A null bean changes nothing. Otherwise, unlike the other overload, it also sets TXCODE from
     * txCode and takes MobileNo from Rmrk_1_Rcrd_Cntnt.
     */
    @Override
    public void setParams(ParamsBean params) {
        if (params != null) {
            this.Comm_Auth_Fields = params.Comm_Auth_Fields;

            this.Stm_Chnl_ID = params.Stm_Chnl_ID;

            this.Stm_Chnl_Txn_CD = params.Stm_Chnl_Txn_CD;

            this.Cst_ID = params.Cst_ID;

            this.Cst_Nm = params.Cst_Nm;

            this.Crdt_No = params.Crdt_No;

            this.MobileNo = params.Rmrk_1_Rcrd_Cntnt;

            this.TXCODE = params.txCode;
        }
    }

    @Override
    public String getVersion() {
        // The same string is copied into Tmnl_Eqmt_VNo at field initialisation.
        return "2.0.0.05";
    }

    /**
     * Defaults the camera facing to 1 and delegates to the six-argument overload.
     */
    @Override
    public void startDetect(Activity activity, int detectionLevel, boolean isPlaySound, int[] actionList, OnCompareResultListener
            resultListener) {
        this.mActivity = activity;
        this.onCompareResultListener = resultListener;
        startDetect(activity, detectionLevel, isPlaySound, actionList, 1, resultListener);
    }

    @Override
    public void startDetect(Activity activity, int detectionLevel, boolean isPlaySound, int[] actionList, int facing, OnCompareResultListener resultListener) {
        this.mActivity=activity;
        this.onCompareResultListener=resultListener;
        //更新udid
        getudid();
        checkParams(activity, detectionLevel, isPlaySound, actionList, facing);
    }

    /**
     * Registered on CcbIntentActivity by startActivity. It is the only path by which detection
     * results re-enter this class.
     */
    private OnDetectResultListener onDetectResultListener = new OnDetectResultListener() {

        @Override
        public void onImageBack(byte[] bytes, String ssyHmac, String imageBase64) {
            base64Str = imageBase64;
            FaceInstance.this.ssyHmac = ssyHmac;
            faceCompare();
        }

        @Override
        public void onDetectResult(String code, String msg) {
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(code, msg);
            }
        }

        @Override
        public void onDetectError(boolean Hack, String errorCode, String imageBase64) {
            LogUtil.e("ccbfacelog", " onDetectError " + " isHack " + Hack + " errorCode " + errorCode);
            // Stored before the report call because the payload builders read Ext_Stm_StCd and
            // base64Str from the fields.
            Ext_Stm_StCd = errorCode;
            base64Str = imageBase64;
            if (TextUtils.equals("ENCBACCommFaceModelVerify", TXCODE)) {
                if (expOpen) {
                    livDeteExepInfoClet();
                }
            } else {
                if (Hack) {
                    if (hackOpen) {
                        livingDetectFailReg();
                    }
                } else {
                    if (expOpen) {
                        livDeteExepInfoClet();
                    }
                }
            }

        }
    };

    //===================================================
    private void checkParams(Activity activity, int detectionLevel, boolean isPlaySound,
                             int[] actionList, int facing) {

        //appkey为空
        if (TextUtils.isEmpty(appkey)) {
            // Checks run in a fixed order, and the first failure reports a code through the
            // listener and returns without launching detection. appkey comes first because
            // initESafe below needs it.
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(1204),
                        ActivityUtils.getLivenessErrorMessage(1204, mActivity));
            }
            return;
        }
        //E路护航初始化失败
        if (!ESafeUtils.initESafe(mActivity,appkey)) {
            // A failed initialisation stops here with 1203; the later requests all use
            // ESafeUtils.esafe, which this call prepares.
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(1203),
                        ActivityUtils.getLivenessErrorMessage(1203, mActivity));
            }
            return;
        }

        //权限处理
        List<String> neededPermissions = new ArrayList<>();
        // Runtime permissions are checked only from API 23 on. Missing ones are reported with code
        // 1201 rather than requested, so the host app must obtain them first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.CAMERA);
            }

            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Camera and storage are collected together, but any non-empty list gives the same
            // single 1201 result.
            if (neededPermissions.size() != 0) {
                if (onCompareResultListener != null) {
                    onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(1201),
                            ActivityUtils.getLivenessErrorMessage(1201, mActivity));
                }
                return;
            }
        }


        //交易码为空
        if (TextUtils.isEmpty(TXCODE)) {
            // A missing TXCODE uses code 4002; the remaining field checks all use 4001 with a
            // field-specific message.
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4002),
                        ActivityUtils.getLivenessErrorMessage(4002, mActivity));
            }
            return;
        }

        //客户端通用透传字段为空
        if (TextUtils.isEmpty(Comm_Auth_Fields)) {
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "Comm_Auth_Fields客户端通用透传字段为空");
            }
            return;
        }

        //系统渠道编号为空
        if (TextUtils.isEmpty(Stm_Chnl_ID)) {
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "Stm_Chnl_ID系统渠道编号为空");
            }
            return;
        }

        //系统渠道交易码为空
        if (TextUtils.isEmpty(Stm_Chnl_Txn_CD)) {
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "Stm_Chnl_Txn_CD系统渠道交易码为空");
            }
            return;
        }

        //客户编号和证件号码为空
        if (TextUtils.isEmpty(Cst_ID) && TextUtils.isEmpty(Crdt_No)) {
            // At least one of Cst_ID and Crdt_No is needed because the signature string in
            // getESafeData uses Crdt_No, or Cst_ID when Crdt_No is empty.
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "Cst_ID客户编号或Crdt_No证件号码不能同时为空");
            }
            return;
        }

        // The format check applies only when Crdt_No is given; a request with Cst_ID alone skips
        // it.
        if (!TextUtils.isEmpty(Crdt_No) && !StringUtil.isIdCardNum(Crdt_No)) {
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "证件号码格式错误");
            }
            return;
        }

        //手机号码为空
        if (TextUtils.isEmpty(MobileNo)) {
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "MobileNo手机号码为空");
            }
            return;
        }

        //系统渠道编号为空
        if (TextUtils.isEmpty(Stm_Chnl_ID)) {
            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "缺少Stm_Chnl_ID系统渠道编号");
            }
            return;
        }

        // Reached only when every check above has passed.
        startActivity(activity, detectionLevel, isPlaySound, actionList, facing);
    }

    //====================启动活体检测页面===================

    private void startActivity(Activity activity, int detectionLevel, boolean isPlaySound, int[] actionList, int facing) {

        // The action count is actionList.length; for example, four actions produce a liveActNo of
        // "4".
        String acts = getStringliveActNo(String.valueOf(actionList.length));
        //包名在授权列表中时按实际动作数上送，否则liveActNo传3
        if (checkSettingPermiss(activity)) {
            Rsrv_5_Inf_Dsc = acts;
            Aflt_Inf_Dsc = acts;
        } else {
            Rsrv_5_Inf_Dsc = default_liveActNo;
            Aflt_Inf_Dsc = default_liveActNo;
        }

        // These extras are the detection options passed to CcbIntentActivity: difficulty, sound,
        // action list, facing and app key.
        Intent intent = new Intent(activity, CcbIntentActivity.class);
        // 人脸检测配置信息
        intent.putExtra("FACE_DIFFICULTY", detectionLevel);
        intent.putExtra("FACE_VOICE", isPlaySound);
        intent.putExtra("FACE_COUNT", actionList);
        intent.putExtra("EXTRA_FACING", facing);
        intent.putExtra("FACE_ESAFE", appkey);
        activity.startActivity(intent);

        // The listener is set through a static method of CcbIntentActivity, so it is registered on
        // the class rather than on a particular activity instance.
        CcbIntentActivity.setOnDetectResultListener(onDetectResultListener);
    }

    /**
     * Serializes a liveActNo bean with nulls kept; for example, "5" yields JSON whose liveActNo
     * value is "5".
     */
    private String getStringliveActNo(String liveActNo) {
        liveActNo act = new liveActNo();
        act.liveActNo = liveActNo;
        Gson gson = new GsonBuilder().serializeNulls().create();
        Type liveActNoType = new TypeToken<liveActNo>() {
        }.getType();
        return gson.toJson(act, liveActNoType);
    }




    @Override
    public int[] getSequences(int size) {
        // Delegates sequence generation to LivenessInstance.
        return LivenessInstance.getInstance().getSequences(size);
    }

    @Override
    public void setLivingDetectFailReg(boolean Hack) {
        // Takes effect at the next onDetectError, since the flag is read when the error arrives.
        this.hackOpen = Hack;
    }

    @Override
    public void setLivDeteExepInfoClet(boolean Exception) {
        // Takes effect at the next onDetectError for both the model-verify and the non-hack paths.
        this.expOpen = Exception;
    }

    private void enExt1To1FaceModelCreate() {
    }


    /**
     * The payload is built first, so the image, hmac and device id stored by earlier steps are
     * what get sent.
     */
    private void faceCompare() {
        String jsonobjectStr = getESafeData();

        JSONObject jsonObject = new JSONObject();

        try {
            // The envelope carries identifiers from ESafeUtils.esafe plus the caller's TXCODE; the
            // encrypted payload goes under ccbParam. A put failure is swallowed, leaving a partial
            // envelope that is still sent.
            jsonObject.put("SYS_CODE", ESafeUtils.esafe.getSYS_CODE());
            jsonObject.put("APP_NAME", ESafeUtils.esafe.getAPP_NAME());
            jsonObject.put("MP_CODE", ESafeUtils.esafe.getMP_CODE());
            jsonObject.put("SEC_VERSION", ESafeUtils.esafe.getVersion()); //SDK版本
            jsonObject.put("TXCODE", TXCODE);

            jsonObject.put("ccbParam", jsonobjectStr);

        } catch (Exception e) {
        }

        String json = jsonObject.toString();

        LogUtil.e("ccbfacelog", "============请求参数jsonObject===========" +
                "TXCODE: " + TXCODE + " Stm_Chnl_ID: " + Stm_Chnl_ID + " Stm_Chnl_Txn_CD: " + Stm_Chnl_Txn_CD +
                " url: " + mURL);

        // Outcomes: a transport failure reports getNetCode(4007), a non-200 status reports
        // getNetCode(status) with the HTTP message, and a 200 response is parsed below.
        OkHttp3Util.doPostJson(mURL, json, new Callback() {

            String strRet = "";

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ccbfacelog", "============faceCompare网络请求失败===========" + e.getMessage());
                if (onCompareResultListener != null) {
                    onCompareResultListener.onCompareResult(ActivityUtils.getNetCode(4007), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    // Reading the body as a string consumes it, so it can be parsed only once.
                    String result = response.body().string();
                    LogUtil.e("ccbfacelog", "=============faceCompare网络请求成功===================");
                    try {
                        //处理返回
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws if any of these three keys is missing, even on the
                        // error path where Ret_Enc_Inf is not needed, and that ends in code 4008.
                        String Res_Rtn_Code = jsonObject.getString("Res_Rtn_Code");
                        String Res_Rtn_Msg = jsonObject.getString("Res_Rtn_Msg");
                        String Ret_Enc_Inf = jsonObject.getString("Ret_Enc_Inf");

                        // Only "000000" counts as success; the encrypted Ret_Enc_Inf is then
                        // decrypted and parsed as JSON.
                        if (Res_Rtn_Code.equals("000000")) {
                            String s = ESafeUtils.esafe.syyDecrypt(Ret_Enc_Inf);
                            LogUtil.e("ccbfacelog", "=============faceCompare查询成功=================== " + Res_Rtn_Code);
                            JSONObject respJsonobj = new JSONObject(s);

                            // The server's echo must match what was sent: getESafeData put
                            // Comm_Auth_Fields under Apl_Exmp_ID for model-verify, so that key is
                            // compared here. A mismatch reports 5000 instead of success.
                            if (TextUtils.equals("ENCBACCommFaceModelVerify", TXCODE)) {
                                String aplex = respJsonobj.optString("Apl_Exmp_ID");
                                if (TextUtils.equals(Comm_Auth_Fields, aplex)) {
                                    //成功和业务
                                    if (onCompareResultListener != null) {
                                        // On success the message argument is the whole decrypted
                                        // JSON string, not Res_Rtn_Msg.
                                        onCompareResultListener.onCompareResult(Res_Rtn_Code, s);
                                    }
                                } else {
                                    if (onCompareResultListener != null) {
                                        onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(5000),
                                                ActivityUtils.getLivenessErrorMessage(5000, mActivity));
                                    }
                                }
                            } else {
                                String fields = respJsonobj.optString("Comm_Auth_Fields");
                                //对比Comm_Auth_Fields值一致性
                                if (TextUtils.equals(Comm_Auth_Fields, fields)) {
                                    //成功和业务
                                    if (onCompareResultListener != null) {
                                        onCompareResultListener.onCompareResult(Res_Rtn_Code, s);
                                    }
                                } else {
                                    if (onCompareResultListener != null) {
                                        onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(5000),
                                                ActivityUtils.getLivenessErrorMessage(5000, mActivity));
                                    }
                                }
                            }


                        } else {
                            LogUtil.e("ccbfacelog", "=============faceCompare查询失败===================" + Res_Rtn_Code);
                            // A missing SYS_EVT_TRACE_ID also throws and turns the server error
                            // into a 4008 report.
                            String SYS_EVT_TRACE_ID = jsonObject.getString("SYS_EVT_TRACE_ID");
                            if (onCompareResultListener != null) {
                                onCompareResultListener.onCompareResult(Res_Rtn_Code, Res_Rtn_Msg + " " + "SYS_EVT_TRACE_ID: " + SYS_EVT_TRACE_ID);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("ccbfacelog", e.getMessage());
                        if (onCompareResultListener != null) {
                            onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4008),
                                    ActivityUtils.getLivenessErrorMessage(4008, mActivity));
                        }
                    }

                } else {
                    // The body is closed on non-200 responses, since it is not read there.
                    response.close();
                    if (onCompareResultListener != null) {
                        onCompareResultListener.onCompareResult(ActivityUtils.getNetCode(code), response.message());
                    }
                }
            }
        });
    }

    /**
     * Builds and encrypts the compare payload. Fixed Br_ID and CrdTp_Cd values sit alongside the
     * customer fields, the image, the hmac, version and device fields, the action count and an SM2
     * signature.
     */
    private String getESafeData() {
        DetectParamsBean detectParamsBean = new DetectParamsBean();
        String system_time = generateSystemTime();
        detectParamsBean.SYSTEM_TIME = system_time;
        detectParamsBean.Br_ID = "000000000";
        detectParamsBean.CrdTp_Cd = "1010";

        // The same Comm_Auth_Fields value is sent under a different key for model-verify, which
        // matches the key the response check reads back.
        if (TextUtils.equals("ENCBACCommFaceModelVerify", TXCODE)) {
            detectParamsBean.Apl_Exmp_ID = Comm_Auth_Fields;
        } else {
            detectParamsBean.Comm_Auth_Fields = Comm_Auth_Fields;
        }

        detectParamsBean.Stm_Chnl_ID = Stm_Chnl_ID;

        detectParamsBean.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;

        detectParamsBean.Cst_ID = Cst_ID;

        detectParamsBean.Cst_Nm = Cst_Nm;

        detectParamsBean.Crdt_No = Crdt_No;

        detectParamsBean.Rmrk_1_Rcrd_Cntnt = MobileNo;

        detectParamsBean.base64_Ecrp_Txn_Inf = base64Str;

        detectParamsBean.Hmac_Val = ssyHmac;

        detectParamsBean.Mftr_Str_VNo = Mftr_Str_VNo;

        detectParamsBean.Tmnl_Eqmt_VNo = Tmnl_Eqmt_VNo;

        detectParamsBean.Tmnl_Eqmt_No = Tmnl_Eqmt_No;

        detectParamsBean.Aflt_Inf_Dsc = Aflt_Inf_Dsc;

        //EcrpAfsEcrptKey_Cntnt  电子渠道实时监测加密密钥内容   验签数据
        StringBuilder sb = new StringBuilder();

        // The signed text is time||name||id||image, where id is Crdt_No, or Cst_ID when Crdt_No is
        // empty. For example, with no Crdt_No and Cst_ID C1 it reads T||N||C1||IMG.
        sb.append(system_time).append("||")
                .append(Cst_Nm).append("||");

        if (!TextUtils.isEmpty(Crdt_No)) {
            sb.append(Crdt_No);
        } else if (!TextUtils.isEmpty(Cst_ID)) {
            sb.append(Cst_ID);
        }
        sb.append("||").append(base64Str);

        String sm2 = ESafeUtils.esafe.sm2SignData(sb.toString());

        detectParamsBean.EcrpAfsEcrptKey_Cntnt = sm2;

        // serializeNulls keeps unset bean fields as explicit null keys in the JSON that gets
        // encrypted.
        Gson gson = new GsonBuilder().serializeNulls().create();
        Type type = new TypeToken<DetectParamsBean>() {
        }.getType();

        String toJson = gson.toJson(detectParamsBean, type);

        // The round-trip parse feeds only the log line below; the request sends toJson.
        Gson g = new Gson();
        DetectParamsBean bean = g.fromJson(toJson, DetectParamsBean.class);

        LogUtil.e("ccbfacelog", "动作数：liveActNo  " + bean.Aflt_Inf_Dsc + " " + bean.Rsrv_5_Inf_Dsc);
        String json = "";
        try {
            // If encryption throws or returns null, an empty ccbParam is sent rather than aborting
            // the request.
            json = ESafeUtils.esafe.syyEncrypt(toJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json == null ? "" : json;
    }

    //====================活体检测hack校验和异常校验=========================

    //Hack校验
    private void livingDetectFailReg() {
        // Sends the hack-failure report. The request is fire-and-forget: success and failure are
        // only logged, and the caller's listener hears nothing from it.
        String jsonobjectStr = getLivingDetectFailRegESafeData();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SYS_CODE", ESafeUtils.esafe.getSYS_CODE());
            jsonObject.put("APP_NAME", ESafeUtils.esafe.getAPP_NAME());
            jsonObject.put("MP_CODE", ESafeUtils.esafe.getMP_CODE());
            jsonObject.put("SEC_VERSION", ESafeUtils.esafe.getVersion()); //SDK版本
            jsonObject.put("TXCODE", "LivingDetectFailReg");

            jsonObject.put("ccbParam", jsonobjectStr);

        } catch (Exception e) {
        }

        String json = jsonObject.toString();

        LogUtil.e("ccbfacelog", "============请求参数jsonObject===========" + "TXCODE LivingDetectFailReg url " + mURL);

        OkHttp3Util.doPostJson(mURL, json, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ccbfacelog", "============livingDetectFailReg网络请求失败===========" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    String result = response.body().string();
                    LogUtil.e("ccbfacelog", "============livingDetectFailReg网络请求成功=================== ");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String Res_Rtn_Code = jsonObject.getString("Res_Rtn_Code");
                        String Res_Rtn_Msg = jsonObject.getString("Res_Rtn_Msg");
                        String Ret_Enc_Inf = jsonObject.getString("Ret_Enc_Inf");

                        if (Res_Rtn_Code.equals("000000")) {
                            String s = ESafeUtils.esafe.syyDecrypt(Ret_Enc_Inf);
                            LogUtil.e("ccbfacelog", "=============livingDetectFailReg查询成功=================== " + Res_Rtn_Code);
                        } else {
                            LogUtil.e("ccbfacelog", "=============livingDetectFailReg查询失败=================== " + Res_Rtn_Msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("ccbfacelog", e.getMessage());
                    }

                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Differs from getESafeData: it has no Br_ID, mobile number, hmac or signature. It puts the
     * image in base64_ECD_Txn_Inf and adds Ext_Stm_StCd and Rsrv_5_Inf_Dsc.
     */
    private String getLivingDetectFailRegESafeData() {
        DetectParamsBean detectParamsBean = new DetectParamsBean();
        String system_time = generateSystemTime();
        detectParamsBean.SYSTEM_TIME = system_time;
        detectParamsBean.CrdTp_Cd = "1010";

        detectParamsBean.Stm_Chnl_ID = Stm_Chnl_ID;

        detectParamsBean.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;

        detectParamsBean.Cst_ID = Cst_ID;

        detectParamsBean.Cst_Nm = Cst_Nm;

        detectParamsBean.Crdt_No = Crdt_No;

        detectParamsBean.base64_ECD_Txn_Inf = base64Str;

        detectParamsBean.Ext_Stm_StCd = Ext_Stm_StCd;

        detectParamsBean.Mftr_Str_VNo = Mftr_Str_VNo;

        detectParamsBean.Tmnl_Eqmt_VNo = Tmnl_Eqmt_VNo;

        detectParamsBean.Tmnl_Eqmt_No = Tmnl_Eqmt_No;

        detectParamsBean.Rsrv_5_Inf_Dsc = Rsrv_5_Inf_Dsc;


        Gson gson = new GsonBuilder().serializeNulls().create();
        Type type = new TypeToken<DetectParamsBean>() {
        }.getType();

        String toJson = gson.toJson(detectParamsBean, type);

        String json = "";
        try {
            json = ESafeUtils.esafe.syyEncrypt(toJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in getESafeData, an encryption failure produces an empty payload rather than an
        // exception.
        return json == null ? "" : json;
    }

    //异常反欺诈校验
    private void livDeteExepInfoClet() {
        // Sends the exception report. It is handled like livingDetectFailReg, so its results are
        // only logged.
        String jsonobjectStr = getlivDeteExepInfoClet();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SYS_CODE", ESafeUtils.esafe.getSYS_CODE());
            jsonObject.put("APP_NAME", ESafeUtils.esafe.getAPP_NAME());
            jsonObject.put("MP_CODE", ESafeUtils.esafe.getMP_CODE());
            jsonObject.put("SEC_VERSION", ESafeUtils.esafe.getVersion()); //SDK版本
            jsonObject.put("TXCODE", "LivDeteExepInfoClet");

            jsonObject.put("ccbParam", jsonobjectStr);

        } catch (Exception e) {
        }

        String json = jsonObject.toString();

        LogUtil.e("ccbfacelog", "============请求参数jsonObject===========" + "TXCODE LivDeteExepInfoClet url " + mURL);

        OkHttp3Util.doPostJson(mURL, json, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ccbfacelog", "============livDeteExepInfoClet网络请求失败===========" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    String result = response.body().string();
                    LogUtil.e("ccbfacelog", "============livDeteExepInfoClet网络请求成功=================== ");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String Res_Rtn_Code = jsonObject.getString("Res_Rtn_Code");
                        String Res_Rtn_Msg = jsonObject.getString("Res_Rtn_Msg");
                        String Ret_Enc_Inf = jsonObject.getString("Ret_Enc_Inf");

                        if (Res_Rtn_Code.equals("000000")) {
                            String s = ESafeUtils.esafe.syyDecrypt(Ret_Enc_Inf);
                            LogUtil.e("ccbfacelog", "=============livDeteExepInfoClet查询成功=================== " + Res_Rtn_Code);
                        } else {
                            LogUtil.e("ccbfacelog", "=============livDeteExepInfoClet查询失败=================== " + Res_Rtn_Msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("ccbfacelog", e.getMessage());
                    }

                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Same fields as the hack-failure payload except the image, which this report does not carry.
     */
    private String getlivDeteExepInfoClet() {
        DetectParamsBean detectParamsBean = new DetectParamsBean();
        String system_time = generateSystemTime();
        detectParamsBean.SYSTEM_TIME = system_time;
        detectParamsBean.CrdTp_Cd = "1010";

        detectParamsBean.Stm_Chnl_ID = Stm_Chnl_ID;

        detectParamsBean.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;

        detectParamsBean.Cst_ID = Cst_ID;

        detectParamsBean.Cst_Nm = Cst_Nm;

        detectParamsBean.Crdt_No = Crdt_No;

        detectParamsBean.Ext_Stm_StCd = Ext_Stm_StCd;

        detectParamsBean.Mftr_Str_VNo = Mftr_Str_VNo;

        detectParamsBean.Tmnl_Eqmt_VNo = Tmnl_Eqmt_VNo;

        detectParamsBean.Tmnl_Eqmt_No = Tmnl_Eqmt_No;

        detectParamsBean.Rsrv_5_Inf_Dsc = Rsrv_5_Inf_Dsc;


        Gson gson = new GsonBuilder().serializeNulls().create();
        Type type = new TypeToken<DetectParamsBean>() {
        }.getType();

        String toJson = gson.toJson(detectParamsBean, type);

        String json = "";
        try {
            json = ESafeUtils.esafe.syyEncrypt(toJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json == null ? "" : json;
    }

    //校验当前包名是否在Action_Sequence.lic授权列表中
    private boolean checkSettingPermiss(Activity activity) {
        // Reads the licence asset, SM4-CBC decrypts it and looks for an exact, case-sensitive
        // match of the package name among comma-separated entries. For example, decrypted text
        // a.b,c.d with package c.d returns true.
        try {
            String packageName = activity.getPackageName();
            LogUtil.e("ccbfacelog", "checkSettingPermiss " + " packageName = " + packageName);
            InputStream inputStream = activity.getAssets().open("Action_Sequence.lic");
            String string = getString(inputStream);

            SM4Utils sm4Utils = new SM4Utils();
            sm4Utils.secretKey = key;
            String decryptData_CBC = sm4Utils.decryptData_CBC(string);
            if (!TextUtils.isEmpty(decryptData_CBC)) {
                String[] split = decryptData_CBC.split(",");
                for (int i = 0; i < split.length; i++) {
                    String result = split[i];
                    if (TextUtils.equals(result, packageName)) {
                        LogUtil.e("checkSettingPermiss: ", " result = " + result);
                        return true;
                    }
                }

            }
        } catch (IOException e) {
            // Only an IOException, such as a missing asset, is caught here; it falls through to
            // false and the default action count.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins all lines, each followed by "\n"; for example, lines AB and CD give AB\nCD\n, and that
     * trailing newline is part of the text decrypted.
     */
    private String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 生成系统时间 格式 yyyyMMddHHmmss
     */
    private static String generateSystemTime() {
        // A new formatter is made on each call, giving 14 digits in the device's local time zone,
        // year first down to seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

}
