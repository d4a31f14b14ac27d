/*
 * Declares setEsafeKey, setmURL and setTXCODE, plus two setParams forms that take either seven
 * strings or one ParamsBean, for configuration. It also declares getVersion and two startDetect
 * forms, the second adding a camera facing, which report to an OnCompareResultListener.
 */
package com.symetor.facelib.impl;

import android.app.Activity;

import com.symetor.facelib.bean.ParamsBean;
import com.tendyron.liveness.impl.OnCompareResultListener;

/**
 * 活体检测与人脸比对接口
 */
public interface FaceInterface {
    void setEsafeKey(String appkey);

    void setmURL(String mURL);

    void setTXCODE(String TXCODE);

    void setParams(String Comm_Auth_Fields, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD,
                   String Cst_ID, String Cst_Nm, String Crdt_No, String MobileNo);

    void setParams(ParamsBean params);

    String getVersion();

    void startDetect(Activity activity, int detectionLevel, boolean isPlaySound, int[] actionList,
                     OnCompareResultListener resultListener);

    void startDetect(Activity activity, int detectionLevel, boolean isPlaySound, int[] actionList, int facing,
                     OnCompareResultListener resultListener);

    int[] getSequences(int size);

    void setLivingDetectFailReg(boolean Hack);

    void setLivDeteExepInfoClet(boolean Exception);
}
