/*
 * Callbacks the host app implements: CtmsJsInterface forwards the page's faceReg and regResult
 * calls, and CtmsFaceService reports the server reply or exception.
 */
package com.lanverix.sdk.wallet;

import com.alibaba.fastjson.JSONObject;

/**
 * 人脸识别界面交互接口
 *
 */
public interface ICtmsFaceReg {

		void faceReg(String Apl_Aply_TrcNo, String Apl_Exmp_ID, String PhoneName, String PhoneSystem, String PhoneOS);
		void regResult(String Apl_Exmp_ID, String Cert_Vrfy_Rslt_CD, String Erro_Cd);
		void faceRegResult(JSONObject result);
		void faceRegException(Exception ex);
}
